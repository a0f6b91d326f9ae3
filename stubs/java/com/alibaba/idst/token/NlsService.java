// Stand-in for the Alibaba NLS SDK (com.alibaba.idst, not served by Maven Central): the service side
// the stand-in's recognizer and synthesizer check tokens against, and the text the run gives for
// what is spoken (system property "standin.nls.text", else "").
package com.alibaba.idst.token;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class NlsService {
    private static final Set<String> TOKENS = Collections.synchronizedSet(new HashSet<String>());

    private NlsService() {
    }

    static void issued(String token) {
        TOKENS.add(token);
    }

    public static boolean valid(String token) {
        return token != null && TOKENS.contains(token);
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
