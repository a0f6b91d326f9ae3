// Stand-in for net.arvin selector's SelectorHelper (not served by Maven Central): called members only.
package net.arvin.selector;

import android.app.Activity;
import android.content.Intent;

/**
 * Picks pictures with the project's photo picker (one or several, with or without the camera cell),
 * then, where cropping is asked for, hands each picked picture to the project's image editor; the
 * pictures (an edited one in place of its original) come back to the activity under the request
 * code, as paths under {@link #EXTRA_RESULT}. The steps run in {@link SelectorActivity}.
 */
public class SelectorHelper {

    /** The chosen pictures' paths (ArrayList of String) in the result. */
    public static final String EXTRA_RESULT = "selector_result";

    public static void selectPicture(Activity activity, boolean singleSelection, boolean withCamera, boolean canCrop, int requestCode) {
        Intent intent = new Intent(activity, SelectorActivity.class);
        intent.putExtra(SelectorActivity.EXTRA_SINGLE, singleSelection);
        intent.putExtra(SelectorActivity.EXTRA_CAMERA, withCamera);
        intent.putExtra(SelectorActivity.EXTRA_CROP, canCrop);
        activity.startActivityForResult(intent, requestCode);
    }
}
