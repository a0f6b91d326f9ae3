/*
 * Presenter for a file-library screen: it turns view actions into server calls through
 * FileListModel and passes the results back to FileListView. Each model request runs on the RxJava
 * io scheduler, and its callback runs on the Android main thread, where it updates toasts, waiting
 * dialogs and the view's list or adapter. loadList is the entry point: it stores the type code and
 * the PublicResource instance, and it picks the library guid that later move, copy, folder and
 * upload calls reuse, so it must run before them. Folder navigation keeps a breadcrumb list taken
 * from the view and reloads through loadList. Uploads and downloads are handed to
 * UploadFileManager as MissionInfo jobs, and a separate DownloadManager path can fetch a file into
 * Downloads and open it with an external viewer.
 */
package com.alnelix.fast.filelist.presenter;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.alnelix.fast.FastMainActivity;
import com.alnelix.fast.base.BaseActivity;
import com.alnelix.fast.filelist.model.FileListModel;
import com.alnelix.dysourcedata.utils.OpenFiles;
import com.alnelix.fast.filelist.view.FileListView;
import com.alnelix.fast.http.BaseObserver;
import com.alnelix.fast.info.CommonResponseInfo;
import com.alnelix.fast.info.CreateGroupResponseInfo;
import com.alnelix.fast.info.FileInfo;
import com.alnelix.fast.info.GroupInfo;
import com.alnelix.fast.info.IdAndName;
import com.alnelix.fast.info.ListFileAndFileDirRequestInfo;
import com.alnelix.fast.info.ListFileAndFileDirResponseInfo;
import com.alnelix.fast.info.ListFileBaseGroupByConditionResponseInfo;
import com.alnelix.fast.info.ListSelectFileBasePerPubRequestInfo;
import com.alnelix.fast.info.ListStorageByConditionResponseInfo;
import com.alnelix.fast.info.ListVirtualRealFileByConditionResponseInfo;
import com.alnelix.fast.info.PreDownLoadResponseInfo;
import com.alnelix.fast.info.RenameResponseInfo;
import com.alnelix.fast.info.UploadResponseInfo;
import com.alnelix.fast.utils.AuthUtil;
import com.alnelix.fast.utils.MD5Utils;
import com.alnelix.fast.utils.MediaFile;
import com.alnelix.fast.utils.MyLog;
import com.alnelix.fast.utils.PublicResource;
import com.alnelix.uploadlib.UploadFileManager;
import com.alnelix.uploadlib.http.RetrofitHelperLib;
import com.alnelix.uploadlib.model.MissionInfo;
import com.alnelix.uploadlib.service.UpLoadService;
import com.dy.picvid.lib.preview.FilePreviewUtil;
import com.dy.picvid.lib.preview.FileTypeUtil;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * State shared by all methods: typeCode, publicResource and fileBaseGuid come from the last
 * loadList call, and folderManagerList comes from the last enterFolder call, so the order of those
 * calls decides what later actions operate on.
 */
public class FileListPresenterImpl implements FileListPresenter {

    /**
     * Source of every server call; built in the constructor from the view's activity, so it lives
     * exactly as long as this presenter.
     */
    private final FileListModel model;
    /**
     * Receives lists, toasts and refresh state, and also supplies the current type code, page,
     * breadcrumb list and request info objects that requests are built from.
     */
    FileListView fileListView;
    /**
     * Taken from the view once at construction and used for the waiting dialog, toasts, intents
     * and the download service. When it is a FastMainActivity, uploads and downloads switch its
     * dot indicator on and off.
     */
    BaseActivity activity;
    /**
     * Singleton with user, tenant and address settings; it is assigned only in loadList, so
     * loadList must have run before any method that reads it.
     */
    private PublicResource publicResource;
    /**
     * Guid of the library on screen; set by loadList for each type code and used in place of an
     * empty folder guid, which stands for the library root.
     */
    private String fileBaseGuid;
    /**
     * Breadcrumb of folders from the first entry to the current one; taken from the view by
     * enterFolder and shortened by quitFolder and jumpFolder.
     */
    private ArrayList<IdAndName> folderManagerList;
    /**
     * Type code from the last loadList call; every AuthUtil file permission check is made against
     * it.
     */
    private int typeCode;
    /**
     * Id returned by DownloadManager.enqueue in startDownload; queryDownloadStatus filters on it
     * so only this request is inspected.
     */
    private long mRequestId;
    /**
     * Target file name inside the public Downloads folder; startDownload, getLocalFile and
     * displayFile all depend on it being set first.
     */
    private String mFileName;
    /**
     * Obtained in startDownload; queryDownloadStatus needs it non-null, so status can only be
     * queried after a download was started.
     */
    private DownloadManager mDownloadManager;
    /**
     * Registered in startDownload and unregistered once the download reaches success or failure.
     */
    private DownloadObserver mDownloadObserver;//下载监听

    public FileListPresenterImpl(FileListView fileListView) {
        this.fileListView = fileListView;
        this.activity = fileListView.getBaseActivity();
        // The view must already have its activity when the presenter is built, because the model
        // is constructed from it.
        model = new FileListModel(activity);
    }

