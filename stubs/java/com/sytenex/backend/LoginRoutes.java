// Part of the backend stand-in (see Backend): the start/login endpoints of the user centre - the
// OAuth token (password grant, id_token as a signed JWT), a user's tenants, a tenant's app list
// (service URLs point back at this server), user info, version functions, the organisations of an
// account and the phone-binding search. State: organisations, tenants, users and issued tokens.
package com.sytenex.backend;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class LoginRoutes implements Backend.Routes {

    /** The key the app's login screen encrypts passwords with when "PassordEncryption" is on. */
    static final String PASSWORD_AES_KEY = "YOUR_AES_KEY_16B";

    public static final class Org {
        public final String code;
        public final String name;

        public Org(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    public static final class Module {
        public final String moduleId;
        public final String moduleName;
        /** The module's service settings ("Label=value" parts joined by "&"), for the modules that read them. */
        public String serviceAddress;
        /** The module's own service path under the stand-in (its appServiceUrl), where it has one. */
        public String path;
        /** 1 for a web tool (H5), whose appServiceUrl is its page; 0 for a tool of the app. */
        public int appType;

        public Module(String moduleId, String moduleName) {
            this.moduleId = moduleId;
            this.moduleName = moduleName;
        }
    }

    public static final class Tenant {
        public final String id;
        public final String name;
        public final List<Module> modules = new ArrayList<>();
        /** The ids of common modules this tenant does not offer. */
        public final List<String> leftOut = new ArrayList<>();

        public Tenant(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static final class User {
        public final String id;
        public final String account;
        public final String orgCode;
        public String name;
        public String password;
        public String phone;
        public String title;
        public String gender;
        public String workNo;
        public String email;
        public String picture;
        public String imUserId;
        public String imToken;
        public final List<String> tenantIds = new ArrayList<>();
        public final List<String> departments = new ArrayList<>();

        public User(String id, String account, String orgCode, String name, String password) {
            this.id = id;
            this.account = account;
            this.orgCode = orgCode;
            this.name = name;
            this.password = password;
        }
    }

    /** Modules every tenant's app list offers after its own (a tenant's own module of the same id wins). */
    public final List<Module> commonModules = new ArrayList<>();
    public final Map<String, Org> orgs = new LinkedHashMap<>();
    public final Map<String, Tenant> tenants = new LinkedHashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    /** functionId -> functionVersion, as GET version/functions reports them. */
    public final Map<String, String> functions = new LinkedHashMap<>();
    /** Verification codes by phone number, one use each (written by the code-sending endpoint). */
    public final Map<String, String> verifyCodes = new ConcurrentHashMap<>();
    /** Issued access tokens -> user id. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Issued access tokens -> when they were issued (ms); a token lasts TOKEN_LIFETIME seconds. */
    public final Map<String, Long> tokenIssued = new ConcurrentHashMap<>();
    /** The expires_in announced with a token, in seconds. */
    static final long TOKEN_LIFETIME = 7200;

    private final byte[] signingKey = new byte[32];
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        new SecureRandom().nextBytes(signingKey);
        seed();
        backend.post("uc/oauth/token", this::token);
        backend.get("uc/api/v1/tenants", this::tenantsOfUser);
        backend.get("uc/api/v1/tenants/{tenantId}/apps", this::apps);
        backend.get("uc/api/v1/users/{userId}", this::userInfo);
        backend.get("uc/api/v1/version/functions", r -> versionFunctions());
        backend.get("uc/api/v1/orgs", this::orgsOfAccount);
        backend.get("uc/api/v1/users/phone/bind", this::bindSearch);
    }

    private void seed() {
        org("RMT001", "县融媒体中心");
        org("GBDS002", "市广播电视台");

        Tenant t1 = tenant("T1001", "县融媒体中心");
        t1.modules.add(new Module("Report", "报题"));
        t1.modules.add(new Module("Topic", "选题"));
        t1.modules.add(new Module("Tonglian", "通联"));
        // Education edition, 闻道, 宣管, 纸媒, 策划单, web, newspaper and Douyin manuscripts.
        t1.modules.add(new Module("Educationedit", "教育采编"));
        t1.modules.add(module("Wenews", "闻道", "wennews"));
        t1.modules.add(module("XUANGUAN", "宣管", "gateway"));
        t1.modules.add(module("Zhimei", "纸媒", "printmedia"));
        t1.modules.add(new Module("CeHuaDan", "策划单"));
        t1.modules.add(new Module("Web", "网页稿"));
        t1.modules.add(new Module("Baozhi", "报纸"));
        t1.modules.add(new Module("Douyin", "视频稿"));
        t1.modules.add(new Module("GongGao", "公告"));
        t1.modules.add(new Module("ContentControl", "内容管控"));
        t1.modules.add(new Module("SpeedBoard", "极速看板"));
        t1.modules.add(new Module("Baoliao", "爆料中心"));
        Tenant t2 = tenant("T2002", "市广播电视台");
        t2.modules.add(new Module("Report", "报题"));
        t2.modules.add(new Module("CensorVideo", "视频审核"));
        // The cloud file library (网络硬盘) that the editors' attachment pickers offer, and web manuscripts.
        t2.modules.add(new Module("CloudFileBase", "云文件库"));
        t2.modules.add(new Module("Web", "网页稿"));
        // 宣管 (offered to every tenant) reads the topic service's address
        t2.modules.add(new Module("Topic", "选题"));
        // the recording tool with an LV cloud account (SpeechRoutes), for file transcription tasks
        Module lvRecording = new Module("AudioInterview", "录音");
        lvRecording.serviceAddress = "account=lvuser&password=123456&type=asr";
        t2.modules.add(lvRecording);
        // an organisation on the older liaison module (ToolsItemClickUtils: "YCRM" or "zbrmt")
        org("YCRM", "沿川融媒体中心");
        Tenant t3 = tenant("T3003", "沿川融媒体中心");
        t3.modules.add(new Module("Tonglian", "通联"));
        // the recording tool with an LV cloud account whose password is wrong (SpeechRoutes refuses its login)
        Module wrongRecording = new Module("AudioInterview", "录音");
        wrongRecording.serviceAddress = "account=lvuser&password=654321&type=asr";
        t3.modules.add(wrongRecording);

        User zhang = user("10001", "zhangsan", "RMT001", "张三", "zs123456");
        zhang.phone = "13800000001";
        zhang.title = "记者";
        zhang.gender = "1";
        zhang.workNo = "RM0001";
        zhang.email = "zhangsan@rmt.example";
        zhang.departments.add("新闻部");
        zhang.tenantIds.add("T1001");

        User li = user("10002", "lisi", "GBDS002", "李四", "ls123456");
        li.phone = "13800000002";
        li.title = "编辑";
        li.gender = "2";
        li.workNo = "GB0002";
        li.email = "lisi@gbds.example";
        li.departments.add("编辑部");
        li.tenantIds.add("T1001");
        li.tenantIds.add("T2002");

        // 李四's colleague at 市广播电视台, whose video call minutes are used up (MapRoutes)
        User zhou = user("10006", "zhouba", "GBDS002", "周八", "zb123456");
        zhou.phone = "13800000006";
        zhou.workNo = "GB0006";
        zhou.tenantIds.add("T2002");

        User sun = user("10005", "sunqi", "YCRM", "孙七", "sq123456");
        sun.phone = "13800000005";
        sun.title = "记者";
        sun.workNo = "YC0005";
        sun.tenantIds.add("T3003");

        // 青山融媒体中心 (T4004): three editors with no phone bound yet, whom the login sends to bind one
        // (no screen makes a user without a phone: registering binds the phone it was made with)
        org("QSRM", "青山融媒体中心");
        Tenant t4 = tenant("T4004", "青山融媒体中心");
        t4.modules.add(new Module("Report", "报题"));
        user("10011", "qianyi", "QSRM", "钱一", "qy123456").tenantIds.add("T4004");
        user("10012", "wuer", "QSRM", "吴二", "we123456").tenantIds.add("T4004");
        user("10013", "zhengjiu", "QSRM", "郑九", "zj123456").tenantIds.add("T4004");

        functions.put("address", "2.0");
    }

    private static Module module(String id, String name, String path) {
        Module m = new Module(id, name);
        m.path = path;
        return m;
    }

    public Org org(String code, String name) {
        Org org = new Org(code, name);
        orgs.put(code, org);
        return org;
    }

    public Tenant tenant(String id, String name) {
        Tenant tenant = new Tenant(id, name);
        tenants.put(id, tenant);
        return tenant;
    }

    /** Adds a user; the IM account (the platform id, as team creation and the map send it) and token are provisioned with it. */
    public User user(String id, String account, String orgCode, String name, String password) {
        User user = new User(id, account, orgCode, name, password);
        user.imUserId = id;
        user.imToken = UUID.randomUUID().toString().replace("-", "");
        users.put(id, user);
        return user;
    }

    public User user(String id) {
        return users.get(id);
    }

    /** The user an "Authorization: Bearer" token was issued to, or null (also once it has expired). */
    public User userOfToken(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        String token = authorization.substring("Bearer ".length()).trim();
        String id = tokens.get(token);
        Long issued = tokenIssued.get(token);
        if (issued == null || System.currentTimeMillis() - issued > TOKEN_LIFETIME * 1000) {
            return null;
        }
        return id == null ? null : users.get(id);
    }

    /** The name of the user with this id (or account), else the id itself. */
    static String nameOf(Backend backend, String userId) {
        LoginRoutes login = backend.part(LoginRoutes.class);
        LoginRoutes.User user = login == null || userId == null ? null : login.users.get(userId);
        if (user == null && login != null && userId != null) {
            for (LoginRoutes.User u : login.users.values()) {
                if (userId.equals(u.account)) {
                    return u.name;
                }
            }
        }
        return user == null ? userId : user.name;
    }

    /** A request carrying a bearer token that was not issued here, or has expired, is refused. */
    private Backend.Reply refusedToken(Backend.Request r) {
        String auth = r.header("Authorization");
        if (auth != null && auth.startsWith("Bearer ") && userOfToken(auth) == null) {
            return Backend.Reply.error(401, "invalid token");
        }
        return null;
    }

    //---------------- POST uc/oauth/token ----------------

    /**
     * Password grant. username is "account@@orgCode" (or "userId@@orgCode"), or "phone##LOGIN_TYPE_CLOUD";
     * password is the password, "password@@code##PWD_AND_VERIFYCODE" or "code##VERIFYCODE", each
     * possibly AES-encrypted with "$$PWD_AES_ENCRYPTION" behind it.
     */
    private Object token(Backend.Request r) throws Exception {
        if (!"password".equals(r.param("grant_type"))) {
            return oauthError("unsupported_grant_type", "不支持的授权方式");
        }
        String username = r.param("username");
        String password = r.param("password");
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            return oauthError("invalid_request", "用户名或密码不能为空");
        }
        User user = findLoginUser(username);
        if (user == null) {
            return oauthError("invalid_grant", "用户不存在");
        }
        if (password.endsWith("$$PWD_AES_ENCRYPTION")) {
            String cipherText = password.substring(0, password.length() - "$$PWD_AES_ENCRYPTION".length());
            try {
                password = aesDecrypt(cipherText);
            } catch (Exception e) {
                return oauthError("invalid_grant", "密码解密失败");
            }
        }
        String code = null;
        if (password.endsWith("##VERIFYCODE")) {
            code = password.substring(0, password.length() - "##VERIFYCODE".length());
            password = null;
        } else if (password.endsWith("##PWD_AND_VERIFYCODE")) {
            String both = password.substring(0, password.length() - "##PWD_AND_VERIFYCODE".length());
            int at = both.lastIndexOf("@@");
            code = at < 0 ? "" : both.substring(at + 2);
            password = at < 0 ? both : both.substring(0, at);
        }
        if (password != null && !password.equals(user.password)) {
            return oauthError("invalid_grant", "用户名或密码错误");
        }
        if (code != null) {
            String expected = user.phone == null ? null : verifyCodes.get(user.phone);
            if (expected == null || !expected.equals(code)) {
                return oauthError("invalid_grant", "验证码错误");
            }
            verifyCodes.remove(user.phone);
        }
        String accessToken = UUID.randomUUID().toString();
        tokens.put(accessToken, user.id);
        tokenIssued.put(accessToken, System.currentTimeMillis());
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("access_token", accessToken);
        body.put("token_type", "bearer");
        body.put("expires_in", TOKEN_LIFETIME);
        body.put("scope", "openid");
        body.put("id_token", idToken(user));
        return body;
    }

    private User findLoginUser(String username) {
        int cloud = username.indexOf("##LOGIN_TYPE_CLOUD");
        if (cloud >= 0) {
            String phone = username.substring(0, cloud);
            for (User u : users.values()) {
                if (phone.equals(u.phone)) {
                    return u;
                }
            }
            return null;
        }
        int at = username.indexOf("@@");
        String account = at < 0 ? username : username.substring(0, at);
        String orgCode = at < 0 ? null : username.substring(at + 2);
        User found = null;
        for (User u : users.values()) {
            if ((account.equals(u.account) || account.equals(u.id))
                    && (orgCode == null || orgCode.isEmpty() || orgCode.equals(u.orgCode))) {
                if (found != null) {
                    return null; // the account is in several organisations: the org must be given
                }
                found = u;
            }
        }
        return found;
    }

    private static Backend.Reply oauthError(String error, String description) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", error);
        body.put("error_description", description);
        return Backend.Reply.json(400, body);
    }

    private static String aesDecrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(PASSWORD_AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(base64));
        return new String(plain, StandardCharsets.UTF_8);
    }

    /** The user's claims as a JWT signed with HS256 by this server. */
    private String idToken(User user) throws Exception {
        Org org = orgs.get(user.orgCode);
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("iss", backend.url() + "/uc");
        claims.put("sub", user.id);
        claims.put("accountId", user.account);
        claims.put("name", user.name);
        claims.put("gender", user.gender);
        claims.put("title", user.title);
        claims.put("picture", user.picture);
        claims.put("phone_number", user.phone);
        claims.put("work_no", user.workNo);
        claims.put("org_code", user.orgCode);
        claims.put("org_name", org == null ? null : org.name);
        claims.put("im_user_id", user.imUserId);
        claims.put("im_token", user.imToken);
        claims.put("iat", now);
        claims.put("exp", now + TOKEN_LIFETIME);
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        String head = enc.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = enc.encodeToString(backend.gson.toJson(claims).getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
        String signature = enc.encodeToString(mac.doFinal((head + "." + payload).getBytes(StandardCharsets.US_ASCII)));
        return head + "." + payload + "." + signature;
    }

    //---------------- GET uc/api/v1/tenants?userId= ----------------

    private Object tenantsOfUser(Backend.Request r) {
        Backend.Reply refused = refusedToken(r);
        if (refused != null) {
            return refused;
        }
        User user = users.get(r.param("userId"));
        if (user == null) {
            return Backend.Reply.error(404, "用户不存在");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (String id : user.tenantIds) {
            Tenant t = tenants.get(id);
            if (t != null) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", t.id);
                item.put("name", t.name);
                items.add(item);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("totalItems", items.size());
        body.put("items", items);
        return body;
    }

    //---------------- GET uc/api/v1/tenants/{tenantId}/apps ----------------

    private Object apps(Backend.Request r) {
        Backend.Reply refused = refusedToken(r);
        if (refused != null) {
            return refused;
        }
        Tenant tenant = tenants.get(r.param("tenantId"));
        if (tenant == null) {
            return Backend.Reply.error(404, "租户不存在");
        }
        String serviceUrl = backend.url() + "/";
        List<Map<String, Object>> items = new ArrayList<>();
        for (Module m : appsOf(tenant)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("moduleId", m.moduleId);
            item.put("moduleName", m.moduleName);
            // The content-control service (the education edition's app/v1 calls) is asked for at the gateway.
            item.put("appServiceUrl", "ContentControl".equals(m.moduleId) ? serviceUrl + "gateway/" : serviceUrl);
            if (m.serviceAddress != null) {
                item.put("appServiceAddress", m.serviceAddress);
            }
            if (m.path != null) {
                item.put("appServiceUrl", serviceUrl + m.path);
            }
            item.put("appType", m.appType);
            items.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("gpsServiceUrl", serviceUrl);
        // the app adds the "/" before the message service's paths itself
        body.put("messageServiceUrl", backend.url());
        body.put("items", items);
        return body;
    }

    /** The app list of a tenant: its own modules, then the common ones it has not (and does not leave out). */
    public List<Module> appsOf(Tenant tenant) {
        List<Module> apps = new ArrayList<>(tenant.modules);
        for (Module common : commonModules) {
            boolean offered = tenant.leftOut.contains(common.moduleId);
            for (Module m : tenant.modules) {
                offered |= m.moduleId.equals(common.moduleId);
            }
            if (!offered) {
                apps.add(common);
            }
        }
        return apps;
    }

    //---------------- GET uc/api/v1/users/{userId} ----------------

    private Object userInfo(Backend.Request r) {
        Backend.Reply refused = refusedToken(r);
        if (refused != null) {
            return refused;
        }
        User user = users.get(r.param("userId"));
        String orgCode = r.param("orgCode");
        // bidForward=1: the path holds a phone number (adding a friend by phone)
        for (User u : users.values()) {
            if (user == null && "1".equals(r.param("bidForward")) && u.phone != null && u.phone.equals(r.param("userId"))
                    && (orgCode == null || orgCode.isEmpty() || orgCode.equals(u.orgCode))) {
                user = u;
            }
        }
        if (user == null || (orgCode != null && !orgCode.isEmpty() && !orgCode.equals(user.orgCode))) {
            return Backend.Reply.error(404, "用户不存在");
        }
        Org org = orgs.get(user.orgCode);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("imUserID", user.imUserId);
        body.put("name", user.name);
        body.put("title", user.title);
        body.put("picture", user.picture);
        body.put("phoneNumber", user.phone);
        body.put("email", user.email);
        body.put("orgName", org == null ? null : org.name);
        body.put("selfDefinedOrgName", org == null ? null : org.name);
        body.put("departmentList", user.departments);
        return body;
    }

    //---------------- GET uc/api/v1/version/functions ----------------

    private Object versionFunctions() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : functions.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("functionId", e.getKey());
            item.put("functionVersion", e.getValue());
            list.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("function", list);
        return body;
    }

    //---------------- GET uc/api/v1/orgs?account= ----------------

    /** The organisations in which the account (or phone number) has a user. */
    private Object orgsOfAccount(Backend.Request r) {
        String account = r.param("account");
        List<Map<String, Object>> items = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (User u : users.values()) {
            boolean match = account != null && (account.equals(u.account) || account.equals(u.phone));
            Org org = orgs.get(u.orgCode);
            if (match && org != null && !seen.contains(org.code)) {
                seen.add(org.code);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("orgCode", org.code);
                item.put("name", org.name);
                items.add(item);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("items", items);
        return body;
    }

    //---------------- GET uc/api/v1/users/phone/bind?userId=&idType=&phone= ----------------

    /** The phone bound to a user: code 200 with the binding (empty if none), 404 for no such user. */
    private Object bindSearch(Backend.Request r) {
        User user = users.get(r.param("userId"));
        Map<String, Object> body = new LinkedHashMap<>();
        if (user == null) {
            body.put("code", 404);
            body.put("message", "用户不存在");
            return body;
        }
        String phone = r.param("phone");
        List<Map<String, Object>> list = new ArrayList<>();
        if (user.phone != null && (phone == null || phone.isEmpty() || phone.equals(user.phone))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userId", user.id);
            item.put("phoneNumber", user.phone);
            list.add(item);
        }
        body.put("code", 200);
        body.put("message", "");
        body.put("bindInfoList", list);
        return body;
    }
}
