package com.pelvovik.fragment;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.pelvovik.R;
import com.pelvovik.model.AudioMusicInfo;
import com.pelvovik.utils.DateTimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Music on the device: sound files from the music, download and ringtone folders, then videos
 * whose sound can be taken (after trimming).
 */
public class LocalFragment extends Fragment {
    private static final String[] AUDIO_EXT = {"mp3", "m4a", "aac", "wav", "flac", "ogg", "amr"};

    public interface OnLocalListener {
        void onMusic(AudioMusicInfo info);

        /** A video was chosen for its sound. */
        void onVideo(String path);
    }

    private static class Item {
        final File file;
        final boolean video;
        final int duration;

        Item(File file, boolean video, int duration) {
            this.file = file;
            this.video = video;
            this.duration = duration;
        }
    }

    private final ArrayList<Item> mItems = new ArrayList<>();
    private OnLocalListener mListener;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private TextView mTvEmpty;

    public static LocalFragment newInstance() {
        return new LocalFragment();
    }

    public void setListener(OnLocalListener listener) {
        mListener = listener;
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
                Item item = mItems.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(item.file.getName());
                ((TextView) holder.itemView.findViewById(R.id.tv_info)).setText(item.video
                        ? getString(R.string.music_from_video)
                        : DateTimeUtils.stringForTime(item.duration / 1000f, false));
                holder.itemView.setOnClickListener(v -> onItem(item));
            }

            @Override
            public int getItemCount() {
                return mItems.size();
            }
        };
        rv.setAdapter(mAdapter);
        load();
        return root;
    }

    private void onItem(Item item) {
        if (mListener == null) {
            return;
        }
        if (item.video) {
            mListener.onVideo(item.file.getAbsolutePath());
        } else {
            mListener.onMusic(new AudioMusicInfo(item.file.getAbsolutePath(), item.file.getName(), 0, item.duration, item.duration));
        }
    }

    private void load() {
        final ArrayList<Item> found = new ArrayList<>();
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                ArrayList<File> audio = new ArrayList<>();
                scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), audio, false);
                scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), audio, false);
                scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), audio, false);
                ArrayList<File> video = new ArrayList<>();
                scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), video, true);
                scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), video, true);
                Collections.sort(audio, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
                for (File file : audio) {
                    found.add(new Item(file, false, duration(file)));
                }
                for (File file : video) {
                    found.add(new Item(file, true, 0));
                }
            }

            @Override
            public void onEnd() {
                if (!isAdded()) {
                    return;
                }
                mItems.clear();
                mItems.addAll(found);
                mAdapter.notifyDataSetChanged();
                mTvEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private static void scan(File dir, List<File> out, boolean video) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                scan(child, out, video);
            } else if (video ? MediaObject.typeOf(child.getName()) == MediaType.MEDIA_VIDEO_TYPE : isAudio(child.getName())) {
                out.add(child);
            }
        }
    }

    private static boolean isAudio(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String ext : AUDIO_EXT) {
            if (lower.endsWith("." + ext)) {
                return true;
            }
        }
        return false;
    }

    /** Length in milliseconds, 0 when it cannot be read. */
    private static int duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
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
}
