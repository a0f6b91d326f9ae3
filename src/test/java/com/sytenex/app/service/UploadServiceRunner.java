package com.sytenex.app.service;

import android.content.Intent;

import com.sytenex.app.testing.AppTestSupport;

import net.gotev.uploadservice.UploadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The upload helper hands a file to the upload service, which the device runs: the tests run it. */
public final class UploadServiceRunner {

    private UploadServiceRunner() {
    }

    /** Waits for the upload service to be started, then runs the start it was given. */
    public static void runStartedUpload() {
        Intent[] upload = new Intent[1];
        AppTestSupport.waitUntil(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started != null && UploadService.class.getName().equals(started.getComponent().getClassName())) {
                upload[0] = started;
            }
            return upload[0] != null;
        }, 10000);
        Robolectric.buildService(UploadService.class, upload[0]).create().startCommand(0, 1);
    }
}
