package com.alnelix.contentmanagement

import android.content.Context
import android.text.TextUtils
import com.alnelix.bizbase.utils.BizInfos

/**
 * Shared state of the content management screens: the service addresses of the image and video
 * tools (set when the workbench opens a tool, else taken from the tenant's module list), the
 * user's privileges once loaded, and the short form of the counters.
 */
object ContentManageConfig {

    @JvmField
    var imageBaseUrl: String? = null

    @JvmField
    var videoBaseUrl: String? = null

    /** Privilege ids of the user, loaded once and shared by the screens; null until loaded. */
    var privilegeList: ArrayList<String>? = null

    fun getImageBaseUrl(context: Context): String {
        if (TextUtils.isEmpty(imageBaseUrl)) {
            imageBaseUrl = moduleUrl("ImageManagement")
        }
        return imageBaseUrl ?: ""
    }

    fun getVideoBaseUrl(context: Context): String {
        if (TextUtils.isEmpty(videoBaseUrl)) {
            videoBaseUrl = moduleUrl("VideoManagement")
        }
        return videoBaseUrl ?: ""
    }

    private fun moduleUrl(type: String): String? {
        val modules = BizInfos.getModuleInfos() ?: return null
        for (module in modules) {
            if (type == module.type) {
                return module.url
            }
        }
        return null
    }

    /** Counters of 10000 and more are shown in 万 with one decimal, e.g. 12345 -> "1.2万". */
    fun formatNumber(count: Long?): String {
        val n = count ?: 0L
        if (n < 10000) {
            return n.toString()
        }
        return String.format(java.util.Locale.CHINA, "%.1f万", n / 10000.0)
    }

    fun formatNumber(count: Int?): String {
        return formatNumber(count?.toLong())
    }

    /** Forgets the addresses and privileges, e.g. when the user logs out. */
    fun clearCache() {
        imageBaseUrl = null
        videoBaseUrl = null
        privilegeList = null
    }
}
