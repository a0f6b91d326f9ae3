/*
 * Builds a dashboard card that shows up to two of the newest entries fetched through
 * WangyeListApi, with a placeholder when there are none. getView inflates the card, keeps a weak
 * reference to it and draws it at once from the list cached in CardViewItemUtil. request makes
 * sure the library behind WangyeDataUtil is initialized and then fetches a two-item page, stores
 * the result in CardViewItemUtil and calls notifyView again. notifyView reads the shared static
 * state (the weak view reference, the cached card config and entry list, and the
 * CardViewItemUtil.cardPage flag) to set texts, visibility and click handlers. Only the view from
 * the latest getView call is redrawn, because each call replaces the stored reference.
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
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.dy.vertiness.wangyegao.main.api.WangyeListApi;
import com.dy.vertiness.wangyegao.main.info.WangyeListInfo;
import com.dy.vertiness.wangyegao.main.listener.WangyeListListener;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;
import com.dy.vertiness.wangyegao.util.WangyeInit;
import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.model.ViewCardInfo;
import com.sytenex.app.ui.newwork.utils.CardViewItemUtil;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardWebView {

    /**
     * Refers only to the view returned by the most recent getView call. Because it is weak, it
     * does not keep that view or its Context alive. Once the view is collected or was never
     * created, notifyView does nothing.
     */
    private static WeakReference<View> web_view_weak;

    /**
     * Inflates with no parent, so the caller must attach the view. It is drawn right away from
     * whatever list CardViewItemUtil holds, so it shows cached or empty content before any request
     * finishes.
     */
    public static View getView(Context context) {
        View v = View.inflate(context, R.layout.view_card_manuscript2, null);
        web_view_weak = new WeakReference<>(v);
        notifyView();
        return v;
    }

    /**
     * Fetches only after initialization succeeds. If initialization fails, notifyView still runs,
     * so the card is redrawn from the current cached list instead of staying as it was.
     */
    public static void request() {
        if (WangyeDataUtil.isInit())
            requestWebList();
        else {
            new WangyeInit(new WangyeInit.GetWangyeInitListener() {
                @Override
                public void initSuccess() {
                    requestWebList();
                }

                @Override
                public void initFail(String errorStr) {
                    notifyView();
                }
            }).init();
        }
    }

    /**
     * Asks for page 1 with two entries, newest first by main_create_time, which fills exactly the
     * two rows notifyView can show. The other filter values are sent as they stand.
     */
    private static void requestWebList() {

        Map<String, Object> parmMap = new HashMap<>();
        parmMap.put("currentPage", 1);
        parmMap.put("pageSize", 2);
        parmMap.put("sortField", "main_create_time");
        parmMap.put("sortDirection", "desc");
        parmMap.put("resourceType", "2");
        parmMap.put("mainIsDeleted", 1);
        parmMap.put("userColumnIds", WangyeDataUtil.getColumnJson());
        parmMap.put("mainType", 0);
        parmMap.put("serviceStatus", "phone");
        parmMap.put("columnId", "");
        parmMap.put("dateranges", "");
        parmMap.put("mainStatus", "1");
        parmMap.put("mainIsOriginal", "");

        new WangyeListApi(new WangyeListListener() {
            @Override
            public void getWangyeSuccess(WangyeListInfo info) {
                // A null response or null data stores null as the cached list. notifyView treats
                // null the same as an empty list and shows the placeholder.
                if (info != null && info.getData() != null)
                    CardViewItemUtil.setWangyeList(info.getData().getList());
                else
                    CardViewItemUtil.setWangyeList(null);

                notifyView();
            }

            @Override
            public void getWangyeListFail() {
                // A failed request leaves the cached list unchanged, so the card is redrawn with
                // the previous results.
                notifyView();
            }
        }).getWangyeList(parmMap);

    }

    /**
     * Steps run in a fixed order: the title from the card config, then the rows from the entry
     * list, then either edit mode or click navigation depending on CardViewItemUtil.cardPage.
     */
    private static void notifyView() {
        if (web_view_weak != null && web_view_weak.get() != null) {
            View v = web_view_weak.get();

            // The title comes from the first config entry whose module id is exactly "Web". If no
            // entry matches or the list is empty, the name view keeps its current text.
            List<ViewCardInfo> list = CardViewItemUtil.getAllCardList();
            if (list.size() != 0) {
                for (ViewCardInfo info : list) {
                    if ("Web".equals(info.getMoudleId())) {
                        ((TextView) v.findViewById(R.id.name)).setText(info.getMoudleName());
                        break;
                    }
                }
            }

            List<WangyeListInfo.DataBean.ListBean> wangyeList = CardViewItemUtil.getWangyeList();
            // With no entries, both rows and the "more" link are hidden and only the placeholder
            // is visible.
            if (wangyeList == null || wangyeList.size() == 0) {
                v.findViewById(R.id.item).setVisibility(View.GONE);
                v.findViewById(R.id.itemTwo).setVisibility(View.GONE);
                v.findViewById(R.id.more).setVisibility(View.GONE);

                v.findViewById(R.id.no).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(R.id.item).setVisibility(View.VISIBLE);
                v.findViewById(R.id.no).setVisibility(View.GONE);
                // The avatar is a 40dp by 40dp text picture built from the creator name. When the
                // name is empty, the image is set INVISIBLE rather than GONE, so it still takes up
                // its space in the row.
                String str = wangyeList.get(0).getMainCreateUserName();
                if (!TextUtils.isEmpty(str)) {
                    v.findViewById(R.id.cimge).setVisibility(View.VISIBLE);
                    ((ImageView) v.findViewById(R.id.cimge)).setImageBitmap(AvatarUtils.getTextPic(
                            AvatarUtils.getIMHeadText(wangyeList.get(0).getMainCreateUserName()),
                            AvatarUtils.dp2px(40), AvatarUtils.dp2px(40))
                    );
                } else {
                    ((ImageView) v.findViewById(R.id.cimge)).setVisibility(View.INVISIBLE);
                }
                ((TextView) v.findViewById(R.id.head)).setText(wangyeList.get(0).getMainHeader() == null ? "" :
                        wangyeList.get(0).getMainHeader());
                ((TextView) v.findViewById(R.id.person)).setText(wangyeList.get(0).getMainCreateUserName() == null ? "" :
                        wangyeList.get(0).getMainCreateUserName());
                ((TextView) v.findViewById(R.id.column)).setText(TextUtils.isEmpty(wangyeList.get(0).getMainColumnName()) ? ""
                        : "栏目:" + wangyeList.get(0).getMainColumnName());
                ((TextView) v.findViewById(R.id.time)).setText(TimeDiffUtils.getTime(wangyeList.get(0).getMainCreateTime()));

                // The yiqian marker shows for any non-zero distribute flag. Below it, an empty
                // reserve-1 string falls back to a fixed default status label, and both rows use
                // the same status colors.
                v.findViewById(R.id.yiqian).setVisibility(wangyeList.get(0).getMainIsDistribute() != 0 ?
                        View.VISIBLE : View.GONE);

                ((TextView) v.findViewById(R.id.statu)).setText(TextUtils.isEmpty(wangyeList.get(0).getMainStrReserve1()) ?
                        "待审核" : wangyeList.get(0).getMainStrReserve1());
                ((TextView) v.findViewById(R.id.statu)).setTextColor(ContextCompat.getColor(v.getContext(), R.color.color_manuscript1));
                ((TextView) v.findViewById(R.id.statu)).setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.color_manuscript1_bg));


                // The second row is filled only when there are at least two entries. With exactly
                // one entry, itemTwo is hidden. Its status expression has the test inverted
                // compared with the first row, but it gives the same result.
                if (wangyeList.size() >= 2) {
                    v.findViewById(R.id.itemTwo).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(wangyeList.get(1).getMainCreateUserName())) {
                        v.findViewById(R.id.cimgeTwo).setVisibility(View.VISIBLE);
                        ((ImageView) v.findViewById(R.id.cimgeTwo)).setImageBitmap(AvatarUtils.getTextPic(
                                AvatarUtils.getIMHeadText(wangyeList.get(1).getMainCreateUserName()),
                                AvatarUtils.dp2px(40), AvatarUtils.dp2px(40))
                        );
                    } else {
                        ((ImageView) v.findViewById(R.id.cimgeTwo)).setVisibility(View.INVISIBLE);
                    }
                    ((TextView) v.findViewById(R.id.headTwo)).setText(wangyeList.get(1).getMainHeader() == null ? "" :
                            wangyeList.get(1).getMainHeader());
                    ((TextView) v.findViewById(R.id.personTwo)).setText(wangyeList.get(1).getMainCreateUserName() == null ? "" :
                            wangyeList.get(1).getMainCreateUserName());
                    ((TextView) v.findViewById(R.id.columnTwo)).setText(TextUtils.isEmpty(wangyeList.get(1).getMainColumnName()) ? ""
                            : "栏目:" + wangyeList.get(1).getMainColumnName());

                    ((TextView) v.findViewById(R.id.timeTwo)).setText(TimeDiffUtils.getTime(wangyeList.get(1).getMainCreateTime()));

                    v.findViewById(R.id.yiqianTwo).setVisibility(wangyeList.get(1).getMainIsDistribute() != 0 ?
                            View.VISIBLE : View.GONE);

                    ((TextView) v.findViewById(R.id.statuTwo)).setText(!TextUtils.isEmpty(wangyeList.get(1).getMainStrReserve1()) ?
                            wangyeList.get(1).getMainStrReserve1() : "待审核");
                    ((TextView) v.findViewById(R.id.statuTwo)).setTextColor(ContextCompat.getColor(v.getContext(), R.color.color_manuscript1));
                    ((TextView) v.findViewById(R.id.statuTwo)).setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.color_manuscript1_bg));

                } else {
                    v.findViewById(R.id.itemTwo).setVisibility(View.GONE);
                }
                // The "more" link shows whenever at least one entry exists.
                v.findViewById(R.id.more).setVisibility(View.VISIBLE);


            }

            // In card-page mode the add control is shown and every listener is set to null, so
            // taps on the rows, "more" or the placeholder open nothing.
            if (CardViewItemUtil.cardPage) {
                v.findViewById(R.id.add).setVisibility(View.VISIBLE);
                v.findViewById(R.id.item).setOnClickListener(null);
                v.findViewById(R.id.itemTwo).setOnClickListener(null);
                v.findViewById(R.id.more).setOnClickListener(null);
                v.findViewById(R.id.no).setOnClickListener(null);
            } else {
                v.findViewById(R.id.add).setVisibility(View.GONE);

                // These lambdas capture the list reference read at the start of this call. The
                // next notifyView call replaces them with listeners bound to the list it reads.
                v.findViewById(R.id.item).setOnClickListener(v1 -> {
                    WangyeMainActivity.enterGuid(v.getContext(), WangyeDataUtil.getUrl(), wangyeList.get(0).getMainGuid());
                });
                v.findViewById(R.id.itemTwo).setOnClickListener(v1 -> {
                    WangyeMainActivity.enterGuid(v.getContext(), WangyeDataUtil.getUrl(), wangyeList.get(1).getMainGuid());
                });

                v.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        // Opens the main screen through enter2AppointNormal with the arguments 0
                        // and 2, passed as they stand.
                        WangyeMainActivity.enter2AppointNormal(v.getContext(), WangyeDataUtil.getUrl(), 0, 2);

                    }
                });

                ((TextView) v.findViewById(R.id.no)).setText(Html.fromHtml("<font color='#999999'>没有待审稿件，</font><font color='#3D87FF'>去看看</font><font color='#999999'>其他稿件吧~</font>"));
                // The placeholder text is set with Html.fromHtml so its parts show in grey and
                // blue. Tapping it opens the main screen through enterNormal, with no entry guid.
                v.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        WangyeMainActivity.enterNormal(v.getContext(), WangyeDataUtil.getUrl());
                    }
                });
            }
        }
    }
}
