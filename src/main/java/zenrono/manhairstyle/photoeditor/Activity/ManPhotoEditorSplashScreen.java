/*
 * Shows a splash screen that fetches a remote JSON config, stores ad identifiers and network order
 * lists in the default SharedPreferences, and after fixed delays shows one ad and moves on.
 * onCreate creates the Volley queue, starts the config request, initialises three ad SDKs and
 * posts two delayed runnables on the main thread. At 7 seconds, if the network is up and the
 * config has been parsed, the banner_priority list fills adOrder and showNextAd tries the networks
 * in that order. On failure, only the branch using ironSourceKey advances to the next entry. At 11
 * seconds the screen shows a non-cancelable dialog linking to another app, opens the start
 * activity, or opens the no-connection activity. The fields set by the response handler are shared
 * state, read later by the delayed runnables and the ad loaders.
 */
package zenrono.manhairstyle.photoeditor.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zenrono.manhairstyle.photoeditor.R;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import d.e.d.b0;
import d.e.d.c0;
import d.e.d.d1.c_2;
import d.e.d.g1.a_2;
import d.e.d.v;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the parsed config values, the loaded ad objects and the priority cursor as fields, because
 * callbacks that run at different times share them; activity is this instance, used as the
 * context.
 */
public class ManPhotoEditorSplashScreen extends Activity {
    Activity activity;
    private UnifiedNativeAd admobNativeAd;
    LinearLayout admobAdContainer;
    String admobNativeId;
    private NativeAd facebookNativeAd;
    String facebookNativeId;
    private NativeAdLayout facebookAdContainer;
    private RelativeLayout adContainerView;
    LinearLayout appnextAdContainer;
    String appnextId;
    /**
     * Shared loop counter, reused by every array-to-string loop in the response handler.
     */
    int index;
    String ironSourceKey;
    /**
     * Set from the config; the value "1" makes the 11-second runnable show the dialog that opens
     * newAppLink.
     */
    String newAppFlag;
    String newAppLink;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    private RequestQueue requestQueue;
    /**
     * Network codes in the order to try them: 0 AdMob native, 1 Audience Network native, 2 the
     * banner using ironSourceKey, 3 Appnext native. Only the first priorityCount entries are
     * filled, from banner_priority.
     */
    int adOrder[] = new int[10];
    /**
     * Position in adOrder of the network being tried; only the failure callback of code 2 moves it
     * forward.
     */
    int adOrderIndex = 0;
    /**
     * Number of entries in banner_priority; showNextAd stops once adOrderIndex reaches it.
     */
    int priorityCount;
    StringBuilder bannerPriorityBuilder;
    /**
     * Comma-joined priority codes with a trailing comma, e.g. [2,0,3] gives "2,0,3,". Stays null
     * until a response has been parsed, and the 7-second runnable checks for that.
     */
    String bannerPriorityList;

    static {
        // Loads the library that implements stringFromJNI; the static initializer runs before
        // onCreate, so the library is loaded before fetchRemoteConfig calls it.
        System.loadLibrary("native-lib");
    }

