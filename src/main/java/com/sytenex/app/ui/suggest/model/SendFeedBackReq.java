package com.sytenex.app.ui.suggest.model;

/**
 * One feedback: its text, the sender, a phone or email to answer to and the picture urls (JSON).
 */
public class SendFeedBackReq {

    private int type;
    private String userId;
    private String content;
    private String phoneNum;
    private String email;
    private String imgUrl;

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
