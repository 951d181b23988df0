/*
 * Feeds a RecyclerView with thumbnails: the item count is the length of thumbnailIds, each row is
 * inflated from recycler_list_item, and binding decodes the drawable and scales it to 100×100 px.
 * thumbnailIds and itemValues are parallel arrays indexed by adapter position, so itemValues must
 * be at least as long. Taps go to the ItemClickListener given to setItemClickListener.
 */
package io.melbera.rose.photo.frame.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.melbera.rose.photo.frame.R;

public class ThumbnailAdapter extends RecyclerView.Adapter {
    private final int[] thumbnailIds;
    private final int[] itemValues;
    public Context context;
    private ItemClickListener itemClickListener;


    public ThumbnailAdapter(Context context, int[] thumbnailIds, int[] itemValues) {
        this.context = context;
        this.thumbnailIds = thumbnailIds;
        this.itemValues = itemValues;
    }

    @Override
    public int getItemCount() {
        return thumbnailIds.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createThumbnailHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindThumbnail((ThumbnailHolder)holder, position);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener{
        /**
         * value is the itemValues entry at the tapped row.
         */
        void onItemClick(int position, int value);
    }



    public void bindThumbnail(ThumbnailHolder holder, int position) {
        // Decodes the full resource on every bind and then stretches it to a fixed 100×100 px with
        // filtering off, so the aspect ratio is not kept.
        holder.thumbnail.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), thumbnailIds[position]), 100, 100, false));
    }

    public ThumbnailHolder createThumbnailHolder(ViewGroup parent, int viewType) {
        return new ThumbnailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_item, parent, false));
    }

    public class ThumbnailHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public ThumbnailHolder(View itemView)
        {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.imageView1);
            this.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports getAdapterPosition() + 1 as the position but indexes itemValues with
                    // getAdapterPosition() itself.
                    // setItemClickListener must have been called before any click, or this throws
                    // a NullPointerException.
                    itemClickListener.onItemClick(getAdapterPosition() + 1, itemValues[getAdapterPosition()]);
                }
            });
        }
    }
}
