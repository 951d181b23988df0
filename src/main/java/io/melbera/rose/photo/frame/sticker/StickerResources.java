/*
 * Static tables of drawable ids that the thumbnail lists read by index.
 */
package io.melbera.rose.photo.frame.sticker;

import io.melbera.rose.photo.frame.R;

/**
 * The frames, stickers and effect thumbnails offered by FrameActivity. effectValues pairs each
 * thumbnail with its FilterFactory value; 0 is the unfiltered photo.
 */
public class StickerResources {
    public static int[] frameIds = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3};
    public static int[] stickerIds = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3};
    public static int[] effectIds = {R.drawable.effect0, R.drawable.effect1, R.drawable.effect2, R.drawable.effect3};
    /**
     * Must match effectIds in length and order, since the two arrays are paired by position.
     */
    public static int[] effectValues = {0, 1, 2, 3};
}
