/*
 * Shows the stored download records in a list and runs downloads for them. It keeps each record's
 * status and progress saved in TransferListSP and its list row in step. The list is loaded once
 * when the view is created. New downloads arrive as UpdateDownloadListEvent on the main thread and
 * are placed at the top. Clicking a row either retries a download or opens the finished file. Each
 * download listener writes the new state to the item, saves it, then refreshes that item's row by
 * looking up its current index, so the right row is redrawn after the list has grown. The fragment
 * is registered with EventBus from onCreate until onDestroy.
 */
package com.alnelix.sourcedata.sourcedata.fragment;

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
import com.alnelix.sourcedata.R;
import com.alnelix.sourcedata.sourcedata.adapter.DownloadItemAdapter;
import com.alnelix.sourcedata.sourcedata.model.DownloadItem;
import com.alnelix.sourcedata.sourcedata.model.EventModel.UpdateDownloadListEvent;
import com.alnelix.sourcedata.utils.DownloadHelper;
import com.alnelix.sourcedata.utils.TransferListSP;
import com.dy.picvid.lib.preview.FilePreviewUtil;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private DownloadItemAdapter adapter;
    /**
     * Holds the same DownloadItem objects that the listeners change, so a status set on an item
     * shows in its row after notifyItemChanged; it is filled in onViewCreated and grown at index 0
     * by events.
     */
    ArrayList<DownloadItem> downloadList;
    private RelativeLayout rl_nodata;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a second register call from throwing, since EventBus
        // rejects a subscriber that is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    protected int setLayoutId() {
        // Uses the same layout as UploadListFragment, which must provide the recyclerView and
        // rl_nodata ids looked up below.
        return R.layout.fragment_upload_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        rl_nodata = view.findViewById(R.id.rl_nodata);
        downloadList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Copies the stored records into a new list, so adding items at the top later changes only
        // this list and not the collection returned by getDownloadList.
        for (DownloadItem item : TransferListSP.getInstance().getDownloadList(mActivity)){
            downloadList.add( item);
        }
        adapter = new DownloadItemAdapter(mActivity, downloadList);
        recyclerView.setAdapter(adapter);
        // rl_nodata is the empty-list placeholder, shown only when no records were stored.
        if (downloadList != null && downloadList.size() > 0)
            rl_nodata.setVisibility(View.GONE);
        else
            rl_nodata.setVisibility(View.VISIBLE);
        adapter.setItemClickListener(new DownloadItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // the retried item, which new downloads added at the top move down the list
                final DownloadItem retried = downloadList.get(position);
                // status 2: failed, retry the download; status 1: finished, open the file
                if (downloadList.get(position).getStatus() == 2)
                    DownloadHelper.download(downloadList.get(position).getFullName(), DownloadHelper.downloadPath+downloadList.get(position).getName(), new DownloadHelper.OnDownloadListener() {
                        @Override
                        public void onStart() {
                            // Status 0 marks the item as running; each callback saves the item
                            // before refreshing its row, so rebuilding the view from
                            // TransferListSP shows the same state.
                            retried.setStatus(0);
                            TransferListSP.getInstance().updateDownloadStatus(mActivity,retried);
                            // The payload 0 asks the adapter for a partial rebind of that row
                            // rather than a full one.
                            adapter.notifyItemChanged(downloadList.indexOf(retried), 0);
                        }

                        @Override
                        public void onSuccess(File file) {
                            retried.setStatus(1);
                            TransferListSP.getInstance().updateDownloadStatus(mActivity,retried);
                            adapter.notifyItemChanged(downloadList.indexOf(retried), 0);
                        }

                        @Override
                        public void onFail(File file, String msg) {
                            retried.setStatus(2);
                            TransferListSP.getInstance().updateDownloadStatus(mActivity,retried);
                            adapter.notifyItemChanged(downloadList.indexOf(retried), 0);
                        }

                        @Override
                        public void onProgress(int progress) {
                            // Unlike the listener in onEventMainThread, this one saves and redraws
                            // on every progress callback, even when the value repeats.
                            retried.setStatus(0);
                            retried.setProgress(progress);
                            TransferListSP.getInstance().updateDownloadStatus(mActivity,retried);
                            adapter.notifyItemChanged(downloadList.indexOf(retried), 0);
                        }
                    });
                else
                if (downloadList.get(position).getStatus() == 1) {
                    // Errors from opening are printed and dropped, so a failed preview does not
                    // propagate out of the click handler.
                    try {
                        String filePath = DownloadHelper.downloadPath+downloadList.get(position).getName();
                        FilePreviewUtil.open(mActivity,filePath,downloadList.get(position).getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate, so events posted after the fragment is destroyed
        // no longer reach it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivery on the main thread lets the list and adapter be changed safely even when the event
     * is posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateDownloadListEvent downloadItemEvent) {
        // The new item goes to index 0, and the listener below updates this item wherever later
        // items have moved it.
        final DownloadItem item = downloadItemEvent.getDownloadItem();
        downloadList.add(0, item);
        // A full notifyDataSetChanged redraws every row after the shift at index 0.
        adapter.notifyDataSetChanged();
        // A result of 0 is PERMISSION_GRANTED, and the download starts only when both storage
        // permissions are held. Otherwise they are requested, and once granted the event is taken
        // again in place of the item added here, which then starts the download.
        if (ActivityCompat.checkSelfPermission(mActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0 && ActivityCompat.checkSelfPermission(mActivity, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            // The target is the external storage root plus an alnelix folder and the item name,
            // built here rather than taken from DownloadHelper.downloadPath.
            DownloadHelper.download(downloadItemEvent.getDownloadItem().getFullName(), Environment.getExternalStorageDirectory().getPath() + "/alnelix/" + downloadItemEvent.getDownloadItem().getName(), new DownloadHelper.OnDownloadListener() {
                // Holds the last progress value seen, per download; because it starts at 0, a
                // first callback reporting 0 counts as unchanged and is skipped.
                int oldProgress = 0;
                @Override
                public void onStart() {
                    item.setStatus(0);
                    TransferListSP.getInstance().updateDownloadStatus(mActivity,item);
                    adapter.notifyItemChanged(downloadList.indexOf(item), 0);
                }

                @Override
                public void onSuccess(File file) {
                    item.setStatus(1);
                    TransferListSP.getInstance().updateDownloadStatus(mActivity,item);
                    adapter.notifyItemChanged(downloadList.indexOf(item), 0);
                }

                @Override
                public void onFail(File file, String msg) {
                    item.setStatus(2);
                    TransferListSP.getInstance().updateDownloadStatus(mActivity,item);
                    adapter.notifyItemChanged(downloadList.indexOf(item), 0);
                }

                @Override
                public void onProgress(int progress) {
                    // only react when the progress value actually changed
                    if (oldProgress != progress) {
                        Log.i("orwin", "progress = " + progress);
                        item.setStatus(0);
                        item.setProgress(progress);
                        TransferListSP.getInstance().updateDownloadStatus(mActivity,item);
                        // The toast needs an attached activity, so it is skipped when getActivity
                        // returns null; it shows once, on the callback whose new value is 100.
                        if (getActivity() != null && progress==100) {
                            Toast.makeText(getActivity(),"\u4e0b\u8f7d\u5b8c\u6210",Toast.LENGTH_SHORT).show();
                        }
                        adapter.notifyItemChanged(downloadList.indexOf(item), 0);
                    }
                    // Stored after the check, so the next callback is compared against this value.
                    oldProgress = progress;

                }
            });
        } else {
            ((BaseActivity) mActivity).requestRuntimePermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, new PermissionListener() {
                @Override
                public void onGranted() {
                    L.d("\u5141\u8bb8\u4e86\u6743\u9650");
                    downloadList.remove(item);
                    // The re-entered call checks both permissions again before it starts the
                    // download.
                    onEventMainThread(downloadItemEvent);
                }

                @Override
                public void onDenied(List<String> deniedPermission) {
                    // A denial starts nothing and leaves the item in the list with its stored
                    // status; each denied permission is only logged.
                    for (String permission : deniedPermission) {
                        L.d("\u6ca1\u6709\u5141\u8bb8\u4e86\u6743\u9650");
                    }
                }
            });
        }
    }
}
