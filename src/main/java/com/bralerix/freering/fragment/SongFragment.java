/*
 * Builds the home screen: a banner carousel, four tabs, a search button and a song list.
 * onCreateView calls loadSongNames before initViews because the list adapter is built over
 * songNames. Each tab refills that same list in place from one of four string arrays and hands it
 * back to the adapter. A tapped song opens PlaySongActivity with its name, and carousel taps open
 * SongListActivity with a category name.
 */
package com.bralerix.freering.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.freering.R;
import com.bralerix.freering.activity.PlaySongActivity;
import com.bralerix.freering.activity.SearchActivity;
import com.bralerix.freering.activity.SongListActivity;
import base.BaseFragment;
import com.bralerix.freering.widget.WrapContentLinearLayoutManager;
import com.bralerix.freering.widget.carousel.CarouselFragment;

import app.list.adapter.RandomStatsAdapter;
import app.list.adapter.RankingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * songs fragment
 */

public class SongFragment extends BaseFragment implements CarouselFragment.Listener, View.OnClickListener {

    /**
     * Found by id among the child fragments in initViews rather than created here.
     */
    public CarouselFragment carouselFragment;
    public RecyclerView recyclerView;
    public TextView tabLatest, tabRanking, tabDownload, tabPopular, titleView;
    public ImageView searchButton;

    public RandomStatsAdapter adapter;

    public ProgressDialog progressDialog;
    /**
     * This one list is shared by the adapter and the song click listener. Tabs refill it in place
     * instead of replacing it, so a tap position always indexes the tab currently shown.
     */
    public List<String> songNames;
    /**
     * This holds the string array last loaded from resources. It is only used to copy names into
     * songNames.
     */
    public String[] songNameArray;


    /**
     * Positions 1 to 5 map to categories. Any other position creates the intent but starts
     * nothing. Position 4 is the only one that also sets type to 1.
     */
    @Override
    public void onCarouselItemClick(int position) {
        Intent intent = new Intent(getActivity(), SongListActivity.class);
        if(position == 1){
            intent.putExtra("name","热门");
            startActivity(intent);
        }else if(position == 2){
            // English
            intent.putExtra("name","英文");
            startActivity(intent);
        }else if(position == 3){
            intent.putExtra("name","清新");
            startActivity(intent);
        }else if(position == 4){
            intent.putExtra("name","DJ");
            intent.putExtra("type",1);
            startActivity(intent);
        }else if(position == 5){
            intent.putExtra("name","经典");
            startActivity(intent);
        }
    }

    /**
     * Each call replaces songNames with a new list. It must run before initViews, otherwise the
     * adapter would receive null.
     */
    public final void loadSongNames() {
        songNames = new ArrayList<>();
        songNameArray = getResources().getStringArray(R.array.songs_zx);
        for (String s : songNameArray) {
            songNames.add(s);
        }
    }

    public final void initViews(View view) {
        tabLatest = view.findViewById(R.id.tab_new);
        tabRanking = view.findViewById(R.id.tab_chart);
        tabDownload = view.findViewById(R.id.tab_download);
        tabPopular = view.findViewById(R.id.tab_popular);
        titleView = view.findViewById(R.id.title);
        searchButton = view.findViewById(R.id.btn_search);

        tabLatest.setOnClickListener(this);
        tabRanking.setOnClickListener(this);
        tabDownload.setOnClickListener(this);
        tabPopular.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // The dialog is created once per fragment instance and reused if the view is created
        // again. It cannot be dismissed by cancelling.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setCancelable(false);
        // A child fragment with id carousel must exist in fragment_home. Otherwise this
        // lookup yields null and the next line throws.
        carouselFragment = (CarouselFragment) getChildFragmentManager().findFragmentById(R.id.carousel);
        carouselFragment.setRadius(8.0F);
        Object[] titles = new Object[4];
        titles[0] = "123";
        titles[1] = "123";
        titles[2] = "123";
        titles[3] = "123";
        // The seven bitmaps are ordered banner_5, banner_1 to banner_4, banner_5, banner_1, so the
        // first and last two entries repeat.
        List<Bitmap> images = new ArrayList<>();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.banner_1);
        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.banner_2);

        Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.banner_3);
        Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.banner_4);
        Bitmap bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.banner_5);
        images.add(bitmap4);
        images.add(bitmap);
        images.add(bitmap1);
        images.add(bitmap2);
        images.add(bitmap3);
        images.add(bitmap4);
        images.add(bitmap);

        carouselFragment.setData(titles, R.attr.carousel_style, images);
        carouselFragment.setListener(this);

        recyclerView = view.findViewById(R.id.song_list);
        recyclerView.setFocusable(false);
        // The adapter receives songNames itself, so later in-place changes by the tabs affect the
        // list it holds.
        adapter = new RandomStatsAdapter(context, songNames);
        adapter.setListener(new RankingAdapter.OnRankClickListener() {
            @Override
            public void onItemClick(int position) {
                //Start play
                Intent i = new Intent(getActivity(), PlaySongActivity.class);
                // The position indexes the current contents of songNames, which are the names of
                // whichever tab was last chosen.
                i.putExtra("name", songNames.get(position));
                startActivity(i);
            }
        });
        // This manager comes from the app's own widget package and replaces the stock
        // LinearLayoutManager for this list.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {

        // The four tab branches differ only in the title text and the string array used. For
        // example, tab_chart loads songs_ph into the cleared list before calling setItems.
        int resId = v.getId();
        if (resId == R.id.tab_new) {
            titleView.setText("-----  最新铃声  -----");
            songNames.clear();
            songNameArray = getResources().getStringArray(R.array.songs_zx);
            for (String s : songNameArray) {
                songNames.add(s);
            }
            adapter.setItems(songNames);


        } else if (resId == R.id.tab_chart) {
            titleView.setText("-----  排行榜  -----");
            songNames.clear();
            songNameArray = getResources().getStringArray(R.array.songs_ph);
            for (String s : songNameArray) {
                songNames.add(s);
            }
            adapter.setItems(songNames);

        } else if (resId == R.id.tab_download) {
            titleView.setText("-----  下载榜  -----");
            songNames.clear();
            songNameArray = getResources().getStringArray(R.array.songs_xz);
            for (String s : songNameArray) {
                songNames.add(s);
            }
            adapter.setItems(songNames);

        } else if (resId == R.id.tab_popular) {
            titleView.setText("-----  流行音乐  -----");
            songNames.clear();
            songNameArray = getResources().getStringArray(R.array.songs_lx);
            for (String s : songNameArray) {
                songNames.add(s);
            }
            adapter.setItems(songNames);

        } else if (resId == R.id.btn_search) {
            // Search opens with no extras. Any other id does nothing.
            Intent search = new Intent(getActivity(), SearchActivity.class);
            startActivity(search);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initTitleBar(view, R.id.cl_header, 0);
        // This order is required: initViews passes songNames to the adapter and indexes it on
        // every song tap.
        loadSongNames();
        initViews(view);
        return view;
    }
}
