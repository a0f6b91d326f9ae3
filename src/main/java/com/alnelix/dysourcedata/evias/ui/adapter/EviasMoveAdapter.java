/*
 * Binds SourceSearchResp.ItemListBean entries into item_evias_list rows. Each row gets a display
 * name, a play marker, and a creator-plus-date line. A small thumbnail is chosen by the item's
 * numeric type. Types 0 and 3 load a remote image with Glide, built from the first matching entry
 * in the item's file list. Types 1, 4 and 7 use fixed drawables. Because rows are recycled,
 * convert first clears any pending Glide load on the small image, so a stale picture never lingers
 * in a reused row.
 */
package com.alnelix.dysourcedata.evias.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.utils.GlideRoundTransform;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;

import java.util.Iterator;
import java.util.List;

/**
 * 复制到那的 adapter
 *
 */
public class EviasMoveAdapter extends BaseAdapter<SourceSearchResp.ItemListBean> {
    public EviasMoveAdapter(Context context, List<SourceSearchResp.ItemListBean> datas) {
        super(context, datas, R.layout.item_evias_list);
    }

    @Override
    public void convert(BaseViewHolder holder, SourceSearchResp.ItemListBean bean) {
        // A null bean leaves the recycled row exactly as it was last bound.
        if (bean != null) {
            // The name falls back to getName when the original name is empty. The play marker
            // shows only for type 0. The time text is the creator name, four spaces, then at most
            // the first 10 characters of getCreated. A 19-character value is cut to 10, while
            // shorter, empty or null values are concatenated as they are.
            holder.setText(R.id.name, TextUtils.isEmpty(bean.getOriginalName()) ? bean.getName() : bean.getOriginalName())
                    .setVisible(R.id.play, bean.getType() == 0)
                    .setImageResource(R.id.iv, bean.isChecked() ? R.drawable.evias_select : R.drawable.evias_select_un)
                    //复制至目录选择不用显示checkbox
                    .setGone(R.id.iv)
                    .setText(R.id.time, bean.getCreatorName() + "    " + (!TextUtils.isEmpty(bean.getCreated()) && bean.getCreated().length() > 10 ? bean.getCreated().substring(0, 10) : bean.getCreated()));
            // Only types 0, 1, 3, 4 and 7 set the small image. Other types show an empty image.
            Glide.with(holder.itemView).clear((ImageView) holder.getView(R.id.small));
            ((ImageView) holder.getView(R.id.small)).setImageDrawable(null);
            // Type 0 looks for a file entry whose type id is ICON to use as its thumbnail.
            if (0 == bean.getType()) {
                //照片 视频
                String path = null;
                // A null or empty file list leaves path null, which falls through to the
                // placeholder below.
                if (null != bean.getFiles() && 0 != bean.getFiles().size()) {
                    for (SourceSearchResp.ItemListBean.FilesBean file : bean.getFiles()) {
                        // The first ICON entry wins. The path joins the stream media path and file
                        // name with a slash, so "media/dir" and "a.jpg" give "media/dir/a.jpg".
                        if ("ICON".equals(file.getFileTypeId())) {
                            //查找icon
                            path = file.getStreamMediaPath() + "/" + file.getFileName();
                            break;
                        }
                    }
                }
                // An empty or null path never reaches Glide. The placeholder drawable is set
                // directly instead.
                if (!TextUtils.isEmpty(path)) {
                    // zhanweitu shows while the image loads, and GlideRoundTransform(3) rounds the
                    // loaded bitmap before it goes into the small ImageView.
                    Glide.with(holder.itemView).load(path).apply(new RequestOptions().placeholder(R.drawable.zhanweitu)).transform(new GlideRoundTransform(3)).into((ImageView) holder.getView(R.id.small));
                } else {
                    holder.setImageResource(R.id.small, R.drawable.zhanweitu);
                }
            } else if (1 == bean.getType()) {
                //音频
                holder.setImageResource(R.id.small, R.drawable.evias_audio);
            } else if (7 == bean.getType()) {
                //文件夹
                holder.setImageResource(R.id.small, R.drawable.evias_folder);
            } else if (4 == bean.getType()) {
                //文档
                if (null != bean.getName() && bean.getName().endsWith("txt")) {
                    // The suffix checks use getName, not the original name, and match trailing
                    // letters only. Any name ending in txt qualifies. A null name skips both
                    // checks and gets evias_doc.
                    holder.setImageResource(R.id.small, R.drawable.evias_txt);
                } else if (null != bean.getName() && (bean.getName().endsWith("rar") || bean.getName().endsWith("zip") || bean.getName().endsWith("7z"))) {
                    holder.setImageResource(R.id.small, R.drawable.evias_rar);
                } else {
                    holder.setImageResource(R.id.small, R.drawable.evias_doc);
                }
            } else if (3 == bean.getType()) {
                //高清 普通  原图
                String path = null;
                // Type 3 scans the files in list order and stops at the first entry typed LOW or
                // IMAGE, whichever comes first. A LOW entry that follows an IMAGE entry is never
                // used.
                if (null != bean.getFiles() && 0 != bean.getFiles().size()) {
                    for (SourceSearchResp.ItemListBean.FilesBean file : bean.getFiles()) {
                        if ("LOW".equals(file.getFileTypeId())) {
                            path = file.getStreamMediaPath() + "/" + file.getFileName();
                            break;
                        } else if ("IMAGE".equals(file.getFileTypeId())) {
                            //高清的路径
                            path = file.getStreamMediaPath() + "/" + file.getFileName();
                            break;
                        }
                    }
                }
                // As with type 0, a missing path falls back to the zhanweitu placeholder without
                // starting a load.
                if (!TextUtils.isEmpty(path)) {
                    Glide.with(holder.itemView).load(path).apply(new RequestOptions().placeholder(R.drawable.zhanweitu)).transform(new GlideRoundTransform(3)).into((ImageView) holder.getView(R.id.small));
                } else {
                    holder.setImageResource(R.id.small, R.drawable.zhanweitu);
                }
            }
        }
    }
}
