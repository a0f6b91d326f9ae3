package com.dy.vertiness.moremanuscript.ui.modify.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.summernote.SummerEdit;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.moremanuscript.db.MoreManuscriptDraftModel;
import com.dy.vertiness.moremanuscript.ui.modify.fragment.MoreManuscriptInfoFragment;
import com.dy.vertiness.moremanuscript.ui.modify.fragment.MoreManuscriptMatterFragment;
import com.dy.vertiness.moremanuscript.ui.modify.info.MainImgSignBean;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreBaseInformationInfo;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreLoadTargetChannelsListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptCanAuditTaskListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptCensorStrategyListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptDetailListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptIsRevokeListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptNewTargetListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptSaveListener;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptTargetSystemListener;
import com.dy.vertiness.tonggao.ui.channels.listener.ChannelsListener;
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;
import com.dy.vertiness.tonggao.ui.modify.listener.LockOrUnLockListener;
import com.dy.vertiness.tonggao.ui.modify.listener.UnLockAndGrapListener;
import com.google.gson.Gson;
import io.realm.Realm;
import io.realm.RealmAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Manuscript editing screen for several channels. It also keeps a local Realm draft of the current
 * edit up to date.
 */
public class MoreManuscriptModifyActivity extends BaseActivity implements MoreManuscriptDetailListener, View.OnClickListener, CensorDetailOpitionListener, MoreManuscriptCanAuditTaskListener, BasicListener, MoreManuscriptSaveListener, MoreManuscriptCensorStrategyListener, MoreManuscriptTargetSystemListener, ChannelsListener, MoreManuscriptNewTargetListener, MoreManuscriptIsRevokeListener, LockOrUnLockListener, UnLockAndGrapListener, MoreLoadTargetChannelsListener {
	public String mainGuid;
	private Realm mRealm;
	private MoreManuscriptInfoFragment infoFragment;
	private int mainStatu;
	private String draftId;
	private RealmAsyncTask realmAsyncTask;
	private String mainCreateUserId, mainCreateUserName;
	private Handler handler;
	private Runnable runnable;
	private MoreManuscriptMatterFragment matterFragment;

