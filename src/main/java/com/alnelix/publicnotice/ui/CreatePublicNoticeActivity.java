/*
 * Creates, edits, previews and manages a single public notice from one screen. onCreate builds
 * both presenters, turns the configured source URL into a gateway URL and reads the launch extras.
 * With a "guid" extra, a loading dialog is shown while categories, if none are cached, and then
 * the notice detail are fetched. requestDetailSuccess or requestDetailErr then builds the two
 * editor fragments. Popup actions and back navigation first read the editor's HTML asynchronously
 * into mData and then act on it. Results come back through the public callback methods, which
 * dismiss the shared loading dialog and either finish or stay.
 */
package com.alnelix.publicnotice.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.newhotspot.widget.NoScrollViewPager;
import com.alnelix.publicnotice.R;
import com.alnelix.publicnotice.constant.NoticePublicData;
import com.alnelix.publicnotice.fragment.NoticeInfoEditorFragment;
import com.alnelix.publicnotice.fragment.NoticeMatterEditorFragment;
import com.alnelix.publicnotice.model.NoticeClassify;
import com.alnelix.publicnotice.model.PublicNotice;
import com.alnelix.publicnotice.presenter.CreateNoticePresenter;
import com.alnelix.publicnotice.presenter.NoticeCategoryPresenter;
import com.alnelix.publicnotice.utils.PublicNoticeData;
import com.alnelix.publicnotice.utils.ToastUtil;
import com.dy.summernote.SummerEdit;
import com.dy.vertiness.basic.util.PopupWindowUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Handles its own icon and popup clicks and the category callbacks; CreateNoticePresenter reports
 * back through the public methods below.
 */
