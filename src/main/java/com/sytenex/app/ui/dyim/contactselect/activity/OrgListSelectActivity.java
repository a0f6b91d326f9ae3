/*
 * Lets the user browse an organization tree returned by QueryUsersApi and pick one or more users,
 * handing their ids and names back to the caller through setResult. onCreate wires the views,
 * reads the starting selection from the Intent and ends with autoRefresh, whose listener sends the
 * query. queryUsersCompleted stores the flat organizationList and seeds idList, the breadcrumb
 * stack of org ids whose root is "-". refreshTitle rebuilds the breadcrumb tabs from idList, and
 * refreshData fills dataList with the deepest org's child orgs followed by its sorted users, which
 * OrgListSelectAdapter renders and checks against chooseList through hasKey.
 */
package com.sytenex.app.ui.dyim.contactselect.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ScreenUtil;
import com.alnelix.newhotspot.widget.MyLinearLayoutManager;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.dyim.contactlist.activity.ContactSearchActivity;
import com.sytenex.app.ui.dyim.contactlist.adapter.OrgListSelectAdapter;
import com.sytenex.app.ui.dyim.contactlist.adapter.RecycleViewItemData;
import com.sytenex.app.ui.dyim.contactlist.api.QueryUsersApi;
import com.sytenex.app.ui.dyim.contactlist.domain.GetOrganizationUnitResp;
import com.sytenex.app.ui.dyim.contactlist.domain.QueryUsersResp;
import com.sytenex.app.ui.dyim.contactlist.presenter.QueryUsersListener;
import com.sytenex.app.ui.dyim.contactselect.IKeyMgr;
import com.sytenex.app.widget.LetterSort.DigitalUtil;
import com.sytenex.app.widget.LetterSort.IndexBar;
import com.sytenex.app.widget.LetterSort.OrgUserSort;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own query callback (QueryUsersListener) and as the adapter's selection lookup
 * (IKeyMgr), so network results and checkbox state both come back into this class.
 */
public class OrgListSelectActivity extends BaseActivity implements QueryUsersListener, View.OnClickListener, IKeyMgr {

    /**
     * Both come from Intent extras in onCreate and default to false.
     */
    private boolean isNew, isNeedUserID;
    /**
     * Replaced in onCreate only when the "memberAccounts" extra is non-empty; it is passed to the
     * adapter and forwarded unchanged to the search screen.
     */
    private ArrayList memberAccounts=new ArrayList();
    private RefreshLayout refreshLayout;
    private TextView tvCancel;
    private TextView tv_confirm;
    private TextView tv_num;
    private RecyclerView recyclerView;
    private OrgListSelectAdapter orgListAdapter;
    // 文件夹tab栏
    private LinearLayout ll_tab_root;
    private RelativeLayout backButton;
    private LinearLayout ll_search;
    private RelativeLayout rl_bottom;
    private TextView title;
    //搜索
    private EditText et_search;
    private HorizontalScrollView hsv_folder_tab; // 文件夹tab栏的ScrollView
    QueryUsersApi queryUsersApi;
    /**
     * Backs the adapter and always holds the orgList entries first, then the userList entries, so
     * a user's row index is orgList.size() plus its index in userList; the index bar scrolls by
     * that sum.
     */
    private ArrayList<RecycleViewItemData> dataList;
    private ArrayList<RecycleViewItemData> orgList;
    private ArrayList<RecycleViewItemData> userList;
    /**
     * Breadcrumb stack of org ids, root first; the last entry is the org whose contents are shown,
     * and pushing, popping or truncating it is followed by refreshTitle.
     */
    private List<String> idList;
    /**
     * Overwritten in onCreate with the logged-in user's org code before the first query is sent.
     */
    private String orgCode = "";
    private boolean isMulti;
    /**
     * Selected user ids; chooseNameList holds the matching names and is added to and removed from
     * in the same steps.
     */
    private ArrayList chooseList=new ArrayList();
    private ArrayList chooseNameList=new ArrayList();
    IndexBar indexBar;
    ImageView iv_center;
    TextView mTvLetter;
    /**
     * Resource array that seeds the index bar letters; fillNameAndSort may append "#" to the same
     * list.
     */
    private int stringArrayId = R.array.letter_list2;
    private ArrayList<String> letters = new ArrayList<>();
    /**
     * Marks results coming back from ContactSearchActivity in onActivityResult.
     */
    private static final int REQUESTCODE = 10012;
    /**
     * Optional org path from the "orgList" extra; queryUsersCompleted uses its last id to open
     * directly at that org.
     */
    List<GetOrganizationUnitResp.ItemsBean> seletctItems = new ArrayList<>();

