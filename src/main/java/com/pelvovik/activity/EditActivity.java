package com.pelvovik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.MediaObject;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.fragment.edit.DoodleFragment;
import com.pelvovik.fragment.edit.MixedModeFragment;
import com.pelvovik.fragment.edit.MusicFragment;
import com.pelvovik.fragment.edit.StickerFragment;
import com.pelvovik.fragment.edit.SubtitleFragment;
import com.pelvovik.fragment.edit.SubtitleTemplateFragment;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.handler.edit.EditExportHandler;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.ui.DoodleView;
import com.pelvovik.ve.VeUpdateEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The editor: the chosen media played as one video, the edit panels below it, and the export,
 * whose file becomes a product.
 */
public class EditActivity extends BaseActivity implements VideoHandlerListener {
    /** The exported file's path in the result, as the editor home reads it. */
    public static final String EXTRA_VIDEO_PATH = "edit_result";
    /** The draft the editor was opened from (-1: new work). */
    private static final String EXTRA_DRAFT_ID = "draft_id";

    private final ArrayList<MediaObject> mMediaList = new ArrayList<>();
    private final VirtualVideo mVirtualVideo = new VirtualVideo();
    private VirtualVideoView mVideoView;
    private DoodleView mDoodleView;
    private EditDataHandler mParamHandler;
    private EditExportHandler mExportHandler;
    private EditDragHandler mDragHandler;
    private BaseFragment mPanel;
    private View mPanelContainer;
    private View mMenu;
    private boolean mExporting;
    private int mDraftId = -1;

