package com.dy.vertiness.basic;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.sytenex.app.testing.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The one-choice picker (columns, folders, reviewers ...): it lists "无" and the choices under its title
 * and returns the one tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleMoldInfoActivityTest {

    private static MoldInfo mold(String id, String name) {
        MoldInfo m = new MoldInfo();
        m.setId(id);
        m.setName(name);
        return m;
    }

    @Test
    public void theTappedChoiceIsReturned() {
        ArrayList<MoldInfo> columns = new ArrayList<>();
        columns.add(mold("C01", "要闻"));
        columns.add(mold("C02", "本地新闻"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleMoldInfoActivity.class)
                .putExtra(SingleMoldInfoActivity.TITLE, "选择栏目")
                .putParcelableArrayListExtra(SingleMoldInfoActivity.SINGLE_MOLD, columns);
        SingleMoldInfoActivity activity = Robolectric.buildActivity(SingleMoldInfoActivity.class, intent).setup().get();
        String text = AppTestSupport.screenText(activity);
        assertTrue(text.contains("选择栏目") && text.contains("要闻") && text.contains("本地新闻"));

        RecyclerView list = activity.findViewById(R.id.srv);
        // The list starts with a "无" (none) entry.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        MoldInfo chosen = shadowOf(activity).getResultIntent().getParcelableExtra(SingleMoldInfoActivity.SINGLE_MOLD);
        assertEquals("C02", chosen.getId());
        assertEquals("本地新闻", chosen.getName());
    }
}
