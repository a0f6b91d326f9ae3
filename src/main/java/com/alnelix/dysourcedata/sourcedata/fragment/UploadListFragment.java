/*
 * Shows the stored upload list from TransferListSP in a RecyclerView, with rl_nodata visible
 * whenever the list is empty. It subscribes to EventBus from onStart until onDestroy. Each
 * UpdateUploadListEvent reloads storage into the list the adapter was given, refreshes the view
 * and posts UploadDownloadTaskChange. Row clicks open a file preview, and re-upload requests go to
 * the host, which must be a SourceDataActivity because of the casts.
 */
package com.alnelix.dysourcedata.sourcedata.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.activity.SourceDataActivity;
import com.alnelix.dysourcedata.sourcedata.adapter.UploadListItemAdapter;
import com.alnelix.dysourcedata.sourcedata.model.EventModel.UpdateUploadListEvent;
import com.alnelix.dysourcedata.sourcedata.model.UploadDownloadTaskChange;
import com.alnelix.dysourcedata.sourcedata.model.UploadItem;
import com.alnelix.dysourcedata.utils.TransferListSP;
import com.dy.picvid.lib.preview.FilePreviewUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private RelativeLayout rl_nodata;
    private UploadListItemAdapter adapter;
    ArrayList<UploadItem> uploadList;

    public UploadListFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times and EventBus rejects a second registration of the same
        // subscriber, so the check is needed. onStart runs after onViewCreated, so events find the
        // adapter and list already set.
        if (!EventBus.getDefault().isRegistered(this)) {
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
        recyclerView=view.findViewById(R.id.recyclerView);
        rl_nodata=view.findViewById(R.id.rl_nodata);

        uploadList=new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        uploadList= TransferListSP.getInstance().getUploadList(mActivity);

        //新进入上传列表时，把状态为0的条目改为状态3
        if (((SourceDataActivity)mActivity).isNewUpload){
            // The status change touches only the loaded items; nothing in this method writes them
            // back to TransferListSP.
            for (UploadItem item:uploadList){
                if (item.getStatus()==0){
                    item.setStatus(3);
                }
            }
        }


        adapter=new UploadListItemAdapter(mActivity,uploadList);
        recyclerView.setAdapter(adapter);
        // A null or empty list shows the no-data view.
        if (uploadList!=null&&uploadList.size()>0){
            rl_nodata.setVisibility(View.GONE);
        }else {
            rl_nodata.setVisibility(View.VISIBLE);
        }

        adapter.setItemClickListener(new UploadListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes uploadList. Any exception from opening the preview is caught
                // and printed, so a file that fails to open does not crash the screen.
                try {
                    FilePreviewUtil.open(mActivity,uploadList.get(position).getFullName(),"");
                } catch (Exception e) {
                    e.printStackTrace();
                }



            }
        });

        // Re-upload hands the row's item to the host. This fragment refreshes its own list only on
        // a later UpdateUploadListEvent or clear().
        adapter.setItemReUploadListener(new UploadListItemAdapter.OnItemReUploadListener() {
            @Override
            public void onItemReUpload(int position) {
                ((SourceDataActivity)mActivity).reUpload(uploadList.get(position));
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onStop means events still arrive while the
        // fragment is stopped but not destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**接收event,更新UI**/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateUploadListEvent event) {
        //更新上传列表，保持adapter持有的同一个list
        ArrayList<UploadItem> newUploadList= TransferListSP.getInstance().getUploadList(mActivity);
        uploadList.clear();
        uploadList.addAll(newUploadList);

        // Every reload posts this change event after the list is refilled and before the adapter
        // is notified.
        EventBus.getDefault().post(new UploadDownloadTaskChange());

        adapter.notifyDataSetChanged();

        if (uploadList!=null&&uploadList.size()>0){
            rl_nodata.setVisibility(View.GONE);
        }else {
            rl_nodata.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Deletes the stored list first, then empties the shown one. It needs onViewCreated to have
     * run, because uploadList, adapter and rl_nodata are set there.
     */
    public void clear(){
        TransferListSP.getInstance().clearUploadList(mActivity);
        uploadList.clear();
        adapter.notifyDataSetChanged();
        rl_nodata.setVisibility(View.VISIBLE);
    }
}