    public static void editMedia(Activity activity, ArrayList<MediaObject> mediaList, int requestCode) {
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putParcelableArrayListExtra(SelectMediaActivity.EXTRA_MEDIA_LIST, mediaList);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The editor on a draft's media; leaving it keeps that draft. */
    public static void editDraft(Activity activity, ArrayList<MediaObject> mediaList, int draftId, int requestCode) {
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putParcelableArrayListExtra(SelectMediaActivity.EXTRA_MEDIA_LIST, mediaList);
        intent.putExtra(EXTRA_DRAFT_ID, draftId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ArrayList<MediaObject> list = getIntent().getParcelableArrayListExtra(SelectMediaActivity.EXTRA_MEDIA_LIST);
        if (list == null || list.isEmpty()) {
            finish();
            return;
        }
        mMediaList.addAll(list);
        for (MediaObject media : mMediaList) {
            mVirtualVideo.addMedia(media);
            media.setRefresher(() -> mVideoView.start());
        }
        MediaObject first = mMediaList.get(0);
        mParamHandler = new EditDataHandler(first.getWidth() > 0 && first.getHeight() > 0
                ? first.getWidth() / (float) first.getHeight() : 16 / 9f);

        mVideoView = (VirtualVideoView) $(R.id.video_view);
        mVideoView.setVirtualVideo(mVirtualVideo);
        mDoodleView = (DoodleView) $(R.id.doodle_view);
        mPanelContainer = $(R.id.fl_fragment);
        mMenu = $(R.id.ll_menu);
        ((TextView) $(R.id.tv_media_count)).setText(getString(R.string.edit_media_count, mMediaList.size()));
        $(R.id.btnClose).setOnClickListener(v -> onBackPressed());
        $(R.id.btnExport).setOnClickListener(v -> onExport());
        $(R.id.menu_mixed_mode).setOnClickListener(v -> {
            MixedModeFragment fragment = MixedModeFragment.newInstance();
            fragment.setMediaObject(mMediaList.get(0));
            showPanel(fragment);
        });
        $(R.id.menu_music).setOnClickListener(v -> {
            UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
            showPanel(config == null ? MusicFragment.newInstance(null, null, null)
                    : MusicFragment.newInstance(config.getSoundTypeUrl(), config.getSoundUrl(), null));
        });
        $(R.id.menu_doodle).setOnClickListener(v -> {
            DoodleFragment fragment = DoodleFragment.newInstance();
            fragment.setDoodleView(mDoodleView);
            showPanel(fragment);
        });
        $(R.id.menu_sticker).setOnClickListener(v -> {
            UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
            showPanel(config == null ? StickerFragment.newInstance(null, null)
                    : StickerFragment.newInstance(config.getResTypeUrl(), config.getSpecialEffectsUrl()));
        });
        mDragHandler = new EditDragHandler(this, this);
        $(R.id.menu_subtitle_template).setOnClickListener(v -> {
            UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
            SubtitleTemplateFragment fragment = config == null ? SubtitleTemplateFragment.newInstance(null, null)
                    : SubtitleTemplateFragment.newInstance(config.getResTypeUrl(), config.getTitlingUrl());
            fragment.setDragHandler(mDragHandler);
            showPanel(fragment);
        });
        $(R.id.menu_subtitle).setOnClickListener(v -> {
            UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
            showPanel(SubtitleFragment.newInstance(config == null ? null : config.getFontUrl()));
        });
        mExportHandler = new EditExportHandler(this, getSupportFragmentManager(), $(R.id.rl_top));
        mDraftId = getIntent().getIntExtra(EXTRA_DRAFT_ID, -1);
        SdkEntry.startEditing(this, mMediaList, getDuration() / 1000f, mDraftId);
        mVideoView.start();
    }

    private void showPanel(BaseFragment fragment) {
        onVideoPause();
        mPanel = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, fragment).commitAllowingStateLoss();
        mPanelContainer.setVisibility(View.VISIBLE);
        mMenu.setVisibility(View.GONE);
        mExportHandler.showTop(false);
    }

    @Override
    public void onSure(boolean refresh) {
        if (mPanel != null) {
            getSupportFragmentManager().beginTransaction().remove(mPanel).commitAllowingStateLoss();
            mPanel = null;
        }
        mPanelContainer.setVisibility(View.GONE);
        mMenu.setVisibility(View.VISIBLE);
        mExportHandler.showTop(true);
        if (refresh) {
            mVideoView.start();
        }
    }

    @Override
    public int getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    /** Something added at the position must still have time to show before the end. */
    @Override
    public boolean isCanAdd(int position) {
        if (position >= getDuration() - mParamHandler.getThemeLast()) {
            onToast(getString(R.string.edit_cannot_add));
            return false;
        }
        return true;
    }

    @Override
    public FrameLayout getContainer() {
        return mVideoView;
    }

    /** Nothing on the timeline is drawn as selected here: the editor shows no timeline strip. */
    @Override
    public void onSelectData(int id) {
    }

    @Override
    public VirtualVideoView getEditor() {
        return mVideoView;
    }

    @Override
    public VirtualVideo getEditorVideo() {
        return mVirtualVideo;
    }

    @Override
    public EditDataHandler getParamHandler() {
        return mParamHandler;
    }

    @Override
    public void onVideoPause() {
        mVideoView.pause();
    }

    @Override
    public int getDuration() {
        return mVirtualVideo.getDuration();
    }

    /** Where exports go: the configured folder, else the app's own export folder. */
    private File exportDir() {
        ExportConfiguration config = SdkEntry.getSdkService().getExportConfig();
        if (config != null && !TextUtils.isEmpty(config.getSavePath())) {
            return new File(config.getSavePath());
        }
        return getExternalFilesDir("export");
    }

    private void onExport() {
        if (mExporting) {
            return;
        }
        mExporting = true;
        onVideoPause();
        File dir = exportDir();
        dir.mkdirs();
        String name = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".mp4";
        String path = new File(dir, name).getAbsolutePath();
        $(R.id.tv_exporting).setVisibility(View.VISIBLE);
        mVirtualVideo.export(this, path, mExportHandler.getConfig(), (result, out) -> {
            mExporting = false;
            $(R.id.tv_exporting).setVisibility(View.GONE);
            if (result != VirtualVideo.RESULT_SUCCESS) {
                onToast(getString(R.string.export_failed));
                return;
            }
            SdkEntry.onExportVideo(this, out);
            Intent data = new Intent();
            data.putExtra(EXTRA_VIDEO_PATH, out);
            setResult(RESULT_OK, data);
            finish();
        });
    }

    /** Screens a panel opens (such as trimming a clip for its sound) answer to the panel. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPanel != null) {
            mPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (mPanel != null) {
            if (mPanel.onBackPressed() == 0 && mPanel != null) {
                onSure(false);
            }
            return;
        }
        if (mExportHandler != null && mExportHandler.onBackPressed() == 1) {
            return;
        }
        // Leaving without an export keeps the work as a draft; the home shows its drafts.
        if (!mMediaList.isEmpty() && !mExporting) {
            mDraftId = SdkEntry.saveDraft(this, mMediaList, getDuration() / 1000f, mDraftId);
            onToast(getString(R.string.ve_draft_saved));
            EventBus.getDefault().post(new VeUpdateEvent(1));
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        SdkEntry.endEditing(this);
    }
}