    /**
     * Wrappers for the users being shown, kept in the same order as userList so an index found
     * here maps straight to a row.
     */
    private ArrayList<OrgUserSort> userSorts=new ArrayList<>();
    /**
     * Every org from the last successful query, flat; the tree is rebuilt on each navigation by
     * matching parentId against the current id.
     */
    private List<QueryUsersResp.OrganizationListBean> organizationList=new ArrayList<>();
    @Override
    protected int setLayoutId() {
        return R.layout.activity_orgseleectlist;
    }
    /**
     * Close animations resolved from the theme in onCreate and applied in finish; 0 when the theme
     * does not define them.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // First resolves the theme's windowAnimationStyle resource, then the second
        // obtainStyledAttributes call reads the close enter and exit animations out of that style.
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = a.getResourceId(0, 0);
        a.recycle();

        if (getIntent() != null && getIntent().getSerializableExtra("orgList") != null) {
            seletctItems = (List<GetOrganizationUnitResp.ItemsBean>) getIntent().getSerializableExtra("orgList");
        }

        a = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                new int[]{
                        android.R.attr.activityCloseEnterAnimation,
                        android.R.attr.activityCloseExitAnimation
                });
        activityCloseEnterAnimation = a.getResourceId(0, 0);
        activityCloseExitAnimation = a.getResourceId(1, 0);
        a.recycle();
        indexBar=findViewById(R.id.index_bar);
        iv_center=findViewById(R.id.iv_center);
        mTvLetter=findViewById(R.id.tv_center);
        title=findViewById(R.id.title);
        backButton=findViewById(R.id.backButton);
        ll_search=findViewById(R.id.ll_search);
        ll_tab_root=findViewById(R.id.ll_tab_root);

        hsv_folder_tab=findViewById(R.id.hsv_folder_tab);
        refreshLayout=findViewById(R.id.refreshLayout);
        recyclerView=findViewById(R.id.recyclerView);
        rl_bottom=findViewById(R.id.rl_bottom);
        tv_num=findViewById(R.id.tv_num);
        tv_confirm=findViewById(R.id.tv_confirm);
        et_search=findViewById(R.id.et_search);


        tvCancel=findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        // Search works only on the keyboard's search action, not on each keystroke.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    // An empty keyword restores the current level by reloading the deepest id in
                    // idList; nothing happens if no level has loaded yet.
                    if(TextUtils.isEmpty(et_search.getText().toString())){
                        if(idList.size()>0){
                            refreshData(idList.get(idList.size()-1));
                        }

                    }else {
                        // orgList is cleared too, so search results start at row 0 and the index
                        // bar's orgList.size() offset becomes 0.
                        dataList.clear();
                        userList.clear();
                        orgList.clear();
                        userList.clear();
                        userSorts.clear();

                        String keyword=et_search.getText().toString();

                        // Searches users across the whole organizationList, not only the current
                        // level, so a user in several orgs can appear more than once in the scan.
                        for (int i=0;i<organizationList.size();i++){

                            List<QueryUsersResp.OrganizationListBean.UserArrayBean> userArray = organizationList.get(i).getUserArray();
                            if(userArray!=null){
                                for (int j=0;j<userArray.size();j++){

                                    QueryUsersResp.OrganizationListBean.UserArrayBean userArrayBean = userArray.get(j);

                                    // Matches when the name or account id contains the keyword,
                                    // with case-sensitive String.contains; for example "li"
                                    // matches "Zhang Li" but not "Li".
                                    if(userArrayBean.getName().contains(keyword)||userArrayBean.getAccountId().contains(keyword)){
                                        OrgUserSort orgUserSort=new OrgUserSort(userArrayBean);
                                        // Skips a user that userSorts.contains already reports as
                                        // present, so the result list keeps one row per match as
                                        // judged by OrgUserSort's equality.
                                        if(!userSorts.contains(orgUserSort)){
                                            userSorts.add(orgUserSort);
                                            RecycleViewItemData data = new RecycleViewItemData(orgUserSort.getmItemsBean(), 1);
                                            userList.add(data);
                                        }

                                    }

                                }
                            }

                        }
                        // Search results are users only, in scan order, without the sort that
                        // refreshData applies.
                        dataList.addAll(userList);
                        orgListAdapter.notifyDataSetChanged();
                    }

                    // Returning false leaves the editor's default handling of the action in place.
                    ScreenUtil.hideSoftKeyboard(OrgListSelectActivity.this);
                }
                return false;
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableLoadMore(false);
        backButton.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        if(getIntent()!=null){
            // Missing extra means multi-select mode.
            isMulti=getIntent().getBooleanExtra("isMulti",true);
            isNew=getIntent().getBooleanExtra("isNew",false);
            isNeedUserID=getIntent().getBooleanExtra("isNeedUserID",false);

            // The extra replaces the field only when it has entries, so an empty list from the
            // caller keeps the field's own empty list.
            if(getIntent().getStringArrayListExtra("chooseList")!=null&&getIntent().getStringArrayListExtra("chooseList").size()>0){
                chooseList=getIntent().getStringArrayListExtra("chooseList");
            }

            if(getIntent().getStringArrayListExtra("chooseNameList")!=null&&getIntent().getStringArrayListExtra("chooseNameList").size()>0){
                chooseNameList=getIntent().getStringArrayListExtra("chooseNameList");
            }

            if(getIntent().getStringArrayListExtra("memberAccounts")!=null
                    &&getIntent().getStringArrayListExtra("memberAccounts").size()>0){
                memberAccounts=getIntent().getStringArrayListExtra("memberAccounts");
            }
        }
       tv_num.setText("已选择："+chooseList.size()+"人");

        // The bottom bar with the count and confirm button is needed only in multi-select mode;
        // single-select returns as soon as a user is tapped.
        if(isMulti){
            rl_bottom.setVisibility(View.VISIBLE);
        }else {
            rl_bottom.setVisibility(View.GONE);
        }
        orgCode = UserinfoSP.getInstance().getUserinfo().getOrg_code();
        // Each refresh clears the search box and sends a fresh query with the tenant id and
        // platform URL from SPUtils, falling back to empty strings.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                et_search.setText("");
                queryUsersApi.queryUsers(orgCode, SPUtils.getString(OrgListSelectActivity.this,"tenantid",""),SPUtils.getString(OrgListSelectActivity.this,"platUrl",""));
            }
        });

        // Must be assigned before autoRefresh at the end of onCreate, because the refresh listener
        // dereferences it.
        queryUsersApi = new QueryUsersApi(this);
        MyLinearLayoutManager manerger = new MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(manerger);
        dataList = new ArrayList<>();
        orgList = new ArrayList<>();
        userList = new ArrayList<>();
        idList = new ArrayList<>();
        // The adapter keeps the same dataList instance, so refreshData and search only clear,
        // refill and notify it instead of creating a new adapter.
        orgListAdapter = new OrgListSelectAdapter(this, dataList,isMulti,memberAccounts);
        orgListAdapter.setKeyMgr(this);
        recyclerView.setAdapter(orgListAdapter);
        orgListAdapter.setItemClickListener(new OrgListSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Type 0 rows are orgs: tapping one pushes its id and refreshTitle then shows its
                // contents.
                if(dataList.get(position).getDataType()==0){
                    QueryUsersResp.OrganizationListBean organizationListBean = (QueryUsersResp.OrganizationListBean)dataList.get(position).getT();
                    idList.add(organizationListBean.getId());
                    refreshTitle();
                }else {

                    // Toggles the tapped user; for example, with chooseList [u1] tapping u1 leaves
                    // [] and tapping u2 gives [u1, u2], and the count label follows.
                    if(isMulti){
                        if(chooseList.contains(((QueryUsersResp.OrganizationListBean.UserArrayBean)dataList.get(position).getT()).getId())){
                            chooseList.remove(((QueryUsersResp.OrganizationListBean.UserArrayBean)dataList.get(position).getT()).getId());
                            chooseNameList.remove(((QueryUsersResp.OrganizationListBean.UserArrayBean)dataList.get(position).getT()).getName());

                        }else {
                            chooseList.add(((QueryUsersResp.OrganizationListBean.UserArrayBean)dataList.get(position).getT()).getId());
                            chooseNameList.add(((QueryUsersResp.OrganizationListBean.UserArrayBean)dataList.get(position).getT()).getName());
                        }
                        orgListAdapter.notifyItemChanged(position);
                        tv_num.setText("已选择："+chooseList.size()+"人");
                    }else {


                        // Single-select appends the tapped user to whatever chooseList held from
                        // the Intent, then returns at once with isConfirm true.
                        if(isNeedUserID){
                            chooseList.add(((QueryUsersResp.OrganizationListBean.UserArrayBean)dataList.get(position).getT()).getId());

                        }else {
                            chooseList.add(((QueryUsersResp.OrganizationListBean.UserArrayBean)dataList.get(position).getT()).getId());

                        }

                        chooseNameList.add(((QueryUsersResp.OrganizationListBean.UserArrayBean)dataList.get(position).getT()).getName());
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("chooseList",chooseList);
                        intent.putStringArrayListExtra("chooseNameList",chooseNameList);
                        intent.putExtra("isConfirm",true);
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }

                }
            }
        });



        // Copies the resource letters into the mutable list so "#" can be added later.
        for(int i=0;i<getResources().getStringArray(stringArrayId).length;i++){
            letters.add(getResources().getStringArray(stringArrayId)[i]);
        }
        indexBar.setLetters(letters);
        indexBar.setVisibility(View.VISIBLE);
        indexBar.setOnLetterChangeListener(new IndexBar.OnLetterChangeListener() {
            @Override
            public void onLetterChange(int position, String letter) {
                showTextView(letter);
                // "#" jumps to the first row after the orgs.
                if("#".equals(letter)){
                    recyclerView.scrollToPosition(orgList.size());
                    return;
                }
                // Finds the first user whose initial equals the tapped letter, ignoring case, and
                // scrolls to orgList.size() + i; for example, with 3 orgs and pinyin "zhang" at
                // index 5, tapping "Z" scrolls to row 8.
                for (int i = 0; i < userSorts.size(); i++) {
                    OrgUserSort contactSort = userSorts.get(i);
                    String firstLetter=contactSort.getPinyin();

                    // Uses the first character of the pinyin, falling back to the name's first
                    // character when the pinyin is empty, and an empty string when both are empty.
                    if (letter.compareToIgnoreCase(TextUtils.isEmpty(firstLetter) && TextUtils.isEmpty(contactSort.getName())?"": String.valueOf(TextUtils.isEmpty(firstLetter) ? contactSort.getName().charAt(0) : firstLetter.charAt(0)))== 0) {
                        recyclerView.scrollToPosition(orgList.size()+i);
                        return;
                    }
                }

            }

            @Override
            public void onLetterCancel() {
                mTvLetter.setVisibility(View.INVISIBLE);
                iv_center.setVisibility(View.INVISIBLE);
            }
        });
        // Shows the refresh header and fires onRefresh, which sends the first query.
        refreshLayout.autoRefresh();

    }
    /**
     * Shows the large overlay letter while the index bar is touched; onLetterCancel hides it
     * again.
     */
    protected void showTextView(String letter){
        mTvLetter.setVisibility(View.VISIBLE);
        iv_center.setVisibility(View.VISIBLE);
        mTvLetter.setText(letter);
    }  private void fillNameAndSort() {

        // Names accepted by DigitalUtil.isDigital add "#" to the letters once and skip the initial
        // calculation.
        for (int i = 0; i < userSorts.size(); i++) {

            OrgUserSort contactSort  =  userSorts.get(i);

            if(DigitalUtil.isDigital(contactSort.getName())){
                if(!letters.contains("#")){
                    letters.add("#");
                }
                continue;
            }

            // The initial is the upper-cased first character of the pinyin, or of the name when
            // the pinyin is empty.
            String letter= contactSort.getPinyin();

            if(!TextUtils.isEmpty(letter)){
                letter=letter.substring(0,1).toUpperCase();

            }else {

                letter=contactSort.getName().substring(0,1).toUpperCase();
            }

            letters.contains(letter);

        }
        // Sorting here, before refreshData builds userList, keeps userSorts and the user rows in
        // the same order for the index bar.
        Collections.sort(userSorts);
        Collections.sort(letters);

    }

