/*
 * Shows one file library in a RecyclerView and hands every user action to a FileListPresenter,
 * which calls back through the FileListView methods to fill the list, move the breadcrumb and show
 * progress. The integer typeCode from the arguments picks the library: public, personal, group
 * list, one group file base, or recycle bin. It also decides which toolbar buttons exist and which
 * adapter is used. The fragment owns the query state: page, sortField, sortDirection, the type
 * filter list, search text and the folderManagerList breadcrumb. The presenter reads that state
 * through getListFileAndFileDirRequestInfo and getListDeletedFileInfo, so any control that changes
 * it must set page back to 1 before calling loadList. Batch actions run in two steps:
 * fileListHandle or showCheckbox turns on checkbox mode with an executeCode, then execute() acts
 * on the checked entries, either at once or through a ChooseFolderActivity result that comes back
 * in onActivityResult.
 */
package com.alnelix.fast.filelist.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnelix.bizbase.listener.PermissionListener;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.fast.FastMainActivity;
import com.alnelix.fast.FastManager;
import com.alnelix.fast.R;
import com.alnelix.fast.adapter.FileListAdapter;
import com.alnelix.fast.adapter.FileListRecycleAdapter;
import com.alnelix.fast.adapter.GroupListAdapter;
import com.alnelix.fast.base.BaseActivity;
import com.alnelix.fast.base.BaseFragment;
import com.alnelix.fast.base.CloseClassifyByFragment;
import com.alnelix.fast.choosefolder.ChooseFolderActivity;
import com.alnelix.fast.details.DetailsActivity;
import com.alnelix.fast.dialog.ActionSheetDialog;
import com.alnelix.fast.filelist.presenter.FileListPresenter;
import com.alnelix.fast.filelist.presenter.FileListPresenterImpl;
import com.alnelix.fast.groupfile.GroupFileActivity;
import com.alnelix.fast.groupmembersetting.view.GroupMemberSettingActivity;
import com.alnelix.fast.info.FileInfo;
import com.alnelix.fast.info.GroupInfo;
import com.alnelix.fast.info.IdAndName;
import com.alnelix.fast.info.ListDeletedFileInfo;
import com.alnelix.fast.info.ListFileAndFileDirRequestInfo;
import com.alnelix.fast.search.SearchActivity;
import com.alnelix.dysourcedata.utils.DisplayUtils;
import com.alnelix.fast.utils.PublicResource;
import com.alnelix.uploadlib.util.SharedPreferencesUtils;
import com.alnelix.newhotspot.widget.NoScrollViewPager;
import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.nostra13.universalimageloader.utils.L;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class FileListFragment extends BaseFragment implements ActionSheetDialog.OnClickListener,FileListView {
    /**
     * 移动
     */
    public static final int MOVE = 12;
    /**
     * 选点选文件
     */
    public static final int CHOOSE = 15;
    /**
     * 下載
     */
    public static final int DOWNLOAD = 16;
    /**
     * 刪除
     */
    public static final int DELETE = 123;

    /**
     * 复制
     */
    public static final int COPY = 321;

    /**
     * 群组
     */
    public final static int GROUP = 1231;
    /**
     * 个人
     */
    public final static int PERSON = 1233;
    /**
     * 公共
     */
    public final static int PUBLIC = 1232;
    /**
     * 回收站
     */
    public final static int RECYCLER = 1236;
    /**
     * 群文件
     */
    public final static int GROUP_FILE = 1235;


    /**
     * Read once in init. It chooses the visible controls and the breadcrumb root name, and it is
     * passed to every presenter.loadList call.
     */
    private int typeCode;

    /**
     * The host activity's pager. It is only fetched when typeCode is not GROUP_FILE, and every use
     * is behind the same check. The classify menu turns its swiping off while the menu is open.
     */
    private NoScrollViewPager vp_main;

    private SmartRefreshLayout srl_refresh;
    private RecyclerView rl_person_list;
    /**
     * Backing list of GroupListAdapter. loadGroupList clears and refills it, and addGroupInfo,
     * updateGroupInfo and deleteGroup edit it in place so that only the touched row is redrawn.
     */
    private List<GroupInfo> groupInfoList;
    private GroupListAdapter groupListAdapter;
    private TextView tv_search;
    /**
     * The list object handed to FileListAdapter or FileListRecycleAdapter. After the first load it
     * is only cleared and appended in place, never replaced, so the adapter keeps seeing the
     * current contents. The presenter reads it through getFileList.
     */
    private List<FileInfo> fileList;
    /**
     * Page count reported by the presenter through setMaxPage; scrolling to the bottom only asks
     * for another page while page is below it.
     */
    private int maxPage;
    private FileListAdapter adapter;
    /**
     * True after a load delivered a list and false after a null one. Scroll paging runs only while
     * it is true, and a false value gets the adapter's error item a retry listener.
     */
    private boolean loadStatus;
    /**
     * True between showRefreshView and removeRefreshView. While set, scroll paging and the
     * open-entry tap (control 1249) are ignored.
     */
    private boolean isLoadingData;
    /**
     * The host activity seen through CloseClassifyByFragment; closeClassifyBySelf tells it to
     * close its side of the classify menu before this fragment animates its own.
     */
    private CloseClassifyByFragment classifyByFragment;
    private LinearLayout ll_classify;
    private ExecutorService cachedThreadPool;
    /**
     * Factory used when the fragment opens one group file base: the init GROUP_FILE branch reads
     * fileBaseGuid and baseName from this bundle.
     */
    public static FileListFragment newInstance(int typeCode, String fileBaseGuid, String baseName, boolean isForDYCMMEdit) {
        Bundle bundle = new Bundle();
        bundle.putInt("typeCode", typeCode);
        bundle.putString("fileBaseGuid", fileBaseGuid);
        bundle.putString("baseName", baseName);
        bundle.putBoolean("isForDYCMMEdit", isForDYCMMEdit);
        FileListFragment instance = new FileListFragment();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Factory without a base guid; on the first load, loadFileList falls back to the public or
     * personal base guid from PublicResource.
     */
    public static FileListFragment newInstance(int typeCode, boolean isForDYCMMEdit) {
        Bundle bundle = new Bundle();
        bundle.putInt("typeCode", typeCode);
        bundle.putBoolean("isForDYCMMEdit", isForDYCMMEdit);
        FileListFragment instance = new FileListFragment();
        instance.setArguments(bundle);
        return instance;
    }

    private HorizontalScrollView hsv_folder_tab;
    private LinearLayout ll_tab_root;
    /**
     * Negative top margin, 162dp in pixels, that pushes ll_classify off screen. The menu
     * animations multiply it by a value between 1 (hidden) and 0 (fully shown).
     */
    private int classifyMarginHeight;
    /**
     * Same scheme for the breadcrumb bar ll_tab_root, using 37dp.
     */
    private int folderTabMarginHeight;

    @Override
    public int getLayoutId() {
        return R.layout.fast_layout_file_list;
    }

    private LinearLayout iv_all;
    private LinearLayout iv_icon,iv_doc;
    /**
     * Breadcrumb path. The first entry is the library root, added when the adapter is first
     * created, and the last entry is the current folder. Its size decides backKeyDown, parentDirId
     * and the upload target, and it is sent as the folderIdAndNames extra to the chooser and
     * details screens.
     */
    private ArrayList<IdAndName> folderManagerList;
    private LinearLayout ll_search_tool;
    private String virtualfileGuid;
    private FileListPresenter presenter;
    private ListFileAndFileDirRequestInfo listFileAndFileDirRequestInfo;
    /**
     * One-based page of the current query. Filters, sorting, search and refresh set it back to 1
     * so that the next loadFileList replaces the list instead of appending to it.
     */
    private int page;
    /**
     * Empty while only the root crumb exists, otherwise the id of the last crumb;
     * refreshFolderManager sets it, and it is the parent passed when creating a folder.
     */
    private String parentDirId;
    /**
     * Search text from SearchActivity, sent as virtualfileName in both request objects.
     */
    private String virtualfileName;
    /**
     * Type filter. The same list object is assigned into the request objects, so the filter
     * buttons change what the next request sends just by clearing and adding to it.
     */
    private ArrayList<String> integers;
    /**
     * Sort column sent to the server. The sort sheet sets it to an empty value or to
     * virtualfile_name, and for the recycle bin to update_datetime.
     */
    private String sortField;
    /**
     * Read from the arguments. When true the fragment starts in checkbox mode with executeCode
     * CHOOSE, and the file adapter gets setChoose(2).
     */
    private boolean isForDYCMMEdit;
    /**
     * Copied from the static FastMainActivity.isForChooseFile once in init, so later changes to
     * that static are not seen here.
     */
    private boolean isForChooseFile;
    private BaseActivity activity;


    /**
     * The order matters: the presenter is created before any listener can call it, typeCode is
     * read before the branches that depend on it, and initData builds the breadcrumb list, filter
     * list and request object before the first loadList.
     */
    @Override
    public void init(View view) {
        isForChooseFile = FastMainActivity.isForChooseFile;
        Bundle bundle = getArguments();
        presenter = new FileListPresenterImpl(this);
        typeCode = bundle.getInt("typeCode");
        isForDYCMMEdit = bundle.getBoolean("isForDYCMMEdit");
        // In a group file base the iv_clear button gets a different icon and opens member settings
        // for this fileBaseGuid instead of clearing anything.
        if (typeCode == GROUP_FILE) {
            fileBaseGuid = bundle.getString("fileBaseGuid");
            baseName = bundle.getString("baseName");
            iv_clear = view.findViewById(R.id.iv_clear);
            iv_clear.setVisibility(View.VISIBLE);
            iv_clear.setImageResource(R.drawable.fast_icon_cy);
            iv_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GroupMemberSettingActivity.class);
                    intent.putExtra("fileBaseGuid", fileBaseGuid);
                    getActivity().startActivity(intent);
                }
            });
        }
        // Both casts throw ClassCastException unless the host is a BaseActivity that also
        // implements CloseClassifyByFragment.
        activity = ((BaseActivity) getActivity());
        classifyByFragment = ((CloseClassifyByFragment) activity);
        if (typeCode != GROUP_FILE)
            vp_main = ((FastMainActivity) activity).getVp_main();

        // dip2px converts to pixels; the minus sign makes these margins that hide each panel above
        // its container.
        classifyMarginHeight = -DisplayUtils.dip2px(getContext(), 162);
        folderTabMarginHeight = -DisplayUtils.dip2px(getContext(), 37);
        rl_person_list = view.findViewById(R.id.rl_person_list);
        srl_refresh = view.findViewById(R.id.srl_refresh);
        tv_search = view.findViewById(R.id.tv_search);
        iv_fast_person_search = view.findViewById(R.id.iv_fast_person_search);
        hsv_folder_tab = view.findViewById(R.id.hsv_folder_tab);
        ll_tab_root = view.findViewById(R.id.ll_tab_root);
        iv_all = view.findViewById(R.id.iv_all);
        ll_search_tool = view.findViewById(R.id.ll_search_tool);
        iv_icon = view.findViewById(R.id.iv_icon);
        iv_doc = view.findViewById(R.id.iv_doc);
        iv_other = view.findViewById(R.id.iv_other);
        iv_audio = view.findViewById(R.id.iv_audio);
        iv_video = view.findViewById(R.id.iv_video);
        // Only the recycle bin shows iv_clear as an empty-bin button, and it acts only after the
        // dialog is confirmed.
        if (typeCode == RECYCLER) {
            iv_clear = view.findViewById(R.id.iv_clear);
            iv_clear.setVisibility(View.VISIBLE);
            iv_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MaterialDialog.Builder(getContext())
                            .content("确定清空回收站吗？")
                            .positiveText("确定")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The same presenter call that recycleFileHandle uses to
                                    // delete one entry for good, here with a null entry and
                                    // restore set to false.
                                    presenter.restoreOrCompletedDel(null, false);
                                }
                            })
                            .negativeText("取消")
                            .show();
                }
            });
        }

        // Every type button follows the same steps: clear the shared filter list, go back to page
        // 1, reload, then close the menu. This button leaves the filter list empty.
        iv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                integers.clear();
                page = 1;
                presenter.loadList(typeCode);
                closeClassifyBySelf();
            }
        });
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                integers.clear();
                page = 1;
                // One filter value per button, except the document button, which sends four values
                // (5 to 8) in one request.
                integers.add("1");
                presenter.loadList(typeCode);
                closeClassifyBySelf();
            }
        });
        iv_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                integers.clear();
                page = 1;
                integers.add("5");
                integers.add("6");
                integers.add("7");
                integers.add("8");
                presenter.loadList(typeCode);
                closeClassifyBySelf();
            }
        });
        iv_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                integers.clear();
                page = 1;
                integers.add("3");
                presenter.loadList(typeCode);
                closeClassifyBySelf();
            }
        });
        iv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                integers.clear();
                page = 1;
                integers.add("2");
                presenter.loadList(typeCode);
                closeClassifyBySelf();
            }
        });
        iv_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                integers.clear();
                page = 1;
                integers.add("0");
                presenter.loadList(typeCode);
                closeClassifyBySelf();
            }
        });

        // Opens SearchActivity under request code 1001; the search text and history come back in
        // onActivityResult.
        ll_search_tool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dirId;

                if (parentDirId.equals("")) {
                    dirId = fileBaseGuid;
                } else {
                    dirId = parentDirId;
                }

                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivityForResult(intent, 1001);
            }
        });

        //获取刷新视图
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads from page 1 with the current filter, sort and search
                // left as they are.
                refresh();
            }
        });
        srl_refresh.setRefreshHeader(new ClassicsHeader(activity));

        ll_classify = view.findViewById(R.id.ll_classify);
        iv_background_shadow = view.findViewById(R.id.iv_background_shadow);
        iv_sort = view.findViewById(R.id.iv_sort);
        iv_upload = view.findViewById(R.id.iv_upload);

        iv_create_file = view.findViewById(R.id.iv_create_file);
        // The shadow stays hidden with no click handler until showClassify shows it and makes a
        // tap on it close the menu.
        iv_background_shadow.setVisibility(View.GONE);
        iv_background_shadow.setOnClickListener(null);


        rl_person_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        iv_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDialog.show();
            }
        });
        // In choose-file mode the create button toggles the type menu instead of making a folder,
        // and upload is hidden.
        if (isForChooseFile) {
            iv_create_file.setImageResource(R.drawable.fast_icon_fl);
            iv_create_file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isShowClassify only flips when an animation ends, and both show and close
                    // return early while an animation runs, so taps during the 200 ms slide are
                    // ignored.
                    if (!isShowClassify)
                        showClassify();
                    else
                        closeClassify();

                }
            });
            iv_upload.setVisibility(View.GONE);
        } else {
            // Otherwise the button asks for a name and creates the folder under parentDirId, which
            // is empty at the library root. Appending "" turns the nullable CharSequence into a
            // String.
            iv_create_file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MaterialDialog.Builder(getContext())
                            .content("请输入文件夹的名字")
                            .positiveText("确定")
                            .inputType(InputType.TYPE_CLASS_TEXT)
                            .input("文件名", "", new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(@NonNull MaterialDialog dialog, @Nullable CharSequence input) {
                                    presenter.createNewFolder(parentDirId, input + "");
                                }
                            })
                            .show();
                }
            });
        }


        iv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //动态申请WRITE_EXTERNAL_STORAGE权限
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission
                        .WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission
                        .READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // The picker result returns under request code 1002 and starts one upload per
                    // selected file.
                    selecter.select(FileListFragment.this, 1002);
                } else {
                    // When either permission is missing, both are requested. Granting only logs a
                    // message, so the picker opens on the next tap.
                    activity.requestRuntimePermission(new String[]{Manifest.permission
                                    .WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                            new PermissionListener() {
                                @Override
                                public void onGranted() {

                                    L.d("允许了权限");
                                }

                                @Override
                                public void onDenied(List<String> deniedPermissions) {
                                    for (String permission : deniedPermissions) {

                                        L.d("没有允许了权限");
                                    }
                                }
                            });
                }
            }
        });
        // Loads the next page when scrolling stops with the last item visible and no load is
        // running.
        rl_person_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!isLoadingData & loadStatus) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //获取最后一个可见的ItemPosition
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();

                    // 判断是否滚动到底部
                    if (visibleItemCount > 0 && lastVisibleItem == totalItemCount - 1) {
                        //加载更多功能的代码
                        if (page < maxPage) {
                            page++;
                            presenter.loadList(typeCode);
                        }
                    }
                }
            }
        });

        // The group list has no files to sort, create, search or upload, so those controls are
        // hidden.
        if (typeCode == GROUP) {
            iv_sort.setVisibility(View.GONE);
            iv_create_file.setVisibility(View.GONE);
            ll_search_tool.setVisibility(View.GONE);
            iv_fast_person_search.setVisibility(View.GONE);
            tv_search.setVisibility(View.GONE);
            iv_upload.setVisibility(View.GONE);
        }
        if(typeCode == RECYCLER){
            iv_create_file.setVisibility(View.GONE);
            iv_upload.setVisibility(View.GONE);
        }
        // initData must run before the first load because the request object and the breadcrumb
        // list it fills are read during loading.
        initData();
        //初始化后进行数据的加载
        presenter.loadList(typeCode);
        //初始化选点模式
        if (isForDYCMMEdit) {
            // Edit mode starts in checkbox mode, and initChoose hides the tools that would leave
            // it.
            isChoose = true;
            executeCode = CHOOSE;
            initChoose();
        }
    }

    /**
     * Resets all query state to its starting values. The existing filter list is cleared rather
     * than replaced, so any request object already holding it stays in sync.
     */
    private void initData() {
        selecter = FastManager.getInstance().selecter;
        // Sort sheet whose two labels are matched again in onSelection; the last argument marks
        // the first option as selected.
        sortDialog = new ActionSheetDialog(getActivity(), new String[]{"创建时间", "文件名称"}, this, 0)
                .builder();
        sortField = "";
        if (integers == null) {
            integers = new ArrayList<>();
        } else {
            integers.clear();
        }
        isShowFolderManager = false;
        folderManagerList = new ArrayList<>();
        page = 1;
        parentDirId = "";
        virtualfileGuid = "";
        virtualfileName = "";
        listFileAndFileDirRequestInfo = new ListFileAndFileDirRequestInfo();
        listFileAndFileDirRequestInfo.parentDirId = parentDirId;
        listFileAndFileDirRequestInfo.virtualfileGuid = virtualfileGuid;
        listFileAndFileDirRequestInfo.deleted = 0;
        listFileAndFileDirRequestInfo.virtualfileName = virtualfileName;
        listFileAndFileDirRequestInfo.currentPage = page;
        listFileAndFileDirRequestInfo.sortField = sortField;
        listFileAndFileDirRequestInfo.sortDirection = "desc";
        // The request object holds the filter list itself, not a copy, so later edits to integers
        // reach it.
        listFileAndFileDirRequestInfo.virtualfileTypeArray = integers;
    }

    /**
     * Starts true so a fragment that is never told it is hidden still shows messages. showMessage
     * and showToast are silent while the pager reports it hidden.
     */
    private boolean isVisibleToUser = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Reloads from page 1, so loadFileList replaces the list contents instead of appending.
     */
    private void refresh() {
        page = 1;
        presenter.loadList(typeCode);
    }

    @Override
    public void showMessage(String message) {
        if (isVisibleToUser) {
            super.showMessage(message);
        }
    }

    /**
     * Hides the creation, sort, search and upload tools in checkbox mode and shows them otherwise.
     * In choose-file mode, outside the group list, the second block shows them again, except
     * upload, whatever isChoose is.
     */
    void initChoose() {
        if (isChoose) {
            iv_create_file.setVisibility(View.GONE);
            iv_sort.setVisibility(View.GONE);
            ll_search_tool.setVisibility(View.GONE);
            iv_upload.setVisibility(View.GONE);
            iv_fast_person_search.setVisibility(View.GONE);
            tv_search.setVisibility(View.GONE);
        } else {
            iv_create_file.setVisibility(View.VISIBLE);
            iv_sort.setVisibility(View.VISIBLE);
            ll_search_tool.setVisibility(View.VISIBLE);
            iv_upload.setVisibility(View.VISIBLE);
            iv_fast_person_search.setVisibility(View.VISIBLE);
            tv_search.setVisibility(View.VISIBLE);
        }

        if (isForChooseFile && typeCode != GROUP) {
            iv_create_file.setVisibility(View.VISIBLE);
            iv_sort.setVisibility(View.VISIBLE);
            ll_search_tool.setVisibility(View.VISIBLE);
            iv_fast_person_search.setVisibility(View.VISIBLE);
            tv_search.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showToast(String message) {
        if (isVisibleToUser) {
            super.showToast(message);
        }
    }

    private ActionSheetDialog sortDialog;
    /**
     * Sent with every list request and passed to the folder chooser; the request objects copy it
     * on each call.
     */
    String sortDirection = "desc";
    private FileListRecycleAdapter fileListRecycleAdapter;
    private FileInfo dialogFileInfo;

    /**
     * Guard shared by showClassify, closeClassify and closeClassifyBySelf so that only one menu
     * animation runs at a time.
     */
    boolean isAniming = false;
    /**
     * Whether the breadcrumb bar is slid in; refreshFolderManager compares it with the crumb count
     * to decide whether to animate.
     */
    private boolean isShowFolderManager;
    private boolean isSon;
    private LinearLayout iv_audio;
    private LinearLayout iv_video;
    private LinearLayout iv_other;
    private ImageView iv_upload;
    private boolean isShowClassify;
    private String fileBaseGuid;
    private ImageView iv_clear;
    private ImageView iv_create_file;
    private String searchTitle;
    private ImageView iv_background_shadow;
    private ImageView iv_sort;


    //    显示分类
    public boolean showClassify() {
        if (isAniming) {
            return !isAniming;
        }
        isAniming = true;
        // Stops the pager from swiping to another tab while the menu covers the list;
        // closeClassify turns swiping back on.
        if (typeCode != GROUP_FILE)
            vp_main.isScroll = false;
        iv_background_shadow.setVisibility(View.VISIBLE);
        iv_background_shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeClassifyBySelf();
            }
        });
        // The animated value runs from 1 to 0, so the top margin goes from -162dp (hidden) to 0
        // (shown) over 200 ms.
        ValueAnimator va = ValueAnimator.ofFloat(1, 0).setDuration(200);
        va.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // Ease-out curve 1 - (t - 1)^2: at t = 0.5 it returns 0.75, so most of the
                // movement happens early.
                input = input - 1;
                return 1 - input * input;
            }
        });
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animateValue = (float) valueAnimator.getAnimatedValue();
                float height = animateValue * classifyMarginHeight;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_classify.getLayoutParams();
                layoutParams.topMargin = (int) height;
                ll_classify.setLayoutParams(layoutParams);

            }
        });
        va.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // isAniming and isShowClassify change only here, so a tap during the slide sees
                // the old state and is ignored.
                isAniming = false;
                isShowClassify = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        va.start();
        return true;
    }

    //  关闭分类
    public boolean closeClassify() {
        if (isAniming) {
            return !isAniming;
        }
        isAniming = true;
        if (typeCode != GROUP_FILE)
            vp_main.isScroll = true;
        iv_background_shadow.setVisibility(View.GONE);
        iv_background_shadow.setOnClickListener(null);
        ValueAnimator va1 = ValueAnimator.ofFloat(0, 1).setDuration(200);
        va1.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                input = input - 1;
                return 1 - input * input;
            }
        });
        va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animateValue = (float) valueAnimator.getAnimatedValue();
                float height = animateValue * classifyMarginHeight;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_classify.getLayoutParams();
                layoutParams.topMargin = (int) height;
                ll_classify.setLayoutParams(layoutParams);

            }
        });
        va1.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isAniming = false;
                isShowClassify = false;

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        va1.start();
        return true;
    }

    /**
     * 自己关闭自己,菜单方式
     */
    public void closeClassifyBySelf() {
        // Runs only when no menu animation is active. It tells the host first, then starts this
        // fragment's own slide-out.
        if (!isAniming) {
            classifyByFragment.closeClassifyByFragment();
            closeClassify();
        }
    }

    /**
     * Handles single-entry actions from FileListAdapter, selected by the control code the adapter
     * sends.
     */
    private void fileHandle(FileInfo data, int control) {
        switch (control) {
            case 1249: {
                // Ignored during a load so that a tap cannot open an entry from a list that is
                // about to change.
                if (isLoadingData)
                    return;
                // A non-folder entry (getDir() is 0) with a type from 1 to 8 is viewed with
                // browseMedia, sharing off. Every other entry, including folders, goes to
                // presenter.enterFolder.
                if (data.getDir() == 0 && (data.getVirtualfileType() == 1 ||
                        data.getVirtualfileType() == 2 ||
                        data.getVirtualfileType() == 3 ||
                        data.getVirtualfileType() == 4 ||
                        data.getVirtualfileType() == 5 ||
                        data.getVirtualfileType() == 6 ||
                        data.getVirtualfileType() == 7 ||
                        data.getVirtualfileType() == 8)) {
                    //浏览文件
                    presenter.browseMedia(data, false
                    );
                } else {
                    presenter.enterFolder(data);
                }
                break;
            }
            case 1245: {
                //dialog: 查看详细信息，重命名，复制到，分享
                dialogFileInfo = data;
                if (builder == null) {
                    builder = new ActionSheetDialog(getActivity(),
                            new String[]{"查看详细信息", "重命名", "复制到", "分享"}, this).builder();
                }
                builder.show();
                break;
            }
            case 1241: {
                executeCode = DELETE;
                //删除
                new MaterialDialog.Builder(getContext())
                        .content("确定要删除该文件吗？")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                ArrayList<FileInfo> list = new ArrayList<>();
                                list.add(data);
                                presenter.deleteFile(list);
                            }
                        })
                        .negativeText("取消")
                        .show();
                adapter.notifyDataSetChanged();
                break;
            }
            case 1242: {
                executeCode = DOWNLOAD;
                // Only non-folder entries are downloaded; for a folder the method returns after
                // the toast, before the adapter refresh.
                if (data.getDir() == 0) {
                    presenter.downLoadFile(data);
                    showToast("添加下载任务成功");
                } else {
                    showToast("暂时不支持下载文件夹");
                    return;
                }
                adapter.notifyDataSetChanged();
                break;
            }
            case 1243: {
                //移动
                chooseFileInfo = data;
                Intent intent = new Intent(getActivity(), ChooseFolderActivity.class);
                intent.putExtra("folderIdAndNames", folderManagerList);
                intent.putExtra("sortDirection", sortDirection);
                intent.putExtra("sortField", sortField);
                intent.putExtra("fileBaseGuid", typeCode == PUBLIC ? PublicResource.getInstance().getPublicFileBaseGuid
                        () : PublicResource.getInstance().getPersonFileBaseGuid());

                startActivityForResult(intent, 983);
                break;
            }
        }
    }

    /**
     * Entry point for batch actions. Move, delete and download only set executeCode and turn on
     * checkbox mode (setChoose(1)); the work happens when execute() is called. The details code
     * opens the same action sheet as fileHandle.
     */
    public void fileListHandle(FileInfo data, int control) {
        switch (control) {
            case 1243: {
                executeCode = MOVE;
                isChoose = true;
                initChoose();
                adapter.setChoose(1);
                break;
            }
            case 1245: {
                dialogFileInfo = data;
                if (builder == null) {
                    builder = new ActionSheetDialog(getActivity(),
                            new String[]{"查看详细信息", "重命名", "复制到", "分享"}, this).builder();
                }
                builder.show();
                break;
            }
            case 1241: {
                executeCode = DELETE;
                isChoose = true;
                initChoose();
                adapter.setChoose(1);
                break;
            }
            case 1242: {
                executeCode = DOWNLOAD;
                isChoose = true;
                initChoose();
                adapter.setChoose(1);
                break;
            }
        }
    }

    /**
     * The single entry being moved or copied. onActivityResult clears it after handling request
     * code 982 or 983.
     */
    private FileInfo chooseFileInfo;

    /**
     * Handles both action sheets. The chosen label is first mapped to a position, then the
     * position picks the action; a label not listed leaves -1, and nothing happens.
     */
    @Override
    public void onSelection(ActionSheetDialog dialog, String result) {
        int position = -1;
        if (dialog == builder) {
            //只有在该文件有个数的情况下才显示
            if (dialogFileInfo == null) {
                return;
            }
            switch (result) {
                case "查看详细信息":
                    position = 0;
                    break;
                case "重命名":
                    position = 1;
                    break;
                case "复制到":
                    position = 2;
                    break;
                case "分享":
                    position = 3;
                    break;
            }
            switch (position) {
                case 1: {
                    new MaterialDialog.Builder(getContext())
                            .content("请输入新的文件名")
                            .positiveText("确定")
                            .inputType(InputType.TYPE_CLASS_TEXT)
                            .input("文件名", "", new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(@NonNull MaterialDialog dialog, @Nullable CharSequence input) {
                                    // Passes the raw CharSequence from the dialog together with
                                    // the entry the sheet was opened for.
                                    presenter.renameFile(dialogFileInfo, input);
                                }
                            })
                            .show();
                    break;
                }
                case 3: {
                    // Sharing uses the same browseMedia call as opening an entry, with its flag
                    // set to true.
                    presenter.browseMedia(dialogFileInfo, true);
                    break;
                }
                case 2: {
                    // Single-entry copy. The chooser opens in folderCopy mode under request code
                    // 982, and onActivityResult copies chooseFileInfo to the returned folderId.
                    executeCode = COPY;
                    chooseFileInfo = dialogFileInfo;
                    Intent intent = new Intent(getActivity(), ChooseFolderActivity.class);
                    intent.putExtra("folderIdAndNames", folderManagerList);
                    intent.putExtra("sortDirection", sortDirection);
                    intent.putExtra("sortField", sortField);
                    intent.putExtra("fileBaseGuid", typeCode == PUBLIC ? PublicResource.getInstance().getPublicFileBaseGuid()
                            : PublicResource.getInstance().getPersonFileBaseGuid());
                    intent.putExtra("folderCopy", true);
                    startActivityForResult(intent, 982);
                    break;
                }
                case 0: {
                    // Shows entry details with the breadcrumb, library type and base guid the
                    // details screen needs.
                    Intent intent = new Intent(getActivity(), DetailsActivity.class);
                    intent.putExtra("folderIdAndNames", folderManagerList);
                    intent.putExtra("typeCode", typeCode);
                    intent.putExtra("fileInfo", dialogFileInfo);
                    intent.putExtra("fileBaseGuid", fileBaseGuid);
                    startActivity(intent);
                    break;
                }
            }

        }
        if (dialog == sortDialog) {
            if (sortDialog == null) {
                return;
            }
            switch (result) {
                case "创建时间":
                    position = 0;
                    break;
                case "文件名称":
                    position = 1;
                    break;
            }
            switch (position) {
                case 0: {
                    // Creation-time order sends an empty sort field, except in the recycle bin,
                    // which sends update_datetime. getListDeletedFileInfo also turns an empty
                    // field into update_datetime.
                    sortField = "";
                    if (typeCode == RECYCLER) {
                        sortField = "update_datetime";
                    }
                    page = 1;
                    presenter.loadList(typeCode);
                    // Marks the chosen option in the sheet so that it shows as selected the next
                    // time it opens.
                    sortDialog.setPosition(0);
                    break;
                }
                case 1: {
                    sortField = "virtualfile_name";

                    page = 1;
                    presenter.loadList(typeCode);
                    sortDialog.setPosition(1);
                    break;
                }
            }
        }
    }

    private boolean isChoose;
    private int executeCode;
    private ActionSheetDialog builder;

    public void setExecuteCode(int executeCode) {
        this.executeCode = executeCode;
    }

    /**
     * A null list means the load failed. It is replaced with an empty list and loadStatus is set
     * to false, so the adapter shows its error item with a retry.
     */
    @Override
    public void loadFileList(List<FileInfo> fileInfoList) {
        loadStatus = true;
        if (fileInfoList == null) {
            loadStatus = false;
            fileInfoList = new ArrayList<>();
        }

        // The very first page-1 result becomes fileList itself, and the adapter created below
        // holds that same object. Later page-1 results clear and refill it, so the adapter never
        // points at a stale list.
        if (page == 1 && fileList == null) {
            fileList = fileInfoList;
        } else if (page == 1) {
            if (fileList != null) {
                fileList.clear();
                fileList.addAll(fileInfoList);
            } else {
                fileList.addAll(fileInfoList);
            }
        } else {
            // Later pages append. Example: 20 items from page 1 plus 15 from page 2 give a 35-item
            // list.
            fileList.addAll(fileInfoList);
        }
        // Reuses the adapter already on the RecyclerView. Only the first load creates it, sets its
        // item listener and adds the breadcrumb root.
        adapter = (FileListAdapter) rl_person_list.getAdapter();
        if (adapter == null) {
            adapter = new FileListAdapter(activity, fileList, page, maxPage, loadStatus, isSon);
            adapter.setListener(new FileListAdapter.HandleListener() {
                @Override
                public void handle(FileInfo data, int control) {
                    fileHandle(data, control);
                }
            });
            rl_person_list.setItemViewCacheSize(200);
            rl_person_list.setAdapter(adapter);
            // Without a base guid from the arguments, the public base guid is used for PUBLIC and
            // the personal one for any other library.
            if (fileBaseGuid == null || fileBaseGuid.equals("")) {
                fileBaseGuid = typeCode == PUBLIC ? PublicResource.getInstance().getPublicFileBaseGuid() : PublicResource.getInstance().getPersonFileBaseGuid();
            }
            // Root crumb name for each library. GROUP and any other typeCode add no root, which
            // leaves the breadcrumb empty.
            switch (typeCode) {
                case PUBLIC: {
                    folderManagerList.add(new IdAndName(fileBaseGuid, "公共库"));
                    break;
                }
                case PERSON: {
                    folderManagerList.add(new IdAndName(fileBaseGuid, "个人库"));
                    break;
                }
                case GROUP_FILE: {
                    folderManagerList.add(new IdAndName(fileBaseGuid, baseName));
                    break;
                }
                case RECYCLER:
                    folderManagerList.add(new IdAndName(fileBaseGuid, "回收站"));
                    break;
            }
            if (isForDYCMMEdit) {
                adapter.setChoose(2);
            }
        } else {
            // On later loads the existing adapter gets the new page state and redraws every row.
            adapter.setMaxPage(maxPage);
            adapter.setPage(page);
            adapter.setStatus(loadStatus);
            adapter.setIsSon(isSon);
            adapter.notifyDataSetChanged();

        }
        // The retry listener reloads with the current page and filters through the same loadList
        // call.
        if (!loadStatus) {
            adapter.setErrorItemListener(new FileListAdapter.ErrorItemListener() {
                @Override
                public void onClickErrorItem() {
                    presenter.loadList(typeCode);
                }
            });
        }
    }

    /**
     * 加载回收站的文件列表
     */
    @Override
    public void loadDelFileList(List<FileInfo> list) {
        loadStatus = true;
        if (list == null) {
            loadStatus = false;
            list = new ArrayList<>();
        }

        if (page == 1 && fileList == null) {
            fileList = list;
        } else if (page == 1) {
            if (fileList != null) {
                fileList.clear();
                fileList.addAll(list);
            } else {
                fileList.addAll(list);
            }
        } else {
            fileList.addAll(list);
        }
        fileListRecycleAdapter = (FileListRecycleAdapter) rl_person_list.getAdapter();
        if (fileListRecycleAdapter == null) {
            fileListRecycleAdapter = new FileListRecycleAdapter(activity, fileList, page, maxPage, loadStatus, isSon);
            fileListRecycleAdapter.setListener(new FileListRecycleAdapter.HandleListener() {
                @Override
                public void handle(FileInfo data, int control) {
                    recycleFileHandle(data, control);
                }


            });
            rl_person_list.setItemViewCacheSize(200);
            rl_person_list.setAdapter(fileListRecycleAdapter);
            if (fileBaseGuid == null || fileBaseGuid.equals("")) {
                fileBaseGuid = typeCode == PUBLIC ? PublicResource.getInstance().getPublicFileBaseGuid() : PublicResource.getInstance().getPersonFileBaseGuid();
            }
            switch (typeCode) {
                case PUBLIC: {
                    folderManagerList.add(new IdAndName(fileBaseGuid, "公共库"));
                    break;
                }
                case PERSON: {
                    folderManagerList.add(new IdAndName(fileBaseGuid, "个人库"));
                    break;
                }
                case GROUP_FILE: {
                    folderManagerList.add(new IdAndName(fileBaseGuid, baseName));
                    break;
                }
                case RECYCLER:
                    folderManagerList.add(new IdAndName(fileBaseGuid, "回收站"));
                    break;
            }
            // adapter, the normal file adapter, is non-null here only if a normal list was loaded
            // earlier.
            if (isForDYCMMEdit && adapter != null) {
                adapter.setChoose(2);
            }
        } else {
            fileListRecycleAdapter.setMaxPage(maxPage);
            fileListRecycleAdapter.setPage(page);
            fileListRecycleAdapter.setStatus(loadStatus);
            fileListRecycleAdapter.setIsSon(isSon);
            fileListRecycleAdapter.notifyDataSetChanged();

        }
        if (!loadStatus) {
            fileListRecycleAdapter.setErrorItemListener(new FileListRecycleAdapter.ErrorItemListener() {
                @Override
                public void onClickErrorItem() {
                    presenter.loadList(typeCode);
                }
            });
        }
    }

    /**
     * Recycle-bin entry actions. 1316 deletes for good after confirmation (restore false), 1315
     * restores at once (restore true), and 1314 opens details.
     */
    private void recycleFileHandle(FileInfo data, int control) {
        switch (control) {
            //完全删除 的对话框
            case 1316: {
                new MaterialDialog.Builder(getContext())
                        .content("确定彻底删除该文件吗？")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                presenter.restoreOrCompletedDel(data, false);
                            }
                        })
                        .negativeText("取消")
                        .show();
                break;
            }
            //恢复
            case 1315: {
                presenter.restoreOrCompletedDel(data, true);
                break;
            }
            case 1314: {
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                intent.putExtra("folderIdAndNames", folderManagerList);
                intent.putExtra("typeCode", typeCode);
                intent.putExtra("fileInfo", data);
                intent.putExtra("fileBaseGuid", fileBaseGuid);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * 刷新文件夹导航条
     */
    @Override
    public void refreshFolderManager() {
        ll_tab_root.removeAllViews();
        View view;
        for (int i = 0; i < folderManagerList.size(); i++) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.fast_view_folder_tab, ll_tab_root, false);
            final IdAndName idAndName = folderManagerList.get(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.jumpFolder(idAndName);
                }
            });
            TextView textView = view.findViewById(R.id.tv_folder_name);
            textView.setText(idAndName.name);
            ll_tab_root.addView(view);
        }
        // Example: crumbs [root, A, B] give B's id. A lone root crumb gives an empty id, unlike
        // getListFileAndFileDirRequestInfo, which sends the root's own id.
        parentDirId = folderManagerList.size() < 2 ? "" : folderManagerList.get(folderManagerList.size() - 1).id;


        // Slides the bar out when it is shown and only the root crumb is left, and slides it in
        // when it is hidden and any crumb exists.
        if (isShowFolderManager && folderManagerList.size() == 1) {
            closeFolderManager();
        } else if (!isShowFolderManager && folderManagerList.size() != 0) {
            showFolderManager();
        }
    }

    private ImageView iv_fast_person_search;

    /**
     * 加载群组列表
     */
    @Override
    public void loadGroupList(List<GroupInfo> list) {
        if (groupInfoList == null) {
            groupInfoList = new ArrayList<>();
        }
        groupInfoList.clear();
        if (list != null)
            groupInfoList.addAll(list);
        groupListAdapter = new GroupListAdapter(getContext(), groupInfoList, list != null);
        groupListAdapter.setErrorItemListener(new GroupListAdapter.ErrorItemListener() {
            @Override
            public void onClickErrorItem() {
                presenter.loadList(typeCode);
            }
        });
        groupListAdapter.setListener(new GroupListAdapter.GroupHandleListener() {
            @Override
            public void handle(GroupInfo data, int type) {
                switch (type) {
                    // Group actions by type code: 358 deletes after confirmation, 1566 opens
                    // details, 753 opens the group's files and passes on the edit and choose-file
                    // flags, and 639 renames.
                    case 358: {
                        new MaterialDialog.Builder(getContext())
                                .content("确定要删除" + data.getFilebaseName() + "群组库吗?")
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        //获取到数据，清除
                                        presenter.deleteGroup(data);
                                    }
                                })
                                .negativeText("取消")
                                .show();

                        break;
                    }
                    case 1566: {
                        Intent intent = new Intent(getActivity(), DetailsActivity.class);
                        intent.putExtra("folderIdAndNames", folderManagerList);
                        intent.putExtra("fileBaseGuid", data.getFilebaseGuid());
                        intent.putExtra("typeCode", typeCode);
                        intent.putExtra("groupInfo", data);
                        startActivity(intent);
                        break;
                    }
                    case 753: {
                        Intent intent = new Intent(getActivity(), GroupFileActivity.class);
                        intent.putExtra("fileBaseGuid", data.getFilebaseGuid());
                        intent.putExtra("baseName", data.getFilebaseName());
                        intent.putExtra("isForDYCMMEdit", isForDYCMMEdit);
                        if (isForChooseFile)
                            intent.putExtra("isForChooseFile", true);
                        startActivity(intent);
                        break;
                    }
                    case 639: {
                        //重命名
                        new MaterialDialog.Builder(getContext())
                                .content("请输入新的群组库的名称")
                                .positiveText("确定")
                                .inputType(InputType.TYPE_CLASS_TEXT)
                                .input("群组库名称", "", new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(@NonNull MaterialDialog dialog, @Nullable CharSequence input) {
                                        presenter.renameGroup(data, input + "");
                                    }
                                })
                                .show();

                        break;
                    }
                }
            }
        });
        rl_person_list.setAdapter(groupListAdapter);
    }

    @Override
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * 显示刷新动画
     */
    @Override
    public void showRefreshView() {
        // Set before the animation starts, so scroll paging and entry taps stay blocked until
        // removeRefreshView clears it.
        isLoadingData = true;
        // the animation only: autoRefresh also tells the refresh listener, whose refresh() loaded the
        // list a second time, and that answer could land after a later load's (another 分类's)
        srl_refresh.autoRefreshAnimationOnly();
    }


    /**
     * 隐藏刷新动画
     */
    @Override
    public void removeRefreshView() {
        // Cleared when the load ends, which allows scroll paging and entry taps again.
        isLoadingData = false;
        srl_refresh.finishRefresh();
    }

    @Override
    public FileListAdapter getAdapter() {
        return adapter;
    }


    @Override
    public List<FileInfo> getFileList() {
        return fileList;
    }

    @Override
    public void setMaxPage(int maxPageLoadFile) {
        this.maxPage = maxPageLoadFile;
    }

    /**
     * 返回Type Code
     */
    @Override
    public int getTypeCode() {
        return typeCode;
    }


    /**
     * 获取要提交访问文件列表的参数
     *
     * @return 请求文件列表使用的Info
     */
    @Override
    public ListFileAndFileDirRequestInfo getListFileAndFileDirRequestInfo() {

        listFileAndFileDirRequestInfo.parentDirId = folderManagerList.size() == 0 ? "" : folderManagerList.get
                (folderManagerList.size() - 1).id;
        listFileAndFileDirRequestInfo.virtualfileGuid = virtualfileGuid;
        listFileAndFileDirRequestInfo.deleted = 0;
        listFileAndFileDirRequestInfo.virtualfileName = virtualfileName;
        listFileAndFileDirRequestInfo.currentPage = page;

        listFileAndFileDirRequestInfo.sortField = sortField;
        listFileAndFileDirRequestInfo.sortDirection = sortDirection;
        listFileAndFileDirRequestInfo.virtualfileTypeArray = integers;
        return listFileAndFileDirRequestInfo;
    }

    private ListDeletedFileInfo listDeletedFileInfo = new ListDeletedFileInfo();

    @Override
    public ListDeletedFileInfo getListDeletedFileInfo() {
        // Recycle-bin requests are keyed by the current user id from PublicResource. A null search
        // text is sent as empty, and an empty sort field as update_datetime.
        listDeletedFileInfo.lastMemberId = PublicResource.getInstance().getUserId();
        listDeletedFileInfo.virtualfileName = virtualfileName == null ? "" : virtualfileName;
        listDeletedFileInfo.currentPage = page;
        if (TextUtils.isEmpty(sortField)) {
            listDeletedFileInfo.sortField = "update_datetime";
        } else {
            listDeletedFileInfo.sortField = sortField;
        }
        listDeletedFileInfo.sortDirection = sortDirection;
        listDeletedFileInfo.virtualfileTypeArrayStr = integers;
        return listDeletedFileInfo;
    }

    @Override
    public ArrayList<IdAndName> getFolderManagerList() {
        return folderManagerList;
    }

    /**
     * 显示文件夹管理器的动画
     */
    @Override
    public void showFolderManager() {
        isShowFolderManager = true;
        ValueAnimator va = ValueAnimator.ofFloat(1, 0).setDuration(200);
        va.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                input = input - 1;
                return 1 - input * input;
            }
        });
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override

            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animateValue = (float) valueAnimator.getAnimatedValue();
                float height = animateValue * folderTabMarginHeight;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_tab_root.getLayoutParams();
                layoutParams.topMargin = (int) height;
                ll_tab_root.setLayoutParams(layoutParams);

            }
        });
        va.start();
    }

    /**
     * 关闭文件夹管理器
     */
    @Override
    public void closeFolderManager() {
        // Clears the flag at once and slides the breadcrumb bar back up to its -37dp margin.
        isShowFolderManager = false;
        ValueAnimator va1 = ValueAnimator.ofFloat(0, 1).setDuration(200);
        va1.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                input = input - 1;
                return 1 - input * input;
            }
        });

        va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animateValue = (float) valueAnimator.getAnimatedValue();
                float height = animateValue * folderTabMarginHeight;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_tab_root.getLayoutParams();
                layoutParams.topMargin = (int) height;
                ll_tab_root.setLayoutParams(layoutParams);
            }
        });


        va1.start();
    }


    @Override
    public void setPage(int page) {
        this.page = page;
    }


    @Override
    public String getFileBaseGuid() {
        return fileBaseGuid;
    }

    @Override
    public void enterGroup(GroupInfo groupInfo) {
        // Unlike group action 753, this launch passes neither the edit flag nor the choose-file
        // flag.
        Intent intent = new Intent(getActivity(), GroupFileActivity.class);
        intent.putExtra("fileBaseGuid", groupInfo.getFilebaseGuid());
        intent.putExtra("baseName", groupInfo.getFilebaseName());
        startActivity(intent);
    }

    /**
     * 创建新的群组而动添加到界面上
     */
    @Override
    public void addGroupInfo(GroupInfo data) {
        // Without a loaded group list there is nothing to insert into, so the whole list is
        // reloaded.
        if (groupInfoList == null || groupListAdapter == null) {
            presenter.loadList(typeCode);
        } else {
            groupInfoList.add(data);
            groupListAdapter.notifyItemInserted(groupInfoList.size() - 1);
        }

    }

    /**
     * 群组更改而动更新界面上的信息
     */
    @Override
    public void updateGroupInfo(GroupInfo data) {
        if (groupInfoList == null || groupListAdapter == null) {
            presenter.loadList(typeCode);
        } else {
            // indexOf matches with GroupInfo.equals. notifyItemChanged only redraws the element
            // already stored at that index; it does not put data there.
            int index = groupInfoList.indexOf(data);
            if (index >= 0) {
                groupListAdapter.notifyItemChanged(index);
            } else {
                presenter.loadList(typeCode);
            }

        }
    }

    /**
     * 删除群组更新界面上的信息
     */
    @Override
    public void deleteGroup(GroupInfo data) {
        if (groupInfoList == null || groupListAdapter == null) {
            presenter.loadList(typeCode);
        } else {
            int index = groupInfoList.indexOf(data);
            if (index >= 0) {
                // The adapter is notified and the row removed in the same call, so the adapter
                // sees the shorter list at its next layout.
                groupListAdapter.notifyItemRemoved(index);
                groupInfoList.remove(index);
            } else {
                presenter.loadList(typeCode);
            }
        }

    }

    @Override
    public boolean backKeyDown() {
        // Returns true when the fragment used the back key to leave one folder level, and false at
        // the root or with no crumbs, so the host handles it.
        boolean canBack = true;
        if (folderManagerList == null || folderManagerList.size() <= 1) {
            canBack = false;
        } else {
            presenter.quitFolder();
        }

        return canBack;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled chooser returns no data. For batch move (987) or copy (988) that ends
        // checkbox mode; other request codes just return.
        if (data == null) {
            if (requestCode == 988 || requestCode == 987) {
                adapter.setChoose(0);
                isChoose = false;
                initChoose();
            }
            return;
        }
        switch (requestCode) {
            case 1001: {
                // Joins the non-empty history entries with ",,,,," and saves the result under
                // searchKey. Example: ["a", "", "b"] gives "a,,,,,b", and ["a", "b", ""] gives
                // "a,,,,,b,,,,," because the trailing separator depends on the index, not the next
                // kept entry.
                ArrayList<String> searchHistory = data.getStringArrayListExtra("searchHistory");
                String searchKey = "";
                for (int i = 0; i < searchHistory.size(); i++) {
                    if (searchHistory.get(i) != null && !searchHistory.get(i).equals("")) {
                        if (i == searchHistory.size() - 1) {
                            searchKey += searchHistory.get(i);
                        } else {
                            searchKey += searchHistory.get(i) + ",,,,,";
                        }
                    }
                }
                SharedPreferencesUtils.setParam(getContext(), "searchKey", searchKey);
                String value = data.getStringExtra("searchText");
                virtualfileName = value;

                page = 1;
                presenter.loadList(typeCode);
                break;
            }
            //选择上传文件的返回结果
            case 1002:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                ArrayList<String> paths = new ArrayList<>();
                for (LocalMedia localMedia : selectList) {

                    // From Android Q on, the picker's getAndroidQToPath value is uploaded instead
                    // of getPath.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        paths.add(localMedia.getAndroidQToPath());
                    } else {
                        paths.add(localMedia.getPath());
                    }
                }
                if (paths.size() == 0) {
                    return;
                }
                for (int i = 0; i < paths.size(); i++) {
                    // A local variable that shadows the field. Files go to the base guid at the
                    // root and to the last crumb's folder otherwise, and each path gets its own
                    // uploadFiles call.
                    String parentDirId;
                    if (folderManagerList == null || folderManagerList.size() <= 1) {
                        parentDirId = fileBaseGuid;
                    } else {
                        parentDirId = folderManagerList.get(folderManagerList.size() - 1).id;
                    }
                    presenter.uploadFiles(paths.get(i), parentDirId);
                }
                break;
            case 982: {
                // Request code 982 is the single copy started from the action sheet. It needs the
                // remembered entry, which is cleared once the copy is requested.
                if (chooseFileInfo == null) {
                    return;
                }
                ArrayList<FileInfo> copyFile = new ArrayList<>();
                copyFile.add(chooseFileInfo);
                String folderId = data.getStringExtra("folderId");
                presenter.copyFile(copyFile, folderId);
                chooseFileInfo = null;
                break;
            }
            case 983: {
                if (chooseFileInfo == null) {
                    return;
                }
                String folderId = data.getStringExtra("folderId");
                String fileBaseGuid = data.getStringExtra("fileBaseGuid");
                ArrayList<FileInfo> copyFile = new ArrayList<>();
                // Compares the chosen folder id with the moved entry's own guid and refuses the
                // move when they are equal. chooseFileInfo is cleared on both paths.
                if (chooseFileInfo.getVirtualfileGuid().equals(folderId)) {
                    Toast.makeText(getContext(), "不可将文件夹移动到自身或子目录下", Toast.LENGTH_SHORT).show();
                    chooseFileInfo = null;
                } else {
                    copyFile.add(chooseFileInfo);
                    presenter.moveFile(copyFile, folderId, fileBaseGuid);
                    chooseFileInfo = null;
                }
                break;
            }
            //移动
            case 987: {
                //移动返回的结果
                String folderId = data.getStringExtra("folderId");
                String fileBaseGuid = data.getStringExtra("fileBaseGuid");
                ArrayList<FileInfo> moveFile = new ArrayList<>();
                // Batch move: collects every checked entry in the loaded list. An empty selection
                // shows a toast and ends checkbox mode without calling the presenter.
                for (FileInfo fileInfo : fileList) {
                    if (fileInfo.isChecked) {
                        moveFile.add(fileInfo);
                    }
                }
                if (moveFile.size() == 0) {
                    showToast("您没选中任何文件");
                    adapter.setChoose(0);
                    isChoose = false;
                    initChoose();
                    return;
                }
                presenter.moveFile(moveFile, folderId, fileBaseGuid);
                adapter.setChoose(0);
                isChoose = false;
                initChoose();
                break;
            }
            case 988: {
                //复制
                String folderId = data.getStringExtra("folderId");
                ArrayList<FileInfo> copyFile = new ArrayList<>();
                // Batch copy works like the batch move above but calls copyFile with the target
                // folder only, without a base guid.
                for (FileInfo fileInfo : fileList) {
                    if (fileInfo.isChecked) {
                        copyFile.add(fileInfo);
                    }
                }
                if (copyFile.size() == 0) {
                    showToast("您没选中任何文件");
                    adapter.setChoose(0);
                    isChoose = false;
                    initChoose();
                    return;
                }
                presenter.copyFile(copyFile, folderId);
                adapter.setChoose(0);
                isChoose = false;
                initChoose();
                break;
            }

        }
    }

    public void createNewGroup(String content) {
        presenter.createNewGroup(content);
    }

    /**
     * Unchecks every loaded entry first so that marks from an earlier selection don't carry into
     * the new one.
     */
    public void showCheckbox() {

        for (FileInfo fileInfo : fileList) {
            fileInfo.isChecked = false;
        }
        isChoose = true;
        initChoose();
        adapter.setChoose(1);
    }

    public void closeCheckbox() {
        isChoose = false;
        initChoose();
        adapter.setChoose(0);
    }

    /**
     * 执行操作（比如下载）
     */
    public void execute() {
        if (executeCode == MOVE) {
            Intent intent = new Intent(getActivity(), ChooseFolderActivity.class);
            intent.putExtra("folderIdAndNames", folderManagerList);
            intent.putExtra("sortDirection", sortDirection);
            intent.putExtra("sortField", sortField);
            // The chooser browses the public base for PUBLIC and the personal base for every other
            // library, whatever folder is open.
            intent.putExtra("fileBaseGuid", typeCode == PUBLIC ? PublicResource.getInstance().getPublicFileBaseGuid
                    () : PublicResource.getInstance().getPersonFileBaseGuid());
            startActivityForResult(intent, 987);
        }
        if (executeCode == COPY) {
            Intent intent = new Intent(getActivity(), ChooseFolderActivity.class);
            intent.putExtra("folderIdAndNames", folderManagerList);
            intent.putExtra("sortDirection", sortDirection);
            intent.putExtra("sortField", sortField);
            intent.putExtra("fileBaseGuid", typeCode == PUBLIC ? PublicResource.getInstance().getPublicFileBaseGuid
                    () : PublicResource.getInstance().getPersonFileBaseGuid());
            intent.putExtra("folderCopy", true);
            startActivityForResult(intent, 988);
        }
        if (executeCode == DOWNLOAD) {
            // Each checked folder gets a centred toast, while the checked files in the same
            // selection are still downloaded.
            for (FileInfo fileInfo : fileList) {
                if (fileInfo.isChecked) {
                    if (fileInfo.getDir() == 0) {
                        presenter.downLoadFile(fileInfo);
                    } else {
                        ToastUtils.showToastInCenter(getActivity(),"暂时不支持下载文件夹");
                    }
                }
            }
            adapter.setChoose(0);
            isChoose = false;
            initChoose();
        }
        if (executeCode == DELETE) {
            ArrayList<FileInfo> deleteFile = new ArrayList<>();
            for (FileInfo fileInfo : fileList) {
                if (fileInfo.isChecked) {
                    deleteFile.add(fileInfo);
                }
            }
            if (deleteFile.size() == 0) {
                showToast("您没选中任何文件");
                adapter.setChoose(0);
                isChoose = false;
                initChoose();
                return;
            }
            presenter.deleteFile(deleteFile);
            adapter.setChoose(0);
            isChoose = false;
            initChoose();
        }
    }


    /**
     * Media picker taken from FastManager in initData; the upload button calls it with request
     * code 1002.
     */
    public FastManager.Selecter selecter;
    /**
     * Display name of the group file base from the arguments, used as the root crumb name for
     * GROUP_FILE.
     */
    private String baseName;
}
