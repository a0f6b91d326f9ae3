package com.alnelix.fast.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnelix.fast.R;
import com.alnelix.fast.info.GroupInfo;
import com.alnelix.fast.utils.PublicResource;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The group libraries with a footer row (empty, or error with retry). A tap opens the library
 * (753); the tool bar deletes (358), renames (639) or shows details (1566).
 */
public class GroupListAdapter extends RecyclerView.Adapter<FileListAdapter.FileHolder> {
    public static final int DELETE = 358;
    public static final int RENAME = 639;
    public static final int OPEN = 753;
    public static final int DETAILS = 1566;

    private final Context context;
    private final List<GroupInfo> list;
    private final boolean status;
    private int openToolPosition = -1;
    private GroupHandleListener listener;
    private FileListAdapter.ErrorItemListener errorItemListener;

    public GroupListAdapter(Context context, List<GroupInfo> list, boolean status) {
        this.context = context;
        this.list = list;
        this.status = status;
    }

    public void setListener(GroupHandleListener listener) {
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
            FileListAdapter.bindFooter(holder, list.size(), 1, 1, status, errorItemListener);
            if (status && list.size() == 0) {
                holder.tv_none.setText("还没有群组库");
            }
            return;
        }
        final GroupInfo info = list.get(position);
        holder.tv_file_name.setText(info.getFilebaseName());
        holder.tv_file_create_time.setText(info.getUpdateDatetime());
        String icon = info.getFilebaseIcon();
        if (icon != null && !icon.equals("")) {
            ImageLoader.getInstance().displayImage(PublicResource.getInstance().getStreamPath() + icon, holder.iv_file_icon);
        } else {
            holder.iv_file_icon.setImageResource(R.drawable.fast_icon_wjj);
        }
        holder.cb_choose.setVisibility(View.GONE);
        holder.ll_tool.setVisibility(openToolPosition == position ? View.VISIBLE : View.GONE);
        holder.tv_download.setVisibility(View.GONE);
        holder.tv_move.setText("重命名");
        holder.tv_more.setText("详细信息");
        final int index = position;
        holder.ll_show.setOnClickListener(click(info, OPEN));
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
        holder.tv_delete.setOnClickListener(click(info, DELETE));
        holder.tv_move.setOnClickListener(click(info, RENAME));
        holder.tv_more.setOnClickListener(click(info, DETAILS));
    }

    private View.OnClickListener click(final GroupInfo info, final int type) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int old = openToolPosition;
                openToolPosition = -1;
                if (old >= 0) {
                    notifyItemChanged(old);
                }
                if (listener != null) {
                    listener.handle(info, type);
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    public interface GroupHandleListener {
        void handle(GroupInfo data, int type);
    }

    public interface ErrorItemListener {
        void onClickErrorItem();
    }
}
