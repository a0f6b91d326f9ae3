/*
 * Holds filter values for refreshing a list, exposed through getters only, so they cannot change
 * after construction. The flag formTab tells the two constructors apart.
 */
package com.alnelix.newhotspot.baoliao.model;

/**
 * 爆料列表 tab 更新列表数据
 */

public class UpdateBaoliaoListEvent {
    private boolean formTab;//是否来自爆料tab
    private int baoliaoType;
    private int baoliaoTime;
    private String baoliaoStart;
    private String baoliaoEnd;

    /**
     * Leaves formTab false, both ints 0 and both strings null; isFormTab is the way to tell this
     * form from the four-argument one.
     */
    public UpdateBaoliaoListEvent() {
    }

    public UpdateBaoliaoListEvent(int baoliaoType,
                                  int baoliaoTime,
                                  String baoliaoStart,
                                  String baoliaoEnd) {
        // Only this constructor sets the flag, so it is true exactly when filter values were
        // supplied.
        formTab = true;
        this.baoliaoType = baoliaoType;
        this.baoliaoTime = baoliaoTime;
        this.baoliaoStart = baoliaoStart;
        this.baoliaoEnd = baoliaoEnd;
    }

    public boolean isFormTab() {
        return formTab;
    }

    public int getBaoliaoType() {
        return baoliaoType;
    }

    public int getBaoliaoTime() {
        return baoliaoTime;
    }

    public String getBaoliaoStart() {
        return baoliaoStart;
    }

    public String getBaoliaoEnd() {
        return baoliaoEnd;
    }
}
