// Stand-in for the conference SDK (not served by Maven Central): called members only.
package com.cydelix.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins conferences of the conference service. The stand-in has no media engine: a request without
 * a conference code fails (code 1); any other joins its conference (kept in {@link #joined}) and
 * succeeds.
 */
public class TangInterface {

    /** The codes of the conferences joined, in order. */
    public static final List<String> joined = new ArrayList<>();

    public enum MeetingMinimze {
        YES, NO
    }

    public static void joinConference(Activity activity, ConferenceReq req, TangCallback<String> callback) {
        if (req.getConferenceCode() == null || req.getConferenceCode().isEmpty()) {
            callback.onCallback(new BaseResp<String>(false, 1, "会议号为空", null));
            return;
        }
        joined.add(req.getConferenceCode());
        callback.onCallback(new BaseResp<String>(true, 0, null, req.getConferenceCode()));
    }

    public static void showMinimzeFucBtn(MeetingMinimze show) {
    }
}
