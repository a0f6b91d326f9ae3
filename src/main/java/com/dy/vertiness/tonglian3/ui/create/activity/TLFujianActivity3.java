/*
 * Shows a list of attachment entries received in the "fujianInfos" extra and, when the "edit"
 * extra is true, lets the user add more from the device gallery or from a cloud file picker.
 * Either picker yields virtual file GUIDs, which insertFile sends as a JSON array to look up real
 * file records. attach then registers the kept records and turns the reply into
 * TonglianFujianInfo3 entries appended to the list. The fujianInfos list is shared with the
 * adapter, and initData plus the tv_choice count must be refreshed after every change. Backing out
 * always hands the current list back to the caller.
 */
package com.dy.vertiness.tonglian3.ui.create.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.config.PictureMimeType;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.fastselect.FastSelectEntry;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.dy.vertiness.fastselect.util.FastUploadUtil;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.tonglian3.http.TonglianApiInterf3;
import com.dy.vertiness.tonglian3.http.TonglianInterceptor3;
import com.dy.vertiness.tonglian3.ui.create.adapter.TonglianFujianAdapter3;
import com.dy.vertiness.tonglian3.ui.create.info.AttachInfo3;
import com.dy.vertiness.tonglian3.ui.create.info.FileByConData3;
import com.dy.vertiness.tonglian3.ui.create.info.InsertFujianInfo3;
import com.dy.vertiness.tonglian3.ui.create.info.TonglianFujianInfo3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 通联附件列表
 */
public class TLFujianActivity3 extends BaseActivity implements View.OnClickListener {

    RelativeLayout backButton;

    private TextView tv_choice;
    private ImageView iv_new;

    private SwipeRecyclerView srv;

    /**
     * Created in the constructor so it exists before onCreate; the adapter shows this same list,
     * and it is the list returned by onBackPressed.
     */
    ArrayList<TonglianFujianInfo3> fujianInfos;
    TonglianFujianAdapter3 adapter;

    /**
     * Taken from the "edit" extra; it decides whether iv_new is shown and is passed to the
     * adapter.
     */
    boolean edit;

    /**
     * Request code for the gallery picker, matched in onActivityResult.
     */
    private final int BENDI_CODE = 2222;

    /**
     * Request code for the cloud file picker, matched in onActivityResult.
     */
    private final int FAST_CODE = 1111;

