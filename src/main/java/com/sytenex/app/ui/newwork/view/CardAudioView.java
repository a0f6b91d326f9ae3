package com.sytenex.app.ui.newwork.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.model.ViewCardInfo;
import com.sytenex.app.ui.newwork.utils.CardViewItemUtil;
import com.sytenex.app.ui.newwork.utils.ToolsItemClickUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 录音采访卡片
 */
public class CardAudioView {

    private static WeakReference<View> audio_view_weak;

    /**
     * Built once per getView with no network request, like the map card. Outside the card editor
     * a tap opens the recording tool the same way its workbench tool does.
     */
    public static View getView(Context context) {
        View audio_view = View.inflate(context, R.layout.view_card_audio, null);
        audio_view_weak = new WeakReference<>(audio_view);
        List<ViewCardInfo> list = CardViewItemUtil.getAllCardList();
        if (list.size() != 0) {
            for (ViewCardInfo card : list) {
                if ("AudioInterview".equals(card.getMoudleId())) {
                    ((TextView) audio_view.findViewById(R.id.name)).setText(card.getMoudleName());
                    break;
                }
            }
        }
        if (CardViewItemUtil.cardPage) {
            audio_view.findViewById(R.id.add).setVisibility(View.VISIBLE);
            audio_view.findViewById(R.id.rl_audio).setOnClickListener(null);
        } else {
            audio_view.findViewById(R.id.add).setVisibility(View.GONE);
            audio_view.findViewById(R.id.rl_audio).setOnClickListener(v -> {
                ToolsItemClickUtils.enter(v.getContext(), "AudioInterview");
            });
        }
        return audio_view;
    }
}
