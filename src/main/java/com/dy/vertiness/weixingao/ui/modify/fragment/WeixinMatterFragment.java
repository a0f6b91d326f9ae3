/*
 * Extends the rich-text editing fragment with a manuscript header, fills that header from a loaded
 * manuscript, a review opinion or a saved draft, and inserts or uploads media picked from several
 * sources. The public loaders init, opition and initDraft can be called before the view exists. In
 * that case they queue themselves in pendingLoads, and onViewCreated runs them in call order once
 * the header views are bound. Media results arrive through onActivityResult. Local files are first
 * inserted by their paths and then uploaded, and each upload callback rewrites the editor HTML:
 * local paths become server URLs or ids, and failed ones are blanked. onClick adds a guard in
 * front of the base click handling and then handles the review banner, the media source menu and
 * the info callback.
 */
package com.dy.vertiness.weixingao.ui.modify.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.dy.summernote.SummerEdit;
import com.dy.summernote.SummerEditFragment;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.TransmitInfo;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.fastselect.FastSelectEntry;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.dy.vertiness.fastselect.util.BigSourceUploadUtil;
import com.dy.vertiness.fastselect.util.FastUploadUtil;
import com.dy.vertiness.fastselect.util.SourceUploadUtil;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.shenhelishi.activity.ShenheLishiActivity;
import com.dy.vertiness.weixingao.db.WeixinDraftModel;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinDetailInfo;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Relies on inherited fields (container, summer, biaoti, bianjiqu, yulanqu, yulanbiaoti,
 * yulanleirong, auto, upload, biaoqian, mActivity); the header views declared here stay null until
 * onViewCreated binds them.
 */
public class WeixinMatterFragment extends SummerEditFragment {
    /**
     * Views of the review banner, filled by opition and hidden by the close icon.
     */
    private TextView tvHistoryClbaname, tvHistoryShenhe, tvHistoryStatus, tvHistoryClboption;
    private LinearLayout lvHistory;
    private ImageView ivHistoryCha;
    /**
     * Header views filled by init and editOrPreview; tv_zishu shows the running character count.
     */
    private TextView tvName, tvLanmu, tvStatu, tvPerson, tvTime,tv_zishu;
    private ImageView cimge;
    private TextView gaojianinfo;
    /**
     * Becomes true once onViewCreated has bound the header and is never reset in this class; each
     * loader checks it to decide between running now and queueing itself.
     */
    private boolean isCreate;
    /**
     * Request code for the file-library picker started through FastSelectEntry; its result already
     * carries server URLs, so no upload follows.
     */
    private final int FAST_CODE = 111;
    /**
     * Request code shared by both resource-library pickers and the media-asset picker; every
     * result under it is read as a serialized chooseList.
     */
    private final int SOURCE_CODE = 122;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header layout is inflated without a parent and then appended to the inherited
        // container, so it follows whatever the base already put there.
        View v = View.inflate(mActivity, R.layout.v_view_manuscriptheader2, null);
        container.addView(v);
        tvHistoryClbaname = v.findViewById(R.id.tv_history_clbaname);
        tvHistoryClbaname.getPaint().setFakeBoldText(true);
        tvHistoryShenhe = v.findViewById(R.id.tv_history_shenhe);
        tvHistoryStatus = v.findViewById(R.id.tv_history_status);
        tvHistoryClboption = v.findViewById(R.id.tv_history_clboption);
        lvHistory = v.findViewById(R.id.lv_history);


        tvName = v.findViewById(R.id.tv_name);
        tvName.getPaint().setFakeBoldText(true);

        tvLanmu = v.findViewById(R.id.tv_lanmu);

