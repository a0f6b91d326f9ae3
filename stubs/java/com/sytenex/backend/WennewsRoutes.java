// Part of the backend stand-in (see Backend): the wennews (TV news)
// server, one "app.action" endpoint under wennews/ told apart by the "intertype" query parameter:
// DLogin (the user by work number, one business domain), the lookups the module reads at start
// (tags, own columns, news types, rundown columns, sources, levels, display setting;
// semicolon-separated; the broadcast types as a JSON object of names by id) and GetManuscript: the manuscripts (newsState 1 saved, 2 submitted,
// 3 returned, 4 discarded, 11-15 passed that audit level) by page, all (type 0), mine (type 1) or
// to review (type 3: submitted or part-way through the audits), with keyword, column, news type,
// level and state filters; a manuscript's detail, rights, flow, save/submit, review and discard;
// rundowns (GetBillList, viewBill) and their review. The users are LoginRoutes' users by their work
// number (the login's work_no, which the workbench hands the module).
package com.sytenex.backend;

import static com.sytenex.backend.Replies.toInt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class WennewsRoutes implements Backend.Routes {

    public static final String W = "wennews/";

    /**
     * Rundowns by billGuid (billState 1 saved, 2 submitted, 4 returned, 1048576 and 2097152 passed
     * the first and the second audit) and the manuscripts of each in running order.
     */
    public final Map<String, Map<String, Object>> bills = new LinkedHashMap<>();
    public final Map<String, List<String>> billItems = new LinkedHashMap<>();
    /** The flow of each manuscript or rundown by its guid: submits and audits, oldest first. */
    public final Map<String, List<Map<String, Object>>> flows = new LinkedHashMap<>();
    /** Manuscripts by newsGuid. */
    public final Map<String, Map<String, Object>> manuscripts = new LinkedHashMap<>();
    /** The lookup lists by intertype. */
    public final Map<String, List<String>> lookups = new LinkedHashMap<>();
    private final AtomicInteger seq = new AtomicInteger(100);
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        lookups.put("GetTags", Arrays.asList("突发", "民生"));
        lookups.put("GetOwncolumn", Arrays.asList("早间新闻", "晚间新闻"));
        lookups.put("GetNewstype", Arrays.asList("消息", "专题"));
        lookups.put("GetBillcolumn", Arrays.asList("晚间新闻"));
        lookups.put("GetNewsSource", Arrays.asList("记者采写", "通讯员"));
        lookups.put("GetNewsLevel", Arrays.asList("一般", "重要"));
        // The fields the manuscript's 稿件信息 shows, by their names.
        lookups.put("GetDisplaySetting", Arrays.asList("NewsSource", "EstimateColumn", "NewsType", "BroadType", "Reporter", "NewsKeyword", "NewsLevel"));
        // The broadcast types by their ids, 1 and on.
        lookups.put("GetBroadType", Arrays.asList("口播", "录像"));
        // The manuscripts and the rundown the users find (no screen makes a rundown): 李四's two under
        // review for 张三, 张三's one returned to him with 李四's opinion and one under review for 李四,
        // 李四's unsubmitted draft, and 张三's submitted rundown of 晚间新闻 and yesterday's, passed both audits.
        Map<String, Object> sports = add("秋季运动会开幕", "晚间新闻", "GB0002", 12);
        add("防汛形势通报", "晚间新闻", "GB0002", 2);
        Map<String, Object> road = add("城区道路改造进展", "早间新闻", "RM0001", 3);
        road.put("broadType", 2);
        road.put("broadTypeString", "录像");
        flow((String) road.get("newsGuid"), "WN10002", 3, "补充施工单位采访");
        Map<String, Object> market = add("夜市经济调查", "晚间新闻", "RM0001", 2);
        add("乡村振兴采访提纲", "早间新闻", "GB0002", 1);
        for (Map<String, Object> m : manuscripts.values()) m.put("contentRtf", "<p>" + m.get("newsTitle") + "。</p>");
        addBill("晚间新闻串联单", "晚间新闻", System.currentTimeMillis(), 2, (String) sports.get("newsGuid"), (String) market.get("newsGuid"));
        addBill("昨日晚间新闻串联单", "晚间新闻", System.currentTimeMillis() - 86400000L, 2097152);

        backend.post(W + "app.action", r -> {
            String type = r.param("intertype");
            if ("DLogin".equals(type)) return login(r.param("userId"));
            if ("GetManuscript".equals(type)) return manuscripts(r);
            if ("GetManuscriptInfo".equals(type)) return detail(r);
            if ("GetAuthorization".equals(type)) return rights(r);
            if ("GetManuscriptReviewList".equals(type)) return history(r);
            if ("EditManuscriptInfo".equals(type)) return edit(r);
            if ("ReviewManuscript".equals(type)) return review(r);
            if ("DeleteManuscript".equals(type)) return delete(r);
            if ("GetBillList".equals(type)) return bills(r);
            if ("viewBill".equals(type)) return viewBill(r);
            if ("ReviewBill".equals(type)) return reviewBill(r);
            if ("GetBroadType".equals(type)) return broadTypes(); // read as the JSON object of names by id
            if (lookups.containsKey(type)) {
                if (userOf(r.param("userId")) == null) return code(1);
                Map<String, Object> m = code(0);
                m.put("tags", join(lookups.get(type)));
                return m;
            }
            return Backend.Reply.error(404, "unknown intertype " + type);
        });
    }

    /** Adds a manuscript as the app would have saved it; creator is a work number. */
    public Map<String, Object> add(String title, String column, String creatorWorkNo, int state) {
        String[] u = user(creatorWorkNo);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("newsGuid", "N" + seq.incrementAndGet());
        m.put("newsTitle", title);
        m.put("ownColumn", column);
        m.put("creater", u[1]);
        m.put("createrGuid", u[0]);
        m.put("newsState", state);
        m.put("createTime", System.currentTimeMillis());
        manuscripts.put((String) m.get("newsGuid"), m);
        return m;
    }

    /** Adds a rundown of a column for a day (milliseconds since 1970, as the app reads its times) holding the given manuscripts. */
    public Map<String, Object> addBill(String title, String column, long columnDate, int state, String... newsGuids) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("billGuid", "B" + seq.incrementAndGet());
        b.put("billTitle", title);
        b.put("columnName", column);
        b.put("columnDate", columnDate);
        b.put("billState", state);
        b.put("billType", 0);
        b.put("creater", "张三");
        b.put("createrGuid", "WN10001");
        bills.put((String) b.get("billGuid"), b);
        billItems.put((String) b.get("billGuid"), new ArrayList<>(Arrays.asList(newsGuids)));
        return b;
    }

    private Object detail(Backend.Request r) {
        if (userOf(r.param("userId")) == null) return code(1);
        Map<String, Object> m = manuscripts.get(r.param("newsGuid"));
        if (m == null) return code(2);
        Map<String, Object> out = new LinkedHashMap<>(m);
        out.put("code", 0);
        return out;
    }

    /** Under review: submitted (2) or part-way through the audits (11 to 14). */
    private static boolean reviewing(int state) {
        return state == 2 || (state >= 11 && state < 15);
    }

    /**
     * Rights on a manuscript (type 0) or a rundown (type 1): its author edits and submits it while
     * saved or returned; anyone else audits it while it is under review.
     */
    private Object rights(Backend.Request r) {
        String user = r.param("userId");
        if (userOf(user) == null) return code(1);
        boolean bill = "1".equals(r.param("type"));
        Map<String, Object> item = bill ? bills.get(r.param("id")) : manuscripts.get(r.param("id"));
        Map<String, Object> m = code(0);
        boolean mine = item == null || user.equals(item.get("createrGuid"));
        int state = item == null ? 1 : (Integer) item.get(bill ? "billState" : "newsState");
        boolean open = bill ? state == 1 || state == 4 : state == 1 || state == 3;
        boolean auditing = bill ? state == 2 || state == 1048576 : reviewing(state);
        m.put("canEdit", mine && open);
        m.put("canSubmit", mine && open);
        m.put("canDelete", mine && open);
        m.put("canAudit", !mine && auditing);
        m.put("readOnly", !(mine && open));
        return m;
    }

    private Object history(Backend.Request r) {
        List<Map<String, Object>> flow = flows.get(r.param("id"));
        return flow == null ? new ArrayList<>() : flow;
    }

    private void flow(String guid, String user, int useState, String remark) {
        List<Map<String, Object>> flow = flows.get(guid);
        if (flow == null) {
            flow = new ArrayList<>();
            flows.put(guid, flow);
        }
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("linkGuid", guid);
        step.put("orderNum", flow.size() + 1);
        step.put("usePerson", user(userOf(user))[1]);
        step.put("useRemark", remark);
        step.put("useState", useState);
        step.put("useTime", System.currentTimeMillis());
        flow.add(step);
    }

    /** Saves (state 1; a new one when newsGuid is empty) or submits (state 2) a manuscript of its author. */
    private Object edit(Backend.Request r) {
        String user = r.param("userId");
        if (userOf(user) == null) return code(1);
        String title = r.param("newsTitle");
        if (title == null || title.trim().isEmpty()) return code(3);
        Map<String, Object> m = manuscripts.get(r.param("newsGuid"));
        if (m == null) {
            m = add(title, r.param("ownColumn"), userOf(user), 1);
        } else if (!user.equals(m.get("createrGuid")) || !((Integer) m.get("newsState") == 1 || (Integer) m.get("newsState") == 3)) {
            return code(4);
        }
        for (String k : Arrays.asList("newsTitle", "newsContent", "contentRtf", "ownColumn", "newsSource", "estimateColumn",
                "newsType", "reporter", "newsKeyword", "newsLevel")) {
            if (r.param(k) != null) m.put(k, r.param(k));
        }
        int broadType = toInt(r.param("broadType"), 0);
        if (broadType > 0 && broadType <= lookups.get("GetBroadType").size()) {
            m.put("broadType", broadType);
            m.put("broadTypeString", lookups.get("GetBroadType").get(broadType - 1));
        }
        m.put("modifyTime", System.currentTimeMillis());
        if ("2".equals(r.param("state"))) {
            m.put("newsState", 2);
            flow((String) m.get("newsGuid"), user, 2, "提交");
        }
        Map<String, Object> out = code(0);
        out.put("newsGuid", m.get("newsGuid"));
        return out;
    }

    /** Passing moves a manuscript on one audit level (to 15 at most); sending back returns it (3). */
    private Object review(Backend.Request r) {
        String user = r.param("userId");
        Map<String, Object> m = manuscripts.get(r.param("newsGuid"));
        if (userOf(user) == null || m == null) return code(1);
        int state = (Integer) m.get("newsState");
        if (!reviewing(state) || user.equals(m.get("createrGuid"))) return code(4);
        boolean pass = "2".equals(r.param("state"));
        int next = pass ? (state == 2 ? 11 : state + 1) : 3;
        m.put("newsState", next);
        flow((String) m.get("newsGuid"), user, next, r.param("content") == null ? "" : r.param("content"));
        return code(0);
    }

    /** The author discards a saved or returned manuscript. */
    private Object delete(Backend.Request r) {
        String user = r.param("userId");
        Map<String, Object> m = manuscripts.get(r.param("newsGuid"));
        if (userOf(user) == null || m == null) return code(1);
        int state = (Integer) m.get("newsState");
        if (!user.equals(m.get("createrGuid")) || !(state == 1 || state == 3)) return code(4);
        m.put("newsState", 4);
        return code(0);
    }

    /** Rundowns by page, newest first: all (type 0) or to review (type 1), by keyword or creator and column. */
    private Object bills(Backend.Request r) {
        if (userOf(r.param("userId")) == null) return code(1);
        String key = r.param("keyWord");
        // The days as "yyyy-MM-dd;yyyy-MM-dd" (an open end as 0001-01-01 or 9999-12-31): the rundowns of a day in them.
        String[] dates = String.valueOf(r.param("columndate")).split(";");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> b : bills.values()) {
            int state = (Integer) b.get("billState");
            if ("1".equals(r.param("type")) && !(state == 2 || state == 1048576)) continue;
            if (key != null && !key.isEmpty() && !String.valueOf(b.get("billTitle")).contains(key)
                    && !String.valueOf(b.get("creater")).contains(key)) continue;
            if (!matches(r.param("billcolumn"), b.get("columnName"))) continue;
            if (dates.length == 2 && !ManuscriptsRoutes.madeWithin(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    .format(new Date(((Number) b.get("columnDate")).longValue())), dates[0], dates[1])) continue;
            all.add(0, b);
        }
        int limit = Math.max(1, toInt(r.param("limit"), 10));
        int from = Math.min(all.size(), Math.max(0, toInt(r.param("offset"), 0)));
        Map<String, Object> page = code(0);
        page.put("result", new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit))));
        page.put("pageSize", limit);
        page.put("currentPageNo", from / limit + 1);
        page.put("totalCount", all.size());
        page.put("totalPageCount", (all.size() + limit - 1) / limit);
        return page;
    }

    /** The items of a rundown in running order, each with its manuscript. */
    private Object viewBill(Backend.Request r) {
        List<String> items = billItems.get(r.param("billGuid"));
        Map<String, Object> b = bills.get(r.param("billGuid"));
        List<Map<String, Object>> out = new ArrayList<>();
        if (items == null || userOf(r.param("userId")) == null) return out;
        for (String guid : items) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("newsBillGuid", b.get("billGuid"));
            item.put("newsBillItemGuid", b.get("billGuid") + "-" + guid);
            item.put("columnName", b.get("columnName"));
            item.put("columnDate", b.get("columnDate"));
            item.put("newsItem", manuscripts.get(guid));
            out.add(item);
        }
        return out;
    }

    /** Passing moves a submitted rundown through the two audits; sending back returns it (4). */
    private Object reviewBill(Backend.Request r) {
        String user = r.param("userId");
        Map<String, Object> b = bills.get(r.param("billGuid"));
        if (userOf(user) == null || b == null) return code(1);
        int state = (Integer) b.get("billState");
        if (!(state == 2 || state == 1048576) || user.equals(b.get("createrGuid"))) return code(4);
        int next = "2".equals(r.param("state")) ? (state == 2 ? 1048576 : 2097152) : 4;
        b.put("billState", next);
        flow((String) b.get("billGuid"), user, next, r.param("reviewContent") == null ? "" : r.param("reviewContent"));
        return code(0);
    }

    private Object login(String workNo) {
        String[] u = user(workNo);
        if (u == null) return code(1);
        Map<String, Object> m = code(0);
        m.put("guid", u[0]);
        m.put("name", u[1]);
        m.put("gonghao", workNo);
        m.put("departId", u[2]);
        m.put("departName", u[3]);
        m.put("canViewNewsItem", true);
        m.put("canEditNewsItem", true);
        m.put("canViewNewsBill", true);
        m.put("canEditNewsBill", true);
        return m;
    }

    private Object manuscripts(Backend.Request r) {
        String user = r.param("userId");
        if (userOf(user) == null) return code(1);
        String type = r.param("type");
        String key = r.param("keyWord");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> m : manuscripts.values()) {
            int state = (Integer) m.get("newsState");
            if ("1".equals(type) && !user.equals(m.get("createrGuid"))) continue;
            if ("3".equals(type) && !(state == 2 || (state >= 11 && state < 15))) continue;
            if ("0".equals(type) && state == 1 && !user.equals(m.get("createrGuid"))) continue; // others' unsaved drafts
            if (key != null && !key.isEmpty() && !String.valueOf(m.get("newsTitle")).contains(key)
                    && !String.valueOf(m.get("creater")).contains(key)) continue;
            if (!matches(r.param("owncolumn"), m.get("ownColumn"))) continue;
            if (!matches(r.param("newstype"), m.get("newsType"))) continue;
            if (!matches(r.param("newsLevel"), m.get("newsLevel"))) continue;
            String wanted = r.param("newsState");
            if ("101".equals(wanted) ? state < 11 : !matches(wanted, state)) continue;
            all.add(0, m);
        }
        int limit = Math.max(1, toInt(r.param("limit"), 10));
        int offset = Math.max(0, toInt(r.param("offset"), 0));
        int from = Math.min(all.size(), offset);
        Map<String, Object> page = code(0);
        page.put("result", new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit))));
        page.put("pageSize", limit);
        page.put("currentPageNo", offset / limit + 1);
        page.put("totalCount", all.size());
        page.put("totalPageCount", (all.size() + limit - 1) / limit);
        return page;
    }

    /**
     * The user of a work number (LoginRoutes' user with that work number) as {guid, name, departId, departName},
     * the department being the user's first (known by its name); null when there is none.
     */
    private String[] user(String workNo) {
        LoginRoutes.User u = null;
        for (LoginRoutes.User each : backend.part(LoginRoutes.class).users.values()) {
            if (each.workNo != null && each.workNo.equals(workNo)) u = each;
        }
        if (u == null) return null;
        String depart = u.departments.isEmpty() ? "" : u.departments.get(0);
        return new String[]{"WN" + u.id, u.name, depart, depart};
    }

    /** The work number whose user has the given guid (the app sends the guid after DLogin). */
    private String userOf(String guid) {
        for (LoginRoutes.User u : backend.part(LoginRoutes.class).users.values()) {
            if (("WN" + u.id).equals(guid)) return u.workNo;
        }
        return null;
    }

    private static boolean matches(String wanted, Object value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(String.valueOf(value));
    }

    /** The broadcast types as {"1": name, ...}. */
    private Map<String, Object> broadTypes() {
        Map<String, Object> m = new LinkedHashMap<>();
        List<String> names = lookups.get("GetBroadType");
        for (int i = 0; i < names.size(); i++) m.put(String.valueOf(i + 1), names.get(i));
        return m;
    }

    private static String join(List<String> values) {
        StringBuilder sb = new StringBuilder();
        for (String v : values) sb.append(v).append(';');
        return sb.toString();
    }

    private static Map<String, Object> code(int code) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        return m;
    }
}
