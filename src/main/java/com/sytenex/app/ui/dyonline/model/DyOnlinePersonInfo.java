package com.sytenex.app.ui.dyonline.model;

/**
 * A person who can be called: IM account (id), name, where the person is (address) and whether
 * picked for the call (check).
 */
public class DyOnlinePersonInfo {
    private String id;
    private String name;
    private String address;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
