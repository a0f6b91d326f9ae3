/*
 * Mixes several decoded sound files into one 16-bit PCM buffer and plays it, in whole or as chosen
 * time segments, through a streaming AudioTrack. The constructor joins every file's samples end to
 * end in allSamples and sets up the track. Each start call first builds mSamples, either from all
 * of allSamples or from (start, end) second pairs. A background thread then copies mSamples into
 * the track in mBuffer-sized chunks. mPlaybackStart, mNumSamples and mKeepPlaying are shared
 * between that thread and the seek, stop and position calls.
 */
package com.fenrivex;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.fenrivex.soundfile.SoundFile;

import java.nio.ShortBuffer;
import java.util.Objects;

public class MultiSamplePlayer {
  private int mSampleRate;
  private int mChannels;
  /**
   * After combineSamplesToPlay runs, this holds the frame count of the currently combined buffer
   * rather than of the full input.
   */
  private int mNumSamples;  // Number of samples per channel.
  private ShortBuffer mSamples;
  private ShortBuffer allSamples;
  private int mNumPerFrame=1024;
  private AudioTrack mAudioTrack;
  private short[] mBuffer;
  private boolean mKeepPlaying;
  private int sample1=0;
  /**
   * Frame offset into mSamples where the current play began; getCurrentPosition adds the track
   * head position to it.
   */
  private int mPlaybackStart;
  private OnProgressListener onProgressListener;
  private SamplePlayer.OnCompletionListener mListener;
  private Thread mPlayThread;
  public interface OnProgressListener{
    void onUpdate(float percent);
  }
  public interface OnCompletionListener {
    void onCompletion();
  }

