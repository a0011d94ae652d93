package base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

/**
 * Activity template: onCreate sets the layout of getLayoutId, then runs initViews and initData.
 */
public abstract class BaseActivity extends FragmentActivity {

    public Activity context;

    /** The fragment shown in the container that switchFragment manages. */
    public Fragment currentFragment;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        initViews();
        initData();
    }

    /**
     * Pads the title bar by the status bar's height, so its content starts below the status bar,
     * and gives it the colour when that is not 0.
     */
    public void initTitleBar(int titleBarId, int color) {
        padTitleBar(findViewById(titleBarId), color);
    }

    static void padTitleBar(View titleBar, int color) {
        if (titleBar == null) {
            return;
        }
        android.content.res.Resources res = titleBar.getResources();
        int resId = res.getIdentifier("status_bar_height", "dimen", "android");
        int height = resId > 0 ? res.getDimensionPixelSize(resId) : 0;
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        if (color != 0) {
            titleBar.setBackgroundColor(color);
        }
    }

    /**
     * Hides the shown fragment and shows target in the container, adding it the first time.
     */
    public void switchFragment(Fragment target, int containerId) {
        if (target == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(containerId, target);
        }
        transaction.commit();
        currentFragment = target;
    }
}
