package com.sytenex.app.testing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.alnelix.ailogin.BaseConstant;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.DataSaveUtil;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.R;
import com.sytenex.app.ui.Login.Activity.LoginActivity;
import com.sytenex.app.ui.logincopy.activity.TenantsListActivity;
import com.sytenex.app.ui.logincopy.model.GetTenantsResp;
import com.sytenex.app.ui.newwork.utils.ToolsItemClickUtils;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Support for the app's Robolectric tests: one backend stand-in per test class, the app's base-URL
 * settings pointed at it, waiting for replies, and the text a screen shows.
 * <pre>
 * &#64;BeforeClass static void up() throws IOException { AppTestSupport.startBackend(); }
 * &#64;AfterClass static void down() { AppTestSupport.stopBackend(); }
 * &#64;Before void point() { AppTestSupport.pointAppAtBackend(); }
 * </pre>
 */
public final class AppTestSupport {

    private static Backend backend;
    private static FileDownloadService.SeparateProcessService downloads;
    private static Context loggedIn;

    private AppTestSupport() {
    }

    public static Backend startBackend() throws IOException {
        useAndroidRetrofit();
        if (backend == null) {
            backend = new Backend().start();
        }
        return backend;
    }

    /**
     * Retrofit picks its Android platform (callbacks posted to the main looper, as on a device) only
     * when java.vm.name is "Dalvik": let it see that name while it sets up, after OkHttp has chosen
     * its plain JVM platform.
     */
    public static void useAndroidRetrofit() {
        String vm = System.getProperty("java.vm.name");
        try {
            Class.forName("okhttp3.internal.platform.Platform").getMethod("get").invoke(null);
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    public static Backend backend() {
        return backend;
    }

    /** Points every base-URL setting the app reads at the backend (once the app is set up). */
    public static void pointAppAtBackend() {
        Context context = RuntimeEnvironment.getApplication();
        String url = backend.url() + "/";
        SPUtils.putString(context, "authUrl", url);
        SPUtils.putString(context, "platUrl", url);
        PreferenceUtils.setPrefString(context, "clueBaseUrl", url);
        BizInfos.setAuthUrl(url);
        BizInfos.setPlatUrl(url);
        // The discovery news channels call the news service through the ShowApi stand-in.
        System.setProperty("showapi.base", backend.url());
        // The speech task service, its login and token, and the OCR market host.
        BaseConstant.lvUrl = url;
        BaseConstant.loginUrl = url;
        BaseConstant.tokenUrl = url;
        System.setProperty("aliocr.base", backend.url());
    }

    /**
     * Hands over the services the app binds, as a device does: a bind makes the service from the
     * app's class, creates it and binds it with the bind's intent (Robolectric's real bound
     * services; without them a bind is answered with a null binder). FileDownloader's service runs
     * in a process of its own on a device, with its own copy of the library's message flow: here
     * there is one process, so it is made once, before the library starts a task, as one made
     * later takes that flow over.
     */
    public static void bindServices() {
        System.setProperty("robolectric.bindRealServices", "true");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        if (downloads == null) {
            downloads = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get();
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), downloads.onBind(intent));
    }

    /** Gives the device its id (Settings.Secure.ANDROID_ID), which a device has and Robolectric leaves null. */
    public static void giveDeviceId() {
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
    }

    /**
     * Logs in as a user does: the app's login screen (account, organisation, password) against the
     * stand-in, the tenant picked by its id where the account has several (null for the only one),
     * then the tab screen the app opens, which hands the login to the modules (DataBackupUtil).
     */
    public static TabActivity logIn(String account, String org, String password, String tenantId) {
        Screens.grantLoginPermissions();
        Context context = RuntimeEnvironment.getApplication();
        bindServices();
        giveDeviceId();
        // Screens asked for before this login are not what it opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        if (loggedIn != context) {
            // A test's app is a fresh install: the modules' settings that an earlier test stored,
            // against a stand-in since stopped, are gone (DataSaveUtil keeps the first test's app).
            DataSaveUtil.clearAll();
            loggedIn = context;
        }
        UserinfoSP.getInstance().setUserinfo(null);
        UserinfoSP.getInstance().setAppList(null);
        UserinfoSP.getInstance().setTenantsList(null);
        SPUtils.putString(context, "loginType", "1");
        SPUtils.putString(context, "tenantid", "");
        pointAppAtBackend();
        LoginActivity login = Screens.open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account1)).setText(account);
        login.findViewById(R.id.tv_org1).performClick();
        TextView orgView = login.findViewById(R.id.tv_org1);
        waitUntil(() -> orgView.getText().length() > 0, 10000);
        ((EditText) login.findViewById(R.id.et_password1)).setText(password);
        login.findViewById(R.id.tv_login1).performClick();
        Intent next = nextStarted(login);
        if (TenantsListActivity.class.getName().equals(next.getComponent().getClassName())) {
            TenantsListActivity tenants = Screens.open(TenantsListActivity.class, next);
            ListView list = tenants.findViewById(R.id.listView);
            List<GetTenantsResp.ItemsBean> items = UserinfoSP.getInstance().getTenantsList().getItems();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId().equals(tenantId)) {
                    tapListRow(list, i);
                }
            }
            next = nextStarted(tenants);
        }
        if (!TabActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the login opened " + next.getComponent().getClassName());
        }
        // The login screen, still open under the tenant list, hears the IM login too and asks for the
        // tab screen a second time: the test goes on with one.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(login).clearNextStartedActivities();
        return Screens.open(TabActivity.class, next);
    }

    /** logIn as 张三 (zhangsan of 县融媒体中心, tenant T1001). */
    public static TabActivity logInAsZhangsan() {
        return logIn("zhangsan", "RMT001", "zs123456", null);
    }

    /** logIn as 李四 (lisi of 市广播电视台) in tenant T1001 or T2002. */
    public static TabActivity logInAsLisi(String tenantId) {
        return logIn("lisi", "GBDS002", "ls123456", tenantId);
    }

    private static Intent nextStarted(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10000);
        return shadowOf(from).getNextStartedActivity();
    }

    /** A user's pause before tapping a tool: the app lets a tool's tap through a second after the last one. */
    public static void pauseBeforeATool() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Taps a workbench tool of the signed-in user's app list (ToolsItemClickUtils, a second after
     * the last tap) and returns what it asks to start, or null.
     */
    public static Intent tapTool(Activity workbench, String moduleId) {
        pauseBeforeATool();
        ToolsItemClickUtils.enter(workbench, moduleId);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(workbench).getNextStartedActivity();
    }

    /** tapTool, then the screen it starts, opened (kept to be closed by Screens.closeAll). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openTool(Activity workbench, String moduleId) {
        Intent intent = tapTool(workbench, moduleId);
        if (intent == null || intent.getComponent() == null) {
            throw new AssertionError(moduleId + " opened no screen: " + intent);
        }
        try {
            return Screens.open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits for the screen of the given type that a tap asked for (requests of other screens before
     * it are passed over) and opens it (kept to be closed by Screens.closeAll).
     */
    public static <T extends Activity> T openStarted(Activity from, Class<T> type) {
        waitUntil(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            if (next != null && !type.getName().equals(next.getComponent().getClassName())) {
                shadowOf(from).getNextStartedActivity();
                return false;
            }
            return next != null;
        }, 10000);
        return Screens.open(type, shadowOf(from).getNextStartedActivity());
    }

    /**
     * Drops a singleton kept in a static field, so that the next test makes its own: ASRUtils, for
     * one, holds a Handler on the main looper of the test that first made it.
     */
    public static void forgetSingleton(Class<?> owner, String field) {
        try {
            java.lang.reflect.Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper's pending work with short sleeps between, until condition holds;
     * fails after timeoutMs, or after 30 s where that is longer: a slow, busy machine (CI has two
     * cores) needs that much for a chain of requests and delayed polls.
     */
    public static void waitUntil(BooleanSupplier condition, long timeoutMs) {
        timeoutMs = Math.max(timeoutMs, 30000);
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the visible TextViews (buttons, edit texts too) of the activity's window. */
    public static List<String> screenTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** screenTexts joined by newlines. */
    public static String screenText(Activity activity) {
        return String.join("\n", screenTexts(activity));
    }

    /**
     * Taps the row at position (an adapter position, headers counted) of a list or grid where it
     * shows on the screen, scrolling the list to it as a user scrolls.
     */
    public static void tapListRow(android.widget.AbsListView list, int position) {
        list.performItemClick(shownRow(list, position), position, list.getItemIdAtPosition(position));
    }

    /** The row at position of a list or grid, once it shows on the screen (the list scrolled to it as a user scrolls). */
    public static View shownRow(android.widget.AbsListView list, int position) {
        View[] row = new View[1];
        waitUntil(() -> {
            row[0] = list.getChildAt(position - list.getFirstVisiblePosition());
            if (row[0] != null && shows(row[0])) return true;
            list.setSelection(position);
            return false;
        }, 10000);
        return row[0];
    }

    /** The RecyclerView's row at the adapter position, once it shows on the screen (the list scrolled to it as a user scrolls). */
    public static View shownRow(RecyclerView list, int position) {
        View[] row = new View[1];
        waitUntil(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            row[0] = holder == null ? null : holder.itemView;
            if (row[0] != null && shows(row[0])) return true;
            list.scrollToPosition(position);
            return false;
        }, 10000);
        return row[0];
    }

    /** Taps the control of that id in the RecyclerView's row at the position, where both show on the screen. */
    public static void tapInRow(RecyclerView list, int position, int id) {
        View[] control = new View[1];
        waitUntil(() -> {
            control[0] = shownRow(list, position).findViewById(id);
            return control[0] != null && shows(control[0]);
        }, 10000);
        control[0].performClick();
    }

    /**
     * The texts a user reads on the screen (screenText), each list that shows scrolled through
     * from its top to its end as a user scrolls it.
     */
    public static String seen(Activity activity) {
        StringBuilder text = new StringBuilder(screenText(activity));
        for (RecyclerView list : shownLists(activity.getWindow().getDecorView(), new ArrayList<>())) {
            for (int up = 0; up < 100 && list.canScrollVertically(-1); up++) {
                list.scrollBy(0, -list.getHeight() / 2);
            }
            text.append('\n').append(screenText(activity));
            for (int step = 0; step < 100 && list.canScrollVertically(1); step++) {
                list.scrollBy(0, list.getHeight() / 2);
                text.append('\n').append(screenText(activity));
            }
        }
        return text.toString();
    }

    private static List<RecyclerView> shownLists(View view, List<RecyclerView> found) {
        if (view instanceof RecyclerView && shows(view)) {
            found.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownLists(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** The first TextView under view (depth first) that shows exactly text, or null. */
    public static View withText(View view, String text) {
        return find(view, text, false);
    }

    /** withText among the views that are shown (their window and every parent visible) and laid out with a size. */
    public static View shownWithText(View view, String text) {
        return find(view, text, true);
    }

    /** Pictures of these colours in the app's cache, as the photo picker hands them back ("select_result"). */
    public static ArrayList<String> photos(Context context, int... colours) throws IOException {
        ArrayList<String> picked = new ArrayList<>();
        for (int colour : colours) {
            File photo = new File(context.getCacheDir(), colour + ".png");
            Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colour);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picked.add(photo.getPath());
        }
        return picked;
    }

    /**
     * Whether a user sees the view: it and every parent visible in a window, laid out wider and
     * taller than 0 px, and, once its scrolling parents are scrolled to it as a user scrolls, lying
     * on the screen (a row 800 px down has a size, but no place on a 640 dp phone).
     */
    public static boolean shows(View view) {
        if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect seen = new Rect();
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        return view.getGlobalVisibleRect(seen) && seen.intersect(0, 0, screen.widthPixels, screen.heightPixels);
    }

    private static View find(View view, String text, boolean shownOnly) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && (!shownOnly || shows(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, shownOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
