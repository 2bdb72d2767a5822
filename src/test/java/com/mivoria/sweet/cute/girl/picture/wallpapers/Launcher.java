/*
 * Runs zaiden on a 360 by 640 dp xhdpi screen with native graphics and prints what a user would
 * see: the title, each gallery thumbnail with the selected one marked, the preview's wallpaper and
 * size, and the labels of the three buttons. A PNG of the whole window is then written to
 * target/launch.png.
 */
package com.mivoria.sweet.cute.girl.picture.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;

/** Starts the app as a user would (README: mvn -q test -Dtest=Launcher); not part of the test run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        zaiden activity = Robolectric.buildActivity(zaiden.class).setup().get();
        ImageView preview = activity.findViewById(R.id.satyavan);
        // The preview fills in asynchronously, so the loop sleeps 50 ms and drains the main looper
        // up to 100 times, about five seconds, and stops as soon as a drawable appears.
        for (int i = 0; i < 100 && preview.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Gallery gallery = activity.findViewById(R.id.candle);
        String[] wallpapers = activity.getResources().getStringArray(R.array.wizards);
        String[] thumbnails = activity.getResources().getStringArray(R.array.induction);
        System.out.println("Screen: " + activity.getTitle());
        for (int i = 0; i < gallery.getCount(); i++) {
            // Thumbnail names come from the induction array at the gallery's own index, so that
            // array must be at least as long as the gallery.
            System.out.println("Gallery item " + i + ": " + thumbnails[i] + (i == gallery.getSelectedItemPosition() ? " (selected)" : ""));
        }
        System.out.println("Preview: " + (preview.getDrawable() == null ? "empty"
                : wallpapers[gallery.getSelectedItemPosition()] + " " + preview.getDrawable().getIntrinsicWidth() + "x" + preview.getDrawable().getIntrinsicHeight()));
        for (int id : new int[] {R.id.biscuits, R.id.charlie, R.id.kijiji}) {
            System.out.println("Button: " + ((Button) activity.findViewById(id)).getText());
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/launch.png");
    }
}
