/*
 * Maps eighteen R.layout resource ids to constants of the same name, in alphabetical order.
 */
package res;

import com.bralerix.freering.R;

/**
 * The app's R.layout values under the names the code uses.
 */
public final class LayoutRes {
    /**
     * The activity_ values are of the kind BaseActivity.getLayoutId returns. onCreate passes that
     * id to setContentView before initViews runs, so the views looked up in initViews come from
     * this layout.
     */
    public static final int activity_local_song = R.layout.activity_local_song;
    public static final int activity_main = R.layout.activity_main;
    public static final int activity_opin_back = R.layout.activity_opin_back;
    public static final int activity_pic = R.layout.activity_pic;
    public static final int activity_search = R.layout.activity_search;
    public static final int activity_song_list = R.layout.activity_song_list;
    public static final int activity_web_view = R.layout.activity_web_view;
    /**
     * Inflating one of these ids yields a fresh view tree each time, so each dialog, fragment or
     * list row gets its own views.
     */
    public static final int dialog_reward = R.layout.dialog_reward;
    public static final int fragment_category = R.layout.fragment_category;
    public static final int fragment_home = R.layout.fragment_home;
    public static final int fragment_pic_grid = R.layout.fragment_pic_grid;
    public static final int fragment_settings = R.layout.fragment_settings;
    public static final int items_action = R.layout.items_action;
    public static final int items_banner = R.layout.items_banner;
    public static final int items_image = R.layout.items_image;
    public static final int items_rank = R.layout.items_rank;
    public static final int items_rank_list_simple = R.layout.items_rank_list_simple;
    public static final int items_stats = R.layout.items_stats;
}
