/*
 * Stores and reads values in named SharedPreferences files, dispatching on the runtime type of
 * each value: String, Integer, Float, Long and Boolean go through the matching typed setter or
 * getter, while other objects, lists and string-keyed maps are turned into JSON with Gson. init
 * must run once with the Application before SP or clearAll, since both open stores through the
 * static app field. Each SP(type) call returns a fresh instance bound to the file named type, and
 * the put, get and clear methods act only on that file. Writes use apply, so they are queued and
 * the methods return before the data reaches disk.
 */
package com.alnelix.bizbase.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SharePreferences  自定义工具类
 */
public class DataSaveUtil {
    //商情信息信源
    public static final String BIZINFO = "bizinfo_sp";
    //举报投诉
    public static final String REPORT = "report_sp";
    //5s直达
    public static final String FAST_SELECT = "fast_sp";
    //通告信息源
    public static final String TONGGAO = "tonggao_sp";
    //网页
    public static final String WANGYE = "wangye_sp";
    //微博
    public static final String WEIBO = "weibo_sp";
    //微信
    public static final String WEIXIN = "weixin_sp";
    //电视
    public static final String TELEVISION = "television_sp";
    //抖音
    public static final String DOUYIN = "douyin_sp";
    //文新媒体
    public static final String WENNEWS = "wennews_sp";
    //公告
    public static final String Gonggao = "gonggao_sp";
    //更多人工的
    public static final String MORE_MANU = "moremanu_sp";
    //外宣稿
    public static final String WJK = "wjk_sp";
    //条理
    public static final String TL = "tl_sp";
    //审查参阅
    public static final String CENSOR = "censor_sp";
    //广播稿
    public static final String BROADCASTS = "broadcasts_sp";
    //源数据
    public static final String SOURCEDATA = "sourcedata_sp";
    // 报纸
    public static final String NEWSPAPER = "newspaper_sp";
    //热点权限
    public static final String HOT = "hot_sp";
    public static final String EVIAS = "evias_sp";
    //卡片中的稿件详情
    public static final String CARD = "card_sp";
    //外联专用的
    public static final String WAILIAN = "wailian_sp";
    //多媒体专用的
    public static final String MP = "mp_sp";

    /**
     * Set by the constructor to the Application given to init; SP and clearAll both dereference
     * it, so calling either before init throws NullPointerException.
     */
    @SuppressLint("StaticFieldLeak")
    private static Application app;
    /**
     * Non-null after the first init, which turns later init calls into no-ops; this instance has
     * no store and is not used for reads or writes.
     */
    private static DataSaveUtil util;
    // The store one SP(type) call chose, kept by the instance it returns: a shared static would be
    // switched by another thread's SP call between this thread's SP(type) and its read or write.
    private SharedPreferences sp;

    /**
     * Also run by SP, which passes app back in, so the static field keeps the Application from the
     * first init.
     */
    private DataSaveUtil(Application a) {
        app = a;
    }

    //保存application
    public static void init(Application application) {
        if (util == null) {
            util = new DataSaveUtil(application);
        }
    }

    //初始化本地保存类型
    public static DataSaveUtil SP(String type) {
        // MODE_PRIVATE keeps the file private to this app; any name is accepted and an unknown one
        // gives an empty store, but only the 23 constants above are wiped by clearAll.
        DataSaveUtil store = new DataSaveUtil(app);
        store.sp = app.getSharedPreferences(type, Context.MODE_PRIVATE);
        return store;
    }

