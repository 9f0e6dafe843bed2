/*
 * Runs the main editing screen: it shows one photo scaled to fit the screen and keeps an undo/redo
 * history made of image file paths. It hands the current image to separate crop, skin-smoothing,
 * sticker and hairstyle screens, and takes each returned file path back in onActivityResult. A
 * filter panel previews effects on the shown image; Done snapshots the shown bitmap to a private
 * PNG and pushes its path, while Close, Exit or Back reload the top of the history instead. Save,
 * crop, smoothing and the periodic filter ad first try to show whichever interstitial finished
 * loading, and store the requested action in pendingAction so that the ad's close callback can
 * carry it out; with no loaded ad the action runs at once. Interstitial and banner networks are
 * tried in orders read from default SharedPreferences in onCreate, moving to the next entry when
 * one reports failure.
 */
package zenrono.manhairstyle.photoeditor.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.AppConfig;
import app.sticker.BitmapScaler;
import app.sticker.LoadingDialog;
import app.sticker.StickerPrefs;
import app.sticker2.StickerView;

import zenrono.manhairstyle.photoeditor.R;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.banners.BaseBannerView;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import d.e.d.b0;
import d.e.d.c0;
import d.e.d.g1.k;
import d.e.d.g1.p;
import d.e.d.v;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Stack;
import java.util.StringTokenizer;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * All twelve buttons route through onClick because the class itself is the View.OnClickListener.
 * The two stacks, currentBitmap, pendingAction and adLoadedType are shared between the button
 * handlers, the AsyncTask callbacks and every ad callback registered in loadInterstitialAd, so a
 * change to one of these fields affects all of those paths.
 */
