/*
 * Builds a dashboard card that shows up to two TV manuscript entries and keeps it in step with
 * data cached in CardViewItemUtil. getView inflates the card, keeps it only through a weak
 * reference and draws it at once from whatever is cached. request makes sure the television module
 * is initialized, starting initialization first if needed, then fetches one page of two entries,
 * stores the result in CardViewItemUtil and redraws. notifyView is the single rendering path: it
 * reads the shared static state (card configs, TV list, initFail, cardPage) and sets text,
 * visibility and click handlers. Data arriving after the view is collected is still cached, so the
 * next getView shows it.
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
import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
import com.dy.vertiness.dianshigao.ui.manuscript.api.GetNewsManuscriptByPageApi;
import com.dy.vertiness.dianshigao.ui.manuscript.info.TelevisionManuscriptListInfo;
import com.dy.vertiness.dianshigao.ui.manuscript.info.TelevisionManuscriptListReq;
import com.dy.vertiness.dianshigao.ui.manuscript.listener.GetNewsManuscriptByPageLinstener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;
import com.dy.vertiness.dianshigao.util.TelevisionInit;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.model.ViewCardInfo;
import com.sytenex.app.ui.newwork.utils.CardViewItemUtil;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Holds only static state, so at most one card view is updated at a time: each getView call points
 * the shared reference at the newly inflated view.
 */
public class CardTvView {
    /**
     * A weak reference keeps this static field from holding the view, and through it its Context,
     * alive once the screen drops the card.
     */
    private static WeakReference<View> tv_view_weak;
    /**
     * Set to true only by the init failure callback. notifyView uses it to show the empty-state
     * prompt even though the module never became initialized.
     */
    public static Boolean initFail = false;

    /**
     * The view is inflated with no parent and drawn immediately, so it shows the previously cached
     * list before any new request completes.
     */
    public static View getView(Context context) {
        View tv_view = View.inflate(context, R.layout.view_card_manuscript1, null);
        tv_view_weak = new WeakReference<>(tv_view);
        notifyView();
        return tv_view;
    }

    /**
     * If the module is already initialized the list is fetched directly. Otherwise the fetch waits
     * for the init success callback.
     */
    public static void request() {
        if (TelevisionDataUtil.isInit()) {
            requestTvList();
        } else {
            TelevisionInit init = new TelevisionInit(new TelevisionInit.GetTelevisionInitListener() {
                @Override
                public void initSuccess() {
                    requestTvList();
                }

                @Override
                public void initFail(String msg) {
                    // On failure the flag is set before redrawing, so the card shows its
                    // empty-state prompt instead of a bare title.
                    initFail = true;
                    notifyView();
                }
            });
            init.init();
        }

    }

    /**
     * Asks for page 1 with page size 2, matching the two rows the card can display.
     */
    private static void requestTvList() {
        TelevisionManuscriptListReq p = new TelevisionManuscriptListReq();
        p.setTvTextState("2");
        // The column id JSON source depends on isOld: getColumnJson when true,
        // getManuscriptColumnJson otherwise.
        if (TelevisionDataUtil.isOld()) {
            p.setUserColumnIds(TelevisionDataUtil.getColumnJson());
        } else {
            p.setUserColumnIds(TelevisionDataUtil.getManuscriptColumnJson());
        }
        p.setCurrentPage("1");
        p.setPageSize("2");
        p.setMainType(3);
        p.setMainIsDeleted(1);
        p.setColumnId("");
        p.setMainHeader("");
        p.setResourceType("2");
        if (TelevisionDataUtil.isOld()) {
            p.setUserColumnIds(TelevisionDataUtil.getColumnJson());
        } else {
            p.setUserColumnIds(TelevisionDataUtil.getManuscriptColumnJson());
        }
        GetNewsManuscriptByPageApi api = new GetNewsManuscriptByPageApi(new GetNewsManuscriptByPageLinstener() {
            @Override
            public void getNewsManuscriptByPageSuccess(TelevisionManuscriptListInfo info) {
                // A null response or null data stores null. notifyView treats that the same as an
                // empty list, so an earlier cached list is cleared.
                if (info != null && info.getData() != null) {
                    CardViewItemUtil.setTvList(info.getData().getList());
                } else {
                    CardViewItemUtil.setTvList(null);
                }
                notifyView();
            }

            @Override
            public void getNewsManuscriptByPageFail() {
                // On failure the cache is left untouched, so the redraw shows whatever list was
                // stored before.
                notifyView();
            }
        });
        api.getNewsManuscriptByPage(p);
    }

