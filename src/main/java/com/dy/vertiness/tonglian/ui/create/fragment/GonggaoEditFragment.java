/*
 * Rich-text editor page for the GonggaoCreateActivity flow. It fills the editor with the
 * activity's subtitle and content and hides the tag view. The user can add media from the device
 * gallery or from a cloud file picker. Gallery picks go into the editor under their local paths at
 * once and are then uploaded through FastUploadUtil. When the upload ends, the editor's HTML is
 * read back, each local path is swapped for its uploaded URL, failed paths are stripped, and the
 * markup is handed back to the editor. Cloud picks already carry URLs and are inserted directly,
 * and onActivityResult tells the two flows apart by request codes 321 and FAST_CODE.
 */
package com.dy.vertiness.tonglian.ui.create.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.config.PictureMimeType;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.dy.summernote.SummerEdit;
import com.dy.summernote.SummerEditFragment;
import com.dy.vertiness.R;
import com.dy.vertiness.fastselect.FastSelectEntry;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.dy.vertiness.fastselect.util.FastUploadUtil;
import com.dy.vertiness.tonglian.ui.create.activity.GonggaoCreateActivity;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;

import java.util.ArrayList;
import java.util.List;

public class GonggaoEditFragment extends SummerEditFragment implements View.OnClickListener {

    private GonggaoCreateActivity activity;

    /**
     * Request code for the cloud picker; it must differ from the gallery's 321 so onActivityResult
     * can route each result.
     */
    public final int FAST_CODE = 111;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host is a GonggaoCreateActivity; any other host throws
        // ClassCastException here, and later code reads this field.
        activity = (GonggaoCreateActivity) mActivity;
        biaoqian.setVisibility(View.GONE);
        biaoti.setText(activity.mSupplySubtitle);

