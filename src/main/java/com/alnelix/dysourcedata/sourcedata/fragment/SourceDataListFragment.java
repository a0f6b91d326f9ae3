/*
 * Lists the resources of one library (public, personal or group) as a paged list with pull to
 * refresh. From that list the user can enter folders, search by name, open a details screen, queue
 * downloads, rename rows, create folders and upload one picked file. A single SourceSearchReq is
 * reused for every search; its conditions list holds a folder item and a type item, plus a name
 * item while a search is active. Navigation and search edit these shared items and then call
 * autoRefresh, whose listener sends the request; results come back through sourceSearchCompleted,
 * which replaces or extends itemList and posts view updates through a handler. An upload first
 * asks for a resource id, then sends the file, and records each status in TransferListSP with an
 * EventBus notice; the host activity must be a SourceDataActivity, since its user id, token, base
 * URL and title view are read through casts.
 */
package com.alnelix.dysourcedata.sourcedata.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.activity.SourceDataActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.AudioDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.DocDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.ImgDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.VideoDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.adapter.SourceListItemAdapter;
import com.alnelix.dysourcedata.sourcedata.listener.AddFolderListener;
import com.alnelix.dysourcedata.sourcedata.listener.GetResourceIdListener;
import com.alnelix.dysourcedata.sourcedata.listener.IKeyMgr;
import com.alnelix.dysourcedata.sourcedata.listener.SourceSearchListener;
import com.alnelix.dysourcedata.sourcedata.listener.UpdateFolderResourceListener;
import com.alnelix.dysourcedata.sourcedata.listener.UpdateResourceListener;
import com.alnelix.dysourcedata.sourcedata.listener.UploadFileListener;
import com.alnelix.dysourcedata.sourcedata.model.AddFolderReq;
import com.alnelix.dysourcedata.sourcedata.model.AddFolderResp;
import com.alnelix.dysourcedata.sourcedata.model.DownloadItem;
import com.alnelix.dysourcedata.sourcedata.model.EventModel.UpdateDownloadListEvent;
import com.alnelix.dysourcedata.sourcedata.model.EventModel.UpdateUploadListEvent;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceIdReq;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceIdResp;
import com.alnelix.dysourcedata.sourcedata.model.SearchConditionItem;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchReq;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.dysourcedata.sourcedata.api.UpdateFolderResourceApi;
import com.alnelix.dysourcedata.sourcedata.model.UpdateFolderResourceReq;
import com.alnelix.dysourcedata.sourcedata.model.UpdateResourceReq;
import com.alnelix.dysourcedata.sourcedata.model.UpdateResourceResp;
import com.alnelix.dysourcedata.sourcedata.model.UploadFileResp;
import com.alnelix.dysourcedata.sourcedata.model.UploadItem;
import com.alnelix.dysourcedata.sourcedata.presenter.AddFolderPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.GetResourceIdPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.SourceSearchPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.UpdateResourcePresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.UploadFilePresenter;
import com.alnelix.dysourcedata.utils.FileUtils;
import com.alnelix.dysourcedata.utils.TransferListSP;
import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.config.PictureMimeType;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.dy.picvid.lib.preview.FileTypeUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人、群组、公共资源管理
 */
public class SourceDataListFragment extends BaseFragment implements SourceSearchListener, View.OnClickListener, GetResourceIdListener, UploadFileListener, UpdateResourceListener, UpdateFolderResourceListener, AddFolderListener, IKeyMgr {

    /**
     * Gives the layout resource that onCreateView inflates.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_sourcedata_list;
    }

    /**
     * Search box; its keyboard search action adds, replaces or drops the NAME condition and
     * reloads.
     */
    private EditText et_search;
    /**
     * Drives both reloads and paging: the refresh listener requests from offset 0 and the
     * load-more listener from start.
     */
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Footer shown while more pages may exist; handler message 1 shows it and message 2 hides it.
     */
    private RelativeLayout rl_loadmore;
    /**
     * Empty view, shown when a refresh returns no rows.
     */
    private RelativeLayout rl_nodata;
    /**
     * Root folder id of the current library, set by setRoot and used as the first FOLDERID value.
     */
    private String folderId;
    /**
     * Reused for every search; each refresh or load-more listener resets start, limit, order,
     * extra fields and tenant before sending it.
     */
    private SourceSearchReq sourceSearchReq;
    private SourceSearchPresenter searchPresenter;
    private SourceListItemAdapter adapter;
    /**
     * Search conditions: folderItem and typeItem, plus searchItem while a name search is active.
     * The three items are edited in place, and each is removed before it is added again so that it
     * is listed once.
     */
    private ArrayList<SearchConditionItem> conditions;
    /**
     * Rows shown by the adapter, which was built over this list; a refresh clears it and a load
     * more appends to it, each followed by a notify through mHandler.
     */
    public ArrayList<SourceSearchResp.ItemListBean> itemList;
    /** The libraries the user may switch between ("public", "personal", "group"). */
    public ArrayList<String> sourceList = new ArrayList<>();
    /** The library shown: 0 public, 1 personal, 2 group. */
    public int currentItem;
    /** True while rows are being chosen for a batch download or collect. */
    public boolean isEdit;
    /** True after "select all" in edit mode. */
    public boolean isAll;
    /** Ids of the rows chosen in edit mode. */
    public ArrayList<String> chooseList = new ArrayList<>();
    public RelativeLayout rl_bottom_totop;
    public LinearLayout ll_bottom_num;
    /** The row download action, also used for the batch download of chosen rows. */
    private SourceListItemAdapter.OnItemDownloadClickListener downloadClickListener;
    /**
     * Set before a refresh that opens a new folder (first load, entering a folder, switching
     * library); the next search result or failure then pushes the FOLDERID value onto
     * folderManagerList and clears the flag.
     */
    public boolean enterNext;
    /**
     * True from the moment a request is sent until its result or failure arrives; row taps outside
     * edit mode are ignored meanwhile.
     */
    public boolean isLoadingData;
    /**
     * Condition naming the folder shown. A name search switches its id to FULLPATH and keeps the
     * same value, and that value is also the parent for new folders and uploads.
     */
    private SearchConditionItem folderItem;
    /**
     * TYPE condition whose value is a comma list of type codes, paired with an operator.
     */
    private SearchConditionItem typeItem;
    /**
     * NAME condition holding the search text; it is present in conditions only while a search is
     * active.
     */
    private SearchConditionItem searchItem;
    /**
     * Folder ids visited, with the root first; onKeyBack and classifyRefresh read its last entry.
     */
    public ArrayList<String> folderManagerList;
    /**
     * Titles along the folder path, with the library name first; the activity title shows the last
     * one.
     */
    public ArrayList<String> titleList;
    /**
     * Type filters in a fixed order: all five codes first, then 3, 4, 1, 0 and 7; filled in
     * initData.
     */
    public ArrayList<String> selectedType;
    /**
     * Offset for the next load more, computed from the last response.
     */
    private int start = 0;
    private int limit = 20;     //每页所需最大条数(默认20个)
    /**
     * Read by onKeyBack, classifyRefresh and refreshFragment; entering a folder writes the
     * five-code list into typeItem directly instead.
     */
    public String type_value = "0,1,3,4,7"; //视频，音频，图片，文档，目录
    /**
     * Operator paired with type_value in the TYPE condition.
     */
    public String type_operator = "5";

