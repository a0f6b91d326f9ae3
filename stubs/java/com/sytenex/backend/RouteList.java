// Part of the backend stand-in (see Backend): the routes class of every part, one line each.
// Class literals, so a misspelt or missing class fails the build.
package com.sytenex.backend;

final class RouteList {

    static final Class<?>[] ROUTES = {
            LoginRoutes.class,
            DiscoveryRoutes.class,
            HotspotRoutes.class,
            AccountRoutes.class,
            WorkbenchRoutes.class,
            NoticeRoutes.class,
            LibraryRoutes.class,
            HotlineRoutes.class,
            ContentRoutes.class,
            CalendarRoutes.class,
            CensorRoutes.class,
            DeviceRoutes.class,
            MediaAuditRoutes.class,
            ManuscriptsRoutes.class,
            TopicsRoutes.class,
            MissionRoutes.class, // after TopicsRoutes: a seeded task belongs to a seeded topic
            ImRoutes.class,
            MapRoutes.class,
            SpeechRoutes.class,
            OssRoutes.class,
            FastRoutes.class,
            FileGatewayRoutes.class,
            LiaisonRoutes.class,
            PlanSheetRoutes.class,
            EducationRoutes.class,
            WennewsRoutes.class,
            PublicityRoutes.class,
            PrintMediaRoutes.class,
            CloudliveRoutes.class,
            VideoEditRoutes.class,
    };

    private RouteList() {
    }
}
