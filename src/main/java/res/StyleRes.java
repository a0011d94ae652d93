package res;

import com.bralerix.freering.R;

/**
 * The app's R.style values under the names the code uses.
 */
public final class StyleRes {
    public static final int loading_dialog = R.style.loading_dialog;
}
