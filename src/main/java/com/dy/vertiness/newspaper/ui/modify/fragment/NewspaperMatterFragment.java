/*
 * Hosts a rich-text editor for one newspaper manuscript, with a header of manuscript details and
 * the latest review opinion above it. init, opition and initDraft fill the header and editor from
 * server or draft data; calls that arrive before the view exists are queued in pendingLoads and
 * replayed at the end of onViewCreated. Media picked through onClick or returned to
 * onActivityResult is inserted into the editor as local paths or remote URLs. Local files are then
 * uploaded, and each local path in the editor HTML is rewritten to its uploaded URL or removed if
 * it failed. editOrPreview switches to preview and fills any header fields that are still blank.
 */
package com.dy.vertiness.newspaper.ui.modify.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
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
import com.dy.vertiness.newspaper.db.NewspaperDraftModel;
import com.dy.vertiness.newspaper.ui.modify.info.NewspaperDetailInfo;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.shenhelishi.activity.ShenheLishiActivity;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds on SummerEditFragment and uses the views and editor it provides (container, summer,
 * biaoti, bianjiqu, yulanqu, yulanbiaoti, yulanleirong, upload, auto, biaoqian), adding the
 * manuscript header inflated in onViewCreated.
 */
public class NewspaperMatterFragment extends SummerEditFragment {
    /**
     * Request code passed to FastSelectEntry.entry; its result carries FastFileInfo items under
     * "file_result_low".
     */
    private final int FAST_CODE = 111;
    /**
     * Request code shared by both resource library pickers and the EviasMainActivity picker, so
     * all their results go through the same branch of onActivityResult, which reads "chooseList".
     */
    private final int SOURCE_CODE = 122;
    /**
     * Set to true at the end of onViewCreated and never reset in this class. While it is false,
     * init, opition and initDraft queue themselves instead of touching header views that are still
     * null.
     */
    private boolean isCreate;
    /**
     * Kept from the last successful opition call so that a click on lvHistory can forward it to
     * ShenheLishiActivity.
     */
    private CensorDetailOpitionInfo opitionInfo;
    private TextView tvName;
    private TextView tvLanmu;
    private TextView tvStatu;
    private TextView tvPerson;
    private TextView tvTime;
    private TextView tv_zishu;
    private ImageView cimge;
    private TextView gaojianinfo;
    /**
     * Optional host callback, run when gaojianinfo is clicked; with none set, the click does
     * nothing.
     */
    private OnClickInfoListener onClickInfoListener;
    /**
     * Counts finished per-file callbacks during one big-upload batch. Each file's completion or
     * failure adds one, and the upload banner hides when the count reaches the size of the batch
     * list.
     */
    private int fileSize;
    private LinearLayout lvHistory;
    private TextView tvHistoryClbaname;
    private TextView tvHistoryClboption;
    private TextView tvHistoryShenhe;
    private TextView tvHistoryStatus;
    private ImageView ivHistoryCha;

    /**
     * Implemented by the host to react to a click on the gaojianinfo header view.
     */
    public interface OnClickInfoListener {
        void onClickInfo();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header is added to the container provided by the superclass, so it shows with
        // whatever visibility init and editOrPreview later give that container.
        View headView = View.inflate(mActivity, R.layout.v_view_manuscriptheader2, null);
        container.addView(headView);

        tvHistoryClbaname = headView.findViewById(R.id.tv_history_clbaname);
        tvHistoryClbaname.getPaint().setFakeBoldText(true);

        tvHistoryShenhe = headView.findViewById(R.id.tv_history_shenhe);
        tvHistoryStatus = headView.findViewById(R.id.tv_history_status);
        tvHistoryClboption = headView.findViewById(R.id.tv_history_clboption);
        lvHistory = headView.findViewById(R.id.lv_history);

        tvName = headView.findViewById(R.id.tv_name);
        tvName.getPaint().setFakeBoldText(true);
        tvLanmu = headView.findViewById(R.id.tv_lanmu);
        tvStatu = headView.findViewById(R.id.tv_statu);
        tvPerson = headView.findViewById(R.id.tv_person);
        tvTime = headView.findViewById(R.id.tv_time);
        tv_zishu = headView.findViewById(R.id.tv_zishu);
        // biaoqian comes from the superclass layout and is always hidden for newspaper
        // manuscripts.
        biaoqian.setVisibility(View.GONE);

