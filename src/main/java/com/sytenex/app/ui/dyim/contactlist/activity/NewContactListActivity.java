/*
 * Builds the contacts home screen: it binds the views, shows the stored organization name, asks a
 * presenter for the user's organization-unit chains to fill an organization list, and after a
 * short delay loads the IM SDK's recent contacts, keeping only one-to-one sessions. Every button
 * is routed through the single onClick switch to other screens. The new-group entry opens a
 * multi-select contact picker for a result, and onActivityResult creates a team from the returned
 * accounts. orgList and recentContacts are shared by the adapters and the async callbacks, so they
 * are created before the adapters and are changed in place, then followed by notifyDataSetChanged.
 */
package com.sytenex.app.ui.dyim.contactlist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.manager.User.Userinfo;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.dyim.contactlist.adapter.OrgAdapter;
import com.sytenex.app.ui.dyim.contactlist.adapter.RecentContactAdapter;
import com.sytenex.app.ui.dyim.contactlist.domain.GetOrganizationUnitResp;
import com.sytenex.app.ui.dyim.contactlist.domain.GetUserOrgnizationResp;
import com.sytenex.app.ui.dyim.contactlist.presenter.GetUserOrgnizationListener;
import com.sytenex.app.ui.dyim.contactlist.presenter.GetUserOrgnizationPresenter;
import com.sytenex.app.ui.dyim.contactselect.activity.NewContactSelectActivity;
import com.sytenex.app.ui.dyim.teamgroup.activity.TeamListActivity;
import com.sytenex.app.ui.dyim.teamgroup.helper.TeamCreateHelper;
import com.sytenex.app.ui.dyim.userinfo.IMUserInfoActivity;
import com.sytenex.app.widget.MyListView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewContactListActivity extends AppBaseActivity implements View.OnClickListener {

    RelativeLayout backButton;
    TextView title;
    TextView tv_manager;
    TextView tv_tianjiahaoyou;
    TextView tv_wodehaoyou;
    TextView tv_qunliao;
    TextView tv_xinjianqunliao;
    RelativeLayout rlQunliao;
    RelativeLayout rlXinJianQunLiao;
    RelativeLayout rl_xindeshenqing;
    MyListView lv_org;
    MyListView lv_recent_contact;
    RelativeLayout rl_org;
    private LinearLayout ll_search;
    private TextView tv_company;
    private View view_org;


    /**
     * Plain launcher; the screen needs no extras, because it loads everything itself in onCreate.
     */
    public static void gotoActivity(Context context) {
        Intent i = new Intent(context, NewContactListActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        backButton = findViewById(R.id.backButton);
        title = findViewById(R.id.title);
        tv_manager = findViewById(R.id.tv_manager);
        tv_tianjiahaoyou = findViewById(R.id.tv_tianjiahaoyou);
        tv_wodehaoyou = findViewById(R.id.tv_wodehaoyou);
        tv_qunliao = findViewById(R.id.tv_qunliao);
        tv_xinjianqunliao = findViewById(R.id.tv_xinjianqunliao);
        ll_search = findViewById(R.id.ll_search);
        lv_org = findViewById(R.id.lv_org);
        lv_recent_contact = findViewById(R.id.lv_recent_contact);
        rl_org = findViewById(R.id.rl_org);
        view_org = findViewById(R.id.view_org);
        rl_xindeshenqing = findViewById(R.id.rl_xindeshenqing);
        tv_company=findViewById(R.id.tv_company);
        rlQunliao=findViewById(R.id.rl_qunliao);
        rlXinJianQunLiao=findViewById(R.id.rl_xinjianqunliao);

        // The name stored in user info is shown at once only when the "isPublic" preference is
        // false, which is also its value when unset; the presenter callback may overwrite it
        // later.
        if (!PreferenceUtils.getPrefBoolean(this,"isPublic",false)) {
            tv_company.setText(UserinfoSP.getInstance().getUserinfo().getOrg_name());
        }
        //公司列表
        orgList = new ArrayList<>();
        //最近联系人
        recentContacts = new ArrayList<>();

        // The adapter keeps the same orgList reference, so the presenter callback adds to that
        // list and calls notifyDataSetChanged instead of building a new adapter.
        OrgAdapter orgAdapter = new OrgAdapter(this, orgList);
        rl_org.setOnClickListener(this);
        lv_org.setAdapter(orgAdapter);
        lv_org.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(NewContactListActivity.this, OrgListActivity.class);
                Bundle bundle = new Bundle();

                // Each row is a whole chain of units, not one unit; the cast works only if the
                // list instance held in orgList is Serializable.
                bundle.putSerializable("orgList", (Serializable) orgList.get(i));

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        title.setText(R.string.tongxunlu);
        // Must run after the findViewById calls above, because it dereferences every bound view.
        initListener();


        GetUserOrgnizationPresenter getUserOrgnizationPresenter = new GetUserOrgnizationPresenter(new GetUserOrgnizationListener() {
            @Override
            public void getUserOrgnizationCompleted(GetUserOrgnizationResp response) {
                    // A null response or an empty or missing sequence hides the organization
                    // section. Otherwise the org name is written back into the stored user info,
                    // so later reads of getOrg_name see it.
                    if (response!=null&&response.getUserOuIdSequence()!=null&&response.getUserOuIdSequence().size() > 0) {
                        Userinfo info= UserinfoSP.getInstance().getUserinfo();
                        info.setOrg_name(response.getOrgName());
                        UserinfoSP.getInstance().setUserinfo(info);
                        tv_company.setText(UserinfoSP.getInstance().getUserinfo().getOrg_name());
                        //公司只有一家时隐藏
                        if (response.getUserOuIdSequence().size() == 1 &&
                                (response.getUserOuIdSequence().get(0).size() == 1 &&
                                        response.getUserOuIdSequence().get(0).get(0).getId().equals("-"))) {
                            // Taken when the response holds exactly one chain containing one unit
                            // whose id is "-"; nothing is added to orgList in that case.
                            view_org.setVisibility(View.GONE);
                        } else {
                            for (int i = 0; i < response.getUserOuIdSequence().size(); i++) {
                                // Chains of size 0 or 1 hide the section but do not stop the loop.
                                // For example, with chain sizes [1, 3], view_org is hidden and the
                                // 3-unit chain is still added to orgList.
                                if (response.getUserOuIdSequence().get(i).size() == 1 || response.getUserOuIdSequence().get(i).size() == 0) {
                                    //公司只有一层时隐藏
                                    view_org.setVisibility(View.GONE);
                                } else {
                                    orgList.add(response.getUserOuIdSequence().get(i));
                                }
                            }
                        }
                        // Runs even when no chain was added, which redraws an empty list.
                        orgAdapter.notifyDataSetChanged();
                    } else {
                        view_org.setVisibility(View.GONE);
                    }
            }

            @Override
            public void getUserOrgnizationFailed() {
                view_org.setVisibility(View.GONE);
            }
        });

        // Sends the user's sub, org code and the "platUrl" preference, which is an empty string
        // when unset; the listener above must already exist, since it receives the result.
        getUserOrgnizationPresenter.getUserOrgnization(UserinfoSP.getInstance().getUserinfo().getSub(), UserinfoSP.getInstance().getUserinfo().getOrg_code(), SPUtils.getString(this, "platUrl", ""));

        // Runs after the organization request has been sent.
        initRecentList();
    }

    /**
     * 初始化最近联系人列表
     */
    private void initRecentList() {
        // The adapter shares recentContacts, so the query callback below fills that list in place.
        recentAdapter = new RecentContactAdapter(this, recentContacts);
        lv_recent_contact.setAdapter(recentAdapter);
        lv_recent_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes recentContacts directly to pick the contact id that
                // is opened.
                IMUserInfoActivity.gotoActivity(NewContactListActivity.this, recentContacts.get(i).getContactId(), true);
            }
        });
        // The SDK query is posted to run 250 ms later on this activity's handler, so onCreate
        // returns before it starts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NIMClient.getService(MsgService.class).queryRecentContacts()
                        .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                            @Override
                            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                                // 200 is the success code here; any other code, or a null list,
                                // leaves the current items as they are.
                                if (code != 200 || recents == null) {
                                    return;
                                }
                                // Clearing before refilling keeps repeated results from
                                // duplicating rows; team sessions are dropped by the P2P check.
                                recentContacts.clear();
                                for (RecentContact contact : recents) {
                                    if (contact.getSessionType() == SessionTypeEnum.P2P) {
                                        recentContacts.add(contact);
                                    }
                                }
                                recentAdapter.notifyDataSetChanged();
                            }
                        });
            }
        }, 250);
    }

    /**
     * 设置监听
     */
    private void initListener() {
        // All these views share this activity's onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        tv_manager.setOnClickListener(this);
        tv_tianjiahaoyou.setOnClickListener(this);
        tv_wodehaoyou.setOnClickListener(this);
        tv_qunliao.setOnClickListener(this);
        tv_xinjianqunliao.setOnClickListener(this);
        rl_xindeshenqing.setOnClickListener(this);
        rlQunliao.setOnClickListener(this);
        rlXinJianQunLiao.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_newcontactlist;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            // Opens the organization screen with no extras, unlike a row click, which passes one
            // chain under "orgList".
            case R.id.rl_org:
                intent = new Intent(NewContactListActivity.this, OrgListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_tianjiahaoyou:
            case R.id.rl_xindeshenqing:
                NewFriendActivity.gotoActivity(this);
                break;
            case R.id.tv_wodehaoyou:
                startActivity(new Intent(this, MyFriendsActivity.class));
                break;
            case R.id.tv_qunliao:
            case R.id.rl_qunliao:
                TeamListActivity.start(this, 131074);
                break;
            case R.id.tv_xinjianqunliao:
            case R.id.rl_xinjianqunliao:

                // isMulti asks the picker for several contacts; REQUEST_CODE_NORMAL is what
                // onActivityResult checks before it creates a team.
                intent = new Intent(this, NewContactSelectActivity.class);
                intent.putExtra("isMulti", true);
                startActivityForResult(intent, REQUEST_CODE_NORMAL);
                break;
            case R.id.ll_search:
                intent = new Intent(this, ContactSearchActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                // Replaces the default transition with a top-to-bottom entry animation.
                overridePendingTransition(R.anim.anim_activity_top_bottom, R.anim.anim_activity_no);
                break;
        }
    }

    public static final int MAX_MENBER = 1000;//最大建群人数
    public static final int REQUEST_CODE_NORMAL = 1;

    List<List<GetOrganizationUnitResp.ItemsBean>> orgList;
    List<RecentContact> recentContacts;
    /**
     * Created when the activity is constructed, so postDelayed runs its task on that thread's
     * looper.
     */
    private Handler handler = new Handler();

    private RecentContactAdapter recentAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from any other request code, or any non-OK result, are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_NORMAL) {
            // The picker returns account ids under "chooseList", display names under
            // "chooseNameList" and an optional "teamName".
            ArrayList<String> accounts = data.getStringArrayListExtra("chooseList");
            ArrayList<String> names = data.getStringArrayListExtra("chooseNameList");
            String teamName = data.getStringExtra("teamName");
            if (accounts != null&&!accounts.isEmpty()) {
                // 创建群
                if (TextUtils.isEmpty(teamName)) {
                    TeamCreateHelper.createAdvancedTeam(this, accounts, names);
                } else {
                    TeamCreateHelper.createAdvancedTeam(this, accounts, teamName);
                }

            } else {
                Toast.makeText(this, "请选择至少一个联系人！", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
