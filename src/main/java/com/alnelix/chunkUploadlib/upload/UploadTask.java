package com.alnelix.chunkUploadlib.upload;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends one file in chunks to a resumable-upload endpoint (nginx upload module style): every
 * chunk is a POST of the raw bytes with "X-Content-Range: bytes first-last/total" and the
 * upload's "Session-ID"; the server answers 201 for a part and 200 once the file is whole.
 * chunk is the index of the next chunk to send, so a paused or failed upload goes on from there.
 */
public class UploadTask implements Runnable {

    public static final int CHUNK_SIZE = 1024 * 1024;
    public static final int ERROR_FILE = -1;
    public static final int ERROR_NETWORK = -2;

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private String id;
    private String url;
    private int chunk;
    private String filePath;
    private String fileName;
    private String fileSessionId;
    private UploadTaskListener listener;
    private volatile boolean paused;
    /** The chunk's request on its way, cancelled by pause(). */
    private volatile Call call;

    private UploadTask() {
    }

    public String getId() {
        return id;
    }

    public int getChunk() {
        return chunk;
    }

    void setListener(UploadTaskListener listener) {
        this.listener = listener;
    }

    /** Stops the upload at once: the chunk on its way is cancelled and sent again on resume. */
    void pause() {
        paused = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    void resume() {
        paused = false;
    }

    @Override
    public void run() {
        File file = new File(filePath);
        if (!file.isFile()) {
            listener.onError(this, ERROR_FILE, chunk);
            return;
        }
        long total = file.length();
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            while ((long) chunk * CHUNK_SIZE < total || (total == 0 && chunk == 0)) {
                if (paused) {
                    listener.onPause(this);
                    return;
                }
                long first = (long) chunk * CHUNK_SIZE;
                int size = (int) Math.min(CHUNK_SIZE, total - first);
                byte[] bytes = new byte[size];
                in.seek(first);
                in.readFully(bytes);
                long last = total == 0 ? 0 : first + size - 1;
                Request request = new Request.Builder()
                        .url(queryEncoded(url))
                        .header("Content-Disposition", "attachment; filename=\"" + encode(fileName) + "\"")
                        .header("X-Content-Range", "bytes " + first + "-" + last + "/" + total)
                        .header("Session-ID", fileSessionId)
                        .post(RequestBody.create(MediaType.parse("application/octet-stream"), bytes))
                        .build();
                Call current = CLIENT.newCall(request);
                call = current;
                if (paused) {
                    current.cancel();
                }
                try (Response response = current.execute()) {
                    if (response.code() != 200 && response.code() != 201) {
                        listener.onError(this, response.code(), chunk);
                        return;
                    }
                } catch (IOException e) {
                    if (paused) {
                        listener.onPause(this);
                        return;
                    }
                    throw e;
                }
                chunk++;
                if (paused && (long) chunk * CHUNK_SIZE < total) {
                    // paused while the chunk went: no progress is told after the pause
                    listener.onPause(this);
                    return;
                }
                listener.onUploading(this, id, first + size);
                if (total == 0) {
                    break;
                }
            }
        } catch (IOException e) {
            listener.onError(this, ERROR_NETWORK, chunk);
            return;
        }
        listener.onUploadSuccess(this, file);
    }

    /**
     * The URL with its query values fully percent-encoded ("{" and "}" of redirectParam too), as
     * servers that follow RFC 3986 strictly want them; the values a server decodes stay the same.
     */
    private static HttpUrl queryEncoded(String url) {
        HttpUrl parsed = HttpUrl.get(url);
        HttpUrl.Builder builder = parsed.newBuilder().query(null);
        for (String name : parsed.queryParameterNames()) {
            for (String value : parsed.queryParameterValues(name)) {
                builder.addQueryParameter(name, value);
            }
        }
        return builder.build();
    }

    private static String encode(String name) {
        try {
            return URLEncoder.encode(name == null ? "" : name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private final UploadTask task = new UploadTask();

        public Builder setId(String id) {
            task.id = id;
            return this;
        }

        public Builder setUrl(String url) {
            task.url = url;
            return this;
        }

        public Builder setChunck(int chunk) {
            task.chunk = chunk;
            return this;
        }

        public Builder setFilePath(String filePath) {
            task.filePath = filePath;
            return this;
        }

        public Builder setFileName(String fileName) {
            task.fileName = fileName;
            return this;
        }

        public Builder setListener(UploadTaskListener listener) {
            task.listener = listener;
            return this;
        }

        public Builder setFileSessionId(String fileSessionId) {
            task.fileSessionId = fileSessionId;
            return this;
        }

        public UploadTask build() {
            return task;
        }
    }
}
