// Stand-in for the Bugly SDK's UpgradeInfo (Tencent's servers can't be had): called members only.
package com.tencent.bugly.beta;

/** What an offered upgrade is. */
public class UpgradeInfo {
    public String versionName;
    public long fileSize;
    public String newFeature;
    /** 1 = suggested, 2 = forced. */
    public int upgradeType;
}
