package com.alnelix.dysourcedata;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.dysourcedata.selectsourcedata.SelectSourceDataActivity;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.bizbase.utils.BizInfos;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media library picker as the editors open it ("资源库" in an attachment menu): the public
 * library listed from the backend stand-in, a folder opened, items chosen and handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectSourceDataTest {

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

    private static SelectSourceDataActivity openPicker(int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSourceDataActivity.class);
        intent.putExtra("isNative", true);
        intent.putExtra("searchBaseUrl", AppTestSupport.backend().url() + "/");
        intent.putExtra("userId", BizInfos.getUserId());
        intent.putExtra("count", count);
        SelectSourceDataActivity picker = Robolectric.buildActivity(SelectSourceDataActivity.class, intent).setup().get();
        AppTestSupport.waitUntil(() -> shown(picker).contains("会场全景"), 5000);
        return picker;
    }

    /** The texts shown, each list that shows scrolled through as a user scrolls it. */
    private static String shown(Activity activity) {
        return AppTestSupport.seen(activity);
    }

    /** The row of the screen's list showing the title, once it lies on the screen (scrolled to as a user does). */
    private static View row(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        View[] row = new View[1];
        AppTestSupport.waitUntil(() -> (row[0] = EviasLibraryTest.shownRow(list, EviasLibraryTest.showing(R.id.tv_title, title))) != null, 10000);
        return row[0];
    }

    @Test
    @SuppressWarnings("unchecked")
    public void picksResourcesAndHandsThemBack() {
        SelectSourceDataActivity picker = openPicker(9);
        String text = shown(picker);
        assertTrue(text.contains("新闻素材"));
        assertTrue(text.contains("开幕式"));
        assertTrue("a personal resource is not in the public library", !text.contains("个人草稿"));

        row(picker, "会场全景").findViewById(R.id.imgSel).performClick();
        row(picker, "新闻素材").performClick();
        AppTestSupport.waitUntil(() -> shown(picker).contains("街景"), 5000);
        assertTrue(!shown(picker).contains("会场全景"));
        row(picker, "街景").findViewById(R.id.imgSel).performClick();
        assertEquals("已选择2个", ((android.widget.TextView) picker.findViewById(R.id.tv_select_num)).getText().toString());

        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<SourceSearchResp.ItemListBean> chosen = (ArrayList<SourceSearchResp.ItemListBean>)
                shadowOf(picker).getResultIntent().getSerializableExtra("chooseList");
        List<String> names = new ArrayList<>();
        for (SourceSearchResp.ItemListBean bean : chosen) {
            names.add(bean.getName());
        }
        assertEquals(2, names.size());
        assertTrue(names.contains("会场全景") && names.contains("街景"));
        assertTrue(chosen.get(0).getFiles().get(0).getStreamMediaPath().startsWith(AppTestSupport.backend().url()));
    }

    @Test
    public void choosingMoreThanTheCallerAllowsIsRefused() {
        SelectSourceDataActivity picker = openPicker(2);
        row(picker, "会场全景").findViewById(R.id.imgSel).performClick();
        row(picker, "开幕式").findViewById(R.id.imgSel).performClick();
        row(picker, "采访录音").findViewById(R.id.imgSel).performClick();
        assertEquals("最多选择2个", ShadowToast.getTextOfLatestToast());
        assertEquals("已选择2个", ((android.widget.TextView) picker.findViewById(R.id.tv_select_num)).getText().toString());
    }
}
