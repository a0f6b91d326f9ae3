/*
 * Runs a tabbed form that edits or previews a manuscript's publishing data: a base tab, plus one
 * tab for each recognised platform entry from MoreManuscriptDataUtil.getAllByCrePlatform.
 * onViewCreated binds the views, builds the tab strip and six image grids, and applies preview or
 * edit mode from the arguments. It then sets isCreate and runs any init or initDraft calls that
 * were queued before the view existed. Tapping a tab stores its id in currentId, and that value
 * later decides which image list a picked or uploaded image joins. Images, the column, the folder
 * and the author all come back from other activities through onActivityResult.
 */
package com.dy.vertiness.moremanuscript.ui.modify.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.dy.picvid.lib.pictureselect.PictureSelectionModel;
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
import com.dy.vertiness.moremanuscript.db.MoreManuscriptDraftModel;
import com.dy.vertiness.moremanuscript.main.info.GetAllByCrePlatformInfo;
import com.dy.vertiness.moremanuscript.ui.creuser.activity.MoreManuscriptCreuserActivity;
import com.dy.vertiness.moremanuscript.ui.folder.activity.MoreManuscriptFolderActivity;
import com.dy.vertiness.moremanuscript.ui.folder.info.MoreManuscriptFolderInfo;
import com.dy.vertiness.moremanuscript.ui.modify.adapter.MoreInfoImageAdapter;
import com.dy.vertiness.moremanuscript.ui.modify.info.MainImgSignBean;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreBaseInformationInfo;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptDetailInfo;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Form state sits in three places: the bound views, the public main* fields and the six public
 * image lists. View binding, init, initDraft and the picker results in onActivityResult all write
 * to these same fields, so the last writer wins.
 */
