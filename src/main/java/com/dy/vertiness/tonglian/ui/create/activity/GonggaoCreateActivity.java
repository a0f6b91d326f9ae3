/*
 * Creates or edits an item in a two-tab editor built from a body fragment and an info fragment,
 * then saves or publishes it. With a mainGuid extra, onCreate shows a loading dialog and fetches
 * the details; detailSuccess copies the returned fields, attachments and organization nodes into
 * this activity's public fields before initFragment builds the tabs. Without a guid, the tabs are
 * built at once. Saving starts from the popup menu: the editor's HTML is fetched through a
 * callback, then save validates the fragments' inputs and sends the parameters through
 * OperateContributionsApi. The BasicListener callbacks report the outcome, and on success an
 * UpdateGonggaoEvent is posted and the screen closes.
 */
package com.dy.vertiness.tonglian.ui.create.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.Html2TextUtil;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.dy.summernote.SummerEdit;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.tonglian.main.event.UpdateGonggaoEvent;
import com.dy.vertiness.tonglian.main.info.GetCreOrganization;
import com.dy.vertiness.tonglian.ui.create.api.GonggaoDetailApi;
import com.dy.vertiness.tonglian.ui.create.api.OperateContributionsApi;
import com.dy.vertiness.tonglian.ui.create.fragment.GonggaoEditFragment;
import com.dy.vertiness.tonglian.ui.create.fragment.GonggaoInfoFragment;
import com.dy.vertiness.tonglian.ui.create.info.GonggaoDetailInfo;
import com.dy.vertiness.tonglian.ui.create.info.TonglianFujianInfo;
import com.dy.vertiness.tonglian.ui.create.listener.GonggaoDetailListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GonggaoCreateActivity extends BaseActivity implements View.OnClickListener, GonggaoDetailListener, BasicListener {

    ImageView back, more;
    SlidingTabLayout tab;
    ViewPager viewPager;

    private List<Fragment> fragments;
    private BaseViewPagerAdapter pagerAdapter;

    /**
     * Created only in initFragment and null until then, which the save and publish handlers check
     * before reading the editor.
     */
    public GonggaoEditFragment editFragment;
    public GonggaoInfoFragment infoFragment;

    GonggaoDetailApi mGonggaoDetailApi;
    OperateContributionsApi mUpdateContributionsApi;

    /**
     * Empty for a new item; a non-empty value from the intent makes onCreate load the existing
     * item and changes which menu entries showPopu makes visible.
     */
    public String mainGuid = "";
    /**
     * Compared with 0 in save and showPopu: status 0 allows saving and turns a publish into status
     * 1.
     */
    public int mainStatus;

    private MiniDialog mDialog;

    private PopupWindow popu;
    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_main2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        tab = findViewById(R.id.tab_layout);
        more = findViewById(R.id.more);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(this);
        viewPager = findViewById(R.id.vp);

        mGonggaoDetailApi = new GonggaoDetailApi(this);
        mUpdateContributionsApi = new OperateContributionsApi(this);

        // The extra is read only when present, so mainGuid stays an empty string rather than null.
        if (getIntent() != null && getIntent().getStringExtra("mainGuid") != null) {
            mainGuid = getIntent().getStringExtra("mainGuid");
        }

        mDialog = MiniDialog.build(this);

        initData();
    }

    private void initData() {
        //编辑已有内容时
        if (!TextUtils.isEmpty(mainGuid)) {
            // The dialog is dismissed in detailSuccess or detailFail; the isFinishing check keeps
            // it from showing on a closing activity.
            if (!isFinishing()) mDialog.show();
            mGonggaoDetailApi.detail(mainGuid);
        } else {
            initFragment();
        }
    }

    /**
     * Builds both tabs from scratch; for an existing item it runs only after detailSuccess has
     * filled the public fields, and the tab titles follow the fragment order.
     */
    private void initFragment() {
        editFragment = new GonggaoEditFragment();
        infoFragment = new GonggaoInfoFragment();

        fragments = new ArrayList<>();
        fragments.add(editFragment);
        fragments.add(infoFragment);

        String titles[] = {"正文", "信息"};

        pagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tab.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        // Every tap closes the popup menu first, since the menu items send their clicks here too.
        if (popu != null && popu.isShowing()) popu.dismiss();

        int id = v.getId();

        if (id == R.id.back) {
            finish();
        } else if (id == R.id.more) {
            showPopu();
        } else if (id == R.id.t_baocun) {
            // SummerEdit returns the HTML through a callback, so html is stored and save runs only
            // once it arrives; save(false) keeps the status, save(true) publishes.
            if (editFragment != null)
                editFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
                    @Override
                    public void getHtml(String html) {
                        GonggaoCreateActivity.this.html = html;
                        save(false);
                    }
                });
        } else if (id == R.id.t_fabu) {
            if (editFragment != null)
                editFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
                    @Override
                    public void getHtml(String html) {
                        GonggaoCreateActivity.this.html = html;
                        save(true);
                    }
                });
        }
    }

    boolean isPublish;
    private String html = "";
    public String tenantId = "";
    public String mSupplySubtitle  = "";
    public String mSupplyContent = "";
    public String mSupplyCreateUserName = "";
    public String mSupplyCreateUserPhone = "";
    public String mSupplyPushOrganizationName = "";
    public String mSupplyUserOrganizationName = "";
    public String mSupplyUserOrganizationId = "";
    public String mSupplyCreateUserId = "";
    public ArrayList<GetCreOrganization.DataBean.OrganizationListBean> selectBeans;
    public ArrayList<TonglianFujianInfo> fujianInfos = new ArrayList<>();

    /**
     * Validation stops at the first empty field, in this order: title, body HTML, contact, phone,
     * organization; each case shows a toast and sends nothing.
     */
    private void save(boolean isPublish) {
        if (TextUtils.isEmpty(editFragment.biaoti.getText().toString().trim())) {
            ToastUtils.showToastInCenter(this, "请输入标题");
            return;
        }
        if (TextUtils.isEmpty(html)) {
            ToastUtils.showToastInCenter(this, "请输入内容");
            return;
        }
        if (TextUtils.isEmpty(infoFragment.et_lianxiren.getText().toString().trim())) {
            ToastUtils.showToastInCenter(this, "联系人不能为空");
            return;
        }
        if (TextUtils.isEmpty(infoFragment.ed_phone.getText().toString().trim())) {
            ToastUtils.showToastInCenter(this, "联系方式不能为空");
            return;
        }
        if (TextUtils.isEmpty(infoFragment.tv_yuegaounit.getText().toString().trim())) {
            ToastUtils.showToastInCenter(this, "约稿单位不能为空");
            return;
        }

        this.isPublish = isPublish;

        HashMap<String, Object> params = new HashMap<>();
        params.put("nodesAllList", infoFragment.nodesAllList);
        params.put("supplyGuid", mainGuid);
        params.put("supplyCreateUserPhone", infoFragment.ed_phone.getText().toString().trim());
        // For a new item the creator id and name are empty and fall back to the logged-in user,
        // while values loaded by detailSuccess are kept.
        if (TextUtils.isEmpty(mSupplyCreateUserId)) mSupplyCreateUserId = BizInfos.getUserId();
        if (TextUtils.isEmpty(mSupplyCreateUserName)) mSupplyCreateUserName = BizInfos.getUserName();
        params.put("supplyCreateUserId", mSupplyCreateUserId);
        params.put("supplyCreateUserName", mSupplyCreateUserName);
        Gson gson = new Gson();
        gson.toJson(fujianInfos);
        // Attachments go out as one JSON string built from fujianInfos, which detailSuccess fills
        // from the loaded item.
        params.put("attachmentFiles", gson.toJson(fujianInfos));
        params.put("supplySubtitle", editFragment.biaoti.getText().toString().trim());
        params.put("supplyContent", html);
        // Both plain-text fields hold the HTML passed through Html2TextUtil.StripHT.
        params.put("supplyH5NoImg", Html2TextUtil.StripHT(html));
        params.put("supplyStrReserve1", Html2TextUtil.StripHT(html));
        params.put("supplyUserOrganizationId", mSupplyUserOrganizationId);
        params.put("supplyUserOrganizationName", mSupplyUserOrganizationName);
        // An empty tenantId falls back to the current user's tenant.
        if (TextUtils.isEmpty(tenantId)) tenantId = BizInfos.getTenantId();
        params.put("tenantId", tenantId);
        params.put("supplyStrReserve1", Html2TextUtil.StripHT(html));
        // Example: publishing an item with mainStatus 0 sends supplyStatus 1, and saving it sends
        // 0; for any other status, save and publish both send that status unchanged.
        if (isPublish && (mainStatus == 0)) {
            params.put("supplyStatus", "1");
        } else {
            params.put("supplyStatus", mainStatus + "");
        }

        mUpdateContributionsApi.save(params);
    }

    private void showPopu() {
        // Inflates the menu, sends each item's click to onClick, and shows the menu below the more
        // icon.
        View inflate = View.inflate(GonggaoCreateActivity.this, R.layout.v_popumenu_tonglian, null);
        TextView bianji = inflate.findViewById(R.id.t_bianji);//暂未处理
        TextView baocun = inflate.findViewById(R.id.t_baocun);
        TextView shanchu = inflate.findViewById(R.id.t_shanchu);//暂未处理
        TextView fabu = inflate.findViewById(R.id.t_fabu);
        TextView cehui = inflate.findViewById(R.id.t_cehui);
        TextView huifu = inflate.findViewById(R.id.t_huifu);

        bianji.setOnClickListener(this);
        baocun.setOnClickListener(this);
        shanchu.setOnClickListener(this);
        fabu.setOnClickListener(this);
        cehui.setOnClickListener(this);
        huifu.setOnClickListener(this);

        // An existing item shows save only while mainStatus is 0 and always shows publish; a new
        // item shows both.
        if (!TextUtils.isEmpty(mainGuid)) {
            if (mainStatus == 0) {
                baocun.setVisibility(View.VISIBLE);
            }
            fabu.setVisibility(View.VISIBLE);
        } else {
            baocun.setVisibility(View.VISIBLE);
            fabu.setVisibility(View.VISIBLE);
        }

        popu = PopupWindowUtil.showPopuDown(this, inflate, more);
    }

    /**
     * Each detail field is copied only when non-null, so the empty-string defaults remain when a
     * value is missing.
     */
    @Override
    public void detailSuccess(GonggaoDetailInfo info) {
        if (info != null && info.getData() != null) {
            if (info.getData().getSupplyUserOrganizationId() != null)
                mSupplyUserOrganizationId = info.getData().getSupplyUserOrganizationId();
            if (info.getData().getSupplyCreateUserId() != null)
                mSupplyCreateUserId = info.getData().getSupplyCreateUserId();
            if (info.getData().getSupplySubtitle() != null)
                mSupplySubtitle = info.getData().getSupplySubtitle();
            if (info.getData().getSupplyContent() != null)
                mSupplyContent = info.getData().getSupplyContent();
            if (info.getData().getSupplyCreateUserName() != null)
                mSupplyCreateUserName = info.getData().getSupplyCreateUserName();
            if (info.getData().getSupplyCreateUserPhone() != null)
                mSupplyCreateUserPhone = info.getData().getSupplyCreateUserPhone();
            if (info.getData().getSupplyPushOrganizationName() != null)
                mSupplyPushOrganizationName = info.getData().getSupplyPushOrganizationName();
            if (info.getData().getSupplyUserOrganizationName() != null)
                mSupplyUserOrganizationName = info.getData().getSupplyUserOrganizationName();

            // Each returned attachment becomes a TonglianFujianInfo; the response carries no size,
            // so the size is set to 0.
            if (info.getData().getPageResultReplyAttachment() != null && info.getData().getPageResultReplyAttachment().getList() != null && info.getData().getPageResultReplyAttachment().getList().size() != 0) {
                for (GonggaoDetailInfo.DataBean.PageResultReplyAttachmentBeanX.ListBeanX listBean : info.getData().getPageResultReplyAttachment().getList()) {
                    TonglianFujianInfo f = new TonglianFujianInfo();
                    f.setNucPath(listBean.getAttachmentStrReserve1());
                    f.setStreamPath(listBean.getAttachmentPath());
                    f.setFileName(listBean.getAttachmentStrReserve2());
                    f.setFromType(listBean.getFormType());
                    f.setFileSize(0L);
                    f.setMainId(listBean.getAttachmentGuid());
                    fujianInfos.add(f);
                }
            }

            // Organization nodes become OrganizationListBean objects with only id, parent id and
            // name filled; selectBeans stays null when the item has no nodes.
            if (info.getData().getNodeList() != null && info.getData().getNodeList().size() != 0) {
                selectBeans = new ArrayList<>();
                for (GonggaoDetailInfo.DataBean.NodeListBean nodeListBean : info.getData().getNodeList()) {
                    GetCreOrganization.DataBean.OrganizationListBean bean = new GetCreOrganization.DataBean.OrganizationListBean();
                    bean.setId(nodeListBean.getScopeOrganizationId());
                    bean.setParentId(nodeListBean.getPid());
                    bean.setLevel("");
                    bean.setName(nodeListBean.getScopeOrganizationName());
                    bean.setOrderNo("");
                    bean.setParentLevel("");
                    bean.setParentTId("");

                    selectBeans.add(bean);
                }
            }
        }

        // The tabs are built even when info or its data is null, so the editor still opens with
        // empty fields.
        initFragment();

        if (mDialog != null)
            mDialog.doDismiss();
    }

    @Override
    public void detailFail(String msg) {
        // On failure initFragment is never called, so no tabs are built and only the toast
        // appears.
        if (mDialog != null)
            mDialog.doDismiss();
        ToastUtils.showToastInCenter(this, msg);
    }

    /**
     * Posting UpdateGonggaoEvent before finishing lets subscribers react to the saved item.
     */
    @Override
    public void success(String msg) {
        if (mDialog != null)
            mDialog.doDismiss();

        EventBus.getDefault().post(new UpdateGonggaoEvent());
        ToastUtils.showToastInCenter(this, msg);
        finish();
    }

    /**
     * On failure the screen stays open with its inputs in place.
     */
    @Override
    public void fail(String msg) {
        if (mDialog != null)
            mDialog.doDismiss();
        ToastUtils.showToastInCenter(this, msg);
    }
}
