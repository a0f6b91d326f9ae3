/*
 * Lets the user browse a personal, public or group file library folder by folder, tick up to a
 * limit of entries, and hand the chosen files back to the caller as an activity result. onCreate
 * reads the intent extras and builds the type filter, then initView wires the list and the refresh
 * layout and starts the first refresh. Refresh and load-more both go through refreshData, whose
 * callbacks end in notifyData, which also clears the current selection. parentDirId and titleList
 * act as parallel stacks for folder navigation, and onBackPressed pops them. The confirm button
 * sends the chosen guids to byConditionApi, and its success callback groups the returned records
 * by rate and finishes with RESULT_OK.
 */
package com.dy.vertiness.fastselect.activity;

import android.content.Intent;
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
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.picvid.lib.preview.FilePreviewUtil;
import com.dy.vertiness.R;
import com.dy.vertiness.fastselect.FastSelectEntry;
import com.dy.vertiness.fastselect.adapter.FileAndFileDirAdapter;
import com.dy.vertiness.fastselect.api.FileAndFileDirApi;
import com.dy.vertiness.fastselect.api.ListVirtualRealFileByConditionApi;
import com.dy.vertiness.fastselect.api.PerPubApi;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.dy.vertiness.fastselect.info.FileAndFileDirInfo;
import com.dy.vertiness.fastselect.info.ListVirtualRealFileByConditionInfo;
import com.dy.vertiness.fastselect.info.PerPubInfo;
import com.dy.vertiness.fastselect.listener.FileAndFileDirListener;
import com.dy.vertiness.fastselect.listener.ListVirtualRealFileByConditionListener;
import com.dy.vertiness.fastselect.listener.PerPubListener;
import com.dy.vertiness.fastselect.util.FastSelectDataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 文件选择界面
 */
public class FastSelectActivity extends BaseActivity implements View.OnClickListener, FileAndFileDirListener, ListVirtualRealFileByConditionListener {

    /**
     * 来源
     */
    public static final String SOUCE_TYPE="SOUCE_TYPE";
    /**
     * 文件类型
     */
    public static final String FILE_TYPE="FILE_TYPE";
    /**
     * 选择的数目
     */
    public static final String SINGLE_OR_MULTI="SINGLE_OR_MULTI";
    /**
     * 群组的存储库guid
     */
    public static final String BASE_GUID="BASE_GUID";
    /**
     * titile
     */
    public static final String TITLE="TITLE";

    private ImageView mBack;
    private TextView mTitle;
    private TextView mConfirm;
    private TextView mCount;
    private TextView mConfirm2;
    private LinearLayout mBottom;
    private SwipeRecyclerView mSrv;
    private SmartRefreshLayout mRefresh;
    private LinearLayout mNodata;

    /**
     * 来源
     */
    private Source source;
    /**
     * 负责数据请求
     */
    FileAndFileDirApi fileAndFileDirApi;
    /**
     * 请求文件类型参数
     */
    private String virtualfileTypeArrayStr="";
    private FileAndFileDirAdapter adapter;
    /**
     * 请求的dataset
     */
    List<FileAndFileDirInfo.DataBean.ListBean> items=new ArrayList<>();

    /**
     * 分页参数
     */
    private int current;
    /**
     * Set only by onRefresh and cleared by notifyData or getPerPubFail. While it is true,
     * getFileAndFileDirSuccess replaces the list instead of appending to it, and onBackPressed
     * ignores back presses.
     */
    private boolean isRefresh;//是否是刷新标志
    /**
     * 当前页面数据来源的存储库guid
     */
    private String fileBaseGuid;
    /**
     * 上级的guid，文件夹点击的时候需要用到，
     */
    private LinkedList<String> parentDirId=new LinkedList<>();
    /**
     * Holds the title shown before each folder was entered. The library root guid is pushed onto
     * parentDirId without a title, so this stack normally has one entry fewer than parentDirId.
     */
    private LinkedList<String> titleList=new LinkedList<>();//标题栈，管理标题
    /**
     * 选择的数量，默认最多可选择9个
     */
    private int selectCount;
    /**
     * 当前选中的数量
     */
    private int count;
    /**
     * 总页数
     */
    private int total;

    /**
     * 类型，图片、音频...
     */
    private FastSelectEntry.FileType type;

    /**
     * 选中的文件列表（guid）
     */
    private ArrayList<String> virtualfileGuidList =new ArrayList<>();

