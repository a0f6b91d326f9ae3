// Part of the backend stand-in (see Backend): the cloud-live recordings
// the manuscript editors pick from (gateway/dyeducationeditserver/cloudlive/mediaPage): the
// recordings of the tenant (mediaType 1 video) by page, filtered by name and by a duration range
// "[min,max]" in minutes, newest first. Seeded: four recordings of the tenant.
package com.sytenex.backend;

import static com.sytenex.backend.Replies.fail;
import static com.sytenex.backend.Replies.ok;
import static com.sytenex.backend.Replies.slice;
import static com.sytenex.backend.Replies.str;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class CloudliveRoutes implements Backend.Routes {

    /** Recordings in upload order: mediaName, mediaUrl, imgUrl, mediaType, minutes, fileUploadTime. */
    public final List<Map<String, Object>> recordings = new ArrayList<>();
    private final AtomicInteger seq = new AtomicInteger(100);
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.post("gateway/dyeducationeditserver/cloudlive/mediaPage", r -> {
            JsonObject req = r.json(JsonObject.class);
            if (req == null) return fail("参数错误");
            String name = str(req, "mediaName");
            int type = req.has("mediaType") ? req.get("mediaType").getAsInt() : 0;
            double min = 0;
            double max = Double.MAX_VALUE;
            String duration = str(req, "duration");
            if (duration != null && duration.matches("\\[\\s*[\\d.]*\\s*,\\s*[\\d.]*\\s*]")) {
                String[] ends = duration.substring(1, duration.length() - 1).split(",", -1);
                if (!ends[0].trim().isEmpty()) min = Double.parseDouble(ends[0].trim());
                if (!ends[1].trim().isEmpty()) max = Double.parseDouble(ends[1].trim());
            } else if (duration != null && !duration.isEmpty()) {
                return fail("时长格式不正确");
            }
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> m : recordings) {
                if (type != 0 && type != (Integer) m.get("mediaType")) continue;
                double minutes = (Double) m.get("minutes");
                if (minutes < min || minutes > max) continue;
                if (name != null && !name.isEmpty() && !String.valueOf(m.get("mediaName")).contains(name)) continue;
                all.add(0, m);
            }
            int size = Math.max(1, req.has("pageSize") ? req.get("pageSize").getAsInt() : 15);
            int page = Math.max(1, req.has("pageNumber") ? req.get("pageNumber").getAsInt() : 1);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("records", slice(all, page, size));
            data.put("total", all.size());
            return ok(data);
        });
        // the recordings no screen makes: three of a lesson's length and a day-long one, oldest first
        add("开学典礼直播回放", 8);
        add("运动会开幕式", 6);
        add("家长会", 9);
        add("全天会议录像", 240);
    }

    /** Adds a video recording of the given length in minutes. */
    public Map<String, Object> add(String name, double minutes) {
        Map<String, Object> m = new LinkedHashMap<>();
        int id = seq.incrementAndGet();
        m.put("mediaName", name);
        m.put("mediaUrl", backend.url() + "/cloudlive/media/" + id + ".mp4");
        m.put("imgUrl", backend.url() + "/cloudlive/media/" + id + ".jpg");
        m.put("mediaType", 1);
        m.put("minutes", minutes);
        m.put("fileUploadTime", (int) (System.currentTimeMillis() / 1000)); // epoch seconds, in the app's int field
        recordings.add(m);
        return m;
    }
}
