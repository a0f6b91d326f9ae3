/*
 * A filter drawer that serves three tabs, chosen by the position in an OpenHotsDrawerEvent, and
 * shows or hides its category grids, time range, sort toggle and city and area rows to suit each
 * tab. A region is picked one level at a time: tapping a row asks GetProvinceApi for the children
 * of the current choice, and getProvinceCompleted opens a bottom picker whose choice replaces the
 * current bean and resets the lower levels. Start and end times come from a date dialog that
 * refuses a reversed range. rightClick turns the current state into area tags, saves province and
 * city through HotDataUtil and posts three EventBus events. leftClick resets the current tab's
 * controls, and initData restores the saved region each time the drawer opens.
 */
package com.sytenex.app.ui.tabbar.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.alnelix.bizbase.utils.BizUtils;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.newhotspot.hotclue.model.AllAreaClassifyResp;
import com.alnelix.newhotspot.hotissue.api.GetClassifyListApi;
import com.alnelix.newhotspot.hotissue.model.GetClassifyListResp;
import com.alnelix.newhotspot.hotissue.model.UpdateIssueEvent;
import com.alnelix.newhotspot.hotnews.listener.GetClassifyListListener;
import com.alnelix.newhotspot.hotnews.model.UpdateHotNewsEvent;
import com.alnelix.newhotspot.hotword.model.UpdateRankEvent;
import com.alnelix.newhotspot.main.adapter.HotContentItemAdapter;
import com.alnelix.newhotspot.main.api.GetProvinceApi;
import com.alnelix.newhotspot.main.listener.GetProvinceListener;
import com.alnelix.newhotspot.main.model.GetAddressResp;
import com.alnelix.newhotspot.main.model.OpenHotsDrawerEvent;
import com.alnelix.newhotspot.utils.HotDataUtil;
import com.sytenex.app.R;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.widget.HotAreaPickDialog;
import com.alnelix.newhotspot.widget.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens to its own taps and also acts as the GetProvinceListener of its GetProvinceApi, so
 * region lists come back to getProvinceCompleted and failures to getProvinceFailed.
 */
public class HotDrawerView extends LinearLayout implements View.OnClickListener,GetProvinceListener {
    /**
     * Set by casting the constructor's context. It is used for preferences, toasts, dialogs and
     * for finding drawer_layout as the picker's anchor.
     */
    TabActivity activity;
    private LinearLayout ll_drawer_hot;
    private MyGridView gridView_hot_content, gridView_hot_rank_content;
    private HotContentItemAdapter hotNewsAdapter,hotRankAdapter;
    private LinearLayout ll_hot_classify,ll_hot_rank_classify;
    private RelativeLayout rl_hot_province, rl_hot_city, rl_hot_area;
    private TextView tv_hot_province, tv_hot_city, tv_hot_area;
    /**
     * Rebuilt on every successful region response, so it holds only the most recent picker.
     */
    HotAreaPickDialog mBottomSelectorPopDialog;
    private LinearLayout ll_hot_time;
    private TextView tv_hot_start_time, tv_hot_end_time;

    private LinearLayout ll_hot_sort;
    private TextView tv_hot_sort, tv_time_sort;
    private TextView tv_hot_content;
    /**
     * Each item carries a clicked flag that leftClick clears and rightClick reads. The grid
     * adapters are built over this list or over a subList view of its first six items.
     */
    private List<GetClassifyListResp.ResultListBean> hotNewsList = new ArrayList<>();
    private List<GetClassifyListResp.ResultListBean> hotRankList = new ArrayList<>();
    /**
     * Tab 0 reads eventTimeSort and tab 2 reads newsTimeSort, so each tab keeps its own sort
     * choice between openings. Tab 1 has no sort.
     */
    private boolean eventTimeSort = false;//false-热度,true-时间
    private boolean newsTimeSort = true;//false-热度,true-时间
    private GetProvinceApi getProvinceApi;
    /**
     * An areaId of -1, -2 or -3 on these beans means "all" at that level. A picked bean replaces
     * the field itself, while leftClick and the pickers reset "all" by calling setters on whatever
     * bean the field holds.
     */
    private AllAreaClassifyResp.ResultListBean currentProvinceBean;
    private AllAreaClassifyResp.ResultListBean currentCityBean;
    private AllAreaClassifyResp.ResultListBean currentAreaBean;
    /**
     * Reused for every picker and cleared on each region response. Row 0 is always the "all" bean
     * of the level being picked.
     */
    List<AllAreaClassifyResp.ResultListBean> hotAreaList = new ArrayList<>();
    /**
     * True while the news grid shows every item and false while it shows only the first six.
     */
    boolean isContentExpanded;
    Drawable dropDown, dropUp;
    /**
     * Tab index from initData: 0, 1 or 2. Until initData runs it stays 0, so the sort toggle and
     * leftClick act on the tab 0 state.
     */
    private int hotPosition = 0;

