/*
 * Hosts a search screen made of a text box, a tab strip and a pager that holds one manuscript-list
 * fragment. On creation it focuses the text box and forces the soft keyboard open. When the user
 * presses the keyboard's search action, it reveals the pager, hides the placeholder view, passes
 * the typed text to the fragment and closes the keyboard. The searchFragment field must be the
 * same instance the pager displays, so initFragment reuses a restored fragment before it creates a
 * new one. Opening and closing both use the v_anim_no transition, and finish hides the keyboard
 * first.
 */
package com.dy.vertiness.moremanuscript.ui.search.activity;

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
import com.dy.vertiness.moremanuscript.ui.search.fragment.MoreManuscriptSearchFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class MoreManuscriptSearchActivity extends BaseActivity {

    ImageView back;
    TextView title;
    TextView view;
    SlidingTabLayout tab_layout;
    ControlScrollViewPager vp;
    /**
     * mTitles and mFragments are passed together to the pager adapter, and each holds one entry,
     * so the tab strip shows a single tab.
     */
    private String[] mTitles = {"部门稿件"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    EditTextClear et;
    private MoreManuscriptSearchFragment searchFragment;
    private MoreManuscriptSearchFragment spareFragment1;
    private MoreManuscriptSearchFragment spareFragment2;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Replaces the default opening animation with v_anim_no; finish does the same for closing.
        overridePendingTransition(R.anim.v_anim_no,R.anim.v_anim_no);
        super.onCreate(savedInstanceState);
        // Adjust-pan keeps the layout size fixed and pans the window so the focused text box stays
        // visible above the keyboard.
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
        vp = (ControlScrollViewPager) findViewById(R.id.vp);
        vp.setScrollable(false);
        et = (EditTextClear) findViewById(R.id.et);
        // Focus moves to the search box and the keyboard is forced open straight away; the null
        // check covers getSystemService returning no manager.
        et.requestFocus();
        InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if(inputMethodManager!=null)
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; every other editor action falls
                // through untouched.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                   vp.setVisibility(View.VISIBLE);
                   view.setVisibility(View.GONE);
                   // The if without braces guards only the next call; setSearchContent stores the
                   // text and starts an automatic refresh, which reloads from page 1.
                   if(et.getText()!=null)
                   searchFragment.setSearchContent(et.getText().toString());
                    InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    if(inputMethodManager!=null)
                        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        initFragment();
    }
    /**
     * Builds the single search page with mainStatus empty and resourceType "2". isCensor is not
     * passed, so the fragment defaults it to false and queries the regular list instead of the
     * censor task list.
     */
    private void initFragment() {
        // After recreation the pager shows the page it restored under this tag; queries go to it.
        String tag = "android:switcher:" + R.id.vp + ":";
        searchFragment = (MoreManuscriptSearchFragment) getSupportFragmentManager().findFragmentByTag(tag + 0);
        // Arguments are set only on a newly created fragment; a restored one keeps the arguments
        // it was saved with.
        if (searchFragment == null) {
            searchFragment = new MoreManuscriptSearchFragment();
            Bundle bundle = new Bundle();
            bundle.putString("mainStatus","");
            bundle.putString("resourceType","2");
            searchFragment.setArguments(bundle);
        }
        mFragments.add(searchFragment);
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments,
                mTitles));
        vp.setOffscreenPageLimit(1);
        tab_layout.setViewPager(vp);
    }
    @Override
    public void finish(){
        InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if(inputMethodManager!=null)
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        super.finish();
        overridePendingTransition(R.anim.v_anim_no,R.anim.v_anim_no);
    }
}
