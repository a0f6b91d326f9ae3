package com.dy.vertiness.weibogao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.weibogao.ui.comment.activity.WbCommentActivity;
import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
import com.dy.vertiness.weibogao.ui.modify.acitivity.WeiboModifyActivity;
import com.dy.vertiness.weibogao.ui.modify.fragment.WeiboMatterFragment;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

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
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Comments on a Weibo post (WbCommentActivity, opened from a review message in a chat): the post's
 * text shows, a blank comment is refused, a written one is stored under the signed-in user and
 * listed. The post is 李四's, written in the Weibo module's 新建 editor and submitted to 张三.
 */
@RunWith(RobolectricTestRunner.class)
public class WbCommentTest {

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

    /**
     * 李四's Weibo post of 本地新闻, written in the editor of the module's 新建 menu, saved, and submitted from
     * its editor to 张三: the server's copy.
     */
    private static Map<String, Object> submittedByLisi(String header, String body) {
        WeiboMainActivity module = AppTestSupport.openTool(ManuscriptTestSupport.logIn("lisi"), "Weibo");
        module.findViewById(R.id.add).performClick();
        ManuscriptTestSupport.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "微博");
        WeiboModifyActivity editor = ManuscriptTestSupport.opened(module, WeiboModifyActivity.class);
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (f instanceof WeiboMatterFragment) {
                ((WeiboMatterFragment) f).biaoti.setText(header);
                ((WeiboMatterFragment) f).neirong.setText(body);
            }
        }
        editor.findViewById(R.id.lanmu).performClick();
        Intent asked = shadowOf(editor).getNextStartedActivity();
        SingleMoldInfoActivity columns = Screens.open(SingleMoldInfoActivity.class, asked);
        ManuscriptTestSupport.clickText(columns.getWindow().getDecorView(), "本地新闻");
        shadowOf(editor).receiveResult(asked, shadowOf(columns).getResultCode(), shadowOf(columns).getResultIntent());
        ManuscriptTestSupport.tap(editor, R.id.baocun);
        AppTestSupport.waitUntil(editor::isFinishing, 30000);

        ManuscriptTestSupport.tapRow(module, "【" + header + "】" + body);
        WeiboModifyActivity detail = ManuscriptTestSupport.opened(module, WeiboModifyActivity.class);
        ManuscriptTestSupport.tap(detail, R.id.tijiao);
        ManuscriptTestSupport.dialogView(R.id.dialog_shenheren).performClick();
        ManuscriptTestSupport.pickReviewer(detail, "张三");
        ManuscriptTestSupport.tapInDialog("确定");
        AppTestSupport.waitUntil(detail::isFinishing, 30000);
        for (Map<String, Object> m : ManuscriptTestSupport.server().desks.get("dymicroblogserver").manuscripts.values()) {
            if (header.equals(m.get("mainHeader"))) return m;
        }
        throw new AssertionError(header + " not saved");
    }

    private static void send(Activity activity, String text) {
        activity.findViewById(R.id.tv_btncomment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_comment_content)).setText(text);
        dialog.findViewById(R.id.dialog_comment_send).performClick();
    }

    @Test
    public void aBlankCommentIsRefusedAndAWrittenOneListed() {
        Map<String, Object> m = submittedByLisi("秋季运动会开幕", "全县三十所学校参加。");
        String guid = (String) m.get("mainGuid");
        // 张三's review message names the post and his review step.
        String task = ManuscriptTestSupport.server().desks.get("dymicroblogserver").tasks.get(guid).get(0).taskGuid;
        Activity workbench = ManuscriptTestSupport.logIn();
        WbCommentActivity.startActivity(false, workbench, ManuscriptTestSupport.serviceUrl("Weibo"), guid, task);
        WbCommentActivity activity = ManuscriptTestSupport.opened(workbench, WbCommentActivity.class);
        // The post and its (no) comments have loaded before one is written.
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("审核意见（0）"), 10000);
        assertTrue(AppTestSupport.screenText(activity).contains("秋季运动会开幕"));
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.webView)).getView();
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("全县三十所学校参加。"));

        send(activity, "  ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        send(activity, "标题建议加上日期");
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("标题建议加上日期"), 10000);
        List<Map<String, Object>> stored = ManuscriptTestSupport.server().desks.get("dymicroblogserver").comments.get(guid);
        assertEquals(1, stored.size());
        assertEquals("张三", stored.get(0).get("commentUserName"));
    }
}
