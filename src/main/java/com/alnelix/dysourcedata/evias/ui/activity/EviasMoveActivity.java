/*
 * Lets the user pick a destination folder for a set of resources and moves them there. The intent
 * supplies the resource ids, their current folder (MOVE_ID), which library to browse (TYPE) and a
 * list kind to echo back (FRAGMENT_TYPE). Items of type 7 in the personal or public library are
 * fetched through SourceSearchPresenter, 20 per page, by pull-to-refresh and load-more, while a
 * horizontal breadcrumb bar records the folders entered. mItemId, isSubDir and mName hold the
 * folder being shown; the search conditions and the move request are both built from them.
 * Pressing move sends the ids and mItemId through MoveResourceApi, and a successful result posts
 * an EviasListUpdata and closes the screen.
 */
package com.alnelix.dysourcedata.evias.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.evias.main.model.EviasListType;
import com.alnelix.dysourcedata.evias.main.model.EviasListUpdata;
import com.alnelix.dysourcedata.evias.ui.adapter.EviasHeadAdapter;
import com.alnelix.dysourcedata.evias.ui.adapter.EviasMoveAdapter;
import com.alnelix.dysourcedata.evias.ui.api.MoveResourceApi;
import com.alnelix.dysourcedata.evias.ui.listener.MoveResourceListener;
import com.alnelix.dysourcedata.evias.ui.model.CopyResourceResp;
import com.alnelix.dysourcedata.evias.ui.model.MoveHeadInfo;
import com.alnelix.dysourcedata.evias.ui.model.MoveResourceReq;
import com.alnelix.dysourcedata.evias.util.EviasData;
import com.alnelix.dysourcedata.sourcedata.listener.SourceSearchListener;
import com.alnelix.dysourcedata.sourcedata.model.SearchConditionItem;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchReq;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.dysourcedata.sourcedata.presenter.SourceSearchPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own click handler and as the callback target for both the search presenter and the
 * move API, which hand results back through the interface methods below.
 */
