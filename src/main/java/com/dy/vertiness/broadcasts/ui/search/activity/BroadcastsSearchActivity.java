/*
 * Search screen for broadcasts content. It shows a clearable text field and, once a search is
 * submitted, a tab strip over a pager holding two manuscript lists and one bill list. onCreate
 * wires the views, focuses the field and raises the keyboard, then initFragment builds or reuses
 * the three fragments and binds them to the pager and tabs. The keyboard's search action reveals
 * the tabs and pager, hides the placeholder view and hands the query to each fragment, which
 * reloads from page one. finish hides the keyboard before the screen closes.
 */
package com.dy.vertiness.broadcasts.ui.search.activity;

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
import com.dy.vertiness.broadcasts.ui.search.fragment.BroadcastsSearchBillFragment;
import com.dy.vertiness.broadcasts.ui.search.fragment.BroadcastsSearchManuscriptFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class BroadcastsSearchActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_search;
    }

    ImageView back;
    SlidingTabLayout tab_layout;
    EditTextClear et;
    TextView view;
    ViewPager vp;
    /**
     * Titles pair with mFragments by position, so this order must follow the order in which
     * initFragment adds the fragments.
     */
    private String[] mTitles = {"部门稿件", "我的稿件", "串联单"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private BroadcastsSearchManuscriptFragment fragment0;
    private BroadcastsSearchManuscriptFragment fragment1;
    private BroadcastsSearchBillFragment fragment2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate with one animation resource for both enter and exit;
        // finish repeats the call for the closing transition.
        overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window instead of resizing the layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BroadcastsSearchActivity.this.onBackPressed();
            }
        });
        view = (TextView) findViewById(R.id.view);
        tab_layout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        vp = (ViewPager) findViewById(R.id.vp);
        et = (EditTextClear) findViewById(R.id.et);
        // The field takes focus first so the keyboard toggled below types into it.
        et.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(2, 0);
        }
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a query; any other editor action falls through
                // untouched. fragment0 to fragment2 are assigned by initFragment at the end of
                // onCreate, so they are set by the time a user triggers this action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    tab_layout.setVisibility(View.VISIBLE);
                    vp.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                    if (et.getText() != null) {
                        // All three tabs get the same text, so switching tabs shows results for
                        // one query.
                        fragment0.setSearchContent(et.getText().toString());
                        fragment1.setSearchContent(et.getText().toString());
                        fragment2.setSearchContent(et.getText().toString());
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                    }
                }
                // Returning false leaves the action unconsumed, so the editor may still apply its
                // default handling.
                return false;
            }
        });
        initFragment();
    }

    private void initFragment() {
        // After recreation the pager shows the pages it restored under these tags, so queries go
        // to those.
        String tag = "android:switcher:" + R.id.vp + ":";
        // The tag is "android:switcher:" plus the pager id plus the position, so appending 0, 1
        // and 2 looks up the three pages in tab order.
        fragment0 = (BroadcastsSearchManuscriptFragment) getSupportFragmentManager().findFragmentByTag(tag + 0);
        if (fragment0 == null) {
            fragment0 = new BroadcastsSearchManuscriptFragment();
            Bundle bundle0 = new Bundle();
            // The two manuscript tabs differ only in resourceType: "2" for the first and "1" for
            // the second. mainStatus is stored empty for both.
            bundle0.putString("mainStatus", "");
            bundle0.putString("resourceType", "2");
            fragment0.setArguments(bundle0);
        }

        fragment1 = (BroadcastsSearchManuscriptFragment) getSupportFragmentManager().findFragmentByTag(tag + 1);
        if (fragment1 == null) {
            fragment1 = new BroadcastsSearchManuscriptFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("mainStatus", "");
            bundle1.putString("resourceType", "1");
            fragment1.setArguments(bundle1);
        }

        fragment2 = (BroadcastsSearchBillFragment) getSupportFragmentManager().findFragmentByTag(tag + 2);
        if (fragment2 == null) {
            // The bill fragment gets no arguments, so it keeps its defaults: a null billState and
            // both flags false.
            fragment2 = new BroadcastsSearchBillFragment();
        }
        mFragments.add(fragment0);
        mFragments.add(fragment1);
        mFragments.add(fragment2);
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        // A limit of 3 keeps every page's view alive. setSearchContent then finds a created
        // refresh layout in each fragment and reloads it at once, instead of only storing the
        // text.
        vp.setOffscreenPageLimit(3);
        tab_layout.setViewPager(vp);
    }

    @Override
    public void finish() {
        // Hiding the keyboard here dismisses the one opened in onCreate along with the screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
        }
        super.finish();
        // This call comes after super.finish so it replaces the closing transition.
        overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
    }

}
