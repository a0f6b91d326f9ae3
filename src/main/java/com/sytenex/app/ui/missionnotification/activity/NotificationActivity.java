/*
 * Shows a notification center whose tabs are a fixed set of task, report, topic and connection
 * channels plus channels chosen from the user's app list, and also acts as a router for
 * notification intents. A "classfyId" extra picks the action: most values carry a "url" extra
 * whose path becomes a base address and whose first query value becomes an id, handed to the
 * matching detail screen's enterGuid. COMMAND_ONLINE instead joins a conference through
 * TangInterface using an account and room id read from the same url. onCreate handles every
 * command on the launching intent, while onNewIntent handles only the topic, report and online
 * commands.
 */
package com.sytenex.app.ui.missionnotification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.SPUtils;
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
import com.sytenex.app.ui.discovery.Model.NewsChannel;
import com.sytenex.app.ui.discovery.widget.NewsViewPager;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.missionnotification.adapter.NotificationPagerAdapter;
import com.cydelix.sdk.BaseResp;
import com.cydelix.sdk.ConferenceReq;
import com.cydelix.sdk.TangCallback;
import com.cydelix.sdk.TangInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends AppBaseActivity {
    NewsViewPager viewPager;
    HorizontalScrollView tab_scroll;
    XTabLayout xTablayout;
    RelativeLayout backButton;
    TextView title;
    /**
     * 用于收发命令的classId
     */
    private String classfyId = "";

    /**
     * 待执行的url
     */
    private String pendingUrl = "";

    /**
     * Set in onCreate when the app list contains the "Sina", "Weixin" or "Television" module id;
     * the sibling ids "Weibo", "Wechat" and "TV" add the same tab without setting a flag.
     */
    private boolean isSina, isWeixin, isTelevision;

    /**
     * Tabs passed to NotificationPagerAdapter, in display order: the four fixed channels first,
     * then one entry per matching app-list module in app-list order.
     */
    private ArrayList<NewsChannel> list;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_notification;
    }


    /**
     * Android calls this instead of onCreate when an already running instance receives a new
     * intent, so it repeats the routing for the topic, report and online commands. It does not
     * call setIntent, so getIntent() still returns the intent the activity was created with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without a "classfyId" extra is ignored, and classfyId keeps its earlier value.
        if (intent != null && intent.getStringExtra("classfyId") != null) {
            classfyId = intent.getStringExtra("classfyId");
            String perId = UserinfoSP.getInstance().getUserinfo().getAccountId();
            String userName = UserinfoSP.getInstance().getUserinfo().getName();
            String orgId = UserinfoSP.getInstance().getUserinfo().getOrg_code();
            try {
                userName = URLEncoder.encode(userName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if ("COMMAND_XUANTI".equals(classfyId)) { //打开选题详情
                // 待执行的url
                pendingUrl = intent.getStringExtra("url");
                // The url is split at '?': the part before it becomes the base address and the
                // part after it must hold the query. Example: "a/b?id=42&k=v" gives split[0] "a/b"
                // and split[1] "id=42&k=v".
                String[] split = pendingUrl.split("\\?");
                if (!TextUtils.isEmpty(split[0])) {
                    //地址补全
                    if (!split[0].endsWith("/")) {
                        // A trailing slash is appended only when missing, so "a/b" becomes "a/b/"
                        // and "a/b/" stays unchanged.
                        split[0] += "/";
                    }
                    if (!split[0].startsWith("http")) {
                        split[0] = "http://" + split[0];
                    }
                }
                String projectUrl = split[0];

                // Only the value of the first query parameter is used, whatever its name:
                // "id=42&k=v" gives "42". The remaining parameters are ignored.
                String taskId = split[1].split("&")[0].split("=")[1];
                if (taskId != null) {
                    //打开选题详情
                    TopicMainActivity.enterGuid(this, projectUrl, taskId);
                }
            } else if ("COMMAND_BAOTI".equals(classfyId)) { //打开报题详情
                // 待执行的url
                pendingUrl = intent.getStringExtra("url");
                // Same url handling as the topic branch; only the screen that is opened differs.
                String[] split = pendingUrl.split("\\?");
                if (!TextUtils.isEmpty(split[0])) {
                    //地址补全
                    if (!split[0].endsWith("/")) {
                        split[0] += "/";
                    }
                    if (!split[0].startsWith("http")) {
                        split[0] = "http://" + split[0];
                    }
                }
                String projectUrl = split[0];

                String taskId = split[1].split("&")[0].split("=")[1];
                if (taskId != null) {
                    //打开报题详情
                    ReportMainActivity.enterGuid(this, projectUrl, taskId);
                }

            } else if ("COMMAND_ONLINE".equals(classfyId)) {
                String[] url;
                pendingUrl = intent.getStringExtra("url");
                // A url with '?' is read from its query part; a url without one is treated as a
                // bare "k=v&k=v" list. Example: "acct=u&room=7" gives url ["acct=u", "room=7"].
                if (pendingUrl.contains("?")) {
                    url = pendingUrl.split("\\?")[1].split("&");
                } else {
                    url = pendingUrl.split("&");
                }
                // Parameters are read by position, not by name: the first value is the account and
                // the second the room id, so "acct=u&room=7" gives account "u" and roomId "7".
                String account = url[0].split("=")[1];
                String roomId = url[1].split("=")[1];
                // Only the room id is passed to the constructor; the account is attached
                // afterwards with setEmail.
                ConferenceReq conferenceReq = new ConferenceReq("", "", roomId);
                conferenceReq.setEmail(account);
                TangInterface.joinConference(this, conferenceReq, new TangCallback<String>() {
                    @Override
                    public void onCallback(BaseResp<String> response) {
                        // A successful join shows nothing here; a failed one shows the SDK's error
                        // message as a short toast.
                        if (!response.getResult()) {
                            response.getErrorCode();
                            Toast.makeText(NotificationActivity.this, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are looked up directly after super.onCreate, which must already have set the
        // content view from setLayoutId().
        viewPager = (NewsViewPager) findViewById(R.id.viewPager);
        tab_scroll = (HorizontalScrollView) findViewById(R.id.tab_scroll);
        xTablayout = (XTabLayout) findViewById(R.id.xTablayout);
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        title = (TextView) findViewById(R.id.title);
        title.setText("通知中心");

        // Called on the SDK before any conference can be joined by the routing code further down.
        TangInterface.showMinimzeFucBtn(TangInterface.MeetingMinimze.YES);

        // Ten channels are built with ids "0" to "9", but only the ones added to list below become
        // tabs; the channel with id "1" is not added anywhere in this method.
        list = new ArrayList<>();
        NewsChannel channel_task = new NewsChannel();
        channel_task.setChannelId("0");
        channel_task.setChannelName("    任务    ");

        NewsChannel channel_caogao = new NewsChannel();
        channel_caogao.setChannelId("1");
        channel_caogao.setChannelName("    稿件    ");

        NewsChannel channel_baoti = new NewsChannel();
        channel_baoti.setChannelId("2");
        channel_baoti.setChannelName("    报题    ");

        NewsChannel channel_xuanti = new NewsChannel();
        channel_xuanti.setChannelId("3");
        channel_xuanti.setChannelName("    选题    ");

        NewsChannel channel_online = new NewsChannel();
        channel_online.setChannelId("4");
        channel_online.setChannelName("    连线    ");

        NewsChannel channel_tonggao = new NewsChannel();
        channel_tonggao.setChannelId("5");
        channel_tonggao.setChannelName("    通稿    ");

        NewsChannel channel_web = new NewsChannel();
        channel_web.setChannelId("6");
        channel_web.setChannelName("    网页    ");

        NewsChannel channel_weibo = new NewsChannel();
        channel_weibo.setChannelId("7");
        channel_weibo.setChannelName("    微博    ");

        NewsChannel channel_weixin = new NewsChannel();
        channel_weixin.setChannelId("8");
        channel_weixin.setChannelName("    微信    ");

        NewsChannel channel_television = new NewsChannel();
        channel_television.setChannelId("9");
        channel_television.setChannelName("    电视    ");

        // These four tabs appear for every user, whatever the app list contains.
        list.add(channel_task);
        list.add(channel_baoti);
        list.add(channel_xuanti);
        list.add(channel_online);
        // The stored app list decides the extra tabs: each item is checked against every module
        // id, so one item can add at most one channel, and the order of items sets the order of
        // the extra tabs.
        List<GetAppListsResp.ItemsBean> items = UserinfoSP.getInstance().getAppList().getItems();
        for (int i = 0; i < items.size(); i++) {
            // "Tonggao" and "Caibian" both map to the same release tab.
            if ("Tonggao".equals(items.get(i).getModuleId()) || "Caibian".equals(items.get(i).getModuleId())) {
                list.add(channel_tonggao);
            }
            if ("Web".equals(items.get(i).getModuleId())) {
                list.add(channel_web);
            }
            if ("Weibo".equals(items.get(i).getModuleId())) {
                list.add(channel_weibo);
            }
            if ("Sina".equals(items.get(i).getModuleId())) {
                isSina = true;
                list.add(channel_weibo);
            }
            if ("Wechat".equals(items.get(i).getModuleId())) {
                list.add(channel_weixin);
            }
            if ("Weixin".equals(items.get(i).getModuleId())) {
                isWeixin = true;
                list.add(channel_weixin);
            }
            if ("TV".equals(items.get(i).getModuleId())) {
                list.add(channel_television);
            }
            if ("Television".equals(items.get(i).getModuleId())) {
                isTelevision = true;
                list.add(channel_television);
            }
        }

        // The adapter gets the finished list, so tabs cannot change after this point without
        // building a new adapter.
        NotificationPagerAdapter pagerAdapter = new NotificationPagerAdapter(this, getSupportFragmentManager(), list);
        viewPager.setAdapter(pagerAdapter);

        if (viewPager != null && xTablayout != null) {
            // Wires the pager to the tab strip and its scroll container before the tab layout is
            // bound with setupWithViewPager.
            viewPager.init(xTablayout, tab_scroll);
            xTablayout.setupWithViewPager(viewPager);
            // Keeps one page on each side of the current one alive, so neighbouring tabs do not
            // rebuild when the user swipes one step.
            viewPager.setOffscreenPageLimit(1);

            // The back button behaves like the system back key.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationActivity.this.onBackPressed();
                }
            });


            // Routing happens after the tabs are set up, so the notification center stays
            // underneath any detail screen opened here.
            if (getIntent() != null && getIntent().getStringExtra("classfyId") != null) {
                classfyId = getIntent().getStringExtra("classfyId");
                String perId = UserinfoSP.getInstance().getUserinfo().getAccountId();
                String userName = UserinfoSP.getInstance().getUserinfo().getName();
                String orgId = UserinfoSP.getInstance().getUserinfo().getOrg_code();
                String tanantId = SPUtils.getString(this, "tenantid", "");
                try {
                    userName = URLEncoder.encode(userName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The topic, report and online branches match onNewIntent and are not wrapped in
                // try, unlike the branches that follow.
                if ("COMMAND_XUANTI".equals(classfyId)) { //打开选题详情
                    // 待执行的url
                    pendingUrl = getIntent().getStringExtra("url");
                    String[] split = pendingUrl.split("\\?");
                    if (!TextUtils.isEmpty(split[0])) {
                        //地址补全
                        if (!split[0].endsWith("/")) {
                            split[0] += "/";
                        }
                        if (!split[0].startsWith("http")) {
                            split[0] = "http://" + split[0];
                        }
                    }
                    String projectUrl = split[0];

                    String taskId = split[1].split("&")[0].split("=")[1];
                    if (taskId != null) {
                        //打开选题详情
                        TopicMainActivity.enterGuid(this, projectUrl, taskId);
                    }
                } else if ("COMMAND_BAOTI".equals(classfyId)) { //打开报题详情
                    // 待执行的url
                    pendingUrl = getIntent().getStringExtra("url");
                    String[] split = pendingUrl.split("\\?");
                    if (!TextUtils.isEmpty(split[0])) {
                        //地址补全
                        if (!split[0].endsWith("/")) {
                            split[0] += "/";
                        }
                        if (!split[0].startsWith("http")) {
                            split[0] = "http://" + split[0];
                        }
                    }
                    String projectUrl = split[0];

                    String taskId = split[1].split("&")[0].split("=")[1];
                    if (taskId != null) {
                        //打开报题详情
                        ReportMainActivity.enterGuid(this, projectUrl, taskId);
                    }

                } else if ("COMMAND_ONLINE".equals(classfyId)) {
                    String[] url;
                    pendingUrl = getIntent().getStringExtra("url");
                    if (pendingUrl.contains("?")) {
                        url = pendingUrl.split("\\?")[1].split("&");
                    } else {
                        url = pendingUrl.split("&");
                    }
                    String account = url[0].split("=")[1];
                    String roomId = url[1].split("=")[1];
                    ConferenceReq conferenceReq = new ConferenceReq("", "", roomId);
                    conferenceReq.setEmail(account);
                    TangInterface.joinConference(this, conferenceReq, new TangCallback<String>() {
                        @Override
                        public void onCallback(BaseResp<String> response) {
                            if (!response.getResult()) {
                                response.getErrorCode();
                                Toast.makeText(NotificationActivity.this, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                } else if ("WECHAT".equals(classfyId)) { //打开微信详情
                    // 待执行的url
                    pendingUrl = getIntent().getStringExtra("url");
                    // Parsing and launching sit inside try, so any exception thrown while reading
                    // the url is printed and no detail screen is opened.
                    try {
                        String[] split = pendingUrl.split("\\?");
                        if (!TextUtils.isEmpty(split[0])) {
                            //地址补全
                            if (!split[0].endsWith("/")) {
                                split[0] += "/";
                            }
                            if (!split[0].startsWith("http")) {
                                split[0] = "http://" + split[0];
                            }
                        }
                        String projectUrl = split[0];
                        String taskId = split[1].split("&")[0].split("=")[1];
                        //打开微信详情
                        if (taskId != null) {
                            WeixinMainActivity.enterGuid(this, projectUrl, taskId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else if ("MICROBLOG".equals(classfyId)) { //打开微博详情
                    // 待执行的url
                    pendingUrl = getIntent().getStringExtra("url");
                    // Same url handling as the WeChat branch, opening the Weibo detail screen
                    // instead.
                    try {
                        String[] split = pendingUrl.split("\\?");
                        if (!TextUtils.isEmpty(split[0])) {
                            //地址补全
                            if (!split[0].endsWith("/")) {
                                split[0] += "/";
                            }
                            if (!split[0].startsWith("http")) {
                                split[0] = "http://" + split[0];
                            }
                        }
                        String projectUrl = split[0];
                        String taskId = split[1].split("&")[0].split("=")[1];
                        //打开微博详情
                        if (taskId != null) {
                            WeiboMainActivity.enterGuid(this, projectUrl, taskId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("CMS".equals(classfyId)) { //打开网页详情
                    // 待执行的url
                    pendingUrl = getIntent().getStringExtra("url");
                    // Same url handling as the WeChat branch, opening the web-page detail screen.
                    try {
                        String[] split = pendingUrl.split("\\?");
                        if (!TextUtils.isEmpty(split[0])) {
                            //地址补全
                            if (!split[0].endsWith("/")) {
                                split[0] += "/";
                            }
                            if (!split[0].startsWith("http")) {
                                split[0] = "http://" + split[0];
                            }
                        }
                        String projectUrl = split[0];
                        String taskId = split[1].split("&")[0].split("=")[1];
                        //打开网页详情
                        if (taskId != null) {
                            WangyeMainActivity.enterGuid(this, projectUrl, taskId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("TV".equals(classfyId)) { //打开电视详情
                    // 待执行的url
                    pendingUrl = getIntent().getStringExtra("url");
                    // Same url handling as the WeChat branch, opening the television detail
                    // screen.
                    try {
                        String[] split = pendingUrl.split("\\?");
                        if (!TextUtils.isEmpty(split[0])) {
                            //地址补全
                            if (!split[0].endsWith("/")) {
                                split[0] += "/";
                            }
                            if (!split[0].startsWith("http")) {
                                split[0] = "http://" + split[0];
                            }
                        }
                        String projectUrl = split[0];
                        String taskId = split[1].split("&")[0].split("=")[1];
                        //打开电视详情
                        if (taskId != null) {
                            TelevisionMainActivity.enterGuid(this, projectUrl, taskId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("RELEASE".equals(classfyId)) { //打开通稿详情
                    // 待执行的url
                    pendingUrl = getIntent().getStringExtra("url");
                    // Same url handling as the WeChat branch; the screen that opens depends on the
                    // module infos checked below.
                    try {
                        String[] split = pendingUrl.split("\\?");
                        if (!TextUtils.isEmpty(split[0])) {
                            //地址补全
                            if (!split[0].endsWith("/")) {
                                split[0] += "/";
                            }
                            if (!split[0].startsWith("http")) {
                                split[0] = "http://" + split[0];
                            }
                        }
                        String projectUrl = split[0];
                        String taskId = split[1].split("&")[0].split("=")[1];
                        //打开通稿详情
                        if (taskId != null) {
                            // With no module infos, onCreate returns here and nothing is opened;
                            // since this is the last step of onCreate, no other setup is skipped.
                            if (BizInfos.getModuleInfos() == null || BizInfos.getModuleInfos().size() == 0) {
                                return;
                            }
                            // The first module whose type is "Tonggao" or "Caibian" decides the
                            // screen and ends the loop. Example: types ["X", "Caibian", "Tonggao"]
                            // open MoreManuscriptActivity. If no module matches, nothing opens.
                            for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                                if (TextUtils.equals("Tonggao", moduleInfo.getType())) {
                                    TonggaoMainActivity.enterGuid(this, projectUrl, taskId);
                                    break;
                                } else if (TextUtils.equals("Caibian", moduleInfo.getType())) {
                                    MoreManuscriptActivity.enterGuid(this, projectUrl, taskId);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        }

    }

}
