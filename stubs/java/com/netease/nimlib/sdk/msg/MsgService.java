// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served by Maven Central beyond a 2016 basesdk): called members only.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MsgService {

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        LocalServer server = LocalServer.get();
        if (server.account() == null) {
            return InvocationFuture.failed(ResponseCode.RES_FORBIDDEN);
        }
        if (message.getSessionType() == SessionTypeEnum.Team
                && server.memberOf(message.getSessionId(), server.account()) == null) {
            return InvocationFuture.failed(ResponseCode.RES_FORBIDDEN);
        }
        server.send(message);
        return InvocationFuture.success(null);
    }

    /** The logged-in account's recent contacts, newest first. */
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        LocalServer server = LocalServer.get();
        if (server.account() == null) {
            return InvocationFuture.success((List<RecentContact>) new ArrayList<RecentContact>());
        }
        List<RecentContact> list = new ArrayList<RecentContact>(server.recentsOf(server.account()).values());
        Collections.sort(list, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return InvocationFuture.success(list);
    }

    public RecentContact queryRecentContact(String contactId, SessionTypeEnum type) {
        LocalServer server = LocalServer.get();
        return server.recentsOf(server.account()).get(type + "/" + contactId);
    }

    public RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum type, long tag, long time, boolean saveToDB) {
        LocalServer.Recent recent = LocalServer.get().emptyRecent(contactId, type);
        recent.setTag(tag);
        if (saveToDB) {
            LocalServer.get().updateRecent(recent);
        }
        return recent;
    }

    public void updateRecentAndNotify(RecentContact recent) {
        LocalServer.get().updateRecent(recent);
    }

    public void deleteRecentContact2(String account, SessionTypeEnum type) {
        LocalServer.get().deleteRecent(account, type);
    }

    public void clearChattingHistory(String account, SessionTypeEnum type) {
        LocalServer.get().clearHistory(account, type);
    }

    public void clearUnreadCount(String account, SessionTypeEnum type) {
        RecentContact recent = queryRecentContact(account, type);
        if (recent != null) {
            ((LocalServer.Recent) recent).clearUnread();
            LocalServer.get().updateRecent(recent);
        }
    }

    /** The session's messages before the anchor (or the newest ones when the anchor is an empty message), oldest first. */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> all = LocalServer.get().history(anchor.getSessionId(), anchor.getSessionType());
        int end = all.size();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).isTheSame(anchor)) {
                end = i;
                break;
            }
        }
        int start = Math.max(0, end - limit);
        return InvocationFuture.success((List<IMMessage>) new ArrayList<>(all.subList(start, end)));
    }

    /** Text messages of the given senders in the logged-in account's sessions that hold the keyword, newest first, older than the anchor. */
    public InvocationFuture<List<IMMessage>> searchMessageHistory(String keyword, List<String> fromAccounts, IMMessage anchor, int limit) {
        LocalServer server = LocalServer.get();
        List<IMMessage> found = new ArrayList<>();
        for (String account : fromAccounts) {
            for (IMMessage m : server.history(account, SessionTypeEnum.P2P)) {
                if (m.getMsgType() == MsgTypeEnum.text && m.getContent() != null && m.getContent().contains(keyword)
                        && (anchor == null || anchor.getTime() == 0 || m.getTime() < anchor.getTime())) {
                    found.add(m);
                }
            }
        }
        Collections.sort(found, new Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage a, IMMessage b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return InvocationFuture.success((List<IMMessage>) new ArrayList<>(found.subList(0, Math.min(limit, found.size()))));
    }

    /**
     * The sessions of the logged-in account with text messages holding the query: one record a
     * session (its newest such message, with the number of them), newest first.
     */
    public List<MsgIndexRecord> searchAllSessionBlock(String query, int limit) {
        java.util.Map<String, IMMessage> newest = new java.util.LinkedHashMap<>();
        java.util.Map<String, Integer> counts = new java.util.HashMap<>();
        for (IMMessage m : LocalServer.get().allHistory()) {
            if (m.getMsgType() == MsgTypeEnum.text && m.getContent() != null && m.getContent().contains(query)) {
                String key = m.getSessionType() + "/" + m.getSessionId();
                newest.put(key, m);
                Integer c = counts.get(key);
                counts.put(key, c == null ? 1 : c + 1);
            }
        }
        List<MsgIndexRecord> found = new ArrayList<>();
        for (java.util.Map.Entry<String, IMMessage> e : newest.entrySet()) {
            found.add(new MsgIndexRecord(e.getValue(), query, counts.get(e.getKey())));
        }
        Collections.sort(found, new Comparator<MsgIndexRecord>() {
            @Override
            public int compare(MsgIndexRecord a, MsgIndexRecord b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return new ArrayList<>(found.subList(0, Math.min(limit, found.size())));
    }

    /** The text messages of one session holding the query, newest first. */
    public List<MsgIndexRecord> searchSessionBlock(String query, SessionTypeEnum type, String sessionId) {
        List<MsgIndexRecord> found = new ArrayList<>();
        for (IMMessage m : LocalServer.get().history(sessionId, type)) {
            if (m.getMsgType() == MsgTypeEnum.text && m.getContent() != null && m.getContent().contains(query)) {
                found.add(0, new MsgIndexRecord(m, query, 1));
            }
        }
        return found;
    }

    /** Stores a changed status of a message of the logged-in account. */
    public void updateIMMessageStatus(IMMessage message) {
        LocalServer.get().updateStatus(message);
    }

    /** Files a message on this device only (e.g. a tip), and tells the chat lists when notify. */
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        LocalServer.get().saveLocal(message, notify);
        return InvocationFuture.success(null);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        LocalServer.attachmentParser = parser;
    }

    public void setChattingAccount(String account, SessionTypeEnum type) {
    }

    public static final String MSG_CHATTING_ACCOUNT_NONE = null;
}
