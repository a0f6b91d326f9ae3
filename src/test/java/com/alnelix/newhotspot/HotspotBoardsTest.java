package com.alnelix.newhotspot;

import com.dy.vertiness.ManuscriptTestSupport;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnelix.newhotspot.board.activity.AcountSearchActivity;
import com.alnelix.newhotspot.board.activity.BoardActivity;
import com.alnelix.newhotspot.boardlist.activity.WechatRankDetailActivity;
import com.alnelix.newhotspot.boardlist.activity.WeiboRankDetailActivity;
import com.alnelix.newhotspot.boardlist.fragment.BoardFragment;
import com.alnelix.newhotspot.boardlist.fragment.TTBoardListFragment;
import com.alnelix.newhotspot.boardlist.fragment.WechatBoardListFragment;
import com.alnelix.newhotspot.boardlist.fragment.WeiboBoardListFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.HotspotRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的榜单 as the hotspot home shows it: the user's own boards and the public ones, a board's ranks,
 * and a new board with the accounts found by two searches.
 */
@RunWith(RobolectricTestRunner.class)
public class HotspotBoardsTest {

    private static HotspotRoutes hotspot;

    @BeforeClass
    public static void up() throws IOException {
        hotspot = AppTestSupport.startBackend().part(HotspotRoutes.class);
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    private static BoardFragment boards() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        HotspotScreens.open(tab);
        return HotspotScreens.showTab(tab, "我的榜单", BoardFragment.class);
    }

