/*
 * Mutable static session fields, all starting empty; HeaderInterceptor reads several of them on
 * every request, so they must be set before API calls are made.
 */
package com.alnelix.publicnotice.constant;

import com.alnelix.publicnotice.model.NoticeClassify;

import java.util.ArrayList;
import java.util.List;

public class NoticePublicData {

    public static String ID = "";
    public static String NAME = "";
    public static String SOURCE_URL = "";
    public static String TOKEN = "";
    public static String USER_NAME = "";
    public static String tenantId = "";
    public static List<NoticeClassify.Classify> CATEGORY_LIST = new ArrayList<>();

}
