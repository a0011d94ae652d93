/*
 * Maps fifteen R.array resource ids to constants of the same name, kept in alphabetical order.
 */
package res;

import com.bralerix.freering.R;

/**
 * The app's R.array values under the names the code uses.
 */
public final class ArrayRes {
    /**
     * Each value is the resource id, not the array itself; reading the items needs the app's
     * Resources, such as getStringArray for string arrays.
     */
    public static final int all_songs = R.array.all_songs;
    public static final int classic_songs = R.array.classic_songs;
    public static final int dj_songs = R.array.dj_songs;
    public static final int english_songs = R.array.english_songs;
    public static final int fresh_songs = R.array.fresh_songs;
    public static final int funny_songs = R.array.funny_songs;
    public static final int girl_songs = R.array.girl_songs;
    public static final int hot_songs = R.array.hot_songs;
    public static final int new_songs = R.array.new_songs;
    public static final int singer_songs = R.array.singer_songs;
    public static final int songs_lx = R.array.songs_lx;
    public static final int songs_ph = R.array.songs_ph;
    public static final int songs_xz = R.array.songs_xz;
    public static final int songs_zx = R.array.songs_zx;
    public static final int sound_effects = R.array.sound_effects;
}
