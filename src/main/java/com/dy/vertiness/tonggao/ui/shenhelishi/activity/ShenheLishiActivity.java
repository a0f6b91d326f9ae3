/*
 * Shows a review history list from data passed in through the Intent, with no network call. A
 * parcelable CensorDetailOpitionInfo is read from the OPITION extra. Its data list is copied into
 * the list already bound to ShenheLishiAdapter, and the adapter is then notified. When there is
 * nothing to show, the list is hidden and the nodata placeholder is shown instead.
 */
package com.dy.vertiness.tonggao.ui.shenhelishi.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.shenhelishi.adapter.ShenheLishiAdapter;

import java.util.ArrayList;

/**
 * 审核历史
 */
public class ShenheLishiActivity extends BaseActivity {
    public static final String OPITION = "opition";
    private SwipeRecyclerView srv;
    ShenheLishiAdapter adapter;

    private ImageView back;
    private TextView title;
    private LinearLayout nodata;
    /**
     * This is the same list instance handed to the adapter in onCreate, so filling it in place and
     * notifying is what refreshes the list; assigning a new list here would leave the adapter
     * showing the old, empty one.
     */
    private ArrayList<CensorDetailOpitionInfo.DataBean> items=new ArrayList<>();
    private CensorDetailOpitionInfo opitionInfo;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent()!=null){
            // If the extra is absent, opitionInfo stays null, and the check further down sends the
            // screen to the empty state.
            opitionInfo=getIntent().getParcelableExtra(OPITION);
        }
        srv=findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created around the still-empty items list, so it must exist before the
        // addAll below.
        adapter=new ShenheLishiAdapter(this,items);
        srv.setAdapter(adapter);
        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title=findViewById(R.id.title);
        title.setText("审核历史");
        nodata=findViewById(R.id.nodata);
        // A null info, a null data list and an empty data list all lead to the same result: the
        // list is hidden and the nodata view is shown.
        if (opitionInfo!=null&&opitionInfo.getData()!=null&&opitionInfo.getData().size()!=0){
            items.addAll(opitionInfo.getData());
            adapter.notifyDataSetChanged();
        }else{
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
    }
}
