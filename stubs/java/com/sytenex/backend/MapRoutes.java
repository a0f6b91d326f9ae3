// Part of the backend stand-in (see Backend): the resource map, location upload, voice rooms and
// conferences of the IM/map part - the positions users upload (with their history), which users
// are on line on the map, the colleagues of a tenant, missions near a point (MissionRoutes'
// missions), the voice rooms of a tenant and the calls made in them, the call minutes a tenant
// has left (less each call the call server reports ended), and the conference service's users
// and joins.
package com.sytenex.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapRoutes implements Backend.Routes {

    /** One uploaded position. */
    public static final class Fix {
        public final String userId;
        public final double latitude;
        public final double longitude;
        public final long time;

        public Fix(String userId, double latitude, double longitude, long time) {
            this.userId = userId;
            this.latitude = latitude;
            this.longitude = longitude;
            this.time = time;
        }
    }

    /** A voice room of a tenant: an IM team with its members. */
    public static final class Room {
        public final String imTeamId;
        public final String name;
        public final String tenantId;
        public final Set<String> userIds = new LinkedHashSet<>();
        public final List<String> callIds = new ArrayList<>();

        public Room(String imTeamId, String name, String tenantId) {
            this.imTeamId = imTeamId;
            this.name = name;
            this.tenantId = tenantId;
        }
    }

    /** A user of the conference service. */
    public static final class MeetingUser {
        public final String qsuUserId;
        public final String name;
        public final String email;
        public final String tel;
        public final String pcode;

        public MeetingUser(String qsuUserId, String name, String email, String tel, String pcode) {
            this.qsuUserId = qsuUserId;
            this.name = name;
            this.email = email;
            this.tel = tel;
            this.pcode = pcode;
        }
    }

    public final List<Fix> fixes = new ArrayList<>();
    /** user id -> on line on the map. */
    public final Map<String, Boolean> online = new LinkedHashMap<>();
    public final Map<String, Room> rooms = new LinkedHashMap<>();
    /** tenant + "/" + spec code -> units left. */
    public final Map<String, Integer> dosage = new LinkedHashMap<>();
    public final Map<String, MeetingUser> meetingUsers = new LinkedHashMap<>();
    public final List<Map<String, String>> joins = new ArrayList<>();

    private LoginRoutes login;
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        login = backend.part(LoginRoutes.class);
        seed();
        backend.post("location/api/v1/upload", r -> upload(r, "userId"));
        backend.post("location/api/v1/upload2", r -> upload(r, "objectId"));
        backend.get("resourcemap/api/v1/auth/list", this::authList);
        backend.get("resourcemap/api/v1/gps/list", this::gpsList);
        backend.get("resourcemap/api/v1/gps/history", this::gpsHistory);
        backend.get("resourcemap/api/v1/mission/range", this::rangeMissions);
        backend.get("resourcemap/api/v1/im/teamRooms", this::teamRooms);
        backend.post("resourcemap/api/v1/im/roomCall", this::roomCall);
        backend.post("resourcemap/api/v1/im/callEnd", this::callEnd);
        backend.get("resourcemap/api/v1/spec/dosage", this::specDosage);
        backend.post("resourcemap/api/v1/user/status", this::userStatus);
        // the conference service, at the news-command gateway of the "Cydelix" module's service URL
        // (CydelixListActivity.starActivity, QsCallMeetingUtil)
        backend.post("gateway/newscommand/meeting/api/v1/users/page", this::meetingUsers);
        backend.post("gateway/newscommand/meeting/api/v1/join", this::join);
    }

    private void seed() {
        Room news = new Room("R9001", "新闻部语音室", "T1001");
        news.userIds.addAll(Arrays.asList("10001", "10003"));
        rooms.put(news.imTeamId, news);
        Room all = new Room("R9002", "全员语音室", "T1001");
        all.userIds.addAll(Arrays.asList("10001", "10002", "10003", "10004"));
        rooms.put(all.imTeamId, all);
        dosage.put("T1001/NeteaseIM_Audio_Call_Duration", 600);
        dosage.put("T1001/NeteaseIM_Video_Call_Duration", 300);
        dosage.put("T2002/NeteaseIM_Video_Call_Duration", 0);
        meetingUsers.put("RM0001", new MeetingUser("RM0001", "张三", "zhangsan@rmt.example", "13800000001", "880001"));
        meetingUsers.put("GB0002", new MeetingUser("GB0002", "李四", "lisi@gbds.example", "13800000002", "880002"));
        meetingUsers.put("RM0003", new MeetingUser("RM0003", "王五", "wangwu@rmt.example", "13800000003", "880003"));
    }

    private static Map<String, Object> common(boolean success) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("success", success);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("commonResponse", c);
        return body;
    }

    private List<LoginRoutes.User> usersOfTenant(String tenantId) {
        List<LoginRoutes.User> list = new ArrayList<>();
        for (LoginRoutes.User u : login.users.values()) {
            if (u.tenantIds.contains(tenantId)) {
                list.add(u);
            }
        }
        return list;
    }

    private Fix lastFix(String userId) {
        Fix last = null;
        for (Fix f : fixes) {
            if (f.userId.equals(userId)) {
                last = f;
            }
        }
        return last;
    }

    /** A user by platform id or login account (the app sends either), or null. */
    private LoginRoutes.User findUser(Object idOrAccount) {
        if (idOrAccount == null) {
            return null;
        }
        String key = String.valueOf(idOrAccount);
        LoginRoutes.User user = login.user(key);
        if (user != null) {
            return user;
        }
        for (LoginRoutes.User u : login.users.values()) {
            if (key.equals(u.account)) {
                return u;
            }
        }
        return null;
    }

    private static double parse(Object value) {
        if (value == null) {
            throw new IllegalArgumentException("位置不能为空");
        }
        return Double.parseDouble(String.valueOf(value));
    }

    //---------------- POST location/api/v1/upload(2) ----------------

    @SuppressWarnings("unchecked")
    private Object upload(Backend.Request r, String idField) {
        Map<String, Object> req = r.json(Map.class);
        LoginRoutes.User user = req == null ? null : findUser(req.get(idField));
        if (user == null) {
            return common(false);
        }
        double lat;
        double lon;
        try {
            lat = parse(req.get("lantitude"));
            lon = parse(req.get("longitude"));
        } catch (IllegalArgumentException e) {
            return common(false);
        }
        fixes.add(new Fix(user.id, lat, lon, System.currentTimeMillis()));
        return common(true);
    }

    //---------------- GET resourcemap/api/v1/auth/list and gps/list ----------------

    /** The colleagues of the tenant (account). */
    private Object authList(Backend.Request r) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (LoginRoutes.User u : usersOfTenant(r.param("account"))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userId", u.id);
            item.put("imUserID", u.imUserId);
            item.put("name", u.name);
            item.put("title", u.title);
            item.put("picture", u.picture);
            items.add(item);
        }
        Map<String, Object> body = common(true);
        body.put("items", items);
        return body;
    }

    /** The colleagues of the tenant that have a position, at their last one. */
    private Object gpsList(Backend.Request r) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (LoginRoutes.User u : usersOfTenant(r.param("account"))) {
            Fix fix = lastFix(u.id);
            if (fix == null) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("objectId", u.id);
            item.put("imUserID", u.imUserId);
            item.put("userName", u.name);
            item.put("title", u.title);
            item.put("picture", u.picture);
            item.put("lantitude", String.valueOf(fix.latitude));
            item.put("longitude", String.valueOf(fix.longitude));
            item.put("isLive", Boolean.TRUE.equals(online.get(u.id)));
            items.add(item);
        }
        Map<String, Object> body = common(true);
        body.put("gpsInfoList", items);
        return body;
    }

    /** One user's positions between startTime and endTime (ms since 1970; absent: no bound). */
    private Object gpsHistory(Backend.Request r) {
        long start = r.param("startTime") == null || r.param("startTime").isEmpty() ? Long.MIN_VALUE : Long.parseLong(r.param("startTime"));
        long end = r.param("endTime") == null || r.param("endTime").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.param("endTime"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Fix f : fixes) {
            if (f.userId.equals(r.param("id")) && f.time >= start && f.time <= end) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("objectId", f.userId);
                item.put("lantitude", String.valueOf(f.latitude));
                item.put("longitude", String.valueOf(f.longitude));
                items.add(item);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("items", items);
        return body;
    }

    //---------------- GET resourcemap/api/v1/mission/range ----------------

    /**
     * The tenant's missions within a radius (km) of a point. The app sends the tenant as northLat,
     * the point as northLon/southLat and the radius as southLon.
     */
    private Object rangeMissions(Backend.Request r) {
        Map<String, Object> body = new LinkedHashMap<>();
        double lat;
        double lon;
        double radiusKm;
        try {
            lat = Double.parseDouble(r.param("northLon"));
            lon = Double.parseDouble(r.param("southLat"));
            radiusKm = Double.parseDouble(r.param("southLon"));
        } catch (NumberFormatException | NullPointerException e) {
            body.put("code", 1);
            return body;
        }
        String tenantId = r.param("northLat");
        List<Map<String, Object>> items = new ArrayList<>();
        MissionRoutes missions = backend.part(MissionRoutes.class);
        if (missions != null) {
            for (MissionRoutes.Mission m : missions.missions.values()) {
                if (m.latitude == 0 && m.longitude == 0 || tenantId != null && m.tenantId != null && !tenantId.equals(m.tenantId)
                        || distanceKm(lat, lon, m.latitude, m.longitude) > radiusKm) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("missionId", m.missionId);
                item.put("missionName", m.missionName);
                item.put("missionType", m.otherType);
                item.put("status", m.status);
                item.put("executor", m.executor);
                item.put("time", m.time);
                item.put("latitude", m.latitude);
                item.put("longitude", m.longitude);
                items.add(item);
            }
        }
        body.put("code", 0);
        body.put("items", items);
        return body;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    //---------------- voice rooms ----------------

    private Object teamRooms(Backend.Request r) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (!room.tenantId.equals(r.param("account"))) {
                continue;
            }
            List<Map<String, Object>> users = new ArrayList<>();
            for (String id : room.userIds) {
                LoginRoutes.User u = login.user(id);
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("imUserID", u.imUserId);
                user.put("name", u.name);
                user.put("picture", u.picture);
                users.add(user);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("imTeamId", room.imTeamId);
            item.put("imRoomName", room.name);
            item.put("userList", users);
            data.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", data);
        return body;
    }

    @SuppressWarnings("unchecked")
    private Object roomCall(Backend.Request r) {
        Map<String, Object> req = r.json(Map.class);
        Map<String, Object> body = new LinkedHashMap<>();
        Room room = req == null ? null : rooms.get(String.valueOf(req.get("imRoomId")));
        if (room == null || req.get("callId") == null) {
            body.put("code", 1);
            body.put("message", "房间不存在");
            return body;
        }
        room.callIds.add(String.valueOf(req.get("callId")));
        body.put("code", 0);
        body.put("message", "ok");
        return body;
    }

    /**
     * The call server's report of an ended call (sent to the platform the room was created with):
     * each started minute of it comes off the tenant's audio or video call minutes.
     */
    @SuppressWarnings("unchecked")
    private synchronized Object callEnd(Backend.Request r) {
        Map<String, Object> req = r.json(Map.class);
        Object seconds = req == null ? null : req.get("duration");
        String key = req == null ? null : req.get("tenantId") + "/"
                + ("video".equals(req.get("type")) ? "NeteaseIM_Video_Call_Duration" : "NeteaseIM_Audio_Call_Duration");
        Map<String, Object> body = new LinkedHashMap<>();
        if (!(seconds instanceof Number) || !dosage.containsKey(key)) {
            body.put("code", 1);
            body.put("message", "无此租户的通话时长");
            return body;
        }
        int minutes = (int) ((((Number) seconds).longValue() + 59) / 60);
        dosage.put(key, Math.max(0, dosage.get(key) - minutes));
        body.put("code", 0);
        body.put("message", "ok");
        return body;
    }

    private synchronized Object specDosage(Backend.Request r) {
        Integer left = dosage.get(r.param("tenantId") + "/" + r.param("specCode"));
        Map<String, Object> spec = new LinkedHashMap<>();
        spec.put("specCode", r.param("specCode"));
        spec.put("currentTenantRemainingNum", left == null ? 0 : left);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("spec", spec);
        return body;
    }

    @SuppressWarnings("unchecked")
    private Object userStatus(Backend.Request r) {
        Map<String, Object> req = r.json(Map.class);
        LoginRoutes.User user = req == null ? null : findUser(req.get("userId"));
        if (user == null) {
            return common(false);
        }
        Object status = req.get("status");
        online.put(user.id, status != null && ((Number) status).intValue() == 1);
        return common(true);
    }

    //---------------- conferences ----------------

    /**
     * A page of the conference users, or only the profile of the given qsuUserId (a profile look-up):
     * the one kept under that work number, or the one of the user with that account (the map asks
     * by account id, 会议 by work number first).
     */
    @SuppressWarnings("unchecked")
    private Object meetingUsers(Backend.Request r) {
        Map<String, Object> req = r.json(Map.class);
        Map<String, Object> page = req == null ? null : (Map<String, Object>) req.get("pageParam");
        int current = page == null || page.get("currentPage") == null ? 1 : ((Number) page.get("currentPage")).intValue();
        int size = page == null || page.get("pageSize") == null ? 20 : ((Number) page.get("pageSize")).intValue();
        Object caller = req == null ? null : req.get("qsuUserId");
        LoginRoutes.User account = findUser(caller);
        String workNo = account == null ? null : account.workNo;
        List<Map<String, Object>> all = new ArrayList<>();
        for (MeetingUser u : meetingUsers.values()) {
            if (caller != null && !u.qsuUserId.equals(caller) && !u.qsuUserId.equals(workNo)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("qsuUserId", u.qsuUserId);
            item.put("qsuUserName", u.name);
            item.put("qsuUserEmail", u.email);
            item.put("qsuUserTel", u.tel);
            item.put("qsuPcode1", u.pcode);
            all.add(item);
        }
        int from = Math.min(all.size(), Math.max(0, (current - 1) * size));
        int to = Math.min(all.size(), from + Math.max(1, size));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", all.subList(from, to));
        data.put("totalPage", size <= 0 ? 1 : (all.size() + size - 1) / size);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", true);
        body.put("data", data);
        return body;
    }

    @SuppressWarnings("unchecked")
    private Object join(Backend.Request r) {
        Map<String, Object> req = r.json(Map.class);
        Map<String, Object> body = new LinkedHashMap<>();
        if (req == null || req.get("memberName") == null) {
            body.put("status", false);
            body.put("message", "缺少参会人");
            return body;
        }
        Map<String, String> join = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : req.entrySet()) {
            join.put(e.getKey(), String.valueOf(e.getValue()));
        }
        joins.add(join);
        body.put("status", true);
        body.put("message", "ok");
        return body;
    }
}
