/*
 * Extends the rich-text editor fragment with a notice-specific header (title, creator, time,
 * category, link, status) and media insertion for a public notice held in
 * CreatePublicNoticeActivity.mData. onViewCreated fills the header and editor from mData and keeps
 * the title in sync, and initStatus then picks edit or preview mode. onClick adds a
 * resource-library guard and a picker menu in front of the base handler. onActivityResult puts
 * picked media into the editor as local paths, uploads them, and then rewrites the editor HTML to
 * swap each local path for its uploaded URL, or for an empty string on failure.
 */
package com.alnelix.publicnotice.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.alnelix.dysourcedata.selectsourcedata.SelectSourceDataActivity;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.publicnotice.R;
import com.alnelix.publicnotice.constant.NoticePublicData;
import com.alnelix.publicnotice.ui.CreatePublicNoticeActivity;
import com.sytenex.app.ui.webview.WebViewActivity;
import com.alnelix.publicnotice.utils.PublicNoticeData;
import com.alnelix.publicnotice.utils.TimeDiffUtils;
import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.config.PictureMimeType;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.dy.summernote.SummerEdit;
import com.dy.summernote.SummerEditFragment;
import com.dy.vertiness.fastselect.FastSelectEntry;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.dy.vertiness.fastselect.util.BigSourceUploadUtil;
import com.dy.vertiness.fastselect.util.FastUploadUtil;
import com.dy.vertiness.fastselect.util.SourceUploadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The superclass provides the fields used here without a declaration (container, mActivity,
 * summer, biaoti, biaoqian, yulanbiaoti, yulanleirong, upload). This class only reads and writes
 * them.
 */
public class NoticeMatterEditorFragment extends SummerEditFragment implements View.OnClickListener {


    /**
     * The three dividers sit between header rows. Preview mode hides or blanks them to match the
     * rows that are shown.
     */
    View viewDivider1;

    View viewDivider2;

    View viewDivider3;

    TextView tvHead;

    /**
     * The host activity is cast once in onViewCreated. Every later read of mData, isEdit and
     * isPreView goes through this field, so the fragment must be hosted by
     * CreatePublicNoticeActivity.
     */
    private CreatePublicNoticeActivity activity;

    RelativeLayout rlTime;

    TextView tvCreator;

    TextView tvTime;

    ImageView ivImportant;

    TextView tv_upload;

    RelativeLayout rlLinkUrl;

    TextView tvLink;

    TextView tvCategory;

    TextView tvStatus;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notice header layout is inflated into the superclass container, not into the
        // fragment's own view. The findViewById calls on view below rely on container being inside
        // view.
        container.addView(View.inflate(mActivity, R.layout.gg_fragment_matter_edit, null));
        activity = (CreatePublicNoticeActivity) mActivity;
        tvHead = view.findViewById(R.id.tv_head);
        rlTime = view.findViewById(R.id.rl_time);
        tvCreator = view.findViewById(R.id.tv_creator);
        tvTime = view.findViewById(R.id.tv_time);
        ivImportant = view.findViewById(R.id.iv_important);
        // Falls back to NoticePublicData.NAME when the creator name is null or empty.
        String name = TextUtils.isEmpty(activity.mData.getCreatorName()) ? NoticePublicData.NAME : activity.mData.getCreatorName();
        tvCreator.setText(name);
        // Shows the creation time at first. In preview, a published notice has this replaced with
        // its publish time.
        tvTime.setText(TimeDiffUtils.getTime(activity.mData.getCreatedTime()));
        biaoti.setText(activity.mData.getTitle());
        tvHead.setText(activity.mData.getTitle());
        tv_upload = view.findViewById(R.id.tv_upload);
        viewDivider1 = view.findViewById(R.id.view_border_1);
        viewDivider2 = view.findViewById(R.id.view_border_2);
        viewDivider3 = view.findViewById(R.id.view_border_3);
        rlLinkUrl = view.findViewById(R.id.rl_link_url);
        tvLink = view.findViewById(R.id.tv_link);
        tvCategory = view.findViewById(R.id.tv_category);
        // Wraps the PC URL in an underline tag so the link row reads as clickable. Clicks are
        // routed to onClick through the tv_link id.
        tvLink.setText(Html.fromHtml("<u>" + activity.mData.getPcUrl() + "</u>"));
        tvLink.setOnClickListener(this);
        tvCategory.setText(activity.mData.getTypeName());
        tvStatus = view.findViewById(R.id.tv_status);
        biaoqian.setVisibility(View.GONE);
        // Keeps the shared model in step with the title field. Each edit stores the trimmed text
        // in activity.mData, so the activity reads the current title without asking the fragment.
        biaoti.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                activity.mData.setTitle(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Existing content goes both into the editor as HTML and into the preview view, after
        // passing through getHtmlFormat, as UTF-8 text/html. With no content, both are left as the
        // superclass set them up.
        if (activity.mData.getContent() != null) {

            summer.insertHtml(activity.mData.getContent());
            yulanleirong.loadData(getHtmlFormat(activity.mData.getContent()), "text/html", "utf-8");
        }
        // Runs after the header is filled, because editOrPreview reads the header views and mData.
        initStatus();
        setTitlePlaceholder("请输入公告标题");
    }


