/*
 * Shows a list of missions passed in by the caller, with a back button and an empty-state layout,
 * and opens a mission's detail screen when a row is tapped. The whole list arrives in the starting
 * intent, so this screen does no loading of its own.
 */
package com.sytenex.app.ui.resourcemap.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.alnelix.bizbase.base.BaseActivity;
import com.sytenex.app.R;
import com.sytenex.app.ui.mission3.activity.Mission3DetailActivity;
import com.sytenex.app.ui.resourcemap.adapter.MapMissionItemAdapter;
import com.sytenex.app.ui.resourcemap.model.GetRangeMissionResp;

import java.util.List;

public class MapMissionListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private RelativeLayout backButton;
    private RelativeLayout rl_nodata;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        backButton = findViewById(R.id.backButton);
        rl_nodata = findViewById(R.id.rl_nodata);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The caller puts a serialized list in the intent under "missionList". A null or empty
        // list shows the no-data layout and hides the list.
        List<GetRangeMissionResp.ItemsBean> resultList =
                (List<GetRangeMissionResp.ItemsBean>) getIntent().getSerializableExtra("missionList");
        if (resultList != null && resultList.size() > 0) {
            rl_nodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            rl_nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // The adapter shares this same list reference, so the position it reports maps straight
        // back into resultList.
        MapMissionItemAdapter adapter = new MapMissionItemAdapter(this, resultList);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new MapMissionItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the mission id of the tapped row to the detail screen; the position is
                // the one the adapter bound to that row.
                Mission3DetailActivity.gotoActivity(MapMissionListActivity.this,resultList.get(position).getMissionId());
            }
        });
    }
    @Override
    protected int setLayoutId() {
        return R.layout.activity_map_mission;
    }




}
