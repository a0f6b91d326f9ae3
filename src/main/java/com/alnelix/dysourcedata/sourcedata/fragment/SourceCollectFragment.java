/*
 * Lists the resources and subfolders stored in the user's favorites folder and pages through them
 * PAGE_SIZE rows at a time through GetCollectPresenter. On setup it finds the favorites folder id
 * in one of three ways: from the "favoriteId" preference, from a server lookup, or by creating the
 * folder when the lookup finds none. It then puts that id at the head of folderManagerList and
 * starts a refresh. Refresh and load-more both call searchCollect with foldId, an offset and the
 * name filter; getCollectCompleted filters the rows into the shared itemList and posts messages to
 * MyHandler to redraw. Tapping a folder opens it, tapping a resource fetches it by ID and opens a
 * details screen by its type, and cancelling an item, an EventBus event or onKeyBack reload the
 * current folder.
 */
package com.alnelix.dysourcedata.sourcedata.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.activity.SourceDataActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.AudioDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.DocDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.ImgDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.VideoDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.adapter.CollectListItemAdapter;
import com.alnelix.dysourcedata.sourcedata.listener.AddFavoriteFolderListener;
import com.alnelix.dysourcedata.sourcedata.listener.CancelCollectListener;
import com.alnelix.dysourcedata.sourcedata.listener.CheckFavoriteFolderListener;
import com.alnelix.dysourcedata.sourcedata.listener.GetCollectListener;
import com.alnelix.dysourcedata.sourcedata.listener.SourceSearchListener;
import com.alnelix.dysourcedata.sourcedata.model.AddFavoriteFolderReq;
import com.alnelix.dysourcedata.sourcedata.model.AddFavoriteFolderResp;
import com.alnelix.dysourcedata.sourcedata.model.CancelCollectResp;
import com.alnelix.dysourcedata.sourcedata.model.CheckFavoriteFolderResp;
import com.alnelix.dysourcedata.sourcedata.model.EventModel.UpdateCollectListEvent;
import com.alnelix.dysourcedata.sourcedata.model.GetCollectResp;
import com.alnelix.dysourcedata.sourcedata.model.SearchConditionItem;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchReq;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.dysourcedata.sourcedata.presenter.AddFavoriteFolderPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.CancelCollectPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.CheckFavoriteFolderPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.GetCollectPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.SourceSearchPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the callback target for both the collect-list and cancel-collect presenters, so their
 * results arrive in the get/cancel methods below.
 */
public class SourceCollectFragment extends BaseFragment implements GetCollectListener, CancelCollectListener {

