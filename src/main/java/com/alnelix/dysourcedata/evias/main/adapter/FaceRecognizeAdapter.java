/*
 * Binds face-recognition search results into rows of the shared item_evias_list layout, which
 * GroupAdapter and PersonPublicAdapter also use. For each item, convert fills in the name and a
 * creator-plus-date line, then picks a thumbnail based on the numeric type. Types 0 and 3 load the
 * item's icon URL. Types 1, 4 and 7 use fixed drawables. Every Glide request uses the same
 * options: the placeholder, the memory cache left on, no animation, and GlideRoundTransform(3).
 */
package com.alnelix.dysourcedata.evias.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.utils.GlideRoundTransform;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.model.FaceRecognizeSearchResp;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;

import java.util.List;

public class FaceRecognizeAdapter extends BaseAdapter<FaceRecognizeSearchResp.ItemListBean> {

    private boolean selectMode;
    private OnSelectClickListener mOnSelectClickListener;

    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        mOnSelectClickListener = onSelectClickListener;
    }


    /**
     * The row layout is fixed here, so every row of this adapter inflates item_evias_list.
     */
    public FaceRecognizeAdapter(Context mContext, List<FaceRecognizeSearchResp.ItemListBean> dataList,
                                boolean selectMode) {
        super(mContext, dataList, R.layout.item_evias_list);
        this.selectMode = selectMode;
    }

    @Override
    public void convert(final BaseViewHolder holder, final FaceRecognizeSearchResp.ItemListBean item) {
        // A null item returns without touching the holder, so every view in the row stays as it
        // was.
        if (item != null) {
            // The play marker shows only for type 0, and iv is always hidden here. The date part
            // keeps at most 10 characters: a 19-character value is cut to its first 10, while an
            // empty or 10-character value is appended unchanged after four spaces.
            holder.setText(R.id.name, item.getName())
                    .setVisible(R.id.play, item.getType() == 0)
                    .setGone(R.id.iv)
                    .setText(R.id.time, item.getCreatorName() + "    "
                            + (TextUtils.isEmpty(item.getCreated()) || item.getCreated().length() <= 10 ?
                            item.getCreated() :
                            item.getCreated().substring(0, 10)));
            // Type values other than 0, 1, 3, 4 and 7 start no Glide load, so the small view keeps
            // whatever image it had before.
            if (item.getType() == 0) {
                String path = item.getIconUrl();
                // An empty or null icon URL falls back to loading the placeholder drawable itself,
                // so the row never stays blank waiting for a load.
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
                // The suffix test is case-sensitive and ignores the dot, so "a.txt" gets the text
                // icon but "A.TXT" falls through to the document icon.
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
                    Glide.with(holder.itemView).load(R.drawable.evias_doc).skipMemoryCache(false).dontAnimate()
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
                String path = item.getIconUrl();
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

    public interface OnSelectClickListener {
        void onSelect(SourceSearchResp.ItemListBean item);
    }


}
