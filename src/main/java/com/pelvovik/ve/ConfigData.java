package com.pelvovik.ve;

import android.text.TextUtils;
import android.view.Gravity;

import com.alnelix.bizbase.utils.BizInfos;

/**
 * The video editor's settings as the home screen hands them to the SDK configuration builders.
 */
public class ConfigData {
    /**
     * Resource category list of the online material library, on the platform server the app is set
     * to (set when a ConfigData is made); the music list is not served there.
     */
    public static String TYPE_URL = "";
    public static final String SOUND_URL = "";
    /** What a finished template upload carries and where templates are backed up (none configured here). */
    public static final String UPLOAD_CONTENT = "";
    public static final String UPLOAD_TYPE = "";
    public static final String BACKUP_URL = "";

    public boolean useCustomAlbum = false;
    public int videoProportionType = 0;
    public int albumMediaCountLimit = 0;
    public boolean enableAlbumCamera = true;
    /** The material lists (stickers, subtitle templates, fonts, filters...) come from customApi. */
    public boolean enableNewApi = true;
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

    public ConfigData() {
        String base = BizInfos.getPlatUrl();
        if (!TextUtils.isEmpty(base)) {
            if (!base.endsWith("/")) {
                base = base + "/";
            }
            TYPE_URL = base + "ve/sort";
            customApi = base + "ve/data";
        }
    }
}
