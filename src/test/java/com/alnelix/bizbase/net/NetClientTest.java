package com.alnelix.bizbase.net;

import android.app.Application;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.DataSaveUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import retrofit2.Call;
import retrofit2.http.GET;

import static org.junit.Assert.assertEquals;

/**
 * Services built with no URL go to the saved settings: user service to "authUrl", hotspot
 * service to "platUrl"; a String reply arrives as the raw body.
 */
@RunWith(RobolectricTestRunner.class)
public class NetClientTest {

    public interface PingApi {
        @GET("ping")
        Call<String> ping();
    }

    private HttpServer auth;
    private HttpServer plat;

    private static HttpServer serve(final String answer) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ping", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Before
    public void setUp() throws Exception {
        DataSaveUtil.init((Application) RuntimeEnvironment.getApplication());
        auth = serve("from auth");
        plat = serve("{\"from\":\"plat\"}");
        BizInfos.setAuthUrl(url(auth));
        BizInfos.setPlatUrl(url(plat));
    }

    @After
    public void tearDown() {
        auth.stop(0);
        plat.stop(0);
    }

    @Test
    public void servicesWithoutUrlUseSavedSettings() throws Exception {
        assertEquals("from auth", NetClient.getInstance().initUserManager(PingApi.class).ping().execute().body());
        assertEquals("{\"from\":\"plat\"}", NetClient.getInstance().initHotspotManager(PingApi.class).ping().execute().body());
    }
}
