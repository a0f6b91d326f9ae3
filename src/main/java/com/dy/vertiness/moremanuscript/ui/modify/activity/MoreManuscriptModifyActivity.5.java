package com.dy.vertiness.moremanuscript.ui.modify.activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.Html2TextUtil;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.summernote.SummerEdit;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.moremanuscript.db.MoreManuscriptDraftModel;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptCensorStrategyApi;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptOperateApi;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptSaveApi;
import com.dy.vertiness.moremanuscript.ui.modify.fragment.MoreManuscriptInfoFragment;
import com.dy.vertiness.moremanuscript.ui.modify.fragment.MoreManuscriptMatterFragment;
import com.dy.vertiness.moremanuscript.ui.modify.info.MainImgSignBean;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreBaseInformationInfo;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptDetailInfo;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptSaveReq;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreLoadTargetChannelsListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptCanAuditTaskListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptCensorStrategyListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptDetailListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptIsRevokeListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptNewTargetListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptSaveListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptTargetSystemListener;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;
import com.dy.vertiness.tonggao.ui.channels.listener.ChannelsListener;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;
import com.dy.vertiness.tonggao.ui.modify.listener.LockOrUnLockListener;
import com.dy.vertiness.tonggao.ui.modify.listener.UnLockAndGrapListener;
import com.google.gson.Gson;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.realm.Realm;
import io.realm.RealmAsyncTask;
import java.util.ArrayList;

import net.gotev.uploadservice.UploadService;

import org.greenrobot.eventbus.EventBus;

/**
 * Edit screen for one manuscript, built from an info fragment and a matter (title and body)
 * fragment. It implements the listener interfaces so the API classes can report their results back
 * here.
 */
public class MoreManuscriptModifyActivity extends BaseActivity implements MoreManuscriptDetailListener, View.OnClickListener, CensorDetailOpitionListener, MoreManuscriptCanAuditTaskListener, BasicListener, MoreManuscriptSaveListener, MoreManuscriptCensorStrategyListener, MoreManuscriptTargetSystemListener, ChannelsListener, MoreManuscriptNewTargetListener, MoreManuscriptIsRevokeListener, LockOrUnLockListener, UnLockAndGrapListener, MoreLoadTargetChannelsListener {

    MoreManuscriptModifyActivity activity;
    public String mainGuid;
    CensorDetailOpitionInfo opitionInfo;
    MoreManuscriptSaveApi saveApi;
    private MoreManuscriptInfoFragment infoFragment;
    private MoreManuscriptMatterFragment matterFragment;
    private MoreManuscriptDetailInfo detailInfo;
    private String releaseGuid;
    private boolean isFromDetail;
    private boolean isChange;
    private TYPE_OPERATE type;
    private MoreManuscriptCensorStrategyApi censorStrategyApi;
    MoreManuscriptOperateApi operateApi;
    private String draftId;
    private Handler handler;
    private Realm mRealm;
    private RealmAsyncTask realmAsyncTask;
    private Runnable runnable;

    private enum TYPE_OPERATE {
        SAVE, TIJIAO, QIANFA, SHENHE
    }

    /**
     * Two paths. If nothing changed, it validates the loaded detail and, for any operation other
     * than SAVE, asks for the censor strategy. If something changed, it reads the editor HTML and
     * sends a full save request.
     */
    private void operate(TYPE_OPERATE type) {
        this.type = type;
        if (!isChange) {
            if (detailInfo != null && detailInfo.getData() != null) {
                if (TextUtils.isEmpty(detailInfo.getData().getMainHeader().trim())) {
                    ToastUtils.showToastInCenter(activity, "请输入标题");
                    return;
                } else if (TextUtils.isEmpty(detailInfo.getData().getMainColumnId())) {
                    ToastUtils.showToastInCenter(activity, "请选择栏目");
                    return;
                } else if (TextUtils.isEmpty(detailInfo.getData().getReleaseH5Content()) || TextUtils.isEmpty(detailInfo.getData().getReleaseH5Content().replace("<p><br></p>", "").replace("&nbsp;", "").trim())) {
                    ToastUtils.showToastInCenter(activity, "请输入正文内容");
                    return;
                }
                WaitDialog.show(activity, "加载中...");
                if (type == TYPE_OPERATE.TIJIAO || type == TYPE_OPERATE.QIANFA || type == TYPE_OPERATE.SHENHE) {
                    censorStrategyApi.censorStrategy(mainGuid);
                }
            }
            return;
        }
        // The editor returns its HTML through a callback. All checks and request building below
        // run inside that callback, after operate() has already returned.
        matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
            @Override
            public void getHtml(final String content) {
                if (TextUtils.isEmpty(matterFragment.biaoti.getText().toString().trim())) {

                    ToastUtils.showToastInCenter(activity, "请输入标题");
                    return;

                } else if (type != TYPE_OPERATE.SAVE) {
                    if (TextUtils.isEmpty(infoFragment.mainColumnId)) {

                        ToastUtils.showToastInCenter(activity, "请选择栏目");
                        return;

                    } else if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.replace("<p><br></p>", "").replace("&nbsp;", "").trim())) {

                        ToastUtils.showToastInCenter(activity, "请输入正文内容");
                        return;

                    }
                }
                // The wait dialog is shown only after every check has passed, so an early return
                // never leaves a dialog open.
                WaitDialog.show(activity, "加载中...");
                MoreManuscriptSaveReq req = new MoreManuscriptSaveReq();

