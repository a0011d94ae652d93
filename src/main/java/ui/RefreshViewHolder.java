/*
 * Stores an image resource id, a colour resource id and whether load-more is on, then builds a
 * fresh header ImageView from them on each getRefreshHeaderView call.
 */
package ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * What a BGARefreshLayout shows while it refreshes: the pull-down image on the loading colour.
 */
public class RefreshViewHolder {

    private final Context context;
    private final boolean loadingMoreEnabled;
    private int pullDownImage;
    private int loadingColor;

    public RefreshViewHolder(Context context, boolean loadingMoreEnabled) {
        this.context = context;
        this.loadingMoreEnabled = loadingMoreEnabled;
    }

    public void setPullDownImage(int drawableRes) {
        // 0, the field's initial value, means no image. The setters must run before
        // BGARefreshLayout.setRefreshViewHolder, which builds the header once.
        pullDownImage = drawableRes;
    }

    public void setLoadingColor(int colorRes) {
        loadingColor = colorRes;
    }

    public boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }

    public View getRefreshHeaderView() {
        ImageView header = new ImageView(context);
        header.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (pullDownImage != 0) {
            header.setImageResource(pullDownImage);
        }
        if (loadingColor != 0) {
            // loadingColor is a colour resource id; it is resolved to a colour value here, at
            // header creation, against the stored context.
            header.setBackgroundColor(ContextCompat.getColor(context, loadingColor));
        }
        return header;
    }
}