public class ManPhotoEditorMainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Sized by resizeImageView rather than the ImageView itself; its direct StickerView children
     * are the ones clearStickers walks.
     */
    public RelativeLayout imageContainer;
    RelativeLayout cropButton;
    RelativeLayout filterButton;
    RelativeLayout saveButton;
    RelativeLayout smoothenButton;
    HorizontalScrollView bottomScroll;
    public ImageView mainImageView;
    RecyclerView filterRecycler;
    RelativeLayout stickerButton;
    RelativeLayout imagePickerButton;
    /**
     * Bitmap last decoded from a file or taken from the view; it stays null until an image
     * arrives, and in that state fitImageToScreen returns without doing anything.
     */
    public Bitmap currentBitmap = null;
    /**
     * Pixel size of currentBitmap, copied from it at the start of fitImageToScreen before any
     * scaling is computed.
     */
    float imageWidth, imageHeight;
    /**
     * Display size produced by recalculateScale, i.e. scalePercent percent of imageWidth and
     * imageHeight.
     */
    float scaledWidth, scaledHeight;
    /**
     * Filter panel; its visibility is the test most handlers use to decide whether a filter
     * preview is currently open.
     */
    RelativeLayout bottomPanel;
    /**
     * Percentage applied to the bitmap size: 51 turns a 3000 px height into 1530 px.
     */
    float scalePercent;
    public boolean isEditing;
    public GPUImage gpuImage;
    /**
     * Installed on filterRecycler in onCreate.
     */
    MyCustomLayoutManager layoutManager;
    FilterAdapter filterAdapter;
    /**
     * Persistent store of the adFilterCnt counter read by maybeShowFilterAd and reset by the ad
     * close callbacks.
     */
    StickerPrefs stickerPrefs;
    RelativeLayout exitButton;
    RelativeLayout filterCloseButton;
    RelativeLayout filterDoneButton;
    RelativeLayout redoButton;
    RelativeLayout undoButton;
    RelativeLayout headerLayout;
    ImageView undoIcon, redoIcon;
    RelativeLayout middleLayout;
    /**
     * Main tool row; hidden while the filter panel is open and shown again, usually with a
     * scale-up animation, when it closes.
     */
    RelativeLayout toolbarLayout;
    /**
     * Strength used by the parameterised filters in applyFilter; with the value 2, Hue gets 20,
     * Exposure 0.5, Gamma 2 and the vignette centre (0.5, 0.5).
     */
    float filterIntensity = 2;
    /**
     * Path of the image from the picture extra or of the last picked gallery file; undo, redo and
     * the editor results do not update it.
     */
    public String currentPath;
    /**
     * Labels of the filter list in display order, 18 entries. FilterAdapter shows one item per
     * entry and loads a drawable named after the lower-cased label, and AppConfig.typeSymbol is
     * the highlighted index into this array, 0 being Original.
     */
    public String[] filterNames = {"Original", "Gamma", "Blur", "Gray", "Exposure", "Hue", "Vignette", "Sepia", "Red", "Green", "Blue", "Mono", "Sharpen", "Emboss", "Lookup", "Haze", "Sketch", "Invert"};
    /**
     * Image file paths, oldest at the bottom; the top is the last committed image. undo never pops
     * the last remaining entry, so the first image stays reachable.
     */
    private Stack<String> undoStack = new Stack<>();
    /**
     * Paths popped by undo and waiting for redo; every new committed edit clears it, so redo
     * cannot jump onto an abandoned branch of edits.
     */
    private Stack<String> redoStack = new Stack<>();
    RelativeLayout bannerAdsLayout;
    /**
     * Pixels per dp, set in onCreate and used by fitImageToScreen to turn its dp margins into
     * pixels.
     */
    float density;
    /**
     * File written by the latest save; its absolute path goes to the save preview screen as the
     * path extra.
     */
    File savedFile;
    /**
     * The activity itself, set in onCreate and used where the ad SDKs and the Unity show call take
     * an Activity.
     */
    Activity activity;
    private SharedPreferences prefs;
    /**
     * Number of codes parsed into interstitialOrder, and the upper bound that stops
     * interstitialIndex.
     */
    int adNetworkCount;
    /**
     * Number of codes parsed into bannerOrder, and the upper bound that stops bannerIndex.
     */
    int bannerNetworkCount;
    String adColonyInterId;
    String adColonyZoneId;
    String appnextId;
    String interAdmobId;
    String bannerAdmobId;
    String interFbId;
    String bannerFbId;
    String appKey;
    private String unityGameId;
    private String bannerPriority;
    private String unityPlacementId;
    Bundle intentExtras;
    RelativeLayout hairButton;
    /**
     * Chooses the vertical space kept free around the image in fitImageToScreen: 180 dp when true,
     * 130 dp when false.
     */
    boolean useLargeToolbar = false;
    private String adNetworkOrder;
    /**
     * Progress dialog shown in onCreate; it is closed after 3 s, or earlier by an interstitial
     * load callback or the Unity error callback.
     */
    private ProgressDialog loadingDialog;
    LinearLayout bottomLinear;
    // action run after an interstitial closes: 1 save, 2 filter, 3 smoothing, 4 crop
    int pendingAction = 0;
    /**
     * Interstitial network codes in try order, parsed in onCreate from a comma list; each code
     * equals the adLoadedType value its load callback writes. Only the first adNetworkCount slots
     * are filled, and the array holds at most 10.
     */
    int[] interstitialOrder = new int[10];
    /**
     * Banner network codes in try order: 0 AdMob, 1 Facebook, 2 the b0 banner, 3 Appnext. Appnext
     * is 3 here but 5 in interstitialOrder, so the two lists are not interchangeable.
     */
    int[] bannerOrder = new int[10];
    /**
     * Position in interstitialOrder of the network being loaded; every interstitial failure
     * callback increments it and calls loadInterstitialAd again.
     */
    int interstitialIndex = 0;
    // loaded interstitial: 0 AdMob, 1 Facebook, 2 IronSource, 3 offerwall, 4 Unity, 5 Appnext, 6 AdColony, 7 none
    int adLoadedType = 7;
    /**
     * Position in bannerOrder of the banner being loaded; only the code-2 banner's failure
     * callback advances it.
     */
    int bannerIndex = 0;

    /**
     * Each ad object below is created when its network's turn comes in loadInterstitialAd; the
     * adLoadedType switches only dereference the one whose load callback set the matching code.
     */
    private InterstitialAd admobInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitial;
    k ironSourceListener;
    private p offerwallListener;
    Interstitial appnextInterstitial;
    /**
     * Assigned in the AdColony load callback i, just before adLoadedType becomes 6.
     */
    AdColonyInterstitial adColonyAd;

    /**
     * Finds every view of the content layout and registers this activity as click listener for the
     * twelve buttons, so it must run after setContentView. The GPUImage instance used by
     * applyFilter is created here too.
     */
    private void bindViews() {
        imageContainer = findViewById(R.id.backgroundlayout2);
        bottomScroll = findViewById(R.id.bottomlayout);
        mainImageView = findViewById(R.id.mainimgeviw);
        smoothenButton = findViewById(R.id.rel_btn_smoothning);
        imagePickerButton = findViewById(R.id.rel_btn_img_picker);
        stickerButton = findViewById(R.id.rel_btn_sticker);
        saveButton = findViewById(R.id.rel_save);
        filterButton = findViewById(R.id.rel_btn_filter);
        filterRecycler = findViewById(R.id.filter_recycleview);
        cropButton = findViewById(R.id.rel_crop);
        hairButton = findViewById(R.id.rel_btn_hair);
        bottomPanel = findViewById(R.id.bottmomlayout);
        gpuImage = new GPUImage(getApplicationContext());
        redoButton = findViewById(R.id.reDo);
        undoButton = findViewById(R.id.unDo);
        filterCloseButton = findViewById(R.id.filterClose);
        filterDoneButton = findViewById(R.id.filterDone);
        exitButton = findViewById(R.id.exit);
        toolbarLayout = findViewById(R.id.bl);
        headerLayout = findViewById(R.id.headerLayout);
        bannerAdsLayout = findViewById(R.id.bannerads);
        undoIcon = findViewById(R.id.imageUNDO);
        redoIcon = findViewById(R.id.imageREDO);
        middleLayout = findViewById(R.id.l2m);
        bottomLinear = findViewById(R.id.bottomLinear);
        saveButton.setOnClickListener(this);
        imagePickerButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        smoothenButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        filterDoneButton.setOnClickListener(this);
        filterCloseButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        hairButton.setOnClickListener(this);
    }

    /**
     * Sizes the container, not the ImageView, to the given size and centres it in its parent; note
     * that height is the first argument. Floats are floored, so 1020.9 by 1530.4 becomes 1020 by
     * 1530 px. The new RelativeLayout params replace any margins or rules the layout file gave the
     * container.
     */
    public void resizeImageView(float originalHeight, float originalWidth) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) Math.floor(originalWidth), (int) Math.floor(originalHeight));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageContainer.setLayoutParams(layoutParams);
        mainImageView.invalidate();
    }

    /**
     * Scales the container so the whole bitmap fits the free area. On a 1080x1920 px screen at
     * density 3 the area is 1020 by 1530 px (20 dp side margin, 130 dp vertical). A 4000x2000
     * image first gets 1530*100/2000 = 76.5 %, i.e. 3060 by 1530; the width overflows, so the
     * scale becomes 1020*100/4000 = 25.5 %, giving 1020 by 510. A 2000x3000 image gets 51 % and
     * exactly fills 1020 by 1530.
     */
    public void fitImageToScreen() {
        if (currentBitmap == null) {
            return;
        }
        imageWidth = currentBitmap.getWidth();
        imageHeight = currentBitmap.getHeight();
        // Vertical space in dp left outside the image, converted to pixels with density on the
        // next line.
        int extraBottom = useLargeToolbar ? 180 : 130;
        int fittingHeight = (int) ((AppConfig.getScreenHeight() - (extraBottom * density)));
        int fittingWidth = (int) ((AppConfig.getScreenWidth() - (20 * density)));
        // Fits the height first; fittingHeight*100 is integer arithmetic, but dividing by the
        // float imageHeight keeps the fraction in scalePercent.
        scalePercent = (fittingHeight * 100) / imageHeight;
        recalculateScale();
        // The height branch repeats the same height fit; only the width branch lowers the scale
        // below the first result.
        if (scaledHeight > fittingHeight) {
            scalePercent = (fittingHeight * 100) / imageHeight;
            recalculateScale();
        } else if (scaledWidth > fittingWidth) {
            scalePercent = (fittingWidth * 100) / imageWidth;
            recalculateScale();
        }
        // Height is passed before width, matching resizeImageView's parameter order.
        resizeImageView(scaledHeight, scaledWidth);
        updateUndoRedoIcons();
    }

    /**
     * Installs on gpuImage the filter whose label matches filterName. Labels with no case, such as
     * Original, leave the previously installed filter in place. The method only sets the filter;
     * it renders nothing itself.
     */
    public void applyFilter(String filterName) {

        switch (filterName) {
            case "Gray": {
                gpuImage.setFilter(new GPUImageGrayscaleFilter());
                break;
            }
            case "Sepia": {
                gpuImage.setFilter(new GPUImageSepiaToneFilter());
                break;
            }
            case "Emboss": {
                gpuImage.setFilter(new GPUImageEmbossFilter());
                break;
            }
            case "Sketch": {
                gpuImage.setFilter(new GPUImageSketchFilter());
                break;
            }
            case "Invert": {
                gpuImage.setFilter(new GPUImageColorInvertFilter());
                break;
            }
            case "Hue": {
                // GPUImageHueFilter takes a hue angle in degrees; the default intensity 2 times 10
                // gives 20.
                gpuImage.setFilter(new GPUImageHueFilter(filterIntensity * 10));
                break;
            }
            case "Blur": {
                gpuImage.setFilter(new GPUImageBoxBlurFilter());
                break;
            }
            case "Red": {
                // Each channel case scales one of red, green or blue by 1.2 and keeps the other
                // two at 1.0.
                gpuImage.setFilter(new GPUImageRGBFilter(1.2f, 1.0f, 1.0f));
                break;
            }
            case "Green": {
                gpuImage.setFilter(new GPUImageRGBFilter(1.0f, 1.2f, 1.0f));
                break;
            }
            case "Blue": {
                gpuImage.setFilter(new GPUImageRGBFilter(1.0f, 1.0f, 1.2f));
                break;
            }
            case "Exposure": {
                // Exposure of 2 / 4 = 0.5 with the default intensity.
                gpuImage.setFilter(new GPUImageExposureFilter(filterIntensity / 4));
                break;
            }
            case "Gamma": {
                gpuImage.setFilter(new GPUImageGammaFilter(filterIntensity));
                break;
            }
            case "Vignette": {
                // Vignette centred at (intensity/4, intensity/4), i.e. (0.5, 0.5), with colour
                // (0.3, 0, 0), starting at 0.1 and ending at 0.7.
                gpuImage.setFilter(new GPUImageVignetteFilter(new PointF(filterIntensity / 4, filterIntensity / 4), new float[]{0.3f, 0.0f, 0.0f}, 0.1f, 0.7f));
                break;
            }
            case "Mono": {
                // Monochrome at full intensity 1, tinted with RGBA (0.6, 0.45, 0.3, 1).
                gpuImage.setFilter(new GPUImageMonochromeFilter(1f, new float[]{0.6f, 0.45f, 0.3f, 1.0f}));
                break;
            }
            case "Sharpen": {
                GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
                sharpenFilter.setSharpness(2.0f);
                gpuImage.setFilter(sharpenFilter);
                break;
            }
            case "Lookup": {
                // The lookup filter needs a second input image; the colour table is decoded from
                // the lookup_amatorka drawable each time this case runs.
                GPUImageTwoInputFilter amatorka = new GPUImageLookupFilter();
                amatorka.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lookup_amatorka));
                gpuImage.setFilter(amatorka);
                break;
            }
            case "Haze": {
                gpuImage.setFilter(new GPUImageHazeFilter());
                break;
            }
        }
    }

    /**
     * Returns to the main toolbar state: hides sticker controls, animates the toolbar in if it was
     * hidden, and when the filter panel is open closes it and slides header, middle area and
     * banner back from the offset set when the panel opened. The image is not reloaded, so a
     * filter preview on screen stays there.
     */
    public void showMainToolbar() {
        clearStickers();
        if (toolbarLayout.getVisibility() != View.VISIBLE) {
            toolbarLayout.setVisibility(View.VISIBLE);
            toolbarLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scal_up));
        }
        if (bottomPanel.getVisibility() == View.VISIBLE) {
            bottomPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scal_down));
            bottomPanel.setVisibility(View.GONE);
            headerLayout.animate().translationY(0);
            middleLayout.animate().translationY(0);
            bannerAdsLayout.animate().translationY(0);
        }
    }

    /**
     * Hides the controls of each StickerView that is a direct child of imageContainer; other
     * children and nested views are left alone.
     */
    public void clearStickers() {
        for (int i = 0; i < imageContainer.getChildCount(); i++) {
            if (imageContainer.getChildAt(i) instanceof StickerView) {
                StickerView sv = (StickerView) imageContainer.getChildAt(i);
                sv.hideControls();
            }
        }
    }

    /**
     * Closes the filter panel and restores the last committed image from the top of undoStack,
     * discarding any filter preview. The view changes run at once in onPreExecute on the main
     * thread, the file decode runs in doInBackground, and the bitmap is shown in onPostExecute.
     * undoStack must hold at least one path, because Stack.peek throws EmptyStackException on an
     * empty stack.
     */
    @SuppressLint("StaticFieldLeak")
    private void cancelFilterPanel() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                bottomPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scal_down));
                bottomPanel.setVisibility(View.GONE);
                headerLayout.animate().translationY(0);
                middleLayout.animate().translationY(0);
                bannerAdsLayout.animate().translationY(0);
                toolbarLayout.setVisibility(View.VISIBLE);
                toolbarLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scal_up));
                // Highlight goes back to index 0, Original, for the next time the panel opens.
                AppConfig.typeSymbol = 0;
            }

            @Override
            protected Void doInBackground(Void... voids) {
                currentBitmap = BitmapFactory.decodeFile(undoStack.peek());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The container keeps its current size here, because fitImageToScreen is not
                // called.
                mainImageView.setImageBitmap(currentBitmap);
            }
        }.execute();
    }

    /**
     * Shows a title-less confirmation dialog: yes finishes the activity, cancel only closes the
     * dialog.
     */
    public void showExitDialog() {
        final Dialog dialogExit = new Dialog(this);
        dialogExit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogExit.setContentView(R.layout.man_photo_editor_exit_dialog_);
        // getWindow can return null; the catch keeps the dialog working with its default
        // background in that case.
        try {
            dialogExit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        Button yesButton = dialogExit.findViewById(R.id.yes);
        Button cancelButton = dialogExit.findViewById(R.id.cancel);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish does not stop this handler, so the dialog is still dismissed after the
                // activity has been asked to finish.
                finish();
                dialogExit.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogExit.dismiss();
            }
        });
        dialogExit.show();
    }

    /**
     * Asks for confirmation before saving. On yes, an open filter panel is only closed and nothing
     * is saved. Otherwise the interstitial recorded in adLoadedType is shown when ready and the
     * save runs later from its close callback; when that ad is not ready the image is saved at
     * once. The dialog is dismissed in every branch.
     */
    public void showSaveDialog() {
        final Dialog dialogSave = new Dialog(this);
        dialogSave.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSave.setContentView(R.layout.man_photo_editor_confim_dialog);
        try {
            dialogSave.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        Button yesButton = dialogSave.findViewById(R.id.yes);
        Button cancelButton = dialogSave.findViewById(R.id.cancel);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ObsoleteSdkInt")
            @Override
            public void onClick(View v) {
                // Read once so every branch below compares against the same API level.
                final int sdkVersion = Build.VERSION.SDK_INT;
                // Written before any ad is shown, because the close callbacks of all networks
                // switch on pendingAction and 1 makes them perform the save. Cancel never reaches
                // this line, so it leaves the previous value.
                pendingAction = 1;
                // With the panel open, the shown bitmap may carry an uncommitted filter preview;
                // this branch only swaps the panel for the toolbar.
                if (bottomPanel.getVisibility() == View.VISIBLE) {
                    bottomPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scal_down));
                    bottomPanel.setVisibility(View.GONE);
                    toolbarLayout.setVisibility(View.VISIBLE);
                    toolbarLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scal_up));
                } else {
                    switch (adLoadedType) {
                        // AdMob: show the ad if it finished loading, otherwise save straight away.
                        case 0:
                            if (admobInterstitial.isLoaded()) {
                                admobInterstitial.show();
                            } else {
                                // Save sequence used by every branch and callback: hide sticker
                                // controls, take the bitmap the ImageView draws, write it as JPEG,
                                // register it with the media scanner, toast, then open the preview
                                // screen with the file path.
                                clearStickers();
                                imageContainer.invalidate();
                                // The cast relies on the ImageView holding a BitmapDrawable, which
                                // is what setImageBitmap installs.
                                Bitmap b = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
                                savedFile = saveBitmapToFile(b);
                                // saveBitmapToFile has already shown its error toast; leaving the
                                // switch skips scanning and navigation, and the dialog is still
                                // dismissed below.
                                if (savedFile == null) break;
                                // Asks the media scanner to index the new file so gallery apps can
                                // list it.
                                MediaScannerConnection.scanFile(ManPhotoEditorMainActivity.this, new String[]{savedFile.getAbsolutePath()}, null, null);
                                // From API 19 a scan broadcast for this single file is sent; older
                                // versions get a media-mounted broadcast for the whole external
                                // storage root.
                                if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri contentUri = Uri.fromFile(savedFile);
                                    mediaScanIntent.setData(contentUri);
                                    sendBroadcast(mediaScanIntent);
                                } else {
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                                }
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_msg), Toast.LENGTH_SHORT).show();
                                // The preview screen receives the saved file's absolute path in
                                // the path extra.
                                final Intent intent = new Intent(ManPhotoEditorMainActivity.this, ManPhotoEditorSaveimageview.class);
                                intent.putExtra("path", savedFile.getAbsolutePath());
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                            break;

                        case 1:

                            // Facebook: the same choice between showing the ad and saving at once,
                            // decided by isAdLoaded.
                            if (fbInterstitial.isAdLoaded()) {
                                fbInterstitial.show();
                            } else {
                                clearStickers();
                                imageContainer.invalidate();
                                Bitmap b = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
                                savedFile = saveBitmapToFile(b);
                                if (savedFile == null) break;
                                MediaScannerConnection.scanFile(ManPhotoEditorMainActivity.this, new String[]{savedFile.getAbsolutePath()}, null, null);
                                if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri contentUri = Uri.fromFile(savedFile);
                                    mediaScanIntent.setData(contentUri);
                                    sendBroadcast(mediaScanIntent);
                                } else {
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                                }
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_msg), Toast.LENGTH_SHORT).show();
                                final Intent intent = new Intent(ManPhotoEditorMainActivity.this, ManPhotoEditorSaveimageview.class);
                                intent.putExtra("path", savedFile.getAbsolutePath());
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }

                            break;
                        case 2:
                            // Code 2: when b0.c() returns true, b0.i is called with "Home_Screen"
                            // and the save waits for the close callback; otherwise the save runs
                            // now.
                            if (b0.c()) {
                                b0.i("Home_Screen");
                            } else {
                                clearStickers();
                                imageContainer.invalidate();
                                Bitmap b = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
                                savedFile = saveBitmapToFile(b);
                                if (savedFile == null) break;
                                MediaScannerConnection.scanFile(ManPhotoEditorMainActivity.this, new String[]{savedFile.getAbsolutePath()}, null, null);
                                if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                                    Intent mediaScanIntent = new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri contentUri = Uri.fromFile(savedFile);
                                    mediaScanIntent.setData(contentUri);
                                    sendBroadcast(mediaScanIntent);
                                } else {
                                    sendBroadcast(new Intent(
                                            Intent.ACTION_MEDIA_MOUNTED,
                                            Uri.parse("file://"
                                                    + Environment
                                                    .getExternalStorageDirectory())));
                                }
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_msg), Toast.LENGTH_SHORT).show();
                                final Intent intent = new Intent(ManPhotoEditorMainActivity.this, ManPhotoEditorSaveimageview.class);
                                intent.putExtra("path", savedFile.getAbsolutePath());
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                            break;
                        case 3:
                            // Code 3 follows the same pattern with b0.d() and b0.j("Home_Screen").
                            if (b0.d()) {
                                b0.j("Home_Screen");
                            } else {
                                clearStickers();
                                imageContainer.invalidate();
                                Bitmap b = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
                                savedFile = saveBitmapToFile(b);
                                if (savedFile == null) break;
                                MediaScannerConnection.scanFile(ManPhotoEditorMainActivity.this, new String[]{savedFile.getAbsolutePath()}, null, null);
                                if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                                    Intent mediaScanIntent = new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri contentUri = Uri.fromFile(savedFile);
                                    mediaScanIntent.setData(contentUri);
                                    sendBroadcast(mediaScanIntent);
                                } else {
                                    sendBroadcast(new Intent(
                                            Intent.ACTION_MEDIA_MOUNTED,
                                            Uri.parse("file://"
                                                    + Environment
                                                    .getExternalStorageDirectory())));
                                }
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_msg), Toast.LENGTH_SHORT).show();
                                final Intent intent = new Intent(ManPhotoEditorMainActivity.this, ManPhotoEditorSaveimageview.class);
                                intent.putExtra("path", savedFile.getAbsolutePath());
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                            break;
                        case 4:
                            // Unity: readiness is checked for the placement id from preferences,
                            // while the show call passes only the activity.
                            if (UnityAds.isReady(unityPlacementId)) {
                                UnityAds.show(activity);
                            } else {
                                clearStickers();
                                imageContainer.invalidate();
                                Bitmap b = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
                                savedFile = saveBitmapToFile(b);
                                if (savedFile == null) break;
                                MediaScannerConnection.scanFile(ManPhotoEditorMainActivity.this, new String[]{savedFile.getAbsolutePath()}, null, null);
                                if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                                    Intent mediaScanIntent = new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri contentUri = Uri.fromFile(savedFile);
                                    mediaScanIntent.setData(contentUri);
                                    sendBroadcast(mediaScanIntent);
                                } else {
                                    sendBroadcast(new Intent(
                                            Intent.ACTION_MEDIA_MOUNTED,
                                            Uri.parse("file://"
                                                    + Environment
                                                    .getExternalStorageDirectory())));
                                }
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_msg), Toast.LENGTH_SHORT).show();
                                final Intent intent = new Intent(ManPhotoEditorMainActivity.this, ManPhotoEditorSaveimageview.class);
                                intent.putExtra("path", savedFile.getAbsolutePath());
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                            break;
                        case 5:
                            // Appnext: shows the interstitial when loaded, otherwise saves at
                            // once.
                            if (appnextInterstitial.isAdLoaded()) {
                                appnextInterstitial.showAd();
                            } else {
                                clearStickers();
                                imageContainer.invalidate();
                                Bitmap b = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
                                savedFile = saveBitmapToFile(b);
                                if (savedFile == null) break;
                                MediaScannerConnection.scanFile(ManPhotoEditorMainActivity.this, new String[]{savedFile.getAbsolutePath()}, null, null);
                                if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                                    Intent mediaScanIntent = new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri contentUri = Uri.fromFile(savedFile);
                                    mediaScanIntent.setData(contentUri);
                                    sendBroadcast(mediaScanIntent);
                                } else {
                                    sendBroadcast(new Intent(
                                            Intent.ACTION_MEDIA_MOUNTED,
                                            Uri.parse("file://"
                                                    + Environment
                                                    .getExternalStorageDirectory())));
                                }
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_msg), Toast.LENGTH_SHORT).show();
                                final Intent intent = new Intent(ManPhotoEditorMainActivity.this, ManPhotoEditorSaveimageview.class);
                                intent.putExtra("path", savedFile.getAbsolutePath());
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                            break;
                        case 6:
                            // The save runs from the close callback.
                            adColonyAd.t();
                            break;
                        // No interstitial has loaded, which is also the starting state: save at
                        // once.
                        case 7:
                            clearStickers();
                            imageContainer.invalidate();
                            Bitmap b = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
                            savedFile = saveBitmapToFile(b);
                            if (savedFile == null) break;
                            MediaScannerConnection.scanFile(ManPhotoEditorMainActivity.this, new String[]{savedFile.getAbsolutePath()}, null, null);
                            if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                                Intent mediaScanIntent = new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri contentUri = Uri.fromFile(savedFile);
                                mediaScanIntent.setData(contentUri);
                                sendBroadcast(mediaScanIntent);
                            } else {
                                sendBroadcast(new Intent(
                                        Intent.ACTION_MEDIA_MOUNTED,
                                        Uri.parse("file://"
                                                + Environment
                                                .getExternalStorageDirectory())));
                            }
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_msg), Toast.LENGTH_SHORT).show();
                            final Intent intent = new Intent(ManPhotoEditorMainActivity.this, ManPhotoEditorSaveimageview.class);
                            intent.putExtra("path", savedFile.getAbsolutePath());
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            break;
                        // Codes outside 0 to 7 do nothing here, but the dialog still closes.
                        default:

                    }
                }
                // Reached from every branch, including a failed save that broke out of the switch.
                dialogSave.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSave.dismiss();
            }
        });
        dialogSave.show();
    }

    /**
     * Moves the current path to redoStack and shows the new top. Example: undo [A, B, C] and redo
     * [] become [A, B] and [C], showing B. With a single entry nothing happens, so the first image
     * can never be undone away.
     */
    void undo() {
        if (undoStack.size() > 1) {
            try {

                redoStack.push(undoStack.pop());
                // decodeFile returns null instead of throwing for a missing or undecodable file,
                // which leaves the view empty.
                currentBitmap = BitmapFactory.decodeFile(undoStack.peek());
                Log.d("undoooooooooo", "Undo" + undoStack.peek());
                mainImageView.setImageBitmap(currentBitmap);
                // The container is refitted because the previous image can have another size, such
                // as the image before a crop.
                fitImageToScreen();
                updateUndoRedoIcons();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Reverse of undo: the most recently undone path goes back onto undoStack and is shown.
     * Continuing the example, [A, B] and [C] return to [A, B, C] and [].
     */
    void redo() {
        if (redoStack.size() > 0) {
            try {
                undoStack.push(redoStack.pop());
                currentBitmap = BitmapFactory.decodeFile(undoStack.peek());
                Log.d("undoooooooooo", "redo" + undoStack.peek());
                mainImageView.setImageBitmap(currentBitmap);
                fitImageToScreen();
                updateUndoRedoIcons();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Writes bitmap into a folder named after the app_name string at the root of external storage
     * and returns the file, or null after an error toast when writing fails. The name uses a
     * random int, so a value of -1234 gives Img-1234 followed by AppConfig.imageExtension.
     */
    private File saveBitmapToFile(Bitmap bitmap) {
        File path = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
        // The mkdirs result is not checked; a folder that could not be created shows up as the
        // FileOutputStream failure handled below.
        if (!path.exists()) {
            path.mkdirs();
        }
        // nextInt can be negative, which only puts a minus sign in the name; the int is widened to
        // long.
        long randomNumber = new Random().nextInt();
        File imageFile = new File(path, "Img" + randomNumber + AppConfig.imageExtension);
        // On a name clash with an earlier save, that file is deleted and then written again.
        if (imageFile.exists()) {
            imageFile.delete();
        }
        // try-with-resources closes the stream on both success and failure.
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            // JPEG at quality 80. A failed write is toasted and gives null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_error), Toast.LENGTH_SHORT).show();
            return null;
        }
        return imageFile;
    }

    /**
     * Writes bitmap as a PNG into the app's private Images directory and returns its absolute
     * path, which callers push onto undoStack. The path is returned at once; the file is written
     * afterwards on a background thread while LoadingDialog is up. With a clock value of 123 ms
     * the name is snap_snap11123 followed by AppConfig.imageExtension.
     */
    @SuppressLint("StaticFieldLeak")
    public String saveSnapshot(Context context, final Bitmap bitmap) {
        String timeStampImage = "snap11" + System.currentTimeMillis();

        ContextWrapper cw = new ContextWrapper(context);

        // getDir creates the directory when needed and lies in the app's private storage, so
        // snapshots need no storage permission.
        File imagesDir = cw.getDir("Images", MODE_PRIVATE);

        final File snapshotFile = new File(imagesDir, "snap_" + timeStampImage + AppConfig.imageExtension);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                LoadingDialog.show(ManPhotoEditorMainActivity.this);
            }

            @Override
            protected Void doInBackground(Void... par) {
                try (FileOutputStream fos = new FileOutputStream(snapshotFile)) {
                    // PNG is lossless, so the quality argument 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    Log.d("V1_Original : ", " : " + snapshotFile.getAbsolutePath());
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Closes the loading dialog only after the write attempt has finished.
                LoadingDialog.dismiss();
            }
        }.execute();

        return snapshotFile.getAbsolutePath();
    }

    /**
     * Back first closes an open filter panel, discarding its preview; only from the main toolbar
     * state does it ask to leave.
     */
    @Override
    public void onBackPressed() {
        if (bottomPanel.getVisibility() == View.VISIBLE) {
            cancelFilterPanel();
        } else {
            showExitDialog();
        }
    }

    /**
     * Dispatches every registered button by view id. Picker, sticker and hairstyle open other
     * screens directly; smoothing and crop use the same show-ad-or-act switch as saving; filter,
     * done and close drive the filter panel; undo and redo walk the history.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_btn_img_picker:
                // Closes the filter panel first without reloading the image, then opens the system
                // picker.
                showMainToolbar();
                final Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // Request code 1 comes back to onActivityResult, which reads the picked image's
                // file path.
                startActivityForResult(intent, 1);

                break;
            case R.id.rel_btn_sticker:
                // Hides the filter panel without animation and resets the offsets, then leaves for
                // the sticker screen without showing an ad.
                if (bottomPanel.getVisibility() == View.VISIBLE) {
                    bottomPanel.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    bannerAdsLayout.animate().translationY(0);
                    middleLayout.animate().translationY(0);

                }
                final Intent stickerIntent = new Intent(getApplicationContext(), ManPhotoEditorStickerOperationActivity.class);
                // The sticker screen receives the top committed path; with an empty undoStack it
                // falls back to the redo top, and redoStack.peek throws EmptyStackException when
                // that is empty too.
                if (!undoStack.empty()) {
                    stickerIntent.putExtra("imagePath", undoStack.peek());
                } else {
                    stickerIntent.putExtra("imagePath", redoStack.peek());
                }
                // The same screen serves the sticker and hairstyle buttons; only stickerType and
                // the request code differ.
                stickerIntent.putExtra("stickerType", AppConfig.typeSticker);
                // Result code 2222 returns the edited image path in the myResult22 extra.
                startActivityForResult(stickerIntent, 2222);
                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                break;
            case R.id.rel_btn_hair:
                if (bottomPanel.getVisibility() == View.VISIBLE) {
                    bottomPanel.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    bannerAdsLayout.animate().translationY(0);
                    middleLayout.animate().translationY(0);
                }
                final Intent hairstyleIntent = new Intent(getApplicationContext(), ManPhotoEditorStickerOperationActivity.class);
                if (!undoStack.empty()) {
                    hairstyleIntent.putExtra("imagePath", undoStack.peek());
                } else {
                    hairstyleIntent.putExtra("imagePath", redoStack.peek());
                }
                hairstyleIntent.putExtra("stickerType", AppConfig.typeHairstyle);
                // Hairstyle results return under 2020, also in myResult22.
                startActivityForResult(hairstyleIntent, 2020);
                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                break;
            case R.id.rel_btn_smoothning:
                // 3 tells the ad close callbacks to open skin smoothing once the ad closes.
                pendingAction = 3;
                if (bottomPanel.getVisibility() == View.VISIBLE) {
                    bottomPanel.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    bannerAdsLayout.animate().translationY(0);
                    middleLayout.animate().translationY(0);
                }
                // Same dispatch on adLoadedType as in the save dialog: a ready ad is shown and the
                // screen opens from its close callback, otherwise the screen opens now.
                switch (adLoadedType) {
                    case 0:
                        if (admobInterstitial.isLoaded()) {
                            admobInterstitial.show();
                        } else {
                            final Intent smoothingIntent = new Intent(getApplicationContext(), ManPhotoEditorSkinSmoothningActivity.class);
                            if (!undoStack.empty()) {
                                smoothingIntent.putExtra("imagePath", undoStack.peek());
                            } else {
                                smoothingIntent.putExtra("imagePath", redoStack.peek());
                            }
                            // Result code 1010 returns the smoothed image path in the myResult
                            // extra.
                            startActivityForResult(smoothingIntent, 1010);
                            overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                        }

                        break;

                    case 1:

                        if (fbInterstitial.isAdLoaded()) {
                            fbInterstitial.show();
                        } else {
                            final Intent smoothingIntent = new Intent(getApplicationContext(), ManPhotoEditorSkinSmoothningActivity.class);
                            if (!undoStack.empty()) {
                                smoothingIntent.putExtra("imagePath", undoStack.peek());
                            } else {
                                smoothingIntent.putExtra("imagePath", redoStack.peek());
                            }
                            startActivityForResult(smoothingIntent, 1010);
                            overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                        }

                        break;

                    // Code 2 checks b0.c() before calling b0.i, exactly as the save dialog does.
                    case 2:
                        if (b0.c()) {
                            b0.i("Home_Screen");
                        } else {

                            final Intent smoothingIntent = new Intent(getApplicationContext(), ManPhotoEditorSkinSmoothningActivity.class);
                            if (!undoStack.empty()) {
                                smoothingIntent.putExtra("imagePath", undoStack.peek());
                            } else {
                                smoothingIntent.putExtra("imagePath", redoStack.peek());
                            }
                            startActivityForResult(smoothingIntent, 1010);
                            overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                        }
                        break;
                    case 3:
                        if (b0.d()) {
                            b0.j("Home_Screen");
                        } else {

                            final Intent smoothingIntent = new Intent(getApplicationContext(), ManPhotoEditorSkinSmoothningActivity.class);
                            if (!undoStack.empty()) {
                                smoothingIntent.putExtra("imagePath", undoStack.peek());
                            } else {
                                smoothingIntent.putExtra("imagePath", redoStack.peek());
                            }
                            startActivityForResult(smoothingIntent, 1010);
                            overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                        }
                        break;
                    // Unity uses the same placement readiness check as the save dialog.
                    case 4:
                        if (UnityAds.isReady(unityPlacementId)) {
                            UnityAds.show(activity);
                        } else {
                            final Intent smoothingIntent = new Intent(getApplicationContext(), ManPhotoEditorSkinSmoothningActivity.class);
                            if (!undoStack.empty()) {
                                smoothingIntent.putExtra("imagePath", undoStack.peek());
                            } else {
                                smoothingIntent.putExtra("imagePath", redoStack.peek());
                            }
                            startActivityForResult(smoothingIntent, 1010);
                            overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                        }
                        break;
                    case 5:
                        if (appnextInterstitial.isAdLoaded()) {
                            appnextInterstitial.showAd();
                        } else {

                            final Intent smoothingIntent = new Intent(getApplicationContext(), ManPhotoEditorSkinSmoothningActivity.class);
                            if (!undoStack.empty()) {
                                smoothingIntent.putExtra("imagePath", undoStack.peek());
                            } else {
                                smoothingIntent.putExtra("imagePath", redoStack.peek());
                            }
                            startActivityForResult(smoothingIntent, 1010);
                            overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                        }
                        break;

                    case 6:
                        // Skin smoothing opens from the close callback.
                        adColonyAd.t();
                        break;
                    // No ad loaded: the smoothing screen opens now.
                    case 7:
                        final Intent smoothingIntent = new Intent(getApplicationContext(), ManPhotoEditorSkinSmoothningActivity.class);
                        if (!undoStack.empty()) {
                            smoothingIntent.putExtra("imagePath", undoStack.peek());
                        } else {
                            smoothingIntent.putExtra("imagePath", redoStack.peek());
                        }
                        startActivityForResult(smoothingIntent, 1010);
                        overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                        break;
                    default:
                }
                break;
            case R.id.rel_crop:
                // 4 tells the ad close callbacks to open the crop screen once the ad closes.
                pendingAction = 4;
                if (bottomPanel.getVisibility() == View.VISIBLE) {
                    bottomPanel.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    bannerAdsLayout.animate().translationY(0);
                    middleLayout.animate().translationY(0);
                }
                switch (adLoadedType) {
                    case 0:
                        if (admobInterstitial.isLoaded()) {
                            admobInterstitial.show();
                        } else {

                            final Intent cropIntent = new Intent(getApplicationContext(), ManPhotoEditorCropActivity.class);
                            if (!undoStack.empty()) {
                                cropIntent.putExtra("imagePath", undoStack.peek());
                            } else {
                                cropIntent.putExtra("imagePath", redoStack.peek());
                            }
                            // Result code 1111 returns the cropped image path in the myResult
                            // extra.
                            startActivityForResult(cropIntent, 1111);
                            overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                        }

                        break;

                    case 1:

                        if (fbInterstitial.isAdLoaded()) {
                            fbInterstitial.show();
                        } else {

                            final Intent cropIntent = new Intent(getApplicationContext(), ManPhotoEditorCropActivity.class);
                            if (!undoStack.empty()) {
                                cropIntent.putExtra("imagePath", undoStack.peek());
                            } else {
                                cropIntent.putExtra("imagePath", redoStack.peek());
                            }
                            startActivityForResult(cropIntent, 1111);
                            overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                        }

                        break;

                    // Code 2 again decides between b0.i and opening crop directly by the result of
                    // b0.c().
                    case 2:
                        if (b0.c()) {
                            b0.i("Home_Screen");
                        } else {

                            final Intent cropIntent = new Intent(getApplicationContext(), ManPhotoEditorCropActivity.class);
                            if (!undoStack.empty()) {
                                cropIntent.putExtra("imagePath", undoStack.peek());
                            } else {
                                cropIntent.putExtra("imagePath", redoStack.peek());
                            }
                            startActivityForResult(cropIntent, 1111);
                            overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                        }
                        break;
                    case 3:
                        if (b0.d()) {
                            b0.j("Home_Screen");
                        } else {

                            final Intent cropIntent = new Intent(getApplicationContext(), ManPhotoEditorCropActivity.class);
                            if (!undoStack.empty()) {
                                cropIntent.putExtra("imagePath", undoStack.peek());
                            } else {
                                cropIntent.putExtra("imagePath", redoStack.peek());
                            }
                            startActivityForResult(cropIntent, 1111);
                            overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                        }
                        break;
                    case 4:
                        if (UnityAds.isReady(unityPlacementId)) {
                            UnityAds.show(activity);
                        } else {
                            final Intent cropIntent = new Intent(getApplicationContext(), ManPhotoEditorCropActivity.class);
                            if (!undoStack.empty()) {
                                cropIntent.putExtra("imagePath", undoStack.peek());
                            } else {
                                cropIntent.putExtra("imagePath", redoStack.peek());
                            }
                            startActivityForResult(cropIntent, 1111);
                            overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                        }
                        break;
                    case 5:
                        if (appnextInterstitial.isAdLoaded()) {
                            appnextInterstitial.showAd();
                        } else {

                            final Intent cropIntent = new Intent(getApplicationContext(), ManPhotoEditorCropActivity.class);
                            if (!undoStack.empty()) {
                                cropIntent.putExtra("imagePath", undoStack.peek());
                            } else {
                                cropIntent.putExtra("imagePath", redoStack.peek());
                            }
                            startActivityForResult(cropIntent, 1111);
                            overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                        }
                        break;

                    case 6:
                        // Crop opens from the close callback.
                        adColonyAd.t();
                        break;
                    // No ad loaded: the crop screen opens now.
                    case 7:
                        final Intent cropIntent = new Intent(getApplicationContext(), ManPhotoEditorCropActivity.class);
                        if (!undoStack.empty()) {
                            cropIntent.putExtra("imagePath", undoStack.peek());
                        } else {
                            cropIntent.putExtra("imagePath", redoStack.peek());
                        }
                        startActivityForResult(cropIntent, 1111);
                        overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                        break;
                    default:
                }
                break;

            case R.id.rel_btn_filter:
                // Header, middle area and banner slide up by the header height to make room for
                // the panel; the close paths set these translations back to 0.
                headerLayout.animate().translationY(-headerLayout.getHeight());
                bottomPanel.setVisibility(View.VISIBLE);
                bottomPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scal_up));
                toolbarLayout.setVisibility(View.GONE);
                // A new adapter on each opening makes the list read AppConfig.typeSymbol again for
                // its highlight.
                filterAdapter = new FilterAdapter();
                filterRecycler.setAdapter(filterAdapter);
                middleLayout.animate().translationY(-headerLayout.getHeight());
                bannerAdsLayout.animate().translationY(-headerLayout.getHeight());
                break;

            case R.id.filterDone:
                bottomPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scal_down));
                bottomPanel.setVisibility(View.GONE);
                headerLayout.animate().translationY(0);
                middleLayout.animate().translationY(0);
                bannerAdsLayout.animate().translationY(0);
                // Commits whatever the view shows, including the filter preview: the bitmap is
                // snapshotted to a PNG, its path pushed, and redoStack cleared.
                currentBitmap = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
                undoStack.push(saveSnapshot(getApplicationContext(), currentBitmap));
                redoStack.clear();
                mainImageView.setImageBitmap(currentBitmap);
                toolbarLayout.setVisibility(View.VISIBLE);
                toolbarLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scal_up));
                // Resets the highlight to Original for the next opening of the panel.
                AppConfig.typeSymbol = 0;
                updateUndoRedoIcons();
                break;
            case R.id.unDo:
                undo();
                break;
            case R.id.reDo:
                redo();
                break;
            case R.id.filterClose:
                cancelFilterPanel();

                break;

            case R.id.rel_save:

                showSaveDialog();
                break;

            case R.id.exit:
                // With the panel open, Exit acts like Close but decodes the top of undoStack on
                // the main thread and refits the container; otherwise it asks whether to leave.
                if (bottomPanel.getVisibility() == View.VISIBLE) {
                    bottomPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scal_down));
                    bottomPanel.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    middleLayout.animate().translationY(0);
                    bannerAdsLayout.animate().translationY(0);
                    AppConfig.typeSymbol = 0;
                    toolbarLayout.setVisibility(View.VISIBLE);
                    currentBitmap = BitmapFactory.decodeFile(undoStack.peek());
                    mainImageView.setImageBitmap(currentBitmap);
                    fitImageToScreen();
                } else
                    showExitDialog();
                break;
        }
    }

    /**
     * Gives each RelativeLayout child of the group the same width, screen width divided by
     * AppConfig.gridColumns but at least 75 dp, and full height. Example: 1080 px over 5 columns
     * is 216 px, below the 225 px minimum at density 3, so each item gets 225 px. The LinearLayout
     * params suit a LinearLayout parent such as bottomLinear.
     */
    public void setToolbarItemWidths(ViewGroup toolbarLayout) {
        int itemWidth;
        itemWidth = (AppConfig.getScreenWidth() / AppConfig.gridColumns);
        if (itemWidth <= AppConfig.dpToPx(75)) {
            itemWidth = AppConfig.dpToPx(75);
        }
        for (int i = 0; i < toolbarLayout.getChildCount(); i++) {
            if (toolbarLayout.getChildAt(i) instanceof RelativeLayout) {
                RelativeLayout cell = (RelativeLayout) toolbarLayout.getChildAt(i);
                cell.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Applies scalePercent to the stored image size; imageWidth and imageHeight must be set first,
     * as fitImageToScreen does.
     */
    public void recalculateScale() {
        scaledHeight = (scalePercent * imageHeight) / 100;
        scaledWidth = (scalePercent * imageWidth) / 100;
    }

    /**
     * Decodes a bitmap from the app's assets; returns null when the asset cannot be opened, and
     * decodeStream also gives null for data it cannot decode.
     */
    public static Bitmap loadAssetBitmap(Context context, String location) {
        Bitmap bitmap = null;
        try (InputStream istr = context.getAssets().open(location)) {
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Shows one card per filterNames entry, highlighting the index in AppConfig.typeSymbol and
     * attaching to each image a FilterItemClickListener built from this adapter and the item's
     * position.
     */
    public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

        /**
         * Highlight padding, 3 dp in pixels: 9 px at density 3.
         */
        int cardPadding = 0;
        final ManPhotoEditorMainActivity mainActivity = ManPhotoEditorMainActivity.this;

        @NonNull
        @Override
        public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycle_effect_img, viewGroup, false);
            return new FilterViewHolder(itemView);
        }

        public FilterAdapter() {
            cardPadding = (int) (3 * getResources().getDisplayMetrics().density);
        }

        @Override
        public void onBindViewHolder(@NonNull FilterViewHolder filterViewHolder, final int position) {
            // The card is reset first because recycled holders can still carry another position's
            // highlight; colour 0 is fully transparent.
            filterViewHolder.cardView.setCardBackgroundColor(0);
            filterViewHolder.cardView.setContentPadding(0, 0, 0, 0);
            if (position == AppConfig.typeSymbol) {
                filterViewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor(ManPhotoEditorMainActivity.this, R.color.black));
                filterViewHolder.cardView.setContentPadding(cardPadding, cardPadding, cardPadding, cardPadding);
            }
            // Thumbnail found by name, e.g. Gamma looks up drawable/gamma; getIdentifier returns 0
            // when no such drawable exists.
            int resourceID = getResources().getIdentifier("drawable/" + filterNames[position].toLowerCase(),
                    null, getPackageName());
            filterViewHolder.imageView.setImageResource(resourceID);
            filterViewHolder.titleView.setText(filterNames[position]);
            // A new listener on each bind carries the position this holder was bound to.
            filterViewHolder.imageView.setOnClickListener(new FilterItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return filterNames.length;
        }

        class FilterViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView titleView;
            CardView cardView;

            FilterViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.recycleImage);
                titleView = itemView.findViewById(R.id.txt_effect);
                cardView = itemView.findViewById(R.id.filter_rel);
            }
        }
    }

    /**
     * Layout manager for the filter list: scrollToPosition always goes to the first item whatever
     * position is asked for, while smoothScrollToPosition animates to the requested item at a
     * fixed speed.
     */
    public class MyCustomLayoutManager extends LinearLayoutManager {

        private Context context;

        public MyCustomLayoutManager(Context context) {
            super(context);
            // Kept for building the LinearSmoothScroller in smoothScrollToPosition.
            this.context = context;
        }

        @Override
        public void scrollToPosition(int position) {
            super.scrollToPosition(0);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView,
                        RecyclerView.State state, final int position) {
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // Direction comes from the layout manager, so the scroller moves toward the
                    // target item.
                    return MyCustomLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                // Returns milliseconds per pixel: at 480 dpi that is 350 / 480, about 0.73 ms, so
                // 1000 px take about 730 ms.
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // scroll speed: 350 ms per inch
                    return 350f / displayMetrics.densityDpi;
                }
            };
            // The caller's position is used here, unlike in scrollToPosition.
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Callbacks for Unity when it is code 4 in the waterfall: readiness marks it as the loaded ad,
     * an error moves on to the next network, and a finished ad performs the action stored in
     * pendingAction.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {
            // Dismissing is also done when the 3 s timer has already closed the dialog.
            loadingDialog.dismiss();
            adLoadedType = 4;
        }

        /**
         * Nothing is needed when playback starts; the requested action waits for the finish
         * callback.
         */
        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            // The finish state is not checked, so the action runs whether the ad was completed,
            // skipped or failed to play.
            switch (pendingAction) {
                case 1:
                    clearStickers();
                    imageContainer.invalidate();
                    Bitmap b = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
                    savedFile = saveBitmapToFile(b);
                    if (savedFile == null) break;
                    MediaScannerConnection.scanFile(ManPhotoEditorMainActivity.this, new String[]{savedFile.getAbsolutePath()}, null, null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Intent mediaScanIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(savedFile);
                        mediaScanIntent.setData(contentUri);
                        sendBroadcast(mediaScanIntent);
                    } else {
                        sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_MOUNTED,
                                Uri.parse("file://"
                                        + Environment
                                        .getExternalStorageDirectory())));
                    }
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_msg), Toast.LENGTH_SHORT).show();
                    final Intent intent = new Intent(ManPhotoEditorMainActivity.this, ManPhotoEditorSaveimageview.class);
                    intent.putExtra("path", savedFile.getAbsolutePath());
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                case 2:
                    // 2 came from maybeShowFilterAd: the counter restarts so the next ad comes
                    // after another full run of filter taps.
                    stickerPrefs.putInt("adFilterCnt", 0);
                    break;
                case 3:
                    final Intent smoothingIntent = new Intent(getApplicationContext(), ManPhotoEditorSkinSmoothningActivity.class);
                    if (!undoStack.empty()) {
                        smoothingIntent.putExtra("imagePath", undoStack.peek());
                    } else {
                        smoothingIntent.putExtra("imagePath", redoStack.peek());
                    }
                    startActivityForResult(smoothingIntent, 1010);
                    overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                    break;
                case 4:
                    final Intent cropIntent = new Intent(getApplicationContext(), ManPhotoEditorCropActivity.class);
                    if (!undoStack.empty()) {
                        cropIntent.putExtra("imagePath", undoStack.peek());
                    } else {
                        cropIntent.putExtra("imagePath", redoStack.peek());
                    }
                    startActivityForResult(cropIntent, 1111);
                    overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                    break;
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
            loadingDialog.dismiss();
            // The guard keeps the index from passing adNetworkCount; once it equals the count,
            // loadInterstitialAd does nothing and adLoadedType keeps its last value.
            if (interstitialIndex < adNetworkCount) {
                interstitialIndex++;
                loadInterstitialAd();
            }
        }
    }

    /**
     * Counts calls in the persistent adFilterCnt value and, on the call that finds it equal to
     * AppConfig.spanCount, tries the loaded interstitial. With spanCount 3, calls raise the
     * counter 0 to 1, 2, 3; the fourth finds 3 and shows the ad. The counter goes back to 0 in the
     * ad's close callback, or at once when no ad is ready.
     */
    public void maybeShowFilterAd() {
        // Set before the check so a shown ad's close callback resets the counter instead of
        // repeating an earlier save, crop or smoothing request.
        pendingAction = 2;
        if (stickerPrefs.getInt("adFilterCnt") == AppConfig.spanCount) {
            switch (adLoadedType) {
                // When the loaded network's ad is not ready the counter resets anyway, so the next
                // chance again comes spanCount + 1 calls later.
                case 0:
                    if (admobInterstitial.isLoaded()) {
                        admobInterstitial.show();
                    } else {
                        stickerPrefs.putInt("adFilterCnt", 0);

                    }

                    break;

                case 1:

                    if (fbInterstitial.isAdLoaded()) {
                        fbInterstitial.show();
                    } else {
                        stickerPrefs.putInt("adFilterCnt", 0);
                    }

                    break;
                case 2:
                    if (b0.c()) {
                        b0.i("Home_Screen");
                    } else {
                        stickerPrefs.putInt("adFilterCnt", 0);

                    }
                    break;
                case 3:
                    if (b0.d()) {
                        b0.j("Home_Screen");
                    } else {
                        stickerPrefs.putInt("adFilterCnt", 0);

                    }
                    break;
                case 4:
                    if (UnityAds.isReady(unityPlacementId)) {
                        UnityAds.show(activity);
                    } else {
                        stickerPrefs.putInt("adFilterCnt", 0);

                    }

                    break;
                case 5:
                    if (appnextInterstitial.isAdLoaded()) {
                        appnextInterstitial.showAd();
                    } else {
                        stickerPrefs.putInt("adFilterCnt", 0);

                    }
                    break;

                case 6:
                    adColonyAd.t();
                case 7:
                    stickerPrefs.putInt("adFilterCnt", 0);

                    break;
                default:
            }
        } else {
            // Below the threshold only the counter moves; no ad is touched.
            stickerPrefs.putInt("adFilterCnt", stickerPrefs.getInt("adFilterCnt") + 1);
        }
    }

    /**
     * Chooses the _u drawables when an action is unavailable: undo needs at least two paths
     * because the bottom one is never popped, redo needs at least one.
     */
    private void updateUndoRedoIcons() {
        if (undoStack.size() <= 1) {
            undoIcon.setImageResource(R.drawable.undo_u);
        } else {
            undoIcon.setImageResource(R.drawable.undo);
        }
        if (redoStack.size() < 1) {
            redoIcon.setImageResource(R.drawable.redo_u);
        } else {
            redoIcon.setImageResource(R.drawable.redo);
        }
    }

    /**
     * Adds a standard-size AdMob banner for bannerAdmobId to its container and requests an ad; no
     * listener is set, so a failed load does not advance bannerIndex.
     */
    private void loadAdMobBanner() {
        LinearLayout container = findViewById(R.id.banner_container_admob);
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getApplicationContext());
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(bannerAdmobId);
        container.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Appnext banner for appnextId; an exception during setup shows a short toast and is logged.
     */
    private void loadAppnextBanner() {
        try {
            LinearLayout container = findViewById(R.id.banner_container_appnext);
            BaseBannerView appnextBannerView = new BannerView(getApplicationContext());
            appnextBannerView.setBannerSize(BannerSize.BANNER);
            appnextBannerView.setPlacementId(appnextId);
            container.addView(appnextBannerView);
            BannerAdRequest banner = new BannerAdRequest();
            appnextBannerView.loadAd(banner);
        } catch (Exception e) {
            Toast.makeText(activity, "ads Not Loaded", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Facebook 50 dp banner for bannerFbId, added to its container before loadAd; exceptions are
     * only logged.
     */
    private void loadFacebookBanner() {
        try {
            AdView adViewHeader = new AdView(this, bannerFbId, AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainerHeader = findViewById(R.id.banner_container_fb);
            adContainerHeader.addView(adViewHeader);
            adViewHeader.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // loads the banner of the network at bannerIndex; on failure the next network is tried
    private void loadBannerAds() {
        // Example with the order "2,0" and count 2: index 0 loads the code-2 banner; if that fails
        // the index becomes 1 and AdMob loads. Had code 2 been last, the index would reach 2 and
        // nothing more would be tried.
        if (bannerIndex < bannerNetworkCount) {
            Log.e("banner list", String.valueOf(bannerOrder[bannerIndex]));
            if (bannerOrder[bannerIndex] == 0) {
                loadAdMobBanner();
            } else if (bannerOrder[bannerIndex] == 1) {
                loadFacebookBanner();

            } else if (bannerOrder[bannerIndex] == 2) {
                b0.b(ManPhotoEditorMainActivity.this, appKey, b0.a_2.BANNER);
                final FrameLayout ironBannerCont = findViewById(R.id.banner_container_ironsrc);
                final c0 ironBanner = b0.a(ManPhotoEditorMainActivity.this, v.d);
                // Inserted at child index 0 with full width and wrapped height, so it sits beneath
                // any other children of the frame.
                ironBannerCont.addView(ironBanner, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                ironBanner.setBannerListener(new d.e.d.g1.a_2() {
                    @Override
                    public void a(d.e.d.d1.c_2 error) {
                        // The failure callback posts to the UI thread before touching views, then
                        // removes the failed banner and tries the next code in bannerOrder.
                        ManPhotoEditorMainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ironBannerCont.removeAllViews();
                                if (bannerIndex < bannerNetworkCount) {
                                    bannerIndex++;
                                    loadBannerAds();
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
                b0.e(ironBanner);

            } else if (bannerOrder[bannerIndex] == 3) {
                loadAppnextBanner();
            }
        }
    }

    // loads the interstitial of the network at interstitialIndex; on failure the next network is tried
    private void loadInterstitialAd() {
        // Every branch creates that network's ad and registers callbacks in one pattern: a load
        // callback closes loadingDialog and stores the network's code in adLoadedType, failure
        // callbacks increment interstitialIndex and call this method again, and a close callback
        // performs pendingAction. No code here requests a new interstitial after one is shown.
        if (interstitialIndex < adNetworkCount) {
            Log.e("savedlist", String.valueOf(interstitialOrder[interstitialIndex]));
            if (interstitialOrder[interstitialIndex] == 0) {
                admobInterstitial = new InterstitialAd(ManPhotoEditorMainActivity.this);
                admobInterstitial.setAdUnitId(interAdmobId);
                AdRequest adRequest = new AdRequest.Builder().build();
                admobInterstitial.loadAd(adRequest);
                admobInterstitial.setAdListener(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        if (interstitialIndex < adNetworkCount) {
                            interstitialIndex++;
                            loadInterstitialAd();
                        }
                    }

                    // Marks AdMob as the ad the adLoadedType switches should show.
                    @Override
                    public void onAdLoaded() {
                        loadingDialog.dismiss();
                        adLoadedType = 0;
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdOpened() {

                    }

                    // The action requested before the ad was shown runs only after it closes;
                    // pendingAction 0, the value before any request, matches no case and does
                    // nothing.
                    @Override
                    public void onAdClosed() {
                        switch (pendingAction) {
                            case 1:
                                clearStickers();
                                imageContainer.invalidate();
                                Bitmap b = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
                                savedFile = saveBitmapToFile(b);
                                if (savedFile == null) break;
                                MediaScannerConnection.scanFile(ManPhotoEditorMainActivity.this, new String[]{savedFile.getAbsolutePath()}, null, null);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    Intent mediaScanIntent = new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri contentUri = Uri.fromFile(savedFile);
                                    mediaScanIntent.setData(contentUri);
                                    sendBroadcast(mediaScanIntent);
                                } else {
                                    sendBroadcast(new Intent(
                                            Intent.ACTION_MEDIA_MOUNTED,
                                            Uri.parse("file://"
                                                    + Environment
                                                    .getExternalStorageDirectory())));
                                }
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_msg), Toast.LENGTH_SHORT).show();
                                final Intent intent = new Intent(ManPhotoEditorMainActivity.this, ManPhotoEditorSaveimageview.class);
                                intent.putExtra("path", savedFile.getAbsolutePath());
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                break;
                            case 2:
                                stickerPrefs.putInt("adFilterCnt", 0);
                                break;
                            // 3 opens skin smoothing with the top committed path, as the direct
                            // branch in onClick does.
                            case 3:
                                final Intent smoothingIntent = new Intent(getApplicationContext(), ManPhotoEditorSkinSmoothningActivity.class);
                                if (!undoStack.empty()) {
                                    smoothingIntent.putExtra("imagePath", undoStack.peek());
                                } else {
                                    smoothingIntent.putExtra("imagePath", redoStack.peek());
                                }
                                startActivityForResult(smoothingIntent, 1010);
                                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                                break;
                            // 4 opens the crop screen the same way.
                            case 4:
                                final Intent cropIntent = new Intent(getApplicationContext(), ManPhotoEditorCropActivity.class);
                                if (!undoStack.empty()) {
                                    cropIntent.putExtra("imagePath", undoStack.peek());
                                } else {
                                    cropIntent.putExtra("imagePath", redoStack.peek());
                                }
                                startActivityForResult(cropIntent, 1111);
                                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                                break;
                        }
                    }
                });
            } else if (interstitialOrder[interstitialIndex] == 1) {
                // Built with the activity field, which onCreate sets before this method first
                // runs.
                fbInterstitial = new com.facebook.ads.InterstitialAd(activity, interFbId);

                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    // Dismissal is Facebook's close event; it runs the same pendingAction switch
                    // as the AdMob close callback.
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        switch (pendingAction) {
                            case 1:
                                clearStickers();
                                imageContainer.invalidate();
                                Bitmap b = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
                                savedFile = saveBitmapToFile(b);
                                if (savedFile == null) break;
                                MediaScannerConnection.scanFile(ManPhotoEditorMainActivity.this, new String[]{savedFile.getAbsolutePath()}, null, null);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    Intent mediaScanIntent = new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri contentUri = Uri.fromFile(savedFile);
                                    mediaScanIntent.setData(contentUri);
                                    sendBroadcast(mediaScanIntent);
                                } else {
                                    sendBroadcast(new Intent(
                                            Intent.ACTION_MEDIA_MOUNTED,
                                            Uri.parse("file://"
                                                    + Environment
                                                    .getExternalStorageDirectory())));
                                }
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_msg), Toast.LENGTH_SHORT).show();
                                final Intent intent = new Intent(ManPhotoEditorMainActivity.this, ManPhotoEditorSaveimageview.class);
                                intent.putExtra("path", savedFile.getAbsolutePath());
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                break;
                            case 2:
                                stickerPrefs.putInt("adFilterCnt", 0);
                                break;
                            case 3:
                                final Intent smoothingIntent = new Intent(getApplicationContext(), ManPhotoEditorSkinSmoothningActivity.class);
                                if (!undoStack.empty()) {
                                    smoothingIntent.putExtra("imagePath", undoStack.peek());
                                } else {
                                    smoothingIntent.putExtra("imagePath", redoStack.peek());
                                }
                                startActivityForResult(smoothingIntent, 1010);
                                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                                break;
                            case 4:
                                final Intent cropIntent = new Intent(getApplicationContext(), ManPhotoEditorCropActivity.class);
                                if (!undoStack.empty()) {
                                    cropIntent.putExtra("imagePath", undoStack.peek());
                                } else {
                                    cropIntent.putExtra("imagePath", redoStack.peek());
                                }
                                startActivityForResult(cropIntent, 1111);
                                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                                break;
                        }
                    }

                    // Any Facebook error moves the waterfall on to the next network.
                    @Override
                    public void onError(Ad ad, AdError error) {
                        if (interstitialIndex < adNetworkCount) {
                            interstitialIndex++;
                            loadInterstitialAd();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        loadingDialog.dismiss();
                        adLoadedType = 1;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };
                // The listener is passed inside the load config built here rather than through a
                // setter.
                fbInterstitial.loadAd(
                        fbInterstitial.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
            } else if (interstitialOrder[interstitialIndex] == 2) {
                b0.g(ironSourceListener);
                b0.b(ManPhotoEditorMainActivity.this, appKey, b0.a_2.INTERSTITIAL);
                b0.f();
                // In this k, a and d move to the next network, b records code 2 as loaded, and e
                // runs the pending action; f, g and i do nothing.
                b0.g(new k() {
                    @Override
                    public void a(d.e.d.d1.c_2 error) {
                        if (interstitialIndex < adNetworkCount) {
                            interstitialIndex++;
                            loadInterstitialAd();
                        }
                    }

                    @Override
                    public void b() {
                        loadingDialog.dismiss();
                        adLoadedType = 2;
                        Log.e("=========>case 2", "onCreate: ironintersize" + interstitialIndex + " size adnetworkfirst " + adNetworkCount);
                    }

                    @Override
                    public void d(d.e.d.d1.c_2 error) {
                        if (interstitialIndex < adNetworkCount) {
                            interstitialIndex++;
                            loadInterstitialAd();
                        }
                    }

                    @Override
                    public void e() {
                        switch (pendingAction) {
                            case 1:
                                clearStickers();
                                imageContainer.invalidate();
                                Bitmap b = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
                                savedFile = saveBitmapToFile(b);
                                if (savedFile == null) break;
                                MediaScannerConnection.scanFile(ManPhotoEditorMainActivity.this, new String[]{savedFile.getAbsolutePath()}, null, null);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    Intent mediaScanIntent = new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri contentUri = Uri.fromFile(savedFile);
                                    mediaScanIntent.setData(contentUri);
                                    sendBroadcast(mediaScanIntent);
                                } else {
                                    sendBroadcast(new Intent(
                                            Intent.ACTION_MEDIA_MOUNTED,
                                            Uri.parse("file://"
                                                    + Environment
                                                    .getExternalStorageDirectory())));
                                }
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_msg), Toast.LENGTH_SHORT).show();
                                final Intent intent = new Intent(ManPhotoEditorMainActivity.this, ManPhotoEditorSaveimageview.class);
                                intent.putExtra("path", savedFile.getAbsolutePath());
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                break;
                            case 2:
                                stickerPrefs.putInt("adFilterCnt", 0);
                                break;
                            case 3:
                                final Intent smoothingIntent = new Intent(getApplicationContext(), ManPhotoEditorSkinSmoothningActivity.class);
                                if (!undoStack.empty()) {
                                    smoothingIntent.putExtra("imagePath", undoStack.peek());
                                } else {
                                    smoothingIntent.putExtra("imagePath", redoStack.peek());
                                }
                                startActivityForResult(smoothingIntent, 1010);
                                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                                break;
                            case 4:
                                final Intent cropIntent = new Intent(getApplicationContext(), ManPhotoEditorCropActivity.class);
                                if (!undoStack.empty()) {
                                    cropIntent.putExtra("imagePath", undoStack.peek());
                                } else {
                                    cropIntent.putExtra("imagePath", redoStack.peek());
                                }
                                startActivityForResult(cropIntent, 1111);
                                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                                break;
                        }
                    }

                    @Override
                    public void f() {

                    }

                    @Override
                    public void g() {

                    }

                    @Override
                    public void i() {

                    }
                });
            } else if (interstitialOrder[interstitialIndex] == 3) {
                b0.h(offerwallListener);
                b0.b(ManPhotoEditorMainActivity.this, appKey, b0.a_2.OFFERWALL);
                // In this p, k and q move to the next network, r records code 3 as loaded whatever
                // its boolean argument, l runs the pending action, and p always returns true.
                b0.h(new p() {
                    @Override
                    public void k(d.e.d.d1.c_2 error) {
                        if (interstitialIndex < adNetworkCount) {
                            interstitialIndex++;
                            loadInterstitialAd();
                        }
                    }

                    @Override
                    public void l() {
                        switch (pendingAction) {
                            case 1:
                                clearStickers();
                                imageContainer.invalidate();
                                Bitmap b = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
                                savedFile = saveBitmapToFile(b);
                                if (savedFile == null) break;
                                MediaScannerConnection.scanFile(ManPhotoEditorMainActivity.this, new String[]{savedFile.getAbsolutePath()}, null, null);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    Intent mediaScanIntent = new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri contentUri = Uri.fromFile(savedFile);
                                    mediaScanIntent.setData(contentUri);
                                    sendBroadcast(mediaScanIntent);
                                } else {
                                    sendBroadcast(new Intent(
                                            Intent.ACTION_MEDIA_MOUNTED,
                                            Uri.parse("file://"
                                                    + Environment
                                                    .getExternalStorageDirectory())));
                                }
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_msg), Toast.LENGTH_SHORT).show();
                                final Intent intent = new Intent(ManPhotoEditorMainActivity.this, ManPhotoEditorSaveimageview.class);
                                intent.putExtra("path", savedFile.getAbsolutePath());
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                break;
                            case 2:
                                stickerPrefs.putInt("adFilterCnt", 0);
                                break;
                            case 3:
                                final Intent smoothingIntent = new Intent(getApplicationContext(), ManPhotoEditorSkinSmoothningActivity.class);
                                if (!undoStack.empty()) {
                                    smoothingIntent.putExtra("imagePath", undoStack.peek());
                                } else {
                                    smoothingIntent.putExtra("imagePath", redoStack.peek());
                                }
                                startActivityForResult(smoothingIntent, 1010);
                                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                                break;
                            case 4:
                                final Intent cropIntent = new Intent(getApplicationContext(), ManPhotoEditorCropActivity.class);
                                if (!undoStack.empty()) {
                                    cropIntent.putExtra("imagePath", undoStack.peek());
                                } else {
                                    cropIntent.putExtra("imagePath", redoStack.peek());
                                }
                                startActivityForResult(cropIntent, 1111);
                                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                                break;
                        }
                    }

                    @Override
                    public void n() {

                    }

                    @Override
                    public boolean p(int amount, int total, boolean flag) {
                        return true;
                    }

                    @Override
                    public void q(d.e.d.d1.c_2 error) {
                        if (interstitialIndex < adNetworkCount) {
                            interstitialIndex++;
                            loadInterstitialAd();
                        }
                    }

                    @Override
                    public void r(boolean available) {
                        loadingDialog.dismiss();
                        adLoadedType = 3;
                        Log.e("=========>case 3", "onCreate: ironoffersize" + interstitialIndex + " size adnetworkfirst " + adNetworkCount);
                    }
                });
            } else if (interstitialOrder[interstitialIndex] == 4) {
                // Code 4 only adds a new UnityAdsListener and initializes Unity with unityGameId;
                // readiness and errors then arrive through that listener.
                UnityAds.addListener(new UnityAdsListener());
                UnityAds.initialize(this, unityGameId, true);
            } else if (interstitialOrder[interstitialIndex] == 5) {
                // Code 5 creates the Appnext interstitial and starts loading; the callbacks set
                // below record code 5, run pendingAction on close, or advance on error.
                appnextInterstitial = new Interstitial(ManPhotoEditorMainActivity.this, appnextId);
                appnextInterstitial.loadAd();
                appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                    @Override
                    public void adLoaded(String bannerId, AppnextAdCreativeType appnextAdCreativeType) {
                        loadingDialog.dismiss();
                        adLoadedType = 5;
                    }
                });
                appnextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
                    @Override
                    public void adOpened() {

                    }
                });
                appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
                    @Override
                    public void adClicked() {

                    }
                });
                appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                    @Override
                    public void onAdClosed() {
                        switch (pendingAction) {
                            case 1:
                                clearStickers();
                                imageContainer.invalidate();
                                Bitmap b = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
                                savedFile = saveBitmapToFile(b);
                                if (savedFile == null) break;
                                MediaScannerConnection.scanFile(ManPhotoEditorMainActivity.this, new String[]{savedFile.getAbsolutePath()}, null, null);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    Intent mediaScanIntent = new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri contentUri = Uri.fromFile(savedFile);
                                    mediaScanIntent.setData(contentUri);
                                    sendBroadcast(mediaScanIntent);
                                } else {
                                    sendBroadcast(new Intent(
                                            Intent.ACTION_MEDIA_MOUNTED,
                                            Uri.parse("file://"
                                                    + Environment
                                                    .getExternalStorageDirectory())));
                                }
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_msg), Toast.LENGTH_SHORT).show();
                                final Intent intent = new Intent(ManPhotoEditorMainActivity.this, ManPhotoEditorSaveimageview.class);
                                intent.putExtra("path", savedFile.getAbsolutePath());
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                break;
                            case 2:
                                stickerPrefs.putInt("adFilterCnt", 0);
                                break;
                            case 3:
                                final Intent smoothingIntent = new Intent(getApplicationContext(), ManPhotoEditorSkinSmoothningActivity.class);
                                if (!undoStack.empty()) {
                                    smoothingIntent.putExtra("imagePath", undoStack.peek());
                                } else {
                                    smoothingIntent.putExtra("imagePath", redoStack.peek());
                                }
                                startActivityForResult(smoothingIntent, 1010);
                                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                                break;
                            case 4:
                                final Intent cropIntent = new Intent(getApplicationContext(), ManPhotoEditorCropActivity.class);
                                if (!undoStack.empty()) {
                                    cropIntent.putExtra("imagePath", undoStack.peek());
                                } else {
                                    cropIntent.putExtra("imagePath", redoStack.peek());
                                }
                                startActivityForResult(cropIntent, 1111);
                                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                                break;
                        }
                    }
                });
                appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
                    @Override
                    public void adError(String errorMessage) {
                        if (interstitialIndex < adNetworkCount) {
                            interstitialIndex++;
                            loadInterstitialAd();
                        }
                    }
                });
            } else if (interstitialOrder[interstitialIndex] == 6) {
                // Code 6 configures AdColony with both ids and then requests an interstitial for
                // the zone; the listener's i keeps the ad in adColonyAd so the switches can call t
                // on it, d runs pendingAction, and an unfilled request advances the waterfall.
                AdColony.configure(this, adColonyInterId, adColonyZoneId);
                AdColonyInterstitialListener adColonyListener = new AdColonyInterstitialListener() {
                    @Override
                    public void d(AdColonyInterstitial ad) {
                        super.d(ad);
                        switch (pendingAction) {
                            case 1:
                                clearStickers();
                                imageContainer.invalidate();
                                Bitmap b = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
                                savedFile = saveBitmapToFile(b);
                                if (savedFile == null) break;
                                MediaScannerConnection.scanFile(ManPhotoEditorMainActivity.this, new String[]{savedFile.getAbsolutePath()}, null, null);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    Intent mediaScanIntent = new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri contentUri = Uri.fromFile(savedFile);
                                    mediaScanIntent.setData(contentUri);
                                    sendBroadcast(mediaScanIntent);
                                } else {
                                    sendBroadcast(new Intent(
                                            Intent.ACTION_MEDIA_MOUNTED,
                                            Uri.parse("file://"
                                                    + Environment
                                                    .getExternalStorageDirectory())));
                                }
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_msg), Toast.LENGTH_SHORT).show();
                                final Intent intent = new Intent(ManPhotoEditorMainActivity.this, ManPhotoEditorSaveimageview.class);
                                intent.putExtra("path", savedFile.getAbsolutePath());
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                break;
                            case 2:
                                stickerPrefs.putInt("adFilterCnt", 0);
                                break;
                            case 3:
                                final Intent smoothingIntent = new Intent(getApplicationContext(), ManPhotoEditorSkinSmoothningActivity.class);
                                if (!undoStack.empty()) {
                                    smoothingIntent.putExtra("imagePath", undoStack.peek());
                                } else {
                                    smoothingIntent.putExtra("imagePath", redoStack.peek());
                                }
                                startActivityForResult(smoothingIntent, 1010);
                                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                                break;
                            case 4:
                                final Intent cropIntent = new Intent(getApplicationContext(), ManPhotoEditorCropActivity.class);
                                if (!undoStack.empty()) {
                                    cropIntent.putExtra("imagePath", undoStack.peek());
                                } else {
                                    cropIntent.putExtra("imagePath", redoStack.peek());
                                }
                                startActivityForResult(cropIntent, 1111);
                                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                                break;
                        }
                    }

                    @Override
                    public void i(AdColonyInterstitial ad) {
                        // Stored before adLoadedType changes, because case 6 in the switches calls
                        // t on this object.
                        adColonyAd = ad;
                        loadingDialog.dismiss();
                        adLoadedType = 6;
                    }

                    @Override
                    public void onRequestNotFilled(AdColonyZone zone) {
                        super.onRequestNotFilled(zone);
                        if (interstitialIndex < adNetworkCount) {
                            interstitialIndex++;
                            loadInterstitialAd();
                        }
                    }

                };
                AdColony.requestInterstitial(adColonyZoneId, adColonyListener);
            }

        }

    }

    /**
     * Reads the ad configuration from default SharedPreferences, inflates the layout, shows the
     * wait dialog, binds views, loads the image from the picture extra as the first undo entry,
     * then starts banner and interstitial loading. Order matters: bindViews needs setContentView,
     * and the ad loaders use the parsed ids and orders and close loadingDialog, which must already
     * exist.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        adNetworkOrder = prefs.getString("str_adnetwork_edit", "");
        bannerPriority = prefs.getString("str_banner_priority", "");
        adNetworkCount = prefs.getInt("len_adnetwork_edit", 0);
        bannerNetworkCount = prefs.getInt("len_banner_priority", 0);
        // Parses the first adNetworkCount comma-separated integers, e.g. "4,0,6" with length 3
        // gives {4, 0, 6, 0, ...}. A length above 10, fewer tokens than the length, or a
        // non-numeric token throws here.
        StringTokenizer networkTokens = new StringTokenizer(adNetworkOrder, ",");
        for (int index = 0; index < adNetworkCount; index++) {
            interstitialOrder[index] = Integer.parseInt(networkTokens.nextToken());
        }
        // Same parsing for the banner order, also limited to 10 entries.
        StringTokenizer bannerTokens = new StringTokenizer(bannerPriority, ",");
        for (int index = 0; index < bannerNetworkCount; index++) {
            bannerOrder[index] = Integer.parseInt(bannerTokens.nextToken());
        }
        // Each id falls back to an empty string when its preference is missing.
        adColonyInterId = prefs.getString("inter_adcolony", "");
        adColonyZoneId = prefs.getString("zoneid_adcolony", "");
        appnextId = prefs.getString("appnext_id","");
        interAdmobId = prefs.getString("inter_admob","");

        interFbId = prefs.getString("inter_fbads","");
        appKey = prefs.getString("appkey","");
        bannerAdmobId = prefs.getString("banner_admob","");
        bannerFbId = prefs.getString("banner_fbads","");
        unityGameId = prefs.getString("unity_id", "");
        unityPlacementId = prefs.getString("placementidunity", "");
        setContentView(R.layout.man_photo_editor_activity_main);
        activity = this;
        density = getResources().getDisplayMetrics().density;
        // Created before any ad loading starts, since every interstitial load callback dismisses
        // it.
        loadingDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        loadingDialog.setMessage("please wait...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // Closes the dialog after 3000 ms if no ad load has closed it yet, so the screen is not
        // left blocked when every network fails.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        }, 3000);
        pendingAction = 0;
        stickerPrefs = new StickerPrefs(this);
        intentExtras = getIntent().getExtras();
        bindViews();
        // Without extras the history starts empty and currentBitmap stays null until a picker
        // result arrives.
        if (intentExtras != null) {
            currentPath = intentExtras.getString("picture");
            currentBitmap = BitmapFactory.decodeFile(currentPath);
            // The incoming file itself becomes the bottom of undoStack, so undo can always return
            // to it.
            undoStack.push(currentPath);
            mainImageView.setImageBitmap(currentBitmap);
            fitImageToScreen();
        }
        layoutManager = new MyCustomLayoutManager(getApplicationContext());
        filterRecycler.setLayoutManager(layoutManager);
        updateUndoRedoIcons();
        // Sizes the tool buttons in bottomLinear; the params set here replace those from the
        // layout file.
        setToolbarItemWidths(bottomLinear);
        // Appnext is initialised before the loaders below, which may create Appnext banners and
        // interstitials.
        Appnext.init(activity);
        loadBannerAds();
        // Banners and interstitials load independently, each walking its own order list.
        loadInterstitialAd();
    }

    /**
     * Takes results from the picker (1) and the editor screens (1010 smoothing, 1111 crop, 2222
     * sticker, 2020 hairstyle). Each accepted result replaces currentBitmap, pushes a path onto
     * undoStack and clears redoStack. Afterwards, for any request code and even for a cancelled
     * result, the container is refitted and the icons refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && null != data) {

            final Uri selectedImage = data.getData();
            final String[] filePathColumn = { MediaStore.Images.Media.DATA };
            final Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // The file path is read from the MediaStore DATA column of the picked image; a
            // provider without that column or without a path in it gives no image.
            final int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(filePathColumn[0]);
            final String pickedPath = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
            if (cursor != null) {
                // The cursor is closed before the decode, whichever branch above ran.
                cursor.close();
            }
            // Decoding goes through BitmapScaler; a missing path and a failed decode both end in
            // the no_image toast.
            final Bitmap picked = pickedPath == null ? null : BitmapScaler.getInstance().decodeScaledBitmap(pickedPath);
            if (picked != null) {
                currentPath = pickedPath;
                currentBitmap = picked;
                mainImageView.setImageBitmap(currentBitmap);
                AppConfig.typeSymbol = 0;
                // Unlike the editor results, a picked image is copied into a private PNG snapshot
                // and that copy's path is pushed, so later edits start from the copy rather than
                // the gallery file.
                undoStack.push(saveSnapshot(getApplicationContext(), currentBitmap));
                redoStack.clear();
                Log.d("undoooooooooo", "1: " + undoStack.size() + "\n" + currentPath);

            } else {
                Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == 1010 && resultCode == RESULT_OK && null != data) {

            final String resultPath = data.getStringExtra("myResult");
            Log.d("checkandtest", resultPath);
            try {
                currentBitmap = BitmapFactory.decodeFile(resultPath);
                Log.d("checkandtest1111", currentBitmap+"");
                mainImageView.setImageBitmap(currentBitmap);
                // The editor's output file is pushed as it is, without a snapshot copy.
                undoStack.push(resultPath);
                redoStack.clear();

                Log.d("undoooooooooo", "1010" + undoStack.size() + "\n" + resultPath);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("checkandtest1111", e+"");
            }

        } else if (requestCode == 1111 && resultCode == RESULT_OK && null != data) {

            String resultPath = data.getStringExtra("myResult");
            currentBitmap = BitmapFactory.decodeFile(resultPath);
            undoStack.push(resultPath);
            redoStack.clear();
            Log.d("undoooooooooo", "1111" + undoStack.size() + "\n" + resultPath);
            mainImageView.setImageBitmap(currentBitmap);
            // Crop, sticker and hairstyle results also show bottomScroll and hide the support
            // action bar; smoothing results do neither.
            bottomScroll.setVisibility(View.VISIBLE);
            getSupportActionBar().hide();

        } else if (requestCode == 2222 && resultCode == RESULT_OK && null != data) {

            String resultPath = data.getStringExtra("myResult22");
            currentBitmap = BitmapFactory.decodeFile(resultPath);
            undoStack.push(resultPath);
            redoStack.clear();
            Log.d("undoooooooooo", "2222" + undoStack.size() + "\n" + resultPath);
            mainImageView.setImageBitmap(currentBitmap);
            bottomScroll.setVisibility(View.VISIBLE);
            getSupportActionBar().hide();

        }
        else if (requestCode == 2020 && resultCode == RESULT_OK && null != data) {

            String resultPath = data.getStringExtra("myResult22");
            currentBitmap = BitmapFactory.decodeFile(resultPath);
            undoStack.push(resultPath);
            redoStack.clear();
            Log.d("undoooooooooo", "2222" + undoStack.size() + "\n" + resultPath);
            mainImageView.setImageBitmap(currentBitmap);
            bottomScroll.setVisibility(View.VISIBLE);
            getSupportActionBar().hide();

        }

        // Runs for every request code and for cancelled results; with no bitmap it returns at
        // once.
        fitImageToScreen();
        updateUndoRedoIcons();
    }


}
