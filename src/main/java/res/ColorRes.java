package res;

import com.bralerix.freering.R;

/**
 * The app's R.color values under the names the code uses.
 */
public final class ColorRes {
    public static final int refresh_loading = R.color.refresh_loading;
}
