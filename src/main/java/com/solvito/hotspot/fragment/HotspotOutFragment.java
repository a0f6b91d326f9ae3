/*
 * Hosts a hotspot page and a clue page in rl_hotspot_content and toggles between them from two
 * title tabs. Both pages are added to the activity's support fragment manager, not this fragment's
 * child manager, and currentFragment records which one the next switch must hide. The hotspot page
 * is shown at the start. The clue page is added the first time its tab is tapped. The menu icon
 * opens ClueSubscribeActivity.
 */
package com.solvito.hotspot.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.solvito.hotspot.R;
import com.solvito.hotspot.activity.ClueSubscribeActivity;
import com.alnelix.newhotspot.hotclue.fragment.HotspotClueFragment;
import com.alnelix.newhotspot.main.fragment.NewHotspotFragment;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Switches between the hotspot home (NewHotspotFragment, the fuller copy of HotspotFragment) and
 * HotspotClueFragment inside rl_hotspot_content. It hides and
 * shows them, so each keeps its state.
 */
public class HotspotOutFragment extends BaseFragment implements View.OnClickListener {
    Fragment currentFragment;
    RelativeLayout topbar;
    TextView tv_news;
    TextView tv_hotspot;
    ImageView iv_memu;
    public HotspotClueFragment discoveryFragment;
    NewHotspotFragment hotspotFragment;
    LinearLayout l_multiChoice;
    TextView tv_singleRedian;

    private String userId;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_hotspotout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The arguments are optional. Without them, userId stays null and is passed to the hotspot
        // page as null.
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
        }
        super.onViewCreated(view, savedInstanceState);
        topbar = view.findViewById(R.id.topbar);
        tv_news = view.findViewById(R.id.tv_news);
        tv_hotspot = view.findViewById(R.id.tv_hotspot);
        iv_memu = view.findViewById(R.id.iv_memu);
        l_multiChoice = view.findViewById(R.id.l_multiChoice);
        tv_singleRedian = view.findViewById(R.id.tv_singleRedian);
        // With no "clueBaseUrl" preference, the two-tab switcher is hidden and a single title is
        // shown instead, so the clue page cannot be reached from here.
        if (TextUtils.isEmpty(PreferenceUtils.getPrefString(mActivity, "clueBaseUrl", ""))) {
            l_multiChoice.setVisibility(View.GONE);
            tv_singleRedian.setVisibility(View.VISIBLE);
        } else {
            l_multiChoice.setVisibility(View.VISIBLE);
            tv_singleRedian.setVisibility(View.GONE);
        }
        // Lets ImmersionBar fit the top bar to the status bar area of the activity window.
        ImmersionBar.setTitleBar(mActivity, topbar);

        initChildFragment();
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        tv_news.setOnClickListener(this);
        tv_hotspot.setOnClickListener(this);
        iv_memu.setOnClickListener(this);

    }

    /**
     * 初始化二级界面
     */
    private void initChildFragment() {
        discoveryFragment = new HotspotClueFragment();
        hotspotFragment = new NewHotspotFragment();
        Bundle mBundle = new Bundle();
        // The hotspot page gets type 0 and the userId read from this fragment's arguments.
        mBundle.putInt("type", 0);
        mBundle.putString("userId", userId);
        hotspotFragment.setArguments(mBundle);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Pages restored with a re-created activity are removed, so the new ones do not pile up
        // beside them.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof NewHotspotFragment || f instanceof HotspotClueFragment) {
                ft.remove(f);
            }
        }
        // discoveryFragment was created just above and is not yet added, so this branch always
        // runs. The removals and the add are committed as one transaction.
        if (!discoveryFragment.isAdded()) {
            ft.add(R.id.rl_hotspot_content, hotspotFragment).commit();
            currentFragment = hotspotFragment;
        }
    }

    /**
     * Hides the current page, then adds the target on its first use or shows it after that. For
     * example, the first clue tap hides the hotspot page and adds the clue page. A later hotspot
     * tap hides the clue page and shows the hotspot page again.
     */
    private void switchFragment(boolean isNews) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (isNews) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            if (!discoveryFragment.isAdded()) {
                ft.add(R.id.rl_hotspot_content, discoveryFragment).commit();
            } else {
                ft.show(discoveryFragment).commit();
            }
            currentFragment = discoveryFragment;
        } else {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            if (!hotspotFragment.isAdded()) {
                ft.add(R.id.rl_hotspot_content, hotspotFragment).commit();
            } else {
                ft.show(hotspotFragment).commit();
            }
            currentFragment = hotspotFragment;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_news) {
            // The tapped tab gets the selected text colour and background, and the other tab gets
            // the normal ones.
            tv_news.setTextColor(getResources().getColor(R.color.g_child_page_bg_color));
            tv_news.setBackgroundResource(R.drawable.bg_discovery_title_child_r_selected);
            tv_hotspot.setTextColor(getResources().getColor(R.color.color_title_right));
            tv_hotspot.setBackgroundResource(R.drawable.bg_discovery_title_child_l_normal);
            // The menu icon shows only with the hotspot side, as it does at the start.
            iv_memu.setVisibility(View.GONE);
            switchFragment(true);
        } else if (v.getId() == R.id.tv_hotspot) {
            tv_news.setTextColor(getResources().getColor(R.color.color_title_right));
            tv_news.setBackgroundResource(R.drawable.bg_discovery_title_child_r_normal);
            tv_hotspot.setTextColor(getResources().getColor(R.color.g_child_page_bg_color));
            tv_hotspot.setBackgroundResource(R.drawable.bg_discovery_title_child_l_selected);
            iv_memu.setVisibility(View.VISIBLE);
            switchFragment(false);

        } else if (v.getId() == R.id.iv_memu) {
            // Opens the subscription screen and leaves the current page as it is.
            Intent intent = new Intent(mActivity, ClueSubscribeActivity.class);
            startActivity(intent);
        }
    }


}
