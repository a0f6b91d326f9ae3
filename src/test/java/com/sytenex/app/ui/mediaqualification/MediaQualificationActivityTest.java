package com.sytenex.app.ui.mediaqualification;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.Userinfo;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.ui.mediaqualification.activity.MediaQualificationActivity;
import com.sytenex.backend.MediaAuditRoutes;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;

/**
 * Media asset audit (MediaQualificationActivity): the assets waiting for audit are listed, passing
 * one takes it off the list, and an asset someone else audited meanwhile is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaQualificationActivityTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void loggedIn() {
        AppTestSupport.pointAppAtBackend();
        UserinfoSP.getInstance().setUserinfo(new Gson().fromJson(
                "{\"sub\":\"10001\",\"accountId\":\"zhangsan\",\"name\":\"张三\"}", Userinfo.class));
    }

    private static MediaQualificationActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaQualificationActivity.class)
                .putExtra("baseUrl", AppTestSupport.backend().url() + "/");
        return Robolectric.buildActivity(MediaQualificationActivity.class, intent).setup().get();
    }

    private static MediaAuditRoutes.Asset asset(String name) {
        for (MediaAuditRoutes.Task task : AppTestSupport.backend().part(MediaAuditRoutes.class).tasks.values()) {
            for (MediaAuditRoutes.Asset asset : task.children) {
                if (asset.name.equals(name)) {
                    return asset;
                }
            }
        }
        throw new AssertionError(name);
    }

    /** Taps 通过 on the row showing the given asset. */
    private static void pass(MediaQualificationActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                list.getChildAt(i).findViewById(R.id.tv_pass).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void passingAnAssetTakesItOffTheList() {
        MediaQualificationActivity activity = open();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("文化下乡演出-成片"), 10000);

        pass(activity, "文化下乡演出-成片");
        AppTestSupport.waitUntil(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        AppTestSupport.waitUntil(() -> !AppTestSupport.screenText(activity).contains("文化下乡演出-成片"), 10000);
        assertEquals(1, asset("文化下乡演出-成片").status);
        assertEquals("zhangsan", asset("文化下乡演出-成片").auditor);
    }

    @Test
    public void anAssetAuditedMeanwhileIsRefused() {
        MediaQualificationActivity activity = open();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(activity).contains("文化下乡演出-花絮"), 10000);
        asset("文化下乡演出-花絮").status = 2;

        pass(activity, "文化下乡演出-花絮");
        AppTestSupport.waitUntil(() -> "审核失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(2, asset("文化下乡演出-花絮").status);
    }
}
