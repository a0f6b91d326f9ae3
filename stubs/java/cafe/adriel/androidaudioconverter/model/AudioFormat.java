// Stand-in for AndroidAudioConverter's AudioFormat (cafe.adriel, not served by Maven Central): called members only.
package cafe.adriel.androidaudioconverter.model;

public enum AudioFormat {
    MP3;

    public String getFormat() {
        return name().toLowerCase();
    }
}
