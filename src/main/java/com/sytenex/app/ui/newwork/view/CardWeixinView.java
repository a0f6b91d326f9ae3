/*
 * Renders a dashboard card that shows up to two of the newest items from the Weixin list API, or a
 * placeholder when there are none. getView inflates the card, remembers it through a static weak
 * reference and draws it at once from whatever CardViewItemUtil already caches. request runs
 * WeixinInit first when WeixinDataUtil is not initialized, then fetches the list. Every outcome,
 * whether init fails, the fetch fails or it succeeds, ends in notifyView, which redraws the
 * remembered view from the shared CardViewItemUtil state: the card titles, the cached item list
 * and the cardPage flag.
 */
package com.sytenex.app.ui.newwork.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnelix.bizbase.utils.GlideRoundTransform;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
import com.dy.vertiness.weixingao.mian.api.WeixinListApi;
import com.dy.vertiness.weixingao.mian.info.WeixinListInfo;
import com.dy.vertiness.weixingao.mian.listener.WeixinListListener;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
import com.dy.vertiness.weixingao.util.WeixinInit;
import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.model.ViewCardInfo;
import com.sytenex.app.ui.newwork.utils.CardViewItemUtil;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardWeixinView {

    /**
     * Only the view from the latest getView call is tracked, so an earlier card stops receiving
     * updates; the weak reference lets the inflated view and its context be collected while this
     * static field still points at it.
     */
    private static WeakReference<View> weixin_view_weak;

    public static View getView(Context context) {
        View view = View.inflate(context, R.layout.view_card_weixin, null);
        // Set before notifyView so the first render finds the view; until request completes, that
        // render uses the previously cached list, which may show the placeholder.
        weixin_view_weak = new WeakReference<>(view);
        notifyView();
        return view;
    }

    /**
     * On init failure no fetch is made, but the card is still redrawn from the existing cache.
     */
    public static void request() {
        if (!WeixinDataUtil.isInit()) {
            new WeixinInit(new WeixinInit.GetWeixinInitListener() {
                @Override
                public void initSuccess() {
                    requestWeixinList();
                }

                @Override
                public void initFail(String errorMessage) {
                    notifyView();
                }
            }).init();

        } else {
            requestWeixinList();
        }
    }

    /**
     * Asks for page 1 with pageSize 2, sorted by main_create_time descending, which matches the
     * two rows notifyView can show.
     */
    private static void requestWeixinList() {
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", 1);
        params.put("pageSize", 2);
        params.put("sortField", "main_create_time");
        params.put("sortDirection", "desc");
        params.put("resourceType", "2");
        params.put("mainIsDeleted", 1);
        params.put("userColumnIds", WeixinDataUtil.getColumnJson());
        params.put("columnId", "");
        params.put("mainType", 1);
        params.put("dateranges", "");
        params.put("mainStatus", "1");
        params.put("mainIsOriginal", "");
        params.put("serviceStatus", "phone");

        WeixinListApi api = new WeixinListApi(new WeixinListListener() {
            @Override
            public void getWeixinSuccess(WeixinListInfo info) {
                // A missing response or data block stores null, which notifyView treats like an
                // empty list and shows the placeholder.
                if (info != null && info.getData() != null)
                    CardViewItemUtil.setWeixinList(info.getData().getList());
                else
                    CardViewItemUtil.setWeixinList(null);
                notifyView();
            }

            @Override
            public void getWeixinListFail() {
                notifyView();
            }
        });

        api.getWcWeixinList(params);

    }

    public static void notifyView() {
        // Returns quietly when no card was inflated or it has been collected, so late callbacks
        // only update the cached list.
        if (weixin_view_weak == null || weixin_view_weak.get() == null) {
            return;
        }
        View weixin_view = weixin_view_weak.get();


        // The title comes from the first card whose module id is "Weixin" or "Wechat"; with no
        // match, the layout's own text stays.
        List<ViewCardInfo> cards = CardViewItemUtil.getAllCardList();
        if (cards.size() != 0) {
            for (ViewCardInfo card : cards) {
                if ("Weixin".equals(card.getMoudleId())||
                        "Wechat".equals(card.getMoudleId())) {
                    ((TextView) weixin_view.findViewById(R.id.name)).setText(card.getMoudleName());
                    break;
                }
            }

        }


        List<WeixinListInfo.DataBean.ListBean> list = CardViewItemUtil.getWeixinList();
        // A null or empty list goes to the else branch, which hides both rows and the more link
        // and shows the placeholder.
        if (list != null && list.size() != 0) {

            weixin_view.findViewById(R.id.item).setVisibility(View.VISIBLE);
            weixin_view.findViewById(R.id.more).setVisibility(View.VISIBLE);
            weixin_view.findViewById(R.id.no).setVisibility(View.GONE);
            // The avatar is a 40dp by 40dp bitmap drawn from text derived from the creator name;
            // an empty name hides it as INVISIBLE, so the row keeps its layout space.
            if (!TextUtils.isEmpty(list.get(0).getMainCreateUserName())) {
                ((ImageView) weixin_view.findViewById(R.id.cimge)).setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(list.get(0).getMainCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
                weixin_view.findViewById(R.id.cimge).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) weixin_view.findViewById(R.id.cimge)).setVisibility(View.INVISIBLE);
            }
            ((TextView) weixin_view.findViewById(R.id.head)).setText(null == list.get(0).getMainHeader() ? "" : list.get(0).getMainHeader());
            ((TextView) weixin_view.findViewById(R.id.person)).setText(list.get(0).getMainCreateUserName() == null ? "" : list.get(0).getMainCreateUserName());
            ((TextView) weixin_view.findViewById(R.id.time)).setText(TimeDiffUtils.getTime(list.get(0).getMainCreateTime()));
            // The marker is shown for any nonzero distribute value, not only for 1.
            weixin_view.findViewById(R.id.yiqian).setVisibility(list.get(0).getMainIsDistribute() != 0 ? View.VISIBLE:View.GONE);
            ((TextView) weixin_view.findViewById(R.id.statu)).setText(!TextUtils.isEmpty(list.get(0).getMainStrReserve1())?list.get(0).getMainStrReserve1():"待审核");
            ((TextView) weixin_view.findViewById(R.id.statu)).setTextColor(ContextCompat.getColor(weixin_view.getContext(), R.color.color_manuscript1));
            ((TextView) weixin_view.findViewById(R.id.statu)).setBackgroundColor(ContextCompat.getColor(weixin_view.getContext(), R.color.color_manuscript1_bg));
            // An empty image field clears the ImageView with resource 0, so an image from an
            // earlier render does not linger.
            if (TextUtils.isEmpty(list.get(0).getWcLowImage())){
                ((ImageView) weixin_view.findViewById(R.id.image)).setImageResource(0);
            }else{
                // Only the first comma-separated URL is loaded, e.g. "a.jpg,b.jpg" loads "a.jpg",
                // with GlideRoundTransform given 5; the application context is passed to Glide.
                Glide.with(weixin_view.getContext().getApplicationContext())
                        .load(list.get(0).getWcLowImage().split(",")[0])
                        .transform(new GlideRoundTransform(5))
                        .into(((ImageView) weixin_view.findViewById(R.id.image)));
            }


            // The second row is filled only when the list has at least two entries; any entries
            // past index 1 are ignored.
            if (list.size() >= 2) {
                weixin_view.findViewById(R.id.itemTwo).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(list.get(1).getMainCreateUserName())) {
                    ((ImageView) weixin_view.findViewById(R.id.cimgeTwo)).setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(list.get(1).getMainCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
                    weixin_view.findViewById(R.id.cimgeTwo).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) weixin_view.findViewById(R.id.cimgeTwo)).setVisibility(View.INVISIBLE);
                }
                ((TextView) weixin_view.findViewById(R.id.headTwo)).setText(null == list.get(1).getMainHeader() ? "" : list.get(1).getMainHeader());
                ((TextView) weixin_view.findViewById(R.id.personTwo)).setText(list.get(1).getMainCreateUserName() == null ? "" : list.get(1).getMainCreateUserName());
                ((TextView) weixin_view.findViewById(R.id.timeTwo)).setText(TimeDiffUtils.getTime(list.get(1).getMainCreateTime()));
                weixin_view.findViewById(R.id.yiqianTwo).setVisibility(list.get(1).getMainIsDistribute() != 0 ? View.VISIBLE:View.GONE);
                ((TextView) weixin_view.findViewById(R.id.statuTwo)).setText(!TextUtils.isEmpty(list.get(1).getMainStrReserve1())?list.get(1).getMainStrReserve1():"待审核");
                ((TextView) weixin_view.findViewById(R.id.statuTwo)).setTextColor(ContextCompat.getColor(weixin_view.getContext(), R.color.color_manuscript1));
                ((TextView) weixin_view.findViewById(R.id.statuTwo)).setBackgroundColor(ContextCompat.getColor(weixin_view.getContext(), R.color.color_manuscript1_bg));
                if (TextUtils.isEmpty(list.get(1).getWcLowImage())){
                    ((ImageView) weixin_view.findViewById(R.id.imageTwo)).setImageResource(0);
                }else {
                    Glide.with(weixin_view.getContext().getApplicationContext())
                            .load(list.get(1).getWcLowImage().split(",")[0])
                            .transform(new GlideRoundTransform(5))
                            .into((ImageView) weixin_view.findViewById(R.id.imageTwo));
                }

            } else {
                // Hiding the row here matters because an earlier render with two items may have
                // left it visible with old data.
                weixin_view.findViewById(R.id.itemTwo).setVisibility(View.GONE);
            }

        } else {
            weixin_view.findViewById(R.id.item).setVisibility(View.GONE);
            weixin_view.findViewById(R.id.itemTwo).setVisibility(View.GONE);
            weixin_view.findViewById(R.id.more).setVisibility(View.GONE);
            weixin_view.findViewById(R.id.no).setVisibility(View.VISIBLE);
        }

        // When CardViewItemUtil.cardPage is set, the add control is shown and all four click
        // targets lose their listeners, so taps open nothing.
        if (CardViewItemUtil.cardPage) {
            weixin_view.findViewById(R.id.add).setVisibility(View.VISIBLE);
            weixin_view.findViewById(R.id.item).setOnClickListener(null);
            weixin_view.findViewById(R.id.itemTwo).setOnClickListener(null);
            weixin_view.findViewById(R.id.more).setOnClickListener(null);
            weixin_view.findViewById(R.id.no).setOnClickListener(null);

        } else {

            weixin_view.findViewById(R.id.add).setVisibility(View.GONE);

            // 执行具体的信息跳转
            weixin_view.findViewById(R.id.item).setOnClickListener((view -> {
                // The lambda captures the list from this render, so a tap opens the guid of the
                // entry that was on screen; each notifyView call replaces these listeners.
                WeixinMainActivity.enterGuid(weixin_view.getContext(), WeixinDataUtil.getUrl(), list.get(0).getMainGuid());
            }));
            weixin_view.findViewById(R.id.itemTwo).setOnClickListener((view -> {
                // This listener is attached even when the list has one entry, but in that case
                // itemTwo was hidden above.
                WeixinMainActivity.enterGuid(weixin_view.getContext(), WeixinDataUtil.getUrl(), list.get(1).getMainGuid());
            }));

            // 执行跳转到更多界面
            weixin_view.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full list screen through WeixinDataUtil's URL, passing 0 and 2.
                    WeixinMainActivity.enter2AppointNormal(weixin_view.getContext(), WeixinDataUtil.getUrl(),0,2);
                }
            });

            ((TextView) weixin_view.findViewById(R.id.no)).setText(Html.fromHtml("<font color='#999999'>没有待审稿件，</font><font color='#3D87FF'>去看看</font><font color='#999999'>其他稿件吧~</font>"));
            // In the empty state, tapping the placeholder text opens the main Weixin screen
            // instead of a specific item.
            weixin_view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WeixinMainActivity.enterNormal(weixin_view.getContext(), WeixinDataUtil.getUrl());
                }
            });
        }

    }
}
