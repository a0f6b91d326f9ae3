/*
 * Shows one topic, identified by the "guid" intent extra, as four tab pages, and drives the shared
 * toolbar buttons from whichever page is current. onCreate reads the extras, builds the pages and
 * registers a page-change listener that hides the keyboard and switches the more and add buttons.
 * onClick forwards those buttons to the matching page fragment or opens AddProfitActivity. Back
 * presses, from the system or the back icon, go through onBackPressed, which asks before leaving
 * an edited detail page. Every exit goes through finish, which hides the keyboard first.
 */
package com.dy.vertiness.topic.ui.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.dy.vertiness.R;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.topic.ui.detail.fragment.DetailTopicFragment;
import com.dy.vertiness.topic.ui.detail.fragment.GaojianFragment;
import com.dy.vertiness.topic.ui.detail.fragment.MissionFragment;
import com.dy.vertiness.topic.ui.detail.fragment.ProfitFragment;
import com.dy.vertiness.topic.ui.profit.activity.AddProfitActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class DetailTopicActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager vp;
    private BaseViewPagerAdapter adapter;
    private SlidingTabLayout tabLayout;
    private ImageView back;
    public ImageView more;
    private ImageView add;

    /**
     * Intent extra key under which callers put the topic id.
     */
    public static final String GUID = "guid";
    public String topicGuid;
    /**
     * Read from the "privilege" extra and defaults to 0. Only the value 2 changes behaviour here,
     * by hiding the more button on pages 0 and 2.
     */
    private int privilege = 0;

    private MissionFragment missionFragment;
    /**
     * onBackPressed reads this fragment's edit flag, its two text fields and their stored strings.
     */
    public DetailTopicFragment detailTopicFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_main2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            topicGuid = getIntent().getStringExtra(GUID);
            privilege = getIntent().getIntExtra("privilege", 0);
        }
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        tabLayout = findViewById(R.id.tab_layout);
        more = findViewById(R.id.more);
        if (privilege == 2) {
            more.setVisibility(View.GONE);
        } else {
            more.setVisibility(View.VISIBLE);
        }
        add = findViewById(R.id.add);
        more.setOnClickListener(this);
        add.setOnClickListener(this);
        vp = (ViewPager) findViewById(R.id.vp);
        // Tab titles pair with mFragments by position, so page 1 is missionFragment and page 3 is
        // the ProfitFragment. onClick and onPageSelected rely on these positions.
        String[] mTabEntities = {"详情", "任务", "稿件", "成果"};
        List<Fragment> mFragments = new ArrayList<>();
        detailTopicFragment = new DetailTopicFragment();
        missionFragment = new MissionFragment();
        mFragments.add(detailTopicFragment);
        mFragments.add(missionFragment);
        mFragments.add(new GaojianFragment());
        mFragments.add(new ProfitFragment());
        adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTabEntities);
        vp.setAdapter(adapter);//给ViewPager设置适配器
        tabLayout.setViewPager(vp);
        // A limit of 4 keeps all four pages alive once created.
        vp.setOffscreenPageLimit(4);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Hides the soft keyboard on every page switch, using the decor view's window
                // token.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                            0);
                }
                // Pages 0 and 2 show the more button and hide the add button; pages 1 and 3 swap
                // them. Example: with privilege 2, page 2 hides both buttons. onCreate sets only
                // the more button, so add keeps its layout state until the first page change.
                if (i == 0 || i == 2) {
                    more.setVisibility(privilege == 2 ? View.GONE : View.VISIBLE);
                    add.setVisibility(View.GONE);
                } else {
                    more.setVisibility(View.GONE);
                    add.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void finish() {
        // Every exit from this screen lands here, so the keyboard is hidden on each one.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                    0);
        }
        super.finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            // The back icon goes through the same unsaved-edit check as the system back key.
            onBackPressed();
        } else if (id == R.id.more) {
            // Only DetailTopicFragment and GaojianFragment pages respond. On the other pages the
            // tap does nothing, and the button is hidden there after a page change.
            if (adapter.getItem(vp.getCurrentItem()) instanceof DetailTopicFragment) {
                ((DetailTopicFragment) adapter.getItem(vp.getCurrentItem())).showPopu();
            } else if (adapter.getItem(vp.getCurrentItem()) instanceof GaojianFragment) {
                ((GaojianFragment) adapter.getItem(vp.getCurrentItem())).showPopu();
            }
        } else if (id == R.id.add) {
            // The add action depends on the page position. Page 1 creates a mission through
            // missionFragment. Page 3 opens AddProfitActivity with the topic guid only if the
            // privilege list holds the edit-works key, and shows a toast otherwise. Pages 0 and 2
            // ignore it.
            if (vp.getCurrentItem() == 1) {
                if (missionFragment != null)
                    missionFragment.newMission();
            } else if (vp.getCurrentItem() == 3) {//选题成果
                if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_EDITWORKS")) {
                    startActivity(new Intent(this, AddProfitActivity.class).putExtra("topicGuid", topicGuid));
                } else {
                    ToastUtils.showToastInCenter(this, "暂无创建选题成果权限");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Prompts only when the detail page is in edit mode and at least one of its two text
        // fields is non-empty. If both are empty, the screen closes at once, even mid-edit.
        if (detailTopicFragment != null &&detailTopicFragment.isEdit&& (!detailTopicFragment.biaoti.getText().toString().isEmpty()
                || !detailTopicFragment.neirong.getText().toString().isEmpty())) {
                // Leaves without asking when both fields still equal their stored strings.
                // Example: biaoti "A" against biaotiStr "A", but neirong "B2" against neirongStr
                // "B", shows the menu. finish is then called only from that menu's single item.
                if (detailTopicFragment.biaoti.getText().toString().equals(detailTopicFragment.biaotiStr)&&
                detailTopicFragment.neirong.getText().toString().equals(detailTopicFragment.neirongStr)){
                    finish();
                }else {
                    BottomMenu.show(this, new String[]{"退出编辑"}, new OnBottomMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            if ("退出编辑".equals(text)) {
                                finish();
                            }
                        }
                    });
                }
        } else {
            finish();
        }
    }
}
