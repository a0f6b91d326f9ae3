/*
 * Adds a header above the rich-text editor and fills it from an article's details, from its review
 * history, or from a saved draft. It also inserts media chosen in other screens into the editor.
 * Calls to init, opition and initDraft that arrive before onViewCreated are queued in pendingLoads
 * and replayed once isCreate turns true, so callers may supply data before the view exists. Local
 * files picked with request code 321 are inserted by their local paths and then uploaded. When
 * each upload answers, the editor HTML is fetched, each local path is replaced by its remote URL
 * or removed on failure, and the whole HTML is written back.
 */
package com.dy.vertiness.weibogao.ui.toutiao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.alnelix.dysourcedata.evias.main.activity.EviasMainActivity;
import com.alnelix.dysourcedata.selectsourcedata.SelectSourceDataActivity;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.dysourcedata.utils.FileUtils;
import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.config.PictureMimeType;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.dy.picvid.lib.preview.FileTypeUtil;
import com.dy.summernote.SummerEdit;
import com.dy.summernote.SummerEditFragment;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.cloudlive.activity.CloudliveActivity;
import com.dy.vertiness.fastselect.FastSelectEntry;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.dy.vertiness.fastselect.util.BigSourceUploadUtil;
import com.dy.vertiness.fastselect.util.FastUploadUtil;
import com.dy.vertiness.fastselect.util.SourceUploadUtil;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.shenhelishi.activity.ShenheLishiActivity;
import com.dy.vertiness.weibogao.db.WeiboDraftModel;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboDetailInfo;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布头条新闻的主体内容编辑
 */
public class ToutiaoMatterFragment extends SummerEditFragment {
    /**
     * Counts finished per-file callbacks, successes and failures alike, in the big-file upload
     * path; the upload banner hides once this reaches pathList's size. For example, two images and
     * one video give three paths plus one thumbnail, so the banner hides after the fourth
     * callback.
     */
    private int fileSize;
    /**
     * Becomes true at the end of onViewCreated; until then init, opition and initDraft queue
     * themselves instead of touching views that are not yet looked up.
     */
    private boolean isCreate;

    private TextView tv_zishu;
    private TextView tvHistoryClbaname, tvHistoryShenhe, tvHistoryStatus, tvHistoryClboption;
    private LinearLayout lvHistory;
    private ImageView ivHistoryCha;

    private TextView tvName, tvLanmu, tvStatu, tvPerson, tvTime;
    /**
     * Set at the very start of opition, before any guard, so the lv_history click forwards
     * whatever was last passed in, even data the panel refused to show.
     */
    private CensorDetailOpitionInfo opitionInfo;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Inflated with no parent and then added to the inherited container, so every findViewById
        // below runs against the header itself and the header sits inside the container's layout.
        View headerView = View.inflate(mActivity, R.layout.v_view_manuscriptheader, null);
        container.addView(headerView);

        tvHistoryClbaname = headerView.findViewById(R.id.tv_history_clbaname);
        tvHistoryShenhe = headerView.findViewById(R.id.tv_history_shenhe);
        tvHistoryStatus = headerView.findViewById(R.id.tv_history_status);
        tvHistoryClboption = headerView.findViewById(R.id.tv_history_clboption);
        lvHistory = headerView.findViewById(R.id.lv_history);
        ivHistoryCha = headerView.findViewById(R.id.iv_history_cha);
        // The close icon is routed through onClick, which hides lvHistory.
        ivHistoryCha.setOnClickListener(this);

        tvName = headerView.findViewById(R.id.tv_name);
        tvLanmu = headerView.findViewById(R.id.tv_lanmu);
        tvStatu = headerView.findViewById(R.id.tv_statu);
        tvPerson = headerView.findViewById(R.id.tv_person);
        tvTime = headerView.findViewById(R.id.tv_time);
        tv_zishu = headerView.findViewById(R.id.tv_zishu);

