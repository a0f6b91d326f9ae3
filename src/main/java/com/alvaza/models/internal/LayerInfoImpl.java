/*
 * Describes one animation layer: its name, refId, duration, type, optional media object and
 * callback, and a list of time lines marking where the layer appears. Each TimeLineImpl stores its
 * start and end as fractions clamped to 0..1 and turns them into times by multiplying with its own
 * duration. The layer's start and end times instead multiply the smallest start fraction and the
 * largest end fraction by the layer's duration. compareTo orders layers by the start time of their
 * earliest time line, which is how AEFragmentInfoImpl.setLayers sorts them, and duplicate and copy
 * build a new layer with its own time line list.
 */
package com.alvaza.models.internal;

import android.graphics.RectF;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LayerInfoImpl implements AEFragmentInfo.LayerInfo, Comparable<LayerInfoImpl> {

    private String name;
    private String refId;
    /**
     * Layer duration that scales the time line fractions in getStartTime and getEndTime.
     */
    private float duration;
    /**
     * Stays UNKNOWN until it is set; AEFragmentInfoImpl.setLayers classifies UNKNOWN layers by
     * name.
     */
    private AEFragmentInfo.LayerType layerType = AEFragmentInfo.LayerType.UNKNOWN;
    private String path;
    private float aspectRatio = 1;  //默认为正方形
    private List<AEFragmentInfo.TimeLine> timeLines;
    private AEFragmentInfo.LayerCallBack callBack;
    private MediaObject mediaObject;

    //按开始时间排序，开始时间早的排在前
    private static final Comparator<AEFragmentInfo.TimeLine> startTimeComparator = new Comparator<AEFragmentInfo.TimeLine>() {
        @Override
        public int compare(AEFragmentInfo.TimeLine o1, AEFragmentInfo.TimeLine o2) {
            return Float.compare(o1.getStartTime(), o2.getStartTime());
        }
    };

    /**
     * The new time line list holds the same TimeLine objects as the source, so a change to one
     * affects both; the callback is not carried over and stays null.
     */
    private LayerInfoImpl(LayerInfoImpl layerInfo) {
        timeLines = new ArrayList<>();
        name = layerInfo.name;
        refId = layerInfo.refId;
        duration = layerInfo.duration;
        layerType = layerInfo.layerType;
        path = layerInfo.path;
        if (layerInfo.mediaObject != null) {
            mediaObject = layerInfo.mediaObject.copy();
        }
        if (layerInfo.timeLines != null) {
            timeLines.addAll(layerInfo.timeLines);
        }
        aspectRatio = layerInfo.aspectRatio;
    }


    public LayerInfoImpl(String name, String refId, float duration) {
        this.name = name;
        this.refId = refId;
        this.duration = duration;
        timeLines = new ArrayList<>();
    }

    /**
     * @return int <0代表自身在前面，>0代表自身在后面
     */
    public int compareStart(LayerInfoImpl layerInfo2) {
        // Compares the absolute start times of the earliest time lines, e.g. starts of 0.5 and 1.2
        // give -1; if either layer has no time line the result is 0.
        AEFragmentInfo.TimeLine tl = earliestTimeLine();
        AEFragmentInfo.TimeLine tl2 = layerInfo2.earliestTimeLine();
        if (tl == null || tl2 == null) {
            return 0;
        }
        if (tl.getStartTime() < tl2.getStartTime()) {
            return -1;
        } else if (tl.getStartTime() == tl2.getStartTime()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public AEFragmentInfo.LayerType getLayerType() {
        return layerType;
    }

    @Override
    public AEFragmentInfo.LayerInfo setLayerType(AEFragmentInfo.LayerType type) {
        layerType = type;
        return this;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getRefId() {
        return refId;
    }

    @Override
    public void setMediaObject(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    @Override
    public MediaObject getMediaObject() {
        return mediaObject;
    }

    /**
     * 所有时间线中最小的开始比例
     */
    public float minStartFraction() {
        // Starts at 1, so a layer without time lines reports 1; every entry is cast to
        // TimeLineImpl, so any other TimeLine implementation throws ClassCastException. Example:
        // fractions 0.2 and 0.1 give 0.1.
        float min = 1;
        for (AEFragmentInfo.TimeLine tl : getTimeLine()) {
            TimeLineImpl tlImpl = (TimeLineImpl) tl;
            if (tlImpl.startFraction() < min) {
                min = tlImpl.startFraction();
            }
        }
        return min;
    }

    @Override
    public String getPath() {
        return path;
    }

    /**
     * 设置切面宽高比
     *
     * @param sliceRect 切面大小
     */
    public void setAspectRatio(RectF sliceRect) {
        if (sliceRect != null) {
            // Example: 1280 x 720 gives about 1.778, and null resets the ratio to square.
            this.aspectRatio = sliceRect.width() / sliceRect.height();
        } else {
            this.aspectRatio = 1;
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public float getAspectRatio() {
        return aspectRatio;
    }

    public float maxEndFraction() {
        // Starts at 0, so with no time lines getEndTime is 0 while getStartTime equals the full
        // duration.
        float max = 0;
        for (AEFragmentInfo.TimeLine tl : getTimeLine()) {
            TimeLineImpl tlImpl = (TimeLineImpl) tl;
            if (tlImpl.endFraction() > max) {
                max = tlImpl.endFraction();
            }
        }
        return max;
    }

    @Override
    public float getEndTime() {
        // Example: end fractions 0.5 and 0.8 with a duration of 10 give 8.0.
        return maxEndFraction() * duration;
    }

    @Override
    public float getStartTime() {
        return minStartFraction() * duration;
    }


    @Override
    public List<AEFragmentInfo.TimeLine> getTimeLine() {
        // Returns the live list, so any change a caller makes to it changes this layer.
        return timeLines;
    }

    public void setCallBack(AEFragmentInfo.LayerCallBack callBack) {
        this.callBack = callBack;
    }

    public LayerInfoImpl duplicate() {
        return new LayerInfoImpl(this);
    }

    public AEFragmentInfo.LayerCallBack getCallBack() {
        return callBack;
    }

    @Override
    public String toString() {
        return "LayerInfoImpl{" +
                "name='" + name + '\'' +
                ", refId='" + refId + '\'' +
                ", mDuration=" + duration +
                ", mLayerType=" + layerType +
                ", mAspectRatio=" + aspectRatio +
                " ,line=" + getStartTime() + " <>" + getEndTime() +
                '}';
    }

    public boolean hasOverlap() {
        boolean result = false;
        for (AEFragmentInfo.TimeLine tl : timeLines) {
            for (AEFragmentInfo.TimeLine tl2 : timeLines) {
                // The strict comparisons mean that touching ranges such as 0-2 and 2-4 do not
                // overlap. Pairs that are equal by TimeLineImpl.equals are skipped, which covers a
                // time line paired with itself and any near-identical one.
                if (!tl2.equals(tl) && tl.getStartTime() < tl2.getEndTime() && tl.getEndTime() > tl2.getStartTime()) {
                    result = true;
                    break;
                }
            }
            if (result) {
                break;
            }
        }
        return result;
    }

    public List<AEFragmentInfo.TimeLine> sortedTimeLines() {
        ArrayList<AEFragmentInfo.TimeLine> list = new ArrayList<>(timeLines);
        // Sorts a copy and leaves timeLines in insertion order; Collections.sort is stable, so
        // equal starts keep their insertion order.
        Collections.sort(list, startTimeComparator);
        return list;
    }

    /**
     * Returns null when there are no time lines; when both start and end are equal, the first one
     * added wins.
     */
    public AEFragmentInfo.TimeLine earliestTimeLine() {
        AEFragmentInfo.TimeLine earliest = null;
        if (timeLines != null && timeLines.size() > 0) {
            earliest = timeLines.get(0);
            int size = timeLines.size();
            for (int i = 1; i < size; i++) {
                AEFragmentInfo.TimeLine tl = timeLines.get(i);
                //取startTime较小的。startTime相等时，取endTime较小的
                if (tl.getStartTime() < earliest.getStartTime() || (tl.getStartTime() == earliest.getStartTime() && tl.getEndTime() < earliest.getEndTime())) {
                    earliest = tl;
                }
            }
        }
        return earliest;
    }

    /**
     * Appends without checking for duplicates or overlap; hasOverlap reports overlap afterwards.
     */
    public void addTimeLine(AEFragmentInfo.TimeLine tl) {
        timeLines.add(tl);
    }

    @Override
    public int compareTo(LayerInfoImpl o) {
        return compareStart(o);
    }

    @Override
    public AEFragmentInfo.LayerInfo copy() {
        return duplicate();
    }

    public static class TimeLineImpl implements AEFragmentInfo.TimeLine {
        private float start;
        private float end;
        private float duration;

        /**
         * Clamps the fractions to 0..1, e.g. -0.2 becomes 0 and 1.5 becomes 1; duration is stored
         * as given, and start may still exceed end.
         */
        public TimeLineImpl(float start, float end, float duration) {
            this.start = Math.min(1, Math.max(0, start));
            this.end = Math.min(1, Math.max(0, end));
            this.duration = duration;
        }

        public float startFraction() {
            return this.start;
        }

        public float endFraction() {
            return this.end;
        }


        boolean approxEquals(float a, float b) {
            // 两个浮点数之差为0.0001内
            return Math.abs(a - b) < 0.0001;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof AEFragmentInfo.TimeLine)) {
                // Objects that are not TimeLine fall back to Object.equals, which compares
                // identity and is false here because identity was already checked.
                return super.equals(o);
            }
            AEFragmentInfo.TimeLine other = (AEFragmentInfo.TimeLine) o;
            // Compares absolute times, so a start of 0.5 of 4 equals a start of 0.25 of 8 because
            // both start at 2.0.
            return approxEquals(getStartTime(), other.getStartTime()) && approxEquals(this.getEndTime(), other.getEndTime());
        }

        @Override
        public String toString() {
            return "Timeline{" + "start:" + this.start + "end:" + this.end + '}';
        }

        @Override
        public float getStartTime() {
            // Example: a start of 0.25 with a duration of 8 gives 2.0.
            return start * duration;
        }

        @Override
        public float getEndTime() {
            return end * duration;
        }
    }
}
