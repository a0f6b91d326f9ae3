/*
 * Shows one rundown sheet (identified by the "billGuid" extra): its items, their total length
 * against the sheet's planned length, and the actions allowed on it. The first pull-to-refresh
 * runs a chain of callbacks: bill detail, then column id, then whether the user can audit, and
 * finally the item list. Later refreshes reload only the item list. From here the user can create
 * or quote manuscripts and add them as items, lock or unlock the sheet, submit or audit it, and
 * drag an item to a new position. Results of all these calls come back through the listener
 * methods this activity implements, and it coordinates them through shared fields. A
 * UpdataVertEvent, which this activity both posts and receives, triggers another refresh.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.datepick.CustomDatePicker;
import com.alnelix.bizbase.view.dialogfragment.CustomDialog;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.dianshigao.ui.billdetail.adapter.TelevisionQueryBillItemAdapter;
import com.dy.vertiness.dianshigao.ui.billdetail.api.TelevisionAdjustBillItemApi;
import com.dy.vertiness.dianshigao.ui.billdetail.api.TelevisionBillAddItemApi;
import com.dy.vertiness.dianshigao.ui.billdetail.api.TelevisionBillCensorStrategyApi;
import com.dy.vertiness.dianshigao.ui.billdetail.api.TelevisionBillColumnIdApi;
import com.dy.vertiness.dianshigao.ui.billdetail.api.TelevisionBillDetailApi;
import com.dy.vertiness.dianshigao.ui.billdetail.api.TelevisionBillIsCanAuditApi;
import com.dy.vertiness.dianshigao.ui.billdetail.api.TelevisionBillLockApi;
import com.dy.vertiness.dianshigao.ui.billdetail.api.TelevisionBillOperateApi;
import com.dy.vertiness.dianshigao.ui.billdetail.api.TelevisionQueryBillItemListApi;
import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisionAdjustBillItemReq;
import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisionBillCensorStrategyInfo;
import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisionBillDetailInfo;
import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisionQueryBillItemInfo;
import com.dy.vertiness.dianshigao.ui.billdetail.listener.ItemDragHelperCallBack;
import com.dy.vertiness.dianshigao.ui.billdetail.listener.OnChannelDragListener;
import com.dy.vertiness.dianshigao.ui.billdetail.listener.TelevisionAdjustBillItemListener;
import com.dy.vertiness.dianshigao.ui.billdetail.listener.TelevisionBillAddItemListener;
import com.dy.vertiness.dianshigao.ui.billdetail.listener.TelevisionBillCensorStrategyListener;
import com.dy.vertiness.dianshigao.ui.billdetail.listener.TelevisionBillDetailListener;
import com.dy.vertiness.dianshigao.ui.billdetail.listener.TelevisionBillIsCanAuditListener;
import com.dy.vertiness.dianshigao.ui.billdetail.listener.TelevisionQueryBillItemListListener;
import com.dy.vertiness.dianshigao.ui.billdetail.listener.TelevsionBillColumnIdListener;
import com.dy.vertiness.dianshigao.ui.billdetail.listener.TelevsionBillLockListener;
import com.dy.vertiness.dianshigao.ui.censorperson.activity.TelevisionCensorPersonActivity;
import com.dy.vertiness.dianshigao.ui.modify.activity.TelevisionModifyActivity;
import com.dy.vertiness.dianshigao.ui.modify.api.GetTodayManuscriptApi;
import com.dy.vertiness.dianshigao.ui.modify.api.TelevisionSaveNewsManuscriptApi;
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionManuscriptSaveInfo;
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionManuscriptSaveReq;
import com.dy.vertiness.dianshigao.ui.modify.listener.GetTodayManuscriptListener;
import com.dy.vertiness.dianshigao.ui.modify.listener.TelevisionSaveNewsManuscriptListener;
import com.dy.vertiness.dianshigao.ui.quote.activity.TelevisionQuoteManuscriptActivity;
import com.dy.vertiness.dianshigao.util.SceToTimeUtil;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 串联详情
 */

public class TelevisionDetailBillActivity extends BaseActivity implements TelevisionQueryBillItemListListener, View.OnClickListener, TelevisionBillDetailListener, TelevisionBillIsCanAuditListener, TelevsionBillLockListener, TelevisionSaveNewsManuscriptListener, TelevisionBillAddItemListener, TelevisionBillCensorStrategyListener, TelevsionBillColumnIdListener, BasicListener, GetTodayManuscriptListener, OnChannelDragListener, TelevisionAdjustBillItemListener {
    /**
     * tiaozheng and quxiao are the confirm and cancel buttons of the drag bar. onClick handles
     * both: confirm sends the new order to the server, and cancel reloads the list to restore the
     * server order.
     */
    TextView tiaozheng;
    TextView quxiao;
    /**
     * ll_drag is shown only while a drag is in progress. ll_bottom is the action bar, and its
     * visibility after getBillDetail also decides whether the adapter is put into edit mode.
     */
    LinearLayout ll_drag;
    LinearLayout ll_bottom;
    ImageView back; //返回按钮
    ImageView more; //更多按钮
    LinearLayout nodata; //无稿件
    TextView title;
    TextView count;
    TextView xinjian;
    TextView yinyong;
    SmartRefreshLayout refresh;
    SwipeRecyclerView srv;

