/*
 * Feeds a RecyclerView from a list of CategoryItem, inflating each row from the items_banner
 * layout and filling in its title text and icon resource. onCreateViewHolder looks up the row's
 * child views once per holder, and onBindViewHolder fills them for each position. If a listener
 * has been set when a row is bound, clicks on that row go to it, along with the row's
 * RelativeLayout container and its layout position at the time of the click. The list is stored by
 * reference, so items holds whatever list the caller passed in.
 */
package com.bralerix.freering.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.freering.R;
import com.bralerix.freering.widget.RoundAngleImageView;

import java.util.List;

import model.CategoryItem;

/**
 * Binds CategoryItem rows.
 */
public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ViewHolder> {

    public List<CategoryItem> items;
    public Context context;
    public LayoutInflater inflater;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Static accessor that reads the given adapter's listener, and returns null when none has been
     * set.
     */
    public static OnItemClickListener getListener(ClassAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Affects only rows bound after this call, because onBindViewHolder attaches a click handler
     * only when a listener is present.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public ClassAdapter(Context context, List<CategoryItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RoundAngleImageView image;
        public RelativeLayout container;
        public TextView title;

        public ViewHolder(View v) {
            super(v);
            image = (RoundAngleImageView) v.findViewById(R.id.img_ablum);
            container = (RelativeLayout) v.findViewById(R.id.rlyt_item);
            title = (TextView) v.findViewById(R.id.tv_title);
        }
    }

    @Override
    public ClassAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.items_banner, parent, false);
        ClassAdapter.ViewHolder vh = new ClassAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ClassAdapter.ViewHolder holder, final int position) {
        holder.title.setText(items.get(position).getTitle());
        holder.image.setImageResource(items.get(position).getIconRes());
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read when the click happens rather than taken from the bound position, so
                    // the reported index follows the row if it has moved since binding.
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.container, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
