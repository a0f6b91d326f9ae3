package com.sytenex.app.ui.dyim;

import com.dy.vertiness.ManuscriptTestSupport;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.dyim.contactselect.activity.NIMNameTeamActivity;
import com.sytenex.app.ui.dyim.contactselect.activity.NewContactSelectActivity;
import com.sytenex.app.ui.dyim.contactselect.activity.OrgListSelectActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking people for a mission, an event or a team from the organisation tree: down through the
 * units to a colleague, ticked and confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSelectTest {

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

    @Test
    public void pickColleagueFromOrgTree() {
        AppTestSupport.logInAsZhangsan();
        OrgListSelectActivity pick = Robolectric.buildActivity(OrgListSelectActivity.class,
                new Intent().putExtra("isMulti", true)).setup().get();
        RecyclerView rows = pick.findViewById(R.id.recyclerView);

        AppTestSupport.waitUntil(() -> "新闻部（1）".equals(text(rows, 0, R.id.textView)), 10000);
        AppTestSupport.tapInRow(rows, 0, R.id.rl);
        AppTestSupport.waitUntil(() -> "采访组（1）".equals(text(rows, 0, R.id.textView)), 10000);
        AppTestSupport.tapInRow(rows, 0, R.id.rl);
        AppTestSupport.waitUntil(() -> "王五".equals(text(rows, 0, R.id.tv_name)), 10000);
        AppTestSupport.tapInRow(rows, 0, R.id.rl);
        assertEquals("已选择：1人", ((TextView) pick.findViewById(R.id.tv_num)).getText().toString());

        pick.findViewById(R.id.tv_confirm).performClick();
        ShadowActivity shadow = shadowOf(pick);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Arrays.asList("10003"), shadow.getResultIntent().getStringArrayListExtra("chooseList"));
        assertEquals(Arrays.asList("王五"), shadow.getResultIntent().getStringArrayListExtra("chooseNameList"));
    }

    /**
     * Picking people for a team, then naming it: nothing picked is refused; the name defaults to the
     * members' names (the user added last); an empty name is refused; the named team goes back up.
     */
    @Test
    public void pickPeopleAndNameTeam() {
        AppTestSupport.logInAsZhangsan();
        NewContactSelectActivity pick = Robolectric.buildActivity(NewContactSelectActivity.class).setup().get();
        ShadowActivity pickShadow = shadowOf(pick);
        ManuscriptTestSupport.clickText(pick.getWindow().getDecorView(), "确定");
        assertNull(pickShadow.peekNextStartedActivity());

        ManuscriptTestSupport.clickText(pick.getWindow().getDecorView(), "县融媒体中心");
        Intent org = pickShadow.getNextStartedActivity();
        assertEquals(OrgListSelectActivity.class.getName(), org.getComponent().getClassName());
        pickShadow.receiveResult(org, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("chooseList", new ArrayList<>(Arrays.asList("10003")))
                .putStringArrayListExtra("chooseNameList", new ArrayList<>(Arrays.asList("王五"))));
        assertEquals("已选择：1人", ((TextView) pick.findViewById(R.id.tv_num)).getText().toString());

        ManuscriptTestSupport.clickText(pick.getWindow().getDecorView(), "确定");
        Intent naming = pickShadow.getNextStartedActivity();
        NIMNameTeamActivity name = Robolectric.buildActivity(NIMNameTeamActivity.class, delivered(naming)).setup().get();
        EditText field = name.findViewById(R.id.et_name);
        assertEquals("王五、张三", field.getText().toString());
        name.findViewById(R.id.iv_shanchu).performClick();
        name.findViewById(R.id.tv_create).performClick();
        assertFalse(name.isFinishing());
        field.setText("采访小组");
        name.findViewById(R.id.tv_create).performClick();
        assertTrue(name.isFinishing());

        pickShadow.receiveResult(naming, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertTrue(pick.isFinishing());
        assertEquals("采访小组", pickShadow.getResultIntent().getStringExtra("teamName"));
        assertEquals(Arrays.asList("10003"), pickShadow.getResultIntent().getStringArrayListExtra("chooseList"));
    }

    /** The intent as the started screen gets it on a device: a copy, through a parcel. */
    private static Intent delivered(Intent sent) {
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static String text(RecyclerView rows, int position, int id) {
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return null;
        }
        TextView view = holder.itemView.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