    /**
     * The context must be a TabActivity, or the cast throws ClassCastException before init runs.
     */
    public HotDrawerView(Context context) {
        super(context);
        activity = (TabActivity) context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false so all views can be found and wired first. The finished
        // layout is added as this view's only child at the end of init.
        View layout = inflater.inflate(R.layout.view_hotdrawer, this, false);
        ll_drawer_hot = (LinearLayout) layout.findViewById(R.id.ll_drawer_hot);
        gridView_hot_content = (MyGridView) layout.findViewById(R.id.gridView_hot_content);
        gridView_hot_rank_content= (MyGridView) layout.findViewById(R.id.gridView_hot_rank_content);
        ll_hot_classify = (LinearLayout) layout.findViewById(R.id.ll_hot_classify);
        ll_hot_rank_classify = (LinearLayout) layout.findViewById(R.id.ll_hot_rank_classify);
        rl_hot_province = (RelativeLayout) layout.findViewById(R.id.rl_hot_province);
        rl_hot_city = (RelativeLayout) layout.findViewById(R.id.rl_hot_city);
        rl_hot_area = (RelativeLayout) layout.findViewById(R.id.rl_hot_area);

        tv_hot_province = (TextView) layout.findViewById(R.id.tv_hot_province);
        tv_hot_city = (TextView) layout.findViewById(R.id.tv_hot_city);
        tv_hot_area = (TextView) layout.findViewById(R.id.tv_hot_area);

        ll_hot_time = (LinearLayout) layout.findViewById(R.id.ll_hot_time);
        tv_hot_start_time = (TextView) layout.findViewById(R.id.tv_hot_start_time);
        tv_hot_end_time = (TextView) layout.findViewById(R.id.tv_hot_end_time);

        ll_hot_sort = (LinearLayout) layout.findViewById(R.id.ll_hot_sort);
        tv_hot_sort = (TextView) layout.findViewById(R.id.tv_hot_sort);
        tv_time_sort = (TextView) layout.findViewById(R.id.tv_time_sort);

        tv_hot_content = (TextView) layout.findViewById(R.id.tv_hot_content);

        // setCompoundDrawables draws a drawable within its own bounds, so both arrows get bounds
        // of their minimum size here. They are loaded once and then shared by every arrow change
        // in onClick and initData.
        if (dropUp == null) {
            dropUp = getResources().getDrawable(R.drawable.v_arrowtop);
            dropUp.setBounds(0, 0, dropUp.getMinimumWidth(),
                dropUp.getMinimumHeight());
        }
        if (dropDown == null) {
            dropDown = getResources().getDrawable(R.drawable.v_arrowbottom);
            dropDown.setBounds(0, 0, dropDown.getMinimumWidth(),
                dropDown.getMinimumHeight());
        }
        tv_hot_sort.setOnClickListener(this);
        tv_time_sort.setOnClickListener(this);
        tv_hot_start_time.setOnClickListener(this);
        tv_hot_end_time.setOnClickListener(this);
        rl_hot_province.setOnClickListener(this);
        rl_hot_city.setOnClickListener(this);
        rl_hot_area.setOnClickListener(this);
        tv_hot_content.setOnClickListener(this);

        // These placeholder beans stand for "all" at each level. Their ids -1, -2 and -3 are what
        // onClick, leftClick and rightClick compare against, so changing an id here means changing
        // every such check. Each picker list gets a fresh "all" bean of its level first, so
        // picking row 0 sets that level back to all.
        currentProvinceBean = new AllAreaClassifyResp.ResultListBean();
        currentProvinceBean.setName("所有省份");
        currentProvinceBean.setAreaId("-1");
        currentCityBean = new AllAreaClassifyResp.ResultListBean();
        currentCityBean.setName("所有城市");
        currentCityBean.setAreaId("-2");
        currentAreaBean = new AllAreaClassifyResp.ResultListBean();
        currentAreaBean.setName("所有区县");
        currentAreaBean.setAreaId("-3");

        // Region results come back through this view's GetProvinceListener methods.
        getProvinceApi = new GetProvinceApi(this);
        // Both adapters start over the empty lists. Later, initData and onClick put new adapters
        // on the news grid, so hotNewsAdapter is no longer the one it shows.
        hotNewsAdapter = new HotContentItemAdapter(getContext(), hotNewsList);
        gridView_hot_content.setAdapter(hotNewsAdapter);
        hotRankAdapter= new HotContentItemAdapter(getContext(), hotRankList);
        gridView_hot_rank_content.setAdapter(hotRankAdapter);
        addView(layout);
    }

