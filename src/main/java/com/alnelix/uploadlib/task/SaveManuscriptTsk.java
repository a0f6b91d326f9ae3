/*
 * Saves a manuscript's HTML content to the server as one upload mission. The constructor reads the
 * mission's JSON payload into fields. run() then swaps local image paths for uploaded ones, using
 * a mapping kept in SharedPreferences under the manuscript id. It also strips trailing empty
 * paragraphs, Base64-encodes the HTML and posts it with the other fields. Callbacks run on the
 * main thread: they show a toast, set the mission status, hand the mission back to the service and
 * clear the manuscript's uploading flag.
 */
package com.alnelix.uploadlib.task;

import android.util.Log;
import android.widget.Toast;

import com.alnelix.uploadlib.http.BaseObserver;
import com.alnelix.uploadlib.http.RetrofitHelperLib;
import com.alnelix.uploadlib.model.MissionInfo;
import com.alnelix.uploadlib.service.UpLoadService;
import com.alnelix.uploadlib.util.SharedPreferencesUtils;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.net.util.Base64;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveManuscriptTsk extends BaseTask {

    private String jsonData;
    private String h5Content;
    private String manuscriptid;
    private String username;
    private String usercode;
    private int manuscripttype;
    private String columnid;
    private String columnname;
    private String folderid;
    private String foldername;
    private int fathersonmark;
    private String fatherid;
    private String header;

    private UpLoadService service;
    private MissionInfo missionInfo;

    /**
     * getString and getInt throw on a missing or wrongly typed key, so parsing stops at the first
     * bad key. Every field after it keeps its default (null or 0), and run() then works with those
     * values.
     */
    public SaveManuscriptTsk(MissionInfo missionInfo,UpLoadService service){

        this.missionInfo = missionInfo;
        this.service = service;
        jsonData = missionInfo.getJsonData();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            manuscriptid = jsonObject.getString("manuscriptid");
            h5Content = jsonObject.getString("h5Content");
            username = jsonObject.getString("username");
            usercode = jsonObject.getString("usercode");
            manuscripttype = jsonObject.getInt("manuscripttype");
            columnid = jsonObject.getString("columnid");
            columnname = jsonObject.getString("columnname");
            folderid = jsonObject.getString("folderid");
            foldername = jsonObject.getString("foldername");
            fathersonmark = jsonObject.getInt("fathersonmark");
            fatherid = jsonObject.getString("fatherid");
            header = jsonObject.getString("header");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        Log.i("cmtools_log", "run: SaveManuscriptTsk");
        // Swap local image paths for their uploaded locations, stored as "...Replace_Path<old>Replace_To<new>..."
        String imageReplacePath = (String) SharedPreferencesUtils.getParam(service, manuscriptid + "ManuscriptImagePath", "");
        // The marker has no regex metacharacters, so split acts literally. Element 0 is the text
        // before the first marker, so the loop starts at 1. An empty preference gives [""], and no
        // replacement is made.
        String[] split = imageReplacePath.split("Cmtools_DYCMEdit_Manuscript_Replace_Path");
        for (int i = 1; i < split.length; i++) {
            String cur = split[i];
            String[] pathSplit = cur.split("Replace_To");
            // Entries without "Replace_To" are skipped. Text after a second "Replace_To" in one
            // entry is ignored.
            if(pathSplit.length>1) {
                String oldPath = pathSplit[0];
                String newPath = pathSplit[1];

                // String.replace swaps every literal occurrence of the old path, not just the
                // first.
                h5Content = h5Content.replace(oldPath, newPath);

            }
            }
        String content = h5Content;
        // This copy keeps the replaced image paths but not the trimming below. It is what gets
        // stored under "updateDone" on success.
        final String tempH5Content = content;
        // Drop trailing empty paragraphs before sending
        while (content.endsWith("<p><br/></p>")){
            // 12 is the length of "<p><br/></p>", so "abc<p><br/></p><p><br/></p>" is cut down to
            // "abc".
            content = content.substring(0,content.length() - 12);
        }



        // getBytes() uses the platform default charset.
        byte[] encodeBase64 = Base64.encodeBase64(content.getBytes());
        String base64 = new String(encodeBase64);

        // The image path mapping is cleared before the request is sent, so it is used up whether
        // the save succeeds or fails.
        SharedPreferencesUtils.setParam(service, manuscriptid + "ManuscriptImagePath", "");

        Map<String, String> stringParams = new HashMap<>();
        // The two numeric fields go in their own map, separate from the string fields.
        Map<String, Integer> intParams = new HashMap<>();
        stringParams.put("manuscriptid", manuscriptid);
        stringParams.put("usercode", usercode);
        stringParams.put("username", username);
        stringParams.put("columnid", columnid);
        stringParams.put("columnname", columnname);
        stringParams.put("folderid", folderid);
        stringParams.put("foldername", foldername);
        stringParams.put("h5content", base64);
        stringParams.put("fatherid", fatherid);

        intParams.put("manuscripttype", manuscripttype);
        intParams.put("fathersonmark", fathersonmark);


        // Sets the shared static base URL by cutting the endpoint off the storage URL:
        // "<base>ManuscriptController/saveManuscript.do" becomes "<base>".
        RetrofitHelperLib.baseUrl = missionInfo.getStorageURL().replace("ManuscriptController/saveManuscript.do","");
        Log.i("cmtools_log", "run: " + base64);
        // The request runs on the io scheduler, and callbacks come back on the main thread, where
        // the Toast calls must run.
        RetrofitHelperLib.getInstance(service).saveManuscript(stringParams, intParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Toast.makeText(service,"稿件：" + header + "保存成功",Toast.LENGTH_SHORT).show();
                        // The status is set before taskComplete so the service sees the final
                        // state.
                        missionInfo.setStatus(UpLoadService.STATUS_FINISHED);
                        service.taskComplete(missionInfo);
                        SharedPreferencesUtils.setParam(service,manuscriptid+"isUploading_editor",false);
                        // Only the success path records the saved content under "updateDone".
                        SharedPreferencesUtils.setParam(service,manuscriptid+"updateDone",tempH5Content);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Toast.makeText(service,"稿件：" + header + "保存失败",Toast.LENGTH_SHORT).show();
                        // On failure, "updateDone" is left unchanged.
                        missionInfo.setStatus(UpLoadService.STATUS_FAILED);
                        service.taskComplete(missionInfo);
                        SharedPreferencesUtils.setParam(service,manuscriptid+"isUploading_editor",false);
                    }
                });
    }
}
