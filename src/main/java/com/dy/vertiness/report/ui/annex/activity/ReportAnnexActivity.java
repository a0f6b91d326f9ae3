/*
 * Shows and edits a report's attachment list. It receives the current attachments through the
 * start intent and lists them in a swipe recycler view. An editor can add items from several
 * pickers or remove them, and the result goes back to the caller when the screen closes. Adding
 * runs showBottomMenu, which launches a picker with one of three request codes; onActivityResult
 * turns each picker's answer into ResourcesBean entries marked NEW and appends them to items.
 * items and deletes are the shared state: the adapter renders items, refreshData switches between
 * list and empty view by its size, and onBackPressed returns both lists.
 */
package com.dy.vertiness.report.ui.annex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.alnelix.dysourcedata.evias.main.activity.EviasMainActivity;
import com.alnelix.dysourcedata.selectsourcedata.SelectSourceDataActivity;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.dysourcedata.utils.FileUtils;
import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.config.PictureMimeType;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.dy.picvid.lib.preview.FilePreviewUtil;
import com.dy.picvid.lib.preview.FileTypeUtil;
import com.dy.vertiness.R;
import com.dy.vertiness.fastselect.FastSelectEntry;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.dy.vertiness.fastselect.util.BigSourceUploadUtil;
import com.dy.vertiness.fastselect.util.FastUploadUtil;
import com.dy.vertiness.fastselect.util.SourceUploadUtil;
import com.dy.vertiness.report.ui.annex.adapter.ReportAnnexAdapter;
import com.dy.vertiness.report.ui.create.info.SaveOrCommitReportReq;
import com.dy.vertiness.report.util.ReportDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附件
 */
public class ReportAnnexActivity extends BaseActivity {

    /**
     * Result extra key under which onBackPressed returns the attachments still in the list,
     * including newly added ones.
     */
    public static final String ITEMS = "items";
    /**
     * Result extra key for attachments the user removed that were not NEW, each already marked
     * DELETE, so the caller can remove them on the server.
     */
    public static final String DELETES = "deletes";

    /**
     * Request code for the file-library picker; onActivityResult reads its answer from the
     * "file_result_low" extra.
     */
    private final int FAST_CODE = 111;
    /**
     * Request code for the local gallery picker; its answer is uploaded before anything is added
     * to the list.
     */
    private final int BENDI_CODE = 222;
    /**
     * Request code shared by both SelectSourceDataActivity launches and the EviasMainActivity
     * selection, so all three answers go through the same "chooseList" branch.
     */
    private final int SOURCE_CODE = 333;

    private ImageView mBack;
    private TextView mTitle;
    private ImageView mAdd;
    private SwipeRecyclerView mSrv;
    private LinearLayout mNodata;
    private TextView mTvNodata;

    /**
     * Set once from the "isEidt" intent extra; when false the add button stays hidden and no
     * swipe-delete listener or clickable empty-text link is installed.
     */
    private boolean isEidt;
    /**
     * Counts finished big-file upload callbacks, successful or failed, so the wait dialog can be
     * dismissed once every selected path has reported back; reset to 0 before each batch.
     */
    private int fileSize;
    /**
     * Backing list of the adapter: every add or remove must go through this same instance and be
     * followed by refreshData, or the list view falls out of sync.
     */
    private ArrayList<SaveOrCommitReportReq.ResourcesBean> items = new ArrayList<>();
    /**
     * Collects only removed attachments that had already been saved; NEW items that are removed
     * are simply dropped.
     */
    private ArrayList<SaveOrCommitReportReq.ResourcesBean> deletes = new ArrayList<>();
    ReportAnnexAdapter annexAdapter;

    /**
     * Holds this instance so the anonymous listeners below can pass the activity without writing
     * ReportAnnexActivity.this.
     */
    ReportAnnexActivity activity;

    @Override protected int setLayoutId() {
        return R.layout.v_activity_annex;
    }

