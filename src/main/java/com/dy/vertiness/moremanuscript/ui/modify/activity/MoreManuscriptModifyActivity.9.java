package com.dy.vertiness.moremanuscript.ui.modify.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.dy.summernote.SummerEdit;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.moremanuscript.db.MoreManuscriptDraftModel;
import com.dy.vertiness.moremanuscript.ui.modify.fragment.MoreManuscriptInfoFragment;
import com.dy.vertiness.moremanuscript.ui.modify.fragment.MoreManuscriptMatterFragment;
import com.dy.vertiness.moremanuscript.ui.modify.info.MainImgSignBean;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreBaseInformationInfo;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptDetailInfo;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreLoadTargetChannelsListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptCanAuditTaskListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptCensorStrategyListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptDetailListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptIsRevokeListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptNewTargetListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptSaveListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptTargetSystemListener;
import com.dy.vertiness.tonggao.ui.channels.adapter.ChannelsAdapter;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.channels.listener.ChannelsListener;
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;
import com.dy.vertiness.tonggao.ui.modify.listener.LockOrUnLockListener;
import com.dy.vertiness.tonggao.ui.modify.listener.UnLockAndGrapListener;
import com.google.gson.Gson;
import io.realm.Realm;
import io.realm.RealmAsyncTask;
import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 一稿多发的编辑界面
 * draftId 为本地数据库的id
 * mainGuid 为上传服务器数据的guid
 */
