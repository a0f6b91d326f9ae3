// Stand-in for the video engine's VirtualVideo (its renderer and encoder are not served by Maven Central): called members only.
package com.alvaza;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.caption.CaptionLiteObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The media of an edit, played one after the other. Without the real encoder, an export writes
 * the first clip's file through unchanged to the output path.
 */
public class VirtualVideo {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = -1;
    /** How long a still image is shown, in milliseconds. */
    private static final int IMAGE_DURATION = 3000;

    public interface ExportListener {
        /** Called on the main thread; result is RESULT_SUCCESS or RESULT_FAILED. */
        void onExportEnd(int result, String path);
    }

    private final List<MediaObject> mMedia = new ArrayList<>();
    private final List<CaptionLiteObject> mOverlays = new ArrayList<>();

    public void addMedia(MediaObject media) {
        mMedia.add(media);
    }

    /** Adds the overlay, or keeps it once if it is already there. */
    public void updateSubtitleObject(CaptionLiteObject overlay) {
        if (!mOverlays.contains(overlay)) {
            mOverlays.add(overlay);
        }
    }

    public void deleteSubtitleObject(CaptionLiteObject overlay) {
        mOverlays.remove(overlay);
    }

    public List<CaptionLiteObject> getOverlays() {
        return mOverlays;
    }

    /** Total length in milliseconds. */
    public int getDuration() {
        int duration = 0;
        for (MediaObject media : mMedia) {
            duration += media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE ? IMAGE_DURATION : videoDuration(media.getMediaPath());
        }
        return duration;
    }

    private static int videoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Integer.parseInt(ms);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void export(Context context, final String path, VideoConfig config, final ExportListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final List<MediaObject> media = new ArrayList<>(mMedia);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int result = media.isEmpty() ? RESULT_FAILED : write(media.get(0).getMediaPath(), path);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onExportEnd(result, path);
                    }
                });
            }
        }, "VirtualVideo-export").start();
    }

    private static int write(String from, String to) {
        File out = new File(to);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return RESULT_SUCCESS;
        } catch (IOException e) {
            out.delete();
            return RESULT_FAILED;
        }
    }
}
