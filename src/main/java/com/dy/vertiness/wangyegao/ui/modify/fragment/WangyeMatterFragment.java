/*
 * Extends a rich-text editor fragment with a manuscript header, a review-history card and media
 * insertion from several sources. Picked local files are inserted into the editor `summer` and
 * uploaded. As each upload reports back, the editor HTML is read, local path strings are swapped
 * for returned URLs or erased, and the result is written back with insertHtml. Server details,
 * review opinions and drafts arrive through init, opition and initDraft. Those three calls are
 * queued in pendingLoads until onViewCreated has built the header views. Clicks from both this
 * class and its superclass reach onClick, which dispatches on view id.
 */
package com.dy.vertiness.wangyegao.ui.modify.fragment;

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
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.shenhelishi.activity.ShenheLishiActivity;
import com.dy.vertiness.wangyegao.db.WangyeDraftModel;
import com.dy.vertiness.wangyegao.ui.modify.info.WangyeDetailInfo;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reuses the superclass's views (summer, biaoti, container, upload, bianjiqu, yulanqu,
 * yulanbiaoti, yulanleirong, auto, biaoqian) and its onClick. The header views below are created
 * only in onViewCreated.
 */
public class WangyeMatterFragment extends SummerEditFragment {
    private TextView tvName;
    private TextView tvLanmu;
    private TextView tvStatu;
    private TextView tvPerson;
    private TextView tvTime;
    /**
     * Written by textLength, which checks it for null because it is assigned only in
     * onViewCreated.
     */
    private TextView tv_zishu;
    private ImageView cimge;
    private TextView gaojianinfo;
    /**
     * The review-history card. It is shown by opition and hidden again by a tap on ivHistoryCha.
     */
    private LinearLayout lvHistory;
    private TextView tvHistoryStatus;
    private ImageView ivHistoryCha;
    private TextView tvHistoryShenhe;
    private TextView tvHistoryClbaname;
    private TextView tvHistoryClboption;

    /**
     * This is set only at the end of onViewCreated. init, opition and initDraft are queued until
     * then, because they write to header views that are assigned there.
     */
    private boolean isCreate = false;
    /**
     * Kept as the last value given to opition, even when that value failed its checks. The
     * lv_history click passes exactly this object to ShenheLishiActivity.
     */
    private CensorDetailOpitionInfo opitionInfo;

    /**
     * Request codes routed in onActivityResult; the media picker result is matched there by the
     * literal 321 instead. SOURCE_CODE serves both resource libraries and the small media picker.
     */
    private static final int FAST_CODE = 111;
    private static final int SOURCE_CODE = 122;
    private static final int DAGUAN_CODE = 133;


