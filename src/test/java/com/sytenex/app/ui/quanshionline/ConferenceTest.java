package com.sytenex.app.ui.quanshionline;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.Userinfo;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.ui.quanshionline.activity.CydelixListActivity;
import com.sytenex.backend.MapRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * A conference call from the list of the conference service's users: the user's own entry is
 * left out, the call is registered with the server, and the conference engine's answer is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    /** Leaves no state in the app's singletons to the tests that follow. */
    @After
    public void tearDown() {
        UserinfoSP.getInstance().setUserinfo(null);
    }

    @Test
    public void callOneColleague() {
        AppTestSupport.pointAppAtBackend();
        UserinfoSP.getInstance().setUserinfo(new Gson().fromJson("{\"sub\":\"10001\",\"name\":\"张三\","
                + "\"accountId\":\"zhangsan\",\"work_no\":\"RM0001\",\"org_code\":\"RMT001\"}", Userinfo.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CydelixListActivity.class)
                .putExtra("baseUrl", AppTestSupport.backend().url() + "/");
        CydelixListActivity list = Robolectric.buildActivity(CydelixListActivity.class, intent).setup().get();
        RecyclerView users = list.findViewById(R.id.srv);
        AppTestSupport.waitUntil(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 2, 10000);
        String shown = AppTestSupport.screenText(list);
        assertEquals(false, shown.contains("张三"));

        users.measure(0, 0);
        users.layout(0, 0, 1080, 1920);
        users.getChildAt(0).findViewById(R.id.ll_video).performClick();
        MapRoutes map = AppTestSupport.backend().part(MapRoutes.class);
        AppTestSupport.waitUntil(() -> map.joins.size() == 1, 10000);
        Map<String, String> join = map.joins.get(0);
        assertEquals("GB0002", join.get("memberName"));
        assertEquals("zhangsan", join.get("changerName"));
        AppTestSupport.waitUntil(() -> "无法连接会议服务".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
    }
}
