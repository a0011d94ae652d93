/*
 * Settings screen with rows for local songs, feedback, the service policy, the privacy page and
 * the filing lookup, plus a line showing the current default ringtone's title. initViews finds the
 * views, registers this fragment as the click listener for the five rows and fills the ringtone
 * line once. onClick then maps each view id to the activity to start.
 */
package app.fragment;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseFragment;
import res.IdRes;
import res.LayoutRes;

import com.bralerix.freering.activity.LocalSongActivity;
import com.bralerix.freering.activity.OpinBackActivity;
import com.bralerix.freering.activity.WebViewActivity;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * ringtoneView only displays text; it gets no click listener.
     */
    public TextView ringtoneView, policyView, privacyView, filingView;

    public RelativeLayout localSongLayout;
    public RelativeLayout feedbackLayout;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The three document rows all open WebViewActivity with the same three extras: type 1, the
        // page url and a header title. Only the policy page loads from the app's bundled assets;
        // the other two load over the network.
        if (id == IdRes.feedback) {
            startActivity(new Intent(activity, OpinBackActivity.class));
        } else if (id == IdRes.local_music) {
            startActivity(new Intent(getActivity(), LocalSongActivity.class));
        } else if (id == IdRes.policy) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("url", "file:///android_asset/yh.html");
            intent.putExtra("title", "服务政策");
            startActivity(intent);
        } else if (id == IdRes.privacy) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("url", "http://www.tonesite.example/wp-content/uploads/2025/09/privacy.html");
            intent.putExtra("title", "隐私协议");
            startActivity(intent);
        } else if (id == IdRes.filing) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("url", "https://beian.miit.gov.cn/#/Integrated/index");
            intent.putExtra("title", "备案查询");
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_settings, container, false);
        initTitleBar(view, IdRes.cl_header, 0);
        initViews(view);
        return view;
    }

    public final void initViews(View view) {
        ringtoneView = (TextView) view.findViewById(IdRes.ringtone);
        localSongLayout = (RelativeLayout) view.findViewById(IdRes.local_music);
        feedbackLayout = (RelativeLayout) view.findViewById(IdRes.feedback);
        policyView = (TextView) view.findViewById(IdRes.policy);
        privacyView = (TextView) view.findViewById(IdRes.privacy);
        filingView = (TextView) view.findViewById(IdRes.filing);

        filingView.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        localSongLayout.setOnClickListener(this);
        policyView.setOnClickListener(this);
        privacyView.setOnClickListener(this);

        // Read once when the view is built, so a default ringtone changed elsewhere shows here
        // only after the view is re-created. A null URI skips the lookup and keeps the layout's
        // text.
        Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_RINGTONE);
        if (ringtoneUri != null) {
            Ringtone ringtone = RingtoneManager.getRingtone(getActivity().getApplicationContext(), ringtoneUri);
            String ringtoneTitle = ringtone == null ? null : ringtone.getTitle(getContext()); // 获取当前默认铃声的名字
            // A ringtone that cannot be created, or an empty title, also leaves the layout text in
            // place.
            if (!TextUtils.isEmpty(ringtoneTitle)) {
                ringtoneView.setText(ringtoneTitle);
            }
        }
    }
}
