/*
 * Runs the screen for creating a new task: the user fills in a title, a description, an executor,
 * participants, a due date, a location, an optional topic and attachments. Pickers are opened with
 * startActivityForResult, and onActivityResult uses the request code to write each choice back
 * into shared fields such as excutor, memberList, duedate, otherParam, latitude/longitude/address
 * and resourceListBeans. On save, onClick validates these fields and sends them through
 * UpdateMissionPresenter, whose callback uploads any attachments under the returned mission id. It
 * then posts two EventBus refresh events and, when the screen was opened from IM, shares a task
 * card and returns it as the result. Intent extras can preset the topic link, topic people,
 * executor and location; when no location is passed, a one-shot Baidu location fix fills it in.
 */
package com.sytenex.app.ui.mission3.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.alnelix.baidumap.seleclocation.activity.BDSelectLocationActivity;
import com.alnelix.bizbase.model.ShareDetailsReq;
import com.alnelix.bizbase.model.ShareDetailsResp;
import com.alnelix.bizbase.utils.BizUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.ui.pinyin.activity.PinyinMoldActivity;
import com.dy.vertiness.report.ui.create.info.SaveOrCommitReportReq;
import com.dy.vertiness.report.ui.detail.info.DetailReportInfo;
import com.dy.vertiness.topic.main.activity.MissionTopicActivity;
import com.dy.vertiness.topic.share.api.ShareTopicDetailsApi;
import com.dy.vertiness.topic.share.listener.ShareTopicDetailsListener;
import com.dy.vertiness.topic.ui.detail.mission.model.AddMissionResourceReq;
import com.dy.vertiness.topic.ui.detail.mission.model.GetMissionInfoResp;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionLogCommentResp;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionResourceResp;
import com.dy.vertiness.topic.ui.detail.mission.model.OtherParam;
import com.dy.vertiness.topic.ui.detail.mission.model.SendMissionResp;
import com.dy.vertiness.topic.ui.detail.mission.model.UpdateMissionReq;
import com.dy.vertiness.topic.ui.detail.mission.model.UpdateMissionResp;
import com.dy.vertiness.topic.ui.detail.mission.model.eventmodel.UpdateMissionListEvent;
import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.dyim.contactselect.activity.ContactSelectActivityCopy;
import com.sytenex.app.ui.dyim.contactselect.activity.OrgListSelectActivity;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.mission3.api.AddMissionResourceApi;
import com.sytenex.app.ui.mission3.listener.AddMissionResourceListener;
import com.sytenex.app.ui.mission3.listener.SendMissionListener;
import com.sytenex.app.ui.mission3.listener.UpdateMissionListener;
import com.sytenex.app.ui.mission3.model.RefreshMissionListEvcent;
import com.sytenex.app.ui.mission3.presenter.SendMissionPresenter;
import com.sytenex.app.ui.mission3.presenter.UpdateMissionPresenter;
import com.sytenex.app.utils.ToastUtils;
import com.sytenex.app.utils.ValueUtil;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;
import org.greenrobot.eventbus.EventBus;

/**
 * 新建任务
 */
public class NewMissionActivity extends AppBaseActivity implements View.OnClickListener, UpdateMissionListener, SendMissionListener {

    /**
     * Request code for the map location picker; its result carries a PoiInfo under "poi" whose
     * name and coordinates replace the current location.
     */
    private static final int ADDRESS_CODE = 1111;
    RelativeLayout backButton;
    TextView tv_save;
    RelativeLayout rl_user;
    RelativeLayout rl_time;
    TextView tv_user;
    TextView tv_time;

    RelativeLayout rl_fujian;
    TextView tv_fujian;
    EditText et_title;
    EditText et_content;
    TextView tv_content_number;
    RelativeLayout rl_topic;
    TextView tv_topic;
    /**
     * Copied from the launching intent's "preReportColumn" list and replaced as a whole when a
     * topic is picked.
     */
    private  ArrayList<DetailReportInfo.DataBean.PreReportColumnBean> mPreReportColumnBeans = new ArrayList<>();//选题报表模板
    /**
     * Passed to the attachment list screen as "ResourcesBeans" and replaced by the list that
     * screen returns.
     */
    private ArrayList<SaveOrCommitReportReq.ResourcesBean> mResourcesBeans = new ArrayList<>();//选题附件  模板
    /**
     * Candidate people for the pickers used in topic mode; their checked flags are rewritten
     * before each launch so the picker opens with the current choices ticked.
     */
    private ArrayList<MoldInfo> persons = new ArrayList<>();//选题负责人及参与人
    private String topicId;//选题id
    private String topicTitle;//选题标题
    /**
     * Switches three things: the executor and participant pickers use the topic people, the user
     * id sent on save is the account id instead of sub, and the service tag is "INSIDE" instead of
     * "CLOUD".
     */
    private boolean isFromTopic;//是否来自选题任务反馈
    /**
     * When true, a successful create also shares a task card into the team given by teamId and
     * returns it to the caller through setResult.
     */
    private boolean isFromIm ;//是否来自IM
    private String teamId;
    RelativeLayout rl_excutor;
    TextView tv_excutor;

