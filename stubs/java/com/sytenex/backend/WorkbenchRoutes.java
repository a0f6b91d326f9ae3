// Part of the backend stand-in (see Backend): the tab screen and the workbench. The message service
// of the notification centre - unread counts per category, the notice list by page and category,
// task notices, marking one or all read, each user's notice settings - and the workbench's portal
// calls: parameters, the access-frequency log and the user's latest manuscripts. State: the notices
// (addressed to a user of LoginRoutes, by id), the settings per user, the parameters, the logged
// accesses and the manuscripts. The scan-to-log-in of a web page: the login codes its QR codes
// carry, confirmed by the signed-in user who scans one (qrCodeLogin). It also offers, in every
// tenant's app list of LoginRoutes, the workbench tools whose screens the app has and that no other
// part offers (TOOLS), except 地图 in 沿川融媒体中心 (T3003), whose users switch background location
// in 我的 instead; and 县融媒体中心's (T1001) web tool 使用统计, a page of this server (usagePage).
package com.sytenex.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class WorkbenchRoutes implements Backend.Routes {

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

    /** The notice categories the app knows. */
    static final String[] CLASSIFY_IDS = {"COMMAND_RENWU", "COMMAND_BAOTI", "COMMAND_XUANTI", "COMMAND_ONLINE",
            "RELEASE", "CMS", "MICROBLOG", "WECHAT", "TV", "DOUYIN", "BROADCAST", "BAOZHI", "CENSOR", "SENTIMENT_CLUE", "MATRIX"};
    /** The workbench tools (module code, name) offered in every tenant's app list, unless a part offers its own. */
    static final String[][] TOOLS = {
            {"Web", "网页稿"}, {"Baozhi", "报纸"}, {"Douyin", "视频稿"}, {"Wenews", "闻道"},
            {"Weibo", "微博稿"}, {"Wechat", "微信稿"}, {"Television", "电视稿"}, {"Tonggao", "通稿"},
            {"Caibian", "采编"}, {"Broadcasts", "广播稿"}, {"Educationedit", "教育采编"}, {"Zhimei", "纸媒"},
            {"CeHuaDan", "策划单"}, {"XUANGUAN", "宣管"}, {"eVIAS", "广播电视"},
            {"ResourceLibrary", "素材库"}, {"ResourceLibrary_WT", "外台素材库"}, {"CloudFileBase", "网络硬盘"},
            {"ImageManagement", "图片管理"}, {"VideoManagement", "视频管理"}, {"ResourceMap", "地图"},
            {"ONLINE", "连线"}, {"Cydelix", "会议"}, {"HotLine", "热线"}, {"Clue", "热点"},
            {"AudioInterview", "录音"}, {"PictureIntroduce", "图片识字"}, {"AudioEdit", "音频编辑"},
            {"VideoEdit", "视频编辑"}, {"PhotoEdit", "图片编辑"}, {"TakePhoto", "拍照"}, {"TakeVideo", "录像"},
    };

    static final String[] CLASSIFY_NAMES = {"任务", "报题", "选题", "连线",
            "通稿", "网页", "微博", "微信", "电视", "视频稿", "广播", "报纸", "审稿", "舆情线索", "管控矩阵"};

    /** A user's notice settings: all notices and each category, 0 for on and 1 for off. */
    public static final class Config {
        public int noticeServiceStatus = 0;
        public final Map<String, Integer> classifyStatus = new LinkedHashMap<>();

        Config() {
            for (String id : CLASSIFY_IDS) {
                classifyStatus.put(id, 0);
            }
        }
    }

    /** A manuscript on the workbench's manuscript card. */
    public static final class Manuscript {
        public final String manuscriptid;
        public final String userId;
        public final String tenantId;
        public final String header;
        public final String columnname;
        public final String username;
        public final String createtime;
        public final int manuscripttype;

        Manuscript(String manuscriptid, String userId, String tenantId, String header, String columnname,
                   String username, String createtime, int manuscripttype) {
            this.manuscriptid = manuscriptid;
            this.userId = userId;
            this.tenantId = tenantId;
            this.header = header;
            this.columnname = columnname;
            this.username = username;
            this.createtime = createtime;
            this.manuscripttype = manuscripttype;
        }
    }

    public final List<Notice> notices = new ArrayList<>();
    /** Portal parameters by code (PUB_COLLECTION_FLAG "1" turns the access log on). */
    public final Map<String, String> parameters = new LinkedHashMap<>();
    /** A tenant's own values of portal parameters (tenant id, then code), over the shared parameters. */
    public final Map<String, Map<String, String>> tenantParameters = new LinkedHashMap<>();
    /** The logged accesses, as sent. */
    public final List<Map<String, Object>> accesses = new ArrayList<>();
    public final List<Manuscript> manuscripts = new ArrayList<>();
    public final Map<String, Config> configs = new LinkedHashMap<>();
    /** Login codes of web login pages -> the id of the user who confirmed one ("" while it waits). */
    public final Map<String, String> loginCodes = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1);
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        seed();
        offerTools();
        backend.post("notification/api/v1/unread", this::unread);
        backend.post("notification/api/v1/query", this::query);
        backend.post("notification/api/v1/mission", this::mission);
        backend.post("notification/api/v1/markRead", this::markRead);
        backend.post("notification/api/v1/markAllRead", this::markAllRead);
        backend.post("notification/api/v1/config/query", this::configQuery);
        backend.post("notification/api/v1/config/update", this::configUpdate);
        backend.post("notification/api/v1/config/serviceStatus", this::serviceStatus);
        backend.post("dyportalserver/ParameterController/getParameter", this::parameter);
        backend.post("dyportalserver/ParameterController/getReportParameter", this::reportParameter);
        backend.post("dyportalserver/AccessFrequencyController/accessFrequency", this::accessFrequency);
        backend.post("dyportalserver/HomeQueryManuscriptController/getHomeManuscripts", this::homeManuscripts);
        backend.post("oauth/api/v1/qrCodeLogin", r -> qrCodeLogin(r, false));
        backend.post("cas/api/v1/qrCodeLogin", r -> qrCodeLogin(r, true));
        backend.get("h5/usage/{tenantId}", this::usagePage);
    }

    private void seed() {
        parameters.put("PUB_COLLECTION_FLAG", "1");
        // 市广播电视台 edits with live locks: the manuscript editors lock what they open (RABBITMQ_WEBSOCKET_FLAG).
        tenantParameters.put("T2002", new LinkedHashMap<>(java.util.Collections.singletonMap("RABBITMQ_WEBSOCKET_FLAG", "1")));
        // the map offers 报题 and 选题 (its entries, markers and a picked point's actions) in the tenants with both modules
        tenantParameters.computeIfAbsent("T1001", t -> new LinkedHashMap<>()).put("APP_VIEW_TOPIC_SWITCH", "1");
        tenantParameters.get("T2002").put("APP_VIEW_TOPIC_SWITCH", "1");
        manuscripts.add(new Manuscript("W001", "10001", "T1001", "城区新增三处便民服务点", "民生", "张三",
                "2026-12-14 11:20:00", 0));
        manuscripts.add(new Manuscript("X001", "10001", "T1001", "冬日暖阳下的老街", "图说", "张三",
                "2026-12-13 15:02:00", 1));
        // the notices naming seeded missions, reports and topics come from their parts (MissionRoutes, TopicsRoutes)
        // a web login page's code, waiting for a scan (the web page asks for it, not the app)
        newLoginCode();
    }

    /**
     * Offers the TOOLS in every tenant's app list (LoginRoutes.commonModules: a part offering its own
     * module of the same code wins). The recording tool reads its object storage (this server) and the
     * picture-text tool its recognition type from the service settings; 宣管 is at the gateway.
     */
    private void offerTools() {
        LoginRoutes login = backend.part(LoginRoutes.class);
        if (login == null) {
            return;
        }
        for (String[] tool : TOOLS) {
            LoginRoutes.Module module = new LoginRoutes.Module(tool[0], tool[1]);
            if ("AudioInterview".equals(tool[0])) {
                module.serviceAddress = "AppKey=nls-app&KeyId=workbench&KeySecret=workbench&EndPoint="
                        + backend.url() + "&BucketName=recordings";
            } else if ("PictureIntroduce".equals(tool[0])) {
                module.serviceAddress = "type=1&AppCode=ocr-app";
            } else if ("XUANGUAN".equals(tool[0])) {
                module.path = "gateway"; // PublicityRoutes answers under gateway/, as T1001's own 宣管
            }
            login.commonModules.add(module);
        }
        // 沿川融媒体中心 has no map: its users' 我的 shows the background location switch
        login.tenants.get("T3003").leftOut.add("ResourceMap");
        // a web tool (appType 1) of 县融媒体中心: the workbench opens its page, served here (the tenant
        // in the path, as the login ends a module's address with "/")
        LoginRoutes.Module usage = new LoginRoutes.Module("UsageStats", "使用统计");
        usage.appType = 1;
        usage.path = "h5/usage/T1001";
        login.tenants.get("T1001").modules.add(usage);
    }

    /** The web tool 使用统计: the tenant's logged accesses of the workbench's parts, counted by part. */
    private Object usagePage(Backend.Request r) {
        String tenantId = r.param("tenantId");
        Map<String, Integer> counts = new LinkedHashMap<>();
        synchronized (accesses) {
            for (Map<String, Object> a : accesses) {
                if (tenantId != null && tenantId.equals(a.get("tenantId"))) {
                    String part = a.get("moduleName") != null ? String.valueOf(a.get("moduleName")) : String.valueOf(a.get("indexId"));
                    counts.merge(part, 1, Integer::sum);
                }
            }
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>使用统计</title></head><body><h3>使用统计</h3>");
        if (counts.isEmpty()) {
            html.append("<p>暂无使用记录</p>");
        } else {
            html.append("<table>");
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                html.append("<tr><td>").append(escape(e.getKey())).append("</td><td>").append(e.getValue()).append("次</td></tr>");
            }
            html.append("</table>");
        }
        html.append("</body></html>");
        return Backend.Reply.bytes(200, html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html;charset=UTF-8");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A new login code, as a web login page asks for one to show in its QR code. */
    public String newLoginCode() {
        String code = UUID.randomUUID().toString().replace("-", "");
        loginCodes.put(code, "");
        return code;
    }

    static final class ScanLoginReq {
        String loginQrCodeId;
        String tenantId;
        String userId;
    }

    /**
     * A signed-in user confirms a waiting login code by scanning it: the user (by platform id, or by
     * account for the CAS page's code) of the tenant logs the web page in.
     */
    private Object qrCodeLogin(Backend.Request r, boolean byAccount) {
        ScanLoginReq req = r.json(ScanLoginReq.class);
        Map<String, Object> body = new LinkedHashMap<>();
        if (req == null || req.loginQrCodeId == null || !"".equals(loginCodes.get(req.loginQrCodeId))) {
            body.put("msg", "二维码已失效，请重新生成");
            return Backend.Reply.json(400, body);
        }
        LoginRoutes login = backend.part(LoginRoutes.class);
        LoginRoutes.User user = null;
        for (LoginRoutes.User u : login.users.values()) {
            if ((byAccount ? u.account : u.id).equals(req.userId) && u.tenantIds.contains(req.tenantId)) {
                user = u;
            }
        }
        if (user == null) {
            body.put("msg", "用户不存在");
            return Backend.Reply.json(400, body);
        }
        loginCodes.put(req.loginQrCodeId, user.id);
        body.put("msg", "登录成功");
        return body;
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

    /**
     * Adds a report (COMMAND_BAOTI) or topic (COMMAND_XUANTI) notice for the user: it points at the
     * item's guid on this server, with the user's platform id as the second pair, as the lists read it.
     */
    public Notice itemNotice(String userId, String classifyId, String content, String guid, String createdTime) {
        return notice(userId, classifyId, classifyId, content,
                backend.url() + "/?guid=" + guid + "&userSub=" + userId, createdTime);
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

    static final class MissionReq {
        String userId;
        String tenantId;
        int start;
        int fetchCount;
    }

    /** The task notices of the user, newest first, one page. */
    private Object mission(Backend.Request r) {
        MissionReq req = r.json(MissionReq.class);
        Map<String, Object> body = new LinkedHashMap<>();
        if (req == null || req.userId == null || req.userId.isEmpty()) {
            body.put("success", "false");
            return body;
        }
        String user = userId(req.userId);
        List<Notice> mine = new ArrayList<>();
        synchronized (notices) {
            for (Notice n : notices) {
                if (n.userId.equals(user) && "COMMAND_RENWU".equals(n.classifyId)) {
                    mine.add(n);
                }
            }
        }
        int count = req.fetchCount > 0 ? req.fetchCount : 20;
        int from = Math.max(0, Math.min(req.start, mine.size()));
        body.put("success", "true");
        body.put("messageList", new ArrayList<>(mine.subList(from, Math.min(mine.size(), from + count))));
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
            item.put("classifyName", CLASSIFY_NAMES[java.util.Arrays.asList(CLASSIFY_IDS).indexOf(e.getKey())]);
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
                if (!c.classifyStatus.containsKey(item.classifyId)) {
                    return Backend.Reply.error(400, "unknown classifyId: " + item.classifyId);
                }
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

    /** The parameter's value for the tenant (the app's tenantId header): its own, else the shared one; null for neither. */
    public String parameter(String tenantId, String code) {
        Map<String, String> own = tenantId == null ? null : tenantParameters.get(tenantId);
        return own != null && own.containsKey(code) ? own.get(code) : parameters.get(code);
    }

    private Object parameter(Backend.Request r) {
        String code = r.param("parameterCode");
        String value = code == null ? null : parameter(r.header("tenantId"), code);
        Map<String, Object> body = new LinkedHashMap<>();
        if (value == null) {
            body.put("status", false);
            body.put("data", new ArrayList<>());
            return body;
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("parameterCode", code);
        item.put("parameterValue", value);
        body.put("status", true);
        body.put("data", java.util.Collections.singletonList(item));
        return body;
    }

    /** The report/topic service of a tenant: this server. */
    private Object reportParameter(Backend.Request r) {
        String tenantId = r.param("tenantId");
        Map<String, Object> body = new LinkedHashMap<>();
        if (tenantId == null || tenantId.isEmpty()) {
            body.put("status", false);
            return body;
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("parameterCode", r.param("parameterCode"));
        item.put("parameterValue", backend.url() + "/");
        item.put("tenantId", tenantId);
        body.put("status", true);
        body.put("data", java.util.Collections.singletonList(item));
        return body;
    }

    @SuppressWarnings("unchecked")
    private Object accessFrequency(Backend.Request r) {
        Map<String, Object> req = r.json(Map.class);
        if (req == null || req.get("indexId") == null) {
            return Backend.Reply.error(400, "indexId is required");
        }
        synchronized (accesses) {
            accesses.add(req);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", true);
        return body;
    }

    /** The user's latest manuscripts in the tenant, newest first. */
    private Object homeManuscripts(Backend.Request r) {
        String userId = userId(r.param("userId"));
        String tenantId = r.param("tenantId");
        Map<String, Object> body = new LinkedHashMap<>();
        if (userId == null || tenantId == null) {
            body.put("status", false);
            return body;
        }
        List<Manuscript> mine = new ArrayList<>();
        for (Manuscript m : manuscripts) {
            if (m.userId.equals(userId) && m.tenantId.equals(tenantId)) {
                mine.add(m);
            }
        }
        mine.sort((a, b) -> b.createtime.compareTo(a.createtime));
        body.put("status", true);
        body.put("data", mine);
        return body;
    }
}