    @Override
    public void editOrPreview(boolean isPreview) {
        super.editOrPreview(isPreview);
        if (isPreview) {
            yulanbiaoti.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.VISIBLE);
            rlTime.setVisibility(View.VISIBLE);
            viewDivider1.setVisibility(View.INVISIBLE);
            // The important marker shows only for a level-1 notice that is already published. A
            // level-1 draft does not get it.
            if (activity.mData.getLevel() == 1 && activity.mData.isPublish()) {
                ivImportant.setVisibility(View.VISIBLE);
            } else {
                ivImportant.setVisibility(View.GONE);
            }
            // Hides the link row and its divider when there is no PC URL. This method only hides
            // them and never makes them visible again.
            if (TextUtils.isEmpty(activity.mData.getPcUrl())) {
                rlLinkUrl.setVisibility(View.GONE);
                viewDivider2.setVisibility(View.GONE);
            }
            // Published notices show their publish time in place of the status label. Drafts show
            // the status label and hide the time.
            if (activity.mData.isPublish()) {
                tvStatus.setVisibility(View.GONE);
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(TimeDiffUtils.getTime(activity.mData.getPublishTime()));
            } else {
                tvStatus.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Previews when the activity is not in edit mode or asks for preview. For example, isEdit=true
     * with isPreView=false gives editOrPreview(false), which is edit mode, and isEdit=false always
     * gives preview.
     */
    public void initStatus() {
        editOrPreview(!activity.isEdit || activity.isPreView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The guard below runs before super.onClick. Returning early stops the base handler from
        // acting on the xiangce click.
        int i = v.getId();
        // The Wutong edition needs a configured resource library before picking media
        if (i == R.id.xiangce && PublicNoticeData.isWuTong()) {
            String cloudFileBaseUrl = "";
            List<BizInfos.ModuleInfo> moduleInfos = BizInfos.getModuleInfos();
            if (moduleInfos != null && BizInfos.getModuleInfos().size() != 0) {
                // Takes the URL of the first module whose type is ResourceLibrary_WT. An empty or
                // missing module list leaves the URL empty, which triggers the toast and return.
                for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                    if ("ResourceLibrary_WT".equals(info.getType())) {
                        cloudFileBaseUrl = info.getUrl();
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(cloudFileBaseUrl)) {
                ToastUtils.showToast(mActivity, "请配置梧桐资源库");
                return;
            }
        }
        // After the guard, the base class handles the click first. The wenjian and tv_link
        // branches below then add their own behaviour.
        super.onClick(v);
        if (i == R.id.wenjian) {
            ArrayList<String> strings = new ArrayList<>();
            String cloudFileBaseUrl = "";
            String resourceLibraryUrl = "";
            String resourceLibraryWTUrl = "";
            List<BizInfos.ModuleInfo> moduleInfos = BizInfos.getModuleInfos();
            if (moduleInfos != null && BizInfos.getModuleInfos().size() != 0) {
                // Builds the menu labels in module order and remembers each library's base URL. If
                // a type appears twice, its label is added twice and the later URL wins. Other
                // module types are skipped, so with no matching modules the menu list is empty.
                for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                    if ("ResourceLibrary".equals(info.getType())) {
                        strings.add("资源库");
                        resourceLibraryUrl = info.getUrl();
                    } else if ("ResourceLibrary_WT".equals(info.getType())) {
                        strings.add("梧桐资源库");
                        resourceLibraryWTUrl = info.getUrl();
                    } else if ("CloudFileBase".equals(info.getType())) {
                        strings.add("文件库");
                        cloudFileBaseUrl = info.getUrl();
                    }
                }
            }

            // Copied into effectively final locals so the anonymous menu listener can capture
            // them.
            String finalCloudFileBaseUrl = cloudFileBaseUrl;
            String finalResourceLibraryUrl = resourceLibraryUrl;
            String finalResourceLibraryWTUrl = resourceLibraryWTUrl;
            BottomMenu.show((AppCompatActivity) mActivity, strings, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    // The menu dispatches on the label text, so these literals must match the
                    // labels added above. The file library picker is opened with up to 9 video,
                    // image or audio items and request code 103.
                    if ("文件库".equals(text)) {
                        FastSelectEntry.entry(NoticeMatterEditorFragment.this, finalCloudFileBaseUrl, FastSelectEntry.FileType.VIDEO_IMAGE_AUDIO, 9, 103);
                    } else if ("资源库".equals(text)) {
                        // Both library entries start the same picker, with only the search base
                        // URL differing. The password is read from preferences under "psw" and
                        // defaults to an empty string. The result comes back under request code
                        // 102.
                        Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                        intent.putExtra("isNative", true);
                        intent.putExtra("searchBaseUrl", finalResourceLibraryUrl);
                        intent.putExtra("userId", BizInfos.getUserId());
                        intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                        startActivityForResult(intent, 102);
                    } else if ("梧桐资源库".equals(text)) {
                        Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                        intent.putExtra("isNative", true);
                        intent.putExtra("searchBaseUrl", finalResourceLibraryWTUrl);
                        intent.putExtra("userId", BizInfos.getUserId());
                        intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                        startActivityForResult(intent, 102);
                    }
                }
            });
        } else if (i == R.id.tv_link) {
            // Opens the notice's PC URL in the in-app web view.
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", activity.mData.getPcUrl());
            startActivity(intent);
        }

    }

    /**
     * Counts finished callbacks, whether succeeded or failed, from the big-upload path. The
     * uploading banner hides once the count reaches the number of paths that were uploaded.
     */
    private int fileSize;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs for every result whatever the request code. Only the branches below act.
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("UPLOAD", "选择了照片");
        String cloudFileBaseUrl = "";
        // Code 321 carries a PictureSelector multi-selection. Each item is inserted at once under
        // its local path, and the HTML is patched after upload.
        if (requestCode == 321) {
            Log.i("UPLOAD", "选择了照片");
            if (data == null) return;
            // 图片、视频、音频选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList == null || selectList.size() == 0) return;
            ArrayList<String> localPathList = new ArrayList<>();
            ArrayList<String> videoThumbs = new ArrayList<>();
            for (LocalMedia media : selectList) {
                // On Android Q and above the copied path from getAndroidQToPath is used, and below
                // Q the plain path. In both cases a non-empty compressed path takes precedence.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String path;
                    if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
                        path = media.getCompressPath();
                    } else {
                        path = media.getAndroidQToPath();
                    }
                    if (path != null) {
                        if (PictureMimeType.eqVideo(media.getMimeType())) {
                            // The thumbnail is made from the uncompressed source path, not from
                            // the possibly compressed upload path. Each thumb is also collected so
                            // it can be uploaded and its local path rewritten.
                            String thumb = getVideoThumbnailFile(media.getAndroidQToPath());
                            summer.insertVideo(path, thumb);
                            videoThumbs.add(thumb);
                        } else if (PictureMimeType.eqImage(media.getMimeType())) {
                            summer.insertImage(path);
                        } else if (PictureMimeType.eqAudio(media.getMimeType())) {
                            summer.insertAudio(path);
                        }
                        // A non-null path is queued for upload even when its MIME type is none of
                        // video, image or audio. An item with a null path is skipped entirely.
                        localPathList.add(path);
                    }
                } else {
                    String path;
                    if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
                        path = media.getCompressPath();
                    } else {
                        path = media.getPath();
                    }
                    if (path != null) {
                        if (PictureMimeType.eqVideo(media.getMimeType())) {
                            String thumb = getVideoThumbnailFile(media.getPath());
                            summer.insertVideo(path, thumb);
                            videoThumbs.add(thumb);
                        } else if (PictureMimeType.eqImage(media.getMimeType())) {
                            summer.insertImage(path);
                        } else if (PictureMimeType.eqAudio(media.getMimeType())) {
                            summer.insertAudio(path);
                        }
                        localPathList.add(path);
                    }
                }

            }

            List<BizInfos.ModuleInfo> moduleInfos = BizInfos.getModuleInfos();
            if (moduleInfos != null && BizInfos.getModuleInfos().size() != 0) {
                // Only the first CloudFileBase module's URL is used. It stays empty when none
                // exists and is used only by the FastUploadUtil branch.
                for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                    if ("CloudFileBase".equals(info.getType())) {
                        cloudFileBaseUrl = info.getUrl();
                        break;
                    }
                }
            }
            Log.i("UPLOAD", "选择了照片：" + PublicNoticeData.isWuTong());
            if (PublicNoticeData.isWuTong()) {
                // The "isBigUpload" preference picks between one combined big upload and separate
                // calls for the media and the thumbnails.
                if (SPUtils.getBoolean(mActivity, "isBigUpload", false)) {
                    upload.setVisibility(View.VISIBLE);
                    upload.setText("正在上传");
                    fileSize = 0;
                    // Thumbnails join the media list so one upload covers both. The completion
                    // count then uses the combined size, so two videos give four paths and the
                    // banner hides after four callbacks.
                    localPathList.addAll(videoThumbs);
                    BigSourceUploadUtil.upload((AppCompatActivity) mActivity, localPathList, new BigSourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplaodComplete(String internetPath, String localPath, String msg, long fileSize) {
                            // Reads the current HTML asynchronously, replaces every occurrence of
                            // the local path with the remote one, and reinserts the whole
                            // document. Edits made between the read and the reinsert are
                            // overwritten.
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String html) {
                                    String s = html.replace(localPath, internetPath);
                                    summer.insertHtml(s);
                                    NoticeMatterEditorFragment.this.fileSize++;
                                    if (NoticeMatterEditorFragment.this.fileSize >= localPathList.size()) {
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
                                    // A failed file has its local path replaced with an empty
                                    // string, which leaves its element in the HTML but with no
                                    // source. It still counts toward hiding the banner.
                                    String s = html.replace(localPath, "");
                                    summer.insertHtml(s);
                                    NoticeMatterEditorFragment.this.fileSize++;
                                    if (NoticeMatterEditorFragment.this.fileSize >= localPathList.size()) {
                                        upload.setVisibility(View.GONE);
                                    }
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
                                    String s = html;
                                    // When everything fails, every queued local path, thumbnails
                                    // included, is blanked in one pass.
                                    for (String s1 : localPathList) {
                                        s = s.replace(s1, "");
                                    }
                                    summer.insertHtml(s);
                                }
                            });
                        }
                    });
                } else {
                    // The media upload reports per-file progress in the banner as
                    // "name(index/total)", with a different prefix for video transcoding.
                    SourceUploadUtil.upload((AppCompatActivity) mActivity, localPathList, false, new SourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplpading(int index, int total, String name, boolean isVideo) {
                            upload.setVisibility(View.VISIBLE);
                            upload.setText((isVideo ? "正在转码" : "正在上传") + name + "(" + index + "/" + total + ")");
                        }

                        @Override
                        public void uplaodComplete(ArrayList<FastFileInfo> list, ArrayList<String> failed, String msg) {
                            ToastUtils.showToastInCenter(mActivity, msg);
                            upload.setVisibility(View.GONE);
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String html) {
                                    // Succeeded files map local path to URL and failed paths are
                                    // blanked. Null or empty lists are skipped, so a result with
                                    // neither leaves the HTML unchanged apart from the reinsert.
                                    String s = html;
                                    if (list != null && list.size() != 0) {
                                        for (FastFileInfo info : list) {
                                            s = s.replace(info.getLocalpath(), info.getUrl());
                                        }
                                    }
                                    if (failed != null && failed.size() != 0) {
                                        for (String s1 : failed) {
                                            s = s.replace(s1, "");
                                        }
                                    }
                                    summer.insertHtml(s);
                                }
                            });
                        }
                    });
                    // Thumbnails go up in a separate silent call whose progress callback does
                    // nothing. Its own HTML patch runs independently of the media upload's.
                    if (videoThumbs.size() != 0)
                        SourceUploadUtil.upload((AppCompatActivity) mActivity, videoThumbs, false, new SourceUploadUtil.SourceUploadListener() {
                            @Override
                            public void uplpading(int index, int total, String name, boolean isVideo) {

                            }

                            @Override
                            public void uplaodComplete(ArrayList<FastFileInfo> list, ArrayList<String> failed, String msg) {
                                summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(String html) {
                                        String s = html;
                                        if (list != null && list.size() != 0) {
                                            for (FastFileInfo info : list) {
                                                s = s.replace(info.getLocalpath(), info.getUrl());
                                            }
                                        }
                                        if (failed != null && failed.size() != 0) {
                                            for (String s1 : failed) {
                                                s = s.replace(s1, "");
                                            }
                                        }
                                        summer.insertHtml(s);
                                    }
                                });
                            }
                        });
                }

            } else {
                // Without isWuTong, uploads go to the CloudFileBase URL found above, using the
                // same patch-on-complete logic as the SourceUploadUtil branch.
                FastUploadUtil.upload((AppCompatActivity) mActivity, cloudFileBaseUrl, localPathList, false, new FastUploadUtil.FastUploadListener() {
                    @Override
                    public void uplpading(int index, int total, String name, boolean isVideo) {
                        upload.setVisibility(View.VISIBLE);
                        upload.setText((isVideo ? "正在转码" : "正在上传") + name + "(" + index + "/" + total + ")");
                    }

                    @Override
                    public void uplaodComplete(ArrayList<FastFileInfo> list, ArrayList<String> failed, String msg) {
                        ToastUtils.showToastInCenter(mActivity, msg);
                        upload.setVisibility(View.GONE);
                        summer.getHtml(new SummerEdit.GetHtmlListener() {
                            @Override
                            public void getHtml(String html) {
                                String s = html;
                                if (list != null && list.size() != 0) {
                                    for (FastFileInfo info : list) {
                                        s = s.replace(info.getLocalpath(), info.getUrl());
                                    }
                                }
                                if (failed != null && failed.size() != 0) {
                                    for (String s1 : failed) {
                                        s = s.replace(s1, "");
                                    }
                                }
                                summer.insertHtml(s);
                            }
                        });
                    }
                });
                // Same separate silent thumbnail upload as the SourceUploadUtil branch, sent to
                // the same cloud file URL.
                if (videoThumbs.size() != 0)
                    FastUploadUtil.upload((AppCompatActivity) mActivity, cloudFileBaseUrl, videoThumbs, false, new FastUploadUtil.FastUploadListener() {
                        @Override
                        public void uplaodComplete(ArrayList<FastFileInfo> list, ArrayList<String> failed, String msg) {
                            summer.getHtml(new SummerEdit.GetHtmlListener() {
                                @Override
                                public void getHtml(String html) {
                                    String s = html;
                                    if (list != null && list.size() != 0) {
                                        for (FastFileInfo info : list) {
                                            s = s.replace(info.getLocalpath(), info.getUrl());
                                        }
                                    }
                                    if (failed != null && failed.size() != 0) {
                                        for (String s1 : failed) {
                                            s = s.replace(s1, "");
                                        }
                                    }
                                    summer.insertHtml(s);
                                }
                            });
                        }

                        @Override
                        public void uplpading(int index, int total, String name, boolean isVideo) {

                        }
                    });
            }
        } else if (requestCode == 103) {
            if (data == null) return;
            ArrayList<FastFileInfo> list = data.getParcelableArrayListExtra("file_result_low");
            if (list != null && list.size() != 0) {
                for (FastFileInfo info : list) {
                    // Type 1 is inserted as an image, 2 or 4 as a video with an empty thumbnail,
                    // and 3 as audio. Any other type is ignored.
                    if (info.getFileType() == 1) {
                        summer.insertImage(info.getUrl());
                    } else if (info.getFileType() == 2 || info.getFileType() == 4) {
                        summer.insertVideo(info.getUrl(), "");
                    } else if (info.getFileType() == 3) {
                        summer.insertAudio(info.getUrl());
                    }
                }
            }
        } else if (requestCode == 102) {
            if (data == null) return;
            ArrayList<SourceSearchResp.ItemListBean> chooseList = (ArrayList<SourceSearchResp.ItemListBean>) data.getSerializableExtra("chooseList");
            if (chooseList != null && chooseList.size() != 0) {
                for (SourceSearchResp.ItemListBean bean : chooseList) {
                    // Item types map as 3 to image, 1 to audio and 0 to video. Other types and
                    // items with no files insert nothing.
                    if (bean.getType() == 3) {
                        if (bean.getFiles() != null && bean.getFiles().size() != 0) {
                            for (SourceSearchResp.ItemListBean.FilesBean bean1 : bean.getFiles()) {
                                if ("LOW".equals(bean1.getFileTypeId())) {
                                    // Joins the stream path and file name with exactly one slash.
                                    // "media/dir" with "a.jpg" gives "media/dir/a.jpg", and
                                    // "media/dir/" gives the same.
                                    String src = bean1.getStreamMediaPath().endsWith("/") ? bean1.getStreamMediaPath() + bean1.getFileName() : bean1.getStreamMediaPath() + "/" + bean1.getFileName();
                                    summer.insertImage(src);
                                    break;
                                }
                            }
                        }
                    } else if (bean.getType() == 1) {
                        if (bean.getFiles() != null && bean.getFiles().size() != 0) {
                            for (SourceSearchResp.ItemListBean.FilesBean bean1 : bean.getFiles()) {
                                if ("LOW".equals(bean1.getFileTypeId())) {
                                    // Same join as for images, inserted as audio.
                                    String src = bean1.getStreamMediaPath().endsWith("/") ? bean1.getStreamMediaPath() + bean1.getFileName() : bean1.getStreamMediaPath() + "/" + bean1.getFileName();
                                    summer.insertAudio(src);
                                    break;
                                }
                            }
                        }
                    } else if (bean.getType() == 0) {
                        if (bean.getFiles() != null && bean.getFiles().size() != 0) {
                            for (SourceSearchResp.ItemListBean.FilesBean bean1 : bean.getFiles()) {
                                if ("LOW".equals(bean1.getFileTypeId())) {
                                    // Same join, inserted as a video with an empty thumbnail.
                                    String src = bean1.getStreamMediaPath().endsWith("/") ? bean1.getStreamMediaPath() + bean1.getFileName() : bean1.getStreamMediaPath() + "/" + bean1.getFileName();
                                    summer.insertVideo(src, "");
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }


}
