package com.fenrivex.soundfile;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * An audio file decoded to 16-bit PCM (interleaved channels), cut into frames of 1024 samples with
 * a gain per frame for the waveform. WAV files are read directly; other formats are decoded with
 * MediaExtractor/MediaCodec. Files are written back as 16-bit PCM WAV.
 */
public class SoundFile {
    private static final int SAMPLES_PER_FRAME = 1024;

    private ProgressListener mProgressListener = null;
    private File mInputFile = null;
    private String mFileType;
    private int mFileSize;
    private int mAvgBitRate;  // Average bit rate in kbps.
    private int mSampleRate;
    private int mChannels;
    private int mNumSamples;  // total number of samples per channel in audio file
    private ByteBuffer mDecodedBytes;  // Raw audio data
    private ShortBuffer mDecodedSamples;  // shared buffer with mDecodedBytes.
    private int mNumFrames;
    private int[] mFrameGains;
    private int[] mFrameLens;
    private int[] mFrameOffsets;

    /** Progress of loading; returning false cancels it. */
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    public static class InvalidInputException extends Exception {
        public InvalidInputException(String message) {
            super(message);
        }
    }

    public SoundFile(Context context) {
    }

    private SoundFile() {
    }

    public static SoundFile create(Context context, String fileName, ProgressListener progressListener)
            throws IOException, InvalidInputException {
        return create(fileName, progressListener);
    }

    /** The decoded file, or null when its type is not audio or loading was cancelled. */
    public static SoundFile create(String fileName, ProgressListener progressListener)
            throws IOException, InvalidInputException {
        File f = new File(fileName);
        if (!f.exists()) {
            throw new java.io.FileNotFoundException(fileName);
        }
        String name = f.getName().toLowerCase();
        String[] components = name.split("\\.");
        if (components.length < 2) {
            return null;
        }
        SoundFile soundFile = new SoundFile();
        soundFile.mProgressListener = progressListener;
        soundFile.mInputFile = f;
        soundFile.mFileType = components[components.length - 1];
        soundFile.mFileSize = (int) f.length();
        boolean loaded = "wav".equals(soundFile.mFileType) ? soundFile.readWav() : soundFile.decode();
        if (!loaded) {
            return null;
        }
        soundFile.computeFrames();
        return soundFile;
    }

    private boolean readWav() throws IOException, InvalidInputException {
        byte[] all = new byte[mFileSize];
        try (InputStream in = new FileInputStream(mInputFile)) {
            int off = 0;
            int n;
            while (off < all.length && (n = in.read(all, off, all.length - off)) > 0) {
                off += n;
            }
        }
        ByteBuffer b = ByteBuffer.wrap(all).order(ByteOrder.LITTLE_ENDIAN);
        if (all.length < 12 || b.getInt(0) != 0x46464952 || b.getInt(8) != 0x45564157) {
            throw new InvalidInputException("not a RIFF/WAVE file: " + mInputFile);
        }
        int pos = 12;
        int dataStart = -1;
        int dataLen = 0;
        while (pos + 8 <= all.length) {
            int id = b.getInt(pos);
            int len = b.getInt(pos + 4);
            if (id == 0x20746d66) { // "fmt "
                mChannels = b.getShort(pos + 10);
                mSampleRate = b.getInt(pos + 12);
                int bits = b.getShort(pos + 22);
                if (bits != 16) {
                    throw new InvalidInputException("only 16-bit PCM is supported");
                }
            } else if (id == 0x61746164) { // "data"
                dataStart = pos + 8;
                // A header written before the length was known may say 0: take the rest.
                dataLen = len <= 0 || dataStart + len > all.length ? all.length - dataStart : len;
                break;
            }
            pos += 8 + len;
        }
        if (dataStart < 0 || mChannels <= 0 || mSampleRate <= 0) {
            throw new InvalidInputException("no audio data in " + mInputFile);
        }
        mDecodedBytes = ByteBuffer.allocate(dataLen).order(ByteOrder.LITTLE_ENDIAN);
        mDecodedBytes.put(all, dataStart, dataLen);
        mDecodedBytes.rewind();
        mDecodedSamples = mDecodedBytes.asShortBuffer();
        mNumSamples = dataLen / (2 * mChannels);
        mAvgBitRate = mSampleRate * mChannels * 16 / 1000;
        return mProgressListener == null || mProgressListener.reportProgress(1.0);
    }

