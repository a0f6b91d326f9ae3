/*
 * Shows one image from a URL at full width in a transparent-background dialog that closes when the
 * image is tapped. The constructor inflates the layout and sizes the window first, then wires the
 * tap listener and starts the image load. onCreate only attaches the view built there, so that
 * view exists before the dialog is shown.
 */
package com.sytenex.app.ui.discovery.Activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.utils.Config;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;

public class MyViewPagerDialog extends Dialog {
    /**
     * Zoomable image view from the inflated layout; it receives the loaded picture and the tap
     * that dismisses the dialog.
     */
    private PhotoView picture_display_image;
    private View view;
    private TextView page;

    public MyViewPagerDialog(Context context, String imgUrl) {
        super(context, R.style.transparentBgDialog);
        initView(context);
        intiData(context, imgUrl);
    }

    private void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_picturedisplay, null);
        picture_display_image = (PhotoView) view.findViewById(R.id.picture_display_image);
        page = (TextView) view.findViewById(R.id.page);
        // A Dialog has its window as soon as it is constructed, so the attributes can be set
        // before show(); the height comes from Config.WINDOW_HEIGHT while the width fills the
        // screen.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = Config.WINDOW_HEIGHT;
        dialogWindow.setAttributes(lp);
    }

    private void intiData(Context context, String imgUrl) {

        // PhotoView reports taps on the view through this listener, so one tap closes the dialog.
        picture_display_image.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                dismiss();
            }
        });
       // The image view is stretched to fill its parent, which these params require to be a
       // RelativeLayout.
       RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
       picture_display_image.setLayoutParams(param);
        //设置图片
        GlideUtils.setGlideImage(context, imgUrl, R.drawable.zhanweitu, picture_display_image);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
    }
}
