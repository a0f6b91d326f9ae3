/*
 * Hosts a four-tab list of review tasks and an end-side drawer of filters that is applied to every
 * tab at once. initViewpager builds one CensorListFragment per HotspotChannel, passing the channel
 * id as the integer "taskType" argument, and CensorPagerAdapter hands those same instances to the
 * pager. The drawer's column grid is loaded from GetCensorColumnListApi on the first open and
 * cached in columnList. When there are seven or more columns the grid is collapsed to six, and
 * tapping tv_column shows or hides the rest. Confirming the drawer checks that the dates form a
 * pair, then calls refreshList on all four fragments with the trimmed search text, the first
 * checked column code and both dates.
 */
package com.sytenex.app.ui.censor.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.newhotspot.main.model.HotspotChannel;
import com.alnelix.newhotspot.widget.NewsViewPager;
import com.sytenex.app.R;
import com.sytenex.app.ui.censor.adapter.CensorColumnItemAdapter;
import com.sytenex.app.ui.censor.api.CensorPriviledgeApi;
import com.sytenex.app.ui.censor.api.GetCensorColumnListApi;
import com.sytenex.app.ui.censor.fragment.CensorListFragment;
import com.sytenex.app.ui.censor.listener.GetCensorColumnListListener;
import com.sytenex.app.ui.censor.model.GetCensorColumnListResp;
import com.sytenex.app.ui.censor.model.UpdateCensorListEvent;
import com.sytenex.app.ui.censor.utils.CensorData;
import com.alnelix.newhotspot.widget.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CensorActivity extends BaseActivity implements View.OnClickListener {
    private NewsViewPager viewPager;
    XTabLayout xTablayout;
    HorizontalScrollView tab_scroll;
    private TextView tv_shaixuan;
    private EditText et_search;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView bt_left;
    private TextView bt_right;
    private TextView tv_column;
    private MyGridView gridView;
    private DrawerLayout drawerLayout;
    /**
     * Arrow icons for the column header. onCreate gives them explicit bounds because
     * setCompoundDrawables draws a drawable with the bounds it already has.
     */
    Drawable dropUp, dropDown;
    /**
     * Tab channels in page order: each id becomes a fragment's taskType and each name becomes a
     * tab title.
     */
    ArrayList<HotspotChannel> list;
    /**
     * One fragment per channel, in the same order as list. Both the pager adapter and the confirm
     * button index into it, so the two lists must stay the same length.
     */
    public List<CensorListFragment> fragments;
    /**
     * Columns shown in the drawer grid. An empty list means not loaded yet, or the last load
     * returned nothing or failed, and it makes openDrawer fetch again.
     */
    private List<GetCensorColumnListResp.DataBean> columnList = new ArrayList<>();

    /**
     * True while the grid shows every column rather than the first six. The header tap flips it,
     * and openDrawer and the reset button set it back to false.
     */
    boolean isContentExpanded;
    /**
     * Index of the page the user last selected, updated by the page-change listener in
     * initViewpager.
     */
    private int selectPos = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_censor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = findViewById(R.id.viewPager);
        tab_scroll = findViewById(R.id.tab_scroll);
        xTablayout = findViewById(R.id.xTablayout);
        tv_shaixuan = findViewById(R.id.tv_shaixuan);
        et_search = findViewById(R.id.et_search);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        bt_left = findViewById(R.id.bt_left);
        bt_right = findViewById(R.id.bt_right);
        tv_column = findViewById(R.id.tv_column);
        gridView = findViewById(R.id.gridView);
        drawerLayout = findViewById(R.id.drawer_layout);

        // These five views share this activity's onClick, which tells them apart by view id.
        bt_left.setOnClickListener(this);
        bt_right.setOnClickListener(this);
        tv_column.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);

        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Both fields start null on a new instance, so the arrows are loaded once per activity
        // creation.
        if (dropUp == null) {
            dropUp = getResources().getDrawable(R.drawable.v_arrowtop);
            dropUp.setBounds(0, 0, dropUp.getMinimumWidth(), dropUp.getMinimumHeight());
        }

        if (dropDown == null) {
            dropDown = getResources().getDrawable(R.drawable.v_arrowbottom);
            dropDown.setBounds(0, 0, dropDown.getMinimumWidth(), dropDown.getMinimumHeight());
        }

        // A method reference to the same onClick, so the filter label goes through the same id
        // dispatch as the other views.
        tv_shaixuan.setOnClickListener(this::onClick);

        // The pages must exist before any filter is confirmed, because onClick indexes fragments 0
        // to 3.
        initViewpager();

        CensorPriviledgeApi censorPriviledgeApi = new CensorPriviledgeApi();
        censorPriviledgeApi.getPrivilegeByUserId(CensorData.getInstance().getUrl());
    }

    /**
     * Opens the drawer at the end edge and fills the column grid. A cached columnList is reused;
     * otherwise the columns are fetched for the stored tenantid (an empty string if none is
     * stored) and shown in the callback. For example, 9 cached columns show the first 6 with the
     * down arrow, while 4 columns show all 4 with no arrow.
     */
    private void openDrawer(){
        drawerLayout.openDrawer(Gravity.END);
        if(columnList.size() > 0){
            if (columnList.size() < 7){
                tv_column.setCompoundDrawables(null,null,null,null);
                gridView.setAdapter(new CensorColumnItemAdapter(CensorActivity.this,columnList));
            } else {
                tv_column.setCompoundDrawables(null,null,dropDown,null);
                gridView.setAdapter(new CensorColumnItemAdapter(CensorActivity.this,columnList.subList(0,6)));
                // Reopening always starts collapsed, to match the six-item adapter just set.
                isContentExpanded = false;
            }
        }else {
            GetCensorColumnListApi getCensorColumnListApi = new GetCensorColumnListApi(new GetCensorColumnListListener() {
                @Override
                public void getCensorColumnListComplete(GetCensorColumnListResp resp) {
                    // Columns are copied into columnList only when the response carries at least
                    // one entry. Otherwise the grid is emptied and the next open retries the
                    // fetch.
                    if (resp != null && resp.getData() != null && resp.getData().size() > 0){
                        columnList.clear();
                        for (GetCensorColumnListResp.DataBean bean : resp.getData()){
                            columnList.add(bean);
                        }

                        if (columnList.size() < 7){
                            tv_column.setCompoundDrawables(null,null,null,null);
                            gridView.setAdapter(new CensorColumnItemAdapter(CensorActivity.this,columnList));
                        } else {
                            tv_column.setCompoundDrawables(null,null,dropDown,null);
                            // subList is a view of indices 0 to 5 of columnList, so the grid holds
                            // the first six columns.
                            gridView.setAdapter(new CensorColumnItemAdapter(CensorActivity.this,columnList.subList(0,6)));
                        }
                    }else {
                        columnList.clear();
                        gridView.setAdapter(new CensorColumnItemAdapter(CensorActivity.this,columnList));
                    }
                }

                @Override
                public void getCensorColumnListFail() {
                    // A failed request leaves columnList empty, so the next openDrawer tries
                    // again.
                    columnList.clear();
                    gridView.setAdapter(new CensorColumnItemAdapter(CensorActivity.this,columnList));
                }
            });
            getCensorColumnListApi.getCensorColumnList(SPUtils.getString(this, "tenantid",""), CensorData.getInstance().getUrl());
        }
    }

    /**
     * Builds the four channels and one CensorListFragment per channel with taskType 0 to 3, then
     * connects the pager to the tab layout.
     */
    private void initViewpager() {
        //初始化需要滑动切换的view
        list = new ArrayList<>();
        fragments = new ArrayList<>();
        HotspotChannel channel1 = new HotspotChannel("0", "全部");
        HotspotChannel channel2 = new HotspotChannel("1", "待审核");
        HotspotChannel channel3 = new HotspotChannel("2", "已审核");
        HotspotChannel channel5 = new HotspotChannel("3", "我的");


        list.add(channel1);
        list.add(channel2);
        list.add(channel3);
        list.add(channel5);

        for (int i = 0; i < list.size(); i++) {
            CensorListFragment fragment = new CensorListFragment();
            Bundle bundle = new Bundle();
            // Integer.parseInt requires every channel id to be numeric; the ids here are "0" to
            // "3".
            bundle.putInt("taskType", Integer.parseInt(list.get(i).getId()));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        CensorPagerAdapter adapter = new CensorPagerAdapter(this, getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.init(xTablayout, tab_scroll);
        // setupWithViewPager takes the tab titles from the adapter's getPageTitle.
        xTablayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With four pages and a limit of 2, pages up to two positions from the current one stay
        // attached. FragmentStatePagerAdapter may save and drop pages that are further away.
        viewPager.setOffscreenPageLimit(2);

        if (null != viewPager) {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Routes each click by view id: the filter label opens the drawer, bt_left resets the filters,
     * bt_right applies them, tv_column toggles the collapsed grid, and the two time fields open
     * the date picker.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == tv_shaixuan.getId()){
            openDrawer();
        }else if (view.getId() == bt_left.getId()){
            // Reset unchecks every column and collapses the grid again, but it does not refresh
            // the fragments. Their lists keep the previous filter until bt_right is tapped.
            for (int i = 0;i < columnList.size();i ++){
                columnList.get(i).setChecked(false);
            }

            if (columnList.size() < 7){
                tv_column.setCompoundDrawables(null,null,null,null);
                gridView.setAdapter(new CensorColumnItemAdapter(CensorActivity.this,columnList));
            } else {
                tv_column.setCompoundDrawables(null,null,dropDown,null);
                gridView.setAdapter(new CensorColumnItemAdapter(CensorActivity.this,columnList.subList(0,6)));
            }
            isContentExpanded = false;

            et_search.setText("");
            tv_start_time.setText("");
            tv_end_time.setText("");

            Drawable drawable = getResources().getDrawable(R.drawable.ic_shaixuan);
            tv_shaixuan.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,drawable,null);
            tv_shaixuan.setTextColor(getResources().getColor(R.color.color_333333));
        }else if (view.getId() == bt_right.getId()){
            // Only the first checked column's code is used. If no column is checked, the code
            // stays empty.
            String code = "";
            for (int i = 0;i <columnList.size();i++){
                if (columnList.get(i).isChecked()){
                    code = columnList.get(i).getColumncode();
                    break;
                }
            }

            // Dates must be given as a pair. If only one is set, a message is shown and the method
            // returns before any fragment is refreshed.
            if (tv_start_time.getText().toString().isEmpty() && !tv_end_time.getText().toString().isEmpty()){
                Toast.makeText(this,"开始时间不能为空",Toast.LENGTH_SHORT).show();
                return;
            }

            if (!tv_start_time.getText().toString().isEmpty() && tv_end_time.getText().toString().isEmpty()){
                Toast.makeText(this,"结束时间不能为空",Toast.LENGTH_SHORT).show();
                return;
            }

            // All four fragments receive the same filter, so every tab stays consistent. The dates
            // are passed as displayed, in yyyy-MM-dd form.
            fragments.get(0).refreshList(et_search.getText().toString().trim(),code,tv_start_time.getText().toString(),tv_end_time.getText().toString());
            fragments.get(1).refreshList(et_search.getText().toString().trim(),code,tv_start_time.getText().toString(),tv_end_time.getText().toString());
            fragments.get(2).refreshList(et_search.getText().toString().trim(),code,tv_start_time.getText().toString(),tv_end_time.getText().toString());
            fragments.get(3).refreshList(et_search.getText().toString().trim(),code,tv_start_time.getText().toString(),tv_end_time.getText().toString());

            drawerLayout.closeDrawers();

            // The filter label is highlighted when a column or either date is set. Search text
            // alone leaves the plain style.
            if (!code.isEmpty() || !tv_start_time.getText().toString().isEmpty() || !tv_end_time.getText().toString().isEmpty()){
                Drawable drawable = getResources().getDrawable(R.drawable.ic_shaixuan_hasinfo);
                tv_shaixuan.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,drawable,null);
                tv_shaixuan.setTextColor(getResources().getColor(R.color.color_title_right));
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_shaixuan);
                tv_shaixuan.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,drawable,null);
                tv_shaixuan.setTextColor(getResources().getColor(R.color.color_333333));
            }
        }else if (view.getId() == tv_column.getId()){
            // The toggle applies only when there are more than six columns. For example, 9 columns
            // switch between the first 6 with the down arrow and all 9 with the up arrow.
            if (columnList.size() > 6){
                if (isContentExpanded){
                    tv_column.setCompoundDrawables(null,null,dropDown,null);
                    gridView.setAdapter(new CensorColumnItemAdapter(CensorActivity.this,columnList.subList(0,6)));
                    isContentExpanded = false;
                } else {
                    tv_column.setCompoundDrawables(null,null,dropUp,null);
                    gridView.setAdapter(new CensorColumnItemAdapter(CensorActivity.this,columnList));
                    isContentExpanded = true;
                }
            }
        }else if (view.getId() == tv_start_time.getId()){
            showDatePickDialog(1);
        }else if (view.getId() == tv_end_time.getId()){
            showDatePickDialog(2);
        }
    }

    /**
     * Shows a full-width year-month-day picker anchored to the bottom. Type 1 writes the start
     * field and type 2 writes the end field.
     */
    private void showDatePickDialog(final int type){
        DatePickDialog dialog = new DatePickDialog(CensorActivity.this);
        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        if(win!=null){
            win.setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        dialog.setYearLimt(5);
        if (type == 1) {
            dialog.setTitle("开始时间");
        } else if(type == 2){
            dialog.setTitle("结束时间");
        }
        dialog.setType(DateType.TYPE_YMD);
        dialog.setMessageFormat("yyyy-MM-dd");
        dialog.setOnChangeLisener(null);
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date dates) {
                if (type == 1) {
                    // A start date later than the displayed end date is rejected with a message
                    // and the field is left unchanged. Equal dates pass because the comparison is
                    // strict.
                    if (!TextUtils.isEmpty(tv_end_time.getText().toString().trim())) {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = sdf.parse(tv_end_time.getText().toString().trim());
                            if (dates.getTime() > date.getTime()) {
                                ToastUtils.showToast(CensorActivity.this, "开始时间不能大于结束时间");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    tv_start_time.setText(format.format(dates));
                }

                if (type == 2) {
                    // This mirrors the start check: an end date earlier than the displayed start
                    // date is rejected, and equal dates are allowed.
                    if (!TextUtils.isEmpty(tv_start_time.getText().toString().trim())) {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = sdf.parse(tv_start_time.getText().toString().trim());
                            if (dates.getTime() < date.getTime()) {
                                ToastUtils.showToast(CensorActivity.this, "结束时间不能小于开始时间");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    tv_end_time.setText(format.format(dates));
                }
            }
        });
        dialog.show();
    }

    /**
     * When an UpdateCensorListEvent is posted, the pager switches to index 2, the channel with id
     * "2". MAIN delivers the event on the UI thread, so the pager can be changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateCensorListEvent event) {
        if (null != viewPager) {
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * This is an inner class so that getItem can return the activity's prebuilt fragments by
     * position. channels supplies the page count and titles, so it must line up with fragments.
     */
    public class CensorPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<HotspotChannel> channels;
        private Context mContext;

        public CensorPagerAdapter(Context mContext, FragmentManager fm, ArrayList<HotspotChannel> channels) {
            super(fm);
            this.channels = channels;
            this.mContext = mContext;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the existing instance instead of creating a new one, so refreshList calls on
            // the fragments list reach the fragments built in initViewpager.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).getName();
        }

        @Override
        public int getCount() {
            return channels.size();
        }

    }


}
