/*
 * Runs the app's real start-up path headless and saves a screenshot. The picker request from
 * MainActivity is answered with the file named by -Dphoto, and the FrameActivity that follows is
 * set up. The main looper is then drained, and the decor view is drawn into a bitmap and written
 * out as a PNG.
 */
package io.melbera.rose.photo.frame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app with Robolectric as its host: mvn -q test -Dtest=Launch -Dphoto=FILE. The photo
 * answers MainActivity's picker as a gallery would, and what FrameActivity then shows is written
 * to target/screen.png. The test command does not pick this class up.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadowMain = shadowOf(main);
        Intent picker = shadowMain.getNextStartedActivityForResult().intent;
        // Without -Dphoto, getProperty returns null and new File(null) throws
        // NullPointerException.
        Uri photo = Uri.fromFile(new File(System.getProperty("photo")));
        shadowMain.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));

        Activity frame = Robolectric.buildActivity(FrameActivity.class, shadowMain.getNextStartedActivity()).setup().get();
        // Runs everything queued now, so layout and posted work finish before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = frame.getWindow().getDecorView();
        // A bitmap the size of the laid-out decor view, so the whole window is captured.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
