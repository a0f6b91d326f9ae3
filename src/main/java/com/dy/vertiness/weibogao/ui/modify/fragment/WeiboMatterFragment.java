/*
 * Runs a fragment that edits or previews a post made of a header text, a body text and one main
 * image, plus a censor-history banner. onClick launches one of three pickers (gallery with upload,
 * file library, resource library), and onActivityResult turns each result into mbLowImage plus one
 * entry appended to mMainImgSignBeanList. init, opition and initDraft fill the views from server
 * detail, censor data or a draft. Any of those three calls made before onViewCreated is queued in
 * pendingLoads and replayed once the views are bound. A link dialog sends the typed URL to
 * WeiboChangeVideoUrlApi, and its success callback appends the returned text to the body.
 */
package com.dy.vertiness.weibogao.ui.modify.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.InputDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.alnelix.bizbase.view.dialogfragment.listener.OnInputDialogButtonClickListener;
import com.alnelix.dysourcedata.evias.main.activity.EviasMainActivity;
import com.alnelix.dysourcedata.selectsourcedata.SelectSourceDataActivity;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.config.PictureMimeType;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.dy.picvid.lib.preview.FilePreviewUtil;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.TransmitInfo;
import com.dy.vertiness.fastselect.FastSelectEntry;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.dy.vertiness.fastselect.util.BigSourceUploadUtil;
import com.dy.vertiness.fastselect.util.FastUploadUtil;
import com.dy.vertiness.fastselect.util.SourceUploadUtil;
import com.dy.vertiness.moremanuscript.ui.modify.info.MainImgSignBean;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.shenhelishi.activity.ShenheLishiActivity;
import com.dy.vertiness.weibogao.db.WeiboDraftModel;
import com.dy.vertiness.weibogao.ui.modify.api.WeiboChangeVideoUrlApi;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboDetailInfo;
import com.dy.vertiness.weibogao.ui.modify.listener.ChangeVideoUrlListener;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ChangeVideoUrlListener so that changeVideoUrlApi, created with this as its listener,
 * reports back through changeVideoUrlSuccess and changeVideoUrlFail.
 */
