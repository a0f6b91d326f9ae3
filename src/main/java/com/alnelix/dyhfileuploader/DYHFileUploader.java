package com.alnelix.dyhfileuploader;

import android.util.Log;

/**
 * Java side of a native file uploader. Loading the class loads the DYHFileUploader native library,
 * and every operation except listener handling runs in native code. Progress goes through one
 * shared DYHFileUploadInfo object, which InfoUpdatedCallback hands to the registered listener.
 */
public class DYHFileUploader {
   public interface OnInfoUpdatedListener
   {
      void onInfoUpdated(DYHFileUploadInfo info);
   }


   public static final int TypeFTP = 0;
   public static final int TypeHTTP_nginxResume = 1;
   public static final int TypeHTTP_general = 2;
   public static final int TypeS3 = 10;

   private OnInfoUpdatedListener infoUpdatedListener;
   public void setOnInfoUpdatedListener(OnInfoUpdatedListener listener)
   {
      infoUpdatedListener = listener;
   }

   private static final String TAG = DYHFileUploader.class.getName();
   private DYHFileUploadInfo info= new DYHFileUploadInfo();
   private int nativeFileUploader;
   private int nativeGlobalRef;

   static {
      Log.i(TAG, "Before loadLibrary!");
      // If the library cannot be found, class initialization fails with UnsatisfiedLinkError and
      // the second log line is never written.
      System.loadLibrary("DYHFileUploader");
      Log.i(TAG, "After loadLibrary!");
   }

   public native boolean init(int implClass);

   public native void release();

   public native boolean setTask(DYHFileUploadTask task);

   public native boolean getInfo(DYHFileUploadInfo info);

   public native boolean start(boolean resume);

   public native void stop();

   private void InfoUpdatedCallback() {
      // Without a listener the update is dropped; the listener gets the same info field instance
      // each time.
      if(infoUpdatedListener!=null)
      {
         infoUpdatedListener.onInfoUpdated(info);
      }
   }
}
