package com.sytenex.app.ui.quanshionline;

import com.dy.vertiness.ManuscriptTestSupport;
import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cydelix.sdk.TangInterface;
import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.quanshionline.activity.CydelixListActivity;
import com.sytenex.app.ui.resourcemap.activity.ResourceMapActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.MapRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A conference call from the list of the conference service's users, opened by the 会议 tile and
 * by the map's 连线: the user's own entry is left out, the call is registered with the server, and
 * the conference engine joins the caller's conference; a multiple call with nobody ticked calls no one.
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

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /** The list once its first page has loaded, laid out at a phone's size. */
    private static RecyclerView loaded(CydelixListActivity list) {
        RecyclerView users = list.findViewById(R.id.srv);
        AppTestSupport.waitUntil(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 2, 10000);
        return users;
    }

    @Test
    public void theTileListsColleaguesAndCallsOne() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        CydelixListActivity list = AppTestSupport.openTool(tab, "Cydelix");
        RecyclerView users = loaded(list);
        AppTestSupport.shownRow(users, 1);
        String shown = AppTestSupport.screenText(list);
        assertFalse(shown.contains("张三"));
        assertEquals(true, shown.contains("李四") && shown.contains("王五"));

        int joined = TangInterface.joined.size();
        AppTestSupport.tapInRow(users, 0, R.id.ll_video);
        MapRoutes map = AppTestSupport.backend().part(MapRoutes.class);
        AppTestSupport.waitUntil(() -> map.joins.size() == 1, 10000);
        Map<String, String> join = map.joins.get(0);
        assertEquals("GB0002", join.get("memberName"));
        assertEquals("RM0001", join.get("changerName"));
        assertEquals("T1001", join.get("tenantId"));
        // the conference engine joins zhangsan's own conference (his code from the list) and tells no failure
        AppTestSupport.waitUntil(() -> TangInterface.joined.size() == joined + 1, 30000);
        assertEquals("880001", TangInterface.joined.get(joined));
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // 多选 shows from the start and turns into 取消; a multiple call with nobody ticked calls no one;
        // with two ticked it calls both
        ManuscriptTestSupport.clickText(list.getWindow().getDecorView(), "多选");
        assertEquals("取消", ((TextView) list.findViewById(R.id.tv_multi)).getText().toString());
        ManuscriptTestSupport.clickText(list.getWindow().getDecorView(), "视频");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, map.joins.size());
        AppTestSupport.tapInRow(users, 0, R.id.imgSel);
        AppTestSupport.tapInRow(users, 1, R.id.imgSel);
        ManuscriptTestSupport.clickText(list.getWindow().getDecorView(), "视频");
        AppTestSupport.waitUntil(() -> TangInterface.joined.size() == joined + 2, 30000);
        assertEquals("GB0002,RM0003", map.joins.get(1).get("memberName"));
    }

    @Test
    public void theMapsLinkListsTheSamePeople() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        ResourceMapActivity map = AppTestSupport.openTool(tab, "ResourceMap");
        ManuscriptTestSupport.clickText(map.getWindow().getDecorView(), "连线");
        Intent open = shadowOf(map).getNextStartedActivity();
        assertEquals(CydelixListActivity.class.getName(), open.getComponent().getClassName());
        CydelixListActivity list = Screens.open(CydelixListActivity.class, open);
        AppTestSupport.shownRow(loaded(list), 1);
        String shown = AppTestSupport.screenText(list);
        assertFalse(shown.contains("张三"));
        assertEquals(true, shown.contains("李四") && shown.contains("王五"));
    }
}
