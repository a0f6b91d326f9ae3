package com.alnelix.lelinklib.tp;

/**
 * Told of casting events by LelinkHelper: 1 devices found, 3 search failed, 10 connected,
 * 212011 connect failed, 20 playing, 23 stopped, 26 play failed, 27 loading, 30 a message to show.
 */
public interface IUIUpdateListener {
    void onUpdate(int what, MessageDeatail msg);
}
