package com.sytenex.app.ui.dyim;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.manager.User.Userinfo;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.ui.dyim.contactlist.activity.ContactSearchActivity;
import com.sytenex.app.ui.dyim.contactlist.activity.NewContactListActivity;
import com.sytenex.app.ui.dyim.contactlist.activity.NewFriendActivity;
import com.sytenex.app.ui.dyim.contactlist.activity.OrgListActivity;
import com.sytenex.app.ui.dyim.userinfo.IMUserInfoActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The address book: the user's units and colleagues from the server, a colleague's profile, a
 * friend request that the colleague accepts, and a colleague found by name.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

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
        UserinfoSP.getInstance().setUserinfo(new Gson().fromJson("{\"sub\":\"10001\",\"name\":\"张三\","
                + "\"org_code\":\"RMT001\",\"org_name\":\"县融媒体中心\",\"im_user_id\":\"im10001\"}", Userinfo.class));
        LocalServer.reset();
        LocalServer.get().register("im10001", "张三");
        LocalServer.get().register("im10003", "王五");
        DemoCache.setAccount("im10001");
    }

    /** Leaves no state in the app's singletons to the tests that follow. */
    @After
    public void tearDown() {
        LocalServer.reset();
        DemoCache.clear();
        UserinfoSP.getInstance().setUserinfo(null);
    }

    @Test
    public void unitsColleaguesAndProfile() {
        NewContactListActivity contacts = Robolectric.buildActivity(NewContactListActivity.class).setup().get();
        ListView orgs = contacts.findViewById(R.id.lv_org);
        AppTestSupport.waitUntil(() -> orgs.getAdapter().getCount() == 1, 10000);
        TextView chain = orgs.getAdapter().getView(0, null, orgs).findViewById(R.id.tv_name);
        assertEquals("新闻部", chain.getText().toString());

        orgs.performItemClick(null, 0, 0);
        Intent next = shadowOf(contacts).getNextStartedActivity();
        assertEquals(OrgListActivity.class.getName(), next.getComponent().getClassName());
        OrgListActivity tree = Robolectric.buildActivity(OrgListActivity.class, next).setup().get();
        RecyclerView list = tree.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10000);
        // the unit's sub-unit and its own user
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("采访组（1）", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.textView)).getText().toString());
        assertEquals("张三", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_name)).getText().toString());

        IMUserInfoActivity profile = Robolectric.buildActivity(IMUserInfoActivity.class,
                new Intent().putExtra("EXT_ACCOUNT", "im10003")).setup().get();
        AppTestSupport.waitUntil(() -> "13800000003".equals(((TextView) profile.findViewById(R.id.tv_phone)).getText().toString()), 10000);
        assertEquals("王五", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("摄像", ((TextView) profile.findViewById(R.id.tv_position)).getText().toString());
    }

    @Test
    public void friendRequestAccepted() {
        IMUserInfoActivity profile = Robolectric.buildActivity(IMUserInfoActivity.class,
                new Intent().putExtra("EXT_ACCOUNT", "im10003")).setup().get();
        profile.findViewById(R.id.tv_addfriend).performClick();
        assertEquals("添加好友请求发送成功", ShadowToast.getTextOfLatestToast());
        assertFalse(NIMClient.getService(FriendService.class).isMyFriend("im10003"));

        // the colleague sees the request and accepts it
        DemoCache.setAccount("im10003");
        NewFriendActivity requests = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
        ListView list = requests.findViewById(R.id.listView);
        AppTestSupport.waitUntil(() -> list.getAdapter().getCount() == 1, 10000);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张三", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.tv_receive).performClick();
        assertTrue(NIMClient.getService(FriendService.class).isMyFriend("im10001"));

        // a friend request to yourself is refused
        IMUserInfoActivity own = Robolectric.buildActivity(IMUserInfoActivity.class,
                new Intent().putExtra("EXT_ACCOUNT", "im10003")).setup().get();
        own.findViewById(R.id.tv_addfriend).performClick();
        assertEquals("不能加自己为好友", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFindsColleagueByName() {
        NewContactListActivity contacts = Robolectric.buildActivity(NewContactListActivity.class).setup().get();
        contacts.findViewById(R.id.ll_search).performClick();
        Intent open = shadowOf(contacts).getNextStartedActivity();
        ContactSearchActivity search = Robolectric.buildActivity(ContactSearchActivity.class, open).setup().get();
        EditText field = search.findViewById(R.id.et_search);
        field.setText("王");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = search.findViewById(R.id.listView);
        AppTestSupport.waitUntil(() -> found.getAdapter().getCount() == 1, 10000);
        View row = found.getAdapter().getView(0, null, found);
        assertEquals("王五", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        found.performItemClick(row, 0, 0);
        assertEquals(IMUserInfoActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
