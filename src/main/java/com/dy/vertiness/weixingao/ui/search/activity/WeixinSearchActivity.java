/*
 * Search screen with two list pages, a manuscript search and a combination-publish search, held in
 * a pager under a tab strip. The boolean intent extra "isCommbination" picks the title suffix and
 * the page shown first. When the user presses the keyboard's search action, the tab strip and the
 * other view are hidden and the pager is shown. The typed text is then pushed to both page
 * fragments, and each one stores it and refreshes its list. The keyboard is forced open on entry
 * and hidden on search and on finish.
 */
package com.dy.vertiness.weixingao.ui.search.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.alnelix.bizbase.view.edittext.EditTextClear;
import com.alnelix.bizbase.view.viewpager.ControlScrollViewPager;
import com.dy.vertiness.R;
import com.dy.vertiness.weixingao.ui.search.fragment.WeixinCombinationSearchFragment;
import com.dy.vertiness.weixingao.ui.search.fragment.WeixinSearchFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class WeixinSearchActivity extends BaseActivity {

    EditTextClear et;
    TextView view;
    ImageView back;
    SlidingTabLayout tab_layout;
    ControlScrollViewPager vp;
    private TextView title;
    /**
     * Index 0 is the manuscript page and index 1 the combination page; this order must match the
     * order pages are added in initFragment and the index chosen by isCommbination.
     */
    private String[] mTitles = {"稿件", "组合发布"};


    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private WeixinSearchFragment fragment0;
    private WeixinSearchFragment fragment1;
    private WeixinCombinationSearchFragment fragment2;
    private WeixinSearchFragment fragment3;
    /**
     * Read from the "isCommbination" intent extra, default false; when true, the title uses
     * mTitles[1] and the pager opens on page 1.
     */
    private boolean isCommbination;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets v_anim_no as both enter and exit transition before super.onCreate; finish applies
        // the same pair when the screen closes.
        overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        super.onCreate(savedInstanceState);
        // Pan the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (getIntent() != null) {
            isCommbination = getIntent().getBooleanExtra("isCommbination", false);
        }
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        // Example: with the extra true the title reads "搜索:组合发布", otherwise "搜索:稿件".
        title.setText("搜索:" + mTitles[isCommbination ? 1 : 0]);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        view = (TextView) findViewById(R.id.view);
        tab_layout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        vp = (ControlScrollViewPager) findViewById(R.id.vp);
        vp.setScrollable(false);
        et = (EditTextClear) findViewById(R.id.et);
        // Focus the field and force the keyboard open so typing can start at once;
        // getSystemService may return null, hence the check.
        et.requestFocus();
        InputMethodManager inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethod != null) {
            inputMethod.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action runs a query; the method returns false in every case, so
                // the event is never marked consumed and default handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    tab_layout.setVisibility(View.GONE);
                    vp.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                    // Both pages get the same text and each auto-refreshes if its view exists;
                    // fragment0 and fragment2 are assigned by initFragment at the end of onCreate,
                    // before any key press can reach this listener.
                    if (et.getText() != null) {
                        fragment0.setSearchContent(et.getText().toString());
                        fragment2.setSearchContent(et.getText().toString());
                    }
                    InputMethodManager inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethod != null) {
                        inputMethod.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                    }
                }
                return false;
            }
        });
        initFragment();
    }

    private void initFragment() {
        // After recreation the pager shows the pages it restored under these tags, so queries go
        // to those.
        String tag = "android:switcher:" + R.id.vp + ":";
        fragment0 = (WeixinSearchFragment) getSupportFragmentManager().findFragmentByTag(tag + 0);
        // A new manuscript page gets an empty mainStatus, resourceType "2" and no isCensor
        // argument, so WeixinSearchFragment takes its non-censor request branch.
        if (fragment0 == null) {
            fragment0 = new WeixinSearchFragment();
            Bundle bundle0 = new Bundle();
            bundle0.putString("mainStatus", "");
            bundle0.putString("resourceType", "2");
            fragment0.setArguments(bundle0);
        }
        fragment2 = (WeixinCombinationSearchFragment) getSupportFragmentManager().findFragmentByTag(tag + 1);
        // No arguments are set, so the combination page sends an empty wcStatus.
        if (fragment2 == null) {
            fragment2 = new WeixinCombinationSearchFragment();
        }
        // Add order must match mTitles so the tab labels line up with their pages.
        mFragments.add(fragment0);
        mFragments.add(fragment2);
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        vp.setOffscreenPageLimit(4);
        tab_layout.setViewPager(vp);
        // Open on page 1 when isCommbination is true, else on page 0.
        vp.setCurrentItem(isCommbination ? 1 : 0);
    }


    @Override
    public void finish() {
        // Hide the keyboard while the window still exists, before super.finish.
        InputMethodManager inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethod != null) {
            inputMethod.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
        // The transition override must follow finish to take effect, so it comes after the super
        // call.
        overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
    }
}
