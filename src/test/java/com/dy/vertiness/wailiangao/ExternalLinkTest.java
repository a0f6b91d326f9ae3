package com.dy.vertiness.wailiangao;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.wailiangao.ui.ceqian.CheqianActivity;
import com.dy.vertiness.wailiangao.ui.detail.activity.WaiLiangaoActivity;
import com.dy.vertiness.wailiangao.util.GaojianShowHistoryDialog;
import com.dy.vertiness.wailiangao.util.WailiangaoDataUtil;
import com.dy.vertiness.basic.ui.multiple.activity.MultipleMoldActivity;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.manuscriptproduction.main.activity.MPAddTypeActivity;
import com.dy.vertiness.manuscriptproduction.main.activity.MPMainActivity;
import com.dy.vertiness.manuscriptproduction.util.MPDataUtil;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.backend.EducationRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import static com.dy.vertiness.ManuscriptTestSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * External-link manuscripts of the education edition (教育采编, from the workbench): a new one
 * (新建 → 外链) is saved only with a title, and stored, its 发布账号 picked from the edition's accounts; one opened from the edition's list is
 * edited and saved, deleted from its ⋯ menu, or submitted to the reviewer picked (not without one);
 * a distribution of one is revoked on the channel chosen (not without one), its channels found by name; a user without the
 * edition's rights is kept out.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalLinkTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void fresh() {
        WailiangaoDataUtil.setInit(false); // the module's stored sign-in outlives a test
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    private static EducationRoutes server() {
        return AppTestSupport.backend().part(EducationRoutes.class);
    }

    /** The guid of 张三's seeded link with the title (EducationRoutes). */
    private static String seeded(String header) {
        for (Map<String, Object> m : server().manuscripts.values()) {
            if (header.equals(m.get("mainHeader"))) return (String) m.get("mainGuid");
        }
        throw new AssertionError(header);
    }

    /** The education edition as 张三's workbench opens it, once its list shows the title. */
    private static MPMainActivity edition(String shown) {
        MPMainActivity main = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Educationedit");
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(main).contains(shown), 30000);
        return main;
    }

    /** The link with the title, opened from the edition's list, once its detail has loaded. */
    private static WaiLiangaoActivity opened(MPMainActivity list, String title) {
        ManuscriptTestSupport.tapRow(list, title);
        AppTestSupport.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null, 30000);
        WaiLiangaoActivity detail = Screens.open(WaiLiangaoActivity.class, shadowOf(list).getNextStartedActivity());
        EditText shown = detail.findViewById(R.id.tv_title);
        AppTestSupport.waitUntil(() -> title.equals(shown.getText().toString()), 30000);
        return detail;
    }

    /** The ⋯ menu of the screen, open. */
    private static View menu(Activity screen) {
        screen.findViewById(R.id.more).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A new link's form, as the edition's 新建 → 外链 opens it for 张三. */
    private static WaiLiangaoActivity newLink() {
        MPMainActivity main = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Educationedit");
        AppTestSupport.waitUntil(() -> MPDataUtil.getPrivilegeList() != null
                && MPDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS"), 15000);
        main.findViewById(R.id.iv_new).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        MPAddTypeActivity types = Screens.open(MPAddTypeActivity.class, pick);
        types.findViewById(R.id.tv_wailian).performClick();
        shadowOf(main).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        AppTestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 15000);
        return Screens.open(WaiLiangaoActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aNewLinkIsSavedOnlyWithATitle() {
        WaiLiangaoActivity create = newLink();
        EditText title = create.findViewById(R.id.tv_title);
        org.junit.Assert.assertTrue(AppTestSupport.shows(title) && "请输入标题".equals(String.valueOf(title.getHint()))
                && title.getWidth() > create.getResources().getDisplayMetrics().widthPixels / 2);

        int before = server().manuscripts.size();
        clickText(create.getWindow().getDecorView(), "保存");
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        title.setText("家长学校开课");
        ((EditText) create.findViewById(R.id.tv_link)).setText("http://example.org/parents");
        create.findViewById(R.id.danwei).performClick();
        Intent asked = shadowOf(create).getNextStartedActivity();
        SingleMoldInfoActivity units = Screens.open(SingleMoldInfoActivity.class, asked);
        clickText(units.getWindow().getDecorView(), "教研动态");
        shadowOf(create).receiveResult(asked, shadowOf(units).getResultCode(), shadowOf(units).getResultIntent());
        clickText(create.getWindow().getDecorView(), "保存");
        AppTestSupport.waitUntil(create::isFinishing, 15000);

        assertEquals(before + 1, server().manuscripts.size());
        Map<String, Object> saved = null;
        for (Map<String, Object> m : server().manuscripts.values()) {
            if ("家长学校开课".equals(m.get("mainHeader"))) saved = m;
        }
        assertEquals("http://example.org/parents", saved.get("linkLinkAddress"));
        assertEquals("E02", saved.get("mainColumnId"));
        assertEquals(12, saved.get("mainType"));
    }

    /** 发布账号 lists the edition's publishing accounts; the one picked shows on the form. */
    @Test
    public void aLinksAccountIsPickedFromTheEditionsAccounts() {
        WaiLiangaoActivity create = newLink();
        ManuscriptTestSupport.tap(create, R.id.fabuzhanghao);
        AppTestSupport.waitUntil(() -> shadowOf(create).peekNextStartedActivity() != null, 30000);
        Intent asked = shadowOf(create).getNextStartedActivity();
        MultipleMoldActivity accounts = Screens.open(MultipleMoldActivity.class, asked);
        View list = accounts.getWindow().getDecorView();
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(list, "校园客户端") != null
                && AppTestSupport.shownWithText(list, "校园公众号") != null, 30000);
        clickText(list, "学校官网");
        clickText(list, "确定");
        shadowOf(create).receiveResult(asked, shadowOf(accounts).getResultCode(), shadowOf(accounts).getResultIntent());
        assertEquals("学校官网", ((android.widget.TextView) create.findViewById(R.id.fabuzhanghao)).getText().toString());
    }

    @Test
    public void anOpenedLinkIsSavedOnlyWithATitle() {
        String guid = seeded("教研成果展链接");

        WaiLiangaoActivity detail = opened(edition("教研成果展链接"), "教研成果展链接");
        EditText title = detail.findViewById(R.id.tv_title);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(detail).contains("校园新闻"), 30000);

        // the account picker offers itself (its hint) only once 编辑 lets it be tapped
        android.widget.TextView account = detail.findViewById(R.id.fabuzhanghao);
        assertEquals("", String.valueOf(account.getHint() == null ? "" : account.getHint()));
        clickText(detail.getWindow().getDecorView(), "编辑");
        assertEquals("请选择发布账号", account.getHint().toString());
        title.setText("");
        clickText(detail.getWindow().getDecorView(), "保存");
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        title.setText("教研成果展（第二期）");
        clickText(detail.getWindow().getDecorView(), "保存");
        AppTestSupport.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals("教研成果展（第二期）", server().manuscripts.get(guid).get("mainHeader"));
        assertEquals("http://example.org/expo", server().manuscripts.get(guid).get("linkLinkAddress"));
    }

    /** Nothing in the app opens the revoke screen (the detail's menu keeps 撤签 hidden): it is opened for the signed-in user directly. */
    @Test
    public void aDistributionIsRevokedOnTheChosenChannel() {
        String guid = seeded("招生政策解读");
        Map<String, Object> app = null, site = null;
        for (Map<String, Object> d : server().distributions) {
            if (guid.equals(d.get("mainGuid")) && "校园客户端".equals(d.get("manuscriptTargetName"))) app = d;
            if (guid.equals(d.get("mainGuid")) && "学校官网".equals(d.get("manuscriptTargetName"))) site = d;
        }

        edition("招生政策解读");
        CheqianActivity revoke = Screens.open(CheqianActivity.class, new Intent()
                .putExtra("baseUrl", MPDataUtil.getUrl())
                .putExtra("mainGuid", guid));
        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(revoke);
            return text.contains("校园客户端") && text.contains("学校官网");
        }, 15000);

        View cancel = revoke.findViewById(R.id.tv_cancel), confirm = revoke.findViewById(R.id.tv_confirm);
        for (View button : new View[] {cancel, confirm}) { // each a third of the row or more, 48 dp high
            assertTrue(AppTestSupport.shows(button) && button.getWidth() >= revoke.getResources().getDisplayMetrics().widthPixels / 3
                    && button.getHeight() >= 48 * revoke.getResources().getDisplayMetrics().density);
        }
        assertTrue("全选's tick shows", AppTestSupport.shows(revoke.findViewById(R.id.iv_checked_all)));
        ManuscriptTestSupport.tapShown(confirm);
        assertEquals("请选择撤签渠道", ShadowToast.getTextOfLatestToast());

        // the search box lists the channels named, an empty search all of them again
        EditText box = revoke.findViewById(R.id.et_search);
        assertEquals("搜索渠道", String.valueOf(box.getHint()));
        assertTrue("the field has room", box.getWidth() > box.getResources().getDisplayMetrics().widthPixels / 2);
        search(box, "官网");
        AppTestSupport.waitUntil(() -> !AppTestSupport.screenText(revoke).contains("校园客户端"), 30000);
        assertTrue(AppTestSupport.screenText(revoke).contains("学校官网"));
        search(box, "");
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(revoke).contains("校园客户端"), 30000);

        RecyclerView channels = revoke.findViewById(R.id.recyclerView);
        android.view.View channel = channels.getChildAt(0);
        ManuscriptTestSupport.clickText(channel, ((android.widget.TextView) channel.findViewById(R.id.tv_title)).getText().toString());
        revoke.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitUntil(() -> "撤签成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(EducationRoutes.REVOKED, app.get("mbtStatus"));
        assertEquals(EducationRoutes.SENT, site.get("mbtStatus"));
        assertEquals(1, server().manuscripts.get(guid).get("mainIsDistribute"));
    }

    /** Types the text and presses the keyboard's action key, as the field asks for it. */
    private static void search(EditText box, String text) {
        box.setText(text);
        EditorInfo keys = new EditorInfo();
        box.onCreateInputConnection(keys).performEditorAction(keys.imeOptions & EditorInfo.IME_MASK_ACTION);
    }

    /** The link editor's sign-in answers the rights of the user: 王五, who has none in the edition, is told so and stays out. */
    @Test
    public void aUserWithoutRightsIsNotLetIn() {
        MPMainActivity main = AppTestSupport.openTool(AppTestSupport.logIn("wangwu", "RMT001", "ww123456", null), "Educationedit");
        WaiLiangaoActivity.enterCreat(main, MPDataUtil.getUrl());
        AppTestSupport.waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    /** The operation record is asked for at the content-control service the login's app list names. */
    @Test
    public void theRecordComesFromTheContentControlServiceOfTheAppList() {
        // 张三's seeded link with its sign-off on the record (EducationRoutes)
        WaiLiangaoActivity detail = opened(edition("校园开放日链接"), "校园开放日链接");
        clickText(menu(detail), "记录");
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof GaojianShowHistoryDialog, 30000);
    }

    /** 删除 in the ⋯ menu of 张三's passed link (he may delete every link): it leaves the edition's list. */
    @Test
    public void aLinkIsDeletedFromItsMenu() {
        MPMainActivity list = edition("家校共育讲座链接");
        WaiLiangaoActivity detail = opened(list, "家校共育讲座链接");
        clickText(menu(detail), "删除");
        AppTestSupport.waitUntil(detail::isFinishing, 30000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        MPMainActivity again = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Educationedit");
        View screen = again.getWindow().getDecorView();
        ManuscriptTestSupport.scrollTo(again, screen, "招生政策解读");
        assertNull(AppTestSupport.shownWithText(screen, "家校共育讲座链接"));
    }

    /** 提交 asks for the reviewer (确定 is refused without one) and submits the link to the one picked. */
    @Test
    public void aLinkIsSubmittedToThePickedReviewer() {
        WaiLiangaoActivity detail = opened(edition("师资培训报名链接"), "师资培训报名链接");
        clickText(detail.getWindow().getDecorView(), "提交");
        ManuscriptTestSupport.dialogView(R.id.dialog_sure).performClick();
        assertEquals("请选择审核人", ShadowToast.getTextOfLatestToast());

        ManuscriptTestSupport.dialogView(R.id.dialog_shenheren).performClick();
        ManuscriptTestSupport.pickReviewer(detail, "李四");
        ManuscriptTestSupport.dialogView(R.id.dialog_sure).performClick();
        AppTestSupport.waitUntil(detail::isFinishing, 30000);
        Map<String, Object> submitted = server().manuscripts.get(seeded("师资培训报名链接"));
        assertEquals(1, submitted.get("mainStatus"));
        assertEquals("lisi", submitted.get("censorAuditorId"));
    }
}
