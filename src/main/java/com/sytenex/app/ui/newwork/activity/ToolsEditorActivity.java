/*
 * Builds the tool-editor screen from the app list held in UserinfoSP. initData either restores the
 * user's saved workbench selection from MyDiskLruCache or derives a default one of at most MYCOUNT
 * tools, then sorts the recognised modules into nine section lists. initAdapter binds one
 * ToolsEditorAdapter per section and a ToolsItemDynamicAdapter for the selection, and each handler
 * changes myAppList and the selection adapter together before refreshing adapters. The edit button
 * snapshots the selection into tmpMyAppList and sets isEdit, which stops taps from opening tools.
 * Finish copies the grid order back into myAppList, saves it under a per-user key and posts
 * UpdateToolsEvent, while cancel restores the snapshot.
 */
package com.sytenex.app.ui.newwork.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.model.ToolsItem;
import com.alnelix.bizbase.utils.MyDiskLruCache;
import com.alnelix.publicnotice.constant.NoticePublicData;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.newwork.adapter.ToolsEditorAdapter;
import com.sytenex.app.ui.newwork.adapter.ToolsItemDynamicAdapter;
import com.sytenex.app.ui.newwork.model.UpdateToolsEvent;
import com.sytenex.app.ui.newwork.utils.ToolsItemClickUtils;
import com.sytenex.app.ui.newwork.view.MyDynamicGridView;
import com.sytenex.app.utils.PictureDate;
import net.arvin.selector.SelectorHelper;
import com.alnelix.newhotspot.widget.MyGridView;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for choosing which tools appear on the workbench. myAppList holds the chosen tools, at
 * most MYCOUNT of them. Each category list holds every tool the server offers for one section. The
 * click and delete handlers read the tool at a grid position from the selection grid
 * (dynamicAdapter), whose order follows any drag.
 */
