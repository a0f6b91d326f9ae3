/*
 * A fragment hosts a rich-text editor with a title field, a toolbar and a preview area, and
 * switches between editing and previewing the same content. Toolbar taps and taps on the
 * formatting popup's items all go through onClick, which first dismisses any open popup and then
 * passes the action to the editor by view id. editOrPreview fetches the editor's HTML through a
 * callback, writes it back into the editor and loads it into the preview web view, wrapped in
 * responsive styles by getHtmlFormat. A double tap in the preview captures the window into a PNG
 * on a worker thread and then opens the image editor on it. The other methods rely on the view
 * fields bound in onViewCreated, and onDestroy tears down both web views.
 */
package com.dy.summernote;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Size;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.config.PictureMimeType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.ixlaren.view.imageeditor.ImageEditorActivity;
import net.ixlaren.view.imageeditor.bean.EditorSetup;

public class SummerEditFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the most recently shown formatting popup so that the next onClick can dismiss it
     * before acting; it is replaced each time ziti is tapped.
     */
    PopupWindow popupWindow;
    /**
     * zishu is the counter that textLength writes the editor's text length into.
     */
    public TextView auto, zishu;
    protected ImageView xiangce, wenjian, biaoqian;
    public EditText biaoti;
    public TextView upload;
    protected ImageView ziti;
    protected ImageView redo;
    protected ImageView undo;
    protected ImageView removeformat;
    protected ImageView jianpan;
    /**
     * Request code passed to forResult for the gallery picker; its result arrives in
     * onActivityResult, which here only delegates to super.
     */
    protected final int XIANGCE_CODE = 321;
    public SummerEdit summer;
    protected LinearLayout container;
    private LinearLayout tools;
    protected LinearLayout bianjiqu;
    protected TextView yulanbiaoti;
    /**
     * Preview web view; it is filled by editOrPreview and detached and destroyed in onDestroy,
     * like summer.
     */
    protected GoBlankWebView yulanleirong;
    protected SmartRefreshLayout yulanqu;


    /**
     * Created in onViewCreated and fed by both preview touch listeners.
     */
    private GestureDetector mGestureDetector;

    /**
     * Only double taps are acted on; the touch listeners ignore the detector's return value, so
     * returning super's result changes nothing there.
     */
    private GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            saveCurrentImage();
            return super.onDoubleTap(e);
        }
    };


    //截屏
    private void saveCurrentImage() {
        // Capture runs on the UI thread; PNG encoding and file writing run on a worker thread. Any
        // exception there, including a null drawing cache, is only printed and no editor opens.
        View view = mActivity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = view.getDrawingCache();
        // An immutable ARGB_8888 copy is taken so the bitmap stays valid after disabling the
        // drawing cache releases the original.
        Bitmap bitmap = cache != null ? cache.copy(Bitmap.Config.ARGB_8888, false) : null;
        // The cache is released once the copy is taken.
        view.setDrawingCacheEnabled(false);
        new Thread(() -> {
            try {
                // The current millisecond goes into the name, so repeated captures do not
                // overwrite each other; files go to the app-specific external pictures directory.
                File file = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Screen" + System.currentTimeMillis() + ".png");// 保存路径
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                }

                // Checked on the worker thread after the PNG is written; if the activity is
                // finishing or destroyed, the file stays on disk but no editor is started.
                if (!mActivity.isFinishing() && !mActivity.isDestroyed())
                    mActivity.runOnUiThread(() -> {
                        // The editor's output path is a separate "Editor" file, named when the
                        // UI-thread block runs, so it never shares the screenshot's name.
                        File editFile = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Editor" + System.currentTimeMillis() + ".png");// 保存路径
                        // The screenshot path fills the first two arguments and the output path
                        // the third; the setup object travels in the "editorSetup" extra, with
                        // "toIm" set to true.
                        EditorSetup editorSetup = new EditorSetup(file.getAbsolutePath(), file.getAbsolutePath(),
                                editFile.getAbsolutePath());

                        Intent intent = new Intent(getActivity(), ImageEditorActivity.class);
                        intent.putExtra("editorSetup", editorSetup);
                        intent.putExtra("toIm", true);
                        startActivity(intent);
                    });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.summer_fragment;
    }


    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        summer = rootView.findViewById(R.id.summer);
        xiangce = rootView.findViewById(R.id.xiangce);
        wenjian = rootView.findViewById(R.id.wenjian);
        biaoqian = rootView.findViewById(R.id.biaoqian);
        container = rootView.findViewById(R.id.container);
        upload = rootView.findViewById(R.id.upload);
        zishu = rootView.findViewById(R.id.zishu);
        auto = rootView.findViewById(R.id.auto);
        ziti = rootView.findViewById(R.id.ziti);
        redo = rootView.findViewById(R.id.redo);
        undo = rootView.findViewById(R.id.undo);
        removeformat = rootView.findViewById(R.id.removeformat);
        jianpan = rootView.findViewById(R.id.jianpan);
        biaoti = rootView.findViewById(R.id.biaoti);
        bianjiqu = rootView.findViewById(R.id.bianjiqu);
        yulanbiaoti = rootView.findViewById(R.id.yulanbiaoti);
        yulanleirong = rootView.findViewById(R.id.yulanleirong);
        yulanqu = rootView.findViewById(R.id.yulanqu);

        // a double tap on the preview area takes a screenshot
        mGestureDetector = new GestureDetector(mActivity, mSimpleOnGestureListener);

        // touches are passed on (return false) so the views still handle them
        yulanqu.setOnTouchListener((v, event) -> {
            mGestureDetector.onTouchEvent(event);
            return false;
        });
        yulanleirong.setOnTouchListener((v, event) -> {
            mGestureDetector.onTouchEvent(event);
            return false;
        });

        tools = rootView.findViewById(R.id.tools);
        // The tools bar is gone while the title field has focus and comes back as soon as focus
        // leaves it.
        biaoti.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                int visibility;
                if (hasFocus) {
                    visibility = View.GONE;
                } else {
                    visibility = View.VISIBLE;
                }
                tools.setVisibility(visibility);
            }
        });

        // The toolbar icons share onClick, which chooses its action by view id.
        xiangce.setOnClickListener(this);
        wenjian.setOnClickListener(this);
        ziti.setOnClickListener(this);
        redo.setOnClickListener(this);
        undo.setOnClickListener(this);
        jianpan.setOnClickListener(this);
        biaoqian.setOnClickListener(this);
        removeformat.setOnClickListener(this);
        // The editor reports its text length through textLength, which updates the counter.
        summer.setTextLengthListener(this::textLength);

    }

    /**
     * For example, a length of 12 shows "12字"; nothing happens if the counter view is null.
     */
    protected void textLength(long length) {
        if (zishu != null) {
            zishu.setText(length + "字");
        }
    }

    @Override
    public void onDestroy() {
        // 要保证对summer、yulanleirong重要对象的销毁
        if (summer != null) {
            // Teardown order: clear the content and history, detach from the parent, then destroy,
            // because Android expects a WebView to be out of the view hierarchy before destroy();
            // nulling the field makes the null check skip a second teardown.
            summer.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            summer.clearHistory();
            ((ViewGroup) summer.getParent()).removeView(summer);
            summer.destroy();
            summer = null;
        }
        if (yulanleirong != null) {
            yulanleirong.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            yulanleirong.clearHistory();
            ((ViewGroup) yulanleirong.getParent()).removeView(yulanleirong);
            yulanleirong.destroy();
            yulanleirong = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        // Every click closes an open popup, including clicks on its own items, so each formatting
        // action also closes the popup; tapping ziti while the popup is open closes it and opens a
        // new one.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        int id = v.getId();
        if (id == R.id.ziti) {
            popupWindow = showPopuDown();
        } else if (id == R.id.xiangce) {
            // Opens the gallery for all media types, up to 9 items, with compression; the result
            // comes back tagged with XIANGCE_CODE.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofAll())
                    .maxSelectNum(9)
                    .compress(true)
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .synOrAsy(true)
                    .forResult(XIANGCE_CODE);
        } else if (id == R.id.redo) {
            summer.redo();
        } else if (id == R.id.undo) {
            summer.undo();
        } else if (id == R.id.jianpan) {
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Passing the decor view's window token hides the keyboard no matter which view
                // holds focus.
                imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
            }
        } else if (id == R.id.clear) {
            // The popup's clear item and the toolbar's removeformat icon both strip formatting.
            summer.removeFormat();
        } else if (id == R.id.removeformat) {
            summer.removeFormat();
        } else if (id == R.id.bold) {
            summer.bold();
        } else if (id == R.id.italic) {
            summer.italic();
        } else if (id == R.id.underline) {
            summer.underline();
        } else if (id == R.id.h1) {
            summer.formatH1();
        } else if (id == R.id.h2) {
            summer.formatH2();
        } else if (id == R.id.h3) {
            summer.formatH3();
        } else if (id == R.id.h4) {
            summer.formatH4();
        } else if (id == R.id.black) {
            // Each colour button maps to a fixed hex colour that is passed to foreColor.
            summer.foreColor("#000000");
        } else if (id == R.id.red) {
            summer.foreColor("#ff0200");
        } else if (id == R.id.blue) {
            summer.foreColor("#0088ff");
        } else if (id == R.id.green) {
            summer.foreColor("#04c656");
        } else if (id == R.id.yellow) {
            summer.foreColor("#ffc006");
        } else if (id == R.id.orange) {
            summer.foreColor("#fb7600");
        } else if (id == R.id.ching) {
            summer.foreColor("#a8df6a");
        } else if (id == R.id.purple) {
            summer.foreColor("#b71fd0");
        } else if (id == R.id.alignleft) {
            summer.justifyLeft();
        } else if (id == R.id.aligncenter) {
            summer.justifyCenter();
        } else if (id == R.id.alignright) {
            summer.justifyRight();
        }
    }

    /**
     * Builds a new popup from its layout on every call; each item routes back to onClick, so the
     * popup needs no handlers of its own.
     */
    private PopupWindow showPopuDown() {
        View contentView = View.inflate(mActivity, R.layout.summer_popumenu_edit, null);
        ImageView clear = contentView.findViewById(R.id.clear);
        ImageView bold = contentView.findViewById(R.id.bold);
        ImageView italic = contentView.findViewById(R.id.italic);
        ImageView underline = contentView.findViewById(R.id.underline);
        ImageView h1 = contentView.findViewById(R.id.h1);
        ImageView h2 = contentView.findViewById(R.id.h2);
        ImageView h3 = contentView.findViewById(R.id.h3);
        ImageView h4 = contentView.findViewById(R.id.h4);
        ImageView black = contentView.findViewById(R.id.black);
        ImageView red = contentView.findViewById(R.id.red);
        ImageView blue = contentView.findViewById(R.id.blue);
        ImageView green = contentView.findViewById(R.id.green);
        ImageView yellow = contentView.findViewById(R.id.yellow);
        ImageView orange = contentView.findViewById(R.id.orange);
        ImageView ching = contentView.findViewById(R.id.ching);
        ImageView purple = contentView.findViewById(R.id.purple);
        ImageView alignleft = contentView.findViewById(R.id.alignleft);
        ImageView aligncenter = contentView.findViewById(R.id.aligncenter);
        ImageView alignright = contentView.findViewById(R.id.alignright);

        clear.setOnClickListener(this::onClick);
        bold.setOnClickListener(this::onClick);
        italic.setOnClickListener(this::onClick);
        underline.setOnClickListener(this::onClick);
        h1.setOnClickListener(this::onClick);
        h2.setOnClickListener(this::onClick);
        h3.setOnClickListener(this::onClick);
        h4.setOnClickListener(this::onClick);
        black.setOnClickListener(this::onClick);
        red.setOnClickListener(this::onClick);
        blue.setOnClickListener(this::onClick);
        green.setOnClickListener(this::onClick);
        yellow.setOnClickListener(this::onClick);
        orange.setOnClickListener(this::onClick);
        ching.setOnClickListener(this::onClick);
        purple.setOnClickListener(this::onClick);
        alignleft.setOnClickListener(this::onClick);
        aligncenter.setOnClickListener(this::onClick);
        alignright.setOnClickListener(this::onClick);

        ImageView triangle = contentView.findViewById(R.id.triangle);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) triangle.getLayoutParams();
        // The pointer triangle's left margin is ziti's left edge plus a quarter of its width; for
        // example, left 300 px and width 80 px give a 320 px margin.
        marginLayoutParams.setMargins(ziti.getLeft() + ziti.getWidth() / 4, 0, 0, 0);
        triangle.setLayoutParams(marginLayoutParams);

        PopupWindow popupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Because the popup is focusable and takes outside touches, a tap outside it or the back
        // key dismisses it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // The popup is anchored below ziti and shifted up by 250 px; with ziti's bottom at y =
        // 1800, the popup's top lands at 1550.
        popupWindow.showAsDropDown(ziti, 0, -250);

        return popupWindow;
    }


    /**
     * Only delegates to super, so gallery results tagged with XIANGCE_CODE are not processed in
     * this method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the absolute path of a JPEG thumbnail for a video, or "" for an empty path, a
     * missing file or an IOException.
     */
    protected String getVideoThumbnailFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return "";
        }
        try {
            Bitmap fileBitmap = null;
            // On Android Q and later, the File/Size overload requests about 400x225; earlier
            // versions use the MINI_KIND size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                fileBitmap = ThumbnailUtils.createVideoThumbnail(file, new Size(400, 225), null);
            } else {
                fileBitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
            }
            // 生成本地文件
            File cacheDir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    ? mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    : mActivity.getCacheDir();
            // The name has second resolution, so two calls within the same second write the same
            // file and the later one replaces the earlier.
            File videoThumbFile = new File(cacheDir,
                    "IMG_" + (new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())) + ".jpg");
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(videoThumbFile));
            // When no bitmap was produced, the stream has still created the file, so exists() is
            // true and the path of an empty file is returned.
            if (fileBitmap != null) {
                fileBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            }
            bos.flush();
            bos.close();
            if (videoThumbFile.exists()) {
                return videoThumbFile.getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * true：预览模式
     */
    public void editOrPreview(boolean showPreiew) {
        // Returns early when the activity is missing, finishing or destroyed, so no views are
        // touched after teardown.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        // Preview copies the title into the preview title, hides the editing area and shows the
        // preview; edit reverses that. container is hidden in both cases.
        if (showPreiew) {
            yulanbiaoti.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            yulanbiaoti.setText(biaoti.getText().toString());
            bianjiqu.setVisibility(View.GONE);
            yulanqu.setVisibility(View.VISIBLE);
        } else {
            bianjiqu.setVisibility(View.VISIBLE);
            yulanqu.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        }
        // getHtml works through a callback, so the preview is filled when the HTML arrives, not
        // when this method returns.
        summer.getHtml(new SummerEdit.GetHtmlListener() {
            @Override
            public void getHtml(String html) {
                // The fetched HTML is inserted back into the editor, and the same HTML, wrapped by
                // getHtmlFormat, is loaded into the preview.
                summer.insertHtml(html);
                yulanleirong.loadData(getHtmlFormat(html), "text/html", "utf-8");
            }
        });
    }

    /**
     * Wraps a body fragment in a full document with a device-width viewport that cannot be zoomed,
     * caps images, videos and iframes at 100% width with auto height, and hides the video
     * fullscreen and mute buttons.
     */
    protected String getHtmlFormat(String html) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">" +
                "<style>img{max-width:100% !important;height:auto !important;}</style>" +
                "<style>video{max-width:100% !important;height:auto !important;}</style>" +
                "<style>iframe{max-width:100% !important;height:auto !important;}</style>" +
                "<style>video::-webkit-media-controls-fullscreen-button{ display: none !important; }" +
                "video::-webkit-media-controls-mute-button { display: none !important;}</style>" +
                "</head><body>" + html.replaceAll("cfbbaseresourcesrc\\s*=\\s*\"?(.*?)(\"|>|\\s+)", "") + "</body></html>";
    }

    /**
     * Does nothing until onViewCreated has bound biaoti.
     */
    protected void setTitlePlaceholder(String hint) {
        if (biaoti != null) {
            biaoti.setHint(hint);
        }
    }
}
