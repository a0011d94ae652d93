/*
 * Shows a three-column grid of numbered image URLs and opens PicActivity with the tapped image's
 * URL and file name. Every load goes through loadPics, which appends up to 15 items starting at
 * the index passed in, capped by total. initView loads from 25, a pull-down clears the list and
 * loads from 20, and each load-more raises the start by 15. The pics list is shared with the
 * adapter and the click listener, so positions map straight to items.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;
import app.list.adapter.ImageUrlAdapter;
import model.PicItem;
import res.ColorRes;
import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import ui.RefreshViewHolder;
import util.NetworkUtils;
import com.bralerix.freering.util.SpaceItemDecoration;

import com.bralerix.freering.FreeRingApp;
import com.bralerix.freering.activity.PicActivity;
import com.bralerix.freering.widget.refresh.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Image grid whose items are built from a URL pattern rather than a fetched list. Pull-down and
 * load-more are handled by the two delegate methods.
 */
public class PicGridFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    public List<PicItem> pics;

    public BGARefreshLayout bgaRefreshLayout;
    public RecyclerView picList;
    public ImageUrlAdapter mAdapter;
    public String baseUrl = "";
    /**
     * Start index of the latest batch, not a page length: 25 on first load, 20 after a pull-down,
     * then 15 more per load-more.
     */
    public int pageSize = 25;

    public String folder = "zx";
    /**
     * Exclusive upper bound on indices; initView sets it to 974, so the last URL built uses index
     * 973.
     */
    public int total = 0;

    /**
     * Message 0 ends the load-more state. loadPics posts it 1.5 s later for every batch except the
     * pull-down one.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                bgaRefreshLayout.endLoadingMore();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_pic_grid, container, false);
        initTitleBar(view, IdRes.cl_header, 0);
        initView(view);
        return view;
    }

    public final void initView(View view) {
        pics = new ArrayList<>();
        total = 974;
        folder = "rm";
        // folder is appended with no separator, so each file name is the folder plus the index,
        // e.g. rm25.jpg for index 25.
        baseUrl = FreeRingApp.serverUrl() + "/wp-content/uploads/2025/01/" + folder;

        bgaRefreshLayout = (BGARefreshLayout) view.findViewById(IdRes.refresh_layout);
        bgaRefreshLayout.setDelegate(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(context, true);
        refreshViewHolder.setPullDownImage(DrawableRes.refresh_pull_down);
        refreshViewHolder.setLoadingColor(ColorRes.refresh_loading);
        bgaRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        picList = (RecyclerView) view.findViewById(IdRes.pic_list);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        picList.setLayoutManager(layoutManager);
        picList.addItemDecoration(new SpaceItemDecoration(10));
        mAdapter = new ImageUrlAdapter(context, pics);
        mAdapter.setListener(new ImageUrlAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), PicActivity.class);
                String path = pics.get(position).getUrl();
                intent.putExtra("picPath", path);
                // picName is the last path segment of the URL, e.g. rm25.jpg.
                String[] split = path.split("/");
                String picName = split[split.length - 1];

                Log.e("devuser", " picName = " + picName);
                intent.putExtra("picName", picName);
                startActivity(intent);
            }
        });
        picList.setAdapter(mAdapter);

        if (NetworkUtils.isNetworkAvailable(context)) {
            pageSize = 25;
            loadPics(pageSize);
        } else {
            bgaRefreshLayout.endRefreshing();
            Toast.makeText(context, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // pics.clear() must come before loadPics, which only appends; a refresh then shows
            // indices 20 to 34.
            pageSize = 20;
            pics.clear();
            loadPics(pageSize);
        } else {
            bgaRefreshLayout.endRefreshing();
            Toast.makeText(context, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Example: after the first load from 25 (25 to 39), the next start is 40, giving 40 to
            // 54. After a pull-down from 20 (20 to 34), the next start is 35, giving 35 to 49.
            pageSize = pageSize + 15;
            loadPics(pageSize);
        } else {
            bgaRefreshLayout.endLoadingMore();
            Toast.makeText(context, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
        }
        return true;
    }


    /**
     * The parameter shadows the field of the same name. The loop runs 15 times from it and skips
     * indices at or past total. From 965, only 965 to 973 are added; from 974 on, nothing is
     * added, though the handler still ends load-more.
     */
    public final void loadPics(int pageSize) {
        for (int i = pageSize; i < pageSize + 15; i++) {

            // only indices below the total count are added
            if (i < total) {
                String url = baseUrl + i + ".jpg";
                PicItem item = new PicItem(i + "", url);
                pics.add(item);
            }
        }
        mAdapter.setItems(pics);
        // Only the pull-down path passes 20, and it calls endRefreshing() at once. The first load
        // and load more instead go through the handler's message 0 after 1.5 s.
        if (pageSize == 20) {
            bgaRefreshLayout.endRefreshing();
        } else {
            handler.sendEmptyMessageDelayed(0, 1500);
        }
    }

}
