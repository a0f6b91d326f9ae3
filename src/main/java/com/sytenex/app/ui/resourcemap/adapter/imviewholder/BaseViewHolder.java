/*
 * Base row holder: setData stores the bound object, cast unchecked to D, and calls onDataSet so
 * the subclass renders it. getData reads it back.
 */
package com.sytenex.app.ui.resourcemap.adapter.imviewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<D> extends RecyclerView.ViewHolder {

    private D data;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder setData(Object obj) {
        data = (D) obj;
        onDataSet(data);
        return this;
    }

    public D getData() {
        return data;
    }

    protected abstract void onDataSet(D data);
}
