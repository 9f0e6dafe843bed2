/*
 * Shows the no-internet screen, with the retry button and image sharing one scale animation. Retry
 * reopens the splash screen with a slide animation and closes this screen. Back closes this
 * activity together with the activities below it that share its affinity.
 */
package zenrono.manhairstyle.photoeditor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import zenrono.manhairstyle.photoeditor.R;

public class ManPhotoEditorNoConexionInternet extends AppCompatActivity {

    Button retryButton;
    ImageView noInternetImage;
    Animation scaleAnimation;
    /**
     * Set in onCreate before setupViews. The retry listener uses it as the Intent's context.
     */
    Activity activity;

    private void setupViews() {

        retryButton = findViewById(R.id.button3);
        noInternetImage=findViewById(R.id.img_no_internet);
        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scalview);
        // A single Animation object drives both views, so they scale in step.
        retryButton.startAnimation(scaleAnimation);
        noInternetImage.startAnimation(scaleAnimation);
        retryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(activity, ManPhotoEditorSplashScreen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                // finish after startActivity removes this screen from the back stack, so backing
                // out of the splash screen does not return here.
                finish();

            }
        });


    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity after super also finishes the activities below this one with the same
        // affinity, so back leaves the app instead of returning to the screen that opened this
        // one.
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
        activity = this;
        setupViews();

    }
}
