/*
 * Edits or previews the metadata of one item: typed text fields, four labels filled by picker
 * screens, a comment switch, and a three-column grid of images. Values arrive through init (a
 * server detail), initDraft (a saved draft) or the TransmitInfo argument, and are held in the
 * public fields and views. Pickers are launched from onClick and showBottomMenu, and their results
 * come back through onActivityResult, which updates the matching field and label. The adapter, the
 * delete listener, the loaders and the upload callbacks all share images and mMainImgSignBeanList.
 * Calls to init or initDraft made before onViewCreated are queued in pendingLoads and replayed
 * once the views exist.
 */
package com.dy.vertiness.wangyegao.ui.modify.fragment;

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
import com.alnelix.bizbase.view.switchview.SwitchView;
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
import com.dy.vertiness.tonggao.ui.modify.adapter.InfoImageAdapter;
import com.dy.vertiness.wangyegao.db.WangyeDraftModel;
import com.dy.vertiness.wangyegao.ui.creuser.activity.WangyeCreuserActivity;
import com.dy.vertiness.wangyegao.ui.folder.activity.WangyeFolderActivity;
import com.dy.vertiness.wangyegao.ui.folder.info.WangyeFolderInfo;
import com.dy.vertiness.wangyegao.ui.modify.info.WangyeDetailInfo;
import com.dy.vertiness.wangyegao.ui.xinmeiti.activity.WangyeXinmeitiActivity;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener, so the four picker labels and the gengduo row all reach onClick,
 * which dispatches on the view id.
 */