        ivHistoryCha = v.findViewById(R.id.iv_history_cha);
        // The close icon and the info label both go to onClick, which tells them apart by view id.
        ivHistoryCha.setOnClickListener(this::onClick);
        tvStatu = v.findViewById(R.id.tv_statu);
        tvPerson = v.findViewById(R.id.tv_person);
        // biaoqian from the base layout is always hidden in this fragment.
        biaoqian.setVisibility(View.GONE);
        tvTime = v.findViewById(R.id.tv_time);
        tv_zishu=v.findViewById(R.id.tv_zishu);
        cimge = v.findViewById(R.id.cimge);

        gaojianinfo = v.findViewById(R.id.gaojianinfo);
        gaojianinfo.getPaint().setFakeBoldText(true);

        gaojianinfo.setOnClickListener(this::onClick);
        // setTextSize with a bare float uses sp units.
        biaoti.setTextSize(22);
        biaoti.getPaint().setFakeBoldText(true);

        // Arguments are optional; without them both areas keep the visibility the base layout
        // gives them and nothing is prefilled.
        if (getArguments() != null) {
            // With preview true, bianjiqu is made INVISIBLE rather than GONE, so it still takes
            // layout space; with false, the editor shows with the auto-save hint in auto.
            boolean preview = getArguments().getBoolean("preview", false);
            if (preview) {
                bianjiqu.setVisibility(View.INVISIBLE);
                yulanqu.setVisibility(View.VISIBLE);
            } else {
                bianjiqu.setVisibility(View.VISIBLE);
                yulanqu.setVisibility(View.GONE);
                auto.setVisibility(View.VISIBLE);
                auto.setText("所写内容会实时保存到草稿");
            }

            // TransmitInfo prefills the title and the body; each part is applied only when it is
            // non-null, so a missing title leaves biaoti untouched.
            TransmitInfo tInfo = getArguments().getParcelable("TransmitInfo");
            if (tInfo != null) {
                if (tInfo.getTitle() != null) {
                    biaoti.setText(tInfo.getTitle());
                }
                if (tInfo.getContent() != null) {
                    summer.insertHtml(tInfo.getContent());
                }
            }
        }

        // isCreate is set last, so a queued init, opition or initDraft runs only after
        // every header view has been found.
        yulanbiaoti.setVisibility(View.GONE);