public class EviasMoveActivity extends BaseActivity implements View.OnClickListener, SourceSearchListener, MoveResourceListener {
    private ImageView back ;
    private TextView title ;
    /**
     * Intent extra keys. IDS holds the resources to move, MOVE_ID their present folder,
     * FRAGMENT_TYPE the list kind returned in the update event, and TYPE the library to browse.
     */
    public static final String IDS = "IDS" ;
    public static final String MOVE_ID = "MOVE_ID" ;
    public static final String FRAGMENT_TYPE = "FRAGMENT_TYPE";
    public static final String TYPE = "TYPE";
    private SwipeRecyclerView headsrv ;
    private MoveResourceApi mMoveResourceApi ;
    private SourceSearchPresenter mSearchPresenter ;
    private EviasMoveAdapter mAdapter ;
    private EviasHeadAdapter mHeadAdapter ;
    /**
     * Backing list shared with mAdapter. A first page replaces its contents and load-more appends
     * to it, and the adapter is notified afterwards.
     */
    private List<SourceSearchResp.ItemListBean> items = new ArrayList<>();
    /**
     * Breadcrumb path with the root first; the last entry matches the folder currently listed.
     */
    private List<MoveHeadInfo> headItems = new ArrayList<>();
    private SwipeRecyclerView srv ;
    /**
     * Page size, used both as the request limit and as the step for start.
     */
    private final int LIMIT = 20 ;
    private LinearLayout nodata ;
    /**
     * Updated only by a first page that has rows; onLoadMore stops requesting once start reaches
     * it.
     */
    private int totalCount ;
    private SmartRefreshLayout refresh ;
    /**
     * Offset of the most recently requested page. Refresh resets it to 0, load-more adds LIMIT,
     * and a failed load-more takes LIMIT back off.
     */
    private int start = 0 ;
    private TextView move ;
    /**
     * Folder currently listed and also the move destination. At the root it is "_PUBLIC_DOMAIN_"
     * for the public library and the user id otherwise.
     */
    private String mItemId ;
    /**
     * PUBLIC selects the public-library conditions; any other value, null included, selects the
     * personal ones.
     */
    public EviasListType mMOVEType;
    private String moveId ;
    /**
     * Resources to move, copied from the intent; the move button label shows how many there are.
     */
    private ArrayList<String> ids = new ArrayList<>() ;
    private MiniDialog mDialog ;
    public EviasListType fragmentType ;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_evias_move ;
    }



    /**
     * False at the root and true once a folder is entered. It switches every search between the
     * root conditions and the single-folder conditions.
     */
    public boolean isSubDir;
    public String mName="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent() != null){
            moveId = getIntent().getStringExtra(MOVE_ID) ;
            mMOVEType = (EviasListType) getIntent().getSerializableExtra(TYPE);
            fragmentType = (EviasListType) getIntent().getSerializableExtra(FRAGMENT_TYPE);

            // Copying into the field keeps ids non-null even when the extra is missing or empty,
            // so the size shown on the button and the move request still work.
            ArrayList<String> ids = getIntent().getStringArrayListExtra(IDS);
            if(ids != null && ids.size() != 0){
                this.ids.addAll(ids) ;
            }
        }
        mDialog = MiniDialog.build(this) ;
        // mMOVEType must already be read from the intent here, because the root name and root
        // folder id both depend on it.
        mName= mMOVEType ==EviasListType.PUBLIC ?"公共库" :"个人库";
        mItemId = mMOVEType ==EviasListType.PUBLIC ? "_PUBLIC_DOMAIN_":BizInfos.getUserId();
        back = findViewById(R.id.back) ;
        title = findViewById(R.id.title) ;
        title.setText(mName);
        headsrv =  findViewById(R.id.headsrv) ;
        mMoveResourceApi = new MoveResourceApi(this) ;
        mSearchPresenter = new SourceSearchPresenter(this) ;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) ;
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headsrv.setLayoutManager(layoutManager);
        // Seeds the breadcrumb with the root entry; the head click handler never removes index 0,
        // so the path cannot become empty.
        MoveHeadInfo info = new MoveHeadInfo() ;
        info.setItemName(mName);
        info.setItemId(mItemId);
        info.setSubDir(isSubDir);
        headItems.add(info) ;
        mHeadAdapter = new EviasHeadAdapter(this,headItems) ;
        headsrv.setAdapter(mHeadAdapter);
        srv = findViewById(R.id.srv) ;
        srv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EviasMoveAdapter(this,items) ;
        srv.setAdapter(mAdapter) ;
        nodata = findViewById(R.id.nodata) ;
        refresh = findViewById(R.id.refresh) ;
        move = findViewById(R.id.move) ;
        move.setText("移动("+ids.size()+")");

        back.setOnClickListener(this);
        move.setOnClickListener(this);

        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new  ClassicsFooter(this));

        mHeadAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MoveHeadInfo>() {
            @Override
            public void onItemClick(ViewGroup parent, View child, MoveHeadInfo item, int position) {
                // Tapping the last crumb does nothing. Otherwise every crumb after the tapped one
                // is removed, walking from the end so that removals do not shift the indexes still
                // to be visited. For example, with crumbs 0..3 and position 1 tapped, i=3 and i=2
                // are removed and crumbs 0 and 1 remain.
                if(position != (headItems.size() -1)){
                    for(int i = headItems.size() -1 ; i > 0 ;i --){
                        if(position < i){
                            headItems.remove(i);
                        }
                    }
                    // The state is restored from the tapped crumb before autoRefresh, so the
                    // reload searches that folder, and returning to crumb 0 brings isSubDir back
                    // to false.
                    mItemId = item.getItemId() ;
                    isSubDir = item.isSubDir() ;
                    mName = item.getItemName();
                    mHeadAdapter.notifyDataSetChanged();
                    refresh.autoRefresh();
                }

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View child, MoveHeadInfo item, int position) {
                return false;
            }
        });

        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<SourceSearchResp.ItemListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View child, SourceSearchResp.ItemListBean item, int position) {
                // Only type 7 items can be entered. The current-folder state changes first, so the
                // refresh queries the new folder, and a crumb with the same values is appended so
                // it can be tapped later to come back here.
                if(item.getType() == 7){
                    isSubDir = true ;
                    mItemId = item.getId();
                    mName = item.getName() + "";
                    refresh.autoRefresh();
                    MoveHeadInfo info = new MoveHeadInfo() ;
                    info.setItemName(mName);
                    info.setItemId(mItemId);
                    info.setSubDir(isSubDir);
                    headItems.add(info) ;
                    mHeadAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View child, SourceSearchResp.ItemListBean item, int position) {
                return false;
            }
        });

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The check runs before start is advanced. With totalCount 45, load-more requests
                // go out at start 20, 40 and 60, and the next one is stopped because 60 >= 45.
                if(start >= totalCount){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // The offset moves forward before the request is sent; sourceSearchFailed moves it
                // back if this page fails.
                start += LIMIT ;
                // Public library: inside a folder, the filter is that folder id plus type 7. At
                // the root, the filter is the public root folder id and type 7, plus an ID
                // condition and a DOMAINTYPE condition.
                if(mMOVEType == EviasListType.PUBLIC){
                    SourceSearchReq req = new SourceSearchReq() ;

                    ArrayList<SearchConditionItem> items = new ArrayList<>() ;
                    if(isSubDir){
                        SearchConditionItem item1 = new SearchConditionItem() ;
                        item1.setValue(mItemId);
                        item1.setOperator("0");
                        item1.setId("FOLDERID");
                        items.add(item1) ;

                        SearchConditionItem item4 = new SearchConditionItem() ;
                        item4.setId("TYPE");
                        item4.setOperator("0");
                        item4.setValue("7");
                        items.add(item4) ;
                    }else{
                        SearchConditionItem item2 = new SearchConditionItem() ;
                        item2.setId("FOLDERID");
                        item2.setOperator("0");
                        item2.setValue("_PUBLIC_DOMAIN_");
                        items.add(item2) ;

                        SearchConditionItem item4 = new SearchConditionItem() ;
                        item4.setId("TYPE");
                        item4.setOperator("0");
                        item4.setValue("7");
                        items.add(item4) ;


                        SearchConditionItem item5 = new SearchConditionItem() ;
                        item5.setId("ID");
                        item5.setOperator("1");
                        item5.setValue("_PUBLIC_DOMAIN_");
                        items.add(item5) ;


                        SearchConditionItem item3 = new SearchConditionItem() ;
                        item3.setId("DOMAINTYPE");
                        item3.setValue("0");
                        items.add(item3) ;

                    }
                    req.setConditions(items);
                    req.setExtendResultFields("文稿内容,审片状态");
                    req.setLimit(LIMIT);
                    req.setStart(start);
                    req.setOnlySearchPublishObject(false);
                    req.setOrderBy("created desc");
                    req.setTenantId(BizInfos.getTenantId());
                    req.setToken(BizInfos.getToken());
                    req.setUserId(BizInfos.getUserId());
                    // The first argument is the load-more flag. The callbacks receive it as
                    // isLoadMore and use it to decide between appending and replacing.
                    mSearchPresenter.requestData(true,req, EviasData.getUrl());
                }else{
                    SourceSearchReq req = new SourceSearchReq() ;


                    ArrayList<SearchConditionItem> conditionItems = new ArrayList<>() ;
                    if(isSubDir){
                        SearchConditionItem item1 = new SearchConditionItem() ;
                        item1.setValue(mItemId);
                        item1.setOperator("0");
                        item1.setId("FOLDERID");
                        conditionItems.add(item1) ;

                        SearchConditionItem item4 = new SearchConditionItem() ;
                        item4.setId("TYPE");
                        item4.setOperator("0");
                        item4.setValue("7");
                        conditionItems.add(item4) ;
                    }else{
                        SearchConditionItem item2 = new SearchConditionItem() ;
                        item2.setId("FOLDERID");
                        item2.setOperator("0");
                        item2.setValue(BizInfos.getUserId()+"");
                        conditionItems.add(item2) ;

                        SearchConditionItem item4 = new SearchConditionItem() ;
                        item4.setId("TYPE");
                        item4.setOperator("0");
                        item4.setValue("7");
                        conditionItems.add(item4) ;
                    }

                    req.setConditions(conditionItems);

                    req.setExtendResultFields("文稿内容,审片状态");
                    req.setLimit(LIMIT);
                    req.setStart(start);
                    req.setOnlySearchPublishObject(false);
                    req.setOrderBy("created desc");
                    req.setTenantId(BizInfos.getTenantId());
                    req.setToken(BizInfos.getToken());
                    req.setUserId(BizInfos.getUserId());
                    mSearchPresenter.requestData(true,req, EviasData.getUrl());
                }


            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always starts again from the first page, whatever was loaded before.
                start = 0 ;
                if(mMOVEType == EviasListType.PUBLIC){
                    SourceSearchReq req = new SourceSearchReq() ;

                    ArrayList<SearchConditionItem> items = new ArrayList<>() ;
                    if(isSubDir){
                        SearchConditionItem item1 = new SearchConditionItem() ;
                        item1.setValue(mItemId);
                        item1.setOperator("0");
                        item1.setId("FOLDERID");
                        items.add(item1) ;

                        SearchConditionItem item4 = new SearchConditionItem() ;
                        item4.setId("TYPE");
                        item4.setOperator("0");
                        item4.setValue("7");
                        items.add(item4) ;
                    }else{
                        SearchConditionItem item2 = new SearchConditionItem() ;
                        item2.setId("FOLDERID");
                        item2.setOperator("0");
                        item2.setValue("_PUBLIC_DOMAIN_");
                        items.add(item2) ;

                        SearchConditionItem item4 = new SearchConditionItem() ;
                        item4.setId("TYPE");
                        item4.setOperator("0");
                        item4.setValue("7");
                        items.add(item4) ;


                        SearchConditionItem item5 = new SearchConditionItem() ;
                        item5.setId("ID");
                        item5.setOperator("1");
                        item5.setValue("_PUBLIC_DOMAIN_");
                        items.add(item5) ;


                        SearchConditionItem item3 = new SearchConditionItem() ;
                        item3.setId("DOMAINTYPE");
                        item3.setValue("0");
                        items.add(item3) ;

                    }

                    req.setConditions(items);
                    req.setExtendResultFields("文稿内容,审片状态");
                    req.setLimit(LIMIT);
                    req.setStart(start);
                    req.setOnlySearchPublishObject(false);
                    req.setOrderBy("created desc");
                    req.setTenantId(BizInfos.getTenantId());
                    req.setToken(BizInfos.getToken());
                    req.setUserId(BizInfos.getUserId());
                    // False marks this as a first page, so sourceSearchCompleted clears the list
                    // and takes totalCount from the response.
                    mSearchPresenter.requestData(false,req, EviasData.getUrl());
                }else{
                    SourceSearchReq req = new SourceSearchReq() ;

                    ArrayList<SearchConditionItem> conditionItems = new ArrayList<>() ;
                    if(isSubDir){
                        SearchConditionItem item1 = new SearchConditionItem() ;
                        item1.setValue(mItemId);
                        item1.setOperator("0");
                        item1.setId("FOLDERID");
                        conditionItems.add(item1) ;

                        SearchConditionItem item4 = new SearchConditionItem() ;
                        item4.setId("TYPE");
                        item4.setOperator("0");
                        item4.setValue("7");
                        conditionItems.add(item4) ;
                    }else{
                        SearchConditionItem item2 = new SearchConditionItem() ;
                        item2.setId("FOLDERID");
                        item2.setOperator("0");
                        item2.setValue(BizInfos.getUserId()+"");
                        conditionItems.add(item2) ;

                        SearchConditionItem item4 = new SearchConditionItem() ;
                        item4.setId("TYPE");
                        item4.setOperator("0");
                        item4.setValue("7");
                        conditionItems.add(item4) ;
                    }

                    req.setConditions(conditionItems);

                    req.setExtendResultFields("文稿内容,审片状态");
                    req.setLimit(LIMIT);
                    req.setStart(start);
                    req.setOnlySearchPublishObject(false);
                    req.setOrderBy("created desc");
                    req.setTenantId(BizInfos.getTenantId());
                    req.setToken(BizInfos.getToken());
                    req.setUserId(BizInfos.getUserId());
                    mSearchPresenter.requestData(false,req, EviasData.getUrl());
                }

            }
        });

        // Loads the root folder when the screen opens; this is the first search.
        refresh.autoRefresh();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.move) {
            //  如果相同目录点击移动按钮提示目羡目录不需要移动
            if(TextUtils.equals(moveId ,mItemId)){
                ToastUtils.showToastInCenter(this,"相同目录不需要移动") ;
                return ;
            }
            // The dialog stays up until moveResourceCompleted or moveResourceFailed dismisses it.
            mDialog.show();
            MoveResourceReq req = new MoveResourceReq() ;
            // The destination is whichever folder is being shown when move is pressed, whether the
            // root or one entered through the list.
            req.setFolderId(mItemId);
            req.setResourceList(ids);
            req.setTenantId(BizInfos.getTenantId());
            req.setUserId(BizInfos.getUserId());
            mMoveResourceApi.moveResource(req,EviasData.getUrl());
        }
    }

    @Override
    public void sourceSearchCompleted(boolean isLoadMore, SourceSearchReq req, SourceSearchResp resp) {
        // Load-more pages are appended. An empty page adds nothing, but the adapter is still
        // notified and the spinners are stopped.
        if(isLoadMore){
            if(resp != null && resp.getItemList() != null && resp.getItemList().size() != 0) {
                items.addAll(resp.getItemList());
            }
        }else{
            // A first page always clears the list. totalCount and load-more are updated only when
            // rows arrive; otherwise the empty view is shown, load-more is turned off and
            // totalCount keeps its old value.
            items.clear();
            if(resp != null && resp.getItemList() != null && resp.getItemList().size() != 0){
                totalCount = resp.getTotalCount();
                refresh.setEnableLoadMore(true);
                srv.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                items.addAll(resp.getItemList());
            }else{
                srv.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                refresh.setEnableLoadMore(false);
            }

        }
        mAdapter.notifyDataSetChanged();
        // Both finish calls run because this one callback serves refresh and load-more alike, and
        // whichever is not active is unaffected.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void sourceSearchFailed(boolean isLoadMore, SourceSearchReq req) {
        if(isLoadMore){
            // Undoes the start += LIMIT made in onLoadMore, so the next load-more asks for the
            // same page again.
            start -= LIMIT ;
            refresh.finishLoadMore(false);
        }else{
            // A failed refresh leaves the old list on screen but disables load-more until a
            // refresh succeeds.
            refresh.setEnableLoadMore(false);
            refresh.finishRefresh(false);
        }
    }

    @Override
    public void searchByBitmapComplete(List<String> ids) {

    }

    @Override
    public void searchByBitmapFailed() {

    }

    @Override
    public void moveResourceCompleted(CopyResourceResp resp) {
        mDialog.doDismiss();
        // Success is judged by the first result alone. On success the list kind received as
        // FRAGMENT_TYPE is posted on the default EventBus, and the screen closes.
        if(resp != null && resp.getResults() != null && resp.getResults().size() > 0 && resp.getResults().get(0).isSuccess() ){
            ToastUtils.showToastInCenter(this,"文件移动成功");
            EventBus.getDefault().post(new EviasListUpdata(fragmentType));
            finish() ;
        }else{
            ToastUtils.showToastInCenter(this,"文件移动失败");
        }
    }

    @Override
    public void moveResourceFailed() {
        mDialog.doDismiss();
        ToastUtils.showToastInCenter(this,"文件移动失败");
    }
}
