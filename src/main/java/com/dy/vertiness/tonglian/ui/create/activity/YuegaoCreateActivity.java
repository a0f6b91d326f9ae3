/*
 * An Android screen for writing a new request record or editing an existing one, with a tab for
 * the title and rich-text body and a tab for contact, unit and deadline details. If the launching
 * intent carries a mainGuid, the screen shows a loading dialog and fetches the record, and it
 * builds the two tabs only after that request answers, whether it succeeds or fails. Save and
 * publish are picked from a popup menu. They first read the editor's HTML through a callback, then
 * check the fields and send one map to the save API. The save callbacks store the returned key,
 * show a toast and post an UpdateYuegaoEvent.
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
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.tonglian.main.event.UpdateYuegaoEvent;
import com.dy.vertiness.tonglian.main.info.GetCreOrganization;
import com.dy.vertiness.tonglian.ui.create.api.DetailAppointmanuscriptApi;
import com.dy.vertiness.tonglian.ui.create.api.SaveOeUpdateYuegaoApi;
import com.dy.vertiness.tonglian.ui.create.fragment.YuegaoEditFragment;
import com.dy.vertiness.tonglian.ui.create.fragment.YuegaoInfoFragment;
import com.dy.vertiness.tonglian.ui.create.info.DetailAppointmanuscriptInfo;
import com.dy.vertiness.tonglian.ui.create.listener.DetailAppointmanuscriptListener;
import com.dy.vertiness.tonglian.ui.create.listener.SaveOeUpdateApiListener;
import com.dy.vertiness.tonglian.util.TLDataUtil;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 撰写约稿
 */
public class YuegaoCreateActivity extends BaseActivity implements View.OnClickListener, DetailAppointmanuscriptListener, SaveOeUpdateApiListener {

    /**
     * The header buttons: back closes the screen, and more opens the action popup.
     */
    ImageView back, more;

    SlidingTabLayout tab;
    ViewPager viewPager;

    private BaseViewPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    /**
     * Both stay null until initFragment runs, which in edit mode waits for the detail callback, so
     * onClick checks editFragment first; save() then uses infoFragment unchecked because the two
     * are always created together.
     */
    public YuegaoEditFragment editFragment;
    public YuegaoInfoFragment infoFragment;

    /**
     * Created on first need in initData and dismissed by either detail callback.
     */
    private MiniDialog mDialog;
    /**
     * Keeps the most recent popup so that onClick can close it before acting on any tap.
     */
    private PopupWindow popu;

    DetailAppointmanuscriptApi detailAppointmanuscriptApi;
    SaveOeUpdateYuegaoApi saveOeUpdateYuegaoApi;

    public String mainGuid = "";                                  //主档主键    编辑时不为空新增时为空
    /**
     * Left at 0 for a new record, so publishing a new record sends status "1" from save().
     */
    public int mainStatus;                                        //主档状态（0：草稿     1：已发布）
    /**
     * Filled only by the editor's getHtml callback, just before save() reads it.
     */
    private String html = "";                                     //正文
    public String mainSubTitle = "";                              //子标题
    public String mainContent = "";                               // 信息内容
    public String mainUserOrganizationName = "";                  //单位名称
    public String mainFinalDeadline = "";                         //截止时间
    public String mainCreateUserPhone = "";                       //联系电话
    public String mainUserOrganizationId = "";                    //单位主键
    public String mainCreateUserName = "";                        //联系人
    public String mainCreateUserId = "";                          //联系人主键ID
    public String tenantId = "";                                 //当前用户租户ID
    /**
     * Filled from the loaded node list; it stays null for a new record or when the list is empty.
     */
    public ArrayList<GetCreOrganization.DataBean.OrganizationListBean> selectBeans;           //选择接受单位

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_main2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        tab = (SlidingTabLayout) findViewById(R.id.tab_layout);

