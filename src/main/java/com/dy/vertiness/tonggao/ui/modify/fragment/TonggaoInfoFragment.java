/*
 * Backs a form that edits or previews a release's secondary metadata: a grid of cover images plus
 * column, folder, author and several text fields. onViewCreated binds the views, applies preview
 * or edit mode from the arguments, and then replays any init or initDraft calls that arrived
 * before the views existed. The images list feeds InfoImageAdapter and uses an empty string as the
 * add tile, while mMainImgSignBeanList keeps an id and size for each added image URL. Image
 * sources are offered through showBottomMenu and their results come back in onActivityResult,
 * which uploads local files before adding them. The column, folder and author pickers also return
 * there, and each result updates both its field and its label.
 */
package com.dy.vertiness.tonggao.ui.modify.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseAdapter;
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
import com.dy.vertiness.basic.info.TransmitInfo;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.fastselect.FastSelectEntry;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.dy.vertiness.fastselect.util.BigSourceUploadUtil;
import com.dy.vertiness.fastselect.util.FastUploadUtil;
import com.dy.vertiness.fastselect.util.SourceUploadUtil;
import com.dy.vertiness.moremanuscript.ui.modify.info.MainImgSignBean;
import com.dy.vertiness.tonggao.db.TonggaoDraftModel;
import com.dy.vertiness.tonggao.ui.creuser.activity.TonggaoCreuserActivity;
import com.dy.vertiness.tonggao.ui.folder.activity.TonggaoFolderActivity;
import com.dy.vertiness.tonggao.ui.folder.info.TonggaoFolderInfo;
import com.dy.vertiness.tonggao.ui.modify.adapter.InfoImageAdapter;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoDetailInfo;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TonggaoInfoFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout gengduo;
    private ImageView iv_gengduo;
    private LinearLayout bottomInfo;
    private TextView lanmu;
    public EditText fubiaoti, yinti, lianjie, laiyuan, guanjianci, zhaiyao;
    private TextView xuanti, zuoze;
    private RecyclerView recyclerView;
    /**
     * Request codes that route each picker's result in onActivityResult. SOURCE_CODE is shared by
     * both resource library pickers and the eVIAS picker, so all three results are read the same
     * way, from the "chooseList" extra.
     */
    private final int FAST_CODE = 211;
    private final int SOURCE_CODE = 222;
    private final int BENDI_CODE = 233;
    private final int LANMU_CODE = 244;
    private final int FLODER_CODE = 255;
    private final int CREUSER_CODE = 266;
    private InfoImageAdapter imageAdapter;
    /**
     * Adapter data for the image grid, shared with InfoImageAdapter. A non-empty entry is an image
     * URL or path. An empty string is the add tile, kept at most once and only while the list
     * holds fewer than three entries.
     */
    public List<String> images = new ArrayList<>();
    /**
     * One bean per image added through a picker or upload, holding its URL, file id and size.
     * Deleting an image removes the matching bean, and init replaces the whole list from the
     * server's JSON.
     */
    public List<MainImgSignBean> mMainImgSignBeanList = new ArrayList<>();
    public String mainFolderId;//专题id
    public String mainFolderName;//专题名称
    public String mainColumnId;//栏目id
    public String mainColumnName;//栏目名称
    public String mainAuthor;//作者名称
    /**
     * Right-arrow indicator shown on the three picker labels in edit mode and removed in preview
     * mode. Its bounds are set once in onViewCreated.
     */
    private Drawable arrowright;
    /**
     * Comma-joined image URLs taken from the last init or initDraft. Only the preview-mode image
     * click reads it. Adds and deletes change images but not this string.
     */
    public String releaseLowImage;
    /**
     * False until onViewCreated has bound every view and the adapter. While it is false, init and
     * initDraft queue themselves instead of touching null views.
     */
    private boolean isCreate;
    /**
     * Mirrors the last editOrPreview call. onClick reads it to choose between opening the image
     * and showing the pick menu.
     */
    private boolean isPreview;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_tonggaoinfo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        arrowright = getResources().getDrawable(R.drawable.v_arrowright);
        // setCompoundDrawables draws a drawable at its existing bounds, unlike the
        // intrinsic-bounds variant. Without this line the arrow would have zero size and stay
        // invisible.
        arrowright.setBounds(0, 0, arrowright.getMinimumWidth(), arrowright.getMinimumHeight());
        gengduo = view.findViewById(R.id.gengduo);
        gengduo.setOnClickListener(this::onClick);
        iv_gengduo = view.findViewById(R.id.iv_gengduo);
        bottomInfo = view.findViewById(R.id.bottomInfo);
        lanmu = view.findViewById(R.id.lanmu);
        fubiaoti = view.findViewById(R.id.fubiaoti);
        yinti = view.findViewById(R.id.yinti);
        xuanti = view.findViewById(R.id.xuanti);
        lianjie = view.findViewById(R.id.lianjie);
        laiyuan = view.findViewById(R.id.laiyuan);
        guanjianci = view.findViewById(R.id.guanjianci);
        zuoze = view.findViewById(R.id.zuoze);
        zhaiyao = view.findViewById(R.id.zhaiyao);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Three columns, matching the three-entry cap the placeholder logic keeps.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Start with only the add tile, so an empty form shows a single tappable slot.
        images.add("");
        imageAdapter = new InfoImageAdapter(mActivity, images);
        imageAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, String entity, int position) {
                // An empty entry is the add tile, so tapping it opens the source menu. Tapping a
                // real image opens the file preview instead.
                if (!TextUtils.isEmpty(entity)) {
                    FilePreviewUtil.open(mActivity, entity, "");
                } else {
                    showBottomMenu();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, String entity, int position) {
                return false;
            }
        });
        imageAdapter.setDeleteListener(new InfoImageAdapter.OnDeleteListener() {
            @Override
            public void onDelete(String url) {
                // List.remove(Object) drops only the first entry equal to url, so a duplicated URL
                // leaves its other copy in the grid.
                images.remove(url);
                if (mMainImgSignBeanList != null && mMainImgSignBeanList.size() != 0) {
                    // The scan runs from the end and stops at the first hit. Only the last bean
                    // with this URL is removed, which keeps the bean count in step with the single
                    // entry removed from images.
                    for (int i = mMainImgSignBeanList.size() - 1; i >= 0; i--) {
                        if (TextUtils.equals(mMainImgSignBeanList.get(i).getIconUrl(), url)) {
                            mMainImgSignBeanList.remove(i);
                            break;
                        }
                    }
                }
                // A full grid holds three images and no tile. After one deletion it has two real
                // entries, so the tile comes back. Example: [a,b,c] minus b gives [a,c], then
                // [a,c,""]. For [a,b,""] minus a, the result is [b,""]; index 1 is already the
                // tile, so nothing is added.
                if (images.size() == 2 && !TextUtils.isEmpty(images.get(1))) {
                    images.add("");
                }
                imageAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(imageAdapter);
        if (getArguments() != null) {
            // Must run after every view is bound, because it sets listeners, hints and enabled
            // state on them. It defaults to edit mode when no "preview" flag is passed.
            editOrPreview(getArguments().getBoolean("preview", false));
            TransmitInfo transmitInfo = getArguments().getParcelable("TransmitInfo");
            if (transmitInfo != null) {
                // A TransmitInfo folder seeds the folder fields before any init or initDraft call,
                // which may overwrite them. The label is set only when a folder name is present.
                if (transmitInfo.getFolderId() != null) {
                    mainFolderId = transmitInfo.getFolderId();
                    mainFolderName = transmitInfo.getFolderNAME();
                }
                if (transmitInfo.getFolderNAME() != null) {
                    mainFolderName = transmitInfo.getFolderNAME();
                    xuanti.setText(transmitInfo.getFolderNAME());
                }
            }
        }
        // Set last, once the views and adapter exist. init and initDraft queue their data until then.
        isCreate = true;
        // Replays the queued loads in arrival order. Each one calls init or initDraft again, and
        // that call now passes the isCreate check. The queue is cleared afterwards so nothing runs
        // twice.
        for (Runnable pendingLoad : pendingLoads) {
            pendingLoad.run();
        }
        pendingLoads.clear();
    }

    /**
     * Holds loads that arrived before the views were bound. It is filled only while isCreate is
     * false and is drained once in onViewCreated.
     */
    private final List<Runnable> pendingLoads = new ArrayList<>();

    /**
     * Fills the form from server detail data. A null info or a null data payload is ignored. The
     * image grid is rebuilt from releaseLowImage, and the sign list is replaced only when the JSON
     * parses to a non-empty list. Each text field and label is overwritten only when its value is
     * non-null, but mainColumnId and mainFolderId are always copied, even as null.
     */
    public void init(final TonggaoDetailInfo info) {
        if (info == null || info.getData() == null) {
            return;
        }
        // init can arrive before onViewCreated has bound the views. It is then queued and run
        // once onViewCreated sets isCreate.
        if (!isCreate) {
            pendingLoads.add(() -> init(info));
            return;
        }
        // Skips filling views whose host is finishing or destroyed. Such a call is dropped, not
        // queued.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        // Clears the grid before refilling, so repeated calls don't stack images.
        images.clear();
        if (!TextUtils.isEmpty(info.getData().getReleaseLowImage())) {
            releaseLowImage = info.getData().getReleaseLowImage();
            if (releaseLowImage != null) {
                // Example: "u1,u2" splits to [u1,u2] and then gets the tile, giving [u1,u2,""].
                // Three URLs give three entries and no tile. More than three are all kept, and no
                // tile is added.
                String[] imageUrls = releaseLowImage.split(",");
                images.addAll(Arrays.asList(imageUrls));
            }
        }
        if (images.size() < 3) {
            images.add("");
        }
        imageAdapter.notifyDataSetChanged();

        // Malformed JSON throws inside Gson. The exception is swallowed and mMainImgSignBeanList
        // keeps its previous contents, so the text fields below still get filled.
        try {
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(info.getData().getMainImgSign())) {
                List<MainImgSignBean> signBeans = gson.fromJson(info.getData().getMainImgSign(), new TypeToken<List<MainImgSignBean>>() {
                }.getType());
                if (signBeans != null && signBeans.size() != 0) {
                    mMainImgSignBeanList.clear();
                    mMainImgSignBeanList.addAll(signBeans);
                }
            }
        } catch (Exception e) {
        }


        if (info.getData().getMainColumnName() != null) {
            mainColumnName = info.getData().getMainColumnName();
            lanmu.setText(info.getData().getMainColumnName());
        }
        // Copied even when null, unlike the name above, so a missing id clears any earlier column
        // choice while the label keeps its old text.
        mainColumnId = info.getData().getMainColumnId();
        if (info.getData().getReleaseSubtitle() != null) {
            fubiaoti.setText(info.getData().getReleaseSubtitle());
        }
        if (info.getData().getReleaseEyebrowHead() != null) {
            yinti.setText(info.getData().getReleaseEyebrowHead());
        }
        if (info.getData().getReleaseSourceUrl() != null) {
            lianjie.setText(info.getData().getReleaseSourceUrl());
        }
        if (info.getData().getMainFolderName() != null) {
            mainFolderName = info.getData().getMainFolderName();
            xuanti.setText(info.getData().getMainFolderName());
        }
        mainFolderId = info.getData().getMainFolderId();
        if (info.getData().getMainSources() != null) {
            laiyuan.setText(info.getData().getMainSources());
        }
        if (info.getData().getMainKeyWords() != null) {
            guanjianci.setText(info.getData().getMainKeyWords());
        }
        if (info.getData().getMainAuthor() != null) {
            mainAuthor = info.getData().getMainAuthor();
            zuoze.setText(info.getData().getMainAuthor());
        }
        if (info.getData().getMainSummary() != null) {
            zhaiyao.setText(info.getData().getMainSummary());
        }
    }

    /**
     * Switches the form between read-only preview and editable mode. It touches every bound view,
     * so it is valid only after onViewCreated has run findViewById. It also stores the mode in
     * isPreview for onClick.
     */
    public void editOrPreview(boolean preview) {
        isPreview = preview;
        if (isPreview) {
            // In preview the three picker labels lose their click handlers and arrows, and the
            // text fields are disabled. Hints are blanked so that empty fields show nothing.
            lanmu.setOnClickListener(null);
            xuanti.setOnClickListener(null);
            zuoze.setOnClickListener(null);
            lanmu.setHint("");
            fubiaoti.setHint("");
            yinti.setHint("");
            xuanti.setHint("");
            lianjie.setHint("");
            laiyuan.setHint("");
            guanjianci.setHint("");
            zuoze.setHint("");
            zhaiyao.setHint("");
            fubiaoti.setEnabled(false);
            yinti.setEnabled(false);
            lianjie.setEnabled(false);
            laiyuan.setEnabled(false);
            guanjianci.setEnabled(false);
            zhaiyao.setEnabled(false);
            lanmu.setCompoundDrawables(null, null, null, null);
            xuanti.setCompoundDrawables(null, null, null, null);
            zuoze.setCompoundDrawables(null, null, null, null);
        } else {
            // Edit mode restores the picker click handlers, the arrows and the hints, and
            // re-enables the text fields. This makes the switch reversible.
            lanmu.setOnClickListener(this::onClick);
            xuanti.setOnClickListener(this::onClick);
            zuoze.setOnClickListener(this::onClick);
            lanmu.setHint("请选择栏目");
            fubiaoti.setHint("请输入副标题");
            yinti.setHint("请输入引题");
            xuanti.setHint("请选择选题");
            lianjie.setHint("请输入http://www格式链接");
            laiyuan.setHint("请输入来源");
            guanjianci.setHint("请输入关键词");
            zuoze.setHint("请选择作者");
            zhaiyao.setHint("选填, 默认抓取正文前54个字节");
            lanmu.setCompoundDrawables(null, null, arrowright, null);
            xuanti.setCompoundDrawables(null, null, arrowright, null);
            zuoze.setCompoundDrawables(null, null, arrowright, null);
            fubiaoti.setEnabled(true);
            yinti.setEnabled(true);
            lianjie.setEnabled(true);
            laiyuan.setEnabled(true);
            guanjianci.setEnabled(true);
            zhaiyao.setEnabled(true);
        }

    }


    @Override
    public void onClick(View v) {
        // Dispatches on the view id: the three pickers, the single-image view, and the show-more
        // toggle.
        int id = v.getId();
        if (id == R.id.lanmu) {
            // Pre-checks the column matching mainColumnId so the picker opens with the current
            // choice marked. The loop stops at the first match, and with no id or no columns
            // nothing is checked.
            List<MoldInfo> columns = TonggaoDataUtil.getUserColumn();
            if (!TextUtils.isEmpty(mainColumnId) && columns != null && columns.size() != 0) {
                for (MoldInfo moldInfo : columns) {
                    if (mainColumnId.equals(moldInfo.getId())) {
                        moldInfo.setChecked(true);
                        break;
                    }
                }
            }
            // The column list is cast to ArrayList because putParcelableArrayListExtra requires
            // one. The picker's choice returns under LANMU_CODE.
            startActivityForResult(new Intent(mActivity, SingleMoldInfoActivity.class).putParcelableArrayListExtra("single_mold",
                    (ArrayList<? extends Parcelable>) columns).putExtra("title", "选择栏目"), LANMU_CODE);
        } else if (id == R.id.xuanti) {
            // Passes the current folder id so the folder picker can show it as selected. The
            // result returns under FLODER_CODE.
            startActivityForResult(new Intent(mActivity, TonggaoFolderActivity.class).putExtra("FOLDER", mainFolderId), FLODER_CODE);
        } else if (id == R.id.zuoze) {
            // Passes the current author name to the author picker, and the result returns under
            // CREUSER_CODE.
            startActivityForResult(new Intent(mActivity, TonggaoCreuserActivity.class).putExtra("USER", mainAuthor), CREUSER_CODE);
        } else if (id == R.id.image) {
            // In preview, the image opens releaseLowImage directly, and an empty value is ignored.
            // In edit mode it shows the source menu.
            if (isPreview) {
                if (!TextUtils.isEmpty(releaseLowImage)) {
                    FilePreviewUtil.openImage(mActivity, releaseLowImage);
                }
            } else {
                showBottomMenu();
            }
        } else if (id == R.id.gengduo) {
            // Toggles the extra fields and swaps the arrow to match: top when expanded, bottom
            // when collapsed.
            if (bottomInfo.getVisibility() == View.VISIBLE) {
                bottomInfo.setVisibility(View.GONE);
                iv_gengduo.setImageResource(R.drawable.v_arrowbottom);
            } else {
                bottomInfo.setVisibility(View.VISIBLE);
                iv_gengduo.setImageResource(R.drawable.v_arrowtop);
            }
        }
    }

    /**
     * Builds the image-source menu from the configured modules and starts the matching picker.
     * Every picker is capped at 4 minus images.size(). Because the tile counts toward the size,
     * this equals three minus the real images: with [u1,""] the cap is 2.
     */
    private void showBottomMenu() {
        ArrayList<String> actionSheetItems = new ArrayList<>();
        // Maps a fixed internal key to the module's display name. A clicked item is matched by
        // comparing its text with these values, so the menu labels can come from configuration.
        Map<String, String> markMap = new HashMap<>();
        String resource_url = "";
        String resource_url_wt = "";
        String evias_url = "";
        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
            // When several modules share a type, each adds its own menu item, but the later one's
            // URL and name replace the earlier ones.
            for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                if ("ResourceLibrary".equals(moduleInfo.getType())) {
                    resource_url = moduleInfo.getUrl();
                    markMap.put("资源库", moduleInfo.getName());
                    actionSheetItems.add(moduleInfo.getName());
                } else if ("ResourceLibrary_WT".equals(moduleInfo.getType())) {
                    resource_url_wt = moduleInfo.getUrl();
                    markMap.put("梧桐资源库", moduleInfo.getName());
                    actionSheetItems.add(moduleInfo.getName());
                } else if ("CloudFileBase".equals(moduleInfo.getType())) {
                    markMap.put("文件库", moduleInfo.getName());
                    actionSheetItems.add(moduleInfo.getName());
                } else if ("eVIAS".equals(moduleInfo.getType())) {
                    markMap.put("小媒资", moduleInfo.getName());
                    actionSheetItems.add(moduleInfo.getName());
                    evias_url = moduleInfo.getUrl();
                }
            }
        }
        // The local option is always present and always last, even when no modules are configured.
        actionSheetItems.add("本地");
        // Effectively-final copies so the anonymous click listener can capture the URLs.
        String finalResource_url = resource_url;
        String finalResource_url_wt = resource_url_wt;
        String finalEvias_url = evias_url;
        BottomMenu.show((AppCompatActivity) mActivity, actionSheetItems, new OnBottomMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                if (TextUtils.equals(markMap.get("文件库"), text)) {
                    FastSelectEntry.entry(TonggaoInfoFragment.this, TonggaoDataUtil.getUrl()
                            , FastSelectEntry.FileType.IMAGE, 4 - images.size(), FAST_CODE);
                } else if (TextUtils.equals(markMap.get("资源库"), text)) {
                    Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                    intent.putExtra("isNative", true);
                    intent.putExtra("searchBaseUrl", finalResource_url);
                    intent.putExtra("userId", BizInfos.getUserId());
                    intent.putExtra("type", 3);
                    intent.putExtra("count", 4 - images.size());
                    intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                    startActivityForResult(intent, SOURCE_CODE);
                } else if (TextUtils.equals(markMap.get("梧桐资源库"), text)) {
                    Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                    intent.putExtra("isNative", true);
                    intent.putExtra("searchBaseUrl", finalResource_url_wt);
                    intent.putExtra("userId", BizInfos.getUserId());
                    intent.putExtra("type", 3);
                    intent.putExtra("count", 4 - images.size());
                    intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                    startActivityForResult(intent, SOURCE_CODE);
                } else if ("本地".equals(text)) {
                    // In the WuTong setup, local uploads go to the WuTong resource library.
                    // Without its URL configured, the menu shows a toast and opens no gallery.
                    if (TonggaoDataUtil.isWuTong()) {
                        String wtUrl = null;
                        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                            for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                                if ("ResourceLibrary_WT".equals(moduleInfo.getType())) {
                                    wtUrl = moduleInfo.getUrl();
                                    break;
                                }
                            }
                        }
                        if (TextUtils.isEmpty(wtUrl)) {
                            ToastUtils.showToast(mActivity, "请配置梧桐资源库");
                            return;
                        }
                    }
                    // Opens the gallery for images only, with compression on. The picked media
                    // come back under BENDI_CODE, where they are uploaded before they are shown.
                    PictureSelector.create(TonggaoInfoFragment.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(4 - images.size())
                            .compress(true)
                            .minimumCompressSize(100)
                            .synOrAsy(true)
                            .forResult(BENDI_CODE);
                } else if (TextUtils.equals(markMap.get("小媒资"), text)) {
                    EviasMainActivity.entrySelect(mActivity, finalEvias_url,
                            EviasMainActivity.SELECT_TYPE.PIC, 4 - images.size(), SOURCE_CODE);
                }
            }
        });
    }

    /**
     * Routes each picker's result by request code. Every branch requires RESULT_OK and non-null
     * data, so a cancelled picker changes nothing. The image branches add URLs to images and beans
     * to mMainImgSignBeanList together. The column, folder and author branches update their id or
     * name and the matching label.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FAST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<FastFileInfo> fileInfos = data.getParcelableArrayListExtra("file_result_low");
            if (fileInfos == null || fileInfos.size() == 0) {
                return;
            }
            // Drops the add tile before appending so new images don't land after it. It is
            // re-added below if there is still room.
            images.remove("");
            for (FastFileInfo info : fileInfos) {
                if (!TextUtils.isEmpty(info.getUrl())) {
                    images.add(info.getUrl());
                    MainImgSignBean mainImgSignBean = new MainImgSignBean();
                    mainImgSignBean.setIconUrl(info.getUrl());
                    mainImgSignBean.setId(info.getVirtualfileGuid());
                    mainImgSignBean.setSize(info.getFileSize());
                    mMainImgSignBeanList.add(mainImgSignBean);
                }
            }
            // The tile returns only while fewer than three entries exist. Example: [u1] plus one
            // pick gives [u1,u2,""], but [u1,u2] plus one gives [u1,u2,u3] with no tile.
            if (images.size() < 3) {
                images.add("");
            }
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == BENDI_CODE && resultCode == Activity.RESULT_OK && data != null) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            ArrayList<String> paths = new ArrayList<>();
            for (LocalMedia media : localMedia) {
                // Prefers the compressed file. Otherwise it uses the Q-and-later copy path on
                // Android 10+ and the original path on older systems.
                if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
                    paths.add(media.getCompressPath());
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    paths.add(media.getAndroidQToPath());
                } else {
                    paths.add(media.getPath());
                }
            }
            // Three upload routes. WuTong with the "isBigUpload" preference uses per-file
            // callbacks, WuTong without it uses one batch callback, and every other setup uses the
            // batch upload to TonggaoDataUtil.getUrl().
            if (TonggaoDataUtil.isWuTong()) {
                if (SPUtils.getBoolean(mActivity, "isBigUpload", false)) {
                    WaitDialog.show((AppCompatActivity) mActivity, "正在上传");
                    // Resets the completion counter for this batch. It is a field, not a local,
                    // because the anonymous listener has to increment it.
                    fileSize = 0;
                    BigSourceUploadUtil.upload((AppCompatActivity) mActivity, paths, new BigSourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplaodComplete(String filePath, String title, String virtualfileGuid, long imageSize) {
                            // Called once per uploaded file. Each call removes and re-adds the
                            // tile around the new image, so the tile stays last.
                            images.remove("");
                            if (!TextUtils.isEmpty(filePath)) {
                                images.add(filePath);
                                MainImgSignBean mainImgSignBean = new MainImgSignBean();
                                mainImgSignBean.setIconUrl(filePath);
                                mainImgSignBean.setId(virtualfileGuid);
                                mainImgSignBean.setSize(imageSize);
                                mMainImgSignBeanList.add(mainImgSignBean);
                            }
                            if (images.size() < 3) {
                                images.add("");
                            }
                            imageAdapter.notifyDataSetChanged();
                            // Success and failure callbacks both count toward paths.size(). The
                            // wait dialog closes when the last file reports back, whatever its
                            // outcome.
                            fileSize += 1;
                            if (fileSize >= paths.size()) {
                                WaitDialog.dismiss();
                            }
                        }

                        @Override
                        public void uplaodFailed(String msg) {
                            fileSize += 1;
                            if (fileSize >= paths.size()) {
                                WaitDialog.dismiss();
                            }
                        }

                        @Override
                        public void uplaodAllFailed() {
                            // The all-failed callback closes the dialog at once and shows a
                            // failure toast. It does not touch the counter.
                            WaitDialog.dismiss();
                            ToastUtils.showToastInCenter(mActivity, "上传失败");
                        }
                    });
                } else {
                    SourceUploadUtil.upload((AppCompatActivity) mActivity, paths, true, new SourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplpading(int total, int count, String tip, boolean success) {

                        }

                        @Override
                        public void uplaodComplete(ArrayList<FastFileInfo> fileInfos, ArrayList<String> emptyPaths, String msg) {
                            // The result message is shown as a toast even when nothing was
                            // uploaded. The method then stops if the list is empty or its first
                            // URL is empty.
                            ToastUtils.showToastInCenter(mActivity, msg);
                            if (fileInfos == null || fileInfos.size() == 0 || TextUtils.isEmpty(fileInfos.get(0).getUrl())) {
                                return;
                            }
                            images.remove("");
                            for (FastFileInfo info : fileInfos) {
                                if (!TextUtils.isEmpty(info.getUrl())) {
                                    images.add(info.getUrl());
                                    MainImgSignBean mainImgSignBean = new MainImgSignBean();
                                    mainImgSignBean.setIconUrl(info.getUrl());
                                    mainImgSignBean.setId(info.getVirtualfileGuid());
                                    mainImgSignBean.setSize(info.getFileSize());
                                    mMainImgSignBeanList.add(mainImgSignBean);
                                }
                            }
                            if (images.size() < 3) {
                                images.add("");
                            }
                            imageAdapter.notifyDataSetChanged();
                        }
                    });
                }
            } else {
                // Non-WuTong uploads go to the configured base URL. The result is applied the same
                // way as in the WuTong batch route above.
                FastUploadUtil.upload((AppCompatActivity) mActivity, TonggaoDataUtil.getUrl(), paths, true, new FastUploadUtil.FastUploadListener() {
                    @Override
                    public void uplpading(int total, int count, String tip, boolean success) {

                    }

                    @Override
                    public void uplaodComplete(ArrayList<FastFileInfo> fileInfos, ArrayList<String> emptyPaths, String msg) {
                        ToastUtils.showToastInCenter(mActivity, msg);
                        if (fileInfos == null || fileInfos.size() == 0 || TextUtils.isEmpty(fileInfos.get(0).getUrl())) {
                            return;
                        }
                        images.remove("");
                        for (FastFileInfo info : fileInfos) {
                            if (!TextUtils.isEmpty(info.getUrl())) {
                                images.add(info.getUrl());
                                MainImgSignBean mainImgSignBean = new MainImgSignBean();
                                mainImgSignBean.setIconUrl(info.getUrl());
                                mainImgSignBean.setId(info.getVirtualfileGuid());
                                mainImgSignBean.setSize(info.getFileSize());
                                mMainImgSignBeanList.add(mainImgSignBean);
                            }
                        }
                        if (images.size() < 3) {
                            images.add("");
                        }
                        imageAdapter.notifyDataSetChanged();
                    }
                });
            }
        } else if (requestCode == SOURCE_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // All three SOURCE_CODE pickers return their chosen items under "chooseList". An empty
            // or missing list adds nothing.
            ArrayList<SourceSearchResp.ItemListBean> dataBeans = (ArrayList<SourceSearchResp.ItemListBean>) data.getSerializableExtra("chooseList");
            if (dataBeans == null || dataBeans.size() == 0) {
                return;
            }
            for (SourceSearchResp.ItemListBean dataBean : dataBeans) {
                // Only items of type 3 that carry files are used. From each one, only the first
                // file whose type id is IMAGE or LOW becomes an image.
                if (dataBean.getType() == 3 && (dataBean.getFiles() != null && dataBean.getFiles().size() != 0)) {
                    for (SourceSearchResp.ItemListBean.FilesBean filesBean : dataBean.getFiles()) {
                        if (("IMAGE".equals(filesBean.getFileTypeId()) || "LOW".equals(filesBean.getFileTypeId()))) {
                            String path;
                            if (filesBean.getStreamMediaPath().endsWith("/")) {
                                path = filesBean.getStreamMediaPath() + filesBean.getFileName();
                            } else {
                                path = filesBean.getStreamMediaPath() + "/" + filesBean.getFileName();
                            }
                            if (!TextUtils.isEmpty(path)) {
                                MainImgSignBean mainImgSignBean = new MainImgSignBean();
                                mainImgSignBean.setIconUrl(path);
                                mainImgSignBean.setId(filesBean.getFileId());
                                mainImgSignBean.setSize(filesBean.getFileSize());
                                mMainImgSignBeanList.add(mainImgSignBean);
                                images.remove("");
                                images.add(path);
                                if (images.size() < 3) {
                                    images.add("");
                                }
                                imageAdapter.notifyDataSetChanged();
                            }
                            // Stops after the first image-type file, so each chosen item adds at
                            // most one picture.
                            break;
                        }
                    }
                }
            }
        } else if (requestCode == LANMU_CODE && resultCode == Activity.RESULT_OK && data != null) {
            MoldInfo moldInfo = data.getParcelableExtra("single_mold");
            // A missing column in the result clears both the id and the name to empty strings
            // instead of keeping the old choice.
            mainColumnId = moldInfo != null ? moldInfo.getId() : "";
            mainColumnName = moldInfo != null ? moldInfo.getName() : "";
            lanmu.setText(mainColumnName);
        } else if (requestCode == FLODER_CODE && resultCode == Activity.RESULT_OK && data != null) {
            TonggaoFolderInfo.DataBean.ListBean listBean = data.getParcelableExtra("FOLDER");
            // A null folder clears the selection. This lets the folder picker return "no folder"
            // as a valid choice.
            if (listBean != null) {
                mainFolderName = listBean.getTitle();
                mainFolderId = listBean.getId();
            } else {
                mainFolderId = "";
                mainFolderName = "";
            }
            xuanti.setText(mainFolderName != null ? mainFolderName : "");
        } else if (requestCode == CREUSER_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The author comes back as a plain name string, and a null result leaves the label
            // empty.
            mainAuthor = data.getStringExtra("USER");
            zuoze.setText(mainAuthor != null ? mainAuthor : "");
        }
    }

    /**
     * Fills the form from a saved draft, queueing itself like init when the views aren't bound
     * yet. Unlike init, it always overwrites author, folder and column, and a null value becomes
     * an empty label. It rebuilds images from releaseLowImage but leaves mMainImgSignBeanList
     * unchanged.
     */
    public void initDraft(final TonggaoDraftModel model) {
        if (model == null) {
            return;
        }
        // The same wait-for-view queueing as init.
        if (!isCreate) {
            pendingLoads.add(() -> initDraft(model));
            return;
        }
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        mainAuthor = model.getMainAuthor();
        zuoze.setText(mainAuthor != null ? mainAuthor : "");
        mainFolderId = model.getMainFolderId();
        mainFolderName = model.getMainFolderName();
        xuanti.setText(mainFolderName != null ? mainFolderName : "");
        mainColumnId = model.getMainColumnId();
        mainColumnName = model.getMainColumnName();
        lanmu.setText(mainColumnName != null ? mainColumnName : "");
        // Same split-and-tile rule as init. Example: "a,b" becomes [a,b,""].
        images.clear();
        if (!TextUtils.isEmpty(model.getReleaseLowImage())) {
            releaseLowImage = model.getReleaseLowImage();
            if (releaseLowImage != null) {
                String[] imageUrls = releaseLowImage.split(",");
                images.addAll(Arrays.asList(imageUrls));
            }
        }
        if (images.size() < 3) {
            images.add("");
        }
        imageAdapter.notifyDataSetChanged();
        if (model.getReleaseEyebrowHead() != null) {
            yinti.setText(model.getReleaseEyebrowHead());
        }
        if (model.getReleaseSourceUrl() != null) {
            lianjie.setText(model.getReleaseSourceUrl());
        }
        if (model.getMainKeyWords() != null) {
            guanjianci.setText(model.getMainKeyWords());
        }
        if (model.getMainAuthor() != null) {
            mainAuthor = model.getMainAuthor();
            zuoze.setText(model.getMainAuthor());
        }
        if (model.getMainSummary() != null) {
            zhaiyao.setText(model.getMainSummary());
        }
        if (model.getMainSources() != null) {
            laiyuan.setText(model.getMainSources());
        }
        if (model.getReleaseSubtitle() != null) {
            fubiaoti.setText(model.getReleaseSubtitle());
        }
    }

    /**
     * Counts finished per-file callbacks from BigSourceUploadUtil. It is compared against the
     * number of paths to decide when to close the wait dialog.
     */
    private int fileSize;
}
