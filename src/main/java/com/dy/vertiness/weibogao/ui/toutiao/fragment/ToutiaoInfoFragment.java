/*
 * Runs a form for one cover image, a lanmu and a xuanti choice, and two text fields (daoyu and
 * zhaiyao) with live length counters. It can be filled from a WeiboDetailInfo or a
 * WeiboDraftModel. init and initDraft may arrive before the view exists, so they queue themselves
 * in pendingLoads, and onViewCreated replays them once every view is bound. Tapping the image
 * opens a bottom menu built from the configured modules, and each choice starts a picker for a
 * result. onActivityResult writes the picked picture into mbLowImage and mMainImgSignBeanList, or
 * stores the picked column or folder, while editOrPreview switches between read-only and editable.
 */
package com.dy.vertiness.weibogao.ui.toutiao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.alnelix.dysourcedata.evias.main.activity.EviasMainActivity;
import com.alnelix.dysourcedata.selectsourcedata.SelectSourceDataActivity;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.config.PictureMimeType;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.dy.picvid.lib.preview.FilePreviewUtil;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.fastselect.FastSelectEntry;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.dy.vertiness.fastselect.util.BigSourceUploadUtil;
import com.dy.vertiness.fastselect.util.FastUploadUtil;
import com.dy.vertiness.fastselect.util.SourceUploadUtil;
import com.dy.vertiness.moremanuscript.ui.modify.info.MainImgSignBean;
import com.dy.vertiness.weibogao.db.WeiboDraftModel;
import com.dy.vertiness.weibogao.ui.folder.activity.WeiboFolderActivity;
import com.dy.vertiness.weibogao.ui.folder.info.WeiboFolderInfo;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboDetailInfo;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToutiaoInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set only by editOrPreview. While true, an image tap opens a preview instead of the menu, and
     * init or initDraft leave the remove button hidden after loading a cover.
     */
    private boolean isPreview;
    private ImageView image;
    private ImageView ivCha;
    private TextView lanmu;
    private TextView xuanti;
    private TextView daoyuzishu;
    public EditText daoyu;
    private TextView zhaiyaozishu;
    public EditText zhaiyao;
    /**
     * Arrow placed at the end of lanmu and xuanti in edit mode. setCompoundDrawables draws a
     * drawable only if its bounds are already set, so onViewCreated sets them once before
     * editOrPreview uses it.
     */
    private Drawable arrowright;


    /**
     * Request codes that tell onActivityResult which picker answered, so they must stay distinct.
     * SOURCE_CODE is shared by both resource-library pickers and the eVIAS picker, and their
     * results are all parsed by the same branch.
     */
    private final int FAST_CODE = 211;

    private final int SOURCE_CODE = 222;
    private final int BENDI_CODE = 233;
    private final int LANMU_CODE = 244;
    private final int FLODER_CODE = 255;
    /**
     * Becomes true only at the end of onViewCreated. init and initDraft read it to choose between
     * loading now and queueing.
     */
    private boolean isCreate;

    /**
     * Current cover URL or path, read by other code. It is null before anything loads and the
     * empty string after the remove button is used. editOrPreview uses it to decide whether the
     * remove button shows.
     */
    public String mbLowImage;
    /**
     * Entries for the cover image. init rebuilds the list from the sign text and the remove button
     * clears it, while each picker result appends one entry without clearing.
     */
    public List<MainImgSignBean> mMainImgSignBeanList = new ArrayList<>();
    /**
     * Column and folder ids and names, read by other code. init, initDraft and the pickers set
     * them, and an id can end up null when the source has none.
     */
    public String mainColumnId;
    public String mainColumnName;
    public String mainFolderName;
    public String mainFolderId;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_toutiaoinfo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bounds come from the drawable's minimum size, so the arrow draws at its natural size
        // next to the text.
        arrowright = getResources().getDrawable(R.drawable.v_arrowright);
        arrowright.setBounds(0, 0, arrowright.getMinimumWidth(), arrowright.getMinimumHeight());//设置边界
        image = view.findViewById(R.id.image);
        ivCha = view.findViewById(R.id.iv_cha);
        // image and ivCha always get listeners here. lanmu and xuanti get theirs only in
        // editOrPreview, and only in edit mode.
        image.setOnClickListener(this::onClick);
        ivCha.setOnClickListener(this::onClick);
        lanmu = view.findViewById(R.id.lanmu);
        xuanti = view.findViewById(R.id.xuanti);
        daoyuzishu = view.findViewById(R.id.daoyuzishu);
        daoyu = view.findViewById(R.id.daoyu);
        zhaiyaozishu = view.findViewById(R.id.zhaiyaozishu);
        zhaiyao = view.findViewById(R.id.zhaiyao);
        // Any argument bundle triggers editOrPreview, and a missing "preview" flag counts as edit
        // mode.
        if (getArguments() != null) {
            editOrPreview(getArguments().getBoolean("preview", false));
        }
        //监听文本变化
        daoyu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including setText from init or initDraft, so the
                // counter matches loaded text. For example, 37 characters show "(37/200)".
                daoyuzishu.setText("(" + s.length() + "/" + 200 + ")");
            }
        });
        //监听文本变化
        zhaiyao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same counter pattern against 1900, e.g. an empty summary shows "(0/1900)".
                zhaiyaozishu.setText("(" + s.length() + "/" + 1900 + ")");
            }
        });
        // Set last so that queued init and initDraft calls run only once every view and watcher is
        // in place.
        isCreate = true;
        // Loads run in the order they were queued. If both init and initDraft were queued, the
        // later call's non-null names and texts win, and its ids replace earlier ones even when
        // null.
        for (Runnable pendingLoad : pendingLoads) {
            pendingLoad.run();
        }
        // Clearing drops the loads that have run, so they cannot run a second time.
        pendingLoads.clear();
    }

    /**
     * Deferred init and initDraft calls captured with their arguments while isCreate is false.
     */
    private final List<Runnable> pendingLoads = new ArrayList<>();

    /**
     * 设置数据
     */
    public void init(WeiboDetailInfo info) {
        // A null info or null data is ignored outright, not queued.
        if (info == null || info.getData() == null) return;
        // The view is not built yet, so this is queued and run once onViewCreated sets isCreate.
        if (!isCreate) {
            // 视图尚未创建，创建后再加载
            pendingLoads.add(() -> init(info));
            return;
        }
        // Glide refuses to start a load for an activity that is finishing or destroyed, so the
        // whole fill is skipped in that state.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) return;
        if (!TextUtils.isEmpty(info.getData().getMbLowImage())) {
            mbLowImage = info.getData().getMbLowImage();
            Glide.with(mActivity)
                    .load(info.getData().getMbLowImage())
                    .into(image);
            // The remove button appears only in edit mode. In preview mode the image stays
            // tappable so onClick can open the preview.
            if (!isPreview) ivCha.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(info.getData().getMainImgSign())) {
            mMainImgSignBeanList.clear();
            // A string made only of commas splits to an empty array, hence the length check. Each
            // entry's id is the text before its first colon, and the icon URL is the text after
            // that colon.
            String[] mainImgSigns = info.getData().getMainImgSign().split(",");
            if (mainImgSigns.length != 0) {
                for (String mainImgSign : mainImgSigns) {
                    MainImgSignBean mainImgSignBean = new MainImgSignBean();
                    mainImgSignBean.setId(mainImgSign.split(":")[0]);
                    int colonIndex = mainImgSign.indexOf(":");
                    String iconUrl = colonIndex >= 0 ? mainImgSign.substring(colonIndex + 1) : "";
                    mainImgSignBean.setIconUrl(iconUrl);
                    mMainImgSignBeanList.add(mainImgSignBean);
                }
            }
        }
        // Names are replaced only when non-null, so a null keeps the previous label. The ids below
        // are copied unconditionally, null included.
        if (info.getData().getMainColumnName() != null) {
            mainColumnName = info.getData().getMainColumnName();
            lanmu.setText(info.getData().getMainColumnName());
        }
        mainColumnId = info.getData().getMainColumnId();
        if (info.getData().getMainFolderName() != null) {
            mainFolderName = info.getData().getMainFolderName();
            xuanti.setText(info.getData().getMainFolderName());
        }
        mainFolderId = info.getData().getMainFolderId();
        // setText fires the TextWatchers above, which refreshes the counters.
        if (info.getData().getMbIntroduction() != null) {
            daoyu.setText(info.getData().getMbIntroduction());
        }
        if (info.getData().getMainSummary() != null) {
            zhaiyao.setText(info.getData().getMainSummary());
        }
    }

    /**
     * Touches the views directly and is not queued, so it needs the views bound in onViewCreated.
     */
    public void editOrPreview(boolean isPreview) {
        this.isPreview = isPreview;
        if (isPreview) {
            // Preview hides the remove button and drops the lanmu and xuanti listeners, hints and
            // arrows. It also disables both text fields. The image keeps its listener for the
            // preview branch in onClick.
            ivCha.setVisibility(View.GONE);
            lanmu.setOnClickListener(null);
            xuanti.setOnClickListener(null);
            lanmu.setHint("");
            xuanti.setHint("");
            zhaiyao.setHint("");
            daoyu.setHint("");
            zhaiyao.setEnabled(false);
            daoyu.setEnabled(false);
            lanmu.setCompoundDrawables(null, null, null, null);
            xuanti.setCompoundDrawables(null, null, null, null);
        } else {
            // In edit mode the remove button follows mbLowImage, shown only when a cover is set.
            if (!TextUtils.isEmpty(mbLowImage)) {
                ivCha.setVisibility(View.VISIBLE);
            } else {
                ivCha.setVisibility(View.GONE);
            }
            lanmu.setOnClickListener(this::onClick);
            xuanti.setOnClickListener(this::onClick);
            lanmu.setHint("请选择栏目");
            xuanti.setHint("请选择选题");
            zhaiyao.setHint("请输入摘要...");
            daoyu.setHint("请输入导语...");
            lanmu.setCompoundDrawables(null, null, arrowright, null);
            xuanti.setCompoundDrawables(null, null, arrowright, null);
            zhaiyao.setEnabled(true);
            daoyu.setEnabled(true);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image) {
            if (isPreview) {
                if (!TextUtils.isEmpty(mbLowImage)) {
                    FilePreviewUtil.openImage(mActivity, mbLowImage);
                }
            } else {
                showBottomMenu();
            }
        } else if (id == R.id.lanmu) {
            // The cast expects getUserColumn to return an ArrayList. Only the first item whose id
            // equals mainColumnId is marked checked, so the picker can show the current column,
            // and other items keep their checked state as returned.
            ArrayList<MoldInfo> userColumn = (ArrayList<MoldInfo>) WeiboDataUtil.getUserColumn();
            if (!TextUtils.isEmpty(mainColumnId) && userColumn != null && userColumn.size() != 0) {
                for (MoldInfo moldInfo : userColumn) {
                    if (mainColumnId.equals(moldInfo.getId())) {
                        moldInfo.setChecked(true);
                        break;
                    }
                }
            }
            // The chosen MoldInfo comes back under the same "single_mold" key and is read in the
            // LANMU_CODE branch.
            startActivityForResult(new Intent(mActivity, SingleMoldInfoActivity.class)
                    .putParcelableArrayListExtra("single_mold", userColumn)
                    .putExtra("title", "选择栏目"), LANMU_CODE);
        } else if (id == R.id.xuanti) {
            // The current folder id goes out under "FOLDER", and the chosen folder returns under
            // the same key for the FLODER_CODE branch.
            startActivityForResult(new Intent(mActivity, WeiboFolderActivity.class)
                    .putExtra("FOLDER", mainFolderId), FLODER_CODE);
        } else if (id == R.id.iv_cha) {
            // Removing the cover clears the shown image, sets mbLowImage to the empty string and
            // empties the sign entries. The column, folder and texts are kept.
            ivCha.setVisibility(View.GONE);
            image.setImageResource(0);
            mbLowImage = "";
            mMainImgSignBeanList.clear();
        }
    }


    /**
     * Lists one entry per recognised module type, labelled by the module's own name, with "本地"
     * always last. map links a fixed key to that label so the click handler can match the tapped
     * text back to a module type. For example, a ResourceLibrary module named "A" and an eVIAS
     * module named "B" give the list ["A", "B", "本地"].
     */
    private void showBottomMenu() {
        ArrayList<String> list = new ArrayList<>();
        String libraryUrl = "";
        String wtLibraryUrl = "";
        String eviasUrl = "";
        Map<String, String> map = new HashMap<>();
        // Entries follow the module list order, and module types not named here add nothing.
        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
            for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                if ("ResourceLibrary".equals(info.getType())) {
                    map.put("资源库", info.getName());
                    list.add(info.getName());
                    libraryUrl = info.getUrl();
                } else if ("ResourceLibrary_WT".equals(info.getType())) {
                    map.put("梧桐资源库", info.getName());
                    list.add(info.getName());
                    wtLibraryUrl = info.getUrl();
                } else if ("CloudFileBase".equals(info.getType())) {
                    map.put("文件库", info.getName());
                    list.add(info.getName());
                } else if ("eVIAS".equals(info.getType())) {
                    map.put("小媒资", info.getName());
                    list.add(info.getName());
                    eviasUrl = info.getUrl();
                }
            }
        }
        list.add("本地");
        // The URLs are reassigned inside the loop, so final copies are needed for the anonymous
        // listener to capture them.
        String finalSearchBaseUrl = libraryUrl;
        String finalWtLibraryUrl = wtLibraryUrl;
        String finalEviasUrl = eviasUrl;
        BottomMenu.show((AppCompatActivity) mActivity, list, new OnBottomMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                // A key with no module makes map.get return null, and TextUtils.equals(null, text)
                // is false for the tapped text. If two modules share a display name, the first
                // matching branch in this order wins.
                if (TextUtils.equals(map.get("文件库"), text)) {
                    FastSelectEntry.entry(ToutiaoInfoFragment.this,
                            WeiboDataUtil.getUrl(),
                            FastSelectEntry.FileType.IMAGE, 1, FAST_CODE);
                } else if (TextUtils.equals(map.get("资源库"), text)) {
                    // Both resource libraries open the same activity and differ only in
                    // searchBaseUrl. Type 3 matches the type that the SOURCE_CODE branch looks for
                    // when it reads "chooseList". The stored "psw" preference value is passed
                    // through with an empty default.
                    Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                    intent.putExtra("isNative", true);
                    intent.putExtra("searchBaseUrl", finalSearchBaseUrl);
                    intent.putExtra("userId", BizInfos.getUserId());
                    intent.putExtra("type", 3);
                    intent.putExtra("count", 1);
                    intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                    startActivityForResult(intent, SOURCE_CODE);
                } else if (TextUtils.equals(map.get("梧桐资源库"), text)) {
                    Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                    intent.putExtra("isNative", true);
                    intent.putExtra("searchBaseUrl", finalWtLibraryUrl);
                    intent.putExtra("userId", BizInfos.getUserId());
                    intent.putExtra("type", 3);
                    intent.putExtra("count", 1);
                    intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                    startActivityForResult(intent, SOURCE_CODE);
                } else if ("本地".equals(text)) {
                    // In WuTong mode a local pick is later uploaded through the source upload
                    // utilities. The module list is therefore scanned again for a
                    // ResourceLibrary_WT URL, and if none is set a toast is shown and no picker
                    // opens.
                    if (WeiboDataUtil.isWuTong()) {
                        String libraryUrl = null;
                        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                            for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                                if ("ResourceLibrary_WT".equals(info.getType())) {
                                    libraryUrl = info.getUrl();
                                    break;
                                }
                            }
                        }
                        if (TextUtils.isEmpty(libraryUrl)) {
                            ToastUtils.showToast(mActivity, "请配置梧桐资源库");
                            return;
                        }
                    }
                    // Opens the gallery for a single image with compression on. The result returns
                    // to this fragment under BENDI_CODE.
                    PictureSelector
                            .create(ToutiaoInfoFragment.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .compress(true)
                            .minimumCompressSize(100)
                            .synOrAsy(true)
                            .forResult(BENDI_CODE);
                } else if (TextUtils.equals(map.get("小媒资"), text)) {
                    // The eVIAS picker answers under SOURCE_CODE, so its result is read by that
                    // same branch.
                    EviasMainActivity.entrySelect(mActivity,
                            finalEviasUrl,
                            EviasMainActivity.SELECT_TYPE.PIC,
                            1, SOURCE_CODE);
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires RESULT_OK and non-null data, so a cancelled picker changes nothing.
        // For the file base, only the first entry of "file_result_low" is used.
        if (requestCode == FAST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<FastFileInfo> low = data.getParcelableArrayListExtra("file_result_low");
            if (low == null || low.size() == 0) return;
            mbLowImage = low.get(0).getUrl();
            Glide.with(mActivity)
                    .load(mbLowImage)
                    .into(image);
            ivCha.setVisibility(View.VISIBLE);
            // The new entry is appended, and entries from earlier picks stay in the list.
            MainImgSignBean mainImgSignBean = new MainImgSignBean();
            mainImgSignBean.setIconUrl(low.get(0).getUrl());
            mainImgSignBean.setId(low.get(0).getVirtualfileGuid());
            mainImgSignBean.setSize(low.get(0).getFileSize());
            mMainImgSignBeanList.add(mainImgSignBean);

        } else if (requestCode == BENDI_CODE && resultCode == Activity.RESULT_OK && data != null) {
            List<LocalMedia> selects = PictureSelector.obtainMultipleResult(data);
            ArrayList<String> bendiUrls = new ArrayList<>();
            // Path choice per pick: the compressed path when compression ran and produced one.
            // Otherwise the Android Q path on API 29 and above, or the plain path below that.
            for (LocalMedia localMedia : selects) {
                if (localMedia.isCompressed() && !TextUtils.isEmpty(localMedia.getCompressPath())) {
                    bendiUrls.add(localMedia.getCompressPath());
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        bendiUrls.add(localMedia.getAndroidQToPath());
                    } else {
                        bendiUrls.add(localMedia.getPath());
                    }
                }
            }
            // There are three upload routes. WuTong with the "isBigUpload" preference set uses the
            // big upload, WuTong without it uses the source upload, and any other setup uses the
            // fast upload to WeiboDataUtil.getUrl().
            if (WeiboDataUtil.isWuTong()) {
                if (SPUtils.getBoolean(mActivity, "isBigUpload", false)) {
                    // The wait dialog is used only on this route, and each of its three callbacks
                    // dismisses it.
                    WaitDialog.show((AppCompatActivity) mActivity, "正在上传");
                    BigSourceUploadUtil.upload((AppCompatActivity) mActivity, bendiUrls, new BigSourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplaodComplete(String url, String iconUrl, String fileGuid, long size) {
                            mbLowImage = url;
                            MainImgSignBean mainImgSignBean = new MainImgSignBean();
                            mainImgSignBean.setIconUrl(url);
                            mainImgSignBean.setId(fileGuid);
                            mainImgSignBean.setSize(size);
                            mMainImgSignBeanList.add(mainImgSignBean);
                            Glide.with(mActivity)
                                    .load(mbLowImage)
                                    .into(image);
                            ivCha.setVisibility(View.VISIBLE);
                            WaitDialog.dismiss();
                        }

                        @Override
                        public void uplaodFailed(String error) {
                            // Both failure callbacks only dismiss the dialog and toast, leaving
                            // the current cover and entries as they were.
                            WaitDialog.dismiss();
                            ToastUtils.showToastInCenter(mActivity, "上传失败");
                        }

                        @Override
                        public void uplaodAllFailed() {
                            WaitDialog.dismiss();
                            ToastUtils.showToastInCenter(mActivity, "上传失败");
                        }
                    });
                } else {
                    SourceUploadUtil.upload((AppCompatActivity) mActivity, bendiUrls, true, new SourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplpading(int index, int size, String msg, boolean isSuccess) {

                        }

                        @Override
                        public void uplaodComplete(ArrayList<FastFileInfo> low, ArrayList<String> threeVs, String msg) {
                            // The message toast is shown before the empty check, so it appears
                            // even when no file came back.
                            ToastUtils.showToastInCenter(mActivity, msg);
                            if (low == null || low.size() == 0) return;

                            mbLowImage = low.get(0).getUrl();

                            MainImgSignBean mainImgSignBean = new MainImgSignBean();
                            mainImgSignBean.setIconUrl(low.get(0).getUrl());
                            mainImgSignBean.setId(low.get(0).getVirtualfileGuid());
                            mainImgSignBean.setSize(low.get(0).getFileSize());
                            mMainImgSignBeanList.add(mainImgSignBean);

                            Glide.with(mActivity)
                                    .load(mbLowImage)
                                    .into(image);
                            ivCha.setVisibility(View.VISIBLE);
                        }
                    });
                }

            } else {
                // Same handling as the WuTong source route: the first returned file becomes the
                // cover and one sign entry is appended.
                FastUploadUtil.upload((AppCompatActivity) mActivity, WeiboDataUtil.getUrl(), bendiUrls, true, new FastUploadUtil.FastUploadListener() {
                    @Override
                    public void uplpading(int index, int size, String msg, boolean isSuccess) {

                    }

                    @Override
                    public void uplaodComplete(ArrayList<FastFileInfo> low, ArrayList<String> threeVs, String msg) {
                        // The message toast shows before the empty check, as in the source route.
                        ToastUtils.showToastInCenter(mActivity, msg);
                        if (low == null || low.size() == 0) return;
                        mbLowImage = low.get(0).getUrl();

                        MainImgSignBean mainImgSignBean = new MainImgSignBean();
                        mainImgSignBean.setIconUrl(low.get(0).getUrl());
                        mainImgSignBean.setId(low.get(0).getVirtualfileGuid());
                        mainImgSignBean.setSize(low.get(0).getFileSize());
                        mMainImgSignBeanList.add(mainImgSignBean);

                        Glide.with(mActivity)
                                .load(mbLowImage)
                                .into(image);
                        ivCha.setVisibility(View.VISIBLE);
                    }
                });
            }
        } else if (requestCode == SOURCE_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // For each chosen item of type 3, the first IMAGE or LOW file is used. The break only
            // leaves the inner loop, so with two such items the second one ends up as the cover
            // and both are appended as entries.
            ArrayList<SourceSearchResp.ItemListBean> chooseList = (ArrayList<SourceSearchResp.ItemListBean>) data.getSerializableExtra("chooseList");
            if (chooseList == null || chooseList.size() == 0) return;
            for (SourceSearchResp.ItemListBean itemListBean : chooseList) {
                if (itemListBean.getType() == 3) {
                    // Items with no files are skipped, and items of other types are ignored.
                    if (itemListBean.getFiles() == null || itemListBean.getFiles().size() == 0) continue;

                    for (SourceSearchResp.ItemListBean.FilesBean filesBean : itemListBean.getFiles()) {
                        if ("IMAGE".equals(filesBean.getFileTypeId()) || "LOW".equals(filesBean.getFileTypeId())) {
                            String streamMediaPath = filesBean.getStreamMediaPath();
                            if (streamMediaPath.endsWith("/")) {
                                streamMediaPath = streamMediaPath + filesBean.getFileName();
                            } else {
                                streamMediaPath = streamMediaPath + "/" + filesBean.getFileName();
                            }
                            mbLowImage = streamMediaPath;
                            MainImgSignBean mainImgSignBean = new MainImgSignBean();
                            mainImgSignBean.setIconUrl(streamMediaPath);
                            mainImgSignBean.setId(filesBean.getFileId());
                            mainImgSignBean.setSize(filesBean.getFileSize());
                            mMainImgSignBeanList.add(mainImgSignBean);
                            Glide.with(mActivity)
                                    .load(mbLowImage)
                                    .into(image);
                            ivCha.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            }
        } else if (requestCode == LANMU_CODE && resultCode == Activity.RESULT_OK && data != null) {
            MoldInfo moldInfo = data.getParcelableExtra("single_mold");
            // A result without a MoldInfo sets the id and name to empty strings and blanks the
            // lanmu label.
            mainColumnId = moldInfo != null ? moldInfo.getId() : "";
            mainColumnName = moldInfo != null ? moldInfo.getName() : "";
            lanmu.setText(mainColumnName);
        } else if (requestCode == FLODER_CODE && resultCode == Activity.RESULT_OK && data != null) {
            WeiboFolderInfo.DataBean.ListBean listBean = data.getParcelableExtra("FOLDER");
            // A missing folder clears both the name and the id. The label below also shows empty
            // text when the title itself is null.
            if (listBean != null) {
                mainFolderName = listBean.getTitle();
                mainFolderId = listBean.getId();
            } else {
                mainFolderName = "";
                mainFolderId = "";
            }
            xuanti.setText(mainFolderName != null ? mainFolderName : "");
        }
    }

    /**
     * Fills the form from a saved draft. It is queued like init and leaves the sign
     * entry list untouched.
     */
    public void initDraft(WeiboDraftModel draft) {
        // A null draft is ignored outright, not queued.
        if (draft == null) return;
        if (!isCreate) {
            // 视图尚未创建，创建后再加载
            pendingLoads.add(() -> initDraft(draft));
            return;
        }
        // Same guard as in init, for the same Glide reason.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) return;
        if (!TextUtils.isEmpty(draft.getMbLowImage())) {
            mbLowImage = draft.getMbLowImage();
            Glide.with(mActivity)
                    .load(draft.getMbLowImage())
                    .into(image);
            // As in init, the remove button shows only in edit mode.
            if (!isPreview) ivCha.setVisibility(View.VISIBLE);
        }
        if (draft.getMainColumnName() != null) {
            mainColumnName = draft.getMainColumnName();
            lanmu.setText(draft.getMainColumnName());
        }
        // As in init, ids are copied even when null, while names and texts replace the current
        // values only when non-null.
        mainColumnId = draft.getMainColumnId();
        if (draft.getMainFolderName() != null) {
            mainFolderName = draft.getMainFolderName();
            xuanti.setText(draft.getMainFolderName());
        }
        mainFolderId = draft.getMainFolderId();
        if (draft.getMbIntroduction() != null) {
            daoyu.setText(draft.getMbIntroduction());
        }
        if (draft.getMainSummary() != null) {
            zhaiyao.setText(draft.getMainSummary());
        }
    }
}
