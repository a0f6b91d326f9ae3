/*
 * Builds the announcement card, whose two banner carousels show cover images from
 * CardViewItemUtil. getView inflates the card, holds it weakly and renders it. request() starts
 * two independent presenter calls, one for edit permission and one for the banner list, and each
 * stores its result in CardViewItemUtil before re-rendering. Because the callbacks can arrive in
 * either order, notifyView rebuilds the whole card from the cache every time. The cardPage flag
 * selects which of the two containers (rl or ll) is visible.
 */
package com.sytenex.app.ui.newwork.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.publicnotice.model.model.BannerInfo;
import com.alnelix.publicnotice.ui.BannerManagerActivity;
import com.alnelix.publicnotice.ui.CreatePublicNoticeActivity;
import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.model.ViewCardInfo;
import com.sytenex.app.ui.newwork.presenter.BannerInfoPresenter;
import com.sytenex.app.ui.newwork.utils.CardViewItemUtil;
import com.sytenex.app.ui.webview.WebViewActivity;
import com.sytenex.app.utils.Glide.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 宣传通知卡片
 */
public class CardNoticeView {

    /**
     * Only the most recently inflated card is held; computeHeight and notifyView do nothing once
     * it is gone.
     */
    private static WeakReference<View> notice_view_weak;

    public static View getView(Context context) {
        View notice_view = View.inflate(context, R.layout.view_card_notice, null);
        notice_view_weak = new WeakReference<>(notice_view);
        // The "not set" image is shown by default and is hidden later only when banners exist.
        notice_view.findViewById(R.id.img_weishezhi).setVisibility(View.VISIBLE);
        notifyView();
        return notice_view;
    }

    public static void request() {
        BannerInfoPresenter mBannerInfoPresenter = new BannerInfoPresenter(mBannerListener);
        // The permission query and the list query run independently; only the list and the
        // permission success handlers re-render the card.
        mBannerInfoPresenter.getBannerPermission(BizInfos.getSub(), BizInfos.getTenantId(), 4, 1);
        mBannerInfoPresenter.getBannerList(BizInfos.getTenantId());
    }

    /**
     * This single static listener serves every request() call, and all its results go to the
     * shared CardViewItemUtil cache.
     */
    private static BannerInfoPresenter.BannerListener mBannerListener = new BannerInfoPresenter.BannerListener() {
        @Override
        public void requestBannerList(List<BannerInfo> bannerList) {
            /* 通知接收成功*/
            CardViewItemUtil.setBannerList(bannerList);
            notifyView();
        }

        @Override
        public void requestBannerError(String error) {
            // The list fetch failed, so the card is redrawn from the previously cached banners.
            notifyView();
        }

        @Override
        public void requestPermissionSuccess(boolean result) {
            // A permission result is stored as the notice-edit flag, which controls whether the
            // settings button is shown.
            CardViewItemUtil.setNoticeEdit(result);
            notifyView();
        }

        // A permission error keeps whatever edit flag was cached before.
        @Override
        public void requestPermissionError(String error) {
        }
    };

    /**
     * 对通告轮播图片进行动态高度的计算
     */
    private static void computeHeight() {
        if (notice_view_weak == null || notice_view_weak.get() == null) {
            return;
        }
        View notice_view = notice_view_weak.get();
        Banner mBanner = (Banner) notice_view.findViewById(R.id.banner);
        if (mBanner != null) {
            ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (notice_view.getWidth() != 0) {
                // The banner height is set at a 20:71 ratio to the card width, using integer math;
                // for example, a 710 px width gives 710*20/71 = 200 px. Before layout, the width
                // is 0, so this is skipped and the layout's height is kept.
                layoutParams.height = notice_view.getWidth() * 20 / 71;
                mBanner.setLayoutParams(layoutParams);
            }
        }
        // The second banner is given the same ratio as the first.
        mBanner = (Banner) notice_view.findViewById(R.id.banner2);
        if (mBanner != null) {
            ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (notice_view.getWidth() != 0) {
                layoutParams.height = notice_view.getWidth() * 20 / 71;
                mBanner.setLayoutParams(layoutParams);
            }
        }

    }

