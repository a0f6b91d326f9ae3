// Part of the backend stand-in (see Backend): content management of the matrix accounts - the
// privilege login, the publishing accounts, the image/text and video posts (filtered and paged),
// one post, withdrawing a post and revoking (撤签) a post from its platform, an image post as a short
// video. State: privileges, accounts and posts. It also seeds 张三's notices of the matrix service
// (WorkbenchRoutes), which name its posts.
package com.sytenex.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContentRoutes implements Backend.Routes {

    /** A publishing account (website, WeChat, Weibo, short-video ...). */
    public static final class Account {
        public String id;
        public String name;
        public String account;
        public String customUuid;
        public int channelType;
        public int accSource;
        public int enabled = 1;
        public boolean monitored = true;
        public String tenantId;
        public String createdAt = "2026-11-01 08:00:00";
        public String updatedAt = "2026-11-01 08:00:00";
    }

    /** One post, with the field names the app reads. */
    public static final class Article {
        public String id;
        public String articleId;
        public String title;
        public String content;
        public String cover = "";
        public String channelId;
        public String channelName;
        public String channelType;
        public String tenantId;
        public String postedAt;
        public String createdAt;
        public String updatedAt;
        public String publishMediaName;
        public String originMediaName = "";
        public String orgUrl = "";
        public String resourceId = "";
        public String taskId = "";
        public String taskResult = "";
        public int taskStatus;
        public String summary = "";
        public String markContent = "";
        public String forbiddenWords = "";
        public String forbiddenWordsCount = "0";
        public int frequencyWordsCount;
        public String frequencyWordStatus = "";
        public int commentSentiment;
        public int sentiment;
        public boolean containWords;
        public boolean deleted;
        public boolean viewComments = true;
        public boolean refreshing;
        public boolean top;
        public int readCnt;
        public int readUserTotalCount;
        public int playCnt;
        public int shareCnt;
        public int forwardCnt;
        public int commCnt;
        public int favCnt;
        public int assistTotalCount;
        public int collectUserTotalCount;
        public int transmitMediaTotalCount;
        public String videoStatus = "";
        public String mntStatus = "";
    }

    static final class QueryReq {
        String channelId;
        List<String> channelTypes;
        String q;
        String videoStatus;
        String mainStatus;
        List<Integer> commentSentiments;
        int pageNum;
        int pageSize;
    }

    /** "tenantId_userId" -> privilege ids in the matrix service. */
    public final Map<String, List<String>> privileges = new LinkedHashMap<>();
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Article> articles = new LinkedHashMap<>();

    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        seed();
        backend.post("matrix-backend/UserInfoController/loginBycas", r -> login(r.param("key")));
        backend.post("matrix-backend/api/channel/list", r -> new ArrayList<>(accounts.values()));
        backend.post("matrix-backend/api/article/edu/query", r -> query(r.json(QueryReq.class)));
        backend.get("matrix-backend/api/article/queryArticleById", r -> detail(r.param("articleId")));
        backend.post("matrix-backend/api/article/notice/withdraw/{articleId}", r -> withdraw(r.param("articleId")));
        backend.post("matrix-backend/api/article/douyin/video/delete", r -> deleteVideo(r.param("id")));
    }

    private void seed() {
        privileges.put("T1001_zhangsan", new ArrayList<>(Arrays.asList(
                "PID_MATRIX_FUNC_SPRMONITOR_ARTICAL_MANAGE", "PID_MATRIX_FUNC_SPRMONITOR_VIDEO_MANAGE")));
        account("A1", "县融媒官网", "0");
        account("A2", "县融媒微信", "1");
        account("A3", "县融媒抖音", "5");
        article("P1", "县城新貌：老街改造完成", "A1", 3200, "1");
        article("P2", "秋收时节稻田飘香", "A2", 15800, "1");
        article("P3", "航拍县城夜景", "A3", 48000, "2");
        article("P4", "非遗手艺人的一天", "A3", 900, "1");
        article("P5", "乡村振兴图片展", "A1", 700, "1");
        // the platforms' most read posts of the month, above the others in their lists
        article("P8", "古镇灯会短视频", "A3", 6000000, "1");
        article("P9", "文化广场今日开放", "A1", 5000000, "1");
        article("P12", "城市夜景摄影展", "A1", 1200, "1");
        // 张三's notices of the matrix service (WorkbenchRoutes, newest first): a new comment on
        // 城市夜景摄影展, whose address names the post, and a deletion whose address names none
        WorkbenchRoutes workbench = backend.part(WorkbenchRoutes.class);
        String param = backend.url() + "/matrix?mainType=1";
        workbench.notice("10001", "MATRIX", "MATRIX", "图片稿《城市夜景摄影展》有新评论", param + "&mainGuid=P12", null);
        workbench.notice("10001", "MATRIX", "MATRIX", "图片稿已被平台删除", param, null);
    }

    public Account account(String id, String name, String channelType) {
        Account a = new Account();
        a.id = id;
        a.name = name;
        a.account = name;
        a.customUuid = id;
        a.channelType = Integer.parseInt(channelType);
        a.accSource = a.channelType;
        a.tenantId = "T1001";
        accounts.put(id, a);
        return a;
    }

    public Article article(String id, String title, String accountId, int reads, String videoStatus) {
        Account a = accounts.get(accountId);
        Article p = new Article();
        p.id = id;
        p.articleId = id;
        p.title = title;
        p.content = "<p>" + title + "</p>";
        p.channelId = a.id;
        p.channelName = a.name;
        p.channelType = String.valueOf(a.channelType);
        p.publishMediaName = a.name;
        p.tenantId = a.tenantId;
        p.postedAt = "2026-12-0" + (articles.size() + 1) + " 09:00:00";
        p.createdAt = p.postedAt;
        p.updatedAt = p.postedAt;
        p.readCnt = reads;
        p.playCnt = reads;
        p.shareCnt = reads / 100;
        p.forwardCnt = reads / 100;
        p.commCnt = reads / 50;
        p.assistTotalCount = reads / 20;
        p.videoStatus = videoStatus;
        articles.put(id, p);
        return p;
    }

    private Object login(String key) {
        Map<String, Object> body = new LinkedHashMap<>();
        List<String> ids = key == null ? null : privileges.get(key);
        body.put("status", ids != null);
        if (ids != null) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : ids) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("id", id);
                list.add(p);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("privilegeList", list);
            body.put("data", data);
        }
        return body;
    }

    private Object query(QueryReq req) {
        if (req == null) {
            return Backend.Reply.error(400, "query is required");
        }
        int size = req.pageSize > 0 ? req.pageSize : 20;
        int page = req.pageNum > 0 ? req.pageNum : 1;
        List<Article> found = new ArrayList<>();
        for (Article p : articles.values()) {
            if (p.deleted) {
                continue;
            }
            if (req.channelTypes != null && !req.channelTypes.isEmpty() && !req.channelTypes.contains(p.channelType)) {
                continue;
            }
            if (notEmpty(req.channelId) && !req.channelId.equals(p.channelId)) {
                continue;
            }
            if (notEmpty(req.q) && !p.title.contains(req.q)) {
                continue;
            }
            if (notEmpty(req.videoStatus) && !req.videoStatus.equals(p.videoStatus)) {
                continue;
            }
            if (req.commentSentiments != null && !req.commentSentiments.isEmpty()
                    && !req.commentSentiments.contains(p.commentSentiment)) {
                continue;
            }
            found.add(p);
        }
        found.sort((a, b) -> Integer.compare(b.readCnt, a.readCnt));
        int from = Math.min((page - 1) * size, found.size());
        int to = Math.min(from + size, found.size());
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("currentPage", page);
        body.put("pageSize", size);
        body.put("totalCount", found.size());
        body.put("totalPage", (found.size() + size - 1) / size);
        body.put("pageArr", new ArrayList<>());
        body.put("customPageArr", new ArrayList<>());
        body.put("pageArrCount", 0);
        body.put("list", new ArrayList<>(found.subList(from, to)));
        return body;
    }

    private Object detail(String id) {
        Article p = id == null ? null : articles.get(id);
        return p == null ? Backend.Reply.error(404, "no such article") : p;
    }

    private Object withdraw(String id) {
        Article p = id == null ? null : articles.get(id);
        boolean ok = p != null && !p.deleted;
        if (ok) {
            p.deleted = true;
        }
        return common(ok, ok ? "撤稿成功" : "稿件不存在");
    }

    private Object deleteVideo(String id) {
        Article p = id == null ? null : articles.get(id);
        boolean ok = p != null;
        if (ok) {
            articles.remove(id);
        }
        return common(ok, ok ? "删除成功" : "稿件不存在");
    }

    private static Map<String, Object> common(boolean status, String msg) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("msg", msg);
        body.put("data", null);
        return body;
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
