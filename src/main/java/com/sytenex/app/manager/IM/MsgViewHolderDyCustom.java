/*
 * Renders and handles taps on chat messages whose custom attachment carries an integer custom
 * type. inflateContentView caches the views of one layout that holds five alternative cards: a
 * shared header card, a plain card, a picture card, a video/audio card and an audit notice. For
 * each type it handles, bindContentView shows one card, fills it from the attachment, and then may
 * swap it for the audit card when the sub data has sub type 1 or 2. getDay reformats the
 * attachment time for the header card. onItemClick branches on the same custom type to open a
 * module screen, an implicit-action intent or a file preview; for the two resource-library types
 * it first fetches the resource record and then picks a detail screen by its media type.
 */
package com.sytenex.app.manager.IM;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.dysourcedata.sourcedata.activity.details.AudioDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.DocDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.ImgDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.activity.details.VideoDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.api.GetResourceApi;
import com.alnelix.dysourcedata.sourcedata.api.LoadResourceApi;
import com.alnelix.dysourcedata.sourcedata.listener.GetResourceListener;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceReq;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceResp;
import com.alnelix.dysourcedata.sourcedata.model.LoadResourceReq;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.newhotspot.main.activity.HtmlActivity;
import com.dy.picvid.lib.preview.FilePreviewUtil;
import com.dy.vertiness.broadcasts.main.activity.BroadcastsMainActivity;
import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
import com.dy.vertiness.douyingao.mian.activity.DouyinMainActivity;
import com.dy.vertiness.moremanuscript.main.activity.MoreManuscriptActivity;
import com.dy.vertiness.newspaper.main.activity.NewspaperMainActivity;
import com.dy.vertiness.report.main.activity.ReportMainActivity;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.dy.vertiness.tonggao.ui.comment.activity.TGCommentActivity;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.dy.vertiness.wangyegao.ui.comment.activity.WyCommentActivity;
import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
import com.dy.vertiness.weibogao.ui.comment.activity.WbCommentActivity;
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
import com.dy.vertiness.weixingao.ui.comment.activity.WechatCommentActivity;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.utils.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holder for one custom chat row; message and context are inherited fields that every method here
 * reads. Views are looked up once and reused on every bind, so each bind branch sets the
 * visibility of all five containers rather than only the one it shows.
 */
public class MsgViewHolderDyCustom extends MsgViewHolderBase {
  private ImageView iv_video;
  /**
   * Three of the five mutually exclusive containers: rl_normal is shown for type 0, rl_pic for the
   * type 20 picture, and rl_video for types 22 and 23.
   */
  private    RelativeLayout rl_normal,rl_pic, rl_video;
    private TextView tv_title,tv_desc;
    private TextView tv_header;
    private TextView tv_info;
    private TextView tv_time;
  /**
   * Shared header card used by most custom types; inflateContentView fixes its width to a share of
   * the screen width.
   */
  private LinearLayout l_normal;
    private TextView tv_title_video;
    private TextView tv_desc_video;
    /**
     * Per-type label text in the header card, set in every header-card branch of bindContentView.
     */
    private TextView  tv_type;
    /**
     * Per-type icon in the header card; only type 10 loads it from a URL, all other header-card
     * types use a fixed drawable.
     */
    private ImageView iv_type;
	private ImageView iv_pic;
	/**
	 * Icon of the plain type 0 card; it is always set to the same drawable.
	 */
	private ImageView imageView;

