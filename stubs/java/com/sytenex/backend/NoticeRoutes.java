// Part of the backend stand-in (see Backend): the public notices of the message centre - the
// announcement categories, the paged list (with title search and the published filter), one
// notice, create, save, publish/withdraw and delete; the carousel banners (list, detail, add,
// delete, publish the ordered list). State: the categories, the notices and the banners.
package com.sytenex.backend;

import static com.sytenex.backend.Replies.now;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class NoticeRoutes implements Backend.Routes {

    public static final class Classify {
        public final String type;
        public final String name;

        public Classify(String type, String name) {
            this.type = type;
            this.name = name;
        }
    }

    /** One announcement, with the field names the app reads and writes. */
    public static final class Notice {
        public String id;
        public String tenantId;
        public String title;
        public String content;
        public String type;
        public int level;
        public boolean publish;
        public String pcUrl;
        public String creatorId;
        public String creatorName;
        public String modifierId;
        public String modifierName;
        public String createdTime;
        public String publishTime;
    }

    static final class Result {
        final String id;
        final boolean success;
        final String description;

        Result(String id, boolean success, String description) {
            this.id = id;
            this.success = success;
            this.description = description;
        }
    }

    /** One carousel banner, with the field names the app reads and writes. */
    public static final class Banner {
        public String id;
        public String tenantId;
        public String userId;
        public String title;
        public String announcementId;
        public String linkAddress;
        public String coverImageUrl;
        public int contentSourceType;
        public int index;
    }

    static final class PublishReq {
        List<Banner> bannerList;
        String tenantId;
    }

    static final class StatusReq {
        String id;
        Boolean isPublish;
    }

    static final class DeleteReq {
        List<String> announcementIds;
    }

    public final List<Classify> classifies = new ArrayList<>();
    /** Notices by id, in the order they were created. */
    public final Map<String, Notice> notices = new LinkedHashMap<>();
    /**
     * User id (LoginRoutes) -> announcement privileges in the tenant domain (PID_ANNOUNCEMENT_EDIT
     * ...): asked by the platform id here and, by the account, through the workbench's
     * loadPrivilegeList (PublicityRoutes).
     */
    public final Map<String, List<String>> privileges = new LinkedHashMap<>();
    /** Banners by id. */
    public final Map<String, Banner> banners = new LinkedHashMap<>();

    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        seed();
        backend.get("messagecenter/api/v1/announcementClassifies", r -> classifyList());
        backend.get("messagecenter/api/v1/announcements", this::list);
        backend.get("messagecenter/api/v1/announcements/{guid}", this::detail);
        backend.post("messagecenter/api/v1/announcements", r -> create(r.json(Notice.class)));
        backend.put("messagecenter/api/v1/announcements", r -> save(r.json(Notice.class)));
        backend.put("messagecenter/api/v1/announcements/status", r -> status(r.json(StatusReq.class)));
        backend.delete("messagecenter/api/v1/announcements", r -> delete(r.json(DeleteReq.class)));
        backend.get("usermanager/api/v1/user", r -> userPrivileges(r.param("userId")));
        backend.get("messagecenter/api/v1/announcementBanner/query", r -> bannerList(r.param("tenantId")));
        backend.get("messagecenter/api/v1/announcementBanner/detail", r -> bannerDetail(r.param("id")));
        backend.post("messagecenter/api/v1/announcementBanner/add", r -> addBanner(r.json(Banner.class)));
        backend.delete("messagecenter/api/v1/announcementBanner/delete", r -> deleteBanners(r.queryAll("ids")));
        backend.post("messagecenter/api/v1/announcementBanner/update", r -> publishBanners(r.json(PublishReq.class)));
    }

    private void seed() {
        privileges.put("10001", new ArrayList<>(java.util.Arrays.asList(
                "PID_ANNOUNCEMENT_CREATE", "PID_ANNOUNCEMENT_EDIT", "PID_ANNOUNCEMENT_REVOKE")));
        privileges.put("10002", new ArrayList<>());
        classifies.add(new Classify("1", "通知"));
        classifies.add(new Classify("2", "公示"));
        classifies.add(new Classify("3", "制度"));

        Notice n1 = notice("T1001", "关于全台安全生产检查的通知", "<p>本周五进行安全生产检查。</p>", "1", 1, "10001", "张三");
        publish(n1, "2026-12-01 09:00:00");
        n1.createdTime = "2026-12-01 08:30:00";
        Notice n2 = notice("T1001", "年度优秀稿件评选结果公示", "<p>评选结果如下。</p>", "2", 0, "10002", "李四");
        publish(n2, "2026-12-05 10:00:00");
        n2.createdTime = "2026-12-05 09:40:00";
        Notice n3 = notice("T2002", "频道改版说明", "<p>新版节目单。</p>", "1", 0, "10002", "李四");
        publish(n3, "2026-12-06 11:00:00");
        // 张三's draft, and a published notice each of 李四 and 张三, to edit, withdraw and delete
        notice("T1001", "周例会安排", "<p>周一九点开会。</p>", "1", 0, "10001", "张三");
        publish(notice("T1001", "防汛值班通知", "<p>汛期值班。</p>", "1", 0, "10002", "李四"), "2026-12-10 10:00:00");
        publish(notice("T1001", "月度考勤通报", "<p>考勤情况。</p>", "1", 0, "10001", "张三"), "2026-12-10 10:00:00");

        Banner b = new Banner();
        b.id = UUID.randomUUID().toString();
        b.tenantId = "T1001";
        b.userId = "10001";
        b.announcementId = n1.id;
        b.coverImageUrl = "http://127.0.0.1/none.png";
        b.index = 1;
        banners.put(b.id, b);
    }

    /** Adds an unpublished notice. */
    public Notice notice(String tenantId, String title, String content, String type, int level,
                         String creatorId, String creatorName) {
        Notice notice = new Notice();
        notice.id = UUID.randomUUID().toString();
        notice.tenantId = tenantId;
        notice.title = title;
        notice.content = content;
        notice.type = type;
        notice.level = level;
        notice.creatorId = creatorId;
        notice.creatorName = creatorName;
        notice.createdTime = now();
        notices.put(notice.id, notice);
        return notice;
    }

    private static void publish(Notice notice, String time) {
        notice.publish = true;
        notice.publishTime = time;
    }

    private Object classifyList() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("announcementClassifyList", classifies);
        return body;
    }

    /** Newest first; tenantId, title (contained) and isPublish filter when given. */
    private Object list(Backend.Request r) {
        String tenantId = r.param("tenantId");
        String title = r.param("title");
        String isPublish = r.param("isPublish");
        int page = parseInt(r.param("page"), 1);
        int pageSize = parseInt(r.param("pageSize"), 20);
        if (page < 1 || pageSize < 1) {
            return Backend.Reply.error(400, "page and pageSize must be positive");
        }
        List<Notice> matching = new ArrayList<>();
        for (Notice n : notices.values()) {
            if (tenantId != null && !tenantId.isEmpty() && !tenantId.equals(n.tenantId)) {
                continue;
            }
            if (title != null && !title.isEmpty() && (n.title == null || !n.title.contains(title))) {
                continue;
            }
            if (isPublish != null && Boolean.parseBoolean(isPublish) != n.publish) {
                continue;
            }
            matching.add(0, n);
        }
        int from = Math.min((page - 1) * pageSize, matching.size());
        int to = Math.min(from + pageSize, matching.size());
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("announcementList", new ArrayList<>(matching.subList(from, to)));
        body.put("totalCount", matching.size());
        return body;
    }

    private Object detail(Backend.Request r) {
        Notice notice = notices.get(r.param("guid"));
        if (notice == null) {
            return Backend.Reply.error(404, "no such announcement");
        }
        return notice;
    }

    private Object create(Notice in) {
        Map<String, Object> body = new LinkedHashMap<>();
        if (in == null || isBlank(in.title)) {
            body.put("addMessageResponse", new Result(null, false, "title is required"));
            return body;
        }
        Notice notice = notice(in.tenantId, in.title, in.content, in.type, in.level, in.creatorId, in.creatorName);
        notice.pcUrl = in.pcUrl;
        if (in.publish) {
            publish(notice, now());
        }
        body.put("addMessageResponse", new Result(notice.id, true, ""));
        return body;
    }

    private Object save(Notice in) {
        Map<String, Object> body = new LinkedHashMap<>();
        Notice notice = in == null ? null : notices.get(in.id);
        if (notice == null) {
            body.put("modifyMessageResponse", new Result(in == null ? null : in.id, false, "no such announcement"));
            return body;
        }
        if (isBlank(in.title)) {
            body.put("modifyMessageResponse", new Result(in.id, false, "title is required"));
            return body;
        }
        notice.title = in.title;
        notice.content = in.content;
        notice.type = in.type;
        notice.level = in.level;
        notice.pcUrl = in.pcUrl;
        notice.modifierId = in.modifierId;
        notice.modifierName = in.modifierName;
        if (in.publish && !notice.publish) {
            publish(notice, now());
        }
        body.put("modifyMessageResponse", new Result(notice.id, true, ""));
        return body;
    }

    private Object status(StatusReq req) {
        Map<String, Object> body = new LinkedHashMap<>();
        Notice notice = req == null ? null : notices.get(req.id);
        if (notice == null || req.isPublish == null) {
            body.put("publishMessageResponse", new Result(req == null ? null : req.id, false, "no such announcement"));
            return body;
        }
        if (req.isPublish) {
            publish(notice, now());
        } else {
            notice.publish = false;
            notice.publishTime = null;
        }
        body.put("publishMessageResponse", new Result(notice.id, true, ""));
        return body;
    }

    private Object delete(DeleteReq req) {
        List<Result> results = new ArrayList<>();
        if (req != null && req.announcementIds != null) {
            for (String id : req.announcementIds) {
                boolean removed = notices.remove(id) != null;
                results.add(new Result(id, removed, removed ? "" : "no such announcement"));
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("deleteMessageResponse", results);
        return body;
    }

    private static Map<String, Object> result(String code, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("data", data);
        return body;
    }

    /** The announcement privileges of a user given by id or account; null for one not known. */
    public List<String> rightsOf(String idOrAccount) {
        LoginRoutes login = backend.part(LoginRoutes.class);
        if (login != null && idOrAccount != null) {
            for (LoginRoutes.User u : login.users.values()) {
                if (idOrAccount.equals(u.account)) {
                    idOrAccount = u.id;
                }
            }
        }
        return privileges.get(idOrAccount);
    }

    private Object userPrivileges(String userId) {
        List<Map<String, Object>> domain = new ArrayList<>();
        List<String> rights = rightsOf(userId);
        for (String id : rights == null ? new ArrayList<String>() : rights) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", id);
            domain.add(p);
        }
        Map<String, Object> byDomain = new LinkedHashMap<>();
        byDomain.put("tenant_domain", domain);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("privileges", byDomain);
        return body;
    }

    /** A banner shows the title of the notice it links to. */
    private Banner withTitle(Banner b) {
        Notice n = b.announcementId == null ? null : notices.get(b.announcementId);
        if (n != null) {
            b.title = n.title;
        }
        return b;
    }

    private Object bannerList(String tenantId) {
        List<Banner> list = new ArrayList<>();
        for (Banner b : banners.values()) {
            if (tenantId == null || tenantId.isEmpty() || tenantId.equals(b.tenantId)) {
                list.add(withTitle(b));
            }
        }
        list.sort((a, b) -> Integer.compare(a.index, b.index));
        return result("200", "", list);
    }

    private Object bannerDetail(String id) {
        Banner b = id == null ? null : banners.get(id);
        return b == null ? result("404", "no such banner", null) : result("200", "", withTitle(b));
    }

    /** A new banner goes first (index 1); the others move down one place. */
    private Object addBanner(Banner in) {
        if (in == null || isBlank(in.coverImageUrl)) {
            return result("400", "coverImageUrl is required", false);
        }
        for (Banner b : banners.values()) {
            if (String.valueOf(b.tenantId).equals(String.valueOf(in.tenantId))) {
                b.index++;
            }
        }
        in.id = UUID.randomUUID().toString();
        in.index = 1;
        banners.put(in.id, in);
        return result("200", "", true);
    }

    private Object deleteBanners(List<String> ids) {
        int removed = 0;
        for (String id : ids) {
            for (String one : id.split(",")) {
                if (banners.remove(one) != null) {
                    removed++;
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("deleted", removed);
        return removed > 0 ? result("200", "", data) : result("404", "no such banner", data);
    }

    /** Replaces the tenant's banners with the given ordered list. */
    private Object publishBanners(PublishReq req) {
        if (req == null || req.bannerList == null) {
            return result("400", "bannerList is required", null);
        }
        banners.values().removeIf(b -> String.valueOf(b.tenantId).equals(String.valueOf(req.tenantId)));
        List<Map<String, Object>> saved = new ArrayList<>();
        for (Banner b : req.bannerList) {
            if (b.id == null || b.id.isEmpty()) {
                b.id = UUID.randomUUID().toString();
            }
            b.tenantId = req.tenantId;
            banners.put(b.id, b);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", b.id);
            item.put("index", b.index);
            saved.add(item);
        }
        return result("200", "", saved);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int parseInt(String s, int fallback) {
        if (s == null || s.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a number: " + s);
        }
    }
}
