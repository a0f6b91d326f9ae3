/*
 * Shows a bottom sheet with a grid of share targets and routes a tap to the editor activity for
 * that target's type. It passes the item's URL, the stored title and the stored HTML content, with
 * the content first prepared for that target. Some targets get the content with iframe elements
 * cut out, and others get it converted through Html2TextUtil. All setup happens in init, which the
 * constructor runs, so the dialog is usable as soon as it is built.
 */
package com.sytenex.app.ui.discovery.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseDialog;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.Html2TextUtil;
import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
import com.dy.vertiness.moremanuscript.main.activity.MoreManuscriptActivity;
import com.dy.vertiness.report.main.activity.ReportMainActivity;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
import com.sytenex.app.R;
import com.sytenex.app.ui.discovery.Adapter.ShareNewsAdapter;
import com.sytenex.app.ui.discovery.Model.ShareNewsBean;

import java.util.List;

public class ShareNewsDialog extends BaseDialog{

    private List<ShareNewsBean> list;
    private String titleContent;
    private String htmlContent;
    /**
     * The theme is fixed here. The content must be non-null, because most targets call replaceAll
     * on it when tapped.
     */
    public ShareNewsDialog(Context context,List<ShareNewsBean> list,String title,String content) {
        this(context, R.style.ActionSheetDialogStyle,list,title,content);
    }

    private ShareNewsDialog(Context context, int theme,List<ShareNewsBean> list,String title,String content) {
        super(context, theme);
        this.list = list;
        this.titleContent = title;
        this.htmlContent = content;
        init();
    }
    private void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_share_news);
        girdview = (GridView) findViewById(R.id.girdview);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareNewsDialog.this.dismiss();
            }
        });
        // The field starts null, so the first init always builds the adapter. The guard only
        // matters if init runs again.
        if(adapter==null){
            adapter = new ShareNewsAdapter(context,list);
        }
        girdview.setAdapter(adapter);
        girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The dialog closes before any activity is launched, and it also closes for types
                // that match no branch.
                if(isShowing()){
                    dismiss();
                }
                // Types are compared case-sensitively. For Tonggao, the module list is walked in
                // order and the first entry typed Tonggao or Caibian decides the activity. If the
                // list is null, empty or holds neither type, nothing opens.
                if("Tonggao".equals(list.get(i).getType())){
                    if(BizInfos.getModuleInfos()!=null&&BizInfos.getModuleInfos().size()!=0){
                        for(BizInfos.ModuleInfo info : BizInfos.getModuleInfos()){
                            if(TextUtils.equals("Tonggao",info.getType())){
                                // The regex removes each iframe element whose opening tag has
                                // something after the word iframe. For example, "<p>a</p><iframe
                                // src=x></iframe>" becomes "<p>a</p>". Without DOTALL, an iframe
                                // whose body spans a line break is left in place, and so is a bare
                                // "<iframe>" tag.
                                TonggaoMainActivity.enterTitleAndContent(context,list.get(i).getUrl(),titleContent, htmlContent.replaceAll("<iframe[^>]+>.*?</iframe>", ""));
                                break;
                            }else if(TextUtils.equals("Caibian",info.getType())){
                                MoreManuscriptActivity.enterTitleAndContent(context, list.get(i).getUrl(),titleContent, htmlContent.replaceAll("<iframe[^>]+>.*?</iframe>", ""));
                                break;
                            }
                        }
                    }
                }else if("Web".equals(list.get(i).getType())){
                    WangyeMainActivity.enterTitleAndContent(context,list.get(i).getUrl(),titleContent, htmlContent.replaceAll("<iframe[^>]+>.*?</iframe>", ""));
                }else if("Weibo".equals(list.get(i).getType())||"Sina".equals(list.get(i).getType())){
                    // Weibo and Sina share one target and get the content through StripHT rather
                    // than the iframe filter.
                    WeiboMainActivity.enterTitleAndContent(context,list.get(i).getUrl(),titleContent, Html2TextUtil.StripHT(htmlContent));
                }else if("Wechat".equals(list.get(i).getType())||"Weixin".equals(list.get(i).getType())){
                    WeixinMainActivity.enterTitleAndContent(context,list.get(i).getUrl(),titleContent, htmlContent.replaceAll("<iframe[^>]+>.*?</iframe>", ""));
                }else if("TV".equals(list.get(i).getType())||"Television".equals(list.get(i).getType())){
                    TelevisionMainActivity.enterTitleAndContent(context,list.get(i).getUrl(),titleContent, htmlContent.replaceAll("<iframe[^>]+>.*?</iframe>", ""));
                }else if("Report".equals(list.get(i).getType())){
                    // Report and Topic get the content through StripWithSpace instead of the
                    // iframe filter.
                    ReportMainActivity.enterTitleAndContent(context,list.get(i).getUrl(),titleContent, Html2TextUtil.StripWithSpace(htmlContent));
                }else if("Topic".equals(list.get(i).getType())){
                    TopicMainActivity.enterTitleAndContent(context,list.get(i).getUrl(),titleContent,Html2TextUtil.StripWithSpace(htmlContent));

                }
            }
        });

        // 设置Dialog窗口的位置和大小
        if (getWindow() != null) {
            // Bottom gravity plus a full-width, wrap-height window makes the dialog sit as a sheet
            // along the screen's lower edge.
            getWindow().setGravity(Gravity.BOTTOM); // dialog显示在底部
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度填满全屏
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度设置为内容
            getWindow().setAttributes(lp);
        }

    }


    /**
     * Stays null until init runs and keeps the adapter for the dialog's lifetime.
     */
    ShareNewsAdapter adapter;

    GridView girdview;



}
