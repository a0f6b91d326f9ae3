package com.dy.vertiness.tonggao;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * Searching release copy from the main screen's filter drawer (筛选 → title words → 确定): the
 * list shows the search's answer, and nothing for a title that no manuscript has.
 */
@RunWith(RobolectricTestRunner.class)
public class TonggaoSearchTest {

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

    private static void search(TonggaoMainActivity main, String words) {
        main.findViewById(R.id.tv_classify).performClick();
        ((EditText) main.findViewById(R.id.et_search)).setText(words);
        main.findViewById(R.id.queding).performClick();
    }

    /** The 全部 list of the 部门稿件 page, where the drawer's search applies. */
    private static View departmentList(TonggaoMainActivity main) {
        Fragment department = main.getSupportFragmentManager().getFragments().get(0);
        return department.getChildFragmentManager().getFragments().get(0).getView();
    }

    private static boolean shows(View list, String text) {
        return AppTestSupport.shownWithText(list, text) != null;
    }

    @Test
    public void theTypedWordsFindTheMatchingManuscriptsOnly() {
        TonggaoTestSupport.passed("乡村供暖补贴发放");
        TonggaoTestSupport.open("zhangsan");
        TonggaoTestSupport.write("城区供暖管网改造完工");
        TonggaoTestSupport.write("秋季运动会开幕");
        TonggaoMainActivity main = TonggaoTestSupport.reopen();
        View all = departmentList(main);
        // The list has come in (a search asked while it loads is skipped, as the refresh layout does).
        AppTestSupport.waitUntil(() -> shows(all, "秋季运动会开幕") && !shows(all, "正在刷新..."), 30000);

        search(main, "供暖");
        AppTestSupport.waitUntil(() -> shows(all, "城区供暖管网改造完工") && shows(all, "乡村供暖补贴发放")
                && !shows(all, "秋季运动会开幕") && !shows(all, "正在刷新..."), 30000);

        search(main, "不存在的标题");
        AppTestSupport.waitUntil(() -> !shows(all, "城区供暖管网改造完工") && !shows(all, "乡村供暖补贴发放")
                && !shows(all, "正在刷新..."), 30000);
    }
}
