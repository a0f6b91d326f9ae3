package com.sytenex.app.ui.mission3;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chs.filepicker.filepicker.PickerManager;
import com.chs.filepicker.filepicker.model.FileEntity;
import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.fastselect.util.FastSelectDataUtil;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;
import com.pelvovik.activity.VideoEditTest;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sytenex.app.R;
import com.sytenex.app.service.UploadServiceRunner;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.mission3.activity.Mission3Activity;
import com.sytenex.app.ui.mission3.activity.Mission3DetailActivity;
import com.sytenex.app.ui.mission3.activity.MissionFujianListActivity;
import com.sytenex.app.ui.mission3.activity.MissionJoinEditActivity;
import com.sytenex.app.ui.mission3.activity.MissionJoinMembersActivity;
import com.sytenex.app.ui.mission3.activity.MissionVideoActivity;
import com.sytenex.app.ui.mission3.activity.NewMissionActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.MissionRoutes;

import net.gotev.uploadservice.UploadService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A mission's attachments (MissionFujianListActivity, MissionVideoActivity), its members
 * (MissionJoinMembersActivity, MissionJoinEditActivity) and deleting it, from its detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionAttachmentsMembersTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    private TabActivity tab;

    @Before
    public void loggedInAsZhangSan() {
        tab = AppTestSupport.logInAsZhangsan();
    }

    @After
    public void resetSettings() {
        Screens.closeAll();
        PickerManager.getInstance().files = new ArrayList<>();
        // the upload helper keeps the file service's addresses once it has asked for them
        FastSelectDataUtil.setStorageStream("");
        FastSelectDataUtil.setStorageLocal("");
        FastSelectDataUtil.setUploadAdress("");
    }

    private static MissionRoutes missions() {
        return AppTestSupport.backend().part(MissionRoutes.class);
    }

    /** The detail once the mission and its log have loaded, with no reload in flight. */
    private static Mission3DetailActivity openLoaded(String missionId, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mission3DetailActivity.class)
                .putExtra("missionId", missionId);
        Mission3DetailActivity activity = Screens.open(Mission3DetailActivity.class, intent);
        AppTestSupport.waitUntil(() -> title.equals(((EditText) activity.findViewById(R.id.et_title)).getText().toString())
                && idle(activity), 10000);
        return activity;
    }

    private static boolean idle(Mission3DetailActivity activity) {
        return ((RefreshLayout) activity.findViewById(R.id.refreshLayout)).getState() == RefreshState.None
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0;
    }

    /** Taps an entry of the detail's option menu. */
    private static void menu(Mission3DetailActivity activity, int item) {
        activity.findViewById(R.id.iv_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
    }


    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Writes a file of the given size into the app's cache, as a file on the phone. */
    private static File localFile(String name, int size) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void twoAttachmentsAreUploadedThenOneIsOpenedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Mission3DetailActivity detail = openLoaded("M1001", "采访县农业农村局");
        detail.findViewById(R.id.rl_fujian).performClick();
        Intent toList = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(MissionFujianListActivity.class.getName(), toList.getComponent().getClassName());
        MissionFujianListActivity list = Screens.open(MissionFujianListActivity.class, toList);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // a file gone before its upload: nothing is added
        list.findViewById(R.id.iv_new).performClick();
        AppTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本地文件").performClick();
        Intent gonePick = shadowOf(list).getNextStartedActivityForResult().intent;
        PickerManager.getInstance().files = new ArrayList<>(Collections.singletonList(
                new FileEntity(new File(app.getCacheDir(), "gone.mp3").getAbsolutePath())));
        shadowOf(list).receiveResult(gonePick, Activity.RESULT_OK, new Intent());
        AppTestSupport.waitUntil(() -> "添加文件失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
        assertEquals(0, missions().missions.get("M1001").resources.size());

        // a recording and a document from the phone, picked as local files
        File mp3 = localFile("interview.mp3", 4096);
        File doc = localFile("outline.txt", 512);
        list.findViewById(R.id.iv_new).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        AppTestSupport.withText(menu.getWindow().getDecorView(), "本地文件").performClick();
        Intent picker = shadowOf(list).getNextStartedActivityForResult().intent;
        PickerManager.getInstance().files = new ArrayList<>(Arrays.asList(
                new FileEntity(mp3.getAbsolutePath()), new FileEntity(doc.getAbsolutePath())));
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent());

        // the upload helper hands each file to the upload service, which the device runs
        UploadServiceRunner.runStartedUpload();
        UploadServiceRunner.runStartedUpload();

        MissionRoutes.Mission mission = missions().missions.get("M1001");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 2
                && AppTestSupport.screenText(list).contains("interview.mp3")
                && AppTestSupport.screenText(list).contains("outline.txt"), 10000);
        assertEquals(2, mission.resources.size());

        // an audio file opens in the player screen, which downloads it first
        int audio = "interview.mp3".equals(((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString()) ? 0 : 1;
        row(list, audio).findViewById(R.id.rl_mission).performClick();
        Intent toFile = shadowOf(list).getNextStartedActivity();
        assertEquals(MissionVideoActivity.class.getName(), toFile.getComponent().getClassName());
        assertEquals(2, toFile.getIntExtra("type", -1));
        MissionVideoActivity player = Screens.open(MissionVideoActivity.class, toFile);
        TextView button = player.findViewById(R.id.bt);
        button.performClick();
        AppTestSupport.waitUntil(() -> "打开".equals(button.getText().toString()), 10000);

        row(list, audio).findViewById(R.id.ll_delete).performClick();
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 1
                && !AppTestSupport.screenText(list).contains("interview.mp3"), 10000);
        assertEquals(1, mission.resources.size());

        // back on the detail the count follows what the list returned
        list.onBackPressed();
        shadowOf(detail).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_fujian)).getText().toString());
    }

    @Test
    public void theExecutorMarksAMemberDoneThenReplacesTheMembers() {
        Mission3DetailActivity detail = openLoaded("M1001", "采访县农业农村局");
        assertEquals("任务完成度：0%", ((TextView) detail.findViewById(R.id.tv_percent)).getText().toString());

        // outside editing the executor sees the members and may end their part
        detail.findViewById(R.id.rl_members).performClick();
        Intent toMembers = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(MissionJoinMembersActivity.class.getName(), toMembers.getComponent().getClassName());
        MissionJoinMembersActivity members = Robolectric.buildActivity(MissionJoinMembersActivity.class, toMembers).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        row(members, 0).findViewById(R.id.iv_checked).performClick();
        CustomizeMsgDialog ask = (CustomizeMsgDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否让李四结束该任务", ask.tv_msg.getText().toString());
        ask.okButton.performClick();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(members).contains("已完成")
                && "任务完成度：100%".equals(((TextView) detail.findViewById(R.id.tv_percent)).getText().toString())
                && idle(detail), 10000);
        assertEquals(1, missions().missions.get("M1001").memberList.get(0).missionStatus);
        members.onBackPressed();
        shadowOf(detail).receiveResult(toMembers, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());

        // while editing he drops 李四, adds 王五 and saves
        menu(detail, R.id.bianji);
        detail.findViewById(R.id.rl_members).performClick();
        Intent toEdit = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(MissionJoinEditActivity.class.getName(), toEdit.getComponent().getClassName());
        MissionJoinEditActivity edit = Robolectric.buildActivity(MissionJoinEditActivity.class, toEdit).setup().get();
        edit.findViewById(R.id.rl_add).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("chooseList", new ArrayList<>(Collections.singletonList("10003")))
                .putStringArrayListExtra("chooseNameList", new ArrayList<>(Collections.singletonList("王五"))));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        row(edit, 0).findViewById(R.id.imgSel).performClick();
        edit.findViewById(R.id.tv_confirm).performClick();
        shadowOf(detail).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("王五", ((TextView) detail.findViewById(R.id.tv_members)).getText().toString());

        menu(detail, R.id.baocun);
        AppTestSupport.waitUntil(detail::isFinishing, 10000);
        MissionRoutes.Mission saved = missions().missions.get("M1001");
        assertEquals(1, saved.memberList.size());
        assertEquals("10003", saved.memberList.get(0).userId);
        assertEquals("王五", saved.memberList.get(0).username);
    }

    @Test
    public void theExecutorDeletesAMissionOpenedByItsAction() {
        // the IM cards and the topic screens open missions by their actions
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(NewMissionActivity.class.getName(), app.getPackageManager().resolveActivity(
                new Intent("multi.activity.NewMissionActivity.action"), 0).activityInfo.name);
        Intent byAction = new Intent("multi.activity.MissionDetailActivity.action").putExtra("missionId", "M1002");
        assertEquals(Mission3DetailActivity.class.getName(),
                app.getPackageManager().resolveActivity(byAction, 0).activityInfo.name);

        Mission3DetailActivity detail = openLoaded("M1002", "整理图片素材");
        menu(detail, R.id.shanchu);
        AppTestSupport.waitUntil(detail::isFinishing, 10000);
        assertEquals(1, missions().missions.get("M1002").deleteStatus);
    }

    @Test
    public void twoFilesPickedOneAfterTheOtherAreBothListed() throws Exception {
        Mission3DetailActivity detail = openLoaded("M1003", "撰写会议通稿");
        detail.findViewById(R.id.rl_fujian).performClick();
        MissionFujianListActivity list = Screens.open(MissionFujianListActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent);
        for (String name : new String[] {"first.txt", "second.txt"}) {
            list.findViewById(R.id.iv_new).performClick();
            AppTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本地文件").performClick();
            Intent picker = shadowOf(list).getNextStartedActivityForResult().intent;
            PickerManager.getInstance().files = new ArrayList<>(Collections.singletonList(
                    new FileEntity(localFile(name, 256).getAbsolutePath())));
            shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent());
            AppTestSupport.waitUntil(() -> shadowOf(list.getApplication()).getAllStartedServices().stream()
                    .anyMatch(s -> UploadService.class.getName().equals(s.getComponent().getClassName())), 10000);
            System.gc(); // the phone collects garbage while the user picks the next file
            UploadServiceRunner.runStartedUpload();
        }
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(list).contains("first.txt")
                && AppTestSupport.screenText(list).contains("second.txt"), 10000);
    }

    /**
     * A file added to a mission that had one already, and deleted again: the list keeps the
     * earlier one.
     */
    @Test
    public void aFileAddedBesideAnEarlierOneIsDeletedAgain() throws Exception {
        addFile(openLoaded("M1003", "撰写会议通稿"), "earlier.txt");
        Screens.closeAll();
        Mission3DetailActivity detail = openLoaded("M1003", "撰写会议通稿");
        AppTestSupport.waitUntil(() -> !((TextView) detail.findViewById(R.id.tv_fujian)).getText().toString().isEmpty(), 10000);
        MissionFujianListActivity list = addFile(detail, "later.txt");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        int later = rows.getAdapter().getItemCount() - 1;
        assertEquals("later.txt", ((TextView) AppTestSupport.shownRow(rows, later).findViewById(R.id.tv_title)).getText().toString());
        AppTestSupport.tapInRow(rows, later, R.id.ll_delete);
        AppTestSupport.waitUntil(() -> !AppTestSupport.screenText(list).contains("later.txt"), 10000);
        assertEquals(later, rows.getAdapter().getItemCount());
    }

    /** A spreadsheet attached to a mission opens, once downloaded, as a spreadsheet. */
    @Test
    public void anAttachedSpreadsheetOpensAsASpreadsheet() throws Exception {
        // FileProvider keeps the storage folders of the test that first used it
        VideoEditTest.clearFileProviderCache();
        MissionFujianListActivity list = addFile(openLoaded("M1003", "撰写会议通稿"), "budget.xls");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        int sheet = rows.getAdapter().getItemCount() - 1;
        assertEquals("budget.xls", ((TextView) AppTestSupport.shownRow(rows, sheet).findViewById(R.id.tv_title)).getText().toString());
        AppTestSupport.tapInRow(rows, sheet, R.id.rl_mission);
        MissionVideoActivity file = AppTestSupport.openStarted(list, MissionVideoActivity.class);
        TextView button = file.findViewById(R.id.bt);
        if ("下载".equals(button.getText().toString())) {
            ManuscriptTestSupport.tapShown(button);
            AppTestSupport.waitUntil(() -> "打开".equals(button.getText().toString()), 10000);
        }
        ManuscriptTestSupport.tapShown(button);
        assertEquals("application/vnd.ms-excel", shadowOf(file).getNextStartedActivity().getType());
    }

    /** Adds a file from the phone on the mission's attachment list, opened from its detail. */
    private static MissionFujianListActivity addFile(Mission3DetailActivity detail, String name) throws IOException {
        ManuscriptTestSupport.tapShown(detail.findViewById(R.id.rl_fujian));
        MissionFujianListActivity list = AppTestSupport.openStarted(detail, MissionFujianListActivity.class);
        ManuscriptTestSupport.tapShown(list.findViewById(R.id.iv_new));
        ManuscriptTestSupport.tapInDialog("本地文件");
        Intent picker = shadowOf(list).getNextStartedActivityForResult().intent;
        PickerManager.getInstance().files = new ArrayList<>(Collections.singletonList(
                new FileEntity(localFile(name, 256).getAbsolutePath())));
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent());
        UploadServiceRunner.runStartedUpload();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(list).contains(name), 10000);
        return list;
    }

    /** 任务 → 执行中 → a mission → 参与人: no 暂无参与人 under the member listed. */
    @Test
    public void aMissionsMembersScreenShowsNoEmptyNoteUnderItsMember() {
        Mission3Activity list = AppTestSupport.openTool(tab, "Mission");
        ManuscriptTestSupport.tapShown(list.findViewById(R.id.tv_response_doing));
        ManuscriptTestSupport.clickText(list.getWindow().getDecorView(), "采访县农业农村局");
        Mission3DetailActivity detail = AppTestSupport.openStarted(list, Mission3DetailActivity.class);
        AppTestSupport.waitUntil(() -> "采访县农业农村局".equals(((EditText) detail.findViewById(R.id.et_title)).getText().toString())
                && idle(detail), 10000);
        ManuscriptTestSupport.tapShown(detail.findViewById(R.id.rl_members));
        MissionJoinMembersActivity members = AppTestSupport.openStarted(detail, MissionJoinMembersActivity.class);
        AppTestSupport.shownRow((RecyclerView) members.findViewById(R.id.recyclerView), 0);
        assertNull(AppTestSupport.shownWithText(members.getWindow().getDecorView(), "暂无参与人"));
    }
}
