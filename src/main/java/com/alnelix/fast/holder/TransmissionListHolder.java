package com.alnelix.fast.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.dysourcedata.utils.widget.CircleProgressView;
import com.alnelix.fast.R;

/**
 * Row of the transfer list: icon, name, size, progress ring and the open button.
 */
public class TransmissionListHolder extends RecyclerView.ViewHolder {
    public LinearLayout ll_root;
    public ImageView iv_file;
    public TextView tv_file_name;
    public TextView tv_file_size;
    public CircleProgressView cpv_progress;
    public TextView tv_open;

    public TransmissionListHolder(View itemView) {
        super(itemView);
        ll_root = itemView.findViewById(R.id.ll_root);
        iv_file = itemView.findViewById(R.id.iv_file);
        tv_file_name = itemView.findViewById(R.id.tv_file_name);
        tv_file_size = itemView.findViewById(R.id.tv_file_size);
        cpv_progress = itemView.findViewById(R.id.cpv_progress);
        tv_open = itemView.findViewById(R.id.tv_open);
    }
}
