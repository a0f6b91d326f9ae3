// Stand-in for the RxFFmpeg library (not served by Maven Central): called members only.
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Receives the outcome of one FFmpeg command run by RxFFmpegInvoke.runCommandRxJava: progress,
 * finish, cancel, or an error with its message.
 */
public abstract class RxFFmpegSubscriber extends DisposableSubscriber<Integer> {

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(Integer progress) {
        onProgress(progress, 0);
    }

    @Override
    public void onError(Throwable t) {
        onError(t.getMessage());
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
