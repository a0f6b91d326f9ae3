/*
 * Extends a rich-text editor fragment with a manuscript header that it inflates above the editor
 * and fills from a loaded manuscript, a saved draft or review opinions, alongside a running
 * character count. Media picked on the device, from a file library or from a resource library is
 * inserted into the editor. Locally picked files are then uploaded so their local paths in the
 * editor's HTML can be swapped for returned URLs, or blanked on failure. Calls to init, opition
 * and initDraft that arrive before onViewCreated has bound the header views are queued in
 * pendingLoads and replayed in arrival order once binding finishes. Upload completion and failure
 * callbacks read the current HTML from the editor, rewrite it and write it back, so each rewrite
 * starts from the latest content.
 */
package com.dy.vertiness.moremanuscript.ui.modify.fragment;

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
import com.dy.vertiness.moremanuscript.db.MoreManuscriptDraftModel;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptDetailInfo;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;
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
 * Views such as container, biaoti, summer, bianjiqu, yulanqu, yulanleirong, upload and auto, and
 * the host mActivity, are inherited, since none of them is declared in this class.
 */
public class MoreManuscriptMatterFragment extends SummerEditFragment {
    /**
     * Set to true only at the end of onViewCreated; until then init, opition and initDraft queue
     * themselves instead of touching header views that are still null.
     */
    private boolean isCreate;
    /**
     * Counts finished files in the large-file upload route, successes and failures alike; it is
     * reset to 0 when a batch starts and compared against the batch size to decide when to hide
     * the progress label.
     */
    private int fileSize;
    private TextView tvHistoryClbaname;
    private TextView tvHistoryShenhe;
    private TextView tvHistoryStatus;
    private TextView tvHistoryClboption;
    private LinearLayout lvHistory;
    private ImageView ivHistoryCha;

    private TextView tvName;
    private TextView tvLanmu;
    private TextView tvPerson;
    private TextView tvTime;
    private TextView tvStatu;
    private ImageView cimge;
    private TextView gaojianinfo;
    private TextView tv_zishu;

    /**
     * Last review data accepted by opition, kept so a tap on the history block can forward it to
     * the review-history screen; it stays null until opition accepts data.
     */
    private CensorDetailOpitionInfo opitionInfo;

    /**
     * Request code for the file-library picker started from the bottom menu; onActivityResult
     * matches it to read the file_result_low extra.
     */
    private final int FAST_CODE=111;
    /**
     * Request code for the resource-library selection screens, whose result is read from the
     * chooseList extra.
     */
    private final int SOURCE_CODE=122;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The extra header goes into the inherited container, and every header view below is
        // looked up on this inflated header.
        View header = View.inflate(mActivity, R.layout.v_view_manuscriptheader2, null);
        container.addView(header);

        tvHistoryClbaname = header.findViewById(R.id.tv_history_clbaname);
        tvHistoryClbaname.getPaint().setFakeBoldText(true);
        tvHistoryShenhe = header.findViewById(R.id.tv_history_shenhe);
        tvHistoryStatus = header.findViewById(R.id.tv_history_status);
        tvHistoryClboption = header.findViewById(R.id.tv_history_clboption);
        lvHistory = header.findViewById(R.id.lv_history);
        tvName = header.findViewById(R.id.tv_name);
        tvName.getPaint().setFakeBoldText(true);
        tvLanmu = header.findViewById(R.id.tv_lanmu);
        tvStatu = header.findViewById(R.id.tv_statu);
        tvPerson = header.findViewById(R.id.tv_person);
        tvTime = header.findViewById(R.id.tv_time);
        tv_zishu = header.findViewById(R.id.tv_zishu);
        biaoqian.setVisibility(View.GONE);
        ivHistoryCha = header.findViewById(R.id.iv_history_cha);
        ivHistoryCha.setOnClickListener(this);
        cimge = header.findViewById(R.id.cimge);
        gaojianinfo = header.findViewById(R.id.gaojianinfo);
        gaojianinfo.getPaint().setFakeBoldText(true);
        gaojianinfo.setOnClickListener(this);
        biaoti.setTextSize(22);
        biaoti.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Without arguments the editor and preview visibility stays as the superclass left it, and
        // nothing is prefilled.
        if (getArguments() != null) {
            boolean preview = getArguments().getBoolean("preview", false);
            // In preview mode the editing area is INVISIBLE, so it keeps its layout space. In edit
            // mode the preview area is GONE and the auto-save note is shown.
            if (preview) {
                bianjiqu.setVisibility(View.INVISIBLE);
                yulanqu.setVisibility(View.VISIBLE);
            } else {
                bianjiqu.setVisibility(View.VISIBLE);
                yulanqu.setVisibility(View.GONE);
                auto.setVisibility(View.VISIBLE);
                auto.setText("所写内容会实时保存到草稿");
            }
            // Title and HTML content are applied independently, so a TransmitInfo carrying only
            // one of them fills only that part.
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
        // The flag is raised only after every header view has been bound, so the replayed calls
        // find non-null fields. The queue is cleared afterwards so no call is replayed twice.
        isCreate = true;
        for (Runnable pendingLoad : pendingLoads) {
            pendingLoad.run();
        }
        pendingLoads.clear();
    }

