/*
 * Drives the export-size button and the drop-down settings panel of the edit screen, and holds the
 * export settings that getConfig turns into a VideoConfig. The host Activity must implement
 * VideoListener, which is paused on every toggle and supplies the duration and the EditDataHandler
 * whose aspect ratio and background colour go into the config. A click on the button or the dim
 * background, a back press while the panel shows, and the fragment's onHide all run one toggle,
 * onClickSetting. When the fragment reports a change, the held ExportInfo is replaced and the
 * button text refreshed.
 */
package com.pelvovik.handler.edit;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.SettingFragment;
import com.pelvovik.listener.ExportSettingListener;
import com.pelvovik.listener.VideoListener;
import com.pelvovik.model.ExportInfo;
import com.alvaza.models.VideoConfig;

/**
 * 导出管理类
 */

public class EditExportHandler {
    /**
     * Replaced rather than changed by SettingFragment's onChange, so a reference got earlier from
     * getExportInfo may no longer be the current one.
     */
    private ExportInfo mExportInfo = new ExportInfo();
    private VideoListener mHandlerListener;
    private Activity mActivity;
    private FragmentManager mFragmentManager;
    private TextView mBtnExportSize;
    private RelativeLayout mRlSetting;
    private Drawable mDrawableUp, mDrawableDown;
    private SettingFragment mSettingFragment;
    private View mBgSetting;

    /**
     * With any null argument it returns at once and every field but mExportInfo stays null;
     * onBackPressed and showTop then do nothing and getConfig returns an empty VideoConfig. The
     * cast throws ClassCastException if the Activity does not implement VideoListener.
     */
    public EditExportHandler(Activity activity, FragmentManager fragmentManager, View ll) {
        if (activity == null || fragmentManager == null || ll == null) {
            return;
        }
        mActivity = activity;
        mHandlerListener = (VideoListener) activity;
        mFragmentManager = fragmentManager;
        mBtnExportSize = ll.findViewById(R.id.btn_size);
        mBtnExportSize.setText(mExportInfo.getResolution());
        mRlSetting = ll.findViewById(R.id.rl_setting);
        mBgSetting = ll.findViewById(R.id.setting_bg);
        mBtnExportSize.setOnClickListener(v -> {
            onClickSetting();
        });
        mBgSetting.setOnClickListener(v -> {
            onClickSetting();
        });

        // setCompoundDrawables draws with the drawable's own bounds, so they are set once here;
        // with empty bounds the arrow would not show.
        mDrawableUp = ContextCompat.getDrawable(mActivity, R.drawable.ic_arrow_up);
        mDrawableUp.setBounds(0, 0, mDrawableUp.getMinimumWidth(), mDrawableUp.getMinimumHeight());
        mDrawableDown = ContextCompat.getDrawable(mActivity, R.drawable.ic_arrow_down);
        mDrawableDown.setBounds(0, 0, mDrawableDown.getMinimumWidth(), mDrawableDown.getMinimumHeight());
    }

    /**
     * 获取导出配置信息
     */
    public VideoConfig getConfig() {
        if (mHandlerListener == null) {
            return new VideoConfig();
        }
        EditDataHandler paramHandler = mHandlerListener.getParamHandler();
        return mExportInfo.getVideoConfig(paramHandler.getAsp(), paramHandler.getBgColor());
    }

    /**
     * 导出参数信息
     */
    public ExportInfo getExportInfo() {
        return mExportInfo;
    }

    /**
     * Returns 1 when the back press was spent closing the settings panel and 0 when the caller
     * should handle it.
     */
    public int onBackPressed() {
        if (mActivity == null) {
            return 0;
        }
        if (mRlSetting.getVisibility() == View.VISIBLE) {
            onClickSetting();
            return 1;
        }
        return 0;
    }

    /**
     * 顶部按钮设置
     */
    public void showTop(boolean visible) {
        if (mActivity != null) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            mBtnExportSize.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Only GONE opens the panel, so any other visibility closes it.
     */
    private void onClickSetting() {
        mHandlerListener.onVideoPause();
        if (mRlSetting.getVisibility() == View.GONE) {

            // A new fragment is built on each open and given the current ExportInfo; replace puts
            // it into rl_setting in place of any earlier one.
            mSettingFragment = SettingFragment.newInstance();
            mSettingFragment.setExportInfo(mExportInfo);
            mSettingFragment.setListener(new ExportSettingListener() {
                @Override
                public void onChange(ExportInfo info) {
                    mExportInfo = info;
                    mBtnExportSize.setText(mExportInfo.getResolution());
                }

                @Override
                public int getDuration() {
                    return mHandlerListener.getDuration();
                }

                @Override
                public void onHide() {
                    onClickSetting();
                }
            });
            changeFragment(R.id.rl_setting, mSettingFragment);

            mBtnExportSize.setCompoundDrawables(null, null, mDrawableUp, null);
            mBtnExportSize.setBackgroundResource(R.drawable.bg_edit_export_3);

            mRlSetting.setVisibility(View.VISIBLE);
            mBgSetting.setVisibility(View.VISIBLE);

            Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.top_in);
            mRlSetting.startAnimation(animation);
        } else {
            mBtnExportSize.setCompoundDrawables(null, null, mDrawableDown, null);
            mBtnExportSize.setBackgroundResource(R.drawable.bg_edit_export_4);

            Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.top_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The panel is hidden only when the slide-out ends so the animation stays
                    // visible; until then it still counts as shown.
                    mRlSetting.setVisibility(View.GONE);
                    mSettingFragment = null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mRlSetting.startAnimation(animation);
            mBgSetting.setVisibility(View.GONE);
        }
    }

    private void changeFragment(int id, Fragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(id, fragment);
        // commitAllowingStateLoss does not throw when the Activity's state is already saved, but
        // the change can then be lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }
}
