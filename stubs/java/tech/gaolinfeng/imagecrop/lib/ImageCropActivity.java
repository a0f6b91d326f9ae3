// Stand-in for the imagecrop library's ImageCropActivity (tech.gaolinfeng, not served by Maven Central): called members only.
package tech.gaolinfeng.imagecrop.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the source image fitted to the screen with the crop box ("left, top, right, bottom" in
 * screen pixels) marked; confirm saves the part of the image under the box as PNG to the output
 * path and returns RESULT_OK.
 */
public class ImageCropActivity extends Activity {

    private static final String EXTRA_INPUT = "input_path";
    private static final String EXTRA_OUTPUT = "output_path";
    private static final String EXTRA_CROP_AREA = "crop_area";
    private static final String EXTRA_MOVABLE = "crop_movable";

    private Bitmap source;

    public static Intent createIntent(Context context, String inputPath, String outputPath, String cropArea, boolean movable) {
        Intent intent = new Intent(context, ImageCropActivity.class);
        intent.putExtra(EXTRA_INPUT, inputPath);
        intent.putExtra(EXTRA_OUTPUT, outputPath);
        intent.putExtra(EXTRA_CROP_AREA, cropArea);
        intent.putExtra(EXTRA_MOVABLE, movable);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = BitmapFactory.decodeFile(getIntent().getStringExtra(EXTRA_INPUT));
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final int[] box = parseArea(getIntent().getStringExtra(EXTRA_CROP_AREA));
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(source);
        root.addView(image, new FrameLayout.LayoutParams(-1, -1));
        if (box != null) {
            View frame = new View(this);
            frame.setBackgroundColor(0x33FFFFFF);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(box[2] - box[0], box[3] - box[1]);
            lp.leftMargin = box[0];
            lp.topMargin = box[1];
            root.addView(frame, lp);
        }
        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(saveCrop(box) ? RESULT_OK : RESULT_CANCELED);
                finish();
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    private static int[] parseArea(String area) {
        if (area == null) {
            return null;
        }
        String[] parts = area.split(",");
        if (parts.length != 4) {
            return null;
        }
        int[] box = new int[4];
        for (int i = 0; i < 4; i++) {
            box[i] = Integer.parseInt(parts[i].trim());
        }
        return box;
    }

    private boolean saveCrop(int[] box) {
        Bitmap result = source;
        if (box != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            float scale = Math.min(dm.widthPixels / (float) source.getWidth(), dm.heightPixels / (float) source.getHeight());
            float offsetX = (dm.widthPixels - source.getWidth() * scale) / 2f;
            float offsetY = (dm.heightPixels - source.getHeight() * scale) / 2f;
            int left = clamp((int) ((box[0] - offsetX) / scale), source.getWidth());
            int top = clamp((int) ((box[1] - offsetY) / scale), source.getHeight());
            int right = clamp((int) ((box[2] - offsetX) / scale), source.getWidth());
            int bottom = clamp((int) ((box[3] - offsetY) / scale), source.getHeight());
            if (right <= left || bottom <= top) {
                return false;
            }
            result = Bitmap.createBitmap(source, left, top, right - left, bottom - top);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(getIntent().getStringExtra(EXTRA_OUTPUT));
            return result.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            IOUtil.closeQuietly(out);
        }
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(max, value));
    }
}