    /**
     * Chooses what to load from the type code. 1233 and 1232 resolve a library guid, fetching
     * storage settings first when none is cached, and then list files. 1231 lists groups, 1235
     * lists files for the guid the view supplies, and 1236 lists deleted files. The checks are
     * separate ifs, but the constants differ, so at most one branch runs. Any other code leaves
     * the refresh view showing with nothing loaded.
     */
    @Override
    public void loadList(int typeCode) {
        this.typeCode = typeCode;//文件类型 个人 群组 公共
        // Shown before any request; the callbacks of each branch remove it again.
        fileListView.showRefreshView();
        // Kept in a field because the other action methods read user and library settings from it.
        publicResource = PublicResource.getInstance();
        if (typeCode == 1233) {//个人文库
            String personFileBaseGuid = publicResource.getPersonFileBaseGuid();
            fileBaseGuid = personFileBaseGuid;
            // With no cached guid, storage settings are requested first, and the guid is read
            // again from PublicResource inside the callback.
            if (personFileBaseGuid == null || personFileBaseGuid.equals("")) {
                ListSelectFileBasePerPubRequestInfo listSelectFileBasePerPubRequestInfo = new ListSelectFileBasePerPubRequestInfo();
                listSelectFileBasePerPubRequestInfo.setFilebaseType(0);
                Map<String, Object> map = new HashMap<>();
                map.put("storageCode", "STORAGE_ADDRESS");
                map.put("tenantId", publicResource.getTenantId());
                // Sends the request info's own map; on the main thread the callback stores the
                // storage paths and continues to loadDate only if a guid is now available.
                model.getBaseDate(listSelectFileBasePerPubRequestInfo.getMap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<ListStorageByConditionResponseInfo>() {
                            @Override
                            public void onNext(ListStorageByConditionResponseInfo value) {
                                // Success needs a true status and at least one storage entry; only
                                // the first entry's paths are used.
                                if (value != null && value.isStatus() && value.getData() != null && value.getData().size() != 0) {
                                    Log.d("DataEntity__", value.toString());
                                    String storageStream = value.getData().get(0).getStorageStream();
                                    String storageLocal = value.getData().get(0).getStorageLocal();
                                    MyLog.i("onNext:localPath " + storageLocal);
                                    // Read again from PublicResource, not from the response; if it
                                    // is still empty, the list is cleared with an error toast
                                    // instead of being loaded.
                                    fileBaseGuid = publicResource.getPersonFileBaseGuid();
                                    // The local path feeds the remote root folder built in
                                    // uploadFiles, and the stream path is the prefix for preview
                                    // and icon URLs in browseMedia and downLoadFile.
                                    publicResource.setLocalPath(storageLocal);
                                    publicResource.setStreamPath(storageStream);
                                    if (fileBaseGuid == null || fileBaseGuid.equals("")) {
                                        fileListView.showToast("获取文件信息错误");
                                        fileListView.loadFileList(null);
                                    } else {
                                        loadDate();
                                    }
                                } else {
                                    // The server message is preferred and a generic error is used
                                    // otherwise; in both cases the view receives a null list.
                                    if (value != null && value.getMsg() != null) {
                                        fileListView.showMessage(value.getMsg());
                                    } else {
                                        fileListView.showToast("获取文件信息错误");
                                    }
                                    fileListView.loadFileList(null);
                                }
                                // Runs on every onNext path, including right after loadDate has
                                // been started; loadDate removes the refresh view again when it
                                // answers.
                                fileListView.removeRefreshView();
                            }

                            @Override
                            public void onError(Throwable e) {
                                fileListView.removeRefreshView();
                                e.printStackTrace();
                                fileListView.showToast("获取文件信息错误");
                                fileListView.loadFileList(null);
                            }
                        });

            } else {
                // A cached guid skips the storage request and lists files straight away.
                loadDate();
            }
        }
        // Same flow for the library behind getPublicFileBaseGuid, except that only the stream path
        // is stored and the local path is left as it was.
        if (typeCode == 1232) {
            String publicFileBaseGuid = publicResource.getPublicFileBaseGuid();
            fileBaseGuid = publicFileBaseGuid;
            if (publicFileBaseGuid == null || publicFileBaseGuid.equals("")) {
                ListSelectFileBasePerPubRequestInfo listSelectFileBasePerPubRequestInfo = new ListSelectFileBasePerPubRequestInfo();
                listSelectFileBasePerPubRequestInfo.setFilebaseType(2);
                Map<String, Object> map = new HashMap<>();
                map.put("storageCode", "STORAGE_ADDRESS");
                map.put("tenantId", publicResource.getTenantId());
                model.getBaseDate(listSelectFileBasePerPubRequestInfo.getMap()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<ListStorageByConditionResponseInfo>() {
                            @Override
                            public void onNext(ListStorageByConditionResponseInfo value) {
                                Log.d("zdsad__", "" + (value == null));
                                if (value != null && value.isStatus() && value.getData() != null && value.getData().size() != 0) {
                                    Log.d("DataEntity__", value.toString());
                                    String storageStream = value.getData().get(0).getStorageStream();
                                    fileBaseGuid = publicResource.getPublicFileBaseGuid();
                                    publicResource.setStreamPath(storageStream);
                                    if (fileBaseGuid == null || fileBaseGuid.equals("")) {
                                        fileListView.showToast("获取文件信息错误");
                                        fileListView.loadFileList(null);
                                    } else {
                                        loadDate();
                                    }
                                } else {
                                    if (value != null && value.getMsg() != null) {
                                        fileListView.showMessage(value.getMsg());
                                    } else {
                                        fileListView.showToast("获取文件信息错误");
                                    }
                                    fileListView.loadFileList(null);
                                }
                                fileListView.removeRefreshView();
                            }

                            @Override
                            public void onError(Throwable e) {
                                fileListView.showMessage("获取文件信息错误");
                                fileListView.removeRefreshView();
                                fileListView.loadFileList(null);
                            }
                        });
            } else {
                loadDate();
            }
        }
        // Groups are listed instead of files, and fileBaseGuid keeps its previous value.
        if (typeCode == 1231) {
            loadGroup();
        }
        if (typeCode == 1235) {
            // The library guid comes from the view, so no storage lookup is needed.
            fileBaseGuid = fileListView.getFileBaseGuid();
            loadDate();
        }
        if (typeCode == 1236) {
            loadRecycle();
        }
    }

    /**
     * Lists deleted files using the view's deleted-file request info, whose map carries string
     * filters under "stringMap" and an integer list under "intsMap". The unchecked casts rely on
     * those keys holding those types. On success the total page count goes to the view for paging,
     * and on failure or error the view receives null.
     */
    private void loadRecycle() {
        Map<String, Object> map = fileListView.getListDeletedFileInfo().getMap();
        Map<String, String> stringMap = (Map<String, String>) map.get("stringMap");
        List<Integer> intsList = (List<Integer>) map.get("intsMap");
        model.listDeletedFile(stringMap, intsList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ListFileAndFileDirResponseInfo>() {
                    @Override
                    public void onNext(ListFileAndFileDirResponseInfo value) {
                        if (value.isStatus()) {
                            List<FileInfo> list = value.getData()
                                    .getList();
                            int totalPage = value.getData().getTotalPage();
                            fileListView.setMaxPage(totalPage);
                            fileListView.loadDelFileList(list);
                        } else {
                            fileListView.showToast(value.getMsg());
                            fileListView.loadDelFileList(null);
                        }
                        fileListView.removeRefreshView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        fileListView.showToast("加载文件失败");
                        fileListView.loadDelFileList(null);
                        fileListView.removeRefreshView();
                    }
                });
    }

    /**
     * Pushes the folder's guid and name onto the view's breadcrumb list, resets paging to page 1,
     * and reloads through loadList with the view's type code. The breadcrumb refresh is called
     * right after, while the load itself finishes asynchronously.
     */
    @Override
    public void enterFolder(FileInfo fileInfo) {
        folderManagerList = fileListView.getFolderManagerList();
        String id = fileInfo.getVirtualfileGuid();
        String name = fileInfo.getVirtualfileName();
        folderManagerList.add(new IdAndName(id, name));
        int typeCode = fileListView.getTypeCode();
        fileListView.setPage(1);
        loadList(typeCode);
        fileListView.refreshFolderManager();
    }

    /**
     * Checks MOVE permission on the first selected file only, then sends all selected guids as one
     * JSON array. The list is not reloaded; the moved items are removed from the current list
     * instead.
     */
    @Override
    public void moveFile(ArrayList<FileInfo> fileInfo, String fileDirGuid, String fileBaseGuid) {
        if (!AuthUtil.checkoutAuthFile("MOVE", fileInfo.get(0), typeCode)) {
            fileListView.showToast("对不起您没有移动该文件的权限");
            return;
        }
        activity.showWaiting("移动文件中...");
        Map<String, String> map = new HashMap<>();
        map.put("fileBaseGuid", fileBaseGuid);
        // Here fileBaseGuid is the parameter, which shadows the field, so the target library can
        // differ from the one on screen. An empty fileDirGuid means the library root: with
        // fileDirGuid "" and fileBaseGuid "B", fileDirGuid "B" is sent.
        map.put("fileDirGuid", fileDirGuid.equals("") ? fileBaseGuid : fileDirGuid);
        map.put("fileCreateName", publicResource.getUserName());
        map.put("fileCreateId", publicResource.getUserId());
        List<String> list = new ArrayList<>();
        for (FileInfo info : fileInfo) {
            list.add(info.getVirtualfileGuid());
        }
        JSONArray jsonArray = new JSONArray(list);
        model.moveFileToFileBase(map, jsonArray)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommonResponseInfo>() {
                    @Override
                    public void onNext(CommonResponseInfo value) {
                        activity.removeWaiting();
                        if (value.isStatus()) {
                            fileListView.showToast("移动文件成功，请刷新目标文件夹");
                            // Removal compares references with ==, so only the very FileInfo
                            // objects that were selected are removed and equal copies stay.
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException while walking the list.
                            Iterator<FileInfo> iterator = fileListView.getFileList().iterator();
                            while (iterator.hasNext()) {
                                FileInfo next = iterator.next();
                                for (FileInfo info : fileInfo) {
                                    if (next == info) {
                                        iterator.remove();
                                    }
                                }
                            }
                            // A full refresh, because the positions of removed rows are not
                            // tracked.
                            fileListView.getAdapter().notifyDataSetChanged();
                        } else {
                            fileListView.showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.removeWaiting();
                        fileListView.showToast(e.getMessage());
                    }
                });
    }

