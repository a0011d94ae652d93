/*
 * Shows a list of PicItem images, loaded by URL into SimpleDraweeView rows from the items_image
 * layout. onCreateViewHolder inflates a row and caches its image and container views in
 * ImageViewHolder. onBindViewHolder passes through bindItem, which loads the image and attaches
 * the shared click listener. setItems swaps the whole list and redraws every row, while
 * setListener only reaches rows bound after it is called.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import res.IdRes;
import res.LayoutRes;
import model.PicItem;

/**
 * 纯图片列表适配器
 */
public class ImageUrlAdapter extends RecyclerView.Adapter<ImageUrlAdapter.ImageViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<PicItem> items;

    public ImageUrlAdapter(Context context, List<PicItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setItems(List<PicItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes.items_image, parent, false);
        ImageViewHolder holder = new ImageViewHolder(view);
        return holder;
    }

    private void bindItem(final ImageViewHolder holder, final int position) {
        // The URL is trimmed so that surrounding whitespace cannot sit between the address and the
        // fixed query string appended to it, which asks for a resized (w_200), reduced-quality
        // (q_70) copy. getUrl must not return null.
        holder.image.setImageURI(items.get(position).getUrl().trim() + "?x-oss-process=image/resize,w_200/quality,q_70");


        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up when the row is clicked. The listener receives the
                    // container view rather than the whole row.
                    int pos = holder.getAdapterPosition();
                    listener.onItemClick(holder.container, pos);
                }
            });

        }

    }


    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView image;
        private RelativeLayout container;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(IdRes.img_ablum);
            container = (RelativeLayout) itemView.findViewById(IdRes.rlyt_item);
        }
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

}
