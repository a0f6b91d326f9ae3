// Part of the backend stand-in (see Backend): the news-command server
// (gateway/newscommand/) of reports (topicType 0: saved "1", committed and waiting to be chosen
// "2", chosen into a topic "0") and topics (topicType 1: saved "1", running "3", under review "4",
// passed "5", sent back "6", terminated "7", finished "8"), both kept as one store of topics by
// topicGuid with everything the app saved. Lists by page (mine, all, review tasks, recycle bin),
// near a map point, save/commit, delete to and restore from the recycle bin, withdraw, review,
// the works (profit) of a topic, the manuscripts filed under a topic (on ManuscriptsRoutes' desks),
// the topic's group chat (a team on the IM stand-in holding its members, switched on and off),
// the gateway's way to the cloud file service (FastRoutes) for the attachment picker; and the portal's enumerations the module reads at start.
// Seeded: a report of 李四 and a topic of 张三, with the notices (WorkbenchRoutes) that name them,
// and the topics of the lists, the map, the search, the mission's topic picker and the plan sheet.
// The user is the "userId" header the app sends (URL-encoded); names come from LoginRoutes' users.
package com.sytenex.backend;

import static com.sytenex.backend.Replies.now;
import static com.sytenex.backend.Replies.num;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class TopicsRoutes implements Backend.Routes {

    public static final String NC = "gateway/newscommand/";

    /** Topics and reports by topicGuid, in creation order. */
    public final Map<String, Map<String, Object>> topics = new LinkedHashMap<>();
    /** Works (profit) of the topics: each with twGuid, topicGuid, twTitle, twUrl, twType, twCreator. */
    public final List<Map<String, Object>> works = new ArrayList<>();
    /** The user's columns: {id, name}. */
    public final List<String[]> columns = new ArrayList<>();
    /** Enumerations by type: {key, value}. */
    public final Map<String, List<String[]>> enumerations = new LinkedHashMap<>();
    public final List<String> privileges = new ArrayList<>();
    /** Whether committed topics go to review first (also when the portal parameter TENANT_NC_CENSOR is "1"). */
    public boolean censor;
    private final AtomicInteger seq = new AtomicInteger(100);
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        columns.add(new String[]{"C01", "要闻"});
        columns.add(new String[]{"C02", "本地新闻"});
        List<String[]> important = new ArrayList<>();
        important.add(new String[]{"1", "高"});
        important.add(new String[]{"2", "中"});
        important.add(new String[]{"3", "低"});
        enumerations.put("TOPIC_IMPORTANT", important);
        List<String[]> newsClass = new ArrayList<>();
        newsClass.add(new String[]{"N1", "时政"});
        newsClass.add(new String[]{"N2", "民生"});
        enumerations.put("TOPIC_NEWSCLASS", newsClass);
        List<String[]> planChannel = new ArrayList<>();
        planChannel.add(new String[]{"P1", "网站"});
        planChannel.add(new String[]{"P2", "客户端"});
        planChannel.add(new String[]{"P3", "微信"});
        planChannel.add(new String[]{"P4", "微博"});
        enumerations.put("TOPIC_PLANCHANNEL", planChannel);
        for (String p : new String[]{"ADDSELECTED", "ADDUNSELECTED", "DELETEALL", "DELETEREPORT", "EDITADDITION",
                "EDITBASIC", "EDITCHARGEMAN", "EDITMEMBER", "EDITRESOURCE", "EDITSELECTED", "EDITSLTED_MAIN",
                "EDITSLTED_PART", "EDITTASK", "EDITTITLECONTENT", "EDITUNSELECTED", "EDITWORKS", "FINISH",
                "SELECTBUTTON", "STOP", "CENSOR"}) {
            privileges.add("PID_NEWSCOMMANDv2_" + p);
        }

        get("user/getPrivileges", r -> list(idNames(privileges)));
        get("user/getAllUser", r -> {
            List<String[]> users = new ArrayList<>();
            for (LoginRoutes.User u : backend.part(LoginRoutes.class).users.values()) users.add(new String[]{u.id, u.name});
            return list(pairs(users, "id", "name"));
        });
        get("user/getUserColumns", r -> list(pairs(columns, "id", "name")));
        backend.post("gateway/dyportalserver/EnumeratedController/getEnumerated", this::enumerated);

        post("topic/queryMyselfTopic", r -> query(r, false));
        post("topic/queryCensorTopic", r -> query(r, true));
        post("topic/queryMapTopic", this::queryMap);
        post("topic/saveOrCommitTopic", this::saveOrCommit);
        get("topic/getTopicInfoByGuid", r -> {
            Map<String, Object> t = topics.get(r.param("topicGuid"));
            return t == null ? fail("选题不存在") : ok(t);
        });
        get("topic/submitDraft", r -> change(r, t -> {
            t.put("isDraft", "COMMIT");
            t.put("topicStatus", committedState(t));
            return null;
        }));
        get("topic/logicDeleteTopic", r -> change(r, t -> {
            t.put("topicIsdelete", "1");
            return null;
        }));
        get("topic/recoverDeleteTopic", r -> change(r, t -> {
            t.put("topicIsdelete", "0");
            return null;
        }));
        get("topic/reallyDeleteTopic", r -> {
            Map<String, Object> t = topics.get(r.param("topicGuid"));
            if (t == null) return fail("选题不存在");
            if (!"1".equals(t.get("topicIsdelete"))) return fail("只能彻底删除回收站中的选题");
            topics.remove(r.param("topicGuid"));
            return ok(null);
        });
        get("topic/withdrawTopic", r -> change(r, t -> {
            if ("0".equals(t.get("topicStatus"))) return "已被选用，不能撤回";
            t.put("isDraft", "DRAFT");
            t.put("topicStatus", "1");
            return null;
        }));
        get("topic/unlockTopicAuto", r -> ok(null));
        get("topic/submitTopicToCensor", r -> change(r, t -> {
            t.put("topicStatus", "4");
            return null;
        }));
        get("topic/censorPassTopic", r -> review(r, "5"));
        get("topic/censorBackTopic", r -> review(r, "6"));
        get("topic/terminateTopic", r -> change(r, t -> {
            t.put("topicStatus", "7");
            return null;
        }));
        get("topic/finishTopic", r -> change(r, t -> {
            t.put("topicStatus", "8");
            return null;
        }));
        get("topic/topicGroupSwitch", this::groupSwitch);
        // The user manager's IM team of a work (objectId, type 0 a topic): the topic's group chat.
        backend.get("userManager/api/v1/imTeam", r -> {
            Map<String, Object> t = "0".equals(r.param("type")) ? topics.get(r.param("objectId")) : null;
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("items", t == null || t.get("topicReserved2") == null ? new ArrayList<>() : Collections.singletonList(t.get("topicReserved2")));
            return body;
        });
        get("topic/canAuditTopic", r -> {
            Map<String, Object> t = topics.get(r.param("topicGuid"));
            return t == null ? fail("选题不存在") : ok("4".equals(t.get("topicStatus")) && privileges.contains("PID_NEWSCOMMANDv2_CENSOR"));
        });
        backend.post("gateway/dyportalserver/HomeQueryManuscriptController/getManuscriptByPage", this::topicManuscripts);
        // The reports' attachments are picked from the cloud file library (fast select), which
        // asks through the gateway: it passes the calls on to the file service (FastRoutes).
        backend.post("gateway/dycfbserver/{controller}/{method}", this::throughGateway);
        get("works/queryWorksByTopicGuid", this::queryWorks);
        post("works/addTopicWorks", this::addWork);
        get("works/deleteTopicWorks", r -> {
            String guid = r.param("twGuid");
            boolean removed = works.removeIf(w -> guid != null && guid.equals(w.get("twGuid")));
            return removed ? ok(null) : fail("作品不存在");
        });
        // 李四's committed report and 张三's passed topic, which 张三's notices (WorkbenchRoutes) name
        WorkbenchRoutes workbench = backend.part(WorkbenchRoutes.class);
        workbench.itemNotice("10001", "COMMAND_BAOTI", "报题《冬季供暖保障》待审核",
                (String) add(0, "冬季供暖保障", "10002", "2").get("topicGuid"), "2026-12-14 10:05:00");
        workbench.itemNotice("10001", "COMMAND_XUANTI", "选题《乡村振兴系列》已通过",
                (String) add(1, "乡村振兴系列", "10001", "5").get("topicGuid"), "2026-12-13 16:20:00");
        seedTopicLists();
    }

    /**
     * The topics part's seeds: running and finished topics of 张三 and 李四 (one with 李四 as its
     * principal, two placed on the map), a manuscript and a work filed under 乡村振兴系列, and the
     * topics of today's plan sheet (PlanSheetRoutes).
     */
    private void seedTopicLists() {
        add(1, "秋粮收购进度", "zhangsan", "3");
        add(1, "校园安全排查", "zhangsan", "4");
        add(1, "社区养老食堂", "zhangsan", "3");
        add(1, "春运返乡直击", "zhangsan", "3");
        add(1, "春节联欢晚会筹备", "zhangsan", "3");
        Map<String, Object> near = add(1, "滨江公园灯光秀", "zhangsan", "3");
        near.put("topicLatitude", "28.68200");
        near.put("topicLongitude", "115.85800");
        near.put("topicHapplace", "滨江公园");
        Map<String, Object> far = add(1, "高铁新区开通", "zhangsan", "3");
        far.put("topicLatitude", "28.80000");
        far.put("topicLongitude", "115.95000");
        add(1, "防疫物资调配", "zhangsan", "3");
        // the newest, first in the lists
        Map<String, Object> principal = new LinkedHashMap<>();
        principal.put("tuUserId", "lisi");
        principal.put("tuUserName", "李四");
        Map<String, Object> topic = add(1, "秋季征兵宣传", "zhangsan", "3");
        topic.put("principals", principal);
        describe(topic);
        add(1, "防汛抗旱一线直击", "zhangsan", "3");
        add(1, "秋收秋种全景报道", "lisi", "8");
        for (Map<String, Object> t : topics.values()) {
            if (!"乡村振兴系列".equals(t.get("topicTitle"))) continue;
            String guid = (String) t.get("topicGuid");
            backend.part(ManuscriptsRoutes.class)
                    .add("dywebpageserver", "老城区改造第一期", "C01", "zhangsan", "张三", ManuscriptsRoutes.PASSED)
                    .put("mainFolderId", guid);
            Map<String, Object> work = new LinkedHashMap<>();
            work.put("twGuid", "TW-" + guid);
            work.put("topicGuid", guid);
            work.put("twTitle", "改造纪实短视频");
            work.put("twCreator", "张三");
            works.add(work);
        }
    }

    /**
     * The news-command server is reached through the gateway (NC) and, as the map's topic list
     * asks for it (the app service URL + "newscommand/"), directly.
     */
    private void get(String path, Backend.Handler handler) {
        backend.get(NC + path, handler);
        backend.get("newscommand/" + path, handler);
    }

    private void post(String path, Backend.Handler handler) {
        backend.post(NC + path, handler);
        backend.post("newscommand/" + path, handler);
    }

    /** Adds a report (topicType 0) or topic (1) as the app would have saved and committed it. */
    public Map<String, Object> add(int topicType, String title, String creatorId, String state) {
        Map<String, Object> t = new LinkedHashMap<>();
        String guid = "TP" + seq.incrementAndGet();
        t.put("topicGuid", guid);
        t.put("topicTitle", title);
        t.put("topicContent", title);
        t.put("topicType", String.valueOf(topicType));
        t.put("topicStatus", state);
        t.put("isDraft", "1".equals(state) ? "DRAFT" : "COMMIT");
        t.put("topicIsdelete", "0");
        t.put("topicCreatorId", creatorId);
        t.put("topicCreator", userName(creatorId));
        stamp(t, true);
        describe(t);
        topics.put(guid, t);
        return t;
    }

    private Object enumerated(Backend.Request r) {
        List<Map<String, Object>> data = new ArrayList<>();
        List<String[]> values = enumerations.get(r.param("enumeratedType"));
        if (values != null) {
            for (String[] v : values) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("enumeratedKey", v[0]);
                m.put("enumeratedValue", v[1]);
                data.add(m);
            }
        }
        return list(data);
    }

    private Object query(Backend.Request r, boolean censorTasks) {
        JsonObject q = r.json(JsonObject.class);
        if (q == null) q = new JsonObject();
        String user = header(r, "userId");
        String type = s(q, "topicType");
        String isDelete = s(q, "topicIsdelete");
        String stateKey = s(q, "topicStateKey");
        String search = s(q, "searchContent");
        String creator = s(q, "topicCreatorId");
        boolean mine = "1".equals(s(q, "isCreatedByMe")) || "0".equals(s(q, "queryModel")) && !creator.isEmpty();
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> t : topics.values()) {
            if (!type.isEmpty() && !type.equals(t.get("topicType"))) continue;
            if (!isDelete.isEmpty() && !isDelete.equals(t.get("topicIsdelete"))) continue;
            if (!stateKey.isEmpty() && !stateKey.equals(t.get("topicStatus"))) continue;
            if (!search.isEmpty() && !String.valueOf(t.get("topicTitle")).contains(search)) continue;
            if (mine && !(creator.isEmpty() ? user : creator).equals(t.get("topicCreatorId"))) continue;
            if (censorTasks && !"4".equals(t.get("topicStatus"))) continue;
            // Drafts are seen only by their writer.
            if (!mine && "1".equals(t.get("topicStatus")) && !user.equals(t.get("topicCreatorId"))) continue;
            hits.add(t);
        }
        final String sortField = camel(s(q, "sortField1").isEmpty() ? "topic_create_time" : s(q, "sortField1"));
        final boolean asc = "ASC".equalsIgnoreCase(s(q, "sortDirection1"));
        hits.sort((a, b) -> {
            int c = String.valueOf(a.get(sortField)).compareTo(String.valueOf(b.get(sortField)));
            if (c == 0) c = String.valueOf(a.get("topicGuid")).compareTo(String.valueOf(b.get("topicGuid")));
            return asc ? c : -c;
        });
        return ok(Replies.page(hits, Math.max(1, num(s(q, "currentPage"), 1)), Math.max(1, num(s(q, "pageSize"), 20))));
    }

    private Object queryMap(Backend.Request r) {
        JsonObject q = r.json(JsonObject.class);
        if (q == null) q = new JsonObject();
        double lat = dbl(s(q, "latitude"));
        double lng = dbl(s(q, "longitude"));
        double distance = dbl(s(q, "distance"));
        String type = s(q, "topicType");
        String stateKey = s(q, "topicStateKey");
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> t : topics.values()) {
            if (!type.isEmpty() && !type.equals(t.get("topicType"))) continue;
            if (!"0".equals(t.get("topicIsdelete"))) continue;
            if (!stateKey.isEmpty() && !stateKey.equals(t.get("topicStatus"))) continue;
            String tLat = String.valueOf(t.get("topicLatitude"));
            String tLng = String.valueOf(t.get("topicLongitude"));
            if (dbl(tLat) == 0 && dbl(tLng) == 0) continue;
            if (distance > 0 && metres(lat, lng, dbl(tLat), dbl(tLng)) > distance) continue;
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("id", t.get("topicGuid"));
            rec.put("title", t.get("topicTitle"));
            rec.put("lantitude", tLat);
            rec.put("longitude", tLng);
            rec.put("locationName", t.get("topicHapplace"));
            rec.put("state", t.get("topicStatus"));
            rec.put("topic", t);
            records.add(rec);
        }
        int page = Math.max(1, num(s(q, "currentPage"), 1));
        int size = Math.max(1, num(s(q, "pageSize"), 20));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("records", Replies.slice(records, page, size));
        data.put("currentPage", page);
        data.put("limit", size);
        data.put("totalCount", records.size());
        return ok(data);
    }

    private Object saveOrCommit(Backend.Request r) {
        @SuppressWarnings("unchecked")
        Map<String, Object> in = r.json(LinkedHashMap.class);
        if (in == null) return fail("参数错误");
        String title = in.get("topicTitle") == null ? "" : String.valueOf(in.get("topicTitle")).trim();
        if (title.isEmpty()) return fail("标题不能为空");
        String guid = in.get("topicGuid") == null ? "" : String.valueOf(in.get("topicGuid"));
        Map<String, Object> t = guid.isEmpty() ? null : topics.get(guid);
        boolean created = t == null;
        if (created) {
            t = new LinkedHashMap<>();
            guid = "TP" + seq.incrementAndGet();
            t.put("topicIsdelete", "0");
            String user = header(r, "userId");
            t.put("topicCreatorId", in.get("topicCreatorId") != null ? in.get("topicCreatorId") : user);
            t.put("topicCreator", in.get("topicCreator") != null ? in.get("topicCreator") : userName(user));
        } else if ("0".equals(t.get("topicStatus"))) {
            return fail("已被选用，不能修改");
        }
        for (Map.Entry<String, Object> e : in.entrySet()) {
            if (e.getValue() != null && !"topicGuid".equals(e.getKey())) t.put(e.getKey(), e.getValue());
        }
        // The attachments come back whole, those taken off marked operateStatus "DELETE".
        if (t.get("resources") instanceof List) {
            List<Object> kept = new ArrayList<>();
            for (Object o : (List<?>) t.get("resources")) {
                if (!(o instanceof Map) || "DELETE".equals(((Map<?, ?>) o).get("operateStatus"))) continue;
                @SuppressWarnings("unchecked")
                Map<String, Object> res = new LinkedHashMap<>((Map<String, Object>) o);
                res.remove("operateStatus");
                res.put("topicGuid", guid);
                kept.add(res);
            }
            t.put("resources", kept);
        }
        t.put("topicGuid", guid);
        if (t.get("topicType") == null) t.put("topicType", "0");
        t.put("topicType", String.valueOf(t.get("topicType")).replace(".0", ""));
        // DRAFT saves; COMMIT (a report) and SELECT (a topic made directly, or from the report
        // parentTopicGuid names, which is then chosen: "0") commit.
        Map<String, Object> parent = topics.get(String.valueOf(in.get("parentTopicGuid")));
        if ("SELECT".equals(in.get("isDraft"))) t.put("topicType", "1");
        if ("SELECT".equals(in.get("isDraft")) && parent != null && "0".equals(parent.get("topicType"))) parent.put("topicStatus", "0");
        boolean commit = !"DRAFT".equals(in.get("isDraft"));
        t.put("isDraft", commit ? String.valueOf(in.get("isDraft")) : "DRAFT");
        t.put("topicStatus", commit ? committedState(t) : "1");
        stamp(t, created);
        describe(t);
        // 创建群聊 on the new-topic form (addGroup "1"): the topic's team, as topicGroupSwitch makes it.
        if ("1".equals(String.valueOf(in.get("addGroup")))) {
            String refused = openGroup(t);
            if (refused != null) return fail(refused);
        }
        topics.put(guid, t);
        return ok(guid);
    }

    /**
     * The topic's group chat (创建群聊): on (addGroup 1), a team on the IM service holding the topic's
     * members (its creator, its principal and participants), owned by the creator and kept as
     * topicReserved2, which the detail reads as the chat's id; off (0) dismisses the team.
     */
    private Object groupSwitch(Backend.Request r) {
        return change(r, t -> {
            LocalServer im = LocalServer.get();
            Object team = t.get("topicReserved2");
            if ("1".equals(r.param("addGroup"))) {
                return openGroup(t);
            } else {
                if (team != null) im.dismissTeam(String.valueOf(team));
                t.remove("topicReserved2");
            }
            return null;
        });
    }

    /** Makes the topic's team (unless it has one) and keeps it as topicReserved2; null, or why it can't. */
    private String openGroup(Map<String, Object> t) {
        LocalServer im = LocalServer.get();
        Object team = t.get("topicReserved2");
        if (team != null && im.team(String.valueOf(team)) != null) return null;
        List<String> members = imMembers(t);
        if (members.isEmpty()) return "选题没有成员";
        t.put("topicReserved2", im.createTeam(String.valueOf(t.get("topicTitle")), TeamTypeEnum.Advanced, members.get(0), members).getId());
        return null;
    }

    /** The IM accounts of the topic's creator, principal and participants (named by platform id or account). */
    private List<String> imMembers(Map<String, Object> t) {
        List<Object> ids = new ArrayList<>();
        ids.add(t.get("topicCreatorId"));
        if (t.get("principals") instanceof Map) ids.add(((Map<?, ?>) t.get("principals")).get("tuUserId"));
        if (t.get("participant") instanceof List) {
            for (Object p : (List<?>) t.get("participant")) {
                if (p instanceof Map) ids.add(((Map<?, ?>) p).get("tuUserId"));
            }
        }
        LoginRoutes login = backend.part(LoginRoutes.class);
        List<String> accounts = new ArrayList<>();
        for (Object id : ids) {
            LoginRoutes.User u = id == null ? null : login.user(String.valueOf(id));
            if (u == null && id != null) u = LiaisonRoutes.ofAccount(login, String.valueOf(id));
            if (u != null && u.imUserId != null && !accounts.contains(u.imUserId)) accounts.add(u.imUserId);
        }
        return accounts;
    }

    private Object review(Backend.Request r, String state) {
        return change(r, t -> {
            if (!"4".equals(t.get("topicStatus"))) return "该选题不在审核中";
            t.put("topicStatus", state);
            if (r.param("censorOpinion") != null) t.put("censorOpinion", r.param("censorOpinion"));
            return null;
        });
    }

    private Object queryWorks(Backend.Request r) {
        String guid = r.param("topicGuid");
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> w : works) {
            if (guid != null && guid.equals(w.get("topicGuid"))) hits.add(w);
        }
        int page = Math.max(1, num(r.param("currentPage"), 1));
        int size = Math.max(1, num(r.param("pageSize"), 30));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", Replies.slice(hits, page, size));
        data.put("total", (hits.size() + size - 1) / size);
        return ok(data);
    }

    /**
     * The manuscripts filed under a topic (their mainFolderId is the topicGuid) on the manuscript
     * servers of ManuscriptsRoutes, newest first, leaving out those in a recycle bin.
     */
    private Object topicManuscripts(Backend.Request r) {
        String guid = r.param("mainFolderId");
        List<Map<String, Object>> hits = new ArrayList<>();
        ManuscriptsRoutes manuscripts = backend.part(ManuscriptsRoutes.class);
        if (manuscripts != null && guid != null) {
            for (ManuscriptsRoutes.Desk d : manuscripts.desks.values()) {
                for (Map<String, Object> m : d.manuscripts.values()) {
                    if (guid.equals(m.get("mainFolderId")) && !"0".equals(String.valueOf(m.get("mainIsDeleted")))) hits.add(0, m);
                }
            }
        }
        int page = Math.max(1, num(r.param("currentPage"), 1));
        int size = Math.max(1, num(r.param("pageSize"), 10));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", Replies.slice(hits, page, size));
        data.put("totalPage", (hits.size() + size - 1) / size);
        return ok(data);
    }

    /**
     * A call to the cloud file service made through the gateway, handed as it came to the handler
     * the file service (FastRoutes) registered for it under dycfbserver/. The backend serves one
     * request at a time, so the call is passed on within it rather than sent to it again.
     */
    private Object throughGateway(Backend.Request r) throws Exception {
        String path = "dycfbserver/" + r.param("controller") + "/" + r.param("method");
        Backend.Handler handler = backend.handlerFor("POST", path);
        return handler != null ? handler.handle(r) : Backend.Reply.error(404, "no such endpoint: gateway/" + path);
    }

    private Object addWork(Backend.Request r) {
        @SuppressWarnings("unchecked")
        Map<String, Object> in = r.json(LinkedHashMap.class);
        if (in == null || in.get("topicGuid") == null || !topics.containsKey(String.valueOf(in.get("topicGuid")))) {
            return fail("选题不存在");
        }
        if (in.get("twTitle") == null || String.valueOf(in.get("twTitle")).trim().isEmpty()) return fail("作品标题不能为空");
        Map<String, Object> w = new LinkedHashMap<>(in);
        w.put("twGuid", "TW" + seq.incrementAndGet());
        w.put("twCreateTime", now());
        works.add(w);
        return ok(w.get("twGuid"));
    }

    private interface Change {
        /** Changes the topic; returns null, or the reason it can't be changed. */
        String apply(Map<String, Object> topic);
    }

    private Object change(Backend.Request r, Change change) {
        Map<String, Object> t = topics.get(r.param("topicGuid"));
        if (t == null) return fail("选题不存在");
        String refused = change.apply(t);
        if (refused != null) return fail(refused);
        stamp(t, false);
        return ok(null);
    }

    private String committedState(Map<String, Object> t) {
        if ("1".equals(String.valueOf(t.get("topicType")))) {
            WorkbenchRoutes workbench = backend.part(WorkbenchRoutes.class);
            boolean review = censor || workbench != null && "1".equals(workbench.parameters.get("TENANT_NC_CENSOR"));
            return review ? "4" : "3";
        }
        return "2";
    }

    private void stamp(Map<String, Object> t, boolean created) {
        String now = now();
        if (created || t.get("topicCreateTime") == null) t.put("topicCreateTime", now);
        t.put("topicModifyTime", now);
    }

    /** The display strings the lists show next to the structured fields. */
    @SuppressWarnings("unchecked")
    private void describe(Map<String, Object> t) {
        Object principals = t.get("principals");
        if (principals instanceof Map) {
            t.put("principalsStr", ((Map<String, Object>) principals).get("tuUserName"));
            t.put("principalsId", ((Map<String, Object>) principals).get("tuUserId"));
        }
        Object participant = t.get("participant");
        if (participant instanceof List) {
            StringBuilder sb = new StringBuilder();
            for (Object p : (List<Object>) participant) {
                if (p instanceof Map) sb.append(sb.length() == 0 ? "" : ",").append(((Map<String, Object>) p).get("tuUserName"));
            }
            t.put("participantStr", sb.toString());
        }
        Object pre = t.get("preReportColumn");
        if (pre instanceof List) {
            StringBuilder sb = new StringBuilder();
            for (Object p : (List<Object>) pre) {
                if (p instanceof Map) {
                    Map<String, Object> c = (Map<String, Object>) p;
                    // The topic lists read a column as {id, name}, the detail as {columnId, columnName}.
                    c.put("id", c.get("columnId"));
                    c.put("name", c.get("columnName"));
                    sb.append(sb.length() == 0 ? "" : ",").append(c.get("columnName"));
                }
            }
            t.put("preReportColumnStr", sb.toString());
        }
        Object push = t.get("prePushColumn");
        if (push instanceof Map) t.put("prePushColumnStr", ((Map<String, Object>) push).get("columnName"));
    }

    private String userName(String id) {
        return LoginRoutes.nameOf(backend, id);
    }

    private static List<Map<String, Object>> idNames(List<String> ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("name", id);
            out.add(m);
        }
        return out;
    }

    private static List<Map<String, Object>> pairs(List<String[]> values, String k1, String k2) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] v : values) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(k1, v[0]);
            m.put(k2, v[1]);
            out.add(m);
        }
        return out;
    }

    private static Map<String, Object> list(Object data) {
        return ok(data);
    }

    /** Replies.ok with the code the topic service also sends. */
    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = Replies.ok(data);
        m.put("code", 0);
        return m;
    }

    /** Replies.fail with its code. */
    private static Map<String, Object> fail(String msg) {
        Map<String, Object> m = Replies.fail(msg);
        m.put("code", 1);
        return m;
    }

    private static String s(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String camel(String snake) {
        StringBuilder sb = new StringBuilder();
        boolean up = false;
        for (char c : snake.toCharArray()) {
            if (c == '_') {
                up = true;
            } else {
                sb.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return sb.toString();
    }

    private static double dbl(String s) {
        try {
            return s == null || s.isEmpty() || "null".equals(s) ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private static String header(Backend.Request r, String name) {
        String v = r.header(name);
        if (v == null) return "";
        try {
            return URLDecoder.decode(v, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return v;
        }
    }
}