    /**
     * Builds the header on top of the superclass layout and applies the fragment arguments. Only
     * at the end does it mark the view as created and replay any queued loads.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Inflated without a parent and appended to the superclass's container, so it follows
        // whatever container already holds.
        View viewHead = View.inflate(mActivity, R.layout.v_view_manuscriptheader2, null);
        container.addView(viewHead);
        tvHistoryClbaname = viewHead.findViewById(R.id.tv_history_clbaname);
        tvHistoryClbaname.getPaint().setFakeBoldText(true);
        tvHistoryShenhe = viewHead.findViewById(R.id.tv_history_shenhe);
        tvHistoryStatus = viewHead.findViewById(R.id.tv_history_status);
        tvHistoryClboption = viewHead.findViewById(R.id.tv_history_clboption);
        ivHistoryCha = viewHead.findViewById(R.id.iv_history_cha);
        // Routed to this fragment's onClick, which matches R.id.iv_history_cha.
        ivHistoryCha.setOnClickListener(this);
        lvHistory = viewHead.findViewById(R.id.lv_history);
        tvName = viewHead.findViewById(R.id.tv_name);
        tvName.getPaint().setFakeBoldText(true);
        tvLanmu = viewHead.findViewById(R.id.tv_lanmu);
        tvStatu = viewHead.findViewById(R.id.tv_statu);
        tvPerson = viewHead.findViewById(R.id.tv_person);
        // biaoqian belongs to the superclass layout and is simply hidden for this screen.
        biaoqian.setVisibility(View.GONE);
        tvTime = viewHead.findViewById(R.id.tv_time);
        tv_zishu = viewHead.findViewById(R.id.tv_zishu);
        cimge = viewHead.findViewById(R.id.cimge);
        gaojianinfo = viewHead.findViewById(R.id.gaojianinfo);
        gaojianinfo.getPaint().setFakeBoldText(true);
        gaojianinfo.setOnClickListener(this);

        // setTextSize(float) takes scaled pixels, so the title is 22sp.
        biaoti.setTextSize(22);
        biaoti.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Without arguments, neither area's visibility is touched here, and the layout's own
        // settings stay in effect.
        if (getArguments() != null) {
            // With preview true, bianjiqu is INVISIBLE rather than GONE, so it keeps its layout
            // space while yulanqu shows.
            if (getArguments().getBoolean("preview", false)) {
                bianjiqu.setVisibility(View.INVISIBLE);
                yulanqu.setVisibility(View.VISIBLE);
            } else {
                bianjiqu.setVisibility(View.VISIBLE);
                yulanqu.setVisibility(View.GONE);
                auto.setVisibility(View.VISIBLE);
                // In edit mode, the auto label shows a fixed hint that content is saved to drafts
                // as it is typed.
                auto.setText("所写内容会实时保存到草稿");
            }

            // The title and content of a TransmitInfo are applied independently; a null title or
            // null content is just skipped.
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
        // yulanbiaoti stays hidden; init and editOrPreview hide it again whenever they switch to
        // preview.
        yulanbiaoti.setVisibility(View.GONE);

        // Set before the replay, so each queued lambda passes its own isCreate check. Otherwise it
        // would add itself again to the list being iterated.
        isCreate = true;
        for (Runnable pendingLoad : pendingLoads) {
            pendingLoad.run();
        }
        // Emptied so a later pass cannot run old loads twice; any call made after this point runs
        // at once.
        pendingLoads.clear();
    }

    /**
     * Holds deferred init, opition and initDraft calls in the order they arrived. For example,
     * init then opition queued before the view exists are replayed as init, then opition.
     */
    private final List<Runnable> pendingLoads = new ArrayList<>();

