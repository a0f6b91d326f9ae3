/*
 * Carries the fields for one attachment entry: a path, three reserve strings, a numeric file type
 * and a form type string, each behind a plain getter and setter with no checks.
 */
package com.dy.vertiness.tonglian.ui.create.info;

public class InsertFujianInfo {

    private String attachmentPath;
    private String attachmentStrReserve2;
    private String attachmentStrReserve3;
    private String attachmentStrReserve4;

    public String getAttachmentStrReserve3() {
        return attachmentStrReserve3;
    }

    public void setAttachmentStrReserve3(String attachmentStrReserve3) {
        this.attachmentStrReserve3 = attachmentStrReserve3;
    }

    /**
     * 文件类型(1附件 2预览文件)
     */
    private int fileType;
    /**
     * Held as a String, unlike the int fileType, and no value is checked.
     */
    private String formType;

    public String getAttachmentPath() {
        return attachmentPath;
    }

    public void setAttachmentPath(String attachmentPath) {
        this.attachmentPath = attachmentPath;
    }

    public String getAttachmentStrReserve2() {
        return attachmentStrReserve2;
    }

    public void setAttachmentStrReserve2(String attachmentStrReserve2) {
        this.attachmentStrReserve2 = attachmentStrReserve2;
    }

    public int getFileType() {
        return fileType;
    }

    /**
     * Any int is accepted here; values other than the 1 and 2 described on the field are stored
     * without complaint.
     */
    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getAttachmentStrReserve4() {
        return attachmentStrReserve4;
    }

    public void setAttachmentStrReserve4(String attachmentStrReserve4) {
        this.attachmentStrReserve4 = attachmentStrReserve4;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }
}
