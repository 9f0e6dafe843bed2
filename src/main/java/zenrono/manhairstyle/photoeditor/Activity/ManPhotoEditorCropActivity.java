/*
 * Runs the crop screen and its banner ad. onCreate reads ad settings from the default shared
 * preferences and wires every ratio button and the apply button to onClick. It then loads the
 * image named in the intent and starts the first banner. onClick sets the crop mode and recolours
 * the buttons. The apply button starts a background task that crops, saves through saveBitmapToUri
 * and hands the path to onCropSaved. Banners are tried in the stored priority order, and only a
 * failure of a priority-2 banner moves on to the next entry.
 */
package zenrono.manhairstyle.photoeditor.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.sticker.AppConfig;
import app.sticker.LoadingDialog;

import zenrono.manhairstyle.photoeditor.R;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.base.Appnext;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.isseiaoki.simplecropview.CropImageView;

import d.e.d.b0;
import d.e.d.c0;
import d.e.d.v;

import java.io.File;
import java.io.FileOutputStream;
import java.util.StringTokenizer;

/**
 * Crop screen: loads the image at the "imagePath" extra, lets the user choose a crop ratio and
 * returns the cropped file's path as the "myResult" extra with RESULT_OK. When nothing could be
 * cropped or written, it finishes with no result.
 */