        // Seeds the editor with the activity's current content before the user edits.
        summer.insertHtml(activity.mSupplyContent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The gallery button returns early, so the base class's onClick never sees this id; every
        // other id goes through super.onClick first.
        if (id == R.id.xiangce) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(9)
                    .compress(true)
                    .minimumCompressSize(100)
                    .synOrAsy(true)
                    .forResult(321);
            return;
        }
        super.onClick(v);
        if (id == R.id.wenjian) {
            // Only the first module whose type is CloudFileBase is used, and its URL opens the
            // cloud picker for up to nine images. With a null or empty module list, or no such
            // module, nothing beyond the base handling happens.
            List<BizInfos.ModuleInfo> moduleInfos = BizInfos.getModuleInfos();
            if (null != moduleInfos && moduleInfos.size() != 0) {
                for (BizInfos.ModuleInfo moduleInfo : moduleInfos) {
                    if ("CloudFileBase".equals(moduleInfo.getType())) {
                        String url = moduleInfo.getUrl();
                        FastSelectEntry.entry(this, url, FastSelectEntry.FileType.IMAGE, 9, FAST_CODE);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs RESULT_OK and non-null data; a cancelled pick leaves the editor unchanged.
        if (requestCode == 321 && resultCode == Activity.RESULT_OK && data != null) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (null == result || result.size() == 0) return;
            final ArrayList<String> filePathList = new ArrayList<>();
            for (LocalMedia localMedia : result) {
                // From Android 10 (Q) on, the fallback path is getAndroidQToPath; below it,
                // getPath. In both cases a non-empty compressed path wins, and an item with no
                // path is skipped and never uploaded.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String path = null;
                    if (localMedia.isCompressed() && !TextUtils.isEmpty(localMedia.getCompressPath())) {
                        path = localMedia.getCompressPath();
                    } else {
                        path = localMedia.getAndroidQToPath();
                    }
                    if (null == path) continue;
                    String thumbFile;
                    if (PictureMimeType.eqVideo(localMedia.getMimeType())) {
                        // The thumbnail is built from the uncompressed source, while the inserted
                        // video uses the possibly compressed path.
                        thumbFile = getVideoThumbnailFile(localMedia.getAndroidQToPath());
                        summer.insertVideo(path, thumbFile);
                    } else if (PictureMimeType.eqImage(localMedia.getMimeType())) {
                        summer.insertImage(path);
                    } else if (PictureMimeType.eqAudio(localMedia.getMimeType())) {
                        summer.insertAudio(path);
                    }
                    // The path is queued even when its MIME type matched none of the three
                    // branches.
                    filePathList.add(path);
                } else {
                    String path = null;
                    if (localMedia.isCompressed() && !TextUtils.isEmpty(localMedia.getCompressPath())) {
                        path = localMedia.getCompressPath();
                    } else {
                        path = localMedia.getPath();
                    }
                    if (null == path) continue;
                    String thumbFile;
                    if (PictureMimeType.eqVideo(localMedia.getMimeType())) {
                        thumbFile = getVideoThumbnailFile(localMedia.getPath());
                        summer.insertVideo(path, thumbFile);
                    } else if (PictureMimeType.eqImage(localMedia.getMimeType())) {
                        summer.insertImage(path);
                    } else if (PictureMimeType.eqAudio(localMedia.getMimeType())) {
                        summer.insertAudio(path);
                    }
                    filePathList.add(path);
                }
            }
            FastUploadUtil.upload((AppCompatActivity) mActivity, WangyeDataUtil.getUrl(), filePathList, false, new FastUploadUtil.FastUploadListener() {
                @Override
                public void uplpading(int comFileCount, int allFileCount, String filename, boolean isconver) {
                    upload.setVisibility(View.VISIBLE);
                    // Example: with 2 of 5 files done, the label shows the text, then the file
                    // name, then "(2/5)". isconver picks the transcoding text over the uploading
                    // one.
                    upload.setText((isconver ? "正在转码" : "正在上传") + filename + "(" + comFileCount + "/" + allFileCount + ")");
                }

                @Override
                public void uplaodComplete(final ArrayList<FastFileInfo> files, final ArrayList<String> failedFileStringList, final String resultMessage) {
                    ToastUtils.showToastInCenter(mActivity, resultMessage);
                    upload.setVisibility(View.GONE);
                    summer.getHtml(new SummerEdit.GetHtmlListener() {
                        @Override
                        public void getHtml(String html) {
                            // Each local path written into the markup earlier is replaced with the
                            // URL returned for that file. String.replace swaps every occurrence,
                            // so a path used twice is fixed in both places.
                            if (files != null && files.size() != 0) {
                                for (FastFileInfo fileInfo : files) {
                                    html = html.replace(fileInfo.getLocalpath(), fileInfo.getUrl());
                                }
                            }
                            // Paths whose upload failed are replaced with empty text, so no local
                            // path remains for them in the markup.
                            if (failedFileStringList != null && failedFileStringList.size() != 0) {
                                for (String s : failedFileStringList) {
                                    html = html.replace(s, "");
                                }
                            }
                            // The rewritten markup goes back to the editor only after both
                            // replacement passes.
                            summer.insertHtml(html);
                        }
                    });
                }
            });

        } else if (requestCode == FAST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // Cloud picker results are already hosted, so they are inserted by URL with no upload
            // step; a missing or empty list is ignored.
            ArrayList<FastFileInfo> fileResultLow = data.getParcelableArrayListExtra("file_result_low");
            if (fileResultLow == null || fileResultLow.size() == 0) return;
            for (FastFileInfo fileInfo : fileResultLow) {
                // fileType 1 is inserted as an image, 2 or 4 as a video with an empty thumbnail,
                // and 3 as audio; any other value is skipped.
                if (fileInfo.getFileType() == 1) {
                    summer.insertImage(fileInfo.getUrl());
                } else if (fileInfo.getFileType() == 2 || fileInfo.getFileType() == 4) {
                    summer.insertVideo(fileInfo.getUrl(), "");
                } else if (fileInfo.getFileType() == 3) {
                    summer.insertAudio(fileInfo.getUrl());
                }
            }
        }
    }
}
