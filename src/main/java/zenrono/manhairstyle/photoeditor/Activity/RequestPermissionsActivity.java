/*
 * Gates the app on camera and storage access. startPermissionActivity is the check: on the first
 * permission not yet granted it launches this screen, whose onCreate requests all three together.
 * The result handler then reopens the start screen when every answer is a grant, or toasts and
 * closes on any refusal.
 */
package zenrono.manhairstyle.photoeditor.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the permissions the camera, gallery and save jobs use. Once all are granted the start
 * screen opens again; refused, a toast says so and the screen closes.
 */
public class RequestPermissionsActivity extends AppCompatActivity {

    /**
     * The same array drives both the check and the request, so a permission added here is covered
     * by both.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Returns false when every permission is granted; otherwise opens the permission screen and
     * returns true.
     */
    public static boolean startPermissionActivity(Activity activity) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                activity.startActivity(new Intent(activity, RequestPermissionsActivity.class));
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request code 1 is never examined in onRequestPermissionsResult, which treats every
        // callback alike.
        ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // One refusal is enough to give up; the remaining results are not looked at.
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }
        // CLEAR_TOP replaces the start screen that opened this one with a new one that binds its
        // views.
        Intent intent = new Intent(this, ManPhotoEditorStartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
