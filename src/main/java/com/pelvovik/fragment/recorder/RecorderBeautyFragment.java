/*
 * Stores six face-retouching levels and edits them with one shared slider. The slider's meaning
 * depends on the mode (mStatus 1 to 6) chosen by the six buttons. Each user drag turns the slider
 * position into a fraction and stores it in that mode's field. Modes 1–4 are sent to the beauty
 * listener as one reused SkinBeauty config, and modes 5 and 6 as a big-eyes/face-lift pair.
 * Changes are only reported once setBeautyListener has been called. The confirm button reports
 * back to the host through OnRecorderFragmentListener.
 */
package com.pelvovik.fragment.recorder;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.ui.ExtSeekBar2;
import com.alvaza.models.VisualFilterConfig;

public class RecorderBeautyFragment extends BaseFragment {
    /**
     * Each level is a fraction of the slider range, 0 to 1, except mDetail, which is shifted to
     * the range -0.5 to 0.5.
     */
    private float mBeauty, mWhitening, mRuddy, mDetail, mBigEyes, mFaceLift;

    private ExtSeekBar2 mSbDegree;
    /**
     * 滤镜改变的监听
     */
    private OnBeautyListener mBeautyListener;


    /**
     * Callback for whatever applies the effects: onBeauty receives the four skin levels, and
     * onFiveSense receives the two face-shape levels.
     */
    public interface OnBeautyListener {
        void onBeauty(VisualFilterConfig.SkinBeauty config);

        void onFiveSense(float bigeys, float FaceLift);
    }


    public static RecorderBeautyFragment newInstance() {
        return new RecorderBeautyFragment();
    }

    private OnRecorderFragmentListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnRecorderFragmentListener, otherwise this cast throws
        // ClassCastException.
        mListener = (OnRecorderFragmentListener) context;
    }

    @Override
    public void initView(View view) {
        $(R.id.iv_sure).setOnClickListener(v -> onBackPressed());

        mSbDegree = ((ExtSeekBar2) $(R.id.seekbar));
        mSbDegree.setVisibility(View.VISIBLE);
        mSbDegree.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean change) {

                // Only user drags are stored. The setProgress calls made when switching modes or
                // resetting pass false here, so they never overwrite a level or send a change.
                if (change) {
                    // With a max of 100, i = 30 gives 0.3. In detail mode that becomes 0.3 - 0.5 =
                    // -0.2.
                    float progress = i / (0.0f + seekBar.getMax());
                    if (mStatus == 1)
                        mBeauty = progress;
                    else if (mStatus == 2)
                        mWhitening = progress;
                    else if (mStatus == 3)
                        mRuddy = progress;
                    else if (mStatus == 4)
                        mDetail = progress - 0.5f;
                    else if (mStatus == 5)
                        mBigEyes = progress;
                    else if (mStatus == 6)
                        mFaceLift = progress;
                    if (mStatus != 5 && mStatus != 6)
                        changeFilter();
                    else
                        changeFive();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        $(R.id.iv_reset).setVisibility(View.VISIBLE);
        $(R.id.iv_reset).setOnClickListener((v) -> {
            mBeauty = 0;
            mWhitening = 0;
            mRuddy = 0;
            mDetail = 0;
            mBigEyes = 0;
            mFaceLift = 0;
            // In detail mode, zero sits at the middle of the slider: (0 + 0.5) * max, which is 50
            // of 100. Every other mode goes back to 0.
            mSbDegree.setProgress(mStatus == 4 ? (int) ((mDetail + 0.5f) * mSbDegree.getMax()) : 0);
            // Both listener methods are called because the reset clears skin and shape levels
            // alike.
            changeFilter();
            changeFive();
        });
        $(R.id.btn_beauty).setOnClickListener(v -> {
            mStatus = 1;
            // Each button moves the shared slider to the stored level of its mode, scaled from a
            // fraction back to slider ticks.
            mSbDegree.setProgress((int) (mBeauty * mSbDegree.getMax()));

        });
        $(R.id.btn_whitening).setOnClickListener(v -> {
            mStatus = 2;
            mSbDegree.setProgress((int) (mWhitening * mSbDegree.getMax()));

        });
        $(R.id.btn_ruddy).setOnClickListener(v -> {
            mStatus = 3;
            mSbDegree.setProgress((int) (mRuddy * mSbDegree.getMax()));

        });
        $(R.id.btn_detail).setOnClickListener(v -> {
            mStatus = 4;
            // The detail level is shifted back by 0.5, so -0.5..0.5 maps onto 0..max.
            mSbDegree.setProgress((int) ((mDetail + 0.5f) * mSbDegree.getMax()));
        });
        $(R.id.btn_big_eye).setOnClickListener(v -> {
            mStatus = 5;
            mSbDegree.setProgress((int) (mBigEyes * mSbDegree.getMax()));
        });
        $(R.id.btn_face_lift).setOnClickListener(v -> {
            mStatus = 6;
            mSbDegree.setProgress((int) (mFaceLift * mSbDegree.getMax()));
        });
        mStatus = 1;
        RadioButton beauty = (RadioButton) $(R.id.btn_beauty);
        // Both posted actions run on the UI thread after initView returns.
        beauty.post(() -> {
            beauty.setChecked(true);
        });
        mSbDegree.post(() -> mSbDegree.setProgress((int) (mBeauty * mSbDegree.getMax())));
    }

    /**
     * Selected mode: 1 beauty, 2 whitening, 3 ruddy, 4 detail, 5 big eyes, 6 face lift. It decides
     * which field the slider writes and which listener method is called.
     */
    private int mStatus = 1;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_recorder_beauty;
    }

    @Override
    public int onBackPressed() {
        if (null != mListener) {
            mListener.onSure();
        }
        return 0;
    }

    /**
     * 美颜
     */
    private void changeFilter() {
        if (mBeautyListener != null) {
            mBeautyListener.onBeauty(getNewConfig());
        }
    }

    private void changeFive() {
        if (mBeautyListener != null) {
            mBeautyListener.onFiveSense(
                    mBigEyes,
                    mFaceLift

            );
        }
    }

    private VisualFilterConfig.SkinBeauty mSkinBeauty;

    /**
     * One SkinBeauty instance is created lazily and then updated in place, so every onBeauty call
     * receives the same object holding the latest four skin levels.
     */
    private VisualFilterConfig.SkinBeauty getNewConfig() {
        if (mSkinBeauty == null) {
            mSkinBeauty = new VisualFilterConfig.SkinBeauty(mBeauty);
        }
        mSkinBeauty.setBeauty(mBeauty);
        mSkinBeauty.setWhitening(mWhitening);
        mSkinBeauty.setRuddy(mRuddy);
        mSkinBeauty.setBeautyDetail(mDetail);
        return mSkinBeauty;
    }

    public void setBeautyListener(OnBeautyListener beautyListener) {
        this.mBeautyListener = beautyListener;
    }
}
