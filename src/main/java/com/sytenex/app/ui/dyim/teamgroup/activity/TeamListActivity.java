/*
 * Shows the signed-in user's teams of one type in a list and lets the user either open a team chat
 * or, when launched for forwarding, return the chosen team id to the caller. onCreate reads the
 * launch extras, builds a ContactDataAdapter whose provider and grouping strategy cover only that
 * item type, and loads it. A team-change observer, registered after the first load and removed in
 * onDestroy, reloads the list on any update or removal. The start button opens a multi-select
 * contact picker, and onActivityResult turns the returned ids into a new advanced team.
 */
package com.sytenex.app.ui.dyim.teamgroup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.manager.IM.WY.SessionHelper;
import com.sytenex.app.ui.dyim.contactselect.activity.ContactSelectActivityCopy;
import com.sytenex.app.ui.dyim.contactselect.activity.NewContactSelectActivity;
import com.sytenex.app.ui.dyim.teamgroup.helper.TeamCreateHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.business.contact.core.viewholder.ContactHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.LabelHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

public class TeamListActivity extends AppBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_team_list;
    }

    /**
     * Intent key shared by start, which writes the item type, and onCreate, which reads it back.
     */
    private static final String EXTRA_DATA_ITEM_TYPES = "EXTRA_DATA_ITEM_TYPES";
    private ContactDataAdapter adapter;
    private ListView lvContacts;
    RelativeLayout backButton;
    TextView title,tv_start_team;
    private int itemType;
    private RelativeLayout rl_empty;
    /**
     * Read from the "isFromShare" extra; onItemClick uses it to choose between returning a result
     * and opening a chat.
     */
    private boolean isFromShare; // 是否通讯录列表转发消息表

    /**
     * 群列表
     */
    public static final void start(Context context, int team) {
        // The team value becomes itemType, which picks both which items the provider loads and
        // which team type the empty check counts.
        Intent intent = new Intent();
        intent.setClass(context, TeamListActivity.class);
        intent.putExtra(EXTRA_DATA_ITEM_TYPES, team);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton = findViewById(R.id.backButton);
        title = findViewById(R.id.title);
        tv_start_team = findViewById(R.id.tv_start_team);
        rl_empty = findViewById(R.id.rl_empty);
        // Without an intent both fields keep their defaults: itemType 0 and isFromShare false.
        if (getIntent() != null){
            // 131074: advanced team item type
            itemType = getIntent().getIntExtra(EXTRA_DATA_ITEM_TYPES, 131074);
            isFromShare = getIntent().getBooleanExtra("isFromShare", false);
        }

        // In share mode the title is hidden as well.
        if (isFromShare){
            title.setVisibility(View.GONE);
            tv_start_team.setVisibility(View.GONE);
        }else {
            title.setVisibility(View.VISIBLE);
            tv_start_team.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(this);
        tv_start_team.setOnClickListener(this);

        lvContacts = findViewById(R.id.group_list);
        // Puts every item of type 2 into one group, so the list shows a single section.
        GroupStrategy strategy = new GroupStrategy();
        // Only this one item type is loaded, so the list holds teams of the requested kind.
        int[] supportedItems = new int[]{
                itemType,
        };

        ContactDataProvider provider = new ContactDataProvider(supportedItems);
        adapter = new ContactDataAdapter(this, strategy, provider) {
            @Override
            protected void onPreReady() {

            }

            @Override
            protected void onPostLoad(boolean success, String query, boolean notify) {

            }

            @Override
            protected List<AbsContactItem> onNonDataItems() {
                return null;
            }
        };
        // View type -1 draws section labels and type 2 draws team rows, matching the type that
        // GroupStrategy and onItemClick check.
        adapter.addViewHolder(-1, LabelHolder.class);
        adapter.addViewHolder(2, ContactHolder.class);
        lvContacts.setAdapter(adapter);
        lvContacts.setOnItemClickListener(this);
        lvContacts.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Only 131074 maps to advanced teams; any other value, including the default 0 when there
        // is no intent, counts normal teams.
        TeamTypeEnum teamTypeEnum = itemType == 131074 ? TeamTypeEnum.Advanced : TeamTypeEnum.Normal;
        // A blocking count, run once at creation; when it returns 0 the empty view is shown.
        int teamCount = NIMClient.getService(TeamService.class).queryTeamCountByTypeBlock(teamTypeEnum);
        if (teamCount == 0){
            rl_empty.setVisibility(View.VISIBLE);
        }
        // The first load comes before the observer is registered; later loads come from
        // team-change callbacks.
        adapter.load(true);
        registerTeamUpdateObserver(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer registered in onCreate so team changes no longer reach this
        // activity's adapter.
        registerTeamUpdateObserver(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        AbsContactItem item = (AbsContactItem) adapter.getItem(position);
        // Only type 2 rows react; label rows and other positions are ignored.
        if (item.getItemType() == 2) {
            if (isFromShare){
                // For team rows the contact id is the team id.
                String tid = ((ContactItem) item).getContact().getContactId();
                Intent intent = new Intent();
                intent.putExtra("SHARE_TEAMID",tid);
                // The caller reads the chosen team id from "SHARE_TEAMID".
                setResult(RESULT_OK,intent);
                this.finish();
            }else {
                String tid = ((ContactItem) item).getContact().getContactId();
                // Outside share mode a tap opens the team's chat session.
                SessionHelper.startTeamSession(this, tid);
            }
        }
    }

    private static class GroupStrategy extends ContactGroupStrategy {
        GroupStrategy() {
            // Registers the single group key "?" that belongs returns for team rows.
            add("?", 0, "");
        }

        @Override
        public String belongs(AbsContactItem item) {
            if (item.getItemType() == 2) {
                return "?";
            }
            // Items of any other type get no group.
            return null;
        }
    }

    /**
     * The same call adds the observer when register is true and removes it when false.
     */
    private void registerTeamUpdateObserver(boolean register) {
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataChangedObserver, register);
    }

    /**
     * Both callbacks ignore their arguments and reload the whole list.
     */
    TeamDataChangedObserver teamDataChangedObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            adapter.load(true);
        }

        @Override
        public void onRemoveTeam(Team team) {
            adapter.load(true);
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backButton) {
            onBackPressed();
        } else if (id == R.id.tv_start_team) {
            // The "addressFunction" preference, true by default, picks the picker screen; both run
            // in multi-select mode under request code 1, which onActivityResult handles.
            if (SPUtils.getBoolean(this, "addressFunction",true)) {
                Intent intent = new Intent(TeamListActivity.this, NewContactSelectActivity.class);
                intent.putExtra("isMulti", true);
                startActivityForResult(intent, 1);
            } else {
                Intent intent = new Intent(TeamListActivity.this, ContactSelectActivityCopy.class);
                intent.putExtra("isMulti", true);
                intent.putExtra("titleStr", "新建群聊");
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Expects the picked ids in "chooseList" and their names in "chooseNameList".
            if (requestCode == 1) {
                ArrayList<String> list = data.getStringArrayListExtra("chooseList");
                ArrayList<String> nameList = data.getStringArrayListExtra("chooseNameList");
                // Stops with a toast when nothing was picked, so no team is created from an empty
                // selection.
                if (list == null || list.isEmpty()) {
                    Toast.makeText(this, "请选择至少一个联系人！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Always creates an advanced team, whatever itemType this list shows.
                TeamCreateHelper.createAdvancedTeam(this, list, nameList);
            }
        }
    }
}
