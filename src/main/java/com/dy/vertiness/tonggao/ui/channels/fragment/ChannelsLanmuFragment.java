/*
 * Shows the column list from the LANMU argument as a tree and loads a column's sub-columns on
 * demand. Each column becomes a Node. When the adapter's add-click fires, a wait dialog appears
 * and ChannleSubColumnApi requests the sub-columns, using channelId and address from the hosting
 * ChannelsActivity. This fragment is the api's listener: on success the new nodes are appended and
 * handed to the adapter, and on either outcome the wait dialog is dismissed. The host must be a
 * ChannelsActivity.
 */
package com.dy.vertiness.tonggao.ui.channels.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.treelist.Node;
import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.channels.activity.ChannelsActivity;
import com.dy.vertiness.tonggao.ui.channels.adapter.ChannelsLanmuAdpater;
import com.dy.vertiness.tonggao.ui.channels.api.ChannleSubColumnApi;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelSubColumnInfo;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.channels.listener.ChannelsSubColumnIdListener;

import java.util.ArrayList;

/**
 * 栏目
 */
public class ChannelsLanmuFragment extends BaseFragment implements ChannelsSubColumnIdListener {

    private ListView     listview;
    private LinearLayout nodata;
    private ArrayList<ChannelsInfo.DataBean.ChannelListBean.ColumnListBean> lanmuList;
    /**
     * Holds every node shown so far: the initial columns plus each batch of loaded sub-columns. It
     * is null when the initial list was empty.
     */
    private ArrayList<Node<ChannelsInfo.DataBean.ChannelListBean.ColumnListBean>> mSortList;
    /**
     * Null when there are no columns, and then no sub-column loading can start.
     */
    public  ChannelsLanmuAdpater                                             lanmuAdpater;

    /**
     * Argument key for an ArrayList of parcelable ColumnListBean.
     */
    public static final String LANMU = "lanmu";

    /**
     * Provides channelId and address, which are read at click time for every sub-column request.
     */
    ChannelsActivity mChannelsActivity;

    private ChannleSubColumnApi mSubColumnApi;
    MiniDialog mDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_treelist;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws ClassCastException if the fragment is attached to any other activity.
        mChannelsActivity = (ChannelsActivity) mActivity;
        if (getArguments() != null) {
            lanmuList = getArguments().getParcelableArrayList(LANMU);
        }
        mDialog = MiniDialog.build((AppCompatActivity) mActivity);
        // Created before the click listener is installed, so a click always finds the api ready.
        mSubColumnApi = new ChannleSubColumnApi(ChannelsLanmuFragment.this);
        listview = (ListView) view.findViewById(R.id.listview);
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        listview = (ListView) view.findViewById(R.id.listview);
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        // In the empty branch no adapter or add-click listener exists, so the callbacks below are
        // never triggered.
        if (lanmuList != null && lanmuList.size() != 0) {
            nodata.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            mSortList = new ArrayList<>();
            for (ChannelsInfo.DataBean.ChannelListBean.ColumnListBean bean : lanmuList) {
                Node<ChannelsInfo.DataBean.ChannelListBean.ColumnListBean> node = new Node<>(bean.getColumnId(), bean.getColumnPId(), bean.getColumnName(), bean.isChecked(), bean);
                mSortList.add(node);
            }

            lanmuAdpater = new ChannelsLanmuAdpater(listview, mSortList, true, 10);
            lanmuAdpater.setAddClickListener(new ChannelsLanmuAdpater.OnAddClickListener() {
                @Override
                public void clicklistener(String columnId) {
                    // The wait dialog is closed in both getChannelsSubColumnSuccess and
                    // getChannelsSubColumnFail. The request uses the activity's current channelId
                    // and address.
                    WaitDialog.show((AppCompatActivity)mActivity, "加载...");
                    mSubColumnApi.getChannels(mChannelsActivity.channelId, columnId, mChannelsActivity.address);
                }
            });
        } else {
            nodata.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        }
    }

    @Override
    public void getChannelsSubColumnSuccess(ChannelSubColumnInfo body) {
        WaitDialog.dismiss();
        // A missing data object, a missing column list or an empty column list all count as having
        // no sub-columns. The tree is then left unchanged and only a toast is shown.
        if (body != null && body.getData()!=null && body.getData().getColumnList()!=null && body.getData().getColumnList().size()!=0) {
            // New nodes are appended to a copy, so the adapter receives the whole tree. mSortList
            // also keeps them, so each later load builds on every column loaded so far.
            ArrayList<Node<ChannelsInfo.DataBean.ChannelListBean.ColumnListBean>> mSortList1 = new ArrayList<>(mSortList);
            for (ChannelsInfo.DataBean.ChannelListBean.ColumnListBean bean : body.getData().getColumnList()){
                Node<ChannelsInfo.DataBean.ChannelListBean.ColumnListBean> node = new Node<>(bean.getColumnId(), bean.getColumnPId(), bean.getColumnName(), bean.isChecked(), bean);
                mSortList1.add(node);
                mSortList.add(node);
            }
            // The 10 matches the value passed when the adapter was constructed.
            lanmuAdpater.addDataAll(mSortList1,10);
        } else {
            ToastUtils.showToastInCenter(mActivity,"暂无子栏目哦~");
        }
    }

    @Override
    public void getChannelsSubColumnFail(String msg) {
        // The tree is left as it was. msg may be null when the api forwards a throwable without a
        // message.
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(mActivity,msg);
    }
}
