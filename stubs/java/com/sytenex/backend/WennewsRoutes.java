// Part of the backend stand-in (see Backend): manuscripts II (issue 10) - the wennews (TV news)
// server, one "app.action" endpoint under wennews/ told apart by the "intertype" query parameter:
// DLogin (the user by work number, one business domain), the lookups the module reads at start
// (tags, own columns, news types, rundown columns, broadcast types, sources, levels, display
// setting; semicolon-separated) and GetManuscript: the manuscripts (newsState 1 saved, 2 submitted,
// 3 returned, 4 discarded, 11-15 passed that audit level) by page, all (type 0), mine (type 1) or
// to review (type 3: submitted or part-way through the audits), with keyword, column, news type,
// level and state filters.
package com.sytenex.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class WennewsRoutes implements Backend.Routes {

    public static final String W = "wennews/";

    /** Users by work number: {guid, name, departId, departName}. */
    public final Map<String, String[]> users = new LinkedHashMap<>();
    /** Manuscripts by newsGuid. */
    public final Map<String, Map<String, Object>> manuscripts = new LinkedHashMap<>();
    /** The lookup lists by intertype. */
    public final Map<String, List<String>> lookups = new LinkedHashMap<>();
    private final AtomicInteger seq = new AtomicInteger(100);

    @Override
    public void register(Backend backend) {
        users.put("10001", new String[]{"WN10001", "张三", "D01", "新闻部"});
        users.put("10002", new String[]{"WN10002", "李四", "D01", "新闻部"});
        lookups.put("GetTags", Arrays.asList("突发", "民生"));
        lookups.put("GetOwncolumn", Arrays.asList("早间新闻", "晚间新闻"));
        lookups.put("GetNewstype", Arrays.asList("消息", "专题"));
        lookups.put("GetBillcolumn", Arrays.asList("晚间新闻"));
        lookups.put("GetNewsSource", Arrays.asList("记者采写", "通讯员"));
        lookups.put("GetNewsLevel", Arrays.asList("一般", "重要"));
        lookups.put("GetDisplaySetting", Arrays.asList("1"));
        lookups.put("GetBroadType", Arrays.asList("口播", "录像"));

        backend.post(W + "app.action", r -> {
            String type = r.param("intertype");
            if ("DLogin".equals(type)) return login(r.param("userId"));
            if ("GetManuscript".equals(type)) return manuscripts(r);
            if ("GetBroadType".equals(type)) return Backend.Reply.text(200, join(lookups.get(type)));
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
        String[] u = users.get(creatorWorkNo);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("newsGuid", "N" + seq.incrementAndGet());
        m.put("newsTitle", title);
        m.put("ownColumn", column);
        m.put("creater", u[1]);
        m.put("createrGuid", u[0]);
        m.put("newsState", state);
        m.put("createTime", System.currentTimeMillis() / 1000);
        manuscripts.put((String) m.get("newsGuid"), m);
        return m;
    }

    private Object login(String workNo) {
        String[] u = users.get(workNo);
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

    /** The work number whose user has the given guid (the app sends the guid after DLogin). */
    private String userOf(String guid) {
        for (Map.Entry<String, String[]> e : users.entrySet()) {
            if (e.getValue()[0].equals(guid)) return e.getKey();
        }
        return null;
    }

    private static boolean matches(String wanted, Object value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(String.valueOf(value));
    }

    private static String join(List<String> values) {
        StringBuilder sb = new StringBuilder();
        for (String v : values) sb.append(v).append(';');
        return sb.toString();
    }

    private static int toInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static Map<String, Object> code(int code) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        return m;
    }
}
