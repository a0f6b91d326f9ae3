package com.alnelix.chunkUploadlib.utils;

public class Singleton{
    private static Singleton instance;

    private static  synchronized  void  init() {
        if (instance==null)
            instance=new Singleton();
    }

    public  static  final   <T extends  Singleton>  T getInstance() {
        if (null == instance) {
            init();
        }
        return  (T)instance;
    }
}
