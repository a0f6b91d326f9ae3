/*
 * Lets the user write and submit a reply to a main post, with a title and rich-text body entered
 * in the inherited editor, media inserted from the phone gallery or a cloud file picker, and
 * attachments managed in a separate activity. onCreate adds the reply layout, relabels the submit
 * button and reads the main post's guid from the intent, onClick dispatches on view ids, and
 * onActivityResult folds each picker's result back into the editor or the attachment list.
 * Submitting checks the title and body, builds a string map and hands it to SaveReplyApi, which
 * reports back through saveReplySuccess or saveReplyFail. Gallery picks are first inserted as
 * local paths, then uploaded, and the editor HTML is rewritten with the returned URLs.
 */
package com.dy.vertiness.tonglian.ui.create.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.Html2TextUtil;
import com.alnelix.bizbase.utils.ToastUtils;
import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.config.PictureMimeType;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.dy.summernote.SummerEdit;
import com.dy.summernote.SummerEditActivity;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.fastselect.FastSelectEntry;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.dy.vertiness.fastselect.util.FastUploadUtil;
import com.dy.vertiness.tonglian.main.event.UpdateDetailEvent;
import com.dy.vertiness.tonglian.main.event.UpdateYuegaoEvent;
import com.dy.vertiness.tonglian.ui.create.api.SaveReplyApi;
import com.dy.vertiness.tonglian.ui.create.info.TonglianFujianInfo;
import com.dy.vertiness.tonglian.ui.create.listener.SaveReplyListener;
import com.dy.vertiness.tonglian.util.TLDataUtil;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HuifuCreateActivity extends SummerEditActivity implements View.OnClickListener, SaveReplyListener {

    /**
     * Request codes for the three pickers; onActivityResult tells the results apart only by these
     * values, so they must stay distinct.
     */
    private final int PHOTO_ALBUM = 3333;

    private final int FAST_CODE = 2222;

    private final int FUJIAN_CODE = 1111;

    /**
     * Attachment list that survives trips to TLFujianActivity: it is passed in as the starting
     * list, replaced wholesale by that activity's result, and serialised to JSON on submit.
     */
    private ArrayList<TonglianFujianInfo> fujianInfos = new ArrayList<>();


    SaveReplyApi saveReplyApi;

    /**
     * Stays empty unless onCreate finds a non-null "mainGuid" extra; an empty value is sent as is.
     */
    String mainGuid = "";

    TextView tv_fujian;
    TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a second register call from happening; onDestroy undoes it
        // with the matching check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LinearLayout container0 = findViewById(R.id.container0);
        // Inflated without a parent and then added to container0, so the root view's XML layout
        // params are not applied and addView uses defaults.
        View view = View.inflate(this, R.layout.v_view_huifucreate, null);
        container0.addView(view);
        editPreview.setText("提交回复");
        tv_fujian = view.findViewById(R.id.tv_fujian);
        title = findViewById(R.id.title);
        title.setText("回复约稿");
        biaoqian.setVisibility(View.GONE);
        editPreview.setOnClickListener(this);
        tv_fujian.setOnClickListener(this);

        // The activity itself is the SaveReplyListener, so the request's outcome arrives in
        // saveReplySuccess or saveReplyFail.
        saveReplyApi = new SaveReplyApi(this);

        if (getIntent() != null) {
            String mainGuid1 = getIntent().getStringExtra("mainGuid");
            if (mainGuid1 != null) {
                mainGuid = mainGuid1;
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The submit and gallery branches return before super.onClick, so the superclass never
        // handles these two ids; every other click goes to super first and then to the checks
        // below.
        if (v.getId() == R.id.edit_preview) {

            // The HTML arrives in a callback, so validation and sending happen only once the
            // editor answers, not when the click returns.
            summer.getHtml(new SummerEdit.GetHtmlListener() {
                @Override
                public void getHtml(String html) {
                    if (TextUtils.isEmpty(biaoti.getText().toString().trim())) {
                        ToastUtils.showToastInCenter(HuifuCreateActivity.this, "请输入标题");
                        return;
                    }
                    // The body counts as empty when nothing is left after removing empty
                    // paragraphs and &nbsp; and trimming. For example, "<p><br></p>&nbsp;" becomes
                    // "" and shows the toast, while "<p></p>" passes.
                    if (TextUtils.isEmpty(html) || TextUtils.isEmpty(html.replace("<p><br></p>",
                            "").replace("&nbsp;", "").trim())) {
                        ToastUtils.showToastInCenter(HuifuCreateActivity.this, "请输入内容");
                        return;
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("replyGuid", ""); //回复的guid
                    map.put("mainGuid", mainGuid); //主贴的guid
                    map.put("replyCreatUserId", BizInfos.getUserId()); //回复者的id
                    map.put("replyCreatUserName", BizInfos.getUserName());//回复者的名字
                    map.put("replySubtitle", biaoti.getText().toString().trim()); //回复话题
                    map.put("replyContent", html); //回复内容
                    map.put("replyUserOrganizationId", TLDataUtil.getOrganizationId());//回复者组织id
                    map.put("replyUserOrganizationName", TLDataUtil.getOrganizationName());//回复者组织名
                    map.put("tenantId", BizInfos.getTenantId());
                    // A tag-stripped text copy of the body is sent alongside the raw HTML.
                    map.put("replyStrReserve1", Html2TextUtil.StripHT(html));
                    map.put("buttonType", "submit");
                    // Always sent as an empty JSON array; the picked attachments go in
                    // attachmentFiles instead.
                    map.put("contentAttcheMnetList", "[]");

                    Gson gson = new Gson();
                    gson.toJson(fujianInfos);
                    map.put("attachmentFiles", gson.toJson(fujianInfos));

                    saveReplyApi.saveReply(map);
                }
            });
            return;
        }
        if (v.getId() == R.id.xiangce) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .maxSelectNum(9)// 最大图片选择数量
                    .compress(true)// 是否压缩 true or false
                    .forResult(PHOTO_ALBUM);//结果回调onActivityResult code
            return;
        }
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.wenjian) {
            // The click is ignored when there are no module infos, or when none has type
            // "CloudFileBase"; only the first match opens the picker.
            if (BizInfos.getModuleInfos() == null || BizInfos.getModuleInfos().size() == 0) {
                return;
            }
            for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                if ("CloudFileBase".equals(moduleInfo.getType())) {
                    FastSelectEntry.entry(this, moduleInfo.getUrl(), FastSelectEntry.FileType.IMAGE,
                            9, FAST_CODE);
                    break;
                }
            }
        } else if (v.getId() == R.id.tv_fujian) {
            Intent intent = new Intent(this, TLFujianActivity.class);
            intent.putParcelableArrayListExtra("fujianInfos", fujianInfos);
            intent.putExtra("edit", true);
            startActivityForResult(intent, FUJIAN_CODE);
        }
    }

    @Override
    public void saveReplySuccess(BaseResultInfo baseResultInfo) {
        // On success, two events are posted for any subscribers and the screen closes.
        ToastUtils.showToastInCenter(this, "提交回复成功");

        EventBus.getDefault().post(new UpdateDetailEvent());
        EventBus.getDefault().post(new UpdateYuegaoEvent());

        finish();

    }

    @Override
    public void saveReplyFail() {
        // On failure the activity stays open with its title and body intact, so the user can
        // submit again.
        ToastUtils.showToastInCenter(this, "提交回复失败");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch needs RESULT_OK and non-null data, so a cancelled picker changes nothing.
        if (requestCode == FAST_CODE && resultCode == RESULT_OK && data != null) {
            // Cloud picker results already carry remote URLs, so they are inserted directly with
            // no upload; file types other than 1 to 4 are skipped.
            List<FastFileInfo> infos = data.getParcelableArrayListExtra("file_result_low");
            if (infos == null || infos.size() == 0) {
                return;
            }
            for (FastFileInfo fileInfo : infos) {
                if (fileInfo.getFileType() == 1) {//图片
                    summer.insertImage(fileInfo.getUrl());
                } else if (fileInfo.getFileType() == 2 || fileInfo.getFileType() == 4) {//视频
                    summer.insertVideo(fileInfo.getUrl(), "");
                } else if (fileInfo.getFileType() == 3) {//音频
                    summer.insertAudio(fileInfo.getUrl());
                }
            }

        } else if (requestCode == PHOTO_ALBUM && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list == null || list.size() == 0) {
                return;
            }
            ArrayList<String> uri = new ArrayList<>();
            // The compressed file is preferred when compression is flagged and its path is
            // non-empty. Otherwise, Android 10 and later uses getAndroidQToPath and older versions
            // use getPath.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                for (LocalMedia localMedia : list) {
                    String localPath = null;
                    if (localMedia.isCompressed() && !TextUtils.isEmpty(localMedia.getCompressPath())) {
                        localPath = localMedia.getCompressPath();
                    } else {
                        localPath = localMedia.getAndroidQToPath();
                    }
                    if (localPath != null) {
                        if (PictureMimeType.eqVideo(localMedia.getMimeType())){
                            // The thumbnail is made from the uncompressed path, while the inserted
                            // video source may be the compressed one.
                            String thumbnailFile = getVideoThumbnailFile(localMedia.getAndroidQToPath());
                            summer.insertVideo(localPath, thumbnailFile);
                        }else if (PictureMimeType.eqImage(localMedia.getMimeType())){
                            summer.insertImage(localPath);
                        }else if (PictureMimeType.eqAudio(localMedia.getMimeType())){
                            summer.insertAudio(localPath);
                        }
                        // Only non-null paths are collected, in pick order, and each one is
                        // uploaded, including files that matched none of the three mime checks.
                        uri.add(localPath);
                    }
                }
            } else {
                for (LocalMedia localMedia : list) {
                    String localPath = null;
                    if (localMedia.isCompressed() && !TextUtils.isEmpty(localMedia.getCompressPath())) {
                        localPath = localMedia.getCompressPath();
                    } else {
                        localPath = localMedia.getPath();
                    }
                    if (localPath != null) {
                        if (PictureMimeType.eqVideo(localMedia.getMimeType())){
                            String thumbnailFile = getVideoThumbnailFile(localMedia.getPath());
                            summer.insertVideo(localPath, thumbnailFile);
                        }else if (PictureMimeType.eqImage(localMedia.getMimeType())){
                            summer.insertImage(localPath);
                        }else if (PictureMimeType.eqAudio(localMedia.getMimeType())){
                            summer.insertAudio(localPath);
                        }
                        uri.add(localPath);
                    }
                }
            }
            FastUploadUtil.upload(this, WangyeDataUtil.getUrl(), uri, false, new FastUploadUtil.FastUploadListener() {
                @Override
                public void uplpading(int i, int i1, String s, boolean b) {
                    upload.setVisibility(View.VISIBLE);
                    // Progress text switches between the transcoding and uploading labels
                    // depending on b. For example, i=2, i1=5, b=false and s="a.jpg" give
                    // "正在上传a.jpg(2/5)".
                    upload.setText((b ? "正在转码" : "正在上传") + s + "(" + i + "/" + i1 + ")");
                }

                @Override
                public void uplaodComplete(ArrayList<FastFileInfo> arrayList, ArrayList<String> arrayList1, String s) {
                    // The completion message s is shown as given and the progress label is hidden
                    // before the HTML is rewritten.
                    ToastUtils.showToastInCenter(HuifuCreateActivity.this, s);
                    upload.setVisibility(View.GONE);
                    summer.getHtml(new SummerEdit.GetHtmlListener() {
                        @Override
                        public void getHtml(String html) {
                            // String.replace swaps every occurrence of each uploaded file's local
                            // path for its URL, so repeated inserts of the same file are all
                            // rewritten.
                            if (arrayList != null && arrayList.size() != 0){
                                for (FastFileInfo info : arrayList) {
                                    if (html.contains(info.getLocalpath())){
                                        html = html.replace(info.getLocalpath(), info.getUrl());
                                    }
                                }
                            }
                            // Each path in the second list is then deleted from the HTML text,
                            // which leaves its surrounding tag with an empty source.
                            if (arrayList1 != null && arrayList1.size() != 0){
                                for (String local : arrayList1) {
                                    if (html.contains(local)){
                                        html = html.replace(local, "");
                                    }
                                }
                            }
                            // The rewritten HTML is written back through insertHtml after both
                            // passes.
                            summer.insertHtml(html);
                        }
                    });
                }
            });
        } else if (requestCode == FUJIAN_CODE && resultCode == RESULT_OK && data != null) {
            // The result replaces the list. A null or empty result clears it and restores the
            // hint; otherwise the label shows the count, so 3 attachments display "3".
            List<TonglianFujianInfo> infos = data.getParcelableArrayListExtra("fujianInfos");
            fujianInfos.clear();
            if (infos != null && infos.size() > 0) {
                fujianInfos.addAll(infos);
                tv_fujian.setText("" + fujianInfos.size());
            } else {
                tv_fujian.setText("");
                tv_fujian.setHint("添加附件");
            }
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded registration in onCreate, so unregister is only called while
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
