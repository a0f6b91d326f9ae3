/*
 * Shows one article passed in through Intent extras by wrapping its HTML body in a page with a
 * fixed stylesheet and loading it into a WebView. Once the page finishes loading, a script is
 * injected so that tapping an image calls back into Java and opens a full-width image dialog. A
 * bottom action bar fades in and out with drag gestures; dispatchTouchEvent and the ScrollView
 * listener share startY, moveY and isBottom to decide this. The bar's buttons and a voice box both
 * lead to baoti, xuanti or a manuscript module screen, using service URLs collected from
 * UserinfoSP's app list in initCMMEditOrTopicData. The voice path runs from the dialog to the
 * recognizer callback, handleContent, autoText, the synthesizer callback and then doAfterVoice;
 * onResume creates the handler and voice helper, and onPause releases them.
 */
package com.sytenex.app.ui.discovery.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.utils.Html2TextUtil;
import com.alnelix.bizbase.utils.ToastUtils;
import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
import com.dy.vertiness.moremanuscript.main.activity.MoreManuscriptActivity;
import com.dy.vertiness.report.main.activity.ReportMainActivity;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.Login.View.VoiceHelperDialog;
import com.sytenex.app.ui.discovery.Model.ShareNewsBean;
import com.sytenex.app.ui.discovery.widget.ShareNewsDialog;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.newwork.fragment.NewWorkFragmentThreeV;
import com.sytenex.app.ui.share.activity.ShareBaseActivity;
import com.sytenex.app.utils.CommonUtils;
import com.sytenex.app.utils.Config;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import com.gyf.barlibrary.ImmersionBar;

import alnelix.com.voicelib.NlsRecognizeCallback;
import alnelix.com.voicelib.NlsSynthesizerCallBack;
import alnelix.com.voicelib.NlsVoiceHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Views are looked up in onCreate after super.onCreate, which is expected to inflate the layout
 * from setLayoutId. The same click handler serves every button and dispatches on the view id.
 */
