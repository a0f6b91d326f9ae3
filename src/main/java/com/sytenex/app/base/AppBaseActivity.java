package com.sytenex.app.base;

import com.alnelix.bizbase.base.BaseActivity;

/**
 * Base of the app's own screens. Layout, permissions and events come from the shared
 * BaseActivity; subclasses give their layout through setLayoutId.
 */
public abstract class AppBaseActivity extends BaseActivity {
}
