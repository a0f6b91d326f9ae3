package com.sytenex.app.ui.logincopy.model;

import java.util.List;

/**
 * The server's function versions (e.g. "address", "PassordEncryption").
 */
public class GetVersionFunctionResp {

    private List<FunctionBean> function;

    public List<FunctionBean> getFunction() {
        return function;
    }

    public void setFunction(List<FunctionBean> function) {
        this.function = function;
    }

    public static class FunctionBean {
        private String functionId;
        private String functionVersion;

        public String getFunctionId() {
            return functionId;
        }

        public void setFunctionId(String functionId) {
            this.functionId = functionId;
        }

        public String getFunctionVersion() {
            return functionVersion;
        }

        public void setFunctionVersion(String functionVersion) {
            this.functionVersion = functionVersion;
        }
    }
}
