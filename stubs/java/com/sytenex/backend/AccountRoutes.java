// Part of the backend stand-in (see Backend): the account endpoints - SMS verification codes
// (the "sent" code is kept here, where a test reads it as the phone would), registration (into the
// organisation of the unit typed, with its tenant; a new unit becomes a new organisation and tenant) and
// profile changes, password reset and change, binding and unbinding a phone, checking and binding
// another account, feedback, the object storage the avatar, feedback and community pictures are uploaded
// to (cos/; a picture asked for with an image style after its key, cos/{key}/{style}, as the app reads
// them, is answered as stored), and the face library of face login (facebody/). Users, phones and passwords are the
// ones of LoginRoutes, so a change here shows at the next login.
package com.sytenex.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AccountRoutes implements Backend.Routes {

    /** Most faces one entity (account) of a face library may hold. */
    static final int MAX_FACES = 5;
    /** Lowest similarity SearchFace reports a face with. */
    static final float MIN_SCORE = 0.1f;
    /** Mean byte difference at which two pictures count as not alike at all. */
    static final float MAX_MEAN_DIFF = 64f;

    public static final class Feedback {
        public String userId;
        public String content;
        public String phoneNum;
        public String email;
        public String imgUrl;
        public int type;
    }

    public static final class Face {
        public final String faceId;
        public final byte[] image;
        public final String extraData;

        Face(String faceId, byte[] image, String extraData) {
            this.faceId = faceId;
            this.image = image;
            this.extraData = extraData;
        }
    }

    /** The type a code was sent for, by phone (the code itself is LoginRoutes.verifyCodes). */
    public final Map<String, String> codeTypes = new ConcurrentHashMap<>();
    /** Phones whose code was checked, with its type: one following action each. */
    public final Map<String, String> verified = new ConcurrentHashMap<>();
    /** Accounts bound through "bind another account": bound user id -> binding user id ("" if none). */
    public final Map<String, String> boundAccounts = new ConcurrentHashMap<>();
    /** Scanned login QR codes -> the user who confirmed them. */
    public final Map<String, String> qrCodes = new ConcurrentHashMap<>();
    public final List<Feedback> feedbacks = Collections.synchronizedList(new ArrayList<Feedback>());
    /** Stored objects by key (e.g. "123.jpg"). */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** Face libraries: db name -> entity id -> faces. */
    public final Map<String, Map<String, List<Face>>> faceDbs = new ConcurrentHashMap<>();

    private final SecureRandom random = new SecureRandom();
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.post("uc/api/v1/verifycode/send", this::sendCode);
        backend.post("uc/api/v1/verifycode/check", this::checkCode);
        backend.post("uc/api/v1/user/register", this::registerUser);
        backend.post("uc/api/v1/user/resetPassword", this::resetPassword);
        backend.post("uc/api/v1/users/phone/bind", this::bindPhone);
        backend.post("uc/api/v1/users/phone/unbind", this::unbindPhone);
        backend.post("uc/api/v1/users/password", this::changePassword);
        backend.post("uc/api/v1/users/phone/validate", this::validateAccount);
        backend.post("uc/api/v1/qrcode/{qrcodeId}/binding", this::bindAccount);
        backend.post("dyportalserver/FeedbackController/sendFeedBack", this::feedback);
        backend.put("cos/{key}", this::putObject);
        backend.get("cos/{key}", this::getObject);
        backend.get("cos/{key}/{style}", this::getObject);
        backend.post("facebody", this::faceBody);
    }

    private LoginRoutes login() {
        LoginRoutes login = backend.part(LoginRoutes.class);
        if (login == null) {
            throw new IllegalStateException("LoginRoutes is not registered");
        }
        return login;
    }

    /** The user whose phone this is, or null. */
    public LoginRoutes.User userOfPhone(String phone) {
        if (phone == null) {
            return null;
        }
        for (LoginRoutes.User u : login().users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    /** The code last sent to this phone (what the SMS said), or null. */
    public String codeSentTo(String phone) {
        return login().verifyCodes.get(phone);
    }

    /** A JSON object (plain LinkedHashMap: Gson cannot reflect on the JDK's own small maps). */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> result(int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        return body;
    }

    /** Takes the check of this phone for this type, if there is one. */
    private boolean takeVerified(String phone, String type) {
        return phone != null && type.equals(verified.get(phone)) && verified.remove(phone, type);
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    //---------------- verification codes ----------------

    private static final class CodeReq {
        String phoneNumber;
        String type;
        String verifyCode;
    }

    private Object sendCode(Backend.Request r) {
        CodeReq req = r.json(CodeReq.class);
        if (req == null || !isPhone(req.phoneNumber) || req.type == null) {
            return Backend.Reply.error(400, "手机号格式不正确");
        }
        if (("RESET_PSD".equals(req.type) || "LOGIN".equals(req.type)) && userOfPhone(req.phoneNumber) == null) {
            return Backend.Reply.error(404, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        login().verifyCodes.put(req.phoneNumber, code);
        codeTypes.put(req.phoneNumber, req.type);
        return result(0, "验证码已发送");
    }

    private Object checkCode(Backend.Request r) {
        CodeReq req = r.json(CodeReq.class);
        if (req == null || req.phoneNumber == null || req.verifyCode == null) {
            return Backend.Reply.error(400, "参数不完整");
        }
        String code = login().verifyCodes.get(req.phoneNumber);
        if (code == null || !code.equals(req.verifyCode) || !String.valueOf(req.type).equals(codeTypes.get(req.phoneNumber))) {
            return Backend.Reply.error(400, "验证码错误");
        }
        login().verifyCodes.remove(req.phoneNumber);
        codeTypes.remove(req.phoneNumber);
        verified.put(req.phoneNumber, req.type);
        return result(0, "验证通过");
    }

    //---------------- register / profile / passwords ----------------

    private static final class RegisterReq {
        String id;
        String phoneNumber;
        String name;
        String picture;
        String password;
        String selfDefinedOrgName;
        String title;
        String type;
        String gender;
    }

    private static Backend.Reply googleError(int code, String status, String detail) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("status", status);
        List<String> details = new ArrayList<>();
        details.add(detail);
        error.put("details", details);
        return Backend.Reply.json(code, map("error", error));
    }

    private Object registerUser(Backend.Request r) {
        RegisterReq req = r.json(RegisterReq.class);
        if (req == null) {
            return googleError(400, "INVALID_ARGUMENT", "参数不完整");
        }
        LoginRoutes login = login();
        if (req.id != null && !req.id.isEmpty()) {
            // an existing user's profile
            LoginRoutes.User user = login.user(req.id);
            if (user == null) {
                return googleError(404, "NOT_FOUND", "用户不存在");
            }
            if (req.name == null || req.name.isEmpty()) {
                return googleError(400, "INVALID_ARGUMENT", "姓名不能为空");
            }
            user.name = req.name;
            user.title = req.title;
            user.picture = req.picture;
            if (req.gender != null) {
                user.gender = req.gender;
            }
            Map<String, Object> body = result(0, "修改成功");
            body.put("id", user.id);
            body.put("imUserID", user.imUserId);
            return body;
        }
        if (userOfPhone(req.phoneNumber) != null) {
            return googleError(409, "ALREADY_EXISTS", "用户已注册");
        }
        if (!takeVerified(req.phoneNumber, "REGISTER")) {
            return googleError(403, "PERMISSION_DENIED", "手机号未验证");
        }
        if (req.name == null || req.name.isEmpty() || req.password == null || req.password.isEmpty()
                || req.selfDefinedOrgName == null || req.selfDefinedOrgName.isEmpty()) {
            return googleError(400, "INVALID_ARGUMENT", "注册信息不完整");
        }
        long max = 10000;
        for (String id : login.users.keySet()) {
            try {
                max = Math.max(max, Long.parseLong(id));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers take no part
            }
        }
        // the user joins the organisation of the name typed (a new one, with its own tenant, when none has it)
        LoginRoutes.Org org = null;
        for (LoginRoutes.Org o : login.orgs.values()) {
            if (o.name.equals(req.selfDefinedOrgName)) {
                org = o;
            }
        }
        if (org == null) {
            org = login.org("ORG" + (login.orgs.size() + 1), req.selfDefinedOrgName);
        }
        LoginRoutes.Tenant tenant = null;
        for (LoginRoutes.Tenant t : login.tenants.values()) {
            if (tenant == null && t.name.equals(org.name)) {
                tenant = t;
            }
        }
        if (tenant == null) {
            tenant = login.tenant("T" + org.code, org.name);
        }
        LoginRoutes.User user = login.user(String.valueOf(max + 1), req.phoneNumber, org.code, req.name, req.password);
        user.tenantIds.add(tenant.id);
        com.netease.nimlib.LocalServer.get().register(user.imUserId, user.name);
        user.phone = req.phoneNumber;
        user.title = req.title;
        user.picture = req.picture;
        Map<String, Object> body = result(0, "注册成功");
        body.put("id", user.id);
        body.put("imUserID", user.imUserId);
        return body;
    }

    private Object resetPassword(Backend.Request r) {
        RegisterReq req = r.json(RegisterReq.class);
        LoginRoutes.User user = req == null ? null : userOfPhone(req.phoneNumber);
        if (user == null) {
            return Backend.Reply.error(404, "该手机号未注册");
        }
        if (req.password == null || req.password.isEmpty()) {
            return Backend.Reply.error(400, "密码不能为空");
        }
        if (!takeVerified(req.phoneNumber, "RESET_PSD")) {
            return Backend.Reply.error(403, "手机号未验证");
        }
        user.password = req.password;
        Map<String, Object> body = result(0, "重置成功");
        body.put("id", user.id);
        body.put("imUserID", user.imUserId);
        return body;
    }

    private static final class ModPswReq {
        String xinPassword;
        String phoneNumber;
    }

    private Object changePassword(Backend.Request r) {
        ModPswReq req = r.json(ModPswReq.class);
        LoginRoutes.User user = req == null ? null : userOfPhone(req.phoneNumber);
        if (user == null) {
            return result(404, "该手机号未绑定用户");
        }
        if (req.xinPassword == null || req.xinPassword.isEmpty()) {
            return result(400, "密码不能为空");
        }
        if (!takeVerified(req.phoneNumber, "RESET_PSD")) {
            return result(403, "请先验证手机号");
        }
        user.password = req.xinPassword;
        return result(200, "修改密码成功");
    }

    //---------------- phone binding ----------------

    private static final class BindPhoneReq {
        String accountType;
        String userId;
        String username;
        String phoneNumber;
        String password;
    }

    private Object bindPhone(Backend.Request r) {
        BindPhoneReq req = r.json(BindPhoneReq.class);
        LoginRoutes.User user = req == null ? null : login().user(req.userId);
        if (user == null) {
            return Backend.Reply.error(404, "用户不存在");
        }
        LoginRoutes.User owner = userOfPhone(req.phoneNumber);
        if (owner != null && owner != user) {
            return Backend.Reply.error(409, "该手机号已绑定其他账号");
        }
        if (req.password == null || req.password.isEmpty()) {
            return Backend.Reply.error(400, "密码不能为空");
        }
        if (!takeVerified(req.phoneNumber, "REGISTER")) {
            return Backend.Reply.error(403, "请先验证手机号");
        }
        user.phone = req.phoneNumber;
        user.password = req.password;
        return result(200, "绑定成功");
    }

    private Object unbindPhone(Backend.Request r) {
        LoginRoutes.User user = login().user(r.param("userId"));
        String phone = r.param("phone");
        if (user == null) {
            return result(404, "用户不存在");
        }
        if (phone == null || !phone.equals(user.phone)) {
            return result(400, "该手机号未绑定此账号");
        }
        if (!takeVerified(phone, "RESET_PSD")) {
            return result(403, "请先验证手机号");
        }
        user.phone = null;
        return result(200, "解绑成功");
    }

    //---------------- another account ----------------

    private static final class ValidateReq {
        String loginId;
        String password;
    }

    private Object validateAccount(Backend.Request r) {
        ValidateReq req = r.json(ValidateReq.class);
        if (req == null || req.loginId == null || req.loginId.isEmpty()) {
            return googleError(400, "INVALID_ARGUMENT", "请输入账号");
        }
        LoginRoutes.User found = null;
        for (LoginRoutes.User u : login().users.values()) {
            if (req.loginId.equals(u.account) || req.loginId.equals(u.phone)) {
                found = u;
                break;
            }
        }
        if (found == null) {
            return googleError(404, "NOT_FOUND", "账号不存在");
        }
        if (req.password == null || !req.password.equals(found.password)) {
            return googleError(400, "INVALID_ARGUMENT", "密码错误");
        }
        LoginRoutes.Org org = found.orgCode == null ? null : login().orgs.get(found.orgCode);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", 0);
        body.put("id", found.id);
        body.put("name", found.name);
        body.put("title", found.title);
        body.put("selfDefinedOrgName", org == null ? null : org.name);
        body.put("imUserID", found.imUserId);
        body.put("imToken", found.imToken);
        body.put("phoneNumber", found.phone);
        body.put("picture", found.picture);
        return body;
    }

    private static final class BindingReq {
        String accountType;
        String userId;
    }

    /** qrcodeId ADD / DEL binds or unbinds the account; any other id confirms a scanned login code. */
    private Object bindAccount(Backend.Request r) {
        BindingReq req = r.json(BindingReq.class);
        String qrcodeId = r.param("qrcodeId");
        if (req == null || req.userId == null || login().user(req.userId) == null) {
            return Backend.Reply.error(404, "用户不存在");
        }
        LoginRoutes.User caller = login().userOfToken(r.header("Authorization"));
        if ("ADD".equals(qrcodeId)) {
            boundAccounts.put(req.userId, caller == null ? "" : caller.id);
        } else if ("DEL".equals(qrcodeId)) {
            if (boundAccounts.remove(req.userId) == null) {
                return Backend.Reply.error(404, "该账号未绑定");
            }
        } else {
            qrCodes.put(qrcodeId, req.userId);
        }
        return map("userId", req.userId);
    }

    //---------------- feedback ----------------

    private Object feedback(Backend.Request r) {
        Feedback fb = r.json(Feedback.class);
        if (fb == null || fb.content == null || fb.content.trim().isEmpty()) {
            return result(1, "内容不能为空");
        }
        if (fb.userId == null || login().user(fb.userId) == null) {
            return result(2, "用户不存在");
        }
        feedbacks.add(fb);
        return result(0, "提交成功");
    }

    //---------------- object storage ----------------

    private Object putObject(Backend.Request r) {
        if (r.bytes.length == 0) {
            return Backend.Reply.error(400, "empty object");
        }
        objects.put(r.param("key"), r.bytes);
        return result(0, "ok");
    }

    private Object getObject(Backend.Request r) {
        byte[] data = objects.get(r.param("key"));
        if (data == null) {
            return Backend.Reply.error(404, "no such object");
        }
        return Backend.Reply.bytes(200, data, "image/jpeg");
    }

    //---------------- face library: POST facebody/ with Action ----------------

    private static Backend.Reply faceError(int status, String code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("RequestId", UUID.randomUUID().toString());
        body.put("Code", code);
        body.put("Message", message);
        return Backend.Reply.json(status, body);
    }

    private static Map<String, Object> faceOk(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("RequestId", UUID.randomUUID().toString());
        body.put("Data", data);
        return body;
    }

    private Object faceBody(Backend.Request r) {
        String action = r.param("Action");
        if (action == null) {
            return faceError(400, "MissingAction", "Action is mandatory");
        }
        if ("ListFaceDbs".equals(action)) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String name : faceDbs.keySet()) {
                list.add(map("Name", name));
            }
            return faceOk(map("DbList", list));
        }
        if ("CreateFaceDb".equals(action)) {
            String name = r.param("Name");
            if (name == null || name.isEmpty()) {
                return faceError(400, "InvalidParameter", "Name is mandatory");
            }
            if (faceDbs.putIfAbsent(name, new ConcurrentHashMap<String, List<Face>>()) != null) {
                return faceError(400, "Db.AlreadyExists", "face db exists");
            }
            return faceOk(map());
        }
        if ("DeleteFaceDb".equals(action)) {
            if (faceDbs.remove(String.valueOf(r.param("Name"))) == null) {
                return faceError(404, "Db.NotFound", "no such face db");
            }
            return faceOk(map());
        }
        Map<String, List<Face>> db = faceDbs.get(String.valueOf(r.param("DbName")));
        if (db == null) {
            return faceError(404, "Db.NotFound", "no such face db");
        }
        String entityId = r.param("EntityId");
        switch (action) {
            case "AddFaceEntity":
                if (entityId == null || entityId.isEmpty()) {
                    return faceError(400, "InvalidParameter", "EntityId is mandatory");
                }
                if (db.putIfAbsent(entityId, Collections.synchronizedList(new ArrayList<Face>())) != null) {
                    return faceError(400, "Entity.AlreadyExists", "entity exists");
                }
                return faceOk(map());
            case "DeleteFaceEntity":
                if (entityId == null || db.remove(entityId) == null) {
                    return faceError(404, "Entity.NotFound", "未录入过人脸数据");
                }
                return faceOk(map());
            case "AddFace": {
                List<Face> faces = entityId == null ? null : db.get(entityId);
                if (faces == null) {
                    return faceError(404, "Entity.NotFound", "no such entity");
                }
                byte[] image = image(r);
                if (image == null) {
                    return faceError(400, "InvalidImage", "图片数据无效");
                }
                if (faces.size() >= MAX_FACES) {
                    return faceError(400, "Face.LimitExceeded", "an entity holds at most " + MAX_FACES + " faces");
                }
                Face face = new Face(UUID.randomUUID().toString(), image, r.param("ExtraData"));
                faces.add(face);
                return faceOk(map("FaceId", face.faceId));
            }
            case "SearchFace": {
                byte[] image = image(r);
                if (image == null) {
                    return faceError(400, "InvalidImage", "图片数据无效");
                }
                int limit = 1;
                try {
                    limit = Math.max(1, Integer.parseInt(String.valueOf(r.param("Limit"))));
                } catch (NumberFormatException ignored) {
                    // default limit
                }
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map.Entry<String, List<Face>> e : db.entrySet()) {
                    synchronized (e.getValue()) {
                        for (Face f : e.getValue()) {
                            float score = similarity(image, f.image);
                            if (score >= MIN_SCORE) {
                                Map<String, Object> item = new LinkedHashMap<>();
                                item.put("FaceId", f.faceId);
                                item.put("EntityId", e.getKey());
                                item.put("Score", score);
                                item.put("ExtraData", f.extraData);
                                items.add(item);
                            }
                        }
                    }
                }
                items.sort((a, b) -> Float.compare((Float) b.get("Score"), (Float) a.get("Score")));
                if (items.size() > limit) {
                    items = new ArrayList<>(items.subList(0, limit));
                }
                Map<String, Object> match = map("FaceItems", items);
                List<Map<String, Object>> matches = new ArrayList<>();
                matches.add(match);
                return faceOk(map("MatchList", matches));
            }
            default:
                return faceError(400, "InvalidAction", "unknown action " + action);
        }
    }

    private static byte[] image(Backend.Request r) {
        String base64 = r.param("Image");
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            byte[] data = Base64.getMimeDecoder().decode(base64);
            return data.length == 0 ? null : data;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * How alike two pictures of the same camera are (0..1): 1 for the same bytes, falling with
     * their mean byte difference and 0 from MAX_MEAN_DIFF on (unrelated pictures differ by about
     * 85 a byte); pictures of different sizes are not compared (0).
     */
    static float similarity(byte[] a, byte[] b) {
        if (a.length != b.length || a.length == 0) {
            return 0f;
        }
        long diff = 0;
        for (int i = 0; i < a.length; i++) {
            diff += Math.abs((a[i] & 0xff) - (b[i] & 0xff));
        }
        return Math.max(0f, 1f - (float) diff / a.length / MAX_MEAN_DIFF);
    }
}
