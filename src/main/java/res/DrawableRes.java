/*
 * Maps sixteen R.drawable resource ids to constants of the same name, in alphabetical order.
 */
package res;

import com.bralerix.freering.R;

/**
 * The app's R.drawable values under the names the code uses.
 */
public final class DrawableRes {
    /**
     * These are resource ids, while CarouselFragment.setData takes Bitmaps, so a banner has to be
     * decoded from its id before it can be shown there.
     */
    public static final int banner_1 = R.drawable.banner_1;
    public static final int banner_2 = R.drawable.banner_2;
    public static final int banner_3 = R.drawable.banner_3;
    public static final int banner_4 = R.drawable.banner_4;
    public static final int banner_5 = R.drawable.banner_5;
    public static final int category_classic = R.drawable.category_classic;
    public static final int category_dj = R.drawable.category_dj;
    public static final int category_english = R.drawable.category_english;
    public static final int category_fresh = R.drawable.category_fresh;
    public static final int category_funny = R.drawable.category_funny;
    public static final int category_girl = R.drawable.category_girl;
    public static final int category_hot = R.drawable.category_hot;
    public static final int category_new = R.drawable.category_new;
    public static final int category_sound_effect = R.drawable.category_sound_effect;
    public static final int category_zhoudong = R.drawable.category_zhoudong;
    /**
     * A drawable id of the kind RefreshViewHolder.setPullDownImage takes; 0 there means no image,
     * and an Android resource id is never 0.
     */
    public static final int refresh_pull_down = R.drawable.refresh_pull_down;
}
