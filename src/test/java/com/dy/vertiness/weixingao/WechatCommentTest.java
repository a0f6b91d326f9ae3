package com.dy.vertiness.weixingao;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.weixingao.ui.comment.activity.WechatCommentActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.After;
import org.junit.AfterClass;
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

    private static void send(Activity activity, String text) {
        activity.findViewById(R.id.tv_btncomment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_comment_content)).setText(text);
        dialog.findViewById(R.id.dialog_comment_send).performClick();
    }

    @Test
    public void aBlankCommentIsRefusedAndAWrittenOneListed() {
        // 李四's post, written and submitted to 张三 for review.
        WeixinTestSupport.open("lisi");
        Map<String, Object> m = WeixinTestSupport.write("重阳节敬老活动");
        WeixinTestSupport.submit(m, "张三");
        String guid = (String) m.get("mainGuid");
        Activity workbench = ManuscriptTestSupport.logIn();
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
