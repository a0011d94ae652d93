/*
 * Intercepts a downward drag that starts with the list at its top and shows a header while the
 * finger pulls. A release past the header height marks the layout refreshing and calls the
 * delegate, and endRefreshing later hides the header. Separately, a scroll listener on the child
 * RecyclerView asks the delegate to load more once the list cannot scroll further down. The
 * refreshing and loadingMore flags keep either action from starting twice, and refreshing also
 * blocks load-more.
 */
package com.bralerix.freering.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ui.RefreshViewHolder;

/**
 * Wraps a RecyclerView. Pulling down at the top of the list shows the refresh header and calls
 * the delegate to refresh until endRefreshing(); scrolling down to the end of the list asks it to
 * load more until endLoadingMore().
 */
public class BGARefreshLayout extends LinearLayout {

    /** The delegate refreshes, or loads more and returns whether loading has begun. */
    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private BGARefreshLayoutDelegate delegate;
    private View header;
    private RecyclerView content;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float startY;
    /**
     * touchSlop ignores small finger jitter; headerHeight is 60 dp and serves as both the header's
     * layout height and the release threshold.
     */
    private final int touchSlop;
    private final int headerHeight;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(RefreshViewHolder holder) {
        if (header != null) {
            removeView(header);
        }
        loadingMoreEnabled = holder.isLoadingMoreEnabled();
        header = holder.getRefreshHeaderView();
        header.setVisibility(GONE);
        // Index 0 puts the header above the list; the previous holder's header is removed first,
        // so only one header exists.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If several children are RecyclerViews, the last one wins and becomes the list watched
        // for load-more and for the touch checks.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                content = (RecyclerView) getChildAt(i);
            }
        }
        content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && loadingMoreEnabled && !loadingMore && !refreshing && delegate != null
                        && !recyclerView.canScrollVertically(1)) {
                    // Set before posting so that further scroll events in the same gesture do not
                    // post a second request.
                    loadingMore = true;
                    // after the scroll: the delegate changes the list
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // The delegate's return value becomes the flag: false lets a later
                            // scroll at the end try again, while true holds until endLoadingMore.
                            loadingMore = delegate.onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout.this);
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Taking over the gesture needs three things: no refresh under way, a downward move
            // beyond the touch slop, and a list that cannot scroll up. Otherwise the list keeps
            // the events.
            return !refreshing && event.getY() - startY > touchSlop && !content.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only half the finger distance counts as pull: at density 2 the header is 120 pixels, so
        // a refresh needs a 240-pixel drag from startY.
        float pulled = (event.getY() - startY) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                // Claiming the down event keeps the following moves coming here when no child took
                // it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (header != null && !refreshing) {
                    header.setVisibility(pulled > 0 ? VISIBLE : GONE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pulled >= headerHeight && !refreshing) {
                    refreshing = true;
                    if (header != null) {
                        header.setVisibility(VISIBLE);
                    }
                    if (delegate != null) {
                        delegate.onBGARefreshLayoutBeginRefreshing(this);
                    }
                } else if (!refreshing && header != null) {
                    // A release short of the threshold hides the header again, unless a refresh is
                    // already running.
                    header.setVisibility(GONE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && header != null) {
                    header.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }

    /** Ends loading more. */
    public void endLoadingMore() {
        loadingMore = false;
    }

    /** Ends the refresh and hides its header. */
    public void endRefreshing() {
        refreshing = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
    }
}
