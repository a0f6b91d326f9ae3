// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served by Maven Central beyond a 2016 basesdk): called members only.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;

import java.util.ArrayList;
import java.util.List;

public class FriendService {

    public boolean isMyFriend(String account) {
        LocalServer server = LocalServer.get();
        return server.account() != null && server.isFriend(server.account(), account);
    }

    public List<String> getFriendAccounts() {
        LocalServer server = LocalServer.get();
        return server.account() == null ? new ArrayList<String>() : new ArrayList<>(server.friendsOf(server.account()));
    }

    /** Adds at once (DIRECT_ADD) or sends a request that the other side answers with ackAddFriendRequest. */
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        LocalServer server = LocalServer.get();
        String me = server.account();
        if (me == null || server.user(data.getAccount()) == null) {
            return InvocationFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        if (data.getVerifyType() == VerifyType.DIRECT_ADD) {
            server.befriend(me, data.getAccount());
            server.sendFriendNotify(me, data.getAccount(), AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT, data.getMsg());
        } else {
            server.sendFriendNotify(me, data.getAccount(), AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST, data.getMsg());
        }
        return InvocationFuture.success(null);
    }

    public InvocationFuture<Void> ackAddFriendRequest(String account, boolean agree) {
        LocalServer server = LocalServer.get();
        String me = server.account();
        if (me == null || server.user(account) == null) {
            return InvocationFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        if (agree) {
            server.befriend(me, account);
        }
        server.sendFriendNotify(me, account, agree ? AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND
                : AddFriendNotify.Event.RECV_REJECT_ADD_FRIEND, "");
        return InvocationFuture.success(null);
    }

    public InvocationFuture<Void> deleteFriend(String account) {
        LocalServer server = LocalServer.get();
        if (server.account() == null || !server.isFriend(server.account(), account)) {
            return InvocationFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        server.unfriend(server.account(), account);
        return InvocationFuture.success(null);
    }

    public boolean isNeedMessageNotify(String account) {
        LocalServer server = LocalServer.get();
        return !server.mutedOf(server.account()).contains(account);
    }

    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        LocalServer server = LocalServer.get();
        if (notify) {
            server.mutedOf(server.account()).remove(account);
        } else {
            server.mutedOf(server.account()).add(account);
        }
        return InvocationFuture.success(null);
    }
}
