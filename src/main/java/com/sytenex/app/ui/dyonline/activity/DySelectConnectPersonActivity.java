/*
 * Lets the user check up to eight people from a list and returns their ids to the caller. Each row
 * click toggles that person's check flag, recounts the checked rows into recordCount and updates
 * the counter text. Checking a ninth person is refused with a toast. Confirm puts the checked ids
 * in an "accounts" extra with RESULT_OK only when at least one is checked, then closes. The screen
 * opens with its own enter animation and, when left by cancel or back, plays a matching exit
 * animation.
 */
package com.sytenex.app.ui.dyonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.sytenex.app.R;
import com.sytenex.app.ui.dyonline.adapter.DySelectConnectAdapter;
import com.sytenex.app.ui.dyonline.model.DyOnlinePersonInfo;
import com.sytenex.app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DySelectConnectPersonActivity extends BaseActivity {

    SwipeRecyclerView srv;
    SmartRefreshLayout refresh;
    TextView tv_confirm;
    TextView tv_count;
    DySelectConnectAdapter adapter;

    List<DyOnlinePersonInfo> items=new ArrayList<>();
    @Override
    protected int setLayoutId() {
        return R.layout.activity_select_connect;
    }
    /**
     * Number of checked rows, counted again over the whole list after each toggle. The limit check
     * on row clicks reads it.
     */
    private int recordCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the enter animation applies to this activity's opening
        // transition.
        overridePendingTransition(R.anim.hot_anim_in, R.anim.hot_anim_no);
        super.onCreate(savedInstanceState);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so cancel plays the same exit animation as the back
                // key.
                onBackPressed();
            }
        });
        TextView tv=findViewById(R.id.title);
        tv.setText("选择连线人");
        tv_confirm =findViewById(R.id.tv_confirm);
        tv_count =findViewById(R.id.tv_count);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list=new ArrayList<>();
                if (items.size() != 0) {
                    for (DyOnlinePersonInfo personInfo : items) {
                        if (personInfo.isCheck()) {
                            list.add(personInfo.getId());
                        }
                    }
                }
                // If nothing is checked no result is set, so the caller gets RESULT_CANCELED and
                // DyOnlineActivity ignores it.
                if (list.size() != 0) {
                    Intent intent=new Intent();
                    intent.putStringArrayListExtra("accounts",list);
                    setResult(RESULT_OK,intent);
                }
                // Confirm closes without the hot_anim_out transition that onBackPressed applies.
                finish();
            }
        });
        srv=findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        refresh=findViewById(R.id.refresh);
        refresh.setEnableLoadMore(false);
        refresh.setEnableRefresh(false);
        //测试数据
        DyOnlinePersonInfo dyOnlinePersonInfo=new DyOnlinePersonInfo();
        dyOnlinePersonInfo.setAddress("示例市示例路100号");
        dyOnlinePersonInfo.setId("0a4ec36a02b8473b93ee63a5853c50d7");
        dyOnlinePersonInfo.setName("张三");
        DyOnlinePersonInfo dyOnlinePersonInfo2=new DyOnlinePersonInfo();
        dyOnlinePersonInfo2.setAddress("示例小区1期");
        dyOnlinePersonInfo2.setId("1577031959a14154a7e6b40ae643b0ce");
        dyOnlinePersonInfo2.setName("周五");
        DyOnlinePersonInfo dyOnlinePersonInfo3=new DyOnlinePersonInfo();
        dyOnlinePersonInfo3.setAddress("示例小区2期");
        dyOnlinePersonInfo3.setId("bf5336e264244885855588488f60aceb");
        dyOnlinePersonInfo3.setName("郑六");
        DyOnlinePersonInfo dyOnlinePersonInfo4=new DyOnlinePersonInfo();
        dyOnlinePersonInfo4.setAddress("示例小区3期");
        dyOnlinePersonInfo4.setId("db2c1d9b299b47feb20392a37d123577");
        dyOnlinePersonInfo4.setName("冯七");
        DyOnlinePersonInfo dyOnlinePersonInfo5=new DyOnlinePersonInfo();
        dyOnlinePersonInfo5.setAddress("示例小区3期");
        dyOnlinePersonInfo5.setId("41dd9aa9290f4144b60ddb696817a9c0");
        dyOnlinePersonInfo5.setName("陈八");
        items.add(dyOnlinePersonInfo);
        items.add(dyOnlinePersonInfo2);
        items.add(dyOnlinePersonInfo3);
        items.add(dyOnlinePersonInfo4);
        items.add(dyOnlinePersonInfo5);
        adapter=new DySelectConnectAdapter(this,items);
        srv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<DyOnlinePersonInfo>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, DyOnlinePersonInfo data, int position) {
                // Blocks only new checks at the limit; unchecking still works. For example, with
                // recordCount at 8, clicking a checked row drops the count to 7, while clicking an
                // unchecked row shows the toast and changes nothing.
                if (recordCount >= 8 && !items.get(position).isCheck()) {
                    ToastUtils.showToastInCenter(DySelectConnectPersonActivity.this, "群连线最多只能选择8人");
                    return;
                }

                // The flag is read and flipped on items.get(position) rather than on the data
                // argument, so position must match the list index.
                items.get(position).setCheck(!items.get(position).isCheck());
                // Redraws every row so the changed check state shows up.
                adapter.notifyDataSetChanged();
                int size=0;
                // Counting again over the full list keeps recordCount equal to the real number of
                // checked rows, with no running total that could drift.
                for (DyOnlinePersonInfo his : items) {
                    if (his.isCheck()) {
                        size++;
                    }
                }
                recordCount = size;
                tv_count.setText("已选择:  "+size+"人");
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, DyOnlinePersonInfo data, int position) {
                // Returning false leaves long clicks unhandled.
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so the exit animation replaces the default closing transition.
        overridePendingTransition(R.anim.hot_anim_no, R.anim.hot_anim_out);
    }
}
