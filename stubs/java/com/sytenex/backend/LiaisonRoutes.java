// Part of the backend stand-in (see Backend): the liaison module's
// controllers on gateway/dycommunicationserver/ (userInforController, communalTreeController,
// appointmanuscriptMainController, communicationsSupplyController, replyAppointmanuscriptConyroller):
// the organisation (of LoginRoutes' users) and privileges ("tenantId_userId") of the userId (the
// account) and tenantId headers the app sends, the organisation tree, commissions (约稿; mainStatus 0 draft,
// 1 published, 2 with replies, 3 closed) and supplies (供稿; supplyStatus as the supply's page reads it:
// 0 草稿, 1 待审核, 3 已通过), each kept by guid with what the app saved; paged lists by state and
// keyword, save, publish, delete, audit, and replies to a commission (shown with its detail, each
// with its own detail and attachments, reviewed and its review steps kept), and the files of an upload
// registered as attachments (upLoadController). Seeded: a commission of 县融媒体中心 and one of 市广播电视台.
package com.sytenex.backend;

import static com.sytenex.backend.Replies.fail;
import static com.sytenex.backend.Replies.now;
import static com.sytenex.backend.Replies.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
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

public class LiaisonRoutes implements Backend.Routes {

    public static final String P = "gateway/dycommunicationserver/";

    /** Commissions by mainGuid. */
    public final Map<String, Map<String, Object>> commissions = new LinkedHashMap<>();
    /** Supplies by supplyGuid. */
    public final Map<String, Map<String, Object>> supplies = new LinkedHashMap<>();
    /** Replies by replyGuid, each with its mainGuid. */
    public final Map<String, Map<String, Object>> replies = new LinkedHashMap<>();
    /** The review steps of each reply, by replyGuid. */
    public final Map<String, List<Map<String, Object>>> history = new LinkedHashMap<>();
    /** Attachments registered after their upload (upLoadController/insertAttachMentReply), by attachmentGuid. */
    public final Map<String, Map<String, Object>> attachments = new LinkedHashMap<>();
    /** Organisations: {id, parentId, name}; "-1" is the root. */
    public final List<String[]> organisations = new ArrayList<>();
    /** "tenantId_userId" -> the user's privilege ids. */
    public final Map<String, List<String>> privileges = new LinkedHashMap<>();
    private final AtomicInteger seq = new AtomicInteger(100);

