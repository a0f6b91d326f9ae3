/*
 * Shows the details of one document resource passed in through the launching Intent, and lets the
 * user preview, save, share, favourite, rename or delete it. To preview a supported file, the
 * screen either opens a copy already in the public Downloads folder or enqueues the file with
 * DownloadManager. In the second case a ContentObserver re-queries that request on each download
 * change and opens the file through an OpenFiles intent once it succeeds. Favourite, rename and
 * delete requests go through presenters that call back into the listener methods here; these show
 * a toast and, on success, mark the caller for refresh or finish. Saving only picks a folder and
 * posts a download-list event, and sharing hands an attachment to another screen through an
 * implicit action.
 */
package com.alnelix.dysourcedata.sourcedata.activity.details;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.evias.util.EviasData;
import com.alnelix.dysourcedata.sourcedata.listener.DeleteResourceListener;
import com.alnelix.dysourcedata.sourcedata.listener.DoCollectListener;
import com.alnelix.dysourcedata.sourcedata.listener.UpdateResourceListener;
import com.alnelix.dysourcedata.sourcedata.model.DoCollectReq;
import com.alnelix.dysourcedata.sourcedata.model.DoCollectResp;
import com.alnelix.dysourcedata.sourcedata.model.DownloadItem;
import com.alnelix.dysourcedata.sourcedata.model.EventModel.UpdateCollectListEvent;
import com.alnelix.dysourcedata.sourcedata.model.EventModel.UpdateDownloadListEvent;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.dysourcedata.sourcedata.model.UpdateResourceReq;
import com.alnelix.dysourcedata.sourcedata.model.UpdateResourceResp;
import com.alnelix.dysourcedata.sourcedata.presenter.DeleteResourcePresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.DoCollectPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.UpdateResourcePresenter;
import com.alnelix.dysourcedata.utils.FileUtils;
import com.alnelix.dysourcedata.utils.OpenFiles;
import com.dy.picvid.lib.fileselector.activity.FilePickerActivity;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for the action rows and as the callback target for the collect,
 * delete and update presenters built in onCreate, so each presenter reports back to the matching
 * method below.
 */
public class DocDetailsActivity extends BaseActivity implements View.OnClickListener, DoCollectListener, DeleteResourceListener, UpdateResourceListener {
    private RelativeLayout backButton;
    private RelativeLayout rl_rename, rl_download, rl_share, rl_delete, rl_collect;
    private RelativeLayout rl_yinpin;
    private TextView tv_create_name, tv_create_time, tv_title, tv_content, tv_start_time, tv_all_time, tv_read_count, tv_download_count, tv_size;
    /**
     * Set from the "evias" extra; when true the bottom action bar is hidden.
     */
    private boolean isEvias;
    // 下载器
    private DownloadObserver mDownloadObserver;
    /**
     * Obtained in startDownload and reused by queryDownloadStatus, so a status query only means
     * something after a download has been enqueued.
     */
    private DownloadManager mDownloadManager;
    /**
     * The resource being shown, taken from the "info" extra; the actions below read its id, names
     * or file list from it.
     */
    SourceSearchResp.ItemListBean info;
    /**
     * Id returned by DownloadManager.enqueue for the latest preview download; the status query
     * filters on it, so starting a new preview stops the screen from tracking the older request.
     */
    private long mRequestId;
    private static final int SHARE_REQUEST_CODE = 101;
    private CustomizeMsgDialog deleteDialog;
    private LoadingDailog loadingDailog;
    /**
     * Filled only when a save folder is picked in onActivityResult, and copied into the posted
     * DownloadItem.
     */
    String fullName, fileName, fileSize;
    /**
     * Address of the original file, taken from the resource's file list; it stays empty when no
     * "info" extra arrived, and then the preview regex never matches and the unsupported-format
     * toast is shown.
     */
    String url = "";
    /**
     * Last path segment of url. It serves both as the DownloadManager destination name and as the
     * name looked up in Downloads, which is what lets a second preview reuse the first download.
     */
    private String mFileName;
    private DoCollectPresenter doCollectPresenter;
    /**
     * Both userId and baseUrl stay empty unless the Intent carries them together; the collect and
     * inline-rename requests send these values.
     */
    private String userId = "";
    private String baseUrl = "";
    private DeleteResourcePresenter deleteResourcePresenter;
    private UpdateResourcePresenter updateResourcePresenter;
    /**
     * Becomes true after a successful rename, so that leaving the screen reports RESULT_OK and the
     * caller can reload its list.
     */
    private boolean needRefresh = false;
    /**
     * Request code for the folder picker started by the download row; its result is handled in
     * onActivityResult.
     */
    private final int CODE_DIR = 111;

