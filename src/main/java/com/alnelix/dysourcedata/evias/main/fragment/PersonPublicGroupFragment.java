/*
 * Shows one tab of a remote file listing, chosen by the EviasListType argument as public, group or
 * personal, in a pull-to-refresh list that pages through results twenty at a time. Refresh and
 * load-more build a condition list from the current folder, type filter, keyword and sort order
 * and pass it to SourceSearchPresenter, or, at the group tab's top level, page the group list
 * through LoadGroupPresenter. The presenters answer through the listener callbacks, which fill the
 * shared item lists and switch which view is visible. Opening a folder or group pushes a snapshot
 * of the current state onto a stack, and onBackPressed pops it to restore the previous listing
 * without a request. Selection lives in the item beans and in xuanzeItems, and is coordinated with
 * the hosting EviasMainActivity and with sibling fragments of this class.
 */
package com.alnelix.dysourcedata.evias.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialog.LoadingDailog;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.evias.main.activity.EviasMainActivity;
import com.alnelix.dysourcedata.evias.main.adapter.GroupAdapter;
import com.alnelix.dysourcedata.evias.main.adapter.PersonPublicAdapter;
import com.alnelix.dysourcedata.evias.main.model.EviasListType;
import com.alnelix.dysourcedata.evias.main.model.EviasListUpdata;
import com.alnelix.dysourcedata.evias.main.model.PersonPublicGroupRecordInfo;
import com.alnelix.dysourcedata.evias.util.EviasData;
import com.alnelix.dysourcedata.sourcedata.activity.details.AudioDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.DocDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.ImgDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.VideoAIDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.listener.LoadGroupListener;
import com.alnelix.dysourcedata.sourcedata.listener.SourceSearchListener;
import com.alnelix.dysourcedata.sourcedata.model.LoadGroupReq;
import com.alnelix.dysourcedata.sourcedata.model.LoadGroupResp;
import com.alnelix.dysourcedata.sourcedata.model.SearchConditionItem;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchReq;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.dysourcedata.sourcedata.presenter.LoadGroupPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.SourceSearchPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both listener interfaces because it owns both presenters and receives their results;
 * the callbacks touch views directly, so the presenters must deliver them on the main thread.
 */
public class PersonPublicGroupFragment extends BaseFragment implements SourceSearchListener, LoadGroupListener {
    /**
     * Argument key under which the EviasListType is stored; a missing bundle leaves fragmentType
     * null, which every branch below treats as the personal tab because it is neither PUBLIC nor
     * GROUP.
     */
    public static final String TYPE = "TYPE";
    private EviasMainActivity mEviasMainActivity;
    /**
     * Public so that sibling fragments can compare tabs during single-pick selection and so that
     * onEventMainThread can match update events to this tab.
     */
    public EviasListType fragmentType;
    private SourceSearchPresenter mSearchPresenter;
    private LoadGroupPresenter loadGroupPresenter;
    /**
     * Hosts both lists; calling autoRefresh on it runs onRefresh, which is how every setter and
     * navigation step reloads data.
     */
    private SmartRefreshLayout refresh;
    private PersonPublicAdapter mAdapter;
    /**
     * srv shows files and folders from items, groupSrv shows groups from groupitems; each
     * completed refresh leaves at most one of them visible.
     */
    private SwipeRecyclerView srv;
    private GroupAdapter mGroupAdapter;
    private SwipeRecyclerView groupSrv;
    /**
     * Shown when a refresh returns nothing, with both lists hidden.
     */
    private LinearLayout nodata;

    /**
     * At the top level this holds the public marker or the user id; below it, the id of the opened
     * folder or group. It is sent as the FOLDERID value only while isSubDir is true.
     */
    public String mItemId;  //目录Id
    /**
     * True once a folder or group has been opened; it picks the folder-scoped condition set and
     * decides whether onBackPressed pops the history stack or lets the activity handle back.
     */
    public boolean isSubDir;
    /**
     * Name of the opened folder or group, taken from the clicked bean; the string concatenation
     * there turns a null name into the text "null".
     */
    public String mName = "";
    /**
     * When non-empty, every request adds a NAME condition with this value; an empty string means
     * no name filter.
     */
    public String keyWord = "";
    /**
     * Sent unchanged as the request's orderBy.
     */
    public String sortWord = "created desc";
    /**
     * Comma-separated type codes sent as the TYPE condition; a list gets operator "5" and a single
     * code "0", so "3,7" is sent with operator 5 while "3" alone would go with 0.
     */
    public String typeWord = "0,1,3,4,7";
    /**
     * Beans currently checked in this tab, public for the hosting activity; remove relies on the
     * bean's equals, which is identity unless the bean class overrides it.
     */
    public ArrayList<SourceSearchResp.ItemListBean> xuanzeItems = new ArrayList<>();

    /**
     * Each setter reloads only when the value actually changes, so sending the same keyword twice
     * makes one request; TextUtils.equals also treats two nulls as equal. These must run after
     * onViewCreated, since refresh is assigned there.
     */
    public void setKeyWord(String string) {
        if (!TextUtils.equals(this.keyWord, string)){
            this.keyWord = string;
            refresh.autoRefresh();
        }
    }

    /**
     * Same change check as setKeyWord, for the sort order.
     */
    public void setSortWord(String string) {
        if (!TextUtils.equals(this.sortWord, string)){
            this.sortWord = string;
            refresh.autoRefresh();
        }
    }

