/*
 * Shows a short centered toast, reusing one static Toast so that a new message replaces the text
 * of the shown one instead of queueing another.
 */
package com.alnelix.publicnotice.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    private static Toast toast ;

    public static void showToastInCenter(Context context,String str){
        if(toast==null) {
            toast = Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_SHORT);
            toast.setText(str);
        }else{
            toast.setText(str);
        }
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
