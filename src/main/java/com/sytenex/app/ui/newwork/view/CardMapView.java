/*
 * Inflates the resource-map card and sets its title from the card entry whose module id is
 * "ResourceMap". Depending on CardViewItemUtil.cardPage, it either shows the add badge and ignores
 * taps, or opens ResourceMapActivity from the map area.
 */
package com.sytenex.app.ui.newwork.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.model.ViewCardInfo;
import com.sytenex.app.ui.newwork.utils.CardViewItemUtil;
import com.sytenex.app.ui.resourcemap.activity.ResourceMapActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 资源地图卡片
 */
public class CardMapView {

    private static WeakReference<View> map_view_weak;

    public static View getView(Context context) {
        View map_view = View.inflate(context, R.layout.view_card_map, null);
        map_view_weak = new WeakReference<>(map_view);
        List<ViewCardInfo> list = CardViewItemUtil.getAllCardList();
        if (list.size() != 0) {
            for (ViewCardInfo card : list) {
                if ("ResourceMap".equals(card.getMoudleId())) {
                    ((TextView) map_view.findViewById(R.id.name)).setText(card.getMoudleName());
                    break;
                }
            }
        }
        // In edit mode, the map's click listener is removed so a tap does nothing; otherwise,
        // tapping starts ResourceMapActivity using the card's own context.
        if (CardViewItemUtil.cardPage) {
            map_view.findViewById(R.id.add).setVisibility(View.VISIBLE);
            map_view.findViewById(R.id.rl_map).setOnClickListener(null);
        } else {
            map_view.findViewById(R.id.add).setVisibility(View.GONE);
            map_view.findViewById(R.id.rl_map).setOnClickListener(v -> {
                map_view.getContext().startActivity(new Intent(map_view.getContext(), ResourceMapActivity.class));
            });
        }
        return map_view;
    }
}
