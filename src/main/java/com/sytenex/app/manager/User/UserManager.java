package com.sytenex.app.manager.User;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.manager.IM.WY.IMLoginEvent;
import com.sytenex.app.manager.IM.WY.Preferences;
import com.sytenex.app.ui.Login.Activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Logs the user in to the IM side after the platform login and out again. The IM login result is
 * posted as an IMLoginEvent (1 = success), which the login screens wait for.
 */
public class UserManager {

    private UserManager() {
    }

    public static UserManager getInstance() {
        return UserManagerHolder.instance;
    }

    private static class UserManagerHolder {
        public static UserManager instance = new UserManager();
    }

    /**
     * Logs in to IM with the user's IM account and token. They are stored, so that the next start
     * logs in on its own. A user without IM account or token cannot log in.
     */
    public void login(Context context, Userinfo userinfo) {
        String account = userinfo == null ? null : userinfo.getIm_user_id();
        String token = userinfo == null ? null : userinfo.getIm_token();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            EventBus.getDefault().post(new IMLoginEvent(0));
            return;
        }
        DemoCache.setAccount(account);
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
        EventBus.getDefault().post(new IMLoginEvent(1));
    }

    /**
     * Forgets the stored login: the IM account and token and the user info.
     */
    public void logout(Context context) {
        Preferences.saveUserAccount("");
        Preferences.saveUserToken("");
        DemoCache.clear();
        UserinfoSP.getInstance().setUserinfo(null);
    }

    /**
     * Opens the login screen on a new task, closing the screens behind it.
     */
    public void gotoLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
