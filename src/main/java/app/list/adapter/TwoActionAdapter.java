/*
 * Shows a String array as indexed RecyclerView rows from the items_action layout, each offering
 * two click targets: the icon and the whole row container. bindItem fills the name and 1-based
 * index. It wires the icon to OnFirstClickListener and the container to OnSecondClickListener, and
 * both are told the position bound at that time. setItems replaces the array and rebinds every
 * row.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import res.IdRes;
import res.LayoutRes;

/**
 * 带图标点击和条目点击的文本列表适配器
 */
public class TwoActionAdapter extends RecyclerView.Adapter<TwoActionAdapter.ItemViewHolder> {
    private LayoutInflater inflater;
    private String[] items;

    public TwoActionAdapter(Context context, String[] items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes.items_action, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView indexText;
        public ImageView iconView;
        private RelativeLayout container;

        public ItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(IdRes.rlyt_container);
            nameText = itemView.findViewById(IdRes.tv_name);
            indexText = itemView.findViewById(IdRes.tv_rank);
            iconView = itemView.findViewById(IdRes.img_vip);
        }
    }

    private void bindItem(ItemViewHolder holder, final int position) {
        holder.nameText.setText(items[position]);
        holder.indexText.setText((position + 1) + "");
        // The icon handler is attached on every bind and reads firstListener only when clicked, so
        // that listener can be set after rows are already bound.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstListener.onAction(position);
            }
        });
        // The row handler, by contrast, is attached only if secondListener exists at bind time.
        // Rows bound earlier gain it only after a rebind, such as the one setItems triggers.
        if (secondListener != null) {
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    secondListener.onAction(position);
                }
            });
        }

    }

    public void setItems(String[] items) {
        this.items = items;
        // This refreshes every row, re-running bindItem so indices and click handlers match the
        // new array.
        notifyDataSetChanged();
    }


    private OnFirstClickListener firstListener;
    private OnSecondClickListener secondListener;

    public void setFirstListener(OnFirstClickListener listener) {
        this.firstListener = listener;
    }

    public void setSecondListener(OnSecondClickListener listener) {
        this.secondListener = listener;
    }

    public interface OnFirstClickListener {
        void onAction(int position);
    }

    public interface OnSecondClickListener {
        void onAction(int position);
    }

}
