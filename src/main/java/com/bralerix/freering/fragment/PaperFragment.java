/*
 * Shows a paged three-column wallpaper grid whose items are built from index numbers, not from a
 * fetched listing. Each item's URL is baseUrl + index + ".jpg". Three paths feed loadPictures
 * through the shared pictures list and loadedCount: the first load starts at 25, pull-to-refresh
 * clears the list and starts at 20, and load-more adds 15 to the last start. The network check
 * only decides whether to load at all. The handler ends the load-more animation after a delay.
 */
package com.bralerix.freering.fragment;

import ui.RefreshViewHolder;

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

import com.bralerix.freering.FreeRingApp;
import com.bralerix.freering.R;
import com.bralerix.freering.activity.PicActivity;
import com.bralerix.freering.adapter.PicAdapter;
import base.BaseFragment;
import com.bralerix.freering.util.SpaceItemDecoration;
import com.bralerix.freering.widget.refresh.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

import model.PicItem;

import util.NetworkUtils;

/**
 * Wallpaper Fragment
 */

public class PaperFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    public RecyclerView recyclerView;
    public BGARefreshLayout refreshLayout;
    public PicAdapter adapter;
    public List<PicItem> pictures;
    /**
     * This stays empty until initViews sets it, so items are only well formed when loadPictures
     * runs after initViews.
     */
    public String baseUrl = "";

    /**
     * This holds the start index of the latest batch, not the number of items shown. The first
     * load covers 25..39, and the next load-more starts at 40 and covers 40..54.
     */
    public int loadedCount = 25;
    public String folder = "zx";
    /**
     * initViews sets the upper bound on indices. loadPictures never adds an index at or past it.
     */
    public int totalCount = 0;

    /**
     * The handler is created during field initialisation and binds to that thread's looper. It
     * handles only message 0, which loadPictures posts.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    refreshLayout.endLoadingMore();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        //refresh
        if(NetworkUtils.isNetworkAvailable(context)){
            // Refresh empties the list before reloading, so the grid then shows 20..34. A
            // following load-more starts at 35.
            loadedCount = 20;
            pictures.clear();
            loadPictures(loadedCount);
        }else {
            refreshLayout.endRefreshing();
            Toast.makeText(context, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        if(NetworkUtils.isNetworkAvailable(context)){
            // Load more
            loadedCount = loadedCount + 15;
            loadPictures(loadedCount);
        }else {
            refreshLayout.endLoadingMore();
            Toast.makeText(context, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    /**
     * With totalCount 974, start 955 adds items 955..969 and start 970 adds 970..973. A start at
     * or past totalCount adds nothing, and setPics still receives the unchanged list.
     */
    public final void loadPictures(int start) {
        // Up to 15 items are added, each index staying below totalCount
        for (int i = start; i < start + 15 && i < totalCount; i++) {
            // The id is the index as text. With folder rm, index 7 gives a URL ending in rm7.jpg.
            pictures.add(new PicItem(i + "", baseUrl + i + ".jpg"));
        }
        // The same list object is handed over each time, holding all items added so far.
        adapter.setPics(pictures);
        // Only a refresh starts at 20, so it calls endRefreshing() at once. Every other start,
        // including the first load at 25, posts message 0, which ends loading more after 1.5 s.
        if (start == 20) {
            refreshLayout.endRefreshing();
        } else {
            handler.sendEmptyMessageDelayed(0, 1500);
        }
    }

    public final void initViews(View view) {
        pictures = new ArrayList<>();

        totalCount = 974;

        // The folder is set here before baseUrl is built, so this value, not the field's initial
        // one, reaches every item URL.
        folder = "rm";
        // baseUrl combines FreeRingApp.serverUrl(), a fixed uploads path and the folder name.
        baseUrl = FreeRingApp.serverUrl() + "/wp-content/uploads/2025/01/" + folder;
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setDelegate(this);
        RefreshViewHolder holder = new RefreshViewHolder(context, true);
        holder.setPullDownImage(R.drawable.refresh_pull_down);
        holder.setLoadingColor(R.color.refresh_loading);
        refreshLayout.setRefreshViewHolder(holder);

        recyclerView = view.findViewById(R.id.pic_list);
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        adapter = new PicAdapter(context, pictures);
        adapter.setListener(new PicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), PicActivity.class);
                String picPath = pictures.get(position).getUrl();
                intent.putExtra("picPath", picPath);
                // The last path segment becomes picName. For an item URL ending in rm7.jpg,
                // picName is rm7.jpg.
                String[] arr = picPath.split("/");

                String picName = arr[arr.length - 1];
                Log.e("devlog", " videoName = " + picName);
                intent.putExtra("picName", picName);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

        // When offline, the grid stays empty and only a toast is shown. Pull-to-refresh can load
        // later.
        if(NetworkUtils.isNetworkAvailable(context)){
            loadedCount = 25;
            loadPictures(loadedCount);
        }else {
            refreshLayout.endRefreshing();
            Toast.makeText(context, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pic_grid, container, false);
        initTitleBar(view, R.id.cl_header, 0);
        initViews(view);
        return view;
    }
}