public class ManPhotoEditorCropActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extras captured in onCreate. They are null when the activity was started without any.
     */
    Bundle extras;
    String imagePath;
    ImageView fitImageButton, freeButton, ratio11Button, ratio34Button, ratio43Button, ratio916Button, ratio169Button, applyButton;
    public CropImageView cropImageView;
    /**
     * Written by the save task in the background and read in its onPostExecute.
     */
    String croppedImagePath;
    Activity activity;

    /**
     * Ad ids and key read from preferences in onCreate. A missing key leaves an empty string.
     */
    String appnextId,admobBannerId,fbBannerId,appKey;
    private String bannerPriority,adNetworkOrder;
    /**
     * adNetworkCount and bannerCount are the number of entries parsed into the two arrays.
     * bannerIndex is the entry of bannerPriorityArr that showBannerAt is currently on; it starts
     * at 0.
     */
    int adNetworkCount=0,bannerCount=0,bannerIndex = 0;
    /**
     * Both arrays have ten slots, so each stored count must be at most 10 or parsing in onCreate
     * runs past the end of the array.
     */
    int[] adNetworkOrderArr= new int[10];
    int[] bannerPriorityArr= new int[10];
    private SharedPreferences prefs;

    /**
     * Crops and saves off the UI thread behind a loading dialog. It then either returns the path
     * through onCropSaved or finishes without setting a result, which leaves the caller with
     * RESULT_CANCELED.
     */
    @SuppressLint("StaticFieldLeak")
    private void saveCroppedAndFinish(){
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                LoadingDialog.show(ManPhotoEditorCropActivity.this);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                Bitmap bitmap = cropImageView.getCroppedBitmap();
                // With no image loaded there is no cropped bitmap and nothing to save.
                Uri croppedImageUri = bitmap == null ? null : saveBitmapToUri(getApplicationContext(),bitmap);
                // croppedImagePath is set here in the background and read in onPostExecute, which
                // AsyncTask runs on the UI thread after doInBackground finishes. It is null when
                // nothing was saved.
                croppedImagePath = croppedImageUri == null ? null : croppedImageUri.toString();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                LoadingDialog.dismiss();
                if (croppedImagePath != null) {
                    onCropSaved(croppedImagePath);
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.slide_out);
                }
            }
        }.execute();
    }

    /**
     * Returns the saved path to the caller under the "myResult" key with RESULT_OK, then closes
     * with the same slide_out animation used for back navigation.
     */
    protected void onCropSaved(String croppedImagePath) {
        Intent intent = new Intent();
        intent.putExtra("myResult",croppedImagePath);
        setResult(RESULT_OK, intent);
        Log.d("V1_Original : " , " : " + croppedImagePath);
        finish();
        overridePendingTransition(0, R.anim.slide_out);
    }

    /**
     * Writes the bitmap as PNG into the app-private "Images" directory, e.g. "snap_crop123456" +
     * AppConfig.imageExtension. The returned Uri holds only the absolute path, with no scheme. When
     * the file can't be written, null is returned.
     */
    public static Uri saveBitmapToUri(Context context, Bitmap finalBitmap) {
        // The millisecond timestamp keeps names apart between saves. Two saves in the same
        // millisecond get the same name, and FileOutputStream overwrites the earlier file.
        String timeStamp = "crop" + System.currentTimeMillis();
        ContextWrapper cw = new ContextWrapper(context);
        // getDir creates the directory when it is missing. It lives in the app's private data, so
        // writing there needs no storage permission.
        File directory = cw.getDir("Images", Context.MODE_PRIVATE);
        String imageFileName = "snap_" + timeStamp + AppConfig.imageExtension;
        File file = new File(directory, imageFileName);

        // try-with-resources closes the stream on every path, including the early return after a
        // failed compress and the IOException branch.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress gives false when the stream can't be written, e.g. when storage is full
            if (!finalBitmap.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, out)) {
                return null;
            }
            // PNG is a lossless format, the compression factor (100) is ignored
            out.flush();
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return null;
        }
        // Uri.parse of a bare path yields a Uri whose toString is that same path. The save task
        // passes that path on as the result.
        return Uri.parse(file.getAbsolutePath());
    }

    /**
     * Every button is first reset to white, then only the one matching buttonId gets the accent tint.
     * An id with no case, such as crop_apply, leaves all buttons white.
     */
    public void highlightCropButton(int buttonId) {

        fitImageButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        freeButton.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        ratio11Button.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        ratio34Button.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        ratio43Button.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        ratio916Button.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        ratio169Button.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);

        // The case ids match those in onClick, so the button just tapped is the one that gets
        // tinted.
        switch (buttonId) {
            case R.id.btn_fit_img:
                fitImageButton.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.btn_free:
                freeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.btn_1_1:
                ratio11Button.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.btn_3_4:
                ratio34Button.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.btn_4_3:
                ratio43Button.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.btn_9_16:
                ratio916Button.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.btn_16_9:
                ratio169Button.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // super finishes the activity with no result set. The exit animation is then replaced by
        // slide_out.
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out);
    }
    @Override
    public void onClick(View v) {

        // Each ratio button maps to one CropMode. crop_apply only starts the save and leaves the
        // current mode as it was.
        switch (v.getId()) {
            case R.id.btn_fit_img:
                cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                break;
            case R.id.btn_free:
                cropImageView.setCropMode(CropImageView.CropMode.FREE);
                break;
            case R.id.btn_1_1:
                cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                break;
            case R.id.btn_3_4:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;
            case R.id.btn_4_3:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                break;
            case R.id.btn_9_16:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;
            case R.id.btn_16_9:
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;
            case R.id.crop_apply:
                saveCroppedAndFinish();
                break;
        }
        // Runs for every id. After crop_apply every button turns white while the save runs, since
        // that id has no case in highlightCropButton.
        highlightCropButton(v.getId());
    }

    /**
     * Adds a 50dp-high com.facebook.ads banner for fbBannerId. Any exception while creating or
     * loading it is printed and swallowed and does not move showBannerAt to the next entry.
     */
    private void loadFbBanner() {
        try {
            AdView adView = new AdView(this, fbBannerId, AdSize.BANNER_HEIGHT_50);

            LinearLayout adContainer = findViewById(R.id.banner_container_fb);
            adContainer.addView(adView);
            adView.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a standard-size AdMob banner with the application context and admobBannerId, adds it
     * to its container and requests an ad with a default AdRequest.
     */
    private void loadAdmobBanner() {

        LinearLayout banner = findViewById(R.id.banner_container_admob);
        com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(getApplicationContext());
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(admobBannerId);
        banner.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * On an exception the user sees a short toast and the error is printed. activity is assigned
     * in onCreate before showBannerAt runs, so the toast has a context. The next priority entry is
     * not tried.
     */
    private void loadAppnextBanner() {
        try {
            LinearLayout bannerLayout = findViewById(R.id.banner_container_appnext);
            BannerView banner = new BannerView(getApplicationContext());
            banner.setBannerSize(BannerSize.BANNER);
            banner.setPlacementId(appnextId);
            bannerLayout.addView(banner);
            banner.loadAd(new BannerAdRequest());
        } catch (Exception e) {
            Toast.makeText(activity, "ads Not Loaded", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * Shows the banner for bannerPriorityArr[bannerIndex]: 0 loads AdMob, 1 loads the
     * com.facebook.ads banner, 2 fills banner_container_ironsrc and 3 loads Appnext. Any other
     * value shows nothing. Only the value-2 branch can advance to the next entry, through its
     * listener.
     */
    private void showBannerAt(){
        // bannerIndex reaches bannerCount after the last entry fails, so the array is read only
        // inside the bounds check.
        if(bannerIndex<bannerCount){
            Log.e("banner list", String.valueOf(bannerPriorityArr[bannerIndex]));
            if(bannerPriorityArr[bannerIndex]  == 0){
                loadAdmobBanner();
            }else if(bannerPriorityArr[bannerIndex]  == 1){
                loadFbBanner();
            }else if(bannerPriorityArr[bannerIndex]  == 2){
                b0.b(this, appKey, b0.a_2.BANNER);
                final FrameLayout container = findViewById(R.id.banner_container_ironsrc);

                final c0 ironSourceBanner = b0.a(this, v.d);
                // Inserted at index 0 with full width and wrapped height, so it is the container's
                // first child.
                container.addView(ironSourceBanner, 0, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                ironSourceBanner.setBannerListener(new d.e.d.g1.a_2() {
                    @Override
                    public void a(d.e.d.d1.c_2 ironSourceError) {
                        //ironsrcbanner fail warning
                        ManPhotoEditorCropActivity.this.runOnUiThread(new Runnable(){
                            @Override
                            public void run() {
                                // Runs on the UI thread because it changes views. The failed
                                // banner is removed before the next entry loads into any
                                // container.
                                container.removeAllViews();
                                //calling new banner
                                if(bannerIndex<bannerCount){
                                    // Example: with bannerCount 2 and entries 2,0, a failure on
                                    // entry 0 sets bannerIndex to 1 and loads AdMob. A failure on
                                    // the last entry sets bannerIndex to bannerCount, and
                                    // showBannerAt then does nothing.
                                    bannerIndex = bannerIndex+1;
                                    showBannerAt();
                                }
                            }
                        });
                    }

                    @Override
                    public void b() {
                    }

                    @Override
                    public void c() {
                    }
                });
                b0.e(ironSourceBanner);

            }else if(bannerPriorityArr[bannerIndex]  == 3){
                loadAppnextBanner();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both strings are comma-separated integers with their lengths stored separately. For
        // example, "2,0,1" with length 3 gives bannerPriorityArr 2, 0, 1.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        adNetworkOrder = prefs.getString("str_adnetwork_edit", "");
        bannerPriority = prefs.getString("str_banner_priority", "");
        adNetworkCount = prefs.getInt("len_adnetwork_edit", 0);
        bannerCount = prefs.getInt("len_banner_priority", 0);
        StringTokenizer adNetworkTokens = new StringTokenizer(adNetworkOrder, ",");

        // Only the first count tokens are read. A count larger than the number of tokens makes
        // nextToken throw NoSuchElementException, and a token that is not a number throws
        // NumberFormatException.
        for (int i =0;i<adNetworkCount;i++){
            adNetworkOrderArr[i] =Integer.parseInt(adNetworkTokens.nextToken());
        }
        StringTokenizer bannerTokens = new StringTokenizer(bannerPriority, ",");

        for (int i =0;i<bannerCount;i++){
            bannerPriorityArr[i] =Integer.parseInt(bannerTokens.nextToken());
        }

        appnextId = prefs.getString("appnext_id", "");
        appKey = prefs.getString("appkey", "");

        admobBannerId = prefs.getString("banner_admob", "");
        fbBannerId = prefs.getString("banner_fbads", "");

        setContentView(R.layout.man_photo_editor_crop_fragment);
        activity = this;
        // Appnext is initialised here, before showBannerAt can reach loadAppnextBanner.
        Appnext.init(this);

        fitImageButton = findViewById(R.id.btn_fit_img);
        freeButton = findViewById(R.id.btn_free);
        ratio11Button = findViewById(R.id.btn_1_1);
        ratio34Button = findViewById(R.id.btn_3_4);
        ratio43Button = findViewById(R.id.btn_4_3);
        ratio916Button = findViewById(R.id.btn_9_16);
        ratio169Button = findViewById(R.id.btn_16_9);
        applyButton = findViewById(R.id.crop_apply);

        cropImageView = findViewById(R.id.cropImageView);

        fitImageButton.setOnClickListener(this);
        freeButton.setOnClickListener(this);
        ratio11Button.setOnClickListener(this);
        ratio34Button.setOnClickListener(this);
        ratio43Button.setOnClickListener(this);
        ratio916Button.setOnClickListener(this);
        ratio169Button.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        // Starts in FIT_IMAGE, matching the button tinted below.
        cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);

        imagePath = null;
        extras = getIntent().getExtras();
        // Without extras no bitmap is set. decodeFile also returns null for a missing or
        // unreadable path, leaving the view empty.
        if (extras != null) {
            imagePath = extras.getString("imagePath");
            cropImageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
        highlightCropButton(R.id.btn_fit_img);
        // Called last, after setContentView has put every banner container in place.
        showBannerAt();
    }
}