    private static void notifyView() {
        // Returns when no view was created yet or it has been collected. The cached data stays
        // available for the next getView.
        if (tv_view_weak == null || tv_view_weak.get() == null) {
            return;
        }
        View tv_view = tv_view_weak.get();
        // The title comes from the first card config whose module id is "TV" or "Television". If
        // there is none, the layout's own text stays.
        List<ViewCardInfo> card = CardViewItemUtil.getAllCardList();
        if (card.size() != 0) {
            for (ViewCardInfo info : card) {
                if ("TV".equals(info.getMoudleId()) || "Television".equals(info.getMoudleId())) {
                    ((TextView) tv_view.findViewById(R.id.name)).setText(info.getMoudleName());
                    break;
                }
            }
        }
        List<TelevisionManuscriptListInfo.DataBean.ListBean> list = CardViewItemUtil.getTvList();
        // Empty state. The prompt is shown only once the module is initialized or init has failed.
        // Example: on a first launch with init still pending and nothing cached, isInit is false
        // and initFail is false, so only the title is visible.
        if (list == null || list.size() == 0) {
            tv_view.findViewById(R.id.item).setVisibility(View.GONE);
            tv_view.findViewById(R.id.itemTwo).setVisibility(View.GONE);

            tv_view.findViewById(R.id.more).setVisibility(View.GONE);
            if (TelevisionDataUtil.isInit() || initFail) {
                tv_view.findViewById(R.id.no).setVisibility(View.VISIBLE);
            } else {
                tv_view.findViewById(R.id.no).setVisibility(View.GONE);
            }
        } else {
            tv_view.findViewById(R.id.item).setVisibility(View.VISIBLE);
            tv_view.findViewById(R.id.more).setVisibility(View.VISIBLE);
            tv_view.findViewById(R.id.no).setVisibility(View.GONE);


            // The marker is shown for any nonzero distribute value and hidden only for 0.
            tv_view.findViewById(R.id.yiqian).setVisibility(list.get(0).getMainIsDistribute() == 0 ? View.GONE : View.VISIBLE);
            // The avatar is a text bitmap made from the creator name at 40dp square. An empty name
            // uses INVISIBLE, so the row keeps its layout space.
            if (!TextUtils.isEmpty(list.get(0).getMainCreateUserName())) {
                ((ImageView) tv_view.findViewById(R.id.cimge)).setVisibility(View.VISIBLE);
                ((ImageView) tv_view.findViewById(R.id.cimge)).setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(list.get(0).getMainCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
            } else {
                ((ImageView) tv_view.findViewById(R.id.cimge)).setVisibility(View.INVISIBLE);
            }
            ((TextView) tv_view.findViewById(R.id.head)).setText(list.get(0).getMainHeader() == null ? "" : list.get(0).getMainHeader());
            ((TextView) tv_view.findViewById(R.id.column)).setText(list.get(0).getMainColumnName() == null ? "" : list.get(0).getMainColumnName());
            ((TextView) tv_view.findViewById(R.id.person)).setText(list.get(0).getMainCreateUserName() == null ? "" : list.get(0).getMainCreateUserName());
            ((TextView) tv_view.findViewById(R.id.time)).setText(TimeDiffUtils.getTime(list.get(0).getMainCreateTime()));
            ((TextView) tv_view.findViewById(R.id.statu)).setText(TextUtils.isEmpty(list.get(0).getMainStrReserve1()) ? "待审核" : list.get(0).getMainStrReserve1());
            ((TextView) tv_view.findViewById(R.id.statu)).setTextColor(ContextCompat.getColor(tv_view.getContext(), R.color.color_manuscript1));
            ((TextView) tv_view.findViewById(R.id.statu)).setBackgroundColor(ContextCompat.getColor(tv_view.getContext(), R.color.color_manuscript1_bg));


            // The second row is filled only when the list has at least two entries. Example: a
            // one-entry list shows the first row and hides the second.
            if (list.size() >= 2) {
                tv_view.findViewById(R.id.itemTwo).setVisibility(View.VISIBLE);
                tv_view.findViewById(R.id.yiqianTwo).setVisibility(list.get(1).getMainIsDistribute() == 0 ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(list.get(1).getMainCreateUserName())) {
                    ((ImageView) tv_view.findViewById(R.id.cimgeTwo)).setVisibility(View.VISIBLE);
                    ((ImageView) tv_view.findViewById(R.id.cimgeTwo)).setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(list.get(1).getMainCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
                } else {
                    ((ImageView) tv_view.findViewById(R.id.cimgeTwo)).setVisibility(View.INVISIBLE);
                }
                ((TextView) tv_view.findViewById(R.id.headTwo)).setText(list.get(1).getMainHeader() == null ? "" : list.get(1).getMainHeader());
                ((TextView) tv_view.findViewById(R.id.columnTwo)).setText(list.get(1).getMainColumnName() == null ? "" : list.get(1).getMainColumnName());
                ((TextView) tv_view.findViewById(R.id.personTwo)).setText(list.get(1).getMainCreateUserName() == null ? "" : list.get(1).getMainCreateUserName());
                ((TextView) tv_view.findViewById(R.id.timeTwo)).setText(TimeDiffUtils.getTime(list.get(1).getMainCreateTime()));
                ((TextView) tv_view.findViewById(R.id.statuTwo)).setText(TextUtils.isEmpty(list.get(1).getMainStrReserve1()) ? "待审核" : list.get(1).getMainStrReserve1());
                ((TextView) tv_view.findViewById(R.id.statuTwo)).setTextColor(ContextCompat.getColor(tv_view.getContext(), R.color.color_manuscript1));
                ((TextView) tv_view.findViewById(R.id.statuTwo)).setBackgroundColor(ContextCompat.getColor(tv_view.getContext(), R.color.color_manuscript1_bg));
            } else {
                tv_view.findViewById(R.id.itemTwo).setVisibility(View.GONE);
            }
        }
        // In cardPage mode the add control is shown and every click listener is cleared. Tapping
        // then does nothing, and handlers from an earlier render do not linger.
        if (CardViewItemUtil.cardPage) {
            tv_view.findViewById(R.id.add).setVisibility(View.VISIBLE);
            tv_view.findViewById(R.id.item).setOnClickListener(null);
            tv_view.findViewById(R.id.itemTwo).setOnClickListener(null);
            tv_view.findViewById(R.id.more).setOnClickListener(null);
            tv_view.findViewById(R.id.no).setOnClickListener(null);

        } else {
            tv_view.findViewById(R.id.add).setVisibility(View.GONE);

            // The handlers capture this render's list and open the entry's GUID at index 0 or 1.
            // They are attached even when the list is empty, but the rows are hidden in that case.
            tv_view.findViewById(R.id.item).setOnClickListener(view -> {
                TelevisionMainActivity.enterGuid(tv_view.getContext(), TelevisionDataUtil.getUrl(), list.get(0).getMainGuid());
            });
            tv_view.findViewById(R.id.itemTwo).setOnClickListener(view -> {
                TelevisionMainActivity.enterGuid(tv_view.getContext(), TelevisionDataUtil.getUrl(), list.get(1).getMainGuid());
            });
            // More opens the television screen with fixed arguments 0 and 2.
            tv_view.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TelevisionMainActivity.enter2AppointNormal(tv_view.getContext(), TelevisionDataUtil.getUrl(), 0, 2);
                }
            });
            ((TextView) tv_view.findViewById(R.id.no)).setText(Html.fromHtml("<font color='#999999'>没有待审稿件，</font><font color='#3D87FF'>去看看</font><font color='#999999'>其他稿件吧~</font>"));
            // The prompt's text is built from HTML font tags in two colors. Tapping it opens the
            // television module's normal entry screen.
            tv_view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TelevisionMainActivity.enterNormal(tv_view.getContext(), TelevisionDataUtil.getUrl());
                }
            });
        }
    }
}