public class WeiboMatterFragment extends BaseFragment implements View.OnClickListener, ChangeVideoUrlListener {
    /**
     * biaoti and neirong are the editable inputs. init and initDraft write the header and body
     * into them, and editOrPreview reads both to build the preview text in yulanneirong.
     */
    public EditText biaoti, neirong;
    public TextView yulanneirong;
    private ImageView image, xiangce, wenjian, duanlianjie, jianpan, ivCha;
    private RelativeLayout imageRl;
    private LinearLayout tools, lvHead, lvHistory;
    /**
     * Path or URL of the currently chosen main image. It stays null until something is picked or
     * loaded, and becomes "" after removal through iv_cha. editOrPreview shows imageRl only when
     * it is non-empty.
     */
    public String mbLowImage;
    /**
     * Request codes that onActivityResult uses to tell the pickers apart. SOURCE_CODE is shared by
     * the resource library, the second resource library and the EviasMainActivity selection, so
     * all three results are parsed the same way as a chooseList extra.
     */
    private final int XIANGCE_CODE = 111, FAST_CODE = 122, SOURCE_CODE = 133;
    private TextView tvPerson, tvLanmu, tvStatu, zishu, upload;
    /**
     * Each successful pick appends one entry, and a new pick never clears the list. Two picks in a
     * row leave two entries while mbLowImage holds only the second; only iv_cha, or init with a
     * non-empty main image sign, clears it.
     */
    public List<MainImgSignBean> mMainImgSignBeanList = new ArrayList<>();//主图标识
    private TextView tvHistoryClbaname, tvHistoryShenhe, tvHistoryStatus, tvHistoryClboption;
    private ImageView ivHistoryCha;
    /**
     * Created in onViewCreated, so it is null until the view exists; only the duanlianjie dialog
     * uses it.
     */
    WeiboChangeVideoUrlApi changeVideoUrlApi;
    /**
     * Set to true at the end of onViewCreated and never reset in this class. init, opition and
     * initDraft check it to decide between running now and queuing.
     */
    private boolean isCreate;
    /**
     * Kept so a click on lv_history can hand it to ShenheLishiActivity. opition assigns it before
     * any validation, so even data that fails the checks there is what gets passed on.
     */
    private CensorDetailOpitionInfo opitionInfo;


    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_weibomatter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        changeVideoUrlApi = new WeiboChangeVideoUrlApi(this);
        tvHistoryClbaname = view.findViewById(R.id.tv_history_clbaname);
        tvHistoryShenhe = view.findViewById(R.id.tv_history_shenhe);
        tvHistoryStatus = view.findViewById(R.id.tv_history_status);
        ivHistoryCha = view.findViewById(R.id.iv_history_cha);
        // this::onClick routes every listener registered here into the same onClick switch on view
        // id.
        ivHistoryCha.setOnClickListener(this::onClick);
        tvHistoryClboption = view.findViewById(R.id.tv_history_clboption);
        lvHistory = view.findViewById(R.id.lv_history);
        tvPerson = view.findViewById(R.id.tv_person);
        tvLanmu = view.findViewById(R.id.tv_lanmu);
        tvStatu = view.findViewById(R.id.tv_statu);
        lvHead = view.findViewById(R.id.lv_head);
        biaoti = view.findViewById(R.id.biaoti);
        neirong = view.findViewById(R.id.neirong);
        yulanneirong = view.findViewById(R.id.yulanneirong);
        image = view.findViewById(R.id.image);
        image.setOnClickListener(this::onClick);
        xiangce = view.findViewById(R.id.xiangce);
        xiangce.setOnClickListener(this::onClick);
        wenjian = view.findViewById(R.id.wenjian);
        wenjian.setOnClickListener(this::onClick);
        duanlianjie = view.findViewById(R.id.duanlianjie);
        duanlianjie.setOnClickListener(this::onClick);
        jianpan = view.findViewById(R.id.jianpan);
        jianpan.setOnClickListener(this::onClick);
        tools = view.findViewById(R.id.tools);
        ivCha = view.findViewById(R.id.iv_cha);
        ivCha.setOnClickListener(this::onClick);
        imageRl = view.findViewById(R.id.imageRl);
        zishu = view.findViewById(R.id.zishu);
        upload = view.findViewById(R.id.upload);

