/*
 * Shows work-order lists grouped by the user's role on each order (responsible, participating or
 * created) and by status, with one MyChargeMissionFragment for each valid role and status pair. A
 * type popup picks the role, and that role's row of status tabs is shown. Each tab click goes
 * through switchFragment, which restyles the row, swaps the visible fragment and asks
 * GetMission2ListApi for counts. Counts come back two ways: through the GetMission3ListListener
 * callbacks and through UpdateMission3ListEvent on EventBus. Both write "label count" into the tab
 * text, and that text is the only record of whether a tab already has its count.
 */
package com.sytenex.app.ui.mission3.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.newhotspot.utils.AnimationUtil;
import com.dy.vertiness.topic.ui.detail.mission.model.NewMissionResp;
import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.mission3.api.GetMission2ListApi;
import com.sytenex.app.ui.mission3.fragment.MyChargeMissionFragment;
import com.sytenex.app.ui.mission3.listener.GetMission3ListListener;
import com.sytenex.app.ui.mission3.model.UpdateMission3ListEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the click handler for every tab, button and popup row it wires up, and as the
 * listener that receives count results from the presenter it creates.
 */
public class Mission3Activity extends AppBaseActivity implements View.OnClickListener,GetMission3ListListener {
    RelativeLayout       backButton;//返回键
    ImageView            iv_new;
    private LinearLayout ll_response;
    private LinearLayout ll_join;
    private LinearLayout ll_create;
    private TextView     tv_response_todo//我负责-待确认
                    ,tv_response_doing//我负责-执行中
                    ,tv_response_done//我负责-已完成
                    ,tv_join_doing//我参与-执行中
                    ,tv_join_done//我参与-已完成
                    ,tv_create_todo//我创建-待确认
                    ,tv_create_doing//我创建-执行中
                    ,tv_create_done;//我创建-已完成
    private RelativeLayout rl_type;
    private ImageView iv_type;
    private TextView  tv_type;

    /**
     * Role codes are passed to MyChargeMissionFragment.newInstance and to getMission2List, and
     * they come back as whoResponse or getMissionFrom. Because role and status codes share the
     * values 0 and 1, the code always compares a role together with a status and never on its own.
     */
    private static final int MY_RESPONE = 1;//我负责的
    private static final int MY_JOIN    = 2;//我参与的
    private static final int MY_CREATE  = 0;//我创建的

    /**
     * The status values 3, 0 and 1 are also written as bare literals in the getMission2List calls
     * in switchFragment, so changing a constant here means changing those literals too.
     */
    public static final int STATUS_TODO  = 3;//待确认
    public static final int STATUS_DOING = 0;//执行中
    public static final int STATUS_DONE  = 1;//已完成

    private MyChargeMissionFragment myChargeTodoFragment;//工单--待确认--负责
    private MyChargeMissionFragment myChargeDodingFragment;//工单--执行中--负责
    private MyChargeMissionFragment myChargeDoneFragment;//工单--已完成--负责

    private MyChargeMissionFragment myJoinDoingFragment;//工单--执行中--参与
    private MyChargeMissionFragment myJoinDoneFragment;//工单--已完成--参与

    private MyChargeMissionFragment myCreateTodoFragment;//工单--待确认-创建
    private MyChargeMissionFragment myCreateDoingFragment;//工单--执行中-创建
    private MyChargeMissionFragment myCreateDoneFragment;//工单--已完成-创建

    /**
     * Is null until the first switchFragment call. After that it always points at the fragment
     * last added or shown, so the next switch knows which one to hide.
     */
    private MyChargeMissionFragment currentFragment;//当前fragment

    /**
     * Built with this activity as its listener, so its results arrive in getMission3ListCompleted
     * or getMission3ListFailed.
     */
    private        GetMission2ListApi getMissionPresenter;
    PopupWindow typePopupWindow;//类型选择框