                // Missing ids and names are sent as empty strings, never as null.
                req.setMainGuid(mainGuid == null ? "" : mainGuid);
                req.setReleaseGuid(releaseGuid == null ? "" : releaseGuid);
                req.setReleaseSubtitle(infoFragment.fubiaoti.getText().toString().trim());
                req.setMainSummary(infoFragment.zhaiyao.getText().toString().trim());
                req.setMainHeader(matterFragment.biaoti.getText().toString().trim());
                req.setMainColumnId(infoFragment.mainColumnId == null ? "" : infoFragment.mainColumnId);
                req.setMainColumnName(infoFragment.mainColumnName == null ? "" : infoFragment.mainColumnName);
                req.setMainAuthor(infoFragment.mainAuthor == null ? "" : infoFragment.mainAuthor);
                req.setMainSources(infoFragment.laiyuan.getText().toString().trim());
                req.setMainFolderId(infoFragment.mainFolderId == null ? "" : infoFragment.mainFolderId);
                req.setMainFolderName(infoFragment.mainFolderName == null ? "" : infoFragment.mainFolderName);
                req.setReleaseEyebrowHead(infoFragment.yinti.getText().toString().trim());
                req.setReleaseH5Content(content);
                // The plain-text field is stripped from the same HTML, so both body fields
                // describe the same content.
                req.setMainTextContent(Html2TextUtil.StripHT(content));
                req.setMainKeyWords(infoFragment.guanjianci.getText().toString().trim());
                req.setReleaseSourceUrl(infoFragment.lianjie.getText().toString().trim());
                // The original flag is sent as the string "1" or "0", not as a boolean.
                req.setMainIsOriginal(infoFragment.yuanchuang.isOpened() ? "1" : "0");
                req.setUserColumnIds(MoreManuscriptDataUtil.getColumnJson());
                req.setIsAuto("0");

                Gson gson = new Gson();
                MoreBaseInformationInfo baseInformationInfo = new MoreBaseInformationInfo();

