/*
 * Creates a new commissioned piece or edits an existing one, depending on whether a "camId" extra
 * was passed in. In edit mode the detail request runs first, and the editor and info fragments are
 * only built once it answers; in create mode they are built at once. Save and publish are started
 * from the popup menu. Both check the fields inside the editor's asynchronous HTML callback, then
 * send either an update or a create request. A publish also waits for the save to succeed, checks
 * the deadline, and only then calls publish. A final success posts UpdateYuegaoEvent3 and closes
 * the screen.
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
import com.dy.vertiness.tonglian3.main.event.UpdateYuegaoEvent3;
import com.dy.vertiness.tonglian3.ui.create.api.DetailAppointmanuscriptApi3;
import com.dy.vertiness.tonglian3.ui.create.api.OperateAppointmentApi3;
import com.dy.vertiness.tonglian3.ui.create.api.SaveYuegaoApi3;
import com.dy.vertiness.tonglian3.ui.create.fragment.YuegaoEditFragment3;
import com.dy.vertiness.tonglian3.ui.create.fragment.YuegaoInfoFragment3;
import com.dy.vertiness.tonglian3.ui.create.info.DetailAppointmanuscriptInfo3;
import com.dy.vertiness.tonglian3.ui.create.info.YuegaoSaveInfo3;
import com.dy.vertiness.tonglian3.ui.create.info.YuegaoSaveReq3;
import com.dy.vertiness.tonglian3.ui.create.listener.DetailAppointmanuscriptListener3;
import com.dy.vertiness.tonglian3.ui.create.listener.SaveYuegaoListener3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;
import com.flyco.tablayout.SlidingTabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * @create YuegaoCreateActivity
 * @Describe 创建或编辑约稿
 */
public class YuegaoCreateActivity3 extends BaseActivity implements View.OnClickListener, DetailAppointmanuscriptListener3, BasicListener, SaveYuegaoListener3 {
    /**
     * Each API is built in onCreate with this activity as its listener, so results come back
     * through the detail, save and BasicListener callbacks below.
     */
    DetailAppointmanuscriptApi3 detailAppointmanuscriptApi;
    OperateAppointmentApi3 mOperateAppointmentApi;
    SaveYuegaoApi3 mSaveOeUpdateYuegaoApi;

    /**
     * Id of the record being edited, where -1 means create mode. The save response replaces it
     * before a publish, so a newly created record can be published by its id.
     */
    public long camId;

    /**
     * Only detailAppointmanuscriptSuccess fills these, so in create mode they stay null. camGuid
     * is sent as "" when null, while camColumnId and camColumnName are sent as they are.
     */
    public String
            camColumnId,//栏目ID（前台展示页标题下方、当前页标题所在栏目）
            camColumnName,//栏目名称（前台展示页标题下方、当前页标题所在栏目）
            camCreateUserId,//创建人ID
            camCreateUserName,//创建人名称
            camCreateUserPhone,//创建人电话
            camGuid,//约稿guid
            camHeader,//约稿标题
            camUserOrganizationId,//作者部门ID
            camUserOrganizationName,//作者部门名称
            camFinalDeadline,//约稿最后期限
            camFileType,//前端用传过来的多选
            cmcContent,// 内容（编辑文章正文）
            cmcH5Content;// H5内容（编辑文章正文）
    /**
     * Copied from the detail response, but nothing else in this class reads them.
     */
    private int
            camDeleted,//是否删除（0：未删除  1：已删除）
            camStatus;//采集:1;显示:2;隐藏:3;草稿:4
    /**
     * Both lists are sent with every save, and a publish needs mScopeListBeans to be non-empty.
     * They are public, so code outside this class can read or change them.
     */
    public ArrayList<DetailAppointmanuscriptInfo3.DataBean.CommunicationsScopeListBean> mScopeListBeans = new ArrayList<>();//稿件栏目集合
    public ArrayList<DetailAppointmanuscriptInfo3.DataBean.CamRelationUserListBean> mUserListBeans = new ArrayList<>();//约稿记者部门集合

    //SAVE:保存 FABU:发布
    private enum OPERATE_TYPE {
        SAVE, FABU
    }

