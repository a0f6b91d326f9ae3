package com.sytenex.app.ui.voicehelper;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alnelix.bizbase.ossupload.OSSConfig;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.Login.View.VoiceHelperDialog;
import com.sytenex.app.ui.tabbar.TabActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import alnelix.com.voicelib.NlsVoiceHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Voice search from the workbench's voice box, right after a fresh login (the speech keys come
 * from the recording tool's settings in the app list): the spoken key is searched in hot news and
 * issues, and the counts are read out; asking for the readout when no count has come back.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
        System.clearProperty("standin.nls.text");
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    /** Logs in afresh: no speech keys yet (录音 never opened), no voice helper made. */
    private static TabActivity freshLogin() {
        OSSConfig.setKeySecret("", "", "", "", "");
        AppTestSupport.forgetSingleton(NlsVoiceHelper.class, "voiceHelper");
        return AppTestSupport.logInAsZhangsan();
    }

    /** Speaks the key into the workbench's voice box: the search it starts. */
    private static Intent spoken(TabActivity tab, String key) {
        System.setProperty("standin.nls.text", key);
        // the voice box asks for the audio settings too, which the user grants
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MODIFY_AUDIO_SETTINGS);
        tab.findViewById(R.id.rl_voice_helper).performClick();
        VoiceHelperDialog box = (VoiceHelperDialog) ShadowDialog.getLatestDialog();
        box.onWindowFocusChanged(true);
        box.findViewById(R.id.iv_speaking).performClick();
        AppTestSupport.waitUntil(() -> shadowOf(tab).peekNextStartedActivity() != null, 15000);
        Intent search = shadowOf(tab).getNextStartedActivity();
        assertEquals(VoiceSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(key, search.getStringExtra("searchKey"));
        return search;
    }

    @Test
    public void countsAreShownAndReadOut() {
        VoiceSearchActivity search = Screens.open(VoiceSearchActivity.class, spoken(freshLogin(), "地铁"));
        TextView said = search.findViewById(R.id.tv_voice_content);
        AppTestSupport.waitUntil(() -> said.getText().length() > 0, 10000);
        assertEquals("搜索到\"地铁\" 相关事件0件， 热文1篇", said.getText().toString());
        View box = search.findViewById(R.id.voice_helper_speaking);
        // The readout box shows while the counts are spoken and goes away when they have been.
        AppTestSupport.waitUntil(() -> box.getVisibility() == View.VISIBLE, 10000);
        AppTestSupport.waitUntil(() -> box.getVisibility() != View.VISIBLE, 10000);
    }

    /** The hot-news service can't be reached, so no count ever comes back to be read out. */
    @Test
    public void readoutWithoutResultsIsRefused() throws IOException {
        Intent toSearch = spoken(freshLogin(), "城区");
        AppTestSupport.stopBackend();
        try {
            VoiceSearchActivity search = Screens.open(VoiceSearchActivity.class, toSearch);
            AppTestSupport.waitUntil(() -> ShadowToast.showedToast("获取token失败"), 10000);
            search.findViewById(R.id.iv_speak_searh_result).performClick();
            assertEquals("内容查询失败", ShadowToast.getTextOfLatestToast());
        } finally {
            AppTestSupport.startBackend();
        }
    }
}
