/*
 * Collects a feedback text, an optional phone or email contact and up to three photos, then sends
 * them through SendFeedBackPresenter. Picked photos are compressed on a thread pool into pendMap,
 * and a handler message on the main thread merges them into allMap and clears isCompress, which
 * blocks publishing in the meantime. On publish, if no photo in the grid has a compressed file,
 * the request goes out at once; otherwise each compressed file is uploaded, and the success that
 * brings the upload count up to allList's size sends the request with the image URLs as JSON.
 * Compressed files in allMap are handed to a delete service when the activity is destroyed.
 */
package com.sytenex.app.ui.suggest.activity;

import android.Manifest;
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
import com.sytenex.app.ui.community.model.ImgUrl;
import com.sytenex.app.ui.community.service.S_DeleteFileService;
import com.sytenex.app.ui.suggest.adapter.SuggestPicGridAdapter;
import com.sytenex.app.ui.suggest.model.SendFeedBackReq;
import com.sytenex.app.ui.suggest.model.SendFeedBackResp;
import com.sytenex.app.ui.suggest.presenter.SendFeedBackListener;
import com.sytenex.app.ui.suggest.presenter.SendFeedBackPresenter;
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

/**
 * The presenter is built with this activity as its SendFeedBackListener, so its results come back
 * through sendFeedBackCompleted and sendFeedBackFailed below.
 */
public class SuggestActivity extends AppBaseActivity implements View.OnClickListener ,SendFeedBackListener{

    RelativeLayout backButton;
    TextView tv_publish;
    EditText et_contact;
    EditText et_content;
    TextView tv_content_number;
    CompleteGridView gridView;
    private SendFeedBackPresenter presenter;
    private LoadingDailog dialog;
        @Override
    protected int setLayoutId() {
        return R.layout.activity_suggest;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
           backButton = (RelativeLayout) findViewById(R.id.backButton);
        tv_publish = (TextView) findViewById(R.id.tv_publish);
        et_contact = (EditText) findViewById(R.id.et_contact);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_content_number = (TextView) findViewById(R.id.tv_content_number);
        gridView = (CompleteGridView) findViewById(R.id.gridView);
        presenter=new SendFeedBackPresenter(this);
        /**
         * 加载框
         */
        dialog = new LoadingDailog.Builder(SuggestActivity.this)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true)
                .create();
        backButton.setOnClickListener(this);
        tv_publish.setOnClickListener(this);

