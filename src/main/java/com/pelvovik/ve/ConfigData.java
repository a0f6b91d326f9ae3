package com.pelvovik.ve;

import android.view.Gravity;

/**
 * The video editor's settings as the home screen hands them to the SDK configuration builders.
 */
public class ConfigData {
    /** Resource category list and music list of the online material library (none configured here). */
    public static final String TYPE_URL = "";
    public static final String SOUND_URL = "";
    /** What a finished template upload carries and where templates are backed up (none configured here). */
    public static final String UPLOAD_CONTENT = "";
    public static final String UPLOAD_TYPE = "";
    public static final String BACKUP_URL = "";

    public boolean useCustomAlbum = false;
    public int videoProportionType = 0;
    public int albumMediaCountLimit = 0;
    public boolean enableAlbumCamera = true;
    public boolean enableNewApi = false;
    public String customApi = "";

    public float exportVideoDuration = 0;
    public String videoTrailerPath = null;
    public boolean enableWatermark = false;
    public int mWatermarkGravity = Gravity.END | Gravity.BOTTOM;
    public boolean enableTextWatermark = false;

    public int cameraMinTime = 0;
    public int cameraMaxTime = 0;
    public boolean useMultiShoot = true;
    public boolean isSaveToAlbum = false;
    public boolean isDefaultRearCamera = true;
    public boolean enableAlbum = true;
    public boolean hideMV = false;
    public boolean hidePhoto = false;
    public boolean hideRec = false;
    public int cameraMVMinTime = 3;
    public int cameraMVMaxTime = 15;
    public boolean enableCameraWatermark = false;
    public float cameraWatermarkEnd = 0;
    public boolean enableAntiChange = false;
    public boolean enableFrontMirror = false;
    public int mRecordOrientation = 0;
    public boolean enablePlayMusic = false;
    public boolean enableBeauty = true;
}
