package com.sytenex.app.ui.mission3;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.mission3.activity.Mission3Activity;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mission list (Mission3Activity): the tabs of a group show their counts from the server,
 * a tab lists its missions, and the executor completes one from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class Mission3ActivityTest {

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
    public void executorSeesHisMissionsAndCompletesOne() {
        Mission3Activity activity = Robolectric.buildActivity(Mission3Activity.class).setup().get();
        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("待确认 1") && text.contains("执行中 1") && text.contains("已完成 0");
        }, 10000);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("整理图片素材"), 10000);

        activity.findViewById(R.id.tv_response_doing).performClick();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("采访县农业农村局"), 10000);

        RecyclerView doing = shownList(activity.getWindow().getDecorView());
        doing.getChildAt(0).findViewById(R.id.iv_checked).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomizeMsgDialog);
        assertEquals("点击勾选框会将任务标记为完成，是否确认完成？", ((CustomizeMsgDialog) dialog).tv_msg.getText().toString());
        ((CustomizeMsgDialog) dialog).okButton.performClick();

        MissionRoutes missions = AppTestSupport.backend().part(MissionRoutes.class);
        AppTestSupport.waitUntil(() -> missions.missions.get("M1001").status == 1, 10000);
        AppTestSupport.waitUntil(() -> doing.getChildCount() == 0, 10000);
        assertFalse(AppTestSupport.screenText(activity).contains("采访县农业农村局"));
    }

    @Test
    public void joinedGroupListsOnlyMissionsWhereHeIsAMember() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mission3Activity.class).putExtra("STATUS", 2);
        Mission3Activity activity = Robolectric.buildActivity(Mission3Activity.class, intent).setup().get();
        assertEquals("我参与", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("执行中 1")
                && AppTestSupport.screenText(activity).contains("撰写会议通稿"), 10000);
        assertFalse(AppTestSupport.screenText(activity).contains("采访县农业农村局"));
    }

    @Test
    public void theTypeMenuLiesOnABackground() {
        Mission3Activity activity = AppTestSupport.openTool(tab, "Mission");
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.iv_type)).getDrawable());
        ManuscriptTestSupport.tapShown(activity.findViewById(R.id.rl_type));
        PopupWindow type = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(type.getContentView().getBackground());
        ManuscriptTestSupport.clickText(type.getContentView(), "我参与");
        assertEquals("我参与", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
    }

    private static RecyclerView shownList(View view) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
