package com.pelvovik.model.subtitle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a downloaded subtitle template's config.json: {"hint": text, "autoSize": bool,
 * "picture": file name in the folder}.
 */
public class SubTemplateManager {
    private static final SubTemplateManager INSTANCE = new SubTemplateManager();

    public static SubTemplateManager getInstance() {
        return INSTANCE;
    }

    /** The template in the folder; null when it has no readable config.json. */
    public SubTemplateInfo parsingConfig(String localPath) {
        if (localPath == null) {
            return null;
        }
        File config = new File(localPath, "config.json");
        try (InputStream in = new FileInputStream(config)) {
            byte[] bytes = new byte[(int) config.length()];
            int n = 0;
            int r;
            while (n < bytes.length && (r = in.read(bytes, n, bytes.length - n)) > 0) {
                n += r;
            }
            JSONObject json = new JSONObject(new String(bytes, 0, n, "UTF-8"));
            String picture = json.optString("picture", null);
            return new SubTemplateInfo(json.has("hint") ? json.getString("hint") : null,
                    json.optBoolean("autoSize", false),
                    picture == null ? null : new File(localPath, picture).getAbsolutePath());
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
