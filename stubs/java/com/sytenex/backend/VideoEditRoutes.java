// Part of the backend stand-in (see Backend): the video editor's material library - the
// categories of a kind of material (form post "type", answered {"code":0,"data":[{id,name}]}),
// the items of a category ("type", "category": {id,name,cover,file}) and an item's files as a zip.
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

        backend.post("/ve/sort", req -> {
            List<Category> list = categories.get(req.param("type"));
            return list == null ? reply(-1, "unknown type", null) : reply(0, "", list);
        });
        backend.post("/ve/data", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Item item : items.values()) {
                if (item.type.equals(req.param("type")) && item.category.equals(req.param("category"))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", item.id);
                    m.put("name", item.name);
                    m.put("cover", backend.url() + "/ve/file/" + item.id);
                    m.put("file", backend.url() + "/ve/file/" + item.id);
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
            return Backend.Reply.bytes(200, zip(item), "application/zip");
        });
    }

    private void add(Item item, String config) {
        if (config != null) {
            item.files.put("config.json", config.getBytes(StandardCharsets.UTF_8));
        }
        item.files.put("frame0.png", PNG);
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