    /**
     * Same pattern as moveFile: DELETE_FILE permission on the first file, all guids in one array,
     * and reference-based removal from the view list on success.
     */
    @Override
    public void deleteFile(ArrayList<FileInfo> fileInfo) {
        if (!AuthUtil.checkoutAuthFile("DELETE_FILE", fileInfo.get(0), typeCode)) {
            fileListView.showToast("对不起您没有删除该文件的权限");
            return;
        }
        activity.showWaiting("删除文件...");
        Map<String, String> map = new HashMap<>();
        // Only the editor's id and name go in the map; the files are identified solely by the guid
        // array.
        map.put("lastMemberId", publicResource.getUserId());
        map.put("lastMemberName", publicResource.getUserName());
        List<String> list = new ArrayList<>();
        for (FileInfo info : fileInfo) {
            list.add(info.getVirtualfileGuid());
        }
        JSONArray jsonArray = new JSONArray(list);
        model.deleteVirtualFileByGuids(map, jsonArray)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommonResponseInfo>() {
                    @Override
                    public void onNext(CommonResponseInfo value) {
                        activity.removeWaiting();
                        if (value.isStatus()) {
                            fileListView.showToast("删除文件成功");
                            Iterator<FileInfo> iterator = fileListView.getFileList().iterator();
                            while (iterator.hasNext()) {
                                FileInfo next = iterator.next();
                                for (FileInfo info : fileInfo) {
                                    if (next == info) {
                                        iterator.remove();
                                    }
                                }
                            }
                            fileListView.getAdapter().notifyDataSetChanged();
                        } else {
                            fileListView.showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.removeWaiting();
                        fileListView.showToast(e.getMessage());
                    }
                });
    }

