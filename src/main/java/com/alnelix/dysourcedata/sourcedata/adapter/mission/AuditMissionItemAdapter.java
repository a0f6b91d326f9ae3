/*
 * Binds LoadDownloadAuditResp.ItemsBean audit entries to RecyclerView rows that show name,
 * creation time, applicant and audit status, with pass and reject buttons on pending rows. An edit
 * mode set through setEdit swaps those buttons for a selection mark on pending rows. When an
 * IKeyMgr is set, it decides by item id whether that mark shows as selected. Taps on the row, the
 * message icon and the two buttons go, with the row's position, to four optional listeners, and a
 * tap with no listener set is ignored.
 */
package com.alnelix.dysourcedata.sourcedata.adapter.mission;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.listener.IKeyMgr;
import com.alnelix.dysourcedata.sourcedata.model.LoadDownloadAuditResp;

import java.util.ArrayList;

//自带显示的数据类
public class AuditMissionItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference from the constructor; the caller changes it and then notifies the adapter.
     */
    private ArrayList<LoadDownloadAuditResp.ItemsBean> list;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Optional; without it every row shows the unchecked mark.
     */
    private IKeyMgr keyMgr;
    /**
     * Read only during binding; setEdit does not refresh any rows, so the caller must notify the
     * adapter before a change shows.
     */
    private boolean isEdit;

    /****************************** 点击事件 *****************************/
    private OnItemPassListener mItemPassListener;
    private OnItemUnPassListener mItemUnPassListener;
    private OnItemClickListener mItemClickListener;
    private OnItemShowMsgListener mItemShowMsgListener;

    public void setKeyMgr(IKeyMgr keyMgr) {
        this.keyMgr = keyMgr;
    }

    public interface OnItemPassListener {
        void onItemPass(int position);
    }

    public interface OnItemUnPassListener {
        void onItemUnPass(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemShowMsgListener {
        void onItemShowMsg(int position);
    }


    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public AuditMissionItemAdapter(Context mContext, ArrayList<LoadDownloadAuditResp.ItemsBean> list) {
        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    /****************************** 点击事件 *****************************/
    public void setItemPassListener(OnItemPassListener mItemPassListener) {
        this.mItemPassListener = mItemPassListener;
    }

    public void setItemUnPassListener(OnItemUnPassListener mItemUnPassListener) {
        this.mItemUnPassListener = mItemUnPassListener;
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setItemShowMsgListener(OnItemShowMsgListener mItemShowMsgListener) {
        this.mItemShowMsgListener = mItemShowMsgListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row itself; listeners are
        // attached in onBindViewHolder instead.
        View view = mInflater.inflate(R.layout.dyitem_audit_mission, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        LoadDownloadAuditResp.ItemsBean bean = list.get(position);


        // Only a non-null entry is bound; nothing below runs for null.
        if (bean != null) {

            ((ViewHolder) holder).tv_title.setText(bean.getName());
            if (bean.getCreated() != null) {
                // Keeps the first 10 characters of a longer value; for example, a 19-character
                // value is cut to characters 0 to 9, while a value of 10 characters or fewer is
                // shown whole.
                if (bean.getCreated().length() > 10) {
                    ((ViewHolder) holder).tv_time.setText(bean.getCreated().substring(0, 10));
                } else {
                    ((ViewHolder) holder).tv_time.setText(bean.getCreated());
                }
            } else {
                ((ViewHolder) holder).tv_time.setText("");
            }

            // When applicant info is null or empty, tv_name is cleared.
            if (bean.getApplicantInfo() == null || bean.getApplicantInfo().isEmpty()) {
                ((ViewHolder) holder).tv_name.setText("");
            } else {
                try {
                    // Shows only the part before the first @, so "name@extra" shows "name"; the
                    // try block catches any exception from the split and only prints it.
                    String[] as = bean.getApplicantInfo().split("@");
                    if (as != null && as.length > 0) {
                        ((ViewHolder) holder).tv_name.setText(as[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //0   待办  1  已通过  2  未通过
                // A pending row (0) shows the pass and reject options, outside edit mode, in place
                // of the status label and message icon.
                if (bean.getStatus() == 0) {
                    ((ViewHolder) holder).tv_status.setVisibility(View.GONE);
                    ((ViewHolder) holder).iv_message.setVisibility(View.GONE);
                    ((ViewHolder) holder).ll_option.setVisibility(isEdit ? View.GONE : View.VISIBLE);
                } else {
                    ((ViewHolder) holder).tv_status.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).iv_message.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).ll_option.setVisibility(View.GONE);

                    // Statuses 1 and 2 set the text, color and background together; status 3 hides
                    // the label and the message icon that were made visible just above.
                    if (bean.getStatus() == 1) {
                        ((ViewHolder) holder).tv_status.setText("已通过");
                        ((ViewHolder) holder).tv_status.setTextColor(mContext.getResources().getColor(R.color.color_46C13A));
                        ((ViewHolder) holder).tv_status.setBackgroundResource(R.drawable.bg_audit_mission_tongguo);
                    } else if (bean.getStatus() == 2) {
                        ((ViewHolder) holder).tv_status.setText("未通过");
                        ((ViewHolder) holder).tv_status.setTextColor(mContext.getResources().getColor(R.color.color_FA6A68));
                        ((ViewHolder) holder).tv_status.setBackgroundResource(R.drawable.bg_audit_mission_weitongguo);
                    } else if (bean.getStatus() == 3) {
                        ((ViewHolder) holder).tv_status.setVisibility(View.GONE);
                        ((ViewHolder) holder).iv_message.setVisibility(View.GONE);
                    }
                }

            ((ViewHolder) holder).iv_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemShowMsgListener != null) {
                        // The message listener is attached on every bind, even when the icon is
                        // hidden, and reports the position captured here.
                        mItemShowMsgListener.onItemShowMsg(position);
                    }
                }
            });

            // Selection is looked up by item id rather than position; the image is always reset so
            // that a recycled row does not keep another row's mark.
            if (keyMgr != null && keyMgr.hasKey(bean.getId())) {
                ((ViewHolder) holder).imgSel.setImageResource(R.drawable.nim_picker_image_selected);
            } else {
                ((ViewHolder) holder).imgSel.setImageResource(R.drawable.nim_contact_checkbox_unchecked);
            }
            // The selection mark shows only in edit mode and only for pending rows, which are the
            // same rows whose pass and reject options are hidden in edit mode.
            if (isEdit && bean.getStatus() == 0) {
                ((ViewHolder) holder).imgSel.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).imgSel.setVisibility(View.GONE);
            }

            ((ViewHolder) holder).tv_dahui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemUnPassListener != null) {
                        // tv_dahui reports to the un-pass listener and tv_tongguo to the pass
                        // listener; both are wired on every row, although only pending rows
                        // outside edit mode show them.
                        mItemUnPassListener.onItemUnPass(position);
                    }
                }
            });
            ((ViewHolder) holder).tv_tongguo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemPassListener != null) {
                        mItemPassListener.onItemPass(position);
                    }
                }
            });
            ((ViewHolder) holder).rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // Row taps are taken from the rl layout, with the position captured at
                        // this bind.
                        mItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches each child view once per holder so that binding avoids repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tv_time;
        TextView tv_title;
        TextView tv_name;
        TextView tv_status;
        ImageView iv_message;
        LinearLayout ll_option;
        TextView tv_dahui;
        TextView tv_tongguo;
        ImageView imgSel;
        RelativeLayout rl;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_time = itemView.findViewById(R.id.tv_time);//时间
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_status = itemView.findViewById(R.id.tv_status);
            iv_message = itemView.findViewById(R.id.iv_message);
            ll_option = itemView.findViewById(R.id.ll_option);
            tv_dahui = itemView.findViewById(R.id.tv_dahui);
            tv_tongguo = itemView.findViewById(R.id.tv_tongguo);
            imgSel = itemView.findViewById(R.id.imgSel);
            rl = itemView.findViewById(R.id.rl);
        }
    }

}
