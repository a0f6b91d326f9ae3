package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a chat screen offers beyond text: the input panel's actions and the tool bar's buttons.
 */
public class SessionCustomization implements Serializable {

    /** The buttons of the "+" panel. */
    public ArrayList<BaseAction> actions;

    /** Buttons on the right of the tool bar. */
    public ArrayList<OptionsButton> buttons;

    /** Results of screens the buttons started. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public abstract static class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }
}
