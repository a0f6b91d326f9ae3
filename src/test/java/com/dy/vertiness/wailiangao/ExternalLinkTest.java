package com.dy.vertiness.wailiangao;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.R;
import com.dy.vertiness.wailiangao.ui.ceqian.CheqianActivity;
import com.dy.vertiness.wailiangao.ui.detail.activity.WaiLiangaoActivity;
import com.dy.vertiness.wailiangao.util.GaojianShowHistoryDialog;
import com.dy.vertiness.wailiangao.util.WailiangaoDataUtil;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.logincopy.listener.GetAppListsListener;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.logincopy.presenter.GetAppListsPresenter;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.backend.EducationRoutes;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * External-link manuscripts: one opened from the education edition's list is edited and saved
 * (not without a title); a distribution of one is revoked on the channel chosen (not without one);
 * a user without the edition's rights in the tenant is kept out.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalLinkTest {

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
        AppTestSupport.pointAppAtBackend();
        BizInfos.setUserId("10001");
        BizInfos.setUserName("张三");
        BizInfos.setTenantId("T1001");
    }

    private static EducationRoutes server() {
        return AppTestSupport.backend().part(EducationRoutes.class);
    }

    @Test
    public void anOpenedLinkIsSavedOnlyWithATitle() {
        Map<String, Object> link = server().add(12, "教研成果展链接", "E01", "10001", 0);
        link.put("mainSources", "http://example.org/expo");
        link.put("linkLinkAddress", "http://example.org/expo");
        String guid = (String) link.get("mainGuid");

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        WaiLiangaoActivity.enterGuid(list, AppTestSupport.backend().url() + "/", guid);
        AppTestSupport.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null, 15000);
        WaiLiangaoActivity detail = Robolectric.buildActivity(WaiLiangaoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        EditText title = detail.findViewById(R.id.tv_title);
        AppTestSupport.waitUntil(() -> "教研成果展链接".equals(title.getText().toString())
                && AppTestSupport.screenText(detail).contains("校园新闻"), 15000);

        detail.findViewById(R.id.ll_bianji).performClick();
        title.setText("");
        detail.findViewById(R.id.ll_baocun).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        title.setText("教研成果展（第二期）");
        detail.findViewById(R.id.ll_baocun).performClick();
        AppTestSupport.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals("教研成果展（第二期）", server().manuscripts.get(guid).get("mainHeader"));
        assertEquals("http://example.org/expo", server().manuscripts.get(guid).get("linkLinkAddress"));
    }

    @Test
    public void aDistributionIsRevokedOnTheChosenChannel() {
        String guid = (String) server().add(12, "招生政策解读", "E02", "10001", 2).get("mainGuid");
        Map<String, Object> app = server().distribute(guid, "校园客户端");
        Map<String, Object> site = server().distribute(guid, "学校官网");

        CheqianActivity revoke = Robolectric.buildActivity(CheqianActivity.class, new Intent()
                .putExtra("baseUrl", AppTestSupport.backend().url() + "/gateway/")
                .putExtra("mainGuid", guid)).setup().get();
        AppTestSupport.waitUntil(() -> {
            String text = AppTestSupport.screenText(revoke);
            return text.contains("校园客户端") && text.contains("学校官网");
        }, 15000);

        revoke.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择撤签渠道", ShadowToast.getTextOfLatestToast());

        RecyclerView channels = revoke.findViewById(R.id.recyclerView);
        channels.getChildAt(0).findViewById(R.id.rl).performClick();
        revoke.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitUntil(() -> "撤签成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(EducationRoutes.REVOKED, app.get("mbtStatus"));
        assertEquals(EducationRoutes.SENT, site.get("mbtStatus"));
        assertEquals(1, server().manuscripts.get(guid).get("mainIsDistribute"));
    }

    /** The edition's sign-in answers the rights of the user in the tenant: a user without them is told so and stays out. */
    @Test
    public void aUserWithoutRightsInTheTenantIsNotLetIn() {
        BizInfos.setTenantId("T2002");
        WailiangaoDataUtil.setInit(false); // the module's stored sign-in outlives a test
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        WaiLiangaoActivity.enterCreat(list, AppTestSupport.backend().url() + "/");
        AppTestSupport.waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertNull(shadowOf(list).peekNextStartedActivity());
    }

    /** The operation record is asked for at the content-control service the login's app list names. */
    @Test
    public void theRecordComesFromTheContentControlServiceOfTheAppList() {
        GetAppListsResp[] apps = new GetAppListsResp[1];
        new GetAppListsPresenter(new GetAppListsListener() {
            @Override
            public void getAppListsComplete(GetAppListsResp resp) {
                apps[0] = resp;
            }

            @Override
            public void getAppListsFailed() {
            }
        }).getAppLists("T1001", AppTestSupport.backend().url() + "/");
        AppTestSupport.waitUntil(() -> apps[0] != null, 10000);
        UserinfoSP.getInstance().setAppList(apps[0]);
        try {
            String guid = (String) server().add(12, "校园开放日链接", "E01", "10001", 2).get("mainGuid");
            Map<String, Object> signed = new LinkedHashMap<>();
            signed.put("mainGuid", guid);
            signed.put("operateName", "签发");
            signed.put("operateUser", "张三");
            signed.put("operateTime", "2026-01-05 09:30:00");
            server().operations.add(signed);

            Activity list = Robolectric.buildActivity(Activity.class).setup().get();
            WaiLiangaoActivity.enterGuid(list, AppTestSupport.backend().url() + "/", guid);
            AppTestSupport.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null, 15000);
            WaiLiangaoActivity detail = Robolectric.buildActivity(WaiLiangaoActivity.class,
                    shadowOf(list).getNextStartedActivity()).setup().get();
            EditText title = detail.findViewById(R.id.tv_title);
            AppTestSupport.waitUntil(() -> "校园开放日链接".equals(title.getText().toString()), 15000);

            detail.findViewById(R.id.more).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.jilu).performClick();
            AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof GaojianShowHistoryDialog, 10000);
        } finally {
            UserinfoSP.getInstance().setAppList(null);
        }
    }
}
