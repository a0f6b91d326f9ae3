/*
 * Adds a manuscript header to a rich-text editing fragment and handles inserting media from
 * several pickers. The header shows the title, column, status, author avatar, time, word count and
 * the latest review opinion. Media picked from libraries goes into the editor by URL. Local files
 * go in by their local path and are then uploaded. On each upload result the whole editor HTML is
 * read back, the local path is replaced by the server URL (or removed on failure), and the HTML is
 * passed back to the editor. init, opition and initDraft may arrive before the view exists, so
 * they queue in pendingLoads and replay at the end of onViewCreated. editOrPreview and the header
 * tap hand control between edit mode, preview mode and the host.
 */
package com.dy.vertiness.tonggao.ui.modify.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dy.vertiness.basic.info.TransmitInfo;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.cloudlive.activity.CloudliveActivity;
import com.dy.vertiness.fastselect.FastSelectEntry;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.dy.vertiness.fastselect.util.BigSourceUploadUtil;
import com.dy.vertiness.fastselect.util.FastUploadUtil;
import com.dy.vertiness.fastselect.util.SourceUploadUtil;
import com.dy.vertiness.tonggao.db.TonggaoDraftModel;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoDetailInfo;
import com.dy.vertiness.tonggao.ui.shenhelishi.activity.ShenheLishiActivity;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Fields such as container, biaoti, bianjiqu, yulanqu, yulanleirong, summer, upload, auto and
 * mActivity are used here without being declared, so they come from SummerEditFragment; this class
 * only adds header views, result handling and click routing on top of them.
 */
public class TonggaoMatterFragment extends SummerEditFragment {

    /**
     * Request codes given to the pickers and matched again in onActivityResult. FAST_CODE results
     * are read from "file_result_low". SOURCE_CODE is used by three different pickers, and every
     * SOURCE_CODE result is read as "chooseList". DAGUAN_CODE results are read from "files" and
     * "postUrls".
     */
    private final int FAST_CODE = 111;
    private final int SOURCE_CODE = 122;
    private final int DAGUAN_CODE = 133; //大观

    private ImageView cimge;
    /**
     * Counts the per-file callbacks of the big-file upload route. It is reset to 0 just before
     * that upload starts and compared with paths.size() to decide when to hide the upload
     * indicator.
     */
    private int fileSize;
    private TextView gaojianinfo;
    private TextView tvName, tvLanmu, tvPerson, tvTime, tvStatu, tv_zishu;
    private TextView tvHistoryClbaname, tvHistoryShenhe, tvHistoryStatus, tvHistoryClboption;
    private ImageView ivHistoryCha;
    private LinearLayout lvHistory;
    /**
     * Holds the review info last accepted by opition and is forwarded to ShenheLishiActivity when
     * lv_history is tapped. It stays null until opition gets past its checks.
     */
    private CensorDetailOpitionInfo opitionInfo;
    /**
     * Set at the end of onViewCreated. init, opition and initDraft are queued until it is true,
     * because the views they touch are bound there.
     */
    private boolean isCreate;

    /**
     * Set by the host through setOnClickInfoListener and notified when gaojianinfo is tapped;
     * while it is null the tap does nothing.
     */
    private OnClickInfoListener onClickInfoListener;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //稿件信息相关
        View rv_manuscriptheaderinfo = View.inflate(mActivity, R.layout.v_view_manuscriptheader2, null);
        container.addView(rv_manuscriptheaderinfo);
        tvHistoryClbaname = rv_manuscriptheaderinfo.findViewById(R.id.tv_history_clbaname);
        tvHistoryClbaname.getPaint().setFakeBoldText(true);
        tvHistoryShenhe = rv_manuscriptheaderinfo.findViewById(R.id.tv_history_shenhe);
        tvHistoryStatus = rv_manuscriptheaderinfo.findViewById(R.id.tv_history_status);
        tvHistoryClboption = rv_manuscriptheaderinfo.findViewById(R.id.tv_history_clboption);
        lvHistory = rv_manuscriptheaderinfo.findViewById(R.id.lv_history);
        tvName = rv_manuscriptheaderinfo.findViewById(R.id.tv_name);
        tvName.getPaint().setFakeBoldText(true);
        tvLanmu = rv_manuscriptheaderinfo.findViewById(R.id.tv_lanmu);
        tvStatu = rv_manuscriptheaderinfo.findViewById(R.id.tv_statu);
        tvPerson = rv_manuscriptheaderinfo.findViewById(R.id.tv_person);
        tvTime = rv_manuscriptheaderinfo.findViewById(R.id.tv_time);
        tv_zishu = rv_manuscriptheaderinfo.findViewById(R.id.tv_zishu);
        biaoqian.setVisibility(View.GONE);
        ivHistoryCha = rv_manuscriptheaderinfo.findViewById(R.id.iv_history_cha);
        // The close icon and gaojianinfo are routed to this class's onClick, which also receives
        // the base fragment's ids such as xiangce and wenjian.
        ivHistoryCha.setOnClickListener(this::onClick);
        cimge = rv_manuscriptheaderinfo.findViewById(R.id.cimge);