    @Override
    public void register(Backend backend) {
        // The organisations under the root are those of LoginRoutes, by their codes.
        organisations.add(new String[]{"ORG0", "-1", "通联中心"});
        organisations.add(new String[]{"RMT001", "ORG0", "县融媒体中心"});
        organisations.add(new String[]{"GBDS002", "ORG0", "市广播电视台"});
        organisations.add(new String[]{"YCRM", "ORG0", "沿川融媒体中心"});
        // keyed as the app sends them: the tenant and the account (BizInfos.userId)
        for (String key : new String[]{"T1001_zhangsan", "T1001_lisi", "T2002_lisi"}) {
            privileges.put(key, new ArrayList<>(Arrays.asList("PID_TONGL_SUPURADMIN", "PID_TONGL_AUDITSCRIPTS")));
        }
        // 孙七 of YCRM (the older module) writes, replies to and reviews commissions, and writes and signs off
        // (签发) supplies
        privileges.put("T3003_sunqi", new ArrayList<>(Arrays.asList("PID_TONGL_Write", "PID_TONGL_Reply",
                "PID_TONGL_AUDITSCRIPTS", "PID_TONGL_Delete", "PID_TONGL_Contribute", "PID_TONGL_Send")));

        backend.post(P + "userInforController/getUserInforMessage", r -> {
            LoginRoutes login = backend.part(LoginRoutes.class);
            LoginRoutes.User user = login == null ? null : ofAccount(login, header(r, "userId"));
            LoginRoutes.Org org = user == null ? null : login.orgs.get(user.orgCode);
            if (org == null) return fail("用户不存在");
            List<Map<String, Object>> data = new ArrayList<>();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("organizationId", org.code);
            m.put("organizationName", org.name);
            data.add(m);
            return ok(data);
        });
        backend.post(P + "userInforController/getPrivilegeByUserId", r -> {
            List<String> rights = privileges.get(header(r, "tenantId") + "_" + header(r, "userId"));
            if (rights == null) return fail("用户不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            for (String p : rights) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", p);
                m.put("name", p);
                list.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("privilegeList", list);
            return ok(data);
        });
        backend.post(P + "communalTreeController/getTreeAll", r -> ok(Replies.organisationTree(organisations)));

        backend.post(P + "appointmanuscriptMainController/getAppointmanuscriptByPage",
                r -> page(commissions, "main", r));
        backend.post(P + "appointmanuscriptMainController/detailAppointmanuscript2", r -> {
            Map<String, Object> c = commissions.get(r.param("mainGuid"));
            if (c == null) return fail("约稿不存在");
            // its replies, a page of them: all for a reviewer (ssionStatus 1), else the passed and the user's own
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, Object> reply : replies.values()) {
                if (c.get("mainGuid").equals(reply.get("mainGuid")) && ("1".equals(r.param("ssionStatus"))
                        || Integer.valueOf(2).equals(reply.get("replyStatus"))
                        || String.valueOf(header(r, "userId")).equals(reply.get("replyCreatUserId")))) {
                    shown.add(0, reply);
                }
            }
            int size = Math.max(1, Replies.toInt(r.param("pageSize"), 5));
            int current = Math.max(1, Replies.toInt(r.param("currentPage"), 1));
            int from = Math.min(shown.size(), (current - 1) * size);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("list", new ArrayList<>(shown.subList(from, Math.min(shown.size(), from + size))));
            page.put("currentPage", current);
            page.put("pageSize", size);
            page.put("totalCount", shown.size());
            page.put("totalPage", (shown.size() + size - 1) / size);
            Map<String, Object> detail = new LinkedHashMap<>(c);
            detail.put("pageReplyCommunications", page);
            return ok(detail);
        });
        backend.post(P + "appointmanuscriptMainController/saveOeUpdateAppointmanuscript", r -> {
            if (empty(r.param("mainSubtitle"))) return fail("标题不能为空");
            Map<String, Object> c = commissions.get(r.param("mainGuid"));
            if (c == null) {
                c = new LinkedHashMap<>();
                c.put("mainGuid", "M" + seq.incrementAndGet());
                c.put("replyCount", "0");
                commissions.put((String) c.get("mainGuid"), c);
            }
            for (String k : new String[]{"mainSubtitle", "mainContent", "mainCreateUserId", "mainCreateUserName",
                    "mainCreateUserPhone", "mainUserOrganizationId", "mainUserOrganizationName", "tenantId"}) {
                c.put(k, r.param(k));
            }
            c.put("mainFinalDeadline", r.param("mainFinalDeadlineNew"));
            c.put("mainStatus", toInt(r.param("mainStatus")));
            c.put("mainPublishTime", now());
            return ok(c.get("mainGuid"));
        });
        backend.post(P + "appointmanuscriptMainController/publishAppointmanuscript", r -> {
            Map<String, Object> c = commissions.get(r.param("mainGuid"));
            if (c == null) return fail("约稿不存在");
            if (!Integer.valueOf(0).equals(c.get("mainStatus"))) return fail("只能发布草稿");
            c.put("mainStatus", 1);
            c.put("mainPublishTime", now());
            return ok(null);
        });
        backend.post(P + "appointmanuscriptMainController/deleteManuscript", r ->
                commissions.remove(r.param("mainGuid")) == null ? fail("约稿不存在") : ok(null));

