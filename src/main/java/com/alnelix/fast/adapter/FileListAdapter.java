package com.alnelix.fast.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.fast.R;
import com.alnelix.fast.info.FileInfo;
import com.alnelix.fast.utils.PublicResource;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Files and folders of a library with a footer row (load more, done, empty, or error with
 * retry). Each row opens on a tap (1249); its tool bar deletes (1241), downloads (1242), moves
 * (1243) or opens the action sheet (1245). In choose mode (1 batch, 2 pick for editing) a tap
 * checks the file instead; in mode 2 folders still open.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileHolder> {
    public final static int NORMAL_ITEM = 0;
    public final static int LAST_ITEM = 1;

    public static final int OPEN = 1249;
    public static final int MORE = 1245;
    public static final int DELETE = 1241;
    public static final int DOWNLOAD = 1242;
    public static final int MOVE = 1243;

    private final Context context;
    private final List<FileInfo> list;
    private int page;
    private int maxPage;
    private boolean status;
    private boolean isSon;
    private int choose;
    private int openToolPosition = -1;
    private final String streamPath;
    private HandleListener listener;
    private ErrorItemListener errorItemListener;

    public FileListAdapter(Context context, List<FileInfo> list, int page, int maxPage, boolean status, boolean isSon) {
        this.context = context;
        this.list = list;
        this.page = page;
        this.maxPage = maxPage;
        this.status = status;
        this.isSon = isSon;
        streamPath = PublicResource.getInstance().getStreamPath();
        // The footer follows the list: a row added to an empty folder takes "文件夹为空" away.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemChanged(FileListAdapter.this.list.size());
            }
        });
    }

    public void setListener(HandleListener listener) {
        this.listener = listener;
    }

    public void setErrorItemListener(ErrorItemListener errorItemListener) {
        this.errorItemListener = errorItemListener;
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

    /**
     * 0 normal, 1 batch choose, 2 pick for editing. Leaving choose mode keeps the checks: the tool
     * bar's 复制 and 移动 leave it before the folder picker answers, and the answer acts on the
     * checked files (FileListFragment.onActivityResult); showCheckbox clears them for a new batch.
     */
    public void setChoose(int choose) {
        this.choose = choose;
        openToolPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? LAST_ITEM : NORMAL_ITEM;
    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == NORMAL_ITEM ? R.layout.fast_item_file_list : R.layout.fast_item_load_last;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new FileHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(FileHolder holder, int position) {
        if (getItemViewType(position) == LAST_ITEM) {
            bindFooter(holder, list.size(), page, maxPage, status, errorItemListener);
            return;
        }
        final FileInfo info = list.get(position);
        holder.tv_file_name.setText(info.getVirtualfileName());
        holder.tv_file_create_time.setText(info.getUpdateDatetime() != null ? info.getUpdateDatetime() : info.getCreatedDatetime());
        String smallIcon = info.getSmallIcon();
        if (smallIcon != null && !smallIcon.equals("")) {
            ImageLoader.getInstance().displayImage(streamPath + smallIcon, holder.iv_file_icon);
        } else {
            holder.iv_file_icon.setImageResource(info.getDir() != 0 ? R.drawable.fast_icon_wjj : R.drawable.fast_file);
        }
        boolean choosing = choose != 0;
        boolean checkable = choosing && !(choose == 2 && info.getDir() != 0);
        holder.cb_choose.setVisibility(checkable ? View.VISIBLE : View.GONE);
        holder.cb_choose.setChecked(info.isChecked);
        holder.iv_show_tool.setVisibility(choosing ? View.GONE : View.VISIBLE);
        holder.ll_tool.setVisibility(!choosing && openToolPosition == position ? View.VISIBLE : View.GONE);
        final int index = position;
        holder.ll_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choose != 0 && !(choose == 2 && info.getDir() != 0)) {
                    info.isChecked = !info.isChecked;
                    notifyItemChanged(index);
                } else {
                    handle(info, OPEN);
                }
            }
        });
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
        holder.tv_delete.setOnClickListener(toolClick(info, DELETE));
        holder.tv_download.setOnClickListener(toolClick(info, DOWNLOAD));
        holder.tv_move.setOnClickListener(toolClick(info, MOVE));
        holder.tv_more.setOnClickListener(toolClick(info, MORE));
    }

    private View.OnClickListener toolClick(final FileInfo info, final int control) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int old = openToolPosition;
                openToolPosition = -1;
                if (old >= 0) {
                    notifyItemChanged(old);
                }
                handle(info, control);
            }
        };
    }

    private void handle(FileInfo info, int control) {
        if (listener != null) {
            listener.handle(info, control);
        }
    }

    /**
     * The footer: the empty panel with no data, "加载更多数据..." before the last page, "加载完毕"
     * after several pages, and a retry button after a failed load.
     */
    static void bindFooter(FileHolder holder, int size, int page, int maxPage, boolean status, final ErrorItemListener errorItemListener) {
        if (status) {
            holder.tv_load_last.setOnClickListener(null);
            if (size == 0) {
                holder.rl_empty.setVisibility(View.VISIBLE);
                holder.tv_none.setText("文件夹为空");
                holder.ll_load_last.setVisibility(View.GONE);
            } else {
                holder.rl_empty.setVisibility(View.GONE);
                holder.ll_load_last.setVisibility(View.VISIBLE);
                if (page >= maxPage) {
                    holder.tv_load_last.setText(page > 1 ? "加载完毕" : "");
                } else {
                    holder.tv_load_last.setText("加载更多数据...");
                }
            }
        } else {
            holder.rl_empty.setVisibility(View.GONE);
            holder.ll_load_last.setVisibility(View.VISIBLE);
            holder.tv_load_last.setText("加载数据错误，点击重试");
            holder.tv_load_last.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (errorItemListener != null) {
                        errorItemListener.onClickErrorItem();
                    }
                }
            });
        }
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

    static class FileHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_show;
        ImageView iv_file_icon;
        TextView tv_file_name;
        TextView tv_file_create_time;
        CheckBox cb_choose;
        ImageView iv_show_tool;
        LinearLayout ll_tool;
        TextView tv_delete;
        TextView tv_download;
        TextView tv_move;
        TextView tv_more;
        TextView tv_load_last;
        RelativeLayout rl_empty;
        TextView tv_none;
        LinearLayout ll_load_last;

        FileHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == NORMAL_ITEM) {
                ll_show = itemView.findViewById(R.id.ll_show);
                iv_file_icon = itemView.findViewById(R.id.iv_file_icon);
                tv_file_name = itemView.findViewById(R.id.tv_file_name);
                tv_file_create_time = itemView.findViewById(R.id.tv_file_create_time);
                cb_choose = itemView.findViewById(R.id.cb_choose);
                iv_show_tool = itemView.findViewById(R.id.iv_show_tool);
                ll_tool = itemView.findViewById(R.id.ll_tool);
                tv_delete = itemView.findViewById(R.id.tv_delete);
                tv_download = itemView.findViewById(R.id.tv_download);
                tv_move = itemView.findViewById(R.id.tv_move);
                tv_more = itemView.findViewById(R.id.tv_more);
            } else {
                tv_load_last = itemView.findViewById(R.id.tv_load_last);
                rl_empty = itemView.findViewById(R.id.rl_empty);
                tv_none = itemView.findViewById(R.id.tv_none);
                ll_load_last = itemView.findViewById(R.id.ll_load_last);
            }
        }
    }
}
