/*
 * An attachment parser whose parse method returns null for every JSON string it is given.
 */
package com.netease.nim.uikit.business.custommsg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class DyCustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        return null;
    }

}
