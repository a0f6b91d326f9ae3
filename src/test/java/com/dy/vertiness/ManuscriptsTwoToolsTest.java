package com.dy.vertiness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.douyingao.ui.folder.activity.DouyinFolderActivity;
import com.dy.vertiness.douyingao.ui.folder.info.DouyinFolderInfo;
import com.dy.vertiness.douyingao.ui.search.activity.DouyinSearchActivity;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;
import com.dy.vertiness.newspaper.ui.creuser.activity.NewspaperCreuserActivity;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;
import com.dy.vertiness.wangyegao.ui.comment.activity.WyCommentActivity;
import com.dy.vertiness.wangyegao.ui.comment.activity.WyCommentListActivity;
import com.dy.vertiness.wangyegao.ui.lvfun.activity.WangyeLvFunActivity;
import com.dy.vertiness.wangyegao.ui.xinmeiti.activity.WangyeXinmeitiActivity;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pickers, proofreading, search and web article comments of the web, newspaper and Douyin
 * modules (manuscripts II), each on one module's copy, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ManuscriptsTwoToolsTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void signIn() {
        ManuscriptTestSupport.signInAs("10001", "张三");
        String gateway = AppTestSupport.backend().url() + "/gateway/";
        WangyeDataUtil.setUrl(gateway);
        WangyeDataUtil.setBaseUrl(gateway + "dywebpageserver/");
        NewspaperDataUtil.setUrl(gateway);
        NewspaperDataUtil.setBaseUrl(gateway + "dynewspaperserver/");
        DouyinDataUtil.setUrl(gateway);
        DouyinDataUtil.setBaseUrl(gateway + "dydouyinserver/");
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Screens.open(type, intent.setClass(RuntimeEnvironment.getApplication(), type));
    }

    /** Clicks the clickable view around the text once it shows. */
    private static void clickText(View root, String text) {
        AppTestSupport.waitUntil(() -> find(root, text) != null, 10000);
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** How many refresh layouts under v are still refreshing. */
    private static int loading(View v) {
        int n = v instanceof SmartRefreshLayout && ((SmartRefreshLayout) v).getState() != RefreshState.None ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += loading(((ViewGroup) v).getChildAt(i));
            }
        }
        return n;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void thePersonPickerReturnsTheTickedPerson() {
        NewspaperCreuserActivity picker = start(NewspaperCreuserActivity.class, new Intent());
        clickText(picker.getWindow().getDecorView(), "李四");
        picker.findViewById(R.id.confirm).performClick();

        assertEquals("李四", shadowOf(picker).getResultIntent().getStringExtra(NewspaperCreuserActivity.USER));
    }

    @Test
    public void theFolderPickerReturnsTheTickedTopic() {
        DouyinFolderActivity picker = start(DouyinFolderActivity.class, new Intent());
        clickText(picker.getWindow().getDecorView(), "乡村振兴");
        picker.findViewById(R.id.confirm).performClick();

        DouyinFolderInfo.DataBean.ListBean folder = shadowOf(picker).getResultIntent().getParcelableExtra(DouyinFolderActivity.FOLDER);
        assertEquals("乡村振兴", folder.getTitle());
    }

    @Test
    public void theNewMediaColumnPickerReturnsTheTickedColumn() {
        WangyeXinmeitiActivity picker = start(WangyeXinmeitiActivity.class, new Intent().putExtra(WangyeXinmeitiActivity.MOLD, "H01"));
        AppTestSupport.waitUntil(() -> find(picker.getWindow().getDecorView(), "视频") != null, 10000);
        View row = (View) find(picker.getWindow().getDecorView(), "视频").getParent();
        row.findViewById(R.id.iv_select).performClick();
        picker.findViewById(R.id.confirm).performClick();

        MoldInfo column = shadowOf(picker).getResultIntent().getParcelableExtra(WangyeXinmeitiActivity.MOLD);
        assertEquals("H02", column.getId());
        assertEquals("视频", column.getName());
    }

    @Test
    public void proofreadingMarksTheDoubledWords() {
        WangyeLvFunActivity result = start(WangyeLvFunActivity.class, new Intent()
                .putExtra(WangyeLvFunActivity.TEXT, "全县秋粮收购购过半。")
                .putExtra(WangyeLvFunActivity.GUID, "M1"));
        // The X5 web view shows pages through the system web view it holds.
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) result.findViewById(R.id.webview)).getView();

        AppTestSupport.waitUntil(() -> shadowOf(page).getLastLoadData() != null, 10000);
        String html = shadowOf(page).getLastLoadData().data;
        assertTrue(html, html.contains("发现1处") && html.contains(">购</span>"));
    }

    @Test
    public void searchFindsTheManuscriptsByTitle() {
        ManuscriptTestSupport.server().add("dydouyinserver", "非遗技艺短视频", "C01", "10001", "张三", 0);
        ManuscriptTestSupport.server().add("dydouyinserver", "城市夜景航拍", "C02", "10001", "张三", 0);
        DouyinSearchActivity search = start(DouyinSearchActivity.class, new Intent());
        // the pages load once as they open; a search sent while they load is not taken
        AppTestSupport.waitUntil(() -> loading(search.getWindow().getDecorView()) == 0, 10000);
        EditText field = search.findViewById(R.id.et);
        field.setText("非遗");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // the found one, and not the other (a page may still show its first, unfiltered load for a moment)
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(search).contains("非遗技艺短视频")
                && !AppTestSupport.screenText(search).contains("城市夜景航拍"), 10000);
    }

    @Test
    public void aCommentOnAWebArticleIsPostedAndListed() {
        Map<String, Object> m = ManuscriptTestSupport.server().add("dywebpageserver", "国庆假期出行指南", "C02", "10002", "李四", 2);
        String guid = (String) m.get("mainGuid");
        Activity workbench = ManuscriptTestSupport.workbench();
        WyCommentActivity.startActivity(workbench, ManuscriptTestSupport.portalUrl(), guid, "");
        WyCommentActivity article = ManuscriptTestSupport.opened(workbench, WyCommentActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(article).contains("审核意见（0）"), 10000);

        article.findViewById(R.id.tv_btncomment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_comment_content)).setText("建议补充高速路况信息");
        dialog.findViewById(R.id.dialog_comment_send).performClick();
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(article).contains("建议补充高速路况信息"), 10000);
        List<Map<String, Object>> stored = ManuscriptTestSupport.server().desks.get("dywebpageserver").comments.get(guid);
        assertEquals("张三", stored.get(0).get("commentUserName"));

        article.findViewById(R.id.rl_comment).performClick();
        WyCommentListActivity all = start(WyCommentListActivity.class, shadowOf(article).getNextStartedActivity());
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(all).contains("审核意见（1）")
                && AppTestSupport.screenText(all).contains("建议补充高速路况信息"), 10000);
    }
}
