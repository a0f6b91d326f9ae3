/*
 * Backs a form for a newspaper item's metadata. The column, topic folder and author are chosen
 * through other screens, the rest are free-text fields, and images sit in a three-column grid.
 * onViewCreated binds the views, applies the preview flag and any folder passed in the arguments,
 * then replays init or initDraft calls that arrived earlier and were queued in pendingLoads.
 * Tapping the grid's empty slot opens showBottomMenu, whose choices launch pickers or uploads.
 * Their results come back to onActivityResult, keyed by request code, which appends URLs to images
 * and matching MainImgSignBean entries to mMainImgSignBeanList.
 */
package com.dy.vertiness.newspaper.ui.modify.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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
import com.dy.vertiness.newspaper.db.NewspaperDraftModel;
import com.dy.vertiness.newspaper.ui.creuser.activity.NewspaperCreuserActivity;
import com.dy.vertiness.newspaper.ui.folder.activity.NewspaperFolderActivity;
import com.dy.vertiness.newspaper.ui.folder.info.NewspaperFolderInfo;
import com.dy.vertiness.newspaper.ui.modify.info.NewspaperDetailInfo;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;
import com.dy.vertiness.tonggao.ui.modify.adapter.InfoImageAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so the column, topic, author and expand rows all go through
 * onClick; editOrPreview attaches or removes the first three of those listeners.
 */
