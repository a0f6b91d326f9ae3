package com.dy.vertiness.weibogao;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.PictureSelectorActivity;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
import com.dy.vertiness.weibogao.ui.modify.acitivity.WeiboModifyActivity;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;
import com.sytenex.app.ui.tabbar.TabActivity;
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

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking the main image of a Weibo post from the album (PictureSelector, opened by the editor's
 * 相册 for one image): nothing picked is refused, a second pick is over the limit, the one picked
 * goes back to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboAlbumPickTest {

    /** The tab screen of the login. */
    private static TabActivity tab;

    /** The device's media store: two pictures. */
    public static class Album extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                c.addRow(new Object[]{"/sdcard/DCIM/harvest.jpg", "image/jpeg", 52000L, 800, 600, 0L});
                c.addRow(new Object[]{"/sdcard/DCIM/market.jpg", "image/jpeg", 61000L, 800, 600, 0L});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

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

    @Before
    public void signIn() {
        tab = ManuscriptTestSupport.logIn();
        WeiboDataUtil.setInit(false);
        WeiboDataUtil.setWuTong(false);
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
    }

    @Test
    public void oneAlbumPictureIsPickedForTheEditor() {
        Activity workbench = tab;
        WeiboMainActivity.create(workbench, ManuscriptTestSupport.serviceUrl("Weibo"));
        AppTestSupport.waitUntil(() -> shadowOf(workbench).peekNextStartedActivity() != null, 10000);
        WeiboModifyActivity editor = ManuscriptTestSupport.opened(workbench, WeiboModifyActivity.class);

        editor.findViewById(R.id.xiangce).performClick();
        Intent asked = shadowOf(editor).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), asked.getComponent().getClassName());
        PictureSelectorActivity album = Robolectric.buildActivity(PictureSelectorActivity.class, asked).setup().get();
        ListView list = album.findViewById(R.id.picture_list);
        assertEquals(2, list.getAdapter().getCount());

        album.findViewById(R.id.picture_confirm).performClick();
        assertEquals("请选择文件", ShadowToast.getTextOfLatestToast());

        AppTestSupport.tapListRow(list, 0);
        AppTestSupport.tapListRow(list, 1);
        assertEquals("最多可以选择1个", ShadowToast.getTextOfLatestToast());
        album.findViewById(R.id.picture_confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        List<LocalMedia> picked = PictureSelector.obtainMultipleResult(shadowOf(album).getResultIntent());
        assertEquals(1, picked.size());
        assertEquals("/sdcard/DCIM/harvest.jpg", picked.get(0).getPath());
    }
}
