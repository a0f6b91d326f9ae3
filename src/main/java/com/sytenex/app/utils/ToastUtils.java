/*
 * Shows toasts through two shared Toast objects, one for short messages and one for long ones.
 * Each is built lazily from the application context and then reused by changing its text. The
 * Object overloads turn null into an empty string. The longFlag overloads send true to the long
 * toast and false to the short path. showToastInCenter centres the short toast and then discards
 * it.
 */
package com.sytenex.app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Short toast shared by every non-long method. showToastInCenter sets it to null after use, so
     * the next short call builds a fresh one.
     */
    private static Toast toast;
    /**
     * Long toast, created once with LENGTH_LONG and never replaced.
     */
    private static Toast longToast;

    public static void showToast(Context context, String content) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), content,
                    Toast.LENGTH_SHORT);
            toast.setText(content);
        } else {
            toast.setText(content);
        }
        toast.show();
    }

    public static void showToast(Context context, int id) {
        Resources resources = context.getResources();
        // The string is resolved with the caller's context before the shared toast is touched.
        String content = resources.getString(id);
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), content,
                    Toast.LENGTH_SHORT);
            toast.setText(content);
        } else {
            toast.setText(content);
        }
        toast.show();
    }

    public static void showToastInCenter(Context context, String content) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), content,
                    Toast.LENGTH_SHORT);
            toast.setText(content);
        } else {
            toast.setText(content);
        }
        // Gravity is set on the shared toast, which is then dropped so later short toasts get a
        // fresh toast with the default gravity.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        toast = null;
    }

    public static void showToast(Context context, Object content) {
        String c = "";
        if (content == null) {
            c = "";
        } else {
            c = content.toString();
        }
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), c,
                    Toast.LENGTH_SHORT);
            toast.setText(c);
        } else {
            toast.setText(c);
        }
        toast.show();
    }

    public static void showToast(Context context, Object content, boolean longFlag) {
        String hw = "";
        if (content == null) {
            hw = "";
        } else {
            hw = content.toString();
        }
        if (longFlag) {
            // Built only on the first long call, so the setText below is what updates the message
            // on every later call.
            if (longToast == null) {
                longToast = Toast.makeText(context.getApplicationContext(),
                        hw, Toast.LENGTH_LONG);
            }
            longToast.setText(hw);
            longToast.show();
        } else {
            // hw is a String, so this resolves to showToast(Context, String) rather than calling
            // back into the Object overload.
            showToast(context, hw);
        }
    }

    public static void showToast(Context context, String content, boolean longFlag) {

        if (longFlag) {
            if (longToast == null) {
                longToast = Toast.makeText(context.getApplicationContext(),
                        content, Toast.LENGTH_LONG);
            }
            longToast.setText(content);
            longToast.show();
        } else {
            showToast(context, content);
        }
    }

}
