package com.sytenex.app.ui.picshow;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alnelix.bizbase.picshow.model.ItemPic;
import com.sytenex.app.R;
import com.sytenex.app.ui.picshow.activity.PicShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full-screen picture preview: it opens on the picture given, counts the pages as they are
 * swiped, and is not opened without pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class PicShowActivityTest {

    @Test
    public void opensOnTheGivenPictureAndCountsPages() {
        ArrayList<ItemPic> pics = new ArrayList<>();
        pics.add(ItemPic.getItemCluePic("http://127.0.0.1:9/a_s.jpg", "http://127.0.0.1:9/a.jpg"));
        pics.add(ItemPic.getItemCluePic("http://127.0.0.1:9/b_s.jpg", "http://127.0.0.1:9/b.jpg"));
        pics.add(ItemPic.getItemCluePic("http://127.0.0.1:9/c_s.jpg", "http://127.0.0.1:9/c.jpg"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PicShowActivity.gotoActivity(from, pics, 1);
        Intent intent = shadowOf(from).getNextStartedActivity();

        PicShowActivity show = Robolectric.buildActivity(PicShowActivity.class, intent).setup().get();
        TextView num = show.findViewById(R.id.tv_num);
        assertEquals("2 / 3", num.getText().toString());
        ViewPager pager = show.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        assertEquals("3 / 3", num.getText().toString());
    }

    @Test
    public void noPicturesOpensNothing() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PicShowActivity.gotoActivity(from, new ArrayList<ItemPic>(), 0);
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
