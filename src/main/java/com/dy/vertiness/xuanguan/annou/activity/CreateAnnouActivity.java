/*
 * Hosts the screen for writing a new announcement. It has two pager pages, a rich-text body page
 * and an info page, and a popup menu under the settings icon that offers save and submit. Both
 * actions read the editor's HTML through an asynchronous callback and check the title, and submit
 * also checks the body. They then build an AnnouReq in handle, with status 1 for save or 2 for
 * submit, and send it through AnnouApi to the base URL stored under "xuanguanUrl". The result
 * arrives in annouCompleted or annouFailed; on success UpdateAnnouListEvent is posted and the
 * screen closes.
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
import com.dy.vertiness.xuanguan.annou.api.AnnouApi;
import com.dy.vertiness.xuanguan.annou.fragment.AnnouInfoCreateFragment;
import com.dy.vertiness.xuanguan.annou.fragment.AnnouMatterCreateFragment;
import com.dy.vertiness.xuanguan.annou.listener.AnnouListener;
import com.dy.vertiness.xuanguan.annou.model.AnnouOrgResp;
import com.dy.vertiness.xuanguan.annou.model.AnnouReq;
import com.dy.vertiness.xuanguan.annou.model.UpdateAnnouListEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateAnnouActivity extends BaseActivity implements View.OnClickListener, AnnouListener {

    private ImageView iv_back;
    private ImageView iv_setting;

    private List<Fragment> fragments;
    private AnnouMatterCreateFragment matterFragment;
    private AnnouInfoCreateFragment infoFragment;
    private BaseViewPagerAdapter pagerAdapter;
    private XTabLayout tab;
    private ViewPager viewPager;

    private AnnouApi annouApi;
    private PopupWindow popupWindow;

    /**
     * Last HTML returned by the editor, written inside the getHtml callback so that handle reads
     * the body fetched by the same click.
     */
    private String html = "";
    /**
     * Reused builders for the comma-joined organisation ids and names; handle clears them before
     * each use so repeated saves do not pile up entries.
     */
    StringBuffer sbAnnouRange = new StringBuffer();
    StringBuffer sbAnnouRangeName = new StringBuffer();
    String annouRange = "";
    String annouRangeName = "";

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

        iv_back.setOnClickListener(this);
        iv_setting.setOnClickListener(this);

        annouApi = new AnnouApi(this);

        initFragment();
    }

    /**
     * Creates both pages in a fixed order, body first and info second, to match the titles array;
     * handle reads fields of both fragments directly, and onCreate builds them here before the
     * menu can be opened.
     */
    private void initFragment() {
        matterFragment = new AnnouMatterCreateFragment();
        infoFragment = new AnnouInfoCreateFragment();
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
        // Any click, including one from a popup item, first closes the popup if it is showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            if (isNotChange()) {
                finish();
            } else {
                finish();
            }
        } else if (id == R.id.iv_setting) {
            showPopu();
        } else if (id == R.id.baocun) {
            // The HTML comes back through a callback rather than a return value, so validation and
            // sending both happen inside it; save only requires a title, and an empty body is
            // allowed.
            matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
                @Override
                public void getHtml(String html) {
                    CreateAnnouActivity.this.html = html;
                    if (TextUtils.isEmpty(matterFragment.biaoti.getText().toString())) {
                        ToastUtils.showToastInCenter(CreateAnnouActivity.this, "请输入标题");
                        return;
                    }
                    handle(1);
                }
            });
        } else if (id == R.id.tijiao) {
            matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
                @Override
                public void getHtml(String html) {
                    CreateAnnouActivity.this.html = html;
                    if (TextUtils.isEmpty(matterFragment.biaoti.getText().toString())) {
                        ToastUtils.showToastInCenter(CreateAnnouActivity.this, "请输入标题");
                        return;
                    }
                    // Submit also rejects an empty body, checked after the title so that a missing
                    // title is reported first.
                    if (TextUtils.isEmpty(html)) {
                        ToastUtils.showToastInCenter(CreateAnnouActivity.this, "请输入内容");
                        return;
                    }
                    handle(2);
                }
            });
        }
    }

    /**
     * status is 1 from save and 2 from submit. The plain-text content is derived by stripping tags
     * from the same HTML, so both forms of the body match.
     */
    private void handle(int status) {
        AnnouReq req = new AnnouReq();
        req.setAnnouTitle(matterFragment.biaoti.getText().toString());
        req.setAnnouContent(Html2TextUtil.StripHT(html));
        req.setAnnouContentHtml(html);
        req.setAnnouStatus(status);

        req.setAnnouAttachList(infoFragment.annouAttachListBeans);
        // With no organisation selected, the range fields are left unset on the request. Otherwise
        // ids and names are joined with a comma after each one, and the last comma is cut: ids 4
        // and 9 build "4,9," and become "4,9". A non-empty list guarantees there is a comma to
        // remove.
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

        // The base URL is read from preferences on each send, with "" as the default.
        annouApi.annou(req, PreferenceUtils.getPrefString(this, "xuanguanUrl", ""));
    }

    /**
     * The menu layout is inflated on every open and uses this activity's onClick for its items;
     * for a new announcement only save and submit stay visible, because the other three items are
     * hidden.
     */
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

        bianji.setVisibility(View.GONE);
        chehui.setVisibility(View.GONE);
        shanchu.setVisibility(View.GONE);
        popupWindow = PopupWindowUtil.showPopuDown(this, v1, iv_setting);
    }

    private boolean isNotChange() {
        return true;
    }

    /**
     * Success needs both a non-null result and a true status; a null or false result shows the
     * same toast as annouFailed.
     */
    @Override
    public void annouCompleted(BaseResultInfo info) {
        if (info != null && info.isStatus()) {
            EventBus.getDefault().post(new UpdateAnnouListEvent());
            finish();
        } else {
            Toast.makeText(CreateAnnouActivity.this, "发布或保存草稿失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void annouFailed() {
        Toast.makeText(CreateAnnouActivity.this, "发布或保存草稿失败", Toast.LENGTH_SHORT).show();
    }
}
