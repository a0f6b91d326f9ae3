/*
 * Shows a list of files followed by an add tile, and highlights one selected row. Each FileParam's
 * type selects the layout: type 0 uses the add layout and any other type uses the file layout.
 * Clicks go to an optional OnClickListener along with the bound position. setList and
 * setCurrentIndex refresh every row through notifyDataSetChanged.
 */
package com.fenrivex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivex.R;
import com.fenrivex.model.FileParam;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.MViewHolder> {
    private Context mContext;

    private List<FileParam> mList = new ArrayList<>();
    public OnClickListener onClickListener;
    /**
     * Position of the highlighted row. It starts at 0, so the first row is highlighted until
     * setCurrentIndex is called, and a value outside the list highlights nothing.
     */
    private int currentIndex = 0;

    public FileListAdapter(Context context, List<FileParam> mList) {
        mContext = context;
        this.mList = mList;
    }


    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        if (viewType == 0)
            itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_add, parent, false);
        else
            itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_file, parent, false);

        return new MViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        Log.e("Adapter2", position + "");
        // This type decides the layout chosen in onCreateViewHolder; a position out of range makes
        // get throw.
        return mList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, final int position) {
        final FileParam param = mList.get(position);
        // Every row gets a background, not only the selected one, because a recycled view would
        // otherwise keep the highlight from its previous position.
        if (position == currentIndex)
            holder.itemView.setBackground(mContext.getDrawable(R.drawable.shape_selected_file));
        else
            holder.itemView.setBackground(mContext.getDrawable(R.drawable.shape_normal_file));
        // Only type 1 is bound as a file row with a name and a delete handler; every other type
        // gets the add handler. A type such as 2 would therefore inflate the file layout yet act
        // as the add tile.
        if (param.getType() == 1) {
            holder.etName.setText(param.getFileName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null)
                        onClickListener.itemClick(position);
                }
            });
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null)
                        onClickListener.delete(position);
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null)
                        onClickListener.add();
                }
            });
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public class MViewHolder extends RecyclerView.ViewHolder {

        private TextView etName;
        private ImageView tvDelete;

        public MViewHolder(View itemView) {
            super(itemView);
            etName = itemView.findViewById(R.id.et_name);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setList(List<FileParam> list) {
        this.mList = list;
        // A full refresh is used because the new list may differ in size and types; currentIndex
        // is kept as it was.
        notifyDataSetChanged();
    }

    public interface OnClickListener {
        public void itemClick(int position);

        public void delete(int position);

        public void add();
    }

    public void setCurrentIndex(int currentIndex) {
        Log.i("FileListAdapter", "currentIndex:" + currentIndex);
        this.currentIndex = currentIndex;
        // Rebinding every row lets both the old and the new highlighted rows update their
        // backgrounds.
        notifyDataSetChanged();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
