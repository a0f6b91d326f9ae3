package com.dy.vertiness.tonglian;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dy.picvid.lib.pictureselect.PictureSelectorActivity;
import com.dy.picvid.lib.preview.pic.PicActivity;
import com.dy.summernote.SummerEdit;
import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.fastselect.util.FastSelectDataUtil;
import com.dy.vertiness.tonggao.TonggaoPictureUploadTest.Album;
import com.dy.vertiness.tonglian.main.activity.TonglianMainActivity;
import com.dy.vertiness.tonglian.ui.create.activity.GonggaoCreateActivity;
import com.dy.vertiness.tonglian.ui.create.activity.HuifuCreateActivity;
import com.dy.vertiness.tonglian.ui.create.activity.TLFujianActivity;
import com.dy.vertiness.tonglian.ui.create.activity.TLUnitCheckActivity;
import com.dy.vertiness.tonglian.ui.create.activity.YuegaoCreateActivity;
import com.dy.vertiness.tonglian.ui.detail.activity.GonggaoDetailActivity;
import com.dy.vertiness.tonglian.ui.detail.activity.HuiFuHistoryAcitivity;
import com.dy.vertiness.tonglian.ui.detail.activity.HuifuDetailActivity;
import com.dy.vertiness.tonglian.ui.detail.activity.YuegaoDetailActivity;
import com.dy.vertiness.tonglian.util.TLDataUtil;
import com.dy.vertiness.wangyegao.ui.modify.activity.WangyeModifyActivity;
import com.sytenex.app.R;
import com.sytenex.app.service.UploadServiceRunner;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.LiaisonRoutes;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older liaison module, which the workbench opens for the organisations on it (孙七 of YCRM):
 * the commissions (约稿) of the liaison server with the publishing organisation and the replies of
 * each; a commission written and published, opened, answered, and the answer reviewed; a commission's
 * page reads each of its replies; an answer
 * sent back, as its review history reads; a picture added to an answer's attachments; an answer
 * sent with two attachments, as its page reads and lists them, a tapped one showing its picture; a supply (供稿) written, its contact and
 * phone typed into fields that tell what they take, listed and opened; a draft supply published from its page; a supply passed, then sent back, as its page
 * reads; a passed supply signed off (签发) to a desk's editor; a supply deleted from its page.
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
        // 孙七 answers the seeded 春耕备耕约稿 twice; its page then reads both answers under a count of two more
        YuegaoDetailActivity detail = theSeededCommission(open());
        // the replies it has already (another test of this class may have answered it; none shows no count)
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.iv_more).getVisibility() == View.VISIBLE, 15000);
        java.util.regex.Matcher had = java.util.regex.Pattern.compile("已有(\\d+)条回复")
                .matcher(AppTestSupport.screenText(detail));
        String twoMore = "已有" + ((had.find() ? Integer.parseInt(had.group(1)) : 0) + 2) + "条回复";
        for (String title : new String[]{"田头春耕第一线", "春耕农机下田忙"}) {
            HuifuCreateActivity reply = reply(detail);
            ((EditText) reply.findViewById(R.id.biaoti)).setText(title);
            ManuscriptTestSupport.tapShown(reply.findViewById(R.id.edit_preview));
            reply.summer.getHtml("<p>" + title + "。</p>");
            AppTestSupport.waitUntil(() -> reply.isFinishing(), 10000);
        }
        View page = detail.getWindow().getDecorView();
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(page, twoMore) != null
                && AppTestSupport.shownWithText(page, "田头春耕第一线") != null
                && AppTestSupport.shownWithText(page, "春耕农机下田忙") != null, 15000);
    }

    /** The seeded commission 春耕备耕约稿 opened from 孙七's list. */
    private static YuegaoDetailActivity theSeededCommission(TonglianMainActivity main) {
        ManuscriptTestSupport.tapRow(main, "春耕备耕约稿");
        return AppTestSupport.openStarted(main, YuegaoDetailActivity.class);
    }

    /** The commission's 回复, from its menu once the menu offers it. */
    private static HuifuCreateActivity reply(YuegaoDetailActivity detail) {
        ManuscriptTestSupport.menuEntry(detail, R.id.iv_more, R.id.t_huifu).performClick();
        return AppTestSupport.openStarted(detail, HuifuCreateActivity.class);
    }

    @Test
    public void aReplySentBackReadsNotPassedInItsHistory() {
        YuegaoDetailActivity detail = theSeededCommission(open());
        HuifuCreateActivity reply = reply(detail);
        ((EditText) reply.findViewById(R.id.biaoti)).setText("春耕现场的拖拉机");
        ManuscriptTestSupport.tapShown(reply.findViewById(R.id.edit_preview));
        reply.summer.getHtml("<p>拖拉机在田间作业。</p>");
        AppTestSupport.waitUntil(() -> "提交回复成功".equals(ShadowToast.getTextOfLatestToast()), 30000);

        // 孙七 reviews it and sends it back
        ManuscriptTestSupport.tapRow(detail, "春耕现场的拖拉机");
        HuifuDetailActivity review = AppTestSupport.openStarted(detail, HuifuDetailActivity.class);
        ManuscriptTestSupport.menuEntry(review, R.id.iv_setting, R.id.t_shenhe).performClick();
        ManuscriptTestSupport.tapInDialog("退回");
        AppTestSupport.waitUntil(review::isFinishing, 30000);

        ManuscriptTestSupport.tapRow(detail, "春耕现场的拖拉机");
        HuifuDetailActivity again = AppTestSupport.openStarted(detail, HuifuDetailActivity.class);
        ManuscriptTestSupport.menuEntry(again, R.id.iv_setting, R.id.t_shenhelishi).performClick();
        HuiFuHistoryAcitivity history = AppTestSupport.openStarted(again, HuiFuHistoryAcitivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(history.getWindow().getDecorView(), "未通过") != null, 30000);
        assertNull(AppTestSupport.shownWithText(history.getWindow().getDecorView(), "已通过"));
    }

    @Test
    public void aPictureAddedToAReplyIsListedAmongItsAttachments() throws IOException {
        HuifuCreateActivity reply = reply(theSeededCommission(open()));
        ManuscriptTestSupport.tapShown(reply.findViewById(R.id.tv_fujian));
        TLFujianActivity attachments = AppTestSupport.openStarted(reply, TLFujianActivity.class);
        addFromTheAlbum(attachments, "春耕田间.jpg");

        View screen = attachments.getWindow().getDecorView();
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(screen, "已选择(1)") != null
                && AppTestSupport.shownWithText(screen, "春耕田间.jpg") != null, 30000);
    }

    /**
     * 孙七's reply to the seeded commission, sent with two album pictures (春耕田间.jpg, 春耕农机.jpg),
     * opened from the commission's page once it reads them.
     */
    private static HuifuDetailActivity sentWithTwoPictures(String title) throws IOException {
        YuegaoDetailActivity detail = theSeededCommission(open());
        HuifuCreateActivity reply = reply(detail);
        ((EditText) reply.findViewById(R.id.biaoti)).setText(title);
        ManuscriptTestSupport.tapShown(reply.findViewById(R.id.tv_fujian));
        Intent toAttachments = shadowOf(reply).peekNextStartedActivity();
        TLFujianActivity attachments = AppTestSupport.openStarted(reply, TLFujianActivity.class);
        addFromTheAlbum(attachments, "春耕田间.jpg");
        addFromTheAlbum(attachments, "春耕农机.jpg");
        ManuscriptTestSupport.tapShown(attachments.findViewById(R.id.backButton));
        shadowOf(reply).receiveResult(toAttachments, Activity.RESULT_OK, shadowOf(attachments).getResultIntent());
        ManuscriptTestSupport.tapShown(reply.findViewById(R.id.edit_preview));
        reply.summer.getHtml("<p>田间与农机。</p>");
        AppTestSupport.waitUntil(reply::isFinishing, 30000);

        ManuscriptTestSupport.tapRow(detail, title);
        HuifuDetailActivity sent = AppTestSupport.openStarted(detail, HuifuDetailActivity.class);
        TextView count = sent.findViewById(R.id.tv_fujian);
        AppTestSupport.waitUntil(() -> "2".equals(count.getText().toString()) && AppTestSupport.shows(count), 30000);
        return sent;
    }

    @Test
    public void aReplySentWithTwoAttachmentsReadsAndListsThem() throws IOException {
        // the sent reply's page reads two attachments, and its row lists them
        HuifuDetailActivity sent = sentWithTwoPictures("春耕田间两图");
        ManuscriptTestSupport.tapShown(sent.findViewById(R.id.rl_fujian));
        TLFujianActivity listed = AppTestSupport.openStarted(sent, TLFujianActivity.class);
        View screen = listed.getWindow().getDecorView();
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(screen, "已选择(2)") != null
                && AppTestSupport.shownWithText(screen, "春耕田间.jpg") != null
                && AppTestSupport.shownWithText(screen, "春耕农机.jpg") != null, 30000);
    }

    @Test
    public void aTappedAttachmentOfASentReplyShowsItsPicture() throws IOException {
        HuifuDetailActivity sent = sentWithTwoPictures("春耕农机一图");
        ManuscriptTestSupport.tapShown(sent.findViewById(R.id.rl_fujian));
        TLFujianActivity listed = AppTestSupport.openStarted(sent, TLFujianActivity.class);
        ManuscriptTestSupport.clickText(listed.getWindow().getDecorView(), "春耕农机.jpg");
        PicActivity picture = AppTestSupport.openStarted(listed, PicActivity.class);
        AppTestSupport.waitUntil(() -> {
            ImageView shown = shownPicture(picture.getWindow().getDecorView());
            return shown != null && shown.getDrawable() != null;
        }, 30000);
    }

    /** The picture on the screen under root, or null. */
    private static ImageView shownPicture(View root) {
        if (root instanceof ImageView && AppTestSupport.shows(root)) {
            return (ImageView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ImageView found = shownPicture(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The device's album holding one picture of that name, picked from 本地 on the attachments'
     * screen, once it is listed there (the upload helper asks the file service afresh).
     */
    private static void addFromTheAlbum(TLFujianActivity attachments, String name) throws IOException {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        Album.picture = picture.getAbsolutePath();
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        FastSelectDataUtil.setStorageStream("");
        FastSelectDataUtil.setStorageLocal("");
        FastSelectDataUtil.setUploadAdress("");

        ManuscriptTestSupport.tapShown(attachments.findViewById(R.id.iv_new));
        ManuscriptTestSupport.tapInDialog("本地");
        ShadowActivity.IntentForResult asked = shadowOf(attachments).getNextStartedActivityForResult();
        PictureSelectorActivity album = Screens.open(PictureSelectorActivity.class, new Intent(asked.intent));
        AppTestSupport.tapListRow(album.findViewById(R.id.picture_list), 0);
        ManuscriptTestSupport.tapShown(album.findViewById(R.id.picture_confirm));
        shadowOf(attachments).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        UploadServiceRunner.runStartedUpload();
        View screen = attachments.getWindow().getDecorView();
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(screen, name) != null, 30000);
    }

    /** 孙七 writes a supply from 供稿's 新建, sent to 县融媒体中心, and sends it by the menu's word (发布 or 保存). */
    private static TonglianMainActivity writeSupply(String title, String by) {
        TonglianMainActivity main = open();
        ManuscriptTestSupport.clickText(main.getWindow().getDecorView(), "供稿");
        // the lists' loads land first: the refresh a new supply asks is dropped while one runs
        AppTestSupport.waitUntil(() -> noneRefreshing(main.getWindow().getDecorView()), 30000);
        ManuscriptTestSupport.tapShown(main.findViewById(R.id.iv_new));
        GonggaoCreateActivity create = AppTestSupport.openStarted(main, GonggaoCreateActivity.class);
        AppTestSupport.waitUntil(() -> create.editFragment.biaoti != null, 30000);
        create.editFragment.biaoti.setText(title);

        // its information: the contact and the phone, typed into fields that tell what they take, and the organisation it goes to
        ManuscriptTestSupport.clickText(create.getWindow().getDecorView(), "信息");
        type(create.infoFragment.et_lianxiren, "联系人", "孙七");
        type(create.infoFragment.ed_phone, "联系方式", "13800000005");
        ManuscriptTestSupport.tapShown(create.infoFragment.tv_yuegaounit);
        Intent toUnits = shadowOf(create).peekNextStartedActivity();
        TLUnitCheckActivity units = AppTestSupport.openStarted(create, TLUnitCheckActivity.class);
        View unit = ManuscriptTestSupport.scrollTo(units, units.findViewById(R.id.listview), "县融媒体中心");
        while (unit.findViewById(R.id.iv_select) == null) unit = (View) unit.getParent();
        ManuscriptTestSupport.tapShown(unit.findViewById(R.id.iv_select));
        ManuscriptTestSupport.tapShown(units.findViewById(R.id.confirm));
        shadowOf(create).receiveResult(toUnits, Activity.RESULT_OK, shadowOf(units).getResultIntent());

        ManuscriptTestSupport.tap(create, by);
        create.editFragment.summer.getHtml("<p>沿川各村春耕忙。</p>");
        AppTestSupport.waitUntil(create::isFinishing, 30000);
        return main;
    }

    /** Types into the field once it shows, emptied, its hint across the screen. */
    private static void type(EditText field, String hint, String text) {
        ManuscriptTestSupport.tapShown(field);
        field.setText("");
        assertEquals(hint, String.valueOf(field.getHint()));
        assertTrue(field.getWidth() > field.getResources().getDisplayMetrics().widthPixels / 2);
        field.setText(text);
    }

    /** Whether no refresh layout under v is refreshing or loading. */
    private static boolean noneRefreshing(View v) {
        if (v instanceof SmartRefreshLayout && ((SmartRefreshLayout) v).getState() != RefreshState.None) return false;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (!noneRefreshing(((ViewGroup) v).getChildAt(i))) return false;
            }
        }
        return true;
    }

    /** The supply opened from the list, once its page reads the state. */
    private static GonggaoDetailActivity supply(TonglianMainActivity main, String title, String state) {
        ManuscriptTestSupport.tapRow(main, title);
        GonggaoDetailActivity detail = AppTestSupport.openStarted(main, GonggaoDetailActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(detail.getWindow().getDecorView(), state) != null, 30000);
        return detail;
    }

    /** Taps the entry of the supply page's menu, once the menu offers it. */
    private static void fromMenu(GonggaoDetailActivity detail, int entry) {
        ManuscriptTestSupport.menuEntry(detail, R.id.iv_more, entry).performClick();
    }

    @Test
    public void sunqisSupplyIsListedAndOpens() {
        TonglianMainActivity main = writeSupply("沿川春耕纪实", "发布");
        // the row's texts keep off its edges, apart from those of the rows above and below
        View title = ManuscriptTestSupport.scrollTo(main, main.getWindow().getDecorView(), "沿川春耕纪实"), row = (View) title.getParent();
        assertTrue("the row has room around its texts", title.getTop() > 0 && row.findViewById(R.id.tv_name).getBottom() < row.getHeight());
        GonggaoDetailActivity detail = supply(main, "沿川春耕纪实", "待审核");
        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(detail);
            return text.contains("沿川春耕纪实") && text.contains("沿川融媒体中心")
                    && text.contains("孙七") && text.contains("13800000005");
        }, 30000);
    }

    @Test
    public void aDraftSupplyPublishedFromItsPageAwaitsReview() {
        TonglianMainActivity main = writeSupply("沿川春耕草稿", "保存");
        GonggaoDetailActivity draft = supply(main, "沿川春耕草稿", "草稿");
        fromMenu(draft, R.id.t_fabu);
        AppTestSupport.waitUntil(draft::isFinishing, 30000);
        supply(main, "沿川春耕草稿", "待审核");
    }

    @Test
    public void aSupplyPassedReadsPassedAndSentBackReadsADraft() {
        TonglianMainActivity main = writeSupply("沿川春耕审稿", "发布");
        GonggaoDetailActivity detail = supply(main, "沿川春耕审稿", "待审核");
        fromMenu(detail, R.id.t_shenhe);
        ManuscriptTestSupport.tapInDialog("通过");
        AppTestSupport.waitUntil(detail::isFinishing, 30000);

        // a passed supply's review box offers only 退回, which hands it back to its author
        GonggaoDetailActivity passed = supply(main, "沿川春耕审稿", "已通过");
        fromMenu(passed, R.id.t_shenhe);
        ManuscriptTestSupport.tapInDialog("退回");
        AppTestSupport.waitUntil(passed::isFinishing, 30000);
        supply(main, "沿川春耕审稿", "草稿");
    }

    @Test
    public void aPassedSupplySignedOffOpensTheDesksEditorWithItsTitle() {
        TonglianMainActivity main = writeSupply("沿川春耕签发", "发布");
        GonggaoDetailActivity detail = supply(main, "沿川春耕签发", "待审核");
        fromMenu(detail, R.id.t_shenhe);
        ManuscriptTestSupport.tapInDialog("通过");
        AppTestSupport.waitUntil(detail::isFinishing, 30000);

        // 签发至 网页稿: the web desk's editor opens on a new manuscript of the supply's title
        GonggaoDetailActivity passed = supply(main, "沿川春耕签发", "已通过");
        fromMenu(passed, R.id.t_qianfa);
        ManuscriptTestSupport.tapInDialog("网页稿");
        WangyeModifyActivity editor = ManuscriptTestSupport.opened(passed, WangyeModifyActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(editor.getWindow().getDecorView(), "沿川春耕签发") != null, 30000);
    }

    @Test
    public void aSupplyDeletedFromItsPageLeavesTheList() {
        TonglianMainActivity main = writeSupply("沿川春耕删稿", "发布");
        GonggaoDetailActivity detail = supply(main, "沿川春耕删稿", "待审核");
        fromMenu(detail, R.id.t_shanchu);
        AppTestSupport.waitUntil(detail::isFinishing, 30000);
        AppTestSupport.waitUntil(() -> !AppTestSupport.screenText(main).contains("沿川春耕删稿"), 30000);
    }
}
