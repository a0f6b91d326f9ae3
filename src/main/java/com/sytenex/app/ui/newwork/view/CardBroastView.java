/*
 * Builds and refreshes a home-screen card that previews up to two broadcast manuscripts. A caller
 * gets the inflated card from getView and starts loading with request. request initialises the
 * broadcasts module first if needed, then fetches one page of two entries. Every success or
 * failure path ends in notifyView, which redraws whichever card was last inflated. The fetched
 * list is held in CardViewItemUtil, and the card itself is held only through a static weak
 * reference, so each refresh redraws at most one card.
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
import com.dy.vertiness.broadcasts.main.activity.BroadcastsMainActivity;
import com.dy.vertiness.broadcasts.ui.manuscript.api.GetBroadcastsManuscriptByPageApi;
import com.dy.vertiness.broadcasts.ui.manuscript.info.BroadcastsManuscriptListInfo;
import com.dy.vertiness.broadcasts.ui.manuscript.info.BroadcastsManuscriptListReq;
import com.dy.vertiness.broadcasts.ui.manuscript.listener.GetBroadcastsManuscriptByPageLinstener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;
import com.dy.vertiness.broadcasts.util.BroadcastsInit;
import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.model.ViewCardInfo;
import com.sytenex.app.ui.newwork.utils.CardViewItemUtil;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

/**
 * Only static members, so every caller shares one card reference and one cached list.
 */
public class CardBroastView {
    /**
     * Holds the most recently inflated card only; a second getView call replaces it, so earlier
     * cards stop receiving updates. Being weak, it lets the view be collected once the screen
     * drops it; notifyView then does nothing.
     */
    private static WeakReference<View> broadcast_view_weak;

    /**
     * Inflates a fresh card and draws it at once from whatever list is already cached, so it may
     * show old or empty data until a later request completes.
     */
    public static View getView(Context context) {
        View broadcast_view = View.inflate(context, R.layout.view_card_manuscript1, null);
        broadcast_view_weak = new WeakReference<>(broadcast_view);
        notifyView();
        return broadcast_view;
    }

    /**
     * Asynchronous entry point; the card is redrawn later through the callbacks, not on return.
     */
    public static void request() {
        if (BroadcastsDataUtil.isInit()) {
            requestBroadcastList();
        } else {
            // The list can only be fetched after initialisation succeeds, so the fetch is chained
            // into the success callback rather than issued beside init().
            BroadcastsInit broadcastsInit = new BroadcastsInit(new BroadcastsInit.GetBroadcastsInitListener() {
                @Override
                public void initSuccess() {
                    requestBroadcastList();
                }

                @Override
                public void initFail(String msg) {
                    // No request is sent on init failure; redrawing keeps the cached list, or
                    // shows the empty state if none is cached.
                    notifyView();
                }
            });
            broadcastsInit.init();
        }
    }

    /**
     * Requests page 1 with page size 2, matching the two rows the card can show; any extra entries
     * in the response are ignored by notifyView.
     */
    private static void requestBroadcastList() {
        BroadcastsManuscriptListReq req = new BroadcastsManuscriptListReq();
        req.setTvTextState("2");
        req.setUserColumnIds(BroadcastsDataUtil.getManuscriptColumnJson());
        req.setCurrentPage("1");
        req.setPageSize("2");
        req.setColumnId("");
        req.setDateranges("");
        req.setMainType(8);
        req.setMainIsDeleted(1);
        req.setMainHeader("");
        req.setResourceType("2");
        GetBroadcastsManuscriptByPageApi api = new GetBroadcastsManuscriptByPageApi(new GetBroadcastsManuscriptByPageLinstener() {
            @Override
            public void getNewsManuscriptByPageSuccess(BroadcastsManuscriptListInfo broadcastsManuscriptListInfo) {

                // A missing response or missing data block stores null, which notifyView treats
                // the same as an empty list and shows the no-data text.
                if (broadcastsManuscriptListInfo != null && broadcastsManuscriptListInfo.getData() != null) {
                    CardViewItemUtil.setBroastList(broadcastsManuscriptListInfo.getData().getList());
                } else {
                    CardViewItemUtil.setBroastList(null);
                }

                notifyView();

            }

            @Override
            public void getNewsManuscriptByPageFail() {
                // Failure leaves the previously cached list untouched, so the card keeps its last
                // successful content.
                notifyView();
            }
        });
        api.getBroadcastsManuscriptByPage(req);
    }

