/*
 * Shows one file library as a paged, sortable and filterable list in a swipe-to-refresh
 * RecyclerView, or, for the GROUP type, a list of group libraries. It is the FileListView side of
 * FileListPresenter: taps and dialogs call presenter methods, and view methods such as
 * loadFileList, loadGroupList and refreshFolderManager take in results and update the widgets. The
 * page, type filter, sort field, search text and folder breadcrumb live in fields and are copied
 * into one request object by getListFileAndFileDirRequestInfo. Bulk move, copy, download and
 * delete take two steps: choose mode is entered with checkboxes first, then execute or a folder
 * picker result acts on the checked items.
 */
package com.alnelix.fast.filelist.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.fast.FastMainActivity;
import com.alnelix.fast.FastManager;
import com.alnelix.fast.R;
import com.alnelix.fast.adapter.FileListAdapter;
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
import com.alnelix.fast.info.FileInfo;
import com.alnelix.fast.info.GroupInfo;
import com.alnelix.fast.info.IdAndName;
import com.alnelix.fast.info.ListDeletedFileInfo;
import com.alnelix.fast.info.ListFileAndFileDirRequestInfo;
import com.alnelix.fast.search.SearchActivity;
import com.alnelix.fast.utils.DisplayUtils;
import com.alnelix.fast.utils.PublicResource;
import com.alnelix.fast.utils.SharedPreferencesUtils;
import com.alnelix.fast.view.NoScrollViewPager;
import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class FileListFragment1 extends BaseFragment implements ActionSheetDialog.OnClickListener, FileListView {
    /**
     * Values for executeCode. It records which action a later call to execute, or a folder picker
     * result, should perform on the chosen files.
     */
    public static final int DOWNLOAD = 16;
    public static final int MOVE = 12;
    public static final int CHOOSE = 15;
    public static final int DELETE = 123;
    public static final int COPY = 321;


    /**
     * Values for typeCode. GROUP shows group libraries. PUBLIC and PERSON pick which base guid
     * PublicResource supplies. GROUP_FILE uses the fileBaseGuid and baseName passed in the
     * arguments.
     */
    public static final int GROUP = 1231;
    public static final int PUBLIC = 1232;
    public static final int PERSON = 1233;
    public static final int GROUP_FILE = 1235;


    private LinearLayout ll_search_tool;
    private LinearLayout ll_tab_root;
    private RecyclerView rl_person_list;
    private SwipeRefreshLayout srl_refresh;
    private ImageView iv_create_file;
    private ImageView iv_upload;
    private ImageView iv_sort;
    private TextView tv_search;
    private ImageView iv_fast_person_search;
    private LinearLayout ll_classify;
    private ImageView iv_background_shadow;

    /**
     * Category buttons in the classify panel. Each one replaces the type filter in integers and
     * reloads from page 1.
     */
    private LinearLayout iv_all, iv_icon, iv_doc, iv_other, iv_audio, iv_video;

    private HorizontalScrollView hsv_folder_tab;
    private NoScrollViewPager vp_main;

    private FileListAdapter adapter;
    /**
     * Items bound to the file adapter. Page 1 results replace its content and later pages are
     * appended. Once the field is set, the same list object is kept, so the adapter stays bound to
     * it.
     */
    private List<FileInfo> fileList;
    private List<GroupInfo> groupInfoList;
    /**
     * Cap for scroll-driven paging, set through setMaxPage. The scroll listener only requests a
     * page while page is below it.
     */
    private int maxPage;
    /**
     * The 1-based page of the latest request. loadFileList checks it to choose between replacing
     * the list and appending to it.
     */
    private int page;
    /**
     * Id of the open folder, derived from the breadcrumb in refreshFolderManager. It is "" while
     * only the root is open, and new folders are created under it.
     */
    private String parentDirId;
    private String virtualfileGuid;
    /**
     * Search text returned by SearchActivity. It goes into every later list request until a new
     * search replaces it.
     */
    private String virtualfileName;
    /**
     * True while a classify panel animation runs. showClassify, closeClassify and
     * closeClassifyBySelf do nothing while it is set.
     */
    boolean isAniming = false;
    private BaseActivity activity;
    private GroupListAdapter groupListAdapter;
    private int typeCode;
    /**
     * Negative pixel offsets used as topMargin to park the classify panel and the folder tab bar
     * out of view. The animations scale them by a factor between 0 and 1.
     */
    private int classifyMarginHeight;
    private int folderTabMarginHeight;
    /**
     * A single request object, created in initData and refilled by
     * getListFileAndFileDirRequestInfo each time it is handed out.
     */
    private ListFileAndFileDirRequestInfo listFileAndFileDirRequestInfo;
    /**
     * Becomes true when the slide-in animation ends and false when the slide-out ends. The create
     * button's toggle in choose-file mode reads it.
     */
    private boolean isShowClassify;
    /**
     * Folder breadcrumb. Index 0 is the library root, added on the first file load, and the last
     * entry is the open folder. Its size drives the tab bar, back handling and the upload target.
     */
    private ArrayList<IdAndName> folderManagerList;
    private boolean isShowFolderManager;
    /**
     * "" after the creation-time sort choice and "virtualfile_name" after the file-name choice. It
     * is passed to every request and to the folder picker.
     */
    private String sortField;
    String sortDirection = "desc";
    private FileListPresenter presenter;
    /**
     * Type filter strings sent as virtualfileTypeArray. The request object holds this same list
     * object, so clearing or adding here changes what the next request carries. An empty list is
     * what the all button sends.
     */
    private ArrayList<String> integers;
    private ActionSheetDialog sortDialog;
    /**
     * Set false when the last loadFileList received null. While false, the scroll listener stops
     * paging, and the adapter's error item retries the load.
     */
    private boolean loadStatus;
    /**
     * The file that the more-actions sheet, builder, acts on. It is set just before the sheet is
     * shown.
     */
    private FileInfo dialogFileInfo;
    private boolean isSon;
    /**
     * Mirrors setUserVisibleHint so that showMessage and showToast only show anything while this
     * page is the visible one.
     */
    private boolean isVisibleToUser = true;
    /**
     * Root guid of the library. For GROUP_FILE it comes from the arguments; otherwise it is filled
     * from PublicResource on the first file load if still null or empty.
     */
    private String fileBaseGuid;
    private String baseName;
    /**
     * The host activity cast to CloseClassifyByFragment. The activity must implement that
     * interface, or the cast in init throws ClassCastException.
     */
    private CloseClassifyByFragment classifyByFragment;


    /**
     * More-actions sheet. It is created on first use by fileHandle or fileListHandle and then
     * reused, which lets onSelection recognise it by reference.
     */
    private ActionSheetDialog builder;
    /**
     * Copied from FastMainActivity.isForChooseFile in init. In this mode the create button becomes
     * the classify panel toggle and upload is hidden.
     */
    private boolean isForChooseFile;
    private FastManager.Selecter selecter;
    /**
     * The single file that a move (request 983) or copy (request 982) is waiting on. It is cleared
     * once the picker result has been handled.
     */
    private FileInfo chooseFileInfo;
    private int executeCode;

    /**
     * Lets the host choose which action execute will run on the checked items.
     */
    public void setExecuteCode(int executeCode) {
        this.executeCode = executeCode;
    }

    /**
     * Read from the arguments in init. When true, the fragment starts in choose mode and the
     * adapter is put in setChoose(2).
     */
    private boolean isForDYCMMEdit;
    /**
     * Whether checkboxes are shown. initChoose reads it to decide which toolbar controls to hide,
     * so every change to it is followed by initChoose.
     */
    private boolean isChoose;


    /**
     * Builds the fragment with only the type code and edit flag in its arguments, which init reads
     * back.
     */
    public static FileListFragment1 newInstance(int typeCode, boolean isForDYCMMEdit) {
        FileListFragment1 fragment = new FileListFragment1();
        Bundle bundle = new Bundle();
        bundle.putInt("typeCode", typeCode);
        bundle.putBoolean("isForDYCMMEdit", isForDYCMMEdit);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Variant that also carries a base guid and name. init reads those two values only when
     * typeCode is GROUP_FILE.
     */
    public static FileListFragment1 newInstance(int typeCode, String fileBaseGuid, String baseName, boolean isForDYCMMEdit) {
        FileListFragment1 fragment = new FileListFragment1();
        Bundle bundle = new Bundle();
        bundle.putInt("typeCode", typeCode);
        bundle.putString("fileBaseGuid", fileBaseGuid);
        bundle.putString("baseName", baseName);
        bundle.putBoolean("isForDYCMMEdit", isForDYCMMEdit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fast_layout_file_list1;
    }

    /**
     * True between showRefreshView and removeRefreshView. While set, it blocks scroll paging and
     * the open action in fileHandle.
     */
    private boolean isLoadingData;

    @Override
    public void init(View view) {
        // Choose-file mode is read once here from a static on FastMainActivity, before any
        // listener that depends on it is set.
        isForChooseFile = FastMainActivity.isForChooseFile;
        Bundle arguments = getArguments();
        presenter = new FileListPresenterImpl(this);
        typeCode = arguments.getInt("typeCode");
        isForDYCMMEdit = arguments.getBoolean("isForDYCMMEdit");
        // Only GROUP_FILE uses the passed base guid and name. Other types leave fileBaseGuid null
        // until loadFileList fills it.
        if (typeCode == GROUP_FILE) {
            fileBaseGuid = arguments.getString("fileBaseGuid");
            baseName = arguments.getString("baseName");
        }
        activity = (BaseActivity) getActivity();
        classifyByFragment = (CloseClassifyByFragment) activity;

        // vp_main is only fetched outside GROUP_FILE, where the host is cast to FastMainActivity.
        // showClassify and closeClassify skip it under the same condition.
        if (typeCode != GROUP_FILE) {
            vp_main = ((FastMainActivity) activity).getVp_main();
        }


        // Hidden offset of the classify panel: the value dip2px returns for 126 + 36, negated on
        // the next line. If dip2px returned 324, the hidden topMargin would be -324.
        classifyMarginHeight = DisplayUtils.dip2px(getContext(), 126 + 36);
        classifyMarginHeight = -classifyMarginHeight;
        // Hidden offset of the folder tab bar, derived the same way from 37 and negated.
        folderTabMarginHeight = DisplayUtils.dip2px(getContext(), 37);
        folderTabMarginHeight = -folderTabMarginHeight;


        rl_person_list = (RecyclerView) view.findViewById(R.id.rl_person_list);
        srl_refresh = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh);
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        iv_fast_person_search = (ImageView) view.findViewById(R.id.iv_fast_person_search);
        hsv_folder_tab = (HorizontalScrollView) view.findViewById(R.id.hsv_folder_tab);
        ll_tab_root = (LinearLayout) view.findViewById(R.id.ll_tab_root);


        iv_all = (LinearLayout) view.findViewById(R.id.iv_all);
        ll_search_tool = (LinearLayout) view.findViewById(R.id.ll_search_tool);
        iv_icon = (LinearLayout) view.findViewById(R.id.iv_icon);
        iv_doc = (LinearLayout) view.findViewById(R.id.iv_doc);
        iv_other = (LinearLayout) view.findViewById(R.id.iv_other);
        iv_audio = (LinearLayout) view.findViewById(R.id.iv_audio);
        iv_video = (LinearLayout) view.findViewById(R.id.iv_video);

        // Sends an empty type filter, resets to page 1 so the results replace the list, reloads,
        // and closes the panel.
        iv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                integers.clear();
                page = 1;
                presenter.loadList(typeCode);
                closeClassifyBySelf();
            }
        });

        // Each category button rebuilds the filter from scratch. It clears first so earlier picks
        // do not linger, and resets page to 1 so loadFileList replaces rather than appends. This
        // one sends only "1".
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                integers.clear();
                page = 1;
                integers.add("1");
                presenter.loadList(typeCode);
                closeClassifyBySelf();
            }
        });

        // This button sends four type values in one request: "5", "6", "7" and "8".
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

        ll_search_tool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id;
                if (parentDirId.equals("")) {
                    id = fileBaseGuid;
                } else {
                    id = parentDirId;
                }
                // Opens SearchActivity with request code 1001. The result is handled in
                // onActivityResult, which stores the history and search text and reloads.
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivityForResult(intent, 1001);
            }
        });

        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh reloads page 1 with the current filter, sort and search text.
                refresh();
            }
        });
        srl_refresh.setColorSchemeColors(getResources().getColor(R.color.textBottomButtonColorBlue));

        ll_classify = (LinearLayout) view.findViewById(R.id.ll_classify);

        iv_background_shadow = (ImageView) view.findViewById(R.id.iv_background_shadow);
        iv_sort = (ImageView) view.findViewById(R.id.iv_sort);
        iv_upload = (ImageView) view.findViewById(R.id.iv_upload);
        iv_create_file = (ImageView) view.findViewById(R.id.iv_create_file);
        // The shadow starts hidden and ignores taps. showClassify gives it a listener that closes
        // the panel, and closeClassify removes it again.
        iv_background_shadow.setVisibility(View.GONE);
        iv_background_shadow.setOnClickListener(null);
        rl_person_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        iv_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sortDialog is built in initData, which runs later in this method but before any
                // tap can reach this listener.
                sortDialog.show();
            }
        });

        // In choose-file mode, the create button is reused to toggle the classify panel according
        // to isShowClassify, and upload is hidden.
        if (isForChooseFile) {
            iv_create_file.setImageResource(R.drawable.fast_icon_fl);
            iv_create_file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isShowClassify) {
                        showClassify();
                    } else {
                        closeClassify();
                    }
                }
            });
            iv_upload.setVisibility(View.GONE);
        } else {
            iv_create_file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Otherwise the button asks for a folder name and creates the folder under
                    // parentDirId. That id is "" while only the root is open; the input is turned
                    // into a String by concatenation.
                    new MaterialDialog.Builder(getContext())
                            .content(
                                    "请输入文件夹的名字"
                            )
                            .positiveText(
                                    "确定"
                            )
                            .inputType(InputType.TYPE_CLASS_TEXT)
                            .input("文件名", "", new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(MaterialDialog dialog, CharSequence input) {
                                    presenter.createNewFolder(parentDirId, input + "");
                                }
                            }).show();
                }
            });
        }


        iv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands media picking to the shared selecter with request code 1002.
                // onActivityResult reads the picked items through PictureSelector and uploads
                // them.
                selecter.select(FileListFragment1.this, 1002);
            }
        });


        // Load the next page once the last item is visible
        rl_person_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging needs all of these: no load in flight, the last load succeeded, the list
                // has views, the last adapter position is visible, and pages remain. For example,
                // with maxPage 3 and page 2, reaching the bottom sets page to 3 and loads; at page
                // 3 nothing more is requested.
                if (!isLoadingData) {
                    if (loadStatus) {
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                        int childCount = manager.getChildCount();
                        int itemCount = manager.getItemCount();
                        if (childCount > 0) {
                            if (lastVisibleItemPosition == itemCount - 1) {
                                if (page < maxPage) {
                                    page++;
                                    presenter.loadList(typeCode);
                                }
                            }
                        }
                    }
                }
            }
        });

        // Group lists hide sorting, folder creation, search and upload.
        if (typeCode == GROUP) {
            iv_sort.setVisibility(View.GONE);
            iv_create_file.setVisibility(View.GONE);
            ll_search_tool.setVisibility(View.GONE);
            iv_fast_person_search.setVisibility(View.GONE);
            tv_search.setVisibility(View.GONE);
            iv_upload.setVisibility(View.GONE);
        }

        // initData has to run before the first load. It creates integers, folderManagerList and
        // the request object that the listeners above and getListFileAndFileDirRequestInfo use.
        initData();
        presenter.loadList(typeCode);

        // Edit mode starts with checkboxes on and executeCode set to CHOOSE, which matches none of
        // the branches in execute.
        if (isForDYCMMEdit) {
            isChoose = true;
            executeCode = CHOOSE;
            initChoose();

        }
    }


    /**
     * Matches toolbar visibility to isChoose: controls are hidden in choose mode and shown
     * otherwise. It is called after every change to isChoose.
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
        // In choose-file mode, for types other than GROUP, create (the classify toggle), sort and
        // search are shown again whichever branch ran above. Upload is left as that branch set it.
        if (isForChooseFile) {
            if (typeCode != GROUP) {
                iv_create_file.setVisibility(View.VISIBLE);
                iv_sort.setVisibility(View.VISIBLE);
                ll_search_tool.setVisibility(View.VISIBLE);
                iv_fast_person_search.setVisibility(View.VISIBLE);
                tv_search.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Resets the list state to its defaults and seeds the request object with them: page 1, no
     * sort field, an empty type filter, an empty breadcrumb and empty search text.
     */
    private void initData() {
        selecter = FastManager.getInstance().selecter;
        // Sort sheet with creation-time and file-name options. This fragment is passed as its
        // listener, so the choices reach onSelection.
        this.sortDialog = new ActionSheetDialog(getActivity(), new String[]{"创建时间", "文件名称"}, this, 0).builder();
        this.sortField = "";
        // Reuses the existing filter list when there is one, so the request object and the
        // category listeners keep sharing the same object.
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
        listFileAndFileDirRequestInfo.virtualfileTypeArray = integers;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // ViewPager pages get this hint. It gates showMessage and showToast below, so hidden pages
        // stay silent.
        this.isVisibleToUser = isVisibleToUser;

        super.setUserVisibleHint(isVisibleToUser);
    }

    private void refresh() {
        // Page 1 makes loadFileList replace the list. The filter, sort and search text are kept.
        page = 1;
        presenter.loadList(typeCode);
    }

    @Override
    public void showMessage(String msg) {
        if (isVisibleToUser) {
            super.showMessage(msg);
        }
    }

    @Override
    public void showToast(String msg) {
        if (isVisibleToUser) {
            super.showToast(msg);
        }
    }


    /**
     * Slides the classify panel in and returns true. If a panel animation is already running, it
     * returns false and does nothing. While the panel is open, ViewPager swiping is turned off and
     * a tap on the shadow closes it.
     */
    public boolean showClassify() {

        if (isAniming) {
            return !isAniming;
        }
        isAniming = true;
        if (typeCode != GROUP_FILE) {
            vp_main.isScroll = false;
        }
        iv_background_shadow.setVisibility(View.VISIBLE);
        iv_background_shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeClassifyBySelf();
            }
        });
        // Animates a factor from 1 to 0 over 200 ms. topMargin is the factor times
        // classifyMarginHeight, so the panel moves from its hidden offset to 0.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0).setDuration(200);

        valueAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float x) {
                // Ease-out curve 1 - (1 - x)². Halfway through, x = 0.5 gives 0.75, so the factor
                // is 0.25; with an offset of -324 the margin is then -81.
                return 1 - (1 - x) * (1 - x);
            }
        });

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float data = (Float) animation.getAnimatedValue();
                float v = data * classifyMarginHeight;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_classify.getLayoutParams();
                params.topMargin = (int) v;
                ll_classify.setLayoutParams(params);
            }


        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flags change only when the animation ends, so any call made during the 200
                // ms returns false.
                isAniming = false;
                isShowClassify = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
        return true;
    }

    /**
     * Reverse of showClassify. It turns swiping back on, hides the shadow, and animates the factor
     * from 0 to 1 so topMargin returns to the hidden offset. While an animation is running it
     * returns false.
     */
    public boolean closeClassify() {
        if (isAniming) {
            return !isAniming;
        }
        isAniming = true;
        if (typeCode != GROUP_FILE) {
            vp_main.isScroll = true;
        }
        iv_background_shadow.setVisibility(View.GONE);
        iv_background_shadow.setOnClickListener(null);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(200);
        valueAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float x) {
                return 1 - (1 - x) * (1 - x);
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float data = (Float) animation.getAnimatedValue();
                float v = data * classifyMarginHeight;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_classify.getLayoutParams();
                params.topMargin = (int) v;
                ll_classify.setLayoutParams(params);
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAniming = false;
                isShowClassify = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
        return true;
    }

    /**
     * Used when the fragment closes the panel itself, after a category is picked or the shadow is
     * tapped. It tells the host first through closeClassifyByFragment and then animates, and does
     * nothing at all while an animation runs.
     */
    public void closeClassifyBySelf() {
        if (isAniming) {
            return;
        }
        classifyByFragment.closeClassifyByFragment();
        closeClassify();
    }

    /**
     * Runs one per-item action from the adapter's HandleListener, chosen by code. Code 1249 opens
     * the item; the other codes act on this single file.
     */
    private void fileHandle(final FileInfo fileInfo, int handleCode) {
        switch (handleCode) {
            case 1242:
                executeCode = DOWNLOAD;
                // Folders are refused with a toast before any download request is made.
                if (fileInfo.getDir() != 0) {
                    showToast("暂时不支持下载文件夹");
                    return;
                }
                //下载文件
                presenter.downLoadFile(fileInfo);
                showToast("添加下载任务成功");
                adapter.notifyDataSetChanged();
                break;
            case 1243:
                // move a single file
                chooseFileInfo = fileInfo;
                Intent moveFileIntent = new Intent(getActivity(), ChooseFolderActivity.class);
                moveFileIntent.putExtra("folderIdAndNames", folderManagerList);
                moveFileIntent.putExtra("sortDirection", sortDirection);
                moveFileIntent.putExtra("sortField", sortField);
                moveFileIntent.putExtra("fileBaseGuid", typeCode == PUBLIC ? PublicResource.getInstance().getPublicFileBaseGuid() : PublicResource.getInstance().getPersonFileBaseGuid());
                startActivityForResult(moveFileIntent, 983);
                break;
            case 1245:
                // more actions
                dialogFileInfo = fileInfo;
                if (builder == null) {
                    builder = new ActionSheetDialog(getActivity(), new String[]{"查看详细信息", "重命名", "复制到"}, this).builder();
                }
                builder.show();
                break;
            case 1241:
                // delete a single file
                executeCode = DELETE;
                // Asks for confirmation first. Only the positive button deletes, wrapping the file
                // in a one-item list for deleteFile.
                new MaterialDialog.Builder(getContext())
                        .content(
                                "确定要删除该文件吗？"
                        )
                        .positiveText(
                                "确定"
                        )
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                ArrayList<FileInfo> list = new ArrayList<>();
                                list.add(fileInfo);
                                presenter.deleteFile(list);
                            }
                        })
                        .negativeText(
                                "取消"
                        )
                        .show();
                adapter.notifyDataSetChanged();
                break;
            case 1249:
                //查看
                if (isLoadingData) {
                    return;
                }
                // Non-folders of type 1 to 4 open in the media browser. The else-if is true only
                // for folders: with dir 0 it would need a type from 1 to 4, and the first branch
                // has already taken those. Any other file gets a toast.
                if (fileInfo.getDir() == 0 && (fileInfo.getVirtualfileType() == 1 || fileInfo.getVirtualfileType() == 2 || fileInfo.getVirtualfileType() == 3 || fileInfo.getVirtualfileType() == 4)) {
                    presenter.browseMedia(fileInfo, true);
                } else if (fileInfo.getDir() != 0 || (fileInfo.getVirtualfileType() == 1 || fileInfo.getVirtualfileType() == 2 || fileInfo.getVirtualfileType() == 3 || fileInfo.getVirtualfileType() == 4)) {
                    presenter.enterFolder(fileInfo);
                } else {
                    showToast("暂时只能预览音视频，图片文件");
                }
                break;
        }
    }

    /**
     * Entry point for bulk actions. For move, download and delete it records the action and shows
     * checkboxes; the action itself runs later in execute. Code 1245 instead opens the
     * more-actions sheet for the given file.
     */
    public void fileListHandle(FileInfo fileInfo, int handleCode) {
        switch (handleCode) {
            case 1243:
                executeCode = MOVE;
                isChoose = true;
                initChoose();
                adapter.setChoose(1);
                break;
            case 1242:
                executeCode = DOWNLOAD;
                isChoose = true;
                initChoose();
                adapter.setChoose(1);
                break;
            case 1245:
                if (builder == null) {
                    builder = new ActionSheetDialog(getActivity(), new String[]{"查看详细信息", "重命名", "复制到"}, this).builder();
                }
                dialogFileInfo = fileInfo;
                builder.show();
                break;
            case 1241:
                executeCode = DELETE;
                isChoose = true;
                initChoose();
                adapter.setChoose(1);
                break;

        }
    }

    @Override
    public void onSelection(ActionSheetDialog dialog, String result) {
        // Both action sheets report here, and the dialog reference tells which one fired.
        if (dialog == builder) {
            if (dialogFileInfo == null) {
                return;
            }
            switch (result) {
                case "重命名":
                    new MaterialDialog.Builder(getContext())
                            .content(
                                    "请输入新的文件名"
                            )
                            .inputType(InputType.TYPE_CLASS_TEXT)
                            .positiveText(
                                    "确定"
                            )
                            .input("文件名", "", new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(MaterialDialog dialog, CharSequence input) {
                                    // The entered text is passed to renameFile as a CharSequence,
                                    // without conversion.
                                    presenter.renameFile(dialogFileInfo, input);
                                }
                            }).show();

                    break;
                case "复制到":
                    // Single copy uses the same picker as a move plus folderCopy true. The result
                    // returns as request 982.
                    executeCode = COPY;
                    chooseFileInfo = dialogFileInfo;
                    Intent moveFileIntent = new Intent(getActivity(), ChooseFolderActivity.class);
                    moveFileIntent.putExtra("folderIdAndNames", folderManagerList);
                    moveFileIntent.putExtra("sortDirection", sortDirection);
                    moveFileIntent.putExtra("sortField", sortField);
                    moveFileIntent.putExtra("fileBaseGuid", typeCode == PUBLIC ? PublicResource.getInstance().getPublicFileBaseGuid() : PublicResource.getInstance().getPersonFileBaseGuid());
                    moveFileIntent.putExtra("folderCopy", true);
                    startActivityForResult(moveFileIntent, 982);
                    break;
                case "查看详细信息":
                    // Details get the breadcrumb, type code, file and base guid.
                    Intent intent = new Intent(getActivity(), DetailsActivity.class);
                    intent.putExtra("folderIdAndNames", folderManagerList);
                    intent.putExtra("typeCode", typeCode);
                    intent.putExtra("fileInfo", dialogFileInfo);
                    intent.putExtra("fileBaseGuid", fileBaseGuid);
                    startActivity(intent);
                    break;
            }
        }

        if (dialog == sortDialog) {
            if(sortDialog == null){
                return;
            }
            switch (result) {
                case "创建时间":
                    // Either sort choice restarts at page 1 so the sorted results replace the
                    // list. setPosition marks the chosen row in the sheet.
                    sortField = "";
                    page = 1;
                    presenter.loadList(typeCode);
                    sortDialog.setPosition(0);
                    break;
                case "文件名称":
                    sortField = "virtualfile_name";
                    page = 1;
                    presenter.loadList(typeCode);
                    sortDialog.setPosition(1);
                    break;
            }
        }
    }

    @Override
    public void loadFileList(List<FileInfo> fileList) {
        loadStatus = true;
        if (fileList == null) {
            loadStatus = false;
            fileList = new ArrayList<FileInfo>();
        }
        // For example, page 1 with 20 items and then page 2 with 20 items gives 40. A refresh back
        // to page 1 clears the list and holds 20 again.
        if (page == 1 && this.fileList == null) {
            this.fileList = fileList;
        } else if (page == 1 && this.fileList != null) {
            this.fileList.clear();
            this.fileList.addAll(fileList);
        } else {
            this.fileList.addAll(fileList);
        }
        // Reads the adapter back from the RecyclerView, so a new FileListAdapter is built only
        // while none is attached.
        adapter = (FileListAdapter) rl_person_list.getAdapter();
        if (adapter == null) {
            adapter = new FileListAdapter(activity, this.fileList, page, maxPage, loadStatus, isSon);
            adapter.setListener(new FileListAdapter.HandleListener() {
                @Override
                public void handle(FileInfo fileInfo, int handleCode) {
                    fileHandle(fileInfo, handleCode);
                }
            });

            // Keeps up to 200 off-screen item views cached instead of rebinding them.
            rl_person_list.setItemViewCacheSize(200);
            rl_person_list.setAdapter(adapter);
            if (fileBaseGuid == null || fileBaseGuid.equals("")) {
                fileBaseGuid = typeCode == PUBLIC ? PublicResource.getInstance().getPublicFileBaseGuid() : PublicResource.getInstance().getPersonFileBaseGuid();
            }
            // Adds the root crumb, labelled as the public library, the personal library or the
            // group base name. Other type codes, including GROUP, add none. This block runs only
            // when the adapter is created, so the root is added once.
            switch (typeCode) {
                case PUBLIC:
                    folderManagerList.add(new IdAndName(fileBaseGuid, "公共库"));
                    break;
                case PERSON:
                    folderManagerList.add(new IdAndName(fileBaseGuid, "个人库"));
                    break;
                case GROUP_FILE:
                    folderManagerList.add(new IdAndName(fileBaseGuid, baseName));
                    break;

            }
            if (isForDYCMMEdit) {
                adapter.setChoose(2);

            }
        } else {
            adapter.setMaxPage(maxPage);
            adapter.setPage(page);
            adapter.setStatus(loadStatus);
            adapter.setIsSon(isSon);
            adapter.notifyDataSetChanged();
        }
        if (!loadStatus) {
            // On failure, tapping the error item retries with the same request state.
            adapter.setErrorItemListener(new FileListAdapter.ErrorItemListener() {
                @Override
                public void onClickErrorItem() {
                    presenter.loadList(typeCode);
                }
            });
        }
    }


    @Override
    public void refreshFolderManager() {
        ll_tab_root.removeAllViews();
        for (int i = 0; i < folderManagerList.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.fast_view_folder_tab, ll_tab_root, false);
            final IdAndName idAndName = folderManagerList.get(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.jumpFolder(idAndName);
                }


            });
            ((TextView) view.findViewById(R.id.tv_folder_name)).setText(idAndName.name);
            ll_tab_root.addView(view);
        }
        this.parentDirId = folderManagerList.size() < 2 ? "" : folderManagerList.get(folderManagerList.size() - 1).id;
        // Hides the tab bar when it is shown and only the root is left. Shows it when it is hidden
        // and there is more than the root.
        if (isShowFolderManager && folderManagerList.size() == 1) {
            closeFolderManager();
        } else if (!isShowFolderManager && folderManagerList.size() > 1) {
            showFolderManager();
        }
    }

    @Override
    public void loadGroupList(List<GroupInfo> groupInfoList) {
        if (this.groupInfoList == null) {
            this.groupInfoList = new ArrayList<>();
        }
        this.groupInfoList.clear();
        if (groupInfoList != null) {
            this.groupInfoList.addAll(groupInfoList);
        }
        groupListAdapter = new GroupListAdapter(getContext(), this.groupInfoList, groupInfoList == null ? false : true);
        groupListAdapter.setErrorItemListener(new GroupListAdapter.ErrorItemListener() {
            @Override
            public void onClickErrorItem() {
                presenter.loadList(typeCode);
            }
        });
        groupListAdapter.setListener(new GroupListAdapter.GroupHandleListener() {
            @Override
            public void handle(GroupInfo groupInfo, int handleCode) {

                switch (handleCode) {
                    case 1566:
                        // group details
                        Intent intent = new Intent(getActivity(), DetailsActivity.class);
                        intent.putExtra("folderIdAndNames", folderManagerList);
                        intent.putExtra("fileBaseGuid", groupInfo.getFilebaseGuid());
                        intent.putExtra("typeCode", typeCode);
                        intent.putExtra("groupInfo", groupInfo);
                        startActivity(intent);
                        break;
                    case 639:
                        // rename group
                        new MaterialDialog.Builder(getContext())
                                .content(
                                        "请输入新的群组库的名称"
                                )
                                .positiveText(
                                        "确定"
                                )
                                .inputType(InputType.TYPE_CLASS_TEXT)
                                .input("群组库名称", "", new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                        // The CharSequence input is turned into a String by
                                        // concatenation before renameGroup.
                                        presenter.renameGroup(groupInfo, input + "");
                                    }
                                }).show();
                        break;
                    case 358:
                        // delete group
                        new MaterialDialog.Builder(getContext())
                                .content(
                                        "确定要删除" + groupInfo.getFilebaseName() + "群组库吗?"
                                )
                                .positiveText(
                                        "确定"
                                )
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        presenter.deleteGroup(groupInfo);
                                    }
                                })
                                .negativeText(
                                        "取消"
                                )
                                .show();
                        break;
                    case 753:
                        // open group files
                        intent = new Intent(getActivity(), GroupFileActivity.class);
                        intent.putExtra("fileBaseGuid", groupInfo.getFilebaseGuid());
                        intent.putExtra("baseName", groupInfo.getFilebaseName());
                        intent.putExtra("isForDYCMMEdit", isForDYCMMEdit);
                        if (isForChooseFile) {
                            intent.putExtra("isForChooseFile", true);
                        }


                        startActivity(intent);
                        break;
                }
            }
        });
        rl_person_list.setAdapter(groupListAdapter);

    }

    @Override
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void showRefreshView() {
        // Marks a load as running and shows the spinner. Posting queues the spinner change on the
        // view's message queue instead of applying it inside the caller.
        isLoadingData = true;
        srl_refresh.post(new Runnable() {
            @Override
            public void run() {
                srl_refresh.setRefreshing(true);
            }
        });
    }

    @Override
    public void removeRefreshView() {
        // Clears the loading flag, which lets scroll paging and item taps through again, then
        // hides the spinner the same posted way.
        isLoadingData = false;
        srl_refresh.post(new Runnable() {
            @Override
            public void run() {
                srl_refresh.setRefreshing(false);
            }
        });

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
    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    @Override
    public int getTypeCode() {
        return typeCode;
    }


    @Override
    public ListDeletedFileInfo getListDeletedFileInfo() {
        return null;
    }

    @Override
    public void loadDelFileList(List<FileInfo> list) {

    }

    @Override
    public ListFileAndFileDirRequestInfo getListFileAndFileDirRequestInfo() {
        listFileAndFileDirRequestInfo.parentDirId = (folderManagerList.size() == 0 ? "" : folderManagerList.get(folderManagerList.size() - 1).id);
        listFileAndFileDirRequestInfo.virtualfileGuid = virtualfileGuid;
        listFileAndFileDirRequestInfo.deleted = 0;
        listFileAndFileDirRequestInfo.virtualfileName = virtualfileName;
        listFileAndFileDirRequestInfo.currentPage = page;
        listFileAndFileDirRequestInfo.sortField = sortField;
        listFileAndFileDirRequestInfo.sortDirection = sortDirection;
        listFileAndFileDirRequestInfo.virtualfileTypeArray = integers;


        return listFileAndFileDirRequestInfo;
    }

    @Override
    public ArrayList<IdAndName> getFolderManagerList() {
        return folderManagerList;
    }

    @Override
    public void showFolderManager() {
        isShowFolderManager = true;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0).setDuration(200);
        valueAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float x) {
                return 1 - (1 - x) * (1 - x);
            }
        });

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float data = (Float) animation.getAnimatedValue();
                float v = data * folderTabMarginHeight;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_tab_root.getLayoutParams();
                params.topMargin = (int) v;
                ll_tab_root.setLayoutParams(params);
            }
        });
        valueAnimator.start();
    }

    @Override
    public void closeFolderManager() {
        isShowFolderManager = false;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(200);
        valueAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float x) {
                return 1 - (1 - x) * (1 - x);
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float data = (Float) animation.getAnimatedValue();
                float v = data * folderTabMarginHeight;

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_tab_root.getLayoutParams();
                params.topMargin = (int) v;
                ll_tab_root.setLayoutParams(params);
            }
        });
        valueAnimator.start();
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
        Intent intent = new Intent(getActivity(), GroupFileActivity.class);
        intent.putExtra("fileBaseGuid", groupInfo.getFilebaseGuid());
        intent.putExtra("baseName", groupInfo.getFilebaseName());
        startActivity(intent);
    }

    @Override
    public void addGroupInfo(GroupInfo groupInfo) {
        if (groupInfoList != null && groupListAdapter != null) {
            groupInfoList.add(groupInfo);
            groupListAdapter.notifyItemInserted(groupInfoList.size() - 1);
        } else {
            presenter.loadList(typeCode);
        }
    }

    @Override
    public void updateGroupInfo(GroupInfo groupInfo) {
        if (groupInfoList != null && groupListAdapter != null) {
            int index = groupInfoList.indexOf(groupInfo);
            if (index >= 0) {
                groupListAdapter.notifyItemChanged(index);
            } else {
                presenter.loadList(typeCode);
            }
        } else {
            presenter.loadList(typeCode);
        }
    }

    @Override
    public void deleteGroup(GroupInfo groupInfo) {
        if (groupInfoList != null && groupListAdapter != null) {
            int index = groupInfoList.indexOf(groupInfo);
            if (index >= 0) {
                groupListAdapter.notifyItemRemoved(index);
                groupInfoList.remove(index);
            } else {
                presenter.loadList(typeCode);
            }
        } else {
            presenter.loadList(typeCode);
        }

    }

    @Override
    public boolean backKeyDown() {

        if (folderManagerList != null && folderManagerList.size() > 1) {
            presenter.quitFolder();
            return true;
        }

        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            if (requestCode == 988 || requestCode == 987) {
                adapter.setChoose(0);
                isChoose = false;
                initChoose();
            }
            return;
        }
        String parentDirId;
        ArrayList<FileInfo> chooseList;

        switch (requestCode) {
            case 987:
                // Bulk move gathers the checked items, and none checked ends choose mode with a
                // toast. The target folder and base guid come from the extras "folderId" and
                // "fileBaseGuid2".
                parentDirId = data.getStringExtra("folderId");
                String fileBaseGuid2 = data.getStringExtra("fileBaseGuid2");

                chooseList = new ArrayList<>();
                for (FileInfo info : fileList) {
                    if (info.isChecked) {
                        chooseList.add(info);
                    }
                }
                if (chooseList.size() == 0) {
                    showToast("您没选中任何文件");
                    adapter.setChoose(0);
                    isChoose = false;
                    initChoose();
                    return;
                }
                presenter.moveFile(chooseList, parentDirId, fileBaseGuid2);
                adapter.setChoose(0);
                isChoose = false;
                initChoose();
                break;
            case 988:
                // Bulk copy gathers the checked items the same way and copies them into
                // "folderId".
                parentDirId = data.getStringExtra("folderId");
                chooseList = new ArrayList<>();
                for (FileInfo info : fileList) {
                    if (info.isChecked) {
                        chooseList.add(info);
                    }
                }
                if (chooseList.size() == 0) {
                    showToast("您没选中任何文件");
                    adapter.setChoose(0);
                    isChoose = false;
                    initChoose();
                    return;
                }
                presenter.copyFile(chooseList, parentDirId);
                adapter.setChoose(0);
                isChoose = false;
                initChoose();
                break;
            case 983:
                // Single move. It is refused when the target folder id equals the file's own guid,
                // and chooseFileInfo is cleared either way.
                if (chooseFileInfo == null) {
                    return;
                }
                String fileBaseGuid3 = data.getStringExtra("fileBaseGuid3");
                String parentDirId3 = data.getStringExtra("folderId");
                chooseList = new ArrayList<>();
                if (chooseFileInfo.getVirtualfileGuid().equals(parentDirId3)) {
                    Toast.makeText(getContext(), "不可将文件夹移动到自身或子目录下", Toast.LENGTH_SHORT).show();
                    chooseFileInfo = null;
                    return;
                }
                chooseList.add(chooseFileInfo);
                presenter.moveFile(chooseList, parentDirId3, fileBaseGuid3);
                chooseFileInfo = null;
                break;
            case 982:
                // Single copy of the file stored before the picker opened, into "folderId".
                if (chooseFileInfo == null) {
                    return;
                }
                chooseList = new ArrayList<>();
                chooseList.add(chooseFileInfo);
                String parentDirId1 = data.getStringExtra("folderId");
                presenter.copyFile(chooseList, parentDirId1);
                chooseFileInfo = null;
                break;
            case 1001:
                // Stores the search history as one preference string, skipping null or empty
                // entries and joining with ",,,,,". For ["a", "", "b"]: i=0 is not last and gives
                // "a,,,,,", i=1 is skipped, and i=2 is last and gives "a,,,,,b".
                ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("searchHistory");
                String s = "";
                for (int i  = 0;i<stringArrayListExtra.size();i++) {
                    if (stringArrayListExtra.get(i) != null && !stringArrayListExtra.get(i).equals("")) {
                        if (i == stringArrayListExtra.size() - 1) {
                            s += stringArrayListExtra.get(i);
                        } else {
                            s += stringArrayListExtra.get(i) + ",,,,,";
                        }
                    }
                }
                SharedPreferencesUtils.setParam(getContext(), "searchKey", s);
                // The search text then goes into every request through virtualfileName, and page 1
                // makes the results replace the list.
                virtualfileName = data.getStringExtra("searchText");

                page = 1;

                presenter.loadList(typeCode);
                break;
            case 1002:
                ArrayList<String> imgs = new ArrayList<>();
                for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                    // On Android 10 and later, getAndroidQToPath is used; earlier versions use
                    // getPath.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        imgs.add(media.getAndroidQToPath());

                    } else {
                        imgs.add(media.getPath());
                    }
                }
                // Each path is uploaded separately. The target is the open subfolder, or the
                // library root guid when only the root is open.
                for (int i = 0; i < imgs.size(); i++) {
                    String targetDirId;
                    if (folderManagerList != null && folderManagerList.size() > 1) {
                        targetDirId = folderManagerList.get(folderManagerList.size() - 1).id;
                    }else {
                        targetDirId = fileBaseGuid;
                    }
                    presenter.uploadFiles(imgs.get(i), targetDirId);
                }
                break;
        }
    }

    public void createNewGroup(String name) {
        presenter.createNewGroup(name);
    }

    public void showCheckbox() {
        // Clears every item's check before entering choose mode, so a new selection starts empty.
        for (FileInfo info : fileList) {
            info.isChecked = false;
        }
        isChoose = true;
        initChoose();
        adapter.setChoose(1);
    }

    public void closeCheckbox() {
        // Leaves choose mode and restores the toolbar. Checks are left on the items until
        // showCheckbox clears them.
        isChoose = false;
        initChoose();
        adapter.setChoose(0);
    }

    /**
     * Performs the action recorded in executeCode on the checked items. Move and copy only open
     * the folder picker (987 or 988), and the work happens in onActivityResult. Download and
     * delete act at once and then leave choose mode.
     */
    public void execute() {
        if (executeCode == MOVE) {
            Intent intent = new Intent(getActivity(), ChooseFolderActivity.class);
            intent.putExtra("folderIdAndNames", folderManagerList);
            intent.putExtra("sortDirection", sortDirection);
            intent.putExtra("sortField", sortField);
            intent.putExtra("fileBaseGuid", typeCode == PUBLIC ? PublicResource.getInstance().getPublicFileBaseGuid() : PublicResource.getInstance().getPersonFileBaseGuid());
            startActivityForResult(intent, 987);
        }
        if (executeCode == COPY) {
            Intent intent = new Intent(getActivity(), ChooseFolderActivity.class);
            intent.putExtra("folderIdAndNames", folderManagerList);
            intent.putExtra("sortDirection", sortDirection);
            intent.putExtra("sortField", sortField);
            intent.putExtra("fileBaseGuid", typeCode == PUBLIC ? PublicResource.getInstance().getPublicFileBaseGuid() : PublicResource.getInstance().getPersonFileBaseGuid());
            intent.putExtra("folderCopy", true);
            startActivityForResult(intent, 988);
        }
        if (executeCode == DOWNLOAD) {
            new ArrayList<FileInfo>();
            for (FileInfo info : fileList) {
                if (info.isChecked) {
                    // Files are downloaded one at a time. Each checked folder gets its own centred
                    // toast instead.
                    if (info.getDir() == 0) {
                        presenter.downLoadFile(info);
                    } else {
                        ToastUtils.showToastInCenter(getActivity(), "暂时不支持下载文件夹");
                    }
                }
            }
            adapter.setChoose(0);
            isChoose = false;
            initChoose();
        }
        if (executeCode == DELETE) {
            ArrayList<FileInfo> chooseList = new ArrayList<>();
            for (FileInfo info : fileList) {
                if (info.isChecked) {
                    chooseList.add(info);
                }
            }
            // With nothing checked, it leaves choose mode with a toast and sends no delete
            // request.
            if (chooseList.size() == 0) {
                showToast("您没选中任何文件");
                adapter.setChoose(0);
                isChoose = false;
                initChoose();
                return;
            }
            presenter.deleteFile(chooseList);
            adapter.setChoose(0);
            isChoose = false;
            initChoose();
        }
    }
}
