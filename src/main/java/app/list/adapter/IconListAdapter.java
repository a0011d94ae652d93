/*
 * Binds a list of CategoryItem entries into RecyclerView rows built from the items_banner layout,
 * each showing a title and a local drawable icon. onCreateViewHolder inflates a row and looks up
 * its views once in IconViewHolder. onBindViewHolder then delegates to bindItem to fill those
 * views for a position. One listener from setListener serves every row, but it is attached during
 * binding, so rows bound before it was set get no click handler until they are rebound.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.freering.widget.RoundAngleImageView;

import java.util.List;

import res.IdRes;
import res.LayoutRes;
import model.CategoryItem;

/**
 * 图片与标题列表适配器
 */
public class IconListAdapter extends RecyclerView.Adapter<IconListAdapter.IconViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The list is kept by reference. getItemCount reads its size on every call, so it must not be
     * null.
     */
    private List<CategoryItem> items;

    public IconListAdapter(Context context, List<CategoryItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes.items_banner, parent, false);
        IconViewHolder holder = new IconViewHolder(view);
        return holder;
    }

    private void bindItem(final IconViewHolder holder, final int position) {
        holder.title.setText(items.get(position).getTitle());
        // getIconRes is passed to setImageResource, so it must hold a drawable resource id, not a
        // path or URL.
        holder.image.setImageResource(items.get(position).getIconRes());

        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of using the bound one, so a row
                    // that moved still reports its current index. RecyclerView returns NO_POSITION
                    // (-1) if the row was removed.
                    int pos = holder.getAdapterPosition();
                    listener.onItemClick(holder.container, pos);
                }
            });

        }

    }


    public static class IconViewHolder extends RecyclerView.ViewHolder {
        private RoundAngleImageView image;
        private RelativeLayout container;
        private TextView title;

        public IconViewHolder(View itemView) {
            super(itemView);
            image = (RoundAngleImageView) itemView.findViewById(IdRes.img_ablum);
            container = (RelativeLayout) itemView.findViewById(IdRes.rlyt_item);
            title = (TextView) itemView.findViewById(IdRes.tv_title);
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
