/*
 * Base attachment that keeps an int type and leaves reading and writing of fields to subclasses:
 * fromJson passes non-null input to parseData, and toJson sends packData output through
 * CustomAttachParser.packData, whatever the send flag.
 */
package com.netease.nim.uikit.business.custommsg;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    public CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    protected abstract void parseData(JSONObject data);
    protected abstract JSONObject packData();
}
