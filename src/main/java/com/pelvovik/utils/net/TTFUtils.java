package com.pelvovik.utils.net;

import com.pelvovik.model.TtfInfo;
import com.pelvovik.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The fonts of the material library: the list (a form post of the kind "font" to the font
 * address, answered {"code":0,"data":[{id,name,cover,file}]}) and a font's download (a zip holding
 * the font file).
 */
public class TTFUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The listed fonts; null when the list could not be read. Blocks: call it off the main thread. */
    public static ArrayList<TtfInfo> getTTFNew(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        Request request = new Request.Builder().url(url).post(new FormBody.Builder().add("type", "font").build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            JSONObject json = new JSONObject(response.body().string());
            if (json.optInt("code", -1) != 0) {
                return null;
            }
            JSONArray data = json.optJSONArray("data");
            ArrayList<TtfInfo> list = new ArrayList<>();
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                TtfInfo info = new TtfInfo();
                info.code = item.optString("id");
                info.name = item.optString("name");
                info.icon = item.optString("cover");
                info.url = item.optString("file");
                list.add(info);
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Downloads the font's zip into the folder and gives the font its file's path; false when it
     * could not be downloaded or holds no .ttf/.otf file. Blocks.
     */
    public static boolean download(TtfInfo info, File dir) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(info.url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            File font = null;
            for (File out : FileUtils.unzip(response.body().byteStream(), dir)) {
                String name = out.getName().toLowerCase();
                if (font == null && (name.endsWith(".ttf") || name.endsWith(".otf"))) {
                    font = out;
                }
            }
            if (font == null) {
                return false;
            }
            info.local_path = font.getAbsolutePath();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

}
