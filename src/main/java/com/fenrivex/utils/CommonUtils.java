package com.fenrivex.utils;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;

/**
 * Helpers of the audio tool: sizes, an audio file's sample rate and length, title checks.
 */
public class CommonUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static long getFileSize(File file) {
        return file.exists() ? file.length() : 0;
    }

    /** A byte count as text: B, KB, MB or GB with up to two decimals, e.g. 1536 gives "1.5KB". */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** The sample rate of an audio file (a WAV file's header, else its audio track), -1 if unknown. */
    public static int getFileSampleRate(String path) {
        int[] wav = wavFormat(path);
        if (wav != null) {
            return wav[0];
        }
        MediaFormat format = audioFormat(path);
        return format != null && format.containsKey(MediaFormat.KEY_SAMPLE_RATE)
                ? format.getInteger(MediaFormat.KEY_SAMPLE_RATE) : -1;
    }

    /** The length of an audio file in ms, 0 if unknown. */
    public static Long getFileLength(String path) {
        int[] wav = wavFormat(path);
        if (wav != null) {
            long bytesPerSecond = (long) wav[0] * wav[1] * 2;
            return bytesPerSecond == 0 ? 0L : wav[2] * 1000L / bytesPerSecond;
        }
        MediaFormat format = audioFormat(path);
        return format != null && format.containsKey(MediaFormat.KEY_DURATION)
                ? format.getLong(MediaFormat.KEY_DURATION) / 1000 : 0L;
    }

    /**
     * True when the text holds an emoji (a character outside the plain BMP ranges). Despite the
     * name, this is the "has special characters" test: the save screen refuses a title when it is
     * true ("命名不能含有特殊字符").
     */
    public static boolean noContainsEmoji(String str) {
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            boolean plain = c == 0x0 || c == 0x9 || c == 0xA || c == 0xD
                    || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD);
            if (!plain) {
                return true;
            }
        }
        return false;
    }

    /** {sample rate, channels, data bytes} of a 16-bit PCM WAV file, or null for other files. */
    private static int[] wavFormat(String path) {
        if (path == null || !path.toLowerCase().endsWith(".wav")) {
            return null;
        }
        try (RandomAccessFile raf = new RandomAccessFile(path, "r")) {
            byte[] h = new byte[44];
            if (raf.read(h) < 44 || h[0] != 'R' || h[8] != 'W') {
                return null;
            }
            int channels = (h[22] & 0xff) | ((h[23] & 0xff) << 8);
            int rate = (h[24] & 0xff) | ((h[25] & 0xff) << 8) | ((h[26] & 0xff) << 16) | ((h[27] & 0xff) << 24);
            return new int[]{rate, channels, (int) (raf.length() - 44)};
        } catch (IOException e) {
            return null;
        }
    }

    private static MediaFormat audioFormat(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    return format;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            extractor.release();
        }
        return null;
    }
}
