/*
 * Screen for creating or editing an announcement, either blank or filled from a detail request. If
 * a "cpmId" extra is present, details are fetched and stored in the public fields before the two
 * tab fragments (editor and info) are built; otherwise the fragments are built at once. The popup
 * menu starts a save or publish. operate reads the editor HTML, validates it, and sends a create
 * or PUT request. saveOeUpdateSuccess then reads the shared mTYPE: a save posts a refresh event
 * and closes, while a publish first records the returned id and guid and then calls the publish
 * API, whose success callback posts the event and closes.
 */
package com.dy.vertiness.tonglian3.ui.create.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.alnelix.bizbase.utils.Html2TextUtil;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.summernote.SummerEdit;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.tonglian3.main.event.UpdateGonggaoEvent3;
import com.dy.vertiness.tonglian3.ui.create.api.GonggaoDetailApi3;
import com.dy.vertiness.tonglian3.ui.create.api.OperateContributionsApi3;
import com.dy.vertiness.tonglian3.ui.create.api.SaveGonggaoApi3;
import com.dy.vertiness.tonglian3.ui.create.fragment.GonggaoEditFragment3;
import com.dy.vertiness.tonglian3.ui.create.fragment.GonggaoInfoFragment3;
import com.dy.vertiness.tonglian3.ui.create.info.GonggaoDetailInfo3;
import com.dy.vertiness.tonglian3.ui.create.info.GonggaoSaveInfo3;
import com.dy.vertiness.tonglian3.ui.create.info.GonggaoSaveReq3;
import com.dy.vertiness.tonglian3.ui.create.listener.GonggaoDetailListener3;
import com.dy.vertiness.tonglian3.ui.create.listener.SaveGongaoListener3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.greenrobot.eventbus.EventBus;

public class GonggaoCreateActivity3 extends BaseActivity implements View.OnClickListener, GonggaoDetailListener3, BasicListener, SaveGongaoListener3 {

    ImageView back;
    SlidingTabLayout tab;
    ImageView more;
    /**
     * Kept so onClick can dismiss the menu after any item or button is tapped.
     */
    private PopupWindow popu;
    ViewPager viewPager;
    private List<Fragment> fragments;
    private BaseViewPagerAdapter pagerAdapter;
    public GonggaoEditFragment3 editFragment;
    public GonggaoInfoFragment3 infoFragment;
    GonggaoCreateActivity3 activity;
    GonggaoDetailApi3 mGonggaoDetailApi;//公告详情
    OperateContributionsApi3 mOperateContributionsApi;//投稿操作
    SaveGonggaoApi3 mSaveGonggaoApi;//公告保存

    /**
     * -1 means a new announcement; any other value makes operate send the id and use the PUT
     * request.
     */
    public long cpmId;//详情id
    public String cpmGuid;//详情guid
    public String cpmHeader; //标题
    public String cmcH5Content; //正文
    public String cpmUserOrganizationId;//机构id
    public String cpmUserOrganizationName;//机构名称
    public String cpmCreateUserId;//创建人id
    public String cpmCreateUserName;//创建人名称
    public String cpmCreateUserPhone;//创建人电话

    /**
     * These four lists stay null until detailSuccess fills them; operate sends an empty list in
     * place of any that are null.
     */
    public List<GonggaoDetailInfo3.DataBean.PhotographUserListBean> mPhotographUserListBeans;//摄影人员
    public List<GonggaoDetailInfo3.DataBean.CommunicationsScopeListBean> mCommunicationsScopeListBeans;
    public List<GonggaoDetailInfo3.DataBean.RecordvideoUserListBean> mRecordvideoUserListBeans;
    public List<GonggaoDetailInfo3.DataBean.ReporterUserListBean> mReporterUserListBeans;