        // The "add" marker is the grid's tile for picking photos; the contains check keeps it from
        // being added twice.
        if (!imagePaths.contains("add")){
            imagePaths.add("add");
        }
        // The adapter shares the imagePaths list, which loadAdpater later refills in place before
        // it sets a new adapter.
        gridAdapter = new SuggestPicGridAdapter(this, imagePaths);
        gridView.setAdapter(gridAdapter);
                gridView.setOnItemClickListener(click);
                et_content.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Shows the current length against 200, for example "57/200" after 57
                        // characters.
                        int length = s.length();
                        tv_content_number.setText(length+"/200");
                    }
                });
    }
    /**
     * allList holds the compressed paths to upload for this publish and uploadList the URLs of
     * finished uploads; both are cleared at each publish so their sizes can be compared.
     */
    ArrayList<String> allList = new ArrayList<>();
    ArrayList<ImgUrl> uploadList = new ArrayList<>();
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.tv_publish:
                // Publishing is ignored while compression runs, because allMap lacks the new files
                // until the handler merges them.
                if (isCompress) {
               return;
                }
                // The dialog is shown before validation, so every early return below dismisses it
                // again.
                dialog.show();
                allList.clear();
                uploadList.clear();

                if(ValueUtil.isEmpty(et_content.getText().toString().trim())){
                    ToastUtils.showToast(SuggestActivity.this,"内容不能为空");
                    dialog.dismiss();
                    return;
                }
                /**
                 * 没有图片，
                 */
                // The compressed files of the images still in the grid.
                HashMap<String, ImageInfor> shown = getCompressLists(allMap);
                if(shown.size()==0){

                    SendFeedBackReq feedBackReq=new SendFeedBackReq();
                    feedBackReq.setType(1);
                    // The user id is the sub value of the stored user info.
                    String sub = UserinfoSP.getInstance().getUserinfo().getSub();
                    feedBackReq.setUserId(sub);
                    feedBackReq.setContent(et_content.getText().toString().trim());
                    String trim = et_contact.getText().toString().trim();
                    if(!ValueUtil.isEmpty(trim)){
                        // An 11-character contact that passes ValueUtil.isNumeric1 is sent as a
                        // phone number, any other contact holding "@" as an email, and anything
                        // else stops with a toast; for example "12345" is rejected.
                        if(trim.length()==11&& ValueUtil.isNumeric1(trim)){
                            feedBackReq.setPhoneNum(trim);
                        }
                        else if(trim.contains("@")){
                            feedBackReq.setEmail(trim);
                        }else{
                            ToastUtils.showToast(this,"手机号或邮箱格式不对");
                            dialog.dismiss();
                            return;
                        }

                    }
                    // uploadList was cleared above, so this branch sends it empty.
                    feedBackReq.setImgUrl(uploadList.toString());
                    // The request is sent only when a non-empty "platUrl" is stored, and that
                    // value is the address passed to the presenter.
                    if(!SPUtils.getString(this,"platUrl","").isEmpty()){
                        presenter.sendFeedBack(feedBackReq,SPUtils.getString(this,"platUrl",""));

                    }
                }else{
                    // The compressed file of every image still in the grid is uploaded. allList's
                    // size is the count that uploadImgs waits for before it sends the feedback.
                    for(ImageInfor infor:shown.values()){
                        String path = infor.getCompressPath();
                        allList.add(path);
                    }
                    // Each upload runs on its own, so their callbacks can arrive in any order.
                    for(String path:allList){
                        uploadImgs(path);
            }
                }
                break;
        }
    }

    @Override
    public void sendFeedBackCompleted(SendFeedBackResp sendFeedBackResp) {
        // A response code of 0 counts as success and closes the screen; any other code only shows
        // the failure toast.
        if(sendFeedBackResp.getCode()==0){
            ToastUtils.showToast(this,"感谢您的反馈，我们会尽快处理");
                finish();
        }else{
            ToastUtils.showToast(this,"意见提交失败");

        }
    }

    @Override
    public void sendFeedBackFailed() {
        // Also called from a failed image upload in uploadImgs.
        ToastUtils.showToast(this,"意见提交失败");
    }

    /**
     * 选择图片请求码
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    /**
     * 预览图片请求码
     */
    private static final int REQUEST_PREVIEW_CODE = 20;
    /**
     * 存放已选中的图片地址
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * 存放所有压缩图片地址
     */
    private HashMap<String, File> allMap = new HashMap<>();
    /**
     * 存放本次压缩得到的图片，其格式为map<"原图片地址":"压缩文件">
     */
    private HashMap<String,File> pendMap = new HashMap<>();
    /**
     * 预览压缩图片，其格式为map<"原图片地址":"压缩图片地址">
     */
    private HashMap<String, ImageInfor> showMap = new HashMap<>();
    /**
     * 剔除中间“add”的所有图片地址
     */
    private ArrayList<String> noAddList = new ArrayList<>();
    /**
     * 存放待压缩的图片地址
     */
    private ArrayList<String> pendList = new ArrayList<>();
    /**
     * Replaced by a new fixed pool, sized to the pending images, on each compression run.
     */
    private ExecutorService cachedThreadPool;
    private SuggestPicGridAdapter gridAdapter;
    /**
     * Set when a compression run starts and cleared only by the handler once every pending file is
     * stored.
     */
    private boolean isCompress = false;
    /**
     * Created with the activity, so it handles messages on the main thread, which is where allMap
     * is read.
     */
    private final MyHandler mHandler = new MyHandler(this);

    private static class MyHandler extends Handler {
        /**
         * Held weakly so a message still in the queue does not keep a finished activity in memory.
         */
        private final WeakReference<SuggestActivity> mActivity;

        public MyHandler(SuggestActivity activity) {
            mActivity = new WeakReference<SuggestActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity is already gone, the message falls through to default handling.
            SuggestActivity activity = mActivity.get();
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }
            int what = msg.what;
            switch (what) {
                case HANDLER_PROGRESS:
                    // Merging here, on the main thread, after every pool task has stored its file
                    // keeps allMap from being changed while onClick or the preview reads it.
                    activity.allMap.putAll(activity.pendMap);
                    activity.isCompress = false;
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Sent once per compression run, when pendMap holds an entry for every pending path.
     */
    private static final int HANDLER_PROGRESS = 99;
    /**
     * 图片点击：“add”选择照片，其余预览
     */
    protected AdapterView.OnItemClickListener click = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Grid items are the imagePaths strings, including the "add" marker.
            String path = (String) parent.getItemAtPosition(position);
            //如果为“add”的话则添加照片
            if ("add".equals(path)){
                // The picker opens only when both storage permissions are already granted;
                // otherwise they are requested, and onGranted only logs, so the user taps "add"
                // again afterwards.
                if (ActivityCompat.checkSelfPermission(SuggestActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(SuggestActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED){
                    PhotoPickerIntent intent = new PhotoPickerIntent(SuggestActivity.this);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true); // 是否显示拍照
                    // Three matches loadAdpater, which adds the "add" tile only while fewer than
                    // three photos are shown.
                    intent.setMaxTotal(3); // 最多选择照片数量
                    intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                }else {
                    requestRuntimePermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionListener() {
                        @Override
                        public void onGranted() {
                            L.d("允许了权限");
                        }

                        @Override
                        public void onDenied(List<String> deniedPermission) {
                            for (String permission:deniedPermission) {
                                L.d("没有允许了权限");
                            }
                        }
                    });
                }
            }else{
                // Rebuilt from allMap on each preview, so photos whose compression has not
                // finished have no entry in showMap.
                showMap.clear();
                // A copy of imagePaths: pendList is left to the compression still running.
                ArrayList<String> previewList = new ArrayList<>(imagePaths);
                showMap.putAll(getCompressLists(allMap)); // 填充数据
                PhotoPreviewIntent intent = new PhotoPreviewIntent(SuggestActivity.this);
                // "add" is always last, so a photo's grid position is also its index in previewList.
                intent.setCurrentItem(position);
                intent.setPhotoPaths(previewList);
                intent.setPhotoMaps(showMap);
                intent.setPhotoStyle(1);
                startActivityForResult(intent, REQUEST_PREVIEW_CODE);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 1 open the picker, and only the first grant result is
        // checked; other codes reach just the superclass.
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PhotoPickerIntent intent = new PhotoPickerIntent(SuggestActivity.this);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true); // 是否显示拍照
                intent.setMaxTotal(3); // 最多选择照片数量
                intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            } else{
                Toast.makeText(SuggestActivity.this,"请打开存储权限",Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * 取得imagePaths的压缩文件，该map的key为原图片路径
     * @param map
     * @return
     */
    private HashMap<String, ImageInfor> getCompressLists(HashMap<String, File> map){
        // Keys come from imagePaths, so only photos still in the grid are returned, and "add" or a
        // photo without a compressed file is skipped; with imagePaths [a, b, add] and only a
        // compressed, the result is just a.
        HashMap<String, ImageInfor> inforMap = new HashMap<>();
        for (int i=0;i<imagePaths.size();i++){
            String key = imagePaths.get(i);
            if (map.get(key) != null && map.get(key).getPath() != null){
                inforMap.put(key,new ImageInfor(key,map.get(key).getPath()));
            }
        }
        return inforMap;
    }

    /**
     * Refills imagePaths from paths and appends "add" to the caller's list while it holds fewer
     * than three entries: two photos give [p1, p2, add] and three give a full grid with no "add".
     */
    protected void loadAdpater(ArrayList<String> paths) {
        if (imagePaths != null && imagePaths.size()>0){
            imagePaths.clear();
        }
        if (paths.size() < 3 && !paths.contains("add")){
            paths.add("add");
        }
        if (imagePaths != null) {
            imagePaths.addAll(paths);
            // A new adapter is set each time so the grid redraws from the refilled list.
            gridAdapter  = new SuggestPicGridAdapter(SuggestActivity.this, imagePaths);
            gridView.setAdapter(gridAdapter);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or preview leaves the grid and compressed files unchanged.
        if(resultCode == RESULT_OK) {
            switch(requestCode) {
                case REQUEST_CAMERA_CODE:
                    // loadAdpater appends "add" to this same list before compressPathsList gets
                    // it.
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    Log.i("xx","图片地址如下");
                    for (int i=0;i<list.size();i++){
                        Log.i("xx",list.get(i));
                    }
                    loadAdpater(list);
                    // 压缩图片
                    compressPathsList(list);
                    break;
                case REQUEST_PREVIEW_CODE:
                    // Photos removed in the preview keep their compressed files in allMap, but
                    // getCompressLists skips them because they are no longer in imagePaths.
                    loadAdpater(data.getStringArrayListExtra("preview_result"));
                    break;
            }
        }
    }

    /**
     * 压缩图片
     * @param paths
     */
    private void compressPathsList(ArrayList<String> paths){
        L.i("xx","xx开始压缩图片------------------------------------->");
        // The list carries the "add" marker when under three photos, so one picked photo gives [p,
        // add] of size 2, while an empty selection gives just [add] and nothing is compressed.
        if (paths.size() > 1){
            pendMap.clear();
            noAddList.clear();
            pendList.clear();
            noAddList.addAll(paths);
            if (noAddList.contains("add")){
                noAddList.remove("add");
            }
            //取得待压缩的图片
            for (int i=0;i<noAddList.size();i++){
                String path = noAddList.get(i);
                // Only photos without a compressed file in allMap are compressed; earlier results
                // are reused.
                if (!allMap.containsKey(path)){
                    pendList.add(path);
                }
            }
            // With nothing new to compress, isCompress stays false and no message is sent.
            if (pendList.size() <= 0) return;
            isCompress = true;
            L.e("xx","start compress ++++++++++++++");
            // One thread per pending image, so two new photos get two threads.
            cachedThreadPool = Executors.newFixedThreadPool(pendList.size());
            for (int i=0;i<pendList.size();i++){
                final String pendPath = pendList.get(i);
                final int index = i;
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        File compressFile = CompressUtils.imageCompress(pendPath,index);
                        L.i("xx压缩图片图片路径："+pendPath+",成功："+compressFile);
                        // pendMap is written from several pool threads at once, so the put and
                        // the size check share one lock.
                        synchronized (pendMap) {
                            //压缩后的图片放入待预览的集合中
                            pendMap.put(pendPath,compressFile);
                            // The put that brings pendMap up to pendList's size triggers the
                            // merge; with three pending photos, the third stored file sends the
                            // message.
                            if (pendList.size() <= pendMap.size()){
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
    /**
     * Called once for each path in allList.
     */
    private void uploadImgs(String path) {
        // The remote file name is the current time in milliseconds, the file's place in allList and
        // ".jpg", so files started in the same millisecond keep their own names.
        UploadManager.newInstance(this).imageUpload("/"+System.currentTimeMillis()+"_"+allList.indexOf(path)+".jpg", path, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                String url = result.accessUrl;
                ImgUrl imgUrl=new ImgUrl();
                try {
                    url = url.replace("cos.ap-shanghai", "picsh");
                    if(!url.startsWith("http://")){
                        url = new StringBuffer("http://" + url).append("/app1").toString();
                    }
                    imgUrl.setUrl(url);
                }catch (Exception e){
                    e.printStackTrace();
                }
                uploadList.add(imgUrl);
                // The request is sent only when every upload has succeeded; with three images, the
                // third success sends it.
                if(allList.size()==uploadList.size()){
                    Gson gson=new Gson();
                    L.i("图片上传成功");
                    SendFeedBackReq feedBackReq=new SendFeedBackReq();
                    feedBackReq.setType(1);
                    String sub = UserinfoSP.getInstance().getUserinfo().getSub();
                    feedBackReq.setUserId(sub);
                    feedBackReq.setContent(et_content.getText().toString().trim());
                    String trim = et_contact.getText().toString().trim();
                    // Same contact rules as the no-image path, but here a contact that fits
                    // neither form is left out rather than stopping the send.
                    if(!ValueUtil.isEmpty(trim)){
                        if(trim.length()==11 && ValueUtil.isNumeric1(trim)){
                            feedBackReq.setPhoneNum(trim);
                        }
                        else if(trim.contains("@")){
                            feedBackReq.setEmail(trim);
                        }
                    }

                    // The URLs are sent as a JSON array of the ImgUrl objects.
                    feedBackReq.setImgUrl(gson.toJson(uploadList));
                    if(!SPUtils.getString(SuggestActivity.this,"platUrl","").isEmpty()){
                        presenter.sendFeedBack(feedBackReq,SPUtils.getString(SuggestActivity.this,"platUrl",""));
                    }
                }


            }
            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                // After one failure uploadList cannot reach allList's size in this publish, so no
                // request is sent even if the other uploads succeed.
                dialog.dismiss();
                sendFeedBackFailed();
            }
        });
    }


    /**
     * 删除所有压缩图片
     */
    protected void deleteImages(){
        // The delete service is started only when compressed files exist; allMap also holds files
        // for photos later removed from the grid.
        if (allMap.size() > 0){
            S_DeleteFileService.startDeleteFileService(this,allMap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compressed files are cleaned up when the screen closes, whether or not feedback was
        // sent.
        deleteImages();
    }
}