    private boolean decode() throws IOException, InvalidInputException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(mInputFile.getPath());
        MediaFormat format = null;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat f = extractor.getTrackFormat(i);
            if (f.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                extractor.selectTrack(i);
                format = f;
                break;
            }
        }
        if (format == null) {
            extractor.release();
            throw new InvalidInputException("No audio track found in " + mInputFile);
        }
        mChannels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        mSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, 0);
        codec.start();
        java.io.ByteArrayOutputStream pcm = new java.io.ByteArrayOutputStream();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        boolean outputDone = false;
        try {
            while (!outputDone) {
                if (!inputDone) {
                    int inIndex = codec.dequeueInputBuffer(100);
                    if (inIndex >= 0) {
                        ByteBuffer in = codec.getInputBuffer(inIndex);
                        int size = extractor.readSampleData(in, 0);
                        if (size < 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            long time = extractor.getSampleTime();
                            codec.queueInputBuffer(inIndex, 0, size, time, 0);
                            extractor.advance();
                            if (mProgressListener != null && durationUs > 0
                                    && !mProgressListener.reportProgress(Math.min(1.0, (double) time / durationUs))) {
                                return false;
                            }
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, 100);
                if (outIndex >= 0) {
                    ByteBuffer out = codec.getOutputBuffer(outIndex);
                    byte[] chunk = new byte[info.size];
                    out.position(info.offset);
                    out.get(chunk);
                    pcm.write(chunk);
                    codec.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                }
            }
        } finally {
            codec.stop();
            codec.release();
            extractor.release();
        }
        byte[] bytes = pcm.toByteArray();
        mDecodedBytes = ByteBuffer.allocate(bytes.length).order(ByteOrder.LITTLE_ENDIAN);
        mDecodedBytes.put(bytes);
        mDecodedBytes.rewind();
        mDecodedSamples = mDecodedBytes.asShortBuffer();
        mNumSamples = bytes.length / (2 * mChannels);
        mAvgBitRate = (int) ((mFileSize * 8) * ((float) mSampleRate / Math.max(1, mNumSamples)) / 1000);
        return mProgressListener == null || mProgressListener.reportProgress(1.0);
    }

    /** Frames of SAMPLES_PER_FRAME samples: gain (root mean square of the first channel), length, offset. */
    private void computeFrames() {
        mNumFrames = mNumSamples / SAMPLES_PER_FRAME;
        if (mNumSamples % SAMPLES_PER_FRAME != 0) {
            mNumFrames++;
        }
        mFrameGains = new int[mNumFrames];
        mFrameLens = new int[mNumFrames];
        mFrameOffsets = new int[mNumFrames];
        int frameBytes = (int) (mAvgBitRate * 1000 / 8 * ((float) SAMPLES_PER_FRAME / mSampleRate));
        for (int i = 0; i < mNumFrames; i++) {
            long sum = 0;
            int count = 0;
            for (int j = 0; j < SAMPLES_PER_FRAME; j++) {
                int sample = i * SAMPLES_PER_FRAME + j;
                if (sample >= mNumSamples) {
                    break;
                }
                short value = mDecodedSamples.get(sample * mChannels);
                sum += value * value;
                count++;
            }
            mFrameGains[i] = count == 0 ? 0 : (int) Math.sqrt(sum / (double) count);
            mFrameLens[i] = frameBytes;
            mFrameOffsets[i] = i * frameBytes;
        }
    }

    public String getFiletype() {
        return mFileType;
    }

    public int getmFileSize() {
        return mFileSize;
    }

    public int getAvgBitrateKbps() {
        return mAvgBitRate;
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    public int getChannels() {
        return mChannels;
    }

    public int getNumSamples() {
        return mNumSamples;
    }

    public int getNumFrames() {
        return mNumFrames;
    }

    /** The number of frames as a fraction (the last frame may be partial). */
    public float getmNumFramesFloat() {
        return mNumSamples / (float) SAMPLES_PER_FRAME;
    }

    public int getSamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

    public int[] getFrameGains() {
        return mFrameGains;
    }

    public int[] getmFrameLens() {
        return mFrameLens;
    }

    public int[] getmFrameOffsets() {
        return mFrameOffsets;
    }

    public ByteBuffer getmDecodedBytes() {
        return mDecodedBytes;
    }

    public ShortBuffer getSamples() {
        if (mDecodedSamples != null) {
            return mDecodedSamples.asReadOnlyBuffer();
        }
        return null;
    }

    public void setmFileType(String mFileType) {
        this.mFileType = mFileType;
    }

    public void setmFileSize(int mFileSize) {
        this.mFileSize = mFileSize;
    }

    public void setmAvgBitRate(int mAvgBitRate) {
        this.mAvgBitRate = mAvgBitRate;
    }

    public void setmSampleRate(int mSampleRate) {
        this.mSampleRate = mSampleRate;
    }

    public void setmChannels(int mChannels) {
        this.mChannels = mChannels;
    }

    public void setmNumSamples(int mNumSamples) {
        this.mNumSamples = mNumSamples;
    }

    public void setmNumFrames(int mNumFrames) {
        this.mNumFrames = mNumFrames;
    }

    public void setmDecodedBytes(ByteBuffer mDecodedBytes) {
        this.mDecodedBytes = mDecodedBytes;
    }

    public void setmDecodedSamples(ShortBuffer mDecodedSamples) {
        this.mDecodedSamples = mDecodedSamples;
    }

    public void setmFrameGains(int[] mFrameGains) {
        this.mFrameGains = mFrameGains;
    }

    public void setmFrameLens(int[] mFrameLens) {
        this.mFrameLens = mFrameLens;
    }

    public void setmFrameOffsets(int[] mFrameOffsets) {
        this.mFrameOffsets = mFrameOffsets;
    }

    /** Writes numFrames frames from startFrame as a 16-bit PCM WAV file. */
    public void WriteFile(File outputFile, int startFrame, int numFrames) throws IOException {
        int startSample = Math.min(mNumSamples, startFrame * SAMPLES_PER_FRAME);
        int endSample = Math.min(mNumSamples, (startFrame + numFrames) * SAMPLES_PER_FRAME);
        int bytesPerSample = 2 * mChannels;
        byte[] data = new byte[(endSample - startSample) * bytesPerSample];
        ByteBuffer src = mDecodedBytes.duplicate();
        src.position(startSample * bytesPerSample);
        src.get(data);
        try (FileOutputStream out = new FileOutputStream(outputFile)) {
            out.write(wavHeader(data.length));
            out.write(data);
        }
    }

    /**
     * Writes the raw 16-bit PCM in cacheFile (in this file's rate and channels), from startTime to
     * endTime seconds, as a WAV file.
     */
    public void WriteFileByFile(File outputFile, float startTime, float endTime, File cacheFile) throws IOException {
        int bytesPerSecond = mSampleRate * mChannels * 2;
        long start = (long) (startTime * bytesPerSecond) / (2 * mChannels) * (2 * mChannels);
        long end = Math.min(cacheFile.length(), (long) (endTime * bytesPerSecond) / (2 * mChannels) * (2 * mChannels));
        int length = (int) Math.max(0, end - start);
        try (FileInputStream in = new FileInputStream(cacheFile);
             FileOutputStream out = new FileOutputStream(outputFile)) {
            long skipped = 0;
            while (skipped < start) {
                long n = in.skip(start - skipped);
                if (n <= 0) {
                    break;
                }
                skipped += n;
            }
            out.write(wavHeader(length));
            byte[] buf = new byte[8192];
            int left = length;
            int n;
            while (left > 0 && (n = in.read(buf, 0, Math.min(buf.length, left))) > 0) {
                out.write(buf, 0, n);
                left -= n;
            }
        }
    }

    private byte[] wavHeader(int dataLength) {
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.putInt(0x46464952).putInt(36 + dataLength).putInt(0x45564157);
        h.putInt(0x20746d66).putInt(16).putShort((short) 1).putShort((short) mChannels);
        h.putInt(mSampleRate).putInt(mSampleRate * mChannels * 2).putShort((short) (mChannels * 2)).putShort((short) 16);
        h.putInt(0x61746164).putInt(dataLength);
        return h.array();
    }

    public void release() {
        mDecodedBytes = null;
        mDecodedSamples = null;
    }
}