public class WangyeInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * lanmu, xinmeiti, xuanti and zuoze are read-only labels filled from picker results. The
     * public EditTexts and pinlun hold values that are typed or toggled directly.
     */
    private TextView                 lanmu;
    private TextView                 xinmeiti;
    public  EditText                 fubiaoti;
    private TextView                 xuanti;
    public  EditText                 lianjie;
    public  EditText                 laiyuan;
    public  EditText                 guanjianci;
    private TextView                 zuoze;
    public  EditText                 zhaiyao;
    public  SwitchView               pinlun;
    private RecyclerView             recyclerView;
    private InfoImageAdapter         imageAdapter;
    /**
     * Right-arrow icon shown beside the picker labels in edit mode. Its bounds are set once in
     * onViewCreated because setCompoundDrawables does not size a drawable itself.
     */
    private Drawable                 arrowright;
    private ImageView                iv_gengduo;
    private RelativeLayout           gengduo;
    private LinearLayout             bottomInfo;
    /**
     * Comma-joined image list as last loaded by init or initDraft. Adding or deleting images in
     * the grid does not rewrite it, and preview-mode onClick opens it as is.
     */
    public  String                   cmsLowImage;
    /**
     * Becomes true at the end of onViewCreated. Until then init and initDraft queue themselves in
     * pendingLoads instead of touching views that have not been found yet.
     */
    private boolean                  isCreate;
    /**
     * Set only by editOrPreview. onClick reads it to choose between previewing cmsLowImage and
     * opening the add-image menu.
     */
    private boolean                  isPreview;
    /**
     * Request codes passed to startActivityForResult. Each value selects one branch in
     * onActivityResult, so the values must stay distinct.
     */
    private final int  FAST_CODE       = 211;
    private final int  SOURCE_CODE     = 222;
    private final int  BENDI_CODE      = 233;
    private final int  LANMU_CODE      = 244;
    private final int  FLODER_CODE     = 255;
    private final int  CREUSER_CODE    = 266;
    private final int  XIMMEITI_CODE   = 277;
    /**
     * Current picker selections. init and initDraft assign the id fields even when the value is
     * null, so a missing id clears the old one.
     */
    public  String     mainColumnId;
    public  String     hjColumnId;
    public  String     hjColumnName;
    public  String     mainColumnName;
    public  String     mainFolderId;
    public  String     mainFolderName;
    public  String     mainAuthor;
    /**
     * URLs shown in the grid. An empty string is the add tile, kept as the last entry while there
     * are fewer than three entries. Pickers ask for at most 4 - images.size() new items. Example:
     * [a, ""] allows 2 more, giving [a, b, c] with no add tile.
     */
    public  List<String>           images            = new ArrayList<>();//照片列表
    /**
     * Id and size for each image, matched to images by icon URL. Pickers and uploads append to it,
     * the delete listener removes from it, and init replaces it with the parsed getMainImgSign
     * JSON.
     */
    public List<MainImgSignBean>   mMainImgSignBeanList = new ArrayList<>();//标记列表
    /**
     * Counts finished files in the big-upload path, whether each one succeeded or failed, so the
     * wait dialog closes only after the last file.
     */
    private int                    fileSize;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_wangyeinfo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bounds must be set before the drawable is passed to setCompoundDrawables. Without them
        // the arrow would not be drawn at its natural size.
        arrowright = getResources().getDrawable(R.drawable.v_arrowright);
        arrowright.setBounds(0, 0, arrowright.getMinimumWidth(), arrowright.getMinimumHeight());
        lanmu = view.findViewById(R.id.lanmu);
        xinmeiti = view.findViewById(R.id.xinmeiti);
        fubiaoti = view.findViewById(R.id.fubiaoti);
        xuanti = view.findViewById(R.id.xuanti);
        lianjie = view.findViewById(R.id.lianjie);
        laiyuan = view.findViewById(R.id.laiyuan);
        guanjianci = view.findViewById(R.id.guanjianci);
        zuoze = view.findViewById(R.id.zuoze);
        zhaiyao = view.findViewById(R.id.zhaiyao);
        pinlun = view.findViewById(R.id.pinlun);
        gengduo = view.findViewById(R.id.gengduo);
        gengduo.setOnClickListener(this);
        iv_gengduo = view.findViewById(R.id.iv_gengduo);
        bottomInfo = view.findViewById(R.id.bottomInfo);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Three columns, so the add tile plus at most three images fit on roughly one or two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Starts with only the add tile, so an empty form still offers a way to add images before
        // any load runs.
        images.add("");
        imageAdapter = new InfoImageAdapter(mActivity, images);
        imageAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, String item, int position) {
                // A non-empty item is an image URL and opens a preview. The empty add tile opens
                // the source menu instead.
                if(!TextUtils.isEmpty(item)){
                    FilePreviewUtil.open(mActivity, item,"");
                }else{
                    showBottomMenu();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, String item, int position) {
                return false;
            }
        });
        imageAdapter.setDeleteListener(new InfoImageAdapter.OnDeleteListener() {
            @Override
            public void onDelete(String item) {
                // Scans from the end and removes only the last bean whose icon URL equals the
                // deleted item. If the same URL appears twice, its earlier beans stay.
                if (mMainImgSignBeanList != null && mMainImgSignBeanList.size() != 0) {
                    for(int i = mMainImgSignBeanList.size()-1; i >=0; i--){
                        if(TextUtils.equals(mMainImgSignBeanList.get(i).getIconUrl(),item)){
                            mMainImgSignBeanList.remove(i);
                            break;
                        }
                    }
                }
                // remove(Object) drops only the first equal URL.
                images.remove(item);
                // Brings the add tile back when a full grid drops to two images. Example: deleting
                // b from [a, b, c] leaves [a, c]; index 1 is not empty, so "" is appended to give
                // [a, c, ""]. Deleting a from [a, b, ""] leaves [b, ""], and nothing is added.
                if (images.size() == 2 && !TextUtils.isEmpty(images.get(1))) {
                    images.add("");
                }
                imageAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(imageAdapter);
        // Preview or edit mode is applied as soon as the views are bound. A TransmitInfo argument
        // can preset the xuanti folder id and name.
        if (getArguments() != null) {
            editOrPreview(getArguments().getBoolean("preview", false));
            TransmitInfo transmitInfo = getArguments().getParcelable("TransmitInfo");
            if (transmitInfo != null) {
                // The folder name is copied together with the id, but it is shown in xuanti only
                // by the non-null check that follows.
                if(transmitInfo.getFolderId() != null){
                    mainFolderId = transmitInfo.getFolderId();
                    mainFolderName = transmitInfo.getFolderNAME();
                }
                if(transmitInfo.getFolderNAME() != null){
                    mainFolderName = transmitInfo.getFolderNAME();
                    xuanti.setText(transmitInfo.getFolderNAME());
                }
            }
        }
        // The flag is set before draining, so each queued init or initDraft runs straight through
        // instead of queueing itself again. Clearing afterwards makes each queued load run once.
        isCreate = true;
        for (Runnable pendingLoad : pendingLoads) {
            pendingLoad.run();
        }
        pendingLoads.clear();
    }

    /**
     * Loads requested before the views existed, kept in call order. onViewCreated runs them once
     * and then empties the list.
     */
    private final List<Runnable> pendingLoads = new ArrayList<>();

    /**
     * Fills the form from a server detail and returns at once when info or its data is null.
     * Images are rebuilt from cmsLowImage, and the sign list is replaced from JSON.
     */
    public void init(final WangyeDetailInfo info) {
        if (info == null || info.getData() == null) return;
        // init can arrive before onViewCreated has found the views. It is then queued and run
        // once isCreate is set. The activity check below drops the call
        // once the host is finishing or destroyed.
        if(!isCreate){
            pendingLoads.add(() -> init(info));
            return;
        }
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) return;
        // Any parse exception is ignored and leaves mMainImgSignBeanList as it was. A null or
        // empty parsed list also leaves the old entries untouched.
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
        // Rebuilds the grid by splitting on commas. Example: "u1,u2" gives [u1, u2], and then the
        // add tile makes [u1, u2, ""]. Three or more URLs get no add tile. An empty value leaves
        // only [""] and keeps the previous cmsLowImage.
        images.clear();
        if(!TextUtils.isEmpty(info.getData().getCmsLowImage())){
            cmsLowImage = info.getData().getCmsLowImage();
            if(cmsLowImage != null){
                String[] strings = cmsLowImage.split(",");
                images.addAll(Arrays.asList(strings));
            }
        }
        if(images.size() < 3){
            images.add("");
        }
        imageAdapter.notifyDataSetChanged();
        if (info.getData().getMainColumnName() != null) {
            mainColumnName = info.getData().getMainColumnName();
            lanmu.setText(info.getData().getMainColumnName());
        }
        // The id is assigned even when it is null. The name field and label change only when a
        // non-null name arrives, so a null id can sit beside an old name.
        mainColumnId = info.getData().getMainColumnId();
        if (info.getData().getCmsSubtitle() != null) {
            fubiaoti.setText(info.getData().getCmsSubtitle());
        }
        if (info.getData().getMainSummary() != null) {
            zhaiyao.setText(info.getData().getMainSummary());
        }
        if (info.getData().getCmsSourceUrl() != null) {
            lianjie.setText(info.getData().getCmsSourceUrl());
        }
        if (info.getData().getMainFolderName() != null) {
            mainFolderName = info.getData().getMainFolderName();
            xuanti.setText(info.getData().getMainFolderName());
        }
        // The folder id follows the same rule as the column id: it is always overwritten, while
        // the name is kept unless a new one is given.
        mainFolderId = info.getData().getMainFolderId();
        if(info.getData().getMainSources() != null){
            laiyuan.setText(info.getData().getMainSources());
        }
        if (info.getData().getMainKeyWords() != null) {
            guanjianci.setText(info.getData().getMainKeyWords());
        }
        if (info.getData().getMainAuthor() != null) {
            mainAuthor = info.getData().getMainAuthor();
            zuoze.setText(info.getData().getMainAuthor());
        }
        // hjColumnId is always overwritten. hjColumnName and the xinmeiti label change only when a
        // name is present.
        hjColumnId = info.getData().getHjColumnId();
        if (info.getData().getHjColumnName() != null) {
            hjColumnName = info.getData().getHjColumnName();
            xinmeiti.setText(info.getData().getHjColumnName());
        }
        // The switch is on only when getHjIsComment returns exactly 1. Any other value turns it
        // off.
        pinlun.toggleSwitch(info.getData().getHjIsComment() == 1);
    }

    /**
     * Needs the views already bound; onViewCreated calls it with the "preview" argument. Preview
     * removes the picker listeners, hints and arrows and disables the EditTexts. Edit mode
     * restores all of them.
     */
    public void editOrPreview(boolean preview) {
        isPreview = preview;
        if (isPreview) {
            lanmu.setOnClickListener(null);
            xuanti.setOnClickListener(null);
            zuoze.setOnClickListener(null);
            xinmeiti.setOnClickListener(null);
            lanmu.setHint("");
            fubiaoti.setHint("");
            xuanti.setHint("");
            lianjie.setHint("");
            laiyuan.setHint("");
            guanjianci.setHint("");
            xinmeiti.setHint("");
            zuoze.setHint("");
            zhaiyao.setHint("");
            fubiaoti.setEnabled(false);
            lianjie.setEnabled(false);
            laiyuan.setEnabled(false);
            guanjianci.setEnabled(false);
            zhaiyao.setEnabled(false);
            lanmu.setCompoundDrawables(null, null, null, null);
            xuanti.setCompoundDrawables(null, null, null, null);
            zuoze.setCompoundDrawables(null, null, null, null);
            xinmeiti.setCompoundDrawables(null, null, null, null);
            // In preview the listener sets the switch back to its current opened state rather than
            // the requested one, so taps leave the value unchanged.
            pinlun.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOn(SwitchView view) {
                    view.toggleSwitch(view.isOpened());
                }

                @Override
                public void toggleToOff(SwitchView view) {
                    view.toggleSwitch(view.isOpened());
                }
            });
        } else {
            lanmu.setOnClickListener(this);
            xuanti.setOnClickListener(this);
            zuoze.setOnClickListener(this);
            xinmeiti.setOnClickListener(this);
            lanmu.setHint("请选择栏目");
            fubiaoti.setHint("请输入副标题");
            xinmeiti.setHint("请选择新媒体");
            xuanti.setHint("请选择选题");
            lianjie.setHint("请输入http://www格式链接");
            laiyuan.setHint("请输入来源");
            guanjianci.setHint("请输入关键词");
            zuoze.setHint("请选择作者");
            zhaiyao.setHint("选填, 默认抓取正文前54个字节");
            lanmu.setCompoundDrawables(null, null, arrowright, null);
            xuanti.setCompoundDrawables(null, null, arrowright, null);
            zuoze.setCompoundDrawables(null, null, arrowright, null);
            xinmeiti.setCompoundDrawables(null, null, arrowright, null);
            fubiaoti.setEnabled(true);
            lianjie.setEnabled(true);
            laiyuan.setEnabled(true);
            guanjianci.setEnabled(true);
            zhaiyao.setEnabled(true);
            // In edit mode the listener applies whichever state the tap requested.
            pinlun.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOn(SwitchView view) {
                    view.toggleSwitch(true);
                }

                @Override
                public void toggleToOff(SwitchView view) {
                    view.toggleSwitch(false);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // In preview, the comma-joined cmsLowImage is opened through FilePreviewUtil.openImage,
        // and only when it is non-empty. In edit mode the add-image menu opens instead.
        if (id == R.id.image) {
            if (isPreview) {
                if (!TextUtils.isEmpty(cmsLowImage)) {
                    FilePreviewUtil.openImage(mActivity, cmsLowImage);
                }
            } else {
                showBottomMenu();
            }
        } else if (id == R.id.lanmu) {
            // Marks the MoldInfo whose id equals mainColumnId, stopping at the first match, so the
            // picker opens with the current column selected.
            ArrayList<MoldInfo> lanmu = (ArrayList<MoldInfo>) WangyeDataUtil.getUserColumn();
            if (!TextUtils.isEmpty(mainColumnId) && lanmu != null && lanmu.size() != 0) {
                for (MoldInfo info : lanmu) {
                    if (mainColumnId.equals(info.getId())) {
                        info.setChecked(true);
                        break;
                    }
                }
            }
            // The chosen MoldInfo comes back under "single_mold" and is handled in the LANMU_CODE
            // branch.
            startActivityForResult(new Intent(mActivity, SingleMoldInfoActivity.class).putParcelableArrayListExtra("single_mold", lanmu).putExtra("title", "选择栏目"), LANMU_CODE);
        } else if (id == R.id.xuanti) {
            // The folder, author and xinmeiti pickers each receive the current value. Their
            // results return under the keys "FOLDER", "USER" and "id".
            startActivityForResult(new Intent(mActivity, WangyeFolderActivity.class).putExtra("FOLDER", mainFolderId), FLODER_CODE);
        } else if (id == R.id.zuoze) {
            startActivityForResult(new Intent(mActivity, WangyeCreuserActivity.class).putExtra("USER", mainAuthor), CREUSER_CODE);
        } else if (id == R.id.xinmeiti) {
            startActivityForResult(new Intent(mActivity, WangyeXinmeitiActivity.class).putExtra("id", hjColumnId), XIMMEITI_CODE);
        } else if (id == R.id.gengduo) {
            // Shows or hides the extra fields in bottomInfo, and swaps the arrow icon to match.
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
     * Builds the add-image menu with one entry per module of type ResourceLibrary_WT,
     * ResourceLibrary, CloudFileBase or eVIAS, plus a local entry that is always last. stringMap
     * maps a fixed key for each type to that module's display name, so a tap can be matched back
     * to its type. The eVIAS entry passes the literal request code 222, which equals SOURCE_CODE.
     */
    private void showBottomMenu() {
        ArrayList<String> moldList = new ArrayList<>();
        final Map<String, String> stringMap = new HashMap<>();
        String url = "";
        String wutongUrl = "";
        String eviasUrl = "";
        List<BizInfos.ModuleInfo> moduleInfos = BizInfos.getModuleInfos();
        // With no module infos the menu holds only the local entry. A later module of the same
        // type replaces both the map entry and the stored URL.
        if (moduleInfos != null && !(BizInfos.getModuleInfos().size() == 0)) {
            for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                if ("ResourceLibrary_WT".equals(info.getType())) {
                    wutongUrl = info.getUrl();
                    stringMap.put("梧桐资源库", info.getName());
                    moldList.add(info.getName());
                    continue;
                }
                if ("ResourceLibrary".equals(info.getType())) {
                    url = info.getUrl();
                    stringMap.put("资源库", info.getName());
                    moldList.add(info.getName());
                    continue;
                }
                if ("CloudFileBase".equals(info.getType())) {
                    stringMap.put("文件库", info.getName());
                    moldList.add(info.getName());
                    continue;
                }
                if ("eVIAS".equals(info.getType())) {
                    stringMap.put("小媒资", info.getName());
                    moldList.add(info.getName());
                    eviasUrl = info.getUrl();
                }
            }
        }
        moldList.add("本地");
        // Copies are needed because the anonymous listener can only capture effectively final
        // locals, and these URLs are reassigned inside the loop.
        String finalUrl = url;
        String finalWutongUrl = wutongUrl;
        String finalEviasUrl = eviasUrl;
        BottomMenu.show((AppCompatActivity) mActivity, moldList, new OnBottomMenuItemClickListener() {
            @Override
            public void onClick(String text, int position) {
                if (TextUtils.equals(stringMap.get("文件库"), text)) {
                    // Every source is given 4 - images.size() as its limit. Example: [a, ""]
                    // allows 2, and [a, b, ""] allows 1.
                    FastSelectEntry.entry(WangyeInfoFragment.this, WangyeDataUtil.getUrl(), FastSelectEntry.FileType.IMAGE, 4-images.size(), FAST_CODE);
                } else if (TextUtils.equals(stringMap.get("资源库"), text)) {
                    // Both resource libraries open the same picker with type 3 and differ only in
                    // searchBaseUrl. Their results go to the SOURCE_CODE branch.
                    Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                    intent.putExtra("isNative", true);
                    intent.putExtra("searchBaseUrl", finalUrl);
                    intent.putExtra("userId", BizInfos.getUserId());
                    intent.putExtra("type", 3);
                    intent.putExtra("count", 4-images.size());
                    intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                    startActivityForResult(intent, SOURCE_CODE);
                } else if (TextUtils.equals(stringMap.get("梧桐资源库"), text)) {
                    Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                    intent.putExtra("isNative", true);
                    intent.putExtra("searchBaseUrl", finalWutongUrl);
                    intent.putExtra("userId", BizInfos.getUserId());
                    intent.putExtra("type", 3);
                    intent.putExtra("count", 4-images.size());
                    intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                    startActivityForResult(intent, SOURCE_CODE);
                } else if ("本地".equals(text)) {  //本地选择
                    // When isWuTong, local picking requires a ResourceLibrary_WT module with a
                    // non-empty URL. Otherwise a toast is shown and the gallery does not open. The
                    // gallery compresses images and returns to BENDI_CODE.
                    if (WangyeDataUtil.isWuTong()) {
                        String voiceUrl = null;
                        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                            for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                                if ("ResourceLibrary_WT".equals(info.getType())) {
                                    voiceUrl = info.getUrl();
                                    break;
                                }
                            }
                        }
                        if (TextUtils.isEmpty(voiceUrl)) {
                            ToastUtils.showToast(mActivity, "请配置梧桐资源库");
                            return;
                        }
                    }
                    //开始选择图片
                    PictureSelector.create(WangyeInfoFragment.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(4-images.size())
                            .compress(true)
                            .minimumCompressSize(100)
                            .synOrAsy(true)
                            .forResult(BENDI_CODE);
                } else if (TextUtils.equals(stringMap.get("小媒资"), text)) {
                    //小媒体资源库
                    EviasMainActivity.entrySelect(mActivity, finalEviasUrl, EviasMainActivity.SELECT_TYPE.PIC, 4-images.size(), 222);
                }
            }
        });
    }

    /**
     * Every branch acts only on RESULT_OK with non-null data, so a cancelled picker changes
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fast-select returns low-resolution files under "file_result_low". An empty or missing
        // list leaves the grid unchanged.
        if (requestCode == FAST_CODE && resultCode == Activity.RESULT_OK) {  //快传返回
            if (data != null) {
                ArrayList<FastFileInfo> lowList = data.getParcelableArrayListExtra("file_result_low");
                if (lowList != null && lowList.size() != 0) {
                    // The add tile is removed first so new URLs go to the end. Files with an empty
                    // URL are skipped, and the tile is re-added if fewer than three entries
                    // remain.
                    images.remove("");
                    for (FastFileInfo fastFileInfo : lowList) {
                        if (!TextUtils.isEmpty(fastFileInfo.getUrl())) {
                            images.add(fastFileInfo.getUrl());
                            MainImgSignBean signBean = new MainImgSignBean();
                            signBean.setIconUrl(fastFileInfo.getUrl());
                            signBean.setId(fastFileInfo.getVirtualfileGuid());
                            signBean.setSize(fastFileInfo.getFileSize());
                            mMainImgSignBeanList.add(signBean);
                        }
                    }
                    if (images.size() < 3) {
                        images.add("");
                    }
                    imageAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == BENDI_CODE && resultCode == Activity.RESULT_OK) {  //本地返回
            if (data != null) {
                List<LocalMedia> fileList = PictureSelector.obtainMultipleResult(data); //file的选择
                ArrayList<String> imgList = new ArrayList<>();
                // For each file, the compressed path is used when compression produced one.
                // Otherwise the Q-specific path is used on Android Q and later, and the plain path
                // on older versions.
                for (LocalMedia localMedia : fileList) {
                    if (localMedia.isCompressed() && !TextUtils.isEmpty(localMedia.getCompressPath())) {
                        imgList.add(localMedia.getCompressPath());
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            imgList.add(localMedia.getAndroidQToPath());
                        } else {
                            imgList.add(localMedia.getPath());
                        }
                    }
                }
                // Upload route: isWuTong with the isBigUpload preference uses BigSourceUploadUtil
                // with one callback per file. isWuTong without it uses SourceUploadUtil with a
                // single batch callback. Otherwise FastUploadUtil uploads to
                // WangyeDataUtil.getUrl().
                if (WangyeDataUtil.isWuTong()) {
                    if (SPUtils.getBoolean(mActivity, "isBigUpload", false)) {
                        WaitDialog.show((AppCompatActivity) mActivity, "正在上传");
                        // The counter is reset for this batch, and each complete or failed
                        // callback adds one. Example: with 3 files, 2 successes and 1 failure
                        // reach 3 and the dialog is dismissed.
                        fileSize = 0;
                        BigSourceUploadUtil.upload((AppCompatActivity) mActivity, imgList, new BigSourceUploadUtil.SourceUploadListener() {
                            @Override
                            public void uplaodComplete(String filePath, String fileType, String fileId, long size) {
                                // The add tile is removed and re-added for each finished file, so
                                // it stays last as images grow one by one.
                                images.remove("");
                                if (!TextUtils.isEmpty(filePath)) {
                                    images.add(filePath);
                                    MainImgSignBean signBean = new MainImgSignBean();
                                    signBean.setIconUrl(filePath);
                                    signBean.setId(fileId);
                                    signBean.setSize(size);
                                    mMainImgSignBeanList.add(signBean);
                                }
                                if (images.size() < 3) {
                                    images.add("");
                                }
                                imageAdapter.notifyDataSetChanged();
                                fileSize++;
                                if(fileSize >= imgList.size()){
                                    WaitDialog.dismiss();
                                }
                            }

                            @Override
                            public void uplaodFailed(String filePath) {
                                fileSize++;
                                if(fileSize >= imgList.size()){
                                    WaitDialog.dismiss();
                                }
                            }

                            @Override
                            public void uplaodAllFailed() {
                                // The all-failed callback dismisses the dialog straight away,
                                // without waiting for the counter.
                                WaitDialog.dismiss();
                                ToastUtils.showToastInCenter(mActivity, "上传失败");
                            }

                        });
                    } else {
                        SourceUploadUtil.upload((AppCompatActivity) mActivity, imgList, true, new SourceUploadUtil.SourceUploadListener() {
                            @Override
                            public void uplpading(int count, int progress, String itemId, boolean isSuccess) {
                            }

                            @Override
                            public void uplaodComplete(ArrayList<FastFileInfo> fileInfos, ArrayList<String> errorUrls, String message) {
                                // The message is shown even when nothing uploaded. An empty result
                                // returns before images or the sign list are touched.
                                ToastUtils.showToastInCenter(mActivity, message);
                                if (fileInfos == null || fileInfos.size() == 0) return;
                                images.remove("");
                                for (FastFileInfo fastFileInfo : fileInfos) {
                                    if (!TextUtils.isEmpty(fastFileInfo.getUrl())) {
                                        images.add(fastFileInfo.getUrl());
                                        MainImgSignBean signBean = new MainImgSignBean();
                                        signBean.setIconUrl(fastFileInfo.getUrl());
                                        signBean.setId(fastFileInfo.getVirtualfileGuid());
                                        signBean.setSize(fastFileInfo.getFileSize());
                                        mMainImgSignBeanList.add(signBean);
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
                    FastUploadUtil.upload((AppCompatActivity) mActivity, WangyeDataUtil.getUrl(), imgList, true, new FastUploadUtil.FastUploadListener() {
                        @Override
                        public void uplpading(int count, int progress, String itemId, boolean isSuccess) {
                        }

                        @Override
                        public void uplaodComplete(ArrayList<FastFileInfo> fileInfos, ArrayList<String> errorUrls, String message) {
                            // Same handling as the SourceUploadUtil path: toast, stop on an empty
                            // result, skip empty URLs, then re-add the tile below three entries.
                            ToastUtils.showToastInCenter(mActivity, message);
                            if (fileInfos == null || fileInfos.size() == 0) return;
                            images.remove("");
                            for (FastFileInfo fastFileInfo : fileInfos) {
                                if (!TextUtils.isEmpty(fastFileInfo.getUrl())) {
                                    images.add(fastFileInfo.getUrl());
                                    MainImgSignBean signBean = new MainImgSignBean();
                                    signBean.setIconUrl(fastFileInfo.getUrl());
                                    signBean.setId(fastFileInfo.getVirtualfileGuid());
                                    signBean.setSize(fastFileInfo.getFileSize());
                                    mMainImgSignBeanList.add(signBean);
                                }
                            }
                            if (images.size() < 3) {
                                images.add("");
                            }
                            imageAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        } else if (requestCode == SOURCE_CODE && resultCode == Activity.RESULT_OK) { //资源库返回
            if (data != null) {
                // Selected items arrive as a serializable list under "chooseList".
                ArrayList<SourceSearchResp.ItemListBean> datas = (ArrayList<SourceSearchResp.ItemListBean>) data.getSerializableExtra("chooseList");
                if (datas != null && datas.size() != 0) {
                    for (SourceSearchResp.ItemListBean bean : datas) {
                        // Only type 3 items are used. From each one, the first file typed IMAGE or
                        // LOW is taken, and the break stops further files of that item.
                        if (bean.getType() == 3) {  //图片
                            if (bean.getFiles() == null || bean.getFiles().size() == 0) continue;
                            for (SourceSearchResp.ItemListBean.FilesBean filesBean : bean.getFiles()) {
                                if ("IMAGE".equals(filesBean.getFileTypeId()) || "LOW".equals(filesBean.getFileTypeId())) {
                                    String url;
                                    // Joins the path and file name with exactly one slash.
                                    // Example: "media/p" plus "a.jpg" gives "media/p/a.jpg", and
                                    // "media/p/" gives the same.
                                    if (filesBean.getStreamMediaPath().endsWith("/")) {
                                        url = filesBean.getStreamMediaPath() + filesBean.getFileName();
                                    } else {
                                        url = filesBean.getStreamMediaPath() + "/" + filesBean.getFileName();
                                    }
                                    if (!TextUtils.isEmpty(url)) {
                                        MainImgSignBean signBean = new MainImgSignBean();
                                        signBean.setIconUrl(url);
                                        signBean.setId(filesBean.getFileId());
                                        signBean.setSize(filesBean.getFileSize());
                                        mMainImgSignBeanList.add(signBean);
                                        // The add tile is handled per URL, and the adapter is
                                        // refreshed after each added image.
                                        images.remove("");
                                        images.add(url);
                                        if (images.size() < 3) {
                                            images.add("");
                                        }
                                        imageAdapter.notifyDataSetChanged();
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } else if (requestCode == LANMU_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                MoldInfo info = data.getParcelableExtra("single_mold");  //单选对象
                // A null selection clears both the column id and name to "".
                mainColumnId = info != null ? info.getId() : "";
                mainColumnName = info != null ? info.getName() : "";
                lanmu.setText(mainColumnName);
            }
        } else if (requestCode == FLODER_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The folder comes back under "FOLDER". A null result clears the id and name, and
                // the label then shows "".
                WangyeFolderInfo.DataBean.ListBean info = data.getParcelableExtra("FOLDER");  //对象
                if(info != null){
                    mainFolderName = info.getTitle();
                    mainFolderId = info.getId();
                }else{
                    mainFolderId = "";
                    mainFolderName = "";
                }
                xuanti.setText(mainFolderName != null ? mainFolderName : "");
            }
        } else if (requestCode == CREUSER_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The author string comes back under "USER". A null value shows as an empty label.
                mainAuthor = data.getStringExtra("USER"); //作者
                zuoze.setText(mainAuthor != null ? mainAuthor : "");
            }
        } else if (requestCode == XIMMEITI_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The chosen xinmeiti MoldInfo comes back under the key "id".
                MoldInfo info = data.getParcelableExtra("id"); //单选对象
                hjColumnId = info.getId();
                hjColumnName = info.getName();
                xinmeiti.setText(hjColumnName != null ? hjColumnName : "");
            }
        }
    }

    /**
     * Fills the form from a saved draft, following the same pattern as init. It leaves
     * mMainImgSignBeanList untouched. Author, folder and column ids and names are assigned
     * unconditionally, so null values clear them and the labels show "".
     */
    public void initDraft(WangyeDraftModel draftModel) {
        if (draftModel == null) return;
        // Same deferral as init: queued until the views exist, then dropped if the
        // activity is finishing or destroyed.
        if(!isCreate){
            pendingLoads.add(() -> initDraft(draftModel));
            return;
        }
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) return;
        mainAuthor = draftModel.getMainAuthor();
        zuoze.setText(mainAuthor != null ? mainAuthor: "");
        mainFolderId = draftModel.getMainFolderId();
        mainFolderName = draftModel.getMainFolderName();
        xuanti.setText(mainFolderName != null ? mainFolderName : "");
        mainColumnId = draftModel.getMainColumnId();
        mainColumnName = draftModel.getMainColumnName();
        lanmu.setText(mainColumnName != null ? mainColumnName : "");

        // Rebuilds images exactly as init does: comma split, then the add tile below three
        // entries. An empty draft value keeps the previous cmsLowImage.
        images.clear();
        if(!TextUtils.isEmpty(draftModel.getCmsLowImage())){
            cmsLowImage = draftModel.getCmsLowImage();
            if(cmsLowImage != null){
                String[] strings = cmsLowImage.split(",");
                images.addAll(Arrays.asList(strings));
            }
        }
        if(images.size() < 3){
            images.add("");
        }
        imageAdapter.notifyDataSetChanged();
        // The remaining text fields change only when the draft value is non-null, so a null leaves
        // the earlier text in place.
        if (draftModel.getCmsSourceUrl() != null) {
            lianjie.setText(draftModel.getCmsSourceUrl());
        }
        if (draftModel.getMainKeyWords() != null) {
            guanjianci.setText(draftModel.getMainKeyWords());
        }
        if (draftModel.getMainAuthor() != null) {
            mainAuthor = draftModel.getMainAuthor();
            zuoze.setText(draftModel.getMainAuthor());
        }
        if (draftModel.getMainSummary() != null) {
            zhaiyao.setText(draftModel.getMainSummary());
        }
        if (draftModel.getMainSources() != null) {
            laiyuan.setText(draftModel.getMainSources());
        }
        if (draftModel.getCmsSubtitle() != null) {
            fubiaoti.setText(draftModel.getCmsSubtitle());
        }
        // hjColumnId is always overwritten. hjColumnName and the xinmeiti label change only for a
        // non-null name.
        hjColumnId = draftModel.getHjColumnId();
        if (draftModel.getHjColumnName() != null) {
            hjColumnName = draftModel.getHjColumnName();
            xinmeiti.setText(draftModel.getHjColumnName());
        }
        // As in init, comments are switched on only when the draft value is exactly 1.
        pinlun.toggleSwitch(draftModel.getHjIsComment() == 1);
    }
}
