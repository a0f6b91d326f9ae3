package com.dy.picvid.lib.preview.vid;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video given as "path" full screen, titled with "name".
 */
public class VidActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        String name = getIntent().getStringExtra("name");
        if (name != null) setTitle(name);
        VideoView video = new VideoView(this);
        setContentView(video);
        video.setMediaController(new MediaController(this));
        if (path != null) {
            video.setVideoURI(Uri.parse(path));
            video.start();
        }
    }
}