    /**
     * Starts the screen for a result, passing the attachments under "resourcesBeans" and the edit
     * flag under "isEidt"; both keys must match what onCreate reads.
     */
    public static void startActivity(Activity activity, ArrayList<SaveOrCommitReportReq.ResourcesBean> aatachments, int requestCode ,boolean isEdit){
        activity.startActivityForResult(new Intent(activity, ReportAnnexActivity.class).putParcelableArrayListExtra("resourcesBeans", aatachments).putExtra("isEidt",isEdit), requestCode);
    }
    /**
     * Fragment variant of the launcher, so the result is delivered to the fragment's
     * onActivityResult rather than the host activity's.
     */
    public static void startActivity(Fragment fragment, ArrayList<SaveOrCommitReportReq.ResourcesBean> aatachments, int requestCode, boolean isEdit){
        fragment.startActivityForResult(new Intent(fragment.getActivity(), ReportAnnexActivity.class).putParcelableArrayListExtra("resourcesBeans", aatachments).putExtra("isEidt",isEdit),requestCode);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        // A null or empty attachment list leaves items empty, and the empty view is shown.
        if (getIntent() != null) {
            ArrayList<SaveOrCommitReportReq.ResourcesBean> aatachments =getIntent().getParcelableArrayListExtra("resourcesBeans");
            if (aatachments != null && aatachments.size() != 0) {
                items.addAll(aatachments);
            }
            isEidt = getIntent().getBooleanExtra("isEidt", false);
        }
        mBack = findViewById(R.id.back);
        mTitle = findViewById(R.id.title);
        mNodata = findViewById(R.id.nodata);
        mTvNodata = findViewById(R.id.tv_nodata);
        mTitle.setText(isEidt ? "添加附件" : "附件");
        mAdd = findViewById(R.id.add);
        mSrv = findViewById(R.id.srv);
        mSrv.setLayoutManager(new LinearLayoutManager(this));

        // The adapter gets the items list itself rather than a copy, which is why later changes
        // only need notifyDataSetChanged.
        annexAdapter = new ReportAnnexAdapter(this, items, isEidt);
        annexAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<SaveOrCommitReportReq.ResourcesBean>() {
            @Override public void onItemClick(ViewGroup parent, View view, SaveOrCommitReportReq.ResourcesBean resourcesBean, int position) {
                // Tapping a row previews the attachment from its URL, using its title as the
                // display name.
                FilePreviewUtil.open(activity, resourcesBean.getResourceUrl(), resourcesBean.getResourceTitle());
            }

            @Override public boolean onItemLongClick(ViewGroup parent, View view, SaveOrCommitReportReq.ResourcesBean resourcesBean, int position) {
                return false;
            }
        });
        mSrv.setAdapter(annexAdapter);
        // Called once before any listeners exist, so the first screen already shows either the
        // list or the empty view.
        refreshData();

