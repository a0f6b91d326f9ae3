/*
 * A top-anchored dialog, not cancelled by touches outside it, that shows a voice-input prompt over
 * three horizontal strips of images scrolling endlessly at different speeds. Each time the window
 * focus changes, every image is widened to twice its strip's width and three AnimatorSets slide
 * the images left in loops. Tapping the speaking image hides the prompt texts, speeds the loops up
 * through setDuration and notifies any registered start-speaking listeners. The close button stops
 * those listeners, cancels the loops, dismisses the dialog and halts the dotted listening text
 * that startTextAnim cycles on a Handler. restartAnalysis restores the prompt and restarts the
 * loops at idle speed.
 */
package com.sytenex.app.ui.Login.View;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseDialog;
import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.fragment.NewWorkFragmentFour;
import com.sytenex.app.ui.newwork.fragment.NewWorkFragmentThreeV;

public class VoiceHelperDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Three scrolling strips; strips 2 and 3 are scrolled to 250 and 100 px after layout so their
     * images start out of step with strip 1.
     */
    private HorizontalScrollView hsv_scroll_1,hsv_scroll_2,hsv_scroll_3;
    /**
     * Images inside the strips: two in strip 1 and three each in strips 2 and 3; each is resized
     * and animated by its own strip's width.
     */
    private ImageView iv_flowing_1_1,iv_flowing_1_2;
    private ImageView iv_flowing_2_1,iv_flowing_2_2,iv_flowing_2_3;
    private ImageView iv_flowing_3_1,iv_flowing_3_2,iv_flowing_3_3;

    private LinearLayout tv_close_btn;
    private ImageView iv_speaking;
    private TextView tv_random,tv_fixed,tv_statement,tv_speak_content,tv_top;

    private final String[] randomText = new String[]{"\"湖北省高考狀元\""};
    private Context mContext;
    /**
     * One AnimatorSet per strip, created by startAnimate; they stay null until startAnimate first
     * runs.
     */
    private AnimatorSet set , set2,set3;

    /**
     * Holds the most recent dotted-text tick, the only one stopTextAnim can remove.
     */
    private Runnable textRunnable;
    /**
     * Number of dots on the next tick, cycling 1, 2, 3; stopTextAnim resets it to 1.
     */
    int index = 1;
    /**
     * Bound to the looper of the thread that constructs the dialog; it runs the dotted-text ticks.
     */
    private Handler mHandler = new Handler();
    /**
     * Optional start/stop listeners of two types; either, both or neither may be set, and every
     * one that is set gets called.
     */
    private NewWorkFragmentThreeV.StartSpeakingListener mListener;
    private NewWorkFragmentFour.StartSpeakingListener mListener2;

    public VoiceHelperDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        // The layout must be set before initView, because findViewById only finds views once the
        // layout is inflated.
        setContentView(R.layout.dialog_voice_helper);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        initView();
    }

    private void initView(){
        tv_close_btn = (LinearLayout)findViewById(R.id.tv_close_btn);
        tv_speak_content = (TextView)findViewById(R.id.tv_speak);
        tv_random = findViewById(R.id.tv_random_text);
        tv_fixed = findViewById(R.id.tv_fixed_text);
        tv_statement = findViewById(R.id.tv_statement);
        tv_top = findViewById(R.id.tv_top);

        iv_speaking = (ImageView)findViewById(R.id.iv_speaking);
        iv_speaking.setOnClickListener(this);
        tv_close_btn.setOnClickListener(this);
        hsv_scroll_1 = (HorizontalScrollView) findViewById(R.id.hsv_scroll_1);
        hsv_scroll_2 = (HorizontalScrollView) findViewById(R.id.hsv_scroll_2);
        // The scroll is posted to run after layout; before layout the strip has no content width,
        // so there is nothing to scroll within.
        hsv_scroll_2.post(new Runnable() {
            @Override
            public void run() {
                hsv_scroll_2.scrollTo(250, 0);
            }
        });
        hsv_scroll_3 = (HorizontalScrollView) findViewById(R.id.hsv_scroll_3);
        hsv_scroll_3.post(new Runnable() {
            @Override
            public void run() {
                hsv_scroll_3.scrollTo(100, 0);
            }
        });
        iv_flowing_1_1 = (ImageView)findViewById(R.id.iv_flowing_1_1);
        iv_flowing_1_2 = (ImageView)findViewById(R.id.iv_flowing_1_2);

        iv_flowing_2_1 = (ImageView)findViewById(R.id.iv_flowing_2_1);
        iv_flowing_2_2 = (ImageView)findViewById(R.id.iv_flowing_2_2);
        iv_flowing_2_3 = (ImageView)findViewById(R.id.iv_flowing_2_3);

        iv_flowing_3_1 = (ImageView)findViewById(R.id.iv_flowing_3_1);
        iv_flowing_3_2 = (ImageView)findViewById(R.id.iv_flowing_3_2);
        iv_flowing_3_3 = (ImageView)findViewById(R.id.iv_flowing_3_3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_speaking:
                iv_speaking.setVisibility(View.GONE);
                // isCursorVisible returns the TextView's cursor flag, which is true by default, so
                // the switch to the listening layout happens unless the cursor was turned off.
                if (tv_random.isCursorVisible()) {
                    tv_random.setVisibility(View.GONE);
                    tv_fixed.setVisibility(View.GONE);
                    tv_statement.setVisibility(View.INVISIBLE);
                    tv_speak_content.setVisibility(View.VISIBLE);
                    tv_top.setText("小蜂正在听...");
                }
                // Cuts the loop durations from the idle 9000/21000/15000 ms to 5000/12500/8500 ms;
                // strip 1, for example, runs 9000/5000 = 1.8 times as fast.
                setDuration(5000, 12500, 8500);
                if (mListener != null) {
                    mListener.start();

                }
                if (mListener2 != null) {
                    mListener2.start();

                }
                break;
            case R.id.tv_close_btn:
                if (mListener != null) {
                    mListener.stop();

                }
                if (mListener2 != null) {
                    mListener2.stop();

                }
                // stopTextAnim removes the pending tick, so the Handler stops rescheduling text
                // updates once the dialog is closed.
                cancelAnimate();
                dismiss();
                stopTextAnim();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, gained or lost, when the strips already have their measured
        // widths. Each run resizes the images and calls startAnimate, which rebuilds all loops
        // from offset 0. Example: a 400 px strip makes each of its images 800 px wide.
        ViewGroup.LayoutParams layoutParams = iv_flowing_1_1.getLayoutParams();
        layoutParams.width = hsv_scroll_1.getWidth() * 2;
        iv_flowing_1_1.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = iv_flowing_1_2.getLayoutParams();
        layoutParams1.width = hsv_scroll_1.getWidth() * 2;
        iv_flowing_1_2.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = iv_flowing_2_1.getLayoutParams();
        layoutParams2.width = hsv_scroll_2.getWidth() * 2;
        iv_flowing_2_1.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = iv_flowing_2_2.getLayoutParams();
        layoutParams3.width = hsv_scroll_2.getWidth() * 2;
        iv_flowing_2_2.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = iv_flowing_2_3.getLayoutParams();
        layoutParams4.width = hsv_scroll_2.getWidth() * 2;
        iv_flowing_2_3.setLayoutParams(layoutParams4);
        
        ViewGroup.LayoutParams layoutParams5 = iv_flowing_3_1.getLayoutParams();
        layoutParams5.width = hsv_scroll_3.getWidth() * 2;
        iv_flowing_3_1.setLayoutParams(layoutParams5);

        ViewGroup.LayoutParams layoutParams6 = iv_flowing_3_2.getLayoutParams();
        layoutParams6.width = hsv_scroll_3.getWidth() * 2;
        iv_flowing_3_2.setLayoutParams(layoutParams6);

        ViewGroup.LayoutParams layoutParams7 = iv_flowing_3_3.getLayoutParams();
        layoutParams7.width = hsv_scroll_3.getWidth() * 2;
        iv_flowing_3_3.setLayoutParams(layoutParams7);
        startAnimate(9000, 21000, 15000);
    }

    /**
     * Pauses the three sets, sets the new duration on every child animator and on each set, then
     * resumes them. All three sets must already exist, meaning startAnimate has run; otherwise the
     * first pause throws a NullPointerException.
     */
    public void setDuration(int duration1,int duration2 ,int duration3){
        set.pause();
        set2.pause();
        set3.pause();
        for (Animator a : set.getChildAnimations()) {
            a.setDuration(duration1);
        }
        for (Animator a : set2.getChildAnimations()) {
            a.setDuration(duration2);
        }
        for (Animator a : set3.getChildAnimations()) {
            a.setDuration(duration3);
        }
        set.setDuration(duration1);
        set2.setDuration(duration2);
        set3.setDuration(duration3);
        set.resume();
        set2.resume();
        set3.resume();
    }

    private void cancelAnimate() {
        // The null checks matter because startAnimate calls this before any set has been created.
        if (set != null) set.cancel();
        if (set2 != null) set2.cancel();
        if (set3 != null) set3.cancel();
    }

    private void startAnimate(int duration1 ,int duration2,int duration3) {
        // Any previous sets are cancelled and replaced, so repeated calls never leave older loops
        // running alongside the new ones.
        cancelAnimate();
        // Each image slides left by twice its strip's width, then jumps back to 0 and repeats
        // forever at an even linear speed. Example: a 300 px strip with 9000 ms moves 600 px every
        // 9 s, about 67 px per second.
        final ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv_flowing_1_1, "translationX", 0f, -hsv_scroll_1.getWidth() * 2);
        animator1.setDuration(duration1);
        animator1.setInterpolator(new LinearInterpolator());
        animator1.setRepeatMode(ObjectAnimator.RESTART);
        animator1.setRepeatCount(ObjectAnimator.INFINITE);

        final ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_flowing_1_2, "translationX", 0f, -hsv_scroll_1.getWidth() * 2);
        animator2.setDuration(duration1);
        animator2.setInterpolator(new LinearInterpolator());
        animator2.setRepeatMode(ObjectAnimator.RESTART);
        animator2.setRepeatCount(ObjectAnimator.INFINITE);

        // Strip 2's three images share duration2 and strip 3's share duration3, so the strips move
        // at different speeds.
        final ObjectAnimator animator3 = ObjectAnimator.ofFloat(iv_flowing_2_1, "translationX", 0f, -hsv_scroll_2.getWidth() * 2);
        animator3.setDuration(duration2);
        animator3.setInterpolator(new LinearInterpolator());
        animator3.setRepeatMode(ObjectAnimator.RESTART);
        animator3.setRepeatCount(ObjectAnimator.INFINITE);

        final ObjectAnimator animator4 = ObjectAnimator.ofFloat(iv_flowing_2_2, "translationX", 0f, -hsv_scroll_2.getWidth() * 2);
        animator4.setDuration(duration2);
        animator4.setInterpolator(new LinearInterpolator());
        animator4.setRepeatMode(ObjectAnimator.RESTART);
        animator4.setRepeatCount(ObjectAnimator.INFINITE);

        final ObjectAnimator animator5 = ObjectAnimator.ofFloat(iv_flowing_2_3, "translationX", 0f, -hsv_scroll_2.getWidth() * 2);
        animator5.setDuration(duration2);
        animator5.setInterpolator(new LinearInterpolator());
        animator5.setRepeatMode(ObjectAnimator.RESTART);
        animator5.setRepeatCount(ObjectAnimator.INFINITE);

        final ObjectAnimator animator6 = ObjectAnimator.ofFloat(iv_flowing_3_1, "translationX", 0f, -hsv_scroll_3.getWidth() * 2);
        animator6.setDuration(duration3);
        animator6.setInterpolator(new LinearInterpolator());
        animator6.setRepeatMode(ObjectAnimator.RESTART);
        animator6.setRepeatCount(ObjectAnimator.INFINITE);

        final ObjectAnimator animator7 = ObjectAnimator.ofFloat(iv_flowing_3_2, "translationX", 0f, -hsv_scroll_3.getWidth() * 2);
        animator7.setDuration(duration3);
        animator7.setInterpolator(new LinearInterpolator());
        animator7.setRepeatMode(ObjectAnimator.RESTART);
        animator7.setRepeatCount(ObjectAnimator.INFINITE);

        final ObjectAnimator animator8 = ObjectAnimator.ofFloat(iv_flowing_3_3, "translationX", 0f, -hsv_scroll_3.getWidth() * 2);
        animator8.setDuration(duration3);
        animator8.setInterpolator(new LinearInterpolator());
        animator8.setRepeatMode(ObjectAnimator.RESTART);
        animator8.setRepeatCount(ObjectAnimator.INFINITE);

        // Grouping each strip's images into one set lets setDuration retime a whole strip at once.
        set = new AnimatorSet();
        set.playTogether(animator1,animator2);
        set.start();

        set2 = new AnimatorSet();
        set2.playTogether(animator3, animator4,animator5);
        set2.start();

        set3 = new AnimatorSet();
        set3.playTogether(animator6,animator7,animator8);
        set3.start();
    }

    /**
     * 设置输入语音的内容
     * @param speakContent
     */
    public void setSpeakContent(String speakContent){
        tv_speak_content.setText(speakContent);
    }

    /**
     * 获取语音内容
     * @return
     */
    public String getSpeakContent(){
        // Returns the text currently shown, which is empty after restartAnalysis.
        return tv_speak_content.getText().toString();
    }

    /**
     * 设置开始语音监听器
     * @param listener
     */
    public void setOnStartSpeakingListener(NewWorkFragmentThreeV.StartSpeakingListener listener){
        mListener = listener;
    }
    /**
     * Overload for the other listener type; it is stored in its own field, so setting one listener
     * leaves the other in place.
     */
    public void setOnStartSpeakingListener(NewWorkFragmentFour.StartSpeakingListener listener){
        mListener2 = listener;
    }
    /**
     * 重启界面
     */
    public void restartAnalysis(){
        // Undoes the layout switch made in onClick: clears and hides the speech text, shows the
        // prompts and the speaking image again, and restarts the loops at the idle
        // 9000/21000/15000 ms.
        tv_speak_content.setText("");
        tv_speak_content.setVisibility(View.GONE);
        tv_random.setVisibility(View.VISIBLE);
        tv_fixed.setVisibility(View.VISIBLE);
        tv_statement.setVisibility(View.VISIBLE);
        tv_top.setText("hi,欢迎使用小蜂...");
        iv_speaking.setVisibility(View.VISIBLE);
        startAnimate(9000, 21000, 15000);
    }

    /**
     * 播放省略号动画
     */
    public void startTextAnim(){
        // Each call builds a new Runnable and overwrites textRunnable. Call stopTextAnim before
        // starting again, because it removes only the runnable stored here.
        textRunnable = new Runnable() {
            @Override
            public void run() {
                Log.i("Test",""+index);
                StringBuilder sb = new StringBuilder();
                sb.append("小蜂正在听");
                // Appends index dots, so index 1 gives one dot and index 3 gives three.
                for(int i = 0;i < index;i++){
                    sb.append(".");
                }
                // Advances 1, 2, 3, then back to 1, so the text cycles through one, two and three
                // dots, changing once a second.
                index = (index >= 3)? 1 : index  + 1;
                tv_top.setText(sb.toString());
                // Reschedules itself every 1000 ms until it is removed; the first tick comes 1000
                // ms after startTextAnim is called.
                mHandler.postDelayed(this,1000);
            }
        };
        mHandler.postDelayed(textRunnable,1000);
    }

    /**
     * 停止省略号动画
     */
    public void stopTextAnim(){
        if(mHandler != null) {
            mHandler.removeCallbacks(textRunnable);
        }
        // Leaves the three-dot text showing and resets index so the next start begins at one dot.
        tv_top.setText("小蜂正在听...");
        index = 1;
    }
}
