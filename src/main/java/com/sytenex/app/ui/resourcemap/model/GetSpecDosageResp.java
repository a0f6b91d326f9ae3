package com.sytenex.app.ui.resourcemap.model;

/**
 * How much of a paid service (e.g. calls) the tenant has left.
 */
public class GetSpecDosageResp {

    private SpecBean spec;

    public SpecBean getSpec() {
        return spec;
    }

    public void setSpec(SpecBean spec) {
        this.spec = spec;
    }

    /** The service: units left for the current tenant. */
    public static class SpecBean {

        private String specCode;
        private int currentTenantRemainingNum;

        public String getSpecCode() {
            return specCode;
        }

        public void setSpecCode(String specCode) {
            this.specCode = specCode;
        }

        public int getCurrentTenantRemainingNum() {
            return currentTenantRemainingNum;
        }

        public void setCurrentTenantRemainingNum(int currentTenantRemainingNum) {
            this.currentTenantRemainingNum = currentTenantRemainingNum;
        }
    }
}
