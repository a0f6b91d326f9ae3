package com.alnelix.bizbase.base;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * The pull-to-refresh header shared by the list pages (the classic arrow and text header).
 * Reached as RefreshHeaderProvider.Companion.getHeader(context).
 */
public class RefreshHeaderProvider {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public RefreshHeader getHeader(Context context) {
            return new ClassicsHeader(context);
        }
    }
}
