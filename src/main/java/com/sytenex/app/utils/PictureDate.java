/*
 * Holds one mutable static path string, empty until something assigns it.
 */
package com.sytenex.app.utils;

/**
 * 用于存放各种临时数据
 */

public class PictureDate {
    public static String filePath="";//截屏后的存放路径

}
