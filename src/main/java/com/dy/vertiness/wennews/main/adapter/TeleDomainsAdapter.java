/*
 * Lists selectable domains in v_item_choice rows, each showing its name and, only when its checked
 * flag is set, the v_select tick icon.
 */
package com.dy.vertiness.wennews.main.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.wennews.main.info.WnDomainInfo;

import java.util.List;

/**
 * 可选域列表，选中项显示勾选图标
 */

public class TeleDomainsAdapter extends BaseAdapter<WnDomainInfo> {
	public TeleDomainsAdapter(Context context,List<WnDomainInfo> list){
		super(context,list,R.layout.v_item_choice);
	}
	@Override
	public void convert(BaseViewHolder  holder, WnDomainInfo wnDomainInfo) {
		// The icon is written on every bind, with 0 in place of the tick drawable for unchecked
		// items.
		holder.setText(R.id.tv,wnDomainInfo.getStrName())
				.setImageResource(R.id.iv,wnDomainInfo.isChecked()?R.drawable.v_select:0);
	}
}
