/*
 * Turns a tool module id into the screen or action it opens, using the signed-in user's app list
 * held by UserinfoSP. enter walks that list, finds the item whose module id matches, and opens
 * that item's screen with the item's service URL or settings string. Most branches also report a
 * fixed usage code through FrequencyApi after they launch. setSoundConfig is the helper behind the
 * AudioInterview entry: it parses that item's settings string into OSSConfig and a stored
 * "soundType". PictureDate.filePath, CensorData and ContentManageConfig are static state that
 * enter fills before it starts the screens that follow.
 */
package com.sytenex.app.ui.newwork.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.alnelix.bizbase.ossupload.OSSConfig;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.contentmanagement.ContentManageConfig;
import com.alnelix.contentmanagement.view.ImageManageActivity;
import com.alnelix.contentmanagement.view.VideoManageActivity;
import com.alnelix.dysourcedata.evias.main.activity.EviasMainActivity;
import com.alnelix.dysourcedata.sourcedata.activity.SourceDataActivity;
import com.alnelix.fast.FastManager;
import com.alnelix.publicnotice.ui.PublicNoticeListActivity;
import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.config.PictureMimeType;
import com.dy.vertiness.broadcasts.main.activity.BroadcastsMainActivity;
import com.dy.vertiness.cehuadan.main.activity.CehuadanMainActivity;
import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
import com.dy.vertiness.douyingao.mian.activity.DouyinMainActivity;
import com.dy.vertiness.h5.activity.H5Activity;
import com.dy.vertiness.manuscriptproduction.main.activity.MPMainActivity;
import com.dy.vertiness.moremanuscript.main.activity.MoreManuscriptActivity;
import com.dy.vertiness.newspaper.main.activity.NewspaperMainActivity;
import com.dy.vertiness.printmedia.main.activity.PrintMediaMainActivity;
import com.dy.vertiness.report.main.activity.ReportMainActivity;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.dy.vertiness.tonglian.main.activity.TonglianMainActivity;
import com.dy.vertiness.tonglian3.main.activity.TonglianMainActivity3;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
import com.dy.vertiness.wennews.main.activity.TeleMainActivity;
import com.dy.vertiness.xuanguan.xuanguanmanage.activity.XuanguanManageActivity;
import com.sytenex.app.DyApplication;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.calendar.activity.DYCalendarActivity;
import com.sytenex.app.ui.censor.activity.CensorActivity;
import com.sytenex.app.ui.censor.utils.CensorData;
import com.sytenex.app.ui.devicemanager.activity.DeviceManagerActivity;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.mediaqualification.activity.MediaQualificationActivity;
import com.sytenex.app.ui.mission3.activity.Mission3Activity;
import com.sytenex.app.ui.newwork.api.FrequencyApi;
import com.sytenex.app.ui.newwork.model.ShowHotspotEvent;
import com.sytenex.app.ui.quanshionline.activity.CydelixListActivity;
import com.sytenex.app.ui.resourcemap.activity.MapMemberActivity;
import com.sytenex.app.ui.resourcemap.activity.ResourceMapActivity;
import com.sytenex.app.ui.rexian.activity.RexianListActivity;
import com.sytenex.app.ui.soundrecord.activity.SoundRecordListActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.ui.webview.WebViewActivity;
import com.sytenex.app.ui.wordrec.activity.WordRecActivity;
import com.alnelix.bizbase.utils.FastClickUtils;
import com.sytenex.app.utils.PictureDate;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.ve.VEMainActivity;
import com.fenrivex.FenrivexSelectActivity;

import java.io.File;
import java.util.List;

import net.arvin.selector.SelectorHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Stateless holder of static entry points; every branch needs the Context passed in, and some
 * branches cast it to Activity.
 */
public class ToolsItemClickUtils {

    /**
     * Request code 1001 is used by both the PhotoEdit picker and the TakePhoto camera intent, so
     * the calling Activity gets the same code back for either one.
     */
    public static final int CREAME = 1001;