    /**
     * Starts the screen without the "STATUS" extra. onCreate then reads the default STATUS_DONE,
     * which is 1, so this opens the responsible row.
     */
    public static void gotoActivity(Context context) {
        Intent intent = new Intent(context, Mission3Activity.class);
        context.startActivity(intent);
    }

    /**
     * The passed type only matters as 1 or not 1: 1 opens the responsible row, and any other value
     * opens the participating row.
     */
    public static void gotoActivity(Context context,int type) {
        Intent intent = new Intent(context, Mission3Activity.class);
        intent.putExtra("STATUS", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton=(RelativeLayout)findViewById(R.id.backButton);
        iv_new=(ImageView)findViewById(R.id.iv_new);
        ll_response=(LinearLayout)findViewById(R.id.ll_response);
        ll_join = (LinearLayout)findViewById(R.id.ll_join);
        ll_create=(LinearLayout) findViewById(R.id.ll_create);
        tv_response_todo=(TextView) findViewById(R.id.tv_response_todo);
        tv_response_doing=(TextView) findViewById(R.id.tv_response_doing);
        tv_response_done=(TextView) findViewById(R.id.tv_response_done);
        tv_join_doing = (TextView)findViewById(R.id.tv_join_doing);
        tv_join_done = (TextView)findViewById(R.id.tv_join_done);
        rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        iv_type = (ImageView) findViewById(R.id.iv_type);
        tv_type = (TextView) findViewById(R.id.tv_type);

        tv_create_todo=(TextView) findViewById(R.id.tv_create_todo);
        tv_create_doing=(TextView)findViewById(R.id.tv_create_doing);
        tv_create_done=(TextView)findViewById(R.id.tv_create_done);

        backButton.setOnClickListener(this);
        tv_response_todo.setOnClickListener(this);
        tv_response_doing.setOnClickListener(this);
        tv_response_done.setOnClickListener(this);
        tv_create_todo.setOnClickListener(this);
        tv_create_doing.setOnClickListener(this);
        tv_create_done.setOnClickListener(this);
        tv_join_doing.setOnClickListener(this);
        tv_join_done.setOnClickListener(this);
        rl_type.setOnClickListener(this);
        iv_new.setOnClickListener(this);

        // Must be created before the first switchFragment call below, because that method
        // immediately requests counts through it.
        getMissionPresenter = new GetMission2ListApi(this);

        // Fragments restored from saved state are dropped, so only the new instances below are shown.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            // Fragments left over from a recreated activity are removed in one transaction. This
            // transaction is committed before the fresh instances are added by switchFragment, so
            // the removal is queued ahead of the add.
            FragmentTransaction removeTransaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyChargeMissionFragment) {
                    removeTransaction.remove(fragment);
                }
            }
            removeTransaction.commit();
        }

        // All eight fragments are built on every onCreate, but each one is added to the container
        // only the first time its tab is selected.
        myChargeTodoFragment = MyChargeMissionFragment.newInstance(MY_RESPONE,STATUS_TODO);
        myChargeDodingFragment = MyChargeMissionFragment.newInstance(MY_RESPONE,STATUS_DOING);
        myChargeDoneFragment = MyChargeMissionFragment.newInstance(MY_RESPONE,STATUS_DONE);

        myJoinDoingFragment = MyChargeMissionFragment.newInstance(MY_JOIN,STATUS_DOING);
        myJoinDoneFragment = MyChargeMissionFragment.newInstance(MY_JOIN,STATUS_DONE);

        myCreateTodoFragment = MyChargeMissionFragment.newInstance(MY_CREATE,STATUS_TODO);
        myCreateDoingFragment = MyChargeMissionFragment.newInstance(MY_CREATE,STATUS_DOING);
        myCreateDoneFragment = MyChargeMissionFragment.newInstance(MY_CREATE,STATUS_DONE);

        // A missing extra yields STATUS_DONE, which is 1, so it lands in the first branch. For
        // example, gotoActivity(ctx, 0) shows the participating row on its executing tab, while
        // gotoActivity(ctx) shows the responsible row on its pending tab.
        if(getIntent().getIntExtra("STATUS", STATUS_DONE) == 1){
            tv_type.setText("我负责");
            ll_response.setVisibility(View.VISIBLE);
            ll_create.setVisibility(View.GONE);
            ll_join.setVisibility(View.GONE);
            switchFragment(MY_RESPONE, STATUS_TODO, myChargeTodoFragment);
        }else {
            tv_type.setText("我参与");
            ll_response.setVisibility(View.GONE);
            ll_create.setVisibility(View.GONE);
            ll_join.setVisibility(View.VISIBLE);
            switchFragment(MY_JOIN, STATUS_DOING, myJoinDoingFragment);
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mission;
    }

    /**
     * Selects one tab in the row for role "from", shows toFragment in R.id.rl_fragment, then
     * requests counts for every tab in that row that still shows a bare label. Callers must pass
     * the fragment that matches from and status, since the method does not derive it. A pair with
     * no branch, such as MY_JOIN with STATUS_TODO, leaves the tab styles unchanged but still swaps
     * the fragment.
     */
    private void switchFragment(int from, int status, MyChargeMissionFragment toFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The selected tab gets bg_mission_list_selected with color_FFFFFF text, and its siblings
        // get bg_mission_list_normal with color_666666 text. Every branch sets all tabs in the
        // row, so a previous selection never stays highlighted.
        if(from == MY_RESPONE){
            if(status == STATUS_TODO) {
                tv_response_todo.setBackgroundResource(R.drawable.bg_mission_list_selected);
                tv_response_doing.setBackgroundResource(R.drawable.bg_mission_list_normal);
                tv_response_done.setBackgroundResource(R.drawable.bg_mission_list_normal);
                tv_response_todo.setTextColor(ContextCompat.getColor(this,R.color.color_FFFFFF));
                tv_response_doing.setTextColor(ContextCompat.getColor(this,R.color.color_666666));
                tv_response_done.setTextColor(ContextCompat.getColor(this,R.color.color_666666));
            }else if(status == STATUS_DOING){
                tv_response_doing.setBackgroundResource(R.drawable.bg_mission_list_selected);
                tv_response_todo.setBackgroundResource(R.drawable.bg_mission_list_normal);
                tv_response_done.setBackgroundResource(R.drawable.bg_mission_list_normal);
                tv_response_doing.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
                tv_response_todo.setTextColor(ContextCompat.getColor(this,R.color.color_666666));
                tv_response_done.setTextColor(ContextCompat.getColor(this,R.color.color_666666));
            }else if(status == STATUS_DONE){
                tv_response_done.setBackgroundResource(R.drawable.bg_mission_list_selected);
                tv_response_doing.setBackgroundResource(R.drawable.bg_mission_list_normal);
                tv_response_todo.setBackgroundResource(R.drawable.bg_mission_list_normal);
                tv_response_done.setTextColor(ContextCompat.getColor(this,R.color.color_FFFFFF));
                tv_response_doing.setTextColor(ContextCompat.getColor(this,R.color.color_666666));
                tv_response_todo.setTextColor(ContextCompat.getColor(this,R.color.color_666666));
            }
        }else if(from == MY_JOIN){
            if(status == STATUS_DOING){
                tv_join_doing.setBackgroundResource(R.drawable.bg_mission_list_selected);
                tv_join_done.setBackgroundResource(R.drawable.bg_mission_list_normal);
                tv_join_doing.setTextColor(ContextCompat.getColor(this,R.color.color_FFFFFF));
                tv_join_done.setTextColor(ContextCompat.getColor(this,R.color.color_666666));
            }else if(status == STATUS_DONE){
                tv_join_done.setBackgroundResource(R.drawable.bg_mission_list_selected);
                tv_join_doing.setBackgroundResource(R.drawable.bg_mission_list_normal);
                tv_join_done.setTextColor(ContextCompat.getColor(this,R.color.color_FFFFFF));
                tv_join_doing.setTextColor(ContextCompat.getColor(this,R.color.color_666666));
            }
        }else if(from == MY_CREATE){
            if(status == STATUS_TODO){
                tv_create_todo.setBackgroundResource(R.drawable.bg_mission_list_selected);
                tv_create_doing.setBackgroundResource(R.drawable.bg_mission_list_normal);
                tv_create_done.setBackgroundResource(R.drawable.bg_mission_list_normal);
                tv_create_todo.setTextColor(ContextCompat.getColor(this,R.color.color_FFFFFF));
                tv_create_doing.setTextColor(ContextCompat.getColor(this,R.color.color_666666));
                tv_create_done.setTextColor(ContextCompat.getColor(this,R.color.color_666666));
            }else if(status == STATUS_DOING){
                tv_create_doing.setBackgroundResource(R.drawable.bg_mission_list_selected);
                tv_create_todo.setBackgroundResource(R.drawable.bg_mission_list_normal);
                tv_create_done.setBackgroundResource(R.drawable.bg_mission_list_normal);
                tv_create_doing.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
                tv_create_todo.setTextColor(ContextCompat.getColor(this,R.color.color_666666));
                tv_create_done.setTextColor(ContextCompat.getColor(this,R.color.color_666666));
            }else if(status == STATUS_DONE){
                tv_create_done.setBackgroundResource(R.drawable.bg_mission_list_selected);
                tv_create_doing.setBackgroundResource(R.drawable.bg_mission_list_normal);
                tv_create_todo.setBackgroundResource(R.drawable.bg_mission_list_normal);
                tv_create_done.setTextColor(ContextCompat.getColor(this,R.color.color_FFFFFF));
                tv_create_doing.setTextColor(ContextCompat.getColor(this,R.color.color_666666));
                tv_create_todo.setTextColor(ContextCompat.getColor(this,R.color.color_666666));
            }
        }

        // Hiding the old fragment before adding or showing the new one keeps only one list
        // visible. If toFragment is already current, the hide and show in the same transaction
        // leave it visible.
        if(currentFragment != null){
            transaction.hide(currentFragment);
        }
        // The first visit adds the fragment to the container. Later visits only show it, so its
        // state and loaded list are kept between tab switches.
        if(!toFragment.isAdded()){
            transaction.add(R.id.rl_fragment,toFragment).commit();
        }else{
            transaction.show(toFragment).commit();
        }
        // Updated right after the commit call so the next switch hides this fragment.
        currentFragment = toFragment;

        // 标签尚未显示数量时，请求对应列表以获取数量
        if(from == MY_RESPONE){
            // The text equals the bare label only until a count has been written, as in "待确认 12".
            // After that, equals fails and no further request is made, so each tab fetches its
            // count at most once per label reset. The user's sub plus the stored "tenantid" and
            // "platUrl" values, with "" as the default, are sent along.
            if ("待确认".equals(tv_response_todo.getText().toString())){
                getMissionPresenter.getMission2List(false, UserinfoSP.getInstance().getUserinfo().getSub(), SPUtils.getString(this, "tenantid", ""),MY_RESPONE, 3, "-1",  "0", "0",  SPUtils.getString(this, "platUrl", ""));
                //待确认
            }
            // All tabs of the chosen row are checked, not just the selected one, so opening a role
            // fetches counts for each of its statuses in one pass.
            if ("执行中".equals(tv_response_doing.getText().toString())){
                //执行中
                getMissionPresenter.getMission2List(false, UserinfoSP.getInstance().getUserinfo().getSub(), SPUtils.getString(this, "tenantid", ""), MY_RESPONE, 0, "-1",  "0", "0", SPUtils.getString(this, "platUrl", ""));
            }
            if ("已完成".equals(tv_response_done.getText().toString())){
                //已完成
                getMissionPresenter.getMission2List(false, UserinfoSP.getInstance().getUserinfo().getSub(), SPUtils.getString(this, "tenantid", ""), MY_RESPONE, 1, "-1",  "0", "0", SPUtils.getString(this, "platUrl", ""));
            }

        }else if(from == MY_JOIN){
            // The participating row has no pending tab, so only statuses 0 and 1 are requested
            // here.
            if ("执行中".equals(tv_join_doing.getText().toString())){
                getMissionPresenter.getMission2List(false,UserinfoSP.getInstance().getUserinfo().getSub(),SPUtils.getString(this,"tenantid",""),MY_JOIN,0,"-1","0","0", SPUtils.getString(this, "platUrl", ""));
                //执行中
            }
            if ("已完成".equals(tv_join_done.getText().toString())){
                getMissionPresenter.getMission2List(false,UserinfoSP.getInstance().getUserinfo().getSub(),SPUtils.getString(this,"tenantid",""),MY_JOIN,1,"-1","0","0", SPUtils.getString(this, "platUrl", ""));
                //已完成
            }
        }else if(from == MY_CREATE){
            // Same once-per-label rule for the created row, with status literals 3, 0 and 1
            // matching STATUS_TODO, STATUS_DOING and STATUS_DONE.
            if ("待确认".equals(tv_create_todo.getText().toString())){
                getMissionPresenter.getMission2List(false,UserinfoSP.getInstance().getUserinfo().getSub(),SPUtils.getString(this,"tenantid",""),MY_CREATE,3,"-1","0","0", SPUtils.getString(this, "platUrl", ""));
            }
            if ("执行中".equals(tv_create_doing.getText().toString())){
                getMissionPresenter.getMission2List(false,UserinfoSP.getInstance().getUserinfo().getSub(),SPUtils.getString(this,"tenantid",""),MY_CREATE,0,"-1","0","0", SPUtils.getString(this, "platUrl", ""));
            }
            if ("已完成".equals(tv_create_done.getText().toString())){
                getMissionPresenter.getMission2List(false,UserinfoSP.getInstance().getUserinfo().getSub(),SPUtils.getString(this,"tenantid",""),MY_CREATE,1,"-1","0","0", SPUtils.getString(this, "platUrl", ""));
            }
        }
    }

    /**
     * Dispatches by view id. Each tab id maps to a fixed role, status and fragment triple, while
     * the back button, the new-order icon and the type selector have their own actions.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_response_todo){
            switchFragment(MY_RESPONE,STATUS_TODO,myChargeTodoFragment);
        }else if(v.getId() == R.id.tv_response_doing){
            switchFragment(MY_RESPONE,STATUS_DOING,myChargeDodingFragment);
        }else if(v.getId() == R.id.tv_response_done){
            switchFragment(MY_RESPONE,STATUS_DONE,myChargeDoneFragment);
        }else if(v.getId() == R.id.tv_join_doing){
            switchFragment(MY_JOIN,STATUS_DOING,myJoinDoingFragment);
        }else if(v.getId() == R.id.tv_join_done){
            switchFragment(MY_JOIN,STATUS_DONE,myJoinDoneFragment);
        }else if(v.getId() == R.id.tv_create_todo){
            switchFragment(MY_CREATE,STATUS_TODO,myCreateTodoFragment);
        }else if(v.getId() == R.id.tv_create_doing){
            switchFragment(MY_CREATE,STATUS_DOING,myCreateDoingFragment);
        }else if(v.getId() == R.id.tv_create_done){
            switchFragment(MY_CREATE,STATUS_DONE,myCreateDoneFragment);
        }else if(v.getId() == R.id.backButton){
            onBackPressed();
        }else if(v.getId() == R.id.iv_new){
            NewMissionActivity.gotoActivity(this);
        }else if(v.getId() == R.id.rl_type){
            // Each tap builds a fresh popup and replaces the reference in typePopupWindow.
            initTypePopup();
        }
    }

    /**
     * 工单--类型弹框
     */
    private void initTypePopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_mission3_type, null);
        TextView tv_receive = (TextView) contentView.findViewById(R.id.tv_receive);
        TextView tv_send = (TextView) contentView.findViewById(R.id.tv_send);
        TextView tv_create = (TextView) contentView.findViewById(R.id.tv_create);

        typePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable plus focusable lets a tap outside the popup, or the back key, dismiss
        // it, which routes through the dismiss listener below.
        typePopupWindow.setOutsideTouchable(true);
        typePopupWindow.setFocusable(true);
        iv_type.setImageResource(R.drawable.ic_shouqi);
        // Anchored directly under rl_type with no offset. The in-animation starts on the content
        // view only after the popup is shown.
        typePopupWindow.showAsDropDown(rl_type, 0, 0);
        typePopupWindow.getContentView()
                .startAnimation(AnimationUtil.createInAnimation(Mission3Activity.this, -200));
        typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the popup closes, whether from an outside tap or a row click, so
                // the arrow icon is always restored.
                iv_type.setImageResource(R.drawable.ic_zhankai);
                typePopupWindow.dismiss();
                typePopupWindow.getContentView()
                        .startAnimation(AnimationUtil.createOutAnimation(Mission3Activity.this, -200));
            }
        });

        tv_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing responsible always resets to the pending tab, whichever responsible tab
                // was selected before.
                tv_type.setText("我负责");
                typePopupWindow.dismiss();
                ll_response.setVisibility(View.VISIBLE);
                ll_create.setVisibility(View.GONE);
                ll_join.setVisibility(View.GONE);
                switchFragment(MY_RESPONE, STATUS_TODO, myChargeTodoFragment);
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Participating has no pending tab, so this lands on the executing tab.
                tv_type.setText("我参与");
                ll_response.setVisibility(View.GONE);
                ll_join.setVisibility(View.VISIBLE);
                ll_create.setVisibility(View.GONE);
                typePopupWindow.dismiss();
                switchFragment(MY_JOIN, STATUS_DOING, myJoinDoingFragment);
            }
        });

        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created lands on its pending tab, the same as responsible.
                tv_type.setText("我创建");
                ll_create.setVisibility(View.VISIBLE);
                ll_response.setVisibility(View.GONE);
                ll_join.setVisibility(View.GONE);
                typePopupWindow.dismiss();
                switchFragment(MY_CREATE, STATUS_TODO, myCreateTodoFragment);

            }
        });
    }

    /**
     * Receives every EventBus post on the main thread, but acts only on UpdateMission3ListEvent,
     * so other event types pass through unchanged.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object event) {
        if (event instanceof UpdateMission3ListEvent) {//刷新工单列表数量
            int count=((UpdateMission3ListEvent) event).getCount();
            // Caps the shown value at 99: for example, a count of 150 is written as "待确认 99". The
            // presenter callback below does not cap, so the same tab can show 150 when its count
            // comes from there.
            if (count>99){
                count=99;
            }
            // Each role only updates the tabs it has. An event for the participating role with
            // STATUS_TODO matches no branch and is ignored.
            if ((((UpdateMission3ListEvent) event).getMissionFrom()==MY_RESPONE)){//我负责的
                if (((UpdateMission3ListEvent) event).getMissionStatus()==STATUS_TODO){//我负责的待确认
                    tv_response_todo.setText("待确认 "+count);
                }else if (((UpdateMission3ListEvent) event).getMissionStatus()==STATUS_DOING){//我负责的执行中
                    tv_response_doing.setText("执行中 "+count);
                }else if (((UpdateMission3ListEvent) event).getMissionStatus()==STATUS_DONE){//我负责的已完成
                    tv_response_done.setText("已完成 "+count);
                }
            }else if ((((UpdateMission3ListEvent) event).getMissionFrom()==MY_JOIN)){//我参与的
                if (((UpdateMission3ListEvent) event).getMissionStatus()==STATUS_DOING){//我参与的执行中
                    tv_join_doing.setText("执行中 "+count);
                }else if (((UpdateMission3ListEvent) event).getMissionStatus()==STATUS_DONE){//我参与的已完成
                    tv_join_done.setText("已完成 "+count);
                }

            }else if (((UpdateMission3ListEvent) event).getMissionFrom()==MY_CREATE){//我创建的
                if (((UpdateMission3ListEvent) event).getMissionStatus()==STATUS_TODO){
                    tv_create_todo.setText("待确认 "+count);
                }else if (((UpdateMission3ListEvent) event).getMissionStatus()==STATUS_DOING){
                    tv_create_doing.setText("执行中 "+count);
                }else if (((UpdateMission3ListEvent) event).getMissionStatus()==STATUS_DONE){
                    tv_create_done.setText("已完成 "+count);
                }
            }

        }
    }

    /**
     * Writes the server's total count into the tab for the given role and status, for example "执行中
     * 7". Once the tab holds a number, switchFragment stops requesting it. Only the responsible
     * branches log the values under the "MissionActivity" tag.
     */
    @Override
    public void getMission3ListCompleted(boolean loadMore, NewMissionResp loadD, int whoResponse, int state) {
        if (whoResponse==MY_JOIN&&state==STATUS_DOING){
            tv_join_doing.setText("执行中 "+loadD.getTotalCount());
        }else if(whoResponse==MY_JOIN&&state==STATUS_DONE){
            tv_join_done.setText("已完成 "+loadD.getTotalCount());
        }else if(whoResponse==MY_CREATE&&state==STATUS_TODO){
            tv_create_todo.setText("待确认 "+loadD.getTotalCount());
        }else if(whoResponse==MY_CREATE&&state==STATUS_DOING){
            tv_create_doing.setText("执行中 "+loadD.getTotalCount());
        }else if(whoResponse==MY_CREATE&&state==STATUS_DONE){
            tv_create_done.setText("已完成 "+loadD.getTotalCount());
        }else if(whoResponse==MY_RESPONE&&state==STATUS_TODO){
            Log.i("MissionActivity","from:"+whoResponse+";status:"+state+";count:"+loadD.getTotalCount());
            tv_response_todo.setText("待确认 "+loadD.getTotalCount());
        }else if(whoResponse==MY_RESPONE&&state==STATUS_DOING){
            Log.i("MissionActivity","from:"+whoResponse+";status:"+state+";count:"+loadD.getTotalCount());
            tv_response_doing.setText("执行中 "+loadD.getTotalCount());
        }else if(whoResponse==MY_RESPONE&&state==STATUS_DONE){
            Log.i("MissionActivity","from:"+whoResponse+";status:"+state+";count:"+loadD.getTotalCount());
            tv_response_done.setText("已完成 "+loadD.getTotalCount());
        }
    }

    /**
     * On failure the tab shows 0. That text no longer equals the bare label, so switchFragment
     * will not retry this tab until the label is reset.
     */
    @Override
    public void getMission3ListFailed(boolean loadMore, int whoResponse, int state) {
        if (whoResponse==MY_JOIN&&state==STATUS_DOING){
            tv_join_doing.setText("执行中 "+0);
        }else if(whoResponse==MY_JOIN&&state==STATUS_DONE){
            tv_join_done.setText("已完成 "+0);
        }else if(whoResponse==MY_CREATE&&state==STATUS_TODO){
            tv_create_todo.setText("待确认 "+0);
        }else if(whoResponse==MY_CREATE&&state==STATUS_DOING){
            tv_create_doing.setText("执行中 "+0);
        }else if(whoResponse==MY_CREATE&&state==STATUS_DONE){
            tv_create_done.setText("已完成 "+0);
        }else if(whoResponse==MY_RESPONE&&state==STATUS_TODO){
            tv_response_todo.setText("待确认 "+0);
        }else if(whoResponse==MY_RESPONE&&state==STATUS_DOING){
            tv_response_doing.setText("执行中 "+0);
        }else if(whoResponse==MY_RESPONE&&state==STATUS_DONE){
            tv_response_done.setText("已完成 "+0);
        }
    }
}
