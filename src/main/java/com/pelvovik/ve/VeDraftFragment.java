/*
 * Shows the editor's drafts in a pull-to-refresh list. Each refresh reloads them from SdkEntry and
 * shows the nodata view when there are none. A row tap or the edit menu entry opens the draft in
 * the editor with REQUEST_EDIT. Rename and delete go through SdkEntry and then start another
 * refresh. A refresh also runs when the view is created and when a VeUpdateEvent arrives, which
 * relies on the EventBus registration made in onViewCreated and removed in onDestroy.
 */
package com.pelvovik.ve;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.base.RefreshHeaderProvider;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.InputDialog;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.alnelix.bizbase.view.dialogfragment.listener.OnInputDialogButtonClickListener;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.pelvovik.R;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.api.SdkEntry;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * VE草稿箱显示Fragment
 */
public class VeDraftFragment extends BaseFragment {

    private SwipeRecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;
    private LinearLayout nodata;
    /**
     * The adapter is built on this list, and the refresh handler clears and refills it in place
     * rather than replacing it.
     */
    private List<IShortVideoInfo> mVideoInfoList = new ArrayList<>();
    /**
     * Draft most recently sent to the editor, set both by a row tap and by the edit menu entry.
     */
    private IShortVideoInfo mCurrentDraft;
    private VeDraftAdapter mAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.ve_fragment_video;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again on the same fragment while it is still registered, and
        // EventBus throws when one subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        nodata = view.findViewById(R.id.nodata);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new VeDraftAdapter(mActivity, mVideoInfoList);
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setRefreshHeader(RefreshHeaderProvider.Companion.getHeader(mActivity));
        // The whole draft list is loaded in one call, so only pull-down refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A null or empty result from the SDK leaves the list empty, so the next line
                // shows nodata; otherwise every returned draft is copied in.
                mVideoInfoList.clear();
                List<IShortVideoInfo> videoInfos = SdkEntry.getDraftList(mActivity);
                if (null != videoInfos && videoInfos.size() > 0) {
                    mVideoInfoList.addAll(videoInfos);
                }
                nodata.setVisibility(mVideoInfoList.size() == 0 ? View.VISIBLE : View.GONE);
                mAdapter.setDatas(mVideoInfoList);
                mAdapter.notifyDataSetChanged();
                recyclerView.setAdapter(mAdapter);
                // Loading is synchronous, so the refresh header can be closed right after the list
                // is rebuilt.
                refreshLayout.finishRefresh();
            }
        });
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<IShortVideoInfo>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, IShortVideoInfo result, int position) {
                // Opens the tapped draft for editing, passing REQUEST_EDIT as the request code.
                mCurrentDraft = result;
                SdkEntry.onEditDraft(mActivity, mCurrentDraft, REQUEST_EDIT);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, IShortVideoInfo result, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        mAdapter.setOnMoreClickListener(new VeDraftAdapter.OnMoreClickListener() {
            @Override
            public void onMoreClick(final IShortVideoInfo video) {
                // onClick below matches these labels by their text, so any label change here must
                // also be made there.
                BottomMenu.show((AppCompatActivity) mActivity, new String[]{"重命名", "编辑", "删除"}, new OnBottomMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {

                        if (TextUtils.equals("重命名", text)) {
                            // The current name is shown only as a hint, and empty input is
                            // ignored: the draft is renamed only when text was entered.
                            InputDialog.show((AppCompatActivity) mActivity, "重命名", "输入名称", "确定", "取消").setHintText(video.getName()).setOkButton(new OnInputDialogButtonClickListener() {
                                @Override
                                public boolean onClick(AbstractDefineDialog baseDialog, View v, String inputStr) {
                                    if (!TextUtils.isEmpty(inputStr)) {
                                        SdkEntry.updateDraftName(mActivity, video, inputStr);
                                        // The reload shows the new name in the list.
                                        refreshLayout.autoRefresh();
                                    }
                                    return false;
                                }
                            });
                        } else if (TextUtils.equals("编辑", text)) {
                            mCurrentDraft = video;
                            // Same path as a row tap: the draft is remembered, then opened with
                            // REQUEST_EDIT.
                            SdkEntry.onEditDraft(mActivity, mCurrentDraft, REQUEST_EDIT);
                        } else if (TextUtils.equals("删除", text)) {
                            MessageDialog.show((AppCompatActivity) mActivity, "提示", "是否删除?", "删除", "取消")
                                    .setOkButton(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                            // The delete runs only after the user confirms in this
                                            // dialog; onDeleteShortImp then reloads the list.
                                            onDeleteShortImp(video, true);
                                            return false;
                                        }
                                    });
                        }
                    }
                });

            }
        });

        // Initial load: autoRefresh animates the header and fires the onRefresh handler above.
        refreshLayout.autoRefresh();

    }

    /**
     * Request code given to SdkEntry.onEditDraft by both ways of opening a draft.
     */
    private final int REQUEST_EDIT = 500;

    /**
     * Shows the not-found message, then removes the draft, which also reloads the list.
     */
    private void somethingNotExits(IShortVideoInfo video) {
        String strError = getString(R.string.somethingNotExits);
        Toast.makeText(mActivity, strError, Toast.LENGTH_SHORT).show();
        onDeleteShortImp(video, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Any VeUpdateEvent reloads the whole list on the main thread, where refreshLayout may be
     * touched. The event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VeUpdateEvent order) {
        refreshLayout.autoRefresh();
    }

    /**
     * Deletes through SdkEntry, then reloads, so the removed row disappears from the list.
     */
    private void onDeleteShortImp(IShortVideoInfo video, boolean isDeleteDraft) {
        SdkEntry.deleteDraft(mActivity, video);
        refreshLayout.autoRefresh();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("VeDraftFragment", "onHiddenChange:" + hidden);
    }
}
