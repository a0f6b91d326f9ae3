package com.sytenex.app.ui.tabbar;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelix.bizbase.utils.PreferenceUtils;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.missionnotification.activity.NotificationActivityFourv;
import com.sytenex.app.ui.newwork.activity.CardManagerActivity;
import com.sytenex.app.ui.missionnotification.fragment.NewNotificationListActivity;
import com.sytenex.app.ui.missionnotification.model.UpdateUnreadCountEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tab screen: switching tabs, the unread badge against the message service, the work page
 * rebuilt on a mode change and the first-use guide; 卡片管理 lists every card of the work page and keeps
 * one moved out of it.
 */
@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {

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

    private String badge(TabActivity tab) {
        TextView badge = tab.findViewById(R.id.tv_message_badge);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void opensOnWorkAndSwitchesToMessagesAndBack() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        Fragment work = tab.getSupportFragmentManager().findFragmentByTag("tab_work");
        assertTrue(tab.findViewById(R.id.ll_tab_work).isSelected());
        assertFalse(work.isHidden());

        tab.findViewById(R.id.ll_tab_message).performClick();
        tab.getSupportFragmentManager().executePendingTransactions();
        Fragment message = tab.getSupportFragmentManager().findFragmentByTag("tab_message");
        assertTrue(tab.findViewById(R.id.ll_tab_message).isSelected());
        assertFalse(message.isHidden());
        assertTrue(work.isHidden());

        tab.findViewById(R.id.ll_tab_work).performClick();
        tab.getSupportFragmentManager().executePendingTransactions();
        assertFalse(work.isHidden());
        assertTrue(message.isHidden());
    }

    @Test
    public void badgeCountsUnreadNoticesAndDropsWhenOneIsRead() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        AppTestSupport.waitUntil(() -> !badge(tab).isEmpty(), 10000);
        int before = Integer.parseInt(badge(tab));
        assertEquals(before, tab.unreadNotificationCount);

        // a seeded notice read in the notification centre: the service counts one less
        tab.findViewById(R.id.xiaoxi).performClick();
        NotificationActivityFourv centre = AppTestSupport.openStarted(tab, NotificationActivityFourv.class);
        ListView classes = centre.findViewById(R.id.lv_classify);
        AppTestSupport.waitUntil(() -> classes.getChildCount() > 0, 10000);
        AppTestSupport.tapListRow(classes, 0);
        NewNotificationListActivity list = AppTestSupport.openStarted(centre, NewNotificationListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        View[] first = {null};
        AppTestSupport.waitUntil(() -> {
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(0);
            first[0] = holder == null ? null : holder.itemView;
            return first[0] != null && AppTestSupport.shows(first[0]);
        }, 10000);
        first[0].performClick();

        AppTestSupport.waitUntil(() -> String.valueOf(before - 1).equals(badge(tab)), 10000);
        assertEquals(before - 1, tab.unreadNotificationCount);
    }

    @Test
    public void badgeGoesWhenTheServiceCannotBeReached() throws IOException {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        AppTestSupport.waitUntil(() -> !badge(tab).isEmpty(), 10000);

        // the message service can't be reached
        AppTestSupport.stopBackend();
        try {
            EventBus.getDefault().post(new UpdateUnreadCountEvent());
            AppTestSupport.waitUntil(() -> badge(tab).isEmpty(), 10000);
            assertEquals(0, tab.unreadNotificationCount);
        } finally {
            AppTestSupport.startBackend();
        }
    }

    @Test
    public void modeChangeRebuildsTheWorkPageBehindTheCurrentTab() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        Fragment oldWork = tab.getSupportFragmentManager().findFragmentByTag("tab_work");
        tab.switchMessageFragment();
        PreferenceUtils.setPrefBoolean(tab, "simple_mode", true);
        tab.swithMode();
        tab.getSupportFragmentManager().executePendingTransactions();

        Fragment newWork = tab.getSupportFragmentManager().findFragmentByTag("tab_work");
        assertNotSame(oldWork, newWork);
        assertFalse(oldWork.isAdded());
        assertTrue(newWork.isHidden());
        assertTrue(tab.findViewById(R.id.ll_tab_message).isSelected());
    }

    @Test
    public void guidePointsAtNoticeThenCardManagerOnce() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceUtils.setPrefBoolean(app, "tab_guide_shown", false);
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        View guide = tab.findViewById(R.id.rl_guide);
        TextView tip = tab.findViewById(R.id.tv_guide_tip);

        // The workbench reports where its notice entry and card manager are once laid out.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(tab.getString(R.string.tab_guide_notice), tip.getText().toString());

        guide.performClick();
        assertEquals(tab.getString(R.string.tab_guide_card), tip.getText().toString());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());

        TabActivity again = Screens.open(TabActivity.class);
        again.noticePosition(0, 20, 80);
        again.noticePosition(1, 300, 400);
        assertEquals(View.GONE, again.findViewById(R.id.rl_guide).getVisibility());
    }

    @Test
    public void cardManagerListsEveryCardAndKeepsOneMovedOut() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        CardManagerActivity cards = openCardManager(tab);
        TextView shownCount = cards.findViewById(R.id.dis);
        RecyclerView shown = cards.findViewById(R.id.rearrangeRv);
        int count = shown.getAdapter().getItemCount();
        assertTrue(count > 1);
        assertEquals("展示的功能卡片（" + count + "）", shownCount.getText().toString());
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(((TextView) cardRow(shown, i).findViewById(R.id.name)).getText().toString());
        }
        assertEquals(count, new java.util.HashSet<>(names).size());

        // the second card moved out of the work page (移除) is kept there once 卡片管理 is left and opened again
        AppTestSupport.tapInRow(shown, 1, R.id.remove);
        AppTestSupport.waitUntil(() -> ("展示的功能卡片（" + (count - 1) + "）").equals(shownCount.getText().toString()), 10000);
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(cards.findViewById(R.id.back)), 10000);
        cards.findViewById(R.id.back).performClick();
        assertTrue(cards.isFinishing());
        CardManagerActivity again = openCardManager(tab);
        RecyclerView shownAgain = again.findViewById(R.id.rearrangeRv);
        assertEquals(count - 1, shownAgain.getAdapter().getItemCount());
        java.util.List<String> left = new java.util.ArrayList<>(names);
        left.remove(1);
        for (int i = 0; i < count - 1; i++) {
            assertEquals(left.get(i), ((TextView) cardRow(shownAgain, i).findViewById(R.id.name)).getText().toString());
        }
        assertNotNull(AppTestSupport.shownWithText(again.getWindow().getDecorView(), "未展示的功能卡片（1）"));
        // the hidden card's control puts it back, and says so
        assertEquals("添加", ((TextView) cardRow(again.findViewById(R.id.cardRv), 0).findViewById(R.id.add)).getText().toString());
    }

    /**
     * The card list's row at the position, once it shows where the screen scrolls it into view (the
     * list itself does not scroll: its code turns that off).
     */
    private static View cardRow(RecyclerView list, int position) {
        AppTestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 10000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertTrue("card " + position + " shows", row != null && AppTestSupport.shows(row.itemView));
        return row.itemView;
    }

    /** Taps 卡片管理 on the work page and opens the screen, its first-use guide closed as a user closes it. */
    private static CardManagerActivity openCardManager(TabActivity tab) {
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(tab.getWindow().getDecorView(), "卡片管理") != null, 10000);
        AppTestSupport.shownWithText(tab.getWindow().getDecorView(), "卡片管理").performClick();
        CardManagerActivity cards = AppTestSupport.openStarted(tab, CardManagerActivity.class);
        View mask = cards.findViewById(R.id.mask_layer);
        if (mask.getVisibility() == View.VISIBLE) {
            mask.performClick();
        }
        return cards;
    }
}