    /**
     * Participants of the new task. Save refuses to go on while the executor's id is among them,
     * and the topic participant pick leaves the executor out.
     */
    private List<GetMissionInfoResp.MemberListBean> memberList = new ArrayList<>();

    /**
     * The four codes tell onActivityResult which picker answered: the org or contact executor
     * pick, the MissionJoinEditActivity participant edit, the single pick from topic people and
     * the multi pick from topic people.
     */
    public static final int REQUEST_CODE_NORMAL = 101;
    public static final int REQUEST_JOIN_NORMAL = 102;
    public static final int REQUEST_CODE_FZ = 103;
    public static final int REQUEST_CODE_CY = 104;

    private TimeSelector timeSelector;
    /**
     * Stays empty until a picked time passes the topic end-time check; save refuses to go on while
     * it is empty, and once set it has the form "yyyy-MM-dd HH:mm:00".
     */
    private String duedate = "";
    /**
     * Non-null means the task is tied to a topic; save then sends otherType 1 together with this
     * object, otherwise otherType 0.
     */
    OtherParam otherParam = null;
    /**
     * Request code for MissionFujianListActivity, whose result replaces the attachment lists.
     */
    private static final int GOTO_FUJIAN = 1010;
    LoadingDailog dialog;
    private UpdateMissionPresenter updateMissionPresenter;
    private SendMissionPresenter sendMissionPresenter;
    TextView tv_location;
    /**
     * Id of the chosen executor; an empty string means none is chosen, and save rejects that.
     */
    private String excutor = "";
    /**
     * Attachments picked for the task. They are uploaded only after the mission exists, with that
     * mission's id written into each entry.
     */
    List<MissionResourceResp.ResourceListBean> resourceListBeans = new ArrayList<>();
    /**
     * Coordinates are kept as strings; when either is empty the save request carries no
     * coordinates and only the address text.
     */
    private String latitude = "";
    private String longitude = "";
    private String address = "";
    private LocationClient locationClient;
    private String missionId = "";
    /**
     * Picked time with ":00" appended. It is used as the time on the shared IM card.
     */
    private String mTime="";

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        backButton = findViewById(R.id.backButton);
        tv_save = findViewById(R.id.tv_save);
        rl_user = findViewById(R.id.rl_user);
        rl_time = findViewById(R.id.rl_time);
        tv_user = findViewById(R.id.tv_user);
        tv_time = findViewById(R.id.tv_time);
        tv_topic = findViewById(R.id.tv_topic);
        rl_fujian = findViewById(R.id.rl_fujian);
        tv_fujian = findViewById(R.id.tv_fujian);
        tv_content_number = findViewById(R.id.tv_content_number);
        et_title = findViewById(R.id.et_title);
        et_content = findViewById(R.id.et_content);
        rl_topic = findViewById(R.id.rl_topic);
        rl_excutor = findViewById(R.id.rl_excutor);
        tv_excutor = findViewById(R.id.tv_excutor);
        tv_location = findViewById(R.id.tv_location);
        tv_location.setOnClickListener(this);


        rl_topic.setOnClickListener(this);
        rl_fujian.setOnClickListener(this);
        rl_excutor.setOnClickListener(this);

        // Extras from the launching screen may preset the topic link (OtherParam), the report
        // columns, topic mode and the topic people.
        if (getIntent() != null) {
            if (getIntent().getSerializableExtra("OtherParam") != null) {
                otherParam = (OtherParam) getIntent().getSerializableExtra("OtherParam");
            }

            if (otherParam != null) {
                topicId = otherParam.getTopicId();
            }
            if (otherParam != null && otherParam.getTopicTitle() != null) {
                tv_topic.setText(otherParam.getTopicTitle());
            }
            ArrayList<DetailReportInfo.DataBean.PreReportColumnBean> preReportColumnBeans=getIntent().getParcelableArrayListExtra("preReportColumn");
            if(preReportColumnBeans!=null && preReportColumnBeans.size()!=0){
                mPreReportColumnBeans.addAll(preReportColumnBeans);
            }
            isFromTopic=getIntent().getBooleanExtra("isFromTopic",false);
            // Only a non-null "topic_persons" list replaces the empty default, so the pickers can
            // test persons for size without meeting null from a missing extra.
            if(getIntent().<MoldInfo>getParcelableArrayListExtra("topic_persons")!=null) {
                persons = getIntent().getParcelableArrayListExtra("topic_persons");
            }
        }

