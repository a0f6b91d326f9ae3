/*
 * Shows a task card whose title and on-mission count come from cached values in CardViewItemUtil.
 * getView inflates the layout, keeps it through a weak reference and fills it at once from the
 * cache. request fetches the count for the current user and tenant, stores it in CardViewItemUtil
 * and calls notifyView again, so the card updates in place after the reply arrives. Only the most
 * recently inflated view is refreshed, and nothing is drawn once that view has been collected.
 */
package com.sytenex.app.ui.newwork.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionBaseInfoReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionBaseInfoResp;
import com.sytenex.app.R;
import com.sytenex.app.ui.mission3.activity.Mission3Activity;
import com.sytenex.app.ui.mission3.listener.GetMissionBaseInfoListener;
import com.sytenex.app.ui.mission3.presenter.GetMissionBaseInfoPresenter;
import com.sytenex.app.ui.newwork.model.ViewCardInfo;
import com.sytenex.app.ui.newwork.utils.CardViewItemUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class CardRenwuView {
    /**
     * Weak, so a pending request callback does not keep a discarded card alive; each getView call
     * replaces it.
     */
    private static WeakReference<View> renwu_view_weak;

    public static View getView(Context context) {
        View view = View.inflate(context, R.layout.view_card_renwu, null);

        renwu_view_weak = new WeakReference<>(view);
        // Fills the new view from whatever is cached now, so it shows the last known name and
        // count before any request returns.
        notifyView();

        return view;
    }

    public static void request() {
        MissionBaseInfoReq baseInfoReq = new MissionBaseInfoReq();
        baseInfoReq.setUserId(BizInfos.getSub());
        baseInfoReq.setTenantId(BizInfos.getTenantId());
        GetMissionBaseInfoPresenter baseInfoPresenter = new GetMissionBaseInfoPresenter(new GetMissionBaseInfoListener() {
            @Override
            public void getMissionBaseInfoCompleted(MissionBaseInfoResp response) {
                // A reply counts only when present with code 0; on any other reply, or on failure,
                // the cached count and the view stay unchanged.
                if (response != null && response.getCode() == 0) {
                    // Stored as text for the count label, e.g. an on-mission value of 3 becomes
                    // "3".
                    CardViewItemUtil.setMissionCount(String.valueOf(response.getOnMission()));
                    notifyView();
                }
            }

            @Override
            public void getMissionBaseInfoFailed() {

            }
        });
        baseInfoPresenter.getMissionBaseInfo(baseInfoReq, BizInfos.getPlatUrl());
    }

    private static void notifyView() {
        // Nothing to refresh if getView was never called or the view has been collected.
        if (renwu_view_weak != null && renwu_view_weak.get() != null) {
            View view = renwu_view_weak.get();

            List<ViewCardInfo> cardList = CardViewItemUtil.getAllCardList();
            if (cardList.size() != 0) {
                for (ViewCardInfo item : cardList) {
                    // The title comes from the first entry whose module id is "RENWU"; with no
                    // match the layout's own name text stays.
                    if ("RENWU".equals(item.getMoudleId())) {
                        ((TextView) view.findViewById(R.id.name)).setText(item.getMoudleName());
                        break;
                    }
                }
            }

            ((TextView) view.findViewById(R.id.count)).setText(CardViewItemUtil.getMissionCount());

            // In card-page mode the add marker shows and both click handlers are removed;
            // otherwise the marker hides and each button opens Mission3Activity with its own
            // argument, 1 or 2.
            if (CardViewItemUtil.cardPage) {
                view.findViewById(R.id.add).setVisibility(View.VISIBLE);
                view.findViewById(R.id.chakan).setOnClickListener(null);
                view.findViewById(R.id.zuorenwu).setOnClickListener(null);
            } else {
                view.findViewById(R.id.add).setVisibility(View.GONE);
                view.findViewById(R.id.chakan).setOnClickListener(v -> {
                    Mission3Activity.gotoActivity(view.getContext(), 1);
                });
                view.findViewById(R.id.zuorenwu).setOnClickListener(v -> {
                    Mission3Activity.gotoActivity(view.getContext(), 2);
                });
            }
        }
    }

}