public class NewsInfoActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * Null until onResume runs initVoiceHelper, then recreated on each resume; it passes messages
     * to handleMsg and runs the delayed recognition step and the offline countdown.
     */
    public Handler handler;
    /**
     * Set by the ScrollView touch listener when the content is scrolled to its end. While it is
     * true, an upward drag in dispatchTouchEvent does not hide the bottom bar, and any downward
     * drag clears it again.
     */
    boolean isBottom;
    boolean isMovingUP;
    /**
     * Y of the current ACTION_MOVE and of the last ACTION_DOWN, as MotionEvent.getY reports them;
     * their difference drives the bar's alpha.
     */
    float moveY;
    float startY;
    /**
     * Alpha used while the finger is less than 200 px below its start, for example 50 px down
     * gives 50 / 200 = 0.25.
     */
    float transparent;
    RelativeLayout backButton;
    RelativeLayout right_view;
    RelativeLayout rl_bottom;
    RelativeLayout rl_xuanti;
    RelativeLayout rl_baoti;
    RelativeLayout rl_gaojian;
    WebView news_webview;
    private WebSettings mWebSetting;
    ScrollView scrollview;
    LinearLayout mToolbar;
    private String htmlContent;
    private String titleContent;
    private String completeUrl;
    private String sourceContent;
    private String source;
    private String time;
    private String picurl;
    /**
     * Placed inside the head of the page built in initData. It sets body text size, colors and
     * side margins, gives tables collapsed borders, and limits images to the page width with
     * max-width 100%.
     */
    String styleCss = "<style type=\"text/css\">body\n" +
            "{\n" +
            "    font-weight:normal;\n" +
            "    font-size:19px;\n" +
            "    line-height:34px;\n" +
            "    font-family:\"Heiti SC\";\n" + "" +
            "/*    font-family:\"Iowan Old Style Roman\";*/\n" +
            "    color:#333333;\n" +
            "    margin-left:10px;\n" +
            "    margin-right:10px;\n" +
            "/*    word-spacing:6px;*/\n" +
            "    background:#ffffff\n" +
            "}\n" +
            "\n" +
            "p{\n" +
            "    display:block;\n" +
            "    color:#333333;\n" +
            "}\n" +
            "\n" +
            "\n" +
            "\n" +
            "table\n" +
            "{\n" +
            "    border-collapse:collapse;\n" +
            "    border-spacing:0;\n" +
            "    width:100%\n" +
            "}\n" +
            "\n" +
            "table th,table td\n" +
            "{\n" +
            "    border:1px #cccccc\n" +
            "    solid;font-weight:normal;\n" +
            "    font-size:13px;\n" +
            "    line-height:20px;\n" +
            "    font-family:\"Heiti SC\";\n" +
            "    color:#555555;\n" +
            "    padding:5px 3px;\n" +
            "}\n" +
            "\n" +
            "a\n" +
            "{\n" +
            "    color:#328fde;\n" +
            "    text-decoration:none;\n" +
            "}\n" +
            "\n" +
            "img\n" +
            "{\n" +
            "    max-width:100%;\n" +
            "    margin:10px auto:\n" +
            "}\n" +
            "</style>";
    /**
     * Serves both as the spoken fallback and as a marker. autoText stores it in speakContent when
     * nothing matched, and doAfterVoice compares against it to restart listening instead of
     * acting.
     */
    public static final String ANALYSIS_NOT_CONTENT = "我没听清您说的话，请再说一遍";
    TextView title;
    TextView tv_source;
    TextView tv_title;
    /**
     * Service URLs filled by initCMMEditOrTopicData from the modules with ids Topic and Report.
     * They stay empty if no such module exists, and then xuanti and baoti only show a toast.
     */
    private String topicParamter = "";
    private String reportParamter = "";
    /**
     * One entry per manuscript module in the app list, in list order. An empty list makes the
     * rl_gaojian button show a toast instead of opening ShareNewsDialog.
     */
    List<ShareNewsBean> beans = new ArrayList<>();
    private VoiceHelperDialog dialog;
    private NlsVoiceHelper voiceHelper;
    /**
     * Assigned only when startAnalysisVoice finds no connection; the removeCallbacks calls that
     * use it do nothing while it is still null.
     */
    private Runnable countDownRunnable;
    /**
     * Milliseconds left in the offline countdown; it is reset to 5000 at each offline start and
     * lowered by 1000 per tick.
     */
    private int timeDeadLine = 5 * 1000;
    /**
     * Refreshed from CommonUtils.isMobileConnected each time analysis starts.
     */
    private boolean isNetWorkAvailable = true;//当前网络是否可用
    /**
     * Final command text of the latest recognition. autoText sets it, doAfterVoice reads it after
     * speech synthesis ends, and it is cleared when the box closes.
     */
    private String speakContent = "";
    private final NlsRecognizeCallback nlsRecognizeCallback = new NlsRecognizeCallback() {
        @Override
        public void onRecognizedResultChanged(String s) {
            // Partial recognition text is shown live in the dialog while the user speaks.
            dialog.setSpeakContent(s);
        }

        @Override
        public void onTaskFailed(String s) {
        }

        @Override
        public void onRecognizedCompleted(String s) {
            // The recognized text is converted with CommonUtils.getFullPinYin and upper-cased so
            // that handleContent can match ASCII keywords. On a match the raw text is replaced by
            // a fixed command phrase; otherwise it is kept.
            String content = CommonUtils.getFullPinYin(s).toUpperCase();
            s = handleContent(content, s);
            dialog.setSpeakContent(s);
            // Acts only if the dialog is still open. After 800 ms, the text currently held by the
            // dialog, not s itself, is passed to autoText, so the dialog's content decides the
            // command.
            if (dialog.isShowing()) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("Test", "STATUS_ASREXIT:" + System.currentTimeMillis());
                        autoText(dialog.getSpeakContent());
                        dialog.stopTextAnim();
                    }
                }, 800);
            }
        }
    };
    /**
     * Called after autoText's spoken reply. Both success and error continue to doAfterVoice, so a
     * failed synthesis still carries out the recognized command.
     */
    private final NlsSynthesizerCallBack nlsSynthesizerCallBack = new NlsSynthesizerCallBack() {
        @Override
        public void start() {

        }

        @Override
        public void success() {
            // Skipped when the dialog has been closed in the meantime, for example by onPause, so
            // no action starts behind a dismissed box.
            if (null != dialog && dialog.isShowing()) {
                doAfterVoice();
            }
        }

        @Override
        public void error(final String reason) {
            Log.e("VoiceHelper", reason);
            if (null != dialog && dialog.isShowing()) {
                doAfterVoice();
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_news_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be found before initCMMEditOrTopicData, initView and initData run, because
        // those methods use them.
        super.onCreate(savedInstanceState);
        mToolbar = (LinearLayout) findViewById(R.id.topbar);
        ImmersionBar.setTitleBar(this, mToolbar);
        backButton = findViewById(R.id.backButton);
        title = findViewById(R.id.title);
        news_webview = findViewById(R.id.news_webview);
        tv_title = findViewById(R.id.tv_title);
        tv_source = findViewById(R.id.tv_source);
        rl_bottom = findViewById(R.id.rl_bottom);
        rl_xuanti = findViewById(R.id.rl_xuanti);
        rl_baoti = findViewById(R.id.rl_baoti);
        rl_gaojian = findViewById(R.id.rl_gaojian);
        scrollview = findViewById(R.id.scrollview);
        right_view = findViewById(R.id.right_view);
        // The bar starts shown and fully opaque. Touch handling always changes its visibility and
        // alpha together.
        rl_bottom.setVisibility(View.VISIBLE);
        rl_bottom.setAlpha(1);
        initCMMEditOrTopicData();
        initView();
        initData();
        // The screen size in pixels is written into Config's static fields.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Config.WINDOW_WIDTH = dm.widthPixels;
        Config.WINDOW_HEIGHT = dm.heightPixels;
    }

    /**
     * Registers this activity as the click listener for the bar's buttons and configures the
     * WebView. It also adds the ScrollView listener that forces the bar visible at the top and at
     * the end of the content.
     */
    public void initView() {
        title.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(this);
        rl_xuanti.setOnClickListener(this);
        rl_baoti.setOnClickListener(this);
        rl_gaojian.setOnClickListener(this);
        right_view.setOnClickListener(this);
        findViewById(R.id.rl_voice_helper).setOnClickListener(v -> showVoiceHelperBox());
        mWebSetting = news_webview.getSettings();
        // JavaScript must be on for the script from setWebImageClick and for the jsCallJavaObj
        // bridge to work.
        mWebSetting.setJavaScriptEnabled(true);
        mWebSetting.setLoadWithOverviewMode(true);
        news_webview.setScrollContainer(false);
        mWebSetting.setSupportZoom(true); // 支持缩放
        mWebSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // At scroll offset 0 the bar is forced fully visible.
                if (scrollview.getScrollY() == 0) {
                    rl_bottom.setVisibility(View.VISIBLE);
                    rl_bottom.setAlpha(1);
                }
                // Child height minus viewport height is the largest scroll offset; for example, a
                // 3000 px child in an 1800 px view is at its end when getScrollY is 1200. Reaching
                // that point sets isBottom, so dispatchTouchEvent keeps the bar shown.
                if (scrollview.getChildAt(0).getHeight() - scrollview.getHeight() == scrollview.getScrollY()) {
                    isBottom = true;
                    rl_bottom.setVisibility(View.VISIBLE);
                    rl_bottom.setAlpha(1);

                }
                // Returning false leaves the event to the ScrollView, so scrolling still happens.
                return false;
            }
        });
    }

    /**
     * Sees every touch before any child view, so the bar reacts to drags anywhere on the screen.
     * The event is always passed on through super at the end.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            moveY = event.getY();
            // When the finger moves up (smaller y), the bar hides at once unless the end of the
            // content has been reached.
            if (moveY < startY && !isBottom) {
                isMovingUP = true;
                rl_bottom.setVisibility(View.GONE);
                rl_bottom.setAlpha(0);
            } else if (moveY > startY) {
                isBottom = false;
                isMovingUP = false;
                if (rl_bottom.getAlpha() == 1) {
                    rl_bottom.setVisibility(View.VISIBLE);
                    rl_bottom.setAlpha(1);
                } else if (moveY - 200 > startY) {
                    isMovingUP = false;
                    rl_bottom.setVisibility(View.VISIBLE);
                    rl_bottom.setAlpha(1);
                } else {
                    rl_bottom.setVisibility(View.VISIBLE);
                    transparent = (moveY - startY) / 200;
                    rl_bottom.setAlpha(transparent);
                }
            } else if (rl_bottom.getAlpha() == 1) {
                rl_bottom.setVisibility(View.VISIBLE);
                rl_bottom.setAlpha(1);
            } else {
                rl_bottom.setVisibility(View.GONE);
                rl_bottom.setAlpha(0);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // On release the bar snaps at the 0.5 threshold, so an alpha of 0.6 becomes fully
            // shown and 0.25 becomes hidden.
            if (rl_bottom.getAlpha() >= 0.5f) {
                rl_bottom.setVisibility(View.VISIBLE);
                rl_bottom.setAlpha(1);
            } else {
                rl_bottom.setVisibility(View.GONE);
                rl_bottom.setAlpha(0);
            }
        }


        return super.dispatchTouchEvent(event);
    }

    /**
     * Reads the article from the Intent extras html, title, completeUrl, pic, source and time.
     * Missing values are replaced with empty strings before use, except source and time, which
     * keep their raw values.
     */
    public void initData() {
        htmlContent = getIntent().getStringExtra("html");

        /**
         * 标题
         */
        titleContent = getIntent().getStringExtra("title");
        /**
         * 文章地址
         */
        completeUrl = getIntent().getStringExtra("completeUrl");
        /**
         * 图片地址
         */
        picurl = getIntent().getStringExtra("pic");
        /**
         * 来源
         */
        source = getIntent().getStringExtra("source");
        /**
         * 时间
         */
        time = getIntent().getStringExtra("time");

        // Source and time are joined by four spaces, and a missing part becomes empty; with only a
        // time, the result is four spaces followed by the time.
        sourceContent = (source == null ? "" : source) + "" + "    " + (time == null ? "" : time);
        if (htmlContent == null) {
            htmlContent = "";
        }
        if (titleContent == null) {
            titleContent = "";
        }
        if (sourceContent == null) {
            sourceContent = "";
        }
        if (completeUrl == null) {
            completeUrl = "";
        }
        if (picurl == null) {
            picurl = "";
        }
        tv_title.setText(titleContent);
        tv_source.setText(sourceContent);
        // The article body is wrapped in a complete page, with styleCss in the head and a trailing
        // break after the body.
        String content =
                "<html>\n" +
                        "<head>\n" +
                        styleCss +
                        "</head>\n" +
                        "<body>\n" +
                        htmlContent +
                        "</br>" +
                        "</body>\n" +
                        "</html>";
        // Loaded with a null base URL, so relative paths inside the HTML resolve against
        // about:blank; the content is read as UTF-8 HTML.
        news_webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        news_webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links tapped in the article open in this same WebView rather than being handed
                // to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Image click handlers are injected only after the page has loaded, when the img
                // elements exist.
                setWebImageClick(view);


            }
        });

        // Bridge object exposed to the page. Its method is called on a WebView background thread,
        // so it switches to the UI thread before building the dialog.
        JsCallJavaObj obj = new JsCallJavaObj() {
            @JavascriptInterface
            @Override
            public void showBigImg(final String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        MyViewPagerDialog dialog = new MyViewPagerDialog(NewsInfoActivity.this, url);
                        dialog.show();

                        // After being shown, the image dialog is widened to the full width of the
                        // display.
                        Display display = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams params = dialog.getWindow()
                                .getAttributes();
                        params.width = display.getWidth();
                        dialog.getWindow().setAttributes(params);

                    }
                });


            }
        };
        // This name must match window.jsCallJavaObj in the injected script and the name removed in
        // onDestroy.
        news_webview.addJavascriptInterface(obj, "jsCallJavaObj");


    }

    private void transition(View view, String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Toast.makeText(this, "21+ only, keep out",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, PictureDisplayActivity.class);
        intent.putExtra("imgurl", url);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the bridge and destroys the WebView, then nulls the field; setWebImageClick
        // checks that field before using it.
        if (news_webview != null) {
            news_webview.removeJavascriptInterface("jsCallJavaObj");
            news_webview.destroy();
            news_webview = null;
        }
    }

    /**
     * Declares the single method the page may call; its annotated implementation is built in
     * initData.
     */
    private interface JsCallJavaObj {
        void showBigImg(String url);
    }

    /**
     * Uses the news_webview field rather than the view argument, and does nothing after onDestroy
     * has nulled the field.
     */
    private void setWebImageClick(WebView view) {
        if (news_webview != null) {
            // 给网页中的所有图片设置点击事件，点击后通过 jsCallJavaObj 把图片地址传给 showBigImg
            news_webview.loadUrl(
                    "javascript:(function(){" +
                            "var imgs=document.getElementsByTagName(\"img\");for(var i=0;i<imgs.length;i++){" +
                            "imgs[i].onclick=function(){" +
                            "window.jsCallJavaObj.showBigImg(this.src);" +
                            "}" +
                            "}" +
                            "})()");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            // Builds a custom attachment of type 10 describing the article and opens
            // ShareBaseActivity. onActivityResult shows a toast when the share returns RESULT_OK.
            case R.id.right_view:
                DefaultCustomAttachment info = new DefaultCustomAttachment();
                info.setCustomType(10);
                // The preview is the HTML with its tags stripped, cut to the first 50 characters;
                // for example, 120 characters of text become 50, while shorter text is used whole.
                if (Html2TextUtil.StripHT(htmlContent).length() > 50) {
                    info.setContent(Html2TextUtil.StripHT(htmlContent).substring(0, 50));
                } else {
                    info.setContent(Html2TextUtil.StripHT(htmlContent));
                }
                info.setCompleteUrl(completeUrl);
                info.setTitle(titleContent);
                // source and time are passed exactly as read from the Intent and may be null; the
                // other fields were defaulted in initData.
                info.setSource(source);
                info.setTime(time);
                if (picurl == null) {
                    info.setExtraUrl("");
                } else {
                    info.setExtraUrl(picurl);
                }
                Intent intent = new Intent(this, ShareBaseActivity.class);
                intent.putExtra("attachment", info);
                startActivityForResult(intent, SHARE_REQUEST_CODE);
                break;
            case R.id.rl_xuanti:
                xuanti();
                break;
            case R.id.rl_baoti:
                baoti();
                break;
            case R.id.rl_gaojian:
                if (beans != null && beans.size() > 0) {
                    new ShareNewsDialog(this, beans, titleContent, htmlContent).show();
                } else {
                    ToastUtils.showToastInCenter(NewsInfoActivity.this, "未配置稿件");
                }
                break;
        }
    }

    /**
     * Scans the stored app list once, at creation. Topic and Report keep their service URL, with a
     * later duplicate overwriting an earlier one. Each manuscript module id becomes a
     * ShareNewsBean typed with that id, except Caibian, which is typed as Tonggao.
     */
    private void initCMMEditOrTopicData() {
        // Expects getAppList() to return a value; a null or empty item list leaves both URLs empty
        // and beans empty.
        List<GetAppListsResp.ItemsBean> items = UserinfoSP.getInstance().getAppList().getItems();
        if (items != null && items.size() > 0) {
            for (GetAppListsResp.ItemsBean i : items) {
                if ("Topic".equals(i.getModuleId())) {
                    topicParamter = i.getAppServiceUrl();
                } else if ("Report".equals(i.getModuleId())) {
                    reportParamter = i.getAppServiceUrl();
                } else if ("Tonggao".equals(i.getModuleId()) || "Caibian".equals(i.getModuleId())) {
                    //通稿部分
                    ShareNewsBean bean = new ShareNewsBean();
                    bean.setType("Tonggao");
                    bean.setName(i.getModuleName());
                    bean.setUrl(i.getAppServiceUrl());
                    beans.add(bean);
                } else if ("Web".equals(i.getModuleId())) {
                    //网页稿部分
                    ShareNewsBean bean = new ShareNewsBean();
                    bean.setType("Web");
                    bean.setName(i.getModuleName());
                    bean.setUrl(i.getAppServiceUrl());
                    beans.add(bean);
                } else if ("Weibo".equals(i.getModuleId())) {
                    //微博稿部分
                    ShareNewsBean bean = new ShareNewsBean();
                    bean.setType("Weibo");
                    bean.setName(i.getModuleName());
                    bean.setUrl(i.getAppServiceUrl());
                    beans.add(bean);
                } else if ("Sina".equals(i.getModuleId())) {
                    //微博稿部分
                    ShareNewsBean bean = new ShareNewsBean();
                    bean.setType("Sina");
                    bean.setName(i.getModuleName());
                    bean.setUrl(i.getAppServiceUrl());
                    beans.add(bean);
                } else if ("Wechat".equals(i.getModuleId())) {
                    //微信稿部分
                    ShareNewsBean bean = new ShareNewsBean();
                    bean.setType("Wechat");
                    bean.setName(i.getModuleName());
                    bean.setUrl(i.getAppServiceUrl());
                    beans.add(bean);
                } else if ("Weixin".equals(i.getModuleId())) {
                    //微信稿部分
                    ShareNewsBean bean = new ShareNewsBean();
                    bean.setType("Weixin");
                    bean.setName(i.getModuleName());
                    bean.setUrl(i.getAppServiceUrl());
                    beans.add(bean);
                } else if ("TV".equals(i.getModuleId())) {
                    //电视稿部分
                    ShareNewsBean bean = new ShareNewsBean();
                    bean.setType("TV");
                    bean.setName(i.getModuleName());
                    bean.setUrl(i.getAppServiceUrl());
                    beans.add(bean);
                } else if ("Television".equals(i.getModuleId())) {
                    //电视稿部分
                    ShareNewsBean bean = new ShareNewsBean();
                    bean.setType("Television");
                    bean.setName(i.getModuleName());
                    bean.setUrl(i.getAppServiceUrl());
                    beans.add(bean);
                }


            }
        }
    }

    private static final int SHARE_REQUEST_CODE = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the share request is handled; a share that is cancelled or fails shows nothing.
        if (requestCode == SHARE_REQUEST_CODE && resultCode == RESULT_OK) {
            Toast.makeText(NewsInfoActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called for each message the handler receives; it does nothing in this class.
     */
    protected void handleMsg(Message msg) {

    }

    public void initVoiceHelper() {
        // Created on the main thread during onResume, so it binds to the main looper and its
        // posted tasks run on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMsg(msg);
            }
        };
        voiceHelper = NlsVoiceHelper.getInstance(getApplicationContext());
    }

    /**
     * Called from onPause. It stops recognition or synthesis, cancels a pending countdown, and
     * dismisses the voice box so no callback acts while the screen is hidden.
     */
    public void releaseVoiceHelper() {
        if (null != voiceHelper) {
            voiceHelper.stop();
        }
        if (handler != null) {
            handler.removeCallbacks(countDownRunnable);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Keywords are checked in a fixed order and the first one found wins, so text containing both
     * XUANTI and TONGGAO becomes the xuanti command. Text with no keyword comes back unchanged.
     */
    private String handleContent(String content, String result) {

        if (content.contains("BAOTI") || content.contains("BAOPI")) {
            result = "一键报题";
        } else if (content.contains("XUANTI")) {
            result = "一键选题";
        } else if (content.contains("WEIBOGAO")) {
            result = "一键微博稿";
        } else if (content.contains("WEIXINGAO")) {
            result = "一键微信稿";
        } else if (content.contains("WANGYEGAO")) {
            result = "一键网页稿";
        } else if (content.contains("DIANSHIGAO")) {
            result = "一键电视稿";
        } else if (content.contains("TONGGAO")) {
            result = "一键通稿";
        }

        return result;
    }

    /**
     * Builds a new full-width dialog with padding each time. Any running voice work and pending
     * countdown are stopped, so the box opens idle with empty text, and listening starts only when
     * the dialog reports start.
     */
    public void showVoiceHelperBox() {
        dialog = new VoiceHelperDialog(this, R.style.dialog_voice_helper);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(CommonUtils.dip2px(this, 10), CommonUtils.dip2px(this, 40), CommonUtils.dip2px(this, 10), 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.setOnStartSpeakingListener(new NewWorkFragmentThreeV.StartSpeakingListener() {
            @Override
            public void start() {
                startAnalysisVoice();
            }

            @Override
            public void stop() {
                if (voiceHelper != null) {
                    voiceHelper.stop();
                }
                if (handler != null) {
                    handler.removeCallbacks(countDownRunnable);
                }
            }
        });
        dialog.getWindow().setWindowAnimations(R.style.CustomeDialogAnimation);
        if (voiceHelper != null) {
            voiceHelper.stop();
        }
        dialog.show();
        dialog.setSpeakContent("");
        if (handler != null) {
            handler.removeCallbacks(countDownRunnable);
        }

    }

    private void startAnalysisVoice() {
        new LinkedHashMap<String, Object>();
        // When CommonUtils.isMobileConnected returns false, recognition does not start and a
        // one-second tick counts down from 5000. The ticks leave 4000, 3000, 2000, 1000 and 0, and
        // the offline message appears from 2000. The sixth tick closes the box and shows a toast,
        // about six seconds in.
        isNetWorkAvailable = CommonUtils.isMobileConnected(this);
        if (!isNetWorkAvailable) {
            timeDeadLine = 5 * 1000;
            countDownRunnable = new Runnable() {
                @Override
                public void run() {
                    if (timeDeadLine > 0) {
                        timeDeadLine = timeDeadLine - 1000;
                        handler.postDelayed(countDownRunnable, 1 * 1000);
                        if (timeDeadLine <= 2000) {
                            dialog.setSpeakContent("啊哦，小蜂与服务器暂时失去了联系，请稍后再试～");
                        }
                    } else {
                        closeVoiceHelperBox();
                        Toast.makeText(NewsInfoActivity.this, "当前网络状态不佳", Toast.LENGTH_SHORT).show();
                    }

                }
            };
            handler.postDelayed(countDownRunnable, 1 * 1000);
        } else {
            if (voiceHelper != null) {
                voiceHelper.startRecognize(nlsRecognizeCallback);
            }
        }
        // The dialog's text animation starts in both the online and the offline case.
        dialog.startTextAnim();
    }

    /**
     * Resets all voice state by stopping the helper, clearing speakContent, the dialog's text and
     * its animation, and cancelling the countdown.
     */
    public void closeVoiceHelperBox() {
        if (voiceHelper != null) {
            voiceHelper.stop();
        }
        speakContent = "";
        if (dialog != null) {
            dialog.dismiss();
            dialog.setSpeakContent("");
            dialog.stopTextAnim();
        }
        if (handler != null) {
            handler.removeCallbacks(countDownRunnable);
        }
    }

    /**
     * Any listed command phrase, with or without its prefix, gets a spoken acknowledgment.
     * Anything else gets ANALYSIS_NOT_CONTENT, which also replaces speakContent so that
     * doAfterVoice restarts listening. Synthesis starts only while the dialog is open, and its
     * callback continues in doAfterVoice.
     */
    public void autoText(String result) {
        speakContent = result;
        Log.i("Test", result);
        String text = ANALYSIS_NOT_CONTENT;
        if (result.contains("一键报题") || result.contains("一键新闻稿") || result.contains("一键微博稿") || result.contains("一键微信稿") || result.contains("一键网页稿") || result.contains("一键通稿") || result.contains("一键电视稿") || result.contains("一键选题")
                || result.contains("新闻稿") || result.contains("微博稿") || result.contains("微信稿") || result.contains("网页稿") || result.contains("通稿") || result.contains("电视稿")) {
            text = "好的，正在创建，请稍后";
        } else {
            dialog.setSpeakContent(ANALYSIS_NOT_CONTENT);
            speakContent = ANALYSIS_NOT_CONTENT;
        }
        if (voiceHelper != null && dialog.isShowing()) {
            voiceHelper.startSynthesizer(text, nlsSynthesizerCallBack);
        }
    }

    /**
     * Runs after the reply has been spoken. The fallback text restarts listening in the same
     * dialog, and the exact baoti or xuanti commands open those screens. Text containing any
     * manuscript word goes to gotoGaojian; each action then closes the box, while text matching
     * nothing leaves it open.
     */
    public void doAfterVoice() {
        Log.i("Test", "doAfterVoice:" + speakContent);
        if (ANALYSIS_NOT_CONTENT.equals(speakContent)) {
            dialog.restartAnalysis();
            return;
        }
        if ("一键报题".equals(speakContent)) {
            baoti();
            closeVoiceHelperBox();
        } else if ("一键选题".equals(speakContent)) {
            xuanti();
            closeVoiceHelperBox();
        } else if (speakContent.contains("一键新闻稿") || speakContent.contains("一键微博稿") || speakContent.contains("一键微信稿") || speakContent.contains("一键网页稿") || speakContent.contains("一键通稿") || speakContent.contains("一键电视稿")) {
            gotoGaojian(speakContent);
            closeVoiceHelperBox();
        } else if (speakContent.contains("新闻稿") || speakContent.contains("微博稿") || speakContent.contains("微信稿") || speakContent.contains("网页稿") || speakContent.contains("通稿") || speakContent.contains("电视稿")) {
            gotoGaojian(speakContent);
            closeVoiceHelperBox();
        }
    }

    /**
     * Picks the module kind from words in gaoName, tested in a fixed order, and opens the matching
     * module screen with its URL, the title and the raw HTML. In the 通稿 case, the first Tonggao or
     * Caibian item wins and the search stops; the other kinds open a screen for each matching
     * item. An empty list does nothing.
     */
    public void gotoGaojian(String gaoName) {
        List<GetAppListsResp.ItemsBean> lists = UserinfoSP.getInstance().getAppList().getItems();
        for (int i = 0; i < lists.size(); i++) {
            if (gaoName.contains("通稿")) {
                if ("Tonggao".equals(lists.get(i).getModuleId())) {
                    TonggaoMainActivity.enterTitleAndContent(this, lists.get(i).getAppServiceUrl(),
                            titleContent, htmlContent);
                    return;
                } else if ("Caibian".equals(lists.get(i).getModuleId())) {
                    MoreManuscriptActivity.enterTitleAndContent(this, lists.get(i).getAppServiceUrl(),
                            titleContent, htmlContent);
                    return;
                }
            } else if (gaoName.contains("网页")) {
                if ("Web".equals(lists.get(i).getModuleId())) {
                    WangyeMainActivity.enterTitleAndContent(this, lists.get(i).getAppServiceUrl(),
                            titleContent, htmlContent);
                }
            } else if (gaoName.contains("微博")) {
                if ("Weibo".equals(lists.get(i).getModuleId()) || "Sina".equals(lists.get(i).getModuleId())) {
                    WeiboMainActivity.enterTitleAndContent(this, lists.get(i).getAppServiceUrl(),
                            titleContent, htmlContent);
                }
            } else if (gaoName.contains("微信")) {
                if ("Wechat".equals(lists.get(i).getModuleId()) || "Weixin".equals(lists.get(i).getModuleId())) {
                    WeixinMainActivity.enterTitleAndContent(this, lists.get(i).getAppServiceUrl(),
                            titleContent, htmlContent);
                }
            } else if (gaoName.contains("电视")) {
                if ("TV".equals(lists.get(i).getModuleId()) || "Television".equals(lists.get(i).getModuleId())) {
                    TelevisionMainActivity.enterTitleAndContent(this, lists.get(i).getAppServiceUrl(),
                            titleContent, htmlContent);
                }
            } else {
                Toast.makeText(this, "不好意思，没有找到此类型稿件", Toast.LENGTH_SHORT).show();
                break;
            }
        }

    }

    /**
     * The report screen receives the article text with tags stripped by
     * Html2TextUtil.StripWithSpace, not the raw HTML. Without a report URL from the app list, only
     * a toast is shown.
     */
    public void baoti() {
        if (!TextUtils.isEmpty(reportParamter)) {
            ReportMainActivity.enterTitleAndContent(this, reportParamter,
                    titleContent, Html2TextUtil.StripWithSpace(htmlContent));
        } else {
            Toast.makeText(this, "无报题接口", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works like baoti but uses the topic URL and the topic screen.
     */
    public void xuanti() {
        if (!TextUtils.isEmpty(topicParamter)) {
            TopicMainActivity.enterTitleAndContent(
                    this, topicParamter,
                    titleContent, Html2TextUtil.StripWithSpace(htmlContent));
        } else {
            Toast.makeText(this, "无选题接口", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with releaseVoiceHelper in onPause, so voice work only runs while the activity is
        // in the foreground.
        initVoiceHelper();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseVoiceHelper();

    }


}
