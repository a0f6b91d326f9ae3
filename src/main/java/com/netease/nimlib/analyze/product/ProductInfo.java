package com.netease.nimlib.analyze.product;

import android.text.TextUtils;
import com.netease.nimlib.analyze.common.log.AnalyzeLogger;

/**
 * 产品信息数据类
 *
 * */

public final class ProductInfo
{

    /**
     * 构造产品信息对象
     *
     * @param productName 产品名称
     * @param productVersion 产品版本号
     * @param productPlatform 产品平台
     */
    public ProductInfo(String productName, String productVersion, String productPlatform)
    {
        // Values are stored as given without checks; isValid judges them later.
        this.productName = productName;
        this.productVersion = productVersion;
        this.productPlatform = productPlatform;
    }

    /**
     * 获取产品名称
     *
     * @return 产品名称
     */
    public final String getProductName()
    {
        return productName;
    }

    /**
     * 获取产品版本号
     *
     * @return 产品版本号
     */
    public final String getProductVersion()
    {
        return productVersion;
    }

    /**
     * 获取产品平台
     *
     * @return 产品平台
     */
    public final String getProductPlatform()
    {
        return productPlatform;
    }

    /**
     * 产品信息是否有效
     *
     * @see ProductInfo#productName
     *
     * @return 如果产品名称不为空，返回true，否则返回false
     */
    public final boolean isValid()
    {
        // Only the name decides validity: version and platform may be null or empty.
        // TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(productName))
        {
            // toString is not overridden here, so the log shows only the class name and hash code.
            AnalyzeLogger.warn("invalid product info, p=" + toString());
            return false;
        }
        return true;
    }

    /**
     * 产品名称
     */
    private String productName;
    /**
     * 产品版本号
     */
    private String productVersion;
    /**
     * 产品平台
     */
    private String productPlatform;
}
