/*
 * Shows a list of items from a remote source-data search service and lets the user browse it
 * folder by folder. At creation it reads the base URL and credentials from the launching intent
 * and sends a login request; the login callback stores the token and starts a refresh that
 * searches the root folder. Each search completion fills itemList, which the adapter shows.
 * Tapping a type-7 item retargets the shared FOLDERID condition and refreshes, pushing onto a
 * folder-id stack and a title stack. Back pops those stacks and re-searches the parent folder, or
 * closes the screen at the root. Back is ignored while a request is running, and one conditions
 * list and one request object are changed in place before every search.
 */
package com.sytenex.app.ui.rexian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.dysourcedata.sourcedata.listener.SourceDataLoginListener;
import com.alnelix.dysourcedata.sourcedata.listener.SourceSearchListener;
import com.alnelix.dysourcedata.sourcedata.model.SearchConditionItem;
import com.alnelix.dysourcedata.sourcedata.model.SourceDataLoginReq;
import com.alnelix.dysourcedata.sourcedata.model.SourceDataLoginResp;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchReq;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.dysourcedata.sourcedata.presenter.SourceDataLoginPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.SourceSearchPresenter;
import com.sytenex.app.R;
import com.sytenex.app.ui.rexian.adapter.RexianListItemAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RexianListActivity extends BaseActivity implements SourceDataLoginListener, SourceSearchListener,View.OnClickListener {
    private EditText et_search;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RexianListItemAdapter adapter;


    private SourceDataLoginPresenter sourceDataLoginPresenter;
    private SourceSearchPresenter searchPresenter;
    private SourceSearchReq sourceSearchReq;
    /**
     * The same list instance is passed to sourceSearchReq before every request, so adding or
     * removing folderItem, typeItem or searchItem here changes what the next search sends.
     */
    private ArrayList<SearchConditionItem> conditions; //查询条件列表

    /**
     * A single instance is reused for every folder: it is removed, given a new value, and added
     * back at the end of conditions.
     */
    private SearchConditionItem folderItem;
    private SearchConditionItem searchItem;
    private SearchConditionItem typeItem;

    /**
     * Page size sent with every request, and also the item count that the first page must reach
     * for load-more to be enabled.
     */
    private static final int LIMIT = 20;
    /**
     * Offset for the next load-more request; sourceSearchCompleted derives it from the paging
     * fields of the last non-empty response.
     */
    private int start = 0;
    /**
     * Set true when a refresh or load-more starts and cleared by the search callbacks and by login
     * failure; both back paths do nothing while it is true.
     */
    private boolean isLoadingData; //true 时正在加载数据
    /**
     * True while a refresh is entering a new folder; the completion of that refresh pushes the
     * folder id onto folderManagerList and then clears the flag, so plain refreshes and back
     * navigation push nothing.
     */
    public boolean enterNext;
    private String userId = "";
    private String psw = "";
    private String searchBaseUrl = "";
    private String token = "";
    private String folderId = "";


    private RelativeLayout rl_loadmore;
    private RelativeLayout backButton;
    private RelativeLayout rl_nodata;
    private TextView title;
    private LinearLayout ll_search;
    /**
     * Stack of visited folder ids, with the current folder last; a size above one means the user
     * is inside a subfolder.
     */
    public ArrayList<String> folderManagerList; //文件夹id 和searConditionitem里相同
    /**
     * Stack of titles kept beside the folder stack; it starts with the root title, and the screen
     * title is always its last element.
     */
    public ArrayList<String> titleList;


    private ArrayList<SourceSearchResp.ItemListBean> itemList;

    /**
     * Puts the extras that initData reads: searchBaseUrl, userId and psw.
     */
    public static void gotoActivity(Context context,String userId,String psw,String searchBaseUrl,boolean isNative){
        Intent intent = new Intent(context,RexianListActivity.class);
        intent.putExtra("isNative",isNative);
        intent.putExtra("searchBaseUrl",searchBaseUrl);
        intent.putExtra("userId",userId);
        intent.putExtra("psw",psw);
        context.startActivity(intent);

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_rexian;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refreshLayout = (RefreshLayout) this.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        rl_loadmore = (RelativeLayout) findViewById(R.id.rl_loadmore);
        rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        title = (TextView) findViewById(R.id.title);
        et_search = (EditText) findViewById(R.id.et_search);

        et_search.setOnEditorActionListener(editorActionListener);



        title.setText("热线电话");
        // The load-more indicator stays hidden until a refresh returns at least LIMIT items.
        rl_loadmore.setVisibility(View.GONE);

        backButton.setOnClickListener(this);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // A pull-to-refresh rebuilds the whole request from offset 0 with the current conditions
        // and token, and passes false as the load-more flag, which the callbacks receive back as
        // isLoadMore.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isLoadingData = true;

                sourceSearchReq.setStart(0);
                sourceSearchReq.setLimit(LIMIT);
                sourceSearchReq.setOrderBy("created desc");
                sourceSearchReq.setExtendResultFields("正文,爆料人,爆料时间,审片状态");
                sourceSearchReq.setConditions(conditions);
                sourceSearchReq.setUserId(userId);
                sourceSearchReq.setToken(token);
                // The tenant id is read from shared preferences on each request and is empty when
                // none is stored.
                sourceSearchReq.setTenantId(SPUtils.getString(RexianListActivity.this,"tenantid",""));

                searchPresenter.requestData(false, sourceSearchReq, searchBaseUrl);
            }
        });

        // Load-more sends the same request fields as a refresh, but starts at the offset computed
        // from the previous response and passes true as the load-more flag.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadingData = true;
                sourceSearchReq.setStart(start);
                sourceSearchReq.setLimit(LIMIT);
                sourceSearchReq.setOrderBy("created desc");
                sourceSearchReq.setExtendResultFields("正文,爆料人,爆料时间,审片状态");
                sourceSearchReq.setConditions(conditions);
                sourceSearchReq.setUserId(userId);
                sourceSearchReq.setToken(token);
                sourceSearchReq.setTenantId(SPUtils.getString(RexianListActivity.this,"tenantid",""));
                searchPresenter.requestData(true, sourceSearchReq, searchBaseUrl);
            }
        });


        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);



        initData();
    }


    /**
     * Creates the presenters and collections, builds the root-folder conditions, starts the login,
     * and installs the item click handling.
     */
    private void initData() {

        sourceDataLoginPresenter = new SourceDataLoginPresenter(this);
        searchPresenter = new SourceSearchPresenter(this);
        sourceSearchReq = new SourceSearchReq();
        conditions = new ArrayList<>();
        folderItem = new SearchConditionItem();
        searchItem = new SearchConditionItem();
        typeItem = new SearchConditionItem();
        folderManagerList = new ArrayList<>();
        titleList = new ArrayList<>();
        itemList = new ArrayList<>();

        titleList.add("热线电话");
        adapter = new RexianListItemAdapter(this,itemList);
        recyclerView.setAdapter(adapter);

        // When the launching intent has no base URL, a fixed default address is used.
        if(getIntent().getStringExtra("searchBaseUrl") != null){
            searchBaseUrl = getIntent().getStringExtra("searchBaseUrl");
        }else {
            searchBaseUrl = "https://203.0.113.10:30080/";
        }

        if (getIntent() != null && getIntent().getStringExtra("userId") != null) {
           userId = getIntent().getStringExtra("userId");
        }

        if (getIntent() != null && getIntent().getStringExtra("psw") != null) {
          psw = getIntent().getStringExtra("psw");
        }


        // Browsing starts at this root folder id; it becomes the first entry of folderManagerList
        // once the first refresh completes.
        folderId = "CLUE_ROOT_FOLDERID";

        folderItem.setId("FOLDERID");
        folderItem.setValue(folderId);
        conditions.add(folderItem);
        // The TYPE condition restricts results to the two item types that the click handler
        // distinguishes, 7 and 16; it stays in conditions for the whole life of the screen.
        typeItem.setId("TYPE");
        typeItem.setOperator("5");
        typeItem.setValue("7,16");
        conditions.add(typeItem);

        // Set so that the first completed refresh pushes the root folder id onto the stack.
        enterNext = true;

        // The login result arrives in sourceDataLoginCompleted or sourceDataLoginFailed; the list
        // stays empty until a token is received.
        SourceDataLoginReq sourceDataLoginReq = new SourceDataLoginReq();
        sourceDataLoginReq.setFrom("");
        sourceDataLoginReq.setLoginUser(userId);
        sourceDataLoginReq.setPwd(psw);
        sourceDataLoginPresenter.sourceDataLogin(sourceDataLoginReq, searchBaseUrl);

        adapter.setItemClickListener(new RexianListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Type 7 is treated as a folder to enter and type 16 as an item to open; a tap on
                // any other type does nothing.
                if(itemList.get(position).getType() == 7){
                    // The condition is removed before its value changes and then added back, so
                    // conditions holds exactly one FOLDERID entry, now pointing at the tapped
                    // folder.
                    conditions.remove(folderItem);
                    folderItem.setId("FOLDERID");
                    folderItem.setValue(itemList.get(position).getId());
                    conditions.add(folderItem);
                    enterNext = true;
                    sourceSearchReq.setStart(0);
                    refreshLayout.autoRefresh();
                    // The title is the item's original name, or its name when the original name is
                    // empty, and is pushed at once; the folder id is pushed only when the refresh
                    // completes.
                    titleList.add(itemList.get(position).getOriginalName().isEmpty()?itemList.get(position).getName():itemList.get(position).getOriginalName());
                    title.setText(titleList.get(titleList.size()-1));

                }else if(itemList.get(position).getType() == 16 ){
                    Intent intent = new Intent(RexianListActivity.this,RexianDetailActivity.class);
                    // The item is sent as a Serializable extra, so this cast throws at runtime
                    // unless ItemListBean implements Serializable.
                    intent.putExtra("info", (Serializable) itemList.get(position));
                    startActivity(intent);
                }
            }
        });



    }




    /**
     * Applies list updates through the main-thread queue. Message 0 refreshes the adapter, message
     * 1 shows the load-more indicator, and message 2 hides it. The activity is held weakly so that
     * queued messages do not keep it alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<RexianListActivity> mActivity;

        public MyHandler(RexianListActivity activity) {
            mActivity = new WeakReference<RexianListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RexianListActivity activity = mActivity.get();
            // If the activity has already been collected, the message goes to default handling and
            // no view is touched.
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }
            switch (msg.what) {
                case 0:
                    activity.adapter.notifyDataSetChanged();
                    break;
                case 1:
                    //显示加载进度条
                    activity.rl_loadmore.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    //关闭加载进度条
                    activity.rl_loadmore.setVisibility(View.GONE);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    // 当Handler实例化完成后，调用sendEmptyMessage（）方法，发空消息。
    private final MyHandler mHandler = new MyHandler(this);


    /**
     * Only a non-null, non-empty token is stored, and it triggers the first refresh; any other
     * response leaves the screen empty and shows no message.
     */
    @Override
    public void sourceDataLoginCompleted(SourceDataLoginResp sourceDataLoginResp) {

        if(sourceDataLoginResp != null && sourceDataLoginResp.getToken() != null && !sourceDataLoginResp.getToken().isEmpty()){
            token = sourceDataLoginResp.getToken();
            refreshLayout.autoRefresh();
        }

    }

    /**
     * Shows a short failure toast; no new login attempt is made.
     */
    @Override
    public void sourceDataLoginFailed() {
        isLoadingData = false;
        Toast.makeText(this, "获取token失败", Toast.LENGTH_SHORT).show();
    }



    /**
     * Stops the matching indicator, records a newly entered folder, then either replaces the list
     * (refresh) or appends to it (load-more), updating the offset and load-more state.
     */
    @Override
    public void sourceSearchCompleted(boolean isLoadMore, SourceSearchReq sourceSearchReq, SourceSearchResp sourceSearchResp) {
        isLoadingData = false;
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
        } else if (!isLoadMore) {
            if (enterNext){
                // With the conditions built in this class, only folderItem has the FOLDERID id, so
                // one folder id is pushed for each folder entered.
                for(SearchConditionItem item : sourceSearchReq.getConditions()){
                    if(item.getId().equals("FOLDERID")){
                        folderManagerList.add(item.getValue());
                    }
                }
            }
            enterNext = false;
            refreshLayout.finishRefresh();
        }
        if(sourceSearchResp!=null){
            if (sourceSearchResp.getItemList() != null && sourceSearchResp.getItemList().size()>0) {
                if (sourceSearchResp.getTotalPage() > sourceSearchResp.getCurrentPage()) {
                    // Example: limit 20, current page 1 of 3 gives start 20, and page 2 gives 40;
                    // on the last page start becomes the total count, for example 47.
                    start = sourceSearchResp.getLimit() * sourceSearchResp.getCurrentPage();
                } else {
                    start = sourceSearchResp.getTotalCount();
                }
                List<SourceSearchResp.ItemListBean> itemListBeanList = sourceSearchResp.getItemList();
                if (!isLoadMore) {
                    if(itemListBeanList.size()==0){
                        rl_nodata.setVisibility(View.VISIBLE);
                    }else {
                        rl_nodata.setVisibility(View.GONE);
                    }

                    itemList.clear();
                    for (SourceSearchResp.ItemListBean listBean : itemListBeanList) {
                        itemList.add(listBean);
                    }
                    // Example: a first page of 20 items enables load-more and shows the indicator,
                    // while 12 items disable it and hide the indicator.
                    if(itemList.size()>=LIMIT){
                        refreshLayout.setEnableLoadMore(true);
                        mHandler.sendEmptyMessage(1);
                    }else{
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }

                    // The adapter holds itemList itself, so filling that list and then sending
                    // message 0 is enough to redraw.
                    mHandler.sendEmptyMessage(0);
                }
                else {
                    for (SourceSearchResp.ItemListBean listBean : itemListBeanList) {
                        itemList.add(listBean);
                    }
                    mHandler.sendEmptyMessage(0);
                    // When the page just appended is the last page, the load-more indicator is
                    // hidden.
                    if (sourceSearchResp.getTotalPage() == sourceSearchResp.getCurrentPage()) {
                        mHandler.sendEmptyMessage(2);
                    }
                }
            }else {
                // A refresh with a missing or empty item list clears the list, resets the offset,
                // disables load-more and shows the no-data view; an empty load-more changes
                // nothing, and a null response only finishes the indicator.
                if(!isLoadMore){
                    itemList.clear();
                    start = 0;
                    refreshLayout.setEnableLoadMore(false);
                    mHandler.sendEmptyMessage(2);
                    mHandler.sendEmptyMessage(0);
                    rl_nodata.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * isLoadMore is the flag the refresh or load-more listener passed to requestData, so the
     * matching indicator is the one finished.
     */
    @Override
    public void sourceSearchFailed(boolean isLoadMore, SourceSearchReq sourceSearchReq) {
        // The loading flag is reset, so back navigation works again, and the indicator is
        // finished. The list keeps its previous contents.
        isLoadingData = false;
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }







    @Override
    public void searchByBitmapComplete(List<String> list) {

    }

    @Override
    public void searchByBitmapFailed() {

    }
    /**
     * The back button is ignored while loading; inside a subfolder it pops the current folder id
     * and re-searches the parent, and at the root it falls through to onBackPressed.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:

                if(!isLoadingData){
                    if(folderManagerList.size()>1){
                        folderManagerList.remove(folderManagerList.size()-1);
                        onKeyBack();
                    }else {
                        onBackPressed();
                    }
                }

                break;
        }
    }

    /**
     * Back is always consumed, so pressing it while a request is running does nothing; at the root
     * it finishes the activity directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!isLoadingData){
                if(folderManagerList.size()>1){
                    folderManagerList.remove(folderManagerList.size()-1);
                    onKeyBack();
                }else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }


    /**
     * Expects the caller to have already popped the current folder, so the new top of
     * folderManagerList is the parent folder to search. enterNext stays false, so the completed
     * refresh does not push that id again. The root title is never popped.
     */
    public void onKeyBack() {

        if(folderManagerList.size() > 0 ){

            if(titleList != null && titleList.size() > 1){
                titleList.remove(titleList.size()-1);
                title.setText(titleList.get(titleList.size()-1));
            }

            conditions.remove(folderItem);

            folderItem.setId("FOLDERID");
            folderItem.setValue(folderManagerList.get(folderManagerList.size()-1));
            conditions.add(folderItem);
            sourceSearchReq.setStart(0);
            refreshLayout.autoRefresh();
        }

    }



    /**
     * The search action sets, replaces or removes the single NAME condition. That condition stays
     * in conditions across folder changes until it is cleared with an empty search. Each search
     * then refreshes from offset 0.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            if(actionId==EditorInfo.IME_ACTION_SEARCH){
                if(et_search.getText().toString().isEmpty()){

                    if(conditions.contains(searchItem)){
                        conditions.remove(searchItem);
                    }

                    sourceSearchReq.setConditions(conditions);
                    refreshLayout.autoRefresh();
                }else {
                    if(conditions.contains(searchItem)){
                        conditions.remove(searchItem);
                    }
                    searchItem.setId("NAME");
                    searchItem.setValue(et_search.getText().toString());
                    conditions.add(searchItem);

                    sourceSearchReq.setConditions(conditions);
                    refreshLayout.autoRefresh();
                }
                showSoftKeyboard(false);
                // Returning true consumes the search action; any other editor action returns false
                // and gets default handling.
                return true;
            }

            return false;
        }
    };
}