    /**
     * Holds this activity for the anonymous listeners below, where a bare "this" would mean the
     * listener.
     */
    TLFujianActivity3 activity;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_tonglianfujian;
    }

    public TLFujianActivity3() {
        fujianInfos = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        iv_new = findViewById(R.id.iv_new);
        tv_choice = findViewById(R.id.tv_choice);
        iv_new.setOnClickListener(this);

        srv = findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));

        if (getIntent() != null) {
            edit = getIntent().getBooleanExtra("edit", false);
            ArrayList<TonglianFujianInfo3> datas = getIntent().getParcelableArrayListExtra("fujianInfos");
            if (datas != null && datas.size() > 0) {
                fujianInfos.addAll(datas);
            }
        }

        // Adding is only possible in edit mode; otherwise the list is read-only apart from what
        // the adapter allows.
        if (edit) {
            iv_new.setVisibility(View.VISIBLE);
        } else {
            iv_new.setVisibility(View.GONE);
        }

        // The count shows the starting list; attach and delete refresh it when the list changes.
        tv_choice.setText("已选择(" + fujianInfos.size() + ")");

        initData();
    }

    /**
     * The first call creates the adapter over fujianInfos; later calls pass the same list again
     * through setDatas so the rows redraw after adds and deletes.
     */
    private void initData() {
        if (adapter == null) {
            adapter = new TonglianFujianAdapter3(this, fujianInfos, edit);
            srv.setAdapter(adapter);
        } else {
            adapter.setDatas(fujianInfos);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_new) {
            BottomMenu.show(activity, new String[]{"本地", "文件库"}, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String text, int position) {
                    if ("文件库".equals(text)) {
                        // With no module infos, picking the file library option silently does
                        // nothing.
                        if (BizInfos.getModuleInfos() == null || BizInfos.getModuleInfos().size() == 0) {
                            return;
                        }
                        // Only the first module of type "CloudFileBase" is used; it opens the
                        // picker for all file types, at most 9 files, answering with FAST_CODE. If
                        // no module has that type, nothing opens.
                        for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                            if ("CloudFileBase".equals(moduleInfo.getType())) {
                                FastSelectEntry.entry(TLFujianActivity3.this, moduleInfo.getUrl(), FastSelectEntry.FileType.ALL, 9, FAST_CODE);
                                break;
                            }
                        }
                    } else if ("本地".equals(text)) {
                        // Opens the gallery for images and videos, at most 9 items, answering with
                        // BENDI_CODE.
                        PictureSelector.create(activity)
                                .openGallery(PictureMimeType.ofImageVideo())
                                .maxSelectNum(9)
                                .forResult(BENDI_CODE);
                    }
                }
            });
        } else if (id == R.id.backButton) {
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled picker leaves the list unchanged.
        if (requestCode == FAST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<FastFileInfo> fileInfos = data.getParcelableArrayListExtra("file_result_low");
                if (fileInfos == null || fileInfos.size() == 0) {
                    return;
                }
                // Only the virtual file GUIDs go on; two picked files become a JSON text such as
                // ["g1","g2"].
                List<String> virtuals = new ArrayList<>();
                for (FastFileInfo info : fileInfos) {
                    virtuals.add(info.getVirtualfileGuid());
                }

                insertFile(new Gson().toJson(virtuals));
            }
        } else if (requestCode == BENDI_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);

                ArrayList<String> paths = new ArrayList<>();
                for (LocalMedia media : list) {
                    // On Android Q and later the path comes from getAndroidQToPath, earlier
                    // versions use getPath.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        paths.add(media.getAndroidQToPath());
                    } else {
                        paths.add(media.getPath());
                    }
                }

                // Local files are uploaded first so they gain virtual file GUIDs like those from
                // the file library; the progress callback is left empty.
                FastUploadUtil.upload(activity, ReportDataUtil.getUrl(), paths, true, new FastUploadUtil.FastUploadListener() {
                    @Override
                    public void uplpading(int progress, int totalProgress, String msg, boolean isComplete) {

                    }

                    @Override
                    public void uplaodComplete(ArrayList<FastFileInfo> infos, ArrayList<String> infoStrings, String message) {
                        // The upload message is shown even when nothing came back and the method
                        // stops.
                        ToastUtils.showToastInCenter(activity, message);

                        if (infos == null || infos.size() == 0) {
                            return;
                        }

                        List<String> virtuals = new ArrayList<>();
                        for (FastFileInfo info : infos) {
                            virtuals.add(info.getVirtualfileGuid());
                        }
                        insertFile(new Gson().toJson(virtuals));
                    }
                });
            }
        }
    }

    /**
     * Called with a row index, which must be in range or ArrayList.remove throws; the adapter and
     * count label are refreshed afterwards.
     */
    public void delete(int position) {
        fujianInfos.remove(position);
        initData();
        tv_choice.setText("已选择(" + fujianInfos.size() + ")");
    }

    /**
     * Replaces the default back action: the result is always RESULT_OK with the current list, even
     * if nothing changed.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("fujianInfos", fujianInfos);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void insertFile(String infos) {
        // Stays empty if no "CloudFileBase" module exists, so the request base becomes just
        // "dycfbserver/".
        String url = "";
        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
            for (BizInfos.ModuleInfo module : BizInfos.getModuleInfos()) {
                if ("CloudFileBase".equals(module.getType())) {
                    String s = module.getUrl() == null ? "" : module.getUrl();
                    // The URL gets a trailing slash before "dyportalserver/" is cut out:
                    // "a/dyportalserver" becomes "a/dyportalserver/", then "a/", and with the
                    // suffix below, "a/dycfbserver/".
                    if (!s.endsWith("/")) {
                        s = s + "/";
                    }
                    if (s.contains("dyportalserver/")) {
                        s = s.replace("dyportalserver/", "");
                    }
                    url = s;
                    break;
                }
            }
        }

        NetClient.getInstance()
                .initLocationManager(TonglianApiInterf3.class, new VertinessHeader2(), url + "dycfbserver/")
                .listVirtualRealFileByCondition(infos)
                .enqueue(new Callback<FileByConData3>() {
                    @Override
                    public void onResponse(Call<FileByConData3> call, Response<FileByConData3> response) {
                        // Success needs HTTP 200, a true status flag and a non-empty data list;
                        // anything else shows the failure toast.
                        if (response.code() == 200
                                && response.body() != null && response.body().isStatus()
                                && response.body().getData() != null && response.body().getData().size() > 0
                        ) {
                            List<InsertFujianInfo3> insertFujianInfos = new ArrayList<>();
                            for (FileByConData3.DataBean dataBean : response.body().getData()) {
                                // Only records whose fileRate is 0 are kept; if none are left,
                                // attach is not called and the failure toast appears.
                                if (dataBean.getFileRate() == 0) {
                                    InsertFujianInfo3 insertFujianInfo = new InsertFujianInfo3();
                                    // Only the "/path/name" part is normalised before the storage
                                    // prefix is added: path "a\b" and name "c.txt" give
                                    // "/a\b/c.txt", then "/a/b/c.txt"; path "a/" gives
                                    // "/a//c.txt", collapsed to "/a/c.txt".
                                    String filePath = TLDataUtil3.getStorageStream() + ("/" + dataBean.getFilePath() + "/" + dataBean.getFileName()).replace("\\", "/").replaceAll("/+", "/");
                                    insertFujianInfo.setAttachmentPath(filePath);
                                    // The reserve fields carry the virtual GUID (3), the virtual
                                    // file name (2) and the real GUID (4); attach reads reserve 2
                                    // back as the display file name.
                                    insertFujianInfo.setAttachmentStrReserve3(dataBean.getVirtualfileGuid());
                                    insertFujianInfo.setAttachmentStrReserve2(dataBean.getVirtualfileName());
                                    insertFujianInfo.setFileType(dataBean.getFileType());
                                    // Because of the filter above, this form type is always "0".
                                    insertFujianInfo.setFormType(dataBean.getFileRate() + "");
                                    insertFujianInfo.setAttachmentStrReserve4(dataBean.getRealfileGuid());
                                    insertFujianInfos.add(insertFujianInfo);
                                }
                            }
                            if (insertFujianInfos.size() != 0) {
                                attach(insertFujianInfos);
                            } else {
                                ToastUtils.showToastInCenter(TLFujianActivity3.this, "添加附件失败");
                            }
                        } else {
                            ToastUtils.showToastInCenter(TLFujianActivity3.this, "添加附件失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<FileByConData3> call, Throwable t) {
                        ToastUtils.showToastInCenter(TLFujianActivity3.this, "添加附件失败");

                    }
                });
    }

    /**
     * Posts the records as JSON to TLDataUtil3.getBaseUrl() through TonglianInterceptor3, then
     * appends one TonglianFujianInfo3 per returned record and refreshes the adapter and count.
     */
    private void attach(List<InsertFujianInfo3> infos) {
        NetClient.getInstance()
                .initLocationManager(TonglianApiInterf3.class, new TonglianInterceptor3(), TLDataUtil3.getBaseUrl())
                .insertAttachMentReply(new Gson().toJson(infos))
                .enqueue(new Callback<AttachInfo3>() {
                    @Override
                    public void onResponse(Call<AttachInfo3> call, Response<AttachInfo3> response) {
                        if (response.code() == 200
                                && response.body() != null && response.body().isStatus()
                                && response.body().getData() != null && response.body().getData().size() != 0
                        ) {
                            for (AttachInfo3.DataBean dataBean : response.body().getData()) {
                                TonglianFujianInfo3 fujianBean = new TonglianFujianInfo3();
                                fujianBean.setFileName(dataBean.getAttachmentStrReserve2());
                                fujianBean.setStreamPath(dataBean.getAttachmentPath());
                                // The storage prefix is removed from the attachment path and
                                // getUnc() plus "/" is put in front. Backslashes anywhere in the
                                // whole string, including the getUnc() part, become slashes, and
                                // runs of slashes collapse to one.
                                fujianBean.setNucPath((TLDataUtil3.getUnc() + "/" + dataBean.getAttachmentPath().replace(TLDataUtil3.getStorageStream(), "")).replace("\\", "/").replaceAll("/+", "/"));
                                fujianBean.setFromType(dataBean.getFormType());
                                // The size is set to 0 here and is not read from the reply.
                                fujianBean.setFileSize(0L);
                                fujianBean.setMainId(dataBean.getAttachmentGuid());
                                fujianInfos.add(fujianBean);
                            }
                            initData();
                            tv_choice.setText("已选择(" + fujianInfos.size() + ")");
                        } else {
                            ToastUtils.showToastInCenter(TLFujianActivity3.this, "添加附件失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<AttachInfo3> call, Throwable t) {
                        ToastUtils.showToastInCenter(TLFujianActivity3.this, "添加附件失败");
                    }
                });
    }
}
