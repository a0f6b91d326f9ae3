// Stand-in for the Alibaba NLS SDK (com.alibaba.idst, not served by Maven Central): the service side
// the stand-in's recognizer and synthesizer check tokens against, and the text the run gives for
// what is spoken (system property "standin.nls.text", else "").
package com.alibaba.idst.token;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NlsService {
    /** Issued tokens -> when they were issued (ms); each lasts AccessToken.LIFETIME. */
    private static final Map<String, Long> TOKENS = new ConcurrentHashMap<>();

    private NlsService() {
    }

    static void issued(String token) {
        TOKENS.put(token, System.currentTimeMillis());
    }

    public static boolean valid(String token) {
        Long issued = token == null ? null : TOKENS.get(token);
        return issued != null && System.currentTimeMillis() - issued <= AccessToken.LIFETIME;
    }

    /** What the speaker says into the microphone in this run. */
    public static String spokenText() {
        return System.getProperty("standin.nls.text", "");
    }

    /** A service message as the SDK hands it to its callbacks. */
    public static String message(int status, String name, String result) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"header\":{\"namespace\":\"SpeechRecognizer\",\"name\":\"").append(name)
                .append("\",\"status\":").append(status).append("}");
        if (result != null) {
            sb.append(",\"payload\":{\"result\":\"").append(result.replace("\\", "\\\\").replace("\"", "\\\""))
                    .append("\"}");
        }
        return sb.append("}").toString();
    }
}
