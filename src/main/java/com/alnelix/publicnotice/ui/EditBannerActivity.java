/*
 * Lets the user create or edit one banner entry, which either points at an announcement or at an
 * external link and carries a cover image, and hands the result back to the caller as JSON under
 * "info". onCreate reads the intent extras into bannerInfo, initView binds the widgets, and
 * initData copies bannerInfo into those widgets. Picking an announcement, a template image or an
 * album photo (copied, then cropped by ImageCropActivity) goes out through startActivityForResult,
 * and onActivityResult writes the result into bannerInfo or filePath. Saving runs isLegal and then
 * updateOrAddBanner, which uploads a local cover first when needed. The needSave flag decides
 * whether leaving asks for confirmation.
 */
package com.alnelix.publicnotice.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bumptech.glide.Glide;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ScreenUtil;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.publicnotice.R;
import com.alnelix.publicnotice.constant.CropConfig;
import com.alnelix.publicnotice.constant.NoticePublicData;
import com.alnelix.publicnotice.model.model.BannerInfo;
import com.alnelix.publicnotice.presenter.EditBannerPresenter;
import com.alnelix.publicnotice.utils.CommonUtils;
import com.alnelix.publicnotice.utils.FileProviderCompat;
import com.alnelix.publicnotice.utils.PublicNoticeData;
import com.dy.picvid.lib.ucrop.util.FileUtils;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.dy.vertiness.fastselect.util.BigSourceUploadUtil;
import com.dy.vertiness.fastselect.util.FastUploadUtil;
import com.dy.vertiness.fastselect.util.SourceUploadUtil;
import com.google.gson.Gson;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tech.gaolinfeng.imagecrop.lib.IOUtil;
import tech.gaolinfeng.imagecrop.lib.ImageCropActivity;

/**
 * Besides handling clicks, the activity also implements the presenter's view callbacks, which
 * dismiss the loading dialog and either refresh the form or finish.
 */
public class EditBannerActivity extends BaseActivity implements View.OnClickListener,EditBannerPresenter.IView{
    private TextView tvTitle;
    private ImageView ivBack;
    private ImageView ivImage;
    private RelativeLayout rlSelectPublicnotice;
    private RelativeLayout rlAddLink;
    private TextView tvConfirm;
    private EditText etLink;
    private EditText etPublicnoticeName;
    private LinearLayout llAddImage;
    private LinearLayout llSelectImage;
    private TextView tvUrlError;

    /**
     * Shared by every step: the widgets read it, the pickers write into it, and updateOrAddBanner
     * serializes it as the result.
     */
    private BannerInfo bannerInfo; //当前操作对象
    /**
     * Switched to false only for an existing banner; initData uses it just to choose the title
     * text.
     */
    private boolean isAddNew = true; //是否是添加新的大图
    /**
     * Set to true by any picker launch or link edit; onBackPressed only asks for confirmation
     * while it is true.
     */
    private boolean needSave = false; //是否有内容更新

    private static final int SELECT_PUBLIC_NOTICE = 101; //选择公告
    private static final int SELECT_BANNER_IMAGE_FROM_TEMPLETE = 202; //选择默认图片
    private static final int REQUEST_CODE_PIC_PHOTO = 203; //打开相册
    private static final int REQUEST_CODE_CROP_PHOTO = 204;//裁切

    public static final int GongGao = 0; //公告跳转
    public static final int LINK = 1; //外链跳转

    /**
     * Decides which row initView shows (announcement picker or link input) and which checks
     * isLegal applies.
     */
    private int bannerType = GongGao;
    /**
     * Both cache paths are rebuilt in onCreate; IMG_CACHE2 is replaced by a random name in
     * external cache before each crop.
     */
    public String IMG_CACHE1 = ""; //第一步获取的图片copy
    public String IMG_CACHE2 = ""; //裁切后的图片
    public String PUBLIC_CACHE = ""; //公有目录文件缓存

    private EditBannerPresenter mPresenter;
    /**
     * Either a remote URL kept from the existing cover or a local file path; updateOrAddBanner
     * uploads only in the local case.
     */
    private String filePath;

    private LoadingDailog loadingDailog;
    /**
     * Read from the "id" extra; "addNew" or a missing value selects the add branch in onCreate.
     */
    private String bannerId; //当前要编辑的大图id（如果是添加，则为null或addNew）
    private ArrayAdapter adapter;
    private Spinner sp;
    private CustomizeMsgDialog messageDialog; //退出时的dialog
    private AlertDialog imageMethodDialog;
    /**
     * Set by cropPhoto to the file the system crop intent is told to write.
     */
    private File cropPhotoTempFile;
    private String action;

