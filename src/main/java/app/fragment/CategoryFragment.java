/*
 * Shows a fixed set of ten song categories, each a label with an icon, in a two-column grid, and
 * opens SongListActivity for the tapped one. onCreateView inflates the layout, sets up the title
 * bar and then calls initView. initView fills the categories list and hands that same list to
 * IconListAdapter, so adapter positions and list indices line up.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;
import app.list.adapter.IconListAdapter;
import model.CategoryItem;
import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import util.ListSpaceDecoration;

import com.bralerix.freering.activity.SongListActivity;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment {

    public RecyclerView categoryList;
    public IconListAdapter adapter;

    /**
     * Kept as a field so the click listener can map an adapter position back to its item; the
     * order of the add calls in initView is the grid order.
     */
    public List<CategoryItem> categories;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_category, container, false);
        initTitleBar(view, IdRes.cl_header, 0);
        initView(view);
        return view;
    }

    public final void initView(View view) {
        categories = new ArrayList<>();
        categoryList = (RecyclerView) view.findViewById(IdRes.category_list);

        categories.add(new CategoryItem("热门",DrawableRes.category_hot));
        categories.add(new CategoryItem("最新",DrawableRes.category_new));
        categories.add(new CategoryItem("清新",DrawableRes.category_fresh));
        categories.add(new CategoryItem("英文",DrawableRes.category_english));
        categories.add(new CategoryItem("周董",DrawableRes.category_zhoudong));
        categories.add(new CategoryItem("DJ",DrawableRes.category_dj));
        categories.add(new CategoryItem("经典",DrawableRes.category_classic));
        categories.add(new CategoryItem("搞笑",DrawableRes.category_funny));
        categories.add(new CategoryItem("女生",DrawableRes.category_girl));
        categories.add(new CategoryItem("音效",DrawableRes.category_sound_effect));
        // Two columns with no span lookup set, so the ten items fill five rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,2);
        categoryList.setLayoutManager(gridLayoutManager);
        categoryList.addItemDecoration(new ListSpaceDecoration(15));
        adapter = new IconListAdapter(context,categories);
        adapter.setListener(new IconListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), SongListActivity.class);
                // Only the category label travels, in the "name" extra; SongListActivity gets no
                // icon or index. HomeFragment's banner clicks send some of these same labels under
                // the same key.
                intent.putExtra("name", categories.get(position).getName());
                startActivity(intent);
            }
        });
        categoryList.setAdapter(adapter);
    }
}
