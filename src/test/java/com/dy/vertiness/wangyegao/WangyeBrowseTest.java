package com.dy.vertiness.wangyegao;

import com.dy.vertiness.R;
import com.dy.vertiness.wangyegao.db.WangyeDraftModel;
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.dy.vertiness.wangyegao.ui.modify.activity.WangyeModifyActivity;
import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dy.summernote.SummerEdit;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web manuscripts: the workbench opens the module on the department's manuscripts of the web
 * server with their state (the stand-in's seeded ones); one opened from the list is turned from
 * its preview into the editor by 编辑 on its bottom bar; a new manuscript's title is typed where it
 * shows, its body centred from the 字体 tools, and it is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class WangyeBrowseTest {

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
    public void theDepartmentListShowsTheWebManuscriptsWithTheirState() {
        WangyeMainActivity activity = AppTestSupport.openTool(ManuscriptTestSupport.logIn(), "Web");

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("网上政务服务再提速") && text.contains("文旅消费新场景")
                    && text.contains("待提交") && text.contains("待审核");
        }, 15000);
    }

    @Test
    public void aManuscriptOpenedFromTheListIsEditedFromItsBottomBar() {
        WangyeMainActivity list = AppTestSupport.openTool(ManuscriptTestSupport.logIn(), "Web");
        ManuscriptTestSupport.tapRow(list, "网上政务服务再提速");
        WangyeModifyActivity editor = ManuscriptTestSupport.opened(list, WangyeModifyActivity.class);
        // the bottom bar answers once the manuscript has loaded
        AppTestSupport.waitUntil(() -> editor.findViewById(R.id.leftOperate).hasOnClickListeners(), 30000);
        assertFalse(AppTestSupport.screenTexts(editor).contains("附加"));

        ManuscriptTestSupport.clickText(editor.getWindow().getDecorView(), "编辑");
        assertTrue("the editor's tabs (正文, 附加) show", AppTestSupport.screenTexts(editor).contains("附加"));

        // 附加's 更多 shows the further fields, hidden until then (once the pages slid to 附加)
        View decor = editor.getWindow().getDecorView();
        ManuscriptTestSupport.clickText(decor, "附加");
        ManuscriptTestSupport.scrollTo(editor, decor, "更多");
        assertNull(AppTestSupport.shownWithText(decor, "副标题"));
        ManuscriptTestSupport.clickText(decor, "更多");
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(decor, "副标题") != null
                && AppTestSupport.shownWithText(decor, "关键词") != null, 30000);
    }

    @Test
    public void aNewManuscriptsTitleIsTypedItsBodyCentredFromTheFontToolsAndSaved() {
        WangyeMainActivity list = AppTestSupport.openTool(ManuscriptTestSupport.logIn(), "Web");
        AppTestSupport.waitUntil(() -> {
            if (AppTestSupport.shows(list.findViewById(R.id.add))) list.findViewById(R.id.add).performClick();
            return shadowOf(list).peekNextStartedActivity() != null;
        }, 30000);
        WangyeModifyActivity editor = ManuscriptTestSupport.opened(list, WangyeModifyActivity.class);

        // the title field shows on the new manuscript's 正文 page, and takes what is typed
        EditText title = editor.findViewById(R.id.biaoti);
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(title), 30000);
        title.requestFocus();
        title.setText("城区新增三处口袋公园");

        // in the body (its page loaded), 字体 offers 居中 at the foot of its tools
        SummerEdit body = editor.findViewById(R.id.summer);
        WebView page = (WebView) body.getView();
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/summernote.html");
        body.requestFocus();
        View font = editor.findViewById(R.id.ziti);
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(font), 30000);
        font.performClick();
        PopupWindow tools = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View centre = tools.getContentView().findViewById(R.id.aligncenter);
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(centre), 30000);
        centre.performClick();
        AppTestSupport.waitUntil(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("justifyCenter"), 30000);
        assertFalse(tools.isShowing());

        ManuscriptTestSupport.tap(editor, R.id.baocun);
        body.getHtml("<p style=\"text-align: center;\">三处口袋公园本周开放。</p>");
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
        Object saved = null;
        for (java.util.Map<String, Object> m : ManuscriptTestSupport.server().desks.get("dywebpageserver").manuscripts.values()) {
            if ("城区新增三处口袋公园".equals(m.get("mainHeader"))) saved = m;
        }
        assertNotNull("the web desk holds the new manuscript", saved);
    }

    /** A second new manuscript's later autosaves keep to its own draft, not the first one's. */
    @Test
    public void twoNewManuscriptsKeepTwoDrafts() {
        WangyeMainActivity list = AppTestSupport.openTool(ManuscriptTestSupport.logIn(), "Web");
        Realm realm = Realm.getDefaultInstance();
        WangyeModifyActivity first = newEditor(list);
        ((EditText) first.findViewById(R.id.biaoti)).setText("社区食堂试运营");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ((SummerEdit) first.findViewById(R.id.summer)).getHtml("<p>首批开放两处。</p>");
        AppTestSupport.waitUntil(() -> realm.where(WangyeDraftModel.class)
                .equalTo("mainHeader", "社区食堂试运营").findFirst() != null, 5000);

        WangyeModifyActivity second = newEditor(list);
        ((EditText) second.findViewById(R.id.biaoti)).setText("老旧小区加装电梯");
        for (String html : new String[]{"<p>首批十部。</p>", "<p>首批十部，年底完工。</p>"}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            ((SummerEdit) second.findViewById(R.id.summer)).getHtml(html);
            AppTestSupport.waitUntil(() -> realm.where(WangyeDraftModel.class)
                    .equalTo("cmsH5Content", html).findFirst() != null, 5000);
        }

        WangyeDraftModel older = realm.where(WangyeDraftModel.class).equalTo("mainHeader", "社区食堂试运营").findFirst();
        assertNotNull("the first manuscript's draft is still there", older);
        assertEquals("<p>首批开放两处。</p>", older.getCmsH5Content());
        assertEquals(2, realm.where(WangyeDraftModel.class).equalTo("userId", "zhangsan").findAll().size());
    }

    /** The new-manuscript editor that the list's 新建 opens. */
    private static WangyeModifyActivity newEditor(WangyeMainActivity list) {
        AppTestSupport.waitUntil(() -> {
            if (AppTestSupport.shows(list.findViewById(R.id.add))) list.findViewById(R.id.add).performClick();
            return shadowOf(list).peekNextStartedActivity() != null;
        }, 30000);
        WangyeModifyActivity editor = ManuscriptTestSupport.opened(list, WangyeModifyActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(editor.findViewById(R.id.biaoti)), 30000);
        return editor;
    }
}