    /**
     * Passes the list adapter to the base holder unchanged; all setup happens in the overridden
     * inflate and bind methods.
     */
    public MsgViewHolderDyCustom(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    /**
     * Turns a "yyyy-MM-dd" or "yyyy-MM-dd HH:mm..." string into "MM月dd日 周X" plus "HH:mm" when a
     * time part exists. It parses only the date token to find the weekday, then builds the output
     * by slicing fixed character positions of the raw tokens. On any failure it returns the input
     * exactly as given, untrimmed.
     */
    private String getDay(String day) {
        try {
            // 形成实例化对象
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Parsing with a ParsePosition does not throw on bad input; it returns null instead,
            // which makes setTime below throw and sends control to the catch.
            ParsePosition pos = new ParsePosition(0);
            // Splitting on a single space yields the date as token 0 and, if present, the clock
            // time as token 1; with two spaces in a row token 1 would be empty and its substring
            // would throw.
            String[] time = day.trim().split(" ");
            Date strtodate = sdf.parse(time[0], pos);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(strtodate);
            // Calendar numbers weekdays from 1 for Sunday through 7 for Saturday, which is why
            // case 1 appends 周日 and case 7 appends 周六.
            int i = calendar.get(Calendar.DAY_OF_WEEK);
            switch (i) {

                case 1:
                    if (time.length == 1) {
                        // Characters 5 to 7 of the date token are the month and 8 to 10 the day,
                        // so a token of the form yyyy-MM-dd becomes "MM月dd日 周日 " with a trailing
                        // space; a date token shorter than 10 characters makes substring throw and
                        // the input is returned unchanged.
                        day = time[0].substring(5, 7) + "月" + time[0].substring(8, 10) + "日" + " 周日 ";
                    } else {
                        // The first five characters of the time token keep hours and minutes, so
                        // "HH:mm:ss" becomes "HH:mm" appended after the weekday; a time token
                        // shorter than five characters throws and the input is returned unchanged.
                        day = time[0].substring(5, 7) + "月" + time[0].substring(8, 10) + "日" + " 周日 " + time[1].substring(0, 5);
                    }
                    break;
                case 2:
                    if (time.length == 1) {
                        day = time[0].substring(5, 7) + "月" + time[0].substring(8, 10) + "日" + " 周一 ";
                    } else {
                        day = time[0].substring(5, 7) + "月" + time[0].substring(8, 10) + "日" + " 周一 " + time[1].substring(0, 5);
                    }
                    break;
                case 3:
                    if (time.length == 1) {
                        day = time[0].substring(5, 7) + "月" + time[0].substring(8, 10) + "日" + " 周二 ";
                    } else {
                        day = time[0].substring(5, 7) + "月" + time[0].substring(8, 10) + "日" + " 周二 " + time[1].substring(0, 5);
                    }
                    break;
                case 4:
                    if (time.length == 1) {
                        day = time[0].substring(5, 7) + "月" + time[0].substring(8, 10) + "日" + " 周三 ";
                    } else {
                        day = time[0].substring(5, 7) + "月" + time[0].substring(8, 10) + "日" + " 周三 " + time[1].substring(0, 5);
                    }
                    break;
                case 5:
                    if (time.length == 1) {
                        day = time[0].substring(5, 7) + "月" + time[0].substring(8, 10) + "日" + " 周四 ";
                    } else {
                        day = time[0].substring(5, 7) + "月" + time[0].substring(8, 10) + "日" + " 周四 " + time[1].substring(0, 5);
                    }
                    break;
                case 6:
                    if (time.length == 1) {
                        day = time[0].substring(5, 7) + "月" + time[0].substring(8, 10) + "日" + " 周五 ";
                    } else {
                        day = time[0].substring(5, 7) + "月" + time[0].substring(8, 10) + "日" + " 周五 " + time[1].substring(0, 5);
                    }
                    break;
                case 7:
                    if (time.length == 1) {
                        day = time[0].substring(5, 7) + "月" + time[0].substring(8, 10) + "日" + " 周六 ";
                    } else {
                        day = time[0].substring(5, 7) + "月" + time[0].substring(8, 10) + "日" + " 周六 " + time[1].substring(0, 5);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
        return day;
    }
    /**
     * Layout resource for this row; every id looked up in inflateContentView, including the audit
     * views, must exist in it.
     */
    @Override
    protected int getContentResId() {
        return R.layout.item_dy_custom_msg;
    }

    @Override
    protected void inflateContentView() {

        // The five container lookups come first because bindContentView toggles their visibility
        // on every bind.
        rl_normal = (RelativeLayout) findViewById(R.id.rl_normal);
		rl_pic =(RelativeLayout) findViewById(R.id.rl_pic);
        rl_video = (RelativeLayout) findViewById(R.id.rl_video);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_title_video = (TextView) findViewById(R.id.tv_title_video);
        tv_desc_video = (TextView) findViewById(R.id.tv_desc_video);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        iv_video = (ImageView) findViewById(R.id.iv_video);
		imageView = (ImageView) findViewById(R.id.imageView);
        l_normal = (LinearLayout) findViewById(R.id.l_normal);

        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_header = (TextView) findViewById(R.id.tv_header);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_type = (ImageView) findViewById(R.id.iv_type);


        // The audit views are looked up here together with the rest, even though their fields are
        // declared after this method; bind reads them only when sub data asks for the audit card.
        rl_audit=findViewById(R.id.rl_audit);
        tv_audit_auditor=findViewById(R.id.tv_audit_auditor);
        tv_audit_message=findViewById(R.id.tv_audit_message);
        tv_audit_title=findViewById(R.id.tv_audit_title);

        // Sizes the header card relative to the device: the width becomes 64 percent of the
        // display width in pixels, truncated, e.g. a 1080 px wide screen gives (int) 691.2 = 691
        // px. If the window service is unavailable the width from the layout stays.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int widthParent = dm.widthPixels;
            ViewGroup.LayoutParams layoutParams = l_normal.getLayoutParams();
            layoutParams.width = (int) (widthParent * 0.64);
            l_normal.setLayoutParams(layoutParams);
        }


    }

    private RelativeLayout rl_audit;
    private TextView tv_audit_auditor,tv_audit_message,tv_audit_title;
    @Override
    protected void bindContentView() {
        // Assumes the attachment is a DefaultCustomAttachment; a message with any other attachment
        // class would throw ClassCastException here, while a null attachment skips all binding.
        DefaultCustomAttachment attachment = (DefaultCustomAttachment)message.getAttachment();
        if(attachment !=null){
            // tv_info is made visible again on every bind because the type 50 branch hides it, and
            // a reused holder would otherwise keep it hidden for later types.
            tv_info.setVisibility(View.VISIBLE);
            // Type 10 uses the header card with a source line instead of an author line, and is
            // the only type whose icon can come from a URL.
            if(attachment.getCustomType() == 10){
				l_normal.setVisibility(View.VISIBLE);
				rl_normal.setVisibility(View.GONE);
				rl_pic.setVisibility(View.GONE);
				rl_video.setVisibility(View.GONE);
				rl_audit.setVisibility(View.GONE);
                // Empty source or time clears the text instead of leaving the previous row's value
                // in the reused view.
                if(!TextUtils.isEmpty(attachment.getSource())){
                    tv_info.setText("来源:" + attachment.getSource());
                }else{
                    tv_info.setText("");
                }
                if(!TextUtils.isEmpty(attachment.getTime())){
                    tv_time.setText(getDay(attachment.getTime()));
                }else{
                    tv_time.setText("");
                }
                tv_header.setText(attachment.getTitle());
				// A non-empty extra URL is loaded through the Glide helper with share_news_pic as
				// placeholder; otherwise that same drawable is set directly.
				if(attachment.getExtraUrl()!=null&&!attachment.getExtraUrl().isEmpty()) {
					GlideUtils.setGlideImage(context,attachment.getExtraUrl(),R.drawable.share_news_pic,iv_type);
				}else{
					iv_type.setImageResource(R.drawable.share_news_pic);
				}
                tv_type.setText("线索");
            }else

			if(attachment.getCustomType() == 0){
				l_normal.setVisibility(View.GONE);
				rl_normal.setVisibility(View.VISIBLE);
				rl_pic.setVisibility(View.GONE);
				rl_video.setVisibility(View.GONE);
				rl_audit.setVisibility(View.GONE);
				tv_title.setText(attachment.getTitle());
				tv_desc.setText(attachment.getContent());
				imageView.setImageResource(R.drawable.gaojian);

			}else if(attachment.getCustomType() == 6){
				l_normal.setVisibility(View.VISIBLE);
				rl_normal.setVisibility(View.GONE);
				rl_pic.setVisibility(View.GONE);
				rl_video.setVisibility(View.GONE);
				rl_audit.setVisibility(View.GONE);


                tv_header.setText(attachment.getTitle());
                if(!TextUtils.isEmpty(attachment.getName())){
                    tv_info.setText("编写人:" + attachment.getName());
                }else{
                    tv_info.setText("");
                }
                if(!TextUtils.isEmpty(attachment.getTime())){
                    tv_time.setText(getDay(attachment.getTime()));
                }else{
                    tv_time.setText("");
                }
				iv_type.setImageResource(R.drawable.new_weixingao_icon);
                tv_type.setText("微信");
            }else if(attachment.getCustomType() == 7){
				l_normal.setVisibility(View.VISIBLE);
				rl_normal.setVisibility(View.GONE);
				rl_pic.setVisibility(View.GONE);
				rl_video.setVisibility(View.GONE);
				rl_audit.setVisibility(View.GONE);

                tv_header.setText(attachment.getTitle());
                if(!TextUtils.isEmpty(attachment.getName())){
                    tv_info.setText("编写人:" + attachment.getName());
                }else{
                    tv_info.setText("");
                }
                if(!TextUtils.isEmpty(attachment.getTime())){
                    tv_time.setText(getDay(attachment.getTime()));
                }else{
                    tv_time.setText("");
                }
				iv_type.setImageResource(R.drawable.new_dianshigao_icon);
                tv_type.setText("电视");
            }else if(attachment.getCustomType() == 5) {
				l_normal.setVisibility(View.VISIBLE);
				rl_normal.setVisibility(View.GONE);
				rl_pic.setVisibility(View.GONE);
				rl_video.setVisibility(View.GONE);
				rl_audit.setVisibility(View.GONE);

                tv_header.setText(attachment.getTitle());
                if(!TextUtils.isEmpty(attachment.getName())){
                    tv_info.setText("编写人:" + attachment.getName());
                }else{
                    tv_info.setText("");
                }
                if(!TextUtils.isEmpty(attachment.getTime())){
                    tv_time.setText(getDay(attachment.getTime()));
                }else{
                    tv_time.setText("");
                }
				iv_type.setImageResource(R.drawable.new_weibogao_icon);
                tv_type.setText("微博");
            }else if(attachment.getCustomType() == 8) {
				l_normal.setVisibility(View.VISIBLE);
				rl_normal.setVisibility(View.GONE);
				rl_pic.setVisibility(View.GONE);
				rl_video.setVisibility(View.GONE);
				rl_audit.setVisibility(View.GONE);

                tv_header.setText(attachment.getTitle());
                if(!TextUtils.isEmpty(attachment.getName())){
                    tv_info.setText("编写人:" + attachment.getName());
                }else{
                    tv_info.setText("");
                }
                if(!TextUtils.isEmpty(attachment.getTime())){
                    tv_time.setText(getDay(attachment.getTime()));
                }else{
                    tv_time.setText("");
                }
				iv_type.setImageResource(R.drawable.new_weibogao_icon);
                tv_type.setText("微博");
            }else if(attachment.getCustomType() == 9) {
				l_normal.setVisibility(View.VISIBLE);
				rl_normal.setVisibility(View.GONE);
				rl_pic.setVisibility(View.GONE);
				rl_video.setVisibility(View.GONE);
				rl_audit.setVisibility(View.GONE);

                tv_header.setText(attachment.getTitle());
                if(!TextUtils.isEmpty(attachment.getName())){
                    tv_info.setText("编写人:" + attachment.getName());
                }else{
                    tv_info.setText("");
                }
                if(!TextUtils.isEmpty(attachment.getTime())){
                    tv_time.setText(getDay(attachment.getTime()));
                }else{
                    tv_time.setText("");
                }
				iv_type.setImageResource(R.drawable.douyingao_icon);
				tv_type.setText("视频稿");

            }else if(attachment.getCustomType() == 3) {
				l_normal.setVisibility(View.VISIBLE);
				rl_normal.setVisibility(View.GONE);
				rl_pic.setVisibility(View.GONE);
				rl_video.setVisibility(View.GONE);
				rl_audit.setVisibility(View.GONE);

                tv_header.setText(attachment.getTitle());
                if(!TextUtils.isEmpty(attachment.getName())){
                    tv_info.setText("编写人:" + attachment.getName());
                }else{
                    tv_info.setText("");
                }
                if(!TextUtils.isEmpty(attachment.getTime())){
                    tv_time.setText(getDay(attachment.getTime()));
                }else{
                    tv_time.setText("");
                }
				iv_type.setImageResource(R.drawable.new_tonggao_icon);
                tv_type.setText("通稿");
			}else if(attachment.getCustomType() == 11) {
				l_normal.setVisibility(View.VISIBLE);
				rl_normal.setVisibility(View.GONE);
				rl_pic.setVisibility(View.GONE);
				rl_video.setVisibility(View.GONE);
				rl_audit.setVisibility(View.GONE);

				tv_header.setText(attachment.getTitle());
				if(!TextUtils.isEmpty(attachment.getName())){
					tv_info.setText("编写人:" + attachment.getName());
				}else{
					tv_info.setText("");
				}
				if(!TextUtils.isEmpty(attachment.getTime())){
					tv_time.setText(getDay(attachment.getTime()));
				}else{
					tv_time.setText("");
				}
				iv_type.setImageResource(R.drawable.new_caibian_icon);
				tv_type.setText("一稿多发");

			}else if(attachment.getCustomType() == 12) {
				l_normal.setVisibility(View.VISIBLE);
				rl_normal.setVisibility(View.GONE);
				rl_pic.setVisibility(View.GONE);
				rl_video.setVisibility(View.GONE);
				rl_audit.setVisibility(View.GONE);

				tv_header.setText(attachment.getTitle());
				if(!TextUtils.isEmpty(attachment.getName())){
					tv_info.setText("编写人:" + attachment.getName());
				}else{
					tv_info.setText("");
				}
				if(!TextUtils.isEmpty(attachment.getTime())){
					tv_time.setText(getDay(attachment.getTime()));
				}else{
					tv_time.setText("");
				}
				iv_type.setImageResource(R.drawable.new_broadcasts_icon);
				tv_type.setText("广播");
			}else if(attachment.getCustomType() == 13) {
				l_normal.setVisibility(View.VISIBLE);
				rl_normal.setVisibility(View.GONE);
				rl_pic.setVisibility(View.GONE);
				rl_video.setVisibility(View.GONE);
				rl_audit.setVisibility(View.GONE);

				tv_header.setText(attachment.getTitle());
				if(!TextUtils.isEmpty(attachment.getName())){
					tv_info.setText("编写人:" + attachment.getName());
				}else{
					tv_info.setText("");
				}
				if(!TextUtils.isEmpty(attachment.getTime())){
					tv_time.setText(getDay(attachment.getTime()));
				}else{
					tv_time.setText("");
				}
				iv_type.setImageResource(R.drawable.new_baozhi_icon);
				tv_type.setText("报纸");
			}else if(attachment.getCustomType() == 4){
				l_normal.setVisibility(View.VISIBLE);
				rl_normal.setVisibility(View.GONE);
				rl_pic.setVisibility(View.GONE);
				rl_video.setVisibility(View.GONE);
				rl_audit.setVisibility(View.GONE);

                tv_header.setText(attachment.getTitle());
                if(!TextUtils.isEmpty(attachment.getName())){
                    tv_info.setText("编写人:" + attachment.getName());
                }else{
                    tv_info.setText("");
                }
                if(!TextUtils.isEmpty(attachment.getTime())){
                    tv_time.setText(getDay(attachment.getTime()));
                }else{
                    tv_time.setText("");
                }
				iv_type.setImageResource(R.drawable.new_wangyegao_icon);
                tv_type.setText("网页");
            }else if(attachment.getCustomType() == 1){
				l_normal.setVisibility(View.VISIBLE);
				rl_normal.setVisibility(View.GONE);
				rl_pic.setVisibility(View.GONE);
				rl_audit.setVisibility(View.GONE);
				rl_video.setVisibility(View.GONE);

                tv_header.setText(attachment.getTitle());
                if(!TextUtils.isEmpty(attachment.getCloumn())){
                    tv_info.setText("栏目:" + attachment.getCloumn());
                }else{
                    tv_info.setText("");
                }
                if(!TextUtils.isEmpty(attachment.getTime())){
                    tv_time.setText(getDay(attachment.getTime()));
                }else{
                    tv_time.setText("");
                }
				iv_type.setImageResource(R.drawable.new_baoti_icon);
                tv_type.setText("报题");
            }else if(attachment.getCustomType() == 2){
				l_normal.setVisibility(View.VISIBLE);
				rl_normal.setVisibility(View.GONE);
				rl_pic.setVisibility(View.GONE);
				rl_video.setVisibility(View.GONE);
				rl_audit.setVisibility(View.GONE);

                tv_header.setText(attachment.getTitle());
                tv_header.setText(attachment.getTitle());
                if(!TextUtils.isEmpty(attachment.getCloumn())){
                    tv_info.setText("栏目:" + attachment.getCloumn());
                }else{
                    tv_info.setText("");
                }
                if(!TextUtils.isEmpty(attachment.getTime())){
                    tv_time.setText(getDay(attachment.getTime()));
                }else{
                    tv_time.setText("");
                }
				iv_type.setImageResource(R.drawable.new_xuanti_icon);
                tv_type.setText("选题");
            }else if(attachment.getCustomType() == 20){
				l_normal.setVisibility(View.GONE);
				rl_normal.setVisibility(View.GONE);
				rl_pic.setVisibility(View.VISIBLE);
				rl_video.setVisibility(View.GONE);
				rl_audit.setVisibility(View.GONE);

				GlideUtils.setGlideRoundImage(context,attachment.getUrl(), R.drawable.nim_image_default,15,iv_pic);
            }else if(attachment.getCustomType() == 22){
				l_normal.setVisibility(View.GONE);
				rl_normal.setVisibility(View.GONE);
				rl_pic.setVisibility(View.GONE);
				rl_video.setVisibility(View.VISIBLE);
				rl_audit.setVisibility(View.GONE);

                tv_title_video.setText(attachment.getTitle());
                tv_desc_video.setText(attachment.getContent());

				iv_video.setImageResource(R.drawable.icon_custom_video);
            }else if(attachment.getCustomType() == 23){
				l_normal.setVisibility(View.GONE);
				rl_normal.setVisibility(View.GONE);
				rl_pic.setVisibility(View.GONE);
				rl_video.setVisibility(View.VISIBLE);
                tv_title_video.setText(attachment.getTitle());
                tv_desc_video.setText(attachment.getContent());
				rl_audit.setVisibility(View.GONE);
				iv_video.setImageResource(R.drawable.icon_custom_audio);
            }else if(attachment.getCustomType() == 30){
				l_normal.setVisibility(View.VISIBLE);
				rl_normal.setVisibility(View.GONE);
				rl_pic.setVisibility(View.GONE);
				rl_video.setVisibility(View.GONE);
				rl_audit.setVisibility(View.GONE);

                if(!TextUtils.isEmpty(attachment.getName())){
                    tv_info.setText("编写人:" + attachment.getName());
                }else{
                    tv_info.setText("");
                }
                if(!TextUtils.isEmpty(attachment.getTime())){
                    tv_time.setText(getDay(attachment.getTime()));
                }else{
                    tv_time.setText("");
                }

                tv_header.setText(attachment.getTitle());
				iv_type.setImageResource(R.drawable.new_ziyuanku_icon);
                tv_type.setText("资源库");
            }else if(attachment.getCustomType() == 31){
				l_normal.setVisibility(View.VISIBLE);
				rl_normal.setVisibility(View.GONE);
				rl_pic.setVisibility(View.GONE);
				rl_video.setVisibility(View.GONE);
				rl_audit.setVisibility(View.GONE);

				if(!TextUtils.isEmpty(attachment.getName())){
					tv_info.setText("编写人:" + attachment.getName());
				}else{
					tv_info.setText("");
				}
				if(!TextUtils.isEmpty(attachment.getTime())){
					tv_time.setText(getDay(attachment.getTime()));
				}else{
					tv_time.setText("");
				}
				tv_header.setText(attachment.getTitle());
				iv_type.setImageResource(R.drawable.new_ziyuanku_wt_icon);
				tv_type.setText("梧桐资源库");
            }else if(attachment.getCustomType() == 40){
				l_normal.setVisibility(View.VISIBLE);
				rl_normal.setVisibility(View.GONE);
				rl_pic.setVisibility(View.GONE);
				rl_video.setVisibility(View.GONE);
				rl_audit.setVisibility(View.GONE);


				if(!TextUtils.isEmpty(attachment.getName())){
					tv_info.setText("负责人:" + attachment.getName());
				}else{
					tv_info.setText("");
				}
				if(!TextUtils.isEmpty(attachment.getTime())){
					tv_time.setText("截止时间:" +getDay(attachment.getTime()));
				}else{
					tv_time.setText("");
				}
				tv_header.setText(attachment.getTitle());
				iv_type.setImageResource(R.drawable.ic_home_renwu);
				tv_type.setText("任务");
			}else if(attachment.getCustomType() == 50){
				l_normal.setVisibility(View.VISIBLE);
				rl_normal.setVisibility(View.GONE);
				rl_pic.setVisibility(View.GONE);
				rl_video.setVisibility(View.GONE);
				rl_audit.setVisibility(View.GONE);

				tv_header.setText(attachment.getTitle());
				tv_info.setVisibility(View.GONE);
				tv_time.setText(TimeUtils.getRangeDay(attachment.getTime()));
				iv_type.setImageResource(R.drawable.tools_calendar_icon);
				tv_type.setText("日程");
			}


            // Sub data, when present, is logged on every bind whatever its sub type.
            if(attachment.getSubData()!=null){

                Log.i("DyCustom",attachment.getSubData().toString());
            }
            // Runs after the custom-type branch, so sub type 1 or 2 replaces whatever card that
            // branch chose with the audit card, regardless of the custom type.
            if(attachment.getSubData()!=null&&(attachment.getSubData().getSubType()==1||attachment.getSubData().getSubType()==2)){
                l_normal.setVisibility(View.GONE);
                rl_normal.setVisibility(View.GONE);
                rl_pic.setVisibility(View.GONE);
                rl_video.setVisibility(View.GONE);
                rl_audit.setVisibility(View.VISIBLE);
                // Sub type 2 is a submission notice: fixed title 提交成功, the submitter's name
                // followed by 提交, and the sub title followed by 已提交.
                if(attachment.getSubData().getSubType()==2) {

                    tv_audit_title.setText("提交成功");

                    tv_audit_auditor.setText(attachment.getSubData().getSubName()+"提交：");
                    tv_audit_message.setText(attachment.getSubData().getSubTitle()+"已提交!");
                }else{


                    // Sub type 1 is an approval notice: with an empty sub title the generic 稿件审核通知
                    // title is used, otherwise the status string becomes the title; the message
                    // joins sub title and status string.
                    if(TextUtils.isEmpty(attachment.getSubData().getSubTitle())){

                        tv_audit_title.setText("稿件审核通知");
                    }else{
                        tv_audit_title.setText(attachment.getSubData().getSubStatusStr());

                    }
                    tv_audit_auditor.setText(attachment.getSubData().getSubName()+"审批：");
                    tv_audit_message.setText(attachment.getSubData().getSubTitle()+attachment.getSubData().getSubStatusStr());

                }
            }
        }

    }

    /**
     * Opens the target of a tapped custom message by the same custom type used in bindContentView;
     * a null attachment does nothing. Most branches hand workBaseUrl and workId to a module
     * screen, while types 30 and 31 start a network request and open a screen only when it
     * returns.
     */
    @Override
    protected void onItemClick() {
        DefaultCustomAttachment attachment = (DefaultCustomAttachment)message.getAttachment();
		// User details are read from UserinfoSP on every tap, so they reflect the current login
		// rather than the moment the message was bound.
		String userId = UserinfoSP.getInstance().getUserinfo().getAccountId();
        String userName = UserinfoSP.getInstance().getUserinfo().getName();
        String orgCode = UserinfoSP.getInstance().getUserinfo().getOrg_code();
		String defaultPic =  "";
		String tenantID = SPUtils.getString(context, "tenantid", "");
		try {
			// UTF-8 is a charset every Java platform must support, so the catch only logs the
			// stack trace and leaves userName unencoded.
			userName = URLEncoder.encode(userName,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        if (attachment != null) {
            if (attachment.getCustomType() == 10) {
				// A non-empty complete URL opens the in-app HtmlActivity directly; otherwise the
				// news detail screen is started by action string with the separate article fields.
				if(attachment.getCompleteUrl() !=null&&!attachment.getCompleteUrl().isEmpty()){
					Intent intent = new Intent(context, HtmlActivity.class);
					intent.putExtra("url",attachment.getCompleteUrl());
					context.startActivity(intent);
				}else {

					// This intent is resolved only by its action string, so it works only if some
					// activity declares multi.activity.NewsInfoActivity.action; the picture extra
					// falls back to the empty defaultPic when there is no extra URL.
					Intent intent = new Intent();
					intent.setAction("multi.activity.NewsInfoActivity.action");
					intent.putExtra("html", attachment.getUrl());
					intent.putExtra("title", attachment.getTitle());
					intent.putExtra("pic", attachment.getExtraUrl() != null ? attachment.getExtraUrl() : defaultPic);
					intent.putExtra("source", attachment.getSource());
					intent.putExtra("time", attachment.getTime());
					context.startActivity(intent);
				}
			}else if (attachment.getCustomType() == 6) {
				// When urlType is FLEXIBLE_CENSOR and a clbGuid is present, the comment screen for
				// that guid opens instead of the module main screen; putting the constant first
				// keeps a null urlType false rather than throwing.
				if("FLEXIBLE_CENSOR".equals(attachment.getUrlType()) && !TextUtils.isEmpty(attachment.getClbGuid())) {
					WechatCommentActivity.startActivity(context, attachment.getWorkBaseUrl(), attachment.getWorkId(), attachment.getClbGuid());
				}else{
					WeixinMainActivity.enterGuid(context, attachment.getWorkBaseUrl(), attachment.getWorkId());
				}
            }else if (attachment.getCustomType() == 7) {
				TelevisionMainActivity.enterGuid(context, attachment.getWorkBaseUrl(), attachment.getWorkId());
            }else if (attachment.getCustomType() == 5) {
				if("FLEXIBLE_CENSOR".equals(attachment.getUrlType()) && !TextUtils.isEmpty(attachment.getClbGuid())) {
					// Types 5 and 8 open the same comment activity, told apart by the leading
					// flag: false here and true for type 8.
					WbCommentActivity.startActivity(false,context, attachment.getWorkBaseUrl(), attachment.getWorkId(), attachment.getClbGuid());
				}else{
					WeiboMainActivity.enterGuid(context, attachment.getWorkBaseUrl(), attachment.getWorkId());
				}
            }else if (attachment.getCustomType() == 8) {
				if("FLEXIBLE_CENSOR".equals(attachment.getUrlType()) && !TextUtils.isEmpty(attachment.getClbGuid())) {
					WbCommentActivity.startActivity(true,context, attachment.getWorkBaseUrl(), attachment.getWorkId(), attachment.getClbGuid());
				}else{
					// Type 8 enters the module through enterTopGuid rather than enterGuid, the
					// only other difference from type 5.
					WeiboMainActivity.enterTopGuid(context, attachment.getWorkBaseUrl(), attachment.getWorkId());
				}
            }else if (attachment.getCustomType() == 9) {
				DouyinMainActivity.enterGuid(context, attachment.getWorkBaseUrl(), attachment.getWorkId());
            }else if (attachment.getCustomType() == 3) {
				Log.i("MsgViewHolder", attachment.toString());
				// open with the first Tonggao or Caibian module that is configured
				if(BizInfos.getModuleInfos()!=null&&BizInfos.getModuleInfos().size()!=0){
					for (BizInfos.ModuleInfo moduleInfo :  BizInfos.getModuleInfos()){
						if(TextUtils.equals("Tonggao",moduleInfo.getType())){
							// The FLEXIBLE_CENSOR comment route applies only when the first match
							// is Tonggao; a Caibian match always opens MoreManuscriptActivity.
							if("FLEXIBLE_CENSOR".equals(attachment.getUrlType()) && !TextUtils.isEmpty(attachment.getClbGuid())) {
								TGCommentActivity.startActivity(context, attachment.getWorkBaseUrl(), attachment.getWorkId(), attachment.getClbGuid());
							}else{
								TonggaoMainActivity.enterGuid(context, attachment.getWorkBaseUrl(), attachment.getWorkId());
							}
							break;
						}else if(TextUtils.equals("Caibian",moduleInfo.getType())){
							MoreManuscriptActivity.enterGuid(context, attachment.getWorkBaseUrl(), attachment.getWorkId());
							break;
						}
					}
				}
			}else if (attachment.getCustomType() == 11) {
				MoreManuscriptActivity.enterGuid(context, attachment.getWorkBaseUrl(), attachment.getWorkId());
			}else if (attachment.getCustomType() == 12) {
				BroadcastsMainActivity.enterGuid(context, attachment.getWorkBaseUrl(), attachment.getWorkId());
			}else if (attachment.getCustomType() == 13) {
				NewspaperMainActivity.enterGuid(context, attachment.getWorkBaseUrl(), attachment.getWorkId());
			}else if(attachment.getCustomType() == 4){
				if("FLEXIBLE_CENSOR".equals(attachment.getUrlType()) && !TextUtils.isEmpty(attachment.getClbGuid())) {
					WyCommentActivity.startActivity(context, attachment.getWorkBaseUrl(), attachment.getWorkId(), attachment.getClbGuid());
				}else{
					WangyeMainActivity.enterGuid(context, attachment.getWorkBaseUrl(), attachment.getWorkId());
				}
			}else if (attachment.getCustomType() == 1) {
				// Without a work base URL the tap on type 1 is ignored.
				if(attachment.getWorkBaseUrl()!=null&&!attachment.getWorkBaseUrl().isEmpty()) {
					ReportMainActivity.enterGuid(context, attachment.getWorkBaseUrl(), attachment.getWorkId());
				}
			}else if (attachment.getCustomType() == 2) {
				// Type 2 also requires a non-empty platUrl preference, so before that value is
				// saved the tap on type 2 does nothing.
				if(attachment.getWorkBaseUrl()!=null&&!attachment.getWorkBaseUrl().isEmpty()
						&&!SPUtils.getString(context, "platUrl", "").isEmpty()) {
					TopicMainActivity.enterGuid(context, attachment.getWorkBaseUrl(), attachment.getWorkId());
				}
			}else if (attachment.getCustomType() == 20) {
				// Types 20, 22 and 23 all open the attachment URL in the file previewer with an
				// empty third argument; a null or empty URL makes the tap do nothing.
				if (attachment.getUrl() == null || attachment.getUrl().isEmpty()) {

				} else {
					FilePreviewUtil.open(context, attachment.getUrl(), "");
				}
            }else if (attachment.getCustomType() == 22) {
				if (attachment.getUrl() == null || attachment.getUrl().isEmpty()) {

				} else {
					FilePreviewUtil.open(context, attachment.getUrl(), "");
				}
            }else if (attachment.getCustomType() == 23) {
                if (attachment.getUrl() == null || attachment.getUrl().isEmpty()) {

                } else {
                    FilePreviewUtil.open(context, attachment.getUrl(), "");
                }
            }else if (attachment.getCustomType() == 30) {

				// The resource-library base URL comes from the ResourceLibrary preference; if it
				// is empty no request is made and the tap does nothing.
				if(PreferenceUtils.getPrefString(context, "ResourceLibrary", "")!=null&&!PreferenceUtils.getPrefString(context, "ResourceLibrary", "").isEmpty()) {

					final String BASE_URL = PreferenceUtils.getPrefString(context, "ResourceLibrary", "");
					String userIdd = UserinfoSP.getInstance().getUserinfo().getAccountId();
					String userPwd = PreferenceUtils.getPrefString(context, "psw", "");

					// The request asks for exactly one resource, the attachment's workId, with its
					// files and stream media info loaded.
					LoadResourceReq req = new LoadResourceReq();
					LoadResourceReq.ResourceParasBean bean = new LoadResourceReq.ResourceParasBean();
					List<String> strings = new ArrayList<>();
					strings.add(attachment.getWorkId());
					bean.setIdList(strings);
					bean.setLoadFiles(true);
					bean.setLoadFileStreamMediaInfo(true);
					req.setResourceParas(bean);

					// The listener runs when the request finishes; only the first resource in the
					// reply is used, and an empty or null reply opens nothing.
					LoadResourceApi api = new LoadResourceApi(new GetResourceListener() {
						@Override
						public void getResourceCompleted(GetResourceResp resp) {
							if (null != resp) {
								if (null != resp.getResourcesList() && !resp.getResourcesList().isEmpty()) {
									SourceSearchResp.ItemListBean resources = resp.getResourcesList().get(0);
									// The resource's media type picks the detail screen: 1 audio,
									// 0 video, 4 document, 3 image; any other value opens nothing.
									// Each screen gets the resource, the account id and the base
									// URL.
									if (resources.getType() == 1) {
										Intent intent = new Intent(context, AudioDetailsActivity.class);
										intent.putExtra("info", resources);
										intent.putExtra("userId", userIdd);
										intent.putExtra("baseUrl", BASE_URL);
										context.startActivity(intent);
									} else if (resources.getType() == 0) {
										Intent intent = new Intent(context, VideoDetailsActivity.class);
										intent.putExtra("info", resources);
										intent.putExtra("userId", userIdd);
										intent.putExtra("baseUrl", BASE_URL);
										context.startActivity(intent);
									} else if (resources.getType() == 4) {
										Intent intent = new Intent(context, DocDetailsActivity.class);
										intent.putExtra("info", resources);
										intent.putExtra("userId", userIdd);
										intent.putExtra("baseUrl", BASE_URL);
										context.startActivity(intent);
									} else if (resources.getType() == 3) {
										Intent intent = new Intent(context, ImgDetailsActivity.class);
										intent.putExtra("info", resources);
										intent.putExtra("userId", userIdd);
										intent.putExtra("baseUrl", BASE_URL);
										context.startActivity(intent);
									}
								}
							}
						}

						// Failure is silent: no screen opens and no message is shown.
						@Override
						public void getResourceFailed() {

						}
					});

					// The request is sent here and the listener above is called later, so nothing
					// is opened synchronously within this tap.
					api.loadResource(req, BASE_URL);
				}

			}else if (attachment.getCustomType() == 31) {

				// Type 31 follows the same flow as type 30 but reads its base URL from
				// ResourceLibrary_WT and uses the GetResource request and API.
				if(PreferenceUtils.getPrefString(context, "ResourceLibrary_WT", "")!=null&&!PreferenceUtils.getPrefString(context, "ResourceLibrary_WT", "").isEmpty()) {

					final String BASE_URL = PreferenceUtils.getPrefString(context, "ResourceLibrary_WT", "");
					String userIdd = UserinfoSP.getInstance().getUserinfo().getAccountId();
					String userPwd = PreferenceUtils.getPrefString(context, "psw", "");
					// Unlike type 30, this request carries the stored tenant id and also asks for
					// metadata and all basic info besides files and media info.
					GetResourceReq req = new GetResourceReq();
					req.setTenantId(SPUtils.getString(context, "tenantid", ""));
					req.setLoadFiles(true);
					req.setLoadMetadata(true);
					req.setLoadFileStreamMediaInfo(true);
					req.setLoadAllBasicInfo(true);
					List<String> strings = new ArrayList<>();
					strings.add(attachment.getWorkId());
					req.setIdList(strings);

					GetResourceApi api = new GetResourceApi(new GetResourceListener() {
						@Override
						public void getResourceCompleted(GetResourceResp resp) {
							if (null != resp) {
								if (null != resp.getResourcesList() && !resp.getResourcesList().isEmpty()) {
									SourceSearchResp.ItemListBean resources = resp.getResourcesList().get(0);
									if (resources.getType() == 1) {
										Intent intent = new Intent(context, AudioDetailsActivity.class);
										intent.putExtra("info", resources);
										intent.putExtra("userId", userIdd);
										intent.putExtra("baseUrl", BASE_URL);
										context.startActivity(intent);
									} else if (resources.getType() == 0) {
										Intent intent = new Intent(context, VideoDetailsActivity.class);
										intent.putExtra("info", resources);
										intent.putExtra("userId", userIdd);
										intent.putExtra("baseUrl", BASE_URL);
										context.startActivity(intent);
									} else if (resources.getType() == 4) {
										Intent intent = new Intent(context, DocDetailsActivity.class);
										intent.putExtra("info", resources);
										intent.putExtra("userId", userIdd);
										intent.putExtra("baseUrl", BASE_URL);
										context.startActivity(intent);
									} else if (resources.getType() == 3) {
										Intent intent = new Intent(context, ImgDetailsActivity.class);
										intent.putExtra("info", resources);
										intent.putExtra("userId", userIdd);
										intent.putExtra("baseUrl", BASE_URL);
										context.startActivity(intent);
									}
								}
							}
						}

						@Override
						public void getResourceFailed() {

						}
					});
					// Sends the type 31 request; the shared detail-screen dispatch above runs only
					// on a non-empty reply, and failure again opens nothing.
					api.getResource(req, BASE_URL);
				}

			}else if (attachment.getCustomType() == 40) {
				// Type 40 opens the mission detail screen by action string with the workId as
				// missionId; an empty workId makes the tap do nothing.
				if(attachment.getWorkId()!=null&&!attachment.getWorkId().isEmpty()){
					Intent intent = new Intent();
					intent.setAction("multi.activity.MissionDetailActivity.action");
					intent.putExtra("missionId", attachment.getWorkId());
					context.startActivity(intent);
				}
			}else if (attachment.getCustomType() == 50) {
				// Type 50 opens the calendar preview by action string with the workId as scId; an
				// empty workId makes the tap do nothing.
				if(attachment.getWorkId()!=null&&!attachment.getWorkId().isEmpty()){
					Intent intent = new Intent();
					intent.setAction("multi.activity.CalendarPreviewActivity.action");
					intent.putExtra("scId", attachment.getWorkId());
					context.startActivity(intent);
				}
			}
        }
    }

}
