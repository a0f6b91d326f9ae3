/*
 * Carries a set of independent boolean permission flags plus a read-only flag and an integer code,
 * each with a plain getter and setter that only store or return the field. Every flag defaults to
 * false until set, so an instance that was never filled allows nothing. No method combines the
 * flags or checks them against each other.
 */
package com.dy.vertiness.wennews.main.info;

/**
 * <b>
 * 稿件列表按钮相关权限
 * </b>
 */

public class AuthorInfo {

    private boolean canAudit; //审核权限
    private boolean canBaobo; //播播权限
    private boolean canBaopian; //播片权限
    private boolean canBaoti; //播题权限
    private boolean canDelete; //删除权限
    private boolean canDiscard;  //丢弃权限   作废
    private boolean canDistribute;  //分发权限
    private boolean canEdit; //编辑权限
    private boolean canExport; //导出权限
    private boolean canLingYong; //领用权限
    private boolean canPrint; //打印权限
    private boolean canResume; //恢复权限
    private boolean canReturn; //退稿权限
    private boolean canSubmit;  //提交权限
    private boolean canUndo; //撤销权限
    private boolean canVideo;  //播变权限
    private boolean chengGao;  //成稿权限
    /**
     * Setting this to true leaves every can-flag unchanged, so a read-only instance may still
     * report canEdit as true.
     */
    private boolean readOnly;
    /**
     * Defaults to 0 and is not interpreted anywhere in this class.
     */
    private int code;

    /**
     * Boolean getters put the is-prefix on the full field name, so canAudit reads back through
     * isCanAudit; keep the field, getter and setter names in step when renaming.
     */
    public boolean isCanAudit() {
        return canAudit;
    }

    public void setCanAudit(boolean canAudit) {
        this.canAudit = canAudit;
    }

    public boolean isCanBaobo() {
        return canBaobo;
    }

    public void setCanBaobo(boolean canBaobo) {
        this.canBaobo = canBaobo;
    }

    public boolean isCanBaopian() {
        return canBaopian;
    }

    public void setCanBaopian(boolean canBaopian) {
        this.canBaopian = canBaopian;
    }

    public boolean isCanBaoti() {
        return canBaoti;
    }

    public void setCanBaoti(boolean canBaoti) {
        this.canBaoti = canBaoti;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isCanDiscard() {
        return canDiscard;
    }

    public void setCanDiscard(boolean canDiscard) {
        this.canDiscard = canDiscard;
    }

    public boolean isCanDistribute() {
        return canDistribute;
    }

    public void setCanDistribute(boolean canDistribute) {
        this.canDistribute = canDistribute;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public boolean isCanExport() {
        return canExport;
    }

    public void setCanExport(boolean canExport) {
        this.canExport = canExport;
    }

    public boolean isCanLingYong() {
        return canLingYong;
    }

    public void setCanLingYong(boolean canLingYong) {
        this.canLingYong = canLingYong;
    }

    public boolean isCanPrint() {
        return canPrint;
    }

    public void setCanPrint(boolean canPrint) {
        this.canPrint = canPrint;
    }

    public boolean isCanResume() {
        return canResume;
    }

    public void setCanResume(boolean canResume) {
        this.canResume = canResume;
    }

    public boolean isCanReturn() {
        return canReturn;
    }

    public void setCanReturn(boolean canReturn) {
        this.canReturn = canReturn;
    }

    public boolean isCanSubmit() {
        return canSubmit;
    }

    public void setCanSubmit(boolean canSubmit) {
        this.canSubmit = canSubmit;
    }

    public boolean isCanUndo() {
        return canUndo;
    }

    public void setCanUndo(boolean canUndo) {
        this.canUndo = canUndo;
    }

    public boolean isCanVideo() {
        return canVideo;
    }

    public void setCanVideo(boolean canVideo) {
        this.canVideo = canVideo;
    }

    /**
     * chengGao and readOnly lack the can-prefix, so their getters are isChengGao and isReadOnly
     * rather than following the isCan pattern.
     */
    public boolean isChengGao() {
        return chengGao;
    }

    public void setChengGao(boolean chengGao) {
        this.chengGao = chengGao;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public int getCode() {
        return code;
    }

    /**
     * Any int is accepted, including negative values; nothing here restricts the range.
     */
    public void setCode(int code) {
        this.code = code;
    }
}
