/*
 * Shows a pull-to-refresh list of products loaded from SdkEntry.getProductList, with a no-data
 * view when the list is empty. Refreshing is the single load path: view creation, a confirmed
 * delete and every VeUpdateEvent call autoRefresh, and its listener refills the shared list.
 * Tapping an item plays its path through SDKUtils, and the operate callback starts an activity by
 * action string. The more button opens an upload/delete menu. Upload sends the file through one of
 * three upload utilities, chosen by TonggaoDataUtil.isWuTong and a stored isBigUpload flag.
 */
package com.pelvovik.ve;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.base.RefreshHeaderProvider;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.dy.vertiness.fastselect.util.BigSourceUploadUtil;
import com.dy.vertiness.fastselect.util.FastUploadUtil;
import com.dy.vertiness.fastselect.util.SourceUploadUtil;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.ve.utils.SDKUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VeProductFragment extends BaseFragment {
    private VeProductAdapter mAdapter;
    private SwipeRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list given to the adapter at construction and again through setDatas on each
     * refresh; it is cleared and refilled in place, never reassigned.
     */
    private List<VeProductInfo> list = new ArrayList<>();
    private LinearLayout nodata;

    @Override
    protected int setLayoutId() {
        return R.layout.ve_fragment_video;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guarded because EventBus throws if an already registered subscriber registers again,
        // which would happen if the view is recreated while this fragment instance lives on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(RefreshHeaderProvider.Companion.getHeader(getContext()));
        // Only pull-to-refresh is used; each refresh loads the whole product list at once, with no
        // paging.
        refreshLayout.setEnableLoadMore(false);
        nodata = view.findViewById(R.id.nodata);

        mAdapter = new VeProductAdapter(mActivity, list);
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing first means a null or empty result leaves no stale rows: with 3 items,
                // deleting one gives 2 rows, and a null result gives 0 rows with nodata VISIBLE.
                list.clear();
                List<VeProductInfo> l = SdkEntry.getProductList(mActivity);
                if (l != null && l.size() > 0) {
                    list.addAll(l);
                }
                nodata.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                mAdapter.setDatas(list);
                mAdapter.notifyDataSetChanged();
                recyclerView.setAdapter(mAdapter);
                // getProductList returns synchronously inside this callback, so the header can be
                // closed right after the adapter is updated.
                refreshLayout.finishRefresh();
            }
        });
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<VeProductInfo>() {
            @Override
            public void onItemClick(ViewGroup parent, View convertView, VeProductInfo item, int position) {
                SDKUtils.onPlayVideo(mActivity, item.getPath());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View convertView, VeProductInfo t, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mAdapter.setOnItemOperateListener(new VeProductAdapter.OnItemOperateListener() {
            @Override
            public void writeGj(VeProductInfo info) {
                // Implicit intent resolved by action string; startActivity throws
                // ActivityNotFoundException if no activity declares this action. The product's
                // path and name travel as extras along with fromLocal=true.
                Intent intent = new Intent();
                intent.setAction("cctv.activity.DouyinManuscrpitDetailActivity.action");
                intent.putExtra("fromLocal", true);
                intent.putExtra("path", info.getPath());
                intent.putExtra("name", info.getName());
                startActivity(intent);
            }
        });
        mAdapter.setOnMoreClickListener(new VeProductAdapter.OnMoreClickListener() {
            @Override
            public void onMoreClick(VeProductInfo info) {
                // Menu choices are matched by label text, not index, so each label here must match
                // the string compared in onClick below.
                BottomMenu.show((AppCompatActivity) mActivity, new String[]{"上传", "删除"}, new OnBottomMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        if (TextUtils.equals("上传", text)) {
                            upload(info.getPath(), info.getName());
                        } else if (TextUtils.equals("删除", text)) {
                            MessageDialog.show((AppCompatActivity) mActivity, "提示", "是否删除?", "删除", "取消")
                                    .setOkButton(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(AbstractDefineDialog dialog, View view) {
                                            // Delete and then reload from SdkEntry, so the list
                                            // reflects storage rather than being edited locally.
                                            SdkEntry.deleteProduct(mActivity, info);
                                            refreshLayout.autoRefresh();
                                            return false;
                                        }
                                    });
                        }
                    }
                });
            }
        });

        // Initial load when the view is created.
        refreshLayout.autoRefresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onViewCreated and guarded the same way, so unregistering
        // twice does not throw.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * MAIN thread mode lets refreshLayout be touched safely whatever thread posts the event; the
     * event's type is ignored and any event reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VeUpdateEvent event) {
        refreshLayout.autoRefresh();
    }


    /**
     * The utilities take lists, so the single path is wrapped in a one-element list.
     */
    private void upload(String path, String name) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        if (TonggaoDataUtil.isWuTong()) {
            // Read from SharedPreferences, defaulting to false when never stored.
            if (SPUtils.getBoolean(mActivity, "isBigUpload", false)) {
                // The wait dialog is resolved only by the callbacks below: success on completion,
                // and the same failure text for one failed file or for all files failing.
                WaitDialog.show((AppCompatActivity) mActivity, "正在上传");
                // The check is case-sensitive: "clip" becomes "clip.mp4", "clip.mp4" stays, and
                // "clip.MP4" becomes "clip.MP4.mp4".
                if (!name.endsWith(".mp4")) {
                    name = name + ".mp4";
                }
                BigSourceUploadUtil.upload((AppCompatActivity) mActivity, paths, name, new BigSourceUploadUtil.SourceUploadListener() {
                    @Override
                    public void uplaodComplete(String strFileName, String id, String url, long updateTime) {
                        WaitDialog.success((AppCompatActivity) mActivity, "上传成功");
                    }

                    @Override
                    public void uplaodFailed(String localFullPath) {
                        WaitDialog.fail((AppCompatActivity) mActivity, "上传失败");
                    }

                    @Override
                    public void uplaodAllFailed() {
                        WaitDialog.fail((AppCompatActivity) mActivity, "上传失败");
                    }
                });
            } else {
                // Result text from the utility is shown as a centered toast; progress callbacks
                // are left empty.
                SourceUploadUtil.upload((AppCompatActivity) mActivity, paths, true, new SourceUploadUtil.SourceUploadListener() {
                    @Override
                    public void uplaodComplete(ArrayList<FastFileInfo> fileInfos, ArrayList<String> list, String msg) {
                        ToastUtils.showToastInCenter(mActivity, msg);
                    }

                    @Override
                    public void uplpading(int current, int total, String path, boolean result) {

                    }
                });
            }
        } else {
            // The upload target comes from TonggaoDataUtil.getUrl; the result is reported the same
            // way as the branch above.
            FastUploadUtil.upload((AppCompatActivity) mActivity, TonggaoDataUtil.getUrl(), paths, true, new FastUploadUtil.FastUploadListener() {
                @Override
                public void uplaodComplete(ArrayList<FastFileInfo> fileInfos, ArrayList<String> paths, String msg) {
                    ToastUtils.showToastInCenter(mActivity, msg);
                }

                @Override
                public void uplpading(int current, int total, String path, boolean result) {

                }
            });
        }
    }
}
