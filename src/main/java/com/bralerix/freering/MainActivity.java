/*
 * Hosts a four-tab screen whose tab buttons swap one of four fragments into a shared container,
 * and shows a full-screen video ad when the handler gets message 0. getLayoutId, initViews and
 * initData override BaseActivity hooks. initViews finds and wires the tabs, builds the fragment
 * list, commits the opening fragment and then fetches the ConfigManager singleton. The intent
 * extra "id" picks the opening tab: 0 or absent opens the first fragment, and any other value
 * opens the third. adHandler decides from the shared ConfigManager fields whether an ad can be
 * shown, and drops the ad once it closes.
 */
package com.bralerix.freering;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bralerix.freering.widget.TabRadioButton;

import java.util.ArrayList;
import java.util.List;

import app.fragment.CategoryFragment;
import app.fragment.HomeFragment;
import app.fragment.PicGridFragment;
import app.fragment.SettingsFragment;

import res.IdRes;
import res.LayoutRes;

import ad.ConfigManager;

import base.BaseActivity;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the fragments in tab order. setupFragments and onClick index it 0 to 3, so the order
     * of the add calls is what maps each tab to its fragment.
     */
    public List<Fragment> fragments;

    public HomeFragment firstFragment;
    public CategoryFragment secondFragment;
    public PicGridFragment thirdFragment;
    public SettingsFragment fourthFragment;

    public TabRadioButton firstTab;
    public TabRadioButton thirdTab;
    public TabRadioButton fourthTab;
    public TabRadioButton secondTab;

    /**
     * adHandler dereferences this field, so initViews must have run before any message 0 is
     * handled.
     */
    public ConfigManager configManager;

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_main;
    }

    @Override
    public void initViews() {
        firstTab = (TabRadioButton) findViewById(IdRes.tab_first);
        thirdTab = (TabRadioButton) findViewById(IdRes.tab_third);
        fourthTab = (TabRadioButton) findViewById(IdRes.tab_fourth);
        secondTab = (TabRadioButton) findViewById(IdRes.tab_second);

        firstTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
        fourthTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);

        // setupFragments touches thirdTab and firstTab in its else branch, so the tabs must be
        // found and assigned before this call.
        setupFragments();

        configManager = ConfigManager.getInstance();
    }

    /**
     * Creates new fragment instances on each call, replaces whatever the container holds, and
     * stores the committed fragment in the inherited currentFragment field.
     */
    public final void setupFragments() {
        fragments = new ArrayList<>();

        firstFragment = new HomeFragment();
        secondFragment = new CategoryFragment();
        thirdFragment = new PicGridFragment();
        fourthFragment = new SettingsFragment();

        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);
        fragments.add(fourthFragment);

        // A missing extra yields the default 0. Example: id=5 takes the else branch, checks the
        // third tab, unchecks the first and commits fragments.get(2).
        int num = getIntent().getIntExtra("id", 0);
        if (num == 0) {
            currentFragment = fragments.get(0);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(IdRes.fragment_container, currentFragment);
            transaction.commit();
        } else {
            // Checked states are set by hand here, as they are in onClick.
            thirdTab.setChecked(true);
            firstTab.setChecked(false);
            currentFragment = fragments.get(2);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(IdRes.fragment_container, currentFragment);
            transaction.commit();
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Swaps in the matching fragment through the inherited switchFragment and unchecks the other
     * three tabs. The clicked tab itself is not set here. A view with any other id changes
     * nothing.
     */
    @Override
    public void onClick(View view) {
        int tabId = view.getId();
        if (tabId == IdRes.tab_first) {
            switchFragment(fragments.get(0), IdRes.fragment_container);
            thirdTab.setChecked(false);
            fourthTab.setChecked(false);
            secondTab.setChecked(false);

        } else if (tabId == IdRes.tab_second) {
            switchFragment(fragments.get(1), IdRes.fragment_container);
            firstTab.setChecked(false);
            thirdTab.setChecked(false);
            fourthTab.setChecked(false);

        } else if (tabId == IdRes.tab_third) {
            switchFragment(fragments.get(2), IdRes.fragment_container);
            firstTab.setChecked(false);
            fourthTab.setChecked(false);
            secondTab.setChecked(false);
        } else if (tabId == IdRes.tab_fourth) {
            switchFragment(fragments.get(3), IdRes.fragment_container);
            firstTab.setChecked(false);
            thirdTab.setChecked(false);
            secondTab.setChecked(false);
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so showing the ad and the toast happen there.
     */
    public Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    //展示广告
                    if (configManager.fullScreenVideoAd != null&&configManager.adLoaded){
                        configManager.fullScreenVideoAd.showFullScreenVideoAd(MainActivity.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    }else{
                        Toast.makeText(context, "请先加载广告", Toast.LENGTH_SHORT).show();
                    }
                    // The listener is attached after the show call, and it is attached whenever
                    // the ad object exists, even if the ad was not shown. Its only action is in
                    // onAdClose.
                    if (configManager.fullScreenVideoAd != null) {
                        configManager.fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                            }

                            @Override
                            public void onAdVideoBarClick() {
                            }

                            @Override
                            public void onAdClose() {
                               // Clearing the shared reference sends every later message 0 to the
                               // toast branch until ConfigManager holds a new ad.
                               configManager.fullScreenVideoAd=null;
                            }

                            @Override
                            public void onVideoComplete() {
                            }

                            @Override
                            public void onSkippedVideo() {
                            }
                        });
                    }
                    break;

                default:
                    break;
            }
        }
    };
}
