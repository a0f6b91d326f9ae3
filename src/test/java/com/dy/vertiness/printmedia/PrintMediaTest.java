package com.dy.vertiness.printmedia;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.printmedia.main.activity.PrintMediaMainActivity;
import com.dy.vertiness.printmedia.ui.page.activity.PrintMediaPageActivity;
import com.dy.vertiness.printmedia.ui.page.activity.PrintMediaPdfActivity;
import com.dy.vertiness.printmedia.ui.page.view.ImageDotLayout;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.backend.PrintMediaRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Print media: the workbench opens the papers (the stand-in's 县融日报 of today); it opens on the
 * pages of its issue with their layout state (the list of pages 筛选 opens), whose PDF 预览 hands to the file reader and 下载 saves
 * and opens on the PDF screen; its finished page is signed off and the sign-off
 * taken back from the page's 更多 menu; a note written at a
 * point of a page shows there as a dot, which opens it, and in 批注列表, and its author deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintMediaTest {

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
    public void aPaperOpensOnItsPagesWithTheirState() throws IOException {
        PrintMediaMainActivity papers = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Zhimei");
        ManuscriptTestSupport.tapRow(papers, "县融日报");
        Intent page = shadowOf(papers).getNextStartedActivity();
        assertEquals(PrintMediaPageActivity.class.getName(), page.getComponent().getClassName());
        PrintMediaPageActivity pages = Screens.open(PrintMediaPageActivity.class, page);
        AppTestSupport.waitUntil(() -> {
            String text = pageList(pages);
            return text.contains("/版：要闻") && text.contains("/版：本地新闻") && text.contains("正在组版");
        }, 15000);

        // 预览 fetches the page's PDF and hands it to the file reader, which offers the apps to open it
        menu(pages, "预览");
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppTestSupport.shownWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "仅此一次") != null, 30000);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().onBackPressed();
        // 下载 saves it and opens it on the PDF screen
        menu(pages, "下载");
        AppTestSupport.waitUntil(() -> shadowOf(pages).peekNextStartedActivity() != null, 30000);
        Intent pdf = shadowOf(pages).getNextStartedActivity();
        assertEquals(PrintMediaPdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(true, new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(pdf.getStringExtra("path"))),
                java.nio.charset.StandardCharsets.US_ASCII).startsWith("%PDF-"));
    }

    @Test
    public void aFinishedPageIsSignedOffWithAnOpinionAndTakenBackFromItsMenu() {
        PrintMediaRoutes server = AppTestSupport.backend().part(PrintMediaRoutes.class);
        java.util.Map<String, Object> page = server.pages.values().iterator().next();
        PrintMediaPageActivity pages = openPages("县融日报");
        AppTestSupport.waitUntil(() -> pageList(pages).contains("组版完毕"), 15000);

        menu(pages, "签发");
        android.view.View input = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.EditText) find(input, android.widget.EditText.class, null)).setText("同意付印");
        ManuscriptTestSupport.clickText(input, "确定");
        AppTestSupport.waitUntil(() -> Integer.valueOf(1).equals(page.get("status"))
                && pageList(pages).contains("大样签发"), 15000);
        assertEquals("签发：同意付印", server.records.get(server.records.size() - 1).get("action"));
        menu(pages, "记录");
        android.app.Activity record = Screens.open(com.dy.vertiness.printmedia.ui.page.activity.PrintMediaRecordActivity.class,
                shadowOf(pages).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(record).contains("签发：同意付印"), 15000);

        menu(pages, "撤签");
        ManuscriptTestSupport.confirm("确定");
        AppTestSupport.waitUntil(() -> Integer.valueOf(5).equals(page.get("status"))
                && pageList(pages).contains("大样撤签"), 15000);
    }

    /**
     * What the list of pages says: 筛选 (shown once the pages load) opens it in the drawer, which
     * back closes again (Robolectric draws no frames: the drawer's slide is stepped as frames would).
     */
    private static String pageList(PrintMediaPageActivity pages) {
        DrawerLayout drawer = pages.findViewById(R.id.drawer_layout);
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(pages.findViewById(R.id.shaixuan)), 15000);
        pages.findViewById(R.id.shaixuan).performClick();
        AppTestSupport.waitUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.END) && AppTestSupport.shows(pages.findViewById(R.id.recyclerView));
        }, 15000);
        String text = AppTestSupport.screenText(pages);
        pages.onBackPressed();
        AppTestSupport.waitUntil(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(Gravity.END) && !drawer.isDrawerVisible(Gravity.END);
        }, 15000);
        return text;
    }

    /** Opens the page's 更多 menu and taps its entry with the word. */
    private static void menu(PrintMediaPageActivity pages, String word) {
        pages.findViewById(R.id.more).performClick();
        ManuscriptTestSupport.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), word);
    }

    @Test
    public void aNoteIsWrittenOnThePageReadAndDeletedByItsAuthor() {
        PrintMediaRoutes server = AppTestSupport.backend().part(PrintMediaRoutes.class);
        long edition = server.pages.keySet().iterator().next();
        PrintMediaPageActivity pages = openPages("县融日报");
        ImageDotLayout dot = pageImage(pages);

        tapImage(dot, 0.4f, 0.25f);
        android.view.View write = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        android.view.View box = find(write, android.widget.EditText.class, null);
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(box), 10000);
        ((android.widget.EditText) box).setText("标题字号再大一号");
        ManuscriptTestSupport.clickText(write, "确定");
        AppTestSupport.waitUntil(() -> dot.getChildCount() == 2 && dot.getChildAt(1).getWidth() > 0, 15000);
        // 批注 lists it in 批注列表
        ManuscriptTestSupport.clickText(pages.getWindow().getDecorView(), "批注");
        android.app.Activity notes = Screens.open(com.dy.vertiness.printmedia.ui.page.activity.PrintMediaTagsActivity.class,
                shadowOf(pages).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(notes.getWindow().getDecorView(), "标题字号再大一号") != null, 15000);
        notes.finish();
        java.util.Map<String, Object> note = server.notes.values().stream()
                .filter(n -> n.get("editionid").equals(edition)).findFirst().get();
        assertEquals(40, note.get("coord_x"));
        assertEquals(25, note.get("coord_y"));
        android.view.View icon = dot.getChildAt(1);
        assertEquals(dot.getChildAt(0).getWidth() * 0.4f, icon.getLeft() + icon.getWidth() / 2f, 2);

        icon.performClick();
        android.view.View read = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(read, android.widget.TextView.class, "标题字号再大一号"));
        assertNotNull(find(read, android.widget.TextView.class, "批注人：张三"));
        find(read, android.widget.TextView.class, "删除").performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.Button.class, "删除").performClick();
        AppTestSupport.waitUntil(() -> !server.notes.containsValue(note) && dot.getChildCount() == 1, 15000);
    }

    @Test
    public void anEmptyNoteIsNotSent() {
        ImageDotLayout dot = pageImage(openPages("县融日报"));

        tapImage(dot, 0.5f, 0.5f);
        android.app.Dialog write = ShadowDialog.getLatestDialog();
        ManuscriptTestSupport.clickText(write.getWindow().getDecorView(), "确定");
        assertEquals("请添加文字批注或语音批注哟", ShadowToast.getTextOfLatestToast());
        assertTrue(write.isShowing());
    }

    /** The page's image with its note dots, once the image has loaded (a tap needs its size). */
    private static ImageDotLayout pageImage(PrintMediaPageActivity pages) {
        AppTestSupport.waitUntil(() -> {
            ImageDotLayout dot = pages.findViewById(R.id.dot);
            return dot != null && dot.getChildAt(0).getHeight() > 0
                    && pages.findViewById(R.id.tagsinfo).getVisibility() == android.view.View.VISIBLE;
        }, 15000);
        return pages.findViewById(R.id.dot);
    }

    /** A finger's tap on the page image at the given share of its width and height. */
    private static void tapImage(ImageDotLayout dot, float sx, float sy) {
        android.view.View image = dot.getChildAt(0);
        float x = image.getWidth() * sx;
        float y = image.getHeight() * sy;
        long t = android.os.SystemClock.uptimeMillis();
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static PrintMediaPageActivity openPages(String paper) {
        PrintMediaMainActivity papers = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Zhimei");
        ManuscriptTestSupport.tapRow(papers, paper);
        return Screens.open(PrintMediaPageActivity.class, shadowOf(papers).getNextStartedActivity());
    }

    /** The first view of the type (with the text, when given) under v. */
    private static android.view.View find(android.view.View v, Class<?> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((android.widget.TextView) v).getText().toString()))) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), type, text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
