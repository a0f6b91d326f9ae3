/*
 * Builds new SoundFile objects from decoded 16-bit PCM, either by concatenating two files
 * (mergeM4a) or by splicing one time window from each of several files (mergeMultiByTime), and
 * writes a time window of a file's decoded bytes to disk (getFitByteBuffer). Format fields of the
 * result are copied from the first input. Each sample takes 2 bytes per channel. The merged byte
 * buffers are rewound and set to little-endian before the callers take a short view of them,
 * because asShortBuffer fixes the byte order when the view is created.
 */
package com.fenrivex.utils;

import android.content.Context;
import android.util.Log;

import com.fenrivex.soundfile.SoundFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * 用于实现音频文件合并/截取操作
 */
public class SoundFileMergeUtils {

    public static final String TAG = "SoundFileMergeUtils";
    /**
     * Sample rate, channels, bitrate and type come from soundFile1 alone, so both inputs are
     * expected to share them. Counts and sizes are summed, gains and frame lengths are
     * concatenated, and frame offsets are rebuilt from the bitrate rather than copied.
     */
    public static SoundFile mergeM4a(Context context, SoundFile soundFile1, SoundFile soundFile2) {
        SoundFile mergeSoundFile = new SoundFile(context);
        mergeSoundFile.setmAvgBitRate(soundFile1.getAvgBitrateKbps());
        mergeSoundFile.setmChannels(soundFile1.getChannels());
        mergeSoundFile.setmFileType(soundFile1.getFiletype());
        mergeSoundFile.setmNumFrames(soundFile1.getNumFrames() + soundFile2.getNumFrames());
        mergeSoundFile.setmSampleRate(soundFile1.getSampleRate());
        mergeSoundFile.setmFileSize(soundFile1.getmFileSize() + soundFile2.getmFileSize());
        mergeSoundFile.setmNumSamples(soundFile1.getNumSamples() + soundFile2.getNumSamples());

        mergeSoundFile.setmDecodedBytes(mergeByteBuffer(soundFile1.getmDecodedBytes(), soundFile1.getNumSamples(),
                soundFile2.getmDecodedBytes(), soundFile2.getNumSamples(), mergeSoundFile.getChannels()));
        // The short view is taken only after mergeByteBuffer has set little-endian order, so its
        // shorts are read in that order.
        mergeSoundFile.setmDecodedSamples(mergeSoundFile.getmDecodedBytes().asShortBuffer());

        mergeSoundFile.setmFrameGains(mergeIntArr(soundFile1.getFrameGains(), soundFile2.getFrameGains()));
        mergeSoundFile.setmFrameLens(mergeIntArr(soundFile1.getmFrameLens(), soundFile2.getmFrameLens()));
        //frames offset = frame index * avgBitrate * 1000 / 8 * (1024 / sample_rate)
        mergeSoundFile.setmFrameOffsets(mergeFrameOffset(soundFile1.getmFrameOffsets(),
                soundFile2.getmFrameOffsets(), soundFile1.getAvgBitrateKbps(), soundFile1.getSampleRate()));
        return mergeSoundFile;
    }

    /**
     * Uses only the combined length of both arrays, not their values. Example: 128 kbps at 44100
     * Hz gives 16000 bytes per second, so entry 10 is 16000*10*1024/44100 ≈ 3715.19, truncated to
     * 3715.
     */
    private static int[] mergeFrameOffset(int[] offset1, int[] offset2, int avgBitrateKbps, int sampleRate) {
        int num = offset1.length + offset2.length;
        int[] mergeArr = new int[num];
        for (int i = 0; i < num; i++) {
            mergeArr[i] = (int) (avgBitrateKbps * 1000L / 8 * i * (1024D / sampleRate));
        }
        return mergeArr;
    }

    /**
     * Plain concatenation, arr1 first and then arr2; an empty array contributes nothing.
     */
    private static int[] mergeIntArr(int[] arr1, int[] arr2) {
        int mergeLength = arr1.length + arr2.length;
        int[] mergeArr = new int[mergeLength];
        for (int i = 0; i < mergeLength; i++) {
            if (i < arr1.length) {
                mergeArr[i] = arr1[i];
            } else {
                mergeArr[i] = arr2[i - arr1.length];
            }
        }
        return mergeArr;
    }

    //ShortBuffer merge
    private static ShortBuffer mergeShortBuffer(ShortBuffer buffer1, int sample1, ShortBuffer buffer2, int sample2) {
        // Both sources are read by absolute index, so their positions are unchanged; the result is
        // returned without a rewind, with its position after the last value put.
        ShortBuffer mergeBuffer = ShortBuffer.allocate(buffer1.capacity() + buffer2.capacity());
        int len1 = buffer1.capacity();
        int len2 = buffer2.capacity();
        for (int i = 0; i < mergeBuffer.capacity(); i++) {
            if (i < sample1) {
                mergeBuffer.put(buffer1.get(i));
            } else if (i > sample1 && i < sample1 + sample2){
                mergeBuffer.put(buffer2.get(i - sample1));
            }
        }
        return mergeBuffer;
    }

