// Part of the backend stand-in (see Backend): the device lending endpoints
// (gateway/newscommand/device/...) - lend (action "1") or return (action "2") the device with a
// scanned bar code, and the devices lent under a work number. State: the devices by bar code,
// each in store or lent ("借出") to a work number since a time.
package com.sytenex.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DeviceRoutes implements Backend.Routes {

    public static final class Device {
        public String barCode;
        public String SBLX;
        public String deviceName;
        public String image;
        public String state = "在库";
        public String lendDateTime;
        public String workNo;
    }

    public final Map<String, Device> devices = new LinkedHashMap<>();

    @Override
    public void register(Backend backend) {
        device("SB0001", "摄像机", "索尼 PXW-Z190");
        device("SB0002", "摄像机", "松下 AG-UX180");
        device("SB0003", "无人机", "大疆 Mavic 3");
        device("SB0004", "话筒", "森海塞尔 MKE600");
        LoginRoutes login = backend.part(LoginRoutes.class);
        if (login != null) {
            for (LoginRoutes.Tenant tenant : login.tenants.values()) {
                tenant.modules.add(new LoginRoutes.Module("DeviceManager", "设备租借"));
            }
        }
        backend.get("gateway/newscommand/device/userLendingList", this::lendingList);
        backend.post("gateway/newscommand/device/lendOrReturn", this::lendOrReturn);
    }

    private void device(String barCode, String kind, String name) {
        Device d = new Device();
        d.barCode = barCode;
        d.SBLX = kind;
        d.deviceName = name;
        devices.put(barCode, d);
    }

    private static Map<String, Object> reply(boolean status, String msg) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", status);
        map.put("msg", msg);
        return map;
    }

    private Object lendingList(Backend.Request r) {
        String workNo = r.param("workNo");
        if (workNo == null || workNo.isEmpty()) {
            return reply(false, "缺少工号");
        }
        List<Device> lent = new ArrayList<>();
        for (Device d : devices.values()) {
            if (workNo.equals(d.workNo)) {
                lent.add(d);
            }
        }
        Map<String, Object> body = reply(true, "");
        body.put("data", lent);
        return body;
    }

    static final class LendReq {
        String action;
        String barCode;
        String workNo;
    }

    private Object lendOrReturn(Backend.Request r) {
        LendReq req = r.json(LendReq.class);
        if (req.workNo == null || req.workNo.isEmpty()) {
            return reply(false, "缺少工号");
        }
        Device d = req.barCode == null ? null : devices.get(req.barCode.trim());
        if (d == null) {
            return reply(false, "未找到该设备");
        }
        if ("1".equals(req.action)) {
            if (d.workNo != null) {
                return reply(false, "该设备已被借出");
            }
            d.workNo = req.workNo;
            d.state = "借出";
            d.lendDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            return reply(true, "租借成功");
        }
        if ("2".equals(req.action)) {
            if (!req.workNo.equals(d.workNo)) {
                return reply(false, "该设备不在您的名下");
            }
            d.workNo = null;
            d.state = "在库";
            d.lendDateTime = null;
            return reply(true, "退还成功");
        }
        return reply(false, "未知操作");
    }
}
