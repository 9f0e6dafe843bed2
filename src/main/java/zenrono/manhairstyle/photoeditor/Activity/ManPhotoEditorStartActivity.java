/*
 * Runs the start screen of a photo editor: the camera and gallery buttons produce an image file
 * path that is passed to ManPhotoEditorStartCropActivity, and other tiles open store pages or
 * share the app. In onCreate it reads ad settings from the default SharedPreferences, including a
 * comma-separated list of ad network codes. loadNextAdNetwork then walks that list one network at
 * a time and moves on only when a network reports a failure. Whichever network reports a loaded ad
 * stores its code in readyAdNetwork, and onBackPressed uses that code to show that ad or to go
 * straight to ManPhotoEditorBackActivity. The listener set up for each network has one callback
 * that opens ManPhotoEditorBackActivity and finishes this screen, so when an ad is ready, leaving
 * the screen goes through it.
 */
package zenrono.manhairstyle.photoeditor.Activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.smarteist.autoimageslider.DefaultSliderView;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderLayout;
import com.smarteist.autoimageslider.SliderView;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import app.sticker.AppConfig;
import app.sticker.ConnectionChecker;

import zenrono.manhairstyle.photoeditor.R;

import d.e.d.b0;
import d.e.d.g1.k;
import d.e.d.g1.p;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * The activity is its own View.OnClickListener, so every menu button and ad tile wired in
 * bindViews goes through the single onClick switch, keyed by view id.
 */
public class ManPhotoEditorStartActivity extends AppCompatActivity implements View.OnClickListener  {

    /**
     * Default shared preferences of the app. Every ad setting is read from it once, in onCreate,
     * and nothing is written back here.
     */
    private SharedPreferences prefs;
    /**
     * Comma-separated network codes in the order they are tried, from key str_adnetwork_start. For
     * example "2,0,4" tries code 2 first, then 0, then 4.
     */
    private String adNetworkStartList;
    private String bannerPriorityList;
    /**
     * Number of tokens to read from adNetworkStartList, from len_adnetwork_start. It must not
     * exceed the 10 slots of adNetworkOrder or the number of tokens actually in the list.
     */
    int adNetworkCount;
    /**
     * Same rule as adNetworkCount, applied to bannerPriorityList and bannerPriorityOrder.
     */
    int bannerPriorityCount;

    /**
     * Checked before any store page is opened. When it reports no connection, those clicks do
     * nothing and show no message.
     */
    ConnectionChecker connectionChecker;
    Button btnCamera,btnGallery,btnMore,btnShare;
    Button installButton0,installButton1,installButton2,installButton3,installButton4,installButton5,installButton6,installButton7,installButton8,installButton9,installButton00;
    LinearLayout adViewLayout1,adViewLayout2,adViewLayout3,adViewLayout4,adViewLayout5,adViewLayout6,adViewLayout7,adViewLayout8,adViewLayout9;
    LinearLayout adViewLayout00,adViewLayout0;
    SliderLayout bannerSlider;
    /**
     * The two request codes let onActivityResult tell a gallery pick apart from a camera capture.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_CAMERA_IMAGE = 2;
    /**
     * Absolute path of the file the camera writes into. createImageFile sets it,
     * onSaveInstanceState keeps it across recreation, and the camera branch of onActivityResult
     * hands it to the crop screen.
     */
    String photoPath;

    /**
     * The same key is passed to b0.b for both code 2 and code 3.
     */
    String ironSourceAppKey;
    k ironSourceListener;

    String appnextPlacementId;
    Interstitial appnextInterstitial;

    String adColonyInterstitialId;
    String adColonyZoneId;
    /**
     * Holds the interstitial handed to the listener's i callback; case 6 of onBackPressed calls
     * it.
     */
    AdColonyInterstitial adColonyAd;

    String facebookPlacementId;
    private com.facebook.ads.InterstitialAd facebookInterstitial;

    String admobUnitId;
    private InterstitialAd admobInterstitial;

    p offerwallListener;

    private String unityGameId;
    private String unityPlacementId;

    /**
     * Network codes in try order: 0 InterstitialAd, 1 com.facebook.ads.InterstitialAd, 2 and 3 the
     * b0 calls, 4 UnityAds, 5 the Appnext Interstitial, 6 AdColony. There are 10 fixed slots, and
     * slots past adNetworkCount stay 0.
     */
    int adNetworkOrder[] = new int[10];
    int bannerPriorityOrder[] = new int[10];
    /**
     * Position in adNetworkOrder of the network now loading. Only failure callbacks advance it,
     * one step at a time, and it never moves back.
     */
    int adNetworkIndex = 0;
    /**
     * Code of the network that last reported a loaded ad, read by onBackPressed. The starting
     * value 7 means none has, so a back press goes straight to ManPhotoEditorBackActivity.
     */
    int readyAdNetwork = 7;

