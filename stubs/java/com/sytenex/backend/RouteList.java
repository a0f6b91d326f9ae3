// Part of the backend stand-in (see Backend): the routes class of every part, one line each.
// A class that is not (yet) present is skipped.
package com.sytenex.backend;

final class RouteList {

    static final String[] ROUTES = {
            "com.sytenex.backend.LoginRoutes",
            "com.sytenex.backend.AccountRoutes",
            "com.sytenex.backend.NoticeRoutes",
    };

    private RouteList() {
    }
}
