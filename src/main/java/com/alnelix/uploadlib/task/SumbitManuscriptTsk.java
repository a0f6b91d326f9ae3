/*
 * Submits a manuscript to target systems for review as one upload mission. The constructor reads
 * the IDs, user details, auditor and token from the mission's JSON payload. run() puts them in one
 * string map, points the shared base URL at the mission's server and sends the request off the
 * main thread. Either callback sets the mission to finished or failed and hands it back to the
 * service.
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

public class SumbitManuscriptTsk extends BaseTask {
    private String TAG = "cmtools_log";
    private String jsonData;
    private String manuscriptid;
    private String username;
    private String usercode;
    private String targetSystemIds;
    private String censorAuditor;
    private String censorAuditorId;
    private String tokenid;

    private UpLoadService service;
    private MissionInfo missionInfo;

    /**
     * If any key is missing or not a string, parsing stops there and the fields after it stay
     * null.
     */
    public SumbitManuscriptTsk(MissionInfo missionInfo,UpLoadService service){

        this.missionInfo = missionInfo;
        this.service = service;
        jsonData = missionInfo.getJsonData();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            manuscriptid = jsonObject.getString("manuscriptid");
            username = jsonObject.getString("username");
            usercode = jsonObject.getString("usercode");
            targetSystemIds = jsonObject.getString("targetSystemIds");
            censorAuditor = jsonObject.getString("censorAuditor");
            censorAuditorId = jsonObject.getString("censorAuditorId");
            tokenid = jsonObject.getString("tokenid");



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {

        Map<String, String> params = new HashMap<>();
        // The server keys are "manuscriptIds" and "userCode", not the payload's own key names.
        params.put("manuscriptIds", manuscriptid);
        params.put("userCode", usercode);
        params.put("targetSystemIds", targetSystemIds);
        params.put("username", username);
        params.put("tokenid", tokenid);
        params.put("censorAuditorId", censorAuditorId);
        params.put("censorAuditor", censorAuditor);


        // Cuts the submit endpoint off the storage URL to get the base. This only works if the URL
        // ends in that exact path.
        RetrofitHelperLib.baseUrl = missionInfo.getStorageURL().replace("ManuscriptController/submitManuscript.do","");
        // Keep the token out of the log
        Map<String, String> loggedParams = new HashMap<>(params);
        loggedParams.remove("tokenid");
        Log.i(TAG, "run: " + loggedParams.toString());
        RetrofitHelperLib.getInstance(service).submitManuscript(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i(TAG, "onError: " + jsonObject.toString());
                        // On success the mission counts as finished, whatever the response body
                        // holds.
                        missionInfo.setStatus(UpLoadService.STATUS_FINISHED);
                        service.taskComplete(missionInfo);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.i(TAG, "onError: " + throwable.getMessage());
                        missionInfo.setStatus(UpLoadService.STATUS_FAILED);
                        service.taskComplete(missionInfo);
                    }
                });
    }
}
