package com.sytenex.app.ui.resourcemap.utils;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.sytenex.app.R;

/**
 * The marker pictures of a drawn track: the moving arrow and the start point, made once.
 */
public class BitmapUtil {

    public static BitmapDescriptor bmArrowPoint = null;
    public static BitmapDescriptor bmStart = null;

    public static void init() {
        if (bmArrowPoint == null) {
            bmArrowPoint = BitmapDescriptorFactory.fromResource(R.drawable.map_dian_blue);
        }
        if (bmStart == null) {
            bmStart = BitmapDescriptorFactory.fromResource(R.drawable.map_pin);
        }
    }
}