        ivHistoryCha = headView.findViewById(R.id.iv_history_cha);
        // Both header clickables go through this class's onClick, which also forwards to
        // super.onClick.
        ivHistoryCha.setOnClickListener(this::onClick);

        cimge = headView.findViewById(R.id.cimge);
        gaojianinfo = headView.findViewById(R.id.gaojianinfo);
        gaojianinfo.getPaint().setFakeBoldText(true);
        gaojianinfo.setOnClickListener(this::onClick);

        biaoti.setTextSize(22);
        biaoti.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // With no arguments, the edit and preview areas keep whatever visibility the superclass
        // layout gives them, and no TransmitInfo is loaded.
        if (getArguments() != null) {
            // bianjiqu is made INVISIBLE rather than GONE in preview, so it still takes up layout
            // space while hidden.
            if (getArguments().getBoolean("preview", false)) {
                bianjiqu.setVisibility(View.INVISIBLE);
                yulanqu.setVisibility(View.VISIBLE);
            } else {
                bianjiqu.setVisibility(View.VISIBLE);
                yulanqu.setVisibility(View.GONE);
                auto.setVisibility(View.VISIBLE);
                auto.setText("所写内容会实时保存到草稿");
            }

            // An optional title and HTML body handed in by the caller are loaded first, before any
            // queued init or initDraft content is replayed below.
            TransmitInfo transmitInfo = getArguments().getParcelable("TransmitInfo");
            if (transmitInfo != null) {
                if (transmitInfo.getTitle() != null) {
                    biaoti.setText(transmitInfo.getTitle());
                }
                if (transmitInfo.getContent() != null) {
                    summer.insertHtml(transmitInfo.getContent());
                }
            }
        }

        yulanbiaoti.setVisibility(View.GONE);
        // The flag must be set before the queue is drained, because each queued lambda calls init,
        // opition or initDraft again and would queue itself a second time if the flag were still
        // false.
        isCreate = true;
        for (Runnable pendingLoad : pendingLoads) {
            pendingLoad.run();
        }
        // Clearing stops a later onViewCreated from replaying loads that have already run.
        pendingLoads.clear();
    }

