/*
 * A fragment that lists the locally stored upload records and re-sends failed ones in chunks.
 * onViewCreated and every UpdateUploadListEvent reload the list from TransferListSP and pass it to
 * sort, which orders and counts it for UploadAdapter. A retry from the adapter calls reUpload,
 * which asks the server how much of the file it already has and then calls startThread.
 * startThread posts the remaining chunks on a background thread, then registers the finished file
 * through GetResourceIdApi. Each status change is saved to TransferListSP and announced with an
 * UpdateUploadListEvent, so the list redraws through the same event handler.
 */
package com.alnelix.dysourcedata.evias.main.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.BizUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.evias.main.adapter.UploadAdapter;
import com.alnelix.dysourcedata.evias.util.EviasData;
import com.alnelix.dysourcedata.sourcedata.api.GetResourceIdApi;
import com.alnelix.dysourcedata.sourcedata.listener.GetResourceIdListener;
import com.alnelix.dysourcedata.sourcedata.model.EventModel.UpdateUploadListEvent;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceIdReq;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceIdResp;
import com.alnelix.dysourcedata.sourcedata.model.UploadItem;
import com.alnelix.dysourcedata.upload.api.CheckExistsApi;
import com.alnelix.dysourcedata.upload.listener.CheckExistsListener;
import com.alnelix.dysourcedata.upload.model.BaseUploadResp;
import com.alnelix.dysourcedata.upload.utils.UploadTokenUtil;
import com.alnelix.dysourcedata.utils.FileUtils;
import com.alnelix.dysourcedata.utils.TransferListSP;
import com.dy.picvid.lib.preview.FilePreviewUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上传管理
 */
public class UploadFragment extends BaseFragment {
    private LinearLayout nodata;
    private TextView tvNo;
    private SmartRefreshLayout refresh;

    private SwipeRecyclerView srv;
    private SwipeRecyclerView groupSrv;
    private UploadAdapter mAdapter;

    /**
     * The same list object is passed to the adapter's constructor, and sort refills it in place,
     * so the adapter must keep this reference rather than receive a new list.
     */
    private ArrayList<UploadItem> items = new ArrayList<>();

