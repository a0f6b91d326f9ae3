/*
 * Search screen for web manuscripts. It opens with the keyboard shown and a single results page in
 * a pager that cannot be swiped. When the keyboard's search key is pressed, the pager replaces the
 * placeholder view, the typed text is handed to the one results fragment (which reloads with it),
 * and the keyboard is hidden. The fragment is looked up by its pager tag before a new one is
 * created, so after recreation the restored instance receives the queries.
 */
package com.dy.vertiness.wangyegao.ui.search.activity;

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
import com.dy.vertiness.wangyegao.ui.search.fragment.WangyeSearchFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 *  描述：网页稿搜索
 */

public class WangyeSearchActivity extends BaseActivity {

    ImageView back;
    TextView title;
    //标签栏
    SlidingTabLayout tab_layout;
    TextView view;
    //viewpager
    ControlScrollViewPager vp;
    //搜索框
    EditTextClear et;

    private WangyeSearchFragment fragment0;
    private WangyeSearchFragment fragment1;
    private WangyeSearchFragment fragment2;
    //标签标题
    private String[] mTitles ={"部门稿件"};
    //碎片列表
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The same animation pair is applied again in finish, so opening and closing this screen
        // use matching transitions.
        overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window so the focused search box stays visible while the forced
        // keyboard is up, instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        view = findViewById(R.id.view);
        tab_layout = findViewById(R.id.tab_layout);
        vp = findViewById(R.id.vp);
        //使viewpager无法滚动
        vp.setScrollable(false);

        //搜索框
        et = findViewById(R.id.et);
        et.requestFocus();

        //弹出软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED keeps the keyboard open until it is explicitly hidden, which the search
            // action and finish both do.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
        }

        //搜索框的键盘动作监听
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击键盘上的搜索键时
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    //显示vp
                    vp.setVisibility(View.VISIBLE);
                    //隐藏view
                    view.setVisibility(View.GONE);

                    // fragment0 is assigned by initFragment later in onCreate, before any editor
                    // action can fire, so it is set by the time this runs.
                    if (et.getText() != null){
                        //把搜索内容交给碎片
                        fragment0.setSearchContent(et.getText().toString());
                    }

                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null){
                        imm.hideSoftInputFromWindow(WangyeSearchActivity.this.getWindow().getDecorView().getWindowToken(),0);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's own handling still
                // runs after the search.
                return false;
            }
        });

        initFragment();

    }

    //初始化碎片
    private void initFragment() {
        // After recreation the pager shows the page it restored under this tag; queries go to it.
        String tag = "android:switcher:" + R.id.vp + ":";
        // The lookup tag ends in page index 0, matching the only page in the pager.
        fragment0 = (WangyeSearchFragment) getSupportFragmentManager().findFragmentByTag(tag + 0);
        if (fragment0 == null) {
            fragment0 = new WangyeSearchFragment();
            Bundle b = new Bundle();
            // An empty mainStatus and resourceType "2" become the fragment's list filters; no
            // isCensor flag is passed, so the fragment uses its regular list request.
            b.putString("mainStatus", "");
            b.putString("resourceType", "2");
            fragment0.setArguments(b);
        }
        mFragments.add(fragment0);
        //为viewpager设置适配器
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        vp.setOffscreenPageLimit(1);
        //将标签栏与viewpager绑定
        tab_layout.setViewPager(vp);
    }

    @Override
    public void finish() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null){
            // Hiding here dismisses the keyboard forced open in onCreate whenever this screen
            // closes.
            imm.hideSoftInputFromWindow(WangyeSearchActivity.this.getWindow().getDecorView().getWindowToken(),0);
        }
        super.finish();
        overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
    }
}
