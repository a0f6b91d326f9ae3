/*
 * Fills in the view of a full-screen dialog opened from WeiboModifyActivity. It always shows the
 * dialog_l_tijiao_qianfa block. It shows the dialog_l_person row and wires up the dialog_shenheren
 * text view only under a condition on the activity's state. When the given list is non-empty, it
 * shows that list's MoldInfo entries in a RecyclerView, and it attaches a click handler to
 * dialog_sure that receives the dialog.
 */
package com.dy.vertiness.weibogao.ui.modify.acitivity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.dy.vertiness.R;
import com.dy.vertiness.weibogao.ui.modify.adapter.WeiboSystemAdapter;

import java.util.ArrayList;

class WeiboModifyActivity$8
  implements FullScreenDialog.OnBindView
{
  final WeiboModifyActivity weiboModifyActivity;
  final ArrayList qianfaMoldInfo;
  
  WeiboModifyActivity$8(WeiboModifyActivity paramWeiboModifyActivity, ArrayList paramArrayList)
  {
    this.weiboModifyActivity = paramWeiboModifyActivity;
    this.qianfaMoldInfo = paramArrayList;
  }
  
  public void onBind(FullScreenDialog paramFullScreenDialog, View paramView)
  {
    paramView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
    // The person row appears only when cstIsNominator is non-zero and mainStatu is 0 or 3. For
    // example, cstIsNominator 1 with mainStatu 2 leaves the row as the layout defines it and does
    // not set dialog_shenheren here.
    if ((this.weiboModifyActivity.cstIsNominator != 0) && ((this.weiboModifyActivity.mainStatu == 0) || (this.weiboModifyActivity.mainStatu == 3)))
    {
      paramView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
      paramView.findViewById(R.id.view1).setVisibility(View.GONE);
      paramView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
      // The text view is kept in the activity's field, so the activity's other code can reach it
      // after this bind.
      this.weiboModifyActivity.dialog_shenheren = ((TextView)paramView.findViewById(R.id.dialog_shenheren));
      this.weiboModifyActivity.dialog_shenheren.setOnClickListener(new WeiboModifyActivity$8$1(this));
    }
    // An empty list skips the RecyclerView setup entirely, so no adapter and no item click handler
    // are attached.
    if (this.qianfaMoldInfo.size() != 0)
    {
      RecyclerView localRecyclerView = (RecyclerView)paramView.findViewById(R.id.dialog_recycler);
      localRecyclerView.setLayoutManager(new LinearLayoutManager(this.weiboModifyActivity.activity));
      WeiboSystemAdapter localWeiboSystemAdapter = new WeiboSystemAdapter(this.weiboModifyActivity.activity, this.qianfaMoldInfo);
      localRecyclerView.setAdapter(localWeiboSystemAdapter);
      localWeiboSystemAdapter.setOnItemClickListener(new WeiboModifyActivity$8$2(this, localWeiboSystemAdapter));
    }
    // The dialog itself is handed to the confirm handler, so that handler can act on it.
    paramView.findViewById(R.id.dialog_sure).setOnClickListener(new WeiboModifyActivity$8$3(this, paramFullScreenDialog));
  }
}
