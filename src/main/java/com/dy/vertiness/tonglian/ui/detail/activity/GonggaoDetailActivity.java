/*
 * Loads one record by the id passed in the "mainGuid" extra and shows its subtitle, HTML content,
 * status, organization, author, contact, publish time, attachment count and reply list. The first
 * load starts from autoRefresh in onCreate, which calls the detail API; detailSuccess then fills
 * the views and stores the status and creator id. showPopu uses that stored state and the user's
 * privileges to decide which action entries appear in the popup. Every action goes through onClick
 * to OperateContributionsApi. Its success callback posts an UpdateGonggaoEvent and closes the
 * screen, while fail only shows a toast.
 */
package com.dy.vertiness.tonglian.ui.detail.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.dy.summernote.GoBlankWebView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
import com.dy.vertiness.moremanuscript.main.activity.MoreManuscriptActivity;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.dy.vertiness.tonglian.main.event.UpdateGonggaoEvent;
import com.dy.vertiness.tonglian.ui.create.activity.GonggaoCreateActivity;
import com.dy.vertiness.tonglian.ui.create.activity.TLFujianActivity;
import com.dy.vertiness.tonglian.ui.create.api.GonggaoDetailApi;
import com.dy.vertiness.tonglian.ui.create.api.OperateContributionsApi;
import com.dy.vertiness.tonglian.ui.create.info.GonggaoDetailInfo;
import com.dy.vertiness.tonglian.ui.create.info.TonglianFujianInfo;
import com.dy.vertiness.tonglian.ui.create.listener.GonggaoDetailListener;
import com.dy.vertiness.tonglian.ui.detail.adapter.GonggaoAdapter;
import com.dy.vertiness.tonglian.ui.detail.adapter.TonglianMultiSelectAdapter;
import com.dy.vertiness.tonglian.ui.detail.api.GongaoQianfaApi;
import com.dy.vertiness.tonglian.ui.detail.info.GonggaoQianfaInfo;
import com.dy.vertiness.tonglian.ui.detail.listener.GongaoQianfaListener;
import com.dy.vertiness.tonglian.util.TLDataUtil;
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the click listener for its own views and for the popup entries, and as the callback
 * target for the three API objects built in onCreate.
 */
