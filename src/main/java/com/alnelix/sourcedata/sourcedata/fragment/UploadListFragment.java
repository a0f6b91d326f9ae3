/*
 * Lists the stored upload records and opens a record's file in the previewer when its row is
 * clicked. The list is read from TransferListSP when the view is created and again on each
 * UpdateUploadListEvent. The event is used only as a signal to reload, and its contents are not
 * read. Each reload builds a new adapter and then sets the adapter, the empty placeholder and the
 * click listener again. EventBus registration lasts from onCreate until onDestroy.
 */
package com.alnelix.sourcedata.sourcedata.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.sourcedata.R;
import com.alnelix.sourcedata.sourcedata.adapter.UploadListItemAdapter;
import com.alnelix.sourcedata.sourcedata.model.EventModel.UpdateUploadListEvent;
import com.alnelix.sourcedata.sourcedata.model.UploadItem;
import com.alnelix.sourcedata.utils.TransferListSP;
import com.dy.picvid.lib.preview.FilePreviewUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private UploadListItemAdapter adapter;
    /**
     * Refers directly to the list returned by getUploadList; the click listeners read this field
     * at click time, so after a reload they index into the new list.
     */
    ArrayList<UploadItem> uploadList;
    private RelativeLayout rl_nodata;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_upload_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        rl_nodata = view.findViewById(R.id.rl_nodata);
        uploadList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        uploadList = TransferListSP.getInstance().getUploadList(mActivity);
        // The adapter shares this list rather than a copy of it.
        adapter = new UploadListItemAdapter(mActivity,uploadList);
        recyclerView.setAdapter(adapter);
        if (uploadList != null && uploadList.size() > 0)
            rl_nodata.setVisibility(View.GONE);
        else
            rl_nodata.setVisibility(View.VISIBLE);
        adapter.setItemClickListener(new UploadListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // getFullName is passed as the file path and the display name is left empty;
                    // any failure to open is printed and dropped.
                    FilePreviewUtil.open(mActivity,uploadList.get(position).getFullName(),"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread because it replaces the adapter and changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateUploadListEvent updateUploadListEvent) {
        // reload the stored upload list and rebuild the adapter
        uploadList = TransferListSP.getInstance().getUploadList(mActivity);
        adapter = new UploadListItemAdapter(mActivity,uploadList);
        // Setting a new adapter redraws the whole list from the reloaded data, so no per-row
        // notifications are needed.
        recyclerView.setAdapter(adapter);
        if (uploadList != null && uploadList.size() > 0)
            rl_nodata.setVisibility(View.GONE);
        else
            rl_nodata.setVisibility(View.VISIBLE);
        // The listener set in onViewCreated belongs to the old adapter, so the new adapter gets
        // its own.
        adapter.setItemClickListener(new UploadListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    FilePreviewUtil.open(mActivity,uploadList.get(position).getFullName(),"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
