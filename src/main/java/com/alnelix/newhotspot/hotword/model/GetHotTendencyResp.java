package com.alnelix.newhotspot.hotword.model;

import java.util.ArrayList;

/**
 * Reply of the hotspot service for a hot word's tendency over time.
 */
public class GetHotTendencyResp {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ArrayList<CountBean> count;
        private String name_zh;

        public ArrayList<CountBean> getCount() {
            return count;
        }

        public void setCount(ArrayList<CountBean> count) {
            this.count = count;
        }

        public String getName_zh() {
            return name_zh;
        }

        public static class CountBean {
            private int value;
            private String field;

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public String getField() {
                return field;
            }
        }
    }
}
