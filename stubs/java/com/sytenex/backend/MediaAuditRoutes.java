// Part of the backend stand-in (see Backend): the media asset audit endpoints
// (qualification/api/v1/...) - a page of audit tasks with their assets, filtered by name
// (taskDownloadName) and status (statusArray), passing ("1") or rejecting ("2") assets, and the
// sensitive faces found in a task's media. Each asset's media is a video resource of the media
// library (LibraryRoutes, in its own folder), which the detail screen looks up by id for its base
// information and playback. State: tasks and their assets; status 0 waiting, 1 passed, 2 rejected.
package com.sytenex.backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class MediaAuditRoutes implements Backend.Routes {

    /** The library folder holding the media under audit. */
    static final String AUDIT_FOLDER = "MEDIA_AUDIT_FOLDERID";

    public static final class Asset {
        public String id;
        public String taskId;
        public String resourceId;
        public String name;
        public int status;
        public String refuseReason;
        public String auditor;
    }

    public static final class Face {
        public String name;
        public int inPoint;
        public int outPoint;
    }

    public static final class Task {
        public String taskId;
        public final List<Asset> children = new ArrayList<>();
        final List<Face> faces = new ArrayList<>();
    }

    public final Map<String, Task> tasks = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(7000);
    private Backend backend;
    private LibraryRoutes library;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        library = backend.part(LibraryRoutes.class);
        Task t1 = task("新闻联播", "县长调研冬季供暖-素材");
        face(t1, "王某某", 125, 300);
        task("文化视点", "文化下乡演出-成片", "文化下乡演出-花絮");
        LoginRoutes login = backend.part(LoginRoutes.class);
        if (login != null) {
            for (LoginRoutes.Tenant tenant : login.tenants.values()) {
                tenant.modules.add(new LoginRoutes.Module("MediaReview", "媒资审核"));
            }
        }
        backend.post("qualification/api/v1/audit/list", this::list);
        backend.post("qualification/api/v1/audit/do", this::audit);
        backend.get("qualification/api/v1/faceinfo", this::faces);
    }

    /** A task of assets made for the given column; each asset's video is put into the library. */
    private Task task(String column, String... names) {
        Task t = new Task();
        t.taskId = "MT" + ids.incrementAndGet();
        for (String name : names) {
            Asset a = new Asset();
            a.id = "MA" + ids.incrementAndGet();
            a.taskId = t.taskId;
            a.resourceId = library != null ? media(column, name).id : "RES" + ids.incrementAndGet();
            a.name = name;
            t.children.add(a);
        }
        tasks.put(t.taskId, t);
        return t;
    }

    private LibraryRoutes.Resource media(String column, String name) {
        LibraryRoutes.Resource r = library.resource(name + ".mp4", LibraryRoutes.VIDEO, AUDIT_FOLDER,
                ("video of " + name).getBytes(StandardCharsets.UTF_8));
        r.name = name;
        r.originalName = name;
        r.extendAttributes = new ArrayList<>();
        r.extendAttributes.add(attribute("栏目名称", column));
        r.extendAttributes.add(attribute("频道", "综合频道"));
        r.extendAttributes.add(attribute("主题分类", "新闻"));
        r.extendAttributes.add(attribute("制作完成日期",
                new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())));
        r.extendAttributes.add(attribute("创建方式（节目）", "自制"));
        return r;
    }

    private static Map<String, String> attribute(String id, String value) {
        Map<String, String> a = new LinkedHashMap<>();
        a.put("id", id);
        a.put("value", value);
        return a;
    }

    private void face(Task t, String name, int in, int out) {
        Face f = new Face();
        f.name = name;
        f.inPoint = in;
        f.outPoint = out;
        t.faces.add(f);
    }

    static final class Condition {
        String id;
        String value;
    }

    static final class ListReq {
        int start;
        int limit;
        String userId;
        List<Condition> conditions;
    }

    private Object list(Backend.Request r) {
        ListReq req = r.json(ListReq.class);
        String name = "";
        List<String> statuses = null;
        if (req.conditions != null) {
            for (Condition c : req.conditions) {
                if ("taskDownloadName".equals(c.id) && c.value != null) {
                    name = c.value;
                } else if ("statusArray".equals(c.id) && c.value != null && !c.value.isEmpty()) {
                    statuses = Arrays.asList(c.value.split(","));
                }
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Task t : tasks.values()) {
            List<Asset> children = new ArrayList<>();
            for (Asset a : t.children) {
                if (a.name.contains(name) && (statuses == null || statuses.contains(String.valueOf(a.status)))) {
                    children.add(a);
                }
            }
            if (!children.isEmpty()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("taskId", t.taskId);
                item.put("children", children);
                items.add(item);
            }
        }
        int limit = req.limit <= 0 ? 10 : req.limit;
        int from = Math.min(Math.max(req.start, 0), items.size());
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("items", items.subList(from, Math.min(from + limit, items.size())));
        reply.put("total", items.size());
        return reply;
    }

    static final class AuditReq {
        List<String> ids;
        String status;
        String userId;
        String refuseReason;
    }

    /** Passes or rejects waiting assets; refused as a whole when an id is unknown or already audited. */
    private Object audit(Backend.Request r) {
        AuditReq req = r.json(AuditReq.class);
        Map<String, Object> reply = new LinkedHashMap<>();
        List<Asset> chosen = new ArrayList<>();
        if (req.ids != null && ("1".equals(req.status) || "2".equals(req.status))) {
            for (String id : req.ids) {
                for (Task t : tasks.values()) {
                    for (Asset a : t.children) {
                        if (a.id.equals(id) && a.status == 0) {
                            chosen.add(a);
                        }
                    }
                }
            }
        }
        boolean ok = req.ids != null && !req.ids.isEmpty() && chosen.size() == req.ids.size();
        if (ok) {
            for (Asset a : chosen) {
                a.status = Integer.parseInt(req.status);
                a.refuseReason = req.refuseReason;
                a.auditor = req.userId;
            }
        }
        reply.put("success", ok);
        return reply;
    }

    private Object faces(Backend.Request r) {
        Task t = tasks.get(String.valueOf(r.param("taskId")));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", t != null);
        reply.put("items", t == null ? new ArrayList<Face>() : t.faces);
        return Backend.Reply.text(200, backend.gson.toJson(reply));
    }
}
