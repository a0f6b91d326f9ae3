/*
 * A plain data holder for one domain record and its two nested type descriptions, with no logic
 * beyond getters and setters. Each setter stores the reference it is given and each getter returns
 * that same reference, so lists and nested beans are shared with the caller rather than copied.
 * Nothing here validates or defaults a value: strings and lists stay null and numbers stay zero
 * until a setter is called. The int codes and flags carry no meaning in this class; their values
 * are defined by whatever fills the object.
 */
package com.dy.vertiness.wennews.main.info;

import java.util.List;

public class WnDomainInfo {

    /**
     * Nested description of the record's business-domain type; null until set.
     */
    private BizDomainTypeBean bizDomainType;
    /**
     * Nested description of the record's domain type; null until set.
     */
    private DomainTypeBean domainType;
    /**
     * Stored as a raw int code; no allowed range is checked here.
     */
    private int enumEditMode;
    private int enumSpaceManaMode;
    /**
     * The identifier fields are plain strings with no format check, so an empty or null value is
     * stored as given.
     */
    private String guidBizDomain;
    private String guidCreator;
    private String guidParent;
    /**
     * Like the other is-prefixed fields except isChecked, this is an int rather than a boolean, so
     * callers compare against whatever codes the data source uses.
     */
    private int isValid;
    private int issupportdrdw;
    /**
     * Kept as a raw long; this class does no date conversion.
     */
    private long odtCreateDate;
    private String strCode;
    private String strName;
    private int isdualpathfirst;
    /**
     * The wildcard element type means callers can only read elements as Object and must cast them,
     * and the setter accepts a list of any element type.
     */
    private List<?> actorManagementScopes;
    private List<?> bizDomainResDomainTypes;
    private List<?> resDomains;
    /**
     * The only boolean field; it is not tied to any of the int flags above.
     */
    private boolean isChecked;

    public BizDomainTypeBean getBizDomainType() {
        return bizDomainType;
    }

    public void setBizDomainType(BizDomainTypeBean bizDomainType) {
        this.bizDomainType = bizDomainType;
    }

    public DomainTypeBean getDomainType() {
        return domainType;
    }

    public void setDomainType(DomainTypeBean domainType) {
        this.domainType = domainType;
    }

    public int getEnumEditMode() {
        return enumEditMode;
    }

    public void setEnumEditMode(int enumEditMode) {
        this.enumEditMode = enumEditMode;
    }

    public int getEnumSpaceManaMode() {
        return enumSpaceManaMode;
    }

    public void setEnumSpaceManaMode(int enumSpaceManaMode) {
        this.enumSpaceManaMode = enumSpaceManaMode;
    }

    public String getGuidBizDomain() {
        return guidBizDomain;
    }

    public void setGuidBizDomain(String guidBizDomain) {
        this.guidBizDomain = guidBizDomain;
    }

    public String getGuidCreator() {
        return guidCreator;
    }

    public void setGuidCreator(String guidCreator) {
        this.guidCreator = guidCreator;
    }

    public String getGuidParent() {
        return guidParent;
    }

    public void setGuidParent(String guidParent) {
        this.guidParent = guidParent;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public int getIssupportdrdw() {
        return issupportdrdw;
    }

    public void setIssupportdrdw(int issupportdrdw) {
        this.issupportdrdw = issupportdrdw;
    }

    public long getOdtCreateDate() {
        return odtCreateDate;
    }

    public void setOdtCreateDate(long odtCreateDate) {
        this.odtCreateDate = odtCreateDate;
    }

    public String getStrCode() {
        return strCode;
    }

    public void setStrCode(String strCode) {
        this.strCode = strCode;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public int getIsdualpathfirst() {
        return isdualpathfirst;
    }

    public void setIsdualpathfirst(int isdualpathfirst) {
        this.isdualpathfirst = isdualpathfirst;
    }

    public List<?> getActorManagementScopes() {
        return actorManagementScopes;
    }

    public void setActorManagementScopes(List<?> actorManagementScopes) {
        this.actorManagementScopes = actorManagementScopes;
    }

    public List<?> getBizDomainResDomainTypes() {
        return bizDomainResDomainTypes;
    }

    public void setBizDomainResDomainTypes(List<?> bizDomainResDomainTypes) {
        this.bizDomainResDomainTypes = bizDomainResDomainTypes;
    }

    public List<?> getResDomains() {
        return resDomains;
    }

    public void setResDomains(List<?> resDomains) {
        this.resDomains = resDomains;
    }

    /**
     * The boolean accessors follow the "checked" naming, so the getter is isChecked() and the
     * setter setChecked() even though the field itself is named isChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Static nested type, so instances can be created and filled without an enclosing
     * WnDomainInfo.
     */
    public static class BizDomainTypeBean {

        private int enumBizDomainType;
        private String strHint;
        private String strName;
        /**
         * Untyped list like the outer lists; elements must be cast when read.
         */
        private List<?> bizDomains;

        public int getEnumBizDomainType() {
            return enumBizDomainType;
        }

        public void setEnumBizDomainType(int enumBizDomainType) {
            this.enumBizDomainType = enumBizDomainType;
        }

        public String getStrHint() {
            return strHint;
        }

        public void setStrHint(String strHint) {
            this.strHint = strHint;
        }

        public String getStrName() {
            return strName;
        }

        public void setStrName(String strName) {
            this.strName = strName;
        }

        public List<?> getBizDomains() {
            return bizDomains;
        }

        public void setBizDomains(List<?> bizDomains) {
            this.bizDomains = bizDomains;
        }
    }

    /**
     * Static nested type holding a domain type's code, labels and a table name string, plus two
     * untyped lists of related domains.
     */
    public static class DomainTypeBean {

        private int enumDomainType;
        private String strHint;
        private String strName;
        /**
         * Stored as given; this class never uses it to build or run any query.
         */
        private String strTableName;
        private List<?> bizDomains;
        private List<?> resDomains;

        public int getEnumDomainType() {
            return enumDomainType;
        }

        public void setEnumDomainType(int enumDomainType) {
            this.enumDomainType = enumDomainType;
        }

        public String getStrHint() {
            return strHint;
        }

        public void setStrHint(String strHint) {
            this.strHint = strHint;
        }

        public String getStrName() {
            return strName;
        }

        public void setStrName(String strName) {
            this.strName = strName;
        }

        public String getStrTableName() {
            return strTableName;
        }

        public void setStrTableName(String strTableName) {
            this.strTableName = strTableName;
        }

        public List<?> getBizDomains() {
            return bizDomains;
        }

        public void setBizDomains(List<?> bizDomains) {
            this.bizDomains = bizDomains;
        }

        public List<?> getResDomains() {
            return resDomains;
        }

        public void setResDomains(List<?> resDomains) {
            this.resDomains = resDomains;
        }
    }
}
