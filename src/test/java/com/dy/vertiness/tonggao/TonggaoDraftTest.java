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
}