    /**
     * 请求文件的详细信息接口
     */
    ListVirtualRealFileByConditionApi byConditionApi;

    /**
     * 存放单原图文件，高清图文件，压缩图文件
     */
    private ArrayList<FastFileInfo> rate0Files=new ArrayList<>();
    /**
     * Filled only in listVirtualRealFileByConditionSuccess and returned under "file_result_low".
     * rate2Files goes out as "file_result_middle" and rate0Files as "file_result".
     */
    private ArrayList<FastFileInfo> rate1Files=new ArrayList<>();
    private ArrayList<FastFileInfo> rate2Files=new ArrayList<>();

    /**
     * Points to this activity so the anonymous listeners below can pass it as a Context or click
     * listener, because inside them "this" is the listener itself.
     */
    FastSelectActivity activity;

    /**
     * 标题
     */
    private String title;

    /**
     * 来源
     */
    public enum Source {
        /**
         * 个人
         */
        PERSON,
        /**
         * 公共
         */
        PUB,
        /**
         * 群组
         */
        GROUP
    }

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_choice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        byConditionApi=new ListVirtualRealFileByConditionApi(this);
        if(getIntent()!=null){
            // Either extra can be missing and come back null. A null type falls through to the
            // final else and leaves the filter empty.
            source= (Source) getIntent().getSerializableExtra(SOUCE_TYPE);
            type= (FastSelectEntry.FileType) getIntent().getSerializableExtra(FILE_TYPE);
            // Only a group library takes its guid from the intent. For personal and public
            // libraries the guid comes from the cache in initView or from PerPubApi in
            // refreshData.
            if(source== Source.GROUP){
                //当前群组的guid
                fileBaseGuid=getIntent().getStringExtra(BASE_GUID);
            }
            title=getIntent().getStringExtra(TITLE);
            // Defaults to 9 when the extra is missing. A value of 1 switches the select listener
            // to single-choice mode, and any other value uses the counting multi-choice mode.
            selectCount=getIntent().getIntExtra(SINGLE_OR_MULTI,9);
        }
        //根据筛选条件的类型来做请求参数
        if(type==FastSelectEntry.FileType.VIDEO){
            // Each file type maps to a bracketed list of type codes, and that text is passed
            // unchanged as the filter to every getFileAndFileDir call.
            virtualfileTypeArrayStr="[2,4]";
        }else if(type==FastSelectEntry.FileType.IMAGE){
            virtualfileTypeArrayStr="[1]";
        }else if(type==FastSelectEntry.FileType.AUDIO){
            virtualfileTypeArrayStr="[3]";
        }else if(type==FastSelectEntry.FileType.DOC){
            virtualfileTypeArrayStr="[5,6,7,8]";
        } else if(type==FastSelectEntry.FileType.VIDEO_AUDIO){
            virtualfileTypeArrayStr="[2,3,4]";
        }else if(type==FastSelectEntry.FileType.VIDEO_IMAGE){
            virtualfileTypeArrayStr="[1,2,4]";
        }else if(type==FastSelectEntry.FileType.IMAGE_AUDIO){
            virtualfileTypeArrayStr="[1,3]";
        }else if(type==FastSelectEntry.FileType.VIDEO_IMAGE_AUDIO){
            virtualfileTypeArrayStr="[1,2,3,4]";
        }else{
            virtualfileTypeArrayStr="";
        }
        // initView ends by starting a refresh that reaches refreshData, so both API objects are
        // created before it is called.
        fileAndFileDirApi=new FileAndFileDirApi(this);
        initView();
    }

    private void initView() {
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTitle = findViewById(R.id.title);
        mConfirm = findViewById(R.id.confirm);
        // This top-right button works as cancel: onClick finishes the activity without setting a
        // result.
        mConfirm.setText("取消");
        mConfirm.setVisibility(View.VISIBLE);
        mConfirm.setOnClickListener(this);
        mCount = findViewById(R.id.count);
        // The counter reads "selected/limit" and notifyData resets it to zero after every load.
        mCount.setText("0/"+selectCount);
        mConfirm2 = findViewById(R.id.confirm2);
        mBottom = findViewById(R.id.bottom);
        mBottom.setVisibility(View.VISIBLE);
        mSrv = findViewById(R.id.srv);
        mRefresh = findViewById(R.id.refresh);
        mRefresh.setEnablePureScrollMode(false);
        mRefresh.setRefreshHeader(new ClassicsHeader(this));
        mNodata = findViewById(R.id.nodata);
        //布局，适配器
        mSrv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on the same items list that the callbacks clear and fill, so the
        // code calls notify or setDatas after changing that list.
        adapter=new FileAndFileDirAdapter(this, items);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<FileAndFileDirInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, FileAndFileDirInfo.DataBean.ListBean data, int position) {
                // Entries of type 9 are opened like folders. The list is emptied, the current
                // title is saved, the entry's guid becomes the top of parentDirId, and the refresh
                // loads that guid's children through parentDirId.peek(). Any other entry opens a
                // preview.
                if(data.getVirtualfileType()==9){
                    //如果是文件夹，点击进入
                    items.clear();
                    adapter.notifyDataSetChanged();
                    //栈的操作，进入
                    titleList.push(mTitle.getText().toString());
                    mTitle.setText(data.getVirtualfileName()!=null?data.getVirtualfileName():"");
                    parentDirId.push(data.getVirtualfileGuid());//存放guid
                    mRefresh.autoRefresh();//开始刷新
                }else{
                    //如果是文件，打开预览
                    // The address and the path are joined by one "/". For example, "root" + "dir" +
                    // "x.jpg" gives "root/dir/x.jpg".
                    String basePath=FastSelectDataUtil.getFileUrl(data.getRealfilePath());
                    String url;
                    if(basePath.endsWith("/")){
                        url=basePath+data.getRealfileName();
                    }else{
                        url=basePath+"/"+data.getRealfileName();
                    }
                    // The preview uses the activity field as its Context, because "this" here is
                    // the click listener.
                    FilePreviewUtil.open(activity,url,data.getVirtualfileName());
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View itemView, FileAndFileDirInfo.DataBean.ListBean data, int position) {
                // Returning false leaves the long press unconsumed, so nothing happens on it.
                return false;
            }
        });
        adapter.setOnSelectClickListener(new FileAndFileDirAdapter.OnSelectClickListener() {
            @Override
            public void select(FileAndFileDirInfo.DataBean.ListBean dataBean) {
                // In single-choice mode every item is unchecked and the guid list cleared before
                // the tapped item is toggled. For example, with A checked, tapping B checks only B
                // and the list becomes [B]. Tapping A again while it is checked leaves nothing
                // selected.
                if(selectCount==1){
                    //单选，多选对状态处理
                    boolean oldState=dataBean.isChecked();
                    for(FileAndFileDirInfo.DataBean.ListBean lb:items){
                        lb.setChecked(false);
                    }
                    virtualfileGuidList.clear();
                    dataBean.setChecked(!oldState);
                    if(dataBean.isChecked()){
                        virtualfileGuidList.add(dataBean.getVirtualfileGuid());
                        mCount.setText("1/1");
                        // The bottom confirm is enabled by giving it this activity as click
                        // listener plus the dark colour. It is disabled by a null listener plus
                        // the grey colour.
                        mConfirm2.setTextColor(getResources().getColor(R.color.color_333333));
                        mConfirm2.setOnClickListener(activity);
                    }else{
                        virtualfileGuidList.remove(dataBean.getVirtualfileGuid());
                        mCount.setText("0/1");
                        mConfirm2.setTextColor(getResources().getColor(R.color.color_999999));
                        mConfirm2.setOnClickListener(null);
                    }
                }else{//多选
                    // Once count has reached the limit, only unchecking is allowed. With a limit
                    // of 9 and count 9, tapping an unchecked item shows a toast and changes
                    // nothing, while tapping a checked one drops count to 8.
                    if(count==selectCount && !dataBean.isChecked()){
                        ToastUtils.showToastInCenter(activity,"最多选择"+selectCount+"个");
                        return;
                    }
                    dataBean.setChecked(!dataBean.isChecked());
                    if(dataBean.isChecked()){
                        count++;
                        virtualfileGuidList.add(dataBean.getVirtualfileGuid());
                    }else{
                        count--;
                        virtualfileGuidList.remove(dataBean.getVirtualfileGuid());
                    }
                    if(count==0){
                        mConfirm2.setTextColor(getResources().getColor(R.color.color_999999));
                        mConfirm2.setOnClickListener(null);
                    }else{
                        mConfirm2.setTextColor(getResources().getColor(R.color.color_333333));
                        mConfirm2.setOnClickListener(activity);
                    }
                    mCount.setText(count+"/"+ selectCount);//更新数量
                }
                // Redraws the whole list so the check marks match the flags just changed.
                adapter.notifyDataSetChanged();
            }
        });
        mSrv.setAdapter(adapter);
        // For personal and public sources, a cached library guid becomes the root of the folder
        // stack. Without one the stack stays empty, and refreshData fetches the guid first. A
        // group source pushes whatever guid the intent supplied.
        if(source== Source.PERSON){
            if(!TextUtils.isEmpty(FastSelectDataUtil.getPerBaseGuid())){
                fileBaseGuid=FastSelectDataUtil.getPerBaseGuid();
                parentDirId.push(fileBaseGuid);
            }
            mTitle.setText("个人库");
        }else if(source== Source.PUB){
            if(!TextUtils.isEmpty(FastSelectDataUtil.getPubBaseGuid())){
                fileBaseGuid=FastSelectDataUtil.getPubBaseGuid();
                parentDirId.push(fileBaseGuid);
            }
            mTitle.setText("公共库");
        }else if(source== Source.GROUP){
            parentDirId.push(fileBaseGuid);
            if(!TextUtils.isEmpty(title)){
                mTitle.setText(title);
            }
        }
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // current counts from 1 and total is the page count from the last non-empty
                // response. With current 3 and total 3, load-more stops with the no-more-data
                // state. total stays 0 until a page arrives.
                if(current>=total){
                    //没有更多数据了
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                current++;
                refreshData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and turns load-more back on, because notifyData
                // switches it off when a load comes back empty.
                current=1;
                isRefresh=true;
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                refreshData();//开始请求数据
            }
        });
        mRefresh.autoRefresh();//刷新显示列表
    }

    /**
     * 请求数据
     */
    private void refreshData() {
        // Each request asks for page current of the folder on top of parentDirId, filtered by
        // virtualfileTypeArrayStr.
        if(source== Source.PERSON||source== Source.PUB){
            if(!TextUtils.isEmpty(fileBaseGuid)){//如果不为空，表示已经请求过了个人库公共库
                fileAndFileDirApi.getFileAndFileDir(current,fileBaseGuid,virtualfileTypeArrayStr,parentDirId.peek());
            }else{
                // The library list is fetched first. Every type 0 entry is cached as the personal
                // guid and every type 2 entry as the public guid, whatever the source. Only the
                // entry that matches the current source resets the folder stack to that guid as
                // its root.
                PerPubApi perPubApi=new PerPubApi(new PerPubListener() {
                    @Override
                    public void getPerPubSuccess(PerPubInfo data) {
                        if(data!=null&&data.getData()!=null && data.getData().size()!=0){
                            for(PerPubInfo.DataBean db:data.getData()){
                                if(db.getFilebaseType()==0){
                                    FastSelectDataUtil.setPerBaseGuid(db.getFilebaseGuid());
                                    if(source== Source.PERSON){
                                        fileBaseGuid=db.getFilebaseGuid();
                                        parentDirId.clear();
                                        parentDirId.push(fileBaseGuid);
                                    }
                                }else if(db.getFilebaseType()==2){
                                    FastSelectDataUtil.setPubBaseGuid(db.getFilebaseGuid());
                                    if(source== Source.PUB){
                                        fileBaseGuid=db.getFilebaseGuid();
                                        parentDirId.clear();
                                        parentDirId.push(fileBaseGuid);
                                    }
                                }
                            }
                        }
                        // The folder request runs even when no matching library came back. In that
                        // case fileBaseGuid stays empty and peek() on an empty LinkedList returns
                        // null.
                        fileAndFileDirApi.getFileAndFileDir(current,fileBaseGuid,virtualfileTypeArrayStr,parentDirId.peek());
                    }

                    @Override
                    public void getPerPubFail(String message) {
                        // This failure path ends the refresh and shows the empty view directly,
                        // without going through notifyData, so the counter and selection are left
                        // as they were.
                        isRefresh=false;
                        mRefresh.finishRefresh();
                        mSrv.setVisibility(View.GONE);
                        mNodata.setVisibility(View.VISIBLE);
                        ToastUtils.showToast(activity,message);
                    }
                });
                perPubApi.getPerPub();
            }
        }else if(source== Source.GROUP){
            fileAndFileDirApi.getFileAndFileDir(current,fileBaseGuid,virtualfileTypeArrayStr,parentDirId.peek());
        }
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.back){
            // The back arrow uses the same folder-aware logic as the system back key.
            onBackPressed();
        }else if(id==R.id.confirm){
            finish();
        }else if(id==R.id.confirm2 && virtualfileGuidList.size()!=0){
            //确认
            byConditionApi.byCondition(virtualfileGuidList);
            // The wait dialog opened here is dismissed in both detail callbacks. confirm2 does
            // nothing while the selection is empty.
            WaitDialog.show(this,"加载中...");
        }
    }

    @Override
    public void onBackPressed() {
        // A stack of zero or one entries means the view is at the library root or the root is not
        // yet known, so back leaves the activity. With [sub, root], back pops to [root], restores
        // the saved title and reloads.
        if(parentDirId.size()==0 || parentDirId.size()==1){
            super.onBackPressed();
        }else{
            // Back is ignored during a refresh so the stacks cannot change while a folder's page
            // is still loading.
            if(!isRefresh){
                //如果不是正在刷新
                parentDirId.pop();
                String tit=titleList.pop();
                mTitle.setText(tit==null? "" : tit);
                mRefresh.autoRefresh();//自动刷新
            }
        }
    }

    @Override
    public void getFileAndFileDirSuccess(FileAndFileDirInfo data) {
        // A refresh replaces the list, while load-more appends to it. total and the storage
        // address are updated only when the page has entries.
        if(isRefresh){
            //刷新时清除数据
            items.clear();
        }
        if(data!=null && data.getData()!=null && data.getData().getList()!=null
                && data.getData().getList().size()!=0){
            if(data.getData().getExtraParam()!=null && data.getData().getExtraParam().getSTORAGE_ADDRESS()!=null){
                // Cached for FastSelectDataUtil.getFileUrl, which builds the preview and result
                // URLs from it.
                FastSelectDataUtil.setFileAdress(data.getData().getExtraParam().getSTORAGE_ADDRESS());
            }
            total=data.getData().getTotalPage();//更新分页
            items.addAll(data.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getFileAndFileDirFail(String message) {
        // A failed load-more steps the page back so the next load-more asks for it again.
        if(!isRefresh&&current>1){
            current--;
        }
        // Even a failed load goes through notifyData, so the refresh and load-more spinners stop.
        notifyData();
    }

    /**
     * 更新数据
     */
    private void notifyData() {
        // An empty result shows the no-data view and turns load-more off until the next refresh
        // turns it back on.
        if(items.size()==0){
            mSrv.setVisibility(View.GONE);
            mNodata.setVisibility(View.VISIBLE);
            mRefresh.setEnableLoadMore(false);
        }else{
            mSrv.setVisibility(View.VISIBLE);
            mNodata.setVisibility(View.GONE);
        }
        // Every load, including a page added by load-more, unchecks all items and clears the
        // selection, so ticks do not survive paging or moving between folders.
        for(FileAndFileDirInfo.DataBean.ListBean lb:items){
            lb.setChecked(false);
        }
        adapter.setDatas(items);
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        count=0;
        mCount.setText("0/"+selectCount);
        mConfirm2.setTextColor(getResources().getColor(R.color.color_999999));
        mConfirm2.setOnClickListener(null);
        virtualfileGuidList.clear();
        isRefresh=false;//刷新结束
    }

    @Override
    public void listVirtualRealFileByConditionSuccess(ListVirtualRealFileByConditionInfo data) {
        WaitDialog.dismiss();
        // The three maps are keyed by virtualfileGuid, so each selected file appears at most once
        // per list. The output order follows HashMap iteration, not the order of selection.
        if(data!=null && data.getData()!=null && data.getData().size()!=0){
            //用map按guid去除重复项，再按清晰度分配文件
            HashMap<String,FastFileInfo> rate0Map=new HashMap<>();
            HashMap<String,FastFileInfo> rate1Map=new HashMap<>();
            HashMap<String,FastFileInfo> rate2Map=new HashMap<>();
            for(ListVirtualRealFileByConditionInfo.DataBean datab:data.getData()){
                FastFileInfo info=new FastFileInfo();
                info.setFilebaseGuid(datab.getFilebaseGuid());
                info.setFileType(datab.getFileType());
                info.setName(datab.getVirtualfileName());
                info.setVirtualfileGuid(datab.getVirtualfileGuid());
                info.setFileSize(datab.getVirtualfileSize());
                String basePath=FastSelectDataUtil.getFileUrl(datab.getFilePath());
                String url;
                if(basePath.endsWith("/")){
                    url=basePath+datab.getFileName();
                }else{
                    url=basePath+"/"+datab.getFileName();
                }
                // Each record gets its own info object, and the branches below decide which rate
                // slot it may fill.
                info.setUrl(url);
                //以下按照文件类型来分配各清晰度的文件地址
                if(datab.getFileType()==2 || datab.getFileType()==4){
                    //视频类型，分配视频的地址即可
                    if(datab.getFileRate()==0){
                        // For types 2 and 4, a rate 0 record always fills rate0 but fills rates 1
                        // and 2 only if they are still empty. A rate 1 or 2 record overwrites its
                        // own slot. So for a guid G whose rate 1 record arrives before its rate 0
                        // record, rate1 keeps the rate 1 record and rate2 gets the rate 0 record.
                        rate0Map.put(datab.getVirtualfileGuid(),info);
                        if(!rate1Map.containsKey(datab.getVirtualfileGuid())){
                            rate1Map.put(datab.getVirtualfileGuid(),info);
                        }
                        if(!rate2Map.containsKey(datab.getVirtualfileGuid())){
                            rate2Map.put(datab.getVirtualfileGuid(),info);
                        }
                    }else if(datab.getFileRate()==1){
                        rate1Map.put(datab.getVirtualfileGuid(),info);
                    }else if(datab.getFileRate()==2){
                        rate2Map.put(datab.getVirtualfileGuid(),info);
                    }
                }else if(datab.getFileType()==1){
                    //图片类型
                    if(datab.getFileRate()== FastSelectDataUtil.getImageType()){
                        //加入原图，高清，以及缩略图的地址
                        rate0Map.put(datab.getVirtualfileGuid(),info);
                        // A type 1 record whose rate equals getImageType() overwrites all three
                        // slots. A rate 0 record only fills slots that are still empty, so a
                        // matching record wins in every slot no matter the order.
                        rate1Map.put(datab.getVirtualfileGuid(),info);
                        rate2Map.put(datab.getVirtualfileGuid(),info);
                    }else if(datab.getFileRate()==0){
                        //清晰度为0时，只在尚未有地址的集合中加入
                        if(!rate0Map.containsKey(datab.getVirtualfileGuid())){
                            rate0Map.put(datab.getVirtualfileGuid(),info);
                        }
                        if(!rate1Map.containsKey(datab.getVirtualfileGuid())){
                            rate1Map.put(datab.getVirtualfileGuid(),info);
                        }
                        if(!rate2Map.containsKey(datab.getVirtualfileGuid())){
                            rate2Map.put(datab.getVirtualfileGuid(),info);
                        }
                    }
                }else{
                    //其他类型，清晰度为0时加入到全部集合
                    if(datab.getFileRate()==0){
                        // For other types, only rate 0 records are used, and the last one for a
                        // guid fills all three slots.
                        rate0Map.put(datab.getVirtualfileGuid(),info);
                        rate1Map.put(datab.getVirtualfileGuid(),info);
                        rate2Map.put(datab.getVirtualfileGuid(),info);
                    }
                }
            }
            if(rate0Map.size()!=0 && rate0Map.values().size()!=0){
                rate0Files.addAll(rate0Map.values());
            }
            if(rate1Map.size()!=0 && rate1Map.values().size()!=0){
                rate1Files.addAll(rate1Map.values());
            }
            if(rate2Map.size()!=0 && rate2Map.values().size()!=0){
                rate2Files.addAll(rate2Map.values());
            }
        }
        // The result is set even when the response was empty, in which case the three lists may be
        // empty.
        setResult(RESULT_OK,new Intent()
                .putParcelableArrayListExtra("file_result",rate0Files)
                .putParcelableArrayListExtra("file_result_low",rate1Files)
                .putParcelableArrayListExtra("file_result_middle",rate2Files));
        finish();
    }

    @Override
    public void listVirtualRealFileByConditionFail(String message) {
        // On failure the activity stays open with the selection kept, so confirm can be pressed
        // again.
        WaitDialog.dismiss();
        ToastUtils.showToast(this,message);
    }
}
