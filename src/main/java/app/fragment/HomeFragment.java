/*
 * Home screen with a banner carousel, four tabs that each swap the song list shown below them, and
 * a search button. onCreateView calls initData before initView because initView passes the songs
 * list to RandomStatsAdapter. Later, the tabs clear and refill that same list from a string array
 * and pass it back with setItems. Tapping a song opens PlaySongActivity with the song name,
 * tapping a banner opens SongListActivity with a category label, and the search button opens
 * SearchActivity.
 */
package app.fragment;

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

import base.BaseFragment;
import app.list.adapter.RandomStatsAdapter;
import app.list.adapter.RankingAdapter;
import res.ArrayRes;
import res.AttrRes;
import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;

import com.bralerix.freering.activity.PlaySongActivity;
import com.bralerix.freering.activity.SearchActivity;
import com.bralerix.freering.activity.SongListActivity;
import com.bralerix.freering.widget.WrapContentLinearLayoutManager;
import com.bralerix.freering.widget.carousel.CarouselFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements CarouselFragment.Listener, View.OnClickListener {

    public TextView newTab, chartTab, downloadTab, popularTab, titleView;
    public ImageView searchButton;

    public ProgressDialog progressDialog;


    public RecyclerView songList;
    public RandomStatsAdapter songAdapter;

    /**
     * Shared with songAdapter and with the song click listener, so a tap reads the name from
     * whichever tab's array filled it last.
     */
    public List<String> songs;
    public String[] songNames;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each tab runs the same steps with its own header text and array: clear songs, read the
        // array, copy every name, then setItems. Clearing first keeps the previous tab's names
        // from staying ahead of the new ones.
        if (id == IdRes.tab_new) {
            titleView.setText("-----  最新铃声  -----");
            songs.clear();
            songNames = getResources().getStringArray(ArrayRes.songs_zx);
            for (String songName : songNames) {
                songs.add(songName);
            }
            songAdapter.setItems(songs);
        } else if (id == IdRes.tab_chart) {
            titleView.setText("-----  排行榜  -----");
            songs.clear();
            songNames = getResources().getStringArray(ArrayRes.songs_ph);
            for (String songName : songNames) {
                songs.add(songName);
            }
            songAdapter.setItems(songs);
        } else if (id == IdRes.tab_download) {
            titleView.setText("-----  下载榜  -----");
            songs.clear();
            songNames = getResources().getStringArray(ArrayRes.songs_xz);
            for (String songName : songNames) {
                songs.add(songName);
            }
            songAdapter.setItems(songs);
        } else if (id == IdRes.tab_popular) {
            titleView.setText("-----  流行音乐  -----");
            songs.clear();
            songNames = getResources().getStringArray(ArrayRes.songs_lx);
            for (String songName : songNames) {
                songs.add(songName);
            }
            songAdapter.setItems(songs);
        } else if (id == IdRes.btn_search) {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_home, container, false);
        initTitleBar(view, IdRes.cl_header, 0);
        // Order matters: initView builds the adapter from songs, which stays null until initData
        // creates it.
        initData();
        initView(view);
        return view;
    }

    public final void initData() {
        songs = new ArrayList<>();
        // Same array the tab_new branch of onClick reads, so the opening list matches what that
        // tab shows.
        songNames = getResources().getStringArray(ArrayRes.songs_zx);
        for (String songName : songNames) {
            songs.add(songName);
        }
    }

    public CarouselFragment carousel;

    public final void initView(View view) {

        newTab = (TextView) view.findViewById(IdRes.tab_new);
        chartTab = (TextView) view.findViewById(IdRes.tab_chart);
        downloadTab = (TextView) view.findViewById(IdRes.tab_download);
        popularTab = (TextView) view.findViewById(IdRes.tab_popular);
        titleView = (TextView) view.findViewById(IdRes.title);
        searchButton = (ImageView) view.findViewById(IdRes.btn_search);

        newTab.setOnClickListener(this);
        chartTab.setOnClickListener(this);
        downloadTab.setOnClickListener(this);
        popularTab.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // The null check lets a view re-created for the same fragment instance reuse the existing
        // dialog instead of making another.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setCancelable(false);

        // The carousel is looked up in the child fragment manager, not created here, so it must
        // already exist under IdRes.carousel when initView runs, or the next call fails on null.
        carousel = (CarouselFragment) getChildFragmentManager().findFragmentById(IdRes.carousel);
        carousel.setRadius(8f);
        Object[] titles = new Object[4];
        titles[0] = "123";
        titles[1] = "123";
        titles[2] = "123";
        titles[3] = "123";
        List<Bitmap> images = new ArrayList<>();
        Bitmap bitmap0 = BitmapFactory.decodeResource(getResources(), DrawableRes.banner_1);
        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), DrawableRes.banner_2);
        Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), DrawableRes.banner_3);
        Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(), DrawableRes.banner_4);
        Bitmap bitmap4 = BitmapFactory.decodeResource(getResources(), DrawableRes.banner_5);
        // The seven images put banner_5 first and banner_1 last, around banners 1 to 5 in order.
        // Indices 1 to 5 therefore hold banners 1 to 5, and indices 0 and 6 repeat the two ends.
        images.add(bitmap4);
        images.add(bitmap0);
        images.add(bitmap1);
        images.add(bitmap2);
        images.add(bitmap3);
        images.add(bitmap4);
        images.add(bitmap0);
        carousel.setData(titles, AttrRes.carousel_style, images);
        carousel.setListener(this);

        songList = (RecyclerView) view.findViewById(IdRes.song_list);
        songList.setFocusable(false);
        songAdapter = new RandomStatsAdapter(context, songs);
        // The position is resolved against songs at tap time, so after a tab switch it indexes the
        // new tab's names.
        songAdapter.setListener(new RankingAdapter.OnRankClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), PlaySongActivity.class);
                intent.putExtra("name", songs.get(position));
                startActivity(intent);
            }
        });
        songList.setLayoutManager(new WrapContentLinearLayoutManager(context));
        songList.setAdapter(songAdapter);
    }

    @Override
    public void onCarouselItemClick(int position) {
        // The intent is built before the position is checked, but startActivity runs only in the
        // five numbered branches. Any other position, such as 0 or 6, starts nothing.
        Intent intent = new Intent(getActivity(), SongListActivity.class);
        if (position == 1) {
            intent.putExtra("name", "热门");
            startActivity(intent);
        } else if (position == 2) {
            intent.putExtra("name", "英文");
            startActivity(intent);
        } else if (position == 3) {
            intent.putExtra("name", "清新");
            startActivity(intent);
        } else if (position == 4) {
            intent.putExtra("name", "DJ");
            // Only position 4 adds the "type" extra, with value 1; the other banners leave it
            // unset.
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (position == 5) {
            intent.putExtra("name", "经典");
            startActivity(intent);
        }
    }
}
