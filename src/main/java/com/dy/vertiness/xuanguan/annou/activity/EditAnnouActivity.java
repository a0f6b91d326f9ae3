/*
 * Opens an existing announcement, identified by the "annouGuid" intent extra, so it can be viewed,
 * edited, saved, published, withdrawn or deleted. onCreate only starts a details request; the
 * pager fragments are built in getAnnouDetailsCompleted after the title, HTML, range, attachments
 * and status have been copied into fields. The items shown in the popup menu depend on the loaded
 * status and on whether the edit item has been pressed. Save and submit after editing go through
 * UpdateAnnouApi via handle, while submit without editing, delete and withdraw send only the guid
 * to their own APIs. Each completion callback posts UpdateAnnouListEvent and closes the screen on
 * success, and shows a toast otherwise.
 */
package com.dy.vertiness.xuanguan.annou.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.alnelix.bizbase.utils.Html2TextUtil;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.dy.summernote.SummerEdit;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.xuanguan.annou.api.DeleteAnnouApi;
import com.dy.vertiness.xuanguan.annou.api.GetAnnouDetailsApi;
import com.dy.vertiness.xuanguan.annou.api.PublishAnnouApi;
import com.dy.vertiness.xuanguan.annou.api.UpdateAnnouApi;
import com.dy.vertiness.xuanguan.annou.api.WithDrawAnnouApi;
import com.dy.vertiness.xuanguan.annou.fragment.AnnouInfoEditorFragment;
import com.dy.vertiness.xuanguan.annou.fragment.AnnouMatterEditorFragment;
import com.dy.vertiness.xuanguan.annou.listener.DeleteAnnouListener;
import com.dy.vertiness.xuanguan.annou.listener.GetAnnouDetailsListener;
import com.dy.vertiness.xuanguan.annou.listener.PublishAnnouListener;
import com.dy.vertiness.xuanguan.annou.listener.UpdateAnnouListener;
import com.dy.vertiness.xuanguan.annou.listener.WithdrawAnnouListener;
import com.dy.vertiness.xuanguan.annou.model.AnnouOrgResp;
import com.dy.vertiness.xuanguan.annou.model.AnnouReq;
import com.dy.vertiness.xuanguan.annou.model.GetAnnouDetailsResp;
import com.dy.vertiness.xuanguan.annou.model.UpdateAnnouListEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditAnnouActivity extends BaseActivity implements View.OnClickListener, UpdateAnnouListener, GetAnnouDetailsListener, DeleteAnnouListener, WithdrawAnnouListener, PublishAnnouListener {

    private ImageView iv_back;
    private ImageView iv_setting;

    private List<Fragment> fragments;
    private AnnouMatterEditorFragment matterFragment;
    private AnnouInfoEditorFragment infoFragment;
    private BaseViewPagerAdapter pagerAdapter;
    private XTabLayout tab;
    private ViewPager viewPager;

    private UpdateAnnouApi annouApi;
    private GetAnnouDetailsApi getAnnouDetailsApi;
    private DeleteAnnouApi deleteAnnouApi;
    private WithDrawAnnouApi withDrawAnnouApi;
    private PublishAnnouApi publishAnnouApi;
    private PopupWindow popupWindow;

    /**
     * Stays "" when the intent has no "annouGuid" extra, and the details request is then sent with
     * "".
     */
    private String annouGuid = "";
    /**
     * These public fields are filled from the details response before initFragment runs.
     */
    public String releaseH5Content = "";
    public String annouTitle = "";
    public String createTime = "";

    private String baseUrl = "";
    private String html = "";

    StringBuffer sbAnnouRange = new StringBuffer();
    StringBuffer sbAnnouRangeName = new StringBuffer();
    /**
     * Start as the range loaded from details; handle overwrites them when organisations are
     * selected.
     */
    public String annouRange = "";
    public String annouRangeName = "";
    /**
     * Status of the loaded announcement. showPopu handles the values 1, 2 and 3; any other value
     * leaves each item at the visibility its layout gives it.
     */
    public int status;
    /**
     * Attachments loaded from details; handle sends this list as the attachment list, not one
     * taken from the info fragment.
     */
    public ArrayList<GetAnnouDetailsResp.AnnouAttachListBean> annouAttachList;
    /**
     * Set by the edit menu item and never reset. It turns submit from a publish-by-guid into a
     * full update with status 2, and it changes which menu items appear.
     */
    private boolean isEdit;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_create_annou;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iv_back = findViewById(R.id.iv_back);
        iv_setting = findViewById(R.id.iv_setting);

        tab = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewPager);

        // The settings icon, and with it the whole popup menu, is shown only when the
        // "PID_Fast_PropaTopic" preference is true (default false).
        boolean fast_propa_topic = PreferenceUtils.getPrefBoolean(this, "PID_Fast_PropaTopic", false);
        if (fast_propa_topic) {
            iv_setting.setVisibility(View.VISIBLE);
        } else {
            iv_setting.setVisibility(View.GONE);
        }


        iv_back.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        // The base URL is read once here and reused by every request from this screen.
        baseUrl = PreferenceUtils.getPrefString(EditAnnouActivity.this, "xuanguanUrl", "");

        if (getIntent() != null && getIntent().getStringExtra("annouGuid") != null) {
            annouGuid = getIntent().getStringExtra("annouGuid");
        }
        annouApi = new UpdateAnnouApi(this);
        publishAnnouApi = new PublishAnnouApi(this);
        getAnnouDetailsApi = new GetAnnouDetailsApi(this);
        // The fragments are not created here; they wait for this request's success callback, so
        // matterFragment and infoFragment stay null until then.
        getAnnouDetailsApi.getAnnouDetails(annouGuid, baseUrl);

        annouAttachList = new ArrayList<>();
        deleteAnnouApi = new DeleteAnnouApi(this);
        withDrawAnnouApi = new WithDrawAnnouApi(this);
    }

    /**
     * Called from getAnnouDetailsCompleted after the loaded fields are set; each successful
     * details response creates fresh fragments and a new adapter.
     */
    private void initFragment() {
        matterFragment = new AnnouMatterEditorFragment();
        infoFragment = new AnnouInfoEditorFragment();
        fragments = new ArrayList<>();
        fragments.add(matterFragment);
        fragments.add(infoFragment);
        String titles[] = new String[]{"正文", "信息"};
        pagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tab.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        int id = v.getId();
        // Save, submit and edit touch the fragments, so they are refused while the details are not
        // loaded; delete and withdraw need only the guid and pass through.
        if ((id == R.id.baocun || id == R.id.tijiao || id == R.id.bianji) && matterFragment == null) {
            Toast.makeText(EditAnnouActivity.this, "获取公告详情失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (id == R.id.iv_back) {
            if (isNotChange()) {
                finish();
            } else {
                finish();
            }
        } else if (id == R.id.iv_setting) {
            showPopu();
        } else if (id == R.id.baocun) {
            matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
                @Override
                public void getHtml(String html) {
                    EditAnnouActivity.this.html = html;
                    if (TextUtils.isEmpty(matterFragment.biaoti.getText().toString())) {
                        ToastUtils.showToastInCenter(EditAnnouActivity.this, "请输入标题");
                        return;
                    }
                    handle(1);
                }
            });
        } else if (id == R.id.tijiao) {
            matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
                @Override
                public void getHtml(String html) {
                    EditAnnouActivity.this.html = html;
                    if (TextUtils.isEmpty(matterFragment.biaoti.getText().toString())) {
                        ToastUtils.showToastInCenter(EditAnnouActivity.this, "请输入标题");
                        return;
                    }
                    if (TextUtils.isEmpty(html)) {
                        ToastUtils.showToastInCenter(EditAnnouActivity.this, "请输入内容");
                        return;
                    }
                    // If edit was not pressed first, submit publishes the stored announcement by
                    // guid and sends no edited title, body or range. After edit, it sends the full
                    // content through handle with status 2.
                    if (isEdit) {
                        handle(2);
                    } else {
                        publishAnnouApi.publishAnnou(annouGuid, baseUrl);
                    }
                }
            });
        } else if (id == R.id.bianji) {
            // Switches the body page out of preview and the info page into edit mode; the flag
            // also changes the items shown in the next popup.
            isEdit = true;
            matterFragment.editOrPreview(false);
            infoFragment.setEditMode(true);
        } else if (id == R.id.shanchu) {
            deleteAnnouApi.deleteAnnou(annouGuid, baseUrl);
        } else if (id == R.id.chehui) {
            withDrawAnnouApi.withdrawAnnou(annouGuid, baseUrl);
        }
    }

    /**
     * Unlike the create screen, the range and range name default to "", so an update with no
     * selected organisations sends empty strings. Selected ones are joined and the trailing comma
     * is cut as before, so ids 4 and 9 become "4,9". status is 1 from save and 2 from a submit
     * after editing.
     */
    private void handle(int status) {
        AnnouReq req = new AnnouReq();
        req.setAnnouTitle(matterFragment.biaoti.getText().toString());
        req.setAnnouContent(Html2TextUtil.StripHT(html));
        req.setAnnouContentHtml(html);
        req.setAnnouGuid(annouGuid);
        req.setAnnouRange("");
        req.setAnnouRangeName("");
        req.setAnnouAttachList(annouAttachList);
        req.setAnnouStatus(status);
        if (infoFragment.selectBeans.size() > 0) {
            sbAnnouRange.setLength(0);
            sbAnnouRangeName.setLength(0);
            for (AnnouOrgResp.OrganizationListBean bean : infoFragment.selectBeans) {
                sbAnnouRange.append(bean.getId() + ",");
                sbAnnouRangeName.append(bean.getName() + ",");
            }
            annouRange = sbAnnouRange.toString();
            annouRange = annouRange.substring(0, annouRange.length() - 1);
            annouRangeName = sbAnnouRangeName.toString();
            annouRangeName = annouRangeName.substring(0, annouRangeName.length() - 1);
            req.setAnnouRange(annouRange);
            req.setAnnouRangeName(annouRangeName);
        }

        // Both save and a submit after editing go through UpdateAnnouApi, and the result arrives
        // in updateAnnouCompleted.
        annouApi.updateAnnou(req, baseUrl);
    }


    private void showPopu() {
        View v1 = View.inflate(this, R.layout.v_popumenu_annou, null);
        TextView bianji = v1.findViewById(R.id.bianji);
        TextView baocun = v1.findViewById(R.id.baocun);
        TextView tijiao = v1.findViewById(R.id.tijiao);
        TextView chehui = v1.findViewById(R.id.chehui);
        TextView shanchu = v1.findViewById(R.id.shanchu);
        tijiao.setOnClickListener(this);
        bianji.setOnClickListener(this);
        chehui.setOnClickListener(this);
        shanchu.setOnClickListener(this);
        baocun.setOnClickListener(this);
        // Status 2 shows only withdraw in both modes. For statuses 1 and 3, view mode shows edit
        // and submit, and edit mode shows save and submit. The delete item's visibility is never
        // changed here.
        if (isEdit) {
            if (status == 1) {
                bianji.setVisibility(View.GONE);
                baocun.setVisibility(View.VISIBLE);
                tijiao.setVisibility(View.VISIBLE);
                chehui.setVisibility(View.GONE);
            } else if (status == 2) {
                bianji.setVisibility(View.GONE);
                baocun.setVisibility(View.GONE);
                tijiao.setVisibility(View.GONE);
                chehui.setVisibility(View.VISIBLE);
            } else if (status == 3) {
                bianji.setVisibility(View.GONE);
                baocun.setVisibility(View.VISIBLE);
                tijiao.setVisibility(View.VISIBLE);
                chehui.setVisibility(View.GONE);
            }
        } else {
            if (status == 1) {
                bianji.setVisibility(View.VISIBLE);
                baocun.setVisibility(View.GONE);
                tijiao.setVisibility(View.VISIBLE);
                chehui.setVisibility(View.GONE);
            } else if (status == 2) {
                bianji.setVisibility(View.GONE);
                baocun.setVisibility(View.GONE);
                tijiao.setVisibility(View.GONE);
                chehui.setVisibility(View.VISIBLE);
            } else if (status == 3) {
                bianji.setVisibility(View.VISIBLE);
                baocun.setVisibility(View.GONE);
                tijiao.setVisibility(View.VISIBLE);
                chehui.setVisibility(View.GONE);
            }
        }
        popupWindow = PopupWindowUtil.showPopuDown(this, v1, iv_setting);
    }

    private boolean isNotChange() {
        return true;
    }

    /**
     * Success requires a non-null result with a true status; list listeners are then notified and
     * the screen closes.
     */
    @Override
    public void updateAnnouCompleted(BaseResultInfo info) {
        if (info != null && info.isStatus()) {
            EventBus.getDefault().post(new UpdateAnnouListEvent());
            finish();
        } else {
            Toast.makeText(EditAnnouActivity.this, "发布或保存草稿失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateAnnouFailed() {
        Toast.makeText(EditAnnouActivity.this, "发布或保存草稿失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getAnnouDetailsCompleted(BaseResultInfo<GetAnnouDetailsResp> info) {
        // A null result or null data leaves the fragments unbuilt and shows no toast. A null
        // attachment list keeps the current list, and status is set before initFragment so the
        // popup reflects it.
        if (info != null && info.getData() != null) {
            annouTitle = info.getData().getAnnouTitle();
            releaseH5Content = info.getData().getAnnouContentHtml();
            annouRange = info.getData().getAnnouRange();
            annouRangeName = info.getData().getAnnouRangeName();
            createTime = info.getData().getAnnouCreateTime();
            if (info.getData().getAnnouAttachList() != null) {
                annouAttachList.clear();
                annouAttachList.addAll(info.getData().getAnnouAttachList());
            }

            status = info.getData().getAnnouStatus();
            initFragment();
        }
    }

    @Override
    public void getAnnouDetailsFailed() {
        Toast.makeText(EditAnnouActivity.this, "获取公告详情失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Delete, withdraw and publish results all follow the same pattern: on success, post
     * UpdateAnnouListEvent and finish; otherwise, show a failure toast for that action.
     */
    @Override
    public void deleteAnnouCompleted(BaseResultInfo info) {
        if (info != null && info.isStatus()) {
            EventBus.getDefault().post(new UpdateAnnouListEvent());
            finish();
        } else {
            Toast.makeText(EditAnnouActivity.this, "删除公告失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void deleteAnnouFailed() {
        Toast.makeText(EditAnnouActivity.this, "删除公告失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void withDrawAnnouCompleted(BaseResultInfo info) {
        if (info != null && info.isStatus()) {
            EventBus.getDefault().post(new UpdateAnnouListEvent());
            finish();
        } else {
            Toast.makeText(EditAnnouActivity.this, "撤回公告失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void withDrawAnnouFailed() {
        Toast.makeText(EditAnnouActivity.this, "撤回公告失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void publishAnnouCompleted(BaseResultInfo info) {
        if (info != null && info.isStatus()) {
            EventBus.getDefault().post(new UpdateAnnouListEvent());
            finish();
        } else {
            Toast.makeText(EditAnnouActivity.this, "发布公告失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void publishAnnouFailed() {
        Toast.makeText(EditAnnouActivity.this, "发布公告失败", Toast.LENGTH_SHORT).show();
    }
}
