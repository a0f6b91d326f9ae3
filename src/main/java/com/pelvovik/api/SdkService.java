package com.pelvovik.api;

import com.pelvovik.manager.CameraConfiguration;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.UIConfiguration;

/**
 * Holds the configuration the editor, the exporter and the recorder work with.
 */
public class SdkService {
    private ExportConfiguration mExportConfig;
    private UIConfiguration mUIConfig;
    private CameraConfiguration mCameraConfig;

    public void initConfiguration(ExportConfiguration exportConfig, UIConfiguration uiConfig, CameraConfiguration cameraConfig) {
        mExportConfig = exportConfig;
        mUIConfig = uiConfig;
        mCameraConfig = cameraConfig;
    }

    public UIConfiguration getUIConfig() {
        return mUIConfig;
    }

    public ExportConfiguration getExportConfig() {
        return mExportConfig;
    }

    public CameraConfiguration getCameraConfig() {
        return mCameraConfig;
    }
}
