// Part of the backend stand-in (see Backend): the plan sheets (策划单,
// "banmian") of the news-command server (gateway/newscommand/banmian/...): one sheet per column and
// day, holding an ordered list of topics. The list is read with each topic's title, state and
// principal from TopicsRoutes' topics; a save replaces the day's list with the one sent.
// Seeded: today's sheet of 要闻 with two of TopicsRoutes' seeded topics.
package com.sytenex.backend;

import static com.sytenex.backend.Replies.fail;
import static com.sytenex.backend.Replies.ok;
import static com.sytenex.backend.Replies.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PlanSheetRoutes implements Backend.Routes {

    public static final String B = TopicsRoutes.NC + "banmian/";

    /** Sheets by "columnId|yyyy-MM-dd": bmGuid, bmColumnId, bmName, bmCreator, bmCreatorId, bmCreatetime, topicGuids. */
    public final Map<String, Map<String, Object>> sheets = new LinkedHashMap<>();
    private final AtomicInteger seq = new AtomicInteger(100);
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.post(B + "queryBanmian", r -> {
            String day = day(r.param("createtime"));
            if (day == null) return fail("日期不能为空");
            Map<String, Object> sheet = sheets.get(key(r.param("columnId"), day));
            Map<String, Object> data = new LinkedHashMap<>();
            if (sheet != null) {
                for (Map.Entry<String, Object> e : sheet.entrySet()) {
                    if (!"topicGuids".equals(e.getKey())) data.put(e.getKey(), e.getValue());
                }
                data.put("topicList", topicList(sheet));
            } else {
                data.put("bmColumnId", r.param("columnId"));
                data.put("topicList", new ArrayList<>());
            }
            return ok(data);
        });
        backend.post(B + "addOrUpdateBanmian", r -> {
            JsonObject req = r.json(JsonObject.class);
            String day = req == null ? null : day(str(req, "bmCreatetime"));
            if (day == null) return fail("日期不能为空");
            if (str(req, "bmColumnId") == null || str(req, "bmColumnId").isEmpty()) return fail("栏目不能为空");
            List<String> guids = new ArrayList<>();
            JsonElement list = req.get("topicList");
            if (list != null && list.isJsonArray()) {
                for (JsonElement t : (JsonArray) list) {
                    String guid = str(t.getAsJsonObject(), "topicGuid");
                    if (guid == null || topics().get(guid) == null) return fail("选题不存在");
                    if (guids.contains(guid)) return fail("选题重复");
                    guids.add(guid);
                }
            }
            String key = key(str(req, "bmColumnId"), day);
            Map<String, Object> sheet = sheets.get(key);
            if (sheet == null) {
                sheet = new LinkedHashMap<>();
                sheet.put("bmGuid", "BM" + seq.incrementAndGet());
                sheet.put("bmColumnId", str(req, "bmColumnId"));
                sheet.put("bmCreatetime", day + " 00:00:00");
                sheets.put(key, sheet);
            }
            sheet.put("bmName", str(req, "bmName"));
            sheet.put("bmCreator", str(req, "bmCreator"));
            sheet.put("bmCreatorId", str(req, "bmCreatorId"));
            sheet.put("topicGuids", guids);
            return ok(sheet.get("bmGuid"));
        });
        seedTodaysSheet();
    }

    /** Today's sheet of 要闻 with 张三's running 秋粮收购进度 and 校园安全排查 under review (TopicsRoutes). */
    private void seedTodaysSheet() {
        String running = null, reviewing = null;
        for (Map<String, Object> t : topics().values()) {
            if ("秋粮收购进度".equals(t.get("topicTitle"))) running = (String) t.get("topicGuid");
            if ("校园安全排查".equals(t.get("topicTitle"))) reviewing = (String) t.get("topicGuid");
        }
        plan("C01", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), running, reviewing);
    }

    /** Puts the given topics (of TopicsRoutes) on the column's sheet of the day (yyyy-MM-dd). */
    public void plan(String columnId, String day, String... topicGuids) {
        Map<String, Object> sheet = new LinkedHashMap<>();
        sheet.put("bmGuid", "BM" + seq.incrementAndGet());
        sheet.put("bmColumnId", columnId);
        sheet.put("bmCreatetime", day + " 00:00:00");
        List<String> guids = new ArrayList<>();
        for (String g : topicGuids) guids.add(g);
        sheet.put("topicGuids", guids);
        sheets.put(key(columnId, day), sheet);
    }

    /** The topic guids on the column's sheet of the day; empty when there is none. */
    @SuppressWarnings("unchecked")
    public List<String> planned(String columnId, String day) {
        Map<String, Object> sheet = sheets.get(key(columnId, day));
        return sheet == null ? new ArrayList<String>() : (List<String>) sheet.get("topicGuids");
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> topicList(Map<String, Object> sheet) {
        List<Map<String, Object>> list = new ArrayList<>();
        int order = 0;
        for (String guid : (List<String>) sheet.get("topicGuids")) {
            Map<String, Object> t = topics().get(guid);
            if (t == null) continue; // deleted since it was planned
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("topicGuid", guid);
            item.put("topicTitle", t.get("topicTitle"));
            item.put("topicState", t.get("topicStatus"));
            item.put("topicNewsClass", t.get("topicNewsClass"));
            item.put("chargeMan", t.get("principalsStr"));
            item.put("bmGuid", sheet.get("bmGuid"));
            item.put("ntbOrder", ++order);
            list.add(item);
        }
        return list;
    }

    private Map<String, Map<String, Object>> topics() {
        return backend.part(TopicsRoutes.class).topics;
    }

    private static String key(String columnId, String day) {
        return (columnId == null ? "" : columnId) + "|" + day;
    }

    /** The yyyy-MM-dd day of a date or date-time; null when it is none. */
    private static String day(String value) {
        if (value == null || !value.trim().matches("\\d{4}-\\d{2}-\\d{2}.*")) return null;
        return value.trim().substring(0, 10);
    }
}
