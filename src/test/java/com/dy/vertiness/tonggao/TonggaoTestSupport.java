package com.dy.vertiness.tonggao;

import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.backend.ManuscriptsRoutes;

/**
 * The release-copy module as the workbench opens it: user 张三 (10001) of 县融媒体中心, the module's
 * server at the backend stand-in's gateway.
 */
final class TonggaoTestSupport {

    static final String DESK = "dyreleaseserver";

    private TonggaoTestSupport() {
    }

    static void signInAs(String userId, String userName) {
        AppTestSupport.pointAppAtBackend();
        BizInfos.setUserId(userId);
        BizInfos.setUserName(userName);
        BizInfos.setTenantId("T1001");
        BizInfos.setOrgCode("RMT001");
        String url = AppTestSupport.backend().url() + "/gateway/";
        TonggaoDataUtil.setUrl(url);
        TonggaoDataUtil.setBaseUrl(url + "dyreleaseserver/");
    }

    static ManuscriptsRoutes server() {
        return AppTestSupport.backend().part(ManuscriptsRoutes.class);
    }
}
