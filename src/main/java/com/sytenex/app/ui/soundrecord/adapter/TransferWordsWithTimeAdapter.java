/*
 * Shows a list of transcribed text segments, each with a start–end time label, and highlights the
 * segment whose time range contains the current playback time. The caller owns the list and pushes
 * the current time through setCurrentTime, which rebinds every row. Touches on a row or its edit
 * icon are passed to one OnItemClickListener as the row position.
 */
package com.sytenex.app.ui.soundrecord.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.ui.soundrecord.domain.AliSoundPayloadResult;
import com.sytenex.app.ui.soundrecord.utils.RecordUtils;

import java.util.List;

public class TransferWordsWithTimeAdapter extends RecyclerView.Adapter<TransferWordsWithTimeAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts at 0 and is compared against each bean's begin and end times after they are divided
     * by 1000.
     */
    private int currentTime = 0;
    /**
     * Held by reference, not copied, so it must be non-null; edits the caller makes to it show
     * only after a notify call.
     */
    private List<AliSoundPayloadResult.PayloadBean> payloadBeanList;

    public TransferWordsWithTimeAdapter(Context context, List<AliSoundPayloadResult.PayloadBean> payloadBeanList) {
        this.context = context;
        this.payloadBeanList = payloadBeanList;
    }

    /**
     * Calls notifyDataSetChanged so every visible row is rebound and the highlight moves to the
     * row whose range now contains the time.
     */
    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
        notifyDataSetChanged();
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.item_transferwords_with_time, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null entry returns early, so a recycled holder keeps whatever the previous row bound
        // into it.
        final AliSoundPayloadResult.PayloadBean bean = payloadBeanList.get(position);
        if (bean == null) {
            return;
        }

        // The range includes its start and excludes its end: with begin 3000 and end 7000, both
        // become 3 and 7, so currentTime 3 to 6 highlights this row and 7 does not.
        boolean isHighLinght = (currentTime >= bean.getBegin_time()/1000 && currentTime < bean.getTime()/1000);

        holder.tv_content.setText(bean.getResult());
        holder.tv_time.setText(RecordUtils.formatMiss(bean.getBegin_time()/1000) + " - " + RecordUtils.formatMiss(bean.getTime()/1000));

        //加粗

        holder.tv_time.getPaint().setFakeBoldText(true);

        //item的点击事件
        holder.rl_top.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("TOUCHEVENT", "rl_top click");
                // Returns true on ACTION_DOWN to take the gesture, and fires on ACTION_UP, so the
                // callback runs on release; a scroll cancels it. Other actions return false.
                // position is the value captured when this row was bound.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mItemClickListener != null)
                            mItemClickListener.onItemClick(position);
                        break;
                }
                return false;
            }
        });

        //编辑点击事件
        holder.iv_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same release-time handling as the row, reported through onItemEditClick.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemEditClick(position);
                        }
                        break;
                }
                return false;
            }
        });

        //高亮显示
        if (isHighLinght) {
            // Both branches set both colors because holders are reused, and a row that was
            // highlighted would otherwise keep the blue text.
            holder.tv_content.setTextColor(Color.parseColor(context.getString(R.color.color_3D87FF)));
            holder.tv_time.setTextColor(Color.parseColor(context.getString(R.color.color_3D87FF)));
        } else {
            holder.tv_content.setTextColor(Color.parseColor(context.getString(R.color.color_333333)));
            holder.tv_time.setTextColor(Color.parseColor(context.getString(R.color.color_333333)));
        }


        //隐藏编辑框
        if (bean.isHideEdit()) {
            holder.iv_edit.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_edit.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public int getItemCount() {
        // The row count is the full list size, null entries included.
        return payloadBeanList.size();
    }


    /**
     * Looks up each view once when a row is inflated, so binding does no further lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_time;
        ImageView iv_edit;
        TextView tv_content;
        LinearLayout rl_top;
        RelativeLayout rl_container;

        public ViewHolder(View view) {
            super(view);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            iv_edit = (ImageView) view.findViewById(R.id.iv_edit);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            rl_top = (LinearLayout) view.findViewById(R.id.rl_top);
            rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);

        }
    }

    /**
     * Both callbacks receive the position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemEditClick(int position);
    }
}
