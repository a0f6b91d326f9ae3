/*
 * Shows one review task: it plays the task's video, lists review opinions tied to time ranges in
 * it, and lets a reviewer add, edit or delete those opinions and then pass, reject or finally pass
 * the task. The task comes either as a serialized bean in the intent or is fetched by its id
 * before intData builds the player, opinion list, scroll behaviour and tab pages. Marking an in
 * point and then an out point, from the page or from the full-screen player controller, stores
 * startTime and endTime and opens an input bar. Sending inserts a new opinion, or updates one when
 * an item's edit action has set editMotion, and each success reloads the list through
 * notifyResultList into getCensorResultListComplete. Keyboard events and a touch filter above the
 * input bar close that bar and drop pending marks, and a confirmed audit decision submits the
 * shared request and closes the screen on success.
 */
package com.sytenex.app.ui.censor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.bizbase.view.dialogfragment.TipDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.alnelix.newhotspot.utils.TimeUtils;
import com.dy.picvid.lib.videoplayer.CensorVideoPlayerController;
import com.dy.picvid.lib.videoplayer.VideoPlayer;
import com.dy.picvid.lib.videoplayer.VideoPlayerManager;
import com.sytenex.app.R;
import com.sytenex.app.ui.censor.adapter.CensorResultItemAdapter;
import com.sytenex.app.ui.censor.api.CensorDetailApi;
import com.sytenex.app.ui.censor.api.CensorPriviledgeApi;
import com.sytenex.app.ui.censor.api.DelCensorApi;
import com.sytenex.app.ui.censor.api.GetCensorResultListApi;
import com.sytenex.app.ui.censor.api.InsertCensorApi;
import com.sytenex.app.ui.censor.api.SubmitAuditResultApi;
import com.sytenex.app.ui.censor.api.UpdateCensorResultApi;
import com.sytenex.app.ui.censor.fragment.VCRTaskListFragment;
import com.sytenex.app.ui.censor.fragment.VideoAIListFragment;
import com.sytenex.app.ui.censor.listener.DelCensorListener;
import com.sytenex.app.ui.censor.listener.GetCensorResultListListener;
import com.sytenex.app.ui.censor.listener.GetCensorTaskListener;
import com.sytenex.app.ui.censor.listener.InsertCensorListener;
import com.sytenex.app.ui.censor.listener.SubmitAuditResultListener;
import com.sytenex.app.ui.censor.listener.UpdateCensorResultListener;
import com.sytenex.app.ui.censor.model.CensorTaskInfo;
import com.sytenex.app.ui.censor.model.CensorTaskListResp;
import com.sytenex.app.ui.censor.model.GetCensorResultListResp;
import com.sytenex.app.ui.censor.model.InsertCensorReq;
import com.sytenex.app.ui.censor.model.InsertCensorResp;
import com.sytenex.app.ui.censor.model.SubmitAuditResultReq;
import com.sytenex.app.ui.censor.model.UpdateCensorListEvent;
import com.sytenex.app.ui.censor.utils.CensorData;
import com.sytenex.app.ui.censor.utils.CensorUtils;
import com.sytenex.app.ui.censor.utils.keyboardlib.KeyboardVisibleEvent;
import com.sytenex.app.utils.ToastUtils;
import com.sytenex.app.utils.UUIDUtil;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CensorDetailActivity extends BaseActivity implements View.OnClickListener, CensorVideoPlayerController.OnBeisuClickListener,
        CensorVideoPlayerController.OnRudianClickListener, CensorVideoPlayerController.OnChudianClickListener, GetCensorResultListListener, SubmitAuditResultListener, CensorVideoPlayerController.OnFullScreenListener {

    /**
     * Loading indicator shared by every request in this screen; callbacks check isShow before
     * dismissing, so a callback whose request never showed it leaves it alone.
     */
    private MiniDialog miniDialog;
    public VideoPlayer videoPlayer;
    private SwipeRecyclerView recyclerView;
    private ImageView iv_delete, iv_close, more;
    private TextView tv_title, tv_user, tv_column, tv_result, tv_result2, tv_send, tv_time, tvProgdesc,
            tvReceive, tvReject;
    private RelativeLayout rl_bottom1, backButton, rl_out;
    private View view_bottom;
    private LinearLayout ll_bottom, ll_bottom_area, llInPoints, llOutPoints, llGivePoints;
    private NestedScrollView nestedScrollView;
    private RelativeLayout rl_shenhe_top, rl_shenhe, rl_ai;
    private CensorResultItemAdapter censorResultItemAdapter;

    /**
     * The same list instance is handed to CensorResultItemAdapter, so it is cleared and refilled
     * in place and then the adapter is notified, never replaced.
     */
    public List<GetCensorResultListResp.DataBean> resultList = new ArrayList<>();
    /**
     * Set to true only when the task's censorstate is 0 and never set back to false; the in/out
     * point handlers do nothing while it is false.
     */
    public boolean canEdit;
    /**
     * The task being reviewed, from the intent or from CensorDetailApi; every builder called from
     * intData reads it and assumes it is non-null.
     */
    public CensorTaskListResp.DataBean.ListBean dataBean;
    /**
     * Only used when no dataBean came in the intent, to fetch the task instead.
     */
    private String censortaskid;

    private XTabLayout tabLayout;
    private List<BaseFragment> fragments;
    private ViewPager viewPager;
    /**
     * Tab titles; ViewPagerAdapter takes its page count from this array's length, so it must not
     * hold more entries than the fragments list.
     */
    private String[] titles = {"技审结果", "敏感人物"};
    VCRTaskListFragment vcrTaskListFragment;
    VideoAIListFragment videoAIListFragment;

    private TextView tv_nopass, tv_pass, tv_final_pass;//打回、通过、终审通过

    /**
     * Built once in initRecyclerView with the person id and device fields; only the censor state
     * is changed per decision, just before each submit.
     */
    private SubmitAuditResultReq submitAuditResultReq;
    private SubmitAuditResultApi submitAuditResultApi;

    private EditText editTextMessage;
    private TextView tv_status, tvInOutTime, tv_inout_time;

    private GetCensorResultListApi getCensorResultListApi;

    /**
     * Formatted in and out times of the pending mark; an empty startTime means no in point has
     * been set, which onChudianClick refuses.
     */
    private String startTime = "", endTime = "";
    private EditText et_in_out_points;

    /**
     * Player controller that owns the full-screen mark labels, input field and send button; it
     * only exists after initVideo, so code touching its views assumes intData has run.
     */
    CensorVideoPlayerController controller;
    /**
     * Opinion row chosen by the edit action; its id, type and range are reused when the edited
     * text is sent.
     */
    GetCensorResultListResp.DataBean chooseBean;
    /**
     * Selects what the send button does: true updates chooseBean, false inserts a new opinion for
     * the pending marks.
     */
    private boolean editMotion;
    CustomizeMsgDialog confirmDialog;
    CustomizeMsgDialog deleteDialog;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_censor_detail;
    }

    /**
     * Built on first use by showAuditTypeDialog and reshown afterwards.
     */
    private Dialog auditTypeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No setContentView appears in this class, so the findViewById calls below depend on
        // super.onCreate having installed the layout from setLayoutId.
        super.onCreate(savedInstanceState);
        // Created once per activity instance so the loading indicator can be shown by the task
        // fetch below and by later requests.
        if (miniDialog == null) {
            miniDialog = MiniDialog.build(this);
        }

        rl_out = findViewById(R.id.rl_out);
        more = findViewById(R.id.more);
        videoPlayer = findViewById(R.id.video_player);
        recyclerView = findViewById(R.id.recyclerView);
        tv_title = findViewById(R.id.tv_title);
        tv_user = findViewById(R.id.tv_user);
        tv_inout_time = findViewById(R.id.tv_inout_time);
        tv_status = findViewById(R.id.tv_status);
        tv_column = findViewById(R.id.tv_column);
        tv_time = findViewById(R.id.tv_time);
        nestedScrollView = findViewById(R.id.nestedScrollView);

        rl_shenhe_top = findViewById(R.id.rl_shenhe_top);
        rl_shenhe = findViewById(R.id.rl_shenhe);
        rl_ai = findViewById(R.id.rl_ai);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        tv_result = findViewById(R.id.tv_result);
        tv_result2 = findViewById(R.id.tv_result2);
        iv_close = findViewById(R.id.iv_close);
        view_bottom = findViewById(R.id.view_bottom);
        ll_bottom = findViewById(R.id.ll_bottom);
        ll_bottom_area = findViewById(R.id.ll_bottom_area);
        et_in_out_points = findViewById(R.id.et_in_out_points);
        // TYPE_NULL keeps the field from raising the soft keyboard, so a tap on it acts like a
        // button that marks both points at the current playback position.
        et_in_out_points.setInputType(InputType.TYPE_NULL);
        et_in_out_points.setOnClickListener(this::onClick);

        tvReject = findViewById(R.id.tv_reject);
        tvReceive = findViewById(R.id.tv_receive);
        tvReject.setOnClickListener(this::onClick);
        tvReceive.setOnClickListener(this::onClick);

        tv_nopass = findViewById(R.id.tv_nopass);
        tv_pass = findViewById(R.id.tv_pass);
        tv_final_pass = findViewById(R.id.tv_final_pass);
        rl_bottom1 = findViewById(R.id.rl_bottom1);
        editTextMessage = findViewById(R.id.editTextMessage);
        tv_send = findViewById(R.id.tv_send);
        backButton = findViewById(R.id.backButton);
        iv_delete = findViewById(R.id.iv_delete);
        tvInOutTime = findViewById(R.id.tv_in_out_time);

        backButton.setOnClickListener(this::onClick);
        tv_result.setOnClickListener(this::onClick);
        iv_close.setOnClickListener(this::onClick);
        tv_result2.setOnClickListener(this::onClick);
        tv_nopass.setOnClickListener(this::onClick);
        tv_pass.setOnClickListener(this::onClick);
        tv_final_pass.setOnClickListener(this::onClick);
        tv_send.setOnClickListener(this::onClick);
        more.setOnClickListener(this::onClick);
        iv_delete.setOnClickListener(this::onClick);

        tv_title.getPaint().setFakeBoldText(true);
        tv_inout_time.getPaint().setFakeBoldText(true);

        //设置入点
        llGivePoints = (LinearLayout) findViewById(R.id.ll_give_points);
        llInPoints = (LinearLayout) findViewById(R.id.ll_in_points);
        llOutPoints = (LinearLayout) findViewById(R.id.ll_out_points);
        llInPoints.setOnClickListener(this);
        llOutPoints.setOnClickListener(this);

        tvProgdesc = findViewById(R.id.tv_prog_desc);
        // Either a full task bean or just a task id may arrive; the bean wins when both are
        // present.
        if (getIntent() != null) {
            dataBean = (CensorTaskListResp.DataBean.ListBean) getIntent().getSerializableExtra("dataBean");
            censortaskid = getIntent().getStringExtra("censortaskid");
        }
        if (dataBean != null) {
            intData();
        } else {
            // With neither extra nothing is initialised, and the player, list API and audit
            // request stay null.
            if (censortaskid != null) {
                miniDialog.show();

                // The privilege request is started alongside the task fetch; its result is not
                // read here, while the audit buttons later check the privilege list held by
                // CensorData.
                CensorPriviledgeApi api = new CensorPriviledgeApi();
                api.getPrivilegeByUserId(CensorData.getInstance().getUrl());

                CensorDetailApi api1 = new CensorDetailApi(new GetCensorTaskListener() {
                    @Override
                    public void getCensorTaskComplete(CensorTaskInfo resp) {
                        // The fetched task replaces dataBean before intData builds the screen; on
                        // failure the screen stays unbuilt and only an error tip is shown.
                        dataBean = resp.getData();
                        intData();
                        miniDialog.doDismiss();
                    }

                    @Override
                    public void getCensorTaskFail() {
                        miniDialog.doDismiss();
                        TipDialog.show(CensorDetailActivity.this, "获取详情信息失败", TipDialog.TYPE.ERROR);
                    }
                });
                api1.getCensorTask(CensorData.getInstance().getUrl(), censortaskid);
            }
        }
    }

    /**
     * @MethodName : intData
     * @Description : 展示数据
     */
    private void intData() {
        // Guards against a fetch that returned no data.
        if (dataBean == null) {
            return;
        }
        // Order matters: initRecyclerView sets canEdit before building the adapter and creates
        // getCensorResultListApi, which notifyResultList needs, and initScrollView reads
        // videoPlayer's height.
        initVideo();
        initRecyclerView();
        initScrollView();
        initAIViewpager();
        tv_title.setText(dataBean.getProgramname());
        tv_user.setText(dataBean.getSubmitusername());
        tv_column.setText(dataBean.getColumnname());
        if (TextUtils.isEmpty(dataBean.getProgdesc())) {
            tvProgdesc.setVisibility(View.GONE);
        } else {
            tvProgdesc.setVisibility(View.VISIBLE);
            tvProgdesc.setText(dataBean.getProgdesc());
        }

        //提交时间：今年只显示月/日
        if (dataBean.getSubmitdate() != null && !dataBean.getSubmitdate().isEmpty() && dataBean.getSubmitdate().length() >= 10) {
            // Only the first four characters of TimeUtils.getEndTime() are compared, as the year.
            boolean isThisYear = TimeUtils.getEndTime().substring(0, 4).equals(dataBean.getSubmitdate().substring(0, 4));
            if (isThisYear) {
                tv_time.setText(dataBean.getSubmitdate().substring(5, 10).replace("-", "/"));
            } else {
                tv_time.setText(dataBean.getSubmitdate().substring(0, 10).replace("-", "/"));
            }
        }

        // Colors use #AARRGGBB, so each background is the text color at alpha 0x10 out of 0xFF, a
        // faint tint; the audit bar is shown only for state 0 and hidden for 1, 3 and 5.
        switch (dataBean.getCensorstate()) {
            case 0:
                //待审核
                tv_status.setText("待审核");
                tv_status.setTextColor(Color.parseColor("#4091f6"));
                tv_status.setBackgroundColor(Color.parseColor("#104091f6"));
                view_bottom.setVisibility(View.VISIBLE);
                ll_bottom_area.setVisibility(View.VISIBLE);
                break;
            case 1:
                //已保存
                tv_status.setText("已保存");
                tv_status.setTextColor(Color.parseColor("#FF9B11"));
                tv_status.setBackgroundColor(Color.parseColor("#10FF9B11"));
                view_bottom.setVisibility(View.GONE);
                ll_bottom_area.setVisibility(View.GONE);
                break;
            // State 2 changes only the label and leaves the bottom bars as the layout set them.
            case 2:
                //本级通过
                tv_status.setText("本级通过");
                tv_status.setTextColor(Color.parseColor("#46C13A"));
                tv_status.setBackgroundColor(Color.parseColor("#1046C13A"));
                break;
            case 3:
                //已打回
                tv_status.setText("已打回");
                tv_status.setTextColor(Color.parseColor("#FA6A68"));
                tv_status.setBackgroundColor(Color.parseColor("#10FA6A68"));
                view_bottom.setVisibility(View.GONE);
                ll_bottom_area.setVisibility(View.GONE);
                break;
            case 5:
                //已通过
                tv_status.setText("已通过");
                tv_status.setTextColor(Color.parseColor("#46C13A"));
                tv_status.setBackgroundColor(Color.parseColor("#1046C13A"));
                view_bottom.setVisibility(View.GONE);
                ll_bottom_area.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    /**
     * Builds the two tab pages, each given the task id and person id as arguments; list order must
     * match titles, since getItem and getPageTitle index both with the same position.
     */
    private void initAIViewpager() {
        fragments = new ArrayList<>();
        videoAIListFragment = new VideoAIListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("taskId", dataBean.getCensortaskid());
        bundle.putString("censorpsonId", dataBean.getCensorpsonid());
        videoAIListFragment.setArguments(bundle);

        vcrTaskListFragment = new VCRTaskListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("taskId", dataBean.getCensortaskid());
        bundle2.putString("censorpsonId", dataBean.getCensorpsonid());
        vcrTaskListFragment.setArguments(bundle);
        fragments.add(videoAIListFragment);
        fragments.add(vcrTaskListFragment);

        ViewPagerAdapter viewPagersAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(viewPagersAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Reloads the opinions for this person task; the answer arrives in getCensorResultListComplete
     * or getCensorResultListFail, and it requires initRecyclerView to have created
     * getCensorResultListApi.
     */
    public void notifyResultList() {
        getCensorResultListApi.getCensorResultList(dataBean.getCensorpsonid(), CensorData.getInstance().getUrl());
    }

    @Override
    public void onRudianClick(long startPos) {
        // Marking is ignored unless the task is still waiting for review.
        if (canEdit) {
            // The raw position is kept so onChudianClick can check that the out point is not
            // earlier than the in point.
            this.startPos = startPos;
            tv_inout_time.setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.VISIBLE);
            //点击入点
            startTime = CensorUtils.getPlayTime(startPos);
            // A new in point always discards any previous out point, in both the page label and
            // the full-screen label.
            endTime = "";
            tv_inout_time.setText(startTime + " - " + endTime);
            if (controller != null) {
                controller.tv_rudian_full.setText(startTime);
                controller.tv_chudian_full.setText("");
            }
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
        }

    }

    /**
     * Raw player position of the current in point; reset to 0 whenever the pending mark is
     * discarded.
     */
    private long startPos = 0;


    @Override
    public void onChudianClick(long pos) {
        if (canEdit) {
            if (!startTime.isEmpty()) {
                // Example: in point at position 5000 and out at 3000 gives the toast and leaves
                // everything unchanged; out at 5000 or later is accepted.
                if (pos >= this.startPos) {
                    tv_inout_time.setVisibility(View.VISIBLE);
                    iv_delete.setVisibility(View.VISIBLE);
                    endTime = CensorUtils.getPlayTime(pos);
                    tv_inout_time.setText(startTime + " - " + endTime);
                    tvInOutTime.setText(startTime + " - " + endTime);
                    if (controller != null) {
                        controller.tv_chudian_full.setText(endTime);
                    }
                    // A new mark always leads to inserting, even if an earlier edit action had set
                    // editMotion.
                    editMotion = false;
                    showSoftKeyboard(true);
                    if (videoPlayer != null) {
                        videoPlayer.pause();
                        // Outside full screen the page's input bar rl_bottom1 gets focus; in full
                        // screen the controller's bar rl_bottom2 does and also shows the range.
                        // With no videoPlayer neither bar is switched.
                        if (!videoPlayer.isFullScreen()) {
                            ll_bottom_area.setVisibility(View.GONE);
                            view_bottom.setVisibility(View.GONE);
                            controller.rl_bottom2.setVisibility(View.GONE);
                            rl_bottom1.setVisibility(View.VISIBLE);
                            editTextMessage.setFocusable(true);
                            editTextMessage.setFocusableInTouchMode(true);
                            editTextMessage.requestFocus();
                        } else {
                            ll_bottom_area.setVisibility(View.GONE);
                            view_bottom.setVisibility(View.GONE);
                            rl_bottom1.setVisibility(View.GONE);
                            controller.rl_bottom2.setVisibility(View.VISIBLE);
                            controller.editTextMessageFull.setFocusable(true);
                            controller.editTextMessageFull.setFocusableInTouchMode(true);
                            controller.editTextMessageFull.requestFocus();
                            controller.tv_rudian_full2.setText(startTime);
                            controller.tv_chudian_full2.setText(endTime);
                        }
                    }
                } else {
                    Toast.makeText(this, "出点时间不能小于入点时间", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请先打入点", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void submitAuditResultComplete(InsertCensorResp resp) {
        if (miniDialog.isShow) {
            miniDialog.doDismiss();
        }
        if (resp != null && resp.isStatus()) {
            EventBus.getDefault().post(new UpdateCensorListEvent());
            finish();
        } else {
            Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void submitAuditResultFail() {
        if (miniDialog.isShow) {
            miniDialog.doDismiss();
        }
        Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFullScreen() {
        Log.i("vicenttt", "全屏、、");
        showSoftKeyboard(false);
    }

    private void initScrollView() {
        // Keeps a pinned copy of the review header, rl_shenhe_top, showing while the inline header
        // rl_shenhe would scroll under the video player; lastScrollY gives the scroll direction.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int lastScrollY = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY - lastScrollY > 0) {
                    //上滑
                    if (((rl_shenhe.getTop() - scrollY) - videoPlayer.getHeight()) <= 5) {
                        if (rl_shenhe.getVisibility() == View.VISIBLE) {
                            // INVISIBLE rather than GONE keeps the inline header's layout space,
                            // so its getTop stays meaningful, and the restore branch only matches
                            // INVISIBLE.
                            rl_shenhe.setVisibility(View.INVISIBLE);
                            rl_shenhe_top.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    //下滑
                    if (((rl_shenhe.getTop() - scrollY) - videoPlayer.getHeight()) >= 0) {
                        if (rl_shenhe.getVisibility() == View.INVISIBLE) {
                            rl_shenhe.setVisibility(View.VISIBLE);
                            rl_shenhe_top.setVisibility(View.GONE);
                        }
                    }
                }
                lastScrollY = scrollY;
            }
        });
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only state 0 allows marking and editing; canEdit is read by the adapter at construction
        // and by the mark handlers.
        if (dataBean.getCensorstate() == 0) {
            canEdit = true;
        }

        censorResultItemAdapter = new CensorResultItemAdapter(this, resultList, canEdit);
        recyclerView.setAdapter(censorResultItemAdapter);

        // Both APIs report back to this activity through its listener interfaces.
        getCensorResultListApi = new GetCensorResultListApi(this);
        submitAuditResultApi = new SubmitAuditResultApi(this);

        // Fields common to every audit decision; setCensorState is filled in when a decision is
        // confirmed.
        submitAuditResultReq = new SubmitAuditResultReq();
        submitAuditResultReq.setCensorPsonID(dataBean.getCensorpsonid());
        submitAuditResultReq.setDeviceID(UUIDUtil.getUUID());
        submitAuditResultReq.setEquipmentType(3);
        submitAuditResultReq.setIp("");

        // First load of the opinion list, after the adapter and API exist.
        notifyResultList();

        censorResultItemAdapter.setItemDeleteClickListener(new CensorResultItemAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(int position) {
                showDeleteDialog(position);
            }
        });

        censorResultItemAdapter.setItemEditClickListener(new CensorResultItemAdapter.OnItemEditClickListener() {
            @Override
            public void onItemEditClick(int position) {
                //弹出键盘
                editMotion = true;
                showSoftKeyboard(true);
                chooseBean = resultList.get(position);
                editTextMessage.setText(resultList.get(position).getCensoropinion());
            }
        });

        censorResultItemAdapter.setItemClickListener(new CensorResultItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Exactly one row is flagged as playing, then playback jumps to that row's in
                // point converted by CensorUtils.getPlayTime.
                for (int i = 0; i < resultList.size(); i++) {
                    resultList.get(i).setPlaying(false);
                }
                resultList.get(position).setPlaying(true);
                censorResultItemAdapter.notifyDataSetChanged();

                videoPlayer.seekTo(CensorUtils.getPlayTime(resultList.get(position).getMarkin()));
            }
        });
    }


    private void initVideo() {
        // The file URL is mediaurl plus filename, or filepath plus filename when mediaurl is
        // empty.
        videoPlayer.setUp(((TextUtils.isEmpty(dataBean.getMediaurl()) ? dataBean.getFilepath() : dataBean.getMediaurl()) + dataBean.getFilename()), null);
        controller = new CensorVideoPlayerController(this);
        controller.setTitle("");
        // The poster image always uses mediaurl, without the filepath fallback used for the video.
        controller.setImageFromUrl(dataBean.getMediaurl() + dataBean.getFramefile());
        controller.needFinishActivity(true);
        controller.setBeisuListener(this);
        controller.setRudianListener(this::onRudianClick);
        controller.setChudianListener(this::onChudianClick);
        controller.tv_send_full.setOnClickListener(this);
        controller.setFullScreenListener(this);
        videoPlayer.setController(controller);
        // Playback starts as soon as the task is shown.
        videoPlayer.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is held by the VideoPlayerManager singleton: suspended on pause, resumed on
        // resume and released when the activity is destroyed.
        VideoPlayerManager.instance().resumeVideoPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoPlayerManager.instance().suspendVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoPlayerManager.instance().releaseVideoPlayer();
    }

    @Override
    public void getCensorResultListFail() {
        //回调失败
    }

    @Override
    public void onClick(View v) {
        // The full-screen send button of the controller is routed here too, as R.id.tv_send_full.
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.iv_delete:
                // Drops the pending mark in both the page and full-screen labels, so a later out
                // point needs a new in point.
                tv_inout_time.setVisibility(View.GONE);
                iv_delete.setVisibility(View.GONE);
                startPos = 0;
                startTime = "";
                endTime = "";
                controller.tv_rudian_full.setText("");
                controller.tv_rudian_full2.setText("");
                controller.tv_chudian_full.setText("");
                controller.tv_chudian_full2.setText("");
                break;
            case R.id.et_in_out_points:
                // Marks in and then out, each at the current position; the out call opens the
                // input bar when the position has not moved backwards.
                this.onRudianClick(videoPlayer == null ? 0 : videoPlayer.getCurrentPosition());
                this.onChudianClick(videoPlayer == null ? 0 : videoPlayer.getCurrentPosition());
                break;
            case R.id.ll_in_points:
                //入点
                this.onRudianClick(videoPlayer == null ? 0 : videoPlayer.getCurrentPosition());
                break;
            case R.id.ll_out_points:
                //出点
                this.onChudianClick(videoPlayer == null ? 0 : videoPlayer.getCurrentPosition());
                break;
            case R.id.tv_result:
                //技审结果
                nestedScrollView.setVisibility(View.GONE);
                rl_ai.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_result2:
                //技审结果
                nestedScrollView.setVisibility(View.GONE);
                rl_ai.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_close:
                nestedScrollView.setVisibility(View.VISIBLE);
                rl_ai.setVisibility(View.GONE);
                break;
            case R.id.tv_nopass:
                // Each audit button checks its own privilege in CensorData's list before asking
                // for confirmation; the number passed becomes the submitted censor state.
                boolean isHavePrivilege6 = CensorData.getInstance().getPrivilegeList().contains("PID_CENSOR_AUDITBACK");
                if (isHavePrivilege6) {
                    tv_nopass.setClickable(true);
                    showAuditConfirmDialog(3);
                } else {
                    Toast.makeText(this, "暂无权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_pass:
                boolean isHavePrivilege7 = CensorData.getInstance().getPrivilegeList().contains("PID_CENSOR_AUDITSUBMIT");
                if (isHavePrivilege7) {
                    tv_pass.setClickable(true);
                    showAuditConfirmDialog(2);
                } else {
                    Toast.makeText(this, "暂无权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_final_pass:
                boolean isHavePrivilege8 = CensorData.getInstance().getPrivilegeList().contains("PID_CENSOR_AUDITTERMINAL");
                if (isHavePrivilege8) {
                    tv_final_pass.setClickable(true);
                    showAuditConfirmDialog(5);
                } else {
                    Toast.makeText(this, "暂无权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_send://发送审核意见
                //编辑
                if (editMotion) {
                    if (!editTextMessage.getText().toString().isEmpty() && chooseBean != null) {
                        showSoftKeyboard(false);
                        InsertCensorReq req = new InsertCensorReq();
                        req.setCensoropinion(editTextMessage.getText().toString());  //审核意见
                        // Type, range and id come from the chosen row, so only the opinion text
                        // changes on the server.
                        req.setDetailtype(chooseBean.getDetailtype());                     //打点类型
                        req.setMarkin(chooseBean.getMarkin());                       //入点
                        req.setMarkout(chooseBean.getMarkout());                     //出点
                        req.setResultdetailid(chooseBean.getResultdetailid());           //审核明细内码
                        req.setCensorpsonid(dataBean.getCensorpsonid());                     //编审任务内码

                        if (!miniDialog.isShow) {
                            miniDialog.show();
                        }
                        // A successful update reloads the whole list rather than patching the row.
                        new UpdateCensorResultApi(new UpdateCensorResultListener() {
                            @Override
                            public void updateCensorResultComplete(InsertCensorResp resp) {
                                if (miniDialog.isShow) {
                                    miniDialog.doDismiss();
                                }
                                if (resp != null && resp.isStatus()) {
                                    notifyResultList();
                                } else {
                                    Toast.makeText(CensorDetailActivity.this, "修改审核意见失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void updateCensorResultFail() {
                                if (miniDialog.isShow) {
                                    miniDialog.doDismiss();
                                }
                                Toast.makeText(CensorDetailActivity.this, "修改审核意见失败", Toast.LENGTH_SHORT).show();
                            }
                        }).updateCensorResult(req, CensorData.getInstance().getUrl());
                    } else {
                        Toast.makeText(this, "请输入审核意见", Toast.LENGTH_SHORT).show();
                    }
                }
                //添加
                else {
                    // Insert path for the pending mark; an empty opinion only shows a toast and
                    // keeps the input.
                    if (!editTextMessage.getText().toString().isEmpty()) {
                        showSoftKeyboard(false);
                        if (!miniDialog.isShow) {
                            miniDialog.show();
                        }
                        InsertCensorReq req = new InsertCensorReq();
                        req.setCensoropinion(editTextMessage.getText().toString());  //审核意见
                        req.setCensorpsonid(dataBean.getCensorpsonid());                     //编审任务内码
                        req.setDetailtype(0);                     //打点类型
                        // Points are sent as the formatted strings; if no point was marked they
                        // are empty strings.
                        req.setMarkin(startTime);                       //入点
                        req.setMarkout(endTime);                     //出点
                        // A new random UUID serves as the opinion's detail id.
                        req.setResultdetailid(UUID.randomUUID().toString());           //审核明细内码

                        new InsertCensorApi(new InsertCensorListener() {
                            @Override
                            public void insertCensorComplete(InsertCensorResp resp) {
                                //请求到数据
                                if (miniDialog.isShow) {
                                    miniDialog.doDismiss();
                                }
                                if (resp != null && resp.isStatus()) {
                                    notifyResultList();
                                } else {
                                    Toast.makeText(CensorDetailActivity.this, "插入审核意见失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void insertCensorFail() {
                                if (miniDialog.isShow) {
                                    miniDialog.doDismiss();
                                }
                                Toast.makeText(CensorDetailActivity.this, "插入审核意见失败", Toast.LENGTH_SHORT).show();
                            }
                        }).insertCensor(req, CensorData.getInstance().getUrl());
                        // Inputs and labels are cleared right after the request is started,
                        // without waiting for its result; the request already holds its own copies
                        // of the strings.
                        editTextMessage.setText("");
                        tv_inout_time.setText("");
                        controller.tv_rudian_full2.setText("");
                        controller.tv_chudian_full2.setText("");
                        if (controller != null) {
                            controller.tv_rudian_full.setText("");
                            controller.tv_chudian_full.setText("");
                        }
                        tv_inout_time.setVisibility(View.GONE);
                        iv_delete.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(this, "请输入审核意见", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_send_full:
                // Full-screen variant of the insert path using the controller's input; it never
                // updates and shows no toast on empty text.
                if (!controller.editTextMessageFull.getText().toString().isEmpty()) {
                    showSoftKeyboard(false);
                    if (!miniDialog.isShow) {
                        miniDialog.show();
                    }
                    InsertCensorReq req = new InsertCensorReq();
                    req.setCensoropinion(controller.editTextMessageFull.getText().toString());  //审核意见
                    req.setCensorpsonid(dataBean.getCensorpsonid());                     //编审任务内码
                    req.setDetailtype(0);                     //打点类型
                    req.setMarkin(startTime);                       //入点
                    req.setMarkout(endTime);                     //出点
                    req.setResultdetailid(UUID.randomUUID().toString());           //审核明细内码

                    new InsertCensorApi(new InsertCensorListener() {
                        @Override
                        public void insertCensorComplete(InsertCensorResp resp) {
                            //请求到数据
                            if (miniDialog.isShow) {
                                miniDialog.doDismiss();
                            }
                            if (resp != null && resp.isStatus()) {
                                notifyResultList();
                            } else {
                                Toast.makeText(CensorDetailActivity.this, "插入审核意见失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void insertCensorFail() {
                            if (miniDialog.isShow) {
                                miniDialog.doDismiss();
                            }
                            Toast.makeText(CensorDetailActivity.this, "插入审核意见失败", Toast.LENGTH_SHORT).show();
                        }
                    }).insertCensor(req, CensorData.getInstance().getUrl());
                    controller.editTextMessageFull.setText("");
                    controller.tv_rudian_full2.setText("");
                    controller.tv_chudian_full2.setText("");
                    if (controller != null) {
                        controller.tv_rudian_full.setText("");
                        controller.tv_chudian_full.setText("");
                    }
                    tv_inout_time.setText("");
                    tv_inout_time.setVisibility(View.GONE);
                    iv_delete.setVisibility(View.GONE);
                }
                break;
            case R.id.more:
                // Menu actions are matched by item text, so these strings must stay equal to the
                // ones compared in the listener.
                ArrayList<String> items = new ArrayList<>();
                items.add("节目详情");
                items.add("审核历史");
                BottomMenu.show(this, items, new OnBottomMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        if ("节目详情".equals(text)) {
                            Intent intent = new Intent(CensorDetailActivity.this, CensorInfoActivity.class);
                            // The whole task bean is passed on as a Serializable extra; the
                            // history screen only needs the program code.
                            intent.putExtra("dataBean", dataBean);
                            startActivity(intent);
                        } else if ("审核历史".equals(text)) {
                            Intent intent = new Intent(CensorDetailActivity.this, CensorHistoryActivity.class);
                            intent.putExtra("programcode", dataBean.getProgramcode());
                            startActivity(intent);
                        }
                    }
                });
                break;
            case R.id.tv_receive://接收
                // Accepting needs the submit privilege; holders of the terminal privilege also get
                // to choose between state 2 and state 5.
                if (!CensorData.getInstance().getPrivilegeList().contains("PID_CENSOR_AUDITSUBMIT")) {
                    ToastUtils.showToast(this, "暂无审核权限");
                    return;
                }
                boolean finalReceive = CensorData.getInstance().getPrivilegeList().contains("PID_CENSOR_AUDITTERMINAL");
                if (finalReceive) {
                    showAuditTypeDialog();
                } else {
                    showAuditConfirmDialog(2);
                }
                break;
            case R.id.tv_reject://打回
                // Same rejection flow as tv_nopass, submitting state 3.
                boolean isHavePrivilege4 = CensorData.getInstance().getPrivilegeList().contains("PID_CENSOR_AUDITBACK");
                if (isHavePrivilege4) {
                    tv_nopass.setClickable(true);
                    showAuditConfirmDialog(3);
                } else {
                    Toast.makeText(this, "暂无权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void showAuditTypeDialog() {
        // The dialog and its listeners are built once; later calls only show it again.
        if (auditTypeDialog == null) {
            auditTypeDialog = new Dialog(this, R.style.dialog_bottom_full);
            auditTypeDialog.setCanceledOnTouchOutside(true);
            auditTypeDialog.setCancelable(true);
            Window window = auditTypeDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.audit_anim_style);
            View view = View.inflate(this, R.layout.layout_audit_type, null);
            TextView levelPassView = view.findViewById(R.id.tv_level_pass);
            TextView finalPassView = view.findViewById(R.id.tv_final_pass);
            levelPassView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each choice dismisses this dialog first, then opens the confirmation with
                    // state 2 or 5.
                    auditTypeDialog.dismiss();
                    showAuditConfirmDialog(2);
                }
            });

            finalPassView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    auditTypeDialog.dismiss();
                    showAuditConfirmDialog(5);
                }
            });

            view.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (auditTypeDialog != null && auditTypeDialog.isShowing()) {
                        auditTypeDialog.dismiss();
                    }
                }
            });
            window.setContentView(view);
            // Full width, content height, at the bottom of the window.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        auditTypeDialog.show();
    }

    @Override
    public void onBeisuClick(float beisu) {
        if (videoPlayer != null) {
            videoPlayer.setSpeed(beisu);
        }
    }

    /**
     * Replaces the rows whenever the response carries a data list, even an empty one. A null
     * response changes nothing, so the previous rows stay. The fragment check covers a response that
     * arrives before initAIViewpager has created the tabs.
     */
    @Override
    public void getCensorResultListComplete(GetCensorResultListResp resp) {
        if (resp != null && resp.getData() != null) {
            resultList.clear();
            recyclerView.setVisibility(View.VISIBLE);
            for (GetCensorResultListResp.DataBean bean : resp.getData()) {
                resultList.add(bean);
            }
            censorResultItemAdapter.notifyDataSetChanged();

            if (videoAIListFragment != null) {
                videoAIListFragment.notifyAdapter();
                vcrTaskListFragment.notifyAdapter();
            }
        }
    }


    /**
     * Serves the fragments built in initAIViewpager; FragmentStatePagerAdapter may drop and
     * restore page state as the user swipes.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private List<BaseFragment> fragments;
        private final String[] tabTitleArray;

        public ViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] tabTitleArray) {
            super(fm);
            this.fragments = fragments;
            this.tabTitleArray = tabTitleArray;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            // Count comes from the titles, not the fragment list, so both must have the same size.
            return tabTitleArray.length;
        }

        /**
         * 此方法用来显示tab上的名字
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitleArray[position];
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KeyboardVisibleEvent event) {
        if (!videoPlayer.isFullScreen()) {
            if (event.isVisible) {
                isSoftBoardShow = true;
                // Keyboard shown outside full screen: the page input bar replaces the audit bar.
                rl_bottom1.setVisibility(View.VISIBLE);
                controller.rl_bottom2.setVisibility(View.GONE);
                view_bottom.setVisibility(View.GONE);
                ll_bottom_area.setVisibility(View.GONE);
            } else {
                // Keyboard hidden outside full screen: the pending mark is discarded and the audit
                // bar and divider are set visible again.
                isSoftBoardShow = false;
                rl_bottom1.setVisibility(View.GONE);
                startPos = 0;
                startTime = "";
                endTime = "";
                controller.tv_rudian_full.setText("");
                controller.tv_rudian_full2.setText("");
                controller.tv_chudian_full.setText("");
                controller.tv_chudian_full2.setText("");
                controller.rl_bottom2.setVisibility(View.GONE);
                view_bottom.setVisibility(View.VISIBLE);
                ll_bottom_area.setVisibility(View.VISIBLE);
                tv_inout_time.setVisibility(View.GONE);
                iv_delete.setVisibility(View.GONE);
            }
        } else {
            // In full screen only hiding is handled: every bar closes and the pending mark is
            // discarded; a shown keyboard changes nothing here.
            if (!event.isVisible) {
                rl_bottom1.setVisibility(View.GONE);
                controller.rl_bottom2.setVisibility(View.GONE);
                view_bottom.setVisibility(View.GONE);
                ll_bottom_area.setVisibility(View.GONE);
                startPos = 0;
                startTime = "";
                endTime = "";
                controller.tv_rudian_full.setText("");
                controller.tv_rudian_full2.setText("");
                controller.tv_chudian_full.setText("");
                controller.tv_chudian_full2.setText("");
            }
        }
    }

    /**
     * @MethodName : showAuditConfirmDialog
     * @Description : 确认框弹出
     * @param flag 审核状态：2 通过，3 打回，5 终审通过
     */
    private void showAuditConfirmDialog(int flag) {
        // One dialog is reused; its text and both listeners are replaced on each call, so the ok
        // button always submits the flag of the latest call.
        if (confirmDialog == null) {
            confirmDialog = new CustomizeMsgDialog(this, R.style.MyDialog);
        }
        confirmDialog.tv_title.setText("提示");
        if (flag == 3) {
            confirmDialog.tv_msg.setText("确认要打回吗？");
        } else if (flag == 2) {
            confirmDialog.tv_msg.setText("确认要通过吗？");
        } else if (flag == 5) {
            confirmDialog.tv_msg.setText("确认要终审通过吗？");
        }
        confirmDialog.cancelButton.setText(R.string.cancel);
        confirmDialog.okButton.setText(R.string.ok);
        confirmDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared request receives the state here, right before submitting; the outcome
                // returns to submitAuditResultComplete or submitAuditResultFail.
                submitAuditResultReq.setCensorState(flag);
                submitAuditResultApi.submitAuditResult(submitAuditResultReq, CensorData.getInstance().getUrl());
                confirmDialog.dismiss();
            }
        });

        confirmDialog.show();
    }

    /**
     * @MethodName : showDeleteDialog
     * @Description : 删除
     * @param position
     */
    private void showDeleteDialog(int position) {
        // Reused like confirmDialog; listeners are rebound each time so ok deletes the row chosen
        // by this call.
        if (deleteDialog == null) {
            deleteDialog = new CustomizeMsgDialog(this, R.style.MyDialog);
        }

        deleteDialog.tv_title.setText("提示");
        deleteDialog.tv_msg.setText("是否确认删除该条审核意见");
        deleteDialog.cancelButton.setText(R.string.cancel);
        deleteDialog.okButton.setText(R.string.ok);
        deleteDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });

        deleteDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A successful delete reloads the list from the server instead of removing the row
                // locally.
                DelCensorApi delCensorApi = new DelCensorApi(new DelCensorListener() {
                    @Override
                    public void delCensorComplete(InsertCensorResp resp) {
                        //删除
                        if (miniDialog.isShow) {
                            miniDialog.doDismiss();
                        }
                        if (resp != null && resp.isStatus()) {
                            notifyResultList();
                        } else {
                            Toast.makeText(CensorDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void delCensorFail() {
                        if (miniDialog.isShow) {
                            miniDialog.doDismiss();
                        }
                        Toast.makeText(CensorDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });

                // The row is looked up by the position captured when the dialog opened, so it
                // relies on resultList not having changed since.
                delCensorApi.delCensor(resultList.get(position).getResultdetailid(), CensorData.getInstance().getUrl());

                deleteDialog.dismiss();
            }
        });

        deleteDialog.show();
    }

    /**
     * True only while the keyboard is up outside full screen; dispatchTouchEvent reads it.
     */
    boolean isSoftBoardShow;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int[] pos = {0, 0};
        rl_bottom1.getLocationInWindow(pos);
        Log.i("vicenttt", " heght = " + pos[1] + "  touchY = " + ev.getY() + "  " + isSoftBoardShow);
        // Example: bar top at y 1500, keyboard up, touch at y 600 gives 1500 > 600, so the
        // keyboard is hidden and the touch goes no further.
        if (pos[1] > ev.getY() && isSoftBoardShow) {
            showSoftKeyboard(false);
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
