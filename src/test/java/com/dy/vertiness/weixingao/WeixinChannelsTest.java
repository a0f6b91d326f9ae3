package com.dy.vertiness.weixingao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.tonggao.ui.channels.activity.ChannelsActivity;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.channels.listener.ChannelsListener;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinChannelsApi;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinOperateApi;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing a WeChat post off to publishing channels: the channels come from the server, the
 * channel screen (ChannelsActivity) picks a channel's column, and the post is published there.
 */
@RunWith(RobolectricTestRunner.class)
public class WeixinChannelsTest {

    private String answer;
    private ChannelsInfo channels;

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

    /** The row of the tree list showing the given name. */
    private static View row(View root, String name) {
        if (root instanceof TextView && name.contentEquals(((TextView) root).getText())) {
            return (View) root.getParent();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aPassedPostIsPublishedToTheColumnPickedOnTheChannelScreen() {
        Map<String, Object> passed = WeixinTestSupport.passed("秋收图集")[0];
        // 张三's login; the module keeps its server address from the workbench's entry.
        WeixinTestSupport.open("zhangsan");
        Map<String, Object> written = WeixinTestSupport.write("未审的推文");

        new WeixinChannelsApi(new ChannelsListener() {
            @Override
            public void getChannelsSuccess(ChannelsInfo info) {
                channels = info;
            }

            @Override
            public void getChannelsFail(String msg) {
                answer = "fail: " + msg;
            }
        }).getChannels("4");
        AppTestSupport.waitUntil(() -> channels != null || answer != null, 10000);
        assertEquals(1, channels.getData().getChannelList().size());
        ChannelsInfo.DataBean.ChannelListBean channel = channels.getData().getChannelList().get(0);
        assertEquals("县融公众号", channel.getChannelName());

        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        editor.startActivityForResult(new Intent(editor, ChannelsActivity.class)
                .putExtra("channels", channel)
                .putExtra("ADDRESS", WeixinDataUtil.getBaseUrl()), 7);
        Intent intent = shadowOf(editor).getNextStartedActivity();
        ChannelsActivity screen = Robolectric.buildActivity(ChannelsActivity.class, intent).setup().get();
        AppTestSupport.waitUntil(() -> row(screen.getWindow().getDecorView(), "本地新闻") != null, 5000);
        row(screen.getWindow().getDecorView(), "本地新闻").findViewById(R.id.iv_select).performClick();
        screen.findViewById(R.id.confirm).performClick();

        Intent result = shadowOf(screen).getResultIntent();
        ChannelsInfo.DataBean.ChannelListBean picked = result.getParcelableExtra(ChannelsActivity.CHANNELS);
        BatchDistributeToPlatformReq.ChannelListBean target = new BatchDistributeToPlatformReq.ChannelListBean();
        target.setChannelId(picked.getChannelId() + "");
        target.setChannelName(picked.getChannelName());
        target.setChannelType(picked.getChannelType());
        target.setDistrMould(picked.getDistrMould());
        for (ChannelsInfo.DataBean.ChannelListBean.ColumnListBean column : picked.getColumnList()) {
            if (column.isChecked()) {
                target.setDistrColumn(column.getColumnId());
                target.setDistrColumnName(column.getColumnName());
                break;
            }
        }
        WeixinOperateApi operations = new WeixinOperateApi(new BasicListener() {
            @Override
            public void fail(String msg) {
                answer = "fail: " + msg;
            }

            @Override
            public void success(String msg) {
                answer = "ok: " + msg;
            }
        });

        BatchDistributeToPlatformReq req = new BatchDistributeToPlatformReq();
        req.setChannelList(new ArrayList<>(Collections.singletonList(target)));
        req.setMainGuids(new ArrayList<>(Collections.singletonList((String) written.get("mainGuid"))));
        answer = null;
        operations.batchDistributeToPlatform(req);
        AppTestSupport.waitUntil(() -> answer != null, 10000);
        assertEquals("fail: 稿件未审核通过", answer);

        req.setMainGuids(new ArrayList<>(Collections.singletonList((String) passed.get("mainGuid"))));
        answer = null;
        operations.batchDistributeToPlatform(req);
        AppTestSupport.waitUntil(() -> answer != null, 10000);
        assertEquals("ok: 签发成功", answer);
        assertEquals(Arrays.asList("县融公众号/本地新闻"),
                ManuscriptTestSupport.server().desks.get("dywechatserver").distributed.get(passed.get("mainGuid")));
    }
}