    /**
     * Used as the request limit and as the "more may exist" test: a response of at least this many
     * rows enables load-more.
     */
    private static final int PAGE_SIZE = 20;
    private RefreshLayout refreshLayout;
    private SwipeRecyclerView recyclerView;
    private CollectListItemAdapter adapter;
    private GetCollectPresenter getCollectPresenter;
    private CancelCollectPresenter cancelCollectPresenter;
    private RelativeLayout rl_loadmore;
    private RelativeLayout rl_nodata;
    /**
     * Offset for the next load-more request, counted in raw server rows. A refresh of 20 rows sets
     * it to 20, and a following load-more of 15 rows makes it 35. Opening a folder or going back
     * resets it to 0.
     */
    private int start = 0;
    private EditText et_search;
    /**
     * Title stack; index 0 is the root title, and the last entry is what the activity title shows.
     */
    public ArrayList<String> titleList;
    /**
     * Ids of the folders that have been opened, in order, with the favorites folder id added first
     * once it is known.
     */
    public ArrayList<String> folderManagerList;
    /**
     * True while a searchCollect request is outstanding; both result callbacks clear it.
     */
    public boolean isLoadingData;
    /**
     * Backing list handed to the adapter. It is only ever mutated in place, so the adapter's
     * reference stays valid, but each change needs a message-0 redraw.
     */
    private ArrayList<GetCollectResp.ResourceLinkListBean> itemList;
    /**
     * Folder whose contents are listed; stays empty until the favorites id is resolved.
     */
    private String foldId = "";
    private String userId = "";
    /**
     * Name filter sent with every searchCollect call; set from the search box and cleared by
     * onKeyBack.
     */
    private String name = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check keeps a re-created
        // fragment from failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate; without it the bus would keep delivering to,
        // and holding, a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dyfragment_source_collect;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because initData uses refreshLayout and recyclerView.
        initView(view);
        initData();
    }

    private void initData() {
        // These lists are created only here, so they exist only after the view has been created.
        titleList = new ArrayList<>();
        folderManagerList = new ArrayList<>();
        // The root title sits at index 0, and onKeyBack never removes the last remaining entry.
        titleList.add("我的收藏");
        itemList = new ArrayList<>();
        cancelCollectPresenter = new CancelCollectPresenter(this);
        getCollectPresenter = new GetCollectPresenter(this);
        // The cast requires the host activity to be SourceDataActivity; any other host throws
        // ClassCastException here and in every other cast below.
        userId = ((SourceDataActivity) mActivity).getSourceUserId();
        // No cached folder id means asking the server. A cached id skips straight to the else
        // branch, which refreshes synchronously.
        if (PreferenceUtils.getPrefString(mActivity, "favoriteId", "").isEmpty()) {
            CheckFavoriteFolderPresenter checkFavoriteFolderPresenter = new CheckFavoriteFolderPresenter(new CheckFavoriteFolderListener() {
                @Override
                public void checkFavoriteFolderCompleted(CheckFavoriteFolderResp userFolder) {
                    // A null response, a null folder list or an empty folder list all count as "no
                    // favorites folder" and lead to creating one.
                    if (userFolder == null || userFolder.getUserFolderList() == null || userFolder.getUserFolderList().size() <= 0) {
                        // No favorite folder yet: create one
                        AddFavoriteFolderPresenter addFavoriteFolderPresenter = new AddFavoriteFolderPresenter(new AddFavoriteFolderListener() {
                            @Override
                            public void addFavoriteFolderCompleted(AddFavoriteFolderResp userFolder) {
                                if (userFolder != null) {
                                    if (userFolder.getResults() != null && userFolder.getResults().size() > 0) {
                                        // Caches the new folder's id so later openings skip both
                                        // network calls; only the first result is used.
                                        PreferenceUtils.setPrefString(mActivity, "favoriteId", userFolder.getResults().get(0).getId());
                                        // Reads the id back from preferences, which yields the
                                        // value just stored.
                                        SourceCollectFragment.this.foldId = PreferenceUtils.getPrefString(mActivity, "favoriteId", "");
                                        folderManagerList.add(SourceCollectFragment.this.foldId);
                                        // The list is loaded only once the folder id is known.
                                        refreshLayout.autoRefresh();
                                    }
                                }
                            }

                            @Override
                            public void addFavoriteFolderFailed() {
                                // On failure foldId stays empty and nothing is retried.
                                Toast.makeText(mActivity, "创建收藏文件夹失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                        AddFavoriteFolderReq addFavoriteFolderReq = new AddFavoriteFolderReq();
                        AddFavoriteFolderReq.UserFolderListBean userFolderListBean = new AddFavoriteFolderReq.UserFolderListBean();
                        // The type, name and parent id set here are the same values the lookup at
                        // the check call sends, so a later lookup can find the folder created
                        // here.
                        userFolderListBean.setType(4);
                        userFolderListBean.setName("蜂鸟收藏");
                        // The parent id is the user id with "_MY_FAVORITE" appended.
                        userFolderListBean.setParentId(((SourceDataActivity) mActivity).getSourceUserId() + "_MY_FAVORITE");
                        userFolderListBean.setShareFlag(0);
                        ArrayList<AddFavoriteFolderReq.UserFolderListBean> userFolderListBeans = new ArrayList<>();
                        userFolderListBeans.add(userFolderListBean);
                        addFavoriteFolderReq.setUserFolderList(userFolderListBeans);
                        addFavoriteFolderReq.setUserId(((SourceDataActivity) mActivity).getSourceUserId());
                        addFavoriteFolderReq.setTenantId(SPUtils.getString(mActivity, "tenantid", ""));
                        addFavoriteFolderPresenter.addFavoriteFolder(addFavoriteFolderReq, ((SourceDataActivity) mActivity).getSearchBaseUrl());
                    } else {
                        // When several folders match, the first one returned is used.
                        PreferenceUtils.setPrefString(mActivity, "favoriteId", userFolder.getUserFolderList().get(0).getId());
                        SourceCollectFragment.this.foldId = PreferenceUtils.getPrefString(mActivity, "favoriteId", "");
                        folderManagerList.add(SourceCollectFragment.this.foldId);
                        refreshLayout.autoRefresh();
                    }
                }

                @Override
                public void checkFavoriteFolderFailed() {
                    Toast.makeText(mActivity, "获取收藏文件夹失败", Toast.LENGTH_SHORT).show();
                }
            });
            // Sends the base URL, user id, type "4", parent id, folder name and tenant id, the
            // same values used when creating the folder.
            checkFavoriteFolderPresenter.checkFavoriteFolder(((SourceDataActivity) mActivity).getSearchBaseUrl(), ((SourceDataActivity) mActivity).getSourceUserId(),
                    "4", ((SourceDataActivity) mActivity).getSourceUserId() + "_MY_FAVORITE", "蜂鸟收藏", SPUtils.getString(mActivity, "tenantid", ""));

        } else {
            // Cached path: the id is set and the list is loaded without any folder lookup.
            this.foldId = PreferenceUtils.getPrefString(mActivity, "favoriteId", "");
            folderManagerList.add(foldId);
            refreshLayout.autoRefresh();
        }
        // The adapter shares itemList, so later changes to the list show once notifyDataSetChanged
        // runs.
        adapter = new CollectListItemAdapter(mActivity, itemList);
        recyclerView.setAdapter(adapter);
        adapter.setCancelCollectClickListener(new CollectListItemAdapter.OnCancelCollectClickListener() {
            @Override
            public void onCancelCollectClick(int pos) {
                // pos indexes itemList. The call sends the item's own id rather than its resource
                // id, together with the folder currently being viewed.
                cancelCollectPresenter.cancelCollect(userId, foldId, itemList.get(pos).getId(), ((SourceDataActivity) mActivity).getSearchBaseUrl(), SPUtils.getString(mActivity, "tenantid", ""));
            }
        });
        adapter.setItemClickListener(new CollectListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Folder rows open the folder: the new id and title are appended to the stacks and
                // the list reloads from offset 0.
                if (itemList.get(pos).isFolder()) {
                    // The folder row's resource id becomes the folder to list.
                    foldId = itemList.get(pos).getResourceId();
                    folderManagerList.add(foldId);
                    titleList.add(itemList.get(pos).getName());
                    ((SourceDataActivity) mActivity).title.setText(titleList.get(titleList.size() - 1));
                    // Resetting the offset makes paging in the new folder start from the first
                    // row.
                    start = 0;
                    refreshLayout.autoRefresh();
                } else {
                    // Look up the full resource by ID, then open the matching details screen
                    SourceSearchPresenter presenter = new SourceSearchPresenter(new SourceSearchListener() {
                        @Override
                        public void sourceSearchCompleted(boolean isPullRefresh, SourceSearchReq req, SourceSearchResp resp) {
                            // Only the first search hit is used; an empty or null result opens
                            // nothing.
                            if (resp != null && resp.getItemList() != null && resp.getItemList().size() > 0) {
                                SourceSearchResp.ItemListBean mList = resp.getItemList().get(0);
                                // Type 1 opens the audio screen, 0 the video screen, 4 the
                                // document screen and 3 the image screen; any other type opens
                                // nothing. Every intent carries the same info, userId, baseUrl and
                                // isNative extras.
                                if (mList.getType() == 1) {
                                    Intent intent = new Intent(mActivity, AudioDetailsActivity.class);
                                    intent.putExtra("info", mList);
                                    intent.putExtra("userId", userId);
                                    intent.putExtra("baseUrl", ((SourceDataActivity) mActivity).getSearchBaseUrl());
                                    intent.putExtra("isNative", ((SourceDataActivity) mActivity).isNative);
                                    mActivity.startActivity(intent);
                                } else if (mList.getType() == 0) {
                                    Intent intent = new Intent(mActivity, VideoDetailsActivity.class);
                                    intent.putExtra("info", mList);
                                    intent.putExtra("userId", userId);
                                    intent.putExtra("baseUrl", ((SourceDataActivity) mActivity).getSearchBaseUrl());
                                    intent.putExtra("isNative", ((SourceDataActivity) mActivity).isNative);
                                    mActivity.startActivity(intent);
                                } else if (mList.getType() == 4) {
                                    Intent intent = new Intent(mActivity, DocDetailsActivity.class);
                                    intent.putExtra("info", mList);
                                    intent.putExtra("userId", userId);
                                    intent.putExtra("baseUrl", ((SourceDataActivity) mActivity).getSearchBaseUrl());
                                    intent.putExtra("isNative", ((SourceDataActivity) mActivity).isNative);
                                    mActivity.startActivity(intent);
                                } else if (mList.getType() == 3) {
                                    Intent intent = new Intent(mActivity, ImgDetailsActivity.class);
                                    intent.putExtra("info", mList);
                                    intent.putExtra("userId", userId);
                                    intent.putExtra("baseUrl", ((SourceDataActivity) mActivity).getSearchBaseUrl());
                                    intent.putExtra("isNative", ((SourceDataActivity) mActivity).isNative);
                                    mActivity.startActivity(intent);
                                }
                            }
                        }

                        // A failed lookup gives the user no feedback.
                        @Override
                        public void sourceSearchFailed(boolean isPullRefresh, SourceSearchReq req) {

                        }

                        @Override
                        public void searchByBitmapComplete(List<String> idList) {

                        }

                        @Override
                        public void searchByBitmapFailed() {

                        }
                    });
                    // Looks the resource up by a single ID condition; the limit is PAGE_SIZE,
                    // though only the first hit is read.
                    SourceSearchReq req = new SourceSearchReq();
                    req.setStart(0);
                    req.setLimit(PAGE_SIZE);
                    req.setOrderBy("created desc");
                    req.setExtendResultFields("正文,审片状态");
                    req.setUserId(userId);
                    req.setToken(((SourceDataActivity) mActivity).getSourceToken());
                    req.setOnlySearchPublishObject(false);
                    req.setTenantId(SPUtils.getString(mActivity, "tenantid", ""));
                    ArrayList<SearchConditionItem> conditions = new ArrayList<>();
                    SearchConditionItem item = new SearchConditionItem();
                    // The condition matches field "ID" against the tapped row's resource id.
                    item.setId("ID");
                    item.setValue(itemList.get(pos).getResourceId());
                    conditions.add(item);
                    req.setConditions(conditions);
                    // false is passed as the load-more flag, so the request is handled as a fresh
                    // search.
                    presenter.requestData(false, req, ((SourceDataActivity) mActivity).getSearchBaseUrl());
                }
            }
        });
        // Starts a list load with whatever foldId holds at this point.
        refreshLayout.autoRefresh();
    }

    private void initView(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (SwipeRecyclerView) view.findViewById(R.id.recyclerView);
        rl_loadmore = (RelativeLayout) view.findViewById(R.id.rl_loadmore);
        rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);
        et_search = (EditText) view.findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(editorActionListener);
        // ClassicsHeader supplies the pull-down indicator shown while a refresh runs.
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always asks for offset "0"; the presenter takes numbers as strings.
                isLoadingData = true;
                getCollectPresenter.searchCollect(false, userId, foldId, "0", PAGE_SIZE + "", name, ((SourceDataActivity) mActivity).getSearchBaseUrl(), SPUtils.getString(mActivity, "tenantid", ""));
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // true marks this as a load-more request, and the callback uses that flag to
                // append instead of replace.
                isLoadingData = true;
                getCollectPresenter.searchCollect(true, userId, foldId, start + "", PAGE_SIZE + "", name, ((SourceDataActivity) mActivity).getSearchBaseUrl(), SPUtils.getString(mActivity, "tenantid", ""));
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

            // Only the IME search action is consumed; returning false for other actions leaves
            // them to the default handling.
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                // The filter stays in effect for later refreshes and load-mores until onKeyBack
                // clears it.
                name = et_search.getText().toString();
                refreshLayout.autoRefresh();
                return true;
            }
            return false;
        }
    };


    /**
     * isPullRefresh is true for load-more requests, so a load-more ends the footer indicator and a
     * refresh ends the header.
     */
    @Override
    public void getCollectCompleted(boolean isPullRefresh, GetCollectResp getCollectResp) {
        isLoadingData = false;
        if (isPullRefresh) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        if (getCollectResp != null) {
            if (getCollectResp.getResourceLinkList() != null && getCollectResp.getResourceLinkList().size() > 0) {
                // Load-more appends to the offset; a refresh restarts it
                start = isPullRefresh ? start + getCollectResp.getResourceLinkList().size() : getCollectResp.getResourceLinkList().size();
                List<GetCollectResp.ResourceLinkListBean> list = getCollectResp.getResourceLinkList();
                // A refresh replaces itemList, while a load-more appends to it.
                if (!isPullRefresh) {
                    if (list.size() == 0) {
                        rl_nodata.setVisibility(View.VISIBLE);
                    } else {
                        rl_nodata.setVisibility(View.GONE);
                    }
                    itemList.clear();
                    for (GetCollectResp.ResourceLinkListBean bean : list) {
                        // Folders are always kept. Other rows are kept only when they have
                        // resource info of type 0, 1, 3 or 4, the types that have details screens.
                        // itemList can therefore be shorter than the raw page, while start still
                        // counts raw rows and stays in step with the server.
                        if (bean.isFolder()) {
                            itemList.add(bean);
                        } else {
                            if (bean.getResourceInfo() != null && (bean.getResourceInfo().getResourceType() == 0 || bean.getResourceInfo().getResourceType() == 3
                                    || bean.getResourceInfo().getResourceType() == 4 || bean.getResourceInfo().getResourceType() == 1)) {
                                itemList.add(bean);
                            }
                        }
                    }
                    // A full page enables load-more and shows the footer through message 1; a
                    // short page disables load-more and hides the footer through message 2.
                    if (list.size() >= PAGE_SIZE) {
                        refreshLayout.setEnableLoadMore(true);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }
                    // The redraw is posted after the footer message; the handler processes both in
                    // order on its looper.
                    mHandler.sendEmptyMessage(0);
                } else {
                    for (GetCollectResp.ResourceLinkListBean bean : list) {
                        if (bean.isFolder()) {
                            itemList.add(bean);
                        } else {
                            if (bean.getResourceInfo() != null && (bean.getResourceInfo().getResourceType() == 0 || bean.getResourceInfo().getResourceType() == 3
                                    || bean.getResourceInfo().getResourceType() == 4 || bean.getResourceInfo().getResourceType() == 1)) {
                                itemList.add(bean);
                            }
                        }
                    }
                    if (list.size() >= PAGE_SIZE) {
                        refreshLayout.setEnableLoadMore(true);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }
                    mHandler.sendEmptyMessage(0);
                }
            } else if (!isPullRefresh) {
                itemList.clear();
                mHandler.sendEmptyMessage(0);
                rl_nodata.setVisibility(View.VISIBLE);
            }


        }
    }

    @Override
    public void getCollectFailed(boolean isPullRefresh) {
        isLoadingData = false;
        if (mActivity != null) {
            Toast.makeText(mActivity, "数据加载失败", Toast.LENGTH_SHORT).show();
        }
        if (isPullRefresh) {
            refreshLayout.finishLoadMore();
        } else {
            itemList.clear();
            mHandler.sendEmptyMessage(0);
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, and every UI
     * update from the result callbacks goes through it.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Static with a weak reference, so queued messages do not keep the fragment alive. Message 0
     * redraws the list, 1 shows the load-more footer and 2 hides it.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SourceCollectFragment> mfragment;

        public MyHandler(SourceCollectFragment fragment) {
            mfragment = new WeakReference<SourceCollectFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the fragment has been collected, messages fall through to the default handling.
            SourceCollectFragment fragment = mfragment.get();
            if (fragment != null) {
                switch (msg.what) {
                    case 0:
                        fragment.adapter.notifyDataSetChanged();
                        break;
                    case 1:
                        fragment.rl_loadmore.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        fragment.rl_loadmore.setVisibility(View.GONE);
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            } else {
                super.handleMessage(msg);
            }
        }
    }

    @Override
    public void cancelCollectCompleted(CancelCollectResp cancelCollectResp) {
        // Success requires a non-empty result list whose first entry reports success. The reload
        // then fetches the current folder again from offset 0.
        if (cancelCollectResp != null && cancelCollectResp.getResults() != null && cancelCollectResp.getResults().size() > 0 && cancelCollectResp.getResults().get(0).isSuccess()) {
            refreshLayout.autoRefresh();
            if (mActivity != null) {
                Toast.makeText(mActivity, "取消收藏成功", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (mActivity != null) {
                Toast.makeText(mActivity, "取消收藏失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void cancelCollectFailed() {
        if (mActivity != null) {
            Toast.makeText(mActivity, "取消收藏失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * MAIN delivery means the refresh runs on the main thread. The null check covers events that
     * arrive after onCreate registers but before onViewCreated has set up the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateCollectListEvent event) {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Clears the search filter, pops the top title unless only the root remains, sets foldId to
     * the last entry of folderManagerList without removing it, and reloads from offset 0.
     */
    public void onKeyBack() {
        if (folderManagerList.size() > 0) {
            et_search.setText("");
            name = "";
            // Keeps at least the root title, so the title shown is never taken from an empty list.
            if (titleList != null && titleList.size() > 1) {
                titleList.remove(titleList.size() - 1);
                ((SourceDataActivity) mActivity).title.setText(titleList.get(titleList.size() - 1));
            }
            foldId = folderManagerList.get(folderManagerList.size() - 1);
            start = 0;
            refreshLayout.autoRefresh();
        }
    }
}
