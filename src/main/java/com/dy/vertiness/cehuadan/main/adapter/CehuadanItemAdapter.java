/*
 * Backs the planning-sheet topic list on a RecyclerView: each row shows one TopicListBean's title,
 * person in charge, resolved column name, a state label, a selection checkbox and a delete button.
 * The caller supplies the list, listeners, a key manager and the edit flag; onBindViewHolder reads
 * all of them each time a row binds. Row taps report a position stored in the row's tag. Delete
 * taps report the position captured at bind time. None of the setters refresh rows, so the caller
 * must notify the adapter after changing the key manager or edit mode.
 */
package com.dy.vertiness.cehuadan.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.dysourcedata.sourcedata.listener.IKeyMgr;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.cehuadan.main.model.CehuadanInfo;
import com.dy.vertiness.report.util.ReportDataUtil;

import java.util.List;

/**
 * 作用：刊发策划单页面的adapter
 */
public class CehuadanItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Consulted on every bind to pick the checkbox image; while it is null every row shows the
     * unchecked image.
     */
    private IKeyMgr keyMgr;

    public void setKeyMgr(IKeyMgr keyMgr) {
        this.keyMgr = keyMgr;
    }

    private Context mContext;
    /**
     * The caller's list reference is kept as given, so later changes to it appear only after the
     * adapter is notified; it must be non-null because getItemCount calls size on it.
     */
    List<CehuadanInfo.DataBean.TopicListBean> list;
    private OnItemClickListener mItemClickListener;
    private OnItemRemoveListener mItemRemoveListener;
    private LayoutInflater mInflater;
    /**
     * Read only in onBindViewHolder to show or hide rl_img, so a change takes effect on rows as
     * they are next bound.
     */
    private boolean isEdit;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setItemRemoveListener(OnItemRemoveListener mItemRemoveListener) {
        this.mItemRemoveListener = mItemRemoveListener;
    }

    public CehuadanItemAdapter(Context mContext, List<CehuadanInfo.DataBean.TopicListBean> list) {
        this.mContext = mContext;
        this.list = list;
        // The inflater is built once here and reused for every row in onCreateViewHolder.
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * 删除事件
     */
    public interface OnItemRemoveListener {
        public void onItemRemove(int position);
    }

    /**
     * Looks up each child view once per inflated row so binding does not repeat findViewById;
     * itemView here holds the same view passed to the superclass.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_name, tv_column, tv_status, tv_delete;
        RelativeLayout rl_img;
        ImageView imgSel;
        FrameLayout fl;
        View view1;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            tv_title = itemView.findViewById(R.id.tv_title);
            rl_img = itemView.findViewById(R.id.rl_img);
            imgSel = itemView.findViewById(R.id.imgSel);
            fl = itemView.findViewById(R.id.fl);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_column = itemView.findViewById(R.id.tv_column);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            view1 = itemView.findViewById(R.id.view1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false takes layout params from the RecyclerView without
        // attaching the row, which RecyclerView does itself.
        View view = mInflater.inflate(R.layout.v_item_cehuadan_main, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // This listener is set once per created view, but a recycled view shows different
        // positions over time, so the position is read from the tag that every bind refreshes
        // rather than captured here.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    //注意这里使用getTag方法获取数据
                    mItemClickListener.onItemClick((int)v.getTag());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //将数据保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
        // The cast holds because onCreateViewHolder only ever returns this inner ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_title.setText(list.get(position).getTopicTitle());
        viewHolder.tv_name.setText(list.get(position).getChargeMan());
        // Resolves the column label by a linear scan of ReportDataUtil's class list, matching
        // MoldInfo id to the topic's class with the null-safe TextUtils.equals; with no list or no
        // match the label stays empty. For example, a topic class of "a" matched by a MoldInfo
        // with id "a" and name "Sports" shows "Sports".
        String columnName="";
        if (ReportDataUtil.getNewClass()!=null&&ReportDataUtil.getNewClass().size()!=0){
            for (MoldInfo moldInfo:ReportDataUtil.getNewClass()){
                if (TextUtils.equals(moldInfo.getId(),list.get(position).getTopicNewsClass())){
                    columnName=moldInfo.getName();
                    break;
                }
            }
        }
        viewHolder.tv_column.setText(columnName);
        // The view1 separator is hidden whenever the column text ends up empty, so no separator is
        // left next to a blank label.
        if (viewHolder.tv_column.getText().toString().isEmpty()){
            viewHolder.view1.setVisibility(View.GONE);
        }else {
            viewHolder.view1.setVisibility(View.VISIBLE);
        }
        // States 3 to 8 each map to a label and colour. Any other value, including null, clears
        // the label and its background.
        if ("3".equals(list.get(position).getTopicState())) {
            viewHolder.tv_status.setText("进行中");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_4091F6));
            // parseColor reads "#AARRGGBB", so each background has alpha 0x10, about 6% opacity;
            // the text colours come from resources instead.
            viewHolder.tv_status.setBackgroundColor(Color.parseColor("#104091F6"));
        } else if ("4".equals(list.get(position).getTopicState())) {
            viewHolder.tv_status.setText("审核中");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_FF9B11));
            viewHolder.tv_status.setBackgroundColor(Color.parseColor("#10FF9B11"));
        } else if ("5".equals(list.get(position).getTopicState())) {
            viewHolder.tv_status.setText("已通过");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_46C13A));
            viewHolder.tv_status.setBackgroundColor(Color.parseColor("#1046C13A"));
        } else if ("6".equals(list.get(position).getTopicState())) {
            viewHolder.tv_status.setText("已退回");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_FA6A68));
            viewHolder.tv_status.setBackgroundColor(Color.parseColor("#10FA6A68"));
        } else if ("7".equals(list.get(position).getTopicState())) {
            viewHolder.tv_status.setText("已终止");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            viewHolder.tv_status.setBackgroundColor(Color.parseColor("#10999999"));
        } else if ("8".equals(list.get(position).getTopicState())) {
            viewHolder.tv_status.setText("已完成");
            viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            viewHolder.tv_status.setBackgroundColor(Color.parseColor("#10666666"));
        } else {
            viewHolder.tv_status.setText("");
            viewHolder.tv_status.setBackgroundColor(Color.TRANSPARENT);
        }
        // These listeners are replaced on every bind and capture the bind-time position instead of
        // reading the tag; the fl area reports through the same click listener as the whole row.
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemRemoveListener != null) {
                    mItemRemoveListener.onItemRemove(position);
                }
            }
        });
        viewHolder.fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        // The checked image is used only when a key manager is set and it reports the topic's
        // guid; the image is reset either way because recycled rows keep the previous row's image.
        if (keyMgr != null && keyMgr.hasKey(list.get(position).getTopicGuid())){
            viewHolder.imgSel.setImageResource(com.alnelix.dysourcedata.R.drawable.nim_picker_image_selected);
        } else {
            viewHolder.imgSel.setImageResource(com.alnelix.dysourcedata.R.drawable.nim_contact_checkbox_unchecked);
        }
        // The selection area exists in every row and is only shown while edit mode is on.
        if (isEdit){
            viewHolder.rl_img.setVisibility(View.VISIBLE);
        }else {
            viewHolder.rl_img.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One row per list entry; an empty list shows no rows.
        return list.size();
    }
}
