package com.dy.vertiness.tonggao;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alnelix.bizbase.utils.BizInfos;
import com.dy.picvid.lib.pictureselect.PictureSelectorActivity;
import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.fastselect.util.FastSelectDataUtil;
import com.dy.vertiness.tonggao.ui.modify.activity.TonggaoModifyActivity;
import com.dy.vertiness.tonggao.ui.modify.fragment.TonggaoMatterFragment;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;
import com.sytenex.app.service.UploadServiceRunner;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.backend.FastRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A picture picked from the album in the editor's body goes up through the file service's upload
 * chain (storage addresses, upload address, the upload itself, the file record) and its local path
 * in the body is swapped for the stored file's address.
 */
@RunWith(RobolectricTestRunner.class)
public class TonggaoPictureUploadTest {

    /** The device's media store: one picture (the WeChat editor's cover is picked from it too). */
    public static class Album extends ContentProvider {
        public static String picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                c.addRow(new Object[]{picture, "image/jpeg", 2048L, 800, 600, 0L});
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

    @Before
    public void signIn() throws IOException {
        TonggaoDataUtil.setWuTong(false);
        forgetFileService();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dam_inspection.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[2048]);
        }
        Album.picture = picture.getAbsolutePath();
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
    }

    @After
    public void signOut() {
        forgetFileService();
    }

    /** The upload helper keeps the file service's addresses once it has asked for them. */
    private static void forgetFileService() {
        FastSelectDataUtil.setStorageStream("");
        FastSelectDataUtil.setStorageLocal("");
        FastSelectDataUtil.setUploadAdress("");
    }

    @Test
    public void aPickedPictureIsUploadedAndItsAddressReplacesTheLocalPath() {
        TonggaoTestSupport.open("zhangsan");
        TonggaoModifyActivity editor = TonggaoTestSupport.reopenManuscript(TonggaoTestSupport.write("水库汛前检查"));
        TonggaoMatterFragment matter = matter(editor);
        WebView body = (WebView) matter.summer.getView();
        // The editor page has loaded, and shows the manuscript's body.
        shadowOf(body).getWebViewClient().onPageFinished(body, "file:///android_asset/summernote.html");
        AppTestSupport.waitUntil(() -> String.valueOf(shadowOf(body).getLastEvaluatedJavascript()).contains("水库汛前检查正文"), 10000);
        ManuscriptTestSupport.tap(editor, "编辑");

        matter.getView().findViewById(R.id.xiangce).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        PictureSelectorActivity album = Robolectric.buildActivity(PictureSelectorActivity.class, new Intent(asked.intent)).setup().get();
        ListView list = album.findViewById(R.id.picture_list);
        AppTestSupport.tapListRow(list, 0);
        album.findViewById(R.id.picture_confirm).performClick();
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        assertTrue(shadowOf(body).getLastEvaluatedJavascript().contains(Album.picture));

        // The upload helper hands the file to the upload service, which the device runs.
        UploadServiceRunner.runStartedUpload();
        AppTestSupport.waitUntil(() -> matter.getView().findViewById(R.id.upload).getVisibility() == View.GONE
                && stored("dam_inspection.jpg") != null, 10000);

        // The editor page answers with the body it holds; the body is written back with the address.
        matter.summer.getHtml("<p><img src=\"" + Album.picture + "\"></p>");
        AppTestSupport.waitUntil(() -> !shadowOf(body).getLastEvaluatedJavascript().contains(Album.picture), 10000);
        String written = shadowOf(body).getLastEvaluatedJavascript();
        assertTrue(written, written.contains("/" + stored("dam_inspection.jpg")));
        assertFalse(written.contains(RuntimeEnvironment.getApplication().getCacheDir().getPath()));
    }

    /** The path the file service stored a file of that name under, or null. */
    private static String stored(String name) {
        for (String path : AppTestSupport.backend().part(FastRoutes.class).stored.keySet()) {
            if (path.endsWith("/" + name)) return path;
        }
        return null;
    }

    private static TonggaoMatterFragment matter(TonggaoModifyActivity editor) {
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (f instanceof TonggaoMatterFragment) return (TonggaoMatterFragment) f;
        }
        throw new AssertionError("no TonggaoMatterFragment");
    }
}
