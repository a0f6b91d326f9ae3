package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/**
 * A text message (and the fallback for kinds without their own row: their summary).
 */
public class MsgViewHolderText extends MsgViewHolderBase {

    private TextView bodyText;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyText = findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        if (message.getMsgType() == MsgTypeEnum.text) {
            bodyText.setText(message.getContent());
        } else if (message.getMsgType() == MsgTypeEnum.custom) {
            bodyText.setText(message.getContent() == null ? "[自定义消息]" : message.getContent());
        } else {
            bodyText.setText("[" + message.getMsgType().name() + "]");
        }
    }
}