    /**
     * Only the first matching item that reaches a branch with a return does anything. moduleId
     * must not be null once the app list is reached, because moduleId.equals(code) is called on
     * it.
     */
    public static void enter(final Context context, String moduleId) {
        // The whole body runs only when FastClickUtils.isFastClick() returns true; otherwise the
        // tap is ignored.
        if (FastClickUtils.isFastClick()) {
            // Mission is checked before the user and app list checks, so it opens even when no
            // user info is stored.
            if ("Mission".equals(moduleId)) {
                Mission3Activity.gotoActivity(context);
                return;
            }

            // Without stored user info nothing opens, and the later getUserinfo() calls are not
            // reached.
            if (UserinfoSP.getInstance().getUserinfo() == null)
                return;
            String userId = UserinfoSP.getInstance().getUserinfo().getAccountId();

            // An empty or null item list means no module can be resolved, so the method returns
            // quietly.
            List<GetAppListsResp.ItemsBean> alist = UserinfoSP.getInstance().getAppList().getItems();
            if (alist == null || alist.size() <= 0)
                return;
            // Items are checked in list order; a module id that appears twice resolves to the
            // first such item.
            for (final GetAppListsResp.ItemsBean item : alist) {
                final String code = item.getModuleId();

                //H5 应用 统一跳转
                if (item.getAppType() == 1) {
                    // An app type 1 item is handled here whether or not it matches, so such items
                    // never reach the native branches below, even when their code is the same as
                    // one of them.
                    if (moduleId.equals(code)) {
                        H5Activity.startActivity(context, item.getAppServiceUrl(), item.getModuleName());
                        return;
                    } else {
                        //不一致说明不是当前应用
                        continue;
                    }
                }


                // Each branch below compares code, which at this point equals moduleId, against
                // fixed strings; a code with no branch falls through and the loop moves on to the
                // next item.
                if (moduleId.equals(code)) {

                    // The "isFromOnline" extra is the only difference from opening
                    // MapMemberActivity in other places.
                    if ("ONLINE".equals(code)) {
                        Intent intent = new Intent(context, MapMemberActivity.class);
                        intent.putExtra("isFromOnline", true);
                        context.startActivity(intent);
                        return;
                    }

                    if ("Cydelix".equals(code)) {
                        CydelixListActivity.starActivity(context, item.getAppServiceUrl());
                        FrequencyApi.getInstance().frequency("2.2.5");
                        return;
                    }


                    ////////////////////////////////////////各个编辑跳转
                    if ("Wenews".equals(code)) {//闻道
                        String context_url = item.getAppServiceUrl();
                        // The user's work number is passed together with the item URL.
                        TeleMainActivity.entery(context, context_url, UserinfoSP.getInstance().getUserinfo().getWork_no());
                        return;
                    }
                    if ("Tonglian".equals(code)) {//通联并采编
                        String context_url = item.getAppServiceUrl();
                        // TextUtils.equals accepts null, so a user with no org code takes the
                        // TonglianMainActivity3 path; only the two listed org codes get
                        // TonglianMainActivity.
                        if (TextUtils.equals("YCRM", UserinfoSP.getInstance().getUserinfo().getOrg_code())
                                || TextUtils.equals("zbrmt", UserinfoSP.getInstance().getUserinfo().getOrg_code())) {
                            TonglianMainActivity.enterNormal(context, context_url);
                        } else {
                            TonglianMainActivity3.enterNormal(context, context_url);
                        }
                        // Two usage codes are sent for this one entry.
                        FrequencyApi.getInstance().frequency("2.5.1");
                        FrequencyApi.getInstance().frequency("2.5.2");
                        return;
                    }
                    if ("DeviceManager".equals(code)) {
                        DeviceManagerActivity.startActivity(context, item.getAppServiceUrl());
                        return;
                    }
                    if ("Tonggao".equals(code)) {
                        TonggaoMainActivity.enterNormal(context, item.getAppServiceUrl());
                        FrequencyApi.getInstance().frequency("2.3.1");
                        return;
                    }

                    if ("Educationedit".equals(code)) {//教育
                        String context_url = item.getAppServiceUrl();
                        MPMainActivity.enterNormal(context, context_url);
                        FrequencyApi.getInstance().frequency("2.3.0");
                        return;
                    }

                    if ("Baozhi".equals(code)) {//报纸
                        String content_url = item.getAppServiceUrl();
                        NewspaperMainActivity.enterNormal(context, content_url);
                        return;
                    }
                    if ("Zhimei".equals(code)) {//纸媒
                        String content_url = item.getAppServiceUrl();
                        PrintMediaMainActivity.into(context, content_url);
                        return;
                    }
                    if ("Caibian".equals(code)) {//采编
                        String context_url = item.getAppServiceUrl();
                        MoreManuscriptActivity.enterNormal(context, context_url);
                        FrequencyApi.getInstance().frequency("2.3.1");
                        return;
                    }

                    if ("eVIAS".equals(code)) {//广播电视
                        EviasMainActivity.entry(context, item.getAppServiceUrl());
                        FrequencyApi.getInstance().frequency("3.3.1");
                        return;
                    }
                    if ("Broadcasts".equals(code)) {//广播采编
                        BroadcastsMainActivity.enterNormal(context, item.getAppServiceUrl());
                        FrequencyApi.getInstance().frequency("2.8.1");
                        return;
                    }
                    if ("Douyin".equals(code)) {//抖音稿
                        DouyinMainActivity.enterNormal(context, item.getAppServiceUrl());
                        FrequencyApi.getInstance().frequency("2.3.5");
                        return;
                    }
                    if ("Web".equals(code)) {//网页稿
                        WangyeMainActivity.enterNormal(context, item.getAppServiceUrl());
                        FrequencyApi.getInstance().frequency("2.3.2");
                        return;
                    }

                    // Two codes ("Weibo" and "Sina") lead to the same screen; the Wechat/Weixin
                    // and TV/Television branches below do the same.
                    if ("Weibo".equals(code) || "Sina".equals(code)) {//微博稿
                        WeiboMainActivity.enterNormal(context, item.getAppServiceUrl());
                        FrequencyApi.getInstance().frequency("2.3.3");
                        return;
                    }
                    if ("Wechat".equals(code) || "Weixin".equals(code)) {//微信稿
                        WeixinMainActivity.enterNormal(context, item.getAppServiceUrl());
                        FrequencyApi.getInstance().frequency("2.3.4");
                        return;
                    }

                    if ("TV".equals(code) || "Television".equals(code)) {//电视稿
                        TelevisionMainActivity.enterNormal(context, item.getAppServiceUrl());
                        FrequencyApi.getInstance().frequency("2.7.1");
                        FrequencyApi.getInstance().frequency("2.7.2");
                        return;
                    }

                    if ("Report".equals(code)) {//报道采编
                        String context_url = item.getAppServiceUrl();
                        ReportMainActivity.enterNormal(context, context_url);
                        FrequencyApi.getInstance().frequency("2.2.1");
                        return;
                    }
                    if ("Topic".equals(code)) {//选题
                        String context_url = item.getAppServiceUrl();
                        TopicMainActivity.enterNormal(context, context_url);
                        FrequencyApi.getInstance().frequency("2.2.1");
                        return;
                    }
                    if ("CeHuaDan".equals(code)) {//策划单
                        String context_url = item.getAppServiceUrl();
                        CehuadanMainActivity.entryNormal(context, context_url);
                        FrequencyApi.getInstance().frequency("2.2.3");
                        return;
                    }

                    ///////////////////////////////网络硬盘/////////////////////////////////////////

                    if ("CloudFileBase".equals(code)) {
                        // A null URL becomes "" so the string work below cannot throw.
                        String url = item.getAppServiceUrl() == null ? "" : item.getAppServiceUrl();
                        // Example: "base/dyportalserver" gains a slash to become
                        // "base/dyportalserver/", the next step strips it to "base/", and the two
                        // service roots become "base/dycfbserver/" and "base/dyportalserver/". A
                        // null URL gives "/dycfbserver/" and "/dyportalserver/".
                        if (!url.endsWith("/"))
                            url += "/";

                        // replace removes every occurrence of "dyportalserver/", not only the last
                        // one, so the remaining root ends in "/" and no service segment is
                        // doubled.
                        if (url.contains("dyportalserver/"))
                            url = url.replace("dyportalserver/", "");


                        FastManager manager = FastManager.getInstance();
                        String photoUrl = url + "dycfbserver/";
                        // No Activity is started here; FastManager.init receives the context, both
                        // roots and the picker callback, and nothing else runs in this branch
                        // after it.
                        manager.init(context, photoUrl, url + "dyportalserver/", new FastManager.Selecter() {
                            @Override
                            public void select(Fragment fragment, int requestCode) {
                                // The callback opens a gallery of all media types with up to 9
                                // picks, and the result goes back to the given fragment under the
                                // request code FastManager passes in.
                                PictureSelector.create(fragment)
                                        .openGallery(PictureMimeType.ofAll())
                                        .maxSelectNum(9)
                                        .forResult(requestCode);
                            }
                        });

                        FrequencyApi.getInstance().frequency("2.11.1");
                        return;
                    }

                    ////////////////////////////////////////////资源管理/////////////////////////////////////////////
                    if ("VideoEdit".equals(code)) {
                        // The video SDK is set up on first use only; later taps skip initializeSdk
                        // because isInitialized then returns true.
                        if (!SdkEntry.isInitialized()) {
                            DyApplication.getInstance().initializeSdk();
                        }

                        context.startActivity(new Intent(context, VEMainActivity.class));
                        return;
                    }


                    if ("PhotoEdit".equals(code)) {
                        // The context must be an Activity, since the picker result is delivered to
                        // it under CREAME.
                        SelectorHelper.selectPicture((Activity) context, false, true, true, CREAME);
                        return;
                    }
                    if ("TakePhoto".equals(code)) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The file is named by the current time in milliseconds under the external
                        // Pictures folder, so each capture gets its own path.
                        String Path = Environment.getExternalStorageDirectory() + "/Pictures/" + System.currentTimeMillis() + ".jpg";
                        Uri uri = Uri.fromFile(new File(Path));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        // The same path goes into the EXTRA_OUTPUT Uri and into the static
                        // PictureDate.filePath, so the static names the file the camera was asked
                        // to write.
                        PictureDate.filePath = Path;
                        ((Activity) context).startActivityForResult(intent, CREAME);
                        return;
                    }
                    if ("TakeVideo".equals(code)) {
                        // Started with startActivity rather than for a result, so no recorded
                        // video is returned to this code.
                        Intent intent = new Intent();
                        //指定动作，录制视频的动作
                        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                        //指定类别，默认的，确保能让程序响应到这个动作
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        context.startActivity(intent);

                        return;
                    }

                    if ("Clue".equals(code)) {//热点: shown in the tab screen, whose drawer holds its filters
                        // The else path needs an Activity context, because it casts the context in
                        // order to close it after posting the event.
                        if (context instanceof TabActivity) {
                            ((TabActivity) context).showHotspot();
                        } else {
                            // from the full tool list (ToolsEditorActivity): back to the tab screen, which shows it
                            EventBus.getDefault().post(new ShowHotspotEvent());
                            ((Activity) context).finish();
                        }
                        return;
                    }

                    if ("HotLine".equals(code)) {//热线
                        String url = item.getAppServiceUrl();
                        // The password stored under "psw" is passed along, or "" when none was
                        // saved.
                        RexianListActivity.gotoActivity(context, userId, PreferenceUtils.getPrefString(context, "psw", ""), url, true);
                        return;
                    }

                    if ("MediaReview".equals(code)) {//资质
                        String url = item.getAppServiceUrl();
                        MediaQualificationActivity.gotoActivity(context, url);
                        return;
                    }
                    if ("ResourceLibrary".equals(code)) {//素材库
                        String url = item.getAppServiceUrl();
                        // The only differences between this branch and ResourceLibrary_WT are this
                        // stored flag (true here, false there) and the usage code; both open
                        // SourceDataActivity the same way.
                        PreferenceUtils.setPrefBoolean(context, "isResourceLibrary", true);
                        SourceDataActivity.gotoActivity(context, userId, PreferenceUtils.getPrefString(context, "psw", ""), url, true);
                        FrequencyApi.getInstance().frequency("3.1.1");
                        return;
                    }
                    if ("ResourceLibrary_WT".equals(code)) {//外台素材库
                        String url = item.getAppServiceUrl();
                        PreferenceUtils.setPrefBoolean(context, "isResourceLibrary", false);
                        SourceDataActivity.gotoActivity(context, userId, PreferenceUtils.getPrefString(context, "psw", ""), url, true);
                        FrequencyApi.getInstance().frequency("3.2.1");
                        return;
                    }

                    if ("iCensor".equals(code)) {
                        // An empty or null URL stops here with a toast, before any string work on
                        // it.
                        if (TextUtils.isEmpty(item.getAppServiceUrl())) {
                            ToastUtils.showToastInCenter(context, "请配置URL");
                            return;
                        }
                        // Only one trailing slash is removed, and it is removed on the list item
                        // itself, so later taps see the trimmed URL.
                        if (item.getAppServiceUrl().endsWith("/"))
                            item.setAppServiceUrl(item.getAppServiceUrl().substring(0, item.getAppServiceUrl().length() - 1));
                        // Example: a stored "base/" becomes "base?userID=<work
                        // number>&type=android".
                        String url = item.getAppServiceUrl() + "?userID=" + UserinfoSP.getInstance().getUserinfo().getWork_no() + "&type=android";
                        WebViewActivity.gotoActivity(context, url, true);
                        return;
                    }

                    if ("AudioInterview".equals(code)) {
                        try {
                            // setSoundConfig throws on a null address; that case and any other
                            // exception end in the same toast as a false result.
                            if (setSoundConfig(context, item.getAppServiceAddress()))
                                context.startActivity(new Intent(context, SoundRecordListActivity.class));
                            else
                                Toast.makeText(context, "请正确配置参数", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(context, "请正确配置参数", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        return;
                    }

                    if ("PictureIntroduce".equals(code)) {//图片简介
                        try {
                            // A string must hold at least one "&" to be parsed; a single
                            // label=value part counts as wrong settings.
                            if (!item.getAppServiceAddress().isEmpty() && item.getAppServiceAddress().contains("&")) {
                                // Each part is matched with contains in the order type, AppCode,
                                // account, password, so a part that holds two labels is read as
                                // the first of them. replace strips every copy of the label.
                                // Example: "type=1&AppCode=a&account=u&password=p" gives type "1".
                                String[] arr = item.getAppServiceAddress().split("&");
                                String type = "", AppCode = "", account = "", password = "";
                                for (int i = 0; i < arr.length; i++) {
                                    if (arr[i].contains("type=")) {
                                        type = arr[i].replace("type=", "");
                                    } else if (arr[i].contains("AppCode=")) {
                                        AppCode = arr[i].replace("AppCode=", "");
                                    } else if (arr[i].contains("account=")) {
                                        account = arr[i].replace("account=", "");
                                    } else if (arr[i].contains("password=")) {
                                        password = arr[i].replace("password=", "");
                                    }
                                }

                                Intent intent = new Intent(context, WordRecActivity.class);
                                // Only type "1" or "2" opens the screen; any other type, or no
                                // type at all (""), shows the settings toast.
                                if (type.equals("1") || type.equals("2")) {
                                    intent.putExtra("type", type);
                                    intent.putExtra("AppCode", AppCode);
                                    intent.putExtra("account", account);
                                    intent.putExtra("password", password);
                                    context.startActivity(intent);
                                } else Toast.makeText(context, "请正确配置参数", Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(context, "请正确配置参数", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(context, "请正确配置参数", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        return;
                    }

                    if ("XUANGUAN".equals(code)) {//选管
                        String urlStr = item.getAppServiceUrl();
                        // The screen opens only for a non-empty URL, but the two usage codes below
                        // are sent either way.
                        if (urlStr != null && !urlStr.isEmpty()) {
                            Intent intent = new Intent(context, XuanguanManageActivity.class);
                            intent.putExtra("baseUrl", urlStr);
                            context.startActivity(intent);
                        }
                        FrequencyApi.getInstance().frequency("2.9.1");
                        FrequencyApi.getInstance().frequency("2.9.2");
                        return;
                    }

                    if ("GongGao".equals(code)) {//公告服务
                        Intent intent = new Intent(context, PublicNoticeListActivity.class);
                        // The URL is passed even when it is null or empty; no check is made here.
                        intent.putExtra("baseUrl", item.getAppServiceUrl());
                        context.startActivity(intent);
                        FrequencyApi.getInstance().frequency("2.9.3");
                        return;
                    }


                    if ("AudioEdit".equals(code)) {//音频编辑
                        context.startActivity(new Intent(context, FenrivexSelectActivity.class));
                        return;
                    }

                    if ("ResourceMap".equals(code)) {//地图
                        context.startActivity(new Intent(context, ResourceMapActivity.class));
                        FrequencyApi.getInstance().frequency("2.2.4");
                        return;
                    }

                    if ("SmartCalendar".equals(code)) {//日历
                        context.startActivity(new Intent(context, DYCalendarActivity.class));
                        return;
                    }

                    if ("CensorVideo".equals(code)) {//审听审看
                        String urlStr = item.getAppServiceUrl();
                        if (TextUtils.isEmpty(urlStr)) {
                            ToastUtils.showToastInCenter(context, "请配置URL");
                            return;
                        }

                        // Example: "base" becomes "base/" and then "base/gateway/"; "base/gateway"
                        // gains only the slash, because it then already ends in "gateway/".
                        if (!urlStr.endsWith("/"))
                            urlStr += "/";

                        if (!urlStr.endsWith("gateway/"))
                            urlStr += "gateway/";

                        // CensorData is filled with the URL and the current user's id, name, token
                        // and tenant before CensorActivity starts, so the screen is opened with
                        // these values already in place.
                        CensorData.getInstance().setUrl(urlStr);
                        CensorData.getInstance().setId(BizInfos.getUserId());
                        CensorData.getInstance().setName(BizInfos.getUserName());
                        CensorData.getInstance().setToken(BizInfos.getToken());
                        CensorData.getInstance().setTenantId(BizInfos.getTenantId());
                        context.startActivity(new Intent(context, CensorActivity.class));
                        FrequencyApi.getInstance().frequency("2.6.1");
                        return;
                    }

                    //图片管理
                    if ("ImageManagement".equals(code)) {
                        // The base URL goes into a static field before the launch. This branch and
                        // the next have no return, so the loop goes on to the remaining items
                        // afterwards.
                        ContentManageConfig.imageBaseUrl = item.getAppServiceUrl();
                        context.startActivity(new Intent(context, ImageManageActivity.class));
                    }

                    //视频管理
                    else if ("VideoManagement".equals(code)) {
                        // Same pattern for video: the static video base URL is set, then
                        // VideoManageActivity is opened.
                        ContentManageConfig.videoBaseUrl = item.getAppServiceUrl();
                        context.startActivity(new Intent(context, VideoManageActivity.class));
                    }

                }
            }
        }

    }

    /**
     * Sets the recording tool's speech keys (OSSConfig) and "soundType" from its service settings
     * (the AudioInterview module's appServiceAddress); false when they are not set right.
     */
    public static boolean setSoundConfig(Context context, String address) {
        // The address is expected as "Label=value" parts joined by "&". Parts are matched with
        // contains, so their order does not matter. A label that is absent leaves its value as "".
        // A null address throws, for the caller to catch.
        if (!address.isEmpty() && address.contains("&")) {
            // String.split drops trailing empty parts, so "a&b&c&" counts as 3 parts and takes the
            // account branch.
            String[] arr = address.split("&");
            // Five or six parts mean storage keys, and only the five labels below are read; in a
            // six-part string, any part with no known label is ignored. Example:
            // "AppKey=a&KeyId=b&KeySecret=c&EndPoint=d&BucketName=e" splits into 5 parts.
            if (arr.length == 5 || arr.length == 6) {//oss
                String appkey = "", keyid = "", keysecret = "", endpointe = "", bucket = "";
                for (int i = 0; i < arr.length; i++) {
                    if (arr[i].contains("AppKey=")) {
                        appkey = arr[i].replace("AppKey=", "");
                    } else if (arr[i].contains("KeyId=")) {
                        keyid = arr[i].replace("KeyId=", "");
                    } else if (arr[i].contains("KeySecret=")) {
                        keysecret = arr[i].replace("KeySecret=", "");
                    } else if (arr[i].contains("EndPoint=")) {
                        endpointe = arr[i].replace("EndPoint=", "");
                    } else if (arr[i].contains("BucketName=")) {
                        bucket = arr[i].replace("BucketName=", "");
                    }
                }
                // The keys are stored even when some labels were missing and their values are
                // still "".
                OSSConfig.setKeySecret(appkey, keyid, keysecret, endpointe, bucket);
                SPUtils.putInt(context, "soundType", 1);
                return true;
            } else if (arr.length == 3) {//账号密码
                String userName = "", userPwd = "";
                for (int i = 0; i < arr.length; i++) {
                    if (arr[i].contains("account=")) {
                        userName = arr[i].replace("account=", "");
                    } else if (arr[i].contains("password=")) {
                        userPwd = arr[i].replace("password=", "");
                    }
                }
                // The account config is first set to empty strings, then to the parsed pair.
                OSSConfig.setLVConfig("", "");
                OSSConfig.setLVConfig(userName, userPwd);
                SPUtils.putInt(context, "soundType", 2);
                return true;
            }
        }
        // Reached when the address is empty, holds no "&", or splits into a part count other than
        // 3, 5 or 6, such as 2 or 4.
        return false;
    }
}
