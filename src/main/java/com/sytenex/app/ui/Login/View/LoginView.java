/*
 * An empty interface in the login view package that declares no methods.
 */
package com.sytenex.app.ui.Login.View;

public interface LoginView {
}
