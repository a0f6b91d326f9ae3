/*
 * Shows a user's collected items in a RecyclerView, one dyitem_collect row per entry of the list
 * handed to the constructor. onCreateViewHolder inflates a row and wires the whole-row click once.
 * onBindViewHolder fills the title, creator, time and icon, and rewires the cancel-collect button
 * on every bind. Both clicks report the row's current adapter position to the listener set through
 * the matching setter. A click is dropped when the row has left the adapter or no listener is set.
 * The list is kept by reference, so changes to it need a notify call before the rows reflect them.
 */
package com.alnelix.dysourcedata.sourcedata.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.utils.GlideUtils;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.model.GetCollectResp;

import java.util.ArrayList;

//收藏Adapter
public class CollectListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's own list, not a copy; getItemCount and binding read it directly, so it must not
     * be null.
     */
    private ArrayList<GetCollectResp.ResourceLinkListBean> list;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Optional; while null, taps on a row are ignored.
     */
    private OnItemClickListener mItemClickListener;
    /**
     * Optional; while null, taps on the cancel-collect button do nothing.
     */
    private OnCancelCollectClickListener mCancelCollectClickListener;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setCancelCollectClickListener(OnCancelCollectClickListener mCancelCollectClickListener) {
        this.mCancelCollectClickListener = mCancelCollectClickListener;
    }

    public CollectListItemAdapter(Context mContext, ArrayList<GetCollectResp.ResourceLinkListBean> list) {
        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View finalView = mInflater.inflate(R.layout.dyitem_collect, parent, false);
        final RecyclerView.ViewHolder holder = new ViewHolder(finalView);
        // One listener per created row, which reads the row's current adapter position at click
        // time, so it stays right after rows above it are inserted or removed.
        finalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && mItemClickListener != null) {
                    mItemClickListener.onItemClick(pos);
                }
            }
        });
        return holder;
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Entries are read by bound position; folder entries and resource entries take separate
        // branches below.
        GetCollectResp.ResourceLinkListBean bean = list.get(position);

        // Folder rows set the icon, the title and the hidden play badge, and clear the creator and
        // time that a reused row may still show.
        if (bean.isFolder()) {
            ViewHolder holder1 = (ViewHolder) holder;
            holder1.iv_play_icon.setVisibility(View.GONE);
            holder1.iv_icon.setImageResource(R.drawable.icon_file);
            holder1.tv_title.setText(bean.getName());
            holder1.tv_name.setText("");
            holder1.tv_time.setText("");
        } else {
            // A non-folder entry without resource info writes nothing, so the recycled row keeps
            // whatever it showed before.
            if (bean != null && bean.getResourceInfo() != null) {
                ViewHolder holder1 = (ViewHolder) holder;
                holder1.tv_title.setText(bean.getName());
                holder1.tv_name.setText(bean.getResourceInfo().getCreatorName());
                // A longer add time is cut to its first 10 characters, so a 19-character value
                // shows only its leading 10. A shorter value is shown whole, and a null value
                // leaves the old text in place.
                if (bean.getAddTime() != null) {
                    if (bean.getAddTime().length() > 10) {
                        holder1.tv_time.setText(bean.getAddTime().substring(0, 10));
                    } else {
                        holder1.tv_time.setText(bean.getAddTime());
                    }
                }
                // The badge is hidden first so a reused row never keeps it, and only type 0 turns
                // it back on. A type not matched below keeps the hidden badge and the previous
                // icon.
                holder1.iv_play_icon.setVisibility(View.GONE);
                if (bean.getResourceInfo().getResourceType() == 0) {
                    holder1.iv_play_icon.setVisibility(View.VISIBLE);
                    // For type 0, the first file entry whose type id is ICON supplies the
                    // thumbnail URL as streamMediaPath + "/" + fileName. For example, path p and
                    // name a.jpg give p/a.jpg, and zhanweitu is passed with it. With no ICON
                    // entry, the icon keeps its previous image.
                    if (bean.getFileInfo() != null) {
                        for (int i = 0; i < bean.getFileInfo().size(); i++) {
                            if (bean.getFileInfo().get(i).getFileTypeId().equals("ICON")) {
                                GlideUtils.setGlideImage(mContext, bean.getFileInfo().get(i).getStreamMediaPath() + "/" + bean.getFileInfo().get(i).getFileName(), R.drawable.zhanweitu, holder1.iv_icon);
                                break;
                            }
                        }
                    }
                } else if (bean.getResourceInfo().getResourceType() == 1) {
                    holder1.iv_play_icon.setVisibility(View.GONE);
                    holder1.iv_icon.setImageResource(R.drawable.yinpin);
                } else if (bean.getResourceInfo().getResourceType() == 3) {
                    holder1.iv_play_icon.setVisibility(View.GONE);
                    // Type 3 builds the same kind of path, but from the first entry whose type id
                    // is LOW, and shows no badge.
                    if (bean.getFileInfo() != null) {
                        for (int i = 0; i < bean.getFileInfo().size(); i++) {
                            if (bean.getFileInfo().get(i).getFileTypeId().equals("LOW")) {
                                GlideUtils.setGlideImage(mContext, bean.getFileInfo().get(i).getStreamMediaPath() + "/" + bean.getFileInfo().get(i).getFileName(), R.drawable.zhanweitu, holder1.iv_icon);
                                break;
                            }
                        }
                    }

                } else if (bean.getResourceInfo().getResourceType() == 4) {
                    holder1.iv_play_icon.setVisibility(View.GONE);
                    holder1.iv_icon.setImageResource(R.drawable.wendang);
                }else if (bean.getResourceInfo().getResourceType() == 7) {
                    holder1.iv_play_icon.setVisibility(View.GONE);
                    holder1.iv_icon.setImageResource(R.drawable.icon_file);
                }
            }
        }

        ((ViewHolder) holder).tv_cancel_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && mCancelCollectClickListener != null) {
                    mCancelCollectClickListener.onCancelCollectClick(pos);
                }
            }
        });
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnCancelCollectClickListener {
        void onCancelCollectClick(int position);
    }

    /**
     * Looks up the row's views once at creation so that binding never searches the view hierarchy
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_name;
        TextView tv_title;
        ImageView iv_icon;
        ImageView iv_play_icon;
        TextView tv_cancel_collect;
        LinearLayout ll_show;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_cancel_collect = itemView.findViewById(R.id.tv_cancel_collect);
            iv_play_icon = itemView.findViewById(R.id.iv_play_icon);
            ll_show = itemView.findViewById(R.id.ll_show);
        }
    }
}
