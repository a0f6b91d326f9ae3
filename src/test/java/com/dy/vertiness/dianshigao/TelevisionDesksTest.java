package com.dy.vertiness.dianshigao;

import com.dy.vertiness.R;
import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
import com.dy.vertiness.dianshigao.ui.modify.activity.TelevisionModifyActivity;
import com.dy.vertiness.dianshigao.ui.userconfig.activity.TelevisionConfigSelectActivity;
import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * TV manuscripts after the login: the main screen lists the manuscripts and the rundowns (串联单)
 * the server holds, and a new manuscript's 类型 picker lists the types the server is set up with.
 */
@RunWith(RobolectricTestRunner.class)
public class TelevisionDesksTest {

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

    @Test
    public void theDesksListManuscriptsAndRundownsAndTheEditorOffersTheTypes() {
        TelevisionMainActivity main = AppTestSupport.openTool(ManuscriptTestSupport.logIn(), "Television");

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(main);
            return text.contains("开场：今日要闻提要") && text.contains("晚间新闻串联单") && !text.contains("正在刷新...");
        }, 30000);

        AppTestSupport.waitUntil(() -> {
            main.findViewById(R.id.add).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        }, 30000);
        TelevisionModifyActivity editor = ManuscriptTestSupport.opened(main, TelevisionModifyActivity.class);
        AppTestSupport.waitUntil(() -> editor.findViewById(R.id.tv_type) != null, 30000);
        editor.findViewById(R.id.tv_type).performClick();
        TelevisionConfigSelectActivity types = ManuscriptTestSupport.opened(editor, TelevisionConfigSelectActivity.class);
        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(types);
            return text.contains("消息") && text.contains("专题") && text.contains("评论");
        }, 30000);
    }
}
