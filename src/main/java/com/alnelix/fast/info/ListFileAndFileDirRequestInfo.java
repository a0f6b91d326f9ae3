package com.alnelix.fast.info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Query of one page of a folder: the file list view refills it before every load.
 */
public class ListFileAndFileDirRequestInfo implements Serializable {
    public String fileBaseGuid;
    public String parentDirId = "";
    public String virtualfileGuid;
    public String virtualfileName;
    public int deleted;
    public int currentPage = 1;
    public String sortField;
    public String sortDirection;
    public ArrayList<String> virtualfileTypeArray;

    /**
     * The request split by how it is sent: "stringMap" and "integerMap" as fields, "intsMap" as
     * the type filter list. Empty texts are left out.
     */
    public Map<String, Object> getMap() {
        Map<String, String> stringMap = new HashMap<>();
        putText(stringMap, "fileBaseGuid", fileBaseGuid);
        putText(stringMap, "parentDirId", parentDirId);
        putText(stringMap, "virtualfileGuid", virtualfileGuid);
        putText(stringMap, "virtualfileName", virtualfileName);
        putText(stringMap, "sortField", sortField);
        putText(stringMap, "sortDirection", sortDirection);
        Map<String, Integer> integerMap = new HashMap<>();
        integerMap.put("deleted", deleted);
        integerMap.put("currentPage", currentPage);
        List<String> types = virtualfileTypeArray == null ? new ArrayList<String>() : new ArrayList<>(virtualfileTypeArray);
        Map<String, Object> map = new HashMap<>();
        map.put("stringMap", stringMap);
        map.put("integerMap", integerMap);
        map.put("intsMap", types);
        return map;
    }

    static void putText(Map<String, String> map, String key, String value) {
        if (value != null && !value.equals("")) {
            map.put(key, value);
        }
    }
}
