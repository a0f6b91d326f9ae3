package com.alnelix.fast.filelist.presenter;

import com.alnelix.fast.info.FileInfo;
import com.alnelix.fast.info.GroupInfo;
import com.alnelix.fast.info.IdAndName;

import java.util.ArrayList;

/**
 * What the file list screen asks of its presenter.
 */
public interface FileListPresenter {
    void loadList(int typeCode);

    void enterFolder(FileInfo fileInfo);

    void moveFile(ArrayList<FileInfo> fileInfo, String fileDirGuid, String fileBaseGuid);

    void deleteFile(ArrayList<FileInfo> fileInfo);

    void deleteGroup(GroupInfo groupInfo);

    void copyFile(ArrayList<FileInfo> fileInfo, String fileDirGuid);

    void renameFile(FileInfo fileInfo, CharSequence s);

    void renameGroup(GroupInfo groupInfo, String s);

    void createNewFolder(String fileDirGuid, String name);

    void createNewGroup(String name);

    void quitFolder();

    void jumpFolder(IdAndName idAndName);

    void uploadFiles(String absolutePath, String filedirGuid);

    void downLoadFile(FileInfo fileInfo);

    void browseMedia(FileInfo fileInfo, boolean isShare);

    void restoreOrCompletedDel(FileInfo fileInfo, boolean restore);
}
