package com.sytenex.app.ui.dyim;

import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.dyim.contactlist.activity.NewContactListActivity;
import com.sytenex.app.ui.tabbar.TabActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The back control of a screen shows its word: the address book (我的 → 通讯录) is left by
 * tapping 返回 at its top; 消息's 通讯录 button opens it too.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookBackTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void tappingBackLeavesTheAddressBook() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        ManuscriptTestSupport.clickText(tab.getWindow().getDecorView(), "我的");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ManuscriptTestSupport.clickText(tab.getWindow().getDecorView(), "通讯录");
        NewContactListActivity book = Screens.open(NewContactListActivity.class, shadowOf(tab).getNextStartedActivity());
        assertFalse(book.isFinishing());

        ManuscriptTestSupport.clickText(book.getWindow().getDecorView(), "返回");
        assertTrue(book.isFinishing());

        ManuscriptTestSupport.clickText(tab.getWindow().getDecorView(), "消息");
        AppTestSupport.waitUntil(() -> tab.findViewById(R.id.iv_title_right) != null, 10000);
        ManuscriptTestSupport.tapShown(tab.findViewById(R.id.iv_title_right));
        assertEquals(NewContactListActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }
}
