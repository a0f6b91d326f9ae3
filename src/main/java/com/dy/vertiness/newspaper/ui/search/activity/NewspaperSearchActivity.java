/*
 * Search screen that hosts a single NewspaperSearchFragment in a pager and forwards the typed
 * query to it. onCreate wires the views, focuses the input and forces the keyboard open, then
 * calls initFragment, which either reuses the fragment the fragment manager restored or creates
 * one with its filter arguments. When the keyboard's search action fires, the pager replaces the
 * placeholder view, the text goes to fragment0.setSearchContent (which starts a reload there), and
 * the keyboard is hidden. finish hides the keyboard and applies the same transition used on entry.
 */
package com.dy.vertiness.newspaper.ui.search.activity;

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
import com.dy.vertiness.newspaper.ui.search.fragment.NewspaperSearchFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class NewspaperSearchActivity extends BaseActivity {

    ImageView back;
    TextView title;
    TextView view;
    SlidingTabLayout tab_layout;
    EditTextClear et;
    ControlScrollViewPager vp;

    private String[] mTitles = {"部门稿件"};

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private NewspaperSearchFragment fragment0;
    private NewspaperSearchFragment fragment1;
    private NewspaperSearchFragment fragment2;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the entry transition uses R.anim.v_anim_no, matching the
        // one applied in finish.
        overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        super.onCreate(savedInstanceState);
        // When the keyboard opens, the window pans instead of resizing, so the layout is not
        // squeezed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        view = (TextView) findViewById(R.id.view);
        tab_layout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        vp = (ControlScrollViewPager) findViewById(R.id.vp) ;
        vp.setScrollable(false);
        et = (EditTextClear) findViewById(R.id.et) ;

        et.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // SHOW_FORCED keeps the keyboard up until it is explicitly hidden, which is why both
            // the search action and finish hide it themselves.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled; other editor actions fall through untouched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    vp.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                    // fragment0 is already assigned at this point, because initFragment runs at
                    // the end of onCreate, before any editor action can fire.
                    if (et.getText() != null) {
                        fragment0.setSearchContent(et.getText().toString());
                    }
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
                // Returning false leaves the action unconsumed, so the default IME handling still
                // runs.
                return false;
            }
        });
        initFragment();
    }

    private void initFragment() {
        // After recreation the pager shows the page it restored under this tag; queries go to it.
        String tag = "android:switcher:" + R.id.vp + ":";
        fragment0 = (NewspaperSearchFragment) getSupportFragmentManager().findFragmentByTag(tag + 0);
        // A new fragment is built only when none was restored; its arguments set an empty
        // mainStatus and resourceType "2", and because isCensor is absent the fragment uses the
        // non-censor query.
        if (fragment0 == null) {
            fragment0 = new NewspaperSearchFragment();
            Bundle mainBundle = new Bundle();
            mainBundle.putString("mainStatus", "");
            mainBundle.putString("resourceType", "2");
            fragment0.setArguments(mainBundle);
        }
        mFragments.add(fragment0);
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        vp.setOffscreenPageLimit(1);
        // The tabs are bound after the adapter is set.
        tab_layout.setViewPager(vp);
    }

    @Override
    public void finish() {
        // The keyboard is hidden before the activity closes, since the forced show in onCreate
        // would otherwise leave it up.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
        // Called after super.finish so the exit transition also uses R.anim.v_anim_no.
        overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
    }
}
