package com.alnelix.newhotspot.baoliao.model;

/**
 * Reply of the hotspot service for upload credentials for a new tip's media.
 */
public class BaoliaoCredentialInfo {
    private ResultBean result;
    private boolean success;

    public ResultBean getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class ResultBean {
        private CredentialsBean credentials;
        private long startTime;
        private long expiredTime;
        private String streamPrefix;
        private String uploadPath;
        private String bucket;
        private String region;
        private String requestId;
        private String resourceId;

        public CredentialsBean getCredentials() {
            return credentials;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getExpiredTime() {
            return expiredTime;
        }

        public String getStreamPrefix() {
            return streamPrefix;
        }

        public String getUploadPath() {
            return uploadPath;
        }

        public String getBucket() {
            return bucket;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public static class CredentialsBean {
            private String sessionToken;
            private String tmpSecretId;
            private String tmpSecretKey;

            public String getSessionToken() {
                return sessionToken;
            }

            public String getTmpSecretId() {
                return tmpSecretId;
            }

            public String getTmpSecretKey() {
                return tmpSecretKey;
            }
        }
    }
}
