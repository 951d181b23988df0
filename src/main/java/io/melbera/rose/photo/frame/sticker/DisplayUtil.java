/*
 * Converts density-independent pixels to device pixels for code that sizes views in dp.
 */
package io.melbera.rose.photo.frame.sticker;

import android.content.Context;

public class DisplayUtil {

    /**
     * Uses the density of the given context and truncates, so 70dp at density 3.0 gives 210 px.
     */
    public static int dpToPx(Context context, int dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density);
    }
}