public class ToolsEditorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown only while browsing; onClick hides it when editing starts and shows it again on finish
     * or cancel.
     */
    private RelativeLayout backButton;
    /**
     * Switches between 全部工具 while browsing and 我的工具编辑 while editing.
     */
    private TextView title;

    /**
     * Container of the selection block; only looked up here, its visibility is left to the layout.
     */
    private LinearLayout ll_myapp;
    /**
     * Header of the selection block, set to 工作台 when editing starts and back to 我的工具 on finish.
     */
    private TextView tvMyTool;
    /**
     * Hint shown only while editing, hidden again on finish.
     */
    private TextView tvMyTips;
    /**
     * Placeholder entry whose id is "empty". The add and remove handlers drop it from the
     * selection whenever it is found there, and setEmptyHeight recognises a trailing placeholder
     * by that same id.
     */
    private ToolsItem emptyItem;
    /**
     * Selection grid that supports dragging; a long press calls startEditMode on it, and finish
     * and cancel call stopEditMode.
     */
    private MyDynamicGridView dynamicGridView;
    /**
     * Adapter of the selection grid. Handlers change it with add, remove and clear in step with
     * myAppList, and finish reads the final order back from it through getItems and getItem.
     */
    private ToolsItemDynamicAdapter dynamicAdapter;

    /**
     * The workbench selection. It starts as the cached list or the default list, every adapter is
     * constructed with it, and finish saves it. Its entries are created separately from the
     * section entries with the same id, so unchecking a section tool finds selection entries by
     * comparing getId values.
     */
    private List<ToolsItem> myAppList;
    /**
     * Snapshot of the selection, taken when editing starts and refreshed after finish; cancel
     * rebuilds myAppList and the grid from it.
     */
    private ArrayList<ToolsItem> tmpMyAppList;
    /**
     * Filled with the Report, Topic, CeHuaDan, ONLINE, Cydelix, HotLine, Clue, MediaReview,
     * iCensor, DeviceManager, ResourceMap, GongGao and SmartCalendar modules, in the order the
     * server lists them. Like every section list it is filled only by the second loop of initData
     * and read by position in its adapter's handlers.
     */
    private ArrayList<ToolsItem> cehuaList;
    /**
     * Filled with the Tonggao, Web, Weibo, Educationedit, Douyin, Sina, Wechat, Weixin, Wenews,
     * Caibian, Broadcasts, Baozhi, TV, Television and CensorVideo modules.
     */
    private ArrayList<ToolsItem> wengaoList;
    /**
     * Filled with the CloudFileBase, ResourceLibrary, ResourceLibrary_WT and eVIAS modules, which
     * all share one icon and background.
     */
    private ArrayList<ToolsItem> ziyuanList;
    /**
     * Filled with the VideoEdit, AudioEdit, PhotoEdit, TakePhoto and TakeVideo modules; none of
     * these entries gets a URL.
     */
    private ArrayList<ToolsItem> bianjiList;
    /**
     * Filled with the PictureIntroduce and AudioInterview modules.
     */
    private ArrayList<ToolsItem> rengongList;
    /**
     * Filled with the Tonglian and XUANGUAN modules.
     */
    private ArrayList<ToolsItem> quyuList;
    /**
     * Filled only with Zhimei modules, so it holds one entry when the server lists Zhimei once.
     */
    private ArrayList<ToolsItem> chengpinList;
    /**
     * Filled with every module whose appType is 1, whatever its id; these entries keep the
     * server's appIcon and are flagged with setH5(true).
     */
    private ArrayList<ToolsItem> h5List;
    /**
     * Filled with the ImageManagement and VideoManagement modules.
     */
    private ArrayList<ToolsItem> manageList;

    /**
     * One grid per section list, each bound in initAdapter to the adapter of the matching name.
     */
    private MyGridView gridView_cehua;
    private MyGridView gridView_wengao;
    private MyGridView gridView_ziyuan;
    private MyGridView gridView_bianji;
    private MyGridView gridView_rengong;
    private MyGridView gridView_quyu;
    private MyGridView gridView_chengpin;
    private MyGridView gridView_h5;
    private MyGridView gridView_management;

    /**
     * One adapter per section, each constructed in initAdapter from myAppList and its own section
     * list and given a check handler and a tap handler there.
     */
    private ToolsEditorAdapter cehuaAdapter;
    private ToolsEditorAdapter wengaoAdapter;
    private ToolsEditorAdapter ziyuanAdapter;
    private ToolsEditorAdapter bianjiAdapter;
    private ToolsEditorAdapter rengongAdapter;
    private ToolsEditorAdapter quyuAdapter;
    private ToolsEditorAdapter chengpinAdapter;
    private ToolsEditorAdapter h5Adapter;
    private ToolsEditorAdapter manageAdapter;
    private ToolsEditorAdapter myappAdapter;

    /**
     * Scroll container of the whole screen; only looked up here.
     */
    private ScrollView scrollView;

    /**
     * Section blocks; initAdapter hides each block whose list is empty and shows the rest.
     */
    private LinearLayout ll_cehua;
    private LinearLayout ll_wengao;
    private LinearLayout ll_ziyuan;
    private LinearLayout ll_bianji;
    private LinearLayout ll_rengong;
    private LinearLayout ll_quyu;
    /**
     * Starts edit mode in onClick. It is hidden while editing and shown again by finish and
     * cancel.
     */
    private TextView tv_edit;
    private LinearLayout ll_chengpin;
    private LinearLayout ll_h5;
    private LinearLayout ll_management;

    /**
     * Hidden by initView and shown only after tv_edit has passed its null check, so the finish and
     * cancel branches of onClick only run once the adapters exist.
     */
    private TextView tv_finish;
    private TextView tv_cancel;
    /**
     * True from tv_edit until finish or cancel, and false at start. While true, every open-on-tap
     * handler returns early and the selection grid's delete handler acts; long-press dragging does
     * not read it.
     */
    private boolean isEdit;

    /**
     * Caps the default selection in initData and the add branch of every check handler; with 7,
     * checking an eighth tool only shows the toast unless a placeholder holds one of the slots.
     */
    private static final int MYCOUNT = 7;//工作台可以显示的工具数量

    /**
     * Looks up every view, sends the four buttons to this activity's onClick, then runs initView
     * before initData; initData binds adapters and sets section visibility, so the views must
     * already be found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups run after super.onCreate and expect each id in the current content view;
        // an id that is missing gives null, and the listener calls below would then throw.
        title = (TextView) findViewById(R.id.title);
        backButton = (RelativeLayout) findViewById(R.id.backButton);

        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        ll_myapp = (LinearLayout) findViewById(R.id.ll_myapp);
        dynamicGridView = (MyDynamicGridView) findViewById(R.id.dynamicGridView);
        tvMyTool = (TextView) findViewById(R.id.tvMyTool);
        tvMyTips = (TextView) findViewById(R.id.tvMyTips);

        gridView_cehua = (MyGridView) findViewById(R.id.gridView_cehua);
        gridView_wengao = (MyGridView) findViewById(R.id.gridView_wengao);
        gridView_ziyuan = (MyGridView) findViewById(R.id.gridView_ziyuan);
        gridView_bianji = (MyGridView) findViewById(R.id.gridView_bianji);
        gridView_rengong = (MyGridView) findViewById(R.id.gridView_rengong);
        gridView_quyu = (MyGridView) findViewById(R.id.gridView_quyu);
        gridView_chengpin = (MyGridView) findViewById(R.id.gridView_chengpin);
        gridView_h5 = (MyGridView) findViewById(R.id.gridView_h5);
        gridView_management = (MyGridView) findViewById(R.id.gridView_management);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        ll_cehua = (LinearLayout) findViewById(R.id.ll_cehua);
        ll_wengao = (LinearLayout) findViewById(R.id.ll_wengao);
        ll_ziyuan = (LinearLayout) findViewById(R.id.ll_ziyuan);
        ll_bianji = (LinearLayout) findViewById(R.id.ll_bianji);
        ll_rengong = (LinearLayout) findViewById(R.id.ll_rengong);
        ll_quyu = (LinearLayout) findViewById(R.id.ll_quyu);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        ll_chengpin = (LinearLayout) findViewById(R.id.ll_chengpin);
        ll_h5 = (LinearLayout) findViewById(R.id.ll_h5);
        ll_management = (LinearLayout) findViewById(R.id.ll_management);

        // All four buttons share onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        // initView sets the browsing state first, so the finish and cancel buttons are hidden
        // before any list or adapter exists.
        initView();
        initData();
    }

    /**
     * Resets every list, chooses the selection, then fills the sections from the server list. On a
     * cache hit the server list still decides the sections, so a cached tool the server no longer
     * offers stays selected but appears in no section. With no server items, no adapter is created
     * at all.
     */
    private void initData() {

        // A new placeholder object on each run; the handlers find it with contains and remove,
        // which compare by equals.
        emptyItem = new ToolsItem();
        emptyItem.setId("empty");
        // Fresh lists on every call, so no section or selection keeps entries from an earlier run.
        myAppList = new ArrayList<>();
        tmpMyAppList = new ArrayList<>();
        cehuaList = new ArrayList<>();
        wengaoList = new ArrayList<>();
        ziyuanList = new ArrayList<>();
        bianjiList = new ArrayList<>();
        rengongList = new ArrayList<>();
        quyuList = new ArrayList<>();
        chengpinList = new ArrayList<>();
        h5List = new ArrayList<>();
        manageList = new ArrayList<>();
        // Clears any view animation set on the selection grid before it gets its adapter.
        dynamicGridView.setAnimation(null);
        // Modules the server offers this user; may be null or empty, in which case both loops
        // below are skipped and initAdapter is never called.
        List<GetAppListsResp.ItemsBean> appListsLists = UserinfoSP.getInstance().getAppList().getItems();
        // Stays null unless the cache read below succeeds, and null selects the default path.
        ArrayList<ToolsItem> cacheList = null;
        try {
            // The key is the user's sub in lower case, an underscore, and the part of org_code
            // before its first dot in lower case: a sub of "U7" with org_code "ORG.unit" gives
            // "u7_org". Finish saves under the same bucket "toolsList" and the same key, so this
            // reads back the last finished selection.
            cacheList = (ArrayList<ToolsItem>) MyDiskLruCache.read(this, "toolsList", UserinfoSP.getInstance().getUserinfo().getSub().toLowerCase() + "_" + UserinfoSP.getInstance().getUserinfo().getOrg_code().split("\\.")[0].toLowerCase());
        } catch (Exception e) {
            // Any exception from building the key, reading or the cast leaves cacheList null, so a
            // failed read falls back to the default selection.
            e.printStackTrace();
        }
        // No saved selection: the default is built from the server list in its own order.
        if (cacheList == null) {

            if (appListsLists != null && appListsLists.size() > 0) {
                myAppList.clear();
                // Walks the modules in server order. Each if tests one id, so a module matches
                // only the branch for its id, and unrecognised ids add nothing. With recognised
                // modules A to H in that order, A to G fill the seven slots and H is built but not
                // added.
                for (int i = 0; i < appListsLists.size(); i++) {
                    // Logs each module id under the tag "show" before matching.
                    Log.i("show",appListsLists.get(i).getModuleId());
                    // Default entries carry id, module name, URL and icon; most of them, unlike
                    // their section counterparts, carry no background resource.
                    if ("ImageManagement".equals(appListsLists.get(i).getModuleId())){
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("ImageManagement");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.ic_image_manage);
                        // The size test runs after the entry is built, so once the selection holds
                        // MYCOUNT entries later matches are built and thrown away.
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    if ("VideoManagement".equals(appListsLists.get(i).getModuleId())){
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("VideoManagement");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.ic_video_manage);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }

                    // Tonggao keeps the same icon here as its wengaoList entry, but no background.
                    if ("Tonggao".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("Tonggao");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.tools_tonggao_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    // Report, Topic and CeHuaDan come early among the branches, but only server
                    // order decides which of them reach the default selection.
                    if ("Report".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("Report");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.tools_baoti_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    if ("Topic".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("Topic");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.tools_xuanti_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    if ("CeHuaDan".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("CeHuaDan");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.cehuadan_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    // CloudFileBase has its own icon, while the next three ids share the
                    // ResourceLibrary icon.
                    if ("CloudFileBase".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("CloudFileBase");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.tools_wenjianku_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    if ("ResourceLibrary".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("ResourceLibrary");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.tools_ziyuanku_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    // ResourceLibrary_WT and eVIAS reuse the ResourceLibrary icon; only their id,
                    // name and URL set them apart.
                    if ("ResourceLibrary_WT".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("ResourceLibrary_WT");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.tools_ziyuanku_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    if ("eVIAS".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("eVIAS");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.tools_ziyuanku_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    // The default entries for Web, Weibo, Sina, Wechat and Weixin take their icons
                    // only; the backgrounds are set only on the section copies.
                    if ("Web".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("Web");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.tools_wangyegao_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    if ("Weibo".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("Weibo");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.tools_weibogao_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    // Sina shows the same icon as Weibo.
                    if ("Sina".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("Sina");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.tools_weibogao_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    if ("Wechat".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("Wechat");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.tools_weixingao_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    // Weixin shows the same icon as Wechat.
                    if ("Weixin".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("Weixin");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.tools_weixingao_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    if ("Wenews".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setId("Wenews");
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.xinwengao_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    // Caibian's icon is the one Educationedit also uses in the default selection.
                    if ("Caibian".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setId("Caibian");
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.new_tonggao_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    if ("Broadcasts".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setId("Broadcasts");
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.new_broadcasts_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    if ("Baozhi".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setId("Baozhi");
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.new_baozhi_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    if ("Zhimei".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setId("Zhimei");
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.new_zhimei_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    // TV and Television share one icon.
                    if ("TV".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setId("TV");
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.tools_dianshigao_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    if ("Television".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setId("Television");
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.tools_dianshigao_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    // VideoEdit, PhotoEdit, TakePhoto and TakeVideo are built without a URL; every
                    // open handler in this class passes only the id to ToolsItemClickUtils.enter.
                    if ("VideoEdit".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("VideoEdit");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setImgResourceId(R.drawable.tools_shipingbianji_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    if ("PhotoEdit".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("PhotoEdit");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setImgResourceId(R.drawable.tools_tupianbianji_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    if ("HotLine".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("HotLine");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.tools_rexiandianhua_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    // Clue, iCensor, CensorVideo, DeviceManager and EquipManager get no icon
                    // resource in this loop.
                    if ("Clue".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("Clue");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    if ("MediaReview".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("MediaReview");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.tools_meizishenhe_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    if ("TakePhoto".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("TakePhoto");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setImgResourceId(R.drawable.tools_paizhao_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    if ("TakeVideo".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("TakeVideo");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setImgResourceId(R.drawable.tools_shipin_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }

                    if ("iCensor".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("iCensor");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    if ("CensorVideo".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("CensorVideo");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    if ("DeviceManager".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("DeviceManager");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    // EquipManager has a branch only in this default loop, so it can start in the
                    // selection but is offered in no named section unless it is also an appType 1
                    // module.
                    if ("EquipManager".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("EquipManager");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }

                    // XUANGUAN is one of the few default entries that also gets a background
                    // resource.
                    if ("XUANGUAN".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("XUANGUAN");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.tools_xuanchuanguanli_icon);
                        toolsItem.setBgResourceId(R.drawable.tools_xuanchuanguanli_bg);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    if ("AudioInterview".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("AudioInterview");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.tools_caifangluyin_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    // Besides building the entry, this branch stores the service URL and the
                    // user's sub in NoticePublicData's static fields. It runs only on this
                    // no-cache path and before the size test, so the fields are set even when the
                    // selection is already full, and this screen does not set them at all when a
                    // cache exists.
                    if ("GongGao".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("GongGao");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.tools_gonggao_icon);
                        NoticePublicData.SOURCE_URL = appListsLists.get(i).getAppServiceUrl();
                        NoticePublicData.ID = UserinfoSP.getInstance().getUserinfo().getSub();
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    if ("AudioEdit".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("AudioEdit");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.ic_yinpinbianji);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    // The default Educationedit entry gets an icon, while its wengaoList
                    // counterpart gets none.
                    if ("Educationedit".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("Educationedit");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.new_tonggao_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    if ("ResourceMap".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setId("ResourceMap");
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.ziyuanditu_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    // Tonglian, PictureIntroduce, Douyin and ONLINE default entries set a
                    // background as well as an icon.
                    if ("Tonglian".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setId("Tonglian");
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.tonglianxiezuo_icon);
                        toolsItem.setBgResourceId(R.drawable.tonglianxiezuo_bg);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    if ("PictureIntroduce".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setId("PictureIntroduce");
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.ic_chuantushizi);
                        toolsItem.setBgResourceId(R.drawable.ic_chuantushizi);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    if ("Douyin".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setId("Douyin");
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.douyingao_icon);
                        toolsItem.setBgResourceId(R.drawable.douyingao_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                    // The default ONLINE entry has a URL and the new_lianxian_icon icon, whereas
                    // its cehuaList counterpart has no URL and uses tools_lianxian_icon.
                    if ("ONLINE".equals(appListsLists.get(i).getModuleId())) {
                        ToolsItem toolsItem = new ToolsItem();
                        toolsItem.setName(appListsLists.get(i).getModuleName());
                        toolsItem.setId("ONLINE");
                        toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                        toolsItem.setImgResourceId(R.drawable.new_lianxian_icon);
                        toolsItem.setBgResourceId(R.drawable.new_lianxian_icon);
                        if (myAppList.size() < MYCOUNT)
                            myAppList.add(toolsItem);
                    }
                }
            }
        } else {
            // The cached list replaces the fresh list object, so the adapters built later are
            // constructed with the cached list.
            myAppList = cacheList;
        }

        // Sections are built from the server list on both paths, cached or not.
        if (appListsLists != null && appListsLists.size() > 0) {
            // Each recognised module id goes into one named section. Cydelix and SmartCalendar are
            // handled only here, so they can be chosen in the editor but never appear in the
            // default selection.
            for (int i = 0; i < appListsLists.size(); i++) {
                // Within each section, tools appear in server order, not in the order of these
                // branches, because each list is only appended to while walking the server list.
                if ("Tonggao".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("Tonggao");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_tonggao_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_tonggao_bg);
                    wengaoList.add(toolsItem);
                }
                // Tonglian and XUANGUAN are the only ids sent to quyuList.
                if ("Tonglian".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setId("Tonglian");
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tonglianxiezuo_icon);
                    toolsItem.setBgResourceId(R.drawable.tonglianxiezuo_bg);
                    quyuList.add(toolsItem);
                }

                // PictureIntroduce and AudioInterview are the only ids sent to rengongList.
                if ("PictureIntroduce".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setId("PictureIntroduce");
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.ic_chuantushizi);
                    toolsItem.setBgResourceId(R.drawable.ic_chuantushizi);
                    rengongList.add(toolsItem);
                }
                // Section entries for Report, Topic and CeHuaDan add a background resource that
                // their default counterparts lack.
                if ("Report".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("Report");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_baoti_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_baoti_bg);
                    cehuaList.add(toolsItem);
                }
                if ("Topic".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("Topic");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_xuanti_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_xuanti_bg);
                    cehuaList.add(toolsItem);
                }
                if ("CeHuaDan".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("CeHuaDan");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.cehuadan_icon);
                    toolsItem.setBgResourceId(R.drawable.cehuadan_bg);
                    cehuaList.add(toolsItem);
                }
                // The ONLINE section entry has no URL, unlike the default ONLINE entry.
                if ("ONLINE".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("ONLINE");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setImgResourceId(R.drawable.tools_lianxian_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_lianxian_bg);
                    cehuaList.add(toolsItem);
                }
                // Cydelix reuses the ONLINE icon and background and gets no URL.
                if ("Cydelix".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("Cydelix");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setImgResourceId(R.drawable.tools_lianxian_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_lianxian_bg);
                    cehuaList.add(toolsItem);
                }

                // The four ziyuanList ids share the background tools_ziyuanku_bg except
                // CloudFileBase, which has its own.
                if ("CloudFileBase".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("CloudFileBase");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_wenjianku_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_wenjianku_bg);
                    ziyuanList.add(toolsItem);
                }
                if ("ResourceLibrary".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("ResourceLibrary");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_ziyuanku_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_ziyuanku_bg);
                    ziyuanList.add(toolsItem);
                }
                if ("ResourceLibrary_WT".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("ResourceLibrary_WT");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_ziyuanku_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_ziyuanku_bg);
                    ziyuanList.add(toolsItem);
                }
                if ("eVIAS".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("eVIAS");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_ziyuanku_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_ziyuanku_bg);
                    ziyuanList.add(toolsItem);
                }

                if ("Web".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("Web");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_wangyegao_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_wangyegao_bg);
                    wengaoList.add(toolsItem);
                }
                if ("Weibo".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("Weibo");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_weibogao_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_weibogao_bg);
                    wengaoList.add(toolsItem);
                }
                // Educationedit goes into wengaoList with neither icon nor background.
                if ("Educationedit".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("Educationedit");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    wengaoList.add(toolsItem);
                }
                if ("Douyin".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setId("Douyin");
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.douyingao_icon);
                    toolsItem.setBgResourceId(R.drawable.douyingao_icon);
                    wengaoList.add(toolsItem);
                }
                if ("Sina".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("Sina");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_weibogao_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_weibogao_bg);
                    wengaoList.add(toolsItem);
                }
                if ("Wechat".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("Wechat");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_weixingao_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_weixingao_bg);
                    wengaoList.add(toolsItem);
                }
                if ("Weixin".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("Weixin");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_weixingao_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_weixingao_bg);
                    wengaoList.add(toolsItem);
                }
                if ("Wenews".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setId("Wenews");
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.xinwengao_icon);
                    toolsItem.setBgResourceId(R.drawable.xinwengao_bg);
                    wengaoList.add(toolsItem);
                }
                // Caibian, Broadcasts and Baozhi section entries get an icon but no background.
                if ("Caibian".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setId("Caibian");
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.new_tonggao_icon);
                    wengaoList.add(toolsItem);
                }
                if ("Broadcasts".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setId("Broadcasts");
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.new_broadcasts_icon);
                    wengaoList.add(toolsItem);
                }
                if ("Baozhi".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setId("Baozhi");
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.new_baozhi_icon);
                    wengaoList.add(toolsItem);
                }
                // Zhimei is the only id sent to chengpinList, so that section is hidden whenever
                // the server lists no Zhimei module.
                if ("Zhimei".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setId("Zhimei");
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.new_zhimei_icon);
                    chengpinList.add(toolsItem);
                }
                if ("TV".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setId("TV");
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_dianshigao_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_dianshigao_bg);
                    wengaoList.add(toolsItem);
                }
                if ("Television".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setId("Television");
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_dianshigao_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_dianshigao_bg);
                    wengaoList.add(toolsItem);
                }
                // Editing and capture ids go into bianjiList without a URL, as in the default
                // loop.
                if ("VideoEdit".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("VideoEdit");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setImgResourceId(R.drawable.tools_shipingbianji_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_shipinbianji_bg);
                    bianjiList.add(toolsItem);
                }
                // The AudioEdit section entry has no URL, while its default counterpart has one.
                if ("AudioEdit".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("AudioEdit");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setImgResourceId(R.drawable.ic_yinpinbianji);
                    bianjiList.add(toolsItem);
                }
                if ("PhotoEdit".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("PhotoEdit");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setImgResourceId(R.drawable.tools_tupianbianji_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_tupianbianji_bg);
                    bianjiList.add(toolsItem);
                }
                if ("HotLine".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("HotLine");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_rexiandianhua_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_rexiandianhua_bg);
                    cehuaList.add(toolsItem);
                }
                // Clue, iCensor and DeviceManager go into cehuaList with no icon or background.
                if ("Clue".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("Clue");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    cehuaList.add(toolsItem);
                }
                if ("MediaReview".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("MediaReview");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_meizishenhe_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_meizishenhe_bg);
                    cehuaList.add(toolsItem);
                }
                if ("TakePhoto".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("TakePhoto");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setImgResourceId(R.drawable.tools_paizhao_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_paizhao_bg);
                    bianjiList.add(toolsItem);
                }
                if ("TakeVideo".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("TakeVideo");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setImgResourceId(R.drawable.tools_shipin_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_shipin_bg);
                    bianjiList.add(toolsItem);
                }
                if ("iCensor".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("iCensor");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    cehuaList.add(toolsItem);
                }
                // CensorVideo goes into wengaoList, while iCensor goes into cehuaList.
                if ("CensorVideo".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("CensorVideo");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    wengaoList.add(toolsItem);
                }
                if ("DeviceManager".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("DeviceManager");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    cehuaList.add(toolsItem);
                }
                if ("AudioInterview".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("AudioInterview");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_caifangluyin_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_caifangluyin_bg);
                    rengongList.add(toolsItem);
                }
                // ResourceMap's background is the same drawable that AudioInterview uses.
                if ("ResourceMap".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("ResourceMap");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.ziyuanditu_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_caifangluyin_bg);
                    cehuaList.add(toolsItem);
                }
                if ("XUANGUAN".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("XUANGUAN");
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    toolsItem.setImgResourceId(R.drawable.tools_xuanchuanguanli_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_xuanchuanguanli_bg);
                    quyuList.add(toolsItem);
                }
                // This section branch does not touch NoticePublicData; only the default loop sets
                // those fields.
                if ("GongGao".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("GongGao");
                    toolsItem.setImgResourceId(R.drawable.tools_gonggao_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_gonggao_bg);
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    cehuaList.add(toolsItem);
                }
                // SmartCalendar has its own icon but shares GongGao's background, and like Cydelix
                // it exists only in this loop.
                if ("SmartCalendar".equals(appListsLists.get(i).getModuleId())) {
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("SmartCalendar");
                    toolsItem.setImgResourceId(R.drawable.tools_calendar_icon);
                    toolsItem.setBgResourceId(R.drawable.tools_gonggao_bg);
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    cehuaList.add(toolsItem);
                }

                // The appType test is independent of the id branches above, so an appType 1 module
                // whose id also matches a named branch is listed twice, once in that section and
                // once in h5List.
                if (appListsLists.get(i).getAppType() == 1) {
                    //1是H5
                    ToolsItem item = new ToolsItem();
                    item.setId(appListsLists.get(i).getModuleId());
                    item.setName(appListsLists.get(i).getModuleName());
                    item.setUrl(appListsLists.get(i).getAppServiceUrl());
                    // H5 entries keep the server's appIcon instead of a drawable resource id.
                    item.setAppIcon(appListsLists.get(i).getAppIcon());
                    item.setH5(true);
                    h5List.add(item);
                }

                // ImageManagement and VideoManagement use the same drawable for icon and
                // background.
                if ("ImageManagement".equals(appListsLists.get(i).getModuleId())){
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("ImageManagement");
                    toolsItem.setImgResourceId(R.drawable.ic_image_manage);
                    toolsItem.setBgResourceId(R.drawable.ic_image_manage);
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    manageList.add(toolsItem);
                }
                if ("VideoManagement".equals(appListsLists.get(i).getModuleId())){
                    ToolsItem toolsItem = new ToolsItem();
                    toolsItem.setId("VideoManagement");
                    toolsItem.setImgResourceId(R.drawable.ic_video_manage);
                    toolsItem.setBgResourceId(R.drawable.ic_video_manage);
                    toolsItem.setName(appListsLists.get(i).getModuleName());
                    toolsItem.setUrl(appListsLists.get(i).getAppServiceUrl());
                    manageList.add(toolsItem);
                }
            }

            // Adapters are built only when the server list is non-empty; otherwise every adapter
            // field stays null and the null check in onClick keeps tv_edit from using them.
            initAdapter();


            if (myAppList.size() < MYCOUNT) {

            }

        }
    }

    /**
     * Binds each section list to its grid and the selection to dynamicGridView, hides empty
     * sections, then registers listeners. setListener runs in the middle, so
     * dynamicAdapter.setItemDeleteClickListener is called first inside setListener and again right
     * after it returns.
     */
    private void initAdapter() {
        // Each section adapter is constructed with myAppList as well as its own list; the handlers
        // below call notifyDataSetChanged on the matching adapter after every change to myAppList.
        cehuaAdapter = new ToolsEditorAdapter(this, myAppList, cehuaList);
        gridView_cehua.setAdapter(cehuaAdapter);

        wengaoAdapter = new ToolsEditorAdapter(this, myAppList, wengaoList);
        gridView_wengao.setAdapter(wengaoAdapter);

        ziyuanAdapter = new ToolsEditorAdapter(this, myAppList, ziyuanList);
        gridView_ziyuan.setAdapter(ziyuanAdapter);

        bianjiAdapter = new ToolsEditorAdapter(this, myAppList, bianjiList);
        gridView_bianji.setAdapter(bianjiAdapter);

        rengongAdapter = new ToolsEditorAdapter(this, myAppList, rengongList);
        gridView_rengong.setAdapter(rengongAdapter);

        quyuAdapter = new ToolsEditorAdapter(this, myAppList, quyuList);
        gridView_quyu.setAdapter(quyuAdapter);

        chengpinAdapter = new ToolsEditorAdapter(this, myAppList, chengpinList);
        gridView_chengpin.setAdapter(chengpinAdapter);

        h5Adapter = new ToolsEditorAdapter(this, myAppList, h5List);
        gridView_h5.setAdapter(h5Adapter);

        manageAdapter = new ToolsEditorAdapter(this, myAppList, manageList);
        gridView_management.setAdapter(manageAdapter);

        // The selection grid's adapter is constructed from myAppList as it stands after the cache
        // or default choice.
        dynamicAdapter = new ToolsItemDynamicAdapter(this, myAppList, 4);
        dynamicGridView.setAdapter(dynamicAdapter);
        // A block with no tools is hidden entirely; for example a server with no CloudFileBase,
        // ResourceLibrary, ResourceLibrary_WT or eVIAS module hides ll_ziyuan.
        if (cehuaList.size() == 0) {
            ll_cehua.setVisibility(View.GONE);
        } else {
            ll_cehua.setVisibility(View.VISIBLE);
        }
        if (ziyuanList.size() == 0) {
            ll_ziyuan.setVisibility(View.GONE);
        } else {
            ll_ziyuan.setVisibility(View.VISIBLE);
        }
        if (wengaoList.size() == 0) {
            ll_wengao.setVisibility(View.GONE);
        } else {
            ll_wengao.setVisibility(View.VISIBLE);
        }
        if (ziyuanList.size() == 0) {
            ll_ziyuan.setVisibility(View.GONE);
        } else {
            ll_ziyuan.setVisibility(View.VISIBLE);
        }
        if (rengongList.size() == 0) {
            ll_rengong.setVisibility(View.GONE);
        } else {
            ll_rengong.setVisibility(View.VISIBLE);
        }
        if (quyuList.size() == 0) {
            ll_quyu.setVisibility(View.GONE);
        } else {
            ll_quyu.setVisibility(View.VISIBLE);
        }
        if (bianjiList.size() == 0) {
            ll_bianji.setVisibility(View.GONE);
        } else {
            ll_bianji.setVisibility(View.VISIBLE);
        }
        if (chengpinList.size() == 0) {
            ll_chengpin.setVisibility(View.GONE);
        } else {
            ll_chengpin.setVisibility(View.VISIBLE);
        }
        if (h5List.size() == 0) {
            ll_h5.setVisibility(View.GONE);
        } else {
            ll_h5.setVisibility(View.VISIBLE);
        }
        if (manageList.size() == 0) {
            ll_management.setVisibility(View.GONE);
        } else {
            ll_management.setVisibility(View.VISIBLE);
        }
        // Registers the grid's drag, long-press, tap and delete listeners before the handlers
        // below are set.
        setListener();

        // Grid delete handler: outside edit mode it does nothing; in edit mode it removes the
        // tapped tool from the grid adapter and from myAppList, drops any placeholder from
        // myAppList once below MYCOUNT, and refreshes every adapter.
        dynamicAdapter.setItemDeleteClickListener(new ToolsItemDynamicAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (!isEdit) {
                    return;
                } else {
                    // The tool is looked up in the grid adapter, whose order follows any drag.
                    ToolsItem removed = dynamicAdapter.getItem(pos);
                    dynamicAdapter.remove(removed);
                    // List.remove(Object) drops the first entry equal to the tool by equals; an
                    // absent tool leaves myAppList unchanged.
                    myAppList.remove(removed);
                    if (myAppList.size() < MYCOUNT) {
                        if (myAppList.contains(emptyItem)) {
                            myAppList.remove(emptyItem);
                        }
                    }
                    // All nine section adapters are refreshed because this handler does not know
                    // which section the removed tool came from.
                    dynamicAdapter.notifyDataSetChanged();
                    cehuaAdapter.notifyDataSetChanged();
                    wengaoAdapter.notifyDataSetChanged();
                    ziyuanAdapter.notifyDataSetChanged();
                    bianjiAdapter.notifyDataSetChanged();
                    rengongAdapter.notifyDataSetChanged();
                    quyuAdapter.notifyDataSetChanged();
                    chengpinAdapter.notifyDataSetChanged();
                    h5Adapter.notifyDataSetChanged();
                    manageAdapter.notifyDataSetChanged();
                }
            }

            // A tap outside edit mode opens the tool by id. position indexes the grid adapter,
            // whose order follows any drag.
            @Override
            public void onItemClickNoEdit(int position) {
                ToolsItem toolsItem = dynamicAdapter.getItem(position);
                ToolsItemClickUtils.enter(ToolsEditorActivity.this, toolsItem.getId());
            }
        });
        // Called by the cehua section adapter with isCheck true to add cehuaList entry pos to the
        // selection and false to drop it. Adding has three cases: full without a placeholder only
        // shows the toast; full with a placeholder swaps the placeholder for the tool, keeping the
        // count at MYCOUNT; below MYCOUNT any placeholder is dropped and the tool appended to both
        // myAppList and the grid.
        cehuaAdapter.setItemDeleteClickListener(new ToolsEditorAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemClick(boolean isCheck, int pos) {
                if (isCheck) {
                    // With 7 real tools, checking an eighth ends in the toast; with 6 tools plus
                    // the placeholder, the placeholder's slot goes to the new tool and the count
                    // stays 7.
                    if (myAppList.size() >= MYCOUNT) {
                        if (myAppList.contains(emptyItem)) {
                            myAppList.remove(emptyItem);
                            myAppList.add(cehuaList.get(pos));
                            dynamicAdapter.remove(emptyItem);
                            dynamicAdapter.add(cehuaList.get(pos));
                            dynamicAdapter.notifyDataSetChanged();
                            cehuaAdapter.notifyDataSetChanged();
                        } else {
                            // The toast says at most MYCOUNT tools can be added; nothing else
                            // changes.
                            Toast.makeText(ToolsEditorActivity.this, "最多只能添加" + MYCOUNT + "个", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (myAppList.contains(emptyItem)) {
                            myAppList.remove(emptyItem);
                            dynamicAdapter.remove(emptyItem);
                        }
                        // The tool is appended at the end, so a newly checked tool shows last in
                        // the selection grid until dragged.
                        myAppList.add(cehuaList.get(pos));
                        dynamicAdapter.add(cehuaList.get(pos));
                        int count = myAppList.size();

                        dynamicAdapter.notifyDataSetChanged();
                        cehuaAdapter.notifyDataSetChanged();
                    }

                } else {
                    // Unchecking removes selection entries whose id equals this tool's id from the
                    // grid and from myAppList, comparing ids because the selection holds cached or
                    // default objects rather than this section's instances.
                    for (int i = 0; i < myAppList.size(); i++) {
                        if (myAppList.get(i).getId().equals(cehuaList.get(pos).getId())) {
                            dynamicAdapter.remove(myAppList.get(i));
                            myAppList.remove(i);
                        }
                    }
                    // Any placeholder is dropped too, so after an uncheck the selection holds only
                    // tools.
                    if (myAppList.contains(emptyItem)) {
                        myAppList.remove(emptyItem);
                        dynamicAdapter.remove(emptyItem);
                    }
                    int count = myAppList.size();
                    dynamicAdapter.notifyDataSetChanged();
                    cehuaAdapter.notifyDataSetChanged();
                }
            }
        });

        // Same add and drop rules as the cehua handler, applied to wengaoList; pos indexes
        // wengaoList in server order, so pos 0 is whichever wengao module the server lists first.
        wengaoAdapter.setItemDeleteClickListener(new ToolsEditorAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemClick(boolean isCheck, int pos) {
                if (isCheck) {
                    if (myAppList.size() >= MYCOUNT) {
                        if (myAppList.contains(emptyItem)) {
                            myAppList.remove(emptyItem);
                            myAppList.add(wengaoList.get(pos));
                            dynamicAdapter.remove(emptyItem);
                            dynamicAdapter.add(wengaoList.get(pos));
                            dynamicAdapter.notifyDataSetChanged();
                            wengaoAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(ToolsEditorActivity.this, "最多只能添加" + MYCOUNT + "个", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (myAppList.contains(emptyItem)) {
                            myAppList.remove(emptyItem);
                            dynamicAdapter.remove(emptyItem);
                        }
                        // The tool object added is the wengaoList instance itself, with its
                        // background resource, so after finish that instance is what gets saved.
                        myAppList.add(wengaoList.get(pos));
                        dynamicAdapter.add(wengaoList.get(pos));
                        int count = myAppList.size();

                        dynamicAdapter.notifyDataSetChanged();
                        wengaoAdapter.notifyDataSetChanged();
                    }

                } else {
                    // Ids are compared rather than objects, so a cached Weibo entry is dropped
                    // when the Weibo section entry is unchecked.
                    for (int i = 0; i < myAppList.size(); i++) {
                        if (myAppList.get(i).getId().equals(wengaoList.get(pos).getId())) {
                            dynamicAdapter.remove(myAppList.get(i));
                            myAppList.remove(i);
                        }
                    }
                    if (myAppList.contains(emptyItem)) {
                        myAppList.remove(emptyItem);
                        dynamicAdapter.remove(emptyItem);
                    }
                    int count = myAppList.size();
                    dynamicAdapter.notifyDataSetChanged();
                    wengaoAdapter.notifyDataSetChanged();
                }
            }
        });

        // Same rules for ziyuanList; with ResourceLibrary and eVIAS both offered, pos 1 refers to
        // whichever of them the server listed second.
        ziyuanAdapter.setItemDeleteClickListener(new ToolsEditorAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemClick(boolean isCheck, int pos) {
                if (isCheck) {
                    if (myAppList.size() >= MYCOUNT) {
                        if (myAppList.contains(emptyItem)) {
                            myAppList.remove(emptyItem);
                            myAppList.add(ziyuanList.get(pos));
                            dynamicAdapter.remove(emptyItem);
                            dynamicAdapter.add(ziyuanList.get(pos));
                            dynamicAdapter.notifyDataSetChanged();
                            ziyuanAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(ToolsEditorActivity.this, "最多只能添加" + MYCOUNT + "个", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (myAppList.contains(emptyItem)) {
                            myAppList.remove(emptyItem);
                            dynamicAdapter.remove(emptyItem);
                        }
                        // Added at the end of both the selection list and the grid, so positions
                        // in the two stay aligned after an add.
                        myAppList.add(ziyuanList.get(pos));
                        dynamicAdapter.add(ziyuanList.get(pos));
                        int count = myAppList.size();

                        dynamicAdapter.notifyDataSetChanged();
                        ziyuanAdapter.notifyDataSetChanged();
                    }

                } else {
                    for (int i = 0; i < myAppList.size(); i++) {
                        if (myAppList.get(i).getId().equals(ziyuanList.get(pos).getId())) {
                            dynamicAdapter.remove(myAppList.get(i));
                            myAppList.remove(i);
                        }
                    }
                    if (myAppList.contains(emptyItem)) {
                        myAppList.remove(emptyItem);
                        dynamicAdapter.remove(emptyItem);
                    }
                    int count = myAppList.size();
                    dynamicAdapter.notifyDataSetChanged();
                    ziyuanAdapter.notifyDataSetChanged();
                }
            }
        });

        // Same rules for bianjiList; these entries have no URL, so a selected editing tool is
        // still opened by id alone.
        bianjiAdapter.setItemDeleteClickListener(new ToolsEditorAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemClick(boolean isCheck, int pos) {
                if (isCheck) {
                    if (myAppList.size() >= MYCOUNT) {
                        if (myAppList.contains(emptyItem)) {
                            myAppList.remove(emptyItem);
                            myAppList.add(bianjiList.get(pos));
                            dynamicAdapter.remove(emptyItem);
                            dynamicAdapter.add(bianjiList.get(pos));
                            dynamicAdapter.notifyDataSetChanged();
                            bianjiAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(ToolsEditorActivity.this, "最多只能添加" + MYCOUNT + "个", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (myAppList.contains(emptyItem)) {
                            myAppList.remove(emptyItem);
                            dynamicAdapter.remove(emptyItem);
                        }
                        myAppList.add(bianjiList.get(pos));
                        dynamicAdapter.add(bianjiList.get(pos));
                        int count = myAppList.size();

                        dynamicAdapter.notifyDataSetChanged();
                        bianjiAdapter.notifyDataSetChanged();
                    }

                } else {
                    for (int i = 0; i < myAppList.size(); i++) {
                        if (myAppList.get(i).getId().equals(bianjiList.get(pos).getId())) {
                            dynamicAdapter.remove(myAppList.get(i));
                            myAppList.remove(i);
                        }
                    }
                    if (myAppList.contains(emptyItem)) {
                        myAppList.remove(emptyItem);
                        dynamicAdapter.remove(emptyItem);
                    }
                    int count = myAppList.size();
                    dynamicAdapter.notifyDataSetChanged();
                    bianjiAdapter.notifyDataSetChanged();
                }
            }
        });


        // Same rules for rengongList, which can only hold PictureIntroduce and AudioInterview
        // entries.
        rengongAdapter.setItemDeleteClickListener(new ToolsEditorAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemClick(boolean isCheck, int pos) {
                if (isCheck) {
                    if (myAppList.size() >= MYCOUNT) {
                        if (myAppList.contains(emptyItem)) {
                            myAppList.remove(emptyItem);
                            myAppList.add(rengongList.get(pos));
                            dynamicAdapter.remove(emptyItem);
                            dynamicAdapter.add(rengongList.get(pos));
                            dynamicAdapter.notifyDataSetChanged();
                            rengongAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(ToolsEditorActivity.this, "最多只能添加" + MYCOUNT + "个", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (myAppList.contains(emptyItem)) {
                            myAppList.remove(emptyItem);
                            dynamicAdapter.remove(emptyItem);
                        }
                        myAppList.add(rengongList.get(pos));
                        dynamicAdapter.add(rengongList.get(pos));
                        int count = myAppList.size();

                        dynamicAdapter.notifyDataSetChanged();
                        rengongAdapter.notifyDataSetChanged();
                    }

                } else {
                    for (int i = 0; i < myAppList.size(); i++) {
                        if (myAppList.get(i).getId().equals(rengongList.get(pos).getId())) {
                            dynamicAdapter.remove(myAppList.get(i));
                            myAppList.remove(i);
                        }
                    }
                    if (myAppList.contains(emptyItem)) {
                        myAppList.remove(emptyItem);
                        dynamicAdapter.remove(emptyItem);
                    }
                    int count = myAppList.size();
                    dynamicAdapter.notifyDataSetChanged();
                    rengongAdapter.notifyDataSetChanged();
                }
            }
        });

        // Same rules for quyuList, which can only hold Tonglian and XUANGUAN entries.
        quyuAdapter.setItemDeleteClickListener(new ToolsEditorAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemClick(boolean isCheck, int pos) {
                if (isCheck) {
                    if (myAppList.size() >= MYCOUNT) {
                        if (myAppList.contains(emptyItem)) {
                            myAppList.remove(emptyItem);
                            myAppList.add(quyuList.get(pos));
                            dynamicAdapter.remove(emptyItem);
                            dynamicAdapter.add(quyuList.get(pos));
                            dynamicAdapter.notifyDataSetChanged();
                            quyuAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(ToolsEditorActivity.this, "最多只能添加" + MYCOUNT + "个", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (myAppList.contains(emptyItem)) {
                            myAppList.remove(emptyItem);
                            dynamicAdapter.remove(emptyItem);
                        }
                        myAppList.add(quyuList.get(pos));
                        dynamicAdapter.add(quyuList.get(pos));
                        int count = myAppList.size();

                        dynamicAdapter.notifyDataSetChanged();
                        quyuAdapter.notifyDataSetChanged();
                    }

                } else {
                    for (int i = 0; i < myAppList.size(); i++) {
                        if (myAppList.get(i).getId().equals(quyuList.get(pos).getId())) {
                            dynamicAdapter.remove(myAppList.get(i));
                            myAppList.remove(i);
                        }
                    }
                    if (myAppList.contains(emptyItem)) {
                        myAppList.remove(emptyItem);
                        dynamicAdapter.remove(emptyItem);
                    }
                    int count = myAppList.size();
                    dynamicAdapter.notifyDataSetChanged();
                    quyuAdapter.notifyDataSetChanged();
                }
            }
        });

        // Same rules for chengpinList; since it holds only Zhimei entries, pos is 0 when the
        // server lists Zhimei once.
        chengpinAdapter.setItemDeleteClickListener(new ToolsEditorAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemClick(boolean isCheck, int pos) {
                if (isCheck) {
                    if (myAppList.size() >= MYCOUNT) {
                        if (myAppList.contains(emptyItem)) {
                            myAppList.remove(emptyItem);
                            myAppList.add(chengpinList.get(pos));
                            dynamicAdapter.remove(emptyItem);
                            dynamicAdapter.add(chengpinList.get(pos));
                            dynamicAdapter.notifyDataSetChanged();
                            chengpinAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(ToolsEditorActivity.this, "最多只能添加" + MYCOUNT + "个", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (myAppList.contains(emptyItem)) {
                            myAppList.remove(emptyItem);
                            dynamicAdapter.remove(emptyItem);
                        }
                        myAppList.add(chengpinList.get(pos));
                        dynamicAdapter.add(chengpinList.get(pos));
                        int count = myAppList.size();

                        dynamicAdapter.notifyDataSetChanged();
                        chengpinAdapter.notifyDataSetChanged();
                    }

                } else {
                    for (int i = 0; i < myAppList.size(); i++) {
                        if (myAppList.get(i).getId().equals(chengpinList.get(pos).getId())) {
                            dynamicAdapter.remove(myAppList.get(i));
                            myAppList.remove(i);
                        }
                    }
                    if (myAppList.contains(emptyItem)) {
                        myAppList.remove(emptyItem);
                        dynamicAdapter.remove(emptyItem);
                    }
                    int count = myAppList.size();
                    dynamicAdapter.notifyDataSetChanged();
                    chengpinAdapter.notifyDataSetChanged();
                }
            }
        });

        // Same rules for h5List. H5 entries carry the server module id, so unchecking one also
        // drops a selected named-section entry with that id, and checking one while that entry is
        // selected adds a second entry with the same id.
        h5Adapter.setItemDeleteClickListener(new ToolsEditorAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemClick(boolean isCheck, int pos) {
                if (isCheck) {
                    if (myAppList.size() >= MYCOUNT) {
                        if (myAppList.contains(emptyItem)) {
                            myAppList.remove(emptyItem);
                            myAppList.add(h5List.get(pos));
                            dynamicAdapter.remove(emptyItem);
                            dynamicAdapter.add(h5List.get(pos));
                            dynamicAdapter.notifyDataSetChanged();
                            h5Adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(ToolsEditorActivity.this, "最多只能添加" + MYCOUNT + "个", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (myAppList.contains(emptyItem)) {
                            myAppList.remove(emptyItem);
                            dynamicAdapter.remove(emptyItem);
                        }
                        myAppList.add(h5List.get(pos));
                        dynamicAdapter.add(h5List.get(pos));
                        int count = myAppList.size();

                        dynamicAdapter.notifyDataSetChanged();
                        h5Adapter.notifyDataSetChanged();
                    }

                } else {
                    for (int i = 0; i < myAppList.size(); i++) {
                        if (myAppList.get(i).getId().equals(h5List.get(pos).getId())) {
                            dynamicAdapter.remove(myAppList.get(i));
                            myAppList.remove(i);
                        }
                    }
                    if (myAppList.contains(emptyItem)) {
                        myAppList.remove(emptyItem);
                        dynamicAdapter.remove(emptyItem);
                    }
                    int count = myAppList.size();
                    dynamicAdapter.notifyDataSetChanged();
                    h5Adapter.notifyDataSetChanged();
                }
            }
        });

        // Same rules for manageList, which can only hold ImageManagement and VideoManagement
        // entries.
        manageAdapter.setItemDeleteClickListener(new ToolsEditorAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemClick(boolean isCheck, int pos) {
                if (isCheck) {
                    if (myAppList.size() >= MYCOUNT) {
                        if (myAppList.contains(emptyItem)) {
                            myAppList.remove(emptyItem);
                            myAppList.add(manageList.get(pos));
                            dynamicAdapter.remove(emptyItem);
                            dynamicAdapter.add(manageList.get(pos));
                            dynamicAdapter.notifyDataSetChanged();
                            manageAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(ToolsEditorActivity.this, "最多只能添加" + MYCOUNT + "个", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (myAppList.contains(emptyItem)) {
                            myAppList.remove(emptyItem);
                            dynamicAdapter.remove(emptyItem);
                        }
                        myAppList.add(manageList.get(pos));
                        dynamicAdapter.add(manageList.get(pos));
                        int count = myAppList.size();

                        dynamicAdapter.notifyDataSetChanged();
                        manageAdapter.notifyDataSetChanged();
                    }

                } else {
                    for (int i = 0; i < myAppList.size(); i++) {
                        if (myAppList.get(i).getId().equals(manageList.get(pos).getId())) {
                            dynamicAdapter.remove(myAppList.get(i));
                            myAppList.remove(i);
                        }
                    }
                    if (myAppList.contains(emptyItem)) {
                        myAppList.remove(emptyItem);
                        dynamicAdapter.remove(emptyItem);
                    }
                    int count = myAppList.size();
                    dynamicAdapter.notifyDataSetChanged();
                    manageAdapter.notifyDataSetChanged();
                }
            }
        });


        // Outside edit mode a tap on a section tool opens it by id through ToolsItemClickUtils; in
        // edit mode the tap opens nothing.
        cehuaAdapter.setItemClickListener(new ToolsEditorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (isEdit) {
                    return;
                } else {
                    // Returns before cehuaList.get(pos) when the list is empty; a section with no
                    // tools is also hidden by initAdapter.
                    if (cehuaList == null || cehuaList.size() <= 0) {
                        return;
                    }
                    ToolsItemClickUtils.enter(ToolsEditorActivity.this, cehuaList.get(pos).getId());
                }
            }
        });
        // Same open-on-tap rule for wengaoList, indexed by the tapped position.
        wengaoAdapter.setItemClickListener(new ToolsEditorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (isEdit) {
                    return;
                } else {
                    if (wengaoList == null || wengaoList.size() <= 0) {
                        return;
                    }
                    ToolsItemClickUtils.enter(ToolsEditorActivity.this, wengaoList.get(pos).getId());
                }
            }
        });
        // Same open-on-tap rule for ziyuanList.
        ziyuanAdapter.setItemClickListener(new ToolsEditorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (isEdit) {
                    return;
                } else {
                    if (ziyuanList == null || ziyuanList.size() <= 0) {
                        return;
                    }
                    ToolsItemClickUtils.enter(ToolsEditorActivity.this, ziyuanList.get(pos).getId());
                }
            }
        });
        // Same open-on-tap rule for bianjiList; these tools carry no URL, and only the id is
        // passed on.
        bianjiAdapter.setItemClickListener(new ToolsEditorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (isEdit) {
                    return;
                } else {
                    if (bianjiList == null || bianjiList.size() <= 0) {
                        return;
                    }
                    ToolsItemClickUtils.enter(ToolsEditorActivity.this, bianjiList.get(pos).getId());
                }
            }
        });
        // Same open-on-tap rule for rengongList.
        rengongAdapter.setItemClickListener(new ToolsEditorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (isEdit) {
                    return;
                } else {
                    if (rengongList == null || rengongList.size() <= 0) {
                        return;
                    }
                    ToolsItemClickUtils.enter(ToolsEditorActivity.this, rengongList.get(pos).getId());
                }
            }
        });
        // Same open-on-tap rule for quyuList.
        quyuAdapter.setItemClickListener(new ToolsEditorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (isEdit) {
                    return;
                } else {
                    if (quyuList == null || quyuList.size() <= 0) {
                        return;
                    }
                    ToolsItemClickUtils.enter(ToolsEditorActivity.this, quyuList.get(pos).getId());
                }
            }
        });
        // Same open-on-tap rule for chengpinList.
        chengpinAdapter.setItemClickListener(new ToolsEditorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (isEdit) {
                    return;
                } else {
                    if (chengpinList == null || chengpinList.size() <= 0) {
                        return;
                    }
                    ToolsItemClickUtils.enter(ToolsEditorActivity.this, chengpinList.get(pos).getId());
                }
            }
        });

        // Same open-on-tap rule for h5List; the server module id is what gets passed on.
        h5Adapter.setItemClickListener(new ToolsEditorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (isEdit) {
                    return;
                } else {
                    if (h5List == null || h5List.size() <= 0) {
                        return;
                    }
                    ToolsItemClickUtils.enter(ToolsEditorActivity.this, h5List.get(pos).getId());
                }
            }
        });

        // Same open-on-tap rule for manageList.
        manageAdapter.setItemClickListener(new ToolsEditorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (isEdit) {
                    return;
                } else {
                    if (manageList == null || manageList.size() <= 0) {
                        return;
                    }
                    ToolsItemClickUtils.enter(ToolsEditorActivity.this, manageList.get(pos).getId());
                }
            }
        });

    }


    /**
     * Registers the selection grid's listeners. Drag moves are not recorded as they happen; finish
     * reads the resulting order from dynamicAdapter instead.
     */
    private void setListener() {
        dynamicGridView.setOnDragListener(new MyDynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {

            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {

            }
        });
        // A long press starts the grid's drag mode whether or not isEdit is set; returning true
        // consumes the press so no tap is delivered after it.
        dynamicGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dynamicGridView.startEditMode();
                dynamicAdapter.notifyDataSetChanged();
                return true;
            }
        });

        // position indexes the grid adapter, whose order follows any drag.
        dynamicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode taps on the selection open nothing; otherwise the tool at that grid
                // position is opened by id.
                if (isEdit) {
                    return;
                } else {
                    ToolsItem toolsItem = dynamicAdapter.getItem(position);
                    ToolsItemClickUtils.enter(ToolsEditorActivity.this, toolsItem.getId());
                }
            }
        });

        // Delete handler looked up by position in myAppList: it removes that entry from the grid
        // and from myAppList, drops a leftover placeholder from both once below MYCOUNT, and
        // refreshes every adapter.
        dynamicAdapter.setItemDeleteClickListener(new ToolsItemDynamicAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (isEdit) {
                    dynamicAdapter.remove(myAppList.get(pos));
                    myAppList.remove(pos);
                    if (myAppList.size() < MYCOUNT) {
                        if (myAppList.contains(emptyItem)) {
                            myAppList.remove(emptyItem);
                            dynamicAdapter.remove(emptyItem);
                        }
                    }
                    dynamicAdapter.notifyDataSetChanged();
                    cehuaAdapter.notifyDataSetChanged();
                    wengaoAdapter.notifyDataSetChanged();
                    ziyuanAdapter.notifyDataSetChanged();
                    bianjiAdapter.notifyDataSetChanged();
                    rengongAdapter.notifyDataSetChanged();
                    quyuAdapter.notifyDataSetChanged();
                    chengpinAdapter.notifyDataSetChanged();
                    h5Adapter.notifyDataSetChanged();
                    manageAdapter.notifyDataSetChanged();
                }
            }

            // Outside edit mode opens the myAppList entry at position by id.
            @Override
            public void onItemClickNoEdit(int position) {
                ToolsItem toolsItem = myAppList.get(position);
                ToolsItemClickUtils.enter(ToolsEditorActivity.this, toolsItem.getId());
            }
        });
    }


    /**
     * Puts the header in its browsing state: title 全部工具, back button visible, finish and cancel
     * hidden until tv_edit.
     */
    private void initView() {
        title.setText("全部工具");
        backButton.setVisibility(View.VISIBLE);

        tv_finish.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.GONE);
    }

    /**
     * Dispatches by view id among back, edit, finish and cancel. Edit, finish and cancel move the
     * screen between browsing and editing, and each of them sets the edit flag of every adapter
     * together and refreshes them.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backButton) {
            // Back leaves the screen without saving; only finish writes the selection.
            onBackPressed();
        } else if (view.getId() == R.id.tv_edit) {
            // With no server tools the adapters were never created, so there is nothing to edit.
            if (dynamicAdapter == null) {
                return;
            }
            // Set before the adapters are told, so the open-on-tap handlers already return early
            // when the refresh below redraws the grids.
            isEdit = true;
            tvMyTool.setText("工作台");
            tvMyTips.setVisibility(View.VISIBLE);
            // The snapshot and the grid are rebuilt from myAppList in the same pass, so cancel can
            // restore exactly this selection and order.
            tmpMyAppList.clear();
            // The grid is cleared first; the loop below then appends each selected tool once, in
            // myAppList order.
            dynamicAdapter.clear();
            dynamicAdapter.setEdit(isEdit);
            for (int i = 0; i < myAppList.size(); i++) {
                tmpMyAppList.add(myAppList.get(i));
                dynamicAdapter.add(myAppList.get(i));
            }
            if (myAppList.size() < MYCOUNT) {
                if (myAppList.contains(emptyItem)) {
                } else {
                }
            }
            // Each section adapter gets the edit flag so it can show its tools as selectable.
            cehuaAdapter.setEdit(true);
            wengaoAdapter.setEdit(true);
            ziyuanAdapter.setEdit(true);
            bianjiAdapter.setEdit(true);
            rengongAdapter.setEdit(true);
            quyuAdapter.setEdit(true);
            chengpinAdapter.setEdit(true);
            h5Adapter.setEdit(true);
            manageAdapter.setEdit(true);

            cehuaAdapter.notifyDataSetChanged();
            wengaoAdapter.notifyDataSetChanged();
            ziyuanAdapter.notifyDataSetChanged();
            bianjiAdapter.notifyDataSetChanged();
            rengongAdapter.notifyDataSetChanged();
            dynamicAdapter.notifyDataSetChanged();
            quyuAdapter.notifyDataSetChanged();
            chengpinAdapter.notifyDataSetChanged();
            h5Adapter.notifyDataSetChanged();
            manageAdapter.notifyDataSetChanged();


            // The header swaps to finish and cancel while editing, with the back button hidden.
            tv_edit.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            tv_finish.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.VISIBLE);
            title.setText("我的工具编辑");
        } else if (view.getId() == R.id.tv_finish) {
            // Cleared first so taps open tools again once the grids redraw.
            isEdit = false;
            tvMyTool.setText("我的工具");
            tvMyTips.setVisibility(View.GONE);
            dynamicAdapter.setEdit(isEdit);
            // myAppList is rebuilt from the grid adapter so drags made while editing become the
            // saved order: a selection of A, B, C dragged to C, A, B is saved as C, A, B.
            myAppList.clear();
            for (int i = 0; i < dynamicAdapter.getItems().size(); i++) {
                myAppList.add(dynamicAdapter.getItem(i));
            }
            tmpMyAppList.clear();

            // List.remove(Object) drops only the first placeholder found.
            if (myAppList.contains(emptyItem)) {
                myAppList.remove(emptyItem);
            }

            // The snapshot is refreshed, so a later cancel returns to this finished state rather
            // than to the state before the previous edit.
            for (int i = 0; i < myAppList.size(); i++) {
                tmpMyAppList.add(myAppList.get(i));
            }
            cehuaAdapter.setEdit(false);
            wengaoAdapter.setEdit(false);
            ziyuanAdapter.setEdit(false);
            bianjiAdapter.setEdit(false);
            rengongAdapter.setEdit(false);
            quyuAdapter.setEdit(false);
            chengpinAdapter.setEdit(false);
            h5Adapter.setEdit(false);
            manageAdapter.setEdit(false);

            // Ends the grid's drag mode once the order has been read back.
            dynamicGridView.stopEditMode();

            cehuaAdapter.notifyDataSetChanged();
            wengaoAdapter.notifyDataSetChanged();
            ziyuanAdapter.notifyDataSetChanged();
            bianjiAdapter.notifyDataSetChanged();
            rengongAdapter.notifyDataSetChanged();
            dynamicAdapter.notifyDataSetChanged();
            quyuAdapter.notifyDataSetChanged();
            h5Adapter.notifyDataSetChanged();
            chengpinAdapter.notifyDataSetChanged();
            manageAdapter.notifyDataSetChanged();

            tv_edit.setVisibility(View.VISIBLE);
            tv_finish.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            title.setText("全部工具");
            // Saved under the same bucket and key that initData reads; a failure is only printed,
            // so the screen keeps the new selection but the next initData gets whatever was saved
            // before, or the defaults.
            try {
                MyDiskLruCache.save(this, "toolsList", UserinfoSP.getInstance().getUserinfo().getSub().toLowerCase() + "_" + UserinfoSP.getInstance().getUserinfo().getOrg_code().split("\\.")[0].toLowerCase(), myAppList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Posted after the save attempt, whether it succeeded or not, to tell any
            // UpdateToolsEvent subscriber that the selection changed.
            EventBus.getDefault().post(new UpdateToolsEvent());
        } else if (view.getId() == R.id.tv_cancel) {
            // Discards the edit: myAppList and the grid are both refilled from tmpMyAppList. With
            // a snapshot of A, B, after adding C and removing A the selection is B, C; cancel
            // restores A, B.
            isEdit = false;
            dynamicAdapter.setEdit(false);
            myAppList.clear();
            dynamicAdapter.clear();
            for (int i = 0; i < tmpMyAppList.size(); i++) {
                myAppList.add(tmpMyAppList.get(i));
                dynamicAdapter.add(tmpMyAppList.get(i));
            }
            // Drag mode ends after the refill, and the section adapters are refreshed so their
            // marks follow the restored selection.
            dynamicGridView.stopEditMode();
            cehuaAdapter.setEdit(false);
            wengaoAdapter.setEdit(false);
            ziyuanAdapter.setEdit(false);
            bianjiAdapter.setEdit(false);
            rengongAdapter.setEdit(false);
            quyuAdapter.setEdit(false);
            chengpinAdapter.setEdit(false);
            h5Adapter.setEdit(false);
            manageAdapter.setEdit(false);

            cehuaAdapter.notifyDataSetChanged();
            wengaoAdapter.notifyDataSetChanged();
            ziyuanAdapter.notifyDataSetChanged();
            bianjiAdapter.notifyDataSetChanged();
            dynamicAdapter.notifyDataSetChanged();
            quyuAdapter.notifyDataSetChanged();
            rengongAdapter.notifyDataSetChanged();
            chengpinAdapter.notifyDataSetChanged();
            h5Adapter.notifyDataSetChanged();
            manageAdapter.notifyDataSetChanged();

            tv_edit.setVisibility(View.VISIBLE);
            tv_finish.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            title.setText("全部工具");
        }
    }

    /**
     * For request 1001 with RESULT_OK, asks the media scanner to index the pictures 图片编辑 hands
     * back, or else (拍照) the file at PictureDate.filePath, so they appear in gallery apps. Other
     * results go only to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(SelectorHelper.EXTRA_RESULT);
                if (paths == null) {
                    // Wrapping the single path in an ArrayList keeps the declared type of paths.
                    paths = new ArrayList<>(Collections.singletonList(PictureDate.filePath));
                }
                for (String path : paths) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(path)));
                    sendBroadcast(intent);
                }
            }
        }
    }

    /**
     * If the last selection entry is the placeholder, asks dynamicAdapter for that position's view
     * with a null convertView and parent and sets its height to 60 dp through AvatarUtils.dp2px.
     * The view's layout params must be RelativeLayout.LayoutParams for the cast to succeed, and
     * myAppList must not be empty, since size() - 1 would then be -1 and get would throw.
     */
    public void setEmptyHeight() {
        if (myAppList.get(myAppList.size() - 1).getId().equals("empty")) {
            View view = dynamicAdapter.getView(myAppList.size() - 1, null, null);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = AvatarUtils.dp2px(60.0F);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Names the layout that holds every view id looked up in onCreate.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_tools_editor;
    }
}