    @Override
    public void onClick(View v) {
        // The two sort buttons act as a radio pair. Each tap restyles both and sets the flag of
        // the current tab only; on tab 1 only the styling changes.
        if (v.getId() == R.id.tv_hot_sort) {
            tv_hot_sort.setTextColor(getResources().getColor(R.color.color_title_right));
            tv_hot_sort.setBackgroundResource(R.drawable.hot_radio_checked);
            tv_time_sort.setTextColor(getResources().getColor(R.color.color_333333));
            tv_time_sort.setBackgroundResource(R.drawable.hot_radio_unchecked);
            if(hotPosition == 0 ){
                eventTimeSort = false;
            }else if(hotPosition == 2 ){
                newsTimeSort = false;
            }
        } else if (v.getId() == R.id.tv_time_sort) {
            tv_time_sort.setTextColor(getResources().getColor(R.color.color_title_right));
            tv_time_sort.setBackgroundResource(R.drawable.hot_radio_checked);
            tv_hot_sort.setTextColor(getResources().getColor(R.color.color_333333));
            tv_hot_sort.setBackgroundResource(R.drawable.hot_radio_unchecked);
            if(hotPosition == 0 ){
                eventTimeSort = true;
            }else if(hotPosition == 2 ){
                newsTimeSort = true;
            }
        } else if (v.getId() == R.id.rl_hot_province) {
            //省份
            getProvinceApi.getProvince(0, PreferenceUtils.getPrefString(activity, "hotspot_token", ""), "0", PreferenceUtils.getPrefString(activity, "clueBaseUrl", ""));
        } else if (v.getId() == R.id.rl_hot_city) {
            //城市
            if (!currentProvinceBean.getAreaId().equals("-1")) {
                getProvinceApi.getProvince(1, PreferenceUtils.getPrefString(activity, "hotspot_token", ""), currentProvinceBean.getAreaId(), PreferenceUtils.getPrefString(activity, "clueBaseUrl", ""));
            } else {
                ToastUtils.showToast(activity, "请先选择省份");
            }
        } else if (v.getId() == R.id.rl_hot_area) {
            //区县
            if (!currentCityBean.getAreaId().equals("-2")) {
                getProvinceApi.getProvince(2, PreferenceUtils.getPrefString(activity, "hotspot_token", ""), currentCityBean.getAreaId(), PreferenceUtils.getPrefString(activity, "clueBaseUrl", ""));
            } else {
                ToastUtils.showToast(activity, "请先选择省份或城市");
            }
        } else if (v.getId() == R.id.tv_hot_start_time) {
            showHotDatePickDialog(1);
        } else if (v.getId() == R.id.tv_hot_end_time) {
            showHotDatePickDialog(2);
        } else if (v.getId() == R.id.tv_hot_content) {
            // The toggle only works when there are more than six categories. For example, with 9
            // items the collapsed grid shows 6 with a down arrow, and a tap shows all 9 with an up
            // arrow. A fresh adapter is set each time because the grid switches between the full
            // list and a subList view.
            if (hotNewsList.size() <= 6) {
                return;
            }
            if (isContentExpanded) {
                tv_hot_content.setCompoundDrawables(null, null, dropDown, null);
                HotContentItemAdapter tempAdapter = new HotContentItemAdapter(getContext(), hotNewsList.subList(0, 6));
                gridView_hot_content.setAdapter(tempAdapter);
                isContentExpanded = false;
            } else {
                tv_hot_content.setCompoundDrawables(null, null, dropUp, null);

                HotContentItemAdapter tempAdapter = new HotContentItemAdapter(getContext(), hotNewsList);
                gridView_hot_content.setAdapter(tempAdapter);
                isContentExpanded = true;
            }
        }
    }

