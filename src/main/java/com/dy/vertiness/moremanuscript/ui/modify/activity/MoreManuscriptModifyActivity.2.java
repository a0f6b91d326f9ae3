package com.dy.vertiness.moremanuscript.ui.modify.activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.GlideRoundTransform;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.viewpager.ControlScrollViewPager;
import com.dy.picvid.lib.preview.FilePreviewUtil;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.TransmitInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.moremanuscript.db.MoreManuscriptDraftModel;
import com.dy.vertiness.moremanuscript.main.info.GetAllByCrePlatformInfo;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreLoadTargetChannelsApi;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptCanAuditTaskApi;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptCensorDetailOpitionApi;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptCensorStrategyApi;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptChannelsApi;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptDetailApi;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptIsRevokeApi;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptLockOrUnlockApi;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptNewTargetApi;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptOperateApi;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptSaveApi;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptTargetSystemApi;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptUnlockAndGrapApi;
import com.dy.vertiness.moremanuscript.ui.modify.fragment.MoreManuscriptInfoFragment;
import com.dy.vertiness.moremanuscript.ui.modify.fragment.MoreManuscriptMatterFragment;
import com.dy.vertiness.moremanuscript.ui.modify.info.MainImgSignBean;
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
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;
import com.dy.vertiness.tonggao.ui.modify.listener.LockOrUnLockListener;
import com.dy.vertiness.tonggao.ui.modify.listener.UnLockAndGrapListener;
import io.realm.Realm;
import java.util.ArrayList;
import java.util.List;

/**
 * This is the edit and preview screen for a manuscript, with matter and info pages. It is entered
 * three ways: with a guid for an online manuscript, with a draft id for a local draft, or with
 * neither to create a new one.
 */