        gaojianinfo = rv_manuscriptheaderinfo.findViewById(R.id.gaojianinfo);
        gaojianinfo.getPaint().setFakeBoldText(true);
        gaojianinfo.setOnClickListener(this::onClick);

        biaoti.setTextSize(22);
        biaoti.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Without arguments the edit and preview areas keep the visibility the base gave them, and
        // no title or content is prefilled.
        if (getArguments() != null) {
            // With "preview" true, yulanqu is shown and bianjiqu is INVISIBLE, so it still takes
            // up layout space. Otherwise the edit area is shown and auto displays a note that the
            // text is saved to the draft as it is written.
            if (getArguments().getBoolean("preview", false)) {
                //页面初始为预览
                bianjiqu.setVisibility(View.INVISIBLE);
                yulanqu.setVisibility(View.VISIBLE);
            } else {
                bianjiqu.setVisibility(View.VISIBLE);
                yulanqu.setVisibility(View.GONE);
                auto.setVisibility(View.VISIBLE);
                auto.setText("所写内容会实时保存到草稿");
            }

            // Prefills the editor from the passed TransmitInfo; the title and the content are each
            // applied only when they are non-null.
            TransmitInfo transmitInfo = getArguments().getParcelable("TransmitInfo");
            if (transmitInfo != null) {
                if (transmitInfo.getTitle() != null)
                    biaoti.setText(transmitInfo.getTitle());
                if (transmitInfo.getContent() != null)
                    summer.insertHtml(transmitInfo.getContent());
            }
        }

        yulanbiaoti.setVisibility(View.GONE);

