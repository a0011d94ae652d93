package res;

import com.bralerix.freering.R;

/**
 * The app's R.attr values under the names the code uses.
 */
public final class AttrRes {
    public static final int carousel_style = R.attr.carousel_style;
}
