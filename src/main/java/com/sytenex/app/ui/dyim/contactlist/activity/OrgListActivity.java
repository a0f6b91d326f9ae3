/*
 * Shows an organisation tree one level at a time: the org units below the current one come first,
 * then the current unit's users sorted by name, with a letter index bar for jumping through the
 * users. Pull-to-refresh fetches the whole tree once through QueryUsersApi, and
 * queryUsersCompleted stores it in organizationList. idList holds the breadcrumb path of org ids,
 * where "-" stands for the signed-in user's own org. Opening a unit, tapping a breadcrumb tab or
 * pressing back changes idList and then calls refreshTitle, which rebuilds the tabs and has
 * refreshData refill the rows for the last id in the path.
 */
package com.sytenex.app.ui.dyim.contactlist.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.newhotspot.widget.MyLinearLayoutManager;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.dyim.contactlist.adapter.OrgListAdapter;
import com.sytenex.app.ui.dyim.contactlist.adapter.RecycleViewItemData;
import com.sytenex.app.ui.dyim.contactlist.api.QueryUsersApi;
import com.sytenex.app.ui.dyim.contactlist.domain.GetOrganizationUnitResp;
import com.sytenex.app.ui.dyim.contactlist.domain.QueryUsersResp;
import com.sytenex.app.ui.dyim.contactlist.presenter.QueryUsersListener;
import com.sytenex.app.ui.dyim.userinfo.IMUserInfoActivity;
import com.sytenex.app.widget.LetterSort.DigitalUtil;
import com.sytenex.app.widget.LetterSort.IndexBar;
import com.sytenex.app.widget.LetterSort.OrgUserSort;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrgListActivity extends BaseActivity implements View.OnClickListener, QueryUsersListener {
    private TextView title;
    private LinearLayout ll_search;
    private RelativeLayout backButton;
    private RefreshLayout refreshLayout;
    QueryUsersApi queryUsersApi;
    private RecyclerView recyclerView;
    private OrgListAdapter orgListAdapter;
    /**
     * The list handed to the adapter; refreshData clears and refills this same instance, org rows
     * first and then user rows, and then notifies the adapter.
     */
    private ArrayList<RecycleViewItemData> dataList;
    /**
     * Org rows (data type 0) for the current level; its size is the index of the first user row in
     * dataList.
     */
    private ArrayList<RecycleViewItemData> orgList;
    private ArrayList<RecycleViewItemData> userList;
    private LinearLayout ll_tab_root;
    private HorizontalScrollView hsv_folder_tab;
    /**
     * Org code of the signed-in user, passed to every query.
     */
    private String orgCode = "";
    IndexBar indexBar;
    TextView mTvLetter;
    /**
     * String-array resource that supplies the initial index bar letters.
     */
    private  int stringArrayId=R.array.letter_list2;
    private ArrayList<String> letters=new ArrayList<String>();
    ImageView iv_center;
    /**
     * Users of the current unit; after sorting, its order matches the user rows in dataList, so
     * user i sits at adapter position orgList.size() + i.
     */
    private ArrayList<OrgUserSort> userSorts;

    /**
     * Breadcrumb path of org ids from the root to the unit being shown; its last element selects
     * the rows.
     */
    private List<String> idList;
    /**
     * Selection passed in by the caller under "orgList"; its last item can preset the starting
     * unit.
     */
    List<GetOrganizationUnitResp.ItemsBean> seletctItems = new ArrayList<>();


    /**
     * The full tree from the last successful query; units link to their parent through
     * getParentId.
     */
    private List<QueryUsersResp.OrganizationListBean> organizationList = new ArrayList<QueryUsersResp.OrganizationListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getSerializableExtra("orgList") != null) {
            // An extra that is missing or null leaves the empty default list in place.
            seletctItems = (List<GetOrganizationUnitResp.ItemsBean>) getIntent().getSerializableExtra("orgList");
        }
        indexBar = (IndexBar) findViewById(R.id.index_bar);
        iv_center = (ImageView) findViewById(R.id.iv_center);
        mTvLetter = (TextView) findViewById(R.id.tv_center);
        userSorts = new ArrayList<OrgUserSort>();
        title = (TextView) findViewById(R.id.title);
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        ll_tab_root = (LinearLayout) findViewById(R.id.ll_tab_root);
        hsv_folder_tab = (HorizontalScrollView) findViewById(R.id.hsv_folder_tab);

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));

        refreshLayout.setEnableLoadMore(false);
        backButton.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        orgCode = UserinfoSP.getInstance().getUserinfo().getOrg_code();
        idList = new ArrayList<>();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryUsersApi.queryUsers(orgCode, SPUtils.getString(OrgListActivity.this, "tenantid", ""), SPUtils.getString(OrgListActivity.this, "platUrl", ""));
            }
        });
        queryUsersApi = new QueryUsersApi(this);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        dataList = new ArrayList<RecycleViewItemData>();
        orgList = new ArrayList<RecycleViewItemData>();
        userList = new ArrayList<RecycleViewItemData>();

        orgListAdapter = new OrgListAdapter(this, dataList);
        recyclerView.setAdapter(orgListAdapter);
        orgListAdapter.setItemClickListener(new OrgListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Rows of type 0 are org units, so the unit is pushed onto the path and its
                // children are shown; any other type is a user row, which opens that user's
                // profile.
                if (dataList.get(pos).getDataType() == 0) {
                    QueryUsersResp.OrganizationListBean organizationListBean = (QueryUsersResp.OrganizationListBean) dataList.get(pos).getT();
                    idList.add(organizationListBean.getId());
                    refreshTitle();
                } else {
                    IMUserInfoActivity.gotoActivity(OrgListActivity.this, ((QueryUsersResp.OrganizationListBean.UserArrayBean)dataList.get(pos).getT()).getId(), true);

                }
            }
        });
        for (int i = 0; i < getResources().getStringArray(stringArrayId).length; i++) {
            letters.add(getResources().getStringArray(stringArrayId)[i]);
        }
        indexBar.setLetters(letters);
        indexBar.setVisibility(View.VISIBLE);
        indexBar.setOnLetterChangeListener(new IndexBar.OnLetterChangeListener() {
            @Override
            public void onLetterChange(int section, String value) {
                showTextView(value);
                //取出与value的首字符相匹配的position，滑动到此position的条目

                if ("#".equals(value)) {
                    //跳到第一个人员条目
                    recyclerView.scrollToPosition(orgList.size());
                } else {
                    for (int i = 0; i < userSorts.size(); i++) {
                        OrgUserSort orgUserSort = userSorts.get(i);
                        String userPinyin = orgUserSort.getPinyin();
                        String userName = orgUserSort.getName();
                        String temName = "";
                        // The key is the first character of the pinyin, or of the name when the
                        // pinyin is empty; when both are empty it stays "" and cannot match a
                        // letter.
                        if (!(TextUtils.isEmpty(userPinyin) && TextUtils.isEmpty(userName))) {
                            temName = String.valueOf(TextUtils.isEmpty(userPinyin) ? userName.charAt(0) : userPinyin.charAt(0));
                        }
                        // The case-insensitive match finds the first user whose key equals the
                        // letter, e.g. letter "B" matching pinyin "bai" at user index 3 with 2 org
                        // rows scrolls to position 5.
                        if (value.compareToIgnoreCase(temName) == 0) {
                            recyclerView.scrollToPosition(orgList.size() + i);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onLetterCancel() {
                mTvLetter.setVisibility(View.INVISIBLE);
                iv_center.setVisibility(View.INVISIBLE);
            }
        });
        // Starts the refresh animation and fires the refresh listener, which issues the first
        // query.
        refreshLayout.autoRefresh();
    }

    /**
     * 展示文字
     *
     * @param value
     */
    protected void showTextView(String value) {
        mTvLetter.setVisibility(View.VISIBLE);
        iv_center.setVisibility(View.VISIBLE);
        mTvLetter.setText(value);
    }
    /**
     * 为数字开头的名字补充“#”索引，并排序
     */
    private void fillNameAndSort() {

        for (int i = 0; i < userSorts.size(); i++) {
            OrgUserSort orgUserSort = userSorts.get(i);
            if (DigitalUtil.isDigital(orgUserSort.getName())) {
                if (!letters.contains("#")) {
                    letters.add("#");
                }
            } else {
                String pinyin = orgUserSort.getPinyin();
                String substring ;
                if (!TextUtils.isEmpty(pinyin)) {
                    substring = pinyin.substring(0, 1).toUpperCase();
                } else {
                    substring = orgUserSort.getName().substring(0, 1).toUpperCase();
                }


                letters.contains(substring);
            }
        }
        //升序排列
        Collections.sort(userSorts);
        Collections.sort(letters);
    }

    private void refreshTitle() {

        ll_tab_root.removeAllViews();
        for (int i = 0; i < idList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.org_view_folder_tab, ll_tab_root, false);
            TextView tv_folder_name = (TextView) view.findViewById(R.id.tv_folder_name);
            String s = idList.get(i);
            // The root tab is labelled with the user's own org name unless the "isPublic"
            // preference is true; in that case neither the tab nor the title is set here.
            if (s.equals("-")) {
                if (!PreferenceUtils.getPrefBoolean(this, "isPublic", false)) {
                    tv_folder_name.setText(UserinfoSP.getInstance().getUserinfo().getOrg_name());
                    title.setText(UserinfoSP.getInstance().getUserinfo().getOrg_name());
                }
            } else {
                // Every unit whose id matches sets the label, so with duplicate ids the last one
                // in organizationList wins.
                for (QueryUsersResp.OrganizationListBean organizationListBean : organizationList) {
                    if (organizationListBean.getId().equals(s)) {
                        tv_folder_name.setText(organizationListBean.getName());
                        title.setText(organizationListBean.getName());
                    }
                }
            }
            // The last tab is the current level and gets the highlight colour; the earlier tabs
            // are grey.
            if (i == idList.size() - 1) {
                tv_folder_name.setTextColor(getResources().getColor(R.color.color_title_right));
            } else {
                tv_folder_name.setTextColor(getResources().getColor(R.color.color_666666));

            }
            // A copy of the loop index for the listener below, since an anonymous class can only
            // capture effectively final locals.
            int finalI = i;
            view.setOnClickListener(new View.OnClickListener() { //创建单击事件

                @Override
                public void onClick(View view) {
                    // Cuts the path back to this tab, e.g. path [-, A, B, C] and a tap on tab 1
                    // leaves [-, A], then rebuilds the tabs and rows.
                    List<String> tem = new ArrayList<>();
                    tem.addAll(idList);
                    idList.clear();
                    for (int i = 0; i <= finalI; i++) {
                        idList.add(tem.get(i));
                    }
                    tem.clear();
                    refreshTitle();
                }
            });
            if (i == idList.size() - 1) {
                // The tab layout's second child is the trailing separator, which the last tab
                // drops; a root that is not a LinearLayout throws ClassCastException, which is
                // caught and printed.
                try {
                    if (((LinearLayout) view).getChildCount() > 1) {
                        ((LinearLayout) view).removeViewAt(1);//去掉右侧“/”
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ll_tab_root.addView(view);

            // Posted so the scroll runs after the new tabs are laid out, keeping the deepest tab
            // in view.
            hsv_folder_tab.post(new Runnable() {
                @Override
                public void run() {
                    hsv_folder_tab.fullScroll(View.FOCUS_RIGHT);//滚动到最右侧
                }
            });

            // Loads the rows for the deepest id on the path.
            if (idList.size() > 0) {
                refreshData(idList.get(idList.size() - 1));
            }
        }

    }


    /**
     * Children are units whose parent id equals parentId; users come only from the unit whose id
     * equals parentId, so for "-" only units whose parent id is "-" and whose own id is "-"
     * contribute.
     */
    private void refreshData(String parentId) {
        dataList.clear();
        orgList.clear();
        userList.clear();
        userSorts.clear();
        for (QueryUsersResp.OrganizationListBean organizationListBean : organizationList) {
            if (organizationListBean.getParentId().equals(parentId)) {
                RecycleViewItemData<QueryUsersResp.OrganizationListBean> item = new RecycleViewItemData<>(organizationListBean, 0);
                orgList.add(item);

            }
            //只需要当前组织
            if (organizationListBean.getId().equals(parentId)) {
                List<QueryUsersResp.OrganizationListBean.UserArrayBean> userArrays1 = organizationListBean.getUserArray();
                for (QueryUsersResp.OrganizationListBean.UserArrayBean s : userArrays1) {
                    OrgUserSort userSort = new OrgUserSort(s);
                    userSorts.add(userSort);
                }
            }
        }
        // Must run before the user rows are built so that userList follows the sorted order that
        // the index bar scroll relies on.
        fillNameAndSort();
        for(OrgUserSort orgUserSort3:userSorts){
            RecycleViewItemData<QueryUsersResp.OrganizationListBean.UserArrayBean> item = new RecycleViewItemData<>(orgUserSort3.getmItemsBean(), 1);
            userList.add(item);
        }
        dataList.addAll(orgList);
        dataList.addAll(userList);
        orgListAdapter.notifyDataSetChanged();

    }

    @Override
    public void onBackPressed() {
        // At the root level or with an empty path the screen closes; otherwise one level is popped
        // and the view is rebuilt.
        if (idList.size() <= 1) {
            finish();
        } else {
            idList.remove(idList.size() - 1);
            refreshTitle();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            finish();
        } else if (v.getId() == R.id.ll_search) {
            // Both search branches open ContactSearchActivity with type 1; only the search bar
            // path adds the top-to-bottom animation.
            Intent intent = new Intent(this, ContactSearchActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_activity_top_bottom, R.anim.no_anim);

        } else if (v.getId() == R.id.et_search) {
            Intent intent = new Intent(this, ContactSearchActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @Override
    public void queryUsersCompleted(QueryUsersResp resp) {
        refreshLayout.finishRefresh();
        // Pull-to-refresh is turned off after any completed query, even an empty one, so the path
        // is seeded only once; after a failure it stays enabled, so the user can retry.
        refreshLayout.setEnableRefresh(false);
        if (resp != null && resp.getOrganizationList() != null && resp.getOrganizationList().size() > 0) {
            idList.add("-");
            // The caller's last selected unit becomes the starting level only when more than one
            // item was passed and its id is not the root "-".
            if (seletctItems != null && seletctItems.size() > 1) {
                if (!seletctItems.get(seletctItems.size() - 1).getId().equals("-"))
                    idList.add(seletctItems.get(seletctItems.size() - 1).getId());
            }
            organizationList = resp.getOrganizationList();
            refreshTitle();
        }

    }

    @Override
    public void queryUsersFailed() {
        refreshLayout.finishRefresh();
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_orglist;
    }


}