    @Override
    protected int setLayoutId() {
        return R.layout.dyactivity_doc_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rl_rename = findViewById(R.id.rl_rename);
        rl_download = findViewById(R.id.rl_download);
        rl_share = findViewById(R.id.rl_share);
        rl_delete = findViewById(R.id.rl_delete);
        backButton = findViewById(R.id.backButton);

        tv_create_name = findViewById(R.id.tv_create_name);
        tv_create_time = findViewById(R.id.tv_create_time);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_all_time = findViewById(R.id.tv_all_time);
        tv_read_count = findViewById(R.id.tv_read_count);
        tv_download_count = findViewById(R.id.tv_download_count);
        tv_size = findViewById(R.id.tv_size);
        rl_yinpin = findViewById(R.id.rl_yinpin);
        rl_collect = findViewById(R.id.rl_collect);
        rl_yinpin.setOnClickListener(this);
        rl_collect.setOnClickListener(this);
        rl_rename.setOnClickListener(this);
        rl_delete.setOnClickListener(this);
        doCollectPresenter = new DoCollectPresenter(this);

        //预览区域按屏幕宽度设为16:9
        ViewGroup.LayoutParams layoutParams = rl_yinpin.getLayoutParams();
        layoutParams.width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // The integer division happens before the multiply, so a 1080-pixel width gives 1080 / 16
        // = 67 and a height of 67 * 9 = 603 pixels.
        layoutParams.height = layoutParams.width / 16 * 9;
        rl_yinpin.setLayoutParams(layoutParams);

        if (getIntent() != null) {
            isEvias = getIntent().getBooleanExtra("evias", false);
            if (isEvias) {
                findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            }
            // Both extras are needed together; if only one is present, neither field changes and
            // requests go out with empty values.
            if (getIntent().getStringExtra("userId") != null && getIntent().getStringExtra("baseUrl") != null) {
                this.userId = getIntent().getStringExtra("userId");
                this.baseUrl = getIntent().getStringExtra("baseUrl");
            }
            if (getIntent().getSerializableExtra("info") != null) {
                info = (SourceSearchResp.ItemListBean) getIntent().getSerializableExtra("info");
                tv_title.setText(info.getName());
                tv_read_count.setText("" + info.getViewCounts());
                tv_download_count.setText("" + info.getDownloadCounts());
                tv_create_name.setText("创建人：" + info.getCreatorName());
                tv_create_time.setText("创建时间：" + info.getCreated());
                // The size label and url both come from info.getFiles() through FileUtils, so they
                // describe the same original file.
                tv_size.setText("文件大小：" + FileUtils.getDataSize(FileUtils.getFileOriSize(info.getFiles())));
                url = FileUtils.getFileOriUrl(info.getFiles());
            }
            // The share row is shown only when the caller sets isNative; otherwise it stays hidden
            // and its click listener can't fire.
            if (getIntent().getBooleanExtra("isNative", false)) {
                rl_share.setVisibility(View.VISIBLE);
            } else {
                rl_share.setVisibility(View.GONE);
            }
        }
        rl_download.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Both presenters report to this activity, so rename() and the delete dialog get their
        // results in the callbacks of this class.
        deleteResourcePresenter = new DeleteResourcePresenter(this);
        updateResourcePresenter = new UpdateResourcePresenter(this);

    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.rl_yinpin) {
            // Pattern.matches needs the whole url to match, so the address must end with one of
            // these lowercase extensions: ".../report.docx" matches, but ".../report.PDF" or
            // ".../a.pdf?x=1" does not.
            if (Pattern.matches(".*(pdf|txt|doc|docx|xlsx|xls|ppt|pptx)$", url)) {
                mFileName = parseName(url);
                // Any file of that name in public Downloads counts as already fetched and is
                // opened at once.
                if (isLocalExist()) {
                    // 存在下载的文件直接打开
                    displayFile();
                } else {
                    // 否则开启下载
                    Toast.makeText(DocDetailsActivity.this, "正在打开文件，请稍后", Toast.LENGTH_SHORT).show();
                    // The file is opened later by queryDownloadStatus, once the observer sees this
                    // request reach the successful state.
                    startDownload();
                }
            } else {
                Toast.makeText(DocDetailsActivity.this, "暂不支持预览此格式文档", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (view.getId() == R.id.rl_download) {
            // The picker starts in the folder stored by EviasData. Nothing is downloaded here; the
            // chosen folder comes back in onActivityResult under CODE_DIR.
            startActivityForResult(new Intent(this, FilePickerActivity.class)
                    .putExtra("path", EviasData.getRootPath()), CODE_DIR);
        } else if (view.getId() == R.id.rl_share) {
            DefaultCustomAttachment attachment = new DefaultCustomAttachment();
            // The attachment type is 30 when the "isResourceLibrary" preference is true or unset,
            // and 31 when it has been set to false.
            if (PreferenceUtils.getPrefBoolean(this,"isResourceLibrary",true)) {
                attachment.setCustomType(30);
            } else {
                attachment.setCustomType(31);
            }
            attachment.setWorkId(info.getId());
            // The original name is preferred, and an empty one falls back to the display name.
            attachment.setTitle(info.getOriginalName().isEmpty()?info.getName():info.getOriginalName());
            attachment.setContent(FileUtils.getDataSize(info.getUsedSpace()));
            attachment.setUrl(info.getDetailUrl());
            attachment.setName(info.getCreatorName());
            // The share time is the current epoch milliseconds as text, not the resource's
            // creation time.
            attachment.setTime(System.currentTimeMillis()+"");
            Intent intent = new Intent();
            // Because this is an implicit action, whichever registered activity answers it does
            // the sending; its RESULT_OK triggers the success toast in onActivityResult.
            intent.setAction("multi.activity.ShareBaseActivity.action");
            intent.putExtra("attachment", attachment);
            startActivityForResult(intent, SHARE_REQUEST_CODE);
        } else if (view.getId() == R.id.backButton) {
            onBackPressed();
        } else if (view.getId() == R.id.rl_collect) {
            // 收藏
            DoCollectReq doCollectReq = new DoCollectReq();
            // A one-item link list holding this resource's id is sent to the folder id stored
            // under the "favoriteId" preference, which is empty if never stored.
            doCollectReq.setType(1);
            doCollectReq.setUserId(userId);
            doCollectReq.setFolderId(PreferenceUtils.getPrefString(this, "favoriteId", ""));
            List<DoCollectReq.ResourceLinkListBean> list = new ArrayList<>();
            DoCollectReq.ResourceLinkListBean bean = new DoCollectReq.ResourceLinkListBean();
            bean.setResourceId(info.getId());
            list.add(bean);
            doCollectReq.setResourceLinkList(list);
            doCollectReq.setTenantId(SPUtils.getString(this, "tenantid", ""));
            // The outcome arrives in doCollectCompleted or doCollectFailed.
            doCollectPresenter.doCollect(doCollectReq, baseUrl);
        } else if (view.getId() == R.id.rl_rename) {
            // This dialog uses its own presenter with a local listener, so the Activity's
            // updateResourceCompleted is not called. The local listener updates the title, info
            // and needRefresh itself, and no loading dialog is shown.
            new MaterialDialog.Builder(this)
                    .content("请输入新的文件名")
                    .positiveText("确定")
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .input("文件名", "", new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(MaterialDialog dialog, CharSequence input) {
                            // An empty entry sends nothing and only shows the empty-name toast;
                            // text made only of spaces is not empty and is sent as typed.
                            if (!input.toString().isEmpty()) {
                                UpdateResourceReq updateResourceReq = new UpdateResourceReq();
                                updateResourceReq.setUserId(userId);
                                // The user id is sent both as the user id and as the token.
                                updateResourceReq.setToken(userId);
                                updateResourceReq.setTenantId(SPUtils.getString(DocDetailsActivity.this, "tenantid", ""));
                                List<UpdateResourceReq.ResourceListBean> resourceListBeans = new ArrayList<>();
                                UpdateResourceReq.ResourceListBean resourceListBean = new UpdateResourceReq.ResourceListBean();
                                resourceListBean.setId(info.getId());
                                resourceListBean.setName(input.toString());
                                resourceListBeans.add(resourceListBean);
                                updateResourceReq.setResourceList(resourceListBeans);
                                UpdateResourcePresenter updateResourcePresenter = new UpdateResourcePresenter(new UpdateResourceListener() {
                                    @Override
                                    public void updateResourceCompleted(UpdateResourceResp resp) {
                                        // Only the first result decides success; any further
                                        // results are ignored.
                                        if (resp != null && resp.getResults() != null && resp.getResults().size() > 0) {
                                            if (resp.getResults().get(0).isSuccess()) {
                                                // The name returned by the server is stored and
                                                // shown, not the text that was typed.
                                                info.setOriginalName(resp.getResults().get(0).getName());
                                                tv_title.setText(resp.getResults().get(0).getName());
                                                needRefresh = true;
                                                Toast.makeText(DocDetailsActivity.this, "重命名成功", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(DocDetailsActivity.this, "重命名失败", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(DocDetailsActivity.this, "重命名失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void updateResourceFailed() {
                                        Toast.makeText(DocDetailsActivity.this, "重命名失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                updateResourcePresenter.updateResource(updateResourceReq, baseUrl);
                            } else {
                                Toast.makeText(DocDetailsActivity.this, "文件名不能为空", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).show();
        } else if (view.getId() == R.id.rl_delete) {
            // Opens a confirmation dialog; the delete request is sent only from its OK button.
            showDeleteDialog();
        } else if (view.getId() == R.id.rl_rename) {
            rename(info);
        }

    }

    // 删除资源回调
    @Override
    public void deleteResourceCompleted(UpdateResourceResp resp) {
        // Callback for the delete presenter. It closes the loading dialog opened by the OK button,
        // then judges success by the first result only.
        if (loadingDailog != null) {
            loadingDailog.dismiss();
        }
        if (resp != null && resp.getResults() != null && resp.getResults().size() > 0) {
            if (resp.getResults().get(0).isSuccess()) {
                Toast.makeText(DocDetailsActivity.this, "资源删除成功", Toast.LENGTH_SHORT).show();
                // RESULT_OK tells the launching screen that the resource is gone, before this
                // screen closes.
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(DocDetailsActivity.this, "资源删除失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(DocDetailsActivity.this, "资源删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Failure reported by the delete presenter itself; it closes the loading dialog just as the
     * completed path does.
     */
    @Override
    public void deleteResourceFailed() {
        if (loadingDailog != null) {
            loadingDailog.dismiss();
        }
        ToastUtils.showToast(this, "删除资源失败");
    }

    /**
     * Asks for a new name and sends a one-item update for the given resource through the
     * activity's own presenter, so the answer arrives in updateResourceCompleted or
     * updateResourceFailed. It takes the user id from BizInfos rather than from the Intent.
     */
    public void rename(final SourceSearchResp.ItemListBean item) {
        new MaterialDialog.Builder(this)
                .content("请输入新的文件名")
                .positiveText("确定")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("文件名", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        if (!input.toString().isEmpty()) {
                            UpdateResourceReq updateResourceReq = new UpdateResourceReq();
                            updateResourceReq.setUserId(BizInfos.getUserId());
                            updateResourceReq.setToken(BizInfos.getUserId());
                            updateResourceReq.setTenantId(SPUtils.getString(DocDetailsActivity.this, "tenantid", ""));
                            List<UpdateResourceReq.ResourceListBean> resourceListBeans = new ArrayList<>();
                            UpdateResourceReq.ResourceListBean resourceListBean = new UpdateResourceReq.ResourceListBean();
                            resourceListBean.setId(item.getId());
                            resourceListBean.setName(input.toString());
                            resourceListBeans.add(resourceListBean);
                            updateResourceReq.setResourceList(resourceListBeans);
                            updateResourcePresenter.updateResource(updateResourceReq, baseUrl);
                            // The loading dialog opens right after the request is handed to the
                            // presenter and stays until one of the update callbacks dismisses it.
                            showLoadingDialog();
                        } else {
                            Toast.makeText(DocDetailsActivity.this, "文件名不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show();
    }

    /**
     * Result path for rename(). It closes the loading dialog, and when the first result succeeds
     * it stores and shows the name returned by the server and sets needRefresh.
     */
    @Override
    public void updateResourceCompleted(UpdateResourceResp resp) {
        if (loadingDailog != null) {
            loadingDailog.dismiss();
        }
        if (resp != null && resp.getResults() != null && resp.getResults().size() > 0) {
            if (resp.getResults().get(0).isSuccess()) {
                info.setOriginalName(resp.getResults().get(0).getName());
                tv_title.setText(resp.getResults().get(0).getName());
                Toast.makeText(this, "重命名成功", Toast.LENGTH_SHORT).show();
                needRefresh = true;
            } else {
                Toast.makeText(this, "重命名失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "重命名失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateResourceFailed() {
        if (loadingDailog != null) {
            loadingDailog.dismiss();
        }
        Toast.makeText(this, "重命名失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * After a rename the result is set to RESULT_OK and the screen finishes; otherwise default
     * back handling runs, which returns RESULT_CANCELED unless a result was set elsewhere.
     */
    @Override
    public void onBackPressed() {
        if (needRefresh) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the observer of the last preview download so it doesn't outlive the screen;
        // queryDownloadStatus may already have removed it.
        if (mDownloadObserver != null) {
            getContentResolver().unregisterContentObserver(mDownloadObserver);
        }
        super.onDestroy();
    }

    private void showDeleteDialog() {
        // The dialog is created once and reused, but its texts and button listeners are set again
        // on every call.
        if (deleteDialog == null) {
            deleteDialog = new CustomizeMsgDialog(this, com.netease.nim.uikit.R.style.MyDialog);
        }
        deleteDialog.tv_title.setText("提示");
        deleteDialog.tv_msg.setText("彻底删除后无法恢复，是否确认删除？");
        deleteDialog.cancelButton.setText(com.netease.nim.uikit.R.string.cancel);
        deleteDialog.okButton.setText(com.netease.nim.uikit.R.string.ok);
        deleteDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single id is wrapped into a one-element String array for the delete
                // presenter; the user id comes from BizInfos, and a fixed literal goes in as the
                // second argument.
                List<String> Mylist = Arrays.asList(info.getId());
                String[] Myarray = Mylist.toArray(new String[Mylist.size()]);
                deleteResourcePresenter.deleteResource(BizInfos.getUserId(), "蜂鸟", baseUrl, Myarray);
                deleteDialog.dismiss();
                // The confirmation closes before the loading dialog opens, and
                // deleteResourceCompleted or deleteResourceFailed later closes the loading dialog.
                showLoadingDialog();
            }
        });
        deleteDialog.show();
    }

    private void showLoadingDialog() {
        // Built lazily and kept, so the rename and delete flows share one loading dialog instance.
        if (loadingDailog == null) {
            LoadingDailog.Builder loadBuilder = new LoadingDailog.Builder(this)
                    .setMessage("加载中...");
            loadingDailog = loadBuilder.create();
        }
        loadingDailog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A share counts as successful only when the share screen returns RESULT_OK; any other
        // outcome shows nothing.
        if (requestCode == SHARE_REQUEST_CODE && resultCode == RESULT_OK) {
            Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
        } else if (requestCode == CODE_DIR && data != null) {
            // The chosen folder is stored as the new root path, the same value the picker is
            // started with next time.
            EviasData.setRootPath(data.getStringExtra("path"));
            fileName = FileUtils.getFileName(info);
            fullName = FileUtils.getFileOriUrl(info.getFiles());
            fileSize = FileUtils.getDataSize(FileUtils.getFileOriSize(info.getFiles()));
            DownloadItem item = new DownloadItem();
            item.setFullName(fullName);
            item.setId(info.getId());
            // Each save gets a fresh random UUID, so saving the same resource twice posts two
            // separate items that share the resource id.
            item.setUuid(UUID.randomUUID().toString());
            item.setName(fileName);
            item.setType(info.getType());
            item.setPic("");
            item.setSize(fileSize);
            item.setTime(FileUtils.getStringDate());
            // Status 0 and an empty picture are the starting values; this screen does no transfer
            // itself and leaves it to whatever subscribes to UpdateDownloadListEvent.
            item.setStatus(0);
            EventBus.getDefault().post(new UpdateDownloadListEvent(item));
        }
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        //设置下载基础信息
        if (mDownloadObserver != null) {
            // Drops the observer of any earlier preview, so only one observer is registered and no
            // change is handled twice.
            getContentResolver().unregisterContentObserver(mDownloadObserver);
        }
        // A Handler made here binds to the calling thread's looper; startDownload runs from a
        // click, so onChange, with its Toast and startActivity, runs on the main thread.
        mDownloadObserver = new DownloadObserver(new Handler());
        // The observer watches all of this app's downloads, with descendants included, so it fires
        // for any download change. queryDownloadStatus narrows the result to mRequestId. The
        // observer stays registered until that download succeeds or fails, another preview
        // starts, or the screen is destroyed.
        getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, mDownloadObserver);
        mDownloadManager = ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Saves into public Downloads under mFileName, the same place getLocalFile looks, so
        // isLocalExist finds a finished download on the next preview.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, mFileName);
        request.allowScanningByMediaScanner();//设置允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库
        //下载时不显示通知栏
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        // The returned id is kept so that queryDownloadStatus can pick out this request among all
        // the app's downloads.
        mRequestId = mDownloadManager.enqueue(request);
    }

    /**
     * 下载状态
     */
    private void queryDownloadStatus() {
        // Queries only the latest enqueued request; if that request no longer exists in
        // DownloadManager, the cursor is empty and nothing happens.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(mRequestId);
        Cursor cursor = null;
        try {
            cursor = mDownloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int currentBytes = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int totalBytes = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Pending, running and paused states fall through and wait for the next change
                // notification.
                if (DownloadManager.STATUS_SUCCESSFUL == status) {
                    //下载完成
                    displayFile();
                    // Unregistering after completion stops later download changes from opening the
                    // file again.
                    getContentResolver().unregisterContentObserver(mDownloadObserver);
                } else if (DownloadManager.STATUS_FAILED == status) {
                    // 下载失败
                    Toast.makeText(this, "文件打开失败", Toast.LENGTH_SHORT).show();
                    getContentResolver().unregisterContentObserver(mDownloadObserver);
                }
            }
        } finally {
            // The cursor is closed in finally, also when a column lookup throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 解析文件名
     */
    private String parseName(String url) {
        String fileName = null;
        try {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } finally {
            // A url ending in '/' yields an empty name, which is replaced by the current epoch
            // milliseconds so the destination still has a name; an exception from substring still
            // propagates after this block runs.
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
        }
        return fileName;
    }

    /**
     * 内容观察者
     */
    private class DownloadObserver extends ContentObserver {
        /**
         * The handler passed in decides which thread runs onChange.
         */
        private DownloadObserver(Handler handler) {
            super(handler);
        }

        /**
         * Any change under the watched downloads tree leads to a status query for mRequestId; only
         * the two-argument form of onChange is overridden here.
         */
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Log.i("downloadUpdate: ", "onChange(boolean selfChange, Uri uri)");
            queryDownloadStatus();
        }
    }

    /**
     * 显示文件
     */
    private void displayFile() {
        // Chooses a viewer intent by testing substrings of the full path in order. ".docx" matches
        // the ".doc" test, ".xlsx" the ".xls" test and ".pptx" the ".ppt" test, and a folder name
        // containing one of these strings also counts. Anything unmatched is opened as HTML.
        try {
            String path = getLocalFile().getPath();
            Intent intent = null;
            if (path.contains(".doc")) {
                intent = OpenFiles.getWordFileIntent(DocDetailsActivity.this, path);
            } else if (path.contains(".excel") || path.contains(".xls")) {
                intent = OpenFiles.getExcelFileIntent(DocDetailsActivity.this, path);
            } else if (path.contains(".html")) {
                intent = OpenFiles.getHtmlFileIntent(DocDetailsActivity.this, path);
            } else if (path.contains(".txt")) {
                intent = OpenFiles.getTextFileIntent(DocDetailsActivity.this, path);
            } else if (path.contains(".ppt")) {
                intent = OpenFiles.getPPTFileIntent(DocDetailsActivity.this, path);
            } else if (path.contains(".pdf")) {
                intent = OpenFiles.getPdfFileIntent(DocDetailsActivity.this, path);
            } else if (path.contains(".chm")) {
                intent = OpenFiles.getChmFileIntent(DocDetailsActivity.this, path);
            } else {
                intent = OpenFiles.getHtmlFileIntent(DocDetailsActivity.this, path);
            }
            startActivity(intent);
        } catch (Exception e) {
            // Any exception here, such as no installed app handling the intent, ends in this toast
            // instead of a crash.
            Toast.makeText(DocDetailsActivity.this, "无法打开此类型文件", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 本地是否存在此文件
     */
    private boolean isLocalExist() {
        // Only existence is checked, so any file with this name in Downloads is treated as this
        // resource, whatever its size or content.
        File file = getLocalFile();
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 获取本地文件对象
     */
    private File getLocalFile() {
        // Relies on mFileName, which the preview click sets before this is called.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), mFileName);
    }

    /**
     * Success is judged by the first result only; on success an UpdateCollectListEvent is posted
     * on the default EventBus so that any subscribed favourites list can reload.
     */
    @Override
    public void doCollectCompleted(DoCollectResp doCollectResp) {
        if (doCollectResp != null && doCollectResp.getResults() != null && doCollectResp.getResults().size() > 0) {
            if (doCollectResp.getResults().get(0).isSuccess()) {
                Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new UpdateCollectListEvent());
            } else {
                Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A failure reported by the presenter shows the same toast as an unsuccessful result.
     */
    @Override
    public void doCollectFailed() {
        Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
    }
}
