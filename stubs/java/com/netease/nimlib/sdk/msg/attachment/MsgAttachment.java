// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served by Maven Central beyond a 2016 basesdk): called members only.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