    /**
     * Resets the controls of the current tab. It clears both time fields and restores that tab's
     * default sort: heat for tab 0, time for tab 2. It clears the category choices on tabs 1 and 2
     * and sets all three region levels back to "all". The address saved in HotDataUtil is not
     * touched, so rightClick must run before the reset reaches the next initData.
     */
    public void leftClick() {
        tv_hot_start_time.setText("");
        tv_hot_end_time.setText("");
        if(hotPosition == 0 ){
            eventTimeSort = false;
            tv_hot_sort.setTextColor(getResources().getColor(R.color.color_title_right));
            tv_hot_sort.setBackgroundResource(R.drawable.hot_radio_checked);
            tv_time_sort.setTextColor(getResources().getColor(R.color.color_333333));
            tv_time_sort.setBackgroundResource(R.drawable.hot_radio_unchecked);
        }else if(hotPosition == 1){
            for (GetClassifyListResp.ResultListBean result : hotRankList) {
                result.setClicked(false);
            }
            hotRankAdapter.notifyDataSetChanged();
        }else if(hotPosition == 2 ){
            newsTimeSort = true;
            tv_time_sort.setTextColor(getResources().getColor(R.color.color_title_right));
            tv_time_sort.setBackgroundResource(R.drawable.hot_radio_checked);
            tv_hot_sort.setTextColor(getResources().getColor(R.color.color_333333));
            tv_hot_sort.setBackgroundResource(R.drawable.hot_radio_unchecked);
            for (GetClassifyListResp.ResultListBean result : hotNewsList) {
                result.setClicked(false);
            }
            ((HotContentItemAdapter) gridView_hot_content.getAdapter()).notifyDataSetChanged();
        }
        tv_hot_province.setText("");
        tv_hot_city.setText("");
        tv_hot_area.setText("");
        currentProvinceBean.setName("所有省份");
        currentProvinceBean.setAreaId("-1");
        currentCityBean.setName("所有城市");
        currentCityBean.setAreaId("-2");
        currentAreaBean.setName("所有区县");
        currentAreaBean.setAreaId("-3");
    }

