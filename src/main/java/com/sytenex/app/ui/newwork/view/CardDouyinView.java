/*
 * Builds the dashboard card for pending short-video manuscripts and fills it with at most two of
 * them. getView inflates a new card, holds it weakly and renders it at once from the lists cached
 * in CardViewItemUtil. request() makes sure the Douyin module is initialised, fetches the first
 * page and stores the result in CardViewItemUtil. It then re-renders through notifyView. Because
 * each result is written to the shared cache and notifyView reads only from it, getView and
 * request() may be called in either order. The static cardPage flag decides whether the card is in
 * edit mode (add badge shown, no taps) or navigates when tapped.
 */
package com.sytenex.app.ui.newwork.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.douyingao.mian.activity.DouyinMainActivity;
import com.dy.vertiness.douyingao.mian.api.DouYinManuscriptListApi;
import com.dy.vertiness.douyingao.mian.info.DouYinManuscriptByPageInfo;
import com.dy.vertiness.douyingao.mian.listener.DouyinManuscriptListListener;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;
import com.dy.vertiness.douyingao.util.DouyinInit;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.model.ViewCardInfo;
import com.sytenex.app.ui.newwork.utils.CardViewItemUtil;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 抖音稿卡片
 */
public class CardDouyinView {

    /**
     * Only the card most recently inflated by getView is held; a later getView replaces it, and
     * once the view is collected, notifyView does nothing.
     */
    private static WeakReference<View> douyin_view_weak;

    /**
     * A fresh card is inflated on every call and rendered immediately from cached data, so results
     * from an earlier request() show before any new response arrives.
     */
    public static View getView(Context context) {
        View douyin_view = View.inflate(context, R.layout.view_card_manuscript1, null);
        douyin_view_weak = new WeakReference<>(douyin_view);
        notifyView();
        return douyin_view;
    }

    /**
     * When DouyinDataUtil reports the module is not initialised, the list is fetched only after
     * DouyinInit succeeds.
     */
    public static void request() {
        if (DouyinDataUtil.isInit()) {
            requestDouyinList();
        } else {
            DouyinInit douyinInit = new DouyinInit(new DouyinInit.GetDouyinInitListener() {
                @Override
                public void initSuccess() {
                    requestDouyinList();
                }

                @Override
                public void initFail(String s) {
                    // Init failed, so no fetch is made; the card is re-rendered from whatever is
                    // already cached.
                    notifyView();
                }
            });
            douyinInit.init();
        }

    }

    /**
     * Asks for page 1 with two items, sorted by main_create_time in descending order, so the
     * newest two manuscripts fill the card's two rows.
     */
    private static void requestDouyinList() {
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", 1);
        // Two matches the card's two rows (item and itemTwo); any further entries would not be
        // displayed.
        params.put("pageSize", 2);
        params.put("sortField", "main_create_time");//排序字段
        params.put("sortDirection", "desc");//排序方向
        params.put("resourceType", "2");//模板类型
        params.put("mainIsDeleted", 1);//是否删除
        params.put("serviceStatus", "phone");
        params.put("userColumnIds", DouyinDataUtil.getColumnJson());  //栏目编号
        params.put("columnId", "");
        params.put("mainStatus", "1");//待审核
        params.put("dateranges", "");   //发稿时间
        params.put("mainIsOriginal", "");
        params.put("mainType", 5);
        DouYinManuscriptListApi api = new DouYinManuscriptListApi(new DouyinManuscriptListListener() {
            @Override
            public void getManuscriptSuccess(DouYinManuscriptByPageInfo douYinManuscriptByPageInfo) {
                // A null response or null data sets the cached list to null, which notifyView
                // treats the same as an empty list and answers by showing the "no" placeholder.
                if (douYinManuscriptByPageInfo != null && douYinManuscriptByPageInfo.getData() != null) {
                    CardViewItemUtil.setDouyinList(douYinManuscriptByPageInfo.getData().getList());
                } else {
                    CardViewItemUtil.setDouyinList(null);
                }
                notifyView();
            }

            @Override
            public void getManusciptFail(String s) {
                notifyView();
            }

        });
        api.getManuscriptByPage(params);
    }

