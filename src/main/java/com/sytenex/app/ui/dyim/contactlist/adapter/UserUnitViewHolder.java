/*
 * Caches the child views of one user row so OrgListSelectAdapter can bind name, title, letter
 * header, avatar, selection icon and click area without repeated lookups.
 */
package com.sytenex.app.ui.dyim.contactlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytenex.app.R;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

public class UserUnitViewHolder extends RecyclerView.ViewHolder {
    /**
     * Fields are package-private so the adapter in the same package writes them directly.
     */
    CircleImageView headView;
    TextView tv_name;
    TextView tv_pinyin;
    TextView tv_pos;
    ImageView imgSel;
    RelativeLayout rl;

    public UserUnitViewHolder(View itemView) {
        super(itemView);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_pinyin = (TextView) itemView.findViewById(R.id.tv_pinyin);
        tv_pos = (TextView) itemView.findViewById(R.id.tv_pos);
        imgSel= (ImageView)itemView.findViewById(R.id.imgSel);
        rl= (RelativeLayout)itemView.findViewById(R.id.rl);
        // The avatar view is looked up by the contacts_item_head id; the adapter only uses
        // R.id.headView as its tag key.
        headView= (CircleImageView) itemView.findViewById(R.id.contacts_item_head);
    }
}
