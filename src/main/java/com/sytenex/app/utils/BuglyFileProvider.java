/*
 * An unchanged FileProvider subclass, so it can be declared as its own provider.
 */
package com.sytenex.app.utils;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
