/*
 * Shows a fixed list of ten ringtone categories in a two-column grid. Tapping a cell opens
 * SongListActivity with that category's name under the "name" extra. onCreateView inflates the
 * layout and sets up the title bar before initViews fills the grid.
 */
package com.bralerix.freering.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.freering.R;
import com.bralerix.freering.activity.SongListActivity;
import com.bralerix.freering.adapter.ClassAdapter;
import base.BaseFragment;
import util.ListSpaceDecoration;

import java.util.ArrayList;
import java.util.List;

import model.CategoryItem;

/**
 * Classes by type
 */

public class ClassesByTypeFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public List<CategoryItem> categories;
    public ClassAdapter adapter;

    public final void initViews(View view) {
        // The list is rebuilt on each initViews call, so creating the view again does not
        // duplicate entries.
        categories = new ArrayList<>();
        recyclerView = view.findViewById(R.id.category_list);
        // Insertion order is grid order. A tap sends whatever getName returns for the tapped item,
        // which is what SongListActivity receives.
        categories.add(new CategoryItem("热门", R.drawable.category_hot));
        categories.add(new CategoryItem("最新", R.drawable.category_new));
        categories.add(new CategoryItem("清新", R.drawable.category_fresh));
        categories.add(new CategoryItem("英文", R.drawable.category_english));
        categories.add(new CategoryItem("周董", R.drawable.category_zhoudong));
        categories.add(new CategoryItem("DJ", R.drawable.category_dj));
        categories.add(new CategoryItem("经典", R.drawable.category_classic));
        categories.add(new CategoryItem("搞笑", R.drawable.category_funny));
        categories.add(new CategoryItem("女生", R.drawable.category_girl));
        categories.add(new CategoryItem("音效", R.drawable.category_sound_effect));

        GridLayoutManager mgr = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(mgr);
        // The decoration goes onto the RecyclerView from the newly inflated view, so it is added
        // once per view rather than stacking.
        recyclerView.addItemDecoration(new ListSpaceDecoration(15));
        adapter = new ClassAdapter(context, categories);
        adapter.setListener(new ClassAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent(getActivity(), SongListActivity.class);
                // The adapter position indexes categories directly, so the adapter must keep the
                // list order given here.
                i.putExtra("name", categories.get(position).getName());
                startActivity(i);
            }
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        initTitleBar(view, R.id.cl_header, 0);
        initViews(view);
        return view;
    }
}
