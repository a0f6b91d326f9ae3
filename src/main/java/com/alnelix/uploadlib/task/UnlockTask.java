/*
 * Asks the server to unlock a manuscript for a user. Once the call ends, it has the service drop
 * that manuscript's mission, on success and on failure alike. Unlike the other tasks, it is a
 * plain Runnable that takes its values from the constructor instead of a mission payload.
 */
package com.alnelix.uploadlib.task;

import com.alnelix.uploadlib.http.BaseObserver;
import com.alnelix.uploadlib.http.RetrofitHelperLib;
import com.alnelix.uploadlib.service.UpLoadService;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class UnlockTask implements Runnable {
    UpLoadService service;
    String id;
    String usercode;
    String url;

    /**
     * The argument order is usercode and then id, which differs from the field order.
     */
    public UnlockTask(UpLoadService service, String usercode, String id, String url) {
        this.service = service;
        this.usercode = usercode;
        this.id = id;
        this.url = url;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("manuscriptid", id);
        params.put("userid", usercode);

        // The base is taken by cutting off the save endpoint, so the caller must pass the save
        // URL.
        RetrofitHelperLib.baseUrl = url.replace("ManuscriptController/saveManuscript.do","");
        RetrofitHelperLib.getInstance(service).unlockManuscript(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        service.clearManuscriptMission(id);

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The mission is cleared on failure too, so a failed unlock leaves no
                        // mission behind to retry.
                        service.clearManuscriptMission(id);
                    }
                });
    }
}
