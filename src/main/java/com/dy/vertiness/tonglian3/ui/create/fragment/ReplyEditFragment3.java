/*
 * Fragment for a rich-text reply editor built on a SummerEditFragment: it prefills the title and
 * body from the host activity, adds guards and a source menu to the inherited toolbar clicks, and
 * turns selection results into media in the editor. Picked local media is first inserted with its
 * local path and then uploaded. Each upload callback reads the editor HTML back, swaps local paths
 * for returned URLs or removes failed ones, and writes the HTML back through insertHtml. Which
 * uploader runs depends on TLDataUtil3.isWuTong() and the "isBigUpload" preference.
 */
package com.dy.vertiness.tonglian3.ui.create.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.alnelix.dysourcedata.selectsourcedata.SelectSourceDataActivity;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.config.PictureMimeType;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.dy.summernote.SummerEdit;
import com.dy.summernote.SummerEditFragment;
import com.dy.vertiness.R;
import com.dy.vertiness.fastselect.FastSelectEntry;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.dy.vertiness.fastselect.util.BigSourceUploadUtil;
import com.dy.vertiness.fastselect.util.FastUploadUtil;
import com.dy.vertiness.fastselect.util.SourceUploadUtil;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;
import com.dy.vertiness.tonglian3.ui.create.activity.ReplyCreatActivity3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The inherited views it relies on (summer, biaoti, biaoqian, upload) and mActivity come from
 * SummerEditFragment; onClick first runs its own checks and then defers to the parent's handling.
 */
public class ReplyEditFragment3 extends SummerEditFragment implements View.OnClickListener{

    /**
     * Request code for SelectSourceDataActivity; onActivityResult reads its "chooseList" extra for
     * this code.
     */
    private final int SOURCE_CODE =122;
    /**
     * Request code for FastSelectEntry; its result is read from the "file_result_low" extra.
     */
    private final int FAST_CODE=133;

    /**
     * Host activity, cast in onViewCreated; it supplies the initial header and HTML content.
     */
    private ReplyCreatActivity3 activity;
    /**
     * Callbacks finished so far (success or failure) in the big-upload path; reset to 0 before
     * each batch and compared with paths.size() to hide the progress view.
     */
    private int fileSize;

