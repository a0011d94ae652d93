/*
 * Renders a string list as ranked RecyclerView rows from the items_rank layout, coloring the rank
 * number by position. onCreateViewHolder inflates a row and caches its name, rank and container
 * views in RankViewHolder. bindItem fills those views and, if a listener was set before binding,
 * makes the container report the row's position. OnRankClickListener is also the listener type
 * that RandomStatsAdapter accepts.
 */
package app.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import res.IdRes;
import res.LayoutRes;

/**
 * 排行列表适配器
 */
public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.RankViewHolder> {
    private LayoutInflater inflater;
    private List<String> items;

    public RankingAdapter(Context context, List<String> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RankViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes.items_rank, parent, false);
        RankViewHolder holder = new RankViewHolder(view);
        return holder;
    }

    public class RankViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView rankText;
        private RelativeLayout container;

        public RankViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(IdRes.tv_name);
            rankText = itemView.findViewById(IdRes.tv_rank);
            container = (RelativeLayout) itemView.findViewById(IdRes.rlyt_container);
        }
    }

    private void bindItem(RankViewHolder holder, final int position) {
        holder.nameText.setText(items.get(position));
        holder.rankText.setText((position + 1) + "");
        // Positions 0, 1 and 2 each get their own color, and all later ranks share one. Every
        // branch sets a color, so a recycled holder never keeps the color of the row it showed
        // before.
        if (position == 0) {
            holder.rankText.setTextColor(Color.parseColor("#FF1500"));
        } else if (position == 1) {
            holder.rankText.setTextColor(Color.parseColor("#FF5100"));
        } else if (position == 2) {
            holder.rankText.setTextColor(Color.parseColor("#FF7700"));
        } else {
            holder.rankText.setTextColor(Color.parseColor("#8A8A8A"));
        }

        if (listener != null) {
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position was fixed when the row was bound, so this reports that index rather
                    // than the holder's current adapter position.
                    listener.onItemClick(position);
                }
            });
        }

    }


    private OnRankClickListener listener;

    public void setListener(OnRankClickListener listener) {
        this.listener = listener;
    }

    public interface OnRankClickListener {
        void onItemClick(int position);
    }

}
