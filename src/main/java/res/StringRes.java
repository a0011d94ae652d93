package res;

import com.bralerix.freering.R;

/**
 * The app's R.string values under the names the code uses.
 */
public final class StringRes {
    public static final int share_title = R.string.share_title;
}
