/*
 * Backs an edit-or-preview form with column and topic pickers, nickname, link, summary and source
 * text fields, a two-state switch, and a grid that holds at most three images. init or initDraft
 * fills the form from loaded data; if the view does not exist yet, the call is queued and replayed
 * at the end of onViewCreated. Images come from several pickers launched by showBottomMenu, and
 * onActivityResult appends each returned URL to the images list and a matching signature bean to
 * mMainImgSignBeanList. The delete listener removes entries from both lists. The images list keeps
 * an empty string as a trailing add-button slot while fewer than three real images are present.
 */
package com.dy.vertiness.weixingao.ui.modify.fragment;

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
import com.dy.vertiness.weixingao.db.WeixinDraftModel;
import com.dy.vertiness.weixingao.ui.folder.activity.WeixinFolderActivity;
import com.dy.vertiness.weixingao.ui.folder.info.WeixinFolderInfo;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinDetailInfo;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses the adapter's click and delete callbacks, the bottom menu and activity results to keep the
 * images list, the signature list and the chosen column and folder fields in step with what the
 * form shows.
 */
public class WeixinInfoFragment extends BaseFragment implements View.OnClickListener{
    private TextView lanmu;
    private TextView xuanti;
    public EditText nicheng;
    public EditText lianjie;
    public SwitchView fabuzhengwen;
    public EditText zhaiyao;
    public EditText laiyuan;
    private LinearLayout lanmuLL;
    private RecyclerView recyclerView;
    /**
     * Renders the images list directly, so every change to images must be followed by
     * notifyDataSetChanged.
     */
    private InfoImageAdapter imageAdapter;
    private Drawable arrowright;
    /**
     * Set by editOrPreview; onClick reads it to decide whether the image view opens a preview or
     * the add-image menu.
     */
    private boolean isPreview;
    private RelativeLayout gengduo;
    private ImageView iv_gengduo;
    private LinearLayout bottomInfo;
    /**
     * Counts finished uploads in the large-upload path, successes and failures alike; it is reset
     * to 0 before each batch and compared with the batch size to close the wait dialog.
     */
    private int fileSize;

    /**
     * Request codes that onActivityResult uses to route results; the small-media picker also uses
     * SOURCE_CODE, so its result goes through the resource-library branch.
     */
    private final int FAST_CODE = 211;
    private final int SOURCE_CODE = 222;
    private final int BENDI_CODE = 233;
    private final int LANMU_CODE = 244;
    private final int FLODER_CODE = 255;
    /**
     * Model shared with imageAdapter; an empty string marks the add slot, and the slot is kept
     * only while the list holds fewer than three entries without it.
     */
    public List<String> images = new ArrayList<>();
    /**
     * Raw comma-separated image string from the last init or initDraft that carried one; it is not
     * rebuilt when images are added or deleted.
     */
    public String wcLowImage;
    /**
     * False until onViewCreated has bound the views; init and initDraft queue themselves while it
     * is false.
     */
    private boolean isCreate;
    /**
     * The column and folder ids and names are updated by init, initDraft and the picker results,
     * and they may be set to "" when a picker returns nothing.
     */
    public String mainColumnId;
    public String mainColumnName;
    public String mainFolderId;
    public String mainFolderName;
    /**
     * One bean per image with id, icon URL and size; the add paths append to it and the delete
     * path removes the bean whose icon URL matches.
     */
    public List<MainImgSignBean> mMainImgSignBeanList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_weixininfo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setCompoundDrawables draws with the drawable's bounds, so the bounds are set once here
        // to its minimum size before editOrPreview uses the arrow.
        arrowright = getResources().getDrawable(R.drawable.v_arrowright);
        arrowright.setBounds(0, 0, arrowright.getMinimumWidth(), arrowright.getMinimumHeight());
        lanmu = view.findViewById(R.id.lanmu);
        lanmuLL = view.findViewById(R.id.lanmuLL);
        xuanti = view.findViewById(R.id.xuanti);
        laiyuan = view.findViewById(R.id.laiyuan);
        nicheng = view.findViewById(R.id.nicheng);
        lianjie = view.findViewById(R.id.lianjie);
        fabuzhengwen = view.findViewById(R.id.fabuzhengwen);
        zhaiyao = view.findViewById(R.id.zhaiyao);
        gengduo = view.findViewById(R.id.gengduo);
        // The expand row is wired in both modes, because editOrPreview only changes the column and
        // topic listeners.
        gengduo.setOnClickListener(this::onClick);
        iv_gengduo = view.findViewById(R.id.iv_gengduo);
        bottomInfo = view.findViewById(R.id.bottomInfo);

