package com.dy.vertiness.moremanuscript.ui.modify.activity;
import android.os.Handler;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.view.viewpager.ControlScrollViewPager;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.info.TransmitInfo;
import com.dy.vertiness.basic.listener.BasicListener;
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
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptDetailInfo;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptNewTargetInfo;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptTargetSystemInfo;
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
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;
import com.dy.vertiness.tonggao.ui.modify.listener.LockOrUnLockListener;
import com.dy.vertiness.tonggao.ui.modify.listener.UnLockAndGrapListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import io.realm.Realm;
import io.realm.RealmAsyncTask;
import java.util.ArrayList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.bumptech.glide.Glide;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.GlideRoundTransform;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.picvid.lib.preview.FilePreviewUtil;
import com.dy.vertiness.moremanuscript.db.MoreManuscriptDraftModel;
import com.dy.vertiness.moremanuscript.main.info.GetAllByCrePlatformInfo;
import com.dy.vertiness.moremanuscript.ui.modify.info.MainImgSignBean;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;
import java.util.List;
import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.view.WindowManager;
import com.alnelix.bizbase.utils.ToastUtils;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.summernote.SummerEdit;
import com.dy.vertiness.dianshigao.util.BackAuditMainType;
import com.dy.vertiness.moremanuscript.ui.lvfun.activity.MoreManuscriptLvFunActivity;
import com.dy.vertiness.tonggao.ui.shenhelishi.activity.ShenheLishiActivity;
import com.dy.vertiness.tonggao.ui.version.activity.VersionManagementActivity;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.alnelix.bizbase.utils.Html2TextUtil;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreBaseInformationInfo;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptSaveReq;
import com.google.gson.Gson;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import net.gotev.uploadservice.UploadService;
import org.greenrobot.eventbus.EventBus;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.moremanuscript.ui.censorperson.activity.MoreManuscriptCensorPersonActivity;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreLoadTargetChannelsInfo;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptCensorStrategyInfo;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptSaveInfo;
import java.util.HashMap;
import java.util.Map;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import com.alnelix.bizbase.base.BaseAdapter;
import com.dy.vertiness.moremanuscript.ui.modify.adapter.MoreManuscriptSystemAdapter;
import com.dy.vertiness.tonggao.ui.channels.activity.ChannelsActivity;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;
import android.widget.EditText;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is the listener for every API object it creates in onCreate, so each success or
 * fail method below is one step of a request this screen started. The toolbar, bottom bar, popup
 * items and platform icons are also routed back to its single onClick.
 */
public class MoreManuscriptModifyActivity extends BaseActivity implements MoreManuscriptDetailListener, View.OnClickListener, CensorDetailOpitionListener, MoreManuscriptCanAuditTaskListener, BasicListener, MoreManuscriptSaveListener, MoreManuscriptCensorStrategyListener, MoreManuscriptTargetSystemListener, ChannelsListener, MoreManuscriptNewTargetListener, MoreManuscriptIsRevokeListener, LockOrUnLockListener, UnLockAndGrapListener, MoreLoadTargetChannelsListener {

    /**
     * Intent extra key for a parcelable that is handed unchanged to both fragments under the
     * literal key "TransmitInfo".
     */
    public static final String TRANSMITINFO = "TransmitInfo";// 传递信息
    /**
     * Intent extra key for the server guid; a non-empty value opens the screen in detail mode,
     * read-only at first.
     */
    public static final String GUID = "guid";
    /**
     * Intent extra key for the id of a local Realm draft row; it is only used when no guid was
     * passed.
     */
    public static final String DRAFTID = "draftid";
    /**
     * Server guid of the manuscript, null or empty until the manuscript exists on the server. It
     * is filled from the intent, from a draft row, from detailSuccess or from saveSuccess, and
     * almost every API call below sends it.
     */
    public        String        mainGuid;
    /**
     * Request codes assigned in the constructor. They hold the same values as the literals 1111,
     * 2222, 3333 and 4444 that the startActivityForResult calls and onActivityResult use, so
     * changing a value here alone changes nothing.
     */
    private final int           SHENHEREN_CODE;
    private final int           CHANNELS_CODE;
    private final int           SHARE_CODE;
    private final int           MARK_CODE;
    /**
     * Last detail returned by the server; it stays null for drafts and new manuscripts. Throughout
     * the class getMainIsDeleted() == 0 is treated as the recycled state: the bottom bar stays
     * hidden, editing is refused and the popup offers only restore and permanent delete.
     */
    private MoreManuscriptDetailInfo detailInfo;
    CensorDetailOpitionInfo     opitionInfo;
    /**
     * Lock result from the lock request; while true both bottom buttons are drawn disabled and the
     * popup offers only review history, share and the lock item. A successful unlock-and-grab
     * clears it.
     */
    boolean                     isLock;
    MoreManuscriptNewTargetInfo newTargetInfo;
    MoreManuscriptOperateApi operateApi;
    private TextView                          zhengwen;
    private ImageView                         rightImage;
    private TextView                          rightText;
    private LinearLayout                      selectIcon;
    private ImageView                         back;
    private ImageView                         add;
    private TextView                          leftText;
    private SlidingTabLayout                  tabLayout;
    private ControlScrollViewPager            vp;
    /**
     * Target systems from the latest targetSystemSuccess; cleared and refilled on each call. They
     * become the checkable items of the distribution dialog and, for distribute flag 3, the filter
     * for channels.
     */
    private ArrayList<MoreManuscriptTargetSystemInfo.DataBean> systemBean;
    private LinearLayout bottomOperate;
    /**
     * Popup opened by the more button; onClick dismisses it first, so tapping any popup item
     * closes it before the action runs.
     */
    private PopupWindow  popupWindow;
    /**
     * Handle of the latest asynchronous Realm draft write; onDestroy cancels it if it has not
     * finished.
     */
    private RealmAsyncTask realmAsyncTask;
    /**
     * True once content may differ from the server copy. New and draft manuscripts start true,
     * detail ones become true on edit. It decides whether operate saves the editor content before
     * the next step and whether back asks what to do with the changes.
     */
    private boolean isChange;

    /**
     * Assigns the request codes and creates the two lists that later callbacks clear and refill,
     * so those lists are never null.
     */
    public MoreManuscriptModifyActivity() {
        SHENHEREN_CODE = 1111;
        CHANNELS_CODE = 2222;
        SHARE_CODE = 3333;
        MARK_CODE = 4444;
        systemBean = new ArrayList<>();
        channelListBeans = new ArrayList<>();
    }

    /**
     * Channels offered by the distribution dialog when the distribute flag is 3.
     * getChannelsSuccess or loadTargetChannelSuccess rebuilds it; the dialog toggles the checked
     * state of its items in place and onActivityResult replaces their columns, categories and
     * moulds.
     */
    ArrayList<ChannelsInfo.DataBean.ChannelListBean> channelListBeans;
    /**
     * Operation currently running. operate sets it, and saveSuccess, saveFail and
     * getCensorStrategySuccess read it to choose the next step, so it must be set before any of
     * those callbacks arrive.
     */
    private TYPE_OPERATE           type;
    private String                 releaseGuid;
    private String                 draftId;
    /**
     * Manuscript status, 0 by default for a new manuscript. In the bottom bar status 0 or 3 offers
     * submit, 1 offers audit and 2 offers distribution; the same values gate the popup items and
     * privileges.
     */
    private int                    mainStatu;
    private String                 mainCreateUserName;
    private String                 mainCreateUserId;
    /**
     * Flag copied from the first censor strategy entry and sent unchanged with both audit results.
     */
    private int                    cstIsStepback;
    /**
     * Non-zero when the censor strategy asks for a reviewer to be chosen; the submit, distribution
     * and audit dialogs then show the reviewer picker and refuse to continue without one. It is
     * never set for status 2.
     */
    private int                    cstIsNominator;
    /**
     * Answer of isRevokeApi; together with status 1 and the current user being the creator it
     * shows the revoke item.
     */
    private boolean                isRevokeManuscript;
    /**
     * Answer of canAuditTask, which is only requested for status 1; it enables the audit button
     * and the audit popup item.
     */
    private boolean                isAudit;
    private ImageView              leftImage;
    private LinearLayout           leftOperate;
    private LinearLayout           rightOperate;
    private HorizontalScrollView   scroll;
    private MoreManuscriptMatterFragment   matterFragment;
    private MoreManuscriptInfoFragment     infoFragment;
    /**
     * Reviewer chosen in the picker started with code 1111. Every censor strategy result resets it
     * to null, so a choice from an earlier operation is never reused.
     */
    private MoldInfo shenherenMoldInfo;
    /**
     * Autosave task and its handler, both created once by autoSave. They are removed before a
     * final save, a preview, a stored draft or destroy, so a late write cannot recreate a draft
     * that was just deleted.
     */
    private Runnable                       runnable;
    private Handler                        handler;
    private TransmitInfo                   transmitInfo;
    /**
     * True while the fragments are in edit mode; the popup shows a different item set for edit and
     * preview.
     */
    private boolean                        isEdit;
    /**
     * True when the screen was opened with a guid. It decides the read-only start, the wording of
     * the back menu and whether the no-animation transition is used on entry and exit.
     */
    private boolean                        isFromDetail;
    public ImageView more;
    private SmartRefreshLayout smartWX;
    private SmartRefreshLayout smartBJ;
    private SmartRefreshLayout smartQQ;
    private SmartRefreshLayout smartTT;
    private SmartRefreshLayout smartWY;
    private SmartRefreshLayout smartWB;
    private SmartRefreshLayout smartJB;
    /**
     * Realm instance for the UI thread, opened in onCreate and closed in onDestroy; it serves
     * draft reads, deletes and the asynchronous writes.
     */
    private Realm mRealm;
    /**
     * Adapter of the channel list inside the distribution dialog, kept in a field so
     * onActivityResult can refresh it after a channel was edited.
     */
    private ChannelsAdapter channelsAdapter;


