/*
 * Lets the user edit a manuscript's title and rich-text body, prefilling both from the host
 * activity and inserting media into the inherited summer editor from three pickers. Local media
 * from the picture selector is inserted at once under its device path and then uploaded by one of
 * three routes. As each upload reports back, the editor's HTML is read, local paths are swapped
 * for remote URLs or blanked, and the whole document is written back. Items chosen from the
 * resource library or the fast file selector already carry remote URLs and are inserted directly.
 * SOURCE_CODE, FAST_CODE and the literal 321 tell the results apart in onActivityResult.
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
import com.dy.vertiness.tonglian3.ui.create.activity.YuegaoCreateActivity3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 稿件内容编辑
 */
public class YuegaoEditFragment3 extends SummerEditFragment implements View.OnClickListener {
    /**
     * Host activity, cast in onViewCreated; the fragment reads its camHeader and cmcH5Content
     * there, and the cast throws if the fragment is hosted by any other activity.
     */
    private YuegaoCreateActivity3 activity;
    /**
     * Request code for SelectSourceDataActivity, started from either library entry of the wenjian
     * menu and handled in the second branch of onActivityResult.
     */
    private final int SOURCE_CODE = 122;
    /**
     * Request code for FastSelectEntry, whose result list is handled in the last branch of
     * onActivityResult.
     */
    private final int FAST_CODE = 133;
    /**
     * Counts finished per-file callbacks of the big-upload route; it is reset to zero before each
     * such upload and compared with the media list size to decide when to hide the upload label.
     */
    private int fileSize;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = (YuegaoCreateActivity3) mActivity;

        biaoqian.setVisibility(View.GONE);

        // Only non-empty values are applied, so a new manuscript leaves the inherited title field
        // and editor as they are.
        if (!TextUtils.isEmpty(activity.camHeader)) {
            biaoti.setText(activity.camHeader);
        }

