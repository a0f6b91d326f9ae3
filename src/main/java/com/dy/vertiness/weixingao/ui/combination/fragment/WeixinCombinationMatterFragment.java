/*
 * Shows the creator, status and creation time of a combination and the list of manuscripts linked
 * to it. It offers two ways to add a manuscript. New saves an empty manuscript, locks it, adds it
 * to the combination and opens the editor. Quote opens a picker, fetches the chosen manuscript's
 * detail and adds it to the combination. init is deferred in pendingLoads until the views exist,
 * as in the info tab. The fragment is the callback for all four API objects, so the save, detail,
 * add and failure results all arrive in the listener methods at the end. Those methods close the
 * WaitDialog opened by the button handlers.
 */
package com.dy.vertiness.weixingao.ui.combination.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.weixingao.ui.combination.activity.WeixinCombinationActivity;
import com.dy.vertiness.weixingao.ui.combination.adapter.WeixinCombinationMatterAdapter;
import com.dy.vertiness.weixingao.ui.combination.api.WeixinCombinationOperateApi;
import com.dy.vertiness.weixingao.ui.combination.info.WeixinCombinationAddReq;
import com.dy.vertiness.weixingao.ui.combination.info.WeixinCombinationDetailInfo;
import com.dy.vertiness.weixingao.ui.modify.activity.WeixinModifyActivity;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinDetailApi;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinOperateApi;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinSaveApi;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinDetailInfo;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinSaveInfo;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinSaveReq;
import com.dy.vertiness.weixingao.ui.modify.listener.WeixinDetailListener;
import com.dy.vertiness.weixingao.ui.modify.listener.WeixinSaveListener;
import com.dy.vertiness.weixingao.ui.yinyong.activity.WeixinyingyongActivity;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
import com.google.gson.Gson;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WeixinCombinationMatterFragment extends BaseFragment implements View.OnClickListener, WeixinDetailListener, BasicListener, WeixinSaveListener {

    /**
     * 引用稿件
     */
    private final int YINYONG_CODE = 111;

    WeixinCombinationActivity activity;
    private ImageView cimge;
    private TextView tv_time, tv_statu, tv_person;
    WeixinCombinationMatterAdapter adapter;
    /**
     * init clears and refills this list, then calls notifyDataSetChanged on the adapter that was
     * built with it.
     */
    private List<WeixinCombinationDetailInfo.DataBean.RelationListBean> items = new ArrayList<>();
    private SwipeRecyclerView srv;
    private LinearLayout nodata, bottom;
    private TextView xinjian, yinyong;
    private TextView gaojianinfo;
    private boolean isCreate;
    WeixinDetailApi detailApi;
    WeixinOperateApi weixinOperateApi;
    WeixinCombinationOperateApi operateApi;
    WeixinSaveApi saveApi;
    /**
     * Stays null until setOnClickInfoListener is called; clicks on gaojianinfo do nothing before
     * then.
     */
    private OnClickInfoListener onClickInfoListener;

    public interface OnClickInfoListener {
        void onClickInfo();
    }


    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_combinationmatter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = (WeixinCombinationActivity) mActivity;
        // Each API receives this fragment as its listener, so the fragment must be created as the
        // callback target before any button can fire a request.
        detailApi = new WeixinDetailApi(this);
        weixinOperateApi = new WeixinOperateApi(this);
        operateApi = new WeixinCombinationOperateApi(this);
        saveApi = new WeixinSaveApi(this);
        cimge = view.findViewById(R.id.cimge);
        tv_time = view.findViewById(R.id.tv_time);
        tv_statu = view.findViewById(R.id.tv_statu);
        tv_person = view.findViewById(R.id.tv_person);
        gaojianinfo = view.findViewById(R.id.gaojianinfo);
        gaojianinfo.setOnClickListener(this::onClick);

        srv = view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new WeixinCombinationMatterAdapter(mActivity, items);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<WeixinCombinationDetailInfo.DataBean.RelationListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, WeixinCombinationDetailInfo.DataBean.RelationListBean bean, int position) {
                // Opening a manuscript for editing needs wcIsDeleted to be 1 and the row to have a
                // manuscript; the editor gets its mainGuid and the combination flag.
                if (activity.wcIsDeleted == 1)
                    if (bean.getWechatManuscript() != null)
                        startActivity(new Intent(mActivity, WeixinModifyActivity.class).putExtra("combination",true).putExtra("guid",bean.getWechatManuscript().getMainGuid()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, WeixinCombinationDetailInfo.DataBean.RelationListBean bean, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        srv.setAdapter(adapter);
        nodata = view.findViewById(R.id.nodata);
        bottom = view.findViewById(R.id.bottom);
        xinjian = view.findViewById(R.id.xinjian);
        yinyong = view.findViewById(R.id.yinyong);
        xinjian.setOnClickListener(this);
        yinyong.setOnClickListener(this);
        // As in the info tab, isCreate is set before the queue runs, so the queued init calls run
        // directly instead of re-queuing during iteration.
        isCreate = true;
        for (Runnable pendingLoad : pendingLoads) {
            pendingLoad.run();
        }
        pendingLoads.clear();
    }

    private final List<Runnable> pendingLoads = new ArrayList<>();

    public void init(WeixinCombinationDetailInfo info) {
        // Same deferral as the info tab: queued until the views exist.
        if (!isCreate) {
            pendingLoads.add(() -> init(info));
            return;
        }
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed())
            return;
        // The bottom bar with the new and quote buttons is hidden when wcIsDeleted is 0, and
        // nothing here shows it again.
        if (activity.wcIsDeleted == 0)
            bottom.setVisibility(View.GONE);

        if (info != null && info.getData() != null) {
            if (info.getData().getCtCreateUserName() != null) {
                tv_person.setText(info.getData().getCtCreateUserName());
                cimge.setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(info.getData().getCtCreateUserName()),
                        AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
            }
            // Status values 0 to 3 each set their own text, text colour and background; any other
            // value leaves the previous status view unchanged.
            if (info.getData().getWcStatus() == 0) {
                tv_statu.setText("待提交");
                tv_statu.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript0));
                tv_statu.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript0_bg));
            } else if (info.getData().getWcStatus() == 1) {
                tv_statu.setText("待审核");
                tv_statu.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript1));
                tv_statu.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript1_bg));
            } else if (info.getData().getWcStatus() == 2) {
                tv_statu.setText("已通过");
                tv_statu.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript2));
                tv_statu.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript2_bg));
            } else if (info.getData().getWcStatus() == 3) {
                tv_statu.setText("未通过");
                tv_statu.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3));
                tv_statu.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3_bg));
            }
            tv_time.setText(TimeDiffUtils.getTime(info.getData().getCtCreateTime()));
        }
        // A single relation with no manuscript or an empty manuscript mainGuid counts as no data. Items are
        // replaced only on the shown branch; otherwise the old items stay in the adapter and the
        // list is just hidden.
        if (info != null && info.getData() != null && info.getData().getRelationList() != null && info.getData().getRelationList().size() != 0 && !(info.getData().getRelationList().size() == 1 && (info.getData().getRelationList().get(0).getWechatManuscript() == null || TextUtils.isEmpty(info.getData().getRelationList().get(0).getWechatManuscript().getMainGuid())))) {
            // For example, two relations whose first has no manuscript still pass the check and
            // are shown; only a list of exactly one unusable relation counts as empty.
            items.clear();
            items.addAll(info.getData().getRelationList());
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.xinjian) {
            // The dialog stays open until saveSuccess or saveFail, or until the later add reports
            // through success or fail.
            WaitDialog.show(activity, "加载中...");
            // Every text field is sent empty and only isAuto is set, so the saved manuscript
            // starts blank.
            WeixinSaveReq req = new WeixinSaveReq();
            req.setIsAuto("1");
            req.setWcGuid("");
            req.setMainSources("");
            req.setWcH5Content("");
            req.setWcNickname("");
            req.setMainTextContent("");
            req.setMainColumnName("");
            req.setWcLowImage("");
            req.setMainGuid("");
            req.setMainSummary("");
            req.setMainFolderName("");
            req.setWcSourceUrl("");
            saveApi.save(req);
        } else if (id == R.id.yinyong) {
            startActivityForResult(new Intent(mActivity, WeixinyingyongActivity.class), YINYONG_CODE);
        } else if (id == R.id.gaojianinfo) {
            // Passes the info click to the host through the registered listener.
            if (onClickInfoListener != null)
                onClickInfoListener.onClickInfo();
        }
    }

    /**
     * 主体信息
     */
    public void setOnClickInfoListener(OnClickInfoListener onClickInfoListener) {
        this.onClickInfoListener = onClickInfoListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty or missing guid does nothing and shows no dialog.
        if (requestCode == YINYONG_CODE && resultCode == Activity.RESULT_OK && data != null) {
            String guid = data.getStringExtra("guid");
            if (!TextUtils.isEmpty(guid)) {
                WaitDialog.show(activity, "加载中...");
                detailApi.detail(guid);
            }
        }
    }

    @Override
    public void detailSuccess(WeixinDetailInfo info) {
        // A detail without a wcGuid is reported as a quote failure, and the dialog is closed
        // through fail.
        if (info != null && info.getData() != null && info.getData().getWcGuid() != null) {
            WeixinCombinationAddReq req = new WeixinCombinationAddReq();
            req.setWcCtGuid(activity.ctGuid);
            req.setWcGuid(info.getData().getWcGuid());
            // The new relation is placed one past the activity's wcCtrOrder, so an order of 3
            // sends 4. This fragment does not change wcCtrOrder itself.
            int order = activity.wcCtrOrder + 1;
            req.setWcCtrOrder(order);
            operateApi.add(req);
        } else {
            WaitDialog.fail(activity, "引用失败");
        }
    }

    @Override
    public void detailFrail(String message) {
        // The server message is not shown; a fixed quote-failed text is used instead.
        WaitDialog.fail(activity, "引用失败");
    }

    @Override
    public void success(String message) {
        // The UpdataVertEvent is posted before the dialog closes, so subscribers can reload the
        // combination after a successful add.
        EventBus.getDefault().post(new UpdataVertEvent());
        WaitDialog.success(activity, message);
    }

    @Override
    public void fail(String message) {
        WaitDialog.fail(activity, message);
    }

    @Override
    public void saveSuccess(WeixinSaveInfo info) {
        if (info != null && info.getData() != null && info.getData().getWcGuid() != null) {
            // Both lock calls use the new manuscript's mainGuid. The first sends the user's
            // privilege list as JSON and the second passes true; both are issued before the
            // manuscript is added to the combination.
            weixinOperateApi.lockOrUnlock(info.getData().getMainGuid(), new Gson().toJson(WeixinDataUtil.getPrivilegeList()), false);
            weixinOperateApi.lockOrUnlock(info.getData().getMainGuid(), true, false);
            WeixinCombinationAddReq req = new WeixinCombinationAddReq();
            req.setWcCtGuid(activity.ctGuid);
            req.setWcGuid(info.getData().getWcGuid());
            int order = activity.wcCtrOrder + 1;
            req.setWcCtrOrder(order);
            operateApi.add(req);
            // The editor opens right after the add request is issued, without waiting for its
            // success or fail callback.
            startActivity(new Intent(mActivity, WeixinModifyActivity.class).putExtra("guid", info.getData().getMainGuid()).putExtra("combination",true));
        } else {
            WaitDialog.fail(activity, "新建失败");
        }
    }

    @Override
    public void saveFail(String message) {
        // As with quoting, the server message is replaced by a fixed create-failed text.
        WaitDialog.fail(activity, "新建失败");
    }

}