    /**
     * Deletes a group library by its filebase guid. On success the view drops the group; on
     * failure or error, the server message or exception text is toasted through the activity.
     */
    @Override
    public void deleteGroup(GroupInfo groupInfo) {
        activity.showWaiting("删除群组中...");
        Map<String, String> map = new HashMap<>();
        map.put("filebaseGuid", groupInfo.getFilebaseGuid());
        map.put("lastMemberId", publicResource.getUserId());
        model.deleteFileBase(map, groupInfo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommonResponseInfo>() {
                    @Override
                    public void onNext(CommonResponseInfo value) {
                        activity.removeWaiting();
                        if (value.isStatus()) {
                            activity.showToast("删除成功");
                            fileListView.deleteGroup(groupInfo);
                        } else {
                            activity.showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.removeWaiting();
                        activity.showToast(e.getMessage());
                    }
                });
    }

    /**
     * Copies the selected files into a folder of the library on screen. A null selection returns
     * at once, and permission is checked on the first file only. On success the current list is
     * reloaded rather than edited in place.
     */
    @Override
    public void copyFile(ArrayList<FileInfo> fileInfo, String fileDirGuid) {
        if (fileInfo == null) return;
        if (!AuthUtil.checkoutAuthFile("COPY", fileInfo.get(0), typeCode)) {
            fileListView.showToast("对不起您没有复制该文件的权限");
            return;
        }
        activity.showWaiting("复制文件...");
        Map<String, String> map = new HashMap<>();
        // Unlike moveFile, the library guid here is the field chosen by loadList, not a parameter.
        map.put("fileBaseGuid", fileBaseGuid);

        if (fileDirGuid.equals("")) {
            if (publicResource.isPerson()) {
                map.put("fileDirGuid", publicResource.getPersonFileBaseGuid());

            } else {
                map.put("fileDirGuid", publicResource.getPublicFileBaseGuid());
            }
        } else {
            map.put("fileDirGuid", fileDirGuid);
        }
        map.put("fileDirGuid", fileDirGuid.equals("") ? fileBaseGuid : fileDirGuid);
        map.put("fileCreateId", publicResource.getUserId());
        map.put("fileCreateName", publicResource.getUserName());
        List<String> list = new ArrayList<>();
        for (FileInfo info : fileInfo) {
            list.add(info.getVirtualfileGuid());
        }
        JSONArray jsonArray = new JSONArray(list);
        model.copyFileToFileBase(map, jsonArray)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommonResponseInfo>() {
                    @Override
                    public void onNext(CommonResponseInfo value) {
                        activity.removeWaiting();
                        if (value.isStatus()) {
                            fileListView.showToast("复制文件成功");
                            loadList(fileListView.getTypeCode());
                        } else {
                            fileListView.showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.removeWaiting();
                        fileListView.showToast(e.getMessage());
                    }
                });
    }

    /**
     * Checks RENAME_FOLDER for folders (dir 1) and RENAME_FILE otherwise, ignores an empty new
     * name, and for files keeps the old extension.
     */
    @Override
    public void renameFile(FileInfo fileInfo, CharSequence s) {
        if (fileInfo.getDir() == 1) {
            if (!AuthUtil.checkoutAuthFile("RENAME_FOLDER", fileInfo, typeCode)) {
                fileListView.showToast("对不起您没有重命名该文件夹的权限");
                return;
            }
        } else {
            if (!AuthUtil.checkoutAuthFile("RENAME_FILE", fileInfo, typeCode)) {
                fileListView.showToast("对不起您没有重命名该文件的权限");
                return;
            }
        }
        if (TextUtils.isEmpty(s)) {
            return;
        }
        String name;

        // Example: old name "report.v2.pdf" with input "summary" splits into report, v2 and pdf,
        // so "summary.pdf" is sent. A folder, or a file name without a dot, takes the input
        // unchanged.
        if (fileInfo.getDir() == 0 && fileInfo.getVirtualfileName().contains(".")) {
            String[] split = fileInfo.getVirtualfileName().split("\\.");
            String suffix = "";
            if (split != null && split.length != 0) {
                suffix = "." + split[split.length - 1];
            }
            name = s + suffix;
        } else {
            name = s.toString();
        }
        if (fileInfo == null) return;
        activity.showWaiting("复制文件...");
        Map<String, String> map = new HashMap<>();
        map.put("virtualfileGuid", fileInfo.getVirtualfileGuid());
        map.put("virtualfileName", name);
        map.put("lastMemberId", publicResource.getUserId());
        map.put("lastMemberName", publicResource.getUserName());
        map.put("hint", "");
        // Effectively final copy so the callback can read the name that was sent.
        String finalName = name;
        model.updateVirtualFile(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RenameResponseInfo>() {
                    @Override
                    public void onNext(RenameResponseInfo value) {
                        activity.removeWaiting();
                        if (value.isStatus()) {
                            fileListView.showToast("文件修改成功");
                            // Finds the row by guid rather than by reference, so it still matches
                            // after the list was reloaded with new objects. If the file is no
                            // longer listed, nothing changes locally.
                            int index = -1;
                            List<FileInfo> fileList = fileListView.getFileList();
                            for (int i = 0; i < fileList.size(); i++) {
                                if (fileList.get(i).getVirtualfileGuid().equals(fileInfo.getVirtualfileGuid())) {
                                    index = i;
                                    break;
                                }
                            }
                            if (index != -1) {
                                fileList.get(index).setVirtualfileName(finalName);
                                fileListView.getAdapter().notifyDataSetChanged();
                            }

                        } else {
                            fileListView.showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.removeWaiting();
                        fileListView.showToast(e.getMessage());
                    }
                });
    }

    /**
     * Allowed when the user holds CREAT_FOLDER permission for the current type code or created the
     * group. It reuses the create-or-update call with the group's guid and filebaseType 1, as
     * createNewGroup does, and copies back only the name from the response before updating the
     * view.
     */
    @Override
    public void renameGroup(GroupInfo groupInfo, String s) {
        activity.showWaiting("修改群组库...");
        // The waiting dialog is already up at this point, so the denial path removes it before
        // returning.
        if (!AuthUtil.checkoutAuthFile("CREAT_FOLDER", typeCode) &&
                !PublicResource.getInstance().getUserId().equals(groupInfo.getCreateMemberId())) {
            activity.removeWaiting();
            fileListView.showToast("对不起您没有创建文件夹的权限");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("filebaseName", s);
        map.put("filebaseGuid", groupInfo.getFilebaseGuid());
        Map<String, Integer> map1 = new HashMap<>();
        map1.put("filebaseType", 1);
        map.put("lastMemberId", publicResource.getUserId());
        map.put("lastMemberName", publicResource.getUserName());
        model.createOrUpdateFileBase(map, map1, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CreateGroupResponseInfo>() {
                    @Override
                    public void onNext(CreateGroupResponseInfo value) {
                        activity.removeWaiting();
                        if (value.isStatus()) {
                            GroupInfo group = value.getData();
                            groupInfo.setFilebaseName(group.getFilebaseName());
                            fileListView.updateGroupInfo(groupInfo);
                        } else {
                            activity.showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.removeWaiting();
                        activity.showToast(e.getMessage());
                    }
                });
    }

    /**
     * Creates a folder under fileDirGuid, or under the library root when that is empty, sending
     * the view's list request info along, and then opens the new folder.
     */
    @Override
    public void createNewFolder(String fileDirGuid, String name) {
        if (!AuthUtil.checkoutAuthFile("CREAT_FOLDER", typeCode)) {
            fileListView.showToast("对不起您没有创建文件夹的权限");
            return;
        }
        activity.showWaiting("创建新的文件夹...");
        Map<String, String> map = new HashMap<>();
        map.put("filebaseGuid", fileBaseGuid);
        map.put("virtualfileName", name);
        map.put("parentDirId", fileDirGuid.equals("") ? fileBaseGuid : fileDirGuid);
        map.put("createMemberId", publicResource.getUserId());
        map.put("createMemberName", publicResource.getUserName());
        ListFileAndFileDirRequestInfo listFileAndFileDirRequestInfo = fileListView.getListFileAndFileDirRequestInfo();
        model.fileDirCreate(map, listFileAndFileDirRequestInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ListFileAndFileDirResponseInfo>() {
                    @Override
                    public void onNext(ListFileAndFileDirResponseInfo value) {
                        activity.removeWaiting();
                        if (value.isStatus()) {
                            // Treats the first entry of the returned list as the folder to open;
                            // enterFolder pushes it onto the breadcrumb and reloads.
                            enterFolder(value.getData().getList().get(0));
                        } else {
                            fileListView.showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.removeWaiting();
                        fileListView.showToast(e.getMessage());
                    }
                });

    }

    /**
     * CREAT_GROUP is checked without the type code, unlike the file actions.
     */
    @Override
    public void createNewGroup(String name) {
        if (!AuthUtil.checkoutAuthGroup("CREAT_GROUP")) {
            fileListView.showToast("对不起您没有创建群组的权限");
            return;
        }
        activity.showWaiting("创建群组库...");
        Map<String, String> map = new HashMap<>();
        Map<String, Integer> map1 = new HashMap<>();
        // An empty name is replaced with a default group name.
        map.put("filebaseName", name.equals("") ? "新建群组库" : name);
        map1.put("filebaseType", 1);
        map.put("createMemberId", publicResource.getUserId());
        map.put("createMemberName", publicResource.getUserName());

        model.createOrUpdateFileBase(map, map1, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CreateGroupResponseInfo>() {
                    @Override
                    public void onNext(CreateGroupResponseInfo value) {
                        activity.removeWaiting();
                        if (value.isStatus()) {
                            GroupInfo group = value.getData();
                            // Opens the new group in the view before adding it to the group list.
                            fileListView.enterGroup(group);
                            fileListView.addGroupInfo(group);
                        } else {
                            activity.showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.removeWaiting();
                        activity.showToast(e.getMessage());
                    }
                });
    }

    /**
     * Pops the current folder but never the first entry: [root, A] becomes [root], and with only
     * [root] nothing is removed and that level is reloaded. It relies on enterFolder having set
     * folderManagerList.
     */
    @Override
    public void quitFolder() {
        if (folderManagerList.size() > 1) {
            folderManagerList.remove(folderManagerList.size() - 1);
        }
        int typeCode = fileListView.getTypeCode();
        fileListView.setPage(1);
        // Here the breadcrumb is refreshed before the reload, the reverse of the order in
        // enterFolder and jumpFolder.
        fileListView.refreshFolderManager();
        loadList(typeCode);
    }

    /**
     * Cuts the breadcrumb after the chosen folder and reloads from page 1. Example: with [root, A,
     * B, C], a jump to A finds index 1 and removes C and then B, leaving [root, A]. An id not
     * found leaves index 0, which cuts back to the first entry.
     */
    @Override
    public void jumpFolder(IdAndName idAndName) {
        int index = 0;
        for (int j = 0; j < folderManagerList.size(); j++) {
            if (folderManagerList.get(j).id.equals(idAndName.id)) {
                index = j;
                break;
            }
        }
        fileListView.setPage(1);

        // Removes from the end so the lower indices stay valid while the list shrinks.
        for (int i = folderManagerList.size() - 1; i > index; i--) {
            folderManagerList.remove(i);
        }
        int typeCode = fileListView.getTypeCode();
        loadList(typeCode);
        fileListView.refreshFolderManager();
    }

    /**
     * Builds an upload mission and queues it with UploadFileManager. The file goes to storage
     * first, and only when the mission reports completion is its metadata inserted into the
     * library. The insert values are captured in maps now, so they describe the library and folder
     * chosen at call time.
     */
    @Override
    public void uploadFiles(String absolutePath, String filedirGuid) {
        // UPLOAD permission is checked against the type code only, not against a particular file.
        if (!AuthUtil.checkoutAuthFile("UPLOAD", typeCode)) {
            fileListView.showToast("对不起您没有上传文件的权限");
            return;
        }
        // Switches the dot indicator on; the completion callbacks switch it off again.
        if (activity instanceof FastMainActivity) ((FastMainActivity) activity).setDot(true);
        String storageURL = PublicResource.getInstance().getUploadAddreess();
        // The chunk-info URL always ends with a slash: the migrate address plus
        // "rs/getUploadChunkInfo" becomes ".../rs/getUploadChunkInfo/".
        String migrateUrl = PublicResource.getInstance().getMigrateAddress() + "rs/getUploadChunkInfo";
        if (!migrateUrl.endsWith("/")) migrateUrl += "/";
        // These three parts wrap the configured local path in slashes: "files" becomes "/files/",
        // and "/files/" stays unchanged.
        String localPath = PublicResource.getInstance().getLocalPath().startsWith("/") ? "" : "/";
        String localPath1 = PublicResource.getInstance().getLocalPath();
        String localPath2 = PublicResource.getInstance().getLocalPath().endsWith("/") ? "" : "/";
        String rootPath = localPath + localPath1 + localPath2;
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(currentTime);
        // The remote folder is the root plus the current date in yyyy-MM-dd form plus "/", for
        // example "/files/" followed by the date and "/". The metadata filePath uses the same date
        // folder without the root.
        String rootURL = rootPath + dateString + '/';
        // The remote root is passed as the remoteRootPath query parameter on the upload address.
        String storageURL2 = storageURL + "?remoteRootPath=" + rootURL;
        String migrateAddress = PublicResource.getInstance().getMigrateAddress();
        MyLog.i("storageURL: " + storageURL2);
        MyLog.i("filePath: " + absolutePath);
        MyLog.i("fileStatusNotifyURL: " + migrateAddress);

        // Media checks decide first, in a fixed order, so a path matched as an image wins over
        // video and audio.
        boolean image = MediaFile.isImageFileType(absolutePath);
        boolean audio = MediaFile.isAudioFileType(absolutePath);
        boolean video = MediaFile.isVideoFileType(absolutePath);
        int fileType = -1;
        if (image) {
            fileType = 1;
        } else if (video) {
            fileType = 2;
        } else if (audio) {
            fileType = 3;
        }
        File file = new File(absolutePath);
        String fileName = file.getName();
        // Non-media files are typed by extension. A name without a dot gets 0 and keeps it, and an
        // unknown extension keeps -1 through both switches.
        if (fileType == -1) {
            String[] split = fileName.split("\\.");
            String stuffix = "";
            if (split != null && split.length >= 2) {
                stuffix = split[split.length - 1];
            } else {
                fileType = 0;
            }
            // Matching is case-sensitive, so "DOCX" is treated as unknown. Examples: "docx" maps
            // to 5 in the first switch and then to 6, "xlsx" goes from 4 to 8, and "txt" goes from
            // 0 to 5.
            if (!TextUtils.isEmpty(stuffix)) {
                // 先按后缀得到文档类别，再换算为上传用的文件类型
                switch (stuffix) {
                    case "excel":
                        fileType = 3;
                        break;
                    case "xlsx":
                        fileType = 4;
                        break;
                    case "doc":
                        fileType = 1;
                        break;
                    case "docx":
                        fileType = 5;
                        break;
                    case "ppt":
                        fileType = 2;
                        break;
                    case "pptx":
                        fileType = 6;
                        break;
                    case "txt":
                        fileType = 0;
                        break;
                }
                // Reads the value the first switch just set, so the two switches must stay in this
                // order. Media types never reach this block, so a 1 here can only come from "doc".
                switch (fileType) {
                    case 1:
                    case 5:
                        fileType = 6;
                        break;
                    case 2:
                    case 6:
                        fileType = 7;
                        break;
                    case 3:
                    case 4:
                        fileType = 8;
                        break;
                    case 0:
                        fileType = 5;
                        break;
                }
            }
        }

        // JSON form of the metadata, handed to the mission; the three maps below carry the same
        // values for the insert call made after the upload.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("filebaseGuid", fileBaseGuid);
        jsonObject.addProperty("parentDirId", filedirGuid);
        jsonObject.addProperty("createMemberId", publicResource.getUserId());
        jsonObject.addProperty("createMemberName", publicResource.getUserName());
        jsonObject.addProperty("fileName", fileName);
        jsonObject.addProperty("fileSize", file.length());
        jsonObject.addProperty("fileType", fileType);
        jsonObject.addProperty("filePath", "/" + dateString + '/');
        String json = jsonObject.toString();

        Map<String, String> stringStringMap = new HashMap<>();
        Map<String, Integer> integerIntegerMap = new HashMap<>();
        Map<String, Long> stringLongMap = new HashMap<>();
        stringStringMap.put("filebaseGuid", fileBaseGuid);
        stringStringMap.put("parentDirId", filedirGuid);
        stringStringMap.put("createMemberId", publicResource.getUserId());
        stringStringMap.put("createMemberName", publicResource.getUserName());
        stringStringMap.put("fileName", fileName);
        stringStringMap.put("filePath", "/" + dateString + '/');
        integerIntegerMap.put("fileType", fileType);
        stringLongMap.put("fileSize", file.length());

        MissionInfo missionInfo = new MissionInfo();
        missionInfo.setFileLength(file.length());
        missionInfo.setFileName(fileName);
        // Runs when the upload service finishes this mission. STATUS_FAILED only clears the dot
        // and shows a toast, and any other code triggers the metadata insert.
        missionInfo.setCompleteListener(new MissionInfo.CompleteListener() {
            @Override
            public void UploadComplete(int code) {
                if (code == UpLoadService.STATUS_FAILED) {
                    if (activity instanceof FastMainActivity) {
                        ((FastMainActivity) activity).setDot(false);
                    }
                    Toast.makeText(activity,"上传失败",Toast.LENGTH_SHORT).show();
                } else {
                    // 上传成功，调用插入库接口
                    model.uploadAndInsertFileInfo(stringStringMap, integerIntegerMap, stringLongMap)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<UploadResponseInfo>() {
                                @Override
                                public void onNext(UploadResponseInfo value) {
                                    if (value.isStatus()) {
                                        // Adds the new entry only while the user still views the
                                        // target folder: either the request's parent equals the
                                        // upload folder, or the parent is empty (library root) and
                                        // the upload targeted the library guid itself.
                                        // fileBaseGuid here is the field as it stands when the
                                        // upload finishes.
                                        String dir = fileListView.getListFileAndFileDirRequestInfo().parentDirId;
                                        if (dir.equals(filedirGuid) || (dir.equals("") && filedirGuid.equals(fileBaseGuid))) {
                                            fileListView.getFileList().add(value.getData());
                                            // Appended at the end with an item-inserted
                                            // notification instead of a full refresh.
                                            fileListView.getAdapter().notifyItemInserted(fileListView.getFileList().size() - 1);
                                        }
                                        fileListView.showToast("上传成功");
                                        if (activity instanceof FastMainActivity)
                                            ((FastMainActivity) activity).setDot(false);
                                    } else {
                                        fileListView.showToast(value.getMsg());
                                        if (activity instanceof FastMainActivity)
                                            ((FastMainActivity) activity).setDot(false);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    fileListView.showToast(e.getMessage());
                                    if (activity instanceof FastMainActivity)
                                        ((FastMainActivity) activity).setDot(false);
                                }
                            });
                }
            }
        });
        missionInfo.setCloudFileBaseJson(json);
        missionInfo.setFilePath(absolutePath);
        missionInfo.setMissionType("upload");
        missionInfo.setFromApp("CloudFileBase");
        // The session id is deterministic: Base64 of the path, then Base64 of library guid plus
        // folder guid plus that text, then MD5. Uploading the same path to the same folder again
        // gives the same id.
        byte[] encode = Base64.encode(absolutePath.getBytes(), Base64.DEFAULT);
        byte[] encode1 = Base64.encode((fileBaseGuid + filedirGuid + new String(encode)).getBytes(), Base64.DEFAULT);
        String sessionId = MD5Utils.getMD5(new String(encode1));
        missionInfo.setSessionId(sessionId);
        // The same value serves as both the mission session id and the file session id.
        missionInfo.setFileSessionId(sessionId);
        missionInfo.setUploadTrunkInfoURL(migrateUrl);
        String url = publicResource.getBaseUrl();
        if (!url.endsWith("/")) url += "/";
        // A trailing slash is ensured before the controller path is appended.
        missionInfo.setCloudFileBaseUrl(url + "FileController/uploadAndInsertFileInfo");
        // Assigns a static field on RetrofitHelperLib, so every user of that class sees the new
        // base URL.
        RetrofitHelperLib.baseUrl = publicResource.getFastUrl();
        missionInfo.setFileStatusNotifyURL("");
        missionInfo.setTaskId("");
        missionInfo.setTenantId("");
        missionInfo.setStorageURL(storageURL2);
        // When the mission's upload type is 123, a chunk-query address is required; without one a
        // toast is shown and the mission is not queued.
        if (missionInfo.getUpLoadType() == 123
                &&
                (PublicResource.getInstance().getMigrateAddress() == null
                        || PublicResource.getInstance().getMigrateAddress().equals(""))) {
            Toast.makeText(activity, "上传参数错误，没有配置分片查询地址", Toast.LENGTH_SHORT).show();
            return;
        }
        UploadFileManager.getInstance().addMission(missionInfo);
    }

    /**
     * Checks DOWNLOAD permission and rejects folders (dir not 0), then asks the server for the
     * real file and queues a DOWNLOAD mission with UploadFileManager.
     */
    @Override
    public void downLoadFile(FileInfo fileInfo) {
        if (!AuthUtil.checkoutAuthFile("DOWNLOAD", fileInfo, typeCode)) {
            fileListView.showToast("对不起您没有下载文件的权限");
            return;
        }
        if (fileInfo.getDir() != 0) {
            fileListView.showToast("暂时不支持下载文件夹");
            return;
        }
        // Switched on before the server request; each callback below switches it off again,
        // whether the request succeeds, fails or errors.
        if (activity instanceof FastMainActivity) ((FastMainActivity) activity).setDot(true);
        model.downLoadFile(fileInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PreDownLoadResponseInfo>() {
                    @Override
                    public void onNext(PreDownLoadResponseInfo value) {
                        if (value.isStatus()) {
                            if (activity instanceof FastMainActivity)
                                ((FastMainActivity) activity).setDot(false);
                            fileListView.showToast("添加下载任务成功");
                            MissionInfo missionInfo = new MissionInfo();
                            missionInfo.setStorageURL(publicResource.getFastUrl() + "DownloadFileController/download");
                            String streamPath = publicResource.getStreamPath();
                            // The icon URL is the stream path plus the file's small icon; if
                            // either one is empty, the mission gets an empty icon.
                            if (streamPath == null || streamPath.equals("")
                                    || fileInfo.getSmallIcon() == null || fileInfo.getSmallIcon().equals("")) {
                                streamPath = "";
                            } else {
                                streamPath += fileInfo.getSmallIcon();
                            }
                            missionInfo.setSmallIcon(streamPath);
                            missionInfo.setCloudFIleBaseDownFileType(fileInfo.getVirtualfileType());
                            missionInfo.setMissionType("DOWNLOAD");
                            missionInfo.setFromApp("CloudFileBase");
                            missionInfo.setFileName(fileInfo.getVirtualfileName());
                            missionInfo.setFileLength(fileInfo.getVirtualfileSize());
                            JsonObject jsonObject = new JsonObject();
                            // The user id is sent as the token too; the real file guid is taken
                            // from the first entry of the response data.
                            jsonObject.addProperty("token", publicResource.getUserId());
                            jsonObject.addProperty("userId", publicResource.getUserId());
                            jsonObject.addProperty("tenantId", publicResource.getTenantId());
                            jsonObject.addProperty("fileGuid", value.getData().get(0).getRealfileGuid());
                            jsonObject.addProperty("baseUrl", PublicResource.getInstance()
                                    .getFastUrl());

                            missionInfo.setCloudFileBaseJson(jsonObject.toString());
                            // Static RetrofitHelperLib fields are set just before queueing so the
                            // download uses this user's base URL, user, tenant and token.
                            RetrofitHelperLib.baseUrl = publicResource.getFastUrl();
                            RetrofitHelperLib.userId = publicResource.getUserId();
                            RetrofitHelperLib.tenantId = publicResource.getTenantId();
                            RetrofitHelperLib.token = publicResource.getUserId();

                            UploadFileManager.getInstance().addMission(missionInfo);
                        } else {
                            if (activity instanceof FastMainActivity)
                                ((FastMainActivity) activity).setDot(false);
                            fileListView.showToast("添加下载任务失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (activity instanceof FastMainActivity)
                            ((FastMainActivity) activity).setDot(false);
                        fileListView.showToast("添加下载任务失败");
                    }
                });
    }

    /**
     * Looks up the real files behind a virtual file and then either opens a preview or starts a
     * share flow. Each real file whose type equals the virtual file's type yields a URL for its
     * rate 0, 1 or 2, and a later match with the same rate overwrites an earlier one.
     */
    @Override
    public void browseMedia(FileInfo fileInfo, boolean isShare) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(fileInfo.getVirtualfileGuid());
        // Sends a one-element guid array for this file.
        model.listVirtualRealFileByCondition(jsonArray)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ListVirtualRealFileByConditionResponseInfo>() {
                    @Override
                    public void onNext(ListVirtualRealFileByConditionResponseInfo value) {
                        if (value.isStatus()) {
                            String url = "", url0 = "", url1 = "", url2 = "";
                            List<ListVirtualRealFileByConditionResponseInfo.DataEntity> data =
                                    value.getData();
                            Log.d("DataEntity__", value.toString());
                            // Each URL is the stream path without its trailing slash, then the
                            // file path wrapped in slashes, then the file name without a leading
                            // slash. Example: stream "/s/", path "a/b" and name "/c.mp4" give
                            // "/s/a/b/c.mp4".
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getFileType() == fileInfo.getVirtualfileType()
                                        && data.get(i).getFileRate() == 2) {
                                    url2 = publicResource.getStreamPath();
                                    if (url2.endsWith("/")) {
                                        url2 = url2.substring(0, url2.length() - 1);
                                    }

                                    String filePath = data.get(i).getFilePath();
                                    if (!filePath.startsWith("/")) {
                                        filePath = "/" + filePath;
                                    }
                                    if (!filePath.endsWith("/")) {
                                        filePath = filePath + "/";
                                    }

                                    String fileName = data.get(i).getFileName();
                                    if (fileName.startsWith("/")) {
                                        fileName = fileName.substring(1);
                                    }

                                    url2 = url2 + filePath + fileName;
                                } else if (data.get(i).getFileType() == fileInfo.getVirtualfileType()
                                        && data.get(i).getFileRate() == 1) {
                                    url1 = publicResource.getStreamPath();
                                    if (url1.endsWith("/")) {
                                        url1 = url1.substring(0, url1.length() - 1);
                                    }

                                    String filePath = data.get(i).getFilePath();
                                    if (!filePath.startsWith("/")) {
                                        filePath = "/" + filePath;
                                    }
                                    if (!filePath.endsWith("/")) {
                                        filePath = filePath + "/";
                                    }

                                    String fileName = data.get(i).getFileName();
                                    if (fileName.startsWith("/")) {
                                        fileName = fileName.substring(1);
                                    }

                                    url1 = url1 + filePath + fileName;
                                } else if (data.get(i).getFileType() == fileInfo.getVirtualfileType()
                                        && data.get(i).getFileRate() == 0) {
                                    url0 = publicResource.getStreamPath();
                                    if (url0.endsWith("/")) {
                                        url0 = url0.substring(0, url0.length() - 1);
                                    }

                                    String filePath = data.get(i).getFilePath();
                                    if (!filePath.startsWith("/")) {
                                        filePath = "/" + filePath;
                                    }
                                    if (!filePath.endsWith("/")) {
                                        filePath = filePath + "/";
                                    }

                                    String fileName = data.get(i).getFileName();
                                    if (fileName.startsWith("/")) {
                                        fileName = fileName.substring(1);
                                    }

                                    url0 = url0 + filePath + fileName;
                                }
                            }
                            Log.d("FileListPresenterImpl",url0);
                            // The rate 0 URL is needed by both preview and share; without it an
                            // error toast is shown and nothing opens.
                            if (url0.equals("")) {
                                fileListView.showToast("预览发生错误");
                                return;
                            }

                            // Preview path; only the rate 0 URL decides whether the file counts as
                            // video.
                            if (!isShare){
                                // 视频优先使用码率 2，其次码率 1，最后码率 0
                                if (FileTypeUtil.isVideo(url0)) {
                                    if (!TextUtils.isEmpty(url2)) {
                                        url = url2;
                                    } else {
                                        if (!TextUtils.isEmpty(url1)) {
                                            url = url1;
                                        } else if (!TextUtils.isEmpty(url0)) {
                                            url = url0;
                                        }
                                    }
                                } else {
                                    // Non-video files always preview from the rate 0 URL.
                                    url = url0;
                                }
                                FilePreviewUtil.open(activity, url, fileInfo.getVirtualfileName());
                           }else {
                                // The share path always uses the rate 0 URL and sends a
                                // DefaultCustomAttachment to the share activity action with
                                // request code 105. The custom type follows the virtual file type,
                                // and video and audio also carry the name and a formatted size.
                                DefaultCustomAttachment attachment = new DefaultCustomAttachment();
                                if (fileInfo.getVirtualfileType() == 1) {// 图片
                                    attachment.setCustomType(20);
                                    attachment.setUrl(url0);
                                    Intent intent = new Intent();
                                    intent.setAction("multi.activity.ShareBaseActivity.action");
                                    intent.putExtra("attachment", attachment);
                                    activity.startActivityForResult(intent, 105);
                                } else if ((fileInfo.getVirtualfileType() == 2) || (fileInfo.getVirtualfileType() == 4)) {// 视频
                                    attachment.setCustomType(22);
                                    attachment.setUrl(url0);
                                    attachment.setTitle(fileInfo.getVirtualfileName());
                                    String fileSize = getFileSize(fileInfo.getVirtualfileSize());
                                    attachment.setContent(fileSize);
                                    Intent intent = new Intent();
                                    intent.setAction("multi.activity.ShareBaseActivity.action");
                                    intent.putExtra("attachment", attachment);
                                    activity.startActivityForResult(intent, 105);
                                } else if (fileInfo.getVirtualfileType() == 3) {// 音频
                                    attachment.setCustomType(23);
                                    attachment.setUrl(url0);
                                    attachment.setTitle(fileInfo.getVirtualfileName());
                                    String fileSize = getFileSize(fileInfo.getVirtualfileSize());
                                    attachment.setContent(fileSize);
                                    Intent intent = new Intent();
                                    intent.setAction("multi.activity.ShareBaseActivity.action");
                                    intent.putExtra("attachment", attachment);
                                    activity.startActivityForResult(intent, 105);
                                } else if ((fileInfo.getVirtualfileType() == 5)
                                        || (fileInfo.getVirtualfileType() == 6)
                                        || (fileInfo.getVirtualfileType() == 7)
                                        || (fileInfo.getVirtualfileType() == 8)) {// 文档
                                    Toast.makeText(activity, "该类型暂不支持分享", Toast.LENGTH_SHORT).show();
                                } else {// 其他
                                    Toast.makeText(activity, "该类型暂不支持分享", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            fileListView.showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.removeWaiting();
                        fileListView.showToast(e.getMessage());
                    }
                });
    }

    /**
     * 转换文件大小
     *
     * @param fileSize 字节大小
     * @return 带单位的大小字符串
     */
    private String getFileSize(long fileSize) {
        // Divides by 1024 until the value is at most 1024 or the unit reaches G. It keeps two
        // decimals from the last step that stayed under 102400 hundredths. Example: 1536 gives
        // 153600 / 1024 = 150, so the decimals are "50", the whole part is 1, and the result is
        // "1.50K". A size of exactly 1024 stays "1024.00B".
        int unitIndex = 0;
        long modifySize = fileSize;
        long fileSizeTmp = 0;
        String strTmp = "00";
        while (modifySize > 1024 && unitIndex < 3) {
            // modifySize is above 1024 here, so this value is at least 100, and the two-digit
            // substring below always exists.
            fileSizeTmp = modifySize * 100 / 1024;
            // Above this limit, the decimals from the previous step are kept.
            if (fileSizeTmp < 102400) {
                String sizeStr = fileSizeTmp + "";
                strTmp = sizeStr.substring(sizeStr.length() - 2);
            }
            modifySize = modifySize / 1024;
            unitIndex++;
        }
        String sizeStr = modifySize + "." + strTmp;
        // unitIndex is capped at 3 by the loop, so G is the largest unit and every case is
        // covered.
        switch (unitIndex) {
            case 0:
                sizeStr += "B";
                break;
            case 1:
                sizeStr += "K";
                break;
            case 2:
                sizeStr += "M";
                break;
            case 3:
                sizeStr += "G";
                break;
        }
        return sizeStr;
    }

    /**
     * Sends the flag as the text "true" or "false", together with the editor's id and name. A null
     * file sends an empty guid array. On success the recycle list is reloaded, and the server
     * message is shown whether or not the call succeeded.
     */
    @Override
    public void restoreOrCompletedDel(FileInfo fileInfo, boolean restore) {
        Map<String, String> map = new HashMap<>();
        JSONArray jsonArray = new JSONArray();
        if (fileInfo != null)
            jsonArray.put(fileInfo.getVirtualfileGuid());
        map.put("lastMemberId", publicResource.getUserId());
        map.put("lastMemberName", publicResource.getUserName());
        map.put("restoreOrCompletedDel", restore + "");
        model.restoreOrCompletedDel(map, jsonArray).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommonResponseInfo>() {
                    @Override
                    public void onNext(CommonResponseInfo value) {
                        if (value.isStatus()) {
                            loadRecycle();
                        }
                        fileListView.showToast(value.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        fileListView.showToast(e.getMessage());
                    }
                });
    }

    /**
     * Lists group libraries. The refresh view is removed first in both callbacks, and on failure
     * or error the view receives a null group list.
     */
    private void loadGroup() {
        model.listFileBaseGroupByCondition()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ListFileBaseGroupByConditionResponseInfo>() {
                    @Override
                    public void onNext(ListFileBaseGroupByConditionResponseInfo value) {
                        fileListView.removeRefreshView();
                        if (value.isStatus()) {
                            List<GroupInfo> groupList = value.getData();
                            fileListView.loadGroupList(groupList);
                        } else {
                            fileListView.loadGroupList(null);
                            fileListView.showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        fileListView.removeRefreshView();
                        fileListView.loadGroupList(null);
                        fileListView.showToast(e.getMessage());
                    }
                });
    }

    /**
     * Lists the files of the current folder. It writes the library guid into the view's request
     * info and, when parentDirId is empty, replaces it with that guid so the library root is
     * listed. These changes are made on the object the view returned. The map entries
     * "integerMap", "intsMap" and "stringMap" are then cast unchecked and sent, and on success the
     * total page count goes to the view.
     */
    public void loadDate() {
        ListFileAndFileDirRequestInfo listFileAndFileDirRequestInfo = fileListView.getListFileAndFileDirRequestInfo();
        listFileAndFileDirRequestInfo.fileBaseGuid = this.fileBaseGuid;
        listFileAndFileDirRequestInfo.parentDirId = listFileAndFileDirRequestInfo.parentDirId.equals("") ? this.fileBaseGuid : listFileAndFileDirRequestInfo.parentDirId;
        Map<String, Integer> integerMap = (Map<String, Integer>) listFileAndFileDirRequestInfo.getMap().get("integerMap");
        List<Integer> intsList = (List<Integer>) listFileAndFileDirRequestInfo.getMap().get("intsMap");
        Map<String, String> stringMap = (Map<String, String>) listFileAndFileDirRequestInfo.getMap().get("stringMap");
        model.getFileList(stringMap, integerMap, intsList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ListFileAndFileDirResponseInfo>() {
                    @Override
                    public void onNext(ListFileAndFileDirResponseInfo value) {
                        if (value.isStatus()) {
                            List<FileInfo> list = value.getData()
                                    .getList();
                            int totalPage = value.getData().getTotalPage();
                            fileListView.setMaxPage(totalPage);
                            fileListView.loadFileList(list);
                        } else {
                            fileListView.showToast(value.getMsg());
                            fileListView.loadFileList(null);
                        }
                        fileListView.removeRefreshView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        fileListView.showToast("加载文件失败");
                        fileListView.loadFileList(null);
                        fileListView.removeRefreshView();
                    }
                });
    }

    /**
     * 根据不同类别文件打开不同文件查看工具打开相应文件
     */
    private void displayFile() {
        // Picks a viewer intent by substring of the downloaded file's path, and the first match
        // wins: ".doc" also matches ".docx", ".xls" matches ".xlsx", and ".ppt" matches ".pptx".
        // Anything unmatched is opened as HTML. Any exception, including an
        // ActivityNotFoundException when no app handles the intent, shows a toast.
        try {
            File file = getLocalFile();
            String localPath = file.getPath();
            Intent intent = null;
            if (localPath.contains(".doc")) {
                intent = OpenFiles.getWordFileIntent(activity, localPath);
            } else if (localPath.contains(".excel") || localPath.contains(".xls")) {
                intent = OpenFiles.getExcelFileIntent(activity, localPath);
            } else if (localPath.contains(".html")) {
                intent = OpenFiles.getHtmlFileIntent(activity, localPath);
            } else if (localPath.contains(".txt")) {
                intent = OpenFiles.getTextFileIntent(activity, localPath);
            } else if (localPath.contains(".ppt")) {
                intent = OpenFiles.getPPTFileIntent(activity, localPath);
            } else if (localPath.contains(".pdf")) {
                intent = OpenFiles.getPdfFileIntent(activity, localPath);
            } else if (localPath.contains(".chm")) {
                intent = OpenFiles.getChmFileIntent(activity, localPath);
            } else {
                intent = OpenFiles.getHtmlFileIntent(activity, localPath);
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "无法打开此类型文件", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Calls queryDownloadStatus on every change under the watched download URI; the Handler given
     * to the constructor decides which thread onChange runs on.
     */
    private class DownloadObserver extends ContentObserver {

        private DownloadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Log.i("downloadUpdate: ", "onChange(boolean selfChange, Uri uri)");
            queryDownloadStatus();
        }
    }

    /**
     * True when a file named mFileName already exists in the public Downloads folder.
     */
    private boolean isLocalExist() {
        File file = getLocalFile();

        return file.exists();
    }

    /**
     * Same location that startDownload gives DownloadManager as the destination, so the two agree
     * on the file.
     */
    private File getLocalFile() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), mFileName);
    }

    /**
     * Takes the text after the last slash; for example, "/files/report.pdf" gives "report.pdf". A
     * URL ending in a slash gives an empty name, which is replaced by the current time in
     * milliseconds, and a URL without any slash is returned whole because lastIndexOf gives -1.
     */
    private String parseName(String url) {
        String finalName = url.substring(url.lastIndexOf("/") + 1);
        if (TextUtils.isEmpty(finalName)) {
            finalName = String.valueOf(System.currentTimeMillis());
        }

        return finalName;
    }

    /**
     * 下载文件
     *
     * @param url 下载地址
     */
    private void startDownload(String url) {
        // The observer is registered before enqueue so the first status change is not missed; it
        // watches the provider URI including descendants.
        mDownloadObserver = new DownloadObserver(new Handler());
        activity.getContentResolver().
                registerContentObserver(
                        (Uri.parse("content://downloads/my_downloads")),
                        true, mDownloadObserver
                );

        mDownloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        // mFileName must be set beforehand, because getLocalFile later uses the same name to find
        // and open the result.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, mFileName);

        request.allowScanningByMediaScanner();

        // With the notification hidden, the app reacts to completion only through the observer.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

        // Stored so that queryDownloadStatus looks at this request alone.
        mRequestId = mDownloadManager.enqueue(request);
    }

    /**
     * 查询文件状态
     */
    private void queryDownloadStatus() {
        // Called from the observer on each change; it reads the row for mRequestId from
        // DownloadManager.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(mRequestId);
        Cursor cursor = null;

        try {
            cursor = mDownloadManager.query(query);

            // A missing row, such as one for a removed download, is ignored.
            if (null != cursor && cursor.moveToFirst()) {

                int currentBytes = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int totalBytes = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                // Only terminal states act: success opens the file and failure shows a toast, and
                // both unregister the observer. Pending, running or paused states leave it
                // registered for the next change.
                if (DownloadManager.STATUS_SUCCESSFUL == status) {
                    displayFile();
                    activity.getContentResolver().unregisterContentObserver(mDownloadObserver);
                } else if (DownloadManager.STATUS_FAILED == status) {
                    Toast.makeText(activity, "文件打开失败", Toast.LENGTH_SHORT).show();
                    activity.getContentResolver().unregisterContentObserver(mDownloadObserver);
                }
            }
        } finally {
            // Closed in finally so the cursor is released even if a column lookup throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
