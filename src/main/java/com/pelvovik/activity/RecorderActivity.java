package com.pelvovik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvaza.models.VisualFilterConfig;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.fragment.recorder.OnRecorderFragmentListener;
import com.pelvovik.fragment.recorder.RecorderBeautyFragment;
import com.pelvovik.fragment.recorder.RecorderFilterFragment;
import com.pelvovik.manager.CameraConfiguration;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.utils.EditStaticCode;

/**
 * The recorder, opened from the album: the camera's picture with the beauty and filter panels
 * over it. Without a camera device the picture is a plain view; the panels' settings are what the
 * camera would render with.
 */
public class RecorderActivity extends BaseActivity implements OnRecorderFragmentListener {
    private RecorderBeautyFragment mBeautyFragment;
    private RecorderFilterFragment mFilterFragment;
    private BaseFragment mPanel;
    private View mPanelContainer;
    private View mMenu;

    private VisualFilterConfig.SkinBeauty mSkinBeauty;
    private float mBigEyes, mFaceLift;
    private FilterInfo mFilter;

    public static void open(Activity activity) {
        activity.startActivityForResult(new Intent(activity, RecorderActivity.class),
                EditStaticCode.ALBUM_RESULT_CODE_FOR_CAMERA);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder);
        CameraConfiguration camera = SdkEntry.getSdkService().getCameraConfig();
        UIConfiguration ui = SdkEntry.getSdkService().getUIConfig();
        mPanelContainer = $(R.id.fl_fragment);
        mMenu = $(R.id.ll_menu);
        $(R.id.btnClose).setOnClickListener(v -> finish());
        $(R.id.menu_beauty).setVisibility(camera != null && camera.isEnableBeauty() ? View.VISIBLE : View.GONE);
        $(R.id.menu_beauty).setOnClickListener(v -> {
            if (mBeautyFragment == null) {
                mBeautyFragment = RecorderBeautyFragment.newInstance();
                mBeautyFragment.setBeautyListener(new RecorderBeautyFragment.OnBeautyListener() {
                    @Override
                    public void onBeauty(VisualFilterConfig.SkinBeauty config) {
                        mSkinBeauty = config;
                    }

                    @Override
                    public void onFiveSense(float bigEyes, float faceLift) {
                        mBigEyes = bigEyes;
                        mFaceLift = faceLift;
                    }
                });
            }
            showPanel(mBeautyFragment);
        });
        // The filter panel is made anew each time (its list is loaded again) and given the filter
        // in use, which it shows as checked.
        $(R.id.menu_filter).setOnClickListener(v -> {
            if (mFilterFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(mFilterFragment).commitAllowingStateLoss();
            }
            mFilterFragment = RecorderFilterFragment.newInstance(ui == null ? null : ui.getResTypeUrl(),
                    camera == null ? null : camera.getFilterUrl());
            mFilterFragment.setFilterInfo(mFilter);
            mFilterFragment.setFilterListener(config -> mFilter = config);
            showPanel(mFilterFragment);
        });
    }

    /** A panel is added once and then shown and hidden (the beauty panel keeps its values so). */
    private void showPanel(BaseFragment fragment) {
        mPanel = fragment;
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, fragment).commitAllowingStateLoss();
        }
        mPanelContainer.setVisibility(View.VISIBLE);
        mMenu.setVisibility(View.GONE);
    }

    @Override
    public void onSure() {
        if (mPanel != null) {
            getSupportFragmentManager().beginTransaction().hide(mPanel).commitAllowingStateLoss();
            mPanel = null;
        }
        mPanelContainer.setVisibility(View.GONE);
        mMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (mPanel != null) {
            mPanel.onBackPressed();
            return;
        }
        super.onBackPressed();
    }

    /** Skin smoothing and tone the camera renders with; null until the beauty panel set it. */
    public VisualFilterConfig.SkinBeauty getSkinBeauty() {
        return mSkinBeauty;
    }

    public float getBigEyes() {
        return mBigEyes;
    }

    public float getFaceLift() {
        return mFaceLift;
    }

    /** The filter the camera renders with; null for none. */
    public FilterInfo getFilter() {
        return mFilter;
    }
}