    MoreManuscriptNewTargetApi newTargetApi;
    MoreManuscriptLockOrUnlockApi lockOrUnlockApi;
    MoreManuscriptUnlockAndGrapApi unlockAndGrapApi;
    MoreLoadTargetChannelsApi loadTargetChannelsApi;
    MoreManuscriptDetailApi detailApi;
    MoreManuscriptSaveApi saveApi;
    private MoreManuscriptCensorStrategyApi censorStrategyApi;
    private MoreManuscriptIsRevokeApi isRevokeApi;
    private MoreManuscriptTargetSystemApi targetSystemApi;
    private MoreManuscriptChannelsApi channelsApi;
    MoreManuscriptCanAuditTaskApi canAuditTaskApi;
    MoreManuscriptCensorDetailOpitionApi opitionApi;
    /**
     * Same object as this; used as the Context inside the many anonymous classes.
     */
    MoreManuscriptModifyActivity activity;
    /**
     * Reviewer label of whichever operate dialog is open. The dialog's onBind assigns it before
     * the picker can be started, and onActivityResult writes the picked name into it.
     */
    TextView dialog_shenheren;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_main2;
    }

    /**
     * SAVE only stores the manuscript; TIJIAO submits, QIANFA distributes and SHENHE audits, and
     * those three continue to the censor strategy after saving.
     */
    private enum TYPE_OPERATE {
        SAVE, TIJIAO, QIANFA, SHENHE
    }


	/**
	 * Reads the intent, creates every API object with this activity as listener, builds the
	 * two-tab pager and then loads the content from one of three sources. The info-dialog listener
	 * set at the end reads the fragments only when the user opens it, so the dialog always shows
	 * the values current at that moment.
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		if (getIntent() != null) {
			mainGuid = getIntent().getStringExtra(GUID);
			draftId = getIntent().getStringExtra(DRAFTID);
			transmitInfo = getIntent().getParcelableExtra(TRANSMITINFO);
		}
		// A guid means an existing server manuscript opened for viewing; without one the screen
		// starts in edit mode with isChange already true, so back and operate treat the content as
		// unsaved from the start.
		isFromDetail = !TextUtils.isEmpty(mainGuid);
		if (!isFromDetail) {
			isChange = true;
			isEdit = true;
			overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
		}
		// Realm instance bound to this thread; every later draft query on the UI thread and every
		// executeTransactionAsync call goes through it.
		mRealm = Realm.getDefaultInstance();
		// Each API receives this activity as its listener, so every result arrives in one of the
		// callback methods of this class rather than in local lambdas.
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

		// The two tab titles read "body" and "extra"; both fragments get the same bundle keys,
		// only the fragment class differs.
		String[] mTitles = {"正文", "附加"};
		List<Fragment> mFragments = new ArrayList<>();
		matterFragment = new MoreManuscriptMatterFragment();
		Bundle bundle = new Bundle();
		if (transmitInfo != null) {
			bundle.putParcelable("TransmitInfo", transmitInfo);
		}
		// "preview" tells the fragment to start read-only; it is true only for a server
		// manuscript.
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
		// The adapter is set before setViewPager because the tab layout builds its tabs from the
		// adapter's titles.
		BaseViewPagerAdapter pagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
		vp.setAdapter(pagerAdapter);
		tabLayout.setViewPager(vp);
		// Keeps both pages created, since this activity reads infoFragment's views directly even
		// while only the first tab is shown.
		vp.setOffscreenPageLimit(2);

		// Server manuscript: the tab strip is hidden and swiping disabled so only the body page
		// shows. Detail, review opinions and the revoke flag are requested together and answer
		// independently in detailSuccess, getCensorDetailOpition and isRevokeManuscript.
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
				// A draft of a manuscript that never reached the server has no guid; it is stored
				// as an empty string so later emptiness checks treat it as new.
				mainGuid = draftModel.getMainGuid() == null ? "" : draftModel.getMainGuid();
				mainStatu = draftModel.getMainStatus();
				mainCreateUserId = draftModel.getMainCreateUserId();
				mainCreateUserName = draftModel.getMainCreateUserName();
			}
			// initDraft is called even when the row is null, so both fragments receive a possibly
			// missing draft and must cope with it.
			matterFragment.initDraft(draftModel);
			infoFragment.initDraft(draftModel);
			// Drafts and new manuscripts open in edit mode, so the 5 second autosave loop starts
			// immediately.
			autoSave(true);
		} else {
			// A new manuscript belongs to the current user; this identity goes into drafts and
			// drives the creator-only permission checks.
			mainCreateUserId = BizInfos.getUserId();
			mainCreateUserName = BizInfos.getUserName();
			autoSave(true);
		}
		// Opens a full-screen read-only summary of every extra-info field for the base tab and
		// each platform, rebuilt from infoFragment's current values on every open.
		matterFragment.setOnClickInfoListener(new MoreManuscriptMatterFragment.OnClickInfoListener() {
			@Override
			public void onClickInfo() {
				FullScreenDialog.show(activity, R.layout.v_view_moremanuinfo, 0.3, new FullScreenDialog.OnBindView() {
					@Override
					public void onBind(FullScreenDialog dialog, View rootView) {
						// The platform panels are assigned here and changIcon needs them, so
						// changIcon can only run after this binding; the icon ids that call it
						// exist only inside this dialog.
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
						// The base-info item is always first in the icon row; its id jibenicon
						// selects the smartJB panel.
						inflate1.setId(R.id.jibenicon);
						ImageView iv1 = inflate1.findViewById(R.id.iv);
						TextView tv1 = inflate1.findViewById(R.id.tv);
						iv1.setImageResource(R.drawable.v_ic_jibenxinx);
						tv1.setText("基本信息");
						inflate1.setOnClickListener(activity::onClick);
						selectIcon.addView(inflate1);
						// One icon is added per platform from getAllByCrePlatform; a platform
						// whose guid matches none of the six compared below adds no icon, and the
						// getter is called again for each check.
						List<GetAllByCrePlatformInfo.DataBean> allByCrePlatform = MoreManuscriptDataUtil.getAllByCrePlatform();
						String s = "";
						if (allByCrePlatform != null && MoreManuscriptDataUtil.getAllByCrePlatform().size() != 0) {
							for (GetAllByCrePlatformInfo.DataBean dataBean : MoreManuscriptDataUtil.getAllByCrePlatform()) {
								View inflate = View.inflate(activity, R.layout.v_item_moremanuscript, null);
								ImageView iv = inflate.findViewById(R.id.iv);
								TextView tv = inflate.findViewById(R.id.tv);
								// Each recognised platform guid gets its own drawable, label and
								// fixed view id; onClick routes these ids to changIcon and
								// tabScroll.
								if (TextUtils.equals("nesdaq", dataBean.getCrePlatformGuid())) {
									iv.setImageResource(R.drawable.v_ic_wangyi);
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
						// The dialog opens on the base-info panel with its icon enlarged.
						changIcon(R.id.jibenicon);
						//封面
						ImageView image1 = rootView.findViewById(R.id.image1);
						ImageView image2 = rootView.findViewById(R.id.image2);
						ImageView image3 = rootView.findViewById(R.id.image3);
						// A copy is taken so removing the empty placeholder item does not change
						// the fragment's own list.
						List<MainImgSignBean> images = new ArrayList<>(infoFragment.jbImages);
						images.remove(infoFragment.emptyImgSignBean);
						// One to three cover images fill the slots in order and unused slots
						// become invisible; each click listener opens the image at its own index
						// in a file previewer.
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
							image1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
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
						com.alnelix.bizbase.view.switchview.SwitchView yuanchuang = rootView.findViewById(R.id.yuanchuang);
						com.alnelix.bizbase.view.switchview.SwitchView fabuzhengwen = rootView.findViewById(R.id.fabuzhengwen);
						TextView nicheng = rootView.findViewById(R.id.nicheng);
						// Null column, folder and author values are shown as empty text.
						lanmu.setText(infoFragment.mainColumnName == null ? "" : infoFragment.mainColumnName);
						fubiaoti.setText(infoFragment.fubiaoti.getText().toString());

						// Summary and the platform title lines stay hidden unless they have text
						// after trimming.
						if (!TextUtils.isEmpty(infoFragment.zhaiyao.getText().toString().trim())) {
							zhaiyao.setVisibility(View.VISIBLE);
							zhaiyao.setText(infoFragment.zhaiyao.getText().toString().trim());
						}
						yinti.setText(infoFragment.yinti.getText().toString());
						xuanti.setText(infoFragment.mainFolderName == null ? "" : infoFragment.mainFolderName);
						lianjie.setText(infoFragment.lianjie.getText().toString());
						laiyuan.setText(infoFragment.laiyuan.getText().toString());
						guanjianci.setText(infoFragment.guanjianci.getText().toString());
						zuoze.setText(infoFragment.mainAuthor != null ? infoFragment.mainAuthor : s);
						nicheng.setText(infoFragment.nicheng.getText().toString());
						// The two switches start from the fragment's switch states.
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
						// Same placeholder removal and one-to-three slot filling as the base
						// covers, here for the first platform's images.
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
						// Platform title lines, like the summary, are only made visible when
						// non-empty after trimming.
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
						// The link line is set even when empty, unlike the title above it.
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
						// WeChat and Weibo show only the first cover; their second and third slots
						// are hidden in both branches.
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
						// When comments are on, the dialog's radio group mirrors whether the
						// fragment's second radio button is checked, and all its buttons are
						// disabled so the choice is only displayed.
						if (infoFragment.wxLiuyan.isOpened()) {
							weixinliuyan.setOpened(true);
							RadioButton oldRb1 = (RadioButton) infoFragment.wxRg.getChildAt(1);
							if (oldRb1.isChecked()) {
								RadioButton radioButton = (RadioButton) wxRg.getChildAt(1);
								radioButton.setChecked(true);
							}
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
						// Weibo covers follow the same single-image rule as WeChat.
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

    // 将所点击的菜单项滚动到屏幕中间
    private void tabScroll(int menuId) {
        // Finds the tapped icon's index within the icon row, then walks the items up to it to
        // compute a scroll offset that puts that icon in the horizontal middle of the screen.
        int menuIndex = selectIcon.indexOfChild(selectIcon.findViewById(menuId));// 获取所点击的子Nav索引值
        int scrollX = 0; // 新的屏幕滚动条的坐标
        int totalWidth = 0; // 已遍历菜单项的测量宽度之和
        for (int i = 0; i < selectIcon.getChildCount(); i++) {
            ViewGroup frameLayout = (ViewGroup) selectIcon.getChildAt(i);
            int menuWidth = frameLayout.getMeasuredWidth();  // 菜单项的宽度

            int leftX = frameLayout.getLeft(); // 获取到每个菜单距离布局左Left值
            totalWidth += menuWidth;

            // smlOffset is only non-zero when the item has no measured width yet; it is then used
            // in the fallback formula below.
            int smlOffset = menuWidth == 0 ? frameLayout.getWidth() : 0; // 未测量时使用实际宽度
            int screenWidth = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

            // Example: an icon at left 300 px and 120 px wide on a 1080 px screen gives 300 + 60 -
            // 540 = -180, so the row stays at its left edge; an icon at left 900 gives 900 + 60 -
            // 540 = 420.
            if (i == menuIndex) {
                if (menuWidth != 0 && leftX > 0) {
                    scrollX = leftX + menuWidth / 2 - screenWidth / 2;
                } else {
                    // Fallback when the icon is unmeasured or sits at left 0: uses the running
                    // width total instead of the layout position.
                    scrollX = totalWidth + smlOffset * (menuIndex + 1) - screenWidth / 2;
                }
                break;
            }
        }

        scroll.smoothScrollTo(scrollX, 0);
    }

    /**
     * Enlarges the selected icon and darkens its label, shrinks and greys the others, then shows
     * only the panel matching the id. Each child is cast to a LinearLayout with the image first
     * and the label second, which matches the v_item_moremanuscript items added in the dialog.
     */
    private void changIcon(int id) {
        for (int i = 0; i < selectIcon.getChildCount(); i++) {
            if (selectIcon.getChildAt(i).getId() == id) {
                // dp to px with rounding: at density 3.0, 42 * 3 + 0.5 = 126.5, truncated to 126
                // px; unselected icons use 30 dp, giving 90 px.
                int width = (int) (42 * this.getResources().getDisplayMetrics().density + 0.5f);
                ((LinearLayout) selectIcon.getChildAt(i)).getChildAt(0).setLayoutParams(new LinearLayout.LayoutParams(width, width));
                ((TextView) ((LinearLayout) selectIcon.getChildAt(i)).getChildAt(1)).setTextColor(Color.parseColor("#333333"));
            } else {
                int width = (int) (30 * this.getResources().getDisplayMetrics().density + 0.5f);
                ((LinearLayout) selectIcon.getChildAt(i)).getChildAt(0).setLayoutParams(new LinearLayout.LayoutParams(width, width));
                ((TextView) ((LinearLayout) selectIcon.getChildAt(i)).getChildAt(1)).setTextColor(Color.parseColor("#7E7E7E"));
            }
        }
        // Each panel compares against a different id, so at most one becomes visible; an id
        // matching none of them hides all seven.
        smartWX.setVisibility(id == R.id.weixinicon ? View.VISIBLE : View.GONE);                 //微信
        smartBJ.setVisibility(id == R.id.baijiaicon ? View.VISIBLE : View.GONE);                 //百家号
        smartQQ.setVisibility(id == R.id.qqicon ? View.VISIBLE : View.GONE);                     //企鹅号
        smartJB.setVisibility(id == R.id.jibenicon ? View.VISIBLE : View.GONE);
        smartTT.setVisibility(id == R.id.toutiaoicon ? View.VISIBLE : View.GONE);                //头条
        smartWY.setVisibility(id == R.id.wangyiicon ? View.VISIBLE : View.GONE);                 //网易
        smartWB.setVisibility(id == R.id.weiboicon ? View.VISIBLE : View.GONE);                  //微博
    }


    /**
     * Stores the detail, copies its identifiers into fields and fills both fragments, then decides
     * the next request. Status 1 first asks whether the user can audit; that path and all others
     * end either in the lock request or directly in showBottomOperate, which is when the loading
     * dialog closes.
     */
    @Override
    public void detailSuccess(MoreManuscriptDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
        if (detailInfo != null && detailInfo.getData() != null) {
            mainGuid = detailInfo.getData().getMainGuid();
            releaseGuid = detailInfo.getData().getReleaseGuid();
            mainStatu = detailInfo.getData().getMainStatus();
            mainCreateUserId = detailInfo.getData().getMainCreateUserId();
            mainCreateUserName = detailInfo.getData().getMainCreateUserName();
        }
        matterFragment.init(detailInfo);
        infoFragment.init(detailInfo);


        // canAudit continues with the same lock decision, so isAudit is known before the bottom
        // bar is drawn.
        if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainStatus() == 1) {
            canAuditTaskApi.isCanAuditTask(mainGuid);
        } else {
            // The manuscript is locked for this user only when the websocket flag is on and the
            // user may edit; lockOrUnlock then draws the bottom bar from the lock result.
            if (MoreManuscriptDataUtil.isWebSocket() && isEditPrivilege()) {
                lockOrUnlockApi.lockOrUnlock(mainGuid, true, true);
            } else {
                showBottomOperate();
                WaitDialog.dismiss(500);
            }
        }
    }

    /**
     * A failed detail load leaves nothing to display, so the message is shown and the screen
     * closes.
     */
    @Override
    public void detailFrail(String msg) {
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, msg);
        finish();
    }

    @Override
    public void isRevokeManuscript(boolean isRevokeManuscript) {
        this.isRevokeManuscript = isRevokeManuscript;
    }

    /**
     * Arrives only after detailSuccess requested it for status 1; it stores the answer and
     * continues with the same lock-or-draw decision.
     */
    @Override
    public void canAudit(boolean isAudit) {
        this.isAudit = isAudit;


        if (MoreManuscriptDataUtil.isWebSocket() && isEditPrivilege())
            lockOrUnlockApi.lockOrUnlock(mainGuid, true, true);

        else {
            showBottomOperate();
            WaitDialog.dismiss(500);
        }
    }

    /**
     * Decides whether the current user may edit, from status, privileges, creator and column. The
     * result gates the lock request, the popup's edit item and the "roll" extra passed to the
     * version screen.
     */
    private boolean isEditPrivilege() {

        // A recycled manuscript is never editable, whatever the privileges.
        if (detailInfo!=null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0){
            return false;
        }

        // True when the manuscript's column id is among the user's columns; it stays false when no
        // detail is loaded, as for drafts.
        boolean isColumn = false;
        if (MoreManuscriptDataUtil.getUserColumn() != null && MoreManuscriptDataUtil.getUserColumn().size() != 0 && detailInfo != null && detailInfo.getData() != null) {
            for (MoldInfo moldInfo : MoreManuscriptDataUtil.getUserColumn()) {
                if (TextUtils.equals(moldInfo.getId(), detailInfo.getData().getMainColumnId())) {
                    isColumn = true;
                    break;
                }
            }
        }
        // && binds tighter than ||, so this is five alternatives: creator with write privilege on
        // status 0 or 3; edit-all privilege; column-edit privilege on status 1 in one of the
        // user's columns; edit-audit privilege; edit-finished privilege on status 2. Example:
        // status 2 and only PID_CMEDIT_EDITAUDITSCRIPTS returns true through the fourth
        // alternative.
        return (mainStatu == 0 || mainStatu == 3) && MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(mainCreateUserId) ||
                (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS")) || (mainStatu == 1 && MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITCOLUMNSCRIPTS") && isColumn) ||
                (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITAUDITSCRIPTS")) || (mainStatu == 2 && MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITFINISHSCRIPTS"));
    }


    /**
     * Result of the lock request from detailSuccess or canAudit; stores the lock state, draws the
     * bottom bar and closes the loading dialog.
     */
    @Override
    public void lockOrUnlock(boolean isLock, String msg) {
        this.isLock = isLock;
        showBottomOperate();
        WaitDialog.dismiss(500);

        // The server message is shown only when the lock is held, as a long Snackbar over the
        // window's root view.
        if (isLock && msg != null) {
            Snackbar.make(getWindow().getDecorView(), msg, Snackbar.LENGTH_LONG).show();
        }
    }


    /**
     * Result of the unlock-and-grab request from the popup; success clears isLock and redraws the
     * bottom bar so its buttons become active again.
     */
    @Override
    public void unLock(boolean isUnLock) {
        if (isUnLock) {
            this.isLock = false;
            showBottomOperate();
            ToastUtils.showToastInCenter(this, "解锁成功");
        } else {
            ToastUtils.showToastInCenter(this, "解锁失败,请重新操作");
        }

    }

    /**
     * Draws the two bottom buttons: the left is always edit, the right is submit, audit or
     * distribute depending on mainStatu. An allowed button gets its active icon, dark text and
     * this as click listener; a refused one gets the disabled look and a null listener, so taps on
     * it do nothing.
     */
    private void showBottomOperate() {
        // Recycled manuscripts keep the bar hidden.
        if (detailInfo!=null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0){
            return;
        }

        bottomOperate.setVisibility(View.VISIBLE);


        // A status outside 0 to 3 shows the bar but leaves both buttons as the layout defines
        // them.
        switch (mainStatu) {
            case 0:
            case 3:
                // Status 0 or 3: edit needs either the creator with write privilege or edit-all;
                // submit needs the creator with write privilege.
                if (!isLock && ((MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") &&
                        BizInfos.getUserId().equals(mainCreateUserId)) || MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS"))) {
                    leftImage.setImageResource(R.drawable.v_bianji3);
                    leftText.setText("编辑");
                    leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                    leftOperate.setOnClickListener(this);
                } else {
                    leftImage.setImageResource(R.drawable.v_bianji_disable);
                    leftText.setText("编辑");
                    leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                    leftOperate.setOnClickListener(null);
                }
                if (!isLock && MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(mainCreateUserId)) {
                    rightImage.setImageResource(R.drawable.v_tijiao3);
                    rightText.setText("提交");
                    rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                    rightOperate.setOnClickListener(this);
                } else {
                    rightImage.setImageResource(R.drawable.v_tijiao_disable);
                    rightText.setText("提交");
                    rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                    rightOperate.setOnClickListener(null);
                }
                break;
            case 1:
                boolean isColumn = false;
                // Same column membership test as isEditPrivilege; status 1 reaches here from a
                // loaded detail, and this case reads detailInfo directly.
                if (MoreManuscriptDataUtil.getUserColumn() != null && MoreManuscriptDataUtil.getUserColumn().size() != 0) {
                    for (MoldInfo moldInfo : MoreManuscriptDataUtil.getUserColumn()) {
                        if (TextUtils.equals(moldInfo.getId(), detailInfo.getData().getMainColumnId())) {
                            isColumn = true;
                            break;
                        }
                    }
                }

                if (!isLock && (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS") ||
                        (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITCOLUMNSCRIPTS") && isColumn) ||
                        MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITAUDITSCRIPTS"))) {
                    leftImage.setImageResource(R.drawable.v_bianji3);
                    leftText.setText("编辑");
                    leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                    leftOperate.setOnClickListener(this);
                } else {
                    leftImage.setImageResource(R.drawable.v_bianji_disable);
                    leftText.setText("编辑");
                    leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                    leftOperate.setOnClickListener(null);
                }

                // Audit is only active when canAuditTask allowed it and no lock is held.
                if (!isLock && isAudit) {
                    rightImage.setImageResource(R.drawable.v_shenhe3);
                    rightText.setText("审核");
                    rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                    rightOperate.setOnClickListener(this);
                } else {
                    rightImage.setImageResource(R.drawable.v_shenhe_disable);
                    rightText.setText("审核");
                    rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                    rightOperate.setOnClickListener(null);
                }
                break;
            case 2:
                if (!isLock && (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS") ||
                        MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITFINISHSCRIPTS"))) {
                    leftImage.setImageResource(R.drawable.v_bianji3);
                    leftText.setText("编辑");
                    leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                    leftOperate.setOnClickListener(this);
                } else {
                    leftImage.setImageResource(R.drawable.v_bianji_disable);
                    leftText.setText("编辑");
                    leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                    leftOperate.setOnClickListener(null);
                }
                // Distribution needs the distribute privilege and a secret flag other than 1.
                if (!isLock && MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE") && MoreManuscriptDataUtil.getDistributeSecretFlag() != 1) {
                    rightImage.setImageResource(R.drawable.v_qianfa3);
                    rightText.setText("签发");
                    rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                    rightOperate.setOnClickListener(this);
                } else {
                    rightImage.setImageResource(R.drawable.v_qianfa_disable);
                    rightText.setText("签发");
                    rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                    rightOperate.setOnClickListener(null);
                }
                break;
        }
    }

    /**
     * Single click handler for the toolbar, bottom buttons, popup items and the platform icons of
     * the info dialog; it dispatches on the view id.
     */
    @Override
    public void onClick(View view) {
        // Dismissing the popup first means every popup item closes it before acting.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.more) {
            // The keyboard is hidden before the popup is anchored below the more button, so it is
            // not covered.
            InputMethodManager inf = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inf != null) {
                inf.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            showPopu();
        } else if (id == R.id.yulan) {
            //预览
            isEdit = false;
            // Preview: both fragments switch to read-only, the body fragment also receiving the
            // column name to show, and the tab strip is replaced by the single body label.
            matterFragment.editOrPreview
                    (true,
                            infoFragment.mainColumnName);
            infoFragment.editOrPreview(true);
            zhengwen.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            // When another tab is current, a one-off worker thread keeps posting a selection of
            // tab 0 to the UI thread every round of its loop until the tab layout reports tab 0;
            // the executor is then shut down.
            if (tabLayout.getCurrentTab() != 0) {
                ExecutorService ex = Executors.newSingleThreadExecutor();
                ex.execute(new Runnable() {
                    @Override
                    public void run() {
                        while (tabLayout.getCurrentTab() != 0) {
                            tabLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tabLayout.setCurrentTab(0);
                                            tabLayout.onPageSelected(0);
                                        }
                                    });
                                }
                            }, 150);
                        }
                    }
                });
                ex.shutdown();
            }
            // Preview disables swiping, redraws the bottom bar and, for status 0 or 3, stops the
            // autosave loop.
            vp.setScrollable(false);
            showBottomOperate();
            if (mainStatu == 0 || mainStatu == 3) {
                if (handler != null && runnable != null) {
                    handler.removeCallbacks(runnable);
                }

            }
        } else if (id == R.id.bianji || id == R.id.leftOperate) {
            //编辑
            isEdit = true;
            // Edit mode: isChange becomes true so back and operate treat the content as unsaved;
            // the bottom bar hides and the tab strip returns so the extra page is reachable.
            isChange = true;
            matterFragment.editOrPreview(false);
            infoFragment.editOrPreview(false);
            vp.setScrollable(true);
            zhengwen.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            bottomOperate.setVisibility(View.GONE);
            // Only status 0 or 3 restarts the autosave loop and shows the autosave notice; other
            // statuses are edited without local drafts.
            if (mainStatu == 0 || mainStatu == 3) {
                autoSave(true);
                matterFragment.auto.setVisibility(View.VISIBLE);
                matterFragment.auto.setText("所写内容会实时保存到草稿");
            }
        } else if (id == R.id.rightOperate) {
            // The right bottom button maps the status to its operation; a status outside 0 to 3
            // does nothing.
            switch (mainStatu) {
                case 0:
                case 3:
                    operate(TYPE_OPERATE.TIJIAO);
                    break;
                case 1:
                    operate(TYPE_OPERATE.SHENHE);
                    break;
                case 2:
                    operate(TYPE_OPERATE.QIANFA);
                    break;
            }
        } else if (id == R.id.baocun) {
            //保存
            operate(TYPE_OPERATE.SAVE);
        } else if (id == R.id.tijiao) {
            //提交
            operate(TYPE_OPERATE.TIJIAO);
        } else if (id == R.id.qianfa) {
            //签发
            operate(TYPE_OPERATE.QIANFA);
        } else if (id == R.id.shenhe) {
            //审核
            operate(TYPE_OPERATE.SHENHE);
        } else if (id == R.id.jiaodui) {
            // The editor text is delivered asynchronously, so the proofreading screen is started
            // inside the callback together with the guid.
            matterFragment.summer.getText(new SummerEdit.GetTextListener() {
                @Override
                public void getText(String text) {
                    startActivity(new Intent(activity, MoreManuscriptLvFunActivity.class).putExtra(MoreManuscriptLvFunActivity.TEXT, text).putExtra(MoreManuscriptLvFunActivity.GUID, mainGuid));
                }
            });
        } else if (id == R.id.shenhelishi) {
            // Opens review history with the opinions stored by getCensorDetailOpition; the popup
            // item only appears when such opinions exist.
            startActivity(new Intent(this, ShenheLishiActivity.class).putExtra("opition", opitionInfo));
        } else if (id == R.id.fenxiang) {
            // Sharing needs stored H5 content. The share screen is started by action string with
            // an attachment describing this manuscript, and its result under 3333 only produces a
            // toast.
            if (detailInfo != null && detailInfo.getData() != null && !TextUtils.isEmpty(detailInfo.getData().getReleaseH5Content())) {
                DefaultCustomAttachment attachment = new DefaultCustomAttachment();
                attachment.setCustomType(3);
                attachment.setWorkId(mainGuid);
                attachment.setTitle(detailInfo.getData().getMainHeader());
                attachment.setContent("");
                attachment.setWorkBaseUrl(MoreManuscriptDataUtil.getUrl());
                attachment.setTime(detailInfo.getData().getMainCreateTime());
                attachment.setName(detailInfo.getData().getMainCreateUserName());
                attachment.setWorkType(4);
                Intent intent = new Intent();
                intent.setAction("multi.activity.ShareBaseActivity.action");
                intent.putExtra("attachment", attachment);
                startActivityForResult(intent, 3333);
            } else {
                ToastUtils.showToastInCenter(activity, "内容为空不可分享");
            }
        } else if (id == R.id.chehui) {
            // Revoke, delete, restore and reverse audit each ask for confirmation and send their
            // request only from the OK handler.
            MessageDialog.show(this, "提示", "是否撤回?", "撤回", "取消").setOkButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(AbstractDefineDialog dialog, View v) {
                    operateApi.revokeManuscriptMain(mainGuid);
                    return false;
                }
            }).setButtonOrientation(LinearLayout.HORIZONTAL);
        } else if (id == R.id.shanchu) {
            // A recycled manuscript is deleted permanently, any other goes through the normal
            // delete; both send a JSON array built by hand, e.g. guid abc becomes ["abc"].
            if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0) {
                MessageDialog.show(this, "提示", "彻底删除后无法恢复,确定删除?",
                        "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog dialog, View v) {
                        operateApi.deleteManuscriptReal("[\"" + mainGuid + "\"]");
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            } else {
                MessageDialog.show(this, "提示", "是否删除此稿件?",
                        "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog dialog, View v) {
                        operateApi.deleteManuscript("[\"" + mainGuid + "\"]");
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            }
        } else if (id == R.id.huifu) {
            MessageDialog.show(this, "提示", "是否还原此稿件?",
                    "还原", "取消").setOkButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(AbstractDefineDialog dialog, View v) {
                    operateApi.restoreManuscript("[\"" + mainGuid + "\"]");
                    return false;
                }
            }).setButtonOrientation(LinearLayout.HORIZONTAL);
        } else if (id == R.id.fanshenhe) {
            MessageDialog.show(this, "提示", "是否反审核此稿件?",
                    "反审", "取消").setOkButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(AbstractDefineDialog dialog, View v) {
                    // Reverse audit sends the guid together with the type value taken from
                    // BackAuditMainType.
                    operateApi.backCensorTask(mainGuid, BackAuditMainType.Companion.getTONGGAO());
                    return false;
                }
            }).setButtonOrientation(LinearLayout.HORIZONTAL);
        } else if (id == R.id.suo) {
            // Each unlock-and-grab request carries a fresh random UUID; the answer arrives in
            // unLock.
            unlockAndGrapApi.unlockAndGrap(mainGuid, UUID.randomUUID().toString(), "editing.edit");
        } else if (id == R.id.banben) {
            // The version screen gets the guid, the base url and whether rollback is allowed; a
            // result under 4444 replaces the body and enters edit mode.
            startActivityForResult(new Intent(this, VersionManagementActivity.class).putExtra(GUID, mainGuid).putExtra("url", MoreManuscriptDataUtil.getBaseUrl()).putExtra("roll", isEditPrivilege()), 4444);
        } else if (id == R.id.wangyiicon
                || id == R.id.weixinicon
                || id == R.id.weiboicon
                || id == R.id.qqicon
                || id == R.id.jibenicon
                || id == R.id.toutiaoicon
                || id == R.id.baijiaicon) {
            // Platform icons in the info dialog: highlight the tapped icon, show its panel and
            // centre it in the row.
            changIcon(id);
            tabScroll(id);
        }
    }

    /**
     * Starts any operation. With nothing changed it validates the loaded detail and, for submit,
     * distribution or audit, goes straight to the censor strategy without saving. Otherwise it
     * reads the editor HTML, validates, builds a full save request from both fragments and saves;
     * saveSuccess continues the chain.
     */
    private void operate(TYPE_OPERATE type) {
        this.type = type;
        if (!isChange) {
            if (detailInfo != null && detailInfo.getData() != null) {
                // Title, column and body are required; the body counts as empty when nothing is
                // left after removing blank paragraphs "<p><br></p>" and &nbsp;, so
                // "<p><br></p>&nbsp;" is rejected.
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
                // Only the three review operations continue here; the unchanged path never reaches
                // saveApi.
                if (type == TYPE_OPERATE.TIJIAO || type == TYPE_OPERATE.QIANFA || type == TYPE_OPERATE.SHENHE) {
                    censorStrategyApi.censorStrategy(mainGuid);
                }
            }
            return;
        }
        // Validation and the request build both run inside the editor's HTML callback because the
        // body HTML is only available there.
        matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
            @Override
            public void getHtml(final String content) {
                // A title is needed for every operation, including a plain save.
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
                // The loading dialog opens only after validation passes, so a rejected operation
                // leaves no dialog behind.
                WaitDialog.show(activity, "加载中...");
                MoreManuscriptSaveReq req = new MoreManuscriptSaveReq();

                // Null ids go out as empty strings, which is how a manuscript not yet on the
                // server is sent.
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
                // A plain-text copy of the same HTML is sent alongside it, produced by stripping
                // the tags.
                req.setMainTextContent(Html2TextUtil.StripHT(content));
                req.setMainKeyWords(infoFragment.guanjianci.getText().toString().trim());
                req.setReleaseSourceUrl(infoFragment.lianjie.getText().toString().trim());
                // The original flag is sent as the string "1" or "0", and the user's columns as
                // the JSON from getColumnJson.
                req.setMainIsOriginal(infoFragment.yuanchuang.isOpened() ? "1" : "0");
                req.setUserColumnIds(MoreManuscriptDataUtil.getColumnJson());
                req.setIsAuto("0");

                // Per-platform data is collected in one object and sent as a JSON string in
                // releaseBaseInformation; onBackPressed and autoSave write the same structure into
                // draft rows.
                Gson gson = new Gson();
                MoreBaseInformationInfo baseInformationInfo = new MoreBaseInformationInfo();

                /**
                 * 网易
                 */
                MoreBaseInformationInfo.NesdaqBean nesdaqBean = new MoreBaseInformationInfo.NesdaqBean();
                String nesLowImage = "";
                // Working copy without the placeholder; mainIsMultiPicture is 1 when more than one
                // image remains and 0 for a single one, and the remaining images go out as JSON.
                ArrayList<MainImgSignBean> nesImages = new ArrayList<>(infoFragment.wyImages);
                nesImages.remove(infoFragment.emptyImgSignBean);
                if (nesImages.size() != 0) {
                    for (MainImgSignBean b : nesImages) {
                        if (!TextUtils.isEmpty(b.getIconUrl())) {
                            nesLowImage += b.getIconUrl() + " ";
                        }
                        nesLowImage = nesLowImage.trim().replace(" ", ",");
                    }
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
                // Same image handling as above; this platform also sends its own source link.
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
                // This platform has no image list; only its subtitle is sent, with multi-picture
                // fixed at 0.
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
                    // WeChat and Weibo send the first image's URL as the low image, always with
                    // multi-picture 0, plus the whole list as JSON.
                    wxLowImage = wxImages.get(0).getIconUrl();
                    wechatBean.setMainIsMultiPicture(0);
                    wechatBean.setMainImgSign(gson.toJson(wxImages));
                }
                wechatBean.setReleaseLowImage(wxLowImage);
                wechatBean.setMainSummary(infoFragment.wbZhaiyao.getText().toString().trim());
                wechatBean.setMainAuthor(infoFragment.wxZuoze.getText().toString().trim());
                wechatBean.setReleaseSourceUrl(infoFragment.wxLianjie.getText().toString().trim());
                wechatBean.setReleaseSubtitle(infoFragment.wxTitle.getText().toString().trim());
                // Comment settings are only filled when the switch is on: open comments becomes 1,
                // and the rights value is 2 when the second radio button is checked, otherwise 1.
                if (infoFragment.wxLiuyan.isOpened()) {
                    wechatBean.setOpenComments(1);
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

                // The base images set the manuscript's own cover fields; the fragment's
                // releaseLowImage is reset and rebuilt here, so the fragment ends up holding the
                // same value that is sent.
                ArrayList<MainImgSignBean> jbImages = new ArrayList<>(infoFragment.jbImages);
                jbImages.remove(infoFragment.emptyImgSignBean);
                if (jbImages.size() != 0) {
                    infoFragment.releaseLowImage = "";
                    for (MainImgSignBean b : jbImages) {
                        if (!TextUtils.isEmpty(b.getIconUrl())) {
                            infoFragment.releaseLowImage += b.getIconUrl() + " ";
                        }
                        infoFragment.releaseLowImage = infoFragment.releaseLowImage.trim().replace(" ", ",");
                    }
                    // With no base images releaseLowImage is cleared and no image sign or
                    // multi-picture value is set on the request.
                    req.setMainIsMultiPicture((jbImages.size() > 1 ? 1 : 0));
                    req.setMainImgSign(gson.toJson(jbImages));
                } else {
                    infoFragment.releaseLowImage = "";
                }
                req.setReleaseLowImage(infoFragment.releaseLowImage);

                // The answer arrives in saveSuccess or saveFail.
                saveApi.saveMoreManuscript(req);

            }
        });

    }

    /**
     * Hides the keyboard on every exit path before the window closes; new and draft screens also
     * leave without animation, matching their entry in onCreate.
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

    /**
     * Stores the opinions only when at least one exists, so a non-null opitionInfo always means
     * there is history to show.
     */
    @Override
    public void getCensorDetailOpition(CensorDetailOpitionInfo info) {
        if (info != null && info.getData() != null && info.getData().size() != 0) {
            opitionInfo = info;
            matterFragment.opition(info);
        }
    }

    /**
     * Success callback of BasicListener: removes the local draft, tells other screens through
     * UpdataVertEvent and closes this one.
     */
    @Override
    public void success(String result) {
        // A draft row is deleted after the server accepted the action; autosave is stopped first
        // so it cannot write the row again afterwards.
        if (!TextUtils.isEmpty(draftId)) {
            if (handler != null && runnable != null) {
                handler.removeCallbacks(runnable);
            }
            // Unlike the lookup in onCreate, this one filters by draft id only.
            MoreManuscriptDraftModel draftModel = mRealm.where(MoreManuscriptDraftModel.class).equalTo("id", draftId).findFirst();
            if (draftModel != null) {
                mRealm.beginTransaction();
                draftModel.deleteFromRealm();
                mRealm.commitTransaction();
            }
        }
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(activity, result);
        EventBus.getDefault().post(new UpdataVertEvent());
        finish();
    }

    /**
     * Shows the failure message in the loading dialog; the screen stays open so the user can
     * retry.
     */
    @Override
    public void fail(String result) {
        WaitDialog.fail(this, result);
    }

    /**
     * Releases resources on destroy: the Realm instance, a pending draft write, two operateApi
     * calls with the guid, all uploads, the FFmpeg runner and the autosave callbacks.
     */
    @Override
    protected void onDestroy() {
        if (mRealm != null) {
            mRealm.close();
        }
        if (realmAsyncTask != null && !realmAsyncTask.isCancelled()) {
            realmAsyncTask.cancel();
        }
        // Both operateApi.lockOrUnlock calls run on every destroy, also for manuscripts that were
        // never locked or have no guid.
        operateApi.lockOrUnlock(mainGuid, new Gson().toJson(MoreManuscriptDataUtil.getPrivilegeList()), false);
        operateApi.lockOrUnlock(mainGuid, true, false);
        UploadService.stopAllUploads();
        RxFFmpegInvoke.getInstance().exit();
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    /**
     * Builds the more-menu from current state each time it opens. Items keep the layout's own
     * visibility and are turned on by recycle state, edit or preview mode, guid presence,
     * privileges and status.
     */
    private void showPopu() {
        View popVIew = View.inflate(this, R.layout.v_popumenu_manuscript, null);
        TextView yulan = (TextView) popVIew.findViewById(R.id.yulan);
        TextView bianji = (TextView) popVIew.findViewById(R.id.bianji);
        TextView baocun = (TextView) popVIew.findViewById(R.id.baocun);
        TextView jiaodui = (TextView) popVIew.findViewById(R.id.jiaodui);
        TextView tijiao = (TextView) popVIew.findViewById(R.id.tijiao);
        TextView qianfa = (TextView) popVIew.findViewById(R.id.qianfa);
        TextView shenhe = (TextView) popVIew.findViewById(R.id.shenhe);
        TextView chehui = (TextView) popVIew.findViewById(R.id.chehui);
        TextView shenheLishi = (TextView) popVIew.findViewById(R.id.shenhelishi);
        TextView fenxiang = (TextView) popVIew.findViewById(R.id.fenxiang);
        TextView shanchu = (TextView) popVIew.findViewById(R.id.shanchu);
        TextView huifu = (TextView) popVIew.findViewById(R.id.huifu);
        TextView fanshenhei = (TextView) popVIew.findViewById(R.id.fanshenhe);
        TextView suo = (TextView) popVIew.findViewById(R.id.suo);
        TextView banben = (TextView) popVIew.findViewById(R.id.banben);

        yulan.setOnClickListener(this);
        jiaodui.setOnClickListener(this);
        tijiao.setOnClickListener(this);
        bianji.setOnClickListener(this);
        chehui.setOnClickListener(this);
        shanchu.setOnClickListener(this);
        baocun.setOnClickListener(this);
        fenxiang.setOnClickListener(this);
        huifu.setOnClickListener(this);
        qianfa.setOnClickListener(this);
        shenhe.setOnClickListener(this);
        shenheLishi.setOnClickListener(this);
        fanshenhei.setOnClickListener(this);
        suo.setOnClickListener(this);
        banben.setOnClickListener(this);
        // Recycled manuscript: restore plus delete relabelled as permanent delete; no other item
        // is turned on.
        if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0) {
            huifu.setVisibility(View.VISIBLE);
            shanchu.setText("彻底删除");
            shanchu.setVisibility(View.VISIBLE);

        } else {
            // Edit mode always offers preview and save.
            if (isEdit) {
                yulan.setVisibility(View.VISIBLE);
                baocun.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mainGuid)) {
                    // For a server manuscript in edit mode, submit needs the creator with write
                    // privilege on status 0 or 3.
                    if (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && (mainStatu == 0 || mainStatu == 3) && BizInfos.getUserId().equals(mainCreateUserId)) {
                        tijiao.setVisibility(View.VISIBLE);
                    }
                    if (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        // With the distribute privilege: on status 2 with secret flag other than 1
                        // the item is shown; in every other case only the creator on status 0 or 3
                        // sees it. Example: status 1 fails the status test and stays hidden.
                        if (mainStatu != 2 || MoreManuscriptDataUtil.getDistributeSecretFlag() == 1) {
                            if (BizInfos.getUserId().equals(mainCreateUserId) && (mainStatu == 0 || mainStatu == 3)) {
                                qianfa.setVisibility(View.VISIBLE);
                            }
                        } else {
                            qianfa.setVisibility(View.VISIBLE);
                        }
                    }
                    // Proofreading is offered only when the flag equals 1.
                    if (MoreManuscriptDataUtil.getLvFuncFlag() == 1) {
                        jiaodui.setVisibility(View.VISIBLE);
                    }
                    if (mainStatu == 1 && isAudit) {
                        shenhe.setVisibility(View.VISIBLE);
                    }
                    if (opitionInfo != null) {
                        shenheLishi.setVisibility(View.VISIBLE);
                    }
                } else {
                    // For a manuscript not yet on the server, submit and distribute depend only on
                    // the privileges.
                    if (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                        tijiao.setVisibility(View.VISIBLE);
                    }
                    if (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        qianfa.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(mainGuid)) {
                    // A locked manuscript only offers review history when present, share and the
                    // lock item that calls unlock-and-grab.
                    if (isLock) {
                        if (opitionInfo != null) {
                            shenheLishi.setVisibility(View.VISIBLE);
                        }
                        fenxiang.setVisibility(View.VISIBLE);
                        suo.setVisibility(View.VISIBLE);

                    } else {
                        // Unlocked preview: edit follows isEditPrivilege, then submit, distribute,
                        // proofreading and audit use the same tests as in edit mode.
                        if (isEditPrivilege()) {
                            bianji.setVisibility(View.VISIBLE);
                        }
                        if (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && (mainStatu == 0 || mainStatu == 3) && BizInfos.getUserId().equals(mainCreateUserId)) {
                            tijiao.setVisibility(View.VISIBLE);
                        }
                        if (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                            if (mainStatu != 2 || MoreManuscriptDataUtil.getDistributeSecretFlag() == 1) {
                                if (BizInfos.getUserId().equals(mainCreateUserId) && (mainStatu == 0 || mainStatu == 3)) {
                                    qianfa.setVisibility(View.VISIBLE);
                                }
                            } else {
                                qianfa.setVisibility(View.VISIBLE);
                            }
                        }
                        if (MoreManuscriptDataUtil.getLvFuncFlag() == 1) {
                            jiaodui.setVisibility(View.VISIBLE);
                        }
                        if (mainStatu == 1 && isAudit) {
                            shenhe.setVisibility(View.VISIBLE);
                        }
                        // An unchanged manuscript gets version history, share and the delete,
                        // revoke and reverse audit checks; once changed only save is offered in
                        // their place.
                        if (!isChange) {
                            banben.setVisibility(View.VISIBLE);
                            fenxiang.setVisibility(View.VISIBLE);
                            // Delete is allowed for the creator with write privilege on status 0
                            // or 3, for edit-all, or on status 2 with the delete-finished
                            // privilege.
                            if (((mainStatu == 0 || mainStatu == 3) && MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(mainCreateUserId))
                                    || MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS")
                                    || (mainStatu == 2 && MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELFINISHSCRIPTS"))) {
                                shanchu.setVisibility(View.VISIBLE);
                            }
                            // Revoke needs the server's revoke flag, status 1 and the current user
                            // as creator.
                            if (isRevokeManuscript && mainStatu == 1 && BizInfos.getUserId().equals(mainCreateUserId)) {
                                chehui.setVisibility(View.VISIBLE);
                            }
                            // Reverse audit needs can-back-censor equal to 1, mainIsDistribute
                            // equal to 0 and the reaudit privilege.
                            if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getIsCanBackCensor() == 1 && detailInfo.getData().getMainIsDistribute() == 0) {
                                if (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_REAUDIT")) {
                                    fanshenhei.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            baocun.setVisibility(View.VISIBLE);
                        }
                        if (opitionInfo != null) {
                            shenheLishi.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Preview of a manuscript without guid offers edit, and submit and distribute
                    // by privilege alone.
                    bianji.setVisibility(View.VISIBLE);
                    if (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                        tijiao.setVisibility(View.VISIBLE);
                    }
                    if (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        qianfa.setVisibility(View.VISIBLE);
                    }
                }
                // In preview the bottom bar already carries edit and the status action, so the
                // matching popup items are hidden: edit and submit for 0 or 3, edit and audit for
                // 1, edit and distribute for 2.
                if (mainStatu == 0 || mainStatu == 3) {
                    bianji.setVisibility(View.GONE);
                    tijiao.setVisibility(View.GONE);
                } else if (mainStatu == 1) {
                    bianji.setVisibility(View.GONE);
                    shenhe.setVisibility(View.GONE);
                } else if (mainStatu == 2) {
                    bianji.setVisibility(View.GONE);
                    qianfa.setVisibility(View.GONE);
                }
            }
        }
        // The popup is stored so onClick can dismiss it before the next action.
        popupWindow = PopupWindowUtil.showPopuDown(this, popVIew, more);
    }

    /**
     * Save result: copies the server's guid, status and release guid so every later step uses the
     * saved identity; the creator is replaced only when the server sends a non-empty creator id.
     */
    @Override
    public void saveSuccess(MoreManuscriptSaveInfo info) {

        if (info != null && info.getData() != null) {
            mainGuid = info.getData().getMainGuid();
            mainStatu = info.getData().getMainStatus();
            releaseGuid = info.getData().getReleaseGuid();
            if (!TextUtils.isEmpty(info.getData().getMainCreateUserId())) {
                mainCreateUserId = info.getData().getMainCreateUserId();
                mainCreateUserName = info.getData().getMainCreateUserName();
            }
        }

        // A plain save deletes the local draft, notifies other screens and closes; submit,
        // distribution and audit continue to the censor strategy with the now-known guid.
        if (type == TYPE_OPERATE.SAVE) {
            if (!TextUtils.isEmpty(draftId)) {
                if (null != handler && null != runnable) {
                    handler.removeCallbacks(runnable);
                }
                MoreManuscriptDraftModel model = mRealm.where(MoreManuscriptDraftModel.class).equalTo("id", draftId).findFirst();

                if (null != model) {
                    mRealm.beginTransaction();
                    model.deleteFromRealm();
                    mRealm.commitTransaction();
                }
            }
            WaitDialog.dismiss();
            // Falls back to a fixed success text when the response or its message is empty.
            ToastUtils.showToastInCenter(activity, info == null || TextUtils.isEmpty(info.getMsg()) ? "保存或更新成功!" : info.getMsg());
            EventBus.getDefault().post(new UpdataVertEvent());
            finish();

        } else if (type == TYPE_OPERATE.TIJIAO || type == TYPE_OPERATE.QIANFA || type == TYPE_OPERATE.SHENHE) {
            censorStrategyApi.censorStrategy(mainGuid);
        }
    }


    /**
     * A plain save shows the server's message; the other operations show a generic retry text
     * instead.
     */
    @Override
    public void saveFail(String msg) {
        if (type == TYPE_OPERATE.SAVE) {
            WaitDialog.fail(activity, msg);
        } else {
            WaitDialog.fail(activity, "请求接口失败,请重试");
        }

    }

    /**
     * Resets the reviewer state, reads the two flags from the first strategy entry and branches on
     * type: submit goes to tijiao, distribution asks for target systems, audit asks for new
     * targets. Empty strategy data leaves both flags 0, so no reviewer is asked for.
     */
    @Override
    public void getCensorStrategySuccess(MoreManuscriptCensorStrategyInfo JsonMessage) {
        cstIsNominator = 0;
        cstIsStepback = 0;
        shenherenMoldInfo = null;
        if (!(JsonMessage == null || JsonMessage.getData() == null || JsonMessage.getData().size() == 0)) {
            cstIsStepback = JsonMessage.getData().get(0).getCstIsStepback();
            // Status 2 never asks for a reviewer, even when the strategy entry does.
            if (mainStatu != 2) {
                cstIsNominator = JsonMessage.getData().get(0).getCstIsNominator();
            }
        }
        if (type == TYPE_OPERATE.TIJIAO) {
            tijiao();
        } else if (type == TYPE_OPERATE.QIANFA) {
            // Guid and column id are each wrapped by hand into a one-element JSON array.
            targetSystemApi.getTargetSystem("[\"" + mainGuid + "\"]", "[\"" + infoFragment.mainColumnId + "\"]");
        } else if (type == TYPE_OPERATE.SHENHE) {
            newTargetApi.getNewTarget(mainGuid, mainStatu);
        }
    }

    @Override
    public void getCensorStrategyFail(String msg) {
        WaitDialog.fail(activity, msg);
    }

    /**
     * Replaces the channel list with the loaded channels, keeping it empty on an empty answer, and
     * opens the distribution flow.
     */
    @Override
    public void loadTargetChannelSuccess(MoreLoadTargetChannelsInfo MoreLoadTargetChannelsInfo) {
        channelListBeans.clear();
        if (MoreLoadTargetChannelsInfo != null && MoreLoadTargetChannelsInfo.getData() != null && MoreLoadTargetChannelsInfo.getData().size() != 0) {
            channelListBeans.addAll(MoreLoadTargetChannelsInfo.getData());
        }
        qianfa();
    }

    @Override
    public void loadTargetChannelFail(String msg) {
        WaitDialog.fail(activity, msg);
    }

    /**
     * Stores the target systems; with distribute flag 3 the channels still have to be loaded and
     * filtered, with any other flag the distribution dialog opens directly.
     */
    @Override
    public void targetSystemSuccess(MoreManuscriptTargetSystemInfo targetSystemInfo) {
        systemBean.clear();
        if (!(targetSystemInfo == null || targetSystemInfo.getData() == null || targetSystemInfo.getData().size() == 0)) {
            systemBean.addAll(targetSystemInfo.getData());
        }
        if (MoreManuscriptDataUtil.getDistributeFlag() != 3) {
            qianfa();
        } else {
            // Flag 3 with no target systems stops here with a message instead of loading channels.
            if (systemBean.size() == 0) {
                WaitDialog.fail(activity, "请先同步签发目标");
            } else {
                channelsApi.getChannels(MoreManuscriptDataUtil.getChannelType());
            }
        }
    }

    @Override
    public void targetSystemFail(String msg) {
        WaitDialog.fail(activity, msg);
    }

    /**
     * Keeps only channels whose id equals a target system's service name with the "RELEASE_" text
     * removed; e.g. service name RELEASE_12 keeps channel 12. A channel is added once for each
     * target system that matches it, and an empty result makes qianfa stop with a message.
     */
    @Override
    public void getChannelsSuccess(ChannelsInfo channelsInfo) {
        channelListBeans.clear();
        if (!(systemBean.size() == 0 || channelsInfo == null || channelsInfo.getData() == null || channelsInfo.getData().getChannelList() == null || channelsInfo.getData().getChannelList().size() == 0)) {
            for (MoreManuscriptTargetSystemInfo.DataBean dataBean : systemBean) {
                for (ChannelsInfo.DataBean.ChannelListBean channelListBean : channelsInfo.getData().getChannelList()) {
                    if (dataBean.getCreServiceName() != null && dataBean.getCreServiceName().replace("RELEASE_", "").equals(channelListBean.getChannelId() + "")) {
                        channelListBeans.add(channelListBean);
                    }
                }
            }
        }
        qianfa();
    }

    @Override
    public void getChannelsFail(String msg) {
        WaitDialog.fail(activity, msg);
    }

    /**
     * Submits the manuscript. Without a required reviewer it sends at once with empty target
     * arrays; otherwise the loading dialog closes and a dialog asks for a reviewer, whose OK sends
     * the same map plus the reviewer's name and id.
     */
    private void tijiao() {
        if (cstIsNominator == 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("targetSystemIds", "[]");
            map.put("targetSystemNames", "[]");
            map.put("censorAuditor", "");
            map.put("mainGuid", mainGuid);
            map.put("orgCode", BizInfos.getOrgCode());
            map.put("distributeFlag", MoreManuscriptDataUtil.getDistributeFlag());
            operateApi.submitManuscript(map);
        } else {
            WaitDialog.dismiss();
            FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                @Override
                public void onBind(final FullScreenDialog dialog, View rootView) {
                    rootView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.view1).setVisibility(View.GONE);
                    rootView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                    dialog_shenheren = (TextView) rootView.findViewById(R.id.dialog_shenheren);
                    dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The picker receives the current choice to preselect it; its result
                            // arrives in onActivityResult under 1111 and fills dialog_shenheren.
                            startActivityForResult(new Intent(activity, MoreManuscriptCensorPersonActivity.class).putExtra("mainGuid", mainGuid).putExtra("columnId", infoFragment.mainColumnId).putExtra("mold", shenherenMoldInfo), 1111);
                        }
                    });
                    rootView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The OK button refuses to submit until a reviewer has been picked.
                            if (shenherenMoldInfo == null) {
                                ToastUtils.showToastInCenter(activity, "请选择审核人");
                                return;
                            }
                            WaitDialog.show(activity, "加载中...");
                            Map<String, Object> map = new HashMap<>();
                            map.put("targetSystemIds", "[]");
                            map.put("targetSystemNames", "[]");
                            map.put("censorAuditor", shenherenMoldInfo.getName());
                            map.put("censorAuditorId", shenherenMoldInfo.getId());
                            map.put("mainGuid", mainGuid);
                            map.put("orgCode", BizInfos.getOrgCode());
                            map.put("distributeFlag", MoreManuscriptDataUtil.getDistributeFlag());
                            operateApi.submitManuscript(map);
                            dialog.doDismiss();
                        }
                    });
                }
            }).setCancelButton("取消").setTitle("提交");
        }
    }

    /**
     * 签发：按分发方式选择目标系统或渠道后提交
     */
    private void qianfa() {
        // Distribution. For distribute flags other than 3 the targets are target systems; for flag
        // 3 they are channels. Status 0 or 3 submits the manuscript with the chosen targets and
        // reviewer, other statuses distribute it directly.
        if (MoreManuscriptDataUtil.getDistributeFlag() != 3) {
            // Flag 1 always needs target systems, and every status other than 0 or 3 needs them
            // too.
            if (MoreManuscriptDataUtil.getDistributeFlag() == 1 && systemBean.size() == 0) {
                WaitDialog.fail(activity, "请先配置签发目标");
                return;
            }
            if (mainStatu != 0 && mainStatu != 3 && systemBean.size() == 0) {
                WaitDialog.fail(activity, "请先配置签发目标");
                return;
            }
            // Example: status 0, no reviewer needed, no target systems and flag 2 fail all three
            // tests, so the else branch submits at once with empty arrays; any other combination
            // opens the dialog.
            if ((mainStatu != 0 && mainStatu != 3) || cstIsNominator != 0 || systemBean.size() != 0) {
                WaitDialog.dismiss();
                // Each target system becomes a checkable item; the checked state lives on these
                // objects and item clicks toggle it.
                final ArrayList<MoldInfo> qianfaMoldInfo = new ArrayList<>();
                if (systemBean.size() != 0) {
                    for (MoreManuscriptTargetSystemInfo.DataBean bean : systemBean) {
                        MoldInfo moldInfo = new MoldInfo();
                        moldInfo.setName(bean.getCreTargetName());
                        moldInfo.setId(bean.getCreTargetGuid());
                        qianfaMoldInfo.add(moldInfo);
                    }
                }
                FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                    @Override
                    public void onBind(final FullScreenDialog dialog, View rootView) {
                        rootView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                        // The reviewer row only appears for status 0 or 3 when the strategy asks
                        // for a reviewer.
                        if (cstIsNominator != 0 && (mainStatu == 0 || mainStatu == 3)) {
                            rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.view1).setVisibility(View.GONE);
                            rootView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                            dialog_shenheren = (TextView) rootView.findViewById(R.id.dialog_shenheren);
                            dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivityForResult(new Intent(activity, MoreManuscriptCensorPersonActivity.class)
                                            .putExtra("mainGuid", mainGuid)
                                            .putExtra("columnId", infoFragment.mainColumnId)
                                            .putExtra("mold", shenherenMoldInfo), 1111);
                                }
                            });
                        }
                        if (qianfaMoldInfo.size() != 0) {
                            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.dialog_recycler);
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                            final MoreManuscriptSystemAdapter adapter = new MoreManuscriptSystemAdapter(activity, qianfaMoldInfo);
                            recyclerView.setAdapter(adapter);
                            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MoldInfo>() {
                                @Override
                                public void onItemClick(ViewGroup parent, View view, MoldInfo item, int position) {
                                    item.setChecked(!item.isChecked());
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public boolean onItemLongClick(ViewGroup parent, View view, MoldInfo item, int position) {
                                    return false;
                                }
                            });
                        }
                        rootView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Status other than 0 or 3 distributes to the checked targets,
                                // needing at least one; the guid is sent as a one-element JSON
                                // array.
                                if (mainStatu != 0 && mainStatu != 3) {
                                    ArrayList<String> ids = new ArrayList<>();
                                    ArrayList<String> names = new ArrayList<>();
                                    for (MoldInfo moldInfo : qianfaMoldInfo) {
                                        if (moldInfo.isChecked()) {
                                            ids.add(moldInfo.getId());
                                            names.add(moldInfo.getName());
                                        }
                                    }
                                    if (ids.size() == 0) {
                                        ToastUtils.showToastInCenter(activity, "请选择签发目标");
                                        return;
                                    }
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("mainGuids", new Gson().toJson(new String[]{mainGuid}));
                                    map.put("orgCode", BizInfos.getOrgCode());
                                    map.put("targetIds", new Gson().toJson(ids));
                                    map.put("targetNames", new Gson().toJson(names));
                                    map.put("censorAuditor", "");
                                    map.put("censorAuditorId", "");
                                    WaitDialog.show(activity, "加载中...");
                                    operateApi.batchDistribute(map);
                                } else {
                                    // Status 0 or 3: a reviewer is required when asked for, and
                                    // targets are only required when there were any to choose
                                    // from.
                                    if (cstIsNominator != 0 && shenherenMoldInfo == null) {
                                        ToastUtils.showToastInCenter(activity, "请选择审核人");
                                        return;
                                    }
                                    ArrayList<String> ids = new ArrayList<>();
                                    ArrayList<String> names = new ArrayList<>();
                                    if (qianfaMoldInfo.size() != 0) {
                                        for (MoldInfo moldInfo : qianfaMoldInfo) {
                                            if (moldInfo.isChecked()) {
                                                ids.add(moldInfo.getId());
                                                names.add(moldInfo.getName());
                                            }
                                        }
                                        if (ids.size() == 0) {
                                            ToastUtils.showToastInCenter(activity, "请选择签发目标");
                                            return;
                                        }
                                    }
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("targetSystemIds", new Gson().toJson(ids));
                                    map.put("targetSystemNames", new Gson().toJson(names));
                                    if (shenherenMoldInfo != null) {
                                        map.put("censorAuditor", shenherenMoldInfo.getName());
                                        map.put("censorAuditorId", shenherenMoldInfo.getId());
                                    } else {
                                        map.put("censorAuditor", "");
                                        map.put("censorAuditorId", "");
                                    }
                                    map.put("mainGuid", mainGuid);
                                    map.put("orgCode", BizInfos.getOrgCode());
                                    map.put("distributeFlag", MoreManuscriptDataUtil.getDistributeFlag());
                                    WaitDialog.show(activity, "加载中...");
                                    operateApi.submitManuscript(map);
                                }
                                dialog.doDismiss();
                            }
                        });
                    }
                }).setCancelButton("取消").setTitle("签发");
            } else {
                // Direct submit without a dialog, used when there is nothing to choose.
                Map<String, Object> map = new HashMap<>();
                map.put("targetSystemIds", "[]");
                map.put("targetSystemNames", "[]");
                map.put("censorAuditor", "");
                map.put("mainGuid", mainGuid);
                map.put("orgCode", BizInfos.getOrgCode());
                map.put("distributeFlag", MoreManuscriptDataUtil.getDistributeFlag());
                operateApi.submitManuscript(map);
            }
        } else {
            // Flag 3: channel-based distribution, which needs at least one channel after
            // filtering.
            if (channelListBeans.size() == 0) {
                WaitDialog.fail(activity, "请先配置签发目标");
                return;
            }
            WaitDialog.dismiss();
            FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                @Override
                public void onBind(final FullScreenDialog dialog, View rootView) {
                    rootView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                    if (cstIsNominator != 0 && (mainStatu == 0 || mainStatu == 3)) {
                        rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.view1).setVisibility(View.GONE);
                        rootView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                        dialog_shenheren = (TextView) rootView.findViewById(R.id.dialog_shenheren);
                        dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(new Intent(activity, MoreManuscriptCensorPersonActivity.class)
                                        .putExtra("mainGuid", mainGuid)
                                        .putExtra("columnId", infoFragment.mainColumnId)
                                        .putExtra("mold", shenherenMoldInfo), 1111);
                            }
                        });
                    }
                    if (channelListBeans.size() != 0) {
                        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.dialog_recycler);
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        // The adapter is kept in a field so a channel returned from the channel
                        // editor can refresh this list.
                        channelsAdapter = new ChannelsAdapter(activity, channelListBeans);
                        recyclerView.setAdapter(channelsAdapter);
                        channelsAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<ChannelsInfo.DataBean.ChannelListBean>() {
                            @Override
                            public void onItemClick(ViewGroup parent, View view, ChannelsInfo.DataBean.ChannelListBean item, int position) {
                                item.setChecked(!item.isChecked());
                                channelsAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public boolean onItemLongClick(ViewGroup parent, View view, ChannelsInfo.DataBean.ChannelListBean item, int position) {
                                return false;
                            }
                        });
                        // The item's right-side action opens the channel editor with code 2222;
                        // its result replaces that channel's columns, categories and moulds.
                        channelsAdapter.setOnClickRightListener(new ChannelsAdapter.OnClickRightListener() {
                            @Override
                            public void onClickRight(ChannelsInfo.DataBean.ChannelListBean channelListBean) {
                                startActivityForResult(new Intent(activity, ChannelsActivity.class)
                                        .putExtra("channels", channelListBean)
                                        .putExtra("ADDRESS", MoreManuscriptDataUtil.getBaseUrl()), 2222);
                            }
                        });
                        // The check button needs at least one checked channel, then lists for each
                        // checked channel of a known type whether this manuscript meets that
                        // channel's rules.
                        rootView.findViewById(R.id.dialog_jiaoyan).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.dialog_jiaoyan).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                boolean anyChecked = false;
                                for (ChannelsInfo.DataBean.ChannelListBean channelListBean : channelListBeans) {
                                    if (channelListBean.isChecked()) {
                                        anyChecked = true;
                                        break;
                                    }
                                }
                                if (!anyChecked) {
                                    ToastUtils.showToastInCenter(activity, "请选择签发目标后再校验");
                                    return;
                                }
                                FullScreenDialog.show(activity, R.layout.v_view_jiaoyan, 0.3, new FullScreenDialog.OnBindView() {
                                    @Override
                                    public void onBind(final FullScreenDialog checkDialog, View checkView) {
                                        LinearLayout container = (LinearLayout) checkView.findViewById(R.id.container);
                                        for (ChannelsInfo.DataBean.ChannelListBean channelListBean : channelListBeans) {
                                            if (!channelListBean.isChecked()) {
                                                continue;
                                            }
                                            if (TextUtils.equals("3", channelListBean.getChannelType())) {
                                                View itemView = View.inflate(activity, R.layout.v_item_jiaoyan, null);
                                                ((ImageView) itemView.findViewById(R.id.iv1)).setImageResource(R.drawable.v_ic_weibo);
                                                ImageView iv2 = (ImageView) itemView.findViewById(R.id.iv2);
                                                TextView textView = (TextView) itemView.findViewById(R.id.tv1);
                                                ((TextView) itemView.findViewById(R.id.name)).setText(channelListBean.getChannelName());
                                                boolean b = true;
                                                ArrayList<MainImgSignBean> tempArrayList = new ArrayList<>(infoFragment.wbImages);
                                                tempArrayList.remove(infoFragment.emptyImgSignBean);
                                                if (tempArrayList.size() != 0) {
                                                    for (MainImgSignBean mainImgSignBean : tempArrayList) {
                                                        // getSize() / 1048576 truncates, so 21,000,000 gives
                                                        // 20 and passes, while 22,020,096 gives exactly 21
                                                        // and fails. A missing cover also fails.
                                                        if (mainImgSignBean.getSize() / 1048576L > 20L) {
                                                            b = false;
                                                        }
                                                    }
                                                } else {
                                                    b = false;
                                                }
                                                iv2.setImageResource(b ? R.drawable.v_dui : R.drawable.v_cuo);
                                                textView.setText("• 封面图片不能为空，图片文件不能超过20M");
                                                textView.setVisibility(b ? View.GONE : View.VISIBLE);
                                                container.addView(itemView);
                                            } else if (TextUtils.equals("4", channelListBean.getChannelType())) {
                                                View itemView = View.inflate(activity, R.layout.v_item_jiaoyan, null);
                                                ((ImageView) itemView.findViewById(R.id.iv1)).setImageResource(R.drawable.v_ic_weixin);
                                                ImageView iv2 = (ImageView) itemView.findViewById(R.id.iv2);
                                                TextView textView = (TextView) itemView.findViewById(R.id.tv1);
                                                TextView tv2 = (TextView) itemView.findViewById(R.id.tv2);
                                                ((TextView) itemView.findViewById(R.id.name)).setText(channelListBean.getChannelName());
                                                boolean b;
                                                ArrayList<MainImgSignBean> tempArrayList = new ArrayList<>(infoFragment.wxImages);
                                                tempArrayList.remove(infoFragment.emptyImgSignBean);
                                                if (tempArrayList.size() != 0) {
                                                    b = true;
                                                    for (MainImgSignBean mainImgSignBean : tempArrayList) {
                                                        if (mainImgSignBean.getSize() / 1048576L > 10L) {
                                                            b = false;
                                                        }
                                                    }
                                                } else {
                                                    b = false;
                                                }
                                                String link = infoFragment.wxLianjie.getText().toString().trim();
                                                boolean isUrl = link.startsWith("http://") || link.startsWith("https://");
                                                iv2.setImageResource(b && isUrl ? R.drawable.v_dui : R.drawable.v_cuo);
                                                textView.setText("• 封面图片不能为空，图片文件不能超过10M");
                                                tv2.setText("• 原文链接格式[http(s)://]不正确");
                                                textView.setVisibility(b ? View.GONE : View.VISIBLE);
                                                tv2.setVisibility(isUrl ? View.GONE : View.VISIBLE);
                                                container.addView(itemView);
                                            } else if (TextUtils.equals("6", channelListBean.getChannelType())) {
                                                View itemView = View.inflate(activity, R.layout.v_item_jiaoyan, null);
                                                ((ImageView) itemView.findViewById(R.id.iv1)).setImageResource(R.drawable.v_ic_qq);
                                                ImageView iv2 = (ImageView) itemView.findViewById(R.id.iv2);
                                                TextView textView = (TextView) itemView.findViewById(R.id.tv1);
                                                ((TextView) itemView.findViewById(R.id.name)).setText(channelListBean.getChannelName());
                                                // Type "6" needs its platform title to have at least
                                                // 6 characters after trimming.
                                                boolean b = infoFragment.qqTitle.getText().toString().trim().length() >= 6;
                                                iv2.setImageResource(b ? R.drawable.v_dui : R.drawable.v_cuo);
                                                textView.setText("• 平台独立标题至少6个字");
                                                textView.setVisibility(b ? View.GONE : View.VISIBLE);
                                                container.addView(itemView);
                                            } else if (TextUtils.equals("7", channelListBean.getChannelType())) {
                                                View itemView = View.inflate(activity, R.layout.v_item_jiaoyan, null);
                                                ((ImageView) itemView.findViewById(R.id.iv1)).setImageResource(R.drawable.v_ic_baijiahao);
                                                ImageView iv2 = (ImageView) itemView.findViewById(R.id.iv2);
                                                TextView textView = (TextView) itemView.findViewById(R.id.tv1);
                                                ((TextView) itemView.findViewById(R.id.name)).setText(channelListBean.getChannelName());
                                                // Type "7" needs at least 8 characters after
                                                // trimming.
                                                boolean b = infoFragment.bjTitle.getText().toString().trim().length() >= 8;
                                                iv2.setImageResource(b ? R.drawable.v_dui : R.drawable.v_cuo);
                                                textView.setText("• 平台独立标题至少8个字");
                                                textView.setVisibility(b ? View.GONE : View.VISIBLE);
                                                container.addView(itemView);
                                            } else if (TextUtils.equals("8", channelListBean.getChannelType())) {
                                                View itemView = View.inflate(activity, R.layout.v_item_jiaoyan, null);
                                                ((ImageView) itemView.findViewById(R.id.iv1)).setImageResource(R.drawable.v_ic_wangyi);
                                                ImageView iv2 = (ImageView) itemView.findViewById(R.id.iv2);
                                                TextView textView = (TextView) itemView.findViewById(R.id.tv1);
                                                ((TextView) itemView.findViewById(R.id.name)).setText(channelListBean.getChannelName());
                                                boolean b = infoFragment.wyTitle.getText().toString().trim().length() >= 8;
                                                iv2.setImageResource(b ? R.drawable.v_dui : R.drawable.v_cuo);
                                                textView.setText("• 平台独立标题至少11个字");
                                                textView.setVisibility(b ? View.GONE : View.VISIBLE);
                                                container.addView(itemView);
                                            } else if (TextUtils.equals("9", channelListBean.getChannelType())) {
                                                // Type "9" always shows a tick and no rule lines;
                                                // other types add nothing to the list.
                                                View itemView = View.inflate(activity, R.layout.v_item_jiaoyan, null);
                                                ((ImageView) itemView.findViewById(R.id.iv1)).setImageResource(R.drawable.v_ic_toutiao);
                                                ((ImageView) itemView.findViewById(R.id.iv2)).setImageResource(R.drawable.v_dui);
                                                ((TextView) itemView.findViewById(R.id.name)).setText(channelListBean.getChannelName());
                                                container.addView(itemView);
                                            }
                                        }
                                        checkView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View confirmView) {
                                                checkDialog.doDismiss();
                                            }
                                        });
                                    }
                                }).setCancelButton("").setTitle("校验结果");
                            }
                        });
                    }
                    rootView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // OK builds one request entry per checked channel and collects in
                            // builder the names of channels that have columns but none checked.
                            StringBuilder builder = new StringBuilder();
                            ArrayList<BatchDistributeToPlatformReq.ChannelListBean> channelList = new ArrayList<>();
                            if (channelListBeans != null && channelListBeans.size() != 0) {
                                for (ChannelsInfo.DataBean.ChannelListBean channelListBean : channelListBeans) {
                                    if (channelListBean.isChecked()) {
                                        BatchDistributeToPlatformReq.ChannelListBean req = new BatchDistributeToPlatformReq.ChannelListBean();
                                        req.setChannelName(channelListBean.getChannelName());
                                        req.setChannelId("" + channelListBean.getChannelId());
                                        req.setChannelType(channelListBean.getChannelType());
                                        // The mould starts as the channel's default and is
                                        // replaced by the first checked mould, if there is one;
                                        // only the first checked column and category are used.
                                        req.setDistrMould(channelListBean.getDistrMould());
                                        // 栏目列表不为空但未选中任何栏目时需要提示
                                        boolean missingColumn = false;
                                        if (channelListBean.getColumnList() != null && channelListBean.getColumnList().size() != 0) {
                                            missingColumn = true;
                                            for (ChannelsInfo.DataBean.ChannelListBean.ColumnListBean columnListBean : channelListBean.getColumnList()) {
                                                if (columnListBean.isChecked()) {
                                                    req.setDistrColumn(columnListBean.getColumnId());
                                                    req.setDistrColumnName(columnListBean.getColumnName());
                                                    missingColumn = false;
                                                    break;
                                                }
                                            }
                                        }
                                        if (channelListBean.getCategoryList() != null && channelListBean.getCategoryList().size() != 0) {
                                            for (ChannelsInfo.DataBean.ChannelListBean.CategoryListBean categoryListBean : channelListBean.getCategoryList()) {
                                                if (categoryListBean.isChecked()) {
                                                    req.setDistrCategory(categoryListBean.getCategoryId());
                                                    break;
                                                }
                                            }
                                        }
                                        if (channelListBean.getMoulds() != null && channelListBean.getMoulds().size() != 0) {
                                            for (ChannelsInfo.DataBean.ChannelListBean.MouldsBean mouldsBean : channelListBean.getMoulds()) {
                                                if (mouldsBean.isChecked()) {
                                                    req.setDistrMould(mouldsBean.getId());
                                                    break;
                                                }
                                            }
                                        }
                                        channelList.add(req);
                                        if (missingColumn) {
                                            builder.append(channelListBean.getChannelName());
                                            builder.append(" ");
                                        }
                                    }
                                }
                            }
                            if (channelList.size() == 0) {
                                ToastUtils.showToastInCenter(activity, "请选择签发目标");
                                return;
                            }
                            // Status other than 0 or 3 sends a batch distribution of this single
                            // guid; status 0 or 3 submits with the channel list as JSON plus the
                            // reviewer.
                            if (mainStatu != 0 && mainStatu != 3) {
                                final BatchDistributeToPlatformReq req = new BatchDistributeToPlatformReq();
                                req.setChannelList(channelList);
                                ArrayList<String> mainGuids = new ArrayList<>();
                                mainGuids.add(mainGuid);
                                req.setMainGuids(mainGuids);
                                // Channels missing a column are listed in red, spaces turned into
                                // commas, and the request waits for "continue"; e.g. "A B "
                                // becomes "A,B".
                                if (!TextUtils.isEmpty(builder.toString().trim())) {
                                    MessageDialog.show(activity, "提示", Html.fromHtml("\"<font color='red'>"
                                                    + builder.toString().trim().replace(" ", ",")
                                                    + "</font>\"未选择栏目是否继续签发?"), "继续", "取消")
                                            .setOkButton(new OnDialogButtonClickListener() {
                                                @Override
                                                public boolean onClick(AbstractDefineDialog baseDialog, View view) {
                                                    dialog.doDismiss();
                                                    WaitDialog.show(activity, "加载中...");
                                                    operateApi.batchDistributeToPlatformMultiple(req);
                                                    return false;
                                                }
                                            }).setButtonOrientation(0);
                                } else {
                                    dialog.doDismiss();
                                    WaitDialog.show(activity, "加载中...");
                                    operateApi.batchDistributeToPlatformMultiple(req);
                                }
                            } else {
                                // Submission from status 0 or 3 again refuses to go on without a
                                // reviewer when one is required.
                                if (cstIsNominator != 0 && shenherenMoldInfo == null) {
                                    ToastUtils.showToastInCenter(activity, "请选择审核人");
                                    return;
                                }
                                final Map<String, Object> map = new HashMap<>();
                                if (shenherenMoldInfo != null) {
                                    map.put("censorAuditor", shenherenMoldInfo.getName());
                                    map.put("censorAuditorId", shenherenMoldInfo.getId());
                                } else {
                                    map.put("censorAuditor", "");
                                    map.put("censorAuditorId", "");
                                }
                                map.put("targetSystemIds", "[]");
                                map.put("targetSystemNames", "[]");
                                map.put("channelList", new Gson().toJson(channelList));
                                map.put("mainGuid", mainGuid);
                                map.put("orgCode", BizInfos.getOrgCode());
                                map.put("distributeFlag", MoreManuscriptDataUtil.getDistributeFlag());
                                if (!TextUtils.isEmpty(builder.toString().trim())) {
                                    MessageDialog.show(activity, "提示", Html.fromHtml("\"<font color='red'>"
                                                    + builder.toString().trim().replace(" ", ",")
                                                    + "</font>\"未选择栏目是否继续签发?"), "继续", "取消")
                                            .setOkButton(new OnDialogButtonClickListener() {
                                                @Override
                                                public boolean onClick(AbstractDefineDialog baseDialog, View view) {
                                                    dialog.doDismiss();
                                                    WaitDialog.show(activity, "加载中...");
                                                    operateApi.submitManuscript(map);
                                                    return false;
                                                }
                                            }).setButtonOrientation(0);
                                } else {
                                    dialog.doDismiss();
                                    WaitDialog.show(activity, "加载中...");
                                    operateApi.submitManuscript(map);
                                }
                            }
                        }
                    });
                }
            }).setCancelButton("取消").setTitle("签发");
        }
    }

    /**
     * Stores the targets and opens the audit dialog.
     */
    @Override
    public void getNewTarget(MoreManuscriptNewTargetInfo entity) {
        newTargetInfo = entity;
        shenhe();
    }

    /**
     * Audit dialog: shows the distribution targets, an optional reviewer picker and two buttons
     * that send the same map, with censorResultType 2 from the pass button and 3 from the back
     * button.
     */
    private void shenhe() {
        WaitDialog.dismiss();
        FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
            @Override
            public void onBind(FullScreenDialog dialog, View view) {
                view.findViewById(R.id.dialog_l_shenhe).setVisibility(View.VISIBLE);
                final EditText dialog_yijian = view.findViewById(R.id.dialog_yijian);
                TextView view1 = (TextView) view.findViewById(R.id.dialog_qfmb);

                StringBuilder builder = new StringBuilder();
                // Targets are joined with a line break and an em-space indent so names line up
                // under the label; with no targets it shows "未选择", meaning not selected.
                builder.append("<font color='black'>签发目标：</font>");
                if (newTargetInfo != null && newTargetInfo.getData() != null && newTargetInfo.getData().getList() != null && newTargetInfo.getData().getList().size() != 0) {
                    for (MoreManuscriptNewTargetInfo.DataBean.ListBean bean : newTargetInfo.getData().getList()) {
                        builder.append(bean.getManuscriptTargetName());
                        if (!TextUtils.isEmpty(bean.getMainStrReserve2())) {
                            builder.append("(栏目:");
                            builder.append(bean.getMainStrReserve2());
                            builder.append(")");
                        }
                        builder.append("<br>&emsp;&emsp;&emsp;&emsp;&emsp;");
                    }
                } else {
                    builder.append("未选择");
                }
                view1.setText(Html.fromHtml(builder.toString()));
                if (cstIsNominator != 0) {
                    view.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                    dialog_shenheren = view.findViewById(R.id.dialog_shenheren);
                    dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                startActivityForResult(new Intent(activity, MoreManuscriptCensorPersonActivity.class).putExtra("mainGuid", mainGuid).putExtra("columnId", infoFragment.mainColumnId).putExtra("mold", shenherenMoldInfo), 1111);
                        }
                    });
                }

                view.findViewById(R.id.dialog_pass).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("mainGuid", mainGuid);
                        map.put("censorResultType", 2);
                        map.put("censorOpinion", dialog_yijian.getText().toString());
                        map.put("cstIsStepback", cstIsStepback);
                        map.put("orgCode", BizInfos.getOrgCode());//机构代码org_code
                        // The reviewer is sent as nominator and nominatorId, empty strings when
                        // none was picked.
                        if (shenherenMoldInfo != null) {
                            map.put("nominator", shenherenMoldInfo.getName());
                            map.put("nominatorId", shenherenMoldInfo.getId());
                        } else {
                            map.put("nominator", "");
                            map.put("nominatorId", "");
                        }
                        operateApi.auditManuscript(map);
                        dialog.doDismiss();
                    }
                });
                view.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("mainGuid", mainGuid);
                        map.put("censorResultType", 3);
                        map.put("censorOpinion", dialog_yijian.getText().toString());
                        map.put("cstIsStepback", cstIsStepback);
                        map.put("orgCode", BizInfos.getOrgCode());//机构代码org_code
                        if (shenherenMoldInfo != null) {
                            map.put("nominator", shenherenMoldInfo.getName());
                            map.put("nominatorId", shenherenMoldInfo.getId());
                        } else {
                            map.put("nominator", "");
                            map.put("nominatorId", "");
                        }
                        operateApi.auditManuscript(map);
                        dialog.doDismiss();
                    }
                });

            }
        }).setCancelButton("取消").setTitle("审核意见");
    }

    /**
     * With unsaved changes a bottom menu asks what to do: new and draft screens offer storing a
     * draft or leaving, detail screens offer saving or leaving. Without changes back behaves
     * normally.
     */
    @Override
    public void onBackPressed() {
        if (isChange) {
            String[] strings = new String[]{"存草稿", "退出编辑"};
            if (isFromDetail) {
                strings = new String[]{"保存", "退出编辑"};
            }
            BottomMenu.show(activity, strings, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    // Storing a draft stops autosave, reads the editor HTML and writes a full
                    // draft row asynchronously; the screen closes only when the write succeeds.
                    if ("存草稿".equals(text)) {
                        if (handler != null && runnable != null) {
                            //移除尚未执行的延迟任务
                            handler.removeCallbacks(runnable);
                        }
                        matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
                            @Override
                            public void getHtml(final String html) {
                                // The transaction body runs on a Realm background thread, while
                                // the success and error callbacks return to this thread.
                                realmAsyncTask = mRealm.executeTransactionAsync(
                                        new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                MoreManuscriptDraftModel draftModel = null;
                                                // The row is found by draft id or by guid for this
                                                // user; when neither exists or nothing is found, a
                                                // new row keyed by a random UUID is created.
                                                if (!TextUtils.isEmpty(draftId) || !TextUtils.isEmpty(mainGuid)) {
                                                    draftModel = realm.where(MoreManuscriptDraftModel.class).equalTo("id", draftId).equalTo("userId", BizInfos.getUserId())
                                                            .or()
                                                            .equalTo("mainGuid", mainGuid).equalTo("userId", BizInfos.getUserId()).findFirst();
                                                }
                                                if (draftModel == null) {
                                                    draftModel = realm.createObject(MoreManuscriptDraftModel.class, UUID.randomUUID().toString());
                                                }
                                                draftModel.setUserId(BizInfos.getUserId());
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
                                                draftModel.setMainStatus(mainStatu);
                                                draftModel.setReleaseSourceUrl(infoFragment.lianjie.getText().toString().trim());
                                                draftModel.setMainSummary(infoFragment.zhaiyao.getText().toString());
                                                draftModel.setReleaseEyebrowHead(infoFragment.yinti.getText().toString().trim());
                                                draftModel.setReleaseSubtitle(infoFragment.fubiaoti.getText().toString().trim());
                                                // Last-modified time in epoch milliseconds.
                                                draftModel.setLastModifTime(System.currentTimeMillis());

                                                Gson gson = new Gson();
                                                MoreBaseInformationInfo informationInfo = new MoreBaseInformationInfo();
                                                //网易图片的处理
                                                MoreBaseInformationInfo.NesdaqBean nesdaqBean = new MoreBaseInformationInfo.NesdaqBean();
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
                                                    nesdaqBean.setMainImgSign(gson.toJson(arrayList));
                                                }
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
                                                    infoFragment.releaseLowImage = "";
                                                    for (MainImgSignBean mainImgSignBean : arrayList5) {
                                                        if (!TextUtils.isEmpty(mainImgSignBean.getIconUrl())) {
                                                            infoFragment.releaseLowImage = infoFragment.releaseLowImage + mainImgSignBean.getIconUrl() + " ";
                                                        }
                                                        infoFragment.releaseLowImage = infoFragment.releaseLowImage.trim().replace(" ", ",");
                                                    }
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
                                            // Other screens are told through UpdataVertEvent
                                            // before this one closes.
                                            @Override
                                            public void onSuccess() {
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
                        // Leaving discards the changes and closes without saving.
                        finish();
                    } else if ("保存".endsWith(text)) {
                        // The remaining item runs a plain save, which closes the screen in
                        // saveSuccess.
                        operate(TYPE_OPERATE.SAVE);
                    }
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Applies the results of the reviewer picker (1111), channel editor (2222), share screen
     * (3333) and version screen (4444); each handled code returns early.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //稿纸
        if (requestCode == 1111 && resultCode == RESULT_OK && data != null) {
            // dialog_shenheren is set at this point because the picker is only started from a
            // dialog that assigned it in onBind.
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
            ChannelsInfo.DataBean.ChannelListBean itemBean = data.getParcelableExtra("channels");
            if (itemBean != null && channelListBeans != null && channelListBeans.size() != 0) {
                for (ChannelsInfo.DataBean.ChannelListBean channelsBean : channelListBeans) {
                    // Matched by channel id; every listed channel with that id takes over the
                    // returned columns, categories and moulds.
                    if (channelsBean.getChannelId() == itemBean.getChannelId()) {
                        channelsBean.setColumnList(itemBean.getColumnList());
                        channelsBean.setCategoryList(itemBean.getCategoryList());
                        //渠道的稿纸信息也被刷新
                        channelsBean.setMoulds(itemBean.getMoulds());
                    }
                }
            }
            // The adapter only exists once the channel dialog was shown.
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
            // Version restore: replaces the stored HTML, refills the body fragment, then calls
            // onClick with the left bottom button, whose id selects the edit branch.
            String result = data.getStringExtra("result");
            if (detailInfo != null && detailInfo.getData() != null) {
                MoreManuscriptDetailInfo.DataBean dataBean = detailInfo.getData();
                dataBean.setReleaseH5Content(result);
                detailInfo.setData(dataBean);
                matterFragment.init(detailInfo);
                onClick(leftOperate);
            }
        }
    }

	// 每 5 秒把当前编辑内容保存到本地草稿
	private void autoSave(boolean isLoop) {
		// The handler is created on the UI thread, so the runnable and its editor reads run there.
		if (handler == null) {
			handler = new Handler();
		}
		// The runnable is built once, so the isLoop of the first call applies to all later runs;
		// each further autoSave call posts the same runnable once more.
		if (runnable == null) {
			runnable = new Runnable() {
				@Override
				public void run() {
					// The body fragment or its editor can be missing when the task fires; that run
					// is skipped but still reschedules.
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
								// Only a manuscript with neither draft id nor guid skips the
								// query, since no row can exist for it yet.
								final boolean skipQuery = TextUtils.isEmpty(draftId) && TextUtils.isEmpty(mainGuid);
								if (TextUtils.isEmpty(draftId)) {
									draftId = UUID.randomUUID().toString();
								}
								// Copied into a final local because the transaction body runs
								// later on another thread.
								final String saveDraftId = draftId;
								realmAsyncTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
									@Override
									public void execute(Realm realm) {
										// Found by this draft id or by the guid, in both cases for
										// the current user.
										MoreManuscriptDraftModel model = skipQuery ? null : realm.where(MoreManuscriptDraftModel.class).equalTo("id", saveDraftId).equalTo("userId", BizInfos.getUserId()).or().equalTo("mainGuid", mainGuid).equalTo("userId", BizInfos.getUserId()).findFirst();
										if (null == model) {
											// draftId was set on the UI thread before this
											// transaction, so the next run finds and updates this
											// draft row instead of creating another one.
											model = realm.createObject(MoreManuscriptDraftModel.class, saveDraftId);
										}
										model.setUserId(BizInfos.getUserId());
										// A manuscript without creator is attributed to the
										// current user; otherwise the known creator is kept.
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
										// Last-modified time in epoch milliseconds.
										model.setLastModifTime(System.currentTimeMillis());

										// 基础信息里加上多源的图片地址
										Gson gson = new Gson();
										MoreBaseInformationInfo moreBaseInformationInfo = new MoreBaseInformationInfo();
										MoreBaseInformationInfo.NesdaqBean nesdaqBean = new MoreBaseInformationInfo.NesdaqBean();
										String url = "";
										ArrayList<MainImgSignBean> copyImgPath = new ArrayList<MainImgSignBean>(infoFragment.wyImages);
										copyImgPath.remove(infoFragment.emptyImgSignBean);//去掉空的占位符
										if (copyImgPath.size() != 0) {
											for (MainImgSignBean signBean : copyImgPath) {//取第一张地址
												if (!TextUtils.isEmpty(signBean.getIconUrl())) {
													url += copyImgPath.get(0).getIconUrl() + " ";
												}
												url = url.trim().replace(" ", ",");
											}
											nesdaqBean.setMainIsMultiPicture(copyImgPath.size() > 1 ? 1 : 0);

											// 转换成 json 字符串
											String imgSignJsonStr = gson.toJson(copyImgPath);
											nesdaqBean.setMainImgSign(imgSignJsonStr);

										}
										nesdaqBean.setReleaseLowImage(url);
										nesdaqBean.setReleaseSubtitle(infoFragment.wyTitle.getText().toString());
										moreBaseInformationInfo.setNesdaq(nesdaqBean);

										MoreBaseInformationInfo.BaijiaBean baijiaBean = new MoreBaseInformationInfo.BaijiaBean();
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
										toutiaoBean.setMainIsMultiPicture(0);
										toutiaoBean.setReleaseSubtitle(infoFragment.ttTitle.getText().toString().trim());
										moreBaseInformationInfo.setToutiao(toutiaoBean);

										// 微信有封面
										MoreBaseInformationInfo.WechatBean wechatBean = new MoreBaseInformationInfo.WechatBean();
										url = "";
										copyImgPath = new ArrayList<MainImgSignBean>(infoFragment.wxImages);
										copyImgPath.remove(infoFragment.emptyImgSignBean);//去掉空的占位符
										if (copyImgPath.size() != 0) {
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
										model.setReleaseBaseInformation(baseInformationJsonStr);

										// 设置主题图片地址，和自定义的 json 地址一致
										copyImgPath = new ArrayList<MainImgSignBean>(infoFragment.jbImages);
										copyImgPath.remove(infoFragment.emptyImgSignBean);//去掉空的占位符
										// The base images also overwrite the fragment's
										// releaseLowImage, as in operate.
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
											infoFragment.releaseLowImage = "";
										}

										model.setReleaseLowImage(infoFragment.releaseLowImage);
										model.setMainIsOriginal(infoFragment.yuanchuang.isOpened() ? "1" : "0");
									}
								}, new Realm.Transaction.OnSuccess() {
									@Override
									public void onSuccess() {
										// The notice shows the time of the last successful write
										// as hours and minutes, e.g. 14:05.
										matterFragment.auto.setVisibility(View.VISIBLE);
										matterFragment.auto.setText("实时保存到草稿, 保存时间" + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
									}
								}, new Realm.Transaction.OnError() {
									// Write errors are ignored; the loop still fires again 5
									// seconds later.
									@Override
									public void onError(Throwable error) {

									}
								});
							}
						});
					}
					// With looping on, the next run is scheduled 5 seconds after this one starts,
					// not after the asynchronous write finishes.
					if (isLoop) {
						handler.postDelayed(this, 5000);
					}
				}
			};
		}

		// The first run happens 5 seconds after autoSave is called.
		handler.postDelayed(runnable, 5000);
	}
}
