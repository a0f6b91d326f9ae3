package com.netease.nim.uikit.impl;

import android.content.Context;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The kit's state: the context, the logged-in account and the data providers the screens read
 * users, friends and teams through (all backed by the IM service).
 */
public final class NimUIKitImpl {

    private static Context context;
    private static String account;

    private static final UserInfoProvider userInfoProvider = new UserInfoProvider();
    private static final TeamProvider teamProvider = new TeamProvider();
    private static final ContactProvider contactProvider = new ContactProvider();
    private static final RobotInfoProvider robotInfoProvider = new RobotInfoProvider();
    private static final TeamChangedObservable teamChangedObservable = new TeamChangedObservable();

    private NimUIKitImpl() {
    }

    public static void init(Context context) {
        NimUIKitImpl.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        NimUIKitImpl.account = account;
        LocalServer.get().login(account);
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static ContactProvider getContactProvider() {
        return contactProvider;
    }

    public static RobotInfoProvider getRobotInfoProvider() {
        return robotInfoProvider;
    }

    /** No push text provider is set: messages are pushed with their own text. */
    public static com.netease.nim.uikit.api.model.main.CustomPushContentProvider getCustomPushContentProvider() {
        return null;
    }

    public static TeamChangedObservable getTeamChangedObservable() {
        return teamChangedObservable;
    }

    /** Users by account, from the IM service. */
    public static class UserInfoProvider {

        public UserInfo getUserInfo(String account) {
            return NIMClient.getService(UserService.class).getUserInfo(account);
        }

        @SuppressWarnings("unchecked")
        public void getUserInfoAsync(String account, final SimpleCallback callback) {
            NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
            if (callback != null) {
                callback.onResult(user != null, user, user != null ? ResponseCode.RES_SUCCESS : ResponseCode.RES_ENONEXIST);
            }
        }

        public void getUserInfoAsync(List<String> accounts, SimpleCallback<List<NimUserInfo>> callback) {
            List<NimUserInfo> users = NIMClient.getService(UserService.class).getUserInfoList(accounts);
            if (callback != null) {
                callback.onResult(true, users, ResponseCode.RES_SUCCESS);
            }
        }
    }

    /** Teams of the logged-in account and their members. */
    public static class TeamProvider {

        public Team getTeamById(String teamId) {
            return NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
        }

        public List<Team> getAllTeams() {
            return NIMClient.getService(TeamService.class).queryTeamListBlock();
        }

        public void fetchTeamById(String teamId, SimpleCallback<Team> callback) {
            Team team = getTeamById(teamId);
            callback.onResult(team != null, team, team != null ? ResponseCode.RES_SUCCESS : ResponseCode.RES_ENONEXIST);
        }

        public void fetchTeamMemberList(String teamId, SimpleCallback<List<TeamMember>> callback) {
            callback.onResult(true, NIMClient.getService(TeamService.class).queryMemberListBlock(teamId), ResponseCode.RES_SUCCESS);
        }

        public List<TeamMember> getTeamMemberList(String teamId) {
            return NIMClient.getService(TeamService.class).queryMemberListBlock(teamId);
        }
    }

    /** The friends of the logged-in account. */
    public static class ContactProvider {

        public List<String> getUserInfoOfMyFriends() {
            return NIMClient.getService(FriendService.class).getFriendAccounts();
        }

        public int getMyFriendsCount() {
            return getUserInfoOfMyFriends().size();
        }
    }

    /** The service has no robots. */
    public static class RobotInfoProvider {

        public List<com.netease.nimlib.sdk.robot.model.NimRobotInfo> getAllRobotAccounts() {
            return Collections.emptyList();
        }
    }

    /** Passes the IM service's team changes on to the kit's team observers. */
    public static class TeamChangedObservable {

        private final List<TeamDataChangedObserver> observers = new ArrayList<>();
        private final Observer<List<Team>> teamUpdate = new Observer<List<Team>>() {
            @Override
            public void onEvent(List<Team> teams) {
                for (TeamDataChangedObserver o : new ArrayList<>(observers)) {
                    o.onUpdateTeams(teams);
                }
            }
        };

        public synchronized void registerTeamDataChangedObserver(TeamDataChangedObserver observer, boolean register) {
            if (register) {
                if (observers.isEmpty()) {
                    NIMClient.getService(TeamServiceObserver.class).observeTeamUpdate(teamUpdate, true);
                }
                observers.add(observer);
            } else {
                observers.remove(observer);
                if (observers.isEmpty()) {
                    NIMClient.getService(TeamServiceObserver.class).observeTeamUpdate(teamUpdate, false);
                }
            }
        }
    }
}
