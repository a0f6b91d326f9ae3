// Part of the backend stand-in (see Backend): the cloud drive's file service (dycfbserver/...) -
// the CAS login, permissions, the personal, public and group libraries with their members,
// folders and files, copy, move, rename, delete, the recycle bin, chunked uploads (assembled from
// their "X-Content-Range" parts; a whole file in one multipart form goes to FileGatewayRoutes), downloads and the stream of stored files. It adds the upload
// addresses to the portal parameters of WorkbenchRoutes (PUB_UPLOAD_ADDRESS, PUB_MIGRATE_ADDRESS).
// State: the libraries, the virtual files, the stored real files' bytes and the running uploads.
package com.sytenex.backend;

import static com.sytenex.backend.Replies.fail;
import static com.sytenex.backend.Replies.now;
import static com.sytenex.backend.Replies.ok;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FastRoutes implements Backend.Routes {

    static final String F = "dycfbserver/";
    /** Root of the stored files as getStorage reports it. */
    static final String LOCAL_ROOT = "/store/";
    static final int PAGE_SIZE = 20;

    public static final int PERSONAL = 0;
    public static final int GROUP = 1;
    public static final int PUBLIC = 2;

    /** Permissions of every user outside the group libraries. */
    static final List<String> USER_AUTHS = Arrays.asList("PUB_UPLOAD", "PUB_CREATEFOLDER", "PUB_DOWNLOAD_OWNER",
            "PUB_DOWNLOAD_OTHER", "PUB_COPYTO_OWNER", "PUB_COPYTO_OTHER", "PUB_MOVETO_OWNER", "PUB_DELETE_OWNER",
            "PUB_RENAME_OWNER", "PUB_RENAMEFOLDER_OWNER", "SYS_CREATEGROUP", "GRO_ADDMEMBER");
    /** Permissions of a group library's members; its creator has these and MANAGER_AUTHS. */
    static final List<String> MEMBER_AUTHS = Arrays.asList("GRO_UPLOAD", "GRO_CREATEFOLDER", "GRO_DOWNLOAD_OWNER",
            "GRO_DOWNLOAD_OTHER", "GRO_COPYTO_OWNER", "GRO_COPYTO_OTHER", "GRO_MOVETO_OWNER", "GRO_DELETE_OWNER",
            "GRO_RENAME_OWNER", "GRO_RENAMEFOLDER_OWNER", "GRO_ADDMEMBER");
    static final List<String> MANAGER_AUTHS = Arrays.asList("GRO_MOVETO_OTHER", "GRO_DELETE_OTHER", "GRO_RENAME_OTHER",
            "GRO_RENAMEFOLDER_OTHER", "GRO_DELETEMEMBER", "GRO_DELETEGROUP");

    public static final class Member {
        public String id;
        public String name;
        public String iconUrl = "";

        Member(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static final class Column {
        public String id;
        public String name;
        transient List<Member> members = new ArrayList<>();

        Column(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** A library, with the field names of the app's GroupInfo. */
    public static final class Library {
        public String filebaseGuid;
        public String filebaseName;
        public String filebaseIcon = "";
        public String createMemberId;
        public String updateDatetime;
        public int filebaseType;
        public transient List<Member> members = new ArrayList<>();
    }

    /** A file or folder, with the field names of the app's FileInfo. */
    public static final class VirtualFile {
        public String virtualfileGuid;
        public String virtualfileName;
        public int virtualfileType;
        public long virtualfileSize;
        public int dir;
        public String smallIcon = "";
        public String createMemberId;
        public String createMemberName;
        public String createdDatetime;
        public String updateDatetime;
        /** The stored file's folder and name (a file's; the picker reads them after STORAGE_ADDRESS). */
        public String realfilePath;
        public String realfileName;
        public transient String filebaseGuid;
        public transient String parentDirId;
        public transient String realfileGuid;
        public transient boolean deleted;
        public transient String deletedBy;
        transient long order;
    }

    /** A stored file: its path under LOCAL_ROOT ("2026-01-02/a.txt") and bytes. */
    public static final class RealFile {
        public String realfileGuid;
        public String fileName;
        public String filePath;
        public int fileType;
        public int fileRate;
        public transient byte[] bytes;
    }

    static final class Upload {
        byte[] bytes;
        long received;
        /** First byte of each part received, with its length: a part sent again counts once. */
        final Map<Long, Integer> parts = new LinkedHashMap<>();
    }

    public final Map<String, Library> libraries = new LinkedHashMap<>();
    public final Map<String, VirtualFile> files = new LinkedHashMap<>();
    public final Map<String, RealFile> realFiles = new LinkedHashMap<>();
    /** Bytes of completed uploads by their path under LOCAL_ROOT. */
    public final Map<String, byte[]> stored = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    final List<Column> columns = new ArrayList<>();
    private long counter;
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        seed();
        // the portal's parameters (WorkbenchRoutes) give the upload addresses
        WorkbenchRoutes portal = backend.part(WorkbenchRoutes.class);
        if (portal != null) {
            portal.parameters.put("PUB_UPLOAD_ADDRESS", backend.url() + "/" + F + "upload");
            portal.parameters.put("PUB_MIGRATE_ADDRESS", backend.url() + "/" + F + "migrate/");
        }
        backend.post(F + "UserInfoController/loginBycas", r -> login(r));
        backend.post(F + "AuthController/listAuthsByUser", r -> auths(r));
        backend.post(F + "AuthController/listAuthByCondition", r -> groupAuths(r));
        backend.post(F + "AuthController/listRoleAndAuthsByUser", r -> roles(r));
        backend.post(F + "FileBaseController/listSelectFileBasePerPub", r -> libraryOfType(r));
        backend.post(F + "FileBaseController/listFileBaseGroupByCondition", r -> groups(r));
        backend.post(F + "FileBaseController/createOrUpdateFileBase", r -> saveGroup(r));
        backend.post(F + "FileBaseController/deleteFileBase", r -> deleteGroup(r));
        backend.post(F + "FileBaseController/listMemberByCondition", r -> members(r));
        backend.post(F + "FileBaseController/addMemberToFileBase", r -> addMembers(r));
        backend.post(F + "FileBaseController/removeMemberFromFileBase", r -> removeMembers(r));
        backend.post(F + "StorageController/getStorage", r -> ok(Collections.singletonList(storage())));
        backend.post(F + "FileController/listFileAndFileDir", r -> list(r));
        backend.post(F + "FileController/fileDirCreate", r -> createFolder(r));
        backend.post(F + "FileController/updateVirtualFile", r -> rename(r));
        backend.post(F + "FileController/deleteVirtualFileByGuids", r -> delete(r));
        backend.post(F + "FileController/copyFileToFileBase", r -> copyOrMove(r, true));
        backend.post(F + "FileController/moveFileToFileBase", r -> copyOrMove(r, false));
        backend.post(F + "FileController/uploadAndInsertFileInfo", r -> insertUploaded(r));
        backend.post(F + "FileController/listVirtualRealFileByCondition", r -> realFilesOf(r));
        backend.post(F + "RecycleBinController/listDeletedFile", r -> recycled(r));
        backend.post(F + "RecycleBinController/restoreOrCompletedDel", r -> restoreOrDelete(r));
        backend.post(F + "DownloadFileController/preDownload", r -> preDownload(r));
        backend.get(F + "DownloadFileController/download", r -> download(r));
        backend.post(F + "DownloadFileController/download", r -> download(r));
        backend.get(F + "stream/{date}/{name}", r -> stream(r));
        backend.post(F + "upload", r -> uploadChunk(r));
        backend.post(F + "UserInfoController/getUserColumnByUserId", r -> ok(columns));
        backend.post(F + "UserInfoController/getListUsersByCondition", r -> columnMembers(r));
    }

    private void seed() {
        Library pub = library("公共库", PUBLIC, "system");
        pub.filebaseGuid = "PUBLIC-LIBRARY";
        libraries.clear();
        libraries.put(pub.filebaseGuid, pub);
        Column news = new Column("col-news", "新闻部");
        // the drive knows users by the user id the login hands the app (the account)
        news.members.add(new Member("zhangsan", "张三"));
        news.members.add(new Member("lisi", "李四"));
        news.members.add(new Member("wangwu", "王五"));
        Column tech = new Column("col-tech", "技术部");
        tech.members.add(new Member("zhaoliu", "赵六"));
        columns.add(news);
        columns.add(tech);
    }

    // ---------------------------------------------------------------- helpers

    private synchronized String guid(String prefix) {
        counter++;
        return prefix + "-" + counter + "-" + UUID.randomUUID().toString().substring(0, 8);
    }

    /** The calling user, from the "userId" header the app sends URL-encoded. */
    static String user(Backend.Request r) {
        String id = r.header("userId");
        if (id == null || id.isEmpty()) {
            id = r.param("userId");
        }
        return id == null ? "" : decode(id);
    }

    static String userName(Backend.Request r) {
        String name = r.header("userName");
        return name == null ? "" : decode(name);
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String text(Backend.Request r, String name) {
        String v = r.param(name);
        return v == null ? "" : v;
    }

    static int number(Backend.Request r, String name, int fallback) {
        String v = r.param(name);
        if (v == null || v.isEmpty()) {
            return fallback;
        }
        return Integer.parseInt(v.trim());
    }

    /** A JSON array sent as one form field (["a","b"]). */
    private List<String> guids(Backend.Request r, String name) {
        String v = r.param(name);
        if (v == null || v.isEmpty()) {
            return new ArrayList<>();
        }
        List<String> list = backend.gson.fromJson(v, new TypeToken<List<String>>() { }.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    /** Every value of a form field sent more than once (name=a&name=b). */
    static List<String> all(Backend.Request r, String name) {
        List<String> values = new ArrayList<>();
        if (r.body == null || r.body.isEmpty()) {
            return values;
        }
        for (String pair : r.body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && decode(pair.substring(0, eq)).equals(name)) {
                values.add(decode(pair.substring(eq + 1)));
            }
        }
        return values;
    }

    private Library library(String name, int type, String creator) {
        Library lib = new Library();
        lib.filebaseGuid = guid("lib");
        lib.filebaseName = name;
        lib.filebaseType = type;
        lib.createMemberId = creator;
        lib.updateDatetime = now();
        return lib;
    }

    private Library personal(String userId, String userName) {
        for (Library lib : libraries.values()) {
            if (lib.filebaseType == PERSONAL && lib.createMemberId.equals(userId)) {
                return lib;
            }
        }
        Library lib = library(userName.isEmpty() ? "个人库" : userName + "的个人库", PERSONAL, userId);
        // one id per user, as a server keeps it: the picker (FastSelectDataUtil) remembers it
        lib.filebaseGuid = "lib-" + userId;
        libraries.put(lib.filebaseGuid, lib);
        return lib;
    }

    private boolean isMember(Library lib, String userId) {
        if (lib.createMemberId.equals(userId)) {
            return true;
        }
        for (Member m : lib.members) {
            if (m.id.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** The library a file or folder guid belongs to (a library guid is its own root). */
    private String libraryOf(String guid) {
        if (libraries.containsKey(guid)) {
            return guid;
        }
        VirtualFile f = files.get(guid);
        return f == null ? null : f.filebaseGuid;
    }

    private boolean under(VirtualFile f, String folder) {
        String parent = f.parentDirId;
        while (parent != null) {
            if (parent.equals(folder)) {
                return true;
            }
            VirtualFile p = files.get(parent);
            parent = p == null ? null : p.parentDirId;
        }
        return false;
    }

    private List<VirtualFile> children(String folder) {
        List<VirtualFile> list = new ArrayList<>();
        for (VirtualFile f : files.values()) {
            if (!f.deleted && folder.equals(f.parentDirId)) {
                list.add(f);
            }
        }
        return list;
    }

    private synchronized long nextOrder() {
        counter++;
        return counter;
    }

    private Map<String, Object> page(List<VirtualFile> list, int currentPage, String sortField, String sortDirection) {
        Comparator<VirtualFile> order;
        if ("virtualfile_name".equals(sortField)) {
            order = new Comparator<VirtualFile>() {
                @Override
                public int compare(VirtualFile a, VirtualFile b) {
                    return a.virtualfileName.compareTo(b.virtualfileName);
                }
            };
        } else {
            order = new Comparator<VirtualFile>() {
                @Override
                public int compare(VirtualFile a, VirtualFile b) {
                    return Long.compare(a.order, b.order);
                }
            };
        }
        if (!"asc".equals(sortDirection)) {
            order = Collections.reverseOrder(order);
        }
        Collections.sort(list, order);
        int totalPage = Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = Math.min(list.size(), (Math.max(1, currentPage) - 1) * PAGE_SIZE);
        int to = Math.min(list.size(), from + PAGE_SIZE);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("currentPage", currentPage);
        data.put("totalPage", totalPage);
        data.put("list", new ArrayList<>(list.subList(from, to)));
        // where the stored files are served (the picker puts a file's path and name after it)
        data.put("extraParam", Collections.singletonMap("STORAGE_ADDRESS", backend.url() + "/" + F + "stream"));
        return ok(data);
    }

    private boolean typeMatches(VirtualFile f, List<String> types) {
        if (types.isEmpty() || f.dir != 0) {
            return types.isEmpty();
        }
        return types.contains(String.valueOf(f.virtualfileType));
    }

    // ---------------------------------------------------------------- login, permissions

    private Object login(Backend.Request r) {
        String userId = text(r, "userId");
        if (userId.isEmpty()) {
            return fail("用户信息为空");
        }
        personal(userId, text(r, "userName"));
        return ok(null);
    }

    private Object auths(Backend.Request r) {
        if (user(r).isEmpty()) {
            return fail("未登录");
        }
        String type = text(r, "filebaseType");
        if (type.isEmpty()) {
            return ok(USER_AUTHS);
        }
        // one kind of library: the public library's permissions, or those on one's own files
        // (all one holds in one's personal library)
        List<String> list = new ArrayList<>();
        for (String auth : USER_AUTHS) {
            if (Integer.parseInt(type.trim()) == PUBLIC ? auth.startsWith("PUB_") : auth.endsWith("_OWNER")) {
                list.add(auth);
            }
        }
        return ok(list);
    }

    /** Puts a folder into a library (state a test starts from); parent is the library or a folder. */
    public VirtualFile addFolder(String base, String parent, String name, String creatorId) {
        return newFile(base, parent, name, 1, creatorId, creatorId);
    }

    /** A user's permissions in one library: members get MEMBER_AUTHS, its creator all. */
    private Object groupAuths(Backend.Request r) {
        Library lib = libraries.get(text(r, "filebaseGuid"));
        String userId = text(r, "userId").isEmpty() ? user(r) : text(r, "userId");
        if (lib == null) {
            return fail("文件库不存在");
        }
        List<String> list = new ArrayList<>();
        if (isMember(lib, userId)) {
            list.addAll(MEMBER_AUTHS);
            if (lib.createMemberId.equals(userId)) {
                list.addAll(MANAGER_AUTHS);
            }
        }
        return ok(list);
    }

    private Object roles(Backend.Request r) {
        String userId = text(r, "userId");
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Library lib : libraries.values()) {
            if (lib.filebaseType == GROUP && isMember(lib, userId)) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("filebaseName", lib.filebaseName);
                g.put("role", lib.createMemberId.equals(userId) ? "管理员" : "成员");
                groups.add(g);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("systemAuths", USER_AUTHS);
        data.put("groups", groups);
        return ok(data);
    }

    // ---------------------------------------------------------------- libraries

    private Object libraryOfType(Backend.Request r) {
        int type = number(r, "filebaseType", PERSONAL);
        if (type == PUBLIC) {
            for (Library lib : libraries.values()) {
                if (lib.filebaseType == PUBLIC) {
                    return ok(Collections.singletonList(lib));
                }
            }
            return ok(new ArrayList<>());
        }
        String userId = user(r);
        if (userId.isEmpty()) {
            return fail("未登录");
        }
        return ok(Collections.singletonList(personal(userId, userName(r))));
    }

    private Object groups(Backend.Request r) {
        String userId = user(r);
        List<Library> list = new ArrayList<>();
        for (Library lib : libraries.values()) {
            if (lib.filebaseType == GROUP && isMember(lib, userId)) {
                list.add(lib);
            }
        }
        return ok(list);
    }

    /** Creates a group library (no guid) or renames one; only its creator may rename it. */
    private Object saveGroup(Backend.Request r) {
        String name = text(r, "filebaseName").trim();
        if (name.isEmpty()) {
            return fail("群组库名称不能为空");
        }
        String guid = text(r, "filebaseGuid");
        if (!guid.isEmpty()) {
            Library lib = libraries.get(guid);
            if (lib == null) {
                return fail("群组库不存在");
            }
            String userId = text(r, "lastMemberId").isEmpty() ? user(r) : text(r, "lastMemberId");
            if (!lib.createMemberId.equals(userId)) {
                return fail("只有创建者可以重命名群组库");
            }
            lib.filebaseName = name;
            lib.updateDatetime = now();
            return ok(lib);
        }
        for (Library lib : libraries.values()) {
            if (lib.filebaseType == GROUP && lib.filebaseName.equals(name)) {
                return fail("群组库名称已存在");
            }
        }
        String creator = text(r, "createMemberId").isEmpty() ? user(r) : text(r, "createMemberId");
        Library lib = library(name, GROUP, creator);
        lib.members.add(new Member(creator, text(r, "createMemberName")));
        libraries.put(lib.filebaseGuid, lib);
        return ok(lib);
    }

    private Object deleteGroup(Backend.Request r) {
        Library lib = libraries.get(text(r, "filebaseGuid"));
        if (lib == null || lib.filebaseType != GROUP) {
            return fail("群组库不存在");
        }
        String userId = text(r, "lastMemberId").isEmpty() ? user(r) : text(r, "lastMemberId");
        if (!lib.createMemberId.equals(userId)) {
            return fail("只有创建者可以删除群组库");
        }
        libraries.remove(lib.filebaseGuid);
        files.values().removeIf(f -> lib.filebaseGuid.equals(f.filebaseGuid));
        return ok(null);
    }

    private Object members(Backend.Request r) {
        Library lib = libraries.get(text(r, "filebaseGuid"));
        if (lib == null) {
            return fail("群组库不存在");
        }
        return ok(lib.members);
    }

    /** cfbMembers: [{"filebaseMemberId":..,"filebaseMemberName":..}]; members already in stay. */
    private Object addMembers(Backend.Request r) {
        Library lib = libraries.get(text(r, "filebaseGuid"));
        if (lib == null) {
            return fail("群组库不存在");
        }
        List<Map<String, String>> list = backend.gson.fromJson(text(r, "cfbMembers"),
                new TypeToken<List<Map<String, String>>>() { }.getType());
        if (list == null || list.isEmpty()) {
            return fail("没有选择成员");
        }
        for (Map<String, String> m : list) {
            String id = m.get("filebaseMemberId");
            if (id != null && !isMember(lib, id)) {
                lib.members.add(new Member(id, m.get("filebaseMemberName")));
            }
        }
        return ok(lib.members);
    }

    private Object removeMembers(Backend.Request r) {
        Library lib = libraries.get(text(r, "filebaseGuid"));
        if (lib == null) {
            return fail("群组库不存在");
        }
        List<String> ids = guids(r, "filebaseMembers");
        if (ids.contains(lib.createMemberId)) {
            return fail("不能删除群组库的创建者");
        }
        lib.members.removeIf(m -> ids.contains(m.id));
        return ok(null);
    }

    private Object columnMembers(Backend.Request r) {
        String columnId = text(r, "columnId");
        for (Column c : columns) {
            if (c.id.equals(columnId)) {
                return ok(c.members);
            }
        }
        return fail("部门不存在");
    }

    Map<String, String> storage() {
        Map<String, String> s = new LinkedHashMap<>();
        s.put("storageStream", backend.url() + "/" + F + "stream/");
        s.put("storageLocal", LOCAL_ROOT);
        return s;
    }

    // ---------------------------------------------------------------- files and folders

    private Object list(Backend.Request r) {
        String base = text(r, "fileBaseGuid");
        Library lib = libraries.get(base);
        if (lib == null) {
            return fail("文件库不存在");
        }
        if (lib.filebaseType == GROUP && !isMember(lib, user(r))) {
            return fail("您不是该群组库的成员");
        }
        String parent = text(r, "parentDirId").isEmpty() ? base : text(r, "parentDirId");
        String name = text(r, "virtualfileName");
        List<String> types = all(r, "virtualfileTypeArray");
        List<VirtualFile> list = new ArrayList<>();
        for (VirtualFile f : files.values()) {
            if (f.deleted || !base.equals(f.filebaseGuid)) {
                continue;
            }
            boolean place = name.isEmpty() ? parent.equals(f.parentDirId) : under(f, parent);
            if (place && (name.isEmpty() || f.virtualfileName.contains(name)) && typeMatches(f, types)) {
                list.add(f);
            }
        }
        return page(list, number(r, "currentPage", 1), text(r, "sortField"), text(r, "sortDirection"));
    }

    private VirtualFile newFile(String base, String parent, String name, int dir, String creatorId, String creatorName) {
        VirtualFile f = new VirtualFile();
        f.virtualfileGuid = guid("vf");
        f.virtualfileName = name;
        f.dir = dir;
        // a folder's type is 9 (the 群组库 picker opens a row of type 9 as a folder); a file's comes with its upload
        f.virtualfileType = dir != 0 ? 9 : 0;
        f.filebaseGuid = base;
        f.parentDirId = parent;
        f.createMemberId = creatorId;
        f.createMemberName = creatorName;
        f.createdDatetime = now();
        f.updateDatetime = f.createdDatetime;
        f.order = nextOrder();
        files.put(f.virtualfileGuid, f);
        return f;
    }

    private boolean nameTaken(String parent, String name, int dir) {
        for (VirtualFile f : children(parent)) {
            if (f.dir == dir && f.virtualfileName.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private Object createFolder(Backend.Request r) {
        String base = text(r, "filebaseGuid");
        if (!libraries.containsKey(base)) {
            return fail("文件库不存在");
        }
        String name = text(r, "virtualfileName").trim();
        if (name.isEmpty()) {
            return fail("文件夹名称不能为空");
        }
        String parent = text(r, "parentDirId").isEmpty() ? base : text(r, "parentDirId");
        if (!base.equals(libraryOf(parent))) {
            return fail("上级文件夹不存在");
        }
        if (nameTaken(parent, name, 1)) {
            return fail("文件夹已存在");
        }
        return ok(newFile(base, parent, name, 1, text(r, "createMemberId"), text(r, "createMemberName")));
    }

    private Object rename(Backend.Request r) {
        VirtualFile f = files.get(text(r, "virtualfileGuid"));
        if (f == null || f.deleted) {
            return fail("文件不存在");
        }
        String name = text(r, "virtualfileName").trim();
        if (name.isEmpty()) {
            return fail("名称不能为空");
        }
        if (!name.equals(f.virtualfileName) && nameTaken(f.parentDirId, name, f.dir)) {
            return fail("名称已存在");
        }
        f.virtualfileName = name;
        f.updateDatetime = now();
        return ok(f);
    }

    /** Moves the files (and what folders hold) to the recycle bin of the deleting user. */
    private Object delete(Backend.Request r) {
        List<String> ids = guids(r, "virtualfileIds");
        if (ids.isEmpty()) {
            return fail("没有选择文件");
        }
        String by = text(r, "lastMemberId").isEmpty() ? user(r) : text(r, "lastMemberId");
        for (String id : ids) {
            VirtualFile f = files.get(id);
            if (f != null && !f.deleted) {
                f.deleted = true;
                f.deletedBy = by;
                f.updateDatetime = now();
            }
        }
        return ok(null);
    }

    private Object copyOrMove(Backend.Request r, boolean copy) {
        String target = text(r, "fileDirGuid");
        String base = libraryOf(target);
        if (base == null) {
            return fail("目标文件夹不存在");
        }
        List<String> ids = guids(r, "virtualFileGuids");
        if (ids.isEmpty()) {
            return fail("没有选择文件");
        }
        for (String id : ids) {
            VirtualFile f = files.get(id);
            if (f == null || f.deleted) {
                return fail("文件不存在");
            }
            VirtualFile targetFolder = files.get(target);
            if (f.virtualfileGuid.equals(target) || (targetFolder != null && under(targetFolder, f.virtualfileGuid))) {
                return fail("不能移动到自身或其子文件夹");
            }
        }
        List<VirtualFile> result = new ArrayList<>();
        for (String id : ids) {
            VirtualFile f = files.get(id);
            if (copy) {
                result.add(copyTree(f, base, target, text(r, "fileCreateId"), text(r, "fileCreateName")));
            } else {
                moveTree(f, base);
                f.parentDirId = target;
                f.updateDatetime = now();
                result.add(f);
            }
        }
        return ok(result);
    }

    private VirtualFile copyTree(VirtualFile f, String base, String parent, String creatorId, String creatorName) {
        VirtualFile c = newFile(base, parent, f.virtualfileName, f.dir, creatorId, creatorName);
        c.virtualfileType = f.virtualfileType;
        c.virtualfileSize = f.virtualfileSize;
        c.smallIcon = f.smallIcon;
        c.realfileGuid = f.realfileGuid;
        c.realfilePath = f.realfilePath;
        c.realfileName = f.realfileName;
        if (f.dir != 0) {
            for (VirtualFile child : children(f.virtualfileGuid)) {
                copyTree(child, base, c.virtualfileGuid, creatorId, creatorName);
            }
        }
        return c;
    }

    private void moveTree(VirtualFile f, String base) {
        f.filebaseGuid = base;
        if (f.dir != 0) {
            for (VirtualFile child : children(f.virtualfileGuid)) {
                moveTree(child, base);
            }
        }
    }

    private Object recycled(Backend.Request r) {
        String by = text(r, "lastMemberId").isEmpty() ? user(r) : text(r, "lastMemberId");
        String name = text(r, "virtualfileName");
        List<String> types = all(r, "virtualfileTypeArrayStr");
        List<VirtualFile> list = new ArrayList<>();
        for (VirtualFile f : files.values()) {
            if (f.deleted && by.equals(f.deletedBy) && f.virtualfileName.contains(name) && typeMatches(f, types)) {
                list.add(f);
            }
        }
        return page(list, number(r, "currentPage", 1), text(r, "sortField"), text(r, "sortDirection"));
    }

    /**
     * "restoreOrCompletedDel" true restores (to the library root if its folder is gone); no guid
     * means all of the user's recycle bin (清空).
     */
    private Object restoreOrDelete(Backend.Request r) {
        boolean restore = Boolean.parseBoolean(text(r, "restoreOrCompletedDel"));
        List<String> ids = guids(r, "deleteVirtualGuids");
        if (ids.isEmpty()) {
            String by = text(r, "lastMemberId").isEmpty() ? user(r) : text(r, "lastMemberId");
            for (VirtualFile f : files.values()) {
                if (f.deleted && by.equals(f.deletedBy)) {
                    ids.add(f.virtualfileGuid);
                }
            }
        }
        for (String id : ids) {
            VirtualFile f = files.get(id);
            if (f == null || !f.deleted) {
                return fail("文件不在回收站中");
            }
            if (restore) {
                f.deleted = false;
                f.deletedBy = null;
                VirtualFile parent = files.get(f.parentDirId);
                if (!libraries.containsKey(f.parentDirId) && (parent == null || parent.deleted)) {
                    f.parentDirId = f.filebaseGuid;
                }
            } else {
                List<String> gone = new ArrayList<>();
                for (VirtualFile other : files.values()) {
                    if (other == f || under(other, f.virtualfileGuid)) {
                        gone.add(other.virtualfileGuid);
                    }
                }
                for (String g : gone) {
                    files.remove(g);
                }
            }
        }
        return ok(null);
    }

    // ---------------------------------------------------------------- uploads, downloads

    /**
     * One chunk of an upload: "X-Content-Range: bytes first-last/total", "Session-ID" and the
     * file name in "Content-Disposition"; redirectParam's fileSavePath is the folder. 201 while
     * parts are missing, 200 with the stored path once the file is whole.
     */
    private Object uploadChunk(Backend.Request r) {
        String session = r.header("Session-ID");
        String contentType = r.header("Content-Type");
        if (session == null && contentType != null && contentType.startsWith("multipart/form-data")) {
            // a whole file in one form, as FastUploadUtil sends it (FileGatewayRoutes)
            return FileGatewayRoutes.wholeFile(this, backend, r);
        }
        String range = r.header("X-Content-Range");
        Matcher m = range == null ? null : Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+)").matcher(range);
        if (session == null || m == null || !m.matches()) {
            return Backend.Reply.text(400, "missing Session-ID or X-Content-Range");
        }
        long first = Long.parseLong(m.group(1));
        long total = Long.parseLong(m.group(3));
        if (first + r.bytes.length > total || total > Integer.MAX_VALUE) {
            return Backend.Reply.text(400, "range out of bounds");
        }
        String disposition = r.header("Content-Disposition");
        Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(disposition == null ? "" : disposition);
        if (!name.find()) {
            return Backend.Reply.text(400, "missing file name");
        }
        Map<String, String> redirect = backend.gson.fromJson(text(r, "redirectParam"),
                new TypeToken<Map<String, String>>() { }.getType());
        String folder = redirect == null || redirect.get("fileSavePath") == null ? LOCAL_ROOT : redirect.get("fileSavePath");
        synchronized (uploads) {
            Upload upload = uploads.get(session);
            if (upload == null || upload.bytes.length != total) {
                upload = new Upload();
                upload.bytes = new byte[(int) total];
                uploads.put(session, upload);
            }
            System.arraycopy(r.bytes, 0, upload.bytes, (int) first, r.bytes.length);
            Integer before = upload.parts.put(first, r.bytes.length);
            upload.received += r.bytes.length - (before == null ? 0 : before);
            if (upload.received < total) {
                return Backend.Reply.text(201, "");
            }
            uploads.remove(session);
            String path = relative(folder) + decode(name.group(1));
            stored.put(path, upload.bytes);
            return Backend.Reply.text(200, path);
        }
    }

    /** A path under LOCAL_ROOT without leading slash: "/store/2026-01-02/" gives "2026-01-02/". */
    static String relative(String folder) {
        String path = folder.startsWith(LOCAL_ROOT) ? folder.substring(LOCAL_ROOT.length()) : folder;
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (!path.isEmpty() && !path.endsWith("/")) {
            path += "/";
        }
        return path;
    }

    /** Records an uploaded file (filePath "/yyyy-MM-dd/" plus fileName) in a library folder. */
    private Object insertUploaded(Backend.Request r) {
        String base = text(r, "filebaseGuid");
        if (!libraries.containsKey(base)) {
            return fail("文件库不存在");
        }
        String parent = text(r, "parentDirId").isEmpty() ? base : text(r, "parentDirId");
        if (!base.equals(libraryOf(parent))) {
            return fail("上级文件夹不存在");
        }
        String fileName = text(r, "fileName");
        String path = relative(text(r, "filePath")) + fileName;
        byte[] bytes = stored.get(path);
        if (bytes == null) {
            return fail("文件未上传完成");
        }
        RealFile real = new RealFile();
        real.realfileGuid = guid("rf");
        real.fileName = fileName;
        real.filePath = "/" + relative(text(r, "filePath"));
        real.fileType = number(r, "fileType", 0);
        real.bytes = bytes;
        realFiles.put(real.realfileGuid, real);
        VirtualFile f = newFile(base, parent, fileName, 0, text(r, "createMemberId"), text(r, "createMemberName"));
        f.virtualfileType = real.fileType;
        f.virtualfileSize = bytes.length;
        f.realfileGuid = real.realfileGuid;
        f.realfilePath = real.filePath;
        f.realfileName = real.fileName;
        if (real.fileType == 1) {
            f.smallIcon = path;
        }
        return ok(f);
    }

    private List<RealFile> realOf(String virtualGuid) {
        VirtualFile f = files.get(virtualGuid);
        List<RealFile> list = new ArrayList<>();
        if (f != null && f.realfileGuid != null && realFiles.containsKey(f.realfileGuid)) {
            list.add(realFiles.get(f.realfileGuid));
        }
        return list;
    }

    /**
     * The stored file of each library file asked for (not deleted), joined with the library file:
     * guid, name, size and library beside the stored file's guid, name, path, type and rate.
     */
    private Object realFilesOf(Backend.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String guid : guids(r, "virtualfileGuidArray")) {
            VirtualFile f = files.get(guid);
            if (f == null || f.deleted) {
                continue;
            }
            for (RealFile real : realOf(guid)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("virtualfileGuid", f.virtualfileGuid);
                m.put("virtualfileName", f.virtualfileName);
                m.put("virtualfileSize", f.virtualfileSize);
                m.put("filebaseGuid", f.filebaseGuid);
                m.put("realfileGuid", real.realfileGuid);
                m.put("fileName", real.fileName);
                m.put("filePath", real.filePath);
                m.put("fileType", real.fileType);
                m.put("fileRate", real.fileRate);
                list.add(m);
            }
        }
        return ok(list);
    }

    private Object preDownload(Backend.Request r) {
        VirtualFile f = files.get(text(r, "virtualfileGuid"));
        if (f == null || f.deleted) {
            return fail("文件不存在");
        }
        if (f.dir != 0) {
            return fail("暂时不支持下载文件夹");
        }
        List<RealFile> list = realOf(f.virtualfileGuid);
        if (list.isEmpty()) {
            return fail("文件内容不存在");
        }
        return ok(list);
    }

    private Object download(Backend.Request r) {
        String guid = r.param("realfileGuid") != null ? r.param("realfileGuid") : text(r, "fileGuid");
        RealFile real = realFiles.get(guid);
        if (real == null) {
            return Backend.Reply.error(404, "no such file");
        }
        return Backend.Reply.bytes(200, real.bytes, "application/octet-stream");
    }

    private Object stream(Backend.Request r) {
        byte[] bytes = stored.get(r.param("date") + "/" + r.param("name"));
        if (bytes == null) {
            return Backend.Reply.error(404, "no such file");
        }
        return Backend.Reply.bytes(200, bytes, "application/octet-stream");
    }

}
