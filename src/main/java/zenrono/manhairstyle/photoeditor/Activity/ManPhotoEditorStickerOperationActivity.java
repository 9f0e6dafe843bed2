/*
 * Lets the user lay images from the app's assets over a photo, adjust them, and save the result.
 * onCreate reads the photo path and a type flag from the intent, sizes canvasLayout to fit the
 * screen and fills a category list. Item picks go to onStickerSelected, which either adds a
 * StickerView directly or runs detectFaces and places one sticker per returned entry. The click
 * handlers and the three adapters share selectedSticker, selectedPath, stickerPath and
 * selectedColor, and each one calls notifyDataSetChanged after changing them so the list
 * highlights follow the selection. Done hides the controls, draws canvasLayout into a bitmap,
 * writes it as a PNG to private storage and finishes with its path as the result, while banners
 * load in an order read from default shared preferences.
 */
package zenrono.manhairstyle.photoeditor.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.AppConfig;
import app.sticker.LoadingDialog;
import app.sticker.StickerAdapter;
import app.sticker.StickerPrefs;
import app.sticker2.StickerView;

import zenrono.manhairstyle.photoeditor.R;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.banners.BaseBannerView;
import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;

import d.e.d.b0;
import d.e.d.c0;
import d.e.d.v;

import dmax.dialog.j;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;

/**
 * Acts as StickerAdapter's pick listener through onStickerSelected, and as the click listener for
 * every toolbar view registered in bindViews, which onClick dispatches by view id.
 */
public class ManPhotoEditorStickerOperationActivity extends AppCompatActivity implements View.OnClickListener, StickerAdapter.OnStickerClickListener {
    /**
     * Subfolder names under the asset root that stickerType selects, "symbol" or "hairstyles".
     * They are indexed by selectedCategory and matched by position with categoryNames, which
     * supplies the icons. The field stays null when stickerType is neither type.
     */
    String[] folderNames;
    RecyclerView categoryRecycler, stickerRecycler;
    RecyclerView hairRecycler, colorRecycler;
    ColorAdapter colorAdapter;

    HairAdapter hairAdapter;
    LinearLayoutManager categoryLayoutManager;
    MyCustomLayoutManager stickerLayoutManager;
    MyCustomLayoutManager colorLayoutManager;
    public ImageView mainImageView;
    String[] categoryNames;
    public String imagePath;
    public Bitmap sourceBitmap;
    Bundle intentExtras;
    /**
     * Holds the one-time scroll flags written by setupStickerScroll and the ad counter cleared by
     * resetAdCounter.
     */
    StickerPrefs stickerPrefs;
    /**
     * Source bitmap size and its fitted size, in pixels. scalePercent is a whole-number percentage
     * set by fitCanvas and applied by recalculateScale.
     */
    int bitmapWidth, bitmapHeight;
    int scaledWidth, scaledHeight;
    int scalePercent;
    /**
     * canvasLayout holds the stickers as children, and its last child counts as the top sticker
     * whenever a selection has to be restored. stickerLayout is the first picker panel and is
     * hidden by every path that adds a sticker.
     */
    RelativeLayout canvasLayout, bottomStickerLayout, exitLayout, doneLayout, stickerLayout;
    ImageView flipHorizontalButton, flipVerticalButton, opacityButton, hairStickerButton, colorStickerButton, doneButton, previewImage;
    LinearLayout opacityLayout;

    /**
     * Index into folderNames of the category shown in the picker grid and in HairAdapter. Only
     * CategoryAdapter taps change it.
     */
    int selectedCategory = 0;
    /**
     * The sticker that flip, opacity, color and image swap act on. It is null before the first add
     * and after a removal that finds no StickerView to fall back on.
     */
    StickerView selectedSticker;
    /**
     * stickerPath is the asset path the add button copies, selectedPath drives HairAdapter's
     * highlight and selectedColor drives ColorAdapter's. Paths have the form root/folder/file, and
     * many checks split them on "/" and read parts 0 and 1, so a path without a "/" makes those
     * checks throw.
     */
    String stickerPath;
    String selectedPath;
    String selectedColor;
    /**
     * Path of item 0 in the current HairAdapter folder, rewritten on every bind. The add button
     * uses it when nothing is selected.
     */
    String defaultPath;
    float density;
    CategoryAdapter categoryAdapter;
    ImageView addStickerButton;
    /**
     * AppConfig.typeSticker or AppConfig.typeHairstyle, read from the intent. It picks the asset
     * roots, the toolbar icon and which placement rules placeFaceSticker applies.
     */
    int stickerType;
    /**
     * Shown while detectFaces runs. It is created in bindViews, so bindViews must run before
     * detectFaces.
     */
    AlertDialog progressDialog;
    /**
     * Palette for ColorAdapter, one list item per entry. selectedColor is compared with these
     * strings using equals, so a sticker's color string is highlighted only if it is spelled
     * exactly the same, including upper case.
     */
    String[] colors = {"#FFFFFF", "#FF8000", "#F0E68C", "#00EEEE", "#FF83FA", "#E6CEA8", "#A56B46", "#B55239", "#FFAEB9", "#8D4A43", "#EEE9E9", "#91553D", "#EEE0E5", "#FF4040", "#D02090", "#8E8E38", "#71635A", "#D8BFD8", "#71C671", "#977961", "#7D9EC0", "#AB82FF", "#FFB90F", "#FFF5E1", "#4876FF", "#FFA07A", "#BCD2EE", "#7171C6", "#C1FFC1", "#B7A69E", "#BCEE68", "#404040"};
    /**
     * A single Animation instance, reused for every sticker added from the add button or from
     * HairAdapter.
     */
    Animation zoomInAnim;
    /**
     * View id for the next sticker. Each add increments it, so stickers on the canvas get distinct
     * ids counting up from 1000.
     */
    int nextStickerId = 1000;

    private SharedPreferences preferences;
    String appnextId;
    String appKey;
    String bannerAdmobId;

    /**
     * Comma-separated integers read in onCreate. The matching len_ preferences say how many tokens
     * to parse into adNetworkOrder and bannerOrder.
     */
    private String adNetworkString;
    private String bannerPriorityString;

    int adNetworkCount;
    int bannerCount;
    String bannerFbId;

    /**
     * Rebuilds the opacity panel for the given sticker as an icon beside a SeekBar running from 0
     * to 255, with the sticker's opacity times 255 as the progress. It is called when a sticker is
     * tapped while the panel is already open, so the bar moves over to the tapped sticker. Unlike
     * the toolbar version it neither animates nor hides the list recyclers.
     */
    private void showOpacityPanel(final StickerView selectedSticker) {
            // Clearing first stops repeated calls from stacking extra rows in the panel.
            opacityLayout.removeAllViews();
            opacityLayout.invalidate();
            opacityLayout.bringToFront();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) opacityLayout.getLayoutParams();

            layoutParams.setMargins(AppConfig.dpToPx(15), 0, AppConfig.dpToPx(15), 0);
            opacityLayout.setLayoutParams(layoutParams);

            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams imParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            ll.setLayoutParams(imParams);
            ll.setGravity(Gravity.CENTER);

            ImageView opacityImage = new ImageView(this);
            LinearLayout.LayoutParams opImParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            opacityImage.setImageResource(R.drawable.st_opacity);
            opacityImage.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            opImParams.rightMargin = AppConfig.dpToPx(20);
            opacityImage.setLayoutParams(opImParams);
            ll.addView(opacityImage);

