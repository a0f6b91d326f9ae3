/*
 * Lets the user write a notice as rich HTML: it fills the inherited title and editor from the host
 * activity, then adds media picked from the album, a resource library or a file library. Album
 * media is first inserted under its local path, so that path acts as a placeholder in the HTML.
 * After upload, each callback reads the current HTML, swaps that path for the server URL (or
 * erases it on failure) and writes the HTML back. Library picks already carry server URLs, so they
 * are inserted at once with no upload. Which library entries and upload route apply depends on the
 * module list in BizInfos, the isWuTong flag and the isBigUpload preference.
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
import com.dy.vertiness.tonglian3.ui.create.activity.GonggaoCreateActivity3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles the album and file buttons in onClick, with some checks before and some work after the
 * superclass handler, and routes every returned result through onActivityResult by request code.
 */
public class GonggaoEditFragment3 extends SummerEditFragment implements View.OnClickListener {

    /**
     * Typed view of mActivity, set in onViewCreated; the fragment therefore only works when hosted
     * by GonggaoCreateActivity3, since the cast throws otherwise.
     */
    private GonggaoCreateActivity3 activity;

    /**
     * Request code for both resource-library pickers, so their results share one branch of
     * onActivityResult.
     */
    private final int SOURCE_CODE = 122;
    /**
     * Request code for the file-library picker started through FastSelectEntry; it must differ
     * from SOURCE_CODE and from the album code 321 so the branches stay apart.
     */
    private final int FAST_CODE = 133;

    /**
     * Count of finished per-file callbacks in the big-upload path, not a byte size; it is reset to
     * 0 before each batch and compared against the batch's file count.
     */
    private int fileSize;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The superclass must run first, because it sets up mActivity and the views (biaoqian,
        // biaoti, summer) used below.
        super.onViewCreated(view, savedInstanceState);
        // The cast must come after super, because mActivity is only usable once the superclass has
        // run.
        activity = (GonggaoCreateActivity3) mActivity;
        // The tag row is hidden for notices.
        biaoqian.setVisibility(View.GONE);

        //初始化数据
        if (!TextUtils.isEmpty(activity.cpmHeader)) {
            // Prefills the title and body from the host activity so an existing notice opens with
            // its content; empty values leave the fields untouched.
            biaoti.setText(activity.cpmHeader);
        }
        if (!TextUtils.isEmpty(activity.cmcH5Content)) {
            summer.insertHtml(activity.cmcH5Content);
        }
    }

