// Part of the backend stand-in (see Backend): the manuscript servers of
// release copy (dyreleaseserver), WeChat (dywechatserver), Weibo/Toutiao (dymicroblogserver),
// TV (dynewsserver), radio (dybroadcastserver) and multi-platform (on dyreleaseserver). Each server is a
// Desk with its own manuscripts: saved, listed by page (department, mine, review tasks, recycle
// bin), submitted for review to a chosen reviewer, passed or rejected, revoked, sent back, deleted,
// restored, locked, signed off to target systems, versioned (one mark per save) and commented on.
// The user is the "userId"/"userName" header the app sends (URL-encoded: the login's account, as
// BizInfos keeps it); the sign-ins answer the rights of their "tenantId_userId" key; the reviewers
// are LoginRoutes' users, by account.
package com.sytenex.backend;

import static com.sytenex.backend.Replies.fail;
import static com.sytenex.backend.Replies.now;
import static com.sytenex.backend.Replies.num;
import static com.sytenex.backend.Replies.ok;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ManuscriptsRoutes implements Backend.Routes {

    /** Manuscript states: written, under review, passed, rejected. */
    public static final int WRITING = 0, REVIEWING = 1, PASSED = 2, REJECTED = 3;
    /** Review task states as the lists show them: pending, passed, rejected. */
    public static final int TASK_PENDING = 1, TASK_PASSED = 2, TASK_REJECTED = 3;

    /** One review step of a manuscript. */
    public static final class Task {
        public final String taskGuid;
        public final String auditorId;
        public final String auditorName;
        public int state = TASK_PENDING;
        public String opinion = "";
        public String time;

        Task(String taskGuid, String auditorId, String auditorName, String time) {
            this.taskGuid = taskGuid;
            this.auditorId = auditorId;
            this.auditorName = auditorName;
            this.time = time;
        }
    }

    /** One manuscript server. */
    public static final class Desk {
        public final String prefix;
        public final int mainType;
        /** Manuscripts by mainGuid: every field the app saved plus the server's own (mainIsDeleted 1 in use, 0 in the recycle bin). */
        public final Map<String, Map<String, Object>> manuscripts = new LinkedHashMap<>();
        public final Map<String, List<Task>> tasks = new LinkedHashMap<>();
        /** Saved versions by mainGuid, oldest first; each holds a copy of the manuscript. */
        public final Map<String, List<Map<String, Object>>> marks = new LinkedHashMap<>();
        public final Map<String, List<Map<String, Object>>> comments = new LinkedHashMap<>();
        /** Targets a manuscript was signed off to, by mainGuid. */
        public final Map<String, List<String>> distributed = new LinkedHashMap<>();
        /** TV and radio servers also state a manuscript as tvTextState (1 written, 2 reviewing, 4 passed, 3 rejected). */
        boolean tv;
        /** TV and radio rundowns by billGuid (billIsDeleted as billInUse states it), and the manuscripts in each, in running order. */
        public final Map<String, Map<String, Object>> bills = new LinkedHashMap<>();
        public final Map<String, List<String>> billItems = new LinkedHashMap<>();
        /** Radio: each rundown item's segment (biColumnName, biPresenter, biStarttime, biEndtime) by billItemGuid (billGuid-mainGuid). */
        public final Map<String, Map<String, Object>> segments = new LinkedHashMap<>();
        /** TV and radio: system settings by sysConfigType, each {sysConfigGuid, sysConfigName, value} (a filter's value is its column). */
        public final Map<Integer, List<String[]>> sysConfigs = new LinkedHashMap<>();
        /** TV and radio: each user's tags ({"tvTag":[{"content":...}]}) by user id. */
        public final Map<String, String> userTags = new LinkedHashMap<>();
        /** TV and radio: the clips of a manuscript by mainGuid (maFileName, maFilePath, maVideoStandard, manuscriptAttachmentDetails). */
        public final Map<String, List<Map<String, Object>>> attachments = new LinkedHashMap<>();

        Desk(String prefix, int mainType) {
            this.prefix = prefix;
            this.mainType = mainType;
        }
    }

    public final Map<String, Desk> desks = new LinkedHashMap<>();
    /** Columns, folders and reviewers shared by the desks: {id, name}. */
    public final List<String[]> columns = new ArrayList<>();
    public final List<String[]> folders = new ArrayList<>();
    public final List<String[]> reviewers = new ArrayList<>();
    /** Target systems a manuscript can be signed off to: {guid, name, serviceName}. */
    public final List<String[]> targets = new ArrayList<>();
    /** "tenantId_userId" -> the user's privilege ids on the manuscript servers. */
    public final Map<String, List<String>> privileges = new LinkedHashMap<>();
    /** "tenantId_userId" -> the user's privilege ids on the liaison server. */
    public final Map<String, List<String>> liaisonPrivileges = new LinkedHashMap<>();
    /** Publishing channels (platforms) by channelId: name, channelType, columns {id, parentId, name}, templates {id, name}. */
    public final Map<Integer, Map<String, Object>> channels = new LinkedHashMap<>();
    /**
     * WeChat multi-article posts by wcCtGuid (wcIsDeleted 1 in use, 0 in the recycle bin; wcStatus
     * as a manuscript's), each with its articles ("relationList": wcCtrGuid, wcGuid, wcCtrOrder),
     * and their review steps.
     */
    public final Map<String, Map<String, Object>> combinations = new LinkedHashMap<>();
    public final Map<String, List<Task>> combinationTasks = new LinkedHashMap<>();
    /** Liaison: commissions (约稿, cam*) and supplies (供稿, cpm*) by id. */
    public final Map<Long, Map<String, Object>> commissions = new LinkedHashMap<>();
    public final Map<Long, Map<String, Object>> supplies = new LinkedHashMap<>();
    /** Liaison: replies to commissions (creply*) by id; creplyCensorState 0 written, 1 submitted, 2 taken up. */
    public final Map<Long, Map<String, Object>> replies = new LinkedHashMap<>();
    private final AtomicInteger seq = new AtomicInteger(1000);
    private final Map<String, String> proofTasks = new LinkedHashMap<>();
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        columns.add(new String[]{"C01", "要闻"});
        columns.add(new String[]{"C02", "本地新闻"});
        columns.add(new String[]{"C03", "专题报道"});
        folders.add(new String[]{"F01", "两会专题"});
        folders.add(new String[]{"F02", "乡村振兴"});
        for (LoginRoutes.User u : backend.part(LoginRoutes.class).users.values()) {
            reviewers.add(new String[]{u.account, u.name});
        }
        targets.add(new String[]{"T01", "融媒体客户端", "RELEASE_1"});
        targets.add(new String[]{"T02", "门户网站", "RELEASE_2"});
        channel(12, "县融公众号", "4", new String[][]{{"WC01", "", "要闻"}, {"WC02", "", "本地新闻"}, {"WC0101", "WC01", "时政"}},
                new String[][]{{"MD1", "图文模板"}, {"MD2", "简约模板"}});
        channel(21, "融媒体客户端", "1", new String[][]{{"AC01", "", "首页"}, {"AC02", "", "视频"}}, new String[][]{{"MD3", "客户端模板"}});
        for (String key : new String[]{"T1001_zhangsan", "T1001_lisi", "T2002_lisi", "T2002_zhouba"}) {
            privileges.put(key, new ArrayList<>(Arrays.asList("PID_CMEDIT_WRITESCRIPTS", "PID_CMEDIT_EDITALLSCRIPTS",
                    "PID_CMEDIT_EDITAUDITSCRIPTS", "PID_CMEDIT_EDITCOLUMNSCRIPTS", "PID_CMEDIT_EDITFINISHSCRIPTS",
                    "PID_CMEDIT_DISTRIBUTE", "PID_CMEDIT_DELALLSCRIPTS", "PID_CMEDIT_DELFINISHSCRIPTS", "PID_CMEDIT_REAUDIT")));
        }
        // 孙七 (T3003) writes on the desks, where a liaison supply he signs off (签发) opens
        privileges.put("T3003_sunqi", new ArrayList<>(Arrays.asList("PID_CMEDIT_WRITESCRIPTS")));
        // The liaison server's users by the key its sign-in sends: tenantId_account (BizInfos.userId).
        for (String key : new String[]{"T1001_zhangsan", "T1001_lisi", "T2002_lisi"}) {
            liaisonPrivileges.put(key, new ArrayList<>(Arrays.asList("PID_TongL_browsegong", "PID_TongL_browseyue",
                    "PID_TongL_editgong", "PID_TongL_edityue", "PID_TongL_delgong", "PID_TongL_delyue", "PID_TongL_AUDIT",
                    "PID_TongL_Select")));
        }
        WorkbenchRoutes workbench = backend.part(WorkbenchRoutes.class);
        if (workbench != null) {
            workbench.parameters.put("EDIT_CRE_CBBV_FLAG", "0");
            workbench.parameters.put("RABBITMQ_WEBSOCKET_FLAG", "0");
            workbench.parameters.put("TIMING_EDIT_DISTRIBUTE_FLAG", "1");
            workbench.parameters.put("TENANT_EDIT_DAGUAN_FlAG", "1");
        }
        backend.post("gateway/dyportalserver/ParameterController/getParameter", r -> parameter(r));
        release(desk("dyreleaseserver", 4));
        wechat(desk("dywechatserver", 1));
        microblog(desk("dymicroblogserver", 2), "WEIBO_");
        news(desk("dynewsserver", 3));
        news(desk("dybroadcastserver", 8));
        // The TV desk's rundown of its 要闻 column, which no screen makes: two passed manuscripts in running order.
        addBill("dynewsserver", "晚间新闻串联单", "C01", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()),
                (String) add("dynewsserver", "开场：今日要闻提要", "C01", "zhangsan", "张三", PASSED).get("mainGuid"),
                (String) add("dynewsserver", "现场：秋收机械化", "C01", "lisi", "李四", PASSED).get("mainGuid"));
        // The radio desk's rundown of its 本地新闻 column, which no screen makes either, and its segments
        // (presenter and air time of each manuscript), which no radio screen sets.
        String weather = (String) add("dybroadcastserver", "口播：午间天气", "C02", "zhangsan", "张三", PASSED).get("mainGuid");
        String market = (String) add("dybroadcastserver", "连线：城区菜市场", "C02", "lisi", "李四", PASSED).get("mainGuid");
        String noon = (String) addBill("dybroadcastserver", "午间广播串联单", "C02",
                new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), weather, market).get("billGuid");
        segment("dybroadcastserver", noon, weather, "王五", "12:00:00", "12:03:00");
        segment("dybroadcastserver", noon, market, "赵六", "12:03:00", "12:10:00");
        // Timed sign-off on the release-copy, WeChat and Weibo desks.
        timing(desks.get("dyreleaseserver"), "RELEASE_");
        combinationTiming(desks.get("dywechatserver"), "WEIXIN_");
        timing(desks.get("dywechatserver"), "WEIXIN_");
        timing(desks.get("dymicroblogserver"), "WEIBO_");
        // Web (CMS), newspaper and Douyin manuscripts on the same desks.
        cms(desk("dywebpageserver", 0));
        release(desk("dynewspaperserver", 14));
        microblog(desk("dydouyinserver", 5), "DOUYIN_");
        timing(desks.get("dywebpageserver"), "CMS_");
        timing(desks.get("dydouyinserver"), "DOUYIN_");
        liaison("gateway/dycommunicationserver/");
        seedManuscriptsII();
    }

    /**
     * The department lists of the web and newspaper desks, which no screen of T1001 fills: 张三's
     * written manuscript and 李四's under review for 张三 on each.
     */
    private void seedManuscriptsII() {
        add("dywebpageserver", "网上政务服务再提速", "C01", "zhangsan", "张三", WRITING);
        underReview("dywebpageserver", add("dywebpageserver", "文旅消费新场景", "C02", "lisi", "李四", WRITING), "zhangsan", "张三");
        add("dynewspaperserver", "两会代表话民生", "C01", "zhangsan", "张三", WRITING);
        underReview("dynewspaperserver", add("dynewspaperserver", "乡村振兴看变化", "C02", "lisi", "李四", WRITING), "zhangsan", "张三");
    }

    /** The portal parameters the modules read through the gateway: those of the workbench. */
    private Object parameter(Backend.Request r) {
        WorkbenchRoutes workbench = backend.part(WorkbenchRoutes.class);
        String code = r.param("parameterCode");
        String value = workbench == null || code == null ? null : workbench.parameter(r.header("tenantId"), code);
        if (value == null) {
            Map<String, Object> m = fail("参数不存在");
            m.put("data", new ArrayList<>());
            return m;
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("parameterCode", code);
        item.put("parameterValue", value);
        return ok(Collections.singletonList(item));
    }

    /** Adds a manuscript to a desk as if its author had saved it, in the given state. */
    public Map<String, Object> add(String prefix, String header, String columnId, String userId, String userName, int status) {
        Desk d = desks.get(prefix);
        String guid = "M" + seq.incrementAndGet();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("mainGuid", guid);
        m.put("releaseGuid", "R" + seq.incrementAndGet());
        if (d.mainType == 1) m.put("wcGuid", "W" + seq.incrementAndGet()); // the WeChat server's id, by which a post holds it
        m.put("mainHeader", header);
        m.put("mainColumnId", columnId);
        for (String[] c : columns) {
            if (c[0].equals(columnId)) m.put("mainColumnName", c[1]);
        }
        m.put("releaseH5Content", "<p>" + header + "</p>");
        m.put("cmsH5Content", m.get("releaseH5Content")); // the web desk's editor reads its body here
        state(d, m, status);
        m.put("mainIsDeleted", 1);
        m.put("mainIsDistribute", 0);
        m.put("mainType", d.mainType);
        m.put("mainCreateUserId", userId);
        m.put("mainCreateUserName", userName);
        m.put("mainCreateTime", now());
        d.manuscripts.put(guid, m);
        return m;
    }

    /** Adds a rundown to a TV or radio desk holding the given manuscripts in that order. */
    public Map<String, Object> addBill(String prefix, String title, String columnId, String date, String... mainGuids) {
        Desk d = desks.get(prefix);
        String guid = "B" + seq.incrementAndGet();
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("billGuid", guid);
        b.put("billTitle", title);
        b.put("billColumnId", columnId);
        for (String[] c : columns) {
            if (c[0].equals(columnId)) b.put("billColumnName", c[1]);
        }
        b.put("billDate", date);
        b.put("billState", 1);
        b.put("billIsDeleted", billInUse(d));
        b.put("billCreaterName", "张三");
        d.bills.put(guid, b);
        d.billItems.put(guid, new ArrayList<>(Arrays.asList(mainGuids)));
        return b;
    }

    /** Gives a radio rundown's item its segment: the rundown's column, the presenter and its air time. */
    public void segment(String prefix, String billGuid, String mainGuid, String presenter, String start, String end) {
        Desk d = desks.get(prefix);
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("biColumnName", d.bills.get(billGuid).get("billColumnName"));
        s.put("biPresenter", presenter);
        s.put("biStarttime", start);
        s.put("biEndtime", end);
        d.segments.put(billGuid + "-" + mainGuid, s);
    }

    /**
     * Adds a clip to a TV or radio manuscript: its file, frames per second, and one marked
     * segment (in and out point in frames).
     */
    public void addAttachment(String prefix, String mainGuid, String fileName, String filePath, int videoStandard, int markIn, int markOut) {
        Desk d = desks.get(prefix);
        if (!d.attachments.containsKey(mainGuid)) d.attachments.put(mainGuid, new ArrayList<Map<String, Object>>());
        Map<String, Object> mark = new LinkedHashMap<>();
        mark.put("madMarkIn", markIn);
        mark.put("madMarkOut", markOut);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("maFileName", fileName);
        a.put("maFilePath", filePath);
        a.put("maVideoStandard", videoStandard);
        a.put("manuscriptAttachmentDetails", new ArrayList<>(Collections.singletonList(mark)));
        d.attachments.get(mainGuid).add(a);
    }

    /** The clips of a TV or radio manuscript with their marked segments. */
    private Object attachments(Desk d, Backend.Request r) {
        String guid = p(r, "mainGuid");
        if (guid == null || !d.manuscripts.containsKey(guid)) return fail("稿件不存在或已被删除");
        List<Map<String, Object>> list = d.attachments.get(guid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("attachmentList", list == null ? new ArrayList<>() : list);
        return ok(data);
    }

    static void state(Desk d, Map<String, Object> m, int status) {
        m.put("mainStatus", status);
        if (d.tv) {
            m.put("tvTextState", status == WRITING ? 1 : status == REVIEWING ? 2 : status == PASSED ? 4 : 3);
        }
    }

    Desk desk(String prefix, int mainType) {
        Desk desk = new Desk(prefix, mainType);
        desks.put(prefix, desk);
        return desk;
    }

    /** The endpoints every manuscript server has, under p ("gateway/<server>/"). */
    private void common(final Desk d, String p) {
        backend.post(p + "UserInfoController/loginBycas", r -> login(r.param("key")));
        backend.post(p + "ManuscriptMainController/getManuscriptByPage", r -> page(d, r, false));
        backend.post(p + "ManuscriptMainController/getRecycleManuscriptByPage", r -> page(d, r, true));
        backend.post(p + "ManuscriptMainController/getCensorTaskManuscriptByPage", r -> censorPage(d, r));
        backend.post(p + "ManuscriptMainController/deleteManuscript", r -> delete(d, r));
        backend.post(p + "ManuscriptMainController/lockOrUnlockManuscript", r -> lock(d, r));
        backend.post(p + "ManuscriptMainController/unlockAndGrap", r -> grab(d, r));
        backend.post(p + "ManuscriptMainController/isRevokeManuscript", r -> canRevoke(d, r));
        backend.post(p + "ManuscriptMainController/revokeManuscriptMain", r -> revoke(d, r));
        backend.post(p + "ManuscriptMainController/censorStrategyExist", r -> strategy());
        backend.post(p + "UserInfoController/getCensorPersonList", r -> ok(list(reviewers)));
        backend.post(p + "UserInfoController/getCreFolder", r -> paged(folders, "title", r));
        backend.post(p + "UserInfoController/getCreUserListByPage", r -> paged(reviewers, "name", r));
        backend.post(p + "CensorController/isCanAuditTask", r -> canAudit(d, r));
        backend.post(p + "CensorController/getCensorDetailOpition", r -> opinions(d, r));
        backend.post(p + "CensorController/backCensorTask", r -> sendBack(d, r));
        backend.post(p + "NewTargetController/getManuscriptNewTargetByPage", r -> newTargets(d, r));
        backend.post(p + "ManuscriptMarkController/getManuscriptMarkList", r -> marks(d, r));
        backend.post(p + "ManuscriptMarkController/rollbackMark", r -> rollback(d, r));
        backend.post(p + "CommentController/getCommentByPage", r -> commentPage(d, r));
        backend.post(p + "CommentController/putOrPostComment", r -> comment(d, r));
        backend.post(p + "LvController/addDocCorrectTask", r -> proofTask(r));
        backend.post(p + "LvController/getManuscriptDocCorrectResult", r -> proofResult(r));
        backend.get(p + "CreDistributeController/getChannels", r -> channels(r));
        backend.get(p + "CreDistributeController/column/{channelId}/{columnId}", r -> subColumns(r));
    }

    /** The release-copy server (release copy and the multi-platform editor share it). */
    private void release(final Desk d) {
        // The modules put "gateway/" in front of their server's name.
        String p = "gateway/" + d.prefix + "/";
        common(d, p);
        backend.post(p + "ReleaseController/getReleaseManuscriptByGuid", r -> detail(d, r));
        backend.post(p + "ReleaseController/saveReleaseManuscript", r -> save(d, r));
        backend.post(p + "ReleaseController/submitManuscript", r -> submit(d, r));
        backend.post(p + "ReleaseController/auditManuscript", r -> audit(d, r));
        backend.post(p + "ReleaseController/getReleaseTargetSystemArr", r -> targetSystems(null, null));
        backend.post(p + "ReleaseController/copyManuscriptBatch", r -> copy(d, r));
        recycle(d, p + "RecycleController/", "Manuscript");
        distribution(d, p + "ManuscriptNewTargetController/");
    }

    /** The web (CMS) server: the release calls under CmsController. */
    private void cms(final Desk d) {
        String p = "gateway/" + d.prefix + "/";
        common(d, p);
        backend.post(p + "CmsController/getWebManuscriptByGuid", r -> detail(d, r));
        backend.post(p + "HogeController/getHogeColumn", r -> ok(newMediaColumns()));
        backend.post(p + "CmsController/saveOrUpdateCmsManuscript", r -> save(d, r));
        backend.post(p + "CmsController/submitManuscript", r -> submit(d, r));
        backend.post(p + "CmsController/auditManuscript", r -> audit(d, r));
        backend.post(p + "CmsController/getCmsTargetSystemArr", r -> targetSystems("CMS_", "cmsTargetList"));
        backend.post(p + "CmsController/copyManuscriptBatch", r -> copy(d, r));
        recycle(d, p + "RecycleController/", "Manuscript");
        distribution(d, p + "CmsNewTargetController/");
    }

    /** The WeChat server: its own names for the manuscript calls. */
    private void wechat(final Desk d) {
        String p = "gateway/" + d.prefix + "/";
        common(d, p);
        backend.post(p + "WechatController/getManuscriptByPage", r -> page(d, r, false));
        backend.post(p + "WechatController/getCensorTaskManuscriptByPage", r -> censorPage(d, r));
        backend.post(p + "WechatController/getRecycleManuscriptByPage", r -> page(d, r, true));
        backend.post(p + "WechatController/saveOrUpdateWechatManuscript", r -> save(d, r));
        backend.post(p + "WechatController/getWechatManuscriptByGuid", r -> detail(d, r));
        backend.post(p + "WechatController/getWechatTargetSystemArr", r -> targetSystems("WEIXIN_", "wechatTargetList"));
        backend.post(p + "WechatController/submitWechat", r -> submit(d, r));
        backend.post(p + "WechatController/auditWechat", r -> audit(d, r));
        backend.post(p + "WechatController/copyManuscriptBatch", r -> copy(d, r));
        recycle(d, p + "WechatRecycleController/", "WechatManuscript");
        distribution(d, p + "WechatNewTargetController/");
        backend.post(p + "WechatCombinationController/saveOrUpdateWechatCombination", r -> saveCombination(d, r));
        backend.post(p + "WechatCombinationController/getWechatCombinationByPage", r -> combinationPage(d, r));
        backend.post(p + "WechatCombinationController/getWechatCombinationWithDetailByPage", r -> combinationPage(d, r));
        backend.post(p + "WechatCombinationController/getCombinationByCtGuid", r -> combinationDetail(d, r));
        backend.post(p + "WechatCombinationController/addRelation", r -> addRelation(d, r));
        backend.post(p + "WechatCombinationController/unQuoteRelation", r -> unQuote(r));
        backend.post(p + "WechatCombinationController/submitConbination", r -> submitCombination(r));
        backend.post(p + "WechatCombinationController/auditConbination", r -> auditCombination(r));
        backend.post(p + "WechatCombinationController/deleteOrRestoreCombination", r -> deleteOrRestoreCombination(r));
        backend.post(p + "WechatCombinationController/getCensorPersonList", r -> ok(list(reviewers)));
        backend.post(p + "WechatRecycleController/deleteWechatCombinationReal", r -> deleteCombinationReal(r));
        backend.post(p + "WechatRecycleController/clearCombinationRecycle", r -> clearCombinationRecycle(r));
    }

    /** The Weibo/Toutiao server (and Douyin's): its targets are named servicePrefix + channel. */
    private void microblog(final Desk d, String servicePrefix) {
        String p = "gateway/" + d.prefix + "/";
        common(d, p);
        backend.post(p + "MbManuscriptController/getManuscriptByPage", r -> page(d, r, false));
        backend.post(p + "MbManuscriptController/getCensorTaskManuscriptByPage", r -> censorPage(d, r));
        backend.post(p + "MbManuscriptController/getRecycleManuscriptByPage", r -> page(d, r, true));
        backend.post(p + "MbManuscriptController/getMbManuscriptByGuid", r -> detail(d, r));
        backend.post(p + "MbManuscriptController/saveMbManuscript", r -> save(d, r));
        backend.post(p + "MbManuscriptController/submitManuscript", r -> submit(d, r));
        backend.post(p + "MbManuscriptController/auditManuscript", r -> audit(d, r));
        backend.post(p + "MbManuscriptController/getMbTargetSystemArr", r -> targetSystems(servicePrefix, "microblogTargetList"));
        backend.post(p + "MbManuscriptController/copyMicroblogToMicroblogBatch", r -> copy(d, r));
        recycle(d, p + "MbRecycleController/", "MbManuscript");
        distribution(d, p + "ManuscriptNewTargetController/");
    }

    /** The recycle bin of a server: deleteXReal, restoreX and clearXRecycle under controller c. */
    private void recycle(final Desk d, String c, String x) {
        backend.post(c + "delete" + x + "Real", r -> deleteReal(d, r));
        backend.post(c + "restore" + x, r -> restore(d, r));
        backend.post(c + "clear" + x + "Recycle", r -> clearRecycle(d, r));
    }

    /** Sign-off of passed manuscripts to target systems and to platforms under controller c. */
    private void distribution(final Desk d, String c) {
        backend.post(c + "batchDistribute", r -> distribute(d, r));
        backend.post(c + "batchDistributeToPlatform", r -> distributeToPlatform(d, r));
    }

    /**
     * Timed sign-off on the WeChat server also takes multi-article posts (the app sends the post's
     * wcCtGuid as mainGuid): the timing routes see the post as a manuscript in the post's state.
     * Registered before the manuscripts' timing routes, so it answers their paths.
     */
    @SuppressWarnings("unchecked")
    private void combinationTiming(final Desk d, final String servicePrefix) {
        String p = "gateway/" + d.prefix + "/";
        backend.post(p + "CreTargetController/getCreTargetSystemArr", r -> {
            List<String> guids = ids(p(r, "mainGuids"));
            return timingTargets(guids.isEmpty() ? d : postAsDesk(d, guids.get(0)), r, servicePrefix);
        });
        backend.post(p + "NewTargetController/operatorNewTargetTimer", r -> {
            List<Object> ops = backend.gson.fromJson(r.body, List.class);
            String guid = "";
            if (ops != null && !ops.isEmpty() && ops.get(0) instanceof Map) {
                Object vo = ((Map<String, Object>) ops.get(0)).get("manuscriptNewTargetVO");
                if (vo instanceof Map) guid = str(((Map<String, Object>) vo).get("mainGuid"));
            }
            return operateTimers(postAsDesk(d, guid), r);
        });
    }

    /** The desk; for a multi-article post, a desk holding just the post as a manuscript in its state. */
    private Desk postAsDesk(Desk d, String ctGuid) {
        Map<String, Object> post = combinations.get(ctGuid);
        if (post == null) return d;
        Desk view = new Desk(d.prefix, d.mainType);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("mainGuid", ctGuid);
        m.put("mainStatus", num(str(post.get("wcStatus")), 0));
        view.manuscripts.put(ctGuid, m);
        return view;
    }

    /** The TV (dynewsserver) and radio (dybroadcastserver) servers: manuscripts and rundowns. */
    private void news(final Desk d) {
        d.tv = true;
        String p = "gateway/" + d.prefix + "/";
        common(d, p);
        // The radio module reads its rights as broadcastUserRightList.
        backend.post(p + "TvUserInfoController/loginBycas", r -> tvLogin(r.param("key"), d.mainType == 8 ? "broadcastUserRightList" : "tvUserRightList"));
        // The editors' choices: the list filters of manuscripts (215) and rundowns (304), each
        // standing for a column; the types (209) and levels (210) a manuscript is given; and each
        // user's tags (207).
        d.sysConfigs.put(215, new ArrayList<String[]>(Arrays.<String[]>asList(new String[]{"P215A", "要闻稿件", "C01"}, new String[]{"P215B", "本地新闻稿件", "C02"})));
        d.sysConfigs.put(304, new ArrayList<String[]>(Arrays.<String[]>asList(new String[]{"P304A", "要闻串联单", "C01"}, new String[]{"P304B", "本地新闻串联单", "C02"})));
        d.sysConfigs.put(209, new ArrayList<String[]>(Arrays.<String[]>asList(new String[]{"T209", "类型", "{\"tvType\":[{\"displayName\":\"消息\"},{\"displayName\":\"专题\"},{\"displayName\":\"评论\"}]}"})));
        d.sysConfigs.put(210, new ArrayList<String[]>(Arrays.<String[]>asList(new String[]{"T210", "等级", "{\"tvLevel\":[{\"displayName\":\"普通\"},{\"displayName\":\"重要\"},{\"displayName\":\"紧急\"}]}"})));
        backend.post(p + "SysConfigController/getSysConfigList", r -> sysConfigList(d, r));
        backend.post(p + "SysConfigController/getSysConfigInfo", r -> sysConfigInfo(d, r));
        backend.post(p + "UserConfigController/getUserConfigInfo", r -> userConfigInfo(d, r));
        backend.post(p + "TvUserRightController/getUserList", r -> rightUsers());
        backend.post(p + "BroadcastFrequencyController/getAllFrequency", r -> ok(frequencies(header(r, "tenantId"))));
        backend.post(p + "NewsController/getNewsManuscriptByPage", r -> page(d, r, "0".equals(p(r, "mainIsDeleted"))));
        backend.post(p + "NewsController/getNewsCensorTaskManuscriptByPage", r -> censorPage(d, r));
        backend.post(p + "NewsController/getNewsManuscriptByGuid", r -> detail(d, r));
        backend.post(p + "AttachmentController/getManuscriptAttachmentAndDetail", r -> attachments(d, r));
        backend.post(p + "NewsController/saveNewsManuscript", r -> save(d, r));
        backend.post(p + "NewsController/submitManuscript", r -> submit(d, r));
        backend.post(p + "NewsController/auditManuscript", r -> audit(d, r));
        backend.post(p + "NewsController/revokeManuscriptMain", r -> revoke(d, r));
        backend.post(p + "NewsController/copyManuscriptBatch", r -> copy(d, r));
        // The editors read the targets as {tvTargetList, creTargetList}.
        backend.post(p + "NewsController/getNewsTargetSystem", r -> targetSystems(null, "tvTargetList"));
        backend.post(p + "NewsController/getTodayManuscript", r -> today(d, r));
        backend.post(p + "ManuscriptMainController/restoreManuscript", r -> restore(d, r));
        backend.post(p + "RecycleController/deleteManuscriptReal", r -> deleteReal(d, r));
        backend.post(p + "RecycleController/clearManuscriptRecycle", r -> clearRecycle(d, r));
        backend.post(p + "TvNewTargetController/batchDistribute", r -> distribute(d, r));
        backend.post(p + "bill/queryBillPage", r -> billPage(d, r));
        backend.post(p + "bill/billPage", r -> billPage(d, r));
        backend.post(p + "bill/addOrUpdateBill", r -> saveBill(d, r));
        backend.post(p + "bill/queryBillDetailById", r -> billDetail(d, r));
        backend.post(p + "bill/queryBillItemList", r -> billItems(d, r));
        backend.post(p + "billItem/getBillItemListByBillId", r -> billItems(d, r));
        backend.post(p + "bill/addBillItem", r -> addBillItems(d, r));
        backend.post(p + "bill/adjustBillItem", r -> adjustBillItem(d, r));
        backend.post(p + "bill/lockOrUnlockBill", r -> lockBill(d, r));
    }

    /**
     * The liaison server: commissions and supplies between the organisations; a published supply goes
     * into review before the reviewers of its tenant, who pass it (to its scope) or send it back.
     */
    private void liaison(String p) {
        backend.post(p + "UserInfoController/loginBycas", r -> {
            List<String> rights = liaisonPrivileges.get(r.param("key"));
            LoginRoutes.User user = LiaisonRoutes.ofAccount(backend.part(LoginRoutes.class), header(r, "userId"));
            if (rights == null || user == null) return fail("用户不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("privilegeList", privilegeList(rights));
            data.put("userLoadResultList", Collections.singletonList(Collections.singletonMap("tel", user.phone)));
            return ok(data);
        });
        backend.post(p + "UserInfoController/fuzzySearchAllColumn", r -> ok(list(columns)));
        backend.get(p + "communicationsTree/getUserTree", r -> {
            LoginRoutes login = backend.part(LoginRoutes.class);
            LoginRoutes.User user = LiaisonRoutes.ofAccount(login, header(r, "userId"));
            if (user == null || login.orgs.get(user.orgCode) == null) return fail("用户不存在");
            return ok(login.orgs.get(user.orgCode).name + "/" + user.name);
        });
        // The organisations of LoginRoutes, each with its users (ctStrReserve1 "user", by account):
        // the people a supply or a commission is sent to.
        backend.get(p + "communicationsTree/getTree", r -> {
            LoginRoutes login = backend.part(LoginRoutes.class);
            List<Map<String, Object>> orgs = new ArrayList<>();
            for (LoginRoutes.Org o : login.orgs.values()) {
                List<Map<String, Object>> people = new ArrayList<>();
                for (LoginRoutes.User u : login.users.values()) {
                    if (!o.code.equals(u.orgCode)) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", u.account);
                    m.put("parentId", o.code);
                    m.put("name", u.name);
                    m.put("ctStrReserve1", "user");
                    m.put("ctStrReserve2", o.name);
                    people.add(m);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", o.code);
                m.put("communicationsTreeId", o.code);
                m.put("parentId", "0");
                m.put("name", o.name);
                m.put("children", people);
                orgs.add(m);
            }
            return ok(orgs);
        });
        backend.post(p + "provideManuscript/getProvideManuscriptByPage", r -> liaisonPage(supplies, "cpm", r, false));
        backend.post(p + "provideManuscript/getRecycleBin", r -> liaisonPage(supplies, "cpm", r, true));
        backend.post(p + "appointmentManuscript/getAppointmanuscriptByPage", r -> liaisonPage(commissions, "cam", r, false));
        backend.post(p + "appointmentManuscript/getRecycleBin", r -> liaisonPage(commissions, "cam", r, true));
        backend.post(p + "appointmentManuscript", r -> saveCommission(r, false));
        backend.put(p + "appointmentManuscript", r -> saveCommission(r, true));
        backend.get(p + "appointmentManuscript/{id}", r -> commissionDetail(r));
        backend.post(p + "appointmentManuscript/publish", r -> publishCommissions(r, 1));
        backend.post(p + "appointmentManuscript/unPublish", r -> publishCommissions(r, 0));
        backend.post(p + "creplyManuscript", r -> saveReply(r, false));
        backend.put(p + "creplyManuscript", r -> saveReply(r, true));
        backend.get(p + "creplyManuscript/{id}", r -> liaisonDetail(replies, r));
        backend.post(p + "creplyManuscript/addCreplyCensor", r -> submitReply(r));
        backend.get(p + "creplyManuscript/getCensorMessageById/{id}", r -> replyMessages(r));
        backend.get(p + "creplyManuscript/choose/{id}/{t1}/{t2}", r -> chooseReply(r));
        backend.post(p + "provideManuscript", r -> saveSupply(r, false));
        backend.put(p + "provideManuscript", r -> saveSupply(r, true));
        backend.get(p + "provideManuscript/{id}", r -> liaisonDetail(supplies, r));
        backend.get(p + "provideManuscript/pushProgress/{id}", r -> pushProgress(r));
        backend.post(p + "provideManuscript/publish", r -> publishSupply(r));
        backend.post(p + "provideManuscript/getCensorTaskManuscriptByPage", r -> supplyCensorTasks(r));
        backend.post(p + "CensorController/isCanAuditTask", r -> {
            String refused = canAuditSupply(supplyByGuid(r.param("taskGuid")), r);
            return refused == null ? ok(null) : fail(refused);
        });
        backend.post(p + "CensorController/censorStrategyExist", r -> supplyStrategy(r));
        backend.post(p + "provideManuscript/audit", r -> auditSupply(r));
        backend.post(p + "CensorController/isRevokeManuscript", r -> {
            String refused = canRevokeSupply(supplyByGuid(r.param("mainGuid")), r);
            return refused == null ? ok(null) : fail(refused);
        });
        backend.post(p + "CensorController/revokeManuscriptMain", r -> revokeSupply(r));
        backend.get(p + "provideManuscript/choose/{id}/{t1}/{t2}", r -> chooseSupply(r));
        backend.post(p + "provideManuscript/logicDelete", r -> liaisonDelete(supplies, "cpm", "PID_TongL_delgong", r, 1));
        backend.post(p + "provideManuscript/logicRestore", r -> liaisonDelete(supplies, "cpm", "PID_TongL_delgong", r, 0));
        backend.post(p + "provideManuscript/physicalDelete", r -> liaisonPurge(supplies, "cpm", r));
        backend.post(p + "provideManuscript/cleanRecycleBin", r -> liaisonPurge(supplies, "cpm", r));
        backend.post(p + "appointmentManuscript/logicDelete", r -> liaisonDelete(commissions, "cam", "PID_TongL_delyue", r, 1));
        backend.post(p + "appointmentManuscript/logicRestore", r -> liaisonDelete(commissions, "cam", "PID_TongL_delyue", r, 0));
        backend.post(p + "appointmentManuscript/physicalDelete", r -> liaisonPurge(commissions, "cam", r));
        backend.post(p + "appointmentManuscript/cleanRecycleBin", r -> liaisonPurge(commissions, "cam", r));
        backend.post(p + "creplyManuscript/physicalDelete", r -> deleteReplies(r));
        seedTonglian3();
        seedTelevisionAndRadio();
    }

    /**
     * The TV and radio desks' seeds: 张三's clip-carrying 秋收现场连线 (a marked interview and a file
     * of an unknown type), 李四's locked draft, 张三's manuscript under review, and a draft of 张三
     * and a passed manuscript of 李四 on each desk (the newest, first in the lists).
     */
    private void seedTelevisionAndRadio() {
        String guid = (String) add("dynewsserver", "秋收现场连线", "C01", "zhangsan", "张三", WRITING).get("mainGuid");
        // 25 frames a second: frame 1510 is 00:01:00 and 10 frames.
        addAttachment("dynewsserver", guid, "采访同期声.mp4", backend.url() + "/files/interview.mp4", 25, 1510, 1760);
        addAttachment("dynewsserver", guid, "台标.xyz", backend.url() + "/files/logo.xyz", 25, 0, 250);
        Map<String, Object> locked = add("dynewsserver", "晚间新闻：城区供暖", "C01", "lisi", "李四", WRITING);
        locked.put("lockUserId", "lisi");
        locked.put("lockUserName", "李四");
        add("dynewsserver", "午间新闻：春耕备耕", "C02", "zhangsan", "张三", REVIEWING);
        add("dynewsserver", "晚间新闻：防汛形势通报", "C01", "zhangsan", "张三", WRITING);
        add("dynewsserver", "早间新闻：菜篮子价格", "C02", "lisi", "李四", PASSED);
        add("dybroadcastserver", "交通广播：国庆出行提示", "C01", "zhangsan", "张三", WRITING);
        add("dybroadcastserver", "新闻广播：秋收进度", "C02", "lisi", "李四", PASSED);
    }

    /**
     * Liaison 3's seeds: published commissions (one with replies of 王五 and 李四) and supplies, and
     * 张三's drafts of both, one of each already in the recycle bin.
     */
    private void seedTonglian3() {
        addCommission("约稿：秋收一线见闻", "要闻", "张三", "2026-10-20 18:00:00");
        addSupply("供稿：乡镇文化节侧记", "王五", "市广播电视台", 2);
        addSupply("供稿：旧闻一", "张三", "县融媒体中心", 0);
        addSupply("供稿：旧闻二", "张三", "县融媒体中心", 0);
        addSupply("供稿：旧闻三", "张三", "县融媒体中心", 0).put("cpmDeleted", 1);
        addCommission("约稿：往期一", "要闻", "张三", "2099-10-20 18:00:00");
        addCommission("约稿：往期二", "要闻", "张三", "2099-10-20 18:00:00");
        addCommission("约稿：往期三", "要闻", "张三", "2099-10-20 18:00:00").put("camDeleted", 1);
        addCommission("约稿：丰收节", "要闻", "张三", "2099-10-20 18:00:00").put("camCreateUserId", "zhangsan");
        Map<String, Object> commission = addCommission("约稿：重阳敬老", "要闻", "张三", "2099-10-20 18:00:00");
        commission.put("camCreateUserId", "zhangsan");
        addReply(commission, "敬老院里的重阳宴", "wangwu", "王五");
        addReply(commission, "社区里的长寿宴", "lisi", "李四");
    }

    /** Adds a supply (供稿) of an organisation in the given state (0 draft, 1 reviewing, 2 published, 3 rejected). */
    public Map<String, Object> addSupply(String header, String userName, String organisation, int status) {
        long id = seq.incrementAndGet();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cpmId", id);
        m.put("cpmHeader", header);
        m.put("cpmCreateUserName", userName);
        m.put("cpmUserOrganizationName", organisation);
        m.put("cpmStatus", status);
        m.put("cpmIssueStatus", status == 2 ? 1 : 0);
        m.put("cpmDeleted", 0);
        m.put("cpmUpdateTime", now());
        supplies.put(id, m);
        return m;
    }

    /** Adds a commission (约稿) with its deadline. */
    public Map<String, Object> addCommission(String header, String columnName, String userName, String deadline) {
        long id = seq.incrementAndGet();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("camId", id);
        m.put("camGuid", "A" + id);
        m.put("camHeader", header);
        m.put("camColumnName", columnName);
        m.put("camCreateUserName", userName);
        m.put("camStatus", 1);
        m.put("camFinalDeadline", deadline);
        m.put("camPublishTime", now());
        m.put("camDeleted", 0);
        m.put("replyCount", 0);
        commissions.put(id, m);
        return m;
    }

    /** Adds a reply to a commission, not yet submitted, by the user (account) named. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> addReply(Map<String, Object> commission, String header, String account, String userName) {
        long id = seq.incrementAndGet();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("creplyId", id);
        m.put("creplyGuid", "RP" + id);
        m.put("cmGuid", "RP" + id);
        m.put("camGuid", commission.get("camGuid"));
        m.put("creplyHeader", header);
        m.put("creplyCreateUserId", account);
        m.put("creplyCreateUserName", userName);
        m.put("creplyCensorState", 0);
        m.put("creplyDeleted", 0);
        m.put("creplyCreateTime", now());
        m.put("creplyUpdateTime", now());
        m.put("camCreateUserId", commission.get("camCreateUserId"));
        m.put("camCreateUserName", commission.get("camCreateUserName"));
        m.put("messages", new ArrayList<Map<String, Object>>());
        replies.put(id, m);
        commission.put("replyCount", num(str(commission.get("replyCount")), 0) + 1);
        return m;
    }

    // ------------------------------------------------------------------ answers

    /** A form, query or path parameter, else a field of the JSON body (also under "pageParam"). */
    @SuppressWarnings("unchecked")
    private String p(Backend.Request r, String name) {
        String v = r.param(name);
        if (v != null) return v;
        String body = r.body == null ? "" : r.body.trim();
        if (!body.startsWith("{")) return null;
        Map<String, Object> json = backend.gson.fromJson(body, Map.class);
        Object o = json.get(name);
        if (o == null && json.get("pageParam") instanceof Map) o = ((Map<String, Object>) json.get("pageParam")).get(name);
        if (o == null) return null;
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return o instanceof String ? (String) o : backend.gson.toJson(o);
    }

    /** The JSON object the request carries, empty when it carries none. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> jsonBody(Backend.Request r) {
        return r.body == null || !r.body.trim().startsWith("{") ? new LinkedHashMap<>() : backend.gson.fromJson(r.body, Map.class);
    }

    private static String header(Backend.Request r, String name) {
        String v = r.header(name);
        if (v == null) return "";
        try {
            return URLDecoder.decode(v, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return v;
        }
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** ["a","b"] or a,b -> [a, b]. */
    private static List<String> ids(String s) {
        List<String> list = new ArrayList<>();
        if (s == null) return list;
        for (String part : s.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
            if (!part.trim().isEmpty()) list.add(part.trim());
        }
        return list;
    }

    private static List<Map<String, Object>> list(List<String[]> pairs) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] p : pairs) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p[0]);
            m.put("name", p[1]);
            out.add(m);
        }
        return out;
    }

    private Object paged(List<String[]> pairs, String nameKey, Backend.Request r) {
        // The pickers send the typed words as searchContent and the page as pageNumber.
        String words = p(r, "searchContent");
        String current = p(r, "currentPage") != null ? p(r, "currentPage") : p(r, "pageNumber");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String[] p : pairs) {
            if (words != null && !words.trim().isEmpty() && !p[1].contains(words.trim()) && !p[0].contains(words.trim())) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p[0]);
            m.put(nameKey, p[1]);
            rows.add(m);
        }
        return ok(page(rows, num(current, 1), num(p(r, "pageSize"), 15)));
    }

    private static Map<String, Object> page(List<Map<String, Object>> rows, int current, int size) {
        int total = rows.size();
        int from = Math.min(Math.max(current - 1, 0) * size, total);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(rows.subList(from, Math.min(from + size, total))));
        data.put("currentPage", current);
        data.put("pageSize", size);
        data.put("totalCount", total);
        data.put("totalPage", (total + size - 1) / size);
        return data;
    }

    // ------------------------------------------------------------------ handlers

    /** Commissions or supplies by page, newest first; prefix "cam" or "cpm" names their fields. */
    private Object liaisonPage(Map<Long, Map<String, Object>> store, String prefix, Backend.Request r, boolean recycle) {
        String status = p(r, prefix + "Status");
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>(store.values());
        Collections.reverse(all);
        for (Map<String, Object> m : all) {
            if ((num(str(m.get(prefix + "Deleted")), 0) == 1) != recycle) continue;
            if (status != null && !status.isEmpty() && num(status, -1) != num(str(m.get(prefix + "Status")), -2)) continue;
            rows.add(m);
        }
        return ok(page(rows, num(p(r, "currentPage"), 1), num(p(r, "pageSize"), 10)));
    }

    /** The system settings of a type as a list (the TV and radio list filters): sysConfigGuid and sysConfigName. */
    private Object sysConfigList(Desk d, Backend.Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<String[]> configs = d.sysConfigs.get(num(p(r, "sysConfigType"), -1));
        if (configs != null) {
            for (String[] c : configs) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("sysConfigGuid", c[0]);
                m.put("sysConfigName", c[1]);
                out.add(m);
            }
        }
        return ok(out);
    }

    /** One system setting (a manuscript's types or levels), its value the JSON the editor reads. */
    private Object sysConfigInfo(Desk d, Backend.Request r) {
        int type = num(p(r, "sysConfigType"), -1);
        List<String[]> configs = d.sysConfigs.get(type);
        if (configs == null || configs.isEmpty()) return fail("配置不存在");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sysConfigGuid", configs.get(0)[0]);
        m.put("sysConfigName", configs.get(0)[1]);
        m.put("sysConfigType", type);
        m.put("sysConfigValue", configs.get(0)[2]);
        return ok(m);
    }

    /** The current user's tags (userConfigType 207): the desk's default tags until the user has own ones. */
    private Object userConfigInfo(Desk d, Backend.Request r) {
        int type = num(p(r, "userConfigType"), -1);
        if (type != 207) return fail("配置不存在");
        String user = header(r, "userId");
        String tags = d.userTags.get(user);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userConfigType", type);
        m.put("userConfigName", "标记");
        m.put("userId", user);
        m.put("userConfigValue", tags != null ? tags : "{\"tvTag\":[{\"content\":\"民生\"},{\"content\":\"突发\"},{\"content\":\"独家\"}]}");
        return ok(m);
    }

    /** The column a list filter (sysConfigGuid of type 215 or 304) stands for, or null. */
    private static String filterColumn(Desk d, int type, String policyGuid) {
        if (policyGuid == null || policyGuid.isEmpty() || d.sysConfigs.get(type) == null) return null;
        for (String[] c : d.sysConfigs.get(type)) {
            if (c[0].equals(policyGuid)) return c[2];
        }
        return null;
    }

    /** The users the TV and radio reviewer pickers choose from, as TV rights (trUserId, trUserName). */
    private Object rightUsers() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] p : reviewers) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("trUserId", p[0]);
            m.put("trUserName", p[1]);
            out.add(m);
        }
        return ok(out);
    }

    /** The TV and radio login: the user's columns, with manuscript (trType 1) and rundown (trType 2) rights as list. */
    private Object tvLogin(String key, String list) {
        Map<String, Object> login = login(key);
        if (!Boolean.TRUE.equals(login.get("status"))) return login;
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) login.get("data");
        List<Map<String, Object>> rights = new ArrayList<>();
        for (int type = 1; type <= 2; type++) {
            for (String[] c : columns) {
                Map<String, Object> right = new LinkedHashMap<>();
                right.put("trType", type);
                right.put("trColumnId", c[0]);
                right.put("trColumnName", c[1]);
                // type 1: the manuscript rights the TV and radio editors check by column; type 2: the rundown rights
                right.put("trValue", type == 1 ? "TV_EDIT_ALL,TV_COMMIT,TV_AUDIT,TV_DISTRIBUTE,TV_DELETE"
                        : "BILL_COMMIT,BILL_AUDIT,BILL_DELETE,BILL_EDIT_INFO,BILL_EDIT_ORDER");
                rights.add(right);
            }
        }
        data.put(list, rights);
        return ok(data);
    }

    /**
     * The radio's frequencies as the module reads them (bfGuid, bfName, broadcastFrequencyColumnList):
     * each rundown column the login answers (type 2 rights) is a frequency, its bfGuid the column's
     * id (the module keeps the rundown columns whose id is a bfGuid) and holding that column. The
     * lists filter by it: a manuscript or rundown is of a frequency when its column is the frequency's.
     */
    private List<Map<String, Object>> frequencies(String tenantId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] c : columns) {
            Map<String, Object> column = new LinkedHashMap<>();
            column.put("bfcGuid", "BFC-" + c[0]);
            column.put("bfcBfGuid", c[0]);
            column.put("bfcColumnId", c[0]);
            column.put("bfcColumnName", c[1]);
            column.put("bfcTenantId", tenantId);
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("bfGuid", c[0]);
            f.put("bfName", c[1]);
            f.put("bfTenantId", tenantId);
            f.put("broadcastFrequencyColumnList", Collections.singletonList(column));
            out.add(f);
        }
        return out;
    }

    /**
     * billIsDeleted of a rundown in use as each server states it: the TV server's 1 (0 in the
     * recycle bin, as for a manuscript), the radio server's 0 (1 in the recycle bin).
     */
    private static int billInUse(Desk d) {
        return d.mainType == 8 ? 0 : 1;
    }

    private Object billPage(Desk d, Backend.Request r) {
        String title = p(r, "billTitle");
        String column = p(r, "billColumnId");
        String policyColumn = filterColumn(d, 304, p(r, "policyGuid"));
        // The radio list's frequency: the rundowns of its column (frequencies)
        String frequency = p(r, "billFrequencyId");
        // The radio list asks for rundowns (billIsTemplate 0) or templates (1), its recycle bin for
        // both (its 0 is no choice); the TV list sends none.
        String template = p(r, "billIsTemplate");
        boolean deleted = String.valueOf(1 - billInUse(d)).equals(p(r, "billIsDeleted"));
        // A period of days as "yyyy-MM-dd - yyyy-MM-dd": the rundowns of a day (billDate) in it.
        String[] dates = str(p(r, "dateranges")).split(" - ");
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>(d.bills.values());
        Collections.reverse(all);
        for (Map<String, Object> b : all) {
            if ((num(str(b.get("billIsDeleted")), billInUse(d)) != billInUse(d)) != deleted) continue;
            if (title != null && !title.isEmpty() && !str(b.get("billTitle")).contains(title)) continue;
            if (column != null && !column.isEmpty() && !column.equals(b.get("billColumnId"))) continue;
            if (policyColumn != null && !policyColumn.equals(b.get("billColumnId"))) continue;
            if (frequency != null && !frequency.isEmpty() && !frequency.equals(b.get("billColumnId"))) continue;
            if (!deleted && template != null && num(template, 0) != num(str(b.get("billIsTemplate")), 0)) continue;
            if (dates.length == 2 && !madeWithin(str(b.get("billDate")), dates[0], dates[1])) continue;
            rows.add(b);
        }
        return ok(page(rows, num(p(r, "currentPage"), 1), num(p(r, "pageSize"), 15)));
    }

    /** Adds a rundown (no billGuid; it needs a title and a column) or changes one. */
    @SuppressWarnings("unchecked")
    private Object saveBill(Desk d, Backend.Request r) {
        Map<String, Object> req = jsonBody(r);
        if (req == null) return fail("串联单名称不能为空");
        String guid = str(req.get("billGuid"));
        Map<String, Object> b = d.bills.get(guid);
        // A change sends only what it changes (新建 in a rundown: billGuid and billOrderinfo).
        if (b == null && str(req.get("billTitle")).trim().isEmpty()) return fail("串联单名称不能为空");
        if (b == null && str(req.get("billColumnId")).isEmpty()) return fail("请选择栏目");
        if (b == null) {
            guid = "B" + seq.incrementAndGet();
            b = new LinkedHashMap<>();
            b.put("billGuid", guid);
            b.put("billIsDeleted", billInUse(d));
            b.put("billState", 1);
            b.put("billCreateUserId", header(r, "userId"));
            b.put("billCreateUserName", header(r, "userName"));
            b.put("billCreateTime", now());
            d.bills.put(guid, b);
            d.billItems.put(guid, new ArrayList<String>());
        } else if (!str(b.get("billAirLockUserid")).isEmpty() && !str(b.get("billAirLockUserid")).equals(header(r, "userId"))) {
            return fail("串联单已被锁定");
        }
        for (Map.Entry<String, Object> e : req.entrySet()) {
            if (!e.getKey().equals("billGuid")) b.put(e.getKey(), e.getValue());
        }
        for (String[] c : columns) {
            if (c[0].equals(b.get("billColumnId"))) b.put("billColumnName", c[1]);
        }
        return ok("保存成功", null);
    }

    private Object billDetail(Desk d, Backend.Request r) {
        Map<String, Object> b = d.bills.get(p(r, "billGuid"));
        return b == null ? fail("串联单不存在") : ok(b);
    }

    /**
     * The manuscripts of a rundown in running order: the TV desk's as manuscript rows, the radio
     * desk's as segments (biColumnName, biPresenter, biStarttime, biEndtime) holding their
     * manuscript as broadcastManuscript.
     */
    private Object billItems(Desk d, Backend.Request r) {
        String guid = p(r, "billGuid");
        if (guid == null) guid = p(r, "billId");
        List<String> items = d.billItems.get(guid);
        if (items == null) return fail("串联单不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Map<String, Object> m = d.manuscripts.get(items.get(i));
            if (m == null) continue;
            Map<String, Object> row = d.mainType == 8 ? new LinkedHashMap<String, Object>() : new LinkedHashMap<>(m);
            row.put("billItemGuid", guid + "-" + items.get(i));
            row.put("billItemOrder", i + 1);
            if (d.mainType == 8) {
                Map<String, Object> segment = d.segments.get(guid + "-" + items.get(i));
                if (segment != null) row.putAll(segment);
                row.put("broadcastManuscript", new LinkedHashMap<>(m));
            }
            rows.add(row);
        }
        return ok(rows);
    }

    @SuppressWarnings("unchecked")
    private Object addBillItems(Desk d, Backend.Request r) {
        Map<String, Object> req = jsonBody(r);
        String guid = str(req.get("billGuid"));
        List<String> items = d.billItems.get(guid);
        if (items == null) return fail("串联单不存在");
        List<String> added = new ArrayList<>();
        Object ids = req.get("manuscriptIdList");
        if (ids instanceof List) {
            for (Object id : (List<Object>) ids) {
                String mainGuid = str(id);
                if (!d.manuscripts.containsKey(mainGuid)) return fail("稿件不存在或已被删除");
                if (!items.contains(mainGuid)) {
                    items.add(mainGuid);
                    added.add(mainGuid);
                }
            }
        }
        if (added.isEmpty()) return fail("请选择要加入的稿件");
        return ok("添加成功", added);
    }

    /** Moves the source items before targetItem (to the end when it is empty). */
    @SuppressWarnings("unchecked")
    private Object adjustBillItem(Desk d, Backend.Request r) {
        Map<String, Object> req = jsonBody(r);
        String guid = str(req.get("billGuid"));
        List<String> items = d.billItems.get(guid);
        if (items == null) return fail("串联单不存在");
        List<String> moving = new ArrayList<>();
        if (req.get("sourceItem") instanceof List) {
            for (Object o : (List<Object>) req.get("sourceItem")) moving.add(itemGuid(guid, str(o)));
        }
        String target = itemGuid(guid, str(req.get("targetItem")));
        if (moving.isEmpty() || !items.containsAll(moving)) return fail("调整的条目不存在");
        items.removeAll(moving);
        int at = target.isEmpty() ? items.size() : items.indexOf(target);
        if (at < 0) return fail("目标条目不存在");
        items.addAll(at, moving);
        return ok("调整成功", null);
    }

    /** An item is named by its billItemGuid (billGuid-mainGuid) or by its manuscript. */
    private static String itemGuid(String billGuid, String item) {
        return item.startsWith(billGuid + "-") ? item.substring(billGuid.length() + 1) : item;
    }

    private Object lockBill(Desk d, Backend.Request r) {
        Map<String, Object> b = d.bills.get(p(r, "billGuid"));
        if (b == null) return fail("串联单不存在");
        String user = header(r, "userId");
        String holder = str(b.get("billAirLockUserid"));
        if (!holder.isEmpty() && !holder.equals(user)) return fail("串联单已被锁定");
        boolean lock = holder.isEmpty();
        b.put("billAirLock", lock ? 1 : 0);
        b.put("billAirLockUserid", lock ? user : "");
        return ok(lock ? "锁定成功" : "解锁成功", null);
    }

    /** The sign-in of the user of key ("tenantId_userId"): the columns and the user's privileges; an unknown user fails. */
    private Map<String, Object> login(String key) {
        List<String> rights = privileges.get(key);
        if (rights == null) return fail("用户不存在");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("distributeSecretFlag", 0);
        data.put("distributeFlag", 0);
        data.put("lvFuncFlag", 1);
        data.put("bigColumnId", "");
        data.put("columnList", list(columns));
        data.put("allColumnList", list(columns));
        data.put("privilegeList", privilegeList(rights));
        return ok(data);
    }

    /** Privileges as the sign-ins answer them: [{id}]. */
    private static List<Map<String, Object>> privilegeList(List<String> ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids) out.add(Collections.<String, Object>singletonMap("id", id));
        return out;
    }

    private Object page(Desk d, Backend.Request r, boolean recycle) {
        String user = header(r, "userId");
        String header = p(r, "mainHeader");
        String column = p(r, "columnId");
        String status = p(r, "mainStatus");
        boolean mine = "1".equals(p(r, "resourceType"));
        // TV and radio: the state as tvTextState, and a list filter (policyGuid) standing for a column.
        String tvState = d.tv ? p(r, "tvTextState") : null;
        String policyColumn = d.tv ? filterColumn(d, 215, p(r, "policyGuid")) : null;
        // Radio: the frequency picked, whose column the manuscripts are of (frequencies)
        String frequency = d.tv ? p(r, "frequencyId") : null;
        // A period of days as "yyyy-MM-dd - yyyy-MM-dd": the manuscripts made in it.
        String[] dates = str(p(r, "dateranges")).split(" - ");
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>(d.manuscripts.values());
        Collections.reverse(all);
        for (Map<String, Object> m : all) {
            if ((num(str(m.get("mainIsDeleted")), 1) == 0) != recycle) continue;
            if (mine && !user.equals(m.get("mainCreateUserId"))) continue;
            if (header != null && !header.isEmpty() && !str(m.get("mainHeader")).contains(header)) continue;
            if (column != null && !column.isEmpty() && !column.equals(m.get("mainColumnId"))) continue;
            if (status != null && !status.isEmpty() && num(status, -1) != num(str(m.get("mainStatus")), -2)) continue;
            if (tvState != null && !tvState.isEmpty() && num(tvState, -1) != num(str(m.get("tvTextState")), -2)) continue;
            if (policyColumn != null && !policyColumn.equals(m.get("mainColumnId"))) continue;
            if (frequency != null && !frequency.isEmpty() && !frequency.equals(m.get("mainColumnId"))) continue;
            if (dates.length == 2 && !madeWithin(str(m.get("mainCreateTime")), dates[0], dates[1])) continue;
            rows.add(m);
        }
        return ok(page(rows, num(p(r, "currentPage"), 1), num(p(r, "pageSize"), 15)));
    }

    /** Whether the time ("yyyy-MM-dd HH:mm:ss") falls on a day from the first to the last ("yyyy-MM-dd"). */
    static boolean madeWithin(String time, String first, String last) {
        String day = time.length() < 10 ? time : time.substring(0, 10);
        return day.compareTo(first.trim()) >= 0 && day.compareTo(last.trim()) <= 0;
    }

    /** The manuscripts with a review step for the current user, newest first. */
    private Object censorPage(Desk d, Backend.Request r) {
        String user = header(r, "userId");
        String state = p(r, "clbCensorState");
        String header = p(r, "mainHeader");
        List<Map<String, Object>> rows = new ArrayList<>();
        List<String> guids = new ArrayList<>(d.tasks.keySet());
        Collections.reverse(guids);
        for (String guid : guids) {
            Map<String, Object> m = d.manuscripts.get(guid);
            if (m == null || num(str(m.get("mainIsDeleted")), 1) == 0) continue;
            Task task = lastTaskOf(d, guid, user);
            if (task == null) continue;
            if (state != null && !state.isEmpty() && num(state, -1) != task.state) continue;
            if (header != null && !header.isEmpty() && !str(m.get("mainHeader")).contains(header)) continue;
            Map<String, Object> row = new LinkedHashMap<>(m);
            row.put("clbCensorState", task.state);
            row.put("taskGuid", task.taskGuid);
            rows.add(row);
        }
        return ok(page(rows, num(p(r, "currentPage"), 1), num(p(r, "pageSize"), 15)));
    }

    private static Task lastTaskOf(Desk d, String guid, String user) {
        List<Task> list = d.tasks.get(guid);
        if (list == null) return null;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).auditorId.equals(user)) return list.get(i);
        }
        return null;
    }

    private static Task pendingTask(Desk d, String guid) {
        List<Task> list = d.tasks.get(guid);
        if (list == null) return null;
        for (Task t : list) {
            if (t.state == TASK_PENDING) return t;
        }
        return null;
    }

    /** A manuscript as its editor reads it, with isCanBackCensor 1 once a reviewer has decided on it (the review can be reversed). */
    private Object detail(Desk d, Backend.Request r) {
        Map<String, Object> m = d.manuscripts.get(p(r, "mainGuid"));
        if (m == null) return fail("稿件不存在或已被删除");
        Map<String, Object> copy = new LinkedHashMap<>(m);
        int status = num(str(m.get("mainStatus")), 0);
        copy.put("isCanBackCensor", status == PASSED || status == REJECTED ? 1 : 0);
        return ok(copy);
    }

    @SuppressWarnings("unchecked")
    private Object save(Desk d, Backend.Request r) {
        Map<String, Object> req = jsonBody(r);
        // An automatic save (isAuto "1": 新建 in a multi-article post) keeps a draft with no title yet.
        if (req == null || (str(req.get("mainHeader")).trim().isEmpty() && !"1".equals(str(req.get("isAuto"))))) {
            return fail("标题不能为空");
        }
        String user = header(r, "userId");
        String guid = str(req.get("mainGuid"));
        Map<String, Object> m = d.manuscripts.get(guid);
        if (m == null) {
            guid = "M" + seq.incrementAndGet();
            m = new LinkedHashMap<>();
            m.put("mainGuid", guid);
            m.put("releaseGuid", "R" + seq.incrementAndGet());
            if (d.mainType == 1) m.put("wcGuid", "W" + seq.incrementAndGet());
            state(d, m, WRITING);
            m.put("mainIsDeleted", 1);
            m.put("mainIsDistribute", 0);
            m.put("mainType", d.mainType);
            m.put("mainCreateUserId", user);
            m.put("mainCreateUserName", header(r, "userName"));
            m.put("mainCreateTime", now());
            d.manuscripts.put(guid, m);
        } else {
            Object locker = m.get("lockUserId");
            if (locker != null && !str(locker).isEmpty() && !str(locker).equals(user)) {
                return fail("稿件已被" + str(m.get("lockUserName")) + "锁定");
            }
            if (num(str(m.get("mainStatus")), 0) == REVIEWING && pendingTask(d, guid) != null
                    && !user.equals(pendingTask(d, guid).auditorId)) {
                return fail("稿件审核中，不能修改");
            }
        }
        for (Map.Entry<String, Object> e : req.entrySet()) {
            String k = e.getKey();
            if (k.equals("mainGuid") || k.equals("releaseGuid") || k.equals("wcGuid") || k.equals("mainStatus") || k.equals("mainCreateUserId")
                    || k.equals("mainCreateUserName") || k.equals("mainIsDeleted")) continue;
            m.put(k, e.getValue());
        }
        m.put("mainLastModifyTime", now());
        m.put("mainLastModifier", header(r, "userName"));
        List<Map<String, Object>> versions = d.marks.get(guid);
        if (versions == null) {
            versions = new ArrayList<>();
            d.marks.put(guid, versions);
        }
        Map<String, Object> mark = new LinkedHashMap<>();
        mark.put("mmMarkGuid", "K" + seq.incrementAndGet());
        mark.put("mainGuid", guid);
        mark.put("mmUserId", user);
        mark.put("mmUserName", header(r, "userName"));
        mark.put("mmCreateTime", now());
        mark.put("versionNum", versions.size() + 1);
        mark.put("content", new LinkedHashMap<>(m));
        versions.add(mark);
        return ok("保存成功", m);
    }

    /** The manuscripts in use made today under the title mainHeader (the TV and radio editors save no second one). */
    private Object today(Desk d, Backend.Request r) {
        String header = str(p(r, "mainHeader")).trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : d.manuscripts.values()) {
            if (num(str(m.get("mainIsDeleted")), 1) == 1 && header.equals(m.get("mainHeader"))
                    && str(m.get("mainCreateTime")).startsWith(now().substring(0, 10))) rows.add(m);
        }
        return ok(rows);
    }

    /**
     * Submits a written or rejected manuscript for review by the chosen auditor (or, when none is
     * named, by every reviewer of the strategy); a passed one named with target systems is signed
     * off to them.
     */
    private Object submit(Desk d, Backend.Request r) {
        String guid = p(r, "mainGuid");
        Map<String, Object> m = d.manuscripts.get(guid);
        if (m == null) return fail("稿件不存在或已被删除");
        if (num(str(m.get("mainIsDeleted")), 1) == 0) return fail("稿件已删除");
        int status = num(str(m.get("mainStatus")), 0);
        List<String> targetIds = ids(p(r, "targetSystemIds"));
        if (status == PASSED) {
            if (targetIds.isEmpty()) return fail("请选择签发目标");
            signOff(d, guid, targetIds);
            return ok("签发成功", null);
        }
        if (status == REVIEWING) return fail("稿件已在审核中");
        List<Task> list = d.tasks.get(guid);
        if (list == null) {
            list = new ArrayList<>();
            d.tasks.put(guid, list);
        }
        String auditorId = p(r, "censorAuditorId");
        if (auditorId != null && !auditorId.isEmpty()) {
            list.add(new Task("K" + seq.incrementAndGet(), auditorId, str(p(r, "censorAuditor")), now()));
        } else {
            for (String[] reviewer : reviewers) {
                list.add(new Task("K" + seq.incrementAndGet(), reviewer[0], reviewer[1], now()));
            }
        }
        state(d, m, REVIEWING);
        m.put("mainSubmitTime", now());
        if (!targetIds.isEmpty()) m.put("pendingTargets", targetIds);
        return ok("提交成功", null);
    }

    private void signOff(Desk d, String guid, List<String> targetIds) {
        List<String> names = new ArrayList<>();
        for (String id : targetIds) {
            for (String[] t : targets) {
                if (t[0].equals(id) || t[1].equals(id)) names.add(t[1]);
            }
        }
        d.distributed.put(guid, names);
        d.manuscripts.get(guid).put("mainIsDistribute", 1);
    }

    /** censorResultType 2 passes, 3 rejects; only the auditor of the pending step may do it. */
    @SuppressWarnings("unchecked")
    private Object audit(Desk d, Backend.Request r) {
        String guid = p(r, "mainGuid");
        Map<String, Object> m = d.manuscripts.get(guid);
        if (m == null) return fail("稿件不存在或已被删除");
        String user = header(r, "userId");
        Task task = null;
        List<Task> list = d.tasks.get(guid);
        if (list != null) {
            for (Task t : list) {
                if (t.state == TASK_PENDING && t.auditorId.equals(user)) task = t;
            }
        }
        if (task == null) return fail("没有该稿件的审核任务");
        int result = num(p(r, "censorResultType"), 0);
        if (result != 2 && result != 3) return fail("审核结果无效");
        task.opinion = str(p(r, "censorOpinion"));
        task.time = now();
        task.state = result == 2 ? TASK_PASSED : TASK_REJECTED;
        // The other reviewers' steps of the same round end with this decision.
        for (Task t : list) {
            if (t.state == TASK_PENDING) t.state = task.state;
        }
        state(d, m, result == 2 ? PASSED : REJECTED);
        if (result == 2 && m.get("pendingTargets") instanceof List) {
            signOff(d, guid, (List<String>) m.remove("pendingTargets"));
        }
        return ok(result == 2 ? "审核通过" : "已退稿", null);
    }

    /**
     * The target systems a manuscript can be signed off to. The release-copy and TV servers list
     * them (serviceName as kept); the web, WeChat and microblog servers answer them as
     * creTargetList, named servicePrefix + channel like the timing targets, beside their own list
     * (ownList, none kept here).
     */
    private Object targetSystems(String servicePrefix, String ownList) {
        List<Map<String, Object>> out = new ArrayList<>();
        int channelId = 20;
        for (String[] t : targets) {
            channelId++;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("creTargetGuid", t[0]);
            m.put("creTargetName", t[1]);
            m.put("creServiceName", servicePrefix == null ? t[2] : servicePrefix + channelId);
            m.put("creTargetType", 1);
            out.add(m);
        }
        if (ownList == null) return ok(out);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("creTargetList", out);
        data.put(ownList, new ArrayList<>());
        return ok(data);
    }

    private Object copy(Desk d, Backend.Request r) {
        Map<String, Object> m = d.manuscripts.get(p(r, "mainGuid"));
        if (m == null) return fail("稿件不存在或已被删除");
        Desk to = null;
        for (Desk other : desks.values()) {
            if (String.valueOf(other.mainType).equals(p(r, "targetMainType"))) to = other;
        }
        if (to == null) to = d;
        Map<String, Object> copy = new LinkedHashMap<>(m);
        String guid = "M" + seq.incrementAndGet();
        copy.put("mainGuid", guid);
        state(d, copy, WRITING);
        copy.put("mainIsDistribute", 0);
        copy.put("mainType", to.mainType);
        copy.put("mainCreateUserId", header(r, "userId"));
        copy.put("mainCreateUserName", header(r, "userName"));
        copy.put("mainCreateTime", now());
        to.manuscripts.put(guid, copy);
        return ok("复制成功", null);
    }

    /** Moves manuscripts to the recycle bin; the editors send mainGuid as a JSON array ["guid"]. */
    private Object delete(Desk d, Backend.Request r) {
        List<String> guids = ids(p(r, "mainGuid"));
        if (guids.isEmpty()) guids = ids(p(r, "mainGuids"));
        if (guids.isEmpty()) return fail("稿件不存在或已被删除");
        for (String guid : guids) {
            Map<String, Object> m = d.manuscripts.get(guid);
            if (m == null) return fail("稿件不存在或已被删除");
            if (num(str(m.get("mainStatus")), 0) == REVIEWING) return fail("审核中的稿件不能删除");
        }
        for (String guid : guids) d.manuscripts.get(guid).put("mainIsDeleted", 0);
        return ok("删除成功", null);
    }

    private Object deleteReal(Desk d, Backend.Request r) {
        int n = 0;
        for (String guid : ids(p(r, "mainGuids"))) {
            Map<String, Object> m = d.manuscripts.get(guid);
            if (m != null && num(str(m.get("mainIsDeleted")), 1) == 0) {
                purge(d, guid);
                n++;
            }
        }
        return n == 0 ? fail("回收站中没有该稿件") : ok("彻底删除成功", null);
    }

    private Object restore(Desk d, Backend.Request r) {
        int n = 0;
        for (String guid : ids(p(r, "mainGuids"))) {
            Map<String, Object> m = d.manuscripts.get(guid);
            if (m != null && num(str(m.get("mainIsDeleted")), 1) == 0) {
                m.put("mainIsDeleted", 1);
                n++;
            }
        }
        return n == 0 ? fail("回收站中没有该稿件") : ok("恢复成功", null);
    }

    private Object clearRecycle(Desk d, Backend.Request r) {
        List<String> gone = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : d.manuscripts.entrySet()) {
            if (num(str(e.getValue().get("mainIsDeleted")), 1) == 0) gone.add(e.getKey());
        }
        for (String guid : gone) purge(d, guid);
        return ok("回收站已清空", null);
    }

    /** A manuscript gone for good, with its review steps and versions. */
    private static void purge(Desk d, String guid) {
        d.manuscripts.remove(guid);
        d.tasks.remove(guid);
        d.marks.remove(guid);
    }

    /** lockOrUnlock true takes the edit lock (refused while someone else holds it), false frees it. */
    private Object lock(Desk d, Backend.Request r) {
        Map<String, Object> m = d.manuscripts.get(p(r, "mainGuid"));
        if (m == null) return fail("稿件不存在或已被删除");
        String user = header(r, "userId");
        String holder = str(m.get("lockUserId"));
        if ("true".equals(p(r, "lockOrUnlock"))) {
            if (!holder.isEmpty() && !holder.equals(user)) return fail("稿件已被" + str(m.get("lockUserName")) + "锁定");
            m.put("lockUserId", user);
            m.put("lockUserName", header(r, "userName"));
            return ok("锁定成功", null);
        }
        if (!holder.isEmpty() && !holder.equals(user)) return fail("稿件已被" + str(m.get("lockUserName")) + "锁定");
        m.remove("lockUserId");
        m.remove("lockUserName");
        return ok("解锁成功", null);
    }

    private Object grab(Desk d, Backend.Request r) {
        Map<String, Object> m = d.manuscripts.get(p(r, "mainGuid"));
        if (m == null) return fail("稿件不存在或已被删除");
        m.put("lockUserId", header(r, "userId"));
        m.put("lockUserName", header(r, "userName"));
        return ok("已解锁并获取编辑权", null);
    }

    /** The author may take a manuscript back while no reviewer has decided on it. */
    private Object canRevoke(Desk d, Backend.Request r) {
        Map<String, Object> m = d.manuscripts.get(p(r, "mainGuid"));
        boolean can = m != null && num(str(m.get("mainStatus")), 0) == REVIEWING
                && header(r, "userId").equals(m.get("mainCreateUserId"));
        return can ? ok(true) : fail("不可撤回");
    }

    private Object revoke(Desk d, Backend.Request r) {
        String guid = p(r, "mainGuid");
        Map<String, Object> m = d.manuscripts.get(guid);
        if (m == null) return fail("稿件不存在或已被删除");
        if (num(str(m.get("mainStatus")), 0) != REVIEWING) return fail("稿件不在审核中，不能撤回");
        List<Task> list = d.tasks.get(guid);
        if (list != null) list.removeIf(t -> t.state == TASK_PENDING);
        state(d, m, WRITING);
        m.remove("pendingTargets");
        return ok("撤回成功", null);
    }

    private Object strategy() {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("cstGuid", "S1");
        s.put("cstName", "一审制");
        s.put("cstIsNominator", 1);
        s.put("cstIsStepback", 0);
        s.put("cstIsEnabled", 1);
        List<Map<String, Object>> people = new ArrayList<>();
        for (String[] p : reviewers) {
            Map<String, Object> person = new LinkedHashMap<>();
            person.put("cptUserId", p[0]);
            person.put("cptUserName", p[1]);
            person.put("cptIsFinal", 1);
            people.add(person);
        }
        Map<String, Object> level = new LinkedHashMap<>();
        level.put("cltName", "一审");
        level.put("cltLevelindex", 1);
        level.put("personList", people);
        s.put("ccsCensorLevelTempList", Collections.singletonList(level));
        return ok(Collections.singletonList(s));
    }

    private Object canAudit(Desk d, Backend.Request r) {
        String guid = p(r, "taskGuid");
        String user = header(r, "userId");
        List<Task> list = d.tasks.get(guid);
        if (list != null) {
            for (Task t : list) {
                if (t.state == TASK_PENDING && t.auditorId.equals(user)) return ok(true);
            }
        }
        return fail("无审核权限");
    }

    /** The review history of a manuscript, latest decision first. */
    private Object opinions(Desk d, Backend.Request r) {
        String guid = p(r, "taskGuid");
        List<Task> list = d.tasks.get(guid);
        List<Map<String, Object>> steps = new ArrayList<>();
        if (list != null) {
            for (int i = list.size() - 1; i >= 0; i--) {
                Task t = list.get(i);
                if (t.state == TASK_PENDING) continue;
                Map<String, Object> step = new LinkedHashMap<>();
                step.put("clbGuid", t.taskGuid);
                step.put("clbUserId", t.auditorId);
                step.put("clbUserName", t.auditorName);
                step.put("clbName", "一审");
                step.put("clbCensorState", t.state);
                step.put("clbState", t.state);
                step.put("clbCensorOpinion", t.opinion);
                step.put("clbCensorTime", t.time);
                steps.add(step);
            }
        }
        if (steps.isEmpty()) return ok(new ArrayList<>());
        Map<String, Object> round = new LinkedHashMap<>();
        round.put("tsnGuid", guid);
        round.put("tsnSubmitNum", 1);
        round.put("censorDetailOpition", steps);
        return ok(Collections.singletonList(round));
    }

    /** A passed or rejected manuscript goes back to writing. */
    private Object sendBack(Desk d, Backend.Request r) {
        Map<String, Object> m = d.manuscripts.get(p(r, "mainGuid"));
        if (m == null) return fail("稿件不存在或已被删除");
        int status = num(str(m.get("mainStatus")), 0);
        if (status == WRITING) return fail("稿件已在写稿中");
        if (status == REVIEWING) return fail("稿件审核中，请先撤回");
        state(d, m, WRITING);
        return ok("已打回写稿中", null);
    }

    private Object newTargets(Desk d, Backend.Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<String> names = d.distributed.get(p(r, "mainGuid"));
        if (names != null) {
            for (String name : names) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("manuscriptTargetName", name);
                m.put("mainStrReserve2", "已签发");
                rows.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", rows);
        return ok(data);
    }

    private Object distribute(Desk d, Backend.Request r) {
        List<String> guids = ids(p(r, "mainGuids"));
        if (guids.isEmpty() && p(r, "mainGuid") != null) guids.add(p(r, "mainGuid"));
        // The editors send the ticked targets as targetIds (submit names them targetSystemIds).
        List<String> targetIds = ids(p(r, "targetIds"));
        if (targetIds.isEmpty()) return fail("请选择签发目标");
        for (String guid : guids) {
            Map<String, Object> m = d.manuscripts.get(guid);
            if (m == null) return fail("稿件不存在或已被删除");
            if (num(str(m.get("mainStatus")), 0) != PASSED) return fail("稿件未审核通过");
            signOff(d, guid, targetIds);
        }
        return ok("签发成功", null);
    }

    private void channel(int id, String name, String type, String[][] columnRows, String[][] templateRows) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("channelId", id);
        c.put("channelName", name);
        c.put("channelType", type);
        List<String[]> columnList = new ArrayList<>(Arrays.asList(columnRows));
        c.put("columns", columnList);
        c.put("templates", Arrays.asList(templateRows));
        channels.put(id, c);
    }

    private static Map<String, Object> column(String[] col, List<String[]> all) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("columnId", col[0]);
        m.put("columnPId", col[1]);
        m.put("columnName", col[2]);
        int children = 0;
        for (String[] other : all) {
            if (other[1].equals(col[0])) children++;
        }
        m.put("hasChild", children > 0 ? 1 : 0);
        return m;
    }

    /** The channels of the asked types (comma-separated), each with its first-level columns and its templates. */
    @SuppressWarnings("unchecked")
    private Object channels(Backend.Request r) {
        List<String> types = ids(r.param("channelType"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : channels.values()) {
            if (!types.isEmpty() && !types.contains(str(c.get("channelType")))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("channelId", c.get("channelId"));
            m.put("channelName", c.get("channelName"));
            m.put("channelType", c.get("channelType"));
            List<Map<String, Object>> columnList = new ArrayList<>();
            List<String[]> all = (List<String[]>) c.get("columns");
            for (String[] col : all) {
                if (col[1].isEmpty()) columnList.add(column(col, all));
            }
            m.put("columnList", columnList);
            List<Map<String, Object>> moulds = new ArrayList<>();
            for (String[] t : (List<String[]>) c.get("templates")) {
                Map<String, Object> mould = new LinkedHashMap<>();
                mould.put("id", t[0]);
                mould.put("name", t[1]);
                moulds.add(mould);
            }
            m.put("moulds", moulds);
            m.put("distrMould", moulds.isEmpty() ? "" : moulds.get(0).get("id"));
            out.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("channelList", out);
        return ok(data);
    }

    /** The columns under one column of a channel. */
    @SuppressWarnings("unchecked")
    private Object subColumns(Backend.Request r) {
        Map<String, Object> c = channels.get(num(r.param("channelId"), -1));
        if (c == null) return fail("渠道不存在");
        String parent = r.param("columnId");
        List<Map<String, Object>> columnList = new ArrayList<>();
        List<String[]> all = (List<String[]>) c.get("columns");
        for (String[] col : all) {
            if (col[1].equals(parent)) columnList.add(column(col, all));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("columnList", columnList);
        return ok(data);
    }

    /**
     * Publishes passed manuscripts to the chosen channels: each entry names the channel and
     * optionally the column and template; a column must belong to its channel.
     */
    @SuppressWarnings("unchecked")
    private Object distributeToPlatform(Desk d, Backend.Request r) {
        Map<String, Object> body = jsonBody(r);
        List<Map<String, Object>> chosen = body.get("channelList") instanceof List ? (List<Map<String, Object>>) body.get("channelList") : new ArrayList<>();
        List<String> guids = body.get("mainGuids") instanceof List ? (List<String>) body.get("mainGuids") : new ArrayList<>();
        if (chosen.isEmpty()) return fail("请选择签发目标");
        if (guids.isEmpty()) return fail("请选择稿件");
        List<String> names = new ArrayList<>();
        for (Map<String, Object> ch : chosen) {
            Map<String, Object> c = channels.get(num(str(ch.get("channelId")), -1));
            if (c == null) return fail("渠道不存在");
            String name = str(c.get("channelName"));
            String columnId = str(ch.get("distrColumn"));
            if (!columnId.isEmpty()) {
                String columnName = null;
                for (String[] col : (List<String[]>) c.get("columns")) {
                    if (col[0].equals(columnId)) columnName = col[2];
                }
                if (columnName == null) return fail(name + "没有该栏目");
                name += "/" + columnName;
            }
            names.add(name);
        }
        for (String guid : guids) {
            Map<String, Object> m = d.manuscripts.get(guid);
            if (m == null) return fail("稿件不存在或已被删除");
            if (num(str(m.get("mainStatus")), 0) != PASSED) return fail("稿件未审核通过");
        }
        for (String guid : guids) {
            List<String> list = d.distributed.get(guid);
            if (list == null) {
                list = new ArrayList<>();
                d.distributed.put(guid, list);
            }
            for (String n : names) {
                if (!list.contains(n)) list.add(n);
            }
            d.manuscripts.get(guid).put("mainIsDistribute", 1);
        }
        return ok("签发成功", null);
    }

    /** Creates a multi-article post (no guid) or renames / re-files one. */
    @SuppressWarnings("unchecked")
    private Object saveCombination(Desk d, Backend.Request r) {
        String name = p(r, "wcCtName");
        if (name == null || name.trim().isEmpty()) return fail("组合名称不能为空");
        String guid = p(r, "wcCtGuid");
        Map<String, Object> c;
        if (guid == null || guid.isEmpty()) {
            guid = "CT" + seq.incrementAndGet();
            c = new LinkedHashMap<>();
            c.put("wcCtGuid", guid);
            c.put("wcStatus", WRITING);
            c.put("wcIsDeleted", 1);
            c.put("ctCreateUserId", header(r, "userId"));
            c.put("ctCreateUserName", header(r, "userName"));
            c.put("ctCreateTime", now());
            c.put("relationList", new ArrayList<Map<String, Object>>());
            combinations.put(guid, c);
        } else {
            c = combinations.get(guid);
            if (c == null) return fail("组合不存在或已被删除");
            if (num(str(c.get("wcStatus")), 0) == REVIEWING) return fail("组合审核中，不能修改");
        }
        c.put("wcCtName", name.trim());
        for (String k : Arrays.asList("wcColumnId", "wcColumnName", "wcFolderId", "wcFolderName")) {
            c.put(k, str(p(r, k)));
        }
        c.put("ctLastModifier", header(r, "userId"));
        return ok("保存成功", guid);
    }

    /** The post with its articles in order, each article's manuscript filled in. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> combinationView(Desk d, Map<String, Object> c) {
        Map<String, Object> v = new LinkedHashMap<>(c);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> rel : (List<Map<String, Object>>) c.get("relationList")) {
            Map<String, Object> row = new LinkedHashMap<>(rel);
            Map<String, Object> m = byWcGuid(d, str(rel.get("wcGuid")));
            if (m != null) {
                Map<String, Object> article = new LinkedHashMap<>(m);
                article.put("wcH5Content", m.get("releaseH5Content"));
                row.put("wechatManuscript", article);
            }
            rows.add(row);
        }
        rows.sort((a, b) -> num(str(a.get("wcCtrOrder")), 0) - num(str(b.get("wcCtrOrder")), 0));
        v.put("relationList", rows);
        v.put("relationCount", String.valueOf(rows.size()));
        return v;
    }

    private Object combinationPage(Desk d, Backend.Request r) {
        String deleted = p(r, "wcIsDeleted");
        String name = p(r, "wcCtName");
        String status = p(r, "wcStatus");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : combinations.values()) {
            if (num(deleted, 1) != num(str(c.get("wcIsDeleted")), 1)) continue;
            if (name != null && !name.isEmpty() && !str(c.get("wcCtName")).contains(name)) continue;
            if (status != null && !status.isEmpty() && num(status, -1) != num(str(c.get("wcStatus")), -2)) continue;
            rows.add(0, combinationView(d, c));
        }
        return ok(page(rows, num(p(r, "currentPage"), 1), num(p(r, "pageSize"), 15)));
    }

    private Object combinationDetail(Desk d, Backend.Request r) {
        Map<String, Object> c = combinations.get(p(r, "ctGuid"));
        return c == null ? fail("组合不存在或已被删除") : ok(combinationView(d, c));
    }

    /** The WeChat manuscript of the server's id wcGuid (by which posts hold their articles), or null. */
    private static Map<String, Object> byWcGuid(Desk d, String wcGuid) {
        for (Map<String, Object> m : d.manuscripts.values()) {
            if (wcGuid.equals(m.get("wcGuid"))) return m;
        }
        return null;
    }

    /** Adds a WeChat manuscript to a post (at most 8 articles, each once). */
    @SuppressWarnings("unchecked")
    private Object addRelation(Desk d, Backend.Request r) {
        Map<String, Object> c = combinations.get(p(r, "wcCtGuid"));
        if (c == null) return fail("组合不存在或已被删除");
        if (num(str(c.get("wcStatus")), 0) == REVIEWING) return fail("组合审核中，不能修改");
        String wcGuid = p(r, "wcGuid");
        Map<String, Object> m = wcGuid == null ? null : byWcGuid(d, wcGuid);
        if (m == null || num(str(m.get("mainIsDeleted")), 1) == 0) return fail("稿件不存在或已被删除");
        List<Map<String, Object>> rels = (List<Map<String, Object>>) c.get("relationList");
        for (Map<String, Object> rel : rels) {
            if (wcGuid.equals(rel.get("wcGuid"))) return fail("该稿件已在组合中");
        }
        if (rels.size() >= 8) return fail("一个组合最多8篇稿件");
        Map<String, Object> rel = new LinkedHashMap<>();
        rel.put("wcCtrGuid", "CR" + seq.incrementAndGet());
        rel.put("wcCtGuid", c.get("wcCtGuid"));
        rel.put("wcGuid", wcGuid);
        rel.put("wcCtrOrder", num(p(r, "wcCtrOrder"), rels.size() + 1));
        rels.add(rel);
        return ok("引用成功", null);
    }

    @SuppressWarnings("unchecked")
    private Object unQuote(Backend.Request r) {
        Map<String, Object> c = combinations.get(p(r, "wcCtGuid"));
        if (c == null) return fail("组合不存在或已被删除");
        if (num(str(c.get("wcStatus")), 0) == REVIEWING) return fail("组合审核中，不能修改");
        List<Map<String, Object>> rels = (List<Map<String, Object>>) c.get("relationList");
        String ctr = p(r, "wcCtrGuid");
        for (Map<String, Object> rel : rels) {
            if (rel.get("wcCtrGuid").equals(ctr)) {
                rels.remove(rel);
                return ok("已移除", null);
            }
        }
        return fail("组合中没有该稿件");
    }

    /** A written or rejected post with articles goes to the chosen reviewer (else every reviewer). */
    @SuppressWarnings("unchecked")
    private Object submitCombination(Backend.Request r) {
        String guid = p(r, "wcCtGuid");
        Map<String, Object> c = combinations.get(guid);
        if (c == null) return fail("组合不存在或已被删除");
        if (((List<Map<String, Object>>) c.get("relationList")).isEmpty()) return fail("组合中没有稿件");
        int status = num(str(c.get("wcStatus")), 0);
        if (status == REVIEWING) return fail("组合已在审核中");
        if (status == PASSED) return fail("组合已审核通过");
        List<Task> list = combinationTasks.get(guid);
        if (list == null) {
            list = new ArrayList<>();
            combinationTasks.put(guid, list);
        }
        String auditorId = p(r, "censorAuditorId");
        if (auditorId != null && !auditorId.isEmpty()) {
            list.add(new Task("K" + seq.incrementAndGet(), auditorId, str(p(r, "censorAuditor")), now()));
        } else {
            for (String[] reviewer : reviewers) {
                list.add(new Task("K" + seq.incrementAndGet(), reviewer[0], reviewer[1], now()));
            }
        }
        c.put("wcStatus", REVIEWING);
        return ok("提交成功", null);
    }

    private Object auditCombination(Backend.Request r) {
        String guid = p(r, "wcCtGuid");
        Map<String, Object> c = combinations.get(guid);
        if (c == null) return fail("组合不存在或已被删除");
        String user = header(r, "userId");
        Task task = null;
        List<Task> list = combinationTasks.get(guid);
        if (list != null) {
            for (Task t : list) {
                if (t.state == TASK_PENDING && t.auditorId.equals(user)) task = t;
            }
        }
        if (task == null) return fail("没有该组合的审核任务");
        int result = num(p(r, "censorResultType"), 0);
        if (result != 2 && result != 3) return fail("审核结果无效");
        task.opinion = str(p(r, "censorOpinion"));
        task.time = now();
        task.state = result == 2 ? TASK_PASSED : TASK_REJECTED;
        for (Task t : list) {
            if (t.state == TASK_PENDING) t.state = task.state;
        }
        c.put("wcStatus", result == 2 ? PASSED : REJECTED);
        return ok(result == 2 ? "审核通过" : "已退稿", null);
    }

    /** mainIsDeleted 0 moves the posts to the recycle bin, 1 restores them. */
    private Object deleteOrRestoreCombination(Backend.Request r) {
        List<String> guids = ids(p(r, "ctGuids"));
        int to = num(p(r, "mainIsDeleted"), 0);
        for (String guid : guids) {
            Map<String, Object> c = combinations.get(guid);
            if (c == null) return fail("组合不存在或已被删除");
            if (to == 0 && num(str(c.get("wcStatus")), 0) == REVIEWING) return fail("组合审核中，不能删除");
        }
        for (String guid : guids) {
            combinations.get(guid).put("wcIsDeleted", to);
            combinations.get(guid).put("ctLastModifier", header(r, "userId"));
        }
        return ok(to == 0 ? "删除成功" : "恢复成功", null);
    }

    private Object deleteCombinationReal(Backend.Request r) {
        List<String> guids = ids(p(r, "ctGuids"));
        for (String guid : guids) {
            Map<String, Object> c = combinations.get(guid);
            if (c == null || num(str(c.get("wcIsDeleted")), 1) != 0) return fail("只能彻底删除回收站中的组合");
        }
        for (String guid : guids) {
            combinations.remove(guid);
            combinationTasks.remove(guid);
        }
        return ok("删除成功", null);
    }

    private Object clearCombinationRecycle(Backend.Request r) {
        String user = header(r, "userId");
        combinations.values().removeIf(c -> num(str(c.get("wcIsDeleted")), 1) == 0 && user.equals(c.get("ctLastModifier")));
        return ok("清空成功", null);
    }

    /** Creates (POST) or updates (PUT, by camId) a commission; it stays a draft (camStatus 0) until published. */
    @SuppressWarnings("unchecked")
    private Object saveCommission(Backend.Request r, boolean update) {
        Map<String, Object> req = jsonBody(r);
        String header = str(req.get("camHeader")).trim();
        if (header.isEmpty()) return fail("约稿标题不能为空");
        Map<String, Object> m;
        if (update) {
            m = commissions.get((long) num(str(req.get("camId")), -1));
            if (m == null) return fail("约稿不存在或已被删除");
        } else {
            long id = seq.incrementAndGet();
            m = new LinkedHashMap<>();
            m.put("camId", id);
            m.put("camGuid", "A" + id);
            m.put("camStatus", 0);
            m.put("camDeleted", 0);
            m.put("replyCount", 0);
            m.put("camCreateUserId", header(r, "userId"));
            m.put("camCreateUserName", header(r, "userName"));
            m.put("camCreateTime", now());
            commissions.put(id, m);
        }
        for (Map.Entry<String, Object> e : req.entrySet()) {
            if (!e.getKey().equals("camId") && !e.getKey().equals("camGuid") && e.getValue() != null) m.put(e.getKey(), e.getValue());
        }
        m.put("camUpdateTime", now());
        return ok("保存成功", m);
    }

    /** A commission with the replies to it (replyList), which its author opens from there. */
    private Object commissionDetail(Backend.Request r) {
        Map<String, Object> m = commissions.get((long) num(r.param("id"), -1));
        if (m == null) return fail("记录不存在或已被删除");
        List<Map<String, Object>> replyList = new ArrayList<>();
        for (Map<String, Object> reply : replies.values()) {
            if (m.get("camGuid").equals(reply.get("camGuid")) && num(str(reply.get("creplyDeleted")), 0) == 0) replyList.add(reply);
        }
        Map<String, Object> data = new LinkedHashMap<>(m);
        data.put("replyList", replyList);
        return ok(data);
    }

    private Object liaisonDetail(Map<Long, Map<String, Object>> store, Backend.Request r) {
        Map<String, Object> m = store.get((long) num(r.param("id"), -1));
        return m == null ? fail("记录不存在或已被删除") : ok(m);
    }

    /** Publishes (1) or withdraws (0) commissions; a published one needs a deadline still ahead. */
    @SuppressWarnings("unchecked")
    private Object publishCommissions(Backend.Request r, int to) {
        List<Object> ids = r.body == null || !r.body.trim().startsWith("[") ? new ArrayList<>() : backend.gson.fromJson(r.body, List.class);
        if (ids.isEmpty()) return fail("请选择约稿");
        for (Object id : ids) {
            Map<String, Object> m = commissions.get((long) num(str(id), -1));
            if (m == null) return fail("约稿不存在或已被删除");
            if (to == 1 && str(m.get("camFinalDeadline")).compareTo(now()) < 0) return fail("该约稿已经截止，不能发布！");
        }
        for (Object id : ids) {
            Map<String, Object> m = commissions.get((long) num(str(id), -1));
            m.put("camStatus", to);
            if (to == 1) m.put("camPublishTime", now());
        }
        return ok(to == 1 ? "发布成功" : "撤回成功", null);
    }

    private Map<String, Object> commissionByGuid(String guid) {
        for (Map<String, Object> m : commissions.values()) {
            if (m.get("camGuid").equals(guid)) return m;
        }
        return null;
    }

    /** A reply to a published commission, created or (by creplyId, while not yet taken up) updated. */
    @SuppressWarnings("unchecked")
    private Object saveReply(Backend.Request r, boolean update) {
        Map<String, Object> req = jsonBody(r);
        Map<String, Object> cam = commissionByGuid(str(req.get("camGuid")));
        if (cam == null || num(str(cam.get("camDeleted")), 0) == 1) return fail("约稿不存在或已被删除");
        if (num(str(cam.get("camStatus")), 0) != 1) return fail("约稿未发布，不能回复");
        if (str(req.get("creplyHeader")).trim().isEmpty()) return fail("回复标题不能为空");
        Map<String, Object> m;
        if (update) {
            m = replies.get((long) num(str(req.get("creplyId")), -1));
            if (m == null) return fail("回复不存在或已被删除");
            if (num(str(m.get("creplyCensorState")), 0) == 2) return fail("回复已被选用，不能修改");
        } else {
            long id = seq.incrementAndGet();
            m = new LinkedHashMap<>();
            m.put("creplyId", id);
            m.put("creplyGuid", "RP" + id);
            // the reply's detail screen submits by the guid of its content (cmGuid): the same one
            m.put("cmGuid", "RP" + id);
            m.put("creplyCensorState", 0);
            m.put("creplyDeleted", 0);
            m.put("creplyCreateTime", now());
            m.put("camCreateUserId", cam.get("camCreateUserId"));
            m.put("camCreateUserName", cam.get("camCreateUserName"));
            m.put("messages", new ArrayList<Map<String, Object>>());
            replies.put(id, m);
            cam.put("replyCount", num(str(cam.get("replyCount")), 0) + 1);
        }
        for (Map.Entry<String, Object> e : req.entrySet()) {
            if (!e.getKey().equals("creplyId") && !e.getKey().equals("creplyGuid") && e.getValue() != null) m.put(e.getKey(), e.getValue());
        }
        return ok("保存成功", m);
    }

    private Map<String, Object> replyByGuid(String guid) {
        for (Map<String, Object> m : replies.values()) {
            if (m.get("creplyGuid").equals(guid)) return m;
        }
        return null;
    }

    /** Submits a reply to the commission's author, with a note. */
    @SuppressWarnings("unchecked")
    private Object submitReply(Backend.Request r) {
        Map<String, Object> m = replyByGuid(str(p(r, "crmGuid")));
        if (m == null) return fail("回复不存在或已被删除");
        if (num(str(m.get("creplyCensorState")), 0) == 2) return fail("回复已被选用");
        m.put("creplyCensorState", 1);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("crrText", str(p(r, "crrText")));
        msg.put("crrUserName", header(r, "userName"));
        msg.put("crrCreateTime", now());
        ((List<Map<String, Object>>) m.get("messages")).add(msg);
        return ok("提交成功", null);
    }

    private Object replyMessages(Backend.Request r) {
        Map<String, Object> m = replyByGuid(r.param("id"));
        if (m == null) m = replies.get((long) num(r.param("id"), -1));
        return m == null ? fail("回复不存在或已被删除") : ok(m.get("messages"));
    }

    /**
     * The commission's author takes a submitted reply up into a manuscript module (t1 = the
     * module's mainType): a new manuscript in that module's server, written, in its author's name.
     */
    private Object chooseReply(Backend.Request r) {
        Map<String, Object> m = replies.get((long) num(r.param("id"), -1));
        if (m == null) return fail("回复不存在或已被删除");
        if (num(str(m.get("creplyCensorState")), 0) == 0) return fail("回复未提交，不能选用");
        if (!header(r, "userId").equals(str(m.get("camCreateUserId")))) return fail("只有约稿人可以选用");
        int type = num(r.param("t1"), -1);
        Desk to = null;
        for (Desk d : desks.values()) {
            if (d.mainType == type && to == null) to = d;
        }
        if (to == null) return fail("不支持选用到该类型");
        Map<String, Object> copy = add(to.prefix, str(m.get("creplyHeader")), "", str(m.get("creplyCreateUserId")),
                str(m.get("creplyCreateUserName")), WRITING);
        copy.put("releaseH5Content", m.get("cmcH5Content"));
        copy.put("mainSources", "通联");
        m.put("creplyCensorState", 2);
        m.put("chosenMainGuid", copy.get("mainGuid"));
        return ok("选用成功", null);
    }

    /** Creates (POST) or updates (PUT, by cpmId, while not published) a supply; it stays a draft (cpmStatus 0) until published. */
    private Object saveSupply(Backend.Request r, boolean update) {
        Map<String, Object> req = jsonBody(r);
        if (str(req.get("cpmHeader")).trim().isEmpty()) return fail("供稿标题不能为空");
        Map<String, Object> m;
        if (update) {
            m = supplies.get((long) num(str(req.get("cpmId")), -1));
            if (m == null) return fail("供稿不存在或已被删除");
            int status = num(str(m.get("cpmStatus")), 0);
            if (status == REVIEWING || status == PASSED) return fail("供稿已发布，不能修改");
        } else {
            long id = seq.incrementAndGet();
            m = new LinkedHashMap<>();
            m.put("cpmId", id);
            m.put("cpmGuid", "S" + id);
            m.put("cpmStatus", WRITING);
            m.put("cpmCensorState", 0);
            m.put("cpmIssueStatus", 0);
            m.put("cpmDeleted", 0);
            m.put("cpmCreateUserId", header(r, "userId"));
            m.put("cpmCreateUserName", header(r, "userName"));
            m.put("cpmCreateTime", now());
            m.put("tenantId", header(r, "tenantId"));
            supplies.put(id, m);
        }
        for (Map.Entry<String, Object> e : req.entrySet()) {
            if (!e.getKey().equals("cpmId") && !e.getKey().equals("cpmGuid") && e.getValue() != null) m.put(e.getKey(), e.getValue());
        }
        m.put("cpmUpdateTime", now());
        return ok("保存成功", m);
    }

    private Map<String, Object> supplyByGuid(String guid) {
        for (Map<String, Object> m : supplies.values()) {
            if (guid != null && guid.equals(m.get("cpmGuid"))) return m;
        }
        return null;
    }

    /** The supply reviewers of a tenant: its users holding PID_TongL_AUDIT on the liaison server. */
    private List<LoginRoutes.User> supplyReviewers(String tenantId) {
        List<LoginRoutes.User> out = new ArrayList<>();
        for (LoginRoutes.User u : backend.part(LoginRoutes.class).users.values()) {
            List<String> rights = liaisonPrivileges.get(tenantId + "_" + u.account);
            if (rights != null && rights.contains("PID_TongL_AUDIT")) out.add(u);
        }
        return out;
    }

    /**
     * Publishes a draft or sent-back supply to its scope: it goes into review (cpmStatus 1, censor
     * state 3, its review task clbCensorState 1) before its tenant's reviewers.
     */
    private Object publishSupply(Backend.Request r) {
        Map<String, Object> m = supplyByGuid(r.param("mainGuid"));
        if (m == null || num(str(m.get("cpmDeleted")), 0) == 1) return fail("供稿不存在或已被删除");
        int status = num(str(m.get("cpmStatus")), 0);
        if (status == REVIEWING || status == PASSED) return fail("供稿已发布");
        Object scope = m.get("communicationsScopeList");
        if (!(scope instanceof List) || ((List<?>) scope).isEmpty()) return fail("供稿范围不能为空");
        if (supplyReviewers(str(m.get("tenantId"))).isEmpty()) return fail("审核策略不存在");
        m.put("cpmStatus", REVIEWING);
        m.put("cpmCensorState", 3);
        m.put("clbCensorState", REVIEWING);
        m.put("cpmPublishTime", now());
        m.put("cpmUpdateTime", now());
        return ok("发布成功，等待审核", null);
    }

    /** Why the signed-in user may not review the supply now, or null when they may. */
    private String canAuditSupply(Map<String, Object> m, Backend.Request r) {
        if (m == null || num(str(m.get("cpmDeleted")), 0) == 1) return "供稿不存在或已被删除";
        List<String> rights = liaisonPrivileges.get(header(r, "tenantId") + "_" + header(r, "userId"));
        if (rights == null || !rights.contains("PID_TongL_AUDIT") || !header(r, "tenantId").equals(m.get("tenantId"))) return "无审核权限";
        if (num(str(m.get("cpmStatus")), 0) != REVIEWING || num(str(m.get("cpmCensorState")), 0) != 3) return "该供稿不在待审核状态";
        return null;
    }

    /** The review tasks of the user's tenant (supplies that went into review), newest first, by task state and publish day. */
    private Object supplyCensorTasks(Backend.Request r) {
        List<String> rights = liaisonPrivileges.get(header(r, "tenantId") + "_" + header(r, "userId"));
        if (rights == null || !rights.contains("PID_TongL_AUDIT")) return fail("无审核权限");
        String state = p(r, "clbCensorState");
        String start = p(r, "startDate");
        String end = p(r, "endDate");
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>(supplies.values());
        Collections.reverse(all);
        for (Map<String, Object> m : all) {
            if (num(str(m.get("cpmDeleted")), 0) == 1 || num(str(m.get("cpmCensorState")), 0) != 3) continue;
            if (!header(r, "tenantId").equals(m.get("tenantId"))) continue;
            if (state != null && !state.isEmpty() && num(state, -1) != num(str(m.get("clbCensorState")), -2)) continue;
            String day = str(m.get("cpmPublishTime"));
            day = day.length() >= 10 ? day.substring(0, 10) : day;
            if (start != null && !start.isEmpty() && day.compareTo(start) < 0) continue;
            if (end != null && !end.isEmpty() && day.compareTo(end) > 0) continue;
            rows.add(m);
        }
        return ok(page(rows, num(p(r, "currentPage"), 1), num(p(r, "pageSize"), 10)));
    }

    /** The supply's review strategy: one level whose people are its tenant's reviewers. */
    private Object supplyStrategy(Backend.Request r) {
        Map<String, Object> m = supplyByGuid(r.param("mainGuid"));
        if (m == null) return fail("供稿不存在或已被删除");
        List<Map<String, Object>> people = new ArrayList<>();
        for (LoginRoutes.User u : supplyReviewers(str(m.get("tenantId")))) {
            Map<String, Object> person = new LinkedHashMap<>();
            person.put("cltGuid", "CLT-" + m.get("tenantId"));
            person.put("cptUserId", u.account);
            person.put("cptUserName", u.name);
            person.put("cptIsFinal", 1);
            people.add(person);
        }
        if (people.isEmpty()) return fail("审核策略不存在");
        Map<String, Object> level = new LinkedHashMap<>();
        level.put("cltGuid", "CLT-" + m.get("tenantId"));
        level.put("cltLevelindex", 1);
        level.put("cltName", "一审");
        level.put("personList", people);
        Map<String, Object> strategy = new LinkedHashMap<>();
        strategy.put("cstGuid", "CST-" + m.get("tenantId"));
        strategy.put("cstName", "供稿审核");
        strategy.put("cstIsEnabled", 1);
        strategy.put("tenantId", m.get("tenantId"));
        strategy.put("ccsCensorLevelTempList", Collections.singletonList(level));
        return ok(Collections.singletonList(strategy));
    }

    /** A reviewer passes (2: pushed to its scope) or sends back (3) a supply in review, with an opinion. */
    private Object auditSupply(Backend.Request r) {
        Map<String, Object> m = supplyByGuid(r.param("mainGuid"));
        String refused = canAuditSupply(m, r);
        if (refused != null) return fail(refused);
        int result = num(r.param("censorResultType"), -1);
        if (result != PASSED && result != REJECTED) return fail("审核结果不正确");
        m.put("cpmStatus", result);
        m.put("clbCensorState", result);
        m.put("censorOpinion", str(r.param("censorOpinion")));
        m.put("cpmAuditUserId", header(r, "userId"));
        m.put("cpmAuditUserName", header(r, "userName"));
        m.put("cpmUpdateTime", now());
        return ok(result == PASSED ? "审核通过" : "已打回", null);
    }

    /** Where a passed supply went: its scope by organisation (csIssueStatus 0 until taken up); nothing before it passed. */
    @SuppressWarnings("unchecked")
    private Object pushProgress(Backend.Request r) {
        Map<String, Object> m = supplies.get((long) num(r.param("id"), -1));
        if (m == null) return fail("供稿不存在或已被删除");
        Map<String, Map<String, Object>> byOrg = new LinkedHashMap<>();
        if (num(str(m.get("cpmStatus")), 0) == PASSED && m.get("communicationsScopeList") instanceof List) {
            for (Map<String, Object> scope : (List<Map<String, Object>>) m.get("communicationsScopeList")) {
                String org = str(scope.get("csColumnName"));
                Map<String, Object> entry = byOrg.computeIfAbsent(org, k -> new LinkedHashMap<>());
                entry.put("pushUserOrganizationName", org);
                ((List<Map<String, Object>>) entry.computeIfAbsent("communicationsScopeList", k -> new ArrayList<>())).add(scope);
            }
        }
        return ok(new ArrayList<>(byOrg.values()));
    }

    /** Why the signed-in user may not withdraw the supply: only its author, while it waits for its review. */
    private String canRevokeSupply(Map<String, Object> m, Backend.Request r) {
        if (m == null || num(str(m.get("cpmDeleted")), 0) == 1) return "供稿不存在或已被删除";
        if (!header(r, "userId").equals(str(m.get("cpmCreateUserId")))) return "只有供稿人可以撤回";
        if (num(str(m.get("cpmStatus")), 0) != REVIEWING || num(str(m.get("clbCensorState")), 0) != REVIEWING) return "该供稿已审核，不能撤回";
        return null;
    }

    /** The author withdraws a supply from its review: it is a draft again, out of the review tasks. */
    private Object revokeSupply(Backend.Request r) {
        Map<String, Object> m = supplyByGuid(r.param("mainGuid"));
        String refused = canRevokeSupply(m, r);
        if (refused != null) return fail(refused);
        m.put("cpmStatus", WRITING);
        m.put("cpmCensorState", 0);
        m.remove("clbCensorState");
        m.put("cpmUpdateTime", now());
        return ok("撤回成功", null);
    }

    /**
     * A receiver in a passed supply's scope takes it up into a manuscript module (t1 = the module's
     * mainType), as the commission's author does a reply; their scope entry and the supply are then chosen.
     */
    @SuppressWarnings("unchecked")
    private Object chooseSupply(Backend.Request r) {
        Map<String, Object> m = supplies.get((long) num(r.param("id"), -1));
        if (m == null || num(str(m.get("cpmDeleted")), 0) == 1) return fail("供稿不存在或已被删除");
        if (num(str(m.get("cpmStatus")), 0) != PASSED) return fail("供稿未通过审核，不能选用");
        Map<String, Object> mine = null;
        if (m.get("communicationsScopeList") instanceof List) {
            for (Map<String, Object> scope : (List<Map<String, Object>>) m.get("communicationsScopeList")) {
                if (header(r, "userId").equals(str(scope.get("csPushUserId")))) mine = scope;
            }
        }
        if (mine == null) return fail("不在供稿范围内，不能选用");
        int type = num(r.param("t1"), -1);
        Desk to = null;
        for (Desk d : desks.values()) {
            if (d.mainType == type && to == null) to = d;
        }
        if (to == null) return fail("不支持选用到该类型");
        Map<String, Object> copy = add(to.prefix, str(m.get("cpmHeader")), "", str(m.get("cpmCreateUserId")),
                str(m.get("cpmCreateUserName")), WRITING);
        copy.put("releaseH5Content", m.get("cmcH5Content"));
        copy.put("mainSources", "通联");
        mine.put("csIssueStatus", 1);
        m.put("cpmIssueStatus", 1);
        m.put("chosenMainGuid", copy.get("mainGuid"));
        return ok("选用成功", null);
    }

    /** The ids of a JSON array body ([12, 13]). */
    @SuppressWarnings("unchecked")
    private List<Long> idList(Backend.Request r) {
        List<Long> out = new ArrayList<>();
        if (r.body == null || !r.body.trim().startsWith("[")) return out;
        for (String id : ids(r.body)) out.add((long) num(id, -1));
        return out;
    }

    /** Moves commissions or supplies (prefix "cam" or "cpm") into the recycle bin (1) or back out of it (0). */
    private Object liaisonDelete(Map<Long, Map<String, Object>> store, String prefix, String right, Backend.Request r, int to) {
        List<String> rights = liaisonPrivileges.get(header(r, "tenantId") + "_" + header(r, "userId"));
        if (rights == null || !rights.contains(right)) return fail("无删除权限");
        List<Long> ids = idList(r);
        if (ids.isEmpty()) return fail("请选择稿件");
        for (Long id : ids) {
            if (store.get(id) == null) return fail("稿件不存在或已被彻底删除");
        }
        for (Long id : ids) {
            store.get(id).put(prefix + "Deleted", to);
            store.get(id).put(prefix + "UpdateTime", now());
        }
        return ok(to == 1 ? "删除成功" : "还原成功", null);
    }

    /**
     * Deletes for good the given commissions or supplies of the recycle bin, or (no ids: 清空) all of
     * it; a commission's replies go with it.
     */
    private Object liaisonPurge(Map<Long, Map<String, Object>> store, String prefix, Backend.Request r) {
        List<Long> ids = idList(r);
        if (ids.isEmpty()) {
            for (Map.Entry<Long, Map<String, Object>> e : store.entrySet()) {
                if (num(str(e.getValue().get(prefix + "Deleted")), 0) == 1) ids.add(e.getKey());
            }
        }
        for (Long id : ids) {
            Map<String, Object> m = store.get(id);
            if (m == null || num(str(m.get(prefix + "Deleted")), 0) != 1) return fail("稿件不在回收站中");
        }
        for (Long id : ids) {
            Map<String, Object> m = store.remove(id);
            replies.values().removeIf(reply -> m.get("camGuid") != null && m.get("camGuid").equals(reply.get("camGuid")));
        }
        return ok(r.body != null && r.body.replace(" ", "").equals("[]") ? "清空成功" : "删除成功", null);
    }

    /** The author deletes replies of theirs not yet taken up; the commission counts one reply less. */
    private Object deleteReplies(Backend.Request r) {
        List<Long> ids = idList(r);
        if (ids.isEmpty()) return fail("请选择回复");
        for (Long id : ids) {
            Map<String, Object> m = replies.get(id);
            if (m == null) return fail("回复不存在或已被删除");
            if (!header(r, "userId").equals(str(m.get("creplyCreateUserId")))) return fail("只能删除自己的回复");
            if (num(str(m.get("creplyCensorState")), 0) == 2) return fail("回复已被选用，不能删除");
        }
        for (Long id : ids) {
            Map<String, Object> cam = commissionByGuid(str(replies.remove(id).get("camGuid")));
            if (cam != null) cam.put("replyCount", Math.max(0, num(str(cam.get("replyCount")), 0) - 1));
        }
        return ok("删除成功", null);
    }

    private Object marks(Desk d, Backend.Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> versions = d.marks.get(p(r, "mainGuid"));
        if (versions != null) {
            for (int i = versions.size() - 1; i >= 0; i--) {
                Map<String, Object> v = new LinkedHashMap<>(versions.get(i));
                v.remove("content");
                out.add(v);
            }
        }
        return ok(out);
    }

    @SuppressWarnings("unchecked")
    private Object rollback(Desk d, Backend.Request r) {
        String markGuid = p(r, "markGuid");
        for (Map.Entry<String, List<Map<String, Object>>> e : d.marks.entrySet()) {
            for (Map<String, Object> v : e.getValue()) {
                if (v.get("mmMarkGuid").equals(markGuid)) {
                    Map<String, Object> m = d.manuscripts.get(e.getKey());
                    if (m == null) return fail("稿件不存在或已被删除");
                    if (num(str(m.get("mainStatus")), 0) == REVIEWING) return fail("稿件审核中，不能回滚");
                    Map<String, Object> content = (Map<String, Object>) v.get("content");
                    // The body fields of every module's manuscripts (release, WeChat, Weibo/Toutiao, web).
                    for (String k : Arrays.asList("mainHeader", "releaseH5Content", "mainTextContent", "mainSummary",
                            "releaseSubtitle", "mainKeyWords", "mainAuthor", "mainSources", "wcH5Content", "mbH5Content",
                            "mbIntroduction", "cmsH5Content")) {
                        if (content.containsKey(k)) m.put(k, content.get(k));
                    }
                    return ok("回滚成功", "");
                }
            }
        }
        return fail("版本不存在");
    }

    private Object commentPage(Desk d, Backend.Request r) {
        List<Map<String, Object>> list = d.comments.get(p(r, "mainGuid"));
        List<Map<String, Object>> rows = list == null ? new ArrayList<>() : new ArrayList<>(list);
        Collections.reverse(rows);
        return ok(page(rows, num(p(r, "currentPage"), 1), num(p(r, "pageSize"), 15)));
    }

    private Object comment(Desk d, Backend.Request r) {
        String guid = p(r, "mainGuid");
        String text = p(r, "commentTextContent");
        if (text == null || text.trim().isEmpty()) text = p(r, "commentH5Content");
        if (guid == null || !d.manuscripts.containsKey(guid)) return fail("稿件不存在或已被删除");
        if (text == null || text.trim().isEmpty()) return fail("评论内容不能为空");
        List<Map<String, Object>> list = d.comments.get(guid);
        if (list == null) {
            list = new ArrayList<>();
            d.comments.put(guid, list);
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("commentGuid", "C" + seq.incrementAndGet());
        c.put("commentTextContent", text);
        // The user the app names in the form, else the one its headers carry.
        String userId = p(r, "commentUserId"), userName = p(r, "commentUserName");
        c.put("commentUserId", userId == null || userId.isEmpty() ? header(r, "userId") : userId);
        c.put("commentUserName", userName == null || userName.isEmpty() ? header(r, "userName") : userName);
        c.put("commentTime", now());
        list.add(c);
        return ok("评论成功", null);
    }

    /** Proofreading: the text is checked for doubled words and doubled punctuation. */
    private Object proofTask(Backend.Request r) {
        String text = p(r, "text");
        if (text == null || text.trim().isEmpty()) return fail("没有可校对的内容");
        String taskId = "L" + seq.incrementAndGet();
        proofTasks.put(taskId, text);
        return ok(taskId);
    }

    private Object proofResult(Backend.Request r) {
        String text = proofTasks.get(p(r, "taskId"));
        if (text == null) return fail("校对任务不存在");
        StringBuilder html = new StringBuilder();
        int found = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean doubled = i > 0 && c == text.charAt(i - 1) && !Character.isWhitespace(c) && !Character.isDigit(c)
                    && (Character.isIdeographic(c) || "，。！？、；：".indexOf(c) >= 0);
            if (doubled) {
                html.append("<span style=\"color:red\">").append(c).append("</span>");
                found++;
            } else {
                html.append(c);
            }
        }
        return ok(found == 0 ? "<p>未发现问题</p>" : "<p>发现" + found + "处疑似重复：</p><p>" + html + "</p>");
    }

    // ------------------------------------------------------------------ timed sign-off

    /**
     * Timed sign-off targets: T01 is preset by the server to go out daily at 18:00; the other
     * targets have no preset time. Scheduled sign-offs by mainGuid: mntGuid (mainGuid-target guid),
     * targetName, mbtPublishTime.
     */
    public final Map<String, List<Map<String, Object>>> timers = new LinkedHashMap<>();
    private static final String PRESET_TARGET = "T01", PRESET_TIME = "18:00";

    /** Puts a manuscript of the desk under review by the given reviewer, as if its author had submitted it. */
    public void underReview(String prefix, Map<String, Object> m, String auditorId, String auditorName) {
        Desk d = desks.get(prefix);
        String guid = (String) m.get("mainGuid");
        if (!d.tasks.containsKey(guid)) d.tasks.put(guid, new ArrayList<Task>());
        d.tasks.get(guid).add(new Task("K" + seq.incrementAndGet(), auditorId, auditorName, now()));
        state(d, m, REVIEWING);
        m.put("mainSubmitTime", now());
    }

    /** The new-media platform's column tree a web manuscript also goes to: {columnId, fatherId, columnName}. */
    private static List<Map<String, Object>> newMediaColumns() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] c : new String[][]{{"H01", "", "新闻"}, {"H0101", "H01", "时政"}, {"H02", "", "视频"}}) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("columnId", c[0]);
            m.put("fatherId", c[1]);
            m.put("columnName", c[2]);
            out.add(m);
        }
        return out;
    }

    /** Timed sign-off of passed manuscripts on a desk whose targets are named servicePrefix + channel. */
    private void timing(final Desk d, final String servicePrefix) {
        String p = "gateway/" + d.prefix + "/";
        backend.post(p + "CreTargetController/getCreTargetSystemArr", r -> timingTargets(d, r, servicePrefix));
        backend.post(p + "NewTargetController/operatorNewTargetTimer", r -> operateTimers(d, r));
    }

    /**
     * The targets of a manuscript with its timed sign-off to each: scheduled (mbtStatus 0, with
     * its publish time), preset by the server (99, the next preset time as prepare time) or not
     * preset (100, no time).
     */
    private Object timingTargets(Desk d, Backend.Request r, String servicePrefix) {
        List<String> guids = ids(p(r, "mainGuids"));
        if (guids.isEmpty() || !d.manuscripts.containsKey(guids.get(0))) return fail("稿件不存在或已被删除");
        String guid = guids.get(0);
        List<Map<String, Object>> rows = new ArrayList<>();
        int channelId = 20;
        for (String[] t : targets) {
            channelId++;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("creTargetGuid", t[0]);
            row.put("creTargetName", t[1]);
            row.put("creServiceName", servicePrefix + channelId);
            row.put("creTargetType", 0);
            Map<String, Object> target = new LinkedHashMap<>();
            target.put("mainGuid", guid);
            target.put("mntGuid", guid + "-" + t[0]);
            Map<String, Object> timer = timer(guid, guid + "-" + t[0]);
            if (timer != null) {
                target.put("mbtStatus", 0);
                target.put("mbtPublishTime", timer.get("mbtPublishTime"));
            } else if (t[0].equals(PRESET_TARGET)) {
                target.put("mbtStatus", 99);
                target.put("mbtPrepareTime", nextPreset());
            } else {
                target.put("mbtStatus", 100);
            }
            row.put("manuscriptNewTarget", target);
            rows.add(row);
        }
        return ok(rows);
    }

    private Map<String, Object> timer(String guid, String mntGuid) {
        List<Map<String, Object>> list = timers.get(guid);
        if (list != null) {
            for (Map<String, Object> t : list) {
                if (mntGuid.equals(t.get("mntGuid"))) return t;
            }
        }
        return null;
    }

    /** The next PRESET_TIME at least an hour from now, as yyyy-MM-dd HH:mm:ss. */
    private static String nextPreset() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.HOUR_OF_DAY, 1);
        java.util.Calendar at = (java.util.Calendar) c.clone();
        at.set(java.util.Calendar.HOUR_OF_DAY, Integer.parseInt(PRESET_TIME.substring(0, 2)));
        at.set(java.util.Calendar.MINUTE, Integer.parseInt(PRESET_TIME.substring(3)));
        at.set(java.util.Calendar.SECOND, 0);
        if (!at.after(c)) at.add(java.util.Calendar.DATE, 1);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(at.getTime());
    }

    /** Adds, moves or drops timed sign-offs; only a passed manuscript may be scheduled, and not in the past. */
    @SuppressWarnings("unchecked")
    private Object operateTimers(Desk d, Backend.Request r) {
        List<Map<String, Object>> ops = backend.gson.fromJson(r.body, List.class);
        if (ops == null || ops.isEmpty()) return fail("请选择签发目标");
        String now = now();
        for (Map<String, Object> op : ops) {
            Map<String, Object> vo = (Map<String, Object>) op.get("manuscriptNewTargetVO");
            String guid = vo == null ? "" : str(vo.get("mainGuid"));
            Map<String, Object> m = d.manuscripts.get(guid);
            if (m == null) return fail("稿件不存在或已被删除");
            if (num(str(m.get("mainStatus")), 0) != PASSED) return fail("稿件未审核通过");
            String operator = str(op.get("operator"));
            if (!"delete".equals(operator) && str(vo.get("mbtPublishTime")).compareTo(now) <= 0) {
                return fail("定时签发时间不能早于当前时间");
            }
        }
        for (Map<String, Object> op : ops) {
            Map<String, Object> vo = (Map<String, Object>) op.get("manuscriptNewTargetVO");
            String guid = str(vo.get("mainGuid"));
            String mntGuid = str(vo.get("mntGuid"));
            List<Map<String, Object>> list = timers.get(guid);
            if (list == null) {
                list = new ArrayList<>();
                timers.put(guid, list);
            }
            Map<String, Object> timer = timer(guid, mntGuid);
            String operator = str(op.get("operator"));
            if ("delete".equals(operator)) {
                list.remove(timer);
                continue;
            }
            if (timer == null) {
                timer = new LinkedHashMap<>();
                timer.put("mntGuid", mntGuid);
                list.add(timer);
            }
            Map<String, Object> channel = (Map<String, Object>) vo.get("distributeChannel");
            timer.put("targetName", channel == null ? "" : str(channel.get("channelName")));
            timer.put("mbtPublishTime", str(vo.get("mbtPublishTime")));
        }
        return ok("定时签发设置成功", null);
    }
}
