/*
 * Shows the devices lent to the current work number and lets the user scan a code to lend or
 * return one. Callers launch it through startActivity with a base url, which onCreate rewrites
 * into a gateway endpoint. The screen's first load and every reload go through the pull-to-refresh
 * listener, which calls UserLendingListApi and gets its answer back through listSuccess or
 * listFail. Each scan button opens CaptureActivity with its own request code. onActivityResult
 * turns a decoded code into a LendOrReturnReq whose outcome returns through lendOrReturnSuccess or
 * lendOrReturnFail, and a success reloads the list.
 */
package com.sytenex.app.ui.devicemanager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.bizbase.view.dialogfragment.TipDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.sytenex.app.R;
import com.sytenex.app.ui.devicemanager.adapter.DeviceListAdapter;
import com.sytenex.app.ui.devicemanager.api.LendOrReturnApi;
import com.sytenex.app.ui.devicemanager.api.UserLendingListApi;
import com.sytenex.app.ui.devicemanager.listener.LendOrReturnListener;
import com.sytenex.app.ui.devicemanager.listener.UserLendingListListener;
import com.sytenex.app.ui.devicemanager.model.LendOrReturnReq;
import com.sytenex.app.ui.devicemanager.model.LendingListInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.ArrayList;

public class DeviceManagerActivity extends BaseActivity implements UserLendingListListener, LendOrReturnListener {

    private ImageView back;
    private String url;
    private SwipeRecyclerView srv;
    private DeviceListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, and listSuccess clears and refills it on
     * each reload.
     */
    private ArrayList<LendingListInfo.DataBean> datas = new ArrayList<>();
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;
    private MiniDialog dialog;
    private TextView leftText;
    private TextView rightText;
    private UserLendingListApi listApi;
    private LendOrReturnApi lendOrReturnApi;
    /**
     * ZUJIE_CODE and TUIHUAN_CODE tell onActivityResult which scan button started CaptureActivity,
     * and so which action the request sends.
     */
    private final int ZUJIE_CODE = 1111;
    private final int TUIHUAN_CODE = 2222;
    private TextView title;

    /**
     * The url is passed under the key "url", which onCreate reads back.
     */
    public static void startActivity(Context mContext, String url) {
        mContext.startActivity(new Intent(mContext, DeviceManagerActivity.class).putExtra("url", url));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_devicemanager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
        }
        if(!TextUtils.isEmpty(url)){
            if(!url.endsWith("/")){
                url = url+"/";
            }
            if(url.endsWith("dyportalserver/")){
                // String.replace removes every occurrence of the segment, not only the trailing
                // one.
                url = url.replace("dyportalserver/", "");
            }
            if(!url.endsWith("gateway/")){
                url = url+"gateway/";
            }
            url = url+"newscommand/";
        }else{
            // With no url extra, a fixed base is used, so the api calls never receive null.
            url = "http://www";
        }
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog = MiniDialog.build(this);
        listApi = new UserLendingListApi(this);
        lendOrReturnApi = new LendOrReturnApi(this);
        srv = (SwipeRecyclerView) findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceListAdapter(this, datas);
        srv.setAdapter(adapter);
        nodata = (LinearLayout) findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        leftText = (TextView) findViewById(R.id.leftText);
        rightText = (TextView) findViewById(R.id.rightText);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        // Only pull-to-refresh is enabled, and each refresh reloads the whole list.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Both listSuccess and listFail call finishRefresh, so the header stops spinning
                // whatever the outcome.
                listApi.userLendingList(BizInfos.getWorkNo(), url);
            }
        });
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(DeviceManagerActivity.this, CaptureActivity.class), ZUJIE_CODE);
            }
        });

        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(DeviceManagerActivity.this, CaptureActivity.class), TUIHUAN_CODE);
            }
        });
        // Starts the first load through the same refresh listener that a manual pull uses.
        refresh.autoRefresh();
    }

    @Override
    public void listSuccess(LendingListInfo t) {
        // Clearing first makes a reload replace the rows rather than append to them. A null body,
        // null data or empty data leaves the list empty and shows the no-data view.
        datas.clear();
        if (t != null && t.getData() != null && t.getData().size() != 0) {
            datas.addAll(t.getData());
        }

        if (datas.size() > 0) {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            // Passes the same list instance the adapter was built with.
            adapter.setDatas(datas);
        } else {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        refresh.finishRefresh();
    }

    @Override
    public void listFail() {
        // Any rows from an earlier load stay in datas but are hidden behind the no-data view.
        srv.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
        refresh.finishRefresh();
    }

    @Override
    public void lendOrReturnSuccess(String t) {
        // The progress dialog shown before the request is dismissed on both outcomes.
        dialog.doDismiss();
        TipDialog.show(this, t, TipDialog.TYPE.SUCCESS);
        // Reloads the list so the row's new state is shown.
        refresh.autoRefresh();
    }

    @Override
    public void lendOrReturnFail(String msg) {
        dialog.doDismiss();
        TipDialog.show(this, msg, TipDialog.TYPE.ERROR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //处理扫描结果
        if (requestCode == ZUJIE_CODE) {
            // Without a result intent or extras there is nothing to act on.
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // A result_type of 1 carries the decoded text in result_string and 2 shows an
                // error tip. Any other value does nothing.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    dialog.show();
                    LendOrReturnReq req = new LendOrReturnReq();
                    // This request code sends action "1", while the TUIHUAN_CODE branch sends "2".
                    req.setAction("1");
                    req.setBarCode(result);
                    req.setWorkNo(BizInfos.getWorkNo());
                    lendOrReturnApi.lendOrReturn(req, url);

                } else if (bundle.getInt("result_type") == 2) {
                    TipDialog.show(this, "解析二维码失败", TipDialog.TYPE.ERROR);
                }
            }
        } else if (requestCode == TUIHUAN_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    // The variable is final so the anonymous button listener below can capture it.
                    final String result = bundle.getString("result_string");

                    // Returning a device needs a confirming button press, while lending sends its
                    // request as soon as the scan returns.
                    MessageDialog.show(this, "提示", "是否退还?",
                            "退还", "取消").setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                            LendOrReturnReq req2 = new LendOrReturnReq();
                            dialog.show();
                            req2.setAction("2");
                            req2.setBarCode(result);
                            req2.setWorkNo(BizInfos.getWorkNo());
                            lendOrReturnApi.lendOrReturn(req2, url);

                            return false;
                        }
                    }).setButtonOrientation(LinearLayout.HORIZONTAL);


                } else if (bundle.getInt("result_type") == 2) {
                    TipDialog.show(this, "解析二维码失败", TipDialog.TYPE.ERROR);
                }
            }
        }
    }
}
