// Part of the backend stand-in (see Backend): object storage for the recording part, answering the
// served Alibaba OSS Android SDK (com.aliyun.dpa:oss-android-sdk) when its endpoint setting
// (OSSConfig.endPoint) points at this server (an IP endpoint: the SDK then sends /bucket/key).
// Objects live under filetrans/, kept by key whatever the bucket: head, get and put of an object,
// and the multipart (resumable) upload the SDK uses. The file-transcription service that watches
// the bucket can't be had: when a recording lands in filetrans/raw/<name>, its transcription is
// written to filetrans/result/<name>.json, the sentences being the text the run gives for <name>
// (see SpeechRoutes.givenText), one a line.
package com.sytenex.backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class OssRoutes implements Backend.Routes {

    /** Stored objects by key. */
    public final Map<String, byte[]> objects = new LinkedHashMap<>();
    /** Open multipart uploads: upload id to its key and parts by number. */
    private final Map<String, String> uploadKeys = new LinkedHashMap<>();
    private final Map<String, TreeMap<Integer, byte[]>> uploadParts = new LinkedHashMap<>();

    @Override
    public void register(Backend backend) {
        // With an IP endpoint the SDK sends the bucket as the first path segment; a named host
        // (a custom domain) sends the key alone.
        for (String prefix : new String[]{"", "{bucket}/"}) {
            for (String dir : new String[]{"raw", "result"}) {
                String path = prefix + "filetrans/" + dir + "/{name}";
                backend.route("HEAD", path, r -> head(key(r, dir)));
                backend.get(path, r -> get(r, key(r, dir)));
                backend.put(path, r -> put(r, key(r, dir)));
                backend.post(path, r -> post(r, key(r, dir)));
                backend.delete(path, r -> abort(r));
            }
        }
    }

    private static String key(Backend.Request r, String dir) {
        return "filetrans/" + dir + "/" + r.param("name");
    }

    private static Backend.Reply xml(int status, String body) {
        return Backend.Reply.bytes(status, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body)
                .getBytes(StandardCharsets.UTF_8), "application/xml");
    }

    private static Backend.Reply error(int status, String code, String message) {
        return xml(status, "<Error><Code>" + code + "</Code><Message>" + message + "</Message>"
                + "<RequestId>" + UUID.randomUUID() + "</RequestId></Error>");
    }

    private static String etag(byte[] data) {
        return "\"" + SpeechRoutes.md5(data).toUpperCase() + "\"";
    }

    private synchronized Object head(String key) {
        byte[] data = objects.get(key);
        if (data == null) {
            return Backend.Reply.bytes(404, new byte[0], "application/xml");
        }
        return Backend.Reply.bytes(200, new byte[0], "application/octet-stream")
                .header("ETag", etag(data)).header("x-oss-object-type", "Normal");
    }

    private synchronized Object get(Backend.Request r, String key) {
        if (r.param("uploadId") != null) {
            return listParts(r, key);
        }
        byte[] data = objects.get(key);
        if (data == null) {
            return error(404, "NoSuchKey", "The specified key does not exist.");
        }
        return Backend.Reply.bytes(200, data, "application/octet-stream").header("ETag", etag(data));
    }

    private synchronized Object put(Backend.Request r, String key) {
        String uploadId = r.param("uploadId");
        if (uploadId == null) {
            store(key, r.bytes);
            return Backend.Reply.bytes(200, new byte[0], "application/xml").header("ETag", etag(r.bytes));
        }
        TreeMap<Integer, byte[]> parts = uploadParts.get(uploadId);
        if (parts == null || !key.equals(uploadKeys.get(uploadId))) {
            return error(404, "NoSuchUpload", "The specified upload does not exist.");
        }
        parts.put(Integer.parseInt(r.param("partNumber")), r.bytes);
        return Backend.Reply.bytes(200, new byte[0], "application/xml").header("ETag", etag(r.bytes));
    }

    private synchronized Object post(Backend.Request r, String key) {
        if (r.param("uploads") != null) {
            String uploadId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            uploadKeys.put(uploadId, key);
            uploadParts.put(uploadId, new TreeMap<Integer, byte[]>());
            return xml(200, "<InitiateMultipartUploadResult><Bucket>bucket</Bucket><Key>" + key + "</Key><UploadId>"
                    + uploadId + "</UploadId></InitiateMultipartUploadResult>");
        }
        String uploadId = r.param("uploadId");
        TreeMap<Integer, byte[]> parts = uploadId == null ? null : uploadParts.get(uploadId);
        if (parts == null || !key.equals(uploadKeys.get(uploadId))) {
            return error(404, "NoSuchUpload", "The specified upload does not exist.");
        }
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] part : parts.values()) {
            all.write(part, 0, part.length);
        }
        uploadParts.remove(uploadId);
        uploadKeys.remove(uploadId);
        byte[] data = all.toByteArray();
        store(key, data);
        return xml(200, "<CompleteMultipartUploadResult><Location>" + key + "</Location><Bucket>bucket</Bucket><Key>"
                + key + "</Key><ETag>" + etag(data) + "</ETag></CompleteMultipartUploadResult>");
    }

    private Object listParts(Backend.Request r, String key) {
        String uploadId = r.param("uploadId");
        TreeMap<Integer, byte[]> parts = uploadParts.get(uploadId);
        if (parts == null || !key.equals(uploadKeys.get(uploadId))) {
            return error(404, "NoSuchUpload", "The specified upload does not exist.");
        }
        StringBuilder sb = new StringBuilder("<ListPartsResult><Bucket>bucket</Bucket><Key>" + key + "</Key><UploadId>"
                + uploadId + "</UploadId><IsTruncated>false</IsTruncated>");
        for (Map.Entry<Integer, byte[]> part : parts.entrySet()) {
            sb.append("<Part><PartNumber>").append(part.getKey()).append("</PartNumber><ETag>")
                    .append(etag(part.getValue())).append("</ETag><Size>").append(part.getValue().length)
                    .append("</Size></Part>");
        }
        return xml(200, sb.append("</ListPartsResult>").toString());
    }

    private synchronized Object abort(Backend.Request r) {
        String uploadId = r.param("uploadId");
        if (uploadId == null || uploadParts.remove(uploadId) == null) {
            return error(404, "NoSuchUpload", "The specified upload does not exist.");
        }
        uploadKeys.remove(uploadId);
        return Backend.Reply.bytes(204, new byte[0], "application/xml");
    }

    private void store(String key, byte[] data) {
        objects.put(key, data);
        if (key.startsWith("filetrans/raw/")) {
            String name = key.substring("filetrans/raw/".length());
            objects.put("filetrans/result/" + name + ".json", transcription(name, data).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The file-transcription result of a recording, sentences timed at 4 characters a second. */
    private static String transcription(String name, byte[] data) {
        List<Map<String, Object>> sentences = new ArrayList<>();
        int t = 0;
        for (String line : SpeechRoutes.givenText(name).split("\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("BeginTime", t);
            t += 250 * line.trim().length();
            s.put("EndTime", t);
            s.put("Text", line.trim());
            s.put("ChannelId", 0);
            sentences.add(s);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("Sentences", sentences);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("TaskId", UUID.randomUUID().toString().replace("-", ""));
        body.put("StatusCode", 21050000);
        body.put("StatusText", "SUCCESS");
        body.put("BizDuration", data.length / 32);
        body.put("Result", result);
        return new com.google.gson.Gson().toJson(body);
    }
}
