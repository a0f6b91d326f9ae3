package com.dy.vertiness.fastselect.info;

public class SourceUploadInfo {

    private String streamingPath;

    public String getStreamingPath() {
        return streamingPath;
    }
}
