/*
 * Builds an upload task from a MissionInfo: the constructor copies the mission's fields, registers
 * pause and delete listeners that only raise flags, and splits the storage URL into a base URL
 * without its query and a remote root path. If the storage URL cannot be parsed, the constructor
 * marks the mission failed and hands it back to the service; run does nothing.
 */
package com.alnelix.uploadlib.task;

import com.alnelix.uploadlib.model.MissionInfo;
import com.alnelix.uploadlib.service.UpLoadService;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class NewHttpUploadTask extends BaseTask {

    /**
     * The listeners registered in the constructor set these flags; pause and del are the only ones
     * written anywhere in this class.
     */
    private boolean pause;
    private boolean finished;
    private boolean error;
    private boolean working;
    private boolean del;


    MissionInfo missionInfo;
    private String storageURL;//上传地址
    private String remoteRootPath;//远端存储的根目录
    private String fileStatusNotifyURL;
    private String newFileName;
    private String taskId;
    private String customParam;
    private String uploadTrunkInfoURL;

    String tenantIdPath = "";
    private String sessionId;

    private boolean isRename;

    private static final String TAG = "cmtools_log";

    String filePath;

    UpLoadService service;

    public NewHttpUploadTask(final MissionInfo missionInfo, UpLoadService service) {
        this.missionInfo = missionInfo;
        this.storageURL = missionInfo.getStorageURL();
        this.tenantId = missionInfo.getTenantId() == null ? "" : missionInfo.getTenantId();
        this.fileStatusNotifyURL = missionInfo.getFileStatusNotifyURL();
        this.taskId = missionInfo.getTaskId();
        this.customParam = missionInfo.getCustomParam();
        this.uploadTrunkInfoURL = missionInfo.getUploadTrunkInfoURL();
        // Tenant prefix with a trailing slash, e.g. tenant "t1" gives "t1/"; a missing tenant
        // gives an empty prefix.
        this.tenantIdPath = tenantId.equals("") ? "":(tenantId+"/");

        this.isRename = missionInfo.isRename();
        this.sessionId = missionInfo.getSessionId();
        this.service = service;
        this.filePath = missionInfo.getFilePath();

        missionInfo.setPauseListener(new MissionInfo.PauseListener() {
            @Override
            public void pause() {
                pause = true;
            }
        });

        missionInfo.setDelListener(new MissionInfo.DelListener() {
            @Override
            public void del() {
                del = true;
            }
        });
        URL url = null;
        try {
            url = new URL(this.storageURL);
        } catch (MalformedURLException e) {
            // A mission without a valid storage URL fails at once instead of crashing the caller.
            e.printStackTrace();
            missionInfo.setStatus(UpLoadService.STATUS_FAILED);
            service.taskComplete(missionInfo);
            return;
        }
        this.storageURL = url.getProtocol() + "://" + url.getAuthority() + url.getPath();
        // The root directory is the text after the first '=' in the query, so the URL must carry a
        // query such as "root=files", which yields "files".
        String rootPath = url.getQuery().split("=")[1];
        if (!rootPath.startsWith("/")) {
            rootPath = "/" + rootPath;
        }
        if (!rootPath.endsWith("/")) {
            rootPath = rootPath + "/";
        }
        // With tenant "t1" and rootPath "/files/" this gives "/t1/files/"; taskId "42" is then
        // appended, giving "/t1/files/42" with no trailing slash.
        this.remoteRootPath = tenantId.equals("")?rootPath:("/"+tenantId+rootPath);
        this.remoteRootPath += taskId;
        String storePath = filePath;
        missionInfo.getFileName();
        // Every construction makes a fresh random session id and builds a JSON redirect parameter
        // from it and the local file path, with isRename always false.
        String fileSessionId = UUID.randomUUID().toString();
        String redirectParam = "{\"fileSessionId\":\"" + fileSessionId + "\",\"fileSavePath\":\"" + storePath + "//" +
                "\",\"isRename\":\"" + false + "\"}";

    }


    @Override
    public void run() {
    }
}
