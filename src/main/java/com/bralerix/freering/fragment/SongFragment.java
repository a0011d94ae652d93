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
import com.bralerix.freering.adapter.NewAdapter;
import com.bralerix.freering.adapter.SearchAdapter;
import com.bralerix.freering.base.BaseFragment;
import com.bralerix.freering.widget.WrapContentLinearLayoutManager;
import com.bralerix.freering.widget.carousel.CarouselFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * songs fragment
 */

public class SongFragment extends BaseFragment implements CarouselFragment.OnCarouselClickListener, View.OnClickListener {

    /**
     * Home ringtone list: an image carousel on top, four tabs that swap the names shown in one
     * list, and a search button.
     */
    public CarouselFragment carouselFragment;
    public RecyclerView recyclerView;
    public TextView tabLatest, tabRanking, tabDownload, tabPopular, titleView;
    public ImageView searchButton;

    public NewAdapter adapter;

    public ProgressDialog progressDialog;
    public List songNames;
    public String[] songNameArray;


    @Override
    public void onCarouselClick(int position) {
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
     * Fills the list from latest_songs, the same array the latest tab loads.
     */
    public final void loadSongNames() {
        songNames = new ArrayList<>();
        songNameArray = getResources().getStringArray(R.array.latest_songs);
        for (String s : songNameArray) {
            songNames.add(s);
        }
    }

    public final void initViews(View view) {
        tabLatest = view.findViewById(R.id.f_song_tab_latest_view);
        tabRanking = view.findViewById(R.id.f_song_tab_ranking_view);
        tabDownload = view.findViewById(R.id.f_song_tab_download_view);
        tabPopular = view.findViewById(R.id.f_song_tab_popular_view);
        titleView = view.findViewById(R.id.f_title_bar_view);
        searchButton = view.findViewById(R.id.f_title_bar_right_image_view);

        tabLatest.setOnClickListener(this);
        tabRanking.setOnClickListener(this);
        tabDownload.setOnClickListener(this);
        tabPopular.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // The dialog is created once per fragment instance; later calls only set it to
        // non-cancelable again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setCancelable(false);
        // A child fragment with id f_song_carousel must exist in fragment_song. Otherwise this
        // lookup yields null and the next line throws.
        carouselFragment = (CarouselFragment) getChildFragmentManager().findFragmentById(R.id.f_song_carousel);
        carouselFragment.setCornerRadius(8.0F);
        Object[] titles = new Object[4];
        titles[0] = "123";
        titles[1] = "123";
        titles[2] = "123";
        titles[2] = "123";
        List<Bitmap> images = new ArrayList<>();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.banner1);
        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.banner2);

        Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.banner3);
        Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(), R.mipmap.banner4);
        Bitmap bitmap4 = BitmapFactory.decodeResource(getResources(), R.mipmap.banner5);
        // Seven images come from five banners. Index 0 repeats banner5 and index 6 repeats
        // banner1, so indices 1 to 5 hold banner1 to banner5, the same range onCarouselClick
        // handles.
        images.add(bitmap4);
        images.add(bitmap);
        images.add(bitmap1);
        images.add(bitmap2);
        images.add(bitmap3);
        images.add(bitmap4);
        images.add(bitmap);

        carouselFragment.setData(titles, R.drawable.carousel_placeholder, images);
        carouselFragment.setOnCarouselClickListener(this);

        recyclerView = view.findViewById(R.id.f_song_hot_recycler_view);
        recyclerView.setFocusable(false);
        // Built on songNames, so loadSongNames must run first. The click handler reads songNames
        // by position, so the rows and the list must stay in step.
        adapter = new NewAdapter(context, songNames);
        adapter.setListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //Start play
                Intent i = new Intent(getActivity(), PlaySongActivity.class);
                i.putExtra("name", (String)songNames.get(position));
                startActivity(i);
            }
        });
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {

        int resId = v.getId();
        if (resId == R.id.f_song_tab_latest_view) {
            titleView.setText("-----  最新铃声  -----");
            // The same list instance is cleared and refilled rather than replaced, so the item
            // click handler reads the new tab's names.
            songNames.clear();
            songNameArray = getResources().getStringArray(R.array.latest_songs);
            for (String s : songNameArray) {
                songNames.add(s);
            }
            adapter.setData(songNames);


        } else if (resId == R.id.f_song_tab_ranking_view) {
            titleView.setText("-----  排行榜  -----");
            songNames.clear();
            songNameArray = getResources().getStringArray(R.array.ranking_songs);
            for (String s : songNameArray) {
                songNames.add(s);
            }
            adapter.setData(songNames);

        } else if (resId == R.id.f_song_tab_download_view) {
            titleView.setText("-----  下载榜  -----");
            songNames.clear();
            songNameArray = getResources().getStringArray(R.array.download_songs);
            for (String s : songNameArray) {
                songNames.add(s);
            }
            adapter.setData(songNames);

        } else if (resId == R.id.f_song_tab_popular_view) {
            titleView.setText("-----  流行音乐  -----");
            songNames.clear();
            songNameArray = getResources().getStringArray(R.array.popular_songs);
            for (String s : songNameArray) {
                songNames.add(s);
            }
            adapter.setData(songNames);

        } else if (resId == R.id.f_title_bar_right_image_view) {
            Intent search = new Intent(getActivity(), SearchActivity.class);
            startActivity(search);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song, container, false);
        initTitleBar(view, R.id.f_title_bar_rim_layout, 0);
        // Must come before initViews, which hands songNames to the adapter.
        loadSongNames();
        initViews(view);
        return view;
    }
}
