// Part of the backend stand-in (see Backend): the file service as the shared upload helper
// (FastUploadUtil; the recordings' file transcription uploads through it) reaches it through the
// gateway of the "CloudFileBase" module: the storage addresses
// (gateway/dyportalserver/StorageController/getStorage, and without the gateway as the older
// liaison module asks), the portal parameters read without the
// gateway (dyportalserver/ParameterController/getParameter, those of WorkbenchRoutes), a whole file
// sent as one multipart form to the upload address (PUB_UPLOAD_ADDRESS is FastRoutes' upload
// endpoint, which hands such forms to wholeFile), and recording an uploaded file that belongs to no
// library (gateway/dycfbserver/FileController/uploadAndInsertFileInfo), with a file record in no
// folder that FastRoutes resolves by its guid. The files are FastRoutes' stored files, served by its
// stream; state: FastRoutes' stored bytes, real files and file records.
package com.sytenex.backend;

import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileGatewayRoutes implements Backend.Routes {

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private Backend backend;
    private FastRoutes fast;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        fast = backend.part(FastRoutes.class);
        if (fast == null) {
            return;
        }
        Backend.Handler storage = r -> Replies.ok(Collections.singletonList(fast.storage()));
        backend.post("gateway/dyportalserver/StorageController/getStorage", storage);
        // the older liaison module (TLInit) asks at the CloudFileBase address as the app list gives it (no gateway/)
        backend.post("dyportalserver/StorageController/getStorage", storage);
        backend.post("dyportalserver/ParameterController/getParameter", this::parameter);
        backend.post("gateway/dycfbserver/FileController/uploadAndInsertFileInfo", this::insert);
    }

    private Object parameter(Backend.Request r) {
        WorkbenchRoutes workbench = backend.part(WorkbenchRoutes.class);
        String code = r.param("parameterCode");
        if (workbench == null || code == null || !workbench.parameters.containsKey(code)) {
            return Replies.fail("参数不存在");
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("parameterCode", code);
        item.put("parameterValue", workbench.parameters.get(code));
        return Replies.ok(Collections.singletonList(item));
    }

    /**
     * Records an uploaded file (filePath "/store/yyyy-M-d/" plus fileName) that no library holds:
     * its stored file and a file record in no folder, whose guid the answer carries.
     */
    private Object insert(Backend.Request r) {
        String folder = FastRoutes.relative(FastRoutes.text(r, "filePath"));
        String fileName = FastRoutes.text(r, "fileName");
        byte[] bytes = fast.stored.get(folder + fileName);
        if (fileName.isEmpty() || bytes == null) {
            return Replies.fail("文件未上传完成");
        }
        FastRoutes.RealFile real = new FastRoutes.RealFile();
        real.realfileGuid = "rf-" + UUID.randomUUID();
        real.fileName = fileName;
        real.filePath = "/" + folder;
        real.bytes = bytes;
        fast.realFiles.put(real.realfileGuid, real);
        // its file record, which the caller names to have the file resolved (listVirtualRealFileByCondition)
        FastRoutes.VirtualFile file = new FastRoutes.VirtualFile();
        file.virtualfileGuid = "vf-" + UUID.randomUUID();
        file.virtualfileName = FastRoutes.text(r, "virtualfileName");
        file.virtualfileSize = bytes.length;
        file.createMemberId = FastRoutes.text(r, "createMemberId");
        file.createMemberName = FastRoutes.text(r, "createMemberName");
        file.createdDatetime = Replies.now();
        file.updateDatetime = file.createdDatetime;
        file.filebaseGuid = FastRoutes.text(r, "filebaseGuid");
        file.parentDirId = "";
        file.realfileGuid = real.realfileGuid;
        fast.files.put(file.virtualfileGuid, file);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("virtualfileGuid", file.virtualfileGuid);
        data.put("filebaseGuid", FastRoutes.text(r, "filebaseGuid"));
        data.put("virtualfileName", FastRoutes.text(r, "virtualfileName"));
        data.put("virtualfileSize", bytes.length);
        data.put("createMemberId", FastRoutes.text(r, "createMemberId"));
        data.put("createMemberName", FastRoutes.text(r, "createMemberName"));
        data.put("realfilePath", real.filePath);
        data.put("realfileName", real.fileName);
        return Replies.ok(data);
    }

    /**
     * A whole file in one multipart form: the field "redirectParam" ({"fileSavePath", "fileSessionId",
     * "isRename"}) and the part "file". Stored under fileSavePath by its name (renamed with a number
     * in front when that name is taken and isRename is set); answers the original and stored names.
     */
    static Object wholeFile(FastRoutes fast, Backend backend, Backend.Request r) {
        Map<String, byte[]> parts;
        try {
            parts = formParts(r);
        } catch (IllegalArgumentException e) {
            return Backend.Reply.text(400, e.getMessage());
        }
        byte[] redirectValue = parts.get("redirectParam");
        String redirectParam = redirectValue == null ? null : new String(redirectValue, StandardCharsets.UTF_8);
        String fileName = null;
        byte[] content = null;
        for (Map.Entry<String, byte[]> part : parts.entrySet()) {
            if (part.getKey().startsWith(FILE)) {
                fileName = part.getKey().substring(FILE.length());
                content = part.getValue();
            }
        }
        if (fileName == null || fileName.isEmpty()) {
            return Backend.Reply.text(400, "missing file");
        }
        Map<String, Object> redirect = redirectParam == null ? null : backend.gson.fromJson(redirectParam,
                new TypeToken<Map<String, Object>>() { }.getType());
        Object savePath = redirect == null ? null : redirect.get("fileSavePath");
        String folder = FastRoutes.relative(savePath == null ? FastRoutes.LOCAL_ROOT : String.valueOf(savePath));
        String stored = fileName;
        synchronized (fast.stored) {
            if (redirect != null && Boolean.TRUE.equals(redirect.get("isRename"))) {
                for (int i = 1; fast.stored.containsKey(folder + stored); i++) {
                    stored = i + "_" + fileName;
                }
            }
            fast.stored.put(folder + stored, content);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("migrateStatus", true);
        reply.put("originFileName", fileName);
        reply.put("migrateFileName", stored);
        reply.put("fileSessionId", redirect == null ? null : redirect.get("fileSessionId"));
        return reply;
    }

    /** The key of a file part in formParts: this prefix and the file's name. */
    static final String FILE = "file:";

    /**
     * The parts of a multipart form in their order: a field under its name, a file under FILE and
     * its file name. Throws IllegalArgumentException ("missing boundary", "malformed multipart body").
     */
    static Map<String, byte[]> formParts(Backend.Request r) {
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new IllegalArgumentException("missing boundary");
        }
        String boundary = type.substring(at + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        byte[] bytes = r.bytes;
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int pos = indexOf(bytes, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
        while (pos >= 0) {
            int start = pos + boundary.length() + 2;
            if (start + 1 < bytes.length && bytes[start] == '-' && bytes[start + 1] == '-') {
                break;
            }
            start += 2;
            int headersEnd = indexOf(bytes, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = headersEnd < 0 ? -1 : indexOf(bytes, next, headersEnd + 4);
            if (end < 0) {
                throw new IllegalArgumentException("malformed multipart body");
            }
            String headers = new String(bytes, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(bytes, headersEnd + 4, end);
            Matcher name = NAME.matcher(headers);
            Matcher file = FILE_NAME.matcher(headers);
            if (file.find()) {
                parts.put(FILE + file.group(1), value);
            } else if (name.find()) {
                parts.put(name.group(1), value);
            }
            pos = end + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
