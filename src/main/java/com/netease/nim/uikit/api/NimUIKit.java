package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.activity.dy.DYP2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.dy.DYTeamMessageActivity;
import com.netease.nim.uikit.impl.NimUIKitImpl;

/**
 * Entry of the IM UI kit: init is called once from the Application; isInitComplete tells whether
 * the kit is ready for the screens that use it.
 */
public class NimUIKit {

    private static boolean initComplete = false;

    public static void init(Context context) {
        NimUIKitImpl.init(context);
        initComplete = true;
    }

    public static boolean isInitComplete() {
        return initComplete;
    }

    public static Context getContext() {
        return NimUIKitImpl.getContext();
    }

    /** The logged-in IM account. */
    public static String getAccount() {
        return NimUIKitImpl.getAccount();
    }

    public static void setAccount(String account) {
        NimUIKitImpl.setAccount(account);
    }

    public static NimUIKitImpl.UserInfoProvider getUserInfoProvider() {
        return NimUIKitImpl.getUserInfoProvider();
    }

    public static NimUIKitImpl.TeamProvider getTeamProvider() {
        return NimUIKitImpl.getTeamProvider();
    }

    public static NimUIKitImpl.ContactProvider getContactProvider() {
        return NimUIKitImpl.getContactProvider();
    }

    public static NimUIKitImpl.RobotInfoProvider getRobotInfoProvider() {
        return NimUIKitImpl.getRobotInfoProvider();
    }

    public static NimUIKitImpl.TeamChangedObservable getTeamChangedObservable() {
        return NimUIKitImpl.getTeamChangedObservable();
    }

    /** Opens the one-to-one chat with the account. */
    public static void startP2PSession(Context context, String account) {
        DYP2PMessageActivity.start(context, account, null, null);
    }

    private static SessionCustomization commonTeamSessionCustomization;

    /** What every team chat opened here offers (its actions and buttons); the app sets it once. */
    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        commonTeamSessionCustomization = customization;
    }

    /** Opens the team's chat, with the common team customization. */
    public static void startTeamSession(Context context, String teamId) {
        DYTeamMessageActivity.start(context, teamId, commonTeamSessionCustomization, null);
    }
}
