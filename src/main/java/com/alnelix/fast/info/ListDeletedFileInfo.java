package com.alnelix.fast.info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Query of one page of the recycle bin.
 */
public class ListDeletedFileInfo implements Serializable {
    public String lastMemberId;
    public String virtualfileName;
    public int currentPage = 1;
    public String sortField;
    public String sortDirection;
    public ArrayList<String> virtualfileTypeArrayStr;

    /**
     * "stringMap" holds the fields (the page as text), "intsMap" the type filter list.
     */
    public Map<String, Object> getMap() {
        Map<String, String> stringMap = new HashMap<>();
        ListFileAndFileDirRequestInfo.putText(stringMap, "lastMemberId", lastMemberId);
        ListFileAndFileDirRequestInfo.putText(stringMap, "virtualfileName", virtualfileName);
        ListFileAndFileDirRequestInfo.putText(stringMap, "sortField", sortField);
        ListFileAndFileDirRequestInfo.putText(stringMap, "sortDirection", sortDirection);
        stringMap.put("currentPage", String.valueOf(currentPage));
        List<String> types = virtualfileTypeArrayStr == null ? new ArrayList<String>() : new ArrayList<>(virtualfileTypeArrayStr);
        Map<String, Object> map = new HashMap<>();
        map.put("stringMap", stringMap);
        map.put("intsMap", types);
        return map;
    }
}
