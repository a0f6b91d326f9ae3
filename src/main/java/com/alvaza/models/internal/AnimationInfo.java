/*
 * Holds fixed values for IAnimation: the constructor takes the id, the applyScreen flag and
 * kokFlag, and the three getters return them unchanged, with no setters.
 */
package com.alvaza.models.internal;

import com.alvaza.models.customfilter.IAnimation;

public class AnimationInfo implements IAnimation {
    private int id;
    private boolean applyScreen;
    private boolean kokFlag;

    public AnimationInfo(int id, boolean applyScreen,boolean kokFlag) {
        this.id = id;
        this.applyScreen = applyScreen;
        this.kokFlag=kokFlag;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean isApplyScreen() {
        return applyScreen;
    }

    @Override
    public boolean isKok() {
        return kokFlag;
    }
}
