/*
 * Builds the signed form-field maps sent to the print-media paper API. Every public builder first
 * calls getBaseBody, which fills device id, a random nonce, the current time in milliseconds, user
 * id and tenant id, and also leaves those values in static fields; the builder then adds its own
 * fields and computes sign from those static fields. The sign is the MD5 of CLIENT followed by
 * name=value for every other field, joined with no separator and in ascending alphabetical order
 * of field name. The sign therefore depends on getBaseBody having just run within the same builder
 * call.
 */
package com.dy.vertiness.printmedia.http;

import android.content.Context;
import android.provider.Settings;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.BizUtils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class PrintMediaFormatUrlBody {

    /**
     * Prepended to every signed string; it is never placed in the map itself.
     */
    private static final String CLIENT = "CLIENT_KEY_PLACEHOLDER";

    /**
     * Set by each getBaseBody call and read back by the builder's sign, so they hold the values of
     * the most recent request.
     */
    private static String device;
    private static String nonce;
    private static long timestamp;
    private static String uid;
    private static String tid;

    private static String getRandomString() {
        // Length is 1 to 61 characters, each picked uniformly from the 62-character alphabet
        // below; nextInt(62) covers indexes 0 to 61.
        Random random = new SecureRandom();
        int length = 1 + random.nextInt(61);
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            stringBuffer.append(str.charAt(number));
        }
        return stringBuffer.toString();
    }

    private static Map<String, Object> getBaseBody(Context context) {
        Map<String, Object> map = new HashMap<>();
        // ANDROID_ID identifies the device; the nonce and timestamp are what change from one
        // request to the next.
        device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        map.put("device", device);
        nonce = getRandomString();
        map.put("nonce", nonce);
        timestamp = System.currentTimeMillis();
        map.put("timestamp", timestamp);
        uid = BizInfos.getUserId();
        tid = BizInfos.getTenantId();
        map.put("uid", uid);
        map.put("tid", tid);
        return map;
    }

    public static Map<String, Object> getPapersBody(Context context) {
        Map<String, Object> map = getBaseBody(context);
        // Example: with device d, nonce n, tid t, timestamp 100 and uid u the hashed text is
        // CLIENT + "device=dnonce=ntid=ttimestamp=100uid=u".
        map.put("sign", BizUtils.md5(CLIENT + "device=" + device + "nonce=" + nonce + "tid=" + tid + "timestamp=" + timestamp + "uid=" + uid));
        return map;
    }

    public static Map<String, Object> getLayoutsBody(Context context, String date, long paperid) {
        Map<String, Object> map = getBaseBody(context);
        map.put("date", date);
        map.put("paperid", paperid);
        // "date" and "paperid" slot into alphabetical order, first and right after nonce, keeping
        // the sign text ordered by field name.
        map.put("sign", BizUtils.md5(CLIENT + "date=" + date + "device=" + device + "nonce=" + nonce + "paperid=" + paperid
                + "tid=" + tid + "timestamp=" + timestamp + "uid=" + uid));
        return map;
    }

    public static Map<String, Object> getSignBody(Context context, long editionId, String opinion) {
        Map<String, Object> map = getBaseBody(context);
        map.put("editionid", editionId);
        map.put("opinion", opinion);
        map.put("sign", BizUtils.md5(CLIENT + "device=" + device + "editionid=" + editionId + "nonce=" + nonce + "opinion=" + opinion
                + "tid=" + tid + "timestamp=" + timestamp + "uid=" + uid));
        return map;
    }

    public static Map<String, Object> getEditionidBody(Context context, long editionId) {
        Map<String, Object> map = getBaseBody(context);
        map.put("editionid", editionId);
        map.put("sign", BizUtils.md5(CLIENT + "device=" + device + "editionid=" + editionId + "nonce=" + nonce
                + "tid=" + tid + "timestamp=" + timestamp + "uid=" + uid));
        return map;
    }

    public static Map<String, Object> getAddNoteBody(Context context, long editionId, String desc, String voice, float coord_x, float coord_y) {
        Map<String, Object> map = getBaseBody(context);
        map.put("editionid", editionId);
        map.put("desc", desc);
        map.put("voice", voice);
        map.put("coord_x", coord_x);
        map.put("coord_y", coord_y);
        // The float coordinates enter the hash in Java's string form, e.g. 1.5f as "1.5", and a
        // null desc or voice enters as "null".
        map.put("sign", BizUtils.md5(CLIENT + "coord_x=" + coord_x + "coord_y=" + coord_y + "desc=" + desc + "device=" + device + "editionid=" + editionId
                + "nonce=" + nonce + "tid=" + tid + "timestamp=" + timestamp + "uid=" + uid + "voice=" + voice));
        return map;
    }

    /**
     * Here the coordinates arrive as strings and are hashed exactly as given, unlike the floats of
     * getAddNoteBody.
     */
    public static Map<String, Object> getEditNoteBody(Context context, long editionId, String id, String desc, String voice, String coord_x, String coord_y) {
        Map<String, Object> map = getBaseBody(context);
        map.put("editionid", editionId);
        map.put("desc", desc);
        map.put("voice", voice);
        map.put("coord_x", coord_x);
        map.put("coord_y", coord_y);
        map.put("id", id);
        map.put("sign", BizUtils.md5(CLIENT + "coord_x=" + coord_x + "coord_y=" + coord_y + "desc=" + desc + "device=" + device + "editionid=" + editionId + "id=" + id
                + "nonce=" + nonce + "tid=" + tid + "timestamp=" + timestamp + "uid=" + uid + "voice=" + voice));
        return map;
    }

    public static Map<String, Object> getDelNoteBody(Context context, long id) {
        Map<String, Object> map = getBaseBody(context);
        map.put("id", id);
        map.put("sign", BizUtils.md5(CLIENT + "device=" + device + "id=" + id + "nonce=" + nonce + "tid=" + tid + "timestamp=" + timestamp + "uid=" + uid));
        return map;
    }

    public static Map<String, Object> getUploadMp3Body(Context context, String data) {
        Map<String, Object> map = getBaseBody(context);
        map.put("data", data);
        map.put("sign", BizUtils.md5(CLIENT + "data=" + data + "device=" + device
                + "nonce=" + nonce + "tid=" + tid + "timestamp=" + timestamp + "uid=" + uid));
        return map;
    }
}
