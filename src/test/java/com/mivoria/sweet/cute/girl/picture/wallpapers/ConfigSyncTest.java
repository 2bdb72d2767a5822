/*
 * Checks, under Robolectric, how launching zaiden keeps its ad config in step with a Firebase
 * Realtime Database node. A newer version there is downloaded into the "abhrakasin" preferences
 * and applied, an empty node receives the bundled config, and with no network the saved local
 * config is used. Each test works against the node whose path is the "carnegie" and "consent"
 * preference values joined, and that node is emptied after every test so no test sees another's
 * config.
 */
package com.mivoria.sweet.cute.girl.picture.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigSyncTest {
    private SharedPreferences prefs;
    private DatabaseReference remote;

    /** A first launch loads the bundled defaults; the database then starts empty. */
    @Before
    public void firstLaunch() {
        launch();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("abhrakasin", 0);
        // The path comes from two stored preference strings, so it can only be built after the
        // first launch has written them.
        remote = FirebaseDatabase.getInstance().getReference(prefs.getString("carnegie", "") + prefs.getString("consent", ""));
        // Cleared after the path is known, because the launch above may already have written the
        // bundled config there.
        remote.setValue(null);
    }

    @After
    public void emptyTheDatabase() {
        remote.setValue(null);
    }

    /**
     * Builds and fully sets up zaiden, then drains the main looper so posted work such as database
     * callbacks has run before the caller asserts; the other test classes reuse it.
     */
    static zaiden launch() {
        zaiden activity = Robolectric.buildActivity(zaiden.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * bachelor carries the version that, after a download, the tests expect to find under "puts".
     */
    static AdConfig config(long version, AdSettings settings) {
        AdConfig config = new AdConfig();
        config.bachelor = version;
        config.deeply = settings;
        return config;
    }

    /**
     * Starts from the JSON the app stores under "visible" and replaces only skinner21, so every
     * other field keeps the app's own values; a launch must have written that JSON first.
     */
    static AdSettings settings(SharedPreferences prefs, String launchSlot) {
        AdSettings settings = new Gson().fromJson(prefs.getString("visible", ""), AdSettings.class);
        settings.skinner21 = launchSlot;
        return settings;
    }

    /**
     * The one-element array lets the anonymous listener hand its value out, and idling the looper
     * delivers the callback before the return, which stays null if the node is empty.
     */
    private AdConfig readRemote() {
        AdConfig[] read = new AdConfig[1];
        remote.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                read[0] = dataSnapshot.getValue(AdConfig.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return read[0];
    }

    @Test
    public void anotherVersionInTheDatabaseIsDownloadedAndApplied() {
        // Fields in AdPlacement order: the network stored under "nifty", unit "launch-unit", show
        // and click caps 5, delay 0, frequency 1, limit 101 and a wait of 0 ms.
        String slot = prefs.getString("nifty", "") + ",launch-unit,5,5,0,1,101,0";
        // One above the bundled "locked" version, so the launch sees a different version and
        // downloads it.
        long version = Long.parseLong(prefs.getString("locked", "")) + 1;
        remote.setValue(config(version, settings(prefs, slot)));
        zaiden activity = launch();
        assertEquals(version, prefs.getLong("puts", 0));
        assertEquals(slot, new Gson().fromJson(prefs.getString("visible", ""), AdSettings.class).skinner21);
        // With a wait of 0 the launch slot shows during the launch itself and is counted once
        // under the key stored as "decal".
        assertEquals(1, AdManager.getShowCount(activity, prefs.getString("decal", "")));
    }

    @Test
    public void anEmptyDatabaseReceivesTheBundledConfig() {
        launch();
        AdConfig written = readRemote();
        // The written config must carry the bundled version and the settings given by the
        // "collegiate" and "melanoma" strings.
        assertEquals(Long.parseLong(prefs.getString("locked", "")), written.bachelor);
        assertEquals(Long.parseLong(prefs.getString("collegiate", "")), written.deeply.espresso);
        assertEquals(prefs.getString("melanoma", ""), written.deeply.chitresh);
    }

    @Test
    public void offlineTheLocalConfigIsAppliedWithItsRules() {
        // An empty launch slot, chitresh set to the "user" value and espresso 0 are saved as the
        // local config before the launch reads it.
        AdSettings local = settings(prefs, "");
        local.chitresh = prefs.getString("user", "");
        local.espresso = 0;
        prefs.edit().putString("visible", new Gson().toJson(local)).commit();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the launch treat the device as offline, so it has to apply
        // the saved local config.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        // Each default is the opposite of the expected value, so a key that was never written
        // fails the check.
        assertTrue(prefs.getBoolean("tickboxes", false));
        assertFalse(prefs.getBoolean("kaviraj", true));
    }
}
