/*
 * Shows and edits a list of attachment entries for the calling screen, and returns the list when
 * the user leaves. The list arrives in the "fujianInfos" intent extra, is displayed by the
 * adapter, and goes back under the same key in onBackPressed. Adding runs as a chain of steps:
 * showselect opens the gallery or the file library, onActivityResult turns the picked or uploaded
 * files into a JSON array of GUIDs, insertFile looks up their file records, and attach registers
 * them and appends the returned entries. initData and the count label are refreshed after every
 * change to fujianInfos.
 */
package com.dy.vertiness.tonglian.ui.create.activity;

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
import com.dy.vertiness.tonglian.http.TonglianApiInterf;
import com.dy.vertiness.tonglian.http.TonglianInterceptor;
import com.dy.vertiness.tonglian.ui.create.adapter.TonglianFujianAdapter;
import com.dy.vertiness.tonglian.ui.create.info.AttachInfo;
import com.dy.vertiness.tonglian.ui.create.info.FileByConData;
import com.dy.vertiness.tonglian.ui.create.info.InsertFujianInfo;
import com.dy.vertiness.tonglian.ui.create.info.TonglianFujianInfo;
import com.dy.vertiness.tonglian.util.TLDataUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TLFujianActivity extends BaseActivity implements View.OnClickListener {

/**
 * The two request codes let onActivityResult tell a gallery result (BENDI_CODE) from a file
 * library result (FAST_CODE).
 */
private final int BENDI_CODE=2222;
private final int FAST_CODE=1111;
RelativeLayout backButton;
/**
 * Shared state of the screen: the adapter shows it, delete and attach change it, and onBackPressed
 * returns it, so each change must be followed by initData and a label update.
 */
ArrayList<TonglianFujianInfo> fujianInfos=new ArrayList<>();
private ImageView iv_new;
private TextView tv_choice;
private SwipeRecyclerView srv;
TonglianFujianAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_tonglianfujian;
    }
    /**
     * Read from the "edit" extra, false when absent; it decides whether the add button is visible
     * and is also passed to the adapter.
     */
    boolean edit;
