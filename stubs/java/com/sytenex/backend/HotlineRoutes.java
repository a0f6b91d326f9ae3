// Part of the backend stand-in (see Backend): the hotline (热线电话). The hotline system files each
// call into the media library (LibraryRoutes) under the clue root folder: a record of type 16 with
// the caller, the call's time and its text as extended attributes and the call's recording as its
// file; older calls sit in a folder (type 7). The library's search lists and filters them. Also the
// library's login (cas/api/login), checked against the app's users (LoginRoutes), which hands out
// a session token; a library search of the hotline's folders needs one it handed out (refuses).
// State: the records (in LibraryRoutes) and the tokens handed out.
package com.sytenex.backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class HotlineRoutes implements Backend.Routes {

    /** The folder the hotline files its calls into. */
    public static final String CLUE_ROOT = "CLUE_ROOT_FOLDERID";
    /** The resource type of a call record. */
    public static final int CALL = 16;

    private LibraryRoutes library;
    private LoginRoutes login;
    /** The tokens the login handed out, each with its user's id. */
    final Map<String, String> tokens = new ConcurrentHashMap<>();

    static final class LoginReq {
        String from;
        String loginUser;
        String pwd;
    }

    @Override
    public void register(Backend backend) {
        library = backend.part(LibraryRoutes.class);
        login = backend.part(LoginRoutes.class);
        if (login != null) {
            for (LoginRoutes.Tenant tenant : login.tenants.values()) {
                tenant.modules.add(new LoginRoutes.Module("HotLine", "热线电话"));
            }
        }
        if (library != null) {
            long hour = 3600_000L;
            long now = System.currentTimeMillis();
            call(CLUE_ROOT, "城东路口积水", "王先生", now - 2 * hour, "城东路口积水严重，车辆无法通行。");
            call(CLUE_ROOT, "小区停电", "李女士", now - 5 * hour, "幸福小区今早停电，至今没有恢复。");
            LibraryRoutes.Resource older = library.resource("往期来电", LibraryRoutes.FOLDER, CLUE_ROOT, null);
            call(older.id, "菜市场占道经营", "赵先生", now - 72 * hour, "菜市场门口摊贩占道，行人难以通过。");
        }
        backend.post("cas/api/login", r -> login(r.json(LoginReq.class)));
    }

    /** Files a call under the folder: the caller, the time and the text, with its recording. */
    private LibraryRoutes.Resource call(String folder, String title, String caller, long time, String text) {
        LibraryRoutes.Resource r = library.resource(title + ".mp3", CALL, folder,
                ("recording of " + title).getBytes(StandardCharsets.UTF_8));
        r.name = title;
        r.originalName = title;
        r.extendAttributes = new ArrayList<>();
        r.extendAttributes.add(attribute("正文", text));
        r.extendAttributes.add(attribute("爆料人", caller));
        r.extendAttributes.add(attribute("爆料时间",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time))));
        return r;
    }

    private static Map<String, String> attribute(String id, String value) {
        Map<String, String> a = new LinkedHashMap<>();
        a.put("id", id);
        a.put("value", value);
        return a;
    }

    private Object login(LoginReq req) {
        LoginRoutes.User found = null;
        if (req != null && login != null) {
            for (LoginRoutes.User user : login.users.values()) {
                if (user.account.equals(req.loginUser) && user.password.equals(req.pwd)) {
                    found = user;
                }
            }
        }
        if (found == null) {
            return Backend.Reply.error(401, "用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, found.id);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0);
        body.put("userId", found.id);
        body.put("token", token);
        return body;
    }

    /**
     * Whether a library search (cre/api/search) is refused: it looks in the clue root or a folder
     * under it, and its token is not one the login handed out.
     */
    boolean refuses(List<LibraryRoutes.Condition> conditions, String token) {
        if (conditions == null || (token != null && tokens.containsKey(token))) {
            return false;
        }
        for (LibraryRoutes.Condition c : conditions) {
            if ("FOLDERID".equals(c.id)) {
                for (String id = c.value; id != null; ) {
                    if (CLUE_ROOT.equals(id)) {
                        return true;
                    }
                    LibraryRoutes.Resource folder = library == null ? null : library.resources.get(id);
                    id = folder == null ? null : folder.parentId;
                }
            }
        }
        return false;
    }
}
