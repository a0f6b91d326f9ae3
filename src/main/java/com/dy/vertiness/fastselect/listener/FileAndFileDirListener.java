package com.dy.vertiness.fastselect.listener;

import com.dy.vertiness.fastselect.info.FileAndFileDirInfo;

/**
 * Description: 根据条件查找文件和文件夹回调
 */
public interface FileAndFileDirListener {
    /**
     * 监听成功回调
     * **/
    void getFileAndFileDirSuccess(FileAndFileDirInfo info);

    /**
     * 监听失败回调
     * **/
    void getFileAndFileDirFail(String message);
}
