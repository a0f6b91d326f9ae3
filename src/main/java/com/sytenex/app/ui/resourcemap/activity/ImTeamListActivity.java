/*
 * Shows the team chat rooms as a tree in a RecyclerView and keeps it current by polling. onCreate
 * shows a loading dialog, sends the first list request and queues a MyHandler message. Each time
 * that message is handled, it sends a new request and queues itself again 5 seconds later, until
 * onDestroy removes it. An UpdateImTeamListEvent also triggers an immediate reload. Each response
 * is compared with the previous one held in tmpList, and the tree and adapter are rebuilt only
 * when the data changed.
 */
package com.sytenex.app.ui.resourcemap.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.okayj.util.NodeFlatIndex;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.sytenex.app.R;
import com.sytenex.app.ui.resourcemap.adapter.imchat.ImTeamAdapter;
import com.sytenex.app.ui.resourcemap.api.GetImTeamRoomListApi;
import com.sytenex.app.ui.resourcemap.listener.GetImTeamRoomListListener;
import com.sytenex.app.ui.resourcemap.model.GetImTeamRoomList;
import com.sytenex.app.ui.resourcemap.model.imbean.RootNode;
import com.sytenex.app.ui.resourcemap.model.imbean.TreeBuilder;
import com.sytenex.app.ui.resourcemap.model.imbean.UpdateImTeamListEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImTeamListActivity extends BaseActivity implements GetImTeamRoomListListener {
    private RecyclerView recyclerView;
    RelativeLayout backButton;
    GetImTeamRoomListApi getImTeamRoomListApi;
    /**
     * Visible-node index taken from rootNode's flat index, which the adapter is built on; replaced
     * whenever the data changes.
     */
    NodeFlatIndex.VisibleFlatIndex index;
    RootNode rootNode;
    /**
     * Holds the activity only through a weak reference, so a queued delayed message does not keep
     * a destroyed activity reachable.
     */
    private final MyHandler mHandler = new MyHandler(this);
    private MiniDialog mDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mDialog == null) {
            mDialog = MiniDialog.build(this);
        }
        mDialog.show();
        recyclerView=findViewById(R.id.recyclerView);
        backButton = findViewById(R.id.backButton);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(ImTeamListActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);

        getImTeamRoomListApi=new GetImTeamRoomListApi(this);
        // Immediate first load; the repeating handler message covers later refreshes.
        getImTeamRoomListApi.getImTeamRoomList(SPUtils.getString(ImTeamListActivity.this,"tenantid",""),SPUtils.getString(ImTeamListActivity.this,"platUrl",""));
        Message message = Message.obtain();
        message.what = 0;
        // The first poll fires 5000 ms after this call, and each handled poll schedules the next
        // one.
        mHandler.sendMessageDelayed(message, 1000 * 5);

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0,R.anim.animation_top_to_bottom);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_imteamlist;
    }

    @Override
    public void getImTeamRoomListCompleted(GetImTeamRoomList getImTeamRoomList) {
        // Both the first and the later responses reach this check, so the dialog is dismissed only
        // while it is still showing.
        if (mDialog.isShow){
            mDialog.doDismiss();
        }
        // Null or empty data leaves both the shown tree and the tmpList snapshot as they were.
        if (getImTeamRoomList!=null&&getImTeamRoomList.getData()!=null&&getImTeamRoomList.getData().size()>0){
            // List.equals compares the elements in order with their own equals. When nothing
            // changed, the current adapter is kept, so a poll with identical data does not rebuild
            // the tree.
            if (tmpList.equals(getImTeamRoomList.getData())){
            }else {
                rootNode = TreeBuilder.buildRootNode(getImTeamRoomList.getData());
                NodeFlatIndex flatIndex = rootNode.getFlatIndex();
                flatIndex.ignoreRoot(true);
                index = flatIndex.getVisibleIndex();

                // A fresh adapter is set on every change instead of updating the old one.
                ImTeamAdapter adapter = new ImTeamAdapter(this, index);
                recyclerView.setAdapter(adapter);
            }
            // The contents are copied into tmpList rather than keeping the response list, so the
            // next response is compared against this snapshot.
            tmpList.clear();
            tmpList.addAll(getImTeamRoomList.getData());
        }
    }
    private  List<GetImTeamRoomList.DataBean>tmpList=new ArrayList<>();
    /**
     * 判断两个列表大小相同且互相包含对方全部元素
     */
    public static boolean isListEqual(List list1, List list2) {
        if (list1 == list2) {
            return true;
        }
        if (list1 == null && list2 == null) {
            return true;
        }
        if (list1 != null && list2 != null) {
            // Only size and mutual containsAll are checked, so order and repeat counts are
            // ignored. For example, [a, a, b] and [a, b, b] count as equal: both sizes are 3 and
            // each list contains every element of the other.
            if (list1.size() != list2.size()) {
                return false;
            } else {
                if (list1.containsAll(list2) && list2.containsAll(list1)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        // Reached only when exactly one of the lists is null.
        return false;
    }
    @Override
    public void getImTeamRoomListFailed() {
        // A failed request keeps the current list on screen, and polling continues.
        if (mDialog.isShow){
            mDialog.doDismiss();
        }
    }

    private static class MyHandler extends Handler {

        private final WeakReference<ImTeamListActivity> mActivity;

        public MyHandler(ImTeamListActivity activity){
            mActivity = new WeakReference<ImTeamListActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            ImTeamListActivity activity =mActivity.get();
            // Once the activity has been collected, the message is dropped without being queued
            // again, which ends the polling loop.
            if(activity==null){
                super.handleMessage(msg);
                return;
            }
            switch (msg.what) {

                // Reloads and then queues another what=0 message on this same handler. A single
                // message therefore keeps the 5-second cycle going until removeMessages(0) clears
                // it.
                case 0:
                    activity.getImTeamRoomListApi.getImTeamRoomList(SPUtils.getString(activity,"tenantid",""),SPUtils.getString(activity,"platUrl",""));
                    Message message = Message.obtain();
                    message.what = 0;
                    sendMessageDelayed(message, 1000 * 5);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending what=0 message, so no further requests are sent after destruction.
        mHandler.removeMessages(0);

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateImTeamListEvent updateImTeamListEvent) {
        // Skipped when the event arrives before onCreate has created the API object.
        if (getImTeamRoomListApi!=null){
            getImTeamRoomListApi.getImTeamRoomList(SPUtils.getString(this,"tenantid",""),SPUtils.getString(this,"platUrl",""));
        }
    }
}
