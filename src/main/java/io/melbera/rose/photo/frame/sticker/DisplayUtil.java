package io.melbera.rose.photo.frame.sticker;

import android.content.Context;
import android.graphics.Bitmap;

public class DisplayUtil {

    /**
     * Uses the density of the given context and truncates, so 70dp at density 3.0 gives 210 px.
     */
    public static int dpToPx(Context context, int dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Scales without filtering, so a fully transparent pixel stays exactly 0.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, false);
    }
}
