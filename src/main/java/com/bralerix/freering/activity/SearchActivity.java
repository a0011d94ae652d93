/*
 * Finds song names by substring match against one fixed array, either from typed text or from a
 * tapped preset keyword in a two-column grid. Each search path scans songNames, collects every
 * name containing the keyword, drops duplicates through a HashSet, then hides the grid and shows
 * the result list; an empty keyword or no match only shows a toast. initData reads views,
 * songNames and resultList that initViews assigns, so initViews must run first. Tapping a result
 * opens PlaySongActivity with that name under the "name" extra.
 */
package com.bralerix.freering.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import res.ArrayRes;
import res.IdRes;
import res.LayoutRes;
import res.StyleRes;

import app.list.adapter.PlainListAdapter;
import app.list.adapter.RankingAdapter;

import base.BaseActivity;

import com.bralerix.freering.util.SpaceItemDecoration;

import dialog.LoadingDialog;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView hotList;
    private String[] songNames;
    private EditText searchInput;
    private TextView searchButton;
    private ImageView backButton;
    private ListView resultListView;
    private List<String> resultList;
    private PlainListAdapter resultAdapter;
    private List<String> keywordList;
    private RankingAdapter keywordAdapter;
    private LoadingDialog loadingDialog;
    /**
     * While true, the grid's touch listener consumes every touch event, so the hot keywords can
     * neither scroll nor be tapped.
     */
    private boolean touchBlocked = false;

    @Override
    public void initData() {
        // The order of these entries is the order of cells in the hot grid, and a tap maps back to
        // an entry by its position.
        keywordList = new ArrayList<>();
        loadingDialog = new LoadingDialog(context, StyleRes.loading_dialog);
        keywordList.add("抖音");
        keywordList.add("欧美");
        keywordList.add("周杰伦");
        keywordList.add("搞笑");
        keywordList.add("火红的萨日朗");
        keywordList.add("邓紫棋");
        keywordList.add("李荣浩");
        keywordList.add("庄心妍");
        keywordList.add("黑桃A");
        keywordList.add("卡农");
        keywordList.add("dj");
        keywordList.add("毛不易");
        keywordList.add("rap");
        keywordList.add("舞曲");
        keywordList.add("moonlight");
        keywordList.add("Love");
        keywordList.add("经典");
        keywordList.add("遇见");
        
        resultListView.setVisibility(View.GONE);
        hotList.setVisibility(View.VISIBLE);
        //热门搜索列表
        keywordAdapter = new RankingAdapter(context, keywordList);
        keywordAdapter.setListener(new RankingAdapter.OnRankClickListener() {
            @Override
            public void onItemClick(int position) {
                // The reported position indexes keywordList directly because the adapter was built
                // from this same list.
                String songName = keywordList.get(position);
                if (!TextUtils.isEmpty(songName)) {
                    // Matching is a case-sensitive substring test: keyword "dj" matches a name
                    // containing "dj" but not one that contains only "DJ".
                    for (String value : songNames) {
                        if (value.contains(songName)) {
                            resultList.add(value);
                        }
                    }

                    if (resultList.size() > 0) {
                        // Copying through a HashSet turns repeated names into one row, e.g. two
                        // identical entries in songNames give a single result; the new order
                        // follows the set's iteration, not the array.
                        HashSet<String> list = new HashSet<>(resultList);
                        resultList.clear();
                        resultList.addAll(list);
                        resultListView.setVisibility(View.VISIBLE);
                        hotList.setVisibility(View.GONE);
                        resultAdapter.setItems(resultList);
                    } else {
                        String text = "暂无该关键词";
                        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    String text = "请输入铃声关键词";
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            }
        });
        hotList.setAdapter(keywordAdapter);

        //搜索结果列表
        resultAdapter = new PlainListAdapter(context, resultList);
        resultListView.setAdapter(resultAdapter);
    }

    @Override
    public void initViews() {
        initTitleBar(IdRes.title_bar, 0);
        //标题
        backButton = (ImageView) findViewById(IdRes.iv_back);
        //搜索
        searchInput = (EditText) findViewById(IdRes.et_search);
        searchButton = (TextView) findViewById(IdRes.tv_search);
        //热门
        hotList = (RecyclerView) findViewById(IdRes.rv_hot);
        //结果
        resultListView = (ListView) findViewById(IdRes.lv_result);
        // Every search path scans this one array; it is loaded here, before initData builds the
        // keyword listener that reads it.
        songNames = getResources().getStringArray(ArrayRes.all_songs);
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, PlaySongActivity.class);
                // position indexes resultList because the rows come from that list through
                // setItems.
                intent.putExtra("name", resultList.get(position));
                startActivity(intent);
            }
        });

        //搜索结果列表
        resultList = new ArrayList<>();

        //热门列表
        int GRID_NUM = 2;
        int GRID_SPAN = 10;
        // The hot keywords lay out in two columns, with GRID_SPAN passed to SpaceItemDecoration.
        GridLayoutManager layoutManager = new GridLayoutManager(context, GRID_NUM);
        hotList.setLayoutManager(layoutManager);
        hotList.addItemDecoration(new SpaceItemDecoration(GRID_SPAN));
        hotList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event before the RecyclerView sees it; false lets
                // scrolling and taps go through.
                if (touchBlocked) {
                    return true;
                }
                return false;
            }
        });

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A soft keyboard's search key sends SEARCH with a null event; UNSPECIFIED
                    // starts a search only with a KeyEvent.
                    if (event != null || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // Cleared first so matches from the previous typed search do not mix with
                        // the new ones.
                        resultList.clear();
                        // Trimming makes input of only spaces count as empty, so it shows the
                        // prompt toast instead of matching every name that contains a space.
                        String songName = searchInput.getText().toString().trim();
                        if (!TextUtils.isEmpty(songName)) {
                            if (loadingDialog != null) {
                                loadingDialog.show();
                            }

                            for (String value : songNames) {
                                if (value.contains(songName)) {
                                    resultList.add(value);
                                }
                            }
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }

                            if (resultList.size() > 0) {
                                HashSet<String> list = new HashSet<>(resultList);
                                resultList.clear();
                                resultList.addAll(list);
                                resultListView.setVisibility(View.VISIBLE);
                                hotList.setVisibility(View.GONE);
                                resultAdapter.setItems(resultList);
                            } else {
                                String text = "暂无该关键词";
                                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            String text = "请输入铃声关键词";
                            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                        }
                        // Returning true marks the action as handled, so the editor's default
                        // action for it does not also run.
                        return true;
                    }
                }
                // Other actions, such as done or next, are left to the default handling.
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_search;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.iv_back) {
            finish();

        } else if (id == IdRes.tv_search) {
            resultList.clear();
            // Unlike the keyboard path, the text is not trimmed, so surrounding spaces are part of
            // the substring: " dj" matches only names with a space before "dj".
            String songName = searchInput.getText().toString();
            if (!TextUtils.isEmpty(songName)) {
                for (String value : songNames) {
                    if (value.contains(songName)) {
                        resultList.add(value);
                    }
                }

                if (resultList.size() > 0) {
                    HashSet<String> list = new HashSet<>(resultList);
                    resultList.clear();
                    resultList.addAll(list);
                    resultListView.setVisibility(View.VISIBLE);
                    hotList.setVisibility(View.GONE);
                    resultAdapter.setItems(resultList);
                } else {
                    String text = "暂无该关键词";
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }

            } else {
                String text = "请输入铃声关键词";
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
