// Part of the backend stand-in (see Backend): the video editor's material library - the
// categories of a kind of material (form post "type", answered {"code":0,"data":[{id,name}]}),
// the items of a category ("type", "category": {id,name,cover,file}; without a category, every item
// of the kind, as for fonts) and an item's files as a zip. Video templates ("templateapi") also
// have their preview video; the comics templates' categories sit under the parent category "9".
// State: the categories and the items with their files.
package com.sytenex.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class VideoEditRoutes implements Backend.Routes {

    public static final class Category {
        public final String id;
        public final String name;

        Category(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** One piece of material; files: name inside the zip to content. */
    public static final class Item {
        public final int id;
        public final String type;
        public final String category;
        public final String name;
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Item(int id, String type, String category, String name) {
            this.id = id;
            this.type = type;
            this.category = category;
            this.name = name;
        }
    }

    /** Categories by kind of material. */
    public final Map<String, List<Category>> categories = new LinkedHashMap<>();
    public final Map<Integer, Item> items = new LinkedHashMap<>();
    /** How often each item's zip was downloaded. */
    public final Map<Integer, Integer> downloads = new LinkedHashMap<>();

    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};

    @Override
    public void register(Backend backend) {
        List<Category> stickers = new ArrayList<>();
        stickers.add(new Category("1", "可爱"));
        stickers.add(new Category("2", "节日"));
        categories.put("stickers", stickers);
        add(new Item(101, "stickers", "1", "猫咪"), "{\"width\":120,\"height\":60}");
        add(new Item(102, "stickers", "1", "爱心"), null);
        add(new Item(201, "stickers", "2", "灯笼"), "{\"width\":80,\"height\":80,\"disf\":0.5}");
        List<Category> templates = new ArrayList<>();
        templates.add(new Category("11", "标题"));
        templates.add(new Category("12", "综艺"));
        categories.put("text_template", templates);
        add(new Item(301, "text_template", "11", "蓝底"), "{\"hint\":\"输入标题\",\"autoSize\":false,\"picture\":\"frame0.png\"}");
        add(new Item(302, "text_template", "11", "自适应"), "{\"hint\":\"输入文字\",\"autoSize\":true,\"picture\":\"frame0.png\"}");
        add(new Item(401, "text_template", "12", "花字"), "{\"picture\":\"frame0.png\"}");
        List<Category> filters = new ArrayList<>();
        filters.add(new Category("21", "清新"));
        filters.add(new Category("22", "胶片"));
        categories.put("filter2", filters);
        add(new Item(501, "filter2", "21", "晨光"), null);
        add(new Item(502, "filter2", "21", "薄荷"), null);
        add(new Item(601, "filter2", "22", "复古"), null);
        addFont(new Item(701, "font", "", "楷体"), "kaiti.ttf");
        addFont(new Item(702, "font", "", "黑体"), "heiti.ttf");
        List<Category> videoTemplates = new ArrayList<>();
        videoTemplates.add(new Category("31", "旅行"));
        videoTemplates.add(new Category("32", "美食"));
        categories.put("templateapi", videoTemplates);
        List<Category> comics = new ArrayList<>();
        comics.add(new Category("91", "漫剧"));
        categories.put("templateapi/9", comics);
        addTemplate(new Item(801, "templateapi", "31", "海边旅行"), "{\"ver\":1,\"name\":\"海边旅行\",\"mediaInfo\":["
                + "{\"type\":\"scene\",\"replaceType\":\"LockingVideo\",\"timelineFrom\":0,\"timelineTo\":3},"
                + "{\"type\":\"scene\",\"replaceType\":\"LockingImage\",\"timelineFrom\":3,\"timelineTo\":5}]}");
        addTemplate(new Item(802, "templateapi", "31", "老照片"), "{\"ver\":0}");
        addTemplate(new Item(803, "templateapi", "32", "今日菜单"), "{\"ver\":1,\"name\":\"今日菜单\",\"mediaInfo\":["
                + "{\"type\":\"scene\",\"replaceType\":\"Locking\",\"timelineFrom\":0,\"timelineTo\":2,\"path\":\"title.png\"},"
                + "{\"type\":\"scene\",\"replaceType\":\"LockingNone\",\"timelineFrom\":2,\"timelineTo\":6}]}");
        addTemplate(new Item(901, "templateapi", "91", "四格漫画"), "{\"ver\":1,\"name\":\"四格漫画\",\"mediaInfo\":[]}");

        backend.post("/ve/sort", req -> {
            // a parent category (the comics templates') lists the categories under it
            String parent = req.param("category");
            List<Category> list = categories.get(parent == null ? req.param("type") : req.param("type") + "/" + parent);
            return list == null ? reply(-1, "unknown type", null) : reply(0, "", list);
        });
        backend.post("/ve/data", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Item item : items.values()) {
                String category = req.param("category");
                List<Category> under = categories.get(req.param("type") + "/" + category);
                if (item.type.equals(req.param("type")) && (category == null || category.isEmpty() || item.category.equals(category)
                        || under != null && under.stream().anyMatch(c -> c.id.equals(item.category)))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", item.id);
                    m.put("name", item.name);
                    m.put("cover", backend.url() + "/ve/file/" + item.id);
                    m.put("file", backend.url() + "/ve/file/" + item.id);
                    if (item.files.containsKey("video.mp4")) {
                        m.put("video", backend.url() + "/ve/video/" + item.id);
                    }
                    list.add(m);
                }
            }
            return reply(0, "", list);
        });
        backend.get("/ve/file/{id}", req -> {
            Item item = items.get(Integer.parseInt(req.param("id")));
            if (item == null) {
                return Backend.Reply.error(404, "no such material");
            }
            downloads.merge(item.id, 1, Integer::sum);
            return Backend.Reply.bytes(200, zip(item), "application/zip");
        });
        backend.get("/ve/video/{id}", req -> {
            Item item = items.get(Integer.parseInt(req.param("id")));
            if (item == null || !item.files.containsKey("video.mp4")) {
                return Backend.Reply.error(404, "no such preview");
            }
            return Backend.Reply.bytes(200, item.files.get("video.mp4"), "video/mp4");
        });
    }

    private void add(Item item, String config) {
        if (config != null) {
            item.files.put("config.json", config.getBytes(StandardCharsets.UTF_8));
        }
        item.files.put("frame0.png", PNG);
        items.put(item.id, item);
    }

    /** A video template: its script, cover, preview video and the pictures its locked slots keep. */
    private void addTemplate(Item item, String config) {
        item.files.put("config.json", config.getBytes(StandardCharsets.UTF_8));
        item.files.put("cover.jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        item.files.put("video.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // a 1x1 picture
        item.files.put("title.png", java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        items.put(item.id, item);
    }

    /** A font: its zip holds the font file (the bytes stand for the font's glyph tables). */
    private void addFont(Item item, String file) {
        item.files.put(file, ("font " + item.name).getBytes(StandardCharsets.UTF_8));
        items.put(item.id, item);
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static byte[] zip(Item item) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> file : item.files.entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue());
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }
}
