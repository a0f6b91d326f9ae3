/*
 * Binds each account search result to a choice row that shows the account's name and a selected or
 * unselected icon.
 */
package com.alnelix.newhotspot.board.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.board.model.AcountSearchInfo;

import java.util.List;

public class AccountSearchAdapter extends BaseAdapter<AcountSearchInfo.ResultListBean> {
    public AccountSearchAdapter(Context context, List<AcountSearchInfo.ResultListBean> lists) {
        super(context, lists, R.layout.hot_item_choice);
    }

    @Override
    public void convert(BaseViewHolder helper, AcountSearchInfo.ResultListBean bean) {
        // The icon reflects isChecked only when the row is bound. A changed flag shows after the
        // adapter refreshes that row.
        helper.setText(R.id.tv, bean.getAccountName())
                .setImageResource(R.id.iv, bean.isChecked() ? R.drawable.hot_select2 : R.drawable.hot_unselect);

    }
}