        // The watcher only shows a toast once the title has 20 or more characters; it does not cut
        // the text.
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int len = editable.length();
                if (len >= 20) {
                    Toast.makeText(NewMissionActivity.this,"标题最多输入20个字",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The executor comes from the "userId"/"userName" extras when both are present. Otherwise
        // it defaults to the current user, using the account id in topic mode and sub otherwise,
        // the same kind of id that save sends as the user id for that mode.
        if (getIntent() != null && getIntent().getStringExtra("userId") != null && getIntent().getStringExtra("userName") != null) {
            excutor = getIntent().getStringExtra("userId");
            tv_excutor.setText(getIntent().getStringExtra("userName"));
        } else {
            if(isFromTopic){
                tv_excutor.setText(UserinfoSP.getInstance().getUserinfo().getName());
                excutor=UserinfoSP. getInstance().getUserinfo().getAccountId();
            }else {
                tv_excutor.setText(UserinfoSP.getInstance().getUserinfo().getName());
                excutor=UserinfoSP. getInstance().getUserinfo().getSub();
            }


        }

        // A "location" extra, with its latitude and longitude extras, is used as given. Without
        // one, a device location fix is requested and fills the fields in later from its callback.
        if (getIntent() != null && getIntent().getStringExtra("location") != null) {
            latitude = getIntent().getStringExtra("latitude");
            longitude = getIntent().getStringExtra("longitude");
            address = getIntent().getStringExtra("location");
            tv_location.setText(address);
        } else {
            getBestLocation();
        }

        //在当前会话创建任务
        isFromIm = getIntent().getBooleanExtra("isFromIm", false);
        if (getIntent() != null && getIntent().getStringExtra("teamId") != null) {
            teamId = getIntent().getStringExtra("teamId");
        }
        // Both presenters report back to this activity through the UpdateMissionListener and
        // SendMissionListener callbacks below.
        updateMissionPresenter = new UpdateMissionPresenter(this);
        sendMissionPresenter = new SendMissionPresenter(this);
        // Shown when a save request starts and dismissed in each completion or failure callback.
        // Because it can be cancelled, the user may close it while the request is still running.
        dialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setMessage("正在新建任务")
                .setCancelOutside(true)
                .create();


        //选择截止时间

        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            // The picker delivers "yyyy-MM-dd HH:mm". It is parsed to milliseconds only to compare
            // it with the topic end time, where an end time of 0 means no limit.
            @Override
            public void handle(String time) {
                try {
                    // mTime is written before the end-time check, so it changes even when the pick
                    // is then rejected.
                    mTime=time+":00";
                    SimpleDateFormat sdfTest = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    long longTime = sdfTest.parse(time).getTime();
                    // A rejected pick returns before the label and duedate are touched, so the
                    // earlier accepted time stays in force.
                    if (otherParam != null && otherParam.getEndTime() != 0 && longTime > otherParam.getEndTime()) {
                        ToastUtils.showToastInCenter(NewMissionActivity.this, "截止时间不能大于选题结束时间");
                        return;
                    }
                    // For input of the form "yyyy-MM-dd HH:mm", characters 5 to 15 are "MM-dd
                    // HH:mm"; turning dashes into slashes shows "MM/dd HH:mm".
                    tv_time.setText(time.substring(5, 16).replace("-", "/"));
                    tv_time.setTextColor(getResources().getColor(R.color.color_000000));
                    duedate = mTime;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, BizUtils.missionTimeDeverse(System.currentTimeMillis()), BizUtils.missionTimeDeverse(BizUtils.getTimeAfterYears(10)));
        tv_save.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rl_user.setOnClickListener(this);
        rl_time.setOnClickListener(this);
        // The counter shows "n/100" after each change. The toast appears only when the length is
        // exactly 100, so a paste that jumps past 100 shows no toast.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                tv_content_number.setText(len + "/100");
                if (len == 100) {
                    ToastUtils.showToast(NewMissionActivity.this, "最多输入100个字");
                }
            }
        });

    }

    /**
     * 新建成功默认发送一条IM消息
     */
    private void sendMissionMessage(String id) {
        // Does nothing unless the screen was opened from IM. It builds a custom attachment from
        // the form (title, content, executor name, time) and copies the same fields into a
        // ShareDetailsReq sent to the platform URL. The share result is ignored because both
        // listener methods are empty. Callers finish the activity after this returns, so the
        // RESULT_OK intent set here is what the caller receives.
        if(isFromIm){
            DefaultCustomAttachment attachment = new DefaultCustomAttachment();
            // The share request below copies its custom type, work id and the other card fields
            // from this attachment, so the card returned to the caller and the shared one agree.
            attachment.setCustomType(40);
            attachment.setWorkId(id);
            attachment.setTitle(et_title.getText().toString().trim());
            attachment.setContent(et_content.getText().toString().trim());
            attachment.setName(tv_excutor.getText().toString());
            attachment.setTime(mTime);
            Intent intent = new Intent();
            intent.putExtra("attachment", attachment);

            ShareDetailsReq shareDetailsReq=new ShareDetailsReq();
            shareDetailsReq.setTeamId(teamId);
            shareDetailsReq.setCustomType(attachment.getCustomType());
            shareDetailsReq.setWorkId(attachment.getWorkId());
            shareDetailsReq.setTitle(attachment.getTitle());
            shareDetailsReq.setContent(attachment.getContent());
            shareDetailsReq.setWorkBaseUrl(attachment.getWorkBaseUrl());
            shareDetailsReq.setWorkType(attachment.getWorkType());
            shareDetailsReq.setColumn(attachment.getCloumn());
            shareDetailsReq.setShareUserName(tv_excutor.getText().toString());
            shareDetailsReq.setTime(mTime);
            ShareTopicDetailsApi shareTopicDetailsApi=new ShareTopicDetailsApi(new ShareTopicDetailsListener() {
                @Override
                public void shareTopicDetailsSuccess(ShareDetailsResp shareDetailsResp) {
                }

                @Override
                public void shareTopicDetailsFail() {
                }
            });
            // The platform base URL comes from the "platUrl" preference; an empty string is passed
            // on as it is.
            shareTopicDetailsApi.shareTopicDetails(shareDetailsReq, SPUtils.getString(this,"platUrl",""));
            setResult(RESULT_OK,intent);
        }

    }


    @Override
    public void onClick(View view) {
        // Save checks in order: title, description, executor, executor not among participants, due
        // date. The first one that fails shows a toast and stops the save.
        if (view.getId() == R.id.tv_save) {

            if (et_title.getText().toString().trim().isEmpty()) {
                ToastUtils.showToast(this, "任务标题不能为空");
                return;
            }

            if (et_content.getText().toString().trim().isEmpty()) {
                ToastUtils.showToast(this, "任务描述不能为空");
                return;
            }

            if (ValueUtil.isEmpty(excutor)) {
                ToastUtils.showToast(this, "请选择负责人");
                return;
            }
            // Matches by user id only; a participant whose id equals excutor blocks the save until
            // the executor is changed.
            boolean isExist = false;
            for (GetMissionInfoResp.MemberListBean memberListBean : memberList) {
                if (memberListBean.getUserId().equals(excutor)) {
                    isExist = true;
                    break;
                }
            }

            if (isExist) {
                ToastUtils.showToast(this, "负责人不能成为参与人，请重新选择负责人");
                return;
            }

            if (ValueUtil.isEmpty(duedate)) {
                ToastUtils.showToast(this, "请选择截止时间");
                return;
            }


            // A new task is sent through the update call with empty project and mission ids; the
            // mission id comes back in UpdateMissionResp.
            UpdateMissionReq updateMissionReq = new UpdateMissionReq();
            updateMissionReq.setTenantId(SPUtils.getString(this, "tenantid", ""));
            updateMissionReq.setProjectId("");
            updateMissionReq.setMissionId("");
            updateMissionReq.setMissionName(et_title.getText().toString().trim());
            updateMissionReq.setContent(et_content.getText().toString().trim());
            updateMissionReq.setTime(duedate);
            // Both coordinates must be present. They hold strings built from doubles, so
            // parseDouble reads back the same values.
            if(!TextUtils.isEmpty(latitude)&&!TextUtils.isEmpty(longitude)){
                updateMissionReq.setLatitude(Double.parseDouble(latitude));
                updateMissionReq.setLongitude(Double.parseDouble(longitude));
            }
            updateMissionReq.setAddress(address);
            updateMissionReq.setExecutorId(excutor);
            updateMissionReq.setExecutorName(tv_excutor.getText().toString());
            updateMissionReq.setMemberList(memberList);
            if (otherParam != null) {
                updateMissionReq.setOtherType(1);
                updateMissionReq.setOtherParam(otherParam);
            } else {
                updateMissionReq.setOtherType(0);
            }
            // With no "platUrl" stored, nothing is sent and no dialog or toast appears, so the
            // save click has no visible effect.
            if (!SPUtils.getString(this, "platUrl", "").isEmpty()) {
                // Topic mode sends the account id with the "INSIDE" tag; otherwise sub with
                // "CLOUD". Both send the current user's org code.
                if(isFromTopic){
                    //从选题反馈报表添加为任务
                    updateMissionReq.setUserId(UserinfoSP.getInstance().getUserinfo().getAccountId());
                    updateMissionPresenter.updateMission(updateMissionReq,SPUtils.getString(this, "platUrl", ""),"INSIDE",UserinfoSP.getInstance().getUserinfo().getOrg_code());
                }else{
                    updateMissionReq.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                    updateMissionPresenter.updateMission(updateMissionReq,SPUtils.getString(this, "platUrl", ""),"CLOUD",UserinfoSP.getInstance().getUserinfo().getOrg_code());
                }
                // The dialog is shown after the request is handed to the presenter, and the result
                // callbacks close it.
                dialog.show();
            }
        } else if (view.getId() == R.id.backButton){
            onBackPressed();
        } else if (view.getId() == R.id.rl_excutor) {

            // In topic mode the executor is picked from the topic people in single-select mode,
            // with only the current executor pre-checked. An empty people list blocks the pick.
            if(isFromTopic){

                if(persons==null||persons.size()==0){
                    ToastUtils.showToastInCenter(this, "该选题没有参与人与负责人，不能选择人员");
                    return;
                }
                for (MoldInfo person : persons){
                    if(TextUtils.equals(excutor,person.getId())){
                        person.setChecked(true);
                    }else {
                        person.setChecked(false);
                    }
                }
                startActivityForResult(new Intent(this, PinyinMoldActivity.class)
                        .putExtra("single", true)
                        .putParcelableArrayListExtra("mold", persons), REQUEST_CODE_FZ);
                return;
            }

            // The "addressFunction" preference, true by default, chooses the org list picker,
            // which receives the current user's sub in "memberAccounts". Otherwise the contact
            // picker opens. Both answer under REQUEST_CODE_NORMAL.
            if (SPUtils.getBoolean(this, "addressFunction", true)) {
                Intent intent = new Intent(this, OrgListSelectActivity.class);
                intent.putExtra("isMulti", false);
                ArrayList<String> memberAccounts = new ArrayList<>();
                memberAccounts.add(UserinfoSP.getInstance().getUserinfo().getSub());
                intent.putStringArrayListExtra("memberAccounts", memberAccounts);
                startActivityForResult(intent, REQUEST_CODE_NORMAL);

            } else {
                Intent intent2 = new Intent(this, ContactSelectActivityCopy.class);
                intent2.putExtra("isMulti", false);
                intent2.putExtra("titleStr", "设置执行者");
                intent2.putExtra("isFromDucp",true);
                startActivityForResult(intent2, REQUEST_CODE_NORMAL);
            }

        } else if (view.getId() == R.id.rl_time) {
            timeSelector.show();
        } else if (view.getId() == R.id.tv_location) {
            // The map picker opens at the current coordinate strings, which may still be empty if
            // no fix has arrived.
            BDSelectLocationActivity.startActivity(this, latitude, longitude, ADDRESS_CODE);
        } else if (view.getId() == R.id.rl_topic) {
            // Opens the topic screen for the first app whose moduleId is "Topic", using its
            // service URL. With no such app, the click does nothing.
            List<GetAppListsResp.ItemsBean> items = UserinfoSP.getInstance().getAppList().getItems();
            if (items != null && items.size() > 0) {
                for (GetAppListsResp.ItemsBean item : items) {
                    if ("Topic".equals(item.getModuleId())) {
                        MissionTopicActivity.gotoActivity(this, item.getAppServiceUrl());
                        return;
                    }
                }
            }
        } else if (view.getId() == R.id.rl_fujian) {

            // The attachment screen receives both the picked resources and the report resource
            // list and sends both back for onActivityResult to replace.
            Intent intent = new Intent(this, MissionFujianListActivity.class);
            Bundle mBundle=new Bundle();
            mBundle.putSerializable("resourceList", (Serializable) resourceListBeans);
            intent.putExtras(mBundle);
            intent.putExtra("ResourcesBeans",mResourcesBeans);
            startActivityForResult(intent, GOTO_FUJIAN);
        } else if (view.getId() == R.id.rl_user) {//选择参与人

            // In topic mode the participants are picked from the topic people in multi-select
            // mode. Every flag is first cleared, then set for each person whose id is already in
            // memberList.
            if(isFromTopic){
                if(persons==null||persons.size()==0){
                    ToastUtils.showToastInCenter(this, "该选题没有参与人与负责人，不能选择人员");
                    return;
                }
                for (MoldInfo person : persons){
                    person.setChecked(false);
                    if(memberList!=null&&memberList.size()!=0){
                        for (GetMissionInfoResp.MemberListBean memberListBean: memberList){
                            if(TextUtils.equals(memberListBean.getUserId(),person.getId())){
                                person.setChecked(true);
                                break;
                            }
                        }
                    }
                }
                startActivityForResult(new Intent(this, PinyinMoldActivity.class)
                        .putExtra("single", false)
                        .putParcelableArrayListExtra("mold", persons), REQUEST_CODE_CY);
                return;
            }

            // Outside topic mode, the participant editor receives the current members and the
            // executor id.
            Intent intent = new Intent(this, MissionJoinEditActivity.class);
            Bundle mBundle=new Bundle();
            mBundle.putSerializable("memberList", (Serializable) memberList);
            mBundle.putString("excutorId",excutor);
            intent.putExtras(mBundle);
            startActivityForResult(intent, REQUEST_JOIN_NORMAL);
        }

    }

    /**
     * 获取当前经纬度
     */
    private void getBestLocation() {
        // Requests a single fix. The first callback with a real latitude picks the address text in
        // this order: POI region name, first POI address, full address string, location
        // description. It stores the coordinates and the address only when some text was found,
        // and stops the client either way.
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        BDAbstractLocationListener bdAbstractLocationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A latitude equal to Double.MIN_VALUE is treated as no fix, so the client keeps
                // running and waits for the next callback.
                if (bdLocation != null && Double.MIN_VALUE != bdLocation.getLatitude()) {
                    String addr = "";
                    if (bdLocation.getPoiRegion() != null && !TextUtils.isEmpty(bdLocation.getPoiRegion().getName())) {
                        addr = bdLocation.getPoiRegion().getName();
                    } else if (bdLocation.getPoiList() != null && bdLocation.getPoiList().size() != 0
                            && !TextUtils.isEmpty(bdLocation.getPoiList().get(0).getAddr())) {
                        addr = bdLocation.getPoiList().get(0).getAddr();
                    } else if (!TextUtils.isEmpty(bdLocation.getAddrStr())) {
                        addr = bdLocation.getAddrStr();
                    } else if (!TextUtils.isEmpty(bdLocation.getLocationDescribe())) {
                        addr = bdLocation.getLocationDescribe();
                    }
                    if (!TextUtils.isEmpty(addr)) {
                        latitude = bdLocation.getLatitude() + "";
                        longitude = bdLocation.getLongitude() + "";
                        tv_location.setText(addr);
                        address = addr;
                    }
                    // Stopping here means a fix without any address text is not retried, and the
                    // location stays as it was.
                    locationClient.stop();
                }
            }
        };
        locationClient.registerLocationListener(bdAbstractLocationListener);
        // High-accuracy mode with GPS on, bd09ll coordinates, and address, description and POI
        // list requested, so the fallbacks in the callback have data to choose from.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        // The client exists only when no location was passed in. It may still be running if no
        // valid fix arrived, so it is stopped here.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_mission;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK answers are handled; cancelled pickers leave every field as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_NORMAL) {
                // Single-select pickers return lists; the first id and name become the executor,
                // and an empty list leaves the executor unchanged.
                ArrayList<String> chooseList = data.getStringArrayListExtra("chooseList");
                ArrayList<String> chooseNameList = data.getStringArrayListExtra("chooseNameList");
                if (chooseList != null && chooseList.size() > 0) {
                    tv_excutor.setText("" + chooseNameList.get(0));
                    excutor = chooseList.get(0);
                }
            } else if (requestCode == ADDRESS_CODE) {
                if (data == null) {
                    return;
                }

                // A picked place replaces the address and coordinates, including any device fix
                // that arrived earlier.
                PoiInfo address1 = data.getParcelableExtra("poi");
                address=address1.name;

                latitude =address1.location.latitude+ "";
                longitude = address1.location.longitude + "";
                if (address != null)
                    tv_location.setText(address);
            }  else if (requestCode == 1011) {//选择选题

                // Picking a topic switches to topic mode and clears the executor, the participants
                // and the topic people, because ids from the old source may not match the new one.
                // A new OtherParam then holds the topic id, title and URL; a due date already
                // picked is kept.
                isFromTopic=true;
                topicId = data.getStringExtra("id");
                topicTitle = data.getStringExtra("title");
                mPreReportColumnBeans=data.getParcelableArrayListExtra("preReportColumn");
                // persons is cleared before it may be replaced, so when the result has no
                // "topic_persons" the list stays empty and both people pickers refuse to open.
                persons.clear();
                excutor = "";
                tv_excutor.setText("");
                memberList.clear();
                tv_user.setText("");
                if(data.<MoldInfo>getParcelableArrayListExtra("topic_persons")!=null) {
                    persons = data.getParcelableArrayListExtra("topic_persons");
                }
                String topicUrl=data.getStringExtra("topicUrl");
                otherParam=new OtherParam();
                otherParam.setTopicId(topicId);
                otherParam.setTopicTitle(topicTitle);
                otherParam.setTopicUrl(topicUrl);
                tv_topic.setText(topicTitle);

            } else if (requestCode == GOTO_FUJIAN) {
                if (data == null) {
                    return;
                }

                // The returned list replaces the attachments. The label shows the count, for
                // example 3 entries give "3个 附件", and an empty list restores the hint.
                if (data.getSerializableExtra("resourceList") != null) {
                    resourceListBeans.clear();
                    resourceListBeans.addAll((List<MissionResourceResp.ResourceListBean>) data.getSerializableExtra("resourceList"));
                    if (resourceListBeans.size() == 0) {
                        tv_fujian.setText("");
                        tv_fujian.setHint("选择附件");
                    } else {
                        tv_fujian.setText(resourceListBeans.size() + "个 附件");
                    }

                }
                if(data.<SaveOrCommitReportReq.ResourcesBean>getParcelableArrayListExtra("ResourcesBeans")!=null){
                    mResourcesBeans=data.getParcelableArrayListExtra("ResourcesBeans");
                }

            } else if (requestCode == REQUEST_JOIN_NORMAL) {
                // memberList is cleared before the returned list is added. The label shows the
                // first name alone for one member, or for three members "first name等3人".
                List<GetMissionInfoResp.MemberListBean> list = (List<GetMissionInfoResp.MemberListBean>) data.getSerializableExtra("memberList");
                memberList.clear();
                if (list != null) {
                    memberList.addAll(list);
                    if (memberList != null && memberList.size() > 0) {
                        if (memberList.size() == 1) {
                            tv_user.setText(memberList.get(0).getUsername());
                        } else {
                            tv_user.setText(memberList.get(0).getUsername() + "等" + memberList.size() + "人");
                        }
                    }
                }
            }else if(requestCode == REQUEST_CODE_FZ){//负责人
                // An empty pick clears the executor. A person who is already a participant is
                // refused: the executor is cleared and a toast shows. Otherwise the first picked
                // person becomes the executor.
                ArrayList<MoldInfo> mold = data.getParcelableArrayListExtra("mold");
                if(mold==null||mold.size()==0){
                    tv_excutor.setText("");
                    excutor="";
                    return;
                }
                for (GetMissionInfoResp.MemberListBean memberListBean : memberList) {
                    if (TextUtils.equals(mold.get(0).getId(),memberListBean.getUserId())) {
                        excutor="";
                        tv_excutor.setText("");
                        ToastUtils.showToastInCenter(NewMissionActivity.this, "已被选为参与人的不能添加到负责人当中");
                        return;
                    }
                }
                tv_excutor.setText(mold.get(0).getName());
                excutor=mold.get(0).getId();

            }else if(requestCode == REQUEST_CODE_CY){//参与人
                // The participant list is rebuilt from the pick. The current executor is left out
                // with a toast, so memberList never contains the executor's id.
                ArrayList<MoldInfo> mold = data.getParcelableArrayListExtra("mold");
                memberList.clear();
                if(mold!=null&&mold.size()!=0){
                    for (MoldInfo moldInfo : mold) {
                        if(!TextUtils.equals(excutor,moldInfo.getId())){
                            GetMissionInfoResp.MemberListBean memberListBean = new GetMissionInfoResp.MemberListBean();
                            memberListBean.setUserId(moldInfo.getId());
                            memberListBean.setUsername(moldInfo.getName());
                            memberList.add(memberListBean);
                        }else {
                            ToastUtils.showToastInCenter(NewMissionActivity.this, "已被选为负责人的不能添加到参与人当中");
                        }
                    }
                }

                // The label follows the same one-name or "first name等N人" form, and it is cleared
                // when no participant remains.
                if (memberList != null && memberList.size() > 0) {
                    if (memberList.size() == 1) {
                        tv_user.setText(memberList.get(0).getUsername());
                    } else {
                        tv_user.setText(memberList.get(0).getUsername() + "等" + memberList.size() + "人");
                    }
                } else {
                    tv_user.setText("");
                }

            }
        }
    }

    @Override
    public void updateMissionCompleted(UpdateMissionResp updateMissionResp) {
        // With attachments, each entry gets the returned mission id before upload, and both upload
        // callbacks then do the same closing steps. Without attachments, those steps run at once.
        // The closing steps are: a toast chosen by the response code, two refresh events, the IM
        // share for code 0, and finish.
        dialog.dismiss();
        if (resourceListBeans != null && resourceListBeans.size() > 0) {
            AddMissionResourceReq addMissionResourceReq = new AddMissionResourceReq();

            for (int i = 0; i < resourceListBeans.size(); i++) {
                resourceListBeans.get(i).setMissionId(updateMissionResp.getMissionId());
            }
            addMissionResourceReq.setResourceList(resourceListBeans);
            new AddMissionResourceApi(new AddMissionResourceListener() {
                @Override
                public void addMissionResourceCompleted(MissionLogCommentResp missionLogCommentResp) {
                    if (updateMissionResp.getCode() == 0) {
                        ToastUtils.showToast(NewMissionActivity.this, "新建任务成功");
                    } else {
                        ToastUtils.showToast(NewMissionActivity.this, "新建任务失败");
                    }
                    // The two refresh events are posted whatever the response code is, so list
                    // screens reload even after a failed create.
                    EventBus.getDefault().post(new RefreshMissionListEvcent());
                    EventBus.getDefault().post(new UpdateMissionListEvent());
                    if (updateMissionResp.getCode() == 0) {
                        // sendMissionMessage runs before finish so that its setResult reaches the
                        // caller.
                        sendMissionMessage(updateMissionResp.getMissionId());
                    }
                    NewMissionActivity.this.finish();
                }

                @Override
                public void addMissionResourceFailed() {
                    if (updateMissionResp.getCode() == 0) {
                        ToastUtils.showToast(NewMissionActivity.this, "新建任务成功");
                    } else {
                        ToastUtils.showToast(NewMissionActivity.this, "新建任务失败");
                    }
                    EventBus.getDefault().post(new RefreshMissionListEvcent());
                    EventBus.getDefault().post(new UpdateMissionListEvent());
                    if (updateMissionResp.getCode() == 0) {
                        sendMissionMessage(updateMissionResp.getMissionId());
                    }
                    NewMissionActivity.this.finish();
                }
            }).addMissionResource(addMissionResourceReq, SPUtils.getString(this, "platUrl", ""));
        } else {
            if (updateMissionResp.getCode() == 0) {
                ToastUtils.showToast(NewMissionActivity.this, "新建任务成功");
                sendMissionMessage(updateMissionResp.getMissionId());
            } else {
                ToastUtils.showToast(NewMissionActivity.this, "新建任务失败");
            }
            EventBus.getDefault().post(new RefreshMissionListEvcent());
            EventBus.getDefault().post(new UpdateMissionListEvent());
            finish();
        }

    }

    /**
     * The activity stays open after a failure, so the user keeps the form and can save again.
     */
    @Override
    public void updateMissionFailed() {
        dialog.dismiss();
        ToastUtils.showToast(NewMissionActivity.this, "新建任务失败");
    }

    /**
     * For code 0 it shares the card when the screen was opened from IM, then uploads any
     * attachments with missionId written into each one. For any other code it only shows a toast
     * and the screen stays open.
     */
    @Override
    public void sendMissionCompleted(SendMissionResp sendMissionResp) {
        dialog.dismiss();
        if (sendMissionResp.getCode() == 0) {

            if (isFromIm) {
                DefaultCustomAttachment attachment = new DefaultCustomAttachment();
                attachment.setCustomType(40);
                attachment.setWorkId(missionId);
                attachment.setTitle(et_title.getText().toString().trim());
                attachment.setContent(et_content.getText().toString().trim());
                attachment.setName(tv_excutor.getText().toString());
                attachment.setTime(mTime);
                Intent intent = new Intent();
                intent.putExtra("attachment", attachment);


                ShareDetailsReq shareDetailsReq=new ShareDetailsReq();
                shareDetailsReq.setTeamId(teamId);
                shareDetailsReq.setCustomType(attachment.getCustomType());
                shareDetailsReq.setWorkId(attachment.getWorkId());
                shareDetailsReq.setTitle(attachment.getTitle());
                shareDetailsReq.setContent(attachment.getContent());
                shareDetailsReq.setWorkBaseUrl(attachment.getWorkBaseUrl());
                shareDetailsReq.setWorkType(attachment.getWorkType());
                shareDetailsReq.setColumn(attachment.getCloumn());
                shareDetailsReq.setShareUserName(tv_excutor.getText().toString());
                shareDetailsReq.setTime(mTime);
                ShareTopicDetailsApi shareTopicDetailsApi=new ShareTopicDetailsApi(new ShareTopicDetailsListener() {
                    @Override
                    public void shareTopicDetailsSuccess(ShareDetailsResp shareDetailsResp) {

                    }

                    @Override
                    public void shareTopicDetailsFail() {

                    }
                });
                shareTopicDetailsApi.shareTopicDetails(shareDetailsReq, SPUtils.getString(this,"platUrl",""));

                setResult(RESULT_OK, intent);
                // finish() does not return, so the success toast and the attachment upload below
                // still run after the IM branch.
                finish();
            }

            ToastUtils.showToast(NewMissionActivity.this, "新建任务成功");
            // The screen closes only after the upload reports back, whether it succeeded or
            // failed, so that the toast for the upload result still runs.
            if (resourceListBeans != null && resourceListBeans.size() > 0) {
                AddMissionResourceApi addMissionResourceApi = new AddMissionResourceApi(new AddMissionResourceListener() {
                    @Override
                    public void addMissionResourceCompleted(MissionLogCommentResp missionLogCommentResp) {
                        ToastUtils.showToast(NewMissionActivity.this, "附件上传成功");
                        NewMissionActivity.this.finish();
                    }

                    @Override
                    public void addMissionResourceFailed() {
                        ToastUtils.showToast(NewMissionActivity.this, "附件上传失败");
                        NewMissionActivity.this.finish();
                    }
                });
                AddMissionResourceReq addMissionResourceReq = new AddMissionResourceReq();
                for (MissionResourceResp.ResourceListBean resourceListBean : resourceListBeans) {
                    resourceListBean.setMissionId(missionId);
                }
                addMissionResourceReq.setResourceList(resourceListBeans);
                addMissionResourceApi.addMissionResource(addMissionResourceReq, SPUtils.getString(this, "platUrl", ""));
            } else {
                NewMissionActivity.this.finish();
            }
        } else {
            ToastUtils.showToast(NewMissionActivity.this, "新建任务失败");
        }

    }

    /**
     * The dialog is dismissed and the form stays open so the user can retry.
     */
    @Override
    public void sendMissionFailed() {
        dialog.dismiss();
        ToastUtils.showToast(NewMissionActivity.this, "新建任务失败");
    }

    /**
     * Starts the screen with no extras: the executor is the current user's sub, the location comes
     * from a device fix, and there is no topic link and no IM sharing.
     */
    public static void gotoActivity(Context context) {
        Intent intent = new Intent(context, NewMissionActivity.class);
        context.startActivity(intent);

    }
}
