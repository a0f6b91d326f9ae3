package com.dy.vertiness.tonglian;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dy.summernote.SummerEdit;
import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.tonglian.main.activity.TonglianMainActivity;
import com.dy.vertiness.tonglian.ui.create.activity.HuifuCreateActivity;
import com.dy.vertiness.tonglian.ui.create.activity.TLUnitCheckActivity;
import com.dy.vertiness.tonglian.ui.create.activity.YuegaoCreateActivity;
import com.dy.vertiness.tonglian.ui.detail.activity.HuifuDetailActivity;
import com.dy.vertiness.tonglian.ui.detail.activity.YuegaoDetailActivity;
import com.dy.vertiness.tonglian.util.TLDataUtil;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.LiaisonRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older liaison module, which the workbench opens for the organisations on it (孙七 of YCRM):
 * the commissions (约稿) of the liaison server with the publishing organisation and the replies of
 * each; a commission written and published, opened, answered, and the answer reviewed; a commission's
 * page reads each of its replies.
 */
@RunWith(RobolectricTestRunner.class)
public class LiaisonTest {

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

    /** 孙七 logs in and opens 通联, once the module knows his organisation, rights and the organisation tree. */
    private static TonglianMainActivity open() {
        TabActivity tab = AppTestSupport.logIn("sunqi", "YCRM", "sq123456", null);
        TonglianMainActivity main = AppTestSupport.openTool(tab, "Tonglian");
        AppTestSupport.waitUntil(() -> "YCRM".equals(TLDataUtil.getOrganizationId())
                && TLDataUtil.getPrivilegeList().contains("PID_TONGL_Write") && !TLDataUtil.getOrganizationList().isEmpty(), 15000);
        return main;
    }

