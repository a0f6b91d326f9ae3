package com.dy.vertiness.topic.ui.detail.info;

import java.util.List;

public class CheckGroupChatInfo {

    private List<String> items;

    public List<String> getItems() {
        return items;
    }
}
