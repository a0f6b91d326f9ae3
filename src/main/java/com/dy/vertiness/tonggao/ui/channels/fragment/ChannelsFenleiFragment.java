/*
 * Shows the category list passed in the arguments under FENLEI as a tree. onViewCreated reads the
 * parcelable list and wraps each bean in a Node holding its category id and parent id, so the tree
 * can be built from those links. The nodes go to ChannelsFenleiAdpater together with the ListView.
 * A missing or empty list shows the nodata view instead. This fragment makes no network calls.
 */
package com.dy.vertiness.tonggao.ui.channels.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.view.treelist.Node;
import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.channels.adapter.ChannelsFenleiAdpater;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * 分类
 */
public class ChannelsFenleiFragment extends BaseFragment {

    private ListView       listview;
    private LinearLayout   nodata;
    private SmartRefreshLayout refresh;
    private ArrayList<ChannelsInfo.DataBean.ChannelListBean.CategoryListBean> fenleiList;
    /**
     * Stays null when the argument list is missing or empty, so code reading this field must check
     * for null.
     */
    public  ChannelsFenleiAdpater                                             fenleiAdpater;

    /**
     * Argument key. The caller must store an ArrayList of parcelable CategoryListBean under it.
     */
    public static final String FENLEI = "fenlei";

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_treelist;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments, fenleiList stays null and the empty view is shown below.
        if (getArguments() != null) {
            fenleiList = getArguments().getParcelableArrayList(FENLEI);
        }
        listview = (ListView) view.findViewById(R.id.listview);
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        // Exactly one of nodata and listview is made visible, depending on whether there is at
        // least one category.
        if (fenleiList != null && fenleiList.size() != 0) {
            nodata.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            ArrayList<Node<ChannelsInfo.DataBean.ChannelListBean.CategoryListBean>> mSortList = new ArrayList<>();
            for (ChannelsInfo.DataBean.ChannelListBean.CategoryListBean bean : fenleiList) {
                // Each node carries the category id, its parent id, the name, the initial checked
                // state and the bean itself, so a selection can be traced back to its bean.
                Node<ChannelsInfo.DataBean.ChannelListBean.CategoryListBean> node = new Node<>(bean.getCategoryId(), bean.getCategoryPId(), bean.getCategoryName(), bean.isChecked(), bean);
                mSortList.add(node);
            }
            // No setAdapter call appears here; the ListView is handed to the adapter's
            // constructor, along with the flag true and the value 10.
            fenleiAdpater = new ChannelsFenleiAdpater(listview, mSortList, true, 10);
        } else {
            nodata.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        }

    }


}
