package com.sytenex.app.ui.mission3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.dyim.contactselect.activity.OrgListSelectActivity;
import com.sytenex.app.ui.mission3.activity.Mission3Activity;
import com.sytenex.app.ui.mission3.activity.NewMissionActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.MissionRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a mission (NewMissionActivity): title, description, executor and deadline are
 * checked, then the mission is stored and waits for its executor to accept it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMissionActivityTest {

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
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void aMissionForAColleagueIsCreatedAfterTheChecks() {
        NewMissionActivity activity = Robolectric.buildActivity(NewMissionActivity.class).setup().get();
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("任务标题不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_title)).setText("拍摄元旦晚会");
        ((EditText) activity.findViewById(R.id.et_content)).setText("全程录像，次日剪辑。");
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择截止时间", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.rl_excutor).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> ids = new ArrayList<>();
        ids.add("10002");
        ArrayList<String> names = new ArrayList<>();
        names.add("李四");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("chooseList", ids).putStringArrayListExtra("chooseNameList", names));

        activity.findViewById(R.id.rl_time).performClick();
        AlertDialog time = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.tv_save).performClick();
        MissionRoutes missions = AppTestSupport.backend().part(MissionRoutes.class);
        AppTestSupport.waitUntil(activity::isFinishing, 10000);
        MissionRoutes.Mission created = null;
        for (MissionRoutes.Mission m : missions.missions.values()) {
            if ("拍摄元旦晚会".equals(m.missionName)) {
                created = m;
            }
        }
        assertEquals("10002", created.executorId);
        assertEquals("10001", created.creatorId);
        assertEquals(3, created.status);
        assertTrue(created.time.endsWith(":00"));
    }

    /**
     * 任务's 新建, as a user taps it: a mission for 王五 (picked in the organisation tree) with a
     * deadline picked in the date-time picker and confirmed by its 确定 is sent, and listed under
     * 我创建's 待确认.
     */
    @Test
    public void aMissionWithAPickedDeadlineIsMadeByTapsAndListed() {
        Mission3Activity missions = AppTestSupport.openTool(tab, "Mission");
        ManuscriptTestSupport.tapShown(missions.findViewById(R.id.iv_new));
        NewMissionActivity form = AppTestSupport.openStarted(missions, NewMissionActivity.class);
        ((EditText) form.findViewById(R.id.et_title)).setText("拍摄元旦晚会");
        ((EditText) form.findViewById(R.id.et_content)).setText("全程录像，次日剪辑。");
        ManuscriptTestSupport.tapShown(form.findViewById(R.id.rl_excutor));
        Intent toTree = shadowOf(form).getNextStartedActivityForResult().intent;
        OrgListSelectActivity tree = Screens.open(OrgListSelectActivity.class, toTree);
        for (String row : new String[]{"新闻部（1）", "采访组（1）", "王五"}) {
            ManuscriptTestSupport.clickText(tree.getWindow().getDecorView(), row);
        }
        shadowOf(form).receiveResult(toTree, shadowOf(tree).getResultCode(), shadowOf(tree).getResultIntent());
        ManuscriptTestSupport.tapShown(form.findViewById(R.id.rl_time));
        ManuscriptTestSupport.confirm("确定");
        ManuscriptTestSupport.tapShown(form.findViewById(R.id.tv_save));
        AppTestSupport.waitUntil(form::isFinishing, 30000);

        ManuscriptTestSupport.tapShown(missions.findViewById(R.id.rl_type));
        PopupWindow type = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ManuscriptTestSupport.clickText(type.getContentView(), "我创建");
        ManuscriptTestSupport.scrollTo(missions, missions.findViewById(R.id.rl_fragment), "拍摄元旦晚会");
    }
}
