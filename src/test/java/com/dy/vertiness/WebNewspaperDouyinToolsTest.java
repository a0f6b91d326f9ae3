package com.dy.vertiness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelix.fast.FastMainActivity;
import com.alnelix.fast.filelist.view.FileListFragment;
import com.alnelix.fast.utils.PublicResource;
import com.alnelix.uploadlib.UploadFileManager;
import com.alnelix.uploadlib.service.UpLoadService;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.dy.vertiness.fastselect.activity.FastSelectActivity;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.sytenex.backend.FastRoutes;
import org.robolectric.android.controller.ServiceController;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.douyingao.mian.activity.DouyinMainActivity;
import com.dy.vertiness.douyingao.ui.detail.activity.DouyinDetailActivity;
import com.dy.vertiness.douyingao.ui.detail.fragment.DouyinMatterFragment;
import com.dy.vertiness.douyingao.ui.folder.activity.DouyinFolderActivity;
import com.dy.vertiness.douyingao.ui.folder.info.DouyinFolderInfo;
import com.dy.vertiness.douyingao.ui.search.activity.DouyinSearchActivity;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;
import com.dy.vertiness.newspaper.ui.creuser.activity.NewspaperCreuserActivity;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;
import com.dy.vertiness.wangyegao.ui.comment.activity.WyCommentActivity;
import com.dy.vertiness.wangyegao.ui.comment.activity.WyCommentListActivity;
import com.dy.vertiness.wangyegao.ui.lvfun.activity.WangyeLvFunActivity;
import com.dy.vertiness.wangyegao.ui.xinmeiti.activity.WangyeXinmeitiActivity;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.dy.vertiness.wangyegao.ui.modify.activity.WangyeModifyActivity;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.backend.ManuscriptsRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pickers, proofreading, search and web article comments of the web, newspaper and Douyin
 * modules, each on one module's copy as the workbench of the login opened it
 * (which hands the module its address), and the web editor's cloud file library (网络硬盘), against
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WebNewspaperDouyinToolsTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    /**
     * The modules keep their sign-in in a store that outlives a test: cleared, so that they sign in
     * again as they open.
     */
    @Before
    public void fresh() {
        WangyeDataUtil.setInit(false);
        NewspaperDataUtil.setInit(false);
        DouyinDataUtil.setInit(false);
    }

    /** 张三 logs in and opens the tool (Web, Baozhi or Douyin) from the workbench; returns the tab screen. */
    private static Activity opened(String tool) {
        Activity tab = AppTestSupport.logInAsZhangsan();
        AppTestSupport.openTool(tab, tool);
        return tab;
    }

    /** The module's address in the login's app list. */
    private static String url(String tool) {
        for (GetAppListsResp.ItemsBean item : UserinfoSP.getInstance().getAppList().getItems()) {
            if (tool.equals(item.getModuleId())) return item.getAppServiceUrl();
        }
        throw new AssertionError("no " + tool + " module");
    }

    private static ManuscriptsRoutes server() {
        return AppTestSupport.backend().part(ManuscriptsRoutes.class);
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Screens.open(type, intent.setClass(RuntimeEnvironment.getApplication(), type));
    }

    /** Clicks the clickable view around the text once it shows. */
    private static void clickText(View root, String text) {
        AppTestSupport.waitUntil(() -> find(root, text) != null, 10000);
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** How many refresh layouts under v are still refreshing. */
    private static int loading(View v) {
        int n = v instanceof SmartRefreshLayout && ((SmartRefreshLayout) v).getState() != RefreshState.None ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += loading(((ViewGroup) v).getChildAt(i));
            }
        }
        return n;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void thePersonPickerReturnsTheTickedPerson() {
        opened("Baozhi");
        NewspaperCreuserActivity picker = start(NewspaperCreuserActivity.class, new Intent());
        clickText(picker.getWindow().getDecorView(), "李四");
        picker.findViewById(R.id.confirm).performClick();

        assertEquals("李四", shadowOf(picker).getResultIntent().getStringExtra(NewspaperCreuserActivity.USER));
    }

    @Test
    public void thePersonPickerKeepsTheAuthorThatASearchHides() {
        opened("Baozhi");
        NewspaperCreuserActivity picker = start(NewspaperCreuserActivity.class, new Intent().putExtra(NewspaperCreuserActivity.USER, "张三"));
        AppTestSupport.waitUntil(() -> loading(picker.getWindow().getDecorView()) == 0, 10000);
        EditText field = picker.findViewById(R.id.et);
        field.setText("李四");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitUntil(() -> loading(picker.getWindow().getDecorView()) == 0
                && !AppTestSupport.screenText(picker).contains("张三"), 10000);
        picker.findViewById(R.id.confirm).performClick();

        assertEquals("张三", shadowOf(picker).getResultIntent().getStringExtra(NewspaperCreuserActivity.USER));
    }

    @Test
    public void theFolderPickerReturnsTheTickedTopic() {
        opened("Douyin");
        DouyinFolderActivity picker = start(DouyinFolderActivity.class, new Intent());
        clickText(picker.getWindow().getDecorView(), "乡村振兴");
        picker.findViewById(R.id.confirm).performClick();

        DouyinFolderInfo.DataBean.ListBean folder = shadowOf(picker).getResultIntent().getParcelableExtra(DouyinFolderActivity.FOLDER);
        assertEquals("乡村振兴", folder.getTitle());
    }

    @Test
    public void theNewMediaColumnPickerReturnsTheTickedColumn() {
        opened("Web");
        WangyeXinmeitiActivity picker = start(WangyeXinmeitiActivity.class, new Intent().putExtra(WangyeXinmeitiActivity.MOLD, "H01"));
        AppTestSupport.waitUntil(() -> find(picker.getWindow().getDecorView(), "视频") != null, 10000);
        View row = (View) find(picker.getWindow().getDecorView(), "视频").getParent();
        row.findViewById(R.id.iv_select).performClick();
        picker.findViewById(R.id.confirm).performClick();

        MoldInfo column = shadowOf(picker).getResultIntent().getParcelableExtra(WangyeXinmeitiActivity.MOLD);
        assertEquals("H02", column.getId());
        assertEquals("视频", column.getName());
    }

    @Test
    public void proofreadingMarksTheDoubledWords() {
        opened("Web");
        WangyeLvFunActivity result = start(WangyeLvFunActivity.class, new Intent()
                .putExtra(WangyeLvFunActivity.TEXT, "全县秋粮收购购过半。")
                .putExtra(WangyeLvFunActivity.GUID, "M1"));
        // The X5 web view shows pages through the system web view it holds.
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) result.findViewById(R.id.webview)).getView();

        AppTestSupport.waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null, 10000);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("发现1处") && html.contains(">购</span>"));
    }

    @Test
    public void searchFindsTheManuscriptsByTitle() {
        saveDouyin("非遗技艺短视频", "城市夜景航拍");
        DouyinSearchActivity search = start(DouyinSearchActivity.class, new Intent());
        // the pages load once as they open; a search sent while they load is not taken
        AppTestSupport.waitUntil(() -> loading(search.getWindow().getDecorView()) == 0, 10000);
        EditText field = search.findViewById(R.id.et);
        field.setText("非遗");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // the found one, and not the other (a page may still show its first, unfiltered load for a moment)
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(search).contains("非遗技艺短视频")
                && !AppTestSupport.screenText(search).contains("城市夜景航拍"), 10000);
    }

    /** 张三 writes each title in the editor the Douyin module's 新建 opens, and saves it. */
    private static void saveDouyin(String... headers) {
        Activity tab = opened("Douyin");
        for (String header : headers) {
            DouyinMainActivity.create(tab, url("Douyin"));
            AppTestSupport.waitUntil(() -> shadowOf(tab).peekNextStartedActivity() != null, 10000);
            DouyinDetailActivity editor = start(DouyinDetailActivity.class, shadowOf(tab).getNextStartedActivity());
            ((DouyinMatterFragment) editor.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof DouyinMatterFragment).findFirst().get()).editHead.setText(header);
            ManuscriptTestSupport.tap(editor, R.id.baocun);
            AppTestSupport.waitUntil(editor::isFinishing, 10000);
        }
    }

    @Test
    public void searchAfterTheScreenIsMadeAnewFiltersTheShownList() {
        saveDouyin("古镇灯会直播", "春耕备耕一线");
        DouyinSearchActivity opened = start(DouyinSearchActivity.class, new Intent());
        AppTestSupport.waitUntil(() -> loading(opened.getWindow().getDecorView()) == 0, 10000);
        EditText first = opened.findViewById(R.id.et);
        first.setText("灯会");
        first.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(opened).contains("古镇灯会直播")
                && !AppTestSupport.screenText(opened).contains("春耕备耕一线"), 10000);
        // the phone turns: Android makes the screen anew from its saved state, and he searches again
        Activity search = Screens.controllerOf(opened).recreate().get();
        // as on the first opening, he types once the restored pages have loaded
        AppTestSupport.waitUntil(() -> loading(search.getWindow().getDecorView()) == 0, 10000);
        EditText field = search.findViewById(R.id.et);
        field.setText("春耕");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(search).contains("春耕备耕一线")
                && !AppTestSupport.screenText(search).contains("古镇灯会直播"), 10000);
    }

    @Test
    public void aCommentOnAWebArticleIsPostedAndListed() {
        // 李四's article the web server holds (seeded)
        String guid = (String) server().desks.get("dywebpageserver").manuscripts.values().stream()
                .filter(m -> "文旅消费新场景".equals(m.get("mainHeader"))).findFirst().get().get("mainGuid");
        Activity workbench = opened("Web");
        WyCommentActivity.startActivity(workbench, url("Web"), guid, "");
        WyCommentActivity article = start(WyCommentActivity.class, shadowOf(workbench).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(article).contains("审核意见（0）"), 10000);

        article.findViewById(R.id.tv_btncomment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_comment_content)).setText("建议补充高速路况信息");
        dialog.findViewById(R.id.dialog_comment_send).performClick();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(article).contains("建议补充高速路况信息"), 10000);
        List<Map<String, Object>> stored = server().desks.get("dywebpageserver").comments.get(guid);
        assertEquals("张三", stored.get(0).get("commentUserName"));

        ManuscriptTestSupport.clickText(article.getWindow().getDecorView(), "全部评论");
        WyCommentListActivity all = start(WyCommentListActivity.class, shadowOf(article).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(all).contains("审核意见（1）")
                && AppTestSupport.screenText(all).contains("建议补充高速路况信息"), 10000);
    }

    /**
     * 李四 of 市广播电视台 (whose app list offers the cloud file library) uploads a picture into her
     * personal library of 网络硬盘, then writes a web manuscript: the editor's files menu offers the
     * library, its personal library lists the picture, and the ticked one goes back to the editor at
     * the address where it is served.
     */
    @Test
    public void aFileOfTheCloudLibraryGoesIntoANewWebManuscript() throws Exception {
        // the upload queue binds its service as it would on a device
        java.lang.reflect.Field queue = UploadFileManager.class.getDeclaredField("instance");
        queue.setAccessible(true);
        queue.set(null, null);
        android.app.Application app = RuntimeEnvironment.getApplication();
        ServiceController<UpLoadService> service = org.robolectric.Robolectric.buildService(UpLoadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, UpLoadService.class),
                service.get().onBind(new Intent()));
        Activity tab = AppTestSupport.logInAsLisi("T2002");
        while (shadowOf(app).getNextStartedActivity() != null) {
            // a login with a tenant pick asks for the tab screen twice
        }
        Intent tapped = AppTestSupport.tapTool(tab, "CloudFileBase");
        service.create();
        AppTestSupport.waitUntil(() -> tapped != null || shadowOf(tab).peekNextStartedActivity() != null, 30000);
        FastMainActivity drive = start(FastMainActivity.class, tapped != null ? tapped : shadowOf(tab).getNextStartedActivity());
        java.util.function.Supplier<FileListFragment> personal = () -> (FileListFragment) drive.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof FileListFragment && f.getView() != null
                        && ((FileListFragment) f).getTypeCode() == FileListFragment.PERSON).findFirst().orElse(null);
        // the personal library is open (its guid known) before a file is put into it
        AppTestSupport.waitUntil(() -> !PublicResource.getInstance().getUploadAddreess().isEmpty() && personal.get() != null
                && !personal.get().getFolderManagerList().isEmpty()
                && !android.text.TextUtils.isEmpty(personal.get().getFolderManagerList().get(0).id), 30000);
        byte[] content = "a picture of the bridge".getBytes("UTF-8");
        java.io.File photo = new java.io.File(drive.getCacheDir(), "大桥合龙航拍.jpg");
        java.nio.file.Files.write(photo.toPath(), content);
        personal.get().onActivityResult(1002, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media",
                new java.util.ArrayList<>(java.util.Arrays.asList(new LocalMedia(photo.getPath(), "image/jpeg", 0, 0, 0)))));
        AppTestSupport.waitUntil(() -> AppTestSupport.backend().part(FastRoutes.class).files.values()
                .stream().anyMatch(f -> f.virtualfileName.equals("大桥合龙航拍.jpg")), 30000);

        WangyeMainActivity desk = AppTestSupport.openTool(tab, "Web");
        AppTestSupport.waitUntil(() -> WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS"), 30000);
        desk.findViewById(R.id.add).performClick();
        WangyeModifyActivity editor = start(WangyeModifyActivity.class, shadowOf(desk).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> editor.findViewById(R.id.wenjian) != null, 15000);
        editor.findViewById(R.id.wenjian).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "云文件库");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "个人库");

        Intent pick = shadowOf(editor).getNextStartedActivity();
        FastSelectActivity picker = start(FastSelectActivity.class, pick);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(picker).contains("大桥合龙航拍.jpg"), 15000);
        View row = find(picker.getWindow().getDecorView(), "大桥合龙航拍.jpg");
        while (row.findViewById(R.id.iv) == null) row = (View) row.getParent();
        row.findViewById(R.id.iv).performClick();
        picker.findViewById(R.id.confirm2).performClick();
        AppTestSupport.waitUntil(picker::isFinishing, 15000);

        List<FastFileInfo> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("file_result_low");
        assertEquals(1, picked.size());
        String url = picked.get(0).getUrl();
        assertTrue(url, url.startsWith(AppTestSupport.backend().url() + "/") && url.endsWith("/大桥合龙航拍.jpg"));
        // the stand-in serves the picture there
        try (okhttp3.Response served = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            org.junit.Assert.assertArrayEquals(content, served.body().bytes());
        }
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
