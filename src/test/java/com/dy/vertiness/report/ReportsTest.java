package com.dy.vertiness.report;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dy.vertiness.R;
import com.dy.vertiness.report.main.activity.ReportMainActivity;
import com.dy.vertiness.report.ui.annex.activity.ReportAnnexActivity;
import com.dy.vertiness.report.ui.create.activity.CreateReportActivity;
import com.dy.vertiness.report.ui.detail.activity.DetailReportActivity;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.backend.FastRoutes;
import com.sytenex.backend.TopicsRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import static com.dy.vertiness.ManuscriptTestSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reports: the workbench opens the module on "我的报题"; a new report needs a title and is saved
 * as a draft on the news-command server; a report is picked into a topic; the long text has its
 * own screen; a report written in a team chat is listed with the team's reports; attachments come
 * from the cloud library's personal and group libraries. Every report is written on the module's
 * 报题 screen by a user logged in, and every file is put into the cloud drive by its own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @After
    public void close() {
        // The module's init runs once for each of its three lists and may outlast a test: its last
        // answers would mark the next test's fresh app as set up, without its columns.
        if (ReportDataUtil.getPrivileges() != null) {
            AppTestSupport.waitUntil(ReportDataUtil::isInit, 30000);
            long settled = System.currentTimeMillis() + 1000;
            AppTestSupport.waitUntil(() -> System.currentTimeMillis() > settled, 30000);
        }
        Screens.closeAll();
    }

    private static TopicsRoutes server() {
        return AppTestSupport.backend().part(TopicsRoutes.class);
    }

    /** The topic or report on the server with the title (the last one, if several), or null. */
    private static Map<String, Object> topic(String title) {
        Map<String, Object> found = null;
        for (Map<String, Object> t : server().topics.values()) {
            if (title.equals(t.get("topicTitle"))) found = t;
        }
        return found;
    }

    /** The Report tool opened from the workbench of the login, once the user's privileges include the one given. */
    private static ReportMainActivity workbench(Activity tab, String privilege) {
        ReportMainActivity main = AppTestSupport.openTool(tab, "Report");
        AppTestSupport.waitUntil(() -> ReportDataUtil.getPrivileges() != null
                && ReportDataUtil.getPrivileges().contains(privilege), 15000);
        return main;
    }

    /**
     * Writes a report on the 报题 screen that the module's add button opens: its title; to commit it
     * (提交) also a content and the column 要闻, else it is saved (保存) as a draft. The report as the
     * server keeps it.
     */
    private static Map<String, Object> write(ReportMainActivity main, String title, boolean commit) {
        return write(main, title, commit, null);
    }

    /** write, the report's place picked on the map (地址) where the device is, at the fix given. */
    private static Map<String, Object> write(ReportMainActivity main, String title, boolean commit, android.location.Location at) {
        return write(main, title, commit, at, null);
    }

    /** write, the report's 消息来源 (under 更多) typed in when source is not null. */
    private static Map<String, Object> write(ReportMainActivity main, String title, boolean commit, android.location.Location at, String source) {
        main.findViewById(R.id.add).performClick();
        CreateReportActivity create = Screens.open(CreateReportActivity.class, shadowOf(main).getNextStartedActivity());
        ((EditText) create.findViewById(R.id.biaoti)).setText(title);
        if (source != null) {
            com.dy.vertiness.ManuscriptTestSupport.tapShown(create.findViewById(R.id.gengduo));
            ((EditText) create.findViewById(R.id.xiaoxilaiyuan)).setText(source);
        }
        if (commit) {
            ((EditText) create.findViewById(R.id.neirong)).setText(title + "：现场情况");
            // the workbench opens the module at once; its columns come with the module's init after
            AppTestSupport.waitUntil(() -> ReportDataUtil.getUserColumn() != null && !ReportDataUtil.getUserColumn().isEmpty(), 15000);
            create.findViewById(R.id.nibaolanmu).performClick();
            pickColumn(create, "要闻");
        }
        if (at != null) {
            shadowOf((android.location.LocationManager) create.getSystemService(android.content.Context.LOCATION_SERVICE))
                    .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, at);
            create.findViewById(R.id.dizhi).performClick();
            Intent asked = shadowOf(create).getNextStartedActivity();
            com.alnelix.baidumap.seleclocation.activity.BDSelectLocationActivity map =
                    Screens.open(com.alnelix.baidumap.seleclocation.activity.BDSelectLocationActivity.class, asked);
            android.widget.ListView places = map.findViewById(R.id.lv_location_position);
            AppTestSupport.waitUntil(() -> places.getAdapter() != null && places.getAdapter().getCount() == 1, 15000);
            map.findViewById(R.id.tv_send).performClick();
            shadowOf(create).receiveResult(asked, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        }
        com.dy.vertiness.ManuscriptTestSupport.menuEntry(create, R.id.more, commit ? R.id.tijiao : R.id.baocun).performClick();
        AppTestSupport.waitUntil(create::isFinishing, 15000);
        return topic(title);
    }

    /** The Report module's address in the login's app list (what the map and the IM card hand the module). */
    private static String reportsUrl() {
        for (com.sytenex.app.ui.logincopy.model.GetAppListsResp.ItemsBean item
                : com.sytenex.app.manager.User.UserinfoSP.getInstance().getAppList().getItems()) {
            if ("Report".equals(item.getModuleId())) return item.getAppServiceUrl();
        }
        throw new AssertionError("no Report module");
    }

    @Test
    public void myReportsListWithTheirState() {
        ReportMainActivity activity = workbench(AppTestSupport.logInAsZhangsan(), "PID_NEWSCOMMANDv2_ADDUNSELECTED");
        write(activity, "老旧小区加装电梯", false);
        write(activity, "夜市经济调查", true);

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("老旧小区加装电梯") && text.contains("已保存")
                    && text.contains("夜市经济调查") && text.contains("待选择");
        }, 15000);
    }

    @Test
    public void aNewReportNeedsATitleAndIsSavedAsADraft() {
        ReportMainActivity main = workbench(AppTestSupport.logInAsZhangsan(), "PID_NEWSCOMMANDv2_ADDUNSELECTED");
        com.dy.vertiness.ManuscriptTestSupport.tapShown(main.findViewById(R.id.add));
        CreateReportActivity create = Screens.open(CreateReportActivity.class, shadowOf(main).getNextStartedActivity());
        // the title and text fields say what they take and take the screen's width
        int half = create.getResources().getDisplayMetrics().widthPixels / 2;
        EditText title = create.findViewById(R.id.biaoti);
        EditText text = create.findViewById(R.id.neirong);
        org.junit.Assert.assertTrue(AppTestSupport.shows(title) && title.getWidth() > half && AppTestSupport.shows(text) && text.getWidth() > half);
        assertEquals("请输入标题|请输入内容", title.getHint() + "|" + text.getHint());
        // 更多 opens the fields below it, which scroll into sight
        com.dy.vertiness.ManuscriptTestSupport.tapShown(create.findViewById(R.id.gengduo));
        com.dy.vertiness.ManuscriptTestSupport.tapShown(create.findViewById(R.id.xiaoxilaiyuan));
        com.dy.vertiness.ManuscriptTestSupport.tapShown(create.findViewById(R.id.fabuqudao));
        Intent channels = shadowOf(create).getNextStartedActivity();
        assertEquals(com.dy.vertiness.basic.ui.multiple.activity.MultipleMoldActivity.class.getName() + "|选择发布渠道",
                channels.getComponent().getClassName() + "|" + channels.getStringExtra("title"));
        View save = new View(create);
        save.setId(R.id.baocun);

        create.onClick(save);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        title.setText("河道清淤进度");
        create.onClick(save);
        AppTestSupport.waitUntil(() -> topic("河道清淤进度") != null, 15000);
        Map<String, Object> saved = topic("河道清淤进度");
        assertEquals("1", saved.get("topicStatus"));
        assertEquals("zhangsan", saved.get("topicCreatorId"));
        assertEquals("0", saved.get("topicType"));
    }

    /** A report's detail as the IM card or a notice opens it for the user signed in (the workbench of his login), once its title shows. */
    private static DetailReportActivity detail(Activity workbench, Map<String, Object> report) {
        ReportMainActivity.enterGuid(workbench, reportsUrl(), (String) report.get("topicGuid"));
        AppTestSupport.waitUntil(() -> shadowOf(workbench).peekNextStartedActivity() != null, 15000);
        DetailReportActivity detail = Robolectric.buildActivity(DetailReportActivity.class, shadowOf(workbench).getNextStartedActivity()).setup().get();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(detail).contains((String) report.get("topicTitle")), 15000);
        return detail;
    }

    /** Opens the more menu and taps the item. */
    private static void menu(DetailReportActivity detail, int item) {
        detail.findViewById(R.id.more).performClick();
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = popup.getContentView().findViewById(item);
        assertEquals(View.VISIBLE, v.getVisibility());
        v.performClick();
    }

    /** Clicks the button with the text in the latest dialog. */
    private static void answer(String button) {
        View[] hit = new View[1];
        AppTestSupport.waitUntil(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            hit[0] = d == null || !d.isShowing() ? null : AppTestSupport.shownWithText(d.getWindow().getDecorView(), button);
            return hit[0] != null;
        }, 15000);
        hit[0].performClick();
    }


    @Test
    public void aReportIsSharedToAChat() {
        Activity tab = AppTestSupport.logInAsZhangsan();
        Map<String, Object> report = write(workbench(tab, "PID_NEWSCOMMANDv2_ADDUNSELECTED"), "菜市场改造意见征集", false);
        DetailReportActivity detail = detail(tab, report);
        menu(detail, R.id.fenxiang);

        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.sytenex.app.ui.share.activity.ShareBaseActivity",
                org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(share, 0).activityInfo.name);
        com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment card =
                (com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment) share.getSerializableExtra("attachment");
        assertEquals(report.get("topicGuid"), card.getWorkId());
        shadowOf(detail).receiveResult(share, Activity.RESULT_OK, null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWriterWithdrawsACommittedReport() {
        Activity tab = AppTestSupport.logInAsZhangsan();
        Map<String, Object> report = write(workbench(tab, "PID_NEWSCOMMANDv2_ADDUNSELECTED"), "供暖管网检修进度", true);
        assertEquals("2", report.get("topicStatus"));
        DetailReportActivity detail = detail(tab, report);
        menu(detail, R.id.chehui);
        AppTestSupport.waitUntil(detail::isFinishing, 15000);
        assertEquals("1", report.get("topicStatus"));
        assertEquals("DRAFT", report.get("isDraft"));
    }

    @Test
    public void aDeletedReportIsRestoredFromTheRecycleBin() {
        Activity tab = AppTestSupport.logInAsZhangsan();
        Map<String, Object> report = write(workbench(tab, "PID_NEWSCOMMANDv2_ADDUNSELECTED"), "校车安全排查", false);
        DetailReportActivity detail = detail(tab, report);
        menu(detail, R.id.shanchu);
        answer("删除");
        AppTestSupport.waitUntil(() -> "1".equals(report.get("topicIsdelete")), 15000);

        DetailReportActivity binned = detail(tab, report);
        menu(binned, R.id.huifu);
        answer("还原");
        AppTestSupport.waitUntil(() -> "0".equals(report.get("topicIsdelete")), 15000);
    }

    @Test
    public void anAttachmentTakenOffIsGoneOnceSaved() {
        // 李四 puts a photo and a recording into her cloud library and saves a report with both
        Activity tab = lisiWithFiles(null, "积水照片.jpg", "现场录音.mp3");
        ReportMainActivity main = workbench(tab, "PID_NEWSCOMMANDv2_EDITRESOURCE");
        main.findViewById(R.id.add).performClick();
        CreateReportActivity create = Screens.open(CreateReportActivity.class, shadowOf(main).getNextStartedActivity());
        ((EditText) create.findViewById(R.id.biaoti)).setText("暴雨积水点位");
        ReportAnnexActivity adding = addFromCloudLibrary(create);
        answer("个人库");
        Intent pick = shadowOf(adding).getNextStartedActivity();
        com.dy.vertiness.fastselect.activity.FastSelectActivity picker =
                Robolectric.buildActivity(com.dy.vertiness.fastselect.activity.FastSelectActivity.class, pick).setup().get();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(picker).contains("积水照片.jpg")
                && AppTestSupport.screenText(picker).contains("现场录音.mp3"), 15000);
        pickFile(picker, "积水照片.jpg", "现场录音.mp3");
        shadowOf(adding).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        adding.onBackPressed();
        shadowOf(create).receiveResult(adding.getIntent(), shadowOf(adding).getResultCode(), shadowOf(adding).getResultIntent());
        com.dy.vertiness.ManuscriptTestSupport.menuEntry(create, R.id.more, R.id.baocun).performClick();
        AppTestSupport.waitUntil(create::isFinishing, 15000);
        Map<String, Object> report = topic("暴雨积水点位");
        assertEquals(2, ((java.util.List<?>) report.get("resources")).size());

        DetailReportActivity detail = detail(tab, report);
        AppTestSupport.waitUntil(() -> "2".equals(((android.widget.TextView) detail.findViewById(R.id.fujian)).getText().toString()), 15000);

        detail.findViewById(R.id.fujian).performClick();
        Intent asked = shadowOf(detail).getNextStartedActivity();
        ReportAnnexActivity annex = Robolectric.buildActivity(ReportAnnexActivity.class, asked).setup().get();
        View row = AppTestSupport.shownWithText(annex.getWindow().getDecorView(), "积水照片.jpg");
        while (row.findViewById(R.id.tv_delete) == null) row = (View) row.getParent();
        row.findViewById(R.id.tv_delete).performClick();
        answer("删除");
        annex.onBackPressed();
        shadowOf(detail).receiveResult(asked, shadowOf(annex).getResultCode(), shadowOf(annex).getResultIntent());
        assertEquals("1", ((android.widget.TextView) detail.findViewById(R.id.fujian)).getText().toString());

        menu(detail, R.id.baocun);
        AppTestSupport.waitUntil(() -> ((java.util.List<?>) report.get("resources")).size() == 1, 15000);
        assertEquals("现场录音.mp3", ((Map<?, ?>) ((java.util.List<?>) report.get("resources")).get(0)).get("resourceTitle"));
    }

    @Test
    public void aFileOfTheCloudLibraryIsPickedAsAnAttachment() {
        Activity tab = lisiWithFiles(null, "大坝航拍.jpg", "防汛会议纪要.docx");

        // A new report's attachments: add, from the cloud library, the personal library.
        ReportAnnexActivity annex = addFromCloudLibrary(tab);
        answer("个人库");
        Intent pick = shadowOf(annex).getNextStartedActivity();
        com.dy.vertiness.fastselect.activity.FastSelectActivity picker =
                Robolectric.buildActivity(com.dy.vertiness.fastselect.activity.FastSelectActivity.class, pick).setup().get();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(picker).contains("大坝航拍.jpg")
                && AppTestSupport.screenText(picker).contains("防汛会议纪要.docx"), 15000);
        pickFile(picker, "大坝航拍.jpg");

        shadowOf(annex).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(annex).contains("大坝航拍.jpg"), 15000);
        org.junit.Assert.assertFalse(AppTestSupport.screenText(annex).contains("防汛会议纪要.docx"));
    }

    /**
     * 李四 of 市广播电视台 (whose app list offers the cloud file library) logged in, having put files
     * made on her phone into her personal library of 网络硬盘 or, with a group named, into a new
     * group library of that name, through the drive's own screens (its upload takes the files the
     * phone's picker hands back). The workbench of her login.
     */
    private static Activity lisiWithFiles(String group, String... names) {
        return lisiWithFilesIn(group, null, names);
    }

    /** lisiWithFiles, the files put into a new folder of the name given, made in the group library (the drive opens it). */
    private static Activity lisiWithFilesIn(String group, String folder, String... names) {
        // the upload queue of this test binds its own service
        AppTestSupport.forgetSingleton(com.alnelix.uploadlib.UploadFileManager.class, "instance");
        Activity tab = AppTestSupport.logInAsLisi("T2002");
        Intent tapped = AppTestSupport.tapTool(tab, "CloudFileBase");
        AppTestSupport.waitUntil(() -> tapped != null || shadowOf(tab).peekNextStartedActivity() != null, 15000);
        com.alnelix.fast.FastMainActivity drive = Screens.open(com.alnelix.fast.FastMainActivity.class,
                tapped != null ? tapped : shadowOf(tab).getNextStartedActivity());
        com.alnelix.fast.filelist.view.FileListFragment[] library = new com.alnelix.fast.filelist.view.FileListFragment[1];
        AppTestSupport.waitUntil(() -> {
            for (android.support.v4.app.Fragment f : drive.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.alnelix.fast.filelist.view.FileListFragment && f.getView() != null
                        && ((com.alnelix.fast.filelist.view.FileListFragment) f).getTypeCode() == com.alnelix.fast.filelist.view.FileListFragment.PERSON) {
                    library[0] = (com.alnelix.fast.filelist.view.FileListFragment) f;
                }
            }
            return library[0] != null && !com.alnelix.fast.utils.PublicResource.getInstance().getUploadAddreess().isEmpty()
                    && !library[0].getFolderManagerList().isEmpty() && !android.text.TextUtils.isEmpty(library[0].getFolderManagerList().get(0).id);
        }, 15000);
        if (group != null) {
            drive.findViewById(R.id.iv_create_group).performClick();
            com.afollestad.materialdialogs.MaterialDialog name = (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            name.getInputEditText().setText(group);
            name.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
            com.alnelix.fast.groupfile.GroupFileActivity files = AppTestSupport.openStarted(drive, com.alnelix.fast.groupfile.GroupFileActivity.class);
            AppTestSupport.waitUntil(() -> files.getSupportFragmentManager().getFragments().size() == 1
                    && files.getSupportFragmentManager().getFragments().get(0).getView() != null
                    && !((com.alnelix.fast.filelist.view.FileListFragment) files.getSupportFragmentManager().getFragments().get(0)).getFolderManagerList().isEmpty(), 15000);
            library[0] = (com.alnelix.fast.filelist.view.FileListFragment) files.getSupportFragmentManager().getFragments().get(0);
            if (folder != null) {
                com.alnelix.fast.filelist.view.FileListFragment page = library[0];
                View create = page.getView().findViewById(R.id.iv_create_file);
                AppTestSupport.waitUntil(() -> AppTestSupport.shows(create), 30000);
                create.performClick();
                com.afollestad.materialdialogs.MaterialDialog folderName = (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
                folderName.getInputEditText().setText(folder);
                folderName.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
                AppTestSupport.waitUntil(() -> page.getFolderManagerList().size() == 2, 30000);
            }
        }
        java.util.ArrayList<com.dy.picvid.lib.pictureselect.entity.LocalMedia> picked = new java.util.ArrayList<>();
        for (String n : names) {
            java.io.File file = new java.io.File(drive.getCacheDir(), n);
            try {
                java.nio.file.Files.write(file.toPath(), n.getBytes("UTF-8"));
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            picked.add(new com.dy.picvid.lib.pictureselect.entity.LocalMedia(file.getPath(),
                    n.endsWith(".jpg") ? "image/jpeg" : n.endsWith(".mp3") ? "audio/mpeg" : "application/msword", 0, 0, 0));
        }
        library[0].onActivityResult(1002, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        for (String n : names) {
            AppTestSupport.waitUntil(() -> AppTestSupport.backend().part(FastRoutes.class).files.values().stream()
                    .anyMatch(f -> n.equals(f.virtualfileName)), 30000);
        }
        return tab;
    }

    /**
     * A new report's attachments screen (李四 of 市广播电视台, her files in the cloud library, writes
     * a report), its add asked for the cloud library ("云文件库").
     */
    private static ReportAnnexActivity addFromCloudLibrary(Activity tab) {
        ReportMainActivity main = workbench(tab, "PID_NEWSCOMMANDv2_EDITRESOURCE");
        main.findViewById(R.id.add).performClick();
        return addFromCloudLibrary(Screens.open(CreateReportActivity.class, shadowOf(main).getNextStartedActivity()));
    }

    /** The attachments screen of the report being written, its add asked for the cloud library ("云文件库"). */
    private static ReportAnnexActivity addFromCloudLibrary(CreateReportActivity create) {
        create.findViewById(R.id.fujian).performClick();
        ReportAnnexActivity annex = Screens.open(ReportAnnexActivity.class, shadowOf(create).getNextStartedActivity());
        annex.findViewById(R.id.add).performClick();
        answer("云文件库");
        return annex;
    }

    /** Ticks the files' rows in the cloud library picker and confirms, until the picker closes. */
    private static void pickFile(com.dy.vertiness.fastselect.activity.FastSelectActivity picker, String... names) {
        for (String name : names) {
            View row = AppTestSupport.shownWithText(picker.getWindow().getDecorView(), name);
            while (row.findViewById(R.id.iv) == null) row = (View) row.getParent();
            row.findViewById(R.id.iv).performClick();
        }
        View confirm = picker.findViewById(R.id.confirm2);
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(confirm), 15000);
        confirm.performClick();
        AppTestSupport.waitUntil(picker::isFinishing, 15000);
    }

    /** Picks the column in the picker the form opened, and hands it back to the form. */
    private static void pickColumn(Activity form, String column) {
        Intent asked = shadowOf(form).getNextStartedActivity();
        com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity columns = Robolectric.buildActivity(
                com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity.class, asked).setup().get();
        clickText(columns.getWindow().getDecorView(), column);
        shadowOf(form).receiveResult(asked, shadowOf(columns).getResultCode(), shadowOf(columns).getResultIntent());
    }

    @Test
    public void aReportIsPickedIntoATopic() {
        // 李四 commits a report; 张三 picks it
        Map<String, Object> report = write(workbench(AppTestSupport.logInAsLisi("T1001"), "PID_NEWSCOMMANDv2_ADDUNSELECTED"), "公交线路调整意见", true);
        assertEquals("lisi", report.get("topicCreatorId"));
        DetailReportActivity detail = detail(AppTestSupport.logInAsZhangsan(), report);
        menu(detail, R.id.xuanyong);
        Intent asked = shadowOf(detail).getNextStartedActivity();
        com.dy.vertiness.report.ui.xuanyong.activity.XuanyongReportActivity pick = Robolectric.buildActivity(
                com.dy.vertiness.report.ui.xuanyong.activity.XuanyongReportActivity.class, asked).setup().get();
        EditText title = pick.findViewById(R.id.biaoti);
        AppTestSupport.waitUntil(() -> "公交线路调整意见".equals(title.getText().toString()), 15000);
        pick.findViewById(R.id.nifalanmu).performClick();
        pickColumn(pick, "要闻");
        pick.findViewById(R.id.xinwenleibie).performClick();
        pickColumn(pick, "民生");
        pick.findViewById(R.id.confirm).performClick();
        AppTestSupport.waitUntil(pick::isFinishing, 15000);

        shadowOf(detail).receiveResult(asked, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        org.junit.Assert.assertTrue(detail.isFinishing());
        assertEquals("0", report.get("topicStatus"));
        Map<String, Object> topic = null;
        for (Map<String, Object> t : server().topics.values()) {
            if (report.get("topicGuid").equals(t.get("parentTopicGuid"))) topic = t;
        }
        assertEquals("1", topic.get("topicType"));
        assertEquals("公交线路调整意见", topic.get("topicTitle"));
        assertEquals("N2", topic.get("topicNewsClass"));
    }

    @Test
    public void aReportsSourceIsKeptWhenItIsPickedIntoATopic() {
        Map<String, Object> report = write(workbench(AppTestSupport.logInAsLisi("T1001"), "PID_NEWSCOMMANDv2_ADDUNSELECTED"), "路灯夜间不亮", true, null, "市民热线");
        assertEquals("市民热线", report.get("topicNewsSource"));
        DetailReportActivity detail = detail(AppTestSupport.logInAsZhangsan(), report);
        menu(detail, R.id.xuanyong);
        Intent asked = shadowOf(detail).getNextStartedActivity();
        com.dy.vertiness.report.ui.xuanyong.activity.XuanyongReportActivity pick = Robolectric.buildActivity(
                com.dy.vertiness.report.ui.xuanyong.activity.XuanyongReportActivity.class, asked).setup().get();
        EditText title = pick.findViewById(R.id.biaoti);
        AppTestSupport.waitUntil(() -> "路灯夜间不亮".equals(title.getText().toString()), 15000);
        com.dy.vertiness.ManuscriptTestSupport.tapShown(pick.findViewById(R.id.gengduo));
        assertEquals("市民热线", ((EditText) pick.findViewById(R.id.xiaoxilaiyuan)).getText().toString());
        pick.findViewById(R.id.nifalanmu).performClick();
        pickColumn(pick, "要闻");
        pick.findViewById(R.id.xinwenleibie).performClick();
        pickColumn(pick, "民生");
        pick.findViewById(R.id.confirm).performClick();
        AppTestSupport.waitUntil(pick::isFinishing, 15000);
        Map<String, Object> topic = null;
        for (Map<String, Object> t : server().topics.values()) {
            if (report.get("topicGuid").equals(t.get("parentTopicGuid"))) topic = t;
        }
        assertEquals("市民热线", topic.get("topicNewsSource"));
    }

    @Test
    public void theLongTextIsWrittenOnItsOwnScreen() {
        ReportMainActivity main = workbench(AppTestSupport.logInAsZhangsan(), "PID_NEWSCOMMANDv2_ADDUNSELECTED");
        main.findViewById(R.id.add).performClick();
        CreateReportActivity create = Robolectric.buildActivity(CreateReportActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText content = create.findViewById(R.id.neirong);
        content.setText("第一段：现场情况");
        create.findViewById(R.id.checkall).performClick();
        Intent asked = shadowOf(create).getNextStartedActivity();
        com.dy.vertiness.report.ui.create.activity.ReportEditActivity full = Robolectric.buildActivity(
                com.dy.vertiness.report.ui.create.activity.ReportEditActivity.class, asked).setup().get();
        EditText text = full.findViewById(R.id.et);
        assertEquals("第一段：现场情况", text.getText().toString());
        text.append("\n第二段：群众意见");
        full.findViewById(R.id.confirm).performClick();

        shadowOf(create).receiveResult(asked, shadowOf(full).getResultCode(), shadowOf(full).getResultIntent());
        assertEquals("第一段：现场情况\n第二段：群众意见", content.getText().toString());
    }

    /** The 群组库 list that the attachments' add opened (asked for it), once it lists the group. */
    private static com.dy.vertiness.fastselect.activity.QunzukuActivity groups(Intent asked, String group) {
        com.dy.vertiness.fastselect.activity.QunzukuActivity groupList =
                Robolectric.buildActivity(com.dy.vertiness.fastselect.activity.QunzukuActivity.class, asked).setup().get();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(groupList).contains(group), 15000);
        return groupList;
    }

    /** The picker of a group's files that the 群组库 list opened, once it shows the files. */
    private static com.dy.vertiness.fastselect.activity.FastSelectActivity files(Intent asked, String... names) {
        com.dy.vertiness.fastselect.activity.FastSelectActivity picker =
                Robolectric.buildActivity(com.dy.vertiness.fastselect.activity.FastSelectActivity.class, asked).setup().get();
        AppTestSupport.waitUntil(() -> java.util.Arrays.stream(names).allMatch(AppTestSupport.screenText(picker)::contains), 15000);
        return picker;
    }

    @Test
    public void twoFilesOfAGroupLibraryArePickedAsAttachments() {
        ReportAnnexActivity annex = addFromCloudLibrary(lisiWithFiles("防汛报道组", "堤坝巡查.jpg", "水位记录.docx"));
        answer("群组库");
        Intent asked = shadowOf(annex).getNextStartedActivity();
        com.dy.vertiness.fastselect.activity.QunzukuActivity groupList = groups(asked, "防汛报道组");
        clickText(groupList.getWindow().getDecorView(), "防汛报道组");
        Intent pick = shadowOf(groupList).getNextStartedActivity();
        com.dy.vertiness.fastselect.activity.FastSelectActivity picker = files(pick, "堤坝巡查.jpg", "水位记录.docx");
        pickFile(picker, "堤坝巡查.jpg", "水位记录.docx");

        shadowOf(groupList).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        org.junit.Assert.assertTrue(groupList.isFinishing());
        shadowOf(annex).receiveResult(asked, shadowOf(groupList).getResultCode(), shadowOf(groupList).getResultIntent());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(annex).contains("堤坝巡查.jpg")
                && AppTestSupport.screenText(annex).contains("水位记录.docx"), 15000);
    }

    @Test
    public void aFileOfAGroupLibraryOpensFromItsRow() throws IOException {
        ReportAnnexActivity annex = addFromCloudLibrary(lisiWithFiles("抗旱报道组", "水库航拍.jpg"));
        answer("群组库");
        com.dy.vertiness.fastselect.activity.QunzukuActivity groupList = groups(shadowOf(annex).getNextStartedActivity(), "抗旱报道组");
        clickText(groupList.getWindow().getDecorView(), "抗旱报道组");
        com.dy.vertiness.fastselect.activity.FastSelectActivity picker = files(shadowOf(groupList).getNextStartedActivity(), "水库航拍.jpg");

        // the row (not its tick) opens the picture, at the address where the library serves the file
        clickText(picker.getWindow().getDecorView(), "水库航拍.jpg");
        Intent shown = shadowOf(picker).getNextStartedActivity();
        assertEquals(com.dy.picvid.lib.preview.pic.PicActivity.class.getName(), shown.getComponent().getClassName());
        String url = shown.getStringArrayListExtra("pics").get(0);
        String folder = url.substring(0, url.lastIndexOf('/') + 1);
        assertEquals(folder + "水库航拍.jpg", url);
        try (java.util.Scanner served = new java.util.Scanner(new java.net.URL(folder
                + java.net.URLEncoder.encode("水库航拍.jpg", "UTF-8")).openStream(), "UTF-8")) {
            assertEquals("水库航拍.jpg", served.useDelimiter("\\A").next());
        }
    }

    @Test
    public void aFileInAFolderOfAGroupLibraryIsPickedAsAnAttachment() {
        ReportAnnexActivity annex = addFromCloudLibrary(lisiWithFilesIn("排涝报道组", "泵站现场", "泵站抽水.jpg"));
        answer("群组库");
        Intent asked = shadowOf(annex).getNextStartedActivity();
        com.dy.vertiness.fastselect.activity.QunzukuActivity groupList = groups(asked, "排涝报道组");
        clickText(groupList.getWindow().getDecorView(), "排涝报道组");
        Intent pick = shadowOf(groupList).getNextStartedActivity();
        com.dy.vertiness.fastselect.activity.FastSelectActivity picker = files(pick, "泵站现场");

        // the folder's row opens it, and its file is picked
        clickText(picker.getWindow().getDecorView(), "泵站现场");
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(picker).contains("泵站抽水.jpg"), 30000);
        pickFile(picker, "泵站抽水.jpg");
        shadowOf(groupList).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(annex).receiveResult(asked, shadowOf(groupList).getResultCode(), shadowOf(groupList).getResultIntent());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(annex).contains("泵站抽水.jpg"), 30000);
    }

    /** The team chat's list of the reports shared into the team, once it has loaded. */
    private static com.sytenex.app.ui.nim.activity.SpecificIMMessageListActivity teamReports(String teamId) {
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.sytenex.app.ui.nim.activity.SpecificIMMessageListActivity.class)
                .putExtra("sessionId", teamId).putExtra("sessionType", 1).putExtra("type", 1);
        com.sytenex.app.ui.nim.activity.SpecificIMMessageListActivity list = Robolectric.buildActivity(
                com.sytenex.app.ui.nim.activity.SpecificIMMessageListActivity.class, open).setup().get();
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.recycler_view);
        AppTestSupport.waitUntil(() -> list.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE
                || rows.getVisibility() == View.VISIBLE && rows.getAdapter().getItemCount() > 0, 15000);
        return list;
    }

    @Test
    public void aReportWrittenInATeamIsListedWithTheTeamsReports() {
        AppTestSupport.logInAsZhangsan();
        com.sytenex.app.ui.nim.activity.SpecificIMMessageListActivity list = teamReports("team-3001");
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_nodata).getVisibility());
        list.findViewById(R.id.rl_right).performClick();
        CreateReportActivity create = Robolectric.buildActivity(CreateReportActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        // the columns come with the module's init (a flag another screen's init may already have set)
        AppTestSupport.waitUntil(() -> ReportDataUtil.getUserColumn() != null && !ReportDataUtil.getUserColumn().isEmpty(), 15000);
        ((EditText) create.findViewById(R.id.biaoti)).setText("社区食堂开业");
        ((EditText) create.findViewById(R.id.neirong)).setText("老人助餐点试运营");
        create.findViewById(R.id.nibaolanmu).performClick();
        pickColumn(create, "本地新闻");
        create.findViewById(R.id.more).performClick();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tijiao).performClick();
        AppTestSupport.waitUntil(create::isFinishing, 15000);
        // the screen finishes as it sends the share, which reaches the team's list later
        AppTestSupport.waitUntil(() -> !AppTestSupport.backend().part(com.sytenex.backend.ImRoutes.class).shared.isEmpty(), 15000);

        com.sytenex.app.ui.nim.activity.SpecificIMMessageListActivity again = teamReports("team-3001");
        android.support.v7.widget.RecyclerView rows = again.findViewById(R.id.recycler_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        // the row, where it shows on the screen
        View row = com.dy.vertiness.ManuscriptTestSupport.scrollTo(again, again.getWindow().getDecorView(), "社区食堂开业");
        while (row.getParent() != rows) row = (View) row.getParent();
        assertEquals("社区食堂开业", ((android.widget.TextView) row.findViewById(R.id.tv_plan_title)).getText().toString());
        row.findViewById(R.id.ll_plan).performClick();
        Intent detail = shadowOf(again).getNextStartedActivity();
        assertEquals(DetailReportActivity.class.getName(), detail.getComponent().getClassName());
        Map<String, Object> saved = topic("社区食堂开业");
        assertEquals(saved.get("topicGuid"), detail.getStringExtra("guid"));
    }

    @Test
    public void searchFindsMyReportsByTitle() {
        ReportMainActivity main = workbench(AppTestSupport.logInAsZhangsan(), "PID_NEWSCOMMANDv2_ADDUNSELECTED");
        write(main, "早市占道经营整治", false);
        write(main, "夜间施工扰民投诉", false);
        main.findViewById(R.id.sousuo).performClick();
        com.dy.vertiness.report.ui.search.activity.ReportSearchActivity search = Robolectric.buildActivity(
                com.dy.vertiness.report.ui.search.activity.ReportSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText box = search.findViewById(R.id.et);
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        box.setText("早市");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(search).contains("早市占道经营整治"), 15000);
        org.junit.Assert.assertFalse(AppTestSupport.screenText(search).contains("夜间施工扰民投诉"));
    }

    private static android.location.Location fix(double latitude, double longitude) {
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10);
        return fix;
    }

    @Test
    public void onlyTheReportsNearTheMapPointAreListed() {
        // 张三 commits one report at 人民广场 and one at 城东, each placed where he is
        ReportMainActivity main = workbench(AppTestSupport.logInAsZhangsan(), "PID_NEWSCOMMANDv2_ADDUNSELECTED");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Map<String, Object> near = write(main, "人民广场井盖缺失", true, fix(28.68300, 115.89000));
        write(main, "城东水厂停水", true, fix(28.90000, 116.00000));
        Activity map = Robolectric.buildActivity(Activity.class).setup().get();
        ReportMainActivity.entryMapTopic(map, reportsUrl(), "28.68302", "115.89003", "", "");
        AppTestSupport.waitUntil(() -> shadowOf(map).peekNextStartedActivity() != null, 15000);
        com.dy.vertiness.report.ui.resourcemap.activity.ResourceReportActivity nearby = Robolectric.buildActivity(
                com.dy.vertiness.report.ui.resourcemap.activity.ResourceReportActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(nearby).contains("人民广场井盖缺失"), 15000);
        org.junit.Assert.assertFalse(AppTestSupport.screenText(nearby).contains("城东水厂停水"));

        clickText(nearby.getWindow().getDecorView(), "人民广场井盖缺失");
        Intent detail = shadowOf(nearby).getNextStartedActivity();
        assertEquals(DetailReportActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(near.get("topicGuid"), detail.getStringExtra("guid"));
    }
}
