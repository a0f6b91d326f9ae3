package com.pelvovik.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvovik.R;
import com.pelvovik.listener.OnSelectionListener;
import com.pelvovik.model.AudioMusicInfo;
import com.pelvovik.utils.DateTimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The sounds of one online category: a form post of the kind and the category to the data
 * address, answered with {"code":0,"data":[{"name","file","duration"}]} (duration in seconds).
 * A chosen sound is downloaded to the cache first.
 */
public class CloudSoundFragment extends Fragment {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Told once the list has loaded, or failed to. */
    public interface OnLoadListener {
        void onComplete();
    }

    private static class Sound {
        final String name;
        final String url;
        final int duration;

        Sound(String name, String url, int duration) {
            this.name = name;
            this.url = url;
            this.duration = duration;
        }
    }

    private final ArrayList<Sound> mSounds = new ArrayList<>();
    private final Set<String> mDownloading = new HashSet<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mId;
    private String mDataUrl;
    private String mType;
    private OnSelectionListener<AudioMusicInfo> mListener;
    private OnLoadListener mLoadListener;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private TextView mTvEmpty;

    public void setSound(String id, String dataUrl, String type) {
        mId = id;
        mDataUrl = dataUrl;
        mType = type;
    }

    public void setListener(OnSelectionListener<AudioMusicInfo> listener) {
        mListener = listener;
    }

    public void setListener(OnLoadListener listener) {
        mLoadListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_local_music, container, false);
        mTvEmpty = root.findViewById(R.id.tv_empty);
        RecyclerView rv = root.findViewById(R.id.rv_music);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_music, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Sound sound = mSounds.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(sound.name);
                ((TextView) holder.itemView.findViewById(R.id.tv_info)).setText(DateTimeUtils.stringForTime(sound.duration / 1000f, false));
                holder.itemView.setOnClickListener(v -> download(sound));
            }

            @Override
            public int getItemCount() {
                return mSounds.size();
            }
        };
        rv.setAdapter(mAdapter);
        load();
        return root;
    }

    private void load() {
        Request request = new Request.Builder().url(mDataUrl)
                .post(new FormBody.Builder().add("type", mType).add("category", mId).build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(() -> loaded(null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ArrayList<Sound> sounds = new ArrayList<>();
                try {
                    JSONObject json = new JSONObject(response.body() == null ? "" : response.body().string());
                    JSONArray data = json.optInt("code", -1) == 0 ? json.optJSONArray("data") : null;
                    for (int i = 0; data != null && i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        sounds.add(new Sound(item.optString("name"), item.getString("file"), (int) (item.optDouble("duration", 0) * 1000)));
                    }
                } catch (JSONException e) {
                    sounds.clear();
                }
                mHandler.post(() -> loaded(sounds));
            }
        });
    }

    private void loaded(ArrayList<Sound> sounds) {
        if (mLoadListener != null) {
            mLoadListener.onComplete();
        }
        if (!isAdded()) {
            return;
        }
        mSounds.clear();
        if (sounds != null) {
            mSounds.addAll(sounds);
        }
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(mSounds.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void download(Sound sound) {
        File dir = new File(requireContext().getCacheDir(), "cloud_music");
        dir.mkdirs();
        File file = new File(dir, Integer.toHexString(sound.url.hashCode()) + "_" + new File(sound.url).getName());
        if (file.exists()) {
            selected(sound, file);
            return;
        }
        if (!mDownloading.add(sound.url)) {
            return;
        }
        CLIENT.newCall(new Request.Builder().url(sound.url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(() -> {
                    mDownloading.remove(sound.url);
                    failed();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                File part = new File(file.getPath() + ".part");
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException | NullPointerException e) {
                    part.delete();
                    mHandler.post(() -> {
                        mDownloading.remove(sound.url);
                        failed();
                    });
                    return;
                }
                part.renameTo(file);
                mHandler.post(() -> {
                    mDownloading.remove(sound.url);
                    selected(sound, file);
                });
            }
        });
    }

    private void failed() {
        if (isAdded()) {
            Toast.makeText(getContext(), R.string.please_check_network, Toast.LENGTH_SHORT).show();
        }
    }

    private void selected(Sound sound, File file) {
        if (mListener != null) {
            mListener.onSelection(new AudioMusicInfo(file.getAbsolutePath(), sound.name, 0, sound.duration, sound.duration));
        }
    }
}