TLFujianActivity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
         iv_new = this.findViewById(R.id.iv_new);

         tv_choice = this.findViewById(R.id.tv_choice);

        iv_new.setOnClickListener(this);
        srv = (SwipeRecyclerView) findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        if (getIntent()!=null) {
            edit=getIntent().getBooleanExtra("edit",false);
           ArrayList tem= getIntent().getParcelableArrayListExtra("fujianInfos");
           // A missing or empty extra leaves the list empty, so the label below reads 已选择(0).
           if (tem!=null&&tem.size()>0)
        {
            fujianInfos.addAll(tem);
        }
        }
        if (edit) {
            iv_new.setVisibility(View.VISIBLE);
        }else {
            iv_new.setVisibility(View.GONE);
        }
        tv_choice.setText("已选择("+fujianInfos.size()+")");
        initData();
    }

    /**
     * The adapter is created on the first call only; later calls from delete and attach pass the
     * list again through setDatas to refresh the rows.
     */
    private void initData() {
        if (adapter==null) {
            adapter=new TonglianFujianAdapter(this, fujianInfos,edit);
            srv.setAdapter(adapter);
        }else {
            adapter.setDatas(fujianInfos);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_new) {
            showselect();
        } else if (id == R.id.backButton) {
            onBackPressed();
        }
    }

    private void showselect() {
        // Both branches cap the selection at 9 files and start an activity whose result comes back
        // to onActivityResult.
        BottomMenu.show(this, new String[]{"本地", "文件库"}, new OnBottomMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                if ("文件库".equals(text)) {
                    // The file library opens only for the first module whose type is
                    // CloudFileBase; with no modules, or none of that type, the menu choice does
                    // nothing.
                    if (BizInfos.getModuleInfos()==null||BizInfos.getModuleInfos().size()==0){
                        return;
                    }
                    for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                        if ("CloudFileBase".equals(moduleInfo.getType())) {
                            FastSelectEntry.entry(activity, moduleInfo.getUrl(), FastSelectEntry.FileType.ALL, 9, FAST_CODE);
                            break;
                        }
                    }

                } else if ("本地".equals(text)) {
                    PictureSelector.create(activity)
                            .openGallery(PictureMimeType.ofImageVideo())
                            .maxSelectNum(9)
                            .forResult(BENDI_CODE);
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A file library result is read from "file_result_low"; if it is null or empty, nothing is
        // added.
        if (requestCode == FAST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<FastFileInfo> results = data.getParcelableArrayListExtra("file_result_low");
            if (results != null && results.size() != 0) {
                ArrayList<String> guids=new ArrayList<>();
                for (FastFileInfo result : results) {
                    guids.add(result.getVirtualfileGuid());
                }
                // The GUIDs are sent as a JSON array of strings, for example two picks give
                // ["g1","g2"].
                insertFile(new Gson().toJson(guids));
            }
        }else if (requestCode == BENDI_CODE && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            ArrayList<String> strings=new ArrayList<>();
            for (LocalMedia localMedia : result) {
                // From Android Q on, the path from getAndroidQToPath is used instead of getPath.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    strings.add(localMedia.getAndroidQToPath());
                }else {
                    strings.add(localMedia.getPath());
                }
            }
            // Local files must be uploaded first, because insertFile needs the virtual file GUIDs
            // the upload returns.
            FastUploadUtil.upload(activity, ReportDataUtil.getUrl(), strings, true, new FastUploadUtil.FastUploadListener() {
                @Override
                public void uplaodComplete(ArrayList<FastFileInfo> fileInfos, ArrayList<String> paths, String operationTips) {
                    // The upload's tip is shown on every completion, even when no file info comes
                    // back.
                    ToastUtils.showToastInCenter(activity,operationTips);
                    if (fileInfos!=null&&fileInfos.size()!=0) {
                        ArrayList<String> guids = new ArrayList<>();
                        for (FastFileInfo result : fileInfos) {
                            guids.add(result.getVirtualfileGuid());
                        }
                        insertFile(new Gson().toJson(guids));
                    }


                }

                @Override
                public void uplpading(int count, int current, String currentFileName, boolean allOver) {

                }
            });

        }
    }

    /**
     * Removes by position, so the index must be in range or ArrayList.remove throws
     * IndexOutOfBoundsException.
     */
    public void delete(int a) {
        fujianInfos.remove(a);
        initData();
        tv_choice.setText("已选择("+fujianInfos.size()+")");
    }

    /**
     * Always returns RESULT_OK with the current list, even if nothing changed.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        intent.putParcelableArrayListExtra("fujianInfos",fujianInfos);
            setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Takes the JSON GUID array and builds the server address from the CloudFileBase module URL: a
     * null URL becomes empty, a trailing slash is added, "dyportalserver/" is removed and
     * "dycfbserver/" is appended, so "host/dyportalserver" becomes "host/" and then
     * "host/dycfbserver/".
     */
    private void insertFile(String s) {
        String baseUrl="";
        if (BizInfos.getModuleInfos()!=null&& BizInfos.getModuleInfos().size()!=0) {
            for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                if ("CloudFileBase".equals(moduleInfo.getType())) {
                    baseUrl = moduleInfo.getUrl() == null ? "" : moduleInfo.getUrl();
                    if (!baseUrl.endsWith("/")) {
                        baseUrl = baseUrl + "/";
                    }
                    if (baseUrl.contains("dyportalserver/")) {
                        baseUrl = baseUrl.replace("dyportalserver/", "");
                    }
                    break;
                }
            }
        }
        NetClient.getInstance().initLocationManager(TonglianApiInterf.class,new VertinessHeader2(),baseUrl+"dycfbserver/").listVirtualRealFileByCondition(s).enqueue(new Callback<FileByConData>() {
            @Override
            public void onResponse(Call<FileByConData> call, Response<FileByConData> response) {
                FileByConData body = response.body();
                // A response counts as success only with HTTP 200, a body, a true status and at
                // least one record; anything else shows the failure toast.
                if (response.code()==200&&body!=null&&body.isStatus()&&body.getData()!=null&&body.getData().size()>0) {
                    List<InsertFujianInfo>filePath=new ArrayList<>();
                    for (FileByConData.DataBean datum : body.getData()) {
                        // Only records with fileRate 0 are kept; if none are left, attach is not
                        // called and the failure toast is shown. Example: filePath "a\\b" and
                        // fileName "c.png" give "/a\\b/c.png", then "/a/b/c.png".
                        if (datum.getFileRate()==0) {
                            InsertFujianInfo insertFujianInfo = new InsertFujianInfo();
                            // Only the relative part is normalized; the storage stream prefix is kept as is
                            insertFujianInfo.setAttachmentPath(TLDataUtil.getStorageStream()+("/"+datum.getFilePath()+"/"+datum.getFileName())
                                    .replace("\\", "/")
                                    .replaceAll("/+", "/"));
                            // The reserve fields carry the virtual GUID (3), virtual name (2) and
                            // real GUID (4); attach later reads field 2 back as the display name.
                            insertFujianInfo.setAttachmentStrReserve3(datum.getVirtualfileGuid());
                            insertFujianInfo.setAttachmentStrReserve2(datum.getVirtualfileName());
                            insertFujianInfo.setFileType(datum.getFileType());
                            // Because of the filter above, this is always "0".
                            insertFujianInfo.setFormType(datum.getFileRate() + "");
                            insertFujianInfo.setAttachmentStrReserve4(datum.getRealfileGuid());
                            filePath.add(insertFujianInfo);
                        }
                    }
                    if (filePath.size()!=0) {
                        attach(filePath);
                    }else {
                        ToastUtils.showToastInCenter(TLFujianActivity.this,"添加附件失败");
                    }
                }else {
                    ToastUtils.showToastInCenter(TLFujianActivity.this,"添加附件失败");
                }
            }

            @Override
            public void onFailure(Call<FileByConData> call, Throwable t) {
                ToastUtils.showToastInCenter(TLFujianActivity.this,"添加附件失败");
            }
        });
    }

    /**
     * Posts the records as one JSON list to insertAttachMentReply on TLDataUtil's base URL and
     * appends one TonglianFujianInfo for each returned record.
     */
    private void attach(List<InsertFujianInfo> files) {

        String url = TLDataUtil.getBaseUrl();
        NetClient.getInstance().initLocationManager(TonglianApiInterf.class, new TonglianInterceptor(), url)
                .insertAttachMentReply(new Gson().toJson(files))
                .enqueue(new Callback<AttachInfo>() {
                    @Override
                    public void onResponse(Call<AttachInfo> call, Response<AttachInfo> response) {
                        AttachInfo attachInfo = response.body();
                        if (response.code() == 200 && attachInfo != null && attachInfo.isStatus() && attachInfo.getData() != null && attachInfo.getData().size() != 0) {
                            for (AttachInfo.DataBean attachInfoData : attachInfo.getData()) {
                                TonglianFujianInfo tonglianFujianInfo = new TonglianFujianInfo();
                                tonglianFujianInfo.setFileName(attachInfoData.getAttachmentStrReserve2());
                                tonglianFujianInfo.setStreamPath(attachInfoData.getAttachmentPath());
                                // The storage stream prefix is cut out of the path (String.replace
                                // removes every occurrence) and the unc prefix is put in its
                                // place: with stream "S", unc "U" and path "S/a/b.png" this gives
                                // "U//a/b.png", then "U/a/b.png".
                                tonglianFujianInfo.setNucPath((TLDataUtil.getUnc()+"/"+attachInfoData.getAttachmentPath().replace(TLDataUtil.getStorageStream(),""))
                                        .replace("\\", "/")
                                        .replaceAll("/+", "/"));
                                tonglianFujianInfo.setFromType(attachInfoData.getFormType());
                                // The size is set to 0 for every added entry.
                                tonglianFujianInfo.setFileSize(0L);
                                tonglianFujianInfo.setMainId(attachInfoData.getAttachmentGuid());

                                fujianInfos.add(tonglianFujianInfo);
                            }
                            initData();
                            // The count label changes when attachments are added, deleted or on
                            // create.
                            tv_choice.setText("已选择("+fujianInfos.size()+")");
                        } else {
                            ToastUtils.showToastInCenter(TLFujianActivity.this, "添加附件失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<AttachInfo> call, Throwable t) {
                        ToastUtils.showToastInCenter(TLFujianActivity.this, "添加附件失败");
                    }
                });
    }
}
