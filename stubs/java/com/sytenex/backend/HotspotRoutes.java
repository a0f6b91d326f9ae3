// Part of the backend stand-in (see Backend): the hotspot monitor (on "platUrl") and the clue
// service (on "clueBaseUrl") - access tokens, places, content classes, public-opinion issues, hot
// news, hot words, billboards, event traces, speed boards, tips (baoliao) with replies, and clue
// news with their filters. State: all of these lists, the area tree with the tenants' default
// places, the media accounts' figures by day, plus the tokens handed out.
package com.sytenex.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class HotspotRoutes implements Backend.Routes {

    /** A public-opinion issue. */
    public static final class Issue {
        public final String eventId;
        public final String classifyId;
        public final String title;
        public final int heat;
        public final String createTime;
        public final String location;
        public final List<IssueNews> news = new ArrayList<>();

        Issue(String eventId, String classifyId, String title, int heat, String createTime, String location) {
            this.eventId = eventId;
            this.classifyId = classifyId;
            this.title = title;
            this.heat = heat;
            this.createTime = createTime;
            this.location = location;
        }
    }

    /** One report on an issue: its medium (web, wx, weibo), site, emotion, area and day. */
    public static final class IssueNews {
        public final String title;
        public final String media;
        public final String site;
        public final String emotion;
        public final String area;
        public final String time;
        public final String[] words;

        IssueNews(String title, String media, String site, String emotion, String area, String time, String... words) {
            this.title = title;
            this.media = media;
            this.site = site;
            this.emotion = emotion;
            this.area = area;
            this.time = time;
            this.words = words;
        }
    }

    /** An article: a hot news item (mediaType 1..) or a clue article. */
    public static final class Article {
        public final String resourceId;
        public final int mediaType;
        public final String classifyId;
        public final String title;
        public final String mediaName;
        public final String publishTime;
        public final String content;
        public final String accountId;
        public final String location;
        public final int heat;

        Article(String resourceId, int mediaType, String classifyId, String title, String mediaName,
                String publishTime, String content, String accountId, String location, int heat) {
            this.resourceId = resourceId;
            this.mediaType = mediaType;
            this.classifyId = classifyId;
            this.title = title;
            this.mediaName = mediaName;
            this.publishTime = publishTime;
            this.content = content;
            this.accountId = accountId;
            this.location = location;
            this.heat = heat;
        }
    }

    public static final class Trace {
        public final String trackerId;
        public final String trackerName;
        public final String mustContainWords;
        public final String excludeWords;
        public final int trackerType;
        public final String createTime;

        Trace(String trackerId, String trackerName, String mustContainWords, String excludeWords, int trackerType,
              String createTime) {
            this.trackerId = trackerId;
            this.trackerName = trackerName;
            this.mustContainWords = mustContainWords;
            this.excludeWords = excludeWords;
            this.trackerType = trackerType;
            this.createTime = createTime;
        }
    }

    public static final class Board {
        public final String id;
        public final int mediaType;
        public String name;
        public boolean own;
        public final String userName;
        /** The account of the user who made it (the hotspot token's user); "" for the system's. */
        public final String creator;
        public final List<String> accounts = new ArrayList<>();

        Board(String id, int mediaType, String name, boolean own, String userName, String creator) {
            this.id = id;
            this.mediaType = mediaType;
            this.name = name;
            this.own = own;
            this.userName = userName;
            this.creator = creator;
        }
    }

    public static final class Tip {
        public final String id;
        public final String name;
        public final String mobile;
        public final String content;
        public final String location;
        public final String from;
        public final String time;
        public String reply = "";
        public boolean selected;
        /** The picked place's coordinates, null when none was sent. */
        public Double lat;
        public Double lon;
        /** Media uploaded under the tip's resource id: filePath, fileName, attachType. */
        public final List<Map<String, Object>> attaches = new ArrayList<>();

        Tip(String id, String name, String mobile, String content, String location, String from, String time) {
            this.id = id;
            this.name = name;
            this.mobile = mobile;
            this.content = content;
            this.location = location;
            this.from = from;
            this.time = time;
        }
    }

    /** A place of the area tree: a province (parent "0"), a city or a district. */
    public static final class Area {
        public final String areaId;
        public final String parentId;
        public final String name;

        Area(String areaId, String parentId, String name) {
            this.areaId = areaId;
            this.parentId = parentId;
            this.name = name;
        }
    }

    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** The tenant each hotspot token was handed out for. */
    private final Map<String, String> tokenTenants = new ConcurrentHashMap<>();
    public final Map<String, Area> areas = new LinkedHashMap<>();
    /** The default area (a city's id) of a user (by account) or of a tenant. */
    public final Map<String, String> defaultAreas = new LinkedHashMap<>();
    public final List<Issue> issues = new ArrayList<>();
    public final List<Article> hotNews = new ArrayList<>();
    public final List<Article> clueNews = new ArrayList<>();
    public final List<Trace> traces = new ArrayList<>();
    public final List<Board> boards = new ArrayList<>();
    public final List<Tip> tips = new ArrayList<>();
    /** The words watched; each one's figure is the number of hot news articles that name it. */
    public final List<String> hotWords = new ArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(100);

    @Override
    public void register(Backend backend) {
        this.backendRef = backend;
        seed();
        backend.post("hotspot/api/v1/oauth/token", this::token);
        backend.get("hotspot/api/v1/address/default", r -> authed(r, this::address));
        backend.get("hotspot/api/v1/area/province", r -> authed(r, this::province));
        backend.get("hotspot/api/v1/classify/list", this::classify);
        backend.get("hotspot/api/v1/classify/rank", this::classify);
        backend.post("hotspot/api/v1/issue/list", r -> authed(r, this::issueList));
        backend.post("hotspot/api/v1/hotnews/list", r -> authed(r, this::hotNewsList));
        backend.get("hotspot/api/v1/hotnews/detail", r -> authed(r, rr -> articleDetail(hotNews, rr.param("id"))));
        backend.get("hotspot/api/v1/hotword/list", r -> authed(r, this::hotWordList));
        backend.get("hotspot/api/v1/issue/{id}/event", r -> authed(r, this::issueEvent));
        backend.post("hotspot/api/v1/issue/{id}/vein", r -> authed(r, this::issueVein));
        backend.get("hotspot/api/v1/issue/{id}/emotion", r -> authed(r, rr -> issueCount(rr, "emotion")));
        backend.get("hotspot/api/v1/issue/{id}/activeMedia", r -> authed(r, rr -> issueCount(rr, "site")));
        backend.get("hotspot/api/v1/issue/{id}/contentType", r -> authed(r, rr -> issueCount(rr, "contentType")));
        backend.get("hotspot/api/v1/issue/{id}/pubArea", r -> authed(r, rr -> issueCount(rr, "area")));
        backend.get("hotspot/api/v1/issue/{id}/referArea", r -> authed(r, rr -> issueCount(rr, "area")));
        backend.get("hotspot/api/v1/issue/{id}/hotWords", r -> authed(r, rr -> issueCount(rr, "word")));
        backend.get("hotspot/api/v1/issue/{id}/emotionTrend", r -> authed(r, rr -> issueTrend(rr, "emotion")));
        backend.get("hotspot/api/v1/issue/{id}/trend", r -> authed(r, rr -> issueTrend(rr, "media")));
        backend.post("hotspot/api/v1/issue/share", r -> authed(r, this::share));
        backend.get("hotspot/api/v1/issue/{id}/yuqingTrend", r -> authed(r, rr -> issueTrend(rr, "media")));
        backend.get("hotspot/api/v1/issue/{id}/pubAreas", r -> authed(r, rr -> issueCount(rr, "area")));
        backend.get("hotspot/api/v1/issue/{id}/emotionAttr", r -> authed(r, rr -> issueCount(rr, "emotionAttr")));
        backend.get("hotspot/api/v1/issue/{id}/newsMedia", r -> authed(r, rr -> issueCount(rr, "media")));
        backend.get("hotspot/api/v1/issue/{id}/profile", r -> authed(r, this::issueProfile));
        backend.post("hotspot/api/v1/issue/{id}/news", r -> authed(r, this::issueNews));
        backend.get("hotspot/api/v1/hotword/tendency", r -> authed(r, this::hotWordTendency));
        backend.get("hotspot/api/v1/hotword/articles", r -> authed(r, this::hotWordArticles));
        backend.get("hotspot/api/v1/mediarank/classify", r -> authed(r, this::classify));
        backend.post("hotspot/api/v1/mediarank/wechat", r -> authed(r, rr -> mediaRank(rr, "wechat")));
        backend.post("hotspot/api/v1/mediarank/weibo", r -> authed(r, rr -> mediaRank(rr, "weibo")));
        backend.post("hotspot/api/v1/mediarank/toutiao", r -> authed(r, rr -> mediaRank(rr, "toutiao")));
        backend.post("hotspot/api/v1/baoliao", r -> authed(r, this::tipCreate));
        backend.get("hotspot/api/v1/mediarank/time", r -> authed(r, this::rankTime));
        backend.put("hotspot/api/v1/billboard/{boardId}", r -> authed(r, this::modifyBoard));
        backend.post("hotspot/api/v1/billboard/{boardId}/accounts", r -> authed(r, this::addAccounts));
        backend.delete("hotspot/api/v1/billboard/account/{boardId}", r -> authed(r, this::deleteAccount));
        backend.get("hotspot/api/v1/account/search", r -> authed(r, this::accountSearch));
        backend.post("hotspot/api/v1/billboard/wechat/detail", r -> authed(r, rr -> boardRank(rr, "wechat")));
        backend.post("hotspot/api/v1/billboard/weibo/detail", r -> authed(r, rr -> boardRank(rr, "weibo")));
        backend.post("hotspot/api/v1/billboard/toutiao/detail", r -> authed(r, rr -> boardRank(rr, "toutiao")));
        backend.get("hotspot/api/v1/billboard/{boardId}/detail", r -> authed(r, this::accountDetail));
        backend.get("hotspot/api/v1/billboard/{boardId}/count", r -> authed(r, this::accountCount));
        backend.get("hotspot/api/v1/billboard/{boardId}/articles", r -> authed(r, this::accountArticles));
        backend.get("hotspot/api/v1/billboard/{boardId}/rankTrend", r -> authed(r, this::accountRankTrend));
        backend.get("hotspot/api/v1/trace/{id}/mediaCount", r -> authed(r, this::traceMediaCount));
        backend.get("hotspot/api/v1/trace/{id}/news", r -> authed(r, this::traceNews));
        backend.get("hotspot/api/v1/speed/init", r -> authed(r, rr -> success(null)));
        backend.get("hotspot/api/v1/speed/detail", r -> authed(r, rr -> articleDetail(hotNews, rr.param("contentId"))));
        backend.get("hotspot/api/v1/baoliao/{id}/credential", r -> authed(r, this::tipCredential));
        backend.post("hotspot/api/v1/trace/share", r -> authed(r, this::share));
        backend.post("hotspot/api/v1/trace/list", r -> authed(r, this::traceList));
        backend.post("hotspot/api/v1/trace", r -> authed(r, this::addTrace));
        backend.delete("hotspot/api/v1/trace", r -> authed(r, this::deleteTraces));
        backend.get("hotspot/api/v1/billboard/list", r -> authed(r, this::boardList));
        backend.post("hotspot/api/v1/billboard", r -> authed(r, this::addBoard));
        backend.delete("hotspot/api/v1/billboard/{boardId}", r -> authed(r, this::deleteBoard));
        backend.get("hotspot/api/v1/speed/panel", r -> authed(r, this::speedPanel));
        backend.post("hotspot/api/v1/speed/list", r -> authed(r, this::speedList));
        backend.post("hotspot/api/v1/baoliao/list", r -> authed(r, this::tipList));
        backend.get("hotspot/api/v1/baoliao/{id}", r -> authed(r, this::tipDetail));
        backend.post("hotspot/api/v1/baoliao/reply", r -> authed(r, this::tipReply));
        backend.put("hotspot/api/v1/baoliao/{id}/status", r -> authed(r, this::tipSelect));
        backend.post("clue/api/v1/newsToken", this::newsToken);
        backend.get("clue/api/v1/mediaTypes", r -> authed(r, this::mediaTypes));
        backend.post("clue/api/v1/news/search", r -> authed(r, this::clueSearch));
        backend.get("clue/api/v1/news/detail", r -> authed(r, rr -> clueDetail(rr.param("newsId"))));
        backend.get("clue/api/v1/subscribe/source", r -> authed(r, this::subscribeSource));
        backend.get("clue/api/v1/subscribe/content", r -> authed(r, this::subscribeContent));
        backend.get("clue/api/v1/subscribe/area", r -> authed(r, this::subscribeArea));
        backend.get("clue/api/v1/classify/content", r -> authed(r, this::allContentClassify));
        backend.get("clue/api/v1/classify/area", r -> authed(r, this::allAreaClassify));
    }

    private void seed() {
        area("110000", "0", "北京");
        area("110100", "110000", "北京市");
        area("110101", "110100", "东城区");
        area("110102", "110100", "西城区");
        area("310000", "0", "上海");
        area("310100", "310000", "上海市");
        area("310101", "310100", "黄浦区");
        area("310104", "310100", "徐汇区");
        area("330000", "0", "浙江");
        area("330100", "330000", "杭州市");
        area("330102", "330100", "上城区");
        area("330200", "330000", "宁波市");
        defaultAreas.put("T1001", "110100");
        defaultAreas.put("T2002", "310100");
                issues.add(new Issue("E1", "1", "城区老旧小区改造进展引关注", 9800, ago(1), "北京"));
        issues.add(new Issue("E2", "1", "冬季流感高发 医院门诊量上升", 8700, ago(0.5), "北京"));
        issues.add(new Issue("E3", "2", "新能源汽车下乡活动启动", 6500, ago(24), "上海"));
        Issue e1 = issues.get(0);
        e1.news.add(new IssueNews("老旧小区加装电梯提速", "web", "市政府网", "正面", "北京", ago(28), "电梯", "改造"));
        e1.news.add(new IssueNews("改造工地噪音扰民", "weibo", "城市生活", "负面", "北京", ago(25), "噪音", "改造"));
        e1.news.add(new IssueNews("小区改造进度通报", "wx", "街道发布", "中性", "北京", ago(1), "改造"));
        e1.news.add(new IssueNews("改造后居民点赞", "web", "都市报", "正面", "天津", ago(4), "改造", "点赞"));
        e1.news.add(new IssueNews("施工占道引发投诉", "web", "市民热线", "负面", "北京", ago(3), "占道", "改造"));
        hotNews.add(new Article("N1", 1, "1", "市政府发布2027年民生实事清单", "市融媒体中心", ago(0.5),
                "<p>民生实事清单共十项。</p>", "A1", "北京", 5200));
        hotNews.add(new Article("N2", 1, "2", "地铁三号线开通运营", "都市报", ago(1),
                "<p>三号线今日开通。</p>", "A2", "北京", 6300));
        hotNews.add(new Article("N3", 2, "1", "暖心！环卫工人获赠棉衣", "微信公众号·本地", ago(27),
                "<p>社区为环卫工人送温暖。</p>", "W1", "北京", 2100));
        clueNews.add(new Article("C1", 1, "11", "县城防汛物资储备充足", "县融媒", ago(2),
                "<p>防汛物资已到位。</p>", "S1", "北京", 0));
        clueNews.add(new Article("C2", 1, "12", "乡村小学新建图书馆", "教育在线", ago(48),
                "<p>图书馆藏书五千册。</p>", "S2", "上海", 0));
        clueNews.add(new Article("C3", 2, "11", "公众号：周末集市开张", "本地生活", ago(3),
                "<p>周末集市开张。</p>", "W9", "北京", 0));
        hotWords.add("供暖");
        hotWords.add("地铁");
        hotWords.add("流感");
        traces.add(new Trace("T1", "防汛进展", "防汛", "", 7, ago(76)));
        traces.add(new Trace("T2", "民生实事", "民生", "", 7, ago(30)));
        Board b = new Board("B1", 2, "本地政务号", true, "张三", "zhangsan");
        b.accounts.add("A1");
        boards.add(b);
        Board national = new Board("B2", 1, "全国媒体微博", false, "系统", "");
        national.accounts.add("W1");
        boards.add(national);
        tips.add(new Tip("P1", "王女士", "13900000001", "小区门口路灯坏了一周", "北京市东城区", "WECHAT_ACCOUNT", ago(2)));
        tips.add(new Tip("P2", "李先生", "13900000002", "菜市场占道经营", "北京市西城区", "APP", ago(25)));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" of the given number of hours before now; an item of less than a day
     * stays today's (just after midnight, two seconds an hour after it, so half an hour apart still
     * shows in the seconds; the older the earlier).
     */
    private static String ago(double hours) {
        long at = System.currentTimeMillis() - (long) (hours * 3600 * 1000);
        long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        if (hours < 24 && at < today) at = today + (long) ((24 - hours) * 2000);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(at));
    }

    private static String day(int daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - daysAgo * 24L * 3600 * 1000));
    }

    /** Runs the handler only for a request carrying a token this service handed out. */
    private Object authed(Backend.Request r, Backend.Handler h) throws Exception {
        String auth = r.header("Authorization");
        if (auth == null || !tokens.containsKey(auth)) {
            return Backend.Reply.error(401, "invalid token");
        }
        return h.handle(r);
    }

    // ---------------------------------------------------------------- token, places, classes

    private Object token(Backend.Request r) {
        if (!"client_credentials".equals(r.param("grant_type")) || empty(r.param("tenant_id"))) {
            return Backend.Reply.error(400, "invalid_request");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, r.param("userid") == null ? "" : r.param("userid"));
        tokenTenants.put(token, r.param("tenant_id"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("access_token", token);
        m.put("token_type", "bearer");
        return m;
    }

    /** The clue service's token: handed out like the hotspot token and accepted by its calls. */
    private Object newsToken(Backend.Request r) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, "");
        Map<String, Object> common = new LinkedHashMap<>();
        common.put("success", true);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("commonResponse", common);
        m.put("access_token", token);
        return m;
    }

    private void area(String id, String parentId, String name) {
        areas.put(id, new Area(id, parentId, name));
    }

    /** An area's standard tag: the names from its province down, each after a "/". */
    private String tag(Area a) {
        Area parent = areas.get(a.parentId);
        return (parent == null ? "" : tag(parent)) + "/" + a.name;
    }

    /** The default area of the token's user, else of its tenant, else the first city of the tree. */
    private Object address(Backend.Request r) {
        String token = r.header("Authorization");
        String id = defaultAreas.get(tokens.get(token));
        if (id == null && tokenTenants.containsKey(token)) {
            id = defaultAreas.get(tokenTenants.get(token));
        }
        Area city = id == null ? null : areas.get(id);
        for (Area a : areas.values()) {
            if (city == null && !"0".equals(a.parentId)) {
                city = a;
            }
        }
        Area province = areas.get(city.parentId);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("areaId", city.areaId);
        result.put("parentAreaId", city.parentId);
        result.put("name", city.name);
        result.put("showName", province == null ? city.name : province.name);
        result.put("standardAreaTag", tag(city));
        return success(result);
    }

    /** The areas under parentId ("0", the default, for the provinces). */
    private Object province(Backend.Request r) {
        String parent = r.param("parentId") == null ? "0" : r.param("parentId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Area a : areas.values()) {
            if (!a.parentId.equals(parent)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("areaId", a.areaId);
            m.put("name", a.name);
            m.put("showName", a.name);
            m.put("standardTag", tag(a));
            list.add(m);
        }
        Map<String, Object> m = resultList(list);
        m.put("success", true);
        return m;
    }

    private Object classify(Backend.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        String[][] all = {{"1", "社会民生"}, {"2", "经济科技"}};
        for (String[] c : all) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("value", c[0]);
            m.put("showName", c[1]);
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("count", list.size());
        m.put("resultList", list);
        return m;
    }

    // ---------------------------------------------------------------- issues, hot news, hot words

    static final class PageReq {
        String scrollId;
        int size;
        String classifyId;
        String contentClassifyId;
        String fullText;
        String timeStart;
        String timeEnd;
        String location;
        String locationName;
        int mediaType;
        List<Map<String, String>> sorts;
    }

    private Object issueList(Backend.Request r) {
        PageReq req = r.json(PageReq.class);
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Issue i : issues) {
            if (!empty(req.classifyId) && !req.classifyId.equals(i.classifyId)) {
                continue;
            }
            if (!empty(req.fullText) && !i.title.contains(req.fullText)) {
                continue;
            }
            if (!inWindow(i.createTime, req.timeStart, req.timeEnd)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("eventId", i.eventId);
            m.put("title", i.title);
            m.put("currentHeat", String.valueOf(i.heat));
            m.put("createTime", i.createTime);
            m.put("behalfImagePath", "");
            matching.add(m);
        }
        // the list's order: the newest first for "posttime", else the hottest first ("poi")
        boolean byTime = req.sorts != null && !req.sorts.isEmpty() && "posttime".equals(req.sorts.get(0).get("sortName"));
        matching.sort(byTime ? (x, y) -> ((String) y.get("createTime")).compareTo((String) x.get("createTime"))
                : (x, y) -> Integer.parseInt((String) y.get("currentHeat")) - Integer.parseInt((String) x.get("currentHeat")));
        return page(matching, req.scrollId, req.size, true);
    }

    private Object hotNewsList(Backend.Request r) {
        PageReq req = r.json(PageReq.class);
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Article a : hotNews) {
            if (req.mediaType != 0 && req.mediaType != a.mediaType) {
                continue;
            }
            if (!empty(req.contentClassifyId) && !req.contentClassifyId.equals(a.classifyId)) {
                continue;
            }
            if (!empty(req.fullText) && !a.title.contains(req.fullText)) {
                continue;
            }
            if (!inWindow(a.publishTime, req.timeStart, req.timeEnd)) {
                continue;
            }
            Map<String, Object> m = articleJson(a);
            m.put("currentHeat", String.valueOf(a.heat));
            matching.add(m);
        }
        // the order asked for: the hottest first for "current_heat", else the newest first ("publish_time")
        boolean byHeat = req.sorts != null && !req.sorts.isEmpty() && "current_heat".equals(req.sorts.get(0).get("sortName"));
        matching.sort(byHeat ? (x, y) -> Integer.parseInt((String) y.get("currentHeat")) - Integer.parseInt((String) x.get("currentHeat"))
                : (x, y) -> ((String) y.get("publishTime")).compareTo((String) x.get("publishTime")));
        return page(matching, req.scrollId, req.size, true);
    }

    private Object articleDetail(List<Article> from, String id) {
        for (Article a : from) {
            if (a.resourceId.equals(id)) {
                return success(articleJson(a));
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("message", "not found");
        return m;
    }

    /** The clue service's news index holds the clue news and the hot news (speed boards open these). */
    private Object clueDetail(String id) {
        List<Article> all = new ArrayList<>(clueNews);
        all.addAll(hotNews);
        return articleDetail(all, id);
    }

    private Object hotWordList(Backend.Request r) {
        int num = Replies.toInt(r.param("num"), hotWords.size());
        List<Map<String, Object>> list = new ArrayList<>();
        for (String word : hotWords) {
            int count = 0;
            for (Article a : hotNews) {
                if (a.title.contains(word) || a.content.contains(word)) {
                    count++;
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name_zh", word);
            m.put("count", String.valueOf(count));
            list.add(m);
        }
        // the most named first
        list.sort((x, y) -> Integer.parseInt((String) y.get("count")) - Integer.parseInt((String) x.get("count")));
        if (list.size() > num) {
            list = new ArrayList<>(list.subList(0, Math.max(0, num)));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", list);
        return success(result);
    }

    // ---------------------------------------------------------------- one issue's report

    private Issue issue(String id) {
        for (Issue i : issues) {
            if (i.eventId.equals(id)) {
                return i;
            }
        }
        Trace t = trace(id);
        return t == null ? null : traceAsIssue(t);
    }

    /** A trace seen as an issue: its traced hot news as reports (WeChat or web, no emotion known). */
    private Issue traceAsIssue(Trace t) {
        Issue i = new Issue(t.trackerId, "", t.trackerName, 0, t.createTime, "");
        for (Article a : traced(t)) {
            i.news.add(new IssueNews(a.title, a.mediaType == 2 ? "wx" : "web", a.mediaName, "中性", a.location,
                    a.publishTime));
        }
        return i;
    }

    /** The issue's reports within the request's time window and, when given, of one medium. */
    private List<IssueNews> reports(Backend.Request r, Issue i) {
        List<IssueNews> list = new ArrayList<>();
        String media = r.param("media");
        for (IssueNews n : i.news) {
            if (!empty(media) && !media.equals(n.media)) {
                continue;
            }
            if (inWindow(n.time, r.param("start"), r.param("end"))) {
                list.add(n);
            }
        }
        return list;
    }

    /** How many sites the reports come from. */
    private static int sites(List<IssueNews> list) {
        java.util.Set<String> sites = new java.util.LinkedHashSet<>();
        for (IssueNews n : list) {
            sites.add(n.site);
        }
        return sites.size();
    }

    private static String[] keys(IssueNews n, String by) {
        switch (by) {
            case "emotion":
            case "emotionAttr":
                return new String[]{n.emotion};
            case "site":
                return new String[]{n.site};
            case "media":
                return new String[]{n.media};
            case "area":
                return new String[]{n.area};
            default:
                return n.words;
        }
    }

    private static final Map<String, String> EN = new LinkedHashMap<>();

    static {
        EN.put("正面", "positive");
        EN.put("负面", "negative");
        EN.put("中性", "neutral");
        EN.put("web", "web");
        EN.put("wx", "wx");
        EN.put("weibo", "weibo");
        EN.put("app", "app");
        EN.put("forum", "forum");
        EN.put("journal", "journal");
    }

    /** The Chinese names of the media codes, which the trace report and the trends read in name_zh. */
    private static final Map<String, String> ZH = new LinkedHashMap<>();

    static {
        ZH.put("web", "网站");
        ZH.put("wx", "微信");
        ZH.put("weibo", "微博");
        ZH.put("app", "客户端");
        ZH.put("forum", "论坛");
        ZH.put("journal", "报刊");
    }

    private Object issueEvent(Backend.Request r) {
        Issue i = issue(r.param("id"));
        if (i == null) {
            return failure("没有该事件");
        }
        List<IssueNews> list = reports(r, i);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("title", i.title);
        result.put("media_total", sites(list));
        result.put("news_total", list.size());
        result.put("poi", (double) i.heat);
        return success(result);
    }

    private Object issueVein(Backend.Request r) {
        Issue i = issue(r.param("id"));
        if (i == null) {
            return failure("没有该事件");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (IssueNews n : i.news) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", n.title);
            m.put("publishTime", n.time);
            m.put("standardPublishMediaName", n.site);
            m.put("originUrl", "http://news.example/" + i.eventId + "/" + list.size());
            list.add(m);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("newsList", list);
        return success(result);
    }

    /** Counts of the issue's reports per emotion, site, medium, area or word. */
    private Object issueCount(Backend.Request r, String by) {
        Issue i = issue(r.param("id"));
        if (i == null) {
            return failure("没有该事件");
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        if ("emotionAttr".equals(by)) {
            // the emotion attributes: each of the three emotions (which the report reads by place), 0 for one without reports
            for (String emotion : new String[]{"正面", "中性", "负面"}) {
                counts.put(emotion, 0);
            }
        }
        if ("contentType".equals(by)) {
            // the content types (the reports' words): every type of the issue's reports, in one order for each medium asked (the report reads them by place), 0 for one without reports
            for (IssueNews n : i.news) {
                for (String word : n.words) {
                    counts.put(word, 0);
                }
            }
        }
        for (IssueNews n : reports(r, i)) {
            for (String k : keys(n, by)) {
                counts.put(k, counts.containsKey(k) ? counts.get(k) + 1 : 1);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name_zh", e.getKey());
            m.put("name_en", EN.containsKey(e.getKey()) ? EN.get(e.getKey()) : e.getKey());
            m.put("count", (float) e.getValue());
            list.add(m);
        }
        Map<String, Object> m = resultList(list);
        m.put("success", true);
        return m;
    }

    /**
     * Per emotion or medium, the number of the issue's reports on each day: every day of the asked
     * period (start to end) up to today with its count, zero included (no day to come has a count
     * yet); without a period, the days that have reports. Per medium, every medium the reports
     * read (ZH) has its series, a medium without reports all zero.
     */
    private Object issueTrend(Backend.Request r, String by) {
        Issue i = issue(r.param("id"));
        if (i == null) {
            return failure("没有该事件");
        }
        Map<String, Map<String, Integer>> series = new LinkedHashMap<>();
        java.util.TreeSet<String> days = new java.util.TreeSet<>();
        for (IssueNews n : reports(r, i)) {
            days.add(n.time.substring(0, 10));
        }
        if (!empty(r.param("start")) && !empty(r.param("end"))) {
            java.time.LocalDate last = java.time.LocalDate.parse(r.param("end").substring(0, 10));
            if (last.isAfter(java.time.LocalDate.now())) {
                last = java.time.LocalDate.now();
            }
            for (java.time.LocalDate d = java.time.LocalDate.parse(r.param("start").substring(0, 10)); !d.isAfter(last); d = d.plusDays(1)) {
                days.add(d.toString());
            }
        }
        for (IssueNews n : reports(r, i)) {
            String k = keys(n, by)[0];
            if (!series.containsKey(k)) {
                Map<String, Integer> perDay = new LinkedHashMap<>();
                for (String d : days) {
                    perDay.put(d, 0);
                }
                series.put(k, perDay);
            }
            String d = n.time.substring(0, 10);
            series.get(k).put(d, series.get(k).get(d) + 1);
        }
        if ("media".equals(by)) {
            for (String k : ZH.keySet()) {
                if (!series.containsKey(k) && (empty(r.param("media")) || k.equals(r.param("media")))) {
                    Map<String, Integer> perDay = new LinkedHashMap<>();
                    for (String d : days) {
                        perDay.put(d, 0);
                    }
                    series.put(k, perDay);
                }
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, Integer>> e : series.entrySet()) {
            List<Map<String, Object>> points = new ArrayList<>();
            for (Map.Entry<String, Integer> p : e.getValue().entrySet()) {
                Map<String, Object> point = new LinkedHashMap<>();
                point.put("field", p.getKey());
                point.put("value", (float) p.getValue());
                points.add(point);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name_zh", ZH.containsKey(e.getKey()) ? ZH.get(e.getKey()) : e.getKey());
            m.put("name_en", EN.containsKey(e.getKey()) ? EN.get(e.getKey()) : e.getKey());
            m.put("count", points);
            list.add(m);
        }
        Map<String, Object> m = resultList(list);
        m.put("success", true);
        return m;
    }

    /** Keeps the posted report page data and answers with the address it is shown at. */
    public final Map<String, String> shares = new LinkedHashMap<>();
    private Backend backendRef;

    private Object share(Backend.Request r) {
        String id = "S" + ids.incrementAndGet();
        shares.put(id, r.body);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("url", backendRef.url() + "/share/" + id);
        return success(result);
    }

    private Object issueProfile(Backend.Request r) {
        Issue i = issue(r.param("id"));
        if (i == null) {
            return failure("没有该事件");
        }
        List<IssueNews> list = reports(r, i);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("media_total", String.valueOf(sites(list)));
        result.put("news_total", list.size());
        result.put("poi", i.heat);
        return success(result);
    }

    static final class EventNewsReq {
        String emotion;
        int page;
        int limit;
    }

    /** The issue's reports of one emotion (all when none is given), one page. */
    private Object issueNews(Backend.Request r) {
        Issue i = issue(r.param("id"));
        if (i == null) {
            return failure("没有该事件");
        }
        EventNewsReq req = r.json(EventNewsReq.class);
        int limit = req.limit > 0 ? req.limit : 10;
        int from = (Math.max(1, req.page) - 1) * limit;
        List<Map<String, Object>> list = new ArrayList<>();
        int seen = 0;
        for (IssueNews n : i.news) {
            if (!empty(req.emotion) && !req.emotion.equals(n.emotion)) {
                continue;
            }
            if (seen++ < from || list.size() == limit) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("news_title", n.title);
            m.put("news_url", "http://news.example/" + i.eventId + "/" + seen);
            m.put("media_name", n.site);
            m.put("news_emotion", n.emotion);
            m.put("news_posttime", n.time);
            m.put("news_poi", String.valueOf(i.heat / Math.max(1, i.news.size())));
            m.put("news_img", new ArrayList<String>());
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("count", list.size());
        m.put("resultList", list);
        return m;
    }

    /** How often a hot word appeared in hot news titles on each of the last seven days. */
    private Object hotWordTendency(Backend.Request r) {
        String name = r.param("name");
        if (empty(name)) {
            return failure("缺少热词");
        }
        List<Map<String, Object>> points = new ArrayList<>();
        for (int d = 6; d >= 0; d--) {
            String day = day(d);
            int n = 0;
            for (Article a : hotNews) {
                if (a.publishTime.startsWith(day) && (a.title.contains(name) || a.content.contains(name))) {
                    n++;
                }
            }
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("field", day);
            p.put("value", n);
            points.add(p);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("name_zh", name);
        result.put("count", points);
        return success(result);
    }

    private Object hotWordArticles(Backend.Request r) {
        String name = r.param("name");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Article a : hotNews) {
            if (!empty(name) && (a.title.contains(name) || a.content.contains(name))) {
                list.add(newsRow(a));
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("count", list.size());
        m.put("resultList", list);
        return m;
    }

    /** A media account of the ranks, with the totals (index, posts, reads) its days are seeded from. */
    public static final class MediaAccount {
        public final String kind;
        public final String uid;
        public final String name;
        public final String classifyId;
        public final int index;
        public final int posts;
        /** Of the posts, those the account wrote itself (not reposts). */
        public final int originals;
        public final int reads;
        /** The account's figures by day ("yyyy-MM-dd"). */
        public final Map<String, AccountDay> days = new LinkedHashMap<>();

        MediaAccount(String kind, String uid, String name, String classifyId, int index, int posts, int originals,
                     int reads) {
            this.kind = kind;
            this.uid = uid;
            this.name = name;
            this.classifyId = classifyId;
            this.index = index;
            this.posts = posts;
            this.originals = originals;
            this.reads = reads;
        }
    }

    /**
     * One day of a media account: its posts (of them, its originals, not reposts, and its
     * headlines, the first post of each push), their reads (the headlines' among them) and likes,
     * and its index that day.
     */
    public static final class AccountDay {
        public final int posts;
        public final int originals;
        public final int headlines;
        public final int reads;
        public final int headlineReads;
        public final int likes;
        public final int index;

        AccountDay(int posts, int originals, int headlines, int reads, int headlineReads, int likes, int index) {
            this.posts = posts;
            this.originals = originals;
            this.headlines = headlines;
            this.reads = reads;
            this.headlineReads = headlineReads;
            this.likes = likes;
            this.index = index;
        }
    }

    public final List<MediaAccount> accounts = new ArrayList<>();

    /** The body of the media ranks and of an own billboard's ranks (the app's GetWechatRankReq). */
    static final class RankReq {
        String userBillboardId;
        String classifyId;
        String nameLike;
        String scrollId;
        int size;
        /** The board's period: "day", "week" or "month", from billboardTime ("yyyy-MM-dd"). */
        String billboardTimeType;
        String billboardTime;
    }

    private void mediaRankSeed() {
        if (accounts.isEmpty()) {
            accounts.add(new MediaAccount("wechat", "A1", "市融媒体中心", "1", 860, 30, 30, 120000));
            accounts.add(new MediaAccount("wechat", "A2", "都市报", "2", 790, 25, 25, 90000));
            accounts.add(new MediaAccount("weibo", "W1", "城市生活", "1", 720, 80, 52, 50000));
            accounts.add(new MediaAccount("toutiao", "T1", "本地头条号", "1", 650, 40, 40, 70000));
            // the last 30 days' figures (today's board is not made yet), about a 30th of the totals each:
            // a push or two a day, each led by a headline read two to four times as much as a post after it
            for (MediaAccount a : accounts) {
                java.util.Random random = new java.util.Random(a.uid.hashCode());
                for (int d = 30; d >= 1; d--) {
                    int headlines = 1 + random.nextInt(2);
                    int posts = Math.max(headlines + 1, a.posts / 30 + random.nextInt(3));
                    int reads = a.reads / 30 + random.nextInt(a.reads / 30 + 1) - a.reads / 60;
                    int weight = 2 + random.nextInt(3);
                    int headlineReads = reads * headlines * weight / (headlines * weight + posts - headlines);
                    a.days.put(day(d), new AccountDay(posts, posts * a.originals / a.posts, headlines, reads,
                            headlineReads, reads / (30 + random.nextInt(40)), a.index + random.nextInt(41) - 20));
                }
            }
        }
    }

    /** The account's days from startDate to endDate ("yyyy-MM-dd", both included; a missing end is open). */
    private static List<AccountDay> window(MediaAccount a, String startDate, String endDate) {
        List<AccountDay> list = new ArrayList<>();
        for (Map.Entry<String, AccountDay> e : a.days.entrySet()) {
            if (between(e.getKey(), startDate, endDate)) {
                list.add(e.getValue());
            }
        }
        return list;
    }

    private static boolean between(String date, String startDate, String endDate) {
        return (empty(startDate) || date.compareTo(startDate) >= 0) && (empty(endDate) || date.compareTo(endDate) <= 0);
    }

    /** The account's index over the days, their average (0 with no day). */
    private static float averageIndex(List<AccountDay> days) {
        float sum = 0;
        for (AccountDay d : days) {
            sum += d.index;
        }
        return days.isEmpty() ? 0 : sum / days.size();
    }

    /** The account's place (from 1) among the accounts of its kind, by their average index over the window. */
    private int rank(MediaAccount a, String startDate, String endDate) {
        float own = averageIndex(window(a, startDate, endDate));
        int rank = 1;
        for (MediaAccount other : accounts) {
            if (other.kind.equals(a.kind) && averageIndex(window(other, startDate, endDate)) > own) {
                rank++;
            }
        }
        return rank;
    }

    private Object mediaRank(Backend.Request r, String kind) {
        mediaRankSeed();
        return mediaRank(r, kind, accounts);
    }

    /**
     * The first and last day ("yyyy-MM-dd") of the board's period: billboardTime and the days after
     * it, one for "day", 7 for "week" and 30 for "month" (the boards rankTime gives); nulls (every
     * day) when no time is sent.
     */
    private static String[] period(RankReq req) {
        if (req == null || empty(req.billboardTime)) {
            return new String[2];
        }
        String first = req.billboardTime.substring(0, 10);
        int days = "month".equals(req.billboardTimeType) ? 30 : "week".equals(req.billboardTimeType) ? 7 : 1;
        return new String[]{first, java.time.LocalDate.parse(first).plusDays(days - 1).toString()};
    }

    /** The accounts of the kind, ranked by their index over the board's period, with their figures of its days. */
    private Object mediaRank(Backend.Request r, String kind, List<MediaAccount> source) {
        RankReq req = r.json(RankReq.class);
        String[] period = period(req);
        List<MediaAccount> matching = new ArrayList<>();
        for (MediaAccount a : source) {
            if (!a.kind.equals(kind)) {
                continue;
            }
            if (req != null && !empty(req.classifyId) && !req.classifyId.equals(a.classifyId)) {
                continue;
            }
            if (req != null && !empty(req.nameLike) && !a.name.contains(req.nameLike)) {
                continue;
            }
            matching.add(a);
        }
        matching.sort((x, y) -> Float.compare(averageIndex(window(y, period[0], period[1])),
                averageIndex(window(x, period[0], period[1]))));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (MediaAccount a : matching) {
            List<AccountDay> days = window(a, period[0], period[1]);
            float index = averageIndex(days);
            int posts = 0;
            int originals = 0;
            int headlines = 0;
            int reads = 0;
            int likes = 0;
            for (AccountDay d : days) {
                posts += d.posts;
                originals += d.originals;
                headlines += d.headlines;
                reads += d.reads;
                likes += d.likes;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            if ("wechat".equals(kind)) {
                m.put("nicknameId", a.uid);
                m.put("wxBiz", a.uid);
                m.put("wxNickname", a.name);
                m.put("wxName", a.uid);
                m.put("wci", Math.round(index * 100) / 100.0);
                m.put("urlTimes", headlines);
                m.put("urlNum", posts);
                m.put("readnumAll", reads);
                m.put("likenumAll", likes);
            } else if ("weibo".equals(kind)) {
                m.put("uid", a.uid);
                m.put("nickName", a.name);
                m.put("bci", Math.round(index));
                m.put("statusesCount", String.valueOf(posts));
                m.put("originStatusesCount", String.valueOf(originals));
                m.put("repostsCount", reads / 100);
                m.put("commentsCount", reads / 200);
            } else {
                m.put("uid", a.uid);
                m.put("nickName", a.name);
                m.put("sdi", Math.round(index));
                m.put("newsCount", posts);
                m.put("readCount", reads);
                m.put("commentCount", reads / 300);
            }
            rows.add(m);
        }
        return page(rows, req == null ? null : req.scrollId, req == null ? 20 : req.size, true);
    }

    private Object rankTime(Backend.Request r) {
        String yesterday = day(1);
        Map<String, Object> result = new LinkedHashMap<>();
        for (String kind : new String[]{"Wechat", "Weibo", "Toutiao"}) {
            result.put(kind + "DayBillBoardDay", yesterday);
            result.put(kind + "WeekBillBoardDay", day(7));
            result.put(kind + "MonthBillBoardDay", day(30));
        }
        return success(result);
    }

    static final class AccountReq {
        String accountId;
        String accountName;
    }

    private Board board(String id) {
        for (Board b : boards) {
            if (b.id.equals(id)) {
                return b;
            }
        }
        return null;
    }

    private Object modifyBoard(Backend.Request r) {
        Board b = board(r.param("boardId"));
        AddBoardReq req = r.json(AddBoardReq.class);
        if (b == null || req == null || empty(req.billboardName)) {
            return failure("榜单名称不能为空");
        }
        b.name = req.billboardName;
        b.own = req.own;
        return success(null);
    }

    private Object addAccounts(Backend.Request r) {
        Board b = board(r.param("boardId"));
        AccountReq[] list = r.json(AccountReq[].class);
        Map<String, Object> m = new LinkedHashMap<>();
        if (b == null || list == null || list.length == 0) {
            m.put("errorCode", 1);
            m.put("errorMsg", "请选择账号");
            return m;
        }
        for (AccountReq a : list) {
            if (!b.accounts.contains(a.accountId)) {
                b.accounts.add(a.accountId);
            }
        }
        m.put("errorCode", 0);
        m.put("result", b.id);
        return m;
    }

    /** The board's ranks send the board's id in the path and the account's id as "type". */
    private Object deleteAccount(Backend.Request r) {
        Board b = board(r.param("boardId"));
        if (b != null && b.accounts.remove(r.param("type"))) {
            return success(null);
        }
        return failure("没有该账号");
    }

    private Object accountSearch(Backend.Request r) {
        mediaRankSeed();
        String name = r.param("name");
        int size = Replies.toInt(r.param("pageSize"), 20);
        // the board's media type: 1 Weibo, 2 WeChat, 7 Toutiao; none gives every kind
        String type = r.param("type");
        String kind = "1".equals(type) ? "weibo" : "2".equals(type) ? "wechat" : "7".equals(type) ? "toutiao" : null;
        List<Map<String, Object>> list = new ArrayList<>();
        for (MediaAccount a : accounts) {
            if (list.size() < size && (kind == null || kind.equals(a.kind)) && (empty(name) || a.name.contains(name))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("accountId", a.uid);
                m.put("accountName", a.name);
                list.add(m);
            }
        }
        return resultList(list);
    }

    /** The accounts of one own billboard, ranked like the media ranks. */
    private Object boardRank(Backend.Request r, String kind) {
        mediaRankSeed();
        RankReq req = r.json(RankReq.class);
        Board b = req == null ? null : board(req.userBillboardId);
        if (b == null) {
            return failure("没有该榜单");
        }
        List<MediaAccount> ofBoard = new ArrayList<>();
        for (MediaAccount a : accounts) {
            if (b.accounts.contains(a.uid)) {
                ofBoard.add(a);
            }
        }
        return mediaRank(r, kind, ofBoard);
    }

    private MediaAccount account(String uid) {
        mediaRankSeed();
        for (MediaAccount a : accounts) {
            if (a.uid.equals(uid)) {
                return a;
            }
        }
        return null;
    }

    private Object accountDetail(Backend.Request r) {
        MediaAccount a = account(r.param("boardId"));
        if (a == null) {
            return failure("没有该账号");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("wx_name", a.uid);
        result.put("wx_nickname", a.name);
        result.put("wx_logo", "");
        result.put("verify_name", a.name);
        result.put("wci", (double) a.index);
        return success(result);
    }

    /** The account's figures summed over startDate..endDate (or the one day "date"). */
    private Object accountCount(Backend.Request r) {
        MediaAccount a = account(r.param("boardId"));
        if (a == null) {
            return failure("没有该账号");
        }
        String startDate = empty(r.param("startDate")) ? r.param("date") : r.param("startDate");
        String endDate = empty(r.param("endDate")) ? r.param("date") : r.param("endDate");
        // the window's days, and as many days just before it, for the changes
        List<String> dates = new ArrayList<>(a.days.keySet());
        int first = dates.size();
        int count = 0;
        for (int i = dates.size() - 1; i >= 0; i--) {
            if (between(dates.get(i), startDate, endDate)) {
                first = i;
                count++;
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("wx_name", a.uid);
        result.put("wx_nickname", a.name);
        float[] now = figures(a, startDate, endDate);
        float[] before = first - count < 0 || count == 0 ? new float[6]
                : figures(a, dates.get(first - count), dates.get(first - 1));
        String[] names = {"wci", "readnum_all", "readnum_av", "likenum_all", "rowno"};
        for (int i = 0; i < names.length; i++) {
            result.put(names[i], now[i]);
            // a place that rose (a smaller number) is a positive change
            result.put(names[i] + "_up", i == 4 ? before[i] - now[i] : now[i] - before[i]);
        }
        result.put("url_times_readnum", now[5]);
        result.put("url_times_readnum_up", now[5] - before[5]);
        return success(result);
    }

    /** The account's index, reads, reads a post, likes, place and its headlines' reads over startDate..endDate. */
    private float[] figures(MediaAccount a, String startDate, String endDate) {
        List<AccountDay> days = window(a, startDate, endDate);
        int posts = 0;
        int reads = 0;
        int headlineReads = 0;
        int likes = 0;
        for (AccountDay d : days) {
            posts += d.posts;
            reads += d.reads;
            headlineReads += d.headlineReads;
            likes += d.likes;
        }
        return new float[]{averageIndex(days), reads, (float) reads / Math.max(1, posts), likes,
                rank(a, startDate, endDate), headlineReads};
    }

    private Object accountArticles(Backend.Request r) {
        MediaAccount a = account(r.param("boardId"));
        if (a == null) {
            return failure("没有该账号");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Article n : hotNews) {
            if (n.accountId.equals(a.uid)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title", n.title);
                m.put("news_title", n.title);
                m.put("url", "http://news.example/" + n.resourceId);
                m.put("news_url", "http://news.example/" + n.resourceId);
                m.put("posttime", n.publishTime);
                m.put("readnum", n.heat);
                list.add(m);
            }
        }
        Map<String, Object> m = resultList(list);
        m.put("success", true);
        return m;
    }

    /** The account's index, place, reads, reads a post and likes on each day from startDate to endDate. */
    private Object accountRankTrend(Backend.Request r) {
        MediaAccount a = account(r.param("boardId"));
        if (a == null) {
            return failure("没有该账号");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, AccountDay> e : a.days.entrySet()) {
            String date = e.getKey();
            if (between(date, r.param("startDate"), r.param("endDate"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("posttime", date);
                m.put("wci", (float) e.getValue().index);
                m.put("rowno", (float) rank(a, date, date));
                m.put("readnum_all", (float) e.getValue().reads);
                // reads a post, the headlines' reads and likes, for the trend's other choices
                m.put("readnum_av", (float) e.getValue().reads / Math.max(1, e.getValue().posts));
                m.put("url_times_readnum", (float) e.getValue().headlineReads);
                m.put("likenum_all", (float) e.getValue().likes);
                list.add(m);
            }
        }
        Map<String, Object> m = resultList(list);
        m.put("success", true);
        return m;
    }

    private Trace trace(String id) {
        for (Trace t : traces) {
            if (t.trackerId.equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** Hot news matching a trace's monitor word (and none of its excluded words). */
    private List<Article> traced(Trace t) {
        List<Article> list = new ArrayList<>();
        for (Article a : hotNews) {
            String text = a.title + a.content;
            if (text.contains(t.mustContainWords) && (empty(t.excludeWords) || !text.contains(t.excludeWords))) {
                list.add(a);
            }
        }
        return list;
    }

    private Object traceMediaCount(Backend.Request r) {
        Trace t = trace(r.param("id"));
        if (t == null && issue(r.param("id")) != null) {
            // An issue's report asks the same count for the issue: its reports per channel.
            return issueChannels(r, issue(r.param("id")));
        }
        if (t == null) {
            return failure("没有该事件");
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Article a : traced(t)) {
            if (inWindow(a.publishTime, r.param("startTime"), r.param("endTime"))) {
                String media = a.mediaType == 2 ? "wx" : "web";
                counts.put(media, counts.containsKey(media) ? counts.get(media) + 1 : 1);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name_zh", ZH.get(e.getKey()));
            m.put("name_en", e.getKey());
            m.put("count", (float) e.getValue());
            list.add(m);
        }
        Map<String, Object> m = resultList(list);
        m.put("success", true);
        return m;
    }

    /** The channel codes of an issue's media count, which its report's media pie colours. */
    private static final Map<String, String> CHANNELS = new LinkedHashMap<>();

    static {
        CHANNELS.put("web", "WEB_SITE");
        CHANNELS.put("wx", "WEI_XIN");
        CHANNELS.put("weibo", "WEI_BO");
    }

    /** The issue's reports from startTime to endTime per channel (web, WeChat, Weibo). */
    private Object issueChannels(Backend.Request r, Issue i) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (IssueNews n : i.news) {
            if (CHANNELS.containsKey(n.media) && inWindow(n.time, r.param("startTime"), r.param("endTime"))) {
                counts.put(n.media, counts.containsKey(n.media) ? counts.get(n.media) + 1 : 1);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name_zh", ZH.get(e.getKey()));
            m.put("name_en", CHANNELS.get(e.getKey()));
            m.put("count", (float) e.getValue());
            list.add(m);
        }
        Map<String, Object> m = resultList(list);
        m.put("success", true);
        return m;
    }

    private Object traceNews(Backend.Request r) {
        Trace t = trace(r.param("id"));
        if (t == null) {
            return failure("没有该事件");
        }
        List<Article> all = traced(t);
        int index = Replies.toInt(r.param("index"), 1);
        int size = Replies.toInt(r.param("size"), 10);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = Math.max(0, (index - 1) * size); i < all.size() && list.size() < size; i++) {
            list.add(newsRow(all.get(i)));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("newsList", list);
        result.put("numFound", all.size());
        return success(result);
    }

    static final class CreateTipReq {
        String content;
        String from;
        String submitMobile;
        String submitName;
        String originLocation;
        String resourceId;
        Coordinate locationCoordinate;
    }

    static final class Coordinate {
        String lat;
        String lon;
    }

    private Object tipCreate(Backend.Request r) {
        CreateTipReq req = r.json(CreateTipReq.class);
        if (req == null || empty(req.content)) {
            return failure("爆料内容不能为空");
        }
        String id = empty(req.resourceId) ? "P" + ids.incrementAndGet() : req.resourceId;
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        Tip tip = new Tip(id, req.submitName == null ? "" : req.submitName,
                req.submitMobile == null ? "" : req.submitMobile, req.content,
                req.originLocation == null ? "" : req.originLocation, req.from == null ? "" : req.from, now);
        if (req.locationCoordinate != null && !empty(req.locationCoordinate.lat) && !empty(req.locationCoordinate.lon)) {
            tip.lat = Double.valueOf(req.locationCoordinate.lat);
            tip.lon = Double.valueOf(req.locationCoordinate.lon);
        }
        if (!empty(req.resourceId)) {
            // the media were put into the object storage under the upload path of the grant
            AccountRoutes storage = backendRef.part(AccountRoutes.class);
            String prefix = "baoliao/" + req.resourceId + "/";
            List<String> keys = new ArrayList<>();
            for (String key : storage.objects.keySet()) {
                if (key.startsWith(prefix)) {
                    keys.add(key);
                }
            }
            java.util.Collections.sort(keys);
            for (String key : keys) {
                String name = key.substring(prefix.length());
                Map<String, Object> attach = new LinkedHashMap<>();
                attach.put("filePath", backendRef.url() + "/cos/" + encode(key));
                attach.put("fileName", name);
                attach.put("attachType", attachType(name));
                tip.attaches.add(attach);
            }
        }
        tips.add(0, tip);
        return success(null);
    }

    private static String encode(String segment) {
        try {
            return java.net.URLEncoder.encode(segment, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** IMAGE, VIDEO, AUDIO or WORD (any other file) by the file's extension. */
    private static String attachType(String name) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        switch (ext) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return "IMAGE";
            case "mp4": case "mov": case "3gp": case "avi": case "mkv":
                return "VIDEO";
            case "mp3": case "wav": case "aac": case "m4a": case "amr":
                return "AUDIO";
            default:
                return "WORD";
        }
    }

    /** Upload grant for a new tip's media: its resource id and a short-lived key. */
    private Object tipCredential(Backend.Request r) {
        String resourceId = "P" + ids.incrementAndGet();
        Map<String, Object> credentials = new LinkedHashMap<>();
        credentials.put("tmpSecretId", UUID.randomUUID().toString());
        credentials.put("tmpSecretKey", UUID.randomUUID().toString());
        credentials.put("sessionToken", UUID.randomUUID().toString());
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("credentials", credentials);
        result.put("startTime", now);
        result.put("expiredTime", now + 1800);
        result.put("bucket", "baoliao");
        result.put("region", "local");
        result.put("uploadPath", "/baoliao/" + resourceId + "/");
        result.put("streamPrefix", backendRef.url() + "/files");
        result.put("requestId", UUID.randomUUID().toString());
        result.put("resourceId", resourceId);
        return success(result);
    }

    // ---------------------------------------------------------------- traces and billboards

    static final class TraceListReq {
        int pageSize;
        int pageNo;
    }

    static final class AddTraceReq {
        int trackerType;
        String trackerName;
        String mustContainWords;
        String excludeWords;
    }

    static final class AddBoardReq {
        int billboardMediaType;
        String billboardName;
        boolean own;
        String userName;
    }

    private Object traceList(Backend.Request r) {
        TraceListReq req = r.json(TraceListReq.class);
        int size = req.pageSize > 0 ? req.pageSize : 10;
        int from = Math.max(0, (Math.max(1, req.pageNo) - 1) * size);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < traces.size() && list.size() < size; i++) {
            Trace t = traces.get(i);
            // counted as its report counts them (traceNews' numFound): without the excluded words
            int count = traced(t).size();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("trackerId", t.trackerId);
            m.put("trackerName", t.trackerName);
            m.put("mustContainWords", t.mustContainWords);
            m.put("createTime", t.createTime);
            m.put("eventNewsCount", String.valueOf(count));
            list.add(m);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("resources", list);
        result.put("totalCount", traces.size());
        return success(result);
    }

    private Object addTrace(Backend.Request r) {
        AddTraceReq req = r.json(AddTraceReq.class);
        if (req == null || empty(req.trackerName) || empty(req.mustContainWords)) {
            return failure("事件名称和监测词不能为空");
        }
        for (Trace t : traces) {
            if (t.trackerName.equals(req.trackerName)) {
                return failure("事件名称已存在");
            }
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        traces.add(0, new Trace("T" + ids.incrementAndGet(), req.trackerName, req.mustContainWords,
                req.excludeWords == null ? "" : req.excludeWords, req.trackerType, now));
        return success(null);
    }

    private Object deleteTraces(Backend.Request r) {
        String idsParam = r.param("ids");
        if (empty(idsParam)) {
            return failure("缺少ids");
        }
        int before = traces.size();
        for (String id : idsParam.split(",")) {
            for (int i = traces.size() - 1; i >= 0; i--) {
                if (traces.get(i).trackerId.equals(id.trim())) {
                    traces.remove(i);
                }
            }
        }
        return before == traces.size() ? failure("没有该事件") : success(null);
    }

    /**
     * The boards of one media type (category), as the board lists ask for them: "page" is the offset
     * of the first, "date" 0 for the token user's own boards and 1 for the public ones.
     */
    private Object boardList(Backend.Request r) {
        String category = r.param("category");
        int from = Replies.toInt(r.param("page"), 0);
        int size = Replies.toInt(r.param("size"), 20);
        boolean publicOnes = "1".equals(r.param("date"));
        String user = tokens.get(r.header("Authorization"));
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Board b : boards) {
            if (!empty(category) && !category.equals(String.valueOf(b.mediaType))) {
                continue;
            }
            if (publicOnes ? b.own : !b.creator.equals(user)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userBillboardId", b.id);
            m.put("billboardMediaType", String.valueOf(b.mediaType));
            m.put("billboardName", b.name);
            m.put("own", b.own);
            m.put("accountCount", String.valueOf(b.accounts.size()));
            m.put("createUserName", b.userName);
            matching.add(m);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = Math.max(0, from); i < matching.size() && list.size() < size; i++) {
            list.add(matching.get(i));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("resources", list);
        return success(result);
    }

    private Object addBoard(Backend.Request r) {
        AddBoardReq req = r.json(AddBoardReq.class);
        Map<String, Object> m = new LinkedHashMap<>();
        if (req == null || empty(req.billboardName)) {
            m.put("errorCode", 1);
            m.put("errorMsg", "榜单名称不能为空");
            return m;
        }
        Board b = new Board("B" + ids.incrementAndGet(), req.billboardMediaType, req.billboardName, req.own,
                req.userName == null ? "" : req.userName, tokens.get(r.header("Authorization")));
        boards.add(0, b);
        m.put("errorCode", 0);
        m.put("result", b.id);
        return m;
    }

    private Object deleteBoard(Backend.Request r) {
        for (int i = 0; i < boards.size(); i++) {
            if (boards.get(i).id.equals(r.param("boardId"))) {
                boards.remove(i);
                return success(null);
            }
        }
        return failure("没有该榜单");
    }

    // ---------------------------------------------------------------- speed boards

    private Object speedPanel(Backend.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Board b : boards) {
            if (!b.own) {
                continue;
            }
            Map<String, Object> panel = new LinkedHashMap<>();
            panel.put("panelName", b.name);
            List<Map<String, Object>> accounts = new ArrayList<>();
            for (String a : b.accounts) {
                Map<String, Object> acc = new LinkedHashMap<>();
                acc.put("accountId", a);
                accounts.add(acc);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userPanel", panel);
            item.put("accounts", accounts);
            list.add(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", list);
        return success(result);
    }

    private Object speedList(Backend.Request r) {
        ClueReq req = r.json(ClueReq.class);
        List<Map<String, Object>> list = new ArrayList<>();
        // the speed board asks by page (from 1) of "limit" articles
        int from = (Math.max(1, req.start) - 1) * Math.max(0, req.limit);
        int skipped = 0;
        for (Article a : hotNews) {
            if (req.accountIds != null && !req.accountIds.isEmpty() && !req.accountIds.contains(a.accountId)) {
                continue;
            }
            if (!inWindow(a.publishTime, req.publishTimeStart, req.publishTimeEnd)) {
                continue;
            }
            if (skipped++ < from) {
                continue;
            }
            if (req.limit > 0 && list.size() == req.limit) {
                break;
            }
            list.add(articleJson(a));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("resources", list);
        return success(result);
    }

    // ---------------------------------------------------------------- tips

    static final class TipListReq {
        String scrollId;
        int size;
        String from;
        boolean selected;
    }

    static final class ReplyReq {
        String msg;
        String resourceId;
    }

    private Object tipList(Backend.Request r) {
        TipListReq req = r.json(TipListReq.class);
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Tip t : tips) {
            if (!empty(req.from) && !req.from.equals(t.from)) {
                continue;
            }
            if (req.selected && !t.selected) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("resource_id", t.id);
            m.put("submit_name", t.name);
            m.put("submit_head_img_url", "");
            m.put("content", t.content);
            m.put("origin_location", t.location);
            m.put("lastest_update_time", t.time);
            m.put("from", t.from);
            m.put("reply", t.reply);
            matching.add(m);
        }
        int from = Replies.toInt(req.scrollId, 0);
        int size = req.size > 0 ? req.size : 10;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < matching.size() && list.size() < size; i++) {
            list.add(matching.get(i));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", list);
        result.put("totalCount", matching.size());
        result.put("scrollId", String.valueOf(from + list.size()));
        return success(result);
    }

    private Tip tip(String id) {
        for (Tip t : tips) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    private Object tipDetail(Backend.Request r) {
        Tip t = tip(r.param("id"));
        if (t == null) {
            return failure("没有该爆料");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("submit_name", t.name);
        m.put("submit_mobile", t.mobile);
        m.put("submit_head_img_url", "");
        m.put("content", t.content);
        m.put("origin_location", t.location);
        m.put("lastest_update_time", t.time);
        m.put("from", t.from);
        m.put("reply", t.reply);
        if (t.lat != null) {
            Map<String, Object> coordinate = new LinkedHashMap<>();
            coordinate.put("lat", t.lat);
            coordinate.put("lon", t.lon);
            m.put("location_coordinate", coordinate);
        }
        m.put("attaches", t.attaches);
        List<Map<String, Object>> selected = new ArrayList<>();
        if (t.selected) {
            selected.add(new LinkedHashMap<String, Object>());
        }
        m.put("selected", selected);
        return success(m);
    }

    private Object tipReply(Backend.Request r) {
        ReplyReq req = r.json(ReplyReq.class);
        Tip t = req == null ? null : tip(req.resourceId);
        if (t == null || empty(req.msg)) {
            return failure("回复内容不能为空");
        }
        t.reply = req.msg;
        return success(null);
    }

    private Object tipSelect(Backend.Request r) {
        Tip t = tip(r.param("id"));
        if (t == null) {
            return failure("没有该爆料");
        }
        // The app sends the state it shows: "1" for a selected tip (which unselects it), else
        // "null" (which selects it).
        t.selected = !"1".equals(r.param("status"));
        return success(null);
    }

    // ---------------------------------------------------------------- clues

    /** A clue search (start: offset) or a speed board's list (start: page), both from the same body. */
    static final class ClueReq {
        int mediaType;
        int start;
        int limit;
        String publishTimeStart;
        String publishTimeEnd;
        List<String> accountIds;
        List<String> locationNames;
        List<String> contentClassify;
    }

    private Object mediaTypes(Backend.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        String[] names = {"资讯", "微信", "视频"};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("mediaType", i + 1);
            m.put("mediaTypeName", names[i]);
            list.add(m);
        }
        Map<String, Object> m = resultList(list);
        m.put("success", true);
        return m;
    }

    private Object clueSearch(Backend.Request r) {
        ClueReq req = r.json(ClueReq.class);
        List<Map<String, Object>> list = new ArrayList<>();
        int skipped = 0;
        for (Article a : clueNews) {
            if (req.mediaType != 0 && req.mediaType != a.mediaType) {
                continue;
            }
            if (req.accountIds != null && !req.accountIds.isEmpty() && !req.accountIds.contains(a.accountId)) {
                continue;
            }
            if (req.locationNames != null && !req.locationNames.isEmpty() && !req.locationNames.contains(a.location)) {
                continue;
            }
            if (req.contentClassify != null && !req.contentClassify.isEmpty()
                    && !req.contentClassify.contains(a.classifyId)) {
                continue;
            }
            if (!inWindow(a.publishTime, req.publishTimeStart, req.publishTimeEnd)) {
                continue;
            }
            if (skipped++ < req.start) {
                continue;
            }
            if (req.limit > 0 && list.size() == req.limit) {
                break;
            }
            list.add(articleJson(a));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("resources", list);
        return success(result);
    }

    private Object subscribeSource(Backend.Request r) {
        int mediaType = Replies.toInt(r.param("clueId"), 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Article a : clueNews) {
            if (a.mediaType == mediaType) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("accountId", a.accountId);
                m.put("accountName", a.mediaName);
                list.add(m);
            }
        }
        return resultList(list);
    }

    private Object subscribeContent(Backend.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] c : CLASSES) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("contentClassifyId", c[0]);
            m.put("contentClassifyName", c[1]);
            list.add(m);
        }
        return resultList(list);
    }

    private static final String[][] CLASSES = {{"11", "公共安全"}, {"12", "教育"}};
    private static final String[][] AREAS = {{"110000", "北京"}, {"310000", "上海"}};

    private Object subscribeArea(Backend.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] a : AREAS) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("areaId", a[0]);
            m.put("name", a[1]);
            m.put("showName", a[1]);
            m.put("standardAreaTag", a[1]);
            m.put("parentAreaId", "0");
            m.put("level", 1);
            list.add(m);
        }
        Map<String, Object> m = resultList(list);
        m.put("success", true);
        return m;
    }

    private Object allContentClassify(Backend.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] c : CLASSES) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("showName", c[1]);
            m.put("subscribe", true);
            list.add(m);
        }
        return resultList(list);
    }

    private Object allAreaClassify(Backend.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] a : AREAS) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("areaId", a[0]);
            m.put("name", a[1]);
            m.put("showName", a[1]);
            m.put("standardTag", a[1]);
            m.put("subscribe", true);
            list.add(m);
        }
        Map<String, Object> m = resultList(list);
        m.put("success", true);
        return m;
    }

    // ---------------------------------------------------------------- helpers

    /** The clue service's list reply. */
    private static Map<String, Object> resultList(List<Map<String, Object>> list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultList", list);
        return m;
    }

    private static Map<String, Object> articleJson(Article a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resourceId", a.resourceId);
        m.put("title", a.title);
        m.put("standardPublishMediaName", a.mediaName);
        m.put("publishTime", a.publishTime);
        m.put("contentRaw", a.content);
        m.put("originUrl", "http://news.example/" + a.resourceId);
        m.put("firstImagePath", "");
        return m;
    }

    /** An article as a row of a hot word's or a trace's news. */
    private static Map<String, Object> newsRow(Article a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("news_title", a.title);
        m.put("news_url", "http://news.example/" + a.resourceId);
        m.put("media_name", a.mediaName);
        m.put("news_posttime", a.publishTime);
        m.put("news_digest", a.content.replaceAll("<[^>]+>", ""));
        return m;
    }

    /** One page of a list, continued by the scroll id (the index of the next item). */
    private static Map<String, Object> page(List<Map<String, Object>> all, String scrollId, int size, boolean ok) {
        int from = Replies.toInt(scrollId, 0);
        int n = size > 0 ? size : 10;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < all.size() && list.size() < n; i++) {
            list.add(all.get(i));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("resources", list);
        result.put("scrollId", String.valueOf(from + list.size()));
        result.put("totalCount", all.size());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", ok);
        m.put("result", result);
        return m;
    }

    private static boolean inWindow(String time, String start, String end) {
        if (time == null) {
            return true;
        }
        return (empty(start) || time.compareTo(start) >= 0) && (empty(end) || time.compareTo(end) <= 0);
    }

    private static Map<String, Object> success(Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        if (result != null) {
            m.put("result", result);
        }
        return m;
    }

    private static Map<String, Object> failure(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("errorMsg", message);
        return m;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

}
