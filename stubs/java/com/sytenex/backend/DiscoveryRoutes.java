// Part of the backend stand-in (see Backend): the discovery news channels (the news service's
// "109-35" channel query, reached through the ShowApi stand-in with -Dshowapi.base, its
// showapi_sign checked against the app's secret) and the
// community feed - posts with images, likes, comments, deleting one's own post and reports.
// State: the news of each channel, and the posts with their likes, comments and reports.
package com.sytenex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DiscoveryRoutes implements Backend.Routes {

    /** One channel article as the news service keeps it. */
    public static final class News {
        public final String channelId;
        public final String title;
        public final String source;
        public final String pubDate;
        public final String html;
        public final String link;
        public final List<String> images = new ArrayList<>();

        News(String channelId, String title, String source, String pubDate, String html, String link) {
            this.channelId = channelId;
            this.title = title;
            this.source = source;
            this.pubDate = pubDate;
            this.html = html;
            this.link = link;
        }
    }

    public static final class Comment {
        public final String userId;
        public final String content;
        public final String time;

        Comment(String userId, String content, String time) {
            this.userId = userId;
            this.content = content;
            this.time = time;
        }
    }

    public static final class Post {
        public final String id;
        public final String userId;
        public final String tenantId;
        public final String content;
        public final String time;
        public final List<String> images = new ArrayList<>();
        public final Set<String> praisedBy = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
        public final Set<String> reportedBy = new LinkedHashSet<>();

        Post(String id, String userId, String tenantId, String content, String time) {
            this.id = id;
            this.userId = userId;
            this.tenantId = tenantId;
            this.content = content;
            this.time = time;
        }
    }

    public final List<News> news = new ArrayList<>();
    /** Newest first. */
    public final List<Post> posts = new ArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(1);
    private long clock = System.currentTimeMillis() - 3600_000L;
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        seed();
        backend.post("109-35", this::channelNews);
        backend.post("community/api/v1/list", this::list);
        backend.post("community/api/v1/info", this::info);
        backend.post("community/api/v1/comment/list", this::commentList);
        backend.post("community/api/v1/comment/send", this::sendComment);
        backend.post("community/api/v1/praise", this::praise);
        backend.post("community/api/v1/publish", this::publish);
        backend.post("community/api/v1/delete", this::delete);
        backend.post("community/api/v1/report", this::report);
    }

    private void seed() {
        String domestic = "5572a109b3cdc86cf39001db";
        String focus = "5572a108b3cdc86cf39001cd";
        for (int i = 1; i <= 23; i++) {
            News n = news(domestic, "国内要闻第" + i + "条：基层融媒体建设持续推进", "新华社",
                    "2026-12-" + String.format(Locale.CHINA, "%02d", 14 - i % 10) + " 08:" + String.format(Locale.CHINA, "%02d", i) + ":00",
                    "<p>各地融媒体中心持续推进基层建设（第" + i + "条）。</p>");
            if (i % 3 == 0) {
                n.images.add("http://img.example/news/" + i + ".jpg");
            }
        }
        news(focus, "冬季供暖保障工作全面启动", "人民网", "2026-12-14 09:00:00",
                "<p>多地启动冬季供暖保障。</p><img src=\"http://img.example/heat.jpg\"/>");
        news(focus, "没有正文的快讯", "中新网", "2026-12-14 09:30:00", "");
        news("5572a109b3cdc86cf39001de", "多国代表共商全球气候治理", "新华社", "2026-12-14 10:00:00",
                "<p>联合国气候变化大会本周闭幕，与会各方就资金支持、技术转让和减排目标达成多项共识，多国代表表示将加快落实相关承诺，推动全球气候治理取得实效。</p>");

        post("10002", "T1001", "县里今天的防汛演练很顺利。", "http://img.example/c/1.jpg");
        post("10001", "T1001", "新闻部周例会改到周三下午。");
    }

    public News news(String channelId, String title, String source, String pubDate, String html) {
        News n = new News(channelId, title, source, pubDate, html, "http://news.example/" + (news.size() + 1));
        news.add(n);
        return n;
    }

    /** Adds a post (newest first) and returns it. */
    public Post post(String userId, String tenantId, String content, String... images) {
        clock += 60_000L;
        Post p = new Post(String.valueOf(ids.getAndIncrement()), userId, tenantId, content, format(clock));
        for (String image : images) {
            p.images.add(image);
        }
        posts.add(0, p);
        return p;
    }

    public Post findPost(String id) {
        for (Post p : posts) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    // ---------------------------------------------------------------- news channels

    /** The news service's apps: appid to secret (the ones the app's NewsPresenter signs with). */
    private static final Map<String, String> APPS = new LinkedHashMap<>();

    static {
        APPS.put("YOUR_SHOWAPI_APP_ID", "YOUR_SHOWAPI_SECRET");
    }

    /**
     * The signature of a form body as ShowApiRequest makes it: MD5 of the name+value pairs with a
     * value, sorted by name, showapi_sign left out, followed by the app's secret; null for an
     * unknown app.
     */
    private static String sign(String form, String secret) throws Exception {
        if (secret == null) {
            return null;
        }
        Map<String, String> params = new TreeMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        params.remove("showapi_sign");
        StringBuilder source = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!e.getValue().isEmpty()) {
                source.append(e.getKey()).append(e.getValue());
            }
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(source.append(secret).toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private Object channelNews(Backend.Request r) throws Exception {
        String channelId = r.param("channelId");
        if (r.param("showapi_appid") == null || r.param("showapi_sign") == null) {
            return error(-1, "缺少签名");
        }
        if (!r.param("showapi_sign").equals(sign(r.body, APPS.get(r.param("showapi_appid"))))) {
            return error(-1, "签名错误");
        }
        int page = Replies.toInt(r.param("page"), 1);
        int max = Replies.toInt(r.param("maxResult"), 20);
        List<News> ofChannel = new ArrayList<>();
        for (News n : news) {
            if (n.channelId.equals(channelId)) {
                ofChannel.add(n);
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = (page - 1) * max; i < ofChannel.size() && i < page * max; i++) {
            News n = ofChannel.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", n.title);
            item.put("source", n.source);
            item.put("pubDate", n.pubDate);
            item.put("link", n.link);
            item.put("channelId", n.channelId);
            if ("1".equals(r.param("needHtml"))) {
                item.put("html", n.html);
            }
            item.put("havePic", !n.images.isEmpty());
            List<Map<String, Object>> urls = new ArrayList<>();
            for (String u : n.images) {
                Map<String, Object> img = new LinkedHashMap<>();
                img.put("url", u);
                urls.add(img);
            }
            item.put("imageurls", urls);
            items.add(item);
        }
        Map<String, Object> pagebean = new LinkedHashMap<>();
        pagebean.put("currentPage", page);
        pagebean.put("maxResult", max);
        pagebean.put("allNum", ofChannel.size());
        pagebean.put("allPages", (ofChannel.size() + max - 1) / max);
        pagebean.put("contentlist", items);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ret_code", 0);
        body.put("pagebean", pagebean);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("showapi_res_code", 0);
        reply.put("showapi_res_error", "");
        reply.put("showapi_res_body", body);
        return reply;
    }

    // ---------------------------------------------------------------- community

    static final class ListReq {
        String userId;
        int type;
        int num;
        String orgCode;
        String tenantId;
        String markTime;
    }

    static final class IdReq {
        String id;
        String userId;
        String markTime;
        String content;
        int type;
    }

    static final class PublishReq {
        String userId;
        String orgCode;
        String tenantId;
        String content;
        String imageList;
        String videoUrl;
    }

    private Object list(Backend.Request r) {
        ListReq req = r.json(ListReq.class);
        if (req == null || empty(req.userId)) {
            return error(-1, "缺少用户");
        }
        int num = req.num > 0 ? req.num : 20;
        List<Map<String, Object>> page = new ArrayList<>();
        boolean afterCursor = empty(req.markTime);
        String last = "";
        for (Post p : posts) {
            if (!afterCursor) {
                // The cursor is the id of the last post of the previous page.
                if (p.id.equals(req.markTime)) {
                    afterCursor = true;
                }
                continue;
            }
            if (req.type == 1 && !p.userId.equals(req.userId)) {
                continue;
            }
            if (!empty(req.tenantId) && !req.tenantId.equals(p.tenantId)) {
                continue;
            }
            if (page.size() == num) {
                break;
            }
            page.add(postJson(p, req.userId));
            last = p.id;
        }
        Map<String, Object> reply = ok();
        reply.put("list", page);
        reply.put("markTime", last);
        return reply;
    }

    private Object info(Backend.Request r) {
        IdReq req = r.json(IdReq.class);
        Post p = req == null ? null : findPost(req.id);
        if (p == null) {
            return error(-1, "动态不存在");
        }
        Map<String, Object> reply = postJson(p, req.userId);
        reply.put("code", 0);
        return reply;
    }

    private Object commentList(Backend.Request r) {
        IdReq req = r.json(IdReq.class);
        Post p = req == null ? null : findPost(req.id);
        if (p == null) {
            return error(-1, "动态不存在");
        }
        int from = Replies.toInt(req.markTime, 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < p.comments.size() && list.size() < 20; i++) {
            Comment c = p.comments.get(i);
            Map<String, Object> item = author(c.userId);
            item.put("content", c.content);
            item.put("time", c.time);
            list.add(item);
        }
        Map<String, Object> reply = ok();
        reply.put("discussList", list);
        reply.put("markTime", String.valueOf(from + list.size()));
        return reply;
    }

    private Object sendComment(Backend.Request r) {
        IdReq req = r.json(IdReq.class);
        Post p = req == null ? null : findPost(req.id);
        if (p == null) {
            return error(-1, "动态不存在");
        }
        if (empty(req.content) || empty(req.userId)) {
            return error(-1, "评论内容不能为空");
        }
        clock += 1000L;
        p.comments.add(new Comment(req.userId, req.content, format(clock)));
        Map<String, Object> reply = ok();
        reply.put("discussNum", p.comments.size());
        return reply;
    }

    private Object praise(Backend.Request r) {
        IdReq req = r.json(IdReq.class);
        Post p = req == null ? null : findPost(req.id);
        if (p == null || empty(req.userId)) {
            return error(-1, "动态不存在");
        }
        // 0 likes, 1 takes the like back; liking twice or unliking what was never liked fails.
        boolean changed = req.type == 0 ? p.praisedBy.add(req.userId) : p.praisedBy.remove(req.userId);
        Map<String, Object> reply = changed ? ok() : error(-1, req.type == 0 ? "已点赞" : "未点赞");
        reply.put("praiseNum", p.praisedBy.size());
        return reply;
    }

    private Object publish(Backend.Request r) {
        PublishReq req = r.json(PublishReq.class);
        if (req == null || empty(req.userId)) {
            return error(-1, "缺少用户");
        }
        List<String> images = new ArrayList<>();
        if (!empty(req.imageList)) {
            JsonElement parsed = JsonParser.parseString(req.imageList);
            if (parsed.isJsonArray()) {
                JsonArray array = parsed.getAsJsonArray();
                for (JsonElement e : array) {
                    if (e.isJsonObject() && e.getAsJsonObject().has("url")) {
                        images.add(e.getAsJsonObject().get("url").getAsString());
                    }
                }
            }
        }
        if (empty(req.content) && images.isEmpty()) {
            return error(-1, "内容不能为空");
        }
        if (images.size() > 9) {
            return error(-1, "最多9张图片");
        }
        Post p = post(req.userId, req.tenantId, req.content == null ? "" : req.content,
                images.toArray(new String[0]));
        Map<String, Object> reply = ok();
        reply.put("id", p.id);
        return reply;
    }

    private Object delete(Backend.Request r) {
        IdReq req = r.json(IdReq.class);
        Post p = req == null ? null : findPost(req.id);
        if (p == null) {
            return error(-1, "动态不存在");
        }
        if (!p.userId.equals(req.userId)) {
            return error(-1, "只能删除自己的动态");
        }
        posts.remove(p);
        return ok();
    }

    private Object report(Backend.Request r) {
        IdReq req = r.json(IdReq.class);
        Post p = req == null ? null : findPost(req.id);
        if (p == null || empty(req.userId)) {
            return error(-1, "动态不存在");
        }
        // -2: this user has reported the post already.
        if (!p.reportedBy.add(req.userId)) {
            return error(-2, "已举报");
        }
        return ok();
    }

    private Map<String, Object> postJson(Post p, String viewer) {
        Map<String, Object> m = author(p.userId);
        m.put("id", p.id);
        m.put("content", p.content);
        m.put("time", p.time);
        List<Map<String, Object>> images = new ArrayList<>();
        for (String u : p.images) {
            Map<String, Object> img = new LinkedHashMap<>();
            img.put("url", u);
            images.add(img);
        }
        m.put("imageList", images);
        m.put("praiseNum", p.praisedBy.size());
        m.put("discussNum", p.comments.size());
        m.put("isPraise", viewer != null && p.praisedBy.contains(viewer) ? 1 : 0);
        return m;
    }

    /** The author fields of a post or comment, from the login service's user table. */
    private Map<String, Object> author(String userId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", userId);
        LoginRoutes login = backend.part(LoginRoutes.class);
        LoginRoutes.User u = login == null ? null : login.user(userId);
        m.put("name", u == null ? userId : u.name);
        m.put("headImg", u == null || u.picture == null ? "" : u.picture);
        m.put("position", u == null || u.title == null ? "" : u.title);
        LoginRoutes.Org org = u == null ? null : login.orgs.get(u.orgCode);
        m.put("selfDefinedOrgName", org == null ? "" : org.name);
        return m;
    }

    private static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("message", "success");
        return m;
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

}
