/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.sytenex.app.ui.home.view;

public class TestView {
}
