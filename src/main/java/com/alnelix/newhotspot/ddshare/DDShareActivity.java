package com.alnelix.newhotspot.ddshare;

import com.umeng.socialize.media.DingCallBack;

/**
 * 分享到钉钉的回调页面
 */
public class DDShareActivity extends DingCallBack{

}