    /**
     * Redraws the card from shared state: the card list supplies the title, and the cached
     * broadcast list supplies the rows.
     */
    private static void notifyView() {
        // Returns quietly if getView was never called or the view was collected.
        if (broadcast_view_weak == null || broadcast_view_weak.get() == null) {
            return;
        }
        View broadcast_view = broadcast_view_weak.get();
        List<ViewCardInfo> viewCardInfos = CardViewItemUtil.getAllCardList();
        if (viewCardInfos.size() != 0) {
            for (ViewCardInfo viewCardInfo : viewCardInfos) {
                // Uses the first card whose module id is "Broadcasts" as the title; if none
                // matches, the title text is left as inflated.
                if ("Broadcasts".equals(viewCardInfo.getMoudleId())) {
                    TextView name = broadcast_view.findViewById(R.id.name);
                    name.setText(viewCardInfo.getMoudleName());
                    break;
                }
            }
        }
        List<BroadcastsManuscriptListInfo.DataBean.ListBean> broastList = CardViewItemUtil.getBroastList();
        // Null or empty list: both rows and the more link are hidden and only the no-data text
        // shows.
        if (broastList == null || broastList.size() == 0) {
            broadcast_view.findViewById(R.id.item).setVisibility(View.GONE);
            broadcast_view.findViewById(R.id.itemTwo).setVisibility(View.GONE);
            broadcast_view.findViewById(R.id.more).setVisibility(View.GONE);
            broadcast_view.findViewById(R.id.no).setVisibility(View.VISIBLE);
        } else {
            broadcast_view.findViewById(R.id.item).setVisibility(View.VISIBLE);
            broadcast_view.findViewById(R.id.more).setVisibility(View.VISIBLE);
            broadcast_view.findViewById(R.id.no).setVisibility(View.GONE);

            // A distribute flag of 0 hides the marker; any other value shows it.
            broadcast_view.findViewById(R.id.yiqian).setVisibility(broastList.get(0).getMainIsDistribute()==0?View.GONE:View.VISIBLE);

            // The avatar is a generated text image from the creator name; with no name the image
            // is made INVISIBLE, not GONE, so the row keeps its layout.
            if (!TextUtils.isEmpty(broastList.get(0).getMainCreateUserName())) {
                ((ImageView) broadcast_view.findViewById(R.id.cimge)).setVisibility(View.VISIBLE);
                ((ImageView) broadcast_view.findViewById(R.id.cimge)).setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(broastList.get(0).getMainCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
            } else {
                ((ImageView) broadcast_view.findViewById(R.id.cimge)).setVisibility(View.INVISIBLE);

            }
            ((TextView) broadcast_view.findViewById(R.id.head)).setText(broastList.get(0).getMainHeader()==null?"":broastList.get(0).getMainHeader());
            ((TextView) broadcast_view.findViewById(R.id.column)).setText(broastList.get(0).getMainColumnName()==null?"":broastList.get(0).getMainColumnName());
            ((TextView) broadcast_view.findViewById(R.id.person)).setText(broastList.get(0).getMainCreateUserName()==null?"":broastList.get(0).getMainCreateUserName());
            ((TextView) broadcast_view.findViewById(R.id.time)).setText(TimeDiffUtils.getTime(broastList.get(0).getMainCreateTime()));

            ((TextView) broadcast_view.findViewById(R.id.statu)).setText(TextUtils.isEmpty(broastList.get(0).getMainStrReserve1()) ? "待审核" : broastList.get(0).getMainStrReserve1());
            ((TextView) broadcast_view.findViewById(R.id.statu)).setTextColor(ContextCompat.getColor(broadcast_view.getContext(), R.color.color_manuscript1));
            ((TextView) broadcast_view.findViewById(R.id.statu)).setBackgroundColor(ContextCompat.getColor(broadcast_view.getContext(), R.color.color_manuscript1_bg));


            // The second row is filled only when at least two entries exist; with exactly one it
            // is hidden.
            if (broastList.size() >= 2) {
                broadcast_view.findViewById(R.id.itemTwo).setVisibility(View.VISIBLE);
                broadcast_view.findViewById(R.id.yiqianTwo).setVisibility(broastList.get(1).getMainIsDistribute()==0?View.GONE:View.VISIBLE);
                if (!TextUtils.isEmpty(broastList.get(1).getMainCreateUserName())) {
                    ((ImageView) broadcast_view.findViewById(R.id.cimgeTwo)).setVisibility(View.VISIBLE);
                    ((ImageView) broadcast_view.findViewById(R.id.cimgeTwo)).setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(broastList.get(1).getMainCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
                } else {
                    ((ImageView) broadcast_view.findViewById(R.id.cimgeTwo)).setVisibility(View.INVISIBLE);

                }
                ((TextView) broadcast_view.findViewById(R.id.headTwo)).setText(broastList.get(1).getMainHeader()==null?"":broastList.get(1).getMainHeader());
                ((TextView) broadcast_view.findViewById(R.id.columnTwo)).setText(broastList.get(1).getMainColumnName()==null?"":broastList.get(1).getMainColumnName());
                ((TextView) broadcast_view.findViewById(R.id.personTwo)).setText(broastList.get(1).getMainCreateUserName()==null?"":broastList.get(1).getMainCreateUserName());
                ((TextView) broadcast_view.findViewById(R.id.timeTwo)).setText(TimeDiffUtils.getTime(broastList.get(1).getMainCreateTime()));

                ((TextView) broadcast_view.findViewById(R.id.statuTwo)).setText(TextUtils.isEmpty(broastList.get(1).getMainStrReserve1()) ? "待审核" : broastList.get(1).getMainStrReserve1());
                ((TextView) broadcast_view.findViewById(R.id.statuTwo)).setTextColor(ContextCompat.getColor(broadcast_view.getContext(), R.color.color_manuscript1));
                ((TextView) broadcast_view.findViewById(R.id.statuTwo)).setBackgroundColor(ContextCompat.getColor(broadcast_view.getContext(), R.color.color_manuscript1_bg));

            } else {
                broadcast_view.findViewById(R.id.itemTwo).setVisibility(View.GONE);

            }

        }
        // When this flag is set, the add control shows and all click listeners are cleared, so
        // tapping the rows, more link or no-data text does nothing.
        if (CardViewItemUtil.cardPage){
            broadcast_view.findViewById(R.id.add).setVisibility(View.VISIBLE);

            broadcast_view.findViewById(R.id.item).setOnClickListener(null);
            broadcast_view.findViewById(R.id.itemTwo).setOnClickListener(null);
            broadcast_view.findViewById(R.id.more).setOnClickListener(null);
            broadcast_view.findViewById(R.id.no).setOnClickListener(null);

        }else {
            broadcast_view.findViewById(R.id.add).setVisibility(View.GONE);

            // Each listener captures the list read in this call, so a tap opens the entry shown at
            // draw time; the next notifyView installs new listeners over these.
            broadcast_view.findViewById(R.id.item).setOnClickListener(v -> {
                BroadcastsMainActivity.enterGuid(broadcast_view.getContext(), BroadcastsDataUtil.getUrl(), broastList.get(0).getMainGuid());
            });
            broadcast_view.findViewById(R.id.itemTwo).setOnClickListener(v -> {
                BroadcastsMainActivity.enterGuid(broadcast_view.getContext(), BroadcastsDataUtil.getUrl(), broastList.get(1).getMainGuid());

            });

            // Opens the broadcasts module at its normal entry, not a specific manuscript.
            broadcast_view.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BroadcastsMainActivity.enterNormal(broadcast_view.getContext(),BroadcastsDataUtil.getUrl());

                }
            });

            ((TextView) broadcast_view.findViewById(R.id.no)).setText(Html.fromHtml("<font color='#999999'>没有待审稿件，</font><font color='#3D87FF'>去看看</font><font color='#999999'>其他稿件吧~</font>"));
            // The no-data text is set here with HTML colour spans and made tappable, leading to
            // the same normal entry as the more link.
            broadcast_view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BroadcastsMainActivity.enterNormal(broadcast_view.getContext(),BroadcastsDataUtil.getUrl());

                }
            });
        }
    }


}
