/*
 * Extends TAdapter so every system-message row gets the same agree listener. After the base class
 * builds or recycles a row, its tag is cast to DYSystemMessageViewHolder and the listener is
 * attached.
 */
package com.sytenex.app.ui.dyim.contactlist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;

import java.util.List;

public class DYSystemMessageAdapter extends TAdapter {

    private DYSystemMessageViewHolder.SystemMessageListener systemMessageListener;

    public DYSystemMessageAdapter(Context context, List datas, TAdapterDelegate delegate, DYSystemMessageViewHolder.SystemMessageListener systemMessageListener) {
        super(context, datas, delegate);
        this.systemMessageListener = systemMessageListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        // With no listener, nothing is attached here and the accept button gets no click handler
        // from this adapter.
        if (systemMessageListener != null) {
            DYSystemMessageViewHolder viewHolder = (DYSystemMessageViewHolder) convertView.getTag();
            viewHolder.setListener(systemMessageListener);
        }
        return convertView;
    }
}
