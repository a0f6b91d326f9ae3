package com.dy.vertiness.tonggao;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.dy.vertiness.tonggao.db.TonggaoDraftModel;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Local drafts: the editor keeps what is being written as a draft of its user (every 5 s), and
 * the module's 草稿 page lists the user's drafts only.
 */
@RunWith(RobolectricTestRunner.class)
public class TonggaoDraftTest {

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
    public void theEditorKeepsADraftThatTheDraftPageLists() {
        TonggaoMainActivity first = TonggaoTestSupport.open("zhangsan");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        TonggaoDraftModel others = realm.createObject(TonggaoDraftModel.class, "draft-of-lisi");
        others.setUserId("lisi");
        others.setMainHeader("李四的草稿");
        others.setLastModifTime(System.currentTimeMillis());
        realm.commitTransaction();

        TonggaoModifyActivity editor = TonggaoTestSupport.newEditor(first);
        TonggaoMatterFragment matter = null;
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (f instanceof TonggaoMatterFragment) matter = (TonggaoMatterFragment) f;
        }
        final TonggaoMatterFragment page = matter;
        page.biaoti.setText("防汛演练筹备中");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        page.summer.getHtml("<p>演练定于下周三举行。</p>");
        AppTestSupport.waitUntil(() -> page.auto.getText().toString().startsWith("实时保存到草稿"), 5000);

        TonggaoDraftModel mine = realm.where(TonggaoDraftModel.class).equalTo("userId", "zhangsan").findFirst();
        assertEquals("防汛演练筹备中", mine.getMainHeader());
        assertEquals("<p>演练定于下周三举行。</p>", mine.getReleaseH5Content());

        // The workbench opens the module again.
        TonggaoMainActivity main = TonggaoTestSupport.reopen();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(main).contains("防汛演练筹备中"), 10000);
        assertFalse(AppTestSupport.screenText(main).contains("李四的草稿"));
    }

    /** A second new manuscript's later autosaves keep to its own draft, not the first one's. */
    @Test
    public void twoNewManuscriptsKeepTwoDrafts() {
        TonggaoMainActivity main = TonggaoTestSupport.open("zhangsan");
        TonggaoMatterFragment first = matter(TonggaoTestSupport.newEditor(main));
        first.biaoti.setText("春耕备耕情况");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        first.summer.getHtml("<p>农资储备充足。</p>");
        Realm realm = Realm.getDefaultInstance();
        AppTestSupport.waitUntil(() -> realm.where(TonggaoDraftModel.class)
                .equalTo("mainHeader", "春耕备耕情况").findFirst() != null, 5000);

        TonggaoMatterFragment second = matter(TonggaoTestSupport.newEditor(main));
        second.biaoti.setText("夏季防溺水提示");
        for (String html : new String[]{"<p>远离水域。</p>", "<p>远离水域，结伴出行。</p>"}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            second.summer.getHtml(html);
            AppTestSupport.waitUntil(() -> realm.where(TonggaoDraftModel.class)
                    .equalTo("releaseH5Content", html).findFirst() != null, 5000);
        }

        List<String> drafts = new ArrayList<>();
        for (TonggaoDraftModel d : realm.where(TonggaoDraftModel.class).equalTo("userId", "zhangsan").findAll()) {
            drafts.add(d.getMainHeader() + " " + d.getReleaseH5Content());
        }
        assertEquals(Arrays.asList("春耕备耕情况 <p>农资储备充足。</p>", "夏季防溺水提示 <p>远离水域，结伴出行。</p>"), drafts);
    }

    private static TonggaoMatterFragment matter(TonggaoModifyActivity editor) {
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (f instanceof TonggaoMatterFragment) return (TonggaoMatterFragment) f;
        }
        throw new AssertionError("no 正文 page");
    }
}
