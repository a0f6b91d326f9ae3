/*
 * Shows search results for a key passed in the intent, in two tabs ("热文" and "事件"), and reads out
 * a summary of the result counts. onCreate requests a token and builds the pager. Counts arrive
 * per category through saySearchResult, and once both are known the text is set and spoken by
 * NlsVoiceHelper inside an animated speech bubble. eventNum and hotNum hold -1 until their count
 * arrives, and isVoiceBoxShow tracks whether the bubble is meant to be shown. The voice helper is
 * obtained in onResume and stopped in onPause, so speech only runs while the screen is in front.
 */
package com.sytenex.app.ui.voicehelper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.newhotspot.main.listener.GetTokenListener;
import com.alnelix.newhotspot.main.model.GetTokenResp;
import com.alnelix.newhotspot.main.model.HotspotChannel;
import com.alnelix.newhotspot.main.model.NewsChannel;
import com.solvito.hotspot.presenter.GetMediaTypeListPresenter;
import com.solvito.hotspot.presenter.GetTokenPresenter;
import com.alnelix.newhotspot.widget.NoScrollViewPager;
import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.Login.View.VoiceHelperDialog;
import com.sytenex.app.ui.voicehelper.adapter.VHotspotPagerAdapter;
import com.sytenex.app.ui.voicehelper.fragment.VHotIssueListFragment;
import com.sytenex.app.ui.voicehelper.fragment.VHotNewsFragment;
import com.sytenex.app.utils.CommonUtils;

import alnelix.com.voicelib.NlsSynthesizerCallBack;
import alnelix.com.voicelib.NlsVoiceHelper;

import java.util.ArrayList;
import java.util.List;

public class VoiceSearchActivity extends AppBaseActivity implements GetTokenListener {


    private GetTokenPresenter getTokenPresenter;
    private VoiceHelperDialog dialog;
    GetMediaTypeListPresenter getMediaTypeListPresenter;

    private RelativeLayout voice_helper_speaking;
    public NoScrollViewPager viewPager;
    XTabLayout xTablayout;
    ArrayList<NewsChannel> list;
    private ImageView iv_speak_search_result, iv_classify;
    private TextView tv_voice_content;
    private EditText etSearch;
    private String searchKey;


    /**
     * Category names that saySearchResult compares against to decide which count it receives.
     */
    public static final String EVENT_CATEGORY = "event";
    public static final String HOT_CATEGORY = "hot";
    /**
     * -1 means this category's count has not yet arrived for the current search; both counts are
     * reset to -1 when a new search starts.
     */
    private int eventNum = -1;
    private int hotNum = -1;

    protected Handler handler;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_voice_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchKey = getIntent().getStringExtra("searchKey");
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        xTablayout = (XTabLayout) findViewById(R.id.xTablayout);
        voice_helper_speaking = findViewById(R.id.voice_helper_speaking);
        tv_voice_content = findViewById(R.id.tv_voice_content);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_speak_search_result = (ImageView) findViewById(R.id.iv_speak_searh_result);

