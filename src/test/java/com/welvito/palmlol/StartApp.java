/*
 * Launches MainActivity under Robolectric's native graphics, runs pending main-thread work, then
 * draws the decor view into a same-sized bitmap and writes it as PNG.
 */
package com.welvito.palmlol;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.welvito.palmlol.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app at MainActivity and saves what it shows as target/screenshot.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        View root = Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView();
        // Runs tasks posted to the main looper so deferred UI work is done before drawing.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Size comes from the laid-out decor view; createBitmap throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
