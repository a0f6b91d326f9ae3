package com.sytenex.app.ui.dyim.contactlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytenex.app.R;

/**
 * Holds the views of item_organization: the unit's name and count, the row (rl) and the two
 * separators (rl1 before a following unit, rl2 before the users that follow).
 */
public class OrganizationViewHolder extends RecyclerView.ViewHolder {
    TextView textView;
    RelativeLayout rl;
    RelativeLayout rl1;
    RelativeLayout rl2;

    public OrganizationViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.textView);
        rl = (RelativeLayout) itemView.findViewById(R.id.rl);
        rl1 = (RelativeLayout) itemView.findViewById(R.id.rl1);
        rl2 = (RelativeLayout) itemView.findViewById(R.id.rl2);
    }
}
