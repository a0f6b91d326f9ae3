/*
 * Holds the browsing state of one library list: display name, current folder id, whether a
 * sub-folder is open, paging offset, total count and keyword, sort and type words. The resource
 * items and group entries are not kept as objects but as JSON array strings, built with Gson when
 * set and parsed back into new beans on every get. As a result, a list returned by a getter is
 * detached from the record, and changes to it only take effect if it is passed back through the
 * matching setter. A null or empty list is stored as null, and reading it back gives an empty list
 * rather than null.
 */
package com.alnelix.dysourcedata.evias.main.model;

import android.text.TextUtils;

import com.alnelix.dysourcedata.sourcedata.model.LoadGroupResp;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class PersonPublicGroupRecordInfo {
    private String name;
    private String mItemId;
    private boolean isSubDir;
    private int totalCount;
    private String keyWord;
    private String sortWord;
    private String typeWord;
    /**
     * Serialized form of the resource items. Null stands for both "never set" and "set to an empty
     * list".
     */
    private String itemsJson;
    /**
     * Serialized form of the group entries, kept separately from itemsJson so each list
     * round-trips to its own bean type.
     */
    private String groupItemsJson;
    private int start;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getSortWord() {
        return sortWord;
    }

    public void setSortWord(String sortWord) {
        this.sortWord = sortWord;
    }

    public String getTypeWord() {
        return typeWord;
    }

    public void setTypeWord(String typeWord) {
        this.typeWord = typeWord;
    }


    public String getItemId() {
        return mItemId;
    }

    public void setItemId(String itemId) {
        mItemId = itemId;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public boolean isSubDir() {
        return isSubDir;
    }

    public void setSubDir(boolean subDir) {
        isSubDir = subDir;
    }


    /**
     * Each bean becomes a Gson JSON tree, and the trees are collected into one array whose text is
     * stored. An empty list is treated like null, so after setItems(emptyList) the field is null,
     * not "[]".
     */
    public void setItems(List<SourceSearchResp.ItemListBean> items) {
        if (items == null || items.size() == 0) {
            itemsJson = null;
            return;
        }
        JsonArray jsonArray = new JsonArray();
        Gson gson = new Gson();
        for (int i = 0; i < items.size(); i++) {
            SourceSearchResp.ItemListBean bean = items.get(i);
            JsonElement jsonElement = gson.toJsonTree(bean);
            jsonArray.add(jsonElement);
        }
        itemsJson = jsonArray.toString();
    }

    /**
     * Parses the stored array and builds a fresh ItemListBean per element on each call, so two
     * calls return distinct lists with distinct beans. With nothing stored, the loop is skipped
     * and an empty mutable list comes back.
     */
    public List<SourceSearchResp.ItemListBean> getItems() {
        List<SourceSearchResp.ItemListBean> items = new ArrayList<>();
        if (!TextUtils.isEmpty(itemsJson) && itemsJson.length() > 0) {
            Gson gson = new Gson();
            JsonElement ele = new JsonParser().parse(itemsJson);
            JsonArray array = ele.getAsJsonArray();
            for (JsonElement jsonElement : array) {
                SourceSearchResp.ItemListBean bean = gson.fromJson(jsonElement, SourceSearchResp.ItemListBean.class);
                items.add(bean);
            }
        }

        return items;
    }

    /**
     * Same JSON round trip as setItems, but for group beans and written to groupItemsJson.
     */
    public void setGroupItems(List<LoadGroupResp.GroupListBean> items) {
        if (items == null || items.size() == 0) {
            groupItemsJson = null;
            return;
        }
        JsonArray jsonArray = new JsonArray();
        Gson gson = new Gson();
        for (int i = 0; i < items.size(); i++) {
            LoadGroupResp.GroupListBean bean = items.get(i);
            JsonElement jsonElement = gson.toJsonTree(bean);
            jsonArray.add(jsonElement);
        }
        groupItemsJson = jsonArray.toString();
    }

    /**
     * Mirror of getItems for group entries: each call yields new GroupListBean instances, or an
     * empty list when nothing was stored.
     */
    public List<LoadGroupResp.GroupListBean> getGroupItems() {
        List<LoadGroupResp.GroupListBean> items = new ArrayList<>();
        if (!TextUtils.isEmpty(groupItemsJson) && groupItemsJson.length() > 0) {
            Gson gson = new Gson();
            JsonElement ele = new JsonParser().parse(groupItemsJson);
            JsonArray array = ele.getAsJsonArray();
            for (JsonElement jsonElement : array) {
                LoadGroupResp.GroupListBean bean = gson.fromJson(jsonElement, LoadGroupResp.GroupListBean.class);
                items.add(bean);
            }
        }
        return items;
    }
}
