/*
 * Shows the exit dialog layout as a full screen with two buttons. One ends the app's task stack.
 * The other reopens the start screen and closes this one.
 */
package zenrono.manhairstyle.photoeditor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import zenrono.manhairstyle.photoeditor.R;

/**
 * Shown after Back on the start screen: yes leaves the app, cancel returns to the start screen.
 */
public class ManPhotoEditorBackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.man_photo_editor_exit_dialog_);
        Button yesButton = findViewById(R.id.yes);
        Button cancelButton = findViewById(R.id.cancel);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity also finishes every activity below this one in the task with the
                // same affinity, so the start screen closes too.
                finishAffinity();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new start screen is launched, then finish drops this screen so Back from there
                // does not come here.
                startActivity(new Intent(ManPhotoEditorBackActivity.this, ManPhotoEditorStartActivity.class));
                finish();
            }
        });
    }
}
