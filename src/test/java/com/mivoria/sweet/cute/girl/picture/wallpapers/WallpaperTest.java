/*
 * Checks the wallpaper actions of zaiden against the image resources they come from. Selecting in
 * the gallery updates the preview, Set installs the selected wallpaper as the system wallpaper,
 * Save asks for storage, copies the raw bytes into Downloads and records a MediaStore row, refused
 * permission saves and shares nothing, and Share offers a PNG through the FileProvider. Images are
 * compared by their centre pixel, except the saved file, which is compared byte for byte.
 */
package com.mivoria.sweet.cute.girl.picture.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    private zaiden activity;
    private Gallery gallery;

    @Before
    public void launch() {
        // Running AsyncTasks on the calling thread means any task the activity starts has finished
        // before the call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.setupActivity(zaiden.class);
        gallery = activity.findViewById(R.id.candle);
        // Every test takes wallpaper 1 as the current one unless it selects another.
        gallery.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int wallpaperId(int position) {
        String name = activity.getResources().getStringArray(R.array.wizards)[position];
        // Looks up the drawable named at that position of the wizards array; getIdentifier gives 0
        // when no drawable has that name.
        return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }

    private int centreOf(Bitmap bitmap) {
        // Only the centre pixel is compared, so a scaled copy of the same picture still matches as
        // long as its centre colour is unchanged.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private int centreOfWallpaper(int position) {
        return centreOf(BitmapFactory.decodeResource(activity.getResources(), wallpaperId(position)));
    }

    private String messageOf(Intent intent) {
        // The message screen must be study, set up from the captured intent so its text can be
        // read.
        assertEquals(study.class.getName(), intent.getComponent().getClassName());
        return textOf(Robolectric.buildActivity(study.class, intent).setup().get());
    }

    /** The text of a screen whose content is one TextView. */
    static String textOf(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    /** The next screen the app started, past the host's permission dialogs. */
    private Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    private void grantStorage() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private File[] downloads() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        // listFiles gives null when the directory does not exist, which counts here as no
        // downloads.
        return files == null ? new File[0] : files;
    }

    @Test
    public void selectingShowsThatWallpaperAndANewerSelectionWins() {
        ImageView preview = activity.findViewById(R.id.satyavan);
        assertEquals(centreOfWallpaper(1), centreOf(((BitmapDrawable) preview.getDrawable()).getBitmap()));
        // Two quick selections: only the later one, 2, may end in the preview.
        gallery.setSelection(0);
        gallery.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(centreOfWallpaper(2), centreOf(((BitmapDrawable) preview.getDrawable()).getBitmap()));
    }

    @Test
    public void setMakesTheSelectedWallpaperTheDeviceWallpaper() {
        activity.findViewById(R.id.biscuits).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(centreOfWallpaper(1), centreOf(wallpaper));
        // Set also sets RESULT_OK on zaiden and starts study showing the "elections" string.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String expected = activity.getSharedPreferences("abhrakasin", 0).getString("elections", "");
        assertEquals(expected, messageOf(nextStarted()));
    }

    @Test
    public void saveAsksForStorageThenCopiesTheWallpaperAndRecordsIt() throws Exception {
        activity.findViewById(R.id.charlie).performClick();
        assertEquals(0, downloads().length);
        // Without permission, Save only asks for it and writes nothing, with
        // WRITE_EXTERNAL_STORAGE as the first permission asked.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        grantStorage();
        // Each 0 is PackageManager.PERMISSION_GRANTED, so every asked permission is reported as
        // granted.
        activity.onRequestPermissionsResult(0, asked, new int[] {0, 0, 0});

        File[] saved = downloads();
        assertEquals(1, saved.length);
        byte[] wallpaper;
        try (InputStream raw = activity.getResources().openRawResource(wallpaperId(1))) {
            wallpaper = raw.readAllBytes();
        }
        // The saved file must hold the resource's raw bytes unchanged, not a re-encoded bitmap.
        assertArrayEquals(wallpaper, Files.readAllBytes(saved[0].toPath()));
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        ContentValues row = insert.getContentValues();
        // The MediaStore row must point at the saved file's path, with an image MIME type and a
        // positive added time.
        assertEquals(saved[0].getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(row.getAsString(MediaStore.MediaColumns.MIME_TYPE).startsWith("image/"));
        assertTrue(row.getAsLong(MediaStore.MediaColumns.DATE_ADDED) > 0);
        assertTrue(messageOf(nextStarted()).endsWith(saved[0].getName()));
        // Saving it again leaves the one file as it was.
        activity.findViewById(R.id.charlie).performClick();
        assertArrayEquals(wallpaper, Files.readAllBytes(downloads()[0].toPath()));
    }

    @Test
    public void refusedStorageSavesAndSharesNothing() {
        activity.findViewById(R.id.charlie).performClick();
        // -1 is PERMISSION_DENIED for every asked permission, for both Save and Share, so no file
        // is written and no screen is started.
        activity.onRequestPermissionsResult(0, shadowOf(activity).getLastRequestedPermission().requestedPermissions, new int[] {-1, -1, -1});
        activity.findViewById(R.id.kijiji).performClick();
        activity.onRequestPermissionsResult(0, shadowOf(activity).getLastRequestedPermission().requestedPermissions, new int[] {-1, -1, -1});
        assertEquals(0, downloads().length);
        assertNull(nextStarted());
    }

    @Test
    public void shareSendsThePngThroughTheFileProvider() throws Exception {
        grantStorage();
        activity.findViewById(R.id.kijiji).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The chooser wraps an ACTION_SEND of image/png that grants read access to its content
        // URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(activity.getPackageName(), uri.getAuthority());
        // The content resolver opens the URI through the provider registered for the package-name
        // authority, and the decoded PNG must match wallpaper 1.
        try (InputStream png = activity.getContentResolver().openInputStream(uri)) {
            assertEquals(centreOfWallpaper(1), centreOf(BitmapFactory.decodeStream(png)));
        }
    }
}