        more = (ImageView) findViewById(R.id.more);
        // Shown here because the popup behind this button is where the save and publish items are.
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.vp);

        // Both APIs get this activity as their listener, so their results come back through the
        // four callback methods below.
        detailAppointmanuscriptApi = new DetailAppointmanuscriptApi(this);
        saveOeUpdateYuegaoApi = new SaveOeUpdateYuegaoApi(this);

        // With no extra, mainGuid stays "" and the screen works in create mode.
        if (getIntent() != null && getIntent().getStringExtra("mainGuid") != null) {
            mainGuid = getIntent().getStringExtra("mainGuid");
        }

        initData();
    }

    private void initData() {
        // Edit mode: the fragments are built in the detail callbacks, after the public fields have
        // been filled from the record.
        if (!TextUtils.isEmpty(mainGuid)) {
            if (mDialog == null) {
                mDialog = MiniDialog.build(this);
            }
            // Does not show the dialog on an activity that is already finishing.
            if (!isFinishing()) {
                mDialog.show();
            }
            HashMap<String, String> map = new HashMap<>();
            // Sends "1" when the user's privilege list holds the audit key, otherwise "0".
            map.put("ssionStatus", TLDataUtil.getPrivilegeList().contains("PID_TONGL_AUDITSCRIPTS") ? "1" : "0");
            map.put("mainGuid", mainGuid);
            // Asks for the first page, with five entries per page.
            map.put("currentPage", "1");
            map.put("pageSize", "5");
            detailAppointmanuscriptApi.detailAppointmanuscript(map);
        } else {
            initFragment();
        }
    }

    private void initFragment() {
        // The fragment list and the titles array are in the same order, so the body editor is the
        // first tab and the info page the second.
        editFragment = new YuegaoEditFragment();
        infoFragment = new YuegaoInfoFragment();
        fragments = new ArrayList<>();
        fragments.add(editFragment);
        fragments.add(infoFragment);
        String[] titles = new String[]{"正文", "信息"};
        pagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tab.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {

        // Any tap closes an open popup first, so picking a menu item also closes the menu.
        if (popu != null && popu.isShowing()) {
            popu.dismiss();
        }

        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.more) {
            showPopu();
        } else if (id == R.id.t_baocun) {
            if (editFragment != null) {
                // The editor hands back its HTML through a callback, so the save runs only when
                // that callback fires, with the returned text stored in html first.
                editFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
                    @Override
                    public void getHtml(String html) {
                        YuegaoCreateActivity.this.html = html;
                        save(false);
                    }
                });
            }
        } else if (id == R.id.t_fabu) {
            if (editFragment != null) {
                editFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
                    @Override
                    public void getHtml(String html) {
                        YuegaoCreateActivity.this.html = html;
                        save(true);
                    }
                });
            }
        }
    }

    /**
     * Remembered across the request so that the save callbacks can choose the right toast; both
     * callbacks reset it to false.
     */
    boolean isPublish;

    private void save(boolean isPublish) {
        // The checks run in the order title, body, contact, phone, unit; the first empty one shows
        // a toast and returns with no request sent.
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
        // Set only after all checks pass, so a rejected attempt leaves the previous value
        // untouched.
        this.isPublish = isPublish;
        HashMap<String, Object> map = new HashMap<>();
        map.put("nodesAllList", infoFragment.nodesAllList);
        map.put("mainGuid", mainGuid);
        // An empty deadline is replaced by the current time, formatted by missionTimeDeverse with
        // ":00" appended.
        if (!TextUtils.isEmpty(infoFragment.tv_deadtime.getText().toString())) {
            map.put("mainFinalDeadlineNew", infoFragment.tv_deadtime.getText().toString().trim());
        } else {
            map.put("mainFinalDeadlineNew", TimeDiffUtils.missionTimeDeverse(System.currentTimeMillis()) + ":00");
        }
        map.put("mainCreateUserPhone", infoFragment.ed_phone.getText().toString().trim());
        // User id, user name and tenant fall back to the logged-in user's values when the record
        // did not supply them, and the fallback stays in the field for later saves.
        if (TextUtils.isEmpty(mainCreateUserId)) {
            mainCreateUserId = BizInfos.getUserId();
        }
        if (TextUtils.isEmpty(mainCreateUserName)) {
            mainCreateUserName = BizInfos.getUserName();
        }
        map.put("mainCreateUserId", mainCreateUserId);
        map.put("mainCreateUserName", mainCreateUserName);
        map.put("mainSubtitle", editFragment.biaoti.getText().toString().trim());
        map.put("mainContent", html);
        map.put("mainUserOrganizationId", mainUserOrganizationId);
        map.put("mainUserOrganizationName", mainUserOrganizationName);
        if (TextUtils.isEmpty(tenantId)) {
            tenantId = BizInfos.getTenantId();
        }
        map.put("tenantId", tenantId);
        // Both keys receive the same HTML-stripped copy of the body.
        map.put("mainStrReserve1", Html2TextUtil.StripHT(html));
        map.put("mainH5NoImg", Html2TextUtil.StripHT(html));
        // A new record or a draft (status 0) is sent as "1" when publishing and "0" when saving; a
        // loaded record with status 1 is sent as "1" either way.
        if (isPublish && mainStatus == 0) { // 发布草稿时状态改为已发布
            map.put("mainStatus", "1");
        } else {
            map.put("mainStatus", mainStatus + "");
        }

        saveOeUpdateYuegaoApi.saveOeUpdate(map);

    }


    private void showPopu() {
        // The menu view is inflated anew on each open; only the save and publish items have their
        // visibility set here.
        View inflate = View.inflate(this, R.layout.v_popumenu_tonglian, null);
        TextView bianji = (TextView) inflate.findViewById(R.id.t_bianji);              // 编辑
        TextView baocun = (TextView) inflate.findViewById(R.id.t_baocun);              // 保存
        TextView shanchu = (TextView) inflate.findViewById(R.id.t_shanchu);            // 删除
        TextView fabu = (TextView) inflate.findViewById(R.id.t_fabu);                  // 发布
        TextView cehui = (TextView) inflate.findViewById(R.id.t_cehui);                // 撤回
        TextView huifu = (TextView) inflate.findViewById(R.id.t_huifu);                // 恢复
        bianji.setOnClickListener(this);
        baocun.setOnClickListener(this);
        shanchu.setOnClickListener(this);
        fabu.setOnClickListener(this);
        cehui.setOnClickListener(this);
        huifu.setOnClickListener(this);

        // Editing a draft shows save and publish, editing a published record shows only publish,
        // and a new record shows both.
        if (!TextUtils.isEmpty(mainGuid)) {
            if (mainStatus == 0) {
                baocun.setVisibility(View.VISIBLE);
            }
            fabu.setVisibility(View.VISIBLE);
        } else {
            baocun.setVisibility(View.VISIBLE);
            fabu.setVisibility(View.VISIBLE);
        }
        // Shows the menu anchored below the more button.
        popu = PopupWindowUtil.showPopuDown(this, inflate, more);
    }

    @Override
    public void detailAppointmanuscriptSuccess(DetailAppointmanuscriptInfo info) {
        // Null strings from the record become "", and when the data is null every field keeps its
        // default and the tabs are still built.
        if (info.getData() != null) {
            mainSubTitle = info.getData().getMainSubtitle() == null ? "" : info.getData().getMainSubtitle();
            mainContent = info.getData().getMainContent() == null ? "" : info.getData().getMainContent();
            mainUserOrganizationId = info.getData().getMainUserOrganizationId() == null ? "" : info.getData().getMainUserOrganizationId();
            mainUserOrganizationName = info.getData().getMainUserOrganizationName() == null ? "" : info.getData().getMainUserOrganizationName();
            mainFinalDeadline = info.getData().getMainFinalDeadline() == null ? "" : info.getData().getMainFinalDeadline();
            mainCreateUserPhone = info.getData().getMainCreateUserPhone() == null ? "" : info.getData().getMainCreateUserPhone();
            mainCreateUserName = info.getData().getMainCreateUserName() == null ? "" : info.getData().getMainCreateUserName();
            mainCreateUserId = info.getData().getMainCreateUserId() == null ? "" : info.getData().getMainCreateUserId();
            tenantId = info.getData().getTenantId() == null ? "" : info.getData().getTenantId();
            mainStatus = info.getData().getMainStatus();
            // Each node becomes an organization bean: id from the node's mainGuid, parent id from
            // pid, name from scopeOrganizationName, and the other fields set to "".
            if (info.getData().getNodeList() != null && info.getData().getNodeList().size() != 0) {
                selectBeans = new ArrayList<>();
                for (DetailAppointmanuscriptInfo.DataBean.NodeListBean nodeListBean : info.getData().getNodeList()) {
                    GetCreOrganization.DataBean.OrganizationListBean tempItem = new GetCreOrganization.DataBean.OrganizationListBean();
                    tempItem.setId(nodeListBean.getMainGuid());
                    tempItem.setParentId(nodeListBean.getPid());
                    tempItem.setLevel("");
                    tempItem.setName(nodeListBean.getScopeOrganizationName());
                    tempItem.setOrderNo("");
                    tempItem.setParentLevel("");
                    tempItem.setParentTId("");
                    selectBeans.add(tempItem);
                }
            }
        }
        // Built only after the fields above are set, and then the loading dialog is closed.
        initFragment();
        if (mDialog != null) {
            mDialog.doDismiss();
        }
    }

    @Override
    public void detailAppointmanuscriptFail() {
        // The tabs are still built so that the screen can be used, with the fields at their
        // defaults while mainGuid keeps the key from the intent.
        initFragment();
        if (mDialog != null) {
            mDialog.doDismiss();
        }
    }

    @Override
    public void saveOeUpdateSuccess(BaseResultInfo<String> info) {
        // Stores the returned key, so a new record saved once is sent with that key on later saves
        // rather than with "".
        if (info.getData() != null) {
            mainGuid = info.getData();
        }
        // Publishing closes the screen and saving keeps it open; the update event is posted in
        // both cases.
        if (isPublish) {
            ToastUtils.showToastInCenter(YuegaoCreateActivity.this, "发布成功");
            finish();
        } else {
            ToastUtils.showToastInCenter(YuegaoCreateActivity.this, "保存成功");
        }
        EventBus.getDefault().post(new UpdateYuegaoEvent());
        isPublish = false;
    }

    @Override
    public void saveOeUpdateFail() {
        // The toast reflects whether the failed request was a publish or a save.
        if (isPublish) {
            ToastUtils.showToastInCenter(YuegaoCreateActivity.this, "发布失败");
        } else {
            ToastUtils.showToastInCenter(YuegaoCreateActivity.this, "保存失败");
        }
        isPublish = false;
    }
}
