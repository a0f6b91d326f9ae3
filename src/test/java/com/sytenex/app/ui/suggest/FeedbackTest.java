package com.sytenex.app.ui.suggest;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.dy.vertiness.ManuscriptTestSupport;
import com.google.gson.Gson;
import com.sytenex.app.R;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.community.model.ImgUrl;
import com.sytenex.app.ui.suggest.activity.SuggestActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.AccountRoutes;
import com.zenmerex.photopicker.PhotoPickerActivity;
import com.zenmerex.photopicker.PhotoPreviewActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sending feedback from the 我的 tab's 意见反馈, with or without photos (SuggestActivity; the photos
 * go to the object storage).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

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

    /** 张三 logs in and taps 意见反馈 on the 我的 tab. */
    private static SuggestActivity openFeedback() {
        TabActivity tabs = AppTestSupport.logInAsZhangsan();
        tabs.findViewById(R.id.ll_tab_me).performClick();
        tabs.getSupportFragmentManager().executePendingTransactions();
        tabs.findViewById(R.id.rl_suggest).performClick();
        return AppTestSupport.openStarted(tabs, SuggestActivity.class);
    }

    @Test
    public void sendFeedbackWithPhone() {
        SuggestActivity suggest = openFeedback();
        ((EditText) suggest.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        ((EditText) suggest.findViewById(R.id.et_contact)).setText("13800000001");
        suggest.findViewById(R.id.tv_publish).performClick();

        AppTestSupport.waitUntil(suggest::isFinishing, 10000);
        AccountRoutes.Feedback sent = AppTestSupport.backend().part(AccountRoutes.class).feedbacks.get(0);
        assertEquals("希望增加夜间模式", sent.content);
        assertEquals("13800000001", sent.phoneNum);
        assertEquals("10001", sent.userId);
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackNeedsContentAndAValidContact() {
        SuggestActivity suggest = openFeedback();
        suggest.findViewById(R.id.tv_publish).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) suggest.findViewById(R.id.et_content)).setText("内容");
        ((EditText) suggest.findViewById(R.id.et_contact)).setText("abc");
        suggest.findViewById(R.id.tv_publish).performClick();
        assertEquals("手机号或邮箱格式不对", ShadowToast.getTextOfLatestToast());
        assertFalse(suggest.isFinishing());
    }

    @Test
    public void sendFeedbackWithPhotos() throws IOException {
        SuggestActivity suggest = openFeedback();
        ((EditText) suggest.findViewById(R.id.et_content)).setText("截图里的按钮点不动");
        GridView grid = suggest.findViewById(R.id.gridView);
        // the "add" cell opens the photo picker
        AppTestSupport.tapListRow(grid, 0);
        ShadowActivity.IntentForResult toPicker = shadowOf(suggest).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), toPicker.intent.getComponent().getClassName());

        shadowOf(suggest).receiveResult(toPicker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", AppTestSupport.photos(suggest, 0xFF3366AA, 0xFFAA6633, 0xFF33AA66)));
        assertEquals(3, grid.getAdapter().getCount()); // three photos, the most, and no add cell

        // publishing waits until the photos are compressed
        AppTestSupport.waitUntil(() -> {
            suggest.findViewById(R.id.tv_publish).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        }, 10000);
        AppTestSupport.waitUntil(suggest::isFinishing, 10000);

        AccountRoutes routes = AppTestSupport.backend().part(AccountRoutes.class);
        AccountRoutes.Feedback sent = routes.feedbacks.get(routes.feedbacks.size() - 1);
        assertEquals("截图里的按钮点不动", sent.content);
        ImgUrl[] urls = new Gson().fromJson(sent.imgUrl, ImgUrl[].class);
        assertEquals(3, urls.length);
        // each photo is kept under its own name, though all three start uploading at once
        java.util.Set<String> keys = new java.util.HashSet<>();
        for (ImgUrl url : urls) {
            String key = url.getUrl().substring(url.getUrl().lastIndexOf('/') + 1);
            assertTrue(routes.objects.containsKey(key));
            keys.add(key);
        }
        assertEquals(3, keys.size());
    }

    /** Of two photos picked, the one deleted in the preview before 提交 is not sent. */
    @Test
    public void aPhotoDeletedInThePreviewIsNotSent() throws IOException {
        SuggestActivity suggest = openFeedback();
        ((EditText) suggest.findViewById(R.id.et_content)).setText("列表偶尔空白");
        GridView grid = suggest.findViewById(R.id.gridView);
        AppTestSupport.tapListRow(grid, 0); // the "add" cell opens the photo picker
        ShadowActivity.IntentForResult toPicker = shadowOf(suggest).getNextStartedActivityForResult();
        shadowOf(suggest).receiveResult(toPicker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", AppTestSupport.photos(suggest, 0xFF3366AA, 0xFFAA6633)));
        assertEquals(3, grid.getAdapter().getCount());

        // the first photo opens the preview, whose 删除 takes it out
        AppTestSupport.tapListRow(grid, 0);
        Intent toPreview = shadowOf(suggest).getNextStartedActivityForResult().intent;
        PhotoPreviewActivity preview = Screens.open(PhotoPreviewActivity.class, toPreview);
        ManuscriptTestSupport.tapShown(preview.findViewById(R.id.tv_preview_delete));
        ManuscriptTestSupport.tapShown(preview.findViewById(R.id.iv_preview_back));
        shadowOf(suggest).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(2, grid.getAdapter().getCount()); // one photo and the add cell

        AppTestSupport.waitUntil(() -> { // publishing waits until the photos are compressed
            suggest.findViewById(R.id.tv_publish).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        }, 10000);
        AppTestSupport.waitUntil(suggest::isFinishing, 10000);

        AccountRoutes routes = AppTestSupport.backend().part(AccountRoutes.class);
        AccountRoutes.Feedback sent = routes.feedbacks.get(routes.feedbacks.size() - 1);
        assertEquals("列表偶尔空白", sent.content);
        assertEquals(1, new Gson().fromJson(sent.imgUrl, ImgUrl[].class).length);
    }
}
