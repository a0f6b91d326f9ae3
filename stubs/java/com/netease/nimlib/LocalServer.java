// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served by Maven Central beyond a 2016 basesdk):
// the in-memory IM server behind the stand-in services. It keeps the accounts, friends, friend requests
// (system messages), teams, messages and each account's recent contacts, and tells the registered
// observers of every change. The logged-in account is the one the UI kit was given (NimUIKit.setAccount).
package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class LocalServer {

    private static LocalServer instance = new LocalServer();

    public static LocalServer get() {
        return instance;
    }

    /**
     * The app's reader of custom attachments (MsgService.registerCustomAttachmentParser): kept on the
     * app's side, as the SDK keeps it, so a fresh server still has it.
     */
    public static volatile MsgAttachmentParser attachmentParser;

    /** Forgets everything (a fresh server). */
    public static synchronized void reset() {
        instance = new LocalServer();
    }

    private String account;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Set<String>> friends = new HashMap<>();
    private final Map<String, Set<String>> muted = new HashMap<>();
    private final Map<String, Team> teams = new LinkedHashMap<>();
    private final Map<String, List<Member>> teamMembers = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    /** owner account -> (session key -> recent contact). */
    private final Map<String, Map<String, Recent>> recents = new HashMap<>();
    private final Map<String, List<SystemMessage>> systemMessages = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    public final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<SystemMessage>> systemObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<List<Team>>> teamObservers = new CopyOnWriteArrayList<>();

    // ---- accounts

    public synchronized String account() {
        return account;
    }

    /** The account the app logged in with; it is known to the server from then on. */
    public synchronized void login(String account) {
        this.account = account;
        if (account != null && !users.containsKey(account)) {
            users.put(account, new User(account, account));
        }
    }

    /** Registers (or renames) an account, as the app's server does when it opens IM accounts. */
    public synchronized User register(String account, String name) {
        User user = users.get(account);
        if (user == null) {
            user = new User(account, name);
            users.put(account, user);
        } else {
            user.name = name;
        }
        return user;
    }

    public synchronized User user(String account) {
        return users.get(account);
    }

    // ---- friends

    public synchronized Set<String> friendsOf(String account) {
        Set<String> set = friends.get(account);
        if (set == null) {
            set = new HashSet<>();
            friends.put(account, set);
        }
        return set;
    }

    public synchronized boolean isFriend(String a, String b) {
        return friendsOf(a).contains(b);
    }

    public synchronized void befriend(String a, String b) {
        friendsOf(a).add(b);
        friendsOf(b).add(a);
    }

    public synchronized void unfriend(String a, String b) {
        friendsOf(a).remove(b);
        friendsOf(b).remove(a);
    }

    public synchronized Set<String> mutedOf(String account) {
        Set<String> set = muted.get(account);
        if (set == null) {
            set = new HashSet<>();
            muted.put(account, set);
        }
        return set;
    }

    /** A friend request (or its answer) from one account to another, as a system message of the receiver. */
    public void sendFriendNotify(String from, String to, AddFriendNotify.Event event, String msg) {
        SystemMessage message = new SystemMessage();
        synchronized (this) {
            message.setMessageId(ids.incrementAndGet());
            message.setType(SystemMessageType.AddFriend);
            message.setFromAccount(from);
            message.setContent(msg);
            message.setTime(System.currentTimeMillis());
            message.setAttachObject(new AddFriendNotify(from, event, msg));
            systemMessagesOf(to).add(0, message);
        }
        if (to.equals(account())) {
            for (Observer<SystemMessage> o : systemObservers) {
                notify(o, message);
            }
        }
    }

    public synchronized List<SystemMessage> systemMessagesOf(String account) {
        List<SystemMessage> list = systemMessages.get(account);
        if (list == null) {
            list = new ArrayList<>();
            systemMessages.put(account, list);
        }
        return list;
    }

    public synchronized SystemMessage systemMessage(long id) {
        for (List<SystemMessage> list : systemMessages.values()) {
            for (SystemMessage m : list) {
                if (m.getMessageId() == id) {
                    return m;
                }
            }
        }
        return null;
    }

    // ---- teams

    public Team createTeam(String name, TeamTypeEnum type, List<String> accounts) {
        return createTeam(name, type, account(), accounts);
    }

    /**
     * A team the owner makes (as the app's server does for its users), with the accounts as members,
     * who get its notification at once.
     */
    public Team createTeam(String name, TeamTypeEnum type, String owner, List<String> accounts) {
        TeamImpl team;
        List<RecentContact> mine;
        synchronized (this) {
            String id = String.valueOf(ids.incrementAndGet());
            team = new TeamImpl(id, name, type, owner);
            teams.put(id, team);
            List<Member> members = new ArrayList<>();
            members.add(new Member(id, owner, TeamMemberType.Owner));
            for (String a : accounts) {
                if (!a.equals(owner)) {
                    members.add(new Member(id, a, TeamMemberType.Normal));
                }
            }
            teamMembers.put(id, members);
            mine = notice(team, members);
        }
        List<Team> changed = Collections.<Team>singletonList(team);
        for (Observer<List<Team>> o : teamObservers) {
            notify(o, changed);
        }
        for (Observer<List<RecentContact>> o : recentObservers) {
            notify(o, mine);
        }
        return team;
    }

    /**
     * The team's first message, as the IM service sends it when a team is made: a notification
     * (the owner invited the others) filed in every member's recent contacts, not counted unread.
     * It is kept out of the chat's history: the app's chat has no row for notifications.
     */
    private List<RecentContact> notice(TeamImpl team, List<Member> members) {
        Message m = new Message();
        m.uuid = UUID.randomUUID().toString();
        m.sessionId = team.id;
        m.sessionType = SessionTypeEnum.Team;
        m.msgType = MsgTypeEnum.notification;
        m.fromAccount = team.creator;
        m.time = System.currentTimeMillis();
        m.status = MsgStatusEnum.success;
        List<String> names = new ArrayList<>();
        for (Member member : members) {
            User user = users.get(member.account);
            names.add(user == null ? member.account : user.name);
        }
        m.content = names.get(0) + (names.size() == 1 ? "创建了群" : "邀请" + String.join("、", names.subList(1, names.size())) + "加入群");
        List<RecentContact> mine = new ArrayList<>();
        for (Member member : members) {
            Recent r = file(member.account, team.id, m, false);
            if (member.account.equals(account)) {
                mine.add(r);
            }
        }
        return mine;
    }

    public synchronized Team team(String id) {
        return teams.get(id);
    }

    /**
     * Dismisses a team: its members are gone, so it is no one's team any more (not listed, nothing
     * sent to it); its record (its name) is kept, as the IM service keeps a dismissed team's.
     */
    public synchronized void dismissTeam(String id) {
        teamMembers.remove(id);
    }

    /** The teams the given account is a member of. */
    public synchronized List<Team> teamsOf(String account) {
        List<Team> list = new ArrayList<>();
        for (Team team : teams.values()) {
            if (memberOf(team.getId(), account) != null) {
                list.add(team);
            }
        }
        return list;
    }

    public synchronized List<TeamMember> members(String teamId) {
        List<Member> list = teamMembers.get(teamId);
        return list == null ? new ArrayList<TeamMember>() : new ArrayList<TeamMember>(list);
    }

    public synchronized TeamMember memberOf(String teamId, String account) {
        List<Member> list = teamMembers.get(teamId);
        if (list != null) {
            for (Member m : list) {
                if (m.account.equals(account)) {
                    return m;
                }
            }
        }
        return null;
    }

    // ---- messages

    public Message newMessage(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType) {
        Message m = new Message();
        m.uuid = UUID.randomUUID().toString();
        m.sessionId = sessionId;
        m.sessionType = type;
        m.msgType = msgType;
        m.fromAccount = account();
        m.time = System.currentTimeMillis();
        m.direct = MsgDirectionEnum.Out;
        m.status = MsgStatusEnum.sending;
        return m;
    }

    /** Stores a sent message, files it in the recent contacts of the sender and the receivers, tells observers. */
    public void send(IMMessage message) {
        Message m = (Message) message;
        List<RecentContact> mine = new ArrayList<>();
        synchronized (this) {
            m.fromAccount = account;
            if (m.time == 0) {
                m.time = System.currentTimeMillis();
            }
            m.status = MsgStatusEnum.success;
            messages.remove(m);
            messages.add(m);
            if (m.sessionType == SessionTypeEnum.Team) {
                for (TeamMember member : members(m.sessionId)) {
                    Recent r = file(member.getAccount(), m.sessionId, m, !member.getAccount().equals(account));
                    if (member.getAccount().equals(account)) {
                        mine.add(r);
                    }
                }
            } else {
                mine.add(file(account, m.sessionId, m, false));
                if (!m.sessionId.equals(account)) {
                    file(m.sessionId, account, m, true);
                }
            }
        }
        for (Observer<List<RecentContact>> o : recentObservers) {
            notify(o, mine);
        }
    }

    /** A changed status of a stored message. */
    public synchronized void updateStatus(IMMessage message) {
        for (Message m : messages) {
            if (m.isTheSame(message)) {
                m.status = message.getStatus();
            }
        }
    }

    /** Files a message of the logged-in account's session on this device only (nobody else sees it). */
    public void saveLocal(IMMessage message, boolean notify) {
        Message m = (Message) message;
        synchronized (this) {
            m.fromAccount = account;
            messages.add(m);
            for (String other : new ArrayList<>(users.keySet())) {
                if (!other.equals(account)) {
                    m.clearedFor.add(other);
                }
            }
        }
        if (notify) {
            for (Observer<List<IMMessage>> o : receiveObservers) {
                notify(o, Collections.<IMMessage>singletonList(m));
            }
        }
    }

    /** A message that arrives from another account for the logged-in one (what the server would push). */
    public void receive(String from, String sessionId, SessionTypeEnum type, MsgTypeEnum msgType, String content,
                        MsgAttachment attachment) {
        Message m = new Message();
        m.uuid = UUID.randomUUID().toString();
        // a one-to-one message is stored addressed to its receiver, as a sent one is
        m.sessionId = type == SessionTypeEnum.P2P ? account : sessionId;
        m.sessionType = type;
        m.msgType = msgType;
        m.fromAccount = from;
        m.content = content;
        m.attachment = attachment;
        m.time = System.currentTimeMillis();
        m.status = MsgStatusEnum.success;
        List<RecentContact> mine = new ArrayList<>();
        synchronized (this) {
            messages.add(m);
            mine.add(file(account, sessionId, m, true));
            if (type == SessionTypeEnum.P2P) {
                file(from, account, m, false);
            }
        }
        m.direct = MsgDirectionEnum.In;
        for (Observer<List<IMMessage>> o : receiveObservers) {
            notify(o, Collections.<IMMessage>singletonList(m));
        }
        for (Observer<List<RecentContact>> o : recentObservers) {
            notify(o, mine);
        }
    }

    /**
     * A one-to-one custom message that the app's server sends from one account to another: its
     * attachment travels as JSON, read with the app's parser when the app asks for it, as the SDK
     * hands it over. A message of the same uuid (a server started again) is replaced.
     */
    public void deliver(String uuid, String from, String to, String attachmentJson) {
        Message m = new Message();
        m.uuid = uuid;
        m.sessionId = to;
        m.sessionType = SessionTypeEnum.P2P;
        m.msgType = MsgTypeEnum.custom;
        m.fromAccount = from;
        m.attachmentJson = attachmentJson;
        m.status = MsgStatusEnum.success;
        synchronized (this) {
            m.time = Math.max(System.currentTimeMillis(), messages.isEmpty() ? 0 : messages.get(messages.size() - 1).time + 1);
            boolean again = messages.removeIf(old -> old.isTheSame(m));
            messages.add(m);
            file(to, from, m, !again);
            file(from, to, m, false);
        }
    }

    private Recent file(String owner, String contactId, Message m, boolean unread) {
        Map<String, Recent> map = recentsOf(owner);
        String key = m.sessionType + "/" + contactId;
        Recent r = map.get(key);
        if (r == null) {
            r = new Recent(contactId, m.sessionType);
            map.put(key, r);
        }
        r.message = m;
        if (unread) {
            r.unread++;
        }
        return r;
    }

    public synchronized Map<String, Recent> recentsOf(String owner) {
        Map<String, Recent> map = recents.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            recents.put(owner, map);
        }
        return map;
    }

    /** The messages of one session as the logged-in account sees them, oldest first. */
    public synchronized List<IMMessage> history(String sessionId, SessionTypeEnum type) {
        List<IMMessage> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.sessionType != type || m.clearedFor.contains(account)) {
                continue;
            }
            boolean belongs;
            if (type == SessionTypeEnum.Team) {
                belongs = m.sessionId.equals(sessionId);
            } else {
                belongs = (m.fromAccount.equals(account) && m.sessionId.equals(sessionId))
                        || (m.fromAccount.equals(sessionId) && m.sessionId.equals(account));
            }
            if (belongs) {
                m.direct = account.equals(m.fromAccount) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
                list.add(m);
            }
        }
        return list;
    }

    /** Every message the logged-in account sent or got, in any session, oldest first. */
    public synchronized List<IMMessage> allHistory() {
        List<IMMessage> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.clearedFor.contains(account)) {
                continue;
            }
            boolean mine = m.sessionType == SessionTypeEnum.Team ? memberOf(m.sessionId, account) != null
                    : account != null && (account.equals(m.fromAccount) || account.equals(m.sessionId));
            if (mine) {
                list.add(m);
            }
        }
        return list;
    }

    public synchronized void clearHistory(String sessionId, SessionTypeEnum type) {
        for (IMMessage m : history(sessionId, type)) {
            ((Message) m).clearedFor.add(account);
        }
    }

    static <T> void notify(final Observer<T> observer, final T event) {
        Looper main = Looper.getMainLooper();
        if (main == null || Looper.myLooper() == main) {
            observer.onEvent(event);
        } else {
            new Handler(main).post(new Runnable() {
                @Override
                public void run() {
                    observer.onEvent(event);
                }
            });
        }
    }

    // ---- records

    public static final class User implements NimUserInfo {
        public final String account;
        public String name;
        public String avatar;
        public String signature;
        public GenderEnum gender = GenderEnum.UNKNOWN;
        public String email;
        public String birthday;
        public String mobile;
        public String extension;

        User(String account, String name) {
            this.account = account;
            this.name = name;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }

        @Override
        public String getSignature() {
            return signature;
        }

        @Override
        public GenderEnum getGenderEnum() {
            return gender;
        }

        @Override
        public String getEmail() {
            return email;
        }

        @Override
        public String getBirthday() {
            return birthday;
        }

        @Override
        public String getMobile() {
            return mobile;
        }

        @Override
        public String getExtension() {
            return extension;
        }

        @Override
        public Map<String, Object> getExtensionMap() {
            return null;
        }
    }

    static final class TeamImpl implements Team {
        final String id;
        String name;
        final TeamTypeEnum type;
        final String creator;
        final long createTime = System.currentTimeMillis();
        String icon;
        String announcement;
        String introduce;

        TeamImpl(String id, String name, TeamTypeEnum type, String creator) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.creator = creator;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getIcon() {
            return icon;
        }

        @Override
        public TeamTypeEnum getType() {
            return type;
        }

        @Override
        public String getAnnouncement() {
            return announcement;
        }

        @Override
        public String getIntroduce() {
            return introduce;
        }

        @Override
        public String getCreator() {
            return creator;
        }

        @Override
        public int getMemberCount() {
            return LocalServer.get().members(id).size();
        }

        @Override
        public long getCreateTime() {
            return createTime;
        }

        @Override
        public boolean isMyTeam() {
            return LocalServer.get().memberOf(id, LocalServer.get().account()) != null;
        }
    }

    static final class Member implements TeamMember {
        final String tid;
        final String account;
        final TeamMemberType type;
        final long joinTime = System.currentTimeMillis();

        Member(String tid, String account, TeamMemberType type) {
            this.tid = tid;
            this.account = account;
            this.type = type;
        }

        @Override
        public String getTid() {
            return tid;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public TeamMemberType getType() {
            return type;
        }

        @Override
        public String getTeamNick() {
            return null;
        }

        @Override
        public boolean isInTeam() {
            return true;
        }

        @Override
        public long getJoinTime() {
            return joinTime;
        }
    }

    public static final class Message implements IMMessage {
        String uuid;
        String sessionId;
        SessionTypeEnum sessionType;
        MsgTypeEnum msgType;
        String fromAccount;
        String content;
        long time;
        MsgStatusEnum status;
        MsgDirectionEnum direct;
        MsgAttachment attachment;
        String attachmentJson;
        Map<String, Object> remoteExtension;
        Map<String, Object> localExtension;
        CustomMessageConfig config;
        String pushContent;
        Map<String, Object> pushPayload;
        final Set<String> clearedFor = new HashSet<>();

        @Override
        public String getPushContent() {
            return pushContent;
        }

        @Override
        public void setPushContent(String pushContent) {
            this.pushContent = pushContent;
        }

        @Override
        public Map<String, Object> getPushPayload() {
            return pushPayload;
        }

        @Override
        public void setPushPayload(Map<String, Object> pushPayload) {
            this.pushPayload = pushPayload;
        }

        public void setTime(long time) {
            this.time = time;
        }

        @Override
        public String getUuid() {
            return uuid;
        }

        @Override
        public boolean isTheSame(IMMessage message) {
            return message != null && uuid.equals(message.getUuid());
        }

        /** For the receiver of a one-to-one message the session is the sender's. */
        @Override
        public String getSessionId() {
            String me = LocalServer.get().account();
            if (sessionType == SessionTypeEnum.P2P && me != null && me.equals(sessionId) && !me.equals(fromAccount)) {
                return fromAccount;
            }
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public String getFromNick() {
            User user = LocalServer.get().user(fromAccount);
            return user == null ? fromAccount : user.name;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public MsgStatusEnum getStatus() {
            return status;
        }

        @Override
        public void setStatus(MsgStatusEnum status) {
            this.status = status;
        }

        @Override
        public MsgDirectionEnum getDirect() {
            return direct;
        }

        @Override
        public void setDirect(MsgDirectionEnum direct) {
            this.direct = direct;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public MsgAttachment getAttachment() {
            if (attachment == null && attachmentJson != null && attachmentParser != null) {
                attachment = attachmentParser.parse(attachmentJson);
            }
            return attachment;
        }

        @Override
        public void setAttachment(MsgAttachment attachment) {
            this.attachment = attachment;
        }

        @Override
        public Map<String, Object> getRemoteExtension() {
            return remoteExtension;
        }

        @Override
        public void setRemoteExtension(Map<String, Object> remoteExtension) {
            this.remoteExtension = remoteExtension;
        }

        @Override
        public Map<String, Object> getLocalExtension() {
            return localExtension;
        }

        @Override
        public void setLocalExtension(Map<String, Object> localExtension) {
            this.localExtension = localExtension;
        }

        @Override
        public CustomMessageConfig getConfig() {
            return config;
        }

        @Override
        public void setConfig(CustomMessageConfig config) {
            this.config = config;
        }

        @Override
        public boolean isRemoteRead() {
            return false;
        }
    }

    public static final class Recent implements RecentContact {
        final String contactId;
        final SessionTypeEnum type;
        Message message;
        int unread;
        long tag;
        Map<String, Object> extension;

        Recent(String contactId, SessionTypeEnum type) {
            this.contactId = contactId;
            this.type = type;
        }

        public void clearUnread() {
            unread = 0;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public String getFromAccount() {
            return message == null ? null : message.fromAccount;
        }

        @Override
        public String getFromNick() {
            return message == null ? null : message.getFromNick();
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return type;
        }

        @Override
        public String getRecentMessageId() {
            return message == null ? null : message.uuid;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return message == null ? MsgTypeEnum.undef : message.msgType;
        }

        @Override
        public MsgStatusEnum getMsgStatus() {
            return message == null ? null : message.status;
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }

        @Override
        public String getContent() {
            if (message == null) {
                return "";
            }
            switch (message.msgType) {
                case text:
                    return message.content;
                case image:
                    return "[图片]";
                case video:
                    return "[视频]";
                case file:
                    return "[文件]";
                case custom:
                    return "[自定义消息]";
                default:
                    return message.content == null ? "" : message.content;
            }
        }

        @Override
        public long getTime() {
            return message == null ? 0 : message.time;
        }

        @Override
        public MsgAttachment getAttachment() {
            return message == null ? null : message.getAttachment();
        }

        @Override
        public void setTag(long tag) {
            this.tag = tag;
        }

        @Override
        public long getTag() {
            return tag;
        }

        @Override
        public Map<String, Object> getExtension() {
            return extension;
        }

        @Override
        public void setExtension(Map<String, Object> extension) {
            this.extension = extension;
        }
    }

    /** A recent contact not yet backed by a message (e.g. pinned before the first message). */
    public Recent emptyRecent(String contactId, SessionTypeEnum type) {
        return new Recent(contactId, type);
    }

    /** Files a changed recent contact of the logged-in account and tells observers. */
    public void updateRecent(RecentContact contact) {
        synchronized (this) {
            recentsOf(account).put(contact.getSessionType() + "/" + contact.getContactId(), (Recent) contact);
        }
        List<RecentContact> list = Collections.singletonList(contact);
        for (Observer<List<RecentContact>> o : recentObservers) {
            notify(o, list);
        }
    }

    public void deleteRecent(String contactId, SessionTypeEnum type) {
        synchronized (this) {
            recentsOf(account).remove(type + "/" + contactId);
        }
    }
}