public class MoreManuscriptInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These hold the chosen folder, column and author as id/name pairs. They are set by the
     * TransmitInfo argument, init, initDraft and the picker results. The TextViews lanmu, xuanti
     * and zuoze only show the names.
     */
    public String mainFolderName;
    public String mainFolderId;
    public String mainColumnName;
    public String mainColumnId;
    public String mainAuthor;
    /**
     * This is only read when the view with id R.id.image is tapped in preview mode. The shown code
     * never assigns it, so it stays null unless another class sets it.
     */
    public String releaseLowImage;
    /**
     * These three are read-only TextViews. In edit mode each one opens a picker activity;
     * editOrPreview adds and removes their click listeners.
     */
    private TextView lanmu, xuanti, zuoze;
    /**
     * Each counter TextView is paired with one EditText through a TextWatcher in onViewCreated. It
     * shows "length/limit" and never trims the text.
     */
    private TextView zhaiyaoCount, wyTitleCount, ttTitleCount, bjTitleCount, qqTitleCount, wxTitleCount, wxZhaiyaoCount, wbZhaiyaoCount, wbTitleCount, wbDaoyuCount;
    /**
     * There is one grid per image list: recyclerView and jbImageAdapter belong to the base tab,
     * and the wy, bj, qq, wx and wb pairs belong to the matching platform tabs.
     */
    private RecyclerView recyclerView, wyRecyclerView, bjRecyclerView, qqRecyclerView, wxRecyclerView, wbRecyclerView;
    private MoreInfoImageAdapter jbImageAdapter, wyImageAdapter, bjImageAdapter, qqImageAdapter, wxImageAdapter, wbImageAdapter;
    private LinearLayout bottomInfo, selectIcon;
    private RelativeLayout gengduo;
    private ImageView iv_gengduo;
    private TextView tv_zhaiyao;
    private LinearLayout fabuzhengwenLL, fubiaotiLL, yintiLL, yuanwenlianjieLL, laiyuanLL, guanjianciLL, zuozeLL, nichengLL;
    private HorizontalScrollView scroll;
    public EditText fubiaoti, yinti, lianjie, laiyuan, guanjianci, zhaiyao;
    public EditText wyTitle, bjTitle, bjLianjie, qqTitle, wxTitle, wxLianjie, wxZuoze, wxZhaiyao, wbTitle, wbDaoyu, wbZhaiyao;
    public EditText nicheng;
    /**
     * In preview mode editOrPreview makes fabuzhengwen and yuanchuang answer a toggle with their
     * current state. In edit mode wxLiuyan also shows or hides wxRg.
     */
    public SwitchView fabuzhengwen, yuanchuang, wxLiuyan;
    public EditText ttTitle;
    public RadioGroup wxRg;
    /**
     * Set only by editOrPreview. onClick reads it to choose between previewing releaseLowImage and
     * opening the image source menu.
     */
    private boolean isPreview;
    /**
     * Each of these copies the base tab's images into one platform list; see the branch at the end
     * of onClick.
     */
    private TextView wyYY, bjYY, qqYY, wxYY, wbYY;

    /**
     * These are the seven tab panels. changIcon makes the panel for the selected tab visible and
     * hides the other six.
     */
    private SmartRefreshLayout smartJB, smartWY, smartWB, smartTT, smartQQ, smartBJ, smartWX;

    @Override
    protected int setLayoutId() {
        // BaseFragment inflates this layout. Every findViewById in onViewCreated depends on the
        // ids it contains.
        return R.layout.v_fragment_moremanuscriptinfo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order below matters. Each list gets its placeholder before its adapter is built, the
        // tabs exist before changIcon runs, and the views are bound before editOrPreview and the
        // queued loads touch them.
        super.onViewCreated(view, savedInstanceState);
        fabuzhengwenLL = (LinearLayout) view.findViewById(R.id.fabuzhengwenLL);
        fubiaotiLL = (LinearLayout) view.findViewById(R.id.fubiaotiLL);
        tv_zhaiyao = (TextView) view.findViewById(R.id.tv_zhaiyao);
        yintiLL = (LinearLayout) view.findViewById(R.id.yintiLL);
        yuanwenlianjieLL = (LinearLayout) view.findViewById(R.id.yuanwenlianjieLL);
        laiyuanLL = (LinearLayout) view.findViewById(R.id.laiyuanLL);
        zuozeLL = (LinearLayout) view.findViewById(R.id.zuozeLL);
        guanjianciLL = (LinearLayout) view.findViewById(R.id.guanjianciLL);
        nichengLL = (LinearLayout) view.findViewById(R.id.nichengLL);
        yuanchuang = (SwitchView) view.findViewById(R.id.yuanchuang);
        fabuzhengwen = (SwitchView) view.findViewById(R.id.fabuzhengwen);
        nicheng = (EditText) view.findViewById(R.id.nicheng);

        scroll = (HorizontalScrollView) view.findViewById(R.id.scroll);

        smartJB = (SmartRefreshLayout) view.findViewById(R.id.smartJB);
        smartWY = (SmartRefreshLayout) view.findViewById(R.id.smartWY);
        smartWB = (SmartRefreshLayout) view.findViewById(R.id.smartWB);
        smartTT = (SmartRefreshLayout) view.findViewById(R.id.smartTT);
        smartQQ = (SmartRefreshLayout) view.findViewById(R.id.smartQQ);
        smartBJ = (SmartRefreshLayout) view.findViewById(R.id.smartBJ);
        smartWX = (SmartRefreshLayout) view.findViewById(R.id.smartWX);

        wyYY = (TextView) view.findViewById(R.id.wyYY);
        bjYY = (TextView) view.findViewById(R.id.bjYY);
        qqYY = (TextView) view.findViewById(R.id.qqYY);
        wxYY = (TextView) view.findViewById(R.id.wxYY);
        wbYY = (TextView) view.findViewById(R.id.wbYY);
        // All five copy buttons share onClick, which tells them apart by view id.
        wyYY.setOnClickListener(this);
        bjYY.setOnClickListener(this);
        qqYY.setOnClickListener(this);
        wxYY.setOnClickListener(this);
        wbYY.setOnClickListener(this);

        wxZuoze = (EditText) view.findViewById(R.id.wxZuoze);
        wyRecyclerView = (RecyclerView) view.findViewById(R.id.wyRecyclerView);
        bjRecyclerView = (RecyclerView) view.findViewById(R.id.bjRecyclerView);
        qqRecyclerView = (RecyclerView) view.findViewById(R.id.qqRecyclerView);
        wxRecyclerView = (RecyclerView) view.findViewById(R.id.wxRecyclerView);
        wbRecyclerView = (RecyclerView) view.findViewById(R.id.wbRecyclerView);
        // Every image grid has three columns.
        wyRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        bjRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        qqRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        wxRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        wbRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // The one shared emptyImgSignBean instance goes into each list as the trailing "add" slot.
        // Adding and deleting code finds it by position: uploads are inserted at size-1, just in
        // front of it.
        wyImages.add(emptyImgSignBean);
        bjImages.add(emptyImgSignBean);
        qqImages.add(emptyImgSignBean);
        wxImages.add(emptyImgSignBean);
        wbImages.add(emptyImgSignBean);
        wyImageAdapter = new MoreInfoImageAdapter(mActivity, wyImages);
        wyRecyclerView.setAdapter(wyImageAdapter);
        // iniAdapter gives each adapter the same click and delete handling. Delete handling picks
        // the list by comparing the adapter's identity.
        iniAdapter(wyImageAdapter);
        bjImageAdapter = new MoreInfoImageAdapter(mActivity, bjImages);
        bjRecyclerView.setAdapter(bjImageAdapter);
        iniAdapter(bjImageAdapter);
        qqImageAdapter = new MoreInfoImageAdapter(mActivity, qqImages);
        qqRecyclerView.setAdapter(qqImageAdapter);
        iniAdapter(qqImageAdapter);
        wxImageAdapter = new MoreInfoImageAdapter(mActivity, wxImages);
        wxRecyclerView.setAdapter(wxImageAdapter);
        iniAdapter(wxImageAdapter);
        wbImageAdapter = new MoreInfoImageAdapter(mActivity, wbImages);
        wbRecyclerView.setAdapter(wbImageAdapter);
        iniAdapter(wbImageAdapter);

        wyTitle = (EditText) view.findViewById(R.id.wyTitle);

        ttTitle = (EditText) view.findViewById(R.id.ttTitle);
        bjTitle = (EditText) view.findViewById(R.id.bjTitle);
        bjLianjie = (EditText) view.findViewById(R.id.bjLianjie);

        qqTitle = (EditText) view.findViewById(R.id.qqTitle);

        wxTitle = (EditText) view.findViewById(R.id.wxTitle);
        wxZhaiyao = (EditText) view.findViewById(R.id.wxZhaiyao);
        wxLianjie = (EditText) view.findViewById(R.id.wxLianjie);
        wbTitle = (EditText) view.findViewById(R.id.wbTitle);
        wbDaoyu = (EditText) view.findViewById(R.id.wbDaoyu);
        wbZhaiyao = (EditText) view.findViewById(R.id.wbZhaiyao);

        wxLiuyan = (SwitchView) view.findViewById(R.id.wxLiuyan);
        wxRg = (RadioGroup) view.findViewById(R.id.wxRg);

        wbZhaiyaoCount = (TextView) view.findViewById(R.id.wbZhaiyaoCount);
        wbDaoyuCount = (TextView) view.findViewById(R.id.wbDaoyuCount);
        wbTitleCount = (TextView) view.findViewById(R.id.wbTitleCount);
        wxZhaiyaoCount = (TextView) view.findViewById(R.id.wxZhaiyaoCount);
        wxTitleCount = (TextView) view.findViewById(R.id.wxTitleCount);
        qqTitleCount = (TextView) view.findViewById(R.id.qqTitleCount);
        ttTitleCount = (TextView) view.findViewById(R.id.ttTitleCount);
        bjTitleCount = (TextView) view.findViewById(R.id.bjTitleCount);
        wyTitleCount = (TextView) view.findViewById(R.id.wyTitleCount);
        // Each watcher updates its counter in onTextChanged and ignores the other two callbacks.
        // Setting text from code, as init does, also fires it, so loaded values show a correct
        // count.
        wyTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, twelve characters in wyTitle show "12/30". The limit is only shown;
                // the field can hold longer text.
                wyTitleCount.setText(s.length() + "/30");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        bjTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bjTitleCount.setText(s.length() + "/40");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ttTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ttTitleCount.setText(s.length() + "/50");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        qqTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                qqTitleCount.setText(s.length() + "/30");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        wxTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wxTitleCount.setText(s.length() + "/64");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        wxZhaiyao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wxZhaiyaoCount.setText(s.length() + "/120");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        wbTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wbTitleCount.setText(s.length() + "/32");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        wbZhaiyao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wbZhaiyaoCount.setText(s.length() + "/120");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        wbDaoyu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wbDaoyuCount.setText(s.length() + "/44");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        selectIcon = (LinearLayout) view.findViewById(R.id.selectIcon);
        // The base tab is always added first and gets the fixed id R.id.jibenicon. changIcon and
        // tabScroll find tabs by these ids, and onClick routes the click to them.
        View view_JB = View.inflate(mActivity, R.layout.v_item_moremanuscript, null);
        view_JB.setId(R.id.jibenicon);
        ImageView iv_jb = (ImageView) view_JB.findViewById(R.id.iv);
        TextView tv_jb = (TextView) view_JB.findViewById(R.id.tv);
        iv_jb.setImageResource(R.drawable.v_ic_jibenxinx);
        tv_jb.setText("基本信息");
        view_JB.setOnClickListener(this);
        selectIcon.addView(view_JB);


        // The platform list is read from MoreManuscriptDataUtil twice for the check and once more
        // for the loop. If it is null or empty, only the base tab exists.
        if (MoreManuscriptDataUtil.getAllByCrePlatform() != null && MoreManuscriptDataUtil.getAllByCrePlatform().size() != 0) {

            for (GetAllByCrePlatformInfo.DataBean info : MoreManuscriptDataUtil.getAllByCrePlatform()) {
                View view_open = View.inflate(mActivity, R.layout.v_item_moremanuscript, null);
                ImageView iv_open = (ImageView) view_open.findViewById(R.id.iv);
                TextView tv_open = (TextView) view_open.findViewById(R.id.tv);

                // Tabs follow the order of the returned list. A guid that matches none of these
                // six strings is skipped, so no tab or panel for it can be selected. If a guid
                // repeats, a second view with the same id is added.
                if (TextUtils.equals("nesdaq", info.getCrePlatformGuid())) {
                    iv_open.setImageResource(R.drawable.v_ic_wangyi);
                    tv_open.setText("" + info.getCrePlatformName());
                    view_open.setId(R.id.wangyiicon);
                    view_open.setOnClickListener(this);
                    selectIcon.addView(view_open);
                } else if (TextUtils.equals("baijia", info.getCrePlatformGuid())) {
                    iv_open.setImageResource(R.drawable.v_ic_baijiahao);
                    tv_open.setText("" + info.getCrePlatformName());
                    view_open.setId(R.id.baijiaicon);
                    view_open.setOnClickListener(this);
                    selectIcon.addView(view_open);
                } else if (TextUtils.equals("toutiao", info.getCrePlatformGuid())) {
                    iv_open.setImageResource(R.drawable.v_ic_toutiao);
                    tv_open.setText("" + info.getCrePlatformName());
                    view_open.setId(R.id.toutiaoicon);
                    view_open.setOnClickListener(this);
                    selectIcon.addView(view_open);
                } else if (TextUtils.equals("penguin", info.getCrePlatformGuid())) {
                    iv_open.setImageResource(R.drawable.v_ic_qq);
                    tv_open.setText("" + info.getCrePlatformName());
                    view_open.setId(R.id.qqicon);
                    view_open.setOnClickListener(this);
                    selectIcon.addView(view_open);
                } else if (TextUtils.equals("wechat", info.getCrePlatformGuid())) {
                    iv_open.setImageResource(R.drawable.v_ic_weixin);
                    tv_open.setText("" + info.getCrePlatformName());
                    view_open.setId(R.id.weixinicon);
                    view_open.setOnClickListener(this);
                    selectIcon.addView(view_open);
                } else if (TextUtils.equals("microblog", info.getCrePlatformGuid())) {
                    iv_open.setImageResource(R.drawable.v_ic_weibo);
                    tv_open.setText("" + info.getCrePlatformName());
                    view_open.setId(R.id.weiboicon);
                    view_open.setOnClickListener(this);
                    selectIcon.addView(view_open);
                }
            }
        }

        // This starts on the base tab: currentId becomes R.id.jibenicon and only smartJB is
        // visible. It runs before any image can be picked, so currentId is never left at 0.
        changIcon(R.id.jibenicon);

        // editOrPreview sets arrowright as the right-hand drawable of lanmu, xuanti and zuoze in
        // edit mode. Because of that, it must be loaded before the call at the end of this method.
        arrowright = getResources().getDrawable(R.drawable.v_arrowright);
        // 必须设置图片大小，否则不显示
        arrowright.setBounds(0, 0, arrowright.getMinimumWidth(), arrowright.getMinimumHeight());

        gengduo = (RelativeLayout) view.findViewById(R.id.gengduo);
        gengduo.setOnClickListener(this);
        iv_gengduo = (ImageView) view.findViewById(R.id.iv_gengduo);
        bottomInfo = (LinearLayout) view.findViewById(R.id.bottomInfo);

        // These fields are bound before the arguments are read. editOrPreview calls setHint and
        // setEnabled on them and would fail if it ran earlier.
        lanmu = (TextView) view.findViewById(R.id.lanmu);
        fubiaoti = (EditText) view.findViewById(R.id.fubiaoti);
        yinti = (EditText) view.findViewById(R.id.yinti);
        xuanti = (TextView) view.findViewById(R.id.xuanti);
        lianjie = (EditText) view.findViewById(R.id.lianjie);
        laiyuan = (EditText) view.findViewById(R.id.laiyuan);
        guanjianci = (EditText) view.findViewById(R.id.guanjianci);
        zuoze = (TextView) view.findViewById(R.id.zuoze);
        zhaiyao = (EditText) view.findViewById(R.id.zhaiyao);

        zhaiyaoCount = (TextView) view.findViewById(R.id.zhaiyaoCount);
        // This watcher works like the platform counters: the summary counter shows length/120.
        zhaiyao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                zhaiyaoCount.setText(s.length() + "/120");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // The base list gets its placeholder here, so it starts as [placeholder] like the platform
        // lists. With that one entry, the picker limit of 4 - size allows 3 images.
        jbImages.add(emptyImgSignBean);
        jbImageAdapter = new MoreInfoImageAdapter(mActivity, jbImages);
        recyclerView.setAdapter(jbImageAdapter);
        iniAdapter(jbImageAdapter);
        // Without arguments the form stays in the edit state set in the layout, and no click
        // listeners are set on lanmu, xuanti or zuoze.
        if (getArguments() != null) {
            // When "preview" is missing, this defaults to edit mode. Either way it runs before the
            // queued loads, so init and initDraft write into views whose mode is already set.
            editOrPreview(getArguments().getBoolean("preview", false));
            TransmitInfo transmitInfo = getArguments().getParcelable("TransmitInfo");
            if (transmitInfo != null) {
                // A non-null folder id copies both the id and the name. The name is written to the
                // screen only by the next check, which also handles a name that arrives without an
                // id.
                if (transmitInfo.getFolderId() != null) {
                    mainFolderId = transmitInfo.getFolderId();
                    mainFolderName = transmitInfo.getFolderNAME();
                }

                // These values can later be overwritten by init or initDraft, because the queued
                // loads below run after this point.
                if (transmitInfo.getFolderNAME() != null) {
                    mainFolderName = transmitInfo.getFolderNAME();
                    xuanti.setText(transmitInfo.getFolderNAME());
                }

            }
        }
        // Set last so that init and initDraft stop queueing themselves and start writing into
        // views.
        isCreate = true;
        // Queued calls run in the order they were made. For example, init followed by initDraft
        // leaves the draft's values wherever both write the same field.
        for (Runnable pendingLoad : pendingLoads) {
            pendingLoad.run();
        }
        // Clearing the queue stops a later onViewCreated from running the same loads again.
        pendingLoads.clear();
    }

    /**
     * This holds the deferred init and initDraft calls. They are added only while isCreate is
     * false and are drained once at the end of onViewCreated.
     */
    private final List<Runnable> pendingLoads = new ArrayList<>();

    /**
     * This is false until the end of onViewCreated. init and initDraft check it to decide whether
     * to queue themselves or write into the views.
     */
    private boolean isCreate;

    /**
     * The click and delete behaviour is shared by all six grids. The delete handler then works out
     * which list to change by comparing the captured adapter with each field.
     */
    private void iniAdapter(final MoreInfoImageAdapter adapter) {

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MainImgSignBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, MainImgSignBean item, int position) {
                // An item with a URL opens a preview. Any item without one, such as the trailing
                // placeholder the code never gives a URL, opens the image source menu. Which list
                // the result joins depends on currentId, not on which grid was tapped.
                if (!TextUtils.isEmpty(item.getIconUrl())) {
                    FilePreviewUtil.open(mActivity, item.getIconUrl(), "");
                } else {
                    showBottomMenu();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, MainImgSignBean item, int position) {
                return false;
            }
        });

        // After the removal, each branch restores the trailing placeholder if the list was full.
        // For example, deleting A from [A, B, C] leaves [B, C]; index 1 has a URL, so the
        // placeholder is added back, giving [B, C, placeholder].
        adapter.setDeleteListener(new MoreInfoImageAdapter.OnDeleteListener() {
            @Override
            public void onDelete(MainImgSignBean bean) {
                // Deleting A from [A, B, placeholder] leaves [B, placeholder]. Index 1 is the
                // placeholder, which has no URL, so nothing is added.
                if (adapter == jbImageAdapter) {
                    jbImages.remove(bean);
                    if (jbImages.size() == 2) {
                        if (!TextUtils.isEmpty(jbImages.get(1).getIconUrl())) {
                            jbImages.add(emptyImgSignBean);
                        }
                    }
                } else if (adapter == wyImageAdapter) {
                    wyImages.remove(bean);
                    if (wyImages.size() == 2) {
                        if (!TextUtils.isEmpty(wyImages.get(1).getIconUrl())) {
                            wyImages.add(emptyImgSignBean);
                        }
                    }
                } else if (adapter == wbImageAdapter) {
                    // The wb and wx lists hold one image, so deleting it empties the list and the
                    // placeholder is put back as the only entry. The size-two check that follows
                    // only matters when a list holds more than one entry.
                    wbImages.remove(bean);
                    if (wbImages.isEmpty()) {
                        wbImages.add(emptyImgSignBean);
                    }
                    if (wbImages.size() == 2) {
                        if (!TextUtils.isEmpty(wbImages.get(1).getIconUrl())) {
                            wbImages.add(emptyImgSignBean);
                        }
                    }
                } else if (adapter == wxImageAdapter) {
                    wxImages.remove(bean);
                    if (wxImages.isEmpty()) {
                        wxImages.add(emptyImgSignBean);
                    }
                    if (wxImages.size() == 2) {
                        if (!TextUtils.isEmpty(wxImages.get(1).getIconUrl())) {
                            wxImages.add(emptyImgSignBean);
                        }
                    }
                } else if (adapter == qqImageAdapter) {
                    qqImages.remove(bean);
                    if (qqImages.size() == 2) {
                        if (!TextUtils.isEmpty(qqImages.get(1).getIconUrl())) {
                            qqImages.add(emptyImgSignBean);
                        }
                    }
                } else if (adapter == bjImageAdapter) {
                    bjImages.remove(bean);
                    if (bjImages.size() == 2) {
                        if (!TextUtils.isEmpty(bjImages.get(1).getIconUrl())) {
                            bjImages.add(emptyImgSignBean);
                        }
                    }
                }
                // A single refresh covers every branch. If the adapter matches no field, nothing
                // is removed but the grid still redraws.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fills the form from a server detail response. A null info or null data does nothing, and
     * this check runs before queueing, so an empty response is never stored in pendingLoads.
     */
    public void init(final MoreManuscriptDetailInfo info) {
        if (info == null) return;
        if (info.getData() == null) return;
        // If the view is not created yet, the call is queued and run once onViewCreated has set
        // isCreate.
        if (!isCreate) {
            pendingLoads.add(() -> init(info));
        } else {
            // This stops the call from touching views after the host activity has gone away.
            if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed())//当前页面非法，禁止执行
                return;

            // One Gson instance parses both the base image JSON and the per-platform JSON in
            // releaseBaseInformation.
            Gson gson = new Gson();
            try {
                // With two parsed images the list becomes [A, B, placeholder]; with three it
                // becomes [A, B, C] and has no add slot. An empty or null parse leaves the current
                // list alone, and any parse exception is caught here so the text fields below
                // still load.
                if (!TextUtils.isEmpty(info.getData().getMainImgSign())) {
                    List<MainImgSignBean> list = gson.fromJson(info.getData().getMainImgSign(), new TypeToken<List<MainImgSignBean>>() {
                    }.getType());
                    if (list != null && list.size() != 0) {
                        jbImages.clear();
                        jbImages.addAll(list);
                        if (jbImages.size() < 3) {
                            jbImages.add(emptyImgSignBean);

                        }
                    }
                    // The grid is refreshed whenever the JSON string was non-empty, even if
                    // parsing produced nothing new.
                    jbImageAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }

            // A null name keeps the earlier value in both the field and the view. The id on the
            // next line is copied even when it is null, so the id and name can end up out of step.
            if (info.getData().getMainColumnName() != null) {
                mainColumnName = info.getData().getMainColumnName();
                lanmu.setText(info.getData().getMainColumnName());
            }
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
            // Like the column id, the folder id is copied without a null check and replaces any id
            // set from TransmitInfo.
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

            // Any value other than 0 turns the switch on.
            yuanchuang.toggleSwitch(info.getData().getMainIsOriginal() != 0);

            // Everything in this block sits under one outer try. An exception thrown while reading
            // one platform skips every platform after it, but the fields already set stay set.
            if (!TextUtils.isEmpty(info.getData().getReleaseBaseInformation())) {
                try {
                    MoreBaseInformationInfo moreBaseInformationInfo = gson.fromJson(info.getData().getReleaseBaseInformation(), MoreBaseInformationInfo.class);
                    if (moreBaseInformationInfo != null) {
                        // Each platform section runs only if that platform's object exists in the
                        // JSON, so platforms missing from the payload keep their current values.
                        if (moreBaseInformationInfo.getNesdaq() != null) {
                            if (moreBaseInformationInfo.getNesdaq().getReleaseSubtitle() != null) {
                                wyTitle.setText(moreBaseInformationInfo.getNesdaq().getReleaseSubtitle());
                            }
                            if (!TextUtils.isEmpty(moreBaseInformationInfo.getNesdaq().getMainImgSign())) {
                                try {
                                    List<MainImgSignBean> list = gson.fromJson(moreBaseInformationInfo.getNesdaq().getMainImgSign(), new TypeToken<List<MainImgSignBean>>() {
                                    }.getType());
                                    if (list != null && list.size() != 0) {
                                        wyImages.clear();
                                        wyImages.addAll(list);
                                        // The wy, bj and qq lists follow the same rule as the base
                                        // list: a placeholder is added only when fewer than three
                                        // images load.
                                        if (wyImages.size() < 3) {
                                            wyImages.add(emptyImgSignBean);

                                        }
                                    }
                                    wyImageAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            }

                        }
                        if (moreBaseInformationInfo.getBaijia() != null) {
                            if (moreBaseInformationInfo.getBaijia().getReleaseSubtitle() != null) {
                                bjTitle.setText(moreBaseInformationInfo.getBaijia().getReleaseSubtitle());
                            }
                            if (!TextUtils.isEmpty(moreBaseInformationInfo.getBaijia().getMainImgSign())) {
                                try {
                                    List<MainImgSignBean> list = gson.fromJson(moreBaseInformationInfo.getBaijia().getMainImgSign(), new TypeToken<List<MainImgSignBean>>() {
                                    }.getType());
                                    if (list != null && list.size() != 0) {
                                        bjImages.clear();
                                        bjImages.addAll(list);
                                        if (bjImages.size() < 3) {
                                            bjImages.add(emptyImgSignBean);

                                        }
                                    }
                                    bjImageAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            }
                            if (moreBaseInformationInfo.getBaijia().getReleaseSourceUrl() != null) {
                                bjLianjie.setText(moreBaseInformationInfo.getBaijia().getReleaseSourceUrl());
                            }
                        }
                        // This platform only carries a title; it has no image list, so no image is
                        // loaded for it.
                        if (moreBaseInformationInfo.getToutiao() != null) {
                            if (moreBaseInformationInfo.getToutiao().getReleaseSubtitle() != null) {
                                ttTitle.setText(moreBaseInformationInfo.getToutiao().getReleaseSubtitle());
                            }
                        }
                        if (moreBaseInformationInfo.getPenguin() != null) {
                            if (moreBaseInformationInfo.getPenguin().getReleaseSubtitle() != null) {
                                qqTitle.setText(moreBaseInformationInfo.getPenguin().getReleaseSubtitle());
                            }
                            if (!TextUtils.isEmpty(moreBaseInformationInfo.getPenguin().getMainImgSign())) {
                                try {
                                    List<MainImgSignBean> list = gson.fromJson(moreBaseInformationInfo.getPenguin().getMainImgSign(), new TypeToken<List<MainImgSignBean>>() {
                                    }.getType());
                                    if (list != null && list.size() != 0) {
                                        qqImages.clear();
                                        qqImages.addAll(list);
                                        if (qqImages.size() < 3) {
                                            qqImages.add(emptyImgSignBean);
                                        }
                                    }
                                    qqImageAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            }
                        }
                        // The wechat and microblog sections keep just the first parsed image and
                        // add no placeholder. A loaded image therefore leaves a single-entry list
                        // with no add slot.
                        if (moreBaseInformationInfo.getWechat() != null) {
                            if (moreBaseInformationInfo.getWechat().getReleaseSubtitle() != null) {
                                wxTitle.setText(moreBaseInformationInfo.getWechat().getReleaseSubtitle());
                            }
                            if (!TextUtils.isEmpty(moreBaseInformationInfo.getWechat().getMainImgSign())) {
                                try {
                                    List<MainImgSignBean> list = gson.fromJson(moreBaseInformationInfo.getWechat().getMainImgSign(), new TypeToken<List<MainImgSignBean>>() {
                                    }.getType());
                                    if (list != null && list.size() != 0) {
                                        wxImages.clear();
                                        wxImages.add(list.get(0));

                                    }
                                    wxImageAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            }
                            if (moreBaseInformationInfo.getWechat().getMainSummary() != null) {
                                wxZhaiyao.setText(moreBaseInformationInfo.getWechat().getMainSummary());
                            }
                            if (moreBaseInformationInfo.getWechat().getMainAuthor() != null) {
                                wxZuoze.setText(moreBaseInformationInfo.getWechat().getMainAuthor());
                            }
                            if (moreBaseInformationInfo.getWechat().getReleaseSourceUrl() != null) {
                                wxLianjie.setText(moreBaseInformationInfo.getWechat().getReleaseSourceUrl());
                            }
                            // Comments count as on only when openComments equals 1. commentsRight
                            // 2 checks the second radio button, and any other value checks the
                            // first. This assumes wxRg's first two children are RadioButtons.
                            if (moreBaseInformationInfo.getWechat().getOpenComments() == 1) {
                                wxLiuyan.setOpened(true);
                                wxRg.setVisibility(View.VISIBLE);
                                if (moreBaseInformationInfo.getWechat().getCommentsRight() == 2) {
                                    ((RadioButton) wxRg.getChildAt(1)).setChecked(true);
                                } else {
                                    ((RadioButton) wxRg.getChildAt(0)).setChecked(true);
                                }

                            } else {
                                wxLiuyan.setOpened(false);
                                wxRg.setVisibility(View.GONE);
                            }

                        }
                        // Besides its title and one image, the microblog section fills the summary
                        // and the mbIntroduction field, which is shown in wbDaoyu.
                        if (moreBaseInformationInfo.getMicroblog() != null) {
                            if (moreBaseInformationInfo.getMicroblog().getReleaseSubtitle() != null) {
                                wbTitle.setText(moreBaseInformationInfo.getMicroblog().getReleaseSubtitle());
                            }
                            if (!TextUtils.isEmpty(moreBaseInformationInfo.getMicroblog().getMainImgSign())) {
                                try {
                                    List<MainImgSignBean> list = gson.fromJson(moreBaseInformationInfo.getMicroblog().getMainImgSign(), new TypeToken<List<MainImgSignBean>>() {
                                    }.getType());
                                    if (list != null && list.size() != 0) {
                                        wbImages.clear();
                                        wbImages.add(list.get(0));
                                    }
                                    wbImageAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            }
                            if (moreBaseInformationInfo.getMicroblog().getMainSummary() != null) {
                                wbZhaiyao.setText(moreBaseInformationInfo.getMicroblog().getMainSummary());
                            }
                            if (moreBaseInformationInfo.getMicroblog().getMbIntroduction() != null) {
                                wbDaoyu.setText(moreBaseInformationInfo.getMicroblog().getMbIntroduction());
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The right-arrow drawable shown on the three picker fields in edit mode. Its bounds are set
     * once in onViewCreated so setCompoundDrawables can draw it.
     */
    private Drawable arrowright;

    /**
     * Switches the form between read-only preview and editing. It changes listeners, hints,
     * enabled state and drawables together, and records the mode in isPreview for onClick.
     */
    public void editOrPreview(boolean preview) {
        isPreview = preview;
        // In preview the picker fields lose their click listeners and arrows, and the base text
        // fields are disabled with blank hints. This branch does not touch the per-platform fields
        // or wxLiuyan.
        if (preview) {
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
            nicheng.setHint("");

            fubiaoti.setEnabled(false);
            yinti.setEnabled(false);
            lianjie.setEnabled(false);
            laiyuan.setEnabled(false);
            guanjianci.setEnabled(false);
            zhaiyao.setEnabled(false);
            nicheng.setEnabled(false);

            lanmu.setCompoundDrawables(null, null, null, null);
            xuanti.setCompoundDrawables(null, null, null, null);
            zuoze.setCompoundDrawables(null, null, null, null);
            // Each toggle callback answers with the switch's current isOpened value instead of the
            // requested state.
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
            yuanchuang.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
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
            // In edit mode all three picker fields send clicks to onClick, which starts the
            // matching picker activity for a result.
            lanmu.setOnClickListener(this);
            xuanti.setOnClickListener(this);
            zuoze.setOnClickListener(this);
            lanmu.setHint("请选择栏目");
            fubiaoti.setHint("请输入副标题");
            yinti.setHint("请输入引题");
            xuanti.setHint("请选择选题");
            lianjie.setHint("请输入http(s)://www格式链接");
            laiyuan.setHint("请输入来源");
            guanjianci.setHint("请输入关键词");
            zuoze.setHint("请选择作者");
            zhaiyao.setHint("请输入摘要");
            nicheng.setHint("请输入昵称");

            // Every platform title field gets the same hint. The per-platform link, author,
            // summary and introduction fields are given their own hints as well.
            wyTitle.setHint("请输入标题，若平台标题为空，将使用文章默认标题");
            bjTitle.setHint("请输入标题，若平台标题为空，将使用文章默认标题");
            ttTitle.setHint("请输入标题，若平台标题为空，将使用文章默认标题");
            qqTitle.setHint("请输入标题，若平台标题为空，将使用文章默认标题");
            wxTitle.setHint("请输入标题，若平台标题为空，将使用文章默认标题");
            wbTitle.setHint("请输入标题，若平台标题为空，将使用文章默认标题");
            bjLianjie.setHint("请输入http(s)://www格式链接");
            wxLianjie.setHint("请输入http(s)://www格式链接");
            wxZuoze.setHint("请输入作者");
            wbDaoyu.setHint("请输入导语");
            wxZhaiyao.setHint("请输入摘要");
            wbZhaiyao.setHint("请输入摘要");
            lanmu.setCompoundDrawables(null, null, arrowright, null);
            xuanti.setCompoundDrawables(null, null, arrowright, null);
            zuoze.setCompoundDrawables(null, null, arrowright, null);

            fubiaoti.setEnabled(true);
            yinti.setEnabled(true);
            lianjie.setEnabled(true);
            laiyuan.setEnabled(true);
            guanjianci.setEnabled(true);
            zhaiyao.setEnabled(true);
            nicheng.setEnabled(true);

            wyTitle.setEnabled(true);
            bjTitle.setEnabled(true);
            ttTitle.setEnabled(true);
            qqTitle.setEnabled(true);
            wxTitle.setEnabled(true);
            wbTitle.setEnabled(true);
            bjLianjie.setEnabled(true);
            wxLianjie.setEnabled(true);
            wxZuoze.setEnabled(true);
            wbDaoyu.setEnabled(true);
            wxZhaiyao.setEnabled(true);
            wbZhaiyao.setEnabled(true);

            // In edit mode each switch accepts the requested state.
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
            yuanchuang.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOn(SwitchView view) {
                    view.toggleSwitch(true);
                }

                @Override
                public void toggleToOff(SwitchView view) {
                    view.toggleSwitch(false);
                }
            });

            // wxRg is shown only while the switch is on, the same rule init and initDraft apply
            // when they load openComments.
            wxLiuyan.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOn(SwitchView view) {
                    view.toggleSwitch(true);
                    wxRg.setVisibility(View.VISIBLE);
                }

                @Override
                public void toggleToOff(SwitchView view) {
                    view.toggleSwitch(false);
                    wxRg.setVisibility(View.GONE);
                }
            });
        }


    }

    /**
     * These are the six public image lists, one per tab that shows images. Each is normally its
     * images followed by the shared placeholder while there is room: base, wy, bj and qq allow
     * three images, and wx and wb allow one.
     */
    public List<MainImgSignBean> jbImages = new ArrayList<>();
    public List<MainImgSignBean> wyImages = new ArrayList<>();
    public List<MainImgSignBean> bjImages = new ArrayList<>();
    public List<MainImgSignBean> qqImages = new ArrayList<>();
    public List<MainImgSignBean> wxImages = new ArrayList<>();
    public List<MainImgSignBean> wbImages = new ArrayList<>();
    /**
     * A single instance is shared by all six lists, so List.remove and index checks depend on its
     * position, not on a copy.
     */
    public MainImgSignBean emptyImgSignBean = new MainImgSignBean();

    /**
     * The id of the selected tab view. Every image result, from uploads, the source library or the
     * file library, goes into the list this id selects. A tab with no list, such as toutiaoicon,
     * drops the result.
     */
    private int currentId;

    @Override
    public void onClick(View v) {
        // One handler serves the picker fields, the expand toggle, the tab views and the copy
        // buttons, and picks its branch by view id.
        int id = v.getId();
        // This branch is reached only by a view with id R.id.image that has this fragment as its
        // click listener.
        if (id == R.id.image) {
            if (isPreview) {
                if (!TextUtils.isEmpty(releaseLowImage)) {
                    FilePreviewUtil.openImage(mActivity, releaseLowImage);
                }
            } else {
                showBottomMenu();
            }
        } else if (id == R.id.lanmu) {
            // The column list comes from MoreManuscriptDataUtil and is cast to ArrayList so it can
            // go in the intent. The current column is marked checked so the picker can show it
            // selected. Only the first matching id is marked.
            ArrayList<MoldInfo> userColumns = (ArrayList<MoldInfo>) MoreManuscriptDataUtil.getUserColumn();
            if (!TextUtils.isEmpty(mainColumnId) && userColumns != null && userColumns.size() != 0) {
                for (MoldInfo info : userColumns) {
                    if (this.mainColumnId.equals(info.getId())) {
                        info.setChecked(true);
                        break;
                    }
                }
            }

            // The result comes back as a MoldInfo under "single_mold", handled in the LANMU_CODE
            // branch of onActivityResult.
            startActivityForResult(new Intent(mActivity, SingleMoldInfoActivity.class)
                    .putParcelableArrayListExtra("single_mold", userColumns)
                    .putExtra("title", "选择栏目"), LANMU_CODE);
        } else if (id == R.id.xuanti) {
            // The current folder id is passed in, and the picked folder returns under the same
            // "FOLDER" key, handled in the FLODER_CODE branch.
            startActivityForResult(new Intent(mActivity,
                    MoreManuscriptFolderActivity.class)
                    .putExtra("FOLDER", mainFolderId), FLODER_CODE);
        } else if (id == R.id.zuoze) {
            // The current author string goes in and the chosen one comes back, both under "USER".
            startActivityForResult(new Intent(mActivity,
                    MoreManuscriptCreuserActivity.class)
                    .putExtra("USER", mainAuthor)
                    .putExtra("TITLE", "选择作者"), CREUSER_CODE);
        } else if (id == R.id.gengduo) {
            // This expands or collapses the optional section and flips the arrow to match.
            if (bottomInfo.getVisibility() == View.VISIBLE) {
                bottomInfo.setVisibility(View.GONE);
                iv_gengduo.setImageResource(R.drawable.v_arrowbottom);
            } else {
                bottomInfo.setVisibility(View.VISIBLE);
                iv_gengduo.setImageResource(R.drawable.v_arrowtop);
            }
        } else if (id == R.id.wangyiicon || id == R.id.weixinicon || id == R.id.weiboicon || id == R.id.qqicon
                || id == R.id.jibenicon || id == R.id.toutiaoicon || id == R.id.baijiaicon) {
            // The keyboard is hidden before switching tabs, since the focused field may be on a
            // panel that is about to be hidden.
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
            }
            // changIcon must run first, since it updates currentId and the panels. tabScroll only
            // moves the strip.
            changIcon(v.getId());
            tabScroll(v.getId());
        } else if (id == R.id.wyYY || id == R.id.wbYY || id == R.id.wxYY || id == R.id.qqYY || id == R.id.bjYY) {
            // wy, qq and bj get the whole base list, placeholder included, so each grid keeps its
            // add slot. They share the same bean objects instead of copies, and the platform
            // list's old images are replaced.
            if (v.getId() == R.id.wyYY) {
                wyImages.clear();
                wyImages.addAll(jbImages);
                wyImageAdapter.notifyDataSetChanged();
            } else if (v.getId() == R.id.wbYY) {
                wbImages.clear();
                // wb and wx get only the base list's first entry. If that entry is the
                // placeholder, the platform ends up with just an empty add slot.
                wbImages.add(jbImages.get(0));
                wbImageAdapter.notifyDataSetChanged();
            } else if (v.getId() == R.id.wxYY) {
                wxImages.clear();
                wxImages.add(jbImages.get(0));
                wxImageAdapter.notifyDataSetChanged();
            } else if (v.getId() == R.id.qqYY) {
                qqImages.clear();
                qqImages.addAll(jbImages);
                qqImageAdapter.notifyDataSetChanged();
            } else if (v.getId() == R.id.bjYY) {
                bjImages.clear();
                bjImages.addAll(jbImages);
                bjImageAdapter.notifyDataSetChanged();
            }
            // The hint toast shows after the copy whenever the base list has no first entry with a
            // URL, which means the copy brought over only the placeholder.
            if (jbImages.size() == 0) {
                ToastUtils.showToastInCenter(mActivity, "可一键将基本信息中的封面图引用过来,请先在基本信息中添加封面");
            } else {
                if (TextUtils.isEmpty(jbImages.get(0).getIconUrl())) {
                    ToastUtils.showToastInCenter(mActivity, "可一键将基本信息中的封面图引用过来,请先在基本信息中添加封面");
                }
            }
        }
    }

    // Scrolls the tab bar so that the selected tab ends up centered on screen
    private void tabScroll(int select) {
        // indexOfChild returns -1 if the id is not among the tabs. In that case no item matches,
        // scrollx stays 0 and the strip scrolls to its start.
        int index = selectIcon.indexOfChild(selectIcon.findViewById(select));
        int showWidth = 0;
        int scrollx = 0;

        // showWidth adds up the measured widths of the tabs up to and including the selected one,
        // which the fallback formula needs.
        for (int i = 0; i < selectIcon.getChildCount(); i++) {
            ViewGroup layout = (ViewGroup) selectIcon.getChildAt(i);
            int itemWidth = layout.getMeasuredWidth();
            int left = layout.getLeft();
            showWidth += itemWidth;

            // This is non-zero only when the measured width is 0. The fallback then uses the
            // laid-out width, once for each tab up to the selected one.
            int unmeasuredWidth = itemWidth == 0 ? layout.getWidth() : 0;

            WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // For a laid-out tab at left 400 with width 100 on a 1080-wide display, scrollx = 400
            // + 50 − 540 = −90. smoothScrollTo clamps that to 0. The first tab has left 0, so it
            // always takes the fallback: 100 + 0 − 540 = −440, also clamped to 0.
            if (i == index) {
                scrollx = (itemWidth != 0 && left > 0) ?
                        left + itemWidth / 2 - display.getWidth() / 2 :
                        (showWidth + unmeasuredWidth * (index + 1) - display.getWidth() / 2);
                break;
            }
        }
        scroll.smoothScrollTo(scrollx, 0);
    }

    /**
     * Each tab root must be a LinearLayout whose child 0 is the icon and child 1 the label; the
     * casts below fail for any other item layout. Unlike tabScroll, this runs the whole loop and
     * restyles every tab.
     */
    private void changIcon(int id) {
        currentId = id;
        for (int i = 0; i < selectIcon.getChildCount(); i++) {
            if (selectIcon.getChildAt(i).getId() == id) {
                // This converts 42 dp to pixels, rounded by adding 0.5 before truncating. At
                // density 3 that is 126.5, which becomes 126 px. Tabs that are not selected use 30
                // dp, which is 90 px at the same density.
                int px = (int) (42 * getResources().getDisplayMetrics().density
                        + 0.5f);
                LinearLayout.LayoutParams matchParentParams = new LinearLayout.LayoutParams(px, px);
                ((LinearLayout) selectIcon.getChildAt(i)).getChildAt(0).setLayoutParams(matchParentParams);
                ((TextView) ((LinearLayout) selectIcon.getChildAt(i)).getChildAt(1)).setTextColor(Color.parseColor("#333333"));
            } else {
                int px = (int) (30 * getResources().getDisplayMetrics().density
                        + 0.5f);
                LinearLayout.LayoutParams matchParentParams = new LinearLayout.LayoutParams(px, px);
                ((LinearLayout) selectIcon.getChildAt(i)).getChildAt(0).setLayoutParams(matchParentParams);
                ((TextView) ((LinearLayout) selectIcon.getChildAt(i)).getChildAt(1)).setTextColor(Color.parseColor("#7E7E7E"));
            }
        }
        // Exactly one panel stays visible when id matches a tab, and all seven are hidden for any
        // other id.
        smartWX.setVisibility(id == R.id.weixinicon ? View.VISIBLE : View.GONE);
        smartBJ.setVisibility(id == R.id.baijiaicon ? View.VISIBLE : View.GONE);
        smartQQ.setVisibility(id == R.id.qqicon ? View.VISIBLE : View.GONE);
        smartJB.setVisibility(id == R.id.jibenicon ? View.VISIBLE : View.GONE);
        smartTT.setVisibility(id == R.id.toutiaoicon ? View.VISIBLE : View.GONE);
        smartWY.setVisibility(id == R.id.wangyiicon ? View.VISIBLE : View.GONE);
        smartWB.setVisibility(id == R.id.weiboicon ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the image source menu from the configured modules. The map links each fixed key to
     * that module's display name, and the click handler finds a choice by comparing the tapped
     * text with those names.
     */
    private void showBottomMenu() {
        ArrayList<String> menuitems = new ArrayList<>();
        final Map<String, String> map = new HashMap<>();
        String resourceLibraryUrl = "";
        String resourceLibraryWTUrl = "";
        String eviasUrl = "";
        // Menu items follow the order of the module list. A module of any other type adds nothing,
        // and a second module of the same type replaces that type's name and URL in the map.
        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
            for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                if ("ResourceLibrary".equals(info.getType())) {
                    resourceLibraryUrl = info.getUrl();
                    map.put("资源库", info.getName());
                    menuitems.add(info.getName());
                } else if ("ResourceLibrary_WT".equals(info.getType())) {
                    resourceLibraryWTUrl = info.getUrl();
                    map.put("梧桐资源库", info.getName());
                    menuitems.add(info.getName());
                } else if ("CloudFileBase".equals(info.getType())) {
                    map.put("文件库", info.getName());
                    menuitems.add(info.getName());
                } else if ("eVIAS".equals(info.getType())) {
                    map.put("小媒资", info.getName());
                    menuitems.add(info.getName());
                    eviasUrl = info.getUrl();
                }
            }
        }

        // The local option is always added last, so the menu has at least this one entry even with
        // no modules.
        menuitems.add("本地");
        final String finalResourceLibraryUrl = resourceLibraryUrl;
        final String finalResourceLibraryWTUrl = resourceLibraryWTUrl;
        String finalEviasUrl = eviasUrl;
        BottomMenu.show((AppCompatActivity) mActivity, menuitems, new OnBottomMenuItemClickListener() {
            @Override
            public void onClick(String text, int position) {
                // The local option is compared by its literal text, but the others go through
                // map.get. If a module type is missing, map.get returns null, and
                // TextUtils.equals(null, text) is false for any non-null text.
                if (TextUtils.equals(map.get("文件库"), text)) {
                    FastSelectEntry.FileType fileType = FastSelectEntry.FileType.IMAGE;
                    // The file library path has a base of 1, so wb, wx and any tab without a list
                    // get one pick. The four grid tabs get 4 − size: [placeholder] allows 3, and
                    // [A, placeholder] allows 2.
                    int surplus = 1;
                    if (currentId == R.id.wangyiicon) {
                        surplus = 4 - wyImages.size();
                    } else if (currentId == R.id.jibenicon) {
                        surplus = 4 - jbImages.size();
                    } else if (currentId == R.id.baijiaicon) {
                        surplus = 4 - bjImages.size();
                    } else if (currentId == R.id.qqicon) {
                        surplus = 4 - qqImages.size();
                    }
                    // The result comes back under FAST_CODE as "file_result_low" and goes through
                    // uploadImageFile.
                    FastSelectEntry.entry(MoreManuscriptInfoFragment.this, MoreManuscriptDataUtil.getUrl(), fileType, surplus, FAST_CODE);
                } else if (TextUtils.equals(map.get("资源库"), text)) {
                    Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                    intent.putExtra("isNative", true);
                    intent.putExtra("searchBaseUrl", finalResourceLibraryUrl);
                    intent.putExtra("userId", BizInfos.getUserId());
                    intent.putExtra("type", 3);
                    // The count follows the same 4 − size rule, with wb and wx fixed at 1. Other
                    // tabs, such as toutiaoicon, send no count extra.
                    if (currentId == R.id.weiboicon || currentId == R.id.weixinicon) {
                        intent.putExtra("count", 1);
                    } else if (currentId == R.id.wangyiicon) {
                        intent.putExtra("count", 4 - wyImages.size());
                    } else if (currentId == R.id.jibenicon) {
                        intent.putExtra("count", 4 - jbImages.size());
                    } else if (currentId == R.id.baijiaicon) {
                        intent.putExtra("count", 4 - bjImages.size());
                    } else if (currentId == R.id.qqicon) {
                        intent.putExtra("count", 4 - qqImages.size());
                    }
                    // The stored password preference is passed along with the user id and search
                    // URL. If it is missing, an empty string is sent.
                    intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                    startActivityForResult(intent, SOURCE_CODE);
                } else if (TextUtils.equals(map.get("梧桐资源库"), text)) {
                    Intent intent = new Intent(mActivity, SelectSourceDataActivity.class);
                    intent.putExtra("isNative", true);
                    intent.putExtra("searchBaseUrl", finalResourceLibraryWTUrl);
                    intent.putExtra("userId", BizInfos.getUserId());
                    intent.putExtra("type", 3);
                    if (currentId == R.id.weiboicon || currentId == R.id.weixinicon) {
                        intent.putExtra("count", 1);
                    } else if (currentId == R.id.wangyiicon) {
                        intent.putExtra("count", 4 - wyImages.size());
                    } else if (currentId == R.id.jibenicon) {
                        intent.putExtra("count", 4 - jbImages.size());
                    } else if (currentId == R.id.baijiaicon) {
                        intent.putExtra("count", 4 - bjImages.size());
                    } else if (currentId == R.id.qqicon) {
                        intent.putExtra("count", 4 - qqImages.size());
                    }
                    intent.putExtra("psw", PreferenceUtils.getPrefString(mActivity, "psw", ""));
                    startActivityForResult(intent, SOURCE_CODE);
                } else if ("本地".equals(text)) {
                    // In this mode a local pick is refused unless a ResourceLibrary_WT module URL
                    // is configured, because the upload branch in onActivityResult uses
                    // SourceUploadUtil or BigSourceUploadUtil.
                    if (MoreManuscriptDataUtil.isWuTong()) {
                        String wtUrl = "";
                        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                            for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                                if ("ResourceLibrary_WT".equals(info.getType())) {
                                    wtUrl = info.getUrl();
                                    break;
                                }
                            }
                        }
                        if (TextUtils.isEmpty(wtUrl)) {
                            ToastUtils.showToast(mActivity, "请配置梧桐资源库");
                            return;
                        }
                    }
                    // Only images can be chosen, and the pick limit follows the same per-tab rule
                    // as the other sources.
                    PictureSelectionModel model = PictureSelector.create(MoreManuscriptInfoFragment.this).openGallery(PictureMimeType.ofImage());
                    int surplus = 1;
                    if (currentId == R.id.weiboicon || currentId == R.id.weixinicon) {
                        surplus = 1;
                    } else if (currentId == R.id.wangyiicon) {
                        surplus = 4 - wyImages.size();
                    } else if (currentId == R.id.jibenicon) {
                        surplus = 4 - jbImages.size();
                    } else if (currentId == R.id.baijiaicon) {
                        surplus = 4 - bjImages.size();
                    } else if (currentId == R.id.qqicon) {
                        surplus = 4 - qqImages.size();
                    }
                    // Compression is on, so onActivityResult prefers each LocalMedia's compressed
                    // path when compression happened and one was recorded.
                    model.maxSelectNum(surplus)
                            .compress(true)
                            .minimumCompressSize(100)
                            .synOrAsy(true).forResult(BENDI_CODE);
                } else if (TextUtils.equals(map.get("小媒资"), text)) {
                    // For this source, wb and wx get the base count of 1, like any tab without a
                    // case here.
                    int surplus = 1;
                    if (currentId == R.id.wangyiicon) {
                        surplus = 4 - wyImages.size();
                    } else if (currentId == R.id.jibenicon) {
                        surplus = 4 - jbImages.size();
                    } else if (currentId == R.id.baijiaicon) {
                        surplus = 4 - bjImages.size();
                    } else if (currentId == R.id.qqicon) {
                        surplus = 4 - qqImages.size();
                    }
                    // This reuses SOURCE_CODE, the request code whose result branch reads
                    // "chooseList".
                    EviasMainActivity.entrySelect(mActivity, finalEviasUrl, EviasMainActivity.SELECT_TYPE.PIC, surplus, SOURCE_CODE);
                }
            }
        });
    }

    /**
     * Request codes for startActivityForResult. Each one sends its result to exactly one branch of
     * onActivityResult.
     */
    private final int FAST_CODE = 211;
    private final int SOURCE_CODE = 222;
    private final int BENDI_CODE = 233;
    private final int LANMU_CODE = 244;
    private final int FLODER_CODE = 255;
    private final int CREUSER_CODE = 266;
    /**
     * Counts finished files in one big-upload batch, successes and failures alike. It is reset to
     * 0 before each batch.
     */
    private int fileSize;

    /**
     * Every branch requires RESULT_OK and non-null data; a cancelled picker changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // File library results are already uploaded files, so they go straight into the selected
        // tab's list.
        if (requestCode == FAST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<FastFileInfo> infoList = data.getParcelableArrayListExtra("file_result_low");
            uploadImageFile(infoList);
        } else if (requestCode == BENDI_CODE && resultCode == Activity.RESULT_OK && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            final ArrayList<String> images = new ArrayList<>();
            // For each picked image, the compressed path is used when present; otherwise the
            // Android Q copy path on API 29 and up, and the original path below that.
            for (LocalMedia media : selectList) {
                if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
                    images.add(media.getCompressPath());
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        images.add(media.getAndroidQToPath());
                    } else {
                        images.add(media.getPath());
                    }
                }
            }
            // Three upload routes exist: chunked big upload when the "isBigUpload" preference is
            // set in this mode, a plain source upload otherwise in this mode, and FastUploadUtil
            // to MoreManuscriptDataUtil.getUrl() in the other mode.
            if (MoreManuscriptDataUtil.isWuTong()) {
                if (SPUtils.getBoolean(mActivity, "isBigUpload", false)) {
                    // The counter must restart at 0 because the callbacks below close the wait
                    // dialog once it reaches images.size().
                    fileSize = 0;
                    WaitDialog.show((AppCompatActivity) mActivity, "正在上传");
                    BigSourceUploadUtil.upload((AppCompatActivity) mActivity, images, new BigSourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplaodComplete(String url, String fileName, String fileId, long fileSize) {
                            if (currentId == R.id.jibenicon) {
                                if (!TextUtils.isEmpty(url)) {
                                    MainImgSignBean mainImgSignBean = new MainImgSignBean();
                                    mainImgSignBean.setIconUrl(url);
                                    mainImgSignBean.setId(fileId);
                                    // The callback's own fileSize parameter shadows the counter
                                    // field and holds the uploaded file's size.
                                    mainImgSignBean.setSize(fileSize);
                                    // Each completed file is inserted just before the trailing
                                    // placeholder, so [A, placeholder] becomes [A, B,
                                    // placeholder]. The grid is refreshed after every file rather
                                    // than once at the end.
                                    jbImages.add(jbImages.size() - 1, mainImgSignBean);
                                }
                                // For a three-image list, the fourth entry can only be the
                                // placeholder, so [A, B, C, placeholder] loses it and the grid has
                                // no add slot left.
                                if (jbImages.size() == 4) {
                                    jbImages.remove(3);
                                }
                                jbImageAdapter.notifyDataSetChanged();
                            } else if (currentId == R.id.wangyiicon) {
                                if (!TextUtils.isEmpty(url)) {
                                    MainImgSignBean mainImgSignBean = new MainImgSignBean();
                                    mainImgSignBean.setIconUrl(url);
                                    mainImgSignBean.setId(fileId);
                                    mainImgSignBean.setSize(fileSize);
                                    wyImages.add(wyImages.size() - 1, mainImgSignBean);
                                }
                                if (wyImages.size() == 4) {
                                    wyImages.remove(3);
                                }
                                wyImageAdapter.notifyDataSetChanged();
                            } else if (currentId == R.id.qqicon) {
                                if (!TextUtils.isEmpty(url)) {
                                    MainImgSignBean mainImgSignBean = new MainImgSignBean();
                                    mainImgSignBean.setIconUrl(url);
                                    mainImgSignBean.setId(fileId);
                                    mainImgSignBean.setSize(fileSize);
                                    qqImages.add(qqImages.size() - 1, mainImgSignBean);
                                }
                                if (qqImages.size() == 4) {
                                    qqImages.remove(3);
                                }
                                qqImageAdapter.notifyDataSetChanged();
                            } else if (currentId == R.id.weixinicon) {
                                if (!TextUtils.isEmpty(url)) {
                                    MainImgSignBean mainImgSignBean = new MainImgSignBean();
                                    mainImgSignBean.setIconUrl(url);
                                    mainImgSignBean.setId(fileId);
                                    mainImgSignBean.setSize(fileSize);
                                    wxImages.add(wxImages.size() - 1, mainImgSignBean);
                                }
                                // wx and wb hold one image: [placeholder] plus A gives [A,
                                // placeholder], and trimming index 1 leaves [A].
                                if (wxImages.size() == 2) {
                                    wxImages.remove(1);
                                }
                                wxImageAdapter.notifyDataSetChanged();
                            } else if (currentId == R.id.weiboicon) {
                                if (!TextUtils.isEmpty(url)) {
                                    MainImgSignBean mainImgSignBean = new MainImgSignBean();
                                    mainImgSignBean.setIconUrl(url);
                                    mainImgSignBean.setId(fileId);
                                    mainImgSignBean.setSize(fileSize);
                                    wbImages.add(wbImages.size() - 1, mainImgSignBean);
                                }
                                if (wbImages.size() == 2) {
                                    wbImages.remove(1);
                                }
                                wbImageAdapter.notifyDataSetChanged();
                            } else if (currentId == R.id.baijiaicon) {
                                if (!TextUtils.isEmpty(url)) {
                                    MainImgSignBean mainImgSignBean = new MainImgSignBean();
                                    mainImgSignBean.setIconUrl(url);
                                    mainImgSignBean.setId(fileId);
                                    mainImgSignBean.setSize(fileSize);
                                    bjImages.add(bjImages.size() - 1, mainImgSignBean);
                                }
                                if (bjImages.size() == 4) {
                                    bjImages.remove(3);
                                }
                                bjImageAdapter.notifyDataSetChanged();
                            }
                            // For three images, two completions and one failure bring the counter
                            // to 3, and the wait dialog closes. Here the field has to be named
                            // through the outer instance because of the shadowing parameter.
                            MoreManuscriptInfoFragment.this.fileSize++;
                            if (MoreManuscriptInfoFragment.this.fileSize >= images.size()) {
                                WaitDialog.dismiss();
                            }
                        }

                        @Override
                        public void uplaodFailed(String fileName) {
                            // No parameter shadows the counter here, so a failed file counts
                            // toward closing the dialog just like a success.
                            fileSize++;
                            if (fileSize >= images.size()) {
                                WaitDialog.dismiss();
                            }
                        }

                        // This callback closes the dialog and shows an error toast at once,
                        // without looking at the counter.
                        @Override
                        public void uplaodAllFailed() {
                            WaitDialog.dismiss();
                            ToastUtils.showToastInCenter(mActivity, "上传失败");
                        }
                    });
                } else {
                    // Both non-chunked routes report the whole batch in one callback. Its message
                    // is shown, and the uploaded files go through uploadImageFile like file
                    // library picks.
                    SourceUploadUtil.upload((AppCompatActivity) mActivity, images, true, new SourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplaodComplete(ArrayList<FastFileInfo> files, ArrayList<String> errors, String msg) {
                            ToastUtils.showToastInCenter(mActivity, msg);
                            uploadImageFile(files);
                        }

                        @Override
                        public void uplpading(int index, int progress, String msg, boolean result) {

                        }
                    });
                }

            } else {
                FastUploadUtil.upload((AppCompatActivity) mActivity, MoreManuscriptDataUtil.getUrl(), images, true, new FastUploadUtil.FastUploadListener() {
                    @Override
                    public void uplaodComplete(ArrayList<FastFileInfo> files, ArrayList<String> errors, String msg) {
                        ToastUtils.showToastInCenter(mActivity, msg);
                        uploadImageFile(files);
                    }

                    @Override
                    public void uplpading(int index, int progress, String msg, boolean result) {

                    }
                });
            }
        } else if (requestCode == SOURCE_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // Only items of type 3 are read; other types are skipped.
            ArrayList<SourceSearchResp.ItemListBean> chooseList = (ArrayList<SourceSearchResp.ItemListBean>) data.getSerializableExtra("chooseList");
            if (chooseList == null || chooseList.size() == 0) return;
            for (SourceSearchResp.ItemListBean bean : chooseList) {
                if (bean.getType() == 3) {
                    if (bean.getFiles() == null || bean.getFiles().size() == 0)
                        continue;
                    for (SourceSearchResp.ItemListBean.FilesBean file : bean.getFiles()) {
                        // The inner loop takes the first file typed "IMAGE" or "LOW" and then
                        // stops, so each chosen item adds at most one image.
                        if ("IMAGE".equals(file.getFileTypeId()) || "LOW".equals(file.getFileTypeId())) {
                            String fileUrl;
                            // The path and file name are joined with exactly one slash: "dir/" +
                            // "a.jpg" and "dir" + "a.jpg" both give "dir/a.jpg".
                            if (file.getStreamMediaPath().endsWith("/")) {
                                fileUrl = file.getStreamMediaPath() + file.getFileName();
                            } else {
                                fileUrl = file.getStreamMediaPath() + "/" + file.getFileName();
                            }
                            if (!TextUtils.isEmpty(fileUrl)) {
                                // Each accepted file is inserted and trimmed on its own. For a
                                // one-image tab, a second item replaces the first: [A] plus B
                                // becomes [B, A], then trimming index 1 leaves [B].
                                if (currentId == R.id.jibenicon) {
                                    MainImgSignBean mainImgSignBean = new MainImgSignBean();
                                    mainImgSignBean.setIconUrl(fileUrl);
                                    mainImgSignBean.setId(file.getFileId());
                                    mainImgSignBean.setSize(file.getFileSize());
                                    jbImages.add(jbImages.size() - 1, mainImgSignBean);
                                    if (jbImages.size() == 4) {
                                        jbImages.remove(3);
                                    }
                                    jbImageAdapter.notifyDataSetChanged();

                                } else if (currentId == R.id.wangyiicon) {
                                    MainImgSignBean mainImgSignBean = new MainImgSignBean();
                                    mainImgSignBean.setIconUrl(fileUrl);
                                    mainImgSignBean.setId(file.getFileId());
                                    mainImgSignBean.setSize(file.getFileSize());
                                    wyImages.add(wyImages.size() - 1, mainImgSignBean);
                                    if (wyImages.size() == 4) {
                                        wyImages.remove(3);
                                    }
                                    wyImageAdapter.notifyDataSetChanged();

                                } else if (currentId == R.id.qqicon) {
                                    MainImgSignBean mainImgSignBean = new MainImgSignBean();
                                    mainImgSignBean.setIconUrl(fileUrl);
                                    mainImgSignBean.setId(file.getFileId());
                                    mainImgSignBean.setSize(file.getFileSize());
                                    qqImages.add(qqImages.size() - 1, mainImgSignBean);
                                    if (qqImages.size() == 4) {
                                        qqImages.remove(3);
                                    }
                                    qqImageAdapter.notifyDataSetChanged();
                                } else if (currentId == R.id.weixinicon) {
                                    MainImgSignBean mainImgSignBean = new MainImgSignBean();
                                    mainImgSignBean.setIconUrl(fileUrl);
                                    mainImgSignBean.setId(file.getFileId());
                                    mainImgSignBean.setSize(file.getFileSize());
                                    wxImages.add(wxImages.size() - 1, mainImgSignBean);
                                    if (wxImages.size() == 2) {
                                        wxImages.remove(1);
                                    }
                                    wxImageAdapter.notifyDataSetChanged();
                                } else if (currentId == R.id.weiboicon) {
                                    MainImgSignBean mainImgSignBean = new MainImgSignBean();
                                    mainImgSignBean.setIconUrl(fileUrl);
                                    mainImgSignBean.setId(file.getFileId());
                                    mainImgSignBean.setSize(file.getFileSize());
                                    wbImages.add(wbImages.size() - 1, mainImgSignBean);
                                    if (wbImages.size() == 2) {
                                        wbImages.remove(1);
                                    }
                                    wbImageAdapter.notifyDataSetChanged();
                                } else if (currentId == R.id.baijiaicon) {
                                    MainImgSignBean mainImgSignBean = new MainImgSignBean();
                                    mainImgSignBean.setIconUrl(fileUrl);
                                    mainImgSignBean.setId(file.getFileId());
                                    mainImgSignBean.setSize(file.getFileSize());
                                    bjImages.add(bjImages.size() - 1, mainImgSignBean);
                                    if (bjImages.size() == 4) {
                                        bjImages.remove(3);
                                    }
                                    bjImageAdapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        }
                    }
                }
            }

        } else if (requestCode == LANMU_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // A missing MoldInfo clears the column to empty strings instead of keeping the old
            // one.
            MoldInfo info = data.getParcelableExtra("single_mold");
            mainColumnId = info != null ? info.getId() : "";
            mainColumnName = info != null ? info.getName() : "";
            lanmu.setText(mainColumnName);
        } else if (requestCode == FLODER_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // A missing folder clears both the id and the name, and xuanti is shown empty.
            MoreManuscriptFolderInfo.DataBean.ListBean bean = data.getParcelableExtra("FOLDER");
            if (bean != null) {
                mainFolderName = bean.getTitle();
                mainFolderId = bean.getId();
            } else {
                mainFolderId = "";
                mainFolderName = "";
            }
            xuanti.setText(mainFolderName != null ? mainFolderName : "");
        } else if (requestCode == CREUSER_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The returned author may be null. The field keeps the null, while the view shows an
            // empty string.
            String author = data.getStringExtra("USER");
            mainAuthor = author;
            zuoze.setText(mainAuthor != null ? mainAuthor : "");
        }
    }

    /**
     * Adds already uploaded files to the list chosen by currentId. A null or empty list does
     * nothing, as does a tab with no list.
     */
    private void uploadImageFile(ArrayList<FastFileInfo> infoList) {
        if (infoList == null || infoList.size() == 0) return;
        // Entries with an empty URL are skipped. All the rest are inserted before the placeholder,
        // and the list is trimmed once after the loop: two files added to [A, placeholder] give
        // [A, X, Y, placeholder], and dropping index 3 leaves [A, X, Y].
        if (currentId == R.id.jibenicon) {
            for (FastFileInfo info : infoList) {
                if (!TextUtils.isEmpty(info.getUrl())) {
                    MainImgSignBean mainImgSignBean = new MainImgSignBean();
                    mainImgSignBean.setIconUrl(info.getUrl());
                    mainImgSignBean.setId(info.getVirtualfileGuid());
                    mainImgSignBean.setSize(info.getFileSize());
                    jbImages.add(jbImages.size() - 1, mainImgSignBean);
                }
            }
            if (jbImages.size() == 4) {
                jbImages.remove(3);
            }
            jbImageAdapter.notifyDataSetChanged();
        } else if (currentId == R.id.wangyiicon) {
            for (FastFileInfo info : infoList) {
                if (!TextUtils.isEmpty(info.getUrl())) {
                    MainImgSignBean mainImgSignBean = new MainImgSignBean();
                    mainImgSignBean.setIconUrl(info.getUrl());
                    mainImgSignBean.setId(info.getVirtualfileGuid());
                    mainImgSignBean.setSize(info.getFileSize());
                    wyImages.add(wyImages.size() - 1, mainImgSignBean);
                }
            }
            if (wyImages.size() == 4) {
                wyImages.remove(3);
            }
            wyImageAdapter.notifyDataSetChanged();
        } else if (currentId == R.id.qqicon) {
            for (FastFileInfo info : infoList) {
                if (!TextUtils.isEmpty(info.getUrl())) {
                    MainImgSignBean mainImgSignBean = new MainImgSignBean();
                    mainImgSignBean.setIconUrl(info.getUrl());
                    mainImgSignBean.setId(info.getVirtualfileGuid());
                    mainImgSignBean.setSize(info.getFileSize());
                    qqImages.add(qqImages.size() - 1, mainImgSignBean);
                }
            }
            if (qqImages.size() == 4) {
                qqImages.remove(3);
            }
            qqImageAdapter.notifyDataSetChanged();
        } else if (currentId == R.id.weixinicon) {
            for (FastFileInfo info : infoList) {
                if (!TextUtils.isEmpty(info.getUrl())) {
                    MainImgSignBean mainImgSignBean = new MainImgSignBean();
                    mainImgSignBean.setIconUrl(info.getUrl());
                    mainImgSignBean.setId(info.getVirtualfileGuid());
                    mainImgSignBean.setSize(info.getFileSize());
                    wxImages.add(wxImages.size() - 1, mainImgSignBean);
                }
            }
            // For one-image tabs, the trim keeps only the first entry. [placeholder] plus one file
            // becomes [A].
            if (wxImages.size() == 2) {
                wxImages.remove(1);
            }
            wxImageAdapter.notifyDataSetChanged();
        } else if (currentId == R.id.weiboicon) {
            for (FastFileInfo info : infoList) {
                if (!TextUtils.isEmpty(info.getUrl())) {
                    MainImgSignBean mainImgSignBean = new MainImgSignBean();
                    mainImgSignBean.setIconUrl(info.getUrl());
                    mainImgSignBean.setId(info.getVirtualfileGuid());
                    mainImgSignBean.setSize(info.getFileSize());
                    wbImages.add(wbImages.size() - 1, mainImgSignBean);
                }
            }
            if (wbImages.size() == 2) {
                wbImages.remove(1);
            }
            wbImageAdapter.notifyDataSetChanged();
        } else if (currentId == R.id.baijiaicon) {
            for (FastFileInfo info : infoList) {
                if (!TextUtils.isEmpty(info.getUrl())) {
                    MainImgSignBean mainImgSignBean = new MainImgSignBean();
                    mainImgSignBean.setIconUrl(info.getUrl());
                    mainImgSignBean.setId(info.getVirtualfileGuid());
                    mainImgSignBean.setSize(info.getFileSize());
                    bjImages.add(bjImages.size() - 1, mainImgSignBean);
                }
            }
            if (bjImages.size() == 4) {
                bjImages.remove(3);
            }
            bjImageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Fills the form from a saved draft. It is queued while the view is not created, the same way
     * init is.
     */
    public void initDraft(final MoreManuscriptDraftModel model) {
        // A null model does nothing and is never queued. The activity check below prevents writing
        // into views after the host activity is finishing or destroyed.
        if (model == null) return;
        if (!isCreate) {
            pendingLoads.add(() -> initDraft(model));
        } else {
            if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed())//当前页面非法，禁止执行
                return;
            // Unlike init, the author, folder and column are copied even when null, so a draft
            // without them clears what was there before. The views show an empty string for null.
            mainAuthor = model.getMainAuthor();
            zuoze.setText(mainAuthor != null ? mainAuthor : "");

            mainFolderId = model.getMainFolderId();
            mainFolderName = model.getMainFolderName();
            xuanti.setText(mainFolderName != null ? mainFolderName : "");

            mainColumnId = model.getMainColumnId();
            mainColumnName = model.getMainColumnName();
            lanmu.setText(mainColumnName != null ? mainColumnName : "");

            // The base images load as in init: a non-empty parse replaces the list and adds the
            // placeholder when fewer than three images load, and parse errors are swallowed.
            Gson gson = new Gson();
            try {
                if (!TextUtils.isEmpty(model.getMainImgSign())) {
                    List<MainImgSignBean> list = gson.fromJson(model.getMainImgSign(), new TypeToken<List<MainImgSignBean>>() {
                    }.getType());
                    if (list != null && list.size() != 0) {
                        jbImages.clear();
                        jbImages.addAll(list);
                        if (jbImages.size() < 3) {
                            jbImages.add(emptyImgSignBean);
                        }
                    }
                    jbImageAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }

            // These fields are written only when the draft has a value, so any text already in the
            // view stays otherwise.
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
            // The draft stores this as a string. Only the exact value "0" turns the switch off;
            // null or any other string turns it on.
            yuanchuang.toggleSwitch(!TextUtils.equals(model.getMainIsOriginal(), "0"));

            // Per-platform data loads the same way as in init, under one outer try. An exception
            // partway through skips the remaining platforms.
            if (!TextUtils.isEmpty(model.getReleaseBaseInformation())) {
                try {
                    MoreBaseInformationInfo moreBaseInformationInfo = gson.fromJson(model.getReleaseBaseInformation(), MoreBaseInformationInfo.class);
                    if (moreBaseInformationInfo != null) {
                        if (moreBaseInformationInfo.getNesdaq() != null) {
                            if (moreBaseInformationInfo.getNesdaq().getReleaseSubtitle() != null) {
                                wyTitle.setText(moreBaseInformationInfo.getNesdaq().getReleaseSubtitle());
                            }
                            if (!TextUtils.isEmpty(moreBaseInformationInfo.getNesdaq().getMainImgSign())) {
                                try {
                                    List<MainImgSignBean> list = gson.fromJson(moreBaseInformationInfo.getNesdaq().getMainImgSign(), new TypeToken<List<MainImgSignBean>>() {
                                    }.getType());
                                    if (list != null && list.size() != 0) {
                                        wyImages.clear();
                                        wyImages.addAll(list);
                                        if (wyImages.size() < 3) {
                                            wyImages.add(emptyImgSignBean);
                                        }
                                    }
                                    wyImageAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            }

                        }
                        if (moreBaseInformationInfo.getBaijia() != null) {
                            if (moreBaseInformationInfo.getBaijia().getReleaseSubtitle() != null) {
                                bjTitle.setText(moreBaseInformationInfo.getBaijia().getReleaseSubtitle());
                            }
                            if (!TextUtils.isEmpty(moreBaseInformationInfo.getBaijia().getMainImgSign())) {
                                try {
                                    List<MainImgSignBean> list = gson.fromJson(moreBaseInformationInfo.getBaijia().getMainImgSign(), new TypeToken<List<MainImgSignBean>>() {
                                    }.getType());
                                    if (list != null && list.size() != 0) {
                                        bjImages.clear();
                                        bjImages.addAll(list);
                                        if (bjImages.size() < 3) {
                                            bjImages.add(emptyImgSignBean);
                                        }
                                    }
                                    bjImageAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            }
                            if (moreBaseInformationInfo.getBaijia().getReleaseSourceUrl() != null) {
                                bjLianjie.setText(moreBaseInformationInfo.getBaijia().getReleaseSourceUrl());
                            }
                        }
                        if (moreBaseInformationInfo.getToutiao() != null) {
                            if (moreBaseInformationInfo.getToutiao().getReleaseSubtitle() != null) {
                                ttTitle.setText(moreBaseInformationInfo.getToutiao().getReleaseSubtitle());
                            }
                        }
                        if (moreBaseInformationInfo.getPenguin() != null) {
                            if (moreBaseInformationInfo.getPenguin().getReleaseSubtitle() != null) {
                                qqTitle.setText(moreBaseInformationInfo.getPenguin().getReleaseSubtitle());
                            }
                            if (!TextUtils.isEmpty(moreBaseInformationInfo.getPenguin().getMainImgSign())) {
                                try {
                                    List<MainImgSignBean> list = gson.fromJson(moreBaseInformationInfo.getPenguin().getMainImgSign(), new TypeToken<List<MainImgSignBean>>() {
                                    }.getType());
                                    if (list != null && list.size() != 0) {
                                        qqImages.clear();
                                        qqImages.addAll(list);
                                        if (qqImages.size() < 3) {
                                            qqImages.add(emptyImgSignBean);
                                        }
                                    }
                                    qqImageAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            }
                        }
                        // The wechat section keeps only the first saved image, sets the summary,
                        // author and link, and shows wxRg only when openComments equals 1.
                        if (moreBaseInformationInfo.getWechat() != null) {
                            if (moreBaseInformationInfo.getWechat().getReleaseSubtitle() != null) {
                                wxTitle.setText(moreBaseInformationInfo.getWechat().getReleaseSubtitle());
                            }
                            if (!TextUtils.isEmpty(moreBaseInformationInfo.getWechat().getMainImgSign())) {
                                try {
                                    List<MainImgSignBean> list = gson.fromJson(moreBaseInformationInfo.getWechat().getMainImgSign(), new TypeToken<List<MainImgSignBean>>() {
                                    }.getType());
                                    if (list != null && list.size() != 0) {
                                        wxImages.clear();
                                        wxImages.add(list.get(0));

                                    }
                                    wxImageAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            }
                            if (moreBaseInformationInfo.getWechat().getMainSummary() != null) {
                                wxZhaiyao.setText(moreBaseInformationInfo.getWechat().getMainSummary());
                            }
                            if (moreBaseInformationInfo.getWechat().getMainAuthor() != null) {
                                wxZuoze.setText(moreBaseInformationInfo.getWechat().getMainAuthor());
                            }
                            if (moreBaseInformationInfo.getWechat().getReleaseSourceUrl() != null) {
                                wxLianjie.setText(moreBaseInformationInfo.getWechat().getReleaseSourceUrl());
                            }
                            if (moreBaseInformationInfo.getWechat().getOpenComments() == 1) {
                                wxLiuyan.setOpened(true);
                                wxRg.setVisibility(View.VISIBLE);
                                if (moreBaseInformationInfo.getWechat().getCommentsRight() == 2) {
                                    ((RadioButton) wxRg.getChildAt(1)).setChecked(true);
                                } else {
                                    ((RadioButton) wxRg.getChildAt(0)).setChecked(true);
                                }

                            } else {
                                wxLiuyan.setOpened(false);
                                wxRg.setVisibility(View.GONE);
                            }

                        }
                        // The microblog section keeps only the first saved image and then fills
                        // the summary and introduction fields.
                        if (moreBaseInformationInfo.getMicroblog() != null) {
                            if (moreBaseInformationInfo.getMicroblog().getReleaseSubtitle() != null) {
                                wbTitle.setText(moreBaseInformationInfo.getMicroblog().getReleaseSubtitle());
                            }
                            if (!TextUtils.isEmpty(moreBaseInformationInfo.getMicroblog().getMainImgSign())) {
                                try {
                                    List<MainImgSignBean> list = gson.fromJson(moreBaseInformationInfo.getMicroblog().getMainImgSign(), new TypeToken<List<MainImgSignBean>>() {
                                    }.getType());
                                    if (list != null && list.size() != 0) {
                                        wbImages.clear();
                                        wbImages.add(list.get(0));
                                    }
                                    wbImageAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            }
                            if (moreBaseInformationInfo.getMicroblog().getMainSummary() != null) {
                                wbZhaiyao.setText(moreBaseInformationInfo.getMicroblog().getMainSummary());
                            }
                            if (moreBaseInformationInfo.getMicroblog().getMbIntroduction() != null) {
                                wbDaoyu.setText(moreBaseInformationInfo.getMicroblog().getMbIntroduction());
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }


    }
}
