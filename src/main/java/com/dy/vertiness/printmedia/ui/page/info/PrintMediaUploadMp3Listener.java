package com.dy.vertiness.printmedia.ui.page.info;

/**
 * 录音上传后的地址；失败时为 null。
 */
public interface PrintMediaUploadMp3Listener {
    void getMp3Path(String path);
}
