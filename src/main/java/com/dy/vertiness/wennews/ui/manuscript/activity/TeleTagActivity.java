/*
 * Shows the tag names from TeleData as a single-choice list, and picking one returns it to the
 * caller and closes the screen. Each tag is wrapped in a MoldInfo. A tap clears every other check,
 * marks the tapped item and returns it under SINGLE_MOLD as the activity result. An empty tag list
 * shows the no-data view in place of the list.
 */
package com.dy.vertiness.wennews.ui.manuscript.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.ui.single.adapter.SingleMoldAdapter;
import com.dy.vertiness.wennews.util.TeleData;

import java.util.ArrayList;
import java.util.List;

public class TeleTagActivity extends BaseActivity {
    private ImageView mBack;
    private TextView mTitle;
    private LinearLayout mNodata;
    SingleMoldAdapter adApter;
    private SwipeRecyclerView mSrv;
    /**
     * This key must match the extra that TeleManuscriptActivity reads in onActivityResult.
     */
    public static final String SINGLE_MOLD = "single_mold";


    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_choice;
    }

    private List<MoldInfo> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty tag list leaves items empty, which switches the screen to its no-data
        // view further down.
        if (TeleData.getTags() != null && TeleData.getTags().size() != 0) {
            for (String s : TeleData.getTags()) {
                MoldInfo moldInfo = new MoldInfo();
                moldInfo.setName(s);
                items.add(moldInfo);
            }
        }
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("标签");
        mSrv = (SwipeRecyclerView) findViewById(R.id.srv);
        mSrv.setLayoutManager(new LinearLayoutManager(this));
        adApter = new SingleMoldAdapter(this, this.items);
        mSrv.setAdapter(adApter);
        adApter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MoldInfo>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, MoldInfo data, int position) {
                // Every item is unchecked first, so the toggle that follows always leaves the
                // tapped item checked.
                for (MoldInfo item : items) {
                    item.setChecked(false);
                }
                data.setChecked(!data.isChecked());
                // The "无" entry is returned with an empty name, so the caller inserts nothing into
                // the editor. The change is made to the list item itself.
                if (data.getName().equals("无")) {
                    data.setName("");
                }
                adApter.notifyDataSetChanged();
                // Setting the result before finish() means the caller receives RESULT_OK with the
                // chosen item.
                setResult(RESULT_OK, new Intent().putExtra(SINGLE_MOLD, data));
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, MoldInfo data, int position) {
                return false;
            }
        });
        mNodata = (LinearLayout) findViewById(R.id.nodata);
        // The list and the no-data view are shown one at a time, and the choice depends only on
        // whether any tags were loaded.
        if (items.size() == 0) {
            mSrv.setVisibility(View.GONE);
            mNodata.setVisibility(View.VISIBLE);
        } else {
            mSrv.setVisibility(View.VISIBLE);
            mNodata.setVisibility(View.GONE);
        }
    }
}
