package base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Fragment template: keeps its context and activity once attached.
 */
public class BaseFragment extends Fragment {

    public Context context;
    public Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    /**
     * Pads the view's title bar as BaseActivity.initTitleBar does.
     */
    public void initTitleBar(View view, int titleBarId, int color) {
        BaseActivity.padTitleBar(view.findViewById(titleBarId), color);
    }
}
