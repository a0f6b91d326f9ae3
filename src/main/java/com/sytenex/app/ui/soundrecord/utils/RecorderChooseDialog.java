/*
 * A full-screen chooser dialog offering three ways to get audio: pick one audio file from the
 * gallery through PictureSelector, or open SoundRecordActivity or AliSoundRecordUseNewSDKActivity.
 * onCreate inflates the layout, makes the window transparent and screen-filling, and wires each
 * option to dismiss the dialog first and then launch its target. onStart hides the system bars in
 * immersive mode. The gallery result is delivered to the Activity passed to the constructor, so
 * that Activity has to handle it in onActivityResult.
 */
package com.sytenex.app.ui.soundrecord.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.config.PictureMimeType;
import com.sytenex.app.R;
import com.sytenex.app.ui.soundrecord.activity.AliSoundRecordUseNewSDKActivity;
import com.sytenex.app.ui.soundrecord.activity.SoundRecordActivity;

public class RecorderChooseDialog extends Dialog {
    /**
     * Kept because PictureSelector needs an Activity to return its result to; it is set once in
     * the constructor.
     */
    private Activity activity;
    public RecorderChooseDialog(Context context) {
        super(context);
        // The cast fails with ClassCastException if the dialog is built from a context that is not
        // an Activity, such as the application context.
        activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the findViewById calls below, which would return null without the
        // inflated layout; ColorDrawable(0) then makes the window background fully transparent.
        setContentView(R.layout.dialog_recorder_choose);
        //设置背景色
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        //设置显示的大小
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);


        RelativeLayout rl = findViewById(R.id.rl);
        ImageView iv_close = findViewById(R.id.iv_close);
        LinearLayout ll_local = findViewById(R.id.ll_local);
        LinearLayout ll_luyin = findViewById(R.id.ll_luyin);
        LinearLayout ll_luyinshishi = findViewById(R.id.ll_luyinshishi);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(RecorderChooseDialog.this!=null&&RecorderChooseDialog.this.isShowing()){
                    RecorderChooseDialog.this.dismiss();
                }
            }
        });
        // Selection is limited to one audio file, and the picked file reaches onActivityResult of
        // activity under request code 4098, which that Activity has to match.
        ll_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(RecorderChooseDialog.this!=null&&RecorderChooseDialog.this.isShowing()){
                    RecorderChooseDialog.this.dismiss();
                }
                // 进入相册
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofAudio())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .synOrAsy(true)//同步true或异步false 压缩
                        .forResult(4098);//结果回调onActivityResult code
            }
        });
        // Each option dismisses the dialog before starting the next screen, so the chooser is not
        // still showing when the user comes back.
        ll_luyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(RecorderChooseDialog.this!=null&&RecorderChooseDialog.this.isShowing()){
                    RecorderChooseDialog.this.dismiss();
                }
                final Intent intent=new Intent(getContext(), SoundRecordActivity.class);
                getContext().startActivity(intent);
            }
        });

        ll_luyinshishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(RecorderChooseDialog.this!=null&&RecorderChooseDialog.this.isShowing()){
                    RecorderChooseDialog.this.dismiss();
                }
                final Intent intent=new Intent(getContext(), AliSoundRecordUseNewSDKActivity.class);
                getContext().startActivity(intent);
            }
        });

        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截内容区域的点击，不做处理
            }
        });
    }

    @Override
    protected void onStart() {
        // The flags are set on every start rather than in onCreate, so the bars are hidden again
        // each time the dialog is shown. With the non-sticky immersive flag, bars revealed by a
        // swipe stay visible until the flags are applied again.
        super.onStart();
        /**
         * 设置全屏
         */
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        // Lay out the content as if the navigation bar were hidden.
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        // Hide navigation bar, 隐藏导航条
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        // Hide status bar, 隐藏状态条
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        // Immersive mode, 沉浸模式
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }
}
