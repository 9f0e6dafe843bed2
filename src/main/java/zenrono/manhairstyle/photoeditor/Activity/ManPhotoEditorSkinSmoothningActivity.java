/*
 * Lets the user smooth and brighten the photo whose path arrives in the "imagePath" extra, then
 * hands back a saved copy. onCreate reads ad settings from the default shared preferences, binds
 * the views, shows the decoded file, and wires two seek bars whose release triggers
 * applySmoothing. applySmoothing always starts again from the file on disk. It runs a smoothing
 * pass and then a brightness pass on background tasks and keeps the outcome in processedBitmap,
 * which the compare button and the done button both read. The done button writes processedBitmap
 * as PNG into app-private storage and returns its path in the "myResult" extra; with nothing
 * processed it finishes without a result. loadBanner walks a priority list of ad network codes,
 * moving to the next entry only when network code 2 reports a failure.
 */
package zenrono.manhairstyle.photoeditor.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.sticker.AppConfig;
import app.sticker.LoadingDialog;

import zenrono.manhairstyle.photoeditor.R;

import com.amnix.skinsmoothness.AmniXSkinSmooth;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.google.android.gms.ads.AdRequest;

import d.e.d.b0;
import d.e.d.c0;
import d.e.d.v;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.StringTokenizer;

public class ManPhotoEditorSkinSmoothningActivity extends AppCompatActivity {
    /**
     * originalBitmap is decoded again from imagePath on each pass. processedBitmap is null until a
     * pass succeeds and then holds the latest smoothed and brightened image.
     */
    Bitmap originalBitmap,processedBitmap;
    ImageView imageView, showOriginalButton;
    RelativeLayout doneButton;
    SeekBar smoothingBar, brightnessBar;
    Bundle extras;
    String imagePath;
    /**
     * The smoothing level is the bar progress times 8 and the brightness is the progress divided
     * by 5. Both start at zero, and both are passed together on every bar release.
     */
    int smoothingValue = 0;
    float brightnessValue = 0f;
    /**
     * One instance is shared by both passes of every applySmoothing call. Each pass calls h, e, a
     * setting method, c and i on it, in that order.
     */
    private final AmniXSkinSmooth skinSmoother = AmniXSkinSmooth.d();

    private SharedPreferences prefs;
    String admobBannerId ,fbBannerId ,appnextId,appKey;
    private String adNetworkOrder, bannerPriority;
    int adNetworkCount, bannerPriorityCount;
    /**
     * Both arrays are filled in onCreate from comma-separated preference strings. Only the first
     * stored-count entries are read, and entries past that count stay 0.
     */
    int[] adNetworkIds = new int[10];
    int[] bannerOrder = new int[10];
    /**
     * Points at the entry of bannerOrder that loadBanner is currently trying.
     */
    int bannerIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        adNetworkOrder = prefs.getString("str_adnetwork_edit", "");
        bannerPriority = prefs.getString("str_banner_priority", "");

        adNetworkCount = prefs.getInt("len_adnetwork_edit", 0);

        bannerPriorityCount = prefs.getInt("len_banner_priority", 0);
        StringTokenizer adNetworkTokens = new StringTokenizer(adNetworkOrder, ",");
        // The loop reads exactly adNetworkCount tokens, so the stored length must not exceed the
        // number of integers in the string. With a count of 0, the default, nothing is parsed.
        for (int i = 0; i < adNetworkCount; i++)
            adNetworkIds[i] = Integer.parseInt(adNetworkTokens.nextToken());
        StringTokenizer bannerTokens = new StringTokenizer(bannerPriority, ",");
        for (int i = 0; i < bannerPriorityCount; i++)
            bannerOrder[i] = Integer.parseInt(bannerTokens.nextToken());
        appnextId = prefs.getString("appnext_id", "");
        appKey = prefs.getString("appkey", "");
        admobBannerId = prefs.getString("banner_admob", "");
        fbBannerId = prefs.getString("banner_fbads", "");
        setContentView(R.layout.man_photo_editor_activity_skin_smoothing);

        findViews();

        // When the intent has no extras, extras stays null, no image is shown and imagePath stays
        // null.
        if (getIntent().getExtras() != null) {
            extras = getIntent().getExtras();
        }
        // Called after setContentView and findViews because each loader looks up its container
        // view in the inflated layout.
        loadBanner();

