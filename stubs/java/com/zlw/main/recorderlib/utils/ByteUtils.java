// Stand-in for the ZlwAudioRecorder library (com.zlw.main.recorderlib, not served by Maven Central): called members only.
package com.zlw.main.recorderlib.utils;

public class ByteUtils {
    /** Little-endian 16-bit samples of the bytes (an odd last byte is dropped). */
    public static short[] toShorts(byte[] src) {
        int count = src.length >> 1;
        short[] dest = new short[count];
        for (int i = 0; i < count; i++) {
            dest[i] = (short) ((src[i * 2] & 0xff) | (src[2 * i + 1] << 8));
        }
        return dest;
    }
}
