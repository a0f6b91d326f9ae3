/*
 * Keeps an upload token, a long time value and an integer name type under fixed keys, reading and
 * writing each through the object returned by DataSaveUtil.SP for the name sourcedata_sp. The
 * single instance holds no values of its own; it only forwards to that call.
 */
package com.alnelix.dysourcedata.upload.utils;

import com.alnelix.bizbase.utils.DataSaveUtil;

public class UploadTokenUtil {

    static UploadTokenUtil uploadTokenUtil;

    /**
     * Creates the instance on the first call that finds the field null and returns the stored one
     * afterwards.
     */
    public static UploadTokenUtil getInstance() {
        if (uploadTokenUtil == null) {
            uploadTokenUtil = new UploadTokenUtil();
        }
        return uploadTokenUtil;
    }

    public String getUploadToken() {
        return (String) DataSaveUtil.SP("sourcedata_sp").getData("uploadToken", "");
    }

    public void setUploadToken(String token) {
        DataSaveUtil.SP("sourcedata_sp").putData("uploadToken", token);
    }

    public long getUploadTokenTime() {
        // The default is cast to long so a Long is passed, and the result is unboxed, so the
        // stored value must be a Long.
        return (long) DataSaveUtil.SP("sourcedata_sp").getData("uploadTokenTime", (long) 0);
    }

    public void setUploadTokenTime(long time) {
        DataSaveUtil.SP("sourcedata_sp").putData("uploadTokenTime", time);
    }

    public int getNameType() {
        return (int) DataSaveUtil.SP("sourcedata_sp").getData("nameType", 1);
    }

    public void setNameType(int type) {
        DataSaveUtil.SP("sourcedata_sp").putData("nameType", type);
    }

}
