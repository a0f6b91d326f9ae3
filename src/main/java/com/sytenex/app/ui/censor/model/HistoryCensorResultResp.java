/*
 * Models a reply for a task's censor history as four nested levels. Each DataBean is a submitted
 * task holding LevelinfoBean review levels, each level lists CensorpsonBean reviewers, and each
 * reviewer lists CensorresultdetailBean marks with opinions. Every class is a plain bean: data
 * goes in through setters and comes out through getters that return the stored lists directly.
 * Reading one mark means walking data, then levelinfo, then censorpson, then censorresultdetail,
 * and any list on that path is null if it was never set.
 */
package com.sytenex.app.ui.censor.model;

import java.util.List;

public class HistoryCensorResultResp {
    private boolean status;
    private String msg;
    /**
     * Top-level list of tasks; it is null until setData is called.
     */
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One submitted task, with its submitter, submit and play dates, and its review levels.
     */
    public static class DataBean {
        private String censortaskid;
        private String submitusername;
        private String submitdate;
        private String playdate;
        /**
         * Stored separately from levelinfo; this class does not derive it from that list's size.
         */
        private int totallevel;
        /**
         * Review levels for this task, kept in whatever order the setter received them.
         */
        private List<LevelinfoBean> levelinfo;

        public String getCensortaskid() {
            return censortaskid;
        }

        public void setCensortaskid(String censortaskid) {
            this.censortaskid = censortaskid;
        }

        public String getSubmitusername() {
            return submitusername;
        }

        public void setSubmitusername(String submitusername) {
            this.submitusername = submitusername;
        }

        public String getSubmitdate() {
            return submitdate;
        }

        public void setSubmitdate(String submitdate) {
            this.submitdate = submitdate;
        }

        public String getPlaydate() {
            return playdate;
        }

        public void setPlaydate(String playdate) {
            this.playdate = playdate;
        }

        public int getTotallevel() {
            return totallevel;
        }

        public void setTotallevel(int totallevel) {
            this.totallevel = totallevel;
        }

        public List<LevelinfoBean> getLevelinfo() {
            return levelinfo;
        }

        public void setLevelinfo(List<LevelinfoBean> levelinfo) {
            this.levelinfo = levelinfo;
        }

        /**
         * One review level: its id and name, a censor mode, its number, its current state and the
         * reviewers assigned to it.
         */
        public static class LevelinfoBean {
            private String levelid;
            private String levelname;
            /**
             * censormode, levelnumber and currentlevelstate are plain ints with no named values in
             * this class, and each defaults to 0 when unset.
             */
            private int censormode;
            private int levelnumber;
            private int currentlevelstate;
            /**
             * Reviewers at this level; each carries its own state and result details.
             */
            private List<CensorpsonBean> censorpson;

            public String getLevelid() {
                return levelid;
            }

            public void setLevelid(String levelid) {
                this.levelid = levelid;
            }

            public String getLevelname() {
                return levelname;
            }

            public void setLevelname(String levelname) {
                this.levelname = levelname;
            }

            public int getCensormode() {
                return censormode;
            }

            public void setCensormode(int censormode) {
                this.censormode = censormode;
            }

            public int getLevelnumber() {
                return levelnumber;
            }

            public void setLevelnumber(int levelnumber) {
                this.levelnumber = levelnumber;
            }

            public int getCurrentlevelstate() {
                return currentlevelstate;
            }

            public void setCurrentlevelstate(int currentlevelstate) {
                this.currentlevelstate = currentlevelstate;
            }

            public List<CensorpsonBean> getCensorpson() {
                return censorpson;
            }

            public void setCensorpson(List<CensorpsonBean> censorpson) {
                this.censorpson = censorpson;
            }

            /**
             * One reviewer's part in a level: identity, review date, state and the marks that
             * reviewer left.
             */
            public static class CensorpsonBean {
                private String censordate;
                /**
                 * Shares its name with the reviewer id fields of InsertCensorReq and
                 * SubmitAuditResultReq.
                 */
                private String censorpsonid;
                private String userid;
                private String username;
                /**
                 * Plain int with no constants here; SubmitAuditResultReq defines 2, 3 and 5 for
                 * its own censorState field.
                 */
                private int censorstate;
                /**
                 * Marks left by this reviewer; null until set.
                 */
                private List<CensorresultdetailBean> censorresultdetail;

                public String getCensorpsonid() {
                    return censorpsonid;
                }

                public void setCensorpsonid(String censorpsonid) {
                    this.censorpsonid = censorpsonid;
                }

                public String getUserid() {
                    return userid;
                }

                public void setUserid(String userid) {
                    this.userid = userid;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public int getCensorstate() {
                    return censorstate;
                }

                public void setCensorstate(int censorstate) {
                    this.censorstate = censorstate;
                }

                public String getCensordate() {
                    return censordate;
                }

                public void setCensordate(String censordate) {
                    this.censordate = censordate;
                }

                public List<CensorresultdetailBean> getCensorresultdetail() {
                    return censorresultdetail;
                }

                public void setCensorresultdetail(List<CensorresultdetailBean> censorresultdetail) {
                    this.censorresultdetail = censorresultdetail;
                }

                /**
                 * One marked span: markin and markout, an opinion, a detail type, an AI result id
                 * and attached files.
                 */
                public static class CensorresultdetailBean {
                    private String resultdetailid;
                    /**
                     * Both bounds are Strings, so comparing or sorting spans needs parsing first,
                     * and nothing here checks that markin precedes markout.
                     */
                    private String markin;
                    private String markout;
                    private String censoropinion;
                    private int detailtype;
                    /**
                     * A String here, while GetCensorResultListResp.DataBean types the same field
                     * as Object.
                     */
                    private String airesultid;
                    /**
                     * The element type is a wildcard, so readers must cast each item.
                     */
                    private List<?> filelist;

                    public String getResultdetailid() {
                        return resultdetailid;
                    }

                    public void setResultdetailid(String resultdetailid) {
                        this.resultdetailid = resultdetailid;
                    }

                    public String getMarkin() {
                        return markin;
                    }

                    public void setMarkin(String markin) {
                        this.markin = markin;
                    }

                    public String getMarkout() {
                        return markout;
                    }

                    public void setMarkout(String markout) {
                        this.markout = markout;
                    }

                    public String getCensoropinion() {
                        return censoropinion;
                    }

                    public void setCensoropinion(String censoropinion) {
                        this.censoropinion = censoropinion;
                    }

                    public int getDetailtype() {
                        return detailtype;
                    }

                    public void setDetailtype(int detailtype) {
                        this.detailtype = detailtype;
                    }

                    public String getAiresultid() {
                        return airesultid;
                    }

                    public void setAiresultid(String airesultid) {
                        this.airesultid = airesultid;
                    }

                    public List<?> getFilelist() {
                        return filelist;
                    }

                    public void setFilelist(List<?> filelist) {
                        this.filelist = filelist;
                    }
                }
            }
        }
    }
}
