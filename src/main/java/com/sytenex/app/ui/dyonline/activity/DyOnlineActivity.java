/*
 * Shows a list of connected people and starts group video calls with newly picked people. The add
 * button opens DySelectConnectPersonActivity for a result. When it comes back with RESULT_OK and
 * an "accounts" list, createNormalTeam names a team after those users, creates a normal team with
 * them as members, and on success passes the new team id and the accounts to TeamAVChatAction for
 * a video call. The list on screen holds fixed sample entries set in onCreate, and the call flow
 * never changes it.
 */
package com.sytenex.app.ui.dyonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.sytenex.app.R;
import com.sytenex.app.ui.dyonline.action.TeamAVChatAction;
import com.sytenex.app.ui.dyonline.adapter.DyOnlineAdapter;
import com.sytenex.app.ui.dyonline.model.DyOnlinePersonInfo;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DyOnlineActivity extends BaseActivity {

    SwipeRecyclerView srv;
    SmartRefreshLayout refresh;
    ImageView iv_new;
    ImageView back;
    TextView title;
    DyOnlineAdapter adapter;

    List<DyOnlinePersonInfo> items=new ArrayList<>();
    /**
     * Links the launch in the iv_new click handler to the check in onActivityResult; it only has
     * to differ from this activity's other request codes.
     */
    private final int SELECT_CONNECT_CODE =1111;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_dyonline;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iv_new=findViewById(R.id.iv_new);
        back=findViewById(R.id.back);
        srv=findViewById(R.id.srv);
        // A RecyclerView lays out no rows until it has a layout manager, so this is set before the
        // adapter is attached.
        srv.setLayoutManager(new LinearLayoutManager(this));
        title=findViewById(R.id.title);
        title.setText("连线人员");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(DyOnlineActivity.this,DySelectConnectPersonActivity.class),SELECT_CONNECT_CODE);
            }
        });
        refresh=findViewById(R.id.refresh);
        // With load-more and refresh both turned off, the SmartRefreshLayout only wraps the list
        // and reacts to no pull gestures.
        refresh.setEnableLoadMore(false);
        refresh.setEnableRefresh(false);
        //测试数据
        DyOnlinePersonInfo dyOnlinePersonInfo=new DyOnlinePersonInfo();
        dyOnlinePersonInfo.setAddress("示例市示例路100号");
        dyOnlinePersonInfo.setId("03b58dd2a9e94f738cf3a939d8ccb59b");
        dyOnlinePersonInfo.setName("张三");
        DyOnlinePersonInfo dyOnlinePersonInfo2=new DyOnlinePersonInfo();
        dyOnlinePersonInfo2.setAddress("示例小区1期");
        dyOnlinePersonInfo2.setId("b631e5c667e24fb6a3c2270748d9072e");
        dyOnlinePersonInfo2.setName("钱二");
        DyOnlinePersonInfo dyOnlinePersonInfo3=new DyOnlinePersonInfo();
        dyOnlinePersonInfo3.setAddress("示例小区2期");
        dyOnlinePersonInfo3.setId("ffcf39c4bc59413ca0fc36716e81db21");
        dyOnlinePersonInfo3.setName("孙四");
        // Rows show in the order the entries are added here.
        items.add(dyOnlinePersonInfo);
        items.add(dyOnlinePersonInfo2);
        items.add(dyOnlinePersonInfo3);
        adapter=new DyOnlineAdapter(this,items);
        srv.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker sets RESULT_OK only when at least one person is checked, so a cancel, a back
        // press or an empty confirm does nothing here.
        if (requestCode == SELECT_CONNECT_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                // These are the DyOnlinePersonInfo ids that the picker collected from the checked
                // rows.
                ArrayList<String> accounts = data.getStringArrayListExtra("accounts");
                // With a null callback, a failure is reported only by the toast.
                createNormalTeam(accounts,false,null);
            }
        }
    }
    /**
     * Expects a non-null accounts list. The team is named after the members, and the callback, if
     * given, hears only about failures and exceptions. On success the video call starts directly
     * and the callback is not called.
     */
    public void createNormalTeam(final ArrayList<String> accounts,boolean teamInvite,final RequestCallback<CreateTeamResult>callback) {

        String teamName="";
        // Adds 、 after every name except the last; for example, the names 张三, 钱二 and 孙四 give
        // "张三、钱二、孙四", and a single name gets no separator.
        for (int i = 0;i < accounts.size(); i++) {
            if (i == accounts.size() - 1) {
                teamName += NimUIKit.getUserInfoProvider().getUserInfo(accounts.get(i)).getName();
            } else {
                teamName += NimUIKit.getUserInfoProvider().getUserInfo(accounts.get(i)).getName()+"、";
            }
        }
        // The dialog opens before the async request, and each of the three callback branches below
        // dismisses it.
        DialogMaker.showProgressDialog(this, getString(R.string.empty), true);
        // Only the team name is set; the team type and member list go to createTeam as separate
        // arguments.
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, teamName);
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Normal, "", accounts).setCallback(new RequestCallback<CreateTeamResult>() {
            @Override
            public void onSuccess(CreateTeamResult result) {
                DialogMaker.dismissProgressDialog();
                // Hands this activity, the id of the team just created and the same accounts to a
                // new video-type TeamAVChatAction to start the group call.
                new TeamAVChatAction(AVChatType.VIDEO).onSelectedAccountsResult(DyOnlineActivity.this ,result.getTeam().getId(),accounts);
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                Toast.makeText(DyOnlineActivity.this, "创建群组失败，错误码：" + code, Toast.LENGTH_SHORT).show();
                // The optional callback gets the same failure code after the toast has been shown.
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
                Toast.makeText(DyOnlineActivity.this, "创建群组失败", Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }
}
