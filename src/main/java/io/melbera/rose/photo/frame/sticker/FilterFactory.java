/*
 * Turns an effect value into a GPUImage filter by a switch on the value, creating a new filter
 * instance on every call so no filter is shared between uses.
 */
package io.melbera.rose.photo.frame.sticker;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/**
 * Maps an effect value from StickerResources.effectValues to its GPUImage filter. Value 0 is
 * handled by FrameActivity itself and has no filter here: 1 sepia, 2 grayscale, 3 colour invert.
 */
public class FilterFactory {
    public static GPUImageFilter createFilter(Context context, int effectValue) {
        switch (effectValue) {
            case 1:
                return new GPUImageSepiaToneFilter();
            case 2:
                return new GPUImageGrayscaleFilter();
            case 3:
                return new GPUImageColorInvertFilter();
            default:
                // Value 0, and any value outside 1 to 3, gets the base GPUImageFilter, which draws
                // the image unchanged.
                return new GPUImageFilter();
        }
    }
}
