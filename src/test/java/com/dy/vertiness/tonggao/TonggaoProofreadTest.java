package com.dy.vertiness.tonggao;

import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.lvfun.activity.TonggaoLvFunActivity;
import com.dy.vertiness.tonggao.ui.modify.activity.TonggaoModifyActivity;
import com.dy.vertiness.tonggao.ui.modify.fragment.TonggaoMatterFragment;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Proofreading from the editor's 校对: the editor page hands over the body's text, the result
 * screen (TonggaoLvFunActivity) shows the result marking doubled words; a body with no text gets
 * no proofreading.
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

    @After
    public void close() {
        Screens.closeAll();
    }

    /** The editor's 校对, the page answering with the body's text: the result screen. */
    private static TonggaoLvFunActivity proofread(TonggaoModifyActivity editor, String text) {
        ManuscriptTestSupport.menuEntry(editor, R.id.more, R.id.jiaodui).performClick();
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (f instanceof TonggaoMatterFragment) ((TonggaoMatterFragment) f).summer.getText(text);
        }
        return ManuscriptTestSupport.opened(editor, TonggaoLvFunActivity.class);
    }

    @Test
    public void doubledWordsAreMarkedAndAnEmptyBodyIsNotProofread() {
        TonggaoTestSupport.open("zhangsan");
        TonggaoModifyActivity editor = TonggaoTestSupport.reopenManuscript(TonggaoTestSupport.write("秋粮收购进度"));

        TonggaoLvFunActivity activity = proofread(editor, "全县秋粮收购购过半。。");
        // The X5 web view shows pages through the system web view it holds.
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.webview)).getView();
        AppTestSupport.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 30000);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("发现2处疑似重复"));
        assertTrue(html.contains("<span style=\"color:red\">购</span>"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.webview).getVisibility());

        TonggaoLvFunActivity empty = proofread(editor, "  ");
        // The no-data view shows from the start: the end state is the web view hidden by the reply.
        AppTestSupport.waitUntil(() -> empty.findViewById(R.id.webview).getVisibility() == View.GONE, 30000);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.nodata).getVisibility());
    }
}
