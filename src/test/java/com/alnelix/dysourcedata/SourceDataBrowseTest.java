package com.alnelix.dysourcedata;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.dysourcedata.sourcedata.activity.SourceDataActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.ImgDetailsActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.backend.LibraryRoutes;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media library as the workbench opens it (tool code ResourceLibrary): the public library,
 * a folder, the personal library, and a picture viewed and collected.
 */
@RunWith(RobolectricTestRunner.class)
public class SourceDataBrowseTest {

    private static LibraryRoutes library;

    @BeforeClass
    public static void up() throws IOException {
        library = AppTestSupport.startBackend().part(LibraryRoutes.class);
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void point() {
        AppTestSupport.pointAppAtBackend();
        SPUtils.putString(RuntimeEnvironment.getApplication(), "tenantid", "T1001");
    }

    private static SourceDataActivity openLibrary() {
        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        SourceDataActivity.gotoActivity(workbench, "10001", "", AppTestSupport.backend().url() + "/", true);
        Intent opened = shadowOf(workbench).getNextStartedActivity();
        SourceDataActivity library = Robolectric.buildActivity(SourceDataActivity.class, opened).setup().get();
        AppTestSupport.waitUntil(() -> shown(library).contains("会场全景.jpg"), 5000);
        return library;
    }

    /** The texts shown once every list of the screen is laid out tall enough for all its rows. */
    private static String shown(Activity activity) {
        layoutLists(activity.getWindow().getDecorView());
        return AppTestSupport.screenText(activity);
    }

    private static void layoutLists(View view) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 6000);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                layoutLists(group.getChildAt(i));
            }
        }
    }

    private static View row(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (title.equals(((TextView) item.findViewById(R.id.tv_title)).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void browsesFoldersAndLibraries() {
        SourceDataActivity activity = openLibrary();
        assertTrue(shown(activity).contains("新闻素材"));

        row(activity, "新闻素材").findViewById(R.id.ll_show).performClick();
        AppTestSupport.waitUntil(() -> shown(activity).contains("街景.jpg"), 5000);
        assertEquals("新闻素材", activity.title.getText().toString());

        activity.findViewById(R.id.rl_title).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_personal).performClick();
        AppTestSupport.waitUntil(() -> shown(activity).contains("个人草稿.jpg"), 5000);
        assertEquals("个人资源", activity.title.getText().toString());
        assertTrue(!shown(activity).contains("会场全景.jpg"));
    }

    @Test
    public void viewsAPictureAndCollectsItOnce() {
        SourceDataActivity activity = openLibrary();
        row(activity, "会场全景.jpg").findViewById(R.id.ll_show).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImgDetailsActivity.class.getName(), opened.getComponent().getClassName());

        ImgDetailsActivity details = Robolectric.buildActivity(ImgDetailsActivity.class, opened).setup().get();
        assertEquals("会场全景.jpg", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        details.findViewById(R.id.rl_collect).performClick();
        AppTestSupport.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(1, library.favourites.get("10001").size());

        ShadowToast.reset();
        details.findViewById(R.id.rl_collect).performClick();
        AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("a resource is collected only once", "收藏失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, library.favourites.get("10001").size());
    }
}
