package net.ixlaren.view.imageeditor

import android.util.Log

/**
 * Debug log line of the image editor, tagged with the caller's class name.
 */
fun logD1(caller: Any, msg: String) {
    Log.d(caller.javaClass.simpleName, msg)
}
