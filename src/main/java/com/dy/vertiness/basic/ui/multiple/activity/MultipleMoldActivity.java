/*
 * Multi-select screen for a list of MoldInfo items. The caller passes the items as a Parcelable
 * list under MULTIPLE_MOLD and an optional title under TITLE. Tapping a row toggles its checked
 * flag in the shared items list and redraws the list. Confirm returns, under the same key, only
 * the items that are checked, in list order, then closes the screen. The back button closes the
 * screen without setting a result. An empty or missing input list shows the no-data view instead
 * of the list.
 */
package com.dy.vertiness.basic.ui.multiple.activity;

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
import com.dy.vertiness.basic.ui.multiple.adapter.MultipleMoldAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 模块多选页面
 *
 *
 */
public class MultipleMoldActivity extends BaseActivity {

    // 传递参数 title
    public static final String TITLE = "title";

    // 传递参数 mold
    public static final String MULTIPLE_MOLD = "multiple_mold";

    // 返回
    private ImageView mBack;

    // 标题
    private TextView mTitle;

    // 确定
    private TextView confirm;

    // 滑动刷新布局
    private SwipeRecyclerView mSrv;

    // 无数据界面
    private LinearLayout mNodata;

    // 传递过来的标题
    private String title;

    // 数据源
    private List<MoldInfo> items = new ArrayList<>();

    // 多选的适配器
    MultipleMoldAdapter adApter;

    @Override
    protected int setLayoutId() {
        // BaseActivity asks for this layout id, and the findViewById calls in onCreate rely on it
        // being in place after super.onCreate.
        return R.layout.v_activity_choice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            ArrayList<MoldInfo> moldInfos = getIntent().getParcelableArrayListExtra(MULTIPLE_MOLD);
            if (moldInfos != null && moldInfos.size() != 0) {
                for (MoldInfo moldInfoItem : moldInfos) {
                    if (moldInfoItem.isChecked()){
                        break;
                    }
                }
                // items holds the unparcelled MoldInfo objects, so their checked flags, including
                // any already set by the caller, are the starting selection.
                items.addAll(moldInfos);
            }
            title = getIntent().getStringExtra(TITLE);
        }
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitle = (TextView) findViewById(R.id.title);
        confirm = (TextView) findViewById(R.id.confirm);
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new list is built on each press, so the result can be empty when nothing is
                // checked, but it is never null.
                ArrayList<MoldInfo> moldInfos = new ArrayList<>();
                for (MoldInfo item : items) {
                    if (item.isChecked()){
                        moldInfos.add(item);
                    }
                }
                // The result uses the same key as the input, so the caller reads the selection
                // back the same way it sent the options.
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(MULTIPLE_MOLD, moldInfos));
                finish();
            }
        });
        // Without a title extra, the title view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        mSrv = (SwipeRecyclerView) findViewById(R.id.srv);
        mSrv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares the items list, so flags toggled in the click handler are what
        // confirm later reads.
        adApter = new MultipleMoldAdapter(this, items);
        mSrv.setAdapter(adApter);
        adApter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MoldInfo>() {
            @Override
            public void onItemClick(ViewGroup group, View view, MoldInfo item, int position) {
                // The flag is changed directly on the item, and the full-list refresh then redraws
                // every row's checked state.
                item.setChecked(!item.isChecked());
                adApter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup group, View view, MoldInfo item, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mNodata = (LinearLayout) findViewById(R.id.nodata);
        // Decided once at creation; rows are only toggled and never added or removed, so the
        // choice stays valid.
        if (items.size() == 0) {
            mSrv.setVisibility(View.GONE);
            mNodata.setVisibility(View.VISIBLE);
        } else {
            mSrv.setVisibility(View.VISIBLE);
            mNodata.setVisibility(View.GONE);
        }
    }

}
