/*
 * Feeds a list of strings to an AdapterView, building each row from the items_stats layout with
 * the text and its 1-based index. getView reuses a recycled row when one is passed in and keeps
 * its child views in an ItemViewHolder stored as the view's tag, so findViewById runs only when a
 * row is first inflated. setItems replaces the list and asks the attached view to refresh.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import res.IdRes;
import res.LayoutRes;

/**
 * 纯文本列表
 *
 */
public class PlainListAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public PlainListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ItemViewHolder holder = null;
        // A null view means nothing was recycled, so the row is inflated and its holder stored in
        // the tag. Later calls that pass this view take the else branch.
        if (view == null) {
            holder = new ItemViewHolder();
            view = LayoutInflater.from(context).inflate(LayoutRes.items_stats, parent, false);
            view.setTag(holder);
            holder.nameText = view.findViewById(IdRes.tv_name);
            holder.indexText = view.findViewById(IdRes.tv_rank);
            holder.actionIcon = view.findViewById(IdRes.img_vip);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }
        holder.nameText.setText(items.get(i));
        // Position 0 shows "1". Concatenating with an empty string passes text, not an int that
        // setText would treat as a resource id.
        holder.indexText.setText((i + 1) + "");
        holder.actionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 没有可用的监听器，点击不做处理
                getListener();
            }
        });
        return view;
    }


    private ActionListener getListener() {
        return null;
    }

    public interface ActionListener {
    }

    class ItemViewHolder {
        public TextView nameText;
        public TextView indexText;
        public ImageView actionIcon;
    }


}
