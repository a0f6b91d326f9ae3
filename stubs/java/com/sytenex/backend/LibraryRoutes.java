// Part of the backend stand-in (see Backend): the media library ("cre" resource library) - the
// application query, the resource search (folders, types, names, the public domain; the hotline's
// folders only with a token its login handed out), the face (image) search, uploads (a new
// resource, then its file), renaming, deleting, moving, the download permission check, group
// libraries (the group library's root lists the user's groups as folders), favourites, new folders, the download applications (audit list, the user's own
// tasks, passing/refusing them), the deployment query and the stored files themselves. State: the
// resources, their files' bytes, the face index, groups, favourites and the download applications
// (seeded: the app makes none).
package com.sytenex.backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class LibraryRoutes implements Backend.Routes {

    /** The root folder of the public library. */
    public static final String PUBLIC_DOMAIN = "_PUBLIC_DOMAIN_";
    /** The root of the group library: it holds the user's groups as folders. */
    public static final String GROUP_DOMAIN = "_GROUP_DOMAIN_";
    /** A user's personal root folder is the user id followed by this. */
    public static final String PERSON_FOLDER = "_FOLDER_ID_PERSON";
    /** The form of a download application's time, as the app sends a period's bounds. */
    private static final DateTimeFormatter CREATED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Resource types as the app numbers them. */
    public static final int VIDEO = 0;
    public static final int AUDIO = 1;
    public static final int IMAGE = 3;
    public static final int DOCUMENT = 4;
    public static final int FOLDER = 7;

    public static final class FileRef {
        public String fileTypeId;
        public String streamMediaPath;
        public String fileName;
        public long fileSize;
        public String fileId;
    }

    /** One resource (or folder), with the field names of the app's search result. */
    public static final class Resource {
        public String id;
        public String name;
        public String originalName;
        public int type;
        public String parentId;
        public int domainType;
        public String created;
        public String creatorName;
        public long usedSpace;
        public int viewCounts;
        public int downloadCounts;
        public String detailUrl;
        public List<FileRef> files = new ArrayList<>();
        /** The extension of its file's name (".jpg"), which its title leaves out; null: the name's own. */
        transient String extension;
        /** Users who may download it; empty means everyone. */
        transient List<String> downloaders = new ArrayList<>();

        // ---- extended attributes of hotline calls (HotlineRoutes: 正文, 爆料人, 爆料时间) and of
        // media under audit (MediaAuditRoutes: 栏目名称, 频道, ...)
        /** Each {"id": attribute name, "value": its value}; null for other resources. */
        public List<Map<String, String>> extendAttributes;
    }

    static final class Condition {
        String id;
        String value;
        String operator;
    }

    static final class SearchReq {
        String userId;
        String token;
        int start;
        int limit;
        List<Condition> conditions;
    }

    static final class LoadAppReq {
        String token;
        String tenantId;
        Map<String, Object> applicationParas;
    }

    /** A group library: its members see the resources filed under the group's id. */
    public static final class Group {
        public final String id;
        public final String name;
        public final String createUserId;
        public final transient List<String> members = new ArrayList<>();

        Group(String id, String name, String createUserId) {
            this.id = id;
            this.name = name;
            this.createUserId = createUserId;
        }
    }

    static final class GroupReq {
        String tenantId;
        Map<String, Object> parameter;
    }

    static final class AclReq {
        String userId;
        String operation;
        List<String> ids;
    }

    static final class RenameReq {
        String userId;
        List<Resource> resourceList;
    }

    static final class CollectReq {
        String userId;
        String folderId;
        List<Map<String, Object>> resourceLinkList;
    }

    static final class FolderReq {
        String userId;
        List<Map<String, Object>> resourceFolderList;
    }

    /** A download application: applicant "name@userId" asks auditor for a resource. */
    public static final class DownloadTask {
        public String id;
        public String resourceId;
        public String name;
        public String created;
        public String applicantInfo;
        /** 0 waiting, 1 passed, 2 refused, 3 cancelled. */
        public int status;
        public transient String auditorId;
        public transient String refuseReason;
    }

    static final class AuditLoadReq {
        int start;
        int limit;
        String userId;
        List<Condition> conditions;
    }

    static final class DoAuditReq {
        String status;
        String userId;
        List<String> ids;
        String refuseReason;
    }

    public final List<DownloadTask> downloadTasks = new ArrayList<>();
    public final Map<String, Resource> resources = new LinkedHashMap<>();
    /** Stored file bytes by file name. */
    public final Map<String, byte[]> fileBytes = new LinkedHashMap<>();
    /** userId -> ids of the resources the user collected. */
    public final Map<String, List<String>> favourites = new LinkedHashMap<>();
    /** tenantId -> where the content library of that tenant is deployed ("cloud" or "local"). */
    public final Map<String, String> deployment = new LinkedHashMap<>();
    /** Applications of the library (id -> url path); GROUP is the group library. */
    public final Map<String, String> applications = new LinkedHashMap<>();
    public final Map<String, Group> groups = new LinkedHashMap<>();
    /** The face index: the faces found in resources (resource id -> the face pictures' bytes). */
    public final Map<String, List<byte[]>> faces = new LinkedHashMap<>();
    /** The faces the library's AI found in a video (resource id -> each face's id, name and frames). */
    public final Map<String, List<Map<String, Object>>> videoFaces = new LinkedHashMap<>();

    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        seed();
        backend.post("cre/api/app/load", r -> loadApp(r.json(LoadAppReq.class)));
        backend.post("cre/api/app/resource", r -> newResource(r.json(NewResourceReq.class)));
        backend.post("cre/api/app/uploadFile", this::uploadFile);
        // a library deployed in the cloud (deployment "cloud") takes the files through its gateway
        backend.post("zuul/cre/api/app/uploadFile", this::uploadFile);
        backend.post("cre/api/search", r -> search(r.json(SearchReq.class)));
        backend.post("cre/api/group/load", r -> loadGroups(r.json(GroupReq.class)));
        backend.post("cre/api/resource/acl", r -> acl(r.json(AclReq.class)));
        backend.put("resourcemanagerservice/api/resource", r -> rename(r.json(RenameReq.class)));
        backend.delete("resourcemanagerservice/api/resource", this::deleteResources);
        backend.post("resourcemanagerservice/api/resource/move", r -> move(r.json(MoveReq.class)));
        backend.post("cre/api/user/folder/resourceLink", r -> collect(r.json(CollectReq.class)));
        backend.post("cre/api/resource/folder/add", r -> addFolder(r.json(FolderReq.class)));
        backend.get("ducp_core/API/OUT/instances", this::instances);
        backend.get("cre/files/{name}", this::file);
        backend.get("cre/api/app/version", r -> version());
        backend.get("cre/api/user/folder", this::favouriteFolder);
        backend.post("cre/api/user/folder", r -> addFavouriteFolder(r.json(FolderReq.class)));
        backend.get("cre/api/user/folder/resourceLink", this::favouriteList);
        backend.delete("cre/api/user/folder/resourceLink", this::cancelFavourite);
        backend.post("apiagentservice/image/search", r -> imageSearch(r.json(ImageSearchReq.class)));
        backend.post("resourcemanagerservice/api/resource/get", r -> resourcesById(r.json(ResourceGetReq.class)));
        backend.post("api/download/audit/load", r -> auditLoad(r.json(AuditLoadReq.class)));
        backend.post("api/download/task/load", r -> taskLoad(r.json(AuditLoadReq.class)));
        backend.post("api/download/audit/do", r -> doAudit(r.json(DoAuditReq.class)));
        backend.get("resourcemanagerservice/api/resource/intelcatalogdata/{id}/{userId}", r -> {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("faceInfo", videoFaces.getOrDefault(r.param("id"), new ArrayList<>()));
            return body;
        });
    }

    private void seed() {
        applications.put("GROUP", "cre/group");
        applications.put("DOWNLOADMANAGE", "");
        applications.put("DISTRIBUTE", "");
        deployment.put("T1001", "cloud");
        deployment.put("T2002", "local");

        Resource folder = resource("新闻素材", FOLDER, PUBLIC_DOMAIN, null);
        titled(resource("会场全景.jpg", IMAGE, PUBLIC_DOMAIN, png()));
        titled(resource("主持人.jpg", IMAGE, PUBLIC_DOMAIN, png()));
        Resource opening = titled(resource("开幕式.mp4", VIDEO, PUBLIC_DOMAIN, "video".getBytes(StandardCharsets.UTF_8)));
        videoFaces.put(opening.id, Arrays.asList(videoFace("F1", "主持人", 0, 250), videoFace("F2", "李明", 500, 750)));
        // its transcript (文稿), which the AI video detail shows under its 文稿 tab
        Map<String, String> script = new LinkedHashMap<>();
        script.put("id", "文稿内容");
        script.put("value", "主持人：各位来宾，各位朋友，大家上午好！\n第十届全民运动会今天在市体育中心隆重开幕。\n"
                + "来自全市各区县的两千余名运动员将在八天里角逐二十个大项的比赛。\n"
                + "李明：本届运动会首次设立社区组，让更多普通市民走上赛场。\n"
                + "主持人：下面，请运动员代表宣誓。\n开幕式在大型文体表演中落下帷幕。");
        opening.extendAttributes = new ArrayList<>(Arrays.asList(script));
        titled(resource("会议纪要.docx", DOCUMENT, PUBLIC_DOMAIN, "纪要".getBytes(StandardCharsets.UTF_8)));
        titled(resource("采访录音.mp3", AUDIO, PUBLIC_DOMAIN, "audio".getBytes(StandardCharsets.UTF_8)));
        Resource street = titled(resource("街景.jpg", IMAGE, folder.id, png()));
        // the app keys the library by the user id the login hands it (the account)
        titled(resource("个人草稿.jpg", IMAGE, "zhangsan" + PERSON_FOLDER, png())).domainType = 1;
        // the broadcast library (eVIAS) keys 张三's own tree by the account alone
        titled(resource("我的采访.jpg", IMAGE, "zhangsan", png()));
        Group news = new Group("G1", "新闻部群组", "zhangsan");
        news.members.add("zhangsan");
        news.members.add("lisi");
        groups.put(news.id, news);
        titled(resource("群组通稿.docx", DOCUMENT, news.id, "通稿".getBytes(StandardCharsets.UTF_8))).domainType = 2;
        // download applications, made on the library's web pages (the app only lists and audits them):
        // 李四's three, one waiting for 张三 (made today, in the minute the server starts) and two for
        // 王五, and 王五's one waiting for 李四
        application("开幕式素材申请", opening, "李四@lisi", "zhangsan",
                LocalDateTime.now().withSecond(0).withNano(0).format(CREATED));
        application("街景原图申请", street, "李四@lisi", "wangwu", "2026-12-01 09:00:00");
        application("开幕式视频申请", opening, "李四@lisi", "wangwu", "2026-12-01 09:00:00");
        application("街景素材申请", street, "王五@wangwu", "lisi", "2026-12-01 09:00:00");
    }

    /** A face found in a video, seen from the start frame to the end frame (no picture: the app draws its name). */
    private static Map<String, Object> videoFace(String id, String name, int startFrame, int endFrame) {
        Map<String, Object> face = new LinkedHashMap<>();
        face.put("faceId", id);
        face.put("faceName", name);
        Map<String, Object> seen = new LinkedHashMap<>();
        seen.put("startFrame", startFrame);
        seen.put("endFrame", endFrame);
        face.put("faceDetails", Arrays.asList(seen));
        return face;
    }

    /** A waiting download application of the applicant ("name@userId") for the resource, to the auditor. */
    private DownloadTask application(String name, Resource resource, String applicant, String auditor, String created) {
        DownloadTask task = new DownloadTask();
        task.id = "DT" + downloadTasks.size();
        task.resourceId = resource.id;
        task.name = name;
        task.created = created;
        task.applicantInfo = applicant;
        task.auditorId = auditor;
        downloadTasks.add(task);
        return task;
    }

    /**
     * A file of the media library is titled by its name without the extension, as the library
     * stores it (the app adds the extension of the stored file when it saves a download); the
     * stored file keeps it.
     */
    public static Resource titled(Resource r) {
        int dot = r.name.lastIndexOf('.');
        if (dot > 0) {
            r.extension = r.name.substring(dot);
            r.name = r.name.substring(0, dot);
            r.originalName = r.name;
        }
        return r;
    }

    /** A 1x1 PNG. */
    private static byte[] png() {
        return Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    }

    static final class NewResourceReq {
        String userId;
        String name;
        String folderId;
    }

    /** An upload's resource, made before its file is sent (the file's type is taken from its name). */
    private Object newResource(NewResourceReq req) {
        String name = req.name == null ? "" : req.name.toLowerCase(Locale.ROOT);
        int type = name.matches(".*\\.(mp3|wav|m4a|aac)") ? AUDIO : name.matches(".*\\.(mp4|mov)") ? VIDEO
                : name.matches(".*\\.(jpg|jpeg|png|gif)") ? IMAGE : DOCUMENT;
        Resource made = titled(resource(req.name, type, req.folderId, null));
        made.creatorName = LoginRoutes.nameOf(backend, req.userId);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", true);
        reply.put("resourceId", made.id);
        return reply;
    }

    /** The file of a resource made by newResource, as one multipart form (the part "file"). */
    private Object uploadFile(Backend.Request r) {
        Resource target = resources.get(r.header("resourceId"));
        String type = r.header("Content-Type");
        if (target == null || type == null || !type.contains("boundary=")) {
            return Backend.Reply.error(400, "资源不存在");
        }
        byte[] bytes = null;
        try {
            for (Map.Entry<String, byte[]> part : FileGatewayRoutes.formParts(r).entrySet()) {
                if (bytes == null && part.getKey().startsWith(FileGatewayRoutes.FILE)) {
                    bytes = part.getValue();
                }
            }
        } catch (IllegalArgumentException e) {
            bytes = null;
        }
        if (bytes == null) {
            return Backend.Reply.error(400, "missing file");
        }
        attachFile(target, bytes);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", true);
        return reply;
    }

    /** Stores bytes as the resource's one file, named by its id and the extension of its name. */
    private void attachFile(Resource r, byte[] bytes) {
        int dot = r.name.lastIndexOf('.');
        String fileName = r.id + (r.extension != null ? r.extension : dot < 0 ? "" : r.name.substring(dot));
        fileBytes.put(fileName, bytes);
        FileRef f = new FileRef();
        f.fileTypeId = "LOW";
        f.fileName = fileName;
        f.fileSize = bytes.length;
        f.fileId = r.id;
        r.files.add(f);
        r.usedSpace = bytes.length;
        if (r.type == IMAGE) {
            // the library's face analysis: a picture is indexed as the face it shows
            faces.computeIfAbsent(r.id, k -> new ArrayList<>()).add(bytes);
        }
    }

    /** Adds a resource under parentId; bytes (null for a folder) become its one stored file. */
    public Resource resource(String name, int type, String parentId, byte[] bytes) {
        Resource r = new Resource();
        r.id = UUID.randomUUID().toString().replace("-", "");
        r.name = name;
        r.originalName = name;
        r.type = type;
        r.parentId = parentId;
        r.created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        r.creatorName = "张三";
        if (bytes != null) {
            attachFile(r, bytes);
        }
        resources.put(r.id, r);
        return r;
    }

    private Object loadApp(LoadAppReq req) {
        String ids = req == null || req.applicationParas == null ? null : (String) req.applicationParas.get("id");
        List<String> wanted = ids == null ? null : Arrays.asList(ids.split(","));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> app : applications.entrySet()) {
            if (wanted == null || wanted.contains(app.getKey())) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", app.getKey());
                item.put("url", backend.url() + "/" + app.getValue());
                list.add(item);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("applicationList", list);
        return body;
    }

    private Object search(SearchReq req) {
        if (req == null) {
            return Backend.Reply.error(400, "search request is required");
        }
        HotlineRoutes hotline = backend.part(HotlineRoutes.class);
        if (hotline != null && hotline.refuses(req.conditions, req.token)) {
            return Backend.Reply.error(401, "token无效");
        }
        int limit = req.limit > 0 ? req.limit : 20;
        List<Resource> found = new ArrayList<>();
        List<Resource> all = new ArrayList<>(resources.values());
        for (Group g : groups.values()) {
            if (g.members.contains(req.userId)) {
                all.add(groupFolder(g));
            }
        }
        for (Resource r : all) {
            if (matches(r, req.conditions)) {
                found.add(r);
            }
        }
        int from = Math.min(Math.max(req.start, 0), found.size());
        int to = Math.min(from + limit, found.size());
        List<Resource> page = new ArrayList<>(found.subList(from, to));
        for (Resource r : page) {
            for (FileRef f : r.files) {
                f.streamMediaPath = backend.url() + "/cre/files";
            }
            r.detailUrl = r.files.isEmpty() ? null : backend.url() + "/cre/files/" + r.files.get(0).fileName;
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("itemList", page);
        body.put("totalCount", found.size());
        body.put("limit", limit);
        body.put("currentPage", from / limit + 1);
        body.put("totalPage", (found.size() + limit - 1) / limit);
        return body;
    }

    /** A group as a folder of the group library's root: its resources are filed under its id. */
    private static Resource groupFolder(Group g) {
        Resource r = new Resource();
        r.id = g.id;
        r.name = g.name;
        r.originalName = g.name;
        r.type = FOLDER;
        r.parentId = GROUP_DOMAIN;
        r.domainType = 2;
        return r;
    }

    /** Operators: "0" equals, "1" not equal, "5" one of the comma-separated values. */
    private boolean matches(Resource r, List<Condition> conditions) {
        if (conditions == null) {
            return true;
        }
        for (Condition c : conditions) {
            if (c == null || c.id == null || c.value == null) {
                continue;
            }
            List<String> values = Arrays.asList(c.value.split(","));
            switch (c.id) {
                case "FOLDERID":
                    if (!values.contains(r.parentId)) {
                        return false;
                    }
                    break;
                case "FULLPATH":
                    if (!underAny(r, values)) {
                        return false;
                    }
                    break;
                case "TYPE":
                    if (!values.contains(String.valueOf(r.type))) {
                        return false;
                    }
                    break;
                case "NAME":
                    if (r.name == null || !r.name.contains(c.value)) {
                        return false;
                    }
                    break;
                case "ID":
                    if ("1".equals(c.operator) ? r.id.equals(c.value) : !r.id.equals(c.value)) {
                        return false;
                    }
                    break;
                case "DOMAINTYPE":
                    if (!c.value.equals(String.valueOf(r.domainType))) {
                        return false;
                    }
                    break;
                default:
                    // CCTYPE and other catalogue fields: the stored resources carry none.
                    break;
            }
        }
        return true;
    }

    private boolean underAny(Resource r, List<String> folders) {
        String parent = r.parentId;
        while (parent != null) {
            if (folders.contains(parent)) {
                return true;
            }
            Resource p = resources.get(parent);
            parent = p != null ? p.parentId : groups.containsKey(parent) ? GROUP_DOMAIN : null;
        }
        return false;
    }

    private Object acl(AclReq req) {
        List<Map<String, Object>> results = new ArrayList<>();
        if (req != null && req.ids != null) {
            for (String id : req.ids) {
                Resource r = resources.get(id);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", id);
                item.put("canOperate", r != null && (r.downloaders.isEmpty() || r.downloaders.contains(req.userId)));
                results.add(item);
            }
        }
        return batch(results);
    }

    static final class MoveReq {
        String folderId;
        List<String> resourceList;
    }

    /** Files each resource under folderId; a folder is never moved into itself or below itself. */
    private Object move(MoveReq req) {
        List<Map<String, Object>> results = new ArrayList<>();
        if (req != null && req.resourceList != null && req.folderId != null && !req.folderId.isEmpty()) {
            Resource target = resources.get(req.folderId);
            for (String id : req.resourceList) {
                Resource r = resources.get(id);
                boolean ok = r != null && !id.equals(req.folderId)
                        && (target == null || !underAny(target, Arrays.asList(id)));
                if (ok) {
                    r.parentId = req.folderId;
                }
                results.add(outcome(id, ok));
            }
        }
        return batch(results);
    }

    private Object rename(RenameReq req) {
        List<Map<String, Object>> results = new ArrayList<>();
        if (req != null && req.resourceList != null) {
            for (Resource in : req.resourceList) {
                Resource r = in == null ? null : resources.get(in.id);
                boolean ok = r != null && in.name != null && !in.name.trim().isEmpty();
                if (ok) {
                    r.name = in.name.trim();
                    r.originalName = r.name;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", in == null ? null : in.id);
                item.put("name", ok ? r.name : null);
                item.put("success", ok);
                results.add(item);
            }
        }
        return batch(results);
    }

    /** The applications waiting for (or audited by) the user, filtered by status and name, newest first. */
    private Object auditLoad(AuditLoadReq req) {
        if (req == null || req.userId == null) {
            return Backend.Reply.error(400, "userId is required");
        }
        return tasks(req, "taskDownloadName", t -> req.userId.equals(t.auditorId));
    }

    /**
     * The applications a user made ("my tasks"), newest first: the condition userId names the
     * applicant, statusArray ("[0,1]") and name narrow them.
     */
    private Object taskLoad(AuditLoadReq req) {
        String userId = null;
        if (req != null && req.conditions != null) {
            for (Condition c : req.conditions) {
                if (c != null && "userId".equals(c.id)) {
                    userId = c.value;
                }
            }
        }
        if (userId == null || userId.isEmpty()) {
            return Backend.Reply.error(400, "userId is required");
        }
        String applicant = "@" + userId;
        return tasks(req, "name", t -> t.applicantInfo != null && t.applicantInfo.endsWith(applicant));
    }

    /**
     * One page of the download applications that pass mine and the request's conditions: the
     * status list, the name, and the period they were made in (createdFrom, createdTo: "yyyy-MM-dd
     * HH:mm:ss", each bound kept).
     */
    private Object tasks(AuditLoadReq req, String nameCondition, java.util.function.Predicate<DownloadTask> mine) {
        List<String> statuses = null;
        String name = "";
        LocalDateTime from = null;
        LocalDateTime to = null;
        if (req.conditions != null) {
            for (Condition c : req.conditions) {
                if (c != null && "statusArray".equals(c.id) && c.value != null && !c.value.isEmpty()) {
                    statuses = Arrays.asList(c.value.replaceAll("[\\[\\] ]", "").split(","));
                } else if (c != null && nameCondition.equals(c.id) && c.value != null) {
                    name = c.value;
                } else if (c != null && "createdFrom".equals(c.id) && c.value != null && !c.value.isEmpty()) {
                    from = LocalDateTime.parse(c.value, CREATED);
                } else if (c != null && "createdTo".equals(c.id) && c.value != null && !c.value.isEmpty()) {
                    to = LocalDateTime.parse(c.value, CREATED);
                }
            }
        }
        List<DownloadTask> found = new ArrayList<>();
        for (int i = downloadTasks.size() - 1; i >= 0; i--) {
            DownloadTask t = downloadTasks.get(i);
            LocalDateTime made = LocalDateTime.parse(t.created, CREATED);
            if (mine.test(t) && (statuses == null || statuses.contains(String.valueOf(t.status)))
                    && t.name.contains(name) && (from == null || !made.isBefore(from)) && (to == null || !made.isAfter(to))) {
                found.add(t);
            }
        }
        int limit = req.limit > 0 ? req.limit : 20;
        int start = Math.max(0, req.start);
        List<Map<String, Object>> items = new ArrayList<>();
        for (DownloadTask t : found.subList(Math.min(start, found.size()), Math.min(start + limit, found.size()))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", t.id);
            item.put("resourceId", t.resourceId);
            item.put("name", t.name);
            item.put("created", t.created);
            item.put("applicantInfo", t.applicantInfo);
            item.put("status", t.status);
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("refuseReason", t.refuseReason);
            item.put("downloadAuditItemDetailView", detail);
            items.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("items", items);
        body.put("totalCount", found.size());
        body.put("currentPage", start / limit + 1);
        body.put("limit", limit);
        body.put("totalPage", (found.size() + limit - 1) / limit);
        return body;
    }

    /** Passes ("1") or refuses ("2") the user's waiting applications; others are not changed. */
    private Object doAudit(DoAuditReq req) {
        List<Map<String, Object>> results = new ArrayList<>();
        if (req != null && req.ids != null && ("1".equals(req.status) || "2".equals(req.status))) {
            for (String id : req.ids) {
                DownloadTask task = null;
                for (DownloadTask t : downloadTasks) {
                    if (t.id.equals(id)) {
                        task = t;
                    }
                }
                boolean ok = task != null && task.status == 0 && task.auditorId.equals(req.userId);
                if (ok) {
                    task.status = Integer.parseInt(req.status);
                    task.refuseReason = req.refuseReason;
                }
                Map<String, Object> item = outcome(id, ok);
                item.put("message", ok ? "" : "任务不可审核");
                results.add(item);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("itemList", results);
        return body;
    }

    /** Deletes the resources given as "id" (a folder with what is in it); they leave every favourite list. */
    private Object deleteResources(Backend.Request r) {
        List<Map<String, Object>> results = new ArrayList<>();
        for (String id : r.queryAll("id")) {
            boolean ok = resources.containsKey(id);
            if (ok) {
                List<String> gone = new ArrayList<>();
                gone.add(id);
                for (int i = 0; i < gone.size(); i++) {
                    for (Resource child : resources.values()) {
                        if (gone.get(i).equals(child.parentId)) {
                            gone.add(child.id);
                        }
                    }
                }
                for (String g : gone) {
                    resources.remove(g);
                    for (List<String> mine : favourites.values()) {
                        mine.remove(g);
                    }
                }
            }
            results.add(outcome(id, ok));
        }
        return batch(results);
    }

    private Object collect(CollectReq req) {
        List<Map<String, Object>> results = new ArrayList<>();
        if (req != null && req.userId != null && req.resourceLinkList != null) {
            List<String> mine = favourites.computeIfAbsent(req.userId, k -> new ArrayList<>());
            for (Map<String, Object> link : req.resourceLinkList) {
                String id = (String) link.get("resourceId");
                boolean ok = id != null && resources.containsKey(id) && !mine.contains(id);
                if (ok) {
                    mine.add(id);
                }
                results.add(outcome(id, ok));
            }
        }
        return batch(results);
    }

    private Object addFolder(FolderReq req) {
        List<Map<String, Object>> results = new ArrayList<>();
        if (req != null && req.resourceFolderList != null) {
            for (Map<String, Object> f : req.resourceFolderList) {
                String name = (String) f.get("name");
                String parentId = (String) f.get("parentId");
                Map<String, Object> item = new LinkedHashMap<>();
                boolean duplicate = false;
                for (Resource r : resources.values()) {
                    if (r.type == FOLDER && r.name.equals(name) && String.valueOf(r.parentId).equals(String.valueOf(parentId))) {
                        duplicate = true;
                    }
                }
                if (name == null || name.trim().isEmpty() || duplicate) {
                    item.put("success", false);
                    item.put("code", duplicate ? 2 : 1);
                } else {
                    Resource folder = resource(name.trim(), FOLDER, parentId, null);
                    item.put("id", folder.id);
                    item.put("success", true);
                    item.put("code", 0);
                }
                results.add(item);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("addResourceFolderListResponse", results);
        return body;
    }

    /** The groups the user belongs to, a page at a time. */
    private Object loadGroups(GroupReq req) {
        Map<String, Object> p = req == null || req.parameter == null ? new LinkedHashMap<String, Object>() : req.parameter;
        String userId = p.get("userId") == null ? null : String.valueOf(p.get("userId"));
        int start = p.get("start") instanceof Number ? ((Number) p.get("start")).intValue() : 0;
        int limit = p.get("limit") instanceof Number ? ((Number) p.get("limit")).intValue() : 20;
        List<Group> mine = new ArrayList<>();
        for (Group g : groups.values()) {
            if (userId == null || g.members.contains(userId)) {
                mine.add(g);
            }
        }
        int from = Math.min(Math.max(start, 0), mine.size());
        int to = Math.min(from + Math.max(limit, 1), mine.size());
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("groupList", new ArrayList<>(mine.subList(from, to)));
        body.put("totalCount", mine.size());
        return body;
    }

    /** Version 1 and later take uploads through the app's resource endpoints. */
    private Object version() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", true);
        body.put("version", "1");
        return body;
    }

    /** The user's favourites folder: one per user, made on first ask by POST. */
    private Object favouriteFolder(Backend.Request r) {
        List<Map<String, Object>> folders = new ArrayList<>();
        String userId = r.param("userId");
        if (userId != null && favourites.containsKey(userId)) {
            Map<String, Object> folder = new LinkedHashMap<>();
            folder.put("id", "FAV_" + userId);
            folder.put("name", r.param("name"));
            folders.add(folder);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("userFolderList", folders);
        return body;
    }

    private Object addFavouriteFolder(FolderReq req) {
        List<Map<String, Object>> results = new ArrayList<>();
        if (req != null && req.userId != null) {
            favourites.computeIfAbsent(req.userId, k -> new ArrayList<>());
            results.add(outcome("FAV_" + req.userId, true));
        }
        return batch(results);
    }

    private Object favouriteList(Backend.Request r) {
        List<Map<String, Object>> links = new ArrayList<>();
        String name = r.param("name");
        for (String id : favourites.getOrDefault(r.param("userId"), new ArrayList<>())) {
            Resource res = resources.get(id);
            if (res == null || (name != null && !name.isEmpty() && !res.name.contains(name))) {
                continue;
            }
            Map<String, Object> link = new LinkedHashMap<>();
            link.put("id", id);
            link.put("folder", res.type == FOLDER);
            link.put("resourceId", id);
            link.put("name", res.name);
            link.put("addTime", res.created);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("resourceType", res.type);
            info.put("creatorName", res.creatorName);
            link.put("resourceInfo", info);
            List<Map<String, Object>> files = new ArrayList<>();
            for (FileRef f : res.files) {
                Map<String, Object> file = new LinkedHashMap<>();
                file.put("fileTypeId", f.fileTypeId);
                file.put("streamMediaPath", backend.url() + "/cre/files");
                file.put("fileName", f.fileName);
                files.add(file);
            }
            link.put("fileInfo", files);
            links.add(link);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("resourceLinkList", links);
        return body;
    }

    private Object cancelFavourite(Backend.Request r) {
        List<String> mine = favourites.get(r.param("userId"));
        boolean removed = mine != null && mine.remove(r.param("id"));
        List<Map<String, Object>> results = new ArrayList<>();
        results.add(outcome(r.param("id"), removed));
        return batch(results);
    }

    private Object instances(Backend.Request r) {
        List<Map<String, Object>> items = new ArrayList<>();
        String location = deployment.get(r.param("tenantId"));
        if (location != null) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("serviceId", r.param("serviceId"));
            item.put("location", location);
            items.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("items", items);
        return body;
    }

    private Object file(Backend.Request r) {
        byte[] bytes = fileBytes.get(r.param("name"));
        if (bytes == null) {
            return Backend.Reply.error(404, "no such file");
        }
        String name = r.param("name");
        String type = name.endsWith(".jpg") || name.endsWith(".png") ? "image/png" : "application/octet-stream";
        return Backend.Reply.bytes(200, bytes, type);
    }
    // ---------------------------------------------------------------- picture search by face

    static final class ImageSearchReq {
        int pageSize;
        String imageData;
        String userId;
        String tenantId;
    }

    static final class ResourceGetReq {
        String tenantId;
        List<String> idList;
        boolean loadFiles;
    }

    /** Faces at least this similar count as the same person. */
    static final float MIN_FACE_SIMILARITY = 0.9f;

    /**
     * The resources whose indexed faces look like the picture, most similar first, at most
     * pageSize: answered as {"0": "<id>_<score>", ...}, the way the image search service answers.
     */
    private Object imageSearch(ImageSearchReq req) {
        if (req == null || req.imageData == null || req.imageData.trim().isEmpty()) {
            return Backend.Reply.error(400, "imageData is required");
        }
        byte[] picture = Base64.getMimeDecoder().decode(req.imageData);
        List<Object[]> found = new ArrayList<>();
        for (Map.Entry<String, List<byte[]>> e : faces.entrySet()) {
            Resource res = resources.get(e.getKey());
            if (res == null) {
                continue;
            }
            float best = 0f;
            for (byte[] face : e.getValue()) {
                best = Math.max(best, faceSimilarity(picture, face));
            }
            if (best >= MIN_FACE_SIMILARITY) {
                found.add(new Object[]{res.id, best});
            }
        }
        found.sort((a, b) -> Float.compare((Float) b[1], (Float) a[1]));
        Map<String, String> body = new LinkedHashMap<>();
        int limit = req.pageSize > 0 ? req.pageSize : 20;
        for (int i = 0; i < found.size() && i < limit; i++) {
            body.put(String.valueOf(i), found.get(i)[0] + "_" + String.format(Locale.ROOT, "%.3f", (Float) found.get(i)[1]));
        }
        return body;
    }

    /**
     * How alike two face pictures are, 0..1: decoded, both are scaled to 16x16 grey and compared
     * pixel by pixel; pictures that cannot be decoded are compared byte by byte.
     */
    static float faceSimilarity(byte[] a, byte[] b) {
        int[] ga = grey16(a);
        int[] gb = grey16(b);
        if (ga == null || gb == null) {
            if (a.length != b.length || a.length == 0) {
                return 0f;
            }
            long diff = 0;
            for (int i = 0; i < a.length; i++) {
                diff += Math.abs((a[i] & 0xff) - (b[i] & 0xff));
            }
            return 1f - (float) diff / a.length / 255f;
        }
        long diff = 0;
        for (int i = 0; i < ga.length; i++) {
            diff += Math.abs(ga[i] - gb[i]);
        }
        return 1f - (float) diff / ga.length / 255f;
    }

    private static int[] grey16(byte[] picture) {
        try {
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(picture));
            if (image == null) {
                return null;
            }
            int[] grey = new int[16 * 16];
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 16; x++) {
                    int rgb = image.getRGB(x * image.getWidth() / 16, y * image.getHeight() / 16);
                    grey[y * 16 + x] = (((rgb >> 16) & 0xff) * 30 + ((rgb >> 8) & 0xff) * 59 + (rgb & 0xff) * 11) / 100;
                }
            }
            return grey;
        } catch (java.io.IOException | RuntimeException e) {
            return null;
        }
    }

    /** The resources of the given ids, their files only when asked for (loadFiles). */
    private Object resourcesById(ResourceGetReq req) {
        if (req == null || req.idList == null) {
            return Backend.Reply.error(400, "idList is required");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : req.idList) {
            Resource res = resources.get(id);
            if (res == null) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", res.id);
            item.put("name", res.name);
            item.put("type", res.type);
            item.put("created", res.created);
            item.put("creatorName", res.creatorName);
            item.put("viewCounts", res.viewCounts);
            item.put("downloadCounts", res.downloadCounts);
            item.put("iconUrl", res.files.isEmpty() ? null : backend.url() + "/cre/files/" + res.files.get(0).fileName);
            if (req.loadFiles) {
                item.put("files", res.files);
            }
            if (res.extendAttributes != null) {
                item.put("extendAttributes", res.extendAttributes);
            }
            list.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("resourcesList", list);
        return body;
    }

    /** One item of a batch reply: its id and whether it was done. */
    private static Map<String, Object> outcome(String id, boolean ok) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("success", ok);
        return item;
    }

    /** A batch reply: one item for each asked for. */
    private static Object batch(List<Map<String, Object>> results) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("results", results);
        return body;
    }
}
