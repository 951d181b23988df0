/*
 * Robolectric shadow that makes MediaStore.Images.Media.getBitmap decode the real content behind a
 * Uri, so tests see actual image data through the ContentResolver.
 */
package io.melbera.rose.photo.frame.stubs;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Robolectric's MediaStore.Images.Media.getBitmap, which gives a blank bitmap for any
 * Uri: this one decodes the ContentResolver's stream of the Uri, as the device does.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        InputStream input = cr.openInputStream(url);
        try {
            return BitmapFactory.decodeStream(input);
        } finally {
            input.close();
        }
    }
}