    private String urlPrefix = "http://";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit_banner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the pan mode is already in place when the layout is
        // attached.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        // App-private files go under getFilesDir, so copying the picked photo here needs no
        // storage permission.
        IMG_CACHE1 = getFilesDir().getAbsolutePath() + "/img_cache1";
        IMG_CACHE2 = getFilesDir().getAbsolutePath() + "/img_cache2";
        PUBLIC_CACHE = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/zyb_cache";

        mPresenter = new EditBannerPresenter(this);

        // Reads all intent extras up front; bannerType must be known before initView, which shows
        // either the announcement row or the link row from it.
        bannerId = getIntent().getStringExtra("id");
        String type = getIntent().getStringExtra("type");
        action = getIntent().getStringExtra("action");

        if("WaiLian".equals(type)){
            bannerType = LINK;
        }else{
            bannerType = GongGao;
        }

        // Add mode starts from the passed "info" JSON or an empty BannerInfo, then stamps the
        // current user id, the saved tenant id and a source type of 0 for announcements or 1 for
        // links.
        if("addNew".equals(bannerId)||bannerId == null){
           String s = getIntent().getStringExtra("info");
            if(TextUtils.isEmpty(s)){
                bannerInfo = new BannerInfo();
            }else{
                bannerInfo = new Gson().fromJson(s,BannerInfo.class);
            }
           String tenantId = SPUtils.getString(this,"tenantid");
            String userId = NoticePublicData.ID;
            bannerInfo.setUserId(userId);
            bannerInfo.setTenantId(tenantId);
            if(bannerType == GongGao){
                bannerInfo.setContentSourceType(0);
            }else {
                bannerInfo.setContentSourceType(1);
            }
            initView();
            initData();
        }else{
            // Edit mode parses the same "info" extra; isAddNew is cleared after initView but
            // before initData, because only initData reads it.
            String s = getIntent().getStringExtra("info");
            if(TextUtils.isEmpty(s)){
                bannerInfo = new BannerInfo();
            }else{
                bannerInfo = new Gson().fromJson(s,BannerInfo.class);
            }
            initView();
            isAddNew = false;
            initData();
        }
    }

    /**
     * Must run after initView, since every branch writes to widgets it binds, and it runs again
     * when the presenter delivers details.
     */
    private void initData() {
        if(isAddNew){
            tvTitle.setText("添加公告轮播");
        }else{
            tvTitle.setText("编辑公告封面");
        }

        // Without an announcement id the add-image placeholder is shown; the cover check that
        // follows can still switch to the preview if a cover URL exists.
        if(!TextUtils.isEmpty(bannerInfo.getAnnouncementId())){
            etPublicnoticeName.setText(bannerInfo.getTitle());
        }else{
            llAddImage.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.GONE);
            llSelectImage.setVisibility(View.GONE);
        }

        // An existing cover is shown with Glide and copied into filePath, so saving without a new
        // image skips the upload.
        if(!TextUtils.isEmpty(bannerInfo.getCoverImageUrl())){
            llAddImage.setVisibility(View.GONE);
            llSelectImage.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(bannerInfo.getCoverImageUrl()).placeholder(R.drawable.placeholder_image).into(ivImage);
            filePath = bannerInfo.getCoverImageUrl();
        }

        if(!TextUtils.isEmpty(bannerInfo.getLinkAddress())){
            if(bannerInfo.getLinkAddress().indexOf("http://") != -1){
                sp.setSelection(0,true);
                bannerInfo.setLinkAddress(bannerInfo.getLinkAddress().substring(7));
                urlPrefix = "http://";
            }else if(bannerInfo.getLinkAddress().indexOf("https://") != -1){
                sp.setSelection(1,true);
                bannerInfo.setLinkAddress(bannerInfo.getLinkAddress().substring(8));
                urlPrefix = "https://";
            }
        }
        // Setting the text fires the watcher, which then compares equal text and leaves needSave
        // false.
        etLink.setText(bannerInfo.getLinkAddress());
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.title);
        ivBack = (ImageView) findViewById(R.id.back);
        rlSelectPublicnotice = (RelativeLayout) findViewById(R.id.rl_select_publicnotice);
        etPublicnoticeName = (EditText) findViewById(R.id.et_publicnotice_name);
        rlAddLink = (RelativeLayout) findViewById(R.id.rl_add_link);
        etLink = (EditText) findViewById(R.id.et_link);
        etLink.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // bannerInfo still holds the text from the previous change, so any real edit
                // differs and sets needSave; with a null stored link needSave stays false and the
                // current text becomes the baseline for later edits.
                String str = bannerInfo.getLinkAddress();
                if(str != null){
                    if(!etLink.getText().toString().equals(bannerInfo.getLinkAddress())){
                        needSave = true;
                    }else{
                        needSave = false;
                    }
                }else{
                    needSave = false;
                }
                bannerInfo.setLinkAddress(etLink.getText().toString());  ;//用户返回的时候，对这个字段进行编辑提示。
                //添加  url 校验
                String urlStr = etLink.getText().toString();
                boolean bFlag = true;

                // Each character must occur in the string_link_legal resource; the first one
                // missing stops the scan and shows the error label, while an empty text passes.
                for (int i = 0; i < urlStr.length(); i++) {
                    String substring = urlStr.charAt(i) + "";
                    int index = getString(R.string.string_link_legal).indexOf(substring);
                    if (index == -1) {//没有找到包含字段
                        bFlag = false;
                        break;
                    }
                }
                if (bFlag == false) {
                    tvUrlError.setVisibility(View.VISIBLE);
                } else {
                    tvUrlError.setVisibility(View.GONE);
                }
            }
        });
        llAddImage = (LinearLayout) findViewById(R.id.ll_add_image);
        ivImage = (ImageView) findViewById(R.id.iv_banner);
        // The preview keeps a 71:20 width to height ratio; for example a 1080 px screen minus a 30
        // px margin gives 1050 * 20 / 71 = 295 px tall, the same ratio getCropAreaStr uses for
        // cropping.
        ViewGroup.LayoutParams lp = ivImage.getLayoutParams();
        int screenWidth = ScreenUtil.getScreenWidth(this);
        float width = screenWidth - ScreenUtil.dp2Px(this,10);
        int height = (int)(width*20f/71f);
        lp.height = height;
        ivImage.setLayoutParams(lp);

        llSelectImage = (LinearLayout) findViewById(R.id.ll_select_image);
        tvUrlError = (TextView) findViewById(R.id.tv_url_error);
        if(bannerType == GongGao){
            rlSelectPublicnotice.setVisibility(View.VISIBLE);
            rlAddLink.setVisibility(View.GONE);
        }else{
            rlSelectPublicnotice.setVisibility(View.GONE);
            rlAddLink.setVisibility(View.VISIBLE);
        }

        llSelectImage.setOnClickListener(this);
        llAddImage.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlSelectPublicnotice.setOnClickListener(this);
        tvConfirm = (TextView) findViewById(R.id.tv_save);
        tvConfirm.setOnClickListener(this);

        // The two adapter entries follow the same order as the position checks in the listener
        // below and in initData.
        sp = (Spinner) findViewById(R.id.spinner);
        //设置下拉框数据适配器
        adapter = new ArrayAdapter(this, R.layout.simple_spinner_custom_tem);
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        adapter.addAll("http://","https://");
        sp.setAdapter(adapter);
        sp.setPadding(0,0,0,0);
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position == 0){
                    //选择了“http://"
                    urlPrefix = "http://";
                }else {
                    urlPrefix = "https://";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first so the bottom dialog and the launched screens are not
        // covered by it.
        CommonUtils.hideInputKeyboard(this,v);
        int id = v.getId();
        if (id == R.id.rl_select_publicnotice) { //选择公告
            Intent intent = new Intent(this,SelectPublicNoticeActivity.class);
            if(bannerInfo != null){
                intent.putExtra("selectedId",bannerInfo.getAnnouncementId());
                intent.putExtra("selectedTitle", bannerInfo.getTitle());
            }
            needSave = true;
            startActivityForResult(intent,SELECT_PUBLIC_NOTICE);
        } else if (id == R.id.ll_select_image) {
            // The choice dialog is built once and reused; the window is sized after show() so it
            // spans the full width at the bottom with a white background.
            if(imageMethodDialog == null){
              createImageMethodDialog();
            }
            imageMethodDialog.show();
            Window window = imageMethodDialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setBackgroundColor(getResources().getColor(R.color.white));
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        } else if (id == R.id.ll_add_image) {
            if(imageMethodDialog == null){
                createImageMethodDialog();
            }
            imageMethodDialog.show();
            Window window = imageMethodDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setBackgroundColor(getResources().getColor(R.color.white));
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        } else if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.tv_save) {
           // Validation can change bannerInfo (it may prepend the link scheme) before
           // updateOrAddBanner serializes it.
           if(isLegal()){
               updateOrAddBanner();
           }
        }
    }

    @Override
    public void onBackPressed() {
        // With no pending change the screen closes at once; otherwise a confirmation dialog, built
        // once and reused, lets the user stay.
        if(!needSave){
            finish();
            return;
        }
        if (messageDialog == null) {
            messageDialog = new CustomizeMsgDialog(this, R.style.MyDialog);
            messageDialog.tv_title.setText("提示");
            messageDialog.tv_msg.setText("内容尚未发布，是否退出？");
            messageDialog.okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            messageDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageDialog.dismiss();
                }
            });
        }
        messageDialog.show();
    }

    /**
     * Returns false after showing a toast for the first failed check: a missing announcement in
     * announcement mode, a bad link in link mode, then a missing cover in both.
     */
    private boolean isLegal(){
        if(bannerType == GongGao){
            if(TextUtils.isEmpty(bannerInfo.getAnnouncementId())){
                Toast.makeText(this,"请选择公告",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else{
            if(!TextUtils.isEmpty(bannerInfo.getLinkAddress())){
              int position = bannerInfo.getLinkAddress().indexOf("http");
                if(position == -1){
                    bannerInfo.setLinkAddress(urlPrefix+bannerInfo.getLinkAddress());
                }
            }
            // The pattern needs an http, https or ftp scheme, a host with at least one dot, and an
            // optional path ending in a word or listed symbol.
            if(TextUtils.isEmpty(bannerInfo.getLinkAddress())
                    ||!bannerInfo.getLinkAddress().matches("(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&:/~\\+#]*[\\w\\-\\@?^=%&/~\\+#])?")){
                Toast.makeText(this,"请填写正确的外链",Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // filePath is set by initData for an existing cover, or by a template or crop result.
        if(TextUtils.isEmpty(filePath)){
            Toast.makeText(this,"请添加封面图片",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Delivers bannerInfo to the caller with setResult and finish; nothing is sent to the
     * presenter here.
     */
    private void updateOrAddBanner() {
        // A path containing "http" is taken as an already uploaded cover, so the result is
        // returned without an upload.
        if(filePath!=null&&filePath.indexOf("http")!=-1){
                Intent intent = new Intent();
                intent.putExtra("info",new Gson().toJson(bannerInfo));
                EditBannerActivity.this.setResult(RESULT_OK,intent);
                EditBannerActivity.this.finish();
        }else{
            // The resource library module's URL is only checked for presence: in isWuTong mode,
            // saving stops if no "ResourceLibrary_WT" module is configured.
            String libUrl=null;
            if(BizInfos.getModuleInfos()!=null && BizInfos.getModuleInfos().size()!=0){
                for(BizInfos.ModuleInfo info : BizInfos.getModuleInfos()){
                    if("ResourceLibrary_WT".equals(info.getType())){
                         libUrl = info.getUrl();
                        break;
                    }
                }
            }
            if(TextUtils.isEmpty(libUrl)&&PublicNoticeData.isWuTong()){
                ToastUtils.showToast(this,"请配置梧桐资源库");
                return;
            }
            // The loading dialog is created once and shown for each upload; every upload callback
            // dismisses it.
            if(loadingDailog==null) {
                loadingDailog = new LoadingDailog.Builder(this)
                        .setCancelable(true)
                        .setMessage("加载中...")
                        .setCancelOutside(true)
                        .create();
            }

            loadingDailog.show();
            //文件上传
            String cloudFileUrl = "";
            // The "CloudFileBase" module URL is passed only to FastUploadUtil; it stays empty when
            // no such module exists.
            if(BizInfos.getModuleInfos()!=null && BizInfos.getModuleInfos().size()!=0){
                for(BizInfos.ModuleInfo info : BizInfos.getModuleInfos()){
                    if("CloudFileBase".equals(info.getType())){
                        cloudFileUrl = info.getUrl();
                        break;
                    }
                }
            }
            // Only the single cover file is uploaded, so each success branch reads just the first
            // result.
            List<String> list = Arrays.asList(filePath);
            // Uploader choice: in isWuTong mode the saved "isBigUpload" flag picks
            // BigSourceUploadUtil or SourceUploadUtil; otherwise FastUploadUtil uploads to the
            // cloud file URL.
            if(PublicNoticeData.isWuTong()){
                if(SPUtils.getBoolean(this,"isBigUpload",false)){
                    BigSourceUploadUtil.upload(this, list, new BigSourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplaodComplete(String hashId, String url, String upName, long upSize) {
                            Log.i("UPLOAD",hashId);
                            loadingDailog.dismiss();
                            // This uploader stores the returned hashId as the cover value rather
                            // than the url argument.
                            bannerInfo.setCoverImageUrl(hashId);
                            Intent intent = new Intent();
                            intent.putExtra("info",new Gson().toJson(bannerInfo));
                            EditBannerActivity.this.setResult(RESULT_OK,intent);
                            EditBannerActivity.this.finish();
                        }

                        @Override
                        public void uplaodFailed(String name) {
                            loadingDailog.dismiss();
                            Toast.makeText(EditBannerActivity.this,"封面图片上传失败",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void uplaodAllFailed() {
                            loadingDailog.dismiss();
                            Toast.makeText(EditBannerActivity.this,"封面图片上传失败",Toast.LENGTH_SHORT).show();
                        }
                    });
                }else {
                    SourceUploadUtil.upload(this, list, false, new SourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplaodComplete(ArrayList<FastFileInfo> successfullyFiles, ArrayList<String> failedFiles, String msg) {
                            loadingDailog.dismiss();

                            // An empty or null success list counts as failure; the form stays open
                            // so the user can retry.
                            if (successfullyFiles != null && successfullyFiles.size() > 0) {
                                bannerInfo.setCoverImageUrl(successfullyFiles.get(0).getUrl());
                                Intent intent = new Intent();
                                intent.putExtra("info", new Gson().toJson(bannerInfo));
                                EditBannerActivity.this.setResult(RESULT_OK, intent);
                                EditBannerActivity.this.finish();
                            } else {
                                Toast.makeText(EditBannerActivity.this, "封面图片上传失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void uplpading(int currentUpload, int totalUploadCount, String curFileName, boolean isUploadSuccess) {

                        }
                    });
                }
            }else{
                // Same result handling as SourceUploadUtil: the first successful file's URL
                // becomes the cover, then the JSON result is returned.
                FastUploadUtil.upload(this, cloudFileUrl, list, false, new FastUploadUtil.FastUploadListener() {

                    @Override
                    public void uplaodComplete(ArrayList<FastFileInfo> successfullyFiles, ArrayList<String> failedFiles, String msg) {
                        loadingDailog.dismiss();

                        if (successfullyFiles != null && successfullyFiles.size() > 0) {
                                bannerInfo.setCoverImageUrl(successfullyFiles.get(0).getUrl());
                                Intent intent = new Intent();
                                intent.putExtra("info", new Gson().toJson(bannerInfo));
                                EditBannerActivity.this.setResult(RESULT_OK, intent);
                                EditBannerActivity.this.finish();
                        } else {
                            Toast.makeText(EditBannerActivity.this, "封面图片上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void uplpading(int currentUpload, int totalUploadCount, String curFileName, boolean isUploadSuccess) {

                    }
                });
            }
        }
    }

    /**
     * Builds the bottom choice dialog once; each option dismisses it before launching its picker
     * and marks the form as changed.
     */
    private void createImageMethodDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_image_method,null);
        imageMethodDialog = new  AlertDialog.Builder(this).setView(view).create();
        TextView tvFromTemple = (TextView) view.findViewById(R.id.tv_from_template);
        TextView tvFromAlbum = (TextView) view.findViewById(R.id.tv_from_album);
        TextView tvCancel = (TextView)view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageMethodDialog.dismiss();
            }
        });

       imageMethodDialog.getWindow().setWindowAnimations(R.style.bottomMenuAnim);

        // The announcement title is passed to the template picker, whose result comes back as a
        // "file_path" extra.
        tvFromTemple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageMethodDialog.dismiss();
                Intent intent = new Intent(EditBannerActivity.this, SelectBannerImageActivity.class);
                intent.putExtra("title",bannerInfo.getTitle());
                startActivityForResult(intent, SELECT_BANNER_IMAGE_FROM_TEMPLETE);
                needSave = true;
            }
        });
        tvFromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageMethodDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK);
                // The album pick targets the internal images collection; the chosen content URI is
                // copied in onActivityResult.
                intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_CODE_PIC_PHOTO);
                needSave = true;
            }
        });
    }


    /**
     * Dispatches on request code; except for the album pick, only RESULT_OK results are used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("FILE_PATH",requestCode+";"+resultCode);
        // A chosen announcement replaces both id and title, and the title is shown in the name
        // field.
        if(requestCode == SELECT_PUBLIC_NOTICE&&resultCode == RESULT_OK){
            String id = data.getStringExtra("selectedId");
            String title = data.getStringExtra("selectedTitle");
            if(bannerInfo != null){
                bannerInfo.setAnnouncementId(id);
                bannerInfo.setTitle(title);
                etPublicnoticeName.setText(title);
            }
        }else if(requestCode == SELECT_BANNER_IMAGE_FROM_TEMPLETE&&resultCode == RESULT_OK){
              // A template image is a local file, so it is decoded and shown directly, and becomes
              // filePath for upload on save.
              filePath = data.getStringExtra("file_path");
              if(!TextUtils.isEmpty(filePath)){
                  Bitmap bm = BitmapFactory.decodeFile(filePath);
                  llAddImage.setVisibility(View.GONE);
                  ivImage.setVisibility(View.VISIBLE);
                  ivImage.setImageBitmap(bm);
                  llSelectImage.setVisibility(View.VISIBLE);
              }
        }else if(requestCode == REQUEST_CODE_PIC_PHOTO) {
            // A cancelled pick brings no data, so nothing happens; otherwise the image is copied
            // to IMG_CACHE1 before cropping, so the crop screen reads a plain file path.
            if(data != null) {
                if (data.getData() != null) {
                    Uri sourceUri = data.getData();
                    ContentResolver contentResolver = getContentResolver();
                    InputStream is = null;
                    FileOutputStream os = null;
                    boolean hasException = false;
                    try {
                        is = contentResolver.openInputStream(sourceUri);
                        os = new FileOutputStream(IMG_CACHE1);
                        byte[] buff = new byte[4096];
                        int rd;
                        // Copies in 4 KB chunks until read returns no more bytes.
                        while((rd = is.read(buff)) > 0) {
                            os.write(buff, 0, rd);
                        }
                    } catch (IOException e) {
                        hasException = true;
                        e.printStackTrace();
                    } finally {
                        IOUtil.closeQuietly(is);
                        IOUtil.closeQuietly(os);
                    }
                    if(!hasException) {
                        // The crop output name is random, e.g. floor(random * 20000) gives a
                        // double like 1234.0, so the file is "1234.0.png" in external cache.
                        IMG_CACHE2 = getExternalCacheDir() + File.separator + Math.floor(Math.random() * 20000) + ".png";
                        startActivityForResult(ImageCropActivity.createIntent(this, IMG_CACHE1, IMG_CACHE2,
                                getCropAreaStr(), false), REQUEST_CODE_CROP_PHOTO);
                    }else{
                        Toast.makeText(this, "无法打开图片文件，您的sd卡是否已满？", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }else if(requestCode == REQUEST_CODE_CROP_PHOTO&&resultCode == RESULT_OK){
            // The cropped file at IMG_CACHE2 becomes filePath and is shown with Glide; it is
            // uploaded only on save.
            llAddImage.setVisibility(View.GONE);
            ivImage.setVisibility(View.VISIBLE);
            llSelectImage.setVisibility(View.VISIBLE);
            Log.e("FILE_PATH",IMG_CACHE2);
            filePath = IMG_CACHE2;
            File fileTem = new File(filePath);
            Glide.with(this).load(fileTem).into(ivImage);
        }
    }

    /**
     * 获取相册截图框的裁截区域（left, top, right, bottom）
     */
    private String getCropAreaStr(){
        // The crop box spans the full width, is centred vertically and has a 71:20 ratio; on a
        // 1080 x 1920 screen cropH is 21600 / 71 = 304, giving "0, 808, 1080, 1112".
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width  = displayMetrics.widthPixels;
        int height  = displayMetrics.heightPixels;
        int cropH = width * 20/71;
        int left=0;
        int top = height/2 - cropH/2;
        int right = width;
        int bottom = height/2 + cropH/2;
        return left+", "+top+", "+right+", "+bottom;
    }

    /**
     * 进行裁剪
     * uri 文件路径
     * config 裁剪配置
     */
    public void cropPhoto(Uri uri, CropConfig config) {
        // Sends the system crop intent with settings from config (or defaults), writing them back
        // into config; its result uses the same request code as the in-app cropper.
        if (config == null)
            config = new CropConfig();
        Intent cropPhotoIntent = new Intent("com.android.camera.action.CROP");
        FileProviderCompat.setDataAndType(cropPhotoIntent,uri,"image/*",true);
        cropPhotoIntent.putExtra("crop", String.valueOf(config.isCrop()));
        // X方向上的比例
        int aspectX = config.getAspectX();
        // Y方向上的比例
        int aspectY = config.getAspectY();
        // 裁剪区的宽
        int outputX = config.getOutputX();
        // 裁剪区的高
        int outputY = config.getOutputY();

        boolean hasSize = false;
        if (outputX > 0 && outputY > 0)
            hasSize = true;

        boolean hasAspectXY = false;
        if (aspectX > 0 && aspectY > 0)
            hasAspectXY = true;

        // The aspect ratio is passed only when both parts are positive, and a requested size is
        // then shrunk to fit it.
        if (hasAspectXY) {
            cropPhotoIntent.putExtra("aspectX", aspectX);
            cropPhotoIntent.putExtra("aspectY", aspectY);
            if (hasSize) {
                // Equal aspects give a square of the smaller side; otherwise the larger side is
                // cut to a whole multiple of its aspect part, e.g. 16:9 with 800 x 600 gives ratio
                // 800 / 16 = 50 and an output of 800 x 450.
                if (aspectX == aspectY) {
                    outputX = outputY = Math.min(outputX, outputY);
                } else {
                    double ratioX = outputX * 1.00D / aspectX;
                    double ratioY = outputY * 1.00D / aspectY;
                    if (ratioX > ratioY) {
                        int ratio = outputY / aspectY;
                        outputX = aspectX * ratio;
                        outputY = ratio * aspectY;
                    } else if (ratioX < ratioY) {
                        int ratio = outputX / aspectX;
                        outputX = aspectX * ratio;
                        outputY = ratio * aspectY;
                    }
                }
                config.setOutputX(outputX);
                config.setOutputY(outputY);
            }
        }
        if (hasSize) {
            cropPhotoIntent.putExtra("outputX", outputX);
            cropPhotoIntent.putExtra("outputY", outputY);
        }
        cropPhotoIntent.putExtra("scale", config.isScale());
        cropPhotoIntent.putExtra("circleCrop",
                String.valueOf(config.isCircleCrop()));
        // Without a configured directory the output goes to the Pictures folder of external
        // storage, and the choice is stored back into config.
        File filesDir = config.getDirectory();
        if (filesDir == null) {
            filesDir = new File(Environment.getExternalStorageDirectory(),
                    Environment.DIRECTORY_PICTURES);
            config.setDirectory(filesDir);
        }
        // A blank name is replaced by a timestamped default for the configured output format.
        String photoPathName = config.getPhotoPathName();
        if (photoPathName == null || photoPathName.trim().length() == 0) {
            photoPathName = getDefaultCropPhotoFileName(config
                    .getOutputFormat());
            config.setPhotoPathName(photoPathName);
        }
        cropPhotoTempFile = new File(filesDir, photoPathName);

        // The parent directory is taken from the full path and created if missing, so the crop app
        // can write the file.
        String path = cropPhotoTempFile.getPath();
        path = path.substring(0, path.lastIndexOf(File.separator));
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }

        Log.i("path", FileProviderCompat.getUriForFile(this,cropPhotoTempFile).toString());
        // The output file is passed as a URI from FileProviderCompat, and return-data is false, so
        // the image comes back as a file rather than inside the result intent.
        cropPhotoIntent.putExtra("output", FileProviderCompat.getUriForFile(this,cropPhotoTempFile));
        cropPhotoIntent.putExtra("return-data", false);
        cropPhotoIntent.putExtra("noFaceDetection", config.isNoFaceDetection());
        cropPhotoIntent.putExtra("outputFormat", config.getOutputFormat()
                .name());

        startActivityForResult(cropPhotoIntent, REQUEST_CODE_CROP_PHOTO);
    }

    /**
     * Builds "CROP_IMG_" plus a yyyyMMdd_HHmmss timestamp and the format's name as extension, e.g.
     * "PNG" for CompressFormat.PNG.
     */
    public String getDefaultCropPhotoFileName(Bitmap.CompressFormat format) {
        String imageName = "CROP_IMG_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)
                .format(new Date()) + "." + format.toString();
        return imageName;
    }


    /**
     * android 4.4以上获取相册图片路径的方法
     *
     * @param uri
     * @return
     */
    public String getRealImagePathFromUri(Uri uri) {
        // Uses the activity itself as the Context for the lookup.
        return getImagePathByUri(this, uri);
    }

    /**
     * <p>
     * Title: getImagePathByUri
     * </p>
     * <p>
     * Description: 获取URI的绝对地址
     * </p>
     *
     * @param uri
     * @return
     */

    public String getImagePathByUri(Context context, Uri uri) {
        // Returns a filesystem path for document, content or file URIs, or null when no branch
        // resolves one.
        String imagePath = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            if (FileUtils.isExternalStorageDocument(uri)) {
                // External storage document ids look like "primary:DCIM/x.jpg"; only the primary
                // volume is mapped, to external storage root plus the part after the colon.
                String docId2[] = DocumentsContract.getDocumentId(uri).split(":");
                String type = docId2[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + docId2[1];
                }
            } else if (FileUtils.isDownloadsDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // A downloads document id is parsed as a number and appended to the public
                // downloads URI; a non-numeric id throws NumberFormatException.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imagePath = FileUtils.getDataColumn(context, contentUri, null, null);
            } else if (FileUtils.isMediaDocument(uri)) {
                // Media ids look like "image:42"; the prefix picks the image, video or audio
                // collection and the number is matched against _id.
                String[] sp = DocumentsContract.getDocumentId(uri).split(":");
                String type = sp[0];

                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = new String[]{sp[1]};
                imagePath = FileUtils.getDataColumn(context, contentUri, selection, selectionArgs);
            }

        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For Google Photos content URIs the last path segment is returned instead of a
            // queried path.
            if (FileUtils.isGooglePhotosUri(uri)) {
                return uri.getLastPathSegment();
            }
            imagePath = FileUtils.getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }
        return imagePath;
    }

    // 使用uri
    private Uri convertUri(Uri uri) {
        // Decodes the picked image and re-saves it through saveBitmap as a PNG file; any I/O
        // failure returns null.
        InputStream is;
        try {
            is = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return saveBitmap(bitmap, "temp");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private Uri saveBitmap(Bitmap bm, String picName) {
        // The folder is created directly under external storage root; the file name is always
        // avator.png, so each call overwrites the previous image.
        File tmpDir = new File(Environment.getExternalStorageDirectory() + "/" + picName);
        if (!tmpDir.exists()) {
            tmpDir.mkdir();
        }
        File img = new File(tmpDir.getAbsolutePath() + "/avator.png");
        try {
            FileOutputStream fos = new FileOutputStream(img);
            // PNG is lossless, so the quality argument 85 is ignored by Bitmap.compress.
            bm.compress(Bitmap.CompressFormat.PNG, 85, fos);
            fos.flush();
            fos.close();
            return Uri.fromFile(img);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    // 使用uri
    public String getPath(Uri uri) {
        // Same resolution steps as getImagePathByUri but for this activity and without the Google
        // Photos branch.
        String imagePath = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(this, uri)) {
            if (FileUtils.isExternalStorageDocument(uri)) {
                String docId2[] = DocumentsContract.getDocumentId(uri).split(":");
                String type = docId2[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + docId2[1];
                }
            } else if (FileUtils.isDownloadsDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imagePath = FileUtils.getDataColumn(this, contentUri, null, null);
            } else if (FileUtils.isMediaDocument(uri)) {
                String[] sp = DocumentsContract.getDocumentId(uri).split(":");
                String type = sp[0];

                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = new String[]{sp[1]};
                imagePath = FileUtils.getDataColumn(this, contentUri, selection, selectionArgs);
            }

        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = FileUtils.getDataColumn(this, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }
        return imagePath;
    }

    /**
     * The returned details replace bannerInfo and initData refreshes every widget from them.
     */
    @Override
    public void requestDetailSuccess(BannerInfo module) {
        this.loadingDailog.dismiss();
        this.bannerInfo = module;
        initData();
    }

    /**
     * On failure the form is reset to an empty BannerInfo so initData still has an object to read.
     */
    @Override
    public void requestDetailFail(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        bannerInfo = new BannerInfo();
        initData();
    }

    /**
     * Both success callbacks show a toast and close the screen without setting a result.
     */
    @Override
    public void addBannerSuccess() {
        this.loadingDailog.dismiss();
        Toast.makeText(this,"添加成功",Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Failures keep the screen open with the server message so the user can try again.
     */
    @Override
    public void addBannerFail(String msg) {
        this.loadingDailog.dismiss();
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateBannerSuccess() {
        this.loadingDailog.dismiss();
        Toast.makeText(this,"更新成功",Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void updateBannerFail(String msg) {
        loadingDailog.dismiss();
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }
}