    /**
     * Deferred init, opition and initDraft calls, each a lambda that calls the same method again.
     * The field initializer creates the list during construction, before any of those methods can
     * run, even though it is declared after onViewCreated.
     */
    private final List<Runnable> pendingLoads = new ArrayList<>();

    /**
     * Dispatches on request code. 321 carries media picked on the device and read through
     * PictureSelector, FAST_CODE carries files already hosted by the file library, and SOURCE_CODE
     * carries resource-library items. Results that are not RESULT_OK or have no Intent are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 321 && resultCode == Activity.RESULT_OK && data != null) {
            List<LocalMedia> photos = PictureSelector.obtainMultipleResult(data);
            // An empty pick leaves both the editor and the upload state untouched.
            if (photos == null || photos.size() == 0) {
                return;
            }

            //所有需要上传的文件的列表
            final ArrayList<String> paths = new ArrayList<>();
            // paths collects the local path of every inserted item, and videoPaths collects only
            // the generated video thumbnails. Depending on the upload route, the thumbnails go up
            // as a separate batch or are appended to paths.
            final ArrayList<String> videoPaths = new ArrayList<>();
            for (LocalMedia photo : photos) {
                // On Android 10 and later the app-scoped copy from getAndroidQToPath is used, and
                // older versions use getPath. In both branches a compressed item uses its compress
                // path only when that path is non-empty, so a compressed item with an empty
                // compress path falls back to the uncompressed one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    //Android 10 及以上使用沙盒地址
                    String path = photo.isCompressed() ? (!TextUtils.isEmpty(photo.getCompressPath()) ? photo.getCompressPath() : photo.getAndroidQToPath()) : photo.getAndroidQToPath();
                    if (path != null) {
                        if (PictureMimeType.eqVideo(photo.getMimeType())) {
                            // The thumbnail is made from the uncompressed source path, not from
                            // the chosen path. It is inserted together with the video, so its
                            // local path also appears in the HTML and can be replaced later.
                            String thumbFile = getVideoThumbnailFile(photo.getAndroidQToPath());
                            summer.insertVideo(path, thumbFile);
                            videoPaths.add(thumbFile);
                        } else if (PictureMimeType.eqImage(photo.getMimeType())) {
                            summer.insertImage(path);
                        } else if (PictureMimeType.eqAudio(photo.getMimeType())) {
                            summer.insertAudio(path);
                        }
                        // Any item with a non-null path is queued for upload, even when its MIME
                        // type matches none of the three kinds and nothing was inserted for it.
                        paths.add(path);
                    }
                } else {
                    String path = photo.isCompressed() ? (!TextUtils.isEmpty(photo.getCompressPath()) ? photo.getCompressPath() : photo.getPath()) : photo.getPath();
                    if (path != null) {
                        if (PictureMimeType.eqVideo(photo.getMimeType())) {
                            String thumbFile = getVideoThumbnailFile(photo.getPath());
                            summer.insertVideo(path, thumbFile);
                            videoPaths.add(thumbFile);
                        } else if (PictureMimeType.eqImage(photo.getMimeType())) {
                            summer.insertImage(path);
                        } else if (PictureMimeType.eqAudio(photo.getMimeType())) {
                            summer.insertAudio(path);
                        }
                        paths.add(path);
                    }
                }
            }

            //开始上传
            if (MoreManuscriptDataUtil.isWuTong()) {
                //sp获取大文件上传配置信息
                boolean isBigUpload = SPUtils.getBoolean(mActivity, "isBigUpload", false);
                // The isBigUpload flag is read from shared preferences with a default of false, so
                // the large-file route runs only when true was stored.
                if (isBigUpload) {
                    upload.setVisibility(View.VISIBLE);
                    upload.setText("正在上传");
                    // The counter is reset for each batch. With one image and one video picked,
                    // paths grows to three entries once the thumbnail is appended, so the label
                    // hides after the third success or failure callback.
                    fileSize = 0;
                    // In this route thumbnails join the main list, so one upload call covers
                    // everything instead of a second batch.
                    paths.addAll(videoPaths);
                    BigSourceUploadUtil.upload((AppCompatActivity) mActivity, paths, new BigSourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplaodComplete(String url, String localpath, String filename, long fileSize) {
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String html) {
                                    // String.replace swaps every occurrence of the local path in
                                    // the current HTML for the returned URL, so a file that
                                    // appears twice is updated in both places.
                                    html = html.replace(localpath, url);
                                    summer.insertHtml(html);
                                    // Qualified with the class name because the callback parameter
                                    // fileSize would otherwise shadow the counter field.
                                    MoreManuscriptMatterFragment.this.fileSize++;
                                    if (MoreManuscriptMatterFragment.this.fileSize >= paths.size()) {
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
                                    // A failed file is removed by replacing its local path with an
                                    // empty string; the surrounding tag stays in the HTML with an
                                    // empty source.
                                    html = html.replace(localpath, "");
                                    summer.insertHtml(html);
                                    // Failures count toward the same total as successes, so a
                                    // batch with mixed results still hides the label once every
                                    // file has reported.
                                    MoreManuscriptMatterFragment.this.fileSize++;
                                    if (MoreManuscriptMatterFragment.this.fileSize >= paths.size()) {
                                        upload.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }

                        @Override
                        public void uplaodAllFailed() {
                            // When every file fails, the label is hidden at once and every local
                            // path in the batch, thumbnails included, is blanked out of the HTML.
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
                    SourceUploadUtil.upload((AppCompatActivity) mActivity, paths, false, new SourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplpading(int i, int j, String name, boolean isTranscoding) {
                            // Progress shows the file name followed by index and total, so 2 and 5
                            // give (2/5). The prefix changes while the file is being transcoded.
                            upload.setVisibility(View.VISIBLE);
                            upload.setText((isTranscoding ? "正在转码" : "正在上传") + name + "(" + i + "/" + j + ")");
                        }

                        @Override
                        public void uplaodComplete(ArrayList<FastFileInfo> files, ArrayList<String> fails, String msg) {
                            // Completion shows the uploader's message and hides the label. It then
                            // swaps each uploaded file's local path for its URL and blanks each
                            // failed path, all in a single rewrite of the HTML.
                            ToastUtils.showToastInCenter(mActivity, msg);
                            upload.setVisibility(View.GONE);
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String html) {
                                    if (files != null && files.size() != 0) {
                                        for (FastFileInfo fastFileInfo : files) {
                                            html = html.replace(fastFileInfo.getLocalpath(), fastFileInfo.getUrl());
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
                    // Thumbnails go up in a second, silent batch. It reports no progress and no
                    // message, and on completion it only rewrites the thumbnail paths in the HTML.
                    if (videoPaths.size() != 0) {
                        SourceUploadUtil.upload((AppCompatActivity) mActivity, videoPaths, false, new SourceUploadUtil.SourceUploadListener() {
                            @Override
                            public void uplpading(int i, int j, String name, boolean isTranscoding) {
                            }

                            @Override
                            public void uplaodComplete(ArrayList<FastFileInfo> files, ArrayList<String> fails, String msg) {
                                summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String html) {
                                        if (files != null && files.size() != 0) {
                                            for (FastFileInfo fastFileInfo : files) {
                                                html = html.replace(fastFileInfo.getLocalpath(), fastFileInfo.getUrl());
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
                // Same flow as the standard route, except that the upload target comes from
                // MoreManuscriptDataUtil.getUrl().
                FastUploadUtil.upload((AppCompatActivity) mActivity, MoreManuscriptDataUtil.getUrl(), paths, false, new FastUploadUtil.FastUploadListener() {
                    @Override
                    public void uplpading(int i, int j, String name, boolean isTranscoding) {
                        upload.setVisibility(View.VISIBLE);
                        upload.setText((isTranscoding ? "正在转码" : "正在上传") + name + "(" + i + "/" + j + ")");
                    }

                    @Override
                    public void uplaodComplete(ArrayList<FastFileInfo> files, ArrayList<String> fails, String msg) {
                        ToastUtils.showToastInCenter(mActivity, msg);
                        upload.setVisibility(View.GONE);
                        summer.getHtml(new SummerEdit.GetHtmlListener() {
                            @Override
                            public void getHtml(String html) {
                                if (files != null && files.size() != 0) {
                                    for (FastFileInfo fastFileInfo : files) {
                                        html = html.replace(fastFileInfo.getLocalpath(), fastFileInfo.getUrl());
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
                // As in the other route, video thumbnails go up as a separate silent batch whose
                // completion only rewrites their paths.
                if (videoPaths.size() != 0) {
                    FastUploadUtil.upload((AppCompatActivity) mActivity, MoreManuscriptDataUtil.getUrl(), videoPaths, false, new FastUploadUtil.FastUploadListener() {
                        @Override
                        public void uplpading(int i, int j, String name, boolean isTranscoding) {
                        }

                        @Override
                        public void uplaodComplete(ArrayList<FastFileInfo> files, ArrayList<String> fails, String msg) {
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String html) {
                                    if (files != null && files.size() != 0) {
                                        for (FastFileInfo fastFileInfo : files) {
                                            html = html.replace(fastFileInfo.getLocalpath(), fastFileInfo.getUrl());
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
        } else if (requestCode == FAST_CODE&&resultCode==Activity.RESULT_OK&&data!=null) {
            // File-library items are already hosted, so their URLs are inserted directly without
            // any upload, and video entries get an empty thumbnail.
            ArrayList<FastFileInfo> fileArr = data.getParcelableArrayListExtra("file_result_low");
            if(fileArr!=null&&fileArr.size()!=0){
                for (FastFileInfo fastFileInfo:fileArr){
                    // File type 1 is inserted as an image, 2 and 4 as video and 3 as audio; any
                    // other type is skipped.
                    if(fastFileInfo.getFileType()==1){
                        summer.insertImage(fastFileInfo.getUrl());
                    }else if(fastFileInfo.getFileType()==2||fastFileInfo.getFileType()==4){
                        summer.insertVideo(fastFileInfo.getUrl(),"");
                    }else if(fastFileInfo.getFileType()==3){
                        summer.insertAudio(fastFileInfo.getUrl());
                    }
                }
            }
        }else if(requestCode==SOURCE_CODE&&resultCode==Activity.RESULT_OK&&data!=null){
            // Items chosen in a resource library are also inserted by URL without any upload.
            ArrayList<SourceSearchResp.ItemListBean>chooseList=(ArrayList<SourceSearchResp.ItemListBean>)data.getSerializableExtra("chooseList");
            if (chooseList!=null&&chooseList.size()!=0){
                for (SourceSearchResp.ItemListBean itemListBean:chooseList){
                    // Type 3 items become images, type 1 items become audio and type 0 items
                    // become video; other types are skipped.
                    if (itemListBean.getType()== 3){
                        if (itemListBean.getFiles()!=null&&itemListBean.getFiles().size()!=0){
                            for (SourceSearchResp.ItemListBean.FilesBean filesBean:itemListBean.getFiles()){
                                // Only the first file tagged LOW or IMAGE is used, and the loop
                                // stops there.
                                if ("LOW".equals(filesBean.getFileTypeId())||"IMAGE".equals(filesBean.getFileTypeId())){
                                    String url="";
                                    // The stream path and file name are joined with a slash added
                                    // only when needed, so media/ with a.jpg and media with a.jpg
                                    // both give media/a.jpg.
                                    if (filesBean.getStreamMediaPath().endsWith("/")){
                                        url = filesBean.getStreamMediaPath() + filesBean.getFileName();
                                    }else {
                                        url = filesBean.getStreamMediaPath() + "/" + filesBean.getFileName();
                                    }
                                    summer.insertImage(url);
                                    break;
                                }
                            }
                        }
                    }else if (itemListBean.getType()== 1){
                        if (itemListBean.getFiles()!=null&&itemListBean.getFiles().size()!=0){
                            // FileUtils.getFileLowUrl picks the audio URL from the file list, and
                            // an empty result inserts nothing.
                            String url= FileUtils.getFileLowUrl(itemListBean.getFiles());
                            if (!TextUtils.isEmpty(url)){
                                summer.insertAudio(url);
                            }
                        }
                    }else if (itemListBean.getType()== 0){
                        if (itemListBean.getFiles()!=null&&itemListBean.getFiles().size()!=0){
                            String url="";
                            String icon="";
                            // The loop never stops early, so if several files carry the same tag
                            // the last one wins. The video is inserted with whatever URL and icon
                            // were found, each still an empty string when no file matched.
                            for (SourceSearchResp.ItemListBean.FilesBean filesBean:itemListBean.getFiles()){
                                if ("LOW".equals(filesBean.getFileTypeId())){
                                    if (filesBean.getStreamMediaPath().endsWith("/")){
                                        url = filesBean.getStreamMediaPath() + filesBean.getFileName();
                                    }else {
                                        url = filesBean.getStreamMediaPath() + "/" + filesBean.getFileName();
                                    }

                                }else if ("ICON".equals(filesBean.getFileTypeId())){
                                    if (filesBean.getStreamMediaPath().endsWith("/")){
                                        icon = filesBean.getStreamMediaPath() + filesBean.getFileName();
                                    }else {
                                        icon = filesBean.getStreamMediaPath() + "/" + filesBean.getFileName();
                                    }
                                }
                            }
                            summer.insertVideo(url,icon);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the preview and header from a loaded manuscript. If this is called before
     * onViewCreated has finished, it is queued and run once onViewCreated does. It does nothing
     * when the data is null or the activity is finishing or destroyed.
     */
    public void init(MoreManuscriptDetailInfo info) {
        if (info == null || info.getData() == null) {
            return;
        }
        if (!isCreate) {
            // The queued lambda calls init again, so the data and activity checks run a second
            // time when it is replayed.
            pendingLoads.add(() -> init(info));
            return;
        }
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        // Reaching this point switches to the preview layout: the editor is hidden, the preview is
        // shown with its own title hidden, and the header container is shown.
        bianjiqu.setVisibility(View.GONE);
        yulanqu.setVisibility(View.VISIBLE);
        yulanbiaoti.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        // The same HTML goes into the editor and, wrapped by getHtmlFormat, into the preview web
        // view as UTF-8 text/html.
        if (info.getData().getReleaseH5Content() != null) {
            summer.insertHtml(info.getData().getReleaseH5Content());
            yulanleirong.loadData(getHtmlFormat(info.getData().getReleaseH5Content()), "text/html", "utf-8");
        }
        if (info.getData().getMainHeader() != null) {
            biaoti.setText(info.getData().getMainHeader());
            tvName.setText(info.getData().getMainHeader());
        }
        if (info.getData().getMainColumnName() != null) {
            tvLanmu.setText(info.getData().getMainColumnName());
        }
        // Status values 0 to 3 map to pending submission, pending review, passed and not passed,
        // each with its own text and colours. Any other value leaves the label unchanged.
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
        // A non-empty custom status text replaces the label text but keeps the colours chosen
        // above.
        if (!TextUtils.isEmpty(info.getData().getMainStrReserve1())) {
            tvStatu.setText(info.getData().getMainStrReserve1());
        }
        if (info.getData().getMainCreateUserName() != null) {
            tvPerson.setText(info.getData().getMainCreateUserName());
            // The avatar is a 40dp square text image built from the creator's name.
            cimge.setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(info.getData().getMainCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
        }
        if (info.getData().getMainCreateTime() != null) {
            // The creation time is passed through TimeDiffUtils.getTime rather than shown raw.
            tvTime.setText(TimeDiffUtils.getTime(info.getData().getMainCreateTime()));
        }
    }

    /**
     * Shows the count as 共N字, so 120 becomes 共120字. The null check covers calls made before
     * onViewCreated has bound tv_zishu.
     */
    @Override
    protected void textLength(long count) {
        super.textLength(count);
        if (tv_zishu != null) {
            tv_zishu.setText("共" + count + "字");
        }
    }

    /**
     * Shows only the first review record and its first opinion. The full object is kept so that
     * tapping the history block can pass it to the history screen. Empty data returns early, and
     * the call is queued until the view exists.
     */
    public void opition(CensorDetailOpitionInfo info) {
        if (info == null || info.getData() == null || info.getData().size() == 0) {
            return;
        }
        // A first record without any opinions is treated like empty data, so nothing is shown or
        // kept.
        if (info.getData().get(0).getCensorDetailOpition() == null || info.getData().get(0).getCensorDetailOpition().size() == 0) {
            return;
        }
        if (!isCreate) {
            // The queued lambda re-runs opition, so every check is repeated when it is replayed.
            pendingLoads.add(() -> opition(info));
            return;
        }
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        opitionInfo = info;
        lvHistory.setVisibility(View.VISIBLE);
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbUserName() != null) {
            tvHistoryClbaname.setText(info.getData().get(0).getCensorDetailOpition().get(0).getClbUserName());
        }
        // The review line is the node name followed by the rule label for censor type 0 or 1.
        // Other types add nothing, and a null name leaves only the label.
        String shenhe = "";
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbName() != null) {
            shenhe = shenhe + info.getData().get(0).getCensorDetailOpition().get(0).getClbName() + "";
        }
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorType() == 0) {
            shenhe = shenhe + "  单审即过";
        } else if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorType() == 1) {
            shenhe = shenhe + "  全审即过";
        }
        tvHistoryShenhe.setText(shenhe);
        // Review states 1 to 4 set the status text, colours and block background; states 3 and 4
        // share the rejected colours and background. Any other state leaves all three unchanged.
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
        String opinion = info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorOpinion();
        // A blank or whitespace-only opinion shows the placeholder text instead, and a real
        // opinion is shown trimmed.
        if (opinion != null && !TextUtils.isEmpty(opinion.trim())) {
            tvHistoryClboption.setText(opinion.trim());
        } else {
            tvHistoryClboption.setText("暂无审核意见");
        }
        // The history block becomes tappable only once data is shown, so its click can forward the
        // opitionInfo set above.
        lvHistory.setOnClickListener(this);
    }

    /**
     * Handles the header's own views after the superclass has handled the shared editor buttons.
     * The album check is the only path that can stop the superclass from running.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.xiangce) {
            // This check runs before super.onClick. In the isWuTong mode, a missing
            // ResourceLibrary_WT module URL shows a toast and returns, so the superclass never
            // sees the album tap.
            if (MoreManuscriptDataUtil.isWuTong()) {
                //悟桐获取资源库url
                String sourceUrl="";
                // The first module of type ResourceLibrary_WT supplies the URL; here only its
                // presence matters, and the value is not used further.
                if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                    for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                        if ("ResourceLibrary_WT".equals(moduleInfo.getType())) {
                            sourceUrl=moduleInfo.getUrl();
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(sourceUrl)){
                    ToastUtils.showToast(mActivity,"请配置梧桐资源库");
                    return;
                }
            }
        }
        super.onClick(v);
        if (id == R.id.lv_history) {
            startActivity(new Intent(mActivity, ShenheLishiActivity.class)
                    .putExtra("opition", opitionInfo));
        } else if (id == R.id.iv_history_cha) {
            lvHistory.setVisibility(View.GONE);
        } else if (id == R.id.wenjian) {
            // Builds the bottom menu from the configured modules. list holds the display names in
            // module order, and map links each fixed key to a module's display name so the tapped
            // text can be traced back to a module type.
            ArrayList<String> list=new ArrayList<>();
            Map<String, String> map = new HashMap<>();
            String wutong_sourceUrl="";
            String normal_sourceUrl="";
            String eviasUrl="";
            if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                    // If a type occurs more than once, the later module overwrites the map entry
                    // and URL, but both names stay in the menu list.
                    if ("ResourceLibrary".equals(moduleInfo.getType())) {
                        map.put("资源库", moduleInfo.getName());
                        list.add(moduleInfo.getName());
                        normal_sourceUrl=moduleInfo.getUrl();
                    }else if ("ResourceLibrary_WT".equals(moduleInfo.getType())) {
                        map.put("梧桐资源库", moduleInfo.getName());
                        list.add(moduleInfo.getName());
                        wutong_sourceUrl=moduleInfo.getUrl();
                    }else if ("CloudFileBase".equals(moduleInfo.getType())) {
                        map.put("文件库", moduleInfo.getName());
                        list.add(moduleInfo.getName());
                    }else if ("eVIAS".equals(moduleInfo.getType())) {
                        map.put("小媒资", moduleInfo.getName());
                        list.add(moduleInfo.getName());
                        eviasUrl=moduleInfo.getUrl();
                    }
                }
            }
            // Final copies are needed because the originals are reassigned in the loop, and the
            // anonymous listener below captures these values.
            final String finalNormalSourceUrl = normal_sourceUrl;
            final String finalWutongSourceUrl = wutong_sourceUrl;
            final String finalEviasUrl = eviasUrl;
            BottomMenu.show((AppCompatActivity) mActivity, list, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    // Matching is by display name in this branch order, so when two modules share
                    // a name the earlier branch wins. A key missing from the map gives null, which
                    // never equals a non-null tapped text.
                    if (TextUtils.equals(map.get("文件库"), text)) {
                        // The file library allows up to 9 video, image or audio files, and the
                        // result returns through FAST_CODE.
                        FastSelectEntry.entry(MoreManuscriptMatterFragment.this,
                                MoreManuscriptDataUtil.getUrl(),
                                FastSelectEntry.FileType.VIDEO_IMAGE_AUDIO,9,FAST_CODE);
                    } else if (TextUtils.equals(map.get("资源库"), text)) {
                        // Both resource-library entries open the same selection screen and differ
                        // only in the search base URL; the user id and the stored preference value
                        // are passed along.
                        Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                        intent.putExtra("isNative",true);
                        intent.putExtra("searchBaseUrl",finalNormalSourceUrl);
                        intent.putExtra("userId", BizInfos.getUserId());
                        intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity,"psw",""));
                        startActivityForResult(intent,SOURCE_CODE);
                    }else if(TextUtils.equals(map.get("梧桐资源库"), text)){
                        Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                        intent.putExtra("isNative",true);
                        intent.putExtra("searchBaseUrl",finalWutongSourceUrl);
                        intent.putExtra("userId", BizInfos.getUserId());
                        intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity,"psw",""));
                        startActivityForResult(intent,SOURCE_CODE);
                    }else if(TextUtils.equals(map.get("小媒资"), text)){
                        // Opens the media picker from the activity with a limit of 9 picture or
                        // video items.
                        EviasMainActivity.entrySelect(mActivity,finalEviasUrl, EviasMainActivity.SELECT_TYPE.PIC_VIDEO, 9,122);
                    }
                }
            });
        } else if (id == R.id.gaojianinfo) {
            // The info tap goes to the registered listener; with none registered, the tap does
            // nothing.
            if (onClickInfoListener != null) {
                onClickInfoListener.onClickInfo();
            }
        }
    }

    /**
     * Loads a saved draft into the editor and title. Unlike init, it keeps the current edit or
     * preview layout and leaves the header alone. A null draft is ignored, and calls made before
     * onViewCreated are queued the same way as init's.
     */
    public void initDraft(MoreManuscriptDraftModel item) {
        if (item == null) {
            return;
        }
        if (!isCreate) {
            pendingLoads.add(() -> initDraft(item));
            return;
        }
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        // Null draft fields are written as empty strings, so a draft without a title clears any
        // title that was prefilled.
        summer.insertHtml(item.getReleaseH5Content() == null ? "" : item.getReleaseH5Content());
        biaoti.setText(item.getMainHeader() == null ? "" : item.getMainHeader());
    }

    /**
     * Implemented by the host to react when the manuscript info text in the header is tapped.
     */
    public interface OnClickInfoListener {
        public void onClickInfo();
    }

    private OnClickInfoListener onClickInfoListener;

    public void setOnClickInfoListener(OnClickInfoListener onClickInfoListener) {
        this.onClickInfoListener = onClickInfoListener;
    }

    /**
     * Passes the flag to the superclass. When it is true, the header is filled with defaults only
     * where it is still empty: the current user's name and avatar, and the current time. Values
     * set earlier by init are therefore kept, except the column name, which a non-null argument
     * overwrites.
     */
    public void editOrPreview(boolean editorPreview, String columnName) {
        super.editOrPreview(editorPreview);
        if (editorPreview) {
            yulanbiaoti.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(tvPerson.getText().toString().trim())) {
                tvPerson.setText(BizInfos.getUserName());
                cimge.setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(BizInfos.getUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
            }
            if (columnName != null) {
                tvLanmu.setText(columnName);
            }
            if(TextUtils.isEmpty(tvTime.getText().toString().trim())){
                // The current time is formatted as yyyy-MM-dd HH:mm:ss and then passed through
                // TimeDiffUtils.getTime, the same formatter init uses for the creation time.
                tvTime.setText(TimeDiffUtils.getTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date())));
            }
            // The header name follows the title currently in the editor, replacing whatever init
            // put there.
            tvName.setText(biaoti.getText().toString());
        }
    }
}