                /**
                 * 网易
                 */
                MoreBaseInformationInfo.NesdaqBean nesdaqBean = new MoreBaseInformationInfo.NesdaqBean();
                String nesLowImage = "";
                // Working on a copy lets the placeholder be removed here while the fragment's own
                // list keeps it for display.
                ArrayList<MainImgSignBean> nesImages = new ArrayList<>(infoFragment.wyImages);
                // remove() drops only the first entry equal to the placeholder.
                nesImages.remove(infoFragment.emptyImgSignBean);
                if (nesImages.size() != 0) {
                    for (MainImgSignBean b : nesImages) {
                        if (!TextUtils.isEmpty(b.getIconUrl())) {
                            nesLowImage += b.getIconUrl() + " ";
                        }
                        nesLowImage = nesLowImage.trim().replace(" ", ",");
                    }
                    // The multi-picture flag is 1 only for more than one image. For example, 3
                    // images give 1 and a single image gives 0.
                    nesdaqBean.setMainIsMultiPicture((nesImages.size() > 1 ? 1 : 0));
                    nesdaqBean.setMainImgSign(gson.toJson(nesImages));
                }
                nesdaqBean.setReleaseLowImage(nesLowImage);
                nesdaqBean.setReleaseSubtitle(infoFragment.wyTitle.getText().toString());
                baseInformationInfo.setNesdaq(nesdaqBean);
                /**
                 * 百家
                 */
                MoreBaseInformationInfo.BaijiaBean baijiaBean = new MoreBaseInformationInfo.BaijiaBean();
                String bjLowImage = "";
                ArrayList<MainImgSignBean> bjImages = new ArrayList<>(infoFragment.bjImages);
                bjImages.remove(infoFragment.emptyImgSignBean);
                if (bjImages.size() != 0) {
                    for (MainImgSignBean b : bjImages) {
                        if (!TextUtils.isEmpty(b.getIconUrl())) {
                            bjLowImage += b.getIconUrl() + " ";
                        }
                        bjLowImage = bjLowImage.trim().replace(" ", ",");
                    }
                    baijiaBean.setMainIsMultiPicture((bjImages.size() > 1 ? 1 : 0));
                    baijiaBean.setMainImgSign(gson.toJson(bjImages));
                }
                baijiaBean.setReleaseLowImage(bjLowImage);
                baijiaBean.setReleaseSubtitle(infoFragment.bjTitle.getText().toString());
                baijiaBean.setReleaseSourceUrl(infoFragment.bjLianjie.getText().toString());
                baseInformationInfo.setBaijia(baijiaBean);
                /**
                 * 企鹅
                 */
                MoreBaseInformationInfo.PenguinBean qqBean = new MoreBaseInformationInfo.PenguinBean();
                String qqLowImage = "";
                ArrayList<MainImgSignBean> qqImages = new ArrayList<>(infoFragment.qqImages);
                qqImages.remove(infoFragment.emptyImgSignBean);
                if (qqImages.size() != 0) {
                    for (MainImgSignBean b : qqImages) {
                        if (!TextUtils.isEmpty(b.getIconUrl())) {
                            qqLowImage += b.getIconUrl() + " ";
                        }
                        qqLowImage = qqLowImage.trim().replace(" ", ",");
                    }
                    qqBean.setMainIsMultiPicture((qqImages.size() > 1 ? 1 : 0));
                    qqBean.setMainImgSign(gson.toJson(qqImages));
                }
                qqBean.setReleaseLowImage(qqLowImage);
                qqBean.setReleaseSubtitle(infoFragment.qqTitle.getText().toString());
                baseInformationInfo.setPenguin(qqBean);
                /**
                 * 今日头条
                 */
                MoreBaseInformationInfo.ToutiaoBean toutiaoBean = new MoreBaseInformationInfo.ToutiaoBean();
                // Toutiao gets no images, and its multi-picture flag is always 0.
                toutiaoBean.setMainIsMultiPicture(0);
                toutiaoBean.setReleaseSubtitle(infoFragment.ttTitle.getText().toString().trim());
                baseInformationInfo.setToutiao(toutiaoBean);
                /**
                 * 微信
                 */
                MoreBaseInformationInfo.WechatBean wechatBean = new MoreBaseInformationInfo.WechatBean();
                String wxLowImage = "";
                ArrayList<MainImgSignBean> wxImages = new ArrayList<>(infoFragment.wxImages);
                wxImages.remove(infoFragment.emptyImgSignBean);
                if (wxImages.size() != 0) {
                    // WeChat uses only the first image as its low image and always sends the flag
                    // as 0, however many images there are.
                    wxLowImage = wxImages.get(0).getIconUrl();
                    wechatBean.setMainIsMultiPicture(0);
                    wechatBean.setMainImgSign(gson.toJson(wxImages));
                }
                wechatBean.setReleaseLowImage(wxLowImage);
                wechatBean.setMainSummary(infoFragment.wbZhaiyao.getText().toString().trim());
                wechatBean.setMainAuthor(infoFragment.wxZuoze.getText().toString().trim());
                wechatBean.setReleaseSourceUrl(infoFragment.wxLianjie.getText().toString().trim());
                wechatBean.setReleaseSubtitle(infoFragment.wxTitle.getText().toString().trim());
                // The comment fields are set only when the switch is open. Otherwise the bean
                // keeps its default values.
                if (infoFragment.wxLiuyan.isOpened()) {
                    wechatBean.setOpenComments(1);
                    // The second radio button in the group maps to 2, and any other choice maps to
                    // 1.
                    if (((RadioButton) infoFragment.wxRg.getChildAt(1)).isChecked()) {
                        wechatBean.setCommentsRight(2);
                    } else {
                        wechatBean.setCommentsRight(1);
                    }
                }
                baseInformationInfo.setWechat(wechatBean);
                /**
                 * 微博
                 */
                MoreBaseInformationInfo.MicroblogBean microblogBean = new MoreBaseInformationInfo.MicroblogBean();
                String wbLowImage = "";
                ArrayList<MainImgSignBean> wbImages = new ArrayList<>(infoFragment.wbImages);
                wbImages.remove(infoFragment.emptyImgSignBean);
                if (wbImages.size() != 0) {
                    // Weibo also uses only the first image and always sends the flag as 0.
                    wbLowImage = (wbImages.get(0).getIconUrl());
                    microblogBean.setMainIsMultiPicture(0);
                    microblogBean.setMainImgSign(gson.toJson(wbImages));
                }
                microblogBean.setReleaseLowImage(wbLowImage);
                microblogBean.setMainSummary(infoFragment.wbZhaiyao.getText().toString().trim());
                microblogBean.setMbIntroduction(infoFragment.wbDaoyu.getText().toString().trim());
                microblogBean.setReleaseSubtitle(infoFragment.wbTitle.getText().toString().trim());
                baseInformationInfo.setMicroblog(microblogBean);

