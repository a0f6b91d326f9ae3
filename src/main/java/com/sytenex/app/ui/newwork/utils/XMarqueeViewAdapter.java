package com.sytenex.app.ui.newwork.utils;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the rows of an XMarqueeView: one view per item, built by onCreateView and filled by
 * onBindView. setData replaces the items and rebuilds the marquee.
 */
public abstract class XMarqueeViewAdapter<T> {

    protected List<T> mDatas;
    private XMarqueeView marqueeView;

    public XMarqueeViewAdapter(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract View onCreateView(XMarqueeView parent);

    public abstract void onBindView(View parent, View view, int position);

    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setData(List<T> datas) {
        mDatas = datas;
        if (marqueeView != null) {
            marqueeView.refresh();
        }
    }

    void attach(XMarqueeView view) {
        marqueeView = view;
    }
}
