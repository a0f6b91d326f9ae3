package com.sytenex.app.ui.voicehelper;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alnelix.bizbase.ossupload.OSSConfig;
import com.alnelix.bizbase.utils.BizInfos;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;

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

/**
 * Voice search: the spoken key is searched in hot news and issues, and the counts are read out;
 * asking for the readout when no count has come back.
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
    }

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtBackend();
        AppTestSupport.storeUser("{\"sub\":\"10001\",\"name\":\"张三\",\"accountId\":\"zhangsan\"}", "T1001");
        OSSConfig.setKeySecret("nls-app", "key-id", "key-secret", "", "");
    }

    private static VoiceSearchActivity open(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceSearchActivity.class).putExtra("searchKey", key);
        return Robolectric.buildActivity(VoiceSearchActivity.class, intent).setup().get();
    }

    @Test
    public void countsAreShownAndReadOut() {
        VoiceSearchActivity search = open("地铁");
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
    public void readoutWithoutResultsIsRefused() {
        BizInfos.setPlatUrl("http://127.0.0.1:9/");
        VoiceSearchActivity search = open("城区");
        AppTestSupport.waitUntil(() -> ShadowToast.showedToast("获取token失败"), 10000);
        search.findViewById(R.id.iv_speak_searh_result).performClick();
        assertEquals("内容查询失败", ShadowToast.getTextOfLatestToast());
    }
}
