/*
 * Connects the frame thumbnail list to a caller's listener: each item click arrives from
 * ThumbnailAdapter with its position and paired frame drawable id and is forwarded as it is.
 */
package io.melbera.rose.photo.frame.sticker;

import android.content.Context;

/**
 * The frame list: a ThumbnailAdapter that reports the picked frame's drawable.
 */
public class FrameAdapter extends ThumbnailAdapter {

    public FrameAdapter(Context context, int[] thumbnails, int[] frames) {
        super(context, thumbnails, frames);
    }

    public void setOnFrameSelectedListener(final OnFrameSelectedListener listener) {
        setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, int value) {
                // With StickerResources.frameIds, position 1 reports R.drawable.frame2.
                listener.onFrameSelected(position, value);
            }
        });
    }

    public interface OnFrameSelectedListener {
        void onFrameSelected(int position, int frame);
    }
}
