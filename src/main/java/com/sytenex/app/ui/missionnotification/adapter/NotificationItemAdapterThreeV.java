package com.sytenex.app.ui.missionnotification.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.ui.missionnotification.model.QueryNotificationResp;

import java.util.ArrayList;

/**
 * Rows come in two kinds by TypeClass type: 0 is a date header, any other value is a notification
 * row. itemType is fixed per adapter and only changes wording.
 */
public class NotificationItemAdapterThreeV extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    private NotificationItemAdapterThreeV.OnItemClickListener mItemClickListener;
    private LayoutInflater mInflater;
    private ArrayList<TypeClass> list;
    private int itemType;

    /**
     * The list is kept by reference, so callers who change it must notify the adapter themselves.
     */
    public NotificationItemAdapterThreeV(Context mContext, ArrayList<TypeClass> list,int itemType) {
        this.mContext = mContext;
        this.list=list;
        this.itemType = itemType;
        mInflater = LayoutInflater.from(mContext);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tvStatus,tvTime,tvContent;
        RelativeLayout rl;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvContent= (TextView) itemView.findViewById(R.id.tv_content);
            tvTime= (TextView) itemView.findViewById(R.id.tv_time);
            rl= (RelativeLayout) itemView.findViewById(R.id.rl1);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(NotificationItemAdapterThreeV.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only type 1 inflates the notification layout; every other type, 0 included, inflates the
        // time layout.
        if (viewType==1){
            view= mInflater.inflate(
                    R.layout.item_notification_three_v, parent, false);
        } else {
            view= mInflater.inflate(
                    R.layout.item_notification_time, parent, false);
        }

        ViewHolder holder = new NotificationItemAdapterThreeV.ViewHolder(view);
        // The click handler is attached once per created view. It reads the position from the view
        // tag rather than capturing it, so it stays correct after the holder is rebound to another
        // row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a click neither dims the label nor reports anything.
                if (mItemClickListener != null) {
                    // dim the status label once the item has been opened
                    TextView tvStatus= (TextView) view.findViewById(R.id.tv_status);
                    // Alpha 178 of 255 is about 70%, the same alpha that read rows use for their
                    // labels.
                    tvStatus.setTextColor(Color.argb(178,96,96,96));
                    mItemClickListener.onItemClick((Integer) view.getTag());
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the TypeClass type itself, so onCreateViewHolder and onBindViewHolder
        // share one meaning for it.
        return list.get(position).getType();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The tag must be set on every bind, since the click handler casts it back to Integer.
        holder.itemView.setTag(position);
        if (list.get(position).getType()==0){
            ViewHolder holder1= (ViewHolder) holder;
            // Header rows need a non-null item whose createdTime has at least 10 characters. For a
            // "yyyy-MM-dd HH:mm" value, substring(5,10) gives "MM-dd".
            holder1.tvTime.setText(list.get(position).getItem().getCreatedTime().substring(5,10));


        } else {
            QueryNotificationResp.MessageListBean item = list.get(position).getItem();
            if (item!=null){
                ViewHolder holder1= (ViewHolder) holder;
                holder1.tvContent.setTextSize(14);
                // With an itemType other than 0 or 1 this stays empty, so the coloured tail shows
                // only "》".
                String lastStatus="";
                if (itemType==0){
                    lastStatus="去领取";
                } else if (itemType==1){
                    lastStatus="去审核";
                }

                // readFlag 0 draws the unread style with full-alpha text and a stronger tail
                // colour. 1 draws the read style at alpha 178. Any other value sets neither the
                // content nor the colours.
                if (item.getReadFlag()==0){
                    holder1.rl.setBackgroundResource(R.drawable.shape_unread_notification);
                    holder1.tvContent.setTextColor(Color.argb(255,96,96,96));
                    holder1.tvStatus.setTextColor(Color.argb(255,48,48,48));
                    // The content is put into HTML as is, so Html.fromHtml renders any markup
                    // inside it.
                    String text=item.getContent()+"。  <font color='#FC4C0E'>"+lastStatus+"》</font>";
                    holder1.tvContent.setText(Html.fromHtml(text));
                } else if (item.getReadFlag()==1){
                    holder1.rl.setBackgroundResource(R.drawable.shape_read_notification);
                    holder1.tvContent.setTextColor(Color.argb(178,96,96,96));
                    holder1.tvStatus.setTextColor(Color.argb(178,48,48,48));
                    String text=item.getContent()+"。  <font color='#FDA485'>"+lastStatus+"》</font>";
                    holder1.tvContent.setText(Html.fromHtml(text));
                }

                // "激活任务" is the default, so itemType 0 keeps it for every targetItemId except
                // COMMAND_RENWU_FINISH. For itemType 0, getTargetItemId must not be null.
                String type="激活任务";
                if (itemType==0){
                    if (item.getTargetItemId().equals("COMMAND_RENWU_ACTIVATE")){

                    } else if (item.getTargetItemId().equals("COMMAND_RENWU_FINISH")){
                        type="完成任务";
                    }
                } else {
                    // Every itemType other than 0 gets this label, whatever the target.
                    type="审核稿件";
                }
                holder1.tvStatus.setText("【"+type+"】");
            }

            }
        }



    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Pairs a row type with its message. Header rows still carry an item, because the date is read
     * from it.
     */
    public static class TypeClass{
        private int type;
        private QueryNotificationResp.MessageListBean item;

        public TypeClass(int type, QueryNotificationResp.MessageListBean item) {
            this.type = type;
            this.item = item;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public QueryNotificationResp.MessageListBean getItem() {
            return item;
        }

        public void setItem(QueryNotificationResp.MessageListBean item) {
            this.item = item;
        }
    }
}
