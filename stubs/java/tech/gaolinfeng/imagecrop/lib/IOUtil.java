// Stand-in for the imagecrop library's IOUtil (tech.gaolinfeng, not served by Maven Central): called members only.
package tech.gaolinfeng.imagecrop.lib;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // closing quietly
            }
        }
    }
}
