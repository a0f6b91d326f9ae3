/*
 * Hosts a search screen made of a text field and a pager that cannot be swiped, holding one
 * TonggaoSearchFragment tab. The soft keyboard opens as the screen opens. Pressing the keyboard's
 * search action shows the pager, hides the placeholder view, hands the typed text to fragment0 and
 * closes the keyboard; the fragment then reloads its list with that text. initFragment runs after
 * the views are bound, because it wires the adapter into vp and tab_layout. Entering and leaving
 * both use the v_anim_no transition, and finish closes the keyboard first.
 */
package com.dy.vertiness.tonggao.ui.search.activity;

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
import com.dy.vertiness.tonggao.ui.search.fragment.TonggaoSearchFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class TonggaoSearchActivity extends BaseActivity {

    ImageView back;
    TextView title;
    TextView view;
    SlidingTabLayout tab_layout;
    ControlScrollViewPager vp;
    EditTextClear et;

    private TonggaoSearchFragment fragment0;
    private TonggaoSearchFragment fragment1;
    private TonggaoSearchFragment fragment2;

    private String[] mTitles = {"部门稿件"};
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();


    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both the enter and exit animations are v_anim_no, matching the call made after finish.
        this.overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the window while the keyboard is open, so the list area sits above
        // the keyboard instead of being covered by it.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TonggaoSearchActivity.this.onBackPressed();
            }
        });
        view = (TextView) findViewById(R.id.view);
        tab_layout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        vp = (ControlScrollViewPager) findViewById(R.id.vp);
        // Swiping between pages is turned off; with a single tab there is no other page to reach
        // anyway.
        vp.setScrollable(false);
        et = (EditTextClear) findViewById(R.id.et);
        // The field takes focus first, so the keyboard forced open below types into it.
        et.requestFocus();

        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null)//显示输入法
            im.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; other editor actions fall
                // through without effect.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Showing the pager and hiding view swaps the placeholder for the results on
                    // every search.
                    vp.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                    if (et.getText() != null) {
                        // fragment0 is assigned in initFragment during onCreate, so it exists
                        // before any search action; setSearchContent stores the text and triggers
                        // the fragment's reload.
                        if (fragment0 != null)
                            fragment0.setSearchContent(et.getText().toString());
                    }
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (im != null)//隐藏输入法
                        im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // Returning false leaves the action unconsumed, so the widget's default handling
                // still runs afterwards.
                return false;
            }
        });

        initFragment();
    }

    private void initFragment() {
        // After recreation the pager shows the page it restored under this tag; queries go to it.
        String tag = "android:switcher:" + R.id.vp + ":";
        fragment0 = (TonggaoSearchFragment) getSupportFragmentManager().findFragmentByTag(tag + 0);
        if (fragment0 == null) {
            fragment0 = new TonggaoSearchFragment();
            Bundle bundle = new Bundle();
            // A new instance gets an empty mainStatus and resourceType "2"; the fragment reads
            // both in onViewCreated to build its list query.
            bundle.putString("mainStatus", "");
            bundle.putString("resourceType", "2");
            fragment0.setArguments(bundle);
        }

        // Whether restored or newly created, this fragment is the adapter's only page, matching
        // the single entry in mTitles.
        mFragments.add(fragment0);

        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);

        vp.setAdapter(adapter);
        vp.setOffscreenPageLimit(1);
        // The tab strip is bound after setAdapter because it builds its tabs from the pager's
        // adapter.
        tab_layout.setViewPager(vp);
    }

    @Override
    public void finish() {
        // The keyboard is hidden before super.finish, while the window token is still attached;
        // this covers both the back key and the back icon, since the icon calls onBackPressed.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null)//隐藏输入法
            im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        super.finish();
        // Called after super.finish so the closing transition is replaced by v_anim_no.
        this.overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
    }
}