    //ByteBuffer merge
    private static ByteBuffer mergeByteBuffer(ByteBuffer buffer1, int sample1, ByteBuffer buffer2, int sample2, int channels) {
        // The split point is sample1*2*channels bytes: for 1000 stereo samples, 4000 bytes come
        // from buffer1, then buffer2 is read from its index 0. Capacity is the sum of both source
        // capacities, so bytes beyond the two sample counts are never put and stay zero at the
        // end.
        ByteBuffer mergeBuffer = ByteBuffer.allocate(buffer1.capacity() + buffer2.capacity());
        int len1 = buffer1.capacity();
        int len2 = buffer2.capacity();
        for (int i = 0; i < mergeBuffer.capacity(); i++) {
            if (i < sample1 * 2 * channels) {
                mergeBuffer.put(buffer1.get(i));
            } else if (i >= sample1 * 2 * channels && i < (sample1 + sample2) * 2 * channels){
                mergeBuffer.put(buffer2.get(i - sample1 * 2 * channels));
            }
        }
        // Rewinding lets readers start at byte 0, and the order must be set before any short view
        // is made.
        mergeBuffer.rewind();
        mergeBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return mergeBuffer;
    }

    /**
     * time holds a start and end in seconds for each file in order, with entries 2i and 2i+1
     * belonging to files[i]. An empty files array or a mismatched time length is logged and
     * returns null.
     */
    public static SoundFile mergeMultiByTime(Context context , SoundFile[] files, Double[] time) {
        //校验files
        if (files.length == 0) {
            Log.e(TAG, "FILES LENGTH SHOULD NOT BE 0");
            return null;
        }
        //校验time
        if (time.length != files.length * 2) {
            Log.e("Error", time.length + ";" + files.length);
            Log.e(TAG, "TIMES LENGTH SHOULD BE DOUBLE OF FILES LENGTH");
            return null;
        }

        SoundFile newFile = new SoundFile(context);
        newFile.setmSampleRate(files[0].getSampleRate());
        newFile.setmAvgBitRate(files[0].getAvgBitrateKbps());
        newFile.setmChannels(files[0].getChannels());
        newFile.setmFileType(files[0].getFiletype());
        newFile.setmDecodedBytes(mergeMultiByteBuffer(files, time, newFile.getSampleRate(), newFile.getChannels()));
        newFile.setmDecodedSamples(newFile.getmDecodedBytes().asShortBuffer());

        newFile.setmNumSamples(computeNumSample(time, newFile.getSampleRate()));
        // Integer division drops a final partial frame.
        newFile.setmNumFrames(newFile.getNumSamples() / newFile.getSamplesPerFrame());
        Log.e(TAG, newFile.getmDecodedBytes().capacity() + ";" + newFile.getSamples().capacity());
        return newFile;
    }

    /**
     * Example: windows 0.5 to 1.5 and 2.0 to 2.25 at 44100 Hz sum to 1.25 s, giving 55125 samples;
     * the total is truncated once, after summing.
     */
    private static int computeNumSample(Double[] time, int sample_rate) {
        Double duration = 0.0;
        for (int i = 0; i < time.length / 2; i++) {
            duration += time[i*2 + 1] - time[i * 2];
        }
        return (int) (duration * sample_rate);
    }

    private static ByteBuffer mergeMultiByteBuffer(SoundFile[] files,Double[] time, int sample_rate, int channels) {
        int allcap = 0;
        for (int i = 0; i < time.length / 2; i++) {
            Double startTime = time[i * 2];
            Double endTime = time[i * 2 + 1];
            // Each bound is truncated to a whole sample before subtracting, matching the byte
            // positions the copy loop computes below.
            allcap += (int) (endTime * sample_rate) - (int) (startTime * sample_rate);
            Log.i("Time", startTime + ";" + endTime);
        }
        // Two bytes per sample per channel, so the two-window example above in stereo needs
        // 55125*4 = 220500 bytes.
        ByteBuffer mergeBuffer = ByteBuffer.allocateDirect(allcap * 2 * channels);

        for (int i = 0; i < files.length; i++) {
            ByteBuffer tempBuffer = files[i].getmDecodedBytes();
            // Example: a window of 0.5 to 1.5 s at 44100 Hz mono copies source bytes 44100 up to
            // 132300.
            long start_p = (int) (time[i * 2] * sample_rate) * 2 * channels;
            long end_p = (int) (time[i * 2 + 1] * sample_rate ) * 2 * channels;
            Log.e(TAG, files[i].getNumSamples() + ";" + (end_p - start_p));
            // Bytes are read by absolute index and written in sequence. If a window runs past the
            // source's capacity, the copy stops there, later files follow at once, and the unused
            // space stays zero at the end.
            for (; start_p < end_p && start_p < tempBuffer.capacity(); start_p++) {
                mergeBuffer.put((tempBuffer.get((int)start_p)));
            }
        }
        mergeBuffer.rewind();
        mergeBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return mergeBuffer;
    }

    /**
     * The window is located with the channels and sampleRate arguments, not with the file's own
     * values, so they must match its decoded data.
     */
    public static void getFitByteBuffer(SoundFile soundFile, float start, float end, int channels, int sampleRate, File outfile) throws IOException {

        ByteBuffer byteBuffer_old = soundFile.getmDecodedBytes();

        // The write below addresses the backing array by explicit offset, so it does not depend on
        // this position.
        byteBuffer_old.rewind();

        // Append mode: each call adds the excerpt after any existing content of outfile.
        FileOutputStream fos = new FileOutputStream(outfile, true);

        // The offset is 2*(start*sampleRate*channels) bytes, and the length 2*(end-start)*sampleRate*channels
        // bytes, the samples counted before the cast. For example, start 1.2 and end 3.9 at 44100 Hz
        // stereo give offset 211680 and a length of about 476280 bytes (2.7 s).
        try {
            fos.write(soundFile.getmDecodedBytes().array(), 2 * (int) (start * sampleRate * channels), 2 * (int) ((end - start) * sampleRate * channels));
        } finally {
            // The stream is closed even when write throws, for example when the window falls
            // outside the array.
            fos.close();
        }

    }

}