    /**
     * 确定
     */
    public void rightClick() {
        //热点事件
        String hotAreaTag = "";
        if (!currentProvinceBean.getAreaId().equals("-1")) {
            if (currentCityBean.getAreaId().equals("-2")) {
                hotAreaTag = currentProvinceBean.getStandardTag();
            } else {
                hotAreaTag = currentCityBean.getStandardTag();
            }
        }

        // Reuses the saved address object when there is one. The province goes into the parent
        // fields, the city into the object's own fields and the issue-depth tag into
        // standardAreaTag. The area level is never saved. initData reads these same fields back.
        GetAddressResp.ResultBean resultBean = HotDataUtil.getDefaultAddress();
        if(resultBean==null){
            resultBean = new GetAddressResp.ResultBean();
        }
        resultBean.setParentAreaId(currentProvinceBean.getAreaId());
        resultBean.setShowName(currentProvinceBean.getName());
        resultBean.setStandardAreaTag(hotAreaTag);
        resultBean.setName(currentCityBean.getName());
        resultBean.setAreaId(currentCityBean.getAreaId());
        HotDataUtil.setDefaultAddress(resultBean);

        EventBus.getDefault().post(new UpdateIssueEvent(hotAreaTag,
            tv_hot_start_time.getText().toString(),
            tv_hot_end_time.getText().toString(), eventTimeSort));
        //热搜排行
        String provinceHotWordAreaTag = "";
        if (!currentProvinceBean.getAreaId().equals("-1")) {
            provinceHotWordAreaTag = currentProvinceBean.getStandardTag();
        }
        String hotRankpara="";
        // Only the first clicked category's value is sent. When none is clicked, or the list is
        // empty, the value is an empty string.
        if (hotRankList != null && hotRankList.size() > 0) {
            for (GetClassifyListResp.ResultListBean result : hotRankList) {
                if (result.isClicked()) {
                    hotRankpara = result.getValue();
                    break;
                }
            }
        }
        EventBus.getDefault().post(new UpdateRankEvent(provinceHotWordAreaTag, hotRankpara));
        String hotNewAreaTag = "";
        if (!currentProvinceBean.getAreaId().equals("-1")) {
            if (currentCityBean.getAreaId().equals("-2")) {
                hotNewAreaTag = currentProvinceBean.getStandardTag();
            } else if (currentAreaBean.getAreaId().equals("-3")) {
                hotNewAreaTag = currentCityBean.getStandardTag();
            } else {
                hotNewAreaTag = currentAreaBean.getStandardTag();
            }
        }
        String hotNewspara="";
        if (hotNewsList != null && hotNewsList.size() > 0) {
            for (GetClassifyListResp.ResultListBean result : hotNewsList) {
                if (result.isClicked()) {
                    hotNewspara = result.getValue();
                    break;
                }
            }
        }
        // The times are sent as the text shown in their fields, in yyyy-MM-dd HH:mm form, or as
        // empty strings when not picked.
        EventBus.getDefault().post(new UpdateHotNewsEvent(hotNewAreaTag,
            tv_hot_start_time.getText().toString(),
            tv_hot_end_time.getText().toString(), newsTimeSort,hotNewspara));
    }

