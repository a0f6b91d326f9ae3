package com.alnelix.fast.info;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks for a library of a kind: 0 personal, 2 public.
 */
public class ListSelectFileBasePerPubRequestInfo implements Serializable {
    private int filebaseType;

    public void setFilebaseType(int filebaseType) {
        this.filebaseType = filebaseType;
    }

    public Map<String, Integer> getMap() {
        Map<String, Integer> map = new HashMap<>();
        map.put("filebaseType", filebaseType);
        return map;
    }
}
