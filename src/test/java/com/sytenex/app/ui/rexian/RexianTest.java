package com.sytenex.app.ui.rexian;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.center.activity.ModPswActivity;
import com.sytenex.app.ui.rexian.activity.RexianDetailActivity;
import com.sytenex.app.ui.rexian.activity.RexianListActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.AccountRoutes;
import com.sytenex.backend.LibraryRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hotline (RexianListActivity, RexianDetailActivity): the calls the hotline filed in the media
 * library are listed after the library login, searched by name, and one opens with its caller,
 * time, text and recording; a wrong password gets no token and lists nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RexianTest {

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

    /** 张三 logs in and taps the workbench's hotline tool, which opens the list with the library login. */
    private static RexianListActivity open() {
        return AppTestSupport.openTool(AppTestSupport.logInAsZhangsan(), "HotLine");
    }

    private static void tapRow(Activity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static LibraryRoutes.Resource record(String name) {
        for (LibraryRoutes.Resource r : AppTestSupport.backend().part(LibraryRoutes.class).resources.values()) {
            if (name.equals(r.name)) {
                return r;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void callsAreListedSearchedAndOnePlays() {
        RexianListActivity list = open();
        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(list);
            return text.contains("城东路口积水") && text.contains("小区停电") && text.contains("往期来电");
        }, 10000);
        assertFalse("older calls stay in their folder", AppTestSupport.screenText(list).contains("菜市场占道经营"));

        EditText search = list.findViewById(R.id.et_search);
        search.setText("小区");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(list);
            return text.contains("小区停电") && !text.contains("城东路口积水") && !text.contains("往期来电");
        }, 10000);

        tapRow(list, "小区停电");
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(RexianDetailActivity.class.getName(), opened.getComponent().getClassName());
        LibraryRoutes.Resource call = record("小区停电");
        String recording = AppTestSupport.backend().url() + "/cre/files/" + call.files.get(0).fileName;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(recording)),
                new ShadowMediaPlayer.MediaInfo(65000, 0));

        RexianDetailActivity detail = Screens.open(RexianDetailActivity.class, opened);
        assertEquals("小区停电", text(detail, R.id.tv_title));
        assertEquals("李女士", text(detail, R.id.tv_name));
        assertEquals("幸福小区今早停电，至今没有恢复。", text(detail, R.id.tv_content));
        assertEquals(call.extendAttributes.get(2).get("value").substring(0, 16), text(detail, R.id.tv_time));
        AppTestSupport.waitUntil(() -> "01:05".equals(text(detail, R.id.tv_all_time)), 10000);
        detail.findViewById(R.id.iv_play).performClick();
        assertEquals(R.drawable.ic_zanting, shadowOf(((android.widget.ImageView) detail.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId());
        detail.findViewById(R.id.iv_play).performClick();
        assertEquals(R.drawable.ic_bofang, shadowOf(((android.widget.ImageView) detail.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aWrongPasswordGetsNoTokenAndListsNothing() {
        // the password was changed on 修改密码 after this login: the tool hands on the one it stored
        TabActivity tabs = AppTestSupport.logInAsZhangsan();
        changePassword("zs654321");
        try {
            RexianListActivity list = AppTestSupport.openTool(tabs, "HotLine");
            AppTestSupport.waitUntil(() -> "获取token失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
            assertEquals(0, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        } finally {
            changePassword("zs123456");
        }
    }

    /** 张三 sets a new password on 修改密码 with the code sent to his phone. */
    private static void changePassword(String password) {
        String phone = "13800000001";
        ModPswActivity mod = Screens.open(ModPswActivity.class, new Intent().putExtra("phoneNumber", phone));
        AccountRoutes routes = AppTestSupport.backend().part(AccountRoutes.class);
        String before = routes.codeSentTo(phone);
        mod.findViewById(R.id.tv_get_vcode).performClick();
        AppTestSupport.waitUntil(() -> routes.codeSentTo(phone) != null && !routes.codeSentTo(phone).equals(before), 10000);
        ((EditText) mod.findViewById(R.id.et_code)).setText(routes.codeSentTo(phone));
        ((EditText) mod.findViewById(R.id.et_password2)).setText(password);
        ((EditText) mod.findViewById(R.id.et_password3)).setText(password);
        mod.findViewById(R.id.tv_next).performClick();
        AppTestSupport.waitUntil(mod::isFinishing, 10000);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
