// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served by Maven Central beyond a 2016 basesdk): called members only.
package com.netease.nimlib.sdk.search.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** A message found by a full-text search. */
public class MsgIndexRecord implements java.io.Serializable {

    private final IMMessage message;
    private final String query;
    private final int count;

    public MsgIndexRecord(IMMessage message, String query, int count) {
        this.message = message;
        this.query = query;
        this.count = count;
    }

    public IMMessage getMessage() {
        return message;
    }

    public String getSessionId() {
        return message.getSessionId();
    }

    public SessionTypeEnum getSessionType() {
        return message.getSessionType();
    }

    public String getText() {
        return message.getContent();
    }

    public long getTime() {
        return message.getTime();
    }

    public String getQuery() {
        return query;
    }

    public int getCount() {
        return count;
    }
}
