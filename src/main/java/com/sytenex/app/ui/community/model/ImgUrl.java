/*
 * Plain holder for one url string; unlike the response types beside it, it extends no BaseModel.
 */
package com.sytenex.app.ui.community.model;

public class ImgUrl {
    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
