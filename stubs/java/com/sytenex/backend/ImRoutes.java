// Part of the backend stand-in (see Backend): the address book of the IM part - the organisation
// units of each organisation (a tree under the root "-"), which unit each user is in, the chains of
// units a user belongs to, the users of a unit, of an enterprise and the whole tree with its users.
// Users are LoginRoutes' users (this part adds a few more colleagues); a user is found by platform
// id or by IM account. The users' IM accounts are opened on the IM service when the server starts.
// Works shared into team chats (missions, events, reports, topics) are kept per team. The server
// sends 张三 and 李四 the flexible-review notices of seeded works in their chats (seedFlexibleReviews).
package com.sytenex.backend;

import com.netease.nimlib.LocalServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImRoutes implements Backend.Routes {

    public static final String ROOT = "-";

    /** One organisation unit. */
    public static final class Unit {
        public final String id;
        public final String orgCode;
        public final String parentId;
        public final String name;

        public Unit(String id, String orgCode, String parentId, String name) {
            this.id = id;
            this.orgCode = orgCode;
            this.parentId = parentId;
            this.name = name;
        }
    }

    public final Map<String, Unit> units = new LinkedHashMap<>();
    /** user id -> unit id. */
    public final Map<String, String> unitOfUser = new LinkedHashMap<>();
    /** Works shared into team chats (missions, events, reports, topics), newest last. */
    public final List<Map<String, Object>> shared = new ArrayList<>();

    private LoginRoutes login;

    @Override
    public void register(Backend backend) {
        login = backend.part(LoginRoutes.class);
        seed();
        seedFlexibleReviews(backend);
        backend.get("usermanager/api/v1/users/{userId}/orgs", this::userOrgs);
        backend.get("usermanager/api/v1/users/{userId}/units", this::userUnits);
        backend.get("usermanager/api/v1/users/search", this::tree);
        backend.get("usermanager/api/v1/users/enterprise", this::enterprise);
        backend.get("usermanager/api/v1/users", this::orgUsers);
        backend.get("usermanager/api/v1/orgs", this::orgs);
        backend.post("userManager/api/v1/im/shareDetails", this::share);
        backend.get("userManager/api/v1/im/shareDetails", this::shares);
    }

    private void seed() {
        unit("U100", "RMT001", ROOT, "新闻部");
        unit("U110", "RMT001", "U100", "采访组");
        unit("U200", "RMT001", ROOT, "编辑部");
        unit("U300", "GBDS002", ROOT, "编辑部");
        place("10001", "U100");
        place("10002", "U300");
        LoginRoutes.User wang = login.user("10003", "wangwu", "RMT001", "王五", "ww123456");
        wang.title = "摄像";
        wang.phone = "13800000003";
        wang.workNo = "RM0003";
        wang.tenantIds.add("T1001");
        place("10003", "U110");
        LoginRoutes.User zhao = login.user("10004", "zhaoliu", "RMT001", "赵六", "zl123456");
        zhao.title = "编辑";
        zhao.phone = "13800000004";
        // the work number of a user the conference service has no profile of (MapRoutes)
        zhao.workNo = "RM0004";
        zhao.tenantIds.add("T1001");
        place("10004", "U200");
        // the server opens an IM account for each of its users on the IM service (its stand-in in the same JVM)
        for (LoginRoutes.User u : login.users.values()) {
            com.netease.nimlib.LocalServer.get().register(u.imUserId, u.name);
        }
    }

    /**
     * The flexible-review notices (urlType FLEXIBLE_CENSOR), which no screen sends: 赵六, the editor
     * of 编辑部, asks 张三 and 李四 in their chats for their opinions on a passed work of each desk
     * whose comment screen such a notice opens - the web desk's 老城区改造第一期 (TopicsRoutes) and
     * 王五's works on the release-copy (通稿), WeChat, Weibo and Toutiao desks - as custom messages
     * in the form the app's DefaultCustomAttachment reads (customType 4 web, 3 通稿, 6 WeChat,
     * 5 Weibo, 8 Toutiao), at the service address the app list gives the modules.
     */
    @SuppressWarnings("unchecked")
    private void seedFlexibleReviews(Backend backend) {
        ManuscriptsRoutes desks = backend.part(ManuscriptsRoutes.class);
        Map<String, Object> web = null;
        for (Map<String, Object> m : desks.desks.get("dywebpageserver").manuscripts.values()) {
            if ("老城区改造第一期".equals(m.get("mainHeader"))) web = m;
        }
        Map<String, Object> release = desks.add("dyreleaseserver", "全县秋粮收购工作启动", "C02", "wangwu", "王五", ManuscriptsRoutes.PASSED);
        Map<String, Object> wechat = desks.add("dywechatserver", "湿地公园观鸟季", "C02", "wangwu", "王五", ManuscriptsRoutes.PASSED);
        wechat.put("wcH5Content", wechat.get("releaseH5Content"));
        Map<String, Object> weibo = desks.add("dymicroblogserver", "城区新增三条公交线路", "C02", "wangwu", "王五", ManuscriptsRoutes.PASSED);
        weibo.put("mainTextContent", "城区新增三条公交线路，下周一起运营。");
        Map<String, Object> toutiao = desks.add("dymicroblogserver", "老街焕新颜", "C01", "wangwu", "王五", ManuscriptsRoutes.PASSED);
        toutiao.put("mbType", "1");
        toutiao.put("mbH5Content", toutiao.get("releaseH5Content"));
        Object[][] notices = {{4, web}, {3, release}, {6, wechat}, {5, weibo}, {8, toutiao}};
        for (String to : new String[]{"10001", "10002"}) {
            for (Object[] notice : notices) {
                Map<String, Object> work = (Map<String, Object>) notice[1];
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("type", 0);
                a.put("customType", notice[0]);
                a.put("workBaseUrl", backend.url() + "/");
                a.put("workId", work.get("mainGuid"));
                a.put("workType", work.get("mainType"));
                a.put("title", work.get("mainHeader"));
                a.put("content", "请阅读稿件并发表意见");
                a.put("cloumn", work.get("mainColumnName"));
                a.put("time", work.get("mainCreateTime"));
                a.put("name", work.get("mainCreateUserName"));
                a.put("urlType", "FLEXIBLE_CENSOR");
                a.put("clbGuid", "CLB-" + work.get("mainGuid") + "-" + to);
                a.put("tenantId", "T1001");
                // one notice of a kind to each: a server started again replaces its own
                LocalServer.get().deliver("flexible-review-" + notice[0] + "-" + to, "10004", to, backend.gson.toJson(a));
            }
        }
    }

    public Unit unit(String id, String orgCode, String parentId, String name) {
        Unit unit = new Unit(id, orgCode, parentId, name);
        units.put(id, unit);
        return unit;
    }

    public void place(String userId, String unitId) {
        unitOfUser.put(userId, unitId);
    }

    /** A user by platform id or IM account, or null. */
    public LoginRoutes.User find(String idOrImAccount) {
        if (idOrImAccount == null) {
            return null;
        }
        LoginRoutes.User user = login.user(idOrImAccount);
        if (user != null) {
            return user;
        }
        for (LoginRoutes.User u : login.users.values()) {
            if (idOrImAccount.equals(u.imUserId)) {
                return u;
            }
        }
        return null;
    }

    /** The units from the top down to the user's unit, behind the root of the user's organisation. */
    private List<Map<String, Object>> chainOf(LoginRoutes.User user) {
        List<Map<String, Object>> chain = new ArrayList<>();
        String unitId = unitOfUser.get(user.id);
        while (unitId != null && !ROOT.equals(unitId)) {
            Unit unit = units.get(unitId);
            if (unit == null) {
                break;
            }
            chain.add(0, idName(unit.id, unit.name));
            unitId = unit.parentId;
        }
        LoginRoutes.Org org = login.orgs.get(user.orgCode);
        chain.add(0, idName(ROOT, org == null ? user.orgCode : org.name));
        return chain;
    }

    private static Map<String, Object> idName(String id, String name) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("name", name);
        return item;
    }

    //---------------- GET usermanager/api/v1/users/{userId}/orgs ----------------

    private Object userOrgs(Backend.Request r) {
        LoginRoutes.User user = find(r.param("userId"));
        if (user == null) {
            return Backend.Reply.error(404, "用户不存在");
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("imUserID", user.imUserId);
        body.put("name", user.name);
        body.put("phoneNumber", user.phone);
        body.put("email", user.email);
        body.put("title", user.title);
        body.put("picture", user.picture);
        LoginRoutes.Org org = login.orgs.get(user.orgCode);
        body.put("orgName", org == null ? null : org.name);
        List<String> departments = new ArrayList<>();
        String unitId = unitOfUser.get(user.id);
        departments.add(unitId == null ? ROOT : units.get(unitId).name);
        body.put("departmentList", departments);
        body.put("userOuIdSequence", Collections.singletonList(chainOf(user)));
        return body;
    }

    //---------------- GET usermanager/api/v1/users/{userId}/units ----------------

    private Object userUnits(Backend.Request r) {
        LoginRoutes.User user = find(r.param("userId"));
        if (user == null) {
            return Backend.Reply.error(404, "用户不存在");
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("items", chainOf(user));
        return body;
    }

    //---------------- GET usermanager/api/v1/users/search ----------------

    /**
     * The unit tree of an organisation with the users of each unit. The app sends the organisation
     * code as keyword (and the tenant as orgCode); an unknown code gives an empty tree.
     */
    private Object tree(Backend.Request r) {
        String orgCode = login.orgs.containsKey(r.param("keyword")) ? r.param("keyword") : r.param("orgCode");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Unit unit : units.values()) {
            if (!unit.orgCode.equals(orgCode)) {
                continue;
            }
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map.Entry<String, String> e : unitOfUser.entrySet()) {
                if (e.getValue().equals(unit.id)) {
                    LoginRoutes.User u = login.user(e.getKey());
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", u.id);
                    item.put("imUserID", u.imUserId);
                    item.put("accountId", u.account);
                    item.put("name", u.name);
                    item.put("title", u.title);
                    item.put("picture", u.picture);
                    users.add(item);
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", unit.id);
            item.put("parentId", unit.parentId);
            item.put("name", unit.name);
            item.put("userCount", users.size());
            item.put("userArray", users);
            list.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("organizationList", list);
        return body;
    }

    //---------------- GET usermanager/api/v1/users/enterprise and usermanager/api/v1/users ----------------

    private Object enterprise(Backend.Request r) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (LoginRoutes.User u : login.users.values()) {
            if (u.orgCode.equals(r.param("orgCode"))) {
                Map<String, Object> item = userItem(u);
                item.put("workNo", u.workNo);
                items.add(item);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("items", items);
        return body;
    }

    //---------------- GET usermanager/api/v1/users?name=&orgCode= ----------------

    /** The users of the organisation whose names contain name (the contact search). */
    private Object orgUsers(Backend.Request r) {
        String name = r.param("name");
        String orgCode = r.param("orgCode");
        List<Map<String, Object>> items = new ArrayList<>();
        for (LoginRoutes.User u : login.users.values()) {
            if ((orgCode == null || orgCode.isEmpty() || orgCode.equals(u.orgCode))
                    && (name == null || name.isEmpty() || u.name.contains(name))) {
                items.add(userItem(u));
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("items", items);
        return body;
    }

    private static Map<String, Object> userItem(LoginRoutes.User u) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", u.id);
        item.put("imUserID", u.imUserId);
        item.put("name", u.name);
        item.put("picture", u.picture);
        return item;
    }

    //---------------- GET usermanager/api/v1/orgs ----------------

    /** Units under parent_org_code (the root when absent), with the parent itself when with_self is 1, matching keyword. */
    private Object orgs(Backend.Request r) {
        String parent = r.param("parent_org_code");
        String keyword = r.param("keyword");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Unit unit : units.values()) {
            boolean child = parent == null || parent.isEmpty() ? ROOT.equals(unit.parentId) : unit.parentId.equals(parent);
            boolean self = "1".equals(r.param("with_self")) && unit.id.equals(parent);
            if ((child || self) && (keyword == null || unit.name.contains(keyword))) {
                items.add(idName(unit.id, unit.name));
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("items", items);
        return body;
    }

    //---------------- POST userManager/api/v1/im/shareDetails ----------------

    /** Records a work shared into a team chat; teamId and customType are required. */
    @SuppressWarnings("unchecked")
    private Object share(Backend.Request r) {
        Map<String, Object> req = r.json(Map.class);
        if (req == null || req.get("teamId") == null || !(req.get("customType") instanceof Number)) {
            return Backend.Reply.error(400, "teamId and customType are required");
        }
        synchronized (shared) {
            shared.add(req);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 200);
        return body;
    }

    //---------------- GET userManager/api/v1/im/shareDetails?teamId=&customType=&pageStart=&pageSize= ----------------

    /** One page of a team's shared works of one type, newest first; pageStart counts from 1. */
    private Object shares(Backend.Request r) {
        String teamId = r.param("teamId");
        if (teamId == null || r.param("customType") == null) {
            return Backend.Reply.error(400, "teamId and customType are required");
        }
        int type = Integer.parseInt(r.param("customType"));
        int start = Math.max(1, Integer.parseInt(r.param("pageStart")));
        int size = Integer.parseInt(r.param("pageSize"));
        List<Map<String, Object>> matching = new ArrayList<>();
        synchronized (shared) {
            for (Map<String, Object> item : shared) {
                if (teamId.equals(item.get("teamId")) && ((Number) item.get("customType")).intValue() == type) {
                    matching.add(0, item);
                }
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 200);
        body.put("shareDetailList", matching.subList(Math.min(start - 1, matching.size()), Math.min(start - 1 + size, matching.size())));
        return body;
    }
}
