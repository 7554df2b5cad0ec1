package com.evvonix.app.timeteller.timeteller;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app in Robolectric, its host, prints what the clock shows and writes a picture of
 * the screen to target/screen.png. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = MainActivityTest.launch();
        TextView time = activity.findViewById(R.id.txtTime);
        MainActivityTest.waitUntilShown(time, "");
        System.out.println("Time:  " + time.getText());
        System.out.println("AM/PM: " + ((TextView) activity.findViewById(R.id.txtAMPM)).getText());
        System.out.println("Date:  " + ((TextView) activity.findViewById(R.id.txtDate)).getText());

        View screen = activity.getWindow().getDecorView();
        // The decor view has a size only after setup lays it out. A zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a missing target folder makes
        // FileOutputStream throw.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            // A false return fails the run instead of leaving a broken picture behind.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screen: target/screen.png");
    }
}
