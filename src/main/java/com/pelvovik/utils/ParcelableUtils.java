package com.pelvovik.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

/**
 * Turns a Parcelable into a Base64 string for a text column, and back.
 */
public class ParcelableUtils {

    public static String toParcelStr(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        try {
            parcelable.writeToParcel(parcel, 0);
            return Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
        } finally {
            parcel.recycle();
        }
    }

    /** Null when the text is empty or cannot be read back. */
    public static <T> T toParcelObj(String str, Parcelable.Creator<T> creator) {
        if (str == null || str.isEmpty()) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode(str, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            parcel.recycle();
        }
    }
}
