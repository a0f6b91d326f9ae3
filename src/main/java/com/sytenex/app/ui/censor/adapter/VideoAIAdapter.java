/*
 * Binds video AI entries into RecyclerView rows that use the same item_vcr_task layout as the VCR
 * task adapter, one row per entry of list. Each row shows the entry's mark-in and mark-out span
 * and its result content, and it searches resultList for a result with the same AI result id to
 * decide which of two status views to show. Unlike the VCR task adapter, it sets no source flag.
 * Taps on the first status view and on the row layout are passed to the two listeners as the row's
 * position, and canEdit decides whether the first status view accepts taps.
 */
package com.sytenex.app.ui.censor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.ui.censor.model.GetCensorResultListResp;
import com.sytenex.app.ui.censor.model.GetVideoAIListResp;

import java.util.List;

public class VideoAIAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Optional; while null, taps on the row layout are ignored.
     */
    private OnItemClickListener mItemClickListener;

    /**
     * Optional; while null, taps on tv_status1 are ignored.
     */
    private OnItemXuanyongClickListener mItemXuanyongClickListener;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setItemXuanyongClickListener(OnItemXuanyongClickListener mItemXuanyongClickListener) {
        this.mItemXuanyongClickListener = mItemXuanyongClickListener;
    }

    /**
     * Rows to show, kept by reference, so changes to this list need a notify call from whoever
     * makes them.
     */
    private List<GetVideoAIListResp.DataBean.AiInfoListBean> list;

    /**
     * Results already chosen; read again on every bind, so a change only appears on rows that are
     * rebound.
     */
    List<GetCensorResultListResp.DataBean> resultList;

    /**
     * Fixed at construction; when false, tv_status1 is made not clickable on every bind.
     */
    private boolean canEdit;



    public VideoAIAdapter(Context context, List<GetVideoAIListResp.DataBean.AiInfoListBean> list, List<GetCensorResultListResp.DataBean> resultList, boolean canEdit) {
        this.mContext = context;
        this.list = list;
        this.resultList = resultList;
        this.canEdit = canEdit;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to parent itself; every row
        // uses one layout, so viewType is not read.
        View convertView = mInflater.inflate(R.layout.item_vcr_task, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Set before the null check, so a skipped row still carries its index.
        viewHolder.itemView.setTag(position);
        final GetVideoAIListResp.DataBean.AiInfoListBean item = list.get(position);
        // A null entry leaves the recycled row with its previous contents.
        if (item == null) {
            return;
        }
        final ViewHolder holder = (ViewHolder) viewHolder;

        // The marks are joined as given: mark-in A and mark-out B show as "A - B".
        holder.tv_time.setText(item.getMarkIn() + " - " + item.getMarkOut());
        holder.tv_content.setText(item.getResultContent());

        holder.tv_time.getPaint().setFakeBoldText(true);
        holder.tv_content.getPaint().setFakeBoldText(true);

        // Items already present in the result list are shown as selected
        boolean found = false;
        // Stops at the first result with an equal id; each bind scans at most the whole result
        // list.
        for (GetCensorResultListResp.DataBean resultBean : resultList) {
            if (item.getAiresultID().equals(resultBean.getAiresultid())) {
                found = true;
                break;
            }
        }
        // Both views are set each time because a recycled row may be in the other state.
        if (found) {
            holder.tv_status1.setVisibility(View.GONE);
            holder.tv_status2.setVisibility(View.VISIBLE);
        } else {
            holder.tv_status1.setVisibility(View.VISIBLE);
            holder.tv_status2.setVisibility(View.GONE);
        }

        // position is fixed when the row is bound, so a tap reports the index from that bind.
        holder.tv_status1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemXuanyongClickListener != null) {
                    mItemXuanyongClickListener.onItemXuanyongClick(position);
                }
            }
        });

        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });


        // Comes after setOnClickListener, which itself makes the view clickable; reversing the
        // order would leave it clickable when canEdit is false.
        if (canEdit){
            holder.tv_status1.setClickable(true);
        }else{
            holder.tv_status1.setClickable(false);
        }


    }

    @Override
    public int getItemCount() {
        // The count is read straight from list, so list must not be null.
        return list.size();
    }

    /**
     * Finds the child views once per inflated row so that binding reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View itemView;

        View view_sep;

        ImageView imageView;

        TextView tv_content;

        TextView tv_time;

        TextView tv_status1, tv_status2;

        RelativeLayout rl;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            imageView=(ImageView) itemView.findViewById(R.id.imageView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_status1 = (TextView) itemView.findViewById(R.id.tv_status1);
            tv_status2 = (TextView) itemView.findViewById(R.id.tv_status2);
        }
    }


    /**
     * Receives the position of a tap on the row layout.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * Receives the position of a tap on tv_status1, delivered only while that view is visible and
     * clickable.
     */
    public interface OnItemXuanyongClickListener {
        public void onItemXuanyongClick(int position);
    }

}
