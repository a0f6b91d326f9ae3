package com.sytenex.app.ui.censor;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.censor.activity.CensorDetailActivity;
import com.sytenex.backend.CensorRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reviewing one programme (CensorDetailActivity, from a row of the review task list): its data show, 技审结果 shows its AI findings in their place until 关闭, an opinion is typed
 * into a field that tells what it takes and sent, a pass at this level is submitted, 审核意见 stays under the player while the page is swiped
 * under it, and a verdict on a programme reviewed meanwhile is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CensorDetailActivityTest {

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
        Screens.closeAll();
    }

    @Test
    public void aProgrammeWithItsFindingsIsPassedAtThisLevel() {
        CensorRoutes.Task task = CensorTestSupport.task("秋粮收购进行时");
        CensorDetailActivity activity = CensorTestSupport.openFromTheList(CensorTestSupport.logInAsReviewer(), "秋粮收购进行时");
        assertTrue(AppTestSupport.screenText(activity).contains("新闻联播"));
        // 技审结果 reads once (its copy pinned under the player for a scrolled page stood beside it)
        assertEquals(1, AppTestSupport.screenTexts(activity).stream().filter("技审结果"::equals).count());
        // the player's area is dark, as a video's is, behind its controls' white words, before a frame draws
        for (String word : new String[] {"播放", "1.0X", "入点", "出点", "全屏"}) {
            View v = AppTestSupport.shownWithText(activity.findViewById(R.id.video_player), word);
            while (v.getBackground() == null) v = (View) v.getParent();
            assertEquals(Color.BLACK, ((ColorDrawable) v.getBackground()).getColor());
        }

        // 技审结果 swaps the details for the AI findings' tabs; 关闭 brings the details back
        ManuscriptTestSupport.tapShown(activity.findViewById(R.id.tv_result));
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(activity.getWindow().getDecorView(), "画面出现未打码车牌") != null, 10000);
        assertTrue(AppTestSupport.shows(activity.findViewById(R.id.tabLayout)));
        ManuscriptTestSupport.tapShown(activity.findViewById(R.id.iv_close));
        assertTrue(AppTestSupport.shows(activity.findViewById(R.id.tv_title)));
        assertFalse(AppTestSupport.shows(activity.findViewById(R.id.rl_ai)));

        // the opinion fields tell what they take and take the rest of their rows; a tap on the points field opens
        // the opinion's row in place of the points' row, and an opinion typed is sent and listed
        ManuscriptTestSupport.tapShown(activity.findViewById(R.id.et_in_out_points));
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(activity.findViewById(R.id.editTextMessage)), 10000);
        for (int id : new int[] {R.id.et_in_out_points, R.id.editTextMessage}) {
            EditText field = activity.findViewById(id);
            ViewGroup row = (ViewGroup) field.getParent();
            assertEquals(id == R.id.editTextMessage, AppTestSupport.shows(field));
            assertEquals("请输入审核意见", String.valueOf(field.getHint()));
            assertEquals(row.getWidth(), row.getChildAt(row.getChildCount() - 1).getRight());
        }
        ((EditText) activity.findViewById(R.id.editTextMessage)).setText("片尾字幕有错字");
        ManuscriptTestSupport.tapShown(activity.findViewById(R.id.tv_send));
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("片尾字幕有错字"), 10000);

        CensorTestSupport.passAtThisLevel(activity);
        AppTestSupport.waitUntil(activity::isFinishing, 10000);
        assertEquals(2, task.censorstate);
    }

    /** A programme passed finally keeps no points' row; its AI findings, none, show 暂无数据 alone; 关闭 still brings its details back. */
    @Test
    public void theFindingsOfAFinishedProgrammeCloseBackToItsDetails() {
        CensorDetailActivity activity = CensorTestSupport.openFromTheList(CensorTestSupport.logInAsReviewer(), "返乡青年创业记");
        ManuscriptTestSupport.tapShown(activity.findViewById(R.id.tv_result));
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(activity.findViewById(R.id.tabLayout))
                && AppTestSupport.shownWithText(activity.getWindow().getDecorView(), "暂无数据") != null, 10000);
        assertNull(AppTestSupport.shownWithText(activity.getWindow().getDecorView(), "加载更多"));
        ManuscriptTestSupport.tapShown(activity.findViewById(R.id.iv_close));
        assertTrue(AppTestSupport.shows(activity.findViewById(R.id.tv_title)));
    }

    /**
     * 返乡青年创业记's three opinions, swiped up: the page slides under the player until 审核意见 reaches it, then
     * 审核意见 stays right under the player; swiped back to the top it stands in its place again, the page right under the player.
     */
    @Test
    public void theOpinionsHeaderStaysUnderThePlayerAndComesBackAtTheTop() {
        CensorDetailActivity activity = CensorTestSupport.openFromTheList(CensorTestSupport.logInAsReviewer(), "返乡青年创业记");
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("请一并核对"), 10000);
        NestedScrollView page = activity.findViewById(R.id.nestedScrollView);
        View player = activity.findViewById(R.id.video_player);
        View inline = activity.findViewById(R.id.rl_shenhe);
        View pinned = activity.findViewById(R.id.rl_shenhe_top);
        View title = activity.findViewById(R.id.tv_title);
        assertEquals(bottom(player), top(title));

        swipe(activity, page, -page.getHeight(), pinned::isShown);
        assertTrue(pinned.isShown());
        int left = top(inline) - bottom(player);
        assertTrue("审核意见 pinned " + left + " px below the player", left >= 0 && left <= 5);
        swipe(activity, page, -60, () -> false);
        assertTrue(AppTestSupport.shows(AppTestSupport.withText(pinned, "审核意见")));
        assertEquals(bottom(player), top(pinned));

        swipe(activity, page, page.getHeight() * 2, () -> !page.canScrollVertically(-1));
        assertFalse(pinned.isShown());
        assertTrue(AppTestSupport.shows(AppTestSupport.withText(inline, "审核意见")));
        assertEquals(bottom(player), top(title));
    }

    /** A finger laid on the page's foot and moved by dy px (up for dy &lt; 0) in 4 px steps until stop holds, held still and lifted. */
    public static void swipe(Activity activity, View page, int dy, BooleanSupplier stop) {
        int[] at = new int[2];
        page.getLocationInWindow(at);
        float x = at[0] + page.getWidth() / 2f;
        float y = at[1] + page.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        touch(activity, t, MotionEvent.ACTION_DOWN, x, y);
        for (int moved = 0; moved < Math.abs(dy) && !stop.getAsBoolean(); moved += 4) {
            y += Integer.signum(dy) * 4;
            touch(activity, t += 16, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(activity, t += 200, MotionEvent.ACTION_MOVE, x, y);
        touch(activity, t + 16, MotionEvent.ACTION_UP, x, y);
    }

    /** A finger's event at the point of the activity's window, its work then done. */
    public static void touch(Activity activity, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    public static int bottom(View view) {
        return top(view) + view.getHeight();
    }

    @Test
    public void aVerdictOnAProgrammeReviewedMeanwhileIsRefused() {
        CensorRoutes.Task task = CensorTestSupport.task("冬季消防安全提示");
        CensorDetailActivity activity = CensorTestSupport.openFromTheList(CensorTestSupport.logInAsReviewer(), "冬季消防安全提示");
        task.censorstate = 3;

        CensorTestSupport.passAtThisLevel(activity);
        AppTestSupport.waitUntil(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(activity.isFinishing());
        assertEquals(3, task.censorstate);
    }
}
