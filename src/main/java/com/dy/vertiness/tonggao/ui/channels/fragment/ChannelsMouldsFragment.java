/*
 * Shows the mould beans passed under MOULD in a two-column grid and keeps at most one of them
 * selected. onViewCreated appends the argument list to mBeans and gives mBeans to
 * ChannelsMouldsAdapter. The selection lives in each bean's checked flag. A click resets every
 * bean in mBeans, sets the clicked one, then redraws the whole adapter. The refresh layout is put
 * in pure scroll mode, so it gives scrolling only, with no refresh.
 */
package com.dy.vertiness.tonggao.ui.channels.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.channels.adapter.ChannelsMouldsAdapter;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class ChannelsMouldsFragment extends BaseFragment {

    private ChannelsMouldsAdapter mMouldsAdapter;

    private SwipeRecyclerView srv;
    private LinearLayout nodata;
    private SmartRefreshLayout refresh;

    /**
     * Initialized eagerly and only appended to, so it is never null. Being public, it lets code
     * holding this fragment read each bean's checked flag.
     */
    public ArrayList<ChannelsInfo.DataBean.ChannelListBean.MouldsBean> mBeans = new ArrayList<>();
    /**
     * Argument key for an ArrayList of parcelable MouldsBean.
     */
    public static final String MOULD="MOULD";


    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // A missing list leaves mBeans empty, which leads to the nodata view.
            ArrayList<ChannelsInfo.DataBean.ChannelListBean.MouldsBean>  mMouldsBeans = getArguments().getParcelableArrayList(MOULD);
            if(mMouldsBeans!=null){
                this.mBeans.addAll(mMouldsBeans);
            }
        }
        srv = (SwipeRecyclerView) view.findViewById(R.id.srv);
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        // SmartRefreshLayout's pure scroll mode turns off pull-to-refresh and load-more, leaving
        // only the over-scroll effect.
        refresh.setEnablePureScrollMode(true);

        if (mBeans != null && mBeans.size()!= 0) {
            nodata.setVisibility(View.GONE);
            srv.setVisibility(View.VISIBLE);
            // Two items per row.
            srv.setLayoutManager(new GridLayoutManager(mActivity,2));
            mMouldsAdapter = new ChannelsMouldsAdapter(mActivity,mBeans);
            srv.setAdapter(mMouldsAdapter);
            mMouldsAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<ChannelsInfo.DataBean.ChannelListBean.MouldsBean>() {
                @Override
                public void onItemClick(ViewGroup parent, View itemView, ChannelsInfo.DataBean.ChannelListBean.MouldsBean item, int position) {
                    // The state is read before the loop, because the loop also clears the clicked
                    // item. Example: A is checked and the user taps B, so A is cleared and B
                    // becomes checked. Tapping B again leaves nothing checked.
                    boolean isChecked = item.isChecked();
                    for(ChannelsInfo.DataBean.ChannelListBean.MouldsBean bean : mBeans){
                        bean.setChecked(false);
                    }
                    item.setChecked(!isChecked);
                    // A full refresh is needed because the item that was selected before may sit
                    // at another position.
                    mMouldsAdapter.notifyDataSetChanged();
                }

                @Override
                public boolean onItemLongClick(ViewGroup parent, View itemView, ChannelsInfo.DataBean.ChannelListBean.MouldsBean item, int position) {
                    // Long presses do nothing here.
                    return false;
                }
            });
        } else {
            nodata.setVisibility(View.VISIBLE);
            srv.setVisibility(View.GONE);
        }

    }


}
