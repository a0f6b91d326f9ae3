/*
 * Turns an incoming Intent into a jump to one content screen, then closes itself. It reads the
 * "type", "url", "guid" and "content" extras and matches "type" against a fixed set of codes. Each
 * code calls one static entry method on a target activity, passing this activity as the context.
 * After dispatch the activity finishes, whether or not a code matched, so it never shows a screen
 * of its own.
 */
package com.dy.vertiness.basic.empty;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dy.vertiness.broadcasts.main.activity.BroadcastsMainActivity;
import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
import com.dy.vertiness.douyingao.mian.activity.DouyinMainActivity;
import com.dy.vertiness.moremanuscript.main.activity.MoreManuscriptActivity;
import com.dy.vertiness.newspaper.main.activity.NewspaperMainActivity;
import com.dy.vertiness.report.main.activity.ReportMainActivity;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;

public class VertinessEmptyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No layout is set, because the activity only forwards and closes inside onCreate.
        super.onCreate(savedInstanceState);
        if (this.getIntent() != null){
            String type = this.getIntent().getStringExtra("type");
            String url = this.getIntent().getStringExtra("url");
            String guid = this.getIntent().getStringExtra("guid");
            String content = this.getIntent().getStringExtra("content");
            // Each comparison is written as constant.equals(type), so a missing "type" extra
            // (null) matches no branch and simply falls through to finish().
            if ("topic".equals(type)){
                //专题快讯
                TopicMainActivity.enterGuid(this, url, guid);
            }else if ("topicContent".equals(type)){
                // The content variants open the screen from inline text rather than by guid: they
                // pass an empty string as the title and the "content" extra as the body, and the
                // "guid" extra is ignored.
                TopicMainActivity.enterTitleAndContent(this, url, "", content);
            }else if ("report".equals(type)){
                //媒体报料
                ReportMainActivity.enterGuid(this, url, guid);
            }else if ("reportContent".equals(type)){
                // Same inline-content path as topicContent, applied to the report screen.
                ReportMainActivity.enterTitleAndContent(this, url, "", content);
            }else if ("TG".equals(type)){
                //通稿
                TonggaoMainActivity.enterGuid(this, url, guid);
            }else if ("WB".equals(type)){
                //微博稿
                WeiboMainActivity.enterGuid(this, url, guid);
            }else if ("WY".equals(type)){
                //网页稿
                WangyeMainActivity.enterGuid(this, url, guid);
            }else if ("WX".equals(type)){
                //微信
                WeixinMainActivity.enterGuid(this, url, guid);
            }else if ("TV".equals(type)){
                //电视稿
                TelevisionMainActivity.enterGuid(this, url, guid);
            }else if ("WBTOP".equals(type)){
                //微博稿
                WeiboMainActivity.enterTopGuid(this, url, guid);
            }else if ("DOUYIN".equals(type)){
                //抖音推送
                DouyinMainActivity.enterGuid(this, url, guid);
            }else if ("Caibian".equals(type)){
                //采编多稿件
                MoreManuscriptActivity.enterGuid(this,url,guid);
            }else if ("Broadcasts".equals(type)){
                //广播稿
                BroadcastsMainActivity.enterGuid(this,url,guid);
            }else if ("Baozhi".equals(type)){
                //报纸稿
                NewspaperMainActivity.enterGuid(this,url,guid);
            }
            // Runs after any branch and also for an unknown type, so an unrecognised push just
            // closes this screen without opening anything.
            finish();

        }
    }
}
