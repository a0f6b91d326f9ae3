/*
 * Full-screen activity that loads the image whose URL arrives in the "imgurl" intent extra into a
 * zoomable PhotoView.
 */
package com.sytenex.app.ui.discovery.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.sytenex.app.R;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.github.chrisbanes.photoview.PhotoView;

public class PictureDisplayActivity extends Activity {

    PhotoView picture_display_image;

    int downX = 0;
    int moveX = 0;
    int upX = 0;
    int displayState = 1;
    int imageKey = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picturedisplay);
        picture_display_image = (PhotoView) findViewById(R.id.picture_display_image);
        initView();
    }

    private void initView() {

        // The layout must be set and the PhotoView found before this runs, which onCreate ensures
        // by calling it last.
        GlideUtils.setGlideImage(this,getIntent().getStringExtra("imgurl") , R.drawable.zhanweitu, picture_display_image);
    }
}