        backend.post(P + "replyAppointmanuscriptConyroller/saveReplyAppointmanuscript", r -> {
            Map<String, Object> c = commissions.get(r.param("mainGuid"));
            if (c == null) return fail("约稿不存在");
            // its attachments (attachmentFiles: the registered ones as the app lists them, by mainId)
            List<Map<String, Object>> files = new ArrayList<>();
            for (JsonElement e : array(backend, r.param("attachmentFiles"))) {
                Map<String, Object> a = e.isJsonObject() ? attachments.get(Replies.str(e.getAsJsonObject(), "mainId")) : null;
                if (a == null) return fail("附件不存在");
                a = new LinkedHashMap<>(a);
                a.put("attachmentStrReserve1", Replies.str(e.getAsJsonObject(), "nucPath"));
                files.add(a);
            }
            Map<String, Object> reply = replies.get(r.param("replyGuid"));
            if (reply == null) {
                reply = new LinkedHashMap<>();
                reply.put("replyGuid", "R" + seq.incrementAndGet());
                replies.put((String) reply.get("replyGuid"), reply);
            }
            for (String k : new String[]{"mainGuid", "replySubtitle", "replyContent", "replyCreatUserId", "replyCreatUserName",
                    "replyUserOrganizationId", "replyUserOrganizationName", "tenantId", "replyStrReserve1"}) {
                if (r.param(k) != null) reply.put(k, r.param(k));
            }
            if (r.param("attachmentFiles") != null) {
                for (Map<String, Object> a : files) a.put("mainGuid", reply.get("replyGuid"));
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("list", files);
                page.put("currentPage", 1);
                page.put("pageSize", files.size());
                page.put("totalCount", files.size());
                page.put("totalPage", 1);
                // as the reply's detail reads them: the count and a page of them
                reply.put("replyAttachment", files.size());
                reply.put("pageResultReplyAttachment", page);
            }
            // a submitted reply waits for review (replyStatus 1)
            reply.put("replyStatus", "submit".equals(r.param("buttonType")) ? 1 : 0);
            reply.put("replyCensorState", 0);
            reply.put("replyCreatTime", now());
            recount(c);
            return ok(reply.get("replyGuid"));
        });
        backend.post(P + "replyAppointmanuscriptConyroller/detailReplyAppointmanuscript", r -> {
            Map<String, Object> reply = replies.get(r.param("replyGuid"));
            Map<String, Object> c = reply == null ? null : commissions.get(reply.get("mainGuid"));
            if (c == null) return fail("回复不存在");
            Map<String, Object> detail = new LinkedHashMap<>(c);
            detail.put("replyCommunications", reply);
            return ok(detail);
        });
        // The review of a reply (its guid sent as mainGuid): censorResultType 2 passes, 3 sends it back.
        backend.post(P + "replyAppointmanuscriptConyroller/auditManuscript", r -> {
            Map<String, Object> reply = replies.get(r.param("mainGuid"));
            if (reply == null) return fail("回复不存在");
            if (!Integer.valueOf(1).equals(reply.get("replyStatus"))) return fail("该回复不在审核中");
            boolean pass = "2".equals(r.param("censorResultType"));
            reply.put("replyStatus", pass ? 2 : 3);
            reply.put("replyCensorState", pass ? 1 : 2);
            Map<String, Object> step = new LinkedHashMap<>();
            step.put("clbCensorOpinion", r.param("censorOpinion"));
            step.put("clbCensorType", pass ? "通过" : "退回");
            step.put("clbCensorState", pass ? 2 : 3); // as AuditHistoryAdapter reads them: 2 已通过, 3 未通过
            step.put("clbCensorTime", now());
            step.put("clbUserName", header(r, "userName"));
            history.computeIfAbsent((String) reply.get("replyGuid"), k -> new ArrayList<>()).add(step);
            return ok(pass ? "审核通过" : "已退回", null);
        });
        backend.post(P + "replyAppointmanuscriptConyroller/detailsHistorical", r ->
                ok(history.getOrDefault(r.param("mainGuid"), new ArrayList<>())));
        backend.post(P + "replyAppointmanuscriptConyroller/deleteReplyAppointmanuscript", r -> {
            Map<String, Object> reply = replies.remove(r.param("replyGuid"));
            if (reply == null) return fail("回复不存在");
            Map<String, Object> c = commissions.get(reply.get("mainGuid"));
            if (c != null) recount(c);
            return ok(null);
        });

