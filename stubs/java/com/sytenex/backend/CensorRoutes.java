// Part of the backend stand-in (see Backend): the programme review endpoints
// (gateway/censor/api/v1/...) - the task list with its filters, one task, the columns, the
// review results of a reviewer's task (add, change, delete), submitting a verdict, the history
// of a programme, the video AI / VCR findings and the reviewer's privileges. State: tasks, their
// result details, findings and submissions. censorstate: 0 pending, 1 saved, 2 passed at this
// level, 3 returned, 5 passed.
package com.sytenex.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class CensorRoutes implements Backend.Routes {

    public static final class Task {
        public String censortaskid;
        public String censorpsonid;
        public String programname;
        public String programcode;
        public String progdesc;
        public String columncode;
        public String columnname;
        public String submituserid;
        public String submitusername;
        public String submitdate;
        public int censorstate;
        public long programduration;
        public String playdate;
        public int isfirstplay;
        public int programversion;
        public String systemid;
        public int mediatype;
        public int facilitytype = 1;
        public String mediaurl;
        public String filepath;
        public String filename;
        public String framefile;
        final List<Detail> details = new ArrayList<>();
        final List<Finding> findings = new ArrayList<>();
        final List<Map<String, Object>> submissions = new ArrayList<>();
        /** The reviewer of this task's review slot (censorpsonid); a user who opens it by its id takes it. */
        transient String reviewerId;
        transient String reviewerName;
    }

    public static final class Detail {
        public String resultdetailid;
        public String markin;
        public String markout;
        public String censoropinion;
        public int detailtype;
        public String airesultid;
        public List<String> filelist = new ArrayList<>();
    }

    public static final class Finding {
        transient int aiType;
        public String airesultID;
        public String vcrSourceType;
        public String markIn;
        public String markOut;
        public String resultContent;
        public String extraInfo;
    }

    public final Map<String, Task> tasks = new LinkedHashMap<>();
    public final Map<String, String> columns = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(3000);
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        columns.put("XWLB", "新闻联播");
        columns.put("JRGZ", "今日关注");
        columns.put("XCZX", "乡村振兴");
        seed();
        String base = "gateway/censor/api/v1/";
        backend.post(base + "task/list", this::taskList);
        backend.get(base + "task", this::task);
        backend.post(base + "column/list", r -> columnList());
        backend.post(base + "result/detailList", this::resultList);
        backend.post(base + "result/history", this::history);
        backend.post(base + "insert", this::insert);
        backend.post(base + "result/update", this::update);
        backend.post(base + "delete", this::delete);
        backend.post(base + "audit/submit", this::submit);
        backend.post(base + "vcr/list", r -> findings(r, 0));
        backend.post(base + "videoai/list", r -> findings(r, 4));
        backend.get(base + "privilege", this::privilege);
    }

    private void seed() {
        // submitters and reviewers are users as the app sends them (BizInfos user id: the account)
        Task a = task("秋粮收购进行时", "XWLB", "zhangsan", "2026-12-14 10:20:00", 185000L);
        a.progdesc = "县粮食收储库现场报道";
        finding(a, 4, "thumbnail", "00:00:12:00", "00:00:15:00", "画面出现未打码车牌", "车牌");
        finding(a, 0, "speech", "00:01:02:00", "00:01:05:00", "口播“秋粮收购价”", "语音");
        finding(a, 0, "character", "00:02:10:00", "00:02:12:00", "字幕：收购价每斤1.2元", "字幕");
        task("冬季消防安全提示", "JRGZ", "zhangsan", "2026-12-15 09:00:00", 96000L);
        Task c = task("返乡青年创业记", "XCZX", "lisi", "2026-11-30 16:40:00", 420000L);
        c.censorstate = 5;
        c.progdesc = "大学毕业返乡的年轻人在村里办起电商服务站";
        // its review left three opinions (画, 音, 文)
        opinion(c, 11, "00:00:08:00", "00:00:15:00", "片头第8秒至15秒，受访者身后横幅上的企业名称和联系电话清晰可见，属于广告露出，请打码或换用其他镜头；第20秒至26秒航拍镜头晃动明显，画面发虚，建议换用同一场景下稳定的备用素材，并检查前后镜头的色调是否一致。");
        opinion(c, 12, "00:01:20:00", "00:01:32:00", "第1分20秒处同期声的背景音乐偏大，盖过了受访者的讲话，听不清创业贷款的具体金额；第1分40秒起解说与画面不同步，约慢半秒，口型对不上。请降低音乐音量，对齐解说与画面后重新合成，并复听全片的音量是否平稳。");
        opinion(c, 13, "00:03:05:00", "00:03:10:00", "第3分05秒字幕“返乡创业补贴每人五万元”与县人社局公布的标准不符，请核实后按文件原文修改字幕；片尾字幕中合作单位的名称有错字，“乡村振兴”误作“乡村振新”，受访者的职务也与前文介绍不一致，请一并核对。");
    }

    private Task task(String name, String column, String submitter, String date, long duration) {
        Task t = new Task();
        long id = ids.incrementAndGet();
        t.censortaskid = "CT" + id;
        t.censorpsonid = "CP" + id;
        t.programname = name;
        t.programcode = "P" + id;
        t.columncode = column;
        t.columnname = columns.get(column);
        t.submituserid = submitter;
        t.submitusername = LoginRoutes.nameOf(backend, submitter);
        // the review slot (censorpsonid) is 李四's, the reviewer of 市广播电视台 (T2002, 视频审核)
        t.reviewerId = "lisi";
        t.reviewerName = LoginRoutes.nameOf(backend, "lisi");
        t.submitdate = date;
        t.programduration = duration;
        t.playdate = date.substring(0, 10) + " 19:00:00";
        t.isfirstplay = 1;
        t.systemid = "非编系统";
        t.mediaurl = "http://127.0.0.1/media/";
        t.filename = t.programcode + ".mp4";
        t.framefile = t.programcode + ".jpg";
        tasks.put(t.censortaskid, t);
        return t;
    }

    private void finding(Task t, int aiType, String source, String in, String out, String content, String extra) {
        Finding f = new Finding();
        f.aiType = aiType;
        f.airesultID = "AI" + ids.incrementAndGet();
        f.vcrSourceType = source;
        f.markIn = in;
        f.markOut = out;
        f.resultContent = content;
        f.extraInfo = extra;
        t.findings.add(f);
    }

    private void opinion(Task t, int type, String in, String out, String text) {
        Detail d = new Detail();
        d.resultdetailid = "RD" + ids.incrementAndGet();
        d.markin = in;
        d.markout = out;
        d.censoropinion = text;
        d.detailtype = type;
        t.details.add(d);
    }

    private static Map<String, Object> status(boolean ok, String msg) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", ok);
        map.put("msg", msg);
        return map;
    }

    private static String decode(String s) {
        try {
            return s == null ? "" : java.net.URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private Task byPson(String censorpsonid) {
        for (Task t : tasks.values()) {
            if (t.censorpsonid.equals(censorpsonid)) {
                return t;
            }
        }
        return null;
    }

    static final class ListReq {
        String userID;
        int currentPage;
        int pageSize;
        int taskType;
        String programName;
        String columncode;
        String submitDateBegin;
        String submitDateEnd;
    }

    /** taskType 0 all, 1 pending, 2 reviewed, 3 submitted by the user; newest first, pages from 1. */
    private Object taskList(Backend.Request r) {
        ListReq req = r.json(ListReq.class);
        List<Task> all = new ArrayList<>();
        for (Task t : tasks.values()) {
            boolean type = req.taskType == 0 || (req.taskType == 1 && t.censorstate == 0)
                    || (req.taskType == 2 && t.censorstate != 0) || (req.taskType == 3 && t.submituserid.equals(req.userID));
            boolean name = isEmpty(req.programName) || t.programname.contains(req.programName);
            boolean column = isEmpty(req.columncode) || req.columncode.equals(t.columncode);
            boolean from = isEmpty(req.submitDateBegin) || t.submitdate.compareTo(req.submitDateBegin) >= 0;
            boolean to = isEmpty(req.submitDateEnd) || t.submitdate.substring(0, 10).compareTo(req.submitDateEnd.substring(0, Math.min(10, req.submitDateEnd.length()))) <= 0;
            if (type && name && column && from && to) {
                all.add(t);
            }
        }
        all.sort((x, y) -> y.submitdate.compareTo(x.submitdate));
        int size = req.pageSize <= 0 ? 10 : req.pageSize;
        int first = (Math.max(req.currentPage, 1) - 1) * size;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", all.subList(Math.min(first, all.size()), Math.min(first + size, all.size())));
        data.put("total", all.size());
        Map<String, Object> reply = status(true, "");
        reply.put("data", data);
        return reply;
    }

    private Object task(Backend.Request r) {
        Task t = tasks.get(String.valueOf(r.param("taskId")));
        if (t == null) {
            return Backend.Reply.error(404, "任务不存在");
        }
        if (!isEmpty(r.header("userId"))) {
            t.reviewerId = r.header("userId");
            t.reviewerName = decode(r.header("userName"));
        }
        Map<String, Object> reply = status(true, "");
        reply.put("data", t);
        return reply;
    }

    private Object columnList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> c : columns.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("columncode", c.getKey());
            item.put("columnname", c.getValue());
            list.add(item);
        }
        Map<String, Object> reply = status(true, "");
        reply.put("data", list);
        return reply;
    }

    /** The result details of a reviewer's task (form field data: the censorpsonid). */
    private Object resultList(Backend.Request r) {
        Task t = byPson(r.param("data"));
        if (t == null) {
            return status(false, "任务不存在");
        }
        Map<String, Object> reply = status(true, "");
        reply.put("data", t.details);
        return reply;
    }

    /** The submissions of a programme (form field data: the programcode). */
    private Object history(Backend.Request r) {
        String code = r.param("data");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Task t : tasks.values()) {
            if (t.programcode.equals(code)) {
                list.addAll(t.submissions);
            }
        }
        Map<String, Object> reply = status(true, "");
        reply.put("data", list);
        return reply;
    }

    static final class DetailReq {
        String airesultid;
        String censorpsonid;
        String censoropinion;
        int detailtype;
        String markin;
        String markout;
        String resultdetailid;
    }

    private Object insert(Backend.Request r) {
        DetailReq req = r.json(DetailReq.class);
        Task t = byPson(req.censorpsonid);
        if (t == null) {
            return status(false, "任务不存在");
        }
        if (isEmpty(req.censoropinion)) {
            return status(false, "审核意见不能为空");
        }
        if (t.censorstate != 0 && t.censorstate != 1) {
            return status(false, "任务已审核");
        }
        Detail d = new Detail();
        d.resultdetailid = "RD" + ids.incrementAndGet();
        d.markin = req.markin;
        d.markout = req.markout;
        d.censoropinion = req.censoropinion;
        d.detailtype = req.detailtype;
        d.airesultid = req.airesultid;
        t.details.add(d);
        return status(true, d.resultdetailid);
    }

    private Object update(Backend.Request r) {
        DetailReq req = r.json(DetailReq.class);
        for (Task t : tasks.values()) {
            for (Detail d : t.details) {
                if (d.resultdetailid.equals(req.resultdetailid)) {
                    if (isEmpty(req.censoropinion)) {
                        return status(false, "审核意见不能为空");
                    }
                    d.censoropinion = req.censoropinion;
                    d.markin = req.markin;
                    d.markout = req.markout;
                    return status(true, "");
                }
            }
        }
        return status(false, "结果不存在");
    }

    private Object delete(Backend.Request r) {
        String id = r.param("id");
        for (Task t : tasks.values()) {
            for (Detail d : t.details) {
                if (d.resultdetailid.equals(id)) {
                    t.details.remove(d);
                    return status(true, "");
                }
            }
        }
        return status(false, "结果不存在");
    }

    static final class SubmitReq {
        String censorPsonID;
        int censorState;
    }

    /** A verdict: 2 passes this level, 3 returns, 5 passes finally; only a pending or saved task. */
    private Object submit(Backend.Request r) {
        SubmitReq req = r.json(SubmitReq.class);
        Task t = byPson(req.censorPsonID);
        if (t == null) {
            return status(false, "任务不存在");
        }
        if (req.censorState != 2 && req.censorState != 3 && req.censorState != 5) {
            return status(false, "审核状态错误");
        }
        if (t.censorstate != 0 && t.censorstate != 1) {
            return status(false, "任务已审核");
        }
        t.censorstate = req.censorState;
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("censordate", now);
        person.put("censorpsonid", t.censorpsonid);
        // the verdict carries no user: it is the reviewer who holds the task's review slot
        person.put("userid", t.reviewerId);
        person.put("username", t.reviewerName);
        person.put("censorstate", req.censorState);
        person.put("censorresultdetail", new ArrayList<>(t.details));
        List<Map<String, Object>> persons = new ArrayList<>();
        persons.add(person);
        Map<String, Object> level = new LinkedHashMap<>();
        level.put("levelid", "L1");
        level.put("levelname", "一审");
        level.put("levelnumber", 1);
        level.put("currentlevelstate", req.censorState);
        level.put("censorpson", persons);
        List<Map<String, Object>> levels = new ArrayList<>();
        levels.add(level);
        Map<String, Object> submission = new LinkedHashMap<>();
        submission.put("censortaskid", t.censortaskid);
        submission.put("submitusername", t.submitusername);
        submission.put("submitdate", t.submitdate);
        submission.put("playdate", t.playdate);
        submission.put("totallevel", 1);
        submission.put("levelinfo", levels);
        t.submissions.add(submission);
        return status(true, "");
    }

    static final class FindingReq {
        String censorTaskID;
        int currentPage;
        int pageSize;
    }

    private Object findings(Backend.Request r, int aiType) {
        FindingReq req = r.json(FindingReq.class);
        Task t = tasks.get(String.valueOf(req.censorTaskID));
        List<Finding> all = new ArrayList<>();
        if (t != null) {
            for (Finding f : t.findings) {
                if (f.aiType == aiType) {
                    all.add(f);
                }
            }
        }
        int size = req.pageSize <= 0 ? 10 : req.pageSize;
        int first = (Math.max(req.currentPage, 1) - 1) * size;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("aiInfoList", all.subList(Math.min(first, all.size()), Math.min(first + size, all.size())));
        Map<String, Object> reply = status(t != null, t == null ? "任务不存在" : "");
        reply.put("data", data);
        return reply;
    }

    /** Every known user may return, pass and finally pass. */
    private Object privilege(Backend.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (!isEmpty(r.header("userId"))) {
            for (String id : new String[]{"PID_CENSOR_AUDITBACK", "PID_CENSOR_AUDITSUBMIT", "PID_CENSOR_AUDITTERMINAL"}) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("id", id);
                list.add(p);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("privilegeList", list);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", true);
        reply.put("data", data);
        return reply;
    }
}
