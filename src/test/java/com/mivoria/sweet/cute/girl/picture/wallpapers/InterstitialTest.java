/*
 * Exercises the interstitial flow through AdManager and zaiden: a newer config is published so the
 * next launch applies its launch slot (skinner21) or browsing slot (skinner22). Shows are detected
 * by counting log lines whose tag names the network and whose message ends with ": " and the ad
 * unit, the form the Facebook InterstitialAd class here writes. The tests cover the tribes wait
 * screen and leaving it with back, the yes/no pattern of shouldShowAd, the daily show cap, an
 * unknown network and destroying the loaded ad when the gallery goes away.
 */
package com.mivoria.sweet.cute.girl.picture.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Gallery;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private SharedPreferences prefs;
    private DatabaseReference remote;
    /**
     * Starts at the bundled version and is pre-incremented by every publish, so each published
     * config differs from what the app already holds.
     */
    private long version;

    @Before
    public void firstLaunch() {
        ConfigSyncTest.launch();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("abhrakasin", 0);
        remote = FirebaseDatabase.getInstance().getReference(prefs.getString("carnegie", "") + prefs.getString("consent", ""));
        version = Long.parseLong(prefs.getString("locked", ""));
    }

    @After
    public void emptyTheDatabase() {
        remote.setValue(null);
    }

    /** Publishes a newer config holding the two slots, which the next launch downloads and applies. */
    private void publish(String launchSlot, String browsingSlot) {
        // Every field but the two slots keeps the value the app stores now.
        AdSettings settings = ConfigSyncTest.settings(prefs, launchSlot);
        settings.skinner22 = browsingSlot;
        remote.setValue(ConfigSyncTest.config(++version, settings));
    }

    /**
     * Logs build up for the whole test, so a count covers every show since setup, not only the
     * latest call.
     */
    private static long shown(String tag, String unit) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.endsWith(": " + unit)).count();
    }

    private String key(String name) {
        return prefs.getString(name, "");
    }

    @Test
    public void launchSlotWaitsOnTribesThenShows() {
        // A wait of 800 ms in the last field makes the launch start tribes first instead of
        // showing the ad.
        publish(key("nifty") + ",launch-wait,5,5,0,1,101,800", "");
        zaiden activity = ConfigSyncTest.launch();
        Intent wait = shadowOf(activity).getNextStartedActivity();
        assertEquals(tribes.class.getName(), wait.getComponent().getClassName());
        // Robolectric only records the started intent, so the tribes screen is built from it by
        // hand.
        ActivityController<tribes> screen = Robolectric.buildActivity(tribes.class, wait).setup();
        assertEquals(key("achieved"), WallpaperTest.textOf(screen.get()));
        assertEquals(0, shown("AdMob", "launch-wait"));
        // 800 ms of main-looper time lets tribes' delayed runnable finish it with RESULT_OK; up to
        // then no ad has been shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(screen.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
        // The ad appears only once zaiden receives that OK result, and is counted once under
        // "decal".
        shadowOf(activity).receiveResult(wait, Activity.RESULT_OK, null);
        assertEquals(1, shown("AdMob", "launch-wait"));
        assertEquals(1, AdManager.getShowCount(activity, key("decal")));
    }

    @Test
    public void browsingSlotShowsAfterGentlyViewsThenAgainAfterAResume() {
        // Only the browsing slot is set, so the launch itself shows nothing.
        publish("", key("nifty") + ",browse-unit,5,5,0,1,101,0");
        ActivityController<zaiden> controller = Robolectric.buildActivity(zaiden.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        zaiden activity = controller.get();
        Gallery gallery = activity.findViewById(R.id.candle);
        assertEquals(0, shown("AdMob", "browse-unit"));
        // Each item view requested counts as a view; the loop stops at the first show or after
        // gently plus 5 views, so a count of 1 proves the ad appeared within that range.
        for (long i = 0; i <= activity.activeConfig.gently + 5 && shown("AdMob", "browse-unit") == 0; i++) {
            // Taking i modulo the item count wraps round the gallery, so any gently value works
            // with only a few wallpapers.
            gallery.getAdapter().getView((int) (i % gallery.getCount()), null, gallery);
        }
        assertEquals(1, shown("AdMob", "browse-unit"));
        // After the pause and resume, ralph plus one further views must bring a second show,
        // counted under "optimized".
        controller.pause().resume();
        for (long i = 0; i <= activity.activeConfig.ralph; i++) {
            gallery.getAdapter().getView((int) (i % gallery.getCount()), null, gallery);
        }
        assertEquals(2, shown("AdMob", "browse-unit"));
        assertEquals(2, AdManager.getShowCount(activity, key("optimized")));
    }

    @Test
    public void eachNetworkLoadsAndShowsThroughAdManager() {
        zaiden activity = ConfigSyncTest.launch();
        // Each row holds the preference key naming the network, its log tag and a unit prefix;
        // Unity units carry "game#" in front, while the shown count is checked against the unit
        // without it.
        String[][] networks = {{"nifty", "AdMob", ""}, {"downhill", "FacebookAds", ""}, {"omja", "UnityAds", "game#"}};
        for (String[] network : networks) {
            // The stored network name is upper-cased before it selects the network.
            AdManager.setAdNetwork(key(network[0]).toUpperCase());
            AdManager.loadAndShowAd(network[2] + network[0] + "-now", activity, 0L, network[0] + "-now");
            assertEquals(network[0], 1, shown(network[1], network[0] + "-now"));
            AdManager.preloadAd(network[2] + network[0] + "-later", activity, network[0] + "-later");
            // preloadAd has to leave an ad ready for showAd, which then logs it under the "-later"
            // unit.
            assertTrue(network[0], AdManager.isAdReady(activity));
            AdManager.showAd(activity, 0, network[0] + "-later");
            assertEquals(network[0], 1, shown(network[1], network[0] + "-later"));
        }
        // A finished Unity ad counts as a click-out under the key it was shown for.
        assertEquals(1, AdManager.getClickCount(activity, "omja-now"));
        assertEquals(1, AdManager.getClickCount(activity, "omja-later"));
        // A Unity placement that is already ready shows at once.
        AdManager.loadAndShowAd("game#omja-later", activity, 0L, "omja-again");
        // The log still names "omja-later", so the new key "omja-again" does not change the unit
        // that is shown.
        assertEquals(2, shown("UnityAds", "omja-later"));
    }

    @Test
    public void leavingTheWaitWithBackShowsNoAd() {
        publish(key("nifty") + ",launch-back,5,5,0,1,101,800", "");
        zaiden activity = ConfigSyncTest.launch();
        Intent wait = shadowOf(activity).getNextStartedActivity();
        ActivityController<tribes> screen = Robolectric.buildActivity(tribes.class, wait).setup();
        // Back removes tribes' pending runnable, so idling past 800 ms leaves the result CANCELED
        // and zaiden shows no ad.
        screen.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(screen.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen.get()).getResultCode());
        shadowOf(activity).receiveResult(wait, Activity.RESULT_CANCELED, null);
        assertEquals(0, shown("AdMob", "launch-back"));
    }

    @Test
    public void shouldShowAdKeepsDelayFrequencyAndLimit() {
        zaiden activity = ConfigSyncTest.launch();
        StringBuilder decisions = new StringBuilder();
        // Seven calls with the same arguments must answer yes on the third and sixth only.
        for (int call = 1; call <= 7; call++) {
            decisions.append(AdManager.shouldShowAd(activity, "cadence", 2L, 3L, 1L) ? 'y' : 'n');
        }
        assertEquals("nnynnyn", decisions.toString());
        // Storing 1 under the preference named "sandy" joined with the key is enough to make the
        // next call answer no.
        prefs.edit().putLong("sandy" + "cadence", 1).commit();
        assertFalse(AdManager.shouldShowAd(activity, "cadence", 2L, 3L, 1L));
    }

    @Test
    public void dailyShowCapStopsTheSlotAndCountsUnderTheAllKey() {
        // A daily show cap of 1 means the second launch below must not show the slot again.
        publish(key("nifty") + ",capped-unit,1,5,0,1,101,0", "");
        zaiden activity = ConfigSyncTest.launch();
        ConfigSyncTest.launch();
        assertEquals(1, shown("AdMob", "capped-unit"));
        assertEquals(1, AdManager.getShowCount(activity, key("decal")));
        // The single show is counted both under "decal" and under "enables".
        assertEquals(1, AdManager.getShowCount(activity, key("enables")));
    }

    @Test
    public void unknownNetworkLoadsNothingAndSaysSo() {
        zaiden activity = ConfigSyncTest.launch();
        // With "tickboxes" set, the failed load must show the "srinivas" string as a toast.
        prefs.edit().putBoolean("tickboxes", true).commit();
        AdManager.setAdNetwork("nowhere");
        AdManager.preloadAd("lost-unit", activity, "lost");
        assertEquals(key("srinivas"), ShadowToast.getTextOfLatestToast());
        assertFalse(AdManager.isAdReady(activity));
    }

    @Test
    public void leavingTheGalleryDestroysTheLoadedAd() {
        // A Facebook browsing slot is preloaded by the launch, and destroying zaiden must leave no
        // ad ready.
        publish("", key("downhill") + ",fb-browse,5,5,0,1,101,0");
        ActivityController<zaiden> controller = Robolectric.buildActivity(zaiden.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.isAdReady(controller.get()));
        controller.pause().stop().destroy();
        assertFalse(AdManager.isAdReady(controller.get()));
    }
}
