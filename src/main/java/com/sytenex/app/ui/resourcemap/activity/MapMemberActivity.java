/*
 * Lists the members the user can call and offers two ways to reach them. The list is loaded once
 * from the GPS service URL, excluding the current user. Outside multi-select mode, each row's
 * video or audio button first asks how much call time is left and places a one-to-one call only
 * when some remains. The isEdit flag switches multi-select on and off. While it is on, row taps
 * toggle IM user ids and names in chooseList and chooseNameList, and the call buttons do nothing.
 * Confirming creates a normal team named after the selected members and then starts a team video
 * call for them. hasKey, registered with the adapter, answers whether an item is currently
 * selected.
 */
package com.sytenex.app.ui.resourcemap.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.dyim.contactselect.IKeyMgr;
import com.sytenex.app.ui.dyonline.action.TeamAVChatAction;
import com.sytenex.app.ui.resourcemap.adapter.LianxianItemAdapter;
import com.sytenex.app.ui.resourcemap.api.GetAuthListApi;
import com.sytenex.app.ui.resourcemap.api.GetSpecDosageApi;
import com.sytenex.app.ui.resourcemap.listener.GetAuthListListener;
import com.sytenex.app.ui.resourcemap.listener.GetSpecDosageListener;
import com.sytenex.app.ui.resourcemap.model.GetAuthListResp;
import com.sytenex.app.ui.resourcemap.model.GetSpecDosageResp;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapMemberActivity extends BaseActivity implements IKeyMgr, View.OnClickListener {
    private RelativeLayout backButton;
    /**
     * IM user ids of the selected rows; chooseNameList holds the matching display names and both
     * are updated together on each toggle.
     */
    private ArrayList<String> chooseList;
    private List<String> chooseNameList;
    private ListView listView;
    private List<GetAuthListResp.ItemsBean> list;
    /**
     * False by default. When true, row taps toggle the selection and the video and audio handlers
     * return without doing anything.
     */
    private boolean isEdit;
    private TextView tv_multi;
    private TextView tv_confirm;
    private RelativeLayout rl_bottom;
    private LianxianItemAdapter lianxianItemAdapter;
    private TextView tv_num;
    private View view_line;
    /**
     * Stays false unless the launching intent carries a true isFromOnline extra. When true, the
     * back icon changes and the slide-down exit is skipped.
     */
    boolean isFromOnline;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton = findViewById(R.id.backButton);
        ImageView imageView=findViewById(R.id.backTv);
        if (this.getIntent()!=null&&this.getIntent().getBooleanExtra("isFromOnline", false)){
            isFromOnline = this.getIntent().getBooleanExtra("isFromOnline", false);
            imageView.setImageResource(R.drawable.back);
        }
        rl_bottom = findViewById(R.id.rl_bottom);
        tv_confirm = findViewById(R.id.tv_confirm);
        backButton.setOnClickListener(this);
        listView = findViewById(R.id.listView);
        tv_multi = findViewById(R.id.tv_multi);
        view_line = findViewById(R.id.view_line);
        tv_num = findViewById(R.id.tv_num);
        tv_multi.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        // The adapter is handed this same list instance, so members added later in the auth
        // callback appear after notifyDataSetChanged.
        list = new ArrayList<>();
        chooseList = new ArrayList<>();
        chooseNameList = new ArrayList<>();
        lianxianItemAdapter = new LianxianItemAdapter(this, list);
        lianxianItemAdapter.setKeyMgr(this);
        listView.setAdapter(lianxianItemAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps toggle the selection only in multi-select mode. Tapping the same row twice
                // adds then removes its id, so the count goes from 1 back to 0.
                if (isEdit) {
                    if (chooseList.contains(list.get(position).getImUserID())) {
                        chooseList.remove(list.get(position).getImUserID());
                        chooseNameList.remove(list.get(position).getName());
                    } else {
                        chooseList.add(list.get(position).getImUserID());
                        chooseNameList.add(list.get(position).getName());
                    }
                    tv_num.setText("已选择：" + chooseList.size() + "人");
                    lianxianItemAdapter.notifyDataSetChanged();
                }

            }
        });

        /**
         * 视频按钮
         */
        lianxianItemAdapter.setVideoClickListener(new LianxianItemAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(int position) {
                // A fresh quota request is sent on every click. position is read from list again
                // when the answer arrives.
                if (!isEdit) {
                    GetSpecDosageApi getSpecDosageApi = new GetSpecDosageApi(new GetSpecDosageListener() {
                        @Override
                        public void getSpecDosageCompleted(GetSpecDosageResp getSpecDosageResp) {
                            // A call starts only when the remaining amount is above zero. A
                            // missing response, a missing spec or a value of 0 shows the top-up
                            // toast instead.
                            if (getSpecDosageResp != null && getSpecDosageResp.getSpec() != null && getSpecDosageResp.getSpec().getCurrentTenantRemainingNum() > 0) {
                                // Differs from the audio handler only in its fourth argument (2
                                // here, 1 there) and in the quota key it checks.
                                AVChatKit.outgoingCall(MapMemberActivity.this, list.get(position).getImUserID(), list.get(position).getName(), 2, 1);
                            } else {
                                Toast.makeText(MapMemberActivity.this, "您剩余通话时间不足，请前往充值", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void getSpecDosageFailed() {
                            Toast.makeText(MapMemberActivity.this, "获取通话配置失败", Toast.LENGTH_SHORT).show();

                        }
                    });
                    // Checks the video-call quota key; the audio handler checks its own key.
                    getSpecDosageApi.getSpecDosage("NeteaseIM_Video_Call_Duration", SPUtils.getString(MapMemberActivity.this, "tenantid", ""), SPUtils.getString(MapMemberActivity.this, "platUrl", ""));
                }

            }
        });
        /**
         * 音频按钮
         */
        lianxianItemAdapter.setAudioClickListener(new LianxianItemAdapter.OnAudioClickListener() {
            @Override
            public void onAudioClick(int position) {
                if (!isEdit) {
                    GetSpecDosageApi getSpecDosageApi = new GetSpecDosageApi(new GetSpecDosageListener() {
                        @Override
                        public void getSpecDosageCompleted(GetSpecDosageResp getSpecDosageResp) {
                            if (getSpecDosageResp != null && getSpecDosageResp.getSpec() != null && getSpecDosageResp.getSpec().getCurrentTenantRemainingNum() > 0) {
                                AVChatKit.outgoingCall(MapMemberActivity.this, list.get(position).getImUserID(), list.get(position).getName(), 1, 1);
                            } else {
                                Toast.makeText(MapMemberActivity.this, "您剩余通话时间不足，请前往充值", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void getSpecDosageFailed() {
                            Toast.makeText(MapMemberActivity.this, "获取通话配置失败", Toast.LENGTH_SHORT).show();

                        }
                    });
                    // Same flow as the video button, but for the audio-call quota key.
                    getSpecDosageApi.getSpecDosage("NeteaseIM_Audio_Call_Duration", SPUtils.getString(MapMemberActivity.this, "tenantid", ""), SPUtils.getString(MapMemberActivity.this, "platUrl", ""));
                }
            }
        });

        GetAuthListApi getAuthListApi = new GetAuthListApi(new GetAuthListListener() {
            @Override
            public void getAuthListCompleted(GetAuthListResp getAuthListResp) {
                // A response counts as a success only when it, its common response and isSuccess
                // are all present and true. Otherwise the same toast as a network failure is
                // shown.
                if (getAuthListResp != null && getAuthListResp.getCommonResponse() != null && getAuthListResp.getCommonResponse().isSuccess()) {
                    if (getAuthListResp.getItems() != null && getAuthListResp.getItems().size() > 0) {
                        for (int i = 0; i < getAuthListResp.getItems().size(); i++) {
                            // Keeps an entry only if its IM id is non-null and neither its IM id
                            // nor its user id equals the current user's sub. For example, with sub
                            // "u1", an entry whose IM id or user id is "u1" is dropped.
                            if (getAuthListResp.getItems().get(i).getImUserID() != null && !getAuthListResp.getItems().get(i).getImUserID().equals(UserinfoSP.getInstance().getUserinfo().getSub()) && !getAuthListResp.getItems().get(i).getUserId().equals(UserinfoSP.getInstance().getUserinfo().getSub()))
                                //防止列表出现自己
                                list.add(getAuthListResp.getItems().get(i));
                        }
                        // Entries are appended without clearing. This runs once per onCreate, on a
                        // list that starts empty.
                        lianxianItemAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(MapMemberActivity.this, "连线人员列表为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MapMemberActivity.this, "获取连线人员信息失败", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void getAuthListFailed() {
                Toast.makeText(MapMemberActivity.this, "获取连线人员信息失败", Toast.LENGTH_SHORT).show();
            }
        });
        //保证url以 "/" 结尾
        String url=UserinfoSP.getInstance().getAppList().getGpsServiceUrl().endsWith("/")?UserinfoSP.getInstance().getAppList().getGpsServiceUrl():UserinfoSP.getInstance().getAppList().getGpsServiceUrl()+"/";
        // Unlike the other requests here, this one uses the GPS service URL from the app list as
        // its base instead of the platUrl preference.
        getAuthListApi.getAuthList(SPUtils.getString(this, "tenantid", ""), url);
    }

    @Override
    public boolean hasKey(Object item) {
        // Compares the item's toString() with the stored IM ids, so an item only counts as
        // selected when its string form is its IM user id.
        return chooseList.contains(item.toString());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_multi) {
            //多选
            if (isEdit) {
                // Leaving multi-select hides the bottom bar but does not clear chooseList, so
                // earlier picks are still marked on return.
                lianxianItemAdapter.setEdit(false);
                tv_multi.setText("多选");
                rl_bottom.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);

                isEdit = false;
            } else {
                tv_multi.setText("取消");
                lianxianItemAdapter.setEdit(true);
                rl_bottom.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);

                isEdit = true;
            }
            // Redraws every row so the adapter's edit state is shown at once.
            lianxianItemAdapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.tv_confirm) {
            //多选时选择 数据有值
            if (chooseList != null && chooseList.size() > 0) {
                // An empty selection does nothing. Any non-empty selection creates a team with
                // notify false and no callback.
                if (chooseList.size() == 1) {
                    createNormalTeam(chooseList, false, null);
                } else {
                    createNormalTeam(chooseList, false, null);
                }
            }

        }
    }

    /**
     * Builds the team name, shows a progress dialog and creates a normal team with the given
     * accounts. On success, a team video call is started with the new team's id. The callback,
     * when given, is told only of failures and exceptions, and the progress dialog is dismissed in
     * every outcome.
     */
    public void createNormalTeam(final ArrayList<String> memberAccounts, final boolean notify, final RequestCallback<CreateTeamResult> callback) {

        String teamName = "";
        // Joins the display names with "、" and puts no separator after the last one. For example,
        // two members named Li and Wang give "Li、Wang", one member gives just that name, and an
        // empty list gives "".
        for (int i = 0; i < memberAccounts.size(); i++) {
            if (i == memberAccounts.size() - 1) {
                teamName += NimUIKit.getUserInfoProvider().getUserInfo(memberAccounts.get(i)).getName();

            } else {
                teamName += (NimUIKit.getUserInfoProvider().getUserInfo(memberAccounts.get(i)).getName() + "、");
            }
        }
        // Shown with an empty message string and dismissed in each of the three callbacks below.
        DialogMaker.showProgressDialog(this, getString(R.string.empty), true);
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, teamName);
        // 创建讨论组
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Normal, "", memberAccounts).setCallback(new RequestCallback<CreateTeamResult>() {
            @Override
            public void onSuccess(CreateTeamResult result) {
                DialogMaker.dismissProgressDialog();
                // Uses the id of the team that was just created and the same account list,
                // starting a video call rather than audio.
                new TeamAVChatAction(AVChatType.VIDEO).onSelectedAccountsResult(MapMemberActivity.this, result.getTeam().getId(), memberAccounts);
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                Toast.makeText(MapMemberActivity.this, "创建群组失败，错误码：" + code, Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
                Toast.makeText(MapMemberActivity.this, "创建群组失败", Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!isFromOnline) {
            // The slide-down exit plays only when the screen was not opened with isFromOnline set.
            overridePendingTransition(0, R.anim.animation_top_to_bottom);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_map_member;
    }
}
