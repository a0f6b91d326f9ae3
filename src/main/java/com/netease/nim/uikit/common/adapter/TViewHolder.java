package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One row of a TAdapter: inflates its layout once (getResId, inflate) and shows an item (refresh).
 */
public abstract class TViewHolder {

    protected Context context;
    protected View view;
    protected TAdapter adapter;
    protected int position;

    protected abstract int getResId();

    protected abstract void inflate();

    protected abstract void refresh(Object item);

    View getView(LayoutInflater inflater) {
        view = inflater.inflate(getResId(), null);
        inflate();
        return view;
    }

    public TAdapter getAdapter() {
        return adapter;
    }
}
