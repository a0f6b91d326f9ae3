/*
 * Describes one attachment entry as a plain bean: a path, an int file type, a string form type and
 * three reserve strings. Each is set and read through its own accessor, with no checks.
 */
package com.dy.vertiness.tonglian3.ui.create.info;

public class InsertFujianInfo3 {

    /**
     * The reserve fields are numbered 2 to 4 only; this class has no slot 1 or slot 5.
     */
    private String attachmentStrReserve3;
    private String attachmentPath;
    private String attachmentStrReserve2;
    /**
     * The only int field, so it defaults to 0 until set, while the string fields default to null.
     */
    private int fileType;
    private String attachmentStrReserve4;
    private String formType;

    public String getAttachmentStrReserve3() {
        return attachmentStrReserve3;
    }

    public void setAttachmentStrReserve3(String attachmentStrReserve3) {
        this.attachmentStrReserve3 = attachmentStrReserve3;
    }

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
