/*
 * Shows a paged, pull-to-refresh list of resources from a remote resource library and lets the
 * user enter folders and go back, search by name, sort, pick media items, create folders and
 * upload a chosen file. Every list request goes through one shared SourceSearchReq. Its conditions
 * list holds reused condition objects: folder, type, name search and, for the public library, a
 * domain and an id condition. Navigation, search, sort and library switches change those objects
 * and then call autoRefresh, whose listener sends the request through SourceSearchPresenter; the
 * results come back in sourceSearchCompleted or sourceSearchFailed, which fill itemList, compute
 * the next page offset and record visited folder ids. Uploads run as a chain of gallery pick, ACL
 * check, resource id request and multipart upload, and the outcome is written to the transfer
 * list; the host must be a SelectSourceDataActivity, because the code casts mActivity to it for
 * user id, token, base URL, title and selection limit.
 */
package com.alnelix.dysourcedata.selectsourcedata;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.listener.PermissionListener;
import com.alnelix.bizbase.utils.BizUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.activity.details.AudioDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.DocDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.ImgDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.VideoDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.listener.AclResourceListener;
import com.alnelix.dysourcedata.sourcedata.listener.AddFolderListener;
import com.alnelix.dysourcedata.sourcedata.listener.DoCollectListener;
import com.alnelix.dysourcedata.sourcedata.listener.GetResourceIdListener;
import com.alnelix.dysourcedata.sourcedata.listener.ISelectKeyMgr;
import com.alnelix.dysourcedata.sourcedata.listener.SourceSearchListener;
import com.alnelix.dysourcedata.sourcedata.listener.UploadFileListener;
import com.alnelix.dysourcedata.sourcedata.model.AclResourceReq;
import com.alnelix.dysourcedata.sourcedata.model.AclResourceResp;
import com.alnelix.dysourcedata.sourcedata.model.AddFolderReq;
import com.alnelix.dysourcedata.sourcedata.model.AddFolderResp;
import com.alnelix.dysourcedata.sourcedata.model.DoCollectResp;
import com.alnelix.dysourcedata.sourcedata.model.EventModel.UpdateCollectListEvent;
import com.alnelix.dysourcedata.sourcedata.model.EventModel.UpdateUploadListEvent;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceIdReq;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceIdResp;
import com.alnelix.dysourcedata.sourcedata.model.SearchConditionItem;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchReq;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.dysourcedata.sourcedata.model.UploadFileResp;
import com.alnelix.dysourcedata.sourcedata.model.UploadItem;
import com.alnelix.dysourcedata.sourcedata.presenter.AclResourcePresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.AddFolderPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.GetResourceIdPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.SourceSearchPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.UploadFilePresenter;
import com.alnelix.newhotspot.utils.AnimationUtil;
import com.alnelix.dysourcedata.utils.FileUtils;
import com.alnelix.dysourcedata.utils.TransferListSP;
import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.config.PictureMimeType;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.dy.picvid.lib.preview.FileTypeUtil;
import com.nostra13.universalimageloader.utils.L;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadNotificationConfig;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the callback target for every presenter it creates: search, resource id, upload and
 * add-folder results come back through the listener methods below. As ISelectKeyMgr it also
 * answers the adapter's question of whether a row is selected.
 */