    String logTag = "StartActivity";

    /**
     * Starts loading the network at adNetworkIndex and attaches its listener; the listener's
     * failure callback advances the index and calls back in, forming a chain. Example with order
     * "1,5" and count 2: index 0 loads code 1, its onError moves to index 1 and loads code 5, and
     * its adError moves to index 2, where the call does nothing. readyAdNetwork then stays 7.
     */
    private void loadNextAdNetwork() {
        // Once the index reaches adNetworkCount the method does nothing, which ends the chain.
        // With an empty list this already holds on the first call from onCreate.
        if (adNetworkIndex < adNetworkCount) {
            Log.e("savedlist", String.valueOf(adNetworkOrder[adNetworkIndex]));
            // A code outside 0..6 matches no branch, so nothing loads, no failure callback fires,
            // and the chain stops at that entry.
            if (adNetworkOrder[adNetworkIndex] == 0) {
                // A fresh InterstitialAd is created for each attempt with this code, and the field
                // is replaced, which is the object onBackPressed case 0 checks.
                admobInterstitial = new InterstitialAd(ManPhotoEditorStartActivity.this);
                admobInterstitial.setAdUnitId(admobUnitId);
                admobInterstitial.loadAd(new AdRequest.Builder().build());

                // Prepare an intersitial ad listener
                admobInterstitial.setAdListener(new AdListener() {
                    // Closing the shown ad is how this screen is left: it opens the back screen
                    // with the same slide animation as a direct back press and finishes this
                    // activity.
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(getApplicationContext(), ManPhotoEditorBackActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                        finish();

                    }

                    @Override
                    public void onAdLoaded() {
                        // Recording the code here is what makes onBackPressed pick this network.
                        // It still checks isLoaded before calling show.
                        readyAdNetwork = 0;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        Log.e(logTag, "Admob ad fail to load.");
                        // The guard holds whenever this network sits at adNetworkIndex, so the
                        // index moves one step and the next code is tried. Once the index reaches
                        // adNetworkCount, the check at the top of loadNextAdNetwork stops the
                        // chain.
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex = adNetworkIndex + 1;
                            loadNextAdNetwork();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClicked() {

                    }
                });

            }

            else if (adNetworkOrder[adNetworkIndex] == 1) {

                // Built with facebookPlacementId, which is an empty string when the preference key
                // is missing.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(this, facebookPlacementId);

                com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Same exit as the other networks: open the back screen, slide, finish.
                        Intent intent = new Intent(getApplicationContext(), ManPhotoEditorBackActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                        finish();
                    }

                    @Override
                    public void onError(Ad ad, AdError error) {
                        // Any load error advances the chain exactly like the code 0 failure path.
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex = adNetworkIndex + 1;
                            loadNextAdNetwork();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Lets case 1 of onBackPressed call show after confirming isAdLoaded.
                        readyAdNetwork = 1;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };

                // The listener travels inside the load config built here, so it is attached before
                // the load begins.
                facebookInterstitial.loadAd(
                        facebookInterstitial.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());

            }

            else if (adNetworkOrder[adNetworkIndex] == 2) {

                // b0.g receives two listeners here, ironSourceListener first and then the
                // anonymous k below. The anonymous k sets code 2 in b(), opens the back screen in
                // e(), and advances the chain in a() and d().
                b0.g(ironSourceListener);
                b0.b(ManPhotoEditorStartActivity.this, ironSourceAppKey, b0.a_2.INTERSTITIAL);
                b0.f();

                b0.g(new k() {
                    @Override
                    public void f() {
                    }

                    @Override
                    public void i() {
                    }

                    @Override
                    public void g() {
                    }

                    /**
                     * Ad closed: continue to the back screen
                     */
                    @Override
                    public void e() {
                        Intent intent = new Intent(getApplicationContext(), ManPhotoEditorBackActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                        finish();
                    }

                    /**
                     * Ad ready to be shown
                     */
                    @Override
                    public void b() {
                        // The only place that sets code 2. onBackPressed then calls b0.i only
                        // while b0.c() returns true.
                        readyAdNetwork = 2;
                        Log.e("=========>case 2", "onCreate: ironintersize" + adNetworkIndex + " size adnetworkfirst " + adNetworkCount);
                    }

                    @Override
                    public void d(d.e.d.d1.c_2 ironsourceError) {
                        // Both d and a advance the chain, so whichever of them fires ends this
                        // network's turn.
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex = adNetworkIndex + 1;
                            loadNextAdNetwork();
                        }
                    }

                    @Override
                    public void a(d.e.d.d1.c_2 ironsourceError) {
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex = adNetworkIndex + 1;
                            loadNextAdNetwork();
                        }
                    }
                });
            }

            else if (adNetworkOrder[adNetworkIndex] == 3) {

                // Code 3 follows the same pattern with a p listener: r sets the code, k and q
                // advance the chain, and l opens the back screen.
                b0.h(offerwallListener);
                b0.b(ManPhotoEditorStartActivity.this, ironSourceAppKey, b0.a_2.OFFERWALL);

                b0.h(new p() {
                    /**
                     * Offerwall ready to be shown
                     */
                    @Override
                    public void r(boolean available) {
                        // Code 3 is set whatever value the available flag carries.
                        readyAdNetwork = 3;
                        Log.e("=========>case 3", "onCreate: ironoffersize" + adNetworkIndex + " size adnetworkfirst " + adNetworkCount);
                    }

                    @Override
                    public boolean p(int amount, int total, boolean flag) {
                        return true;
                    }

                    @Override
                    public void k(d.e.d.d1.c_2 ironsourceError) {
                        // Advances the chain exactly as the other failure paths do.
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex = adNetworkIndex + 1;
                            loadNextAdNetwork();
                        }
                    }

                    @Override
                    public void q(d.e.d.d1.c_2 ironsourceError) {
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex = adNetworkIndex + 1;
                            loadNextAdNetwork();
                        }
                    }

                    /**
                     * Offerwall closed: continue to the back screen
                     */
                    @Override
                    public void l() {
                        // Exit path for code 3, identical to the other networks.
                        Intent intent = new Intent(getApplicationContext(), ManPhotoEditorBackActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                        finish();
                    }

                    @Override
                    public void n() {
                    }
                });
            }

            else if (adNetworkOrder[adNetworkIndex] == 4) {

                // Results for this code come through UnityAdsCallback. It sets code 4 when a
                // placement reports ready and advances the chain on error.
                UnityAdsCallback callback = new UnityAdsCallback();
                UnityAds.initialize(this, unityGameId, callback, true);

            }
            else if (adNetworkOrder[adNetworkIndex] == 5) {
                // appnextPlacementId is read in onCreate, and Appnext.init runs there before the
                // first loadNextAdNetwork call.
                appnextInterstitial = new Interstitial(ManPhotoEditorStartActivity.this, appnextPlacementId);
                appnextInterstitial.loadAd();

                appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                    @Override
                    public void adLoaded(String bannerId, AppnextAdCreativeType appnextAdCreativeType) {
                        // Lets case 5 of onBackPressed call showAd after checking isAdLoaded.
                        readyAdNetwork = 5;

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
                        Intent intent = new Intent(getApplicationContext(), ManPhotoEditorBackActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                        finish();
                    }
                });
                appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
                    @Override
                    public void adError(String errorMessage) {
                        // An Appnext error advances the chain in the same way as the other
                        // networks.
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex = adNetworkIndex + 1;
                            loadNextAdNetwork();
                        }
                    }
                });
            }
            else if (adNetworkOrder[adNetworkIndex] == 6) {

                // configure runs before requestInterstitial on every attempt with code 6, using
                // the two ids read from preferences.
                AdColony.configure(ManPhotoEditorStartActivity.this, adColonyInterstitialId, adColonyZoneId);
                AdColonyInterstitialListener adColonyListener = new AdColonyInterstitialListener() {
                    @Override
                    public void i(AdColonyInterstitial interstitial) {
                        // The delivered interstitial is kept so that onBackPressed case 6 can act
                        // on it later.
                        adColonyAd = interstitial;
                        readyAdNetwork = 6;
                    }

                    @Override
                    public void onRequestNotFilled(AdColonyZone zone) {
                        super.onRequestNotFilled(zone);
                        // An unfilled request counts as a failure and moves the chain to the next
                        // code.
                        if (adNetworkIndex < adNetworkCount) {
                            adNetworkIndex = adNetworkIndex + 1;
                            loadNextAdNetwork();
                        }
                    }

                    @Override
                    public void d(AdColonyInterstitial interstitial) {
                        super.d(interstitial);
                        // After the superclass call this override opens the back screen and
                        // finishes, like the other networks.
                        Intent intent = new Intent(getApplicationContext(), ManPhotoEditorBackActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                        finish();
                    }
                };

                // Requests on the same zone id passed to configure above.
                AdColony.requestInterstitial(adColonyZoneId, adColonyListener);

            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The restore comes first so that a camera capture begun before this activity was
        // recreated still has its path when onActivityResult runs.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            photoPath = savedInstanceState.getString("photoPath");

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Retrieving the saved ad network settings
        adNetworkStartList = prefs.getString("str_adnetwork_start", "");
        Log.e(logTag, "adnetwork start : " + adNetworkStartList);
        bannerPriorityList = prefs.getString("str_banner_priority", "");
        // Both counts default to 0, so with no saved settings both parse loops are skipped and
        // loadNextAdNetwork ends at once.
        adNetworkCount = prefs.getInt("len_adnetwork_start", 0);
        bannerPriorityCount = prefs.getInt("len_banner_priority", 0);

        StringTokenizer adNetworkTokens, bannerPriorityTokens;
        // Reads exactly adNetworkCount tokens. A count above 10, fewer tokens than the count, or a
        // token that is not an integer throws here. Example: "2,0,4" with count 3 gives
        // adNetworkOrder {2,0,4,0,...}.
        adNetworkTokens = new StringTokenizer(adNetworkStartList, ",");
        for (int i = 0; i < adNetworkCount; i++) {
            adNetworkOrder[i] = Integer.parseInt(adNetworkTokens.nextToken());
        }

        // Parsed under the same rules as the network list, into bannerPriorityOrder.
        bannerPriorityTokens = new StringTokenizer(bannerPriorityList, ",");
        for (int i = 0; i < bannerPriorityCount; i++) {
            bannerPriorityOrder[i] = Integer.parseInt(bannerPriorityTokens.nextToken());
        }
        // Each id defaults to an empty string when its preference key is missing.
        adColonyInterstitialId = prefs.getString("inter_adcolony", "");
        adColonyZoneId = prefs.getString("zoneid_adcolony", "");
        appnextPlacementId = prefs.getString("appnext_id", "");
        admobUnitId = prefs.getString("inter_admob", "");
        facebookPlacementId = prefs.getString("inter_fbads", "");
        ironSourceAppKey = prefs.getString("appkey", "");
        unityGameId = prefs.getString("unity_id", "");
        unityPlacementId = prefs.getString("placementidunity", "");


        setContentView(R.layout.man_photo_editor_activity_start);

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Created before the permission check, so it exists even when onCreate returns early.
        connectionChecker = new ConnectionChecker(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, when startPermissionActivity returns true, onCreate stops here.
            // Views, listeners, animations, the slider and ad loading are then all skipped for
            // this instance.
            if (RequestPermissionsActivity.startPermissionActivity(this))
                return;
        }

        // Must run before the pulse methods, which animate the install buttons it assigns.
        bindViews();

        pulseInstallButton0();
        pulseInstallButton00();
        pulseInstallButton1();
        pulseInstallButton2();
        pulseInstallButton3();
        pulseInstallButton4();
        pulseInstallButton5();
        pulseInstallButton6();
        pulseInstallButton7();
        pulseInstallButton8();
        pulseInstallButton9();

        // The slider is configured before setupBannerSlider adds its seven pages, and it advances
        // a page every 5 seconds.
        bannerSlider = findViewById(R.id.imageSlider);
        bannerSlider.setIndicatorAnimation(IndicatorAnimations.SWAP);
        bannerSlider.setSliderTransformAnimation(SliderAnimations.FADETRANSFORMATION);
        bannerSlider.setScrollTimeInSec(5);
        setupBannerSlider();

        Appnext.init(this);

        // The only call that starts the chain, at adNetworkIndex 0. Every later call comes from a
        // failure callback.
        loadNextAdNetwork();
    }

    /**
     * Opens AppConfig.developerStoreUrl only when connected. Otherwise the click is ignored
     * without a message.
     */
    private void openMoreApps() {
        if (connectionChecker.isConnected()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.developerStoreUrl));
                startActivity(intent);
            } catch (Exception e) {
                // Covers the case where no app can handle the view intent, so the click prints a
                // stack trace instead of crashing.
                e.printStackTrace();
            }
        }
    }

    //*********** share app ***********//
    private void shareApp() {
        // Shares text and an image together: the text is the app name, " Created By :", then
        // AppConfig.playStoreAppUrl followed by this package name.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");

        String applicationName = getString(R.string.app_name);
        String shareSubject = applicationName + " Created By :";

        String playStoreUrl = AppConfig.playStoreAppUrl + getPackageName();
        String shareBody = shareSubject + playStoreUrl;

        share.putExtra(Intent.EXTRA_TEXT, shareBody);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.banner_1);

        // insertImage writes banner_1 into the shared image store on every share and returns the
        // URL of the new entry. That URL is then parsed into the EXTRA_STREAM Uri.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(),
                bitmap, null, null);
        Uri imageUri = Uri.parse(path);

        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(share, "Share Image using"));
    }

    /**
     * Creates an empty file in app-specific external pictures storage and records its path in
     * photoPath as a side effect. createTempFile adds a generated part between "IMG_<timestamp>_"
     * and ".jpg", so two captures in the same second still get distinct files.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";

        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        photoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Assigns every button and layout by id. It routes the clicks of the four menu buttons and the
     * eleven ad tiles to onClick; the eleven install buttons get no listener and are only
     * animated.
     */
    private void bindViews() {

        btnCamera = findViewById(R.id.btn_camera);
        btnGallery = findViewById(R.id.btn_gallery);
        btnMore = findViewById(R.id.btn_more);
        btnShare = findViewById(R.id.btn_share);

        adViewLayout0 = findViewById(R.id.adView0);
        adViewLayout00 = findViewById(R.id.adView00);

        adViewLayout1 = findViewById(R.id.adView1);
        adViewLayout2 = findViewById(R.id.adView2);
        adViewLayout3 = findViewById(R.id.adView3);
        adViewLayout4 = findViewById(R.id.adView4);
        adViewLayout5 = findViewById(R.id.adView5);
        adViewLayout6 = findViewById(R.id.adView6);
        adViewLayout7 = findViewById(R.id.adView7);
        adViewLayout8 = findViewById(R.id.adView8);
        adViewLayout9 = findViewById(R.id.adView9);

        installButton0 = findViewById(R.id.instal0);
        installButton00 = findViewById(R.id.instal00);

        installButton1 = findViewById(R.id.install);
        installButton2 = findViewById(R.id.install2);
        installButton3 = findViewById(R.id.install3);
        installButton4 = findViewById(R.id.install4);
        installButton5 = findViewById(R.id.install5);
        installButton6 = findViewById(R.id.install6);
        installButton7 = findViewById(R.id.install7);
        installButton8 = findViewById(R.id.install8);
        installButton9 = findViewById(R.id.install9);

        btnCamera.setOnClickListener(this);
        btnGallery.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        btnShare.setOnClickListener(this);

        adViewLayout0.setOnClickListener(this);
        adViewLayout00.setOnClickListener(this);

        adViewLayout1.setOnClickListener(this);
        adViewLayout2.setOnClickListener(this);
        adViewLayout3.setOnClickListener(this);
        adViewLayout4.setOnClickListener(this);
        adViewLayout5.setOnClickListener(this);
        adViewLayout6.setOnClickListener(this);
        adViewLayout7.setOnClickListener(this);
        adViewLayout8.setOnClickListener(this);
        adViewLayout9.setOnClickListener(this);

    }

    /**
     * Cycles the background white, then R.color.green, then white over 2 seconds, without end.
     * ArgbEvaluator blends each color channel separately, whereas plain int interpolation would
     * pass through unrelated colors; at 1 second the background is exactly the green. REVERSE
     * replays the symmetric sequence backward, so each cycle looks the same.
     */
    private void pulseInstallButton0() {
        ObjectAnimator pulseAnimator = ObjectAnimator.ofInt(installButton0, "backgroundColor", Color.WHITE,
                ContextCompat.getColor(this, R.color.green), Color.WHITE);
        pulseAnimator.setDuration(2000);
        pulseAnimator.setEvaluator(new ArgbEvaluator());
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.start();
    }

    /**
     * Same pulse as pulseInstallButton0, applied to installButton00.
     */
    private void pulseInstallButton00() {
        ObjectAnimator pulseAnimator = ObjectAnimator.ofInt(installButton00, "backgroundColor", Color.WHITE,
                ContextCompat.getColor(this, R.color.green), Color.WHITE);
        pulseAnimator.setDuration(2000);
        pulseAnimator.setEvaluator(new ArgbEvaluator());
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.start();
    }

    /**
     * pulseInstallButton1 through pulseInstallButton9 repeat the same pulse, each on its own
     * button. Their animators all start at the same moment in onCreate, so the buttons pulse in
     * step.
     */
    private void pulseInstallButton1() {
        ObjectAnimator pulseAnimator = ObjectAnimator.ofInt(installButton1, "backgroundColor", Color.WHITE,
                ContextCompat.getColor(this, R.color.green), Color.WHITE);
        pulseAnimator.setDuration(2000);
        pulseAnimator.setEvaluator(new ArgbEvaluator());
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.start();
    }

    private void pulseInstallButton2() {
        ObjectAnimator pulseAnimator = ObjectAnimator.ofInt(installButton2, "backgroundColor", Color.WHITE,
                ContextCompat.getColor(this, R.color.green), Color.WHITE);
        pulseAnimator.setDuration(2000);
        pulseAnimator.setEvaluator(new ArgbEvaluator());
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.start();
    }

    private void pulseInstallButton3() {
        ObjectAnimator pulseAnimator = ObjectAnimator.ofInt(installButton3, "backgroundColor", Color.WHITE,
                ContextCompat.getColor(this, R.color.green), Color.WHITE);
        pulseAnimator.setDuration(2000);
        pulseAnimator.setEvaluator(new ArgbEvaluator());
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE
        );
        pulseAnimator.start();
    }

    private void pulseInstallButton4() {
        ObjectAnimator pulseAnimator = ObjectAnimator.ofInt(installButton4, "backgroundColor", Color.WHITE,
                ContextCompat.getColor(this, R.color.green), Color.WHITE);
        pulseAnimator.setDuration(2000);
        pulseAnimator.setEvaluator(new ArgbEvaluator());
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE
        );
        pulseAnimator.start();
    }

    private void pulseInstallButton5() {
        ObjectAnimator pulseAnimator = ObjectAnimator.ofInt(installButton5, "backgroundColor", Color.WHITE,
                ContextCompat.getColor(this, R.color.green), Color.WHITE);
        pulseAnimator.setDuration(2000);
        pulseAnimator.setEvaluator(new ArgbEvaluator());
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE
        );
        pulseAnimator.start();
    }

    private void pulseInstallButton6() {
        ObjectAnimator pulseAnimator = ObjectAnimator.ofInt(installButton6, "backgroundColor", Color.WHITE,
                ContextCompat.getColor(this, R.color.green), Color.WHITE);
        pulseAnimator.setDuration(2000);
        pulseAnimator.setEvaluator(new ArgbEvaluator());
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE
        );
        pulseAnimator.start();
    }

    private void pulseInstallButton7() {
        ObjectAnimator pulseAnimator = ObjectAnimator.ofInt(installButton7, "backgroundColor", Color.WHITE,
                ContextCompat.getColor(this, R.color.green), Color.WHITE);
        pulseAnimator.setDuration(2000);
        pulseAnimator.setEvaluator(new ArgbEvaluator());
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE
        );
        pulseAnimator.start();
    }

    private void pulseInstallButton8() {
        ObjectAnimator pulseAnimator = ObjectAnimator.ofInt(installButton8, "backgroundColor", Color.WHITE,
                ContextCompat.getColor(this, R.color.green), Color.WHITE);
        pulseAnimator.setDuration(2000);
        pulseAnimator.setEvaluator(new ArgbEvaluator());
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE
        );
        pulseAnimator.start();
    }

    private void pulseInstallButton9() {
        ObjectAnimator pulseAnimator = ObjectAnimator.ofInt(installButton9, "backgroundColor", Color.WHITE,
                ContextCompat.getColor(this, R.color.green), Color.WHITE);
        pulseAnimator.setDuration(2000);
        pulseAnimator.setEvaluator(new ArgbEvaluator());
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE
        );
        pulseAnimator.start();
    }

    /**
     * Starts the camera with a file URI for its output. The path is stored first, so
     * onActivityResult knows where the picture is.
     */
    private void dispatchCameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app handles ACTION_IMAGE_CAPTURE, the button does nothing and shows no message.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // On failure a toast is shown, photoFile stays null, and the camera is not
                // started.
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Toast.makeText(this, "Error occurred while creating the File", Toast.LENGTH_SHORT).show();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match a FileProvider declared for this app; otherwise
                // getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "zenrono.manhairstyle.photoeditor.provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // On API 21 and below the URI is also set as ClipData so that the read and write
                // grant flags apply to it for the camera app.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    takePictureIntent.setClipData(ClipData.newRawUri("", photoURI));
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // The result returns to onActivityResult under REQUEST_CAMERA_IMAGE.
                startActivityForResult(takePictureIntent, REQUEST_CAMERA_IMAGE);
            }
        }
    }

    /**
     * Fills the slider with pages built from the drawables banner_1 to banner_7, in that order.
     */
    private void setupBannerSlider() {
        SliderView sliderView;
        // The bound is inclusive, so i runs 0 to 6 and produces seven pages, one per switch case.
        for (int i = 0; i <= 6; i++) {

            sliderView = new DefaultSliderView(this);
            switch (i) {
                case 0:
                    sliderView.setImageDrawable(R.drawable.banner_1);
                    break;
                case 1:
                    sliderView.setImageDrawable(R.drawable.banner_2);
                    break;
                case 2:
                    sliderView.setImageDrawable(R.drawable.banner_3);
                    break;
                case 3:
                    sliderView.setImageDrawable(R.drawable.banner_4);
                    break;
                case 4:
                    sliderView.setImageDrawable(R.drawable.banner_5);
                    break;
                case 5:
                    sliderView.setImageDrawable(R.drawable.banner_6);
                    break;
                case 6:
                    sliderView.setImageDrawable(R.drawable.banner_7);
                    break;
            }

            // CENTER_CROP fills each page and trims any overflow, keeping the aspect ratio.
            sliderView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            bannerSlider.addSliderView(sliderView);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery branch also needs non-null data, because the content URI is read from it.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri contentURI = data.getData();
            String selectedImagePath = null;

            // Gallery result: the content URI is turned into a path through the MediaStore DATA
            // column. A null cursor, an empty one or one without that column shows the no_image
            // toast instead of opening the crop screen.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(contentURI, filePathColumn, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && columnIndex != -1)
                    selectedImagePath = cursor.getString(columnIndex);
                cursor.close();
            }
            if (selectedImagePath != null) {
                Intent intent = new Intent(getApplicationContext(), ManPhotoEditorStartCropActivity.class);
                intent.putExtra("picture", selectedImagePath);
                startActivity(intent);
            } else {
                Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_CAMERA_IMAGE && resultCode == RESULT_OK) {
            // The camera branch does not read data. The picture is the file at photoPath, set by
            // createImageFile or restored in onCreate.
            Intent intent = new Intent(getApplicationContext(), ManPhotoEditorStartCropActivity.class);
            intent.putExtra("picture", photoPath);
            startActivity(intent);
        }

    }

    /** Keeps the camera photo's path, read back in onCreate, should the camera app outlive this screen. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    /**
     * Either shows the ad recorded in readyAdNetwork or leaves for the back screen at once. When
     * an ad is shown, that network's listener performs the exit after the ad.
     */
    @Override
    public void onBackPressed() {

        // Only the codes 0 to 7 are ever assigned to readyAdNetwork in this class; 7 is the
        // starting value.
        switch (readyAdNetwork) {
            case 0:
                // isLoaded is rechecked, so an ad that is no longer loaded falls back to the
                // direct exit.
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else {
                    Intent intent = new Intent(ManPhotoEditorStartActivity.this, ManPhotoEditorBackActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    ManPhotoEditorStartActivity.this.finish();

                }
                break;

            case 1:
                // Same check-then-show pattern with isAdLoaded for code 1.
                if (facebookInterstitial.isAdLoaded()) {

                    facebookInterstitial.show();
                } else {
                    Intent intent = new Intent(ManPhotoEditorStartActivity.this, ManPhotoEditorBackActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    ManPhotoEditorStartActivity.this.finish();

                }
                break;
            case 2:
                // Code 2 calls b0.i only while b0.c() returns true; otherwise it falls back to the
                // direct exit. Code 3 does the same with b0.d() and b0.j.
                if (b0.c()) {
                    b0.i("Home_Screen");
                } else {
                    Intent intent = new Intent(ManPhotoEditorStartActivity.this, ManPhotoEditorBackActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    ManPhotoEditorStartActivity.this.finish();

                }

                break;
            case 3:
                if (b0.d()) {
                    b0.j("Home_Screen");
                } else {
                    Intent intent = new Intent(ManPhotoEditorStartActivity.this, ManPhotoEditorBackActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    ManPhotoEditorStartActivity.this.finish();

                }

                break;

            case 4:
                // Readiness is checked for unityPlacementId, while UnityAdsCallback sets code 4
                // for whichever placement reports ready.
                if (UnityAds.isReady(unityPlacementId)) {

                    UnityAds.show(ManPhotoEditorStartActivity.this);
                } else {
                    Intent intent = new Intent(ManPhotoEditorStartActivity.this, ManPhotoEditorBackActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    ManPhotoEditorStartActivity.this.finish();

                }
                break;

            case 5:
                // Same check-then-show pattern for the Appnext interstitial.
                if (appnextInterstitial.isAdLoaded()) {
                    appnextInterstitial.showAd();
                } else {
                    Intent intent = new Intent(ManPhotoEditorStartActivity.this, ManPhotoEditorBackActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    ManPhotoEditorStartActivity.this.finish();

                }

                break;
            case 6:
                // This case has no fallback branch, so leaving the screen here depends on the
                // listener set up for code 6 in loadNextAdNetwork.
                adColonyAd.t();
                break;

            case 7:
                // No network has reported a loaded ad, so the screen is left directly with the
                // usual slide.
                Intent intent = new Intent(ManPhotoEditorStartActivity.this, ManPhotoEditorBackActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                ManPhotoEditorStartActivity.this.finish();

                break;

            default:
                break;
        }
    }

    /*************** on click for menu bottom ***************/
    @Override
    public void onClick(View view) {


        // Each ad tile opens a store page built from the menu_share_link string resource plus a
        // fixed package name, and only while connected.
        switch (view.getId()) {

            /******************** Add Banner ****************/
            case R.id.adView0:
                if (connectionChecker.isConnected())
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.menu_share_link) + "sampleapps.baby.name.meaning")));
                break;

            case R.id.adView00:
                if (connectionChecker.isConnected())
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.menu_share_link) + "sampleapps.wordcloud.app")));
                break;
            case R.id.adView1:
                if (connectionChecker.isConnected())
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.menu_share_link) + "demoworks.photo.slideshowwithmusic")));
                break;
            case R.id.adView2:
                if (connectionChecker.isConnected())
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.menu_share_link) + "sampleapps.birthday.slideshow.with.music")));
                break;
            case R.id.adView3:
                if (connectionChecker.isConnected())
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.menu_share_link) + "demoworks.ringtone.maker")));
                break;
            case R.id.adView4:
                if (connectionChecker.isConnected())
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.menu_share_link) + "demoworks.myname.art")));
                break;
            case R.id.adView5:
                if (connectionChecker.isConnected())
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.menu_share_link) + "sampleapps.wordsearch")));
                break;
            case R.id.adView6:
                if (connectionChecker.isConnected())
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.menu_share_link) + "sampleapps.christmas.slideshow.with.music")));
                break;
            case R.id.adView7:
                if (connectionChecker.isConnected())
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.menu_share_link) + "sampleapps.eidmubarak.photo.frame")));
                break;
            case R.id.adView8:
                if (connectionChecker.isConnected())
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.menu_share_link) + "sampleapps.newyear.best.wishes.quotes")));
                break;
            case R.id.adView9:
                if (connectionChecker.isConnected())
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.menu_share_link) + "sampleapps.knock.lock")));
                break;
            /************ all menu bar on click  **********/
            case R.id.btn_camera:
                // The camera path leads to onActivityResult through REQUEST_CAMERA_IMAGE.
                dispatchCameraIntent();
                break;

            case R.id.btn_gallery:
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setType("image/*");
                startActivityForResult(pickIntent, REQUEST_PICK_IMAGE);
                break;

            case R.id.btn_more:
                openMoreApps();
                break;

            case R.id.btn_share:
                shareApp();
                break;

        }
    }

    /**
     * Listener passed to UnityAds.initialize for code 4. It follows the same chain rules as the
     * anonymous listeners of the other networks.
     */
    private class UnityAdsCallback implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {
            // Sets code 4 for any placement id that reports ready, not only unityPlacementId.
            readyAdNetwork = 4;

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            // Every finish state leads to the back screen, including a skipped ad.
            Intent intent = new Intent(getApplicationContext(), ManPhotoEditorBackActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            finish();

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            // A Unity error advances the chain like every other failure callback, and it stops
            // once the index reaches adNetworkCount.
            if (adNetworkIndex < adNetworkCount) {
                adNetworkIndex = adNetworkIndex + 1;
                loadNextAdNetwork();

            }

        }
    }

}
