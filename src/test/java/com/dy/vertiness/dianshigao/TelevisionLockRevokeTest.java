package com.dy.vertiness.dianshigao;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.NewsDeskTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
import com.dy.vertiness.dianshigao.ui.modify.activity.TelevisionModifyActivity;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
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
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The TV editor takes the edit lock for whoever holds the column's edit right as it opens a
 * manuscript; a manuscript another editor holds opens locked, and 解锁 in the menu takes it over.
 * The author takes a manuscript under review back through the TV server's own revoke (撤回).
 * The editor's jobs from the main screen: save a new manuscript, submit it to a reviewer, review
 * (as 李四), sign off (签发), delete and restore from the recycle bin. The TV editor offers no
 * timed sign-off (定时签发).
 */
@RunWith(RobolectricTestRunner.class)
public class TelevisionLockRevokeTest {

    /** The tab screen of the login. */
    private static TabActivity tab;

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void signIn() {
        tab = ManuscriptTestSupport.logIn();
        // The column rights come with the module's login: make it run against this backend.
        TelevisionDataUtil.setInit(false);
    }

    @After
    public void reset() {
        Screens.closeAll();
        TelevisionDataUtil.setInit(false);
    }

    @Test
    public void aNewManuscriptIsSavedOnceADay() {
        NewsDeskTestSupport.saveANewManuscriptOnceADay(tab, NewsDeskTestSupport.Module.TV, "晚间新闻：冬季供暖启动");
    }

    @Test
    public void aManuscriptIsSubmittedToTheReviewerPicked() {
        NewsDeskTestSupport.submitToTheReviewerPicked(tab, NewsDeskTestSupport.Module.TV, "午间新闻：新建小学开学");
    }

    @Test
    public void theReviewerPassesOneAndRejectsOne() {
        NewsDeskTestSupport.reviewerPassesOneAndRejectsOne(NewsDeskTestSupport.Module.TV, "晚间新闻：地铁三号线通车", "晚间新闻：景区客流");
    }

    @Test
    public void aPassedManuscriptIsSignedOffToTheTickedTarget() {
        NewsDeskTestSupport.signOffToTheTickedTarget(tab, NewsDeskTestSupport.Module.TV, "早间新闻：高速限行提示");
    }

    @Test
    public void aDeletedManuscriptIsRestoredFromTheRecycleBin() {
        NewsDeskTestSupport.deleteAndRestoreFromTheRecycleBin(tab, NewsDeskTestSupport.Module.TV, "午间新闻：旧城改造");
    }

    @Test
    public void aManuscriptAnotherEditorHoldsOpensLockedAndIsTakenOver() {
        Map<String, Object> m = seeded("晚间新闻：城区供暖"); // 李四's, locked by her

        TelevisionModifyActivity editor = open(m);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(editor).contains("稿件已被李四锁定"), 10000);

        menuEntry(editor, R.id.suo).performClick();
        AppTestSupport.waitUntil(() -> "解锁成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("zhangsan", m.get("lockUserId"));
    }

    @Test
    public void theAuthorTakesBackAManuscriptUnderReview() {
        Map<String, Object> m = seeded("午间新闻：春耕备耕"); // 张三's, under review
        TelevisionModifyActivity editor = open(m);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(editor).contains("该稿件当前不归您审核"), 10000);

        menuEntry(editor, R.id.chehui).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        button(confirm.getWindow().getDecorView(), "撤回").performClick();
        AppTestSupport.waitUntil(editor::isFinishing, 10000);
        assertEquals("撤回成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ManuscriptsRoutes.WRITING, m.get("mainStatus"));
        assertEquals(1, m.get("tvTextState"));
    }

    /** The TV desk's seeded manuscript with the title (ManuscriptsRoutes). */
    static Map<String, Object> seeded(String header) {
        return ManuscriptTestSupport.server().desks.get("dynewsserver").manuscripts.values().stream()
                .filter(m -> header.equals(m.get("mainHeader"))).findFirst().get();
    }

    private static TelevisionModifyActivity open(Map<String, Object> m) {
        Activity workbench = tab;
        TelevisionMainActivity.enterGuid(workbench, ManuscriptTestSupport.serviceUrl("Television"), (String) m.get("mainGuid"));
        AppTestSupport.waitUntil(() -> shadowOf(workbench).peekNextStartedActivity() != null, 10000);
        return ManuscriptTestSupport.opened(workbench, TelevisionModifyActivity.class);
    }

    /** The entry of the editor's 更多 menu, once the menu offers it (some rights arrive late). */
    private static View menuEntry(Activity editor, int id) {
        View[] entry = new View[1];
        AppTestSupport.waitUntil(() -> {
            editor.findViewById(R.id.more).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            entry[0] = menu.getContentView().findViewById(id);
            return entry[0].getVisibility() == View.VISIBLE;
        }, 10000);
        return entry[0];
    }

    private static View button(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = button(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
