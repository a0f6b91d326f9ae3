/*
 * Lets the user pick a destination folder inside a file library and hands the choice back to the
 * calling screen. On start a dialog asks for a library. That choice seeds folderIdAndNames, the
 * breadcrumb path: element 0 is the library root and the last element is the current folder.
 * loadDate asks the server for one page of entries under the current folder and keeps only
 * directories. loadList then merges that page into fileList and updates the adapter. Tapping a
 * folder, a breadcrumb tab or creating a folder changes the path, resets paging to page 1 and
 * reloads. confirm returns the last path element and the library guid.
 */
package com.alnelix.fast.choosefolder;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alnelix.fast.R;
import com.alnelix.fast.adapter.ChooseFolderAdapter;
import com.alnelix.fast.base.BaseActivity;
import com.alnelix.fast.http.BaseObserver;
import com.alnelix.fast.http.RetrofitHelper;
import com.alnelix.fast.info.CommonResponseInfo;
import com.alnelix.fast.info.FileInfo;
import com.alnelix.fast.info.GroupInfo;
import com.alnelix.fast.info.IdAndName;
import com.alnelix.fast.info.ListFileAndFileDirResponseInfo;
import com.alnelix.fast.info.ListFileBaseGroupByConditionResponseInfo;
import com.alnelix.dysourcedata.utils.DisplayUtils;
import com.alnelix.fast.utils.PublicResource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChooseFolderActivity extends BaseActivity {

    /*获取控件*/
    private HorizontalScrollView hsv_folder_tab;
    private TextView tv_cancel;
    private ImageView iv_back;
    private TextView tv_choose_folder;
    private TextView tv_folder_name;
    private SwipeRefreshLayout srl_refresh;
    private TextView tv_create_folder;
    private LinearLayout ll_tab_root;
    private RecyclerView rl_choose_list;

    /*RecycleView适配器*/
    private ChooseFolderAdapter adapter;

    /*UI参数*/
    private boolean isLoadingData;
    /**
     * Total page count from the last successful load. It is lowered to the current page once a
     * page contains a non-directory entry, and the scroll listener only asks for another page
     * while currentPage is below it.
     */
    private int maxPage;
    private int currentPage;
    /**
     * Sent as the "deleted" integer parameter on every list request; it is set to 0 in init and
     * not changed afterwards.
     */
    private int deleted;
    /**
     * False after a failed load. While false, scroll paging stops and loadList attaches a retry
     * listener to the adapter's error item.
     */
    private boolean loadStatus;
    private ArrayList<String> integers;

    /*逻辑参数*/
    private String fileBaseGuid;
    /**
     * Height of the tab strip as a negative pixel value. The animators set topMargin to a fraction
     * of it, so a fraction of 1 pulls the strip fully above its parent and 0 shows it.
     */
    private float folderTabMarginHeight;
    private boolean isShowFolderManager;

    /**
     * The list the adapter was built with. After the first page, loadList changes it in place
     * rather than replacing it, so the adapter keeps seeing the same object.
     */
    private List<FileInfo> fileList;
    /**
     * Breadcrumb path. Index 0 holds the library guid and name, and each later element is a folder
     * inside the one before it.
     */
    private ArrayList<IdAndName> folderIdAndNames;
    /**
     * sortDirection and sortField come from the intent and are sent unchanged with every list
     * request. An empty sortField is left out of the request.
     */
    private String sortDirection;
    private String sortField;
    private Intent intent;


    @Override
    public int getLayoutId() {
        return R.layout.fast_activity_choose_folder;
    }


    @Override
    protected void init() {
        /*获取Intent*/
        intent = getIntent();
        // 37dp converted to pixels and negated, so the tab strip's resting position is hidden
        // above the list.
        folderTabMarginHeight = -DisplayUtils.dip2px(ChooseFolderActivity.this, 37);
        // The extra must be present, because the library dialog calls clear() on this list without
        // a null check.
        folderIdAndNames = (ArrayList) intent.getSerializableExtra("folderIdAndNames");
        sortDirection = intent.getStringExtra("sortDirection");
        sortField = intent.getStringExtra("sortField");

        /*获取控件*/
        hsv_folder_tab = (HorizontalScrollView) findViewById(R.id.hsv_folder_tab);
        hsv_folder_tab.setVerticalScrollBarEnabled(false);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        /*添加事件*/
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        tv_choose_folder = (TextView) findViewById(R.id.tv_choose_folder);
        tv_choose_folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        /*判断是复制还是移动*/
        boolean folderCopy = intent.getBooleanExtra("folderCopy" , false);
        if(folderCopy){
            tv_choose_folder.setText("复制");
        }


        tv_folder_name = (TextView) findViewById(R.id.tv_folder_name);
        ll_tab_root = (LinearLayout) findViewById(R.id.ll_tab_root);
        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_create_folder = (TextView) findViewById(R.id.tv_create_folder);
        srl_refresh.setColorSchemeColors(getResources().getColor(R.color.textBottomButtonColorBlue));
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes loadList replace the list instead of appending to it.
                currentPage = 1;
                loadDate();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling setResult, so the caller gets no folder.
                finish();
            }
        });
        tv_create_folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(ChooseFolderActivity.this)
                        .content("请输入文件夹的名字")
                        .positiveText("确定")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("文件名", "", new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                // Concatenating with an empty string turns the dialog's
                                // CharSequence into a String.
                                createNewFolder("" + input);
                            }
                        }).show();
            }
        });
        rl_choose_list = (RecyclerView) findViewById(R.id.rl_choose_list);
        rl_choose_list.setLayoutManager(new LinearLayoutManager(this));

        /*初始化参数*/
        integers = new ArrayList<String>();
        currentPage = 1;
        maxPage = 1;
        deleted = 0;
        loadStatus = true;

        // Endless paging: when scrolling settles with the last item visible, the next page is
        // requested.
        rl_choose_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Both flags are boolean, so this needs no load in flight and a successful
                // previous load.
                if (!isLoadingData & loadStatus) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    // Example: with 20 items the last index is 19, which equals 20 - 1. With
                    // currentPage 2 and maxPage 3, page 3 is then requested and appended by
                    // loadList.
                    if (visibleItemCount > 0
                            && lastVisibleItem == totalItemCount -1) {
                        if (currentPage < maxPage) {
                            currentPage += 1;
                            loadDate();
                        }
                    }
                }
            }
        });

        /*选择目标文件库*/
        new MaterialDialog.Builder(this)
                .title("请选择目标文件库")
                .items("个人库", "公共库", "群组库")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Appending an empty string turns the CharSequence into a String so it can
                        // be compared with equals.
                        if ((text + "").equals("个人库")) {
                            fileBaseGuid = PublicResource.getInstance().getPersonFileBaseGuid();
                            folderIdAndNames.clear();
                            folderIdAndNames.add(0, new IdAndName(PublicResource.getInstance().getPersonFileBaseGuid(), "个人库"));
                            PublicResource.getInstance().setPerson(true);
                            loadDate();
                        } else if ((text + "").equals("公共库")) {
                            fileBaseGuid = PublicResource.getInstance().getPublicFileBaseGuid();
                            folderIdAndNames.clear();
                            folderIdAndNames.add(0, new IdAndName(PublicResource.getInstance().getPublicFileBaseGuid(), "公共库"));
                            PublicResource.getInstance().setPerson(false);
                            loadDate();
                        } else {
                            getGroup();
                        }
                    }
                }).show();
    }

    /*
    * 获取群组库
    * */
    private void getGroup() {
        // Lists the group libraries in a second dialog. If the request fails or returns a false
        // status, the activity finishes, because no library has been chosen yet.
        showWaiting("获取群组库信息...");
        RetrofitHelper.getInstance(this)
                .listFileBaseGroupByCondition()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ListFileBaseGroupByConditionResponseInfo>() {
                    @Override
                    public void onNext(final ListFileBaseGroupByConditionResponseInfo o) {
                        removeWaiting();
                        if (o.isStatus()) {
                            /*展示群组库*/
                            final List<GroupInfo> groupInfos = o.getData();
                            MaterialDialog.Builder builder = new MaterialDialog.Builder(ChooseFolderActivity.this)
                                    .title("请选择目标文件库");
                            ArrayList<String> strings = new ArrayList<>();
                            for (GroupInfo group : groupInfos) {
                                strings.add(group.getFilebaseName());
                            }
                            // The labels are added in the same order as groupInfos, so the index
                            // "which" in the callback picks the matching group.
                            builder.items(strings);
                            builder.itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    // The path is reset to the chosen library root. setPerson is
                                    // not called for a group library.
                                    folderIdAndNames.clear();
                                    folderIdAndNames.add(0, new IdAndName(groupInfos.get(which).getFilebaseGuid(), groupInfos.get(which).getFilebaseName()));
                                    loadDate();
                                }
                            }).show();
                        } else {
                            showToast(o.getMsg());
                            // Finishing here leaves the screen without a library, because the
                            // first dialog has already closed.
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeWaiting();
                        showToast(e.getMessage());
                        finish();
                    }
                });
    }

    /*新建文件夹*/
    private void createNewFolder(final String input) {
        // The new folder's parent is the last path element when the path is deeper than the root,
        // and otherwise the library guid. For example, path [lib, A] gives parent A, and path
        // [lib] gives the lib guid.
        showWaiting("创建新的文件夹...");
        Map<String, String> createFileDirParams = new HashMap<>();
        String parentId;
        if (folderIdAndNames != null && folderIdAndNames.size() >= 2) {
            parentId = folderIdAndNames.get(folderIdAndNames.size() - 1).id;
        } else {
            parentId = fileBaseGuid;
        }

        // The library guid is read from path element 0. loadDate keeps fileBaseGuid equal to this
        // value.
        createFileDirParams.put("filebaseGuid", folderIdAndNames.get(0).id);
        createFileDirParams.put("virtualfileName", input);
        createFileDirParams.put("parentDirId", parentId);
        createFileDirParams.put("createMemberId", PublicResource.getInstance().getUserId());
        createFileDirParams.put("createMemberName", PublicResource.getInstance().getUserName());

        RetrofitHelper.getInstance(this)
                .fileDirCreate(createFileDirParams)
                .flatMap(new Function<CommonResponseInfo, Observable<ListFileAndFileDirResponseInfo>>() {
                    @Override
                    public Observable<ListFileAndFileDirResponseInfo> apply(CommonResponseInfo o) throws Exception {
                        if (o.isStatus()) {
                            // The page is reset inside apply, which runs on the io scheduler
                            // because of subscribeOn below.
                            currentPage = 1;
                            Map<String, String> stringParams = new HashMap<>();
                            Map<String, Integer> intParams = new HashMap<>();
                            intParams.put("currentPage", currentPage);
                            intParams.put("deleted", deleted);
                            stringParams.put("sortDirection", sortDirection);
                            stringParams.put("fileBaseGuid", fileBaseGuid);
                            if (!sortField.equals("")) {
                                stringParams.put("sortField", sortField);
                            }
                            String parentId;
                            if (folderIdAndNames != null && folderIdAndNames.size() >= 2) {
                                parentId = folderIdAndNames.get(folderIdAndNames.size() - 1).id;
                            } else {
                                parentId = fileBaseGuid;
                            }
                            stringParams.put("parentDirId", parentId);
                            // Filtering by the entered name narrows the listing, so the first
                            // match is entered as the new folder.
                            stringParams.put("virtualfileName" , input);
                            return RetrofitHelper.getInstance(ChooseFolderActivity.this).listFileAndFileDir(stringParams, intParams, integers);
                        } else {
                            throw new Exception(o.getMsg());
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ListFileAndFileDirResponseInfo>() {
                    @Override
                    public void onNext(ListFileAndFileDirResponseInfo o) {
                        removeWaiting();
                        if(o.isStatus()){
                            List<FileInfo> data = o.getData().getList();
                            // When nothing matches, the current folder is reloaded instead of
                            // being entered.
                            if(data != null && data.size() > 0){
                                FileInfo fileInfo = data.get(0);
                                enterFolder(fileInfo);
                            }else{
                                loadDate();
                            }
                        }else{
                            loadDate();
                            showToast(o.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeWaiting();
                        showToast(e.getMessage());
                    }
                });


    }


    /*
    * 加载文件列表数据
    * */
    private void loadDate() {
        // fileBaseGuid is synced from the path root on every load, so group library choices, which
        // only seed the path, also set it.
        fileBaseGuid = folderIdAndNames.get(0).id;
        tv_folder_name.setText(folderIdAndNames == null || folderIdAndNames.size() == 0 ? "" : folderIdAndNames.get(folderIdAndNames.size() - 1).name);
        // Sets isLoadingData before the request, so the scroll listener cannot start a second load
        // until the response arrives.
        showRefreshView();
        Map<String, String> stringParams = new HashMap<>();
        Map<String, Integer> intParams = new HashMap<>();
        intParams.put("currentPage", currentPage);
        intParams.put("deleted", deleted);
        stringParams.put("sortDirection", sortDirection);
        stringParams.put("fileBaseGuid", fileBaseGuid);
        if (!sortField.equals("")) {
            stringParams.put("sortField", sortField);
        }
        String parentId;
        if (folderIdAndNames != null && folderIdAndNames.size() >= 2) {
            parentId = folderIdAndNames.get(folderIdAndNames.size() - 1).id;
        } else {
            parentId = fileBaseGuid;
        }
        stringParams.put("parentDirId", parentId);
        RetrofitHelper.getInstance(this)
                .listFileAndFileDir(stringParams, intParams, integers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ListFileAndFileDirResponseInfo>() {
                    @Override
                    public void onNext(ListFileAndFileDirResponseInfo o) {
                        removeRefreshView();
                        if (o.isStatus()) {
                            // The server's page numbers replace the local ones, so later paging
                            // follows what was actually returned.
                            currentPage = o.getData().getCurrentPage();
                            maxPage = o.getData().getTotalPage();
                            List<FileInfo> data = o.getData().getList();
                            // Entries whose getDir() is 0 are removed in place through the
                            // iterator. Example: if page 2 of 5 contains a file, maxPage becomes 2
                            // and no page 3 is requested.
                            Iterator<FileInfo> fileInfoIterator = data.iterator();
                            while (fileInfoIterator.hasNext()) {
                                if (fileInfoIterator.next().getDir() == 0) {
                                    fileInfoIterator.remove();
                                    /*对于只显示文件夹的页面来说有文件的页一定是最后一页*/
                                    maxPage = currentPage;
                                }
                            }
                            loadList(data);
                        } else {
                            // A null list tells loadList that this load failed.
                            loadList(null);
                            showToast(o.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeRefreshView();
                        loadList(null);
                        showToast(e.getMessage());
                    }
                });

    }

    /*
    *
    * 加载文件列表
    *
    * */
    private void loadList(List<FileInfo> data) {
        // How a page is merged: on page 1 with no list yet, the page itself becomes fileList. On
        // page 1 with an existing list, the list is cleared and refilled. On later pages the new
        // entries are appended. A null page counts as empty and sets loadStatus to false.
        loadStatus = true;
        if (data == null) {
            loadStatus = false;
            data = new ArrayList<>();
        }
        if (currentPage == 1 && fileList == null) {
            fileList = data;
        } else if (currentPage == 1 && fileList != null) {
            fileList.clear();
            fileList.addAll(data);
        } else {
            fileList.addAll(data);
        }
        /*获取适配器*/
        adapter = (ChooseFolderAdapter) rl_choose_list.getAdapter();
        if (adapter == null) {
            adapter = new ChooseFolderAdapter(this, fileList, currentPage, maxPage, loadStatus, false);
            adapter.setListener(new ChooseFolderAdapter.ItemClickListener() {
                @Override
                public void onClick(FileInfo data) {
                    enterFolder(data);
                }
            });
            rl_choose_list.setAdapter(adapter);
            refreshFolderManager();
        } else {
            adapter.setMaxPage(maxPage);
            adapter.setPage(currentPage);
            adapter.setStatus(loadStatus);
            adapter.notifyDataSetChanged();
            tv_folder_name.setText(folderIdAndNames == null || folderIdAndNames.size() == 0 ? "" : folderIdAndNames.get(folderIdAndNames.size() - 1).name);
        }
        // The retry calls loadDate with currentPage unchanged, so the page that failed is
        // requested again.
        if (!loadStatus) {
            adapter.setErrorItemListener(new ChooseFolderAdapter.ErrorItemListener() {
                @Override
                public void onClickErrorItem() {
                    loadDate();
                }
            });
        }
    }

    /*
    * 刷新文件管理器
    * */
    public void refreshFolderManager() {
        // Rebuilds the tab strip from scratch, one tab per path element in order. Tapping a tab
        // cuts the path back to that element.
        ll_tab_root.removeAllViews();
        for (int i = 0; i < folderIdAndNames.size(); i++) {
            final View view = LayoutInflater.from(this).inflate(R.layout.fast_view_folder_tab, ll_tab_root, false);
            final IdAndName idAndName = folderIdAndNames.get(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // idAndName is a final copy made on each pass, so every tab keeps its own path
                    // element.
                    jumpFolder(idAndName);
                }
            });
            ((TextView) view.findViewById(R.id.tv_folder_name)).setText(idAndName.name);
            ll_tab_root.addView(view);
        }
    }

    /*
    * 展示文件夹管理器
    * */
    public void showFolderManager() {
        // The flag is set before the 200 ms animation starts.
        isShowFolderManager = true;
        // Animates the fraction from 1 to 0, which moves topMargin from the full negative height
        // to 0 and slides the strip into view.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0f);
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                // Ease-out curve 1 - (v - 1)². Example: at v = 0.5 it returns 0.75, so the value
                // is 0.25. With a height of -111px, topMargin becomes (int) -27.75 = -27, because
                // the cast truncates toward zero.
                float t = v - 1;
                return -t * t + 1;
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                float alpha = value * folderTabMarginHeight;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_tab_root.getLayoutParams();
                layoutParams.topMargin = (int) alpha;
                ll_tab_root.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
    }

    /*
    * 关闭文件管理器
    * */
    public void closeFolderManager() {
        isShowFolderManager = false;
        // Runs the same curve from 0 to 1, sliding the strip back above its parent.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1f);
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                float t = v - 1;
                return -t * t + 1;
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                float alpha = value * folderTabMarginHeight;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_tab_root.getLayoutParams();
                layoutParams.topMargin = (int) alpha;
                ll_tab_root.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
    }

    /*
    * 进入文件夹
    * */
    public void enterFolder(FileInfo data) {
        // Pushes the folder onto the path and restarts at page 1. The tabs are redrawn right away,
        // while loadDate's request is still pending.
        String fileId = data.getVirtualfileGuid();
        String fileName = data.getVirtualfileName();
        folderIdAndNames.add(new IdAndName(fileId, fileName));
        currentPage = 1;
        loadDate();
        refreshFolderManager();
    }

    /*
    * 退出文件夹
    * */
    public void quitFolder() {
        // The size check keeps the library root, so the path never becomes empty here.
        if (folderIdAndNames.size() > 1) {
            folderIdAndNames.remove(folderIdAndNames.size() - 1);
        }
        currentPage = 1;
        loadDate();
        refreshFolderManager();
    }

    /*
    * 跳转到指定文件夹
    * */
    public void jumpFolder(IdAndName idAndName) {
        // The first element with the same id sets the cut point. If no element matches, the index
        // stays 0 and the path is cut back to the root.
        int needJumpPosition = 0;
        for (int i = 0; i < folderIdAndNames.size(); i++) {
            if (folderIdAndNames.get(i).id.equals(idAndName.id)) {
                needJumpPosition = i;
                break;
            }
        }
        // Removing from the end keeps the lower indices valid. Example: path [lib, A, B, C] and a
        // tap on A (index 1) removes indices 3 and 2, leaving [lib, A].
        for (int i = folderIdAndNames.size() - 1; i > needJumpPosition; i--) {
            folderIdAndNames.remove(i);
        }
        currentPage = 1;
        loadDate();
        refreshFolderManager();
    }


    public void showRefreshView() {
        isLoadingData = true;
        // Posting to the view's queue lets the spinner change take effect even when it is called
        // before the layout has been drawn.
        srl_refresh.post(new Runnable() {
            @Override
            public void run() {
                srl_refresh.setRefreshing(true);
            }
        });
    }

    public void removeRefreshView() {
        isLoadingData = false;
        srl_refresh.post(new Runnable() {
            @Override
            public void run() {
                srl_refresh.setRefreshing(false);
            }
        });
    }


    /**
     * Finishes without setting a result.
     */
    public void back() {
        finish();
    }

    /*
    * 确定
    * */
    public void confirm(){
        // Returns the id of the current folder, or an empty string if the path is empty, together
        // with the library guid. It sets result code 0 and closes the screen.
        Intent newFileIntent = new Intent();
        if(folderIdAndNames == null || folderIdAndNames.size() == 0){
            newFileIntent.putExtra("folderId", "");
        }else{
            newFileIntent.putExtra("folderId", folderIdAndNames.get(folderIdAndNames.size() - 1).id);
        }
        newFileIntent.putExtra("fileBaseGuid" , fileBaseGuid);
        setResult(0 , newFileIntent);
        finish();
    }

}
