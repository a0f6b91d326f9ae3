/*
 * Search screen with a clearable text field over three tabbed result pages, each a
 * DouYinSearchFragment configured through its arguments. Pressing the keyboard's search action
 * shows the tabs and pager, hides the view widget, and passes the typed text to all three
 * fragments, which then reload. The keyboard is opened on entry and hidden on search and in
 * finish. Both entry and exit use the v_anim_no pair. initFragment runs at the end of onCreate, so
 * the fragment fields are set before any search action can reach them.
 */
package com.dy.vertiness.douyingao.ui.search.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.dy.vertiness.R;
import com.dy.vertiness.douyingao.ui.search.fragment.DouYinSearchFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * description:抖音搜索
 */

public class DouyinSearchActivity extends BaseActivity {

    ImageView back;
    EditTextClear et;
    TextView view;
    SlidingTabLayout tab_layout;
    ViewPager vp;

    /**
     * Titles match fragment0, fragment1 and fragment2 by position in mFragments.
     */
    private String[] mTitles = {"部门稿件", "我的稿件", "审核任务"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private DouYinSearchFragment fragment0, fragment1, fragment2;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate for the entry, and again after super.finish for the exit.
        overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window for the keyboard instead of resizing the layout, so the tab
        // bar and pager keep their size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        view = (TextView) findViewById(R.id.view);
        tab_layout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        vp = (ViewPager) findViewById(R.id.vp);
        et = (EditTextClear) findViewById(R.id.et);
        // Focus comes first so the keyboard opened next targets the search field.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the current keyboard state, so this shows the keyboard only if
            // it is hidden at this point.
            imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
        }
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // After a search the result tabs take the place of the view widget, and
                    // nothing here shows that widget again.
                    tab_layout.setVisibility(View.VISIBLE);
                    vp.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                    if (et.getText() != null) {
                        // Every page gets the same text. Each page reloads from page one if its
                        // view exists; otherwise it keeps the text for its first load.
                        fragment0.setSearchContent(et.getText().toString());
                        fragment1.setSearchContent(et.getText().toString());
                        fragment2.setSearchContent(et.getText().toString());
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        initFragment();
    }

    @Override
    public void finish() {
        // Hiding the keyboard here covers the back arrow and every other path that ends in finish.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
        overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
    }

    private void initFragment() {
        // After recreation the pager shows the pages it restored under these tags, so queries go
        // to those.
        String tag = "android:switcher:" + R.id.vp + ":";
        fragment0 = (DouYinSearchFragment) getSupportFragmentManager().findFragmentByTag(tag + 0);
        if (fragment0 == null) {
            fragment0 = new DouYinSearchFragment();
            Bundle bundle0 = new Bundle();
            bundle0.putString("mainStatus", "");
            // resourceType "2" versus fragment1's "1" is the only difference between the first two
            // pages; the fragment never reads mainStatus.
            bundle0.putString("resourceType", "2");
            fragment0.setArguments(bundle0);
        }
        fragment1 = (DouYinSearchFragment) getSupportFragmentManager().findFragmentByTag(tag + 1);
        if (fragment1 == null) {
            fragment1 = new DouYinSearchFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("mainStatus", "");
            bundle1.putString("resourceType", "1");
            fragment1.setArguments(bundle1);
        }
        fragment2 = (DouYinSearchFragment) getSupportFragmentManager().findFragmentByTag(tag + 2);
        if (fragment2 == null) {
            fragment2 = new DouYinSearchFragment();
            Bundle bundle2 = new Bundle();
            // isCensor switches this page to the review-task request and adapter type; the
            // fragment does not read clbCensorState and sends its own empty value.
            bundle2.putBoolean("isCensor", true);
            bundle2.putString("clbCensorState", "");
            fragment2.setArguments(bundle2);
        }
        // Insertion order sets each page's position, so a restored fragment must go back into the
        // slot its tag named.
        mFragments.add(fragment0);
        mFragments.add(fragment1);
        mFragments.add(fragment2);

        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        // A limit of 3 covers both pages besides the current one, so all three fragments keep
        // their views and a search reloads them together.
        vp.setOffscreenPageLimit(3);

        tab_layout.setViewPager(vp);
    }
}