    /**
     * Must run after the parent has created its views, because it touches biaoqian, biaoti and
     * summer.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a ReplyCreatActivity3, otherwise this cast throws ClassCastException.
        activity =(ReplyCreatActivity3) mActivity;
        biaoqian.setVisibility(View.GONE);
        // Empty or null values leave the title and body as the parent set them up.
        if(!TextUtils.isEmpty(activity.mCreplyHeader)){
            biaoti.setText(activity.mCreplyHeader);
        }
        if(!TextUtils.isEmpty(activity.mCmcH5Content)){
            summer.insertHtml(activity.mCmcH5Content);
        }
    }

    /**
     * Routes toolbar clicks: the xiangce button may be stopped before the parent sees it, and the
     * wenjian button additionally opens a source menu after the parent's handling.
     */
    @Override
    public void onClick(View v) {
        int id =v.getId();
        // The xiangce click is passed on to the parent only when a module of type
        // "ResourceLibrary_WT" with a non-empty url exists. Otherwise a toast is shown and the
        // method returns, so super.onClick never receives it.
        if(id==R.id.xiangce){
            String url = null;
            //获取资源库配置
            if(BizInfos.getModuleInfos()!=null&&BizInfos.getModuleInfos().size()!=0){
                for (BizInfos.ModuleInfo info: BizInfos.getModuleInfos()){
                    if("ResourceLibrary_WT".equals(info.getType())){//取得资源库地址
                        url = info.getUrl();
                        break;
                    }
                }
            }
            if(TextUtils.isEmpty(url)){
                ToastUtils.showToast(mActivity,"请配置梧桐资源库");
                return;
            }
        }
        // Runs for every click that was not stopped above, including wenjian, before the menu
        // below is built.
        super.onClick(v);
        if(id==R.id.wenjian){
            final ArrayList<String>menus = new ArrayList<>();
            // Maps a fixed label per module type to that module's display name. The menu shows
            // display names, so the tapped text is matched back to a type through this map. If two
            // types share a name, the "文件库" check runs first and wins.
            final Map<String, String> nameByLabel = new HashMap<>();
            String libraray="";
            String libraray_wt="";
            // With no module infos the menu list stays empty. With several modules of one type,
            // each is listed, but the map entry and url keep only the last one.
            if(BizInfos.getModuleInfos()!=null&&BizInfos.getModuleInfos().size()!=0){
                for (BizInfos.ModuleInfo mi :BizInfos.getModuleInfos()){
                    if("ResourceLibrary".equals(mi.getType())){
                        libraray =mi.getUrl();
                        nameByLabel.put("资源库",mi.getName());
                        menus.add(mi.getName());
                    }else if("ResourceLibrary_WT".equals(mi.getType())){
                        libraray_wt=mi.getUrl();
                        nameByLabel.put("梧桐资源库",mi.getName());
                        menus.add(mi.getName());
                    }else if("CloudFileBase".equals(mi.getType())){
                        nameByLabel.put("文件库",mi.getName());
                        menus.add(mi.getName());
                    }
                }
            }
            // Copied into final locals so the anonymous listener below can capture them.
            final String finalLibraray = libraray;
            final String finalLibraray_wt = libraray_wt;
            BottomMenu.show((AppCompatActivity) mActivity, menus, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    // nameByLabel.get returns null for an absent type, and TextUtils.equals(null,
                    // text) is false for a non-null text, so only configured sources can match.
                    if(TextUtils.equals(nameByLabel.get("文件库"),text)){
                        // Opens the file library at TonggaoDataUtil.getUrl() for video, image or
                        // audio, with a limit of 9, and reports back under FAST_CODE.
                        FastSelectEntry.entry(ReplyEditFragment3.this,
                                TonggaoDataUtil.getUrl(), FastSelectEntry.FileType.VIDEO_IMAGE_AUDIO,9,FAST_CODE);
                    }else if(TextUtils.equals(nameByLabel.get("资源库"),text)){
                        // Both resource-library entries open the same picker and differ only in
                        // searchBaseUrl. The user id and the stored "psw" preference (default
                        // empty) are passed along for its search requests.
                        Intent intent =new Intent(mActivity, SelectSourceDataActivity.class);
                        intent.putExtra("isNative",true);
                        intent.putExtra("searchBaseUrl",finalLibraray);
                        intent.putExtra("userId",BizInfos.getUserId());
                        intent.putExtra("psw",PreferenceUtils.getPrefString(mActivity,"psw",""));
                        startActivityForResult(intent,SOURCE_CODE);
                    }else if(TextUtils.equals(nameByLabel.get("梧桐资源库"),text)){
                        Intent intent =new Intent(mActivity, SelectSourceDataActivity.class);
                        intent.putExtra("isNative",true);
                        intent.putExtra("searchBaseUrl",finalLibraray_wt);
                        intent.putExtra("userId",BizInfos.getUserId());
                        intent.putExtra("psw",PreferenceUtils.getPrefString(mActivity,"psw",""));
                        startActivityForResult(intent,SOURCE_CODE);
                    }
                }
            });
        }
    }

    /**
     * Handles three results: picture selection under 321, resource library under SOURCE_CODE, and
     * file library under FAST_CODE. Each needs RESULT_OK and non-null data; anything else is
     * ignored after the parent has seen it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 321 && resultCode == Activity.RESULT_OK && data!=null) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // paths collects every local file to upload. thumpaths collects generated video
            // thumbnails, which are uploaded either together with paths or in a second batch.
            if(selectList!=null&&selectList.size()!=0){
                final ArrayList<String>paths=new ArrayList<>();
                final ArrayList<String>thumpaths=new ArrayList<>();
                for (LocalMedia m:selectList){
                    String path ="";
                    // On Android Q and later the media's AndroidQToPath is used instead of
                    // getPath. In both branches a compressed copy is preferred when one is flagged
                    // and its path is non-empty.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                        if (m.isCompressed() && !TextUtils.isEmpty(m.getCompressPath())) {
                            path =m.getCompressPath();
                        } else {
                            path =m.getAndroidQToPath();
                        }
                        // Entries with no usable path are skipped entirely: nothing is inserted
                        // and nothing is uploaded.
                        if(path==null){
                            continue;
                        }
                        // The thumbnail is always made from the uncompressed source path, even
                        // when the compressed file is the one inserted and uploaded.
                        if(PictureMimeType.eqVideo(m.getMimeType())){
                            String url=getVideoThumbnailFile(m.getAndroidQToPath());
                            summer.insertVideo(path,url);
                            thumpaths.add(url);
                        }else if(PictureMimeType.eqImage(m.getMimeType())){
                            summer.insertImage(path);
                        }else if(PictureMimeType.eqAudio(m.getMimeType())){
                            summer.insertAudio(path);
                        }

                        // Added even when the MIME type is none of video, image or audio. Such a
                        // file is uploaded, but nothing was inserted for it in the editor.
                        paths.add(path);
                    }else {
                        if (m.isCompressed() && !TextUtils.isEmpty(m.getCompressPath())) {
                            path =m.getCompressPath();
                        } else {
                            path =m.getPath();
                        }
                        if(path==null){
                            continue;
                        }
                        if(PictureMimeType.eqVideo(m.getMimeType())){
                            String url=getVideoThumbnailFile(m.getPath());
                            summer.insertVideo(path,url);
                            thumpaths.add(url);
                        }else if(PictureMimeType.eqImage(m.getMimeType())){
                            summer.insertImage(path);
                        }else if(PictureMimeType.eqAudio(m.getMimeType())){
                            summer.insertAudio(path);
                        }
                        paths.add(path);
                    }
                }
                // Chooses the uploader: in the isWuTong case, BigSourceUploadUtil or
                // SourceUploadUtil depending on the preference; otherwise FastUploadUtil against
                // TonggaoDataUtil.getUrl().
                if(TLDataUtil3.isWuTong()){

                    boolean isBigUpload = SPUtils.getBoolean(mActivity, "isBigUpload", false);
                    if (isBigUpload){
                        upload.setVisibility(View.VISIBLE);
                        upload.setText("正在上传");
                        fileSize =0;
                        // Thumbnails join the main batch here, so one callback arrives per entry.
                        // Example: two videos give 2 paths plus 2 thumbnails, so the progress view
                        // hides after the fourth success-or-failure callback.
                        paths.addAll(thumpaths);
                        BigSourceUploadUtil.upload((AppCompatActivity) mActivity, paths, new BigSourceUploadUtil.SourceUploadListener() {
                            @Override
                            public void uplaodComplete(final String filePath, final String localPath,final String fileName, long size) {
                                //请求结束回调
                                summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String html) {
                                        // Every occurrence of the local path in the current HTML
                                        // becomes the uploaded path, which covers a video's src
                                        // and a thumbnail used as its poster.
                                        String s = html.replace(localPath,filePath);
                                        summer.insertHtml(s);
                                        fileSize++;
                                        if(fileSize >=paths.size()){
                                            upload.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void uplaodFailed(final String localpath) {
                                summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String html) {
                                        // A failed file's local path is replaced with an empty
                                        // string. It still counts toward fileSize so that the
                                        // progress view can still hide.
                                        html = html.replace(localpath,"");
                                        summer.insertHtml(html);
                                        fileSize++;
                                        if(fileSize >=paths.size()){
                                            upload.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void uplaodAllFailed() {
                                // Strips every path in the batch, thumbnails included, since none
                                // were uploaded.
                                upload.setVisibility(View.GONE);
                                ToastUtils.showToastInCenter(mActivity,"上传失败");
                                summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String html) {
                                        for(String s :paths){
                                            html=html.replace(s,"");
                                        }
                                        summer.insertHtml(html);
                                    }
                                });


                            }
                        });
                    }else {
                        // The main batch is uploaded with isThumb false. Thumbnails follow as
                        // their own batch below, with no progress text.
                        final boolean isThumb =false;

                        SourceUploadUtil.upload((AppCompatActivity) mActivity, paths, isThumb,new SourceUploadUtil.SourceUploadListener() {
                            @Override
                            public void uplpading(int pos, int total,String name,boolean isTranscode) {
                                upload.setVisibility(View.VISIBLE);
                                if(isTranscode){
                                    upload.setText("正在转码");
                                }else {
                                    upload.setText("正在上传"+name+"("+pos+"/"+total+")");
                                }
                            }

                            @Override
                            public void uplaodComplete(final ArrayList<FastFileInfo>files, final ArrayList<String> fails, String message) {
                                ToastUtils.showToastInCenter(mActivity,message);
                                upload.setVisibility(View.GONE);
                                summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String html) {
                                        if(files!=null&&files.size()!=0){
                                            for (FastFileInfo f :files){
                                                html=html.replace(f.getLocalpath(),f.getUrl());
                                            }
                                        }
                                        if(fails!=null&&fails.size()!=0){
                                            for (String s :fails){
                                                html=html.replace(s,"");
                                            }
                                        }
                                        summer.insertHtml(html);
                                    }
                                });
                            }
                        });
                        // The thumbnail batch is started right after the main one. Each batch's
                        // callback reads and rewrites the HTML independently.
                        if(thumpaths.size()!=0) {
                            SourceUploadUtil.upload((AppCompatActivity) mActivity, thumpaths,false, new SourceUploadUtil.SourceUploadListener() {
                                @Override
                                public void uplpading(int pos, int total,String name,boolean isTranscode) {

                                }

                                @Override
                                public void uplaodComplete(final ArrayList<FastFileInfo>files,final ArrayList<String> fails,String message) {
                                    summer.getHtml(new SummerEdit.GetHtmlListener() {
                                        @Override
                                        public void getHtml(String html) {
                                            if(files!=null&&files.size()!=0){
                                                for (FastFileInfo f :files){
                                                    html=html.replace(f.getLocalpath(),f.getUrl());
                                                }
                                            }
                                            if(fails!=null&&fails.size()!=0){
                                                for (String s :fails){
                                                    html=html.replace(s,"");
                                                }
                                            }
                                            summer.insertHtml(html);
                                        }
                                    });
                                }
                            });
                        }
                    }

                }else {

                    // Same replace-then-remove handling as the SourceUploadUtil path, but against
                    // TonggaoDataUtil.getUrl(), and the progress text carries the name and count
                    // in both phases.
                    FastUploadUtil.upload((AppCompatActivity) mActivity, TonggaoDataUtil.getUrl(), paths,false, new FastUploadUtil.FastUploadListener() {
                        @Override
                        public void uplpading(int pos, int total, String name, boolean isTranscode) {
                            upload.setVisibility(View.VISIBLE);
                            upload.setText((isTranscode?"正在转码":"正在上传")+name+"("+pos+"/"+total+")");
                        }

                        @Override
                        public void uplaodComplete(final ArrayList<FastFileInfo> files, final ArrayList<String> fails, String message) {
                            ToastUtils.showToastInCenter(mActivity,message);
                            upload.setVisibility(View.GONE);
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String html) {
                                    if(files!=null&&files.size()!=0){
                                        for (FastFileInfo f :files){
                                            html=html.replace(f.getLocalpath(),f.getUrl());
                                        }
                                    }
                                    if(fails!=null&&fails.size()!=0){
                                        for (String s :fails){
                                            html=html.replace(s,"");
                                        }
                                    }
                                    summer.insertHtml(html);
                                }
                            });
                        }
                    });
                    // Thumbnails go up separately with an empty progress callback. When no video
                    // was picked, this second upload is not started.
                    if (thumpaths.size() != 0) {
                        FastUploadUtil.upload((AppCompatActivity) mActivity, TonggaoDataUtil.getUrl(), thumpaths,false, new FastUploadUtil.FastUploadListener() {
                            @Override
                            public void uplpading(int pos, int total, String name, boolean isTranscode) {

                            }

                            @Override
                            public void uplaodComplete(final ArrayList<FastFileInfo> files, final ArrayList<String> fails, String message) {
                                summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String html) {
                                        if(files!=null&&files.size()!=0){
                                            for (FastFileInfo f :files){
                                                html=html.replace(f.getLocalpath(),f.getUrl());
                                            }
                                        }
                                        if(fails!=null&&fails.size()!=0){
                                            for (String s :fails){
                                                html=html.replace(s,"");
                                            }
                                        }
                                        summer.insertHtml(html);
                                    }
                                });
                            }
                        });
                    }
                }

            }

        }else if(requestCode == SOURCE_CODE && resultCode == Activity.RESULT_OK && data!=null){
            // 资源库返回
            ArrayList<SourceSearchResp.ItemListBean>list =(ArrayList<SourceSearchResp.ItemListBean>)data.getSerializableExtra("chooseList");
            // For each chosen item only the first file whose fileTypeId is "LOW" is inserted.
            // Items of other types, or with no "LOW" file, add nothing.
            if(list!=null&&list.size()!=0){
                for (SourceSearchResp.ItemListBean b: list){
                    if(b.getType()==3){//图片
                        if(b.getFiles()!=null&&b.getFiles().size()!=0){
                            for(SourceSearchResp.ItemListBean.FilesBean f:b.getFiles()){
                                if("LOW".equals(f.getFileTypeId())){
                                    // Joins the stream path and file name with exactly one slash.
                                    // Example: "media/a" with "b.jpg" gives "media/a/b.jpg", and
                                    // "media/a/" with the same name gives the same result.
                                    String url =f.getStreamMediaPath().endsWith("/")
                                            ?f.getStreamMediaPath()+f.getFileName()
                                            :f.getStreamMediaPath()+"/"+f.getFileName();
                                    summer.insertImage(url);
                                    break;
                                }
                            }
                        }
                    }else if(b.getType()==1){//音频
                        if(b.getFiles()!=null&&b.getFiles().size()!=0){
                            for(SourceSearchResp.ItemListBean.FilesBean f:b.getFiles()){
                                if("LOW".equals(f.getFileTypeId())){
                                    String url =f.getStreamMediaPath().endsWith("/")
                                            ?f.getStreamMediaPath()+f.getFileName()
                                            :f.getStreamMediaPath()+"/"+f.getFileName();
                                    summer.insertAudio(url);
                                    break;
                                }
                            }
                        }
                    }else if(b.getType()==0){//视频
                        if(b.getFiles()!=null&&b.getFiles().size()!=0){
                            for(SourceSearchResp.ItemListBean.FilesBean f:b.getFiles()){
                                if("LOW".equals(f.getFileTypeId())){
                                    String url =f.getStreamMediaPath().endsWith("/")
                                            ?f.getStreamMediaPath()+f.getFileName()
                                            :f.getStreamMediaPath()+"/"+f.getFileName();
                                    // Videos from the resource library are inserted with an empty
                                    // thumbnail.
                                    summer.insertVideo(url,"");
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }else if(requestCode == FAST_CODE && resultCode == Activity.RESULT_OK && data!=null){
            // 文件库选择返回
            ArrayList<FastFileInfo>files =data.getParcelableArrayListExtra("file_result_low");
            // File types are mapped as 1 to image, 2 or 4 to video (no thumbnail), and 3 to audio.
            // Other types are skipped, and each URL is inserted as given.
            if(files!=null&&files.size()!=0){
                for(FastFileInfo info: files){
                    if(info.getFileType()==1){
                        summer.insertImage(info.getUrl());
                    }else if(info.getFileType()==2||info.getFileType()==4){
                        summer.insertVideo(info.getUrl(),"");
                    }else if(info.getFileType()==3){
                        summer.insertAudio(info.getUrl());
                    }
                }
            }
        }

    }
}