            SeekBar opacityBar = new SeekBar(this);
            LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            imParams.gravity = Gravity.CENTER;
            opacityBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.MULTIPLY);
            opacityBar.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
            float op = selectedSticker.getOpacity();
            Log.d("stickerOpacity", "op: " + op);
            opacityBar.setLayoutParams(seekParams);
            opacityBar.setMax(255);
            // The cast truncates. For example, opacity 0.5 gives progress 127, and leaving the bar
            // at 127 sets 127/255, about 0.498.
            int progress = (int) (op * 255);
            // setProgress runs before the listener is attached, so opening the panel does not
            // write an opacity back to the sticker.
            opacityBar.setProgress(progress);
            opacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Uses the sticker passed in rather than the field, so this bar keeps editing
                    // that sticker even if selectedSticker changes while the panel is open.
                    selectedSticker.setOpacity(progress / 255f);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            ll.addView(opacityBar);
            opacityLayout.addView(ll);
            opacityLayout.setVisibility(View.VISIBLE);
            resetColorFilters();
            opacityButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        opacityLayout.invalidate();
    }
    /**
     * Adds a 50 dp high com.facebook.ads banner into banner_container_fb and requests it. Any
     * exception is only printed, and loadBanner does not move on to another source afterwards.
     */
    private void loadFacebookBanner() {
        try {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, bannerFbId, AdSize.BANNER_HEIGHT_50);
            // Find the Ad Container
            LinearLayout adContainer = findViewById(R.id.banner_container_fb);
            // Add the Ad view to Ad Container's layout
            adContainer.addView(adView);
            // Request an ad
            adView.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a standard-size Google Mobile Ads banner, using the unit id from preferences, into
     * banner_container_admob and requests an ad with a default AdRequest.
     */
    private void loadAdMobBanner() {
        View adContainer = findViewById(R.id.banner_container_admob);
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getApplicationContext());
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(bannerAdmobId);
        ((LinearLayout) adContainer).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Creates a StickerView from the asset at path, adds it to canvasLayout with a fresh id, makes
     * it the selection and hides the picker. It returns the view so placeFaceSticker can resize
     * and move it; called on its own, the sticker keeps whatever size and place StickerView gives
     * it. The tap listener and removal listener attached here keep the shared selection fields in
     * step.
     */
    private StickerView addSticker(final String path) {
        final StickerView sticker = new StickerView(getApplicationContext(), ManPhotoEditorMainActivity.loadAssetBitmap(getApplicationContext(),path));
        Log.d("qqqqqqqqq","nn" + path.split("/")[1]);
        sticker.setPath(path);
        selectedColor = sticker.getsColor();
        // The color tool is offered only when the first path part equals assets_hairstyle or the
        // second part equals assets_beard or assets_mustache. The same test is repeated in every
        // add path and tap listener.
        if (path.split("/")[0].equals(getString(R.string.assets_hairstyle)) || path.split("/")[1].equals(getString(R.string.assets_beard)) || path.split("/")[1].equals(getString(R.string.assets_mustache))) {
            colorStickerButton.setVisibility(View.VISIBLE);
        } else {
            colorStickerButton.setVisibility(View.GONE);
        }
        resetColorFilters();
        hairStickerButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        // Added after the toolbar tint is set. Because it is appended, the new sticker becomes the
        // last child, which onRemoved and the preview touch handler treat as the top one.
        canvasLayout.addView(sticker);
        canvasLayout.bringToFront();
        sticker.setId(nextStickerId++);
        onStickerAdded(sticker);
        canvasLayout.invalidate();
        canvasLayout.requestLayout();
        canvasLayout.postInvalidate();
        selectedSticker = sticker;

        // Hiding the picker also changes back and exit: once stickerLayout is gone they ask for
        // confirmation instead of finishing at once.
        stickerLayout.setVisibility(View.GONE);
        sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap hides every other sticker's controls, shows this one's controls and the
                // toolbar, and moves selectedPath, stickerPath and selectedColor to this sticker
                // so both lists highlight its entries.
                deselectAll();
                sticker.showControls();
                bottomStickerLayout.setVisibility(View.VISIBLE);
                selectedPath = sticker.getPath();
                stickerPath = selectedPath;
                selectedColor = sticker.getsColor();
                colorRecycler.scrollToPosition(colorAdapter.findSelectedPosition());
                // Tests the path captured when the sticker was made, not sticker.getPath(). After
                // a HairAdapter image swap, the color tool therefore still follows the original
                // path.
                if (path.split("/")[0].equals(getString(R.string.assets_hairstyle))|| path.split("/")[1].equals(getString(R.string.assets_beard)) || path.split("/")[1].equals(getString(R.string.assets_mustache))) {
                    colorStickerButton.setVisibility(View.VISIBLE);
                } else {
                    colorStickerButton.setVisibility(View.GONE);
                }
                selectedSticker = sticker;
                hairRecycler.scrollToPosition(hairAdapter.findSelectedPosition());
                hairAdapter.notifyDataSetChanged();
                colorAdapter.notifyDataSetChanged();
                // If the opacity panel is open it is rebuilt, so the bar now edits this sticker.
                if (opacityLayout.getVisibility() == View.VISIBLE) {
                    showOpacityPanel(sticker);
                }
            }
        });
        attachOperationListener(sticker);
        return sticker;
    }
    /**
     * Adds a com.appnext.banners banner with the placement id from preferences into
     * banner_container_appnext. On any exception it shows a short toast and prints the trace.
     */
    private void loadAppnextBanner() {
        try {
            View adContainer = findViewById(R.id.banner_container_appnext);
            BaseBannerView bannerView = new BannerView(getApplicationContext());
            bannerView.setBannerSize(BannerSize.BANNER);
            bannerView.setPlacementId(appnextId); // set placement here
            ((LinearLayout) adContainer).addView(bannerView);
            bannerView.loadAd(new BannerAdRequest());
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "ads Not Loaded", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Ordered source codes parsed in onCreate. Each array holds 10 entries, so the len_ preference
     * values must not exceed 10.
     */
    int adNetworkOrder[] = new int[10];
    int bannerOrder[] = new int[10];

    /**
     * Position in bannerOrder of the source being tried. Only the failure callback of source 2
     * advances it.
     */
    int bannerIndex = 0;


    /**
     * Loads the source whose code is at bannerOrder[bannerIndex]: 0 calls loadAdMobBanner, 1 calls
     * loadFacebookBanner, 2 runs the b0 calls below, and 3 calls loadAppnextBanner. Other codes
     * load nothing. Only code 2 moves on to the next entry. Example: with bannerOrder {2, 0} and
     * bannerCount 2, a failure in source 2 raises bannerIndex to 1 and calls loadAdMobBanner.
     */
    private void loadBanner() {
        // The log reads the array before the range check, so with bannerCount 0 it logs the
        // default value 0.
        Log.e("banner list", String.valueOf(bannerOrder[bannerIndex]));
            if (bannerIndex < bannerCount) {
                if (bannerOrder[bannerIndex] == 0) { // admob
                    loadAdMobBanner();

                } else if (bannerOrder[bannerIndex] == 1) { // fbads
                    loadFacebookBanner();
                } else if (bannerOrder[bannerIndex] == 2) { // ironsource
                    b0.b(this, appKey, b0.a_2.BANNER);
                    // frameLayout is captured by the listener below, which empties it when its
                    // first method is called.
                    FrameLayout frameLayout = findViewById(R.id.banner_container_ironsrc);

                    c0 mBanner = b0.a(this, v.d);
                    frameLayout.addView(mBanner, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    mBanner.setBannerListener(new d.e.d.g1.a_2() {
                        // This method receives an error argument. On the UI thread it removes the
                        // banner from frameLayout and, while bannerIndex is below bannerCount,
                        // advances the index and tries again.
                        @Override
                        public void a(d.e.d.d1.c_2 ironSourceError) {
                            // The view changes are posted with runOnUiThread because Android views
                            // may only be changed on the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    frameLayout.removeAllViews();
                                    // Example: with bannerCount 2, a failure at index 1 raises the
                                    // index to 2, and the next loadBanner does nothing because 2 <
                                    // 2 is false.
                                    if (bannerIndex < bannerCount) {
                                        bannerIndex = bannerIndex + 1;
                                        loadBanner();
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
                    b0.e(mBanner);
                } else if (bannerOrder[bannerIndex] == 3) { // appnext
                    loadAppnextBanner();
                }
            }
        }

    /**
     * Looks up every view in the layout, registers this activity as the click listener for the
     * toolbar views, and creates the layout managers, the zoom animation and progressDialog. It
     * must run after setContentView and before anything that uses these fields.
     */
    private void bindViews() {
        stickerLayout = findViewById(R.id.stickerlayout);
        categoryRecycler = findViewById(R.id.stickercategoryrecycleview);
        stickerRecycler = findViewById(R.id.stickerrecycleview);
        // The first picker shows three items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        stickerRecycler.setLayoutManager(gridLayoutManager);
        opacityLayout = findViewById(R.id.opacity_seekbar_layout);
        flipHorizontalButton = findViewById(R.id.img_flip_horizontal);
        flipVerticalButton = findViewById(R.id.img_flip_vertical);
        opacityButton = findViewById(R.id.img_opacity_sticker);
        colorStickerButton = findViewById(R.id.img_color_sticker);
        colorRecycler = findViewById(R.id.colorRecyclerView);
        hairRecycler = findViewById(R.id.recyclerView);
        mainImageView = findViewById(R.id.mainimgeviw);
        canvasLayout = findViewById(R.id.backgroundlayout2);
        bottomStickerLayout = findViewById(R.id.bottomstickerlayout);
        exitLayout = findViewById(R.id.exit);
        doneLayout = findViewById(R.id.done);
        addStickerButton = findViewById(R.id.img_add_sticker);
        hairStickerButton = findViewById(R.id.img_hair_sticker);
        doneButton = findViewById(R.id.img_done);
        previewImage = findViewById(R.id.img_previewimage);

        hairStickerButton.setOnClickListener(this);
        flipHorizontalButton.setOnClickListener(this);
        flipVerticalButton.setOnClickListener(this);
        opacityButton.setOnClickListener(this);
        colorStickerButton.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        doneLayout.setOnClickListener(this);
        addStickerButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        previewImage.setOnClickListener(this);

        // Both side lists use MyCustomLayoutManager. Their scrollToPosition calls therefore always
        // reach item 0, while smoothScrollToPosition reaches the item asked for.
        colorLayoutManager = new MyCustomLayoutManager(getApplicationContext());
        stickerLayoutManager = new MyCustomLayoutManager(getApplicationContext());
        colorRecycler.setLayoutManager(colorLayoutManager);
        hairRecycler.setLayoutManager(stickerLayoutManager);
        zoomInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        j.b_2 builder = new j.b_2();
        builder.b(this);
        progressDialog = builder.a();
    }

    /**
     * Runs the detector on sourceBitmap in the background, then on the main thread places one
     * sticker per entry in the returned SparseArray through placeFaceSticker. When there are no
     * entries it places a single sticker at the default position instead. progressDialog covers
     * the wait and is dismissed in onPostExecute either way.
     */
    @SuppressLint("StaticFieldLeak")
    private void detectFaces(final String path) {
        new AsyncTask<Void, Void, SparseArray<d.c.b.a.k.d.b_2>>() {

            @Override
            protected SparseArray<d.c.b.a.k.d.b_2> doInBackground(Void... voids) {
                d.c.b.a.k.d.c_2.a_2 builder = new d.c.b.a.k.d.c_2.a_2(getApplicationContext());
                builder.b(false);
                d.c.b.a.k.d.c_2 detector = builder.a();
                // When the detector's c() check fails this returns null, and onPostExecute still
                // runs with that result. The dialog is shown on the main thread.
                if (!detector.c()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(ManPhotoEditorStickerOperationActivity.this);
                            dialogBuilder.setMessage(R.string.face_error);
                            dialogBuilder.show();
                        }
                    });
                    return null;
                }
                d.c.b.a.k.b_2.a_2 frameBuilder = new d.c.b.a.k.b_2.a_2();
                frameBuilder.b(sourceBitmap);
                // The frame is built from sourceBitmap, which came from the same file that
                // onPostExecute decodes again, so the returned coordinates are in that image's
                // pixels.
                return detector.b(frameBuilder.a());
            }

            @Override
            protected void onPostExecute(SparseArray<d.c.b.a.k.d.b_2> faces) {
                super.onPostExecute(faces);
                progressDialog.dismiss();
                // Hides the controls of stickers already on the canvas before new ones are added.
                deselectAll();
                Paint myRectPaint = new Paint();
                myRectPaint.setStrokeWidth(5);
                myRectPaint.setColor(Color.RED);
                myRectPaint.setStyle(Paint.Style.STROKE);
                Bitmap ourBitmap = BitmapFactory.decodeFile(imagePath);
                Bitmap.Config bitmapConfig = ourBitmap.getConfig();
                if (bitmapConfig == null) {
                    bitmapConfig = Bitmap.Config.ARGB_8888;
                }
                // Mutable copy of the source image used as the face coordinate space
                Bitmap bitmap = ourBitmap.copy(bitmapConfig, true);
                // placeFaceSticker reads only this canvas's width and height, which it uses to
                // scale image pixels into canvasLayout pixels.
                Canvas tempCanvas = new Canvas(bitmap);
                // Each detected face gets its own sticker. With no faces, or no detector, a single
                // sticker is added at the default placement after the toast.
                if (faces != null && faces.size() > 0) {
                    for (int index = 0; index < faces.size(); index++) {
                        d.c.b.a.k.d.b_2 face = faces.valueAt(index);
                        placeFaceSticker(face, path, tempCanvas);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.nf, Toast.LENGTH_SHORT).show();
                    addSticker(path);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.setMessage(getString(R.string.df));
                progressDialog.show();
            }
        }.execute();
    }

    /**
     * Adds a sticker for one entry. Depending on stickerType and the path's second part, it sizes
     * the sticker from face.d() and positions it from face.c() shifted by fractions of d() and
     * a(). Values are worked out in image pixels, then scaled by canvasLayout size over tempCanvas
     * size. Under typeSticker, folders other than beard, mustache and goggles keep the default
     * placement from addSticker.
     */
    private void placeFaceSticker(d.c.b.a.k.d.b_2 face, String path, Canvas tempCanvas) {
        deselectAll();
        StickerView sticker = addSticker(path);
        // Decoded again here to get the asset's width and height for the aspect ratio; it is then
        // set on the sticker.
        Bitmap bitmap = ManPhotoEditorMainActivity.loadAssetBitmap(getApplicationContext(),path);
        // Half of face.d() and half of face.a(). Every category's offset is a fraction of these
        // halves.
        float leftFaceOffset = face.d() / 2;
        float topFaceOffset = face.a() / 2;
        float faceLeft = face.c().x;
        float faceTop = face.c().y;
        if (stickerType == AppConfig.typeHairstyle || path.split("/")[1].equals(getString(R.string.assets_hats))) {
            // Hairstyles and hats are face.d() image pixels wide, with the height keeping the
            // asset's aspect ratio. Example: d() 400 and an 800 by 600 asset give 400 by 300.
            sticker.layoutParams.width = (int) face.d();
            sticker.layoutParams.height = (int) (face.d() * bitmap.getHeight() / bitmap.getWidth());
            sticker.rootLayout.setLayoutParams(sticker.layoutParams);
            // Converts image pixels to canvas pixels. Example: a 750 by 1500 canvasLayout over a
            // 1000 by 2000 image is a factor of 0.75, so 300 high becomes 225 and 400 wide becomes
            // 300.
            int imRealHeight = (canvasLayout.getHeight() * sticker.layoutParams.height / tempCanvas.getHeight());
            int imRealWidth = (canvasLayout.getWidth() * sticker.layoutParams.width / tempCanvas.getWidth());
            // The vertical position comes from faceTop (the y of face.c()) lifted by
            // topFaceOffset/3, which is face.a()/6. Example: a() 300 lifts it by 50 image px. The
            // horizontal position comes from faceLeft (the x) with no offset.
            int imageAbsTop = (int) ((faceTop - topFaceOffset / 3f) * canvasLayout.getHeight() / tempCanvas.getHeight());
            int imageAbsLeft = (int) (faceLeft * canvasLayout.getWidth() / tempCanvas.getWidth());
            sticker.setBitmap(bitmap);
            // setLayoutBounds is given top, left, height and width in that order, all in
            // canvasLayout pixels.
            sticker.setLayoutBounds(imageAbsTop, imageAbsLeft, imRealHeight, imRealWidth);
        } else
        if (stickerType == AppConfig.typeSticker) {
            if (path.split("/")[1].equals(getString(R.string.assets_beard))) {
                // Beard is two thirds of face.d() wide. Example: d() 300 gives width 200. With a()
                // 320 the top is faceTop plus 160 times 9/8, which is 180, and the left is
                // faceLeft plus 150/3, which is 50, both before scaling to the canvas.
                sticker.layoutParams.width = (int) (face.d() * 2f / 3f);
                sticker.layoutParams.height = (int) (face.d() / 3f * 2f * bitmap.getHeight()) / bitmap.getWidth();
                sticker.rootLayout.setLayoutParams(sticker.layoutParams);
                int imRealHeight = (canvasLayout.getHeight() * sticker.layoutParams.height / tempCanvas.getHeight());
                int imRealWidth = (canvasLayout.getWidth() * sticker.layoutParams.width / tempCanvas.getWidth());
                int imageAbsTop = (int) ((faceTop + topFaceOffset * 9f / 8f) * canvasLayout.getHeight() / tempCanvas.getHeight());
                int imageAbsLeft = (int) ((faceLeft + leftFaceOffset / 3f) * canvasLayout.getWidth() / tempCanvas.getWidth());
                sticker.setBitmap(bitmap);
                sticker.setLayoutBounds(imageAbsTop, imageAbsLeft, imRealHeight, imRealWidth);
            } else
            if (path.split("/")[1].equals(getString(R.string.assets_mustache))) {
                // Mustache divides (int) face.d() by 3 in integer arithmetic, so d() 301.7 gives
                // 100. The top is faceTop plus 5/8 of a() and the left is faceLeft plus d()/3.
                // With d() 300 and a() 320 that is 200 down and 100 across.
                sticker.layoutParams.width = (int) face.d() / 3;
                sticker.layoutParams.height = (int) ((face.d() / 3f * bitmap.getHeight())) / bitmap.getWidth();
                sticker.rootLayout.setLayoutParams(sticker.layoutParams);
                int imRealHeight = (canvasLayout.getHeight() * sticker.layoutParams.height / tempCanvas.getHeight());
                int imRealWidth = (canvasLayout.getWidth() * sticker.layoutParams.width / tempCanvas.getWidth());
                int imageAbsTop = (int) ((faceTop + topFaceOffset * 5f / 4f) * canvasLayout.getHeight() / tempCanvas.getHeight());
                int imageAbsLeft = (int) ((faceLeft + leftFaceOffset / 1.5f) * canvasLayout.getWidth() / tempCanvas.getWidth());
                sticker.setBitmap(bitmap);
                sticker.setLayoutBounds(imageAbsTop, imageAbsLeft, imRealHeight, imRealWidth);
            } else
            if (path.split("/")[1].equals(getString(R.string.assets_goggles))) {
                // Goggles use the beard width rule. The top is faceTop plus a()/4 and the left is
                // faceLeft plus d()/6. Example: d() 300 and a() 320 give 80 down and 50 across.
                sticker.layoutParams.width = (int) (face.d() * 2f / 3f);
                sticker.layoutParams.height = (int) (face.d() / 3f * 2f * bitmap.getHeight()) / bitmap.getWidth();
                sticker.rootLayout.setLayoutParams(sticker.layoutParams);
                int imageAbsTop = (int) ((faceTop + topFaceOffset / 2) * canvasLayout.getHeight() / tempCanvas.getHeight());
                int imageAbsLeft = (int) ((faceLeft + leftFaceOffset / 3) * canvasLayout.getWidth() / tempCanvas.getWidth());
                int imRealHeight = (canvasLayout.getHeight() * sticker.layoutParams.height / tempCanvas.getHeight());
                int imRealWidth = (canvasLayout.getWidth() * sticker.layoutParams.width / tempCanvas.getWidth());
                sticker.setBitmap(bitmap);
                sticker.setLayoutBounds(imageAbsTop, imageAbsLeft, imRealHeight, imRealWidth);
            }
        }
    }

    /**
     * On the first run for key, a flag kept in StickerPrefs, this slowly scrolls the category list
     * to its last item once layout is done. Half a second after the last item is reached, it jumps
     * back to the first. Once the flag is set, later runs do nothing.
     */
    private void setupStickerScroll(final String key) {
        if (!stickerPrefs.getBoolean(key)) {
            categoryRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Checked again inside the callback, and written here, so the scroll happens
                    // at most once per key.
                    if (!stickerPrefs.getBoolean(key)) {
                        // The scroll is slow because categoryLayoutManager overrides smooth
                        // scrolling to 300 ms per inch.
                        categoryRecycler.smoothScrollToPosition(folderNames.length - 1);
                        stickerPrefs.putBoolean(key, true);
                    }
                    categoryRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // Registered only on that first run and removed once it has brought the list back to
            // the start, so the user can later scroll to the last categories and stay there.
            categoryRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (categoryLayoutManager.findLastVisibleItemPosition() == categoryLayoutManager.getItemCount() - 1) {
                        categoryRecycler.removeOnScrollListener(this);
                        categoryRecycler.stopScroll();
                        // new Handler() binds to the current thread's looper. onScrolled runs on
                        // the main thread, so the jump back runs there too.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                categoryRecycler.scrollToPosition(0);
                            }
                        }, 500);
                    }
                }
            });
        }
    }

    // Hook called after a sticker is added to the canvas; currently does nothing.
    private void onStickerAdded(final StickerView sticker) {
    }

    /**
     * Installs the StickerView callback that fires when that sticker is removed. It closes the
     * opacity panel, the color list and the toolbar, clears the selection, and then tries to
     * select whatever view is now last in canvasLayout.
     */
    private void attachOperationListener(final StickerView sticker) {
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onRemoved() {
                opacityLayout.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.GONE);
                bottomStickerLayout.setVisibility(View.GONE);
                hairRecycler.setVisibility(View.VISIBLE);
                selectedSticker = null;
                // These placeholder values equal no asset path and no palette entry, so both
                // adapters drop their highlight until a new selection is found.
                selectedPath = "aa";
                selectedColor = "11";
                hairAdapter.notifyDataSetChanged();
                colorAdapter.notifyDataSetChanged();
                resetColorFilters();
                hairStickerButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));

                // The last child of canvasLayout becomes the new selection. If there is no child,
                // or it is not a StickerView, the catch scrolls hairRecycler back to 0.
                try {
                    selectedSticker = ((StickerView) canvasLayout.getChildAt(canvasLayout.getChildCount() - 1));
                    ((StickerView) canvasLayout.getChildAt(canvasLayout.getChildCount() - 1)).showControls();
                    selectedPath = selectedSticker.getPath();
                    selectedColor = selectedSticker.getsColor();
                    stickerPath = selectedPath;
                    hairAdapter.notifyDataSetChanged();
                    colorRecycler.scrollToPosition(colorAdapter.findSelectedPosition());
                    hairRecycler.scrollToPosition(hairAdapter.findSelectedPosition());
                    colorAdapter.notifyDataSetChanged();
                    if (opacityLayout.getVisibility() == View.VISIBLE) {
                        showOpacityPanel(selectedSticker);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hairRecycler.scrollToPosition(0);
                }
            }
        });
    }

    /**
     * Replaces canvasLayout's layout params with the given size, centred in its parent. The
     * arguments come height first.
     */
    public void setCanvasSize(int height, int width) {
        RelativeLayout.LayoutParams imParams = new RelativeLayout.LayoutParams(width, height);
        imParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        canvasLayout.setLayoutParams(imParams);
    }

    // Image size according to canvas size
    public void fitCanvas() {
        // The available area is the screen minus 138 dp of height and 20 dp of width. The
        // percentage is taken from the height, and the width is used only when that result is too
        // wide. Example at density 3 on 1080 by 1920: the area is 1020 by 1506, and a 3000 by 2000
        // image gets 75 percent, which is 2250 wide. That is too wide, so it drops to 34 percent,
        // giving 1020 by 680.
        bitmapWidth = sourceBitmap.getWidth();
        bitmapHeight = sourceBitmap.getHeight();
        int canvasHeight = (int) (AppConfig.getScreenHeight() - 138 * density);
        int canvasWidth = (int) (AppConfig.getScreenWidth() - 20 * density);
        // Whole-number percentages can leave a few pixels unused. For example, a 1000 by 2000
        // image gets 75 percent, 750 by 1500, in a 1506 high area.
        scalePercent = ((canvasHeight * 100) / bitmapHeight);
        recalculateScale();
        if (scaledHeight > canvasHeight) {
            scalePercent = ((canvasHeight * 100) / bitmapHeight);
            recalculateScale();
        } else {
            if (scaledWidth > canvasWidth) {
                scalePercent = ((canvasWidth * 100) / bitmapWidth);
                recalculateScale();
            }
        }
        setCanvasSize(scaledHeight, scaledWidth);
    }


    /**
     * Decodes the hair_samp drawable on every call, copies it to a mutable bitmap and draws it
     * onto itself through a LightingColorFilter. The filter multiplies each channel by the palette
     * color and adds 1 to blue. Example: #FF8000 turns a grey pixel of 200 into red 200, green
     * about 100 and blue 1.
     */
    public void tintSampleImage(ImageView colorView, int color) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hair_samp);
        Bitmap tintedBitmap = bitmap.copy(bitmap.getConfig(), true);
        Paint paint = new Paint();
        paint.setColorFilter(new LightingColorFilter(color, 1));
        Canvas canvas = new Canvas(tintedBitmap);
        canvas.drawBitmap(tintedBitmap, 0, 0, paint);
        colorView.setImageBitmap(tintedBitmap);
    }

    /**
     * Paints the three tool icons black. Callers then tint the active tool with colorAccent.
     */
    void resetColorFilters() {
        hairStickerButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black));
        opacityButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black));
        colorStickerButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black));
    }

    /**
     * Other children of canvasLayout are skipped by the instanceof check.
     */
    public void deselectAll() {
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {
            if (canvasLayout.getChildAt(i) instanceof StickerView) {
                ((StickerView) canvasLayout.getChildAt(i)).hideControls();
            }
        }
    }

    /**
     * Shown when leaving after a sticker was placed. Yes finishes with no result set, and cancel
     * only closes the dialog.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(ManPhotoEditorStickerOperationActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.man_photo_editor_exit_dialog_);
        try {
            // getWindow() can return null, which is what the catch covers. The transparent
            // background lets the custom layout's own shape show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        final Button yesButton = dialog.findViewById(R.id.yes);
        Button cancelButton = dialog.findViewById(R.id.cancel);

        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.slide_out);
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Makes canvasLayout's background transparent and draws it at its measured size into a new
     * ARGB_8888 bitmap. It returns null if creating or drawing fails, for example when the
     * measured size is 0.
     */
    public Bitmap captureLayout(RelativeLayout canvasLayout) {
        Bitmap bmp = null;
        try {
            canvasLayout.setBackgroundColor(Color.TRANSPARENT);

            bmp = Bitmap.createBitmap(canvasLayout.getMeasuredWidth(), canvasLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvasLayout.draw(canvas);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bmp;
    }

    /**
     * Writes bitmap as a full-quality PNG in the app-private Images directory on a background
     * thread. It returns the path at once, before the write has finished. The file name is
     * snap_sop, then the current milliseconds, then AppConfig.imageExtension. onPostExecute puts
     * the path in extra myResult22 with RESULT_OK when the write succeeded for either type, clears
     * the ad counter and finishes.
     */
    @SuppressLint("StaticFieldLeak")
    public String saveSnapshot(final Context context, final Bitmap bitmap) {
        final File file;
        String myTimestamp = "sop" + System.currentTimeMillis();

        ContextWrapper cw = new ContextWrapper(context);

        File directory = cw.getDir("Images", Context.MODE_PRIVATE);

        file = new File(directory, "snap_" + myTimestamp.trim() + AppConfig.imageExtension);

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    OutputStream outputStream = new FileOutputStream(file);
                    // Quality 100 is passed, although PNG is lossless and ignores this value. The
                    // return value of compress is what onPostExecute receives.
                    boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    Log.d("V1_Original : ", " : " + file.getAbsolutePath());
                    outputStream.flush();
                    outputStream.close();
                    return written;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean written) {
                // This runs even when writing failed; no result is set then, so the caller sees a
                // cancel instead of a path to a missing or partial file.
                super.onPostExecute(written);
                LoadingDialog.dismiss();
                final Intent intent = new Intent();
                intent.putExtra("myResult22", file.getAbsolutePath());

                if (written && stickerType == AppConfig.typeHairstyle) {
                    setResult(RESULT_OK, intent);
                }

                if (written && stickerType == AppConfig.typeSticker) {
                    setResult(RESULT_OK, intent);
                }
                Log.d("V1_Original : ", " : " + file.getAbsolutePath());
                resetAdCounter();
                finish();
                overridePendingTransition(0, R.anim.slide_out);

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                LoadingDialog.show(ManPhotoEditorStickerOperationActivity.this);
            }
        }.execute();

        return file.getAbsolutePath();
    }

    @Override
    public void onStickerSelected(String path) {
        stickerPath = path;
        // Stays empty when listing fails or stickerType is neither type, which gives HairAdapter
        // no items.
        String[] assets = new String[0];
        try {
            if (stickerType == AppConfig.typeSticker) {
                assets = getAssets().list("symbol/" + folderNames[selectedCategory]);
            }
            if (stickerType == AppConfig.typeHairstyle) {
                assets = getAssets().list("hairstyles/" + folderNames[selectedCategory]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hairAdapter = new HairAdapter(folderNames[selectedCategory], assets);
        hairRecycler.setAdapter(hairAdapter);
        hairRecycler.setVisibility(View.VISIBLE);

        if (path.split("/")[1].equals(getString(R.string.assets_tattoo)) || path.split("/")[1].equals(getString(R.string.assets_abs)) || path.split("/")[1].equals(getString(R.string.assets_chest)) || path.split("/")[1].equals(getString(R.string.assets_arms))) {
            addSticker(path);
        } else {
            stickerLayout.setVisibility(View.GONE);
            detectFaces(path);
        }
        // Set before detection finishes, so the side list highlights the picked item straight
        // away.
        selectedPath = path;
        hairRecycler.scrollToPosition(hairAdapter.findSelectedPosition());
        hairAdapter.notifyDataSetChanged();
    }


    /**
     * Applies scalePercent using integer division. Example: 34 percent of 3000 is 1020.
     */
    public void recalculateScale() {
        scaledHeight = (scalePercent * bitmapHeight / 100);
        scaledWidth = (scalePercent * bitmapWidth / 100);
    }

    /**
     * Sets the adStickCnt counter in StickerPrefs back to 0. The only caller is saveSnapshot's
     * onPostExecute.
     */
    public void resetAdCounter() {
        stickerPrefs.putInt("adStickCnt", 0);
    }

    /**
     * Every path that adds a sticker hides stickerLayout, so while it is visible, back finishes at
     * once; otherwise it asks for confirmation.
     */
    @Override
    public void onBackPressed() {
        if (stickerLayout.getVisibility() == View.VISIBLE) {
            finish();
            overridePendingTransition(0, R.anim.slide_out);
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit:
                if (stickerLayout.getVisibility() == View.VISIBLE) {
                    finish();
                    overridePendingTransition(0, R.anim.slide_out);
                } else {
                    showExitDialog();
                }
                break;
            case R.id.img_flip_horizontal:
                if (selectedSticker != null) {
                    selectedSticker.flipHorizontal();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Add Sticker.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_flip_vertical:
                if (selectedSticker != null) {
                    selectedSticker.flipVertical();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Add Sticker.", Toast.LENGTH_SHORT).show();
                }
                break;
            // Builds the same panel as showOpacityPanel, but also hides both list recyclers and
            // plays a scale-up animation. Its listener reads the selectedSticker field on each
            // change, so after another sticker is tapped it edits that one.
            case R.id.img_opacity_sticker:
                if (selectedSticker != null) {
                    colorRecycler.setVisibility(View.GONE);
                    hairRecycler.setVisibility(View.GONE);
                    opacityLayout.removeAllViews();
                    opacityLayout.invalidate();
                    opacityLayout.bringToFront();

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) opacityLayout.getLayoutParams();

                    layoutParams.setMargins(AppConfig.dpToPx(15), 0, AppConfig.dpToPx(15), 0);
                    opacityLayout.setLayoutParams(layoutParams);

                    LinearLayout ll = new LinearLayout(this);
                    ll.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams imParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    ll.setLayoutParams(imParams);
                    ll.setGravity(Gravity.CENTER);

                    ImageView opacityImage = new ImageView(this);
                    LinearLayout.LayoutParams opImParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    opacityImage.setImageResource(R.drawable.st_opacity);
                    opacityImage.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
                    opImParams.rightMargin = AppConfig.dpToPx(20);
                    opacityImage.setLayoutParams(opImParams);
                    ll.addView(opacityImage);

                    SeekBar opacityBar = new SeekBar(this);
                    LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    imParams.gravity = Gravity.CENTER;
                    opacityBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.MULTIPLY);
                    opacityBar.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
                    float op = selectedSticker.getOpacity();
                    Log.d("stickerOpacity", "op: " + op);
                    opacityBar.setLayoutParams(seekParams);
                    opacityBar.setMax(255);
                    int progress = (int) (op * 255);
                    opacityBar.setProgress(progress);
                    opacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            selectedSticker.setOpacity(progress / 255f);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });
                    ll.addView(opacityBar);
                    opacityLayout.addView(ll);
                    opacityLayout.setVisibility(View.VISIBLE);
                    opacityLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scal_up));
                    resetColorFilters();
                    opacityButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                    opacityLayout.invalidate();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Add Sticker.", Toast.LENGTH_SHORT).show();
                }
                break;
            // Brings back the side list of items in the current folder, which is used to swap the
            // selected sticker's image.
            case R.id.img_hair_sticker:
                if (selectedSticker != null) {
                    hairRecycler.setVisibility(View.VISIBLE);
                    resetColorFilters();
                    hairStickerButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                    hairRecycler.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scal_up));
                    opacityLayout.setVisibility(View.GONE);
                    colorRecycler.setVisibility(View.GONE);
                } else {
                    Toast.makeText(getApplicationContext(), "Please Add Sticker.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_color_sticker:
                if (selectedSticker != null) {
                    // Setting the adapter again rebinds every item before the list is shown.
                    colorRecycler.setAdapter(colorAdapter);
                    hairRecycler.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.GONE);
                    colorRecycler.scrollToPosition(colorAdapter.findSelectedPosition());
                    colorRecycler.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scal_up));
                    colorRecycler.setVisibility(View.VISIBLE);
                    resetColorFilters();
                    colorStickerButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                } else {
                    Toast.makeText(getApplicationContext(), "Please Add Sticker.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_add_sticker:
                // Before the first pick there is no side list and nothing to copy.
                if (hairAdapter == null) {
                    Toast.makeText(getApplicationContext(), "Please Add Sticker.", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Adds a new sticker copying the current stickerPath, or defaultPath when nothing
                // is selected, without detection. It appears wherever StickerView places it by
                // default.
                deselectAll();
                opacityLayout.setVisibility(View.GONE);
                if (selectedSticker == null) {
                    stickerPath = defaultPath;
                    hairRecycler.scrollToPosition(hairAdapter.findSelectedPosition());
                }
                final StickerView sticker = new StickerView(getApplicationContext(), ManPhotoEditorMainActivity.loadAssetBitmap(getApplicationContext(),stickerPath));
                colorRecycler.setAdapter(colorAdapter);
                colorRecycler.setVisibility(View.GONE);
                resetColorFilters();
                Log.d("qqqqqqqqq","nn" + stickerPath.split("/")[1]);
                sticker.setPath(stickerPath);
                if (stickerPath.split("/")[0].equals(getString(R.string.assets_hairstyle)) || stickerPath.split("/")[1].equals(getString(R.string.assets_beard)) || stickerPath.split("/")[1].equals(getString(R.string.assets_mustache))) {
                    colorStickerButton.setVisibility(View.VISIBLE);
                } else {
                    colorStickerButton.setVisibility(View.GONE);
                }
                hairRecycler.setVisibility(View.VISIBLE);
                hairStickerButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                canvasLayout.addView(sticker);
                sticker.startAnimation(zoomInAnim);
                canvasLayout.bringToFront();
                sticker.setId(nextStickerId++);
                onStickerAdded(sticker);
                canvasLayout.invalidate();
                canvasLayout.requestLayout();
                canvasLayout.postInvalidate();
                selectedSticker = sticker;

                stickerLayout.setVisibility(View.GONE);
                selectedPath = stickerPath;
                selectedColor = sticker.getsColor();
                hairAdapter.notifyDataSetChanged();
                colorRecycler.scrollToPosition(colorAdapter.findSelectedPosition());
                // Scrolls the side list only when the selected item is outside the visible range.
                // With MyCustomLayoutManager that scroll goes to item 0.
                int firstVisibleP = stickerLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleP = stickerLayoutManager.findLastVisibleItemPosition();
                Log.d("mypositionssss", "add:fvp , lvp, vp: " + firstVisibleP + "," + lastVisibleP + "," + hairAdapter.findSelectedPosition());
                if (hairAdapter.findSelectedPosition() > lastVisibleP) {
                    hairRecycler.scrollToPosition(hairAdapter.findSelectedPosition());
                } else {
                    if (hairAdapter.findSelectedPosition() < firstVisibleP) {
                        hairRecycler.scrollToPosition(hairAdapter.findSelectedPosition());
                    }
                }
                colorAdapter.notifyDataSetChanged();
                attachOperationListener(sticker);

                // Same tap handling as the listener in addSticker, except that it does not check
                // the color tool's visibility.
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deselectAll();
                        sticker.showControls();
                        bottomStickerLayout.setVisibility(View.VISIBLE);
                        selectedPath = (selectedSticker = sticker).getPath();
                        selectedColor = sticker.getsColor();
                        stickerPath = selectedPath;
                        hairAdapter.notifyDataSetChanged();
                        colorRecycler.scrollToPosition(colorAdapter.findSelectedPosition());
                        hairRecycler.scrollToPosition(hairAdapter.findSelectedPosition());
                        colorAdapter.notifyDataSetChanged();
                        if (opacityLayout.getVisibility() == View.VISIBLE) {
                            showOpacityPanel(sticker);
                        }
                    }
                });

                break;
            case R.id.img_done:
                // Controls are hidden first so they are not drawn into the snapshot. saveSnapshot
                // then finishes the activity once its write completes.
                deselectAll();
                canvasLayout.invalidate();
                Bitmap bitmap = captureLayout(canvasLayout);
                saveSnapshot(getApplicationContext(), bitmap);
                break;
            default:
                break;
        }
    }

    /**
     * Order matters here. Preferences and ad orders are parsed first, then the layout is set and
     * bindViews runs. Next the photo is decoded from the imagePath extra, asset folders are listed
     * for stickerType and the adapters are built. fitCanvas and loadBanner come last.
     */
    @Override
    @SuppressLint({"ClickableViewAccessibility", "StaticFieldLeak"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        adNetworkString = preferences.getString("str_adnetwork_edit", "");
        bannerPriorityString = preferences.getString("str_banner_priority", "");
        // Each count says how many comma-separated integers to parse. It must not exceed the
        // tokens present, or nextToken throws, nor the array size of 10. Example: "2,0" with count
        // 2 fills bannerOrder with 2, then 0.
        adNetworkCount = preferences.getInt("len_adnetwork_edit", 0);
        bannerCount = preferences.getInt("len_banner_priority", 0);

        StringTokenizer adNetwork = new StringTokenizer(adNetworkString, ",");

        for (int i = 0; i < adNetworkCount; i++) {
            adNetworkOrder[i] = Integer.parseInt(adNetwork.nextToken());
        }

        StringTokenizer banner = new StringTokenizer(bannerPriorityString, ",");

        for (int i = 0; i < bannerCount; i++) {
            bannerOrder[i] = Integer.parseInt(banner.nextToken());
        }

        appnextId = preferences.getString("appnext_id", "");
        appKey = preferences.getString("appkey", "");

        //=================[BANNER]================
        bannerAdmobId = preferences.getString("banner_admob", "");
        bannerFbId = preferences.getString("banner_fbads", "");

        setContentView(R.layout.man_photo_editor_activity_sticker_operation);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        stickerPrefs = new StickerPrefs(this);
        intentExtras = getIntent().getExtras();
        // Without extras, imagePath stays null and stickerType stays 0.
        if (intentExtras != null) {
            imagePath = intentExtras.getString("imagePath");
            stickerType = intentExtras.getInt("stickerType");
        }
        bindViews();
        sourceBitmap = BitmapFactory.decodeFile(imagePath);
        mainImageView.setImageBitmap(sourceBitmap);
        stickerLayout.setVisibility(View.VISIBLE);
        if (stickerType == AppConfig.typeSticker) {
            try {
                folderNames = getAssets().list("symbol");
                categoryNames = getAssets().list("stickerCategory");
            } catch (IOException e) {
                e.printStackTrace();
            }
            hairStickerButton.setImageResource(R.drawable.ic_addon);
        }
        if (stickerType == AppConfig.typeHairstyle) {
            try {
                folderNames = getAssets().list("hairstyles");
                categoryNames = getAssets().list("hairstyleCategory");
            } catch (IOException e) {
                e.printStackTrace();
            }
            hairStickerButton.setImageResource(R.drawable.ic_sticker);
        }

        // Layout manager for the category list, whose smooth scroll takes 300 ms per inch. At 480
        // dpi that is 0.625 ms per pixel, so 1000 pixels take about 625 ms.
        categoryLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(final RecyclerView recyclerView, final RecyclerView.State state, int position) {
                LinearSmoothScroller scroller = new LinearSmoothScroller(ManPhotoEditorStickerOperationActivity.this) {
                    @Override
                    protected float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
                        return 300f / displayMetrics.densityDpi;
                    }
                };
                scroller.setTargetPosition(position);
                startSmoothScroll(scroller);
            }
        };

        categoryRecycler.setLayoutManager(categoryLayoutManager);
        categoryAdapter = new CategoryAdapter(folderNames);
        categoryRecycler.setAdapter(categoryAdapter);
        // Counts the files in the selected category in the background, then sets the picker
        // adapter, with LoadingDialog covering the wait. If listing fails, count stays 0.
        new AsyncTask<Void, Void, Void>() {
            int count = 0;

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    if (stickerType == AppConfig.typeSticker) {
                        count = getAssets().list("symbol/" + folderNames[selectedCategory]).length;
                    } else {
                        if (stickerType == AppConfig.typeHairstyle) {
                            count = getAssets().list("hairstyles/" + folderNames[selectedCategory]).length;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                LoadingDialog.dismiss();
                stickerRecycler.setAdapter(new StickerAdapter(ManPhotoEditorStickerOperationActivity.this,
                        folderNames[selectedCategory],
                        count,
                        stickerType));
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                LoadingDialog.show(ManPhotoEditorStickerOperationActivity.this);
            }
        }.execute();
        if (stickerType == AppConfig.typeSticker) {
            setupStickerScroll("stick_anim");
        } else {
            setupStickerScroll("hair_anim");
        }
        colorAdapter = new ColorAdapter();
        colorRecycler.setAdapter(colorAdapter);
        colorRecycler.setVisibility(View.GONE);
        opacityLayout.setVisibility(View.GONE);
        // Pressing the preview image hides all sticker controls, and releasing it shows controls
        // on the last child of canvasLayout again, catching the error when that child is not a
        // StickerView. Returning false lets the view's own handling still run, including the click
        // listener set in bindViews.
        previewImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        deselectAll();
                        break;
                    case MotionEvent.ACTION_UP:
                        try {
                            selectedSticker = ((StickerView) canvasLayout.getChildAt(canvasLayout.getChildCount() - 1));
                            ((StickerView) canvasLayout.getChildAt(canvasLayout.getChildCount() - 1)).showControls();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                }
                return false;
            }
        });
        // Runs after bindViews and decoding, because it needs canvasLayout, density and
        // sourceBitmap.
        fitCanvas();
        loadBanner();
    }

    /**
     * Side list of every file in one category folder, highlighting the item whose full path equals
     * selectedPath. A tap swaps the selected sticker's image or, when nothing is selected, adds a
     * new sticker.
     */
    public class HairAdapter extends RecyclerView.Adapter<HairAdapter.StickerViewHolder> {
        String[] items;
        String folder;

        HairAdapter(String folder, String[] assets) {
            this.items = assets;
            this.folder = folder;
        }

        @Override
        public int getItemCount() {
            return this.items.length;
        }

        /**
         * Returns the last index whose full path equals selectedPath, or 0 when nothing matches or
         * selectedPath is null. Callers therefore cannot tell a match at 0 from no match.
         */
        public int findSelectedPosition() {
            int pos = 0;
            if (selectedPath != null) {
                for (int i = 0; i < this.items.length; i++) {
                    if ((stickerType == AppConfig.typeSticker ? selectedPath.equals("symbol/" + this.folder + "/" + this.items[i]) : selectedPath.equals("hairstyles/" + this.folder + "/" + this.items[i])) ){
                        pos = i;
                    }
                }
            }
            return pos;
        }

        @Override
        public void onBindViewHolder(StickerViewHolder holder, int index) {
            // Builds root/folder/file, the same form that stickers store with setPath, so this
            // path can be compared with selectedPath.
            String path = stickerType == AppConfig.typeHairstyle ? "hairstyles/" + this.folder + "/" + this.items[index] : "symbol/" + this.folder + "/" + this.items[index];
            Log.d("rrrrrrrrrr","" + items[index]);
            Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/" + path)).into(holder.imageView);
            if (stickerType == AppConfig.typeHairstyle) {
                // Every bind rewrites defaultPath with item 0, so it stays null until this list
                // has bound at least once.
                defaultPath = "hairstyles/" + this.folder + "/" + this.items[0];
            } else {
                defaultPath = "symbol/" + this.folder + "/" + this.items[0];
            }
            // When selectedPath is null, the card keeps whatever color the recycled view already
            // had.
            if (selectedPath != null) {
                if (selectedPath.equals(path)) {
                    holder.cardView.setCardBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                } else {
                    holder.cardView.setCardBackgroundColor(Color.TRANSPARENT);
                }
            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Keeps the tapped item away from the edges. A tap on the first or second
                    // visible item scrolls one item back, unless it is item 0; a tap on the last
                    // or second-to-last scrolls one forward. Example: with items 3 to 7 visible,
                    // tapping 4 scrolls to 3 and tapping 6 scrolls to 7.
                    int firstVisiblePosition = stickerLayoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = stickerLayoutManager.findLastVisibleItemPosition();
                    Log.d("smoothScrolllllll", "index : " + firstVisiblePosition + ",last: " + lastVisiblePosition);
                    if (index == firstVisiblePosition || index == firstVisiblePosition + 1) {
                        if (index != 0) {
                            hairRecycler.smoothScrollToPosition(index - 1);
                        }
                    } else {
                        if (index == lastVisiblePosition || index == lastVisiblePosition - 1) {
                            hairRecycler.smoothScrollToPosition(index + 1);
                        }
                    }

                    HairAdapter.this.notifyDataSetChanged();

                    if (selectedSticker != null) {
                        // Replace the selected sticker's image
                        Bitmap bitmap = ManPhotoEditorMainActivity.loadAssetBitmap(getApplicationContext(), path);
                        Log.d("aaaaaabbbbbbcccc","bitmap: " + bitmap);
                        // The existing view is reused, so it stays where it is on the canvas and
                        // only its path and bitmap are replaced.
                        selectedSticker.setPath(path);
                        selectedSticker.setBitmap(bitmap);
                        selectedSticker.invalidate();
                        selectedPath = stickerPath = path;
                        selectedColor = selectedSticker.getsColor();
                        HairAdapter.this.notifyDataSetChanged();
                    } else {
                        // Same steps as the add button: a new sticker is added without detection
                        // and becomes the selection.
                        final StickerView sticker = new StickerView(getApplicationContext(), ManPhotoEditorMainActivity.loadAssetBitmap(getApplicationContext(),path));
                        colorRecycler.setAdapter(colorAdapter);
                        Log.d("qqqqqqqqq","nn" + path.split("/")[1]);
                        sticker.setPath(path);
                        selectedPath = path;
                        selectedColor = sticker.getsColor();
                        colorAdapter.notifyDataSetChanged();
                        HairAdapter.this.notifyDataSetChanged();
                        stickerPath = path;
                        if (stickerPath.split("/")[0].equals(getString(R.string.assets_hairstyle)) || path.split("/")[1].equals(getString(R.string.assets_beard)) || path.split("/")[1].equals(getString(R.string.assets_mustache))) {
                            colorStickerButton.setVisibility(View.VISIBLE);
                        } else {
                            colorStickerButton.setVisibility(View.GONE);
                        }
                        hairRecycler.setVisibility(View.VISIBLE);
                        canvasLayout.addView(sticker);
                        sticker.startAnimation(zoomInAnim);
                        canvasLayout.bringToFront();
                        sticker.setId(nextStickerId++);
                        onStickerAdded(sticker);
                        canvasLayout.invalidate();
                        canvasLayout.requestLayout();
                        canvasLayout.postInvalidate();
                        selectedSticker = sticker;

                        stickerLayout.setVisibility(View.GONE);
                        attachOperationListener(sticker);

                        // Same tap handling as the listener in addSticker, tested against the path
                        // captured here.
                        sticker.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deselectAll();
                                sticker.showControls();
                                bottomStickerLayout.setVisibility(View.VISIBLE);
                                selectedPath = sticker.getPath();
                                selectedColor = sticker.getsColor();
                                colorAdapter.notifyDataSetChanged();
                                stickerPath = selectedPath;
                                HairAdapter.this.notifyDataSetChanged();
                                if (path.split("/")[0].equals(getString(R.string.assets_hairstyle)) || path.split("/")[1].equals(getString(R.string.assets_beard)) || path.split("/")[1].equals(getString(R.string.assets_mustache))) {
                                    colorStickerButton.setVisibility(View.VISIBLE);
                                } else {
                                    colorStickerButton.setVisibility(View.GONE);
                                }
                                selectedSticker = sticker;
                                colorRecycler.scrollToPosition(colorAdapter.findSelectedPosition());
                                if (opacityLayout.getVisibility() == View.VISIBLE) {
                                    showOpacityPanel(sticker);
                                }
                                hairRecycler.scrollToPosition(hairAdapter.findSelectedPosition());
                            }
                        });
                    }
                }
            });
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_line_adapter_item, viewGroup, false);
            return new StickerViewHolder(view);
        }

        class StickerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            CardView cardView;

            public StickerViewHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.hair_styleImage);
                this.cardView = view.findViewById(R.id.card);

            }
        }
    }

    /**
     * Horizontal list of category icons. The selected one is tinted colorAccent on a ddddd card
     * and its icon is copied to hairStickerButton. A tap loads that folder into the picker grid
     * and makes it selectedCategory.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        /**
         * Shared cell width, set by each new holder. Every holder computes the same value because
         * it depends only on screen width and names.length.
         */
        int itemWidth;
        String[] names;

        public CategoryAdapter(String[] assets) {
            this.names = assets;
        }

        @Override
        public int getItemCount() {
            return this.names.length;
        }

        @Override
        public void onBindViewHolder(final CategoryViewHolder categoryViewHolder, @SuppressLint("RecyclerView") final int index) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
            categoryViewHolder.layout.setLayoutParams(params);

            InputStream inputStream = null;
            // Icons come from categoryNames while taps use names, which is folderNames, and the
            // two are matched only by index.
            if (stickerType == AppConfig.typeHairstyle) {
                try {
                    inputStream = getAssets().open("hairstyleCategory/" + categoryNames[index] + "/unselected.png");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    inputStream = getAssets().open("stickerCategory/" + categoryNames[index] + "/unselected.png");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // If opening failed, inputStream is null, decodeStream returns null and the icon is
            // cleared.
            categoryViewHolder.icon.setImageBitmap(BitmapFactory.decodeStream(inputStream));
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Every cell is first reset to black on white because views are recycled; only the
            // selected index is then recoloured.
            categoryViewHolder.icon.setColorFilter(ContextCompat.getColor(ManPhotoEditorStickerOperationActivity.this, R.color.black), PorterDuff.Mode.SRC_IN);
            categoryViewHolder.card.setCardBackgroundColor(ContextCompat.getColor(ManPhotoEditorStickerOperationActivity.this, R.color.white));
            if (index == selectedCategory) {
                categoryViewHolder.icon.setColorFilter(ContextCompat.getColor(ManPhotoEditorStickerOperationActivity.this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                categoryViewHolder.card.setCardBackgroundColor(ContextCompat.getColor(ManPhotoEditorStickerOperationActivity.this, R.color.ddddd));
                // The toolbar tool shows the selected category's icon in black.
                hairStickerButton.setImageBitmap(((BitmapDrawable) categoryViewHolder.icon.getDrawable()).getBitmap());
                hairStickerButton.setColorFilter(ContextCompat.getColor(ManPhotoEditorStickerOperationActivity.this, R.color.black), PorterDuff.Mode.SRC_IN);
            }
            categoryViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (stickerType == AppConfig.typeHairstyle) {
                        try {
                            // The new StickerAdapter gets the folder name and its file count,
                            // which is counted again on every tap.
                            int length = getAssets().list("hairstyles/" + names[index]).length;
                            stickerRecycler.setAdapter(new StickerAdapter(ManPhotoEditorStickerOperationActivity.this, names[index], length, stickerType));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            int length = getAssets().list("symbol/" + names[index]).length;
                            stickerRecycler.setAdapter(new StickerAdapter(ManPhotoEditorStickerOperationActivity.this, names[index], length, stickerType));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    int firstVisiblePosition = categoryLayoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = categoryLayoutManager.findLastVisibleItemPosition();
                    // Same edge-scrolling rule as HairAdapter's taps, applied to the category
                    // list.
                    if (index == firstVisiblePosition || index == firstVisiblePosition + 1) {
                        if (index != 0) {
                            categoryRecycler.smoothScrollToPosition(index - 1);
                        }
                    } else {
                        if (index == lastVisiblePosition || index == lastVisiblePosition - 1) {
                            categoryRecycler.smoothScrollToPosition(index + 1);
                        }
                    }
                    // notifyDataSetChanged rebinds every cell, so the highlight and
                    // hairStickerButton follow the new selectedCategory.
                    selectedCategory = index;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.stickercategory, viewGroup, false);
            return new CategoryViewHolder(view);
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            RelativeLayout layout;
            CardView card;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                this.icon = itemView.findViewById(R.id.categoryimg);
                this.layout = itemView.findViewById(R.id.mainLyt);
                // Category cells share the screen width evenly but are never narrower than 60 dp.
                // Example: 1080 px over 5 names gives 216. Over 12 names it gives 90, raised to
                // 120 at density 2. names is non-empty whenever a holder exists, because
                // getItemCount() returns names.length.
                int width = AppConfig.getScreenWidth() / names.length;
                int minWidth = AppConfig.dpToPx(60);
                itemWidth = width > minWidth ? width : minWidth;
                this.card = itemView.findViewById(R.id.card);
            }
        }
    }

    /**
     * Used for hairRecycler and colorRecycler, replacing their smooth-scroll and jump behaviour.
     */
    public class MyCustomLayoutManager extends LinearLayoutManager {

        private Context context;

        MyCustomLayoutManager(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Smooth scrolls at 10 ms per inch, much faster than categoryLayoutManager's 300. At 480
         * dpi that is about 0.02 ms per pixel.
         */
        @Override
        public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, int position) {

            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(context) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {

                    // The direction comes from LinearLayoutManager's own calculation for this
                    // layout.
                    return MyCustomLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return 10f / displayMetrics.densityDpi;
                }
            };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        // Always passes position 0 to the superclass.
        @Override
        public void scrollToPosition(int position) {
            super.scrollToPosition(0);
        }
    }

    /**
     * One tinted sample per entry in colors. A tap highlights that entry and passes its hex string
     * to selectedSticker.applyColor.
     */
    public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

        @Override
        public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.man_photo_editor_color_adapter_item, parent, false);
            return new ColorViewHolder(view);

        }

        @Override
        public int getItemCount() {
            return colors.length;
        }

        /**
         * Last index whose string equals selectedColor, or 0 when nothing matches or selectedColor
         * is null.
         */
        public int findSelectedPosition() {
            int pos = 0;
            if (selectedColor != null) {
                for (int i = 0; i < colors.length; i++) {
                    if (selectedColor.equals(colors[i])) {
                        pos = i;
                    }
                }
            }
            return pos;
        }

        @Override
        public void onBindViewHolder(ColorViewHolder holder, final int position) {

            // tintSampleImage decodes and filters a fresh bitmap on every bind.
            tintSampleImage(holder.colorView, Color.parseColor(colors[position]));
            if (selectedColor != null) {
                if (selectedColor.equals(colors[position])) {
                    holder.cardView.setCardBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                } else {
                    holder.cardView.setCardBackgroundColor(Color.TRANSPARENT);
                }
            }

            holder.colorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same edge-scrolling rule as HairAdapter's taps, applied to the color list.
                    int firstVisiblePosition = colorLayoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = colorLayoutManager.findLastVisibleItemPosition();
                    if (position == firstVisiblePosition || position == firstVisiblePosition + 1) {
                        if (position != 0) {
                            colorRecycler.smoothScrollToPosition(position - 1);
                        }
                    } else {
                        if (position == lastVisiblePosition || position == lastVisiblePosition - 1) {
                            colorRecycler.smoothScrollToPosition(position + 1);
                        }
                    }
                    // selectedColor is set before the rebind and before applyColor, so the rebound
                    // list highlights the new entry.
                    selectedColor = colors[position];
                    ColorAdapter.this.notifyDataSetChanged();
                    selectedSticker.applyColor(colors[position]);
                }
            });
        }


        class ColorViewHolder extends RecyclerView.ViewHolder {
            ImageView colorView;
            CardView cardView;

            public ColorViewHolder(View view) {
                super(view);
                colorView = view.findViewById(R.id.color_tv);
                cardView = view.findViewById(R.id.card);
            }
        }
    }
}
