/*
 * Decides whether the current user may perform a file or group operation by turning an operation
 * constant and an integer space code into a permission key and looking that key up in the lists
 * held by PublicResource. For file operations in spaces 1232 and 1235, the key ends in _OWNER or
 * _OTHER depending on whether the file's creator id equals the stored user id. Every operation or
 * space code that is not matched ends in false, so callers get a denial rather than an exception
 * for unknown codes. Each check reads the lists PublicResource holds at the moment of the call.
 */
package com.alnelix.fast.utils;

import com.alnelix.fast.info.FileInfo;

/**
 * 权限工具类
 */
public class AuthUtil {
    /**
     * Operation codes compared by the switch statements below; as case labels they must stay
     * compile-time constants and distinct from one another.
     */
    public static final String UPLOAD = "UPLOAD";//上传
    public static final String CREAT_FOLDER = "CREAT_FOLDER";//新建文件夹
    public static final String DOWNLOAD = "DOWNLOAD";//下载
    public static final String COPY = "COPY";//复制
    public static final String MOVE = "MOVE";//移动
    public static final String DELETE_FILE = "DELETE_FILE";//删除
    public static final String RENAME_FILE = "RENAME_FILE";//文件重命名
    public static final String RENAME_FOLDER = "RENAME_FOLDER";//文件夹重命名
    /**
     * Group operation codes for checkoutAuthGroup; any code without a case there gets false.
     */
    public static final String CREAT_GROUP = "CREAT_GROUP";
    public static final String ADD_GREOUP_PERSON = "ADD_GREOUP_PERSON";
    public static final String DEL_GREOUP_PERSON = "DEL_GREOUP_PERSON";
    public static final String DEL_GREOUP = "DEL_GREOUP";
    public static final String RENAME_GROUP = "RENAME_GROUP";

    /**
     * space 1232 checks the user permission list, 1235 the group permission list, 1233 is always allowed.
     */
    public static boolean checkoutAuthFile(String operation, FileInfo fileInfo, int space){
        // This is computed up front for every operation, so fileInfo and its creator id must be
        // non-null even for UPLOAD or CREAT_FOLDER, which never use it; the comparison is against
        // the id saved through setUserId.
        boolean isMyCreate = fileInfo.getCreateMemberId().equals(PublicResource.getInstance().getUserId());
        // Switching on a String throws NullPointerException for a null operation; an operation
        // with no case leaves the switch and reaches the final return false.
        switch (operation) {
            case DOWNLOAD:
                // Each operation repeats this inner switch with no default, so a space outside the
                // three listed reaches the break and the method returns false. Example: DOWNLOAD
                // in space 1235 on a file created by someone else returns
                // containGroupAuth("GRO_DOWNLOAD_OTHER").
                switch (space) {
                    case 1232:
                        // Owner and other keys are separate grants, so holding PUB_DOWNLOAD_OTHER
                        // alone does not allow downloading a file the user created.
                        if (isMyCreate) {
                            return PublicResource.getInstance().containAuth("PUB_DOWNLOAD_OWNER");
                        } else {
                            return PublicResource.getInstance().containAuth("PUB_DOWNLOAD_OTHER");
                        }
                    case 1233:
                        return true;
                    case 1235:
                        if (isMyCreate) {
                            return PublicResource.getInstance().containGroupAuth("GRO_DOWNLOAD_OWNER");
                        } else {
                            return PublicResource.getInstance().containGroupAuth("GRO_DOWNLOAD_OTHER");
                        }
                }
                break;
            case MOVE:
                switch (space) {
                    case 1232:
                        if (isMyCreate) {
                            return PublicResource.getInstance().containAuth("PUB_MOVETO_OWNER");
                        } else {
                            return PublicResource.getInstance().containAuth("PUB_MOVETO_OTHER");
                        }
                    case 1233:
                        return true;
                    case 1235:
                        if (isMyCreate) {
                            return PublicResource.getInstance().containGroupAuth("GRO_MOVETO_OWNER");
                        } else {
                            return PublicResource.getInstance().containGroupAuth("GRO_MOVETO_OTHER");
                        }
                }
                break;
            case COPY:
                switch (space) {
                    case 1232:
                        if (isMyCreate) {
                            return PublicResource.getInstance().containAuth("PUB_COPYTO_OWNER");
                        } else {
                            return PublicResource.getInstance().containAuth("PUB_COPYTO_OTHER");
                        }
                    case 1233:
                        return true;
                    case 1235:
                        if (isMyCreate) {
                            return PublicResource.getInstance().containGroupAuth("GRO_COPYTO_OWNER");
                        } else {
                            return PublicResource.getInstance().containGroupAuth("GRO_COPYTO_OTHER");
                        }
                }
                break;
            // UPLOAD and CREAT_FOLDER use one key per space with no owner split, the same keys as
            // the file-less overload below; change both together.
            case UPLOAD:
                switch (space) {
                    case 1232:
                        return PublicResource.getInstance().containAuth("PUB_UPLOAD");
                    case 1233:
                        return true;
                    case 1235:
                        return PublicResource.getInstance().containGroupAuth("GRO_UPLOAD");
                }
                break;
            case CREAT_FOLDER:
                switch (space) {
                    case 1232:
                        return PublicResource.getInstance().containAuth("PUB_CREATEFOLDER");
                    case 1233:
                        return true;
                    case 1235:
                        return PublicResource.getInstance().containGroupAuth("GRO_CREATEFOLDER");
                }
                break;
            case RENAME_FILE:
                switch (space) {
                    case 1232:
                        if (isMyCreate) {
                            return PublicResource.getInstance().containAuth("PUB_RENAME_OWNER");
                        } else {
                            return PublicResource.getInstance().containAuth("PUB_RENAME_OTHER");
                        }
                    case 1233:
                        return true;
                    case 1235:
                        if (isMyCreate) {
                            return PublicResource.getInstance().containGroupAuth("GRO_RENAME_OWNER");
                        } else {
                            return PublicResource.getInstance().containGroupAuth("GRO_RENAME_OTHER");
                        }
                }
                break;
            case RENAME_FOLDER:
                switch (space) {
                    case 1232:
                        if (isMyCreate) {
                            return PublicResource.getInstance().containAuth("PUB_RENAMEFOLDER_OWNER");
                        } else {
                            return PublicResource.getInstance().containAuth("PUB_RENAMEFOLDER_OTHER");
                        }
                    case 1233:
                        return true;
                    case 1235:
                        if (isMyCreate) {
                            return PublicResource.getInstance().containGroupAuth("GRO_RENAMEFOLDER_OWNER");
                        } else {
                            return PublicResource.getInstance().containGroupAuth("GRO_RENAMEFOLDER_OTHER");
                        }
                }
                break;

            // Keys are looked up by exact string, so each literal here must match the stored list
            // entry character for character.
            case DELETE_FILE:
                switch (space) {
                    case 1232:
                        if (isMyCreate) {
                            return PublicResource.getInstance().containAuth("PUB_DELETE_OWNER");
                        } else {
                            return PublicResource.getInstance().containAuth("PUB_DELETE_OTHER");
                        }
                    case 1233:
                        return true;
                    case 1235:
                        if (isMyCreate) {
                            return PublicResource.getInstance().containGroupAuth("GRO_DELETE_OWNER");
                        } else {
                            return PublicResource.getInstance().containGroupAuth("GRO_DELETE_OTHER");
                        }
                }
                break;
        }
        // Single denial result for unknown operations, unknown spaces and inner switches that
        // found no case.
        return false;
    }