public class CreatePublicNoticeActivity extends BaseActivity implements View.OnClickListener, NoticeCategoryPresenter.CategoryListener {
    private ImageView iv_back, iv_setting;
    private XTabLayout xtTab;
    private NoScrollViewPager viewPager;
    List<Fragment> fragments;
    BaseViewPagerAdapter pagerAdapter;
    private PopupWindow popu;
    private CreateNoticePresenter mPresenter;
    public boolean isEdit = false;//跳转到编辑页面
    /**
     * Set from the "preview" extra; mData is then filled from extras instead of the server and the
     * settings icon is hidden.
     */
    public boolean isPreView = false;
    /**
     * The notice being worked on; requestDetailSuccess replaces the whole object, and every action
     * reads or writes its fields.
     */
    public PublicNotice.Notice mData = new PublicNotice.Notice();
    private NoticeMatterEditorFragment matterFragment;
    private NoticeInfoEditorFragment infoFragment;
    /**
     * Id from the "guid" extra; empty means a new notice, which selects newNotice over
     * updateNotice and skips the detail load.
     */
    public String mainGuid;
    /**
     * Loading dialog created lazily and shared by initData and showRotateDialog; the presenter
     * callbacks call doDismiss on it directly, so they expect it to exist already.
     */
    private MiniDialog mDialog;
    public NoticeCategoryPresenter categoryPresenter;
    TextView tvTitle;
    /**
     * Request code for a child editor of the same notice; onActivityResult reloads when it returns
     * RESULT_OK.
     */
    private static final int TO_EDIT = 201;
    private boolean isFromDetail = false;//是否从详情页点击的编辑按钮进行的页面跳转
    /**
     * Set once a child editor returned RESULT_OK, so leaving through the back icon reports
     * RESULT_OK to this screen's caller.
     */
    private boolean hasChanged = false;//数据是否修改过
    /**
     * Snapshot of the loaded values, compared by isContentChanged; for a new notice they stay ""
     * and level stays 0.
     */
    private String title = "";
    private String content = "";
    private String type = "";
    private String link = "";
    private int level;
    private int Notic;
    /**
     * False until requestCreFlagSuccess runs after queryCreFlag; it is never reset.
     */
    private boolean creFlagSuccess = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_create_public_notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenters are built before initView because initView may call initData, which uses
        // both.
        mPresenter=new CreateNoticePresenter(CreatePublicNoticeActivity.this);
        categoryPresenter = new NoticeCategoryPresenter(this);
        initView();
        // The tenant id is set on the blank notice here; requestDetailSuccess sets it again on the
        // loaded one.
        mData.setTenantId(NoticePublicData.tenantId);
        save(this,NoticePublicData.SOURCE_URL);
        // This run sees only the blank or preview notice; requestDetailSuccess repeats it once the
        // real creator and publish state are known.
        judgeShowSettingPop();
        initCreFlag();
    }

    private static void save(Context context,String url) {
        if(TextUtils.isEmpty(url)){
            ToastUtils.showToastInCenter(context,"请配置URL");
            return;
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        if (url.endsWith("dyportalserver/")) {
            url = url.replace("dyportalserver/", "");
        }
        if (!url.endsWith("gateway/")) {
            url = url + "gateway/";
        }
        Log.e("CRE_PATH", url);
        PublicNoticeData.setUrl(url);
    }

    /**
     * The answer arrives in requestCreFlagSuccess.
     */
    private void initCreFlag() {
        mPresenter.queryCreFlag();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_setting = findViewById(R.id.iv_setting);
        xtTab = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewPager);
        iv_back.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        tvTitle = findViewById(R.id.title);
        if (getIntent() != null) {
            String guid = getIntent().getStringExtra("guid");
            if (!TextUtils.isEmpty(guid)) {
                mainGuid = guid;
                // Loading starts as soon as a guid is present; the edit and preview extras are
                // still read below.
                initData();
            }
            isEdit = getIntent().getBooleanExtra("edit", false);
            isPreView = getIntent().getBooleanExtra("preview", false);
            if (isPreView) {
                iv_setting.setVisibility(View.GONE);
                // These are the extras that the t_yulan branch of onClick puts on its intent.
                mData.setTitle(getIntent().getStringExtra("title"));
                mData.setLevel(getIntent().getIntExtra("level", 0));
                mData.setType(getIntent().getStringExtra("type"));
                mData.setPcUrl(getIntent().getStringExtra("pcUrl"));
                mData.setContent(getIntent().getStringExtra("content"));
                mData.setCreatedTime(getIntent().getStringExtra("createdTime"));
                mData.setCreatorName(getIntent().getStringExtra("creatorName"));
                mData.setTypeName(getIntent().getStringExtra("typeName"));
            }
            // Without a stored notice the fragments are built at once; for one, requestDetailSuccess
            // or requestDetailErr builds them when the detail request ends (built twice, the pager
            // would keep showing the first ones while matterFragment named the second).
            if (TextUtils.isEmpty(mainGuid)) {
                initFragment();
            }
        }
        // Edit mode shows the two tabs; other modes show the plain title.
        if (isEdit) {
            xtTab.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
        } else {
            xtTab.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Categories are fetched first only when none are cached. categorySuccess and categoryError
     * then request the detail, so requestDetailSuccess can resolve the type name from the list.
     * Either way the flow ends in requestDetailSuccess or requestDetailErr.
     */
    private void initData() {
        if (mDialog == null) {
            mDialog = MiniDialog.build(CreatePublicNoticeActivity.this);
        }
        mDialog.show();
        if(!TextUtils.isEmpty(mainGuid)){
            if(NoticePublicData.CATEGORY_LIST.size() != 0){
                mPresenter.getNoticeDetail(mainGuid);
            }else{
                categoryPresenter.getCategory();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (R.id.iv_setting == view.getId()) { // 点击右上角设置按钮
            // The keyboard is closed before the popup is shown.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            showSettingPop();
        } else if (R.id.t_chehui == view.getId()) { // 公告撤回
            if (popu != null) {
                popu.dismiss();
            }
            showRotateDialog();
            // The local publish flag is cleared before the revoke request returns.
            mData.setPublish(false);
            mPresenter.publishCommit(mData.getId(), false);
        } else if (R.id.t_shanchu == view.getId()) { // 公告删除
            // Deletion takes a list; here it holds only this notice's id.
            List<String> data=Arrays.asList(mainGuid);
            if (popu != null) {
                popu.dismiss();
            }
            showRotateDialog();
            mPresenter.deleteNotice(data);
        } else if (R.id.t_bianji == view.getId()) { // 公告编辑
            if (popu != null) {
                popu.dismiss();
            }
            // Editing opens another instance of this screen in edit mode for the same guid; its
            // RESULT_OK makes onActivityResult reload this one.
            Intent mIntent = new Intent(this, CreatePublicNoticeActivity.class);
            mIntent.putExtra("edit", true);
            mIntent.putExtra("guid", mainGuid);
            startActivityForResult(mIntent, TO_EDIT);
        } else if (R.id.iv_back == view.getId()) { //点击返回按钮
            // Reading the HTML is asynchronous, so the decision is made in the callback. If the
            // fragment or its editor is still missing, the click does nothing.
            if (matterFragment != null) {
                if (matterFragment.summer != null) {
                    matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
                        @Override
                        public void getHtml(String s) {
                            mData.setContent(s);
                            // Preview leaves without asking; hasChanged makes the caller hear of a
                            // change made in a child editor.
                            if (!isContentChanged() || isPreView) { //内容没有改变或处于预览
                                if (hasChanged) {
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                }
                                finish();
                            } else {
                                showSaveDialog();
                            }
                        }
                    });
                }
            }
        } else {
            // The other ids are all popup items, and each needs the current editor HTML in mData
            // before validating or passing it on.
            if (matterFragment != null) {
                if (matterFragment.summer != null) {
                    matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
                        @Override
                        public void getHtml(String s) {
                            mData.setContent(s);
                            if (R.id.t_baocun == view.getId()) { // 点击保存按钮
                                if (!isContentLegal()) {
                                    return;
                                }
                                if (popu != null) {
                                    popu.dismiss();
                                }
                                showRotateDialog();
                                if (TextUtils.isEmpty(mainGuid)) {
                                    // A notice without a guid is created; one with a guid is
                                    // updated in place.
                                    mPresenter.newNotice(mData,false);
                                } else {
                                    mPresenter.updateNotice(mData,false);
                                }
                            } else if (R.id.t_tijiao == view.getId()) {// 点击提交按钮
                                if (!isContentLegal()) {
                                    return;
                                }
                                if (popu != null) {
                                    popu.dismiss();
                                }
                                showRotateDialog();
                                // Submitting sends mData as it stands, with no separate save
                                // request first.
                                mPresenter.commitNotice(mData);
                            } else if (R.id.t_yulan == view.getId()) { // 点击预览按钮
                                // Preview opens a fresh instance that is filled only from these
                                // extras, so no server round trip is needed.
                                Intent intent = new Intent(CreatePublicNoticeActivity.this, CreatePublicNoticeActivity.class);
                                intent.putExtra("preview", true);
                                intent.putExtra("title", mData.getTitle());
                                intent.putExtra("content", mData.getContent());
                                intent.putExtra("level", mData.getLevel());
                                intent.putExtra("type", mData.getType());
                                intent.putExtra("pcUrl", mData.getPcUrl());
                                intent.putExtra("createdTime", mData.getCreatedTime());
                                intent.putExtra("creatorName", mData.getCreatorName());
                                intent.putExtra("typeName", mData.getTypeName());
                                startActivity(intent);
                                if (popu != null) {
                                    popu.dismiss();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    private void showRotateDialog() {
        // Showing a dialog on a finishing activity is skipped; otherwise the one dialog instance
        // is reused.
        if (isFinishing()) {
            return;
        }
        if(null == mDialog){
            mDialog = MiniDialog.build(CreatePublicNoticeActivity.this);
        }
        mDialog.show();
    }

    /**
     * Checks run in a fixed order (title, content, link, type), and the first failure shows its
     * toast and returns false, so only one message appears at a time. Content equal to the
     * empty-editor markup counts as missing. The link is optional and is checked only when
     * present.
     */
    private boolean isContentLegal() {
        if (TextUtils.isEmpty(mData.getTitle())) {
            ToastUtil.showToastInCenter(CreatePublicNoticeActivity.this, "请填写公告标题");
            return false;
        }
        if (TextUtils.isEmpty(mData.getContent()) || "<p><br></p>".equals(mData.getContent())) {
            ToastUtil.showToastInCenter(CreatePublicNoticeActivity.this, "请填写公告内容");
            return false;
        }
        if (!TextUtils.isEmpty(mData.getPcUrl())) {
            String regix = "^([hH][tT]{2}[pP]:/*|[hH][tT]{2}[pP][sS]:/*|[fF][tT][pP]:/*)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+$";
            boolean isTrue = Pattern.matches(regix, mData.getPcUrl());
            if (!isTrue) {
                ToastUtil.showToastInCenter(CreatePublicNoticeActivity.this, "链接格式错误");
                return false;
            }
        }
        if (TextUtils.isEmpty(mData.getType())) {
            ToastUtil.showToastInCenter(CreatePublicNoticeActivity.this, "请选择公告类别");
            return false;
        }
        return true;
    }

    /**
     * Works out which popup items showSettingPop would show and uses the result only to show or
     * hide iv_setting. Rights come from NoticePublicData.ID matching the creator id or from the
     * PID_ANNOUNCEMENT_CREATE or PID_ANNOUNCEMENT_REVOKE preference. For example, a published
     * notice seen by someone other than its creator, without the revoke preference, leaves every
     * flag false, so the icon is hidden.
     */
    private void judgeShowSettingPop() {
        boolean show_save = false; //是否展示"保存"
        boolean show_edit = false;   //是否展示"编辑"
        boolean show_revoke = false; //是否展示"撤回"
        boolean show_delete = false; //是否展示"删除"
        boolean show_commit = false; //是否展示"提交"
        boolean show_preView = false;//是否展示"预览"
        // Edit mode always offers save and preview, and offers commit to the creator or to holders
        // of the create preference.
        if (isEdit) {
            show_edit = false;
            show_delete = false;
            show_preView = true;
            if (NoticePublicData.ID.equals(mData.getCreatorId()) || PreferenceUtils.getPrefBoolean(this, "PID_ANNOUNCEMENT_CREATE", false)) {
                show_commit = true;
            } else {
                show_commit = false;
            }
            show_save = true;
        } else {
            if (!mData.isPublish()) {
                show_save = false;
                show_revoke = false;
                if (NoticePublicData.ID.equals(mData.getCreatorId()) || PreferenceUtils.getPrefBoolean(this, "PID_ANNOUNCEMENT_CREATE", false)) {
                    show_commit = true;
                } else {
                    show_commit = false;
                }
            } else if (!mData.isPublish()) {
                show_save = true;
                show_revoke = false;
                show_commit = true;
            } else {
                show_save = false;
                show_commit = false;
                if (NoticePublicData.ID.equals(mData.getCreatorId()) || PreferenceUtils.getPrefBoolean(this, "PID_ANNOUNCEMENT_REVOKE", false)) {
                    show_revoke = true;
                } else {
                    show_revoke = false;
                }
            }
            // Delete needs the creator in both cases; for a published notice the create preference
            // is needed as well.
            if ((!mData.isPublish() && NoticePublicData.ID.equals(mData.getCreatorId())) || (PreferenceUtils.getPrefBoolean(this, "PID_ANNOUNCEMENT_CREATE", false)
                    && mData.isPublish() && NoticePublicData.ID.equals(mData.getCreatorId()))) {
                show_delete = true;
            } else {
                show_delete = false;
            }
            show_preView = false;
        }
        // The edit item depends only on the publish state and rights, in every mode.
        if (mData.isPublish()) {
            show_edit = false;
        } else {
            if (NoticePublicData.ID.equals(mData.getCreatorId()) || PreferenceUtils.getPrefBoolean(this, "PID_ANNOUNCEMENT_CREATE", false)) {
                show_edit = true;
            } else {
                show_edit = false;
            }
        }
        // The icon stays only outside preview and if at least one action would be visible.
        if (isPreView || (!show_save && !show_edit && !show_revoke && !show_delete && !show_commit && !show_preView)) {
            if (iv_setting != null) {
                iv_setting.setVisibility(View.GONE);
            }
        } else {
            if (iv_setting != null) {
                iv_setting.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a new popup on each call and sets item visibility by the same rules as
     * judgeShowSettingPop. Items not set here, such as t_baocun and t_yulan in edit mode, keep the
     * layout's visibility.
     */
    private void showSettingPop() {
        View mView = View.inflate(CreatePublicNoticeActivity.this, R.layout.g_popu_notice, null);
        TextView t_yulan = (TextView) mView.findViewById(R.id.t_yulan);
        TextView t_baocun = (TextView) mView.findViewById(R.id.t_baocun);
        TextView t_tijiao = (TextView) mView.findViewById(R.id.t_tijiao);
        TextView t_shanchu = (TextView) mView.findViewById(R.id.t_shanchu);
        TextView t_bianji = (TextView) mView.findViewById(R.id.t_bianji);
        TextView t_chehui = (TextView) mView.findViewById(R.id.t_chehui);
        // Revoke starts hidden and is shown only in the published branch below.
        t_chehui.setVisibility(View.GONE);
        if (isEdit) {
            t_bianji.setVisibility(View.GONE);
            t_shanchu.setVisibility(View.GONE);
            if (NoticePublicData.ID.equals(mData.getCreatorId()) || PreferenceUtils.getPrefBoolean(this, "PID_ANNOUNCEMENT_CREATE", false)) {
                t_tijiao.setVisibility(View.VISIBLE);
            } else {
                t_tijiao.setVisibility(View.GONE);
            }
        } else {
            t_yulan.setVisibility(View.GONE);
            if (!mData.isPublish()) {
                t_baocun.setVisibility(View.GONE);
                if (NoticePublicData.ID.equals(mData.getCreatorId()) || PreferenceUtils.getPrefBoolean(this, "PID_ANNOUNCEMENT_CREATE", false)) {
                    t_tijiao.setVisibility(View.VISIBLE);
                } else {
                    t_tijiao.setVisibility(View.GONE);
                }

            } else if (mData.isPublish()) {
                t_baocun.setVisibility(View.GONE);
                t_tijiao.setVisibility(View.GONE);
                if (NoticePublicData.ID.equals(mData.getCreatorId()) || PreferenceUtils.getPrefBoolean(this, "PID_ANNOUNCEMENT_REVOKE", false)) {
                    t_chehui.setVisibility(View.VISIBLE);
                }
            }
            if ((!mData.isPublish() && NoticePublicData.ID.equals(mData.getCreatorId()))
                    || (PreferenceUtils.getPrefBoolean(this, "PID_ANNOUNCEMENT_CREATE", false)
                    && mData.isPublish() && NoticePublicData.ID.equals(mData.getCreatorId()))) {
                t_shanchu.setVisibility(View.VISIBLE);
            } else {
                t_shanchu.setVisibility(View.GONE);
            }
        }

        // This block sets t_bianji in every mode, so it can show the item again after the
        // edit-mode branch hid it.
        if (mData.isPublish()) {
            t_bianji.setVisibility(View.GONE);
        } else {
            if (NoticePublicData.ID.equals(mData.getCreatorId()) || PreferenceUtils.getPrefBoolean(this, "PID_ANNOUNCEMENT_CREATE", false)) {
                t_bianji.setVisibility(View.VISIBLE);
            } else {
                t_bianji.setVisibility(View.GONE);
            }

        }
        // All items route to onClick above. The popup is kept in popu so that the handlers and
        // onBackPressed can dismiss it.
        t_yulan.setOnClickListener(this);
        t_baocun.setOnClickListener(this);
        t_tijiao.setOnClickListener(this);
        t_bianji.setOnClickListener(this);
        t_shanchu.setOnClickListener(this);
        t_chehui.setOnClickListener(this);
        popu = PopupWindowUtil.showPopuDown(CreatePublicNoticeActivity.this, mView, iv_setting);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are unregistered so that their callbacks stop reaching this destroyed
        // screen.
        mPresenter.unRegister();
        categoryPresenter.unRegister();
    }

    /**
     * The fragments are still built after a failed load, so the page opens with the blank notice.
     */
    public void requestDetailErr(String err) {
        mDialog.doDismiss();
        Toast.makeText(CreatePublicNoticeActivity.this, err, Toast.LENGTH_SHORT).show();
        initFragment();
    }

    /**
     * Adopts the loaded notice. The literal "pcUrl" is treated as no link. typeName is taken from
     * the cached category with a matching type, and the last match wins. The snapshot is taken
     * after this cleanup, so an untouched notice counts as unchanged. Then the icon state is
     * recomputed and the fragments are rebuilt.
     */
    public void requestDetailSuccess(PublicNotice.Notice data) {
        mDialog.doDismiss();
        if (data != null) {
            mData = data;
            mData.setTenantId(NoticePublicData.tenantId);
            if("pcUrl".equals(mData.getPcUrl())){
                mData.setPcUrl("");
            }
            for(int i=0;i<NoticePublicData.CATEGORY_LIST.size();i++){
                NoticeClassify.Classify category=NoticePublicData.CATEGORY_LIST.get(i);
                if(mData.getType().equals(category.getType())){
                    mData.setTypeName(category.getName());
                }
            }
            // Baseline for isContentChanged.
            title = mData.getTitle();
            content = mData.getContent();
            level = mData.getLevel();
            type = mData.getType();
            link = mData.getPcUrl();
        }
        judgeShowSettingPop();
        initFragment();
    }

    /**
     * Replaces both editor fragments with new instances and attaches a new adapter. It runs once
     * per load, so a reload after a child edit goes through here again.
     */
    private void initFragment() {
        if (fragments != null) {
            // Fragments of an earlier load are removed so the pager builds the new instances.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            // The commit runs synchronously, so removal finishes before the new adapter attaches;
            // allowing state loss lets it run even after state has been saved.
            transaction.commitNowAllowingStateLoss();
        }
        matterFragment = new NoticeMatterEditorFragment();
        infoFragment = new NoticeInfoEditorFragment();
        fragments = new ArrayList<>();
        fragments.add(matterFragment);
        fragments.add(infoFragment);
        // Titles follow the order of the fragments list: matter editor first, then info editor.
        String[] tabTitles = {"正文", "信息"};
        pagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        xtTab.setupWithViewPager(viewPager);
    }

    /**
     * On failure the screen stays open, so the user can retry.
     */
    public void updateNoticeErr(String err) {
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
        mDialog.doDismiss();
    }

    public void updateNoticeSuccess(String success) {
        mDialog.doDismiss();
        Toast.makeText(this, success, Toast.LENGTH_SHORT).show();
        // setResult hands back only this intent's extras, and needRefresh tells the caller to
        // reload.
        Intent intent = new Intent(CreatePublicNoticeActivity.this, PublicNoticeListActivity.class);
        intent.putExtra("needRefresh", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void categorySuccess(List<NoticeClassify.Classify> data) {
        // A null answer keeps the previous cache; the detail is requested in both cases.
        if (data != null) {
            NoticePublicData.CATEGORY_LIST = data;
        }
        mPresenter.getNoticeDetail(mainGuid);
    }

    @Override
    public void categoryError(String err) {
        // Without categories the detail still loads, but typeName cannot be resolved from the
        // empty list.
        mPresenter.getNoticeDetail(mainGuid);
    }

    /**
     * Bottom-anchored confirmation shown when edits would be lost: abandon finishes without
     * saving, and cancel only closes the dialog.
     */
    public void showSaveDialog() {
        View view = View.inflate(CreatePublicNoticeActivity.this,R.layout.g_dialog_back,null);
        final Dialog dialog = new Dialog(CreatePublicNoticeActivity.this,R.style.BottomDialog);
        TextView abandon = view.findViewById(R.id.tv_abandon);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        abandon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (null != window) {
            // Zero padding with MATCH_PARENT width makes the dialog span the full screen width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // A first back press only closes an open popup.
        if(popu != null && popu.isShowing()){
            popu.dismiss();
        }else{
            // Same change check as the back icon, but it neither skips the check in preview nor
            // sets RESULT_OK.
            if (matterFragment != null) {
                if (matterFragment.summer != null) {
                    matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
                        @Override
                        public void getHtml(String s) {
                            mData.setContent(s);
                            if (!isContentChanged()) { //内容没有改变
                                finish();
                            } else {
                                showSaveDialog();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * A field counts as changed only when its current value is non-null and differs from the
     * snapshot; the level is always compared. For a new notice the snapshots are "" and 0, so
     * typing the title "A" gives "" versus "A", which returns true.
     */
    private boolean isContentChanged() {
        if ((mData.getTitle() != null && !title.equals(mData.getTitle()))
                || (mData.getContent() != null && !"<p><br></p>".equals(mData.getContent()) && !content.equals(mData.getContent())) //空编辑器返回的内容为"<p><br></p>"
                || (level != mData.getLevel())
                || (mData.getType() != null && !type.equals(mData.getType()))
                || (mData.getPcUrl() != null && !link.equals(mData.getPcUrl()))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called by CreateNoticePresenter after queryCreFlag from initCreFlag.
     */
    public void  requestCreFlagSuccess(){
        this.creFlagSuccess = true;
    }

    public boolean getCreFlagSuccess(){
        return this.creFlagSuccess;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a child editor saved, the notice is marked changed and reloaded, which rebuilds
        // the fragments through requestDetailSuccess.
        if(requestCode == TO_EDIT && resultCode == RESULT_OK){
            if(!TextUtils.isEmpty(mainGuid)){
                hasChanged = true;
                initData();
            }
        }
    }
}
