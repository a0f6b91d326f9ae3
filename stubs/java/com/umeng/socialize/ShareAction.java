// Stand-in for the Umeng share SDK (not served by Maven Central): called members only.
// open() hands the page to the system share sheet (title and URL as text), since the vendor's
// own panel and its apps' SDKs can't be had.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... targets) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void open() {
        if (web == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        String title = web.getTitle() == null ? "" : web.getTitle() + "\n";
        send.putExtra(Intent.EXTRA_TEXT, title + web.toUrl());
        activity.startActivity(Intent.createChooser(send, web.getTitle()));
    }
}
