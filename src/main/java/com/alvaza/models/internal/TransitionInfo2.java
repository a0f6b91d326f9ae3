/*
 * Holds either an id or a TransitionType for ITransition, depending on which constructor is used;
 * the other field keeps its default, 0 for the id or null for the type.
 */
package com.alvaza.models.internal;

import com.alvaza.models.TransitionType;
import com.alvaza.models.customfilter.ITransition;

public class TransitionInfo2 implements ITransition {
    private int id;
    private TransitionType transitionType;

    public TransitionInfo2(int id) {
        this.id = id;
    }

    public TransitionInfo2(TransitionType type) {
        transitionType = type;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public TransitionType getTransitionType() {
        return transitionType;
    }
}
