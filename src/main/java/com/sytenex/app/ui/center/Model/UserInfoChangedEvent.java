/*
 * Declares no fields or methods, so an instance carries nothing beyond its own type.
 */
package com.sytenex.app.ui.center.Model;

public class UserInfoChangedEvent {
}
