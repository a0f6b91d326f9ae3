/*
 * Turns attachment JSON text into a DefaultCustomAttachment through fromJson, whatever its type
 * value, and gives CustomAttachment.toJson the JSON text of packed data.
 */
package com.netease.nim.uikit.business.custommsg;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";

    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {

            JSONObject object = JSON.parseObject(json);
            // This object is built before fromJson runs, so an exception there still returns a
            // partly filled object, while an exception from parseObject returns null.
            attachment = new DefaultCustomAttachment();
            attachment.fromJson(object);
        } catch (Exception e) {
            Log.i("vicentt", "exception = " + e.toString());
        }

        return attachment;
    }

    /**
     * data must not be null, and its JSON text is the whole result.
     */
    public static String packData(int type, JSONObject data) {
        return data.toJSONString();
    }

}