public class MoreManuscriptModifyActivity extends BaseActivity implements MoreManuscriptDetailListener, View.OnClickListener,
		CensorDetailOpitionListener, MoreManuscriptCanAuditTaskListener, BasicListener, MoreManuscriptSaveListener,
		MoreManuscriptCensorStrategyListener, MoreManuscriptTargetSystemListener, ChannelsListener,
		MoreManuscriptNewTargetListener, MoreManuscriptIsRevokeListener, LockOrUnLockListener, UnLockAndGrapListener, MoreLoadTargetChannelsListener {
	private android.widget.ImageView back;
	/**
	 * 正文
	 */
	private android.widget.TextView zhengwen;
	public ImageView more;
	/**
	 * + 选新
	 */
	private ImageView add;
	private MoreManuscriptMatterFragment matterFragment;
	private MoreManuscriptInfoFragment infoFragment;
	private com.flyco.tablayout.SlidingTabLayout tabLayout;
	private ControlScrollViewPager vp;

	public String mainGuid;
	private String mainCreateUserId;
	private String mainCreateUserName;
	private LinearLayout leftOperate;
	private ImageView leftImage;
	private TextView leftText;
	private LinearLayout rightOperate;
	private ImageView rightImage;
	private TextView rightText;
	private String draftId;
	/**
	 * This is set only from a loaded draft. Otherwise it stays 0.
	 */
	private int mainStatu;
	/**
	 * This is a named reference to this activity, for use inside the anonymous listeners and the
	 * dialog binder.
	 */
	MoreManuscriptModifyActivity activity;
	private LinearLayout selectIcon;
	private com.scwang.smartrefresh.layout.SmartRefreshLayout smartJB;
	private com.scwang.smartrefresh.layout.SmartRefreshLayout smartWY;
	private com.scwang.smartrefresh.layout.SmartRefreshLayout smartWB;
	private com.scwang.smartrefresh.layout.SmartRefreshLayout smartQQ;
	private com.scwang.smartrefresh.layout.SmartRefreshLayout smartTT;
	private com.scwang.smartrefresh.layout.SmartRefreshLayout smartWX;
	private com.scwang.smartrefresh.layout.SmartRefreshLayout smartBJ;
	private HorizontalScrollView scroll;
	private boolean isFromDetail;
	private boolean isEdit;
	private Realm mRealm;
	private LinearLayout bottomOperate;
	/**
	 * This is true from the start for drafts and new manuscripts, and false for online
	 * manuscripts.
	 */
	private boolean isChange = false; //界面是否有改动

	private TransmitInfo transmitInfo;


	MoreManuscriptDetailApi detailApi;
	MoreManuscriptCensorDetailOpitionApi opitionApi;
	private MoreManuscriptCensorStrategyApi censorStrategyApi;
	MoreManuscriptCanAuditTaskApi canAuditTaskApi;
	private boolean isRevokeManuscript;
	private MoreManuscriptIsRevokeApi isRevokeApi;
	private MoreManuscriptTargetSystemApi targetSystemApi;
	MoreManuscriptOperateApi operateApi;
	MoreManuscriptSaveApi saveApi;
	MoreLoadTargetChannelsApi loadTargetChannelsApi;
	MoreManuscriptNewTargetApi newTargetApi;
	private MoreManuscriptChannelsApi channelsApi;
	MoreManuscriptLockOrUnlockApi lockOrUnlockApi;

	MoreManuscriptUnlockAndGrapApi unlockAndGrapApi;

	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		if (getIntent() != null) {
			// mainGuid selects online mode and draftId selects draft mode. When both are present,
			// mainGuid wins, as the branch below shows.
			mainGuid = getIntent().getStringExtra("guid");
			draftId = getIntent().getStringExtra("draftid");
			transmitInfo = getIntent().getParcelableExtra("TransmitInfo");
		}
		// This is decided once, from the intent's guid alone. A draft that later fills mainGuid
		// still counts as not from detail, so it keeps edit mode and the autoSave path.
		isFromDetail = !TextUtils.isEmpty(mainGuid);
		if (!isFromDetail) {
			// Drafts and new manuscripts start as changed and editable. Online manuscripts start
			// unchanged, with isEdit false.
			isChange = true;
			isEdit = true;
			// Only drafts and new manuscripts open with the no-op transition animation.
			overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
		}
		// The draft lookup below depends on this instance, so it must be opened before the draftId
		// branch runs.
		mRealm = Realm.getDefaultInstance();
		// Every API takes this activity as its listener. They are all built before any request is
		// sent below, so no callback can find a null API field.
		lockOrUnlockApi = new MoreManuscriptLockOrUnlockApi(this);
		unlockAndGrapApi = new MoreManuscriptUnlockAndGrapApi(this);
		targetSystemApi = new MoreManuscriptTargetSystemApi(this);
		censorStrategyApi = new MoreManuscriptCensorStrategyApi(this);
		detailApi = new MoreManuscriptDetailApi(this);
		channelsApi = new MoreManuscriptChannelsApi(this);
		opitionApi = new MoreManuscriptCensorDetailOpitionApi(this);
		canAuditTaskApi = new MoreManuscriptCanAuditTaskApi(this);
		operateApi = new MoreManuscriptOperateApi(this);
		saveApi = new MoreManuscriptSaveApi(this);
		newTargetApi = new MoreManuscriptNewTargetApi(this);
		isRevokeApi = new MoreManuscriptIsRevokeApi(this);
		loadTargetChannelsApi = new MoreLoadTargetChannelsApi(this);
		bottomOperate = findViewById(R.id.bottomOperate);
		leftOperate = findViewById(R.id.leftOperate);
		rightOperate = findViewById(R.id.rightOperate);
		leftImage = findViewById(R.id.leftImage);
		rightImage = findViewById(R.id.rightImage);
		leftText = findViewById(R.id.leftText);
		rightText = findViewById(R.id.rightText);
		back = findViewById(R.id.back);
		back.setOnClickListener(this::onClick);
		tabLayout = findViewById(R.id.tab_layout);
		zhengwen = findViewById(R.id.zhengwen);
		more = findViewById(R.id.more);
		more.setVisibility(View.VISIBLE);
		add = findViewById(R.id.add);
		more.setOnClickListener(this);
		add.setOnClickListener(this);
		vp = findViewById(R.id.vp);

		String[] mTitles = {"正文", "附加"};
		List<Fragment> mFragments = new ArrayList<>();
		matterFragment = new MoreManuscriptMatterFragment();
		Bundle bundle = new Bundle();
		// Each fragment gets its own Bundle. The "preview" flag equals isFromDetail, so both pages
		// open read-only only for an online manuscript.
		if (transmitInfo != null) {
			bundle.putParcelable("TransmitInfo", transmitInfo);
		}
		bundle.putBoolean("preview", isFromDetail);
		matterFragment.setArguments(bundle);
		mFragments.add(matterFragment);
		infoFragment = new MoreManuscriptInfoFragment();
		Bundle bundle1 = new Bundle();
		if (transmitInfo != null) {
			bundle1.putParcelable("TransmitInfo", transmitInfo);
		}
		bundle1.putBoolean("preview", isFromDetail);
		infoFragment.setArguments(bundle1);
		mFragments.add(infoFragment);
		BaseViewPagerAdapter pagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
		vp.setAdapter(pagerAdapter);
		tabLayout.setViewPager(vp);
		// With only two pages, any limit of one or more keeps both fragments alive. The info
		// dialog reads infoFragment's views directly even while only the matter page is shown, so
		// those views must stay in place.
		vp.setOffscreenPageLimit(2);

		// An online manuscript opens read-only. The tab strip is hidden and paging is disabled, so
		// only the matter page shows. The detail, censor opinion and revoke-status requests are
		// sent together. Their results arrive through this activity's listener callbacks, in no
		// fixed order.
		if (!TextUtils.isEmpty(mainGuid)) {
			//线上稿件
			WaitDialog.show(this, "加载详情...");
			zhengwen.setVisibility(View.VISIBLE);
			tabLayout.setVisibility(View.GONE);
			vp.setScrollable(false);
			detailApi.detail(mainGuid);
			opitionApi.getCensorDetailOpition(mainGuid);
			isRevokeApi.isRevokeManuscript(mainGuid);
		} else if (!TextUtils.isEmpty(draftId)) {
			//本地草稿
			MoreManuscriptDraftModel draftModel = mRealm.where(MoreManuscriptDraftModel.class).equalTo("id", draftId).equalTo("userId", BizInfos.getUserId()).findFirst();
			if (draftModel != null) {
				// A draft that was never uploaded has no main guid. This stores "" instead of
				// null, so mainGuid is non-null on the draft path.
				mainGuid = draftModel.getMainGuid() == null ? "" : draftModel.getMainGuid();
				mainStatu = draftModel.getMainStatus();
				mainCreateUserId = draftModel.getMainCreateUserId();
				mainCreateUserName = draftModel.getMainCreateUserName();
			}
			// Both fragments get the model even when the query found nothing, so initDraft must
			// accept null. mainGuid, mainStatu and the creator fields keep their defaults in that
			// case.
			matterFragment.initDraft(draftModel);
			infoFragment.initDraft(draftModel);
			// Only the editable entries, a local draft or a new manuscript, start autoSave. The
			// online preview path never calls it.
			autoSave(true);
		} else {
			// A new manuscript records the signed-in user as its creator. The draft path instead
			// restores the creator saved in the draft.
			mainCreateUserId = BizInfos.getUserId();
			mainCreateUserName = BizInfos.getUserName();
			autoSave(true);
		}
		matterFragment.setOnClickInfoListener(new MoreManuscriptMatterFragment.OnClickInfoListener() {
			@Override
			public void onClickInfo() {
				// A fresh dialog is built on every info click. The smart* fields, selectIcon and
				// scroll are reassigned each time, so they always point at the most recently
				// opened dialog's views.
				FullScreenDialog.show(activity, R.layout.v_view_moremanuinfo, 0.3, new FullScreenDialog.OnBindView() {
					@Override
					public void onBind(FullScreenDialog dialog, View rootView) {
						smartJB = rootView.findViewById(R.id.smartJB);
						smartWY = rootView.findViewById(R.id.smartWY);
						smartWB = rootView.findViewById(R.id.smartWB);
						smartTT = rootView.findViewById(R.id.smartTT);
						smartQQ = rootView.findViewById(R.id.smartQQ);
						smartBJ = rootView.findViewById(R.id.smartBJ);
						smartWX = rootView.findViewById(R.id.smartWX);
						selectIcon = rootView.findViewById(R.id.selectIcon);
						scroll = rootView.findViewById(R.id.scroll);
						//基本信息
						View inflate1 = View.inflate(activity, R.layout.v_item_moremanuscript, null);
						// The id lets onClick and the changIcon call below recognise this item as
						// the basic-info entry.
						inflate1.setId(R.id.jibenicon);
						ImageView iv1 = inflate1.findViewById(R.id.iv);
						TextView tv1 = inflate1.findViewById(R.id.tv);
						iv1.setImageResource(R.drawable.v_ic_jibenxinx);
						tv1.setText("基本信息");
						inflate1.setOnClickListener(activity::onClick);
						selectIcon.addView(inflate1);
						List<GetAllByCrePlatformInfo.DataBean> allByCrePlatform = MoreManuscriptDataUtil.getAllByCrePlatform();
						String s = "";
						// A null or empty platform list leaves basic info as the only item in
						// selectIcon.
						if (allByCrePlatform != null && MoreManuscriptDataUtil.getAllByCrePlatform().size() != 0) {
							for (GetAllByCrePlatformInfo.DataBean dataBean : MoreManuscriptDataUtil.getAllByCrePlatform()) {
								View inflate = View.inflate(activity, R.layout.v_item_moremanuscript, null);
								ImageView iv = inflate.findViewById(R.id.iv);
								TextView tv = inflate.findViewById(R.id.tv);
								// Each platform guid listed here gets its own icon and a fixed
								// view id, which onClick uses to tell the items apart. Any other
								// guid is inflated but never added, so it shows no item.
								if (TextUtils.equals("nesdaq", dataBean.getCrePlatformGuid())) {
									iv.setImageResource(R.drawable.v_ic_wangyi);
									// Concatenating with "" always yields a String. A null
									// platform name would show as the text "null".
									tv.setText(dataBean.getCrePlatformName() + "");
									inflate.setId(R.id.wangyiicon);
									inflate.setOnClickListener(activity::onClick);
									selectIcon.addView(inflate);
								} else if (TextUtils.equals("baijia", dataBean.getCrePlatformGuid())) {
									iv.setImageResource(R.drawable.v_ic_baijiahao);
									tv.setText(dataBean.getCrePlatformName() + "");
									inflate.setId(R.id.baijiaicon);
									inflate.setOnClickListener(activity::onClick);
									selectIcon.addView(inflate);
								} else if (TextUtils.equals("toutiao", dataBean.getCrePlatformGuid())) {
									iv.setImageResource(R.drawable.v_ic_toutiao);
									tv.setText(dataBean.getCrePlatformName() + "");
									inflate.setId(R.id.toutiaoicon);
									inflate.setOnClickListener(activity::onClick);
									selectIcon.addView(inflate);
								} else if (TextUtils.equals("penguin", dataBean.getCrePlatformGuid())) {
									iv.setImageResource(R.drawable.v_ic_qq);
									tv.setText(dataBean.getCrePlatformName() + "");
									inflate.setId(R.id.qqicon);
									inflate.setOnClickListener(activity::onClick);
									selectIcon.addView(inflate);
								} else if (TextUtils.equals("wechat", dataBean.getCrePlatformGuid())) {
									iv.setImageResource(R.drawable.v_ic_weixin);
									tv.setText(dataBean.getCrePlatformName() + "");
									inflate.setId(R.id.weixinicon);
									inflate.setOnClickListener(activity::onClick);
									selectIcon.addView(inflate);
								} else if (TextUtils.equals("microblog", dataBean.getCrePlatformGuid())) {
									iv.setImageResource(R.drawable.v_ic_weibo);
									tv.setText(dataBean.getCrePlatformName() + "");
									inflate.setId(R.id.weiboicon);
									inflate.setOnClickListener(activity::onClick);
									selectIcon.addView(inflate);
								}
							}

						}
						// Basic info is selected by default each time the dialog opens, after all
						// platform items have been added.
						changIcon(R.id.jibenicon);
						//封面
						ImageView image1 = rootView.findViewById(R.id.image1);
						ImageView image2 = rootView.findViewById(R.id.image2);
						ImageView image3 = rootView.findViewById(R.id.image3);
						// Copies the fragment's list so that removing the placeholder entry below
						// leaves infoFragment.jbImages untouched. remove(Object) drops only the
						// first element equal to emptyImgSignBean. A list without it is unchanged.
						List<MainImgSignBean> images = new ArrayList<>(infoFragment.jbImages);
						images.remove(infoFragment.emptyImgSignBean);
						// One to three images fill the slots in order. Unused slots are set
						// INVISIBLE rather than GONE, so the filled ones keep their positions. For
						// example, two images fill image1 and image2 and blank image3 in its
						// place.
						if (images.size() != 0) {
							if (images.size() == 1) {
								image2.setVisibility(View.INVISIBLE);
								image3.setVisibility(View.INVISIBLE);
								Glide.with(activity).load(images.get(0).getIconUrl()).transform(new GlideRoundTransform(5)).into(image1);
							} else if (images.size() == 2) {
								Glide.with(activity).load(images.get(0).getIconUrl()).transform(new GlideRoundTransform(5)).into(image1);
								Glide.with(activity).load(images.get(1).getIconUrl()).transform(new GlideRoundTransform(5)).into(image2);
								image3.setVisibility(View.INVISIBLE);
							} else if (images.size() == 3) {
								Glide.with(activity).load(images.get(0).getIconUrl()).transform(new GlideRoundTransform(5)).into(image1);
								Glide.with(activity).load(images.get(1).getIconUrl()).transform(new GlideRoundTransform(5)).into(image2);
								Glide.with(activity).load(images.get(2).getIconUrl()).transform(new GlideRoundTransform(5)).into(image3);
							}
							// All three listeners are attached whatever the count. An INVISIBLE
							// view receives no touch events, so a hidden slot's listener never
							// indexes past the list. With one image, only image1 can open a
							// preview.
							image1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// MoreManuscriptModifyActivity.this.activity is this activity
									// itself. onCreate sets the field to this before any listener
									// can run.
									FilePreviewUtil.open(MoreManuscriptModifyActivity.this.activity, images.get(0).getIconUrl(), "");
								}
							});
							image2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									FilePreviewUtil.open(MoreManuscriptModifyActivity.this.activity, images.get(1).getIconUrl(), "");
								}
							});
							image3.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									FilePreviewUtil.open(MoreManuscriptModifyActivity.this.activity, images.get(2).getIconUrl(), "");
								}
							});
						} else {
							image2.setVisibility(View.INVISIBLE);
							image3.setVisibility(View.INVISIBLE);
						}
						TextView lanmu = rootView.findViewById(R.id.lanmu);
						TextView fubiaoti = rootView.findViewById(R.id.fubiaoti);
						TextView zhaiyao = rootView.findViewById(R.id.zhaiyao);
						TextView yinti = rootView.findViewById(R.id.yinti);
						TextView xuanti = rootView.findViewById(R.id.xuanti);
						TextView lianjie = rootView.findViewById(R.id.lianjie);
						TextView laiyuan = rootView.findViewById(R.id.laiyuan);
						TextView guanjianci = rootView.findViewById(R.id.guanjianci);
						TextView zuoze = rootView.findViewById(R.id.zuoze);
						// The dialog is a read-only summary. Every field is copied from
						// infoFragment's current state rather than from saved data.
						com.alnelix.bizbase.view.switchview.SwitchView yuanchuang = rootView.findViewById(R.id.yuanchuang);
						com.alnelix.bizbase.view.switchview.SwitchView fabuzhengwen = rootView.findViewById(R.id.fabuzhengwen);
						TextView nicheng = rootView.findViewById(R.id.nicheng);
						// A null column or folder name shows as an empty line, not as "null".
						lanmu.setText(infoFragment.mainColumnName == null ? "" : infoFragment.mainColumnName);
						fubiaoti.setText(infoFragment.fubiaoti.getText().toString());

						// The summary and the platform titles below are revealed only when their
						// trimmed text is non-empty. The plain fields are always set, even when
						// empty.
						if (!TextUtils.isEmpty(infoFragment.zhaiyao.getText().toString().trim())) {
							zhaiyao.setVisibility(View.VISIBLE);
							zhaiyao.setText(infoFragment.zhaiyao.getText().toString().trim());
						}
						yinti.setText(infoFragment.yinti.getText().toString());
						xuanti.setText(infoFragment.mainFolderName == null ? "" : infoFragment.mainFolderName);
						lianjie.setText(infoFragment.lianjie.getText().toString());
						laiyuan.setText(infoFragment.laiyuan.getText().toString());
						guanjianci.setText(infoFragment.guanjianci.getText().toString());
						// s is never reassigned after being set to "", so a null author shows as
						// empty.
						zuoze.setText(infoFragment.mainAuthor != null ? infoFragment.mainAuthor : s);
						nicheng.setText(infoFragment.nicheng.getText().toString());
						// The dialog switches copy the fragment's on/off state. The handlers below
						// treat on and off identically, passing the switch's current state back to
						// toggleSwitch.
						yuanchuang.setOpened(infoFragment.yuanchuang.isOpened());
						fabuzhengwen.setOpened(infoFragment.fabuzhengwen.isOpened());
						fabuzhengwen.setOnStateChangedListener(new com.alnelix.bizbase.view.switchview.SwitchView.OnStateChangedListener() {
							@Override
							public void toggleToOn( com.alnelix.bizbase.view.switchview.SwitchView view) {
								view.toggleSwitch(view.isOpened());
							}

							@Override
							public void toggleToOff( com.alnelix.bizbase.view.switchview.SwitchView view) {
								view.toggleSwitch(view.isOpened());
							}
						});
						yuanchuang.setOnStateChangedListener(new com.alnelix.bizbase.view.switchview.SwitchView.OnStateChangedListener() {
							@Override
							public void toggleToOn( com.alnelix.bizbase.view.switchview.SwitchView view) {
								view.toggleSwitch(view.isOpened());
							}

							@Override
							public void toggleToOff( com.alnelix.bizbase.view.switchview.SwitchView view) {
								view.toggleSwitch(view.isOpened());
							}
						});
						//网易号
						ImageView wangyi1 = rootView.findViewById(R.id.wyimage1);
						ImageView wangyi2 = rootView.findViewById(R.id.wyimage2);
						ImageView wangyi3 = rootView.findViewById(R.id.wyimage3);
						List<MainImgSignBean> wyimages = new ArrayList<>(infoFragment.wyImages);
						wyimages.remove(infoFragment.emptyImgSignBean);
						if (wyimages.size() != 0) {
							if (wyimages.size() == 1) {
								wangyi2.setVisibility(View.INVISIBLE);
								wangyi3.setVisibility(View.INVISIBLE);
								Glide.with(activity).load(wyimages.get(0).getIconUrl()).transform(new GlideRoundTransform(5)).into(wangyi1);
							} else if (wyimages.size() == 2) {
								Glide.with(activity).load(wyimages.get(0).getIconUrl()).transform(new GlideRoundTransform(5)).into(wangyi1);
								Glide.with(activity).load(wyimages.get(1).getIconUrl()).transform(new GlideRoundTransform(5)).into(wangyi2);
								wangyi3.setVisibility(View.INVISIBLE);
							} else if (wyimages.size() == 3) {
								Glide.with(activity).load(wyimages.get(0).getIconUrl()).transform(new GlideRoundTransform(5)).into(wangyi1);
								Glide.with(activity).load(wyimages.get(1).getIconUrl()).transform(new GlideRoundTransform(5)).into(wangyi2);
								Glide.with(activity).load(wyimages.get(2).getIconUrl()).transform(new GlideRoundTransform(5)).into(wangyi3);
							}
							wangyi1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									FilePreviewUtil.open(MoreManuscriptModifyActivity.this.activity, wyimages.get(0).getIconUrl(), "");

								}
							});
							wangyi2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									FilePreviewUtil.open(MoreManuscriptModifyActivity.this.activity, wyimages.get(1).getIconUrl(), "");

								}
							});
							wangyi3.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									FilePreviewUtil.open(MoreManuscriptModifyActivity.this.activity, wyimages.get(2).getIconUrl(), "");

								}
							});
						} else {
							wangyi2.setVisibility(View.INVISIBLE);
							wangyi3.setVisibility(View.INVISIBLE);
						}
						TextView wangyititle = rootView.findViewById(R.id.wyTitle);
						if (!TextUtils.isEmpty(infoFragment.wyTitle.getText().toString().trim())) {
							wangyititle.setText(infoFragment.wyTitle.getText().toString().trim());
							wangyititle.setVisibility(View.VISIBLE);
						}
						//百家号
						ImageView baijiao1 = rootView.findViewById(R.id.bjimage1);
						ImageView baijiao2 = rootView.findViewById(R.id.bjimage2);
						ImageView baijiao3 = rootView.findViewById(R.id.bjimage3);
						List<MainImgSignBean> bjimages = new ArrayList<>(infoFragment.bjImages);
						bjimages.remove(infoFragment.emptyImgSignBean);
						if (bjimages.size() != 0) {
							if (bjimages.size() == 1) {
								baijiao2.setVisibility(View.INVISIBLE);
								baijiao3.setVisibility(View.INVISIBLE);
								Glide.with(activity).load(bjimages.get(0).getIconUrl()).transform(new GlideRoundTransform(5)).into(baijiao1);
							} else if (bjimages.size() == 2) {
								Glide.with(activity).load(bjimages.get(0).getIconUrl()).transform(new GlideRoundTransform(5)).into(baijiao1);
								Glide.with(activity).load(bjimages.get(1).getIconUrl()).transform(new GlideRoundTransform(5)).into(baijiao2);
								baijiao3.setVisibility(View.INVISIBLE);
							} else if (bjimages.size() == 3) {
								Glide.with(activity).load(bjimages.get(0).getIconUrl()).transform(new GlideRoundTransform(5)).into(baijiao1);
								Glide.with(activity).load(bjimages.get(1).getIconUrl()).transform(new GlideRoundTransform(5)).into(baijiao2);
								Glide.with(activity).load(bjimages.get(2).getIconUrl()).transform(new GlideRoundTransform(5)).into(baijiao3);
							}
							baijiao1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									FilePreviewUtil.open(MoreManuscriptModifyActivity.this.activity, bjimages.get(0).getIconUrl(), "");

								}
							});
							baijiao2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									FilePreviewUtil.open(MoreManuscriptModifyActivity.this.activity, bjimages.get(1).getIconUrl(), "");

								}
							});
							baijiao3.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									FilePreviewUtil.open(MoreManuscriptModifyActivity.this.activity, bjimages.get(2).getIconUrl(), "");

								}
							});
						} else {
							baijiao2.setVisibility(View.INVISIBLE);
							baijiao3.setVisibility(View.INVISIBLE);
						}

						TextView bjtitle = rootView.findViewById(R.id.bjTitle);
						TextView bjlianjie = rootView.findViewById(R.id.bjLianjie);
						if (!TextUtils.isEmpty(infoFragment.bjTitle.getText().toString().trim())) {
							bjtitle.setText(infoFragment.bjTitle.getText().toString().trim());
							bjtitle.setVisibility(View.VISIBLE);
						}
						bjlianjie.setText(infoFragment.bjLianjie.getText().toString().trim());
						//头条
						TextView titleTt = rootView.findViewById(R.id.ttTitle);
						if (!TextUtils.isEmpty(infoFragment.ttTitle.getText().toString().trim())) {
							titleTt.setText(infoFragment.ttTitle.getText().toString().trim());
							titleTt.setVisibility(View.VISIBLE);
						}
						//QQ
						ImageView qq1 = rootView.findViewById(R.id.qqimage1);
						ImageView qq2 = rootView.findViewById(R.id.qqimage2);
						ImageView qq3 = rootView.findViewById(R.id.qqimage3);
						List<MainImgSignBean> qqimages = new ArrayList<>(infoFragment.qqImages);
						qqimages.remove(infoFragment.emptyImgSignBean);
						if (qqimages.size() != 0) {
							if (qqimages.size() == 1) {
								qq2.setVisibility(View.INVISIBLE);
								qq3.setVisibility(View.INVISIBLE);
								Glide.with(activity).load(qqimages.get(0).getIconUrl()).transform(new GlideRoundTransform(5)).into(qq1);
							} else if (qqimages.size() == 2) {
								Glide.with(activity).load(qqimages.get(0).getIconUrl()).transform(new GlideRoundTransform(5)).into(qq1);
								Glide.with(activity).load(qqimages.get(1).getIconUrl()).transform(new GlideRoundTransform(5)).into(qq2);
								qq3.setVisibility(View.INVISIBLE);
							} else if (qqimages.size() == 3) {
								Glide.with(activity).load(qqimages.get(0).getIconUrl()).transform(new GlideRoundTransform(5)).into(qq1);
								Glide.with(activity).load(qqimages.get(1).getIconUrl()).transform(new GlideRoundTransform(5)).into(qq2);
								Glide.with(activity).load(qqimages.get(2).getIconUrl()).transform(new GlideRoundTransform(5)).into(qq3);
							}
							qq1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									FilePreviewUtil.open(MoreManuscriptModifyActivity.this.activity, qqimages.get(0).getIconUrl(), "");

								}
							});
							qq2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									FilePreviewUtil.open(MoreManuscriptModifyActivity.this.activity, qqimages.get(1).getIconUrl(), "");

								}
							});
							qq3.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									FilePreviewUtil.open(MoreManuscriptModifyActivity.this.activity, qqimages.get(2).getIconUrl(), "");

								}
							});
						} else {
							qq2.setVisibility(View.INVISIBLE);
							qq3.setVisibility(View.INVISIBLE);
						}
						TextView qqtitle = rootView.findViewById(R.id.qqTitle);
						if (!TextUtils.isEmpty(infoFragment.qqTitle.getText().toString().trim())) {
							qqtitle.setText(infoFragment.qqTitle.getText().toString().trim());
							qqtitle.setVisibility(View.VISIBLE);
						}
						//微信
						ImageView weixin1 = rootView.findViewById(R.id.wximage1);
						ImageView weixin2 = rootView.findViewById(R.id.wximage2);
						ImageView weixin3 = rootView.findViewById(R.id.wximage3);
						List<MainImgSignBean> wximages = new ArrayList<>(infoFragment.wxImages);
						wximages.remove(infoFragment.emptyImgSignBean);
						// WeChat and Weibo show at most one image. Slots 2 and 3 stay hidden even
						// when the list holds more.
						if (wximages.size() == 0) {
							weixin2.setVisibility(View.INVISIBLE);
							weixin3.setVisibility(View.INVISIBLE);
						} else {
							weixin2.setVisibility(View.INVISIBLE);
							weixin3.setVisibility(View.INVISIBLE);
							Glide.with(activity).load(wximages.get(0).getIconUrl()).transform(new GlideRoundTransform(5)).into(weixin1);
							weixin1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									FilePreviewUtil.open(MoreManuscriptModifyActivity.this.activity, wximages.get(0).getIconUrl(), "");

								}
							});
						}
						TextView weixintitle = rootView.findViewById(R.id.wxTitle);
						if (!TextUtils.isEmpty(infoFragment.wxTitle.getText().toString().trim())) {
							weixintitle.setText(infoFragment.wxTitle.getText().toString().trim());
							weixintitle.setVisibility(View.VISIBLE);
						}

						TextView weixinzhaiyao = rootView.findViewById(R.id.wxZhaiyao);
						if (!TextUtils.isEmpty(infoFragment.wxZhaiyao.getText().toString().trim())) {
							weixinzhaiyao.setText(infoFragment.wxZhaiyao.getText().toString().trim());
							weixinzhaiyao.setVisibility(View.VISIBLE);
						}
						TextView weixinlianjie = rootView.findViewById(R.id.wxLianjie);
						weixinlianjie.setText(infoFragment.wxLianjie.getText().toString().trim());
						TextView weixinzuoze = rootView.findViewById(R.id.wxZuoze);
						weixinzuoze.setText(infoFragment.wxZuoze.getText().toString().trim());
						com.alnelix.bizbase.view.switchview.SwitchView weixinliuyan = rootView.findViewById(R.id.wxLiuyan);
						RadioGroup wxRg = rootView.findViewById(R.id.wxRg);
						// The comment radio group appears only when the fragment's switch is on.
						// Both groups must have a RadioButton at child index 1, or the casts fail.
						// Only that second choice is copied, so the first stays at its layout
						// default.
						if (infoFragment.wxLiuyan.isOpened()) {
							weixinliuyan.setOpened(true);
							RadioButton oldRb1 = (RadioButton) infoFragment.wxRg.getChildAt(1);
							if (oldRb1.isChecked()) {
								RadioButton radioButton = (RadioButton) wxRg.getChildAt(1);
								radioButton.setChecked(true);
							}
							// The children are disabled so the mirrored choice cannot be changed
							// from the dialog.
							for (int i = 0; i < wxRg.getChildCount(); i++) {
								wxRg.getChildAt(i).setEnabled(false);
							}
							wxRg.setVisibility(View.VISIBLE);
						}
						weixinliuyan.setOnStateChangedListener(new com.alnelix.bizbase.view.switchview.SwitchView.OnStateChangedListener() {
							@Override
							public void toggleToOn( com.alnelix.bizbase.view.switchview.SwitchView view) {
								view.toggleSwitch(view.isOpened());
							}

							@Override
							public void toggleToOff( com.alnelix.bizbase.view.switchview.SwitchView view) {
								view.toggleSwitch(view.isOpened());
							}
						});
						//微博
						ImageView weibo1 = rootView.findViewById(R.id.wbimage1);
						ImageView weibo2 = rootView.findViewById(R.id.wbimage2);
						ImageView weibo3 = rootView.findViewById(R.id.wbimage3);
						List<MainImgSignBean> wbImages = new ArrayList<>(infoFragment.wbImages);
						wbImages.remove(infoFragment.emptyImgSignBean);
						if (wbImages.size() == 0) {
							weibo2.setVisibility(View.INVISIBLE);
							weibo3.setVisibility(View.INVISIBLE);
						} else {
							weibo2.setVisibility(View.INVISIBLE);
							weibo3.setVisibility(View.INVISIBLE);
							Glide.with(activity).load(wbImages.get(0).getIconUrl()).transform(new GlideRoundTransform(5)).into(weibo1);
							weibo1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									FilePreviewUtil.open(MoreManuscriptModifyActivity.this.activity, wbImages.get(0).getIconUrl(), "");

								}
							});
						}
						TextView weibotitle = rootView.findViewById(R.id.wbTitle);
						if (!TextUtils.isEmpty(infoFragment.wbTitle.getText().toString().trim())) {
							weibotitle.setText(infoFragment.wbTitle.getText().toString().trim());
							weibotitle.setVisibility(View.VISIBLE);
						}
						TextView weibodaoyu = rootView.findViewById(R.id.wbDaoyu);
						if (!TextUtils.isEmpty(infoFragment.wbDaoyu.getText().toString().trim())) {
							weibodaoyu.setText(infoFragment.wbDaoyu.getText().toString().trim());
							weibodaoyu.setVisibility(View.VISIBLE);
						}
						TextView weibozhaiyao = rootView.findViewById(R.id.wbZhaiyao);
						if (!TextUtils.isEmpty(infoFragment.wbZhaiyao.getText().toString().trim())) {
							weibozhaiyao.setText(infoFragment.wbZhaiyao.getText().toString().trim());
							weibozhaiyao.setVisibility(View.VISIBLE);
						}


					}
				});
			}

		});
	}

}