    /**
     * Builds an Appnext native ad with appnextId, inflates the small Appnext layout into its
     * container, and fills the views from the listener once the ad loads.
     */
    private void loadAppnextAd() {
        final com.appnext.nativeads.NativeAd appnextNativeAd = new com.appnext.nativeads.NativeAd(activity, appnextId);
        appnextNativeAd.setPrivacyPolicyColor(0);
        this.appnextAdContainer = findViewById(R.id.native_appnext_ad_container);
        // Inflated with attachToRoot false and then added explicitly, so adContainerView refers to
        // the new layout rather than to the container.
        this.adContainerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.ad__appnext_view_small, this.appnextAdContainer, false);
        this.appnextAdContainer.addView(this.adContainerView);
        final NativeAdView naView = this.adContainerView.findViewById(R.id.na_view);
        final ImageView naIcon = this.adContainerView.findViewById(R.id.na_icon);
        final TextView naTitle = this.adContainerView.findViewById(R.id.na_title);
        final TextView naRating = this.adContainerView.findViewById(R.id.rating);
        final MediaView naMedia = this.adContainerView.findViewById(R.id.na_media);
        // These three views are looked up in the activity's whole view hierarchy, not inside
        // adContainerView.
        final TextView naDescription = findViewById(R.id.description);
        final Button naInstall = findViewById(R.id.install);
        final RelativeLayout mainNativeAdCallToAction = findViewById(R.id.main_native_ad_call_to_action);
        ArrayList<View> arrayList = new ArrayList();
        arrayList.add(naInstall);
        arrayList.add(naMedia);
        appnextNativeAd.setAdListener(new NativeAdListener() {

                public void onAdLoaded(com.appnext.nativeads.NativeAd nativeAd, AppnextAdCreativeType appnextAdCreativeType) {
                    super.onAdLoaded(nativeAd, appnextAdCreativeType);
                    // The call-to-action block is made visible on a successful load and hidden
                    // again on error.
                    mainNativeAdCallToAction.setVisibility(View.VISIBLE);
                    nativeAd.downloadAndDisplayImage(naIcon, nativeAd.getIconURL());
                    naTitle.setText(nativeAd.getAdTitle());
                    nativeAd.setMediaView(naMedia);
                    naRating.setText(nativeAd.getStoreRating());
                    naDescription.setText(nativeAd.getAdDescription());
                    nativeAd.registerClickableViews(naView);
                    nativeAd.setNativeAdView(naView);
                }

                public void onError(com.appnext.nativeads.NativeAd nativeAd, AppnextError appnextError) {
                    super.onError(nativeAd, appnextError);
                    mainNativeAdCallToAction.setVisibility(View.GONE);
                }

                public void onAdClicked(com.appnext.nativeads.NativeAd nativeAd) {
                    super.onAdClicked(nativeAd);
                }

                public void adImpression(com.appnext.nativeads.NativeAd nativeAd) {
                    super.adImpression(nativeAd);
                }
            }
        );
        // Requests static-only caching, any creative type, and short, low-quality video; the
        // result arrives on the listener set above.
        appnextNativeAd.loadAd(new NativeAdRequest().setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY).setCreativeType(NativeAdRequest.CreativeType.ALL).setVideoLength(NativeAdRequest.VideoLength.SHORT).setVideoQuality(NativeAdRequest.VideoQuality.LOW));


    }

    /**
     * Dispatches on the code at adOrderIndex. It does nothing once adOrderIndex reaches
     * priorityCount, which ends the chain, and it ignores codes outside 0 to 3.
     */
    private void showNextAd() {
        if (this.adOrderIndex < this.priorityCount) {
            if (this.adOrder[this.adOrderIndex] == 0) {
                loadAdmobAd();
            } else if (this.adOrder[this.adOrderIndex] == 1) {
                loadFacebookAd();
            } else if (this.adOrder[this.adOrderIndex] == 2) {
                // Code 2: the calls on b0 take ironSourceKey, and the object b0.a returns is added
                // as the first child of the banner container, at full width and wrapped height.
                b0.b(this, this.ironSourceKey, b0.a_2.BANNER);
                final FrameLayout ironSourceContainer = findViewById(R.id.banner_ironSource_ad_container);
                final c0 ironSourceBanner = b0.a(this, v.e);
                ironSourceContainer.addView(ironSourceBanner, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                ironSourceBanner.setBannerListener(new a_2() {
                    public void c() {
                    }

                    // The view work is posted with runOnUiThread, so views are removed on the main
                    // thread whichever thread delivers this callback.
                    public void a(c_2 error) {
                        ManPhotoEditorSplashScreen.this.runOnUiThread(new Runnable() {
                            public void run() {
                                ironSourceContainer.removeAllViews();
                                // Trace with banner_priority [2,0]: priorityCount is 2, so a
                                // failure at index 0 moves to index 1 and loads AdMob. A failure
                                // at the last index sets adOrderIndex to priorityCount, and
                                // showNextAd then does nothing.
                                if (adOrderIndex < priorityCount) {
                                    adOrderIndex += 1;
                                    showNextAd();
                                }
                            }
                        });
                    }

                    public void b() {
                    }
                });
                b0.e(ironSourceBanner);
            } else if (this.adOrder[this.adOrderIndex] == 3) {
                loadAppnextAd();
            }
        }
    }

    /**
     * Fills the Audience Network layout. It clears any earlier view registration, inflates the
     * small layout into its container and adds the ad-choices view. Then it sets the texts and
     * registers the media, icon and clickable views.
     */
    private void populateFacebookAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        this.facebookAdContainer = findViewById(R.id.native_facebook_ad_container);
        this.adContainerView = (RelativeLayout) LayoutInflater.from(this.activity).inflate(R.layout.native_fb_small, this.facebookAdContainer, false);
        this.facebookAdContainer.addView(this.adContainerView);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this.activity, nativeAd, this.facebookAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        com.facebook.ads.MediaView nativeAdIcon = adContainerView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adContainerView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = adContainerView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adContainerView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adContainerView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdSocialContext.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Registers the inflated layout with its media and icon views; the title and the button
        // are the views listed as clickable.
        nativeAd.registerViewForInteraction(adContainerView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Returns true only when a default network exists and reports itself connected;
     * getActiveNetworkInfo returns null when there is no network.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Creates a new Audience Network native ad with facebookNativeId and loads it. The error
     * callback is empty, so a failure leaves the slot empty and adOrderIndex unchanged.
     */
    private void loadFacebookAd() {
        this.facebookNativeAd = new NativeAd(this.activity, this.facebookNativeId);
        com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
            public void onMediaDownloaded(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
                // Ignores callbacks from any ad object other than the current one, such as an ad
                // replaced by a later loadFacebookAd call.
                if (ManPhotoEditorSplashScreen.this.facebookNativeAd != null && ManPhotoEditorSplashScreen.this.facebookNativeAd == ad) {
                    ManPhotoEditorSplashScreen.this.populateFacebookAd(ManPhotoEditorSplashScreen.this.facebookNativeAd);
                }
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        };
        this.facebookNativeAd.loadAd(this.facebookNativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * GET request to the URL returned by the native library. Volley delivers the
     * response on the main thread, the same thread as the delayed runnables, so they never
     * interleave with parsing.
     */
    private void fetchRemoteConfig() {
        // The result of stringFromJNI is used directly as the URL, with a null request body.
        // requestQueue must already exist, and onCreate creates it first.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, stringFromJNI(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Parsing json object response
                            // response will be a json object

                            JSONArray jsonArray = response.getJSONArray("Man_Photo_Editor");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // A missing key throws JSONException, which skips the rest of this
                                // element and all later ones; elements already committed stay
                                // stored.
                                String bannerAdmob = jsonObject.getString("banner_admob");
                                admobNativeId = jsonObject.getString("native_admob");
                                String interAdmob = jsonObject.getString("inter_admob");
                                String bannerFbads = jsonObject.getString("banner_fbads");
                                facebookNativeId = jsonObject.getString("native_fbads");
                                String interFbads = jsonObject.getString("inter_fbads");
                                ironSourceKey = jsonObject.getString("appkey");
                                String unityId = jsonObject.getString("unity_id");
                                String placementIdUnity = jsonObject.getString("placementidunity");
                                appnextId = jsonObject.getString("appnext_id");
                                String interAdcolony = jsonObject.getString("inter_adcolony");
                                String zoneIdAdcolony = jsonObject.getString("zoneid_adcolony");
                                String dataValue = jsonObject.getString("datavalue");
                                // Uses activity, which onCreate assigns before starting the
                                // request.
                                preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                                preferencesEditor = preferences.edit();

                                JSONArray jsonArrayStart = jsonObject.getJSONArray("adnetwork_start");
                                StringBuilder stringBuilderStart = new StringBuilder();
                                // Each network list is stored as comma-joined codes with a
                                // trailing comma, plus its length, e.g. [1,0] is stored as "1,0,"
                                // and 2.
                                for (index = 0; index < jsonArrayStart.length(); index++) {
                                    stringBuilderStart.append(jsonArrayStart.getInt(index)).append(",");
                                }
                                JSONArray jsonArrayEdit = jsonObject.getJSONArray("adnetwork_edit");
                                StringBuilder stringBuilderEdit = new StringBuilder();
                                for (index = 0; index < jsonArrayEdit.length(); index++) {
                                    stringBuilderEdit.append(jsonArrayEdit.getInt(index)).append(",");
                                }
                                JSONArray jsonArrayFinal = jsonObject.getJSONArray("adnetwork_final");
                                StringBuilder stringBuilderFinal = new StringBuilder();
                                for (index = 0; index < jsonArrayFinal.length(); index++) {
                                    stringBuilderFinal.append(jsonArrayFinal.getInt(index)).append(",");
                                }
                                JSONArray jsonArrayCrop = jsonObject.getJSONArray("adnetwork_crop");
                                StringBuilder stringBuilderCrop = new StringBuilder();
                                for (index = 0; index < jsonArrayCrop.length(); index++) {
                                    stringBuilderCrop.append(jsonArrayCrop.getInt(index)).append(",");
                                }

                                JSONArray jsonArrayPriority = jsonObject.getJSONArray("banner_priority");
                                bannerPriorityBuilder = new StringBuilder();
                                for (index = 0; index < jsonArrayPriority.length(); index++) {
                                    bannerPriorityBuilder.append(jsonArrayPriority.getInt(index)).append(",");
                                }
                                bannerPriorityList = bannerPriorityBuilder.toString();
                                // bannerPriorityList and priorityCount are set next to each other,
                                // with no throwing call between them, so the 7-second runnable
                                // sees both from the same element.
                                priorityCount = jsonArrayPriority.length();

                                newAppFlag = jsonObject.getString("newappflag");
                                newAppLink = jsonObject.getString("newapplink");

                                preferencesEditor.putString("str_adnetwork_start", stringBuilderStart.toString());
                                preferencesEditor.putInt("len_adnetwork_start", jsonArrayStart.length());
                                preferencesEditor.putString("str_adnetwork_edit", stringBuilderEdit.toString());
                                preferencesEditor.putInt("len_adnetwork_edit", jsonArrayEdit.length());
                                preferencesEditor.putString("str_adnetwork_final", stringBuilderFinal.toString());
                                preferencesEditor.putInt("len_adnetwork_final", jsonArrayFinal.length());
                                preferencesEditor.putString("str_adnetwork_crop", stringBuilderCrop.toString());
                                preferencesEditor.putInt("len_adnetwork_crop", jsonArrayCrop.length());
                                preferencesEditor.putString("str_banner_priority", bannerPriorityBuilder.toString());
                                preferencesEditor.putInt("len_banner_priority", jsonArrayPriority.length());
                                preferencesEditor.putString("banner_admob", bannerAdmob);
                                preferencesEditor.putString("native_admob", admobNativeId);
                                preferencesEditor.putString("inter_admob", interAdmob);
                                preferencesEditor.putString("banner_fbads", bannerFbads);
                                preferencesEditor.putString("native_fbads", facebookNativeId);
                                preferencesEditor.putString("inter_fbads", interFbads);
                                preferencesEditor.putString("appkey", ironSourceKey);
                                preferencesEditor.putString("unity_id", unityId);
                                preferencesEditor.putString("placementidunity", placementIdUnity);
                                preferencesEditor.putString("appnext_id", appnextId);
                                preferencesEditor.putString("inter_adcolony", interAdcolony);
                                preferencesEditor.putString("zoneid_adcolony", zoneIdAdcolony);
                                preferencesEditor.putString("datavalue", dataValue);
                                // commit writes synchronously on this main-thread callback and
                                // returns only after the write completes.
                                preferencesEditor.commit();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or HTTP error nothing is stored, so bannerPriorityList stays null
                // and the 7-second runnable shows no ad.
                error.printStackTrace();
            }
        });
        requestQueue.add(request);
    }

    /**
     * Maps each asset role to its view in ad_view_small and fills the headline, call to action and
     * icon. setNativeAd binds the ad last, after every asset view has been set.
     */
    private void populateAdmobAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        unifiedNativeAdView.setMediaView(unifiedNativeAdView.findViewById(R.id.ad_media));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));

        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

        // A missing call to action uses INVISIBLE, which keeps the button's space; a missing icon
        // uses GONE, which frees its space.
        if (unifiedNativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }

    /**
     * Loads one AdMob unified native ad with admobNativeId and muted video, and replaces the
     * container's content when the ad arrives. The listener bodies are empty, so a failure does
     * not advance adOrderIndex.
     */
    private void loadAdmobAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, admobNativeId);
        builder.forUnifiedNativeAd((new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Destroys the previously held ad before replacing the reference, so only one
                // loaded ad is kept; onDestroy releases the last one.
                if (ManPhotoEditorSplashScreen.this.admobNativeAd != null) {
                    ManPhotoEditorSplashScreen.this.admobNativeAd.destroy();
                }
                ManPhotoEditorSplashScreen.this.admobNativeAd = unifiedNativeAd;
                admobAdContainer = findViewById(R.id.native_admob_ad_container);
                // Inflated with a null parent, so the root's layout params are not taken from the
                // container.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_view_small, null);
                populateAdmobAdView(unifiedNativeAd, adView);
                admobAdContainer.removeAllViews();
                admobAdContainer.addView(adView);
            }
        }));
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {

            }

            public void onAdLoaded() {

            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Closes every activity in this task and ends the process, instead of returning to an earlier
     * screen.
     */
    public void onBackPressed() {
        finishAffinity();
        System.exit(0);
    }

    @SuppressLint("CommitPrefEdits")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // preferences and preferencesEditor are assigned again in the response handler, from the
        // same default preference file.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();
        setContentView(R.layout.man_photo_editor_activity_splash_screen);
        this.activity = this;
        new d.c.d.c_2();
        // The queue has to exist before fetchRemoteConfig, which adds its request to it.
        this.requestQueue = Volley.newRequestQueue(this);
        fetchRemoteConfig();
        // The AdMob completion callback is empty, so nothing waits for SDK initialisation before
        // the delayed runnables run.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AudienceNetworkAds.initialize(this);
        Appnext.init(this.activity);

        // Both runnables go through Handlers created here on the main thread, so they run there
        // about 7 and 11 seconds after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The remote config may not have arrived yet
                if (isNetworkAvailable() && bannerPriorityList != null) {
                    // StringTokenizer skips the empty token after the trailing comma; e.g.
                    // "2,0,3," with priorityCount 3 puts 2, 0 and 3 into adOrder[0], [1] and [2].
                    final StringTokenizer tokenizer = new StringTokenizer(bannerPriorityList, ",");
                    for (int j = 0; j < priorityCount; j++)
                        adOrder[j] = Integer.parseInt(tokenizer.nextToken());
                    showNextAd();
                }
            }

        }, 7000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Chooses the next screen at 11 seconds. Without a network it opens the
                // no-connection activity. With a network, newAppFlag "1" shows the dialog, and any
                // other value, including null, opens the start activity.
                if (isNetworkAvailable()) {
                    if ("1".equals(newAppFlag)) {
                        showNewAppDialog();
                    } else {
                        Intent i = new Intent(getApplicationContext(), ManPhotoEditorStartActivity.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        // finish removes the splash screen from the back stack once the next
                        // activity has started.
                        finish();
                    }
                } else {
                    Intent i = new Intent(getApplicationContext(), ManPhotoEditorNoConexionInternet.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }
            }

        }, 11000);
    }

    protected void onDestroy() {
        // Releases the AdMob ad still held, if one loaded.
        if (this.admobNativeAd != null) {
            this.admobNativeAd.destroy();
        }
        super.onDestroy();
    }

    // Show dialog
    public void showNewAppDialog() {
        // Non-cancelable, so the back key and outside taps do not close it; the okay button's
        // listener dismisses it.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.appnew_dialog);
        dialog.setCancelable(false);
        try {
            // getWindow can return null, and the catch handles that case; the transparent drawable
            // replaces the default window background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        Button okayButton = dialog.findViewById(R.id.okay);
        okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens newAppLink with ACTION_VIEW, then dismisses the dialog and finishes every
                // activity in the task.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(newAppLink));
                startActivity(intent);
                dialog.dismiss();
                finishAffinity();
            }
        });
        dialog.show();

    }

    /**
     * Implemented in native-lib, which the static block loads; fetchRemoteConfig passes its result
     * straight to Volley as the request URL.
     */
    public native String stringFromJNI();
}