        iv_speak_search_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the icon while the bubble is shown hides it and stops speech. Otherwise
                // it replays the current text, which voiceHelperSpeakingAppear refuses with a
                // toast if a count is still missing.
                if (isVoiceBoxShow) {
                    voiceHelperSpeakingDismiss();
                } else {
                    voiceHelperSpeakingAppear(tv_voice_content.getText().toString());
                }

            }
        });

        list = new ArrayList<>();

        PreferenceUtils.getPrefString(VoiceSearchActivity.this, "newsToken", "");
        PreferenceUtils.getPrefString(VoiceSearchActivity.this, "clueBaseUrl", "");
        getTokenPresenter = new GetTokenPresenter(this);


        // The response comes back through requestGetTokenCompleted or requestGetTokenFailed.
        getTokenPresenter.getToken("client_credentials", SPUtils.getString(this, "tenantid"),
                UserinfoSP.getInstance().getUserinfo().getAccountId());

        initViewpager();

        etSearch = findViewById(R.id.et_search);
        etSearch.setText(searchKey);
        // Places the cursor after the prefilled key; this relies on the launching intent carrying
        // a "searchKey" extra.
        etSearch.setSelection(searchKey.length());
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            private InputMethodManager imm;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击搜索键之后......
                    Log.i("Test", "进来了");
                    if (imm == null) {
                        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    }

                    // 按新关键词刷新各列表
                    searchKey = etSearch.getText().toString();
                    // Clearing both counts makes saySearchResult wait for fresh results from both
                    // tabs before it speaks about the new key.
                    hotNum = -1;
                    eventNum = -1;
                    // Only fragments currently attached to the manager are refreshed; the
                    // offscreen limit set in initViewpager keeps both tab fragments attached.
                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof VHotIssueListFragment) {
                            VHotIssueListFragment f = (VHotIssueListFragment) fragment;
                            f.autoRefresh();
                        } else if (fragment instanceof VHotNewsFragment) {
                            VHotNewsFragment f = (VHotNewsFragment) fragment;
                            f.autoRefresh();
                        }
                    }

                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the refresh.
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new Handler is created on each resume, bound to the main thread's looper, and every
        // message is forwarded to handleMsg. handleMsg is empty here and can be overridden.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMsg(msg);
            }
        };
        // Taken on each resume because onPause stops playback; the application context keeps the
        // helper from holding this activity.
        voiceHelper = NlsVoiceHelper.getInstance(getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (voiceHelper != null) {
            voiceHelper.stop();
        }
        // The bubble is hidden at once instead of waiting for the dismiss animation, so nothing
        // stays visible while the activity is paused.
        if (isVoiceBoxShow) {
            voice_helper_speaking.setVisibility(View.INVISIBLE);
            voiceHelperSpeakingDismiss();
        }
    }

    private void initViewpager() {
        ArrayList<HotspotChannel> list = new ArrayList<>();

        HotspotChannel channel = new HotspotChannel("0", "热文");
        HotspotChannel channel2 = new HotspotChannel("1", "事件");

        list.add(channel);
        list.add(channel2);

        VHotspotPagerAdapter adapter = new VHotspotPagerAdapter(VoiceSearchActivity.this, getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        xTablayout.setupWithViewPager(viewPager);

        // Keeps both pages' fragments created even when not visible, so the search action can
        // refresh both tabs.
        viewPager.setOffscreenPageLimit(2);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    protected void handleMsg(Message msg) {
    }

    private NlsVoiceHelper voiceHelper;

    /**
     * Synthesis callbacks: the bubble is made visible when speech starts and is closed on success
     * or error. It is only closed if the user has not already dismissed it.
     */
    private final NlsSynthesizerCallBack nlsSynthesizerCallBack = new NlsSynthesizerCallBack() {
        @Override
        public void start() {
            voice_helper_speaking.setVisibility(View.VISIBLE);
        }

        @Override
        public void success() {
            if (isVoiceBoxShow) {
                voiceHelperSpeakingDismiss();
                voice_helper_speaking.setVisibility(View.GONE);
            }
        }

        @Override
        public void error(String error) {
            Log.e("VoiceHelper", error);
            if (isVoiceBoxShow) {
                voiceHelperSpeakingDismiss();
                voice_helper_speaking.setVisibility(View.GONE);

            }
        }
    };


    //语音播报框是否显示
    private boolean isVoiceBoxShow = false;

    /**
     * Clears the flag and stops speech first, then plays a 500 ms shrink-and-fade. The view is
     * only set INVISIBLE when the animation ends, so the shrink stays visible.
     */
    public void voiceHelperSpeakingDismiss() {
        isVoiceBoxShow = false;

        if (voiceHelper != null) {
            voiceHelper.stop();
        }

        AnimationSet animationSet_in_logo = new AnimationSet(true);//参数true表示使用animation里面提供的插值器
        // Scales from full size to zero around a pivot at 90% of the width and 10% of the height,
        // so the bubble collapses toward its upper right.
        ScaleAnimation scaleAnimation_in_logo = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.90f, Animation.RELATIVE_TO_SELF, 0.1f);
        AlphaAnimation alphaAnimation_in_logo = new AlphaAnimation(1f, 0f);
        //添加动画
        animationSet_in_logo.addAnimation(scaleAnimation_in_logo);
        animationSet_in_logo.addAnimation(alphaAnimation_in_logo);
        //设置动画执行时间
        animationSet_in_logo.setDuration(500);
        voice_helper_speaking.startAnimation(animationSet_in_logo);
        //为动画设置监听事件
        animationSet_in_logo.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                voice_helper_speaking.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Shows the bubble with a 500 ms grow-and-fade-in, then starts speaking content once the
     * animation has finished.
     */
    public void voiceHelperSpeakingAppear(String content) {
        isVoiceBoxShow = true;
        // A GONE bubble is turned INVISIBLE so it takes part in layout before the animation makes
        // it visible.
        if (voice_helper_speaking.getVisibility() != View.VISIBLE)
            voice_helper_speaking.setVisibility(View.INVISIBLE);

        // A count is still missing for this search, so there is nothing current to read out.
        if (hotNum == -1 || eventNum == -1) {
            // The flag is reset so a later tap tries to show the bubble again instead of
            // dismissing it.
            isVoiceBoxShow = false;
            Toast.makeText(VoiceSearchActivity.this, "内容查询失败", Toast.LENGTH_SHORT).show();
            return;
        }

        AnimationSet animationSet_in_logo = new AnimationSet(true);//参数true表示使用animation里面提供的插值器
        ScaleAnimation scaleAnimation_in_logo = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.9f, Animation.RELATIVE_TO_SELF, 0.1f);
        AlphaAnimation alphaAnimation_in_logo = new AlphaAnimation(0.0f, 1f);
        //添加动画
        animationSet_in_logo.addAnimation(scaleAnimation_in_logo);
        animationSet_in_logo.addAnimation(alphaAnimation_in_logo);
        //设置动画执行时间
        animationSet_in_logo.setFillAfter(false);
        animationSet_in_logo.setDuration(500);
        voice_helper_speaking.startAnimation(animationSet_in_logo);
        //为动画设置监听事件
        animationSet_in_logo.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                voice_helper_speaking.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = voice_helper_speaking.getLayoutParams();
                // The bubble is sized to the text plus 45dp of padding. For example, with text 600
                // px wide and dip2px(45) giving 135, the bubble becomes 735 px wide.
                layoutParams.width = tv_voice_content.getWidth() + CommonUtils.dip2px(45);
                voice_helper_speaking.setLayoutParams(layoutParams);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Speech starts only after the grow animation ends, so the bubble is fully shown
                // before audio plays.
                if (voiceHelper != null) {
                    voiceHelper.startSynthesizer(content, nlsSynthesizerCallBack);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    public void requestGetTokenCompleted(GetTokenResp resp) {
        // The token is saved under "hotspot_token", and the pager is then rebuilt with a fresh
        // adapter. A null response or a missing access token shows the same failure toast as
        // requestGetTokenFailed.
        if (resp != null && resp.getAccess_token() != null) {
            PreferenceUtils.setPrefString(VoiceSearchActivity.this, "hotspot_token", resp.getAccess_token());
            initViewpager();
        } else {
            Toast.makeText(VoiceSearchActivity.this, "获取token失败", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void requestGetTokenFailed() {
        Toast.makeText(VoiceSearchActivity.this, "获取token失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 语音播报搜索结果
     */
    public void saySearchResult(String category, int num) {
        // Stores the count for the matching category; any other category leaves both counts
        // unchanged. For example, ("event", 3) sets eventNum to 3 and returns while hotNum is
        // still -1. A later ("hot", 5) then produces the text with 3 events and 5 articles.
        if (EVENT_CATEGORY.equals(category))
            eventNum = num;
        else if (HOT_CATEGORY.equals(category))
            hotNum = num;
        if (eventNum == -1 || hotNum == -1)
            return;


        String content = "搜索到\"" + searchKey + "\" 相关事件" + eventNum + "件，" + " 热文" + hotNum + "篇";
        tv_voice_content.setText(content);
        // Posting to the view runs after the new text has been laid out, so the text width used to
        // size the bubble matches the new content. Any ongoing speech is stopped before the new
        // announcement starts.
        tv_voice_content.post(new Runnable() {
            @Override
            public void run() {
                Log.i("Test", tv_voice_content.getLineCount() - 1 + "行");
                if (voiceHelper != null) {
                    voiceHelper.stop();
                }
                voiceHelperSpeakingAppear(content);
            }
        });

    }

    /**
     * Returns the key shown in the search field, which is replaced each time the search action
     * fires.
     */
    public String getSearchKey() {
        return searchKey;
    }
}