        recyclerView = view.findViewById(R.id.recyclerView);
        // Three columns match the three-image limit, so a full set fills one row.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Seeds the add slot, so an empty form shows one tappable cell that opens the image menu.
        images.add("");
        imageAdapter = new InfoImageAdapter(mActivity, images);
        imageAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, String url, int position) {
                // A filled cell opens the image preview, and the empty add-slot cell opens the
                // source menu.
                if (!TextUtils.isEmpty(url)) {
                    FilePreviewUtil.open(mActivity, url, "");
                } else {
                    showBottomMenu();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, String url, int position) {
                return false;
            }
        });
        imageAdapter.setDeleteListener(new InfoImageAdapter.OnDeleteListener() {
            @Override
            public void onDelete(String url) {
                // Searches from the end and removes only the first match it finds, so one bean is
                // dropped even when two beans share the URL.
                if(mMainImgSignBeanList!=null && mMainImgSignBeanList.size()!=0){
                    for(int i=mMainImgSignBeanList.size()-1; i>=0; i--){
                        if(TextUtils.equals(mMainImgSignBeanList.get(i).getIconUrl(), url)){
                            mMainImgSignBeanList.remove(i);
                            break;
                        }
                    }
                }
                // Removes the first equal URL and then restores the add slot when two real images
                // remain: [a,b,c] minus c gives [a,b], get(1) is non-empty, so the list becomes
                // [a,b,""]; [a,b,""] minus b gives [a,""] and nothing is added.
                images.remove(url);
                if (images.size() == 2 && !TextUtils.isEmpty(images.get(1))) {
                    images.add("");
                }
                imageAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(imageAdapter);

        // Arguments are read after the adapter exists, because editOrPreview and the folder
        // defaults touch views bound above.
        if (getArguments() != null) {
            //从融合过来的不显示栏目
            if (getArguments().getBoolean("isFromCombination", false)) {
                lanmuLL.setVisibility(View.GONE);
            }
            // Mode is applied here, before any queued init runs, so loaded text lands in fields
            // that are already enabled or disabled.
            editOrPreview(getArguments().getBoolean("preview", false));
            TransmitInfo transmitInfo = getArguments().getParcelable("TransmitInfo");
            if (transmitInfo != null) {
                // The folder id is taken only when present, and the name is set again below so it
                // also shows in the topic view when only a name was passed.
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
        // Flag first, then replay: init and initDraft check isCreate, so the replayed calls now
        // fill the form instead of queueing again; the clear stops them from running a second
        // time.
        isCreate = true;
        for (Runnable pendingLoad : pendingLoads) {
            pendingLoad.run();
        }
        pendingLoads.clear();
    }

    /**
     * Deferred init and initDraft calls made before the view existed, run in arrival order by
     * onViewCreated.
     */
    private final List<Runnable> pendingLoads = new ArrayList<>();

    /**
     * Fills the form from a loaded detail. If the view is not created yet, it is queued and run
     * once it is. It returns silently for a null info, null data, or
     * an activity that is gone or finishing.
     */
    public void init(WeixinDetailInfo info) {
        if (info == null || info.getData() == null) {
            return;
        }
        if (!isCreate) {
            // The lambda captures info, so the same object is applied after the views are bound.
            pendingLoads.add(() -> init(info));
            return;
        }
        // A gone or finishing activity means the views are no longer shown, so the data is dropped
        // rather than queued.
        if (mActivity == null || mActivity.isFinishing()||mActivity.isDestroyed()){
            return;
        }
        //解析图片签名，多个以逗号分隔，冒号前为图片Id
        if(!TextUtils.isEmpty(info.getData().getMainImgSign())){
            // The old beans are cleared only when new signature text exists; with an empty
            // signature string the previous beans stay in place.
            mMainImgSignBeanList.clear();
            String[] mainImgSignBeans=info.getData().getMainImgSign().split(",");
            if(mainImgSignBeans.length!=0){
                for(String signBean:mainImgSignBeans){
                    MainImgSignBean bean=new MainImgSignBean();
                    bean.setId(signBean.split(":")[0]);
                    bean.setIconUrl(signBean.indexOf(":") >= 0 ? signBean.substring(signBean.indexOf(":") + 1) : "");
                    mMainImgSignBeanList.add(bean);
                }
            }
        }
        // The list is rebuilt from the comma string and the add slot is appended only below three:
        // "a,b" gives [a,b,""], while "a,b,c" gives [a,b,c] with no slot.
        images.clear();
        if (!TextUtils.isEmpty(info.getData().getWcLowImage())) {
            wcLowImage = info.getData().getWcLowImage();
            if (wcLowImage != null) {
                String[] imgs = wcLowImage.split(",");
                images.addAll(Arrays.asList(imgs));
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
        // Ids are copied even when null, while names only overwrite fields and views when
        // non-null, so a detail without a column name keeps the shown text but replaces the id.
        mainColumnId = info.getData().getMainColumnId();
        if (info.getData().getMainFolderName() != null) {
            mainFolderName = info.getData().getMainFolderName();
            xuanti.setText(info.getData().getMainFolderName());
        }
        mainFolderId = info.getData().getMainFolderId();
        if (info.getData().getMainSources() != null) {
            laiyuan.setText(info.getData().getMainSources());
        }
        if (info.getData().getWcSourceUrl() != null) {
            lianjie.setText(info.getData().getWcSourceUrl());
        }
        if (info.getData().getWcNickname() != null) {
            nicheng.setText(info.getData().getWcNickname());
        }
        if (info.getData().getMainSummary() != null) {
            zhaiyao.setText(info.getData().getMainSummary());
        }
        // Any non-zero value turns the switch on, and zero turns it off.
        fabuzhengwen.toggleSwitch(info.getData().getWcLowImageH5()!=0);

    }

    /**
     * 切换编辑或预览状态
     *
     * @param bool 是否为预览
     */
    public void editOrPreview(boolean bool) {
        // Needs the views bound in onViewCreated, since every branch touches them; it can be
        // called again to switch modes later.
        isPreview = bool;
        if (bool) {
            lanmu.setOnClickListener(null);
            xuanti.setOnClickListener(null);
            lanmu.setHint("");
            xuanti.setHint("");
            zhaiyao.setHint("");
            laiyuan.setHint("");
            nicheng.setHint("");
            lianjie.setHint("");
            zhaiyao.setEnabled(false);
            laiyuan.setEnabled(false);
            nicheng.setEnabled(false);
            lianjie.setEnabled(false);
            lanmu.setCompoundDrawables(null, null, null, null);
            xuanti.setCompoundDrawables(null, null, null, null);
            // In preview the listener hands the switch's current isOpened state back to
            // toggleSwitch, so a tap leaves the state as it was.
            fabuzhengwen.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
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
            // Edit mode restores the picker listeners, hints, arrows and input, and its switch
            // listener applies whichever state the user toggled to.
            lanmu.setOnClickListener(this::onClick);
            xuanti.setOnClickListener(this::onClick);
            lanmu.setHint("请选择栏目");
            xuanti.setHint("请选择选题");
            zhaiyao.setHint("请输入摘要...");
            laiyuan.setHint("请输入来源");
            nicheng.setHint("请输入昵称");
            lianjie.setHint("请输入http://www格式链接");
            lanmu.setCompoundDrawables(null, null, arrowright, null);
            xuanti.setCompoundDrawables(null, null, arrowright, null);
            zhaiyao.setEnabled(true);
            laiyuan.setEnabled(true);
            nicheng.setEnabled(true);
            lianjie.setEnabled(true);
            fabuzhengwen.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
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
    public void onClick(View view) {
        int id = view.getId();
        // In preview it opens the stored comma string as an image when one exists; otherwise it
        // offers the add-image menu.
        if (id == R.id.image) {
            if (isPreview) {
                if (!TextUtils.isEmpty(wcLowImage)) {
                    FilePreviewUtil.openImage(mActivity, wcLowImage);
                }
            } else {
                showBottomMenu();
            }
        } else if (id == R.id.lanmu) {
            // The column matching the current id is marked checked before the list is passed on,
            // so the picker opens with the current choice shown.
            List<MoldInfo> list = WeixinDataUtil.getUserColumn();
            if (!TextUtils.isEmpty(mainColumnId) && list != null && list.size() != 0) {
                for (MoldInfo info : list) {
                    if (mainColumnId.equals(info.getId())) {
                        info.setChecked(true);
                        break;
                    }
                }
            }

            // The cast requires the returned list to be an ArrayList of Parcelable items; the
            // picker answers under the same "single_mold" key, which is handled by the LANMU_CODE
            // branch.
            startActivityForResult(new Intent(mActivity, SingleMoldInfoActivity.class)
                    .putParcelableArrayListExtra("single_mold", (ArrayList<? extends Parcelable>) list)
                    .putExtra("title", "选择栏目"), LANMU_CODE);
        } else if (id == R.id.xuanti) {
            // Passes the current folder id so the folder screen can show it, and the chosen folder
            // comes back under the same "FOLDER" key.
            startActivityForResult(new Intent(mActivity, WeixinFolderActivity.class)
                    .putExtra("FOLDER", mainFolderId), FLODER_CODE);
        } else if (id == R.id.gengduo) {
            // Toggles the extra-fields block and swaps the arrow icon to match its new visibility.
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
     * 添加图片
     */
    private void showBottomMenu() {
        // Builds the menu from the configured modules, so only configured sources appear, and the
        // local-album entry is always added last.
        ArrayList<String> menus = new ArrayList<>();
        // Maps fixed internal labels to each module's display name; clicks are matched by
        // comparing the clicked text with these values, so a label missing from the map never
        // matches.
        Map<String, String> map = new HashMap<>();
        String url = "";
        String urlwt = "";
        String eviasUrl = "";
        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
            for (BizInfos.ModuleInfo m : BizInfos.getModuleInfos()) {
                if ("ResourceLibrary".equals(m.getType())) {
                    url = m.getUrl();
                    map.put("资源库", m.getName());
                    menus.add(m.getName());
                } else if ("ResourceLibrary_WT".equals(m.getType())) {
                    urlwt = m.getUrl();
                    map.put("梧桐资源库", m.getName());
                    menus.add(m.getName());
                } else if ("CloudFileBase".equals(m.getType())) {
                    map.put("文件库", m.getName());
                    menus.add(m.getName());
                } else if ("eVIAS".equals(m.getType())) {
                    //小媒资
                    eviasUrl = m.getUrl();
                    map.put("小媒资", m.getName());
                    menus.add(m.getName());
                }
            }
        }
        menus.add("本地");
        // Copies into effectively final locals so the anonymous listener can capture the URLs.
        String finalUrl = url;
        String finalUrlwt = urlwt;
        String finalEviasUrl = eviasUrl;
        BottomMenu.show((AppCompatActivity) mActivity, menus, new OnBottomMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                // Every picker gets 4 - images.size() as its limit, which assumes the add slot is
                // in the list: [a,""] allows 2 more, giving three images in total.
                if (TextUtils.equals(map.get("文件库"), text)) {
                    //选择的文件类型为图片
                    FastSelectEntry.entry(WeixinInfoFragment.this, WeixinDataUtil.getUrl(),
                            FastSelectEntry.FileType.IMAGE, 4 - images.size(), FAST_CODE);
                } else if (TextUtils.equals(map.get("资源库"), text)) {
                    Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                    intent.putExtra("isNative", true);
                    intent.putExtra("searchBaseUrl", finalUrl);
                    intent.putExtra("userId", BizInfos.getUserId());
                    intent.putExtra("type", 3);
                    // Resource-library pickers open with fixed type 3 and the stored password
                    // preference; both library entries differ only in the base URL they pass.
                    intent.putExtra("count", 4 - images.size());
                    //密码
                    intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                    startActivityForResult(intent, SOURCE_CODE);
                } else if (TextUtils.equals(map.get("梧桐资源库"), text)) {
                    Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                    intent.putExtra("isNative", true);
                    intent.putExtra("searchBaseUrl", finalUrlwt);
                    intent.putExtra("userId", BizInfos.getUserId());
                    intent.putExtra("type", 3);
                    intent.putExtra("count", 4 - images.size());
                    //密码
                    intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                    startActivityForResult(intent, SOURCE_CODE);
                } else if ("本地".equals(text)) {
                    // In this mode local images are uploaded through the resource library, so
                    // picking is refused with a toast when that module has no URL.
                    if (WeixinDataUtil.isWuTong()) {
                        //梧桐版本需要先配置梧桐资源库
                        String urlwt = "";
                        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                            for (BizInfos.ModuleInfo m : BizInfos.getModuleInfos()) {
                                if ("ResourceLibrary_WT".equals(m.getType())) {
                                    urlwt = m.getUrl();
                                    break;
                                }
                            }
                        }
                        if (TextUtils.isEmpty(urlwt)) {
                            ToastUtils.showToast(mActivity, "请配置梧桐资源库");
                            return;
                        }

                    }
                    // Opens the gallery for images only, with compression enabled; the result
                    // returns under BENDI_CODE and is uploaded before it is shown.
                    PictureSelector.create(WeixinInfoFragment.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(4 - images.size())//最大图片选择数量
                            .compress(true)
                            .minimumCompressSize(100)
                            .synOrAsy(true)
                            .forResult(BENDI_CODE);
                } else if (TextUtils.equals(map.get("小媒资"), text)) {
                    // The small-media picker reuses SOURCE_CODE, so its result is read by the
                    // resource-library branch in onActivityResult.
                    EviasMainActivity.entrySelect(mActivity, finalEviasUrl, EviasMainActivity.SELECT_TYPE.PIC,
                            4 - images.size(), SOURCE_CODE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires RESULT_OK and non-null data, so cancelled pickers change nothing.
        if (requestCode == FAST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<FastFileInfo> fastFileInfos = data.getParcelableArrayListExtra("file_result_low");
            if (fastFileInfos == null || fastFileInfos.size() == 0) {
                return;
            }
            // The slot is removed before appending so new URLs stay ahead of it, and it is
            // re-added below three: [a,""] plus b gives [a,b,""], while plus b and c gives
            // [a,b,c].
            images.remove("");
            for (FastFileInfo item : fastFileInfos) {
                if (!TextUtils.isEmpty(item.getUrl())) {
                    images.add(item.getUrl());
                    //添加签名数据
                    MainImgSignBean bean=new MainImgSignBean();
                    bean.setIconUrl(item.getUrl());
                    bean.setId(item.getVirtualfileGuid());
                    bean.setSize(item.getFileSize());
                    mMainImgSignBeanList.add(bean);
                }
            }
            if (images.size() < 3) {
                images.add("");
            }
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == BENDI_CODE && resultCode == Activity.RESULT_OK && data != null) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            final ArrayList<String> localUrls = new ArrayList<>();
            String uri;
            for (LocalMedia media : list) {
                // A non-empty compressed path wins; otherwise Android Q and later use the path
                // from getAndroidQToPath and older releases the original path.
                if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
                    uri = media.getCompressPath();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        uri = media.getAndroidQToPath();
                    } else {
                        uri = media.getPath();
                    }
                }
                localUrls.add(uri);
            }
            // Chooses an upload path: in this mode the "isBigUpload" preference picks the per-file
            // large uploader or the batch source uploader; in the other mode the fast uploader
            // posts to WeixinDataUtil.getUrl().
            if (WeixinDataUtil.isWuTong()) {
                if (SPUtils.getBoolean(mActivity, "isBigUpload", false)) {
                    WaitDialog.show((AppCompatActivity) mActivity, "正在上传");
                    fileSize = 0;
                    BigSourceUploadUtil.upload((AppCompatActivity) mActivity, localUrls, new BigSourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplaodComplete(String url, String sourceGuid, String virtualfileGuid, long fileSize) {
                            // Called once per uploaded file, so the slot is removed and re-added
                            // around each single URL.
                            images.remove("");
                            if(!TextUtils.isEmpty(url)){
                                images.add(url);
                                MainImgSignBean bean=new MainImgSignBean();
                                bean.setIconUrl(url);
                                bean.setId(virtualfileGuid);
                                bean.setSize(fileSize);
                                mMainImgSignBeanList.add(bean);
                            }
                            if (images.size() < 3) {
                                images.add("");
                            }
                            imageAdapter.notifyDataSetChanged();
                            // The callback's fileSize parameter hides the field, hence the
                            // qualified name; with three files, two successes and one failure
                            // bring the counter to 3 and close the dialog.
                            WeixinInfoFragment.this.fileSize++;
                            if(WeixinInfoFragment.this.fileSize>=localUrls.size()){
                                WaitDialog.dismiss();
                            }
                        }

                        @Override
                        public void uplaodFailed(String error) {
                            // No parameter hides the field here, so this plain name is the counter
                            // field, and failures count toward closing the dialog too.
                            fileSize++;
                            if(fileSize>=localUrls.size()){
                                WaitDialog.dismiss();
                            }
                        }

                        @Override
                        public void uplaodAllFailed() {
                            // Closes the dialog at once without waiting for the counter.
                            WaitDialog.dismiss();
                            ToastUtils.showToastInCenter(mActivity, "上传失败");
                        }
                    });
                } else {
                    // The batch uploaders report once for all files, so the list is updated in one
                    // pass after the fail cause is shown.
                    SourceUploadUtil.upload((AppCompatActivity) mActivity, localUrls, true, new SourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplpading(int progress, int failCount, String failIds, boolean isNext) {
                        }

                        @Override
                        public void uplaodComplete(ArrayList<FastFileInfo> successfulList, ArrayList<String> failList, String failCause) {
                            // The fail cause is toasted before the success check, so it also
                            // appears when nothing succeeded.
                            ToastUtils.showToastInCenter(mActivity, failCause);
                            if (successfulList == null || successfulList.size() == 0) {
                                return;
                            }
                            images.remove("");
                            for (FastFileInfo item : successfulList) {
                                if (!TextUtils.isEmpty(item.getUrl())) {
                                    images.add(item.getUrl());
                                    //添加签名数据
                                    MainImgSignBean bean=new MainImgSignBean();
                                    bean.setIconUrl(item.getUrl());
                                    bean.setId(item.getVirtualfileGuid());
                                    bean.setSize(item.getFileSize());
                                    mMainImgSignBeanList.add(bean);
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
                // Same list handling as the batch branch above, with the upload sent to the URL
                // from WeixinDataUtil.
                FastUploadUtil.upload((AppCompatActivity) mActivity, WeixinDataUtil.getUrl(),
                        localUrls, true, new FastUploadUtil.FastUploadListener() {
                            @Override
                            public void uplpading(int progress, int failCount, String failIds, boolean isNext) {
                            }

                            @Override
                            public void uplaodComplete(ArrayList<FastFileInfo> successList, ArrayList<String> failList, String failCause) {
                                ToastUtils.showToastInCenter(mActivity, failCause);
                                if (successList == null || successList.size() == 0) {
                                    return;
                                }
                                images.remove("");
                                for (FastFileInfo item : successList) {
                                    if (!TextUtils.isEmpty(item.getUrl())) {
                                        images.add(item.getUrl());
                                        //添加签名数据
                                        MainImgSignBean bean=new MainImgSignBean();
                                        bean.setIconUrl(item.getUrl());
                                        bean.setId(item.getVirtualfileGuid());
                                        bean.setSize(item.getFileSize());
                                        mMainImgSignBeanList.add(bean);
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
            //获取选中图片的地址
            ArrayList<SourceSearchResp.ItemListBean> listBeans = (ArrayList<SourceSearchResp.ItemListBean>) data.getSerializableExtra("chooseList");
            // Only items of type 3 that have files are used, and from each one only the first file
            // typed IMAGE or LOW.
            if (listBeans == null || listBeans.size() == 0) {
                return;
            }
            String url;
            for (SourceSearchResp.ItemListBean listBean : listBeans) {
                //过滤非图片
                if (listBean.getType() == 3 && listBean.getFiles() != null && listBean.getFiles().size() != 0) {
                    for (SourceSearchResp.ItemListBean.FilesBean filesBean : listBean.getFiles()) {
                        if ("IMAGE".equals(filesBean.getFileTypeId()) || "LOW".equals(filesBean.getFileTypeId())) {
                            if (filesBean.getStreamMediaPath().endsWith("/")) {
                                url = filesBean.getStreamMediaPath() + filesBean.getFileName();
                            } else {
                                url = filesBean.getStreamMediaPath() + "/" + filesBean.getFileName();
                            }
                            if (!TextUtils.isEmpty(url)) {
                                MainImgSignBean bean=new MainImgSignBean();
                                bean.setIconUrl(url);
                                bean.setId(filesBean.getFileId());
                                bean.setSize(filesBean.getFileSize());
                                mMainImgSignBeanList.add(bean);
                                // The slot is moved after each added URL, so the list ends with
                                // the slot only while fewer than three entries precede it.
                                images.remove("");
                                images.add(url);
                                if (images.size() < 3) {
                                    images.add("");
                                }
                                imageAdapter.notifyDataSetChanged();
                            }
                            // Stops after the first matching file, so each item contributes at
                            // most one image.
                            break;
                        }
                    }
                }
            }
        }else if(requestCode==LANMU_CODE && resultCode==Activity.RESULT_OK && data!=null){
            MoldInfo moldInfo=data.getParcelableExtra("single_mold");
            // A null pick clears the id, the name and the shown text to "" rather than keeping the
            // old column.
            mainColumnId = moldInfo != null ? moldInfo.getId() : "";
            mainColumnName=moldInfo!=null?moldInfo.getName():"";
            lanmu.setText(moldInfo!=null?moldInfo.getName():"");
        }else if(requestCode==FLODER_CODE && resultCode==Activity.RESULT_OK && data!=null){
            // A null folder clears both fields, and a null title is shown as empty text.
            WeixinFolderInfo.DataBean.ListBean bean=data.getParcelableExtra("FOLDER");
            if(bean!=null){
                mainFolderName=bean.getTitle();
                mainFolderId=bean.getId();
            }else{
                mainFolderId="";
                mainFolderName="";
            }
            xuanti.setText(mainFolderName!=null?mainFolderName:"");
        }
    }

    /**
     * Fills the form from a saved draft. It uses the same queueing and activity checks as
     * init, but it reads no signatures and leaves the signature list as it is.
     */
    public void initDraft(WeixinDraftModel model) {
        if (model == null) {
            return;
        }
        if (!isCreate) {
            // Queued the same way as init, so whichever of the two is called last before
            // onViewCreated wins for the shared fields.
            pendingLoads.add(() -> initDraft(model));
            return;
        }
        if (mActivity == null || mActivity.isFinishing()||mActivity.isDestroyed()){
            return;
        }
        // Rebuilt the same way as in init; a draft with an empty image string keeps the previous
        // wcLowImage value but still shows only the add slot.
        images.clear();
        if (!TextUtils.isEmpty(model.getWcLowImage())) {
            wcLowImage = model.getWcLowImage();
            if (wcLowImage != null) {
                String[] imgs = wcLowImage.split(",");
                images.addAll(Arrays.asList(imgs));
            }
        }
        if (images.size() < 3) {
            images.add("");
        }
        imageAdapter.notifyDataSetChanged();

        if (model.getMainColumnName() != null) {
            mainColumnName = model.getMainColumnName();
            lanmu.setText(model.getMainColumnName());
        }
        // As in init, ids are copied even when null, while names and text fields change only when
        // the draft has non-null values.
        mainColumnId = model.getMainColumnId();
        if (model.getMainFolderName() != null) {
            mainFolderName = model.getMainFolderName();
            xuanti.setText(model.getMainFolderName());
        }
        mainFolderId = model.getMainFolderId();
        if (model.getMainSources() != null) {
            laiyuan.setText(model.getMainSources());
        }
        if (model.getWcSourceUrl() != null) {
            lianjie.setText(model.getWcSourceUrl());
        }
        if (model.getWcNickname() != null) {
            nicheng.setText(model.getWcNickname());
        }
        if (model.getMainSummary() != null) {
            zhaiyao.setText(model.getMainSummary());
        }
        fabuzhengwen.toggleSwitch(model.getWcLowImageH5() != 0);
    }

}