    /**
     * Holds deferred init, opition and initDraft calls in the order they were made; duplicates are
     * all kept and all replayed.
     */
    private final List<Runnable> pendingLoads = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under request code 321 hold media picked in PictureSelector. Each item is put
        // into the editor as a local path, and the batch is then uploaded so that those paths can
        // be swapped for remote URLs.
        if (requestCode == 321 && resultCode == Activity.RESULT_OK && data != null) {
            List<LocalMedia> pictures = PictureSelector.obtainMultipleResult(data);
            if (pictures == null || pictures.size() == 0) {
                return;
            }
            ArrayList<String> filePathList = new ArrayList<>();
            ArrayList<String> thumbnailList = new ArrayList<>();
            for (LocalMedia pic : pictures) {
                // From Android Q (API 29) on, the uncompressed path comes from getAndroidQToPath;
                // earlier versions use getPath.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String path;
                    // A compressed copy is preferred only when the item is flagged as compressed
                    // and the compressed path is non-empty; otherwise the uncompressed path is
                    // used.
                    if (pic.isCompressed() && !TextUtils.isEmpty(pic.getCompressPath())) {
                        path = pic.getCompressPath();
                    } else {
                        path = pic.getAndroidQToPath();
                    }
                    // An item with no usable path is skipped completely: it is not inserted and
                    // not uploaded.
                    if (path == null) {
                        continue;
                    } else {
                        if (PictureMimeType.eqVideo(pic.getMimeType())) {
                            // The cover is built from the uncompressed path even when a compressed
                            // video is what gets inserted. Its path is collected so that it can be
                            // uploaded and replaced like the media files.
                            String videoCoverPath = getVideoThumbnailFile(pic.getAndroidQToPath());
                            summer.insertVideo(path, videoCoverPath);
                            thumbnailList.add(videoCoverPath);
                        } else if (PictureMimeType.eqImage(pic.getMimeType())) {
                            summer.insertImage(path);
                        } else if (PictureMimeType.eqAudio(pic.getMimeType())) {
                            summer.insertAudio(path);
                        }
                    }
                    // The path is queued for upload even when the MIME type is not video, image or
                    // audio and nothing was inserted for it.
                    filePathList.add(path);
                } else {
                    String path;
                    if (pic.isCompressed() && !TextUtils.isEmpty(pic.getCompressPath())) {
                        path = pic.getCompressPath();
                    } else {
                        path = pic.getPath();
                    }
                    if (path == null) {
                        continue;
                    } else {
                        if (PictureMimeType.eqVideo(pic.getMimeType())) {
                            String videoCoverPath = getVideoThumbnailFile(pic.getPath());
                            summer.insertVideo(path, videoCoverPath);
                            thumbnailList.add(videoCoverPath);
                        } else if (PictureMimeType.eqImage(pic.getMimeType())) {
                            summer.insertImage(path);
                        } else if (PictureMimeType.eqAudio(pic.getMimeType())) {
                            summer.insertAudio(path);
                        }
                    }
                    filePathList.add(path);
                }
            }
            // Picks the upload route: under isWuTong, the "isBigUpload" preference chooses
            // BigSourceUploadUtil or SourceUploadUtil; otherwise FastUploadUtil posts to
            // NewspaperDataUtil.getUrl().
            if (NewspaperDataUtil.isWuTong()){
                if (SPUtils.getBoolean(mActivity,"isBigUpload",false)){
                    upload.setVisibility(View.VISIBLE);
                    upload.setText("正在上传");
                    // Resetting here restarts the count for this batch, but the field is shared,
                    // so callbacks from an earlier batch that is still running also advance it.
                    fileSize=0;
                    // Covers go into the same big upload. With two videos, for example, the list
                    // holds 2 media paths plus 2 covers, so the banner hides only after the 4th
                    // per-file callback.
                    filePathList.addAll(thumbnailList);
                    BigSourceUploadUtil.upload((AppCompatActivity) mActivity, filePathList, new BigSourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplaodComplete(String fileUrl, String localPath, String stufFileName, long fileSize) {
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String html) {
                                    // String.replace swaps every literal occurrence of the local
                                    // path, so a file inserted twice gets the URL in both places.
                                    String content = html.replace(localPath, fileUrl);
                                    summer.insertHtml(content);

                                    NewspaperMatterFragment.this.fileSize++;
                                    // Compared with the merged list, so covers count toward the
                                    // total as well.
                                    if (NewspaperMatterFragment.this.fileSize >= filePathList.size()) {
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
                                    // A failed file's local path is removed from the HTML, but the
                                    // counter still advances so the banner can hide.
                                    String content = html.replace(localPath, "");
                                    summer.insertHtml(content);

                                    NewspaperMatterFragment.this.fileSize++;
                                    if (NewspaperMatterFragment.this.fileSize >= filePathList.size()) {
                                        upload.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }

                        @Override
                        public void uplaodAllFailed() {
                            // No per-file counting is needed here: the banner hides at once and
                            // every local path, covers included, is stripped from the HTML.
                            upload.setVisibility(View.GONE);
                            ToastUtils.showToastInCenter(mActivity, "上传失败");
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String html) {
                                    String content = html;
                                    for (String oldUrl : filePathList) {
                                        content = content.replace(oldUrl, "");
                                    }
                                    summer.insertHtml(content);

                                }
                            });
                        }
                    });
                }else {
                    // Non-big upload of media only; covers go through a separate, silent upload
                    // below. The completion callback rewrites all successful paths and removes all
                    // failed ones in a single HTML pass.
                    SourceUploadUtil.upload((AppCompatActivity) mActivity, filePathList, false, new SourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplaodComplete(ArrayList<FastFileInfo> webPathList, ArrayList<String> failList, String message) {
                            // The message from the upload util is shown to the user as it is.
                            ToastUtils.showToastInCenter(mActivity, message);
                            upload.setVisibility(View.GONE);
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String html) {
                                    String content = html;

                                    if (webPathList != null && webPathList.size() != 0) {
                                        for (FastFileInfo info : webPathList) {
                                            content = content.replace(info.getLocalpath(), info.getUrl());
                                        }
                                    }
                                    if (failList != null && failList.size() != 0) {
                                        for (String fail : failList) {
                                            content = content.replace(fail, "");
                                        }
                                    }
                                    summer.insertHtml(content);
                                }
                            });
                        }

                        @Override
                        public void uplpading(int current, int all, String fileName,boolean isZhuanma) {
                            upload.setVisibility(View.VISIBLE);
                            // Builds banner text such as "正在上传a.mp4(1/3)", with the "正在转码" prefix
                            // instead when isZhuanma is true.
                            upload.setText(""+(isZhuanma?"正在转码":"正在上传")+fileName + "(" + current + "/" + all + ")");
                        }
                    });
                    // Runs alongside the media upload, with no progress shown. Whichever
                    // completion runs later reads HTML that already contains the other's
                    // replacements, because each one fetches fresh HTML through getHtml.
                    if (thumbnailList.size() != 0) {
                        SourceUploadUtil.upload((AppCompatActivity) mActivity, thumbnailList, false, new SourceUploadUtil.SourceUploadListener() {
                            @Override
                            public void uplaodComplete(ArrayList<FastFileInfo> webPathList, ArrayList<String> failList, String message) {
                                summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String html) {
                                        String content = html;

                                        if (webPathList != null && webPathList.size() != 0) {
                                            for (FastFileInfo info : webPathList) {
                                                content = content.replace(info.getLocalpath(), info.getUrl());
                                            }
                                        }
                                        if (failList != null && failList.size() != 0) {
                                            for (String fail : failList) {
                                                content = content.replace(fail, "");
                                            }
                                        }
                                        summer.insertHtml(content);
                                    }
                                });
                            }

                            @Override
                            public void uplpading(int current, int all, String fileName,boolean isZhuanma) {
                            }
                        });
                    }
                }
            }else {
                // Upload route used outside isWuTong; it sends the files to the address from
                // NewspaperDataUtil.getUrl() and handles results the same way as SourceUploadUtil.
                FastUploadUtil.upload((AppCompatActivity) mActivity, NewspaperDataUtil.getUrl(), filePathList, false, new FastUploadUtil.FastUploadListener() {
                    @Override
                    public void uplpading(int current, int all, String fileName,boolean isZhuanma) {
                        upload.setVisibility(View.VISIBLE);
                        upload.setText(""+(isZhuanma?"正在转码":"正在上传")+fileName + "(" + current + "/" + all + ")");
                    }

                    @Override
                    public void uplaodComplete(ArrayList<FastFileInfo> webPathList, ArrayList<String> failList, String message) {
                        ToastUtils.showToastInCenter(mActivity, message);
                        upload.setVisibility(View.GONE);
                        summer.getHtml(new SummerEdit.GetHtmlListener() {
                            @Override
                            public void getHtml(String html) {
                                String content = html;

                                // A null or empty success list leaves the HTML unchanged; only the
                                // entries in failList are removed.
                                if (webPathList != null && webPathList.size() != 0) {
                                    for (FastFileInfo info : webPathList) {
                                        content = content.replace(info.getLocalpath(), info.getUrl());
                                    }
                                }
                                if (failList != null && failList.size() != 0) {
                                    for (String fail : failList) {
                                        content = content.replace(fail, "");
                                    }
                                }
                                summer.insertHtml(content);
                            }
                        });
                    }
                });

                // Covers are uploaded separately and silently, as in the SourceUploadUtil route.
                if (thumbnailList.size() != 0) {
                    FastUploadUtil.upload((AppCompatActivity) mActivity, NewspaperDataUtil.getUrl(), thumbnailList, false, new FastUploadUtil.FastUploadListener() {
                        @Override
                        public void uplpading(int current, int all, String fileName,boolean isZhuanma) {
                        }

                        @Override
                        public void uplaodComplete(ArrayList<FastFileInfo> webPathList, ArrayList<String> failList, String message) {
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String html) {
                                    String content = html;

                                    if (webPathList != null && webPathList.size() != 0) {
                                        for (FastFileInfo info : webPathList) {
                                            content = content.replace(info.getLocalpath(), info.getUrl());
                                        }
                                    }
                                    if (failList != null && failList.size() != 0) {
                                        for (String fail : failList) {
                                            content = content.replace(fail, "");
                                        }
                                    }
                                    summer.insertHtml(content);
                                }
                            });
                        }
                    });
                }
            }
        } else if (requestCode == FAST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            /**文件库*/
            ArrayList<FastFileInfo> infos = data.getParcelableArrayListExtra("file_result_low");
            // Items come back already uploaded, so their URLs are inserted directly with no upload
            // step: type 1 as an image, 2 or 4 as a video with an empty cover, 3 as audio, and any
            // other type is ignored.
            if (infos != null && infos.size() != 0) {
                for (FastFileInfo info : infos) {
                    if (info.getFileType() == 1) {
                        summer.insertImage(info.getUrl());
                    } else if (info.getFileType() == 2 || info.getFileType() == 4) {
                        summer.insertVideo(info.getUrl(), "");
                    } else if (info.getFileType() == 3) {
                        summer.insertAudio(info.getUrl());
                    }
                }
            }
        } else if (requestCode == SOURCE_CODE && resultCode == Activity.RESULT_OK && data != null) {
            /**资源库*/
            ArrayList<SourceSearchResp.ItemListBean> infos = (ArrayList<SourceSearchResp.ItemListBean>) data.getSerializableExtra("chooseList");
            // Each resource bean is turned into a URL that joins its file's stream media path and
            // file name. Type 3 becomes an image, 1 audio and 0 a video with a cover; other types
            // are skipped.
            if (infos != null && infos.size() != 0) {
                for (SourceSearchResp.ItemListBean bean : infos) {
                    if (bean.getType() == 3) {
                        if (bean.getFiles() != null && bean.getFiles().size() != 0) {
                            for (SourceSearchResp.ItemListBean.FilesBean filesBean : bean.getFiles()) {
                                // Only the first file whose type id is IMAGE or LOW is used; the
                                // break below stops the search.
                                if ("IMAGE".equals(filesBean.getFileTypeId()) || "LOW".equals(filesBean.getFileTypeId())) {
                                    String url;
                                    if (filesBean.getStreamMediaPath().endsWith("/")) {
                                        url = filesBean.getStreamMediaPath() + filesBean.getFileName();
                                    } else {
                                        url = filesBean.getStreamMediaPath() + "/" + filesBean.getFileName();
                                    }
                                    summer.insertImage(url);
                                    break;
                                }
                            }
                        }
                    } else if (bean.getType() == 1) {
                        if (bean.getFiles() != null && bean.getFiles().size() != 0) {
                            // FileUtils.getFileLowUrl picks the audio URL from the file list; an
                            // empty result inserts nothing.
                            String url = FileUtils.getFileLowUrl(bean.getFiles());
                            if (!TextUtils.isEmpty(url)) {
                                summer.insertAudio(url);
                            }
                        }
                    } else if (bean.getType() == 0) {
                        if (bean.getFiles() != null && bean.getFiles().size() != 0) {
                            String videoUrl = "";
                            String imageUrl = "";
                            // The loop does not break, so if there are several LOW or ICON files
                            // the last of each wins. With none found, empty strings are passed on.
                            for (SourceSearchResp.ItemListBean.FilesBean filesBean : bean.getFiles()) {
                                if ("LOW".equals(filesBean.getFileTypeId())) {
                                    if (filesBean.getStreamMediaPath().endsWith("/")) {
                                        videoUrl = filesBean.getStreamMediaPath() + filesBean.getFileName();
                                    } else {
                                        videoUrl = filesBean.getStreamMediaPath() + "/" + filesBean.getFileName();
                                    }
                                }else if ("ICON".equals(filesBean.getFileTypeId())) {
                                    if (filesBean.getStreamMediaPath().endsWith("/")) {
                                        imageUrl = filesBean.getStreamMediaPath() + filesBean.getFileName();
                                    } else {
                                        imageUrl = filesBean.getStreamMediaPath() + "/" + filesBean.getFileName();
                                    }
                                }
                            }
                            summer.insertVideo(videoUrl, imageUrl);
                        }
                    }
                }
            }
        }
    }
    /**
     * Fills the header and preview from a loaded manuscript and switches the view to preview mode.
     * A null info, or one with null data, is ignored and not queued.
     */
    public void init(NewspaperDetailInfo info){
        if (info!=null&&info.getData()!=null) {
            // Header views are assigned only in onViewCreated. Until isCreate is set, the call is
            // queued and run once onViewCreated sets it.
            if (!isCreate){
                pendingLoads.add(() -> init(info));
                return;
            }
            // Once the view exists, work stops if the host activity is gone or finishing.
            if (mActivity==null||mActivity.isFinishing()||mActivity.isDestroyed()){
                return;
            }
            // Loading a saved manuscript always forces preview, whatever the "preview" argument
            // said.
            bianjiqu.setVisibility(View.GONE);
            yulanqu.setVisibility(View.VISIBLE);
            yulanbiaoti.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);

            // The same HTML is loaded into the editor and, wrapped by getHtmlFormat, into the
            // yulanleirong preview, so both show the saved body.
            if (info.getData().getReleaseH5Content() != null) {
                summer.insertHtml(info.getData().getReleaseH5Content());
                yulanleirong.loadData(getHtmlFormat(info.getData().getReleaseH5Content()), "text/html", "utf-8");
            }

            if (info.getData().getMainHeader()!=null){
                // The main header fills both the editor title and the header name.
                biaoti.setText(info.getData().getMainHeader());
                tvName.setText(info.getData().getMainHeader());
            }
            if (info.getData().getMainColumnName()!=null){
                tvLanmu.setText(info.getData().getMainColumnName());
            }
            // Status 0 to 3 choose a label with a matching text and background color. Any other
            // value leaves the label and colors as they were.
            if (info.getData().getMainStatus()==0){
                tvStatu.setText("待提交");
                tvStatu.setTextColor(ContextCompat.getColor(mActivity,R.color.color_manuscript0));
                tvStatu.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_manuscript0_bg));
            }else if (info.getData().getMainStatus()==1){
                tvStatu.setText("待审核");
                tvStatu.setTextColor(ContextCompat.getColor(mActivity,R.color.color_manuscript1));
                tvStatu.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_manuscript1_bg));
            }else if (info.getData().getMainStatus()==2){
                tvStatu.setText("已通过");
                tvStatu.setTextColor(ContextCompat.getColor(mActivity,R.color.color_manuscript2));
                tvStatu.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_manuscript2_bg));
            }else if (info.getData().getMainStatus()==3){
                tvStatu.setText("未通过");
                tvStatu.setTextColor(ContextCompat.getColor(mActivity,R.color.color_manuscript3));
                tvStatu.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_manuscript3_bg));
            }

            // A non-empty MainStrReserve1 replaces only the status text; the colors chosen above
            // stay.
            if (!TextUtils.isEmpty(info.getData().getMainStrReserve1())){
                tvStatu.setText(info.getData().getMainStrReserve1());
            }

            if (info.getData().getMainCreateUserName()!=null){
                tvPerson.setText(info.getData().getMainCreateUserName());
                // The avatar is a 40dp square text picture generated from the creator's name, not
                // a loaded image.
                cimge.setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(info.getData().getMainCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
            }
            if (info.getData().getMainCreateTime()!=null){
                // The creation time is shown as formatted by TimeDiffUtils.getTime; with a null
                // time the label keeps its earlier text.
                tvTime.setText(TimeDiffUtils.getTime(info.getData().getMainCreateTime()));
            }
        }
    }
    /**
     * Mirrors the editor's character count into the header as "共N字". The null check covers counts
     * reported before onViewCreated has assigned tv_zishu.
     */
    @Override
    protected void textLength(long count){
        super.textLength(count);
        if (tv_zishu!=null) {
            tv_zishu.setText("共" + count + "字");
        }
    }
    /**
     * Shows the latest review entry in the history strip and makes the strip clickable.
     */
    public void opition(CensorDetailOpitionInfo info){
        // Only the first opinion of the first data entry is shown. Input that is null or empty is
        // ignored, and nothing is queued for it.
        if (info!=null&&info.getData()!=null&&info.getData().size()!=0&&info.getData().get(0).getCensorDetailOpition()!=null&&info.getData().get(0).getCensorDetailOpition().size()!=0){
            if (!isCreate){
                pendingLoads.add(() -> opition(info));
                return;
            }
            if (mActivity==null||mActivity.isFinishing()||mActivity.isDestroyed()){
                return;
            }
            // Stored only after the view and activity checks pass, so a queued or dropped call
            // leaves the previous value in place.
            opitionInfo=info;
            lvHistory.setVisibility(View.VISIBLE);
            if (info.getData().get(0).getCensorDetailOpition().get(0).getClbUserName()!=null){
                tvHistoryClbaname.setText(info.getData().get(0).getCensorDetailOpition().get(0).getClbUserName());
            }
            String shenhe = "";
            if (info.getData().get(0).getCensorDetailOpition().get(0).getClbName()!=null){
                shenhe += info.getData().get(0).getCensorDetailOpition().get(0).getClbName();
            }
            // Censor type 0 or 1 adds a mode label after two spaces; any other type leaves only
            // the name.
            if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorType()==0){
                shenhe+="  单审即过";
            }else if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorType()==1){
                shenhe+="  全审即过";
            }
            tvHistoryShenhe.setText(shenhe);

            // States 1 to 4 each set a label, colors and a background shape; states 3 and 4 share
            // the same colors and shape and differ only in label. Other states keep the previous
            // look.
            if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorState()==1){
                tvHistoryStatus.setText("待审核");
                tvHistoryStatus.setTextColor(ContextCompat.getColor(mActivity,R.color.color_manuscript1));
                tvHistoryStatus.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_manuscript1_bg));
                lvHistory.setBackgroundResource(R.drawable.v_shape_shenhe_bg);
            }else if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorState()==2){
                tvHistoryStatus.setText("已通过");
                tvHistoryStatus.setTextColor(ContextCompat.getColor(mActivity,R.color.color_manuscript2));
                tvHistoryStatus.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_manuscript2_bg));
                lvHistory.setBackgroundResource(R.drawable.v_shape_tongguo_bg);
            }else if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorState()==3){
                tvHistoryStatus.setText("未通过");
                tvHistoryStatus.setTextColor(ContextCompat.getColor(mActivity,R.color.color_manuscript3));
                tvHistoryStatus.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_manuscript3_bg));
                lvHistory.setBackgroundResource(R.drawable.v_shape_tuihui_bg);
            }else if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorState()==4){
                tvHistoryStatus.setText("逐级打回");
                tvHistoryStatus.setTextColor(ContextCompat.getColor(mActivity,R.color.color_manuscript3));
                tvHistoryStatus.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_manuscript3_bg));
                lvHistory.setBackgroundResource(R.drawable.v_shape_tuihui_bg);
            }
            // The opinion is trimmed before the check and before display, so text made only of
            // whitespace shows the "暂无审核意见" placeholder.
            if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorOpinion()!=null&&!TextUtils.isEmpty(info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorOpinion().trim())){
                tvHistoryClboption.setText(info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorOpinion().trim());
            }else {
                tvHistoryClboption.setText("暂无审核意见");
            }
            // The strip's click listener is attached only here, so opening the review history
            // depends on opition having run.
            lvHistory.setOnClickListener(this::onClick);
        }
    }
    @Override
    public void onClick(View v) {
        // The album check runs before super.onClick; every other id is handled after the
        // superclass has had the click.
        int i = v.getId();
        // Under isWuTong, the album button needs a module of type "ResourceLibrary_WT" with a
        // non-empty URL. Without one, a toast is shown and the return skips super.onClick, so the
        // superclass never handles the click.
        if (i == R.id.xiangce) {
            if (NewspaperDataUtil.isWuTong()) {
                String searchBaseUrl = "";
                if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                    for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                        if ("ResourceLibrary_WT".equals(moduleInfo.getType())) {
                            searchBaseUrl = moduleInfo.getUrl();
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(searchBaseUrl)) {
                    ToastUtils.showToast(mActivity, "请配置梧桐资源库");
                    return;
                }
            }
        }

        super.onClick(v);

        if (i == R.id.lv_history) {
            // Opens ShenheLishiActivity with the info stored by opition under the "opition" extra.
            startActivity(new Intent(mActivity, ShenheLishiActivity.class).putExtra("opition", opitionInfo));
        }else if (i == R.id.iv_history_cha){
            // Hiding the strip is visual only; opitionInfo is kept.
            lvHistory.setVisibility(View.GONE);
        } else if (i == R.id.wenjian) {
            // Builds a bottom menu from the configured modules. map links fixed internal labels to
            // each module's display name, and a tapped item is matched back to its action by
            // comparing it with those names.
            ArrayList<String> menus = new ArrayList<>();
            Map<String, String> map = new HashMap<>();
            //添加菜单项
            String searchBaseUrl = "";
            String searchBaseUrlWuTong = "";
            String eviasUrl = "";

            // Modules of other types are left out of the menu. If a type appears more than once,
            // the map entry and the URL keep the last module, while every name is still added to
            // the menu.
            if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                    if ("ResourceLibrary".equals(moduleInfo.getType())) {
                        searchBaseUrl = moduleInfo.getUrl();
                        map.put("资源库", moduleInfo.getName());
                        menus.add(moduleInfo.getName());
                    } else if ("ResourceLibrary_WT".equals(moduleInfo.getType())) {
                        searchBaseUrlWuTong = moduleInfo.getUrl();
                        map.put("梧桐资源库", moduleInfo.getName());
                        menus.add(moduleInfo.getName());
                    } else if ("CloudFileBase".equals(moduleInfo.getType())) {
                        map.put("文件库", moduleInfo.getName());
                        menus.add(moduleInfo.getName());
                    } else if ("eVIAS".equals(moduleInfo.getType())) {
                        map.put("小媒资", moduleInfo.getName());
                        menus.add(moduleInfo.getName());
                        eviasUrl = moduleInfo.getUrl();
                    }
                }
            }
            // Effectively final copies, so the anonymous listener can capture the URLs chosen in
            // the loop.
            String finalSearchBaseUrl = searchBaseUrl;
            String finalSearchBaseUrlWuTong = searchBaseUrlWuTong;
            String finalEviasUrl = eviasUrl;
            BottomMenu.show((AppCompatActivity) mActivity, menus, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String menuItem, int index) {
                    // Branches are tested in this order, so if two modules share a display name
                    // the earlier branch handles a tap on it.
                    if (TextUtils.equals(map.get("文件库"), menuItem)) {
                        // Up to 9 video, image or audio files may be picked; the result returns
                        // under FAST_CODE.
                        FastSelectEntry.entry(NewspaperMatterFragment.this, NewspaperDataUtil.getUrl(), FastSelectEntry.FileType.VIDEO_IMAGE_AUDIO, 9, FAST_CODE);
                    } else if (TextUtils.equals(map.get("资源库"), menuItem)) {
                        // The picker gets the base URL of the matching module, the current user id
                        // and the "psw" preference value.
                        Intent intentSearch = new Intent(mActivity, SelectSourceDataActivity.class)
                                .putExtra("isNative", true)
                                .putExtra("searchBaseUrl", finalSearchBaseUrl)
                                .putExtra("userId", BizInfos.getUserId())
                                .putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                        startActivityForResult(intentSearch, SOURCE_CODE);
                    } else if (TextUtils.equals(map.get("梧桐资源库"), menuItem)) {
                        Intent intentSearch = new Intent(mActivity, SelectSourceDataActivity.class)
                                .putExtra("isNative", true)
                                .putExtra("searchBaseUrl", finalSearchBaseUrlWuTong)
                                .putExtra("userId", BizInfos.getUserId())
                                .putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                        startActivityForResult(intentSearch, SOURCE_CODE);
                    } else if (TextUtils.equals(map.get("小媒资"), menuItem)) {
                        // The picker opens in PIC_VIDEO mode with a limit of 9, and its result
                        // returns under SOURCE_CODE.
                        EviasMainActivity.entrySelect(mActivity, finalEviasUrl, EviasMainActivity.SELECT_TYPE.PIC_VIDEO, 9, SOURCE_CODE);
                    }
                }
            });
        } else if (i == R.id.gaojianinfo) {
            if (onClickInfoListener!=null){
                onClickInfoListener.onClickInfo();
            }
        }
    }

    /**
     * Loads a locally saved draft into the editor and title without changing preview state or the
     * header fields.
     */
    public void initDraft(NewspaperDraftModel newspaperDraftModel) {
        if (newspaperDraftModel!=null) {
            // Like init, this waits for onViewCreated by being queued.
            if (!isCreate){
                pendingLoads.add(() -> initDraft(newspaperDraftModel));
                return;
            }
            if (mActivity==null||mActivity.isFinishing()||mActivity.isDestroyed()){
                return;
            }
            // A null body or title is replaced with an empty string, so a draft with missing
            // fields still overwrites the editor and title.
            summer.insertHtml(newspaperDraftModel.getReleaseH5Content() == null ? "" : newspaperDraftModel.getReleaseH5Content());
            biaoti.setText(newspaperDraftModel.getMainHeader() != null ? newspaperDraftModel.getMainHeader() : "");
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the gaojianinfo click into a no-op.
     */
    public void setOnClickInfoListener(OnClickInfoListener onClickInfoListener) {
        this.onClickInfoListener = onClickInfoListener;
    }

    /**
     * When preview is true, shows the header and fills blank fields with the current user and the
     * current time, so a manuscript that has not been saved still shows a complete header.
     */
    public void editOrPreview(boolean preview,String lanmuName){
        super.editOrPreview(preview);
        if (preview){
            yulanbiaoti.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            // Only a blank person field is filled, so a creator set earlier by init is kept.
            if (TextUtils.isEmpty(tvPerson.getText().toString().trim())) {
                tvPerson.setText(BizInfos.getUserName());
                cimge.setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(BizInfos.getUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
            }
            // The column name is replaced whenever one is passed, even if init already set it.
            if (lanmuName!=null) {
                tvLanmu.setText(lanmuName);
            }
            if (TextUtils.isEmpty(tvTime.getText().toString().trim())) {
                // The current time is formatted as "yyyy-MM-dd HH:mm:ss", the same form passed to
                // TimeDiffUtils.getTime in init, and is used only when no time has been shown yet.
                tvTime.setText(TimeDiffUtils.getTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date())));
            }
            // The header name is copied from the editor title on every switch to preview, so edits
            // to the title show up there.
            tvName.setText(biaoti.getText().toString());
        }
    }
}
