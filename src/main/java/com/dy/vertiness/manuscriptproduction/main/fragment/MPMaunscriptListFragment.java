/*
 * Shows a paged list of manuscripts with pull-to-refresh and load-more, and opens a detail screen
 * for the item that is tapped. A refresh resets to page 1 and makes sure MPDataUtil is
 * initialised, running MPInit first if needed. It then either blocks the user with a dialog or
 * calls refreshData. refreshData builds one of three request maps (censor, recycle or normal) from
 * the fragment arguments and from filter fields on the hosting MPMainActivity. The API object is
 * given this fragment as its listener; the success and fail overrides update mDatas and call
 * notifyData, which switches the list or empty view and stops both refresh animations. An
 * UpdataVertEvent on EventBus triggers the same refresh again.
 */
package com.dy.vertiness.manuscriptproduction.main.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.douyingao.mian.activity.DouyinMainActivity;
import com.dy.vertiness.manuscriptproduction.main.activity.MPMainActivity;
import com.dy.vertiness.manuscriptproduction.main.adapter.MPMaunscriptListAdapter;
import com.dy.vertiness.manuscriptproduction.main.api.MPManuscriptListApi;
import com.dy.vertiness.manuscriptproduction.main.info.MPManuscriptListInfo;
import com.dy.vertiness.manuscriptproduction.main.listener.MPManuscriptListListener;
import com.dy.vertiness.manuscriptproduction.util.MPDataUtil;
import com.dy.vertiness.manuscriptproduction.util.MPInit;
import com.dy.vertiness.moremanuscript.main.activity.MoreManuscriptActivity;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.dy.vertiness.wailiangao.ui.detail.activity.WaiLiangaoActivity;
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MPMaunscriptListFragment extends BaseFragment implements MPManuscriptListListener {

    /**
     * Host activity cast in onCreate; refreshData reads its search word, column, date range and
     * type filter fields.
     */
    private MPMainActivity activity;

    /**
     * currentPage is the 1-based page put into every request; totalPage comes from the last
     * non-empty success response, and onLoadMore compares the two.
     */
    int currentPage, totalPage;
    /**
     * isRefresh is set by onRefresh and cleared in notifyData or initFail; while true, a success
     * replaces the list instead of appending, and a failure does not roll the page back.
     */
    boolean isRefresh, isCensor, isRecycler;
    /**
     * Filled from the fragment arguments in onViewCreated, each defaulting to an empty string when
     * its key is absent.
     */
    private String mMainIsDistribute, mMainStatus, resourceType, clbCensorState;
    /**
     * The same list instance is handed to the adapter at construction and again in notifyData;
     * results are cleared and appended in place.
     */
    private ArrayList<MPManuscriptListInfo.DataBean.ListBean> mDatas = new ArrayList<>();
    MPManuscriptListApi mListApi;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    MPMaunscriptListAdapter mListAdapter;
    LinearLayout nodata;
    TextView tv_no;


    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast makes MPMainActivity a required host; any other activity throws
        // ClassCastException here.
        activity = (MPMainActivity) mActivity;
        // The isRegistered guard avoids registering twice; onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the strings stay null and both flags stay false, so refreshData takes
        // the normal branch with null mainStatus, resourceType and mainIsDistribute values.
        if (getArguments() != null) {
            mMainIsDistribute = getArguments().getString("mainIsDistribute", "");
            mMainStatus = getArguments().getString("mainStatus", "");
            resourceType = getArguments().getString("resourceType", "");
            clbCensorState = getArguments().getString("clbCensorState", "");
            isCensor = getArguments().getBoolean("isCensor", false);
            // The key is spelled "isRecyle" and must match the spelling used by whoever builds the
            // arguments.
            isRecycler = getArguments().getBoolean("isRecyle", false);
        }

        mListApi = new MPManuscriptListApi(this);
        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.srv);
        // The adapter is built after isCensor is read, so it receives the argument value rather
        // than the default false.
        mListAdapter = new MPMaunscriptListAdapter(mActivity, mDatas, isCensor);
        nodata = view.findViewById(R.id.nodata);
        tv_no = view.findViewById(R.id.tv_no);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mListAdapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Before any non-empty success totalPage is 0, so load-more reports no more data.
                // With totalPage 3, page 3 stops here, while page 2 moves to 3 and requests it.
                if (currentPage >= totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    currentPage++;
                    refreshData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts paging and re-enables load-more, which notifyData may have
                // switched off after an empty result.
                currentPage = 1;
                isRefresh = true;
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);

                // Once initialised, the privilege check runs at once. If the privilege list
                // contains that code, a dialog finishes the activity and no request is sent.
                if (MPDataUtil.isInit()) {
                    if (MPDataUtil.getPrivilegeList().contains("PID_CMEDIT_FINALCENSOR")) {
                        MessageDialog.show((AppCompatActivity) mActivity, "提示", "用户无权在APP端进行操作", "确定").setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog dialog, View v) {
                                mActivity.finish();
                                return false;
                            }
                        }).setButtonOrientation(LinearLayout.HORIZONTAL);
                    } else {
                        refreshData();
                    }
                } else {
                    // Not yet initialised: MPInit runs first, and its success path repeats the
                    // same privilege check before loading.
                    new MPInit(new MPInit.GetMPInitListener() {
                        @Override
                        public void initSuccess() {
                            // Marking the init done lets later refreshes skip MPInit.
                            MPDataUtil.setInit(true);
                            if (MPDataUtil.getPrivilegeList().contains("PID_CMEDIT_FINALCENSOR")) {
                                MessageDialog.show((AppCompatActivity) mActivity, "提示", "用户无权在APP端进行操作", "确定").setOkButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(AbstractDefineDialog dialog, View v) {
                                        mActivity.finish();
                                        return false;
                                    }
                                }).setButtonOrientation(LinearLayout.HORIZONTAL);
                            } else {
                                refreshData();
                            }
                        }

                        @Override
                        public void initFail(String err) {
                            // On init failure the spinner stops and the empty view is shown;
                            // mDatas is left unchanged.
                            isRefresh = false;
                            refreshLayout.finishRefresh();
                            recyclerView.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }).init();
                }
            }
        });

        // autoRefresh invokes onRefresh, which performs the first load of page 1.
        refreshLayout.autoRefresh();

        mListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MPManuscriptListInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, MPManuscriptListInfo.DataBean.ListBean o, int position) {
                // The mainType codes match those refreshData sends as mainType filters; only 0, 1,
                // 2, 4, 5, 12 and 13 open a screen, and any other code does nothing.
                if (o.getMainType() == 0) {
                    WangyeMainActivity.enterGuid(mActivity, MPDataUtil.getUrl(), o.getMainGuid());
                } else if (o.getMainType() == 1) {
                    WeixinMainActivity.enterGuid(mActivity, MPDataUtil.getUrl(), o.getMainGuid());
                } else if (o.getMainType() == 2) {
                    // For type 2, a mainMbType of 0 uses enterGuid; every other value uses
                    // enterTopGuid.
                    if (o.getMainMbType() == 0) {
                        WeiboMainActivity.enterGuid(mActivity, MPDataUtil.getUrl(), o.getMainGuid());
                    } else {
                        WeiboMainActivity.enterTopGuid(mActivity, MPDataUtil.getUrl(), o.getMainGuid());
                    }
                } else if (o.getMainType() == 4) {
                    // For type 4, a module whose type is "Caibian" routes to
                    // MoreManuscriptActivity. If no module matches, or the module list is null or
                    // empty, TonggaoMainActivity opens instead.
                    List<BizInfos.ModuleInfo> list = BizInfos.getModuleInfos();
                    if (list != null && !list.isEmpty()) {
                        boolean isOld = false;
                        for (BizInfos.ModuleInfo info : list) {
                            if ("Caibian".equals(info.getType())) {
                                isOld = true;
                                break;
                            }
                        }
                        if (isOld) {
                            MoreManuscriptActivity.enterGuid(mActivity, MPDataUtil.getUrl(), o.getMainGuid());
                        } else {
                            TonggaoMainActivity.enterGuid(mActivity, MPDataUtil.getUrl(), o.getMainGuid());
                        }
                    } else {
                        TonggaoMainActivity.enterGuid(mActivity, MPDataUtil.getUrl(), o.getMainGuid());
                    }
                } else if (o.getMainType() == 5) {
                    DouyinMainActivity.enterGuid(mActivity, MPDataUtil.getUrl(), o.getMainGuid());
                } else if (o.getMainType() == 12) {
                    WaiLiangaoActivity.enterGuid(mActivity, MPDataUtil.getUrl(), o.getMainGuid());
                } else if (o.getMainType() == 13) {
                    WeixinMainActivity.enterCombinationGuid(mActivity, MPDataUtil.getUrl(), o.getMainGuid());
                }

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, MPManuscriptListInfo.DataBean.ListBean o, int position) {
                // Long clicks are not handled and return false.
                return false;
            }
        });

    }


    //网络请求
    private void refreshData() {
        // All three branches request page size 20 sorted by main_create_time descending, and each
        // calls a different API method. The censor branch reads the cs* filters, the recycle
        // branch uses fixed empty filters, and the normal branch reads the my* or all* filters.
        if (isCensor) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("mainIsDeleted", "1");
            map.put("userColumnIds", MPDataUtil.getColumnJson());
            map.put("currentPage", currentPage);
            map.put("pageSize", 20);
            map.put("sortField", "main_create_time");
            map.put("sortDirection", "desc");

            // A null search word is sent as an empty string, so the key is always present.
            map.put("mainHeader", activity.csSearchWord == null ? "" : activity.csSearchWord);
            map.put("mainStatus", "");
            //判断栏目
            if (!TextUtils.isEmpty(activity.csColumnName) && !TextUtils.equals("全部", activity.csColumnName)) {
                if (MPDataUtil.getUserColumn() == null || MPDataUtil.getUserColumn().size() == 0) {
                    map.put("columnId", "");
                } else {
                    for (MoldInfo info : MPDataUtil.getUserColumn()) {
                        if (TextUtils.equals(info.getName(), activity.csColumnName)) {
                            map.put("columnId", info.getId());
                            break;
                        }
                    }
                }
            } else {
                map.put("columnId", "");
            }
            //判断时间
            if (!TextUtils.isEmpty(activity.csStart) && !TextUtils.isEmpty(activity.csEnd)) {
                map.put("dateranges", activity.csStart + " - " + activity.csEnd);
            }
            map.put("mainIsOriginal", "");
            map.put("resourceType", "1");
            map.put("clbCensorState", clbCensorState);
            // Maps the selected type label to the numeric mainType code; a null or unrecognised
            // label sends an empty string, meaning no type filter.
            if (TextUtils.equals(activity.csType, "通稿")) {
                map.put("mainType", "4");
            } else if (TextUtils.equals(activity.csType, "网页稿")) {
                map.put("mainType", "0");
            } else if (TextUtils.equals(activity.csType, "视频稿")) {
                map.put("mainType", "5");
            } else if (TextUtils.equals(activity.csType, "微信组合稿")) {
                map.put("mainType", "13");
            } else if (TextUtils.equals(activity.csType, "微信单稿")) {
                map.put("mainType", "1");
            } else if (TextUtils.equals(activity.csType, "微博")) {
                map.put("mainType", "2");
            } else if (TextUtils.equals(activity.csType, "外链稿")) {
                map.put("mainType", "12");
            } else {
                map.put("mainType", "");
            }
            map.put("mainTextContent", "");
            map.put("mainIsDistribute", "");
            mListApi.getCensorTaskManuscriptByPage(map);
        } else {
            // The recycle list ignores every activity filter and sends mainIsDeleted "0", whereas
            // the other two branches send "1".
            if (isRecycler) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("mainIsDeleted", "0");
                map.put("userColumnIds", MPDataUtil.getColumnJson());
                map.put("currentPage", currentPage);
                map.put("pageSize", 20);
                map.put("sortField", "main_create_time");
                map.put("sortDirection", "desc");
                map.put("mainHeader", "");
                map.put("mainStatus", "");
                map.put("columnId", "");
                map.put("dateranges", "");
                map.put("mainIsOriginal", "");
                map.put("resourceType", "1");
                map.put("clbCensorState", "");
                map.put("mainType", "");
                map.put("mainTextContent", "");
                map.put("mainIsDistribute", "");
                mListApi.getRecycleManuscriptByPage(map);
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("mainIsDeleted", "1");
                map.put("userColumnIds", MPDataUtil.getColumnJson());
                map.put("currentPage", currentPage);
                map.put("pageSize", 20);
                map.put("sortField", "main_create_time");
                map.put("sortDirection", "desc");
                map.put("mainStatus", mMainStatus);
                map.put("mainIsOriginal", "");
                // resourceType "1" takes its filters from the my* fields, and any other value
                // takes them from the all* fields. Both use the "网页/APP" label for code 0, while
                // the censor branch uses "网页稿".
                if (TextUtils.equals("1", resourceType)) {
                    map.put("mainHeader", activity.mySeacrchWord == null ? "" : activity.mySeacrchWord);
                    //判断栏目
                    if (!TextUtils.isEmpty(activity.myColumnName) && !TextUtils.equals("全部", activity.myColumnName)) {
                        if (MPDataUtil.getUserColumn() == null || MPDataUtil.getUserColumn().size() == 0) {
                            map.put("columnId", "");
                        } else {
                            for (MoldInfo info : MPDataUtil.getUserColumn()) {
                                if (TextUtils.equals(info.getName(), activity.myColumnName)) {
                                    map.put("columnId", info.getId());
                                    break;
                                }
                            }
                        }
                    } else {
                        map.put("columnId", "");
                    }

                    //判断时间
                    if (!TextUtils.isEmpty(activity.myStart) && !TextUtils.isEmpty(activity.myEnd)) {
                        map.put("dateranges", activity.myStart + " - " + activity.myEnd);
                    }
                    if (TextUtils.equals(activity.myType, "通稿")) {
                        map.put("mainType", "4");
                    } else if (TextUtils.equals(activity.myType, "网页/APP")) {
                        map.put("mainType", "0");
                    } else if (TextUtils.equals(activity.myType, "视频稿")) {
                        map.put("mainType", "5");
                    } else if (TextUtils.equals(activity.myType, "微信组合稿")) {
                        map.put("mainType", "13");
                    } else if (TextUtils.equals(activity.myType, "微信单稿")) {
                        map.put("mainType", "1");
                    } else if (TextUtils.equals(activity.myType, "微博")) {
                        map.put("mainType", "2");
                    } else if (TextUtils.equals(activity.myType, "外链稿")) {
                        map.put("mainType", "12");
                    } else {
                        map.put("mainType", "");
                    }
                } else {
                    map.put("mainHeader", activity.allSearchWord == null ? "" : activity.allSearchWord);
                    //判断栏目
                    if (!TextUtils.isEmpty(activity.allColumnName) && !TextUtils.equals("全部", activity.allColumnName)) {
                        if (MPDataUtil.getUserColumn() == null || MPDataUtil.getUserColumn().size() == 0) {
                            map.put("columnId", "");
                        } else {
                            for (MoldInfo info : MPDataUtil.getUserColumn()) {
                                if (TextUtils.equals(info.getName(), activity.allColumnName)) {
                                    map.put("columnId", info.getId());
                                    break;
                                }
                            }
                        }
                    } else {
                        map.put("columnId", "");
                    }

                    //判断时间
                    if (!TextUtils.isEmpty(activity.allStart) && !TextUtils.isEmpty(activity.allEnd)) {
                        map.put("dateranges", activity.allStart + " - " + activity.allEnd);
                    }
                    if (TextUtils.equals(activity.allType, "通稿")) {
                        map.put("mainType", "4");
                    } else if (TextUtils.equals(activity.allType, "网页/APP")) {
                        map.put("mainType", "0");
                    } else if (TextUtils.equals(activity.allType, "视频稿")) {
                        map.put("mainType", "5");
                    } else if (TextUtils.equals(activity.allType, "微信组合稿")) {
                        map.put("mainType", "13");
                    } else if (TextUtils.equals(activity.allType, "微信单稿")) {
                        map.put("mainType", "1");
                    } else if (TextUtils.equals(activity.allType, "微博")) {
                        map.put("mainType", "2");
                    } else if (TextUtils.equals(activity.allType, "外链稿")) {
                        map.put("mainType", "12");
                    } else {
                        map.put("mainType", "");
                    }
                }
                // resourceType and mainIsDistribute come straight from the fragment arguments,
                // unlike the censor branch's fixed "1" and empty value.
                map.put("resourceType", resourceType);
                map.put("clbCensorState", "");
                map.put("mainTextContent", "");
                map.put("mainIsDistribute", mMainIsDistribute);
                mListApi.getMaunscriptList(map);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        // The null check covers an event that arrives before onViewCreated has assigned
        // refreshLayout.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void getMaunscriptListSuccess(MPManuscriptListInfo info) {
        // A refresh empties the list before the new page is added; load-more leaves it intact so
        // the page is appended.
        if (isRefresh)
            mDatas.clear();
        // A null or empty response leaves totalPage unchanged and adds nothing; after a refresh
        // this yields an empty list and the empty view.
        if (info != null && info.getData() != null && info.getData().getList() != null && info.getData().getList().size() != 0) {
            totalPage = info.getData().getTotalPage();
            mDatas.addAll(info.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getMaunscriptListFail() {
        // A failed load-more undoes the increment from onLoadMore: failing on page 2 returns
        // currentPage to 1, so the next load-more requests page 2 again.
        if (!isRefresh)
            currentPage--;
        notifyData();
    }

    private void notifyData() {
        // An empty list disables load-more so that paging cannot continue; the next onRefresh
        // turns it back on.
        if (mDatas.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(false);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        // The adapter is given the same list instance each time, after any clear or addAll above.
        mListAdapter.setDatas(mDatas);
        isRefresh = false;//刷新成功
        refreshLayout.finishRefresh();//刷新数据 收起刷新框
        // Both finish calls run whichever gesture started the request, so neither animation is
        // left running.
        refreshLayout.finishLoadMore();
    }
}
