/*
 * Keeps one board time bean as Gson JSON under the key boradTime in the private DYUSER
 * preferences, reached through a lazily created singleton. The singleton holds no state of its
 * own, so each call needs a Context.
 */
package com.alnelix.newhotspot.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnelix.newhotspot.mediarank.model.GetBoradTimeResp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 排行榜时间存储
 */

public class HotpotInfoUtils {

    private HotpotInfoUtils() {

    }

    public static HotpotInfoUtils getInstance() {
        return HotpotInfoUtils.UploadListSPHolder.instance;
    }

    /**
     * The holder's static field is initialised on the first getInstance call, and class
     * initialisation runs only once.
     */
    private static class UploadListSPHolder {
        public static HotpotInfoUtils instance = new HotpotInfoUtils();
    }


    public void setBoardTime(Context context, GetBoradTimeResp.ResultBean time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DYUSER", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null bean is stored as an empty string, which getBoradTime turns into a fresh empty
        // bean instead of null.
        if (time == null) {
            editor.putString("boradTime", "");
        } else {
            String json = gson.toJson(time);
            editor.putString("boradTime", json);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following read in the same process sees the new value.
        editor.apply();
    }

    public GetBoradTimeResp.ResultBean getBoradTime(Context context) {
        GetBoradTimeResp.ResultBean time=new GetBoradTimeResp.ResultBean();
        SharedPreferences sharedPreferences = context.getSharedPreferences("DYUSER", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("boradTime", "");
        if(json==null|| json.isEmpty()){
            time=new GetBoradTimeResp.ResultBean();
        }else{
            Type type=new TypeToken<GetBoradTimeResp.ResultBean>(){}.getType();
            time= gson.fromJson(json,type);
        }
        return  time;
    }
}
