/*
 * Callback contract whose single method, isRevokeManuscript, receives one boolean.
 */
package com.dy.vertiness.newspaper.ui.modify.listener;

public interface NewspaperIsRevokeListener {

    void isRevokeManuscript(boolean isRevoke);

}
