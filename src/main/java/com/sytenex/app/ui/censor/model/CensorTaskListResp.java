package com.sytenex.app.ui.censor.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of review tasks.
 */
public class CensorTaskListResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /** One programme to review. censorstate: 0 pending, 1 saved, 2 passed at this level, 3 returned,
5 passed. programduration in milliseconds; the media is (mediaurl or filepath) + filename. */
        public static class ListBean implements Serializable {
            private String censortaskid;
            private String censorpsonid;
            private String programname;
            private String programcode;
            private String progdesc;
            private String columnname;
            private String submitusername;
            private String submitdate;
            private int censorstate;
            private long programduration;
            private String playdate;
            private int isfirstplay;
            private int programversion;
            private String systemid;
            private int mediatype;
            private int facilitytype;
            private String mediaurl;
            private String filepath;
            private String filename;
            private String framefile;

            public String getCensortaskid() {
                return censortaskid;
            }

            public String getCensorpsonid() {
                return censorpsonid;
            }

            public String getProgramname() {
                return programname;
            }

            public String getProgramcode() {
                return programcode;
            }

            public String getProgdesc() {
                return progdesc;
            }

            public String getColumnname() {
                return columnname;
            }

            public String getSubmitusername() {
                return submitusername;
            }

            public String getSubmitdate() {
                return submitdate;
            }

            public int getCensorstate() {
                return censorstate;
            }

            public long getProgramduration() {
                return programduration;
            }

            public String getPlaydate() {
                return playdate;
            }

            public int getIsfirstplay() {
                return isfirstplay;
            }

            public int getProgramversion() {
                return programversion;
            }

            public String getSystemid() {
                return systemid;
            }

            public int getMediatype() {
                return mediatype;
            }

            public int getFacilitytype() {
                return facilitytype;
            }

            public String getMediaurl() {
                return mediaurl;
            }

            public String getFilepath() {
                return filepath;
            }

            public String getFilename() {
                return filename;
            }

            public String getFramefile() {
                return framefile;
            }
        }
    }
}
