/*
 * Makes an activity's content view shrink to the visible window area when something like the soft
 * keyboard covers much of the screen. It does this by resizing the first child of
 * android.R.id.content on each global layout pass. assistActivity is the only entry point, and the
 * instance stays reachable through the layout listener it registers.
 */
package net.ixlaren.view.imageeditor

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

class AdjustResizeInFullScreen private constructor(activity: Activity) {
    private val mChildOfContent: View
    private var usableHeightPrevious: Int = 0
    private val frameLayoutParams: FrameLayout.LayoutParams

    init {
        // The content view must be a FrameLayout, and its first child must carry
        // FrameLayout.LayoutParams, or the casts throw.
        val content = activity.findViewById<View>(android.R.id.content) as FrameLayout
        mChildOfContent = content.getChildAt(0)
        mChildOfContent.viewTreeObserver.addOnGlobalLayoutListener {
            possiblyResizeChildOfContent()
        }
        frameLayoutParams = mChildOfContent.layoutParams as FrameLayout.LayoutParams
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        // Acting only on a change matters here because requestLayout triggers another global
        // layout pass.
        if (usableHeightNow != usableHeightPrevious) {
            val rootView = mChildOfContent.rootView
            val heightDifference = rootView!!.height - usableHeightNow
            val usableHeightSansKeyboard = rootView.height
            // The quarter-height threshold separates a keyboard from small insets. For example,
            // with a root of 2000 and a visible height of 1100, the difference is 900, which
            // exceeds 500, so the height becomes 1100.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference
            } else {
                frameLayoutParams.height = usableHeightSansKeyboard
            }
            mChildOfContent.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }

    private fun computeUsableHeight(): Int {
        val r = Rect()
        mChildOfContent.getWindowVisibleDisplayFrame(r)
        return r.bottom - r.top
    }

    companion object {
        fun assistActivity(activity: Activity) {
            AdjustResizeInFullScreen(activity)
        }
    }
}
