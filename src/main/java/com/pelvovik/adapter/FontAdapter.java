package com.pelvovik.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.database.TTFData;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.model.TtfInfo;
import com.pelvovik.utils.net.TTFUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The font list, one font checked. A font not yet downloaded is downloaded when clicked and
 * reported once it is there.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.Holder> {
    private final Context mContext;
    private final ArrayList<TtfInfo> mList = new ArrayList<>();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final HashSet<String> mLoading = new HashSet<>();
    private int mChecked = -1;
    private boolean mDestroyed;
    private OnItemClickListener<TtfInfo> mListener;

    public FontAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener<TtfInfo> listener) {
        mListener = listener;
    }

    public void addAll(ArrayList<TtfInfo> list, int checked) {
        mList.clear();
        mList.addAll(list);
        mChecked = checked;
        notifyDataSetChanged();
    }

    public void setCheck(int position) {
        mChecked = position;
        notifyDataSetChanged();
    }

    /** Downloads still running report nothing afterwards. */
    public void onDestroy() {
        mDestroyed = true;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ve_item_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TtfInfo info = mList.get(position);
        holder.mTvName.setText("defaultttf".equals(info.code) ? info.local_path : info.name);
        holder.mTvName.setSelected(position == mChecked);
        holder.itemView.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (p < 0) {
                return;
            }
            TtfInfo item = mList.get(p);
            if ("defaultttf".equals(item.code) || item.isDownloaded()) {
                onClick(p, item);
            } else {
                download(p, item);
            }
        });
    }

    private void onClick(int position, TtfInfo info) {
        if (mListener != null) {
            mListener.onItemClick(position, info);
        }
    }

    private void download(int position, TtfInfo info) {
        if (!mLoading.add(info.code)) {
            return;
        }
        File dir = new File(mContext.getFilesDir(), "ve_font/" + info.code);
        new Thread(() -> {
            boolean ok = TTFUtils.download(info, dir);
            if (ok) {
                TTFData.getInstance().update(info);
            }
            mMain.post(() -> {
                mLoading.remove(info.code);
                if (ok && !mDestroyed) {
                    onClick(position, info);
                }
            });
        }, "ve-font").start();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView mTvName;

        Holder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