    private ImageView iv_upload;
    private ImageView iv_new_folder;
    private UploadFilePresenter uploadFilePresenter;
    private GetResourceIdPresenter getResourceIdPresenter;
    /**
     * Request code for the picture selector; onActivityResult handles only this code.
     */
    private static final int REQUEST_FOR_CHOOSE_FILE = 1001;
    private UpdateResourcePresenter updateResourcePresenter;
    private UpdateFolderResourceApi updateFolderResourceApi;
    private AddFolderPresenter addFolderPresenter;
    /**
     * Shown while a rename or a folder creation is pending; each success and failure callback of
     * those calls dismisses it.
     */
    LoadingDailog waitingDialog;

    /**
     * Inflates the view, resolves the library from the arguments, finds the views, wires the
     * refresh and load-more listeners, then runs initData, which starts the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, since the fragment framework adds the returned view itself.
        View view =inflater.inflate(setLayoutId(),container,false);
        Bundle bundle=getArguments();
        // The dialog can be cancelled with back or by touching outside it, so a pending request
        // may finish with no dialog on screen.
        waitingDialog = new LoadingDailog.Builder(mActivity)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true).create();
        // The fragment must be created with arguments holding an "id" string, because a null
        // bundle throws here. setRoot must run before initData, which copies folderId into the
        // first FOLDERID condition.
        setRoot(bundle.getString("id"));

        et_search=view.findViewById(R.id.et_search);
        refreshLayout=view.findViewById(R.id.refreshLayout);
        recyclerView=view.findViewById(R.id.recyclerView);
        rl_loadmore=view.findViewById(R.id.rl_loadmore);
        iv_upload=view.findViewById(R.id.iv_upload);
        iv_new_folder=view.findViewById(R.id.iv_new_folder);
        iv_upload.setOnClickListener(this);
        iv_new_folder.setOnClickListener(this);
        // The footer and the empty view start hidden; the first search result decides both.
        rl_loadmore.setVisibility(View.GONE);
        rl_nodata=view.findViewById(R.id.rl_nodata);
        rl_bottom_totop=view.findViewById(R.id.rl_bottom_totop);
        ll_bottom_num=view.findViewById(R.id.ll_bottom_num);
        rl_nodata.setVisibility(View.GONE);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Each refresh asks for the first page, newest created first, with two extra
                // result fields, for the tenant id stored in preferences.
                isLoadingData=true;
                sourceSearchReq.setStart(0);
                sourceSearchReq.setLimit(limit);
                sourceSearchReq.setOrderBy("created desc");
                sourceSearchReq.setExtendResultFields("正文,审片状态");
                sourceSearchReq.setTenantId(SPUtils.getString(mActivity,"tenantid",""));
                // false marks a refresh, so sourceSearchCompleted replaces itemList instead of
                // appending to it.
                searchPresenter.requestData(false,sourceSearchReq,((SourceDataActivity) getActivity()).getSearchBaseUrl());
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // start was set from the previous response; for example, after page 1 of a 20-row
                // limit it is 20.
                isLoadingData=true;
                sourceSearchReq.setStart(start);
                sourceSearchReq.setLimit(limit);
                sourceSearchReq.setOrderBy("created desc");
                sourceSearchReq.setExtendResultFields("正文,审片状态");
                sourceSearchReq.setTenantId(SPUtils.getString(mActivity,"tenantid",""));
                // true marks a load more, so the returned rows are appended.
                searchPresenter.requestData(true,sourceSearchReq,((SourceDataActivity) getActivity()).getSearchBaseUrl());
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        // initData needs the views found above, and it triggers the first load through
        // autoRefresh.
        initData();

        // setRoot has put at least the library name in titleList, so on first creation this shows
        // that name.
        if(titleList!=null&&titleList.size()>0){
            ((SourceDataActivity) getActivity()).title.setText(titleList.get(titleList.size()-1));
        }
        return view;
    }

    /**
     * Creates the presenters with this fragment as their listener, builds the first request for
     * the root folder with all five types, starts the first refresh, and wires the search box and
     * the row tap, download and rename listeners.
     */
    private void initData(){
        getResourceIdPresenter=new GetResourceIdPresenter(this);
        uploadFilePresenter=new UploadFilePresenter(this);
        updateResourcePresenter =new UpdateResourcePresenter(this);
        updateFolderResourceApi=new UpdateFolderResourceApi(this);
        addFolderPresenter=new AddFolderPresenter(this);
        conditions=new ArrayList<>();
        itemList=new ArrayList<>();
        searchPresenter=new SourceSearchPresenter(this);
        sourceSearchReq=new SourceSearchReq();
        adapter=new SourceListItemAdapter(mActivity,itemList);
        // Registers this fragment with the adapter; the fragment's hasKey answers from chooseList.
        adapter.setKeyMgr(this);
        recyclerView.setAdapter(adapter);
        typeItem=new SearchConditionItem();
        folderItem=new SearchConditionItem();
        searchItem=new SearchConditionItem();
        folderManagerList=new ArrayList<>();
        selectedType=new ArrayList<>();
        selectedType.clear();
        // Index 0 holds all five codes, the same list type_value starts with.
        selectedType.add("0,1,3,4,7");
        selectedType.add("3");
        selectedType.add("4");
        selectedType.add("1");
        selectedType.add("0");
        selectedType.add("7");

        // The user id and token come from the host activity and are set once on this request
        // object.
        sourceSearchReq.setUserId(((SourceDataActivity) getActivity()).getSourceUserId());
        sourceSearchReq.setToken(((SourceDataActivity) getActivity()).getSourceToken());
        // The first FOLDERID condition points at the library root chosen by setRoot.
        folderItem.setId("FOLDERID");
        folderItem.setValue(folderId);
        conditions.add(folderItem);
        sourceSearchReq.setStart(0);
        sourceSearchReq.setLimit(limit);
        typeItem.setId("TYPE");
        typeItem.setValue("0,1,3,4,7");
        typeItem.setOperator("5");
        conditions.add(typeItem);
        // Set so that the first result pushes the root folderId onto folderManagerList.
        enterNext=true;
        sourceSearchReq.setConditions(conditions);
        // Fires the refresh listener above, which sends the first search.
        refreshLayout.autoRefresh();

        et_search.setOnEditorActionListener(editorActionListener);

        adapter.setItemClickListener(new SourceListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // In edit mode a tap toggles the row's id in chooseList. isAll becomes true when
                // as many ids are chosen as rows are loaded, for example 3 of 3, and false
                // otherwise.
                if (isEdit) {
                    String id = itemList.get(position).getId();
                    if (chooseList.contains(id)) {
                        chooseList.remove(id);
                    } else {
                        chooseList.add(id);
                    }
                    isAll = chooseList.size() == itemList.size();
                    adapter.notifyItemChanged(position);
                    return;
                }
                // Outside edit mode, taps are ignored while a search is in flight.
                if(!isLoadingData) {
                    // A folder row (type 7): folderItem is pointed at it, the type filter is reset
                    // to all five codes, any name search is dropped, and the list reloads from
                    // offset 0 with enterNext set, so the folder id is pushed when the result
                    // arrives.
                    if (itemList.get(position).getType() == 7) {
                        // Removing before adding again keeps folderItem listed once, even if it is
                        // already present.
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
                        // Clears the box so that its text no longer stands for a condition that
                        // has been dropped.
                        et_search.setText("");
                        folderItem.setId("FOLDERID");
                        enterNext=true;
                        sourceSearchReq.setStart(0);
                        refreshLayout.autoRefresh();
                        // The title uses originalName and falls back to name when originalName is
                        // empty, so getOriginalName must not return null here.
                        titleList.add(itemList.get(position).getOriginalName().isEmpty()?itemList.get(position).getName():itemList.get(position).getOriginalName());
                        ((SourceDataActivity) getActivity()).title.setText(titleList.get(titleList.size()-1));
                    } else if (itemList.get(position).getType() == 3) {
                        // Each details screen gets the same four extras: user id, search base URL,
                        // the activity's isNative flag and the row bean itself. Because the bean
                        // is put into an Intent, its class must be Serializable or Parcelable.
                        Intent ii = new Intent(getActivity(), ImgDetailsActivity.class);
                        ii.putExtra("userId", ((SourceDataActivity) mActivity).getSourceUserId());
                        ii.putExtra("baseUrl", ((SourceDataActivity) mActivity).getSearchBaseUrl());
                        ii.putExtra("info", itemList.get(position));
                        ii.putExtra("isNative", ((SourceDataActivity) mActivity).isNative);
                        startActivity(ii);
                    } else if (itemList.get(position).getType() == 1) {
                        // Audio rows (type 1) open the audio details screen.
                        Intent ii = new Intent(getActivity(), AudioDetailsActivity.class);
                        ii.putExtra("userId", ((SourceDataActivity) mActivity).getSourceUserId());
                        ii.putExtra("baseUrl", ((SourceDataActivity) mActivity).getSearchBaseUrl());
                        ii.putExtra("info", itemList.get(position));
                        ii.putExtra("isNative", ((SourceDataActivity) mActivity).isNative);
                        startActivity(ii);
                    } else if (itemList.get(position).getType() == 0) {
                        // Video rows (type 0) open the video details screen.
                        Intent vi = new Intent(getActivity(), VideoDetailsActivity.class);
                        vi.putExtra("userId", ((SourceDataActivity) mActivity).getSourceUserId());
                        vi.putExtra("baseUrl", ((SourceDataActivity) mActivity).getSearchBaseUrl());
                        vi.putExtra("isNative", ((SourceDataActivity) mActivity).isNative);
                        vi.putExtra("info", itemList.get(position));
                        startActivity(vi);
                    } else if (itemList.get(position).getType() == 4) {
                        // Document rows (type 4) open the document details screen; rows of other
                        // types do nothing when tapped.
                        Intent di = new Intent(getActivity(), DocDetailsActivity.class);
                        di.putExtra("userId", ((SourceDataActivity) mActivity).getSourceUserId());
                        di.putExtra("baseUrl", ((SourceDataActivity) mActivity).getSearchBaseUrl());
                        di.putExtra("isNative", ((SourceDataActivity) mActivity).isNative);
                        di.putExtra("info", itemList.get(position));
                        startActivity(di);
                    }
                }
            }
        });

        // Kept in downloadClickListener so that downloadItem can run the same logic for a batch of
        // chosen rows.
        adapter.setItemDownloadClickListener(downloadClickListener = new SourceListItemAdapter.OnItemDownloadClickListener() {
            @Override
            public void onItemDownloadClick(int position) {
                Log.i("dev","position = " + position);
                // Folders are refused with a toast and queue nothing.
                if(itemList.get(position).getType()==7){
                    Toast.makeText(mActivity,"暂不支持此类型格式下载",Toast.LENGTH_SHORT).show();
                }else{
                    // Each branch picks one file of the resource by its file type id: DOCUMENT for
                    // type 4, and LOW for every other type. fullName is the stream media path, a
                    // slash and the file name, and size is the file size formatted by FileUtils.
                    String fullName="";
                    String name="";
                    String pic="";
                    String size="";
                    try {
                        if(itemList.get(position).getType()==4){
                            for(int i=0;i<itemList.get(position).getFiles().size();i++){
                                if(itemList.get(position).getFiles().get(i).getFileTypeId().equals("DOCUMENT")){
                                    // The local name is the current millis, an underscore,
                                    // originalName, then the extension of the server file name.
                                    // For example 1234, "clip" and "a1.pdf" give "1234_clip.pdf".
                                    // A file name without "." makes substring(-1) throw, and the
                                    // catch below reports the error and queues nothing.
                                    name=System.currentTimeMillis()+"_"+itemList.get(position).getOriginalName()+itemList.get(position).getFiles().get(i).getFileName().substring(itemList.get(position).getFiles().get(i).getFileName().lastIndexOf("."));
                                    fullName=itemList.get(position).getFiles().get(i).getStreamMediaPath()+"/"+itemList.get(position).getFiles().get(i).getFileName();
                                    size= FileUtils.getDataSize(itemList.get(position).getFiles().get(i).getFileSize());
                                    break;
                                }
                            }
                        }else if(itemList.get(position).getType()==0){
                            // For video the loop has no break, so it scans all files: a later LOW
                            // file overwrites name, fullName and size, and an ICON file gives the
                            // thumbnail.
                            for(int i=0;i<itemList.get(position).getFiles().size();i++){
                                if(itemList.get(position).getFiles().get(i).getFileTypeId().equals("LOW")){
                                    name=System.currentTimeMillis()+"_"+itemList.get(position).getOriginalName()+itemList.get(position).getFiles().get(i).getFileName().substring(itemList.get(position).getFiles().get(i).getFileName().lastIndexOf("."));
                                    fullName=itemList.get(position).getFiles().get(i).getStreamMediaPath()+"/"+itemList.get(position).getFiles().get(i).getFileName();
                                    size= FileUtils.getDataSize(itemList.get(position).getFiles().get(i).getFileSize());
                                }else if(itemList.get(position).getFiles().get(i).getFileTypeId().equals("ICON")){
                                    pic=itemList.get(position).getFiles().get(i).getStreamMediaPath()+"/"+itemList.get(position).getFiles().get(i).getFileName();
                                }
                            }
                        }else if(itemList.get(position).getType()==3){
                            // For pictures the first LOW file supplies the name, path and size.
                            for(int i=0;i<itemList.get(position).getFiles().size();i++){
                                if(itemList.get(position).getFiles().get(i).getFileTypeId().equals("LOW")){
                                    name=System.currentTimeMillis()+"_"+itemList.get(position).getOriginalName()+itemList.get(position).getFiles().get(i).getFileName().substring(itemList.get(position).getFiles().get(i).getFileName().lastIndexOf("."));
                                    fullName=itemList.get(position).getFiles().get(i).getStreamMediaPath()+"/"+itemList.get(position).getFiles().get(i).getFileName();
                                    size= FileUtils.getDataSize(itemList.get(position).getFiles().get(i).getFileSize());
                                    // 图片以自身的低码文件作为缩略图
                                    pic=itemList.get(position).getFiles().get(i).getStreamMediaPath()+"/"+itemList.get(position).getFiles().get(i).getFileName();
                                    break;
                                }
                            }
                        }else{
                            // Any other type, audio (1) for example, takes the first LOW file and
                            // gets no thumbnail.
                            for(int i=0;i<itemList.get(position).getFiles().size();i++){
                                if(itemList.get(position).getFiles().get(i).getFileTypeId().equals("LOW")){
                                    name=System.currentTimeMillis()+"_"+itemList.get(position).getOriginalName()+itemList.get(position).getFiles().get(i).getFileName().substring(itemList.get(position).getFiles().get(i).getFileName().lastIndexOf("."));
                                    fullName=itemList.get(position).getFiles().get(i).getStreamMediaPath()+"/"+itemList.get(position).getFiles().get(i).getFileName();
                                    size= FileUtils.getDataSize(itemList.get(position).getFiles().get(i).getFileSize());
                                    break;
                                }
                            }
                        }
                    }catch (Exception e){
                        // Any exception while scanning, such as a null file list or a null file
                        // type id, stops the download with an error toast.
                        e.printStackTrace();
                        Toast.makeText(mActivity,"文件数据错误",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The item is queued even if no matching file was found, in which case name,
                    // fullName and size stay empty. Status 0 marks a new entry. It is announced
                    // on EventBus; the download list that receives it stores it.
                    DownloadItem downloadItem=new DownloadItem();
                    downloadItem.setName(name);
                    downloadItem.setFullName(fullName);
                    downloadItem.setType(itemList.get(position).getType());
                    downloadItem.setPic(pic);
                    downloadItem.setSize(size);
                    // The queue time is the current date string from FileUtils.
                    downloadItem.setTime(FileUtils.getStringDate());
                    downloadItem.setStatus(0);
                    // The download list stores the item and checks the download right by id;
                    // its callbacks find the item by uuid.
                    downloadItem.setId(itemList.get(position).getId());
                    // A fresh uuid for each tap, so two taps on one row give two different uuids.
                    downloadItem.setUuid(UUID.randomUUID().toString());
                    // This fragment only posts the event and shows a toast; the download itself is
                    // left to the event's receiver.
                    EventBus.getDefault().post(new UpdateDownloadListEvent(downloadItem));
                    Toast.makeText(mActivity,"开始下载",Toast.LENGTH_SHORT).show();
                }
            }
        });

        adapter.setItemRenameClickListener(new SourceListItemAdapter.OnItemRenameClickListener() {
            @Override
            public void onItemRenameClick(int position) {
                // Asks for a new name. Folder rows (type 7) go through the folder update API and
                // other rows through the resource update presenter; both show waitingDialog until
                // their callback arrives.
                new MaterialDialog.Builder(getContext())
                        .content("请输入新的文件名")
                        .positiveText("确定")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("文件名", "", new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                // Empty input is refused with a toast; whitespace-only text is
                                // sent as typed.
                                if(!input.toString().isEmpty()){
                                    if(itemList.get(position).getType()==7){
                                        UpdateFolderResourceReq updateFolderResourceReq =new UpdateFolderResourceReq();
                                        List<UpdateFolderResourceReq.ResourceFolderListBean> list=new ArrayList<>();
                                        UpdateFolderResourceReq.ResourceFolderListBean bean=new UpdateFolderResourceReq.ResourceFolderListBean();
                                        bean.setId(itemList.get(position).getId());
                                        // The keep-secret and life-cycle day counts are sent as 0
                                        // with the rename.
                                        bean.setKeepSecretDays(0);
                                        bean.setLifeCycleDays(0);
                                        bean.setName(input.toString());
                                        list.add(bean);
                                        updateFolderResourceReq.setResourceFolderList(list);
                                        updateFolderResourceReq.setUserId(((SourceDataActivity) getActivity()).getSourceUserId());
                                        updateFolderResourceReq.setToken(((SourceDataActivity) getActivity()).getSourceToken());
                                        // The typed name travels with the call so that
                                        // updateFolderResourceCompleted can apply it to the row.
                                        updateFolderResourceApi.updateFolderResource(updateFolderResourceReq,((SourceDataActivity) getActivity()).getSearchBaseUrl(),input.toString());
                                    }else{
                                        UpdateResourceReq updateResourceReq =new UpdateResourceReq();
                                        updateResourceReq.setUserId(((SourceDataActivity) getActivity()).getSourceUserId());
                                        updateResourceReq.setToken(((SourceDataActivity) getActivity()).getSourceToken());
                                        // Every resource rename sends setIsUpdate true and file
                                        // update mode 1, with one bean that carries only id and
                                        // name.
                                        updateResourceReq.setIsUpdate(true);
                                        updateResourceReq.setFileUpdateMode(1);
                                        List<UpdateResourceReq.ResourceListBean> list =new ArrayList<>();
                                        UpdateResourceReq.ResourceListBean bean =new UpdateResourceReq.ResourceListBean();
                                        bean.setId(itemList.get(position).getId());
                                        bean.setName(input.toString());
                                        list.add(bean);
                                        updateResourceReq.setResourceList(list);
                                        updateResourcePresenter.updateResource(updateResourceReq,((SourceDataActivity) getActivity()).getSearchBaseUrl());
                                    }
                                    waitingDialog.show();
                                }else{
                                    Toast.makeText(mActivity,"文件名不能为空",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).show();
            }
        });
    }

    /**
     * Handles a search result for a refresh (isLoad false) or a load more (isLoad true). It
     * finishes the matching spinner, records the folder after a folder-opening refresh, computes
     * the next start, then replaces or appends rows and posts handler messages.
     */
    @Override
    public void sourceSearchCompleted(boolean isLoad, SourceSearchReq req, SourceSearchResp resp) {
        isLoadingData=false;
        if(isLoad) {
            refreshLayout.finishLoadMore();
        }else{
            //刷新时，将当前目录ID保存到目录列表里
            if(enterNext) {
                // Every FOLDERID condition in the returned request is pushed. During a name search
                // folderItem's id is FULLPATH, so such a result pushes nothing.
                for(SearchConditionItem item:req.getConditions()){
                    if(item.getId().equals("FOLDERID")){
                        folderManagerList.add(item.getValue());
                    }
                }
            }
            // Cleared after every refresh result, so later plain refreshes (search, type change,
            // back) add no entry.
            enterNext=false;
            refreshLayout.finishRefresh();
        }

        // A null resp changes no rows; only the spinner finished above.
        if(resp!=null){
            if(resp.getItemList()!=null&&resp.getItemList().size()>0){
                // Offset for the next page: limit times the current page while more pages remain,
                // for example limit 20 on page 2 of 5 gives 40. On the last page it is totalCount.
                if(resp.getTotalPage()>resp.getCurrentPage()) {
                    start = resp.getLimit() * resp.getCurrentPage();
                }else{
                    start=resp.getTotalCount();
                }
                List<SourceSearchResp.ItemListBean> temp=resp.getItemList();
                if(!isLoad){
                    if(temp.size()==0){
                        rl_nodata.setVisibility(View.VISIBLE);
                    }else{
                        rl_nodata.setVisibility(View.GONE);
                    }
                    // A refresh replaces all rows with the returned page.
                    itemList.clear();
                    for (SourceSearchResp.ItemListBean itemListBean : temp) {
                        itemList.add(itemListBean);
                    }
                    // A full first page (at least limit rows, 20 by default) enables load more and
                    // shows the footer; a shorter page disables load more and hides the footer.
                    if(itemList.size()>=limit){
                        refreshLayout.setEnableLoadMore(true);
                        // Handler messages apply the view changes: 0 notifies the adapter, 1 shows
                        // the footer and 2 hides it.
                        mHandler.sendEmptyMessage(1);
                    }else{
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }
                    mHandler.sendEmptyMessage(0);
                }else{
                    // A load more appends the page after the rows already shown.
                    for(SourceSearchResp.ItemListBean bean:temp){
                        itemList.add(bean);
                    }
                    mHandler.sendEmptyMessage(0);
                    // When the last page arrives the footer is hidden; the load-more setting is
                    // left as it was.
                    if(resp.getTotalPage()==resp.getCurrentPage()){
                        mHandler.sendEmptyMessage(2);
                    }
                }
            }else{
                // An empty refresh clears the list and shows the empty view; an empty load more
                // changes nothing.
                if(!isLoad){
                    itemList.clear();
                    mHandler.sendEmptyMessage(0);
                    rl_nodata.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows a toast only while mActivity is set. A failed load more only stops its spinner; a
     * failed refresh empties the list and, when enterNext was set, still pushes the folder id just
     * as a successful one does.
     */
    @Override
    public void sourceSearchFailed(boolean isLoad, SourceSearchReq req) {
        if(mActivity!=null){
            Toast.makeText(mActivity,"数据加载失败",Toast.LENGTH_SHORT).show();
        }
        isLoadingData=false;
        if(isLoad) {
            refreshLayout.finishLoadMore();
        }else{
            itemList.clear();
            mHandler.sendEmptyMessage(0);
            if(enterNext) {
                for(SearchConditionItem item:req.getConditions()){
                    if(item.getId().equals("FOLDERID")){
                        folderManagerList.add(item.getValue());
                    }
                }
            }
            enterNext=false;
            refreshLayout.finishRefresh();
        }
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that constructs the
     * fragment.
     */
    private final MyHandler mHandler= new MyHandler(this);
    /**
     * Static, and holds the fragment only through a weak reference, so queued messages do not keep
     * the fragment reachable; once the fragment is collected, messages go to the base handler.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SourceDataListFragment> mfragment;

        public MyHandler(SourceDataListFragment activity) {
            mfragment = new WeakReference<SourceDataListFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null result means the fragment has been collected, and the message is dropped to
            // the base class.
            SourceDataListFragment fragment = mfragment.get();
            if (fragment == null) {
                super.handleMessage(msg);
                return;
            }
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
     * Handles only the keyboard's search action and returns false for any other action, so the
     * default behaviour runs.
     */
    private TextView.OnEditorActionListener editorActionListener =new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent key_event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Empty text ends a name search: the NAME condition is dropped and folderItem goes
                // back to the FOLDERID id.
                if (et_search.getText().toString().isEmpty()){
                    if (conditions.contains(searchItem)) {
                        conditions.remove(searchItem);
                    }
                    folderItem.setId("FOLDERID");
                    sourceSearchReq.setConditions(conditions);
                    // start is not reset here because the refresh listener sets it to 0 anyway.
                    refreshLayout.autoRefresh();
                }else{
                    if (conditions.contains(searchItem)) {
                        conditions.remove(searchItem);
                    }
                    searchItem.setId("NAME");
                    searchItem.setValue(et_search.getText().toString());
                    conditions.add(searchItem);
                    // During a name search folderItem keeps the current folder value but takes the
                    // FULLPATH id; enterNext stays false, so the result pushes no folder id.
                    folderItem.setId("FULLPATH");
                    sourceSearchReq.setConditions(conditions);
                    refreshLayout.autoRefresh();
                }
                ((SourceDataActivity)getActivity()).showSoftKeyboards(false);
                return true;
            }
            return false;
        }
    };

    /**
     * The upload icon opens the media picker; the new-folder icon asks for a name and creates the
     * folder inside the one shown.
     */
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.iv_upload){
            // Opens the gallery for any media type, one item at a time; the choice comes back to
            // onActivityResult under REQUEST_FOR_CHOOSE_FILE.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofAll())
                    .maxSelectNum(1)
                    .forResult(REQUEST_FOR_CHOOSE_FILE);
        }else if(view.getId()==R.id.iv_new_folder){
            new MaterialDialog.Builder(getContext())
                    .content("创建新文件夹")
                    .positiveText("确定")
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .input("", "新建文件夹", new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                            // Empty input is refused; otherwise one folder bean is sent with
                            // waitingDialog shown.
                            if(input.toString().isEmpty()){
                                Toast.makeText(mActivity,"请输入名称",Toast.LENGTH_SHORT).show();
                            }else{
                                AddFolderReq addFolderReq =new AddFolderReq();
                                addFolderReq.setUserId(((SourceDataActivity)getActivity()).getSourceUserId());
                                addFolderReq.setToken(((SourceDataActivity)getActivity()).getSourceToken());
                                List<AddFolderReq.ResourceFolderListBean> list=new ArrayList<>();
                                AddFolderReq.ResourceFolderListBean bean=new AddFolderReq.ResourceFolderListBean();
                                // The new folder's id is generated here as a random UUID.
                                bean.setId(UUID.randomUUID().toString());
                                bean.setKeepSecretDays(0);
                                bean.setLifeCycleDays(0);
                                bean.setName(input.toString());
                                // The parent is folderItem's value, which is the folder shown,
                                // also during a name search.
                                bean.setParentId(folderItem.getValue());
                                list.add(bean);
                                addFolderReq.setResourceFolderList(list);
                                // The name is passed on to addFolderCompleted, which only shows a
                                // toast; the list is not reloaded.
                                addFolderPresenter.addFolder(addFolderReq,((SourceDataActivity)getActivity()).getSearchBaseUrl(),input.toString());
                                waitingDialog.show();
                            }
                        }
                    }).show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results whose Intent is null are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null){
            switch (requestCode) {
                case REQUEST_FOR_CHOOSE_FILE:
                    List<String> filePath = new ArrayList<>();
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    if (localMedia.size() != 0) {
                        for (LocalMedia localMedia1 : localMedia) {
                            // On API 29 (Q) and above getAndroidQToPath is used, below it getPath.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                filePath.add(localMedia1.getAndroidQToPath());
                            } else {
                                filePath.add(localMedia1.getPath());
                            }
                        }
                    }

                    // Each path starts its own two-step upload; with maxSelectNum(1) there is at
                    // most one path from a normal pick.
                    if (filePath.size() > 0) {
                        for (int i = 0; i < filePath.size(); i++) {
                            try {
                                GetResourceIdReq getResourceIdReq= new GetResourceIdReq();
                                getResourceIdReq.setUserId(((SourceDataActivity)getActivity()).getSourceUserId());
                                getResourceIdReq.setSource("FENGNIAO");
                                String originName = filePath.get(i);
                                // The name is the last path segment, for example
                                // "/sdcard/DCIM/a.jpg" gives "a.jpg". split drops trailing empty
                                // strings, so "/x/b/" gives "b".
                                String[] originNames = originName.split("/");
                                String name = "";
                                if (originNames.length > 0) {
                                    name = originNames[originNames.length - 1];
                                }
                                getResourceIdReq.setName(name);
                                getResourceIdReq.setFolderId(folderItem.getValue());
                                // A reported length of 0 stops this file with an error toast and
                                // sends no request.
                                String size = "" + FileUtils.getFileLength(filePath.get(i));
                                if(size.equals("0")){
                                    Toast.makeText(mActivity,"文件数据错误",Toast.LENGTH_SHORT).show();
                                }else {
                                    getResourceIdReq.setFileSize(size);
                                    // The path and name travel with the request so that
                                    // getResourceIdCompleted can build the upload entry.
                                    getResourceIdPresenter.getResourceId(filePath.get(i), name,getResourceIdReq,((SourceDataActivity) getActivity()).getSearchBaseUrl());
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                Toast.makeText(mActivity,"文件数据错误",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Second step of an upload: when a resource id is granted, the entry is stored, the transfer
     * starts and the transfer list is told to reload; otherwise a toast reports the failure.
     */
    @Override
    public void getResourceIdCompleted(String filePath, String fileName, GetResourceIdResp resp) {
        if(resp!=null&& resp.isSuccess()){
            UploadItem uploadItem=new UploadItem();
            uploadItem.setResourceId(resp.getResourceId());
            // The resource id doubles as the uuid that the later status updates match on.
            uploadItem.setUuId(resp.getResourceId());
            uploadItem.setFullName(filePath);
            uploadItem.setName(fileName);
            uploadItem.setTime(FileUtils.getStringDate());
            // The type is derived from the file path by FileTypeUtil, and the size is read again
            // from the file.
            uploadItem.setType(FileTypeUtil.getFilType(filePath));
            uploadItem.setSize(""+FileUtils.getFileLength(filePath));
            uploadItem.setStatus(0);
            // The entry is stored with status 0 before the upload starts. The upload callbacks
            // later build an item carrying this resourceId (also as the uuid the store matches) and a
            // new status.
            TransferListSP.getInstance().appendUploadList(mActivity,uploadItem);

            uploadFilePresenter.uploadFile(resp.getResourceId(),filePath,fileName,((SourceDataActivity)getActivity()).getSearchBaseUrl());
            // Posted after the entry is stored, so a receiver reloading the list can find it.
            EventBus.getDefault().post(new UpdateUploadListEvent());
        }else{
            Toast.makeText(mActivity,"获取文件信息失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getResourceIdFailed() {
        Toast.makeText(mActivity,"获取文件信息失败",Toast.LENGTH_SHORT).show();
    }

    /**
     * id is the resource id handed to uploadFile. A failed response is treated like
     * uploadFileFailed, apart from the order of toast and store update.
     */
    @Override
    public void uploadFileCompleted(String id, UploadFileResp resp) {
        if(resp!=null&&resp.isSuccess()){
            UploadItem uploadItem=new UploadItem();
            uploadItem.setResourceId(id);
            uploadItem.setUuId(id);
            // Status 1 marks success and 2 failure; only resourceId (as uuid too) and status are set
            // on this item.
            uploadItem.setStatus(1);
            TransferListSP.getInstance().updateUploadListStatus(mActivity,uploadItem);
            EventBus.getDefault().post(new UpdateUploadListEvent());
            Toast.makeText(mActivity,"上传成功",Toast.LENGTH_SHORT).show();
        }else{
            UploadItem uploadItem=new UploadItem();
            uploadItem.setResourceId(id);
            uploadItem.setUuId(id);
            uploadItem.setStatus(2);
            TransferListSP.getInstance().updateUploadListStatus(mActivity,uploadItem);
            EventBus.getDefault().post(new UpdateUploadListEvent());
            Toast.makeText(mActivity,"上传失败",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Marks the entry as failed (status 2) in the store and tells the transfer list to reload.
     */
    @Override
    public void uploadFileFailed(String id) {
        Toast.makeText(mActivity,"上传失败",Toast.LENGTH_SHORT).show();
        UploadItem uploadItem=new UploadItem();
        uploadItem.setResourceId(id);
        uploadItem.setUuId(id);
        uploadItem.setStatus(2);
        TransferListSP.getInstance().updateUploadListStatus(mActivity,uploadItem);
        EventBus.getDefault().post(new UpdateUploadListEvent());
    }

    /**
     * Reads only the first result: its id finds the row, whose originalName becomes the name the
     * server returned. notifyItemChanged is given a payload, so the adapter can rebind that row
     * partially.
     */
    @Override
    public void updateResourceCompleted(UpdateResourceResp resp) {
        waitingDialog.dismiss();
        if(resp!=null&&resp.getResults()!=null&&resp.getResults().size()>0){
            if(resp.getResults().get(0).isSuccess()){
                for(int i=0;i<itemList.size();i++){
                    if(resp.getResults().get(0).getId().equals(itemList.get(i).getId())){
                        itemList.get(i).setOriginalName(resp.getResults().get(0).getName());
                        adapter.notifyItemChanged(i,0);
                        Toast.makeText(mActivity,"重命名成功",Toast.LENGTH_SHORT).show();
                        // Returns on the first match; if the row is no longer loaded, no toast is
                        // shown.
                        return;
                    }
                }
            }else{
                Toast.makeText(mActivity,"重命名失败",Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(mActivity,"重命名失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateResourceFailed() {
        waitingDialog.dismiss();
        Toast.makeText(mActivity,"重命名失败",Toast.LENGTH_SHORT).show();
    }

    /**
     * Like updateResourceCompleted, except that the row takes the name typed in the dialog instead
     * of a name from the response.
     */
    @Override
    public void updateFolderResourceCompleted(UpdateResourceResp resp, String newName) {
        waitingDialog.dismiss();
        if(resp!=null&&resp.getResults()!=null&&resp.getResults().size()>0){
            if(resp.getResults().get(0).isSuccess()){
                for(int i=0;i<itemList.size();i++){
                    if(resp.getResults().get(0).getId().equals(itemList.get(i).getId())){
                        itemList.get(i).setOriginalName(newName);
                        adapter.notifyItemChanged(i,0);
                        Toast.makeText(mActivity,"重命名成功",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }else{
                Toast.makeText(mActivity,"重命名失败",Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(mActivity,"重命名失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateFolderResourceFailed() {
        waitingDialog.dismiss();
        Toast.makeText(mActivity,"重命名失败",Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the first response entry is read. Failure codes other than 2, and an empty or null
     * response, show no toast; the list is not reloaded either way.
     */
    @Override
    public void addFolderCompleted(AddFolderResp resp, String newName) {
        waitingDialog.dismiss();
        if(resp!=null&&resp.getAddResourceFolderListResponse()!=null&&resp.getAddResourceFolderListResponse().size()>0){
            if(resp.getAddResourceFolderListResponse().get(0).isSuccess()){
                Toast.makeText(mActivity,"创建文件夹成功",Toast.LENGTH_SHORT).show();
            }else if(resp.getAddResourceFolderListResponse().get(0).getCode()==2){//文件夹名称重复
                Toast.makeText(mActivity,"文件夹名称重复",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void addFolderFailed() {
        waitingDialog.dismiss();
        Toast.makeText(mActivity,"新建文件夹失败",Toast.LENGTH_SHORT).show();
    }

    //返回上一层目录
    public void onKeyBack(){
        // Does nothing when folderManagerList is empty.
        if(folderManagerList.size()>0){
            et_search.setText("");
            // The library name at index 0 is never removed.
            if(titleList!=null&&titleList.size()>1){
                titleList.remove(titleList.size()-1);
                ((SourceDataActivity) getActivity()).title.setText(titleList.get(titleList.size()-1));
            }
            conditions.remove(folderItem);
            folderItem.setId("FOLDERID");
            // Reloads the folder whose id is last in folderManagerList: the caller
            // (SourceDataActivity's back) has already removed the current folder, so that is the
            // parent. This method neither removes an entry nor sets enterNext, so the reload
            // records nothing new.
            folderItem.setValue(folderManagerList.get(folderManagerList.size()-1));
            conditions.add(folderItem);

            // Going back keeps the current type_value and type_operator, unlike entering a folder,
            // which resets the filter to all five codes.
            conditions.remove(typeItem);
            typeItem.setId("TYPE");
            typeItem.setValue(type_value);
            typeItem.setOperator(type_operator);
            conditions.add(typeItem);

            if (conditions.contains(searchItem)) {
                conditions.remove(searchItem);
            }

            // enterNext stays false, so the result of this refresh pushes nothing.
            sourceSearchReq.setStart(0);
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Reloads the folder last in folderManagerList from offset 0 with the current type_value and
     * type_operator. The id is reset to FOLDERID, but a NAME condition, if present, stays in the
     * list; with no recorded folder nothing happens.
     */
    public void classifyRefresh(){
        folderItem.setId("FOLDERID");
        if(folderManagerList!=null&&folderManagerList.size()>0) {
            conditions.remove(folderItem);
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

    /** Picture search is not offered in this list. */
    @Override
    public void searchByBitmapComplete(List<String> idList) {
    }

    @Override
    public void searchByBitmapFailed() {
    }

    /** Sets the root folder and the title of the given library ("public", "person" or "group"). */
    private void setRoot(String id) {
        // Starts titleList afresh with only the library name, so the folder path restarts at the
        // root.
        titleList=new ArrayList<>();
        if("person".equals(id)){
            // The personal root id is the user id followed by a fixed suffix.
            folderId=((SourceDataActivity) mActivity).getSourceUserId()+"_FOLDER_ID_PERSON";
            titleList.add("个人资源");
            currentItem=1;
        }else if("group".equals(id)){
            folderId="_GROUP_DOMAIN_";
            titleList.add("群组资源");
            currentItem=2;
        }else{
            // Reached for any id other than "person" or "group", null included.
            folderId="_PUBLIC_DOMAIN_";
            titleList.add("公共资源");
            currentItem=0;
        }
    }

    /** Shows another library from its root folder. */
    public void refreshFragment(String id) {
        // setRoot also sets currentItem and the new root folderId.
        setRoot(id);
        ((SourceDataActivity) mActivity).title.setText(titleList.get(0));
        // The folder history and all conditions, a name search included, are dropped; enterNext is
        // set so that the new root id becomes the first folderManagerList entry.
        folderManagerList.clear();
        conditions.clear();
        folderItem.setId("FOLDERID");
        folderItem.setValue(folderId);
        conditions.add(folderItem);
        typeItem.setId("TYPE");
        typeItem.setValue(type_value);
        typeItem.setOperator(type_operator);
        conditions.add(typeItem);
        et_search.setText("");
        enterNext=true;
        sourceSearchReq.setStart(0);
        sourceSearchReq.setConditions(conditions);
        refreshLayout.autoRefresh();
    }

    /** Switches the rows between browsing and choosing, as isEdit says. */
    public void setEditMode() {
        // The adapter takes the flag, and a full redraw shows or hides the choice state on every
        // row.
        adapter.setEdit(isEdit);
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws every row, for example after itemList or chooseList has changed.
     */
    public void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Compared with equals against the chosen id strings, so only a String key equal to a row id
     * can match.
     */
    @Override
    public boolean hasKey(Object key) {
        return chooseList.contains(key);
    }

    /** Queues a download of each of the given resources, as a row's download button does. */
    public void downloadItem(List<SourceSearchResp.ItemListBean> items) {
        // Each position is looked up with the bean's indexOf (equals); beans that are not in the
        // loaded list are skipped.
        for (SourceSearchResp.ItemListBean item : items) {
            int position = itemList.indexOf(item);
            if (position >= 0) {
                // Each call posts its own event and toast, so three items give three toasts;
                // folders among them get the unsupported-type toast.
                downloadClickListener.onItemDownloadClick(position);
            }
        }
    }
}