        if (!TextUtils.isEmpty(activity.cmcH5Content)) {
            summer.insertHtml(activity.cmcH5Content);
        }
    }

    /**
     * The xiangce check runs before super.onClick on purpose: without a configured
     * ResourceLibrary_WT module, the toast is shown and the return skips the inherited click
     * handling entirely.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.xiangce) {
            String resourceLibraryWTUrl = null;
            if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                // The first module of type ResourceLibrary_WT wins because of the break; a null or
                // empty URL counts as not configured.
                for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                    if ("ResourceLibrary_WT".equals(info.getType())) {
                        resourceLibraryWTUrl = info.getUrl();
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(resourceLibraryWTUrl)) {
                ToastUtils.showToast(mActivity, "请配置梧桐资源库");
                return;
            }
        }

        // Every id reaches the inherited handler here, so for wenjian the parent's handling runs
        // first and the module menu is shown after it.
        super.onClick(v);

        if (id == R.id.wenjian) {
            // Menu entries are the modules' display names, while map links three fixed keys to
            // those names so the click callback can tell which kind of module was chosen by its
            // text.
            ArrayList<String> moudleNames = new ArrayList<>();
            final Map<String, String> map = new HashMap<>();
            String resourceLibraryWTUrl = "";
            String resourceLibraryUrl = "";
            List<BizInfos.ModuleInfo> modules = BizInfos.getModuleInfos();
            if (modules != null && BizInfos.getModuleInfos().size() != 0) {
                // If two modules share a type, both names are listed, but map and the URL keep
                // only the later one. With ResourceLibrary modules "A" then "B", the menu shows A
                // and B, but only B matches in the callback and B's URL is used. With no modules
                // at all, an empty menu is shown.
                for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                    if ("ResourceLibrary".equals(info.getType())) {
                        resourceLibraryUrl = info.getUrl();
                        map.put("资源库", info.getName());
                        moudleNames.add(info.getName());
                    } else if ("ResourceLibrary_WT".equals(info.getType())) {
                        resourceLibraryWTUrl = info.getUrl();
                        map.put("梧桐资源库", info.getName());
                        moudleNames.add(info.getName());
                    } else if ("CloudFileBase".equals(info.getType())) {
                        map.put("文件库", info.getName());
                        moudleNames.add(info.getName());
                    }
                }
            }
            // Effectively final copies so the anonymous listener below can capture the URLs found
            // in the loop.
            String finalResourceLibraryUrl = resourceLibraryUrl;
            String finalResourceLibraryWTUrl = resourceLibraryWTUrl;
            BottomMenu.show((AppCompatActivity) mActivity, moudleNames, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    // TextUtils.equals returns false when map has no entry for a key, so a module
                    // type that is not configured can never match a menu text.
                    if (TextUtils.equals(map.get("文件库"), text)) {
                        // Opens the fast selector for up to 9 video, image or audio files against
                        // the base URL from TonggaoDataUtil; the result returns under FAST_CODE.
                        FastSelectEntry.entry(YuegaoEditFragment3.this, TonggaoDataUtil.getUrl(), FastSelectEntry.FileType.VIDEO_IMAGE_AUDIO, 9, FAST_CODE);
                    } else if (TextUtils.equals(map.get("资源库"), text)) {
                        // Both library entries start the same selection screen and differ only in
                        // searchBaseUrl. The user id and the stored psw preference are passed
                        // along, and the choice returns under SOURCE_CODE.
                        Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                        intent.putExtra("isNative", true);
                        intent.putExtra("searchBaseUrl", finalResourceLibraryUrl);
                        intent.putExtra("userId", BizInfos.getUserId());
                        intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                        startActivityForResult(intent, SOURCE_CODE);
                    } else if (TextUtils.equals(map.get("梧桐资源库"), text)) {
                        Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                        intent.putExtra("isNative", true);
                        intent.putExtra("searchBaseUrl", finalResourceLibraryWTUrl);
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
        super.onActivityResult(requestCode, resultCode, data);
        // Request 321 carries a PictureSelector result; picked files are inserted with local paths
        // first and uploaded afterwards.
        if (requestCode == 321 && resultCode == Activity.RESULT_OK && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            if (selectList == null || selectList.size() == 0) return;

            // auImages collects video thumbnail paths and media collects every inserted local
            // path; the upload routes below use both.
            ArrayList<String> auImages = new ArrayList<>();
            ArrayList<String> media = new ArrayList<>();
            for (LocalMedia localMedia : selectList) {
                String path;
                // On Android Q and later, the uncompressed path comes from getAndroidQToPath and
                // older releases use getPath. In both cases a non-empty compressed path is
                // preferred when the item is marked compressed.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    if (localMedia.isCompressed() && !TextUtils.isEmpty(localMedia.getCompressPath())) {
                        path = localMedia.getCompressPath();
                    } else {
                        path = localMedia.getAndroidQToPath();
                    }

                    // Items with a null path are skipped entirely. An item whose MIME type is
                    // neither video, image nor audio is not inserted but still goes into media for
                    // upload.
                    if (path != null) {
                        if (PictureMimeType.eqVideo(localMedia.getMimeType())) {
                            // The thumbnail is always derived from the uncompressed file, even
                            // when the compressed path is inserted as the video source.
                            String thumbnailUrl = getVideoThumbnailFile(localMedia.getAndroidQToPath());
                            summer.insertVideo(path, thumbnailUrl);
                            auImages.add(thumbnailUrl);
                        } else if (PictureMimeType.eqImage(localMedia.getMimeType())) {
                            summer.insertImage(path);
                        } else if (PictureMimeType.eqAudio(localMedia.getMimeType())) {
                            summer.insertAudio(path);
                        }
                        media.add(path);
                    }
                } else {
                    if (localMedia.isCompressed() && !TextUtils.isEmpty(localMedia.getCompressPath())) {
                        path = localMedia.getCompressPath();
                    } else {
                        path = localMedia.getPath();
                    }

                    if (path != null) {
                        if (PictureMimeType.eqVideo(localMedia.getMimeType())) {
                            String thumbnailUrl = getVideoThumbnailFile(localMedia.getPath());
                            summer.insertVideo(path, thumbnailUrl);
                            auImages.add(thumbnailUrl);
                        } else if (PictureMimeType.eqImage(localMedia.getMimeType())) {
                            summer.insertImage(path);
                        } else if (PictureMimeType.eqAudio(localMedia.getMimeType())) {
                            summer.insertAudio(path);
                        }
                        media.add(path);
                    }
                }
            }

            // Three upload routes: on the Wutong setup, either the big-upload tool or the regular
            // source upload depending on a stored flag; otherwise the fast upload against
            // TonggaoDataUtil's URL.
            if (TLDataUtil3.isWuTong()) {
                // The flag is read from SPUtils and defaults to false, so the regular source
                // upload is used unless the flag was stored as true.
                boolean isBigUpload = SPUtils.getBoolean(mActivity, "isBigUpload", false);

                if (isBigUpload) {
                    upload.setVisibility(View.VISIBLE);
                    upload.setText("正在上传");
                    fileSize = 0;

                    // The thumbnails collected in auImages go up with the media on this route.
                    media.addAll(auImages);
                    // One call uploads media and thumbnails together. Each per-file callback
                    // asynchronously reads the current HTML, rewrites one path and writes the
                    // whole document back. fileSize counts these callbacks, and the label hides
                    // once it reaches media.size(): two videos give four entries, so four
                    // callbacks are needed.
                    BigSourceUploadUtil.upload((AppCompatActivity) mActivity, media, new BigSourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplaodComplete(String filePath, String localPath, String title, long length) {
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String html) {
                                    // String.replace swaps every occurrence of the local path, so
                                    // a path that appears in both an element and its poster is
                                    // rewritten in both places.
                                    String newHtml = html.replace(localPath, filePath);
                                    summer.insertHtml(newHtml);

                                    fileSize++;
                                    if (fileSize >= media.size()) {
                                        upload.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }

                        @Override
                        public void uplaodFailed(String localPath) {
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String html) {
                                    // A failed file has its local path blanked, so the element
                                    // stays in the document with an empty source rather than
                                    // pointing at the device file.
                                    String newHtml = html.replace(localPath, "");
                                    summer.insertHtml(newHtml);

                                    fileSize++;
                                    if (fileSize >= media.size()) {
                                        upload.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }

                        @Override
                        public void uplaodAllFailed() {
                            upload.setVisibility(View.GONE);
                            ToastUtils.showToastInCenter(mActivity, "上传失败");

                            // 移除全部本地文件路径
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String html) {
                                    for (String path : media) {
                                        html = html.replace(path, "");
                                    }
                                    summer.insertHtml(html);
                                }
                            });
                        }
                    });
                } else {
                    // Regular Wutong route: media are uploaded here and the thumbnails in a
                    // separate silent call below. The label shows "正在转码" alone while transcoding;
                    // otherwise it shows the file name and the two counters in the order passed.
                    SourceUploadUtil.upload((AppCompatActivity) mActivity, media, false, new SourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplpading(int all, int into, String fileName, boolean isExchangeCode) {
                            upload.setVisibility(View.VISIBLE);
                            if (isExchangeCode) {
                                upload.setText("正在转码");
                            } else {
                                upload.setText("正在上传" + fileName + "(" + all + "/" + into + ")");
                            }
                        }

                        @Override
                        public void uplaodComplete(ArrayList<FastFileInfo> data, ArrayList<String> errPath, String msg) {
                            // The result message is shown and the label hidden before the HTML
                            // rewrite, because the rewrite completes later in the getHtml
                            // callback.
                            ToastUtils.showToastInCenter(mActivity, msg);
                            upload.setVisibility(View.GONE);
                            // Uploaded entries map their local path to the remote URL, and paths
                            // in errPath are blanked. Both lists may be null or empty, and then
                            // that step is skipped.
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String html) {
                                    // 已上传
                                    if (data != null && data.size() != 0) {
                                        for (FastFileInfo i : data) {
                                            html = html.replace(i.getLocalpath(), i.getUrl());
                                        }
                                    }

                                    // 未上传
                                    if (errPath != null && errPath.size() != 0) {
                                        for (String path : errPath) {
                                            html = html.replace(path, "");
                                        }
                                    }

                                    summer.insertHtml(html);
                                }
                            });
                        }
                    });

                    // 上传视频缩略图
                    if (auImages.size() != 0) {
                        // Runs only when at least one video was picked. It reports no progress,
                        // and its completion rewrites only the thumbnail paths in the editor HTML,
                        // independently of the media upload above.
                        SourceUploadUtil.upload((AppCompatActivity) mActivity, auImages, false, new SourceUploadUtil.SourceUploadListener() {
                            @Override
                            public void uplaodComplete(ArrayList<FastFileInfo> data, ArrayList<String> errPath, String msg) {
                                summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String html) {
                                        // 已上传
                                        if (data != null && data.size() != 0) {
                                            for (FastFileInfo i : data) {
                                                html = html.replace(i.getLocalpath(), i.getUrl());
                                            }
                                        }

                                        // 未上传
                                        if (errPath != null && errPath.size() != 0) {
                                            for (String path : errPath) {
                                                html = html.replace(path, "");
                                            }
                                        }

                                        summer.insertHtml(html);
                                    }
                                });
                            }

                            @Override
                            public void uplpading(int all, int into, String fileName, boolean isExchangeCode) {

                            }
                        });
                    }
                }
            } else {
                // Non-Wutong route through FastUploadUtil. Unlike the source route, both the
                // transcoding and the uploading text are followed by the file name and counters.
                FastUploadUtil.upload(((AppCompatActivity) mActivity), TonggaoDataUtil.getUrl(), media, false, new FastUploadUtil.FastUploadListener() {
                    @Override
                    public void uplpading(int all, int into, String fileName, boolean isExchangeCode) {
                        upload.setVisibility(View.VISIBLE);
                        String text;
                        if (isExchangeCode) {
                            text = "正在转码";
                        } else {
                            text = "正在上传";
                        }
                        upload.setText(text + fileName + "(" + all + "/" + into + ")");
                    }

                    @Override
                    public void uplaodComplete(ArrayList<FastFileInfo> data, ArrayList<String> errPath, String msg) {

                        ToastUtils.showToastInCenter(mActivity, msg);
                        upload.setVisibility(View.GONE);
                        // Same rewrite as the source route: remote URLs replace uploaded local
                        // paths, failed paths are blanked, and the full HTML is reinserted.
                        summer.getHtml(new SummerEdit.GetHtmlListener() {
                            @Override
                            public void getHtml(String html) {
                                // 已上传
                                if (data != null && data.size() != 0) {
                                    for (FastFileInfo i : data) {
                                        html = html.replace(i.getLocalpath(), i.getUrl());
                                    }
                                }

                                // 未上传
                                if (errPath != null && errPath.size() != 0) {
                                    for (String path : errPath) {
                                        html = html.replace(path, "");
                                    }
                                }

                                summer.insertHtml(html);
                            }
                        });
                    }
                });

                // 上传视频缩略图
                if (auImages.size() != 0) {
                    // The thumbnails go to the same base URL in a second call; its progress
                    // callback is empty, so only the media upload drives the label.
                    FastUploadUtil.upload(((AppCompatActivity) mActivity), TonggaoDataUtil.getUrl(), auImages, false, new FastUploadUtil.FastUploadListener() {
                        @Override
                        public void uplpading(int all, int into, String fileName, boolean isExchangeCode) {

                        }

                        @Override
                        public void uplaodComplete(ArrayList<FastFileInfo> data, ArrayList<String> errPath, String msg) {
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String html) {
                                    // 已上传
                                    if (data != null && data.size() != 0) {
                                        for (FastFileInfo i : data) {
                                            html = html.replace(i.getLocalpath(), i.getUrl());
                                        }
                                    }

                                    // 未上传
                                    if (errPath != null && errPath.size() != 0) {
                                        for (String path : errPath) {
                                            html = html.replace(path, "");
                                        }
                                    }

                                    summer.insertHtml(html);
                                }
                            });
                        }
                    });
                }
            }
        } else if (requestCode == SOURCE_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The chosen items come back as a serializable list under "chooseList"; a missing or
            // empty list ends handling with nothing inserted.
            ArrayList<SourceSearchResp.ItemListBean> chooseList = (ArrayList<SourceSearchResp.ItemListBean>) data.getSerializableExtra("chooseList");
            if (chooseList == null || chooseList.size() == 0) return;

            for (SourceSearchResp.ItemListBean bean : chooseList) {
                // For each item, only the first file whose fileTypeId is "LOW" is inserted,
                // because of the break. Items with no files or no LOW file are skipped, and type
                // codes other than 0, 1 and 3 are ignored.
                if (bean.getType() == 3) { // 图片
                    if (bean.getFiles() == null || bean.getFiles().size() == 0 ) continue;

                    for (SourceSearchResp.ItemListBean.FilesBean file : bean.getFiles()) {
                        if ("LOW".equals(file.getFileTypeId())) {
                            String url;
                            // Joins the stream media path and the file name with exactly one
                            // slash: "media/low/" plus "a.jpg" and "media/low" plus "a.jpg" both
                            // give "media/low/a.jpg".
                            if (file.getStreamMediaPath().endsWith("/")) {
                                url = file.getStreamMediaPath() + file.getFileName();
                            } else {
                                url = file.getStreamMediaPath() + "/" + file.getFileName();
                            }
                            summer.insertImage(url);
                            break;
                        }
                    }
                } else if (bean.getType() == 1) { // 音频
                    if (bean.getFiles() == null || bean.getFiles().size() == 0 ) continue;

                    for (SourceSearchResp.ItemListBean.FilesBean file : bean.getFiles()) {
                        if ("LOW".equals(file.getFileTypeId())) {
                            String url;
                            if (file.getStreamMediaPath().endsWith("/")) {
                                url = file.getStreamMediaPath() + file.getFileName();
                            } else {
                                url = file.getStreamMediaPath() + "/" + file.getFileName();
                            }
                            summer.insertAudio(url);
                            break;
                        }
                    }
                } else if (bean.getType() == 0) { // 视频
                    if (bean.getFiles() == null || bean.getFiles().size() == 0 ) continue;

                    for (SourceSearchResp.ItemListBean.FilesBean file : bean.getFiles()) {
                        if ("LOW".equals(file.getFileTypeId())) {
                            String url;
                            if (file.getStreamMediaPath().endsWith("/")) {
                                url = file.getStreamMediaPath() + file.getFileName();
                            } else {
                                url = file.getStreamMediaPath() + "/" + file.getFileName();
                            }
                            // Library videos are inserted with an empty thumbnail, because this
                            // branch has no poster image to pass.
                            summer.insertVideo(url, "");
                            break;
                        }
                    }
                }
            }
        } else if (requestCode == FAST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The fast selector returns already-uploaded files under "file_result_low", so their
            // URLs are inserted directly with no upload step.
            ArrayList<FastFileInfo> fastList = data.getParcelableArrayListExtra("file_result_low");
            if (fastList == null || fastList.size() == 0) return;

            for (FastFileInfo info : fastList) {
                // File types 2 and 4 are both treated as video, and any type outside 1 to 4 is
                // ignored.
                if (info.getFileType() == 1) { // 图片
                    summer.insertImage(info.getUrl());
                } else if (info.getFileType() == 2
                        || info.getFileType() == 4) { // 视频
                    summer.insertVideo(info.getUrl(), "");
                } else if (info.getFileType() == 3) { // 音频
                    summer.insertAudio(info.getUrl());
                }
            }
        }
    }
}
