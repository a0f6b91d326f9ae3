/*
 * Value object that carries a name filter, a classify id and a location, matching the request
 * fields nameLike, classifyId and location in GetWechatRankReq.
 */
package com.alnelix.newhotspot.mediarank.model;

public class UpdateMediaRankEvent {
    /**
     * The fields are package-private, so code in this package can read them without the getters.
     */
    String namelike;
    String classifyId;
    String location;

    public String getNamelike() {
        return namelike;
    }

    public void setNamelike(String namelike) {
        this.namelike = namelike;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * No no-arg constructor is declared, so every instance starts from all three values; nothing
     * checks them, so nulls are kept as given.
     */
    public UpdateMediaRankEvent(String namelike, String classifyId, String location) {
        this.namelike = namelike;
        this.classifyId = classifyId;
        this.location = location;
    }
}
