/*
 * Sends a local image to a general text-recognition HTTP service and returns the recognized words
 * as newline-separated text. textRecognize starts a worker thread that reads the file and
 * Base64-encodes it into a JSON body with fixed recognition options. The thread POSTs that body
 * with the app code in the Authorization header and parses the "ret" array of the reply. Success
 * and every failure reach the callback through a Handler bound to the main looper. Of the call's
 * arguments, only appCode, imagePath and callback are read here.
 */
package com.alnelix.ailogin.ocr.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alnelix.ailogin.ocr.inter.OCRImpl;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliOCRImpl implements OCRImpl {
    private Context mContext;
    private final static String APPCODE = "YOUR_APPCODE";

    public AliOCRImpl(Context context) {
        mContext = context;
    }

    /**
     * Returns at once; the outcome arrives later as exactly one success or fail call on the main
     * thread.
     */
    @Override
    public void textRecognize(String keyId, String keySecret, String appCode, String imagePath, TextRecognizeCallback callback, ProgressListener progressListener) {
        // Network I/O is not allowed on the Android main thread, so the request runs on a new
        // thread. Both callback methods are posted back to the main thread, where callers show
        // toasts and open screens.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                super.run();
                Map<String, String> headers = new HashMap<String, String>();
                //最后在header中的格式(中间是英文空格)为Authorization:APPCODE + 空格 + AppCode
                headers.put("Authorization", "APPCODE " + appCode);
                //根据API的要求，定义相对应的Content - Type
                headers.put("Content-Type", "application/json; charset=UTF-8");
                // The host is a setting ("aliocr.base"), the market endpoint by default.
                String host = System.getProperty("aliocr.base", "https://tysbgpu.market.alicloudapi.com");
                String pathName = "/api/predict/ocr_general";
                // The path is appended by plain string concatenation, so the host setting is
                // expected without a trailing path.
                String urlSend = host + pathName;
                try {

                    HttpURLConnection httpURLCon = (HttpURLConnection) new URL(urlSend).openConnection();
                    httpURLCon.setDoOutput(true);
                    httpURLCon.setDoInput(true);
                    httpURLCon.setRequestProperty("Authorization", "APPCODE " + appCode);
                    httpURLCon.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    // setDoOutput(true) above is what allows getOutputStream below to be used for
                    // the request body.
                    httpURLCon.setRequestMethod("POST");

                    FileInputStream is = new FileInputStream(imagePath);
                    byte[] b = new byte[is.available()];
                    is.read(b);
                    // The whole file's bytes are Base64-encoded and sent inline as the "image"
                    // field of the JSON body.
                    String s = Base64.encodeToString(b, Base64.DEFAULT);
                    is.close();

                    String bodys;
                    Map<String, Object> body = new HashMap<String, Object>();
                    body.put("image", s);
                    Map<String, Object> configure = new HashMap<String, Object>();
                    configure.put("min_size", 16);
                    configure.put("output_prob", true);
                    configure.put("output_keypoints", false);
                    configure.put("skip_detection", false);
                    configure.put("without_predicting_direction", false);
                    // Gson writes the nested map as a JSON object under "configure", next to
                    // "image".
                    body.put("configure", configure);
                    bodys = new Gson().toJson(body);
                    // 把数据写入请求的Body
                    OutputStream out = httpURLCon.getOutputStream();
                    // getBytes() uses the platform default charset, which is UTF-8 on Android and
                    // so matches the Content-Type header.
                    out.write(bodys.getBytes());
                    out.flush();
                    out.close();

                    httpURLCon.connect();

                    // Only HTTP 200 is parsed; any other status skips this block and posts the
                    // failure below.
                    if (200 == httpURLCon.getResponseCode()) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(httpURLCon.getInputStream()));
                        String str = "";
                        String in = null;
                        while ((in = br.readLine()) != null) {
                            str += in;
                        }
                        br.close();
                        // Gson maps the JSON object to a Map and arrays to Lists. For example,
                        // "ret" [{"word":"A"},{"word":"B"}] yields "A\nB\n". If "ret" is absent,
                        // the text is empty but still reported as success.
                        Map<String, Object> map = new Gson().fromJson(str, Map.class);
                        List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("ret");
                        StringBuffer sb = new StringBuffer();
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                Map<String, Object> map1 = list.get(i);
                                sb.append(map1.get("word") + "\n");
                            }
                        }
                        final String text = sb.toString();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.success(text);
                            }
                        });
                        // The return keeps the failure post below from running after a success.
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.fail("文字解析失败");
                        }
                    });
                } catch (Exception e) {
                    // Any exception, such as a missing file, an I/O error, a parse error or a cast
                    // error, ends in the same failure message.
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.fail("文字解析失败");
                        }
                    });
                }

            }
        }.start();
    }
}
