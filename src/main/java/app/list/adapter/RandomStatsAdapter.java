/*
 * Lists strings in RecyclerView rows with a 1-based rank plus a duration and an amount, both drawn
 * at random on every bind. As a result, the same row can show different figures after it scrolls
 * back into view. StatsViewHolder caches the four text views and the container from items_stats,
 * and bindItem fills them. Clicks go to a RankingAdapter.OnRankClickListener, so one listener type
 * serves both adapters.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Random;

import res.IdRes;
import res.LayoutRes;

/**
 * 带随机时长与数量的列表适配器
 */
public class RandomStatsAdapter extends RecyclerView.Adapter<RandomStatsAdapter.StatsViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<String> items;


    public RandomStatsAdapter(Context context, List<String> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public void onBindViewHolder(StatsViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public StatsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes.items_stats, parent, false);
        StatsViewHolder holder = new StatsViewHolder(view);
        return holder;
    }


    class StatsViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView rankText;
        public TextView timeText;
        public TextView amountText;
        private RelativeLayout container;

        public StatsViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(IdRes.tv_name);
            rankText = itemView.findViewById(IdRes.tv_rank);
            timeText = itemView.findViewById(IdRes.tv_time);
            amountText = itemView.findViewById(IdRes.tv_amount);
            container = (RelativeLayout) itemView.findViewById(IdRes.rlyt_container);
        }
    }

    private void bindItem(StatsViewHolder holder, final int position) {

        String item = items.get(position);
        holder.nameText.setText(item);
        holder.rankText.setText((position + 1) + "");

        if (position < items.size()) {
            // 时长和数量为随机生成的展示值
            int ran = new Random().nextInt(100);
            int time = ran % 29;
            if (ran % 3 == 0) {
                holder.timeText.setText((20 + time) + "秒");
            } else {
                holder.timeText.setText((ran % 3) + "分" + (20 + time) + "秒");
            }
            // Both operands are ints, so they add up before the suffix is appended. With ran = 45
            // and a three-character item, 46 + 3 gives "49万". Since ran is below 100, ran % 200 +
            // 1 lies from 1 to 100.
            holder.amountText.setText((ran % 200 + 1) + item.length() + "万");
        }

        if (listener != null) {
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the position captured when the row was bound.
                    listener.onItemClick(position);
                }
            });
        }

    }


    private RankingAdapter.OnRankClickListener listener;

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(RankingAdapter.OnRankClickListener listener) {
        this.listener = listener;
    }

}