public class MoreManuscriptModifyActivity extends BaseActivity implements MoreManuscriptDetailListener,
        View.OnClickListener, CensorDetailOpitionListener, MoreManuscriptCanAuditTaskListener
        , BasicListener, MoreManuscriptSaveListener, MoreManuscriptCensorStrategyListener, MoreManuscriptTargetSystemListener
        , ChannelsListener, MoreManuscriptNewTargetListener, MoreManuscriptIsRevokeListener
        , LockOrUnLockListener, UnLockAndGrapListener, MoreLoadTargetChannelsListener {
    /**
     * This identifies the manuscript on the server. draftId identifies it in the local database,
     * and either one can locate the draft when saving.
     */
    public String mainGuid;//本条稿件的所有唯一标识id
    private int mainStatu;//本地草稿箱的状态
    private String mainCreateUserId;//创建此稿件的用户ID
    private String mainCreateUserName;//创建此稿件的用户名称
    private LinearLayout leftOperate;//左下角的正文或者是详情的指示图标
    private String draftId;//数据库中的主键
    private boolean isChange;//稿件表单是否被修改过
    private boolean isFromDetail;//是否是从详情界面传过来的
    MoreManuscriptModifyActivity activity;//自身
    TextView dialog_shenheren;//稿纸的审核人选择器
    private Realm mRealm;
    private MoldInfo shenherenMoldInfo;//审核人的稿纸信息
    ArrayList<ChannelsInfo.DataBean.ChannelListBean> channelListBeans;//定制渠道稿纸信息
    private Handler handler;//handler延迟调用
    private Runnable runnable;//handler延迟调用
    private RealmAsyncTask realmAsyncTask;//异步事务
    private ChannelsAdapter channelsAdapter;
    private MoreManuscriptDetailInfo detailInfo;
    private MoreManuscriptInfoFragment infoFragment;
    private MoreManuscriptMatterFragment matterFragment;

    /**
     * These are the operations passed to operate(). Only SAVE is used here.
     */
    private enum TYPE_OPERATE {
        SAVE,
        TIJIAO,
        QIANFA,
        SHENHE
    }

    @Override
    public void onBackPressed() {
        // The save-or-exit menu appears only after the form has changed. Otherwise back behaves
        // normally.
        if (isChange) {
            String[] strings = new String[]{"存草稿", "退出编辑"};
            // When opened from the detail screen, the first option becomes "保存". That option goes
            // through operate(SAVE) instead of writing a local draft.
            if (isFromDetail) {
                strings = new String[]{"保存", "退出编辑"};
            }
            BottomMenu.show(activity, strings, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    if ("存草稿".equals(text)) {
                        // Any pending delayed task is removed before saving, so it cannot run
                        // against the form once the draft is written and the screen closes.
                        if (handler != null && runnable != null) {
                            //移除尚未执行的延迟任务
                            handler.removeCallbacks(runnable);
                        }
                        // The editor returns its HTML through a callback, so the transaction
                        // starts only after that. The draft then stores the editor's content as it
                        // is at the moment of saving.
                        matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
                            @Override
                            public void getHtml(final String html) {
                                // The transaction body runs on a Realm background thread. The
                                // success and error callbacks run back on this thread.
                                realmAsyncTask = mRealm.executeTransactionAsync(
                                        new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                MoreManuscriptDraftModel draftModel = null;
                                                // A record is looked up only when draftId or
                                                // mainGuid is set. Either the local id or the server
                                                // guid can match, and each match must also belong to
                                                // the current user. With neither set, a new draft is
                                                // always created.
                                                if (!TextUtils.isEmpty(draftId) || !TextUtils.isEmpty(mainGuid)) {
                                                    draftModel = realm.where(MoreManuscriptDraftModel.class).equalTo("id", draftId).equalTo("userId", BizInfos.getUserId())
                                                            .or()
                                                            .equalTo("mainGuid", mainGuid).equalTo("userId", BizInfos.getUserId()).findFirst();
                                                }
                                                if (draftModel == null) {
                                                    // The new draft gets a random UUID as its primary
                                                    // key, so every unsaved manuscript becomes its own
                                                    // row.
                                                    draftModel = realm.createObject(MoreManuscriptDraftModel.class, UUID.randomUUID().toString());
                                                }
                                                draftModel.setUserId(BizInfos.getUserId());
                                                // A new manuscript has no creator yet, so the
                                                // current user is recorded. When editing, the
                                                // original creator is kept.
                                                if (TextUtils.isEmpty(mainCreateUserId)) {
                                                    //新增时的保存 不存在创建人
                                                    draftModel.setMainCreateUserId(BizInfos.getUserId());
                                                    draftModel.setMainCreateUserName(BizInfos.getUserName());
                                                } else {
                                                    //编辑时的保存
                                                    draftModel.setMainCreateUserId(mainCreateUserId);
                                                    draftModel.setMainCreateUserName(mainCreateUserName);
                                                }
                                                //专题信息赋值
                                                draftModel.setMainAuthor(infoFragment.mainAuthor);
                                                draftModel.setMainColumnId(infoFragment.mainColumnId);
                                                draftModel.setMainColumnName(infoFragment.mainColumnName);
                                                draftModel.setMainFolderId(infoFragment.mainFolderId);
                                                draftModel.setMainFolderName(infoFragment.mainFolderName);

                                                //稿件
                                                draftModel.setMainHeader(matterFragment.biaoti.getText().toString().trim());
                                                draftModel.setMainKeyWords(infoFragment.guanjianci.getText().toString().trim());
                                                draftModel.setMainSources(infoFragment.laiyuan.getText().toString().trim());
                                                draftModel.setReleaseH5Content(html);
                                                draftModel.setMainGuid(mainGuid);
                                                // The local draft status is saved as it stands.
                                                draftModel.setMainStatus(mainStatu);
                                                draftModel.setReleaseSourceUrl(infoFragment.lianjie.getText().toString().trim());
                                                // The summary is stored untrimmed, unlike the other
                                                // text fields.
                                                draftModel.setMainSummary(infoFragment.zhaiyao.getText().toString());
                                                draftModel.setReleaseEyebrowHead(infoFragment.yinti.getText().toString().trim());
                                                draftModel.setReleaseSubtitle(infoFragment.fubiaoti.getText().toString().trim());
                                                // This is the save time in milliseconds.
                                                draftModel.setLastModifTime(System.currentTimeMillis());

                                                Gson gson = new Gson();
                                                MoreBaseInformationInfo informationInfo = new MoreBaseInformationInfo();
                                                //网易图片的处理
                                                MoreBaseInformationInfo.NesdaqBean nesdaqBean = new MoreBaseInformationInfo.NesdaqBean();
                                                // The image list is copied, so removing the "+"
                                                // placeholder does not change the list the fragment
                                                // displays.
                                                ArrayList<MainImgSignBean> arrayList = new ArrayList<>(infoFragment.wyImages);
                                                //移除末尾的加号
                                                arrayList.remove(infoFragment.emptyImgSignBean);
                                                String str = "";
                                                if (arrayList.size() != 0) {
                                                    for (MainImgSignBean mainImgSignBean : arrayList) {
                                                        if (!TextUtils.isEmpty(mainImgSignBean.getIconUrl())) {
                                                            //把所有的URL字段拼接起来，用一个字段存
                                                            str = str + mainImgSignBean.getIconUrl() + " ";
                                                        }
                                                        str = str.trim().replace(" ", ",");
                                                    }
                                                    //仅仅第一张为单图，其他的都是多图
                                                    nesdaqBean.setMainIsMultiPicture(arrayList.size() > 1 ? 1 : 0);
                                                    // Only real images are serialized, because the
                                                    // placeholder was already removed. With no images,
                                                    // this field and the multi-picture flag are not set.
                                                    nesdaqBean.setMainImgSign(gson.toJson(arrayList));
                                                }
                                                // This stays an empty string when no image has a
                                                // URL.
                                                nesdaqBean.setReleaseLowImage(str);
                                                nesdaqBean.setReleaseSubtitle(infoFragment.wyTitle.getText().toString());
                                                informationInfo.setNesdaq(nesdaqBean);
                                                //百家
                                                MoreBaseInformationInfo.BaijiaBean baijiaBean = new MoreBaseInformationInfo.BaijiaBean();
                                                ArrayList<MainImgSignBean> arrayList1 = new ArrayList<>(infoFragment.bjImages);
                                                //移除末尾的加号
                                                arrayList1.remove(infoFragment.emptyImgSignBean);
                                                String str1 = "";
                                                if (arrayList1.size() != 0) {
                                                    for (MainImgSignBean mainImgSignBean : arrayList1) {
                                                        if (!TextUtils.isEmpty(mainImgSignBean.getIconUrl())) {
                                                            str1 = str1 + mainImgSignBean.getIconUrl() + " ";
                                                        }
                                                        str1 = str1.trim().replace(" ", ",");
                                                    }
                                                    baijiaBean.setMainIsMultiPicture((arrayList1.size() > 1) ? 1 : 0);
                                                    baijiaBean.setMainImgSign(gson.toJson(arrayList1));
                                                }
                                                baijiaBean.setReleaseLowImage(str1);
                                                baijiaBean.setReleaseSubtitle(infoFragment.bjTitle.getText().toString());
                                                baijiaBean.setReleaseSourceUrl(infoFragment.bjLianjie.getText().toString());
                                                informationInfo.setBaijia(baijiaBean);
                                                //企鹅
                                                MoreBaseInformationInfo.PenguinBean penguinBean = new MoreBaseInformationInfo.PenguinBean();
                                                ArrayList<MainImgSignBean> arrayList2 = new ArrayList<>(infoFragment.qqImages);
                                                //移除末尾的加号
                                                arrayList2.remove(infoFragment.emptyImgSignBean);
                                                String str2 = "";
                                                if (arrayList2.size() != 0) {
                                                    for (MainImgSignBean mainImgSignBean : arrayList2) {
                                                        if (!TextUtils.isEmpty(mainImgSignBean.getIconUrl())) {
                                                            str2 = str2 + mainImgSignBean.getIconUrl() + " ";
                                                        }
                                                        str2 = str2.trim().replace(" ", ",");
                                                    }
                                                    penguinBean.setMainIsMultiPicture((arrayList2.size() > 1) ? 1 : 0);
                                                    penguinBean.setMainImgSign(gson.toJson(arrayList2));
                                                }
                                                penguinBean.setReleaseLowImage(str2);
                                                penguinBean.setReleaseSubtitle(infoFragment.qqTitle.getText().toString());
                                                informationInfo.setPenguin(penguinBean);
                                                //头条
                                                MoreBaseInformationInfo.ToutiaoBean toutiaobean = new MoreBaseInformationInfo.ToutiaoBean();
                                                // The Toutiao entry is always single-picture and
                                                // carries no images.
                                                toutiaobean.setMainIsMultiPicture(0);
                                                toutiaobean.setReleaseSubtitle(infoFragment.ttTitle.getText().toString().trim());
                                                informationInfo.setToutiao(toutiaobean);
                                                //微信 多图文处理
                                                MoreBaseInformationInfo.WechatBean wechatBean = new MoreBaseInformationInfo.WechatBean();
                                                ArrayList<MainImgSignBean> arrayList3 = new ArrayList<>(infoFragment.wxImages);
                                                //移除末尾的加号
                                                arrayList3.remove(infoFragment.emptyImgSignBean);
                                                String str3 = "";
                                                if (arrayList3.size() != 0) {
                                                    // WeChat uses only the first image as its cover, and
                                                    // its flag is 0 whatever the number of images.
                                                    str3 = arrayList3.get(0).getIconUrl();
                                                    wechatBean.setMainIsMultiPicture(0);
                                                    wechatBean.setMainImgSign(gson.toJson(arrayList3));
                                                }
                                                wechatBean.setReleaseLowImage(str3);
                                                wechatBean.setMainSummary(infoFragment.wbZhaiyao.getText().toString().trim());
                                                wechatBean.setMainAuthor(infoFragment.wxZuoze.getText().toString().trim());
                                                wechatBean.setReleaseSourceUrl(infoFragment.wxLianjie.getText().toString().trim());
                                                wechatBean.setReleaseSubtitle(infoFragment.wxTitle.getText().toString().trim());
                                                informationInfo.setWechat(wechatBean);

                                                //微博
                                                MoreBaseInformationInfo.MicroblogBean microblogBean = new MoreBaseInformationInfo.MicroblogBean();
                                                ArrayList<MainImgSignBean> arrayList4 = new ArrayList<>(infoFragment.wbImages);
                                                //移除末尾的加号
                                                arrayList4.remove(infoFragment.emptyImgSignBean);
                                                String str4 = "";
                                                if (arrayList4.size() != 0) {
                                                    // Weibo also takes only the first image as its cover
                                                    // and always sets the flag to 0.
                                                    str4 = arrayList4.get(0).getIconUrl();
                                                    microblogBean.setMainIsMultiPicture(0);
                                                    microblogBean.setMainImgSign(gson.toJson(arrayList4));
                                                }
                                                microblogBean.setReleaseLowImage(str4);
                                                microblogBean.setMainSummary(infoFragment.wbZhaiyao.getText().toString().trim());
                                                microblogBean.setMbIntroduction(infoFragment.wbDaoyu.getText().toString().trim());
                                                microblogBean.setReleaseSubtitle(infoFragment.wbTitle.getText().toString().trim());
                                                informationInfo.setMicroblog(microblogBean);
                                                //整合基本信息
                                                draftModel.setReleaseBaseInformation(new Gson().toJson(informationInfo));
                                                //构造基本信息List
                                                ArrayList<MainImgSignBean> arrayList5 = new ArrayList<>(infoFragment.jbImages);
                                                //移除末尾的加号
                                                arrayList5.remove(infoFragment.emptyImgSignBean);

                                                if (arrayList5.size() != 0) {
                                                    // The fragment field is reset before building, so
                                                    // URLs from an earlier save are not carried over.
                                                    // The result is kept on the fragment as well as on
                                                    // the draft.
                                                    infoFragment.releaseLowImage = "";
                                                    for (MainImgSignBean mainImgSignBean : arrayList5) {
                                                        if (!TextUtils.isEmpty(mainImgSignBean.getIconUrl())) {
                                                            infoFragment.releaseLowImage = infoFragment.releaseLowImage + mainImgSignBean.getIconUrl() + " ";
                                                        }
                                                        infoFragment.releaseLowImage = infoFragment.releaseLowImage.trim().replace(" ", ",");
                                                    }
                                                    // The image JSON is written only when images exist.
                                                    // On an existing draft with no images, the previous
                                                    // value is left unchanged.
                                                    draftModel.setMainImgSign(gson.toJson(arrayList5));
                                                } else {
                                                    infoFragment.releaseLowImage = "";
                                                }
                                                draftModel.setReleaseLowImage(infoFragment.releaseLowImage);

                                                //稿件一般信息
                                                draftModel.setMainIsOriginal(infoFragment.yuanchuang.isOpened() ? "1" : "0");
                                            }
                                        },
                                        new Realm.Transaction.OnSuccess() {
                                            @Override
                                            public void onSuccess() {
                                                // Lists are notified and the screen is closed only
                                                // after the write succeeds. On error the user stays
                                                // here with the form intact and can try again.
                                                EventBus.getDefault().post(new UpdataVertEvent());
                                                finish();
                                            }
                                        },
                                        new Realm.Transaction.OnError() {
                                            @Override
                                            public void onError(Throwable error) {
                                                ToastUtils.showToastInCenter(activity, "保存失败,请重试");
                                            }
                                        }
                                );
                            }
                        });
                    } else if ("退出编辑".equals(text)) {
                        // Leaving without saving discards all unsaved edits.
                        finish();
                    } else if ("保存".endsWith(text)) {
                        // This is the save path offered only from the detail screen.
                        operate(TYPE_OPERATE.SAVE);
                    }
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //稿纸
        if (requestCode == 1111 && resultCode == RESULT_OK && data != null) {
            ArrayList<MoldInfo> moldInfos = data.getParcelableArrayListExtra("mold");
            if (moldInfos == null || moldInfos.size() == 0) {
                shenherenMoldInfo = null;
                dialog_shenheren.setText("");
            } else {
                //仅仅拿出第一个审核人（理论上也只能选择一个）
                shenherenMoldInfo = moldInfos.get(0);
                dialog_shenheren.setText(moldInfos.get(0).getName());
            }
            return;
        }
        //选择自定义发布渠道
        if (requestCode == 2222 && resultCode == RESULT_OK && data != null) {
            // Request 2222 returns one edited channel. Every channel with the same id takes its
            // columns, categories and moulds.
            ChannelsInfo.DataBean.ChannelListBean itemBean = data.getParcelableExtra("channels");
            if (itemBean != null && channelListBeans != null && channelListBeans.size() != 0) {
                for (ChannelsInfo.DataBean.ChannelListBean channelsBean : channelListBeans) {
                    if (channelsBean.getChannelId() == itemBean.getChannelId()) {
                        channelsBean.setColumnList(itemBean.getColumnList());
                        channelsBean.setCategoryList(itemBean.getCategoryList());
                        //渠道的稿纸信息也被刷新
                        channelsBean.setMoulds(itemBean.getMoulds());
                    }
                }
            }
            // The adapter is refreshed even when no channel matched.
            if (channelsAdapter != null) {
                channelsAdapter.notifyDataSetChanged();
            }
            return;
        }
        //分享
        if (requestCode == 3333 && resultCode == RESULT_OK) {
            ToastUtils.showToastInCenter(activity, "分享成功");
            return;
        }
        //稿件正文中的审核结果回执
        if (requestCode == 4444 && resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra("result");
            // Without a loaded detail, the returned result is ignored.
            if (detailInfo != null && detailInfo.getData() != null) {
                MoreManuscriptDetailInfo.DataBean dataBean = detailInfo.getData();
                dataBean.setReleaseH5Content(result);
                detailInfo.setData(dataBean);
                matterFragment.init(detailInfo);
                onClick(leftOperate);
            }
        }
    }
}
