// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served by Maven Central beyond a 2016 basesdk): called members only.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserService {

    public NimUserInfo getUserInfo(String account) {
        return account == null ? null : LocalServer.get().user(account);
    }

    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        if (accounts != null) {
            for (String account : accounts) {
                NimUserInfo user = getUserInfo(account);
                if (user != null) {
                    list.add(user);
                }
            }
        }
        return list;
    }

    /** Changes the logged-in account's own fields. */
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        LocalServer server = LocalServer.get();
        LocalServer.User user = server.user(server.account());
        if (user == null) {
            return InvocationFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        for (Map.Entry<UserInfoFieldEnum, Object> e : fields.entrySet()) {
            String value = e.getValue() == null ? null : String.valueOf(e.getValue());
            switch (e.getKey()) {
                case Name:
                    user.name = value;
                    break;
                case AVATAR:
                    user.avatar = value;
                    break;
                case SIGNATURE:
                    user.signature = value;
                    break;
                case GENDER:
                    int g = e.getValue() instanceof Integer ? (Integer) e.getValue() : 0;
                    user.gender = g == 1 ? GenderEnum.MALE : g == 2 ? GenderEnum.FEMALE : GenderEnum.UNKNOWN;
                    break;
                case EMAIL:
                    user.email = value;
                    break;
                case BIRTHDAY:
                    user.birthday = value;
                    break;
                case MOBILE:
                    user.mobile = value;
                    break;
                case EXTEND:
                    user.extension = value;
                    break;
            }
        }
        return InvocationFuture.success(null);
    }
}
