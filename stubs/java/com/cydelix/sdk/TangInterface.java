// Stand-in for the conference SDK (not served by Maven Central): called members only.
package com.cydelix.sdk;

import android.app.Activity;

/**
 * Joins conferences of the conference service. The stand-in has no media engine: a request without
 * a conference code fails (code 1), any other is refused as the service cannot be reached (code 2).
 */
public class TangInterface {

    public enum MeetingMinimze {
        YES, NO
    }

    public static void joinConference(Activity activity, ConferenceReq req, TangCallback<String> callback) {
        if (req.getConferenceCode() == null || req.getConferenceCode().isEmpty()) {
            callback.onCallback(new BaseResp<String>(false, 1, "会议号为空", null));
            return;
        }
        callback.onCallback(new BaseResp<String>(false, 2, "无法连接会议服务", null));
    }

    public static void showMinimzeFucBtn(MeetingMinimze show) {
    }
}