    /**
     * Same change check, for the type filter; a call here replaces the narrowed filter that select
     * mode sets in onViewCreated.
     */
    public void setTypeWord(String string) {
        if (!TextUtils.equals(this.typeWord, string)){
            this.typeWord = string;
            refresh.autoRefresh();
        }
    }

    /**
     * Page size for both item search and group paging, and the step by which start moves on
     * load-more and rolls back on failure.
     */
    private final int LIMIT = 20;
    /**
     * Offset of the most recently requested page; every refresh resets it to 0.
     */
    private int start = 0;
    /**
     * Total from the last non-empty refresh, whether item search or group load, compared with
     * start in onLoadMore; an empty refresh leaves the old value.
     */
    private int totalCount;
    /**
     * Backing list handed to PersonPublicAdapter, which holds this same object, so it is cleared
     * and refilled in place rather than reassigned.
     */
    private List<SourceSearchResp.ItemListBean> items = new ArrayList<>();
    /**
     * Backing list of GroupAdapter, kept in place the same way as items.
     */
    private List<LoadGroupResp.GroupListBean> groupitems = new ArrayList<>();

    /**
     * Comma-joined keywords from the last image lookup, sent as the RESOURCEID value while
     * searchByBitmap is set.
     */
    private String bitmapResourceId = "";
    private boolean searchByBitmap = false;//判断是否通过以图搜图调用搜索接口
    /**
     * History stack of listing snapshots: saveDo pushes one before each folder or group is opened
     * and onBackPressed pops one per back step, so the top holds the level just above the current
     * one.
     */
    ArrayDeque<PersonPublicGroupRecordInfo> mDeque = new ArrayDeque<>();
    /**
     * Created lazily by showDialog and reused; dismissed by the search callbacks and by
     * searchByBitmapFailed.
     */
    private LoadingDailog loadingDailog = null;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_evias_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if one object is registered twice, and onViewCreated runs again whenever
        // the view is recreated, so registration is checked first; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentType = (EviasListType) bundle.getSerializable(TYPE);
        }
        // The public tab starts at the shared public-domain marker; the group and personal tabs,
        // and a missing type, start from the user's id.
        if (fragmentType == EviasListType.PUBLIC) {
            mItemId = "_PUBLIC_DOMAIN_";
        } else {
            mItemId = BizInfos.getUserId();
        }
        // The fragment must be hosted by EviasMainActivity, otherwise this cast throws
        // ClassCastException; its selectMode, selection counters and fragment list are used
        // throughout.
        mEviasMainActivity = (EviasMainActivity) mActivity;

        // In select mode the type filter is narrowed to what the activity is picking, and code 7
        // stays in each case so that type 7 entries, which onItemClick opens like folders, remain
        // reachable. Picking a picture gives "3,7": type 3 items, which open ImgDetailsActivity,
        // plus those folders.
        if (mEviasMainActivity.selectMode) {
            if (mEviasMainActivity.mSELECTType == EviasMainActivity.SELECT_TYPE.PIC) {
                typeWord = "3,7";
            } else {
                if (mEviasMainActivity.mSELECTType == EviasMainActivity.SELECT_TYPE.VIDEO) {
                    typeWord = "0,7";
                } else {
                    typeWord = "0,3,7";
                }
            }
        }

        srv = view.findViewById(R.id.srv);
        groupSrv = view.findViewById(R.id.groupSrv);
        srv.setLayoutManager(new LinearLayoutManager(mActivity));
        groupSrv.setLayoutManager(new LinearLayoutManager(mActivity));
        // selectMode is a boolean, so the adapter receives its value at this moment.
        mAdapter = new PersonPublicAdapter(mActivity, items, mEviasMainActivity.selectMode);
        srv.setAdapter(mAdapter);
        mGroupAdapter = new GroupAdapter(mActivity, groupitems);
        groupSrv.setAdapter(mGroupAdapter);
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        refresh = view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(mActivity));
        refresh.setRefreshFooter(new ClassicsFooter(mActivity));
        // Both presenters report back to this fragment through the SourceSearchListener and
        // LoadGroupListener callbacks further down.
        mSearchPresenter = new SourceSearchPresenter(this);
        loadGroupPresenter=new LoadGroupPresenter(this);
        mGroupAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<LoadGroupResp.GroupListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, LoadGroupResp.GroupListBean item, int position) {
                // saveDo must run before mItemId and isSubDir change so that the snapshot records
                // the level being left; with isSubDir now set, the refresh searches items inside
                // the group instead of loading groups. The image-search flag is cleared so the
                // group is listed by folder.
                saveDo();
                isSubDir = true;
                searchByBitmap = false;
                mItemId = item.getId();
                mName = item.getName() + "";
                refresh.autoRefresh();
                mEviasMainActivity.showTop();

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View itemView, LoadGroupResp.GroupListBean item, int position) {
                return false;
            }
        });
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<SourceSearchResp.ItemListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, SourceSearchResp.ItemListBean item, int position) {
                // Outside select mode, taps do nothing while anything is checked, so the selection
                // has to be cleared (back does this) before items can be opened.
                if (xuanzeItems.size() != 0 && !mEviasMainActivity.selectMode) {
                    return;
                }

                // Type 7 is opened in place like a folder; unlike opening a group, this also drops
                // the selection and the keyword. saveDo runs first, so the snapshot still holds
                // the old keyword and back restores it.
                if (item.getType() == 7) {
                    saveDo();
                    isSubDir = true;
                    searchByBitmap = false;
                    mItemId = item.getId();
                    mName = item.getName() + "";
                    refresh.autoRefresh();
                    xuanzeItems.clear();
                    keyWord = "";
                    mEviasMainActivity.showTop();
                } else if (item.getType() == 3) {
                    Intent intent = new Intent(mActivity, ImgDetailsActivity.class);
                    intent.putExtra("info", item);
                    intent.putExtra("userId", BizInfos.getUserId());
                    intent.putExtra("baseUrl", EviasData.getUrl());
                    intent.putExtra("isNative", true);
                    intent.putExtra("evias", true);
                    startActivity(intent);
                } else if (item.getType() == 1) {
                    Intent intent = new Intent(mActivity, AudioDetailsActivity.class);
                    intent.putExtra("info", item);
                    intent.putExtra("userId", BizInfos.getUserId());
                    intent.putExtra("baseUrl", EviasData.getUrl());
                    intent.putExtra("isNative", true);
                    intent.putExtra("evias", true);
                    startActivity(intent);
                } else if (item.getType() == 0) {
                    Intent intent = new Intent(mActivity, VideoAIDetailsActivity.class);
                    intent.putExtra("info", item);
                    intent.putExtra("userId", BizInfos.getUserId());
                    intent.putExtra("baseUrl", EviasData.getUrl());
                    intent.putExtra("isNative", true);
                    intent.putExtra("evias", true);
                    startActivity(intent);
                } else if (item.getType() == 4) {
                    Intent intent = new Intent(mActivity, DocDetailsActivity.class);
                    intent.putExtra("info", item);
                    intent.putExtra("userId", BizInfos.getUserId());
                    intent.putExtra("baseUrl", EviasData.getUrl());
                    intent.putExtra("isNative", true);
                    intent.putExtra("evias", true);
                    startActivity(intent);
                }

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View itemView, SourceSearchResp.ItemListBean item, int position) {

                return false;
            }
        });

        mAdapter.setOnSelectClickListener(new PersonPublicAdapter.OnSelectClickListener() {
            @Override
            public void onSelect(SourceSearchResp.ItemListBean bean) {

                if (mEviasMainActivity.selectMode) {
                    // Single-pick mode: the tapped bean toggles, every other bean in this tab is
                    // unchecked, and xuanzeItems ends with zero or one entry. isSelected is read
                    // before the loop because the loop unchecks the tapped bean too; for a bean
                    // that was checked, isSelected is true, it becomes false and nothing is added.
                    if (mEviasMainActivity.selectCount == 1) {
                        xuanzeItems.clear();
                        boolean isSelected = bean.isChecked();
                        for (SourceSearchResp.ItemListBean item : items) {
                            item.setChecked(false);
                        }
                        bean.setChecked(!isSelected);
                        if (bean.isChecked()) {
                            xuanzeItems.add(bean);
                        }
                        //取消所有其他fragment的选择
                        if (mEviasMainActivity.mFragments != null && mEviasMainActivity.mFragments.size() != 0) {
                            // Only sibling fragments of this class with a different fragmentType
                            // are cleared, so a single pick holds across all tabs; this tab was
                            // already handled above.
                            for (Fragment fragment : mEviasMainActivity.mFragments) {
                                if (fragment instanceof PersonPublicGroupFragment) {
                                    PersonPublicGroupFragment personGroupFragment = (PersonPublicGroupFragment) fragment;
                                    if (personGroupFragment.fragmentType != fragmentType) {
                                        personGroupFragment.clearSelect();
                                    }
                                }
                            }
                        }
                    } else {
                        // Multi-pick: unchecking is always allowed, while checking is refused once
                        // the activity's running total equals selectCount. With selectCount 3 and
                        // totalSelected 3, a further tap shows the toast and returns before
                        // showBottom or any redraw.
                        if (bean.isChecked()) {
                            bean.setChecked(false);
                            xuanzeItems.remove(bean);
                        } else {
                            if (mEviasMainActivity.totalSelected == mEviasMainActivity.selectCount) {
                                ToastUtils.showToastInCenter(mEviasMainActivity, "最多选择" + mEviasMainActivity.selectCount + "个");
                                return;
                            }
                            bean.setChecked(true);
                            xuanzeItems.add(bean);
                        }
                    }

                } else {
                    // Outside select mode the checkbox toggles with no limit.
                    bean.setChecked(!bean.isChecked());
                    if (bean.isChecked()) {
                        xuanzeItems.add(bean);
                    } else {
                        xuanzeItems.remove(bean);
                    }
                }
                // The activity updates its bottom area from the new selection, and the whole list
                // redraws because single-pick may have changed several rows.
                mEviasMainActivity.showBottom();
                mAdapter.notifyDataSetChanged();
            }
        });

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // start is the offset of the last page requested, and it is checked before it
                // advances, so load-more stops once that offset has reached totalCount.
                // Example with totalCount 40: the refresh fetches offset 0, load-more asks for 20
                // and then 40, and the next call stops. Image search results come as one page, so
                // load-more stops at once while they are shown.
                if (start >= totalCount || searchByBitmap) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // start advances before the request is built, and each failure callback
                    // subtracts LIMIT again so a retry asks for the same page: from 20 it moves to
                    // 40, a failure returns it to 20, and the next attempt asks for 40 again.
                    start += LIMIT;
                    // The branches mirror onRefresh's condition sets without the image-search
                    // case, and pass true as the first argument so the completion callback
                    // appends.
                    if (fragmentType == EviasListType.PUBLIC) {
                        SourceSearchReq req = new SourceSearchReq();
                        ArrayList<SearchConditionItem> condition = new ArrayList<>();
                        if(isSubDir){
                            SearchConditionItem item = new SearchConditionItem();
                            item.setValue(mItemId);
                            item.setOperator("0");
                            item.setId("FOLDERID");
                            condition.add(item);

                            SearchConditionItem item1 = new SearchConditionItem();
                            item1.setId("TYPE");
                            item1.setOperator(typeWord.contains(",") ? "5" : "0");
                            item1.setValue(typeWord);
                            condition.add(item1);

                            if (!TextUtils.isEmpty(keyWord)) {
                                SearchConditionItem item4 = new SearchConditionItem();
                                item4.setId("NAME");
                                item4.setValue(keyWord);
                                condition.add(item4);
                            }

                        }else {
                            // Public top level: FOLDERID and ID both carry the public marker, with
                            // different operator codes, plus a DOMAINTYPE condition of "0".
                            SearchConditionItem item = new SearchConditionItem();
                            item.setId("FOLDERID");
                            item.setOperator("0");
                            item.setValue("_PUBLIC_DOMAIN_");
                            condition.add(item);

                            SearchConditionItem item1 = new SearchConditionItem();
                            item1.setId("TYPE");
                            item1.setOperator(typeWord.contains(",") ? "5" : "0");
                            item1.setValue(typeWord);
                            condition.add(item1);

                            SearchConditionItem item2 = new SearchConditionItem();
                            item2.setId("ID");
                            item2.setOperator("1");
                            item2.setValue("_PUBLIC_DOMAIN_");
                            condition.add(item2);

                            SearchConditionItem item3 = new SearchConditionItem();
                            item3.setId("DOMAINTYPE");
                            item3.setValue("0");
                            condition.add(item3);

                            if (!TextUtils.isEmpty(keyWord)) {
                                SearchConditionItem item4 = new SearchConditionItem();
                                item4.setId("NAME");
                                item4.setValue(keyWord);
                                condition.add(item4);
                            }
                        }
                        req.setConditions(condition);
                        req.setExtendResultFields("文稿内容,审片状态");
                        req.setLimit(LIMIT);
                        req.setStart(start);
                        req.setOnlySearchPublishObject(false);
                        req.setOrderBy(sortWord);
                        req.setTenantId(BizInfos.getTenantId());
                        req.setToken(BizInfos.getToken());
                        req.setUserId(BizInfos.getUserId());
                        mSearchPresenter.requestData(true, req, EviasData.getUrl());
                    } else {
                        // Group tab: inside a group the items are paged by search; at the top
                        // level the group list itself is paged with LoadGroupReq.
                        if (fragmentType == EviasListType.GROUP) {
                            if(isSubDir){

                                SourceSearchReq req = new SourceSearchReq();
                                ArrayList<SearchConditionItem> condition = new ArrayList<>();

                                SearchConditionItem item = new SearchConditionItem();
                                item.setValue(mItemId);
                                item.setOperator("0");
                                item.setId("FOLDERID");
                                condition.add(item);

                                SearchConditionItem item1 = new SearchConditionItem();
                                item1.setId("TYPE");
                                item1.setOperator(typeWord.contains(",") ? "5" : "0");
                                item1.setValue(typeWord);
                                condition.add(item1);

                                if (!TextUtils.isEmpty(keyWord)) {
                                    SearchConditionItem item4 = new SearchConditionItem();
                                    item4.setId("NAME");
                                    item4.setValue(keyWord);
                                    condition.add(item4);
                                }

                                req.setConditions(condition);
                                req.setExtendResultFields("文稿内容,审片状态");
                                req.setLimit(LIMIT);
                                req.setStart(start);
                                req.setOnlySearchPublishObject(false);
                                req.setOrderBy(sortWord);
                                req.setTenantId(BizInfos.getTenantId());
                                req.setToken(BizInfos.getToken());
                                req.setUserId(BizInfos.getUserId());
                                mSearchPresenter.requestData(true, req, EviasData.getUrl());
                            }else{
                                // Status 0 and type -1 are sent as fixed values, and the tenant id
                                // goes on both the parameter and the outer request.
                                LoadGroupReq req = new LoadGroupReq();
                                LoadGroupReq.ParameterBean bean = new LoadGroupReq.ParameterBean();
                                bean.setLimit(LIMIT);
                                bean.setStart(start);
                                bean.setStatus(0);
                                bean.setType(-1);
                                bean.setTenantId(BizInfos.getTenantId());
                                bean.setUserId(BizInfos.getUserId());
                                req.setParameter(bean);
                                req.setTenantId(BizInfos.getTenantId());
                                req.setToken(BizInfos.getToken());
                                loadGroupPresenter.loadGroup(true,req,EviasData.getUrl());
                            }
                        } else {
                            // Personal tab, reached by any type other than PUBLIC and GROUP
                            // including null: at the top level it lists the folder whose id is the
                            // user's id.
                            SourceSearchReq req = new SourceSearchReq();
                            ArrayList<SearchConditionItem> condition = new ArrayList<>();
                            if(isSubDir){
                                SearchConditionItem item = new SearchConditionItem();
                                item.setValue(mItemId);
                                item.setOperator("0");
                                item.setId("FOLDERID");
                                condition.add(item);

                                SearchConditionItem item1 = new SearchConditionItem();
                                item1.setId("TYPE");
                                item1.setOperator(typeWord.contains(",") ? "5" : "0");
                                item1.setValue(typeWord);
                                condition.add(item1);

                                if (!TextUtils.isEmpty(keyWord)) {
                                    SearchConditionItem item4 = new SearchConditionItem();
                                    item4.setId("NAME");
                                    item4.setValue(keyWord);
                                    condition.add(item4);
                                }

                            }else {
                                SearchConditionItem item = new SearchConditionItem();
                                item.setId("FOLDERID");
                                item.setOperator("0");
                                item.setValue("" + BizInfos.getUserId());
                                condition.add(item);

                                SearchConditionItem item1 = new SearchConditionItem();
                                item1.setId("TYPE");
                                item1.setOperator(typeWord.contains(",") ? "5" : "0");
                                item1.setValue(typeWord);
                                condition.add(item1);

                                if (!TextUtils.isEmpty(keyWord)) {
                                    SearchConditionItem item4 = new SearchConditionItem();
                                    item4.setId("NAME");
                                    item4.setValue(keyWord);
                                    condition.add(item4);
                                }
                            }
                            req.setConditions(condition);
                            req.setExtendResultFields("文稿内容,审片状态");
                            req.setLimit(LIMIT);
                            req.setStart(start);
                            req.setOnlySearchPublishObject(false);
                            req.setOrderBy(sortWord);
                            req.setTenantId(BizInfos.getTenantId());
                            req.setToken(BizInfos.getToken());
                            req.setUserId(BizInfos.getUserId());
                            mSearchPresenter.requestData(true, req, EviasData.getUrl());
                        }
                    }
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at offset 0 and passes false as the first argument, so
                // the completion callback replaces the list instead of appending.
                start = 0;
                if (fragmentType == EviasListType.PUBLIC) {

                    SourceSearchReq req = new SourceSearchReq();
                    ArrayList<SearchConditionItem> condition = new ArrayList<>();
                    // Once searchByBitmapComplete has set this flag, refreshes match the joined
                    // keyword list instead of a folder. Opening a folder or group, or going back,
                    // clears the flag.
                    if(searchByBitmap){
                        // The RESOURCEID item is built first but added after TYPE, so the list
                        // goes TYPE, RESOURCEID, then NAME when a keyword is set; no FOLDERID
                        // condition is sent in this mode.
                        SearchConditionItem item = new SearchConditionItem();
                        item.setValue(bitmapResourceId);
                        item.setOperator("5");
                        item.setId("RESOURCEID");

                        SearchConditionItem item1 = new SearchConditionItem();
                        item1.setId("TYPE");
                        item1.setOperator(typeWord.contains(",") ? "5" : "0");
                        item1.setValue(typeWord);
                        condition.add(item1);

                        condition.add(item);

                        if (!TextUtils.isEmpty(keyWord)) {
                            SearchConditionItem item4 = new SearchConditionItem();
                            item4.setId("NAME");
                            item4.setValue(keyWord);
                            condition.add(item4);
                        }
                    }else if(isSubDir){
                        SearchConditionItem item = new SearchConditionItem();
                        item.setValue(mItemId);
                        item.setOperator("0");
                        item.setId("FOLDERID");
                        condition.add(item);

                        SearchConditionItem item1 = new SearchConditionItem();
                        item1.setId("TYPE");
                        item1.setOperator(typeWord.contains(",") ? "5" : "0");
                        item1.setValue(typeWord);
                        condition.add(item1);

                        if (!TextUtils.isEmpty(keyWord)) {
                            SearchConditionItem item4 = new SearchConditionItem();
                            item4.setId("NAME");
                            item4.setValue(keyWord);
                            condition.add(item4);
                        }

                    }else {
                        SearchConditionItem item = new SearchConditionItem();
                        item.setId("FOLDERID");
                        item.setOperator("0");
                        item.setValue("_PUBLIC_DOMAIN_");
                        condition.add(item);

                        SearchConditionItem item1 = new SearchConditionItem();
                        item1.setId("TYPE");
                        item1.setOperator(typeWord.contains(",") ? "5" : "0");
                        item1.setValue(typeWord);
                        condition.add(item1);

                        SearchConditionItem item2 = new SearchConditionItem();
                        item2.setId("ID");
                        item2.setOperator("1");
                        item2.setValue("_PUBLIC_DOMAIN_");
                        condition.add(item2);

                        SearchConditionItem item3 = new SearchConditionItem();
                        item3.setId("DOMAINTYPE");
                        item3.setValue("0");
                        condition.add(item3);

                        if (!TextUtils.isEmpty(keyWord)) {
                            SearchConditionItem item4 = new SearchConditionItem();
                            item4.setId("NAME");
                            item4.setValue(keyWord);
                            condition.add(item4);
                        }

                    }

                    req.setConditions(condition);
                    req.setExtendResultFields("文稿内容,审片状态");
                    // Image results are requested as a single page of up to 100 instead of LIMIT.
                    req.setLimit(searchByBitmap ? 100 : LIMIT);
                    req.setStart(start);
                    req.setOnlySearchPublishObject(false);
                    req.setOrderBy(sortWord);
                    req.setTenantId(BizInfos.getTenantId());
                    req.setToken(BizInfos.getToken());
                    req.setUserId(BizInfos.getUserId());
                    mSearchPresenter.requestData(false, req, EviasData.getUrl());
                } else {
                    if (fragmentType == EviasListType.GROUP) {

                        // In the group tab an image search bypasses the group loader and searches
                        // items, so its results land in srv through sourceSearchCompleted.
                        if(searchByBitmap){
                            SourceSearchReq req = new SourceSearchReq();
                            ArrayList<SearchConditionItem> condition = new ArrayList<>();
                            SearchConditionItem item = new SearchConditionItem();
                            item.setValue(bitmapResourceId);
                            item.setOperator("5");
                            item.setId("RESOURCEID");

                            SearchConditionItem item1 = new SearchConditionItem();
                            item1.setId("TYPE");
                            item1.setOperator(typeWord.contains(",") ? "5" : "0");
                            item1.setValue(typeWord);
                            condition.add(item1);

                            condition.add(item);

                            if (!TextUtils.isEmpty(keyWord)) {
                                SearchConditionItem item4 = new SearchConditionItem();
                                item4.setId("NAME");
                                item4.setValue(keyWord);
                                condition.add(item4);
                            }

                            req.setConditions(condition);
                            req.setExtendResultFields("文稿内容,审片状态");
                            req.setLimit(100);
                            req.setStart(start);
                            req.setOnlySearchPublishObject(false);
                            req.setOrderBy(sortWord);
                            req.setTenantId(BizInfos.getTenantId());
                            req.setToken(BizInfos.getToken());
                            req.setUserId(BizInfos.getUserId());
                            mSearchPresenter.requestData(false, req, EviasData.getUrl());
                        }else{
                            if (isSubDir) {
                                SourceSearchReq req = new SourceSearchReq();
                                ArrayList<SearchConditionItem> condition = new ArrayList<>();

                                SearchConditionItem item = new SearchConditionItem();
                                item.setValue(mItemId);
                                item.setOperator("0");
                                item.setId("FOLDERID");
                                condition.add(item);

                                SearchConditionItem item1 = new SearchConditionItem();
                                item1.setId("TYPE");
                                item1.setOperator(typeWord.contains(",") ? "5" : "0");
                                item1.setValue(typeWord);
                                condition.add(item1);

                                if (!TextUtils.isEmpty(keyWord)) {
                                    SearchConditionItem item4 = new SearchConditionItem();
                                    item4.setId("NAME");
                                    item4.setValue(keyWord);
                                    condition.add(item4);
                                }

                                req.setConditions(condition);
                                req.setExtendResultFields("文稿内容,审片状态");
                                req.setLimit(LIMIT);
                                req.setStart(start);
                                req.setOnlySearchPublishObject(false);
                                req.setOrderBy(sortWord);
                                req.setTenantId(BizInfos.getTenantId());
                                req.setToken(BizInfos.getToken());
                                req.setUserId(BizInfos.getUserId());
                                mSearchPresenter.requestData(false, req, EviasData.getUrl());
                            } else {
                                // Group top level: the results arrive in loadGroupCompleted, which
                                // shows groupSrv instead of srv.
                                LoadGroupReq req = new LoadGroupReq();
                                LoadGroupReq.ParameterBean bean = new LoadGroupReq.ParameterBean();
                                bean.setLimit(LIMIT);
                                bean.setStart(start);
                                bean.setStatus(0);
                                bean.setType(-1);
                                bean.setTenantId(BizInfos.getTenantId());
                                bean.setUserId(BizInfos.getUserId());
                                req.setParameter(bean);
                                req.setTenantId(BizInfos.getTenantId());
                                req.setToken(BizInfos.getToken());
                                loadGroupPresenter.loadGroup(false,req,EviasData.getUrl());
                            }
                        }

                    } else {

                        // Personal tab refresh, with the same three cases as the public tab but
                        // scoped to the user's folder at the top level.
                        SourceSearchReq req = new SourceSearchReq();
                        ArrayList<SearchConditionItem> condition = new ArrayList<>();
                        if (searchByBitmap){
                            SearchConditionItem item = new SearchConditionItem();
                            item.setValue(bitmapResourceId);
                            item.setOperator("5");
                            item.setId("RESOURCEID");

                            SearchConditionItem item1 = new SearchConditionItem();
                            item1.setId("TYPE");
                            item1.setOperator(typeWord.contains(",") ? "5" : "0");
                            item1.setValue(typeWord);
                            condition.add(item1);

                            condition.add(item);

                            if (!TextUtils.isEmpty(keyWord)) {
                                SearchConditionItem item4 = new SearchConditionItem();
                                item4.setId("NAME");
                                item4.setValue(keyWord);
                                condition.add(item4);
                            }

                        }else if(isSubDir){
                            SearchConditionItem item = new SearchConditionItem();
                            item.setValue(mItemId);
                            item.setOperator("0");
                            item.setId("FOLDERID");
                            condition.add(item);

                            SearchConditionItem item1 = new SearchConditionItem();
                            item1.setId("TYPE");
                            item1.setOperator(typeWord.contains(",") ? "5" : "0");
                            item1.setValue(typeWord);
                            condition.add(item1);

                            if (!TextUtils.isEmpty(keyWord)) {
                                SearchConditionItem item4 = new SearchConditionItem();
                                item4.setId("NAME");
                                item4.setValue(keyWord);
                                condition.add(item4);
                            }

                        }else {
                            SearchConditionItem item = new SearchConditionItem();
                            item.setId("FOLDERID");
                            item.setOperator("0");
                            item.setValue("" + BizInfos.getUserId());
                            condition.add(item);

                            SearchConditionItem item1 = new SearchConditionItem();
                            item1.setId("TYPE");
                            item1.setOperator(typeWord.contains(",") ? "5" : "0");
                            item1.setValue(typeWord);
                            condition.add(item1);

                            if (!TextUtils.isEmpty(keyWord)) {
                                SearchConditionItem item4 = new SearchConditionItem();
                                item4.setId("NAME");
                                item4.setValue(keyWord);
                                condition.add(item4);
                            }

                        }


                        req.setConditions(condition);
                        req.setExtendResultFields("文稿内容,审片状态");
                        req.setLimit(searchByBitmap ? 100 : LIMIT);
                        req.setStart(start);
                        req.setOnlySearchPublishObject(false);
                        req.setOrderBy(sortWord);
                        req.setTenantId(BizInfos.getTenantId());
                        req.setToken(BizInfos.getToken());
                        req.setUserId(BizInfos.getUserId());
                        mSearchPresenter.requestData(false, req, EviasData.getUrl());
                    }
                }
            }

        });

        // Runs the listener's onRefresh, which is why the listener is installed before this call.
        refresh.autoRefresh();
    }

    @Override
    public void sourceSearchCompleted(boolean isLoad, SourceSearchReq req, SourceSearchResp response) {
        // A load appends the page; an empty or null page changes nothing but still stops the
        // footer spinner, and totalCount is not touched.
        if (isLoad) {
            if (response != null && response.getItemList() != null && response.getItemList().size() != 0) {
                items.addAll(response.getItemList());
            }
        } else {
            // A refresh clears first, so an empty or null response leaves an empty list with
            // nodata shown and load-more disabled, while totalCount keeps its previous value.
            items.clear();
            if (response != null && response.getItemList() != null && response.getItemList().size() != 0) {
                totalCount = response.getTotalCount();
                groupSrv.setVisibility(View.GONE);
                // Resetting no-more-data clears the footer state left by
                // finishLoadMoreWithNoMoreData in an earlier listing.
                refresh.setEnableLoadMore(true);
                refresh.setNoMoreData(false);
                srv.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                items.addAll(response.getItemList());
            } else {
                srv.setVisibility(View.GONE);
                groupSrv.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                refresh.setEnableLoadMore(false);
            }
        }
        // Both finish calls run for either kind of request so whichever spinner is active stops;
        // the dialog opened by refreshByBitmap closes here once the search it led to returns.
        mAdapter.notifyDataSetChanged();
        refresh.finishRefresh();
        refresh.finishLoadMore();
        if(loadingDailog!=null){
            loadingDailog.dismiss();
        }
    }

    @Override
    public void sourceSearchFailed(boolean isLoad, SourceSearchReq req) {
        if (isLoad) {
            // Undoes the advance made in onLoadMore so the same offset is requested again next
            // time.
            start -= LIMIT;
            refresh.finishLoadMore(false);
        } else {
            // A failed refresh leaves the previous items on screen but disables load-more until a
            // later non-empty refresh enables it again.
            refresh.setEnableLoadMore(false);
            refresh.finishRefresh(false);
        }
        if(loadingDailog!=null){
            loadingDailog.dismiss();
        }
    }

    @Override
    public void searchByBitmapFailed() {
        if(loadingDailog!=null){
            loadingDailog.dismiss();
        }
        ToastUtils.showToast(getActivity(),"获取关键词信息失败");
    }

    @Override
    public void searchByBitmapComplete(List<String> keywords) {
        // The flag stays set for later refreshes until a folder or group is opened or left.
        // autoRefresh runs onRefresh with the flag already set, so the first search uses the
        // keywords.
        searchByBitmap = true;
        // The keywords are joined with commas, so ["cat", "dog"] becomes "cat,dog", later sent
        // with operator 5 as the RESOURCEID value.
        bitmapResourceId = TextUtils.join(",", keywords);
        refresh.autoRefresh();
    }

    @Override
    public void loadGroupCompleted(boolean isLoad, LoadGroupResp response) {
        if (isLoad) {
            if (response != null && response.getGroupList() != null && response.getGroupList().size() != 0) {
                groupitems.addAll(response.getGroupList());
            }
        } else {
            groupitems.clear();
            if (response != null && response.getGroupList() != null && response.getGroupList().size() != 0) {
                // totalCount is shared with item search, so after a group refresh the next
                // load-more compares start against the group total.
                totalCount = response.getTotalCount();
                srv.setVisibility(View.GONE);
                refresh.setEnableLoadMore(true);
                groupSrv.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                groupitems.addAll(response.getGroupList());
            } else {
                srv.setVisibility(View.GONE);
                groupSrv.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                refresh.setEnableLoadMore(false);
            }
        }
        mGroupAdapter.notifyDataSetChanged();
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void loadGroupFailed(boolean isLoad) {
        // Same rollback of start as sourceSearchFailed, so a retried load-more asks for the same
        // group page.
        if (isLoad) {
            start -= LIMIT;
            refresh.finishLoadMore(false);
        } else {
            refresh.setEnableLoadMore(false);
            refresh.finishRefresh(false);
        }
    }

    /**
     * 保存当前的搜索信息
     */
    private void saveDo() {
        PersonPublicGroupRecordInfo info = new PersonPublicGroupRecordInfo();
        info.setStart(start);
        info.setSubDir(isSubDir);
        info.setItemId(mItemId);
        info.setItems(new ArrayList<SourceSearchResp.ItemListBean>(items));
        info.setGroupItems(new ArrayList<LoadGroupResp.GroupListBean>(groupitems));
        info.setKeyWord(keyWord);
        info.setSortWord(sortWord);
        info.setTypeWord(typeWord);
        info.setTotalCount(totalCount);
        mDeque.push(info);
    }


    /**
     * Returns false when it handled back and true when this tab is at its top level and the
     * activity should act. Clearing a selection outside select mode takes priority over leaving a
     * folder.
     */
    public boolean onBackPressed() {
        if (xuanzeItems.size() != 0 && !mEviasMainActivity.selectMode) {
            xuanzeItems.clear();
            if (items.size() != 0) {
                for (SourceSearchResp.ItemListBean item : items) {
                    item.setChecked(false);
                }
            }
            mAdapter.notifyDataSetChanged();
            mEviasMainActivity.showBottom();
            return false;
        }

        if (isSubDir) {
            xuanzeItems.clear();
            // Pops the snapshot pushed by the saveDo that opened this level. From root, then
            // folder A, then folder B, two pushes happen; the first back restores A and the second
            // restores the root with isSubDir false, so a third back returns true.
            PersonPublicGroupRecordInfo info = mDeque.pop();
            isSubDir = info.isSubDir();
            searchByBitmap = false;
            start = info.getStart();
            keyWord = info.getKeyWord();
            // The search box is refilled only when the restored keyword is non-empty.
            if (!TextUtils.isEmpty(keyWord)) {
                mEviasMainActivity.search.setText(keyWord);
            }
            typeWord = info.getTypeWord();
            mItemId = info.getItemId();
            mName = info.getName();
            mEviasMainActivity.showTop();
            totalCount = info.getTotalCount();
            // Going back to the group tab's top level restores groupitems into groupSrv; every
            // other level restores file items into srv. No request is sent, as the lists come from
            // the snapshot.
            if (fragmentType == EviasListType.GROUP && !isSubDir) {
                groupitems.clear();
                groupitems.addAll(info.getGroupItems());
                srv.setVisibility(View.GONE);
                groupSrv.setVisibility(View.VISIBLE);
                mGroupAdapter.notifyDataSetChanged();
            } else {
                items.clear();

                List<SourceSearchResp.ItemListBean> mItems = info.getItems();
                // In select mode the restored beans are unchecked to match the xuanzeItems that
                // was just cleared.
                if (mEviasMainActivity.selectMode) {
                    for (SourceSearchResp.ItemListBean item : mItems) {
                        item.setChecked(false);
                    }
                }
                items.addAll(mItems);
                srv.setVisibility(View.VISIBLE);
                groupSrv.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }
            nodata.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration in onViewCreated so no events arrive after the fragment is
        // destroyed.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread; only the tab whose fragmentType matches the event reloads,
     * drops its selection and updates the activity's bottom area, and the null check skips events
     * that arrive before the views are bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EviasListUpdata info) {
        if (info.getFRAGMENT_type() == fragmentType) {
            if (refresh != null) {
                refresh.autoRefresh();
                xuanzeItems.clear();
                mEviasMainActivity.showBottom();
            }
        }
    }

    /**
     * Called by a sibling fragment in single-pick mode; it does not call showBottom because the
     * sibling's onSelect does that afterwards.
     */
    public void clearSelect() {
        xuanzeItems.clear();
        if (items.size() != 0) {
            for (SourceSearchResp.ItemListBean item : items) {
                item.setChecked(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only the first bean whose id matches is renamed and unchecked, and only its row is redrawn;
     * the toast and the clearing of the selection happen only on a match, so an unknown id changes
     * nothing.
     */
    public void refurbish(String id, String newName) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).getId(), id)) {
                items.get(i).setOriginalName(newName);
                items.get(i).setChecked(false);
                mAdapter.notifyItemChanged(i, 0);
                ToastUtils.showToastInCenter(mActivity, "重命名成功");
                xuanzeItems.clear();
                mEviasMainActivity.showBottom();
                break;
            }
        }
    }

    /**
     * Replaces any previous selection with every item except type 7 entries, so folders are never
     * selected this way; no selectCount limit is checked here.
     */
    public void selectAll() {
        xuanzeItems.clear();
        if (items.size() != 0) {
            for (SourceSearchResp.ItemListBean item : items) {
                if (item.getType() != 7) {
                    item.setChecked(true);
                    xuanzeItems.add(item);
                }

            }
        }
        mAdapter.notifyDataSetChanged();
        mEviasMainActivity.showBottom();
    }

    /**
     * Same clearing as clearSelect, followed by showBottom so the activity's bottom area matches
     * the empty selection.
     */
    public void cancel() {
        xuanzeItems.clear();
        if (items.size() != 0) {
            for (SourceSearchResp.ItemListBean item : items) {
                item.setChecked(false);
            }
        }
        mAdapter.notifyDataSetChanged();
        mEviasMainActivity.showBottom();
    }

    /**
     * Starts an image search: the dialog shows, the presenter looks up keywords, and
     * searchByBitmapComplete triggers a refresh whose sourceSearchCompleted or sourceSearchFailed
     * dismisses the dialog; if the lookup fails, searchByBitmapFailed dismisses it instead.
     */
    public void refreshByBitmap(String bitmapResourceId) {
        showDialog();
        mSearchPresenter.requestDataByBitmap(bitmapResourceId, "");
    }

    /**
     * The dialog is built once from getActivity, so this must run while the fragment is attached;
     * it can't be closed by back or an outside touch and stays until a callback dismisses it.
     */
    public void showDialog(){
        if(loadingDailog == null){
            loadingDailog = new LoadingDailog.Builder(getActivity())
                    .setCancelable(false)
                    .setMessage("加载中...")
                    .setCancelOutside(false)
                    .create();
        }
        loadingDailog.show();
    }
}
