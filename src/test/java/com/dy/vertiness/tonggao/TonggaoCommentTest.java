package com.dy.vertiness.tonggao;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.comment.activity.TGCommentActivity;
import com.sytenex.app.testing.AppTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Comments on a published manuscript (TGCommentActivity): written in the comment dialog and listed
 * under the manuscript; an empty comment is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class TonggaoCommentTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void signIn() {
        TonggaoTestSupport.open("zhangsan");
    }

    private TGCommentActivity open(String guid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TGCommentActivity.class).putExtra("mainGuid", guid);
        return Robolectric.buildActivity(TGCommentActivity.class, intent).setup().get();
    }

    @Test
    public void aCommentIsPostedAndListed() {
        Map<String, Object> m = TonggaoTestSupport.passed("国庆假期出行指南");
        TonggaoTestSupport.open("zhangsan");
        TGCommentActivity activity = open((String) m.get("mainGuid"));
        // The manuscript and its (no) comments have loaded before one is written.
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("审核意见（0）"), 10000);

        activity.findViewById(R.id.tv_btncomment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_comment_content)).setText("建议补充高速路况信息");
        dialog.findViewById(R.id.dialog_comment_send).performClick();

        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("建议补充高速路况信息"), 10000);
        List<Map<String, Object>> stored = TonggaoTestSupport.server().desks.get(TonggaoTestSupport.DESK).comments.get(m.get("mainGuid"));
        assertEquals("张三", stored.get(0).get("commentUserName"));
    }

    @Test
    public void anEmptyCommentIsRefused() {
        Map<String, Object> m = TonggaoTestSupport.write("秋季养生小贴士");
        TGCommentActivity activity = open((String) m.get("mainGuid"));

        activity.findViewById(R.id.tv_btncomment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_comment_content)).setText("   ");
        dialog.findViewById(R.id.dialog_comment_send).performClick();

        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(TonggaoTestSupport.server().desks.get(TonggaoTestSupport.DESK).comments.get(m.get("mainGuid")));
    }
}
