/*
 * Hosts a search screen: a text field whose keyboard search action fills three paged result lists,
 * two of manuscripts and one of bills, held in a ViewPager bound to a sliding tab strip. onCreate
 * wires the views, focuses the field and raises the keyboard, then initFragment builds or reuses
 * the three pages. A search action shows the tabs and pager, hides the view text, hands the typed
 * text to each fragment and closes the keyboard. Both opening and finishing pass R.anim.v_anim_no
 * for the enter and the exit animation.
 */
package com.dy.vertiness.dianshigao.ui.search.activity;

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
import com.dy.vertiness.dianshigao.ui.search.fragment.TelevisionSearchBillFragment;
import com.dy.vertiness.dianshigao.ui.search.fragment.TelevisionSearchManuscriptFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class TelevisionSearchActivity extends BaseActivity {
    ImageView back;
    EditTextClear et;
    SlidingTabLayout tab_layout;
    ViewPager vp;
    TextView view;
    /**
     * Tab titles in the same order as the fragments added in initFragment; the adapter pairs
     * titles and pages by index.
     */
    private String[] mTitles = {"部门稿件", "我的稿件", "串联单"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Kept as fields so the search listener can reach each page directly instead of looking it up
     * in the pager.
     */
    private TelevisionSearchManuscriptFragment fragment0, fragment1;
    private TelevisionSearchBillFragment fragment2;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the opening transition uses the given animation on both
        // sides.
        overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        super.onCreate(savedInstanceState);
        // Resize rather than pan, so the list area shrinks to fit above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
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
        // Focus comes first so the forced toggle below opens the keyboard for this field.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action does anything; every other action returns false
                // untouched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    tab_layout.setVisibility(View.VISIBLE);
                    vp.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                    // Each fragment stores the text. One that has built its view starts a reload
                    // at once, and one that has not yet built it uses the text on its first
                    // automatic refresh.
                    if (et.getText() != null) {
                        fragment0.setSearchContent(et.getText().toString());
                        fragment1.setSearchContent(et.getText().toString());
                        fragment2.setSearchContent(et.getText().toString());
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(TelevisionSearchActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                    // Returning false reports the action as not consumed to the text view.
                    return false;
                }
                return false;
            }
        });
        initFragment();
    }

    /**
     * Must run after vp and tab_layout are found and before any search, since the editor listener
     * dereferences all three fragment fields.
     */
    private void initFragment() {
        // After recreation the pager shows the pages it restored under these tags, so queries go
        // to those.
        String tag = "android:switcher:" + R.id.vp + ":";
        fragment0 = (TelevisionSearchManuscriptFragment) getSupportFragmentManager().findFragmentByTag(tag + 0);
        if (fragment0 == null) {
            fragment0 = new TelevisionSearchManuscriptFragment();
            Bundle bundle0 = new Bundle();
            // Applies to fresh pages only. The first two pages differ only by resourceType, which
            // the fragment sends unchanged, and a restored page keeps the arguments it was saved
            // with.
            bundle0.putString("mainStatus", "");
            bundle0.putString("resourceType", "2");
            fragment0.setArguments(bundle0);
        }

        fragment1 = (TelevisionSearchManuscriptFragment) getSupportFragmentManager().findFragmentByTag(tag + 1);
        if (fragment1 == null) {
            fragment1 = new TelevisionSearchManuscriptFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("mainStatus", "");
            bundle1.putString("resourceType", "1");
            fragment1.setArguments(bundle1);
        }
        fragment2 = (TelevisionSearchBillFragment) getSupportFragmentManager().findFragmentByTag(tag + 2);
        if (fragment2 == null) {
            // Created without arguments, so the bill page runs its plain list query with the
            // search text as the title filter.
            fragment2 = new TelevisionSearchBillFragment();
        }
        mFragments.add(fragment0);
        mFragments.add(fragment1);
        mFragments.add(fragment2);
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        // With three pages this keeps every page alive while swiping, so each one holds on to its
        // list and query.
        vp.setOffscreenPageLimit(3);
        //将tab和viewpager绑定在一起
        tab_layout.setViewPager(vp);
    }

    @Override
    public void finish() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(TelevisionSearchActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        }
        // overridePendingTransition only takes effect when called after finish, hence this order.
        super.finish();
        overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
    }
}
