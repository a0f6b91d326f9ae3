// Part of the backend stand-in (see Backend): the outside speech/OCR services of the recording/OCR
// part - the Alibaba market OCR endpoint and the LV cloud (user login, token, OCR and ASR tasks on
// its gateway). They can't be had: the text they "recognise" is what the run gives them, looked up
// by a key (the md5 of the image bytes, or the name of the file a task points at):
// the system property "standin.text.<key>", else the file <key>.txt in the directory named by the
// system property "standin.texts.dir". Nothing given means nothing recognised (empty text).
// Login, tokens, task ids, task progress and results are real state.
package com.sytenex.backend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SpeechRoutes implements Backend.Routes {

    /** An LV cloud account: login name and md5 of its password. */
    static final class LvUser {
        final long userId;
        final long tenantId;
        final String password;
        final String secretKey;

        LvUser(long userId, long tenantId, String password, String secretKey) {
            this.userId = userId;
            this.tenantId = tenantId;
            this.password = password;
            this.secretKey = secretKey;
        }
    }

    /** A recognition task: done after its result has been asked for once while still running. */
    static final class Task {
        final String id;
        final String type;
        final String text;
        int polls;

        Task(String id, String type, String text) {
            this.id = id;
            this.type = type;
            this.text = text;
        }

        boolean done() {
            return polls > 1;
        }
    }

    private Backend backend;
    private final Map<String, LvUser> users = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, Task> tasks = new LinkedHashMap<>();

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        users.put("lvuser", new LvUser(3001, 501, md5("123456"), "lv-secret-3001"));
        backend.post("api/predict/ocr_general", this::aliOcr);
        backend.post("uc/api/v1/user/login", this::login);
        backend.get("uc/login/token", this::token);
        backend.post("LVCloudGateway/api/open/ocr/image/submit", r -> submit(r, "ocr"));
        backend.get("LVCloudGateway/api/open/ocr/result", r -> result(r, "ocr"));
        backend.post("LVCloudGateway/api/open/asr/submit", r -> submit(r, "asr"));
        backend.get("LVCloudGateway/api/open/asr/result", r -> result(r, "asr"));
        backend.post("LVCloudGateway/api/open/taskProgress/queryByTaskIdS", this::progress);
        backend.get("LVCloudGateway/content/{taskId}", this::content);
    }

    /** The text the run gives for a key, "" when none. */
    public static String givenText(String key) {
        String text = System.getProperty("standin.text." + key);
        if (text != null) {
            return text;
        }
        String dir = System.getProperty("standin.texts.dir");
        if (dir != null) {
            File file = new File(dir, key + ".txt");
            if (file.isFile()) {
                try {
                    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
                } catch (Exception e) {
                    return "";
                }
            }
        }
        return "";
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> lines(String text) {
        List<String> lines = new ArrayList<>();
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    //---------------- Alibaba market OCR ----------------

    @SuppressWarnings("unchecked")
    private Object aliOcr(Backend.Request r) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("APPCODE ")) {
            return Backend.Reply.error(401, "Invalid AppCode");
        }
        Map<String, Object> body = r.json(Map.class);
        Object image = body == null ? null : body.get("image");
        if (!(image instanceof String)) {
            return Backend.Reply.error(400, "Invalid Param: image");
        }
        byte[] bytes = Base64.getMimeDecoder().decode((String) image);
        List<Map<String, Object>> ret = new ArrayList<>();
        for (String line : lines(givenText(md5(bytes)))) {
            Map<String, Object> word = new LinkedHashMap<>();
            word.put("word", line);
            word.put("prob", 0.99);
            ret.add(word);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("request_id", UUID.randomUUID().toString());
        reply.put("ret", ret);
        reply.put("success", true);
        return reply;
    }

    //---------------- LV cloud: login and token ----------------

    private Object login(Backend.Request r) {
        String name = r.param("username");
        String password = r.param("password");
        String sign = r.param("sign");
        String tm = r.param("tm");
        Map<String, Object> reply = new LinkedHashMap<>();
        LvUser user = name == null ? null : users.get(name);
        if (user == null || !user.password.equals(password)) {
            reply.put("status", "401");
            reply.put("msg", "用户名或密码错误");
            return reply;
        }
        if (sign == null || !sign.equals(md5(name + password + tm))) {
            reply.put("status", "403");
            reply.put("msg", "签名错误");
            return reply;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userid", user.userId);
        data.put("secretkey", user.secretKey);
        Map<String, Object> tenant = new LinkedHashMap<>();
        tenant.put("tenantid", user.tenantId);
        data.put("tenants", Collections.singletonList(tenant));
        reply.put("status", "200");
        reply.put("data", data);
        return reply;
    }

    private Object token(Backend.Request r) {
        Map<String, Object> reply = new LinkedHashMap<>();
        LvUser found = null;
        for (LvUser user : users.values()) {
            if (String.valueOf(user.userId).equals(r.param("uid"))) {
                found = user;
            }
        }
        if (found == null || r.param("sign") == null
                || !r.param("sign").equals(md5(r.param("tm") + r.param("uid") + found.secretKey))) {
            reply.put("status", 403);
            reply.put("msg", "签名错误");
            return reply;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, found.userId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        reply.put("status", 200);
        reply.put("data", data);
        return reply;
    }

    private boolean authorised(Backend.Request r) {
        String token = r.header("token");
        return token != null && tokens.containsKey(token);
    }

    //---------------- LV cloud gateway: tasks ----------------

    @SuppressWarnings("unchecked")
    private Object submit(Backend.Request r, String type) {
        Map<String, Object> reply = new LinkedHashMap<>();
        if (!authorised(r)) {
            reply.put("status", 401);
            reply.put("msg", "token无效");
            return reply;
        }
        Map<String, Object> body = r.json(Map.class);
        Object fileUrl = body == null ? null : body.get("fileUrl");
        if (!(fileUrl instanceof String) || ((String) fileUrl).isEmpty()) {
            reply.put("status", 400);
            reply.put("msg", "fileUrl不能为空");
            return reply;
        }
        String url = (String) fileUrl;
        String name = url.substring(url.lastIndexOf('/') + 1);
        Task task = new Task(UUID.randomUUID().toString(), type, givenText(name));
        tasks.put(task.id, task);
        reply.put("status", 200);
        reply.put("data", task.id);
        return reply;
    }

    private Object result(Backend.Request r, String type) {
        Map<String, Object> reply = new LinkedHashMap<>();
        if (!authorised(r)) {
            reply.put("status", 401);
            reply.put("msg", "token无效");
            return reply;
        }
        Task task = tasks.get(r.param("taskId"));
        if (task == null || !task.type.equals(type)) {
            reply.put("status", 404);
            reply.put("msg", "任务不存在");
            return reply;
        }
        task.polls++;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("taskId", task.id);
        data.put("taskType", type);
        if (task.done()) {
            data.put("errorCode", 0);
            Map<String, Object> result = new LinkedHashMap<>();
            String url = backend.url() + "/LVCloudGateway/content/" + task.id;
            if ("ocr".equals(type)) {
                result.put("url", url);
            } else {
                result.put("subtitleContentUrl", url);
            }
            data.put("result", result);
        } else {
            data.put("errorCode", 1);
            data.put("errorInfo", "任务执行中");
        }
        reply.put("status", 200);
        reply.put("data", data);
        return reply;
    }

    private Object progress(Backend.Request r) {
        Map<String, Object> reply = new LinkedHashMap<>();
        if (!authorised(r)) {
            reply.put("status", 401);
            reply.put("message", "token无效");
            return reply;
        }
        String[] ids = backend.gson.fromJson(r.body, String[].class);
        List<Map<String, Object>> data = new ArrayList<>();
        for (String id : ids == null ? new String[0] : ids) {
            Task task = tasks.get(id);
            if (task != null) {
                task.polls++;
                Map<String, Object> speed = new LinkedHashMap<>();
                speed.put("taskId", id);
                speed.put("taskProgress", task.done() ? "100" : "50");
                data.add(speed);
            }
        }
        reply.put("status", 200);
        reply.put("data", data);
        return reply;
    }

    /** The JSON content of a finished task: OCR lines, or ASR sentences with times on channel 0. */
    private Object content(Backend.Request r) {
        Task task = tasks.get(r.param("taskId"));
        if (task == null || !task.done()) {
            return Backend.Reply.error(404, "not found");
        }
        List<String> lines = lines(task.text);
        if ("ocr".equals(task.type)) {
            List<Map<String, Object>> infos = new ArrayList<>();
            for (String line : lines) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("text", line);
                infos.add(info);
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("infos", infos);
            return Collections.singletonList(page);
        }
        return asrContent(lines);
    }

    private Object asrContent(List<String> lines) {
        List<Map<String, Object>> sentences = new ArrayList<>();
        int t = 0;
        for (String line : lines) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("content", line);
            s.put("inPoint", t);
            t += 1000 * Math.max(1, line.length() / 4);
            s.put("outPoint", t);
            s.put("words", new ArrayList<>());
            sentences.add(s);
        }
        Map<String, Object> channel = new LinkedHashMap<>();
        channel.put("channelIndex", 0);
        channel.put("language", "zh");
        channel.put("asrResult", sentences);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("fileLength", t);
        result.put("asrResults", Collections.singletonList(channel));
        return result;
    }
}
