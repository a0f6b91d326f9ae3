package net.ixlaren.view.imageeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import net.ixlaren.view.imageeditor.bean.EditorSetup;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Marks up a picture with the finger (red strokes), undoes the last stroke, and on "完成" writes
 * the marked picture as PNG to the setup's output path; the result intent carries that path as
 * "outputPath". Extras: "editorSetup" (EditorSetup), "toIm" (the picture is meant for a chat).
 */
public class ImageEditorActivity extends Activity {

    private EditorSetup setup;
    private DrawView drawView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup = (EditorSetup) getIntent().getSerializableExtra("editorSetup");
        Bitmap source = null;
        if (setup != null) {
            try {
                // large pictures are decoded sampled down
                source = EditorCompressUtils.INSTANCE.getImageBitmap(setup.getEditPath());
            } catch (RuntimeException e) {
                source = null;
            }
        }
        if (source == null) {
            Toast.makeText(this, "图片无法打开", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button cancel = button("取消");
        Button undo = button("撤销");
        Button done = button("完成");
        bar.addView(cancel);
        bar.addView(undo);
        bar.addView(done);
        root.addView(bar);
        drawView = new DrawView(this, source);
        root.addView(drawView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // keeps the bar above the keyboard in full screen
        AdjustResizeInFullScreen.Companion.assistActivity(this);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawView.undo();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private Button button(String text) {
        Button b = new Button(this);
        b.setText(text);
        return b;
    }

    private void save() {
        try (FileOutputStream out = new FileOutputStream(setup.getOutputPath())) {
            drawView.result().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("outputPath", setup.getOutputPath()));
        finish();
    }

    /** The picture scaled to fit, with the strokes drawn over it in picture coordinates. */
    static class DrawView extends FrameLayout {
        private final Bitmap source;
        private final List<Path> strokes = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Path current;

        DrawView(Context context, Bitmap source) {
            super(context);
            this.source = source;
            setWillNotDraw(false);
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(4, source.getWidth() / 100f));
        }

        private float scale() {
            if (getWidth() == 0 || getHeight() == 0) return 1;
            return Math.min(getWidth() / (float) source.getWidth(), getHeight() / (float) source.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float s = scale();
            canvas.save();
            canvas.scale(s, s);
            canvas.drawBitmap(source, 0, 0, null);
            for (Path p : strokes) canvas.drawPath(p, paint);
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float s = scale();
            float x = event.getX() / s, y = event.getY() / s;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    current = new Path();
                    current.moveTo(x, y);
                    strokes.add(current);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (current != null) current.lineTo(x, y);
                    break;
                default:
                    current = null;
            }
            invalidate();
            return true;
        }

        void undo() {
            if (!strokes.isEmpty()) {
                strokes.remove(strokes.size() - 1);
                invalidate();
            }
        }

        Bitmap result() {
            Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
            Canvas c = new Canvas(out);
            for (Path p : strokes) c.drawPath(p, paint);
            return out;
        }
    }
}
