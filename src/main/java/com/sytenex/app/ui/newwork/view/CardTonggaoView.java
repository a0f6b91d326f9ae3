/*
 * Shows a card listing at most two of the newest tonggao items, following the same
 * cache-and-refresh pattern as the task card. getView inflates the layout, keeps a weak reference
 * and renders from the list cached in CardViewItemUtil. request first makes sure TonggaoDataUtil
 * is initialised, then asks for the first page of two items sorted by creation time, stores the
 * result in CardViewItemUtil and re-renders. notifyView draws zero, one or two rows, or an empty
 * hint, and sets the click handlers unless the card-page flag is on, in which case it shows the
 * add marker and removes them.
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
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.dy.vertiness.tonggao.main.api.TonggaoListApi;
import com.dy.vertiness.tonggao.main.info.TonggaoListInfo;
import com.dy.vertiness.tonggao.main.listener.TonggaoListListener;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;
import com.dy.vertiness.tonggao.util.TonggaoInit;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.model.ViewCardInfo;
import com.sytenex.app.ui.newwork.utils.CardViewItemUtil;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardTonggaoView {
    /**
     * Holds only the latest inflated card, weakly, so async callbacks can update it without
     * keeping it alive.
     */
    private static WeakReference<View> tonggao_view_weak;

    public static View getView(Context context) {
        View view = View.inflate(context, R.layout.view_card_manuscript2, null);

        tonggao_view_weak = new WeakReference<>(view);
        // Renders right away from the cached list so the card is not blank while a request is in
        // flight.
        notifyView();

        return view;
    }

    /**
     * The list query reads TonggaoDataUtil.getColumnJson(), so initialisation must finish first;
     * if it fails, no list is requested and the card is redrawn from the existing cache.
     */
    public static void request() {
        if (TonggaoDataUtil.isInit()) {
            requestTonggaoList();
        } else {
            TonggaoInit init = new TonggaoInit(new TonggaoInit.GetTonggaoInitListener() {
                @Override
                public void initSuccess() {
                    requestTonggaoList();
                }

                @Override
                public void initFail(String msg) {
                    notifyView();
                }
            });
            init.init();
        }
    }

    /**
     * Builds the query map: page 1 with a page size of 2, which matches the two item rows in the
     * layout, sorted on main_create_time descending so index 0 is the newest item. The other
     * filter values are passed as written.
     */
    private static void requestTonggaoList() {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", 1);
        map.put("pageSize", 2);
        map.put("sortField", "main_create_time");
        map.put("sortDirection", "desc");
        map.put("resourceType", "2");
        map.put("mainIsDeleted", 1);
        map.put("userColumnIds", TonggaoDataUtil.getColumnJson());
        map.put("mainType", 4);
        map.put("serviceStatus", "phone");
        map.put("columnId", "");
        map.put("dateranges", "");
        map.put("mainStatus", "1");
        map.put("mainIsOriginal", "");

        TonggaoListApi tonggaoListApi = new TonggaoListApi(new TonggaoListListener() {
            @Override
            public void getTonggaoListSuccess(TonggaoListInfo response) {
                // A missing reply or missing data clears the cached list, so the card falls back
                // to the empty hint; the fail callback below keeps the old list and only redraws.
                if (response != null && response.getData() != null) {
                    CardViewItemUtil.setTonggaoList(response.getData().getList());
                } else {
                    CardViewItemUtil.setTonggaoList(null);
                }
                notifyView();
            }

            @Override
            public void getTonggaoListFail() {
                notifyView();
            }
        });
        tonggaoListApi.getTonggaoList(map);
    }

    private static void notifyView() {
        // Skips drawing if getView was never called or the view is gone.
        if (tonggao_view_weak != null && tonggao_view_weak.get() != null) {
            View tonggao_view = tonggao_view_weak.get();

            List<ViewCardInfo> cardList = CardViewItemUtil.getAllCardList();
            if (cardList.size() != 0) {
                for (ViewCardInfo item : cardList) {
                    // The title is taken from the first entry with module id "Tonggao"; with no
                    // match the layout default stays.
                    if ("Tonggao".equals(item.getMoudleId())) {
                        ((TextView) tonggao_view.findViewById(R.id.name)).setText(item.getMoudleName());
                        break;
                    }
                }
            }

            List<TonggaoListInfo.DataBean.ListBean> tonggaoList = CardViewItemUtil.getTonggaoList();
            // A null or empty list hides both rows and the more link and shows the empty hint
            // instead.
            if (tonggaoList == null || tonggaoList.size() == 0) {
                tonggao_view.findViewById(R.id.item).setVisibility(View.GONE);
                tonggao_view.findViewById(R.id.itemTwo).setVisibility(View.GONE);
                tonggao_view.findViewById(R.id.more).setVisibility(View.GONE);
                tonggao_view.findViewById(R.id.no).setVisibility(View.VISIBLE);
            } else {
                tonggao_view.findViewById(R.id.item).setVisibility(View.VISIBLE);
                tonggao_view.findViewById(R.id.no).setVisibility(View.GONE);

                //有姓名显示姓名头像，无姓名则隐藏头像
                if (!TextUtils.isEmpty(tonggaoList.get(0).getMainCreateUserName())) {
                    tonggao_view.findViewById(R.id.cimge).setVisibility(View.VISIBLE);
                    ((ImageView) tonggao_view.findViewById(R.id.cimge)).setImageBitmap(AvatarUtils.getTextPic(
                            AvatarUtils.getIMHeadText(tonggaoList.get(0).getMainCreateUserName()),
                            AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
                } else {
                    ((ImageView) tonggao_view.findViewById(R.id.cimge)).setVisibility(View.INVISIBLE);
                }

                ((TextView) tonggao_view.findViewById(R.id.head)).setText(tonggaoList.get(0).getMainHeader() == null ? "" : tonggaoList.get(0).getMainHeader());
                ((TextView) tonggao_view.findViewById(R.id.person)).setText(tonggaoList.get(0).getMainCreateUserName() == null ? "" : tonggaoList.get(0).getMainCreateUserName());
                ((TextView) tonggao_view.findViewById(R.id.column)).setText(TextUtils.isEmpty(tonggaoList.get(0).getMainColumnName()) ? "" : "栏目:" + tonggaoList.get(0).getMainColumnName());
                ((TextView) tonggao_view.findViewById(R.id.time)).setText(TimeDiffUtils.getTime(tonggaoList.get(0).getMainCreateTime()));
                // The yiqian marker shows for any nonzero distribute value and is hidden for 0.
                tonggao_view.findViewById(R.id.yiqian).setVisibility(tonggaoList.get(0).getMainIsDistribute() != 0 ? View.VISIBLE : View.GONE);
                ((TextView) tonggao_view.findViewById(R.id.statu)).setText(TextUtils.isEmpty(tonggaoList.get(0).getMainStrReserve1()) ? "待审核" : tonggaoList.get(0).getMainStrReserve1());
                ((TextView) tonggao_view.findViewById(R.id.statu)).setTextColor(ContextCompat.getColor(tonggao_view.getContext(), R.color.color_manuscript1));
                ((TextView) tonggao_view.findViewById(R.id.statu)).setBackgroundColor(ContextCompat.getColor(tonggao_view.getContext(), R.color.color_manuscript1_bg));

                // The second row is filled only when at least two items came back; a one-item list
                // hides itemTwo so it cannot show stale content from an earlier render.
                if (tonggaoList.size() >= 2) {
                    tonggao_view.findViewById(R.id.itemTwo).setVisibility(View.VISIBLE);
                    //有姓名显示姓名头像，无姓名则隐藏头像
                    if (!TextUtils.isEmpty(tonggaoList.get(1).getMainCreateUserName())) {
                        tonggao_view.findViewById(R.id.cimgeTwo).setVisibility(View.VISIBLE);
                        ((ImageView) tonggao_view.findViewById(R.id.cimgeTwo)).setImageBitmap(AvatarUtils.getTextPic(
                                AvatarUtils.getIMHeadText(tonggaoList.get(1).getMainCreateUserName()),
                                AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
                    } else {
                        ((ImageView) tonggao_view.findViewById(R.id.cimgeTwo)).setVisibility(View.INVISIBLE);
                    }

                    ((TextView) tonggao_view.findViewById(R.id.headTwo)).setText(tonggaoList.get(1).getMainHeader() == null ? "" : tonggaoList.get(1).getMainHeader());
                    ((TextView) tonggao_view.findViewById(R.id.personTwo)).setText(tonggaoList.get(1).getMainCreateUserName() == null ? "" : tonggaoList.get(1).getMainCreateUserName());
                    ((TextView) tonggao_view.findViewById(R.id.columnTwo)).setText(TextUtils.isEmpty(tonggaoList.get(1).getMainColumnName()) ? "" : "栏目:" + tonggaoList.get(1).getMainColumnName());
                    ((TextView) tonggao_view.findViewById(R.id.timeTwo)).setText(TimeDiffUtils.getTime(tonggaoList.get(1).getMainCreateTime()));
                    tonggao_view.findViewById(R.id.yiqianTwo).setVisibility(tonggaoList.get(1).getMainIsDistribute() != 0 ? View.VISIBLE : View.GONE);
                    ((TextView) tonggao_view.findViewById(R.id.statuTwo)).setText(TextUtils.isEmpty(tonggaoList.get(1).getMainStrReserve1()) ? "待审核" : tonggaoList.get(1).getMainStrReserve1());
                    ((TextView) tonggao_view.findViewById(R.id.statuTwo)).setTextColor(ContextCompat.getColor(tonggao_view.getContext(), R.color.color_manuscript1));
                    ((TextView) tonggao_view.findViewById(R.id.statuTwo)).setBackgroundColor(ContextCompat.getColor(tonggao_view.getContext(), R.color.color_manuscript1_bg));
                } else {
                    tonggao_view.findViewById(R.id.itemTwo).setVisibility(View.GONE);
                }

                // The more link shows whenever there is at least one item.
                tonggao_view.findViewById(R.id.more).setVisibility(View.VISIBLE);
            }

            // In card-page mode all four handlers are cleared and the add marker shows, so taps do
            // not navigate away.
            if (CardViewItemUtil.cardPage) {
                tonggao_view.findViewById(R.id.add).setVisibility(View.VISIBLE);
                tonggao_view.findViewById(R.id.item).setOnClickListener(null);
                tonggao_view.findViewById(R.id.itemTwo).setOnClickListener(null);
                tonggao_view.findViewById(R.id.more).setOnClickListener(null);
                tonggao_view.findViewById(R.id.no).setOnClickListener(null);
            } else {
                // Outside card-page mode the empty hint also gets its colored HTML text here, so
                // that text is set only in this branch.
                tonggao_view.findViewById(R.id.add).setVisibility(View.GONE);
                // The handlers capture the list read at this render; the next notifyView replaces
                // them. The itemTwo handler is also set for a one-item list, but that row is GONE
                // then, so it cannot be tapped.
                tonggao_view.findViewById(R.id.item).setOnClickListener(v -> {
                    TonggaoMainActivity.enterGuid(tonggao_view.getContext(),
                            TonggaoDataUtil.getUrl(), tonggaoList.get(0).getMainGuid());
                });
                tonggao_view.findViewById(R.id.itemTwo).setOnClickListener(v -> {
                    TonggaoMainActivity.enterGuid(tonggao_view.getContext(),
                            TonggaoDataUtil.getUrl(), tonggaoList.get(1).getMainGuid());
                });
                // Opens the tonggao list screen through enter2AppointNormal with the fixed
                // arguments 0 and 2.
                tonggao_view.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TonggaoMainActivity.enter2AppointNormal(tonggao_view.getContext(),
                                TonggaoDataUtil.getUrl(), 0, 2);
                    }
                });
                ((TextView) tonggao_view.findViewById(R.id.no)).setText(Html.fromHtml("<font color='#999999'>没有待审稿件，</font><font color='#3D87FF'>去看看</font><font color='#999999'>其他稿件吧~</font>"));
                // Tapping the empty hint opens the plain tonggao main screen at
                // TonggaoDataUtil.getUrl().
                tonggao_view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TonggaoMainActivity.enterNormal(tonggao_view.getContext(),
                                TonggaoDataUtil.getUrl());
                    }
                });
            }

        }
    }

}
