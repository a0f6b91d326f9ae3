package com.dy.vertiness.weixingao;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.weixingao.ui.comment.activity.WechatCommentActivity;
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

/**
 * Comments on a WeChat post (WechatCommentActivity, opened from a review task): a blank comment is
 * refused, a written one is stored under the signed-in user and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatCommentTest {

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
        Map<String, Object> m = ManuscriptTestSupport.server().add("dywechatserver", "重阳节敬老活动", "C02", "lisi", "李四", 1);
        String guid = (String) m.get("mainGuid");
        Activity workbench = tab;
        WechatCommentActivity.startActivity(workbench, ManuscriptTestSupport.serviceUrl("Wechat"), guid, "");
        WechatCommentActivity activity = ManuscriptTestSupport.opened(workbench, WechatCommentActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("重阳节敬老活动"), 10000);
        // The post and its (no) comments have loaded before one is written.
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("审核意见（0）"), 10000);

        send(activity, "  ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        send(activity, "建议补充活动照片");
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("建议补充活动照片"), 10000);
        List<Map<String, Object>> stored = ManuscriptTestSupport.server().desks.get("dywechatserver").comments.get(guid);
        assertEquals(1, stored.size());
        assertEquals("张三", stored.get(0).get("commentUserName"));
    }
}