        // The files of an upload, as the file library resolved them (newsFiles: a JSON array), each
        // registered as an attachment with a guid of its own and answered.
        backend.post(P + "upLoadController/insertAttachMentReply", r -> {
            List<Map<String, Object>> added = new ArrayList<>();
            for (JsonElement e : array(backend, r.param("newsFiles"))) {
                if (!e.isJsonObject()) continue;
                JsonObject f = e.getAsJsonObject();
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("attachmentGuid", "A" + seq.incrementAndGet());
                for (String k : new String[]{"attachmentPath", "attachmentStrReserve2", "attachmentStrReserve3", "attachmentStrReserve4"}) {
                    a.put(k, Replies.str(f, k));
                }
                a.put("fileType", Replies.toInt(Replies.str(f, "fileType"), 0));
                a.put("formType", Replies.toInt(Replies.str(f, "formType"), 0));
                a.put("attachmentDelete", 0);
                a.put("tenantId", header(r, "tenantId"));
                attachments.put((String) a.get("attachmentGuid"), a);
                added.add(a);
            }
            return added.isEmpty() ? fail("没有可添加的附件") : ok(added);
        });

        backend.post(P + "communicationsSupplyController/getContributionsByPage", r -> page(supplies, "supply", r));
        backend.post(P + "communicationsSupplyController/detailContributions", r -> {
            Map<String, Object> s = supplies.get(r.param("supplyGuid"));
            return s == null ? fail("供稿不存在") : ok(s);
        });
        backend.post(P + "communicationsSupplyController/saveOeUpdateContributions", r -> {
            if (empty(r.param("supplySubtitle"))) return fail("标题不能为空");
            Map<String, Object> s = supplies.get(r.param("supplyGuid"));
            if (s == null) {
                s = new LinkedHashMap<>();
                s.put("supplyGuid", "S" + seq.incrementAndGet());
                supplies.put((String) s.get("supplyGuid"), s);
            }
            for (String k : new String[]{"supplySubtitle", "supplyContent", "supplyCreateUserId", "supplyCreateUserName",
                    "supplyCreateUserPhone", "supplyUserOrganizationId", "supplyUserOrganizationName", "tenantId"}) {
                if (r.param(k) != null) s.put(k, r.param(k));
            }
            s.put("supplyStatus", toInt(r.param("supplyStatus")));
            s.put("supplyCreateTime", now());
            if (!Integer.valueOf(0).equals(s.get("supplyStatus"))) s.put("supplyPublishTime", now());
            return ok(s.get("supplyGuid"));
        });
        backend.post(P + "communicationsSupplyController/publishContributions", r -> {
            List<Map<String, Object>> found = ofGuids(backend, r.param("supplyGuid"));
            if (found == null) return fail("供稿不存在");
            for (Map<String, Object> s : found) {
                s.put("supplyStatus", toInt(r.param("supplyStatus")));
                s.put("supplyPublishTime", now());
            }
            return ok(null);
        });
        backend.post(P + "communicationsSupplyController/auditContributions", r -> {
            Map<String, Object> s = supplies.get(r.param("supplyGuid"));
            if (s == null) return fail("供稿不存在");
            // censorResultType as the review box sends it: 2 passes (3 已通过), 3 sends it back to its
            // author (0 草稿); a passed supply's box offers only 退回.
            boolean pass = "2".equals(r.param("censorResultType"));
            Object state = s.get("supplyStatus");
            if (!Integer.valueOf(1).equals(state) && (pass || !Integer.valueOf(3).equals(state))) return fail("该供稿不在审核中");
            s.put("supplyStatus", pass ? 3 : 0);
            s.put("censorOpinion", r.param("censorOpinion"));
            return ok(null);
        });
        backend.post(P + "communicationsSupplyController/deleteContributions", r -> {
            List<Map<String, Object>> found = ofGuids(backend, r.param("supplyGuid"));
            if (found == null) return fail("供稿不存在");
            for (Map<String, Object> s : found) supplies.remove(s.get("supplyGuid"));
            return ok(null);
        });
        // the commissions of other organisations' liaison servers that no screen here makes
        addCommission("春耕备耕约稿", "县融媒体中心", "张三", 1);
        addCommission("防汛一线征稿", "市广播电视台", "李四", 0);
    }

    /** Adds a commission as the app would have saved it. */
    public Map<String, Object> addCommission(String title, String organisation, String userName, int status) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("mainGuid", "M" + seq.incrementAndGet());
        c.put("mainSubtitle", title);
        c.put("mainUserOrganizationName", organisation);
        c.put("mainCreateUserName", userName);
        c.put("mainStatus", status);
        c.put("mainPublishTime", now());
        c.put("replyCount", "0");
        commissions.put((String) c.get("mainGuid"), c);
        return c;
    }

    /** Adds a supply as the app would have saved it. */
    public Map<String, Object> addSupply(String title, String organisation, String userName, int status) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("supplyGuid", "S" + seq.incrementAndGet());
        s.put("supplySubtitle", title);
        s.put("supplyUserOrganizationName", organisation);
        s.put("supplyCreateUserName", userName);
        s.put("supplyStatus", status);
        s.put("supplyCreateTime", now());
        supplies.put((String) s.get("supplyGuid"), s);
        return s;
    }

    private void recount(Map<String, Object> c) {
        int n = 0;
        for (Map<String, Object> reply : replies.values()) {
            if (c.get("mainGuid").equals(reply.get("mainGuid"))) n++;
        }
        c.put("replyCount", String.valueOf(n));
        if (n > 0 && Integer.valueOf(1).equals(c.get("mainStatus"))) c.put("mainStatus", 2);
    }

    /** A page of the store, filtered by <prefix>Status and the <prefix>Subtitle keyword, newest first. */
    private Object page(Map<String, Map<String, Object>> store, String prefix, Backend.Request r) {
        String status = r.param(prefix + "Status");
        String keyword = r.param(prefix + "Subtitle");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> m : store.values()) {
            if (!empty(status) && !status.equals(String.valueOf(m.get(prefix + "Status")))) continue;
            if (!empty(keyword) && !String.valueOf(m.get(prefix + "Subtitle")).contains(keyword)) continue;
            all.add(0, m);
        }
        int size = Math.max(1, Replies.toInt(r.param("pageSize"), 10));
        int current = Math.max(1, Replies.toInt(r.param("currentPage"), 1));
        int from = Math.min(all.size(), (current - 1) * size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        data.put("totalPage", (all.size() + size - 1) / size);
        data.put("total", all.size());
        return ok(data);
    }

    /** The supplies of the ids the app sends as a JSON array (["S101"]); null when none or one is not held. */
    private List<Map<String, Object>> ofGuids(Backend backend, String json) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (JsonElement e : array(backend, json)) {
            Map<String, Object> s = e.isJsonPrimitive() ? supplies.get(e.getAsString()) : null;
            if (s == null) return null;
            found.add(s);
        }
        return found.isEmpty() ? null : found;
    }

    /** The JSON array the app sends as a field; empty when absent or not an array. */
    private static JsonArray array(Backend backend, String json) {
        try {
            JsonArray a = json == null ? null : backend.gson.fromJson(json, JsonArray.class);
            return a == null ? new JsonArray() : a;
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    /** The user whose account the app sends as its user id (BizInfos.userId), or null. */
    static LoginRoutes.User ofAccount(LoginRoutes login, String account) {
        for (LoginRoutes.User u : login.users.values()) {
            if (u.account.equals(account)) return u;
        }
        return null;
    }

    /** A header the app sends URL-encoded, decoded; null when absent. */
    private static String header(Backend.Request r, String name) {
        String v = r.header(name);
        try {
            return v == null ? null : URLDecoder.decode(v, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return v;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int toInt(String s) {
        return Replies.toInt(s, 0);
    }
}
