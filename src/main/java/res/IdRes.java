/*
 * Maps fifty-one view ids from R.id to constants of the same name, in alphabetical order. The ids
 * are meant for findViewById lookups in the inflated layouts.
 */
package res;

import com.bralerix.freering.R;

/**
 * The app's R.id values under the names the code uses.
 */
public final class IdRes {
    /**
     * findViewById returns null when the current layout holds no view with the id; padTitleBar
     * checks for that and then does nothing.
     */
    public static final int back_button = R.id.back_button;
    public static final int btn_search = R.id.btn_search;
    public static final int carousel = R.id.carousel;
    public static final int category_list = R.id.category_list;
    public static final int cl_header = R.id.cl_header;
    public static final int control_panel = R.id.control_panel;
    public static final int et_search = R.id.et_search;
    public static final int feedback = R.id.feedback;
    public static final int filing = R.id.filing;
    /**
     * An id of the kind BaseActivity.switchFragment takes as containerId; the target fragment is
     * added into the view that has this id.
     */
    public static final int fragment_container = R.id.fragment_container;
    public static final int full_preview_panel = R.id.full_preview_panel;
    public static final int img_ablum = R.id.img_ablum;
    public static final int img_vip = R.id.img_vip;
    public static final int iv_back = R.id.iv_back;
    public static final int local_music = R.id.local_music;
    public static final int lv_result = R.id.lv_result;
    public static final int lv_song = R.id.lv_song;
    public static final int pic_list = R.id.pic_list;
    public static final int policy = R.id.policy;
    public static final int preview_image = R.id.preview_image;
    public static final int privacy = R.id.privacy;
    /**
     * If this id names a BGARefreshLayout, its layout must give it a RecyclerView child, because
     * onFinishInflate registers the scroll listener on the child it finds.
     */
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int ringtone = R.id.ringtone;
    public static final int rlyt_container = R.id.rlyt_container;
    public static final int rlyt_item = R.id.rlyt_item;
    public static final int rv_hot = R.id.rv_hot;
    public static final int save_button = R.id.save_button;
    public static final int set_wallpaper_button = R.id.set_wallpaper_button;
    public static final int share_button = R.id.share_button;
    public static final int song_list = R.id.song_list;
    public static final int submit_button = R.id.submit_button;
    public static final int tab_chart = R.id.tab_chart;
    public static final int tab_download = R.id.tab_download;
    public static final int tab_first = R.id.tab_first;
    public static final int tab_fourth = R.id.tab_fourth;
    public static final int tab_new = R.id.tab_new;
    public static final int tab_popular = R.id.tab_popular;
    public static final int tab_second = R.id.tab_second;
    public static final int tab_third = R.id.tab_third;
    public static final int title = R.id.title;
    /**
     * An id of the kind initTitleBar takes. Each call adds the status bar's height to the bar's
     * current top padding, so calling it twice for one bar pads it twice.
     */
    public static final int title_bar = R.id.title_bar;
    public static final int tv_amount = R.id.tv_amount;
    public static final int tv_hint = R.id.tv_hint;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_rank = R.id.tv_rank;
    public static final int tv_score = R.id.tv_score;
    public static final int tv_search = R.id.tv_search;
    public static final int tv_time = R.id.tv_time;
    public static final int tv_title = R.id.tv_title;
    public static final int watch_video_button = R.id.watch_video_button;
    public static final int web_view = R.id.web_view;
}
