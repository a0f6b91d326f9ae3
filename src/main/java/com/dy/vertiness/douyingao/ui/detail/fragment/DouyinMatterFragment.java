/*
 * Edits or previews one manuscript made of a title, a text body and one video. The video's URL or
 * path is kept in mbLowImage. onViewCreated binds the views, applies preview or edit mode from the
 * arguments, and prefills the title, the body or an upload. init renders fetched manuscript detail
 * and opition renders review data; each call made before the view exists is queued in pendingLoads
 * and replayed at the end of onViewCreated. Videos come from a bottom menu of configured sources,
 * and each source returns through onActivityResult or an upload listener. When a pick or upload
 * succeeds, the code sets mbLowImage, shows the player and shows the delete button.
 */
package com.dy.vertiness.douyingao.ui.detail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.dy.picvid.lib.videoplayer.VideoPlayer;
import com.dy.picvid.lib.videoplayer.VideoPlayerController;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.TransmitInfo;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.cloudlive.activity.CloudliveActivity;
import com.dy.vertiness.douyingao.ui.detail.info.DouyinManuscrpitDetailInfo;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;
import com.dy.vertiness.fastselect.FastSelectEntry;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.dy.vertiness.fastselect.util.BigSourceUploadUtil;
import com.dy.vertiness.fastselect.util.FastUploadUtil;
import com.dy.vertiness.fastselect.util.SourceUploadUtil;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.shenhelishi.activity.ShenheLishiActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * One onClick serves all four clickable views, and it picks the action by view id.
 */
