/*
 * Adapts the shared crop screen to the start flow: it moves the incoming extra to the key the crop
 * screen uses and, instead of returning a result, forwards the saved crop to the editor.
 */
package zenrono.manhairstyle.photoeditor.Activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * The crop screen for the photo picked on the start screen (under "picture"); Apply opens the
 * editor with the cropped file under "picture".
 */
public class ManPhotoEditorStartCropActivity extends ManPhotoEditorCropActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate, which is where the inherited screen takes its photo
        // from imagePath.
        getIntent().putExtra("imagePath", getIntent().getStringExtra("picture"));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCropSaved(String path) {
        Intent intent = new Intent(this, ManPhotoEditorMainActivity.class);
        intent.putExtra("picture", path);
        startActivity(intent);
        finish();
    }
}
