/*
 * Builds its whole view in code from one ImageView holding the file named by the path extra,
 * decoded in full on the main thread.
 */
package zenrono.manhairstyle.photoeditor.Activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the image the editor saved, whose path comes under "path". Back returns to the editor.
 */
public class ManPhotoEditorSaveimageview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView savedImage = new ImageView(this);
        // A missing or unreadable file decodes to null and leaves the view empty.
        savedImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
        setContentView(savedImage);
    }
}
