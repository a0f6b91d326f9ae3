package com.sytenex.app.ui.calendar.model;

import java.util.List;

/**
 * The events of a period, grouped by day.
 */
public class GetCalendarListResp {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One day ("yyyy-MM-dd 00:00:00") and its events. */
    public static class DataBean {
        private String date;
        private List<ListBean> list;

        public String getDate() {
            return date;
        }

        public List<ListBean> getList() {
            return list;
        }

        /** An event of the day; scType 1 an event of a topic. */
        public static class ListBean {
            private String scId;
            private String scContent;
            private int scType;
            private String location;
            private String startDate;
            private String endDate;

            public String getScId() {
                return scId;
            }

            public String getScContent() {
                return scContent;
            }

            public int getScType() {
                return scType;
            }

            public String getLocation() {
                return location;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getEndDate() {
                return endDate;
            }
        }
    }
}