    private PopupWindow popupWindow;
    /**
     * The same list instance is given to the adapter. onItemMove reorders it in place, so the list
     * always matches what is on screen during a drag.
     */
    List<TelevisionQueryBillItemInfo.DataBean> itemLists = new ArrayList<>();
    TelevisionQueryBillItemAdapter itemAdapter; //列表

    /**
     * Created in onCreate from ItemDragHelperCallBack and attached to srv. onStarDrag calls
     * startDrag on it to begin moving the pressed row.
     */
    private ItemTouchHelper mHelper; //拖拽排序工具

    /**
     * Holds this activity for the anonymous listeners and dialogs below, which need an Activity or
     * Context.
     */
    TelevisionDetailBillActivity activity;
    String billGuid; //串联单guid
    /**
     * Read from the intent with a default of 0. When it is 0, getBillDetail hides the action bar
     * and isCanAudit leaves the "more" button hidden, so the sheet can only be browsed.
     */
    private int isDelete;//是否是已删除的
    private int billAirLock; //串联单是否锁定  1锁定 0未锁
    /**
     * Compared with BizInfos.getUserId() in onClick and getBillDetail to decide whether the lock
     * belongs to someone else.
     */
    private String billAirLockUserid; //串联单锁定人userId
    private int billState; //串联单状态 1编辑 2审核 3退稿 4签发
    private String billStrReserve3; //串联单锁定人姓名
    /**
     * Set only by getBillDetail. It is the second time shown in the count text, after the summed
     * item length.
     */
    int billBroadLength; //播出时长

    /**
     * Makes the first refresh start the full detail chain. Every later refresh goes straight to
     * the item list query, so lock state, bill state and audit rights are loaded only once per
     * screen.
     */
    private boolean isFirst = true;

    /**
     * Kept in a field because the duplicate-title check runs asynchronously. getTodayManuscript
     * saves this request only after the check reports no duplicate.
     */
    TelevisionManuscriptSaveReq saveReq;

