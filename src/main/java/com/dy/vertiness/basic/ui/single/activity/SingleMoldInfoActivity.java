/*
 * Shows a single-choice list of MoldInfo entries passed in through the Intent, with a "无" entry
 * added at the top, and returns the tapped entry as the activity result. The items list is shared
 * with SingleMoldAdapter, so the click handler changes entries in place and then redraws them. The
 * handler marks only the tapped entry as checked. It puts that entry in the result Intent under
 * the same SINGLE_MOLD key used for input, then finishes.
 */
package com.dy.vertiness.basic.ui.single.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.List;

public class SingleMoldInfoActivity extends BaseActivity {
    public static final String TITLE = "title";
    public static final String SINGLE_MOLD = "single_mold";
    private ImageView mBack;
    private TextView mTitle;
    private SwipeRecyclerView mSrv;
    private LinearLayout mNodata;
    /**
     * The same list object is handed to SingleMoldAdapter, so in-place edits here show up after
     * notifyDataSetChanged().
     */
    private List<MoldInfo> items = new ArrayList<>();
    private String title;
    SingleMoldAdapter adApter;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_choice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // "None" entry, checked unless a passed-in item is already checked
            MoldInfo moldInfo = new MoldInfo();
            // An empty id marks this entry as "no mold" for whatever reads the result.
            moldInfo.setId("");
            moldInfo.setName("无");
            moldInfo.setChecked(true);
            items.add(moldInfo);

            ArrayList<MoldInfo> moldInfos = getIntent().getParcelableArrayListExtra(SINGLE_MOLD);
            if (moldInfos != null && moldInfos.size() != 0) {
                // The loop stops at the first checked entry. The passed entries keep their own
                // flags, so the list shows them as received.
                for (MoldInfo info : moldInfos) {
                    if (info.isChecked()) {
                        moldInfo.setChecked(false);
                        break;
                    }
                }
                // Passed entries follow the "无" entry, so adapter positions are one higher than
                // their index in the Intent list.
                items.addAll(moldInfos);
            }
            title = getIntent().getStringExtra(TITLE);
        }
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitle = findViewById(R.id.title);
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        mSrv = findViewById(R.id.srv);
        mSrv.setLayoutManager(new LinearLayoutManager(this));
        adApter = new SingleMoldAdapter(this, items);
        mSrv.setAdapter(adApter);
        adApter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MoldInfo>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, MoldInfo info, int position) {
                // Every entry is cleared first, so the toggle below always leaves exactly the
                // tapped entry checked.
                for(MoldInfo info1:items){
                    info1.setChecked(false);
                }
                info.setChecked(!info.isChecked());
                // The "无" entry goes back with an empty name and an empty id. This rename changes
                // the object stored in items itself.
                if (info.getName().equals("无")){
                    info.setName("");
                }
                adApter.notifyDataSetChanged();
                setResult(RESULT_OK, new Intent().putExtra(SINGLE_MOLD, info));
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, MoldInfo info, int position) {
                return false;
            }
        });
        mNodata = findViewById(R.id.nodata);
        // items can only be empty when getIntent() was null, because otherwise the "无" entry is
        // always added.
        if (items.size() == 0) {
            mSrv.setVisibility(View.GONE);
            mNodata.setVisibility(View.VISIBLE);
        } else {
            mSrv.setVisibility(View.VISIBLE);
            mNodata.setVisibility(View.GONE);
        }
    }
}
