package com.sytenex.app.ui.mission3;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.mission3.activity.Mission3Activity;
import com.sytenex.app.ui.mission3.activity.Mission3DetailActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.MissionRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A mission's detail (Mission3DetailActivity): its fields, the log with a new comment, and
 * accepting then completing it by its executor.
 */
@RunWith(RobolectricTestRunner.class)
public class Mission3DetailActivityTest {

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

    /**
     * The log has loaded and no reload of it is in flight: a reload asked for meanwhile (after a
     * comment or a change of state) is dropped, and the one in flight may predate the change.
     */
    private static boolean logLoaded(Mission3DetailActivity activity) {
        return ((RefreshLayout) activity.findViewById(R.id.refreshLayout)).getState() == RefreshState.None
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn: the long comment takes two lines
    public void aCommentShowsInTheLog() throws InterruptedException {
        Mission3Activity list = AppTestSupport.openTool(tab, "Mission");
        ManuscriptTestSupport.tapShown(list.findViewById(R.id.tv_response_doing));
        ManuscriptTestSupport.clickText(list.getWindow().getDecorView(), "采访县农业农村局");
        Mission3DetailActivity activity = AppTestSupport.openStarted(list, Mission3DetailActivity.class);
        AppTestSupport.waitUntil(() -> "采访县农业农村局".equals(((EditText) activity.findViewById(R.id.et_title)).getText().toString())
                && logLoaded(activity), 10000);
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_excutor)).getText().toString());
        assertEquals("李四", ((TextView) activity.findViewById(R.id.tv_members)).getText().toString());

        EditText comment = activity.findViewById(R.id.et_comment);
        ManuscriptTestSupport.tapShown(comment);
        assertTrue(comment.getWidth() > comment.getResources().getDisplayMetrics().widthPixels / 2);
        comment.setText("已联系采访对象");
        ManuscriptTestSupport.tapShown(activity.findViewById(R.id.tv_send));
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("已联系采访对象")
                && ((EditText) activity.findViewById(R.id.et_comment)).getText().length() == 0 && logLoaded(activity), 10000);

        // one made over a second later shows its own, later time (the log shows seconds)
        Thread.sleep(1100);
        String done = "采访已完成，录音和照片已上传，稿件今晚写好后交编辑部审核";
        comment.setText(done);
        ManuscriptTestSupport.tapShown(activity.findViewById(R.id.tv_send));
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains(done)
                && comment.getText().length() == 0 && logLoaded(activity), 10000);
        assertTrue(timeOf(activity, "已联系采访对象").compareTo(timeOf(activity, done)) < 0);
        // its two lines take the row beside my picture, which lies whole on the screen
        TextView text = (TextView) ManuscriptTestSupport.scrollTo(activity, activity.findViewById(R.id.recyclerView), done);
        View head = ((View) text.getParent().getParent()).findViewById(R.id.img_head);
        int[] at = new int[2];
        head.getLocationOnScreen(at);
        assertEquals(2, text.getLineCount());
        assertTrue(head.getLeft() >= ((View) text.getParent()).getRight() && at[0] + head.getWidth() <= head.getResources().getDisplayMetrics().widthPixels);
    }

    /** The time shown with the comment in the log. */
    private static String timeOf(Mission3DetailActivity activity, String comment) {
        View text = ManuscriptTestSupport.scrollTo(activity, activity.findViewById(R.id.recyclerView), comment);
        return ((TextView) ((View) text.getParent()).findViewById(R.id.tv_time)).getText().toString();
    }

    /** From 任务's 待确认 list the executor accepts a waiting mission (it goes 执行中), then completes it. */
    @Test
    public void theExecutorAcceptsThenCompletesAWaitingMission() {
        MissionRoutes missions = AppTestSupport.backend().part(MissionRoutes.class);
        Mission3Activity list = AppTestSupport.openTool(tab, "Mission");
        ManuscriptTestSupport.clickText(list.getWindow().getDecorView(), "整理图片素材");
        Mission3DetailActivity activity = AppTestSupport.openStarted(list, Mission3DetailActivity.class);
        View screen = activity.getWindow().getDecorView();
        AppTestSupport.waitUntil(() -> logLoaded(activity) && AppTestSupport.shownWithText(screen, "确认接收") != null, 10000);

        ManuscriptTestSupport.clickText(screen, "确认接收");
        AppTestSupport.waitUntil(() -> missions.missions.get("M1002").status == 0
                && logLoaded(activity) && AppTestSupport.shownWithText(screen, "完成任务") != null, 10000);

        ManuscriptTestSupport.clickText(screen, "完成任务");
        AppTestSupport.waitUntil(() -> "该任务已完成".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(1, missions.missions.get("M1002").status);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("完成了任务"), 10000);
    }
}
