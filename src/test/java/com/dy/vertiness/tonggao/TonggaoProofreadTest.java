package com.dy.vertiness.tonggao;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.lvfun.activity.TonggaoLvFunActivity;
import com.sytenex.app.testing.AppTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Proofreading (TonggaoLvFunActivity, opened from the editor's 校对 with the body text): the result
 * marks doubled words; a body with no text gets no proofreading.
 */
@RunWith(RobolectricTestRunner.class)
public class TonggaoProofreadTest {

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

    private static TonggaoLvFunActivity proofread(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TonggaoLvFunActivity.class)
                .putExtra(TonggaoLvFunActivity.TEXT, text)
                .putExtra(TonggaoLvFunActivity.GUID, "M1");
        return Robolectric.buildActivity(TonggaoLvFunActivity.class, intent).setup().get();
    }

    @Test
    public void doubledWordsAreMarkedAndAnEmptyBodyIsNotProofread() {
        TonggaoLvFunActivity activity = proofread("全县秋粮收购购过半。。");
        // The X5 web view shows pages through the system web view it holds.
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.webview)).getView();
        AppTestSupport.waitUntil(() -> shadowOf(web).getLastLoadData() != null, 10000);
        String html = shadowOf(web).getLastLoadData().data;
        assertTrue(html, html.contains("发现2处疑似重复"));
        assertTrue(html.contains("<span style=\"color:red\">购</span>"));

        TonggaoLvFunActivity empty = proofread("  ");
        // The no-data view shows from the start: the end state is the web view hidden by the reply.
        AppTestSupport.waitUntil(() -> empty.findViewById(R.id.webview).getVisibility() == View.GONE, 10000);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.nodata).getVisibility());
    }
}
