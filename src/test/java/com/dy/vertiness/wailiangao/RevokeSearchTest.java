package com.dy.vertiness.wailiangao;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dy.vertiness.R;
import com.dy.vertiness.manuscriptproduction.main.activity.MPMainActivity;
import com.dy.vertiness.manuscriptproduction.util.MPDataUtil;
import com.dy.vertiness.wailiangao.ui.ceqian.CheqianActivity;
import com.dy.vertiness.wailiangao.util.WailiangaoDataUtil;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.backend.EducationRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The revoke screen (撤签) of an external link: its search box finds the channels by name. */
@RunWith(RobolectricTestRunner.class)
public class RevokeSearchTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @Before
    public void fresh() {
        WailiangaoDataUtil.setInit(false); // the module's stored sign-in outlives a test
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    /** Nothing in the app opens the revoke screen (the detail's menu keeps 撤签 hidden): it is opened for the signed-in user directly. */
    @Test
    public void theSearchListsTheChannelsNamed() {
        String guid = null;
        for (Map<String, Object> m : AppTestSupport.backend().part(EducationRoutes.class).manuscripts.values()) {
            if ("招生政策解读".equals(m.get("mainHeader"))) guid = (String) m.get("mainGuid");
        }
        MPMainActivity main = AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "Educationedit");
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(main).contains("招生政策解读"), 30000);
        CheqianActivity revoke = Screens.open(CheqianActivity.class, new Intent()
                .putExtra("baseUrl", MPDataUtil.getUrl())
                .putExtra("mainGuid", guid));
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(revoke).contains("校园客户端"), 30000);

        EditText box = revoke.findViewById(R.id.et_search);
        assertEquals("搜索渠道", String.valueOf(box.getHint()));
        assertTrue("the field has room", box.getWidth() > box.getResources().getDisplayMetrics().widthPixels / 2);
        box.setText("官网");
        // the keyboard's action key, as the field asks for it
        EditorInfo keys = new EditorInfo();
        box.onCreateInputConnection(keys).performEditorAction(keys.imeOptions & EditorInfo.IME_MASK_ACTION);
        AppTestSupport.waitUntil(() -> !AppTestSupport.screenText(revoke).contains("校园客户端"), 30000);
        assertTrue(AppTestSupport.screenText(revoke).contains("学校官网"));
    }
}