    /**
     * Set at the start of each save or publish. The save callback reads it to decide between
     * finishing the screen and going on to publish.
     */
    private OPERATE_TYPE mTYPE;

    /**
     * Lets the anonymous getHtml listener reach the activity, since this inside it means the
     * listener.
     */
    YuegaoCreateActivity3 activity;

    ImageView back, more;
    public YuegaoEditFragment3 editFragment;
    public YuegaoInfoFragment3 infoFragment;
    SlidingTabLayout tab;
    ViewPager viewPager;

    /**
     * Kept so onClick can dismiss the popup before handling any click, including clicks on the
     * popup's own items.
     */
    private PopupWindow popu;
    private List<Fragment> fragments;//fragment列表
    private BaseViewPagerAdapter pagerAdapter;  //viewPager适配器

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_main2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        tab = findViewById(R.id.tab_layout);
        more = findViewById(R.id.more);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(this);
        viewPager = findViewById(R.id.vp);
        detailAppointmanuscriptApi = new DetailAppointmanuscriptApi3(this);
        mOperateAppointmentApi = new OperateAppointmentApi3(this);
        mSaveOeUpdateYuegaoApi = new SaveYuegaoApi3(this);
        if (getIntent() != null) {
            // getLongExtra falls back to -1 when the extra is missing, the same value that marks
            // create mode.
            camId = getIntent().getLongExtra("camId", -1);//编辑的时候才有
        }
        initData();
    }

    /**
     * 获取数据
     */
    private void initData() {
        // In edit mode, initFragment runs from the detail callbacks, so the loaded fields and
        // lists are already set when the fragments are created.
        if (camId != -1) {
            WaitDialog.show(this, "加载详情...");
            detailAppointmanuscriptApi.detailAppointmanuscript(camId);
        } else {
            initFragment();
        }
    }

    /**
     * The titles array must stay in the same order as the fragments list: the editor is index 0
     * ("正文") and the info page is index 1 ("信息").
     */
    private void initFragment() {
        editFragment = new YuegaoEditFragment3();
        infoFragment = new YuegaoInfoFragment3();
        fragments = new ArrayList<>();
        fragments.add(editFragment);
        fragments.add(infoFragment);

        String[] titles = {"正文", "信息"};
        pagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tab.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        if (popu != null && popu.isShowing()) {
            popu.dismiss();
        }
        int i = v.getId();
        // The popup items share this listener. t_bianji, t_shanchu, t_cehui and t_huifu have no
        // branch here, so clicking them only closes the popup.
        if (i == R.id.back) {
            finish();
        } else if (i == R.id.more) {
            //强制隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Using the decor view's window token closes the keyboard whichever field
                // currently has focus.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            showPopu();
        } else if (i == R.id.t_baocun) {
            opertate(OPERATE_TYPE.SAVE);
        } else if (i == R.id.t_fabu) {
            opertate(OPERATE_TYPE.FABU);
        }
    }


    /**
     * 保存或者发布
     */
    private void opertate(OPERATE_TYPE type) {
        // mTYPE is stored before the asynchronous call because the body HTML, and so every check
        // and the request itself, only exist inside the callback.
        mTYPE = type;
        //必填项：标题；发布时还需正文内容、截止时间和约稿范围
        editFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
            @Override
            public void getHtml(String s) {
                // A title is required for both save and publish; a draft save skips the other
                // checks.
                if (TextUtil.isEmpty(editFragment.biaoti.getText().toString().trim())) {
                    ToastUtils.showToastInCenter(activity, "请输入标题");
                    return;
                }
                if (mTYPE == OPERATE_TYPE.FABU) {
                    // Blank editor markup is stripped before the empty check, so a body of only
                    // "<p><br></p>&nbsp; " reduces to "" and is rejected.
                    if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.replace("<p><br></p>", "").replace("&nbsp;", "").trim())) {
                        ToastUtils.showToastInCenter(activity, "请输入正文内容");
                        return;
                    }
                    // After the body check, publishing also needs a deadline and at least one
                    // scope entry.
                    if (TextUtil.isEmpty(infoFragment.tv_deadtime.getText().toString().trim())) {
                        ToastUtils.showToastInCenter(activity, "请选择截止时间");
                        return;
                    } else if (activity.mScopeListBeans == null || activity.mScopeListBeans.size() == 0) {
                        ToastUtils.showToastInCenter(activity, "请选择约稿范围");
                        return;
                    }
                }
                YuegaoSaveReq3 yuegaoEditReq = new YuegaoSaveReq3();
                // An empty string stands for "no guid" when creating.
                yuegaoEditReq.setCamGuid(camGuid != null ? camGuid : "");
                yuegaoEditReq.setCamHeader(editFragment.biaoti.getText().toString().trim());
                // The request carries a plain-text copy and the raw editor HTML as two separate
                // fields.
                yuegaoEditReq.setCmcContent(Html2TextUtil.StripHT(s));//去除所有的html和空格，换行
                yuegaoEditReq.setCmcH5Content(s);
                // camId is only set when editing, so a create request keeps the request object's
                // default.
                if (camId != -1) {
                    yuegaoEditReq.setCamId(camId);
                }
                if (!TextUtil.isEmpty(infoFragment.tv_deadtime.getText().toString().trim())) {
                    // The deadline text is shown to the minute; appending ":00" gives the
                    // yyyy-MM-dd HH:mm:ss form that saveOeUpdateSuccess also parses.
                    yuegaoEditReq.setCamFinalDeadline(infoFragment.tv_deadtime.getText().toString().trim() + ":00");
                }
                yuegaoEditReq.setCamCreateUserPhone(infoFragment.ed_phone.getText().toString());
                // The null checks send an empty list instead of null, although both fields are
                // initialised at declaration.
                yuegaoEditReq.setCommunicationsScopeList(mScopeListBeans == null ? new ArrayList<DetailAppointmanuscriptInfo3.DataBean.CommunicationsScopeListBean>() : mScopeListBeans);
                yuegaoEditReq.setCamRelationUserList(mUserListBeans == null ? new ArrayList<DetailAppointmanuscriptInfo3.DataBean.CamRelationUserListBean>() : mUserListBeans);

                //栏目
                yuegaoEditReq.setCamColumnId(camColumnId);
                yuegaoEditReq.setCamColumnName(camColumnName);
                //作者部门
                yuegaoEditReq.setCamUserOrganizationName(TLDataUtil3.getUserTree());
                //勾选的稿件类型拼接
                StringBuilder builder = new StringBuilder();
                if (infoFragment.checkTxt.isChecked()) {
                    builder.append("1,");
                }
                if (infoFragment.checkPic.isChecked()) {
                    builder.append("2,");
                }
                if (infoFragment.checkVid.isChecked()) {
                    builder.append("3,");
                }
                yuegaoEditReq.setCamFileType(builder.toString());

                // The wait dialog stays up until a save callback closes it, or for a publish until
                // the publish result arrives.
                WaitDialog.show(activity, "发送请求...");
                // An existing record is sent with saveYuegaoPUT and a new one with saveYuegao.
                // Both answer through saveOeUpdateSuccess or saveOeUpdateFail.
                if (camId != -1)
                    mSaveOeUpdateYuegaoApi.saveYuegaoPUT(yuegaoEditReq);
                else
                    mSaveOeUpdateYuegaoApi.saveYuegao(yuegaoEditReq);
            }
        });
    }

    /**
     * 右上角弹出更多操作
     */
    private void showPopu() {
        // The menu view is inflated again on every open, and all six items go to onClick.
        View view = View.inflate(this, R.layout.v_popumenu_tonglian3, null);
        TextView t_bianji = view.findViewById(R.id.t_bianji);
        TextView t_baocun = view.findViewById(R.id.t_baocun);
        TextView t_shanchu = view.findViewById(R.id.t_shanchu);
        TextView t_fabu = view.findViewById(R.id.t_fabu);
        TextView t_cehui = view.findViewById(R.id.t_cehui);
        TextView t_huifu = view.findViewById(R.id.t_huifu);


        t_bianji.setOnClickListener(this);
        t_baocun.setOnClickListener(this);
        t_shanchu.setOnClickListener(this);
        t_fabu.setOnClickListener(this);
        t_cehui.setOnClickListener(this);
        t_huifu.setOnClickListener(this);

        //保存发表的权限
        boolean ts = TLDataUtil3.getPrivilegeList().contains("PID_TongL_edityue");
        if (ts) {
            t_baocun.setVisibility(View.VISIBLE);
            t_fabu.setVisibility(View.VISIBLE);
        }
        popu = PopupWindowUtil.showPopuDown(this, view, more);
    }



    /*-----------------------------请求监听和eventbus----------------------------------*/

    /**
     * 获取详情成功
     */
    @Override
    public void detailAppointmanuscriptSuccess(DetailAppointmanuscriptInfo3 info) {
        // With null data, none of the fields change, but the fragments are still built and the
        // dialog closed. The lists are appended to, so a second call would add the same entries
        // twice.
        if (info.getData() != null) {
            camColumnId = info.getData().getCamColumnId();
            camColumnName = info.getData().getCamColumnName();
            camCreateUserId = info.getData().getCamCreateUserId();
            camCreateUserName = info.getData().getCamCreateUserName();
            camCreateUserPhone = info.getData().getCamCreateUserPhone();
            camGuid = info.getData().getCamGuid();
            camHeader = info.getData().getCamHeader();
            camUserOrganizationId = info.getData().getCamUserOrganizationId();
            camUserOrganizationName = info.getData().getCamUserOrganizationName();
            camFinalDeadline = info.getData().getCamFinalDeadline();
            cmcContent = info.getData().getCmcContent();
            cmcH5Content = info.getData().getCmcH5Content();
            camStatus = info.getData().getCamStatus();
            camDeleted = info.getData().getCamDeleted();
            camFileType = info.getData().getCamFileType();

            if (info.getData().getCommunicationsScopeList() != null && info.getData().getCommunicationsScopeList().size() != 0)
                mScopeListBeans.addAll(info.getData().getCommunicationsScopeList());
            if (info.getData().getCamRelationUserList() != null && info.getData().getCamRelationUserList().size() != 0)
                mUserListBeans.addAll(info.getData().getCamRelationUserList());
        }
        initFragment();
        WaitDialog.dismiss();
    }

    /**
     * 获取详情失败
     */
    @Override
    public void detailAppointmanuscriptFail(String err) {
        // The fragments are built even though the screen then finishes straight away after showing
        // the error.
        initFragment();
        WaitDialog.fail(activity, err);
        finish();
    }

    /**
     * 保存或者修改成功
     */
    @Override
    public void saveOeUpdateSuccess(YuegaoSaveInfo3 info) {
        // A plain save ends here. A publish first takes the id and guid from the response, so a
        // record created by this save can be published.
        if (mTYPE == OPERATE_TYPE.SAVE) {
            WaitDialog.success(activity, "保存成功");
            EventBus.getDefault().post(new UpdateYuegaoEvent3());
            finish();
        } else {
            if (info != null && info.getData() != null) {
                camId = info.getData().getCamId();
                camGuid = info.getData().getCamGuid();
            }
            // The deadline is checked again at publish time. If it is already past, publishing
            // stops with a toast and the saved record remains. Text that doesn't parse, such as an
            // empty field, shows the deadline prompt instead.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date date;
            try {
                date = simpleDateFormat.parse(infoFragment.tv_deadtime.getText().toString().trim() + ":00");
                if (date != null && date.before(new Date())) {
                    WaitDialog.dismiss();
                    ToastUtils.showToastInCenter(activity, "该约稿已经截止，不能发布！");
                    return;
                }
                mOperateAppointmentApi.publish(camId);
            } catch (ParseException e) {
                WaitDialog.dismiss();
                ToastUtils.showToastInCenter(activity, "请选择截止时间");
            }
        }
    }

    /**
     * 保存或者修改失败
     */
    @Override
    public void saveOeUpdateFail(String err) {
        // Only the error is shown, and the screen stays open so the user can try again.
        WaitDialog.fail(activity, err);
    }

    /**
     * Like a completed save, this shows the message, posts UpdateYuegaoEvent3 and closes the
     * screen.
     */
    @Override
    public void success(String msg) {
        WaitDialog.success(activity, msg);
        EventBus.getDefault().post(new UpdateYuegaoEvent3());
        finish();
    }

    @Override
    public void fail(String err) {
        // Failure only reports the error; the screen and any saved camId remain, so publish can be
        // tried again.
        WaitDialog.fail(activity, err);
    }



}
