/*
 * Lets the user edit a mission's participant list and returns the checked members to the caller.
 * It starts from the members passed in the intent, all marked checked. Tapping a row toggles it,
 * and members picked in a contact selector are appended. memberList is the single list shared by
 * the adapter and every handler, so each change to it is followed by notifyDataSetChanged. Confirm
 * refuses an empty selection or one that includes the executor. Otherwise it returns the selection
 * with RESULT_OK, while cancel finishes without setting a result.
 */
package com.sytenex.app.ui.mission3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.SPUtils;
import com.dy.vertiness.topic.ui.detail.mission.model.GetMissionInfoResp;
import com.sytenex.app.R;
import com.sytenex.app.ui.dyim.contactselect.activity.ContactSelectActivityCopy;
import com.sytenex.app.ui.dyim.contactselect.activity.OrgListSelectActivity;
import com.sytenex.app.ui.mission3.adapter.MissionJoinEditAdapter;

import java.util.ArrayList;
import java.util.List;

public class MissionJoinEditActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_cancel, tv_confirm;
    private RecyclerView recyclerView;
    /**
     * The same list object is handed to the adapter, so it is always changed in place rather than
     * replaced, which keeps the adapter showing current data.
     */
    private List<GetMissionInfoResp.MemberListBean> memberList;
    private ArrayList<String> memberAccounts;
    /**
     * Request code passed to both picker activities started from the add row.
     */
    public static final  int REQUEST_CODE_NORMAL = 101;
    private RelativeLayout rl_add;
    private MissionJoinEditAdapter adapter;
    /**
     * User id of the executor, whom the confirm step refuses as a participant; getStringExtra can
     * yield null here, which is why the check at confirm tests for null.
     */
    private String excutorId = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mission_join_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        memberList = new ArrayList<>();
        // The list and the executor id are read only when the memberList extra exists; otherwise
        // the screen starts with no rows and excutorId keeps its initial value.
        if (getIntent() != null && getIntent().getSerializableExtra("memberList") != null) {
            memberList.addAll((List<GetMissionInfoResp.MemberListBean>) getIntent().getSerializableExtra("memberList"));
            excutorId = getIntent().getStringExtra("excutorId");
        }
        // Every incoming member starts checked, so confirming without any taps returns the
        // original members, unless one of them is the executor.
        for(GetMissionInfoResp.MemberListBean bean :memberList){
            bean.setChecked(true);
        }


        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        recyclerView = findViewById(R.id.recyclerView);
        rl_add = findViewById(R.id.rl_add);

        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        rl_add.setOnClickListener(this);

        memberAccounts = new ArrayList<>();

        adapter = new MissionJoinEditAdapter(this, memberList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setCheckedItemClickListener(new MissionJoinEditAdapter.OnCheckedItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Toggling only flips the flag on the shared bean; unchecked rows stay in
                // memberList and are filtered out at confirm time.
                memberList.get(pos).setChecked(!memberList.get(pos).isChecked());
                adapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            finish();
        } else if (v.getId() == R.id.tv_confirm) {
            // Builds the result from checked rows only, keeping display order.
            ArrayList<GetMissionInfoResp.MemberListBean> chooseList = new ArrayList<>();
            for (GetMissionInfoResp.MemberListBean bean : memberList) {
                if (bean.isChecked()) {
                    chooseList.add(bean);
                }
            }

            if (chooseList.size() == 0) {
                Toast.makeText(this, "参与人不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            // Example: with excutorId "u7" and a checked row whose userId is "u7", confirm shows a
            // toast and returns nothing; unchecking that row lets confirm go through.
            for (GetMissionInfoResp.MemberListBean bean : chooseList) {
                if (excutorId != null && excutorId.equals(bean.getUserId())) {
                    Toast.makeText(this, "参与人与负责人重复", Toast.LENGTH_SHORT).show();
                    return;
                }
            }


            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("memberList", chooseList);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.rl_add) {
            // The "addressFunction" preference, true by default, picks the organisation-list
            // selector; when false, the contact selector is opened with a title and an extra flag,
            // and both run in multi-select mode.
            if (SPUtils.getBoolean(this, "addressFunction", true)) {
                Intent intent = new Intent(this, OrgListSelectActivity.class);
                intent.putExtra("isMulti", true);
                startActivityForResult(intent, REQUEST_CODE_NORMAL);
            } else {
                Intent intent = new Intent(this, ContactSelectActivityCopy.class);
                intent.putExtra("isMulti", true);
                intent.putExtra("titleStr", "选择参与人");
                intent.putExtra("isFromDucp", true);
                startActivityForResult(intent, REQUEST_CODE_NORMAL);
            }
        }
    }

    /**
     * 选择人员界面返回后
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned data carrying a chooseList extra is merged, whatever the request or result
        // code.
        if (data != null) {
            if (data.getStringArrayListExtra("chooseList") != null) {
                ArrayList<String> chooseList =
                        data.getStringArrayListExtra("chooseList");
                ArrayList<String> chooseNameList =
                        data.getStringArrayListExtra("chooseNameList");
                // Collects only picked ids that are not yet in memberList.
                List<GetMissionInfoResp.MemberListBean> existlist=new ArrayList<>();
                if (chooseList != null && chooseList.size() > 0) {
                    for (int i = 0; i < chooseList.size(); i++) {
                        boolean notId = true;
                        // Linear scan by userId; an id already present is skipped, so this path
                        // never adds the same person twice.
                        for (int m=0;m<memberList.size();m++) {
                            if (chooseList.get(i).equals(memberList.get(m).getUserId())) {
                                notId = false;
                                break;
                            }
                        }
                        if (notId) {
                            GetMissionInfoResp.MemberListBean bean = new GetMissionInfoResp.MemberListBean();
                            bean.setUserId(chooseList.get(i));
                            // Names are read at the same index as ids, so chooseNameList must be
                            // non-null and at least as long as chooseList.
                            bean.setUsername(chooseNameList.get(i));
                            bean.setChecked(true);
                            existlist.add(bean);
                        }
                    }
                }
                // New people are appended after the existing rows, already checked.
                memberList.addAll(existlist);
                adapter.notifyDataSetChanged();

            }
        }

    }
}
