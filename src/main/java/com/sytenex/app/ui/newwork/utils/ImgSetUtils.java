/*
 * Sets an ImageView's drawable from a string type key by comparing the key, in turn, against a
 * fixed chain of literal names. The first match wins. Since every literal in the chain is
 * distinct, reordering branches changes no result. A key that matches no branch leaves the view's
 * current image as it was. The class holds no state, so calls may come from any code that already
 * has an ImageView on hand.
 */
package com.sytenex.app.ui.newwork.utils;

import android.widget.ImageView;

import com.sytenex.app.R;

/**
 * Only the static setSmallImg method is declared, so callers use it through the class name.
 */
public class ImgSetUtils {


    /**
     * imgType must not be null: equals is called on it directly, so a null key throws
     * NullPointerException before any branch runs. Matching is exact and case-sensitive, so
     * "tonggao" or "Tonggao " sets nothing. The view must accept setImageResource, which on
     * Android is normally called on the main thread.
     */
    public static void setSmallImg(String imgType, ImageView mImageView) {
        // Each branch compares against a literal with String.equals. A key near the end, such as
        // "VideoManagement", is therefore checked against every earlier literal first, about forty
        // comparisons. A switch on the string would give the same mapping.
        if (imgType.equals("Tonggao")) {
            mImageView.setImageResource(R.drawable.new_tonggao_icon);
        } else if (imgType.equals("Report")) {
            mImageView.setImageResource(R.drawable.new_baoti_icon);
        } else if (imgType.equals("Topic")) {
            mImageView.setImageResource(R.drawable.new_xuanti_icon);
        } else if (imgType.equals("CloudFileBase")) {
            mImageView.setImageResource(R.drawable.new_wenjiankuicon);
        } else if (imgType.equals("ResourceLibrary")) {
            mImageView.setImageResource(R.drawable.new_ziyuanku_icon);
        } else if (imgType.equals("eVIAS")) {
            mImageView.setImageResource(R.drawable.ic_evias);
        } else if (imgType.equals("ResourceLibrary_WT")) {
            mImageView.setImageResource(R.drawable.ic_wutongziyuanku);
        } else if (imgType.equals("Web")) {
            mImageView.setImageResource(R.drawable.new_wangyegao_icon);
        } else if (imgType.equals("Weibo")) {
            // "Weibo" and "Sina" both map to new_weibogao_icon. Changing one of these two branches
            // alone makes the two keys show different icons.
            mImageView.setImageResource(R.drawable.new_weibogao_icon);
        } else if (imgType.equals("Sina")) {
            mImageView.setImageResource(R.drawable.new_weibogao_icon);
        } else if (imgType.equals("Wechat")) {
            // "Wechat" and "Weixin" share new_weixingao_icon in the same way. "TV"/"Television",
            // "iCensor"/"CensorVideo", "DeviceManager"/"EquipManager" and "ONLINE"/"Cydelix" are
            // further shared pairs.
            mImageView.setImageResource(R.drawable.new_weixingao_icon);
        } else if (imgType.equals("Weixin")) {
            mImageView.setImageResource(R.drawable.new_weixingao_icon);
        } else if (imgType.equals("TV")) {
            mImageView.setImageResource(R.drawable.new_dianshigao_icon);
        } else if (imgType.equals("Television")) {
            mImageView.setImageResource(R.drawable.new_dianshigao_icon);
        } else if (imgType.equals("VideoEdit")) {
            mImageView.setImageResource(R.drawable.new_shipingbianji_icon);
        } else if (imgType.equals("PhotoEdit")) {
            mImageView.setImageResource(R.drawable.new_tupianbianji_icon);
        } else if (imgType.equals("HotLine")) {
            mImageView.setImageResource(R.drawable.new_rexiandianhua_icon);
        } else if (imgType.equals("Clue")) {
            mImageView.setImageResource(R.drawable.new_redian_icon);
        } else if (imgType.equals("MediaReview")) {
            mImageView.setImageResource(R.drawable.new_meizishenhe_icon);
        } else if (imgType.equals("TakePhoto")) {
            mImageView.setImageResource(R.drawable.new_paizhao_icon);
        } else if (imgType.equals("TakeVideo")) {
            mImageView.setImageResource(R.drawable.new_shiping_icon);
        } else if (imgType.equals("iCensor")) {
            mImageView.setImageResource(R.drawable.new_shenpian_icon);
        } else if (imgType.equals("CensorVideo")) {
            mImageView.setImageResource(R.drawable.new_shenpian_icon);
        } else if (imgType.equals("DeviceManager")) {
            mImageView.setImageResource(R.drawable.shebeiguanli_icon);
        } else if (imgType.equals("EquipManager")) {
            mImageView.setImageResource(R.drawable.shebeiguanli_icon);
        } else if (imgType.equals("CeHuaDan")) {
            mImageView.setImageResource(R.drawable.cehuadan_icon);
        } else if (imgType.equals("XUANGUAN")) {
            mImageView.setImageResource(R.drawable.new_xuanchuanguanli_icon);
        } else if (imgType.equals("AudioInterview")) {
            mImageView.setImageResource(R.drawable.new_caifangluyin_icon);
        } else if (imgType.equals("Douyin")) {
            mImageView.setImageResource(R.drawable.douyingao_icon);
        } else if (imgType.equals("Wenews")) {
            mImageView.setImageResource(R.drawable.xinwengao_icon);
        } else if (imgType.equals("ONLINE")) {
            mImageView.setImageResource(R.drawable.new_lianxian_icon);
        } else if (imgType.equals("Cydelix")) {
            mImageView.setImageResource(R.drawable.new_lianxian_icon);
        } else if (imgType.equals("Tonglian")) {
            mImageView.setImageResource(R.drawable.tonglianxiezuo_icon);
        } else if (imgType.equals("GongGao")) {
            mImageView.setImageResource(R.drawable.new_gonggao_icon);
        } else if (imgType.equals("AudioEdit")) {
            mImageView.setImageResource(R.drawable.ic_yinpinbianji);
        } else if (imgType.equals("ResourceMap")) {
            mImageView.setImageResource(R.drawable.ziyuanditu_icon);
        } else if (imgType.equals("Mission")) {
            mImageView.setImageResource(R.drawable.ic_home_renwu);
        } else if (imgType.equals("Caibian")) {
            // "Caibian" reuses new_tonggao_icon, the same drawable as the first branch "Tonggao".
            mImageView.setImageResource(R.drawable.new_tonggao_icon);
        } else if (imgType.equals("Broadcasts")) {
            mImageView.setImageResource(R.drawable.new_broadcasts_icon);
        } else if (imgType.equals("Baozhi")) {
            mImageView.setImageResource(R.drawable.new_baozhi_icon);
        } else if (imgType.equals("Zhimei")) {
            mImageView.setImageResource(R.drawable.new_zhimei_icon);
        } else if (imgType.equals("PictureIntroduce")) {
            mImageView.setImageResource(R.drawable.ic_chuantushizi);
        } else if (imgType.equals("Educationedit")) {
            mImageView.setImageResource(R.drawable.ic_educationedit);
        } else if (imgType.equals("SmartCalendar")) {
            mImageView.setImageResource(R.drawable.tools_calendar_icon);
        }  else if (imgType.equals("ImageManagement")) {
            mImageView.setImageResource(R.drawable.ic_image_manage);
        }else if (imgType.equals("VideoManagement")) {
            mImageView.setImageResource(R.drawable.ic_video_manage);
        }
    }
}