    /**
     * 设置布局文件
     *
     * @return 布局
     */
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_evias_list;
    }

    /**
     * 初始化
     *
     * @param view View
     * @param savedInstanceState Bundle
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        srv = view.findViewById(R.id.srv);
        groupSrv = view.findViewById(R.id.groupSrv);

        tvNo = view.findViewById(R.id.tv_no);
        tvNo.setText("暂无上传文件");
        nodata = view.findViewById(R.id.nodata);
        refresh = view.findViewById(R.id.refresh);
        // The isRegistered check prevents a second registration when the view is recreated while
        // the fragment instance lives on; onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refresh.setEnablePureScrollMode(true);// 纯滚动模式为true

        srv.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new UploadAdapter(mActivity, items);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<UploadItem>() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, UploadItem data, int position) {
                try {
                    // Preview failures, such as a missing file or an unsupported type, are caught
                    // and printed so a tap cannot crash the list.
                    FilePreviewUtil.open(mActivity,data.getFullName(),"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View itemView, UploadItem data, int position) {
                // Returning false means the long press is not consumed.
                return false;
            }
        });

        mAdapter.setOnReloadListener(new UploadAdapter.OnReloadListener() {
            @Override
            public void onReload(UploadItem item) {
                // Retry requests from a row go straight into the check-then-upload path.
                reUpload(item);
            }
        });
        srv.setAdapter(mAdapter);

        ArrayList<UploadItem> uploadList = TransferListSP.getInstance().getUploadList(mActivity);
        // In big-upload mode, records still marked 0 are moved to 3 when the screen opens. Only
        // this loaded copy changes, because nothing is written back to TransferListSP here, and
        // sort still counts these records as in progress.
        if(EviasData.isBigUpload() && uploadList.size() != 0) {
            for(UploadItem item : uploadList) {
                if(item.getStatus() == 0) {
                    item.setStatus(3);
                }
            }
        }
        sort(uploadList);
    }

    /**
     * Builds the display order in four passes over the records: status 0, then 3, then 1, then 2.
     * For example, the statuses [2,1,0,3] display as 0,3,1,2 with an upload count of 2, an over
     * count of 1 and a failed count of 1. A record whose status is none of these four values is
     * left out.
     */
    private void sort(ArrayList<UploadItem> uploadList) {
        // Clearing first means the list exactly mirrors the newest stored state on every refresh;
        // without it, rows would be duplicated.
        items.clear();
        if(uploadList != null && uploadList.size() != 0) {
            int uploadCount = 0;
            for(UploadItem item : uploadList) {
                if(item.getStatus() == 0) {
                    uploadCount++;
                    items.add(item);
                }
            }
            for(UploadItem item : uploadList) {
                if(item.getStatus() == 3) {
                    uploadCount++;
                    items.add(item);
                }
            }
            mAdapter.setUploadCount(uploadCount);
            int overCount = 0;
            for(UploadItem item : uploadList) {
                if(item.getStatus() == 1) {
                    overCount++;
                    items.add(item);
                }
            }
            mAdapter.setOverCount(overCount);
            int failedCount = 0;
            for(UploadItem item : uploadList) {
                if(item.getStatus() == 2) {
                    failedCount++;
                    items.add(item);
                }
            }
            mAdapter.setFailedCount(failedCount);
        }

        // An empty result shows the placeholder and hides the list. When the list is hidden, the
        // adapter is not notified.
        if(items.size() == 0) {
            nodata.setVisibility(View.VISIBLE);
            srv.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.GONE);
            srv.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateUploadListEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so events posted from the upload
        // thread can safely change views through sort.
        ArrayList<UploadItem> uploadList = TransferListSP.getInstance().getUploadList(mActivity);
        sort(uploadList);
    }


    /**
     * The block size rule here is the same one startThread uses: 10 MiB for files over 10 MiB,
     * otherwise 1 MiB. The server check and the chunk numbering must agree on it.
     */
    public void reUpload(final UploadItem item) {
        int blockSize = FileUtils.getFileLength(item.getFullName()) > 10 * 1024 * 1024 ? 10 * 1024 * 1024 : 1024 * 1024;
        CheckExistsApi checkExistsApi = new CheckExistsApi(new CheckExistsListener() {
            @Override
            public void checkExistsCompleted(BaseUploadResp resp) {
                // A null, non-zero or empty response, or a failed check, restarts the upload from
                // byte 0.
                if(resp == null || resp.getCode() != 0 || resp.getMsg() == null || resp.getMsg().isEmpty()) {
                    startThread(0, item);
                } else {
                    Log.i("vicent", resp.getMsg());
                    // The message is treated as a count of bytes already received. Before chunks
                    // resume, the record is set back to 0 and a refresh event is posted.
                    long hadUpload = Long.parseLong(resp.getMsg());
                    item.setStatus(0);
                    TransferListSP.getInstance().updateUploadListStatus(mActivity, item);
                    EventBus.getDefault().post(new UpdateUploadListEvent());
                    startThread(hadUpload, item);
                }
            }

            @Override
            public void checkExistsFailed() {
                startThread(0, item);
            }
        });
        checkExistsApi.checkExists(item.getFilePath(), item.getFileId(), item.getName(), blockSize,
                EviasData.getUrl() + "plupload/");
    }

    private void startThread(final long hadUpload, final UploadItem item) {
        new Thread() {
            @Override
            public void run() {
                FileInputStream fis = null;
                // Chunk files for this upload go into a scratch folder named after the file id,
                // which is removed in the finally block.
                File chunkDir = new File(Environment.getExternalStorageDirectory().getPath() + "/dayangdownload/" + item.getFileId());
                try {
                    File file = new File(item.getFullName());//将要上传的文件
                    long fileLength = FileUtils.getFileLength(item.getFullName());//文件全部大小

                    fis = new FileInputStream(file);
                    int blockSize = fileLength > 10 * 1024 * 1024 ? 10 * 1024 * 1024 : 1024 * 1024;
                    // Integer division rounds down to the first chunk that is not complete. For
                    // example, with 12 MiB already received and a 10 MiB block, chunk is 1, and
                    // the stream skips 10 MiB so that bytes from 10 MiB to 12 MiB are sent again.
                    int chunk = (int) (hadUpload / blockSize);// 当前片段
                    // The chunk count is the ceiling of fileLength / blockSize. A 25 MiB file
                    // gives 3 chunks of 10, 10 and 5 MiB, and a 0-byte file gives 0 chunks.
                    int chunks = (int) (fileLength % blockSize == 0 ? (fileLength / blockSize) : (fileLength / blockSize + 1));// 片段总数
                    if(chunk > 0) {
                        // 跳过已上传片段的字节
                        fis.skip((long) chunk * blockSize);
                        Log.i("vicent", "总共 " + chunks + " 片，已上传 " + chunk + "片，当前跳过到第 " + 0 + "片");
                    } else {
                        chunk = 0;
                    }
                    for(; chunk < chunks; chunk++) {
                        int currentSize = blockSize;
                        byte[] buffer;
                        if(chunk < chunks - 1) {
                            buffer = new byte[blockSize];// 每一个片段大小
                            fis.read(buffer); // 读取到缓存区

                        } else {
                            // Only the last chunk is shorter. Its size is the remainder, for
                            // example 25 − 2×10 = 5 MiB.
                            currentSize = (int) (fileLength - (long) chunk * blockSize);
                            buffer = new byte[currentSize];// 每一个片段大小
                            fis.read(buffer); // 读取到缓存区
                        }

                        // Each chunk is written to a temporary file named with its index prefixed
                        // to the original name, for example "0clip.mp4", and this file becomes the
                        // request body.
                        File savePath = FileUtils.byte2File(buffer,chunkDir.getPath() + "/", chunk + file.getName());

                        // The server uses these form fields (the file id, total size, this chunk's
                        // size, its index and the total count) to put the chunks back together.
                        // chunkSize is the true size of this part, not the block size.
                        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                .addFormDataPart("filePath", item.getFilePath())
                                .addFormDataPart("fileId", item.getFileId())
                                .addFormDataPart("fileName",file.getName())
                                .addFormDataPart("fileSize",fileLength+"")
                                .addFormDataPart("chunkSize",currentSize+"")
                                .addFormDataPart("chunk",chunk+"")
                                .addFormDataPart("chunks",chunks+"")
                                .addFormDataPart("nameType",UploadTokenUtil.getInstance().getNameType()+"")
                                ;
                        MediaType Multipart_Form_Data = MediaType.parse("application/octet-stream");
                        RequestBody requestBody = RequestBody.create(Multipart_Form_Data, savePath);

                        bodyBuilder.addFormDataPart("file", savePath.getName(),requestBody);

                        // The signature is the MD5 of a fixed prefix plus this timestamp, so both
                        // headers must come from the same value.
                        long timestamp = System.currentTimeMillis();
                        Request request = new Request.Builder()
                                .url(EviasData.getUrl() + "plupload/plupload/upload")
                                .post(bodyBuilder.build())
                                .header("X-Access-Token", UploadTokenUtil.getInstance().getUploadToken())
                                .header("appkey", "1")
                                .header("timestamp", timestamp + "")
                                .header("signature", BizUtils.md5("1111111" + timestamp))
                                .build();
                        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                            @Override
                            public void log(String s) {
                                Log.i("vicent","request = " + s);
                            }
                        });
                        // A client is derived from the shared one for each chunk, adding request
                        // logging and 25-second connect, read and write timeouts.
                        OkHttpClient okHttpClient = NetClient.getInstance().getOkHttpClient().newBuilder()
                                .addInterceptor(httpLoggingInterceptor)
                                .connectTimeout(25, TimeUnit.SECONDS) // 设置连接超时时间
                                .readTimeout(25, TimeUnit.SECONDS)  // 设置读的超时时间
                                .writeTimeout(25, TimeUnit.SECONDS)
                                .build();
                        Response response;
                        try {
                            response = okHttpClient.newCall(request).execute();
                        } finally {
                            savePath.delete();
                        }
                        response.close();
                        // A non-2xx reply marks the record failed and leaves the loop early.
                        // Because chunk is then less than chunks, the registration step below is
                        // skipped.
                        if (!response.isSuccessful()) {
                            item.setStatus(2);
                            TransferListSP.getInstance().updateUploadListStatus(mActivity, item);
                            EventBus.getDefault().post(new UpdateUploadListEvent());
                            break;
                        }
	
                        Log.i("vicent", "总共 " + chunks + " 片。当前上传到第 " + chunk + "片");
                        // The index is used as finished chunks. For 3 chunks, completing chunks 0,
                        // 1 and 2 reports 0, 33 and 66.
                        int progress = chunk * 100 / chunks;

                        item.setProgress(progress);
                        item.setStatus(0);
                        TransferListSP.getInstance().updateUploadListStatus(mActivity, item);
                        EventBus.getDefault().post(new UpdateUploadListEvent());

                    }

                    // This is reached only when the loop ran to the end without a break. A 0-byte
                    // file also gets here, because 0 chunks equal 0.
                    if(chunk == chunks) {
                        GetResourceIdReq req = new GetResourceIdReq();
                        req.setUserId(BizInfos.getUserId());
                        req.setSource("蜂鸟");
                        req.setTenantId(SPUtils.getString(mActivity, "tenantid", ""));
                        req.setName(file.getName());
                        req.setTickFileId(item.getUuId());
                        req.setFileName(item.getFileId());
                        req.setFolderId(item.getFolderId());
                        // When the length is 0, fileSize stays unset on the request, but
                        // registration is still sent.
                        if(fileLength == 0) {
                            Toast.makeText(mActivity, "文件数据错误", Toast.LENGTH_SHORT).show();
                        } else {
                            req.setFileSize(fileLength + "");
                        }

                        GetResourceIdApi getResourceIdApi = new GetResourceIdApi(new GetResourceIdListener() {
                            @Override
                            public void getResourceIdCompleted(String resourceTypeRoot, String currentBranchRoot, GetResourceIdResp resourceIdResp) {
                                if(resourceIdResp != null && resourceIdResp.isSuccess()) {
                                    ToastUtils.showToastInCenter(mActivity, "上传成功");
                                    item.setStatus(1);
                                    TransferListSP.getInstance().updateUploadListStatus(mActivity, item);
                                    EventBus.getDefault().post(new UpdateUploadListEvent());
                                } else {
                                    item.setStatus(2);
                                    TransferListSP.getInstance().updateUploadListStatus(mActivity, item);
                                    EventBus.getDefault().post(new UpdateUploadListEvent());
                                }
                            }

                            @Override
                            public void getResourceIdFailed() {
                                item.setStatus(2);
                                TransferListSP.getInstance().updateUploadListStatus(mActivity, item);
                                EventBus.getDefault().post(new UpdateUploadListEvent());
                            }
                        });
                        getResourceIdApi.getResourceId("", "", req, EviasData.getUrl());
                    }

                } catch (Exception e) {
                    Log.i("vicent", "e = " + e.toString());
                    item.setStatus(2);
                    TransferListSP.getInstance().updateUploadListStatus(mActivity, item);
                    EventBus.getDefault().post(new UpdateUploadListEvent());
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (Exception ignored) {
                        }
                    }
                    // File.delete removes a directory only if it is empty, which is the case here
                    // when each chunk file has been deleted after its request.
                    chunkDir.delete();
                }
            }
        }.start();
    }

}
