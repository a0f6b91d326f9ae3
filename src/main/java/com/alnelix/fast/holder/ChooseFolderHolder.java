package com.alnelix.fast.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.fast.R;
import com.alnelix.fast.adapter.ChooseFolderAdapter;

/**
 * Row of the choose-folder list: a folder or file row, or the footer row.
 */
public class ChooseFolderHolder extends RecyclerView.ViewHolder {
    public LinearLayout ll_show;
    public TextView tv_file_name;
    public TextView tv_file_create_time;
    public ImageView iv_file_icon;
    public ImageView iv_show_tool;
    public TextView tv_load_last;
    public RelativeLayout rl_empty;
    public TextView tv_none;
    public LinearLayout ll_load_last;

    public ChooseFolderHolder(View itemView, int viewType) {
        super(itemView);
        if (viewType == ChooseFolderAdapter.NORMAL_ITEM) {
            ll_show = itemView.findViewById(R.id.ll_show);
            tv_file_name = itemView.findViewById(R.id.tv_file_name);
            tv_file_create_time = itemView.findViewById(R.id.tv_file_create_time);
            iv_file_icon = itemView.findViewById(R.id.iv_file_icon);
            iv_show_tool = itemView.findViewById(R.id.iv_show_tool);
        } else {
            tv_load_last = itemView.findViewById(R.id.tv_load_last);
            rl_empty = itemView.findViewById(R.id.rl_empty);
            tv_none = itemView.findViewById(R.id.tv_none);
            ll_load_last = itemView.findViewById(R.id.ll_load_last);
        }
    }
}