    /**
     * Rebuilds one tab per idList entry and reloads the list for the deepest id; with an empty
     * idList it only clears the tabs.
     */
    private void refreshTitle(){

        ll_tab_root.removeAllViews();
        for (int i = 0; i < idList.size(); i++) {
            View convertView = LayoutInflater.from(this).inflate(R.layout.org_view_folder_tab, ll_tab_root, false);
            final TextView tv_folder_name = (TextView) convertView.findViewById(R.id.tv_folder_name);

            String id=idList.get(i);
            // "-" marks the root organization of the current user
            if(id.equals("-")){
                // When the "isPublic" preference is true, the root tab and title keep their layout
                // text.
                if(!PreferenceUtils.getPrefBoolean(this, "isPublic", false)){
                    tv_folder_name.setText(UserinfoSP.getInstance().getUserinfo().getOrg_name());
                    title.setText(UserinfoSP.getInstance().getUserinfo().getOrg_name());
                }
            }else {
                // Takes the tab name from the matching org; if several share the id, the last one
                // wins.
                for (QueryUsersResp.OrganizationListBean organizationListBean : organizationList) {
                    if(organizationListBean.getId().equals(id)){
                        tv_folder_name.setText(organizationListBean.getName());
                        title.setText(organizationListBean.getName());
                    }
                }
            }


            // The current, deepest level is highlighted and the ancestor levels are greyed.
            if (i == idList.size() - 1) {
                tv_folder_name.setTextColor(getResources().getColor(R.color.color_title_right));

            } else {

                tv_folder_name.setTextColor(getResources().getColor(R.color.color_666666));}


            final int finalI = i;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping a tab truncates idList to that tab and rebuilds, for example [-, A,
                    // B] tapped on A gives [-, A].
                    List<String> temp = new ArrayList<>();
                    temp.addAll(idList);
                    idList .clear();
                    for (int i=0;i<=finalI;i++){
                        idList.add(temp.get(i));
                    }
                    temp.clear();
                    refreshTitle();
                }
            });
            // The deepest tab loses its second child view when it has more than one.
            if(i==idList.size() - 1){
                try{
                    if(((LinearLayout)convertView).getChildCount()>1){
                        ((LinearLayout)convertView).removeViewAt(1);}
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            ll_tab_root.addView(convertView);

            // Posted so the scroll runs after the new tab is laid out, keeping the deepest tab
            // visible.
            hsv_folder_tab.post(new Runnable() {
                @Override
                public void run() {
                    hsv_folder_tab.fullScroll(View.FOCUS_RIGHT);
                }
            });

            // Runs in each loop pass and always loads the deepest id, so the final state is that
            // level's contents.
            if(idList.size()>0){
                refreshData(idList.get(idList.size()-1));
            }
        }


    }
    /**
     * Fills the list for one org: child orgs whose parentId equals id, then that org's own users,
     * sorted; for example, with org B under A and A holding users y and x, refreshData("A") gives
     * [B, x, y].
     */
    private void refreshData(String id){
        dataList.clear();
        orgList.clear();
        userList.clear();
        userSorts.clear();

        // Clearing the box returns the view from search results to level contents.
        if(et_search!=null){
            et_search.setText("");
        }
        for (QueryUsersResp.OrganizationListBean organizationListBean : organizationList) {
            if(organizationListBean.getParentId().equals(id)){
                RecycleViewItemData data = new RecycleViewItemData(organizationListBean, 0);
                orgList.add(data);
            }

            if(organizationListBean.getId().equals(id)&&organizationListBean.getUserArray()!=null){
                for (QueryUsersResp.OrganizationListBean.UserArrayBean userArrayBean : organizationListBean.getUserArray()) {
                    OrgUserSort orgUserSort=new OrgUserSort(userArrayBean);
                    userSorts.add(orgUserSort);
                }
            }

        }
        // Must run after userSorts is filled and before userList is built from it.
        fillNameAndSort();
        for (OrgUserSort orgUserSort : userSorts) {
            RecycleViewItemData data = new RecycleViewItemData(orgUserSort.getmItemsBean(), 1);
            userList.add(data);
        }
        dataList.addAll(orgList);
        dataList.addAll(userList);
        orgListAdapter.notifyDataSetChanged();

    }
    @Override
    public void onBackPressed() {
        if(idList.size()<=1){

            Intent intent = new Intent();
            intent.putStringArrayListExtra("chooseList",chooseList);
            intent.putStringArrayListExtra("chooseNameList",chooseNameList);
            intent.putExtra("isConfirm",false);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }else {

           idList.remove(idList.size()-1);
            refreshTitle();
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel and back still return the current lists, so the caller decides what to keep based
        // on isConfirm.
        if(v.getId() ==R.id.backButton||v.getId()==R.id.tv_cancel){
            Intent intent = new Intent();
            intent.putStringArrayListExtra("chooseList",chooseList);
            intent.putStringArrayListExtra("chooseNameList",chooseNameList);
            intent.putExtra("isConfirm",false);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }else if(v.getId() ==R.id.tv_confirm ){
            Intent intent = new Intent();
            intent.putStringArrayListExtra("chooseList",chooseList);
            intent.putStringArrayListExtra("chooseNameList",chooseNameList);
            intent.putExtra("isConfirm",true);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }else if(v.getId() ==R.id.ll_search){
            // Hands the current selection to the search screen; its result replaces the selection
            // in onActivityResult.
            Intent intentSearch=new Intent(OrgListSelectActivity.this, ContactSearchActivity.class);
            intentSearch.putExtra("isMulti",isMulti);
            intentSearch.putExtra("isSelect",true);
            intentSearch.putExtra("type",1);
            intentSearch.putStringArrayListExtra("chooseList",chooseList);
            intentSearch.putStringArrayListExtra("chooseNameList",chooseNameList);
            intentSearch.putStringArrayListExtra("memberAccounts",memberAccounts);
            startActivityForResult(intentSearch,REQUESTCODE);
        }

    }

    @Override
    public boolean hasKey(Object key) {
        return chooseList.contains(key);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==REQUESTCODE&&resultCode==RESULT_OK){

            if(data!=null&&data.getStringArrayListExtra("chooseList")!=null&&data.getStringArrayListExtra("chooseNameList")!=null){

                chooseList=data.getStringArrayListExtra("chooseList");


                tv_num.setText("已选择："+chooseList.size()+"人");
                chooseNameList=data.getStringArrayListExtra("chooseNameList");

            }

            if(!isMulti){

                if(data!=null&&data.getBooleanExtra("isConfirm",false)){

                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("chooseList",chooseList);
                    intent.putStringArrayListExtra("chooseNameList",chooseNameList);
                    intent.putExtra("isConfirm",true);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            }else {
                if(data!=null&&data.getBooleanExtra("isConfirm",false)){

                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("chooseList",chooseList);
                    intent.putStringArrayListExtra("chooseNameList",chooseNameList);
                    intent.putExtra("isConfirm",true);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void queryUsersCompleted(QueryUsersResp queryUsersResp) {
        // Pull-to-refresh is disabled after the first result, so the tree is loaded once; a failed
        // query keeps it enabled for a retry.
        refreshLayout.finishRefresh();
        refreshLayout.setEnableRefresh(false);
        if(queryUsersResp!=null&&queryUsersResp.getOrganizationList()!=null&&queryUsersResp.getOrganizationList().size()>0){
            idList.add("-");
            // A preset path with more than one entry whose last id is not the root adds that id,
            // so the first screen opens at that org instead of the root.
            if(seletctItems!=null&&seletctItems.size()>1&&!seletctItems.get(seletctItems.size()-1).getId().equals("-")){
                idList.add(seletctItems.get(seletctItems.size()-1).getId());
            }

            organizationList = queryUsersResp.getOrganizationList();
            refreshTitle();

        }
    }

    @Override
    public void queryUsersFailed() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }
}
