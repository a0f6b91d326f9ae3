/*
 * Shows one mission and lets the user act on it. It loads the mission's details, its attachment
 * list and a paged activity log. The executor can edit, confirm, complete, reactivate, delete or
 * share the mission, while other members mark their own part done. Every tap, including the items
 * of the pop-up menu, goes through one onClick switch, and server replies come back through the
 * listener callbacks this class implements. getMissionInfoCompleted fills missionInfo, which most
 * click branches test, so the actions only fully work after the first successful load. Attachments
 * come from several pickers, are uploaded and then added to the mission, and when the mission is
 * linked to a topic the collected resources are committed to that topic when the user leaves the
 * screen.
 */
package com.sytenex.app.ui.mission3.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.baidu.mapapi.search.core.PoiInfo;
import com.chs.filepicker.filepicker.FilePickerActivity;
import com.chs.filepicker.filepicker.PickerManager;
import com.chs.filepicker.filepicker.model.FileEntity;
import com.alnelix.baidumap.seleclocation.activity.BDSelectLocationActivity;
import com.alnelix.bizbase.base.BaseModel;
import com.alnelix.bizbase.listener.PermissionListener;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.BizUtils;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.alnelix.dysourcedata.selectsourcedata.SelectSourceDataActivity;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.dysourcedata.utils.FileUtils;
import com.alnelix.publicnotice.utils.PublicNoticeData;
import com.alnelix.uploadlib.util.TypeUtils;
import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.config.PictureMimeType;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.dy.picvid.lib.preview.FilePreviewUtil;
import com.dy.picvid.lib.preview.FileTypeUtil;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.ui.pinyin.activity.PinyinMoldActivity;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.fastselect.FastSelectEntry;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.dy.vertiness.fastselect.util.BigSourceUploadUtil;
import com.dy.vertiness.fastselect.util.FastUploadUtil;
import com.dy.vertiness.fastselect.util.SourceUploadUtil;
import com.dy.vertiness.report.ui.create.info.SaveOrCommitReportReq;
import com.dy.vertiness.report.ui.detail.api.DetailReportApi;
import com.dy.vertiness.report.ui.detail.info.DetailReportInfo;
import com.dy.vertiness.report.ui.detail.listener.DetailReportListener;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.dy.vertiness.topic.ui.detail.api.TopicOperateApi;
import com.dy.vertiness.topic.ui.detail.event.UpdataTopicEvent;
import com.dy.vertiness.topic.ui.detail.mission.listener.MissionCompleteListener;
import com.dy.vertiness.topic.ui.detail.mission.listener.MissionConfirmListener;
import com.dy.vertiness.topic.ui.detail.mission.listener.MissionDeleteListener;
import com.dy.vertiness.topic.ui.detail.mission.model.AddMissionResourceReq;
import com.dy.vertiness.topic.ui.detail.mission.model.GetMissionInfoReq;
import com.dy.vertiness.topic.ui.detail.mission.model.GetMissionInfoResp;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionCompleteReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionCompleteResp;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionConfirmReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionConfirmResp;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionDeleteReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionLogComment;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionLogCommentResp;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionLogInfo;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionLogReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionLogResp;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionResourceResp;
import com.dy.vertiness.topic.ui.detail.mission.model.UpdateMissionReq;
import com.dy.vertiness.topic.ui.detail.mission.model.UpdateMissionResp;
import com.dy.vertiness.topic.ui.detail.mission.presenter.MissionCompletePresenter;
import com.dy.vertiness.topic.ui.detail.mission.presenter.MissionConfirmPresenter;
import com.dy.vertiness.topic.ui.detail.mission.presenter.MissionDeletePresenter;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.manager.uploadManager.UploadManager;
import com.sytenex.app.ui.dyim.contactselect.activity.ContactSelectActivityCopy;
import com.sytenex.app.ui.dyim.contactselect.activity.OrgListSelectActivity;
import com.sytenex.app.ui.mission3.adapter.MissionLogItemAdapter;
import com.sytenex.app.ui.mission3.api.AddMissionResourceApi;
import com.sytenex.app.ui.mission3.api.GetMissionResourceApi;
import com.sytenex.app.ui.mission3.api.MissionLogCommentApi;
import com.sytenex.app.ui.mission3.api.OperateMissionApi;
import com.sytenex.app.ui.mission3.listener.AddMissionResourceListener;
import com.sytenex.app.ui.mission3.listener.GetMissionInfoListener;
import com.sytenex.app.ui.mission3.listener.GetMissionResourceListener;
import com.sytenex.app.ui.mission3.listener.MissionLogCommentListener;
import com.sytenex.app.ui.mission3.listener.MissionLogListener;
import com.sytenex.app.ui.mission3.listener.OperateMissionListener;
import com.sytenex.app.ui.mission3.listener.UpdateMissionListener;
import com.sytenex.app.ui.mission3.model.OperateMissionReq;
import com.sytenex.app.ui.mission3.model.RefreshMissionListEvcent;
import com.sytenex.app.ui.mission3.model.UpdateMissionInfoEvent;
import com.sytenex.app.ui.mission3.presenter.GetMissionInfoPresenter;
import com.sytenex.app.ui.mission3.presenter.MissionLogPresenter;
import com.sytenex.app.ui.mission3.presenter.UpdateMissionPresenter;
import com.sytenex.app.ui.share.activity.ShareBaseActivity;
import com.sytenex.app.utils.ToastUtils;
import com.sytenex.app.utils.ValueUtil;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;
import com.nostra13.universalimageloader.utils.L;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务详情
 */
