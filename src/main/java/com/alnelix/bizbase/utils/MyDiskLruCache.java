package com.alnelix.bizbase.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Disk cache of serializable objects: one file per key under the app's cache folder dir. Saving
 * null removes the entry.
 */
public class MyDiskLruCache {
    private static final String TAG = "MyDiskLruCache";

    private static File file(Context context, String dir, String key) {
        File folder = new File(context.getCacheDir(), dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, BizUtils.md5(key));
    }

    public static void save(Context context, String dir, String key, Object object) {
        File f = file(context, dir, key);
        if (object == null) {
            f.delete();
            return;
        }
        ObjectOutputStream out = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            out = new ObjectOutputStream(fos);
            out.writeObject(object);
        } catch (Exception e) {
            Log.e(TAG, "save " + key, e);
            f.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            } else if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The object saved under key, or null when there is none or it cannot be read.
     */
    public static Object read(Context context, String dir, String key) {
        File f = file(context, dir, key);
        if (!f.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            in = new ObjectInputStream(fis);
            return in.readObject();
        } catch (Exception e) {
            Log.e(TAG, "read " + key, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