    /**
     * 保存非泛型参数
     *
     * @param key   保存的标签
     * @param value 保存的数据
     * @return 返回是否处理成功
     */
    public boolean putData(String key, Object value) {
        // Starts false so that a serialization failure inside the switch still returns false.
        boolean isSuccess = false;
        SharedPreferences.Editor edit = sp.edit();
        if (value != null) {
            try {
                // The branch is chosen by the boxed class name: putData(k, 5) hits Integer, while
                // a Double such as 1.5 falls to default and is stored as the JSON text "1.5", so
                // it must be read back with a Double default, not a Float one.
                switch (value.getClass().getSimpleName()) {
                    case "String":
                        edit.putString(key, (String) value);
                        break;
                    case "Integer":
                        edit.putInt(key, (Integer) value);
                        break;
                    case "Float":
                        edit.putFloat(key, (Float) value);
                        break;
                    case "Long":
                        edit.putLong(key, (Long) value);
                        break;
                    case "Boolean":
                        edit.putBoolean(key, (Boolean) value);
                        break;
                    default:
                        // Any other object is stored as its Gson JSON text; getData decodes it
                        // with the class of the default value passed there.
                        edit.putString(key, new Gson().toJson(value));
                }
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Applied even after a caught exception; since nothing was put, the key keeps its
            // previous value and false is returned.
            edit.apply();
            return isSuccess;
        } else {
            // A null value deletes the key and reports false, the same result as a failed write.
            edit.remove(key);
            edit.apply();
            return false;
        }
    }

    /**
     * 获取非泛型数据
     *
     * @param key          存储的标签
     * @param defaultValue 默认值
     * @return 返回解析好的值
     */
    public Object getData(String key, Object defaultValue) {
        // The default's runtime class decides which getter runs, so a null default throws inside
        // this try and the method returns null.
        try {
            // A default whose type differs from the stored one, e.g. getInt on a key saved as a
            // String, makes SharedPreferences throw ClassCastException; the outer catch then
            // returns null rather than the default.
            switch (defaultValue.getClass().getSimpleName()) {
                case "String":
                    defaultValue = sp.getString(key, (String) defaultValue);
                    return defaultValue;
                case "Integer":
                    defaultValue = sp.getInt(key, (Integer) defaultValue);
                    return defaultValue;
                case "Float":
                    defaultValue = sp.getFloat(key, (Float) defaultValue);
                    return defaultValue;
                case "Long":
                    defaultValue = sp.getLong(key, (Long) defaultValue);
                    return defaultValue;
                case "Boolean":
                    defaultValue = sp.getBoolean(key, (Boolean) defaultValue);
                    return defaultValue;
                default:
                    Gson gson = new Gson();
                    // Objects stored by putData's default branch come back as JSON text; a missing
                    // key reads as the empty string and returns the default unchanged.
                    String json = sp.getString(key, "");
                    if (json.equals("")) {
                        return defaultValue;
                    }
                    if (json.length() <= 0) {
                        return defaultValue;
                    }
                    try {
                        // Decodes into the default's exact class; if the JSON does not fit, the
                        // inner catch leaves defaultValue as passed, so the caller gets its own
                        // default, not null.
                        defaultValue = gson.fromJson(json, defaultValue.getClass());
                    } catch (Exception e) {
                        // 解析失败时返回默认值
                    }
                    return defaultValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存支持泛型数据
     *
     * @param key   保存的标签
     * @param value 保存的数据
     * @param <T>   泛型
     * @return 是否处理成功
     */
    public <T> boolean putListData(String key, List<T> value) {
        // Starts true, unlike putData, and is cleared by the failure and empty-list paths.
        boolean isSuccess = true;
        SharedPreferences.Editor edit = sp.edit();
        // A null or empty list removes the key and returns false, so getListData later returns an
        // empty list for it.
        if (value != null && value.size() != 0) {
            try {
                JsonArray jsonArr = new JsonArray();
                // Only the first element's class picks the branch: for [1, "a"] the Integer branch
                // casts "a", throws ClassCastException, and the catch returns false without
                // writing; a null first element fails the same way.
                switch (value.get(0).getClass().getSimpleName()) {
                    case "String":
                        for (int i = 0; i < value.size(); i++) {
                            jsonArr.add((String) value.get(i));
                        }
                        break;
                    case "Integer":
                        for (int i = 0; i < value.size(); i++) {
                            jsonArr.add((Integer) value.get(i));
                        }
                        break;
                    case "Float":
                        for (int i = 0; i < value.size(); i++) {
                            jsonArr.add((Float) value.get(i));
                        }
                        break;
                    case "Long":
                        for (int i = 0; i < value.size(); i++) {
                            jsonArr.add((Long) value.get(i));
                        }
                        break;
                    case "Boolean":
                        for (int i = 0; i < value.size(); i++) {
                            jsonArr.add((Boolean) value.get(i));
                        }
                        break;
                    default:
                        Gson gson = new Gson();
                        for (int i = 0; i < value.size(); i++) {
                            // Other element types become Gson trees, so getListData can decode
                            // each one with the class passed there.
                            jsonArr.add(gson.toJsonTree(value.get(i)));
                        }
                }
                // The whole list is stored as one JSON array string, e.g. [1,2,3] for three
                // Integers.
                edit.putString(key, jsonArr.toString());
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = false;
            }
        } else {
            edit.remove(key);
            isSuccess = false;
        }
        // Runs on every path; after a caught exception the editor holds no change, so the old
        // value stays.
        edit.apply();
        return isSuccess;
    }

    /**
     * 获取支持泛型数据
     *
     * @param key   存储的标签
     * @param clazz 泛型class类型
     * @param <T>   返回结果类型指定
     * @return 解析后的列表
     */
    public <T> List<T> getListData(String key, Class<T> clazz) {
        // Returned on every failure, so callers get a list rather than null.
        List<T> data = new ArrayList<>();
        try {
            String json = sp.getString(key, "");
            // A missing key returns the empty list without parsing.
            if (json.equals("")) {
                return data;
            }
            if (json.length() <= 0) {
                return data;
            }
            Gson gson = new Gson();
            // Text that is not a JSON array throws here and yields the empty list; an element that
            // fails to decode stops the loop, leaving the elements decoded before it in the
            // result.
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement res : array) {
                // Each element is decoded on its own with clazz, e.g. [1,2] read with
                // Integer.class gives two Integers.
                data.add(gson.fromJson(res, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 保存支持泛型数据
     *
     * @param key   保存的标签
     * @param value 保存的数据
     * @param <V>   泛型
     * @return 是否处理成功
     */
    public <V> boolean putHashMapData(String key, Map<String, V> value) {
        boolean isSuccess = false;
        SharedPreferences.Editor edit = sp.edit();
        // A null map removes the key and returns false; an empty map is stored as {} and returns
        // true.
        if (value != null) {
            try {
                // The map is written as one JSON object whose values getHashMapData decodes with a
                // single class.
                edit.putString(key, new Gson().toJson(value));
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            edit.remove(key);
        }
        edit.apply();
        return isSuccess;
    }

    /**
     * 获取支持泛型数据
     *
     * @param key   存储的标签
     * @param clazz 泛型class类型
     * @param <V>   返回结果类型指定
     * @return 解析后的映射
     */
    public <V> HashMap<String, V> getHashMapData(String key, Class<V> clazz) {
        // A missing key gives the empty string, which does not parse to a JSON object, so the
        // catch returns the empty map.
        String json = sp.getString(key, "");
        HashMap<String, V> data = new HashMap<>();
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonObject jsonObj = parser.parse(json).getAsJsonObject();
            for (Map.Entry<String, JsonElement> register : jsonObj.entrySet()) {
                // Every value is decoded with the same clazz; a value that fails stops the loop,
                // leaving the entries decoded before it.
                data.put(register.getKey(), gson.fromJson(register.getValue(), clazz));
            }
            // Logs the whole stored object at error level after each successful read.
            Log.e("DataSaveUtil", jsonObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * 清除指定文件夹里的缓存
     */
    public static void clearAll() {
        // Clears each of the 23 named stores regardless of which instance opened them; a store
        // opened through SP under any other name is left alone, so a new constant needs its own
        // line here.
        app.getSharedPreferences(BIZINFO, Context.MODE_PRIVATE).edit().clear().apply();
        app.getSharedPreferences(REPORT, Context.MODE_PRIVATE).edit().clear().apply();
        app.getSharedPreferences(FAST_SELECT, Context.MODE_PRIVATE).edit().clear().apply();
        app.getSharedPreferences(TONGGAO, Context.MODE_PRIVATE).edit().clear().apply();
        app.getSharedPreferences(WANGYE, Context.MODE_PRIVATE).edit().clear().apply();
        app.getSharedPreferences(WEIBO, Context.MODE_PRIVATE).edit().clear().apply();
        app.getSharedPreferences(WEIXIN, Context.MODE_PRIVATE).edit().clear().apply();
        app.getSharedPreferences(TELEVISION, Context.MODE_PRIVATE).edit().clear().apply();
        app.getSharedPreferences(DOUYIN, Context.MODE_PRIVATE).edit().clear().apply();
        app.getSharedPreferences(WENNEWS, Context.MODE_PRIVATE).edit().clear().apply();
        app.getSharedPreferences(Gonggao, Context.MODE_PRIVATE).edit().clear().apply();
        app.getSharedPreferences(MORE_MANU, Context.MODE_PRIVATE).edit().clear().apply();
        app.getSharedPreferences(WJK, Context.MODE_PRIVATE).edit().clear().apply();
        app.getSharedPreferences(TL, Context.MODE_PRIVATE).edit().clear().apply();
        app.getSharedPreferences(CENSOR, Context.MODE_PRIVATE).edit().clear().apply();
        app.getSharedPreferences(BROADCASTS, Context.MODE_PRIVATE).edit().clear().apply();
        app.getSharedPreferences(SOURCEDATA, Context.MODE_PRIVATE).edit().clear().apply();
        app.getSharedPreferences(NEWSPAPER, Context.MODE_PRIVATE).edit().clear().apply();
        app.getSharedPreferences(HOT, Context.MODE_PRIVATE).edit().clear().apply();
        app.getSharedPreferences(EVIAS, Context.MODE_PRIVATE).edit().clear().apply();
        app.getSharedPreferences(CARD, Context.MODE_PRIVATE).edit().clear().apply();
        app.getSharedPreferences(WAILIAN, Context.MODE_PRIVATE).edit().clear().apply();
        app.getSharedPreferences(MP, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * 清除文件夹里的所有缓存
     */
    public void clear() {
        // Clears only the file this instance was opened on by SP.
        sp.edit().clear().apply();
    }

}
