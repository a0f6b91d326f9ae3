/*
 * Screen for creating or editing a reply manuscript, with a body tab and an info tab. When started
 * with an "id" extra other than -1, it loads that reply's details into public fields and only then
 * builds the tabs; otherwise it builds them at once. The "more" button opens a popup with save and
 * submit items, which onClick routes to operate. operate checks the title and the HTML body, then
 * sends the manuscript: a save ends the screen, while a submit goes on to fabu, which asks for a
 * note and files a review request. operate reads widgets of both fragments, so initFragment must
 * have run first.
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
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.Html2TextUtil;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.InputDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.tonglian3.main.event.UpdateYuegaoEvent3;
import com.dy.vertiness.tonglian3.main.info.CreplyCensorReq3;
import com.dy.vertiness.tonglian3.main.info.CreplyManuscriptReq3;
import com.dy.vertiness.tonglian3.main.info.ReplyDetailInfo3;
import com.dy.vertiness.tonglian3.ui.create.fragment.ReplyEditFragment3;
import com.dy.vertiness.tonglian3.ui.create.fragment.ReplyInfoFragment3;
import com.dy.vertiness.tonglian3.ui.detail.api.CreplyCensorApi3;
import com.dy.vertiness.tonglian3.ui.detail.api.CreplyManuscriptApi3;
import com.dy.vertiness.tonglian3.ui.detail.api.ReplyDetailApi3;
import com.dy.vertiness.tonglian3.ui.detail.info.CreplyManuscriptInfo3;
import com.dy.vertiness.tonglian3.ui.detail.listener.CreplyManuscriptListener3;
import com.dy.vertiness.tonglian3.ui.detail.listener.ReplyDetailListener3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;
import com.flyco.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One click handler serves the back and more buttons and both popup items, which are told apart by
 * view id.
 */
public class ReplyCreatActivity3 extends BaseActivity implements View.OnClickListener {
    ImageView back,more;
    SlidingTabLayout tab;
    ViewPager viewPager;
    public ReplyEditFragment3 editFragment;
    public ReplyInfoFragment3 infoFragment;

