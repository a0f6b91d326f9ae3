package com.sytenex.app.ui.discovery.Model;

/**
 * One manuscript module the article can be sent to: its module type, display name and service URL.
 */
public class ShareNewsBean {
    private String type;
    private String name;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
