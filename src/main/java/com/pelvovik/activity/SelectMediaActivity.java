package com.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.ReplaceMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The album: images and videos found in the device's camera, movies and pictures folders, newest
 * first. The chosen media, in the order they were ticked, go on to the editor.
 */
public class SelectMediaActivity extends BaseActivity {
    public static final String EXTRA_MEDIA_LIST = "extra_media_list";
    private static final String EXTRA_TEMPLATE_SLOTS = "template_slots";

    private final ArrayList<File> mFiles = new ArrayList<>();
    private final ArrayList<File> mChecked = new ArrayList<>();
    private MediaAdapter mAdapter;
    private TextView mBtnNext;
    private TextView mTvEmpty;
    /** Picking for a template's slots (null otherwise): one medium a slot, of the kind it takes. */
    private ArrayList<ReplaceMedia> mSlots;

    /** Opens the album; its choice is edited, and the edit's result goes back to the caller. */
    public static void selectMedia(Context context, int requestCode) {
        Intent intent = new Intent(context, SelectMediaActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Picking for a template: one medium for each slot in order (mode 1: the slots take videos,
     * 2: pictures, 0: mixed; each slot's own kind is checked as it is filled); the choice goes back
     * to the caller.
     */
    public static void templateEdit(Activity activity, int mode, ArrayList<ReplaceMedia> slots, int requestCode) {
        Intent intent = new Intent(activity, SelectMediaActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_TEMPLATE_SLOTS, slots);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_media);
        mSlots = getIntent().getParcelableArrayListExtra(EXTRA_TEMPLATE_SLOTS);
        $(R.id.btnClose).setOnClickListener(v -> finish());
        mTvEmpty = (TextView) $(R.id.tv_empty);
        mBtnNext = (TextView) $(R.id.btn_next);
        mBtnNext.setOnClickListener(v -> onNext());
        UIConfiguration ui = SdkEntry.getSdkService().getUIConfig();
        $(R.id.btn_camera).setVisibility(ui != null && ui.isEnableAlbumCamera() ? View.VISIBLE : View.GONE);
        $(R.id.btn_camera).setOnClickListener(v -> RecorderActivity.open(this));
        RecyclerView rvMedia = (RecyclerView) $(R.id.rv_media);
        rvMedia.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new MediaAdapter();
        rvMedia.setAdapter(mAdapter);
        updateNext();
        load();
    }

    private void load() {
        final ArrayList<File> found = new ArrayList<>();
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found);
                scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), found);
                scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found);
                Collections.sort(found, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            }

            @Override
            public void onEnd() {
                if (isFinishing()) {
                    return;
                }
                mFiles.clear();
                mFiles.addAll(found);
                mAdapter.notifyDataSetChanged();
                mTvEmpty.setVisibility(mFiles.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private static void scan(File dir, List<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                scan(child, out);
            } else if (MediaObject.typeOf(child.getName()) != null) {
                out.add(child);
            }
        }
    }

    private void onCheck(File file) {
        if (mSlots != null && !mChecked.contains(file)) {
            if (mChecked.size() >= mSlots.size()) {
                onToast(getString(R.string.template_select_max, mSlots.size()));
                return;
            }
            // The next slot to fill decides which kind of medium it takes.
            LockingType kind = mSlots.get(mChecked.size()).getLockingType();
            MediaType type = MediaObject.typeOf(file.getName());
            if (!takes(kind, type)) {
                onToast(getString(kind == LockingType.LockingVideo ? R.string.template_select_video : R.string.template_select_image));
                return;
            }
        }
        int at = mChecked.indexOf(file);
        if (at < 0) {
            mChecked.add(file);
        } else {
            mChecked.remove(at);
            // The media after it move up a slot; from the first one its new slot does not take, they are picked again.
            for (int i = at; mSlots != null && i < mChecked.size(); i++) {
                if (!takes(mSlots.get(i).getLockingType(), MediaObject.typeOf(mChecked.get(i).getName()))) {
                    mChecked.subList(i, mChecked.size()).clear();
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        updateNext();
    }

    /** Whether a slot of the kind takes a medium of the type. */
    private static boolean takes(LockingType kind, MediaType type) {
        return !(kind == LockingType.LockingVideo && type != MediaType.MEDIA_VIDEO_TYPE
                || kind == LockingType.LockingImage && type != MediaType.MEDIA_IMAGE_TYPE);
    }

    private void updateNext() {
        mBtnNext.setText(getString(R.string.select_media_next, mChecked.size()));
    }

    private void onNext() {
        if (mChecked.isEmpty()) {
            onToast(getString(R.string.select_media_none));
            return;
        }
        if (mSlots != null && mChecked.size() < mSlots.size()) {
            onToast(getString(R.string.template_select_count, mSlots.size()));
            return;
        }
        ArrayList<MediaObject> list = new ArrayList<>();
        for (File file : mChecked) {
            try {
                list.add(new MediaObject(this, file.getAbsolutePath()));
            } catch (InvalidArgumentException e) {
                onToast(getString(R.string.select_media_invalid, file.getName()));
                return;
            }
        }
        if (mSlots != null) {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_MEDIA_LIST, list));
            finish();
            return;
        }
        Intent intent = new Intent(this, EditActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_MEDIA_LIST, list);
        // The editor's result goes straight to whoever opened the album.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    private class MediaAdapter extends RecyclerView.Adapter<MediaHolder> {

        @Override
        public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MediaHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_media, parent, false));
        }

        @Override
        public void onBindViewHolder(MediaHolder holder, int position) {
            File file = mFiles.get(position);
            holder.mTvName.setText(file.getName());
            int order = mChecked.indexOf(file);
            holder.mTvCheck.setText(order < 0 ? "" : String.valueOf(order + 1));
            holder.mTvCheck.setSelected(order >= 0);
            Glide.with(SelectMediaActivity.this).load(file).into(holder.mIvCover);
            holder.itemView.setOnClickListener(v -> onCheck(file));
        }

        @Override
        public int getItemCount() {
            return mFiles.size();
        }
    }

    private static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView mIvCover;
        final TextView mTvName;
        final TextView mTvCheck;

        MediaHolder(View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvCheck = itemView.findViewById(R.id.tv_check);
        }
    }
}
