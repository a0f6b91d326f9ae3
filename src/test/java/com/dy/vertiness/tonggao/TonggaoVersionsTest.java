package com.dy.vertiness.tonggao;

import android.content.Intent;

import com.dy.vertiness.tonggao.ui.modify.api.TonggaoSaveApi;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoSaveInfo;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoSaveReq;
import com.dy.vertiness.tonggao.ui.modify.listener.TonggaoSaveListener;
import com.dy.vertiness.tonggao.ui.version.activity.VersionManagementActivity;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;
import com.sytenex.app.testing.AppTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertTrue;

/**
 * Versions: every save of a manuscript is a version, listed newest first with its author.
 */
@RunWith(RobolectricTestRunner.class)
public class TonggaoVersionsTest {

    private TonggaoSaveInfo saved;

    private final TonggaoSaveApi saveApi = new TonggaoSaveApi(new TonggaoSaveListener() {
        @Override
        public void saveSuccess(TonggaoSaveInfo info) {
            saved = info;
        }

        @Override
        public void saveFail(String msg) {
            throw new AssertionError(msg);
        }
    });

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void signIn() {
        TonggaoTestSupport.open("zhangsan");
    }

    private String save(String guid, String header) {
        TonggaoSaveReq req = new TonggaoSaveReq();
        req.setMainGuid(guid);
        req.setMainHeader(header);
        saved = null;
        saveApi.saveTonggao(req);
        AppTestSupport.waitUntil(() -> saved != null, 10000);
        return saved.getData().getMainGuid();
    }

    @Test
    public void eachSaveIsAVersion() {
        String guid = save("", "初稿：社区养老服务");
        save(guid, "二稿：社区养老服务调查");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), VersionManagementActivity.class)
                .putExtra(VersionManagementActivity.GUID, guid)
                .putExtra(VersionManagementActivity.URL, TonggaoDataUtil.getBaseUrl());
        VersionManagementActivity versions = Robolectric.buildActivity(VersionManagementActivity.class, open).setup().get();

        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(versions);
            return text.contains("第1版") && text.contains("第2版");
        }, 10000);
        String text = AppTestSupport.screenText(versions);
        assertTrue(text.indexOf("第2版") < text.indexOf("第1版"));
    }
}
