/*
 * Lists sound files from media_select_row_3 with their name and size, and forwards taps and long
 * presses on the FrameLayout container to an optional OnClickListener. A mode flag picks the
 * right-hand icon: an arrow in single mode, or a checked or unchecked mark in multi mode,
 * depending on whether the file path is in selectedPath. Each setter replaces its state and
 * rebinds all rows.
 */
package com.fenrivex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivex.R;
import com.fenrivex.model.FileParam;

import java.util.ArrayList;
import java.util.List;

public class SoundFileAdapter3 extends RecyclerView.Adapter<SoundFileAdapter3.MViewHolder> {
    private Context mContext;

    private List<FileParam> mList = new ArrayList<>();
    private OnClickListener clickListener;
    private List<String> selectedPath = new ArrayList<>();

    public SoundFileAdapter3(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<FileParam> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setSelectedPath(List<String> list) {
        selectedPath = list;
        notifyDataSetChanged();
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.media_select_row_3, parent, false);
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, final int position) {
        final FileParam param = mList.get(position);
        holder.tvTitle.setText(param.getFileName());
        holder.tvSize.setText(param.getFileSize());
        // In single mode the selection list is ignored, so rows that are selected still show the
        // arrow.
        if (!isMulti) {
            holder.ivRight.setImageDrawable(mContext.getDrawable(R.drawable.jiantou_btn));
        } else {
            // For example, in multi mode with selectedPath holding "b.wav", only the row whose
            // path equals "b.wav" shows v_select.
            if (selectedPath.indexOf(param.getFilePath()) == -1)
                holder.ivRight.setImageDrawable(mContext.getDrawable(R.drawable.v_select_un));
            else
                holder.ivRight.setImageDrawable(mContext.getDrawable(R.drawable.v_select));
        }
        holder.fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onItemClick(position);
            }
        });
        holder.fl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener != null)
                    clickListener.onLongClick(position);
                // Returning true consumes the long press, so onItemClick does not also fire.
                return true;
            }
        });
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class MViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvSize;
        private TextView tvDelete;
        private FrameLayout fl;
        private ImageView ivRight;

        public MViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.row_title);
            tvSize = itemView.findViewById(R.id.row_size);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            fl = itemView.findViewById(R.id.fl);
            ivRight = itemView.findViewById(R.id.row_options_button);

        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnClickListener {
        public void delete(int position);

        public void onItemClick(int position);

        public void onLongClick(int position);
    }

    /**
     * False by default, so rows show the arrow until setMulti(true) is called.
     */
    private boolean isMulti = false;

    public void setMulti(boolean multi) {
        isMulti = multi;
        // A full rebind is needed because the icon of every visible row depends on this flag.
        notifyDataSetChanged();
    }

}
