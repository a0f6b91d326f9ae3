// Stand-in for net.arvin selector's SelectorHelper (not served by Maven Central): called members only.
package net.arvin.selector;

import android.app.Activity;
import android.content.Intent;

/** Opens the system picture picker; the choice comes back to the activity under the request code. */
public class SelectorHelper {

    public static void selectPicture(Activity activity, boolean singleSelection, boolean withCamera, boolean canCrop, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !singleSelection);
        activity.startActivityForResult(intent, requestCode);
    }
}
