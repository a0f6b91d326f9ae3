/*
 * Keeps the home screen's card layout and a set of home-page caches. The user's chosen cards are
 * stored as JSON in a disk cache keyed by the MD5 of user id plus org code, so each user and
 * organisation pair has its own layout. getAllCardList builds the cards currently allowed from
 * BizInfos' module list, getCardList loads the saved layout and drops cards no longer allowed, and
 * getSurplusCardList returns the allowed cards not yet chosen. The remaining getters and setters
 * store lists and values under fixed keys in the "card_sp" store through DataSaveUtil.
 */
package com.sytenex.app.ui.newwork.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.BizUtils;
import com.alnelix.bizbase.utils.DataSaveUtil;
import com.alnelix.bizbase.utils.MyDiskLruCache;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.contentmanagement.model.ImageManagementModel;
import com.alnelix.publicnotice.model.model.BannerInfo;
import com.dy.vertiness.broadcasts.ui.manuscript.info.BroadcastsManuscriptListInfo;
import com.dy.vertiness.dianshigao.ui.manuscript.info.TelevisionManuscriptListInfo;
import com.dy.vertiness.douyingao.mian.info.DouYinManuscriptByPageInfo;
import com.dy.vertiness.moremanuscript.main.info.MoreManuscriptListInfo;
import com.dy.vertiness.tonggao.main.info.TonggaoListInfo;
import com.dy.vertiness.wangyegao.main.info.WangyeListInfo;
import com.dy.vertiness.weibogao.mian.info.WeiboListInfo;
import com.dy.vertiness.weixingao.mian.info.WeixinListInfo;
import com.sytenex.app.DyApplication;
import com.sytenex.app.ui.newwork.model.ViewCardInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CardViewItemUtil {

    /**
     * Serialises the whole list with Gson and overwrites the entry for the current user and org.
     * The key is read from BizInfos at call time, so BizInfos must already hold the user id and
     * org code.
     */
    public static void setModuleInfos(Context context, List<ViewCardInfo> cardList) { //保存cardList到磁盘缓存
        String s = new Gson().toJson(cardList);
        MyDiskLruCache.save(context, "CardList", BizUtils.md5(BizInfos.getUserId() + BizInfos.getOrgCode()), s);
    }

    public static void clean(Context context) {
        // Writes an empty string rather than removing the entry. getCardList treats an empty entry
        // like a missing one and rebuilds the default layout.
        MyDiskLruCache.save(context, "CardList", BizUtils.md5(BizInfos.getUserId() + BizInfos.getOrgCode()), "");
    }


    /**
     * With no user id, returns a new empty list and touches no cache. A missing, empty or
     * unparsable entry leaves cardList null; parse errors are caught and printed. In that case the
     * full allowed list becomes the layout and is saved. A saved list is pruned to allowed cards,
     * but the pruned result is not written back, and a saved "[]" stays empty.
     */
    public static List<ViewCardInfo> getCardList(Context context) {

        List<ViewCardInfo> cardList = null;
        try {
            if (TextUtils.isEmpty(BizInfos.getUserId())){
                return  new ArrayList<>();
            }
            String cache = (String) MyDiskLruCache.read(context, "CardList", BizUtils.md5(BizInfos.getUserId() + BizInfos.getOrgCode()));
            if (!TextUtils.isEmpty(cache)){
                cardList = new Gson().fromJson(cache,new TypeToken<List<ViewCardInfo>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cardList == null) {
            cardList = getAllCardList();
            setModuleInfos(context, cardList);
        } else if (cardList.size() != 0) {
            // 移除已不在可用模块中的卡片
            List<ViewCardInfo> allCardList = getAllCardList();
            // Walks backwards so remove(i) does not shift entries not yet checked. For example,
            // saved [RENWU, Weibo, Douyin] with allowed [RENWU, Weibo] drops Douyin and returns
            // [RENWU, Weibo].
            for (int i = cardList.size() - 1; i >= 0; i--) {
                if (allCardList.size() != 0) {
                    boolean isExist = false;
                    for (ViewCardInfo viewCardInfo : allCardList) {
                        if (TextUtils.equals(cardList.get(i).getMoudleId(), viewCardInfo.getMoudleId())) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        cardList.remove(i);
                    }
                } else {
                    cardList.remove(i);
                }
            }
        }

        return cardList;
    }

    public static boolean cardPage;

    /**
     * Starts with the RENWU card, which has an empty URL, then adds one card per BizInfos module
     * whose type is in the fixed list below. Cards keep module order, and other types are skipped.
     */
    public static List<ViewCardInfo> getAllCardList() {
        List<ViewCardInfo> cardList = new ArrayList<>();

        cardList.add(new ViewCardInfo("RENWU", "任务", ""));//默认加入任务模块

        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
            for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                String moudleId = moduleInfo.getType();
                // Renames the module in place inside the BizInfos list, so later readers of
                // BizInfos see the new name too. After the first run this check no longer matches.
                if ("公告".equals(moduleInfo.getName())){
                    moduleInfo.setName("置顶公告");
                }
                if ("Tonggao".equals(moudleId) ||
                        "Web".equals(moudleId) ||
                        "Weibo".equals(moudleId) ||
                        "Broadcasts".equals(moudleId) ||
                        "Sina".equals(moudleId) ||
                        "Weixin".equals(moudleId) ||
                        "Wechat".equals(moudleId) ||
                        "Television".equals(moudleId) ||
                        "Douyin".equals(moudleId) ||
                        "GongGao".equals(moudleId) ||
                        "AudioInterview".equals(moudleId) ||
                        "ResourceMap".equals(moudleId) ||
                        "SmartCalendar".equals(moudleId) ||
                        // 图片管理
                        "ImageManagement".equals(moudleId) ||
                        "VideoManagement".equals(moudleId)
                ) {
                    // The card keeps the module type as its id, which is the value getCardList and
                    // getSurplusCardList compare.
                    cardList.add(new ViewCardInfo(moduleInfo.getType(), moduleInfo.getName(), moduleInfo.getUrl()));
                }
            }
        }

        return cardList;
    }



    /**
     * Returns allowed cards whose id is not in the user's layout, e.g. allowed [RENWU, Weibo,
     * Tonggao] minus layout [RENWU, Weibo] gives [Tonggao]. With an empty layout every allowed
     * card is returned. The getCardList call may save a default layout as a side effect.
     */
    public static List<ViewCardInfo> getSurplusCardList(Context context) {//获取未开启的模块信息

        List<ViewCardInfo> cardList = getAllCardList();//所有模块

        List<ViewCardInfo> userCardList = getCardList(context);//用户开启的模块


        if (cardList.size() != 0 &&userCardList!=null&&userCardList.size() !=0) {
            for (int i = cardList.size()-1; i >=0 ; i--) {

                for (ViewCardInfo userCard : userCardList) {
                   if (TextUtils.equals(cardList.get(i).getMoudleId(),userCard.getMoudleId())){
                       cardList.remove(i);
                       break;
                   }
               }
            }
        }

        return cardList;
    }


    //保存首页任务数量
    public static String getMissionCount() {
        // Stored as a string and read back with "0" as the default when nothing was saved; the
        // cast expects the value that setMissionCount wrote.
        return (String) DataSaveUtil.SP("card_sp").getData("MissionCount", "0");
    }

    public static void setMissionCount(String count) {
        DataSaveUtil.SP("card_sp").putData("MissionCount", count);
    }

    /**
     * 微发稿首页铜稿信息保存
     */


    public static List<TonggaoListInfo.DataBean.ListBean> getTonggaoList() {
        // Each list cache below has its own key in "card_sp" and is read back with the element
        // class given, so a key's getter and setter must agree on the element type.
        return DataSaveUtil.SP("card_sp").getListData("TonggaoList", TonggaoListInfo.DataBean.ListBean.class);
    }

    public static void setTonggaoList(List<TonggaoListInfo.DataBean.ListBean> tonggaoList) {
        DataSaveUtil.SP("card_sp").putListData("TonggaoList", tonggaoList);
    }


    /**
     * 微发稿首页网搜结果保存
     */

    public static List<WangyeListInfo.DataBean.ListBean> getWangyeList() {
        return DataSaveUtil.SP("card_sp").getListData("WangyeList", WangyeListInfo.DataBean.ListBean.class);
    }

    public static void setWangyeList(List<WangyeListInfo.DataBean.ListBean> wangyeList) {
        DataSaveUtil.SP("card_sp").putListData("WangyeList", wangyeList);
    }

    /**
     * 微发稿首页微信
     */

    public static List<WeixinListInfo.DataBean.ListBean> getWeixinList() {
        return DataSaveUtil.SP("card_sp").getListData("WeixinList", WeixinListInfo.DataBean.ListBean.class);
    }

    public static void setWeixinList(List<WeixinListInfo.DataBean.ListBean> weixinList) {
        DataSaveUtil.SP("card_sp").putListData("WeixinList", weixinList);
    }

    /**
     * 微发稿首页微博
     */

    public static List<WeiboListInfo.DataBean.ListBean> getWeiboList() {
        return DataSaveUtil.SP("card_sp").getListData("WeiboList", WeiboListInfo.DataBean.ListBean.class);
    }

    public static void setWeiboList(List<WeiboListInfo.DataBean.ListBean> weiboList) {
        DataSaveUtil.SP("card_sp").putListData("WeiboList", weiboList);
    }

    /**
     * 微发稿首页抖音
     */

    public static List<DouYinManuscriptByPageInfo.DataBean.ListBean> getDouyinList() {
        return DataSaveUtil.SP("card_sp").getListData("DouyinList", DouYinManuscriptByPageInfo.DataBean.ListBean.class);
    }

    public static void setDouyinList(List<DouYinManuscriptByPageInfo.DataBean.ListBean> douyinList) {
        DataSaveUtil.SP("card_sp").putListData("DouyinList", douyinList);
    }

    /**
     * 微发稿首页电视稿
     */

    public static List<TelevisionManuscriptListInfo.DataBean.ListBean> getTvList() {
        return DataSaveUtil.SP("card_sp").getListData("TvList", TelevisionManuscriptListInfo.DataBean.ListBean.class);
    }

    public static void setTvList(List<TelevisionManuscriptListInfo.DataBean.ListBean> tvList) {
        DataSaveUtil.SP("card_sp").putListData("TvList", tvList);
    }

    /**
     * 来源录入
     */

    public static List<MoreManuscriptListInfo.DataBean.ListBean> getCaibianList() {
        return DataSaveUtil.SP("card_sp").getListData("CaibianList", MoreManuscriptListInfo.DataBean.ListBean.class);
    }

    public static void setCaibianList(List<MoreManuscriptListInfo.DataBean.ListBean> caibianList) {
        DataSaveUtil.SP("card_sp").putListData("CaibianList", caibianList);
    }

    /**
     * 微发稿首页广播
     */

    public static List<BroadcastsManuscriptListInfo.DataBean.ListBean> getBroastList() {
        return DataSaveUtil.SP("card_sp").getListData("BroastList", BroadcastsManuscriptListInfo.DataBean.ListBean.class);
    }

    public static void setBroastList(List<BroadcastsManuscriptListInfo.DataBean.ListBean> broastList) {
        DataSaveUtil.SP("card_sp").putListData("BroastList", broastList);
    }


    /**
     * Writes the "NoticeEdit" key in the "card_sp" store.
     */
    public static void setNoticeEdit(boolean isEdit) {
        DataSaveUtil.SP("card_sp").putData("NoticeEdit", isEdit);
    }


    /**
     * Reads the boolean preference "PID_ANNOUNCEMENT_EDIT" through PreferenceUtils, giving false
     * when it was never set.
     */
    public static boolean isNoticeEdit() {
        return PreferenceUtils.getPrefBoolean(DyApplication.getInstance(), "PID_ANNOUNCEMENT_EDIT", false);
    }

    public static void setBannerList(List<BannerInfo> bannerList){
        DataSaveUtil.SP("card_sp").putListData("BannerList", bannerList);
    }

    public static List<BannerInfo> getBannerList(){
        return DataSaveUtil.SP("card_sp").getListData("BannerList", BannerInfo.class);
    }

    // 图片管理
    public static void setImageManageList(ArrayList<ImageManagementModel> list) {
        // Image and video lists share the ImageManagementModel element type but use separate keys.
        DataSaveUtil.SP("card_sp").putListData("ImageManageList", list);
    }

    public static List<ImageManagementModel> getImageManageList() {
        return DataSaveUtil.SP("card_sp").getListData("ImageManageList", ImageManagementModel.class);
    }

    public static void setVideoManageList(ArrayList<ImageManagementModel> list) {
        DataSaveUtil.SP("card_sp").putListData("VideoManageList", list);
    }

    public static List<ImageManagementModel> getVideoManageList() {
        return DataSaveUtil.SP("card_sp").getListData("VideoManageList", ImageManagementModel.class);
    }
}
