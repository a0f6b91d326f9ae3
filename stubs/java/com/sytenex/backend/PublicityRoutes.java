// Part of the backend stand-in (see Backend): the publicity management
// service (gateway/dypropagandaservice/api/...): announcements (annouStatus 1 draft, 2 published,
// 3 withdrawn) created, changed, published, withdrawn, deleted and listed by page with state,
// keyword and time filters; the publicity topics (reported by departments, made by no screen of the
// app: three are seeded over the last weeks), listed by page and counted per day for the
// dashboard's chart; the organisations an announcement can go to (usermanager, also without
// gateway/ as 范围's chooser asks) and the user's
// publicity privileges (dyportalserver/DucpUserController/loadPrivilegeList), with the notice
// rights of NoticeRoutes.
package com.sytenex.backend;

import static com.sytenex.backend.Replies.fail;
import static com.sytenex.backend.Replies.now;
import static com.sytenex.backend.Replies.ok;
import static com.sytenex.backend.Replies.str;
import static com.sytenex.backend.Replies.toInt;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PublicityRoutes implements Backend.Routes {

    public static final String P = "gateway/dypropagandaservice/api/";

    /** Announcements by annouGuid. */
    public final Map<String, Map<String, Object>> announcements = new LinkedHashMap<>();
    /** Publicity topics by topicGuid. */
    public final Map<String, Map<String, Object>> topics = new LinkedHashMap<>();
    /** Organisations an announcement can go to: {id, parentId, name}. */
    public final List<String[]> organisations = new ArrayList<>();
    /** "tenantId_userId" -> the user's privilege ids in that tenant. */
    public final Map<String, List<String>> privileges = new LinkedHashMap<>();
    private final AtomicInteger seq = new AtomicInteger(100);
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        organisations.add(new String[]{"PO1", "-1", "宣传部"});
        organisations.add(new String[]{"PO2", "PO1", "县融媒体中心"});
        organisations.add(new String[]{"PO3", "PO1", "教育局"});
        addTopic("秋冬季森林防火宣传", "应急管理局", "民生", "北山林场", "已完成", 12);
        addTopic("全国文明城市创建报道", "县融媒体中心", "时政", "城东新区", "进行中", 3);
        addTopic("冬季安全生产宣传月", "宣传部", "时政", "各乡镇", "审核中", 0);
        for (String key : new String[]{"T1001_zhangsan", "T1001_lisi", "T2002_lisi"}) {
            privileges.put(key, new ArrayList<>(Collections.singletonList("PID_Fast_PropaTopic")));
        }

        Backend.Handler privilegeList = r -> {
            JsonObject req = r.json(JsonObject.class);
            String prefix = req == null ? null : str(req, "privilegePrefix");
            List<String> rights = req == null ? null : privileges.get(str(req, "tenantId") + "_" + str(req, "userId"));
            // the notice rights (PID_ANNOUNCEMENT_...) are those NoticeRoutes holds for the user
            NoticeRoutes notices = backend.part(NoticeRoutes.class);
            List<String> noticeRights = req == null || notices == null ? null : notices.rightsOf(str(req, "userId"));
            if (noticeRights != null) {
                rights = new ArrayList<>(rights == null ? Collections.<String>emptyList() : rights);
                rights.addAll(noticeRights);
            }
            if (rights == null) return fail("用户不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            for (String p : rights) {
                if (prefix == null || p.startsWith(prefix)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", p);
                    list.add(m);
                }
            }
            return ok(list);
        };
        backend.post("gateway/dyportalserver/DucpUserController/loadPrivilegeList", privilegeList);
        // 宣管 asks at the Topic module's address as the app list gives it (no gateway/).
        backend.post("dyportalserver/DucpUserController/loadPrivilegeList", privilegeList);
        backend.post("gateway/usermanager/api/authorization/organization/load", r ->
                Backend.Reply.text(200, backend.gson.toJson(ok(Replies.organisationTree(organisations)))));
        // 范围's chooser (ChooseAcceptAreaActivity) drops gateway/ from 宣管's address and reads
        // organizationList at the top of the answer.
        backend.post("usermanager/api/authorization/organization/load", r ->
                Backend.Reply.text(200, backend.gson.toJson(Replies.organisationTree(organisations))));

        backend.get(P + "annou/list", this::announcementPage);
        backend.get(P + "annou/{annouGuid}", r -> {
            Map<String, Object> a = announcements.get(r.param("annouGuid"));
            return a == null ? fail("公告不存在") : ok(a);
        });
        backend.post(P + "annou", r -> save(r, true));
        backend.put(P + "annou", r -> save(r, false));
        backend.put(P + "annou/publish/{annouGuid}", r -> change(r.param("annouGuid"), a -> {
            if (Integer.valueOf(2).equals(a.get("annouStatus"))) return "公告已发布";
            a.put("annouStatus", 2);
            return null;
        }));
        backend.put(P + "annou/withdraw/{annouGuid}", r -> change(r.param("annouGuid"), a -> {
            if (!Integer.valueOf(2).equals(a.get("annouStatus"))) return "只能撤回已发布的公告";
            a.put("annouStatus", 3);
            return null;
        }));
        backend.delete(P + "annou/{annouGuid}", r ->
                announcements.remove(r.param("annouGuid")) == null ? fail("公告不存在") : ok(null));

        backend.get(P + "topic/list", this::topicPage);
        backend.get(P + "topic/{startDate}/{endDate}", r -> {
            Calendar day = Calendar.getInstance();
            Date end;
            try {
                day.setTime(day(r.param("startDate")));
                end = day(r.param("endDate"));
            } catch (ParseException e) {
                return fail("日期格式不正确");
            }
            List<Map<String, Object>> counts = new ArrayList<>();
            while (!day.getTime().after(end)) {
                String d = format(day.getTime());
                int n = 0;
                for (Map<String, Object> t : topics.values()) {
                    if (String.valueOf(t.get("topicCreateTime")).startsWith(d)) n++;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("date", d);
                m.put("count", String.valueOf(n));
                counts.add(m);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            return ok(counts);
        });
    }

    /** Adds an announcement (status 1 draft, 2 published, 3 withdrawn) with its content. */
    public Map<String, Object> addAnnouncement(String title, String content, int status) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("annouGuid", "AN" + seq.incrementAndGet());
        a.put("annouTitle", title);
        a.put("annouContent", content);
        a.put("annouContentHtml", "<p>" + content + "</p>");
        a.put("annouStatus", status);
        a.put("annouAttachNum", 0);
        a.put("annouAttachList", new ArrayList<>());
        a.put("annouCreateTime", now());
        a.put("annouUpdateTime", now());
        announcements.put((String) a.get("annouGuid"), a);
        return a;
    }

    /** Adds a publicity topic reported by a department, created the given number of days ago. */
    public Map<String, Object> addTopic(String title, String dept, String newsClass, String place, String status, int daysAgo) {
        Calendar created = Calendar.getInstance();
        created.add(Calendar.DAY_OF_MONTH, -daysAgo);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("topicGuid", "PT" + seq.incrementAndGet());
        t.put("topicTitle", title);
        t.put("topicReportDept", dept);
        t.put("topicNewsClass", newsClass);
        t.put("topicHapplace", place);
        t.put("topicStatus", status);
        t.put("topicImportant", "");
        t.put("topicCreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(created.getTime()));
        topics.put((String) t.get("topicGuid"), t);
        return t;
    }

    private Object save(Backend.Request r, boolean create) {
        JsonObject req = r.json(JsonObject.class);
        if (req == null || str(req, "annouTitle") == null || str(req, "annouTitle").trim().isEmpty()) {
            return fail("标题不能为空");
        }
        Map<String, Object> a;
        if (create) {
            a = addAnnouncement(str(req, "annouTitle"), str(req, "annouContent"), 1);
        } else {
            a = announcements.get(str(req, "annouGuid"));
            if (a == null) return fail("公告不存在");
            if (Integer.valueOf(2).equals(a.get("annouStatus"))) return fail("已发布的公告不能修改");
        }
        a.put("annouTitle", str(req, "annouTitle"));
        a.put("annouContent", str(req, "annouContent"));
        a.put("annouContentHtml", str(req, "annouContentHtml"));
        a.put("annouRange", str(req, "annouRange"));
        a.put("annouRangeName", str(req, "annouRangeName"));
        a.put("annouStatus", req.has("annouStatus") ? req.get("annouStatus").getAsInt() : 1);
        if (req.has("annouAttachList") && req.get("annouAttachList").isJsonArray()) {
            a.put("annouAttachList", backend.gson.fromJson(req.get("annouAttachList"), List.class));
            a.put("annouAttachNum", req.getAsJsonArray("annouAttachList").size());
        }
        a.put("annouUpdateTime", now());
        return ok(a.get("annouGuid"));
    }

    private Object announcementPage(Backend.Request r) {
        List<Map<String, Object>> all = new ArrayList<>();
        String status = r.param("annouStatus");
        String word = r.param("searchContent");
        String from = r.param("timeStart");
        String to = r.param("timeEnd");
        for (Map<String, Object> a : announcements.values()) {
            if (status != null && !status.isEmpty() && !status.equals(String.valueOf(a.get("annouStatus")))) continue;
            if (word != null && !word.isEmpty() && !String.valueOf(a.get("annouTitle")).contains(word)
                    && !String.valueOf(a.get("annouContent")).contains(word)) continue;
            String time = String.valueOf(a.get("annouCreateTime"));
            if (from != null && !from.isEmpty() && time.compareTo(from) < 0) continue;
            if (to != null && !to.isEmpty() && time.compareTo(to) > 0) continue;
            all.add(0, a);
        }
        return ok(page(all, r));
    }

    private Object topicPage(Backend.Request r) {
        List<Map<String, Object>> all = new ArrayList<>();
        String status = r.param("topicStatus");
        String word = r.param("searchContent");
        String newsClass = r.param("topicNewsClass");
        for (Map<String, Object> t : topics.values()) {
            if (status != null && !status.isEmpty() && !status.equals(t.get("topicStatus"))) continue;
            if (newsClass != null && !newsClass.isEmpty() && !newsClass.equals(t.get("topicNewsClass"))) continue;
            if (word != null && !word.isEmpty() && !String.valueOf(t.get("topicTitle")).contains(word)) continue;
            all.add(0, t);
        }
        return ok(page(all, r));
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, Backend.Request r) {
        return Replies.page(all, Math.max(1, toInt(r.param("currentPage"), 1)), Math.max(1, toInt(r.param("pageSize"), 10)));
    }

    private interface Change {
        String apply(Map<String, Object> a);
    }

    private Object change(String guid, Change change) {
        Map<String, Object> a = announcements.get(guid);
        if (a == null) return fail("公告不存在");
        String why = change.apply(a);
        if (why != null) return fail(why);
        a.put("annouUpdateTime", now());
        return ok(null);
    }

    private static Date day(String s) throws ParseException {
        if (s == null) throw new ParseException("no date", 0);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(s.trim());
    }

    private static String format(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
    }
}
