/*
 * Shows a floating overlay bubble for an IM team room, with the user's avatar, a close control and
 * a time label, placed over other apps through WindowManager. onCreate adds the overlay and wires
 * its views, onBind supplies the room id and name, and onDestroy removes the overlay. Tapping the
 * avatar opens the room detail screen, while the close control only sends a broadcast. Dragging
 * moves the window, and on release it snaps to the left or right edge. The avatar data is
 * collected on a worker thread and applied through mHandler.
 */
package com.sytenex.app.ui.resourcemap.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ScreenUtil;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.resourcemap.activity.ImTeamDetailActivity;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FloatWindowService extends Service {

    private RelativeLayout smallSizePreviewLayout;
    public static final int SET_ICON = 1;
    CircleImageView headView;
    public LinearLayout ll_close;
    private boolean clickflag;
    public TextView tv_time;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, so work
     * posted from setUserHeader's thread runs there.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SET_ICON:
                    // The map keys must match those filled in setUserHeader: url, fallback bitmap
                    // and target view.
                    Map<String, Object> map = (Map<String, Object>) msg.obj;
                    String imageUrl = (String) map.get("imageUrl");
                    Bitmap imageBitmap = (Bitmap) map.get("imageBitmap");
                    ImageView imageview = (ImageView) map.get("imageView");
                    GlideUtils.setGlideImage(FloatWindowService.this, imageUrl, imageBitmap, imageview);
                    break;
            }
        }
    };

    private View mFloatingLayout;
    private WindowManager.LayoutParams wmParams;
    private WindowManager mWindowManager;
    private LayoutInflater inflater;

    /**
     * A null intent leaves roomId and roomName unset, so avatar taps then do nothing. The id is
     * also saved under the preference key "roomId".
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null) {
            roomId = intent.getStringExtra("roomid");
            roomName = intent.getStringExtra("roomName");
            SPUtils.putString(this, "roomId", roomId);
            Log.i("vicenttt", "roomId = " + roomId + " ; roomName = " + roomName);
        }
        return new MyBinder();
    }

    /**
     * Lets a bound client get this service instance directly, which works only for a caller in the
     * same process.
     */
    public class MyBinder extends Binder {

        public FloatWindowService getService() {
            return FloatWindowService.this;
        }

    }

    /**
     * The order matters: initFloating looks up views inside mFloatingLayout, which initWindow
     * inflates and attaches.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initWindow();
        initFloating();
    }

    //开始触控的坐标，移动时的坐标（相对于屏幕左上角的坐标）
    private int mTouchStartX, mTouchStartY, mTouchCurrentX, mTouchCurrentY;
    //开始时的坐标和结束时的坐标（相对于屏幕左上角的坐标）
    private int mStartX, mStartY, mStopX, mStopY;
    //判断悬浮球是否移动，如果没有移动，就触发OnClick事件，否则不触发
    private boolean isMove;
    //判断悬浮球是否移动过，用于按键弹起的判断
    private boolean moving;
    /**
     * Both fields are set only in onBind, and the avatar click needs both to be non-null.
     */
    private String roomId;
    private String roomName;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The bubble starts 20 px from the left and 210 px from the top, because the gravity is
     * TOP|LEFT. The check keeps any existing params.
     */
    private void initWindow() {
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (wmParams == null) {
            wmParams = getWindowParams();
            wmParams.gravity = Gravity.TOP | Gravity.LEFT;//悬浮球 所需要的依附的 位置
            wmParams.x = 20; //悬浮球所在的x位置
            wmParams.y = 210;//悬浮球所在的y位置
            wmParams.format = PixelFormat.RGBA_8888;
        }
        // addView makes the bubble visible right away. It needs the app to hold overlay
        // permission, or WindowManager throws.
        inflater = LayoutInflater.from(getApplicationContext());
        //获取浮动窗口视图所在布局
        mFloatingLayout = inflater.inflate(R.layout.floatwindow_imteamchat, null);

        //添加mFloatingLayout
        mWindowManager.addView(mFloatingLayout, wmParams);
    }

    /**
     * 获取 LayoutParam。
     */
    private WindowManager.LayoutParams getWindowParams() {
        // Also assigns the wmParams field itself, not only returning the new params. From API 26
        // only TYPE_APPLICATION_OVERLAY is allowed for app overlays, so TYPE_SYSTEM_ALERT is used
        // only on older versions.
        wmParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0新特性
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Not focusable and not touch-modal, so keys and touches outside the bubble still reach
        // the app underneath.
        wmParams.flags =
                //不能抢占聚焦点
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // Wrap content keeps the window the size of the bubble, leaving the rest of the screen
        // uncovered.
        wmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return wmParams;
    }

    public void setUserHeader(final ImageView imageview) {
        ArrayList<String> fileNames = new ArrayList<>();
        // The user info is read off the main thread. The view is updated only through mHandler,
        // and nothing happens when the user or their picture is null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (UserinfoSP.getInstance().getUserinfo() != null
                        && UserinfoSP.getInstance().getUserinfo().getPicture() != null) {
                    // Makes a 45x45 dp text bitmap from the user's name, which is sent along with
                    // the picture URL.
                    Bitmap bitmap = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(UserinfoSP.getInstance().getUserinfo().getName()), AvatarUtils.dp2px(45), AvatarUtils.dp2px(45));
                    Map<String, Object> imageMap = new HashMap<>();
                    imageMap.put("imageUrl", UserinfoSP.getInstance().getUserinfo().getPicture());
                    imageMap.put("imageBitmap", bitmap);
                    imageMap.put("imageView", imageview);
                    Message msg = mHandler.obtainMessage(SET_ICON, imageMap);
                    msg.sendToTarget();
                }
            }
        }).start();
    }

    /**
     * 触摸事件处理
     */
    private class FloatingListener implements View.OnTouchListener {

        /**
         * The three views share the service's touch fields, so only one drag can be tracked at a
         * time.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Reset for each new gesture, so that a previous drag cannot block the next
                    // click.
                    isMove = false;
                    moving = false;
                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();
                    mStartX = (int) event.getRawX();
                    mStartY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moving = true;
                    mTouchCurrentX = (int) event.getRawX();
                    mTouchCurrentY = (int) event.getRawY();
                    // Moves the window by the change since the last event, then makes the current
                    // point the new base. For example, raw x going 100, 130, 150 adds 30 and then
                    // 20.
                    wmParams.x += mTouchCurrentX - mTouchStartX;
                    wmParams.y += mTouchCurrentY - mTouchStartY;
                    mWindowManager.updateViewLayout(mFloatingLayout, wmParams);
                    mTouchStartX = mTouchCurrentX;
                    mTouchStartY = mTouchCurrentY;
                    break;
                case MotionEvent.ACTION_UP:
                    mStopX = (int) event.getRawX();
                    mStopY = (int) event.getRawY();
                    // Any 1 px change in screen position counts as a drag.
                    if (Math.abs(mStartX - mStopX) >= 1 || Math.abs(mStartY - mStopY) >= 1) {
                        isMove = true;
                    }
                    // Snaps to the nearer side by the last move position. With a width of 1080 and
                    // a dp2Px(60) value of 180, x becomes 1080 - 20 - 180 = 880, otherwise 20.
                    if (moving) {
                        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        int width = wm.getDefaultDisplay().getWidth();
                        if (mTouchCurrentX > (width / 2)) {
                            wmParams.x = (int) (width - 20 - ScreenUtil.dp2Px(getApplicationContext(), 60));
                        } else {
                            wmParams.x = 20;
                        }
                        // After an ACTION_MOVE the start and current y are equal, so y stays where
                        // the drag ended.
                        wmParams.y += mTouchCurrentY - mTouchStartY;
                        mWindowManager.updateViewLayout(mFloatingLayout, wmParams);
                    }
                    break;
            }
            // Returning true on UP after any movement consumes the event, so the view's click
            // listener does not fire. DOWN returns false, so ordinary taps still click.
            return isMove;
        }
    }

    private void initFloating() {
        smallSizePreviewLayout = mFloatingLayout.findViewById(R.id.cardView);
        headView = mFloatingLayout.findViewById(R.id.headView);
        ll_close = mFloatingLayout.findViewById(R.id.ll_close);
        tv_time = mFloatingLayout.findViewById(R.id.tv_time);
        // Runs after headView is found, because the worker thread hands this view to the handler.
        setUserHeader(headView);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomId != null && roomName != null) {
                    ImTeamDetailActivity.startActivity(getApplicationContext(), roomId, roomName);
                }
            }
        });
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only broadcasts the finish action. Removing the bubble is left to onDestroy when
                // the service ends.
                Intent filter = new Intent();
                filter.setAction("com.ImTeamDetailActivity.finish");
                sendBroadcast(filter);
            }
        });
        // Attaching the listener to every view lets a drag start on any part of the bubble.
        smallSizePreviewLayout.setOnTouchListener(new FloatingListener());
        headView.setOnTouchListener(new FloatingListener());
        ll_close.setOnTouchListener(new FloatingListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay so that it does not remain on screen after the service is destroyed.
        if (mFloatingLayout != null) {
            mWindowManager.removeView(mFloatingLayout);
        }
    }
}