    private static void notifyView() {
        if (notice_view_weak == null || notice_view_weak.get() == null) {
            return;
        }
        View notice_view = notice_view_weak.get();
        // The placeholder is reset to visible on each render, so it reappears when the banner list
        // becomes empty.
        notice_view.findViewById(R.id.img_weishezhi).setVisibility(View.VISIBLE);
        List<ViewCardInfo> list = CardViewItemUtil.getAllCardList();
        if (list.size() != 0) {
            for (ViewCardInfo card : list) {
                if ("GongGao".equals(card.getMoudleId())) {
                    ((TextView) notice_view.findViewById(R.id.name)).setText(card.getMoudleName());
                    break;
                }
            }
        }
        // With edit permission, a settings button at 70% opacity opens BannerManagerActivity.
        if (CardViewItemUtil.isNoticeEdit()) {
            notice_view.findViewById(R.id.shezhi).setVisibility(View.VISIBLE);
            notice_view.findViewById(R.id.shezhi).setAlpha(0.7f);
            notice_view.findViewById(R.id.shezhi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notice_view.getContext().startActivity(new Intent(new Intent(notice_view.getContext(), BannerManagerActivity.class)));
                }
            });

        } else {
            notice_view.findViewById(R.id.shezhi).setVisibility(View.GONE);
        }

        final List<BannerInfo> bannerList = CardViewItemUtil.getBannerList();
        /**
         * 已设置轮播图时隐藏未设置提示图
         * */
        if (bannerList.size() != 0) {
            // The height is computed only when there are banners to show, and it depends on the
            // card already having a width.
            computeHeight();
            notice_view.findViewById(R.id.img_weishezhi).setVisibility(View.GONE);
        }
        ((Banner) notice_view.findViewById(R.id.banner)).setImageLoader(new GlideImageLoader());
        ((Banner) notice_view.findViewById(R.id.banner2)).setImageLoader(new GlideImageLoader());
        // Both carousels get this same list: either the cover URLs, or a single placeholder
        // drawable when there are no banners.
        List<Object> bannerImgList = new ArrayList<>();
        if (bannerList == null || bannerList.size() == 0) {
            bannerImgList.add(R.drawable.banner_weishezhi);
            ((Banner) notice_view.findViewById(R.id.banner)).setOnBannerListener(null);
        } else {
            // Cover URLs are added in list order, so a carousel position maps straight back to an
            // index in bannerList.
            for (BannerInfo bannerInfo : bannerList) {
                bannerImgList.add(bannerInfo.getCoverImageUrl());
            }
            ((Banner) notice_view.findViewById(R.id.banner)).setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // A contentSourceType of 0 opens the announcement read-only (edit is false) by
                    // its id; any other value opens the link address in WebViewActivity. Only the
                    // first carousel gets this click handler.
                    final BannerInfo bannerInfo = bannerList.get(position);
                    if (bannerInfo.getContentSourceType() == 0) {
                        Intent intent = new Intent(notice_view.getContext(), CreatePublicNoticeActivity.class);
                        intent.putExtra("guid", bannerInfo.getAnnouncementId());
                        intent.putExtra("edit", false);
                        notice_view.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(notice_view.getContext(), WebViewActivity.class);
                        intent.putExtra("url", bannerInfo.getLinkAddress());
                        notice_view.getContext().startActivity(intent);
                    }
                }
            });
        }

        ((Banner) notice_view.findViewById(R.id.banner)).setImages(bannerImgList);
        ((Banner) notice_view.findViewById(R.id.banner)).start();
        ((Banner) notice_view.findViewById(R.id.banner2)).setImages(bannerImgList);
        ((Banner) notice_view.findViewById(R.id.banner2)).start();

        // In edit mode, the rl container is hidden and ll is shown along with the add badge;
        // otherwise, the reverse applies.
        if (CardViewItemUtil.cardPage) {
            notice_view.findViewById(R.id.add).setVisibility(View.VISIBLE);
            notice_view.findViewById(R.id.rl).setVisibility(View.GONE);
            notice_view.findViewById(R.id.ll).setVisibility(View.VISIBLE);
        } else {
            notice_view.findViewById(R.id.add).setVisibility(View.GONE);
            notice_view.findViewById(R.id.rl).setVisibility(View.VISIBLE);
            notice_view.findViewById(R.id.ll).setVisibility(View.GONE);
        }
    }

}
