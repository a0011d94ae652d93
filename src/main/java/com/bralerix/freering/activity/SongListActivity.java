/*
 * Shows one category of song names picked by the "name" extra and opens PlaySongActivity with a
 * name when its row is tapped. initData maps the extra to a string-array resource, shows the extra
 * as the title and builds the adapter; it uses titleText and songListView, so initViews must have
 * assigned them first.
 */
package com.bralerix.freering.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import res.ArrayRes;
import res.IdRes;
import res.LayoutRes;

import app.list.adapter.StringArrayAdapter;

import base.BaseActivity;

public class SongListActivity extends BaseActivity {
    private StringArrayAdapter songAdapter;
    private TextView titleText;
    private ImageView backButton;
    private ListView songListView;
    private String[] songNames;

    @Override
    public void initData() {
        // The same extra serves as the title text and as the key that picks the array.
        String songType = getIntent().getStringExtra("name");
        titleText.setText(songType);

        // Comparing from the literal side means a null extra throws nothing; null and any unlisted
        // value fall through to new_songs in the last branch, so songNames is always assigned.
        if ("热门".equals(songType)) {
            songNames = getResources().getStringArray(ArrayRes.hot_songs);

        } else if ("最新".equals(songType)) {
            songNames = getResources().getStringArray(ArrayRes.new_songs);

        } else if ("周董".equals(songType)) {
            songNames = getResources().getStringArray(ArrayRes.singer_songs);

        } else if ("英文".equals(songType)) {
            songNames = getResources().getStringArray(ArrayRes.english_songs);

        } else if ("DJ".equals(songType)) {
            songNames = getResources().getStringArray(ArrayRes.dj_songs);

        } else if ("经典".equals(songType)) {
            songNames = getResources().getStringArray(ArrayRes.classic_songs);

        } else if ("搞笑".equals(songType)) {
            songNames = getResources().getStringArray(ArrayRes.funny_songs);

        } else if ("女生".equals(songType)) {
            songNames = getResources().getStringArray(ArrayRes.girl_songs);

        }else if ("清新".equals(songType)) {
            songNames = getResources().getStringArray(ArrayRes.fresh_songs);

        }else if ("音效".equals(songType)) {
            songNames = getResources().getStringArray(ArrayRes.sound_effects);

        } else {
            songNames = getResources().getStringArray(ArrayRes.new_songs);
        }

        songAdapter = new StringArrayAdapter(context, songNames);
        // This adapter callback and the ListView listener below both open PlaySongActivity with
        // the same name, so a tap reported through either route behaves alike.
        songAdapter.setListener(new StringArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(SongListActivity.this, PlaySongActivity.class);
                // position indexes songNames because the adapter was built from this array.
                intent.putExtra("name", songNames[position]);
                startActivity(intent);
            }
        });
        songListView.setAdapter(songAdapter);
        songListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SongListActivity.this, PlaySongActivity.class);
                intent.putExtra("name", songNames[position]);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initViews() {
        initTitleBar(IdRes.title_bar, 0);
        titleText = (TextView) findViewById(IdRes.tv_title);
        songListView = (ListView) findViewById(IdRes.lv_song);

        backButton = (ImageView) findViewById(IdRes.iv_back);
        // Back only finishes this activity; the caller's screen is left as it was.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_song_list;
    }
}
