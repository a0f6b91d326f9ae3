/*
 * A screen for one bill. It lists the bill's items, shows an audit button and a history icon when
 * the server allows them, and sends a pass or return review. Loading runs as a chain: autoRefresh
 * fires the refresh listener, which calls getBill. viewBillSuccess then requests author rights,
 * getAuthor requests history, and getHistory stops the refresh. A review success posts
 * UpdataVertEvent and closes the screen. Receiving that event restarts the chain, and the activity
 * is registered for it from onCreate until onDestroy.
 */
package com.dy.vertiness.wennews.ui.bill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.wennews.main.info.AuthorHistoryInfo;
import com.dy.vertiness.wennews.main.info.AuthorInfo;
import com.dy.vertiness.wennews.main.info.BillViewInfo;
import com.dy.vertiness.wennews.ui.bill.adapter.TeleBillAdapter;
import com.dy.vertiness.wennews.ui.bill.api.TeleBillApi;
import com.dy.vertiness.wennews.ui.bill.listener.TeleBillListener;
import com.dy.vertiness.wennews.ui.manuscript.activity.TeleManuscriptActivity;
import com.dy.vertiness.wennews.ui.manuscript.api.TeleAuthorApi;
import com.dy.vertiness.wennews.ui.manuscript.api.TeleHistoryApi;
import com.dy.vertiness.wennews.ui.manuscript.api.TeleOperateApi;
import com.dy.vertiness.wennews.ui.manuscript.listener.TeleAuthorListener;
import com.dy.vertiness.wennews.ui.manuscript.listener.TeleHistoryListener;
import com.dy.vertiness.wennews.ui.manuscript.view.TeleHistortyDialog;
import com.dy.vertiness.wennews.util.TeleData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeleBillActivity extends BaseActivity implements TeleBillListener, View.OnClickListener, TeleAuthorListener, TeleHistoryListener, BasicListener {
    private ImageView back;
    private TextView title;
    private TextView count;
    private SwipeRecyclerView srv;
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;
    private ImageView lishi;
    /**
     * Set only when getHistory receives a non-empty list, which is also the only time the history
     * icon is made visible here.
     */
    List<AuthorHistoryInfo> historyInfos;
    /**
     * Intent extra keys read in onCreate. The item click below passes the literal key "GUID" to
     * the manuscript screen instead.
     */
    public static String TITLE = "title";
    public static String GUID = "guid";

    /**
     * This list is owned by the activity and handed to the adapter. viewBillSuccess clears and
     * refills it in place rather than replacing it.
     */
    private ArrayList<BillViewInfo> items = new ArrayList<>();
    TeleBillAdapter adApter;
    TeleBillApi billApi;
    TeleAuthorApi authorApi;
    TeleHistoryApi historyApi;
    TeleOperateApi operateApi;
    private ImageView shenhe;
    /**
     * Records which review button was pressed (3 pass, 4 return) so success can pick its toast; it
     * stays 0 until a button is pressed.
     */
    private int type;

    /**
     * Stays empty when no GUID extra is given. It is sent as billGuid to the bill and review calls
     * and as id to the author and history calls.
     */
    private String guid = "";

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_bill;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard keeps a second register call from throwing if this activity is already
        // subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This default title is used unless the intent carries a TITLE extra.
        String t = "串联单";
        if (getIntent() != null) {
            if (getIntent().getStringExtra(TITLE) != null) {
                t = getIntent().getStringExtra(TITLE);
            }
            if (getIntent().getStringExtra(GUID) != null) {
                guid = getIntent().getStringExtra(GUID);
            }
        }
        operateApi = new TeleOperateApi(this);
        billApi = new TeleBillApi(this);
        authorApi = new TeleAuthorApi(this);
        historyApi = new TeleHistoryApi(this);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        count = (TextView) findViewById(R.id.count);
        title.setText(t);
        lishi = (ImageView) findViewById(R.id.lishi);
        srv = (SwipeRecyclerView) findViewById(R.id.srv);
        nodata = (LinearLayout) findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        shenhe = (ImageView) findViewById(R.id.shenhe);
        srv.setLayoutManager(new LinearLayoutManager(this));
        adApter = new TeleBillAdapter(this, items);
        srv.setAdapter(adApter);
        adApter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<BillViewInfo>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, BillViewInfo item, int position) {
                // Only entries with a news item open the manuscript screen, which receives that
                // item's news guid.
                if (item.getNewsItem() != null) {
                    startActivity(new Intent(TeleBillActivity.this, TeleManuscriptActivity.class).putExtra("GUID", item.getNewsItem().getNewsGuid()));
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, BillViewInfo item, int position) {
                return false;
            }
        });
        // Load-more is off because each refresh fetches the whole bill. Pure scroll mode is turned
        // off so the refresh header can run, and the chain's end turns it back on.
        refresh.setEnableLoadMore(false);
        refresh.setEnablePureScrollMode(false);
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setRefreshHeader(new ClassicsHeader(this));
        back.setOnClickListener(this);
        lishi.setOnClickListener(this);
        shenhe.setOnClickListener(this);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Map<String, Object> map = new HashMap<>();
                map.put("userId", TeleData.getUserID());
                map.put("billGuid", guid);
                billApi.getBill(map);
            }
        });
        // This programmatic refresh calls onRefresh above, which starts the load chain.
        refresh.autoRefresh();
    }

    @Override
    public void viewBillSuccess(List<BillViewInfo> result) {
        // The list is cleared first, so a null or empty result empties the screen. Entries without
        // a news item are dropped: for example, 5 results with 2 lacking one leave 3 items and a
        // count of 3.
        items.clear();
        if(result != null && result.size() != 0){
            for(BillViewInfo i : result){
                if(i.getNewsItem() != null){
                    items.add(i);
                }
            }
        }
        notifyData();
        // The next step of the chain asks for author rights on this bill; getAuthor receives the
        // answer.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", TeleData.getUserID());
        map.put("type", "1");
        map.put("id", guid);
        authorApi.getTeleAuthor(map);
    }

    @Override
    public void viewBillFail(String msg) {
        // On failure the list keeps its previous contents, and the view is refreshed from them
        // before the refresh ends.
        notifyData();
        refresh.finishRefresh();
        refresh.setEnablePureScrollMode(true);
    }

    private void notifyData() {
        // An empty list shows "--" in place of a number and swaps the recycler view for the
        // no-data view.
        if (items.size() == 0) {
            count.setText("此串联单包含--个稿件");
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        } else {
            count.setText("此串联单包含" + items.size() + "个稿件");
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        // The adapter is given the same list instance it was built with.
        adApter.setDatas(items);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.lishi) {
            // The dialog gets whatever getHistory last stored, which may still be null.
            TeleHistortyDialog.show(this, historyInfos);
        } else if (id == R.id.shenhe) {
            shenhe();
        }
    }

    /**
     * Both buttons send the same ReviewBill request with the trimmed review text and differ only
     * in the state value and in the type recorded for success. The person section of the shared
     * layout is hidden.
     */
    private void shenhe() {
        FullScreenDialog.show(this, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
            @Override
            public void onBind(FullScreenDialog dialog, View rootView) {
                rootView.findViewById(R.id.dialog_l_shenhe).setVisibility(View.VISIBLE);
                EditText et = (EditText) rootView.findViewById(R.id.dialog_yijian);
                rootView.findViewById(R.id.dialog_l_person).setVisibility(View.GONE);
                rootView.findViewById(R.id.dialog_pass).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("userId", TeleData.getUserID());
                        map.put("billGuid", guid);
                        // State "2" is sent for pass, and type 3 makes success show the pass
                        // toast.
                        map.put("state", "2");
                        map.put("reviewContent", et.getText().toString().trim());
                        operateApi.shenhe("ReviewBill", map);
                        type = 3;
                        dialog.doDismiss();
                    }
                });
                rootView.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("userId", TeleData.getUserID());
                        map.put("billGuid", guid);
                        // State "1" is sent for return, and type 4 makes success show the return
                        // toast.
                        map.put("state", "1");
                        map.put("reviewContent", et.getText().toString().trim());
                        type = 4;
                        operateApi.shenhe("ReviewBill", map);
                        dialog.doDismiss();
                    }
                });
            }
        }).setCancelButton("取消").setTitle("审核意见");
    }

    @Override
    public void getAuthor(AuthorInfo authorInfo) {
        // The audit button is only ever shown, never hidden, here. A null result or one without
        // audit rights leaves it as the layout set it, and history is requested either way.
        if(authorInfo!=null){
            if(authorInfo.isCanAudit()){
                shenhe.setVisibility(View.VISIBLE);
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", TeleData.getUserID());
        map.put("id", guid);
        map.put("type", "1");
        historyApi.getHistory(map);
    }

    @Override
    public void getHistory(List<AuthorHistoryInfo> result) {
        // A null or empty history leaves historyInfos and the icon unchanged.
        if(result!=null && result.size()!=0){
            historyInfos = result;
            lishi.setVisibility(View.VISIBLE);
        }
        // This is the normal end of the load chain, where the refresh indicator stops and pure
        // scroll mode is restored.
        refresh.finishRefresh();
        refresh.setEnablePureScrollMode(true);
    }

    @Override
    public void success(String msg) {
        // Any type other than 3 or 4 shows no toast, but the event is still posted and the screen
        // still closes.
        if (type == 3) {
            Toast.makeText(getApplicationContext(), "通过成功", Toast.LENGTH_SHORT).show();
        } else if (type == 4) {
            Toast.makeText(getApplicationContext(), "打回成功", Toast.LENGTH_SHORT).show();
        }
        // Other subscribers reload on this event. Because this activity stays registered until
        // onDestroy, its own onEventMainThread also receives it.
        EventBus.getDefault().post(new UpdataVertEvent());
        finish();
    }

    @Override
    public void fail(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops events from being delivered to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        // The refresh layout is only set in onCreate, hence the null check. Pure scroll mode is
        // turned off again so autoRefresh can rerun the whole load chain.
        if (refresh != null) {
            refresh.setEnablePureScrollMode(false);
            refresh.autoRefresh();
        }
    }
}
