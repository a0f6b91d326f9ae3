package com.sytenex.app.ui.tabbar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tab bar's "new" entry lists the manuscript types the tenant's modules allow.
 */
@RunWith(RobolectricTestRunner.class)
public class TabNewMenuTest {

    /** The workbench under the tabs asks the message service for its notices. */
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
    public void listsTheAllowedTypesWithTheWeiboHeadline() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();

        tab.findViewById(R.id.ll_tab_new).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_new);
        // the rows as they show on the screen, the list scrolled down to its end as a user scrolls it
        Map<Integer, String> shown = new TreeMap<>();
        AppTestSupport.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (AppTestSupport.shows(row)) {
                    shown.put(list.getChildAdapterPosition(row), ((TextView) row.findViewById(R.id.text)).getText().toString());
                }
            }
            if (!shown.isEmpty() && !list.canScrollVertically(1)) return true;
            list.scrollBy(0, list.getHeight() / 2);
            return false;
        }, 10000);
        List<String> names = new ArrayList<>(shown.values());
        // the manuscript types of the app list, the Weibo headline after Weibo; no report (not a manuscript)
        assertTrue(names.contains("网页稿"));
        assertEquals(names.indexOf("微博稿") + 1, names.indexOf("微博头条稿"));
        assertFalse(names.contains("报题"));
    }
}
