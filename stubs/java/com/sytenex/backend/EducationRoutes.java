// Part of the backend stand-in (see Backend): the education edition's
// edit server (gateway/dyeducationeditserver/): sign-in ("tenantId_userId" key) with the user's
// columns and privileges, all
// manuscript types in one store by mainGuid (mainType 0 web, 1 WeChat, 2 microblog, 4 general,
// 5 video, 12 external link, 13 WeChat group; mainStatus 0 to submit, 1 under review, 2 passed,
// 3 not passed; mainIsDeleted 1 in use, 0 in the recycle bin, as the app sends and reads it), paged lists (mine with resourceType "1", all,
// review tasks, recycle bin), delete, restore and delete for good; external-link manuscripts
// (linkManuscript) created, read, changed and submitted, their distributions to channels and the
// revoke (撤签) of some or all of them, the publishing accounts (channels) a link is picked for, and
// each manuscript's operation history; a submit's review
// strategy (censorStrategyExist: one review, the reviewer picked by the submitter, who is kept with
// the submitted manuscript). The app/v1 calls
// are asked for against the gateway (the "ContentControl" module URL), so they land under E too.
// The user is the "userId" header the app sends (URL-encoded); names come from LoginRoutes' users.
// Seeded: four external links of 张三 (two to submit, two passed: one sent out, one signed off).
package com.sytenex.backend;

