package com.dy.vertiness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.dy.vertiness.basic.ui.pinyin.activity.PinyinMoldActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.ManuscriptsRoutes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The manuscript modules as the workbench opens them: a user of the stand-in signed in through the
 * app's own login (tenant T1001), the modules' servers at the backend stand-in's gateway.
 */
public final class ManuscriptTestSupport {

    private ManuscriptTestSupport() {
    }

    /** 张三 (zhangsan) logged in; the tab screen to open the tools from. */
    public static TabActivity logIn() {
        return logIn("zhangsan");
    }

    /**
     * The stand-in's user of this account ("zhangsan", or "lisi" in T1001) logged in, the screens
     * of an earlier login closed first.
     */
    public static TabActivity logIn(String account) {
        Screens.closeAll();
        // screens asked for before (and opened by hand) are no part of this login
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
        return "lisi".equals(account) ? AppTestSupport.logInAsLisi("T1001") : AppTestSupport.logInAsZhangsan();
    }

    /**
     * For callers still naming the user by platform id ("10001" 张三, "10002" 李四): the login of
     * that user.
     */
    public static TabActivity signInAs(String userId, String userName) {
        return logIn("10002".equals(userId) || "lisi".equals(userId) ? "lisi" : "zhangsan");
    }

    /** Waits for a shown list row with the title (scrolling to it as a user does) and taps it. */
    public static void tapRow(Activity screen, String title) {
        View view = scrollTo(screen, screen.getWindow().getDecorView(), title);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Opens the main screen's tab (0 部门稿件, 1 我的稿件, 2 审核任务) and taps the row with the title
     * in that tab's own list.
     */
    public static void tapRowInTab(android.support.v7.app.AppCompatActivity main, int tab, String title) {
        ((android.view.ViewGroup) ((android.view.ViewGroup) main.findViewById(R.id.ctab)).getChildAt(0)).getChildAt(tab).performClick();
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.vp);
        View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        View view = scrollTo(main, page, title);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * The view under root that shows the text, once it shows: the screen's pages have slid as they
     * would (Robolectric draws no frames: a pager's slide is stepped as frames would step it), and
     * the shown lists under root are scrolled down as a user scrolls them (back to the top at their
     * end) until it does.
     */
    public static View scrollTo(Activity screen, View root, String text) {
        View[] hit = new View[1];
        AppTestSupport.waitUntil(() -> {
            if (slidePages(screen.getWindow().getDecorView())) return false;
            hit[0] = AppTestSupport.shownWithText(root, text);
            if (hit[0] == null) scrollLists(root);
            return hit[0] != null;
        }, 30000);
        return hit[0];
    }

    /** Steps the slide of each pager under v; whether one moved. */
    private static boolean slidePages(View v) {
        boolean moved = false;
        if (v instanceof android.support.v4.view.ViewPager) {
            int x = v.getScrollX();
            v.computeScroll();
            moved = v.getScrollX() != x;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) moved |= slidePages(((android.view.ViewGroup) v).getChildAt(i));
        }
        return moved;
    }

    private static void scrollLists(View v) {
        if (v instanceof RecyclerView && AppTestSupport.shows(v)) {
            RecyclerView list = (RecyclerView) v;
            if (list.canScrollVertically(1)) list.scrollBy(0, list.getHeight() / 2);
            else list.scrollToPosition(0);
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) scrollLists(((android.view.ViewGroup) v).getChildAt(i));
        }
    }