    /**
     * Redraws the weakly held card from CardViewItemUtil. It sets every visibility and listener
     * again on each call, so repeated calls from getView and from the callbacks all end in the
     * same state.
     */
    private static void notifyView() {
        if (douyin_view_weak == null || douyin_view_weak.get() == null) {
            return;
        }
        View douyin_view = douyin_view_weak.get();
        List<ViewCardInfo> list = CardViewItemUtil.getAllCardList();
        // The title comes from the first card entry whose module id is "Douyin"; if none matches,
        // the layout's own text stays.
        if (list.size() != 0) {
            for (ViewCardInfo card : list) {
                if ("Douyin".equals(card.getMoudleId())) {
                    ((TextView) douyin_view.findViewById(R.id.name)).setText(card.getMoudleName());
                    break;
                }
            }
        }

        List<DouYinManuscriptByPageInfo.DataBean.ListBean> list1 = CardViewItemUtil.getDouyinList();
        // With no manuscripts, both rows and "more" are hidden and only the placeholder shows.
        if (list1 == null || list1.size() == 0) {
            douyin_view.findViewById(R.id.item).setVisibility(View.GONE);
            douyin_view.findViewById(R.id.itemTwo).setVisibility(View.GONE);
            douyin_view.findViewById(R.id.more).setVisibility(View.GONE);
            douyin_view.findViewById(R.id.no).setVisibility(View.VISIBLE);
        } else {
            douyin_view.findViewById(R.id.item).setVisibility(View.VISIBLE);
            douyin_view.findViewById(R.id.more).setVisibility(View.VISIBLE);
            douyin_view.findViewById(R.id.no).setVisibility(View.GONE);

            // The distribution marker shows whenever mainIsDistribute is any value other than 0.
            douyin_view.findViewById(R.id.yiqian).setVisibility(list1.get(0).getMainIsDistribute() != 0 ? View.VISIBLE : View.GONE);
            // The creator's name is turned into a 40dp square text avatar. An empty name makes the
            // image INVISIBLE rather than GONE, so the row keeps its layout.
            if (!TextUtils.isEmpty(list1.get(0).getMainCreateUserName())) {
                int cwidth = AvatarUtils.dp2px(40);
                int cHeight = AvatarUtils.dp2px(40);
                ((ImageView) douyin_view.findViewById(R.id.cimge)).setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(list1.get(0).getMainCreateUserName()), cwidth, cHeight));
                douyin_view.findViewById(R.id.cimge).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) douyin_view.findViewById(R.id.cimge)).setVisibility(View.INVISIBLE);
            }
            ((TextView) douyin_view.findViewById(R.id.head)).setText(list1.get(0).getMainHeader() == null ? "" : list1.get(0).getMainHeader());
            ((TextView) douyin_view.findViewById(R.id.column)).setText(list1.get(0).getMainColumnName() == null ? "" : list1.get(0).getMainColumnName());
            ((TextView) douyin_view.findViewById(R.id.person)).setText(list1.get(0).getMainCreateUserName() == null ? "" : list1.get(0).getMainCreateUserName());
            ((TextView) douyin_view.findViewById(R.id.time)).setText(TimeDiffUtils.getTime(list1.get(0).getMainCreateTime()));
            ((TextView) douyin_view.findViewById(R.id.statu)).setText(!TextUtils.isEmpty(list1.get(0).getMainStrReserve1()) ? list1.get(0).getMainStrReserve1() : "待审核");
            ((TextView) douyin_view.findViewById(R.id.statu)).setTextColor(ContextCompat.getColor(douyin_view.getContext(), R.color.color_manuscript1));
            ((TextView) douyin_view.findViewById(R.id.statu)).setBackgroundColor(ContextCompat.getColor(douyin_view.getContext(), R.color.color_manuscript1_bg));

            // The second row fills only when at least two entries exist; with exactly one entry,
            // itemTwo is hidden in the else branch.
            if (list1.size() >= 2) {
                douyin_view.findViewById(R.id.itemTwo).setVisibility(View.VISIBLE);
                douyin_view.findViewById(R.id.yiqianTwo).setVisibility(list1.get(1).getMainIsDistribute() != 0 ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(list1.get(1).getMainCreateUserName())) {
                    int cwidth = AvatarUtils.dp2px(40);
                    int cHeight = AvatarUtils.dp2px(40);
                    ((ImageView) douyin_view.findViewById(R.id.cimgeTwo)).setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(list1.get(1).getMainCreateUserName()), cwidth, cHeight));
                    douyin_view.findViewById(R.id.cimgeTwo).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) douyin_view.findViewById(R.id.cimgeTwo)).setVisibility(View.INVISIBLE);
                }
                ((TextView) douyin_view.findViewById(R.id.headTwo)).setText(list1.get(1).getMainHeader() == null ? "" : list1.get(1).getMainHeader());
                ((TextView) douyin_view.findViewById(R.id.columnTwo)).setText(list1.get(1).getMainColumnName() == null ? "" : list1.get(1).getMainColumnName());
                ((TextView) douyin_view.findViewById(R.id.personTwo)).setText(list1.get(1).getMainCreateUserName() != null ? list1.get(1).getMainCreateUserName() : "");
                ((TextView) douyin_view.findViewById(R.id.timeTwo)).setText(TimeDiffUtils.getTime(list1.get(1).getMainCreateTime()));
                ((TextView) douyin_view.findViewById(R.id.statuTwo)).setText(!TextUtils.isEmpty(list1.get(1).getMainStrReserve1()) ? list1.get(1).getMainStrReserve1() : "待审核");
                ((TextView) douyin_view.findViewById(R.id.statuTwo)).setTextColor(ContextCompat.getColor(douyin_view.getContext(), R.color.color_manuscript1));
                ((TextView) douyin_view.findViewById(R.id.statuTwo)).setBackgroundColor(ContextCompat.getColor(douyin_view.getContext(), R.color.color_manuscript1_bg));
            } else {
                douyin_view.findViewById(R.id.itemTwo).setVisibility(View.GONE);

            }
        }
        // In edit mode, the click listeners are cleared so that tapping the card does not open the
        // manuscript screens.
        if (CardViewItemUtil.cardPage) {
            douyin_view.findViewById(R.id.add).setVisibility(View.VISIBLE);
            douyin_view.findViewById(R.id.item).setOnClickListener(null);
            douyin_view.findViewById(R.id.itemTwo).setOnClickListener(null);
            douyin_view.findViewById(R.id.more).setOnClickListener(null);
            douyin_view.findViewById(R.id.no).setOnClickListener(null);
        } else {
            douyin_view.findViewById(R.id.add).setVisibility(View.GONE);
            // The lambda captures list1 from this render, so a tap opens the guid that was on
            // screen when notifyView last ran.
            douyin_view.findViewById(R.id.item).setOnClickListener(v -> {
                DouyinMainActivity.enterGuid(douyin_view.getContext(), DouyinDataUtil.getUrl(), list1.get(0).getMainGuid());
            });
            douyin_view.findViewById(R.id.itemTwo).setOnClickListener(v -> {
                DouyinMainActivity.enterGuid(douyin_view.getContext(), DouyinDataUtil.getUrl(), list1.get(1).getMainGuid());
            });
            douyin_view.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens DouyinMainActivity through enter2AppointNormal with the arguments 0
                    // and 2.
                    DouyinMainActivity.enter2AppointNormal(douyin_view.getContext(), DouyinDataUtil.getUrl(), 0, 2);
                }
            });
            ((TextView) douyin_view.findViewById(R.id.no)).setText(Html.fromHtml("<font color='#999999'>没有待审稿件，</font><font color='#3D87FF'>去看看</font>" +
                    "<font color='#999999'>其他稿件吧~</font>"));
            // The placeholder text is HTML with grey and blue spans; tapping it opens the general
            // Douyin main screen.
            douyin_view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DouyinMainActivity.enterNormal(douyin_view.getContext(), DouyinDataUtil.getUrl());
                }
            });
        }
    }
}
