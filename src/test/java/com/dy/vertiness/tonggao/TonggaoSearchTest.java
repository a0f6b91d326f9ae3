package com.dy.vertiness.tonggao;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.search.activity.TonggaoSearchActivity;
import com.sytenex.app.testing.AppTestSupport;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** Searching release copy by title words (TonggaoSearchActivity): only the matching manuscripts are listed. */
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

    @Before
    public void signIn() {
        TonggaoTestSupport.open("zhangsan");
    }

    @Test
    public void theTypedWordsFindTheMatchingManuscriptsOnly() {
        TonggaoTestSupport.server().add(TonggaoTestSupport.DESK, "城区供暖管网改造完工", "C02", "zhangsan", "张三", 0);
        TonggaoTestSupport.server().add(TonggaoTestSupport.DESK, "乡村供暖补贴发放", "C02", "lisi", "李四", 2);
        TonggaoTestSupport.server().add(TonggaoTestSupport.DESK, "秋季运动会开幕", "C01", "zhangsan", "张三", 0);

        TonggaoSearchActivity activity = Robolectric.buildActivity(TonggaoSearchActivity.class).setup().get();
        // The result page's first (unfiltered) load has come back before the words are typed: a
        // search asked while it runs is skipped, as the refresh layout does.
        AppTestSupport.waitUntil(() -> {
            SmartRefreshLayout refresh = activity.findViewById(R.id.refresh);
            return refresh != null && refresh.getState() == RefreshState.None;
        }, 10000);
        EditText et = activity.findViewById(R.id.et);
        et.setText("供暖");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(activity);
            // The search's answer replaces whatever the list showed before.
            return text.contains("城区供暖管网改造完工") && text.contains("乡村供暖补贴发放") && !text.contains("秋季运动会开幕");
        }, 15000);
    }
}
