package com.alnelix.publicnotice.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;

public class FileProviderCompat {

    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }

    public static Uri getUriForFile24(Context context, File file) {
        Log.i("Path",context.getPackageName());
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, "com.sytenex.app.file_provider", file);
    }


    /**
     * Sets data and type in one call, because setData and setType each clear the other. On API 24+
     * the receiver gets read access, and write access too when grantWrite is true.
     */
    public static void setDataAndType(Intent intent, Uri outputFileUri, String type, boolean grantWrite) {

        intent.setDataAndType(outputFileUri, type);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (grantWrite)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

}