    /**
     * A null event leaves the view untouched. Otherwise this sets the tab, shows that tab's
     * controls, loads or refreshes its category list and then restores the region from the saved
     * address. It should run before each opening so that the sort buttons, leftClick and
     * rightClick act on the right tab.
     */
    public void initData(OpenHotsDrawerEvent event) {
        if (event != null) {
            hotPosition = event.getPosition();
            // Tab 0 has no category grids. It shows the time range, the sort toggle and the
            // province and city rows, but not the area row, and the sort styling is rebuilt from
            // eventTimeSort.
            if (hotPosition == 0) {
                //热点事件
                ll_hot_classify.setVisibility(GONE);
                ll_hot_rank_classify.setVisibility(GONE);
                ll_hot_time.setVisibility(VISIBLE);
                ll_hot_sort.setVisibility(VISIBLE);
                rl_hot_city.setVisibility(VISIBLE);
                rl_hot_area.setVisibility(GONE);
                if (eventTimeSort) {
                    tv_time_sort.setTextColor(getResources().getColor(R.color.color_title_right));
                    tv_time_sort.setBackgroundResource(R.drawable.hot_radio_checked);
                    tv_hot_sort.setTextColor(getResources().getColor(R.color.color_333333));
                    tv_hot_sort.setBackgroundResource(R.drawable.hot_radio_unchecked);
                } else {
                    tv_hot_sort.setTextColor(getResources().getColor(R.color.color_title_right));
                    tv_hot_sort.setBackgroundResource(R.drawable.hot_radio_checked);
                    tv_time_sort.setTextColor(getResources().getColor(R.color.color_333333));
                    tv_time_sort.setBackgroundResource(R.drawable.hot_radio_unchecked);
                }
            } else if (hotPosition == 1) {
                //热点词
                if (hotRankList != null && hotRankList.size() > 0) {
                    hotRankAdapter.notifyDataSetChanged();
                }else{
                    new GetClassifyListApi(new GetClassifyListListener() {
                        @Override
                        public void requestGetClassifyListCompleted(GetClassifyListResp bean) {
                            // Appends without clearing, which is safe only because this request is
                            // made while the list is empty.
                            if (bean != null && bean.getResultList() != null ) {
                                for (GetClassifyListResp.ResultListBean result : bean.getResultList()) {
                                    hotRankList.add(result);
                                }
                                hotRankAdapter.notifyDataSetChanged();
                            }

                        }

                        @Override
                        public void requestGetClassifyListFailed() {
                        }
                    }).getRankClassifyList(PreferenceUtils.getPrefString(getContext(), "hotspot_token", ""));
                }
                // On tab 1 everything toggled here is hidden; the province row is not in this
                // list.
                ll_hot_rank_classify .setVisibility(GONE);
                ll_hot_classify.setVisibility(GONE);
                ll_hot_time.setVisibility(GONE);
                ll_hot_sort.setVisibility(GONE);
                rl_hot_city.setVisibility(GONE);
                rl_hot_area.setVisibility(GONE);
            } else if (hotPosition == 2) {
                //热点新闻
                if (hotNewsList != null && hotNewsList.size() > 0) {
                    if (hotNewsList.size() < 7) {
                        tv_hot_content.setCompoundDrawables(null, null, null, null);
                        HotContentItemAdapter tempAdapter = new HotContentItemAdapter(getContext(), hotNewsList);
                        gridView_hot_content.setAdapter(tempAdapter);
                    } else {
                        tv_hot_content.setCompoundDrawables(null, null, dropDown, null);
                        HotContentItemAdapter tempAdapter = new HotContentItemAdapter(getContext(), hotNewsList.subList(0, 6));
                        gridView_hot_content.setAdapter(tempAdapter);
                        isContentExpanded = false;
                    }
                } else {
                    // Asks the server when nothing is cached. A non-empty result replaces the list
                    // and follows the same six-item rule, while an empty result or a failure
                    // clears the list and shows an empty grid.
                    new GetClassifyListApi(new GetClassifyListListener() {
                        @Override
                        public void requestGetClassifyListCompleted(GetClassifyListResp bean) {
                            if (bean != null && bean.getResultList() != null && bean.getResultList().size() > 0) {
                                hotNewsList.clear();
                                for (GetClassifyListResp.ResultListBean result : bean.getResultList()) {
                                    hotNewsList.add(result);
                                }
                                if (hotNewsList.size() < 7) {
                                    tv_hot_content.setCompoundDrawables(null, null, null, null);
                                    HotContentItemAdapter tempAdapter = new HotContentItemAdapter(getContext(), hotNewsList);
                                    gridView_hot_content.setAdapter(tempAdapter);
                                } else {
                                    tv_hot_content.setCompoundDrawables(null, null, dropDown, null);
                                    HotContentItemAdapter tempAdapter = new HotContentItemAdapter(getContext(), hotNewsList.subList(0, 6));
                                    gridView_hot_content.setAdapter(tempAdapter);
                                }
                            } else {
                                hotNewsList.clear();
                                HotContentItemAdapter tempAdapter = new HotContentItemAdapter(getContext(), hotNewsList);
                                gridView_hot_content.setAdapter(tempAdapter);
                            }
                        }

                        @Override
                        public void requestGetClassifyListFailed() {
                            hotNewsList.clear();
                            HotContentItemAdapter tempAdapter = new HotContentItemAdapter(getContext(), hotNewsList);
                            gridView_hot_content.setAdapter(tempAdapter);
                        }
                    }).getClassifyList(PreferenceUtils.getPrefString(getContext(), "hotspot_token", ""));
                }
                ll_hot_rank_classify .setVisibility(GONE);
                ll_hot_classify.setVisibility(VISIBLE);
                ll_hot_time.setVisibility(VISIBLE);
                ll_hot_sort.setVisibility(VISIBLE);
                rl_hot_city.setVisibility(VISIBLE);
                rl_hot_area.setVisibility(VISIBLE);
                // The sort styling is rebuilt from newsTimeSort, so the buttons show this tab's
                // last choice, not tab 0's.
                if (newsTimeSort) {
                    tv_time_sort.setTextColor(getResources().getColor(R.color.color_title_right));
                    tv_time_sort.setBackgroundResource(R.drawable.hot_radio_checked);
                    tv_hot_sort.setTextColor(getResources().getColor(R.color.color_333333));
                    tv_hot_sort.setBackgroundResource(R.drawable.hot_radio_unchecked);
                } else {
                    tv_hot_sort.setTextColor(getResources().getColor(R.color.color_title_right));
                    tv_hot_sort.setBackgroundResource(R.drawable.hot_radio_checked);
                    tv_time_sort.setTextColor(getResources().getColor(R.color.color_333333));
                    tv_time_sort.setBackgroundResource(R.drawable.hot_radio_unchecked);
                }
            }
            // Runs on every tab whenever a saved address with a tag exists. The regex removes each
            // full-width parenthesised part from the show name, so "X（Y）" becomes "X". The
            // province tag is rebuilt as "/" plus that cleaned name. The city tag is the saved
            // issue tag, and the area bean keeps whatever value it had.
            if(HotDataUtil.getDefaultAddress()!=null&&HotDataUtil.getDefaultAddress().getStandardAreaTag()!=null){
                currentProvinceBean.setName(HotDataUtil.getDefaultAddress().getShowName().replaceAll("（.*?）", ""));
                currentProvinceBean.setStandardTag("/"+HotDataUtil.getDefaultAddress().getShowName().replaceAll("（.*?）", ""));
                currentProvinceBean.setAreaId(HotDataUtil.getDefaultAddress().getParentAreaId());
                currentCityBean.setName(HotDataUtil.getDefaultAddress().getName());
                // The province takes the saved parentAreaId, the city its areaId (-1 and -2 when
                // "all" was confirmed). A real city id makes the area picker and city-level tags
                // active.
                currentCityBean.setAreaId(HotDataUtil.getDefaultAddress().getAreaId());
                currentCityBean.setStandardTag(HotDataUtil.getDefaultAddress().getStandardAreaTag());
                tv_hot_province.setText(HotDataUtil.getDefaultAddress().getShowName().replaceAll("（.*?）", ""));
                tv_hot_city.setText(HotDataUtil.getDefaultAddress().getName());
            }
        }
    }