    // 接口
    TelevisionBillDetailApi billDetailApi;
    TelevisionQueryBillItemListApi queryBillItemListApi;
    TelevisionBillIsCanAuditApi isCanAuditApi;
    TelevisionSaveNewsManuscriptApi saveNewsManuscriptApi;
    TelevisionBillLockApi billLockApi;
    TelevisionBillAddItemApi addItemApi;
    TelevisionBillCensorStrategyApi censorStrategyApi;
    TelevisionBillColumnIdApi columnIdApi;
    TelevisionBillOperateApi operateApi;
    GetTodayManuscriptApi getTodayManuscriptApi;  //查询当日重复标题接口
    TelevisionAdjustBillItemApi adjustBillItemApi;
    /**
     * Request code for the quote screen, told apart from SHENHEREN_CODE in onActivityResult.
     */
    private final int QUOTE_MANUSCRIPT_CODE = 111; //请求码
    /**
     * Set from the bill detail. It is the key for the privilege maps in TelevisionDataUtil. While
     * it is empty, every privilege string stays "" and all permission checks fail.
     */
    private String billColumnId = ""; //串联单栏目id
    private String billCreaterId = ""; //串联单创建人id
    /**
     * Filled by getColumnId and passed to the censor strategy query in operate. It is separate
     * from billColumnId.
     */
    private String columnId = "";


    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_televisionbill;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            billGuid = getIntent().getStringExtra("billGuid");
            isDelete = getIntent().getIntExtra("isDelete", 0);
        }
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        activity = this;
        getTodayManuscriptApi = new GetTodayManuscriptApi(this);
        billDetailApi = new TelevisionBillDetailApi(this);
        queryBillItemListApi = new TelevisionQueryBillItemListApi(this);
        isCanAuditApi = new TelevisionBillIsCanAuditApi(this);
        saveNewsManuscriptApi = new TelevisionSaveNewsManuscriptApi(this);
        billLockApi = new TelevisionBillLockApi(this);
        addItemApi = new TelevisionBillAddItemApi(this);
        censorStrategyApi = new TelevisionBillCensorStrategyApi(this);
        columnIdApi = new TelevisionBillColumnIdApi(this);
        operateApi = new TelevisionBillOperateApi(this);
        adjustBillItemApi = new TelevisionAdjustBillItemApi(this);

        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ll_drag = (LinearLayout) findViewById(R.id.ll_drag);
        tiaozheng = (TextView) findViewById(R.id.tiaozheng);
        tiaozheng.setOnClickListener(this::onClick);
        quxiao = (TextView) findViewById(R.id.quxiao);
        quxiao.setOnClickListener(this::onClick);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        more = (ImageView) findViewById(R.id.more);
        // Stays hidden until isCanAudit has answered and the intent's isDelete is nonzero.
        more.setVisibility(View.GONE);
        more.setOnClickListener(this);
        nodata = (LinearLayout) findViewById(R.id.nodata);
        title = (TextView) findViewById(R.id.title);
        title.setText("串联条目");
        count = (TextView) findViewById(R.id.count);
        xinjian = (TextView) findViewById(R.id.xinjian);
        xinjian.setOnClickListener(this);
        yinyong = (TextView) findViewById(R.id.yinyong);
        yinyong.setOnClickListener(this);

        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setHeaderInsetStart(-2); //使第一条出现在刷新时的底部
        refresh.setEnableLoadMore(false);
        srv = (SwipeRecyclerView) findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter works on itemLists directly. getBillItemListSuccess replaces its contents
        // and calls setDatas.
        itemAdapter = new TelevisionQueryBillItemAdapter(this, itemLists);
        itemAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<TelevisionQueryBillItemInfo.DataBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, TelevisionQueryBillItemInfo.DataBean data, int position) {
                // Tapping an item opens the edit screen for the manuscript behind it (its
                // mainGuid), not for the rundown item itself.
                startActivity(new Intent(activity, TelevisionModifyActivity.class).putExtra("guid", data.getMainGuid()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View itemView, TelevisionQueryBillItemInfo.DataBean data, int position) {
                return false;
            }
        });
        srv.setAdapter(itemAdapter);
        //滑动拖动的配置
        ItemTouchHelper.Callback callBack = new ItemDragHelperCallBack(this);
        // The helper moves rows only after onStarDrag calls startDrag. The adapter reports long
        // presses through setOnChannelDragListener.
        mHelper = new ItemTouchHelper(callBack);
        itemAdapter.setOnChannelDragListener(this);
        mHelper.attachToRecyclerView(srv);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The first branch starts the chain getBillDetail → getColumnId → isCanAudit →
                // queryBillItemList. The refresh spinner is stopped only when the item list
                // answers, in getBillItemListSuccess or getBillItemListFail.
                if (isFirst) { //第一次刷新时
                    billDetailApi.getBillDetail(billGuid);
                    isFirst = false;
                } else {
                    queryBillItemListApi.queryBillItemList(billGuid);
                }
            }
        });
        // Starts the first refresh programmatically, which loads everything for the screen.
        refresh.autoRefresh();
    }

    /**
     * 查询串联单条目成功
     */
    @Override
    public void getBillItemListSuccess(TelevisionQueryBillItemInfo info) {
        // A null response, null data or an empty list all take the else branch, which shows the
        // no-data view.
        if (info != null && info.getData() != null && info.getData().size() > 0) {
            // This string is rebuilt on every non-empty load. It is comma-terminated, for example
            // "a,b,", and is passed to addItem. An empty load resets it, a failed load leaves it
            // as it was, and it stays null if no list has loaded yet.
            billitemGuid_plus = new StringBuilder();
            // Total counted length of the non-floating items. Example: an item with temp 60, broad
            // length 10 and adjust length -5 adds 65. An item using an estimated length of 90 adds
            // just 90.
            int sceTime = 0;
            for (TelevisionQueryBillItemInfo.DataBean dataBean : info.getData()) {
                // Null entries and items with biIsFloat == 1 add nothing to the total. Non-null
                // entries still contribute their item guid below.
                if (dataBean != null && dataBean.getBiIsFloat() != 1) { //浮动条目不计入时长
                    int temp; //播出时长
                    if (dataBean.getTvIsBaopian() == 1) {  //是保片播出时长根据保片类别是否是精编保片区分
                        if (dataBean.getTvActResourceType() == 1) {
                            // Both operands are integers, so the division truncates before
                            // Math.round runs. For example, trimout 125400 and trimin 400 give
                            // 125000 / 1000 = 125.
                            temp = Math.round((dataBean.getTvCliptrimout() - dataBean.getTvCliptrimin()) / 1000);
                        } else {
                            temp = Math.round((dataBean.getTvSbftrimout() - dataBean.getTvSbftrimin()) / 1000);
                        }
                    } else {
                        temp = dataBean.getTvVideoLength();
                    }

                    // With tvIsUseEstimateLength == 1, only the estimated length counts and the
                    // computed clip length is ignored. Otherwise the clip or video length, the
                    // broad length and the adjust length are added together.
                    if (dataBean.getTvIsUseEstimateLength() != 1) {
                        sceTime = sceTime + temp + dataBean.getTvBroadLength() + dataBean.getBiAdjustLength();
                    } else {
                        sceTime = sceTime + dataBean.getTvEstimateLength();
                    }
                }
                if (dataBean != null && dataBean.getBillitemGuid() != null) {
                    billitemGuid_plus.append(dataBean.getBillitemGuid()).append(",");
                }
            }
            // Shows the item count, the summed length in red, and the bill's planned length, each
            // converted by SceToTimeUtil.secToTime.
            count.setText(Html.fromHtml("此串联单包含" + info.getData().size() + "个稿件 (<font color='red'>" + SceToTimeUtil.secToTime(sceTime) + "</font>/" + SceToTimeUtil.secToTime(billBroadLength) + ")"));
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            // Clears and refills the shared list, rather than assigning a new one, so the
            // adapter's reference stays valid.
            itemLists.clear();
            itemLists.addAll(info.getData());
            itemAdapter.setDatas(itemLists);
        } else {
            billitemGuid_plus = new StringBuilder();
            count.setText(Html.fromHtml("此串联单包含0个稿件 (<font color='red'>" + SceToTimeUtil.secToTime(0) + "</font>/" + SceToTimeUtil.secToTime(billBroadLength) + ")"));
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        refresh.finishRefresh();
    }

    /**
     * 查询串联单条目失败
     */
    @Override
    public void getBillItemListFail() {
        // Only the view is switched to the no-data state. itemLists and the adapter keep their
        // previous contents.
        count.setText("此串联单包含0个稿件");
        srv.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
        refresh.finishRefresh();
    }

    @Override
    public void onClick(View view) {
        // Any click, including one inside the popup menu, first closes the menu.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        int id = view.getId();
        if (id == R.id.back) { //返回
            onBackPressed();
        } else if (id == R.id.xinjian) { //新建
            createManuscript();
        } else if (id == R.id.yinyong) { //引用
            startActivityForResult(new Intent(this, TelevisionQuoteManuscriptActivity.class), QUOTE_MANUSCRIPT_CODE);
        } else if (id == R.id.more) { //更多
            // 锁定的串联单别人无法操作
            if (billAirLock == 1 && !BizInfos.getUserId().equals(billAirLockUserid)) {
                // When another user holds the lock, the action bar is hidden and the menu is not
                // opened. The lock holder, or anyone when the sheet is unlocked, gets the popup.
                ll_bottom.setVisibility(View.GONE);
                Snackbar.make(getWindow().getDecorView(), "该串联单被" + billStrReserve3 + "锁定，只能使用浏览模式", Snackbar.LENGTH_SHORT).show();

            } else {
                showPopu();
            }
        } else if (id == R.id.jiasuo) {
            // The lock and unlock permission comes from the new-style privilege map, keyed by
            // billColumnId. A missing key or null value leaves "", which fails the contains check.
            String editGuid2 = "";
            if (!TextUtils.isEmpty(billColumnId) && TelevisionDataUtil.getTBillPrivilege() != null && TelevisionDataUtil.getTBillPrivilege().containsKey(billColumnId) && TelevisionDataUtil.getTBillPrivilege().get(billColumnId) != null) {
                editGuid2 = TelevisionDataUtil.getTBillPrivilege().get(billColumnId);
            }

            if (editGuid2.contains("BILL_EDIT_INFO")) {
                billLockApi.lockOrUnLock(billGuid, true);
            } else {
                ToastUtils.showToastInCenter(this, "您没有该栏目加锁/解锁的权限!");
            }

        } else if (id == R.id.jiesuo) {
            String editGuid3 = "";
            if (!TextUtils.isEmpty(billColumnId) && TelevisionDataUtil.getTBillPrivilege() != null && TelevisionDataUtil.getTBillPrivilege().containsKey(billColumnId) && TelevisionDataUtil.getTBillPrivilege().get(billColumnId) != null) {
                editGuid3 = TelevisionDataUtil.getTBillPrivilege().get(billColumnId);
            }
            if (editGuid3.contains("BILL_EDIT_INFO")) {
                billLockApi.lockOrUnLock(billGuid, false);
            } else {
                ToastUtils.showToastInCenter(this, "您没有该栏目加锁/解锁的权限!");
            }

        } else if (id == R.id.tijiao) { //提交
            // Submit and audit share one path: operate records the type, then the censor strategy
            // answer decides which dialog to show.
            operate(1);

        } else if (id == R.id.shenhe) { //审核
            operate(2);
        } else if (id == R.id.quxiao) { //取消
            // Cancelling a drag re-enables pull-to-refresh and reloads the list, which brings back
            // the server order that onItemMove changed locally.
            refresh.setEnableRefresh(true);
            ll_drag.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
            refresh.autoRefresh();
        } else if (id == R.id.tiaozheng) { //调整
            // Confirming re-enables the pull-to-refresh that onStarDrag disabled. The list itself
            // is reloaded later, in adjust, after the server accepts the new order.
            refresh.setEnableRefresh(true);
            TelevisionAdjustBillItemReq req = new TelevisionAdjustBillItemReq();
            req.setBillGuid(billGuid);
            req.setAllItemList(billItemGuids);
            ArrayList<String> sourceList = new ArrayList<>();
            // Refilled from itemLists, which onItemMove has already reordered, so the guid order
            // matches the rows on screen.
            billItemGuids.clear();
            for (TelevisionQueryBillItemInfo.DataBean data : itemLists) {
                billItemGuids.add(data.getBillitemGuid());
            }
            // dragItemGuid and targetItemGuid are set in onStarDrag, and onItemMove updates
            // targetItemGuid.
            sourceList.add(dragItemGuid);
            // One dragged item is sent, along with the guid of the item it should now precede. An
            // empty target means the end of the list.
            req.setSourceItem(sourceList);
            req.setTargetItem(targetItemGuid);
            adjustBillItemApi.adjustBillItem(req);
            ll_drag.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
        }
    }

    private int operateType; //1是提交 2是审核

    /**
     * 提交/审核操作
     *
     * @param type 1提交 2审核
     */
    private void operate(int type) {
        // Kept in a field because billCensorStrategySuccess reads it to choose between the submit
        // and the audit dialog.
        operateType = type;
        WaitDialog.show(activity, "加载中...");
        // The wait dialog shown here is closed or turned into a failure message by the strategy
        // callbacks, or later by success or fail.
        censorStrategyApi.billCensorStrategy(billGuid, columnId);
    }

    /**
     * 显示右上角popupwindow
     */
    private void showPopu() {
        // The menu view is inflated anew on every open, so item visibility always reflects the
        // current billAirLock, billState and isCanAudit.
        View view = View.inflate(activity, R.layout.v_popumenu_bill, null);
        TextView tijiao = (TextView) view.findViewById(R.id.tijiao);
        TextView shenhe = (TextView) view.findViewById(R.id.shenhe);
        TextView jiasuo = (TextView) view.findViewById(R.id.jiasuo);
        TextView jiesuo = (TextView) view.findViewById(R.id.jiesuo);

        jiasuo.setOnClickListener(this::onClick);

        jiesuo.setOnClickListener(this::onClick);

        tijiao.setOnClickListener(this::onClick);
        shenhe.setOnClickListener(this::onClick);
        // In old mode both lock items are hidden. Otherwise exactly one of them is shown: lock
        // when billAirLock is 0, unlock for any other value.
        if (TelevisionDataUtil.isOld()) {
            // 老版本不显示加锁或解锁
            jiesuo.setVisibility(View.GONE);
            jiasuo.setVisibility(View.GONE);
        } else {
            if (billAirLock == 0) { //如果当前未锁定
                //加锁
                jiasuo.setVisibility(View.VISIBLE);
                jiesuo.setVisibility(View.GONE);
            } else {
                //解锁
                jiesuo.setVisibility(View.VISIBLE);
                jiasuo.setVisibility(View.GONE);
            }
        }

        // The rights string comes from getTvUserRightList in old mode and from getTBillPrivilege
        // otherwise, both keyed by billColumnId.
        String editGuid = "";
        if (TelevisionDataUtil.isOld()) {
            if (!TextUtils.isEmpty(billColumnId) && TelevisionDataUtil.getTvUserRightList() != null && TelevisionDataUtil.getTvUserRightList().containsKey(billColumnId) && TelevisionDataUtil.getTvUserRightList().get(billColumnId) != null) {
                editGuid = TelevisionDataUtil.getTvUserRightList().get(billColumnId);
            }
        } else {
            if (!TextUtils.isEmpty(billColumnId) && TelevisionDataUtil.getTBillPrivilege() != null && TelevisionDataUtil.getTBillPrivilege().containsKey(billColumnId) && TelevisionDataUtil.getTBillPrivilege().get(billColumnId) != null) {
                editGuid = TelevisionDataUtil.getTBillPrivilege().get(billColumnId);
            }
        }

        // Submit is offered for bill states 1 and 3 and requires BILL_COMMIT in the rights string.
        if ((billState == 1 || billState == 3) && editGuid.contains("BILL_COMMIT")) {
            tijiao.setVisibility(View.VISIBLE);
        } else {
            tijiao.setVisibility(View.GONE);
        }

        // Audit needs three things: bill state 2, a true answer from isCanAudit, and BILL_AUDIT in
        // the rights string.
        if (billState == 2 && isCanAudit && editGuid.contains("BILL_AUDIT")) { //串联单待审核并且有审核权限
            shenhe.setVisibility(View.VISIBLE);
        } else {
            shenhe.setVisibility(View.GONE);
        }

        // The returned window is stored so that onClick can dismiss it.
        popupWindow = PopupWindowUtil.showPopuDown(activity, view, more);
    }


    /**
     * 获取串联单详情成功
     */
    @Override
    public void getBillDetail(TelevisionBillDetailInfo info) {
        // With null info or data, the lock, state and length fields keep their previous values.
        // Creator and column id are only overwritten when non-null.
        if (info != null && info.getData() != null) {
            billAirLock = info.getData().getBillAirLock();
            billBroadLength = info.getData().getBillBroadLength();
            billState = info.getData().getBillState();
            billStrReserve3 = info.getData().getBillStrReserve3();
            billAirLockUserid = info.getData().getBillAirLockUserid();
        }

        if (info != null && info.getData() != null && info.getData().getBillCreaterId() != null) {
            billCreaterId = info.getData().getBillCreaterId();
        }

        if (info != null && info.getData() != null && info.getData().getBillColumnId() != null) {
            billColumnId = info.getData().getBillColumnId();
        }
        String editGuid = "";
        // Unlike showPopu, this check reads getTBillPrivilege even in old mode.
        if (!TextUtils.isEmpty(billColumnId) && TelevisionDataUtil.getTBillPrivilege() != null && TelevisionDataUtil.getTBillPrivilege().containsKey(billColumnId) && TelevisionDataUtil.getTBillPrivilege().get(billColumnId) != null) {
            editGuid = TelevisionDataUtil.getTBillPrivilege().get(billColumnId);
        }
        // Decides the action bar in order: a zero isDelete hides it; otherwise missing
        // BILL_EDIT_ORDER hides it; otherwise a lock held by another user hides it and shows a
        // notice; only then is it shown.
        if (isDelete == 0) {
            ll_bottom.setVisibility(View.GONE);
        } else {
            if (!editGuid.contains("BILL_EDIT_ORDER")) { //无权编辑不显示操作底栏
                ll_bottom.setVisibility(View.GONE);
            } else if (billAirLock == 1 && !BizInfos.getUserId().equals(billAirLockUserid)) { //当前串联单被锁定并且操作人不是锁定人
                ll_bottom.setVisibility(View.GONE);
                Snackbar.make(getWindow().getDecorView(), "该串联单被" + billStrReserve3 + "锁定，只能使用浏览模式", Snackbar.LENGTH_SHORT).show();
            } else {
                ll_bottom.setVisibility(View.VISIBLE);
            }
        }

        // Edit mode in the adapter follows the bar decided just above, so the two cannot disagree
        // after this call.
        itemAdapter.setEdit(ll_bottom.getVisibility() == View.VISIBLE);

        //获取columnId
        columnIdApi.getColumnId(billColumnId);
    }

    /**
     * 获取串联单相关权限
     */
    @Override
    public void getColumnId(String columnId) {
        // Stored for the censor strategy query. The chain then continues with the audit-rights
        // check.
        this.columnId = columnId;
        isCanAuditApi.isCanAudit(billGuid);
    }

    private boolean isCanAudit; //是否可以审核
    private final int SHENHEREN_CODE = 1111;
    private TextView dialog_shenheren; //审核人

    /**
     * 查询串联单是否可以审核成功
     */
    @Override
    public void isCanAudit(boolean isCan) {
        this.isCanAudit = isCan;
        // The "more" menu becomes reachable only at this step of the chain, after audit rights are
        // known.
        if (isDelete != 0) {
            more.setVisibility(View.VISIBLE);
        }
        // Last link of the first-load chain. The item list answer stops the refresh spinner.
        queryBillItemListApi.queryBillItemList(billGuid);
    }

    /**
     * 串联单加锁/解锁 成功
     */
    @Override
    public void lockOrUnLockSuccess(String msg) {
        ToastUtils.showToastInCenter(this, msg);
        // The lock state is flipped locally instead of reloaded, because later refreshes do not
        // fetch bill detail again. After a lock, the current user is recorded as the holder.
        billAirLock = billAirLock == 0 ? 1 : 0;
        if (billAirLock == 1) {
            billAirLockUserid = BizInfos.getUserId();
        }

    }

    /**
     * 串联单加锁/解锁 失败
     */
    @Override
    public void lockOrUnLockFail(String msg) {
        ToastUtils.showToastInCenter(this, msg);
    }


    /**
     * 新建稿件
     */
    private void createManuscript() {
        View inflate = View.inflate(activity, R.layout.v_view_televisionjiagao, null);

        CustomDialog.show(activity, inflate, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                v.findViewById(R.id.dialog_cha).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                    }
                });
                EditText et_title = (EditText) v.findViewById(R.id.et_title); //新建稿标题
                Spinner spinner = (Spinner) v.findViewById(R.id.spinner);

                // Both lists start with a placeholder at index 0 whose id is "". The spinner
                // positions therefore line up one-to-one with ids and names.
                List<String> names = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                ids.add("");
                names.add("请选择");
                if (TelevisionDataUtil.isOld()) {
                    if (TelevisionDataUtil.getUserColumn() == null || TelevisionDataUtil.getUserColumn().size() == 0) {
                    } else {
                        for (MoldInfo info : TelevisionDataUtil.getUserColumn()) {
                            ids.add(info.getId());
                            names.add(info.getName());
                        }
                    }

                } else {
                    if (TelevisionDataUtil.getManuscriptCloumn() == null || TelevisionDataUtil.getManuscriptCloumn().size() == 0) {
                    } else {
                        for (MoldInfo info : TelevisionDataUtil.getManuscriptCloumn()) {
                            ids.add(info.getId());
                            names.add(info.getName());
                        }
                    }

                }
                // Only names are shown. The id for the chosen position is looked up in ids on
                // confirm.
                spinner.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_1, names));

                // The picked date string is written into this view and read back on confirm as the
                // estimated time. If no date was picked, whatever the view holds is sent.
                TextView tv_date = (TextView) inflate.findViewById(R.id.tv_date);
                tv_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDatePicker.show(activity, new CustomDatePicker.Callback() {
                            @Override
                            public void onTimeSelected(String timestamp) {
                                tv_date.setText(timestamp);
                            }
                        }, "yyyy-MM-dd HH:mm");
                    }
                });

                //确认
                v.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A blank or whitespace-only title stops here and keeps the dialog open.
                        if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
                            ToastUtils.showToastInCenter(activity, "请输入标题");
                            return;
                        }
                        saveReq = new TelevisionManuscriptSaveReq();
                        saveReq.setIsAuto(1);
                        saveReq.setMainHeader(et_title.getText().toString().trim());
                        // With the placeholder still selected, its empty id sends an empty column
                        // name and id instead of the placeholder text.
                        if (TextUtils.isEmpty(ids.get(spinner.getSelectedItemPosition()))) {
                            saveReq.setMainColumnName("");
                            saveReq.setMainColumnId("");
                        } else {
                            saveReq.setMainColumnName(names.get(spinner.getSelectedItemPosition()));
                            saveReq.setMainColumnId(ids.get(spinner.getSelectedItemPosition()));
                        }

                        saveReq.setTvEstimateTime(tv_date.getText().toString().trim());
                        // The input dialog closes before the network check. The wait dialog then
                        // stands in until the save finishes or fails.
                        dialog.doDismiss();
                        WaitDialog.show(activity, "加载中...");
                        // The flow continues in getTodayManuscript → saveManuscriptSusscese →
                        // addItemSuccess, with saveReq carried in a field.
                        getTodayManuscriptApi.getTodayManuscript(et_title.getText().toString().trim()); //先查询当日稿件的标题是否重复

                    }
                });
            }
        }).setAlign(CustomDialog.ALIGN.CENTER).setCancelable(false);


    }

    /**
     * 判断当日是否有相同标题的稿件 回调
     */
    @Override
    public void getTodayManuscript(boolean isRepeat) {
        // A duplicate title turns the wait dialog into a failure message, and nothing is saved.
        if (isRepeat) { //当日有同名稿件
            WaitDialog.fail(this, "当天已有同名稿件");
        } else {
            saveNewsManuscriptApi.saveManuscript(saveReq);
        }

    }

    /**
     * 保存稿件成功
     */
    @Override
    public void saveManuscriptSusscese(TelevisionManuscriptSaveInfo info) {
        // A response without a mainGuid counts as a failure, even though the save call reported
        // success.
        if (info == null || info.getData() == null || info.getData().getMainGuid() == null) {
            WaitDialog.fail(this, "新建稿件失败");
        } else {
            WaitDialog.dismiss();
            List<String> guids = new ArrayList<>();
            guids.add(info.getData().getMainGuid());
            // Adds the new manuscript to this sheet, passing the item guids from the last
            // successful list load.
            addItemApi.addItem(billGuid, guids, billitemGuid_plus);
        }
    }

    /**
     * 保存稿件失败
     */
    @Override
    public void saveManuscriptFail(String msg) {
        WaitDialog.fail(this, msg);
    }

    /**
     * 给串联单添加条目成功
     */
    @Override
    public void addItemSuccess() {
        WaitDialog.dismiss();
        // This activity subscribes to the event too, so posting it also refreshes this screen's
        // list.
        EventBus.getDefault().post(new UpdataVertEvent());
    }

    /**
     * 给串联单添加条目失败
     */
    @Override
    public void addItemFail(String msg) {
        WaitDialog.fail(this, msg);
    }

    StringBuilder billitemGuid_plus;


    /**
     * 引用或者选择审核人的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Quoted manuscripts are added straight to the sheet. The wait dialog is closed in
        // addItemSuccess or turned into a failure in addItemFail.
        if (requestCode == QUOTE_MANUSCRIPT_CODE && resultCode == RESULT_OK && data != null) { //引用
            ArrayList<String> mainGuids = data.getStringArrayListExtra("mainGuids");
            WaitDialog.show(this, "加载中...");
            addItemApi.addItem(billGuid, mainGuids, billitemGuid_plus);
        } else if (requestCode == SHENHEREN_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<MoldInfo> selectedChargers = data.getParcelableArrayListExtra("mold");
            // An empty or null selection clears the chosen reviewer. Otherwise only the first
            // selected person is kept.
            if (selectedChargers == null || selectedChargers.size() == 0) {
                shenherenMoldInfo = null;
                dialog_shenheren.setText("");
            } else {
                shenherenMoldInfo = selectedChargers.get(0);
                dialog_shenheren.setText(selectedChargers.get(0).getName());
            }
        }
    }

    /**
     * 串联单提交/审核 需要先获取审核策略
     */
    @Override
    public void billCensorStrategySuccess(TelevisionBillCensorStrategyInfo info) {
        // Only the first strategy entry is read. A null or empty answer counts as 0, meaning no
        // reviewer needs to be named.
        if (info != null && info.getData() != null && info.getData().size() != 0) {
            censorStategy = info.getData().get(0).getCstIsNominator();
        }else{
            censorStategy = 0;
        }

        if (operateType == 1) { //1是提交
            if (censorStategy == 0) { //提交无需指定审核人
                // With strategy 0, submit goes straight out with an empty reviewer id and name.
                // The wait dialog from operate stays up until success or fail.
                operateApi.submit(billGuid, "", "");
            } else {
                // With any nonzero strategy, the wait dialog is closed before a dialog is opened
                // to let the user pick an optional reviewer.
                WaitDialog.dismiss();
                //提交有审核策略
                FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                    @Override
                    public void onBind(FullScreenDialog dialog, View view) {
                        view.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.view1).setVisibility(View.GONE);  //第一个分割线
                        view.findViewById(R.id.view2).setVisibility(View.VISIBLE);  //第二个分割线

                        // Kept in a field so onActivityResult can show the reviewer picked on the
                        // selection screen.
                        dialog_shenheren = (TextView) view.findViewById(R.id.dialog_shenheren);
                        TextView dialog_shenheren_title = (TextView) view.findViewById(R.id.dialog_shenheren_title);
                        dialog_shenheren_title.setText("审核人(选填):");
                        dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The current choice is sent as "mold" so the selection screen can
                                // show it preselected. The answer comes back under SHENHEREN_CODE.
                                startActivityForResult(new Intent(activity, TelevisionCensorPersonActivity.class).putExtra("privilegeCode", "BILL_AUDIT").putExtra("mainGuid", billGuid)
                                        .putExtra("columnId", billColumnId)
                                        .putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                            }
                        });
                        view.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() { //提交确认按钮
                            @Override
                            public void onClick(View v) {
                                WaitDialog.show(activity, "加载中...");
                                // A reviewer is optional here. Without one, empty strings are sent
                                // for both id and name.
                                operateApi.submit(billGuid, shenherenMoldInfo == null ? "" : shenherenMoldInfo.getId(), shenherenMoldInfo == null ? "" : shenherenMoldInfo.getName());
                            }
                        });
                    }
                }).setCancelButton("取消").setTitle("提交");
            }
        } else if (operateType == 2) { //2是审核
            // Audit always opens its dialog. The reviewer picker is added only when the strategy
            // is nonzero.
            WaitDialog.dismiss();
            FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                @Override
                public void onBind(FullScreenDialog dialog, View view) {
                    view.findViewById(R.id.dialog_l_shenhe).setVisibility(View.VISIBLE);

                    EditText dialog_yijian = (EditText) view.findViewById(R.id.dialog_yijian); ///审核意见

                    TextView dialog_qfmb = (TextView) view.findViewById(R.id.dialog_qfmb); //签发目标
                    dialog_qfmb.setText(Html.fromHtml("<font color='black'>签发目标：</font>"));

                    if (censorStategy != 0) {
                        view.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                        dialog_shenheren = (TextView) view.findViewById(R.id.dialog_shenheren);
                        dialog_shenheren.setOnClickListener(new View.OnClickListener() { //选人
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(new Intent(activity, TelevisionCensorPersonActivity.class).putExtra("privilegeCode", "BILL_AUDIT").putExtra("mainGuid", billGuid)
                                        .putExtra("columnId", billColumnId)
                                        .putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);  //此处mainGuid为billGuid
                            }
                        });
                    }


                    view.findViewById(R.id.dialog_pass).setOnClickListener(new View.OnClickListener() { //审核通过
                        @Override
                        public void onClick(View v) {
                            // Passes with value 2, using the trimmed comment and the optional
                            // reviewer. The dialog closes right after the call, and the outcome
                            // arrives in success or fail.
                            operateApi.censor(billGuid, 2, dialog_yijian.getText().toString().trim(), shenherenMoldInfo == null ? "" : shenherenMoldInfo.getId(), shenherenMoldInfo == null ? "" : shenherenMoldInfo.getName());
                            dialog.doDismiss();
                        }
                    });

                    view.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() { //审核退稿
                        @Override
                        public void onClick(View v) {
                            // Same call as the pass button, but with value 3 to send the sheet
                            // back.
                            operateApi.censor(billGuid, 3, dialog_yijian.getText().toString().trim(), shenherenMoldInfo == null ? "" : shenherenMoldInfo.getId(), shenherenMoldInfo == null ? "" : shenherenMoldInfo.getName());
                            dialog.doDismiss();
                        }
                    });
                }
            }).setCancelButton("取消").setTitle("审核意见");


        }
    }

    /**
     * 获取串联单审核策略失败
     */
    @Override
    public void billCensorStrategyFail(String msg) {
        WaitDialog.fail(this, msg);
    }

    /**
     * Set by each billCensorStrategySuccess. The audit dialog reads it to decide whether to show
     * the reviewer picker.
     */
    private int censorStategy; //是否指定审核人  0不指定  1指定


    /**
     * 执行某些操作成功
     */
    @Override
    public void success(String msg) {
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, msg);
        // Tells subscribers, including this activity, to refresh. The screen then closes.
        EventBus.getDefault().post(new UpdataVertEvent());  //广播
        finish(); //关闭当前页面
    }


    /**
     * 执行某些操作失败
     */
    @Override
    public void fail(String msg) {
        // Unlike success, the screen stays open so the user can try again.
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, msg);
    }


    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 广播接收提交/审核 操作成功刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        // Guarded because this handler may run before onCreate has found the refresh layout.
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }

    /**
     * Persists across submit and audit dialogs within this screen, so a reviewer picked once is
     * reused until onActivityResult replaces or clears it.
     */
    private MoldInfo shenherenMoldInfo; //选择的审核人

    /**
     * Guid of the row being dragged, taken from the snapshot made in onStarDrag.
     */
    private String dragItemGuid; //拖动的itemGuid
    /**
     * Guid of the row the dragged item should now sit in front of. "" means it goes last.
     */
    private String targetItemGuid; //松手的位置的下一条的itemGuid

    /**
     * At drag start this is a snapshot of the order before the drag. onItemMove computes targets
     * against that snapshot, not against the live list.
     */
    ArrayList<String> billItemGuids = new ArrayList<>(); //条目guid顺序列表

    /**
     * 长按开始拖拽
     */
    @Override
    public void onStarDrag(BaseViewHolder viewHolder) {
        // Pull-to-refresh is turned off so a reload cannot replace itemLists while rows are being
        // moved. Confirm and cancel turn it back on.
        refresh.setEnableRefresh(false);
        mHelper.startDrag(viewHolder);
        ll_bottom.setVisibility(View.GONE);
        ll_drag.setVisibility(View.VISIBLE);
        billItemGuids.clear();
        for (TelevisionQueryBillItemInfo.DataBean data : itemLists) {
            billItemGuids.add(data.getBillitemGuid());
        }

        // Example: snapshot [A, B, C, D] and B pressed at position 1. Then dragItemGuid is B and
        // targetItemGuid is C, the row below.
        dragItemGuid = billItemGuids.get(viewHolder.getItemPosition());
        targetItemGuid = viewHolder.getItemPosition() == billItemGuids.size() - 1 ? "" : billItemGuids.get(viewHolder.getItemPosition() + 1);


    }

    /**
     * 拖拽交换位置
     */
    @Override
    public void onItemMove(int starPos, int endPos) {
        // The live list is reordered to match the moved row, while billItemGuids keeps the
        // original order for the target lookup below.
        TelevisionQueryBillItemInfo.DataBean data = itemLists.remove(starPos);
        itemLists.add(endPos, data);
        itemAdapter.notifyItemMoved(starPos, endPos);
        // Continuing the example [A, B, C, D] with B dragged: endPos 3 is the last slot, so the
        // target is "" and B goes to the end.
        if (endPos == billItemGuids.size() - 1) {
            targetItemGuid = "";
        } else if (endPos > billItemGuids.indexOf(dragItemGuid)) {
            targetItemGuid = billItemGuids.get(endPos + 1);
        } else {
            // Moving up, to endPos 0, puts B in front of the row that held that slot in the
            // snapshot, here A.
            targetItemGuid = billItemGuids.get(endPos);
        }

    }

    /**
     * 调整成功
     */
    @Override
    public void adjust(String msg) {
        ToastUtils.showToast(this, msg);
        // A successful adjustment reloads the list, so the rows show the order stored on the
        // server.
        refresh.autoRefresh();
    }
}
