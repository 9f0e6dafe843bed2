/*
 * Drives the launcher splash under Robolectric against a local config server, checking what it
 * stores in the default preferences and what it opens. Each test edits config, a live object
 * inside doc, and only then calls serve, so the server hands out the edited document; tearDown
 * stops it. launch starts the splash and watches its mediation banner container. idleUntil waits
 * for the config to reach the preferences, and runClock moves time to the 7 s ad step and the 11 s
 * step that leaves the splash.
 */
package zenrono.manhairstyle.photoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import configserver.ConfigServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import zenrono.manhairstyle.photoeditor.R;
import zenrono.manhairstyle.photoeditor.TestDevice;

/**
 * The launcher's splash: remote config stored, the 7 s small-ad step, and the 11 s step to the
 * start screen, the new-app dialog or the no-connection screen (whose Retry opens the splash).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * Keys the splash copies as strings, under the same names, into the default preferences.
     */
    private static final String[] IDS = {"banner_admob", "native_admob", "inter_admob", "banner_fbads",
            "native_fbads", "inter_fbads", "appkey", "unity_id", "placementidunity", "appnext_id",
            "inter_adcolony", "zoneid_adcolony", "datavalue"};
    /**
     * Array keys the splash stores twice: as str_<key>, the entries joined with a trailing comma,
     * and as len_<key>, the entry count. For example [3,1] becomes "3,1," and 2.
     */
    private static final String[] ORDERS = {"adnetwork_start", "adnetwork_edit", "adnetwork_final",
            "adnetwork_crop", "banner_priority"};

    /**
     * Stays null until serve runs; a test that never serves leaves the config request to fail.
     */
    private ConfigServer server;
    private JSONObject doc;
    /**
     * The first entry of the Man_Photo_Editor array inside doc, not a copy, so puts and removes on
     * it change what doc.toString() serves.
     */
    private JSONObject config;
    /** Views the mediation banner container was given at the 7 s step. */
    private final List<View> ironSourceAdded = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestDevice.reportGlEs2();
        TestDevice.grantPermissions();
        doc = new JSONObject(ConfigServer.document());
        config = doc.getJSONArray("Man_Photo_Editor").getJSONObject(0);
    }

    @After
    public void tearDown() {
        // Tests that never call serve leave server null.
        if (server != null) {
            server.stop();
        }
    }

    private void serve() throws Exception {
        // The document is turned into a String here, so edits to config made after this call are
        // not in what the server is given.
        server = new ConfigServer(System.getenv("CONFIG_URL"), doc.toString());
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(TestDevice.app());
    }

    private static void setConnected(boolean connected, boolean hasNetwork) {
        ConnectivityManager cm = (ConnectivityManager) TestDevice.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network the active NetworkInfo is null. Otherwise it is a Wi-Fi network reported
        // available, whose state and connected flag follow connected, so (false, true) gives a
        // network that exists but is not connected.
        shadowOf(cm).setActiveNetworkInfo(!hasNetwork ? null : ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    /** Starts the splash with the intent given (the launcher's by default) and records the mediation banner's views. */
    private ManPhotoEditorSplashScreen launch(Intent intent) {
        // Null means the launch intent the package manager resolves for this app, as a tap on the
        // launcher icon would give.
        if (intent == null) {
            intent = TestDevice.app().getPackageManager().getLaunchIntentForPackage(TestDevice.app().getPackageName());
        }
        ManPhotoEditorSplashScreen splash = Robolectric.buildActivity(ManPhotoEditorSplashScreen.class, intent).setup().get();
        ((ViewGroup) splash.findViewById(R.id.banner_ironSource_ad_container)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                ironSourceAdded.add(child);
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return splash;
    }

    /**
     * Counts the child views of the ViewGroup with this id; a missing id or a view that is not a
     * ViewGroup makes it throw.
     */
    private static int children(Activity a, int id) {
        return ((ViewGroup) a.findViewById(id)).getChildCount();
    }

    @Test
    public void configStoredAndSmallAdTriedInPriorityOrderThenStartScreen() throws Exception {
        // Each order gets its own length and content so a mix-up between the str_ and len_ pairs
        // shows; banner_priority keeps the served value.
        config.put("adnetwork_start", new JSONArray("[3,1]")).put("adnetwork_edit", new JSONArray("[0,2,4]"))
                .put("adnetwork_final", new JSONArray("[6]")).put("adnetwork_crop", new JSONArray("[5,4,3,2]"));
        serve();
        ManPhotoEditorSplashScreen splash = launch(null);
        // Waits until datavalue reaches the preferences, the point from which the checks below
        // expect every key stored.
        TestDevice.idleUntil(() -> prefs().contains("datavalue"));
        for (String key : IDS) {
            assertEquals(key, config.getString(key), prefs().getString(key, null));
        }
        for (String key : ORDERS) {
            JSONArray order = config.getJSONArray(key);
            assertEquals(key, order.join(",") + ",", prefs().getString("str_" + key, null));
            assertEquals(key, order.length(), prefs().getInt("len_" + key, -1));
        }

        // banner_priority [2,3,1,0]: the mediation banner fails, so the Appnext ad is tried; its
        // failure ends the chain.
        TestDevice.runClock(Duration.ofSeconds(7));
        assertEquals("the banner SDK gets the served key", config.getString("appkey"), splash.ironSourceKey);
        assertEquals(1, ironSourceAdded.size());
        // The one view the container received is a d.e.d.c0, and by the next check it has already
        // been removed again.
        assertTrue(ironSourceAdded.get(0) instanceof d.e.d.c0);
        assertEquals(0, children(splash, R.id.banner_ironSource_ad_container));
        assertEquals(1, children(splash, R.id.native_appnext_ad_container));
        // After the Appnext failure its call-to-action stays hidden, and neither the Facebook nor
        // the AdMob native container got a view.
        assertEquals(View.GONE, splash.findViewById(R.id.main_native_ad_call_to_action).getVisibility());
        assertEquals(0, children(splash, R.id.native_facebook_ad_container) + children(splash, R.id.native_admob_ad_container));
        // At 7 s the splash has not yet moved on.
        assertNull(shadowOf(TestDevice.app()).getNextStartedActivity());

        // 7 s plus 4 s reaches the 11 s step.
        TestDevice.runClock(Duration.ofSeconds(4));
        TestDevice.nextStarted(ManPhotoEditorStartActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newAppFlagShowsDialogWhoseButtonOpensLink() throws Exception {
        config.put("newappflag", "1").put("newapplink", "market://details?id=new.app");
        serve();
        ManPhotoEditorSplashScreen splash = launch(null);
        TestDevice.idleUntil(() -> prefs().contains("datavalue"));
        // At 11 s the step that would open the start screen shows the new-app dialog instead and
        // keeps the splash open.
        TestDevice.runClock(Duration.ofSeconds(11));

        assertNull(shadowOf(TestDevice.app()).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Clicking okay fires an ACTION_VIEW for newapplink, dismisses the dialog and finishes the
        // splash.
        dialog.findViewById(R.id.okay).performClick();
        Intent view = shadowOf(TestDevice.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=new.app", view.getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineOpensNoConnectionScreenWhoseRetryOpensSplash() throws Exception {
        // Offline wins over the new-app flag, and no ad is tried even with the config in.
        config.put("newappflag", "1");
        serve();
        // Set before launch so the splash sees no NetworkInfo from the start.
        setConnected(false, false);
        ManPhotoEditorSplashScreen splash = launch(null);
        TestDevice.idleUntil(() -> prefs().contains("datavalue"));
        TestDevice.runClock(Duration.ofSeconds(11));
        // With no connection the 7 s ad step adds nothing to either container.
        assertTrue(ironSourceAdded.isEmpty());
        assertEquals(0, children(splash, R.id.native_appnext_ad_container));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(splash.isFinishing());

        // Retry starts a fresh splash and finishes the no-connection screen; the intent it sent is
        // reused below.
        ManPhotoEditorNoConexionInternet offline = TestDevice.openNext(ManPhotoEditorNoConexionInternet.class);
        offline.findViewById(R.id.button3).performClick();
        Intent retry = TestDevice.nextStarted(ManPhotoEditorSplashScreen.class);
        assertTrue(offline.isFinishing());

        // A network that is there but not connected counts as offline too.
        setConnected(false, true);
        // The relaunch does not wait for the config, yet still takes the offline path at 11 s.
        launch(retry);
        TestDevice.runClock(Duration.ofSeconds(11));
        TestDevice.nextStarted(ManPhotoEditorNoConexionInternet.class);
    }

    @Test
    public void failedConfigKeepsSettingsAndStillOpensStartScreen() throws Exception {
        // Two prior settings, written synchronously. The checks at the end show that neither the
        // failed request nor the incomplete config changes them.
        prefs().edit().putString("inter_admob", "earlier").putInt("len_banner_priority", 9).commit();

        // Server down: the request fails, no ad is tried, and the start screen opens.
        PrintStream err = System.err;
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        System.setErr(new PrintStream(errors, true));
        try {
            // serve has not run, so no server answers the config request.
            ManPhotoEditorSplashScreen splash = launch(null);
            TestDevice.idleUntil(() -> errors.toString().contains("com.android.volley."));
            assertTrue(errors.toString().contains("com.android.volley."));
            TestDevice.runClock(Duration.ofSeconds(11));
            assertTrue(ironSourceAdded.isEmpty());
            TestDevice.nextStarted(ManPhotoEditorStartActivity.class);
            assertTrue(splash.isFinishing());
        } finally {
            System.setErr(err);
        }

        // A config missing its last key is read up to there but stores nothing.
        config.remove("newapplink");
        serve();
        ManPhotoEditorSplashScreen splash = launch(null);
        // bannerPriorityList is set from the served banner_priority even though the config lacks
        // newapplink.
        TestDevice.idleUntil(() -> splash.bannerPriorityList != null);
        assertEquals("2,3,1,0,", splash.bannerPriorityList);
        TestDevice.runClock(Duration.ofSeconds(11));
        TestDevice.nextStarted(ManPhotoEditorStartActivity.class);
        assertEquals("earlier", prefs().getString("inter_admob", null));
        assertEquals(9, prefs().getInt("len_banner_priority", -1));
        // Only the two entries written at the start remain: nothing from this config was stored.
        assertEquals(2, prefs().getAll().size());
    }
}
