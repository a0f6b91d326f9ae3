package com.dy.vertiness.wennews;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dy.vertiness.wennews.main.activity.TeleMainActivity;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 闻道 opened from the workbench shows words and values: no view of the screen (its filter drawer
 * included) shows its own id name, and the filter's labels and buttons read as words.
 */
@RunWith(RobolectricTestRunner.class)
public class WennewsLabelsTest {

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

    @Test
    public void noViewShowsItsIdName() {
        TabActivity tab = AppTestSupport.logInAsZhangsan();
        TeleMainActivity tele = AppTestSupport.openTool(tab, "Wenews");

        List<String> idNames = new ArrayList<>();
        collectIdNames(tele, tele.getWindow().getDecorView(), idNames);
        assertEquals(new ArrayList<String>(), idNames);
        String words = String.join("\n", allTexts(tele.getWindow().getDecorView(), new ArrayList<>()));
        assertTrue(words, words.contains("栏目") && words.contains("重置") && words.contains("确定")
                && words.contains("审核状态"));
    }

    private static void collectIdNames(Activity activity, View view, List<String> found) {
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            String text = ((TextView) view).getText().toString();
            try {
                if (text.equals(activity.getResources().getResourceEntryName(view.getId()))) {
                    found.add(text);
                }
            } catch (android.content.res.Resources.NotFoundException e) {
                // an id made at run time
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectIdNames(activity, ((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static List<String> allTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                allTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
