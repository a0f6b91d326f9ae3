/*
 * Lets the user write a community post, attach up to nine images and publish it. Picked paths live
 * in imagePaths, with an "add" marker for the grid's add tile. New paths are compressed on a
 * thread pool into pendMap, and the handler merges that into allMap on the main thread and clears
 * isCompress. A publish tap is ignored while compression runs; otherwise the compressed files of
 * the images still shown are uploaded one by one through UploadManager, and once every upload
 * callback has added its URL the presenter sends the post. The result comes back through
 * publishCommunitySuccess or publishCommunityFail, and the compressed files in allMap go to a
 * delete service when the activity is destroyed.
 */
package com.sytenex.app.ui.community.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.zenmerex.photopicker.ImageInfor;
import com.zenmerex.photopicker.SelectModel;
import com.zenmerex.photopicker.intent.PhotoPickerIntent;
import com.zenmerex.photopicker.intent.PhotoPreviewIntent;
import com.zenmerex.photopicker.widget.CompleteGridView;
import com.alnelix.bizbase.listener.PermissionListener;
import com.alnelix.bizbase.utils.CompressUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.manager.uploadManager.UploadManager;
import com.sytenex.app.ui.community.adapter.PublishGridAdapter;
import com.sytenex.app.ui.community.model.ImgUrl;
import com.sytenex.app.ui.community.model.PublishCommunityListener;
import com.sytenex.app.ui.community.model.PublishCommunityReq;
import com.sytenex.app.ui.community.model.UpdateCommunityListEvent;
import com.sytenex.app.ui.community.presenter.PublishCommunityPresenter;
import com.sytenex.app.ui.community.service.S_DeleteFileService;
import com.sytenex.app.utils.L;
import com.sytenex.app.utils.ToastUtils;
import com.sytenex.app.utils.ValueUtil;
import com.google.gson.Gson;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's result listener as well as the click handler for the back and publish
 * views.
 */
public class PublishCommunityActivity extends AppBaseActivity implements View.OnClickListener, PublishCommunityListener {

    /**
     * Grid contents in display order, with "add" last when fewer than nine images are picked; the
     * same list is handed to the picker so its current images show as selected.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    private PublishGridAdapter gridAdapter;
    private PublishCommunityPresenter presenter;
    private LoadingDailog dialog;
    /**
     * Maps an original image path to its compressed file; it only grows, through the handler's
     * merge, so paths later removed from the grid stay here and getCompressLists filters them out
     * by imagePaths.
     */
    private HashMap<String, File> allMap = new HashMap<>();//当前最终图片
    /**
     * Written by several pool threads, which lock on the map itself.
     */
    private HashMap<String, File> pendMap = new HashMap<>();//消息中间图片
    private HashMap<String, ImageInfor> showMap = new HashMap<>();//当前显示图片
    private ArrayList<String> noAddList = new ArrayList<>();//移除add之外图片
    /**
     * Paths from the latest pick that had no compressed file yet; its size is the count a batch
     * must reach before it is done.
     */
    private ArrayList<String> pendList = new ArrayList<>();//消息中去重图片

    /**
     * Set when a compression batch starts and cleared by the handler after the merge; while it is
     * set, taps on publish do nothing.
     */
    private boolean isCompress = false;//标记是否压缩
    private static final int HANDLER_PROGRESS = 0x63;//handler的what
    /**
     * Created along with the activity, so its messages are handled on the main thread, where
     * allMap is read.
     */
    private final MyHandler mHandler = new MyHandler(this);
    EditText et_content;
    RelativeLayout backButton;
    CompleteGridView gridView;
    TextView tv_publish;

    private ExecutorService cachedThreadPool;

    public static void gotoActivity(Context context) {

        context.startActivity(new Intent(context, PublishCommunityActivity.class));
    }

    private static class MyHandler extends Handler {

        /**
         * Held weakly so a message still queued does not keep a finished activity alive.
         */
        private final WeakReference<PublishCommunityActivity> mActivity;

