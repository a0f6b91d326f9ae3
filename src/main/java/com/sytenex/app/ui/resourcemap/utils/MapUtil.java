/*
 * Single shared helper that owns one Baidu MapView and its BaiduMap and draws trace data on it. It
 * converts trace-service points to map points, places markers, draws a history track as a polyline
 * with start and end icons, walks an arrow marker toward each new live point, and moves the
 * camera. init must run before any drawing or camera method, since those use baiduMap without a
 * null check. clear destroys the view and nulls every field, so init is needed again afterwards.
 * mMoveMarker, lastPoint and polylineOverlay carry state between calls.
 */
package com.sytenex.app.ui.resourcemap.utils;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.SortType;
import com.baidu.trace.model.TraceLocation;

import java.util.List;

public class MapUtil {

    /**
     * Eagerly created single instance, so every caller shares the same map fields and a later init
     * replaces the view an earlier caller set.
     */
    private static MapUtil INSTANCE = new MapUtil();

    private Marker mMoveMarker = null;
    private MapStatus mapStatus = null;
    public MapView mapView = null;
    public BaiduMap baiduMap = null;
    public LatLng lastPoint = null;
    public Overlay polylineOverlay = null;

    public static MapUtil getInstance(){
        return INSTANCE;
    }

    private MapUtil(){

    }

    /**
     * Keeps the view and its map for all later calls and hides the built-in zoom buttons.
     */
    public void init(MapView mapView){
        this.mapView = mapView;
        this.baiduMap = mapView.getMap();
        this.mapView.showZoomControls(false);
    }

    /**
     * Forwards the host's lifecycle to the map view; this does nothing before init or after clear.
     */
    public void onPause(){
        if (null != mapView) {
            mapView.onPause();
        }
    }

    public void onResume(){
        if (null != mapView) {
            mapView.onResume();
        }
    }

    /**
     * 清除
     */
    public void clear(){
        // Overlays are removed before baiduMap.clear, and the view is destroyed last; every field
        // ends null, so the instance is usable again only after another init.
        lastPoint = null;

        if (null != mMoveMarker) {
            mMoveMarker.remove();
            mMoveMarker = null;
        }

        if (null != polylineOverlay) {
            polylineOverlay.remove();
            polylineOverlay = null;
        }

        if (null != baiduMap) {
            baiduMap.clear();
            baiduMap = null;
        }

        mapStatus = null;

        if (null != mapView) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    /**
     * 将轨迹点转换成地图点
     *
     * @param traceLocation 轨迹的位置点
     * @return 地图位置点
     */
    public static LatLng convertTraceLocation2Map(TraceLocation traceLocation){
        LatLng desLatLng = null;
        if (null == traceLocation){
            return desLatLng;
        }
        double latitude = traceLocation.getLatitude();
        double longtitude = traceLocation.getLongitude();
        // A point within 0.000001 of zero on both axes counts as an empty fix and yields null, the
        // same as a null location.
        if (Math.abs(latitude - 0.0) < 0.000001 && Math.abs(longtitude - 0.0) < 0.000001){
            return desLatLng;
        }
        desLatLng = new LatLng(latitude, longtitude);
        // Only WGS84 (raw GPS) points are converted into the map's coordinates; points of any
        // other type keep their values unchanged.
        if (CoordType.wgs84 == traceLocation.getCoordType()){
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(desLatLng);
            desLatLng = converter.convert();
        }
        return desLatLng;
    }

    /**
     * 将地图点转换成轨迹点
     *
     * @param desLatLng 地图位置点
     * @return 轨迹点
     */
    public static com.baidu.trace.model.LatLng convertMap2Trace(LatLng desLatLng){
        // Copies latitude and longitude as they are, with no coordinate conversion; a null
        // argument throws a NullPointerException.
        return new com.baidu.trace.model.LatLng(desLatLng.latitude, desLatLng.longitude);
    }

    /**
     * 将轨迹点转成地图点
     *
     * @param latLng 轨迹位置点
     * @return 地图位置点
     */
    public static LatLng convertTrace2Map(com.baidu.trace.model.LatLng latLng){
        return new LatLng(latLng.latitude, latLng.longitude);
    }
    /**
     * 添加位置覆盖物
     *
     * @param latLng 位置点
     * @param bitmapDescriptor 覆盖物图标
     * @param extraInfo 覆盖物展示信息更多信息
     */
    public Marker addOverlay(LatLng latLng, BitmapDescriptor bitmapDescriptor, Bundle extraInfo){
        // Markers are drawn at z-index 9 and can be dragged; extraInfo is attached only when it is
        // given.
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor).zIndex(9).draggable(true);
        Marker marker = (Marker) baiduMap.addOverlay(markerOptions);
        if (null != extraInfo){
            marker.setExtraInfo(extraInfo);
        }
        return marker;
    }

    /**
     * 添加图标
     */
    public void addMarker(LatLng currentPoint){
        // The first call only creates the arrow marker and leaves lastPoint unset; the second call
        // moves the marker and records lastPoint; from the third call on, moveLooper walks the
        // marker from lastPoint to the new point before lastPoint is updated.
        if (null == mMoveMarker){
            mMoveMarker = addOverlay(currentPoint, BitmapUtil.bmArrowPoint, null);
        }
        else{
            // 若轨迹点不断增加需不断设置覆盖物位置及方向
            if (null != lastPoint){
                moveLooper(currentPoint);
                lastPoint = currentPoint;
            }
            else{
                lastPoint = currentPoint;
                mMoveMarker.setPosition(currentPoint);
            }

        }
    }

