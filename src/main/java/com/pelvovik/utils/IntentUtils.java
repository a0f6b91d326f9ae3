package com.pelvovik.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Hands a video to other apps.
 */
public class IntentUtils {

    public static void shareVideo(Context context, File file, String title) {
        shareVideo(context, FileProvider.getUriForFile(context, context.getPackageName() + ".file_provider", file), title);
    }

    public static void shareVideo(Context context, Uri uri, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
