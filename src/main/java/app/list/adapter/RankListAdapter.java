/*
 * Adapts a list of SongInfo entries to an AdapterView; each items_rank_list_simple row shows the
 * name, a 1-based rank and the getSize value. getView inflates a row only when no recycled view is
 * passed in, and stores a ViewHolder in its tag so later calls reuse the cached text views.
 * setItems swaps the list and triggers a refresh.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import res.IdRes;
import res.LayoutRes;
import model.SongInfo;

/**
 * 列表数据适配器
 *
 */
public class RankListAdapter extends BaseAdapter {

    private Context context;
    private List<SongInfo> items;

    public void setItems(List<SongInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public RankListAdapter(Context context, List<SongInfo> items) {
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
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(LayoutRes.items_rank_list_simple, parent, false);
            view.setTag(holder);
            holder.nameText = view.findViewById(IdRes.tv_name);
            holder.rankText = view.findViewById(IdRes.tv_rank);
            holder.scoreText = view.findViewById(IdRes.tv_score);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.nameText.setText(items.get(i).getName());
        // Concatenating with an empty string passes text, not an int that setText would treat as a
        // resource id. The first row reads "1".
        holder.rankText.setText((i + 1) + "");
        holder.scoreText.setText(items.get(i).getSize());
        return view;
    }

    class ViewHolder {
        public TextView nameText;
        public TextView rankText;
        public TextView scoreText;
    }

}
