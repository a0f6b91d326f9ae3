package com.alnelix.dysourcedata;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.dysourcedata.evias.main.activity.EviasMainActivity;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The broadcast library (tool code eVIAS) as an editor opens it to pick pictures: the public
 * tree from the backend stand-in, pictures chosen up to the caller's limit and handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class EviasSelectTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void point() {
        AppTestSupport.logInAsZhangsan();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    private static EviasMainActivity openForPictures(int count) {
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        EviasMainActivity.entrySelect(editor, AppTestSupport.backend().url() + "/",
                EviasMainActivity.SELECT_TYPE.PIC, count, 102);
        Intent opened = shadowOf(editor).getNextStartedActivity();
        EviasMainActivity library = Robolectric.buildActivity(EviasMainActivity.class, opened).setup().get();
        EviasLibraryTest.slideTo(library.findViewById(R.id.viewPager), 1);
        AppTestSupport.waitUntil(() -> shown(library).contains("会场全景"), 5000);
        return library;
    }

    /** The texts shown, each list that shows scrolled through as a user scrolls it. */
    private static String shown(Activity activity) {
        return AppTestSupport.seen(activity);
    }

    /** Ticks the row showing the name in the list of the page shown, where it lies on the screen. */
    private static void tapSelect(Activity activity, String name) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        for (int p = 0; p < pager.getChildCount(); p++) {
            RecyclerView list = pager.getChildAt(p).findViewById(R.id.srv);
            if (list == null || list.getAdapter() == null) {
                continue;
            }
            View row = EviasLibraryTest.shownRow(list, EviasLibraryTest.showing(R.id.name, name));
            if (row != null) {
                row.findViewById(R.id.iv).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void picksPicturesForAnEditor() {
        EviasMainActivity library = openForPictures(9);
        String text = shown(library);
        assertTrue("select mode for pictures shows no videos", !text.contains("开幕式"));

        tapSelect(library, "会场全景");
        tapSelect(library, "主持人");
        assertEquals(2, library.totalSelected);
        library.findViewById(R.id.tv_confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(library).getResultCode());
        ArrayList<SourceSearchResp.ItemListBean> chosen = (ArrayList<SourceSearchResp.ItemListBean>)
                shadowOf(library).getResultIntent().getSerializableExtra("chooseList");
        assertEquals(2, chosen.size());
    }

    @Test
    public void aSingleChoiceReplacesTheEarlierOne() {
        EviasMainActivity library = openForPictures(1);
        tapSelect(library, "会场全景");
        tapSelect(library, "主持人");
        assertEquals(1, library.totalSelected);
        // 返回 shows its word, whole, and closes the library
        ImageView back = library.findViewById(R.id.back);
        assertEquals(R.drawable.control_back, shadowOf(back.getDrawable()).getCreatedFromResId());
        ManuscriptTestSupport.tapShown(back);
        assertTrue(back.getWidth() >= back.getDrawable().getIntrinsicWidth() && library.isFinishing());
    }
}
