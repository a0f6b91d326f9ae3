/*
 * Adapter for the hidden-card list. Each row compares the item's moudleId against fixed strings,
 * builds the matching Card*View into the row's lay container, and wires that view's add control to
 * the remove listener. The listener receives the holder, and CardManagerActivity's implementation
 * uses the holder's position to move the card into the shown list. Weibo/Sina and Wechat/Weixin
 * are pairs of IDs that share one view, and an ID that matches no branch leaves the row empty.
 * Only the GongGao card has its banners resized, through computeHeight.
 */
package com.sytenex.app.ui.newwork.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.utils.ScreenUtil;
import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.model.ViewCardInfo;
import com.sytenex.app.ui.newwork.view.CardAudioView;
import com.sytenex.app.ui.newwork.view.CardBroastView;
import com.sytenex.app.ui.newwork.view.CardCaibianView;
import com.sytenex.app.ui.newwork.view.CardCalendarView;
import com.sytenex.app.ui.newwork.view.CardDouyinView;
import com.sytenex.app.ui.newwork.view.CardImageManageView;
import com.sytenex.app.ui.newwork.view.CardMapView;
import com.sytenex.app.ui.newwork.view.CardNoticeView;
import com.sytenex.app.ui.newwork.view.CardRenwuView;
import com.sytenex.app.ui.newwork.view.CardTonggaoView;
import com.sytenex.app.ui.newwork.view.CardTvView;
import com.sytenex.app.ui.newwork.view.CardVideoManageView;
import com.sytenex.app.ui.newwork.view.CardWebView;
import com.sytenex.app.ui.newwork.view.CardWeiboView;
import com.sytenex.app.ui.newwork.view.CardWeixinView;
import com.youth.banner.Banner;

import java.util.List;

public class CardViewAdapter extends BaseAdapter<ViewCardInfo> {

    /**
     * Stays null until setOnRemoveListener is called. Each add click checks for null, so clicks
     * before then do nothing.
     */
    private OnRemoveListener mOnRemoveListener;

    public void setOnRemoveListener(OnRemoveListener listener){
        this.mOnRemoveListener = listener;
    }

    /**
     * The item_cardview layout must contain the lay container that convert fills.
     */
    public CardViewAdapter(Context context, List<ViewCardInfo> datas) {
        super(context, datas, R.layout.item_cardview);
    }

