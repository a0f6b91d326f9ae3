package com.dy.vertiness.basic.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Intents the modules' entry points start from a context they are handed.
 */
public class IntentUtil {
    /** Adds the new-task flag when the context is not an Activity, which can't start one without it. */
    public static Intent newTaskIfNeeded(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
