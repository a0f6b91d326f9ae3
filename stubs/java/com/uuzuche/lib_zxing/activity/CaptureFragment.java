// Stand-in for lib_zxing's CaptureFragment (com.uuzuche.lib_zxing, not served by Maven Central): called members only.
package com.uuzuche.lib_zxing.activity;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Shows the layout given through CodeUtils.setFragmentArgs and, while resumed, reads camera preview
 * frames with zxing until a QR code is decoded; the text goes to the analyze callback. Without a
 * camera nothing is decoded.
 */
public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private Camera camera;
    private SurfaceTexture previewTexture;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutId = args == null ? -1 : args.getInt(CodeUtils.LAYOUT_ID, -1);
        if (layoutId != -1) {
            return inflater.inflate(layoutId, container, false);
        }
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        startDecoding();
    }

    @Override
    public void onPause() {
        stopDecoding();
        super.onPause();
    }

    private void startDecoding() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            return;
        }
        try {
            previewTexture = new SurfaceTexture(0);
            camera.setPreviewTexture(previewTexture);
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    decodeFrame(data, cam);
                }
            });
            camera.startPreview();
        } catch (Exception e) {
            stopDecoding();
        }
    }

    private void decodeFrame(byte[] data, Camera cam) {
        if (data == null || cam == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                    0, 0, size.width, size.height, false);
            final Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            stopDecoding();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (analyzeCallback != null) {
                        analyzeCallback.onAnalyzeSuccess(null, result.getText());
                    }
                }
            });
        } catch (NotFoundException e) {
            // no code in this frame: wait for the next one
        } catch (ReaderException | RuntimeException e) {
            stopDecoding();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (analyzeCallback != null) {
                        analyzeCallback.onAnalyzeFailed();
                    }
                }
            });
        }
    }

    private void stopDecoding() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (previewTexture != null) {
            previewTexture.release();
            previewTexture = null;
        }
    }
}
