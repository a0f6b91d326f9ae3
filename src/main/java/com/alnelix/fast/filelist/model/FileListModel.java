package com.alnelix.fast.filelist.model;

import android.content.Context;

import com.alnelix.fast.http.RetrofitHelper;
import com.alnelix.fast.info.CommonResponseInfo;
import com.alnelix.fast.info.CreateGroupResponseInfo;
import com.alnelix.fast.info.FileInfo;
import com.alnelix.fast.info.GroupInfo;
import com.alnelix.fast.info.ListFileAndFileDirRequestInfo;
import com.alnelix.fast.info.ListFileAndFileDirResponseInfo;
import com.alnelix.fast.info.ListFileBaseGroupByConditionResponseInfo;
import com.alnelix.fast.info.ListSelectFileBasePerPubResponseInfo;
import com.alnelix.fast.info.ListStorageByConditionResponseInfo;
import com.alnelix.fast.info.ListVirtualRealFileByConditionResponseInfo;
import com.alnelix.fast.info.PreDownLoadResponseInfo;
import com.alnelix.fast.info.RenameResponseInfo;
import com.alnelix.fast.info.UploadResponseInfo;
import com.alnelix.fast.utils.PublicResource;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * The file list's calls to the cloud-file service, through RetrofitHelper.
 */
public class FileListModel {
    private final Context context;

    public FileListModel(Context context) {
        this.context = context;
    }

    private RetrofitHelper helper() {
        return RetrofitHelper.getInstance(context);
    }

    /**
     * The type filters travel as text; the view may hand them over as numbers or as text.
     */
    private static List<String> toStrings(List<?> types) {
        List<String> list = new ArrayList<>();
        if (types != null) {
            for (Object type : types) {
                list.add(String.valueOf(type));
            }
        }
        return list;
    }

    /**
     * The base data of a library kind (filebaseType 0 personal, 2 public): looks the library up,
     * keeps its guid in PublicResource, then answers the storage info (stream and local paths).
     */
    public Observable<ListStorageByConditionResponseInfo> getBaseDate(final Map<String, Integer> map) {
        return helper().listSelectFileBasePerPub(map).flatMap(new Function<ListSelectFileBasePerPubResponseInfo, ObservableSource<ListStorageByConditionResponseInfo>>() {
            @Override
            public ObservableSource<ListStorageByConditionResponseInfo> apply(ListSelectFileBasePerPubResponseInfo value) throws Exception {
                if (value.isStatus() && value.getData() != null && value.getData().size() != 0) {
                    String guid = value.getData().get(0).getFilebaseGuid();
                    Integer type = map.get("filebaseType");
                    if (type != null && type == 2) {
                        PublicResource.getInstance().setPublicFileBaseGuid(guid);
                    } else {
                        PublicResource.getInstance().setPersonFileBaseGuid(guid);
                    }
                }
                Map<String, String> storage = new HashMap<>();
                storage.put("storageCode", "STORAGE_ADDRESS");
                storage.put("tenantId", PublicResource.getInstance().getTenantId());
                return helper().listStorageByCondition(storage);
            }
        });
    }

    public Observable<ListFileAndFileDirResponseInfo> getFileList(Map<String, String> stringMap, Map<String, Integer> integerMap, List<Integer> types) {
        return helper().listFileAndFileDir(stringMap, integerMap, toStrings(types));
    }

    public Observable<ListFileAndFileDirResponseInfo> listDeletedFile(Map<String, String> stringMap, List<Integer> types) {
        return helper().listDeletedFile(stringMap, toStrings(types));
    }

    public Observable<ListFileBaseGroupByConditionResponseInfo> listFileBaseGroupByCondition() {
        return helper().listFileBaseGroupByCondition();
    }

    public Observable<CommonResponseInfo> moveFileToFileBase(Map<String, String> map, JSONArray guids) {
        return helper().moveFileToFileBase(map, guids);
    }

    public Observable<CommonResponseInfo> copyFileToFileBase(Map<String, String> map, JSONArray guids) {
        return helper().copyFileToFileBase(map, guids);
    }

    public Observable<CommonResponseInfo> deleteVirtualFileByGuids(Map<String, String> map, JSONArray guids) {
        return helper().deleteVirtualFileByGuids(map, guids);
    }

    public Observable<CommonResponseInfo> deleteFileBase(Map<String, String> map, GroupInfo groupInfo) {
        return helper().deleteFileBase(map);
    }

    public Observable<RenameResponseInfo> updateVirtualFile(Map<String, String> map) {
        return helper().updateVirtualFile(map);
    }

    public Observable<CreateGroupResponseInfo> createOrUpdateFileBase(Map<String, String> map, Map<String, Integer> intMap, boolean isGroup) {
        return helper().createOrUpdateFileBase(map, intMap);
    }

    /**
     * Creates the folder, then lists the parent by the new folder's name, so the answer carries
     * the new folder's record first (newest first).
     */
    public Observable<ListFileAndFileDirResponseInfo> fileDirCreate(final Map<String, String> map, final ListFileAndFileDirRequestInfo requestInfo) {
        return helper().fileDirCreate(map).flatMap(new Function<CommonResponseInfo, ObservableSource<ListFileAndFileDirResponseInfo>>() {
            @Override
            public ObservableSource<ListFileAndFileDirResponseInfo> apply(CommonResponseInfo value) throws Exception {
                if (!value.isStatus()) {
                    ListFileAndFileDirResponseInfo failed = new ListFileAndFileDirResponseInfo();
                    failed.setStatus(false);
                    failed.setMsg(value.getMsg());
                    return Observable.just(failed);
                }
                Map<String, String> query = new HashMap<>();
                query.put("fileBaseGuid", map.get("filebaseGuid"));
                query.put("parentDirId", map.get("parentDirId"));
                query.put("virtualfileName", map.get("virtualfileName"));
                query.put("sortDirection", requestInfo == null || requestInfo.sortDirection == null ? "desc" : requestInfo.sortDirection);
                Map<String, Integer> ints = new HashMap<>();
                ints.put("currentPage", 1);
                ints.put("deleted", 0);
                return helper().listFileAndFileDir(query, ints, new ArrayList<String>());
            }
        });
    }

    public Observable<UploadResponseInfo> uploadAndInsertFileInfo(Map<String, String> map, Map<String, Integer> intMap, Map<String, Long> longMap) {
        return helper().uploadAndInsertFileInfo(map, intMap, longMap);
    }

    /**
     * Asks for the real files behind a virtual file before it is downloaded.
     */
    public Observable<PreDownLoadResponseInfo> downLoadFile(FileInfo fileInfo) {
        Map<String, String> map = new HashMap<>();
        map.put("virtualfileGuid", fileInfo.getVirtualfileGuid());
        map.put("userId", PublicResource.getInstance().getUserId());
        return helper().preDownload(map);
    }

    public Observable<ListVirtualRealFileByConditionResponseInfo> listVirtualRealFileByCondition(JSONArray guids) {
        return helper().listVirtualRealFileByCondition(guids);
    }

    public Observable<CommonResponseInfo> restoreOrCompletedDel(Map<String, String> map, JSONArray guids) {
        return helper().restoreOrCompletedDel(map, guids);
    }
}
