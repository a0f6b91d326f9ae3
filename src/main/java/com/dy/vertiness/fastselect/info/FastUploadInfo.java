/*
 * Plain holder for the outcome of a migrated upload: a success flag, a description, the file name
 * before and after migration, the target path and a session id, with no logic beyond getters and
 * setters.
 */
package com.dy.vertiness.fastselect.info;

public class FastUploadInfo {

    /**
     * A primitive, so it reads false until set, which cannot be told apart from an explicit false.
     */
    private boolean migrateStatus;
    private String description;
    private String originFileName;
    /**
     * Kept separate from originFileName; nothing here ties or copies one to the other.
     */
    private String migrateFileName;
    private String migrateTargetPath;
    private String fileSessionId;

    public boolean isMigrateStatus() {
        return migrateStatus;
    }

    public void setMigrateStatus(boolean migrateStatus) {
        this.migrateStatus = migrateStatus;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOriginFileName() {
        return originFileName;
    }

    public void setOriginFileName(String originFileName) {
        this.originFileName = originFileName;
    }

    public String getMigrateFileName() {
        return migrateFileName;
    }

    public void setMigrateFileName(String migrateFileName) {
        this.migrateFileName = migrateFileName;
    }

    public String getMigrateTargetPath() {
        return migrateTargetPath;
    }

    public void setMigrateTargetPath(String migrateTargetPath) {
        this.migrateTargetPath = migrateTargetPath;
    }

    public String getFileSessionId() {
        return fileSessionId;
    }

    public void setFileSessionId(String fileSessionId) {
        this.fileSessionId = fileSessionId;
    }
}
