package com.sytenex.app.ui.mission3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.mission3.activity.NewMissionActivity;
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

    @Before
    public void loggedInAsZhangSan() {
        AppTestSupport.logInAsZhangsan();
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
}
