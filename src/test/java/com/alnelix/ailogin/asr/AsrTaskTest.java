package com.alnelix.ailogin.asr;

import android.app.Application;

import com.alnelix.ailogin.ocr.modal.AsrJsonResult;
import com.alnelix.ailogin.utils.DaguanTokenUtils;
import com.sytenex.app.testing.AppTestSupport;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * A recording's file transcription on the speech cloud: logging in, getting a token, submitting
 * the task for the uploaded file and polling until its sentences come back; a wrong password.
 */
@RunWith(RobolectricTestRunner.class)
public class AsrTaskTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    @Before
    public void point() {
        AppTestSupport.pointAppAtBackend();
        forgetTheTasks();
    }

    @After
    public void forgetTheTasks() {
        AppTestSupport.forgetSingleton(ASRUtils.class, "asrUtils");
        // the token helper keeps the Application (and the token cached there) of the test that made it
        AppTestSupport.forgetSingleton(com.alnelix.ailogin.utils.DaguanTokenUtils.class, "instance");
    }

    /** Collects what the task reports. */
    static class Result implements ASRUtils.Callback {
        String text;
        List<AsrJsonResult.AsrResultsOuter> segments;
        String error;

        @Override
        public void success(String result) {
            text = result;
        }

        @Override
        public void success(List<AsrJsonResult.AsrResultsOuter> contentList) {
            segments = contentList;
        }

        @Override
        public void fail(String message) {
            error = message;
        }
    }

    @Test
    public void aSubmittedFileComesBackAsText() {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty("standin.text.record_20261215_10_00_00.mp3", "各位好\n今天讨论供暖保障");
        final String[] token = new String[1];
        final List<String> errors = new ArrayList<>();
        DaguanTokenUtils.getInstance(app).loginRClound("lvuser", "123456", new DaguanTokenUtils.LoginCallback() {
            @Override
            public void success() {
                DaguanTokenUtils.getInstance(app).getToken(new DaguanTokenUtils.TokenCallback() {
                    @Override
                    public void success(String t) {
                        token[0] = t;
                    }

                    @Override
                    public void fail(String msg) {
                        errors.add(msg);
                    }
                });
            }

            @Override
            public void fail(String msg) {
                errors.add(msg);
            }
        });
        AppTestSupport.waitUntil(() -> token[0] != null || !errors.isEmpty(), 8000);
        assertEquals(new ArrayList<String>(), errors);

        Result result = new Result();
        ASRUtils.getInstance(app).sendAddTaskRequest(token[0],
                AppTestSupport.backend().url() + "/files/record_20261215_10_00_00.mp3", null, result);
        AppTestSupport.waitUntil(() -> result.segments != null || result.error != null, 10000);
        assertEquals(null, result.error);
        assertEquals("各位好今天讨论供暖保障", result.text);
        assertEquals(2, result.segments.get(0).getAsrResult().size());
        assertEquals("今天讨论供暖保障", result.segments.get(0).getAsrResult().get(1).getContent());
    }

    @Test
    public void aWrongPasswordStopsTheTask() {
        Result result = new Result();
        ASRUtils.getInstance(RuntimeEnvironment.getApplication())
                .addAsrFileTask("lvuser", "654321", new File("/sdcard/none.wav"), null, result);
        AppTestSupport.waitUntil(() -> result.error != null, 8000);
        assertEquals("用户名或密码错误", result.error);
    }
}