    /** The screen the activity started last, opened. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Screens.open(type, intent);
    }

    /** Taps the entry of the more menu by its word; the editor page then answers with its HTML. */
    private static void menu(Activity activity, int more, String entry, SummerEdit summer, String html) {
        activity.findViewById(more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ManuscriptTestSupport.clickText(popup.getContentView(), entry);
        if (summer != null) {
            summer.getHtml(html);
        }
    }

    @Test
    public void theCommissionsShowWithTheirOrganisationAndReplies() {
        // the seeded commissions (LiaisonRoutes)
        TonglianMainActivity activity = open();
        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("春耕备耕约稿") && text.contains("发布机构: 县融媒体中心")
                    && text.contains("防汛一线征稿") && text.contains("发布机构: 市广播电视台")
                    && text.contains("已有0条回复");
        }, 15000);
        assertEquals("沿川融媒体中心", TLDataUtil.getOrganizationName());
    }

    @Test
    public void aDraftCommissionsMenuOffersWhatItsStateAllowsAndEditOpensIt() {
        // 孙七 opens the seeded draft 防汛一线征稿 from the list; its menu is the popup's, not words on the page
        TonglianMainActivity main = open();
        ManuscriptTestSupport.tapRow(main, "防汛一线征稿");
        YuegaoDetailActivity detail = next(main, YuegaoDetailActivity.class);
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.iv_more).getVisibility() == View.VISIBLE
                && AppTestSupport.screenText(detail).contains("防汛一线征稿"), 15000);
        assertNull(AppTestSupport.shownWithText(detail.getWindow().getDecorView(), "编辑"));

        detail.findViewById(R.id.iv_more).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // the menu as a user sees it: once it is laid out
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(menu), 30000);
        // a draft can be edited, published or deleted, not withdrawn or answered
        for (String offered : new String[]{"编辑", "发布", "删除"}) {
            assertNotNull(offered, AppTestSupport.shownWithText(menu, offered));
        }
        for (String hidden : new String[]{"撤回", "回复", "保存"}) {
            assertNull(hidden, AppTestSupport.shownWithText(menu, hidden));
        }
        ManuscriptTestSupport.clickText(menu, "编辑");
        YuegaoCreateActivity edit = next(detail, YuegaoCreateActivity.class);
        AppTestSupport.waitUntil(() -> edit.editFragment != null && edit.editFragment.biaoti != null
                && "防汛一线征稿".equals(edit.editFragment.biaoti.getText().toString()), 15000);
    }

    @Test
    public void aCommissionIsPublishedOpenedAnsweredAndTheAnswerReviewed() {
        LiaisonRoutes server = AppTestSupport.backend().part(LiaisonRoutes.class);
        TonglianMainActivity main = open();

        // write: without a title nothing is sent
        main.findViewById(R.id.iv_new).performClick();
        YuegaoCreateActivity create = next(main, YuegaoCreateActivity.class);
        AppTestSupport.waitUntil(() -> create.editFragment != null && create.infoFragment.ed_phone != null, 10000);
        int before = server.commissions.size();
        menu(create, R.id.more, "发布", create.editFragment.summer, "<p>请报送秋收一线稿件</p>");
        AppTestSupport.waitUntil(() -> "请输入标题".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(before, server.commissions.size());

        create.editFragment.biaoti.setText("约稿：秋收一线");
        create.infoFragment.ed_phone.setText("13900000005");
        // the commissioned organisation, picked from the organisation tree
        create.infoFragment.tv_yuegaounit.performClick();
        Intent toUnits = shadowOf(create).getNextStartedActivity();
        TLUnitCheckActivity units = Screens.open(TLUnitCheckActivity.class, toUnits);
        ListView unitList = units.findViewById(R.id.listview);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(units).contains("县融媒体中心"), 15000);
        for (int i = 0; i < unitList.getChildCount(); i++) {
            View row = unitList.getChildAt(i);
            if ("县融媒体中心".equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                row.findViewById(R.id.iv_select).performClick();
            }
        }
        units.findViewById(R.id.confirm).performClick();
        shadowOf(create).receiveResult(toUnits, Activity.RESULT_OK, shadowOf(units).getResultIntent());
        assertEquals("县融媒体中心", create.infoFragment.tv_yuegaounit.getText().toString());
        menu(create, R.id.more, "发布", create.editFragment.summer, "<p>请报送秋收一线稿件</p>");
        AppTestSupport.waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        Map<String, Object> commission = null;
        for (Map<String, Object> m : server.commissions.values()) {
            if ("约稿：秋收一线".equals(m.get("mainSubtitle"))) commission = m;
        }
        assertEquals(1, commission.get("mainStatus"));
        assertEquals("sunqi", commission.get("mainCreateUserId"));
        assertEquals("沿川融媒体中心", commission.get("mainUserOrganizationName"));

        // open it from the list
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(main.getWindow().getDecorView(), "约稿：秋收一线") != null, 15000);
        View title = AppTestSupport.shownWithText(main.getWindow().getDecorView(), "约稿：秋收一线");
        while (!(title.getParent() instanceof RecyclerView)) {
            title = (View) title.getParent();
        }
        title.performClick();
        YuegaoDetailActivity detail = next(main, YuegaoDetailActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(detail).contains("约稿：秋收一线"), 10000);

        // answer it
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.iv_more).getVisibility() == View.VISIBLE, 10000);
        menu(detail, R.id.iv_more, "回复", null, null);
        HuifuCreateActivity reply = next(detail, HuifuCreateActivity.class);
        ((EditText) reply.findViewById(R.id.biaoti)).setText("稻田里的丰收");
        reply.findViewById(R.id.edit_preview).performClick();
        reply.summer.getHtml("<p>金黄的稻田一望无际。</p>");
        AppTestSupport.waitUntil(() -> "提交回复成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        Map<String, Object> answer = server.replies.values().stream()
                .filter(r -> "稻田里的丰收".equals(r.get("replySubtitle"))).findFirst().get();
        assertEquals("sunqi", answer.get("replyCreatUserId"));
        assertEquals(1, answer.get("replyStatus"));

        // review it: the answer shows in the commission, opens, and is passed
        RecyclerView answers = detail.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> answers.getAdapter().getItemCount() == 1, 10000);
        RecyclerView.ViewHolder row = answers.getAdapter().createViewHolder(answers, answers.getAdapter().getItemViewType(0));
        answers.getAdapter().bindViewHolder(row, 0);
        assertEquals("稻田里的丰收", ((TextView) row.itemView.findViewById(R.id.tv_add_sub)).getText().toString());
        assertEquals("待审核", ((TextView) row.itemView.findViewById(R.id.tv_status)).getText().toString());
        row.itemView.performClick();
        HuifuDetailActivity review = next(detail, HuifuDetailActivity.class);
        AppTestSupport.waitUntil(() -> "待审核".equals(((TextView) review.findViewById(R.id.tv_shenhe_statu)).getText().toString()), 10000);
        menu(review, R.id.iv_setting, "审核", null, null);
        View box = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) box.findViewById(R.id.dialog_yijian)).setText("稿件质量好");
        ManuscriptTestSupport.clickText(box, "通过");
        AppTestSupport.waitUntil(() -> "审核通过".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(review.isFinishing());
        assertEquals(2, answer.get("replyStatus"));
        assertEquals("稿件质量好", server.history.get(answer.get("replyGuid")).get(0).get("clbCensorOpinion"));
    }

    @Test
    public void bothRepliesOfACommissionAreReadAfterTwoReplies() {
        // 孙七 answers the seeded 春耕备耕约稿 twice; its page then reads both answers under 已有2条回复
        TonglianMainActivity main = open();
        ManuscriptTestSupport.tapRow(main, "春耕备耕约稿");
        YuegaoDetailActivity detail = next(main, YuegaoDetailActivity.class);
        for (String title : new String[]{"田头春耕第一线", "春耕农机下田忙"}) {
            AppTestSupport.waitUntil(() -> detail.findViewById(R.id.iv_more).getVisibility() == View.VISIBLE, 15000);
            menu(detail, R.id.iv_more, "回复", null, null);
            HuifuCreateActivity reply = next(detail, HuifuCreateActivity.class);
            ((EditText) reply.findViewById(R.id.biaoti)).setText(title);
            reply.findViewById(R.id.edit_preview).performClick();
            reply.summer.getHtml("<p>" + title + "。</p>");
            AppTestSupport.waitUntil(() -> reply.isFinishing(), 10000);
        }
        View page = detail.getWindow().getDecorView();
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(page, "已有2条回复") != null
                && AppTestSupport.shownWithText(page, "田头春耕第一线") != null
                && AppTestSupport.shownWithText(page, "春耕农机下田忙") != null, 15000);
    }
}
