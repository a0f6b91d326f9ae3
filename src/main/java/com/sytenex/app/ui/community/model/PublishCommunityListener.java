/*
 * Pair of callbacks without arguments, one for a successful publish and one for a failed one.
 */
package com.sytenex.app.ui.community.model;

public interface PublishCommunityListener {

    void publishCommunitySuccess();

    void publishCommunityFail();
}
