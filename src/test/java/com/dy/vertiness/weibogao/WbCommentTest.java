package com.dy.vertiness.weibogao;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.EditText;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.weibogao.ui.comment.activity.WbCommentActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
 * listed.
 */
@RunWith(RobolectricTestRunner.class)
public class WbCommentTest {

    /** The tab screen of the login. */
    private static TabActivity tab;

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

    @Before
    public void signIn() {
        tab = ManuscriptTestSupport.logIn();
    }

    private static void send(Activity activity, String text) {
        activity.findViewById(R.id.tv_btncomment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_comment_content)).setText(text);
        dialog.findViewById(R.id.dialog_comment_send).performClick();
    }

    @Test
    public void aBlankCommentIsRefusedAndAWrittenOneListed() {
        Map<String, Object> m = ManuscriptTestSupport.server().add("dymicroblogserver", "秋季运动会开幕", "C02", "lisi", "李四", 1);
        m.put("mainTextContent", "全县三十所学校参加。");
        String guid = (String) m.get("mainGuid");
        Activity workbench = tab;
        WbCommentActivity.startActivity(false, workbench, ManuscriptTestSupport.serviceUrl("Weibo"), guid, "CLB1");
        WbCommentActivity activity = ManuscriptTestSupport.opened(workbench, WbCommentActivity.class);
        // The post and its (no) comments have loaded before one is written.
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("审核意见（0）"), 10000);
        assertTrue(AppTestSupport.screenText(activity).contains("秋季运动会开幕"));
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.webView)).getView();
        assertTrue(shadowOf(web).getLastLoadData().data.contains("全县三十所学校参加。"));

        send(activity, "  ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        send(activity, "标题建议加上日期");
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("标题建议加上日期"), 10000);
        List<Map<String, Object>> stored = ManuscriptTestSupport.server().desks.get("dymicroblogserver").comments.get(guid);
        assertEquals(1, stored.size());
        assertEquals("张三", stored.get(0).get("commentUserName"));
    }
}