        // Only afterTextChanged does work; it shows the current length against 130, so 42
        // characters display "(42/130)". Nothing here stops input past 130, and text set by init,
        // initDraft or changeVideoUrlSuccess updates the counter too.
        neirong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                zishu.setText("(" + s.length() + "/130)");
            }
        });

        // Without arguments the fragment keeps the layout's default visibility until init or
        // editOrPreview is called.
        if (getArguments() != null) {
            //预览或编辑
            boolean isPreView = getArguments().getBoolean("preview", false);
            // Runs before the transmitted text below is applied, so in preview mode yulanneirong
            // is built from the fields as they are at this point. mbLowImage is still null here,
            // so imageRl is hidden in both modes.
            editOrPreview(isPreView);
            //外部文字
            TransmitInfo info = getArguments().getParcelable("TransmitInfo");
            if (info != null) {
                if (info.getTitle() != null) {
                    biaoti.setText(info.getTitle());
                }
                if (info.getContent() != null) {
                    neirong.setText(info.getContent());
                }
            }
        }

        // isCreate must be true before the replay. Otherwise each replayed init, opition or
        // initDraft would see false and add itself back to pendingLoads while the loop is
        // iterating it, which throws ConcurrentModificationException. Clearing afterwards drops
        // the calls that have just run.
        isCreate = true;
        for (Runnable pendingLoad : pendingLoads) {
            pendingLoad.run();
        }
        pendingLoads.clear();
    }

    /**
     * Calls to init, opition and initDraft that arrived before the views were bound, kept in
     * arrival order and run in that order.
     */
    private final List<Runnable> pendingLoads = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result. Each selected item is reduced to a local file path, then uploaded by one
        // of three routes, and only a completed upload updates mbLowImage and the image views.
        if (requestCode == XIANGCE_CODE && resultCode == Activity.RESULT_OK) {//相册
            if (data != null) {
                List<LocalMedia> photos = PictureSelector.obtainMultipleResult(data);
                // An empty selection returns without showing the upload label.
                if (photos == null || photos.size() == 0) {
                    return;
                }
                ArrayList<String> paths = new ArrayList<>();
                for (LocalMedia localMedia : photos) {
                    // 压缩，

                    if (localMedia.isCompressed() && !TextUtils.isEmpty(localMedia.getCompressPath())) {
                        paths.add(localMedia.getCompressPath());
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            paths.add(localMedia.getAndroidQToPath());
                        } else {
                            paths.add(localMedia.getPath());
                        }
                    }
                }
                // Chooses the route from WeiboDataUtil.isWuTong and the isBigUpload preference,
                // which defaults to false. That gives BigSourceUploadUtil, then SourceUploadUtil,
                // or else FastUploadUtil against WeiboDataUtil.getUrl().
                if (WeiboDataUtil.isWuTong()) {//梧桐检测
                    if (SPUtils.getBoolean(mActivity, "isBigUpload", false)) {//是否支持大文件上传
                        upload.setVisibility(View.VISIBLE);
                        upload.setText("正在上传");
                        // This listener has no progress callback, so the label keeps its fixed
                        // text until completion or failure hides it.
                        BigSourceUploadUtil.upload((AppCompatActivity) mActivity, paths, new BigSourceUploadUtil.SourceUploadListener() {
                            @Override
                            public void uplaodComplete(String fullPath, String fileName, String id, long fileSize) {
                                upload.setVisibility(View.GONE);
                                mbLowImage = fullPath;
                                //主图标签数据
                                MainImgSignBean mainImgSignBean = new MainImgSignBean();
                                mainImgSignBean.setIconUrl(fullPath);
                                mainImgSignBean.setId(id);
                                mainImgSignBean.setSize(fileSize);
                                mMainImgSignBeanList.add(mainImgSignBean);
                                Glide.with(mActivity).load(mbLowImage).into(image);
                                ivCha.setVisibility(View.VISIBLE);
                                imageRl.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void uplaodFailed(String msg) {
                                upload.setVisibility(View.GONE);
                                ToastUtils.showToastInCenter(mActivity, "上传失败");
                            }

                            @Override
                            public void uplaodAllFailed() {
                                upload.setVisibility(View.GONE);
                                ToastUtils.showToastInCenter(mActivity, "上传失败");
                            }
                        });
                    } else {
                        SourceUploadUtil.upload((AppCompatActivity) mActivity, paths, false,
                                new SourceUploadUtil.SourceUploadListener() {

                                    @SuppressLint("SetTextI18n")
                                    @Override
                                    public void uplpading(int total, int currtn, String typeName, boolean code) {
                                        upload.setVisibility(View.VISIBLE);
                                        upload.setText((code ? "正在转码" : "正在上传") + typeName + "(" + total + "/" + currtn + ")");
                                    }

                                    @Override
                                    public void uplaodComplete(ArrayList<FastFileInfo> fastFileInfos, ArrayList<String> sourceInfos, String message) {
                                        // The toast is shown before the list is checked, so the
                                        // message appears even when nothing usable came back.
                                        ToastUtils.showToastInCenter(mActivity, message);

                                        upload.setVisibility(View.GONE);

                                        if (fastFileInfos == null || fastFileInfos.size() == 0) {
                                            return;
                                        }
                                        // Only the first returned file becomes the main image; any
                                        // further entries are ignored.
                                        mbLowImage = fastFileInfos.get(0).getUrl();
                                        //主图标签数据
                                        MainImgSignBean mainImgSignBean = new MainImgSignBean();
                                        mainImgSignBean.setIconUrl(fastFileInfos.get(0).getUrl());
                                        mainImgSignBean.setId(fastFileInfos.get(0).getVirtualfileGuid());
                                        mainImgSignBean.setSize(fastFileInfos.get(0).getFileSize());
                                        mMainImgSignBeanList.add(mainImgSignBean);
                                        Glide.with(mActivity).load(mbLowImage).into(image);
                                        ivCha.setVisibility(View.VISIBLE);
                                        imageRl.setVisibility(View.VISIBLE);
                                    }
                                });
                    }
                } else {
                    // Same flow as the SourceUploadUtil branch, but the upload goes to the address
                    // from WeiboDataUtil.getUrl().
                    FastUploadUtil.upload((AppCompatActivity) mActivity, WeiboDataUtil.getUrl(), paths, false,
                            new FastUploadUtil.FastUploadListener() {
                                @SuppressLint("SetTextI18n")
                                @Override
                                public void uplpading(int total, int currtn, String typeName, boolean code) {
                                    upload.setVisibility(View.VISIBLE);
                                    upload.setText((code ? "正在转码" : "正在上传") + typeName + "(" + total + "/" + currtn + ")");
                                }


                                @Override
                                public void uplaodComplete(ArrayList<FastFileInfo> fastFileInfos, ArrayList<String> sourceInfos, String message) {
                                    ToastUtils.showToastInCenter(mActivity, message);

                                    upload.setVisibility(View.GONE);

                                    if (fastFileInfos == null || fastFileInfos.size() == 0) {
                                        return;
                                    }
                                    mbLowImage = fastFileInfos.get(0).getUrl();
                                    //主图标签数据
                                    MainImgSignBean mainImgSignBean = new MainImgSignBean();
                                    mainImgSignBean.setIconUrl(fastFileInfos.get(0).getUrl());
                                    mainImgSignBean.setId(fastFileInfos.get(0).getVirtualfileGuid());
                                    mainImgSignBean.setSize(fastFileInfos.get(0).getFileSize());
                                    mMainImgSignBeanList.add(mainImgSignBean);
                                    Glide.with(mActivity).load(mbLowImage).into(image);
                                    ivCha.setVisibility(View.VISIBLE);
                                    imageRl.setVisibility(View.VISIBLE);
                                }
                            });
                }
            }
        } else if (requestCode == FAST_CODE && resultCode == Activity.RESULT_OK) {//文件库
            if (data != null) {
                ArrayList<FastFileInfo> result = data.getParcelableArrayListExtra("file_result_low");
                if (result == null || result.size() == 0) {
                    return;
                }
                mbLowImage = result.get(0).getUrl();
                //主图标签数据
                MainImgSignBean mainImgSignBean = new MainImgSignBean();
                mainImgSignBean.setIconUrl(result.get(0).getUrl());
                mainImgSignBean.setId(result.get(0).getVirtualfileGuid());
                mainImgSignBean.setSize(result.get(0).getFileSize());
                mMainImgSignBeanList.add(mainImgSignBean);
                Glide.with(mActivity).load(mbLowImage).into(image);
                ivCha.setVisibility(View.VISIBLE);
                imageRl.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == SOURCE_CODE && resultCode == Activity.RESULT_OK) {//资源库
            if (data != null) {
                // Unchecked cast of the Serializable extra. Results from the resource libraries
                // and from EviasMainActivity all arrive here under SOURCE_CODE.
                ArrayList<SourceSearchResp.ItemListBean> result = (ArrayList<SourceSearchResp.ItemListBean>) data.getSerializableExtra("chooseList");
                if (result == null || result.size() == 0) {
                    return;
                }
                // Items whose type is not 3 or that have no files are skipped; type 3 is also what
                // the resource-library intents request.
                for (SourceSearchResp.ItemListBean itemListBean : result) {
                    // 只处理类型 3 的条目
                    if (itemListBean.getType() != 3
                            || itemListBean.getFiles() == null || itemListBean.getFiles().size() == 0) {
                        continue;
                    }
                    // Takes the first IMAGE or LOW file of each item. The break leaves only this
                    // inner loop, so each further type-3 item also appends a bean, and the last
                    // one wins for mbLowImage.
                    for (SourceSearchResp.ItemListBean.FilesBean filesBean : itemListBean.getFiles()) {
                        if ("IMAGE".equals(filesBean.getFileTypeId()) || "LOW".equals(filesBean.getFileTypeId())) {
                            String fileName;
                            // Joins folder and name with exactly one slash at the boundary: "a/b/"
                            // + "x.jpg" and "a/b" + "x.jpg" both give "a/b/x.jpg".
                            if (filesBean.getStreamMediaPath().endsWith("/")) {
                                fileName = filesBean.getStreamMediaPath() + filesBean.getFileName();
                            } else {
                                fileName = filesBean.getStreamMediaPath() + "/" + filesBean.getFileName();
                            }
                            mbLowImage = fileName;

                            //主图标签数据
                            MainImgSignBean mainImgSignBean = new MainImgSignBean();
                            mainImgSignBean.setIconUrl(fileName);
                            mainImgSignBean.setId(filesBean.getFileId());
                            mainImgSignBean.setSize(filesBean.getFileSize());
                            mMainImgSignBeanList.add(mainImgSignBean);

                            Glide.with(mActivity).load(mbLowImage).into(image);
                            ivCha.setVisibility(View.VISIBLE);
                            imageRl.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the fragment from server detail and always switches to the read-only layout. This
     * holds whatever preview flag the arguments carried.
     */
    public void init(WeiboDetailInfo info) {
        // Invalid input returns before the isCreate check, so nothing is queued for it.
        if (info == null || info.getData() == null) {
            return;
        }

        // Views are bound only once onViewCreated has finished, so a call that arrives earlier
        // is queued with the same info and run once isCreate is true.
        if (!isCreate) {
            pendingLoads.add(() -> init(info));
            return;
        }

        // mActivity comes from BaseFragment. A finishing or destroyed host makes the call a no-op,
        // and Glide loading into a destroyed activity is avoided.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }

        if (!TextUtils.isEmpty(info.getData().getMainImgSign())) {
            mMainImgSignBeanList.clear();
            String[] split = info.getData().getMainImgSign().split(",");
            // String.split drops trailing empty strings, so a value such as "," yields a
            // zero-length array and adds no beans.
            if (split.length != 0) {
                for (String s : split) {
                    MainImgSignBean imgSignBean = new MainImgSignBean();
                    imgSignBean.setId(s.split(":")[0]);
                    imgSignBean.setIconUrl(s.contains(":") ? s.substring(s.indexOf(":") + 1) : "");
                    mMainImgSignBeanList.add(imgSignBean);
                }
            }
        }

        // The inputs are hidden but still filled below, so a later editOrPreview(false) shows the
        // loaded header and body ready to edit.
        biaoti.setVisibility(View.GONE);
        neirong.setVisibility(View.GONE);
        yulanneirong.setVisibility(View.VISIBLE);
        lvHead.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(info.getData().getMbLowImage())) {
            mbLowImage = info.getData().getMbLowImage();
            imageRl.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(info.getData().getMbLowImage()).into(image);
        }
        if (info.getData().getMainHeader() != null) {
            biaoti.setText(info.getData().getMainHeader());
        }
        if (info.getData().getMainTextContent() != null) {
            neirong.setText(info.getData().getMainTextContent());
        }

        // Unlike editOrPreview, the header is always wrapped in brackets. String concatenation
        // turns a null header or body into the text "null".
        yulanneirong.setText("【" + info.getData().getMainHeader() + "】" + info.getData().getMainTextContent());

        if (info.getData().getMainColumnName() != null) {
            tvLanmu.setText(info.getData().getMainColumnName());
        }

        // Statuses 0 to 3 map to four label and colour pairs. Any other value leaves tvStatu as it
        // was.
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

        // A non-empty reserve string replaces the status text but keeps the colours chosen above.
        if (!TextUtils.isEmpty(info.getData().getMainStrReserve1())) {
            tvStatu.setText(info.getData().getMainStrReserve1());
        }
        if (info.getData().getMainCreateUserName() != null) {
            tvPerson.setText(info.getData().getMainCreateUserName());
        }

    }


    /**
     * Shows the first censor entry of the first data element in the history banner.
     */
    public void opition(CensorDetailOpitionInfo info) {
        opitionInfo = info;
        // Each of these conditions returns after opitionInfo has already been stored, and none of
        // them queues the call.
        if (info == null || info.getData() == null || info.getData().size() == 0
                || info.getData().get(0).getCensorDetailOpition() == null
                || info.getData().get(0).getCensorDetailOpition().size() == 0) {
            return;
        }

        // Same deferral as init: queued until the views exist.
        if (!isCreate) {
            pendingLoads.add(() -> opition(info));
            return;
        }

        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }

        lvHistory.setVisibility(View.VISIBLE);
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbUserName() != null) {
            tvHistoryClbaname.setText(info.getData().get(0).getCensorDetailOpition().get(0).getClbUserName());
        }

        String shenheClbName = "";
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbName() != null) {
            shenheClbName += info.getData().get(0).getCensorDetailOpition().get(0).getClbName();
        }
        // Censor type 0 or 1 appends a label after two spaces. Other types leave only the name,
        // which is "" when the name is null.
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorType() == 0) {
            shenheClbName += "  " + "单审即过";
        } else if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorType() == 1) {
            shenheClbName += "  " + "全审即过";
        }
        tvHistoryShenhe.setText(shenheClbName);

        // States 1 to 4 each set text, colours and a banner background. States 3 and 4 share the
        // same colours and background, and other states leave the previous look.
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
        // The opinion is trimmed before both the emptiness test and display, so a whitespace-only
        // opinion shows the placeholder.
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorOpinion() != null && !TextUtils.isEmpty(info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorOpinion().trim())) {
            tvHistoryClboption.setText(info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorOpinion().trim());
        } else {
            tvHistoryClboption.setText("暂无审核意见");
        }

        // The click listener is attached only after valid data, so an empty banner never opens the
        // history screen.
        lvHistory.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lv_history) {
            // Opens the history screen with whatever opition last stored.
            startActivity(new Intent(mActivity, ShenheLishiActivity.class).putExtra("opition", opitionInfo));
        } else if (id == R.id.iv_history_cha) {
            lvHistory.setVisibility(View.GONE);
        } else if (id == R.id.xiangce) {
            // When isWuTong is true, the gallery opens only if a ResourceLibrary_WT module has a
            // non-empty URL. The URL itself is only tested here.
            if (WeiboDataUtil.isWuTong()) {
                String resourceLibraryUrl = null;
                if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                    for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                        if ("ResourceLibrary_WT".equals(moduleInfo.getType())) {//梧桐资源库
                            resourceLibraryUrl = moduleInfo.getUrl();
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(resourceLibraryUrl)) {
                    ToastUtils.showToast(mActivity, "请配置梧桐资源库");
                    return;
                }
            }
            // One image at most, compressed except when under 100 KB. The result returns to
            // onActivityResult under XIANGCE_CODE.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .maxSelectNum(1)// 最大图片选择数量 int
                    .compress(true)// 是否压缩 true or false
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .synOrAsy(true)
                    .forResult(XIANGCE_CODE);//结果回调onActivityResult code
        } else if (id == R.id.wenjian) {
            // Builds the bottom menu from the configured modules. namesMap maps fixed keys to each
            // module's display name, so the tapped text can be matched back to a source.
            String resourceLibraryUrl = "";
            String resourceLibraryWTUrl = "";
            String eviasUrl = "";
            ArrayList<String> names = new ArrayList<>();
            Map<String, String> namesMap = new HashMap<>();
            // Modules of other types are left out of the menu. A type that appears twice adds its
            // name twice, and its later URL overwrites the earlier one.
            if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                    if ("ResourceLibrary".equals(moduleInfo.getType())) {//资源库
                        resourceLibraryUrl = moduleInfo.getUrl();
                        namesMap.put("资源库", moduleInfo.getName());
                        names.add(moduleInfo.getName());
                    } else if ("ResourceLibrary_WT".equals(moduleInfo.getType())) {//梧桐资源库
                        resourceLibraryWTUrl = moduleInfo.getUrl();
                        namesMap.put("梧桐资源库", moduleInfo.getName());
                        names.add(moduleInfo.getName());
                    } else if ("CloudFileBase".equals(moduleInfo.getType())) {//文件库
                        namesMap.put("文件库", moduleInfo.getName());
                        names.add(moduleInfo.getName());
                    } else if ("eVIAS".equals(moduleInfo.getType())) {//小媒资
                        namesMap.put("小媒资", moduleInfo.getName());
                        names.add(moduleInfo.getName());
                        eviasUrl = moduleInfo.getUrl();
                    }
                }
            }

            // Effectively-final copies are needed because the anonymous listener below captures
            // them.
            String finalResourceLibraryWTUrl = resourceLibraryWTUrl;
            String finalEviasUrl = eviasUrl;
            String finalResourceLibraryUrl = resourceLibraryUrl;
            BottomMenu.show((AppCompatActivity) mActivity, names, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    // Tapped text is compared against display names in a fixed order. If two
                    // modules share a display name, the first matching branch wins.
                    if (TextUtils.equals(namesMap.get("文件库"), text)) {//文件库
                        // Asks for one file and returns under FAST_CODE, which onActivityResult
                        // reads from file_result_low.
                        FastSelectEntry.entry(WeiboMatterFragment.this, WeiboDataUtil.getUrl(),
                                FastSelectEntry.FileType.VIDEO_IMAGE_AUDIO, 1, FAST_CODE);
                    } else if (TextUtils.equals(namesMap.get("资源库"), text)) {//资源库
                        Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                        intent.putExtra("isNative", true);
                        intent.putExtra("searchBaseUrl", finalResourceLibraryUrl);
                        intent.putExtra("userId", BizInfos.getUserId());
                        // type 3 and count 1 match the type filter and the single-image handling
                        // in the SOURCE_CODE branch.
                        intent.putExtra("type", 3);
                        intent.putExtra("count", 1);
                        intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                        startActivityForResult(intent, SOURCE_CODE);
                    } else if (TextUtils.equals(namesMap.get("梧桐资源库"), text)) {//梧桐资源库
                        Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                        intent.putExtra("isNative", true);
                        intent.putExtra("searchBaseUrl", finalResourceLibraryWTUrl);
                        intent.putExtra("userId", BizInfos.getUserId());
                        intent.putExtra("type", 3);
                        intent.putExtra("count", 1);
                        intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                        startActivityForResult(intent, SOURCE_CODE);
                    } else if (TextUtils.equals(namesMap.get("小媒资"), text)) {//小媒资
                        // Evias selection also returns under SOURCE_CODE, so its result must use
                        // the same chooseList layout.
                        EviasMainActivity.entrySelect(mActivity, finalEviasUrl,
                                EviasMainActivity.SELECT_TYPE.PIC, 1, SOURCE_CODE);
                    }
                }
            });
        } else if (id == R.id.duanlianjie) {
            InputDialog.build((AppCompatActivity) mActivity).setTitle("提示").setMessage("请输入链接")
                    .setOkButton("确定", new OnInputDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v, String inputStr) {
                            if (!TextUtils.isEmpty(inputStr)) {
                                // The wait dialog shown here is closed by changeVideoUrlSuccess or
                                // changeVideoUrlFail.
                                WaitDialog.show((AppCompatActivity) mActivity, "加载中...");
                                if (inputStr.startsWith("http")) {
                                    changeVideoUrlApi.changeVideoUrl(inputStr);
                                } else {
                                    changeVideoUrlApi.changeVideoUrl("http://" + inputStr);
                                }
                            }
                            return false;
                        }
                    }).setCancelButton("取消").setHintText("http://").setCancelable(false).show();
        } else if (id == R.id.jianpan) {
            // Hides the soft keyboard using the decor view's window token, so no specific input
            // view needs focus.
            InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
            }
        } else if (id == R.id.image) {
            if (mbLowImage != null) {
                FilePreviewUtil.open(mActivity, mbLowImage, "");
            }
        } else if (id == R.id.iv_cha) {
            // Removal clears every bean, not only the last one added, and resets mbLowImage to ""
            // rather than null.
            imageRl.setVisibility(View.GONE);
            mbLowImage = "";
            image.setImageResource(0);
            //主图标签数据
            mMainImgSignBeanList.clear();
        }
    }


    /**
     * Toggles between the read-only preview and the editable layout using the current field
     * contents and mbLowImage.
     */
    public void editOrPreview(boolean isPreView) {
        if (isPreView) {//预览
            imageRl.setVisibility(TextUtils.isEmpty(mbLowImage) ? View.GONE : View.VISIBLE);
            ivCha.setVisibility(View.GONE);
            tools.setVisibility(View.GONE);
            biaoti.setVisibility(View.GONE);
            neirong.setVisibility(View.GONE);
            lvHead.setVisibility(View.VISIBLE);
            yulanneirong.setVisibility(View.VISIBLE);
            // Preview text drops the brackets when the trimmed header is empty. Header "Hi" with
            // body "text" gives "【Hi】text", and an empty header gives just "text".
            if (TextUtils.isEmpty(biaoti.getText().toString().trim())) {
                yulanneirong.setText(neirong.getText().toString().trim());
            } else {
                yulanneirong.setText("【" + biaoti.getText().toString().trim() + "】" + neirong.getText().toString().trim());
            }
        } else {
            imageRl.setVisibility(TextUtils.isEmpty(mbLowImage) ? View.GONE : View.VISIBLE);
            ivCha.setVisibility(TextUtils.isEmpty(mbLowImage) ? View.GONE : View.VISIBLE);
            biaoti.setVisibility(View.VISIBLE);
            neirong.setVisibility(View.VISIBLE);
            lvHead.setVisibility(View.GONE);
            yulanneirong.setVisibility(View.GONE);

            // In edit mode the tool row appears only while the body has focus. Preview hides it,
            // and the listener is installed only on this branch.
            neirong.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    tools.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                }
            });
        }
    }


    @Override
    public void changeVideoUrlSuccess(String result) {
        WaitDialog.dismiss();
        neirong.setText(neirong.getText().toString() + result);
    }

    @Override
    public void changeVideoUrlFail(String message) {
        // Turns the wait dialog opened in the link dialog into a failure state showing the
        // message.
        WaitDialog.fail((AppCompatActivity) mActivity, message);
    }


    /**
     * Restores image, header and body from a draft. Unlike init, it leaves the layout mode and
     * mMainImgSignBeanList unchanged.
     */
    public void initDraft(WeiboDraftModel draft) {
        if (draft == null) {
            return;
        }

        // Same deferral as init: a draft arriving before the views exist is replayed from
        // onViewCreated.
        if (!isCreate) {
            pendingLoads.add(() -> initDraft(draft));
            return;
        }

        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        if (!TextUtils.isEmpty(draft.getMbLowImage())) {
            mbLowImage = draft.getMbLowImage();
            imageRl.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(draft.getMbLowImage()).into(image);
        }
        if (draft.getMainHeader() != null) {
            biaoti.setText(draft.getMainHeader());
        }
        if (draft.getMainTextContent() != null) {
            neirong.setText(draft.getMainTextContent());
        }
    }

}