    @Override
    public void convert(BaseViewHolder holder, ViewCardInfo mViewCardInfo) {
        // Null items are skipped without touching the row.
        if (mViewCardInfo == null) return;
        LinearLayout lay = (LinearLayout) holder.getView(R.id.lay);
        // Rows are recycled, so the previous card view is dropped first. Without this, a rebound
        // row would show two cards.
        lay.removeAllViews();
        // TextUtils.equals is exact and case-sensitive and returns false for a null ID. A null or
        // unknown ID therefore matches no branch, and the row stays empty.
        if (TextUtils.equals("RENWU", mViewCardInfo.getMoudleId())) {
            View itemView = CardRenwuView.getView(mContext);
            lay.addView(itemView);
            // Every card layout needs a view with id add. If findViewById returns null here,
            // setOnClickListener throws.
            itemView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRemoveListener != null){
                        // The holder, not an index saved at bind time, is passed. The listener
                        // therefore reads the row's position at click time, which may differ after
                        // other rows have moved.
                        mOnRemoveListener.remove(holder);
                    }
                }
            });
        } else if (TextUtils.equals("Tonggao", mViewCardInfo.getMoudleId())) {
            View itemView = CardTonggaoView.getView(mContext);
            lay.addView(itemView);
            itemView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRemoveListener != null){
                        mOnRemoveListener.remove(holder);
                    }
                }
            });
        } else if (TextUtils.equals("Web", mViewCardInfo.getMoudleId())) {
            View itemView = CardWebView.getView(mContext);
            lay.addView(itemView);
            itemView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRemoveListener != null){
                        mOnRemoveListener.remove(holder);
                    }
                }
            });
        }else if (TextUtils.equals("Weibo", mViewCardInfo.getMoudleId())||TextUtils.equals("Sina", mViewCardInfo.getMoudleId())) {
            View itemView = CardWeiboView.getView(mContext);
            lay.addView(itemView);
            itemView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRemoveListener != null){
                        mOnRemoveListener.remove(holder);
                    }
                }
            });
        } else if (TextUtils.equals("Wechat", mViewCardInfo.getMoudleId())||TextUtils.equals("Weixin", mViewCardInfo.getMoudleId())) {
            View itemView = CardWeixinView.getView(mContext);
            lay.addView(itemView);
            itemView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRemoveListener != null){
                        mOnRemoveListener.remove(holder);
                    }
                }
            });
        } else if (TextUtils.equals("Television", mViewCardInfo.getMoudleId())) {
            View itemView = CardTvView.getView(mContext);
            lay.addView(itemView);
            itemView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRemoveListener != null){
                        mOnRemoveListener.remove(holder);
                    }
                }
            });
        }else if (TextUtils.equals("Douyin", mViewCardInfo.getMoudleId())) {
            View itemView = CardDouyinView.getView(mContext);
            lay.addView(itemView);
            itemView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRemoveListener != null){
                        mOnRemoveListener.remove(holder);
                    }
                }
            });
        }else if (TextUtils.equals("Caibian", mViewCardInfo.getMoudleId())) {
            View itemView = CardCaibianView.getView(mContext);
            lay.addView(itemView);
            itemView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRemoveListener != null){
                        mOnRemoveListener.remove(holder);
                    }
                }
            });
        }else if (TextUtils.equals("Broadcasts", mViewCardInfo.getMoudleId())) {
            View itemView = CardBroastView.getView(mContext);
            lay.addView(itemView);
            itemView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRemoveListener != null){
                        mOnRemoveListener.remove(holder);
                    }
                }
            });
        }else if (TextUtils.equals("GongGao", mViewCardInfo.getMoudleId())) {
            View itemView = CardNoticeView.getView(mContext);
            // Only this card sizes its banners. The width passed is the screen width minus 15 dp,
            // in pixels: for example, 1080 px less 42 px gives 1038.
            computeHeight(itemView, (int) (ScreenUtil.getScreenWidth(mContext)-ScreenUtil.dp2Px(mContext,15.0F)));
            lay.addView(itemView);
            itemView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRemoveListener != null){
                        mOnRemoveListener.remove(holder);
                    }
                }
            });
        }else if (TextUtils.equals("AudioInterview", mViewCardInfo.getMoudleId())) {
            View itemView = CardAudioView.getView(mContext);
            lay.addView(itemView);
            itemView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRemoveListener != null){
                        mOnRemoveListener.remove(holder);
                    }
                }
            });
        }else if (TextUtils.equals("ResourceMap", mViewCardInfo.getMoudleId())) {
            View itemView = CardMapView.getView(mContext);
            lay.addView(itemView);
            itemView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRemoveListener != null){
                        mOnRemoveListener.remove(holder);
                    }
                }
            });
        }else if (TextUtils.equals("SmartCalendar", mViewCardInfo.getMoudleId())) {
            View itemView = CardCalendarView.getView(mContext);
            lay.addView(itemView);
            itemView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRemoveListener != null){
                        mOnRemoveListener.remove(holder);
                    }
                }
            });
        }
        else if (TextUtils.equals("ImageManagement", mViewCardInfo.getMoudleId())) {
            // These two branches also log under the tag CARD at error level each time they bind.
            Log.e("CARD","IMAGE_MANAGE");
            // These two factories are reached through an INSTANCE field instead of a static
            // getView.
            View itemView = CardImageManageView.INSTANCE.getView(mContext);
            lay.addView(itemView);
            itemView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRemoveListener != null){
                        mOnRemoveListener.remove(holder);
                    }
                }
            });
        }
        else if (TextUtils.equals("VideoManagement", mViewCardInfo.getMoudleId())) {
            Log.e("CARD","VIDEO_MANAGEMENT");
            View itemView = CardVideoManageView.INSTANCE.getView(mContext);
            lay.addView(itemView);
            itemView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRemoveListener != null){
                        mOnRemoveListener.remove(holder);
                    }
                }
            });
        }
    }

    /**
     * Gives each of the two optional banners full width (-1 is MATCH_PARENT) and a height of
     * minWidth*20/71 in integer arithmetic, a 71:20 shape. A missing banner is skipped. With
     * minWidth 0, the width is changed on the params object but setLayoutParams is not called, so
     * the height stays as it was.
     */
    private static void computeHeight(View view, int minWidth) {
        Banner banner = view.findViewById(R.id.banner);
        if (banner!=null){
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            layoutParams.width = -1;
            if (minWidth!=0){
                // Example: minWidth 1038 gives 20760/71, which truncates to 292.
                layoutParams.height = minWidth*20/71;
                banner.setLayoutParams(layoutParams);
            }
        }
        // Same rule for the second banner, which a card layout may lack.
        Banner banner2 = view.findViewById(R.id.banner2);
        if (banner2!=null){
            ViewGroup.LayoutParams layoutParams = banner2.getLayoutParams();
            layoutParams.width = -1;
            if (minWidth!=0){
                layoutParams.height = minWidth*20/71;
                banner2.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Implemented by CardManagerActivity, which moves the holder's card from this list to the
     * shown list.
     */
    public interface OnRemoveListener{
        void remove(BaseViewHolder holder);
        
    }
}
