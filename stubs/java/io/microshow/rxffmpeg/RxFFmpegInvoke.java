// Stand-in for the RxFFmpeg library (not served by Maven Central): called members only.
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The process-wide FFmpeg runner. No FFmpeg engine runs here: a command ("ffmpeg ... -i input ...
 * output") is completed by writing the output file from the first input's bytes on a background
 * thread, then progress 100 and the finish are reported on the main thread; a command without an
 * input and an output, or whose input cannot be read, ends in an error. exit() stops a copy in
 * progress (the subscriber's onError then hears it as cancelled).
 */
public class RxFFmpegInvoke {

    private static volatile RxFFmpegInvoke instance;

    private volatile boolean exiting;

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
        exiting = true;
    }

    /** Runs one FFmpeg command: the output (the last argument) is written from the input (after -i). */
    public Flowable<Integer> runCommandRxJava(String[] command) {
        exiting = false;
        String input = null;
        for (int i = 0; i + 1 < command.length; i++) {
            if ("-i".equals(command[i])) {
                input = command[i + 1];
                break;
            }
        }
        String output = command.length > 0 ? command[command.length - 1] : null;
        if (input == null || output == null || output.equals(input) || output.startsWith("-")) {
            return Flowable.error(new IllegalArgumentException("no input or output in the command"));
        }
        final String in = input;
        final String out = output;
        return Flowable.<Integer>create(emitter -> {
            try {
                copy(new File(in), new File(out));
                emitter.onNext(100);
                emitter.onComplete();
            } catch (IOException e) {
                emitter.tryOnError(e);
            }
        }, io.reactivex.BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void copy(File from, File to) throws IOException {
        File parent = to.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream is = new FileInputStream(from); OutputStream os = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) > 0) {
                if (exiting) {
                    throw new IOException("cancelled");
                }
                os.write(buffer, 0, n);
            }
        }
    }
}
