// Stand-in for the RxFFmpeg library (not served by Maven Central): called members only.
package io.microshow.rxffmpeg;

/**
 * The process-wide FFmpeg runner. No FFmpeg engine runs here, so there is never a command in
 * flight; exit() (stop the running command) then has nothing to stop.
 */
public class RxFFmpegInvoke {

    private static volatile RxFFmpegInvoke instance;

    private RxFFmpegInvoke() {
    }

    public static RxFFmpegInvoke getInstance() {
        if (instance == null) {
            synchronized (RxFFmpegInvoke.class) {
                if (instance == null) {
                    instance = new RxFFmpegInvoke();
                }
            }
        }
        return instance;
    }

    public void exit() {
    }
}
