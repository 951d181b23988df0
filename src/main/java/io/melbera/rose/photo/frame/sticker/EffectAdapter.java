/*
 * Connects the effect thumbnail list to a caller's listener by wrapping it in a ThumbnailAdapter
 * item-click listener, which receives each click's position and paired effect value. The photo
 * given at construction is never drawn here; it is only tested for null before each pick is
 * forwarded.
 */
package io.melbera.rose.photo.frame.sticker;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The effect list: a ThumbnailAdapter that reports the picked effect value. Without a photo (null
 * when it could not be read) there is nothing to filter, so picks are not reported.
 */
public class EffectAdapter extends ThumbnailAdapter {
    /**
     * Fixed at construction, so an adapter built without a photo never reports a pick.
     */
    private final Bitmap photo;

    public EffectAdapter(Context context, int[] thumbnails, int[] effectValues, Bitmap photo) {
        super(context, thumbnails, effectValues);
        this.photo = photo;
    }

    public void setOnEffectSelectedListener(final OnEffectSelectedListener listener) {
        setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, int value) {
                if (photo != null) {
                    // With StickerResources.effectValues the value equals the position, so picking
                    // item 1 reports (1, 1).
                    listener.onEffectSelected(position, value);
                }
            }
        });
    }

    public interface OnEffectSelectedListener {
        void onEffectSelected(int position, int effectValue);
    }
}
