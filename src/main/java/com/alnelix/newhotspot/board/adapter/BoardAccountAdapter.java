/*
 * Lists the accounts picked for a board, each with a name and a delete icon. A tap on the icon
 * hands that row's bean to the listener set through setOnDeleteClickListener. In BoardActivity
 * that listener removes the bean from its lists and refreshes.
 */
package com.alnelix.newhotspot.board.adapter;

import android.content.Context;
import android.view.View;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.board.model.AcountSearchInfo;

import java.util.List;

public class BoardAccountAdapter extends BaseAdapter<AcountSearchInfo.ResultListBean> {
    private OnDeleteClickListener onDeleteClickListener;

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public BoardAccountAdapter(Context context, List<AcountSearchInfo.ResultListBean> lists) {
        super(context, lists, R.layout.hot_item_boardaccount);
    }

    @Override
    public void convert(BaseViewHolder helper, final AcountSearchInfo.ResultListBean resultListBean) {
        helper.setText(R.id.tv, resultListBean.getAccountName());
        // The click listener is set again on every bind, so a reused row deletes the bean it shows
        // now.
        helper.getView(R.id.iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is set, a tap on the icon does nothing.
                if (onDeleteClickListener != null) {
                    onDeleteClickListener.delete(resultListBean);
                }
            }
        });
    }
    /**
     * Receives the bean whose delete icon was tapped. Removing it from the data and refreshing is
     * up to the listener.
     */
    public interface OnDeleteClickListener {
        void delete(AcountSearchInfo.ResultListBean bean);
    }
}
