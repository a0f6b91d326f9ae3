/*
 * Wraps the summernote rich-text editor, loaded from a bundled HTML page, in a Tencent SDK WebView
 * and drives it from Java. Each public command builds a javascript: string that calls summernote
 * on the #summernote element and hands it to evaluate, which retries every 500 ms until the page
 * has loaded. String arguments go through escapeJsString so they stay inside a single-quoted JS
 * literal. Results come back asynchronously: getHtml and getText store a listener and ask the page
 * to call the bridge method of the same name, and the page pushes text counts to getTextLength.
 * Each bridge method forwards its value to the matching listener on the main thread.
 */
package com.dy.summernote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class SummerEdit extends WebView {
    /**
     * Set by either page-load callback and never reset, so once the editor page has loaded,
     * evaluate runs every later command at once.
     */
    private boolean isReady;
    public SummerEdit(Context context) {
        this(context, null);
    }

    public SummerEdit(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public SummerEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The editor page lives in the app's assets; its load is what sets isReady.
        loadUrl("file:///android_asset/summernote.html");
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = getSettings();
        webSettings.setMixedContentMode(0);
        webSettings.setJavaScriptEnabled(true);
        getSettings().setDefaultTextEncodingName("UTF-8");
        // The page reaches getHtml, getText and getTextLength as window.android under this name.
        addJavascriptInterface(this, "android");
        setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                if (i == 100) {
                    isReady = true;
                }
            }
        });
        setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webView, String s) {
                isReady = true;
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Every link is loaded inside this same view.
                webView.loadUrl(s);
                return true;
            }
        });
    }

    /**
     * Receives counts that the page pushes through getTextLength; nothing on the Java side asks
     * for them.
     */
    public interface TextLengthListener {
        void getTextLength(long count);
    }
    /**
     * Replaces the whole editor content. A null argument becomes an empty string and so clears the
     * editor.
     */
    public void insertHtml(String html) {
        if (null == html) {
            html = "";
        }
        // CR and LF are dropped rather than escaped, so "<p>a</p>\n<p>b</p>" is sent as
        // "<p>a</p><p>b</p>".
        html = html.replaceAll("[\r\n]", "");
        String js = "javascript:$('#summernote').summernote('code','" + escapeJsString(html) + "')";
        evaluate(js);
    }
    /**
     * Inserts HTML at the cursor, keeping the rest of the content (insertHtml replaces it all).
     */
    public void pasteHtml(String html) {
        // There is no null check here: escapeJsString turns null into the four letters null, which
        // are then pasted.
        String js = "javascript:$('#summernote').summernote('pasteHTML','" + escapeJsString(html) + "')";
        evaluate(js);
    }
    /**
     * Only one listener is kept; setting another replaces it.
     */
    TextLengthListener mTextLengthListener;
    public void insertText(String text) {
        // A null argument becomes an empty string, so nothing visible is inserted.
        if (null == text) {
            text = "";
        }
        // escape for use inside a single-quoted JS string literal
        text = text.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\r", "\\r").replace("\n", "\\n");
        String js = "javascript:$('#summernote').summernote('insertText','" + text + "')";
        evaluate(js);
    }

    public void setTextLengthListener(TextLengthListener listener) {
        mTextLengthListener = listener;
    }

    @JavascriptInterface
    public void getTextLength(final long count) {
        // The listener is copied before posting, so the one in place when the count arrives is
        // called even if it is replaced before the post runs.
        final TextLengthListener listener = mTextLengthListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.getTextLength(count));
        }
    }

    public interface GetHtmlListener {
        void getHtml(String text);
    }
    public interface GetTextListener {
        void getText(String text);
    }
    /**
     * Each holds one pending caller; calling getHtml or getText again before the page replies
     * sends both replies to the newer listener.
     */
    GetHtmlListener mGetHtmlListener;
    GetTextListener mGetTextListener;

    /**
     * Stores the listener, then asks the page to read the editor code and pass it back through
     * window.android.getHtml, which lands in getHtml(String) below.
     */
    public void getHtml(GetHtmlListener listener) {
        mGetHtmlListener = listener;
        String js = "javascript:window.android.getHtml($('#summernote').summernote('code'))";
        evaluate(js);
    }
    /**
     * 在js中调用window.android.getHtml(html)，就会执行此方法
     */
    @JavascriptInterface
    public void getHtml (final String html) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The field is read when the post runs, not when the reply arrived, unlike
                // getTextLength.
                if (mGetHtmlListener != null) {
                    mGetHtmlListener.getHtml(html);
                }
            }
        });
    }

    public void getText(GetTextListener listener) {
        mGetTextListener = listener;
        // Wrapping the code in jQuery and calling text() strips the tags, so the listener receives
        // the plain text of the content.
        String js = "javascript:window.android.getText($($('#summernote').summernote('code')).text())";
        evaluate(js);
    }
    /**
     * 在js中调用window.android.getText(text)，就会执行此方法
     */
    @JavascriptInterface
    public void getText(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mGetTextListener != null) {
                    mGetTextListener.getText(text);
                }
            }
        });
    }

    /**
     * Like the commands below it, this only queues a summernote command through evaluate; no
     * result comes back to Java.
     */
    public void disable() {
        String js = "javascript:$('#summernote').summernote('disable');";
        evaluate(js);
    }

    public void enable() {
        String js = "javascript:$('#summernote').summernote('enable');";
        evaluate(js);
    }

    public void undo() {
        String js = "javascript:$('#summernote').summernote('undo');";
        evaluate(js);
    }

    public void redo() {
        String js = "javascript:$('#summernote').summernote('redo');";
        evaluate(js);
    }

    public void bold() {
        String js = "javascript:$('#summernote').summernote('bold');";
        evaluate(js);
    }

    public void italic() {
        String js = "javascript:$('#summernote').summernote('italic');";
        evaluate(js);
    }

    public void underline() {
        String js = "javascript:$('#summernote').summernote('underline');";
        evaluate(js);
    }

    public void strikethrough() {
        String js = "javascript:$('#summernote').summernote('strikethrough');";
        evaluate(js);
    }

    public void superscript() {
        String js = "javascript:$('#summernote').summernote('superscript');";
        evaluate(js);
    }

    public void subscript() {
        String js = "javascript:$('#summernote').summernote('subscript');";
        evaluate(js);
    }

    public void justifyLeft() {
        String js = "javascript:$('#summernote').summernote('justifyLeft');";
        evaluate(js);
    }

    public void justifyRight() {
        String js = "javascript:$('#summernote').summernote('justifyRight');";
        evaluate(js);
    }

    public void justifyCenter() {
        String js = "javascript:$('#summernote').summernote('justifyCenter');";
        evaluate(js);
    }

    public void justifyFull() {
        String js = "javascript:$('#summernote').summernote('justifyFull');";
        evaluate(js);
    }

    public void insertOrderedList() {
        String js = "javascript:$('#summernote').summernote('insertOrderedList');";
        evaluate(js);
    }

    public void insertUnorderedList() {
        String js = "javascript:$('#summernote').summernote('insertUnorderedList');";
        evaluate(js);
    }

    public void indent() {
        String js = "javascript:$('#summernote').summernote('indent');";
        evaluate(js);
    }

    public void formatPara() {
        String js = "javascript:$('#summernote').summernote('formatPara');";
        evaluate(js);
    }

    public void formatH1() {
        String js = "javascript:$('#summernote').summernote('formatH1');";
        evaluate(js);
    }

    public void formatH2() {
        String js = "javascript:$('#summernote').summernote('formatH2');";
        evaluate(js);
    }

    public void formatH3() {
        String js = "javascript:$('#summernote').summernote('formatH3');";
        evaluate(js);
    }

    public void formatH4() {
        String js = "javascript:$('#summernote').summernote('formatH4');";
        evaluate(js);
    }

    public void formatH5() {
        String js = "javascript:$('#summernote').summernote('formatH5');";
        evaluate(js);
    }

    public void formatH6() {
        String js = "javascript:$('#summernote').summernote('formatH6');";
        evaluate(js);
    }

    public void insertHorizontalRule() {
        String js = "javascript:$('#summernote').summernote('insertHorizontalRule');";
        evaluate(js);
    }

    public void removeFormat() {
        String js = "javascript:$('#summernote').summernote('removeFormat');";
        evaluate(js);
    }

    /**
     * The colour string goes to summernote unchanged apart from escaping; its format is whatever
     * the page accepts.
     */
    public void foreColor(final String color) {
        String js = "javascript:$('#summernote').summernote('foreColor','" + escapeJsString(color) + "');";
        evaluate(js);
    }

    public void insertImage(final String url) {
        // The second argument is passed as null.
        String js = "javascript:$('#summernote').summernote('insertImage','" + escapeJsString(url) + "',null);";
        evaluate(js);
    }

    /**
     * Both url and id are escaped separately and sent as two string arguments.
     */
    public void insertVideo(final String url, final String id) {
        String js = "javascript:$('#summernote').summernote('insertVideo','" + escapeJsString(url) + "','" + escapeJsString(id) + "');";
        evaluate(js);
    }

    public void insertAudio(final String url) {
        String js = "javascript:$('#summernote').summernote('insertAudio','" + escapeJsString(url) + "');";
        evaluate(js);
    }

    @Deprecated
    public void placeholder(String str) {

        // Unlike the other methods, this passes summernote an options object rather than a command
        // name.
        String js = "javascript:$('#summernote').summernote({placeholder:'" + escapeJsString(str) + "'}); ";
        evaluate(js);
    }

    /**
     * Escapes each character that would end or break a single-quoted JS string literal, one
     * character at a time, so the order of cases does not matter. For example, a'b becomes a\'b
     * and stays one literal. U+2028 and U+2029 are escaped because older JS engines treat them as
     * line ends. Null becomes the text null through String.valueOf.
     */
    private static String escapeJsString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\r': sb.append("\\r"); break;
                case '\n': sb.append("\\n"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Keeps retrying every 500 ms for as long as isReady stays false. Because each queued call
     * retries on its own timer, a command issued before readiness can run after one issued just
     * after isReady was set. The null callback discards the script's return value; results reach
     * Java only through the bridge methods.
     */
    private void evaluate(final String js) {
        if (isReady) {
            evaluateJavascript(js, null);
        }else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    evaluate(js);
                }
            }, 500);
        }
    }
}
