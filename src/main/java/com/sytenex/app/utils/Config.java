package com.sytenex.app.utils;

/**
 * 应用配置
 */
public class Config {
    /**当前屏幕的宽度*/
    public static int WINDOW_WIDTH = 0;
    /**当前屏幕的高度*/
    public static int WINDOW_HEIGHT = 0;
}