    /**
     * Gives the same answer as the four-argument version for UPLOAD and CREAT_FOLDER but needs no
     * FileInfo, so it works before any file exists; every other operation returns false here even
     * if the user holds its key.
     */
    public static boolean checkoutAuthFile(String operation, int space) {
        switch (operation) {
            case UPLOAD:
                switch (space) {
                    case 1232:
                        return PublicResource.getInstance().containAuth("PUB_UPLOAD");
                    case 1233:
                        return true;
                    case 1235:
                        return PublicResource.getInstance().containGroupAuth("GRO_UPLOAD");
                }
                break;
            case CREAT_FOLDER:
                switch (space) {
                    case 1232:
                        return PublicResource.getInstance().containAuth("PUB_CREATEFOLDER");
                    case 1233:
                        return true;
                    case 1235:
                        return PublicResource.getInstance().containGroupAuth("GRO_CREATEFOLDER");
                }
                break;
        }
        return false;
    }

    /**
     * 群权限
     */
    public static boolean checkoutAuthGroup(String operation) {
        // Each case accepts the key from either list, so a grant stored through addAuth or
        // addGroupAuth alone is enough, and no space code is involved. Example: ADD_GREOUP_PERSON
        // is true when "GRO_ADDMEMBER" is in either list.
        switch (operation) {
            case CREAT_GROUP:
                // Group creation checks a SYS_ key rather than a GRO_ key, in both lists.
                return PublicResource.getInstance().containAuth("SYS_CREATEGROUP")
                        || PublicResource.getInstance().containGroupAuth("SYS_CREATEGROUP");
            case ADD_GREOUP_PERSON:
                return PublicResource.getInstance().containGroupAuth("GRO_ADDMEMBER")
                        || PublicResource.getInstance().containAuth("GRO_ADDMEMBER");
            case DEL_GREOUP_PERSON:
                return PublicResource.getInstance().containGroupAuth("GRO_DELETEMEMBER")
                        || PublicResource.getInstance().containAuth("GRO_DELETEMEMBER");
            case DEL_GREOUP:
                return PublicResource.getInstance().containGroupAuth("GRO_DELETEGROUP")
                        || PublicResource.getInstance().containAuth("GRO_DELETEGROUP");
            // Any other non-null string lands here; a null operation throws before any case is
            // reached.
            default:
                return false;
        }
    }
}
