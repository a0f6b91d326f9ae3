package com.alnelix.fast;

import com.dy.vertiness.ManuscriptTestSupport;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.EditText;
import com.alnelix.fast.choosefolder.ChooseFolderActivity;
import com.alnelix.fast.details.DetailsActivity;
import com.alnelix.fast.linkman.ColumnListActivity;
import com.alnelix.fast.linkman.LinkmanActivity;
import com.alnelix.fast.permissionSetting.PermissionDetailActivity;
import com.alnelix.fast.permissionSetting.PermissionSettingActivity;
import com.alnelix.fast.search.SearchActivity;
import com.alnelix.fast.transmission.view.TransmissionFragment;
import com.alnelix.fast.transmission.view.TransmissionListFragment;
import org.robolectric.shadows.ShadowActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.fast.filelist.view.FileListFragment;
import com.alnelix.fast.groupfile.GroupFileActivity;
import com.alnelix.fast.groupmembersetting.view.GroupMemberSettingActivity;
import com.alnelix.fast.utils.PublicResource;
import com.alnelix.chunkUploadlib.upload.UploadManager;
import com.alnelix.chunkUploadlib.upload.UploadTask;
import com.alnelix.dysourcedata.utils.widget.CircleProgressView;
import com.alnelix.uploadlib.UploadFileManager;
import com.alnelix.uploadlib.model.MissionInfo;
import com.alnelix.uploadlib.service.UpLoadService;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.FastRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cloud drive: the CAS login from FastManager.init, the personal library with its folders,
 * chunked uploads and downloads in the transfer list, and the recycle bin.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDriveTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void setUp() throws ReflectiveOperationException, IOException {
        // a fresh stand-in per test, so each test starts with an empty personal library
        AppTestSupport.stopBackend();
        AppTestSupport.startBackend();
        // a fresh upload queue per test, which binds its own service
        Field instance = UploadFileManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private FastRoutes routes() {
        return AppTestSupport.backend().part(FastRoutes.class);
    }

    /** Logs in as zhangsan and taps the workbench's 网络硬盘 (CloudFileBase), then opens the screen it starts. */
    private FastMainActivity openDrive() {
        TabActivity host = AppTestSupport.logInAsZhangsan();
        Intent tapped = AppTestSupport.tapTool(host, "CloudFileBase");
        AppTestSupport.waitUntil(() -> tapped != null || shadowOf(host).peekNextStartedActivity() != null, 10000);
        Intent started = tapped != null ? tapped : shadowOf(host).getNextStartedActivity();
        assertEquals(FastMainActivity.class.getName(), started.getComponent().getClassName());
        FastMainActivity main = Screens.open(FastMainActivity.class, started);
        AppTestSupport.waitUntil(() -> page(main, FileListFragment.PERSON) != null, 10000);
        return main;
    }

    private static FileListFragment page(FastMainActivity main, int typeCode) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FileListFragment && f.getView() != null && ((FileListFragment) f).getTypeCode() == typeCode) {
                return (FileListFragment) f;
            }
        }
        return null;
    }

    /** Whether the page's list, as the screen lays it out, holds a row of that name. */
    private static boolean shows(FileListFragment page, String text) {
        RecyclerView list = page.getView().findViewById(R.id.rl_person_list);
        list.setItemAnimator(null); // no rows kept on screen while they animate away
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_file_name);
            if (name != null && text.equals(name.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** The first page of the library has arrived (an empty library shows "文件夹为空"). */
    private static boolean loaded(FileListFragment page) {
        shows(page, "");
        RecyclerView list = page.getView().findViewById(R.id.rl_person_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView none = list.getChildAt(i).findViewById(R.id.tv_none);
            if (none != null && none.isShown() && "文件夹为空".equals(none.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The row showing text, once listed and on the screen, the list scrolled to it as a user
     * scrolls (a late answer of a list loaded twice may redraw it).
     */
    private static View row(FileListFragment page, String text) {
        RecyclerView list = page.getView().findViewById(R.id.rl_person_list);
        View[] found = new View[1];
        AppTestSupport.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_file_name);
                if (name != null && text.equals(name.getText().toString()) && AppTestSupport.shows(list.getChildAt(i))) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            scrollOn(list);
            return false;
        }, 10000);
        return found[0];
    }

    /** Taps the view of that id in the row showing text, once both show on the screen. */
    private static void tapInRow(FileListFragment page, String text, int id) {
        View[] found = new View[1];
        AppTestSupport.waitUntil(() -> {
            found[0] = row(page, text).findViewById(id);
            return AppTestSupport.shows(found[0]);
        }, 10000);
        found[0].performClick();
    }

    /** Scrolls a shown list on by half its height, as a user does, back to its top at its end. */
    private static void scrollOn(RecyclerView list) {
        if (!AppTestSupport.shows(list)) {
            return;
        }
        if (list.canScrollVertically(1)) {
            list.scrollBy(0, list.getHeight() / 2);
        } else {
            list.scrollToPosition(0);
        }
    }

    /**
     * Pulls the page to refresh (once no load is running) until it shows every text: the first load
     * asks twice, and its later (older) answer may land after a pull's, so the user pulls again.
     */
    private static void pullUntilShown(FileListFragment page, String... texts) {
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.srl_refresh);
        AppTestSupport.waitUntil(() -> {
            boolean all = java.util.Arrays.stream(texts).allMatch(t -> shows(page, t));
            if (!all && refresh.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.None) {
                refresh.autoRefresh();
            }
            return all;
        }, 10000);
    }

    /** Lets answers still on their way (a list reloaded twice) arrive before a row is used. */
    private static void settle() {
        long until = System.currentTimeMillis() + 500;
        AppTestSupport.waitUntil(() -> System.currentTimeMillis() > until, 2000);
    }

    /** Taps the view once it lies on the screen, as a user does. */
    private static void tap(View view) {
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(view), 10000);
        view.performClick();
    }

    /** 分类 in the top bar, once its panel is closed, then the choice in the panel it slides down over the list. */
    private static void classify(FastMainActivity main, FileListFragment page, String choice) {
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(page.getView(), choice) == null, 10000);
        tap(main.findViewById(R.id.iv_classify));
        ManuscriptTestSupport.clickText(page.getView(), choice);
    }

    private static void typeIntoDialog(String text) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void personalLibraryFolders() {
        FastMainActivity main = openDrive();
        FileListFragment personal = page(main, FileListFragment.PERSON);
        AppTestSupport.waitUntil(() -> loaded(personal), 10000);
        String library = PublicResource.getInstance().getPersonFileBaseGuid();
        assertFalse(library.isEmpty());

        // a new folder opens at once; back returns to the library root, which lists it
        tap(personal.getView().findViewById(R.id.iv_create_file));
        typeIntoDialog("采访素材");
        AppTestSupport.waitUntil(() -> personal.getFolderManagerList().size() == 2, 10000);
        assertEquals("采访素材", personal.getFolderManagerList().get(1).name);
        tap(personal.getView().findViewById(R.id.iv_create_file));
        typeIntoDialog("图片");
        AppTestSupport.waitUntil(() -> personal.getFolderManagerList().size() == 3, 10000);
        settle(); // the new folder's (empty) list has arrived, not after the parent's

        assertTrue(personal.backKeyDown());
        AppTestSupport.waitUntil(() -> shows(personal, "图片"), 10000);
        settle();
        assertTrue(personal.backKeyDown());
        AppTestSupport.waitUntil(() -> shows(personal, "采访素材"), 10000);
        settle();
        assertFalse(shows(personal, "图片"));

        // the same name twice in one folder is refused by the server and told
        tap(personal.getView().findViewById(R.id.iv_create_file));
        typeIntoDialog("采访素材");
        AppTestSupport.waitUntil(() -> "文件夹已存在".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(1, personal.getFolderManagerList().size());
        long folders = routes().files.values().stream().filter(f -> f.dir == 1).count();
        assertEquals(2, folders);
    }

    @Test
    public void uploadInChunksThenDownload() throws IOException {
        FastMainActivity main = openDrive();
        FileListFragment personal = page(main, FileListFragment.PERSON);
        AppTestSupport.waitUntil(() -> loaded(personal)
                && !PublicResource.getInstance().getUploadAddreess().isEmpty(), 10000);

        // 2.5 MB: three chunks of at most 1 MB
        byte[] content = new byte[2_500_000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31 + 7);
        }
        File file = new File(main.getCacheDir(), "report.docx");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        LocalMedia media = new LocalMedia(file.getPath(), "application/msword", 0, 0, 0);
        Intent picked = new Intent().putParcelableArrayListExtra("extra_result_media",
                new ArrayList<>(Arrays.asList(media)));
        // 上传 asks for the storage (allowed) and opens the picker, which hands back the file picked
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(personal.getView().findViewById(R.id.iv_upload));
        ShadowActivity.IntentForResult toPicker = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(toPicker.intent, Activity.RESULT_OK, picked);

        AppTestSupport.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertTrue(shows(personal, "report.docx"));
        assertFalse("the empty folder's note goes with the first row", loaded(personal));
        settle();
        FastRoutes.VirtualFile uploaded = routes().files.values().stream()
                .filter(f -> f.virtualfileName.equals("report.docx")).findFirst().get();
        assertEquals(content.length, uploaded.virtualfileSize);
        assertEquals(6, uploaded.virtualfileType); // docx files are documents of type 6
        assertArrayEquals(content, routes().realFiles.get(uploaded.realfileGuid).bytes);

        // 分类: 图片 leaves the document out, 文档 lists it
        classify(main, personal, "图片");
        AppTestSupport.waitUntil(() -> loaded(personal), 10000);
        classify(main, personal, "文档");
        AppTestSupport.waitUntil(() -> shows(personal, "report.docx"), 10000);
        settle();

        // download it from the row's tool bar; the transfer list keeps the mission
        tapInRow(personal, "report.docx", R.id.iv_show_tool);
        tapInRow(personal, "report.docx", R.id.tv_download);
        AppTestSupport.waitUntil(() -> UploadFileManager.getInstance().getMissions().stream()
                .anyMatch(m -> "DOWNLOAD".equals(m.getMissionType()) && m.getStatus() == 2196), 20000);
        MissionInfo download = UploadFileManager.getInstance().getMissions().stream()
                .filter(m -> "DOWNLOAD".equals(m.getMissionType())).findFirst().get();
        assertEquals("report.docx", download.getFileName());
        File saved = new File(Environment.getExternalStorageDirectory(), "DYDownLoad/report.docx");
        assertArrayEquals(content, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void recycleBinRestoresADeletedFolder() {
        FastMainActivity main = openDrive();
        FileListFragment personal = page(main, FileListFragment.PERSON);
        AppTestSupport.waitUntil(() -> loaded(personal), 10000);
        tap(personal.getView().findViewById(R.id.iv_create_file));
        typeIntoDialog("旧稿");
        AppTestSupport.waitUntil(() -> personal.getFolderManagerList().size() == 2, 10000);
        settle(); // the new folder's (empty) list has arrived, not after the library's
        assertTrue(personal.backKeyDown());
        AppTestSupport.waitUntil(() -> shows(personal, "旧稿"), 10000);
        settle();
        assertTrue(shows(personal, "旧稿"));

        // delete from the row's tool bar, after confirming
        tapInRow(personal, "旧稿", R.id.iv_show_tool);
        tapInRow(personal, "旧稿", R.id.tv_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.waitUntil(() -> "删除文件成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(shows(personal, "旧稿"));

        // the recycle bin (its tab) lists it; restoring brings it back to the library
        FileListFragment recycler = page(main, FileListFragment.RECYCLER);
        tap(main.findViewById(R.id.tv_list_recycler));
        ((SmartRefreshLayout) recycler.getView().findViewById(R.id.srl_refresh)).autoRefresh();
        AppTestSupport.waitUntil(() -> shows(recycler, "旧稿"), 10000);
        tapInRow(recycler, "旧稿", R.id.iv_show_tool);
        tapInRow(recycler, "旧稿", R.id.tv_download);
        AppTestSupport.waitUntil(() -> routes().files.values().stream()
                .anyMatch(f -> f.virtualfileName.equals("旧稿") && !f.deleted), 10000);
        ((SmartRefreshLayout) personal.getView().findViewById(R.id.srl_refresh)).autoRefresh();
        AppTestSupport.waitUntil(() -> shows(personal, "旧稿"), 10000);
    }

    @Test
    public void groupLibraryWithMembers() {
        FastMainActivity main = openDrive();
        FileListFragment groups = page(main, FileListFragment.GROUP);

        main.findViewById(R.id.iv_create_group).performClick();
        typeIntoDialog("编辑部群");
        AppTestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 10000);
        Intent toGroup = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupFileActivity.class.getName(), toGroup.getComponent().getClassName());
        AppTestSupport.waitUntil(() -> shows(groups, "编辑部群"), 10000);

        // a second group of the same name is refused
        main.findViewById(R.id.iv_create_group).performClick();
        typeIntoDialog("编辑部群");
        AppTestSupport.waitUntil(() -> "群组库名称已存在".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // inside the group: its files (a new folder) and its members
        GroupFileActivity group = Screens.open(GroupFileActivity.class, toGroup);
        AppTestSupport.waitUntil(() -> group.getSupportFragmentManager().getFragments().size() == 1
                && group.getSupportFragmentManager().getFragments().get(0).getView() != null, 10000);
        FileListFragment files = (FileListFragment) group.getSupportFragmentManager().getFragments().get(0);
        AppTestSupport.waitUntil(() -> !files.getFolderManagerList().isEmpty(), 10000);
        files.getView().findViewById(R.id.iv_create_file).performClick();
        typeIntoDialog("选题");
        AppTestSupport.waitUntil(() -> files.getFolderManagerList().size() == 2, 10000);
        String groupGuid = toGroup.getStringExtra("fileBaseGuid");
        assertTrue(routes().files.values().stream().anyMatch(f -> f.virtualfileName.equals("选题")
                && groupGuid.equals(f.filebaseGuid)));

        files.getView().findViewById(R.id.iv_clear).performClick();
        Intent toMembers = shadowOf(group).getNextStartedActivity();
        assertEquals(GroupMemberSettingActivity.class.getName(), toMembers.getComponent().getClassName());
        GroupMemberSettingActivity members = Screens.open(GroupMemberSettingActivity.class, toMembers);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(members).contains("张三"), 10000);

        // a member is added from the column list and the column's linkman list
        item(members.findViewById(R.id.rv_group_member_list), "添加").performClick();
        ShadowActivity.IntentForResult toColumns = shadowOf(members).getNextStartedActivityForResult();
        ColumnListActivity columns = Screens.open(ColumnListActivity.class, toColumns.intent);
        RecyclerView columnRows = columns.findViewById(R.id.rv_column_list);
        ManuscriptTestSupport.scrollTo(columns, columnRows, "新闻部").performClick();
        assertFalse("the list loaded: no 重新加载", AppTestSupport.screenText(columns).contains("重新加载"));
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        AppTestSupport.waitUntil(() -> {
            ShadowActivity.IntentForResult next = shadowOf(columns).getNextStartedActivityForResult();
            if (next != null && LinkmanActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        }, 10000);
        ShadowActivity.IntentForResult toLinkman = started[0];
        LinkmanActivity linkman = Screens.open(LinkmanActivity.class, toLinkman.intent);
        // the list takes the room below the search box (the letter index stands over it)
        assertTrue(linkman.findViewById(R.id.rv_linkman).getHeight() > linkman.getResources().getDisplayMetrics().heightPixels / 2);
        linkman.findViewById(R.id.tv_choose_number).performClick();
        assertEquals("你还没有选择，取消请直接返回", ShadowToast.getTextOfLatestToast());
        item(linkman.findViewById(R.id.rv_linkman), "李四").performClick();
        linkman.findViewById(R.id.tv_choose_number).performClick();
        shadowOf(columns).receiveResult(toLinkman.intent, shadowOf(linkman).getResultCode(), shadowOf(linkman).getResultIntent());
        shadowOf(members).receiveResult(toColumns.intent, shadowOf(columns).getResultCode(), shadowOf(columns).getResultIntent());
        AppTestSupport.waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())
                && AppTestSupport.screenText(members).contains("李四"), 10000);
        // the member is the user lisi logs in as
        assertTrue(routes().libraries.get(groupGuid).members.stream().anyMatch(m -> "lisi".equals(m.id)));
        // 删除 under 李四, confirmed, removes him
        ImageView delete = item(members.findViewById(R.id.rv_group_member_list), "李四").findViewById(R.id.iv_delete);
        assertEquals(R.drawable.control_delete, shadowOf(delete.getDrawable()).getCreatedFromResId());
        tap(delete);
        ManuscriptTestSupport.tapInDialog("确定");
        AppTestSupport.waitUntil(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast())
                && !AppTestSupport.screenText(members).contains("李四"), 10000);
        assertFalse(routes().libraries.get(groupGuid).members.stream().anyMatch(m -> "lisi".equals(m.id)));
        View back = members.findViewById(R.id.iv_back);
        assertTrue("返回 above the members", back.getBottom() <= members.findViewById(R.id.rv_group_member_list).getTop());
        ManuscriptTestSupport.tapShown(back);
        assertTrue(members.isFinishing());
    }

    @Test
    public void emptyingTheRecycleBinDeletesTheUsersRecycledFilesForGood() {
        FastMainActivity main = openDrive();
        FileListFragment personal = page(main, FileListFragment.PERSON);
        AppTestSupport.waitUntil(() -> loaded(personal), 10000);
        String library = PublicResource.getInstance().getPersonFileBaseGuid();
        FastRoutes.VirtualFile old = routes().addFolder(library, library, "旧稿", BizInfos.getUserId());
        FastRoutes.VirtualFile draft = routes().addFolder(library, library, "草稿", BizInfos.getUserId());
        FastRoutes.VirtualFile others = routes().addFolder(library, library, "李四的旧稿", "lisi");
        for (FastRoutes.VirtualFile f : Arrays.asList(old, draft, others)) {
            f.deleted = true;
            f.deletedBy = f == others ? "lisi" : BizInfos.getUserId();
        }
        FileListFragment recycler = page(main, FileListFragment.RECYCLER);
        pullUntilShown(recycler, "旧稿", "草稿");
        settle();
        assertFalse("another user's recycle bin is not shown", shows(recycler, "李四的旧稿"));

        recycler.getView().findViewById(R.id.iv_clear).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.waitUntil(() -> !routes().files.containsKey(old.virtualfileGuid), 10000);
        assertFalse(routes().files.containsKey(draft.virtualfileGuid));
        assertTrue("only the user's own bin is emptied", routes().files.containsKey(others.virtualfileGuid));
        AppTestSupport.waitUntil(() -> loaded(recycler), 10000);
    }

    /** Makes a group with 新建群组 and opens the group's page that the drive starts, once its list has come. */
    private static GroupFileActivity openNewGroup(FastMainActivity main, String name) {
        main.findViewById(R.id.iv_create_group).performClick();
        typeIntoDialog(name);
        AppTestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 10000);
        GroupFileActivity group = Screens.open(GroupFileActivity.class, shadowOf(main).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> group.getSupportFragmentManager().getFragments().size() == 1
                && group.getSupportFragmentManager().getFragments().get(0).getView() != null
                && !((FileListFragment) group.getSupportFragmentManager().getFragments().get(0)).getFolderManagerList().isEmpty(), 10000);
        return group;
    }

    @Test
    public void uploadOnAGroupPageAsksForTheStorage() {
        FastMainActivity main = openDrive();
        GroupFileActivity group = openNewGroup(main, "采访组");
        FileListFragment files = (FileListFragment) group.getSupportFragmentManager().getFragments().get(0);
        // the storage permission taken back in the settings: 上传 asks for it
        shadowOf(group.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(files.getView().findViewById(R.id.iv_upload));
        assertFalse(group.isFinishing());
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(group).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void membersChosenBeforeASearchAreAddedWithTheFoundOnes() {
        FastMainActivity main = openDrive();
        GroupFileActivity group = openNewGroup(main, "夜班组");
        FileListFragment files = (FileListFragment) group.getSupportFragmentManager().getFragments().get(0);
        String groupGuid = group.getIntent().getStringExtra("fileBaseGuid");
        files.getView().findViewById(R.id.iv_clear).performClick();
        GroupMemberSettingActivity members = Screens.open(GroupMemberSettingActivity.class, shadowOf(group).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(members).contains("张三"), 10000);
        item(members.findViewById(R.id.rv_group_member_list), "添加").performClick();
        ShadowActivity.IntentForResult toColumns = shadowOf(members).getNextStartedActivityForResult();
        ColumnListActivity columns = Screens.open(ColumnListActivity.class, toColumns.intent);
        ManuscriptTestSupport.scrollTo(columns, columns.findViewById(R.id.rv_column_list), "新闻部").performClick();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        AppTestSupport.waitUntil(() -> {
            ShadowActivity.IntentForResult next = shadowOf(columns).getNextStartedActivityForResult();
            if (next != null && LinkmanActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        }, 10000);
        LinkmanActivity linkman = Screens.open(LinkmanActivity.class, started[0].intent);

        // 李四 chosen, then a search for 王 (which hides him) and 王五 chosen: both are counted and added
        item(linkman.findViewById(R.id.rv_linkman), "李四").performClick();
        ((EditText) linkman.findViewById(R.id.et_search)).setText("王");
        item(linkman.findViewById(R.id.rv_linkman), "王五").performClick();
        TextView confirm = linkman.findViewById(R.id.tv_choose_number);
        assertEquals("确认(2)", confirm.getText().toString());
        confirm.performClick();
        shadowOf(columns).receiveResult(started[0].intent, shadowOf(linkman).getResultCode(), shadowOf(linkman).getResultIntent());
        shadowOf(members).receiveResult(toColumns.intent, shadowOf(columns).getResultCode(), shadowOf(columns).getResultIntent());
        AppTestSupport.waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())
                && AppTestSupport.screenText(members).contains("王五"), 10000);
        assertTrue(AppTestSupport.screenText(members).contains("李四"));
        assertTrue(routes().libraries.get(groupGuid).members.stream().anyMatch(m -> "lisi".equals(m.id)));
        assertTrue(routes().libraries.get(groupGuid).members.stream().anyMatch(m -> "wangwu".equals(m.id)));
    }

    /** The item of the list that shows the text, once it lies on the screen (the list scrolled to it as a user scrolls). */
    private static View item(RecyclerView list, String text) {
        View[] found = new View[1];
        AppTestSupport.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text(list.getChildAt(i), text) != null && AppTestSupport.shows(list.getChildAt(i))) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            scrollOn(list);
            return false;
        }, 10000);
        return found[0];
    }
    /** The first shown text view with this text under view, or null. */
    private static TextView text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void searchFindsNamesInSubfolders() {
        FastMainActivity main = openDrive();
        FileListFragment personal = page(main, FileListFragment.PERSON);
        AppTestSupport.waitUntil(() -> loaded(personal), 10000);
        String library = PublicResource.getInstance().getPersonFileBaseGuid();
        FastRoutes.VirtualFile material = routes().addFolder(library, library, "采访素材", BizInfos.getUserId());
        routes().addFolder(library, material.virtualfileGuid, "图片素材", BizInfos.getUserId());
        routes().addFolder(library, library, "稿件", BizInfos.getUserId());

        classify(main, personal, "搜索");
        ShadowActivity.IntentForResult toSearch = shadowOf(main).getNextStartedActivityForResult();
        SearchActivity search = Screens.open(SearchActivity.class, toSearch.intent);
        ((EditText) search.findViewById(R.id.et_search)).setText("素材");
        search.findViewById(R.id.tv_search).performClick();
        assertTrue(search.isFinishing());
        shadowOf(main).receiveResult(toSearch.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        AppTestSupport.waitUntil(() -> shows(personal, "采访素材") && shows(personal, "图片素材"), 10000);
        assertFalse(shows(personal, "稿件"));

        // the next search (分类's panel stays open) lists 素材; its 删除 removes the row
        ManuscriptTestSupport.clickText(personal.getView(), "搜索");
        SearchActivity again = Screens.open(SearchActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        View row = item(again.findViewById(R.id.search_list), "素材");
        ImageView delete = row.findViewById(R.id.iv_del);
        assertEquals(R.drawable.control_delete, shadowOf(delete.getDrawable()).getCreatedFromResId());
        tap(delete);
        AppTestSupport.waitUntil(() -> AppTestSupport.withText(again.findViewById(R.id.search_list), "素材") == null, 10000);
    }

    @Test
    public void detailsOfAFolderCountItsContents() {
        FastMainActivity main = openDrive();
        FileListFragment personal = page(main, FileListFragment.PERSON);
        AppTestSupport.waitUntil(() -> loaded(personal), 10000);
        String library = PublicResource.getInstance().getPersonFileBaseGuid();
        FastRoutes.VirtualFile material = routes().addFolder(library, library, "采访素材", BizInfos.getUserId());
        routes().addFolder(library, material.virtualfileGuid, "图片", BizInfos.getUserId());
        routes().addFolder(library, material.virtualfileGuid, "视频", BizInfos.getUserId());
        pullUntilShown(personal, "采访素材");
        settle();
        assertTrue(shows(personal, "采访素材"));

        // the row's "more" sheet: 查看详细信息
        tapInRow(personal, "采访素材", R.id.iv_show_tool);
        tapInRow(personal, "采访素材", R.id.tv_more);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView items = sheet.findViewById(R.id.dialog_item_list);
        ManuscriptTestSupport.scrollTo(main, items, "查看详细信息").performClick();

        Intent toDetails = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), toDetails.getComponent().getClassName());
        DetailsActivity details = Screens.open(DetailsActivity.class, toDetails);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(details).contains("共0个文件和2个文件夹"), 10000);
        assertTrue(AppTestSupport.screenText(details).contains("采访素材"));
    }

    @Test
    public void moveAFolderIntoAnotherChosenInThePicker() {
        FastMainActivity main = openDrive();
        FileListFragment personal = page(main, FileListFragment.PERSON);
        AppTestSupport.waitUntil(() -> loaded(personal), 10000);
        String library = PublicResource.getInstance().getPersonFileBaseGuid();
        FastRoutes.VirtualFile target = routes().addFolder(library, library, "采访素材", BizInfos.getUserId());
        FastRoutes.VirtualFile moved = routes().addFolder(library, library, "稿件", BizInfos.getUserId());
        pullUntilShown(personal, "稿件", "采访素材");
        settle();
        AppTestSupport.waitUntil(() -> shows(personal, "稿件"), 10000);

        tapInRow(personal, "稿件", R.id.iv_show_tool);
        tapInRow(personal, "稿件", R.id.tv_move);
        chooseFolder(main, "采访素材");

        AppTestSupport.waitUntil(() -> "移动文件成功，请刷新目标文件夹".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(target.virtualfileGuid, moved.parentDirId);
        assertFalse(shows(personal, "稿件"));
    }

    /** In the folder picker the drive opened last: the personal library, then the folder named. */
    private static void chooseFolder(FastMainActivity main, String folder) {
        ShadowActivity.IntentForResult toChoose = shadowOf(main).getNextStartedActivityForResult();
        // on a device the extras reach the picker as a copy
        android.os.Parcel parcel = android.os.Parcel.obtain();
        toChoose.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        ChooseFolderActivity choose = Screens.open(ChooseFolderActivity.class, copy);
        MaterialDialog libraries = (MaterialDialog) ShadowDialog.getLatestDialog();
        item(libraries.getRecyclerView(), "个人库").performClick();
        RecyclerView folders = choose.findViewById(R.id.rl_choose_list);
        tap(item(folders, folder).findViewById(R.id.ll_show));
        choose.findViewById(R.id.tv_choose_folder).performClick();
        shadowOf(main).receiveResult(toChoose.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
    }

    @Test
    public void toolBarCopiesAndMovesWhatIsSelected() {
        FastMainActivity main = openDrive();
        FileListFragment personal = page(main, FileListFragment.PERSON);
        AppTestSupport.waitUntil(() -> loaded(personal), 10000);
        View screen = main.getWindow().getDecorView();
        for (String name : new String[]{"采访素材", "稿件", "图片"}) {
            tap(personal.getView().findViewById(R.id.iv_create_file));
            typeIntoDialog(name);
            AppTestSupport.waitUntil(() -> personal.getFolderManagerList().size() == 2, 10000);
            settle(); // the new folder's (empty) list has arrived
            assertTrue(personal.backKeyDown());
        }
        pullUntilShown(personal, "采访素材", "稿件", "图片");
        settle();
        assertNull("no tool bar while nothing is selected", AppTestSupport.shownWithText(screen, "复制"));

        // 删除 with nothing ticked is told
        View select = main.findViewById(R.id.iv_select_some);
        assertTrue(AppTestSupport.shows(select));
        assertNotNull("多选 shows its picture before its first tap", ((ImageView) select).getDrawable());
        select.performClick();
        ManuscriptTestSupport.clickText(screen, "删除");
        AppTestSupport.waitUntil(() -> "您没选中任何文件".equals(ShadowToast.getTextOfLatestToast()), 10000);
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(screen, "复制") == null, 10000);

        select.performClick();
        tapInRow(personal, "稿件", R.id.ll_show);
        ManuscriptTestSupport.clickText(screen, "复制");
        chooseFolder(main, "采访素材");
        AppTestSupport.waitUntil(() -> "复制文件成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        settle(); // the library's list, reloaded after the copy, has arrived

        select.performClick();
        tapInRow(personal, "图片", R.id.ll_show);
        ManuscriptTestSupport.clickText(screen, "移动");
        chooseFolder(main, "采访素材");
        AppTestSupport.waitUntil(() -> "移动文件成功，请刷新目标文件夹".equals(ShadowToast.getTextOfLatestToast()), 10000);
        settle();
        assertTrue(shows(personal, "稿件"));
        assertFalse(shows(personal, "图片"));

        // the folder holds the copy and the moved one
        tapInRow(personal, "采访素材", R.id.ll_show);
        pullUntilShown(personal, "稿件", "图片");
    }

    @Test
    public void permissionsOnThePublicLibrary() {
        openDrive();
        PermissionSettingActivity settings = Screens.open(PermissionSettingActivity.class);
        ManuscriptTestSupport.clickText(settings.getWindow().getDecorView(), "其他文件管理");
        Intent toDetail = shadowOf(settings).getNextStartedActivity();
        assertEquals(PermissionDetailActivity.OTHER_FILE_MANAGE, toDetail.getIntExtra("permissionType", 0));
        PermissionDetailActivity detail = Screens.open(PermissionDetailActivity.class, toDetail);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(detail).contains("PUB_DOWNLOAD_OTHER"), 10000);
        // the creation of group libraries is no permission on the public library
        assertFalse(AppTestSupport.screenText(detail).contains("SYS_CREATEGROUP"));
    }

    @Test
    public void transferListPausesResumesAndClearsAnUpload() throws Exception {
        FastMainActivity main = openDrive();
        FileListFragment personal = page(main, FileListFragment.PERSON);
        AppTestSupport.waitUntil(() -> loaded(personal)
                && !PublicResource.getInstance().getUploadAddreess().isEmpty(), 10000);
        File file = new File(main.getCacheDir(), "notes.txt");
        byte[] content = new byte[UploadTask.CHUNK_SIZE * 2 + 1000]; // three chunks
        Arrays.fill(content, (byte) 'x');
        Files.write(file.toPath(), content);
        // the backend takes no chunk while the test holds its uploads, so the pause comes first
        Field uploads = FastRoutes.class.getDeclaredField("uploads");
        uploads.setAccessible(true);
        MissionInfo mission;
        View page;
        RecyclerView rows;
        synchronized (uploads.get(routes())) {
            personal.onActivityResult(1002, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media",
                    new ArrayList<>(Arrays.asList(new LocalMedia(file.getPath(), "text/plain", 0, 0, 0)))));
            AppTestSupport.waitUntil(() -> UploadFileManager.getInstance().getMissions().stream().anyMatch(m -> "notes.txt".equals(m.getFileName())
                    && UploadManager.getInstance().getUploadTask(m.getFileSessionId()) != null), 10000);
            mission = UploadFileManager.getInstance().getMissions().stream()
                    .filter(m -> "notes.txt".equals(m.getFileName())).findFirst().get();
            page = transferPage(main, TransmissionListFragment.UPLOAD);
            rows = page.findViewById(R.id.rv_transmission_list);
            ManuscriptTestSupport.scrollTo(main, rows, "notes.txt");
            assertTrue("one transfer is a row, not the whole list",
                    transferRow(rows, "notes.txt").getHeight() < rows.getHeight() / 2);
            tap(transferRow(rows, "notes.txt").findViewById(R.id.cpv_progress));
        }
        // it stays paused: nothing more is sent and nothing stored
        CircleProgressView circle = transferRow(rows, "notes.txt").findViewById(R.id.cpv_progress);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertEquals(UpLoadService.STATUS_PAUSED, mission.getStatus());
        assertEquals("暂停", circle.getText());
        assertTrue(routes().stored.keySet().stream().noneMatch(path -> path.endsWith("notes.txt")));

        // a click on the paused row goes on with it (the library, not in sight, tells nothing)
        circle.performClick();
        AppTestSupport.waitUntil(() -> routes().files.values().stream()
                .anyMatch(f -> f.virtualfileName.equals("notes.txt")), 20000);
        FastRoutes.VirtualFile uploaded = routes().files.values().stream()
                .filter(f -> f.virtualfileName.equals("notes.txt")).findFirst().get();
        assertArrayEquals(content, routes().realFiles.get(uploaded.realfileGuid).bytes);
        assertEquals("完成", ((CircleProgressView) transferRow(rows, "notes.txt").findViewById(R.id.cpv_progress)).getText());

        // clearing the finished missions empties the page
        main.findViewById(R.id.iv_delete_mission).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 0
                && page.findViewById(R.id.tv_none).getVisibility() == View.VISIBLE, 10000);
        assertTrue(UploadFileManager.getInstance().getMissions().stream().noneMatch(m -> "notes.txt".equals(m.getFileName())));
    }

    /** Opens the transfer list, taps the tab of its upload or download page and gives that page's view. */
    private static View transferPage(FastMainActivity main, int typeCode) {
        main.findViewById(R.id.tv_list_transmission).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TransmissionFragment) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (p.getArguments().getInt("typeCode") == typeCode) {
                        ManuscriptTestSupport.clickText(f.getView(), typeCode == TransmissionListFragment.UPLOAD ? "上传列表" : "下载列表");
                        return p.getView();
                    }
                }
            }
        }
        throw new AssertionError("no transfer list");
    }

    /** The row of the transfer, once it shows on the screen. */
    private static View transferRow(RecyclerView rows, String name) {
        return item(rows, name);
    }
}
