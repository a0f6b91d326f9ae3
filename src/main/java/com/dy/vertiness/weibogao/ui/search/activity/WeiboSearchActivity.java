/*
 * Search screen that opens with the keyboard up and, when the user presses the keyboard's search
 * action, swaps the placeholder view for a tab strip and pager. The typed text goes to all three
 * WeiboSearchFragment pages, and each one reloads its own list from it. The pages are built once
 * in initFragment, or taken back from the fragment manager after recreation. The keyboard is
 * hidden again on search and on finish, and the same animation is used for entering and leaving.
 */
package com.dy.vertiness.weibogao.ui.search.activity;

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
import com.dy.vertiness.weibogao.ui.search.fragment.WeiboSearchFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class WeiboSearchActivity extends BaseActivity {
    TextView view;
    ImageView back;
    SlidingTabLayout tab_layout;
    ViewPager vp;
    EditTextClear et;
    /**
     * Tab labels kept in the same order as the fragments added in initFragment; change both
     * together when adding or moving a page.
     */
    private String[] mTitles = {"部门稿件", "我的稿件", "审核任务"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_search;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // Set before super.onCreate so the entry animation is already replaced when the window is
        // shown.
        overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        super.onCreate(arg0);
        // ADJUST_PAN pans the window to keep the focused field visible instead of resizing the
        // layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        view = (TextView) findViewById(R.id.view);
        tab_layout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        vp = (ViewPager) findViewById(R.id.vp);
        et = (EditTextClear) findViewById(R.id.et);
        // The field takes focus and the keyboard is forced open so the user can type straight
        // away.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int id, KeyEvent event) {
                // Only the search action is handled; any other editor action is ignored here.
                if (id == EditorInfo.IME_ACTION_SEARCH) {
                    tab_layout.setVisibility(View.VISIBLE);
                    vp.setVisibility(View.VISIBLE);
                    WeiboSearchActivity.this.view.setVisibility(View.GONE);
                    // The same text goes to every page; setSearchContent stores it and reloads
                    // each page whose views already exist.
                    if (et.getText() != null) {
                        fragment0.setSearchContent(et.getText().toString());
                        fragment1.setSearchContent(et.getText().toString());
                        fragment2.setSearchContent(et.getText().toString());
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(WeiboSearchActivity.this.getWindow().getDecorView()
                                .getWindowToken(), 0);
                    }
                }
                // False is returned even after a search, so the editor's default action handling
                // still runs.
                return false;
            }
        });
        initFragment();
    }

    /**
     * Assigned in initFragment at the end of onCreate; the editor listener reads them only on
     * later user actions.
     */
    private WeiboSearchFragment fragment0, fragment1, fragment2;

    private void initFragment() {
        // After recreation the pager shows the pages it restored under these tags, so queries go
        // to those.
        String tag = "android:switcher:" + R.id.vp + ":";
        fragment0 = (WeiboSearchFragment) getSupportFragmentManager().findFragmentByTag(tag + 0);
        if (fragment0 == null) {
            fragment0 = new WeiboSearchFragment();
            Bundle bundle0 = new Bundle();
            // Page 0 lists with resourceType "2" and page 1 with "1"; page 2 sets isCensor
            // instead, which switches the fragment to the censor-task query.
            bundle0.putString("mainStatus", "");
            bundle0.putString("resourceType", "2");
            fragment0.setArguments(bundle0);
        }
        fragment1 = (WeiboSearchFragment) getSupportFragmentManager().findFragmentByTag(tag + 1);
        if (fragment1 == null) {
            fragment1 = new WeiboSearchFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("mainStatus", "");
            bundle1.putString("resourceType", "1");
            fragment1.setArguments(bundle1);
        }
        fragment2 = (WeiboSearchFragment) getSupportFragmentManager().findFragmentByTag(tag + 2);
        if (fragment2 == null) {
            fragment2 = new WeiboSearchFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("isCensor", true);
            bundle2.putString("clbCensorState", "");
            fragment2.setArguments(bundle2);
        }
        // Restored fragments keep the arguments they were saved with; only newly built ones get
        // the bundles above.
        mFragments.add(fragment0);
        mFragments.add(fragment1);
        mFragments.add(fragment2);
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        // A limit of 3 keeps all three pages alive, so each page already has its views when a
        // query arrives and reloads at once.
        vp.setOffscreenPageLimit(3);
        tab_layout.setViewPager(vp);
    }

    @Override
    public void finish() {
        // The keyboard is hidden before the activity closes so it does not stay open over the
        // previous screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
        // Called after super.finish so the exit animation is replaced as well.
        overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
    }
}