        public MyHandler(PublishCommunityActivity activity) {

            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PublishCommunityActivity activity = mActivity.get();
            // activity可能已经被回收,需要判空
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }
            switch (msg.what) {
                case HANDLER_PROGRESS:
                    // Runs only after every task of the batch has stored its file, so allMap gets
                    // the whole batch at once.
                    activity.allMap.putAll(activity.pendMap);
                    activity.isCompress = false;
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {
            // Publish is enabled only while the text is not empty, so a post always has content
            // and images alone cannot be posted.
            if (ValueUtil.isEmpty(s.toString())) {
                tv_publish.setTextColor(getResources().getColor(R.color.color_D2D2D2));
                tv_publish.setClickable(false);
            } else {
                tv_publish.setTextColor(getResources().getColor(R.color.color_title_right));
                tv_publish.setClickable(true);
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_publish_community;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        backButton = findViewById(R.id.backButton);
        tv_publish = findViewById(R.id.tv_publish);
        et_content = findViewById(R.id.et_content);
        gridView = findViewById(R.id.gridView);
        presenter = new PublishCommunityPresenter(this);
        backButton.setOnClickListener(this);
        tv_publish.setOnClickListener(this);
        // Must come after setOnClickListener, which makes the view clickable again; the text
        // watcher enables it once text is typed.
        tv_publish.setClickable(false);
        et_content.addTextChangedListener(textWatcher);
        // The dialog can be dismissed by back or by touching outside, so it does not lock the
        // screen during an upload.
        dialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setMessage("正在上传...")
                .setCancelOutside(true)
                .create();

        // The grid always starts with only the add tile.
        if (!imagePaths.contains("add")) {
            imagePaths.add("add");
        }
        gridAdapter = new PublishGridAdapter(this, imagePaths);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(click);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 opens the picker, and only the first permission's result is checked.
        switch (requestCode) {
            case 1:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//允许了权限
                    PhotoPickerIntent intent = new PhotoPickerIntent(this);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true);//是否显示拍照
                    intent.setMaxTotal(9);//最多选择照片数量
                    intent.setSelectedPaths(imagePaths);//已选中的照片地址， 用于回显选中状态
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else {
                    Toast.makeText(this,"请打开存储权限",Toast.LENGTH_SHORT).show();
                }

        }
    }


    /**
     * Builds a fresh map that shadows the showMap field, keeping grid order and skipping entries
     * without a compressed file; for example, imagePaths ["a","b","add"] with only "a" in allMap
     * gives {"a" -> ImageInfor("a", compressed path of "a")}, and "add" never matches.
     */
    private HashMap<String, ImageInfor> getCompressLists(HashMap<String, File> allMap) {

        HashMap<String, ImageInfor> showMap = new HashMap<>();

        for (int i = 0; i < imagePaths.size(); i++) {
            String showPath = imagePaths.get(i);
            if (allMap.get(showPath) != null && allMap.get(showPath).getPath() != null)
                showMap.put(showPath, new ImageInfor(showPath, allMap.get(showPath).getPath()));
        }
        return showMap;
    }


    protected AdapterView.OnItemClickListener click = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Grid items are path strings, with "add" standing for the add tile.
            String path = (String) adapterView.getItemAtPosition(position);
            if ("add".equals(path)) {//添加图片点击事件
                int hasWriteContactsPermission = ActivityCompat.checkSelfPermission(PublishCommunityActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int hasReadPhonePermission = ActivityCompat.checkSelfPermission(PublishCommunityActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                // The picker opens only when both storage permissions are already granted;
                // otherwise they are requested and these callbacks only log.
                if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED && hasReadPhonePermission == PackageManager.PERMISSION_GRANTED) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(PublishCommunityActivity.this);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true);//是否显示拍照
                    intent.setMaxTotal(9);//最多选择照片数量
                    intent.setSelectedPaths(imagePaths);//已选中的照片地址， 用于回显选中状态
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else {
                    requestRuntimePermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionListener() {
                        @Override
                        public void onGranted() {

                            L.d("允许了权限");
                        }

                        @Override
                        public void onDenied(List<String> deniedPermission) {
                            for (String permission : deniedPermission) {
                                L.d("没有允许了权限");
                            }
                        }
                    });
                }


            } else {
                // A copy of imagePaths, "add" included, so the clicked grid position indexes the
                // same image in the preview; pendList is left to the compression still running.
                showMap.clear();
                ArrayList<String> previewList = new ArrayList<>(imagePaths);
                showMap.putAll(getCompressLists(allMap));
                PhotoPreviewIntent intent = new PhotoPreviewIntent(PublishCommunityActivity.this);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(previewList);
                intent.setPhotoMaps(showMap);
                intent.setPhotoStyle(1);
                startActivityForResult(intent, REQUEST_PREVIEW_CODE);
            }
        }
    };

    /**
     * Appends "add" to the caller's list itself when it holds fewer than nine paths, then rebuilds
     * the adapter; for example, three picks become ["p1","p2","p3","add"], while nine picks stay
     * as they are.
     */
    protected void loadAdpater(ArrayList<String> paths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        if (paths.size() < 9 && !paths.contains("add")) {
            paths.add("add");
        }
        if (imagePaths != null) {
            imagePaths.addAll(paths);
            gridAdapter = new PublishGridAdapter(PublishCommunityActivity.this, imagePaths);
            gridView.setAdapter(gridAdapter);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // This same list object then goes to loadAdpater and compressPathsList, so the
                    // compressor sees the "add" marker too.
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    Log.i("xx", "图片地址如下");
                    for (int i = 0; i < list.size(); i++) {
                        Log.i("xx", list.get(i));
                    }
                    loadAdpater(list);
                    //压缩
                    compressPathsList(list);
                    break;
                case REQUEST_PREVIEW_CODE:
                    // The preview returns the paths it kept, possibly fewer; these are already
                    // compressed or in progress, so only the grid is rebuilt.
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    loadAdpater(ListExtra);
                    break;
            }
        }
    }

    private void compressPathsList(ArrayList<String> list) {
        L.i("xx", "xx开始压缩图片------------------------------------->");
        // A list of size one is just ["add"], meaning nothing was picked; a full pick of nine has
        // no marker and passes as well.
        if (list.size() > 1) {

            pendMap.clear();
            noAddList.clear();
            pendList.clear();
            noAddList.addAll(list);
            if (noAddList.contains("add")) {
                noAddList.remove("add");
            }

            //去消息重复
            for (int i = 0; i < noAddList.size(); i++) {
                String pendPath = noAddList.get(i);
                // Paths compressed in an earlier batch are skipped, so reopening the picker does
                // not compress the same image twice.
                if (!allMap.containsKey(pendPath)) {
                    pendList.add(pendPath);
                }
            }
            // When every path is already compressed, isCompress stays false and publish works at
            // once.
            if (pendList.size() <= 0) {
                return;
            }
            isCompress = true;
            L.e("xx", "start compress ++++++++++++++");
            // One thread per pending image, so all of them compress in parallel.
            cachedThreadPool = Executors.newFixedThreadPool(pendList.size());//开始压缩
            for (int i = 0; i < pendList.size(); i++) {
                final String pendPath = pendList.get(i);
                final int finalI = i;
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {

                        // The second argument is the image's index within pendList.
                        File file = CompressUtils.imageCompress(pendPath, finalI);
                        L.i("xx压缩图片图片路径：" + pendPath + ",成功：" + file);
                        // pendMap is written from several pool threads at once
                        synchronized (pendMap) {
                            pendMap.put(pendPath, file);
                            // The put and the count check happen under the same lock, so the task
                            // that completes the batch sees the final size and sends the one
                            // message.
                            if (pendList.size() <= pendMap.size()) {
                                L.e("end compress -------------");
                                mHandler.sendEmptyMessage(HANDLER_PROGRESS);
                                L.i("xx压缩图片结束------------------------------------->");
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tv_publish) {
            // A tap during compression is dropped without any message to the user.
            if (!isCompress) {
                dialog.show();
                // Both lists are emptied so a new attempt after a failure starts from zero
                // results.
                allList.clear();
                uploadList.clear();
                // No compressed images among those shown: post the text at once, using the empty
                // upload list as the image list.
                HashMap<String, ImageInfor> shown = getCompressLists(allMap);
                if (shown.size() == 0) {
                    PublishCommunityReq req = new PublishCommunityReq();
                    req.setContent(et_content.getText().toString());
                    req.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                    req.setTenantId(SPUtils.getString(this, "tenantid"));
                    req.setVideoUrl("");
                    // An empty ArrayList prints as "[]", so the request carries an empty list.
                    req.setImageList(uploadList.toString());
                    req.setOrgCode(UserinfoSP.getInstance().getUserinfo().getOrg_code());
                    // Without a stored platform URL no request is sent.
                    if (!SPUtils.getString(this, "platUrl", "").isEmpty()) {
                        presenter.publishCommunity(req, SPUtils.getString(this, "platUrl", ""));
                    }
                } else {
                    // Each compressed file of an image still in the grid is uploaded on its own;
                    // the post is sent from the callback that completes the set.
                    for (ImageInfor value : shown.values()) {
                        // The compressed file, not the picked original, is what gets uploaded.
                        String path = value.getCompressPath();
                        allList.add(path);
                    }
                    for (String s : allList) {
                        uploadImgs(s);
                    }
                }
            }
        } else if (v.getId() == R.id.backButton) {
            onBackPressed();
        }
    }

    ArrayList<String> allList = new ArrayList<>();
    ArrayList<ImgUrl> uploadList = new ArrayList<>();


    private void uploadImgs(String value) {
        // The remote name is the current time in milliseconds and the file's place in allList, for
        // example "/<millis>_0.jpg", so files started in the same millisecond keep their own names.
        String s = System.currentTimeMillis() + "_" + allList.indexOf(value) + ".jpg";
        UploadManager.newInstance(this).imageUpload("/" + s, value, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                String accessUrl = result.accessUrl;
                ImgUrl imgUrl = new ImgUrl();
                try {
                    String url = accessUrl.replace("cos.ap-shanghai","picsh");
                    if (!url.startsWith("http://")){
                        StringBuffer stringBuffer = new StringBuffer("http://" + url);
                        url = stringBuffer.append("/app1").toString();
                    }else{
                        url+="/app1";
                    }
                    imgUrl.setUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The entry is added even if building the URL threw, and in that case its URL is
                // left unset.
                uploadList.add(imgUrl);
                // The post is sent only when the number of results equals the number of files; a
                // failed upload goes to publishCommunityFail instead and the count never gets
                // there.
                if (allList.size() == uploadList.size()) {
                    Gson gson = new Gson();
                    L.i("图片上传成功");
                    PublishCommunityReq req = new PublishCommunityReq();
                    req.setContent(et_content.getText().toString());
                    req.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                    req.setVideoUrl("");
                    req.setOrgCode(UserinfoSP.getInstance().getUserinfo().getOrg_code());
                    req.setTenantId(SPUtils.getString(PublishCommunityActivity.this, "tenantid"));
                    // Sent as a JSON array of ImgUrl objects.
                    req.setImageList(gson.toJson(uploadList));
                    if (!SPUtils.getString(PublishCommunityActivity.this, "platUrl", "").isEmpty()) {
                        presenter.publishCommunity(req, SPUtils.getString(PublishCommunityActivity.this, "platUrl", ""));
                    }

                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                publishCommunityFail();
            }
        });
    }

    /**
     * Every compressed file made during this screen's life is passed on for deletion, whether or
     * not it was published.
     */
    protected void deleteImages() {
        if (allMap.size() > 0) {
            S_DeleteFileService.startDeleteFileService(this, allMap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteImages();
    }

    @Override
    public void publishCommunitySuccess() {
        dialog.dismiss();
        ToastUtils.showToast(this, "上传成功");
        // Posted before finish so listeners of UpdateCommunityListEvent can reload the community
        // list.
        EventBus.getDefault().post(new UpdateCommunityListEvent());
        finish();
    }

    @Override
    public void publishCommunityFail() {
        dialog.dismiss();
        // The screen stays open with its text and images, so the user can tap publish again.
        ToastUtils.showToast(this, "上传失败");
    }
}
