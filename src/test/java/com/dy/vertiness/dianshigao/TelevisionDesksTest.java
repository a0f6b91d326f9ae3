package com.dy.vertiness.dianshigao;

import com.dy.vertiness.R;
import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
import com.dy.vertiness.dianshigao.ui.modify.activity.TelevisionModifyActivity;
import com.dy.vertiness.dianshigao.ui.userconfig.activity.TelevisionConfigSelectActivity;
import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dy.summernote.SummerEdit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.LocalDate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * TV manuscripts after the login: the main screen lists the manuscripts and the rundowns (串联单)
 * the server holds, and a new manuscript's 类型 picker lists the types the server is set up with;
 * the filter drawer (筛选) narrows the list to the user's own manuscripts; a new manuscript's title
 * is typed where it shows on the phone's screen, and saved. 筛选's period lists the manuscripts made
 * in it, and on the 串联单 tab the rundowns of its days; the editor's pickers (选题, 摄像) list what the words searched for find.
 */
@RunWith(RobolectricTestRunner.class)
public class TelevisionDesksTest {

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
    public void theDesksListManuscriptsAndRundownsAndTheEditorOffersTheTypes() {
        TelevisionMainActivity main = AppTestSupport.openTool(ManuscriptTestSupport.logIn(), "Television");

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(main);
            return text.contains("开场：今日要闻提要") && text.contains("晚间新闻串联单") && !text.contains("正在刷新...");
        }, 30000);

        // 新建 in the title bar, as it shows
        AppTestSupport.waitUntil(() -> {
            if (AppTestSupport.shows(main.findViewById(R.id.add))) main.findViewById(R.id.add).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        }, 30000);
        TelevisionModifyActivity editor = ManuscriptTestSupport.opened(main, TelevisionModifyActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(editor.getWindow().getDecorView(), "信息") != null, 30000);
        AppTestSupport.waitUntil(() -> editor.findViewById(R.id.tv_type) != null, 30000);
        editor.findViewById(R.id.tv_type).performClick();
        TelevisionConfigSelectActivity types = ManuscriptTestSupport.opened(editor, TelevisionConfigSelectActivity.class);
        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(types);
            return text.contains("消息") && text.contains("专题") && text.contains("评论");
        }, 30000);
    }

    @Test
    public void theFilterShowsOnlyMyManuscripts() {
        TelevisionMainActivity main = AppTestSupport.openTool(ManuscriptTestSupport.logIn(), "Television");
        View page = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp)).getAdapter()).getItem(0).getView();
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(page, "晚间新闻：防汛形势通报") != null
                && AppTestSupport.shownWithText(page, "早间新闻：菜篮子价格") != null, 30000);

        // 筛选 opens the drawer (Robolectric draws no frames: its slide is stepped as frames would)
        View filter = main.findViewById(R.id.shaixuan);
        assertTrue(AppTestSupport.shows(filter));
        filter.performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        View choices = main.findViewById(R.id.gaojianRG);
        AppTestSupport.waitUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.END) && AppTestSupport.shownWithText(choices, "我的稿件") != null;
        }, 30000);
        AppTestSupport.shownWithText(choices, "我的稿件").performClick();
        ManuscriptTestSupport.clickText(drawer, "确定");

        // 张三's draft stays, 李四's manuscript goes
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(page, "晚间新闻：防汛形势通报") != null
                && AppTestSupport.withText(page, "早间新闻：菜篮子价格") == null, 30000);
    }

    /** 筛选's period set to the days picked (from, to) and confirmed; the drawer opened and closed as a user does. */
    private static void listMadeWithin(TelevisionMainActivity main, LocalDate from, LocalDate to) {
        ManuscriptTestSupport.filterPeriod(main, main.findViewById(R.id.shaixuan), R.id.tv_reset, R.id.tv_start, R.id.tv_end,
                R.id.tv_confirm, from, to);
    }

    @Test
    public void aPastPeriodListsNoneOfTodaysManuscriptsAndOneWithTodayLists() {
        TelevisionMainActivity main = AppTestSupport.openTool(ManuscriptTestSupport.logIn(), "Television");
        View page = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp)).getAdapter()).getItem(0).getView();
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(page, "晚间新闻：防汛形势通报") != null, 30000);

        LocalDate today = LocalDate.now();
        listMadeWithin(main, today.minusDays(10), today.minusDays(5));
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(page, "晚间新闻：防汛形势通报") == null
                && AppTestSupport.shownWithText(page, "早间新闻：菜篮子价格") == null, 30000);
        listMadeWithin(main, today.minusDays(1), today);
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(page, "晚间新闻：防汛形势通报") != null, 30000);
    }

    @Test
    public void aPastPeriodListsNoneOfTodaysRundownsAndOneWithTodayLists() {
        TelevisionMainActivity main = AppTestSupport.openTool(ManuscriptTestSupport.logIn(), "Television");
        ManuscriptTestSupport.clickText(main.findViewById(R.id.ctab), "串联单");
        View page = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp)).getAdapter()).getItem(1).getView();
        ManuscriptTestSupport.scrollTo(main, page, "晚间新闻串联单");

        LocalDate today = LocalDate.now();
        listMadeWithin(main, today.minusDays(10), today.minusDays(5));
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(page, "晚间新闻串联单") == null, 30000);
        listMadeWithin(main, today.minusDays(1), today);
        ManuscriptTestSupport.scrollTo(main, page, "晚间新闻串联单");
    }

    /** The picker opened from the editor's 信息 tab (the control of id), the words typed and searched: its rows. */
    private static String searched(TelevisionModifyActivity editor, int opener, String words, String[] before) {
        ManuscriptTestSupport.tap(editor, opener);
        AppTestSupport.waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null, 30000);
        Intent asked = shadowOf(editor).getNextStartedActivity();
        Activity picker;
        try {
            picker = Screens.open(Class.forName(asked.getComponent().getClassName()).asSubclass(Activity.class), asked);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        AppTestSupport.waitUntil(() -> {
            String rows = AppTestSupport.seen(picker);
            for (String row : before) if (!rows.contains(row)) return false;
            return true;
        }, 30000);
        EditText search = picker.findViewById(R.id.et);
        assertTrue(AppTestSupport.shows(search));
        search.setText(words);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitUntil(() -> !AppTestSupport.seen(picker).contains(before[0]), 30000);
        String rows = AppTestSupport.seen(picker);
        picker.finish();
        return rows;
    }

    @Test
    public void aPickerSearchFindsItsRowOnly() {
        TelevisionMainActivity main = AppTestSupport.openTool(ManuscriptTestSupport.logIn(), "Television");
        AppTestSupport.waitUntil(() -> {
            if (AppTestSupport.shows(main.findViewById(R.id.add))) main.findViewById(R.id.add).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        }, 30000);
        TelevisionModifyActivity editor = ManuscriptTestSupport.opened(main, TelevisionModifyActivity.class);
        ManuscriptTestSupport.clickText(editor.getWindow().getDecorView(), "信息");
        ManuscriptTestSupport.scrollTo(editor, editor.getWindow().getDecorView(), "选题");

        // 选题: 两会专题 and 乡村振兴, searched for 乡村
        assertTrue(searched(editor, R.id.xuanti, "乡村", new String[]{"两会专题", "乡村振兴"}).contains("乡村振兴"));
        // 摄像: the users, searched for 李四
        String people = searched(editor, R.id.tv_shexiang, "李四", new String[]{"张三", "李四"});
        assertTrue(people, people.contains("李四"));
    }

    @Test
    public void aNewManuscriptsTitleIsTypedOnTheScreenAndSaved() {
        TelevisionMainActivity main = AppTestSupport.openTool(ManuscriptTestSupport.logIn(), "Television");
        AppTestSupport.waitUntil(() -> {
            if (AppTestSupport.shows(main.findViewById(R.id.add))) main.findViewById(R.id.add).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        }, 30000);
        TelevisionModifyActivity editor = ManuscriptTestSupport.opened(main, TelevisionModifyActivity.class);

        // the title field and the body under it show on the new manuscript's 正文 page
        EditText title = editor.findViewById(R.id.biaoti);
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(title) && AppTestSupport.shows(editor.findViewById(R.id.summer)), 30000);
        title.requestFocus();
        title.setText("晚间新闻：城区道路改造");
        ManuscriptTestSupport.tap(editor, R.id.baocun);
        ((SummerEdit) editor.findViewById(R.id.summer)).getHtml("<p>三条主干道今起封闭施工。</p>");
        AppTestSupport.waitUntil(editor::isFinishing, 30000);

        Object saved = null;
        for (java.util.Map<String, Object> m : ManuscriptTestSupport.server().desks.get("dynewsserver").manuscripts.values()) {
            if ("晚间新闻：城区道路改造".equals(m.get("mainHeader"))) saved = m;
        }
        assertNotNull("the TV desk holds the new manuscript", saved);
    }
}
