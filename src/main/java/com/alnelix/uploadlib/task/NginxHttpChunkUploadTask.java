/*
 * Uploads one mission's file in chunks through the shared UploadManager singleton and mirrors the
 * upload's state into the MissionInfo. The constructor reads the mission and derives the base URL
 * and remote root path. run calls uploadSingleFile, which uses solveHttpPath to build the request
 * URL and queues an UploadTask keyed by the mission's fileSessionId. The mission's listeners set
 * pause and delete flags that are checked when the task is queued. The manager then calls back
 * into this object, as the UploadTaskListener, to report progress, success or error.
 */
package com.alnelix.uploadlib.task;

import com.alnelix.chunkUploadlib.upload.UploadManager;
import com.alnelix.chunkUploadlib.upload.UploadTask;
import com.alnelix.chunkUploadlib.upload.UploadTaskListener;
import com.alnelix.uploadlib.model.MissionInfo;
import com.alnelix.uploadlib.service.UpLoadService;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class NginxHttpChunkUploadTask extends BaseTask implements UploadTaskListener {

    private boolean pause;
    private boolean finished;
    private boolean error;
    private boolean working;
    private boolean del;

    /**
     * Singleton shared with every other chunk task, so tasks in it are found by fileSessionId
     * rather than by reference.
     */
    UploadManager uploadManager = UploadManager.getInstance();

    MissionInfo missionInfo;
    private String storageURL;//上传地址
    private String remoteRootPath;//远端存储的根目录
    private String fileStatusNotifyURL;
    private String filename;
    private String taskId;
    private String customParam;
    private String uploadTrunkInfoURL;

    String tenantIdPath = "";
    private String sessionId;

    private boolean isRename;

    private static final String TAG = "cmtools_log";

    String filePath;

    UpLoadService service;

    private long progress;

    public NginxHttpChunkUploadTask(final MissionInfo missionInfo, UpLoadService service) {
        this.missionInfo = missionInfo;
        this.storageURL = missionInfo.getStorageURL();
        this.tenantId = missionInfo.getTenantId() == null ? "" : missionInfo.getTenantId();
        this.fileStatusNotifyURL = missionInfo.getFileStatusNotifyURL();
        this.taskId = missionInfo.getTaskId();
        this.customParam = missionInfo.getCustomParam();
        this.uploadTrunkInfoURL = missionInfo.getUploadTrunkInfoURL();
        this.tenantIdPath = tenantId.equals("") ? "":(tenantId+"/");

        this.isRename = missionInfo.isRename();
        this.sessionId = missionInfo.getSessionId();
        this.service = service;
        this.filePath = missionInfo.getFilePath();
        this.filename = missionInfo.getFileName();

        missionInfo.setPauseListener(new MissionInfo.PauseListener() {
            // Toggles between pausing and resuming the chunk upload
            @Override
            public void pause() {
                if (pause) {
                    pause = false;
                    // Resuming passes this object as the listener again, so callbacks keep
                    // updating this mission.
                    uploadManager.resume(missionInfo.getFileSessionId(), NginxHttpChunkUploadTask.this);
                } else {
                    pause = true;
                    uploadManager.pause(missionInfo.getFileSessionId());
                    // The chunk reached so far is copied into the mission, so a task built again
                    // from the mission through setChunck starts from there.
                    UploadTask uploadTask = uploadManager.getUploadTask(missionInfo.getFileSessionId());
                    missionInfo.setChunk(uploadTask.getChunk());
                    missionInfo.setStatus(UpLoadService.STATUS_PAUSED);
                }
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
        // Text after the first '=' of the query; e.g. "?root=files" gives "files", which is made
        // into "/files/" below.
        String rootPath = url.getQuery().split("=")[1];
        if (!rootPath.startsWith("/")) {
            rootPath = "/" + rootPath;
        }
        if (!rootPath.endsWith("/")) {
            rootPath = rootPath + "/";
        }
        // Tenant "t1" with taskId "42" gives "/t1/files/42"; with no tenant the result is
        // "/files/42".
        this.remoteRootPath = tenantId.equals("")?rootPath:("/"+tenantId+rootPath);
        this.remoteRootPath += taskId;

    }

    /**
     * Builds the request URL by appending a JSON redirectParam (session id, remote root path,
     * rename flag) to the base URL, with the JSON inserted as is. As a side effect, filePath
     * becomes the last segment of path, e.g. "/sdcard/a/b.mp4" gives "b.mp4".
     */
    public String solveHttpPath(String path) {
        String[] split = path.split("/");
        String storePath = split[split.length-1];

        filePath = storePath;

        if (!storageURL.endsWith("/")) {
            storageURL += "/";
        }

        String redirectParam = "{\"fileSessionId\":\"" + sessionId + "\",\"fileSavePath\":\"" + remoteRootPath + "\",\"isRename\":\"" + isRename + "\"}";

        return storageURL + "?redirectParam=" + redirectParam;
    }


    /**
     * The task's id, starting chunk and file path come from the mission, and filename comes from
     * the constructor; the filePath field only feeds solveHttpPath, which then overwrites it.
     */
    public void uploadSingleFile() {
        working = true;
        String httpPath = solveHttpPath(filePath);
          UploadTask uploadTask = new UploadTask.Builder()
                  .setId(missionInfo.getFileSessionId())
                  .setUrl(httpPath)
                  .setChunck(missionInfo.getChunk())
                  .setFilePath(missionInfo.getFilePath())
                  .setFileName(filename)
                  .setListener(this)
                  .setFileSessionId(missionInfo.getFileSessionId())
                  .build();
        // A deleted mission is never queued; a paused one is queued and paused at once.
        if (del) {
            missionInfo.setStatus(UpLoadService.STATUS_DELETED);
            return;
        }

        uploadManager.addUploadTask(uploadTask);

        if (pause) {
            uploadManager.pause(missionInfo.getFileSessionId());
            missionInfo.setStatus(UpLoadService.STATUS_PAUSED);
        }

    }

    @Override
    public void run() {
       uploadSingleFile();
    }

    @Override
    public void onUploading(UploadTask task, String id,long progress) {
        // Progress arrives in bytes and is stored in KiB, truncated: 5,242,880 bytes gives 5120.
        // Length is derived the same way from the mission's file length.
        this.missionInfo.setStatus(UpLoadService.STATUS_RUNNING);
        this.missionInfo.setProgress((int) (progress/1024));
        this.missionInfo.setLength((int) (this.missionInfo.getFileLength()/1024));
    }

    @Override
    public void onUploadSuccess(UploadTask task, File file) {
        // Progress and length are both set to the file size in KiB, so the mission shows as
        // complete even if the last progress callback reported less.
        missionInfo.setProgress((int) (file.length()/1024));
        missionInfo.setLength((int) (file.length()/1024));
        working = false;
        finished = true;

        missionInfo.setStatus(UpLoadService.STATUS_FINISHED);
        // Only success reports back to the service; onError just marks the mission.
        service.taskComplete(missionInfo);
    }

    @Override
    public void onError(UploadTask task, int msg, long id) {
        // Saves the chunk the manager's task had reached, so a retry of this mission can start
        // from it instead of from the beginning.
        UploadTask uploadTask = uploadManager.getUploadTask(missionInfo.getFileSessionId());
        missionInfo.setChunk(uploadTask.getChunk());
        missionInfo.setStatus(UpLoadService.STATUS_FAILED);
        error = true;
        working = false;
    }

    @Override
    public void onPause(UploadTask task) {

    }
}
