// Part of the backend stand-in (see Backend): the mission endpoints (ducp_dco/...) - create and
// change a mission, the user's lists by group (created / in charge / member) and status, the
// detail, the log with comments, accepting, completing and deleting, and attachments.
// State: missions with their members, attachments and log (the seeded ones with their executors'
// task notices in WorkbenchRoutes). Status: 3 waiting for the executor to
// accept, 0 in progress, 1 done. Replies carry "code": 0 on success, -1 when refused, -2 when
// only the executor may do it.
package com.sytenex.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class MissionRoutes implements Backend.Routes {

    public static final class Member {
        public String userId;
        public String username;
        public String title;
        public String picture;
        public String missionId;
        public int missionStatus;
    }

    public static final class Resource {
        public String id;
        public String missionId;
        public String userId;
        public String userName;
        public String resourceName;
        public int resourceType;
        public String resourceUrl;
        public String createTime;
    }

    public static final class LogEntry {
        long seq;
        public int type;
        public String userId;
        public String name;
        public String picture;
        public String operatorName;
        public String content;
        public String time;
        public String resourceName;
        public int resourceType;
        public String resourceUrl;
    }

    public static final class OtherParam {
        public String topicId;
        public String topicTitle;
        public String topicUrl;
        public long endTime;
    }

    public static final class Mission {
        public String missionId;
        public String missionName;
        public String content;
        public String executorId;
        public String executor;
        public String creatorId;
        public String creatorName;
        public String time;
        public String address;
        public double latitude;
        public double longitude;
        public int status;
        public int deleteStatus;
        public int otherType;
        public OtherParam otherParam;
        public String tenantId;
        long created;
        public final List<Member> memberList = new ArrayList<>();
        public final List<Resource> resources = new ArrayList<>();
        final List<LogEntry> logs = new ArrayList<>();
    }

    public final Map<String, Mission> missions = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final AtomicLong clock = new AtomicLong(System.currentTimeMillis());
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        seed();
        backend.post("ducp_dco/updateMission", this::updateMission);
        backend.post("ducp_dco/missionInfo", this::missionInfo);
        backend.get("ducp_dco/getMissionList", this::missionList);
        backend.post("ducp_dco/getMission", this::topicMissions);
        backend.post("ducp_dco/getMissionBaseInfo", this::baseInfo);
        backend.post("ducp_dco/missionLog", this::missionLog);
        backend.post("ducp_dco/commentMission", this::comment);
        backend.post("ducp_dco/operateMission", this::operate);
        backend.post("ducp_dco/missionComplete", this::complete);
        backend.post("ducp_dco/missionConfirm", this::confirm);
        backend.post("ducp_dco/deleteMission", this::delete);
        backend.get("ducp_dco/getMissionResource", this::resources);
        backend.post("ducp_dco/addMissionResource", this::addResources);
        backend.post("ducp_dco/deleteMissionResource", this::deleteResource);
    }

    private void seed() {
        Mission a = newMission("10002", "采访县农业农村局", "了解今年秋粮收购情况，拍摄现场画面。", "10001", "2026-12-20 17:00:00");
        a.status = 0;
        member(a, "10002");
        Mission b = newMission("10002", "整理图片素材", "把上周活动的图片整理进资源库。", "10001", "2026-12-22 12:00:00");
        b.status = 3;
        Mission c = newMission("10001", "撰写会议通稿", "县政府常务会议通稿，明早发布。", "10002", "2026-12-18 09:00:00");
        c.status = 0;
        member(c, "10001");
        // 李四's task of 张三's topic 乡村振兴系列 (TopicsRoutes), listed on the topic's task tab
        for (Map<String, Object> t : backend.part(TopicsRoutes.class).topics.values()) {
            if ("乡村振兴系列".equals(t.get("topicTitle"))) {
                Mission d = newMission("10001", "走访村史馆", "拍摄村史馆开馆，采访返乡青年。", "10002", "2026-12-24 10:00:00");
                d.otherType = 1;
                d.otherParam = new OtherParam();
                d.otherParam.topicId = (String) t.get("topicGuid");
                d.otherParam.topicTitle = "乡村振兴系列";
            }
        }
        // the task notices (WorkbenchRoutes) of the tasks' executors
        WorkbenchRoutes workbench = backend.part(WorkbenchRoutes.class);
        workbench.notice("10001", "COMMAND_RENWU", "COMMAND_RENWU_ACTIVATE", "您有新的任务：" + b.missionName,
                b.missionId, "2026-12-14 09:30:00");
        workbench.notice("10002", "COMMAND_RENWU", "COMMAND_RENWU_ACTIVATE", "您有新的任务：" + c.missionName,
                c.missionId, "2026-12-12 18:00:00");
    }

    // ---- helpers

    private String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(clock.updateAndGet(last -> Math.max(System.currentTimeMillis(), last + 1))));
    }

    private Mission newMission(String creatorId, String name, String content, String executorId, String time) {
        Mission m = new Mission();
        m.missionId = "M" + ids.incrementAndGet();
        m.missionName = name;
        m.content = content;
        m.creatorId = creatorId;
        m.creatorName = LoginRoutes.nameOf(backend, creatorId);
        m.executorId = executorId;
        m.executor = LoginRoutes.nameOf(backend, executorId);
        m.time = time;
        m.created = clock.incrementAndGet();
        missions.put(m.missionId, m);
        log(m, 0, creatorId, null);
        if (executorId != null && !executorId.equals(creatorId)) {
            log(m, 1, creatorId, m.executor);
        }
        return m;
    }

    private void member(Mission m, String userId) {
        Member member = new Member();
        member.userId = userId;
        member.username = LoginRoutes.nameOf(backend, userId);
        member.missionId = m.missionId;
        m.memberList.add(member);
    }

    private LogEntry log(Mission m, int type, String userId, String operatorName) {
        LogEntry e = new LogEntry();
        e.seq = clock.incrementAndGet();
        e.type = type;
        e.userId = userId;
        e.name = LoginRoutes.nameOf(backend, userId);
        e.operatorName = operatorName;
        e.time = now();
        m.logs.add(0, e);
        return e;
    }

    private static Map<String, Object> code(int code) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        return map;
    }

    private Mission live(String missionId) {
        Mission m = missionId == null ? null : missions.get(missionId);
        return m == null || m.deleteStatus != 0 ? null : m;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean involves(Mission m, String userId) {
        if (userId.equals(m.creatorId) || userId.equals(m.executorId)) {
            return true;
        }
        for (Member member : m.memberList) {
            if (userId.equals(member.userId)) {
                return true;
            }
        }
        return false;
    }

    // ---- create / change

    static final class UpdateReq {
        String tenantId;
        String userId;
        String missionId;
        String missionName;
        String content;
        String time;
        double latitude;
        double longitude;
        String address;
        String executorId;
        String executorName;
        int otherType;
        OtherParam otherParam;
        List<Member> memberList;
    }

    private Object updateMission(Backend.Request r) {
        UpdateReq req = r.json(UpdateReq.class);
        String userId = isEmpty(req.userId) ? r.header("userid") : req.userId;
        if (isEmpty(req.missionName) || isEmpty(req.executorId) || isEmpty(req.time)) {
            return code(-1);
        }
        Mission m;
        if (isEmpty(req.missionId)) {
            m = newMission(userId, req.missionName, req.content, req.executorId, req.time);
            m.status = req.executorId.equals(userId) ? 0 : 3;
            // the body names the tenant; the header "tenantid" carries the app's source tag (CLOUD, INSIDE)
            m.tenantId = isEmpty(req.tenantId) ? r.header("tenantid") : req.tenantId;
        } else {
            m = live(req.missionId);
            if (m == null) {
                return code(-1);
            }
            if (!req.executorId.equals(m.executorId)) {
                m.executorId = req.executorId;
                m.executor = isEmpty(req.executorName) ? LoginRoutes.nameOf(backend, req.executorId) : req.executorName;
                log(m, 1, userId, m.executor);
            }
            m.missionName = req.missionName;
            m.content = req.content;
            m.time = req.time;
            log(m, 4, userId, null);
        }
        if (!isEmpty(req.executorName)) {
            m.executor = req.executorName;
        }
        m.latitude = req.latitude;
        m.longitude = req.longitude;
        m.address = req.address;
        m.otherType = req.otherType;
        if (req.otherParam != null) {
            m.otherParam = req.otherParam;
        }
        if (req.memberList != null) {
            List<Member> old = new ArrayList<>(m.memberList);
            m.memberList.clear();
            for (Member given : req.memberList) {
                if (given.userId == null || given.userId.equals(m.executorId)) {
                    continue;
                }
                Member member = new Member();
                member.userId = given.userId;
                member.username = isEmpty(given.username) ? LoginRoutes.nameOf(backend, given.userId) : given.username;
                member.missionId = m.missionId;
                for (Member before : old) {
                    if (before.userId.equals(given.userId)) {
                        member.missionStatus = before.missionStatus;
                    }
                }
                m.memberList.add(member);
            }
        }
        Map<String, Object> reply = code(0);
        reply.put("missionId", m.missionId);
        return reply;
    }

    // ---- detail and lists

    static final class InfoReq {
        String missionId;
        String userId;
    }

    private Object missionInfo(Backend.Request r) {
        InfoReq req = r.json(InfoReq.class);
        // The body names the mission; the query parameter of the other overload carries the
        // caller's user type ("CLOUD" / "INSIDE") and only stands in when the body has no id.
        String id = !isEmpty(req.missionId) ? req.missionId : r.param("missionId");
        Mission m = live(id);
        if (m == null) {
            return code(-1);
        }
        Map<String, Object> reply = code(0);
        reply.put("missionId", m.missionId);
        reply.put("missionName", m.missionName);
        reply.put("content", m.content);
        reply.put("executor", m.executor);
        reply.put("executorId", m.executorId);
        reply.put("creatorName", m.creatorName);
        reply.put("time", m.time);
        reply.put("address", m.address);
        reply.put("latitude", m.latitude);
        reply.put("longitude", m.longitude);
        reply.put("status", m.status);
        reply.put("otherType", m.otherType);
        reply.put("otherParam", m.otherParam);
        reply.put("memberList", m.memberList);
        return reply;
    }

    private static Map<String, Object> listed(Mission m) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("missionId", m.missionId);
        item.put("missionName", m.missionName);
        item.put("missionType", m.otherType);
        item.put("executor", m.executor);
        item.put("executorId", m.executorId);
        item.put("time", m.time);
        item.put("missionStatus", m.status);
        item.put("status", m.status);
        item.put("deleteStatus", m.deleteStatus);
        item.put("memberList", m.memberList);
        return item;
    }

    /**
     * The user's missions: missionFrom 0 created by him, 1 in his charge, 2 where he is a member;
     * newest first, 20 a page after the cursor (page: the markTime of the last page, "0" or ""
     * for the first).
     */
    private Object missionList(Backend.Request r) {
        String userId = r.param("userId");
        int from = Integer.parseInt(r.param("missionFrom"));
        int status = Integer.parseInt(r.param("missionStatus"));
        int deleteStatus = isEmpty(r.param("deleteStatus")) ? 0 : Integer.parseInt(r.param("deleteStatus"));
        String page = r.param("markTime");
        long cursor = isEmpty(page) || "0".equals(page) ? Long.MAX_VALUE : Long.parseLong(page);
        List<Mission> all = new ArrayList<>();
        for (Mission m : missions.values()) {
            boolean mine;
            if (from == 0) {
                mine = userId.equals(m.creatorId);
            } else if (from == 1) {
                mine = userId.equals(m.executorId);
            } else {
                mine = false;
                for (Member member : m.memberList) {
                    mine |= userId.equals(member.userId);
                }
            }
            if (mine && m.status == status && m.deleteStatus == deleteStatus) {
                all.add(0, m);
            }
        }
        List<Map<String, Object>> pageItems = new ArrayList<>();
        long mark = 0;
        for (Mission m : all) {
            if (m.created < cursor && pageItems.size() < 20) {
                pageItems.add(listed(m));
                mark = m.created;
            }
        }
        Map<String, Object> reply = code(0);
        reply.put("totalCount", all.size());
        reply.put("markTime", mark);
        reply.put("missionList", pageItems);
        return reply;
    }

    static final class TopicReq {
        int num;
        String markTime;
        int otherType;
        OtherParam otherParam;
    }

    /** The missions of a topic (otherType 1, otherParam.topicId), newest first. */
    private Object topicMissions(Backend.Request r) {
        TopicReq req = r.json(TopicReq.class);
        String topicId = req.otherParam == null ? null : req.otherParam.topicId;
        long cursor = isEmpty(req.markTime) ? Long.MAX_VALUE : Long.parseLong(req.markTime);
        int num = req.num <= 0 ? 20 : req.num;
        List<Map<String, Object>> list = new ArrayList<>();
        long mark = 0;
        List<Mission> all = new ArrayList<>(missions.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Mission m = all.get(i);
            if (m.deleteStatus == 0 && m.otherType == 1 && m.otherParam != null && m.otherParam.topicId != null
                    && m.otherParam.topicId.equals(topicId) && m.created < cursor && list.size() < num) {
                list.add(listed(m));
                mark = m.created;
            }
        }
        Map<String, Object> reply = code(0);
        reply.put("markTime", String.valueOf(mark));
        reply.put("missionList", list);
        return reply;
    }

    static final class BaseInfoReq {
        String userId;
    }

    private Object baseInfo(Backend.Request r) {
        BaseInfoReq req = r.json(BaseInfoReq.class);
        int mine = 0;
        int on = 0;
        int done = 0;
        for (Mission m : missions.values()) {
            if (m.deleteStatus == 0 && req.userId != null && involves(m, req.userId)) {
                mine++;
                if (m.status == 0) {
                    on++;
                } else if (m.status == 1) {
                    done++;
                }
            }
        }
        Map<String, Object> reply = code(0);
        reply.put("myMission", mine);
        reply.put("onMission", on);
        reply.put("doMission", done);
        return reply;
    }

    // ---- log and comments

    static final class LogReq {
        String missionId;
        String markTime;
        int num;
    }

    private Object missionLog(Backend.Request r) {
        LogReq req = r.json(LogReq.class);
        Mission m = live(req.missionId);
        if (m == null) {
            return code(-1);
        }
        long cursor = isEmpty(req.markTime) ? Long.MAX_VALUE : Long.parseLong(req.markTime);
        int num = req.num <= 0 ? 20 : req.num;
        List<LogEntry> page = new ArrayList<>();
        long mark = 0;
        for (LogEntry e : m.logs) {
            if (e.seq < cursor && page.size() < num) {
                page.add(e);
                mark = e.seq;
            }
        }
        Map<String, Object> reply = code(0);
        reply.put("markTime", String.valueOf(mark));
        reply.put("logList", page);
        return reply;
    }

    static final class CommentReq {
        String userid;
        String username;
        String missionid;
        String content;
    }

    private Object comment(Backend.Request r) {
        CommentReq req = r.json(CommentReq.class);
        Mission m = live(req.missionid);
        if (m == null || isEmpty(req.content) || isEmpty(req.userid)) {
            return code(-1);
        }
        LogEntry e = log(m, 7, req.userid, null);
        if (!isEmpty(req.username)) {
            e.name = req.username;
        }
        e.content = req.content;
        return code(0);
    }

    // ---- accept, complete, delete

    static final class OperateReq {
        String missionId;
        List<Member> memberList;
    }

    /** Members report their own state (missionStatus 1 done). */
    private Object operate(Backend.Request r) {
        OperateReq req = r.json(OperateReq.class);
        Mission m = live(req.missionId);
        if (m == null || req.memberList == null) {
            return code(-1);
        }
        for (Member given : req.memberList) {
            for (Member member : m.memberList) {
                if (member.userId.equals(given.userId)) {
                    member.missionStatus = given.missionStatus;
                    if (given.missionStatus == 1) {
                        log(m, 2, given.userId, null);
                    }
                }
            }
        }
        return code(0);
    }

    static final class CompleteReq {
        String userId;
        String missionId;
        int isComplete;
    }

    /** Only the executor completes (isComplete 1) or reactivates (0) a mission in progress or done. */
    private Object complete(Backend.Request r) {
        CompleteReq req = r.json(CompleteReq.class);
        Mission m = live(req.missionId);
        if (m == null || m.status == 3) {
            return code(-1);
        }
        if (req.userId == null || !req.userId.equals(m.executorId)) {
            return code(-2);
        }
        m.status = req.isComplete == 1 ? 1 : 0;
        log(m, req.isComplete == 1 ? 2 : 3, req.userId, null);
        return code(0);
    }

    static final class ConfirmReq {
        String userId;
        String missionId;
        int isConfirm;
    }

    /** The executor accepts a mission that waits for him. */
    private Object confirm(Backend.Request r) {
        ConfirmReq req = r.json(ConfirmReq.class);
        Mission m = live(req.missionId);
        if (m == null || m.status != 3 || req.isConfirm != 1) {
            return code(-1);
        }
        if (req.userId == null || !req.userId.equals(m.executorId)) {
            return code(-2);
        }
        m.status = 0;
        log(m, 6, req.userId, null);
        return code(0);
    }

    static final class DeleteReq {
        String userId;
        String missionId;
    }

    private Object delete(Backend.Request r) {
        DeleteReq req = r.json(DeleteReq.class);
        Mission m = live(req.missionId);
        if (m == null) {
            return code(-1);
        }
        if (req.userId == null || !req.userId.equals(m.executorId)) {
            return code(-2);
        }
        m.deleteStatus = 1;
        log(m, 5, req.userId, null);
        return code(0);
    }

    // ---- attachments

    private Object resources(Backend.Request r) {
        Mission m = live(r.param("missionId"));
        if (m == null) {
            return code(-1);
        }
        Map<String, Object> reply = code(0);
        reply.put("resourceList", m.resources);
        return reply;
    }

    static final class AddResourcesReq {
        List<Resource> resourceList;
    }

    private Object addResources(Backend.Request r) {
        AddResourcesReq req = r.json(AddResourcesReq.class);
        if (req.resourceList == null || req.resourceList.isEmpty()) {
            return code(-1);
        }
        for (Resource given : req.resourceList) {
            if (live(given.missionId) == null) {
                return code(-1);
            }
        }
        for (Resource given : req.resourceList) {
            Mission m = live(given.missionId);
            given.id = "R" + ids.incrementAndGet();
            given.createTime = now();
            m.resources.add(given);
            LogEntry e = log(m, 10, given.userId, null);
            if (!isEmpty(given.userName)) {
                e.name = given.userName;
            }
            e.resourceName = given.resourceName;
            e.resourceType = given.resourceType;
            e.resourceUrl = given.resourceUrl;
        }
        return code(0);
    }

    private Object deleteResource(Backend.Request r) {
        Mission m = live(r.param("missionId"));
        String resourceId = r.param("resourceId");
        if (m == null) {
            return code(-1);
        }
        for (Resource res : m.resources) {
            if (res.id.equals(resourceId)) {
                m.resources.remove(res);
                return code(0);
            }
        }
        return code(-1);
    }
}
