/*
 * Sends a manuscript audit decision to the server and reports the mission as finished or failed to
 * the upload service. The constructor reads six values from the mission's JSON and marks them
 * usable with jsonValid, and run() refuses to send when that flag is false. Otherwise the string
 * values go into one map and censorResultType into a second Integer map, and both are passed to
 * auditManuscript. The request runs on an io thread and its outcome is handled on the main thread.
 * Each path sets the status and then calls service.taskComplete once.
 */
package com.alnelix.uploadlib.task;

import android.util.Log;

import com.alnelix.uploadlib.http.BaseObserver;
import com.alnelix.uploadlib.http.RetrofitHelperLib;
import com.alnelix.uploadlib.model.MissionInfo;
import com.alnelix.uploadlib.service.UpLoadService;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditManuscriptTsk extends BaseTask {

    private MissionInfo missionInfo;
    private UpLoadService service;
    private String jsonData;
    private String manuscriptid;
    private String userCode;
    private String userName;
    private String tokenId;
    private int censorResultType;
    private String censorOpinion;
    /**
     * True only when every key, including the integer censorResultType, was read without error.
     */
    private boolean jsonValid;
    private String TAG = "cmtools_log";


    public AuditManuscriptTsk(MissionInfo missionInfo, UpLoadService service) {
        this.missionInfo = missionInfo;
        this.service = service;
        jsonData = missionInfo.getJsonData();
        // If a key is missing or the JSON is malformed, jsonValid stays false.
        // No request is sent in that case, and the mission ends as failed.
        try {
            JSONObject object = new JSONObject(jsonData);
            manuscriptid = object.getString("manuscriptids");
            censorOpinion = object.getString("censorOpinion");
            userName = object.getString("userName");
            userCode = object.getString("userCode");
            tokenId = object.getString("tokenId");
            // getInt throws when the value cannot be read as an integer, which also leaves
            // jsonValid false.
            censorResultType = object.getInt("censorResultType");
            jsonValid = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        if (!jsonValid) {
            Log.i(TAG, "run: invalid mission data, audit not sent");
            missionInfo.setStatus(UpLoadService.STATUS_FAILED);
            service.taskComplete(missionInfo);
            return;
        }
        Map map = new HashMap<>();
        Map<String, Integer> map1 = new HashMap<String, Integer>();
        map.put("manuscriptids", manuscriptid);
        map1.put("censorResultType", censorResultType);
        map.put("censorOpinion", censorOpinion);
        map.put("userCode", userCode);
        map.put("userName", userName);
        map.put("tokenId", tokenId);

        // The base URL is the storage URL with the auditManuscript endpoint path stripped. It is
        // set on the static field before getInstance is called.
        RetrofitHelperLib.baseUrl = missionInfo.getStorageURL().replace("ManuscriptController/auditManuscript.do", "");

        // the token is kept out of the log
        Map logMap = new HashMap<>(map);
        logMap.remove("tokenId");
        Log.i(TAG, "run: " + logMap.toString());
        RetrofitHelperLib
                .getInstance(service)
                .auditManuscript(map, map1)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject baseResponse) {
                        Log.i(TAG, "onError: " + baseResponse.toString());
                        missionInfo.setStatus(UpLoadService.STATUS_FINISHED);
                        service.taskComplete(missionInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "onError: " + e.getMessage());
                        missionInfo.setStatus(UpLoadService.STATUS_FAILED);
                        service.taskComplete(missionInfo);
                    }
                });
    }
}