public class GonggaoDetailActivity extends BaseActivity implements View.OnClickListener, GonggaoDetailListener,
		BasicListener, GongaoQianfaListener {
	
	ImageView           iv_back;
	TextView            title;
	ImageView           iv_more;
	TextView            tv_sub;
	RelativeLayout      rl_reply;
	NestedScrollView    scrollView;
	GoBlankWebView      webview;
	TextView            tv_zhaungtai;
	TextView            tv_jigou;
	TextView            tv_faburen;
	TextView            tv_lianxifangshi;
	TextView            tv_fujian;
	TextView            tv_fabutime;
	TextView            tv_reply;
	RecyclerView        recyclerView;
	SmartRefreshLayout  refreshLayout;
	
	private PopupWindow popu;
	/**
	 * True while the reply list is collapsed; it starts false, so replies are shown as soon as a
	 * response has any.
	 */
	private boolean     isColl;
	/**
	 * Arrow icons for the reply header. onCreate sets their bounds because setCompoundDrawables
	 * draws each drawable at its own bounds.
	 */
	private Drawable    dropUp;
	private Drawable    dropDown;
	
	GonggaoAdapter mGonggaoAdapter;
	/**
	 * Id of the record being shown, taken from the intent extra. It stays empty when the extra is
	 * missing and is sent with every detail and operation request.
	 */
	String         mainGuid     = "";
	/**
	 * Subtitle and content from the last detail response; the issue menu passes both to whichever
	 * module screen it opens.
	 */
	private String mSupplySubtitle      = "";
	/**
	 * Creator id from the last response, compared with the current user id in showPopu; null until
	 * a response carries one.
	 */
	private String mSupplyCreateUserId;
	private String mSupplyContent = "";
	
	private String loadData = "";
	
	/**
	 * The adapter is built on this same list instance, and detailSuccess refills it in place.
	 */
	List<GonggaoDetailInfo.DataBean.CommunicationsSupplyBeanX.ListBean> items = new ArrayList<>();
	
	GonggaoDetailApi       mGonggaoDetailApi;
	OperateContributionsApi mOperateContributionsApi;
	GongaoQianfaApi mQianfaApi;
	/**
	 * Status code from the last response, 0 before any arrives; it decides the popup entries and
	 * whether the audit dialog offers the pass button.
	 */
	private int mSupplyStatus;
	
	/**
	 * Attachments rebuilt from each response and handed to the viewer screen as a parcelable list.
	 */
	private ArrayList<TonglianFujianInfo> fujianInfos = new ArrayList<>();
	
	@Override
	protected int setLayoutId() {
		return R.layout.v_activity_gonggaodetail;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		title = (TextView) findViewById(R.id.title);
		title.setText("供稿详情");
		
		// Each API takes this activity as its listener, so results come back through
		// detailSuccess/detailFail, success/fail and qianfaInfoSuccess/qianfaInfoFail.
		mOperateContributionsApi = new OperateContributionsApi(this);
		mGonggaoDetailApi = new GonggaoDetailApi(this);
		mQianfaApi = new GongaoQianfaApi(this);
		
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		iv_more = (ImageView) findViewById(R.id.iv_more);
		// The more button stays hidden until detailSuccess runs, so the popup is only built after
		// a response has stored the status and creator id.
		iv_more.setVisibility(View.GONE);
		iv_more.setOnClickListener(this);
		tv_sub = (TextView) findViewById(R.id.tv_sub);
		rl_reply = (RelativeLayout) findViewById(R.id.rl_reply);
		rl_reply.setOnClickListener(this);
		scrollView = (NestedScrollView) findViewById(R.id.scrollView);
		
		// Bounds are set to each drawable's minimum size; without them setCompoundDrawables would
		// draw nothing.
		dropDown = getResources().getDrawable(R.drawable.v_arrowbottom);
		dropDown.setBounds(0, 0, dropDown.getMinimumWidth(), dropDown.getMinimumHeight());
		dropUp = getResources().getDrawable(R.drawable.v_arrowtop);
		dropUp.setBounds(0, 0, dropUp.getMinimumWidth(), dropUp.getMinimumHeight());
		
		webview = (GoBlankWebView) findViewById(R.id.webview);
		tv_zhaungtai = (TextView) findViewById(R.id.tv_zhaungtai);
		tv_jigou = (TextView) findViewById(R.id.tv_jigou);
		tv_faburen = (TextView) findViewById(R.id.tv_faburen);
		tv_lianxifangshi = (TextView) findViewById(R.id.tv_lianxifangshi);
		tv_fujian = (TextView) findViewById(R.id.tv_fujian);
		tv_fujian.setOnClickListener(this);
		tv_fabutime = (TextView) findViewById(R.id.tv_fabutime);
		tv_reply = (TextView) findViewById(R.id.tv_reply);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		
		// Vertical scrolling is turned off and nested scrolling disabled so the list lays out all
		// its rows inside the NestedScrollView, and only the outer view scrolls.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
																		  LinearLayoutManager.VERTICAL, false) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setNestedScrollingEnabled(false);
		mGonggaoAdapter = new GonggaoAdapter(this, items);
		recyclerView.setAdapter(mGonggaoAdapter);
		
		refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
		refreshLayout.setRefreshHeader(new ClassicsHeader(this));
		
		// Keeps the empty default when no id is passed.
		if (getIntent() != null && getIntent().getStringExtra("mainGuid") != null) {
			mainGuid = getIntent().getStringExtra("mainGuid");
		}
		
		// Only pull-to-refresh is used; each refresh reloads the whole record.
		refreshLayout.setEnableLoadMore(false);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				mGonggaoDetailApi.detail(mainGuid);
			}
		});
		
		// Starts the first load through the listener above, so the listener has to be registered
		// before this call.
		refreshLayout.autoRefresh();
	}
	
	@Override
	public void onClick(View v) {
		// Any click, including a popup entry, first closes an open popup.
		if (popu != null && popu.isShowing()) {
			popu.dismiss();
		}
		if (v.getId() == R.id.iv_back) {
			finish();
		} else if (v.getId() == R.id.iv_more) {
			showPopu();
		} else if (v.getId() == R.id.rl_reply) {
			// The first tap sets isColl, hides the list and shows the down arrow; a second tap
			// shows the list again with the up arrow.
			isColl = !isColl;
			tv_reply.setCompoundDrawables(null, null, isColl ? dropDown : dropUp, null);
			recyclerView.setVisibility(isColl ? View.GONE : View.VISIBLE);
		} else if (v.getId() == R.id.t_bianji) {//编辑
			if (popu != null) {
				popu.dismiss();
			}
			// Opens the create screen for the same id and closes this one.
			startActivity(new Intent(this, GonggaoCreateActivity.class).putExtra("mainGuid", mainGuid));
			finish();
		} else if (v.getId() == R.id.t_fabu) {//发布
			if (popu != null) {
				popu.dismiss();
			}
			// The outcome arrives in success or fail.
			mOperateContributionsApi.publishContributions(mainGuid);
		} else if (v.getId() == R.id.t_shenhe) {//审核
			// The audit dialog sends the trimmed opinion text with code 2 from the pass button or
			// code 3 from the return button. When the status is 3, the pass button is hidden and
			// only return is left.
			FullScreenDialog.show(GonggaoDetailActivity.this, R.layout.v_view_operate,
								  new FullScreenDialog.OnBindView() {
									  @Override
									  public void onBind(FullScreenDialog dialog, View view) {
										  view.findViewById(R.id.dialog_l_shenhe)
											  .setVisibility(View.VISIBLE);
										  final EditText dialog_yijian =
											  view.findViewById(R.id.dialog_yijian);
										  if (mSupplyStatus == 3) {
											  view.findViewById(R.id.dialog_pass)
												  .setVisibility(View.GONE);
										  }
										  view.findViewById(R.id.dialog_pass)
											  .setOnClickListener(new View.OnClickListener() {
												  @Override
												  public void onClick(View v) {
													  mOperateContributionsApi
														  .auditContributions(dialog_yijian.getText()
																						   .toString()
																						   .trim(),
																			  2, mainGuid);
												  }
											  });
										  view.findViewById(R.id.dialog_back)
											  .setOnClickListener(new View.OnClickListener() {
												  @Override
												  public void onClick(View v) {
													  mOperateContributionsApi
														  .auditContributions(dialog_yijian.getText()
																						   .toString()
																						   .trim(),
																			  3, mainGuid);
												  }
											  });
									  }
								  }).setCancelButton("取消").setTitle("审核意见");
		} else if (v.getId() == R.id.t_cehui) {
			// Withdraw and delete use the same API call; withdraw passes flag 1 and delete passes
			// 0.
			mOperateContributionsApi.deleteContributions(mainGuid, 1);
		} else if (v.getId() == R.id.t_shanchu) {
			if (popu != null) {
				popu.dismiss();
			}
			mOperateContributionsApi.deleteContributions(mainGuid, 0);
		} else if (v.getId() == R.id.t_qianfa) {
			// Does nothing when no modules are configured.
			if (BizInfos.getModuleInfos() == null || BizInfos.getModuleInfos().size() == 0) {
				return;
			}
			ArrayList<String> moduleList = new ArrayList<>();
			String tonggaoUrl ="", webUrl ="", weiboUrl ="", wechatUrl ="", televisionUrl ="";
			// Each module whose type matches adds one label, so two modules of the same kind add
			// two entries, and the URL kept for a kind is that of the last matching module. For
			// example, a Weibo module followed by a Sina module lists "微博稿" twice, and both
			// entries open with the Sina URL.
			for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
				if (TextUtils.equals("Tonggao", moduleInfo.getType()) || TextUtils.equals("Caibian", moduleInfo.getType())) {
					tonggaoUrl = moduleInfo.getUrl();
					moduleList.add("通稿");
				} else if (TextUtils.equals("Web", moduleInfo.getType())){
					webUrl = moduleInfo.getUrl();
					moduleList.add("网页稿");
				} else if (TextUtils.equals("Weibo", moduleInfo.getType()) || TextUtils.equals("Sina", moduleInfo.getType())){
					weiboUrl = moduleInfo.getUrl();
					moduleList.add("微博稿");
				} else if (TextUtils.equals("Wechat", moduleInfo.getType()) || TextUtils.equals("Weixin", moduleInfo.getType())){
					wechatUrl = moduleInfo.getUrl();
					moduleList.add("微信稿");
				} else if (TextUtils.equals("Television", moduleInfo.getType()) || TextUtils.equals("TV", moduleInfo.getType())){
					televisionUrl = moduleInfo.getUrl();
					moduleList.add("电视稿");
				}
			}
			// The loop reassigns these locals, so they aren't effectively final; the anonymous
			// listener below can only capture these final copies.
			String finalTonggaoUrl = tonggaoUrl;
			String finalWebUrl = webUrl;
			String finalWeiboUrl = weiboUrl;
			String finalWechatUrl = wechatUrl;
			String finalTelevisionUrl = televisionUrl;
			BottomMenu.show(this,"签发至",moduleList, new OnBottomMenuItemClickListener() {
				@Override
				public void onClick(String text, int position) {
					// The choice is made on the label text, not on the position in the menu.
					if ("通稿".equals(text)) {
						if (BizInfos.getModuleInfos() == null || BizInfos.getModuleInfos().size() == 0) {
							return;
						}
						// The first Tonggao or Caibian module in list order picks the screen to
						// open, and that same module's URL is passed to it.
						for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
							if (TextUtils.equals("Tonggao", moduleInfo.getType())) {
								TonggaoMainActivity.enterTitleAndContent(GonggaoDetailActivity.this, moduleInfo.getUrl(), mSupplySubtitle, mSupplyContent);
								break;
							} else if (TextUtils.equals("Caibian", moduleInfo.getType())) {
								MoreManuscriptActivity.enterTitleAndContent(GonggaoDetailActivity.this, moduleInfo.getUrl(), mSupplySubtitle, mSupplyContent);
								break;
							}
						}
					} else if ("网页稿".equals(text)) {
						// The other kinds open with the URL captured when the menu was built.
						WangyeMainActivity.enterTitleAndContent(GonggaoDetailActivity.this, finalWebUrl, mSupplySubtitle, mSupplyContent);
					} else if ("微博稿".equals(text)) {
						WeiboMainActivity.enterTitleAndContent(GonggaoDetailActivity.this, finalWeiboUrl, mSupplySubtitle, mSupplyContent);
					} else if ("微信稿".equals(text)) {
						WeixinMainActivity.enterTitleAndContent(GonggaoDetailActivity.this, finalWechatUrl, mSupplySubtitle, mSupplyContent);
					} else if ("电视稿".equals(text)) {
						TelevisionMainActivity.enterTitleAndContent(GonggaoDetailActivity.this, finalTelevisionUrl, mSupplySubtitle, mSupplyContent);
					}
				}
			});
		} else if (v.getId() == R.id.tv_fujian) {
			//跳转到查看附件页面
			if (fujianInfos.size() == 0) {
				ToastUtils.showToastInCenter(this, "没有附件");
				return;
			}
			// The viewer opens with edit set to false, so it only shows the attachments.
			Intent intent = new Intent(this, TLFujianActivity.class);
			intent.putParcelableArrayListExtra("fujianInfos", fujianInfos);
			intent.putExtra("edit", false);
			startActivity(intent);
		}
	}
	
	@Override
	public void detailSuccess(final GonggaoDetailInfo info) {
		// A null response or data skips every field update, but the more button is still shown and
		// the refresh still ends below.
		if (info != null && info.getData() != null) {
			// Each field is overwritten only when the response carries a non-null value; otherwise
			// the value from an earlier load stays on screen.
			if (info.getData().getSupplySubtitle() != null) {
				mSupplySubtitle = info.getData().getSupplySubtitle();
				tv_sub.setText(info.getData().getSupplySubtitle());
			}
			if (info.getData().getSupplyCreateUserId() != null) {
				mSupplyCreateUserId = info.getData().getSupplyCreateUserId();
			}
			if (info.getData().getSupplyContent() != null) {
				mSupplyContent = info.getData().getSupplyContent();
				webview.getSettings().setDefaultTextEncodingName("UTF-8");
				// Wraps the content in a page with a device-width viewport and CSS that caps image
				// width at 100% and scales height to match, so wide images shrink to fit the
				// screen.
				loadData =
					"<html><head><meta name=\"viewport\" content=\"width=device-width, "
						+
						"initial-scale=1.0, user-scalable=no\"> <style>img{max-width:100% !important;height:auto !important;}</style> </head><body>"
						+ info.getData().getSupplyContent() + "</body></html>";
				webview.loadData(loadData, "text/html", "utf-8");
			}
			// Codes 0 to 6 each map to a label; any other code leaves the previous label in place.
			mSupplyStatus = info.getData().getSupplyStatus();
			if (info.getData().getSupplyStatus() == 0) {
				tv_zhaungtai.setText("草稿");
			} else if (info.getData().getSupplyStatus() == 1) {
				tv_zhaungtai.setText("待审核");
			} else if (info.getData().getSupplyStatus() == 2) {
				tv_zhaungtai.setText("审核中");
			} else if (info.getData().getSupplyStatus() == 3) {
				tv_zhaungtai.setText("已通过");
			} else if (info.getData().getSupplyStatus() == 4) {
				tv_zhaungtai.setText("已选用");
			} else if (info.getData().getSupplyStatus() == 5) {
				tv_zhaungtai.setText("待选用");
			} else if (info.getData().getSupplyStatus() == 6) {
				tv_zhaungtai.setText("已撤回");
			}
			if (info.getData().getSupplyUserOrganizationName() != null) {
				tv_jigou.setText(info.getData().getSupplyUserOrganizationName());
			}
			if (info.getData().getSupplyCreateUserName() != null) {
				tv_faburen.setText(info.getData().getSupplyCreateUserName());
			}
			if (info.getData().getSupplyCreateUserPhone() != null) {
				tv_lianxifangshi.setText(info.getData().getSupplyCreateUserPhone());
			}
			if (info.getData().getSupplyPublishTime() != null) {
				tv_fabutime.setText(info.getData().getSupplyPublishTime());
			}
			// Attachments are rebuilt from scratch on every response, so a refresh never
			// duplicates entries.
			fujianInfos.clear();
			if (info.getData().getPageResultReplyAttachment() != null &&
				info.getData().getPageResultReplyAttachment().getList() != null &&
				info.getData().getPageResultReplyAttachment().getList().size() != 0) {
				for (GonggaoDetailInfo.DataBean.PageResultReplyAttachmentBeanX.ListBeanX listBeanX : info
					.getData().getPageResultReplyAttachment().getList()) {
					TonglianFujianInfo tonglianFujianInfo = new TonglianFujianInfo();
					// Reserve field 1 becomes the path, the attachment path becomes the stream
					// path and reserve field 2 becomes the file name. The file size is set to 0
					// and is not read from the response.
					tonglianFujianInfo.setNucPath(listBeanX.getAttachmentStrReserve1());
					tonglianFujianInfo.setStreamPath(listBeanX.getAttachmentPath());
					tonglianFujianInfo.setFileName(listBeanX.getAttachmentStrReserve2());
					tonglianFujianInfo.setFromType(listBeanX.getFormType());
					tonglianFujianInfo.setFileSize(0L);
					tonglianFujianInfo.setMainId(listBeanX.getAttachmentGuid());
					fujianInfos.add(tonglianFujianInfo);
				}
			}
			// Shows the count as plain text, for example "2" for two attachments.
			tv_fujian.setText(fujianInfos.size() + "");
			// When replies exist, the header is shown, the list follows the current collapse state
			// and items is replaced. With no replies, both the header and the list are hidden and
			// items is left as it was.
			if (info.getData().getCommunicationsSupply() != null &&
				info.getData().getCommunicationsSupply().getList() != null &&
				info.getData().getCommunicationsSupply().getList().size() != 0) {
				recyclerView.setVisibility(isColl ? View.GONE : View.VISIBLE);
				rl_reply.setVisibility(View.VISIBLE);
				items.clear();
				items.addAll(info.getData().getCommunicationsSupply().getList());
			} else {
				recyclerView.setVisibility(View.GONE);
				rl_reply.setVisibility(View.GONE);
			}
			mGonggaoAdapter.setDatas(items);
		}
		// Runs whether or not data was present: the more button appears and the refresh indicator
		// stops.
		iv_more.setVisibility(View.VISIBLE);
		refreshLayout.finishRefresh();
	}
	
	@Override
	public void detailFail(String msg) {
		// Stops the refresh indicator and shows the server message. If no load has succeeded yet,
		// the more button stays hidden.
		refreshLayout.finishRefresh();
		ToastUtils.showToastInCenter(this, msg);
	}
	
	private void showPopu() {
		// A fresh view is inflated on each call, so visibility always starts from the layout's
		// values and only the entries allowed below are changed.
		View popuView = View.inflate(this, R.layout.v_popumenu_tonglian, null);
		TextView t_bianji = popuView.findViewById(R.id.t_bianji);
		TextView t_baocun = popuView.findViewById(R.id.t_baocun);
		TextView t_shanchu = popuView.findViewById(R.id.t_shanchu);
		TextView t_fabu = popuView.findViewById(R.id.t_fabu);
		TextView t_cehui = popuView.findViewById(R.id.t_cehui);
		TextView t_huifu = popuView.findViewById(R.id.t_huifu);
		TextView t_qianfa = popuView.findViewById(R.id.t_qianfa);
		TextView t_shenhe = popuView.findViewById(R.id.t_shenhe);
		
		// Only these six entries send clicks to this activity, where onClick dispatches on the
		// view id.
		t_bianji.setOnClickListener(this);
		t_fabu.setOnClickListener(this);
		t_shanchu.setOnClickListener(this);
		t_shenhe.setOnClickListener(this);
		t_qianfa.setOnClickListener(this);
		t_cehui.setOnClickListener(this);
		
		// Draft: edit needs the Contribute privilege, or being the creator with Revise. Publish is
		// always offered, and delete needs the Delete privilege.
		if (mSupplyStatus == 0) {//草稿
			if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_Contribute") || (BizInfos.getUserId()
				.equals(mSupplyCreateUserId) &&
				TLDataUtil.getPrivilegeList().contains
					(
						"PID_TONGL_Revise"))) {
				t_bianji.setVisibility(View.VISIBLE);
			}
			t_fabu.setVisibility(View.VISIBLE);
			if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_Delete")) {
				t_shanchu.setVisibility(View.VISIBLE);
			}
		} else if (mSupplyStatus == 1) {//待审核
			// Pending audit: edit only for the creator with Revise; audit needs the audit
			// privilege; delete needs Delete.
			if (BizInfos.getUserId().equals(mSupplyCreateUserId) &&
				TLDataUtil.getPrivilegeList().contains("PID_TONGL_Revise")) {
				t_bianji.setVisibility(View.VISIBLE);
			}
			if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_AUDITSCRIPTS")) {
				t_shenhe.setVisibility(View.VISIBLE);
			}
			if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_Delete")) {
				t_shanchu.setVisibility(View.VISIBLE);
			}
		} else if (mSupplyStatus == 2) {//审核中
			// In audit: edit only for the creator with Revise, and delete with Delete.
			if (BizInfos.getUserId().equals(mSupplyCreateUserId) &&
				TLDataUtil.getPrivilegeList().contains("PID_TONGL_Revise")) {
				t_bianji.setVisibility(View.VISIBLE);
			}
			if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_Delete")) {
				t_shanchu.setVisibility(View.VISIBLE);
			}
		} else if (mSupplyStatus == 3) {//已通过
			// Passed: edit follows the same rule as for a draft. Audit, issue and delete each need
			// their own privilege.
			if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_Contribute") || (BizInfos.getUserId()
				.equals(mSupplyCreateUserId) &&
				TLDataUtil.getPrivilegeList().contains
					(
						"PID_TONGL_Revise"))) {
				t_bianji.setVisibility(View.VISIBLE);
			}
			if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_AUDITSCRIPTS")) {
				t_shenhe.setVisibility(View.VISIBLE);
			}
			if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_Send")) {
				t_qianfa.setVisibility(View.VISIBLE);
			}
			if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_Delete")) {
				t_shanchu.setVisibility(View.VISIBLE);
			}
		} else if (mSupplyStatus == 4) {//已选用
			// Statuses 4 and 5 offer withdraw with no privilege check, plus delete with Delete.
			t_cehui.setVisibility(View.VISIBLE);
			if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_Delete")) {
				t_shanchu.setVisibility(View.VISIBLE);
			}
		} else if (mSupplyStatus == 5) {//待选用
			t_cehui.setVisibility(View.VISIBLE);
			if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_Delete")) {
				t_shanchu.setVisibility(View.VISIBLE);
			}
		} else if (mSupplyStatus == 6) {//已撤回
			// Status 6 only offers delete. A status outside 0 to 6 changes no entry at all.
			if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_Delete")) {
				t_shanchu.setVisibility(View.VISIBLE);
			}
		}
		
		// Kept so that onClick can close the popup on the next click.
		popu = PopupWindowUtil.showPopuDown(this, popuView, iv_more);
	}
	
	@Override
	public void success(String message) {
		// Each successful operation tells other screens to refresh through EventBus, then shows
		// the message and closes this screen.
		EventBus.getDefault().post(new UpdateGonggaoEvent());
		ToastUtils.showToastInCenter(this, message);
		finish();
	}
	
	@Override
	public void fail(String errorInfo) {
		// On failure the screen stays open so the user can try again.
		ToastUtils.showToastInCenter(this, errorInfo);
	}
	
	@Override
	public void qianfaInfoSuccess(final GonggaoQianfaInfo info) {
		// Opens the issue dialog, listing the targets from the response as a multi-select list.
		FullScreenDialog.show(GonggaoDetailActivity.this, R.layout.v_view_operate,
							  new FullScreenDialog.OnBindView() {
								  @Override
								  public void onBind(FullScreenDialog dialog, View view) {
									  view.findViewById(R.id.dialog_l_tijiao_qianfa)
										  .setVisibility(View.VISIBLE);
									  RecyclerView dialog_recycler =
										  view.findViewById(R.id.dialog_recycler);
									  dialog_recycler.setLayoutManager(new LinearLayoutManager
																		   (
																			   GonggaoDetailActivity
																				   .
																					   this));
									  final List<GonggaoQianfaInfo.DataBean> infoDatas =
										  info.getData();
									  final TonglianMultiSelectAdapter adapter;
									  // An adapter is attached only when the response has targets;
									  // otherwise the list stays empty.
									  if (infoDatas != null && infoDatas.size() != 0) {
										  adapter = new TonglianMultiSelectAdapter(GonggaoDetailActivity
																					   .this,
																				   infoDatas);
										  dialog_recycler.setAdapter(adapter);
										  adapter.setOnItemClickListener(new
																			 BaseAdapter
																				 .OnItemClickListener<GonggaoQianfaInfo.DataBean>() {
																				 @Override
																				 public void
																				 onItemClick
																					 (
																						 ViewGroup
																							 parent,
																						 View
																							 view,
																						 GonggaoQianfaInfo
																							 .DataBean
																							 item,
																						 int
																							 position) {
																					 // A tap flips the checked flag on the shared data
																					 // object and redraws the list, so the sure button
																					 // reads the current choice from infoDatas.
																					 infoDatas.get(
																						 position)
																							  .setChecked(
																								  !infoDatas
																									  .get(
																										  position)
																									  .isChecked
																										  ());
																					 adapter.notifyDataSetChanged();
																				 }
																				 
																				 @Override
																				 public boolean
																				 onItemLongClick
																					 (
																						 ViewGroup
																							 parent,
																						 View
																							 view,
																						 GonggaoQianfaInfo
																							 .DataBean
																							 item,
																						 int
																							 position) {
																					 return false;
																				 }
																			 });
									  }
									  view.findViewById(R.id.dialog_sure)
										  .setOnClickListener(new View.OnClickListener() {
											  @Override
											  public void onClick(View v) {
												  // When targets exist, at least one must be checked.
												  // For example, with three targets and two checked,
												  // the loop below sends two requests.
												  if (infoDatas != null && infoDatas.size() != 0) {
													  boolean isAnySeled = false;
													  for (GonggaoQianfaInfo.DataBean infoData :
														  infoDatas) {
														  if (infoData.isChecked()) {
															  isAnySeled = true;
														  }
													  }
													  if (!isAnySeled) {
														  ToastUtils.showToastInCenter(
															  GonggaoDetailActivity.this, "请选择签发目标");
														  return;
													  }
													  // The item is issued to each checked target, at
													  // the target's address.
													  for (GonggaoQianfaInfo.DataBean infoData :
														  infoDatas) {
														  if (infoData.isChecked()) {
															  mOperateContributionsApi.televisionIssueSupply
																  (
																	  mainGuid, infoData.getIssueAddress());
														  }
													  }
													  return;
												  }
												  
												  // With no targets listed, one request is sent with
												  // an empty address.
												  mOperateContributionsApi.televisionIssueSupply
													  (
														  mainGuid, "");
												  
											  }
										  });
								  }
							  }).setCancelButton("取消").setTitle("签发");
	}
	
	@Override
	public void qianfaInfoFail(String errorInfo) {
		// Shows the error; no dialog opens.
		ToastUtils.showToastInCenter(this, errorInfo);
	}
}
