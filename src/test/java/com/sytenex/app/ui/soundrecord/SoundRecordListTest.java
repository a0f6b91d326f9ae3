package com.sytenex.app.ui.soundrecord;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dy.picvid.lib.pictureselect.PictureSelectorActivity;
import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.soundrecord.activity.SoundRecordActivity;
import com.sytenex.app.ui.soundrecord.activity.SoundRecordDetailActivity;
import com.sytenex.app.ui.soundrecord.activity.SoundRecordListActivity;
import com.sytenex.app.ui.soundrecord.activity.SoundSearchActivity;
import com.sytenex.app.ui.soundrecord.domain.RecorderItem;
import com.sytenex.app.ui.soundrecord.utils.RecorderListSP;
import com.sytenex.app.ui.soundrecord.utils.RenameFileDialog;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recordings list (SoundRecordListActivity, the workbench's recording tool): recordings made from it show
 * together on its screen, a recording renamed from its detail shows under
 * the new name, and the search (SoundSearchActivity) finds recordings by a part of their name; one deleted
 * there leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundRecordListTest {

    @Before
    public void noRecordings() {
        Application app = RuntimeEnvironment.getApplication();
        for (RecorderItem item : RecorderListSP.getInstance().getRecorderList(app)) {
            RecorderListSP.getInstance().removeRecorderItem(app, item);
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

    /** Two recordings made from the list (李四's T2002 records directly) both show whole on its screen at once. */
    @Test
    public void recordingsShowTogetherOnTheList() throws Exception {
        SoundRecordListActivity list = AppTestSupport.openTool(AppTestSupport.logInAsLisi("T2002"), "AudioInterview");
        record(list, "早间新闻", 1200);
        record(list, "区政府采访", 1200);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 2, 10000);
        AppTestSupport.shownRow(rows, 0);
        int whole = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            Rect seen = new Rect();
            if (rows.getChildAt(i).getGlobalVisibleRect(seen) && seen.height() == rows.getChildAt(i).getHeight()) whole++;
        }
        assertEquals(2, whole);
    }

    /** 播放 on an idle row plays it (暂停 and the seek row show), 暂停 stops it; 删除 still removes a row. */
    @Test
    public void eachRowPlaysAndStops() throws Exception {
        SoundRecordListActivity list = AppTestSupport.openTool(AppTestSupport.logInAsLisi("T2002"), "AudioInterview");
        record(list, "早间新闻", 4000);
        record(list, "区政府采访", 4000);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 2, 10000);
        for (int row = 0; row < 2; row++) {
            int at = row;
            assertEquals(R.drawable.ic_recorder_bofang, picture(rows, at));
            long played = System.currentTimeMillis();
            AppTestSupport.tapInRow(rows, at, R.id.iv_play);
            View[] pause = new View[1];
            AppTestSupport.waitUntil(() -> {
                View shown = AppTestSupport.shownRow(rows, at);
                pause[0] = shown.findViewById(R.id.iv_play);
                return picture(rows, at) == R.drawable.ic_recorder_zanting && AppTestSupport.shows(pause[0])
                        && AppTestSupport.shows(shown.findViewById(R.id.seekBar));
            }, 10000);
            // tapped as it shows: a further wait would run the play's 100 ms ticks on Robolectric's clock to its end
            pause[0].performClick();
            AppTestSupport.waitUntil(() -> picture(rows, at) == R.drawable.ic_recorder_bofang
                    && !AppTestSupport.shownRow(rows, at).findViewById(R.id.seekBar).isShown(), 10000);
            assertTrue(System.currentTimeMillis() - played < 3000); // stopped by 暂停, not at the 4 s recording's end
        }
        String gone = ((TextView) AppTestSupport.shownRow(rows, 0).findViewById(R.id.tv_name)).getText().toString();
        AppTestSupport.tapInRow(rows, 0, R.id.tv_delete);
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 1 && !AppTestSupport.screenText(list).contains(gone), 10000);
    }

    /** In the search, 删除 on a found row above the one playing leaves that one to play to its end. */
    @Test
    public void deletingARowAboveThePlayingOneInTheSearchLetsItPlayOn() throws Exception {
        SoundRecordListActivity list = AppTestSupport.openTool(AppTestSupport.logInAsLisi("T2002"), "AudioInterview");
        record(list, "早间采访", 4000);
        record(list, "早间新闻", 1200); // the newest, listed first
        ManuscriptTestSupport.tapShown(list.findViewById(R.id.iv_search));
        SoundSearchActivity search = Screens.open(SoundSearchActivity.class, shadowOf(list).getNextStartedActivity());
        EditText query = search.findViewById(R.id.et_search);
        query.setText("早间");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> found.getAdapter().getItemCount() == 2, 10000);
        View delete = AppTestSupport.shownRow(found, 0).findViewById(R.id.tv_delete);
        assertTrue(AppTestSupport.shows(delete));
        AppTestSupport.tapInRow(found, 1, R.id.iv_play);
        // tapped while 早间采访 plays: a wait would run the play's 10 ms ticks on Robolectric's clock to its end
        delete.performClick();
        AppTestSupport.waitUntil(() -> found.getAdapter().getItemCount() == 1
                && picture(found, 0) == R.drawable.ic_recorder_bofang, 10000);
        assertEquals("早间采访", ((TextView) AppTestSupport.shownRow(found, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** 删除 on the row that plays, the last one, stops its play; the row left shows 播放. */
    @Test
    public void deletingThePlayingLastRowStopsItsPlay() throws Exception {
        SoundRecordListActivity list = AppTestSupport.openTool(AppTestSupport.logInAsLisi("T2002"), "AudioInterview");
        record(list, "早间采访", 4000);
        record(list, "早间新闻", 1200); // the newest, listed first
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 2, 10000);
        View delete = AppTestSupport.shownRow(rows, 1).findViewById(R.id.tv_delete);
        assertTrue(AppTestSupport.shows(delete));
        AppTestSupport.tapInRow(rows, 1, R.id.iv_play);
        // tapped while 早间采访 plays: a wait would run the play's 100 ms ticks on Robolectric's clock to its end
        delete.performClick();
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 1
                && picture(rows, 0) == R.drawable.ic_recorder_bofang, 10000);
        assertEquals("早间新闻", ((TextView) AppTestSupport.shownRow(rows, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** The phone's music folder. */
    private static File musicFolder() {
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        return music;
    }

    /** The device's media store: one audio file in the music folder, "morning interview.mp3". */
    public static class Music extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
                File song = new File(musicFolder(), "morning interview.mp3");
                c.addRow(new Object[]{song.getAbsolutePath(), "audio/mpeg", song.length(), 0, 0, 4000L});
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

    /**
     * 张三 adds an audio file of his phone whose name holds a space (the list's +, then 本地): it is
     * listed as a recording, and his file stays in his music folder under its own name, as it was.
     */
    @Test
    public void anAudioFileOfThePhoneIsAddedAndStaysAsItWas() throws Exception {
        byte[] sound = new byte[8000];
        Arrays.fill(sound, (byte) 7);
        File song = new File(musicFolder(), "morning interview.mp3");
        Files.write(song.toPath(), sound);
        Robolectric.setupContentProvider(Music.class, MediaStore.AUTHORITY);

        SoundRecordListActivity list = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "AudioInterview");
        ManuscriptTestSupport.tapShown(list.findViewById(R.id.iv_add));
        ManuscriptTestSupport.dialogView(R.id.ll_local).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(list).getNextStartedActivityForResult();
        PictureSelectorActivity gallery = Screens.open(PictureSelectorActivity.class, pick.intent);
        AppTestSupport.tapListRow((ListView) gallery.findViewById(R.id.picture_list), 0);
        ManuscriptTestSupport.tapShown(gallery.findViewById(R.id.picture_confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        shadowOf(list).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());

        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(list).contains("record_1morning interview.wav"), 10000);
        assertTrue(song.exists());
        assertTrue(Arrays.equals(sound, Files.readAllBytes(song.toPath())));
    }

    /** The picture on the row's play/pause control. */
    private static int picture(RecyclerView rows, int row) {
        return shadowOf(((ImageView) AppTestSupport.shownRow(rows, row).findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId();
    }

    /** A recording of ms from the list's + (the recorder's record, then finish) saved under the name. */
    private static void record(SoundRecordListActivity list, String name, long ms) throws InterruptedException {
        ManuscriptTestSupport.tapShown(list.findViewById(R.id.iv_add));
        SoundRecordActivity recorder = Screens.open(SoundRecordActivity.class, shadowOf(list).getNextStartedActivity());
        ManuscriptTestSupport.tapShown(recorder.findViewById(R.id.iv_record));
        Thread.sleep(ms);
        ManuscriptTestSupport.tapShown(recorder.findViewById(R.id.iv_finish));
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RenameFileDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        RenameFileDialog rename = (RenameFileDialog) ShadowDialog.getLatestDialog();
        rename.et_msg.setText(name);
        rename.okButton.performClick();
        AppTestSupport.waitUntil(recorder::isFinishing, 10000);
    }

    @Test
    public void aRenamedRecordingIsFoundByItsNewNameAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SoundRecordListActivity list = AppTestSupport.openTool(AppTestSupport.logInAsLisi("T2002"), "AudioInterview");
        record(list, "早间新闻", 1200);
        record(list, "区政府采访", 1200);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 2, 10000);

        // open the interview and rename it
        View interview = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().equals("区政府采访")) {
                interview = rows.getChildAt(i);
            }
        }
        interview.findViewById(R.id.rl).performClick();
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        assertEquals(SoundRecordDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        SoundRecordDetailActivity detail = Robolectric.buildActivity(SoundRecordDetailActivity.class, toDetail).setup().get();
        detail.findViewById(R.id.iv_more).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_rename).performClick();
        RenameFileDialog rename = (RenameFileDialog) ShadowDialog.getLatestDialog();
        assertEquals("区政府采访", rename.et_msg.getText().toString());
        rename.et_msg.setText("区长专访");
        rename.okButton.performClick();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(list).contains("区长专访")
                && !AppTestSupport.screenText(list).contains("区政府采访"), 10000);

        // the search finds it by a part of the new name only
        list.findViewById(R.id.iv_search).performClick();
        Intent toSearch = shadowOf(list).getNextStartedActivity();
        assertEquals(SoundSearchActivity.class.getName(), toSearch.getComponent().getClassName());
        SoundSearchActivity search = Robolectric.buildActivity(SoundSearchActivity.class, toSearch).setup().get();
        EditText query = search.findViewById(R.id.et_search);
        query.setText("专访");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView found = search.findViewById(R.id.recyclerView);
        assertEquals(1, found.getAdapter().getItemCount());
        assertTrue(AppTestSupport.screenText(search).contains("区长专访"));
        assertFalse(AppTestSupport.screenText(search).contains("早间新闻"));

        // a found row's 删除 removes the recording
        ManuscriptTestSupport.tapShown(found.getChildAt(0).findViewById(R.id.tv_delete));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, found.getAdapter().getItemCount());
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, found.getAdapter().getItemCount());

        query.setText("采访");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, found.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_empty).getVisibility());

        // back in 录音 only the other recording is listed
        ManuscriptTestSupport.tapShown(search.findViewById(R.id.backButton));
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 1 && !AppTestSupport.screenText(list).contains("区长专访"), 10000);
        assertTrue(AppTestSupport.screenText(list).contains("早间新闻"));

        // the last one deleted there leaves 录音 empty
        ManuscriptTestSupport.tapShown(list.findViewById(R.id.iv_search));
        SoundSearchActivity again = Robolectric.buildActivity(SoundSearchActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) again.findViewById(R.id.et_search)).setText("早间");
        ((EditText) again.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        ManuscriptTestSupport.tapShown(((RecyclerView) again.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.tv_delete));
        ManuscriptTestSupport.tapShown(again.findViewById(R.id.backButton));
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 0, 10000);
        assertFalse(AppTestSupport.screenText(list).contains("早间新闻"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_empty).getVisibility());
    }
}
