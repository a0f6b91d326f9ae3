/*
 * Shows an editable list of banners, each with a title, a cover image loaded by Glide and buttons
 * to move, delete or edit it. The adapter works on the list passed to setData, swapping and
 * removing entries in place and renumbering each moved BannerInfo's index to match its new
 * position. After each change it calls the EditListener and redraws the whole list. One
 * confirmation dialog is built on the first delete tap and reused for later ones.
 */
package com.alnelix.publicnotice.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alnelix.bizbase.utils.ScreenUtil;
import com.alnelix.publicnotice.R;
import com.alnelix.publicnotice.model.model.BannerInfo;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.MViewHolder> {

    /**
     * Held by reference: setData stores the caller's list and getData returns that same object, so
     * moves and deletes here change it too.
     */
    private List<BannerInfo> mList = new ArrayList<>();

    private Context mContext;

    private EditListener mListener;

    private CustomizeMsgDialog dialog;

    public BannerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<BannerInfo> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public List<BannerInfo> getData() {
        return mList;
    }

    public void setOnEditListener(EditListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_banner, viewGroup, false);
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BannerAdapter.MViewHolder viewHolder, final int i) {
        final BannerInfo item = mList.get(i);
        viewHolder.tvTitle.setText(item.getTitle());
        // Row 0 can only move down, so its move button swaps with the next row, while every other
        // row's move button swaps with the previous one; the label is set to match.
        if (i == 0) {
            viewHolder.tvMove.setText("下移");
        } else {
            viewHolder.tvMove.setText("上移");
        }
        // The separate down button is hidden on the first row, whose move button already moves
        // down, and on the last row, which has no next row.
        if (i == 0 || i == mList.size() - 1) {
            viewHolder.tvDown.setVisibility(View.GONE);
        } else {
            viewHolder.tvDown.setVisibility(View.VISIBLE);
        }
        Log.i("SIZE", item.getCoverImageUrl());
        // Glide shows placeholder_image while loading; both listener callbacks return false, so
        // Glide still applies the result or the failure itself.
        Glide.with(mContext)
                .load(item.getCoverImageUrl())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.i("Glide", "Fail");
                        e.printStackTrace();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .placeholder(R.drawable.placeholder_image)
                .into(viewHolder.ivBanner);
        viewHolder.tvMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With one item, row 0's move would swap with index 1 past the list end, so the
                // tap is refused with a toast.
                if (mList.size() == 1) {
                    Toast.makeText(mContext, "无法执行操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Indices change before the swap: moving row 2 up gives the old row 1 index 2 and
                // this item index 1, then the swap puts each at that position.
                if (i != 0) {
                    mList.get(i - 1).setIndex(i);
                    item.setIndex(i - 1);
                    Collections.swap(mList, i, i - 1);
                } else {
                    mList.get(i + 1).setIndex(i);
                    item.setIndex(i + 1);
                    Collections.swap(mList, i, i + 1);
                }
                if (mListener != null) {
                    mListener.move();
                }
                notifyDataSetChanged();
            }
        });
        ViewGroup.LayoutParams layoutParams = viewHolder.ivBanner.getLayoutParams();
        // Height keeps a 20:71 ratio to the screen width minus 10dp; a width of 1080 with 10dp at
        // 30 pixels gives 1050 * 20 / 71 = 295.
        layoutParams.height = (int) ((ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2Px(mContext, 10)) * 20 / 71);
        viewHolder.ivBanner.setLayoutParams(layoutParams);
        viewHolder.tvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mList.size() == 1) {
                    Toast.makeText(mContext, "无法执行操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This button only shows on rows that have a next row, so i + 1 is inside the list
                // here.
                mList.get(i + 1).setIndex(i);
                item.setIndex(i + 1);
                Collections.swap(mList, i, i + 1);
                if (mListener != null) {
                    mListener.move();
                }
                notifyDataSetChanged();
            }
        }) ;
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built on the first delete tap only; later taps reuse the same dialog.
                if (dialog == null) {
                    dialog = new CustomizeMsgDialog(mContext, R.style.MyDialog) ;
                    dialog.tv_title.setText("提示");
                    dialog.tv_msg.setText("是否确认删除?");
                    dialog.okButton.setText("确定") ;
                    dialog.cancelButton.setText("取消") ;
                }
                // The OK listener is set again on every tap, so the reused dialog deletes the item
                // of the row tapped last, not the one it was first built for.
                dialog.okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // d follows the iterator's position. At most one entry is removed, and an
                        // entry with an id matches when its id equals this row's item id.
                        Iterator<BannerInfo> iterator = mList.iterator();
                        int d = -1 ;
                        while (iterator.hasNext()) {
                            d++;
                            BannerInfo remove = iterator.next();
                            if (remove.getId() == null) {
                                // items without an id are matched by position
                                if (d == i) {
                                    iterator.remove();
                                    break;
                                }
                            } else if (remove.getId().equals(item.getId())) {
                                iterator.remove();
                                break;
                            }
                        }
                        if (mListener != null) {
                            // The listener is told of the deletion with a null list, not with the
                            // removed ids.
                            mListener.delete(null);
                        }
                        notifyDataSetChanged();
                    }
                });
                dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show() ;
            }
        });
        viewHolder.tvEdit.setAlpha(0.7f);
        viewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Passes only the position this row was bound at, not the item.
                    mListener.edit(i);
                }
            }
        });
        // The last row drops its divider and gets a 10dp bottom margin. Other rows restore the
        // margin read when the holder was created, since a recycled holder may still carry the
        // last-row margin.
        if (i == mList.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
            RecyclerView.LayoutParams layoutParams1= (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            layoutParams1.bottomMargin= (int) ScreenUtil.dp2Px(mContext,10);
            viewHolder.itemView.setLayoutParams(layoutParams1);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
            RecyclerView.LayoutParams layoutParams1= (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            layoutParams1.bottomMargin= viewHolder.defaultBottomMargin;
            viewHolder.itemView.setLayoutParams(layoutParams1);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MViewHolder extends RecyclerView.ViewHolder {
        TextView tvDelete, tvMove, tvDown, tvTitle,tvAccount;
        View divider ;
        ImageView ivBanner;
        TextView tvEdit;
        /**
         * Bottom margin from the inflated layout, kept so the last-row margin can be undone when
         * the holder is reused at another position.
         */
        int defaultBottomMargin;


        public MViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            tvMove = itemView.findViewById(R.id.tv_move);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivBanner = itemView.findViewById(R.id.iv_banner);
            tvEdit = itemView.findViewById(R.id.tv_edit);
            divider=itemView.findViewById(R.id.view_divider);
            tvDown = itemView.findViewById(R.id.tv_down);
            tvAccount=itemView.findViewById(R.id.tv_banner_count);
            defaultBottomMargin = ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).bottomMargin;
        }

    }

    /**
     * Each callback fires after the adapter has already changed its list: move after a swap,
     * delete after a removal, and edit when the edit button is tapped.
     */
    public interface EditListener {
        void delete(List<String> ids);

        void edit(int index);

        void move() ;
    }

}
