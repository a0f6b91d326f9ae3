/*
 * Builds a filter drawer for a media ranking list: a keyword box, a province-then-city region pick
 * through a bottom pop-up, and a grid of content-type classifications that collapses to six items.
 * Each region click sends a GetProvinceApi request. Its single listener rebuilds the shared
 * mediaRankHotAreaList, puts a sentinel "all" entry first and opens a new dialog. The current
 * province and city beans start as sentinels with area ids "-1" and "-2", and later code tests
 * those ids. Classifications come only from initData. leftClick resets every filter, and
 * rightClick posts an UpdateMediaRankEvent on the default EventBus.
 */
package com.sytenex.app.ui.tabbar.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.utils.BizUtils;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.newhotspot.hotclue.model.AllAreaClassifyResp;
import com.alnelix.newhotspot.hotissue.model.GetClassifyListResp;
import com.alnelix.newhotspot.main.adapter.HotContentItemAdapter;
import com.alnelix.newhotspot.main.api.GetProvinceApi;
import com.alnelix.newhotspot.main.listener.GetProvinceListener;
import com.alnelix.newhotspot.mediarank.api.GetMediaRankClassifyApi;
import com.alnelix.newhotspot.mediarank.listener.GetMediaRankClassifyListener;
import com.alnelix.newhotspot.mediarank.model.OpenMediaRankDrawer;
import com.alnelix.newhotspot.mediarank.model.UpdateMediaRankEvent;
import com.sytenex.app.R;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.utils.ToastUtils;
import com.sytenex.app.widget.MediaRankHotAreaPickDialog;
import com.alnelix.newhotspot.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MediaRankDrawerView extends LinearLayout implements View.OnClickListener {
    TabActivity activity;

    private EditText et_search;
    private MyGridView gridView_meida_rank;
    private RelativeLayout rl_media_rank_province;   // 地区筛选
    private RelativeLayout rl_media_rank_city;
    private TextView tv_media_rank_province;  // 地区显示
    private TextView tv_media_rank_city;
    private TextView tv_media_rank_classify;
    /**
     * These hold the selection that rightClick reads. After init each one refers either to a bean
     * from a fetched region list or to one of the two sentinel defaults.
     */
    private AllAreaClassifyResp.ResultListBean mediaRankCurrentProvinceBean; // 媒体排行的地区实体类（省+城市）
    private AllAreaClassifyResp.ResultListBean mediaRankCurrentCityBean;
    /**
     * True only while the classification grid shows the full list. It matters only when there are
     * more than six classifications.
     */
    private boolean isMediaRankExpanded;   // 是否展开

    /**
     * Sentinel "no province" and "no city" entries, put at index 0 of each picker list. onClick
     * and rightClick test their area ids "-1" and "-2".
     */
    private AllAreaClassifyResp.ResultListBean medaiRankDefaultProvinceBean;
    private AllAreaClassifyResp.ResultListBean medaiRankDefaultCityBean;
    private HotContentItemAdapter mediaRankClassifyAdapter;
    /**
     * Province and city requests share this list. Each response replaces its contents, so a dialog
     * built from it shows only the entries of the latest response.
     */
    List<AllAreaClassifyResp.ResultListBean> mediaRankHotAreaList = new ArrayList<>();

    /**
     * Holds the classification items that initData fetches. Adapters are built over this list or
     * its first six entries, and the items' clicked flags record the user's choice.
     */
    private List<GetClassifyListResp.ResultListBean> mediaRankClassifyList = new ArrayList<>();
    private GetProvinceApi newGetprovinceApi;
    /**
     * 右边地区选择列表 -- 自定义弹窗
     */
    MediaRankHotAreaPickDialog mMediaRankBottomSelectorPopDialog;
    Drawable dropUp;
    Drawable dropDown;
    private int hotPosition = 0;

    public MediaRankDrawerView(Context context) {
        super(context);
        // The cast means this view can only be created with a TabActivity context. Any other
        // context throws ClassCastException here.
        activity = (TabActivity) context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without attaching it, and it is added at the end of init, after
        // the defaults are set.
        View view = inflater.inflate(R.layout.view_media_rank, this, false);
        et_search = (EditText) view.findViewById(R.id.et_search);
        gridView_meida_rank = (MyGridView) view.findViewById(R.id.gridView_meida_rank);
        rl_media_rank_province = (RelativeLayout) view.findViewById(R.id.rl_media_rank_province);
        rl_media_rank_city = (RelativeLayout) view.findViewById(R.id.rl_media_rank_city);
        tv_media_rank_province = (TextView) view.findViewById(R.id.tv_media_rank_province);
        tv_media_rank_city = (TextView) view.findViewById(R.id.tv_media_rank_city);
        tv_media_rank_classify = (TextView) view.findViewById(R.id.tv_media_rank_classify);

        rl_media_rank_province.setOnClickListener(this);
        rl_media_rank_city.setOnClickListener(this);
        tv_media_rank_classify.setOnClickListener(this);
        /**
         * 获取地区省市的请求 flag=0获取省，flag=1获取市
         */
        newGetprovinceApi = new GetProvinceApi(new GetProvinceListener() {
            @Override
            public void getProvinceCompleted(int flag, AllAreaClassifyResp resp) {
                // A failed or empty response does nothing here: no dialog and no toast. Only
                // getProvinceFailed shows a message.
                if (resp != null && resp.isSuccess() && resp.getResultList() != null) {
                    mediaRankHotAreaList.clear();
                    mediaRankHotAreaList.addAll(resp.getResultList());
                    // The flag is the one the request was sent with, so the item click handler
                    // below writes to the province or the city depending on which request produced
                    // this list. Example: a province response with N results becomes N+1 entries,
                    // with "all provinces" at position 0.
                    if (flag == 0) {
                        mediaRankHotAreaList.add(0, medaiRankDefaultProvinceBean);
                    } else if (flag == 1) {
                        mediaRankHotAreaList.add(0, medaiRankDefaultCityBean);
                    }

//                  选择地区dialog
                    mMediaRankBottomSelectorPopDialog = new MediaRankHotAreaPickDialog(activity, mediaRankHotAreaList, new OnClickListener() {// 取消按钮的点击事件
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.tv_cancel_show) {
                                mMediaRankBottomSelectorPopDialog.dismiss();
                            }
                        }
                    }, new AdapterView.OnItemClickListener() {//listview的点击事件
                        /**
                         * parent   父容器
                         * view     点击的对象
                         * position 索引
                         * id       id
                         */
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (flag == 0) {
                                // Picking a province resets the city to the "all cities" sentinel
                                // and clears its text, so a city from an earlier province is not
                                // kept. This includes picking the sentinel at position 0.
                                mediaRankCurrentProvinceBean = mediaRankHotAreaList.get(position);
                                tv_media_rank_province.setText(mediaRankHotAreaList.get(position).getName());
                                mediaRankCurrentCityBean = medaiRankDefaultCityBean;
                                tv_media_rank_city.setText("");
                            } else if (flag == 1) {
                                mediaRankCurrentCityBean = mediaRankHotAreaList.get(position);
                                tv_media_rank_city.setText(mediaRankHotAreaList.get(position).getName());
                            }
                            mMediaRankBottomSelectorPopDialog.dismiss();
                        }
                    });
                    // Restores full background brightness whenever the pop-up closes. This undoes
                    // the 0.7 dimming applied just before it is shown.
                    mMediaRankBottomSelectorPopDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        //添加pop窗口关闭事件
                        @Override
                        public void onDismiss() {
                            BizUtils.backgroundAlpha(activity, 1f);
                        }
                    });
                    // 显示提示框的效果是：背景变暗
                    BizUtils.backgroundAlpha(activity, 0.7f); // 设置背景的亮度为原来的0.7
                    // The pop-up is anchored to the activity's drawer_layout view and shown at the
                    // bottom, centred horizontally.
                    mMediaRankBottomSelectorPopDialog.showAtLocation((View) activity.findViewById(R.id.drawer_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }

            @Override
            public void getProvinceFailed() {
                Toast.makeText(activity, "获取地区信息失败", Toast.LENGTH_SHORT).show();
            }
        });

        mediaRankClassifyAdapter = new HotContentItemAdapter(activity, mediaRankClassifyList);
        gridView_meida_rank.setAdapter(mediaRankClassifyAdapter);

        if (dropUp == null) {
            dropUp = getResources().getDrawable(R.drawable.v_arrowtop);
            dropUp.setBounds(0, 0, dropUp.getMinimumWidth(), dropUp.getMinimumHeight());
        }
        if (dropDown == null) {
            dropDown = getResources().getDrawable(R.drawable.v_arrowbottom);
            dropDown.setBounds(0, 0, dropDown.getMinimumWidth(), dropDown.getMinimumHeight());
        }

        // These defaults are set during init, before any click can send a region request. So the
        // listener, which reads the fields when a response arrives, always finds them set.
        medaiRankDefaultProvinceBean = new AllAreaClassifyResp.ResultListBean();
        medaiRankDefaultProvinceBean.setName("所有省份");
        medaiRankDefaultProvinceBean.setAreaId("-1");
        medaiRankDefaultCityBean = new AllAreaClassifyResp.ResultListBean();
        medaiRankDefaultCityBean.setName("所有城市");
        medaiRankDefaultCityBean.setAreaId("-2");

        // The drawer starts with nothing selected: both current beans point to the sentinels.
        mediaRankCurrentProvinceBean = new AllAreaClassifyResp.ResultListBean();
        mediaRankCurrentProvinceBean = medaiRankDefaultProvinceBean;
        mediaRankCurrentCityBean = new AllAreaClassifyResp.ResultListBean();
        mediaRankCurrentCityBean = medaiRankDefaultCityBean;

        addView(view);
    }

    @Override
    public void onClick(View v) {
        // The province list is requested with flag 0 and parent id "0". The token and base URL
        // come from preferences, and each defaults to an empty string.
        if (v.getId() == R.id.rl_media_rank_province) {
            /**
             * 获取省和市：获取省flag=0，市flag=1
             */
            newGetprovinceApi.getProvince(0,
                    PreferenceUtils.getPrefString(activity, "hotspot_token", ""),
                    "0",
                    PreferenceUtils.getPrefString(activity, "clueBaseUrl", ""));
        } else if (v.getId() == R.id.rl_media_rank_city) {
            // A city list needs a real province, so that province's area id is sent as the parent.
            // While the "-1" sentinel is selected, only a toast is shown.
            if (!mediaRankCurrentProvinceBean.getAreaId().equals("-1")) {// 选择了某个省份
                /**
                 * 获取省和市：获取省flag=0，市flag=1
                 */
                newGetprovinceApi.getProvince(1,
                        PreferenceUtils.getPrefString(activity, "hotspot_token", ""),
                        mediaRankCurrentProvinceBean.getAreaId(),
                        PreferenceUtils.getPrefString(activity, "clueBaseUrl", ""));
            } else {
                ToastUtils.showToast(activity, "请先选择省份");
            }
        } else if (v.getId() == R.id.tv_media_rank_classify) {  // 内容类型 分类
            // Toggling works only with seven or more classifications; with six or fewer the whole
            // list is already shown. Expanded shows the up arrow and the full list. Collapsed
            // shows the down arrow and the first six entries, so 10 items collapse to indexes 0 to
            // 5.
            if (mediaRankClassifyList.size() > 6) {
                if (isMediaRankExpanded) {
                    // 收起
                    tv_media_rank_classify.setCompoundDrawables(null, null, dropDown, null);
                    // The sublist holds the same item objects as mediaRankClassifyList, so clicked
                    // flags set through this adapter are the ones rightClick reads.
                    gridView_meida_rank.setAdapter(new HotContentItemAdapter(activity, mediaRankClassifyList.subList(0, 6)));
                    isMediaRankExpanded = false;
                } else {
                    // 展开
                    tv_media_rank_classify.setCompoundDrawables(null, null, dropUp, null);
                    gridView_meida_rank.setAdapter(new HotContentItemAdapter(activity, mediaRankClassifyList));
                    isMediaRankExpanded = true;
                }
            }
        }
    }

    // 重置
    public void leftClick() {
        // Returns every filter to the state initData leaves: text cleared, sentinels restored,
        // every classification unclicked and the grid rebuilt collapsed.
        et_search.setText(""); // 搜索置空
        tv_media_rank_province.setText(""); // 省份置空
        tv_media_rank_city.setText("");  // 所有城市置空
        mediaRankCurrentProvinceBean = medaiRankDefaultProvinceBean;// 置所有省份
        mediaRankCurrentCityBean = medaiRankDefaultCityBean;// 置所有城市
        // gridView_meida_rank 选中状态进行重置
        for (GetClassifyListResp.ResultListBean resultListBean : mediaRankClassifyList) {
            resultListBean.setClicked(false);
        }
        // 控件操作
        if (mediaRankClassifyList.size() < 7) {
            tv_media_rank_classify.setCompoundDrawables(null, null, null, null);
            gridView_meida_rank.setAdapter(new HotContentItemAdapter(activity, mediaRankClassifyList));
        } else {
            // 收起
            tv_media_rank_classify.setCompoundDrawables(null, null, dropDown, null);
            gridView_meida_rank.setAdapter(new HotContentItemAdapter(activity, mediaRankClassifyList.subList(0, 6)));
        }
        isMediaRankExpanded = false;
    }


    // 确定
    public void rightClick() {
        // The area query is empty when no province is chosen. With a province, it is the city's
        // standard tag, or the province's tag while the city is still the "-2" sentinel. Example:
        // a province is picked and the city is left at "all cities", so the province's tag is
        // sent.
        String quseryArea = "";
        String classify = "";
        if (mediaRankCurrentProvinceBean.getAreaId().equals("-1")) {   // 没选省
            quseryArea = "";
        } else {
            quseryArea = mediaRankCurrentCityBean.getAreaId().equals("-2") ? mediaRankCurrentProvinceBean.getStandardTag() : mediaRankCurrentCityBean.
                    getStandardTag();
        }
        // 获取内容类型标签 classify
        for (GetClassifyListResp.ResultListBean resultListBean : mediaRankClassifyList) {
            // 判断哪一个被选中了
            if (resultListBean.isClicked()) {
                // The loop does not stop at the first match, so if several items are marked
                // clicked, the last one in list order wins. If none is marked, classify stays
                // empty.
                classify = resultListBean.getValue();
            }

        }
        // The event carries the keyword, the classification value and the area tag, in that order.
        UpdateMediaRankEvent updateMediaRankEvent=new UpdateMediaRankEvent(et_search.getText().toString(),classify,quseryArea);
        EventBus.getDefault().post(updateMediaRankEvent);
    }


    // 弹出窗口多次调用时，如果数据已经有了就不用再获取了
    public void initData(OpenMediaRankDrawer event){
        // Each opening starts collapsed. The event argument is not read.
        isMediaRankExpanded = false;
        // Classifications are fetched only while the list is empty. Later openings reuse the
        // stored items along with their clicked state.
        if (mediaRankClassifyList != null && mediaRankClassifyList.size() > 0) {
            if (mediaRankClassifyList.size() < 7) {
                tv_media_rank_classify.setCompoundDrawables(null, null, null, null);
                gridView_meida_rank.setAdapter(new HotContentItemAdapter(activity, mediaRankClassifyList));
            } else {
                // 收起
                tv_media_rank_classify.setCompoundDrawables(null, null, dropDown, null);
                gridView_meida_rank.setAdapter(new HotContentItemAdapter(activity, mediaRankClassifyList.subList(0, 6)));
            }
        }else {
            // On failure the list stays empty, so the next opening requests it again.
            new GetMediaRankClassifyApi(new GetMediaRankClassifyListener() {

                @Override
                public void getMediaRankClassifyFailed() {
                }

                @Override
                public void getMediaRankClassifyCompleted(GetClassifyListResp resp) {
                    if (resp != null && resp.getResultList() != null) {
                        // The contents are replaced, not the list object, so the reference shared
                        // with adapters and onClick stays valid.
                        mediaRankClassifyList.clear();
                        for (GetClassifyListResp.ResultListBean contentTarget : resp.getResultList()) {
                            mediaRankClassifyList.add(contentTarget);
                        }
                        if (mediaRankClassifyList.size() < 7) {
                            tv_media_rank_classify.setCompoundDrawables(null, null, null, null);
                            gridView_meida_rank.setAdapter(new HotContentItemAdapter(activity, mediaRankClassifyList));
                        } else {
                            // 收起
                            tv_media_rank_classify.setCompoundDrawables(null, null, dropDown, null);
                            gridView_meida_rank.setAdapter(new HotContentItemAdapter(activity, mediaRankClassifyList.subList(0, 6)));
                        }
                    }
                }
            }).getWechatClassifyList(PreferenceUtils.getPrefString(activity, "hotspot_token", ""));
        }
    }
}