    /**
     * Set in operate and read later in saveOeUpdateSuccess to decide between finishing and
     * publishing; starting another operate before the response arrives overwrites it.
     */
    private OPERATE_TYPE mTYPE;//操作状态
    boolean isPublish;//是否发布

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_main2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        tab = (SlidingTabLayout) findViewById(R.id.tab_layout);
        more = (ImageView) findViewById(R.id.more);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.vp);

        //接口
        mGonggaoDetailApi = new GonggaoDetailApi3(this);
        mOperateContributionsApi = new OperateContributionsApi3(this);
        mSaveGonggaoApi = new SaveGonggaoApi3(this);

        // getLongExtra falls back to -1 when the extra is missing, which selects the create path
        // in initData.
        if (getIntent() != null) {
            //详情id
            cpmId = getIntent().getLongExtra("cpmId", -1);
        }
        initData();
    }

    //初始化数据
    private void initData() {
        // With an id, the fragments are built only in detailSuccess, so editFragment and
        // infoFragment stay null until the detail response arrives.
        if (cpmId != -1) {//有数据
            //数据回显
            //获取详情
            WaitDialog.show(this, "加载详情...");
            mGonggaoDetailApi.detail(cpmId);
        } else {
            //无需数据
            initFragment();
        }
    }

    //初始化fragment
    private void initFragment() {
        // The fragment order fixes the tabs: index 0 is the editor ("正文") and index 1 is the info
        // page ("信息"). The titles array must have the same length and order.
        editFragment = new GonggaoEditFragment3();
        infoFragment = new GonggaoInfoFragment3();
        fragments = new ArrayList<>();
        fragments.add(editFragment);
        fragments.add(infoFragment);
        String[] strings = new String[]{"正文", "信息"};
        pagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, strings);
        viewPager.setAdapter(pagerAdapter);
        tab.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        // Any tap first closes an open menu, so picking save or publish also dismisses it.
        if (popu != null && popu.isShowing()) {
            popu.dismiss();
        }
        int id = v.getId();
        if (id == R.id.back) {//返回
            finish();
        } else if (id == R.id.more) {//更多
            //隐藏软键盘,判断隐藏
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView()
                        .getWindowToken(), 0);
            }
            showPopu();
        } else if (id == R.id.t_baocun) {//保存
            // operate dereferences editFragment, so it must only run once the fragments exist.
            operate(OPERATE_TYPE.SAVE);
        } else if (id == R.id.t_fabu) {//发布
            operate(OPERATE_TYPE.FABU);
        }
    }

    /**
     * 保存或发布操作
     *
     * @param type
     */
    private void operate(OPERATE_TYPE type) {
        // Stored before the asynchronous HTML callback because the result handler needs it after
        // the request returns.
        this.mTYPE = type;
        // The HTML arrives through a callback, so validation and sending both happen inside it
        // rather than in operate itself.
        editFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
            @Override
            public void getHtml(String htmltext) {
                // A title is required for both save and publish.
                if (TextUtil.isEmpty(editFragment.biaoti.getText().toString().trim())) {
                    ToastUtils.showToastInCenter(activity, "请输入标题");
                    return;
                }
                if (mTYPE == OPERATE_TYPE.FABU) {
                    // An editor with no content still yields "<p><br></p>" or "&nbsp;". For
                    // example, "<p><br></p>&nbsp;" strips to "" and is rejected.
                    if (TextUtils.isEmpty(htmltext) || TextUtils.isEmpty(htmltext.replace("<p><br></p>", "").replace("&nbsp;", "").trim())) {
                        ToastUtils.showToastInCenter(activity, "请输入正文内容");
                        return;
                    }
                    // Only publishing needs a non-empty supply scope; saving a draft accepts an
                    // empty or null list.
                    if (mCommunicationsScopeListBeans == null || mCommunicationsScopeListBeans.size() == 0) {
                        ToastUtils.showToastInCenter(activity, "供稿范围不能为空");
                        return;
                    }
                }

                GonggaoSaveReq3 req = new GonggaoSaveReq3();
                // A new announcement omits the id, and the guid below is sent as an empty string.
                if (cpmId != -1) {
                    req.setCpmId(cpmId);
                }
                req.setCpmHeader(editFragment.biaoti.getText().toString().trim());
                req.setCpmGuid(cpmGuid != null ? cpmGuid : "");
                // The same HTML is sent twice: as plain text stripped by Html2TextUtil and as raw
                // HTML.
                req.setCmcContent(Html2TextUtil.StripHT(htmltext));
                req.setCmcH5Content(htmltext);
                req.setCpmCreateUserPhone(infoFragment.ed_phone.getText().toString().trim());
                req.setCommunicationsScopeList(mCommunicationsScopeListBeans == null ? new ArrayList<>() : mCommunicationsScopeListBeans);
                // The organization scope list is always sent empty from this screen.
                req.setCommunicationsOrgScopeList(new ArrayList<>());
                req.setRecordvideoUserList(mRecordvideoUserListBeans == null ? new ArrayList<>() : mRecordvideoUserListBeans);
                req.setReporterUserList(mReporterUserListBeans == null ? new ArrayList<>() : mReporterUserListBeans);
                req.setPhotographUserList(mPhotographUserListBeans == null ? new ArrayList<>() : mPhotographUserListBeans);
                // The organization name comes from TLDataUtil3.getUserTree(), not from the
                // cpmUserOrganizationName loaded by detailSuccess.
                req.setCpmUserOrganizationName(TLDataUtil3.getUserTree());

                WaitDialog.show(activity, "发送请求...");
                //保存
                if (cpmId != -1) {
                    mSaveGonggaoApi.saveGonggaoPUT(req);
                } else {
                    mSaveGonggaoApi.saveGonggao(req);
                }

            }
        });
    }

    /**
     * 显示操作菜单
     */
    private void showPopu() {
        View popuView = View.inflate(this, R.layout.v_popumenu_tonglian3, null);
        TextView bianji = (TextView) popuView.findViewById(R.id.t_bianji);
        TextView baocun = (TextView) popuView.findViewById(R.id.t_baocun);
        TextView shanchu = (TextView) popuView.findViewById(R.id.t_shanchu);
        TextView fabu = (TextView) popuView.findViewById(R.id.t_fabu);
        TextView cehui = (TextView) popuView.findViewById(R.id.t_cehui);
        TextView huifu = (TextView) popuView.findViewById(R.id.t_huifu);

        bianji.setOnClickListener(this);
        baocun.setOnClickListener(this);
        shanchu.setOnClickListener(this);
        fabu.setOnClickListener(this);
        cehui.setOnClickListener(this);
        huifu.setOnClickListener(this);
        // Save and publish are set visible only when the privilege list contains this key;
        // otherwise they keep the layout's visibility.
        if (TLDataUtil3.getPrivilegeList().contains("PID_TongL_editgong")) {
            baocun.setVisibility(View.VISIBLE);
            fabu.setVisibility(View.VISIBLE);
        }
        popu = PopupWindowUtil.showPopuDown(this, popuView, more);
    }

    @Override
    public void detailSuccess(GonggaoDetailInfo3 info) {
        // If the response or its data is null, the fields keep their defaults but the fragments
        // are still built, so the screen opens empty instead of closing.
        if (info != null && info.getData() != null) {
            this.cpmGuid = info.getData().getCpmGuid();
            this.cpmHeader = info.getData().getCpmHeader();
            this.cmcH5Content = info.getData().getCmcH5Content();
            this.cpmUserOrganizationId = info.getData().getCpmUserOrganizationId();
            this.cpmUserOrganizationName = info.getData().getCpmUserOrganizationName();
            this.cpmCreateUserId = info.getData().getCpmCreateUserId();
            this.cpmCreateUserName = info.getData().getCpmCreateUserName();
            this.cpmCreateUserPhone = info.getData().getCpmCreateUserPhone();

            mPhotographUserListBeans = info.getData().getPhotographUserList();
            mCommunicationsScopeListBeans = info.getData().getCommunicationsScopeList();
            mRecordvideoUserListBeans = info.getData().getRecordvideoUserList();
            mReporterUserListBeans = info.getData().getReporterUserList();
        }
        // Fragments are created only after the detail fields have been stored.
        initFragment();
        WaitDialog.dismiss(500);
    }

    @Override
    public void detailFail(String msg) {
        // On failure the screen closes, because no fragments were built and there is nothing to
        // edit.
        WaitDialog.dismiss(500);
        ToastUtils.showToastInCenter(this, msg);
        finish();
    }

    @Override
    public void success(String msg) {
        // Posting UpdateGonggaoEvent3 lets subscribers reload the announcement list before this
        // screen finishes.
        WaitDialog.success(activity, msg);
        //通知刷新公告列表
        EventBus.getDefault().post(new UpdateGonggaoEvent3());
        finish();
    }

    @Override
    public void fail(String msg) {
        WaitDialog.fail(activity, msg);
    }

    @Override
    public void saveOeUpdateSuccess(GonggaoSaveInfo3 info) {
        // A plain save ends here. A publish must save first so the server returns the id and guid
        // that publish needs. For example, a new announcement with cpmId -1 is created, the
        // response supplies the guid, and then publish(guid) is called.
        if (mTYPE == OPERATE_TYPE.SAVE) {
            WaitDialog.success(activity, "保存成功");
            //通知刷新公告列表
            EventBus.getDefault().post(new UpdateGonggaoEvent3());
            finish();
        } else {
            // If the response has no data, publish falls back to the cpmGuid held before the save.
            if (info != null && info.getData() != null) {
                this.cpmId = info.getData().getCpmId();
                this.cpmGuid = info.getData().getCpmGuid();
            }
            //发布操作
            mOperateContributionsApi.publish(cpmGuid);
        }
    }

    @Override
    public void saveOeUpdateFail(String msg) {
        // The wait dialog shows the failure, but the activity stays open so the user can retry.
        WaitDialog.fail(activity, msg);
    }

    /**
     * SAVE stops after the save request, while FABU saves and then calls publish with the
     * resulting guid.
     */
    private enum OPERATE_TYPE {
        SAVE,//保存
        FABU//发布
    }

}
