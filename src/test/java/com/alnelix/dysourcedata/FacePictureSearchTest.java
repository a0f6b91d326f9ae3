package com.alnelix.dysourcedata;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.dysourcedata.evias.main.activity.CaptureFaceActivity;
import com.alnelix.dysourcedata.evias.main.activity.PictureRecognizeActivity;
import com.alnelix.dysourcedata.evias.util.EviasData;
import com.alnelix.dysourcedata.sourcedata.activity.SourceDataActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.ImgDetailsActivity;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.LibraryRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The broadcast library's picture search: a face is cut out of a picked picture (the frame starts
 * where the face was found) and the library's face index gives the resources it appears in.
 */
@RunWith(RobolectricTestRunner.class)
public class FacePictureSearchTest {

    private static LibraryRoutes library;

    @BeforeClass
    public static void up() throws IOException {
        library = AppTestSupport.startBackend().part(LibraryRoutes.class);
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    private TabActivity tab;

    @Before
    public void logIn() {
        tab = AppTestSupport.logInAsZhangsan();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void aFaceCutFromAPictureFindsTheResourcesItIsIn() throws IOException {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "主持人合影.png");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
        // 张三 uploads the picture into the media library (素材库), whose face analysis indexes it
        SourceDataActivity media = AppTestSupport.openTool(tab, "ResourceLibrary");
        AppTestSupport.waitUntil(() -> {
            // the library's pages are made once its own login has answered
            RecyclerView rows = media.findViewById(R.id.recyclerView);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0;
        }, 30000);
        media.findViewById(R.id.iv_upload).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(media).getNextStartedActivityForResult();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(picture.getPath(), "image/png", 0, 400, 300));
        shadowOf(media).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        AppTestSupport.waitUntil(() -> library.resources.values().stream()
                .anyMatch(r -> "主持人合影".equals(r.name) && !r.files.isEmpty()), 10000);
        LibraryRoutes.Resource host = library.resources.values().stream()
                .filter(r -> "主持人合影".equals(r.name)).findFirst().get();
        while (shadowOf(media).getNextStartedActivity() != null) {
            // the picture picker, started for the upload (the queue of started screens is the app's)
        }

        // the workbench's 广播电视 (eVIAS) tool, that the picture search is reached from
        AppTestSupport.openTool(tab, "eVIAS");
        CaptureFaceActivity capture = Screens.open(CaptureFaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CaptureFaceActivity.class)
                        .putExtra("mediaInfo", new LocalMedia(picture.getPath(), "image/png", 0, 400, 300)));
        // the frame is put where the face is (a centred square when none is found)
        // (the "识别中..." dialog closes only after the face's frame is placed: the whole picture's comes first)
        AppTestSupport.waitUntil(() -> ((android.widget.ImageView) capture.findViewById(R.id.iv_pic)).getDrawable() != null
                && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing()
                && capture.getEndX() > capture.getStartX() && capture.getEndY() > capture.getStartY(), 10000);
        capture.findViewById(R.id.rl_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        String face = shadowOf(capture).getResultIntent().getStringExtra("mediaInfo");
        Bitmap cut = BitmapFactory.decodeFile(face);
        assertTrue(cut.getWidth() < 400 && cut.getHeight() < 300);

        // the library finds this face in the uploaded picture and in none of its other pictures
        PictureRecognizeActivity results = Screens.open(PictureRecognizeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PictureRecognizeActivity.class).putExtra("filePath", face));
        RecyclerView list = results.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1, 10000);
        assertTrue(AppTestSupport.screenText(results).contains("主持人合影"));
        assertFalse(AppTestSupport.screenText(results).contains("会场全景"));

        // a result opens the picture's details
        AppTestSupport.waitUntil(() -> EviasLibraryTest.shownRow(list, r -> list.getChildAdapterPosition(r) == 0) != null, 10000);
        EviasLibraryTest.shownRow(list, r -> list.getChildAdapterPosition(r) == 0).performClick();
        AppTestSupport.waitUntil(() -> shadowOf(results).peekNextStartedActivity() != null, 10000);
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(ImgDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(host.id, detail.getStringExtra("id"));
    }
}
