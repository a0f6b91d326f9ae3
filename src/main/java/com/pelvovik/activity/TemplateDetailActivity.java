/*
 * Plays a vertical, page-by-page list of template previews starting at the passed position, and
 * leads the user from a chosen template to media selection and editing. onCreate reads the passed
 * list and closes if it is empty. initView then wires the layout manager's page events to
 * GSYVideoManager so that leaving a page stops playback and the next page starts. Clicking a
 * downloaded template makes TemplateManager load it, and onSelectMedia picks a selection mode from
 * the kinds of replaceable media. The selection result is stored in TemplateManager before the
 * edit screen opens, and that screen's OK result is passed back to this screen's caller.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.pelvovik.R;
import com.pelvovik.adapter.TemplateDetailAdapter;
import com.pelvovik.listener.OnViewPagerListener;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.manager.layoutmanager.LinearManager;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.model.template.TemplateShowInfo;
import com.pelvovik.utils.IntentUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.alvaza.base.lib.utils.CoreUtils;

import java.io.File;
import java.util.ArrayList;

public class TemplateDetailActivity extends BaseActivity {
    private static final String PARAM_POSITION = "param_ae_position";
    private static final String PARAM_DATA = "param_data";
    private static final int CODE_MEDIA_SELECT = 300;
    /**
     * CODE_EDIT is 301, one above the media-selection code, so onActivityResult can tell the two
     * results apart.
     */
    private static final int CODE_EDIT = CODE_MEDIA_SELECT + 1;

    /**
     * Media slots of the loaded template, refilled on each selection and used to check the size of
     * the returned selection.
     */
    private final ArrayList<ReplaceMedia> mReplaceMediaList = new ArrayList<>();
    private final ArrayList<TemplateShowInfo> mAEInfoList = new ArrayList<>();

    /**
     * The context must be an Activity, since it is cast in order to start this screen for a
     * result.
     */
    public static void newInstance(Context context, ArrayList<TemplateShowInfo> aeShowInfoList, int position, int requestCode) {
        Intent intent = new Intent(context, TemplateDetailActivity.class);
        intent.putExtra(PARAM_POSITION, position);
        intent.putParcelableArrayListExtra(PARAM_DATA, aeShowInfoList);
        ((Activity) context).startActivityForResult(intent, requestCode);
        ((Activity) context).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics displayMetrics = CoreUtils.getMetrics();
        // A ratio below 9:16 means a screen taller than 16:9. Example: 1080x1920 gives 0.5625,
        // which is not below 0.5625, so with a virtual bar the window goes full screen; 1080x2340
        // gives about 0.46 and the window is left as it is.
        boolean notFullScreen = (float) displayMetrics.widthPixels / (displayMetrics.heightPixels + 0f) < 9f / 16f;
        if (!notFullScreen && CoreUtils.checkDeviceVirtualBar(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_template_detail);

        Intent intent = getIntent();
        ArrayList list = intent.getParcelableArrayListExtra(PARAM_DATA);
        mPosition = intent.getIntExtra(PARAM_POSITION, 0);
        // With nothing to show, the screen closes before initView runs.
        if (list == null || list.size() == 0) {
            finish();
            return;
        }
        mAEInfoList.addAll(list);
        initView();
    }

    private int mPosition;
    private RecyclerView mRvDetail;
    private TemplateDetailAdapter mDetailAdapter;

    private void initView() {
        $(R.id.btnClose).setOnClickListener(v -> onBackPressed());

        $(R.id.btnExport).setVisibility(View.GONE);

        mRvDetail = (RecyclerView) $(R.id.rv_detail);
        LinearManager manager = new LinearManager(this, LinearLayoutManager.VERTICAL, false);
        manager.setOnViewPagerListener(new OnViewPagerListener() {
            // Set by a page release and cleared once the next selection is handled, so a selection
            // acts only after a page has been left.
            boolean isNext = false;

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Assigns the listener's field, not the parameter of the same name, so every
                // release arms the next selection.
                this.isNext = true;
                GSYVideoManager.instance().stop();
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (isNext) {
                    // A different page starts its own player by wrapping the found item view in a
                    // holder; the page already playing just resumes.
                    if (position != GSYVideoManager.instance().getPlayPosition()) {
                        View itemView = manager.findViewByPosition(position);
                        if (itemView != null) {
                            TemplateDetailAdapter.DetailHolder holder = new TemplateDetailAdapter.DetailHolder(itemView);
                            holder.mPlayerView.startPlayLogic();
                        }
                    } else {
                        GSYVideoManager.instance().start();
                    }

                    runOnUiThread(() -> {
                        mDetailAdapter.setChecked(position);
                    });
                    isNext = false;
                }
            }
        });
        mRvDetail.setLayoutManager(manager);

        mDetailAdapter = new TemplateDetailAdapter(this);
        mDetailAdapter.setListener(new TemplateDetailAdapter.OnDetailListener() {
            @Override
            public void onClickItem(int position, TemplateShowInfo info) {
                // Downloaded templates go on to media selection; the others start downloading in
                // their row.
                if (info.isExists()) {
                    onSelectMedia(info);
                } else {
                    mDetailAdapter.startDown(position);
                }
            }

            @Override
            public void onShare(String path) {
                if (TextUtils.isEmpty(path)) {
                    onToast(getString(R.string.loading_error));
                } else {
                    // Content URIs are shared as a Uri, and anything else is shared as a file
                    // path.
                    if (path.startsWith("content"))
                        IntentUtils.shareVideo(TemplateDetailActivity.this, Uri.parse(path), getString(R.string.app_name));
                    else
                        IntentUtils.shareVideo(TemplateDetailActivity.this, new File(path), getString(R.string.app_name));
                }
            }
        });

        mRvDetail.setAdapter(mDetailAdapter);
        mRvDetail.scrollToPosition(mPosition);
        mDetailAdapter.addStyles(mAEInfoList);
        // Posted so the lookup runs after the list has laid out the item at mPosition; the first
        // preview starts here because the page listener only plays after a release.
        mRvDetail.post(() -> {
            View itemView = manager.findViewByPosition(mPosition);
            if (itemView != null) {
                TemplateDetailAdapter.DetailHolder holder = new TemplateDetailAdapter.DetailHolder(itemView);
                holder.mPlayerView.startPlayLogic();
            }
        });
    }

    public void onSelectMedia(TemplateShowInfo styleInfo) {
        if (styleInfo == null) return;
        // TemplateManager loads the template at its local path and reports success in ret; on
        // success it supplies the replaceable media.
        TemplateManager.getInstance().setLocalPath(styleInfo.getLocalPath(), ret -> {
            if (ret) {
                mReplaceMediaList.clear();
                mReplaceMediaList.addAll(TemplateManager.getInstance().getReplaceMediaList());

                // Mode passed to media selection: 1 when every slot is video, 2 when every slot is
                // image, 0 for any mix or other kinds. Example: two video slots give 1, while one
                // video and one image slot give 0.
                if (mReplaceMediaList.size() > 0) {
                    int video = 0;
                    int image = 0;
                    int other = 0;

                    for (ReplaceMedia replaceMedia : mReplaceMediaList) {
                        LockingType lockingType = replaceMedia.getLockingType();

                        if (lockingType == LockingType.LockingImage) {
                            image++;
                        } else if (lockingType == LockingType.LockingVideo) {
                            video++;
                        } else {
                            other++;
                        }
                    }
                    if (video > 0 && image == 0 && other == 0) {
                        SelectMediaActivity.templateEdit(TemplateDetailActivity.this, 1, mReplaceMediaList, CODE_MEDIA_SELECT);
                    } else if (video == 0 && image > 0 && other == 0) {
                        SelectMediaActivity.templateEdit(TemplateDetailActivity.this, 2, mReplaceMediaList, CODE_MEDIA_SELECT);
                    } else { //视频+图片+其他
                        SelectMediaActivity.templateEdit(TemplateDetailActivity.this, 0, mReplaceMediaList, CODE_MEDIA_SELECT);
                    }
                } else {
                    // A template without replaceable media skips selection and opens editing
                    // directly.
                    onEdit();
                }
            } else {
                onToast(TemplateDetailActivity.this.getString(R.string.error_parsing));
            }
        });

    }

    private void onEdit() {
        TemplateUseActivity.newInstance(this, CODE_EDIT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses and resumes with the screen's own lifecycle.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All players and the adapter's resources are released when the screen is destroyed.
        GSYVideoManager.releaseAllVideos();
        if (mDetailAdapter != null) mDetailAdapter.release();
    }

    @Override
    public void onBackPressed() {
        // A press first leaves full-screen playback if it is active, without closing the screen.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_MEDIA_SELECT) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList selectList = data.getParcelableArrayListExtra("extra_media_list");
                // A selection with fewer items than there are slots is ignored, and the screen
                // stays open.
                if (selectList != null && selectList.size() >= mReplaceMediaList.size()) {
                    // The chosen media go to TemplateManager before the edit screen opens.
                    TemplateManager.getInstance().setMediaList(selectList);
                    onEdit();
                }
            }
        } else if (requestCode == CODE_EDIT && resultCode == RESULT_OK && data != null) {
            // An OK result from editing is forwarded to this screen's caller, and the screen
            // closes.
            setResult(RESULT_OK, data);
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            finish();
        }
    }

}
