/*
 * Binds a list of source-search items to RecyclerView rows, each showing a title, the creator, a
 * date cut to ten characters, an icon chosen by the item's type, and a selection mark. The
 * adapter's own type decides which item types get a mark. The ISelectKeyMgr set through setKeyMgr
 * decides whether each mark is drawn checked or unchecked. A tap on the mark or on the row reports
 * the bound position to the listener set with setItemSelcetListener or setItemClickListener. The
 * caller keeps changing and selecting items, and must notify the adapter so that rows are bound
 * again.
 */
package com.alnelix.dysourcedata.selectsourcedata;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.listener.ISelectKeyMgr;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.dysourcedata.utils.FileUtils;

import java.util.ArrayList;

public class SelectSourceListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's own list instance, not a copy, so getItemCount and binding always see the
     * caller's current contents.
     */
    private ArrayList<SourceSearchResp.ItemListBean> list;
    private OnItemClickListener mItemClickListener;
    private OnItemSelcetListener mItemSelcetListener;
    /**
     * Adapter mode: 3 marks only type-3 items, 0 marks only type-0 items, and any other value
     * marks every item except types 4 and 7.
     */
    private int type;
    /**
     * May stay null, in which case every marked row is drawn unchecked.
     */
    private ISelectKeyMgr keyMgr;

    public void setKeyMgr(ISelectKeyMgr keyMgr) {
        this.keyMgr = keyMgr;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setItemSelcetListener(OnItemSelcetListener itemSelcetListener) {
        this.mItemSelcetListener = itemSelcetListener;
    }

    public SelectSourceListItemAdapter(Context context, ArrayList<SourceSearchResp.ItemListBean> list, int type) {

        this.mContext = context;
        this.list = list;
        this.type = type;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View convertView = mInflater.inflate(R.layout.select_dyitem_sourcedata, viewGroup, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        holder.itemView.setTag(position);
        final SourceSearchResp.ItemListBean bean = list.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Falls back to the plain name when the original name is empty. getOriginalName is
        // expected to be non-null, because isEmpty is called on it.
        viewHolder.tv_title.setText(bean.getOriginalName().isEmpty() ? bean.getName() : bean.getOriginalName());
        String creator = bean.getCreatorName();
        viewHolder.tv_time.setText(creator);
        // Recycled holders keep the last item's state, so the play icon is reset first, and only
        // type 0 shows it again.
        viewHolder.iv_play_icon.setVisibility(View.GONE);
        // A thumbnail still loading for the item the row showed before must not replace this one's icon.
        Glide.with(mContext.getApplicationContext()).clear(viewHolder.iv_icon);


        // Type 0 uses the first file whose type id is "ICON" as a thumbnail, joining its stream
        // path and file name with "/", so "a/b" and "c.jpg" give "a/b/c.jpg". If there are no
        // files, or none has that type id, the placeholder is shown.
        if (bean.getType() == 0) {
            viewHolder.iv_play_icon.setVisibility(View.VISIBLE);
            boolean isFind = false;
            if (bean.getFiles() != null && bean.getFiles().size() != 0) {
                for (int i = 0; i < bean.getFiles().size(); i++) {
                    if (bean.getFiles().get(i).getFileTypeId().equals("ICON")) {
                        isFind = true;
                        GlideUtils.setGlideImage(mContext, bean.getFiles().get(i).getStreamMediaPath() + "/" + bean.getFiles().get(i).getFileName(), R.drawable.zhanweitu, viewHolder.iv_icon);
                        break;
                    }
                }
            }
            if (!isFind) {
                viewHolder.iv_icon.setImageResource(R.drawable.zhanweitu);
            }
        } else if (bean.getType() == 1) {
            viewHolder.iv_play_icon.setVisibility(View.GONE);
            viewHolder.iv_icon.setImageResource(R.drawable.yinpin);
        } else if (bean.getType() == 3) {
            viewHolder.iv_play_icon.setVisibility(View.GONE);
            // The image URL comes from FileUtils.getFileOriUrl over the item's whole file list,
            // with the same placeholder while it loads.
            GlideUtils.setGlideImage(mContext, FileUtils.getFileOriUrl(bean.getFiles()), R.drawable.zhanweitu, viewHolder.iv_icon);
        } else if (bean.getType() == 4) {
            viewHolder.iv_play_icon.setVisibility(View.GONE);
            viewHolder.iv_icon.setImageResource(R.drawable.wendang);
        } else if (bean.getType() == 7) {
            viewHolder.iv_play_icon.setVisibility(View.GONE);
            viewHolder.iv_icon.setImageResource(R.drawable.icon_file);
        } else {
            // Unknown types get the placeholder, and the play icon stays hidden from the reset
            // above.
            viewHolder.iv_icon.setImageResource(R.drawable.zhanweitu);
        }

        viewHolder.tv_size.setVisibility(View.VISIBLE);
        // Keeps the first ten characters of longer timestamps, so a 19-character value shows 10
        // characters. A null or shorter value is shown unchanged.
        if (bean.getCreated() != null && bean.getCreated().length() > 10) {
            viewHolder.tv_size.setText(bean.getCreated().substring(0, 10));
        } else {
            viewHolder.tv_size.setText(bean.getCreated());
        }

        // All three modes set imgSel to either visible or gone on every bind, so a recycled row
        // never keeps a stale mark. hasKey decides only the checked or unchecked image.
        if (type == 3) {
            if (keyMgr != null && keyMgr.hasKey(bean)) {
                if (bean.getType() == 3) {
                    viewHolder.imgSel.setVisibility(View.VISIBLE);
                    viewHolder.imgSel.setImageResource(R.drawable.nim_picker_image_selected);
                } else {
                    viewHolder.imgSel.setVisibility(View.GONE);
                }
            } else {
                if (bean.getType() == 3) {
                    viewHolder.imgSel.setVisibility(View.VISIBLE);
                    viewHolder.imgSel.setImageResource(R.drawable.nim_contact_checkbox_unchecked);
                } else {
                    viewHolder.imgSel.setVisibility(View.GONE);
                }
            }
        } else if (type == 0) {
            if (keyMgr != null && keyMgr.hasKey(bean)) {
                if (bean.getType() == 0) {
                    viewHolder.imgSel.setVisibility(View.VISIBLE);
                    viewHolder.imgSel.setImageResource(R.drawable.nim_picker_image_selected);
                } else {
                    viewHolder.imgSel.setVisibility(View.GONE);
                }
            } else {
                if (bean.getType() == 0) {
                    viewHolder.imgSel.setVisibility(View.VISIBLE);
                    viewHolder.imgSel.setImageResource(R.drawable.nim_contact_checkbox_unchecked);
                } else {
                    viewHolder.imgSel.setVisibility(View.GONE);
                }
            }
        } else {
            if (keyMgr != null && keyMgr.hasKey(bean)) {
                if (bean.getType() != 4 && bean.getType() != 7) {
                    viewHolder.imgSel.setVisibility(View.VISIBLE);
                    viewHolder.imgSel.setImageResource(R.drawable.nim_picker_image_selected);
                } else {
                    viewHolder.imgSel.setVisibility(View.GONE);
                }
            } else {
                if (bean.getType() != 4 && bean.getType() != 7) {
                    viewHolder.imgSel.setVisibility(View.VISIBLE);
                    viewHolder.imgSel.setImageResource(R.drawable.nim_contact_checkbox_unchecked);
                } else {
                    viewHolder.imgSel.setVisibility(View.GONE);
                }
            }
        }
        // Both listeners are set again on every bind and report the position captured at that
        // bind. A tap does nothing while the matching listener is null.
        viewHolder.imgSel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(null != mItemSelcetListener){

                    mItemSelcetListener.onItemSelcet(position);
                }
            }
        });
        viewHolder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(null != mItemClickListener){

                    mItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * Caches the row's subviews, looked up once by id when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the same view as the itemView of the RecyclerView.ViewHolder base class.
         */
        View itemView;
        TextView tv_time, tv_title, tv_size;
        ImageView iv_icon, iv_play_icon, imgSel;
        RelativeLayout rl_main;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            tv_time = view.findViewById(R.id.tv_time);
            tv_title = view.findViewById(R.id.tv_title);
            iv_icon = view.findViewById(R.id.iv_icon);
            iv_play_icon = view.findViewById(R.id.iv_play_icon);
            tv_size = view.findViewById(R.id.tv_size);
            imgSel = view.findViewById(R.id.imgSel);
            rl_main = view.findViewById(R.id.rl_main);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemSelcetListener {
        void onItemSelcet(int position);
    }
}
