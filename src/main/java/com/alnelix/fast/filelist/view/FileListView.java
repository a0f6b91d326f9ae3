package com.alnelix.fast.filelist.view;

import com.alnelix.fast.adapter.FileListAdapter;
import com.alnelix.fast.base.BaseActivity;
import com.alnelix.fast.info.FileInfo;
import com.alnelix.fast.info.GroupInfo;
import com.alnelix.fast.info.IdAndName;
import com.alnelix.fast.info.ListDeletedFileInfo;
import com.alnelix.fast.info.ListFileAndFileDirRequestInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The file list screen as its presenter drives it.
 */
public interface FileListView {
    void showMessage(String message);

    void showToast(String message);

    void loadFileList(List<FileInfo> fileInfoList);

    void loadDelFileList(List<FileInfo> list);

    void refreshFolderManager();

    void loadGroupList(List<GroupInfo> list);

    BaseActivity getBaseActivity();

    void showRefreshView();

    void removeRefreshView();

    FileListAdapter getAdapter();

    List<FileInfo> getFileList();

    void setMaxPage(int maxPageLoadFile);

    int getTypeCode();

    ListFileAndFileDirRequestInfo getListFileAndFileDirRequestInfo();

    ListDeletedFileInfo getListDeletedFileInfo();

    ArrayList<IdAndName> getFolderManagerList();

    void showFolderManager();

    void closeFolderManager();

    void setPage(int page);

    String getFileBaseGuid();

    void enterGroup(GroupInfo groupInfo);

    void addGroupInfo(GroupInfo data);

    void updateGroupInfo(GroupInfo data);

    void deleteGroup(GroupInfo data);

    boolean backKeyDown();
}
