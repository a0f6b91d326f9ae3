package com.alnelix.ailogin.face.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 人脸采集：打开前置摄像头预览，点击拍照保存当前画面，
 * 以 FILE_PATH 返回图片路径。
 */
public class FaceCaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera mCamera;
    private SurfaceView mSurfaceView;
    private Button mCaptureButton;
    // 最近一帧预览画面（NV21）
    private byte[] mLastFrame;
    private int mFrameWidth;
    private int mFrameHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        mSurfaceView = new SurfaceView(this);
        root.addView(mSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView hint = new TextView(this);
        hint.setText("请正对屏幕，保持光线充足");
        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        root.addView(hint, hintParams);
        mCaptureButton = new Button(this);
        mCaptureButton.setText("拍照");
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        root.addView(mCaptureButton, buttonParams);
        setContentView(root);

        mSurfaceView.getHolder().addCallback(this);
        mCaptureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    id = i;
                    break;
                }
            }
            mCamera = Camera.open(id);
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            if (size != null) {
                mFrameWidth = size.width;
                mFrameHeight = size.height;
            }
            mCamera.setPreviewCallback(this);
            if (mSurfaceView.getHolder().getSurface() != null && mSurfaceView.getHolder().getSurface().isValid()) {
                startPreview(mSurfaceView.getHolder());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            Toast.makeText(this, "无法打开摄像头", Toast.LENGTH_SHORT).show();
        }
    }

    private void startPreview(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        mLastFrame = data;
    }

    private void capture() {
        if (mLastFrame == null || mLastFrame.length == 0) {
            Toast.makeText(this, "未检测到人脸画面，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(getCacheDir(), "face_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(toJpeg(mLastFrame));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "保存照片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("FILE_PATH", file.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 预览帧转为 JPEG；无法转换时保存原始画面
     */
    private byte[] toJpeg(byte[] nv21) {
        if (mFrameWidth > 0 && mFrameHeight > 0 && nv21.length >= mFrameWidth * mFrameHeight * 3 / 2) {
            try {
                YuvImage image = new YuvImage(nv21, ImageFormat.NV21, mFrameWidth, mFrameHeight, null);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (image.compressToJpeg(new Rect(0, 0, mFrameWidth, mFrameHeight), 90, out)) {
                    return out.toByteArray();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return nv21;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }
}
