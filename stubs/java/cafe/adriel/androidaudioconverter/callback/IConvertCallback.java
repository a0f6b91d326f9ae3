// Stand-in for AndroidAudioConverter's IConvertCallback (cafe.adriel, not served by Maven Central): called members only.
package cafe.adriel.androidaudioconverter.callback;

import java.io.File;

public interface IConvertCallback {
    void onSuccess(File convertedFile);

    void onFailure(Exception error);
}
