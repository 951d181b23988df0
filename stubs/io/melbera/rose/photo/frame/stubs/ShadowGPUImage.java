/*
 * Robolectric shadow for GPUImage so tests run without a GPU.
 */
package io.melbera.rose.photo.frame.stubs;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Stand-in for the GPU behind GPUImage, which the tests' host has not: it answers that OpenGL ES 2
 * is supported, and a filtered bitmap is an unfiltered copy of the input.
 */
@Implements(GPUImage.class)
public class ShadowGPUImage {

    @Implementation
    protected boolean supportsOpenGLES2(Context context) {
        // Always true, whatever the host supports.
        return true;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
        // The recycle argument is ignored, so the input bitmap stays usable.
        return bitmap.copy(bitmap.getConfig(), true);
    }
}
