package com.pelvovik.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alvaza.models.MediaObject;
import com.pelvovik.R;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.ve.VEMainActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import static com.pelvovik.activity.VideoEditTest.find;
import static com.pelvovik.activity.VideoEditTest.media;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Templates from the editor home: the categories and their templates, a template's detail page
 * (downloaded there), its slots filled from the album, then the editor and the export.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        VideoEditTest.clearFileProviderCache();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        Screens.closeAll();
        VideoEditTest.clearFileProviderCache();
    }

    /** The text's list item on the template screen's current page. */
    private static View item(Activity templates, String text) {
        ViewPager pager = templates.findViewById(R.id.viewpager);
        if (pager.getAdapter() == null) {
            return null;
        }
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        View name = page == null ? null : find(page, text);
        return name == null ? null : (View) name.getParent();
    }

    private static void tick(Activity album, String name) {
        ((View) find(album.getWindow().getDecorView(), name).getParent()).performClick();
    }

    private Intent mOpenTemplates;
    private Intent mOpenDetail;

    private Activity openTemplates(Activity home) {
        home.findViewById(R.id.cut_template).performClick();
        mOpenTemplates = shadowOf(home).getNextStartedActivity();
        assertEquals(TemplateActivity.class.getName(), mOpenTemplates.getComponent().getClassName());
        Activity templates = Robolectric.buildActivity(TemplateActivity.class, mOpenTemplates).setup().get();
        AppTestSupport.waitUntil(() -> find(templates.getWindow().getDecorView(), "旅行") != null
                && find(templates.getWindow().getDecorView(), "美食") != null, 10000);
        return templates;
    }

    /** The category's page, then the template's detail page, downloaded. */
    private Activity openDetail(Activity templates, String category, String name) {
        find(templates.getWindow().getDecorView(), category).performClick();
        AppTestSupport.waitUntil(() -> item(templates, name) != null, 10000);
        item(templates, name).performClick();
        mOpenDetail = shadowOf(templates).getNextStartedActivity();
        assertEquals(TemplateDetailActivity.class.getName(), mOpenDetail.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(TemplateDetailActivity.class, mOpenDetail).setup().get();
        AppTestSupport.waitUntil(() -> find(detail.getWindow().getDecorView(), "下载模板") != null, 10000);
        find(detail.getWindow().getDecorView(), "下载模板").performClick();
        AppTestSupport.waitUntil(() -> find(detail.getWindow().getDecorView(), "使用模板") != null, 10000);
        return detail;
    }

    @Test
    public void useTemplateToExport() throws IOException {
        byte[] clip = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        media("trip.mp4", clip);
        media("sea.jpg", new byte[]{1, 2, 3});

        Activity home = VideoEditTest.openHome();
        Activity templates = openTemplates(home);
        // nothing downloaded yet: the local page says so
        AppTestSupport.waitUntil(() -> find(templates.getWindow().getDecorView(), "还没有下载的模板") != null, 10000);

        Activity detail = openDetail(templates, "旅行", "海边旅行");
        // the grid's covers come from the same address, so the download shows as the local copy
        assertEquals(1, TemplateManager.getLocalList().size());

        // its two slots, a video then a picture, are filled from the album
        find(detail.getWindow().getDecorView(), "使用模板").performClick();
        AppTestSupport.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 10000);
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals(SelectMediaActivity.class.getName(), pick.getComponent().getClassName());
        Activity album = Robolectric.buildActivity(SelectMediaActivity.class, pick).setup().get();
        AppTestSupport.waitUntil(() -> find(album.getWindow().getDecorView(), "sea.jpg") != null
                && find(album.getWindow().getDecorView(), "trip.mp4") != null, 10000);
        ((View) find(album.getWindow().getDecorView(), "sea.jpg").getParent()).performClick();
        assertEquals("这里只能放视频", ShadowToast.getTextOfLatestToast());
        ((View) find(album.getWindow().getDecorView(), "trip.mp4").getParent()).performClick();
        album.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择2个素材", ShadowToast.getTextOfLatestToast());
        ((View) find(album.getWindow().getDecorView(), "sea.jpg").getParent()).performClick();
        album.findViewById(R.id.btn_next).performClick();
        assertTrue(album.isFinishing());
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(album).getResultIntent());

        // the template with the chosen media, then the editor on them
        Intent use = shadowOf(detail).getNextStartedActivity();
        assertEquals(TemplateUseActivity.class.getName(), use.getComponent().getClassName());
        Activity useScreen = Robolectric.buildActivity(TemplateUseActivity.class, use).setup().get();
        String text = AppTestSupport.screenText(useScreen);
        assertTrue(text, text.contains("海边旅行") && text.contains("1. 3.0秒 trip.mp4") && text.contains("2. 2.0秒 sea.jpg"));
        useScreen.findViewById(R.id.btnExport).performClick();
        Intent edit = shadowOf(useScreen).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue((edit.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        ArrayList<MediaObject> timeline = edit.getParcelableArrayListExtra(SelectMediaActivity.EXTRA_MEDIA_LIST);
        assertEquals("trip.mp4", new File(timeline.get(0).getMediaPath()).getName());
        assertEquals("sea.jpg", new File(timeline.get(1).getMediaPath()).getName());

        Activity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        editor.findViewById(R.id.btnExport).performClick();
        AppTestSupport.waitUntil(editor::isFinishing, 10000);
        Intent result = shadowOf(editor).getResultIntent();
        String path = result.getStringExtra("edit_result");
        assertNotNull(path);

        // the export travels back past the detail and the template list to the home: played, listed
        shadowOf(detail).receiveResult(use, Activity.RESULT_OK, result);
        assertTrue(detail.isFinishing());
        shadowOf(templates).receiveResult(mOpenDetail, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertTrue(templates.isFinishing());
        shadowOf(home).receiveResult(mOpenTemplates, Activity.RESULT_OK, shadowOf(templates).getResultIntent());
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        String name = new File(path).getName();
        AppTestSupport.waitUntil(() -> find(home.getWindow().getDecorView(), name) != null, 10000);
    }

    /**
     * A downloaded template is listed on the local page and opens from there; its locked slot keeps
     * the template's own picture, so only the other one is picked.
     */
    @Test
    public void localTemplateKeepsLockedSlot() throws IOException {
        media("trip.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        Activity home = VideoEditTest.openHome();
        Activity templates = openTemplates(home);
        openDetail(templates, "美食", "今日菜单").finish();

        find(templates.getWindow().getDecorView(), "本地").performClick();
        AppTestSupport.waitUntil(() -> item(templates, "今日菜单") != null, 10000);
        item(templates, "今日菜单").performClick();
        Activity detail = Robolectric.buildActivity(TemplateDetailActivity.class, shadowOf(templates).getNextStartedActivity()).setup().get();
        AppTestSupport.waitUntil(() -> find(detail.getWindow().getDecorView(), "使用模板") != null, 10000);
        find(detail.getWindow().getDecorView(), "使用模板").performClick();
        AppTestSupport.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 10000);
        Intent pick = shadowOf(detail).getNextStartedActivity();
        Activity album = Robolectric.buildActivity(SelectMediaActivity.class, pick).setup().get();
        AppTestSupport.waitUntil(() -> find(album.getWindow().getDecorView(), "trip.mp4") != null, 10000);
        ((View) find(album.getWindow().getDecorView(), "trip.mp4").getParent()).performClick();
        album.findViewById(R.id.btn_next).performClick();
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(album).getResultIntent());

        Activity useScreen = Robolectric.buildActivity(TemplateUseActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        String text = AppTestSupport.screenText(useScreen);
        assertTrue(text, text.contains("1. 2.0秒 title.png") && text.contains("2. 4.0秒 trip.mp4"));
    }

    /**
     * Unticking the video of a video slot then a picture slot: the picture does not slide into the
     * video slot, so the two are picked again in order and go back as the slots take them.
     */
    @Test
    public void untickedVideoLeavesNoPictureInItsSlot() throws IOException {
        media("trip.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        media("sea.jpg", new byte[]{1, 2, 3});
        Activity home = VideoEditTest.openHome();
        Activity templates = openTemplates(home);
        Activity detail = openDetail(templates, "旅行", "海边旅行");
        find(detail.getWindow().getDecorView(), "使用模板").performClick();
        AppTestSupport.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 10000);
        Intent pick = shadowOf(detail).getNextStartedActivity();
        Activity album = Robolectric.buildActivity(SelectMediaActivity.class, pick).setup().get();
        AppTestSupport.waitUntil(() -> find(album.getWindow().getDecorView(), "sea.jpg") != null
                && find(album.getWindow().getDecorView(), "trip.mp4") != null, 10000);
        tick(album, "trip.mp4");
        tick(album, "sea.jpg");
        tick(album, "trip.mp4");
        assertEquals("下一步(0)", ((TextView) album.findViewById(R.id.btn_next)).getText().toString());

        tick(album, "trip.mp4");
        tick(album, "sea.jpg");
        album.findViewById(R.id.btn_next).performClick();
        assertTrue(album.isFinishing());
        ArrayList<MediaObject> chosen = shadowOf(album).getResultIntent().getParcelableArrayListExtra(SelectMediaActivity.EXTRA_MEDIA_LIST);
        assertEquals("trip.mp4", new File(chosen.get(0).getMediaPath()).getName());
        assertEquals("sea.jpg", new File(chosen.get(1).getMediaPath()).getName());
    }

    /** A template in a format this editor cannot read is refused after its download. */
    @Test
    public void unreadableTemplateRefused() {
        Activity home = VideoEditTest.openHome();
        Activity templates = openTemplates(home);
        Activity detail = openDetail(templates, "旅行", "老照片");
        find(detail.getWindow().getDecorView(), "使用模板").performClick();
        AppTestSupport.waitUntil(() -> "模板解析失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
