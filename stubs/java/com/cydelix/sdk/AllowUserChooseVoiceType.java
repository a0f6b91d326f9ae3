// Stand-in for the conference SDK (not served by Maven Central): called members only.
package com.cydelix.sdk;

/** How a joiner may connect the voice: through the app (VOIP) or by a phone call (PSTN). */
public enum AllowUserChooseVoiceType {
    AllowUserChooseVoiceType_VOIP, AllowUserChooseVoiceType_PSTN, AllowUserChooseVoiceType_ALL
}
