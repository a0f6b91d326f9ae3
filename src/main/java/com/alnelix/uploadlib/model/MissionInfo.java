package com.alnelix.uploadlib.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * One upload or download mission of the transfer queue, stored in the table MISSION_INFO by
 * MissionInfoDao (greenDAO). Field order follows the table's columns. The listeners are not
 * stored: the running task registers them to hear pause and delete requests, the screens to hear
 * status changes and completion.
 */
@Entity
public class MissionInfo {
    @Id
    private Long id;
    private int length;
    private int progress;
    private int status;
    private int priority;
    private boolean isRename;
    private String sessionId;
    private String tenantId;
    private String fileStatusNotifyURL;
    private String customParam;
    private String filePath;
    private String taskId;
    private String storageURL;
    private String fileSessionId;
    private String indexNO;
    private String uploadTrunkInfoURL;
    private String remoteRootPath;
    private String missionType;
    private String fromApp;
    private String cloudFileBaseUrl;
    private String cloudFileBaseJson;
    private String manuscriptid;
    private String smallIcon;
    private int chunk;
    // Uploads go in chunks (UpLoadService.UPLOAD_CHUNKED) unless a caller sets another type.
    private int upLoadType = 123;
    private double speed;
    private int cloudFIleBaseDownFileType;
    private long fileLength;
    private String fileName;
    private String jsonData;


    /** Told when the user pauses or resumes the mission. */
    public interface PauseListener {
        void pause();
    }

    /** Told when the mission is deleted. */
    public interface DelListener {
        void del();
    }

    /** Told each time the mission's status changes. */
    public interface UploadStatusListener {
        void uploadStatus(int status, int statusCode, String statusMsg);
    }

    /** Told when the mission has finished, with its result code. */
    public interface CompleteListener {
        void UploadComplete(int code);
    }

    @Transient
    private PauseListener pauseListener;
    @Transient
    private DelListener delListener;
    @Transient
    private UploadStatusListener uploadStatueListener;
    @Transient
    private CompleteListener completeListener;

    public MissionInfo(Long id, int length, int progress, int status, int priority, boolean isRename, String sessionId, String tenantId, String fileStatusNotifyURL, String customParam, String filePath, String taskId, String storageURL, String fileSessionId, String indexNO, String uploadTrunkInfoURL, String remoteRootPath, String missionType, String fromApp, String cloudFileBaseUrl, String cloudFileBaseJson, String manuscriptid, String smallIcon, int chunk, int upLoadType, double speed, int cloudFIleBaseDownFileType, long fileLength, String fileName, String jsonData) {
        this.id = id;
        this.length = length;
        this.progress = progress;
        this.status = status;
        this.priority = priority;
        this.isRename = isRename;
        this.sessionId = sessionId;
        this.tenantId = tenantId;
        this.fileStatusNotifyURL = fileStatusNotifyURL;
        this.customParam = customParam;
        this.filePath = filePath;
        this.taskId = taskId;
        this.storageURL = storageURL;
        this.fileSessionId = fileSessionId;
        this.indexNO = indexNO;
        this.uploadTrunkInfoURL = uploadTrunkInfoURL;
        this.remoteRootPath = remoteRootPath;
        this.missionType = missionType;
        this.fromApp = fromApp;
        this.cloudFileBaseUrl = cloudFileBaseUrl;
        this.cloudFileBaseJson = cloudFileBaseJson;
        this.manuscriptid = manuscriptid;
        this.smallIcon = smallIcon;
        this.chunk = chunk;
        this.upLoadType = upLoadType;
        this.speed = speed;
        this.cloudFIleBaseDownFileType = cloudFIleBaseDownFileType;
        this.fileLength = fileLength;
        this.fileName = fileName;
        this.jsonData = jsonData;
    }

    public MissionInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean getIsRename() {
        return isRename;
    }

    public void setIsRename(boolean isRename) {
        this.isRename = isRename;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getFileStatusNotifyURL() {
        return fileStatusNotifyURL;
    }

    public void setFileStatusNotifyURL(String fileStatusNotifyURL) {
        this.fileStatusNotifyURL = fileStatusNotifyURL;
    }

    public String getCustomParam() {
        return customParam;
    }

    public void setCustomParam(String customParam) {
        this.customParam = customParam;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getStorageURL() {
        return storageURL;
    }

    public void setStorageURL(String storageURL) {
        this.storageURL = storageURL;
    }

    public String getFileSessionId() {
        return fileSessionId;
    }

    public void setFileSessionId(String fileSessionId) {
        this.fileSessionId = fileSessionId;
    }

    public String getIndexNO() {
        return indexNO;
    }

    public void setIndexNO(String indexNO) {
        this.indexNO = indexNO;
    }

    public String getUploadTrunkInfoURL() {
        return uploadTrunkInfoURL;
    }

    public void setUploadTrunkInfoURL(String uploadTrunkInfoURL) {
        this.uploadTrunkInfoURL = uploadTrunkInfoURL;
    }

    public String getRemoteRootPath() {
        return remoteRootPath;
    }

    public void setRemoteRootPath(String remoteRootPath) {
        this.remoteRootPath = remoteRootPath;
    }

    public String getMissionType() {
        return missionType;
    }

    public void setMissionType(String missionType) {
        this.missionType = missionType;
    }

    public String getFromApp() {
        return fromApp;
    }

    public void setFromApp(String fromApp) {
        this.fromApp = fromApp;
    }

    public String getCloudFileBaseUrl() {
        return cloudFileBaseUrl;
    }

    public void setCloudFileBaseUrl(String cloudFileBaseUrl) {
        this.cloudFileBaseUrl = cloudFileBaseUrl;
    }

    public String getCloudFileBaseJson() {
        return cloudFileBaseJson;
    }

    public void setCloudFileBaseJson(String cloudFileBaseJson) {
        this.cloudFileBaseJson = cloudFileBaseJson;
    }

    public String getManuscriptid() {
        return manuscriptid;
    }

    public void setManuscriptid(String manuscriptid) {
        this.manuscriptid = manuscriptid;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public int getChunk() {
        return chunk;
    }

    public void setChunk(int chunk) {
        this.chunk = chunk;
    }

    public int getUpLoadType() {
        return upLoadType;
    }

    public void setUpLoadType(int upLoadType) {
        this.upLoadType = upLoadType;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getCloudFIleBaseDownFileType() {
        return cloudFIleBaseDownFileType;
    }

    public void setCloudFIleBaseDownFileType(int cloudFIleBaseDownFileType) {
        this.cloudFIleBaseDownFileType = cloudFIleBaseDownFileType;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public boolean isRename() {
        return isRename;
    }

    public void setPauseListener(PauseListener pauseListener) {
        this.pauseListener = pauseListener;
    }

    public void setDelListener(DelListener delListener) {
        this.delListener = delListener;
    }

    public void setUploadStatueListener(UploadStatusListener uploadStatueListener) {
        this.uploadStatueListener = uploadStatueListener;
    }

    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public DelListener getDelListener() {
        return delListener;
    }

    public UploadStatusListener getUploadStatueListener() {
        return uploadStatueListener;
    }

    public CompleteListener getCompleteListener() {
        return completeListener;
    }

    /** Pauses a running mission, or resumes a paused one, through the task that runs it. */
    public void pauseMission() {
        if (pauseListener != null) {
            pauseListener.pause();
        }
    }
}
