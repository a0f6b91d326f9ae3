/*
 * Binds each entry of a search-result list into a card row showing a thumbnail, title, creator,
 * date and a review-status label, with a collapsible tool bar in every row. onBindViewHolder picks
 * icons and greyed or normal action styles from the item's numeric type and from the adapter-wide
 * censor-task mode, then resets the tool bar to its collapsed position. Tapping the toggle icon
 * runs open() or close(), which animate the tool bar's top margin between a negative value and
 * zero. The download, collect, share, rename and delete handlers, which pass the row position to
 * the registered listeners, are installed only when open() finishes. One isAniming flag, shared by
 * all rows, drops toggle taps while any row is animating, and edit mode swaps the toggle for a
 * selection mark driven by the key manager.
 */
package com.alnelix.dysourcedata.sourcedata.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.utils.GlideUtils;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.listener.IKeyMgr;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.dysourcedata.utils.DisplayUtils;
import com.alnelix.dysourcedata.utils.FileUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class SourceListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<SourceSearchResp.ItemListBean> list;
    private LayoutInflater mInflater;
    /**
     * Set when a toggle tap starts an animation and cleared in the end callback of open() or
     * close(); because it lives on the adapter, a tap on any row is ignored while another row is
     * still animating.
     */
    boolean isAniming = false;
    private OnItemClickListener mItemClickListener;
    private OnItemDownloadClickListener mOnItemDownloadClickListener;
    private OnGenerateCensorTaskListener mOnGenerateCensorTaskListener;
    private OnItemCollectClickListener mOnItemCollectClickListener;
    private OnItemShareClickListener mOnItemShareClickListener;
    private OnItemRenameClickListener mOnItemRenameClickListener;
    private OnItemDeleteListener mOnItemDeleteListener;//删除的监听

    public void setKeyMgr(IKeyMgr keyMgr) {
        this.keyMgr = keyMgr;
    }

    /**
     * Consulted by item id during binding to choose the checked or unchecked selection image; when
     * null, every row shows as unchecked.
     */
    private IKeyMgr keyMgr;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setItemDownloadClickListener(OnItemDownloadClickListener l) {
        mOnItemDownloadClickListener = l;
    }

    public void setmOnGenerateCensorTaskListener(OnGenerateCensorTaskListener l) {
        mOnGenerateCensorTaskListener = l;
    }

    public void setItemCollectClickListener(OnItemCollectClickListener l) {
        mOnItemCollectClickListener = l;
    }

    public void setItemShareClickListener(OnItemShareClickListener l) {
        mOnItemShareClickListener = l;
    }

    public void setItemRenameClickListener(OnItemRenameClickListener l) {
        mOnItemRenameClickListener = l;
    }

    public void setItemDeleteListener(OnItemDeleteListener l) {
        mOnItemDeleteListener = l;
    }

    /**
     * Adapter-wide mode for the censor-task entry, shared by all rows; it defaults to hidden, so
     * the entry stays out of view until a caller picks another mode.
     */
    private CensorTaskType censorTaskType = CensorTaskType.TYPE_HIDDEN;

    /**
     * Stores the mode and calls notifyDataSetChanged so every visible row rebinds and restyles its
     * entry at once.
     */
    public void setGenerateCensorTaskType(CensorTaskType censorTaskType) {
        this.censorTaskType = censorTaskType;
        notifyDataSetChanged();
    }

    public CensorTaskType getGenerateCensorTaskType() {
        return censorTaskType;
    }


    /**
     * Three display modes for the censor-task entry: TYPE_GREY shows it with grey text and a
     * disabled icon, TYPE_HIDDEN removes it from the layout, and TYPE_LIGHT shows it with normal
     * colours. Being Serializable lets a mode be stored in a Bundle or Intent extra.
     */
    public enum CensorTaskType implements Serializable {
        TYPE_GREY,
        TYPE_HIDDEN,
        TYPE_LIGHT;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it appear after a notify call.
     * marginHeight starts as minus 55 dp in pixels, but every bind replaces it with the tool bar's
     * own height.
     */
    public SourceListItemAdapter(Context context, ArrayList<SourceSearchResp.ItemListBean> list) {
        this.mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
        marginHeight = -DisplayUtils.dip2px(mContext, 55);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout and viewType is ignored; attachToRoot is false because
        // RecyclerView adds the view to the parent itself.
        View view = mInflater.inflate(R.layout.dyitem_sourcedata, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Edit mode hides the tool-bar toggle and shows the selection mark instead.
     */
    private boolean isEdit;

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Only stores the flag, with no notify call, so visible rows switch mode on their next bind;
     * callers must refresh the list themselves.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The position is captured at bind time here and in every click handler below, which
        // report this stored value rather than looking it up again on click.
        holder.itemView.setTag(position);
        SourceSearchResp.ItemListBean itemListBean = list.get(position);

        ((ViewHolder) holder).tv_statu.setText("");
        // The label was just cleared so a recycled row never keeps an earlier item's status; the
        // loop searches extendAttributes for the first non-null entry whose id is the
        // review-status key and leaves the label empty when none matches.
        if (itemListBean.getExtendAttributes() != null && !itemListBean.getExtendAttributes().isEmpty()) {
            for (SourceSearchResp.ItemListBean.ExtendAttributesBean extendAttributesBean : itemListBean.getExtendAttributes()) {
                if (extendAttributesBean != null && "审片状态".equals(extendAttributesBean.getId())) {
                    // Values 1, 2 and 3 map to in-review, approved and rejected labels, each with
                    // a text colour and the same colour at alpha 0x10 (#AARRGGBB form) as a faint
                    // background. Any other value leaves the text empty, which the visibility
                    // check after the loop turns into GONE.
                    if ("1".equals(extendAttributesBean.getValue())) {
                        ((ViewHolder) holder).tv_statu.setText("审核中");
                        ((ViewHolder) holder).tv_statu.setTextColor(Color.parseColor("#FF9B12"));
                        ((ViewHolder) holder).tv_statu.setBackgroundColor(Color.parseColor("#10FF9B12"));
                    } else if ("2".equals(extendAttributesBean.getValue())) {
                        ((ViewHolder) holder).tv_statu.setText("审核通过");
                        ((ViewHolder) holder).tv_statu.setTextColor(Color.parseColor("#4091F6"));
                        ((ViewHolder) holder).tv_statu.setBackgroundColor(Color.parseColor("#104091F6"));
                    } else if ("3".equals(extendAttributesBean.getValue())) {
                        ((ViewHolder) holder).tv_statu.setText("审核不通过");
                        ((ViewHolder) holder).tv_statu.setTextColor(Color.parseColor("#FA6A68"));
                        ((ViewHolder) holder).tv_statu.setBackgroundColor(Color.parseColor("#10FA6A68"));
                    }
                    // Stops at the first status attribute even when its value was not recognised,
                    // so a later duplicate entry is never read.
                    break;
                }
            }
        }

        ((ViewHolder) holder).tv_statu.setVisibility(TextUtils.isEmpty(((ViewHolder) holder).tv_statu.getText()) ? View.GONE : View.VISIBLE);
        ((ViewHolder) holder).tv_title.setText(itemListBean.getOriginalName().isEmpty() ? itemListBean.getName() : itemListBean.getOriginalName());
        ((ViewHolder) holder).tv_time.setText(itemListBean.getCreatorName());
        // Records whether a thumbnail request was issued, so the placeholder is set directly only
        // when no file qualifies.
        boolean iconSeted = false;
        ((ViewHolder) holder).iv_play_icon.setVisibility(View.GONE);
        // The numeric type picks the icon: 0 shows the play overlay and a thumbnail, 1 and 4 use
        // fixed drawables, 3 loads a preview, and 7 is the directory type. The overlay was hidden
        // just above, so only type 0 shows it.
        if (itemListBean.getType() == 0) {
            ((ViewHolder) holder).iv_play_icon.setVisibility(View.VISIBLE);

            // Scans the item's files for the first whose fileTypeId is ICON and loads its
            // streamMediaPath and fileName joined by a slash through GlideUtils, with the
            // placeholder shown until the image arrives.
            for (int i = 0; i < itemListBean.getFiles().size(); i++) {
                if (itemListBean.getFiles().get(i).getFileTypeId().equals("ICON")) {
                    GlideUtils.setGlideImage(mContext, itemListBean.getFiles().get(i).getStreamMediaPath() + "/" + itemListBean.getFiles().get(i).getFileName(), R.drawable.zhanweitu, ((ViewHolder) holder).iv_icon);
                    iconSeted = true;
                    break;
                }
            }
            if (!iconSeted) {
                ((ViewHolder) holder).iv_icon.setImageResource(R.drawable.zhanweitu);
            }
        } else if (itemListBean.getType() == 1) {
            ((ViewHolder) holder).iv_play_icon.setVisibility(View.GONE);
            ((ViewHolder) holder).iv_icon.setImageResource(R.drawable.yinpin);
        } else if (itemListBean.getType() == 3) {
            ((ViewHolder) holder).iv_play_icon.setVisibility(View.GONE);
            // Type 3 takes its preview URL from FileUtils.getFileOriUrl over the whole file list,
            // with the same placeholder.
            GlideUtils.setGlideImage(mContext, FileUtils.getFileOriUrl(itemListBean.getFiles()), R.drawable.zhanweitu, ((ViewHolder) holder).iv_icon);
        } else if (itemListBean.getType() == 4) {
            ((ViewHolder) holder).iv_play_icon.setVisibility(View.GONE);
            ((ViewHolder) holder).iv_icon.setImageResource(R.drawable.wendang);
        } else if (itemListBean.getType() == 7) {//类型为目录类型
            ((ViewHolder) holder).iv_play_icon.setVisibility(View.GONE);
            ((ViewHolder) holder).iv_icon.setImageResource(R.drawable.icon_file);
            ((ViewHolder) holder).iv_collect.setImageResource(R.drawable.shoucang_icon_disabled);
        }

        // Directory rows (type 7) get a grey delete label and icon, and the delete handler
        // installed by open() also refuses them. The else branch restores normal colours, which a
        // recycled row needs after it has shown a directory.
        if (itemListBean.getType() == 7) {//目录类型，删除字分变灰色
            ((ViewHolder) holder).tvDelete.setTextColor(mContext.getResources().getColor(R.color.color_C2C2C2));
            ((ViewHolder) holder).ivDelete.setImageResource(R.drawable.evias_shanchu2);
        } else {
            ((ViewHolder) holder).tvDelete.setTextColor(mContext.getResources().getColor(R.color.color_333));
            ((ViewHolder) holder).ivDelete.setImageResource(R.drawable.evias_shanchu);
        }

        // The same greying rule for download, collect, share and push: type 7 gets the disabled
        // drawables and grey text, all other types the default drawables and dark text.
        if (itemListBean.getType() == 7) {//目录类型，下载字分变灰色
            ((ViewHolder) holder).iv_download.setImageResource(R.drawable.xiazai_icon_disabled);
            ((ViewHolder) holder).tv_download.setTextColor(mContext.getResources().getColor(R.color.color_C2C2C2));
            ((ViewHolder) holder).iv_collect.setImageResource(R.drawable.shoucang_icon_disabled);
            ((ViewHolder) holder).tv_collect.setTextColor(mContext.getResources().getColor(R.color.color_C2C2C2));

            ((ViewHolder) holder).iv_share.setImageResource(R.drawable.zhanneifenxiang_icon_disabled);
            ((ViewHolder) holder).tv_share.setTextColor(mContext.getResources().getColor(R.color.color_C2C2C2));

            ((ViewHolder) holder).iv_push.setImageResource(R.drawable.tuisong_icon_disabled);
            ((ViewHolder) holder).tv_push.setTextColor(mContext.getResources().getColor(R.color.color_C2C2C2));
        } else {
            ((ViewHolder) holder).iv_download.setImageResource(R.drawable.xiazai_icon_default);
            ((ViewHolder) holder).tv_download.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            ((ViewHolder) holder).iv_collect.setImageResource(R.drawable.shoucang_icon_default);
            ((ViewHolder) holder).tv_collect.setTextColor(mContext.getResources().getColor(R.color.color_333333));

            ((ViewHolder) holder).iv_share.setImageResource(R.drawable.zhanneifenxiang_icon_default);
            ((ViewHolder) holder).tv_share.setTextColor(mContext.getResources().getColor(R.color.color_333333));

            ((ViewHolder) holder).iv_push.setImageResource(R.drawable.tuisong_icon_default);
            ((ViewHolder) holder).tv_push.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }


        ((ViewHolder) holder).ll_generate_censortask.setVisibility(View.VISIBLE);
        // The entry starts visible, then the adapter-wide mode decides: grey styling, removal from
        // layout, or normal styling for TYPE_LIGHT.
        if (censorTaskType == CensorTaskType.TYPE_GREY) {//审片入口置灰
            ((ViewHolder) holder).tv_generate_censortask.setTextColor(mContext.getResources().getColor(R.color.color_C2C2C2));
            ((ViewHolder) holder).iv_generate_censortask.setImageResource(R.drawable.ic_songshen_disable);
        } else if (censorTaskType == CensorTaskType.TYPE_HIDDEN) {//审片入口隐藏
            ((ViewHolder) holder).ll_generate_censortask.setVisibility(View.GONE);
        } else {
            ((ViewHolder) holder).tv_generate_censortask.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            ((ViewHolder) holder).iv_generate_censortask.setImageResource(R.drawable.ic_songshen_default);
        }

        // Overrides the mode for any item whose type is not 0, so the entry appears on type 0 rows
        // only.
        if (itemListBean.getType() != 0) {
            ((ViewHolder) holder).ll_generate_censortask.setVisibility(View.GONE);
        }

        ((ViewHolder) holder).ll_generate_censortask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Attached in every mode, TYPE_GREY included; the listener receives the bind-time
                // position.
                if (mOnGenerateCensorTaskListener != null) {
                    mOnGenerateCensorTaskListener.onItemClick(position);
                }
            }
        });

        ((ViewHolder) holder).iv_show_tool.setImageResource(R.drawable.fast_icon_gd_x);
        // Recomputes the collapsed offset as minus the tool bar's layout height and applies it as
        // topMargin, so every bound or recycled row starts with the tool bar pulled up out of
        // view; a 150 px tool bar gives -150. marginHeight is one field for all rows, so open()
        // and close() animate with the height from the most recent bind.
        marginHeight = -((ViewHolder) holder).ll_tool.getLayoutParams().height;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ViewHolder) holder).ll_tool.getLayoutParams();
        layoutParams.topMargin = marginHeight;
        ((ViewHolder) holder).ll_tool.setLayoutParams(layoutParams);
        ((ViewHolder) holder).ll_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the main content area reports the position when a listener is set.
                if (null != mItemClickListener) {
                    mItemClickListener.onItemClick(position);
                }

            }
        });


        ((ViewHolder) holder).iv_show_tool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("vicent", "onClick: " + isAniming);
                // Drops the tap while any row is animating; otherwise the flag is raised here and
                // cleared in the chosen animation's end callback.
                if (isAniming) {
                    return;
                }
                isAniming = true;


                // Reads the current margin to pick a direction: a negative value means collapsed,
                // so the bar opens, and zero or more means expanded, so it closes.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ViewHolder) holder).ll_tool.getLayoutParams();
                topMargin = layoutParams.topMargin;
                if (topMargin < 0) {
                    open((ViewHolder) holder, position);
                } else {
                    close((ViewHolder) holder);
                }

            }
        });

        ((ViewHolder) holder).tv_size.setVisibility(View.VISIBLE);
        // Shows at most the first 10 characters of created; a 19-character timestamp keeps its
        // first 10, while shorter values and null are passed through unchanged.
        if (itemListBean.getCreated() != null && itemListBean.getCreated().length() > 10) {
            ((ViewHolder) holder).tv_size.setText(itemListBean.getCreated().substring(0, 10));
        } else {
            ((ViewHolder) holder).tv_size.setText(itemListBean.getCreated());
        }


        // Shows the checked image when the key manager holds this item's id, and the unchecked
        // image otherwise, including when no key manager is set.
        if (keyMgr != null && keyMgr.hasKey(itemListBean.getId())) {
            ((ViewHolder) holder).imgSel.setImageResource(R.drawable.nim_picker_image_selected);
        } else {
            ((ViewHolder) holder).imgSel.setImageResource(R.drawable.nim_contact_checkbox_unchecked);

        }

        // The edit flag decides which of the toggle and the selection mark is visible; the other
        // one is removed from the layout.
        if (isEdit) {
            ((ViewHolder) holder).iv_show_tool.setVisibility(View.GONE);
            ((ViewHolder) holder).imgSel.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).iv_show_tool.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).imgSel.setVisibility(View.GONE);
        }

    }

    /**
     * Scratch copy of the tapped row's margin, written only by the toggle handler before it picks
     * open() or close().
     */
    private int topMargin;
    /**
     * Collapsed-state margin in pixels, always negative after a bind; it is the end value for
     * close() and the start value for open().
     */
    private int marginHeight;

    /**
     * Collapses the tool bar by moving topMargin from 0 to marginHeight over 200 ms. With vv fixed
     * at 0, the update reduces to marginHeight * v, so for marginHeight -150 the margin runs from
     * 0 down to -150.
     */
    private void close(final ViewHolder holder) {
        final float vv = 0;


        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0F, 1F).setDuration(200);
        // Ease-out curve 1 - (1 - x)^2, which starts fast and slows near the end: input 0.5 gives
        // 0.75, so halfway through a close with marginHeight -150 the margin is about -112.
        valueAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                float result;
                result = -(input - 1) * (input - 1) + 1;
                return result;
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();

                float vvvvv = vv * marginHeight + marginHeight * v;

                // The cast truncates toward zero, so -112.5 becomes -112; setLayoutParams on each
                // frame makes the new margin take effect in a layout pass.
                int vvvv = (int) vvvvv;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ll_tool.getLayoutParams();
                layoutParams.topMargin = vvvv;
                holder.ll_tool.setLayoutParams(layoutParams);

            }
        });


        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the download and collect handlers that open() installed, re-enables
                // toggling and restores the collapsed toggle icon.
                holder.ll_downLoad.setOnClickListener(null);
                holder.ll_collect.setOnClickListener(null);
                isAniming = false;
                holder.iv_show_tool.setImageResource(R.drawable.fast_icon_gd_x);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();


    }

    /**
     * Expands the tool bar by running the value from 1 to 0, so topMargin moves from marginHeight
     * to 0 with the same 200 ms ease-out curve as close(). The action handlers are attached only
     * once this animation ends.
     */
    private void open(final ViewHolder holder, final int position) {
        final float vv = 0;


        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1F, 0F).setDuration(200);
        valueAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                float result;
                result = -(input - 1) * (input - 1) + 1;
                return result;
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();

                // With vv at 0 this is marginHeight * v: for marginHeight -150, v of 1 gives -150
                // and v of 0 gives 0, leaving the tool bar fully visible.
                float vvvvv = vv * marginHeight + marginHeight * v;

                int vvvv = (int) vvvvv;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ll_tool.getLayoutParams();
                layoutParams.topMargin = vvvv;
                holder.ll_tool.setLayoutParams(layoutParams);

            }
        });


        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Each handler forwards the bind-time position to its listener and does nothing
                // when none is registered.
                holder.ll_downLoad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (null != mOnItemDownloadClickListener) {
                            mOnItemDownloadClickListener.onItemDownloadClick(position);
                        }


                    }
                });
                holder.ll_collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemCollectClickListener != null) {
                            mOnItemCollectClickListener.onItemCollectClick(position);
                        }
                    }
                });
                holder.ll_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemShareClickListener != null) {
                            mOnItemShareClickListener.onItemShareClick(position);
                        }
                    }
                });

                holder.ll_rename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemRenameClickListener != null) {
                            mOnItemRenameClickListener.onItemRenameClick(position);
                        }
                    }
                });

                holder.llDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemDeleteListener != null) {
                            // Fetches the item again from the list at the captured position and
                            // forwards the delete for non-directory types only.
                            SourceSearchResp.ItemListBean itemListBean = list.get(position);
                            if (itemListBean.getType() != 7) {//目录不能删除
                                mOnItemDeleteListener.onItemDelete(position);
                            }
                        }
                    }
                });

                // Cleared after all handlers are attached so a new toggle can start; the toggle
                // icon switches to its expanded image.
                isAniming = false;
                holder.iv_show_tool.setImageResource(R.drawable.fast_icon_gd_s);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();


    }

    /**
     * Row count follows the list passed to the constructor.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemDownloadClickListener {
        void onItemDownloadClick(int position);
    }

    /**
     * Fired from the censor-task entry; its method shares the name onItemClick with
     * OnItemClickListener, but the two are separate interfaces with separate setters.
     */
    public interface OnGenerateCensorTaskListener {
        void onItemClick(int position);
    }

    public interface OnItemCollectClickListener {
        void onItemCollectClick(int position);
    }

    public interface OnItemShareClickListener {
        void onItemShareClick(int position);
    }

    public interface OnItemRenameClickListener {
        void onItemRenameClick(int position);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    /**
     * Holds the row's views, looked up once per inflated layout so that binding needs no
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_title;
        ImageView iv_icon;
        ImageView iv_collect;
        ImageView iv_download;
        ImageView iv_generate_censortask;
        ImageView iv_share;
        ImageView iv_push;
        TextView tv_collect;
        TextView tv_share;
        TextView tv_push;
        TextView tv_download;
        LinearLayout ll_collect;
        LinearLayout ll_rename;
        LinearLayout llDelete;
        TextView tvDelete;
        ImageView ivDelete;
        ImageView iv_play_icon;
        ImageView imgSel;
        TextView tv_size;
        ImageView iv_show_tool;
        LinearLayout ll_tool;
        LinearLayout ll_share;
        LinearLayout ll_downLoad;
        LinearLayout ll_generate_censortask;
        TextView tv_generate_censortask;
        LinearLayout ll_push;
        LinearLayout ll_show;
        /**
         * Assigned the same view that is passed to super, so it hides the inherited itemView field
         * with an identical reference.
         */
        View itemView;

        TextView tv_statu;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            iv_play_icon = (ImageView) itemView.findViewById(R.id.iv_play_icon);
            ll_tool = (LinearLayout) itemView.findViewById(R.id.ll_tool);
            ll_show = (LinearLayout) itemView.findViewById(R.id.ll_show);
            ll_downLoad = (LinearLayout) itemView.findViewById(R.id.ll_downLoad);
            ll_generate_censortask = (LinearLayout) itemView.findViewById(R.id.ll_generate_censortask);
            ll_collect = (LinearLayout) itemView.findViewById(R.id.ll_collect);
            iv_collect = (ImageView) itemView.findViewById(R.id.iv_collect);
            iv_show_tool = (ImageView) itemView.findViewById(R.id.iv_show_tool);
            tv_size = (TextView) itemView.findViewById(R.id.tv_size);
            tv_collect = (TextView) itemView.findViewById(R.id.tv_collect);
            imgSel = (ImageView) itemView.findViewById(R.id.imgSel);
            iv_generate_censortask = (ImageView) itemView.findViewById(R.id.iv_generate_censortask);
            tv_generate_censortask = (TextView) itemView.findViewById(R.id.tv_generate_censortask);
            iv_download = (ImageView) itemView.findViewById(R.id.iv_download);
            iv_push = (ImageView) itemView.findViewById(R.id.iv_push);
            iv_share = (ImageView) itemView.findViewById(R.id.iv_share);
            tv_share = (TextView) itemView.findViewById(R.id.tv_share);
            tv_push = (TextView) itemView.findViewById(R.id.tv_push);
            tv_download = (TextView) itemView.findViewById(R.id.tv_download);
            ll_share = (LinearLayout) itemView.findViewById(R.id.ll_share);
            ll_push = (LinearLayout) itemView.findViewById(R.id.ll_push);
            ll_rename = (LinearLayout) itemView.findViewById(R.id.ll_rename);//重命名
            llDelete = (LinearLayout) itemView.findViewById(R.id.ll_delete);//删除框
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);//删除图标
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);//删除文字
            tv_statu = (TextView) itemView.findViewById(R.id.tv_statu);
        }
    }
}
