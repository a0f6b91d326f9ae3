// Part of the backend stand-in (see Backend): the routes class of every part, one line each.
// A class that is not (yet) present is skipped.
package com.sytenex.backend;

final class RouteList {

    static final String[] ROUTES = {
            "com.sytenex.backend.LoginRoutes",
            "com.sytenex.backend.DiscoveryRoutes",
            "com.sytenex.backend.HotspotRoutes",
            "com.sytenex.backend.AccountRoutes",
            "com.sytenex.backend.WorkbenchRoutes",
            "com.sytenex.backend.NoticeRoutes",
            "com.sytenex.backend.LibraryRoutes",
            "com.sytenex.backend.HotlineRoutes",
            "com.sytenex.backend.ContentRoutes",
            "com.sytenex.backend.MissionRoutes",
            "com.sytenex.backend.CalendarRoutes",
            "com.sytenex.backend.CensorRoutes",
            "com.sytenex.backend.DeviceRoutes",
            "com.sytenex.backend.MediaAuditRoutes",
            "com.sytenex.backend.ManuscriptsRoutes",
            "com.sytenex.backend.TopicsRoutes",
            "com.sytenex.backend.ImRoutes",
            "com.sytenex.backend.MapRoutes",
            "com.sytenex.backend.SpeechRoutes",
            "com.sytenex.backend.OssRoutes",
            "com.sytenex.backend.FastRoutes",
            "com.sytenex.backend.FileGatewayRoutes",
            "com.sytenex.backend.LiaisonRoutes",
            "com.sytenex.backend.PlanSheetRoutes",
            "com.sytenex.backend.EducationRoutes",
            "com.sytenex.backend.WennewsRoutes",
            "com.sytenex.backend.PublicityRoutes",
            "com.sytenex.backend.PrintMediaRoutes",
            "com.sytenex.backend.CloudliveRoutes",
            "com.sytenex.backend.VideoEditRoutes",
    };

    private RouteList() {
    }
}