public class Mission3DetailActivity extends AppBaseActivity implements View.OnClickListener,GetMissionInfoListener
        , GetMissionResourceListener,AddMissionResourceListener,MissionLogCommentListener,MissionLogListener
        , MissionDeleteListener,UpdateMissionListener,MissionConfirmListener,MissionCompleteListener, OperateMissionListener {

    /**
     * 附件新增跳转
     */
    private static final int GOTO_FUJIAN = 1002;
    /**
     * 本地文件跳转选择
     */
    private static final int SELECT_FILE = 1003;
    /**
     * 相册文件跳转选择
     */
    private static final int SELECT_PIC = 1004;
    /**
     * 文件库跳转
     */
    private final int FAST_CODE = 1005;
    /**
     * 资源库中的文件
     */
    private final int SOURCE_CODE = 1006;
    /**
     * 地址选择
     */
    private static final int ADDRESS_CODE = 1007;
    /**
     * 负责人编辑参与人
     */
    private static final int CHARGE_MEMBER = 1008;
    /**
     * 查看参与人
     */
    private static final int JOIN_MEMBER = 1009;
    /**
     * 选题中选择负责人
     */
    private final int REQUEST_CODE_FZ = 201;
    /**
     * 选题中选择参与人
     */
    private final int REQUEST_CODE_CY = 202;

    private RelativeLayout backButton;

    private RefreshLayout refreshLayout;

    private NestedScrollView nestedScrollView;

    private RecyclerView recyclerView;

    private EditText et_title;

    private EditText et_content;

    private EditText et_comment;

    private RelativeLayout rl_percent;

    private RelativeLayout rl_excutor;

    private RelativeLayout rl_xuanti_title;

    private RelativeLayout rl_time;

    private RelativeLayout rl_members;

    private RelativeLayout rl_fujian;

    private RelativeLayout rl_comment;

    private ImageView iv_more;

    private ImageView iv_excutor_more;

    private ImageView iv_xuanti_more;

    private ImageView iv_time_more;

    private ImageView iv_members_more;

    private ImageView iv_fujian_more;

    private ImageView iv_add_fujian;

    private TextView tv_percent;

    private TextView tv_location;

    private TextView tv_content_number;

    private TextView tv_active;

    private TextView tv_excutor;

    private TextView tv_xuanti;

    private TextView tv_time;

    private TextView tv_members;

    private TextView tv_fujian;

    private TextView tv_send;

    /**
     * Log adapter, created in initLog over the list field. The log callbacks clear and append to
     * that same list object and then call notifyDataSetChanged, so the list should be changed in
     * place rather than replaced.
     */
    private MissionLogItemAdapter adapter;

    /**
     * Log entries shown in the RecyclerView. A refresh replaces its contents and a load-more
     * appends to them, and the item click handler reads entries from it by adapter position.
     */
    private ArrayList<MissionLogInfo> list ;

    /**
     * Mission id taken from the "missionId" intent extra. It is sent with every request. The
     * upload callbacks use an empty value to choose between adding resources on the server and
     * merging them into the local list.
     */
    private String missionId = "";

    /**
     * Base URL read from the "platUrl" preference in initData. It is passed unchanged to every
     * presenter and API call on this screen.
     */
    private String requestUrl = "";


    /**
     * 用户ID
     */
    private String userId = "";

    // 坐标
    private String latitude = "";
    /**
     * Coordinates are kept as text. After a load they are built by appending "" to the response's
     * numbers, and after a map pick they come from the PoiInfo location. saveMission turns them
     * back into doubles with Double.parseDouble, so they must stay numeric text, for example
     * "30.5".
     */
    private String longitude = "";

    /**
     * Address text shown in tv_location and sent back on save. When it is null or empty the label
     * shows a placeholder instead, but the field itself stays as received.
     */
    private String address = "";

    /**
     * Edit mode flag. Only the edit menu item sets it, to true. The executor picker (outside a
     * topic), the member editor, the time picker, the menu's save-versus-edit choice and
     * saveMission's choice of member list all test it together with the executor check.
     */
    private boolean isEdit;

    private GetMissionInfoPresenter getMissionInfoPresenter;

    private GetMissionResourceApi getMissionResourceApi;

    private AddMissionResourceApi addMissionResourceApi;

    private MissionLogCommentApi missionLogCommentApi;

    private MissionLogPresenter missionLogPresenter;

    private MissionDeletePresenter missionDeletePresenter;

    private UpdateMissionPresenter updateMissionPresenter;

    private MissionConfirmPresenter missionConfirmPresenter;

    private MissionCompletePresenter completePresenter;

    /**
     * Sends a member's own completion for a mission that is in progress. Its reply comes back
     * through operateMissionCompleted and operateMissionFailed.
     */
    private OperateMissionApi operateMissionApi;

    //时间选择
    private TimeSelector timeSelector;

    /**
     * Request code shared by both executor pickers outside a topic, OrgListSelectActivity and
     * ContactSelectActivityCopy. onActivityResult reads the chosen id and name under this code.
     */
    public static final int REQUEST_CODE_NORMAL = 101;
    /**
     * Current option menu pop-up. onClick dismisses it before handling any tap, so choosing a menu
     * item also closes the menu.
     */
    private PopupWindow popupWindow;

    /**
     * Attachment list for this mission. It drives the count in tv_fujian and is passed to
     * MissionFujianListActivity, and that screen's result replaces it. Uploads made while
     * missionId is empty are merged into it instead of being sent.
     */
    private ArrayList<MissionResourceResp.ResourceListBean> resourceListBeans = new ArrayList<>();
    //附件信息
    private ArrayList<SaveOrCommitReportReq.ResourcesBean> mResourcesBeans =new ArrayList<>();

    //选题提交
    private ArrayList<DetailReportInfo.DataBean.PreReportColumnBean> mPreReportColumnBeans = new ArrayList<>();


    /**
     * Members as loaded from the server, or as rebuilt by the topic member picker. saveMission
     * checks the executor against this list, and it is sent on save when the user is not editing
     * as executor.
     */
    private List<GetMissionInfoResp.MemberListBean> memberList = new ArrayList<>();//参与人
    /**
     * 编辑任务的时候，需要以UpdateMissionReq 的参与人员字段传给后台
     */
    private List<GetMissionInfoResp.MemberListBean> editMemberList = new ArrayList<>();//参与人

    /**
     * Due time as a string. The time picker stores its value with ":00" added, and a load stores
     * the response time unchanged. saveMission refuses to run while it is empty.
     */
    private String duedate = "";//时间

    /**
     * Id of the chosen executor. The load sets it from the response, and the pickers may change or
     * clear it. tv_active compares the current user with this field rather than with missionInfo.
     */
    private String excutor = "";
    /**
     * Executor display name. It is shown in tv_excutor and copied into the share attachment.
     */
    private String excutorName = "";

    /**
     * Paging cursor for the log. It is updated only when a reply holds at least one entry, and it
     * is sent on load-more. A refresh sends an empty cursor instead, which asks for the first
     * page.
     */
    private String markTime;

    /**
     * Reactivation confirmation dialog. It is created on first use and then reused; its buttons
     * get fresh listeners each time it is shown.
     */
    CustomizeMsgDialog missionCheckedDialog;

    /**
     * 是否来自于选题
     */
    private boolean isFromTopic;

    /**
     * Topic title, copied from the mission's other parameters. It is shown in tv_xuanti and sent
     * as the title when resources are committed to the topic.
     */
    private String mTopicTitle;
    /**
     * Topic id. A non-empty value is one of the conditions onBackPressed needs before it commits
     * collected resources to the topic.
     */
    private String topicId = "";
    /**
     * Topic base URL, stored through TopicMainActivity.save before the topic detail request is
     * made.
     */
    private String topicBaseUrl = "";

    /**
     * 跳转当前页面
     * @param packageContext
     * @param missionId
     */
    public static void gotoActivity(Context packageContext,String missionId)
    {
        // Starts the screen with only the mission id. With no "isFromTopic" extra the flag starts
        // false, but getMissionInfoCompleted still sets it when the mission turns out to be linked
        // to a topic.
        Intent intent = new Intent(packageContext,Mission3DetailActivity.class);
        intent.putExtra("missionId",missionId);
        packageContext.startActivity(intent);
    }

    /**
     * 加载弹窗
     */
    private LoadingDailog dialog;
    /**
     * Work id and name lists. They are replaced from intent extras of the same names when those
     * are present, and otherwise stay empty.
     */
    private ArrayList<String> workLists = new ArrayList<>();
    private ArrayList<String> workNameLists = new ArrayList<>();
    /**
     * Binds views, then attaches listeners, then starts the requests. This order matters: initData
     * fires network calls whose callbacks write to the views, and initListener needs the views
     * already found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
        initData();

    }
    /**
     * Looks up the views of the main layout. The menu items bianji, baocun, jihuo, shanchu and
     * fenxiang are not here; they live in the pop-up layout and are bound in showOptionMenu.
     */
    private void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        backButton = findViewById(R.id.backButton);
        rl_percent = findViewById(R.id.rl_percent);
        rl_excutor = findViewById(R.id.rl_excutor);
        rl_xuanti_title = findViewById(R.id.rl_xuanti_title);
        rl_members = findViewById(R.id.rl_members);
        rl_time = findViewById(R.id.rl_time);
        rl_fujian = findViewById(R.id.rl_fujian);
        rl_comment = findViewById(R.id.rl_comment);

        iv_more = findViewById(R.id.iv_more);
        iv_excutor_more = findViewById(R.id.iv_excutor_more);
        iv_xuanti_more = findViewById(R.id.iv_xuanti_more);
        iv_members_more = findViewById(R.id.iv_members_more);
        iv_time_more = findViewById(R.id.iv_time_more);
        iv_fujian_more = findViewById(R.id.iv_fujian_more);
        iv_add_fujian = findViewById(R.id.iv_add_fujian);

        tv_percent = findViewById(R.id.tv_percent);
        tv_location = findViewById(R.id.tv_location);
        tv_content_number = findViewById(R.id.tv_content_number);
        tv_active = findViewById(R.id.tv_active);
        tv_excutor = findViewById(R.id.tv_excutor);
        tv_xuanti = findViewById(R.id.tv_xuanti);
        tv_members = findViewById(R.id.tv_members);
        tv_time = findViewById(R.id.tv_time);
        tv_fujian = findViewById(R.id.tv_fujian);
        tv_send = findViewById(R.id.tv_send);

        et_title = findViewById(R.id.et_title);
        et_content = findViewById(R.id.et_content);
        et_comment = findViewById(R.id.et_comment);

    }

    /**
     * Sends every click to this activity's onClick, which switches on the view id. Setting a click
     * listener also makes each view clickable; getMissionInfoCompleted later turns some of them
     * off again.
     */
    private void initListener() {
        backButton.setOnClickListener(this);
        rl_percent.setOnClickListener(this);
        rl_excutor.setOnClickListener(this);
        rl_xuanti_title.setOnClickListener(this);
        rl_members.setOnClickListener(this);
        rl_time.setOnClickListener(this);
        rl_fujian.setOnClickListener(this);
        rl_comment.setOnClickListener(this);
        iv_add_fujian.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        tv_active.setOnClickListener(this);
        tv_send.setOnClickListener(this);
    }

    /**
     * Builds the loading dialog, the time picker and the presenters, reads the intent, resolves
     * the user and the base URL, and then starts the detail, attachment and log loads.
     */
    private void initData() {
        // One shared loading dialog for the whole screen. Callers check isShowing before showing
        // or dismissing it because uploads and requests can overlap. The user can cancel it with
        // back or by tapping outside.
        dialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true).create();

        //时间控件 选择控件创建
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker's result has the form "yyyy-MM-dd HH:mm". Characters 5 to 15 are
                // "MM-dd HH:mm", which becomes "MM/dd HH:mm" for display. The picker's range runs
                // from now to ten years ahead.
                tv_time.setText(time.substring(5,16).replace("-","/"));
                tv_time.setTextColor(getResources().getColor(R.color.color_000000));
                // Seconds are added so the stored value has the form "yyyy-MM-dd HH:mm:ss".
                // saveMission sends this value as the mission time.
                duedate = time + ":00";
            }
        }, BizUtils.missionTimeDeverse(System.currentTimeMillis()), BizUtils.missionTimeDeverse(BizUtils.getTimeAfterYears(10)));
        // Each presenter and API object gets this activity as its listener. Their results arrive
        // in the matching completed or failed callback further down.
        getMissionInfoPresenter = new GetMissionInfoPresenter(this);
        getMissionResourceApi = new GetMissionResourceApi(this);
        addMissionResourceApi = new AddMissionResourceApi(this);
        missionLogCommentApi = new MissionLogCommentApi(this);
        missionDeletePresenter = new MissionDeletePresenter(this);
        updateMissionPresenter = new UpdateMissionPresenter(this);
        missionConfirmPresenter = new MissionConfirmPresenter(this);
        completePresenter = new MissionCompletePresenter(this);
        operateMissionApi = new OperateMissionApi(this);//添加任务接取确认

        // getIntent() is checked for null only here. The two list extras below call it again
        // without that check.
        if (getIntent() != null)
        {
            missionId = getIntent().getStringExtra("missionId");
            isFromTopic = getIntent().getBooleanExtra("isFromTopic",false);
        }
        if (getIntent().getStringArrayListExtra("workLists")!=null){
            workLists= getIntent().getStringArrayListExtra("workLists");
        }
        if (getIntent().getStringArrayListExtra("workNameLists")!=null){
            workNameLists= getIntent().getStringArrayListExtra("workNameLists");
        }



        // The user id is the "sub" field of the stored user info and stays empty if either is
        // missing. Executor checks compare this id, so an empty id never matches a real executor.
        if (UserinfoSP.getInstance().getUserinfo()!=null
                &&UserinfoSP.getInstance().getUserinfo().getSub()!=null
                ) userId = UserinfoSP.getInstance().getUserinfo().getSub();

        // An empty string is used when the "platUrl" preference is missing.
        requestUrl = SPUtils.getString(this, "platUrl","");
        //获取任务详情
        GetMissionInfoReq req = new GetMissionInfoReq();
        req.setMissionId(missionId);
        req.setUserId(userId);
        // The first detail load passes "CLOUD" as the user type. Later reloads call getMissionInfo
        // with only the request and the URL.
        getMissionInfoPresenter.getMissionInfo(req,"CLOUD",requestUrl);
        //附件列表
        getMissionResourceApi.getMissionResource(missionId,requestUrl);
        // initLog must run here because it creates list and adapter. The log callbacks and
        // getMissionInfoCompleted's autoRefresh depend on both.
        initLog();
    }

    /**
     * Sets up the log list and its pull gestures. A pull-down refresh asks for the first 20
     * entries with an empty cursor. A load-more asks for 20 more after markTime. The isNext flag
     * passed with each request tells missionLogCompleted whether to replace or append.
     */
    private void initLog() {
        missionLogPresenter = new MissionLogPresenter(this);
        list = new ArrayList<>();
        adapter = new MissionLogItemAdapter(this,list);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // A refresh sends an empty cursor so the server returns the newest page;
                // missionLogCompleted then clears the list before filling it.
                MissionLogReq req = new MissionLogReq();
                req.setMissionId(missionId);
                req.setUserId(userId);
                req.setMarkTime("");
                req.setNum(20);
                missionLogPresenter.missionLog(false,req,requestUrl);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // A load-more sends the cursor saved from the last non-empty reply, so each page
                // continues where the previous one ended.
                MissionLogReq req = new MissionLogReq();
                req.setMissionId(missionId);
                req.setUserId(userId);
                req.setMarkTime(markTime);
                req.setNum(20);
                missionLogPresenter.missionLog(true,req,requestUrl);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Mission3DetailActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Only log entries whose type is 10 open anything. A resourceType of 0 opens the URL as an
        // image through FilePreviewUtil. Any other value opens MissionVideoActivity with the URL
        // and that type.
        adapter.setItemClickListener(new MissionLogItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (list.get(position) != null && list.get(position).getType() == 10)
                {
                    if (list.get(position).getResourceType() == 0){
                        FilePreviewUtil.openImageWithDownLoad(Mission3DetailActivity.this,list.get(position).getResourceUrl());
                    }else {
                        Intent videoIntent = new Intent(Mission3DetailActivity.this,MissionVideoActivity.class);
                        videoIntent.putExtra("url",list.get(position).getResourceUrl());
                        videoIntent.putExtra("type",list.get(position).getResourceType());
                        startActivity(videoIntent);
                    }
                }
            }
        });
        // The RecyclerView starts with its own nested scrolling off, so the outer NestedScrollView
        // handles the first drags; the touch listener below switches it on and off.
        recyclerView.setNestedScrollingEnabled(false);

        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The outer view is at its bottom when the child's height minus the viewport
                // height equals scrollY. For example, a 3000 px child in a 1000 px view is at the
                // bottom when scrollY is 2000. Only then may the inner list scroll on its own.
                if (nestedScrollView.getChildAt(0).getHeight() - nestedScrollView.getHeight() != nestedScrollView.getScrollY()){
                    recyclerView.setNestedScrollingEnabled(false);
                } else {
                    recyclerView.setNestedScrollingEnabled(true);
                }
                // Returning false leaves the touch event unhandled, so the NestedScrollView still
                // scrolls normally.
                return false;
            }
        });
    }

    /**
     * Handles every click on the screen and in the option pop-up. Many branches depend on
     * missionInfo, isEdit and the comparison between userId and the executor id.
     */
    @Override
    public void onClick(View v) {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        switch (v.getId())
        {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.iv_more:
                showOptionMenu();
            break;
            // Choosing a new executor. The topic branch comes first and does not check for the
            // executor or edit mode. However, the load turns this row unclickable until the edit
            // menu item makes it clickable again, and that only happens for the executor.
            case R.id.rl_excutor:
                //选择新的负责人
                //来自选题时，从选题人员中选择
                if (isFromTopic)
                {
                    // persons is filled by the topic detail callback in getMissionInfoCompleted.
                    // Until that reply arrives, or if the topic has no people, this shows a toast
                    // and stops.
                    if (persons == null || persons.size() == 0)
                    {
                        ToastUtils.showToastInCenter(this,"该选题没有参与人与负责人，不能选择人员");
                        return;
                    }
                    // Pre-checks the person whose id matches the current executor and unchecks
                    // everyone else. The list is reused between openings, so old check marks have
                    // to be reset.
                    for (MoldInfo person:persons) {
                        if (TextUtils.equals(excutor,person.getId()))
                        {
                            person.setChecked(true);
                        }else {
                            person.setChecked(false);
                        }
                    }
                    // Opens the picker in single mode; its result comes back under
                    // REQUEST_CODE_FZ.
                    startActivityForResult(new Intent(this, PinyinMoldActivity.class).putExtra("single", true).putParcelableArrayListExtra("mold", persons), REQUEST_CODE_FZ);
                    return;
                }

                // Outside a topic, only the executor in edit mode can hand the mission over. The
                // addressFunction preference chooses the org list or the contact picker. Both pick
                // a single person and return under REQUEST_CODE_NORMAL.
                if (missionInfo != null
                        &&missionInfo.getExecutorId() != null
                        &&userId.equals(missionInfo.getExecutorId())
                        &&isEdit
                        )
                {
                    if (SPUtils.getBoolean(Mission3DetailActivity.this,"addressFunction",true)) {
                        Intent intent = new Intent(Mission3DetailActivity.this, OrgListSelectActivity.class);
                        intent.putExtra("isMulti", false);
                        startActivityForResult(intent, REQUEST_CODE_NORMAL);
                    } else {
                        Intent intent = new Intent(Mission3DetailActivity.this, ContactSelectActivityCopy.class);
                        intent.putExtra("isMulti", false);
                        intent.putExtra("titleStr", "设置负责人");
                        intent.putExtra("isFromDucp", true);
                        startActivityForResult(intent, REQUEST_CODE_NORMAL);
                    }
                }
            break;
            // Executor in edit mode: picks members from the topic's people or edits the member
            // list. Anyone else only sees the read-only member screen, which still reports its
            // list back under JOIN_MEMBER.
            case R.id.rl_members:
                //选择参与人
                if (missionInfo != null
                        &&missionInfo.getExecutorId() != null
                        &&userId.equals(missionInfo.getExecutorId())
                        &&isEdit
                        )
                {

                    if (isFromTopic)
                    {
                        if (persons == null || persons.size() == 0)
                        {
                            ToastUtils.showToastInCenter(this,"该选题没有参与人与负责人，不能选择人员");
                            return;
                        }
                        // Each person is first unchecked and then checked if any current member
                        // has the same id. The inner loop stops at the first match. For example,
                        // with members A and C, persons A, B and C end up checked, unchecked and
                        // checked.
                        for (MoldInfo person:persons) {
                            person.setChecked(false);
                            if (memberList != null && memberList.size() != 0)
                            {
                                for (GetMissionInfoResp.MemberListBean memberListBean:memberList) {
                                    if (TextUtils.equals(memberListBean.getUserId(),person.getId()))
                                    {
                                        person.setChecked(true);
                                        break;
                                    }
                                }
                            }
                        }
                        // Opens the picker in multi-select mode; its result comes back under
                        // REQUEST_CODE_CY.
                        startActivityForResult(new Intent(this, PinyinMoldActivity.class).putExtra("single", false).putParcelableArrayListExtra("mold", persons), REQUEST_CODE_CY);
                        return;
                    }

                    //参与任务，显示责与人、所有参与人，当人员列表改变，就修改编辑的参与人信息
                    Intent intent = new Intent(this,MissionJoinEditActivity.class);
                    // editMemberList goes to the editor, together with the current executor id.
                    // The result under CHARGE_MEMBER replaces the contents of editMemberList.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("memberList",(Serializable) editMemberList);
                    bundle.putString("excutorId",excutor);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, CHARGE_MEMBER);
                }
                else {

                    //非负责人，显示所有参与人与完成状态，不能有编辑状态
                    Intent intent = new Intent(this,MissionJoinMembersActivity.class);
                    // The read-only screen gets memberList and whether the user is the executor.
                    // This branch reads missionInfo directly.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("memberList",(Serializable) memberList);
                    bundle.putBoolean("isCharge",userId.equals(missionInfo.getExecutorId()));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, JOIN_MEMBER);
                }
            break;
            // The time picker opens only for the executor in edit mode. Otherwise the tap does
            // nothing.
            case R.id.rl_time:
                //时间选择
                if (missionInfo != null
                        &&missionInfo.getExecutorId() != null
                        &&userId.equals(missionInfo.getExecutorId())
                        &&isEdit
                        ) timeSelector.show();
                break;
            // The map picker opens with the current coordinates, which may be empty text before a
            // load. The load makes this label unclickable until edit mode is turned on.
            case R.id.tv_location:
                //地址选择
                BDSelectLocationActivity.startActivity(this, latitude, longitude, ADDRESS_CODE);
                break;
            // Attachments need both storage permissions. When one is missing, permission is
            // requested and the grant callback only logs, so the user must tap again to get the
            // menu.
            case R.id.iv_add_fujian:
                //添加附件
                if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0 || ActivityCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                    // 0 in the check above is the granted value of checkSelfPermission. Any other
                    // result leads here.
                    requestRuntimePermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, new PermissionListener() {
                        @Override
                        public void onGranted() {
                            L.d("允许了权限");
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            for (String denied : deniedPermissions) {
                                L.d("没有允许了权限");
                            }
                        }
                    });
                } else {
                    // The album and local file options are always listed. The resource library
                    // options and the file library option are added only for matching module
                    // types, and the labels must equal the strings tested in the menu callback.
                    ArrayList<String> lisst = new ArrayList<>();
                    lisst.add("相册");
                    lisst.add("本地文件");
                    String resourceLibraryUrl = "";
                    String resourceLibraryWTUrl="";
                    if (BizInfos.getModuleInfos() != null &&BizInfos.getModuleInfos().size()!=0){
                        for (BizInfos.ModuleInfo moduleInfo:BizInfos.getModuleInfos()) {
                            if ("ResourceLibrary".equals(moduleInfo.getType())){
                                resourceLibraryUrl = moduleInfo.getUrl();
                                lisst.add("资源库");
                            }else if ("ResourceLibrary_WT".equals(moduleInfo.getType())){
                                resourceLibraryWTUrl=moduleInfo.getUrl();
                                lisst.add("梧桐资源库");
                            }else if ("CloudFileBase".equals(moduleInfo.getType())){
                                lisst.add("文件库");
                            }
                        }
                    }
                    // Final copies so the anonymous menu callback can capture the URLs found in
                    // the loop.
                    String finalResourceLibraryUrl = resourceLibraryUrl;
                    String finalResourceLibraryWTUrl = resourceLibraryWTUrl;
                    BottomMenu.show(this, lisst, new OnBottomMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            // Album: up to 9 items of any media type, compressed when over 100,
                            // with results under request code 4098, which onActivityResult handles
                            // together with SELECT_FILE.
                            if ("相册".equals(text)) {
                                //添加附件到任务
                                PictureSelector.create(Mission3DetailActivity.this)
                                        .openGallery(PictureMimeType.ofAll())
                                        .maxSelectNum(9)// 最大图片选择数量 int
                                        .compress(true)//开启压缩
                                        .minimumCompressSize(100)
                                        .synOrAsy(true)// 同步true或异步false 压缩
                                        .forResult(4098);
                            } else if ("本地文件".equals(text)) {
                                // Local files: the picker's selection is read afterwards from
                                // PickerManager.getInstance().files, not from the result intent.
                                Intent intent = new Intent(Mission3DetailActivity.this, FilePickerActivity.class);
                                startActivityForResult(intent, SELECT_FILE);
                            }else if ("文件库".equals(text)) {
                                // File library: up to 9 files of the given type set, returned
                                // under FAST_CODE with the "file_result_low" extra.
                                FastSelectEntry.entry(Mission3DetailActivity.this, WeixinDataUtil.getUrl(), FastSelectEntry.FileType.VIDEO_IMAGE_AUDIO,9,FAST_CODE );

                            }else if ("资源库".equals(text)){
                                // Both resource library entries open the same screen and differ
                                // only in the search base URL. Both return under SOURCE_CODE with
                                // the stored "psw" preference passed along.
                                Intent intent = new Intent(Mission3DetailActivity.this, SelectSourceDataActivity.class);
                                intent.putExtra("isNative", true);
                                intent.putExtra("searchBaseUrl", finalResourceLibraryUrl);
                                intent.putExtra("userId", BizInfos.getUserId());
                                intent.putExtra("psw", PreferenceUtils.getPrefString(Mission3DetailActivity.this,"psw",""));
                                startActivityForResult(intent, SOURCE_CODE);
                            }else if ("梧桐资源库".equals(text)){
                                Intent intent = new Intent(Mission3DetailActivity.this, SelectSourceDataActivity.class);
                                intent.putExtra("isNative", true);
                                intent.putExtra("searchBaseUrl", finalResourceLibraryWTUrl);
                                intent.putExtra("userId", BizInfos.getUserId());
                                intent.putExtra("psw", PreferenceUtils.getPrefString(Mission3DetailActivity.this,"psw",""));
                                startActivityForResult(intent, SOURCE_CODE);
                            }



                        }
                    });
                    }
                    break;
                // Opens the attachment list with the current resources and the collected topic
                // resource beans. That screen's result under GOTO_FUJIAN replaces both.
                case R.id.rl_fujian:
                    //进入附件列表
                    Intent intent = new Intent(this, MissionFujianListActivity.class);
                    intent.putExtra("missionId",missionId);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("resourceList",resourceListBeans);
                    intent.putExtra("ResourcesBeans",mResourcesBeans);
                    intent.putExtras(bundle);
                    startActivityForResult(intent,GOTO_FUJIAN);
                    break;
                // Only non-empty text is sent; the text is not trimmed, so a comment of only
                // spaces is sent. The dialog shown here is dismissed by missionLogCommentCompleted
                // or missionLogCommentFailed.
                case R.id.tv_send:
                    //发送留言评论
                    if (!et_comment.getText().toString().isEmpty())
                    {
                        MissionLogComment missionLogComment = new MissionLogComment();
                        missionLogComment.setUserid(userId);
                        missionLogComment.setUsername(UserinfoSP.getInstance().getUserinfo().getName() );
                        missionLogComment.setMissionid(missionId);
                        missionLogComment.setContent(et_comment.getText().toString());
                        missionLogCommentApi.comment(missionLogComment,requestUrl);
                        if(!dialog.isShowing())  dialog.show();
                    }
                    break;

                // The action button works on the excutor field. For the executor, status 3 sends a
                // confirmation and any other status sends completion. For others, only status 0
                // sends their own completion, and other statuses do nothing.
                case R.id.tv_active:
                    //完成 确认 任务
                    if(excutor.equals(userId))
                    {
                        if (missionInfo != null &&missionInfo.getStatus() == 3)
                        {
                            //确认任务
                            dialog.show();
                            // Confirmation with isConfirm 1; the reply goes to
                            // missionConfirmComplete, which reloads the mission.
                            MissionConfirmReq req = new MissionConfirmReq();
                            req.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                            req.setMissionId(missionId);
                            req.setIsConfirm(1);
                            missionConfirmPresenter.missionConfirm(req,requestUrl);
                        } else {
                            //负责人完成任务
                            dialog.show();
                            // Completion with isComplete 1. The same request type with 0 is used
                            // for reactivation, and missionCompleted picks its toast from that
                            // value.
                            MissionCompleteReq completeReq = new MissionCompleteReq();
                            completeReq.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                            completeReq.setIsComplete(1);
                            completeReq.setMissionId(missionId);
                            completePresenter.missionComplete(completeReq,requestUrl);
                        }
                    } else {

                        if (missionInfo != null && missionInfo.getStatus() == 0)
                        {
                            //参与人完成自己的任务
                            dialog.show();
                            // The member list in the request holds only the current user with
                            // missionStatus 1, and the user type is "CLOUD". The tenant id comes
                            // from the "tenantid" preference.
                            OperateMissionReq operateMissionReq = new OperateMissionReq();
                            operateMissionReq.setTenantId(SPUtils.getString(this, "tenantid",""));
                            operateMissionReq.setMissionId(missionId);
                            operateMissionReq.setUserType("CLOUD");
                            List<OperateMissionReq.MemberListBean> memberListBeans =new ArrayList<>();
                            OperateMissionReq.MemberListBean memberListBean=new OperateMissionReq.MemberListBean();
                            memberListBean.setMissionStatus(1);
                            memberListBean.setUserId(userId);
                            memberListBeans.add(memberListBean);
                            operateMissionReq.setMemberList(memberListBeans);
                            operateMissionApi.operateMission(operateMissionReq,requestUrl);
                        }
                    }
                    break;
                // Reactivation asks first. Only the OK button sends isComplete 0, and it sends it
                // without showing the loading dialog.
                case R.id.jihuo:
                    //重新激活确认弹窗
                    if (missionCheckedDialog == null)
                    {
                        missionCheckedDialog = new CustomizeMsgDialog(this,R.style.MyDialog);
                    }
                    missionCheckedDialog.tv_title.setText("提示");
                    missionCheckedDialog.tv_msg.setText("是否重新激活该任务");
                    missionCheckedDialog.cancelButton.setText(R.string.cancel);
                    missionCheckedDialog.okButton.setText(R.string.ok);
                    missionCheckedDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            missionCheckedDialog.dismiss();
                        }
                    });
                    missionCheckedDialog.okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            missionCheckedDialog.dismiss();
                            MissionCompleteReq completeReq = new MissionCompleteReq();
                            completeReq.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                            completeReq.setIsComplete(0);
                            completeReq.setMissionId(missionId);
                            completePresenter.missionComplete(completeReq,requestUrl);
                        }
                    });
                    missionCheckedDialog.show();

                    break;
                case R.id.shanchu:
                    //删除任务
                    MissionDeleteReq req = new MissionDeleteReq();
                    // The delete request carries "2" as its second argument.
                    // missionDeleteCompleted closes the screen on code 0 and shows a toast on -2
                    // or on anything else.
                    req.setUserId(userId);
                    req.setMissionId(missionId);
                    missionDeletePresenter.deleteMission(req,"2",requestUrl);
                    break;
                // Edit mode is turned on for whoever taps the item, but the fields unlock only for
                // the executor. The menu hides this item from everyone else.
                case R.id.bianji:
                    isEdit = true;
                    if (userId.equals(missionInfo.getExecutorId()))
                    {
                        // Focusable and focusable-in-touch-mode must both be set again; the load
                        // turned focus off on both text fields.
                        et_title.setFocusable(true);
                        et_title.setFocusableInTouchMode(true);

                        et_content.setFocusable(true);
                        et_content.setFocusableInTouchMode(true);

                        tv_location.setClickable(true);

                        rl_excutor.setClickable(true);
                        iv_excutor_more.setVisibility(View.VISIBLE);

                        rl_time.setClickable(true);
                        iv_time_more.setVisibility(View.VISIBLE);
                    }
                    break;
                // The save item is shown only in edit mode for an in-progress mission. saveMission
                // checks the input itself and returns early on the first problem.
                case R.id.baocun:
                    //保存任务
                    saveMission();
                    break;
                case R.id.fenxiang:
                    // The share attachment is built from the current text of the fields, so
                    // unsaved edits are shared as well. 40 is the custom message type set here.
                    DefaultCustomAttachment attachment=new DefaultCustomAttachment();
                    attachment.setCustomType(40);
                    attachment.setWorkId(missionId);
                    attachment.setTitle(et_title.getText().toString().trim());
                    attachment.setContent(et_content.getText().toString().trim());
                    attachment.setName(excutorName);
                    attachment.setTime(duedate);
                    Intent shareIntent=new Intent(this, ShareBaseActivity.class);
                    shareIntent.putExtra("attachment",attachment);
                    startActivity(shareIntent);
                    break;
        }
    }

    @Override
    public void addMissionResourceCompleted(MissionLogCommentResp missionLogCommentResp) {

    }

    @Override
    public void addMissionResourceFailed() {

    }

    /**
     * Last successful detail reply; it stays null until then. Click branches, the menu and
     * saveMission read status, executor id and members from it.
     */
    private GetMissionInfoResp missionInfo = null;
    /**
     * Applies a detail reply to the screen. It stores the reply, refreshes the log, fills the
     * fields and locks them, handles the link to a topic, computes the completion percentage and
     * sets the action button from the status and from whether the user is the executor.
     */
    @Override
    public void getMissionInfoCompleted(GetMissionInfoResp resp) {
        // A null reply or a non-zero code leaves the screen as it was, with no message.
        if (resp == null || resp.getCode() != 0) return;
        // Each successful load also reloads the log, so actions that reload the mission also
        // update the log.
        refreshLayout.autoRefresh();
        missionInfo = resp;
        // editMemberList falls back to a new empty list when the reply has no members. memberList
        // keeps its previous value in that case.
        editMemberList = missionInfo.getMemberList() != null ? missionInfo.getMemberList() : new ArrayList<GetMissionInfoResp.MemberListBean>();

        if (missionInfo != null && missionInfo.getMemberList() != null) memberList = missionInfo.getMemberList();
        showJoinName(memberList);

        nestedScrollView.setVisibility(View.VISIBLE);
        //展示数据
        et_title.setText(resp.getMissionName());
        et_content.setText(resp.getContent());
        excutorName = resp.getExecutor();
        tv_excutor.setText(excutorName);

        // The fields go back to read-only on every load. This also undoes edit mode on screen
        // after a confirm, complete or reactivate reload, although isEdit itself stays set.
        et_title.setFocusable(false);
        et_content.setFocusable(false);
        tv_location.setClickable(false);
        rl_excutor.setClickable(false);
        rl_members.setClickable(true);
        rl_time.setClickable(false);
        // Numbers are turned into text here; saveMission parses them back.
        latitude = resp.getLatitude() + "";
        longitude = resp.getLongitude() + "";
        address = resp.getAddress();
        if (address != null && !address.isEmpty()) {
            tv_location.setText(address);
        } else {
            tv_location.setText("暂无位置信息");
        }

        // A time of at least 16 characters shows as "MM/dd HH:mm", taken from characters 5 to 15.
        // A shorter non-null time shows in full with dashes replaced, and a null time leaves the
        // label unchanged.
        if (resp.getTime() != null && resp.getTime().length() >= 16)
        {
            tv_time.setText(resp.getTime().substring(5,16).replace("-","/"));
        }else {
            if (resp.getTime() != null) tv_time.setText(resp.getTime().replace("-","/"));
        }
        // Executor and due time are reset from the server on every load, which drops any unsaved
        // picker choices.
        duedate = resp.getTime();
        excutor = resp.getExecutorId();

        // otherType 1 marks a mission linked to a topic. This sets isFromTopic even when the
        // intent did not. The topic's people are loaded into persons in the background and are
        // replaced on every load.
        if(resp.getOtherType()==1){
            //有选题
            isFromTopic = true;
            rl_xuanti_title.setVisibility(View.VISIBLE);
            // Topic fields are read only when the other parameters are present; otherwise the row
            // shows but topicId stays as it was.
            if(resp.getOtherParam() != null) {
                mTopicTitle = resp.getOtherParam().getTopicTitle();
                tv_xuanti.setText(mTopicTitle + "");
                topicId = resp.getOtherParam().getTopicId();
                topicBaseUrl = resp.getOtherParam().getTopicUrl();
                TopicMainActivity.save(this, topicBaseUrl);
                //请求选题
                new DetailReportApi(new DetailReportListener() {
                    // Fills persons with the topic's principal first and then each participant,
                    // and keeps the report columns for the topic commit in onBackPressed. The
                    // callback is asynchronous, so the pickers may find persons empty until it
                    // arrives. A failure is ignored.
                    @Override
                    public void detailSuccess(DetailReportInfo info) {
                        if (info != null && info.getData() != null)
                        {
                            mPreReportColumnBeans = info.getData().getPreReportColumn();
                            // persons is cleared before refilling so repeated loads do not
                            // duplicate people.
                            persons.clear();
                            if (info.getData().getPrincipals() != null) {
                                MoldInfo moldInfo = new MoldInfo();
                                moldInfo.setId(info.getData().getPrincipals().getTuUserId());
                                moldInfo.setName(info.getData().getPrincipals().getTuUserName());
                                persons.add(moldInfo);
                            }
                            if (info.getData().getParticipant() != null && info.getData().getParticipant().size() != 0) {
                                for (DetailReportInfo.DataBean.ParticipantBean participantBean : info.getData().getParticipant()) {
                                    MoldInfo moldInfo = new MoldInfo();
                                    moldInfo.setId(participantBean.getTuUserId());
                                    moldInfo.setName(participantBean.getTuUserName());
                                    persons.add(moldInfo);
                                }
                            }
                        }

                    }

                    @Override
                    public void detailFail(String message) {

                    }
                }).getDetail(topicId);
            }
        }else {
            rl_xuanti_title.setVisibility(View.GONE);
        }


        // The percentage is reset first so a mission with no members shows 0%.
        tv_percent.setText("任务完成度：0%");
        if (resp.getMemberList() != null && resp.getMemberList().size() > 0)
        {
            //有参与人
            int percent = 0;
            int count = 0;
            for (GetMissionInfoResp.MemberListBean memberListBean:resp.getMemberList())
            {
                if (memberListBean.getMissionStatus() == 1)
                {
                    count++;
                }
            }

            // Integer percentage of members whose missionStatus is 1. For example, 3 of 4 gives
            // 300 / 4 = 75, and 1 of 3 gives 33. The size is checked above, so it is never zero
            // here.
            percent = count*100/resp.getMemberList().size();
            tv_percent.setText("任务完成度："+percent+"%");
        }
        iv_fujian_more.setVisibility(View.VISIBLE);
        iv_members_more.setVisibility(View.VISIBLE);
        rl_comment.setVisibility(View.VISIBLE);

        //非负责人不能编辑此任务
        iv_excutor_more.setVisibility(View.GONE);
        // Edit arrows are hidden for everyone on load; the edit menu item shows the executor and
        // time arrows again for the executor.
        iv_time_more.setVisibility(View.GONE);
        iv_xuanti_more.setVisibility(View.GONE);
        // With no executor id in the reply, the action button and the percentage row keep their
        // previous state.
        if(resp.getExecutorId() != null)
        {//仅负责人有编辑权限

            if(resp.getExecutorId().equals(userId))
            {
                // setFlags replaces the whole flag set. Setting the plain flag here clears a
                // strike-through left by an earlier load of a completed mission, and status 1
                // below sets strike-through again.
                et_title.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);
                et_content.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);
                // For the executor, status 3 shows the confirm button and hides the percentage,
                // status 0 shows the finish button and the percentage, and status 1 hides both.
                // Other values leave them unchanged.
                if (resp.getStatus() == 3)
                {
                    //待确认状态
                    tv_active.setVisibility(View.VISIBLE);
                    tv_active.setText(getResources().getText(R.string.mission_click_confirm));
                    tv_active.setBackgroundResource(R.drawable.bg_todo_mission);
                    rl_percent.setVisibility(View.GONE);//隐藏
                }
                else if (resp.getStatus() == 0)
                {
                    rl_percent.setVisibility(View.VISIBLE);
                    //进行中
                    tv_active.setVisibility(View.VISIBLE);
                    tv_active.setText(getResources().getText(R.string.mission_click_finish));
                    tv_active.setBackgroundResource(R.drawable.bg_finish_mission);
                }
                else if (resp.getStatus() == 1)
                {
                    rl_percent.setVisibility(View.GONE);//隐藏
                    //已完成
                    tv_active.setVisibility(View.GONE);
                    et_title.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    et_content.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }else {
                // Non-executors always see the percentage. With status 0, the button shows only
                // while their own member entry still has missionStatus 0.
                rl_percent.setVisibility(View.VISIBLE);

                if (resp.getStatus() == 0)
                {
                    boolean hasPer = false;
                    if (missionInfo.getMemberList() != null) for (GetMissionInfoResp.MemberListBean memberListBean:missionInfo.getMemberList()) {
                        if (memberListBean.getUserId().equals(userId) && memberListBean.getMissionStatus() == 0)
                        {
                            hasPer = true;
                            break;
                        }
                    }
                    if (hasPer)
                    {
                        //进行中
                        tv_active.setVisibility(View.VISIBLE);
                        tv_active.setText(getResources().getText(R.string.mission_click_done));
                        tv_active.setBackgroundResource(R.drawable.bg_finish_mission);
                    }else {
                        tv_active.setVisibility(View.GONE);
                    }
                } else if (resp.getStatus() == 1)
                {
                    tv_active.setVisibility(View.GONE);
                }


            }
        }
    }

    /**
     * Shows the member summary. One member shows that name. More show the first name followed by
     * "等", the count and "人", for example three members give the first name, then "等3人". An empty
     * or null list leaves the label unchanged.
     */
    private void showJoinName(List<GetMissionInfoResp.MemberListBean> memberList) {
        if (memberList != null && memberList.size() > 0)
        {
            if (memberList.size() == 1)
            {
                tv_members.setText(memberList.get(0).getUsername());
            }else {
                tv_members.setText(memberList.get(0).getUsername()+ "等" + memberList.size()+"人");
            }
        }
    }

    /**
     * Only a toast is shown; missionInfo and the fields keep their previous values.
     */
    @Override
    public void getMissionInfoFailed() {
        ToastUtils.showToast(this,"获取任务详情失败");

    }

    /**
     * Only a non-empty reply replaces the attachment list and its count. An empty reply leaves the
     * previous list and count on screen.
     */
    @Override
    public void getMissionResourceCompleted(MissionResourceResp resp) {
        if (resp != null && resp.getResourceList() != null && resp.getResourceList().size() > 0)
        {
            resourceListBeans.clear();
            resourceListBeans.addAll(resp.getResourceList());
            tv_fujian.setText(resp.getResourceList().size()+"");
        }
    }

    @Override
    public void getMissionResourceFailed() {

    }

    /**
     * Handles a log page. The matching spinner is stopped before anything else, even for an error
     * reply. A refresh replaces the list and scrolls to the top. A load-more appends and scrolls
     * to the end.
     */
    @Override
    public void missionLogCompleted(boolean isNext, MissionLogResp resp) {
        //完成获取任务日志
        if (!isNext)
        {
            refreshLayout.finishRefresh();
        }else {
            refreshLayout.finishLoadMore();
        }
        // An error reply stops here after the spinner is closed, leaving the list and the cursor
        // as they were.
        if (resp == null || resp.getCode() != 0) return;
        // The cursor is kept only from a page with entries, so an empty page does not reset
        // paging.
        if (resp.getLogList() != null && resp.getLogList().size()>0) markTime = resp.getMarkTime();

        ArrayList<MissionLogInfo> newList = resp.getLogList();
        if (!isNext)
        {
            //全部刷新
            if (newList != null) {
                list.clear();
                for (MissionLogInfo logInfo:
                        newList) {
                    list.add(logInfo);
                }

                // Load-more is allowed only when the first page came back full; 20 is the page
                // size each request asks for. For example, 20 entries enable it and 7 disable it.
                // Appended pages do not change this setting.
                if (list.size() >= 20)
                {
                    refreshLayout.setEnableLoadMore(true);
                }else {
                    refreshLayout.setEnableLoadMore(false);
                }
                adapter.notifyDataSetChanged();
            }
            // Scrolls the outer view to the top. This also runs when the refresh reply has no
            // list.
            nestedScrollView.smoothScrollTo(0,0);
        }else {
            //部分刷新，请求更多的数据
            if (newList!= null) {
                for (MissionLogInfo logInfo:
                        newList) {
                    list.add(logInfo);
                }
                adapter.notifyDataSetChanged();
                // Both the inner list and the outer scroll view are moved to the end so the new
                // entries are visible.
                recyclerView.scrollToPosition(list.size() - 1);
                nestedScrollView.fullScroll(View.FOCUS_DOWN);
            }
        }
    }

    /**
     * Stops whichever spinner matches the request so the refresh layout does not stay busy.
     */
    @Override
    public void missionLogFailed(boolean isNext) {
        //获取任务日志失败
        if (!isNext)
        {
            refreshLayout.finishRefresh();
        }else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * On success the log is refreshed so the new comment appears and the input is cleared. Any
     * other reply keeps the text for a retry. The dialog is closed in both cases.
     */
    @Override
    public void missionLogCommentCompleted(MissionLogCommentResp resp) {

        if (resp != null && resp.getCode() == 0)
        {
            refreshLayout.autoRefresh();
            et_comment.setText("");
        }
        else {
            Toast.makeText(this,"评论失败",Toast.LENGTH_SHORT).show();
        }
        if (dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void missionLogCommentFailed() {
        if (dialog.isShowing()) dialog.dismiss();
        Toast.makeText(this,"评论失败",Toast.LENGTH_SHORT).show();
    }

    /**
     * Code 0 closes the screen and posts a list refresh, -2 shows the executor-only message, and a
     * null reply or any other code shows the generic failure toast.
     */
    @Override
    public void missionDeleteCompleted(BaseModel baseModel) {
        if (baseModel!=null) {
            if (baseModel.getCode() == 0) {
                finish();
                EventBus.getDefault().post(new RefreshMissionListEvcent());
            }else if (baseModel.getCode() == -2){
                Toast.makeText(this,  "只有负责人才能删除任务", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(this,  "删除任务失败", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this,  "删除任务失败", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void missionDeleteFailed() {
        Toast.makeText(this,  "删除任务失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds and shows the option menu under iv_more. Nothing happens before the first load. Which
     * items show depends on whether the user is the executor and on the mission status.
     */
    private void showOptionMenu() {
        if (missionInfo == null) return;

        // The pop-up layout is inflated each time, so its items are bound again and routed to this
        // activity's onClick on every opening.
        View  view = View.inflate(this, R.layout.popumenu_mission,null);
        TextView bianji = view.findViewById(R.id.bianji);
        TextView baocun = view.findViewById(R.id.baocun);
        TextView jihuo = view.findViewById(R.id.jihuo);
        TextView shanchu = view.findViewById(R.id.shanchu);
        TextView fenxiang = view.findViewById(R.id.fenxiang);

        bianji.setOnClickListener(this);
        shanchu.setOnClickListener(this);
        baocun.setOnClickListener(this);
        fenxiang.setOnClickListener(this);
        jihuo.setOnClickListener(this);

        // With no executor id, every item keeps the visibility set in the layout.
        if(missionInfo.getExecutorId() != null)//只有负责人才有编辑删除权限
        {
            if(missionInfo.getExecutorId().equals(userId))
            {
                // Executor: status 3 offers only delete. Status 0 offers edit, or save once in
                // edit mode, plus delete and share. Status 1 offers reactivate, delete and share.
                if (missionInfo.getStatus() == 3)
                {
                    //待确认状态
                    bianji.setVisibility(View.GONE);
                    baocun.setVisibility(View.GONE);
                    jihuo.setVisibility(View.GONE);
                    shanchu.setVisibility(View.VISIBLE);
                    fenxiang.setVisibility(View.GONE);
                }
                else if (missionInfo.getStatus() == 0)
                {
                    //进行中
                    bianji.setVisibility(View.VISIBLE);
                    baocun.setVisibility(View.GONE);
                    jihuo.setVisibility(View.GONE);
                    shanchu.setVisibility(View.VISIBLE);
                    fenxiang.setVisibility(View.VISIBLE);
                    if(isEdit)
                    {
                        //编辑状态，有保存功能
                        bianji.setVisibility(View.GONE);
                        baocun.setVisibility(View.VISIBLE);
                    }
                }
                else if (missionInfo.getStatus() == 1)
                {
                    //已完成
                    bianji.setVisibility(View.GONE);
                    baocun.setVisibility(View.GONE);
                    jihuo.setVisibility(View.VISIBLE);
                    shanchu.setVisibility(View.VISIBLE);

                    fenxiang.setVisibility(View.VISIBLE);
                }
            }else {
                // Non-executors can only share.
                bianji.setVisibility(View.GONE);
                baocun.setVisibility(View.GONE);
                jihuo.setVisibility(View.GONE);
                shanchu.setVisibility(View.GONE);

                fenxiang.setVisibility(View.VISIBLE);
            }
        }


        // Kept in the field so the next onClick can dismiss it.
        popupWindow = PopupWindowUtil.showPopuDown(this,view, iv_more);
    }

    /**
     * Reply to saveMission. The dialog is closed first, and the code is read without a null check.
     */
    @Override
    public void updateMissionCompleted(UpdateMissionResp updateMissionCompleted) {

        dialog.dismiss();
        if (updateMissionCompleted.getCode() == 0){
            ToastUtils.showToast(this,"保存任务" +
                    "成功");
            // The screen closes and the list refresh is posted only when the save succeeded.
            finish();
            EventBus.getDefault().post(new RefreshMissionListEvcent());

        }else {
            ToastUtils.showToast(this,"保存任务" +
                    "失败");
        }

    }

    @Override
    public void updateMissionFailed() {
        dialog.dismiss();
        ToastUtils.showToast(this,"保存任务" +
                "失败");
    }

    /**
     * Checks the edit form and sends the update. Title, description, executor, the
     * executor-not-a-member rule and the due time are checked in that order, each showing a toast
     * and stopping at the first failure.
     */
    private void saveMission() {
        if (et_title.getText().toString().trim().isEmpty())
        {
            ToastUtils.showToast(this,"任务标题不能为空");
            return;
        }
        if (et_content.getText().toString().trim().isEmpty())
        {
            ToastUtils.showToast(this,"任务描述不能为空");
            return;
        }
        if (ValueUtil.isEmpty(excutor))
        {
            ToastUtils.showToast(this,"请选择负责人");
            return;
        }
        //负责人不能同时是参与人
        boolean excutorInMembers =false;
        // The executor is checked only against memberList, not editMemberList. For example,
        // executor U2 with members U1 and U2 is refused.
        for (GetMissionInfoResp.MemberListBean memberListBean:memberList)
        {
            if (memberListBean.getUserId().equals(excutor))
            {
                excutorInMembers = true;
                break;
            }
        }
        if (excutorInMembers)
        {
            ToastUtils.showToast(this,"负责人不能成为参与人，请重新选择负责人");
            return;
        }
        if (ValueUtil.isEmpty(duedate))
        {
            ToastUtils.showToast(this,"请选择截止时间");
            return;
        }
        // Tenant and project ids are sent as empty strings.
        UpdateMissionReq req = new UpdateMissionReq();
        req.setTenantId("");
        req.setProjectId("");
        req.setMissionId(missionId);
        req.setMissionName(et_title.getText().toString().trim());
        req.setContent(et_content.getText().toString().trim());
        req.setTime(duedate);
        // Parsing expects the numeric text written by a load or the map picker.
        req.setLatitude(Double.parseDouble(latitude));
        req.setLongitude(Double.parseDouble(longitude));
        req.setAddress(address);
        req.setExecutorId(excutor);
        // The executor in edit mode sends editMemberList, which MissionJoinEditActivity may have
        // changed. Otherwise memberList is sent, which the topic pickers may have rebuilt.
        if (missionInfo.getExecutorId() != null
                &&userId.equals(missionInfo.getExecutorId())
                &&isEdit
                )
        {
            req.setMemberList(editMemberList);
        }else {
            req.setMemberList(memberList);
        }
        // After a topic pick, needClear sends the account id with "INSIDE". Otherwise the "sub" id
        // is sent with "CLOUD". Both pass the user's org code.
        if(needClear){
            req.setUserId(UserinfoSP.getInstance().getUserinfo().getAccountId());
            updateMissionPresenter.updateMission(req,requestUrl,"INSIDE",UserinfoSP.getInstance().getUserinfo().getOrg_code());
        }else{
            req.setUserId( UserinfoSP.getInstance().getUserinfo().getSub());
            updateMissionPresenter.updateMission(req,requestUrl,"CLOUD",UserinfoSP.getInstance().getUserinfo().getOrg_code());
        }
        // The dialog opens after the request is started and closes in the update callbacks.
        dialog.show();
    }

    /**
     * Sends each picker's result to its branch by request code. Several branches do not check
     * resultCode; they rely on their own checks on the data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_NORMAL is the request code used by both executor pickers. The name list is
        // read at the same index as the id list.
        if (requestCode == REQUEST_CODE_NORMAL){//负责人
            if(data==null) return;
            if (data.getStringArrayListExtra("chooseList")!=null) {
                ArrayList<String>  chooseList = data.getStringArrayListExtra("chooseList");
                ArrayList<String>  chooseNameList = data.getStringArrayListExtra("chooseNameList");
                if (chooseList != null && chooseList.size() > 0)
                {
                    excutor = chooseList.get(0);
                    excutorName = chooseNameList.get(0);
                    tv_excutor.setText(excutorName);
                }
            }
        }else if (requestCode == GOTO_FUJIAN){
            // A cancelled list screen returns no data and leaves everything unchanged. An empty
            // returned list clears the count text.
            if(data==null) return;
            if (data.getSerializableExtra("resourceList")!=null) {
                resourceListBeans.clear();
                resourceListBeans.addAll((List<? extends MissionResourceResp.ResourceListBean>) data.getSerializableExtra("resourceList"));
                if (resourceListBeans.size()==0) {
                     tv_fujian.setText("");
                }else {
                    tv_fujian.setText(resourceListBeans.size()+"");
                }
                // The log is reloaded because adding or removing attachments changes it.
                refreshLayout.autoRefresh();
            }

            // The topic resource beans from the attachment screen replace the local list, so
            // removals made there carry over to the commit in onBackPressed.
            if (data.getParcelableArrayListExtra("ResourcesBeans")!=null){
                mResourcesBeans=data.getParcelableArrayListExtra("ResourcesBeans");
            }

        }else if (requestCode  == ADDRESS_CODE){
            // The picker returns a PoiInfo. Its name becomes the address and its location gives
            // the coordinate text; the label changes only when the name is non-null.
            if (data == null) return;
            PoiInfo info = data.getParcelableExtra("poi");
            address = info.name;
            latitude = info.location.latitude+"";
            longitude = info.location.longitude+"";
            if (address != null)
                tv_location.setText(address);
        } else if (requestCode == SELECT_PIC) {
            //添加图片
            ArrayList<String>  chooseList = new ArrayList<>();
            // Collects media paths, using the Android Q path on API 29 and above. Each file is
            // then uploaded one by one through UploadManager.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() != 0) {
                for (LocalMedia localMedia : selectList) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        chooseList.add(localMedia.getAndroidQToPath());
                    } else {
                        chooseList.add(localMedia.getPath());
                    }
                }
            }
            if (chooseList != null && chooseList.size()>0){

                for (int i=0;i<chooseList.size();i++){
                    try {
                        if(!dialog.isShowing())  dialog.show();
                        String filePath = chooseList.get(i);
                        // The file name is the last path segment; for example, ".../dir/b.jpg"
                        // gives "b.jpg". The callback below uses it as the resource name.
                        String[] allPath = filePath.split("/");
                        String fileUrl = allPath[allPath.length-1];
                        // The object key is "/" followed by the same file name, so two files with
                        // the same name get the same key.
                        UploadManager.newInstance(this).imageUpload("/"+chooseList.get(i).split("/")[chooseList.get(i).split("/").length-1], chooseList.get(i), new CosXmlResultListener() {
                            @Override
                            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                                String fileAccessUrl = cosXmlResult.accessUrl;
                                Log.i("vicent",fileAccessUrl);
                                if (!fileAccessUrl.startsWith("http://"))
                                    fileAccessUrl = "http://" + fileAccessUrl;

                                AddMissionResourceReq req = new AddMissionResourceReq();
                                List<MissionResourceResp.ResourceListBean> resourceListBeans = new ArrayList<>();
                                MissionResourceResp.ResourceListBean resourceListBean = new MissionResourceResp.ResourceListBean();
                                resourceListBean.setMissionId(missionId);
                                resourceListBean.setUserId(userId);
                                resourceListBean.setUserName(UserinfoSP.getInstance().getUserinfo().getName());
                                resourceListBean.setResourceName(fileUrl);
                                //资源类型，0 图片，1 视频，2 音频，3 文件
                                int type = TypeUtils.getFileType(filePath);
                                // Maps TypeUtils' file type to the resource type: 2 becomes 0, 3
                                // becomes 1, 1 becomes 2, and anything else stays 3. For example,
                                // a file type of 3 is sent as resource type 1.
                                int resultType2 = 3;
                                if (type == 2) {
                                    resultType2 = 0;
                                } else if (type == 3) {
                                    resultType2 = 1;
                                } else if (type == 1) {
                                    resultType2 = 2;
                                }
                                resourceListBean.setResourceType(resultType2);
                                resourceListBean.setResourceUrl(fileAccessUrl);
                                resourceListBeans.add(resourceListBean);
                                req.setResourceList(resourceListBeans);
                                addMissionResourceApi.addMissionResource(req,requestUrl);
                            }

                            @Override
                            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                                //图片上传失败
                                ToastUtils.showToast(Mission3DetailActivity.this,"上传失败");

                                // A failed upload shows a toast and closes the dialog.
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (dialog.isShowing()) dialog.dismiss();
                    }
                }
            }

        }else if (requestCode == 4098 || requestCode == SELECT_FILE) {
            Log.i("UPLOAD","选择了照片");


            // Gathers paths from the album (4098) or from the local file picker (SELECT_FILE). For
            // album items, the compressed path is used when compression ran and produced one;
            // otherwise the original or Q path is used.
            ArrayList<String> chooseFiles = new ArrayList<>();
            if (requestCode == 4098){
                List<LocalMedia> imagelist = PictureSelector.obtainMultipleResult(data);
                if (imagelist != null && imagelist.size() != 0) {
                    for (LocalMedia localMedia : imagelist) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            chooseFiles.add(localMedia.isCompressed() && !TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getCompressPath() : localMedia.getAndroidQToPath());
                        } else {
                            chooseFiles.add(localMedia.isCompressed() && !TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getCompressPath() : localMedia.getPath());
                        }
                    }
                }
            }else {
                // The local file picker's selection is read from the PickerManager singleton, not
                // from the result intent.
                List<FileEntity> selectList = PickerManager.getInstance().files;
                for (FileEntity entity : selectList) {
                    chooseFiles.add(entity.getPath());
                }
            }
            // Finds the first CloudFileBase module URL, which is used only by the FastUploadUtil
            // branch below; it stays empty if there is none.
            String resourceLibraryUrl = "";
            if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                for (BizInfos.ModuleInfo moduleInfo:BizInfos.getModuleInfos()) {
                    if ("CloudFileBase".equals(moduleInfo.getType())){
                        resourceLibraryUrl = moduleInfo.getUrl();
                        break;
                    }
                }
            }

            Log.i("UPLOAD","选择了照片："+ PublicNoticeData.isWuTong());

            // When PublicNoticeData.isWuTong() is true, large uploads go through
            // BigSourceUploadUtil when the "isBigUpload" preference is on, and through
            // SourceUploadUtil otherwise. When it is false, FastUploadUtil uploads to the
            // CloudFileBase URL.
            if (PublicNoticeData.isWuTong()){
                if (SPUtils.getBoolean(Mission3DetailActivity.this,"isBigUpload",false)){
                    // This listener is called once per uploaded file. Each call adds one mission
                    // resource and one topic resource bean.
                    BigSourceUploadUtil.upload(this, chooseFiles, new BigSourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplaodComplete(String kongjianUrl, String realPth,String outguid ,long filesize) {
                            AddMissionResourceReq req = new AddMissionResourceReq();
                            List<MissionResourceResp.ResourceListBean> resourceListBeans = new ArrayList<>();
                            MissionResourceResp.ResourceListBean resourceListBean = new MissionResourceResp.ResourceListBean();
                            resourceListBean.setMissionId(missionId);
                            resourceListBean.setUserId(userId);
                            resourceListBean.setUserName(UserinfoSP.getInstance().getUserinfo().getName());
                            // The resource name is set only if the local file still exists at
                            // realPth.
                            File files=new File(realPth);
                            if (files.exists()){
                                resourceListBean.setResourceName(files.getName());
                            }

                            //资源类型，0 图片，1 视频，2 音频，3 文件
                            int resultType2 = 3;
                            // The resource type comes from the local path's file kind: photo 0,
                            // video 1, audio 2, anything else 3.
                            if (FileTypeUtil.isPhoto(realPth)) {
                                resultType2 = 0;
                            } else if (FileTypeUtil.isVideo(realPth)) {
                                resultType2 = 1;
                            } else if (FileTypeUtil.isAudio(realPth)) {
                                resultType2 = 2;
                            } else {
                                resultType2 = 3;
                            }
                            resourceListBean.setResourceType(resultType2);
                            resourceListBean.setResourceUrl(kongjianUrl);
                            resourceListBeans.add(resourceListBean);
                            req.setResourceList(resourceListBeans);
                            // With a mission id, the resources are sent to the server. Otherwise
                            // they are merged into the local attachment list.
                            if(!missionId.isEmpty())
                            {
                                if(!dialog.isShowing())  dialog.show();
                                addMissionResourceApi.addMissionResource(req,requestUrl);
                            }else {
                                // Existing entries first and new ones after, copied through a
                                // temporary list.
                                ArrayList<MissionResourceResp.ResourceListBean> tmpLists = new ArrayList<>();
                                tmpLists.addAll(Mission3DetailActivity.this.resourceListBeans);
                                tmpLists.addAll(resourceListBeans);
                                Mission3DetailActivity.this.resourceListBeans.clear();
                                Mission3DetailActivity.this.resourceListBeans.addAll(tmpLists);
                                adapter.notifyDataSetChanged();
                            }
                            // Each upload is also recorded as a new "FILE_RE" resource for the
                            // topic commit in onBackPressed. The URL's file name is used as its
                            // title.
                            SaveOrCommitReportReq.ResourcesBean resourcesBean=new SaveOrCommitReportReq.ResourcesBean();
                            resourcesBean.setOperateStatus("NEW");
                            resourcesBean.setResourceOutguid(outguid);
                            resourcesBean.setResourceSourcetype("FILE_RE");
                            resourcesBean.setResourceUrl(kongjianUrl);
                            // getFileNameByUrl keeps the text after the last slash and drops any
                            // query part.
                            resourcesBean.setResourceTitle(getFileNameByUrl(kongjianUrl));
                            // The category comes from the uploaded URL: image, video, audio,
                            // office document, or OTHER.
                            if (FileTypeUtil.isPhoto(kongjianUrl)){
                                resourcesBean.setResourceCategory("IMAGE");
                            }else if (FileTypeUtil.isVideo(kongjianUrl)){
                                resourcesBean.setResourceCategory("VIDEO");
                            }else if (FileTypeUtil.isAudio(kongjianUrl)){
                                resourcesBean.setResourceCategory("AUDIO");
                            }else if (FileTypeUtil.isOffice(kongjianUrl)){
                                resourcesBean.setResourceCategory("DOCUMENT");
                            }else {
                                resourcesBean.setResourceCategory("OTHER");
                            }
                            mResourcesBeans.add(resourcesBean);
                        }

                        // Only a centred toast is shown; the loading dialog is not touched here.
                        @Override
                        public void uplaodAllFailed() {
                            com.alnelix.bizbase.utils.ToastUtils.showToastInCenter(Mission3DetailActivity.this,"上传失败");
                        }

                        @Override
                        public void uplaodFailed(String filePath) {

                        }


                    });
                }else {
                    // SourceUploadUtil reports the whole batch at once, so one request carries all
                    // the resources.
                    SourceUploadUtil.upload(this, chooseFiles,false, new SourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplpading(int i, int count, String path, boolean isN) {
                        }

                        @Override
                        public void uplaodComplete(ArrayList<FastFileInfo> fastFileInfos, ArrayList<String> urlList, String path) {
                            AddMissionResourceReq req = new AddMissionResourceReq();
                            List<MissionResourceResp.ResourceListBean> resourceListBeans = new ArrayList<>();
                            // Each returned file gives a mission resource and a topic resource
                            // bean. The resource type comes from the local path, and the topic
                            // category comes from the numeric file type.
                            for (FastFileInfo fastFileInfo : fastFileInfos) {
                                MissionResourceResp.ResourceListBean resourceListBean = new MissionResourceResp.ResourceListBean();
                                resourceListBean.setMissionId(missionId);
                                resourceListBean.setUserId(userId);
                                resourceListBean.setUserName(UserinfoSP.getInstance().getUserinfo().getName());
                                resourceListBean.setResourceName(fastFileInfo.getName());
                                //资源类型，0 图片，1 视频，2 音频，3 文件
                                int resultType2 = 3;
                                if (FileTypeUtil.isPhoto(fastFileInfo.getLocalpath())) {
                                    resultType2 = 0;
                                } else if (FileTypeUtil.isVideo(fastFileInfo.getLocalpath())) {
                                    resultType2 = 1;
                                } else if (FileTypeUtil.isAudio(fastFileInfo.getLocalpath())) {
                                    resultType2 = 2;
                                } else {
                                    resultType2 = 3;
                                }
                                resourceListBean.setResourceType(resultType2);
                                resourceListBean.setResourceUrl(fastFileInfo.getUrl());
                                resourceListBeans.add(resourceListBean);

                                SaveOrCommitReportReq.ResourcesBean resourcesBean=new SaveOrCommitReportReq.ResourcesBean();
                                resourcesBean.setOperateStatus("NEW");
                                resourcesBean.setResourceOutguid(fastFileInfo.getVirtualfileGuid());
                                resourcesBean.setResourceSourcetype("FILE_RE");
                                resourcesBean.setResourceUrl(fastFileInfo.getUrl());
                                resourcesBean.setResourceTitle(fastFileInfo.getName());
                                // File type 1 maps to IMAGE, 2 and 4 to VIDEO, 3 to AUDIO, 5 to 8
                                // to DOCUMENT, and anything else to OTHER.
                                if (fastFileInfo.getFileType() == 1){
                                    resourcesBean.setResourceCategory("IMAGE");
                                }else if (fastFileInfo.getFileType() == 2||fastFileInfo.getFileType() == 4){
                                    resourcesBean.setResourceCategory("VIDEO");
                                }else if (fastFileInfo.getFileType() == 3){
                                    resourcesBean.setResourceCategory("AUDIO");
                                }else if (fastFileInfo.getFileType() == 5||fastFileInfo.getFileType() == 6||
                                        fastFileInfo.getFileType() == 7||fastFileInfo.getFileType() == 8){
                                    resourcesBean.setResourceCategory("DOCUMENT");
                                }else {
                                    resourcesBean.setResourceCategory("OTHER");
                                }
                                mResourcesBeans.add(resourcesBean);

                            }
                            // The whole batch is sent once with a mission id, or merged locally
                            // without one.
                            req.setResourceList(resourceListBeans);
                            if(!missionId.isEmpty())
                            {
                                if(!dialog.isShowing()) dialog.show();
                                addMissionResourceApi.addMissionResource(req,requestUrl);
                            }else {
                                ArrayList<MissionResourceResp.ResourceListBean> tmpList = new ArrayList<>();
                                tmpList.addAll(Mission3DetailActivity.this.resourceListBeans);
                                tmpList.addAll(resourceListBeans);
                                Mission3DetailActivity.this.resourceListBeans.clear();
                                Mission3DetailActivity.this.resourceListBeans.addAll(tmpList);
                                adapter.notifyDataSetChanged();
                            }

                        }
                    });
                }
            }else {
                // Uploads to the CloudFileBase URL found above and builds the same resources as
                // the batch branch.
                FastUploadUtil.upload(this, resourceLibraryUrl, chooseFiles,false, new FastUploadUtil.FastUploadListener() {
                    @Override
                    public void uplpading(int i, int count, String path, boolean isN) {
                    }

                    @Override
                    public void uplaodComplete(ArrayList<FastFileInfo> fastFileInfos, ArrayList<String> urlList, String path) {
                        AddMissionResourceReq req = new AddMissionResourceReq();
                        List<MissionResourceResp.ResourceListBean> resourceListBeans = new ArrayList<>();
                        for (FastFileInfo fastFileInfo : fastFileInfos) {
                            MissionResourceResp.ResourceListBean resourceListBean = new MissionResourceResp.ResourceListBean();
                            resourceListBean.setMissionId(missionId);
                            resourceListBean.setUserId(userId);
                            resourceListBean.setUserName(UserinfoSP.getInstance().getUserinfo().getName());
                            resourceListBean.setResourceName(fastFileInfo.getName());
                            //资源类型，0 图片，1 视频，2 音频，3 文件
                            int resultType2 = 3;
                            if (FileTypeUtil.isPhoto(fastFileInfo.getLocalpath())) {
                                resultType2 = 0;
                            } else if (FileTypeUtil.isVideo(fastFileInfo.getLocalpath())) {
                                resultType2 = 1;
                            } else if (FileTypeUtil.isAudio(fastFileInfo.getLocalpath())) {
                                resultType2 = 2;
                            } else {
                                resultType2 = 3;
                            }
                            resourceListBean.setResourceType(resultType2);
                            resourceListBean.setResourceUrl(fastFileInfo.getUrl());
                            resourceListBeans.add(resourceListBean);

                            SaveOrCommitReportReq.ResourcesBean resourcesBean=new SaveOrCommitReportReq.ResourcesBean();
                            resourcesBean.setOperateStatus("NEW");
                            resourcesBean.setResourceOutguid(fastFileInfo.getVirtualfileGuid());
                            resourcesBean.setResourceSourcetype("FILE_RE");
                            resourcesBean.setResourceUrl(fastFileInfo.getUrl());
                            resourcesBean.setResourceTitle(fastFileInfo.getName());
                            if (fastFileInfo.getFileType() == 1){
                                resourcesBean.setResourceCategory("IMAGE");
                            }else if (fastFileInfo.getFileType() == 2||fastFileInfo.getFileType() == 4){
                                resourcesBean.setResourceCategory("VIDEO");
                            }else if (fastFileInfo.getFileType() == 3){
                                resourcesBean.setResourceCategory("AUDIO");
                            }else if (fastFileInfo.getFileType() == 5||fastFileInfo.getFileType() == 6||
                                    fastFileInfo.getFileType() == 7||fastFileInfo.getFileType() == 8){
                                resourcesBean.setResourceCategory("DOCUMENT");
                            }else {
                                resourcesBean.setResourceCategory("OTHER");
                            }
                            mResourcesBeans.add(resourcesBean);

                        }

                        req.setResourceList(resourceListBeans);
                        if(!missionId.isEmpty())
                        {
                            if(!dialog.isShowing()) dialog.show();
                            addMissionResourceApi.addMissionResource(req,requestUrl);
                        }else {
                            ArrayList<MissionResourceResp.ResourceListBean> tmpList = new ArrayList<>();
                            tmpList.addAll(Mission3DetailActivity.this.resourceListBeans);
                            tmpList.addAll(resourceListBeans);
                            Mission3DetailActivity.this.resourceListBeans.clear();
                            Mission3DetailActivity.this.resourceListBeans.addAll(tmpList);
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
            }
        }else if (requestCode == FAST_CODE && resultCode == RESULT_OK && data != null){
            // File library picks come back in the "file_result_low" extra; an empty or missing
            // list ends here.
            ArrayList<FastFileInfo> fastFileInfos = data.getParcelableArrayListExtra("file_result_low");
            // Each picked file becomes one mission resource and one "FILE_RE" topic bean, using
            // the same type and category rules as the upload branches.
            if (fastFileInfos == null || fastFileInfos.size() == 0) return;
            AddMissionResourceReq req = new AddMissionResourceReq();
            List<MissionResourceResp.ResourceListBean> resourceListBeans = new ArrayList<>();
            for (FastFileInfo fastFileInfo: fastFileInfos
                 ) {
                MissionResourceResp.ResourceListBean resourceListBean = new MissionResourceResp.ResourceListBean();
                resourceListBean.setMissionId(missionId);
                resourceListBean.setUserId(userId);
                resourceListBean.setUserName(UserinfoSP.getInstance().getUserinfo().getName());
                resourceListBean.setResourceName(fastFileInfo.getName());
                //资源类型，0 图片，1 视频，2 音频，3 文件
                int resultType2 = 3;
                if (FileTypeUtil.isPhoto(fastFileInfo.getLocalpath())){
                    resultType2 = 0;
                }else if (FileTypeUtil.isVideo(fastFileInfo.getLocalpath())){
                    resultType2 = 1;
                }else if (FileTypeUtil.isAudio(fastFileInfo.getLocalpath())){
                    resultType2 = 2;
                }else {
                    resultType2 = 3;
                }
                resourceListBean.setResourceType(resultType2);
                resourceListBean.setResourceUrl(fastFileInfo.getUrl());
                resourceListBeans.add(resourceListBean);

                SaveOrCommitReportReq.ResourcesBean resourcesBean=new SaveOrCommitReportReq.ResourcesBean();
                resourcesBean.setOperateStatus("NEW");
                resourcesBean.setResourceOutguid(fastFileInfo.getVirtualfileGuid());
                resourcesBean.setResourceSourcetype("FILE_RE");
                resourcesBean.setResourceUrl(fastFileInfo.getUrl());
                resourcesBean.setResourceTitle(fastFileInfo.getName());
                if (fastFileInfo.getFileType() == 1){
                    resourcesBean.setResourceCategory("IMAGE");
                }else if (fastFileInfo.getFileType() == 2||fastFileInfo.getFileType() == 4){
                    resourcesBean.setResourceCategory("VIDEO");
                }else if (fastFileInfo.getFileType() == 3){
                    resourcesBean.setResourceCategory("AUDIO");
                }else if (fastFileInfo.getFileType() == 5||fastFileInfo.getFileType() == 6||
                        fastFileInfo.getFileType() == 7||fastFileInfo.getFileType() == 8){
                    resourcesBean.setResourceCategory("DOCUMENT");
                }else {
                    resourcesBean.setResourceCategory("OTHER");
                }
                mResourcesBeans.add(resourcesBean);

            }
            req.setResourceList(resourceListBeans);
            if(!missionId.isEmpty())
            {
                if(!dialog.isShowing()) dialog.show();
                addMissionResourceApi.addMissionResource(req,requestUrl);
            }else {
                ArrayList<MissionResourceResp.ResourceListBean> tmpList = new ArrayList<>();
                tmpList.addAll(this.resourceListBeans);
                tmpList.addAll(resourceListBeans);
                this.resourceListBeans.clear();
                this.resourceListBeans.addAll(tmpList);
                adapter.notifyDataSetChanged();
            }

        }else if (requestCode == SOURCE_CODE && resultCode == RESULT_OK && data != null){
            // Resource library picks come back as "chooseList". Each item's URL is taken from
            // FileUtils.getFileLowUrl of its files.
            List<SourceSearchResp.ItemListBean> list = (ArrayList<SourceSearchResp.ItemListBean>) data.getSerializableExtra("chooseList");
            AddMissionResourceReq req = new AddMissionResourceReq();
            List<MissionResourceResp.ResourceListBean> resourceListBeans = new ArrayList<>();
            for (SourceSearchResp.ItemListBean itemListBean: list
            ) {
                MissionResourceResp.ResourceListBean resourceListBean = new MissionResourceResp.ResourceListBean();
                resourceListBean.setMissionId(missionId);
                resourceListBean.setUserId(userId);
                resourceListBean.setUserName(UserinfoSP.getInstance().getUserinfo().getName());
                resourceListBean.setResourceName(itemListBean.getName());
                //资源类型，0 图片，1 视频，2 音频，3 文件
                int resultType2 = 3;
                // Photo, video and audio checks on the item URL give resource types 0, 1 and 2,
                // and anything else gives 3.
                if (FileTypeUtil.isPhoto(FileUtils.getFileLowUrl(itemListBean.getFiles()))){
                    resultType2 = 0;
                }else if (FileTypeUtil.isVideo(FileUtils.getFileLowUrl(itemListBean.getFiles()))){
                    resultType2 = 1;
                }else if (FileTypeUtil.isAudio(FileUtils.getFileLowUrl(itemListBean.getFiles()))){
                    resultType2 = 2;
                }else {
                    resultType2 = 3;
                }
                resourceListBean.setResourceType(resultType2);
                resourceListBean.setResourceUrl(FileUtils.getFileLowUrl(itemListBean.getFiles()));
                resourceListBeans.add(resourceListBean);

                SaveOrCommitReportReq.ResourcesBean resourcesBean=new SaveOrCommitReportReq.ResourcesBean();
                resourcesBean.setOperateStatus("NEW");
                // The item id becomes the topic resource's outguid, and its source type is "CRE",
                // not "FILE_RE".
                resourcesBean.setResourceOutguid(itemListBean.getId());
                resourcesBean.setResourceSourcetype("CRE");
                resourcesBean.setResourceUrl(FileUtils.getFileLowUrl(itemListBean.getFiles()));
                resourcesBean.setResourceTitle(itemListBean.getName());
                if (FileTypeUtil.isPhoto(FileUtils.getFileLowUrl(itemListBean.getFiles()))){
                    resourcesBean.setResourceCategory("IMAGE");
                }else if (FileTypeUtil.isVideo(FileUtils.getFileLowUrl(itemListBean.getFiles()))){
                    resourcesBean.setResourceCategory("VIDEO");
                }else if (FileTypeUtil.isAudio(FileUtils.getFileLowUrl(itemListBean.getFiles()))){
                    resourcesBean.setResourceCategory("AUDIO");
                }else if (FileTypeUtil.isOffice(FileUtils.getFileLowUrl(itemListBean.getFiles()))){
                    resourcesBean.setResourceCategory("DOCUMENT");
                }else {
                    resourcesBean.setResourceCategory("OTHER");
                }
                mResourcesBeans.add(resourcesBean);

            }
            req.setResourceList(resourceListBeans);
            if(!missionId.isEmpty())
            {
                if(!dialog.isShowing()) dialog.show();
                addMissionResourceApi.addMissionResource(req,requestUrl);
            }else {
                ArrayList<MissionResourceResp.ResourceListBean> tmpList = new ArrayList<>();
                tmpList.addAll(this.resourceListBeans);
                tmpList.addAll(resourceListBeans);
                this.resourceListBeans.clear();
                this.resourceListBeans.addAll(tmpList);
                adapter.notifyDataSetChanged();
            }

        }else if (requestCode  == CHARGE_MEMBER){
            // Only an OK result replaces editMemberList. If the returned list is null, the list is
            // left empty but the label is not updated.
            if(resultCode == RESULT_OK) {
                List<GetMissionInfoResp.MemberListBean> membersList = (List<GetMissionInfoResp.MemberListBean>) data.getSerializableExtra("memberList");
                editMemberList.clear();
                if (membersList != null) {
                    editMemberList.addAll(membersList);
                    showJoinName(editMemberList);
                }
            }
        }else if (requestCode == JOIN_MEMBER){

            // An OK result from the read-only screen replaces memberList. A null list leaves it
            // empty without updating the label.
            if(resultCode == RESULT_OK) {
                List<GetMissionInfoResp.MemberListBean> memberListBeans = (List<GetMissionInfoResp.MemberListBean>) data.getSerializableExtra("memberList");
                memberList.clear();
                if (memberListBeans != null) {

                    memberList.addAll(memberListBeans);
                    showJoinName(memberList);
                }
            }
        }else if (requestCode==REQUEST_CODE_FZ&&resultCode==RESULT_OK&&data!=null){
            // The first topic executor pick sets needClear and drops the loaded members, so the
            // members must then be chosen again from the topic's people.
            if (!needClear){
                needClear=true;
                memberList.clear();
                tv_members.setText("");
            }
            // Only the first picked person is used. If that person is already a member, the
            // executor is cleared and a toast is shown instead.
            ArrayList<MoldInfo> moldInfos = data.getParcelableArrayListExtra("mold");
            if (moldInfos != null && moldInfos.size()!=0){
                if (memberList != null && memberList.size() != 0) {
                    //负责人不能再存在于参与人当中
                    for (GetMissionInfoResp.MemberListBean memberListBean : memberList) {
                        // For example, members U1 and U2 and a pick of U2 leave the executor
                        // empty.
                        if (TextUtils.equals(moldInfos.get(0).getId(), memberListBean.getUserId())) {
                            excutor = "";
                            tv_excutor.setText("");
                            ToastUtils.showToastInCenter(this, "已被选为参与人的不能添加到负责人当中");
                            return;
                        }
                    }
                }

                 // The name and id of the first pick become the executor; an empty pick clears it.
                 tv_excutor.setText(moldInfos.get(0).getName());
                excutor=moldInfos.get(0).getId();
            }else {
                excutor="";
                tv_excutor.setText("");
            }
        }else if (requestCode==REQUEST_CODE_CY&&resultCode==RESULT_OK&&data!=null){
            // The first topic member pick sets needClear and clears the loaded executor, so the
            // executor must be chosen again from the topic.
            if (!needClear){
                needClear=true;
                excutor="";
                tv_excutor.setText("");
            }
            ArrayList<MoldInfo> moldInfos = data.getParcelableArrayListExtra("mold");
            // memberList is rebuilt from the picks. A pick that matches the executor is skipped
            // with a toast.
            memberList.clear();
            if (moldInfos != null && moldInfos.size()!=0){
                for (MoldInfo moldInfo : moldInfos) {
                    if (!TextUtils.equals(excutor, moldInfo.getId())) {
                        GetMissionInfoResp.MemberListBean memberListBean=new GetMissionInfoResp.MemberListBean();
                        memberListBean.setUserId(moldInfo.getId());
                        memberListBean.setUsername(moldInfo.getName());
                        memberList.add(memberListBean);
                    } else {
                        ToastUtils.showToastInCenter(this, "已被选为负责人的不能添加到参与人当中");
                    }
                }

            }
            // Same summary rule as showJoinName, but an empty result clears the label.
            if (memberList != null && memberList.size() > 0)
            {
                if (memberList.size() == 1)
                {
                    tv_members.setText(memberList.get(0).getUsername());
                }else {
                    tv_members.setText(memberList.get(0).getUsername()+ "等" + memberList.size()+"人");
                }
            }else {
                tv_members.setText("");
            }
        }
    }
    /**
     * The topic's principal and participants, filled by the topic detail callback; both topic
     * pickers use it as their list to pick from.
     */
    private ArrayList<MoldInfo> persons =new ArrayList<>();
    /**
     * Set by the first topic pick of either executor or members. From then on saveMission sends
     * the account id with "INSIDE".
     */
    private boolean needClear;//选题人员已替换原负责人/参与人

    /**
     * On code 0 it posts a list refresh, reloads the mission and shows the creator's name from the
     * previous reply. Otherwise it shows a failure toast.
     */
    @Override
    public void missionConfirmComplete(MissionConfirmResp resp) {
        dialog.dismiss();
        if (resp != null && resp.getCode() == 0)
        {
            EventBus.getDefault().post(new RefreshMissionListEvcent());
            //刷新界面
            GetMissionInfoReq req = new GetMissionInfoReq();
            req.setMissionId(missionId);
            req.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
            getMissionInfoPresenter.getMissionInfo(req,requestUrl);
            Toast.makeText(this,"已接收"+missionInfo.getCreatorName()+"创建的任务",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this,"确认任务失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void missionConfirmFailed() {
        dialog.dismiss();
        Toast.makeText(this,"确认任务失败",Toast.LENGTH_SHORT).show();
    }

    /**
     * On code 0 it posts a list refresh and reloads the mission, and the toast follows the
     * isComplete value of the request that was sent: 0 for reactivation, 1 for completion.
     */
    @Override
    public void missionCompleted(MissionCompleteReq req, MissionCompleteResp resp) {
        dialog.dismiss();
        if ( resp != null && resp.getCode() == 0)
        {
            EventBus.getDefault().post(new RefreshMissionListEvcent());

            //刷新界面
            GetMissionInfoReq req1 = new GetMissionInfoReq();
            req1.setMissionId(missionId);
            req1.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
            getMissionInfoPresenter.getMissionInfo(req1,requestUrl);
            if (req.getIsComplete() == 0)
            {
                //重新激活任务
                ToastUtils.showToast(this,"您重新激活了任务");
            }
            else if (req.getIsComplete() == 1)
            {
                ToastUtils.showToast(this,"该任务已完成");
            }
            return;
        }

        dialog.dismiss();
    }

    @Override
    public void missionFailed() {
        dialog.dismiss();
    }
    /**
     * Returns the text after the last slash, cut at the first question mark. For example,
     * "dir/a.mp4?sig=1" gives "a.mp4". Null gives "" and text without a slash is used whole.
     */
    private String getFileNameByUrl(String url_path) {
        if (url_path == null) {
            return "";
        }

        String temp = ""; //空字符串
        if (url_path.contains("/")) { //如果包含/
            temp = url_path.substring(url_path.lastIndexOf("/") + 1); //截取最后一个/后面的
        } else {
            temp = url_path;
        }
        if (temp.contains("?")) { //如果包含？
            temp = temp.substring(0, temp.indexOf("?")); //截取？前面的
        }
        return temp;
    }

    /**
     * Reply to a member's own completion. On code 0 it posts a list refresh, reloads the mission
     * and shows a toast.
     */
    @Override
    public void operateMissionCompleted(MissionCompleteResp resp) {
        dialog.dismiss();
        // Only a non-null reply with code 0 is handled as success here.
        if ( resp != null && resp.getCode() == 0)
        {
            EventBus.getDefault().post(new RefreshMissionListEvcent());

            //刷新界面
            GetMissionInfoReq req1 = new GetMissionInfoReq();
            req1.setMissionId(missionId);
            req1.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
            getMissionInfoPresenter.getMissionInfo(req1,requestUrl);
            ToastUtils.showToast(this,"我的任务已完成");
            return;
        }
        dialog.dismiss();
    }

    @Override
    public void operateMissionFailed() {
        dialog.dismiss();
    }

    /**
     * Reloads the mission on the main thread when an UpdateMissionInfoEvent is delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateMissionInfoEvent event)
    {
        //刷新界面
        GetMissionInfoReq req = new GetMissionInfoReq();
        req.setMissionId(missionId);
        req.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
        getMissionInfoPresenter.getMissionInfo(req,requestUrl);
    }

    @Override
    public void onBackPressed() {
        // Collected topic resources are committed only when the mission is linked to a topic and
        // at least one upload was recorded here. Both the toolbar back button and the system back
        // key reach this.
        if (mResourcesBeans!=null&&mResourcesBeans.size()!=0&&!TextUtils.isEmpty(topicId)){
            // The commit is sent as "COMMIT" with topic type "1" and the topic title, and only the
            // column id and name are copied from each report column.
            SaveOrCommitReportReq saveOrCommitReportReq=new SaveOrCommitReportReq();
            saveOrCommitReportReq.setResources(mResourcesBeans);
            saveOrCommitReportReq.setTopicGuid(topicId);
            saveOrCommitReportReq.setTopicType("1");
            saveOrCommitReportReq.setIsDraft("COMMIT");
            saveOrCommitReportReq.setTopicTitle(mTopicTitle);
            ArrayList<SaveOrCommitReportReq.PreReportColumnBean> preReportColumn = new ArrayList<>();
            if (mPreReportColumnBeans != null && mPreReportColumnBeans.size() != 0) {
                for (DetailReportInfo.DataBean.PreReportColumnBean preReportColumnBean: mPreReportColumnBeans){
                    SaveOrCommitReportReq.PreReportColumnBean preReportColumnBean2 = new SaveOrCommitReportReq.PreReportColumnBean();
                    preReportColumnBean2.setColumnId(preReportColumnBean.getColumnId());
                    preReportColumnBean2.setColumnName(preReportColumnBean.getColumnName());
                    preReportColumn.add(preReportColumnBean2);
                }
            }
            saveOrCommitReportReq.setPreReportColumn(preReportColumn);
            // On success it posts UpdataTopicEvent; a failure is ignored. super.onBackPressed runs
            // right after the request is started, so the screen can close before the reply
            // arrives.
            new TopicOperateApi(new BasicListener() {
                @Override
                public void success(String info) {
                    EventBus.getDefault().post(new UpdataTopicEvent());
                }

                @Override
                public void fail(String message) {
                }
            }).saveOrCommit(saveOrCommitReportReq);
        }
        super.onBackPressed();
    }

    /**
     * Layout resource for this screen.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_mission3_detail;
    }

    }