  /**
   * numSamples must be at least the sum of the files' frame counts, or the puts below run past the
   * allocated buffer.
   */
  public MultiSamplePlayer(int sampleRate, int channels,int numSamples,SoundFile ... file){
    ShortBuffer samples=ShortBuffer.allocate(numSamples*channels);
    int last=0;
    for(int i=0;i<file.length;i++){
      Log.e("File",file[i].getNumSamples()*file[i].getChannels()+";"+file[i].getSamples().capacity());
      // Each file contributes getNumSamples() times the shared channel count, so all files are
      // read as if they had the same layout.
      for(int k=0;k<file[i].getNumSamples()*channels;k++){
        samples.put(k+last,file[i].getSamples().get(k));
      }
      last+=file[i].getNumSamples()*channels;
    }
    allSamples=samples;
     mSampleRate = sampleRate;
     mChannels = channels;
     mNumSamples=numSamples;
     mPlaybackStart = 0;
     sample1=file[1].getNumSamples();

    int size = AudioTrack.getMinBufferSize(
        mSampleRate,
        (mChannels == 1 ?
         AudioFormat.CHANNEL_OUT_MONO :
         AudioFormat.CHANNEL_OUT_STEREO),
        AudioFormat.ENCODING_PCM_16BIT);
    // Raises the track buffer to at least one second of audio; for example 44100 Hz stereo gives
    // 2*2*44100 = 176400 bytes, so mBuffer holds 88200 shorts.
    size = size < 2 * mChannels * mSampleRate ?
           2 * mChannels * mSampleRate :
           size;

    mBuffer = new short[size / 2];

    mAudioTrack = new AudioTrack(
      AudioManager.STREAM_MUSIC,
      mSampleRate,
      (mChannels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO),
      AudioFormat.ENCODING_PCM_16BIT,
      mBuffer.length * 2,
      AudioTrack.MODE_STREAM);

    // The marker fires on the last frame, and the listener below stops playback and reports
    // completion.
    mAudioTrack.setNotificationMarkerPosition(mNumSamples - 1);

    mAudioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
      public void onMarkerReached(AudioTrack track) {
        stop();

        if (mListener != null) {
          mListener.onCompletion();
        }
      }

      public void onPeriodicNotification(AudioTrack track) {
      }
    });

    mPlayThread = null;
    mKeepPlaying = true;
    mListener = null;

  }

  public void pause() {
    if (isPlaying()) {
      mAudioTrack.pause();
    }
  }

  public void stop() {
    if (isPlaying() || isPaused()) {
      mKeepPlaying = false;
      mAudioTrack.pause();
      mAudioTrack.stop();
      if (mPlayThread != null) {
        try {
          mPlayThread.join();
        } catch (InterruptedException e) {
        }
        mPlayThread = null;
      }
      mAudioTrack.flush();
    }
  }

  public void release() {
    stop();
    mAudioTrack.release();
  }

  /** Seeks to a particular location.
   *
   * @param msec The target location specified in time elapsed since the
   *             beginning of the audio, in milliseconds.
   */
  public void seekTo(int msec) {
    boolean isPlaying = isPlaying();
    // The track is stopped before moving so the play thread has ended and can be restarted from
    // the new offset.
    stop();

    if (msec < 0) {
      msec = 0;
    }

    // Converts milliseconds to frames; 1500 ms at 44100 Hz gives 66150, clamped to mNumSamples.
    int sample = (int)(((double)msec) * (((double)mSampleRate) / 1000.0));
    mPlaybackStart = sample;
    if (mPlaybackStart > mNumSamples) {
      mPlaybackStart = mNumSamples;
    }

    // The head position restarts at zero for each play, so the marker is set relative to the new
    // start.
    mAudioTrack.setNotificationMarkerPosition(mNumSamples-1-mPlaybackStart);

    if (isPlaying) {
      start(true);
    }
  }
  /**
   * Unlike the one-argument form, this passes the segment times on when restarting, so the seek
   * stays within the combined timeline.
   */
  public void seekTo(int msec,Double ... time) {
    Log.e("Time",""+msec);
    boolean isPlaying = isPlaying();
    stop();


    int sample = (int)(((double)msec) * (((double)mSampleRate) / 1000.0));
    mPlaybackStart = sample;
    if (mPlaybackStart > mNumSamples) {
      mPlaybackStart = mNumSamples;
    }

    mAudioTrack.setNotificationMarkerPosition(mNumSamples-1-mPlaybackStart);

    if (isPlaying) {
      start(false,time);
    }
  }

  public int getCurrentPosition() {
    Log.i("POSITION",(mPlaybackStart*1000/mSampleRate)+";"+mAudioTrack.getPlaybackHeadPosition() * (1000.0 / mSampleRate));
      // Adds the seek offset to the frames played since the last start and converts to
      // milliseconds.
      return (int)((mPlaybackStart+mAudioTrack.getPlaybackHeadPosition()) * (1000.0 / mSampleRate));
  }

  public void setOnCompletionListener(SamplePlayer.OnCompletionListener listener) {
    mListener = listener;
  }
  public void setOnProgressListener(OnProgressListener onProgressListener){
    this.onProgressListener=onProgressListener;
  }

  public boolean isPlaying() {
    return mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
  }

  public boolean isPaused() {
    return mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED;
  }

  public void start(final boolean fromstart,Double... time){
    Log.e("File","合成开始:"+time.length);
    if (isPlaying()) {
      return;
    }
    if (fromstart) {
      mPlaybackStart = 0;
      mAudioTrack.setNotificationMarkerPosition(mNumSamples - 1 - mPlaybackStart);
    }
    Log.e("File","合成开始");
    // Must run before the thread starts, since it replaces mSamples and mNumSamples, which the
    // loop reads.
    combineSamplesToPlay(time);
    Log.e("File","合成成功");
    mKeepPlaying = true;

    // Flushing drops anything left from an earlier run so old audio is not heard after a seek.
    mAudioTrack.flush();
    mAudioTrack.play();

    // Setup thread to playback samples in mBuffer
    mPlayThread = new Thread() {
      public void run() {
        // The buffer position counts shorts, so the frame offset is scaled by the channel count.
        mSamples.position(mPlaybackStart * mChannels);
        int total=mNumSamples * mChannels;
        while (mSamples.position() < total && mKeepPlaying) {

          if (total - mSamples.position() >= mBuffer.length) {
            mSamples.get(mBuffer);
          } else {
            // On the last partial chunk, only the remaining j shorts are read and the rest of
            // mBuffer is zeroed, so a full buffer is always written.
            int j = total - mSamples.position();
            for (int i = j; i < mBuffer.length; i++) {
              mBuffer[i] = 0;
            }
            mSamples.get(mBuffer, 0, j);
          }

          mAudioTrack.write(mBuffer, 0, mBuffer.length);
          mAudioTrack.setPlaybackHeadPosition(mSamples.position());
        }

        mAudioTrack.stop();

        // mKeepPlaying is still true only when the loop ran to the end, so stop() does not cause
        // this callback.
        if (mListener != null && mKeepPlaying) {
          mListener.onCompletion();
        }
      }
    };
    mPlayThread.start();
  }
  private Double[] historyTimes;
  /**
   * Times come as (start, end) pairs in seconds; an odd count leaves the previous mSamples in
   * place, and an empty list plays everything.
   */
  private void combineSamplesToPlay(Double ... times){
    if (times.length%2!=0){
      Log.e(getClass().getName(),"TIME PARAM NUMS SHOULD BE DOUBLE");
      return;
    }
    if (times.length==0){
      Log.e("File","暂时没有时间节点");
      mSamples=allSamples;
      mNumSamples=mSamples.capacity()/mChannels;
      return;
    }
    // If the pairs equal those of the last call, the already combined buffer is reused.
    if (historyTimes!=null&&historyTimes.length==times.length){
      boolean isEqual=true;
      for(int i=0;i<times.length;i++){
        if (!Objects.equals(historyTimes[i],times[i])){
          isEqual=false;
          break;
        }
      }
      if (isEqual){
        return;
      }
    }
    historyTimes=new Double[times.length];

    int capacity=0;
    for(int i=0;i<times.length/2;i++){
      Double timeDot1=times[2*i];
      Double timeDot2=times[2*i+1];
      historyTimes[2*i]=timeDot1;
      historyTimes[2*i+1]=timeDot2;
      // Frame span per pair; for 1.0 to 2.5 s at 44100 Hz that is 110250 - 44100 = 66150 frames,
      // or 132300 shorts in stereo.
      int startSample=(int)(timeDot1*mSampleRate);
      int endSample=(int)(timeDot2*mSampleRate);
      capacity+=endSample-startSample;
      Log.e("File","timeDot"+i+":"+timeDot1+";"+timeDot2);
    }
      mSamples=ShortBuffer.allocate(capacity*mChannels);
      mSamples.clear();
      mNumSamples=mSamples.capacity()/mChannels;
      //合成
      for (int i=0;i<times.length/2;i++){
        Double timeDot1=times[2*i];
        Double timeDot2=times[2*i+1];
        // These bounds are in shorts, hence the extra channel factor, so they index allSamples
        // directly.
        int startSample=(int)(timeDot1*mSampleRate*mChannels);
        int endSample=(int)(timeDot2*mSampleRate*mChannels);
        for (int k=startSample;k<endSample;k++){
          try {
            // A failing read is logged and skipped, so the slot keeps its zero and the next put
            // fills the following slot.
            mSamples.put(allSamples.get(k));
          }catch (Exception e){
            Log.e("File","mSamples:"+mSamples.capacity()+";allSamples:"+allSamples.capacity()+";"+k);
          }

        }
      }
  }
}
