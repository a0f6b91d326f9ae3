/*
 * Shows the saved download list in a RecyclerView and runs each entry's download: tapping a
 * finished entry opens a preview, tapping its status pauses or resumes it, and an
 * UpdateDownloadListEvent adds and starts a new one. The in-memory downloadList, loaded from
 * TransferListSP, is the same list the adapter draws, so state changes are saved through
 * TransferListSP and followed by notifyDataSetChanged. The status values used are 0 downloading, 1
 * done and 2 paused. A new download must pass a server ACL check and then a storage-permission
 * check before DownloadManager starts it. Each start, completion or failure changes
 * downloadingCounts and reports it to the host.
 */
package com.alnelix.dysourcedata.sourcedata.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.listener.PermissionListener;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.evias.main.activity.EviasMainActivity;
import com.alnelix.dysourcedata.evias.util.EviasData;
import com.alnelix.dysourcedata.sourcedata.activity.SourceDataActivity;
import com.alnelix.dysourcedata.sourcedata.adapter.DownloadItemAdapter;
import com.alnelix.dysourcedata.sourcedata.listener.AclResourceListener;
import com.alnelix.dysourcedata.sourcedata.listener.DownloadingCountInterface;
import com.alnelix.dysourcedata.sourcedata.manager.DownloadCallBack;
import com.alnelix.dysourcedata.sourcedata.manager.DownloadManager;
import com.alnelix.dysourcedata.sourcedata.model.AclResourceReq;
import com.alnelix.dysourcedata.sourcedata.model.AclResourceResp;
import com.alnelix.dysourcedata.sourcedata.model.DownloadItem;
import com.alnelix.dysourcedata.sourcedata.model.EventModel.UpdateDownloadListEvent;
import com.alnelix.dysourcedata.sourcedata.model.UploadDownloadTaskChange;
import com.alnelix.dysourcedata.sourcedata.presenter.AclResourcePresenter;
import com.alnelix.dysourcedata.utils.DownloadHelper;
import com.alnelix.dysourcedata.utils.ImgUtils;
import com.alnelix.dysourcedata.utils.TransferListSP;
import com.dy.picvid.lib.preview.FilePreviewUtil;
import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadListFragment extends BaseFragment{

    private String searchBaseUrl;
    /**
     * The adapter is built on this same list object, so click positions index straight into it and
     * it must be changed in place, never replaced.
     */
    ArrayList<DownloadItem> downloadList;
    public DownloadItemAdapter adapter;
    private RecyclerView recyclerView;
    private RelativeLayout rl_nodata;
    /**
     * Created on the first pause, then reused for later pauses.
     */
    FileDownloader downloader = null;
    public DownloadingCountInterface downloadingCountInterface;
    /**
     * Goes up when a download starts and down when one completes or fails; each change is pushed
     * to downloadingCountInterface when that is set.
     */
    private int downloadingCounts = 0;

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times while the fragment lives, so registration is guarded;
        // unregistering happens only in onDestroy, so events still arrive while the fragment is
        // stopped.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dyfragment_upload_list;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);
        // Only a SourceDataActivity host supplies the count interface; with EviasMainActivity it
        // stays null and count updates are skipped, and with any other host searchBaseUrl also
        // stays null.
        if(mActivity instanceof SourceDataActivity){
            downloadingCountInterface = (SourceDataActivity)mActivity;
            searchBaseUrl = ((SourceDataActivity)mActivity).getSearchBaseUrl();
        }else  if(mActivity instanceof EviasMainActivity){
            searchBaseUrl = EviasData.getUrl();
        }
        downloadList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Rows are restored from storage with the status and progress saved earlier, so entries
        // from an earlier session reappear as they were left.
        downloadList.addAll(TransferListSP.getInstance().getDownloadList(mActivity) );
        adapter = new DownloadItemAdapter(mActivity,downloadList);
        recyclerView.setAdapter(adapter);


        if(downloadList == null || downloadList.size() <=0){
            rl_nodata.setVisibility(View.VISIBLE);
        }else {
            rl_nodata.setVisibility(View.GONE);
            for (DownloadItem item:downloadList) {
                // The starting count includes only entries saved with status 4; entries saved as 0
                // are not counted.
                if(item.getStatus() == 4){
                    downloadingCounts++;
                }
            }
            if(downloadingCountInterface != null){
                downloadingCountInterface.onDownloadingCount(downloadingCounts);
            }

        }


        adapter.setItemClickListener(new DownloadItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 1：下载完成，打开预览
                if(downloadList.get(position).getStatus() == 1){
                    try {
                        // The preview path is DownloadHelper.downloadPath plus the item name; a
                        // failed open is only logged.
                        String downPath = DownloadHelper.downloadPath+ downloadList.get(position).getName();
                        FilePreviewUtil.open(mActivity,downPath,
                                downloadList.get(position).getName());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        adapter.setItemStatusClickListener(new DownloadItemAdapter.OnItemStatusClickListener() {
            @Override
            public void onItemStatusClick(final int position) {
                // 2：已暂停，继续下载；0：下载中，暂停
                if(downloadList.get(position).getStatus() == 2){
                    // Resuming starts a new DownloadManager task from getFullName into
                    // DownloadHelper.downloadPath plus the name.
                    String resourceUrl = downloadList.get(position).getFullName();
                    String outPutPath = DownloadHelper.downloadPath+downloadList.get(position).getName();
                    // The callbacks keep this item reference, so they still update the right entry
                    // after new items are inserted at the top and shift positions.
                    final DownloadItem downloadItem = downloadList.get(position);


                    // The count goes up before the task starts, so the host sees it even if the
                    // callbacks fire at once.
                    downloadingCounts++;
                    if(downloadingCountInterface != null){
                        downloadingCountInterface.onDownloadingCount(downloadingCounts);
                    }
                    final int taskId = DownloadManager.downloadSingleFile(resourceUrl,outPutPath, mActivity, new DownloadCallBack() {
                        @Override
                        public void onNumProgress(int i, int i1, int i2, int i3) {

                        }

                        @Override
                        public void onCompleted(String savedPath) {
                            // After clear() the item is no longer in the list, so its status is
                            // neither changed nor saved, though the list is still refreshed.
                            if(downloadList.contains(downloadItem)){
                                downloadItem.setStatus(1);
                                TransferListSP.getInstance().updateDownloadStatus(mActivity,downloadItem );
                            }
                            EventBus.getDefault().post(new UploadDownloadTaskChange());
                            adapter.notifyDataSetChanged();
                            Toast.makeText(mActivity,"下载完成",Toast.LENGTH_SHORT).show();
                            downloadingCounts--;
                            if(downloadingCountInterface != null){
                                downloadingCountInterface.onDownloadingCount(downloadingCounts);
                            }

                            //保存文件 到相册
                            if(mActivity != null){
                                ImgUtils.saveFileToAlbum(mActivity,savedPath);
                            }

                        }

                        // Each callback has its own last value, so repeated reports of the same
                        // progress do no work; reports of 40, 40, 41 update and save only twice.
                        int oldProgress = 0;
                        @Override
                        public void onProgress(int progress, int max) {
                            if(oldProgress != progress){
                                Log.i("vicent","progress = "+progress);
                                if(downloadList.contains(downloadItem)){
                                    // Every new progress value sets status back to 0, marking the
                                    // item as downloading again.
                                    downloadItem.setStatus(0);
                                    downloadItem.setProgress(progress);
                                    TransferListSP.getInstance().updateDownloadStatus(mActivity,downloadItem );
                                }
                                EventBus.getDefault().post(new UploadDownloadTaskChange());
                                adapter.notifyDataSetChanged();
                            }
                            oldProgress = progress;
                        }

                        @Override
                        public void onFail(String msg) {
                            if(downloadList.contains(downloadItem)){
                                downloadItem.setStatus(2);
                                TransferListSP.getInstance().updateDownloadStatus(mActivity,downloadItem );
                            }
                            EventBus.getDefault().post(new UploadDownloadTaskChange());
                            adapter.notifyDataSetChanged();
                            downloadingCounts--;
                            if(downloadingCountInterface != null){
                                downloadingCountInterface.onDownloadingCount(downloadingCounts);
                            }
                            Toast.makeText(mActivity,"下载失败",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFail(String name, String msg) {

                        }

                        @Override
                        public void onProgress(String name, int progress, int max) {

                        }
                    });
                    // The new task id is saved so a later pause can pass it to FileDownloader.
                    downloadList.get(position).setTaskId(taskId);
                    TransferListSP.getInstance().updateDownloadStatus(mActivity,downloadList.get(position) );
                }
                else if(downloadList.get(position).getStatus() == 0){
                    if(downloader == null){
                        downloader = FileDownloader.getImpl();
                    }
                    // The item is marked paused at once instead of waiting for a callback from the
                    // downloader.
                    downloader.pause(downloadList.get(position).getTaskId());
                    downloadList.get(position).setStatus(2);
                    TransferListSP.getInstance().updateDownloadStatus(mActivity,downloadList.get(position) );
                    EventBus.getDefault().post(new UploadDownloadTaskChange());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the guarded register in onStart, so no event reaches a
        // destroyed fragment.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 接收下载事件，校验下载权限后开始下载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final UpdateDownloadListEvent event){
        // The start toast appears before the ACL check, so it also shows when permission is then
        // refused, and again each time the event is handled after a grant.
        Toast.makeText(mActivity,"开始下载",Toast.LENGTH_SHORT).show();
        // The item is persisted only after the permission check allows the download.
        AclResourceReq req = new AclResourceReq();
        // The ACL request carries one resource id, the current user, the operation "download" and
        // the tenant id saved under "tenantid", or an empty string if none is saved.
        req.setUserId(BizInfos.getUserId());
        req.setOperation("download");
        String tenant = SPUtils.getString(mActivity, "tenantid", "");
        req.setTenantId(tenant);
        List<String> list = new ArrayList<>();
        list.add(event.getDownloadItem().getId());
        req.setIds(list);
        new AclResourcePresenter(new AclResourceListener() {

            @Override
            public void aclResourceCompleted(AclResourceResp aclResourceResp) {
                // Only the first result is checked; a null response, null or empty results, or
                // isCanOperate false all lead to the no-permission toast.
                if(aclResourceResp!=null && aclResourceResp.getResults()!=null&&aclResourceResp.getResults().size()>0&&aclResourceResp.getResults().get(0).isCanOperate()){
                    rl_nodata.setVisibility(View.GONE);
                    // New items are inserted at the top, which shifts every existing position by
                    // one. An event handled again once the permission is granted is listed already.
                    if(!downloadList.contains(event.getDownloadItem())){
                        downloadList.add(0,event.getDownloadItem());
                        // The new item is also appended to storage, so it is listed after a
                        // restart even if the storage permission is then refused.
                        TransferListSP.getInstance().appendDownloadList(mActivity,event.getDownloadItem());
                    }

                    EventBus.getDefault().post(new UploadDownloadTaskChange());
                    adapter.notifyDataSetChanged();
                    // Both storage permissions are required. If either is missing, they are
                    // requested, and once granted the event is handled again to start this download.
                    if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ) {
                        String resourceUrl = event.getDownloadItem().getFullName();
                        // New downloads are written under the external storage root in an alnelix
                        // folder.
                        String outPutPath = Environment.getExternalStorageDirectory().getPath()+"/alnelix/"+event.getDownloadItem().getName();



                        // Counting starts only after both permission checks pass, so a refused
                        // request does not change the count.
                        downloadingCounts++;

                        if(downloadingCountInterface != null){
                            downloadingCountInterface.onDownloadingCount(downloadingCounts);
                        }

                        // These callbacks find the entry by uuid rather than by reference, so an
                        // entry already listed with the same uuid is the one updated.
                        final int taskId = DownloadManager.downloadSingleFile(resourceUrl, outPutPath, mActivity, new DownloadCallBack() {
                            @Override
                            public void onNumProgress(int i, int i1, int i2, int i3) {

                            }

                            @Override
                            public void onCompleted(String savedPath) {
                                // If clear() emptied the list, no entry matches and nothing is
                                // saved, yet the toast, event and refresh still happen.
                                for (DownloadItem item:downloadList) {
                                    if(item.getUuid().equals(event.getDownloadItem().getUuid())){
                                        item.setStatus(1);
                                        TransferListSP.getInstance().updateDownloadStatus(mActivity,item );
                                        break;
                                    }
                                }
                                Toast.makeText(mActivity,"下载完成",Toast.LENGTH_SHORT).show();
                                EventBus.getDefault().post(new UploadDownloadTaskChange());
                                adapter.notifyDataSetChanged();

                                downloadingCounts--;
                                if(downloadingCountInterface != null){
                                    downloadingCountInterface.onDownloadingCount(downloadingCounts);
                                }

                                //保存文件 到相册
                                if(mActivity != null){
                                    ImgUtils.saveFileToAlbum(mActivity,savedPath);
                                }
                            }

                            int oldProgress = 0;
                            @Override
                            public void onProgress(int progress, int max) {
                                // As in the resume path, a repeated progress value is skipped;
                                // here the event and refresh happen only when a matching entry is
                                // found.
                                if(oldProgress != progress){

                                    for (DownloadItem item:downloadList) {
                                        if(item.getUuid().equals(event.getDownloadItem().getUuid())){
                                            Log.i("vicent","progress = "+progress);
                                            item.setStatus(0);
                                            item.setProgress(progress);
                                            TransferListSP.getInstance().updateDownloadStatus(mActivity,item );
                                            EventBus.getDefault().post(new UploadDownloadTaskChange());
                                            adapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                }
                                oldProgress = progress;
                            }

                            @Override
                            public void onFail(String msg) {
                                // This failure marks the entry paused (2) so it can be resumed by
                                // tapping, but no toast is shown, unlike the resume path.
                                for (DownloadItem item:downloadList) {
                                    if(item.getUuid().equals(event.getDownloadItem().getUuid())){
                                        item.setStatus(2);
                                        TransferListSP.getInstance().updateDownloadStatus(mActivity,item );
                                        break;
                                    }
                                }
                                downloadingCounts--;
                                if(downloadingCountInterface != null){
                                    downloadingCountInterface.onDownloadingCount(downloadingCounts);
                                }
                                EventBus.getDefault().post(new UploadDownloadTaskChange());
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFail(String name, String msg) {

                            }

                            @Override
                            public void onProgress(String name, int progress, int max) {
                            }
                        });

                        // The task id is stored once DownloadManager has returned it, by looking
                        // up the entry by uuid and saving it.
                        for (DownloadItem item:downloadList) {
                            if(item.getUuid().equals(event.getDownloadItem().getUuid())){
                                item.setTaskId(taskId);
                                TransferListSP.getInstance().updateDownloadStatus(mActivity,item );
                                break;
                            }
                        }



                    } else {
                        ((BaseActivity)mActivity).requestRuntimePermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionListener() {
                            // On a grant the whole handler runs again, which repeats the ACL
                            // request and the toast; the item is already listed, so it is not
                            // added twice.
                            @Override
                            public void onGranted() {

                                L.d( "允许了权限");
                                onEventMainThread(event);
                            }

                            @Override
                            public void onDenied(List<String> deniedList) {
                                // A refusal is only logged per permission; the item stays in the
                                // list and in storage with its incoming status and no download
                                // starts.
                                for (String denied : deniedList) {
                                    L.d( "没有允许了权限");
                                }
                            }
                        });
                    }


                }else {
                    Toast.makeText(mActivity,"没有下载权限",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void aclResourceFailed() {
                // The ACL request failing is treated as having no download permission.
                if(mActivity != null){
                    Toast.makeText(mActivity,"没有下载权限",Toast.LENGTH_SHORT).show();
                }
            }
        }).aclResource(req,searchBaseUrl);
    }

    /**
     * Empties both storage and the shown list; downloads still running are not paused, and their
     * later callbacks find no entry to update.
     */
    public void clear() {
        TransferListSP.getInstance().clearDownloadList(mActivity);
        downloadList.clear();
        adapter.notifyDataSetChanged();
        rl_nodata.setVisibility(View.VISIBLE);
    }
}