    /**
     * Counts files from one big-upload batch that have reported either success or failure. Once it
     * reaches the batch size, the upload banner is hidden.
     */
    private int fileSize = 0;
    /**
     * Dispatches results by request code: 321 for picked device media, FAST_CODE for file-library
     * picks, SOURCE_CODE for resource-library and small media picks, and DAGUAN_CODE for cloud
     * live picks. Only the first branch uploads anything; the others insert paths as they are
     * returned.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 321
                && resultCode == Activity.RESULT_OK && data != null) {

            // Nothing happens when the list is null or empty, so no upload starts.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            if (selectList != null && selectList.size() != 0) {
                // `list` gets the local path of every picked item that is uploaded. `netVideo`
                // gets the poster path made for each video, which is uploaded in its own batch.
                ArrayList<String> list = new ArrayList<>();
                ArrayList<String> netVideo = new ArrayList<>();
                for (LocalMedia localMedia : selectList) {

                    // 主要是为了上传所选择的文件
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                        // A compressed path is used only when the item is flagged compressed and
                        // that path is non-empty. Otherwise, on Android Q and later,
                        // getAndroidQToPath is used; the older branch uses getPath.
                        String pictureLocal = localMedia.isCompressed() && !TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getCompressPath() : localMedia.getAndroidQToPath();

                        // A null path drops the item completely: it is neither inserted nor
                        // uploaded.
                        if (pictureLocal != null) {

                            if (PictureMimeType.eqVideo(localMedia.getMimeType())) {

                                // The poster is made from the uncompressed Q path even when the
                                // compressed file is what gets inserted and uploaded.
                                String netVideoUrl = getVideoThumbnailFile(localMedia.getAndroidQToPath());

                                summer.insertVideo(pictureLocal,netVideoUrl );

                                netVideo.add(netVideoUrl);
                            } else if (PictureMimeType.eqImage(localMedia.getMimeType())) {
                                summer.insertImage(pictureLocal);
                            } else if (PictureMimeType.eqAudio(localMedia.getMimeType())) {
                                summer.insertAudio(pictureLocal);
                            }
                            // Added whatever the mime type, so a file that matched none of video,
                            // image or audio is still uploaded though nothing was inserted for it.
                            list.add(pictureLocal);
                        }
                    } else {

                        // Same rules as the Q branch, with getPath in place of getAndroidQToPath.
                        String pictureLocal = localMedia.isCompressed() && !TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getCompressPath() : localMedia.getPath();

                        // 获取本地资源
                        if (pictureLocal != null) {

                            if (PictureMimeType.eqVideo(localMedia.getMimeType())) {

                                String netVideoUrl = getVideoThumbnailFile(localMedia.getPath());

                                summer.insertVideo(pictureLocal,netVideoUrl );

                                netVideo.add(netVideoUrl);
                            } else if (PictureMimeType.eqImage(localMedia.getMimeType())) {
                                summer.insertImage(pictureLocal);
                            } else if (PictureMimeType.eqAudio(localMedia.getMimeType())) {
                                summer.insertAudio(pictureLocal);
                            }
                            list.add(pictureLocal);
                        }
                    }
                }
                //执行上传
                if (WangyeDataUtil.isWuTong()) {
                    // There are three upload routes. When isWuTong is true and the isBigUpload
                    // preference is set, BigSourceUploadUtil reports per file. When isWuTong is
                    // true otherwise, SourceUploadUtil reports once per batch. In every other
                    // case, FastUploadUtil sends to WangyeDataUtil.getUrl(). An unset preference
                    // reads as false.
                    boolean bigUpload = SPUtils.getBoolean(mActivity, "isBigUpload",false);
                    if (bigUpload) {
                        upload.setVisibility(View.VISIBLE);
                        upload.setText("正在上传");
                        // Reset for each new batch. For three files, the third callback of any
                        // kind brings fileSize to 3, and `3 >= 3` hides the banner.
                        fileSize = 0;
                        BigSourceUploadUtil.upload((AppCompatActivity) mActivity, list, new BigSourceUploadUtil.SourceUploadListener() {
                            @Override
                            public void uplaodComplete(final String url, final String localpath, String filesize, long widthHeight) {
                                // getHtml hands the HTML back through a callback. The swap happens
                                // on that snapshot and is then written back through insertHtml.
                                WangyeMatterFragment.this.summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String html) {
                                        // String.replace changes every occurrence, so a path
                                        // present twice in the HTML gets the URL in both places.
                                        html = html.replace(localpath, url);
                                        WangyeMatterFragment.this.summer.insertHtml(html);
                                        fileSize = fileSize + 1;
                                        if (fileSize >= list.size()) {
                                            upload.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                            @Override
                            public void uplaodFailed(final String localpath) {
                                WangyeMatterFragment.this.summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String html) {
                                        // On a single failure, only the path text is deleted from
                                        // the HTML. The file still counts toward hiding the
                                        // banner.
                                        html = html.replace(localpath, "");
                                        WangyeMatterFragment.this.summer.insertHtml(html);
                                        fileSize = fileSize + 1;
                                        if (fileSize >= list.size()) {
                                            upload.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                            @Override
                            public void uplaodAllFailed() {
                                // When every file fails, the banner is hidden at once, a toast is
                                // shown, and each path in the batch is removed from the HTML.
                                upload.setVisibility(View.GONE);
                                ToastUtils.showToastInCenter(mActivity,"上传失败");
                                WangyeMatterFragment.this.summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String html) {
                                        for (String str:list) {
                                            html = html.replace(str, "");
                                        }
                                        WangyeMatterFragment.this.summer.insertHtml(html);
                                    }
                                });
                            }
                        });
                        // Posters go up after the main batch has started, through their own
                        // listener, which acts only on success by swapping the local poster path
                        // for its URL.
                        if (!netVideo.isEmpty()) {
                            BigSourceUploadUtil.upload((AppCompatActivity) mActivity, netVideo, new BigSourceUploadUtil.SourceUploadListener() {
                                @Override
                                public void uplaodComplete(String url, String localpath, String filesize, long widthHeight) {
                                    WangyeMatterFragment.this.summer.getHtml(html -> {
                                        html = html.replace(localpath, url);
                                        WangyeMatterFragment.this.summer.insertHtml(html);
                                    });
                                }

                                @Override
                                public void uplaodFailed(String localpath) {

                                }

                                @Override
                                public void uplaodAllFailed() {

                                }
                            });
                        }
                    } else {
                        // Progress and the final result come through one listener. The final
                        // callback carries the succeeded files and the failed paths together.
                        SourceUploadUtil.upload((AppCompatActivity) mActivity, list,false, new SourceUploadUtil.SourceUploadListener() {
                            @Override
                            public void uplpading(int current, int total, String typeName, boolean isTranscoding) {
                                upload.setVisibility(View.VISIBLE);
                                // For example, current 2, total 5 and isTranscoding false gives
                                // the upload label, the type name and "(2/5)".
                                upload.setText((isTranscoding?"正在转码":"正在上传")+typeName+"("+current+"/"+total+")");
                            }
                            @Override
                            public void uplaodComplete(final ArrayList<FastFileInfo> files, final ArrayList<String> fails, String inputName) {
                                // inputName comes from the upload utility and is shown as a toast
                                // before the HTML is patched.
                                ToastUtils.showToastInCenter(mActivity,inputName);
                                upload.setVisibility(View.GONE);
                                summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String html) {
                                        if (files != null && files.size() != 0) {
                                            for (FastFileInfo fileInfo : files) {
                                                // Each FastFileInfo pairs its original local path
                                                // with the URL that replaces it.
                                                html = html.replace(fileInfo.getLocalpath(), fileInfo.getUrl());
                                            }
                                        }
                                        if (fails != null && fails.size() != 0) {
                                            for (String fail : fails) {
                                                // Failed paths are erased from the HTML the same way
                                                // as in the big-upload route.
                                                html = html.replace(fail, "");
                                            }
                                        }
                                        summer.insertHtml(html);
                                    }
                                });
                            }
                        });
                        // The poster batch updates no progress label and shows no toast; it only
                        // patches the HTML.
                        if (netVideo.size() != 0) {
                            SourceUploadUtil.upload((AppCompatActivity) mActivity, netVideo,false, new SourceUploadUtil.SourceUploadListener() {
                                @Override
                                public void uplpading(int current, int total, String typeName, boolean isTranscoding) {}
                                @Override
                                public void uplaodComplete(final ArrayList<FastFileInfo> files, final ArrayList<String> fails, String inputName) {
                                    summer.getHtml(new SummerEdit.GetHtmlListener() {
                                        @Override
                                        public void getHtml(String html) {
                                            if (files != null && files.size() != 0) {
                                                for (FastFileInfo fileInfo : files) {
                                                    html = html.replace(fileInfo.getLocalpath(), fileInfo.getUrl());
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
                    // Same batch handling as SourceUploadUtil, but the server base comes from
                    // WangyeDataUtil.getUrl().
                    FastUploadUtil.upload((AppCompatActivity) mActivity, WangyeDataUtil.getUrl(), list,false, new FastUploadUtil.FastUploadListener() {
                        @Override
                        public void uplpading(int current, int total, String typeName, boolean isTranscoding) {
                            upload.setVisibility(View.VISIBLE);
                            upload.setText((isTranscoding?"正在转码":"正在上传")+typeName+"("+current+"/"+total+")");
                        }
                        @Override
                        public void uplaodComplete(final ArrayList<FastFileInfo> files, final ArrayList<String> fails, String inputName) {
                            ToastUtils.showToastInCenter(mActivity,inputName);
                            upload.setVisibility(View.GONE);
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String html) {
                                    if (files != null && files.size() != 0) {
                                        for (FastFileInfo fileInfo : files) {
                                            html = html.replace(fileInfo.getLocalpath(), fileInfo.getUrl());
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
                    // Posters again go in a separate, silent batch.
                    if (netVideo.size() != 0) {
                        FastUploadUtil.upload((AppCompatActivity) mActivity, WangyeDataUtil.getUrl(), netVideo,false, new FastUploadUtil.FastUploadListener() {
                            @Override
                            public void uplpading(int current, int total, String typeName, boolean isTranscoding) {}
                            @Override
                            public void uplaodComplete(final ArrayList<FastFileInfo> files, final ArrayList<String> fails, String inputName) {
                                summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String html) {
                                        if (files != null && files.size() != 0) {
                                            for (FastFileInfo fileInfo : files) {
                                                html = html.replace(fileInfo.getLocalpath(), fileInfo.getUrl());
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
        } else if (requestCode == FAST_CODE
                && resultCode == Activity.RESULT_OK && data != null) {

            // These files already carry URLs, so they are inserted directly with no upload. File
            // type 1 is an image, 2 or 4 a video with an empty poster, and 3 audio; any other type
            // is ignored.
            ArrayList<FastFileInfo> list = data.getParcelableArrayListExtra("file_result_low");
            if (list != null && list.size() !=0) {
                for (FastFileInfo fileInfo:list) {
                    if (fileInfo.getFileType() == 1) {
                        summer.insertImage(fileInfo.getUrl());
                    } else if (fileInfo.getFileType() == 2 || fileInfo.getFileType() == 4) {
                        summer.insertVideo(fileInfo.getUrl(),"");
                    } else if (fileInfo.getFileType() == 3) {
                        summer.insertAudio(fileInfo.getUrl());
                    }
                }
            }

        } else if (requestCode == SOURCE_CODE
                && resultCode == Activity.RESULT_OK && data != null) {

            // The list is read as a serializable extra. Each bean is handled by its getType value,
            // and beans of other types are skipped.
            ArrayList<SourceSearchResp.ItemListBean> chooseList = (ArrayList<SourceSearchResp.ItemListBean>) data.getSerializableExtra("chooseList");

            if (chooseList != null && chooseList.size() != 0) {
                for (SourceSearchResp.ItemListBean bean: chooseList) {

                    // Type 3 inserts only the first file whose id is IMAGE or LOW; the break stops
                    // after that one.
                    if (bean.getType() == 3) {

                        if (bean.getFiles() != null && bean.getFiles().size() != 0) {
                            for (SourceSearchResp.ItemListBean.FilesBean filedata: bean.getFiles()) {
                                if ("IMAGE".equals(filedata.getFileTypeId())  || "LOW".equals(filedata.getFileTypeId()) ) {

                                    // The stream path and file name are joined with exactly one
                                    // slash. "a/b" with "c" gives "a/b/c", and "a/b/" with "c"
                                    // also gives "a/b/c".
                                    String localurl = filedata.getStreamMediaPath().endsWith("/") ? filedata.getStreamMediaPath()+ filedata.getFileName() : filedata.getStreamMediaPath()+ "/" + filedata.getFileName();
                                    summer.insertImage(localurl);
                                    break;
                                }
                            }
                        }

                    } else if (bean.getType() == 1) {
                        // For type 1, FileUtils.getFileLowUrl chooses the audio URL, and an empty
                        // result inserts nothing.
                        if (bean.getFiles() != null && bean.getFiles().size() != 0) {
                            String fileLowUrl = FileUtils.getFileLowUrl(bean.getFiles());
                            if (!TextUtils.isEmpty(fileLowUrl)) {
                                summer.insertAudio(fileLowUrl);
                            }
                        }
                    } else if (bean.getType() == 0) {
                        // For type 0, the last LOW file becomes the video, and the last ICON file
                        // goes into `audio`, which is passed as the second insertVideo argument.
                        // Either can stay empty, and insertVideo is still called.
                        if (bean.getFiles() != null && bean.getFiles().size() != 0) {
                            String video = "";
                            String audio = "";
                            for (SourceSearchResp.ItemListBean.FilesBean filedata: bean.getFiles()) {
                                if ("LOW".equals(filedata.getFileTypeId())) {
                                    video = filedata.getStreamMediaPath().endsWith("/") ? filedata.getStreamMediaPath()+ filedata.getFileName() : filedata.getStreamMediaPath()+ "/" + filedata.getFileName();
                                } else if ("ICON".equals(filedata.getFileTypeId())) {
                                    audio = filedata.getStreamMediaPath().endsWith("/") ? filedata.getStreamMediaPath()+ filedata.getFileName() : filedata.getStreamMediaPath()+ "/" + filedata.getFileName();
                                }
                            }
                            summer.insertVideo(video,audio);
                        }
                    }
                }
            }

        } else if (requestCode == DAGUAN_CODE && data != null) {
            // resultCode is not checked here, only that data is present. files and postUrls are
            // parallel lists, so postUrls at index i belongs to files at index i.
            ArrayList<String> video = data.getStringArrayListExtra("files");
            ArrayList<String> audio = data.getStringArrayListExtra("postUrls");
            if (video != null && video.size() != 0) {
                for (int i = 0; i < video.size(); i++) {
                    // FileTypeUtil classifies each path by its own rules. A path that matches no
                    // kind is skipped, and the index still advances.
                    if (FileTypeUtil.isVideo(video.get(i))) {
                        summer.insertVideo(video.get(i), audio.get(i));
                    } else if (FileTypeUtil.isAudio(video.get(i))) {
                        summer.insertAudio(video.get(i));
                    } else if (FileTypeUtil.isPhoto(video.get(i))) {
                        summer.insertImage(video.get(i));
                    }
                }
            }
        }

    }

    /**
     * Fills the header and preview from server detail data. Null info or null data is ignored.
     * Before the view exists, the call is queued and run once it does.
     */
    public void init(WangyeDetailInfo info) {
        // Null checks come before the queue check, so a null value is dropped instead of being
        // queued.
        if (info == null || info.getData() == null) {
            return;
        }
        // Queues a call that repeats these checks when it is replayed from onViewCreated.
        if (!isCreate) {
            pendingLoads.add(() -> init(info));
            return;
        }
        // Stops if the activity is gone or finishing.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }

        // Switches to preview: edit area gone, preview area and header container shown.
        bianjiqu.setVisibility(View.GONE);
        yulanqu.setVisibility(View.VISIBLE);
        yulanbiaoti.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);