	// 每 5 秒把当前编辑内容保存到本地草稿
	private void autoSave(boolean isLoop) {
		// The Handler is created on the first call and bound to the calling thread's Looper, so
		// the saves are started on that thread.
		if (handler == null) {
			handler = new Handler();
		}
		// The runnable is built only once, so it keeps the isLoop value of the first call. Later
		// calls post that same runnable again, 5 s out.
		if (runnable == null) {
			runnable = new Runnable() {
				@Override
				public void run() {
					// If the editor is not ready this run saves nothing, but the repost below
					// still happens.
					if (matterFragment != null && matterFragment.summer != null) {
						matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
							@Override
							public void getHtml(final String html) {
								// Nothing is stored for a new, untouched manuscript. That means no
								// draft id, no guid, a blank title, and a body that is empty once
								// the editor's blank paragraph "<p><br></p>" and &nbsp; are
								// stripped.
								if (TextUtils.isEmpty(draftId) && TextUtils.isEmpty(mainGuid) && TextUtils.isEmpty(matterFragment.biaoti.getText().toString().trim())
										&& TextUtils.isEmpty(html.replace("<p><br></p>", "").replace("&nbsp;", "").trim())) {

									return;
								}
								realmAsyncTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
									@Override
									public void execute(Realm realm) {
										// Reuses this user's draft, matched by draftId or by
										// mainGuid. When neither is set the query is skipped and a
										// new draft is created.
										MoreManuscriptDraftModel model = TextUtils.isEmpty(draftId) && TextUtils.isEmpty(mainGuid) ? null : realm.where(MoreManuscriptDraftModel.class).equalTo("id", draftId).equalTo("userId", BizInfos.getUserId()).or().equalTo("mainGuid", mainGuid).equalTo("userId", BizInfos.getUserId()).findFirst();
										if (null == model) {
											// draftId is set here, inside the async transaction,
											// so the next run finds and updates this draft row
											// instead of creating another one.
											draftId = UUID.randomUUID().toString();
											model = realm.createObject(MoreManuscriptDraftModel.class, draftId);
										}
										model.setUserId(BizInfos.getUserId());
										if (TextUtils.isEmpty(mainCreateUserId)) {
											model.setMainCreateUserId(BizInfos.getUserId());
											model.setMainCreateUserName(BizInfos.getUserName());
										} else {
											model.setMainCreateUserId(mainCreateUserId);
											model.setMainCreateUserName(mainCreateUserName);
										}
										model.setMainAuthor(infoFragment.mainAuthor);
										model.setMainColumnId(infoFragment.mainColumnId);
										model.setMainColumnName(infoFragment.mainColumnName);
										model.setMainFolderId(infoFragment.mainFolderId);
										model.setMainFolderName(infoFragment.mainFolderName);
										model.setMainHeader(matterFragment.biaoti.getText().toString().trim());
										model.setMainKeyWords(infoFragment.guanjianci.getText().toString().trim());
										model.setMainSources(infoFragment.laiyuan.getText().toString().trim());
										model.setReleaseH5Content(html);
										model.setMainGuid(mainGuid);
										model.setMainStatus(mainStatu);
										model.setReleaseSourceUrl(infoFragment.lianjie.getText().toString().trim());
										model.setMainSummary(infoFragment.zhaiyao.getText().toString());
										model.setReleaseEyebrowHead(infoFragment.yinti.getText().toString().trim());
										model.setReleaseSubtitle(infoFragment.fubiaoti.getText().toString().trim());
										model.setLastModifTime(System.currentTimeMillis());

										// 基础信息里加上多源的图片地址
										Gson gson = new Gson();
										MoreBaseInformationInfo moreBaseInformationInfo = new MoreBaseInformationInfo();
										MoreBaseInformationInfo.NesdaqBean nesdaqBean = new MoreBaseInformationInfo.NesdaqBean();
										String url = "";
										// Copy before removing the placeholder so the fragment's
										// own image list keeps it. remove(Object) drops only the
										// first equal entry.
										ArrayList<MainImgSignBean> copyImgPath = new ArrayList<MainImgSignBean>(infoFragment.wyImages);
										copyImgPath.remove(infoFragment.emptyImgSignBean);//去掉空的占位符
										if (copyImgPath.size() != 0) {
											for (MainImgSignBean signBean : copyImgPath) {//取第一张地址
												if (!TextUtils.isEmpty(signBean.getIconUrl())) {
													url += copyImgPath.get(0).getIconUrl() + " ";
												}
												url = url.trim().replace(" ", ",");
											}
											// Set to 1 when two or more images remain after the
											// placeholder is removed. For example, 3 images give 1
											// and a single image gives 0.
											nesdaqBean.setMainIsMultiPicture(copyImgPath.size() > 1 ? 1 : 0);

											// 转换成 json 字符串
											String imgSignJsonStr = gson.toJson(copyImgPath);
											nesdaqBean.setMainImgSign(imgSignJsonStr);

										}
										// With no images, url stays "" and MainImgSign is left
										// unset for this channel.
										nesdaqBean.setReleaseLowImage(url);
										nesdaqBean.setReleaseSubtitle(infoFragment.wyTitle.getText().toString());
										moreBaseInformationInfo.setNesdaq(nesdaqBean);

										MoreBaseInformationInfo.BaijiaBean baijiaBean = new MoreBaseInformationInfo.BaijiaBean();
										// url is shared by all channels and reset before each one,
										// so no channel carries over the previous channel's cover.
										url = "";
										copyImgPath = new ArrayList<MainImgSignBean>(infoFragment.bjImages);
										copyImgPath.remove(infoFragment.emptyImgSignBean);//去掉空的占位符
										if (copyImgPath.size() != 0) {
											for (MainImgSignBean signBean : copyImgPath) {//取第一张地址
												if (!TextUtils.isEmpty(signBean.getIconUrl())) {
													url += copyImgPath.get(0).getIconUrl() + " ";
												}
												url = url.trim().replace(" ", ",");
											}
											baijiaBean.setMainIsMultiPicture(copyImgPath.size() > 1 ? 1 : 0);

											// 转换成 json 字符串
											String imgSignJsonStr = gson.toJson(copyImgPath);
											baijiaBean.setMainImgSign(imgSignJsonStr);
										}
										baijiaBean.setReleaseLowImage(url);
										baijiaBean.setReleaseSubtitle(infoFragment.bjTitle.getText().toString());
										baijiaBean.setReleaseSourceUrl(infoFragment.bjLianjie.getText().toString());
										moreBaseInformationInfo.setBaijia(baijiaBean);

										MoreBaseInformationInfo.PenguinBean penguinBean = new MoreBaseInformationInfo.PenguinBean();
										url = "";
										copyImgPath = new ArrayList<MainImgSignBean>(infoFragment.qqImages);
										copyImgPath.remove(infoFragment.emptyImgSignBean);//去掉空的占位符
										if (copyImgPath.size() != 0) {
											for (MainImgSignBean signBean : copyImgPath) {//取第一张地址
												if (!TextUtils.isEmpty(signBean.getIconUrl())) {
													url += copyImgPath.get(0).getIconUrl() + " ";
												}
												url = url.trim().replace(" ", ",");
											}
											penguinBean.setMainIsMultiPicture(copyImgPath.size() > 1 ? 1 : 0);

											// 转换成 json 字符串
											String imgSignJsonStr = gson.toJson(copyImgPath);
											penguinBean.setMainImgSign(imgSignJsonStr);
										}
										penguinBean.setReleaseLowImage(url);
										penguinBean.setReleaseSubtitle(infoFragment.qqTitle.getText().toString());
										moreBaseInformationInfo.setPenguin(penguinBean);

										MoreBaseInformationInfo.ToutiaoBean toutiaoBean = new MoreBaseInformationInfo.ToutiaoBean();
										// No images are gathered for this channel, so the flag is
										// fixed at 0 and no cover is set.
										toutiaoBean.setMainIsMultiPicture(0);
										toutiaoBean.setReleaseSubtitle(infoFragment.ttTitle.getText().toString().trim());
										moreBaseInformationInfo.setToutiao(toutiaoBean);

										// 微信有封面
										MoreBaseInformationInfo.WechatBean wechatBean = new MoreBaseInformationInfo.WechatBean();
										url = "";
										copyImgPath = new ArrayList<MainImgSignBean>(infoFragment.wxImages);
										copyImgPath.remove(infoFragment.emptyImgSignBean);//去掉空的占位符
										if (copyImgPath.size() != 0) {
											// This channel takes a single cover, the first image's
											// URL, and its multi-picture flag is always 0.
											url = copyImgPath.get(0).getIconUrl();//取第一张地址
											wechatBean.setMainIsMultiPicture(0);

											// 转换成 json 字符串
											String imgSignJsonStr = gson.toJson(copyImgPath);
											wechatBean.setMainImgSign(imgSignJsonStr);

										}
										wechatBean.setReleaseLowImage(url);
										wechatBean.setMainSummary(infoFragment.wbZhaiyao.getText().toString().trim());
										wechatBean.setMainAuthor(infoFragment.wxZuoze.getText().toString().trim());
										wechatBean.setReleaseSourceUrl(infoFragment.wxLianjie.getText().toString().trim());
										wechatBean.setReleaseSubtitle(infoFragment.wxTitle.getText().toString().trim());
										moreBaseInformationInfo.setWechat(wechatBean);


										MoreBaseInformationInfo.MicroblogBean microblogBean = new MoreBaseInformationInfo.MicroblogBean();
										url = "";
										copyImgPath = new ArrayList<MainImgSignBean>(infoFragment.wbImages);
										copyImgPath.remove(infoFragment.emptyImgSignBean);//去掉空的占位符
										if (copyImgPath.size() != 0) {
											url = copyImgPath.get(0).getIconUrl();//取第一张地址
											microblogBean.setMainIsMultiPicture(0);

											// 转换成 json 字符串
											String imgSignJsonStr = gson.toJson(copyImgPath);
											microblogBean.setMainImgSign(imgSignJsonStr);
										}
										microblogBean.setReleaseLowImage(url);
										microblogBean.setMainSummary(infoFragment.wbZhaiyao.getText().toString().trim());
										microblogBean.setMbIntroduction(infoFragment.wbDaoyu.getText().toString().trim());
										microblogBean.setReleaseSubtitle(infoFragment.wbTitle.getText().toString().trim());

										moreBaseInformationInfo.setMicroblog(microblogBean);
										// 更新 model 里的基础信息
										String baseInformationJsonStr = new Gson().toJson(moreBaseInformationInfo);
										// All per-channel settings go into the draft as one JSON
										// string.
										model.setReleaseBaseInformation(baseInformationJsonStr);

										// 设置主题图片地址，和自定义的 json 地址一致
										copyImgPath = new ArrayList<MainImgSignBean>(infoFragment.jbImages);
										copyImgPath.remove(infoFragment.emptyImgSignBean);//去掉空的占位符
										if (copyImgPath.size() != 0) {
											infoFragment.releaseLowImage = "";
											for (MainImgSignBean signBean : copyImgPath) {
												if (!TextUtils.isEmpty(signBean.getIconUrl())) {
													infoFragment.releaseLowImage += signBean.getIconUrl() + " ";
												}
												infoFragment.releaseLowImage = infoFragment.releaseLowImage.trim().replace(" ", ",");
											}
											String jsonStr = gson.toJson(copyImgPath);
											model.setMainImgSign(jsonStr);
										} else {
											// Cleared when no main image remains, so a removed
											// image does not survive into the draft.
											infoFragment.releaseLowImage = "";
										}

										model.setReleaseLowImage(infoFragment.releaseLowImage);
										// Stored as the string "1" or "0".
										model.setMainIsOriginal(infoFragment.yuanchuang.isOpened() ? "1" : "0");
									}
								}, new Realm.Transaction.OnSuccess() {
									@Override
									public void onSuccess() {
										// Runs after the commit. The label shows the save time as
										// HH:mm in the device locale.
										matterFragment.auto.setVisibility(View.VISIBLE);
										matterFragment.auto.setText("实时保存到草稿, 保存时间" + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
									}
								}, new Realm.Transaction.OnError() {
									// A failed save changes nothing on screen. In loop mode the
									// next run tries again.
									@Override
									public void onError(Throwable error) {

									}
								});
							}
						});
					}
					// Reposts itself only in loop mode, so the save repeats every 5 s. Otherwise
					// it runs once.
					if (isLoop) {
						handler.postDelayed(this, 5000);
					}
				}
			};
		}

		handler.postDelayed(runnable, 5000);
	}

	private enum TYPE_OPERATE {SAVE, TIJIAO, QIANFA, SHENHE}
}
