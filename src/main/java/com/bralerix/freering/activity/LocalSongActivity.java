/*
 * Lists the entries of a download folder on external storage as rows that pair each entry's name
 * with its readable size. initViews sets up the title bar, the list view and the back button.
 * initData creates an empty list, binds it through the adapter and fills it with loadLocalSongs.
 */
package com.bralerix.freering.activity;

import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.list.adapter.RankListAdapter;

import res.IdRes;
import res.LayoutRes;

import base.BaseActivity;

import model.SongInfo;

public class LocalSongActivity extends BaseActivity {
    public List<SongInfo> songs;
    public RankListAdapter songAdapter;
    public ListView songListView;
    /**
     * Computed once at construction. Only this one folder level is listed, and its entries are not
     * filtered.
     */
    public String downloadDir = Environment.getExternalStorageDirectory() + File.separator + "songDownLoad";
    public ImageView backButton;

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_local_song;
    }

    @Override
    public void initViews() {
        initTitleBar(IdRes.title_bar, 0);
        songListView = (ListView) findViewById(IdRes.song_list);
        backButton = (ImageView) findViewById(IdRes.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        songs = new ArrayList<>();
        songAdapter = new RankListAdapter(context, songs);
        songListView.setAdapter(songAdapter);

        loadLocalSongs();
    }

    public final void loadLocalSongs() {
        // listFiles returns null when the folder is missing or cannot be read. In that case
        // nothing is added and the adapter keeps its empty list.
        File[] files = new File(downloadDir).listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {

                long size = files[i].length();
                // formatFileSize turns the byte count into a short localized string; for example,
                // 1536 bytes becomes roughly 1.5 kB.
                songs.add(new SongInfo(files[i].getName(), Formatter.formatFileSize(context, size)));
            }
            // The adapter already got this same list in its constructor. setItems hands it over
            // again once the list is filled.
            songAdapter.setItems(songs);
        }
    }
}