import static com.sytenex.backend.Replies.fail;
import static com.sytenex.backend.Replies.now;
import static com.sytenex.backend.Replies.ok;
import static com.sytenex.backend.Replies.str;
import static com.sytenex.backend.Replies.toInt;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class EducationRoutes implements Backend.Routes {

    public static final String E = "gateway/dyeducationeditserver/";

    /** Manuscripts by mainGuid, newest last. */
    public final Map<String, Map<String, Object>> manuscripts = new LinkedHashMap<>();
    /** A distribution sent out to its channel (the only state the app offers to revoke), and revoked. */
    public static final int SENT = 5;
    public static final int REVOKED = 6;
    /** Distributions: mntGuid, mainGuid, manuscriptTargetGuid, manuscriptTargetName, mbtStatus (SENT, REVOKED). */
    public final List<Map<String, Object>> distributions = new ArrayList<>();
    /** Operations of the manuscripts: mainGuid, operateName, operateUser, operateTime. */
    public final List<Map<String, Object>> operations = new ArrayList<>();
    /** The columns of the edition: {id, name}. */
    public final List<String[]> columns = new ArrayList<>();
    /** The edition's publishing accounts (channels): {channelId, channelName, channelType}. */
    public final List<String[]> channels = new ArrayList<>();
    /** "tenantId_userId" -> the user's privilege ids. */
    public final Map<String, List<String>> privileges = new LinkedHashMap<>();
    private final AtomicInteger seq = new AtomicInteger(100);
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        columns.add(new String[]{"E01", "校园新闻"});
        columns.add(new String[]{"E02", "教研动态"});
        channels.add(new String[]{"31", "校园客户端", "1"});
        channels.add(new String[]{"32", "学校官网", "2"});
        channels.add(new String[]{"33", "校园微博", "3"});
        channels.add(new String[]{"34", "校园公众号", "4"});
        for (String key : new String[]{"T1001_zhangsan", "T1001_lisi", "T2002_lisi"}) {
            privileges.put(key, new ArrayList<>(Arrays.asList("PID_CMEDIT_WRITESCRIPTS", "PID_CMEDIT_EDITALLSCRIPTS",
                    "PID_CMEDIT_DELALLSCRIPTS", "PID_CMEDIT_DELFINISHSCRIPTS", "PID_CMEDIT_DISTRIBUTE")));
        }

        backend.post(E + "UserInfoController/loginBycas", r -> {
            List<String> rights = privileges.get(r.param("key"));
            if (rights == null) return fail("用户不存在");
            List<Map<String, Object>> cols = new ArrayList<>();
            for (String[] c : columns) cols.add(idName(c[0], c[1]));
            List<Map<String, Object>> privs = new ArrayList<>();
            for (String p : rights) privs.add(idName(p, p));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("distributeSecretFlag", 0);
            data.put("distributeFlag", 1);
            data.put("lvFuncFlag", 0);
            data.put("bigColumnId", "");
            data.put("columnList", cols);
            data.put("allColumnList", cols);
            data.put("privilegeList", privs);
            return ok(data);
        });
        backend.post(E + "ManuscriptMainController/getManuscriptByPage", r -> page(r, false, false));
        backend.post(E + "ManuscriptMainController/getCensorTaskManuscriptByPage", r -> page(r, true, false));
        backend.post(E + "ManuscriptMainController/getRecycleManuscriptByPage", r -> page(r, false, true));
        backend.post(E + "ManuscriptMainController/deleteManuscript", r -> eachOf(r, "mainGuids", m -> {
            m.put("mainIsDeleted", 0);
            return null;
        }));
        backend.post(E + "RecycleController/restoreManuscript", r -> eachOf(r, "mainGuids", m -> {
            if (!Integer.valueOf(0).equals(m.get("mainIsDeleted"))) return "稿件不在回收站中";
            m.put("mainIsDeleted", 1);
            return null;
        }));
        backend.post(E + "RecycleController/deleteManuscriptReal", r -> eachOf(r, "mainGuids", m -> {
            if (!Integer.valueOf(0).equals(m.get("mainIsDeleted"))) return "只能彻底删除回收站中的稿件";
            manuscripts.remove(m.get("mainGuid"));
            return null;
        }));
        // The detail's 删除 sends its one guid as a JSON array in "mainGuid" (DeleteManuscriptEduApi).
        backend.post(E + "app/v1/manuscript/deleteManuscript", r -> eachOf(r, "mainGuid", m -> {
            m.put("mainIsDeleted", 0);
            return null;
        }));

        // external-link manuscripts
        backend.post(E + "linkManuscript", r -> saveLink(r, true));
        backend.put(E + "linkManuscript", r -> saveLink(r, false));
        backend.get(E + "linkManuscript/{id}", r -> {
            Map<String, Object> m = manuscripts.get(r.param("id"));
            return m == null || !Integer.valueOf(12).equals(m.get("mainType")) ? fail("稿件不存在") : ok(m);
        });
        backend.post(E + "linkManuscript/submitManuscript", r -> {
            Map<String, Object> m = manuscripts.get(r.param("mainGuid"));
            if (m == null) return fail("稿件不存在");
            if (!Integer.valueOf(0).equals(m.get("mainStatus")) && !Integer.valueOf(3).equals(m.get("mainStatus"))) {
                return fail("该稿件已提交");
            }
            m.put("mainStatus", 1);
            m.put("clbCensorState", 1);
            m.put("mainSubmitTime", now());
            m.put("censorAuditorId", r.param("censorAuditorId"));
            m.put("censorAuditor", r.param("censorAuditor"));
            operate(m, "提交", r);
            return ok(null);
        });
        // The review strategy of a manuscript's submit: one review, its reviewer picked by the submitter.
        backend.post(E + "ManuscriptMainController/censorStrategyExist", r -> {
            if (!manuscripts.containsKey(r.param("mainGuid"))) return fail("稿件不存在");
            Map<String, Object> strategy = new LinkedHashMap<>();
            strategy.put("cstGuid", "ES1");
            strategy.put("cstName", "一审制");
            strategy.put("cstIsNominator", 1);
            strategy.put("cstIsStepback", 0);
            strategy.put("cstIsEnabled", 1);
            return ok(Arrays.asList(strategy));
        });
        backend.post(E + "ManuscriptMainController/isRevokeManuscript", r -> {
            Map<String, Object> m = manuscripts.get(r.param("mainGuid"));
            return m == null ? fail("稿件不存在") : ok(Integer.valueOf(1).equals(m.get("mainStatus")));
        });
        backend.post(E + "ManuscriptMainController/revokeManuscriptMain", r -> {
            Map<String, Object> m = manuscripts.get(r.param("mainGuid"));
            if (m == null) return fail("稿件不存在");
            if (!Integer.valueOf(1).equals(m.get("mainStatus"))) return fail("只能撤回审核中的稿件");
            m.put("mainStatus", 0);
            m.put("clbCensorState", 0);
            operate(m, "撤回", r);
            return ok(null);
        });
        backend.post(E + "app/v1/credistribute/getRevokeChannels", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> d : distributions) {
                if (d.get("mainGuid").equals(r.param("mainGuid"))) {
                    list.add(d);
                }
            }
            return ok(list);
        });
        backend.post(E + "app/v1/credistribute/distributeRevoke", r -> {
            JsonObject req = r.json(JsonObject.class);
            String mainGuid = req == null || !req.has("mainGuid") ? null : req.get("mainGuid").getAsString();
            Map<String, Object> m = manuscripts.get(mainGuid);
            if (m == null) return fail("稿件不存在");
            boolean all = req.has("revokeAll") && req.get("revokeAll").getAsInt() == 1;
            List<String> chosen = new ArrayList<>();
            if (req.has("manuscriptNewTargetList") && req.get("manuscriptNewTargetList").isJsonArray()) {
                for (JsonElement e : req.getAsJsonArray("manuscriptNewTargetList")) {
                    chosen.add(e.getAsJsonObject().get("mntGuid").getAsString());
                }
            }
            if (!all && chosen.isEmpty()) return fail("请选择撤签渠道");
            int revoked = 0;
            for (Map<String, Object> d : distributions) {
                if (d.get("mainGuid").equals(mainGuid) && Integer.valueOf(SENT).equals(d.get("mbtStatus"))
                        && (all || chosen.contains(d.get("mntGuid")))) {
                    d.put("mbtStatus", REVOKED);
                    d.put("mbtLastTime", now());
                    revoked++;
                }
            }
            if (revoked == 0) return fail("没有可撤签的渠道");
            boolean left = false;
            for (Map<String, Object> d : distributions) {
                if (d.get("mainGuid").equals(mainGuid) && Integer.valueOf(SENT).equals(d.get("mbtStatus"))) left = true;
            }
            m.put("mainIsDistribute", left ? 1 : 0);
            operate(m, "撤签", r);
            return ok(null);
        });
        // The publishing accounts (发布账号) of the asked channel types ("1,2,3,4"), an external link's mainAccountList picked from them.
        backend.get(E + "CreDistributeController/getChannels", r -> {
            List<String> types = Arrays.asList(String.valueOf(r.param("channelType")).split(","));
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] c : channels) {
                if (r.param("channelType") != null && !r.param("channelType").isEmpty() && !types.contains(c[2])) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("channelId", Integer.parseInt(c[0]));
                m.put("channelName", c[1]);
                m.put("channelType", c[2]);
                list.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("channelList", list);
            return ok(data);
        });
        backend.post(E + "app/v1/manuscript/getManuscriptOperateList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : operations) {
                if (o.get("mainGuid").equals(r.param("mainGuid"))) list.add(o);
            }
            return ok(list);
        });
        seedExternalLinks();
        seedEducationList();
    }

    /**
     * The external links' seeds: 张三's two unsubmitted links, and two passed ones: one sent out to
     * two channels, one with its sign-off on the operation record.
     */
    private void seedExternalLinks() {
        Map<String, Object> link = add(12, "教研成果展链接", "E01", "zhangsan", 0);
        link.put("mainSources", "http://example.org/expo");
        link.put("linkLinkAddress", "http://example.org/expo");
        link = add(12, "师资培训报名链接", "E02", "zhangsan", 0);
        link.put("mainSources", "http://example.org/training");
        link.put("linkLinkAddress", "http://example.org/training");
        String guid = (String) add(12, "招生政策解读", "E02", "zhangsan", 2).get("mainGuid");
        distribute(guid, "校园客户端");
        distribute(guid, "学校官网");
        Map<String, Object> signed = new LinkedHashMap<>();
        signed.put("mainGuid", add(12, "校园开放日链接", "E01", "zhangsan", 2).get("mainGuid"));
        signed.put("operateName", "签发");
        signed.put("operateUser", "张三");
        signed.put("operateTime", "2026-01-05 09:30:00");
        operations.add(signed);
    }

    /** 张三's manuscripts that no screen of the edition makes: two web manuscripts to submit and a passed external link. */
    private void seedEducationList() {
        add(0, "校园开放日报道", "E01", "zhangsan", 0);
        add(0, "校运会筹备进展", "E01", "zhangsan", 0);
        add(12, "家校共育讲座链接", "E02", "zhangsan", 2);
    }

    /** Adds a manuscript of the given type and state as the app would have saved it. */
    public Map<String, Object> add(int mainType, String header, String columnId, String creatorId, int status) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("mainGuid", "EM" + seq.incrementAndGet());
        m.put("mainType", mainType);
        m.put("mainHeader", header);
        m.put("mainColumnId", columnId);
        m.put("mainColumnName", columnName(columnId));
        m.put("mainCreateUserId", creatorId);
        m.put("mainCreateUserName", userName(creatorId));
        m.put("mainCreateTime", now());
        m.put("mainStatus", status);
        m.put("clbCensorState", status == 0 ? 0 : status);
        m.put("mainIsDeleted", 1);
        m.put("mainIsDistribute", 0);
        manuscripts.put((String) m.get("mainGuid"), m);
        return m;
    }

    /** Records that the manuscript went out to a channel; returns the distribution (mntGuid). */
    public Map<String, Object> distribute(String mainGuid, String targetName) {
        Map<String, Object> m = manuscripts.get(mainGuid);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("mntGuid", "MNT" + seq.incrementAndGet());
        d.put("mainGuid", mainGuid);
        d.put("mainHeader", m.get("mainHeader"));
        d.put("mainType", m.get("mainType"));
        d.put("manuscriptTargetGuid", "TG" + seq.incrementAndGet());
        d.put("manuscriptTargetName", targetName);
        d.put("mbtStatus", SENT);
        d.put("mbtCreateTime", now());
        distributions.add(d);
        m.put("mainIsDistribute", 1);
        return d;
    }

    private Object saveLink(Backend.Request r, boolean create) {
        JsonObject req = r.json(JsonObject.class);
        if (req == null) return fail("参数错误");
        String header = str(req, "mainHeader");
        String link = str(req, "linkLinkAddress");
        if (header == null || header.trim().isEmpty()) return fail("标题不能为空");
        if (link == null || !link.matches("(?i)https?://\\S+")) return fail("链接地址不正确");
        Map<String, Object> m = manuscripts.get(str(req, "mainGuid"));
        if (m == null) {
            // A new link is saved (PUT) with no mainGuid yet.
            if (!create && str(req, "mainGuid") != null && !str(req, "mainGuid").isEmpty()) return fail("稿件不存在");
            m = add(12, header, null, user(r), 0);
        } else if (Integer.valueOf(1).equals(m.get("mainStatus"))) {
            return fail("审核中的稿件不能修改");
        }
        m.put("mainHeader", header);
        m.put("linkLinkAddress", link);
        m.put("mainSources", str(req, "mainSources"));
        if (str(req, "mainColumnId") != null) {
            m.put("mainColumnId", str(req, "mainColumnId"));
            m.put("mainColumnName", str(req, "mainColumnName"));
        }
        m.put("mainAccountList", str(req, "mainAccountList"));
        m.put("mainLastModifier", userName(user(r)));
        m.put("mainLastModifyTime", now());
        operate(m, create ? "新建" : "修改", r);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mainGuid", m.get("mainGuid"));
        Map<String, Object> reply = ok(data);
        reply.put("msg", "保存成功");
        return reply;
    }

    private Object page(Backend.Request r, boolean censor, boolean recycled) {
        String user = user(r);
        // A period of days as "yyyy-MM-dd - yyyy-MM-dd" (the lists and the review tasks): the manuscripts made in it.
        String[] dates = String.valueOf(r.param("dateranges")).split(" - ");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> m : manuscripts.values()) {
            if (Integer.valueOf(0).equals(m.get("mainIsDeleted")) != recycled) continue;
            if (censor && !Integer.valueOf(1).equals(m.get("mainStatus"))) continue;
            if (dates.length == 2 && !ManuscriptsRoutes.madeWithin(String.valueOf(m.get("mainCreateTime")), dates[0], dates[1])) continue;
            if (!censor && !recycled) {
                if ("1".equals(r.param("resourceType")) && !String.valueOf(m.get("mainCreateUserId")).equals(user)) continue;
                if (!matches(r.param("mainStatus"), m.get("mainStatus"))) continue;
                if (!matches(r.param("mainType"), m.get("mainType"))) continue;
                if (!matches(r.param("columnId"), m.get("mainColumnId"))) continue;
                if (!matches(r.param("mainIsDistribute"), m.get("mainIsDistribute"))) continue;
                String word = r.param("mainHeader");
                if (word != null && !word.isEmpty() && !String.valueOf(m.get("mainHeader")).contains(word)) continue;
            }
            all.add(0, m);
        }
        int size = Math.max(1, toInt(r.param("pageSize"), 20));
        int current = Math.max(1, toInt(r.param("currentPage"), 1));
        int from = Math.min(all.size(), (current - 1) * size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        data.put("totalPage", (all.size() + size - 1) / size);
        return ok(data);
    }

    private interface Change {
        /** Changes the manuscript; returns why it can't, or null. */
        String apply(Map<String, Object> m);
    }

    /** Applies the change to each manuscript of the parameter, a JSON array (["a","b"]) as the app sends it. */
    private Object eachOf(Backend.Request r, String param, Change change) {
        String guids = r.param(param);
        guids = guids == null ? "" : guids.replace("[", "").replace("]", "").replace("\"", "");
        if (guids.trim().isEmpty()) return fail("请选择稿件");
        for (String g : guids.split(",")) {
            Map<String, Object> m = manuscripts.get(g.trim());
            if (m == null) return fail("稿件不存在");
            String why = change.apply(m);
            if (why != null) return fail(why);
        }
        return ok(null);
    }

    private void operate(Map<String, Object> m, String name, Backend.Request r) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("mainGuid", m.get("mainGuid"));
        o.put("operateName", name);
        o.put("operateUser", userName(user(r)));
        o.put("operateTime", now());
        operations.add(o);
    }

    private static boolean matches(String wanted, Object value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(String.valueOf(value));
    }

    private String columnName(String id) {
        for (String[] c : columns) {
            if (c[0].equals(id)) return c[1];
        }
        return null;
    }

    private static String user(Backend.Request r) {
        String id = r.header("userId");
        try {
            return id == null ? null : URLDecoder.decode(id, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return id;
        }
    }

    private String userName(String id) {
        return LoginRoutes.nameOf(backend, id);
    }

    private static Map<String, Object> idName(String id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        return m;
    }
}
