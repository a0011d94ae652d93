/*
 * Adapts a String array to an AdapterView using the items_stats layout, showing each string with
 * its 1-based index. getView recycles row views through an ItemViewHolder kept in the view's tag.
 * It attaches a fresh click handler to the row's icon on every call, so a reused view reports the
 * row it now shows. The array is fixed at construction and has no setter.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import res.IdRes;
import res.LayoutRes;

/**
 * 纯文本列表
 */
public class StringArrayAdapter extends BaseAdapter {

    private Context context;
    private String[] items;

    public StringArrayAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int i) {
        return items[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        ItemViewHolder holder = null;
        if (view == null) {
            holder = new ItemViewHolder();
            view = LayoutInflater.from(context).inflate(LayoutRes.items_stats, parent, false);
            view.setTag(holder);
            holder.nameText = view.findViewById(IdRes.tv_name);
            holder.indexText = view.findViewById(IdRes.tv_rank);
            holder.iconView = view.findViewById(IdRes.img_vip);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }
        holder.nameText.setText(items[i]);
        // Position 0 shows "1". The empty-string concatenation keeps setText from reading the int
        // as a resource id.
        holder.indexText.setText((i + 1) + "");
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is fetched when the icon is clicked, not when the row is built, so
                // setListener takes effect even for rows already on screen. With no listener, the
                // click does nothing.
                if (getListener() != null) {
                    getListener().onItemClick(i);
                }
            }
        });
        return view;
    }


    private OnItemClickListener listener;

    private OnItemClickListener getListener() {
        return listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class ItemViewHolder {
        public TextView nameText;
        public TextView indexText;
        public ImageView iconView;
    }


}
