/*
 * Builds a dashboard card that shows up to two of the newest manuscripts, or an empty placeholder
 * with a link when there are none. getView inflates the card, keeps a weak reference to it, and
 * binds it at once from the list cached in CardViewItemUtil. request() runs the manuscript
 * module's initialization if it has not run, then fetches the list, stores it in CardViewItemUtil
 * and calls notifyView to bind it again. Because the callbacks reach the view only through the
 * static reference, only the most recently inflated card gets refreshed.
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
import com.dy.vertiness.moremanuscript.main.activity.MoreManuscriptActivity;
import com.dy.vertiness.moremanuscript.main.api.MoreManuscriptListApi;
import com.dy.vertiness.moremanuscript.main.info.MoreManuscriptListInfo;
import com.dy.vertiness.moremanuscript.main.listener.MoreManuscriptListListener;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptInit;
import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.model.ViewCardInfo;
import com.sytenex.app.ui.newwork.utils.CardViewItemUtil;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardCaibianView {
    /**
     * Each getView call replaces this, so async callbacks refresh only the latest card and never
     * keep it alive.
     */
    private static WeakReference<View> caibian_view_weak;

    /**
     * Binding before returning shows whatever list is already cached, so the card has content
     * before any request finishes.
     */
    public static View getView(final Context activity) {
        View viewKnowledge = View.inflate(activity, R.layout.view_card_manuscript1, null);
        caibian_view_weak = new WeakReference<>(viewKnowledge);
        notifyView();
        return viewKnowledge;
    }

    /**
     * Callers must call this for the card to pick up new data; getView alone only shows the cached
     * list.
     */
    public static void request() {
        if (MoreManuscriptDataUtil.isInit()) {
            requestCaibianList();
        } else {
            /* 初始化 */
            new MoreManuscriptInit(new MoreManuscriptInit.GetMoreMaunscriptInitListener() {
                @Override
                public void initSuccess() {
                    requestCaibianList();
                }

                @Override
                public void initFail(String error) {
                    // If initialization fails, the card is redrawn from the existing cache, which
                    // shows the placeholder when nothing was cached.
                    notifyView();
                }
            }).init();
        }
    }

    /**
     * Asks for page 1 with two items, newest first by creation time; two matches the card's two
     * rows, item and itemTwo.
     */
    private static void requestCaibianList() {
        // 封装请求参数
        Map<String, Object> params = new HashMap<>();

        params.put("currentPage", 1);
        params.put("pageSize", 2);
        params.put("sortField", "main_create_time");
        params.put("sortDirection", "desc");
        params.put("resourceType", "2");
        params.put("mainIsDeleted", 1);
        params.put("serviceStatus", "phone");
        // 栏目列表
        params.put("userColumnIds", MoreManuscriptDataUtil.getColumnJson());
        params.put("columnId", "");
        // 类型
        params.put("mainType", 4);
        // 时间搜索
        params.put("dateranges", "");
        // 稿件状态
        params.put("mainStatus", "1");
        params.put("mainIsOriginal", "");

        new MoreManuscriptListApi(new MoreManuscriptListListener() {
            @Override
            public void getMoreManuListSuccess(MoreManuscriptListInfo dataList) {
                if (dataList != null && dataList.getData() != null) {
                    // The result goes into the shared holder and is not passed directly;
                    // notifyView reads it back from there.
                    CardViewItemUtil.setCaibianList(dataList.getData().getList());
                } else {
                    // A missing body clears the cache, so notifyView falls into the placeholder
                    // branch.
                    CardViewItemUtil.setCaibianList(null);
                }
                notifyView();
            }

            @Override
            public void getMoreManuListFail() {
                // On failure the cache is left as it was, so any previously shown rows stay.
                notifyView();
            }
        }).getMoreManuscriptList(params);

    }

    /**
     * Redraws the current card from the cached list; it does nothing when no card was inflated or
     * the card has been garbage-collected.
     */
    private static void notifyView() {
        if (caibian_view_weak == null || caibian_view_weak.get() == null) {
            return;
        }

        final View caibian_view = caibian_view_weak.get();


        /* 想要拿到采编的名称 */

        List<ViewCardInfo> allCardList = CardViewItemUtil.getAllCardList();

        // The title comes from the module entry whose id is "Caibian"; if no entry matches, the
        // layout's default text stays.
        if (allCardList.size() != 0)
            for (ViewCardInfo viewCardInfo : allCardList) {
                if ("Caibian".equals(viewCardInfo.getMoudleId())) {//采编
                    ((TextView) caibian_view.findViewById(R.id.name)).setText(viewCardInfo.getMoudleName());
                    break;
                }
            }

        final List<MoreManuscriptListInfo.DataBean.ListBean> caibianList = CardViewItemUtil.getCaibianList();
        // A null or empty list hides both rows and the "more" link and shows the placeholder
        // instead.
        if (caibianList != null && caibianList.size() != 0) {
            caibian_view.findViewById(R.id.item).setVisibility(View.VISIBLE);
            caibian_view.findViewById(R.id.more).setVisibility(View.VISIBLE);
            caibian_view.findViewById(R.id.no).setVisibility(View.GONE);
            // The yiqian marker shows only when the distribute flag is nonzero.
            if (caibianList.get(0).getMainIsDistribute() != 0) {
                caibian_view.findViewById(R.id.yiqian).setVisibility(View.VISIBLE);
            } else {
                caibian_view.findViewById(R.id.yiqian).setVisibility(View.GONE);
            }
            // The avatar is a 40dp square picture drawn from the creator's name. An empty name
            // makes it INVISIBLE, so it keeps its space in the row, and the status label falls
            // back to "待审核" when the reserve field is empty.
            if(!TextUtils.isEmpty(caibianList.get(0).getMainCreateUserName())) {
                ((ImageView) caibian_view.findViewById(R.id.cimge)).setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(caibianList.get(0).getMainCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
                caibian_view.findViewById(R.id.cimge).setVisibility(View.VISIBLE);
            }else{
                ((ImageView) caibian_view.findViewById(R.id.cimge)).setVisibility(View.INVISIBLE);
            }
            ((TextView) caibian_view.findViewById(R.id.head)).setText(caibianList.get(0).getMainHeader()==null?"":caibianList.get(0).getMainHeader());
            ((TextView) caibian_view.findViewById(R.id.column)).setText(caibianList.get(0).getMainColumnName()==null?"":caibianList.get(0).getMainColumnName());
            ((TextView) caibian_view.findViewById(R.id.person)).setText(caibianList.get(0).getMainCreateUserName() == null?"":caibianList.get(0).getMainCreateUserName());
            ((TextView) caibian_view.findViewById(R.id.time)).setText(TimeDiffUtils.getTime(caibianList.get(0).getMainCreateTime()) );
            ((TextView) caibian_view.findViewById(R.id.statu)).setText(TextUtils.isEmpty(caibianList.get(0).getMainStrReserve1()) ? "待审核" : caibianList.get(0).getMainStrReserve1());
            ((TextView) caibian_view.findViewById(R.id.statu)).setTextColor(ContextCompat.getColor(caibian_view.getContext(), R.color.color_manuscript1));
            ((TextView) caibian_view.findViewById(R.id.statu)).setBackgroundColor(ContextCompat.getColor(caibian_view.getContext(), R.color.color_manuscript1_bg));
            // The second row needs at least two entries; for a one-item result the first row shows
            // and itemTwo is GONE.
            if (caibianList.size() >= 2) {
                caibian_view.findViewById(R.id.itemTwo).setVisibility(View.VISIBLE);

                if (caibianList.get(1).getMainIsDistribute() != 0) {
                    caibian_view.findViewById(R.id.yiqianTwo).setVisibility(View.VISIBLE);
                } else {
                    caibian_view.findViewById(R.id.yiqianTwo).setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(caibianList.get(1).getMainCreateUserName())) {
                    ((ImageView) caibian_view.findViewById(R.id.cimgeTwo)).setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(caibianList.get(1).getMainCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
                    caibian_view.findViewById(R.id.cimgeTwo).setVisibility(View.VISIBLE);
                }else{
                    ((ImageView) caibian_view.findViewById(R.id.cimgeTwo)).setVisibility(View.INVISIBLE);
                }
                ((TextView) caibian_view.findViewById(R.id.headTwo)).setText(caibianList.get(1).getMainHeader()==null?"":caibianList.get(1).getMainHeader());
                ((TextView) caibian_view.findViewById(R.id.columnTwo)).setText(caibianList.get(1).getMainColumnName()==null?"":caibianList.get(1).getMainColumnName());
                ((TextView) caibian_view.findViewById(R.id.personTwo)).setText(caibianList.get(1).getMainCreateUserName() == null?"":caibianList.get(1).getMainCreateUserName());
                ((TextView) caibian_view.findViewById(R.id.timeTwo)).setText(TimeDiffUtils.getTime(caibianList.get(1).getMainCreateTime()));
                ((TextView) caibian_view.findViewById(R.id.statuTwo)).setText(TextUtils.isEmpty(caibianList.get(1).getMainStrReserve1()) ? "待审核" : caibianList.get(1).getMainStrReserve1());
                ((TextView) caibian_view.findViewById(R.id.statuTwo)).setTextColor(ContextCompat.getColor(caibian_view.getContext(), R.color.color_manuscript1));
                ((TextView) caibian_view.findViewById(R.id.statuTwo)).setBackgroundColor(ContextCompat.getColor(caibian_view.getContext(), R.color.color_manuscript1_bg));
            } else {
                caibian_view.findViewById(R.id.itemTwo).setVisibility(View.GONE);
            }
        } else {
            caibian_view.findViewById(R.id.item).setVisibility(View.GONE);
            caibian_view.findViewById(R.id.itemTwo).setVisibility(View.GONE);
            caibian_view.findViewById(R.id.more).setVisibility(View.GONE);
            caibian_view.findViewById(R.id.no).setVisibility(View.VISIBLE);
        }
        // When CardViewItemUtil.cardPage is set, the add marker shows and every click listener is
        // removed, so no row navigates.
        if (CardViewItemUtil.cardPage) {
            caibian_view.findViewById(R.id.add).setVisibility(View.VISIBLE);
            caibian_view.findViewById(R.id.item).setOnClickListener(null);
            caibian_view.findViewById(R.id.itemTwo).setOnClickListener(null);
            caibian_view.findViewById(R.id.more).setOnClickListener(null);
            caibian_view.findViewById(R.id.no).setOnClickListener(null);
        } else {
            caibian_view.findViewById(R.id.add).setVisibility(View.GONE);
            // Each lambda captures the list from this binding and opens the manuscript by the guid
            // at its index. The itemTwo listener reads index 1, and itemTwo is visible only when
            // the list holds two entries.
            caibian_view.findViewById(R.id.item).setOnClickListener(view -> MoreManuscriptActivity.enterGuid(caibian_view.getContext(), MoreManuscriptDataUtil.getUrl(), caibianList.get(0).getMainGuid()));
            caibian_view.findViewById(R.id.itemTwo).setOnClickListener(view -> MoreManuscriptActivity.enterGuid(caibian_view.getContext(), MoreManuscriptDataUtil.getUrl(), caibianList.get(1).getMainGuid()));

            // "More" and the placeholder both open the full manuscript list at the module URL.
            caibian_view.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MoreManuscriptActivity.enterNormal(caibian_view.getContext(), MoreManuscriptDataUtil.getUrl());
                }
            });
            ((TextView) caibian_view.findViewById(R.id.no)).setText(Html.fromHtml("<font color='#999999'>没有待审稿件，</font><font color='#3D87FF'>去看看</font><font color='#999999'>其他稿件吧~</font>"));
            // The placeholder text is styled HTML, and tapping it leads to the same full list as
            // "more".
            caibian_view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MoreManuscriptActivity.enterNormal(caibian_view.getContext(), MoreManuscriptDataUtil.getUrl());
                }
            });
        }
    }


}
