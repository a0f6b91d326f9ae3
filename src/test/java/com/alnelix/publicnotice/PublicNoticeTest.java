package com.alnelix.publicnotice;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.publicnotice.constant.NoticePublicData;
import com.alnelix.publicnotice.ui.BannerManagerActivity;
import com.alnelix.publicnotice.ui.EditBannerActivity;
import com.alnelix.publicnotice.ui.SelectBannerImageActivity;
import com.alnelix.publicnotice.ui.SelectPublicNoticeActivity;
import com.alnelix.publicnotice.ui.CreatePublicNoticeActivity;
import com.alnelix.publicnotice.ui.PublicNoticeListActivity;
import com.alnelix.publicnotice.ui.PublicNoticeSearchActivity;
import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.fastselect.util.FastSelectDataUtil;
import com.google.gson.Gson;
import com.sytenex.app.manager.User.Userinfo;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.service.UploadServiceRunner;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.NoticeRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Public notices against the backend stand-in: the list, one notice opened from it, and a new
 * notice posted from the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicNoticeTest {

    private static NoticeRoutes notices;

    @BeforeClass
    public static void up() throws IOException {
        notices = AppTestSupport.startBackend().part(NoticeRoutes.class);
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @After
    public void close() {
        Screens.closeAll();
        // the upload helper keeps the file service's addresses (this class's stand-in) once it has asked for them
        FastSelectDataUtil.setStorageStream("");
        FastSelectDataUtil.setStorageLocal("");
        FastSelectDataUtil.setUploadAdress("");
    }

    /** Logs in as zhangsan, whom the stand-in gives the notice rights, once the workbench has them. */
    private static TabActivity logInWithNoticeRights() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        AppTestSupport.waitUntil(() -> PreferenceUtils.getPrefBoolean(tab, "PID_ANNOUNCEMENT_CREATE", false), 10000);
        return tab;
    }

    /** The notice the stand-in seeds with the title. */
    private static NoticeRoutes.Notice seeded(String title) {
        return notices.notices.values().stream().filter(n -> title.equals(n.title)).findFirst().get();
    }

    /** The workbench's 公告 tool (GongGao). */
    private static PublicNoticeListActivity openNotices(TabActivity tab) {
        return AppTestSupport.openTool(tab, "GongGao");
    }

    @Test
    public void listShowsTheTenantsNoticesAndOpensOne() {
        PublicNoticeListActivity list = openNotices(AppTestSupport.logInAsZhangsan());
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> recycler.getAdapter().getItemCount() > 0, 5000);
        // a row shows the title, the category, who wrote it and when it was published
        View row = rowWith(recycler, "年度优秀稿件评选结果公示");
        List<String> shown = new java.util.ArrayList<>();
        collectTexts(row, shown);
        assertTrue("category names come from the classify list: " + shown, shown.contains("公示"));
        assertTrue(shown.toString(), shown.contains("李四"));
        assertTrue("the publish time", ((android.widget.TextView) row.findViewById(R.id.date)).getText().length() > 0);
        String text = AppTestSupport.seen(list);
        assertTrue(text.contains("关于全台安全生产检查的通知"));
        assertTrue("another tenant's notice is not listed", !text.contains("频道改版说明"));

        // (the list was scrolled through: the row is found again where it shows)
        rowWith(recycler, "年度优秀稿件评选结果公示").performClick();
        Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(CreatePublicNoticeActivity.class.getName(), opened.getComponent().getClassName());

        CreatePublicNoticeActivity detail = Robolectric.buildActivity(CreatePublicNoticeActivity.class, opened).setup().get();
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.tv_head) != null
                && "年度优秀稿件评选结果公示".equals(((android.widget.TextView) detail.findViewById(R.id.tv_head)).getText().toString()), 5000);
        assertEquals("公示", ((android.widget.TextView) detail.findViewById(R.id.tv_category)).getText().toString());
    }

    @Test
    public void searchFindsNoticesByTitle() {
        PublicNoticeListActivity list = openNotices(AppTestSupport.logInAsZhangsan());
        list.findViewById(R.id.sousuo).performClick();
        Intent toSearch = shadowOf(list).getNextStartedActivity();
        PublicNoticeSearchActivity search = Robolectric.buildActivity(PublicNoticeSearchActivity.class, toSearch).setup().get();
        EditText words = search.findViewById(R.id.et);
        words.setText("安全");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> found.getAdapter().getItemCount() > 0, 10000);
        String shown = AppTestSupport.seen(search);
        assertTrue(shown.contains("关于全台安全生产检查的通知"));
        assertTrue(!shown.contains("年度优秀稿件评选结果公示"));
    }

    @Test
    public void newNoticeWithoutPermissionIsRefused() {
        // lisi has no notice rights in the stand-in
        TabActivity tab = AppTestSupport.logInAsLisi("T1001");
        PublicNoticeListActivity list = openNotices(tab);
        list.findViewById(R.id.iv_new).performClick();
        assertEquals("对不起，没有新增公告权限", ShadowToast.getTextOfLatestToast());
        for (Intent started = shadowOf(list).getNextStartedActivity(); started != null; started = shadowOf(list).getNextStartedActivity()) {
            assertTrue("no editor opens", !CreatePublicNoticeActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void postedNoticeIsStored() throws Exception {
        PublicNoticeListActivity list = openNotices(logInWithNoticeRights());
        list.findViewById(R.id.iv_new).performClick();
        CreatePublicNoticeActivity editor = Screens.open(CreatePublicNoticeActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // No title yet: saving is refused before anything is sent.
        clickInSettingsPopup(editor, R.id.t_baocun, "<p>正文</p>");
        assertEquals("请填写公告标题", ShadowToast.getTextOfLatestToast());

        EditText title = editor.findViewById(com.dy.summernote.R.id.biaoti);
        title.setText("周末值班安排");
        editor.mData.setType("1");
        int before = notices.notices.size();
        clickInSettingsPopup(editor, R.id.t_baocun, "<p>周六张三值班。</p>");
        AppTestSupport.waitUntil(editor::isFinishing, 5000);
        assertEquals(before + 1, notices.notices.size());
        NoticeRoutes.Notice stored = null;
        for (NoticeRoutes.Notice n : notices.notices.values()) {
            if ("周末值班安排".equals(n.title)) {
                stored = n;
            }
        }
        assertEquals("<p>周六张三值班。</p>", stored.content);
        assertEquals("10001", stored.creatorId);
        assertEquals("T1001", stored.tenantId);
    }

    @Test
    public void aPreviewOffersNoSettings() throws Exception {
        PublicNoticeListActivity list = openNotices(logInWithNoticeRights());
        list.findViewById(R.id.iv_new).performClick();
        CreatePublicNoticeActivity editor = Screens.open(CreatePublicNoticeActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) editor.findViewById(com.dy.summernote.R.id.biaoti)).setText("周末值班安排");

        clickInSettingsPopup(editor, R.id.t_yulan, "<p>周六张三值班。</p>");
        CreatePublicNoticeActivity preview = Screens.open(CreatePublicNoticeActivity.class,
                shadowOf(editor).getNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the preview shows the notice as readers see it, with no 设置 to save, submit or edit it from
        AppTestSupport.waitUntil(() -> "周末值班安排".equals(head(preview)), 5000);
        assertTrue(!AppTestSupport.shows(preview.findViewById(R.id.iv_setting)));
    }

    @Test
    public void editedNoticeIsStoredAndShownChanged() throws Exception {
        NoticeRoutes.Notice draft = seeded("周例会安排");
        PublicNoticeListActivity list = openNotices(logInWithNoticeRights());
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(list).contains("周例会安排"), 5000);
        rowWith(recycler, "周例会安排").performClick();
        CreatePublicNoticeActivity detail = Robolectric.buildActivity(CreatePublicNoticeActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        AppTestSupport.waitUntil(() -> "周例会安排".equals(head(detail)), 5000);

        detail.findViewById(R.id.iv_setting).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.t_bianji).performClick();
        Intent toEdit = shadowOf(detail).getNextStartedActivityForResult().intent;
        CreatePublicNoticeActivity editor = Robolectric.buildActivity(CreatePublicNoticeActivity.class, toEdit).setup().get();
        AppTestSupport.waitUntil(() -> editor.findViewById(com.dy.summernote.R.id.biaoti) != null
                && "周例会安排".equals(((EditText) editor.findViewById(com.dy.summernote.R.id.biaoti)).getText().toString()), 5000);
        EditText title = editor.findViewById(com.dy.summernote.R.id.biaoti);

        // an emptied title is refused and nothing is stored
        title.setText("");
        clickInSettingsPopup(editor, R.id.t_baocun, "<p>周一九点开会。</p>");
        assertEquals("请填写公告标题", ShadowToast.getTextOfLatestToast());
        assertEquals("周例会安排", draft.title);

        title.setText("周例会改到周二");
        clickInSettingsPopup(editor, R.id.t_baocun, "<p>周二九点开会。</p>");
        AppTestSupport.waitUntil(editor::isFinishing, 5000);
        assertEquals("周例会改到周二", draft.title);
        assertEquals("<p>周二九点开会。</p>", draft.content);

        // back on the notice, it reloads and shows the change
        shadowOf(detail).receiveResult(toEdit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        AppTestSupport.waitUntil(() -> "周例会改到周二".equals(head(detail)), 5000);
    }

    @Test
    public void theRevokeRightWithdrawsAnothersNoticeAndTheCreatorDeletesTheirOwn() {
        NoticeRoutes.Notice others = seeded("防汛值班通知");
        NoticeRoutes.Notice own = seeded("月度考勤通报");
        PublicNoticeListActivity list = openNotices(logInWithNoticeRights());
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(list).contains("月度考勤通报"), 5000);

        // 李四's published notice: zhangsan may withdraw it (PID_ANNOUNCEMENT_REVOKE), not delete it
        rowWith(recycler, "防汛值班通知").performClick();
        CreatePublicNoticeActivity detail = Screens.open(CreatePublicNoticeActivity.class, shadowOf(list).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> "防汛值班通知".equals(head(detail)), 5000);
        detail.findViewById(R.id.iv_setting).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, menu.findViewById(R.id.t_shanchu).getVisibility());
        menu.findViewById(R.id.t_chehui).performClick();
        AppTestSupport.waitUntil(() -> !others.publish, 5000);

        // zhangsan's own published notice is deleted
        rowWith(recycler, "月度考勤通报").performClick();
        CreatePublicNoticeActivity mine = Screens.open(CreatePublicNoticeActivity.class, shadowOf(list).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> "月度考勤通报".equals(head(mine)), 5000);
        mine.findViewById(R.id.iv_setting).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.t_shanchu).performClick();
        AppTestSupport.waitUntil(() -> !notices.notices.containsKey(own.id), 5000);
    }

    private static String head(CreatePublicNoticeActivity screen) {
        android.widget.TextView head = screen.findViewById(R.id.tv_head);
        return head == null ? null : head.getText().toString();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** On the workbench the notice card shows 设置 to a user who may edit notices; it opens the banner manager. */
    private static BannerManagerActivity bannersFromTheNoticeCard() {
        TabActivity tab = logInWithNoticeRights();
        AppTestSupport.waitUntil(() -> {
            View settings = tab.findViewById(R.id.shezhi);
            if (settings != null && AppTestSupport.shows(settings)) {
                return true;
            }
            scrollLists(tab.getWindow().getDecorView());
            return false;
        }, 10000);
        tab.findViewById(R.id.shezhi).performClick();
        return Screens.open(BannerManagerActivity.class, shadowOf(tab).getNextStartedActivity());
    }

    /** Scrolls each list that shows (the workbench's cards) down by half its height as a user does, back to its top at its end. */
    private static void scrollLists(View view) {
        if (view instanceof RecyclerView && AppTestSupport.shows(view)) {
            RecyclerView list = (RecyclerView) view;
            if (list.canScrollVertically(1)) {
                list.scrollBy(0, list.getHeight() / 2);
            } else {
                list.scrollToPosition(0);
            }
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                scrollLists(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** In simple mode (我的 → 简洁模式) the work page's banner shows 设置, which opens the banner manager. */
    private static BannerManagerActivity bannersFromSimpleMode() {
        TabActivity tab = logInWithNoticeRights();
        tab.findViewById(R.id.ll_tab_me).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tab.findViewById(R.id.switch_mode).performClick();
        tab.findViewById(R.id.ll_tab_work).performClick();
        AppTestSupport.waitUntil(() -> {
            View settings = tab.findViewById(R.id.tv_edit_banner);
            return settings != null && settings.isShown();
        }, 10000);
        tab.findViewById(R.id.tv_edit_banner).performClick();
        return Screens.open(BannerManagerActivity.class, shadowOf(tab).getNextStartedActivityForResult().intent);
    }

    @Test
    public void bannersShowTheirNoticeAndUnchangedOnesAreNotPublished() {
        BannerManagerActivity banners = bannersFromTheNoticeCard();
        AppTestSupport.waitUntil(() -> "1".equals(((android.widget.TextView) banners.findViewById(R.id.tv_banner_count)).getText().toString()), 5000);
        banners.findViewById(R.id.tv_publish).performClick();
        assertEquals("没做任何修改，无需发布", ShadowToast.getTextOfLatestToast());
        backCloses(banners);
    }

    /** The bar's 返回 shows its word, whole, and closes the screen. */
    private static void backCloses(Activity screen) {
        ImageView back = screen.findViewById(R.id.back);
        assertEquals(R.drawable.control_back, shadowOf(back.getDrawable()).getCreatedFromResId());
        ManuscriptTestSupport.tapShown(back);
        assertTrue(back.getWidth() >= back.getDrawable().getIntrinsicWidth() && screen.isFinishing());
    }

    @Test
    public void aBannerPointedAtAnotherNoticeIsPublished() {
        BannerManagerActivity banners = bannersFromSimpleMode();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(banners).contains("关于全台安全生产检查的通知"), 5000);
        RecyclerView rows = banners.findViewById(R.id.rv_banner);
        rowWith(rows, "关于全台安全生产检查的通知").findViewById(R.id.tv_edit).performClick();
        // 返回 leaves the unchanged banner at once
        backCloses(Robolectric.buildActivity(EditBannerActivity.class, shadowOf(banners).getNextStartedActivityForResult().intent).setup().get());
        rowWith(rows, "关于全台安全生产检查的通知").findViewById(R.id.tv_edit).performClick();
        Intent toEdit = shadowOf(banners).getNextStartedActivityForResult().intent;
        EditBannerActivity edit = Robolectric.buildActivity(EditBannerActivity.class, toEdit).setup().get();

        // the notice it points at is picked from the list of notices
        edit.findViewById(R.id.rl_select_publicnotice).performClick();
        Intent toPick = shadowOf(edit).getNextStartedActivityForResult().intent;
        SelectPublicNoticeActivity pick = Robolectric.buildActivity(SelectPublicNoticeActivity.class, toPick).setup().get();
        RecyclerView candidates = pick.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(pick).contains("年度优秀稿件评选结果公示"), 5000);
        rowWith(candidates, "年度优秀稿件评选结果公示").performClick();
        pick.findViewById(R.id.tv_confirm).performClick();
        shadowOf(edit).receiveResult(toPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("年度优秀稿件评选结果公示", ((EditText) edit.findViewById(R.id.et_publicnotice_name)).getText().toString());

        edit.findViewById(R.id.tv_save).performClick();
        assertTrue(edit.isFinishing());
        shadowOf(banners).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(banners).contains("年度优秀稿件评选结果公示"), 5000);
        banners.findViewById(R.id.tv_publish).performClick();
        String award = noticeId("年度优秀稿件评选结果公示");
        AppTestSupport.waitUntil(() -> notices.banners.values().stream()
                .anyMatch(b -> award.equals(b.announcementId)), 5000);
        assertEquals(1, notices.banners.size());
    }

    @Test
    public void aBannerOpenedToEditShowsTheEditTitle() {
        BannerManagerActivity banners = bannersFromSimpleMode();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(banners).contains("关于全台安全生产检查的通知"), 5000);
        rowWith(banners.findViewById(R.id.rv_banner), "关于全台安全生产检查的通知").findViewById(R.id.tv_edit).performClick();
        EditBannerActivity edit = Robolectric.buildActivity(EditBannerActivity.class, shadowOf(banners).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(AppTestSupport.screenTexts(edit).contains("编辑公告封面"));
    }

    @Test
    public void aBannerCoverPickedFromTheTemplatesIsUploaded() {
        BannerManagerActivity banners = bannersFromSimpleMode();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(banners).contains("关于全台安全生产检查的通知"), 5000);
        rowWith(banners.findViewById(R.id.rv_banner), "关于全台安全生产检查的通知").findViewById(R.id.tv_edit).performClick();
        Intent toEdit = shadowOf(banners).getNextStartedActivityForResult().intent;
        EditBannerActivity edit = Robolectric.buildActivity(EditBannerActivity.class, toEdit).setup().get();

        View pickImage = edit.findViewById(R.id.ll_select_image).getVisibility() == View.VISIBLE
                ? edit.findViewById(R.id.ll_select_image) : edit.findViewById(R.id.ll_add_image);
        pickImage.performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_from_template).performClick();
        backCloses(Robolectric.buildActivity(SelectBannerImageActivity.class, shadowOf(edit).getNextStartedActivityForResult().intent).setup().get());
        pickImage.performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_from_template).performClick();
        Intent toTemplates = shadowOf(edit).getNextStartedActivityForResult().intent;
        org.robolectric.android.controller.ActivityController<SelectBannerImageActivity> templates =
                Robolectric.buildActivity(SelectBannerImageActivity.class, toTemplates).setup();
        RecyclerView images = templates.get().findViewById(R.id.rv_banner);
        if (images.getAdapter().getItemCount() == 0) {
            templates.windowFocusChanged(true);
        }
        assertEquals(2, images.getAdapter().getItemCount());
        // the first template comes chosen; tapping it again leaves none, and confirming asks first
        AppTestSupport.shownRow(images, 0).performClick();
        templates.get().findViewById(R.id.tv_confirm).performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!templates.get().isFinishing());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        AppTestSupport.shownRow(images, 1).performClick();
        templates.get().findViewById(R.id.tv_confirm).performClick();
        assertTrue(templates.get().isFinishing());
        shadowOf(edit).receiveResult(toTemplates, shadowOf(templates.get()).getResultCode(), shadowOf(templates.get()).getResultIntent());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_select_image).getVisibility());

        // saving uploads the cover to the cloud drive; the published banner carries its address
        edit.findViewById(R.id.tv_save).performClick();
        // the upload helper hands the file to the upload service, which the device runs
        UploadServiceRunner.runStartedUpload();
        AppTestSupport.waitUntil(edit::isFinishing, 10000);
        shadowOf(banners).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        banners.findViewById(R.id.tv_publish).performClick();
        String url = AppTestSupport.backend().url();
        AppTestSupport.waitUntil(() -> notices.banners.values().stream()
                .anyMatch(b -> b.coverImageUrl != null && b.coverImageUrl.startsWith(url)), 5000);
    }

    private static String noticeId(String title) {
        for (NoticeRoutes.Notice n : notices.notices.values()) {
            if (title.equals(n.title)) {
                return n.id;
            }
        }
        throw new AssertionError("no notice " + title);
    }

    /**
     * The row of the list that shows the text, once it lies on the screen: the list scrolled up to
     * its top, then down through its rows as a user scrolls.
     */
    private static View rowWith(RecyclerView list, String text) {
        View[] row = new View[1];
        AppTestSupport.waitUntil(() -> {
            if (!AppTestSupport.shows(list)) {
                return false;
            }
            for (int up = 0; up < 100 && list.canScrollVertically(-1); up++) {
                list.scrollBy(0, -list.getHeight() / 2);
            }
            for (int step = 0; step < 100; step++) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    List<String> texts = new java.util.ArrayList<>();
                    collectTexts(list.getChildAt(i), texts);
                    if (texts.contains(text) && AppTestSupport.shows(list.getChildAt(i))) {
                        row[0] = list.getChildAt(i);
                        return true;
                    }
                }
                if (!list.canScrollVertically(1)) {
                    return false;
                }
                list.scrollBy(0, list.getHeight() / 2);
            }
            return false;
        }, 10000);
        return row[0];
    }


    /**
     * Opens the settings popup, taps the given entry and lets the editor page hand back its HTML,
     * as the rich-text page's script does through the JavaScript bridge.
     */
    private static void clickInSettingsPopup(CreatePublicNoticeActivity editor, int id, String html) throws Exception {
        editor.findViewById(R.id.iv_setting).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        Object matter = field(editor, "matterFragment");
        com.dy.summernote.SummerEdit summer = (com.dy.summernote.SummerEdit) matter.getClass().getField("summer").get(matter);
        summer.getHtml(html);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