        if (extras != null) {
            imagePath = extras.getString("imagePath");
            Log.d("checkandtest", imagePath);
            imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }

        doneButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View v) {
                // Without a processed image nothing is saved and no result is set, so the caller
                // receives RESULT_CANCELED. Otherwise saveBitmapToFile finishes the activity once
                // its background write ends.
                if (processedBitmap != null){
                    saveBitmapToFile(getApplicationContext(), processedBitmap);
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.slide_out);
                }
            }
        });
        showOriginalButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing shows a fresh decode of the file on disk. Releasing restores
                // processedBitmap, or the file again if no pass has succeeded yet. Returning true
                // consumes ACTION_DOWN so that ACTION_UP is delivered to this listener.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                        break;
                    case MotionEvent.ACTION_UP:
                        if (processedBitmap != null) {
                            imageView.setImageBitmap(processedBitmap);
                        } else {
                            imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                        }
                        break;
                }
                return true;
            }
        });

        // Apply smoothing when the bar is released
        smoothingBar.getProgressDrawable().setColorFilter(androidx.core.content.ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.MULTIPLY);
        smoothingBar.getThumb().setColorFilter(androidx.core.content.ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);

        brightnessBar.getProgressDrawable().setColorFilter(androidx.core.content.ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.MULTIPLY);
        brightnessBar.getThumb().setColorFilter(androidx.core.content.ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);

        // The level divided by 8 is the inverse of the listener below, so the initial level of 0
        // puts the bar at 0.
        smoothingBar.setProgress(smoothingValue / 8);
        smoothingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 12 gives a level of 96.
                smoothingValue = progress * 8;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Both current values are passed, so releasing either bar recomputes the whole
                // result from the original file.
                applySmoothing(smoothingValue, brightnessValue);
            }
        });

        // Apply brightness when the bar is released
        brightnessBar.setProgress((int) (brightnessValue * 5));
        // With a maximum of 100 and the division by 5 below, brightness ranges from 0 to 20 in
        // steps of 0.2.
        brightnessBar.setMax(100);
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 37 gives 7.4.
                brightnessValue = progress / 5.0F;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                applySmoothing(smoothingValue, brightnessValue);
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private void applySmoothing(final int smoothingLevel, final float brightness) {
        // Two tasks are chained. The brightness task is created in the first one's onPostExecute,
        // so it runs only after the smoothing pass has finished and never overlaps it on the
        // shared skinSmoother. The loading dialog shown here is dismissed either when the second
        // task ends or when the first yields no bitmap.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                LoadingDialog.show(ManPhotoEditorSkinSmoothningActivity.this);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Decoding from imagePath each time means smoothing is never stacked on an
                    // earlier result: the level applies to the untouched photo.
                    originalBitmap = BitmapFactory.decodeFile(imagePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                skinSmoother.h(originalBitmap, false);
                skinSmoother.e();
                // The smoothing level is the only input here that differs from the brightness
                // pass, which passes brightness to g instead.
                skinSmoother.f(smoothingLevel);
                processedBitmap = skinSmoother.c();
                skinSmoother.i();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (processedBitmap != null) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            // This pass takes the bitmap just produced by the smoothing pass as
                            // its input and overwrites processedBitmap with its own output.
                            skinSmoother.h(processedBitmap, false);
                            skinSmoother.e();
                            skinSmoother.g(brightness);
                            processedBitmap = skinSmoother.c();
                            skinSmoother.i();
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            // onPostExecute runs on the main thread, so the view can be updated
                            // here.
                            imageView.setImageBitmap(processedBitmap);
                            LoadingDialog.dismiss();
                        }
                    }.execute();
                } else {
                    LoadingDialog.dismiss();
                    // processedBitmap is now null. A later tap on done then finishes without a
                    // result, and the compare button falls back to the file.
                    Toast.makeText(ManPhotoEditorSkinSmoothningActivity.this, "Unable to Process!", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    /**
     * Errors while creating or adding this view are only logged; the walk does not move on to the
     * next network.
     */
    private void loadFacebookBanner() {
        try {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(ManPhotoEditorSkinSmoothningActivity.this, fbBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.banner_container_fb);
            adContainer.addView(adView);
            adView.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadAdmobBanner() {
        LinearLayout bannerLayout = findViewById(R.id.banner_container_admob);
        // No listener is attached, so a failed load leaves the container empty and tries no other
        // entry.
        com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(getApplicationContext());
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(admobBannerId);
        bannerLayout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void loadAppnextBanner() {
        try {
            LinearLayout bannerLayout = findViewById(R.id.banner_container_appnext);
            BannerView appBanner = new BannerView(getApplicationContext());
            appBanner.setBannerSize(BannerSize.BANNER);
            appBanner.setPlacementId(appnextId);
            bannerLayout.addView(appBanner);
            appBanner.loadAd(new BannerAdRequest());
        } catch (Exception e) {
            // A failure here shows a short toast and does not advance to the next network either.
            Toast.makeText(this, "ads Not Loaded", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Codes 0, 1 and 3 load a single banner, and any other code loads nothing. The early return
     * ends the walk once bannerIndex reaches the stored count, including when the count is 0.
     */
    private void loadBanner() {
        if (bannerIndex >= bannerPriorityCount)
            return;
        Log.e("banner list", String.valueOf(bannerOrder[bannerIndex]));
        if (bannerOrder[bannerIndex] == 0) {
            loadAdmobBanner();
        } else if (bannerOrder[bannerIndex] == 1) {
            loadFacebookBanner();
        } else if (bannerOrder[bannerIndex] == 2) {
            // For code 2, the c0 returned by b0.a is added at index 0 of its container, matching
            // the container's width and wrapping its height.
            b0.b(this, appKey, b0.a_2.BANNER);
            final FrameLayout container = findViewById(R.id.banner_container_ironsrc);
            c0 ironSourceBanner = b0.a(this, v.d);
            container.addView(ironSourceBanner, 0, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            ironSourceBanner.setBannerListener(new d.e.d.g1.a_2() {
                @Override
                public void b() {
                }

                @Override
                public void c() {
                }

                @Override
                public void a(d.e.d.d1.c_2 ironSourceError) {
                    // Failed to load: try the next network in the priority list
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            container.removeAllViews();
                            // This guard and the check at the top of loadBanner stop the walk
                            // after every listed code has been tried. For example, with 3 entries
                            // and code 2 first, a failure moves bannerIndex from 0 to 1 and loads
                            // entry 1.
                            if (bannerIndex < bannerPriorityCount) {
                                ++bannerIndex;
                                loadBanner();
                            }
                        }
                    });
                }

            });
            b0.e(ironSourceBanner);
        } else if (bannerOrder[bannerIndex] == 3) {
            loadAppnextBanner();
        }
    }

    private void findViews() {
        imageView = findViewById(R.id.imageView);

        smoothingBar = findViewById(R.id.smoothingBar);
        brightnessBar = findViewById(R.id.brightnessBar);

        doneButton = findViewById(R.id.btn_done);
        showOriginalButton = findViewById(R.id.btn_showoriginal);
    }

    @SuppressLint("StaticFieldLeak")
    public String saveBitmapToFile(Context context, Bitmap bitmap) {
        // The name is snap_smooth followed by the current time in milliseconds and
        // AppConfig.imageExtension, so each save gets a new name unless two happen in the same
        // millisecond.
        String timeStamp = "smooth" + System.currentTimeMillis();
        ContextWrapper wrapper = new ContextWrapper(context);
        // getDir returns the app-private directory for the name "Images" and creates it if needed.
        File directory = wrapper.getDir("Images", Context.MODE_PRIVATE);
        final File file = new File(directory, "snap_" + timeStamp + AppConfig.imageExtension);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                try (OutputStream outputStream = new FileOutputStream(file)) {
                    // compress gives false when the stream can't be written, e.g. when storage is full
                    boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    Log.d("V1_Original : ", " : " + file.getAbsolutePath());
                    outputStream.flush();
                    return written;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean written) {
                super.onPostExecute(written);
                LoadingDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("myResult", file.getAbsolutePath());
                // A failed write sets no result, so the caller gets RESULT_CANCELED.
                if (written) {
                    setResult(RESULT_OK, intent);
                }
                // The activity finishes whether or not the write succeeded.
                finish();
                overridePendingTransition(0, R.anim.slide_out);
            }
        }.execute();
        // The path is returned at once, before the background write has completed. The caller
        // receives the finished file through the "myResult" extra only after the write has
        // succeeded.
        return file.getAbsolutePath();
    }

    @Override
    public void onBackPressed() {
        // Going back sets no result, so the caller receives RESULT_CANCELED, just as when done is
        // pressed with nothing processed.
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out);
    }
}
