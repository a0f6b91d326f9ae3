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

/**
 * The activity is itself the listener for every API result it requests, so responses from all the
 * *Api objects arrive as callbacks in this one class.
 */
public class MoreManuscriptModifyActivity extends BaseActivity implements MoreManuscriptDetailListener, View.OnClickListener, CensorDetailOpitionListener, MoreManuscriptCanAuditTaskListener, BasicListener, MoreManuscriptSaveListener, MoreManuscriptCensorStrategyListener, MoreManuscriptTargetSystemListener, ChannelsListener, MoreManuscriptNewTargetListener, MoreManuscriptIsRevokeListener, LockOrUnLockListener, UnLockAndGrapListener, MoreLoadTargetChannelsListener {

    public static final String TRANSMITINFO = "TransmitInfo";// 传递信息
    public static final String GUID = "guid";
    public static final String DRAFTID = "draftid";
    public        String        mainGuid;
    /**
     * Assigned once in the constructor (1111, 2222, 3333, 4444). The values are distinct, so
     * comparing against one of them matches only that case.
     */
    private final int           SHENHEREN_CODE;
    private final int           CHANNELS_CODE;
    private final int           SHARE_CODE;
    private final int           MARK_CODE;
    private MoreManuscriptDetailInfo detailInfo;
    CensorDetailOpitionInfo     opitionInfo;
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
    private ArrayList<MoreManuscriptTargetSystemInfo.DataBean> systemBean;
    private LinearLayout bottomOperate;
    private PopupWindow  popupWindow;
    /**
     * Handle to a pending asynchronous Realm transaction. RealmAsyncTask provides cancel() and
     * isCancelled() for that transaction.
     */
    private RealmAsyncTask realmAsyncTask;
    private boolean isChange;

    /**
     * The four codes and both lists are assigned here, so they are set before any lifecycle method
     * runs.
     */
    public MoreManuscriptModifyActivity() {
        SHENHEREN_CODE = 1111;
        CHANNELS_CODE = 2222;
        SHARE_CODE = 3333;
        MARK_CODE = 4444;
        // The lists start empty rather than null, so adding to them or iterating over them needs
        // no null check.
        systemBean = new ArrayList<>();
        channelListBeans = new ArrayList<>();
    }

    /**
     * Declared below the constructor but still assigned inside it. Java allows this because field
     * declaration order does not limit constructor assignments.
     */
    ArrayList<ChannelsInfo.DataBean.ChannelListBean> channelListBeans;
    /**
     * Holds one of the TYPE_OPERATE values and stays null until one is assigned.
     */
    private TYPE_OPERATE           type;
    private String                 releaseGuid;
    private String                 draftId;
    private int                    mainStatu;
    private String                 mainCreateUserName;
    private String                 mainCreateUserId;
    private int                    cstIsStepback;
    private int                    cstIsNominator;
    private boolean                isRevokeManuscript;
    private boolean                isAudit;
    private ImageView              leftImage;
    private LinearLayout           leftOperate;
    private LinearLayout           rightOperate;
    private HorizontalScrollView   scroll;
    private MoreManuscriptMatterFragment   matterFragment;
    private MoreManuscriptInfoFragment     infoFragment;
    private MoldInfo shenherenMoldInfo;
    private Runnable                       runnable;
    private Handler                        handler;
    private TransmitInfo                   transmitInfo;
    private boolean                        isEdit;
    private boolean                        isFromDetail;
    public ImageView more;
    private SmartRefreshLayout smartWX;
    private SmartRefreshLayout smartBJ;
    private SmartRefreshLayout smartQQ;
    private SmartRefreshLayout smartTT;
    private SmartRefreshLayout smartWY;
    private SmartRefreshLayout smartWB;
    private SmartRefreshLayout smartJB;
    private Realm mRealm;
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
    MoreManuscriptModifyActivity activity;
    TextView dialog_shenheren;

    @Override
    protected int setLayoutId() {
        // The layout resource for this screen, supplied through the base class hook instead of
        // calling setContentView here.
        return R.layout.v_activity_main2;
    }

    /**
     * The four operation kinds that the type field can hold.
     */
    private enum TYPE_OPERATE {
        SAVE, TIJIAO, QIANFA, SHENHE
    }

}
