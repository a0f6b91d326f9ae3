// Stand-in for the RxFFmpeg library (not served by Maven Central): called members only.
package io.microshow.rxffmpeg;

import io.reactivex.Flowable;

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

    /**
     * Runs one FFmpeg command. There is no FFmpeg engine here, so the command ends at once with an
     * error that says so; the subscriber's onError receives it.
     */
    public Flowable<Integer> runCommandRxJava(String[] command) {
        return Flowable.error(new IllegalStateException("FFmpeg is not available: " + (command.length > 0 ? command[0] : "")));
    }
}
