package com.sytenex.app.ui.newwork;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import com.alnelix.bizbase.utils.FastClickUtils;
import com.google.gson.Gson;
import com.sytenex.app.manager.User.Userinfo;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.devicemanager.activity.DeviceManagerActivity;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.newwork.utils.ToolsItemClickUtils;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.backend.LoginRoutes;
import com.sytenex.app.ui.resourcemap.activity.ResourceMapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The workbench opens a tool by its code, only for tools of the tenant's app list, and ignores a
 * second tap within a second.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsItemClickUtilsTest {

    private Activity workbench;

    private static GetAppListsResp.ItemsBean app(String moduleId) {
        GetAppListsResp.ItemsBean item = new GetAppListsResp.ItemsBean();
        item.setModuleId(moduleId);
        item.setModuleName(moduleId);
        item.setAppServiceUrl("http://127.0.0.1:9/");
        return item;
    }

    @Before
    public void storedLogin() {
        AppTestSupport.storeUser(AppTestSupport.ZHANGSAN);
        AppTestSupport.storeAppList("http://127.0.0.1:9/", app("DeviceManager"), app("ResourceMap"));
        workbench = Robolectric.buildActivity(Activity.class).setup().get();
        // The last tap (maybe another test's) is over a second ago.
        secondPasses();
    }

    /** A little over a second passes, on the test clock and on the wall clock the tap check reads. */
    private static void secondPasses() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private Intent next() {
        return shadowOf(workbench).getNextStartedActivity();
    }

    @Test
    public void opensTheTenantsToolsAndIgnoresADoubleTap() {
        ToolsItemClickUtils.enter(workbench, "DeviceManager");
        assertEquals(DeviceManagerActivity.class.getName(), next().getComponent().getClassName());

        ToolsItemClickUtils.enter(workbench, "ResourceMap");
        assertNull(next());

        secondPasses();
        ToolsItemClickUtils.enter(workbench, "ResourceMap");
        assertEquals(ResourceMapActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aToolOutsideTheAppListOpensNothing() {
        ToolsItemClickUtils.enter(workbench, "SmartCalendar");
        assertNull(next());
    }

    /** Each tool the backend's app lists offer and the screen (or system action) it opens (the cloud
     *  drive opens its screen after its own login: CloudDriveTest). */
    private static final String[][] TOOLS = {
            {"ONLINE", "com.sytenex.app.ui.resourcemap.activity.MapMemberActivity"},
            {"Cydelix", "com.sytenex.app.ui.quanshionline.activity.CydelixListActivity"},
            {"Wenews", "com.dy.vertiness.wennews.main.activity.TeleMainActivity"},
            {"Tonglian", "com.dy.vertiness.tonglian3.main.activity.TonglianMainActivity3"},
            {"DeviceManager", DeviceManagerActivity.class.getName()},
            {"Tonggao", "com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity"},
            {"Educationedit", "com.dy.vertiness.manuscriptproduction.main.activity.MPMainActivity"},
            {"Baozhi", "com.dy.vertiness.newspaper.main.activity.NewspaperMainActivity"},
            {"Zhimei", "com.dy.vertiness.printmedia.main.activity.PrintMediaMainActivity"},
            {"Caibian", "com.dy.vertiness.moremanuscript.main.activity.MoreManuscriptActivity"},
            {"eVIAS", "com.alnelix.dysourcedata.evias.main.activity.EviasMainActivity"},
            {"Broadcasts", "com.dy.vertiness.broadcasts.main.activity.BroadcastsMainActivity"},
            {"Douyin", "com.dy.vertiness.douyingao.mian.activity.DouyinMainActivity"},
            {"Web", "com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity"},
            {"Weibo", "com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity"},
            {"Wechat", "com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity"},
            {"Television", "com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity"},
            {"Report", "com.dy.vertiness.report.main.activity.ReportMainActivity"},
            {"Topic", "com.dy.vertiness.topic.main.activity.TopicMainActivity"},
            {"CeHuaDan", "com.dy.vertiness.cehuadan.main.activity.CehuadanMainActivity"},
            {"VideoEdit", "com.pelvovik.ve.VEMainActivity"},
            {"PhotoEdit", "net.arvin.selector.SelectorActivity"},
            {"TakePhoto", MediaStore.ACTION_IMAGE_CAPTURE},
            {"TakeVideo", MediaStore.ACTION_VIDEO_CAPTURE},
            {"HotLine", "com.sytenex.app.ui.rexian.activity.RexianListActivity"},
            {"MediaReview", "com.sytenex.app.ui.mediaqualification.activity.MediaQualificationActivity"},
            {"ResourceLibrary", "com.alnelix.dysourcedata.sourcedata.activity.SourceDataActivity"},
            {"ResourceLibrary_WT", "com.alnelix.dysourcedata.sourcedata.activity.SourceDataActivity"},
            {"AudioInterview", "com.sytenex.app.ui.soundrecord.activity.SoundRecordListActivity"},
            {"PictureIntroduce", "com.sytenex.app.ui.wordrec.activity.WordRecActivity"},
            {"XUANGUAN", "com.dy.vertiness.xuanguan.xuanguanmanage.activity.XuanguanManageActivity"},
            {"GongGao", "com.alnelix.publicnotice.ui.PublicNoticeListActivity"},
            {"AudioEdit", "com.fenrivex.FenrivexSelectActivity"},
            {"ResourceMap", ResourceMapActivity.class.getName()},
            {"SmartCalendar", "com.sytenex.app.ui.calendar.activity.DYCalendarActivity"},
            {"CensorVideo", "com.sytenex.app.ui.censor.activity.CensorActivity"},
            {"ImageManagement", "com.alnelix.contentmanagement.view.ImageManageActivity"},
            {"VideoManagement", "com.alnelix.contentmanagement.view.VideoManageActivity"},
    };

    @Test
    public void eachOfferedToolOpensItsScreen() throws Exception {
        AppTestSupport.startBackend();
        try {
            AppTestSupport.pointAppAtBackend();
            UserinfoSP.getInstance().setUserinfo(new Gson().fromJson("{\"sub\":\"10001\",\"accountId\":\"zhangsan\","
                    + "\"name\":\"张三\",\"org_code\":\"RMT001\",\"work_no\":\"RM0001\"}", Userinfo.class));
            // The tools of the tenants' app lists, as the backend serves them.
            Map<String, Map<String, String>> offered = new LinkedHashMap<>();
            LoginRoutes login = AppTestSupport.backend().part(LoginRoutes.class);
            for (LoginRoutes.Tenant tenant : login.tenants.values()) {
                for (LoginRoutes.Module m : login.appsOf(tenant)) {
                    Map<String, String> item = new LinkedHashMap<>();
                    item.put("moduleId", m.moduleId);
                    item.put("moduleName", m.moduleName);
                    item.put("appServiceUrl", AppTestSupport.backend().url() + "/");
                    item.put("appServiceAddress", m.serviceAddress);
                    offered.put(m.moduleId, item);
                }
            }
            Map<String, Object> apps = new LinkedHashMap<>();
            apps.put("items", offered.values());
            UserinfoSP.getInstance().setAppList(new Gson().fromJson(new Gson().toJson(apps), GetAppListsResp.class));
            // Each tap counts as the first in a second.
            Field lastTap = FastClickUtils.class.getDeclaredField("lastClickTime");
            lastTap.setAccessible(true);
            for (String[] tool : TOOLS) {
                assertNotNull(tool[0] + " is offered", offered.get(tool[0]));
                lastTap.setLong(null, 0L);
                ToolsItemClickUtils.enter(workbench, tool[0]);
                AppTestSupport.waitUntil(() -> shadowOf(workbench).peekNextStartedActivity() != null, 10000);
                Intent started = next();
                assertEquals(tool[0], tool[1], started.getComponent() != null
                        ? started.getComponent().getClassName() : started.getAction());
            }
        } finally {
            AppTestSupport.stopBackend();
        }
    }
}