public class SelectSourceDataListFragment extends BaseFragment implements SourceSearchListener, View.OnClickListener, GetResourceIdListener,
        UploadFileListener, AddFolderListener, DoCollectListener, ISelectKeyMgr {

    /**
     * Offset for the next load-more request. It is recalculated from each non-empty search
     * response, while pull-to-refresh sends 0 instead of this value.
     */
    private int start = 0;
    /**
     * Page size sent with every request, and also the threshold for enabling load-more: a first
     * page with fewer than 20 rows means there is nothing further to fetch.
     */
    private int limit = 20;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout rl_loadmore;
    private EditText et_search;
    private View rl_search;
    private ImageView iv_nodata;
    private ImageView iv_new_folder;
    private ImageView iv_upload;
    private SourceSearchPresenter searchPresenter;
    private GetResourceIdPresenter getResourceIdPresenter;
    private UploadFilePresenter uploadFilePresenter;
    private AddFolderPresenter addFolderPresenter;
    private ImageView iv_sort;
    private RelativeLayout rl_nodata;
    /**
     * One request object reused for all searches; the refresh and load-more listeners overwrite
     * its start, limit, order and tenant just before sending it.
     */
    private SourceSearchReq sourceSearchReq;
    /**
     * Shared condition list that the request is built from. The same five item objects are changed
     * in place and removed and re-added, so each of them appears at most once as long as the
     * remove comes before the add.
     */
    private ArrayList<SearchConditionItem> conditions;
    /**
     * Backing list that the adapter holds by reference; it is changed in place and the adapter is
     * then notified through mHandler.
     */
    public ArrayList<SourceSearchResp.ItemListBean> itemList;
    public SelectSourceListItemAdapter adapter;
    LoadingDailog waitingDialog;
    /**
     * Breadcrumb of folder titles; the last entry is shown as the host activity's title. It is
     * null unless the fragment opened on the public library or refreshFragment has run.
     */
    public ArrayList<String> titleList;
    /**
     * Folder ids recorded from the FOLDERID condition of each refresh started while enterNext was
     * true; onKeyBack and classifyRefresh reload from its last entry.
     */
    public ArrayList<String> folderManagerList;
    /**
     * Reusable condition objects: the folder (id FOLDERID or FULLPATH), the type filter, the NAME
     * search, and the domain and id conditions used only for the public library.
     */
    private SearchConditionItem typeItem, folderItem, searchItem, domainItem, idItem;
    public ArrayList<String> selectedType;
    private String folderId;

    LinearLayoutManager layoutmanager;
    /**
     * Set before a refresh that opens a new folder or library, so that the completion or failure
     * handler records that refresh's folder id in folderManagerList; it is cleared after every
     * refresh result.
     */
    public boolean enterNext;

    //上传文件目录
    private static final int REQUEST_FOR_CHOOSE_FILE = 1001;


    private static final int SHARE_REQUEST_CODE = 101;

    /**
     * True while a search request is in flight; item clicks are ignored until a completion or
     * failure callback clears it.
     */
    public boolean isLoadingData;
    public RelativeLayout rl_bottom_totop;
    private PopupWindow sortPopup;
    /**
     * Type filter value and operator applied when onKeyBack or classifyRefresh rebuilds the type
     * condition; the default value lists the five item types 0, 1, 3, 4 and 7.
     */
    public String type_value = "0,1,3,4,7";
    public String type_operator = "5";
    public ArrayList<String> sourceList = new ArrayList<>();
    /**
     * Sort clause sent with every request; the sort popup switches it between "created desc" and
     * "name asc".
     */
    private String orderBy = "created desc";

    @Override
    protected int setLayoutId() {
        return R.layout.select_dyfragment_sourcedata_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view by hand rather than through the base class, then sets up the loading
        // dialog that is shown while a new folder is being created.
        View view = inflater.inflate(setLayoutId(), container, false);
        Bundle bundle = getArguments();
        waitingDialog = new LoadingDailog.Builder(mActivity)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true)
                .create();
        // For the "public" argument, the folder condition points at the public domain root and the
        // breadcrumb starts with the public library title. Other ids leave folderId and titleList
        // unset here.
        if (bundle.getString("id").equals("public")) {
            folderId = "_PUBLIC_DOMAIN_,-";
            titleList = new ArrayList<>();
            titleList.add("公共资源库");
        }
        initView(view);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        // Pull-to-refresh always asks for the first page (start 0) with the current sort order and
        // tenant, and passes false so that the completion handler replaces the list instead of
        // appending to it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isLoadingData = true;
                sourceSearchReq.setStart(0);
                sourceSearchReq.setLimit(limit);
                sourceSearchReq.setOrderBy(orderBy);
                sourceSearchReq.setExtendResultFields("正文,审片状态");
                sourceSearchReq.setOnlySearchPublishObject(false);
                sourceSearchReq.setTenantId(SPUtils.getString(mActivity, "tenantid", ""));
                searchPresenter.requestData(false, sourceSearchReq, ((SelectSourceDataActivity) mActivity).getSearchBaseUrl());
            }
        });
        // Load-more sends the start offset worked out from the last response and passes true so
        // that the results are appended and the refresh state is left alone.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadingData = true;
                sourceSearchReq.setStart(start);
                sourceSearchReq.setLimit(limit);
                sourceSearchReq.setOrderBy(orderBy);
                sourceSearchReq.setExtendResultFields("正文,审片状态");
                sourceSearchReq.setOnlySearchPublishObject(false);
                sourceSearchReq.setTenantId(SPUtils.getString(mActivity, "tenantid", ""));
                searchPresenter.requestData(true, sourceSearchReq, ((SelectSourceDataActivity) mActivity).getSearchBaseUrl());
            }
        });

        layoutmanager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutmanager);
        // Must run after initView and after the layout manager is set, because it attaches the
        // adapter to recyclerView and starts the first autoRefresh on refreshLayout.
        initData();
        //设置标题
        if (titleList != null && titleList.size() > 0) {
            ((SelectSourceDataActivity) mActivity).title.setText(titleList.get(titleList.size() - 1));
        }
        return view;
    }

    /**
     * Binds the views and routes the clicks on upload, new folder, sort, back-to-top and the
     * empty-state image to onClick.
     */
    private void initView(View view) {
        et_search = (EditText) view.findViewById(R.id.et_search);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        rl_loadmore = (RelativeLayout) view.findViewById(R.id.rl_loadmore);
        iv_upload = (ImageView) view.findViewById(R.id.iv_upload);
        iv_new_folder = (ImageView) view.findViewById(R.id.iv_new_folder);
        iv_sort = (ImageView) view.findViewById(R.id.iv_sort);
        rl_bottom_totop = (RelativeLayout) view.findViewById(R.id.rl_bottom_totop);
        iv_nodata = (ImageView) view.findViewById(R.id.iv_nodata);

        rl_bottom_totop.setOnClickListener(this);
        iv_upload.setOnClickListener(this);
        iv_new_folder.setOnClickListener(this);
        iv_sort.setOnClickListener(this);
        // The load-more footer and the empty-state view start hidden; mHandler and
        // sourceSearchCompleted show them once a response shows more pages or no rows.
        rl_loadmore.setVisibility(View.GONE);
        rl_search = view.findViewById(R.id.rl_search);

        rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);
        rl_nodata.setVisibility(View.GONE);
        iv_nodata.setOnClickListener(this);

    }


    /**
     * Only stores the filter value; it takes effect on the next onKeyBack or classifyRefresh, and
     * initData reads it once when the view is created.
     */
    public void setType_value(String type_value) {
        this.type_value = type_value;
    }

    /**
     * Creates the presenters, lists and condition objects, builds the initial condition list for
     * the starting folder and triggers the first load, then installs the click, select and search
     * handlers.
     */
    private void initData() {
        getResourceIdPresenter = new GetResourceIdPresenter(this);
        uploadFilePresenter = new UploadFilePresenter(this);
        addFolderPresenter = new AddFolderPresenter(this);
        conditions = new ArrayList<>();
        itemList = new ArrayList<>();
        searchPresenter = new SourceSearchPresenter(this);
        sourceSearchReq = new SourceSearchReq();
        // The adapter keeps a reference to itemList, so later changes to that list only show after
        // a notify call.
        adapter = new SelectSourceListItemAdapter(mActivity, itemList, ((SelectSourceDataActivity) mActivity).type);
        // The adapter asks hasKey whether each row is in chooseList in order to draw its selection
        // state.
        adapter.setKeyMgr(this);
        recyclerView.setAdapter(adapter);

        typeItem = new SearchConditionItem();
        folderItem = new SearchConditionItem();
        searchItem = new SearchConditionItem();
        domainItem = new SearchConditionItem();
        idItem = new SearchConditionItem();


        folderManagerList = new ArrayList<>();

        selectedType = new ArrayList<>();
        selectedType.clear();
        selectedType.add("0,1,3,4,7");
        selectedType.add("3");
        selectedType.add("4");
        selectedType.add("1");
        selectedType.add("0");
        selectedType.add("7");

        sourceSearchReq.setUserId(((SelectSourceDataActivity) mActivity).getSourceUserId());
        sourceSearchReq.setToken(((SelectSourceDataActivity) mActivity).getSourceToken());

        // The folder condition comes first in the list and, at start, uses the folderId chosen in
        // onCreateView.
        folderItem.setId("FOLDERID");
        folderItem.setOperator("5");
        folderItem.setValue(folderId);
        conditions.add(folderItem);


        sourceSearchReq.setStart(0);
        sourceSearchReq.setLimit(limit);
        // The type condition takes the current type_value and type_operator, which default to all
        // five types with operator "5".
        typeItem.setId("TYPE");

        typeItem.setValue(type_value);
        typeItem.setOperator(type_operator);

        conditions.add(typeItem);


        // The domain and id conditions are filled in here but are only added to the list for the
        // public library root, and are removed for any other root.
        domainItem.setId("DOMAINTYPE");
        domainItem.setValue("0");
        idItem.setId("ID");
        idItem.setOperator("1");
        idItem.setValue("_PUBLIC_DOMAIN_");
        if (folderId.equals("_PUBLIC_DOMAIN_,-")) {
            // 公共资源库添加参数
            if (!conditions.contains(domainItem)) {
                conditions.add(domainItem);
            }
            if (!conditions.contains(idItem)) {
                conditions.add(idItem);
            }
        } else {
            if (conditions.contains(domainItem)) {
                conditions.remove(domainItem);
            }
            if (conditions.contains(idItem)) {
                conditions.remove(idItem);
            }
        }

        // Marks the first refresh so that its starting folder id becomes the first entry in
        // folderManagerList.
        enterNext = true;
        sourceSearchReq.setConditions(conditions);
        // autoRefresh fires the onRefresh listener above, which sends the actual request.
        refreshLayout.autoRefresh();

        et_search.setOnEditorActionListener(editorActionListener);
        adapter.setItemClickListener(new SelectSourceListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Taps are dropped while a request is running, so the list cannot be changed under
                // a folder switch that is still loading.
                if (isLoadingData) {
                    return;
                }

                // Type 7 rows are folders: the folder condition is pointed at the row id, the type
                // filter is reset to all types and any name search is dropped before the folder is
                // reloaded.
                if (itemList.get(position).getType() == 7) {
                    //文件夹
                    conditions.remove(folderItem);
                    folderItem.setId("FOLDERID");
                    folderItem.setValue(itemList.get(position).getId());
                    conditions.add(folderItem);

                    conditions.remove(typeItem);
                    typeItem.setId("TYPE");
                    typeItem.setValue("0,1,3,4,7");
                    typeItem.setOperator("5");
                    conditions.add(typeItem);

                    if (conditions.contains(searchItem)) {
                        conditions.remove(searchItem);
                    }
                    // Clears the search box and sets the folder condition back to FOLDERID,
                    // because a previous name search may have switched it to FULLPATH.
                    et_search.setText("");
                    folderItem.setId("FOLDERID");

                    // enterNext makes the coming refresh record the new folder id, which is what
                    // onKeyBack later reads back.
                    enterNext = true;

                    sourceSearchReq.setStart(0);
                    refreshLayout.autoRefresh();

                    // The breadcrumb gets the row's original name, or its name when the original
                    // name is empty, and the title is updated at once instead of waiting for the
                    // load to finish.
                    titleList.add(itemList.get(position).getOriginalName().isEmpty() ? itemList.get(position).getName()
                            : itemList.get(position).getOriginalName());
                    ((SelectSourceDataActivity) mActivity).title.setText(titleList.get(titleList.size() - 1));
                } else if (itemList.get(position).getType() == 3) {
                    //进入详情页面
                    Intent intent = new Intent(mActivity, ImgDetailsActivity.class);
                    // Image (3), audio (1), video (0) and document (4) rows each open their own
                    // details screen with the same extras: selection mode on, the row itself, the
                    // user id, the search base URL and the native flag.
                    intent.putExtra("isSelect", true);
                    intent.putExtra("info", itemList.get(position));
                    intent.putExtra("userId", ((SelectSourceDataActivity) mActivity).getSourceUserId());
                    intent.putExtra("baseUrl", ((SelectSourceDataActivity) mActivity).getSearchBaseUrl());
                    intent.putExtra("isNative", ((SelectSourceDataActivity) mActivity).isNative);
                    startActivity(intent);

                } else if (itemList.get(position).getType() == 1) {
                    //进入详情页面
                    Intent intent = new Intent(mActivity, AudioDetailsActivity.class);
                    intent.putExtra("isSelect", true);
                    intent.putExtra("info", itemList.get(position));
                    intent.putExtra("userId", ((SelectSourceDataActivity) mActivity).getSourceUserId());
                    intent.putExtra("baseUrl", ((SelectSourceDataActivity) mActivity).getSearchBaseUrl());
                    intent.putExtra("isNative", ((SelectSourceDataActivity) mActivity).isNative);
                    startActivity(intent);

                } else if (itemList.get(position).getType() == 0) {
                    //进入详情页面
                    Intent intent = new Intent(mActivity, VideoDetailsActivity.class);
                    intent.putExtra("isSelect", true);
                    intent.putExtra("isNative", ((SelectSourceDataActivity) mActivity).isNative);
                    intent.putExtra("info", itemList.get(position));
                    intent.putExtra("userId", ((SelectSourceDataActivity) mActivity).getSourceUserId());
                    intent.putExtra("baseUrl", ((SelectSourceDataActivity) mActivity).getSearchBaseUrl());
                    startActivity(intent);
                } else if (itemList.get(position).getType() == 4) {
                    // Document rows can be opened for details but cannot be selected, because the
                    // select listener below handles only types 3, 1 and 0.
                    Intent intent = new Intent(mActivity, DocDetailsActivity.class);
                    intent.putExtra("isSelect", true);
                    intent.putExtra("isNative", ((SelectSourceDataActivity) mActivity).isNative);
                    intent.putExtra("info", itemList.get(position));
                    intent.putExtra("userId", ((SelectSourceDataActivity) mActivity).getSourceUserId());
                    intent.putExtra("baseUrl", ((SelectSourceDataActivity) mActivity).getSearchBaseUrl());
                    startActivity(intent);

                }
            }
        });

        adapter.setItemSelcetListener(new SelectSourceListItemAdapter.OnItemSelcetListener() {
            @Override
            public void onItemSelcet(int position) {
                // Only image, audio and video rows can be selected; taps on the select control of
                // folders or documents change nothing.
                if (itemList.get(position).getType() == 3
                        || itemList.get(position).getType() == 1
                        || itemList.get(position).getType() == 0) {

                    // A second tap on a selected row removes it. When the host allows a single
                    // item, a new pick replaces the previous one, so no limit message appears in
                    // that mode.
                    if (chooseList.contains(itemList.get(position))) {
                        chooseList.remove(itemList.get(position));
                    } else if (((SelectSourceDataActivity) mActivity).count == 1) {
                        chooseList.clear();
                        chooseList.add(itemList.get(position));
                    } else if (chooseList.size() >= ((SelectSourceDataActivity) mActivity).count) {
                        // At the host's limit, the tap only shows a toast and the selection stays
                        // as it was.
                        Toast.makeText(mActivity, "最多选择" + ((SelectSourceDataActivity) mActivity).count + "个", Toast.LENGTH_SHORT).show();
                    } else {
                        chooseList.add(itemList.get(position));
                    }

                    // A full notify is needed because the selection state of every row is read
                    // through hasKey, and in single-select mode a different row loses its mark.
                    adapter.notifyDataSetChanged();
                    ((SelectSourceDataActivity) mActivity).tv_select_num.setText("已选择" + chooseList.size() + "个");
                }
            }
        });
    }

    /**
     * Runs a search when the keyboard's search action is pressed; other editor actions return
     * false so that the default handling applies.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An empty query removes the NAME condition and sets the folder condition back to
                // FOLDERID, so the current folder is listed again.
                if (et_search.getText().toString().isEmpty()) {
                    if (conditions.contains(searchItem)) {
                        conditions.remove(searchItem);
                    }
                    folderItem.setId("FOLDERID");
                    sourceSearchReq.setConditions(conditions);
                    refreshLayout.autoRefresh();

                } else {
                    if (conditions.contains(searchItem)) {
                        conditions.remove(searchItem);
                    }
                    // A non-empty query adds a NAME condition and switches the folder condition's
                    // id to FULLPATH while keeping the same folder value, which scopes the name
                    // search by path under the current folder.
                    searchItem.setId("NAME");
                    searchItem.setValue(et_search.getText().toString());
                    conditions.add(searchItem);
                    folderItem.setId("FULLPATH");
                    sourceSearchReq.setConditions(conditions);
                    refreshLayout.autoRefresh();
                }
                ((SelectSourceDataActivity) mActivity).showSoftKeyboards(false);
                return true;
            }
            return false;
        }
    };
    /**
     * Total count from the last non-empty response; it is stored here but not read anywhere else
     * in this class.
     */
    private int totalCount = 0;
    /**
     * All adapter notifies and footer visibility changes go through this handler as messages.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Holds the fragment through a WeakReference so that queued messages do not keep a destroyed
     * fragment in memory; a message that arrives after collection goes to the default handler.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SelectSourceDataListFragment> mfragment;

        public MyHandler(SelectSourceDataListFragment fragment) {
            mfragment = new WeakReference<SelectSourceDataListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SelectSourceDataListFragment fragment = mfragment.get();
            if (fragment == null) {
                super.handleMessage(msg);
                return;
            }
            // What 0 means: notify the adapter; 1 shows the load-more footer; 2 hides it. Other
            // codes fall through to the base Handler.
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

        }
    }

    /**
     * Handles a search result: it ends the matching refresh or load-more animation, records the
     * folder id for navigation, advances the page offset and then replaces or extends itemList. A
     * null response only ends the animation.
     */
    @Override
    public void sourceSearchCompleted(boolean loadMore, SourceSearchReq req, SourceSearchResp resp) {
        isLoadingData = false;
        if (loadMore) {
            refreshLayout.finishLoadMore();
        } else {
            // Only refreshes started by a folder or library change record their FOLDERID value.
            // Sort changes, searches and plain pull-to-refresh leave the history alone because
            // enterNext is false for them.
            if (enterNext) {
                for (SearchConditionItem conditionItem : req.getConditions()) {
                    if (conditionItem.getId().equals("FOLDERID")) {
                        folderManagerList.add(conditionItem.getValue());
                    }
                }
            }
            enterNext = false;
            refreshLayout.finishRefresh();
        }
        if (resp != null) {
            totalCount = resp.getTotalCount();
            if (resp.getItemList() != null && resp.getItemList().size() > 0) {
                // Next offset. With limit 20, current page 1 and 3 pages, start becomes 20 * 1 =
                // 20. On the last page start becomes the total count, so a further load-more asks
                // past the end.
                if (resp.getTotalPage() > resp.getCurrentPage()) {
                    start = resp.getLimit() * resp.getCurrentPage();
                } else {
                    start = resp.getTotalCount();
                }
                List<SourceSearchResp.ItemListBean> list = resp.getItemList();
                // A refresh replaces the whole list instead of appending, so rows from the
                // previous folder or query disappear.
                if (!loadMore) {

                    if (list.size() == 0) {
                        rl_nodata.setVisibility(View.VISIBLE);
                    } else {
                        rl_nodata.setVisibility(View.GONE);
                    }
                    itemList.clear();
                    for (SourceSearchResp.ItemListBean bean : list) {
                        itemList.add(bean);
                    }

                    // A first page that fills the page size (20 or more rows) enables load-more
                    // and shows the footer. A shorter page disables it, because no second page can
                    // follow.
                    if (itemList.size() >= limit) {
                        refreshLayout.setEnableLoadMore(true);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }

                    mHandler.sendEmptyMessage(0);

                } else {
                    // Load-more appends after the existing rows and hides the footer once the
                    // response reports that the current page is the last.
                    for (SourceSearchResp.ItemListBean bean : list) {
                        itemList.add(bean);
                    }
                    mHandler.sendEmptyMessage(0);
                    if (resp.getTotalPage() == resp.getCurrentPage()) {

                        mHandler.sendEmptyMessage(2);
                    }
                }

            } else {
                // 显示无数据界面
                if (!loadMore) {

                    // An empty refresh result clears the list and shows the empty-state view. An
                    // empty load-more result keeps the rows already shown.
                    itemList.clear();
                    mHandler.sendEmptyMessage(0);
                    rl_nodata.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * On failure the loading flag is cleared; a failed refresh also empties the list and still
     * records the folder id, so the navigation history stays in step with the breadcrumb.
     */
    @Override
    public void sourceSearchFailed(boolean loadMore, SourceSearchReq req) {
        if (mActivity != null) {
            Toast.makeText(mActivity, "数据加载失败", Toast.LENGTH_SHORT).show();
        }
        isLoadingData = false;
        if (loadMore) {
            refreshLayout.finishLoadMore();
        } else {
            itemList.clear();
            mHandler.sendEmptyMessage(0);

            if (enterNext) {
                for (SearchConditionItem conditionItem : req.getConditions()) {
                    if (conditionItem.getId().equals("FOLDERID")) {
                        folderManagerList.add(conditionItem.getValue());
                    }
                }
            }
            enterNext = false;
            refreshLayout.finishRefresh();
        }

    }


    @Override
    public void onClick(View v) {
        // Upload flow: with both storage permissions granted, it opens the picture selector for
        // one item of any media type, and the result arrives in onActivityResult with
        // REQUEST_FOR_CHOOSE_FILE.
        if (v.getId() == R.id.iv_upload) {

            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofAll())
                        .maxSelectNum(1)
                        .forResult(REQUEST_FOR_CHOOSE_FILE);
            } else {
                ((BaseActivity) mActivity).requestRuntimePermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        new PermissionListener() {
                            @Override
                            public void onGranted() {
                                // On grant this only logs, so the gallery opens on the user's next
                                // tap of the upload button.
                                L.d("允许了权限");
                            }

                            @Override
                            public void onDenied(List<String> deniedPermission) {
                                for (String permission : deniedPermission) {
                                    L.d("没有允许了权限");
                                }
                            }
                        }
                );
            }

        } else if (v.getId() == R.id.iv_new_folder) {
            // Asks for a folder name. An empty name shows a toast; otherwise an ACL check for the
            // "new" operation on the current folder has to pass before the add request is sent.
            new MaterialDialog.Builder(getContext())
                    .content("创建新文件夹")
                    .positiveText("确定")
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .input("", "新建文件夹", new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(final MaterialDialog dialog, final CharSequence input) {
                            if (input.toString().isEmpty()) {
                                Toast.makeText(mActivity, "请输入名称", Toast.LENGTH_SHORT).show();
                            } else {
                                final AddFolderReq addFolderReq = new AddFolderReq();
                                addFolderReq.setUserId(((SelectSourceDataActivity) mActivity).getSourceUserId());
                                addFolderReq.setToken(((SelectSourceDataActivity) mActivity).getSourceToken());
                                List<AddFolderReq.ResourceFolderListBean> list = new ArrayList<>();
                                AddFolderReq.ResourceFolderListBean bean = new AddFolderReq.ResourceFolderListBean();
                                // The client creates the new folder's id as a random UUID, and the
                                // parent is the current folder condition's value.
                                String uuId = UUID.randomUUID().toString();
                                bean.setId(uuId);
                                bean.setKeepSecretDays(0);
                                bean.setLifeCycleDays(0);
                                bean.setName(input.toString());
                                bean.setParentId(folderItem.getValue());
                                list.add(bean);
                                addFolderReq.setResourceFolderList(list);


                                AclResourceReq resourceReq = new AclResourceReq();
                                resourceReq.setUserId(((SelectSourceDataActivity) mActivity).getSourceUserId());
                                resourceReq.setOperation("new");
                                List<String> ids = new ArrayList<>();
                                ids.add(folderItem.getValue());
                                resourceReq.setIds(ids);
                                new AclResourcePresenter(new AclResourceListener() {
                                    @Override
                                    public void aclResourceCompleted(AclResourceResp resp) {
                                        // Permission is granted only when the first ACL result
                                        // reports isCanOperate; a null or empty result is treated
                                        // as a denial.
                                        if (resp != null && resp.getResults() != null && resp.getResults().size() > 0
                                                && resp.getResults().get(0).isCanOperate()) {
                                            addFolderPresenter.addFolder(addFolderReq,
                                                    ((SelectSourceDataActivity) mActivity).getSearchBaseUrl(), input.toString());
                                            // The loading dialog is shown after the add request is
                                            // sent and is dismissed in addFolderCompleted or
                                            // addFolderFailed.
                                            waitingDialog.show();
                                        } else {
                                            if (mActivity != null) {

                                                Toast.makeText(mActivity, "没有新建文件夹权限", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                                    @Override
                                    public void aclResourceFailed() {
                                        if (mActivity != null) {
                                            Toast.makeText(mActivity, "没有新建文件夹权限", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }).aclResource(resourceReq, ((SelectSourceDataActivity) mActivity).getSearchBaseUrl());

                            }
                        }
                    })

                    .show();
        } else if (v.getId() == R.id.iv_sort) {
            // Builds a new popup on every tap, which shows which sort order is currently active.
            initSortPopup();
        } else if (v.getId() == R.id.rl_bottom_totop) {
            // Jumps to the top without animation.
            recyclerView.scrollToPosition(0);
        } else if (v.getId() == R.id.iv_nodata) {
            // Counts taps on the empty-state image and wraps back to 0 on the fifth tap.
            if (++versionClick == 5) {
                versionClick = 0;
            }
        }
    }

    int versionClick = 0;

    /**
     * Inflates the sort menu and marks the active order with the title color, the other order in
     * grey. Picking an entry stores the new orderBy and refreshes from the first page.
     */
    private void initSortPopup() {
        View sortView = LayoutInflater.from(mActivity).inflate(R.layout.dypopup_sourcedata_sort, null);
        TextView tv_sort_time = (TextView) sortView.findViewById(R.id.tv_sort_time);
        TextView tv_sort_name = (TextView) sortView.findViewById(R.id.tv_sort_name);
        if (orderBy.equals("created desc")) {
            tv_sort_time.setTextColor(getResources().getColor(R.color.color_title_right));
            tv_sort_name.setTextColor(getResources().getColor(R.color.color_666666));
        } else if (orderBy.equals("name asc")) {
            tv_sort_name.setTextColor(getResources().getColor(R.color.color_title_right));
            tv_sort_time.setTextColor(getResources().getColor(R.color.color_666666));
        }
        sortPopup = new PopupWindow(sortView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setOutsideTouchable(true);
        sortPopup.setFocusable(true);
        // Drops the popup below the sort icon, moved 60 pixels left, and plays the slide-in
        // animation on its content.
        sortPopup.showAsDropDown(iv_sort, -60, 0);
        sortPopup.getContentView().startAnimation(AnimationUtil.createInAnimation(mActivity, -200));
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sortPopup.dismiss();
                sortPopup.getContentView().startAnimation(AnimationUtil.createOutAnimation(mActivity, -200));
            }
        });
        tv_sort_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //创建时间排序
                orderBy = "created desc";
                // The refresh picks up the new orderBy, because onRefresh reads the field each
                // time it builds the request.
                sortPopup.dismiss();
                refreshLayout.autoRefresh();
            }
        });

        tv_sort_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //名字排序
                orderBy = "name asc";
                sortPopup.dismiss();
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * Second step of an upload: once the server has issued a resource id, a local transfer record
     * with status 0 is saved and then the file is sent. Without a successful response no record is
     * created and a toast is shown.
     */
    @Override
    public void getResourceIdCompleted(String fullPath, String fileName, GetResourceIdResp resp) {
        if (resp != null && resp.isSuccess()) {
            //如果资源id获取成功之后，就创建一条上传记录
            UploadItem item = new UploadItem();
            // The resource id serves as both the record's resource id and its uuid, which is how
            // the later status updates find this record.
            item.setResourceId(resp.getResourceId());
            item.setUuId(resp.getResourceId());
            item.setFullName(fullPath);
            item.setName(fileName);
            item.setTime(FileUtils.getStringDate());
            item.setType(FileTypeUtil.getFilType(fullPath));
            item.setSize("" + FileUtils.getFileLength(fullPath));
            item.setStatus(0);
            // The record is appended before the upload starts, so the transfer list can show the
            // file while it is still being sent.
            TransferListSP.getInstance().appendUploadList(mActivity, item);
            // The upload endpoint path depends on the host's isCould flag: the same API path is
            // used with or without a "zuul/" prefix on the search base URL.
            if (((SelectSourceDataActivity) mActivity).isCould()) {
                uploadFile(((SelectSourceDataActivity) mActivity).getSearchBaseUrl() + "zuul/cre/api/app/uploadFile", fullPath, resp.getResourceId());
            } else {
                uploadFile(((SelectSourceDataActivity) mActivity).getSearchBaseUrl() + "cre/api/app/uploadFile", fullPath, resp.getResourceId());
            }
        } else {
            Toast.makeText(mActivity, "获取文件信息失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getResourceIdFailed() {
        Toast.makeText(mActivity, "获取文件信息失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts a background multipart POST of one file. The delegate callbacks below rewrite the
     * transfer record's status by resourceId: 1 on completion, 2 on error.
     */
    public void uploadFile(String httpUrl, String fullPath, String resourceId) {

        // A fresh random id for each upload, so uploads of the same path do not clash in the
        // upload service.
        final String uploadId = UUID.randomUUID().toString();
        try {
            File file = new File(fullPath);
            long currentTime = System.currentTimeMillis();
            // The signature header is an MD5 of a fixed prefix followed by the same currentTime
            // that goes into the timestamp header, so both headers must use the one value.
            new MultipartUploadRequest(mActivity, uploadId, httpUrl)
                    .setMethod("POST")
                    .setUtf8Charset()
                    .addHeader("resourceId", resourceId)
                    .addHeader("appkey", "1")
                    .addHeader("timestamp", "" + currentTime)
                    .addHeader("signature", BizUtils.md5("1111111" + currentTime))
                    .addFileToUpload(fullPath, "file", file.getName())
                    .setNotificationConfig(new UploadNotificationConfig())
                    .setDelegate(new UploadStatusDelegate() {
                        @Override
                        public void onProgress(Context context, UploadInfo uploadInfo) {

                            // Progress is only logged; the stored record stays at status 0 until
                            // the upload completes or fails.
                            Log.i("uploadService", uploadInfo.getProgressPercent() + "");
                        }

                        @Override
                        public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                            // A new UploadItem that carries only the id and the status is enough
                            // for updateUploadListStatus to mark the stored record as failed
                            // (status 2).
                            UploadItem item = new UploadItem();
                            item.setResourceId(resourceId);
                            item.setUuId(resourceId);
                            item.setStatus(2);
                            TransferListSP.getInstance().updateUploadListStatus(mActivity, item);
                            Toast.makeText(mActivity, "上传失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                            // Marks the stored record as successful (status 1); unlike
                            // uploadFileCompleted, no list update event is posted here.
                            UploadItem item = new UploadItem();
                            item.setResourceId(resourceId);
                            item.setUuId(resourceId);
                            item.setStatus(1);
                            TransferListSP.getInstance().updateUploadListStatus(mActivity, item);
                            Toast.makeText(mActivity, "上传成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancelled(Context context, UploadInfo uploadInfo) {
                        }
                    })
                    .startUpload(); //Starting the upload

        } catch (MalformedURLException exc) {
            // A bad URL or a missing file is only printed; no transfer status is updated and no
            // toast is shown.
            exc.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Presenter-based upload result: status 1 for a successful response, status 2 for a null or
     * unsuccessful one. Both cases post UpdateUploadListEvent so that any subscribed transfer list
     * reloads.
     */
    @Override
    public void uploadFileCompleted(String resourceId, UploadFileResp resp) {
        if (resp != null && resp.isSuccess()) {
            UploadItem item = new UploadItem();
            item.setResourceId(resourceId);
            item.setUuId(resourceId);
            item.setStatus(1);
            TransferListSP.getInstance().updateUploadListStatus(mActivity, item);
            EventBus.getDefault().post(new UpdateUploadListEvent());
            Toast.makeText(mActivity, "上传成功", Toast.LENGTH_SHORT).show();
        } else {
            UploadItem item = new UploadItem();
            item.setResourceId(resourceId);
            item.setUuId(resourceId);
            item.setStatus(2);
            TransferListSP.getInstance().updateUploadListStatus(mActivity, item);
            EventBus.getDefault().post(new UpdateUploadListEvent());
            Toast.makeText(mActivity, "上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Marks the record as failed (status 2) without posting a list update event.
     */
    @Override
    public void uploadFileFailed(String resourceId) {
        Toast.makeText(mActivity, "上传失败", Toast.LENGTH_SHORT).show();
        UploadItem item = new UploadItem();
        item.setResourceId(resourceId);
        item.setUuId(resourceId);
        item.setStatus(2);
        TransferListSP.getInstance().updateUploadListStatus(mActivity, item);
    }

    /**
     * Dismisses the loading dialog and reports the first result. A failure shows a toast only for
     * code 2, whose message says the folder name is already used; the list is not refreshed here.
     */
    @Override
    public void addFolderCompleted(AddFolderResp resp, String name) {
        waitingDialog.dismiss();
        if (resp != null && resp.getAddResourceFolderListResponse() != null && resp.getAddResourceFolderListResponse().size() > 0) {
            if (resp.getAddResourceFolderListResponse().get(0).isSuccess()) {
                Toast.makeText(mActivity, "创建文件夹成功", Toast.LENGTH_SHORT).show();
            } else {
                if (resp.getAddResourceFolderListResponse().get(0).getCode() == 2) {
                    Toast.makeText(mActivity, "文件夹名称重复", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    @Override
    public void addFolderFailed() {
        // Dismisses the dialog started in the new-folder flow before reporting the failure.
        waitingDialog.dismiss();
        Toast.makeText(mActivity, "新建文件夹失败", Toast.LENGTH_SHORT).show();
    }


    /**
     * Items the user has picked, read by hasKey for row display and counted in the host's
     * "selected" label.
     */
    public ArrayList<SourceSearchResp.ItemListBean> chooseList = new ArrayList<>();

    /**
     * Linear scan that treats two items as the same when their ids are equal; returns false for an
     * empty selection.
     */
    @Override
    public boolean hasKey(SourceSearchResp.ItemListBean itemListBean) {
        boolean has = false;
        for (int i = 0; i < chooseList.size(); i++) {
            if (chooseList.get(i).getId().equals(itemListBean.getId())) {
                has = true;
                break;
            }
        }
        return has;
    }


    /**
     * Reports a favorite result and, on success, posts UpdateCollectListEvent so that a favorites
     * list can reload. A null or empty result counts as failure.
     */
    @Override
    public void doCollectCompleted(DoCollectResp resp) {
        if (resp != null && resp.getResults() != null && resp.getResults().size() > 0
                && resp.getResults().get(0).isSuccess()) {
            if (mActivity != null) {
                Toast.makeText(mActivity, "收藏成功", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new UpdateCollectListEvent());
            }
        } else {
            if (mActivity != null) {
                Toast.makeText(mActivity, "收藏失败", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void doCollectFailed() {
        if (mActivity != null) {
            Toast.makeText(mActivity, "收藏失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Index of the current library: 0 public, 1 personal, 2 group.
     */
    public int currentItem = 0;

    /**
     * Switches to the root of another library ("person", "group" or "public"): it resets the
     * breadcrumb, the search box, the folder and type conditions and the navigation history, then
     * reloads.
     */
    public void refreshFragment(String type) {

        type_value = "0,1,3,4,7";

        // The old breadcrumb is cleared, and each branch below replaces titleList with a new list
        // holding the library's root title.
        titleList.clear();
        if (type.equals("person")) {
            rl_search.setVisibility(View.VISIBLE);
            currentItem = 1;
            folderId = ((SelectSourceDataActivity) mActivity).getSourceUserId() + "_FOLDER_ID_PERSON";
            titleList = new ArrayList<>();
            titleList.add("个人资源库");
        } else if (type.equals("group")) {
            // The group library hides the search bar; the personal and public libraries show it.
            rl_search.setVisibility(View.GONE);
            currentItem = 2;
            folderId = "_GROUP_DOMAIN_";
            titleList = new ArrayList<>();
            titleList.add("群组资源库");
        } else if (type.equals("public")) {
            rl_search.setVisibility(View.VISIBLE);
            currentItem = 0;
            folderId = "_PUBLIC_DOMAIN_,-";
            titleList = new ArrayList<>();
            titleList.add("公共资源库");
        }

        // Clearing the text does not remove a NAME condition that is still in the list from an
        // earlier search.
        et_search.setText("");

        //设置标题
        ((SelectSourceDataActivity) mActivity).title.setText(titleList.get(titleList.size() - 1));

        sourceSearchReq.setUserId(((SelectSourceDataActivity) mActivity).getSourceUserId());
        sourceSearchReq.setToken(((SelectSourceDataActivity) mActivity).getSourceToken());

        // The folder condition is removed and then added again, which keeps a single copy of it
        // while pointing it at the new root.
        if (conditions.contains(folderItem)) {
            conditions.remove(folderItem);

        }
        folderItem.setId("FOLDERID");
        folderItem.setOperator("5");
        folderItem.setValue(folderId);
        conditions.add(folderItem);

        sourceSearchReq.setStart(0);
        sourceSearchReq.setLimit(limit);
        if (conditions.contains(typeItem)) {
            conditions.remove(typeItem);
        }
        typeItem.setId("TYPE");
        typeItem.setValue("0,1,3,4,7");
        typeItem.setOperator("5");
        conditions.add(typeItem);
        // Public-domain conditions are added only for the public root and removed otherwise, the
        // same rule initData uses.
        if (folderId.equals("_PUBLIC_DOMAIN_,-")) {
            // 公共资源库添加参数
            if (!conditions.contains(domainItem)) {
                conditions.add(domainItem);
            }
            if (!conditions.contains(idItem)) {
                conditions.add(idItem);
            }
        } else {
            if (conditions.contains(domainItem)) {
                conditions.remove(domainItem);
            }
            if (conditions.contains(idItem)) {
                conditions.remove(idItem);
            }
        }
        enterNext = true;
        sourceSearchReq.setConditions(conditions);
        // History is cleared before the refresh, and enterNext being true means the new root id
        // becomes its first entry.
        folderManagerList.clear();
        refreshLayout.autoRefresh();

    }

    //Fragment中返回
    public void onKeyBack() {
        // Back handling inside a folder: the last breadcrumb title is dropped unless it is the
        // root, and the list reloads for the last recorded folder id with the stored type filter
        // and no name search. With no recorded folders nothing happens.
        if (folderManagerList.size() > 0) {
            et_search.setText("");
            if (titleList != null && titleList.size() > 1) {
                titleList.remove(titleList.size() - 1);
                ((SelectSourceDataActivity) mActivity).title.setText(titleList.get(titleList.size() - 1));
            }
            conditions.remove(folderItem);
            folderItem.setId("FOLDERID");
            // Reads the last recorded id without removing it from folderManagerList.
            folderItem.setValue(folderManagerList.get(folderManagerList.size() - 1));
            conditions.add(folderItem);
            conditions.remove(typeItem);
            typeItem.setId("TYPE");
            // Restores the type filter from type_value and type_operator, which setType_value may
            // have changed.
            typeItem.setValue(type_value);
            typeItem.setOperator(type_operator);
            conditions.add(typeItem);

            if (conditions.contains(searchItem)) {
                conditions.remove(searchItem);
            }
            sourceSearchReq.setStart(0);
            refreshLayout.autoRefresh();
        }
    }

    //Fragment中刷新列表
    public void classifyRefresh() {
        // Reloads the current folder with the type filter taken from type_value and type_operator,
        // for use after setType_value. When no folder has been recorded, the folder condition is
        // only removed and no reload starts.
        conditions.remove(folderItem);
        folderItem.setId("FOLDERID");
        if (folderManagerList != null && folderManagerList.size() > 0) {
            folderItem.setValue(folderManagerList.get(folderManagerList.size() - 1));
            conditions.add(folderItem);
            conditions.remove(typeItem);
            typeItem.setId("TYPE");
            typeItem.setValue(type_value);
            typeItem.setOperator(type_operator);
            conditions.add(typeItem);
            sourceSearchReq.setStart(0);
            refreshLayout.autoRefresh();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the share flow only shows a toast; the code continues below in
        // case data was also returned.
        if (requestCode == SHARE_REQUEST_CODE
                && (resultCode == Activity.RESULT_OK)) {
            Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
        }
        // Without result data, for example when the picker was cancelled, nothing further runs.
        if (data != null) {
            switch (requestCode) {

                case REQUEST_FOR_CHOOSE_FILE:
                    final ArrayList<String> paths = new ArrayList<>();
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    if (result.size() != 0) {
                        for (LocalMedia media : result) {
                            // On Android 10 (Q) and later the picker's copied path is used instead
                            // of the original media path.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                paths.add(media.getAndroidQToPath());
                            } else {
                                paths.add(media.getPath());
                            }
                        }
                    }
                    if (paths.size() > 0) {
                        for (int i = 0; i < paths.size(); i++) {
                            try {
                                final GetResourceIdReq getResourceIdReq = new GetResourceIdReq();
                                getResourceIdReq.setUserId(((SelectSourceDataActivity) mActivity).getSourceUserId());
                                getResourceIdReq.setSource("示例应用");
                                getResourceIdReq.setTenantId(SPUtils.getString(mActivity, "tenantid", ""));
                                final String fullPath = paths.get(i);
                                // The file name is the part after the last "/", so "a/b/c.jpg"
                                // gives "c.jpg"; a path without "/" is used as a whole.
                                String[] names = fullPath.split("/");
                                String name = "";
                                if (names.length > 0) {
                                    name = names[names.length - 1];
                                }
                                getResourceIdReq.setName(name);
                                // Any folder value containing the public domain marker (such as
                                // the root value "_PUBLIC_DOMAIN_,-") is sent as plain
                                // "_PUBLIC_DOMAIN_".
                                if (folderItem.getValue().contains("_PUBLIC_DOMAIN_")) {
                                    getResourceIdReq.setFolderId("_PUBLIC_DOMAIN_");
                                } else {
                                    getResourceIdReq.setFolderId(folderItem.getValue());
                                }

                                // The file length turned into a string; a length of "0" is
                                // rejected as bad file data before any request is made.
                                String sizej = "" + FileUtils.getFileLength(paths.get(i));
                                if (sizej.equals("0")) {
                                    Toast.makeText(mActivity, "文件数据错误", Toast.LENGTH_SHORT).show();
                                } else {
                                    getResourceIdReq.setFileSize(sizej);
                                    AclResourceReq resourceReq = new AclResourceReq();
                                    resourceReq.setUserId(((SelectSourceDataActivity) mActivity).getSourceUserId());
                                    resourceReq.setTenantId(SPUtils.getString(mActivity, "tenantid", ""));
                                    resourceReq.setOperation("new");
                                    List<String> ids = new ArrayList<>();
                                    // The ACL check uses the same folder-id mapping as the
                                    // resource request, so both refer to the same target folder.
                                    if (folderItem.getValue().contains("_PUBLIC_DOMAIN_")) {
                                        ids.add("_PUBLIC_DOMAIN_");
                                    } else {
                                        ids.add(folderItem.getValue());
                                    }
                                    resourceReq.setIds(ids);
                                    final String finalName = name;
                                    new AclResourcePresenter(new AclResourceListener() {
                                        @Override
                                        public void aclResourceCompleted(AclResourceResp resp) {
                                            if (resp != null && resp.getResults() != null && resp.getResults().size() > 0
                                                    && resp.getResults().get(0).isCanOperate()) {
                                                // Only after the ACL allows the "new" operation does
                                                // the chain go on to request a resource id, whose
                                                // answer comes back in getResourceIdCompleted with
                                                // this path and name.
                                                getResourceIdPresenter.getResourceId(fullPath, finalName, getResourceIdReq,
                                                        ((SelectSourceDataActivity) mActivity).getSearchBaseUrl());
                                            } else {
                                                if (mActivity != null) {

                                                    Toast.makeText(mActivity, "没有上传权限", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }

                                        @Override
                                        public void aclResourceFailed() {
                                            if (mActivity != null) {
                                                Toast.makeText(mActivity, "没有上传权限", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }).aclResource(resourceReq, ((SelectSourceDataActivity) mActivity).getSearchBaseUrl());

                                }
                            } catch (Exception e) {
                                // Any exception while building the requests for one file shows an
                                // error toast and moves on to the next path.
                                e.printStackTrace();
                                Toast.makeText(mActivity, "文件数据错误", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                    break;
            }
        }
    }

    /**
     * Image search result callbacks do nothing in this fragment.
     */
    @Override
    public void searchByBitmapComplete(List<String> resourceIds) {

    }

    @Override
    public void searchByBitmapFailed() {

    }
}
