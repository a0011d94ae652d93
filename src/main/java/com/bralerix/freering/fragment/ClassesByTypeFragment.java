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
import com.bralerix.freering.base.BaseFragment;
import com.bralerix.freering.util.SpaceItemDecoration2;

import java.util.ArrayList;
import java.util.List;

import model.ClassItem;

/**
 * Classes by type
 */

public class ClassesByTypeFragment extends BaseFragment {

    /**
     * Fixed grid of ten song categories, two per row. Each tap opens SongListActivity for that
     * category.
     */
    public RecyclerView recyclerView;
    public List categories;
    public ClassAdapter adapter;

    public final void initViews(View view) {
        categories = new ArrayList<>();
        recyclerView = view.findViewById(R.id.f_classes_by_type_recycler_view);
        // Insertion order is display order. The click handler maps a position back through this
        // same list, so change the order only here.
        categories.add(new ClassItem("热门", R.mipmap.ic_class_hot));
        categories.add(new ClassItem("最新", R.mipmap.ic_class_latest));
        categories.add(new ClassItem("清新", R.mipmap.ic_class_fresh));
        categories.add(new ClassItem("英文", R.mipmap.ic_class_english));
        categories.add(new ClassItem("周董", R.mipmap.ic_class_idol));
        categories.add(new ClassItem("DJ", R.mipmap.ic_class_dj));
        categories.add(new ClassItem("经典", R.mipmap.ic_class_classic));
        categories.add(new ClassItem("搞笑", R.mipmap.ic_class_funny));
        categories.add(new ClassItem("女生", R.mipmap.ic_class_girl));
        categories.add(new ClassItem("音效", R.mipmap.ic_class_sound_effect));

        GridLayoutManager mgr = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(mgr);
        recyclerView.addItemDecoration(new SpaceItemDecoration2(15));
        adapter = new ClassAdapter(context, categories);
        adapter.setListener(new ClassAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent(getActivity(), SongListActivity.class);
                // The label itself is sent as "name". The carousel in SongFragment sends the same
                // strings for the categories it links to.
                i.putExtra("name", ((ClassItem) categories.get(position)).getName());
                startActivity(i);
            }
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classes_by_type, container, false);
        initTitleBar(view, R.id.f_title_bar_rim_layout, 0);
        initViews(view);
        return view;
    }
}