public class NewspaperInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Right arrow shown beside the pickable rows in edit mode and removed in preview mode.
     */
    private Drawable arrowright;
    private RecyclerView recyclerView;
    private InfoImageAdapter imageAdapter;
    /**
     * Public, so code outside the fragment can read the entered text of these fields directly.
     */
    public EditText fubiaoti, yinti, lianjie, laiyuan, guanjianci, zhaiyao;
    private TextView lanmu, xuanti, zuoze;
    /**
     * Selected column id and name, set by init, initDraft and the LANMU_CODE result; the id also
     * marks the matching entry as checked when the column list is opened.
     */
    public String mainColumnId, mainColumnName;
    /**
     * Selected topic folder, first taken from the TransmitInfo argument, then overwritten by init,
     * initDraft or the FLODER_CODE result, and its id is passed to NewspaperFolderActivity.
     */
    public String mainFolderId, mainFolderName;
    /**
     * Author name, shown in zuoze and passed to NewspaperCreuserActivity under "USER".
     */
    public String mainAuthor;
    /**
     * Comma-joined image URLs, set only by init and initDraft; picking or deleting images in this
     * fragment leaves it unchanged, and preview mode opens it as is.
     */
    public String releaseLowImage;

    /**
     * Request codes for startActivityForResult; they must stay distinct because onActivityResult
     * picks its branch by code alone. SOURCE_CODE is shared by both resource-library entries and
     * the eVIAS picker.
     */
    private final int FAST_CODE = 211;
    private final int SOURCE_CODE = 222;
    private final int BENDI_CODE = 233;
    private final int LANMU_CODE = 244;
    private final int FLODER_CODE = 255;
    private final int CREUSER_CODE = 266;

    /**
     * Grid contents, where an empty string is the add-image slot. Each insertion removes the slot,
     * appends, then re-adds it if the size is under three. For example [a, ""] plus b gives [a, b,
     * ""], and then plus c gives [a, b, c], a full grid with no slot.
     */
    public List<String> images = new ArrayList<>();
    /**
     * Per-image metadata (URL, file id, size), appended alongside each URL added to images;
     * onDelete finds entries by icon URL, and init replaces the list from the detail's JSON.
     */
    public List<MainImgSignBean> mMainImgSignBeanList = new ArrayList<>();

    private RelativeLayout gengduo;
    private ImageView iv_gengduo;
    private LinearLayout bottomInfo;

    private boolean isPreview;
    /**
     * Set at the end of onViewCreated and never cleared in this class; until then init and
     * initDraft queue themselves instead of touching views.
     */
    private boolean isCreate;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_tonggaoinfo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        arrowright = getResources().getDrawable(R.drawable.v_arrowright);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // once here from the drawable's minimum size before editOrPreview uses it.
        arrowright.setBounds(0, 0, arrowright.getMinimumWidth(), arrowright.getMinimumHeight());

        gengduo = (RelativeLayout) view.findViewById(R.id.gengduo);
        // The expand row toggles the bottomInfo section in onClick.
        gengduo.setOnClickListener(this::onClick);
        iv_gengduo = (ImageView) view.findViewById(R.id.iv_gengduo);
        bottomInfo = (LinearLayout) view.findViewById(R.id.bottomInfo);


        lanmu = (TextView) view.findViewById(R.id.lanmu);
        fubiaoti = (EditText) view.findViewById(R.id.fubiaoti);
        yinti = (EditText) view.findViewById(R.id.yinti);
        xuanti = (TextView) view.findViewById(R.id.xuanti);
        lianjie = (EditText) view.findViewById(R.id.lianjie);
        laiyuan = (EditText) view.findViewById(R.id.laiyuan);
        guanjianci = (EditText) view.findViewById(R.id.guanjianci);
        zuoze = (TextView) view.findViewById(R.id.zuoze);
        zhaiyao = (EditText) view.findViewById(R.id.zhaiyao);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Three columns, so a full set of three images, or two plus the add slot, fills one row.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Seeds the add slot so a new form shows a tile to tap; init and initDraft clear and
        // rebuild the list later.
        images.add("");
        imageAdapter = new InfoImageAdapter(mActivity, images);
        imageAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, String info, int position) {
                // A real URL opens the file preview; the empty string, which only the add slot
                // holds, opens the source menu.
                if (!TextUtils.isEmpty(info)){
                    FilePreviewUtil.open(mActivity, info, "");
                }else{
                    showBottomMenu();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, String info, int position) {
                return false;
            }
        });
        imageAdapter.setDeleteListener(new InfoImageAdapter.OnDeleteListener() {
            @Override
            public void onDelete(String url) {
                // Scans from the end and drops only the last entry whose icon URL matches, so if
                // the same URL was added twice, one metadata entry remains for the other copy.
                if (mMainImgSignBeanList != null && mMainImgSignBeanList.size()!=0){
                    for (int i=mMainImgSignBeanList.size()-1;i>=0;i--){
                        if (TextUtils.equals(mMainImgSignBeanList.get(i).getIconUrl(), url)){
                            mMainImgSignBeanList.remove(i);
                            break;
                        }
                    }
                }
                // List.remove(Object) drops only the first equal string.
                images.remove(url);
                // Restores the slot when a full grid loses an image: [a, b, c] minus c is [a, b],
                // whose second entry is real, so it becomes [a, b, ""]. If the list already ended
                // in the slot, e.g. [a, b, ""] minus b giving [a, ""], nothing is added.
                if (images.size()==2 && !TextUtils.isEmpty(images.get(1))){
                    images.add("");
                }
                imageAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(imageAdapter);

        if (getArguments() != null) {
            // Applied here, after every view is bound, because editOrPreview touches those views.
            editOrPreview(getArguments().getBoolean("preview", false));
            TransmitInfo info = getArguments().getParcelable("TransmitInfo");
            if (info != null) {
                // A folder id also copies the name, but the label text is set only when the name
                // itself is non-null.
                if (info.getFolderId() != null) {
                    mainFolderId = info.getFolderId();
                    mainFolderName = info.getFolderNAME();
                }
                if (info.getFolderNAME() != null) {
                    mainFolderName = info.getFolderNAME();
                    xuanti.setText(info.getFolderNAME());
                }
            }

        }

        // Marks the views ready, replays in arrival order any init or initDraft calls made
        // earlier, then empties the queue so they run only once.
        isCreate = true;
        for (Runnable pendingLoad : pendingLoads) {
            pendingLoad.run();
        }
        pendingLoads.clear();

    }

    /**
     * Deferred loads, filled only while isCreate is false; each entry re-calls the method that
     * queued it.
     */
    private final List<Runnable> pendingLoads = new ArrayList<>();

    /**
     * Fills the form from a fetched detail and ignores a null detail or null data. It parses image
     * metadata first, then rebuilds the grid, then sets the fields. Ids are assigned even when
     * null, while names and texts change only for non-null values, so a missing value keeps the
     * field's previous text.
     */
    public void init(NewspaperDetailInfo info) {
        if (info == null || info.getData() == null) {
            return;
        }
        // The caller may arrive before onViewCreated. The call is then queued and run once
        // onViewCreated sets isCreate.
        if (!isCreate) {
            pendingLoads.add(() -> init(info));
            return;
        }
        // Drops the call when there is no host activity or it is finishing or destroyed.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }

        // If parsing throws, the exception is caught and ignored and the metadata list stays as it
        // was; an empty parsed list also leaves it unchanged rather than clearing it.
        try {
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(info.getData().getMainImgSign())){
                List<MainImgSignBean> list = gson.fromJson(info.getData().getMainImgSign(),
                        new TypeToken<List<MainImgSignBean>>() {}.getType());
                if (list!=null && list.size()!=0){
                    mMainImgSignBeanList.clear();
                    mMainImgSignBeanList.addAll(list);
                }
            }
        } catch (Exception e) {}

        // Rebuilds the grid from the comma-separated string: "u1,u2" yields [u1, u2, ""], while
        // three or more URLs get no add slot. An empty or missing string gives just [""] and
        // leaves releaseLowImage at its earlier value.
        images.clear();
        if (!TextUtils.isEmpty(info.getData().getReleaseLowImage())) {
            releaseLowImage = info.getData().getReleaseLowImage();
            if (releaseLowImage != null) {
                String[] arr = releaseLowImage.split(",");
                images.addAll(Arrays.asList(arr));
            }
        }
        if (images.size() < 3) {
            images.add("");
        }
        imageAdapter.notifyDataSetChanged();

        if (info.getData().getMainColumnName() != null) {
            mainColumnName = info.getData().getMainColumnName();
            lanmu.setText(info.getData().getMainColumnName());
        }
        // Assigned unconditionally, so a detail without a column id clears any earlier id while
        // the shown name stays.
        mainColumnId  = info.getData().getMainColumnId();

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
        // Like the column id, the folder id is overwritten even with null.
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
     * Switches between read-only and editable. Preview removes the picker listeners, hints and
     * arrows and disables the text fields; edit mode restores them. It needs the views bound in
     * onViewCreated, which calls it with the "preview" argument.
     */
    public void editOrPreview(boolean preview) {
        isPreview = preview;
        if (isPreview) {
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
        int id = v.getId();
        // In preview mode the stored comma-joined releaseLowImage string is handed as is to the
        // image viewer, and only when non-empty; in edit mode the source menu opens.
        if (id == R.id.image) {
            if (isPreview) {
                if (!TextUtils.isEmpty(releaseLowImage)) {
                    FilePreviewUtil.openImage(mActivity, releaseLowImage);
                }
            }else {
                showBottomMenu();
            }
        } else if (id == R.id.lanmu) {
            // Flags the current column as checked before launching the single-choice list; only
            // the first entry whose id matches is flagged.
            final ArrayList<MoldInfo> list = (ArrayList<MoldInfo>) NewspaperDataUtil.getUserColumn();
            if (!TextUtils.isEmpty(mainColumnId) && list!=null && list.size()!=0){
                for (MoldInfo info : list){
                    if (mainColumnId.equals(info.getId())){
                        info.setChecked(true);
                        break;
                    }
                }
            }
            startActivityForResult(new Intent(mActivity, SingleMoldInfoActivity.class)
                    .putParcelableArrayListExtra("single_mold", list)
                    .putExtra("title", "选择栏目"), LANMU_CODE);
        } else if (id == R.id.xuanti) {
            // Passes the current folder id; the chosen folder returns under the same "FOLDER" key.
            startActivityForResult(new Intent(mActivity, NewspaperFolderActivity.class)
                    .putExtra("FOLDER", mainFolderId), FLODER_CODE);
        } else if (id == R.id.zuoze) {
            startActivityForResult(new Intent(mActivity, NewspaperCreuserActivity.class)
                    .putExtra("USER", mainAuthor), CREUSER_CODE);
        } else if (id == R.id.gengduo) {
            // Toggles the extra fields and swaps the arrow icon to match the new state.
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
     * 显示选择图片的方式
     */
    private void showBottomMenu() {
        // Each configured module of the four known types adds its display name to titles and maps
        // a fixed key to that name. The click handler looks up these keys to tell which module a
        // tapped title belongs to.
        String cloudFileName = null, resourceLibraryName = null, resourceLibraryWTName=null, eviasName = null;
        String resourceLibraryUrl = "", resourceLibraryWTUrl="", eviasUrl = "";
        final List<String> titles = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
            for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                if ("ResourceLibrary".equals(info.getType())) {
                    resourceLibraryUrl = info.getUrl();
                    resourceLibraryName = info.getName();
                    map.put("资源库", resourceLibraryName);
                    titles.add(info.getName());
                } else if ("ResourceLibrary_WT".equals(info.getType())){
                    resourceLibraryWTUrl = info.getUrl();
                    resourceLibraryWTName = info.getName();
                    map.put("梧桐资源库", resourceLibraryWTName);
                    titles.add(info.getName());
                } else if ("CloudFileBase".equals(info.getType())) {
                    cloudFileName = info.getName();
                    map.put("文件库", cloudFileName);
                    titles.add(info.getName());
                } else if ("eVIAS".equals(info.getType())) {
                    eviasName = info.getName();
                    eviasUrl = info.getUrl();
                    map.put("小媒资", eviasName);
                    titles.add(info.getName());
                }
            }
        }
        // The local entry is always appended last, so the menu has at least one choice even with
        // no modules configured.
        titles.add("本地");

        // Effectively final copies are needed because the loop above reassigns the originals, and
        // the anonymous listener can capture only variables that are not reassigned.
        String resourceLibraryUrl2 = resourceLibraryUrl;
        String resourceLibraryWTUrl2 = resourceLibraryWTUrl;
        String eviasUrl2 = eviasUrl;
        BottomMenu.show((AppCompatActivity) mActivity, titles, new OnBottomMenuItemClickListener() {
            @Override
            public void onClick(String text,int position) {
                // Branches compare the tapped title with each module's configured name in a fixed
                // order, so if two modules share a name, the earlier branch wins.
                if (TextUtils.equals(map.get("文件库"), text)) {
                    // The limit 4 - images.size() counts the remaining slots, since images
                    // includes the add slot: [""] gives 3, [a, ""] gives 2, and [a, b, ""] gives
                    // 1.
                    FastSelectEntry.entry(NewspaperInfoFragment.this, NewspaperDataUtil.getUrl(),
                            FastSelectEntry.FileType.IMAGE, 4-images.size(), FAST_CODE);
                } else if (TextUtils.equals(map.get("资源库"), text)) {
                    Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                    intent.putExtra("isNative", true);
                    intent.putExtra("searchBaseUrl", resourceLibraryUrl2);
                    intent.putExtra("userId", BizInfos.getUserId());
                    // This type matches the type filter that the SOURCE_CODE branch of
                    // onActivityResult applies to returned items.
                    intent.putExtra("type", 3);
                    intent.putExtra("count", 4-images.size());
                    intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                    startActivityForResult(intent, SOURCE_CODE);
                } else if (TextUtils.equals(map.get("梧桐资源库"), text)) {
                    Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                    intent.putExtra("isNative", true);
                    intent.putExtra("searchBaseUrl", resourceLibraryWTUrl2);
                    intent.putExtra("userId", BizInfos.getUserId());
                    intent.putExtra("type", 3);
                    intent.putExtra("count", 4-images.size());
                    intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                    startActivityForResult(intent, SOURCE_CODE);
                } else if ("本地".equals(text)) {
                    // In this mode a local pick needs a configured ResourceLibrary_WT URL; without
                    // one it shows a toast and opens no picker.
                    if (NewspaperDataUtil.isWuTong()){
                        String resourceLibraryWTUrl = null;
                        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                            for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                                if ("ResourceLibrary_WT".equals(info.getType())) {
                                    resourceLibraryWTUrl = info.getUrl();
                                    break;
                                }
                            }
                        }
                        if (TextUtils.isEmpty(resourceLibraryWTUrl)){
                            ToastUtils.showToast(mActivity, "请配置梧桐资源库");
                            return;
                        }
                    }
                    // Images only, compressed, with the same remaining-slot limit as the other
                    // sources; the result returns under BENDI_CODE.
                    PictureSelector.create(NewspaperInfoFragment.this).openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .maxSelectNum(4-images.size()).compress(true).minimumCompressSize(100).synOrAsy(true).forResult(BENDI_CODE);
                } else if (TextUtils.equals(map.get("小媒资"), text)) {
                    // Launched through the activity, not the fragment, with SOURCE_CODE, so any
                    // result delivered here is parsed by the resource-library branch.
                    EviasMainActivity.entrySelect(mActivity, eviasUrl2,
                            EviasMainActivity.SELECT_TYPE.PIC, 4-images.size(), SOURCE_CODE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FAST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            final ArrayList<FastFileInfo> mUrls = data.getParcelableArrayListExtra("file_result_low");
            if (mUrls != null && mUrls.size() != 0) {
                // Removing the slot first makes new URLs land before it; it is re-added afterwards
                // if fewer than three entries remain.
                images.remove("");
                for (FastFileInfo info : mUrls) {
                    if (!TextUtils.isEmpty(info.getUrl())) {
                        images.add(info.getUrl());
                        MainImgSignBean bean = new MainImgSignBean();
                        bean.setIconUrl(info.getUrl());
                        bean.setId(info.getVirtualfileGuid());
                        bean.setSize(info.getFileSize());
                        mMainImgSignBeanList.add(bean);
                    }
                }
                if (images.size() < 3) {
                    images.add("");
                }
                imageAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == BENDI_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // Prefers a non-empty compressed path; otherwise it uses the Android Q copy path on
            // API 29 and above, or the original path on older releases.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            final ArrayList<String> paths = new ArrayList<>();
            for (LocalMedia media : selectList) {
                if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
                    paths.add(media.getCompressPath());
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    paths.add(media.getAndroidQToPath());
                } else {
                    paths.add(media.getPath());
                }
            }
            // Three upload routes: the big-file uploader when this mode has the "isBigUpload"
            // preference set, the source uploader otherwise in this mode, and the fast uploader
            // outside it.
            if (NewspaperDataUtil.isWuTong()){
                if (SPUtils.getBoolean(mActivity, "isBigUpload", false)) {
                    WaitDialog.show((AppCompatActivity)mActivity, "正在上传");
                    // Resets the callback counter before each batch so the wait dialog closes once
                    // every path has reported.
                    fileSize = 0;
                    BigSourceUploadUtil.upload((AppCompatActivity) mActivity, paths, new BigSourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplaodComplete(String url, String fileName, String id,long size) {
                            // Called once per uploaded file, so the slot is removed and re-added
                            // around each single URL.
                            images.remove("");
                            if (!TextUtils.isEmpty(url)) {
                                images.add(url);
                                MainImgSignBean bean = new MainImgSignBean();
                                bean.setIconUrl(url);
                                bean.setId(id);
                                bean.setSize(size);
                                mMainImgSignBeanList.add(bean);
                            }
                            if (images.size() < 3) {
                                images.add("");
                            }
                            imageAdapter.notifyDataSetChanged();

                            // With two paths, one success and one failure bring fileSize to 2,
                            // which equals paths.size() and dismisses the dialog.
                            fileSize++;
                            if (fileSize >= paths.size()){
                                WaitDialog.dismiss();
                            }
                        }

                        @Override
                        public void uplaodFailed(String fileName) {
                            fileSize++;
                            if (fileSize >= paths.size()){
                                WaitDialog.dismiss();
                            }
                        }

                        @Override
                        public void uplaodAllFailed() {
                            WaitDialog.dismiss();
                            ToastUtils.showToastInCenter(mActivity, "上传失败");
                        }
                    });
                } else {
                    SourceUploadUtil.upload((AppCompatActivity) mActivity, paths, true,new SourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplpading(int num, int all, String name, boolean hasnext) {}

                        @Override
                        public void uplaodComplete(ArrayList<FastFileInfo> mUrls, ArrayList<String> images, String errorImagesName) {
                            ToastUtils.showToastInCenter(mActivity, errorImagesName);
                            if (mUrls != null && mUrls.size() != 0 && !TextUtils.isEmpty(mUrls.get(0).getUrl())) {
                                NewspaperInfoFragment.this.images.remove("");
                                for (FastFileInfo info : mUrls) {
                                    if (!TextUtils.isEmpty(info.getUrl())) {
                                        NewspaperInfoFragment.this.images.add(info.getUrl());
                                        MainImgSignBean bean = new MainImgSignBean();
                                        bean.setIconUrl(info.getUrl());
                                        bean.setId(info.getVirtualfileGuid());
                                        bean.setSize(info.getFileSize());
                                        mMainImgSignBeanList.add(bean);
                                    }
                                }
                                if (NewspaperInfoFragment.this.images.size() < 3) {
                                    NewspaperInfoFragment.this.images.add("");
                                }
                                imageAdapter.notifyDataSetChanged();

                            }
                        }
                    });
                }
            }else {
                // Handles the result the same way as the source uploader above, but uploads to
                // NewspaperDataUtil.getUrl().
                FastUploadUtil.upload((AppCompatActivity) mActivity, NewspaperDataUtil.getUrl(), paths, true, new FastUploadUtil.FastUploadListener() {
                    @Override
                    public void uplpading(int num, int all, String name, boolean hasnext) {}

                    @Override
                    public void uplaodComplete(ArrayList<FastFileInfo> mUrls, ArrayList<String> images, String errorImagesName) {
                        ToastUtils.showToastInCenter(mActivity, errorImagesName);
                        if (mUrls != null && mUrls.size() != 0 && !TextUtils.isEmpty(mUrls.get(0).getUrl())) {
                            NewspaperInfoFragment.this.images.remove("");
                            for (FastFileInfo info : mUrls) {
                                if (!TextUtils.isEmpty(info.getUrl())) {
                                    NewspaperInfoFragment.this.images.add(info.getUrl());
                                    MainImgSignBean bean = new MainImgSignBean();
                                    bean.setIconUrl(info.getUrl());
                                    bean.setId(info.getVirtualfileGuid());
                                    bean.setSize(info.getFileSize());
                                    mMainImgSignBeanList.add(bean);
                                }
                            }
                            if (NewspaperInfoFragment.this.images.size() < 3) {
                                NewspaperInfoFragment.this.images.add("");
                            }
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }


        } else if (requestCode == SOURCE_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // Takes only items of type 3 that carry files, and from each item the first file whose
            // type id is IMAGE or LOW; the break stops after that file.
            ArrayList<SourceSearchResp.ItemListBean> list = (ArrayList<SourceSearchResp.ItemListBean>) data.getSerializableExtra("chooseList");
            if (list != null && list.size() != 0) {
                for (SourceSearchResp.ItemListBean info : list) {
                    if (info.getType() == 3 && info.getFiles() != null && info.getFiles().size() != 0) {
                        String url = "";
                        for (SourceSearchResp.ItemListBean.FilesBean infos : info.getFiles()) {
                            if ("IMAGE".equals(infos.getFileTypeId()) || "LOW".equals(infos.getFileTypeId())) {
                                if (infos.getStreamMediaPath().endsWith("/")) {
                                    url = infos.getStreamMediaPath() + infos.getFileName();
                                } else {
                                    url = infos.getStreamMediaPath() + "/" + infos.getFileName();
                                }
                                if (!TextUtils.isEmpty(url)){
                                    MainImgSignBean bean = new MainImgSignBean();
                                    bean.setIconUrl(url);
                                    bean.setId(infos.getFileId());
                                    bean.setSize(infos.getFileSize());
                                    mMainImgSignBeanList.add(bean);
                                    images.remove("");
                                    images.add(url);
                                    if (images.size() < 3) {
                                        images.add("");
                                    }
                                    // The grid is refreshed after each added image rather than
                                    // once per batch.
                                    imageAdapter.notifyDataSetChanged();
                                }

                                break;
                            }
                        }
                    }

                }
            }
        } else if (requestCode == LANMU_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // A missing choice clears the column to empty strings instead of keeping the previous
            // one.
            final MoldInfo info = data.getParcelableExtra("single_mold");
            mainColumnId = info != null ? info.getId() : "";
            mainColumnName = info != null ? info.getName() : "";
            lanmu.setText(mainColumnName);
        } else if (requestCode == FLODER_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // A missing folder clears both id and name; a null title from the chosen folder is
            // shown as empty text.
            final NewspaperFolderInfo.DataBean.ListBean info = data.getParcelableExtra("FOLDER");
            if (info != null){
                mainFolderName = info.getTitle();
                mainFolderId = info.getId();
            }else {
                mainFolderName = "";
                mainFolderId = "";
            }
            xuanti.setText(mainFolderName != null ? mainFolderName : "");
        } else if (requestCode == CREUSER_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // An absent extra stores null as the author and shows empty text.
            mainAuthor = data.getStringExtra("USER");
            zuoze.setText(mainAuthor != null ? mainAuthor : "");
        }
    }

    /**
     * Counts finished big-upload callbacks, successes and failures alike, against the number of
     * paths in the batch.
     */
    private int fileSize;

    /**
     * Restores the form from a saved draft, queued like init until the views exist. Id, name
     * and author fields are overwritten even when the draft holds null, and nulls are shown as
     * empty text.
     */
    public void initDraft(NewspaperDraftModel draftModel) {
        if (draftModel == null) {
            return;
        }
        if (!isCreate) {
            pendingLoads.add(() -> initDraft(draftModel));
            return;
        }
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        mainAuthor = draftModel.getMainAuthor();
        zuoze.setText(mainAuthor == null ? "" : mainAuthor);
        mainFolderId = draftModel.getMainFolderId();
        mainFolderName = draftModel.getMainFolderName();
        xuanti.setText(mainFolderName == null ? "" : mainFolderName);
        mainColumnId = draftModel.getMainColumnId();
        mainColumnName = draftModel.getMainColumnName();
        lanmu.setText(mainColumnName == null ? "" : mainColumnName);

        // When the draft has no image string, releaseLowImage keeps its earlier value while the
        // grid resets to just the add slot.
        images.clear();
        if (!TextUtils.isEmpty(draftModel.getReleaseLowImage())) {
            releaseLowImage = draftModel.getReleaseLowImage();
            if (releaseLowImage != null) {
                String[] arr = releaseLowImage.split(",");
                images.addAll(Arrays.asList(arr));
            }
        }
        if (images.size() < 3) {
            images.add("");
        }
        imageAdapter.notifyDataSetChanged();

        // The subtitle, the source text and the image metadata list are not restored here, so they
        // keep what they held before.
        if (draftModel.getReleaseEyebrowHead() != null) {
            yinti.setText(draftModel.getReleaseEyebrowHead());
        }
        if (draftModel.getReleaseSourceUrl() != null) {
            lianjie.setText(draftModel.getReleaseSourceUrl());
        }
        if (draftModel.getMainKeyWords() != null) {
            guanjianci.setText(draftModel.getMainKeyWords());
        }
        // Repeats the author assignment made above with the same value.
        if (draftModel.getMainAuthor() != null) {
            mainAuthor = draftModel.getMainAuthor();
            zuoze.setText(draftModel.getMainAuthor());
        }
        if (draftModel.getMainSummary() != null) {
            zhaiyao.setText(draftModel.getMainSummary());
        }

    }

}
