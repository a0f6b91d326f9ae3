/*
 * Lists sound files with their name and size, and forwards row actions to an optional
 * OnClickListener. In single mode each row shows an arrow icon; in multi mode it shows a checked
 * or unchecked icon, depending on whether the file's path is in selectedPath. The data, the
 * selection and the mode each have a setter that replaces its state and rebinds all rows. Tap,
 * long press, delete and upload all report the row position.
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

public class SoundFileAdapter extends RecyclerView.Adapter<SoundFileAdapter.MViewHolder> {
    private Context mContext;

    private List<FileParam> mList = new ArrayList<>();
    private OnClickListener clickListener;
    /**
     * Selection is tracked by file path rather than by position, so it holds up when mList is
     * reordered.
     */
    private List<String> selectedPath = new ArrayList<>();

    public SoundFileAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<FileParam> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setSelectedPath(List<String> list) {
        // The list is kept by reference, so later edits by the caller show only after the next
        // rebind.
        selectedPath = list;
        notifyDataSetChanged();
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.media_select_row, parent, false);
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, final int position) {
        final FileParam param = mList.get(position);
        holder.tvTitle.setText(param.getFileName());
        holder.tvSize.setText(param.getFileSize());
        // The icon depends only on isMulti and selectedPath, both read at bind time, so a change
        // to either needs a rebind before it shows.
        if (!isMulti) {
            holder.ivRight.setImageDrawable(mContext.getDrawable(R.drawable.jiantou_btn));
        } else {
            // indexOf compares with String.equals and scans the whole list, so each bind costs
            // time linear in the selection size; duplicate paths do not change the result.
            if (selectedPath.indexOf(param.getFilePath()) == -1)
                holder.ivRight.setImageDrawable(mContext.getDrawable(R.drawable.v_select_un));
            else
                holder.ivRight.setImageDrawable(mContext.getDrawable(R.drawable.v_select));
        }
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.delete(position);
            }
        });
        holder.tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.upload(position);
            }
        });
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
                // Returning true consumes the long press, so the plain click handler does not also
                // fire.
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
        private ImageView tvDelete;
        private ImageView tvUpload;
        private FrameLayout fl;
        private ImageView ivRight;

        public MViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.row_title);
            tvSize = itemView.findViewById(R.id.row_size);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            tvUpload = itemView.findViewById(R.id.tv_upload);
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

        public void upload(int position);

        public void onItemClick(int position);

        public void onLongClick(int position);
    }

    /**
     * Starts in single mode, so rows show the arrow icon until setMulti(true) is called.
     */
    private boolean isMulti = false;

    public void setMulti(boolean multi) {
        isMulti = multi;
        // Every row is rebound so that all visible icons switch at once.
        notifyDataSetChanged();
    }
}
