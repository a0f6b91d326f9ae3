/*
 * Sends one request that adds a censor auditor to a manuscript, then reports the mission's outcome
 * back to the upload service. The constructor pulls manuscriptId, censorAuditorId and
 * censorAuditor from the mission's JSON. If any of them is null, run() ends the mission as failed
 * at once; otherwise it posts the three values through RetrofitHelperLib. The request runs on an
 * io thread and its result is handled on the main thread, where the status is set to finished or
 * failed before service.taskComplete is called.
 */
package com.alnelix.uploadlib.task;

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

public class AuditAddCensorAuditorTask extends BaseTask {

    /**
     * The mission is both where the input comes from and the object whose status is set and handed
     * back to service.taskComplete.
     */
    private MissionInfo missionInfo;
    private UpLoadService service;
    private String jsonData;
    private String manuscriptid;
    private String censorAuditorId;
    private String censorAuditor;


    public AuditAddCensorAuditorTask(MissionInfo missionInfo, UpLoadService service) {
        this.missionInfo = missionInfo;
        this.service = service;
        jsonData = missionInfo.getJsonData();
        // Keys are read in order, so a missing key leaves it and every later field null, and run()
        // then ends the mission as failed without sending.
        try {
            JSONObject object = new JSONObject(jsonData);
            manuscriptid = object.getString("manuscriptId");
            censorAuditorId = object.getString("censorAuditorId");
            censorAuditor = object.getString("censorAuditor");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // All three values are needed, and a null here means the constructor could not read that
        // key.
        if (manuscriptid == null || censorAuditorId == null || censorAuditor == null) {
            missionInfo.setStatus(UpLoadService.STATUS_FAILED);
            service.taskComplete(missionInfo);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("manuscriptId", manuscriptid);
        map.put("censorAuditorId", censorAuditorId);
        map.put("censorAuditor", censorAuditor);

        // The static base URL is made by cutting the endpoint path off the storage URL, so
        // "…/app/ManuscriptController/saveManuscript.do" becomes "…/app/"; a URL without that path
        // is used unchanged. It is assigned before getInstance is called.
        RetrofitHelperLib.baseUrl = missionInfo.getStorageURL().replace("ManuscriptController/saveManuscript.do", "");

        RetrofitHelperLib
                .getInstance(service)
                .auditAddCensorAuditor(map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject baseResponse) {
                        missionInfo.setStatus(UpLoadService.STATUS_FINISHED);
                        service.taskComplete(missionInfo);
                    }

                    // A failed request ends the mission as failed. The response body is never
                    // inspected.
                    @Override
                    public void onError(Throwable e) {
                        missionInfo.setStatus(UpLoadService.STATUS_FAILED);
                        service.taskComplete(missionInfo);
                    }
                });
    }
}
