/*
 * Feedback screen with a submit button and a back button, both handled by one click listener.
 * Submitting reads no input: it shows a thank-you toast and closes the screen.
 */
package com.bralerix.freering.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import res.IdRes;
import res.LayoutRes;

import base.BaseActivity;

public class OpinBackActivity extends BaseActivity implements View.OnClickListener {
    public TextView submitButton;
    public ImageView backButton;

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_opin_back;
    }

    @Override
    public void initViews() {
        initTitleBar(IdRes.title_bar, 0);
        submitButton = (TextView) findViewById(IdRes.submit_button);
        submitButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(IdRes.back_button);
        backButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        // Both branches end in finish, and clicks from any other view are ignored.
        if (view.getId() == IdRes.submit_button) {
            Toast.makeText(context, "感谢您的宝贵意见", Toast.LENGTH_SHORT).show();
            finish();
        } else if (view.getId() == IdRes.back_button) {
            finish();
        }
    }
}