    /**
     * A list's 筛选 drawer with its period set to the days picked (from, to) and confirmed: opened by
     * its opener, emptied by its reset, each day picked in the date picker its field opens (a picker of
     * date and time takes the first day from 00:00 and the last to 23:59), and closed, as a user does.
     */
    public static void filterPeriod(Activity main, View opener, int reset, int start, int end, int confirm,
                                    java.time.LocalDate from, java.time.LocalDate to) {
        android.support.v4.widget.DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        tapShown(opener);
        AppTestSupport.waitUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(android.view.Gravity.END) && AppTestSupport.shows(main.findViewById(reset));
        }, 30000);
        main.findViewById(reset).performClick();
        for (int field : new int[]{start, end}) {
            java.time.LocalDate day = field == start ? from : to;
            tapShown(main.findViewById(field));
            AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing()
                    && inside(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.DatePicker.class) != null, 30000);
            android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
            View window = dialog.getWindow().getDecorView();
            inside(window, android.widget.DatePicker.class).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            android.widget.TimePicker time = inside(window, android.widget.TimePicker.class);
            if (time != null) {
                time.setHour(field == start ? 0 : 23);
                time.setMinute(field == start ? 0 : 59);
            }
            tapShown(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        }
        tapShown(main.findViewById(confirm));
        AppTestSupport.waitUntil(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(android.view.Gravity.END);
        }, 30000);
    }

    /** The first view of the type in the tree under root, or null. */
    public static <T extends View> T inside(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = inside(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The entry of a screen's pop-up menu (opened by tapping the view opener), once the menu offers it. */
    public static View menuEntry(Activity screen, int opener, int id) {
        View[] entry = new View[1];
        AppTestSupport.waitUntil(() -> {
            screen.findViewById(opener).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            entry[0] = menu == null ? null : menu.getContentView().findViewById(id);
            return entry[0] != null && entry[0].getVisibility() == View.VISIBLE;
        }, 30000);
        return entry[0];
    }

    /** Taps the button with the text in the latest shown dialog. */
    public static void confirm(String button) {
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppTestSupport.shownWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button) != null, 30000);
        AppTestSupport.shownWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
    }

    /**
     * Taps the word where it shows in the latest showing dialog that shows it (the view holding it,
     * or the clickable view around it), as a user taps 确定 in a sheet over the editor.
     */
    public static void tapInDialog(String text) {
        View[] hit = new View[1];
        AppTestSupport.waitUntil(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                View v = shown.get(i).isShowing() ? AppTestSupport.shownWithText(shown.get(i).getWindow().getDecorView(), text) : null;
                if (v != null) {
                    hit[0] = v;
                    return true;
                }
            }
            return false;
        }, 30000);
        clickableAround(hit[0], null).performClick();
    }

    public static ManuscriptsRoutes server() {
        return AppTestSupport.backend().part(ManuscriptsRoutes.class);
    }

    /** The service URL the login's app list gives the module (what the workbench hands it). */
    public static String serviceUrl(String moduleId) {
        for (com.sytenex.app.ui.logincopy.model.GetAppListsResp.ItemsBean item : com.sytenex.app.manager.User.UserinfoSP.getInstance().getAppList().getItems()) {
            if (moduleId.equals(item.getModuleId())) return item.getAppServiceUrl();
        }
        throw new AssertionError("the app list has no " + moduleId);
    }

    /** The portal URL the workbench hands a module. */
    public static String portalUrl() {
        return AppTestSupport.backend().url() + "/";
    }

    /** A workbench screen (an activity) to open modules from. */
    public static Activity workbench() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen the workbench (or any screen) was asked to open, created and shown (closed by Screens.closeAll). */
    public static <T extends Activity> T opened(Activity workbench, Class<T> type) {
        AppTestSupport.waitUntil(() -> shadowOf(workbench).peekNextStartedActivity() != null, 30000);
        Intent intent = shadowOf(workbench).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be opened, got " + intent);
        }
        return Screens.open(type, intent);
    }

    /** Closes the dialogs an earlier screen left open, so that only the new screen's answer. */
    public static void closeDialogs() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) d.dismiss();
        }
    }

    /** A view of the latest showing dialog that has it. */
    public static View dialogView(int id) {
        View[] found = new View[1];
        AppTestSupport.waitUntil(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                View v = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
                if (v != null && AppTestSupport.shows(v)) {
                    found[0] = v;
                    return true;
                }
            }
            return false;
        }, 30000);
        return found[0];
    }

    /** Clicks the clickable view around the text shown under root, once it shows. */
    public static void clickText(View root, String text) {
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(root, text) != null, 30000);
        clickableAround(AppTestSupport.shownWithText(root, text), root).performClick();
    }

    /**
     * The module's reviewer picker, as the editor opened it (the last screen the editor asked for):
     * it loads the reviewers for the manuscript and hands them to the letter-indexed list, where
     * the one named is ticked, once listed, and confirmed; the choice goes back to the editor.
     */
    public static void pickReviewer(Activity editor, String name) {
        AppTestSupport.waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null, 30000);
        Intent asked = shadowOf(editor).getNextStartedActivity();
        Activity picker;
        try {
            picker = Screens.open(Class.forName(asked.getComponent().getClassName()).asSubclass(Activity.class), asked);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        AppTestSupport.waitUntil(() -> shadowOf(picker).peekNextStartedActivity() != null, 30000);
        Intent listed = shadowOf(picker).getNextStartedActivity();
        PinyinMoldActivity list = Screens.open(PinyinMoldActivity.class, listed);
        clickText(list.getWindow().getDecorView(), name);
        list.findViewById(R.id.confirm).performClick();
        shadowOf(picker).receiveResult(listed, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(editor).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps an editor's control once it is offered: on the bottom bar, else in the more menu. */
    public static void tap(Activity editor, int id) {
        View[] hit = new View[1];
        AppTestSupport.waitUntil(() -> {
            View bar = editor.findViewById(id);
            if (bar != null && AppTestSupport.shows(bar) && bar.hasOnClickListeners()) {
                hit[0] = bar;
                return true;
            }
            // the menu opened, then looked at once laid out (the wait's next turn), as a user sees it
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (menu == null || !menu.isShowing()) {
                editor.findViewById(R.id.more).performClick();
                return false;
            }
            View item = menu.getContentView().findViewById(id);
            if (item != null && AppTestSupport.shows(item)) {
                hit[0] = item;
                return true;
            }
            if (menu != null) menu.dismiss();
            return false;
        }, 30000);
        hit[0].performClick();
    }

    /** Taps the view once it shows on the screen, its screen's pages slid as they would (a tab's page just picked). */
    public static void tapShown(View view) {
        AppTestSupport.waitUntil(() -> !slidePages(view.getRootView()) && AppTestSupport.shows(view), 30000);
        view.performClick();
    }

    /** Taps the control showing the word once the editor offers it: on the bottom bar, else in the more menu. */
    public static void tap(Activity editor, String word) {
        View[] hit = new View[1];
        AppTestSupport.waitUntil(() -> {
            View v = clickableAround(AppTestSupport.shownWithText(editor.getWindow().getDecorView(), word), null);
            if (v != null && v.hasOnClickListeners()) {
                hit[0] = v;
                return true;
            }
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (menu == null || !menu.isShowing()) {
                editor.findViewById(R.id.more).performClick();
                return false;
            }
            View item = clickableAround(AppTestSupport.withText(menu.getContentView(), word), menu.getContentView());
            if (item != null && AppTestSupport.shows(item) && item.hasOnClickListeners()) {
                hit[0] = item;
                return true;
            }
            if (menu != null) menu.dismiss();
            return false;
        }, 30000);
        hit[0].performClick();
    }

    /** The view itself, or the nearest view around it (up to top) that has a click listener; null for null. */
    private static View clickableAround(View v, View top) {
        while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View && v != top) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The window of the latest dialog, once it shows. */
    public static View latestDialog() {
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30000);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Waits until a dialog shows the error tip ("✕ " and the message) that WaitDialog.fail puts up. */
    public static void awaitFailTip(String message) {
        AppTestSupport.waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && AppTestSupport.shownWithText(d.getWindow().getDecorView(), "✕ " + message) != null) return true;
            }
            return false;
        }, 30000);
    }

    /** Lays every list under view out tall (1080 x 6000 px), so that each of its rows is made. */
    public static void layOut(android.view.View view) {
        if (view instanceof android.support.v7.widget.RecyclerView) {
            view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(6000, android.view.View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 6000);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                layOut(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }
}
