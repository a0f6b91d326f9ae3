package com.dy.vertiness;

import android.app.Activity;
import android.content.Intent;

import com.alnelix.bizbase.utils.BizInfos;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.backend.ManuscriptsRoutes;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The manuscript modules as the workbench opens them: a signed-in user of 县融媒体中心 and the
 * modules' servers at the backend stand-in's gateway.
 */
public final class ManuscriptTestSupport {

    private ManuscriptTestSupport() {
    }

    public static void signInAs(String userId, String userName) {
        AppTestSupport.pointAppAtBackend();
        BizInfos.setUserId(userId);
        BizInfos.setUserName(userName);
        BizInfos.setTenantId("T1001");
        BizInfos.setOrgCode("RMT001");
    }

    public static ManuscriptsRoutes server() {
        return AppTestSupport.backend().part(ManuscriptsRoutes.class);
    }

    /** The portal URL the workbench hands a module. */
    public static String portalUrl() {
        return AppTestSupport.backend().url() + "/";
    }

    /** A workbench screen (an activity) to open modules from. */
    public static Activity workbench() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen the workbench was asked to open, created and shown. */
    public static <T extends Activity> T opened(Activity workbench, Class<T> type) {
        Intent intent = shadowOf(workbench).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be opened, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
