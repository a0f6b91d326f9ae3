/*
 * Shows a folder listing for picking a folder in a RecyclerView, with one extra row after the data
 * that reports the load state. Each FileInfo row shows a name, a creation time and either a
 * thumbnail loaded from PublicResource's stream path or a folder or file icon. Only entries with a
 * non-zero dir value are clickable, and their clicks go to ItemClickListener. The footer row reads
 * status, page and maxPage, which the owner sets through setters before notifying the adapter.
 * From these it shows an empty-folder message, a load-more or finished hint, or a retry prompt
 * wired to ErrorItemListener.
 */
package com.alnelix.fast.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnelix.fast.R;
import com.alnelix.fast.holder.ChooseFolderHolder;
import com.alnelix.fast.info.FileInfo;
import com.alnelix.fast.utils.PublicResource;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChooseFolderAdapter extends RecyclerView.Adapter<ChooseFolderHolder> {
    //普通布局
    public final static int NORMAL_ITEM = 0;

    //脚布局 根据item的类型来判断 注意类型的值不能冲突
    public final static int LAST_ITEM = 1;

    /**
     * This is the caller's own list, assigned as is, so the caller's changes followed by a notify
     * call are reflected in the rows.
     */
    List<FileInfo> list;
    Context context;

    /**
     * The page last loaded; when it equals maxPage, the footer stops offering more data.
     */
    int page;

    int maxPage;

    boolean isSon;

    ItemClickListener listener;

    ErrorItemListener errorItemListener;

    public void setErrorItemListener(ErrorItemListener errorItemListener) {
        this.errorItemListener = errorItemListener;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    /**
     * True when the last load succeeded; false switches the footer to the retry prompt.
     */
    boolean status;

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setSon(boolean son) {
        isSon = son;
    }

    /**
     * Read once in the constructor, so a later change to PublicResource's stream path does not
     * reach this adapter.
     */
    private String streamPath;

    public ChooseFolderAdapter(Context context, List<FileInfo> list, int page, int maxPage, boolean status, boolean isSon) {
        this.list = list;

        this.context = context;
        this.status = status;
        this.page = page;
        this.maxPage = maxPage;
        this.isSon = isSon;
        streamPath = PublicResource.getInstance().getStreamPath();
    }


    @Override
    public int getItemViewType(int position) {
        // Index list.size() is the footer, one past the last data row, which getItemCount counts
        // by adding one.
        if (position == list.size()) {
            return LAST_ITEM;
        }
        return NORMAL_ITEM;
    }

    @Override
    public ChooseFolderHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view;
        if (viewType == NORMAL_ITEM) {
            view = LayoutInflater.from(context).inflate(R.layout.fast_item_choose_folder_list, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.fast_item_load_last, parent, false);
        }
        return new ChooseFolderHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ChooseFolderHolder holder, final int position) {
        int viewType = getItemViewType(position);

        if (viewType == NORMAL_ITEM) {
            // Holders are recycled, so clickability, the listener and the tool icon's visibility
            // are set on every bind instead of being left over from an earlier row.
            holder.ll_show.setClickable(true);

            holder.tv_file_name.setText(list.get(position).getVirtualfileName());
            holder.tv_file_create_time.setText(list.get(position).getCreatedDatetime());
            //设置缩略图
            String smalIcon = list.get(position).getSmallIcon();
            if (smalIcon != null && !smalIcon.equals("")) {
                // A relative icon path is appended to the stream path; for example, a stream path
                // ending in /stream/ and the icon thumbs/a.png give .../stream/thumbs/a.png.
                smalIcon = streamPath + smalIcon;
                ImageLoader.getInstance().displayImage(smalIcon, holder.iv_file_icon);
            } else {
                // With no thumbnail, a non-zero dir marks a folder and gets the folder icon, while
                // zero gets the file icon.
                if (list.get(position).getDir() != 0) {
                    holder.iv_file_icon.setImageResource(R.drawable.fast_icon_wjj);
                } else {
                    holder.iv_file_icon.setImageResource(R.drawable.fast_file);
                }
            }
            // File rows (dir 0) drop their click listener so that a listener left from a recycled
            // folder row cannot fire for them.
            if (list.get(position).getDir() == 0) {
                holder.ll_show.setOnClickListener(null);
                holder.iv_show_tool.setVisibility(View.GONE);
            } else {
                holder.iv_show_tool.setVisibility(View.VISIBLE);
                holder.ll_show.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The entry is checked again at click time because position was
                            // captured at bind time, and the list may have changed since.
                            if (list.get(position).getDir() != 0) {
                                listener.onClick(list.get(position));
                            }
                        }
                    }
                });
            }

        } else {
            if (status) {
                // The success states remove any retry listener left by an earlier error footer.
                holder.tv_load_last.setOnClickListener(null);
                if (list.size() == 0) {
                    holder.rl_empty.setVisibility(View.VISIBLE);
                    holder.tv_none.setText("文件夹为空");
                    holder.ll_load_last.setVisibility(View.GONE);
                } else {
                    // On page 1 of 1 the text is empty, so a single page shows no finished hint,
                    // while page 3 of 3 shows the load-complete text.
                    if (maxPage == page) {
                        holder.rl_empty.setVisibility(View.GONE);
                        holder.ll_load_last.setVisibility(View.VISIBLE);
                        holder.tv_load_last.setText(page > 1 ? "加载完毕" : "");
                    } else {
                        holder.rl_empty.setVisibility(View.GONE);
                        holder.ll_load_last.setVisibility(View.VISIBLE);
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
    }

    @Override
    public int getItemCount() {
        // Always one more than the data size, so an empty list still gets the footer, which shows
        // the empty-folder message when status is true.
        return list.size() + 1;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onClick(FileInfo file);
    }

    public interface ErrorItemListener {
        void onClickErrorItem();
    }
}