        // biaoqian is hidden whatever the arguments are.
        biaoqian.setVisibility(View.GONE);
        // The "preview" argument picks whether bianjiqu or yulanqu is shown; without arguments
        // neither visibility is changed here.
        if (getArguments() != null) {
            if (getArguments().getBoolean("preview", false)) {
                bianjiqu.setVisibility(View.INVISIBLE);
                yulanqu.setVisibility(View.VISIBLE);
            } else {
                bianjiqu.setVisibility(View.VISIBLE);
                yulanqu.setVisibility(View.GONE);
            }
        }
        yulanbiaoti.setVisibility(View.GONE);

        // The flag must be set before the replay: each queued lambda calls its method again, and
        // with isCreate still false it would add itself back to pendingLoads while the list is
        // being iterated, which makes ArrayList throw ConcurrentModificationException.
        isCreate = true;
        for (Runnable pendingLoad : pendingLoads) {
            pendingLoad.run();
        }
        // Cleared so the deferred loads run only once, even if the view is created again.
        pendingLoads.clear();
    }

    /**
     * Deferred calls, replayed in the order they arrived; each one captures the argument it was
     * first given.
     */
    private final List<Runnable> pendingLoads = new ArrayList<>();

    /**
     * Request codes that route results to the branches of onActivityResult; the device-capture
     * branch uses the literal 321 instead.
     */
    private final int FAST_CODE = 111;
    private final int SOURCE_CODE = 122;
    private final int DAGUAN_CODE = 133;

    /**
     * Dispatches on request code. Local picks are inserted and uploaded; picks from the file
     * library, the resource library and cloud recording are already remote, so they are only
     * inserted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 321 && resultCode == Activity.RESULT_OK) { //终端采集
            if (data != null) {
                // An empty or missing selection returns before anything is inserted or uploaded.
                List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                if (mSelectList == null || mSelectList.size() == 0)
                    return;
                ArrayList<String> pathList = new ArrayList<>();
                // Holds the thumbnail files made for picked videos; they are uploaded as well so
                // the editor's poster references can be rewritten like the media paths.
                ArrayList<String> videoPaths = new ArrayList<>();//视频文件的缩略图
                for (LocalMedia media : mSelectList) {
                    String path;
                    // On Android Q and later, the copied path from getAndroidQToPath is used;
                    // older releases use getPath. In both cases a non-empty compressed path takes
                    // priority.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath()))
                            path = media.getCompressPath();
                        else
                            path = media.getAndroidQToPath();
                        if (path != null) {
                            if (PictureMimeType.eqVideo(media.getMimeType())) {
                                // The thumbnail is always made from the uncompressed source path,
                                // even when the compressed file is the one inserted and uploaded.
                                String videoPath = getVideoThumbnailFile(media.getAndroidQToPath());
                                summer.insertVideo(path, videoPath);
                                videoPaths.add(videoPath);
                            } else if (PictureMimeType.eqImage(media.getMimeType()))
                                summer.insertImage(path);
                            else if (PictureMimeType.eqAudio(media.getMimeType())) {
                                summer.insertAudio(path);
                            }
                            // Added whatever the MIME type is, so a file that is neither video,
                            // image nor audio is still uploaded, though nothing was inserted for
                            // it.
                            pathList.add(path);//上传到服务器的文件
                        }
                    } else {
                        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath()))
                            path = media.getCompressPath();
                        else
                            path = media.getPath();
                        if (path != null) {
                            if (PictureMimeType.eqVideo(media.getMimeType())) {
                                String videoPath = getVideoThumbnailFile(media.getPath());
                                summer.insertVideo(path, videoPath);
                                videoPaths.add(videoPath);
                            } else if (PictureMimeType.eqImage(media.getMimeType()))
                                summer.insertImage(path);
                            else if (PictureMimeType.eqAudio(media.getMimeType())) {
                                summer.insertAudio(path);
                            }
                            pathList.add(path);//上传到服务器的文件
                        }
                    }
                }
                //上传所选文件
                if (WeiboDataUtil.isWuTong()) {
                    // The "isBigUpload" preference, false by default, selects the per-file
                    // big-upload utility over the batch source upload.
                    if (SPUtils.getBoolean(mActivity, "isBigUpload", false)) {//大文件上传
                        upload.setVisibility(View.VISIBLE);
                        upload.setText("正在上传");
                        // Reset per batch because the callbacks below count up toward pathList's
                        // size.
                        fileSize = 0;
                        // Thumbnails join the same batch here, so one counter covers media and
                        // posters; the other branches upload thumbnails in a separate call.
                        pathList.addAll(videoPaths);
                        BigSourceUploadUtil.upload((AppCompatActivity) mActivity, pathList, new BigSourceUploadUtil.SourceUploadListener() {
                            @Override
                            public void uplaodComplete(String path, String localPath, String fileName, long size) {
                                // getHtml answers through a listener. Each plain-text replace
                                // swaps every occurrence of the local path for the remote one,
                                // e.g. a src of /sdcard/a.jpg becomes the returned path, and then
                                // the whole document is written back with insertHtml.
                                summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String html) {
                                        html = html.replace(localPath, path);
                                        summer.insertHtml(html);
                                        // Incremented both on success and in uplaodFailed, so the
                                        // banner still hides when some files fail.
                                        fileSize++;
                                        if (fileSize >= pathList.size())
                                            upload.setVisibility(View.GONE);
                                    }
                                });
                            }

                            @Override
                            public void uplaodFailed(String localPath) {
                                summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String html) {
                                        // On failure the local path is replaced with an empty
                                        // string, which leaves the element in place with an empty
                                        // reference.
                                        html = html.replace(localPath, "");
                                        summer.insertHtml(html);
                                        fileSize++;
                                        if (fileSize >= pathList.size())
                                            upload.setVisibility(View.GONE);
                                    }
                                });
                            }

                            @Override
                            public void uplaodAllFailed() {
                                upload.setVisibility(View.GONE);
                                ToastUtils.showToastInCenter(mActivity, "上传失败");
                                summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String html) {
                                        for (String path : pathList) {
                                            html = html.replace(path, "");
                                        }
                                        summer.insertHtml(html);
                                    }
                                });
                            }
                        });
                    } else {//走源文件上传
                        // Only media paths go here; thumbnails follow in a separate upload below,
                        // so the progress text counts media files only.
                        SourceUploadUtil.upload((AppCompatActivity) mActivity, pathList, false, new SourceUploadUtil.SourceUploadListener() {
                            @Override
                            public void uplpading(int currentNum, int totalNums, String fileName, boolean isTranscoding) {
                                upload.setVisibility(View.VISIBLE);
                                // The label shows the current file and its position, e.g.
                                // "正在上传a.mp4(2/3)", or 正在转码 while transcoding.
                                upload.setText((isTranscoding ? "正在转码" : "正在上传") + fileName + "(" + currentNum + "/" + totalNums + ")");
                            }

                            @Override
                            public void uplaodComplete(ArrayList<FastFileInfo> uplaodingFiles, ArrayList<String> failPaths, String message) {
                                ToastUtils.showToastInCenter(mActivity, message);
                                upload.setVisibility(View.GONE);
                                summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String html) {
                                        // Uploaded files are swapped to their URLs and failed
                                        // paths are blanked in one pass over the fetched HTML,
                                        // then the result is written back.
                                        if (uplaodingFiles != null && uplaodingFiles.size() != 0) {
                                            for (FastFileInfo info : uplaodingFiles) {
                                                html = html.replace(info.getLocalpath(), info.getUrl());
                                            }
                                        }
                                        if (failPaths != null && failPaths.size() != 0) {
                                            for (String path : failPaths) {
                                                html = html.replace(path, "");
                                            }
                                        }
                                        summer.insertHtml(html);
                                    }
                                });
                            }
                        });
                        if (videoPaths.size() != 0) {
                            // The thumbnail upload runs quietly, with no progress label, toast or
                            // banner change; it only rewrites poster paths when it finishes.
                            SourceUploadUtil.upload((AppCompatActivity) mActivity, videoPaths, false, new SourceUploadUtil.SourceUploadListener() {
                                @Override
                                public void uplpading(int currentNum, int totalNums, String fileName, boolean isTranscoding) {

                                }

                                @Override
                                public void uplaodComplete(ArrayList<FastFileInfo> uplaodingFiles, ArrayList<String> failPaths, String message) {
                                    summer.getHtml(new SummerEdit.GetHtmlListener() {
                                        @Override
                                        public void getHtml(String html) {
                                            if (uplaodingFiles != null && uplaodingFiles.size() != 0) {
                                                for (FastFileInfo info : uplaodingFiles) {
                                                    html = html.replace(info.getLocalpath(), info.getUrl());
                                                }
                                            }
                                            if (failPaths != null && failPaths.size() != 0) {
                                                for (String path : failPaths) {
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
                } else {
                    // Outside WuTong, FastUploadUtil uploads to the server URL from
                    // WeiboDataUtil.getUrl(), with the same progress and rewrite handling as the
                    // source-upload branch.
                    FastUploadUtil.upload((AppCompatActivity) mActivity, WeiboDataUtil.getUrl(), pathList, false, new FastUploadUtil.FastUploadListener() {
                        @Override
                        public void uplpading(int currentNum, int totalNums, String fileName, boolean isTranscoding) {
                            upload.setVisibility(View.VISIBLE);
                            upload.setText((isTranscoding ? "正在转码" : "正在上传") + fileName + "(" + currentNum + "/" + totalNums + ")");
                        }

                        @Override
                        public void uplaodComplete(ArrayList<FastFileInfo> uplaodingFiles, ArrayList<String> failPaths, String message) {
                            ToastUtils.showToastInCenter(mActivity, message);
                            upload.setVisibility(View.GONE);
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String html) {
                                    if (uplaodingFiles != null && uplaodingFiles.size() != 0) {
                                        for (FastFileInfo info : uplaodingFiles) {
                                            html = html.replace(info.getLocalpath(), info.getUrl());
                                        }
                                    }
                                    if (failPaths != null && failPaths.size() != 0) {
                                        for (String path : failPaths) {
                                            html = html.replace(path, "");
                                        }
                                    }
                                    summer.insertHtml(html);
                                }
                            });
                        }
                    });
                    // Thumbnails are uploaded quietly here too, and only their references in the
                    // HTML are rewritten.
                    if (videoPaths.size() != 0) {
                        FastUploadUtil.upload((AppCompatActivity) mActivity, WeiboDataUtil.getUrl(), videoPaths, false, new FastUploadUtil.FastUploadListener() {
                            @Override
                            public void uplpading(int currentNum, int totalNums, String fileName, boolean isTranscoding) {
                            }

                            @Override
                            public void uplaodComplete(ArrayList<FastFileInfo> uplaodingFiles, ArrayList<String> failPaths, String message) {
                                summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String html) {
                                        if (uplaodingFiles != null && uplaodingFiles.size() != 0) {
                                            for (FastFileInfo info : uplaodingFiles) {
                                                html = html.replace(info.getLocalpath(), info.getUrl());
                                            }
                                        }
                                        if (failPaths != null && failPaths.size() != 0) {
                                            for (String path : failPaths) {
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
            }
        } else if (requestCode == FAST_CODE && resultCode == Activity.RESULT_OK) { //文件库
            if (data != null) {
                // Items come back under the "file_result_low" extra and already carry remote URLs,
                // so nothing is uploaded.
                ArrayList<FastFileInfo> fileInfos = data.getParcelableArrayListExtra("file_result_low");
                if (fileInfos != null && fileInfos.size() != 0) {
                    for (FastFileInfo info : fileInfos) {
                        // File type 1 is inserted as an image, 2 or 4 as a video without a
                        // thumbnail, and 3 as audio; any other type is skipped.
                        if (info.getFileType() == 1)
                            summer.insertImage(info.getUrl());
                        else if (info.getFileType() == 2 || info.getFileType() == 4)
                            summer.insertVideo(info.getUrl(), "");
                        else if (info.getFileType() == 3)
                            summer.insertAudio(info.getUrl());
                    }
                }
            }
        } else if (requestCode == SOURCE_CODE && resultCode == Activity.RESULT_OK) { //资源库
            if (data != null) {
                // The "chooseList" extra is cast without a check to a list of resource items.
                ArrayList<SourceSearchResp.ItemListBean> newsData = (ArrayList<SourceSearchResp.ItemListBean>) data.getSerializableExtra("chooseList");
                if (newsData != null && newsData.size() != 0) {
                    for (SourceSearchResp.ItemListBean sourceData : newsData) {
                        // For type 3 only the first file whose type id is IMAGE or LOW is
                        // inserted, because the loop breaks after it.
                        if (sourceData.getType() == 3) {//图文
                            if (sourceData.getFiles() != null && sourceData.getFiles().size() != 0) {
                                for (SourceSearchResp.ItemListBean.FilesBean webFile : sourceData.getFiles()) {
                                    if ("IMAGE".equals(webFile.getFileTypeId()) || "LOW".equals(webFile.getFileTypeId())) {
                                        String url;
                                        // Joins the directory and file name with exactly one
                                        // slash: "media" or "media/" plus "a.jpg" both give
                                        // "media/a.jpg".
                                        if (webFile.getStreamMediaPath().endsWith("/"))
                                            url = webFile.getStreamMediaPath() + webFile.getFileName();
                                        else
                                            url = webFile.getStreamMediaPath() + "/" + webFile.getFileName();
                                        summer.insertImage(url);
                                        break;
                                    }
                                }
                            }
                        } else if (sourceData.getType() == 1) {//音频
                            if (sourceData.getFiles() != null && sourceData.getFiles().size() != 0) {
                                // The audio URL comes from FileUtils.getFileLowUrl; an empty
                                // result inserts nothing.
                                String audioLowUrl = FileUtils.getFileLowUrl(sourceData.getFiles());
                                if (!TextUtils.isEmpty(audioLowUrl))
                                    summer.insertAudio(audioLowUrl);
                            }
                        } else if (sourceData.getType() == 0) {//视频
                            if (sourceData.getFiles() != null && sourceData.getFiles().size() != 0) {
                                // If several files share a type id, the last LOW and the last ICON
                                // win; with no LOW file the video is inserted with an empty URL.
                                String videoLowUrl = "", videoIconUrl = "";
                                for (SourceSearchResp.ItemListBean.FilesBean webFile : sourceData.getFiles()) {
                                    if ("LOW".equals(webFile.getFileTypeId())) {
                                        if (webFile.getStreamMediaPath().endsWith("/"))
                                            videoLowUrl = webFile.getStreamMediaPath() + webFile.getFileName();
                                        else
                                            videoLowUrl = webFile.getStreamMediaPath() + "/" + webFile.getFileName();
                                    } else if ("ICON".equals(webFile.getFileTypeId())) {
                                        if (webFile.getStreamMediaPath().endsWith("/"))
                                            videoIconUrl = webFile.getStreamMediaPath() + webFile.getFileName();
                                        else
                                            videoIconUrl = webFile.getStreamMediaPath() + "/" + webFile.getFileName();
                                    }
                                }
                                summer.insertVideo(videoLowUrl, videoIconUrl);
                            }
                        }
                    }
                }
            }
        } else if (requestCode == DAGUAN_CODE && data != null) {//大观云端采集
            // The two lists are read as parallel: the i-th thumbnail is paired with the i-th file
            // when that file is a video.
            ArrayList<String> paths = data.getStringArrayListExtra("files");
            ArrayList<String> thumbnailPaths = data.getStringArrayListExtra("postUrls");
            if (paths != null && paths.size() != 0) {
                for (int i = 0; i < paths.size(); i++) {
                    // FileTypeUtil classifies each path; a path that matches none of the three
                    // types is skipped.
                    if (FileTypeUtil.isVideo(paths.get(i)))
                        summer.insertVideo(paths.get(i), thumbnailPaths.get(i));
                    else if (FileTypeUtil.isAudio(paths.get(i)))
                        summer.insertAudio(paths.get(i));
                    else if (FileTypeUtil.isPhoto(paths.get(i)))
                        summer.insertImage(paths.get(i));
                }
            }
        }
    }

    /**
     * Shows an existing article read-only. Nothing happens without data, the call is deferred
     * before the view exists, and it stops if the host activity is finishing or destroyed.
     * Otherwise it switches to the yulanqu layout and fills both the editor and the header fields.
     */
    public void init(WeiboDetailInfo weibo) {
        if (weibo == null || weibo.getData() == null)
            return;
        if (!isCreate) {
            pendingLoads.add(() -> init(weibo));
        } else {
            if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed())
                return;
            bianjiqu.setVisibility(View.GONE);
            yulanqu.setVisibility(View.VISIBLE);
            yulanbiaoti.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);

            // The same HTML goes into the editor, so later edits start from it, and, wrapped by
            // getHtmlFormat, into the yulanleirong preview.
            if (weibo.getData().getMbH5Content() != null) {
                summer.insertHtml(weibo.getData().getMbH5Content());
                yulanleirong.loadData(getHtmlFormat(weibo.getData().getMbH5Content()), "text/html", "utf-8");
            }
            if (weibo.getData().getMainHeader() != null) {
                biaoti.setText(weibo.getData().getMainHeader());
                tvName.setText(weibo.getData().getMainHeader());
            }
            if (weibo.getData().getMainColumnName() != null)
                tvLanmu.setText(weibo.getData().getMainColumnName());
            // Status codes 0 to 3 each set a label and a matching colour pair; any other value
            // leaves tvStatu as it was.
            if (weibo.getData().getMainStatus() == 0) {
                tvStatu.setText("待提交");
                tvStatu.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript0));
                tvStatu.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript0_bg));
            } else if (weibo.getData().getMainStatus() == 1) {
                tvStatu.setText("待审核");
                tvStatu.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript1));
                tvStatu.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript1_bg));
            } else if (weibo.getData().getMainStatus() == 2) {
                tvStatu.setText("已通过");
                tvStatu.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript2));
                tvStatu.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript2_bg));
            } else if (weibo.getData().getMainStatus() == 3) {
                tvStatu.setText("未通过");
                tvStatu.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3));
                tvStatu.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3_bg));
            }

            // A non-empty getMainStrReserve1 replaces the status text but keeps the colours chosen
            // above.
            if (!TextUtils.isEmpty(weibo.getData().getMainStrReserve1()))
                tvStatu.setText(weibo.getData().getMainStrReserve1());
            if (weibo.getData().getMainCreateUserName() != null)
                tvPerson.setText(weibo.getData().getMainCreateUserName());
            if (weibo.getData().getMainCreateTime() != null)
                tvTime.setText(TimeDiffUtils.getTime(weibo.getData().getMainCreateTime()));

        }
    }

    /**
     * Keeps the header count in step with the editor; tv_zishu is null until onViewCreated, so
     * earlier calls only reach the superclass. For example, a length of 120 shows 共120字.
     */
    @Override
    protected void textLength(long length) {
        super.textLength(length);
        if (null != tv_zishu) {
            tv_zishu.setText("共" + length + "字");
        }
    }

    /**
     * Shows the review panel from the first record of the first data entry only. Data missing at
     * any level returns early, though opitionInfo is still stored for the lv_history click.
     */
    public void opition(final CensorDetailOpitionInfo opition) {
        opitionInfo = opition;
        if (opition == null || opition.getData() == null || opition.getData().size() == 0 ||
                opition.getData().get(0).getCensorDetailOpition() == null || opition.getData().get(0).getCensorDetailOpition().size() == 0)
            return;
        if (!isCreate) {
            pendingLoads.add(() -> opition(opition));
        } else {
            if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed())
                return;
            lvHistory.setVisibility(View.VISIBLE);
            if (opition.getData().get(0).getCensorDetailOpition().get(0).getClbUserName() != null)
                tvHistoryClbaname.setText(opition.getData().get(0).getCensorDetailOpition().get(0).getClbUserName());
            // Built from the record's name plus a review-type label, e.g. name A with type 0 gives
            // "A  单审即过"; other type values add nothing.
            String value = "";
            if (opition.getData().get(0).getCensorDetailOpition().get(0).getClbName() != null)
                value += opition.getData().get(0).getCensorDetailOpition().get(0).getClbName();
            if (opition.getData().get(0).getCensorDetailOpition().get(0).getClbCensorType() == 0) {
                value += "  单审即过";
            } else if (opition.getData().get(0).getCensorDetailOpition().get(0).getClbCensorType() == 1) {
                value += "  全审即过";
            }
            tvHistoryShenhe.setText(value);
            // States 1 to 4 set the status text, colours and panel background; states 3 and 4
            // share colours and background and differ only in text.
            if (opition.getData().get(0).getCensorDetailOpition().get(0).getClbCensorState() == 1) {
                tvHistoryStatus.setText("待审核");
                tvHistoryStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript1));
                tvHistoryStatus.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript1_bg));
                lvHistory.setBackgroundResource(R.drawable.v_shape_shenhe_bg);
            } else if (opition.getData().get(0).getCensorDetailOpition().get(0).getClbCensorState() == 2) {
                tvHistoryStatus.setText("已通过");
                tvHistoryStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript2));
                tvHistoryStatus.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript2_bg));
                lvHistory.setBackgroundResource(R.drawable.v_shape_tongguo_bg);
            } else if (opition.getData().get(0).getCensorDetailOpition().get(0).getClbCensorState() == 3) {
                tvHistoryStatus.setText("未通过");
                tvHistoryStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3));
                tvHistoryStatus.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3_bg));
                lvHistory.setBackgroundResource(R.drawable.v_shape_tuihui_bg);
            } else if (opition.getData().get(0).getCensorDetailOpition().get(0).getClbCensorState() == 4) {
                tvHistoryStatus.setText("逐级打回");
                tvHistoryStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3));
                tvHistoryStatus.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3_bg));
                lvHistory.setBackgroundResource(R.drawable.v_shape_tuihui_bg);
            }

            // The opinion is trimmed; a null or blank opinion shows the 暂无审核意见 placeholder
            // instead.
            if (opition.getData().get(0).getCensorDetailOpition().get(0).getClbCensorOpinion() != null && !TextUtils.isEmpty(opition.getData().get(0).getCensorDetailOpition().get(0).getClbCensorOpinion().trim()))
                tvHistoryClboption.setText(opition.getData().get(0).getCensorDetailOpition().get(0).getClbCensorOpinion().trim());
            else
                tvHistoryClboption.setText("暂无审核意见");
            // The panel becomes clickable only after it is filled, so the history screen opens
            // only for data that passed the guards above.
            lvHistory.setOnClickListener(this);
        }
    }

    /**
     * For the xiangce button in WuTong mode, a ResourceLibrary_WT module with a non-empty URL must
     * be configured. Without one a toast is shown and the method returns before super.onClick, so
     * the inherited handling of that button is skipped.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.xiangce && WeiboDataUtil.isWuTong()) {
            String wt = null;
            if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                    if ("ResourceLibrary_WT".equals(moduleInfo.getType())) {
                        wt = moduleInfo.getUrl();
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(wt)) {
                ToastUtils.showToast(mActivity, "请配置梧桐资源库");
                return;
            }
        }
        // The inherited handler runs first for every click; the ids below are the ones this class
        // adds.
        super.onClick(v);
        if (v.getId() == R.id.lv_history) {
            startActivity(new Intent(mActivity, ShenheLishiActivity.class).putExtra("opition", opitionInfo));
        } else if (v.getId() == R.id.iv_history_cha) {
            lvHistory.setVisibility(View.GONE);
        } else if (v.getId() == R.id.wenjian) {
            // The menu lists module names in module-list order, and map links each fixed key to
            // the displayed name, so a tap is matched back by name. For example, a CloudFileBase
            // module named Files maps 文件库 to Files, and tapping Files opens the file library. If
            // two modules share a name, the first matching branch in the click handler wins.
            ArrayList<String> items = new ArrayList<>();
            Map<String, String> map = new HashMap<>();
            String resourceLibraryUrl = "", resourceLibraryWTUrl = "";
            String eviasUrl = "";
            if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                    if ("ResourceLibrary".equals(info.getType())) {
                        resourceLibraryUrl = info.getUrl();
                        map.put("资源库", info.getName());
                        items.add(info.getName());
                    } else if ("ResourceLibrary_WT".equals(info.getType())) {
                        resourceLibraryWTUrl = info.getUrl();
                        map.put("梧桐资源库", info.getName());
                        items.add(info.getName());
                    } else if ("CloudFileBase".equals(info.getType())) {
                        map.put("文件库", info.getName());
                        items.add(info.getName());
                    } else if ("eVIAS".equals(info.getType())) {
                        map.put("小媒资", info.getName());
                        items.add(info.getName());
                        eviasUrl = info.getUrl();
                    }
                }
            }
            // The cloud-recording entry has a fixed label and is appended after all module
            // entries.
            if (WeiboDataUtil.isCloudlive())
                items.add("大观云录播");

            // Final copies let the anonymous listener read the URLs found in the loop.
            final String finalResourceLibraryUrl = resourceLibraryUrl;
            final String finalResourceLibraryWTUrl = resourceLibraryWTUrl;
            final String finalEviasUrl = eviasUrl;
            BottomMenu.show((AppCompatActivity) mActivity, items, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String text, int position) {
                    if (TextUtils.equals(map.get("文件库"), text)) {
                        // Up to 9 files of video, image or audio type may be picked; the result
                        // returns to onActivityResult under FAST_CODE.
                        FastSelectEntry.entry(ToutiaoMatterFragment.this, WeiboDataUtil.getUrl(), FastSelectEntry.FileType.VIDEO_IMAGE_AUDIO, 9, FAST_CODE);
                    } else if (TextUtils.equals(map.get("资源库"), text)) {
                        Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                        intent.putExtra("isNative", true);
                        intent.putExtra("searchBaseUrl", finalResourceLibraryUrl);
                        intent.putExtra("userId", BizInfos.getUserId());
                        // The "psw" preference value, empty if unset, is passed with the user id
                        // to the selection screen.
                        intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                        startActivityForResult(intent, SOURCE_CODE);
                    } else if (TextUtils.equals(map.get("梧桐资源库"), text)) {
                        Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                        intent.putExtra("isNative", true);
                        intent.putExtra("searchBaseUrl", finalResourceLibraryWTUrl);
                        intent.putExtra("userId", BizInfos.getUserId());
                        intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                        startActivityForResult(intent, SOURCE_CODE);
                    } else if (TextUtils.equals(map.get("小媒资"), text)) {
                        // This also uses SOURCE_CODE, so its result is read by the "chooseList"
                        // branch of onActivityResult.
                        EviasMainActivity.entrySelect(mActivity, finalEviasUrl, EviasMainActivity.SELECT_TYPE.PIC_VIDEO, 9, SOURCE_CODE);
                    } else if (TextUtils.equals("大观云录播", text)) {
                        // Up to 9 items; the result returns under DAGUAN_CODE, where files and
                        // thumbnails are read as parallel lists.
                        CloudliveActivity.entry(mActivity, WeiboDataUtil.getUrl(), 9, DAGUAN_CODE);
                    }
                }
            });
        }
    }

    /**
     * Restores a saved draft into the editor and title. A null draft is ignored, the call is
     * deferred before the view exists, and a null content or header becomes an empty string.
     * Unlike init, it keeps the current layout and leaves the header fields untouched.
     */
    public void initDraft(final WeiboDraftModel weiboDraft) {
        if (weiboDraft != null) {
            if (!isCreate) {
                pendingLoads.add(() -> initDraft(weiboDraft));
            } else {
                if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed())
                    return;
                summer.insertHtml(weiboDraft.getMbH5Content() == null ? "" : weiboDraft.getMbH5Content());
                biaoti.setText(weiboDraft.getMainHeader() != null ? weiboDraft.getMainHeader() : "");
            }
        }
    }

}