        isCreate = true;
        // Queued loaders run in the order they were queued; because isCreate is already true, each
        // one runs straight through instead of queueing itself again.
        for (Runnable pendingLoad : pendingLoads) {
            pendingLoad.run();
        }
        // Clearing after the loop drops the loaders that have already run; none are added once
        // isCreate is true.
        pendingLoads.clear();

    }

    /**
     * FIFO of deferred init, opition and initDraft calls captured before the view existed; each
     * entry calls the same method again with the same argument.
     */
    private final List<Runnable> pendingLoads = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Dispatches on the request code. A result other than RESULT_OK, or one with null data, is
        // ignored for every code.
        super.onActivityResult(requestCode, resultCode, data);
        // 321: local media picked through PictureSelector
        if (requestCode == 321) {

            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // An empty or null selection ends here, before anything is inserted or uploaded.
                if (selectList == null || selectList.size() == 0) {
                    return;
                }

                // paths collects each local file put into the editor, and thumbnailPaths collects
                // the generated video covers; both lists later drive the uploads and the HTML
                // rewrites.
                ArrayList<String> paths = new ArrayList<>();
                ArrayList<String> thumbnailPaths = new ArrayList<>();
                for (LocalMedia media : selectList) {

                    // From Android Q on, getAndroidQToPath is used instead of getPath; continue
                    // keeps the pre-Q code below from handling the same item a second time.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        String pathTmp = "";
                        // A compressed copy is used only when it is flagged and its path is
                        // non-empty; otherwise the uncompressed path is used.
                        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
                            pathTmp = media.getCompressPath();
                        } else {
                            pathTmp = media.getAndroidQToPath();
                        }
                        // Items whose chosen path is null are skipped and never uploaded.
                        if (pathTmp != null) {
                            if (PictureMimeType.eqVideo(media.getMimeType())) {


                                // The thumbnail is always made from the uncompressed file, even
                                // when pathTmp is the compressed one.
                                String thumbnailPath = getVideoThumbnailFile(media.getAndroidQToPath());


                                // Media goes in with local paths first, so the editor shows it now
                                // and the later upload callbacks can find these exact strings to
                                // replace.
                                summer.insertVideo(pathTmp, thumbnailPath);

                                thumbnailPaths.add(thumbnailPath);

                            } else if (PictureMimeType.eqImage(media.getMimeType())) {
                                summer.insertImage(pathTmp);
                            } else if (PictureMimeType.eqAudio(media.getMimeType())) {
                                summer.insertAudio(pathTmp);
                            }
                            paths.add(pathTmp);

                        }
                        continue;
                    }
                    // Before Android Q the same selection rules apply, with getPath as the
                    // uncompressed source.
                    String pathTmp = "";
                    if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
                        pathTmp = media.getCompressPath();
                    } else {
                        pathTmp = media.getPath();
                    }
                    if (pathTmp != null) {
                        if (PictureMimeType.eqVideo(media.getMimeType())) {
                            String thumbnailPath = getVideoThumbnailFile(media.getPath());
                            summer.insertVideo(pathTmp, thumbnailPath);
                            thumbnailPaths.add(thumbnailPath);
                        } else if (PictureMimeType.eqImage(media.getMimeType())) {
                            summer.insertImage(pathTmp);
                        } else if (PictureMimeType.eqAudio(media.getMimeType())) {
                            summer.insertAudio(pathTmp);
                        }
                        paths.add(pathTmp);
                    }
                }
                // When WeixinDataUtil.isWuTong() is true, the isBigUpload preference chooses
                // between BigSourceUploadUtil and SourceUploadUtil; otherwise FastUploadUtil posts
                // to WeixinDataUtil.getUrl().
                if (WeixinDataUtil.isWuTong()) {
                    if (SPUtils.getBoolean(mActivity, "isBigUpload", false)) {
                        upload.setVisibility(View.VISIBLE);
                        upload.setText("正在上传");
                        // fileSize counts finished files against paths.size(), whether they
                        // succeeded or failed. Thumbnails are merged into paths first so that they
                        // count too. Example: two videos and one image give 3 paths plus 2
                        // thumbnails, so the banner hides after the fifth callback.
                        fileSize = 0;
                        paths.addAll(thumbnailPaths);
                        BigSourceUploadUtil.upload((AppCompatActivity) mActivity, paths, new BigSourceUploadUtil.SourceUploadListener() {
                            @Override
                            public void uplaodComplete(String resourceId, String localPath, String contentId, long duration) {
                                // Each finished file triggers its own read, rewrite and insert of
                                // the editor HTML; replace swaps every occurrence of the local
                                // path for the returned resource id.
                                summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String html) {
                                        html = html.replace(localPath, resourceId);
                                        summer.insertHtml(html);
                                        fileSize++;
                                        if (fileSize >= paths.size()) {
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
                                        // A failed file's local path is blanked out of the HTML,
                                        // but the file still counts toward fileSize so that the
                                        // banner can close.
                                        html = html.replace(localPath, "");
                                        summer.insertHtml(html);
                                        fileSize++;
                                        if (fileSize >= paths.size()) {
                                            upload.setVisibility(View.GONE);
                                        }

                                    }
                                });
                            }

                            @Override
                            public void uplaodAllFailed() {
                                // When every file fails, the banner hides at once and all paths,
                                // thumbnails included, are blanked in one pass.
                                upload.setVisibility(View.GONE);
                                ToastUtils.showToastInCenter(mActivity, "上传失败");
                                summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String html) {
                                        for (String path : paths) {
                                            html = html.replace(path, "");
                                        }
                                        summer.insertHtml(html);
                                    }
                                });

                            }
                        });
                    } else {
                        // Without big upload, the main files and the thumbnails go up in two
                        // separate SourceUploadUtil calls; only this first call shows progress, a
                        // toast and the banner state.
                        SourceUploadUtil.upload((AppCompatActivity) mActivity, paths, false, new SourceUploadUtil.SourceUploadListener() {
                            @Override
                            public void uplpading(int progress, int total, String fileType, boolean isVideo) {
                                upload.setVisibility(View.VISIBLE);
                                // The progress text shows a transcoding or uploading label, then
                                // the file type and a counter such as (2/5).
                                upload.setText((isVideo ? "正在转码" : "正在上传") + fileType + "(" + progress + "/" + total + ")");
                            }

                            @Override
                            public void uplaodComplete(ArrayList<FastFileInfo> infos, ArrayList<String> fails, String msg) {
                                ToastUtils.showToastInCenter(mActivity, msg);
                                upload.setVisibility(View.GONE);
                                summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String html) {

                                        // Successful files swap localpath for url and failed local
                                        // paths are removed; either list may be null or empty.
                                        if (infos != null && infos.size() != 0) {
                                            for (FastFileInfo info : infos) {
                                                html = html.replace(info.getLocalpath(), info.getUrl());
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
                        // Thumbnails are uploaded only when at least one video was picked; this
                        // listener ignores progress and leaves the banner alone.
                        if (thumbnailPaths.size() != 0) {
                            SourceUploadUtil.upload((AppCompatActivity) mActivity, thumbnailPaths, false, new SourceUploadUtil.SourceUploadListener() {
                                @Override
                                public void uplpading(int progress, int total, String fileType, boolean isVideo) {

                                }

                                @Override
                                public void uplaodComplete(ArrayList<FastFileInfo> infos, ArrayList<String> fails, String msg) {
                                    summer.getHtml(new SummerEdit.GetHtmlListener() {
                                        @Override
                                        public void getHtml(String html) {

                                            if (infos != null && infos.size() != 0) {
                                                for (FastFileInfo info : infos) {
                                                    html = html.replace(info.getLocalpath(), info.getUrl());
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
                    // The non-WuTong path follows the SourceUploadUtil flow but sends files to
                    // WeixinDataUtil.getUrl().
                    FastUploadUtil.upload((AppCompatActivity) mActivity, WeixinDataUtil.getUrl(), paths, false, new FastUploadUtil.FastUploadListener() {
                        @Override
                        public void uplpading(int progress, int total, String fileType, boolean isVideo) {
                            upload.setVisibility(View.VISIBLE);
                            upload.setText((isVideo ? "正在转码" : "正在上传") + fileType + "(" + progress + "/" + total + ")");
                        }

                        @Override
                        public void uplaodComplete(ArrayList<FastFileInfo> infos, ArrayList<String> fails, String msg) {
                            ToastUtils.showToastInCenter(mActivity, msg);
                            upload.setVisibility(View.GONE);

                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String html) {

                                    if (infos != null && infos.size() != 0) {
                                        for (FastFileInfo info : infos) {
                                            html = html.replace(info.getLocalpath(), info.getUrl());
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


                    // The thumbnail upload again runs separately, with no progress, toast or
                    // banner change.
                    if (thumbnailPaths.size() != 0) {
                        FastUploadUtil.upload((AppCompatActivity) mActivity, WeixinDataUtil.getUrl(), thumbnailPaths, false, new FastUploadUtil.FastUploadListener() {
                            @Override
                            public void uplpading(int progress, int total, String fileType, boolean isVideo) {

                            }

                            @Override
                            public void uplaodComplete(ArrayList<FastFileInfo> infos, ArrayList<String> fails, String msg) {
                                summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String html) {

                                        if (infos != null && infos.size() != 0) {
                                            for (FastFileInfo info : infos) {
                                                html = html.replace(info.getLocalpath(), info.getUrl());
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
            }
        } else if (requestCode == FAST_CODE) {
            // The file library returns files that are already hosted, in file_result_low, so their
            // URLs go straight into the editor with no upload.
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }

                ArrayList<FastFileInfo> lowInfos = data.getParcelableArrayListExtra("file_result_low");
                if (lowInfos == null || lowInfos.size() == 0) {
                    return;
                }

                for (FastFileInfo info : lowInfos) {

                    // 1 image, 2/4 video, 3 audio
                    if (info.getFileType() == 1) {
                        summer.insertImage(info.getUrl());
                    } else if (info.getFileType() == 2 || info.getFileType() == 4) {
                        // Videos from this source carry no cover, so an empty cover is passed.
                        summer.insertVideo(info.getUrl(), "");
                    } else if (info.getFileType() == 3) {
                        summer.insertAudio(info.getUrl());
                    }
                }


            }
        } else if (requestCode == SOURCE_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }

                // chooseList is an unchecked cast of the serialized extra; a null or empty list
                // ends here.
                ArrayList<SourceSearchResp.ItemListBean> itemList = (ArrayList<SourceSearchResp.ItemListBean>) data.getSerializableExtra("chooseList");

                if (itemList == null || itemList.size() == 0) {
                    return;
                }

                for (SourceSearchResp.ItemListBean itemListBean : itemList) {

                    // 3 image, 1 audio, 0 video
                    if (itemListBean.getType() == 3) {
                        if (itemListBean.getFiles() != null && itemListBean.getFiles().size() != 0) {
                            // Image and audio items need at least one file; the URL comes from
                            // FileUtils.getFileLowUrl, and an empty result inserts nothing.
                            String imageUrl = FileUtils.getFileLowUrl(itemListBean.getFiles());

                            if (!TextUtils.isEmpty(imageUrl)) {
                                summer.insertImage(imageUrl);
                            }
                        }
                    } else if (itemListBean.getType() == 1) {
                        if (itemListBean.getFiles() != null && itemListBean.getFiles().size() != 0) {
                            String audioUrl = FileUtils.getFileLowUrl(itemListBean.getFiles());

                            if (!TextUtils.isEmpty(audioUrl)) {
                                summer.insertAudio(audioUrl);
                            }
                        }
                    } else if (itemListBean.getType() == 0) {

                        // Video items without files are skipped.
                        if (itemListBean.getFiles() == null || itemListBean.getFiles().size() == 0) {
                            continue;
                        }


                        // The LOW file supplies the video and the ICON file supplies the cover.
                        // With several files of one kind the last one wins. A missing kind leaves
                        // its URL as "", which is still passed to insertVideo.
                        String videoUrl = "";
                        String coverUrl = "";
                        for (SourceSearchResp.ItemListBean.FilesBean filesBean : itemListBean.getFiles()) {
                            if ("LOW".equals(filesBean.getFileTypeId())) {
                                // Joins the path and the file name with exactly one slash:
                                // "media/v" plus "a.mp4" gives "media/v/a.mp4", and "media/v/"
                                // gives the same.
                                videoUrl = filesBean.getStreamMediaPath().endsWith("/") ? filesBean.getStreamMediaPath() + filesBean.getFileName() : filesBean.getStreamMediaPath() + "/" + filesBean.getFileName();
                            } else if ("ICON".equals(filesBean.getFileTypeId())) {
                                coverUrl = filesBean.getStreamMediaPath().endsWith("/") ? filesBean.getStreamMediaPath() + filesBean.getFileName() : filesBean.getStreamMediaPath() + "/" + filesBean.getFileName();
                            }
                        }

                        summer.insertVideo(videoUrl, coverUrl);


                    }
                }
            }
        }
    }

    /**
     * Counter shared by the big-upload callbacks; it is reset to 0 at the start of each such
     * upload.
     */
    private int fileSize;

    /**
     * Fills the editor and header from a loaded manuscript and switches to preview. While the view
     * is not yet created, it is queued and run once the view is. It does nothing for a null info or
     * data, or once the activity is finishing or destroyed.
     */
    public void init(WeixinDetailInfo info) {
        if (info == null || info.getData() == null) {
            return;
        }

        if (!isCreate) {
            pendingLoads.add(() -> init(info));
            return;
        }

        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        // Loading a manuscript always switches to preview: the edit area leaves the layout and the
        // header container is shown.
        bianjiqu.setVisibility(View.GONE);
        yulanqu.setVisibility(View.VISIBLE);
        yulanbiaoti.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);

        // The body goes into the editor and also, after getHtmlFormat, into yulanleirong, so both
        // hold the same content.
        if (info.getData().getWcH5Content() != null) {
            summer.insertHtml(info.getData().getWcH5Content());
            yulanleirong.loadData(getHtmlFormat(info.getData().getWcH5Content()), "text/html", "utf-8");
        }

        // The header name mirrors the editable title.
        if (info.getData().getMainHeader() != null) {
            biaoti.setText(info.getData().getMainHeader());
            tvName.setText(info.getData().getMainHeader());
        }

        if (info.getData().getMainColumnName() != null) {
            tvLanmu.setText(info.getData().getMainColumnName());
        }

        //0待提交（草稿），1待审核，2已通过，3未通过
        if (info.getData().getMainStatus() == 0) {
            tvStatu.setText("待提交");
            tvStatu.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript0));
            tvStatu.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript0_bg));

        } else if (info.getData().getMainStatus() == 1) {
            tvStatu.setText("待审核");
            tvStatu.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript1));
            tvStatu.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript1_bg));


        } else if (info.getData().getMainStatus() == 2) {
            tvStatu.setText("已通过");
            tvStatu.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript2));
            tvStatu.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript2_bg));

        } else if (info.getData().getMainStatus() == 3) {
            tvStatu.setText("未通过");
            tvStatu.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3));
            tvStatu.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3_bg));

        }

        // A non-empty MainStrReserve1 replaces the status label text but keeps the colours chosen
        // from the status code; an unknown code leaves the label as it was.
        if (!TextUtils.isEmpty(info.getData().getMainStrReserve1())) {
            tvStatu.setText(info.getData().getMainStrReserve1());
        }


        if (info.getData().getMainCreateUserName() != null) {
            tvPerson.setText(info.getData().getMainCreateUserName());

            // The avatar is a 40dp square bitmap drawn from text derived from the creator's name.
            Bitmap bm = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(info.getData().getMainCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40));
            cimge.setImageBitmap(bm);
        }

        if (info.getData().getMainCreateTime() != null) {

            // The raw server time string is shown through TimeDiffUtils.getTime.
            tvTime.setText(TimeDiffUtils.getTime(info.getData().getMainCreateTime()));
        }

    }

    @Override
    protected void textLength(long length) {
        // tv_zishu is null until onViewCreated binds it, so counts reported earlier reach only the
        // base handling.
        super.textLength(length);

        if(tv_zishu!=null){
            tv_zishu.setText("共"+length+"字");
        }
    }

    /**
     * The last info passed to opition, kept for the history screen that the banner opens.
     */
    private CensorDetailOpitionInfo opitionInfo;

    /**
     * Shows the first opinion of the first data entry in the review banner. The info is stored
     * before validation, so the banner click opens the history with whatever was last passed in,
     * even null or empty data. Empty input leaves the banner hidden, and it uses the same
     * wait-for-view queueing as init.
     */
    public void opition(CensorDetailOpitionInfo info) {
        opitionInfo = info;
        if (info == null || info.getData() == null || info.getData().size() == 0 || info.getData().get(0).getCensorDetailOpition() == null || info.getData().get(0).getCensorDetailOpition().size() == 0) {
            return;
        }

        if (!isCreate) {
            pendingLoads.add(() -> opition(info));
            return;
        }

        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }

        // Only a valid opinion makes the banner visible; the close icon hides it again.
        lvHistory.setVisibility(View.VISIBLE);

        // A null user name keeps the previous text in tvHistoryClbaname.
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbUserName() != null) {
            tvHistoryClbaname.setText(info.getData().get(0).getCensorDetailOpition().get(0).getClbUserName());
        }

        // Builds the reviewer-group line from ClbName plus a suffix for censor type 0 or 1. Other
        // types add nothing, and a null name leaves only the suffix. Example: name "A" with type 1
        // gives "A", two spaces, then the type-1 suffix.
        String strshenhe = "";
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbName() != null) {
            strshenhe += info.getData().get(0).getCensorDetailOpition().get(0).getClbName();
        }
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorType() == 0) {
            strshenhe += "  单审即过";
        } else if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorType() == 1) {
            strshenhe += "  全审即过";
        }

        tvHistoryShenhe.setText(strshenhe);

        //1待审核，2已通过，3未通过，4逐级打回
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
            // State 4 reuses the colours and background of state 3 and differs only in the label.
            tvHistoryStatus.setText("逐级打回");
            tvHistoryStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3));
            tvHistoryStatus.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3_bg));
            lvHistory.setBackgroundResource(R.drawable.v_shape_tuihui_bg);
        }

        // A null, blank or whitespace-only opinion shows a fixed placeholder instead.
        String opinion = info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorOpinion();
        if (opinion != null && !TextUtils.isEmpty(opinion.trim())) {
            tvHistoryClboption.setText(opinion.trim());
        } else {
            tvHistoryClboption.setText("暂无审核意见");
        }

        // Clicks on the banner reach onClick, which opens ShenheLishiActivity with opitionInfo.
        lvHistory.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // A guard runs before the base handler and the local cases run after it, so the base sees
        // every click except a blocked xiangce.
        int i = v.getId();
        // When isWuTong() is true, xiangce needs a ResourceLibrary_WT module with a URL. Without
        // one, a toast is shown and super.onClick is skipped, so the base never handles that
        // click. The URL is only checked here, never used.
        if (i == R.id.xiangce && WeixinDataUtil.isWuTong()) {
            String url = "";
            if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                    if ("ResourceLibrary_WT".equals(moduleInfo.getType())) {
                        url = moduleInfo.getUrl();
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showToast(mActivity, "请配置梧桐资源库");

                return;
            }
        }
        super.onClick(v);

        if (i == R.id.lv_history) {
            startActivity(new Intent(mActivity, ShenheLishiActivity.class).putExtra("opition", opitionInfo));

        } else if (i == R.id.iv_history_cha) {
            lvHistory.setVisibility(View.GONE);

        } else if (i == R.id.wenjian) {
            // The menu lists one entry per recognised module type, in module order; map links each
            // fixed source key to that module's display name, and the chosen text is matched back
            // against those names.
            ArrayList<String> datas = new ArrayList<>();
            final Map<String, String> map = new HashMap<>();
            String resourceLibraryUrl = "";
            String resourceLibraryWTUrl = "";
            String eviasUrl = "";
            if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {

                    // If a type appears twice, both names are listed, but map and the URL keep
                    // only the last one.
                    if ("ResourceLibrary".equals(moduleInfo.getType())) {
                        resourceLibraryUrl = moduleInfo.getUrl();

                        map.put("资源库", moduleInfo.getName());

                        datas.add(moduleInfo.getName());

                    } else if ("ResourceLibrary_WT".equals(moduleInfo.getType())) {
                        resourceLibraryWTUrl = moduleInfo.getUrl();

                        map.put("梧桐资源库", moduleInfo.getName());

                        datas.add(moduleInfo.getName());

                    } else if ("CloudFileBase".equals(moduleInfo.getType())) {
                        map.put("文件库", moduleInfo.getName());

                        datas.add(moduleInfo.getName());
                    } else if ("eVIAS".equals(moduleInfo.getType())) {
                        map.put("小媒资", moduleInfo.getName());

                        datas.add(moduleInfo.getName());

                        eviasUrl = moduleInfo.getUrl();

                    }


                }
            }

            // Effectively final copies let the anonymous listener read the URLs found in the loop.
            String finalResourceLibraryUrl = resourceLibraryUrl;
            String finalResourceLibraryWTUrl = resourceLibraryWTUrl;

            String finalEviasUrl = eviasUrl;
            BottomMenu.show((AppCompatActivity) mActivity, datas, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {

                    // Branches are tried in this order, so if two modules share a display name the
                    // earlier branch wins; text that matches none does nothing.
                    if (TextUtils.equals(map.get("文件库"), text)) {

                        // File-library results come back under FAST_CODE.
                        FastSelectEntry.entry(WeixinMatterFragment.this, WeixinDataUtil.getUrl(), FastSelectEntry.FileType.VIDEO_IMAGE_AUDIO, 9, FAST_CODE);

                    } else if (TextUtils.equals(map.get("资源库"), text)) {


                        // Both resource libraries open the same picker, each with its own base URL
                        // plus the user id and the stored psw preference, and both return under
                        // SOURCE_CODE.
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

                    } else if (TextUtils.equals(map.get("小媒资"), text)) {

                        // The media-asset picker also reports back under SOURCE_CODE, so its
                        // result is read as a chooseList too.
                        EviasMainActivity.entrySelect(mActivity, finalEviasUrl, EviasMainActivity.SELECT_TYPE.PIC_VIDEO, 9, SOURCE_CODE);

                    }
                }
            });


        } else if (i == R.id.gaojianinfo) {
            // The info label does nothing until a listener is set.
            if (onClickInfoListener != null) {
                onClickInfoListener.onClickInfo();
            }

        }
    }

    public void setOnClickInfoListener(OnClickInfoListener onClickInfoListener) {
        this.onClickInfoListener = onClickInfoListener;
    }

    /**
     * Lets the host react to taps on gaojianinfo; a single listener is held, and setting another
     * replaces it.
     */
    public interface OnClickInfoListener {
        void onClickInfo();
    }

    private OnClickInfoListener onClickInfoListener;

    /**
     * Restores a saved draft's content and title, with null fields becoming "". It uses the same
     * wait-for-view queueing and activity check as init.
     */
    public void initDraft(WeixinDraftModel weixinDraftModel) {
        if (weixinDraftModel == null) {
            return;
        }

        if (!isCreate) {
            pendingLoads.add(() -> initDraft(weixinDraftModel));
            return;
        }

        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }

        // Null draft fields become "", so the editor and the title are always overwritten, even by
        // an empty draft field.
        summer.insertHtml(weixinDraftModel.getWcH5Content() == null ? "" : weixinDraftModel.getWcH5Content());
        biaoti.setText(weixinDraftModel.getMainHeader() == null ? "" : weixinDraftModel.getMainHeader());


    }


    /**
     * Delegates to the base, then readies the header when b is true. Author and time are filled
     * only while they are empty, so values loaded by init survive. The column updates only for a
     * non-null lanmu, and the header name always copies the current title.
     */
    public void editOrPreview(boolean b,String lanmu) {
        super.editOrPreview(b);

        if(b){
            yulanbiaoti.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);

            // The current user stands in only when no author was shown yet; the avatar is drawn
            // the same way as in init.
            if(TextUtils.isEmpty(tvPerson.getText().toString().trim())){
                tvPerson.setText(BizInfos.getUserName());
                Bitmap bm = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(BizInfos.getUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40));
                cimge.setImageBitmap(bm);
            }

            if(lanmu!=null){
                tvLanmu.setText(lanmu);
            }

            if(TextUtils.isEmpty(tvTime.getText().toString().trim())){
                // The current time is formatted as yyyy-MM-dd HH:mm:ss in the default locale and
                // then passed through TimeDiffUtils.getTime, the same route init uses for the
                // server time.
                tvTime.setText(TimeDiffUtils.getTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date())));
            }

            tvName.setText(biaoti.getText().toString());
        }


    }
}
