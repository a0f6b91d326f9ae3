package com.pelvovik.listener;

import com.pelvovik.model.ExportInfo;

/**
 * Answers of the export settings panel.
 */
public interface ExportSettingListener {

    void onChange(ExportInfo info);

    /** Length of the edit in milliseconds. */
    int getDuration();

    void onHide();
}