    /**
     * flag is final because the picker's listeners capture it. A response that is null,
     * unsuccessful or has no list shows nothing and keeps the old choices.
     */
    @Override
    public void getProvinceCompleted(final int flag, AllAreaClassifyResp bean) {
        if (bean != null && bean.isSuccess() && bean.getResultList() != null) {
            hotAreaList.clear();
            hotAreaList.addAll(bean.getResultList());
            // flag is the level being picked: 0 province, 1 city, 2 area. A fresh "all" bean of
            // that level is put first, so row 0 always means "all" for that level.
            AllAreaClassifyResp.ResultListBean allBean = new AllAreaClassifyResp.ResultListBean();
            if (flag == 0) {
                allBean.setName("所有省份");
                allBean.setAreaId("-1");
            } else if (flag == 1) {
                allBean.setName("所有城市");
                allBean.setAreaId("-2");
            }else if (flag == 2) {
                allBean.setName("所有区县");
                allBean.setAreaId("-3");
            }
            hotAreaList.add(0, allBean);

            // The item listener takes position as an index into hotAreaList, with row 0 as the
            // "all" bean added just above.
            mBottomSelectorPopDialog = new HotAreaPickDialog(activity, hotAreaList,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.tv_cancel_show) {
                            mBottomSelectorPopDialog.dismiss();
                        }
                    }
                },
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (flag == 0) {
                            // The picked list item becomes the province bean, and city and area go
                            // back to "all" with empty texts, since an old city may not belong to
                            // the new province. Picking row 0 sets the province id back to -1.
                            currentProvinceBean = hotAreaList.get(position);
                            tv_hot_province.setText(hotAreaList.get(position).getName());
                            currentCityBean.setName("所有城市");
                            currentCityBean.setAreaId("-2");
                            currentAreaBean.setName("所有区县");
                            currentAreaBean.setAreaId("-3");
                            tv_hot_city.setText("");
                            tv_hot_area.setText("");
                        } else if (flag == 1) {
                            // A new city resets only the area, because the area list depends on
                            // the city.
                            currentCityBean = hotAreaList.get(position);
                            tv_hot_city.setText(hotAreaList.get(position).getName());
                            currentAreaBean.setName("所有区县");
                            currentAreaBean.setAreaId("-3");
                            tv_hot_area.setText("");
                        }else if (flag == 2) {
                            currentAreaBean = hotAreaList.get(position);
                            tv_hot_area.setText(hotAreaList.get(position).getName());
                        }
                        mBottomSelectorPopDialog.dismiss();
                    }
                });
            // The background is dimmed to 0.7 before the picker shows, and every dismiss restores
            // it to 1.0. This includes the cancel button and an item pick, since both call
            // dismiss.
            mBottomSelectorPopDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    BizUtils.backgroundAlpha(activity, 1.0f);
                }
            });
            BizUtils.backgroundAlpha(activity, 0.7f);
            // Anchored to the activity's drawer_layout view, at the bottom and centred.
            mBottomSelectorPopDialog.showAtLocation((View) activity.findViewById(R.id.drawer_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * pickType 1 sets the start time and 2 sets the end time. Any other value opens an untitled
     * dialog whose result is dropped.
     */
    private void showHotDatePickDialog(final int pickType) {
        DatePickDialog dialog = new DatePickDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            //显示在底部
            window.setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        //宽度铺满屏幕
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        //设置上下年分限制
        dialog.setYearLimt(5);
        if (pickType == 1) {
            //设置标题
            dialog.setTitle("开始时间");
        } else if (pickType == 2) {
            //设置标题
            dialog.setTitle("结束时间");
        }
        //设置类型
        dialog.setType(DateType.TYPE_YMDHM);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // A start later than the end already set is refused with a toast, and the field
                // keeps its old value; an equal time is allowed. For example, a start of 10:30
                // against an end of 10:00 on the same day is refused. If the end text cannot be
                // parsed, the trace is printed and the new start is still written.
                if (pickType == 1) {
                    if (!TextUtils.isEmpty(tv_hot_end_time.getText().toString().trim())) {
                        try {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            Date endDate = dateFormat.parse(tv_hot_end_time.getText().toString().trim());
                            if (date.getTime() > endDate.getTime()) {
                                ToastUtils.showToast(activity, "开始时间不能大于结束时间");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    tv_hot_start_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
                }
                // Mirrors the start check: an end earlier than the start is refused, an equal time
                // is allowed, and a failed parse still lets the new end through.
                if (pickType == 2) {
                    if (!TextUtils.isEmpty(tv_hot_start_time.getText().toString().trim())) {
                        try {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            Date startDate = dateFormat.parse(tv_hot_start_time.getText().toString().trim());
                            if (date.getTime() < startDate.getTime()) {
                                ToastUtils.showToast(activity, "结束时间不能小于开始时间");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    tv_hot_end_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
                }
            }
        });
        //显示
        dialog.show();
    }

    /**
     * Only a short toast appears. No picker opens, and the current region choices stay as they
     * were.
     */
    @Override
    public void getProvinceFailed() {
        Toast.makeText(activity, "获取地区信息失败", Toast.LENGTH_SHORT).show();
    }
}
