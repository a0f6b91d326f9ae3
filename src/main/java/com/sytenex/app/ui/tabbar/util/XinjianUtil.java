/*
 * Filters a module list into the entries to display, then maps each entry's type string to an icon
 * and to the screen that opens it. getMouldeInfo keeps the recognised types in their original
 * order and adds a derived entry after each Weibo/Sina module (type WeiboTop) and after each
 * Weixin/Wechat module (type WeixinCom). Each derived entry copies the url of the module before
 * it. setSmallImg and onClick branch on the same type strings, including both derived types. A
 * type accepted by the filter therefore needs a branch in both methods to get an icon and a click
 * target.
 */
package com.sytenex.app.ui.tabbar.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.broadcasts.main.activity.BroadcastsMainActivity;
import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
import com.dy.vertiness.douyingao.mian.activity.DouyinMainActivity;
import com.dy.vertiness.moremanuscript.main.activity.MoreManuscriptActivity;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
import com.sytenex.app.R;

import java.util.ArrayList;

/**
 * 类 名 : XinjianUtil
 */
public class XinjianUtil {


    /**
     * 过滤出支持的模块，微博和微信模块后各追加一个头条稿/组合稿模块
     *
     * @return
     */
    public static ArrayList<BizInfos.ModuleInfo> getMouldeInfo() {
        // The list starts empty, so callers get an empty list rather than null when there are no
        // module infos.
        ArrayList<BizInfos.ModuleInfo> data = new ArrayList<>();
        // The null test must run before size(), which would throw on null; getModuleInfos() is
        // read again for each test and for the loop.
        if (BizInfos.getModuleInfos() == null || BizInfos.getModuleInfos().size() == 0) {
            return data;
        }
        // Types with no branch are dropped without notice, and a repeated type is kept as often as
        // it appears.
        for (BizInfos.ModuleInfo value : BizInfos.getModuleInfos()) {
            if (TextUtils.equals(value.getType(), "Tonggao")) {
                data.add(value);
            } else if (TextUtils.equals(value.getType(), "Web")) {
                data.add(value);
            } else if (TextUtils.equals(value.getType(), "Television")) {
                data.add(value);
            } else if (TextUtils.equals(value.getType(), "TV")) {
                data.add(value);
            } else if (TextUtils.equals(value.getType(), "Douyin")) {
                data.add(value);
            } else if (TextUtils.equals(value.getType(), "Caibian")) {
                data.add(value);
            } else if (TextUtils.equals(value.getType(), "Broadcasts")) {
                data.add(value);
            } else if (TextUtils.equals(value.getType(), "Weibo") || TextUtils.equals(value.getType(), "Sina")) {
                data.add(value);
                // Only name, type and url are set on the derived entry; its other fields keep
                // whatever ModuleInfo's constructor gives them.
                BizInfos.ModuleInfo moduleInfo = new BizInfos.ModuleInfo();
                moduleInfo.setName("微博头条稿");
                moduleInfo.setType("WeiboTop");
                moduleInfo.setUrl(value.getUrl());
                data.add(moduleInfo);
            } else if (TextUtils.equals(value.getType(), "Weixin") || TextUtils.equals(value.getType(), "Wechat")) {
                data.add(value);
                // Built like the Weibo headline entry; onClick routes its WeixinCom type to
                // WeixinMainActivity.createCombination.
                BizInfos.ModuleInfo moduleInfo = new BizInfos.ModuleInfo();
                moduleInfo.setName("微信组合稿");
                moduleInfo.setType("WeixinCom");
                moduleInfo.setUrl(value.getUrl());
                data.add(moduleInfo);
            }


        }
        return data;
    }

    /**
     * Uses type.equals, so a null type throws here, unlike the null-tolerant TextUtils.equals in
     * the filter. For a type with no branch the ImageView keeps the image it already had.
     */
    public static void setSmallImg(String type, ImageView img) {
        if (type.equals("Tonggao")) {
            img.setImageResource(R.drawable.new_tonggao_icon);
        } else if (type.equals("Web")) {
            img.setImageResource(R.drawable.new_wangyegao_icon);
        } else if (type.equals("Weibo") || type.equals("Sina")) {
            img.setImageResource(R.drawable.new_weibogao_icon);
        } else if (type.equals("Weixin") || type.equals("Wechat")) {
            img.setImageResource(R.drawable.new_weixingao_icon);
        } else if (type.equals("TV") || type.equals("Television")) {
            img.setImageResource(R.drawable.new_dianshigao_icon);
        } else if (type.equals("WeixinCom")) {
            img.setImageResource(R.drawable.zuhegao_icon);
        } else if (type.equals("WeiboTop")) {
            img.setImageResource(R.drawable.weibotoutiao_icon);
        } else if (type.equals("Douyin")) {
            img.setImageResource(R.drawable.douyingao_icon);
        } else if (type.equals("Caibian")) {
            // Caibian reuses the Tonggao icon instead of having its own drawable.
            img.setImageResource(R.drawable.new_tonggao_icon);
        } else if (type.equals("Broadcasts")) {
            img.setImageResource(R.drawable.new_broadcasts_icon);
        }
    }

    /**
     * Opens the screen for a type by calling a static starter with the entry's url. A type with no
     * branch does nothing, and a null type throws.
     */
    public static void onClick(Context mContext, String type, String url) {
        if (type.equals("Tonggao")) {
            TonggaoMainActivity.create(mContext, url);
        } else if (type.equals("Web")) {
            WangyeMainActivity.create(mContext, url);
        } else if (type.equals("Weibo") || type.equals("Sina")) {
            WeiboMainActivity.create(mContext, url);
        } else if (type.equals("WeiboTop")) {
            // WeiboTop opens the same activity as Weibo, but through createTop instead of create.
            WeiboMainActivity.createTop(mContext, url);
        } else if (type.equals("Weixin") || type.equals("Wechat")) {
            WeixinMainActivity.create(mContext, url);
        } else if (type.equals("WeixinCom")) {
            WeixinMainActivity.createCombination(mContext, url);
        } else if (type.equals("TV") || type.equals("Television")) {
            TelevisionMainActivity.create(mContext, url);
        } else if (type.equals("Douyin")) {
            DouyinMainActivity.create(mContext, url);
        } else if (type.equals("Caibian")) {
            MoreManuscriptActivity.create(mContext, url);
        } else if (type.equals("Broadcasts")) {
            BroadcastsMainActivity.create(mContext, url);
        }
    }
}
