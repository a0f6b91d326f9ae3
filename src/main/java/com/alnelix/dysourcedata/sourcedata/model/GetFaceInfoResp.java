package com.alnelix.dysourcedata.sourcedata.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The faces recognised in a resource, with the frames they appear in.
 */
public class GetFaceInfoResp {
    private ArrayList<FaceInfoBean> faceInfo;

    public ArrayList<FaceInfoBean> getFaceInfo() {
        return faceInfo;
    }

    public void setFaceInfo(ArrayList<FaceInfoBean> faceInfo) {
        this.faceInfo = faceInfo;
    }

    public static class FaceInfoBean {
        private String faceId;
        private ArrayList<FaceDetailsBean> faceDetails;
        private String imageUrl;
        private String faceName;

        public String getFaceId() {
            return faceId;
        }

        public void setFaceId(String faceId) {
            this.faceId = faceId;
        }

        public ArrayList<FaceDetailsBean> getFaceDetails() {
            return faceDetails;
        }

        public void setFaceDetails(ArrayList<FaceDetailsBean> faceDetails) {
            this.faceDetails = faceDetails;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getFaceName() {
            return faceName;
        }

        public void setFaceName(String faceName) {
            this.faceName = faceName;
        }

        public static class FaceDetailsBean {
            private int startFrame;
            private int endFrame;

            public int getStartFrame() {
                return startFrame;
            }

            public void setStartFrame(int startFrame) {
                this.startFrame = startFrame;
            }

            public int getEndFrame() {
                return endFrame;
            }

            public void setEndFrame(int endFrame) {
                this.endFrame = endFrame;
            }
        }
    }
}