public class DouyinMatterFragment extends BaseFragment implements View.OnClickListener{
    private TextView tvHistoryClbaname,tvHistoryShenhe,tvHistoryStatus,tvHistoryClboption;//审核信息
    private LinearLayout lvHistory;
    private ImageView ivHistoryCha;
    private TextView tvPerviewHead,tvPerviewName,tvPerviewColumn,tvPerviewStatu,tvPerviewTime;
    private LinearLayout lPreviewHeader;
    private TextView upload;
    /**
     * Public field. In this file it is filled from the arguments, from init, or by the user.
     */
    public EditText editHead;
    private TextView tvShangchuan;
    private VideoPlayer videoPlayer;
    private ImageView ivVideoCha;
    public EditText editContent;
    private TextView tvContentNum;
    /**
     * Created in onViewCreated with mActivity, so it is null until the view is bound; it also
     * shows the cover image for the player.
     */
    VideoPlayerController controller;
    /**
     * Current video URL or local path: null until a video is set, and "" after the user deletes
     * the video; editOrPreview(false) uses it to decide whether the delete button is shown.
     */
    public String mbLowImage;
    /**
     * Set only by opition and never cleared; passed to ShenheLishiActivity when lvHistory is
     * clicked.
     */
    private CensorDetailOpitionInfo opitionInfo;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_douyinmatter;
    }

    @Override
    public void onViewCreated(View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvHistoryClbaname = (TextView) view.findViewById(R.id.tv_history_clbaname);//审核人
        tvHistoryShenhe = (TextView) view.findViewById(R.id.tv_history_shenhe);//审批名称
        tvHistoryStatus = (TextView) view.findViewById(R.id.tv_history_status);//审批状态
        tvHistoryClboption = (TextView) view.findViewById(R.id.tv_history_clboption);//审核意见
        lvHistory = (LinearLayout) view.findViewById(R.id.lv_history);//审核信息
        ivHistoryCha = (ImageView) view.findViewById(R.id.iv_history_cha);//隐藏审核信息
        // The method reference routes clicks to this fragment's own onClick, the same as passing
        // this.
        ivHistoryCha.setOnClickListener(this::onClick);

        tvPerviewHead = (TextView) view.findViewById(R.id.tv_perview_head);//预览标题
        tvPerviewName = (TextView) view.findViewById(R.id.tv_perview_name);//作者
        tvPerviewColumn = (TextView) view.findViewById(R.id.tv_perview_column);//频道
        tvPerviewStatu = (TextView) view.findViewById(R.id.tv_perview_statu);//状态
        tvPerviewTime = (TextView) view.findViewById(R.id.tv_perview_time);//时间
        lPreviewHeader = (LinearLayout) view.findViewById(R.id.l_preview_header);//预览头部

        upload = (TextView) view.findViewById(R.id.upload);//上传进度
        editHead = (EditText) view.findViewById(R.id.edit_head);//编辑视图-头部
        tvShangchuan = (TextView) view.findViewById(R.id.tv_shangchuan);
        videoPlayer = (VideoPlayer) view.findViewById(R.id.video_player);
        // The controller is attached before needVerticalScreen is called on it, and the same
        // instance later gets the cover URLs.
        controller = new VideoPlayerController(mActivity);
        videoPlayer.setController(controller);
        controller.needVerticalScreen(true);
        ivVideoCha = (ImageView) view.findViewById(R.id.iv_video_cha);
        ivVideoCha.setOnClickListener(this::onClick);

        editContent = (EditText) view.findViewById(R.id.edit_content);//编辑视图-内容
        tvContentNum = (TextView) view.findViewById(R.id.tv_content_num);

        // The counter is shown only while the body has focus, but editOrPreview and init also set
        // its visibility directly.
        editContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                tvContentNum.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });

        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Only a counter and not a limit: a 25-character body shows "25/130", and a
                // 140-character body shows "140/130".
                tvContentNum.setText(length + "/130");
            }
        });

        // With no arguments, no mode is applied, and the views keep the state set in the layout.
        if (getArguments() != null) {
            // A missing "preview" flag defaults to false, which means edit mode.
            boolean isPreview = getArguments().getBoolean("preview", false);
            editOrPreview(isPreview);

            // Null title or content fields are skipped, so the layout's text stays.
            TransmitInfo transmitInfo = getArguments().getParcelable("TransmitInfo");
            if (transmitInfo != null){
                if (transmitInfo.getTitle() != null){
                    editHead.setText(transmitInfo.getTitle());
                }
                if (transmitInfo.getContent() != null){
                    editContent.setText(transmitInfo.getContent());
                }
            }
            // Written from a video product: its name is the title, the product the video.
            if (getArguments().getString("path") != null) {
                // Runs after the TransmitInfo step, so "name" replaces any title set from
                // TransmitInfo.
                editHead.setText(getArguments().getString("name"));
                // The single path is wrapped in a list because uploadVideo takes a list; the
                // player updates later, in the upload listener.
                uploadVideo(new ArrayList<>(Collections.singletonList(getArguments().getString("path"))));
            }
        }

        // Set last, so a deferred init or opition only proceeds once every view above is bound.
        isCreate = true;
        // Calls replay in the order they were queued. isCreate is already true here, so they
        // render now instead of queuing again.
        for (Runnable pendingLoad : pendingLoads) {
            pendingLoad.run();
        }
        // Cleared so the queued lambdas, and the info objects they capture, are not run or kept
        // twice.
        pendingLoads.clear();
    }

    /**
     * Holds init and opition calls made before the view existed; only onViewCreated drains it.
     */
    private final List<Runnable> pendingLoads = new ArrayList<>();

    /**
     * Set to true once in onViewCreated; nothing in this file sets it back to false.
     */
    private boolean isCreate;
    //渲染
    public void init(DouyinManuscrpitDetailInfo info) {
        // A null info or null data is dropped before the queue check, so such calls are never
        // replayed.
        if (info == null) {
            return;
        }
        if (info.getData() == null) {
            return;
        }
        // Until onViewCreated has finished, the view fields are null. The call is queued and run
        // once the view is created.
        if (!isCreate) {
            // If init is called several times before the view exists, each call is queued and
            // replayed in order, and the last one's values stay on screen.
            pendingLoads.add(() -> init(info));
            return;
        }

        // Skips all rendering when the host activity is missing, finishing or destroyed, because
        // every branch below uses mActivity for colors.
        if(mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed())
            return;

        // Switches to the preview layout. A later editOrPreview(false) hides lPreviewHeader again
        // and shows editHead.
        lPreviewHeader.setVisibility(View.VISIBLE);
        editHead.setVisibility(View.GONE);
        tvContentNum.setVisibility(View.GONE);

        if (info.getData().getMainHeader() != null){
            // The title goes into both the preview label and editHead, so switching to edit mode
            // keeps it.
            tvPerviewHead.setText(info.getData().getMainHeader());//标题
            editHead.setText(info.getData().getMainHeader());
        }
        if (info.getData().getMainCreateUserName() != null){
            tvPerviewName.setText(info.getData().getMainCreateUserName());//作者
        }
        if (info.getData().getMainColumnName() != null){
            tvPerviewColumn.setText(info.getData().getMainColumnName());//频道
        }
        if (info.getData().getMainTextContent() != null){
            // The body has no separate preview label; editContent shows it in both modes, and it
            // is disabled in preview.
            editContent.setText(info.getData().getMainTextContent());//内容
        }
        //控件对应-视频
        if(!TextUtils.isEmpty(info.getData().getMbLowImage())){
            // Stored so the delete button appears if the fragment is later switched to edit mode.
            mbLowImage = info.getData().getMbLowImage();
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.setUp(info.getData().getMbLowImage(), null);
            // The video URL is also given to the controller as its cover image source.
            controller.setImageFromUrl(info.getData().getMbLowImage());
        }else {
            videoPlayer.setVisibility(View.GONE);
        }

        //控件对应-状态
        if(info.getData().getMainStatus() == 0){
            tvPerviewStatu.setText("待提交");
            tvPerviewStatu.setTextColor(ContextCompat.getColor(mActivity,R.color.color_manuscript0));
            tvPerviewStatu.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_manuscript0_bg));
        }else if(info.getData().getMainStatus() == 1){
            tvPerviewStatu.setText("待审核");
            tvPerviewStatu.setTextColor(ContextCompat.getColor(mActivity,R.color.color_manuscript1));
            tvPerviewStatu.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_manuscript1_bg));
        }else if(info.getData().getMainStatus() == 2){
            tvPerviewStatu.setText("已通过");
            tvPerviewStatu.setTextColor(ContextCompat.getColor(mActivity,R.color.color_manuscript2));
            tvPerviewStatu.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_manuscript2_bg));
        }else if(info.getData().getMainStatus() == 3){
            tvPerviewStatu.setText("未通过");
            tvPerviewStatu.setTextColor(ContextCompat.getColor(mActivity,R.color.color_manuscript3));
            tvPerviewStatu.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_manuscript3_bg));
        }
        if (!TextUtils.isEmpty(info.getData().getMainStrReserve1())){
            // A non-empty MainStrReserve1 replaces only the text. For example, status 2 with
            // reserve "X" shows "X" in the 已通过 colors.
            tvPerviewStatu.setText(info.getData().getMainStrReserve1());
        }

        //时间格式转换
        if (info.getData().getMainCreateTime() != null){
            // A null create time leaves the time label as it was.
            tvPerviewTime.setText(TimeDiffUtils.getTime(info.getData().getMainCreateTime()));//时间
        }
    }

    /**
     * Renders the first review entry from the first data element into lvHistory; other entries are
     * only available through the history screen.
     */
    public void opition(CensorDetailOpitionInfo info) {
        if (info == null) {
            return;
        }
        // The checks short-circuit left to right, so each get(0) runs only after its list is known
        // to be non-null and non-empty; failing data is dropped, not queued.
        if (info.getData() == null || info.getData().size() == 0 || info.getData().get(0).getCensorDetailOpition() == null || info.getData().get(0).getCensorDetailOpition().size() == 0) {
            return;
        }
        // This is deferred like init, for the same reason.
        if (!isCreate) {
            pendingLoads.add(() -> opition(info));
            return;
        }
        if(mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed())
            return;

        opitionInfo = info;
        // Made visible here. iv_history_cha and editOrPreview(false) hide it again.
        lvHistory.setVisibility(View.VISIBLE);
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbUserName() != null){
            tvHistoryClbaname.setText(info.getData().get(0).getCensorDetailOpition().get(0).getClbUserName());//审核人
        }
        // Built as name plus type suffix. For example, name "A" with type 1 gives "A  全审即过"; a
        // type other than 0 or 1 gives just "A"; a null name with type 0 gives "  单审即过".
        String shenhe = "";
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbName() != null){
            shenhe += info.getData().get(0).getCensorDetailOpition().get(0).getClbName();//审批名称
        }
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorType() == 0) {
            shenhe += "  单审即过";//审核类型
        } else if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorType() == 1) {
            shenhe += "  全审即过";//审核类型
        }
        tvHistoryShenhe.setText(shenhe);

        //审核状态对应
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
        }else if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorState() == 4) {
            tvHistoryStatus.setText("逐级打回");
            tvHistoryStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3));
            tvHistoryStatus.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_manuscript3_bg));
            lvHistory.setBackgroundResource(R.drawable.v_shape_tuihui_bg);
        }

        // The opinion is trimmed, so an opinion of only spaces counts as absent and shows
        // "暂无审核意见".
        if (info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorOpinion() != null && !TextUtils.isEmpty(info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorOpinion().trim())){
            tvHistoryClboption.setText(info.getData().get(0).getCensorDetailOpition().get(0).getClbCensorOpinion().trim());//审核意见
        } else {
            tvHistoryClboption.setText("暂无审核意见");
        }

        // The click is attached only here, after opitionInfo has been assigned, so the history
        // screen always receives the stored info.
        lvHistory.setOnClickListener(this);
    }

    /**
     * Can be called more than once. The preview branch only locks controls; it does not hide
     * editHead or show the preview header, which init does.
     */
    public void editOrPreview(boolean preview) {

        if (preview) {//预览
            editHead.setEnabled(false);//编辑标题
            ivVideoCha.setVisibility(View.GONE);//删除视频按钮

            tvContentNum.setVisibility(View.GONE);//编辑内容字数
            editContent.setEnabled(false);
            editContent.setHint("");
            editHead.setHint("");

            // Removing the listener means the source menu cannot open in preview mode.
            tvShangchuan.setOnClickListener(null);
        } else {
            // Edit mode hides the review box and the preview header that opition and init may have
            // shown.
            lvHistory.setVisibility(View.GONE);//隐藏审核信息
            lPreviewHeader.setVisibility(View.GONE);//隐藏预览视图头部
            editHead.setVisibility(View.VISIBLE);
            editHead.setEnabled(true);//开启编辑，输入
            // The delete button follows whether a video is held. On the call from onViewCreated,
            // mbLowImage is still null, so the button is hidden.
            ivVideoCha.setVisibility(TextUtil.isEmpty(mbLowImage) ? View.GONE : View.VISIBLE);

            // Shown regardless of focus; the focus listener changes it at the next focus change.
            tvContentNum.setVisibility(View.VISIBLE);
            editContent.setEnabled(true);//编辑内容
            editContent.setHint("写一段适合的内容，让更多人点赞～");
            editHead.setHint("请输入标题");

            tvShangchuan.setOnClickListener(this::onClick);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id ==R.id.iv_history_cha){ //隐藏审核信息
            lvHistory.setVisibility(View.GONE);//审核信息
        }else if(id ==R.id.lv_history){ //查看审核历史记录
            // Opens the full review history with the info from the last opition call.
            startActivity(new Intent(mActivity, ShenheLishiActivity.class).putExtra("opition", opitionInfo));
        }else if(id ==R.id.tv_shangchuan){ //添加视频
            showBottomMenu();
        }else if(id ==R.id.iv_video_cha){ //删除上传的视频
            ivVideoCha.setVisibility(View.GONE);
            // Releases the player before hiding it. Clearing mbLowImage to "" makes a later
            // editOrPreview(false) keep the delete button hidden.
            videoPlayer.release();
            videoPlayer.setVisibility(View.GONE);
            mbLowImage = "";
        }
    }

    // 弹窗
    private final int FAST_CODE = 111;
    /**
     * Request codes, each matched in onActivityResult; the resource-library and 小媒资 picks share
     * SOURCE_CODE.
     */
    private final int BENDI_CODE = 122;
    private final int SOURCE_CODE = 133;
    private final int DAGUAN_CODE = 144;/*大观云录播*/
    /**
     * Menu labels are the configured module names in module-list order, then 大观云录播 when cloud live
     * is on, then 本地 last. map links a fixed key to each label so the click handler can match the
     * label it receives.
     */
    private void showBottomMenu() {
        final ArrayList<String> array = new ArrayList<>();
        final Map<String, String> map = new HashMap<>();
        String resourceLibraryUrl = "";
        String resourceLibraryWTUrl = "";
        String eviasUrl = "";
        // With no module list, the menu offers only 本地 and, when enabled, 大观云录播.
        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
            for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                // If two modules share a type, the later one's URL and map entry overwrite the
                // earlier ones, while both names are added to the menu.
                if ("ResourceLibrary".equals(moduleInfo.getType())) {
                    resourceLibraryUrl = moduleInfo.getUrl();
                    map.put("资源库", moduleInfo.getName());
                    array.add(moduleInfo.getName());
                } else if ("ResourceLibrary_WT".equals(moduleInfo.getType())) {
                    resourceLibraryWTUrl = moduleInfo.getUrl();
                    map.put("梧桐资源库", moduleInfo.getName());
                    array.add(moduleInfo.getName());
                } else if ("CloudFileBase".equals(moduleInfo.getType())) {
                    // The file library keeps no module URL; its branch uses
                    // DouyinDataUtil.getUrl() instead.
                    map.put("文件库", moduleInfo.getName());
                    array.add(moduleInfo.getName());
                } else if ("eVIAS".equals(moduleInfo.getType())) {
                    eviasUrl = moduleInfo.getUrl();
                    map.put("小媒资", moduleInfo.getName());
                    array.add(moduleInfo.getName());
                }
            }
        }
        if (DouyinDataUtil.isCloudlive()){/*云直播*/
            array.add("大观云录播");
        }

        array.add("本地");

        // Effectively final copies, because the anonymous listener below can only capture final or
        // effectively final locals.
        String finalResourceLibraryUrl = resourceLibraryUrl;
        String finalResourceLibraryWTUrl = resourceLibraryWTUrl;
        String finalEviasUrl = eviasUrl;
        BottomMenu.show((AppCompatActivity) mActivity, array, new OnBottomMenuItemClickListener() {
            @Override
            public void onClick(String text, int position) {
                // TextUtils.equals handles nulls, so the branch of an unconfigured module, whose
                // map.get returns null, never matches a non-null label.
                if (TextUtils.equals(map.get("文件库"), text)) {//文件库
                    FastSelectEntry.entry(DouyinMatterFragment.this, DouyinDataUtil.getUrl(), FastSelectEntry.FileType.VIDEO, 1, FAST_CODE);
                } else if (TextUtils.equals(map.get("资源库"), text)) {//资源库
                    // Sends the library base URL, the user id, the stored "psw" preference, a type
                    // filter and a count of one; the result comes back under SOURCE_CODE.
                    Intent sourceIntent = new Intent(mActivity, SelectSourceDataActivity.class);
                    sourceIntent.putExtra("isNative", true);
                    sourceIntent.putExtra("searchBaseUrl", finalResourceLibraryUrl);
                    sourceIntent.putExtra("userId", BizInfos.getUserId());
                    String psw = PreferenceUtils.getPrefString(mActivity, "psw", "");
                    sourceIntent.putExtra("psw", psw);
                    sourceIntent.putExtra("type", "0,1,3,4,7");
                    sourceIntent.putExtra("count", 1);
                    startActivityForResult(sourceIntent, SOURCE_CODE);

                } else if (TextUtils.equals(map.get("梧桐资源库"), text)) {//梧桐资源库
                    // Same request as the branch above, but using the ResourceLibrary_WT URL.
                    Intent sourceIntent = new Intent(mActivity, SelectSourceDataActivity.class);
                    sourceIntent.putExtra("isNative", true);
                    sourceIntent.putExtra("searchBaseUrl", finalResourceLibraryWTUrl);
                    sourceIntent.putExtra("userId", BizInfos.getUserId());
                    String psw = PreferenceUtils.getPrefString(mActivity, "psw", "");
                    sourceIntent.putExtra("psw", psw);
                    sourceIntent.putExtra("type", "0,1,3,4,7");
                    sourceIntent.putExtra("count", 1);
                    startActivityForResult(sourceIntent, SOURCE_CODE);

                } else if ("本地".equals(text)) {//调起系统相册选择
                    // When isWuTong is on, a local pick needs a configured ResourceLibrary_WT URL;
                    // if none is found, a toast is shown and the gallery is not opened.
                    if (DouyinDataUtil.isWuTong()){
                        String resourceLibraryWTUrl = null;
                        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                            for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                                if ("ResourceLibrary_WT".equals(moduleInfo.getType())) {
                                    resourceLibraryWTUrl = moduleInfo.getUrl();
                                    break;
                                }
                            }
                        }

                        if (TextUtils.isEmpty(resourceLibraryWTUrl)) {
                            ToastUtils.showToast(mActivity, "请配置梧桐资源库");
                            return;
                        }
                    }
                    // At most one video can be picked, and it comes back under BENDI_CODE.
                    PictureSelector.create(DouyinMatterFragment.this)
                            .openGallery(PictureMimeType.ofVideo())
                            .maxSelectNum(1)
                            .forResult(BENDI_CODE);
                } else if (TextUtils.equals(map.get("小媒资"), text)) {
                    // Started from the activity rather than the fragment, with the code shared
                    // with the resource library.
                    EviasMainActivity.entrySelect(mActivity, finalEviasUrl, EviasMainActivity.SELECT_TYPE.VIDEO, 1, SOURCE_CODE);
                }else if ("大观云录播".equals(text)) {
                    CloudliveActivity.entry(mActivity, DouyinDataUtil.getUrl(),1,DAGUAN_CODE);
                }
            }
        });
    }

    /**
     * Every successful branch ends in the same state: mbLowImage set, player visible and prepared,
     * delete button shown. The local branch reaches that state later, through uploadVideo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch checks only that data is present, not resultCode.
        if(requestCode == DAGUAN_CODE && null != data){/*大观云录播*/
            // Only the first returned video is used; without postUrls, the controller keeps its
            // earlier cover.
            final ArrayList<String> videoPaths = data.getStringArrayListExtra("files");/*视频文件路径*/
            ArrayList<String> imagePaths = data.getStringArrayListExtra("postUrls");/*直播封面*/
            if(videoPaths == null || videoPaths.size() == 0){
                return;
            }
            mbLowImage = videoPaths.get(0);
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.setUp(mbLowImage, null);
            if (imagePaths != null && imagePaths.size() != 0){
                controller.setImageFromUrl(imagePaths.get(0));
            }
            ivVideoCha.setVisibility(View.VISIBLE);
        }else if (requestCode == FAST_CODE && resultCode == Activity.RESULT_OK && data != null) {//文件库
            // The first file's URL is used as both the video and the cover.
            final ArrayList<FastFileInfo> sourcePaths = data.getParcelableArrayListExtra("file_result_low");
            if (sourcePaths == null || sourcePaths.size() == 0)
                return;
            mbLowImage = sourcePaths.get(0).getUrl();
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.setUp(mbLowImage, null);
            controller.setImageFromUrl(mbLowImage);
            ivVideoCha.setVisibility(View.VISIBLE);
        } else if (requestCode == BENDI_CODE && resultCode == Activity.RESULT_OK && data != null) {//本地相册
            List<LocalMedia> obtainMultipleResult = PictureSelector.obtainMultipleResult(data);
            ArrayList<String> sourcePaths = new ArrayList<>();
            for(LocalMedia media : obtainMultipleResult){
                // On Android Q and later, getAndroidQToPath is used in place of getPath.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    sourcePaths.add(media.getAndroidQToPath());
                } else {
                    sourcePaths.add(media.getPath());
                }
            }
            uploadVideo(sourcePaths);
        }else if (requestCode == SOURCE_CODE && resultCode == Activity.RESULT_OK && data != null) {//资源库
            // Unchecked cast of the serialized extra to the item list.
            ArrayList<SourceSearchResp.ItemListBean> chooseList = (ArrayList<SourceSearchResp.ItemListBean>) data.getSerializableExtra("chooseList");
            if (chooseList == null || chooseList.size() == 0)
                return;
            for (SourceSearchResp.ItemListBean itemList : chooseList) {
                // Only type-0 items are used, and within each item only the first "LOW" file. The
                // break ends only the inner loop, so a later matching item overwrites mbLowImage.
                if (itemList.getType() == 0) {
                    if (itemList.getFiles() != null && itemList.getFiles().size() != 0) {
                        for (SourceSearchResp.ItemListBean.FilesBean file : itemList.getFiles()) {
                            if ("LOW".equals(file.getFileTypeId())) {
                                // Adds a slash only when missing: "dir" with "a.mp4" gives
                                // "dir/a.mp4", and "dir/" with "a.mp4" also gives "dir/a.mp4".
                                mbLowImage = file.getStreamMediaPath().endsWith("/") ? file.getStreamMediaPath()  + file.getFileName() : file.getStreamMediaPath()  + "/" + file.getFileName();
                                videoPlayer.setVisibility(View.VISIBLE);
                                videoPlayer.setUp(mbLowImage, null);
                                controller.setImageFromUrl(mbLowImage);
                                ivVideoCha.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /** Uploads local videos (the 本地 pick, or the product a manuscript is written from) as the video. */
    private void uploadVideo(ArrayList<String> sourcePaths) {
            // Three upload routes: isWuTong with the isBigUpload preference uses
            // BigSourceUploadUtil; isWuTong without it uses SourceUploadUtil; otherwise
            // FastUploadUtil is used with DouyinDataUtil.getUrl().
            if (DouyinDataUtil.isWuTong()) {//梧桐
                if (SPUtils.getBoolean(mActivity, "isBigUpload", false)){//大文件上传
                    // The wait dialog opens before the upload starts, and each of the three
                    // callbacks dismisses it.
                    WaitDialog.show((AppCompatActivity) mActivity, "正在上传");
                    BigSourceUploadUtil.upload((AppCompatActivity) mActivity, sourcePaths, new BigSourceUploadUtil.SourceUploadListener(){
                        @Override
                        public void uplaodComplete(String path,String fileName,String coverPath,long fileSize) {
                            // The returned path serves as both the video and the cover.
                            mbLowImage = path;
                            videoPlayer.setVisibility(View.VISIBLE);
                            videoPlayer.setUp(mbLowImage, null);
                            controller.setImageFromUrl(mbLowImage);
                            ivVideoCha.setVisibility(View.VISIBLE);
                            WaitDialog.dismiss();
                        }

                        @Override
                        public void uplaodFailed(String msg) {
                            WaitDialog.dismiss();
                            ToastUtils.showToastInCenter(mActivity, "上传失败");
                        }

                        @Override
                        public void uplaodAllFailed() {
                            WaitDialog.dismiss();
                            ToastUtils.showToastInCenter(mActivity, "上传失败");
                        }
                    });
                }else {//小文件上传
                    SourceUploadUtil.upload((AppCompatActivity) mActivity, sourcePaths, false, new SourceUploadUtil.SourceUploadListener() {

                        @Override
                        public void uplaodComplete(ArrayList<FastFileInfo> fileInfos, ArrayList<String> coverPaths, String message) {
                            // The message is toasted and the progress label hidden even when no
                            // files come back.
                            ToastUtils.showToastInCenter(mActivity, message);
                            upload.setVisibility(View.GONE);
                            if (fileInfos == null || fileInfos.size() == 0)
                                return;
                            mbLowImage = fileInfos.get(0).getUrl();
                            videoPlayer.setVisibility(View.VISIBLE);
                            videoPlayer.setUp(mbLowImage, null);
                            controller.setImageFromUrl(mbLowImage);
                            ivVideoCha.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void uplpading(int index, int errorImage, String fileName, boolean transcoding) {
                            upload.setVisibility(View.VISIBLE);
                            // For example, transcoding false, fileName "a.mp4", index 1 and
                            // errorImage 3 give "正在上传a.mp4(1/3)".
                            upload.setText((transcoding ? "正在转码" : "正在上传") + fileName + "(" + index + "/" + errorImage + ")");
                        }
                    });
                }
            } else {//非梧桐
                FastUploadUtil.upload((AppCompatActivity) mActivity, DouyinDataUtil.getUrl(), sourcePaths, false,
                        new FastUploadUtil.FastUploadListener() {
                            @Override
                            public void uplaodComplete(ArrayList<FastFileInfo> fileInfos, ArrayList<String> coverPaths, String message) {
                                // Handled the same way as the SourceUploadUtil completion above.
                                ToastUtils.showToastInCenter(mActivity, message);
                                upload.setVisibility(View.GONE);
                                if (fileInfos == null || fileInfos.size() == 0)
                                    return;
                                mbLowImage = fileInfos.get(0).getUrl();
                                videoPlayer.setVisibility(View.VISIBLE);
                                videoPlayer.setUp(mbLowImage, null);
                                controller.setImageFromUrl(mbLowImage);
                                ivVideoCha.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void uplpading(int index, int errorImage, String fileName, boolean transcoding) {
                                // Same progress format as the SourceUploadUtil route.
                                upload.setVisibility(View.VISIBLE);
                                upload.setText((transcoding ? "正在转码" : "正在上传") + fileName + "(" + index + "/" + errorImage + ")");
                            }
                        });
            }
    }
}
