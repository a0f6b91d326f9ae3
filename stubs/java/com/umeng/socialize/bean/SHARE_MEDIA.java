// Stand-in for the Umeng share SDK (not served by Maven Central): called members only.
package com.umeng.socialize.bean;

/** The share targets a share panel may offer. */
public enum SHARE_MEDIA {
    DINGTALK, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SINA
}
