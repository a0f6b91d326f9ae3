/*
 * Hosts a rich-text editing screen. The summer view holds the editable content, and both the
 * toolbar and a popup of formatting buttons send commands to it. Every button routes through the
 * single onClick switch, which first dismisses any open popup and then dispatches by view id.
 * Switching to preview copies biaoti into yulanbiaoti and loads summer's HTML, wrapped by
 * getHtmlFormat, into yulanleirong. onCreate binds every view the handlers use, and onDestroy
 * tears down both content views and nulls them. getVideoThumbnailFile is a separate helper that
 * writes a JPEG frame of a video and returns its path.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.config.PictureMimeType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SummerEditActivity extends BaseActivity implements View.OnClickListener {
    public SummerEdit summer;
    private ImageView back;
    protected TextView title, editPreview;
    protected EditText biaoti;

    protected ImageView xiangce, wenjian, biaoqian, ziti, redo, removeformat, undo, jianpan;
    protected LinearLayout bianjiqu, tools;
    protected TextView yulanbiaoti;
    protected GoBlankWebView yulanleirong;

    protected SmartRefreshLayout yulanqu;

    PopupWindow popupWindow;
    public TextView zishu;
    public TextView upload;
    /**
     * False until the first preview toggle, so the screen starts in edit mode; editOrPreview is
     * the only writer.
     */
    private boolean isPreview;
    /**
     * Request code passed to the gallery picker; the picked items come back to onActivityResult
     * tagged with this value.
     */
    protected final int XIANGCE_CODE = 321;

    @Override
    protected int setLayoutId() {
        return R.layout.summer_activity;
    }

    /**
     * Self-reference, assigned in onCreate.
     */
    SummerEditActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        summer = (SummerEdit) findViewById(R.id.summer);
        xiangce = (ImageView) findViewById(R.id.xiangce);
        wenjian = (ImageView) findViewById(R.id.wenjian);
        biaoqian = (ImageView) findViewById(R.id.biaoqian);
        tools = (LinearLayout) findViewById(R.id.tools);
        zishu = (TextView) findViewById(R.id.zishu);
        ziti = (ImageView) findViewById(R.id.ziti);
        redo = (ImageView) findViewById(R.id.redo);
        removeformat = (ImageView) findViewById(R.id.removeformat);
        undo = (ImageView) findViewById(R.id.undo);
        jianpan = (ImageView) findViewById(R.id.jianpan);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        editPreview = (TextView) findViewById(R.id.edit_preview);
        biaoti = (EditText) findViewById(R.id.biaoti);
        bianjiqu = (LinearLayout) findViewById(R.id.bianjiqu);
        yulanbiaoti = (TextView) findViewById(R.id.yulanbiaoti);
        yulanleirong = (GoBlankWebView) findViewById(R.id.yulanleirong);
        yulanqu = (SmartRefreshLayout) findViewById(R.id.yulanqu);
        upload = (TextView) findViewById(R.id.upload);

        // Hides the tools row while biaoti has focus and shows it again when focus leaves, so the
        // formatting buttons appear only when biaoti is not focused.
        biaoti.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tools.setVisibility(View.GONE);
                } else {
                    tools.setVisibility(View.VISIBLE);
                }
            }
        });

        // The method-reference form and the plain listener form below both end in the same
        // onClick.
        back.setOnClickListener(this::onClick);
        editPreview.setOnClickListener(this::onClick);

        xiangce.setOnClickListener(this);
        wenjian.setOnClickListener(this);
        ziti.setOnClickListener(this);
        redo.setOnClickListener(this);
        undo.setOnClickListener(this);
        jianpan.setOnClickListener(this);
        // wenjian and biaoqian have no branch in onClick, so tapping them only dismisses an open
        // popup.
        biaoqian.setOnClickListener(this);
        removeformat.setOnClickListener(this);

        // Seeds the counter from the current text, then keeps it current from the length listener;
        // for example, a length of 12 shows "12字".
        summer.getText(text -> zishu.setText(text.length() + "字"));
        summer.setTextLengthListener(length -> zishu.setText(length + "字"));

    }


    @Override
    public void onDestroy() {
        // Loads an empty page, clears history, detaches the view from its parent, then destroys
        // it; the field is nulled so the null check skips it on any repeat call.
        if (summer != null) {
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
        // super.onDestroy runs last, after both views are released.
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Hides the soft keyboard using the decor view's window token while the window still
        // exists, so the keyboard does not stay open after the screen closes.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back first walks summer's own navigation history, and the activity closes only when
        // there is nothing to go back to; the toolbar back button takes this same path.
        if (summer.canGoBack()) {
            summer.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        // Any click, including one on a popup button, closes the open popup first, so choosing one
        // format also dismisses the menu.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.edit_preview) {
            // Toggles the mode, then labels the button with the mode it would switch to; for
            // example, from edit mode isPreview becomes true and the label reads "编辑".
            editOrPreview(!isPreview);
            editPreview.setText(isPreview ? "编辑" : "预览");
        } else if (id == R.id.ziti) {
            // A new popup is built on each tap; the previous one was dismissed above, and the
            // field keeps the new one so the next click can dismiss it.
            popupWindow = showPopuDown();

        } else if (id == R.id.xiangce) {
            // Opens the gallery for any media type, up to 9 items; the result returns to
            // onActivityResult with XIANGCE_CODE.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofAll())
                    .maxSelectNum(9)
                    .forResult(XIANGCE_CODE);
        } else if (id == R.id.redo) {
            summer.redo();
        } else if (id == R.id.undo) {
            summer.undo();
        } else if (id == R.id.jianpan) {
            // Uses the same keyboard hiding as finish, without closing the screen.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        } else if (id == R.id.clear) {
            // Reached from the popup's clear button; it issues the same command as the toolbar's
            // removeformat branch below.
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
            // Each color button in the popup passes one fixed hex color to foreColor.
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
     * Builds the formatting popup, shows it anchored to ziti, and returns it; the caller stores it
     * in popupWindow.
     */
    private PopupWindow showPopuDown() {
        // 一个自定义的布局，作为显示的内容
        View contentView = View.inflate(this, R.layout.summer_popumenu_edit, null);
        ImageView clear = (ImageView) contentView.findViewById(R.id.clear);
        ImageView bold = (ImageView) contentView.findViewById(R.id.bold);
        ImageView italic = (ImageView) contentView.findViewById(R.id.italic);
        ImageView underline = (ImageView) contentView.findViewById(R.id.underline);
        ImageView h1 = (ImageView) contentView.findViewById(R.id.h1);
        ImageView h2 = (ImageView) contentView.findViewById(R.id.h2);
        ImageView h3 = (ImageView) contentView.findViewById(R.id.h3);
        ImageView h4 = (ImageView) contentView.findViewById(R.id.h4);
        ImageView black = (ImageView) contentView.findViewById(R.id.black);
        ImageView red = (ImageView) contentView.findViewById(R.id.red);
        ImageView blue = (ImageView) contentView.findViewById(R.id.blue);
        ImageView green = (ImageView) contentView.findViewById(R.id.green);
        ImageView yellow = (ImageView) contentView.findViewById(R.id.yellow);
        ImageView orange = (ImageView) contentView.findViewById(R.id.orange);
        ImageView ching = (ImageView) contentView.findViewById(R.id.ching);
        ImageView purple = (ImageView) contentView.findViewById(R.id.purple);
        ImageView alignleft = (ImageView) contentView.findViewById(R.id.alignleft);
        ImageView aligncenter = (ImageView) contentView.findViewById(R.id.aligncenter);
        ImageView alignright = (ImageView) contentView.findViewById(R.id.alignright);

        // The popup buttons reuse the activity's onClick, so their ids are dispatched by the same
        // switch as the toolbar.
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

        ImageView triangle = (ImageView) contentView.findViewById(R.id.triangle);
        //设置动态ImageView距离左边距
        ViewGroup.MarginLayoutParams mlayoutParams = (ViewGroup.MarginLayoutParams) triangle.getLayoutParams();
        // Places the pointer image a quarter of ziti's width in from ziti's left edge, in ziti's
        // parent coordinates; for example, a left of 300 and a width of 80 give a margin of 320.
        int left = ziti.getLeft() + ziti.getWidth() / 4;
        mlayoutParams.setMargins(left, 0, 0, 0);
        triangle.setLayoutParams(mlayoutParams);

        // 声明一个PopupWindow对象
        PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 外界点击事件   第一步：设置这一行
        mPopupWindow.setOutsideTouchable(true);
        // 焦点事件  第二步：设置这一行
        mPopupWindow.setFocusable(true);
        // 触摸事件   第三步：设置这一行
        mPopupWindow.setTouchable(true);
        // 坐标  第四步
        mPopupWindow.showAsDropDown(ziti, 0, -250);
        // The popup is already showing here. Outside touches plus focus let a tap elsewhere
        // dismiss it, and the -250 y offset lifts it 250 pixels above the default drop-down
        // position under ziti.
        return mPopupWindow;
    }

    /**
     * Only forwards to super, so results from the XIANGCE_CODE request get no further handling in
     * this class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Makes a JPEG thumbnail of the video at mRealPath and returns its absolute path. It returns
     * "" when the path is empty, the file is missing, no frame can be decoded, writing fails, or
     * the output file does not exist afterwards.
     */
    protected String getVideoThumbnailFile(String mRealPath) {
        if (!TextUtils.isEmpty(mRealPath)) {
            File file = new File(mRealPath);
            if (file.exists()) {
                try {
                    Bitmap bitmap = null;
                    // From Android Q on, the File/Size overload is used with a 400x225 target;
                    // older versions use the path overload with MINI_KIND.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        bitmap = ThumbnailUtils.createVideoThumbnail(file, new Size(400, 225), null);
                    } else {
                        bitmap = ThumbnailUtils.createVideoThumbnail(mRealPath, MediaStore.Images.Thumbnails.MINI_KIND);
                    }
                    // 无法生成缩略图时按失败处理
                    if (bitmap == null) {
                        return "";
                    }
                    // Writes into app-specific external pictures storage when external storage is
                    // mounted, otherwise into the internal cache. The name is IMG_ plus a 14-digit
                    // timestamp with one-second resolution, so two calls within the same second
                    // produce the same name.
                    File file1 = new File(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES) : getCacheDir(), "IMG_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file1));
                    try {
                        // Quality 100 is the JPEG maximum; close runs in finally so the stream is
                        // released even if compress or flush throws.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                    if (file1.exists()) return file1.getAbsolutePath();

                } catch (IOException e) {
                    // IO failures are logged and fall through to the empty-string return.
                    e.printStackTrace();
                }
            }
        }
        return "";
    }


    /**
     * Sets the mode and swaps which pane is visible; biaoti is copied into yulanbiaoti only when
     * entering preview.
     */
    private void editOrPreview(boolean isPreview) {
        this.isPreview = isPreview;
        if (isPreview) {
            yulanbiaoti.setText(biaoti.getText().toString());
            bianjiqu.setVisibility(View.GONE);
            yulanqu.setVisibility(View.VISIBLE);
        } else {
            bianjiqu.setVisibility(View.VISIBLE);
            yulanqu.setVisibility(View.GONE);
        }

        // In both directions the preview view is reloaded with summer's HTML, through the listener
        // that summer calls with the current markup.
        summer.getHtml(new SummerEdit.GetHtmlListener() {
            @Override
            public void getHtml(String html) {
                yulanleirong.loadData(getHtmlFormat(html), "text/html", "utf-8");
            }
        });


    }

    /**
     * Wraps an HTML fragment in a full page with a device-width, non-zoomable viewport. Images,
     * videos and iframes are capped at the view width with proportional height, and the video
     * fullscreen and mute controls are hidden. text is inserted as-is.
     */
    protected String getHtmlFormat(String text) {
        return "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">" +
                "<style>img{max-width:100% !important;height:auto !important;}</style>" +
                "<style>video{max-width:100% !important;height:auto !important;}</style>" +
                "<style>iframe{max-width:100% !important;height:auto !important;}</style>" +
                "<style>video::-webkit-media-controls-fullscreen-button{ display: none !important; }video::-webkit-media-controls-mute-button { display: none !important;}</style>" +
                "</head><body>" + text + "</body></html>";
    }

}
