package com.alnelix.newhotspot;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelix.newhotspot.main.fragment.NewHotspotFragment;
import com.alnelix.newhotspot.speedboard.api.SpeedBoardApi;
import com.alnelix.newhotspot.widget.NewsViewPager;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.ui.tabbar.TabActivity;

/**
 * The hotspot monitor as a user reaches it: logged in, the workbench's hotspot tool ("Clue") shows
 * it in the tab screen; its home's tabs and the pages under them.
 */
final class HotspotScreens {

    private HotspotScreens() {
    }

    /** Taps the workbench's hotspot tool and waits for the home's tabs. */
    static NewHotspotFragment open(TabActivity tab) {
        renewSpeedBoardApi();
        AppTestSupport.tapTool(tab, "Clue");
        AppTestSupport.waitUntil(() -> home(tab) != null && pager(tab) != null && pager(tab).getAdapter() != null, 30000);
        return home(tab);
    }

    /**
     * SpeedBoardApi keeps, for the process, the service made on the server address of its first
     * use; each test class has a stand-in of its own (another port), so a test makes it anew once
     * the login has set the address.
     */
    private static void renewSpeedBoardApi() {
        try {
            java.lang.reflect.Constructor<SpeedBoardApi> make = SpeedBoardApi.class.getDeclaredConstructor();
            make.setAccessible(true);
            java.lang.reflect.Field instance = Class.forName(SpeedBoardApi.class.getName() + "$SingleHolder")
                    .getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, make.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static NewHotspotFragment home(TabActivity tab) {
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewHotspotFragment) {
                return (NewHotspotFragment) f;
            }
        }
        return null;
    }

    static NewsViewPager pager(TabActivity tab) {
        NewHotspotFragment home = home(tab);
        return home == null || home.getView() == null ? null : home.getView().findViewById(R.id.viewPager);
    }

    /** The titles of the home's tabs, in order. */
    static java.util.List<String> titles(TabActivity tab) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        NewsViewPager pager = pager(tab);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    /** Picks the tab of that title and returns its page. */
    static <T extends Fragment> T showTab(TabActivity tab, String title, Class<T> type) {
        int index = titles(tab).indexOf(title);
        if (index < 0) {
            throw new AssertionError("no tab " + title + " in " + titles(tab));
        }
        pager(tab).setCurrentItem(index, false);
        AppTestSupport.waitUntil(() -> page(tab, type) != null, 30000);
        return page(tab, type);
    }

    static <T extends Fragment> T page(TabActivity tab, Class<T> type) {
        for (Fragment f : home(tab).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * The list's row showing the text where it lies on the screen, null when none does yet: the
     * list, once shown, is then scrolled on by half its height as a user scrolls it (back to its
     * top at its end), so that a wait for the row finds it further down.
     */
    static View row(RecyclerView list, String text) {
        // a row in sight, if only in part (a row taller than half the list shares it with the next)
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text) && inSight(list.getChildAt(i))) {
                return list.getChildAt(i);
            }
        }
        // else one its scrolling parents bring on the screen
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text) && AppTestSupport.shows(list.getChildAt(i))) {
                return list.getChildAt(i);
            }
        }
        if (AppTestSupport.shows(list)) {
            if (list.canScrollVertically(1)) {
                list.scrollBy(0, list.getHeight() / 2);
            } else {
                list.scrollToPosition(0);
            }
        }
        return null;
    }

    /** Whether the view, shown and laid out with a size, lies on the screen as it is now, if only in part. */
    private static boolean inSight(View view) {
        if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        android.graphics.Rect seen = new android.graphics.Rect();
        android.util.DisplayMetrics screen = view.getResources().getDisplayMetrics();
        return view.getGlobalVisibleRect(seen) && seen.intersect(0, 0, screen.widthPixels, screen.heightPixels);
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView) {
            return text.equals(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first list (R.id.recyclerView) under the view that is not hidden, or null. */
    static RecyclerView shownList(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerView && view.getId() == R.id.recyclerView) {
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

    /** Types the text into the field that the label shown on the screen names (its labelFor), once the field shows too. */
    static void type(android.app.Activity screen, String label, String text) {
        View root = screen.getWindow().getDecorView();
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(root, label) != null, 30000);
        EditText field = root.findViewById(AppTestSupport.shownWithText(root, label).getLabelFor());
        if (!AppTestSupport.shows(field)) {
            throw new AssertionError("the field of " + label + " is not on the screen");
        }
        field.setText(text);
    }

    /** The texts shown under the view. */
    static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
