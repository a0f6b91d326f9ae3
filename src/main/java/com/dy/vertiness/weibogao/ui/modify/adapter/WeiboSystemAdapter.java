/*
 * Binds each MoldInfo to the v_item_choice row layout. The tv text shows its name, and the iv
 * image shows v_select when the entry is checked and v_select_un otherwise, so each row shows its
 * own selection state.
 */
package com.dy.vertiness.weibogao.ui.modify.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

public class WeiboSystemAdapter
  extends BaseAdapter<MoldInfo>
{
  public WeiboSystemAdapter(Context paramContext, List<MoldInfo> paramList)
  {
    super(paramContext, paramList, R.layout.v_item_choice);
  }
  
  public void convert(BaseViewHolder paramBaseViewHolder, MoldInfo paramMoldInfo)
  {
    paramBaseViewHolder.setText(R.id.tv, paramMoldInfo.getName()).setImageResource(R.id.iv, paramMoldInfo.isChecked() ? R.drawable.v_select : R.drawable.v_select_un);
  }
}
