package com.sytenex.app.ui.quanshionline;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydelix.sdk.TangInterface;
import com.dy.vertiness.ManuscriptTestSupport;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.quanshionline.activity.CydelixListActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A call from the 会议 tile joins the caller's own conference, found by his work number: 王五's,
 * not another's; 赵六, of whom the conference service has no profile, is told to have one set up.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceCallerTest {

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

    /** The tile's list of the user, once the named colleague is listed; taps the video call on his row. */
    private static CydelixListActivity callFromTheTile(String account, String password, String callee) {
        CydelixListActivity list = AppTestSupport.openTool(AppTestSupport.logIn(account, "RMT001", password, null), "Cydelix");
        RecyclerView users = list.findViewById(R.id.srv);
        assertEquals("返回 and 多选 share the title's bar", list.findViewById(R.id.back).getTop(), list.findViewById(R.id.tv_multi).getTop());
        View row = ManuscriptTestSupport.scrollTo(list, users, callee);
        while (row.getParent() != users) row = (View) row.getParent();
        View video = row.findViewById(R.id.ll_video);
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(video), 10000);
        video.performClick();
        return list;
    }

    @Test
    public void wangwuJoinsHisOwnConferenceAndZhaoliuIsToldHeHasNone() {
        int joined = TangInterface.joined.size();
        CydelixListActivity list = callFromTheTile("wangwu", "ww123456", "张三");
        assertFalse("the caller's own entry is left out", AppTestSupport.screenText(list).contains("王五"));
        AppTestSupport.waitUntil(() -> TangInterface.joined.size() == joined + 1, 30000);
        assertEquals("880003", TangInterface.joined.get(joined));

        ShadowToast.reset();
        callFromTheTile("zhaoliu", "zl123456", "王五");
        AppTestSupport.waitUntil(() -> "请配置全时用户信息后再试!".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals(joined + 1, TangInterface.joined.size());
    }
}
