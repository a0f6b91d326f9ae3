package com.dy.vertiness.basic;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tab bar's 新建 menu after the real login: each manuscript kind signs in to its server as
 * "tenantId_userId" and opens its editor on a new manuscript.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMenuEditorsTest {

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

    private static RecyclerView menu(TabActivity tab) {
        tab.findViewById(R.id.ll_tab_new).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(R.id.rv_new);
    }

    @Test
    public void everyKindOfTheMenuOpensItsEditor() {
        TabActivity tab = ManuscriptTestSupport.logIn();
        int kinds = menu(tab).getAdapter().getItemCount();
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < kinds; i++) {
            RecyclerView list = menu(tab);
            // the kind's tile, where it shows in the menu
            View tile = AppTestSupport.shownRow(list, i);
            String name = ((TextView) tile.findViewById(R.id.text)).getText().toString();
            tile.performClick();
            AppTestSupport.waitUntil(() -> shadowOf(tab).peekNextStartedActivity() != null, 30000);
            Intent intent = shadowOf(tab).getNextStartedActivity();
            opened.add(name + ":" + intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            Activity editor;
            try {
                editor = Screens.open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            assertFalse(name, editor.isFinishing());
        }
        assertEquals(Arrays.asList("网页稿:WangyeModifyActivity", "视频稿:DouyinDetailActivity", "微博稿:WeiboModifyActivity",
                "微博头条稿:ToutiaoModifyActivity", "微信稿:WeixinModifyActivity", "微信组合稿:WeixinCombinationCreateActivity",
                "电视稿:TelevisionModifyActivity", "通稿:TonggaoModifyActivity", "采编:MoreManuscriptModifyActivity",
                "广播稿:BroadcastsModifyActivity"), opened);
    }
}
