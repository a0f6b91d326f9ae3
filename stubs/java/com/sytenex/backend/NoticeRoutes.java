// Part of the backend stand-in (see Backend): the message service of the tab screen and the
// notification centre - unread counts per category, the notice list by page and category,
// marking one or all read, and each user's notice settings. State: the notices (addressed to a
// user of LoginRoutes, by id) and the settings per user.
package com.sytenex.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class NoticeRoutes implements Backend.Routes {

    public static final class Notice {
        public final String id;
        public final String userId;
        public final String classifyId;
        public final String targetItemId;
        public final String content;
        public final String appParam;
        public final String createdTime;
        public int readFlag;

        Notice(String id, String userId, String classifyId, String targetItemId, String content,
               String appParam, String createdTime) {
            this.id = id;
            this.userId = userId;
            this.classifyId = classifyId;
            this.targetItemId = targetItemId;
            this.content = content;
            this.appParam = appParam;
            this.createdTime = createdTime;
        }
    }

    /** A user's notice settings: all on/off, and per category. */
    public static final class Config {
        public int noticeServiceStatus = 1;
        public final Map<String, Integer> classifyStatus = new LinkedHashMap<>();
    }

    public final List<Notice> notices = new ArrayList<>();
    public final Map<String, Config> configs = new LinkedHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1);
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        seed();
        backend.post("notification/api/v1/unread", this::unread);
        backend.post("notification/api/v1/query", this::query);
        backend.post("notification/api/v1/markRead", this::markRead);
        backend.post("notification/api/v1/markAllRead", this::markAllRead);
        backend.post("notification/api/v1/config/query", this::configQuery);
        backend.post("notification/api/v1/config/update", this::configUpdate);
        backend.post("notification/api/v1/config/serviceStatus", this::serviceStatus);
    }

    private void seed() {
        notice("10001", "COMMAND_RENWU", "COMMAND_RENWU_ACTIVATE", "您有新的任务：县城防汛现场报道",
                "missionId=M001", "2026-12-14 09:30:00");
        notice("10001", "COMMAND_BAOTI", "COMMAND_BAOTI", "报题《冬季供暖保障》待审核",
                "http://report/detail?guid=R001", "2026-12-14 10:05:00");
        notice("10001", "COMMAND_XUANTI", "COMMAND_XUANTI", "选题《乡村振兴系列》已通过",
                "http://topic/detail?guid=T001", "2026-12-13 16:20:00");
        notice("10002", "COMMAND_RENWU", "COMMAND_RENWU_FINISH", "任务“市政会议直播”已完成",
                "missionId=M002", "2026-12-12 18:00:00");
    }

    /** Adds a notice for the user (by LoginRoutes id) and returns it. */
    public Notice notice(String userId, String classifyId, String targetItemId, String content,
                         String appParam, String createdTime) {
        if (createdTime == null) {
            createdTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        }
        Notice n = new Notice(String.valueOf(ids.getAndIncrement()), userId, classifyId, targetItemId,
                content, appParam, createdTime);
        synchronized (notices) {
            notices.add(0, n);
        }
        return n;
    }

    /** The user id for an id or an account name of LoginRoutes; the value itself otherwise. */
    private String userId(String idOrAccount) {
        if (idOrAccount == null) {
            return null;
        }
        LoginRoutes login = backend.part(LoginRoutes.class);
        if (login != null) {
            for (LoginRoutes.User u : login.users.values()) {
                if (idOrAccount.equals(u.id) || idOrAccount.equals(u.account)) {
                    return u.id;
                }
            }
        }
        return idOrAccount;
    }

    private Config config(String userId) {
        synchronized (configs) {
            Config c = configs.get(userId);
            if (c == null) {
                c = new Config();
                configs.put(userId, c);
            }
            return c;
        }
    }

    static final class UnreadReq {
        String userId;
        String tenantId;
        List<String> classifyIdArray;
    }

    private Object unread(Backend.Request r) {
        UnreadReq req = r.json(UnreadReq.class);
        Map<String, Object> body = new LinkedHashMap<>();
        if (req == null || req.userId == null || req.userId.isEmpty()) {
            body.put("success", "false");
            body.put("unreadAllCount", 0);
            return body;
        }
        String user = userId(req.userId);
        Map<String, Map<String, Object>> perClassify = new LinkedHashMap<>();
        int all = 0;
        synchronized (notices) {
            for (Notice n : notices) {
                if (!n.userId.equals(user) || n.readFlag != 0) {
                    continue;
                }
                if (req.classifyIdArray != null && !req.classifyIdArray.isEmpty()
                        && !req.classifyIdArray.contains(n.classifyId)) {
                    continue;
                }
                all++;
                Map<String, Object> item = perClassify.get(n.classifyId);
                if (item == null) {
                    // notices are newest first, so the first one met is the latest
                    item = new LinkedHashMap<>();
                    item.put("classifyId", n.classifyId);
                    item.put("unreadCount", 0);
                    item.put("latestContent", n.content);
                    perClassify.put(n.classifyId, item);
                }
                item.put("unreadCount", (Integer) item.get("unreadCount") + 1);
            }
        }
        body.put("success", "true");
        body.put("unreadAllCount", all);
        body.put("list", new ArrayList<>(perClassify.values()));
        return body;
    }

    static final class QueryReq {
        int start;
        int fetchCount;
        String targetClassifyId;
        String targetAppId;
        String targetUserId;
        String tenantCode;
    }

    private Object query(Backend.Request r) {
        QueryReq req = r.json(QueryReq.class);
        Map<String, Object> common = new LinkedHashMap<>();
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("commonResponse", common);
        if (req == null || req.targetUserId == null || req.targetUserId.isEmpty()) {
            common.put("success", false);
            common.put("message", "targetUserId is required");
            return body;
        }
        String user = userId(req.targetUserId);
        List<Notice> mine = new ArrayList<>();
        synchronized (notices) {
            for (Notice n : notices) {
                if (!n.userId.equals(user)) {
                    continue;
                }
                if (req.targetClassifyId != null && !req.targetClassifyId.isEmpty()
                        && !req.targetClassifyId.equals(n.classifyId)) {
                    continue;
                }
                mine.add(n);
            }
        }
        int count = req.fetchCount > 0 ? req.fetchCount : 20;
        int from = Math.max(0, Math.min(req.start, mine.size()));
        int to = Math.min(mine.size(), from + count);
        common.put("success", true);
        body.put("messageList", new ArrayList<>(mine.subList(from, to)));
        return body;
    }

    static final class MarkReadReq {
        List<String> messageIdList;
    }

    private Object markRead(Backend.Request r) {
        MarkReadReq req = r.json(MarkReadReq.class);
        if (req == null || req.messageIdList == null || req.messageIdList.isEmpty()) {
            return Backend.Reply.error(400, "messageIdList is required");
        }
        int marked = 0;
        synchronized (notices) {
            for (Notice n : notices) {
                if (req.messageIdList.contains(n.id) && n.readFlag == 0) {
                    n.readFlag = 1;
                    marked++;
                }
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", "true");
        body.put("marked", marked);
        return body;
    }

    private Object markAllRead(Backend.Request r) {
        UnreadReq req = r.json(UnreadReq.class);
        Map<String, Object> body = new LinkedHashMap<>();
        if (req == null || req.userId == null || req.userId.isEmpty()) {
            body.put("success", "false");
            return body;
        }
        String user = userId(req.userId);
        synchronized (notices) {
            for (Notice n : notices) {
                if (n.userId.equals(user) && (req.classifyIdArray == null || req.classifyIdArray.isEmpty()
                        || req.classifyIdArray.contains(n.classifyId))) {
                    n.readFlag = 1;
                }
            }
        }
        body.put("success", "true");
        return body;
    }

    static final class ConfigReq {
        String userId;
        String tenantId;
        Integer noticeServiceStatus;
        List<ClassifyItem> classifyList;
    }

    static final class ClassifyItem {
        String classifyId;
        int classifyStatus;
    }

    private Object configReply(Config c) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("noticeServiceStatus", c.noticeServiceStatus);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : c.classifyStatus.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("classifyId", e.getKey());
            item.put("classifyStatus", e.getValue());
            list.add(item);
        }
        data.put("noticeConfigList", list);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", "SUCCESS");
        body.put("data", data);
        return body;
    }

    private Object configQuery(Backend.Request r) {
        ConfigReq req = r.json(ConfigReq.class);
        if (req == null || req.userId == null || req.userId.isEmpty()) {
            return Backend.Reply.error(400, "userId is required");
        }
        return configReply(config(userId(req.userId)));
    }

    private Object configUpdate(Backend.Request r) {
        ConfigReq req = r.json(ConfigReq.class);
        if (req == null || req.userId == null || req.userId.isEmpty()) {
            return Backend.Reply.error(400, "userId is required");
        }
        Config c = config(userId(req.userId));
        if (req.classifyList != null) {
            for (ClassifyItem item : req.classifyList) {
                c.classifyStatus.put(item.classifyId, item.classifyStatus);
            }
        }
        return configReply(c);
    }

    private Object serviceStatus(Backend.Request r) {
        ConfigReq req = r.json(ConfigReq.class);
        if (req == null || req.userId == null || req.userId.isEmpty() || req.noticeServiceStatus == null) {
            return Backend.Reply.error(400, "userId and noticeServiceStatus are required");
        }
        Config c = config(userId(req.userId));
        c.noticeServiceStatus = req.noticeServiceStatus;
        return configReply(c);
    }
}
