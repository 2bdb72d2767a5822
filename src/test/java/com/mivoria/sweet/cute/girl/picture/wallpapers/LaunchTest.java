/*
 * Checks that a single plain launch of zaiden fills the defaults, gives the gallery one item per
 * entry of the wizards array and records the bundled config: "puts" equals the "locked" version,
 * and the JSON under "visible" carries espresso equal to "collegiate".
 */
package com.mivoria.sweet.cute.girl.picture.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.SharedPreferences;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchLoadsDefaultsGalleryAndBundledConfig() {
        zaiden activity = Robolectric.setupActivity(zaiden.class);
        SharedPreferences prefs = activity.getSharedPreferences("abhrakasin", 0);
        long version = Long.parseLong(prefs.getString("locked", ""));
        assertFalse(prefs.getString("liquids", "").isEmpty());
        Gallery gallery = activity.findViewById(R.id.candle);
        assertEquals(activity.getResources().getStringArray(R.array.wizards).length, gallery.getCount());
        assertEquals(version, prefs.getLong("puts", 0));
        AdSettings config = new com.google.gson.Gson().fromJson(prefs.getString("visible", ""), AdSettings.class);
        // Gson returns null for an empty string, so this catches a launch that never stored the
        // config.
        assertNotNull(config);
        assertEquals(Long.parseLong(prefs.getString("collegiate", "")), config.espresso);
    }
}
