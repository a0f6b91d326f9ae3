/*
 * Turns an object's public fields into request parameters by reflection: getRequestParam builds a
 * query string for GET, and postRequestParam builds a name-to-value map for POST. Both pass each
 * non-null field value through getRequestParamValue, which flattens lists and URL-encodes. Fields
 * whose value is null or cannot be read are skipped.
 */
package com.alnelix.chunkUploadlib.utils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class OkStringUtils{

    /**
     * Get返回的ResponseString需要使用的参数的值
     *
     * @param paramsValue
     * @param encoding
     * @return
     */
    public static String getRequestParamValue(Object paramsValue, String encoding) {
        // Null maps to an empty string, so callers never get null back.
        if (paramsValue == null) {
            return "";
        }
        String strValue = null;
        // Lists are joined with commas and null elements are dropped; for example, [1, null, 2]
        // gives 1,2, which UTF-8 encoding turns into 1%2C2.
        if (paramsValue instanceof java.util.List) {
            StringBuilder strBuilder = new StringBuilder();
            List paramsValueList = (List) paramsValue;
            for (Object object : paramsValueList) {
                if (object != null) {
                    strBuilder.append(object.toString()).append(',');
                }
            }
            // Removes the trailing comma left by the loop; an empty or all-null list stays empty.
            if (strBuilder.length() > 0) {
                strBuilder.deleteCharAt(strBuilder.length() - 1);
            }
            strValue = strBuilder.toString();
        } else {
            strValue = paramsValue.toString();
        }
        try {
            // If the charset name is not supported, the exception is swallowed and the unencoded
            // string is returned.
            strValue = URLEncoder.encode(strValue, encoding);
        } catch (UnsupportedEncodingException e) {
        }
        return strValue;
    }

    /**
     * Get返回需要使用的参数
     *
     * @param requestBody
     * @return
     */
    public static String getRequestParam(Object requestBody, String encoding) {
        StringBuilder parmasBuilder = new StringBuilder();
        String key = "";
        String value = "";
        if (requestBody == null) {
            return parmasBuilder.toString();
        }
        // 获取所有属性
        Field[] field = requestBody.getClass().getFields();
        // getFields yields only public fields, inherited ones included, in no guaranteed order, so
        // the parameter order can vary.
        for (int j = 0; j < field.length; j++) { // 遍历所有属性
            if (field.length <= 0) {
                break;
            }
            field[j].setAccessible(true);
            // 获取属性的名字
            String name = field[j].getName();
            // 获取属性的值
            Object paramsValue = null;
            try {
                paramsValue = field[j].get(requestBody);
            } catch (Exception e) {
                continue;
            }
            // 获取无效变量
            if (paramsValue == null) {
                continue;
            } else {
                // 需要URLEncode的变量
                key = name;
                value = getRequestParamValue(paramsValue, encoding);
            }

            // The first pair gets no leading ampersand, so fields a=1 and b=x give a=1&b=x. Field
            // names are not encoded.
            if (parmasBuilder.length() > 0) {
                parmasBuilder.append("&" + key + "=" + value);
            } else {
                parmasBuilder.append(key + "=" + value);
            }
        }
        return parmasBuilder.toString();
    }

    /**
     * 获取Post请求的参数
     *
     * @param requestBody
     * @param encoding
     * @return
     */
    public static HashMap postRequestParam(Object requestBody, String encoding) {
        // Keys are field names and values are the encoded strings; a null body gives an empty map.
        HashMap map = new HashMap();
        if (requestBody == null) {
            return map;
        }
        // 获取所有属性
        Field[] field = requestBody.getClass().getFields();
        for (int j = 0; j < field.length; j++) { // 遍历所有属性
            if (field.length <= 0) {
                break;
            }
            field[j].setAccessible(true);
            // 获取属性的名字
            String name = field[j].getName();
            // 获取属性的值
            Object paramsValue = null;
            try {
                paramsValue = field[j].get(requestBody);
            } catch (Exception e) {
                continue;
            }
            // 获取无效变量
            if (paramsValue == null) {
                continue;
            } else {
                // 需要URLEncode的变量
                map.put(name, getRequestParamValue(paramsValue, encoding));
            }
        }
        return map;
    }
}