        // The flag is set only after every header view is bound and after the TransmitInfo
        // prefill. The queued calls then run in the order they were made, and each one finds
        // isCreate true, so it proceeds instead of queuing again. Clearing the list means a later
        // onViewCreated replays nothing.
        isCreate = true;
        for (Runnable pendingLoad : pendingLoads) {
            pendingLoad.run();
        }
        pendingLoads.clear();
    }

    /**
     * Deferred init, opition and initDraft calls; entries are added only while isCreate is false.
     */
    private final List<Runnable> pendingLoads = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the source libraries. The type of each item chooses how it is inserted: 3
        // as an image, 1 as audio, 0 as a video. Items of any other type are skipped.
        if (requestCode == SOURCE_CODE && resultCode == Activity.RESULT_OK && data != null) {
            //资源库
            ArrayList<SourceSearchResp.ItemListBean> lists = (ArrayList<SourceSearchResp.ItemListBean>) data.getSerializableExtra("chooseList");
            if (lists != null && lists.size() != 0) {
                for (SourceSearchResp.ItemListBean list : lists) {
                    // For an image item the first file whose type id is IMAGE or LOW is used. The
                    // loop breaks after inserting it, so each item adds at most one image, and an
                    // item with no such file adds nothing.
                    if (list.getType() == 3) {
                        String realUrl = "";
                        if (list.getFiles() != null && list.getFiles().size() != 0) {
                            for (SourceSearchResp.ItemListBean.FilesBean file : list.getFiles()) {
                                if ("IMAGE".equals(file.getFileTypeId()) || "LOW".equals(file.getFileTypeId())) {
                                    // Joins the path and the file name without doubling the slash.
                                    // For example, "media/a" with "x.jpg" gives "media/a/x.jpg",
                                    // and "media/a/" with "x.jpg" gives the same result.
                                    if (file.getStreamMediaPath().endsWith("/")) {
                                        realUrl = file.getStreamMediaPath() + file.getFileName();
                                    } else {
                                        realUrl = file.getStreamMediaPath() + "/" + file.getFileName();
                                    }
                                    summer.insertImage(realUrl);
                                    break;
                                }
                            }
                        }
                    } else if (list.getType() == 1) {
                        if (list.getFiles() != null && list.getFiles().size() != 0) {
                            // The audio URL comes from FileUtils.getFileLowUrl over all of the
                            // item's files; an empty result inserts nothing.
                            String voiceUrl = FileUtils.getFileLowUrl(list.getFiles());
                            if (!TextUtils.isEmpty(voiceUrl)) {
                                summer.insertAudio(voiceUrl);
                            }
                        }
                    } else if (list.getType() == 0) {
                        String photoUrl = "";
                        String videoUrl = "";
                        // For a video item every file is scanned, so the last LOW file becomes the
                        // video URL and the last ICON file becomes the cover. insertVideo runs
                        // whenever the file list is non-empty, even if one of the two URLs is
                        // still "".
                        if (list.getFiles() != null && list.getFiles().size() != 0) {
                            for (SourceSearchResp.ItemListBean.FilesBean file : list.getFiles()) {
                                if ("LOW".equals(file.getFileTypeId())) {
                                    if (file.getStreamMediaPath().endsWith("/")) {
                                        videoUrl = file.getStreamMediaPath() + file.getFileName();
                                    } else {
                                        videoUrl = file.getStreamMediaPath() + "/" + file.getFileName();
                                    }
                                } else if ("ICON".equals(file.getFileTypeId())) {
                                    if (file.getStreamMediaPath().endsWith("/")) {
                                        photoUrl = file.getStreamMediaPath() + file.getFileName();
                                    } else {
                                        photoUrl = file.getStreamMediaPath() + "/" + file.getFileName();
                                    }
                                }
                            }
                            summer.insertVideo(videoUrl, photoUrl);
                        }
                    }
                }
            }
        } else if (requestCode == FAST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            //文件库
            ArrayList<FastFileInfo> lists = data.getParcelableArrayListExtra("file_result_low");
            if (lists != null && lists.size() != 0) {
                for (FastFileInfo info : lists) {
                    if (info.getFileType() == 1) {//文件类型 1：图片，3：音频，2和4按视频插入
                        summer.insertImage(info.getUrl());
                    } else if (info.getFileType() == 2 || info.getFileType() == 4) {
                        summer.insertVideo(info.getUrl(), "");
                    } else if (info.getFileType() == 3) {
                        summer.insertAudio(info.getUrl());
                    }
                }
            }
        } else if (requestCode == 321 && resultCode == Activity.RESULT_OK && data != null) {
            //图片视频
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList == null || selectList.size() == 0)
                return;
            final ArrayList<String> paths = new ArrayList<>();
            final ArrayList<String> videoThumbPaths = new ArrayList<>();
            for (LocalMedia media : selectList) {
                // From Android Q the picker's getAndroidQToPath is used, and below it getPath. In
                // both cases a non-empty compressed path takes precedence.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String realPath = media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getAndroidQToPath();
                    if (realPath != null) {
                        if (PictureMimeType.eqVideo(media.getMimeType())) {
                            // The cover comes from getVideoThumbnailFile applied to the
                            // uncompressed media path. The cover path is inserted with the video
                            // and collected in videoThumbPaths, so a second upload can rewrite it
                            // as well.
                            String videoCoverPath = getVideoThumbnailFile(media.getAndroidQToPath());
                            summer.insertVideo(realPath, videoCoverPath);
                            videoThumbPaths.add(videoCoverPath);
                        } else if (PictureMimeType.eqImage(media.getMimeType())) {
                            summer.insertImage(realPath);
                        } else if (PictureMimeType.eqAudio(media.getMimeType())) {
                            summer.insertAudio(realPath);
                        }
                        // Every non-null realPath is queued for upload, including files whose mime
                        // type none of the three branches inserted.
                        paths.add(realPath);
                    }
                } else {
                    String realPath = media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getPath();
                    if (realPath != null) {
                        if (PictureMimeType.eqVideo(media.getMimeType())) {
                            String videoCoverPath = getVideoThumbnailFile(media.getPath());
                            summer.insertVideo(realPath, videoCoverPath);
                            videoThumbPaths.add(videoCoverPath);
                        } else if (PictureMimeType.eqImage(media.getMimeType())) {
                            summer.insertImage(realPath);
                        } else if (PictureMimeType.eqAudio(media.getMimeType())) {
                            summer.insertAudio(realPath);
                        }
                        paths.add(realPath);
                    }
                }
            }
            // There are three upload routes. In WuTong mode with the "isBigUpload" preference,
            // BigSourceUploadUtil reports each file separately. In WuTong mode without it,
            // SourceUploadUtil reports once at the end. Outside WuTong mode, FastUploadUtil
            // uploads to TonggaoDataUtil.getUrl() and also reports once.
            if (TonggaoDataUtil.isWuTong()) {
                boolean isBigUpload = SPUtils.getBoolean(mActivity, "isBigUpload", false);
                if (isBigUpload) {
                    upload.setVisibility(View.VISIBLE);
                    upload.setText("正在上传");
                    // Example: with 3 paths, 2 completions and 1 failure raise fileSize to 3.
                    // Because 3 >= 3, the last of those callbacks hides the indicator.
                    fileSize = 0;
                    BigSourceUploadUtil.upload((AppCompatActivity) mActivity, paths, new BigSourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplaodFailed(String path) {
                            // A single failure removes that local path from the HTML wherever it
                            // occurs. Each callback reads the current HTML asynchronously and
                            // passes the rewritten string back to insertHtml.
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String text) {
                                    String html = text.replace(path, "");
                                    summer.insertHtml(html);
                                    fileSize++;
                                    if (fileSize >= paths.size()) {
                                        //失败不给提示
                                        upload.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }

                        @Override
                        public void uplaodComplete(String serverPath, String path, String fileToken, long size) {
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String text) {
                                    // String.replace rewrites every occurrence, so a file picked
                                    // twice has both of its references switched to serverPath.
                                    String html = text.replace(path, serverPath);
                                    summer.insertHtml(html);
                                    fileSize++;
                                    if (fileSize >= paths.size()) {
                                        //不给提示
                                        upload.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }

                        @Override
                        public void uplaodAllFailed() {
                            upload.setVisibility(View.GONE);
                            ToastUtils.showToastInCenter(mActivity, "上传失败");
                            //全部失败
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String text) {
                                    String html = text;
                                    for (String path : paths) {
                                        html = html.replace(path, "");
                                    }
                                    summer.insertHtml(html);
                                }
                            });
                        }
                    });
                    // Covers are uploaded separately and their failures are ignored, so a failed
                    // cover keeps its local path in the HTML.
                    if (!videoThumbPaths.isEmpty()) {
                        BigSourceUploadUtil.upload((AppCompatActivity) mActivity, videoThumbPaths, new BigSourceUploadUtil.SourceUploadListener() {
                            @Override
                            public void uplaodFailed(String path) {

                            }

                            @Override
                            public void uplaodComplete(String serverPath, String path, String fileToken, long size) {
                                summer.getHtml(html -> {
                                    html = html.replace(path, serverPath);
                                    //这里主要是针对上传图片或者视频成功，刷新富文本内容
                                    summer.insertHtml(html);
                                });
                            }

                            @Override
                            public void uplaodAllFailed() {

                            }
                        });
                    }
                } else {
                    // Progress text is "正在转码" while transcoding and "正在上传" otherwise, followed by
                    // the file name and (current/total). For example, the second of three files
                    // reads "正在上传name(2/3)".
                    SourceUploadUtil.upload((AppCompatActivity) mActivity, paths, false, new SourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplpading(int current, int total, String filename, boolean isZhuanma) {
                            upload.setVisibility(View.VISIBLE);
                            upload.setText((isZhuanma ? "正在转码" : "正在上传") + filename + "(" + current + "/" + total + ")");
                        }

                        @Override
                        public void uplaodComplete(ArrayList<FastFileInfo> files, ArrayList<String> fails, String tip) {
                            ToastUtils.showToastInCenter(mActivity, tip);
                            upload.setVisibility(View.GONE);
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String text) {
                                    String html = text;
                                    // Successful files are switched from local path to URL first,
                                    // then failed paths are removed; a null or empty list skips
                                    // its pass.
                                    if (files != null && files.size() != 0) {
                                        for (FastFileInfo fileinfo : files) {
                                            html = html.replace(fileinfo.getLocalpath(), fileinfo.getUrl());
                                        }
                                    }
                                    if (fails != null && fails.size() != 0) {
                                        for (String fail : fails) {
                                            html = html.replace(fail, "");
                                        }
                                    }
                                    summer.insertHtml(html);
                                }
                            });
                        }
                    });
                    if (videoThumbPaths.size() != 0) {
                        // The cover upload shows no progress, but its results go through the same
                        // replacement pass as the main files.
                        SourceUploadUtil.upload((AppCompatActivity) mActivity, videoThumbPaths, false, new SourceUploadUtil.SourceUploadListener() {
                            @Override
                            public void uplpading(int current, int total, String filename, boolean isZhuanma) {

                            }

                            @Override
                            public void uplaodComplete(ArrayList<FastFileInfo> files, ArrayList<String> fails, String tip) {
                                summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String text) {
                                        String html = text;
                                        if (files != null && files.size() != 0) {
                                            for (FastFileInfo fileinfo : files) {
                                                html = html.replace(fileinfo.getLocalpath(), fileinfo.getUrl());
                                            }
                                        }
                                        if (fails != null && fails.size() != 0) {
                                            for (String fail : fails) {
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
            } else {
                // The same flow as the SourceUploadUtil route, except the upload target comes from
                // TonggaoDataUtil.getUrl().
                FastUploadUtil.upload((AppCompatActivity) mActivity, TonggaoDataUtil.getUrl(), paths, false, new FastUploadUtil.FastUploadListener() {
                    @Override
                    public void uplpading(int current, int total, String filename, boolean isZhuanma) {
                        upload.setVisibility(View.VISIBLE);
                        upload.setText((isZhuanma ? "正在转码" : "正在上传") + filename + "(" + current + "/" + total + ")");
                    }

                    @Override
                    public void uplaodComplete(ArrayList<FastFileInfo> files, ArrayList<String> fails, String tip) {
                        ToastUtils.showToastInCenter(mActivity, tip);
                        upload.setVisibility(View.GONE);
                        summer.getHtml(new SummerEdit.GetHtmlListener() {
                            @Override
                            public void getHtml(String text) {
                                String html = text;
                                if (files != null && files.size() != 0) {
                                    for (FastFileInfo fileinfo : files) {
                                        html = html.replace(fileinfo.getLocalpath(), fileinfo.getUrl());
                                    }
                                }
                                if (fails != null && fails.size() != 0) {
                                    for (String fail : fails) {
                                        html = html.replace(fail, "");
                                    }
                                }
                                summer.insertHtml(html);
                            }
                        });
                    }
                });
                if (videoThumbPaths.size() != 0) {
                    FastUploadUtil.upload((AppCompatActivity) mActivity, TonggaoDataUtil.getUrl(), videoThumbPaths, false, new FastUploadUtil.FastUploadListener() {
                        @Override
                        public void uplpading(int current, int total, String filename, boolean isZhuanma) {

                        }

                        @Override
                        public void uplaodComplete(ArrayList<FastFileInfo> files, ArrayList<String> fails, String tip) {
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String text) {
                                    String html = text;
                                    if (files != null && files.size() != 0) {
                                        for (FastFileInfo fileinfo : files) {
                                            html = html.replace(fileinfo.getLocalpath(), fileinfo.getUrl());
                                        }
                                    }
                                    if (fails != null && fails.size() != 0) {
                                        for (String fail : fails) {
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
        } else if (requestCode == DAGUAN_CODE && data != null) {
            //大观云录播
            ArrayList<String> paths = data.getStringArrayListExtra("files");
            // thumbPaths is read in parallel with paths by index, and only video entries use their
            // matching element.
            ArrayList<String> thumbPaths = data.getStringArrayListExtra("postUrls");
            if (paths == null || paths.size() == 0)
                return;

            for (int i = 0; i < paths.size(); i++) {
                // Each path is tested as video, then audio, then photo, and the first match
                // decides how it is inserted. Paths that match none are skipped, and no upload
                // follows in this branch.
                if (FileTypeUtil.isVideo(paths.get(i))) {
                    summer.insertVideo(paths.get(i), thumbPaths.get(i));
                } else if (FileTypeUtil.isAudio(paths.get(i))) {
                    summer.insertAudio(paths.get(i));
                } else if (FileTypeUtil.isPhoto(paths.get(i))) {
                    summer.insertImage(paths.get(i));
                }
            }
        }
    }

    /**
     * Loads a manuscript's detail into the editor, the preview and the header, and switches to
     * preview mode. A null info or null data is dropped at once and is not queued.
     */
    public void init(TonggaoDetailInfo info) {
        if (info == null
                || info.getData() == null) {
            return;
        }

        if (!isCreate) {
            // Queued and run once onViewCreated sets isCreate.
            pendingLoads.add(() -> init(info));
            return;
        }

        // This check comes after the queuing step, so a queued call checks the activity again when
        // it is replayed.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        bianjiqu.setVisibility(View.GONE);
        yulanqu.setVisibility(View.VISIBLE);
        yulanbiaoti.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);

        // The release content is given both to the editor as source and, wrapped by getHtmlFormat,
        // to yulanleirong.loadData as text/html in utf-8.
        if (info.getData().getReleaseH5Content() != null) {
            summer.insertHtml(info.getData().getReleaseH5Content());//传入源码
            yulanleirong.loadData(getHtmlFormat(info.getData().getReleaseH5Content()), "text/html", "utf-8");//预览
        }
        if (info.getData().getMainHeader() != null) {
            biaoti.setText(info.getData().getMainHeader());//编辑区标题
            tvName.setText(info.getData().getMainHeader());
        }
        if (info.getData().getMainColumnName() != null) {
            tvLanmu.setText(info.getData().getMainColumnName());
        }
        // Status codes 0 to 3 set the text, text color and background. Any other code leaves
        // tvStatu as it was.
        if (info.getData().getMainStatus() == 0) {
            //待提交
            tvStatu.setText("待提交");
            tvStatu.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript0));
            tvStatu.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript0_bg));
        } else if (info.getData().getMainStatus() == 1) {
            //待审核
            tvStatu.setText("待审核");
            tvStatu.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript1));
            tvStatu.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript1_bg));
        } else if (info.getData().getMainStatus() == 2) {
            //已通过
            tvStatu.setText("已通过");
            tvStatu.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript2));
            tvStatu.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript2_bg));
        } else if (info.getData().getMainStatus() == 3) {
            //未通过
            tvStatu.setText("未通过");
            tvStatu.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3));
            tvStatu.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3_bg));
        }
        // A non-empty MainStrReserve1 replaces the status text but keeps the colors chosen by the
        // status code above.
        if (!TextUtils.isEmpty(info.getData().getMainStrReserve1())) {
            tvStatu.setText(info.getData().getMainStrReserve1());
        }

        if (info.getData().getMainCreateUserName() != null) {
            tvPerson.setText(info.getData().getMainCreateUserName());

            // The avatar is a 40dp square text picture built from AvatarUtils.getIMHeadText
            // applied to the creator's name.
            Bitmap bitmap = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(info.getData().getMainCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40));
            cimge.setImageBitmap(bitmap);
        }
        if (info.getData().getMainCreateTime() != null) {
            tvTime.setText(TimeDiffUtils.getTime(info.getData().getMainCreateTime()));
        }
    }

    @Override
    protected void textLength(long textLength) {
        super.textLength(textLength);
        if (tv_zishu != null)
            tv_zishu.setText("共" + textLength + "字");
    }

    /**
     * Shows the latest review entry in lvHistory. The guard requires at least one data item with
     * at least one opinion entry, and only index 0 of each list is read.
     */
    public void opition(CensorDetailOpitionInfo info) {
        if (info == null
                || info.getData() == null
                || info.getData().size() == 0
                || info.getData().get(0).getCensorDetailOpition() == null
                || info.getData().get(0).getCensorDetailOpition().size() == 0) {
            return;
        }

        if (!isCreate) {
            pendingLoads.add(() -> opition(info));
            return;
        }

        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        // Stored before the panel is filled, so the history screen opened from lvHistory gets
        // exactly this info.
        opitionInfo = info;
        lvHistory.setVisibility(View.VISIBLE);

        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbUserName() != null) {
            tvHistoryClbaname.setText(info.getData().get(0).getCensorDetailOpition().get(0).getClbUserName());
        }
        String shenhetext = "";
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbName() != null) {
            shenhetext += info.getData().get(0).getCensorDetailOpition().get(0).getClbName();
        }
        // Review type 0 or 1 appends a suffix after two spaces; for example, name "A" with type 1
        // gives "A  全审即过". Any other type leaves only the name.
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorType() == 0) {
            shenhetext += "  单审即过";
        } else if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorType() == 1) {
            shenhetext += "  全审即过";
        }
        tvHistoryShenhe.setText(shenhetext);
        // States 1 to 4 set the status text, colors and panel background; states 3 and 4 share the
        // same colors and drawable. Any other state keeps the previous look.
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorState() == 1) {
            tvHistoryStatus.setText("待审核");
            tvHistoryStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript1));
            tvHistoryStatus.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript1_bg));
            lvHistory.setBackgroundResource(R.drawable.v_shape_shenhe_bg);
        } else if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorState() == 2) {
            tvHistoryStatus.setText("已通过");
            tvHistoryStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript2));
            tvHistoryStatus.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript2_bg));
            lvHistory.setBackgroundResource(R.drawable.v_shape_tongguo_bg);
        } else if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorState() == 3) {
            tvHistoryStatus.setText("未通过");
            tvHistoryStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3));
            tvHistoryStatus.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3_bg));
            lvHistory.setBackgroundResource(R.drawable.v_shape_tuihui_bg);
        } else if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorState() == 4) {
            tvHistoryStatus.setText("逐级打回");
            tvHistoryStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3));
            tvHistoryStatus.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3_bg));
            lvHistory.setBackgroundResource(R.drawable.v_shape_tuihui_bg);
        }
        // The opinion is trimmed before display, and a null or whitespace-only opinion shows
        // "暂无审核意见".
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorOpinion() != null
                && !TextUtils.isEmpty(info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorOpinion().trim())) {
            tvHistoryClboption.setText(info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorOpinion().trim());
        } else {
            tvHistoryClboption.setText("暂无审核意见");
        }

        // The click listener is attached here, after opitionInfo has been stored.
        lvHistory.setOnClickListener(this::onClick);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.xiangce) {
            // In WuTong mode, xiangce needs a ResourceLibrary_WT module with a non-empty URL, and
            // the first such module is used. Without one a toast is shown and the method returns
            // before super.onClick, so the base xiangce handling never runs. Outside WuTong mode
            // the tap passes straight through.
            if (TonggaoDataUtil.isWuTong()) {
                String gucundizhi = null;
                if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                    for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                        if ("ResourceLibrary_WT".equals(info.getType())) {
                            gucundizhi = info.getUrl();//库存资源库 地址
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(gucundizhi)) {
                    ToastUtils.showToast(mActivity, "请配置梧桐资源库");
                    return;
                }
            }
        }
        super.onClick(v);

        // These ids are handled after super.onClick, which also receives them.
        if (id == R.id.lv_history) {
            //查看审核历史
            startActivity(new Intent(mActivity, ShenheLishiActivity.class).putExtra("opition", opitionInfo));
        } else if (id == R.id.iv_history_cha) {
            // Only hides the panel; opitionInfo is kept, so a later opition call can show the
            // panel again.
            lvHistory.setVisibility(View.GONE);
        } else if (id == R.id.wenjian) {
            //文件库
            String ziyuankuUrl = "";
            String kucunziyuankuUrl = "";
            String xiaomeitiUrl = "";
            ArrayList<String> items = new ArrayList<>();
            final Map<String, String> fileMap = new HashMap<>();
            if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                    if ("ResourceLibrary".equals(info.getType())) {
                        ziyuankuUrl = info.getUrl();//资源库 地址
                        fileMap.put("资源库", info.getName());
                        items.add(info.getName());
                    } else if ("ResourceLibrary_WT".equals(info.getType())) {
                        kucunziyuankuUrl = info.getUrl();//库存资源库 地址
                        fileMap.put("梧桐资源库", info.getName());
                        items.add(info.getName());
                    } else if ("CloudFileBase".equals(info.getType())) {
                        fileMap.put("文件库", info.getName());
                        items.add(info.getName());
                    } else if ("eVIAS".equals(info.getType())) {
                        xiaomeitiUrl = info.getUrl();
                        fileMap.put("小媒资", info.getName());
                        items.add(info.getName());
                    }
                }
            }
            // The cloud recording entry uses a fixed label, which is matched literally in the menu
            // callback.
            if (TonggaoDataUtil.isCloudlive()) {
                items.add("大观云录播");
            }

            // Final copies let the anonymous listener capture the URLs collected in the loop.
            final String finalZiyuanku = ziyuankuUrl;
            final String finalKucunziyuanku = kucunziyuankuUrl;
            final String finalXiaomeiti = xiaomeitiUrl;
            BottomMenu.show((AppCompatActivity) mActivity, items, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String text, int position) {
                    // The branches are tested in this order, so if modules of different types
                    // share a display name, the first matching branch wins. A missing map key
                    // yields null, which never equals the tapped text.
                    if (TextUtils.equals(fileMap.get("文件库"), text)) {
                        // Started on this fragment, so the picked files return to onActivityResult
                        // under FAST_CODE.
                        FastSelectEntry.entry(TonggaoMatterFragment.this, TonggaoDataUtil.getUrl(), FastSelectEntry.FileType.VIDEO_IMAGE_AUDIO, 9, FAST_CODE);
                    } else if (TextUtils.equals(fileMap.get("资源库"), text)) {
                        // The two resource library intents differ only in searchBaseUrl. Both
                        // carry the user id and the stored "psw" preference and report back under
                        // SOURCE_CODE.
                        Intent intent9 = new Intent(mActivity, SelectSourceDataActivity.class);
                        intent9.putExtra("isNative", true);
                        intent9.putExtra("searchBaseUrl", finalZiyuanku);
                        intent9.putExtra("userId", BizInfos.getUserId());
                        intent9.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                        startActivityForResult(intent9, SOURCE_CODE);
                    } else if (TextUtils.equals(fileMap.get("梧桐资源库"), text)) {
                        Intent intent10 = new Intent(mActivity, SelectSourceDataActivity.class);
                        intent10.putExtra("isNative", true);
                        intent10.putExtra("searchBaseUrl", finalKucunziyuanku);
                        intent10.putExtra("userId", BizInfos.getUserId());
                        intent10.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                        startActivityForResult(intent10, SOURCE_CODE);
                    } else if (TextUtils.equals(fileMap.get("小媒资"), text)) {
                        // Uses SOURCE_CODE, so whatever comes back under that code is parsed
                        // through the chooseList branch.
                        EviasMainActivity.entrySelect(mActivity, finalXiaomeiti, EviasMainActivity.SELECT_TYPE.PIC_VIDEO, 9, SOURCE_CODE);
                    } else if (TextUtils.equals("大观云录播", text)) {
                        CloudliveActivity.entry(mActivity, TonggaoDataUtil.getUrl(), 9, DAGUAN_CODE);
                    }
                }
            });
        } else if (id == R.id.gaojianinfo) {
            if (onClickInfoListener != null) {
                onClickInfoListener.onClickInfo();
            }
        }
    }

    /**
     * Restores a saved draft into the editor and title. Null fields are passed on as empty strings
     * instead of being skipped.
     */
    public void initDraft(TonggaoDraftModel mDraft) {
        if (mDraft == null) {
            return;
        }

        if (!isCreate) {
            pendingLoads.add(() -> initDraft(mDraft));
            return;
        }

        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        // Like init, this goes through the pendingLoads queue, so a draft restored before the view
        // exists is applied after any TransmitInfo prefill.
        summer.insertHtml(mDraft.getReleaseH5Content() == null ? "" : mDraft.getReleaseH5Content());//传入源码
        biaoti.setText(mDraft.getMainHeader() != null ? mDraft.getMainHeader() : "");//编辑区标题
    }

    /**
     * Lets the host react to taps on gaojianinfo.
     */
    public interface OnClickInfoListener {
        void onClickInfo();
    }

    public void setOnClickInfoListener(OnClickInfoListener onClickInfoListener) {
        this.onClickInfoListener = onClickInfoListener;
    }

    /**
     * Forwards the mode to the base fragment. Only edit mode does extra work here, filling header
     * fields that are still blank.
     */
    public void editOrPreview(boolean edit, String columnName) {
        super.editOrPreview(edit);

        //编辑预览
        if (edit) {
            //编辑
            yulanbiaoti.setVisibility(View.GONE);

            container.setVisibility(View.VISIBLE);
            // The current user is used only when no author is shown, so an author loaded by init
            // is kept.
            if (TextUtils.isEmpty(tvPerson.getText().toString().trim())) {
                tvPerson.setText(BizInfos.getUserName());
                Bitmap bitmap = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(BizInfos.getUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40));
                cimge.setImageBitmap(bitmap);
            }
            // A null columnName leaves the column already shown.
            if (columnName != null) {
                tvLanmu.setText(columnName);
            }
            // The current time is formatted as "yyyy-MM-dd HH:mm:ss" in the default locale and
            // passed through TimeDiffUtils.getTime, the same helper init uses for the creation
            // time; it is set only when the time is blank.
            if (TextUtils.isEmpty(tvTime.getText().toString().trim()))
                tvTime.setText(TimeDiffUtils.getTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date())));

            // Always copies the current biaoti text, so the header title follows edits made before
            // switching modes.
            tvName.setText(biaoti.getText().toString());
        }
    }
}
