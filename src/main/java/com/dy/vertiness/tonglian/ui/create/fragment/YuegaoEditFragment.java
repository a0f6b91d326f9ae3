/*
 * Rich-text editor page for the YuegaoCreateActivity flow, built like the Gonggao editor. It opens
 * with the activity's mainSubTitle and mainContent, hides the tag view, and lets media be added
 * from the gallery or from a cloud picker. Gallery files appear in the editor under local paths at
 * once and are uploaded via FastUploadUtil. On completion the HTML is fetched, local paths become
 * uploaded URLs, failed ones are blanked, and the markup is put back. Cloud-picked files are
 * inserted by URL with no upload, and onActivityResult dispatches on request code 321 for the
 * gallery and FAST_CODE for the cloud picker.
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
import com.dy.vertiness.tonglian.ui.create.activity.YuegaoCreateActivity;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;

import java.util.ArrayList;
import java.util.List;

public class YuegaoEditFragment extends SummerEditFragment implements View.OnClickListener {


    private YuegaoCreateActivity activity;

    /**
     * Cloud picker request code; it is kept distinct from the gallery's 321.
     */
    public final int FAST_CODE = 111;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a YuegaoCreateActivity or this cast throws; the title and body are read
        // from it.
        activity = (YuegaoCreateActivity) mActivity;
        biaoqian.setVisibility(View.GONE);
        biaoti.setText(activity.mainSubTitle);

        // The editor starts from the activity's mainContent.
        summer.insertHtml(activity.mainContent);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Handled here without calling the base onClick, so the base class's handling of this id
        // is bypassed; other ids go through super first.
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
            // Only the first CloudFileBase module's URL is used. With a null or empty module list,
            // or no such module, no picker opens.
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
        // Runs only for a confirmed gallery pick with data; cancelling leaves the editor as it
        // was.
        if (requestCode == 321 && resultCode == Activity.RESULT_OK && data != null) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // An empty selection returns before anything is inserted or uploaded.
            if (null == result || result.size() == 0) return;
            final ArrayList<String> filePathList = new ArrayList<>();
            for (LocalMedia localMedia : result) {
                // From Android 10 (Q) on, getAndroidQToPath is read; older versions read getPath.
                // A non-empty compressed path overrides either, and a null result skips the item.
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
                        // The thumbnail is taken from the original file rather than the compressed
                        // one.
                        thumbFile = getVideoThumbnailFile(localMedia.getAndroidQToPath());
                        summer.insertVideo(path, thumbFile);
                    } else if (PictureMimeType.eqImage(localMedia.getMimeType())) {
                        summer.insertImage(path);
                    } else if (PictureMimeType.eqAudio(localMedia.getMimeType())) {
                        summer.insertAudio(path);
                    }
                    // Every item with a path is queued for upload, whichever branch handled it.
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
            // The upload callbacks drive the progress label and the final rewrite of the editor
            // markup.
            FastUploadUtil.upload((AppCompatActivity) mActivity, WangyeDataUtil.getUrl(), filePathList, false, new FastUploadUtil.FastUploadListener() {
                @Override
                public void uplpading(int comFileCount, int allFileCount, String filename, boolean isconver) {
                    upload.setVisibility(View.VISIBLE);
                    // Example: with 3 of 4 files done and the current file named x, the label
                    // shows the text, then x, then "(3/4)".
                    upload.setText((isconver ? "正在转码" : "正在上传") + filename + "(" + comFileCount + "/" + allFileCount + ")");
                }

                @Override
                public void uplaodComplete(final ArrayList<FastFileInfo> files, final ArrayList<String> failedFileStringList, final String resultMessage) {
                    ToastUtils.showToastInCenter(mActivity, resultMessage);
                    upload.setVisibility(View.GONE);
                    // The HTML arrives through a listener, so the rewrite happens inside it, after
                    // the upload has reported completion.
                    summer.getHtml(new SummerEdit.GetHtmlListener() {
                        @Override
                        public void getHtml(String html) {
                            if (files != null && files.size() != 0) {
                                for (FastFileInfo fileInfo : files) {
                                    // Replaces every occurrence of each local path with the server
                                    // URL returned for it.
                                    html = html.replace(fileInfo.getLocalpath(), fileInfo.getUrl());
                                }
                            }
                            if (failedFileStringList != null && failedFileStringList.size() != 0) {
                                // Failed paths are replaced with empty text, so none of them
                                // remain in the markup.
                                for (String s : failedFileStringList) {
                                    html = html.replace(s, "");
                                }
                            }
                            summer.insertHtml(html);
                        }
                    });
                }
            });

        } else if (requestCode == FAST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // Cloud results arrive as FastFileInfo entries with URLs under the file_result_low
            // extra; a missing or empty list is ignored.
            ArrayList<FastFileInfo> fileResultLow = data.getParcelableArrayListExtra("file_result_low");
            if (fileResultLow == null || fileResultLow.size() == 0) return;
            for (FastFileInfo fileInfo : fileResultLow) {
                // Type 1 goes in as an image, 2 and 4 as a video with an empty thumbnail, and 3 as
                // audio; anything else is skipped.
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
