/*
 * Shows the user's columns, fetched from the server, in a list; tapping one fetches that column's
 * members and opens LinkmanActivity to pick from them. init wires the views and calls initData. A
 * successful column response goes to showList, and a failed one goes to showError, whose retry
 * text calls initData again. The member list is handed over through the static field list, which
 * must be set before LinkmanActivity starts because that screen reads it in its own init. The
 * choices made there come back through onActivityResult and are passed on unchanged as this
 * screen's result.
 */
package com.alnelix.fast.linkman;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.fast.R;
import com.alnelix.fast.adapter.ColumnListAdapter;
import com.alnelix.fast.base.BaseActivity;
import com.alnelix.fast.http.BaseObserver;
import com.alnelix.fast.http.RetrofitHelper;
import com.alnelix.fast.info.GetListUsersByConditionResponseInfo;
import com.alnelix.fast.info.MemberInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 获取栏目列表
 */
public class ColumnListActivity extends BaseActivity {

    /**
     * 栏目列表
     */
    private List<ColumnInfo> columnList;
    /**
     * 成员列表
     */
    public static List<MemberInfo> list;
    private RecyclerView rv_column_list;
    private ColumnListAdapter adapter;
    private ImageView iv_back;
    private TextView tv_try_again;

    @Override
    public int getLayoutId() {
        return R.layout.fast_activity_column_list;
    }

    @Override
    protected void init() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rv_column_list = (RecyclerView) findViewById(R.id.rv_column_list);
        tv_try_again = (TextView) findViewById(R.id.tv_try_again);
        initData();
    }

    private void initData() {
        showWaiting("请求栏目中...");
        // Both requests run on the IO scheduler and deliver on the main thread, so the callbacks
        // can change views directly; onNext and onError each remove the waiting dialog before
        // anything else.
        RetrofitHelper.getInstance(this).getUserColumnByUserId().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<GetColumnResponseInfo>() {

            @Override
            public void onNext(GetColumnResponseInfo getColumnResponseInfo) {
                removeWaiting();
                // A response with status false counts as a failure: the retry text replaces the
                // list and the server's message is toasted.
                if (getColumnResponseInfo.isStatus()) {
                    showList(getColumnResponseInfo.getData());
                } else {
                    showError();
                    showToast(getColumnResponseInfo.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                removeWaiting();
                showToast(e.getMessage());
                showError();
            }
        });
    }

    private void showList(List<ColumnInfo> list) {
        columnList = list;
        tv_try_again.setVisibility(View.GONE);
        rv_column_list.setVisibility(View.VISIBLE);
        // A new layout manager and adapter are created on each call, so a retry after an error
        // rebuilds the list instead of reusing an old adapter.
        rv_column_list.setLayoutManager(new LinearLayoutManager(this));
        adapter=new ColumnListAdapter(this,columnList);
        adapter.setClickListener(new ColumnListAdapter.ItemOnClickListener() {
            @Override
            public void itemClick(ColumnInfo info) {
                getMember(info);
            }
        });
        rv_column_list.setAdapter(adapter);
    }

    private void getMember(ColumnInfo info) {
        showWaiting("获取成员列表...");
        String folderId=info.getId();
        // The column id serves as the folder id of the member query, and the condition array is
        // sent empty.
        JSONArray array=new JSONArray();
        RetrofitHelper.getInstance(this).getListUsersByCondition(folderId,array)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GetListUsersByConditionResponseInfo>() {
            @Override
            public void onNext(GetListUsersByConditionResponseInfo getListUsersByConditionResponseInfo) {
                removeWaiting();
                // Null data is handled like a failed status, so LinkmanActivity is opened only
                // when the static list holds a member list it can read.
                if(getListUsersByConditionResponseInfo.isStatus()&&getListUsersByConditionResponseInfo.getData()!=null){
                    ColumnListActivity.list=getListUsersByConditionResponseInfo.getData();
                    // 跳转到联系人列表
                    Intent intent=new Intent(ColumnListActivity.this,LinkmanActivity.class);
                    // onActivityResult matches request code 1157 to recognise this screen's
                    // answer.
                    startActivityForResult(intent,1157);
                }else{
                    showToast("获取列表为空");
                }
            }


            @Override
            public void onError(Throwable e) {
                removeWaiting();
                showToast("获取用户信息错误");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将联系人列表的选择结果返回
        if(requestCode==1157&&data!=null&&resultCode==1){
            ArrayList<String> ids=data.getStringArrayListExtra("ids");
            setResult(1,new Intent().putExtra("ids",ids));
            finish();
        }
    }

    private void showError() {
        tv_try_again.setVisibility(View.VISIBLE);
        rv_column_list.setVisibility(View.GONE);
        // The listener is set again on every error; each call replaces the previous listener
        // rather than adding one.
        tv_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }
}