    /**
     * 初始化时获取的申请 id guid 以及 栏目所属camGuid;
     */
    public long mId;
    public String mGuid, camGuid;
    public String mCreplyHeader;
    public String mCreplyCreateUserName;
    public String mCreplyCreateUserId;
    public String mCreplyCreateUserPhone;
    public String mCmcH5Content;
    public String mCreplyUserOrganizationName;
    /**
     * These three lists are sent back unchanged on each save, and operate replaces null with an
     * empty list.
     */
    public List<ReplyDetailInfo3.DataBean.ReporterUserListBean> mReporterUserList;
    public List<ReplyDetailInfo3.DataBean.RecordvideoUserListBean> mRecordvideoUserList;
    public List<ReplyDetailInfo3.DataBean.PhotographUserListBean> mPhotographUserList;
    /**
     * Kept after showPopu so that the next click on any handled view can dismiss the menu.
     */
    private PopupWindow popu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this::onClick);
        tab = (SlidingTabLayout) findViewById(R.id.tab_layout);
        more = (ImageView) findViewById(R.id.more);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(this::onClick);
        viewPager = findViewById(R.id.vp);

        // Without an "id" extra, mId falls back to -1, which marks a new reply throughout this
        // class.
        if (null != getIntent()) {
            mId = getIntent().getLongExtra("id", -1l);
            mGuid = getIntent().getStringExtra("guid");
            camGuid = getIntent().getStringExtra("CamGuid");
        }
        // In edit mode the tabs are built only after the details arrive, so any field values set
        // in initData are in place before the fragments are created.
        if (mId != -1l) {
            WaitDialog.show(this, "加载详情...");
            new ReplyDetailApi3(new ReplyDetailListener3() {
                @Override
                public void replyDetailSuccess(ReplyDetailInfo3 info) {
                    WaitDialog.dismiss();
                    initData(info);
                }

                @Override
                public void replyDetailFail(String info) {
                    WaitDialog.fail(ReplyCreatActivity3.this, info);
                    // On a failed load the screen closes and no tabs are ever built.
                    finish();
                }
            }).replyDetail(mId);
        } else {
            initFragment();
        }
    }

    /**
     * If info or its data is null, the fields keep their previous values, but the tabs are still
     * built so the user can start from blank.
     */
    private void initData(ReplyDetailInfo3 info) {
        if (null != info && null != info.getData()) {
            mCreplyHeader = info.getData().getCreplyHeader();
            mCreplyCreateUserName = info.getData().getCreplyCreateUserName();
            mCreplyCreateUserId = info.getData().getCreplyCreateUserId();
            mCreplyCreateUserPhone = info.getData().getCreplyCreateUserPhone();
            mCmcH5Content = info.getData().getCmcH5Content();
            mReporterUserList = info.getData().getReporterUserList();
            mRecordvideoUserList = info.getData().getRecordvideoUserList();
            mPhotographUserList = info.getData().getPhotographUserList();
            mCreplyUserOrganizationName = info.getData().getCreplyUserOrganizationName();
        }
        initFragment();
    }

    private List<Fragment> fragments;
    private BaseViewPagerAdapter pagerAdapter;

    /**
     * Fragment order must match the titles array: index 0 is the edit fragment with the first
     * title, and index 1 is the info fragment with the second.
     */
    private void initFragment() {
        editFragment = new ReplyEditFragment3();
        infoFragment = new ReplyInfoFragment3();
        fragments = new ArrayList<>();
        fragments.add(editFragment);
        fragments.add(infoFragment);
        String[] titles = new String[]{"正文", "信息"};
        pagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tab.setViewPager(viewPager);
    }

    @Override
    public void onClick(View view) {
        // Dismissing first means that picking a popup item closes the menu before operate starts
        // its request.
        if (null != popu && popu.isShowing()) {
            popu.dismiss();
        }
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.more) {
            // Hides the soft keyboard from the current window before the menu opens.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            showPopu();
        } else if (id == R.id.t_baocun || id == R.id.t_fabu) {
            operate(id);
        }
    }


    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_main2;
    }


    private void showPopu() {
        // A new popup view is inflated on every press, and the submit item's label is replaced
        // each time.
        View popuview = View.inflate(this, R.layout.v_popumenu_tonglian3, null);
        TextView t_fabu = popuview.findViewById(R.id.t_fabu);
        t_fabu.setText("提交    ");
        View t_baocun = popuview.findViewById(R.id.t_baocun);
        t_fabu.setVisibility(View.VISIBLE);
        t_baocun.setVisibility(View.VISIBLE);
        t_baocun.setOnClickListener(this::onClick);
        t_fabu.setOnClickListener(this::onClick);
        // The popup is shown below the more button.
        popu = PopupWindowUtil.showPopuDown(this, popuview, more);
    }


    /**
     * getHtml delivers the editor's HTML to the callback as s, so all checks and the request run
     * inside that callback. id is kept until the response arrives, where it picks the save or
     * submit branch.
     */
    private void operate(final int id) {
        editFragment.summer.getHtml(s -> {
            // The title is checked before the body, so an empty title alone produces a toast and
            // nothing is sent.
            if (TextUtils.isEmpty(editFragment.biaoti.getText().toString().trim())) {
                ToastUtils.showToastInCenter(ReplyCreatActivity3.this, "请输入标题");
                return;
            }
            // Empty paragraphs and non-breaking spaces are removed before checking. For example,
            // "<p><br></p>&nbsp;" reduces to "", so it is rejected as having no body.
            if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.replace("<p><br></p>", "").replace("&nbsp;", "").trim())
            ) {
                ToastUtils.showToastInCenter(ReplyCreatActivity3.this, "请输入正文内容");
                return;
            }

            // The wait dialog opens only after both checks pass, so a rejected input never shows
            // it.
            WaitDialog.show(ReplyCreatActivity3.this, "");
            CreplyManuscriptReq3 req = new CreplyManuscriptReq3();
            req.setCamGuid(camGuid);
            // Both a plain-text form made by StripHT and the raw HTML are sent.
            req.setCmcContent(Html2TextUtil.StripHT(s));
            req.setCmcH5Content(s);
            // Creator id and name come from the signed-in user in BizInfos, not from the loaded
            // mCreplyCreateUserName. The phone comes from the info fragment's field.
            req.setCreplyCreateUserId(BizInfos.getUserId());
            req.setCreplyCreateUserName(BizInfos.getUserName());
            req.setCreplyCreateUserPhone(infoFragment.ed_phone.getText().toString().trim());
            req.setCreplyHeader(editFragment.biaoti.getText().toString().trim());
            // A null guid, as for a new reply, is sent as an empty string.
            req.setCreplyGuid(mGuid != null ? mGuid : "");
            req.setCreplyUserOrganizationName(TLDataUtil3.getUserTree());
            // The id is sent only when editing, and the second argument below passes the same
            // edit-or-create flag to the request.
            if (mId != -1l) {
                req.setCreplyId(mId);
            }
            req.setTenantId(BizInfos.getTenantId());
            req.setReporterUserList(mReporterUserList == null ? new ArrayList<>() : mReporterUserList);
            req.setPhotographUserList(mPhotographUserList == null ? new ArrayList<>() : mPhotographUserList);
            req.setRecordvideoUserList(mRecordvideoUserList == null ? new ArrayList<>() : mRecordvideoUserList);
            new CreplyManuscriptApi3(new CreplyManuscriptListener3() {
                @Override
                public void creplyManuscriptSuccess(CreplyManuscriptInfo3 info) {
                    // On submit, the ids from the response replace the stored ones so that fabu
                    // uses them. For example, a new reply that started with mId -1 takes the id
                    // and guid returned by the server here. If the response has no data, the old
                    // values stay.
                    if (id == R.id.t_fabu) {
                        if (null != info && null != info.getData()) {
                            mId = info.getData().getCreplyId();
                            mGuid = info.getData().getCreplyGuid();
                            camGuid = info.getData().getCamGuid();
                        }
                        WaitDialog.dismiss();
                        fabu();
                    } else {
                        WaitDialog.dismiss();
                        ToastUtils.showToastInCenter(ReplyCreatActivity3.this, "新增/修改回复成功");
                        EventBus.getDefault().post(new UpdateYuegaoEvent3());
                        setResult(RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void creplyManuscriptFail(String info) {
                    // On failure the screen stays open with its input kept, so the user can try
                    // again.
                    WaitDialog.dismiss();
                    ToastUtils.showToastInCenter(ReplyCreatActivity3.this, info);
                }
            }).replyDetail(req, mId != -1l);
        });
    }

    /**
     * 提交审
     */
    final void fabu() {
        // Opens a dialog for a submission note, and its OK handler sends a review request. That
        // request holds the manuscript guid stored by operate's submit branch and the typed text.
        InputDialog.show(this, "提交说明", "")
                .setHintText("请输入内容")
                .setOnOkButtonClickListener((baseDialog, v, inputStr) -> {
                    CreplyCensorReq3 creplyCensorReq = new CreplyCensorReq3();
                    creplyCensorReq.setCrmGuid(mGuid);
                    creplyCensorReq.setCrrText(inputStr);
                    WaitDialog.show(ReplyCreatActivity3.this, "");
                    new CreplyCensorApi3(new BasicListener() {
                        @Override
                        public void success(String info) {
                            WaitDialog.dismiss();
                            // The steps after success match the save path: post the update event,
                            // set RESULT_OK and finish.
                            EventBus.getDefault().post(new UpdateYuegaoEvent3());
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void fail(String info) {
                            // A failed review request leaves the saved manuscript and the screen
                            // as they are and shows the error text.
                            WaitDialog.dismiss();
                            ToastUtils.showToastInCenter(ReplyCreatActivity3.this, info);
                        }
                    }).addCreplyCensor(creplyCensorReq);
                    return false;
                });
    }
}