    @Override
    public void onClick(View v) {
        // The id decides the order: the album check below must run before super.onClick, and the
        // file menu is built after it.
        int id = v.getId();
        // For the album button, a ResourceLibrary_WT module must exist. The url is only checked
        // for presence; its value is not used here.
        if (id == R.id.xiangce) {
            //判断模块中是否有梧桐资源库模块
            String url = null;
            // A null or empty module list leaves url null, which falls through to the toast.
            if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                    if ("ResourceLibrary_WT".equals(moduleInfo.getType())) {//梧桐资源库
                        url = moduleInfo.getUrl();
                        break;
                    }
                }
            }
            // Returning here skips super.onClick, so the superclass never opens the album when the
            // module is missing.
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showToast(mActivity, "请配置梧桐资源库");
                return;
            }
        }

        // Runs for every click that got past the album check, including the file button handled
        // next.
        super.onClick(v);

        if (id == R.id.wenjian) {
            // name holds the menu labels in module order, and menuNameMap maps each fixed key to
            // its module's label. When two modules share a type, both labels are listed, but the
            // map entry and url keep only the last one.
            ArrayList<String> name=new ArrayList<>();
            Map<String,String> menuNameMap=new HashMap<>();
            //判断模块中有哪些资源库模块
            String url = "";
            String wtUrl = "";
            if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                    if ("ResourceLibrary".equals(moduleInfo.getType())) {//一般资源库
                        url = moduleInfo.getUrl();
                        menuNameMap.put("资源库",moduleInfo.getName());
                        name.add(moduleInfo.getName());
                    } else if ("ResourceLibrary_WT".equals(moduleInfo.getType())) {//梧桐资源库
                        wtUrl = moduleInfo.getUrl();
                        menuNameMap.put("梧桐资源库",moduleInfo.getName());
                        name.add(moduleInfo.getName());
                    }else if("CloudFileBase".equals(moduleInfo.getType())){//文件库
                        menuNameMap.put("文件库",moduleInfo.getName());
                        name.add(moduleInfo.getName());
                    }
                }
            }
            // Effectively final copies so the anonymous listener can capture the urls.
            String finalUrl = url;
            String finalWtUrl = wtUrl;
            // With no matching modules, name is empty and the menu opens with no entries.
            BottomMenu.show((AppCompatActivity) mActivity, name, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    // The tapped label is matched against the map in a fixed order: file library,
                    // then resource library, then the WT library. If two types share a display
                    // name, the earlier check wins.
                    if (TextUtils.equals(menuNameMap.get("文件库"),text)){
                        // Opens the file-library picker against the notice data url. The result
                        // returns as FAST_CODE with files that are already uploaded.
                        FastSelectEntry.entry(GonggaoEditFragment3.this, TonggaoDataUtil.getUrl(), FastSelectEntry.FileType.VIDEO_IMAGE_AUDIO, 9, FAST_CODE);
                    }else if(TextUtils.equals(menuNameMap.get("资源库"),text)){
                        // Both library branches start the same picker and differ only in
                        // searchBaseUrl. The stored password defaults to an empty string when none
                        // is saved.
                        Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                        intent.putExtra("isNative", true);
                        intent.putExtra("searchBaseUrl", finalUrl);
                        intent.putExtra("userId", BizInfos.getUserId());
                        intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                        startActivityForResult(intent, SOURCE_CODE);
                    }else if(TextUtils.equals(menuNameMap.get("梧桐资源库"),text)){
                        Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                        intent.putExtra("isNative", true);
                        intent.putExtra("searchBaseUrl", finalWtUrl);
                        intent.putExtra("userId", BizInfos.getUserId());
                        intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                        startActivityForResult(intent, SOURCE_CODE);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Called first so the superclass still gets the results it handles itself.
        super.onActivityResult(requestCode, resultCode, data);
        // The album result is matched on the literal 321, and only a successful result with data
        // is processed.
        if (requestCode == 321 && resultCode == Activity.RESULT_OK && null != data) {//相册选择返回
            // An empty or null selection ends here, before any upload or UI change.
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            if (localMediaList == null || localMediaList.size() == 0) {
                return;
            }
            // files collects the local paths to upload, and videoThumb collects the generated
            // thumbnails of video items.
            ArrayList<String> files = new ArrayList<>();
            ArrayList<String> videoThumb = new ArrayList<>();
            for (LocalMedia localMedia : localMediaList) {
                // Android Q and later read the picker's copied path and earlier versions read
                // getPath. Both prefer a compressed copy when it is non-empty.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//AndroidQ版本
                    String path = null;
                    if (localMedia.isCompressed() && !TextUtils.isEmpty(localMedia.getCompressPath())) {
                        path = localMedia.getCompressPath();
                    } else {
                        path = localMedia.getAndroidQToPath();
                    }
                    // Items without a usable path are skipped entirely, so they are neither
                    // inserted nor uploaded.
                    if (path == null) {
                        continue;
                    }
                    if (PictureMimeType.eqVideo(localMedia.getMimeType())) {//视频
                        // The thumbnail is built from the uncompressed source path, even when path
                        // points at the compressed copy.
                        String thumb = getVideoThumbnailFile(localMedia.getAndroidQToPath());
                        summer.insertVideo(path, thumb);
                        videoThumb.add(thumb);
                    } else if (PictureMimeType.eqImage(localMedia.getMimeType())) {//图片
                        summer.insertImage(path);
                    } else if (PictureMimeType.eqAudio(localMedia.getMimeType())) {//音频
                        summer.insertAudio(path);
                    }
                    // Every item with a path is queued, even one whose mime type matched none of
                    // the three branches and so was never inserted.
                    files.add(path);
                } else {
                    String path = null;
                    if (localMedia.isCompressed() && !TextUtils.isEmpty(localMedia.getCompressPath())) {
                        path = localMedia.getCompressPath();
                    } else {
                        path = localMedia.getPath();
                    }
                    if (path == null) {
                        continue;
                    }
                    if (PictureMimeType.eqVideo(localMedia.getMimeType())) {//视频
                        // Same as the Q branch, but the thumbnail comes from getPath.
                        String thumb = getVideoThumbnailFile(localMedia.getPath());
                        summer.insertVideo(path, thumb);
                        videoThumb.add(thumb);
                    } else if (PictureMimeType.eqImage(localMedia.getMimeType())) {//图片
                        summer.insertImage(path);
                    } else if (PictureMimeType.eqAudio(localMedia.getMimeType())) {//音频
                        summer.insertAudio(path);
                    }
                    files.add(path);
                }
            }
            //判断是梧桐上传还是快速编目上传
            if (TLDataUtil3.isWuTong()) {
                // Chooses between the two upload utilities; the preference defaults to false.
                Boolean isBigUpload = SPUtils.getBoolean(mActivity, "isBigUpload", false);
                if (isBigUpload){
                    upload.setVisibility(View.VISIBLE);
                    upload.setText("正在上传");
                    // The counter is reset for this batch, and the thumbnails join files, so the
                    // finish check counts them too. For example, 2 videos give 4 entries, and the
                    // label hides after the 4th callback.
                    fileSize=0;
                    files.addAll(videoThumb);
                    BigSourceUploadUtil.upload((AppCompatActivity) mActivity, files, new BigSourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplaodComplete(String serverUrl, String localPath, String fileName, long fileSizes) {
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String text) {
                                    // String.replace swaps every occurrence of the local path, so
                                    // repeated inserts of one file all get the server URL.
                                    String html = text.replace(localPath, serverUrl);
                                    summer.insertHtml(html);
                                    fileSize++;
                                    // Success and failure callbacks both count toward this check,
                                    // so the label hides once every file has reported either way.
                                    if (fileSize >= files.size()){
                                        upload.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }

                        @Override
                        public void uplaodFailed(String localpath) {
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String html) {
                                   // A failed file's path is erased from the HTML text, not the
                                   // element around it.
                                   html= html.replace(localpath, "");
                                    summer.insertHtml(html);
                                    fileSize++;
                                    if (fileSize >= files.size()){
                                        upload.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }

                        @Override
                        public void uplaodAllFailed() {
                            // Every path in the batch, thumbnails included, is erased in one pass.
                            // The counter is not touched here.
                            upload.setVisibility(View.GONE);
                            ToastUtils.showToastInCenter(mActivity,"上传失败");
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String html) {
                                    for (String file : files) {
                                        html= html.replace(file, "");
                                    }
                                    summer.insertHtml(html);
                                }
                            });
                        }
                    });
                }else {
                    // Non-big route: main files and thumbnails go up in two separate calls, and
                    // the thumbnails are not added to files on this route.
                    SourceUploadUtil.upload((AppCompatActivity) mActivity, files, false, new SourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplpading(int current, int total, String fileName, boolean isTranscoding) {
                            upload.setVisibility(View.VISIBLE);
                            // The label shows the phase, file name and position, for example
                            // current 2 of total 5 showing (2/5).
                            upload.setText((isTranscoding ? "正在转码" : "正在上传") + fileName + "(" + current + "/" + total + ")");
                        }

                        @Override
                        public void uplaodComplete(ArrayList<FastFileInfo> result, ArrayList<String> failed, String msg) {
                            // One completion reports the whole batch: result pairs local paths
                            // with URLs, and failed lists the paths that did not upload.
                            ToastUtils.showToastInCenter(mActivity, msg);
                            upload.setVisibility(View.GONE);
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String html) {
                                    // Successes are replaced before failures are erased, so a path
                                    // in both lists ends up with its URL.
                                    if (result != null && result.size() != 0) {
                                        for (FastFileInfo fastFileInfo : result) {
                                            html = html.replace(fastFileInfo.getLocalpath(), fastFileInfo.getUrl());
                                        }
                                    }
                                    if (failed != null && failed.size() != 0) {
                                        for (String fail : failed) {
                                            html = html.replace(fail, "");
                                        }
                                    }
                                    summer.insertHtml(html);
                                }
                            });
                        }
                    });
                    // Thumbnails are uploaded only when a video was picked, and their replacement
                    // uses the same local-to-URL swap.
                    if (videoThumb.size() != 0) {
                        SourceUploadUtil.upload((AppCompatActivity) mActivity, videoThumb, false, new SourceUploadUtil.SourceUploadListener() {
                            @Override
                            public void uplaodComplete(ArrayList<FastFileInfo> result, ArrayList<String> failed, String msg) {
                                summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String html) {
                                        if (result != null && result.size() != 0) {
                                            for (FastFileInfo fastFileInfo : result) {
                                                html = html.replace(fastFileInfo.getLocalpath(), fastFileInfo.getUrl());
                                            }
                                        }
                                        if (failed != null && failed.size() != 0) {
                                            for (String fail : failed) {
                                                html = html.replace(fail, "");
                                            }
                                        }
                                        summer.insertHtml(html);
                                    }
                                });
                            }

                            // Left empty so the visible progress label follows only the main
                            // upload.
                            @Override
                            public void uplpading(int current, int total, String fileName, boolean isTranscoding) {

                            }
                        });
                    }
                }
            } else {
                // Non-WuTong route: the same two-stage flow through FastUploadUtil, sent to the
                // notice data url.
                FastUploadUtil.upload((AppCompatActivity) mActivity, TonggaoDataUtil.getUrl(), files, false, new FastUploadUtil.FastUploadListener() {
                    @Override
                    public void uplpading(int current, int total, String fileName, boolean isTranscoding) {
                        upload.setVisibility(View.VISIBLE);
                        upload.setText((isTranscoding ? "正在转码" : "正在上传") + fileName + "(" + current + "/" + total + ")");
                    }

                    @Override
                    public void uplaodComplete(ArrayList<FastFileInfo> result, ArrayList<String> failed, String msg) {
                        // Shows the batch message and hides progress before patching the HTML.
                        ToastUtils.showToastInCenter(mActivity, msg);
                        upload.setVisibility(View.GONE);
                        summer.getHtml(new SummerEdit.GetHtmlListener() {
                            @Override
                            public void getHtml(String html) {
                                // Same swap-then-erase order as the SourceUploadUtil route.
                                if (result != null && result.size() != 0) {
                                    for (FastFileInfo fastFileInfo : result) {
                                        html = html.replace(fastFileInfo.getLocalpath(), fastFileInfo.getUrl());
                                    }
                                }
                                if (failed != null && failed.size() != 0) {
                                    for (String fail : failed) {
                                        html = html.replace(fail, "");
                                    }
                                }
                                summer.insertHtml(html);
                            }
                        });
                    }
                });
                // Thumbnails follow the main files, and their progress is not shown.
                if (videoThumb.size() != 0) {
                    FastUploadUtil.upload((AppCompatActivity) mActivity, TonggaoDataUtil.getUrl(), videoThumb, false, new FastUploadUtil.FastUploadListener() {
                        @Override
                        public void uplpading(int current, int total, String fileName, boolean isTranscoding) {

                        }

                        @Override
                        public void uplaodComplete(ArrayList<FastFileInfo> result, ArrayList<String> failed, String msg) {
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String html) {
                                    // Replaces thumbnail placeholders with their URLs and erases
                                    // those that failed.
                                    if (result != null && result.size() != 0) {
                                        for (FastFileInfo fastFileInfo : result) {
                                            html = html.replace(fastFileInfo.getLocalpath(), fastFileInfo.getUrl());
                                        }
                                    }
                                    if (failed != null && failed.size() != 0) {
                                        for (String fail : failed) {
                                            html = html.replace(fail, "");
                                        }
                                    }
                                    summer.insertHtml(html);
                                }
                            });
                        }
                    });
                }
            }
        } else if (requestCode == SOURCE_CODE && resultCode == Activity.RESULT_OK && null != data) {
            // Unchecked cast of the serialized list under the chooseList extra. A missing or empty
            // list ends the branch.
            ArrayList<SourceSearchResp.ItemListBean> res = (ArrayList<SourceSearchResp.ItemListBean>) data.getSerializableExtra("chooseList");
            if (res == null || res.size() == 0) {
                return;
            }
            for (SourceSearchResp.ItemListBean re : res) {
                // Only the first qualifying file of each item is inserted, then the loop breaks.
                // Images accept an IMAGE or LOW file type id.
                if (re.getType() == 3) {//图片
                    // Items with no files are skipped.
                    if (re.getFiles() == null || re.getFiles().size() == 0) {
                        continue;
                    }
                    for (SourceSearchResp.ItemListBean.FilesBean file : re.getFiles()) {
                        if (!"IMAGE".equals(file.getFileTypeId()) && !"LOW".equals(file.getFileTypeId())) {
                            continue;
                        }
                        // Joins the directory and file name with exactly one slash: media/dir plus
                        // a.jpg, or media/dir/ plus a.jpg, both give media/dir/a.jpg.
                        String url = file.getStreamMediaPath().endsWith("/") ? file.getStreamMediaPath() + file.getFileName() : file.getStreamMediaPath() + "/" + file.getFileName();
                        summer.insertImage(url);
                        break;
                    }
                } else if (re.getType() == 1) {//音频
                    if (re.getFiles() == null || re.getFiles().size() == 0) {
                        continue;
                    }
                    for (SourceSearchResp.ItemListBean.FilesBean file : re.getFiles()) {
                        // Audio and video use only the LOW file, and items without one insert
                        // nothing.
                        if ("LOW".equals(file.getFileTypeId())) {
                            String url = file.getStreamMediaPath().endsWith("/") ? file.getStreamMediaPath() + file.getFileName() : file.getStreamMediaPath() + "/" + file.getFileName();
                            summer.insertAudio(url);
                            break;
                        }
                    }
                } else if (re.getType() == 0) {//视频
                    if (re.getFiles() == null || re.getFiles().size() == 0) {
                        continue;
                    }
                    for (SourceSearchResp.ItemListBean.FilesBean file : re.getFiles()) {
                        if ("LOW".equals(file.getFileTypeId())) {
                            String url = file.getStreamMediaPath().endsWith("/") ? file.getStreamMediaPath() + file.getFileName() : file.getStreamMediaPath() + "/" + file.getFileName();
                            // Library videos are inserted with an empty thumbnail.
                            summer.insertVideo(url, "");
                            break;
                        }
                    }
                }
            }
        } else if (requestCode == FAST_CODE && resultCode == Activity.RESULT_OK && null != data) {
            // Files from the fast picker already hold server URLs, so they are inserted directly
            // with no upload or placeholder swap.
            ArrayList<FastFileInfo> fastFileInfos = data.getParcelableArrayListExtra("file_result_low");
            if (fastFileInfos == null || fastFileInfos.size() == 0) {
                return;
            }
            for (FastFileInfo fastFileInfo : fastFileInfos) {
                if (fastFileInfo.getFileType() == 1) {//图片
                    summer.insertImage(fastFileInfo.getUrl());
                } else if (fastFileInfo.getFileType() == 2 || fastFileInfo.getFileType() == 4) {//视频
                    summer.insertVideo(fastFileInfo.getUrl(), "");
                } else if (fastFileInfo.getFileType() == 3) {//音频
                    summer.insertAudio(fastFileInfo.getUrl());
                }
            }
        }
    }
}
