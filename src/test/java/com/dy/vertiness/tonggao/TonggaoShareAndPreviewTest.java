package com.dy.vertiness.tonggao;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.modify.activity.TonggaoModifyActivity;
import com.dy.vertiness.tonggao.ui.modify.fragment.TonggaoMatterFragment;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.share.activity.ShareBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A manuscript shared from the editor's menu into a recent chat arrives there as a manuscript
 * card; the editor's 预览 shows the edited title and body as readers will see them.
 */
@RunWith(RobolectricTestRunner.class)
public class TonggaoShareAndPreviewTest {

    /** A fresh server and IM server (its users' accounts and 赵六's review notices) for each test. */
    @Before
    public void freshServer() throws IOException {
        AppTestSupport.stopBackend();
        LocalServer.reset();
        AppTestSupport.startBackend();
    }

    @After
    public void signOut() {
        Screens.closeAll();
        AppTestSupport.stopBackend();
        LocalServer.reset();
        DemoCache.clear();
    }

    @Test
    public void aManuscriptIsSharedIntoARecentChat() {
        Map<String, Object> m = TonggaoTestSupport.passed("全民健身运动会开幕");
        TonggaoModifyActivity editor = open(m);
        LocalServer.get().receive("10003", "10003", SessionTypeEnum.P2P, MsgTypeEnum.text, "稿子写好了吗", null);

        menuEntry(editor, R.id.fenxiang).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(asked.intent, 0);
        assertEquals(ShareBaseActivity.class.getName(), handler.activityInfo.name);
        ShareBaseActivity share = Robolectric.buildActivity(ShareBaseActivity.class, new Intent(asked.intent)).setup().get();
        ListView chats = share.findViewById(R.id.lv_share_contacts);
        // 王五's, the newest, above 赵六's review notices
        AppTestSupport.waitUntil(() -> chats.getAdapter().getCount() == 2, 10000);
        assertEquals("王五", chats.getAdapter().getItem(0));

        AppTestSupport.tapListRow(chats, 0);
        AppTestSupport.waitUntil(share::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        List<IMMessage> chat = LocalServer.get().history("10003", SessionTypeEnum.P2P);
        DefaultCustomAttachment card = (DefaultCustomAttachment) chat.get(chat.size() - 1).getAttachment();
        assertEquals(m.get("mainGuid"), card.getWorkId());
        assertEquals("全民健身运动会开幕", card.getTitle());

        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePreviewShowsTheEditedTitleAndBody() {
        TonggaoTestSupport.open("zhangsan");
        TonggaoModifyActivity editor = TonggaoTestSupport.reopenManuscript(TonggaoTestSupport.write("防汛检查"));
        TonggaoMatterFragment matter = matter(editor);

        ManuscriptTestSupport.tap(editor, "编辑");
        EditText title = (EditText) matter.getView().findViewById(R.id.biaoti);
        title.setText("汛前隐患排查全面展开");
        menuEntry(editor, R.id.yulan).performClick();
        // The preview page has finished its blank load; the editor page answers with its HTML.
        WebView page = preview(matter);
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
        matter.summer.getHtml("<p>排查水库12座</p>");
        // (a load before the editor's answer may come first)
        AppTestSupport.waitUntil(() -> shadowOf(preview(matter)).getLastLoadDataWithBaseURL() != null
                && shadowOf(preview(matter)).getLastLoadDataWithBaseURL().data.contains("<p>排查水库12座</p>"), 10000);

        // The preview's header card names the edited title and the column.
        View header = matter.getView().findViewById(R.id.container);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("汛前隐患排查全面展开", ((TextView) header.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("本地新闻", ((TextView) header.findViewById(R.id.tv_lanmu)).getText().toString());
        assertTrue(shadowOf(preview(matter)).getLastLoadDataWithBaseURL().data.contains("<p>排查水库12座</p>"));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.bottomOperate).getVisibility());
    }

    /** The system web view the X5 view shows the preview in. */
    private static WebView preview(TonggaoMatterFragment matter) {
        return (WebView) ((com.tencent.smtt.sdk.WebView) matter.getView().findViewById(R.id.yulanleirong)).getView();
    }

    private static TonggaoMatterFragment matter(TonggaoModifyActivity editor) {
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (f instanceof TonggaoMatterFragment) return (TonggaoMatterFragment) f;
        }
        throw new AssertionError("no TonggaoMatterFragment");
    }

    /** Logs in, opens the manuscript from the module's list and waits for its bottom bar. */
    private static TonggaoModifyActivity open(Map<String, Object> m) {
        return TonggaoTestSupport.openManuscript("zhangsan", m);
    }

    private static View menuEntry(Activity editor, int id) {
        editor.findViewById(R.id.more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View entry = menu.getContentView().findViewById(id);
        assertEquals(View.VISIBLE, entry.getVisibility());
        return entry;
    }
}
