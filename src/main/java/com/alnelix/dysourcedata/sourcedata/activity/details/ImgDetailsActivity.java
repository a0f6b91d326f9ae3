/*
 * Shows the details of one image resource, which the launching Intent passes as the serialized
 * "info" extra, and lets the user preview it full screen, pick a download folder, share it, add it
 * to favorites, rename it or delete it. onCreate binds the views, reads userId, baseUrl and the
 * flags from the Intent, and fills the text fields; onClick then sends each button to its own
 * action. Network actions go through three presenters created in onCreate, and those presenters
 * call back into the listener methods here. Rename and delete show a shared loading dialog that
 * those callbacks dismiss. Download and share hand off to other activities and finish in
 * onActivityResult, and a successful rename or delete returns RESULT_OK to the caller.
 */
package com.alnelix.dysourcedata.sourcedata.activity.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.picshow.activity.PicShowActivity;
import com.alnelix.bizbase.picshow.model.ItemPic;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.GlideUtils;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.evias.util.EviasData;
import com.alnelix.dysourcedata.sourcedata.api.FaceSourceSearchApi;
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
import com.dy.picvid.lib.fileselector.activity.FilePickerActivity;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class ImgDetailsActivity extends BaseActivity implements View.OnClickListener,DoCollectListener
, DeleteResourceListener,UpdateResourceListener {
    /**
     * Request code for the folder picker; it must differ from SHARE_REQUEST_CODE so
     * onActivityResult can tell the two results apart.
     */
    private final int CODE_DIR = 111;

    private RelativeLayout backButton;
    private RelativeLayout rl_yinpin;
    ImageView imageView;
    /**
     * Original file URL taken from info's files in onCreate; the full-screen preview in onClick
     * passes it as both arguments of ItemPic.
     */
    String url = "";
    /**
     * The resource on screen, set from the Intent; its original name is replaced after a
     * successful rename, so later shares use the new title.
     */
    SourceSearchResp.ItemListBean info;
    private RelativeLayout rl_share;
    @Override
    protected int setLayoutId() {
        return R.layout.dyactivity_img_detail;
    }
    private RelativeLayout rl_download;
    private RelativeLayout rl_rename;
    private RelativeLayout rl_delete;

    private TextView tv_create_name;
    private TextView tv_create_time;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_start_time;
    private TextView tv_all_time;

    private TextView tv_read_count;
    private TextView tv_download_count;
    private TextView tv_size;
    /**
     * True when the activity is launched with the "evias" extra set; the bottom action bar is then
     * hidden.
     */
    private boolean isEvias ;

    private RelativeLayout rl_collect;
    private DoCollectPresenter doCollectPresenter;

    /**
     * These stay empty unless the Intent carries both the userId and baseUrl extras; baseUrl is
     * passed to the collect, delete and update presenters.
     */
    private String userId = "";
    private String baseUrl = "";

    private DeleteResourcePresenter deleteResourcePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rl_rename = (RelativeLayout) findViewById(R.id.rl_rename);
        rl_download = (RelativeLayout) findViewById(R.id.rl_download);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        rl_delete = (RelativeLayout) findViewById(R.id.rl_delete);
        backButton = (RelativeLayout) findViewById(R.id.backButton);

        tv_create_name = (TextView) findViewById(R.id.tv_create_name);
        tv_create_time = (TextView) findViewById(R.id.tv_create_time);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_all_time = (TextView) findViewById(R.id.tv_all_time);
        tv_read_count = (TextView) findViewById(R.id.tv_read_count);
        tv_download_count = (TextView) findViewById(R.id.tv_download_count);
        tv_size = (TextView) findViewById(R.id.tv_size);

        rl_yinpin = (RelativeLayout) findViewById(R.id.rl_yinpin);
        imageView = (ImageView) findViewById(R.id.imageView);
        rl_collect = (RelativeLayout) findViewById(R.id.rl_collect);
        rl_yinpin.setOnClickListener(this);
        rl_collect.setOnClickListener(this);

        // The presenter reports back through doCollectCompleted or doCollectFailed on this
        // activity.
        doCollectPresenter = new DoCollectPresenter(this);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        //得到窗口的宽度
        int width = display.getWidth();
        // Sizes the image area to a full-width 16:9 box. Integer division runs before the
        // multiply, so a 1080-pixel width gives 1080/16 = 67, and 67 * 9 = 603 pixels high rather
        // than 607.5.
        ViewGroup.LayoutParams lp = rl_yinpin.getLayoutParams();
        lp.width=width;
        lp.height=width/16*9;
        rl_yinpin.setLayoutParams(lp);

        // The two values are only taken together; if either extra is missing, both keep their
        // empty defaults.
        if (getIntent() != null && getIntent().getStringExtra("userId") != null
                && getIntent().getStringExtra("baseUrl") != null) {
            userId = getIntent().getStringExtra("userId");
            baseUrl = getIntent().getStringExtra("baseUrl");
        }

        if (getIntent() != null) {
            isEvias = getIntent().getBooleanExtra("evias", false);
            if (isEvias) {
                findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            }
            if (getIntent().getSerializableExtra("info") != null) {
                info = (SourceSearchResp.ItemListBean) getIntent().getSerializableExtra("info");
            }
            // The image URL and the displayed size both come from the files list of info through
            // FileUtils; the size is formatted for reading before it is shown.
            url = FileUtils.getFileOriUrl(info.getFiles());
            GlideUtils.setGlideRoundImage(this, url, R.drawable.zhanweitu, 0, imageView);

            tv_title.setText(info.getName());
            tv_read_count.setText("" + info.getViewCounts());
            tv_download_count.setText("" + info.getDownloadCounts());
            tv_create_name.setText("创建人：" + info.getCreatorName());
            tv_create_time.setText("创建时间：" + info.getCreated());
            tv_size.setText("文件大小：" + FileUtils.getDataSize(FileUtils.getFileOriSize(info.getFiles())));
        }
        // The share button is shown only when the caller passes isNative as true; otherwise it is
        // hidden.
        if (getIntent().getBooleanExtra("isNative", false)) {
            rl_share.setVisibility(View.VISIBLE);
        }else {
            rl_share.setVisibility(View.GONE);
        }
        rl_download.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rl_rename.setOnClickListener(this);
        rl_delete.setOnClickListener(this);
        // These presenters report back through deleteResourceCompleted/deleteResourceFailed and
        // updateResourceCompleted/updateResourceFailed.
        deleteResourcePresenter = new DeleteResourcePresenter(this);
        updateResourcePresenter = new UpdateResourcePresenter(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; each branch handles one of the views registered as click targets
        // in onCreate.
        if (view.getId() == R.id.rl_yinpin) {
            // Opens the full-screen viewer with a one-image list, starting at index 0.
            ArrayList<ItemPic> picList = new ArrayList<>();

            picList.add(ItemPic.getItemCluePic(url,url));

            PicShowActivity.gotoActivity(this, picList, 0);
        } else if (view.getId() == R.id.rl_download) {
            // Opens the folder picker at the last chosen root path; the chosen folder comes back
            // in onActivityResult under CODE_DIR.
            startActivityForResult(new Intent(this, FilePickerActivity.class).putExtra("path", EviasData.getRootPath())  , CODE_DIR);
        } else if (view.getId() == R.id.rl_share) {
            DefaultCustomAttachment shareInfo = new DefaultCustomAttachment();
            // The custom message type depends on the isResourceLibrary preference; when that
            // preference is unset it defaults to true, which selects 30.
            if (PreferenceUtils.getPrefBoolean(this,"isResourceLibrary",true)){
                shareInfo.setCustomType(30);
            }else {
                shareInfo.setCustomType(31);
            }
            shareInfo.setWorkId(info.getId());
            // Falls back to the display name when the original name is empty.
            shareInfo.setTitle(info.getOriginalName().isEmpty() ?
                    info.getName() : info.getOriginalName());
            // The shared content carries the formatted used space, while the size shown on screen
            // comes from the files list.
            String size = FileUtils.getDataSize(info.getUsedSpace());
            shareInfo.setContent(size);
            shareInfo.setUrl(info.getDetailUrl());
            shareInfo.setName(info.getCreatorName());
            // The send time goes out as epoch milliseconds in string form.
            shareInfo.setTime("" + System.currentTimeMillis());

            // The share screen is reached through an implicit action; when it returns RESULT_OK,
            // onActivityResult shows the success toast.
            Intent intent = new Intent();
            intent.setAction("multi.activity.ShareBaseActivity.action");
            intent.putExtra("attachment", shareInfo);
            startActivityForResult(intent, SHARE_REQUEST_CODE);
        } else if (view.getId() == R.id.backButton){
            onBackPressed();
        } else if (view.getId() == R.id.rl_collect) {
            // Builds a favorite request holding one resource link with this resource id. The
            // target folder comes from the favoriteId preference and the tenant id from SPUtils,
            // each defaulting to an empty string.
            DoCollectReq doCollectReq = new DoCollectReq();
            doCollectReq.setType(1);
            doCollectReq.setUserId(userId);
            doCollectReq.setFolderId(PreferenceUtils.getPrefString(this, "favoriteId", ""));
            List<DoCollectReq.ResourceLinkListBean> resourceLinkList = new ArrayList<>();
            DoCollectReq.ResourceLinkListBean bean = new DoCollectReq.ResourceLinkListBean();
            bean.setResourceId(info.getId());
            resourceLinkList.add(bean);
            doCollectReq.setResourceLinkList(resourceLinkList);
            doCollectReq.setTenantId(SPUtils.getString(this, "tenantid", ""));
            doCollectPresenter.doCollect(doCollectReq, baseUrl);
        } else if (view.getId() == R.id.rl_delete) {
            showDeleteDialog();
        } else if (view.getId() == R.id.rl_rename) {
            rename(info);
        }
    }

    /**
     * Set after a successful rename, so that leaving the screen reports RESULT_OK and the caller
     * can reload its list.
     */
    private boolean needRefresh = false;

    @Override
    public void onBackPressed() {
        // When a rename is pending, the result is set before finishing; otherwise the default back
        // handling applies.
        if (needRefresh) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Created once and reused; showDeleteDialog resets its texts and button listeners every time
     * it is called.
     */
    private CustomizeMsgDialog deleteDialog;

    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new CustomizeMsgDialog(ImgDetailsActivity.this,
                    com.netease.nim.uikit.R.style.MyDialog);
        }
        deleteDialog.tv_title.setText("提示");
        deleteDialog.tv_msg.setText("彻底删除后无法恢复，是否确认删除？");
        deleteDialog.cancelButton.setText(com.netease.nim.uikit.R.string.cancel);
        deleteDialog.okButton.setText(com.netease.nim.uikit.R.string.ok);
        deleteDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Wraps the single resource id in a one-element array, which is the form the
                // presenter takes.
                List<String> folderIdList = Arrays.asList(new String[]{info.getId()});
                String[] fd = folderIdList.toArray(new String[folderIdList.size()]);

                deleteResourcePresenter.deleteResource(BizInfos.getUserId(), "蜂鸟", baseUrl, fd);
                deleteDialog.dismiss();

                // The loading dialog stays up until deleteResourceCompleted or
                // deleteResourceFailed dismisses it.
                showLoadingDialog();
            }
        });
        deleteDialog.show();
    }

    /**
     * Shared by delete and rename; it is built lazily on first use and then shown again for each
     * request.
     */
    private LoadingDailog loadingDailog;
    private void showLoadingDialog() {
        if (loadingDailog == null) {
            LoadingDailog.Builder builder = new LoadingDailog.Builder(this)
                    .setMessage("加载中...");
            loadingDailog = builder.create();
        }
        loadingDailog.show();
    }

    private FaceSourceSearchApi api;

    /**
     * These are filled from info once a download folder is chosen, then copied into the
     * DownloadItem.
     */
    String fileName;
    String fullName;
    String fileSize;
    private static final int SHARE_REQUEST_CODE = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share and folder-picker results are told apart by request code; the folder branch checks
        // only that data is present, not the result code.
        if (requestCode == SHARE_REQUEST_CODE && resultCode == RESULT_OK) {
            Toast.makeText(this,"分享成功",Toast.LENGTH_SHORT).show();
        } else  if (requestCode == CODE_DIR && data != null) {
            // Storing the chosen path makes it the starting folder the next time the picker opens
            // from onClick.
            EviasData.setRootPath(data.getStringExtra("path"));
            fileName = FileUtils.getFileName(info);
            fullName = FileUtils.getFileOriUrl(info.getFiles());
            fileSize = FileUtils.getDataSize(FileUtils.getFileOriSize(info.getFiles()));
            // The preview picture of the download item is the same URL as its full name.
            String pic = fullName;

            // Describes one pending download with status 0 and a creation time from FileUtils.
            // Each item gets its own random UUID, even when the same resource is downloaded twice.
            // The item is posted as an UpdateDownloadListEvent to subscribers on the default
            // EventBus.
            DownloadItem downloadItem = new DownloadItem();
            downloadItem.setName(fileName);
            downloadItem.setId(info.getId());
            downloadItem.setFullName(fullName);
            downloadItem.setType(info.getType());
            downloadItem.setPic(pic);
            downloadItem.setSize(fileSize);
            downloadItem.setTime(FileUtils.getStringDate());
            downloadItem.setStatus(0);
            downloadItem.setUuid(UUID.randomUUID().toString());

            EventBus.getDefault().post(new UpdateDownloadListEvent(downloadItem));
        }
    }

    @Override
    public void doCollectCompleted(DoCollectResp resp) {
        // Only the first result decides success; a null response, null or empty results, or a
        // false success flag all show the failure toast.
        if (resp != null && resp.getResults() != null && resp.getResults().size() > 0
                && resp.getResults().get(0).isSuccess()) {
            Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
            // Tells EventBus subscribers that the favorites list has changed.
            EventBus.getDefault().post(new UpdateCollectListEvent());
        } else {
            Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void doCollectFailed() {
        Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deleteResourceCompleted(UpdateResourceResp resp) {
        // Closes the loading dialog opened from the delete confirmation before handling the
        // outcome.
        if (loadingDailog != null) {
            loadingDailog.dismiss();
        }

        if (resp != null && resp.getResults() != null && resp.getResults().size() > 0) {
            boolean success = resp.getResults().get(0).isSuccess();
            if (success) {
                Toast.makeText(this, "资源删除成功", Toast.LENGTH_SHORT).show();
                // On success the caller receives RESULT_OK and this screen closes, because the
                // resource it shows no longer exists.
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, "资源删除失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "资源删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void deleteResourceFailed() {
        // On a failed request the loading dialog is closed as well, so the screen can be used
        // again.
        if (loadingDailog != null) {
            loadingDailog.dismiss();
        }
        ToastUtils.showToast(this, "删除资源失败");
    }

    /**
     * 文件重命名
     *
     * @param item
     */
    public void rename(SourceSearchResp.ItemListBean item) {
        // Asks for a new name in a text input dialog that starts empty; an empty entry only shows
        // a toast and sends nothing.
        new MaterialDialog.Builder(this)
                .content("请输入新的文件名")
                .positiveText("确定")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("文件名", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        if (!input.toString().isEmpty()) {

                            // The request holds one entry with this resource id and the typed
                            // name; the user id comes from BizInfos and the tenant id from SPUtils
                            // under "tenantid".
                            UpdateResourceReq updateResourceReq = new UpdateResourceReq();
                            updateResourceReq.setUserId(BizInfos.getUserId());
                            updateResourceReq.setToken(BizInfos.getUserId());
                            updateResourceReq.setTenantId(SPUtils.getString(
                                    ImgDetailsActivity.this, "tenantid", ""));
                            List<UpdateResourceReq.ResourceListBean> resourceList
                                    = new ArrayList<>();
                            UpdateResourceReq.ResourceListBean bean
                                    = new UpdateResourceReq.ResourceListBean();
                            bean.setId(item.getId());
                            bean.setName(input.toString());
                            resourceList.add(bean);
                            updateResourceReq.setResourceList(resourceList);
                            updateResourcePresenter.updateResource(updateResourceReq, baseUrl);

                            // The loading dialog is closed by updateResourceCompleted or
                            // updateResourceFailed.
                            showLoadingDialog();
                        } else {
                            Toast.makeText(ImgDetailsActivity.this,
                                    "文件名不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show();
    }

    /**
     * Assigned at the end of onCreate; rename relies on it already being set when the dialog input
     * arrives.
     */
    private UpdateResourcePresenter updateResourcePresenter;

    @Override
    public void updateResourceCompleted(UpdateResourceResp resp) {
        if (loadingDailog != null) {
            loadingDailog.dismiss();
        }
        // As with delete, only the first result in the response is checked.
        if (resp != null && resp.getResults() != null && resp.getResults().size() > 0) {
            boolean success = resp.getResults().get(0).isSuccess();
            if (success) {
                // The name returned by the server, not the typed input, becomes both the original
                // name and the title, so a later share uses it.
                info.setOriginalName(resp.getResults().get(0).getName());
                tv_title.setText(resp.getResults().get(0).getName());
                Toast.makeText(this, "重命名成功", Toast.LENGTH_SHORT).show();
                // Marks the caller's list as stale; onBackPressed turns this into RESULT_OK.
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
        // A failed request also closes the loading dialog before the failure toast is shown.
        if (loadingDailog != null) {
            loadingDailog.dismiss();
        }
        Toast.makeText(this, "重命名失败", Toast.LENGTH_SHORT).show();
    }
}