    /**
     * 根据点获取图标转的角度
     */
    public void moveLooper(final LatLng currentPoint){
        // The marker is first put back at lastPoint and turned to face currentPoint, then stepped
        // by latitude along the line between the two points.
        mMoveMarker.setPosition(lastPoint);
        // 设置覆盖物转动角度
        mMoveMarker.setRotate((float) CommonUtil.getAngle(lastPoint, currentPoint));
        double slope = CommonUtil.getSlope(lastPoint, currentPoint);
        // 是否向南移动（纬度减小）
        boolean isReverse = (lastPoint.latitude > currentPoint.latitude);
        // X轴移动步长
        double xMoveDistance = isReverse ? CommonUtil.getXMoveDistance(slope) : -1 * CommonUtil.getXMoveDistance(slope);

        double intercept = CommonUtil.getInterception(slope, lastPoint);

        // The loop runs while (j > target latitude) still matches isReverse, that is, until j
        // crosses currentPoint's latitude; each step sets the position directly on the calling
        // thread with no delay between steps.
        for (double j = lastPoint.latitude; (j > currentPoint.latitude) == isReverse;){
            LatLng latLng;
            // Longitude is solved from lat = slope * lng + intercept as (lat - intercept) / slope;
            // a slope of Double.MAX_VALUE marks a line of constant longitude, so lastPoint's
            // longitude is kept.
            if (slope != Double.MAX_VALUE){
                latLng = new LatLng(j, (j - intercept) / slope);
            }
            else{
                latLng = new LatLng(j, lastPoint.longitude);
            }
            mMoveMarker.setPosition(latLng);
            j = j - xMoveDistance;
        }
    }

    /**
     * 绘制轨迹
     *
     * @param points 经纬度序列
     */
    public void drawHistoryTrack(List<LatLng> points, SortType sortType){

        // Clearing the map removes every overlay, including the arrow marker, so mMoveMarker is
        // dropped and the next addMarker creates a new one.
        baiduMap.clear();
        mMoveMarker = null;

        // With no points, only the old polyline reference is released, because the map was already
        // emptied above.
        if (null == points || points.size() == 0){

            if (null != polylineOverlay){
                polylineOverlay.remove();
                polylineOverlay = null;
            }

            return;
        }

        // A single point gets only the start icon and is centred at zoom 18; no polyline is drawn.
        if (points.size() == 1){
            MarkerOptions markerOptions = new MarkerOptions().position(points.get(0)).icon(BitmapUtil.bmStart).zIndex(9)
                    .draggable(true);
            baiduMap.addOverlay(markerOptions);

            animateMapStatus(points.get(0), 18);

            return;
        }

        LatLng startPoint = null;
        LatLng endPoint = null;
        // In ascending order the first point is the start; otherwise the list is read in reverse,
        // so the last point is the start and the first point is the end.
        if (sortType == SortType.asc){
            startPoint = points.get(0);
            endPoint = points.get(points.size() - 1);
        }
        else{
            startPoint = points.get(points.size() - 1);
            endPoint = points.get(0);
        }

        // 添加起点、终点图标
        addOverlay(startPoint, BitmapUtil.bmStart, null);
        addOverlay(endPoint, BitmapUtil.bmArrowPoint, null);

        // 添加路线（轨迹）
        PolylineOptions overlay = new PolylineOptions().width(4).color(0xAA3385FF).points(points);
        // Kept so that clear or an empty redraw can remove the line later.
        polylineOverlay = baiduMap.addOverlay(overlay);

        animateMapStatus(points);
    }

    /**
     * 缩放地图，使所有点都在合适的视野内
     *
     * @param points 需要显示的点集
     */
    public void animateMapStatus(List<LatLng> points){

        if (null == points || points.isEmpty()){
            return;
        }

        // The camera is fitted to the bounding box of every point.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : points){
            builder.include(latLng);
        }
        MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
        baiduMap.animateMapStatus(msUpdate);
    }

    /**
     * 缩放地图
     *
     * @param latLng
     *            地图状态位置点
     * @param zoom
     *            缩放级别
     */
    public void animateMapStatus(LatLng latLng, float zoom){
        // Stored in mapStatus; this move is animated, while setMapStatus jumps straight to the new
        // state.
        mapStatus = new MapStatus.Builder().target(latLng).zoom(zoom).build();
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }


    /**
     * 设置地图
     *
     * @param latLng
     *            地图状态位置点
     * @param zoom
     *            缩放级别
     */
    public void setMapStatus(LatLng latLng, float zoom){
        mapStatus = new MapStatus.Builder().target(latLng).zoom(zoom).build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    /**
     * 刷新地图
     */
    public void refresh(){
        // Re-applies the current centre one zoom level further out without animation; for example,
        // zoom 15 becomes 14.
        float curZoom = baiduMap.getMapStatus().zoom - 1;
        LatLng target = baiduMap.getMapStatus().target;
        setMapStatus(target, curZoom);
    }
}
