// Stand-in for AndroidAudioConverter (cafe.adriel, an FFmpeg wrapper not served by Maven Central): called members only.
package cafe.adriel.androidaudioconverter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import de.sciss.jump3r.Main;

import java.io.File;
import java.io.IOException;

/**
 * Converts an audio file, as the library does with its FFmpeg engine: the converted file is written
 * beside the original under the format's extension, off the main thread, and the callback is
 * called on the main thread. The MP3 encoding is done by jump3r (a Java port of LAME, served by
 * Maven Central), which reads WAV input.
 */
public class AndroidAudioConverter {

    private final Context context;
    private File audioFile;
    private AudioFormat format;
    private IConvertCallback callback;

    private AndroidAudioConverter(Context context) {
        this.context = context;
    }

    public static AndroidAudioConverter with(Context context) {
        return new AndroidAudioConverter(context);
    }

    public AndroidAudioConverter setFile(File originalFile) {
        this.audioFile = originalFile;
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    public void convert() {
        if (audioFile == null || !audioFile.exists()) {
            callback.onFailure(new IOException("File not exists"));
            return;
        }
        if (!audioFile.canRead()) {
            callback.onFailure(new IOException("Can't read the file. Missing permission?"));
            return;
        }
        final String path = audioFile.getPath();
        final File converted = new File(path.substring(0, path.lastIndexOf('.') < 0 ? path.length() : path.lastIndexOf('.'))
                + "." + format.getFormat());
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                try {
                    if (new Main().run(new String[]{"--silent", path, converted.getPath()}) != 0) {
                        error = new IOException("Conversion failed: " + path);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Exception failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.onSuccess(converted);
                        } else {
                            callback.onFailure(failure);
                        }
                    }
                });
            }
        }).start();
    }
}
