/*
 * Lists banner template images with the current text drawn onto each, and lets the user pick one.
 * Every bind redraws the item's image with the text through combineTextImage and stores the result
 * in the BannerImageInfo, so getSelectedBitmap returns the composite made at the last bind.
 * setText and setData both trigger a full rebind, which rebuilds every visible composite.
 */
package com.alnelix.publicnotice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnelix.bizbase.utils.ScreenUtil;
import com.alnelix.publicnotice.R;
import com.alnelix.publicnotice.model.BannerImageInfo;

import java.util.ArrayList;
import java.util.List;

public class BannerImageAdapter extends RecyclerView.Adapter<BannerImageAdapter.MViewHolder> {

    private Context mContext;
    List<BannerImageInfo> pathList = new ArrayList<>();
    String text = "";
    /**
     * Created on the first combineTextImage call and then reused, so the text size worked out from
     * the first image stays for all later images.
     */
    TextPaint mPaint;

    public BannerImageAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<BannerImageInfo> pathList) {
        this.pathList = pathList;
        notifyDataSetChanged();
    }

    public void setText(String text) {
        this.text = text;
        notifyDataSetChanged();
    }

    /**
     * Returns the composite of the first selected entry, or null when no entry is selected.
     */
    public Bitmap getSelectedBitmap() {
        for (int i = 0; i < pathList.size(); i++) {
            if (pathList.get(i).isSelected()) {
                return pathList.get(i).getCombineBitmap();
            }
        }
        return null;
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_banner_image, viewGroup, false);
        return new MViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MViewHolder mViewHolder, final int position) {
        final BannerImageInfo path = pathList.get(position);
        path.setCombineBitmap(combineTextImage(path.getImage()));
        mViewHolder.ivBanner.setImageBitmap(path.getCombineBitmap());
        if (path.isSelected()) {
            mViewHolder.ivSelect.setVisibility(View.VISIBLE);
            mViewHolder.ivUnSelect.setVisibility(View.GONE);
        } else {
            mViewHolder.ivSelect.setVisibility(View.GONE);
            mViewHolder.ivUnSelect.setVisibility(View.VISIBLE);
        }
        mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap toggles the tapped entry and clears every other one, so afterwards at most
                // one entry is selected.
                for (int i = 0; i < pathList.size(); i++) {
                    BannerImageInfo item = pathList.get(i);
                    if (i == position) {
                        if (path.isSelected()) {
                            path.setSelected(false);
                        } else {
                            path.setSelected(true);
                        }
                    } else {
                        item.setSelected(false);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return pathList.size();
    }

    public Bitmap combineTextImage(final Bitmap image) {
        Log.i("Size", image.getWidth() + ";" + image.getHeight());
        // Draws into a new ARGB_8888 bitmap of the image's size, so the source bitmap is not drawn
        // on.
        Bitmap newBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(newBitmap);
        Path path = new Path();
        // Clipping before any drawing gives the composite 8dp rounded corners, and pixels outside
        // them stay transparent.
        path.addRoundRect(0, 0, image.getWidth(), image.getHeight(), ScreenUtil.dp2Px(mContext, 8), ScreenUtil.dp2Px(mContext, 8), Path.Direction.CW);
        mCanvas.clipPath(path);
        // Integer scaling against a 1080-pixel-wide image: width 1080 gives 18, width 540 gives 9,
        // and any width below 60 gives 0.
        int textSize = 18 * image.getWidth() / 1080;
        if (mPaint == null) {
            mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setTextSize(ScreenUtil.sp2px(mContext, textSize));
            mPaint.setColor(Color.parseColor("#ffffff"));
        }
        if (image != null) {
            mCanvas.drawBitmap(image, 0, 0, mPaint);
        }
        float textWidth = mPaint.measureText(text);
        int width = ScreenUtil.dp2PxInt(mContext, textSize * 13 / 2);
        // Text wraps at textSize * 13 / 2 dp (117dp for a text size of 18) and is cut to two lines
        // with an ellipsis at the end.
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), mPaint, ScreenUtil.dp2PxInt(mContext, textSize * 13 / 2)).setMaxLines(2).setEllipsize(TextUtils.TruncateAt.END).build();
        // The text block starts width * 20 / 1024 dp from the left (21dp for a 1080-wide image).
        // Vertically it sits at half the image height minus 18sp for one line or 23sp for two,
        // which lifts a two-line block higher.
        if (layout.getLineCount() == 1) {
            mCanvas.translate(ScreenUtil.dp2Px(mContext, image.getWidth() * 20 / 1024), image.getHeight() / 2 - ScreenUtil.sp2px(mContext,18));
        } else {
            Log.i("Height", mPaint.measureText(text) + ";" + ScreenUtil.dp2PxInt(mContext, textSize * 13 / 2) + ";" + layout.getLineCount());
            mCanvas.translate(ScreenUtil.dp2Px(mContext, image.getWidth() * 20 / 1024), image.getHeight() / 2 - ScreenUtil.sp2px(mContext,23));
        }
        layout.draw(mCanvas);
        return newBitmap;
    }


    public class MViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivBanner, ivSelect, ivUnSelect;

        public MViewHolder(@NonNull View itemView) {
            super(itemView);
            ivBanner = itemView.findViewById(R.id.iv_banner);
            ivUnSelect = itemView.findViewById(R.id.iv_un_select);
            ivSelect = itemView.findViewById(R.id.iv_select);
        }
    }
}