        //返回
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Sends the user through onBackPressed so the back button also returns items and
                // deletes to the caller.
                onBackPressed();
            }
        });

        //添加
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Adding needs the edit-resource privilege; without it only a centered toast
                // appears and no menu opens.
                if ( ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_EDITRESOURCE")){
                    //显示菜单栏选择添加
                    showBottomMenu();
                }else {
                    ToastUtils.showToastInCenter(activity, "没有编辑资源权限");
                }

            }
        });

        if (isEidt) {
            mAdd.setVisibility(View.VISIBLE);
            //---修改提示
            SpannableString s = new SpannableString("没有附件, 点击添加吧~");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override public void onClick(View widget) {
                    if ( ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_EDITRESOURCE")){
                        //显示菜单栏选择添加
                        showBottomMenu();
                    }else {
                        ToastUtils.showToastInCenter(activity, "没有编辑资源权限");
                    }
                }

                @Override public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);  //去除下划线
                }
            };
            // Indices 8 to 10 (end exclusive) cover the two characters "添加" in the hint, so only
            // that word becomes clickable and colored.
            s.setSpan(clickableSpan,8,10,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF9B11)),8,10,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvNodata.setText(s);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps; without it the
            // text only looks colored.
            mTvNodata.setMovementMethod(LinkMovementMethod.getInstance()) ;

            //---侧滑删除按钮监听
            annexAdapter.setOnSwipeClickListener(new ReportAnnexAdapter.OnSwipeClickListener() {
                @Override public void delete(SaveOrCommitReportReq.ResourcesBean resourcesBean) {
                    // Deletion checks the same privilege as adding, before the confirmation dialog
                    // is shown.
                    if ( ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_EDITRESOURCE")) {
                        MessageDialog.show(activity, "提示", "是否删除此附件?", "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                            @Override public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                // An unsaved NEW item is only dropped locally. A saved item is
                                // also marked DELETE and queued in deletes for the caller to send
                                // to the server.
                                if ("NEW".equals(resourcesBean.getOperateStatus())){
                                    // 未上传的直接移除
                                    items.remove(resourcesBean);
                                }else {
                                    // 上传了的还需要提交到服务端删掉
                                    items.remove(resourcesBean);
                                    resourcesBean.setOperateStatus("DELETE");
                                    deletes.add(resourcesBean);
                                }
                                // Refreshes after either branch, so deleting the last item
                                // switches to the empty view.
                                refreshData();
                                return false;
                            }
                        }).setButtonOrientation(LinearLayout.HORIZONTAL);
                    } else {
                        ToastUtils.showToastInCenter(activity, "没有编辑资源权限");
                    }
                }
            });
        } else {
            mAdd.setVisibility(View.GONE);
        }
    }

    private void showBottomMenu() {
        // Menu titles in display order: one per recognised module, in the order the module infos
        // list them, then "本地" last.
        ArrayList<String> titles = new ArrayList<>();
        // Maps a fixed internal label to the module's display name, so a tapped title can be
        // traced back to its module type; if two modules share a type, the later one overwrites
        // the entry and the URL.
        final Map<String, String> map = new HashMap<String, String>();

        String moremoduleUrl = "";    //  "资源库"
        String wtUrl = "";           // "梧桐资源库"
        String eviasUrl = "";     // 小媒资
        // With no module infos, the menu offers only "本地".
        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
            for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                if ("ResourceLibrary".equals(moduleInfo.getType())) {
                    moremoduleUrl = moduleInfo.getUrl();
                    map.put("资源库", moduleInfo.getName());
                    titles.add(moduleInfo.getName());
                }else if ("ResourceLibrary_WT".equals(moduleInfo.getType())) {
                    wtUrl = moduleInfo.getUrl();
                    map.put("梧桐资源库", moduleInfo.getName());
                    titles.add(moduleInfo.getName());
                }else if ("CloudFileBase".equals(moduleInfo.getType())) {
                    map.put("文件库", moduleInfo.getName());
                    titles.add(moduleInfo.getName());
                }else if ("eVIAS".equals(moduleInfo.getType())) {
                    map.put("小媒资",moduleInfo.getName());
                    titles.add(moduleInfo.getName());
                    eviasUrl = moduleInfo.getUrl();
                }
            }
        }
        titles.add("本地");

        // Copies into new locals because the anonymous listener can only capture effectively final
        // variables, and the originals are reassigned in the loop.
        String finalResourceLibraryUrl = moremoduleUrl;
        String finalResourceLibraryWTUrl = wtUrl;
        String finalEviasUrl = eviasUrl;
        BottomMenu.show(activity, titles, new OnBottomMenuItemClickListener() {
            @Override public void onClick(String text, int index) {
                //1.文件库
                if (TextUtils.equals(map.get("文件库"), text)) {
                    // Opens the file library for any file type, up to 9 selections, answering with
                    // FAST_CODE.
                    FastSelectEntry.entry(activity, ReportDataUtil.getUrl(), FastSelectEntry.FileType.ALL, 9, FAST_CODE);
                }
                //2.资源库
                else if(TextUtils.equals(map.get("资源库"), text)){
                    Intent search = new Intent(activity, SelectSourceDataActivity.class);
                    // Both resource-library launches pass the same extras and differ only in the
                    // search base URL.
                    search.putExtra("isNative", true);
                    search.putExtra("searchBaseUrl", finalResourceLibraryUrl);
                    search.putExtra("userId", BizInfos.getUserId());
                    search.putExtra("psw", PreferenceUtils.getPrefString(activity,"psw",""));
                    startActivityForResult(search, SOURCE_CODE);
                }
                //3.梧桐资源库
                else if(TextUtils.equals(map.get("梧桐资源库"), text)){
                    Intent search = new Intent(activity, SelectSourceDataActivity.class);
                    search.putExtra("isNative", true);
                    search.putExtra("searchBaseUrl", finalResourceLibraryWTUrl);
                    search.putExtra("userId", BizInfos.getUserId());
                    search.putExtra("psw", PreferenceUtils.getPrefString(activity,"psw",""));
                    startActivityForResult(search, SOURCE_CODE);
                }
                //4.本地
                else if ("本地".equals(text)) {
                    // When isWuTong is true, local files are later uploaded through the WT
                    // resource library, so the picker opens only if a ResourceLibrary_WT module
                    // with a non-empty URL is configured; otherwise a toast is shown and nothing
                    // opens.
                    if (ReportDataUtil.isWuTong()){
                        String url = null;
                        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                            for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                                if ("ResourceLibrary_WT".equals(moduleInfo.getType())){
                                    url = moduleInfo.getUrl();
                                    break;
                                }
                            }
                        }
                        if (TextUtils.isEmpty(url)){
                            ToastUtils.showToast(activity, "请配置梧桐资源库");
                            return;
                        }
                    }
                    // Gallery of all media types, up to 9 items, answering with BENDI_CODE.
                    PictureSelector.create(activity)
                            .openGallery(PictureMimeType.ofAll())
                            .maxSelectNum(9)
                            .forResult(BENDI_CODE);
                }
                //5.小媒资
                else if(TextUtils.equals(map.get("小媒资"), text)){
                    // Reuses SOURCE_CODE, so this picker's answer is parsed by the same
                    // "chooseList" branch as the resource libraries.
                    EviasMainActivity.entrySelect(activity,finalEviasUrl, EviasMainActivity.SELECT_TYPE.PIC_VIDEO,9,SOURCE_CODE);
                }
            }
        });
    }

    /**
     * Must be called after every change to items: it redraws the adapter and shows the list when
     * non-empty, otherwise the no-data view.
     */
    private void refreshData() {
        annexAdapter.notifyDataSetChanged();
        if (items.size() == 0) {
            mSrv.setVisibility(View.GONE);
            mNodata.setVisibility(View.VISIBLE);
        } else {
            mSrv.setVisibility(View.VISIBLE);
            mNodata.setVisibility(View.GONE);
        }
    }

    /**
     * 传url获取文件名；
     */
    private String getFileNameByUrl(String url) {
        // Null gives an empty title. Otherwise the part after the last slash is kept and any query
        // string is cut off, e.g. "a/b/clip.mp4?t=1" becomes "clip.mp4"; a value with neither
        // character is returned unchanged.
        if (url == null) {
            return "";
        } else {
            if (url.contains("/")) {
                url = url.substring(url.lastIndexOf("/") + 1);
            }
            if (url.contains("?")) {
                url = url.substring(0, url.indexOf("?"));
            }
            return url;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch also needs RESULT_OK and a non-null intent, so cancelled pickers add
        // nothing.
        super.onActivityResult(requestCode, resultCode, data);
        //文件库
        if (requestCode == FAST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<FastFileInfo> fastFileInfos = data.getParcelableArrayListExtra("file_result_low");
            // An empty selection returns before refreshData, so the view is left as it was.
            if (fastFileInfos==null || fastFileInfos.size()==0){
                return;
            }
            for (FastFileInfo fastFileInfo : fastFileInfos) {
                SaveOrCommitReportReq.ResourcesBean resourcesBean = new SaveOrCommitReportReq.ResourcesBean();
                resourcesBean.setOperateStatus("NEW");
                resourcesBean.setResourceOutguid(fastFileInfo.getVirtualfileGuid());
                resourcesBean.setResourceSourcetype("FILE_RE");
                resourcesBean.setResourceUrl(fastFileInfo.getUrl());
                resourcesBean.setResourceTitle(fastFileInfo.getName());
                // File type codes map to categories as the code lists them: 1 to IMAGE, 2 or 4 to
                // VIDEO, 3 to AUDIO, 5 to 8 to DOCUMENT, any other to OTHER. The two upload
                // callbacks below use the same mapping.
                if (fastFileInfo.getFileType() == 1){
                    resourcesBean.setResourceCategory("IMAGE");
                }else if (fastFileInfo.getFileType() == 2 || fastFileInfo.getFileType() == 4){
                    resourcesBean.setResourceCategory("VIDEO");
                }else if (fastFileInfo.getFileType() == 3){
                    resourcesBean.setResourceCategory("AUDIO");
                }else if (fastFileInfo.getFileType() == 5 || fastFileInfo.getFileType() == 6 || fastFileInfo.getFileType() == 7 || fastFileInfo.getFileType() == 8){
                    resourcesBean.setResourceCategory("DOCUMENT");
                }else {
                    resourcesBean.setResourceCategory("OTHER");
                }
                items.add(resourcesBean);
            }
            refreshData();
        }
        //本地
        else if (requestCode == BENDI_CODE && resultCode == Activity.RESULT_OK && data != null) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            ArrayList<String> paths = new ArrayList<>();
            for (LocalMedia localMedia : localMediaList) {
                // From Android Q on, the path from getAndroidQToPath is uploaded instead of
                // getPath; the other path is unused on that version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    paths.add(localMedia.getAndroidQToPath());
                }else {
                    paths.add(localMedia.getPath());
                }
            }

            // Chooses the uploader: isWuTong with the "isBigUpload" preference set uses the
            // big-file uploader, isWuTong without it uses SourceUploadUtil, and otherwise
            // FastUploadUtil uploads to ReportDataUtil.getUrl().
            if (ReportDataUtil.isWuTong()) {
                boolean isBigUpload = SPUtils.getBoolean(this, "isBigUpload", false);
                if (isBigUpload) {
                    // --- 大文件上传
                    WaitDialog.show(this, "正在上传");
                    fileSize = 0;
                    // Called once per file, so beans are added one by one as uploads finish
                    // instead of in a single batch.
                    BigSourceUploadUtil.upload(this, paths, new BigSourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplaodComplete(String fileUrl, String message, String outGuid, long srcId) {
                            // An empty URL adds no bean but still counts toward fileSize, so the
                            // dialog can still close.
                            if (!TextUtils.isEmpty(fileUrl)){
                                SaveOrCommitReportReq.ResourcesBean resourcesBean = new SaveOrCommitReportReq.ResourcesBean();
                                resourcesBean.setOperateStatus("NEW");
                                resourcesBean.setResourceOutguid(outGuid);
                                resourcesBean.setResourceSourcetype("FILE_RE");
                                resourcesBean.setResourceUrl(fileUrl);
                                // The title comes from the returned URL via getFileNameByUrl, and
                                // the category from the URL's file type checks, because this
                                // callback passes no FastFileInfo.
                                resourcesBean.setResourceTitle(getFileNameByUrl(fileUrl));
                                if (FileTypeUtil.isPhoto(fileUrl)) {
                                    resourcesBean.setResourceCategory("IMAGE");
                                }else if (FileTypeUtil.isVideo(fileUrl)) {
                                    resourcesBean.setResourceCategory("VIDEO");
                                }else if (FileTypeUtil.isAudio(fileUrl)) {
                                    resourcesBean.setResourceCategory("AUDIO");
                                }else if (FileTypeUtil.isOffice(fileUrl)) {
                                    resourcesBean.setResourceCategory("DOCUMENT");
                                }else {
                                    resourcesBean.setResourceCategory("OTHER");
                                }
                                items.add(resourcesBean);
                            }

                            fileSize++;
                            // Example: with 3 paths, 2 successes and 1 failure, the third callback
                            // brings fileSize to 3 and the dialog is dismissed.
                            if (fileSize >= paths.size()) {
                                WaitDialog.dismiss();
                            }
                            refreshData();
                        }

                        @Override public void uplaodFailed(String message) {
                            fileSize++;
                            if (fileSize >= paths.size()) {
                                WaitDialog.dismiss();
                            }
                        }

                        @Override public void uplaodAllFailed() {
                            // Replaces the waiting dialog with a failure message when no file
                            // could be uploaded.
                            WaitDialog.fail(ReportAnnexActivity.this, "上传失败");
                        }
                    });
                } else {
                    // --- SourceUploadUtil 上传
                    SourceUploadUtil.upload(activity, paths, true, new SourceUploadUtil.SourceUploadListener() {
                        @Override public void uplaodComplete(ArrayList<FastFileInfo> fastFileInfos, ArrayList<String> errorList, String errorMessage) {
                            // The error message is shown before the empty check, so a batch where
                            // every file failed still reports why.
                            ToastUtils.showToastInCenter(activity, errorMessage);
                            if (fastFileInfos == null || fastFileInfos.size() == 0) {
                                return;
                            }
                            for (FastFileInfo fastFileInfo : fastFileInfos) {
                                SaveOrCommitReportReq.ResourcesBean resourcesBean = new SaveOrCommitReportReq.ResourcesBean();
                                resourcesBean.setOperateStatus("NEW");
                                resourcesBean.setResourceOutguid(fastFileInfo.getVirtualfileGuid());
                                resourcesBean.setResourceSourcetype("FILE_RE");
                                resourcesBean.setResourceUrl(fastFileInfo.getUrl());
                                resourcesBean.setResourceTitle(fastFileInfo.getName());
                                if (fastFileInfo.getFileType() == 1) {
                                    resourcesBean.setResourceCategory("IMAGE");
                                } else if (fastFileInfo.getFileType() == 2 || fastFileInfo.getFileType() == 4) {
                                    resourcesBean.setResourceCategory("VIDEO");
                                } else if (fastFileInfo.getFileType() == 3) {
                                    resourcesBean.setResourceCategory("AUDIO");
                                } else if (fastFileInfo.getFileType() == 5 || fastFileInfo.getFileType() == 6 || fastFileInfo.getFileType() == 7 || fastFileInfo.getFileType() == 8) {
                                    resourcesBean.setResourceCategory("DOCUMENT");
                                } else {
                                    resourcesBean.setResourceCategory("OTHER");
                                }
                                items.add(resourcesBean);
                            }
                            refreshData();
                        }

                        // Progress is not shown for this uploader.
                        @Override public void uplpading(int current, int total, String name, boolean success) {

                        }
                    });
                }
            }else {
                // 非梧桐用快传
                FastUploadUtil.upload(activity, ReportDataUtil.getUrl(), paths, true, new FastUploadUtil.FastUploadListener() {
                    @Override public void uplaodComplete(ArrayList<FastFileInfo> fastFileInfos, ArrayList<String> errorList, String errorMessage) {
                        // Same handling as the SourceUploadUtil callback: show the message, then
                        // add one NEW FILE_RE bean per uploaded file.
                        ToastUtils.showToastInCenter(activity, errorMessage);
                        if (fastFileInfos == null || fastFileInfos.size() == 0) {
                            return;
                        }
                        for (FastFileInfo fastFileInfo : fastFileInfos) {
                            SaveOrCommitReportReq.ResourcesBean resourcesBean = new SaveOrCommitReportReq.ResourcesBean();
                            resourcesBean.setOperateStatus("NEW");
                            resourcesBean.setResourceOutguid(fastFileInfo.getVirtualfileGuid());
                            resourcesBean.setResourceSourcetype("FILE_RE");
                            resourcesBean.setResourceUrl(fastFileInfo.getUrl());
                            resourcesBean.setResourceTitle(fastFileInfo.getName());
                            if (fastFileInfo.getFileType() == 1) {
                                resourcesBean.setResourceCategory("IMAGE");
                            } else if (fastFileInfo.getFileType() == 2 || fastFileInfo.getFileType() == 4) {
                                resourcesBean.setResourceCategory("VIDEO");
                            } else if (fastFileInfo.getFileType() == 3) {
                                resourcesBean.setResourceCategory("AUDIO");
                            } else if (fastFileInfo.getFileType() == 5 || fastFileInfo.getFileType() == 6 || fastFileInfo.getFileType() == 7 || fastFileInfo.getFileType() == 8) {
                                resourcesBean.setResourceCategory("DOCUMENT");
                            } else {
                                resourcesBean.setResourceCategory("OTHER");
                            }
                            items.add(resourcesBean);
                        }
                        refreshData();
                    }
                    @Override public void uplpading(int current, int total, String name, boolean success) {
                    }
                });
            }
        }
        //资源库
        else if (requestCode == SOURCE_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The selection comes back as a serializable list of search items, read the same way
            // for both resource libraries and the EviasMainActivity picker.
            ArrayList<SourceSearchResp.ItemListBean> chooseList = (ArrayList<SourceSearchResp.ItemListBean>) data.getSerializableExtra("chooseList");
            if (chooseList == null || chooseList.size() == 0) {
                return;
            }
            for (SourceSearchResp.ItemListBean itemListBean : chooseList) {
                //图片
                if (itemListBean.getType() == 3) {
                    if (itemListBean.getFiles() == null || itemListBean.getFiles().size() == 0) {
                        continue;
                    }
                    for (SourceSearchResp.ItemListBean.FilesBean fileInfo : itemListBean.getFiles()) {
                        if ("IMAGE".equals(fileInfo.getFileTypeId()) || "LOW".equals(fileInfo.getFileTypeId())) {
                            // Joins the stream path and file name with exactly one slash, e.g.
                            // "media" with "a.jpg" and "media/" with "a.jpg" both give
                            // "media/a.jpg".
                            String fileLowUrl = fileInfo.getStreamMediaPath().endsWith("/") ? fileInfo.getStreamMediaPath() + fileInfo.getFileName() : fileInfo.getStreamMediaPath() + "/" + fileInfo.getFileName();
                            SaveOrCommitReportReq.ResourcesBean resourcesBean = new SaveOrCommitReportReq.ResourcesBean();
                            resourcesBean.setOperateStatus("NEW");
                            resourcesBean.setResourceOutguid(fileInfo.getFileId());
                            resourcesBean.setResourceSourcetype("CRE");
                            resourcesBean.setResourceUrl(fileLowUrl);
                            resourcesBean.setResourceTitle(itemListBean.getName());
                            resourcesBean.setResourceCategory("IMAGE");
                            items.add(resourcesBean);
                            break;
                        }
                    }
                }
                //音频
                else if (itemListBean.getType() == 1) {
                    if (itemListBean.getFiles() == null || itemListBean.getFiles().size() == 0) {
                        continue;
                    }
                    // Type 1 items get their URL from FileUtils.getFileLowUrl over all files; an
                    // empty result adds nothing.
                    String fileLowUrl = FileUtils.getFileLowUrl(itemListBean.getFiles());
                    if (!TextUtils.isEmpty(fileLowUrl)) {
                        SaveOrCommitReportReq.ResourcesBean resourcesBean = new SaveOrCommitReportReq.ResourcesBean();
                        resourcesBean.setOperateStatus("NEW");
                        // The out guid is always taken from the first file, whichever file the URL
                        // came from.
                        resourcesBean.setResourceOutguid(itemListBean.getFiles().get(0).getFileId());
                        resourcesBean.setResourceSourcetype("CRE");
                        resourcesBean.setResourceUrl(fileLowUrl);
                        resourcesBean.setResourceTitle(itemListBean.getName());
                        resourcesBean.setResourceCategory("AUDIO");
                        items.add(resourcesBean);
                    }
                }
                //视频
                else if (itemListBean.getType() == 0) {
                    if (itemListBean.getFiles() == null || itemListBean.getFiles().size() == 0) {
                        continue;
                    }
                    for (SourceSearchResp.ItemListBean.FilesBean fileInfo : itemListBean.getFiles()) {
                        if ("LOW".equals(fileInfo.getFileTypeId())) {
                            String fileLowUrl = fileInfo.getStreamMediaPath().endsWith("/") ? fileInfo.getStreamMediaPath() + fileInfo.getFileName() : fileInfo.getStreamMediaPath() + "/" + fileInfo.getFileName();
                            SaveOrCommitReportReq.ResourcesBean resourcesBean = new SaveOrCommitReportReq.ResourcesBean();
                            resourcesBean.setOperateStatus("NEW");
                            resourcesBean.setResourceOutguid(fileInfo.getFileId());
                            resourcesBean.setResourceSourcetype("CRE");
                            resourcesBean.setResourceUrl(fileLowUrl);
                            resourcesBean.setResourceTitle(itemListBean.getName());
                            resourcesBean.setResourceCategory("VIDEO");
                            items.add(resourcesBean);
                            break;
                        }
                    }
                }
                //文档---都算作附件文档类型
                else if (itemListBean.getType() == 4) {
                    if (itemListBean.getFiles() == null || itemListBean.getFiles().size() == 0) {
                        continue;
                    }
                    for (SourceSearchResp.ItemListBean.FilesBean fileInfo : itemListBean.getFiles()) {
                        if ("LOW".equals(fileInfo.getFileTypeId())) {
                            String fileLowUrl = fileInfo.getStreamMediaPath().endsWith("/") ? fileInfo.getStreamMediaPath() + fileInfo.getFileName() : fileInfo.getStreamMediaPath() + "/" + fileInfo.getFileName();
                            SaveOrCommitReportReq.ResourcesBean resourcesBean = new SaveOrCommitReportReq.ResourcesBean();
                            resourcesBean.setOperateStatus("NEW");
                            resourcesBean.setResourceOutguid(fileInfo.getFileId());
                            resourcesBean.setResourceSourcetype("CRE");
                            resourcesBean.setResourceUrl(fileLowUrl);
                            resourcesBean.setResourceTitle(itemListBean.getName());
                            resourcesBean.setResourceCategory("DOCUMENT");
                            items.add(resourcesBean);
                            break;
                        }
                    }
                }
                //其他
                else {
                    // Any other type also needs a LOW file; unlike the other branches, the title
                    // comes from the file name rather than the item name.
                    if (itemListBean.getFiles() == null || itemListBean.getFiles().size() == 0) {
                        continue;
                    }
                    for (SourceSearchResp.ItemListBean.FilesBean fileInfo : itemListBean.getFiles()) {
                        if ("LOW".equals(fileInfo.getFileTypeId())) {
                            String fileLowUrl = fileInfo.getStreamMediaPath().endsWith("/") ? fileInfo.getStreamMediaPath() + fileInfo.getFileName() : fileInfo.getStreamMediaPath() + "/" + fileInfo.getFileName();
                            SaveOrCommitReportReq.ResourcesBean resourcesBean = new SaveOrCommitReportReq.ResourcesBean();
                            resourcesBean.setOperateStatus("NEW");
                            resourcesBean.setResourceOutguid(fileInfo.getFileId());
                            resourcesBean.setResourceSourcetype("CRE");
                            resourcesBean.setResourceUrl(fileLowUrl);
                            resourcesBean.setResourceTitle(fileInfo.getFileName());
                            resourcesBean.setResourceCategory("OTHER");
                            items.add(resourcesBean);
                            break;
                        }
                    }
                }
            }
            // Called once after the whole selection is processed, even if no entry produced a
            // bean.
            refreshData();
        }
    }

    @Override public void onBackPressed() {
        //返回本操作, 获取所有附件数据给列表页
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(ITEMS, items).putParcelableArrayListExtra(DELETES,deletes));
        finish();
    }

}
