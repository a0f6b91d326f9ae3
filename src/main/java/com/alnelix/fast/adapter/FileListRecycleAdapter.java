package com.alnelix.fast.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnelix.fast.R;
import com.alnelix.fast.info.FileInfo;

import java.util.List;

/**
 * The recycle bin's files with the same footer as the file list. A tap opens details (1314); the
 * row's tool bar restores (1315) or deletes for good (1316).
 */
public class FileListRecycleAdapter extends RecyclerView.Adapter<FileListAdapter.FileHolder> {
    public static final int DETAILS = 1314;
    public static final int RESTORE = 1315;
    public static final int COMPLETED_DELETE = 1316;

    private final Context context;
    private final List<FileInfo> list;
    private int page;
    private int maxPage;
    private boolean status;
    private boolean isSon;
    private int openToolPosition = -1;
    private HandleListener listener;
    private FileListAdapter.ErrorItemListener errorItemListener;

    public FileListRecycleAdapter(Context context, List<FileInfo> list, int page, int maxPage, boolean status, boolean isSon) {
        this.context = context;
        this.list = list;
        this.page = page;
        this.maxPage = maxPage;
        this.status = status;
        this.isSon = isSon;
    }

    public void setListener(HandleListener listener) {
        this.listener = listener;
    }

    public void setErrorItemListener(final ErrorItemListener errorItemListener) {
        this.errorItemListener = new FileListAdapter.ErrorItemListener() {
            @Override
            public void onClickErrorItem() {
                errorItemListener.onClickErrorItem();
            }
        };
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setIsSon(boolean isSon) {
        this.isSon = isSon;
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? FileListAdapter.LAST_ITEM : FileListAdapter.NORMAL_ITEM;
    }

    @Override
    public FileListAdapter.FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == FileListAdapter.NORMAL_ITEM ? R.layout.fast_item_file_list : R.layout.fast_item_load_last;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new FileListAdapter.FileHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(FileListAdapter.FileHolder holder, int position) {
        if (getItemViewType(position) == FileListAdapter.LAST_ITEM) {
            FileListAdapter.bindFooter(holder, list.size(), page, maxPage, status, errorItemListener);
            return;
        }
        final FileInfo info = list.get(position);
        holder.tv_file_name.setText(info.getVirtualfileName());
        holder.tv_file_create_time.setText(info.getUpdateDatetime());
        holder.iv_file_icon.setImageResource(info.getDir() != 0 ? R.drawable.fast_icon_wjj : R.drawable.fast_file);
        holder.cb_choose.setVisibility(View.GONE);
        holder.ll_tool.setVisibility(openToolPosition == position ? View.VISIBLE : View.GONE);
        holder.tv_move.setVisibility(View.GONE);
        holder.tv_download.setText("恢复");
        holder.tv_delete.setText("彻底删除");
        holder.tv_more.setText("详细信息");
        final int index = position;
        holder.ll_show.setOnClickListener(click(info, DETAILS));
        holder.iv_show_tool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int old = openToolPosition;
                openToolPosition = old == index ? -1 : index;
                if (old >= 0) {
                    notifyItemChanged(old);
                }
                notifyItemChanged(index);
            }
        });
        holder.tv_download.setOnClickListener(click(info, RESTORE));
        holder.tv_delete.setOnClickListener(click(info, COMPLETED_DELETE));
        holder.tv_more.setOnClickListener(click(info, DETAILS));
    }

    private View.OnClickListener click(final FileInfo info, final int control) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int old = openToolPosition;
                openToolPosition = -1;
                if (old >= 0) {
                    notifyItemChanged(old);
                }
                if (listener != null) {
                    listener.handle(info, control);
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    public interface HandleListener {
        void handle(FileInfo data, int control);
    }

    public interface ErrorItemListener {
        void onClickErrorItem();
    }
}
