// Stand-in for the ShowApi SDK's ShowApiRequest (not served by Maven Central): called members only.
package com.show.api;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * A signed form POST to a ShowApi URL: the text parameters plus showapi_appid and
 * showapi_timestamp, signed by showapi_sign = MD5(the sorted name+value pairs + secret).
 * post() returns the response body, or a JSON error text when the request fails.
 * When the system property showapi.base is set, the URL's host is replaced by it (the path kept),
 * so the request reaches the local news service stand-in instead of the outside host.
 */
public class ShowApiRequest {

    private final String url;
    private final String appid;
    private final String secret;
    private final Map<String, String> textMap = new TreeMap<>();

    public ShowApiRequest(String url, String appid, String appSecret) {
        this.url = url;
        this.appid = appid;
        this.secret = appSecret;
    }

    public ShowApiRequest addTextPara(String key, String value) {
        textMap.put(key, value);
        return this;
    }

    public String post() {
        HttpURLConnection conn = null;
        try {
            Map<String, String> params = new TreeMap<>(textMap);
            params.put("showapi_appid", appid);
            params.put("showapi_timestamp", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            StringBuilder signSource = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null && e.getValue().length() > 0) {
                    signSource.append(e.getKey()).append(e.getValue());
                }
            }
            signSource.append(secret);
            params.put("showapi_sign", md5(signSource.toString()));
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(target(url)).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while (in != null && (n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            if (in != null) {
                in.close();
            }
            return buf.toString("UTF-8");
        } catch (Exception e) {
            String msg = String.valueOf(e.getMessage()).replace("\\", "\\\\").replace("\"", "\\\"");
            return "{\"showapi_res_code\":-1,\"showapi_res_error\":\"" + msg + "\",\"showapi_res_body\":{}}";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String target(String url) throws Exception {
        String base = System.getProperty("showapi.base");
        if (base == null || base.length() == 0) {
            return url;
        }
        URL given = new URL(url);
        String path = given.getPath();
        if (base.endsWith("/") && path.startsWith("/")) {
            path = path.substring(1);
        }
        return base + path;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
