/*
 * Mutable holder for a set of boolean permission flags, an int code, department and identity
 * strings, three int type values and a list of RightsBean entries. Its nested RightsBean uses
 * Gson's @SerializedName so two JSON keys that are not valid Java identifiers still bind to
 * fields. Every other field binds by its own name. Getters and setters only read and overwrite
 * fields, with no validation, so any flag combination is accepted. A new instance has every flag
 * false, every int 0 and every reference, including rights, null.
 */
package com.dy.vertiness.wennews.main.info;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginInfo {
    /**
     * Boolean fields default to false, so a flag that is never set reads false and cannot be told
     * apart from one explicitly set false.
     */
    private boolean addPass;
    private boolean canAuditClue;
    private boolean canAuditItem2;
    private boolean canEditClue;
    private boolean canEditNewsBill;
    private boolean canEditNewsItem;
    private boolean canEditTask;
    private boolean canScorePass1;
    private boolean canScorePass2;
    private boolean canSeeAllItem;
    private boolean canTongji;
    private boolean canTongjiAll;
    private boolean canUnlock;
    private boolean canViewClue;
    private boolean canViewNewsBill;
    private boolean canViewNewsItem;
    private boolean canViewTask;
    /**
     * Int code defaults to 0; this class attaches no meaning to any value.
     */
    private int code;
    private boolean commitPass;
    private String departDisplayName;
    private String departId;
    private String departName;
    /**
     * fromMixtype, subType and useTonglian are ints, not booleans, and are stored without any
     * range check.
     */
    private int fromMixtype;
    private String gonghao;
    private String guid;
    private String name;
    private int subType;
    private int useTonglian;
    /**
     * Null until setRights is called, so callers must check for null before iterating.
     */
    private List<RightsBean> rights;

    public boolean isAddPass() {
        return addPass;
    }

    public void setAddPass(boolean addPass) {
        this.addPass = addPass;
    }

    public boolean isCanAuditClue() {
        return canAuditClue;
    }

    public void setCanAuditClue(boolean canAuditClue) {
        this.canAuditClue = canAuditClue;
    }

    public boolean isCanAuditItem2() {
        return canAuditItem2;
    }

    public void setCanAuditItem2(boolean canAuditItem2) {
        this.canAuditItem2 = canAuditItem2;
    }

    public boolean isCanEditClue() {
        return canEditClue;
    }

    public void setCanEditClue(boolean canEditClue) {
        this.canEditClue = canEditClue;
    }

    public boolean isCanEditNewsBill() {
        return canEditNewsBill;
    }

    public void setCanEditNewsBill(boolean canEditNewsBill) {
        this.canEditNewsBill = canEditNewsBill;
    }

    public boolean isCanEditNewsItem() {
        return canEditNewsItem;
    }

    public void setCanEditNewsItem(boolean canEditNewsItem) {
        this.canEditNewsItem = canEditNewsItem;
    }

    public boolean isCanEditTask() {
        return canEditTask;
    }

    public void setCanEditTask(boolean canEditTask) {
        this.canEditTask = canEditTask;
    }

    public boolean isCanScorePass1() {
        return canScorePass1;
    }

    public void setCanScorePass1(boolean canScorePass1) {
        this.canScorePass1 = canScorePass1;
    }

    public boolean isCanScorePass2() {
        return canScorePass2;
    }

    public void setCanScorePass2(boolean canScorePass2) {
        this.canScorePass2 = canScorePass2;
    }

    public boolean isCanSeeAllItem() {
        return canSeeAllItem;
    }

    public void setCanSeeAllItem(boolean canSeeAllItem) {
        this.canSeeAllItem = canSeeAllItem;
    }

    public boolean isCanTongji() {
        return canTongji;
    }

    public void setCanTongji(boolean canTongji) {
        this.canTongji = canTongji;
    }

    public boolean isCanTongjiAll() {
        return canTongjiAll;
    }

    public void setCanTongjiAll(boolean canTongjiAll) {
        this.canTongjiAll = canTongjiAll;
    }

    public boolean isCanUnlock() {
        return canUnlock;
    }

    public void setCanUnlock(boolean canUnlock) {
        this.canUnlock = canUnlock;
    }

    public boolean isCanViewClue() {
        return canViewClue;
    }

    public void setCanViewClue(boolean canViewClue) {
        this.canViewClue = canViewClue;
    }

    public boolean isCanViewNewsBill() {
        return canViewNewsBill;
    }

    public void setCanViewNewsBill(boolean canViewNewsBill) {
        this.canViewNewsBill = canViewNewsBill;
    }

    public boolean isCanViewNewsItem() {
        return canViewNewsItem;
    }

    public void setCanViewNewsItem(boolean canViewNewsItem) {
        this.canViewNewsItem = canViewNewsItem;
    }

    public boolean isCanViewTask() {
        return canViewTask;
    }

    public void setCanViewTask(boolean canViewTask) {
        this.canViewTask = canViewTask;
    }

    public boolean isCommitPass() {
        return commitPass;
    }

    public void setCommitPass(boolean commitPass) {
        this.commitPass = commitPass;
    }

    public String getDepartDisplayName() {
        return departDisplayName;
    }

    public void setDepartDisplayName(String departDisplayName) {
        this.departDisplayName = departDisplayName;
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public int getFromMixtype() {
        return fromMixtype;
    }

    public void setFromMixtype(int fromMixtype) {
        this.fromMixtype = fromMixtype;
    }

    public String getGonghao() {
        return gonghao;
    }

    public void setGonghao(String gonghao) {
        this.gonghao = gonghao;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getUseTonglian() {
        return useTonglian;
    }

    public void setUseTonglian(int useTonglian) {
        this.useTonglian = useTonglian;
    }

    /**
     * Returns the stored list itself, not a copy; adding or removing elements through it changes
     * this object, and the result may be null.
     */
    public List<RightsBean> getRights() {
        return rights;
    }

    public void setRights(List<RightsBean> rights) {
        this.rights = rights;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Static nested class, so entries can be created without a LoginInfo instance. Every value it
     * holds is an int defaulting to 0.
     */
    public static class RightsBean {
        /**
         * Gson reads and writes the JSON key "2131" into key2131, since a Java identifier cannot
         * start with a digit. Without this annotation Gson would look for a key named "key2131"
         * and leave the field at 0.
         */
        @SerializedName("2131")
        private int key2131;
        /**
         * Same mapping for the all-digit JSON key "11111111"; removing the annotation makes Gson
         * look for "key11111111" instead.
         */
        @SerializedName("11111111")
        private int key11111111;

        private int 上海新闻;
        private int 今日热线;
        private int 民情观察室;
        private int 新闻60分;
        private int 栏目3;
        private int 财经第一线;
        private int 午间新闻;
        private int 外语栏目;
        private int 常规制作;
        private int 新闻栏目;
        private int 新闻栏目1;
        private int 早间新闻;
        private int 晚间新闻;

        /**
         * Bound by Gson under the plain key "box"; defaults to 0 when the key is absent.
         */
        private int box;

        /**
         * Gson binds through fields, not accessors, so this unusual method name has no effect on
         * the JSON mapping; renaming it only affects Java callers.
         */
        public int get_$2131() {
            return key2131;
        }

        public void set_$2131(int key2131) {
            this.key2131 = key2131;
        }

        public int get午间新闻() {
            return 午间新闻;
        }

        public void set午间新闻(int 午间新闻) {
            this.午间新闻 = 午间新闻;
        }

        public int get外语栏目() {
            return 外语栏目;
        }

        public void set外语栏目(int 外语栏目) {
            this.外语栏目 = 外语栏目;
        }

        public int get常规制作() {
            return 常规制作;
        }

        public void set常规制作(int 常规制作) {
            this.常规制作 = 常规制作;
        }

        public int get新闻栏目() {
            return 新闻栏目;
        }

        public void set新闻栏目(int 新闻栏目) {
            this.新闻栏目 = 新闻栏目;
        }

        public int get新闻栏目1() {
            return 新闻栏目1;
        }

        public void set新闻栏目1(int 新闻栏目1) {
            this.新闻栏目1 = 新闻栏目1;
        }

        public int get早间新闻() {
            return 早间新闻;
        }

        public void set早间新闻(int 早间新闻) {
            this.早间新闻 = 早间新闻;
        }

        public int get晚间新闻() {
            return 晚间新闻;
        }

        public void set晚间新闻(int 晚间新闻) {
            this.晚间新闻 = 晚间新闻;
        }

        /**
         * Like get_$2131, this accessor name is independent of the JSON key, which comes only from
         * the field's annotation.
         */
        public int get_$11111111() {
            return key11111111;
        }

        public void set_$11111111(int key11111111) {
            this.key11111111 = key11111111;
        }

        public int get上海新闻() {
            return 上海新闻;
        }

        public void set上海新闻(int 上海新闻) {
            this.上海新闻 = 上海新闻;
        }

        public int get今日热线() {
            return 今日热线;
        }

        public void set今日热线(int 今日热线) {
            this.今日热线 = 今日热线;
        }

        public int get新闻60分() {
            return 新闻60分;
        }

        public void set新闻60分(int 新闻60分) {
            this.新闻60分 = 新闻60分;
        }

        public int get栏目3() {
            return 栏目3;
        }

        public void set栏目3(int 栏目3) {
            this.栏目3 = 栏目3;
        }

        public int get民情观察室() {
            return 民情观察室;
        }

        public void set民情观察室(int 民情观察室) {
            this.民情观察室 = 民情观察室;
        }

        public int get财经第一线() {
            return 财经第一线;
        }

        public void set财经第一线(int 财经第一线) {
            this.财经第一线 = 财经第一线;
        }

        public int getBox() {
            return box;
        }

        public void setBox(int box) {
            this.box = box;
        }
    }
}
