/*
 * Resamples or re-encodes a media file by running ffmpeg through RxFFmpegInvoke and handing the
 * outcome to a caller-supplied subscriber. Each method logs a readable command string, then runs
 * the same arguments as an array and subscribes. The nested subscriber funnels both onError
 * variants into abstract error callbacks and ignores progress.
 */
package com.fenrivex.Convertor;

import android.util.Log;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

public class Convertor {

    /**
     * 转换
     *
     * @param inputPath
     * @param outPath
     * @param sampleRate
     */
    public void convertor(String inputPath, String outPath, int sampleRate, MyRxFFmpegSubscriber myRxFFmpegSubscriber) {
        // Only logged; the command actually run is the array below, so any flag change must be
        // made in both places.
        String cmd = "ffmpeg -i " + inputPath + " -ar " + sampleRate + " -y " + outPath;
        Log.e("RXFFmpeg", cmd);
        // Arguments are passed separately so that paths containing spaces stay intact
        String[] command = {"ffmpeg", "-i", inputPath, "-ar", String.valueOf(sampleRate), "-y", outPath};
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(command)
                .subscribe(myRxFFmpegSubscriber);
    }

    public void formatConvert(String inputPath, String outPath, MyRxFFmpegSubscriber myRxFFmpegSubscriber) {
        String cmd = "ffmpeg -i " + inputPath + " " + outPath;
        Log.e("RXFFmpeg", cmd);
        // With no codec or rate flags, ffmpeg picks the output format from the extension of
        // outPath; for example, in.wav to out.mp3 re-encodes to MP3.
        String[] command = {"ffmpeg", "-i", inputPath, outPath};
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(command)
                .subscribe(myRxFFmpegSubscriber);
    }


    public static abstract class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
        private final String fileCopyPath;
        private int index;

        public MyRxFFmpegSubscriber(String fileCopyPath) {
            this.fileCopyPath = fileCopyPath;

        }

        @Override
        public void onError(Throwable throwable) {
            // This variant notifies the base class before calling error(Throwable); the String
            // variant below calls only error(String).
            super.onError(throwable);
            error(throwable);
        }

        @Override
        public void onError(String message) {
            error(message);
        }

        public abstract void error(Throwable throwable);

        public abstract void error(String message);

        @Override
        public abstract void onFinish();

        @Override
        public void onProgress(int progress, long progressTime) {
        }

        @Override
        public abstract void onCancel();


    }



}
