package com.dy.vertiness.douyingao;

import android.app.Activity;
import android.content.Intent;

import com.dy.vertiness.R;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.douyingao.mian.activity.DouyinMainActivity;
import com.dy.vertiness.douyingao.ui.detail.activity.DouyinDetailActivity;
import com.dy.vertiness.douyingao.ui.detail.fragment.DouyinMatterFragment;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;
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
 * Douyin manuscripts: the workbench opens the module on the department's manuscripts of the Douyin
 * server with their state: 李四's submitted to 张三 and 张三's saved, each written in the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class DouyinBrowseTest {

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
     * The user writes a manuscript in the editor the module's 新建 opens: saves it, or (with a
     * reviewer) picks column 要闻 and submits it to the reviewer.
     */
    private static void write(Activity tab, String header, String reviewer) {
        DouyinDataUtil.setInit(false);
        AppTestSupport.openTool(tab, "Douyin");
        DouyinMainActivity.create(tab, ManuscriptTestSupport.serviceUrl("Douyin"));
        DouyinDetailActivity editor = ManuscriptTestSupport.opened(tab, DouyinDetailActivity.class);
        DouyinMatterFragment matter = (DouyinMatterFragment) editor.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DouyinMatterFragment).findFirst().get();
        matter.editHead.setText(header);
        matter.editContent.setText(header + "。");
        if (reviewer == null) {
            ManuscriptTestSupport.tap(editor, R.id.baocun);
        } else {
            editor.findViewById(R.id.tv_lanmu).performClick();
            Intent asked = shadowOf(editor).getNextStartedActivity();
            SingleMoldInfoActivity columns = Screens.open(SingleMoldInfoActivity.class, asked);
            ManuscriptTestSupport.clickText(columns.getWindow().getDecorView(), "要闻");
            shadowOf(editor).receiveResult(asked, shadowOf(columns).getResultCode(), shadowOf(columns).getResultIntent());
            ManuscriptTestSupport.tap(editor, R.id.tijiao);
            ManuscriptTestSupport.dialogView(R.id.dialog_shenheren).performClick();
            ManuscriptTestSupport.pickReviewer(editor, reviewer);
            ManuscriptTestSupport.tapInDialog("确定");
        }
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
    }

    @Test
    public void theDepartmentListShowsTheDouyinManuscriptsWithTheirState() {
        write(ManuscriptTestSupport.logIn("lisi"), "城市夜景航拍", "张三");
        Activity tab = ManuscriptTestSupport.logIn();
        write(tab, "非遗技艺短视频", null);

        DouyinMainActivity activity = AppTestSupport.openTool(tab, "Douyin");

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            return text.contains("非遗技艺短视频") && text.contains("城市夜景航拍")
                    && text.contains("待提交") && text.contains("待审核");
        }, 15000);
    }
}