                //将发布基本信息放入请求体
                req.setReleaseBaseInformation(new Gson().toJson(baseInformationInfo));

                ArrayList<MainImgSignBean> jbImages = new ArrayList<>(infoFragment.jbImages);
                jbImages.remove(infoFragment.emptyImgSignBean);
                if (jbImages.size() != 0) {
                    // The low image is reset before it is rebuilt, so calling operate() again
                    // starts from empty and not from the last result.
                    infoFragment.releaseLowImage = "";
                    for (MainImgSignBean b : jbImages) {
                        if (!TextUtils.isEmpty(b.getIconUrl())) {
                            infoFragment.releaseLowImage += b.getIconUrl() + " ";
                        }
                        infoFragment.releaseLowImage = infoFragment.releaseLowImage.trim().replace(" ", ",");
                    }
                    req.setMainIsMultiPicture((jbImages.size() > 1 ? 1 : 0));
                    req.setMainImgSign(gson.toJson(jbImages));
                } else {
                    infoFragment.releaseLowImage = "";
                }
                req.setReleaseLowImage(infoFragment.releaseLowImage);

                saveApi.saveMoreManuscript(req);

            }
        });

    }

    /**
     * The keyboard is hidden before super.finish(), while the window and its token still exist.
     * The transition override is skipped when the screen was opened from the detail view.
     */
    @Override
    public void finish() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
        if (!isFromDetail) {
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        }
    }

    @Override
    public void getCensorDetailOpition(CensorDetailOpitionInfo info) {
        // Empty or missing opinion lists are ignored, so an earlier opitionInfo and the fragment's
        // display stay as they were.
        if (info != null && info.getData() != null && info.getData().size() != 0) {
            opitionInfo = info;
            matterFragment.opition(info);
        }
    }

    /**
     * Runs after a successful submit. The pending runnable is removed before the local draft is
     * deleted, so it cannot run again once the draft is gone.
     */
    @Override
    public void success(String result) {
        if (!TextUtils.isEmpty(draftId)) {
            if (handler != null && runnable != null) {
                handler.removeCallbacks(runnable);
            }
            MoreManuscriptDraftModel draftModel = mRealm.where(MoreManuscriptDraftModel.class).equalTo("id", draftId).findFirst();
            if (draftModel != null) {
                // Realm only allows deleting an object inside a write transaction.
                mRealm.beginTransaction();
                draftModel.deleteFromRealm();
                mRealm.commitTransaction();
            }
        }
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(activity, result);
        // Other screens are told to refresh before this one closes.
        EventBus.getDefault().post(new UpdataVertEvent());
        finish();
    }

    @Override
    public void fail(String result) {
        // On failure the screen stays open with the entered data, so the user can retry.
        WaitDialog.fail(this, result);
    }

    /**
     * Releases everything this screen holds: the Realm instance, any pending async Realm task, the
     * edit locks (through the two lockOrUnlock calls), running uploads, the FFmpeg session and the
     * scheduled runnable.
     */
    @Override
    protected void onDestroy() {
        if (mRealm != null) {
            mRealm.close();
        }
        if (realmAsyncTask != null && !realmAsyncTask.isCancelled()) {
            realmAsyncTask.cancel();
        }
        operateApi.lockOrUnlock(mainGuid, new Gson().toJson(MoreManuscriptDataUtil.getPrivilegeList()), false);
        operateApi.lockOrUnlock(mainGuid, true, false);
        UploadService.stopAllUploads();
        RxFFmpegInvoke.getInstance().exit();
        // Removing the callbacks keeps the runnable from firing against a destroyed activity.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }
}
