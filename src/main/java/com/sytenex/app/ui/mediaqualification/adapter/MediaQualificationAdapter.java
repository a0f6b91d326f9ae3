package com.sytenex.app.ui.mediaqualification.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.ui.dyim.contactselect.IKeyMgr;
import com.sytenex.app.ui.mediaqualification.model.MediaQulificationResp;

import java.util.List;

/**
 * Assets waiting for audit. Outside edit mode each row offers pass ("1") and reject ("2"); in
 * edit mode the row shows a tick when the key manager holds its id.
 */
public class MediaQualificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<MediaQulificationResp.ItemsBean.ChildrenBean> list;
    private IKeyMgr keyMgr;
    private boolean isEdit;
    private OnItemClickListener mItemClickListener;
    private OnItemOptionClickListener mItemOptionClickListener;

    public MediaQualificationAdapter(Context context, List<MediaQulificationResp.ItemsBean.ChildrenBean> list) {
        this.mContext = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setKeyMgr(IKeyMgr keyMgr) {
        this.keyMgr = keyMgr;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setItemOptionClickListener(OnItemOptionClickListener listener) {
        this.mItemOptionClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_media_qualification, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MediaQulificationResp.ItemsBean.ChildrenBean bean = list.get(position);
        viewHolder.tv_name.setText(bean.getName());
        if (isEdit) {
            viewHolder.iv_check.setVisibility(View.VISIBLE);
            viewHolder.iv_check.setImageResource(keyMgr != null && keyMgr.hasKey(bean.getId())
                    ? R.drawable.ic_media_checked : R.drawable.ic_media_unchecked);
            viewHolder.tv_pass.setVisibility(View.GONE);
            viewHolder.tv_nopass.setVisibility(View.GONE);
        } else {
            viewHolder.iv_check.setVisibility(View.GONE);
            viewHolder.tv_pass.setVisibility(View.VISIBLE);
            viewHolder.tv_nopass.setVisibility(View.VISIBLE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        viewHolder.tv_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOptionClickListener != null) {
                    mItemOptionClickListener.onItemOptionClick(position, "1");
                }
            }
        });
        viewHolder.tv_nopass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOptionClickListener != null) {
                    mItemOptionClickListener.onItemOptionClick(position, "2");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_pass;
        TextView tv_nopass;
        ImageView iv_check;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_pass = itemView.findViewById(R.id.tv_pass);
            tv_nopass = itemView.findViewById(R.id.tv_nopass);
            iv_check = itemView.findViewById(R.id.iv_check);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemOptionClickListener {
        void onItemOptionClick(int position, String type);
    }
}