        // The same HTML is loaded into the editor and, wrapped by getHtmlFormat, into the preview
        // WebView.
        if (info.getData().getCmsH5Content() != null) {
            summer.insertHtml(info.getData().getCmsH5Content());
            // loadData is given the MIME type and the encoding explicitly, so non-ASCII content is
            // read as UTF-8.
            yulanleirong.loadData(getHtmlFormat(info.getData().getCmsH5Content()), "text/html", "utf-8");
        }
        // The main header fills both the editable title and the header name line.
        if (info.getData().getMainHeader() != null) {
            biaoti.setText(info.getData().getMainHeader());
            tvName.setText(info.getData().getMainHeader());
        }
        if (info.getData().getMainColumnName() != null) {
            tvLanmu.setText(info.getData().getMainColumnName());
        }
        // Status codes 0 to 3 each set a label, a text color and a background color. Any other
        // code leaves whatever the status view showed before.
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
        // A non-empty MainStrReserve1 replaces only the label. For example, status 2 with a
        // reserve value shows that value in the status 2 colors.
        if (!TextUtils.isEmpty(info.getData().getMainStrReserve1())) {
            tvStatu.setText(info.getData().getMainStrReserve1());
        }
        if (info.getData().getMainCreateUserName() != null) {
            tvPerson.setText(info.getData().getMainCreateUserName());
            // The avatar is a 40dp square generated from the head text of the creator's name.
            cimge.setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(info.getData().getMainCreateUserName()),
                    AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
        }
        if (info.getData().getMainCreateTime() != null) {
            // The raw creation time is shown as formatted by TimeDiffUtils.getTime.
            tvTime.setText(TimeDiffUtils.getTime(info.getData().getMainCreateTime()));
        }
    }

    /**
     * Receives the count computed by the superclass. For example, 120 is shown as "共120字".
     */
    @Override
    protected void textLength(long size) {
        super.textLength(size);
        if (tv_zishu != null) {
            tv_zishu.setText("共" + size + "字");
        }
    }

    /**
     * Called when gaojianinfo is tapped, if a listener has been set.
     */
    public interface OnClickInfoListener {
        void onClickInfo();
    }

    /**
     * At most one listener is held; a new set replaces the old one, and null turns the callback
     * off.
     */
    private OnClickInfoListener onClickInfoListener;

    public void setOnClickInfoListener(OnClickInfoListener onClickInfoListener) {
        this.onClickInfoListener = onClickInfoListener;
    }

    /**
     * Shows the first opinion of the first data entry in the history card. The argument is stored
     * before any check, so even an empty value becomes what the history screen receives.
     */
    public void opition(final CensorDetailOpitionInfo info) {
        this.opitionInfo = info;

        // A null info, null data or empty data list ends here, after the value has already been
        // stored.
        if (info == null || info.getData() == null || info.getData().size() == 0) {
            return;
        }
        // With no opinion entries in the first data item, the card is left as it was.
        if (info.getData().get(0).getCensorDetailOpition() == null || info.getData().get(0).getCensorDetailOpition().size() == 0) {
            return;
        }
        // Queued like init. The replay calls opition again, which stores the same info a second
        // time.
        if (!isCreate) {
            pendingLoads.add(() -> opition(info));
            return;
        }
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }

        // This also brings the card back after the user has closed it with ivHistoryCha.
        lvHistory.setVisibility(View.VISIBLE);

        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbUserName() != null) {
            tvHistoryClbaname.setText(info.getData().get(0).getCensorDetailOpition().get(0).getClbUserName());
        }
        // For example, a name "N" with censor type 0 gives "N  单审即过". A null name gives only the
        // suffix, and types other than 0 and 1 add nothing.
        String datastr = "";
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbName() != null) {
            datastr = datastr + info.getData().get(0).getCensorDetailOpition().get(0).getClbName();
        }
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorType() == 0) {
            datastr = datastr + "  单审即过";
        } else if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorType() == 1) {
            datastr = datastr + "  全审即过";
        }
        tvHistoryShenhe.setText(datastr);

        // States 1 to 4 set a label, colors and a card background. States 3 and 4 share the same
        // colors and background, and other states leave the card as it was.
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

        // A null or whitespace-only opinion shows the placeholder text instead; any other opinion
        // is shown trimmed.
        String opinion = info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorOpinion();
        if (opinion != null && !TextUtils.isEmpty(opinion.trim())) {
            tvHistoryClboption.setText(opinion.trim());
        } else {
            tvHistoryClboption.setText("暂无审核意见");
        }

        // The click handler is attached only after a successful fill, so tapping the card opens
        // ShenheLishiActivity only once it holds data.
        lvHistory.setOnClickListener(this);
    }

    /**
     * Handles a check of its own before delegating to the superclass, and then handles this
     * class's ids. Returning early skips the superclass handler entirely.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.xiangce) {
            // When isWuTong is true, tapping xiangce needs a ResourceLibrary_WT module with a
            // non-empty URL. Without one, a toast appears and the superclass never receives the
            // click.
            if (WangyeDataUtil.isWuTong()) {
                String url = "";
                if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                    for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                        if ("ResourceLibrary_WT".equals(moduleInfo.getType())) {
                            url = moduleInfo.getUrl();
                            // The first matching module wins.
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showToast(mActivity, "请配置梧桐资源库");
                    return;
                }
            }
        }
        // The superclass handles its own ids, such as xiangce and wenjian. The branches below then
        // add this class's handling for the same click.
        super.onClick(v);
        if (i == R.id.lv_history) {
            // Passes the last stored opitionInfo as the "opition" extra.
            startActivity(new Intent(mActivity, ShenheLishiActivity.class).putExtra("opition", opitionInfo));
        } else if (i == R.id.iv_history_cha) {
            lvHistory.setVisibility(View.GONE);
        } else if (i == R.id.wenjian) {
            // Builds the bottom menu from module infos. itemMap maps a fixed key to each module's
            // display name, and the chosen menu text is matched back through that map.
            ArrayList<String> itemList = new ArrayList<>();
            final Map<String, String> itemMap = new HashMap<>();
            String url = "";
            String baseUrl = "";
            String libraryUrl = "";
            // If two modules share a type, both names are listed. The map then holds only the last
            // name, and only the last URL is kept, so tapping the first name matches nothing.
            if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                    if ("ResourceLibrary".equals(moduleInfo.getType())) {
                        libraryUrl = moduleInfo.getUrl();
                        itemMap.put("资源库", moduleInfo.getName());
                        itemList.add(moduleInfo.getName());
                    } else if ("ResourceLibrary_WT".equals(moduleInfo.getType())) {
                        url = moduleInfo.getUrl();
                        itemMap.put("梧桐资源库", moduleInfo.getName());
                        itemList.add(moduleInfo.getName());
                    } else if ("CloudFileBase".equals(moduleInfo.getType())) {
                        itemMap.put("文件库", moduleInfo.getName());
                        itemList.add(moduleInfo.getName());
                    } else if ("eVIAS".equals(moduleInfo.getType())) {
                        itemMap.put("小媒资", moduleInfo.getName());
                        itemList.add(moduleInfo.getName());
                        baseUrl = moduleInfo.getUrl();
                    }
                }
            }
            // This entry is added and matched by its literal text, with no module entry behind it.
            if (WangyeDataUtil.isCloudlive()) {
                itemList.add("大观云录播");
            }
            // Copied into finals so the anonymous listener can capture them.
            final String finalLibraryUrl = libraryUrl;
            final String finalUrl = url;
            final String finalBaseUrl = baseUrl;
            BottomMenu.show((AppCompatActivity) mActivity, itemList, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    // If a key was never put, itemMap.get returns null, and TextUtils.equals with
                    // the menu text is false, so that branch never fires.
                    if (TextUtils.equals(itemMap.get("文件库"), text)) {
                        // Opens the file library for up to 9 video, image or audio files; the
                        // result returns with FAST_CODE.
                        FastSelectEntry.entry(WangyeMatterFragment.this, WangyeDataUtil.getUrl(),FastSelectEntry.FileType.VIDEO_IMAGE_AUDIO, 9, FAST_CODE);
                    } else if (TextUtils.equals(itemMap.get("资源库"), text)) {
                        Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                        intent.putExtra("isNative", true);
                        intent.putExtra("searchBaseUrl", finalLibraryUrl);
                        intent.putExtra("userId", BizInfos.getUserId());
                        // Both resource libraries open the same activity and differ only in
                        // searchBaseUrl. The stored "psw" preference defaults to an empty string.
                        intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                        startActivityForResult(intent, SOURCE_CODE);
                    } else if (TextUtils.equals(itemMap.get("梧桐资源库"), text)) {
                        Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                        intent.putExtra("isNative", true);
                        intent.putExtra("searchBaseUrl", finalUrl);
                        intent.putExtra("userId", BizInfos.getUserId());
                        intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                        startActivityForResult(intent, SOURCE_CODE);
                    } else if (TextUtils.equals(itemMap.get("小媒资"), text)) {
                        // The small media picker returns with SOURCE_CODE, so its result goes
                        // through the same chooseList handling as the resource libraries.
                        EviasMainActivity.entrySelect(mActivity, finalBaseUrl, EviasMainActivity.SELECT_TYPE.PIC_VIDEO,9, SOURCE_CODE);
                    } else if (TextUtils.equals("大观云录播", text)) {
                        // Cloud live allows up to 9 items and returns with DAGUAN_CODE.
                        CloudliveActivity.entry(mActivity, WangyeDataUtil.getUrl(), 9, DAGUAN_CODE);
                    }
                }
            });
        } else if (i == R.id.gaojianinfo) {
            // Without a listener, the tap does nothing.
            if (onClickInfoListener != null) {
                onClickInfoListener.onClickInfo();
            }
        }
    }

    /**
     * Restores a saved draft into the editor. A null content or title becomes an empty string. The
     * call is queued the same way until the view exists.
     */
    public void initDraft(final WangyeDraftModel model) {
        // A null model is dropped before the queue check and is never queued.
        if (model == null) {
            return;
        }
        if (!isCreate) {
            pendingLoads.add(() -> initDraft(model));
            return;
        }
        // Stops if the activity is gone or finishing, the same rule as init and opition.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }

        // Only the editor content and the title are restored; the header views are left as they
        // are.
        summer.insertHtml(model.getCmsH5Content() == null ? "" : model.getCmsH5Content());
        biaoti.setText(model.getMainHeader() != null ? model.getMainHeader() : "");
    }

    /**
     * Calls the superclass toggle and, for preview, fills header fields that are still blank.
     * Values already set by init are kept, except the name, which is refreshed from the title each
     * time.
     */
    public void editOrPreview(boolean isPreview, String string) {
        super.editOrPreview(isPreview);
        if (isPreview) {
            yulanbiaoti.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            // The text is trimmed before the check, so a whitespace-only author also falls back to
            // the current user, and the avatar is regenerated from that name.
            if (TextUtils.isEmpty(tvPerson.getText().toString().trim())) {
                tvPerson.setText(BizInfos.getUserName());
                cimge.setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(BizInfos.getUserName()),
                        AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
            }
            // A null column name leaves the current column text, and an empty string clears it.
            if (string != null) {
                tvLanmu.setText(string);
            }
            if (TextUtils.isEmpty(tvTime.getText().toString().trim())) {
                // The current time is formatted as "yyyy-MM-dd HH:mm:ss" in the default locale and
                // then passed through TimeDiffUtils.getTime, like the server creation time in
                // init.
                tvTime.setText(TimeDiffUtils.getTime(
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date())));
            }
            // Copied on every preview so edits to the title show in the header.
            tvName.setText(biaoti.getText().toString());
        }
    }
}