    /** The shown list page of the boards page (WeChat, Weibo or Toutiao). */
    private static <T extends Fragment> View listPage(BoardFragment boards, Class<T> type) {
        for (Fragment f : boards.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null && !f.isHidden()) {
                return f.getView();
            }
        }
        return null;
    }

    private static <T extends Fragment> RecyclerView rows(BoardFragment boards, Class<T> type) {
        View page = listPage(boards, type);
        return page == null ? null : page.findViewById(R.id.recyclerView);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void myBoardsShowTheOwnWechatBoardWhichOpensItsRanks() {
        BoardFragment boards = boards();
        View page = boards.getView();
        assertEquals("微信公众号", text(page, R.id.tv_wechat));
        assertEquals("新浪微博", text(page, R.id.tv_weibo));
        assertEquals("头条号", text(page, R.id.tv_toutiao));
        assertEquals("我的", text(page, R.id.tv_rank));
        assertEquals("新建", text(page, R.id.tv_new));

        AppTestSupport.waitUntil(() -> rows(boards, WechatBoardListFragment.class) != null
                && HotspotScreens.row(rows(boards, WechatBoardListFragment.class), "本地政务号") != null, 30000);
        RecyclerView list = rows(boards, WechatBoardListFragment.class);
        View row = HotspotScreens.row(list, "本地政务号");
        assertEquals("不公开", ((TextView) row.findViewById(R.id.tv_public)).getText().toString());
        row.findViewById(R.id.rl).performClick();
        Intent opened = shadowOf(boards.getActivity()).getNextStartedActivity();
        assertEquals("B1", opened.getStringExtra("id"));

        WechatRankDetailActivity ranks = Screens.open(WechatRankDetailActivity.class, opened);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(ranks).contains("市融媒体中心"), 30000);
        // above the ranks 日榜/周榜/月榜 read their words: 周榜 lists the board's account again
        ManuscriptTestSupport.clickText(ranks.getWindow().getDecorView(), "周榜");
        RecyclerView rankRows = ranks.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> ((SmartRefreshLayout) ranks.findViewById(R.id.refreshLayout)).getState() == RefreshState.None
                && HotspotScreens.row(rankRows, "市融媒体中心") != null, 30000);
    }

    /** The ranks of 张三's own WeChat board 本地政务号, opened from 我的榜单. */
    private static WechatRankDetailActivity ownBoardRanks() {
        BoardFragment boards = boards();
        AppTestSupport.waitUntil(() -> rows(boards, WechatBoardListFragment.class) != null
                && HotspotScreens.row(rows(boards, WechatBoardListFragment.class), "本地政务号") != null, 30000);
        HotspotScreens.row(rows(boards, WechatBoardListFragment.class), "本地政务号").findViewById(R.id.rl).performClick();
        return AppTestSupport.openStarted(boards.getActivity(), WechatRankDetailActivity.class);
    }

    /**
     * Taps the period (日榜, 周榜 or 月榜) once the list is done refreshing (a tap while it refreshes asks
     * nothing) and waits for 市融媒体中心's figure to read the text.
     */
    private static void awaitFigure(WechatRankDetailActivity ranks, String period, int figure, String text) {
        AppTestSupport.waitUntil(() -> ((SmartRefreshLayout) ranks.findViewById(R.id.refreshLayout)).getState() == RefreshState.None, 30000);
        ManuscriptTestSupport.clickText(ranks.getWindow().getDecorView(), period);
        RecyclerView list = ranks.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> HotspotScreens.row(list, "市融媒体中心") != null
                && text.equals(text(HotspotScreens.row(list, "市融媒体中心"), figure)), 30000);
    }

    @Test
    public void anOwnBoardsDayAndMonthRanksCountTheReadsOfTheirDays() {
        WechatRankDetailActivity ranks = ownBoardRanks();
        java.util.List<HotspotRoutes.AccountDay> days = new java.util.ArrayList<>(hotspot.accounts.get(0).days.values());
        // 日榜 counts yesterday, 月榜 the 30 days up to it
        awaitFigure(ranks, "日榜", R.id.tv_num3, String.valueOf(days.get(days.size() - 1).reads));
        awaitFigure(ranks, "月榜", R.id.tv_num3, String.valueOf(days.stream().mapToInt(d -> d.reads).sum()));
    }

    @Test
    public void aWechatBoardsRowReadsItsHeadlinesAndLikes() {
        WechatRankDetailActivity ranks = ownBoardRanks();
        java.util.List<HotspotRoutes.AccountDay> days = new java.util.ArrayList<>(hotspot.accounts.get(0).days.values());
        HotspotRoutes.AccountDay yesterday = days.get(days.size() - 1);
        // 发布: the day's headlines (pushes) over its posts; 总在看数: its likes
        awaitFigure(ranks, "日榜", R.id.tv_num1, yesterday.headlines + "/" + yesterday.posts);
        assertEquals(String.valueOf(yesterday.likes),
                text(HotspotScreens.row(ranks.findViewById(R.id.recyclerView), "市融媒体中心"), R.id.tv_num2));
    }

    @Test
    public void theWeiboBoardIsNoneOfMineButAPublicOne() {
        BoardFragment boards = boards();
        boards.getView().findViewById(R.id.tv_weibo).performClick();
        // none of mine
        AppTestSupport.waitUntil(() -> listPage(boards, WeiboBoardListFragment.class) != null
                && listPage(boards, WeiboBoardListFragment.class).findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE
                && ((SmartRefreshLayout) listPage(boards, WeiboBoardListFragment.class).findViewById(R.id.refreshLayout)).getState() == RefreshState.None, 30000);

        ManuscriptTestSupport.clickText(boards.getView(), "我的");
        PopupWindow type = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(type.getContentView().getBackground());
        type.getContentView().findViewById(R.id.tv_week).performClick();
        assertEquals("公共", text(boards.getView(), R.id.tv_rank));
        RecyclerView list = rows(boards, WeiboBoardListFragment.class);
        AppTestSupport.waitUntil(() -> HotspotScreens.row(list, "全国媒体微博") != null, 30000);
        assertEquals("创建人：系统", ((TextView) HotspotScreens.row(list, "全国媒体微博").findViewById(R.id.tv_name)).getText().toString());

        // its ranks list the board's accounts
        ManuscriptTestSupport.clickText(HotspotScreens.row(list, "全国媒体微博"), "全国媒体微博");
        WeiboRankDetailActivity ranks = AppTestSupport.openStarted(boards.getActivity(), WeiboRankDetailActivity.class);
        RecyclerView accounts = ranks.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> HotspotScreens.row(accounts, "城市生活") != null, 30000);
        // a tap on the account's row leaves the ranks open
        ManuscriptTestSupport.clickText(HotspotScreens.row(accounts, "城市生活"), "城市生活");
        assertFalse(ranks.isFinishing());
    }

    /** A visit to a far tab and back, twice: the rebuilt page shows one list. */
    @Test
    public void myBoardsComeBackFromAFarTabWithOneList() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        HotspotScreens.open(tab);
        int index = HotspotScreens.titles(tab).indexOf("我的榜单");
        for (int visit = 0; visit < 3; visit++) {
            BoardFragment boards = HotspotScreens.showTab(tab, "我的榜单", BoardFragment.class);
            AppTestSupport.waitUntil(() -> rows(boards, WechatBoardListFragment.class) != null
                    && HotspotScreens.row(rows(boards, WechatBoardListFragment.class), "本地政务号") != null, 30000);
            assertEquals(1, boards.getChildFragmentManager().getFragments().stream()
                    .filter(f -> f.getView() != null && !f.isHidden()).count());
            HotspotScreens.pager(tab).setCurrentItem(index < 3 ? HotspotScreens.titles(tab).size() - 1 : 0, false);
        }
    }

    /** Searches the account search screen for the words and picks the one account found. */
    private static void pickAccount(BoardActivity board, String words, String account) {
        board.findViewById(R.id.tianjia).performClick();
        ShadowActivity.IntentForResult toSearch = shadowOf(board).getNextStartedActivityForResult();
        AcountSearchActivity search = Screens.open(AcountSearchActivity.class, toSearch.intent);
        EditText field = search.findViewById(R.id.et);
        field.setText(words);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> found.getAdapter().getItemCount() == 1, 30000);
        HotspotScreens.row(found, account).performClick();
        assertEquals("已选择 : 1", ((TextView) search.findViewById(R.id.count)).getText().toString());
        search.findViewById(R.id.queding).performClick();
        shadowOf(board).receiveResult(toSearch.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    /** Types the name into the board form (新建榜单 or 编辑榜单) and taps its 确定 where it shows. */
    private static void nameAndConfirm(BoardActivity board, String name) {
        HotspotScreens.type(board, "榜单名称", name);
        ManuscriptTestSupport.clickText(board.getWindow().getDecorView(), "确定");
        AppTestSupport.waitUntil(board::isFinishing, 30000);
    }

    /** Makes a 头条号 board of that name with 新建 on 我的榜单. */
    private static void newToutiaoBoard(BoardFragment boards, String name) {
        ManuscriptTestSupport.clickText(boards.getView(), "新建");
        BoardActivity board = AppTestSupport.openStarted(boards.getActivity(), BoardActivity.class);
        assertNotNull(AppTestSupport.shownWithText(board.getWindow().getDecorView(), "新建榜单"));
        AppTestSupport.shownWithText(board.getWindow().getDecorView(), "头条号").performClick();
        nameAndConfirm(board, name);
    }

    /** The row of the board on the 头条号 page of 我的榜单, once it is listed. */
    private static View toutiaoRow(BoardFragment boards, String name) {
        ManuscriptTestSupport.clickText(boards.getView(), "头条号");
        AppTestSupport.waitUntil(() -> rows(boards, TTBoardListFragment.class) != null
                && HotspotScreens.row(rows(boards, TTBoardListFragment.class), name) != null, 30000);
        return HotspotScreens.row(rows(boards, TTBoardListFragment.class), name);
    }

    @Test
    public void aNewBoardIsSavedWithItsTypeAndNameAndListed() {
        BoardFragment boards = boards();
        newToutiaoBoard(boards, "本地头条榜");
        HotspotRoutes.Board added = hotspot.boards.stream().filter(b -> "本地头条榜".equals(b.name)).findFirst().get();
        assertEquals(7, added.mediaType);
        toutiaoRow(boards, "本地头条榜");
    }

    @Test
    public void aBoardRenamedByItsEditIsListedUnderItsNewName() {
        BoardFragment boards = boards();
        newToutiaoBoard(boards, "待改名榜");
        ManuscriptTestSupport.clickText(toutiaoRow(boards, "待改名榜"), "编辑");
        BoardActivity edit = AppTestSupport.openStarted(boards.getActivity(), BoardActivity.class);
        assertNotNull(AppTestSupport.shownWithText(edit.getWindow().getDecorView(), "编辑榜单"));
        nameAndConfirm(edit, "县域头条榜");
        toutiaoRow(boards, "县域头条榜");
    }

    @Test
    public void aNewBoardNeedsANameAndKeepsTheAccountsOfBothSearches() {
        BoardFragment boards = boards();
        boards.getView().findViewById(R.id.tv_new).performClick();
        BoardActivity board = Screens.open(BoardActivity.class, shadowOf(boards.getActivity()).getNextStartedActivity());
        board.findViewById(R.id.queding).performClick();
        assertEquals("请输入榜单名称", ShadowToast.getTextOfLatestToast());

        ((EditText) board.findViewById(R.id.mingcheng)).setText("本地媒体榜");
        pickAccount(board, "融媒", "市融媒体中心");
        pickAccount(board, "都市", "都市报");
        board.findViewById(R.id.queding).performClick();
        AppTestSupport.waitUntil(board::isFinishing, 30000);
        HotspotRoutes.Board added = hotspot.boards.stream().filter(b -> "本地媒体榜".equals(b.name)).findFirst().get();
        assertEquals(Arrays.asList("A1", "A2"), added.accounts);

        // my boards show it at once, with its two accounts
        RecyclerView list = rows(boards, WechatBoardListFragment.class);
        AppTestSupport.waitUntil(() -> HotspotScreens.row(list, "本地媒体榜") != null, 30000);
        assertEquals("2", ((TextView) HotspotScreens.row(list, "本地媒体榜").findViewById(R.id.tv_num)).getText().toString());
    }
}
