/*
 * Feeds a RecyclerView with image thumbnails from a list of PicItem, one items_image row per item,
 * each loaded into a SimpleDraweeView from a URL. Each bind trims the item's URL and appends a
 * fixed resize-and-quality query before passing it to the view. Row clicks go to an optional
 * listener with the row container and its layout position. setPics swaps in a whole new list and
 * rebinds every row.
 */
package com.bralerix.freering.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bralerix.freering.R;

import java.util.List;

import model.PicItem;

/**
 * Shows PicItem thumbnails. Every PicItem must have a non-null URL.
 */
public class PicAdapter extends RecyclerView.Adapter<PicAdapter.ViewHolder> {

    public List<PicItem> pics;
    public Context context;
    public LayoutInflater inflater;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static OnItemClickListener getListener(PicAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public PicAdapter(Context context, List<PicItem> pics) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.pics = pics;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public RelativeLayout container;

        public ViewHolder(View v) {
            super(v);
            image = (SimpleDraweeView) v.findViewById(R.id.img_ablum);
            container = (RelativeLayout) v.findViewById(R.id.rlyt_item);
        }
    }

    @Override
    public PicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.items_image, parent, false);
        PicAdapter.ViewHolder vh = new PicAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final PicAdapter.ViewHolder holder, final int position) {
        String url = pics.get(position).getUrl();
        // Trimming happens before the query is appended, so " a.jpg " becomes "a.jpg" followed
        // directly by the query string, and no stray whitespace ends up inside the request.
        url = url.trim();
        // Ask the image server for a resized, compressed thumbnail
        url += "?x-oss-process=image/resize,w_200/quality,q_70";
        holder.image.setImageURI(url);
        // A click handler is attached only when a listener exists at bind time, so rows bound
        // before setListener stay unclickable until they are bound again.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.container, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return pics.size();
    }

    public void setPics(List<PicItem> pics) {
        this.pics = pics;
        // Replaces the stored reference and tells RecyclerView that any row may have changed, so
        // every visible row is bound again.
        notifyDataSetChanged();
    }
}
