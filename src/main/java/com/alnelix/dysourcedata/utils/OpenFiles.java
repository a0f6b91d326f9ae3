package com.alnelix.dysourcedata.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alnelix.publicnotice.utils.FileProviderCompat;

import java.io.File;

/**
 * Intents that open a downloaded file with another app, one per kind of document. The file is
 * shared through the app's file provider, with read access granted to the receiver.
 */
public class OpenFiles {

    public static Intent getHtmlFileIntent(Context context, String path) {
        return viewIntent(context, path, "text/html");
    }

    public static Intent getTextFileIntent(Context context, String path) {
        return viewIntent(context, path, "text/plain");
    }

    public static Intent getPdfFileIntent(Context context, String path) {
        return viewIntent(context, path, "application/pdf");
    }

    public static Intent getWordFileIntent(Context context, String path) {
        return viewIntent(context, path, "application/msword");
    }

    public static Intent getExcelFileIntent(Context context, String path) {
        return viewIntent(context, path, "application/vnd.ms-excel");
    }

    public static Intent getPPTFileIntent(Context context, String path) {
        return viewIntent(context, path, "application/vnd.ms-powerpoint");
    }

    public static Intent getChmFileIntent(Context context, String path) {
        return viewIntent(context, path, "application/x-chm");
    }

    private static Intent viewIntent(Context context, String path, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = FileProviderCompat.getUriForFile24(context, new File(path));
        FileProviderCompat.setDataAndType(intent, uri, type, false);
        return intent;
    }
}
