/*
 * Binds source search results into the shared list row and adds a select marker whose clicks go to
 * a listener. The displayed name prefers the original name. The select marker's image follows the
 * item's checked flag, and its visibility depends on selectMode and the item type. Thumbnails for
 * types 0 and 3 come from the item's file list: the code joins a file's stream media path and file
 * name. Other types get fixed drawables.
 */
package com.alnelix.dysourcedata.evias.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.utils.GlideRoundTransform;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;

import java.util.List;

public class PersonPublicAdapter extends BaseAdapter<SourceSearchResp.ItemListBean> {

    /**
     * When true, folders (type 7) hide the select marker. When false, the marker shows for every
     * type.
     */
    private boolean selectMode;
    /**
     * May stay null, in which case taps on the marker do nothing.
     */
    private OnSelectClickListener mOnSelectClickListener;

    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        mOnSelectClickListener = onSelectClickListener;
    }


    public PersonPublicAdapter(Context mContext, List<SourceSearchResp.ItemListBean> dataList,
                               boolean selectMode) {
        super(mContext, dataList, R.layout.item_evias_list);
        this.selectMode = selectMode;
    }

    @Override
    public void convert(final BaseViewHolder holder, final SourceSearchResp.ItemListBean item) {
        if (item != null) {
            // An empty or null original name falls back to getName. The type-4 suffix checks below
            // always test getName, even when the original name is the one displayed.
            holder.setText(R.id.name, TextUtils.isEmpty(item.getOriginalName()) ? item
                    .getName() : item.getOriginalName())
                    .setVisible(R.id.play, item.getType() == 0)
                    .setImageResource(R.id.iv, item.isChecked() ? R.drawable.evias_select :
                            R.drawable.evias_select_un)
                    .setVisible(R.id.iv, !(selectMode) || item.getType() != 7)
                    .setText(R.id.time, item.getCreatorName() + "    "
                            + (TextUtils.isEmpty(item.getCreated()) || item.getCreated().length() <= 10 ?
                            item.getCreated() :
                            item.getCreated().substring(0, 10)));
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks on rows that are already shown.
            holder.setOnClickListener(R.id.iv, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnSelectClickListener != null) {
                        mOnSelectClickListener.onSelect(item);
                    }
                }
            });
            // For type 0 the first file whose type id is "ICON" wins. For example, a stream media
            // path "base" and file name "a.jpg" give "base/a.jpg".
            if (item.getType() == 0) {
                String path = null;
                if (item.getFiles() != null && item.getFiles().size() != 0) {
                    for (SourceSearchResp.ItemListBean.FilesBean filesBean : item.getFiles()) {
                        if ("ICON".equals(filesBean.getFileTypeId())) {
                            path = filesBean.getStreamMediaPath() + "/" +
                                    filesBean.getFileName();
                            break;
                        }
                    }
                }
                // No files, or no ICON entry, leaves path null, and the placeholder drawable is
                // loaded instead.
                if (!TextUtils.isEmpty(path)) {
                    Glide.with(holder.itemView).load(path).skipMemoryCache(false).dontAnimate()
                            .apply(new RequestOptions().placeholder(com.alnelix.bizbase.R.drawable.zhanweitu))
                            .transform(new GlideRoundTransform(3))
                            .into((ImageView) holder.getView(R.id.small));
                } else {
                    Glide.with(holder.itemView).load(com.alnelix.bizbase.R.drawable.zhanweitu).skipMemoryCache(false).dontAnimate()
                            .apply(new RequestOptions().placeholder(com.alnelix.bizbase.R.drawable.zhanweitu))
                            .transform(new GlideRoundTransform(3))
                            .into((ImageView) holder.getView(R.id.small));
                }
            } else if (item.getType() == 1) {
                Glide.with(holder.itemView).load(R.drawable.evias_audio).skipMemoryCache(false).dontAnimate()
                        .apply(new RequestOptions().placeholder(com.alnelix.bizbase.R.drawable.zhanweitu))
                        .transform(new GlideRoundTransform(3))
                        .into((ImageView) holder.getView(R.id.small));
            } else if (item.getType() == 4) {
                if (item.getName() != null && item.getName().endsWith("txt")) {
                    Glide.with(holder.itemView).load(R.drawable.evias_txt).skipMemoryCache(false).dontAnimate()
                            .apply(new RequestOptions().placeholder(com.alnelix.bizbase.R.drawable.zhanweitu))
                            .transform(new GlideRoundTransform(3))
                            .into((ImageView) holder.getView(R.id.small));
                } else if (item.getName() != null && (item.getName().endsWith("rar") || item.getName().endsWith(
                        "zip") || item.getName().endsWith("7z"))) {
                    Glide.with(holder.itemView).load(R.drawable.evias_rar).skipMemoryCache(false).dontAnimate()
                            .apply(new RequestOptions().placeholder(com.alnelix.bizbase.R.drawable.zhanweitu))
                            .transform(new GlideRoundTransform(3))
                            .into((ImageView) holder.getView(R.id.small));
                }else{
                    Glide.with(holder.itemView).load(R.drawable.evias_doc)
                            .skipMemoryCache(false).dontAnimate()
                            .apply(new RequestOptions().placeholder(com.alnelix.bizbase.R.drawable.zhanweitu))
                            .transform(new GlideRoundTransform(3))
                            .into((ImageView) holder.getView(R.id.small));
                }
            } else if (item.getType() == 7) {
                Glide.with(holder.itemView).load(R.drawable.evias_folder).skipMemoryCache(false).dontAnimate()
                        .apply(new RequestOptions().placeholder(com.alnelix.bizbase.R.drawable.zhanweitu))
                        .transform(new GlideRoundTransform(3))
                        .into((ImageView) holder.getView(R.id.small));
            } else if (item.getType() == 3) {
                // The loop stops at the first file typed either "LOW" or "IMAGE", with no
                // preference between them. For files typed [IMAGE, LOW], the IMAGE entry is used.
                String path = null;
                if (item.getFiles() != null && item.getFiles().size() != 0) {
                    for (SourceSearchResp.ItemListBean.FilesBean filesBean : item.getFiles()) {
                        if ("LOW".equals(filesBean.getFileTypeId())) {
                            path = filesBean.getStreamMediaPath() + "/" +
                                    filesBean.getFileName();
                            break;
                        } else if ("IMAGE".equals(filesBean.getFileTypeId())) {
                            path = filesBean.getStreamMediaPath() + "/" +
                                    filesBean.getFileName();
                            break;
                        }
                    }
                }
                // If neither LOW nor IMAGE is found, the placeholder is loaded so the row does not
                // keep a stale image.
                if (!TextUtils.isEmpty(path)) {
                    Glide.with(holder.itemView).load(path).skipMemoryCache(false).dontAnimate()
                            .apply(new RequestOptions().placeholder(com.alnelix.bizbase.R.drawable.zhanweitu))
                            .transform(new GlideRoundTransform(3))
                            .into((ImageView) holder.getView(R.id.small));
                } else {
                    Glide.with(holder.itemView).load(com.alnelix.bizbase.R.drawable.zhanweitu).skipMemoryCache(false).dontAnimate()
                            .apply(new RequestOptions().placeholder(com.alnelix.bizbase.R.drawable.zhanweitu))
                            .transform(new GlideRoundTransform(3))
                            .into((ImageView) holder.getView(R.id.small));
                }
            }
        }
    }

    /**
     * Receives the exact item bound to the row whose marker was tapped.
     */
    public interface OnSelectClickListener {
        void onSelect(SourceSearchResp.ItemListBean item);
    }


}
