/*
 * Builds the about/settings screen. onCreateView inflates the layout, sets up the title bar and
 * calls initViews. initViews binds the views, registers this fragment as the click listener for
 * five of them, and shows the title of the device's current default ringtone. onClick routes each
 * tap by view id: one goes to a feedback screen, one to the local songs screen, and three go to
 * WebViewActivity with type, url and title extras.
 */
package com.bralerix.freering.fragment;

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

import com.bralerix.freering.R;
import com.bralerix.freering.activity.LocalSongActivity;
import com.bralerix.freering.activity.OpinBackActivity;
import com.bralerix.freering.activity.WebViewActivity;
import base.BaseFragment;

public class AboutFragment extends BaseFragment implements View.OnClickListener {

    public TextView ringtoneTitleView, recordNoView, servicePolicyView, privacyPolicyView;
    public RelativeLayout localSongLayout, feedbackLayout;

    /**
     * Every view is looked up in the inflated view passed in, so this must run after inflation.
     * The five clickable views are dereferenced at once, so the layout must contain all of their
     * ids.
     */
    public final void initViews(View view) {
        ringtoneTitleView = view.findViewById(R.id.ringtone);
        localSongLayout = view.findViewById(R.id.local_music);
        feedbackLayout = view.findViewById(R.id.feedback);
        servicePolicyView = view.findViewById(R.id.policy);
        privacyPolicyView = view.findViewById(R.id.privacy);
        recordNoView = view.findViewById(R.id.filing);
        recordNoView.setOnClickListener(this);

        feedbackLayout.setOnClickListener(this);
        localSongLayout.setOnClickListener(this);
        servicePolicyView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);

        // No default ringtone gives a null URI. In that case nothing is looked up and the text
        // from the layout stays.
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_RINGTONE);
        if (uri != null) {
            // The Ringtone is only used to read a display title here; it is never played.
            Ringtone rt = RingtoneManager.getRingtone(getActivity().getApplicationContext(), uri);
            String ringtoneTitle = rt == null ? null : rt.getTitle(getContext());
            // A ringtone that cannot be created, or an empty title, is skipped for the same reason,
            // so the layout text stays in place.
            if (!TextUtils.isEmpty(ringtoneTitle)) {
                ringtoneTitleView.setText(ringtoneTitle);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        initTitleBar(view, R.id.cl_header, 0);
        initViews(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Any id outside the five branches does nothing. The three WebViewActivity branches differ
        // only in their url and title extras, and each sets type to 1.
        int id = v.getId();
        if (id == R.id.feedback) {
            Intent feed = new Intent(activity, OpinBackActivity.class);
            startActivity(feed);
        } else if (id == R.id.local_music) {
            Intent song = new Intent(getActivity(), LocalSongActivity.class);
            startActivity(song);
        } else if (id == R.id.policy) {
            Intent service = new Intent(getActivity(), WebViewActivity.class);
            service.putExtra("type", 1);
            // This page is bundled in the app's assets rather than fetched from a server, unlike
            // the other two web entries.
            service.putExtra("url", "file:///android_asset/yh.html");
            service.putExtra("title", "服务政策");
            startActivity(service);
        } else if (id == R.id.privacy) {
            Intent policy = new Intent(getActivity(), WebViewActivity.class);
            policy.putExtra("type", 1);
            policy.putExtra("url", "http://www.app-host.example/privacy.html");
            policy.putExtra("title", "隐私协议");
            startActivity(policy);
        } else if (id == R.id.filing) {
            Intent record = new Intent(getActivity(), WebViewActivity.class);
            record.putExtra("type", 1);
            record.putExtra("url", "https://beian.miit.gov.cn/#/Integrated/index");
            record.putExtra("title", "备案查询");
            startActivity(record);
        }
    }
}
