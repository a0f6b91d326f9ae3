/*
 * Pairs an organization user record with its display name and the pinyin of that name, which
 * PinYinUtil computes once in the constructor. compareTo sorts case-insensitively by pinyin, using
 * the name on any side whose pinyin is empty. equals treats two entries as the same person when
 * their records share an IM user id. setName leaves the stored pinyin unchanged, so sorting keeps
 * using the pinyin of the earlier name.
 */
package com.sytenex.app.widget.LetterSort;

import android.text.TextUtils;

import com.sytenex.app.ui.dyim.contactlist.domain.QueryUsersResp;

public class OrgUserSort implements Comparable<OrgUserSort> {

    private String mPinyin;

    private String mName;
    private QueryUsersResp.OrganizationListBean.UserArrayBean mItemsBean;

    public QueryUsersResp.OrganizationListBean.UserArrayBean getmItemsBean() {
        return mItemsBean;
    }

    public void setmItemsBean(QueryUsersResp.OrganizationListBean.UserArrayBean mItemsBean) {
        this.mItemsBean = mItemsBean;
    }

    public OrgUserSort(QueryUsersResp.OrganizationListBean.UserArrayBean sort) {
        this.mItemsBean = sort;
        this.mName=sort.getName();
        mPinyin = PinYinUtil.toPinyin(mName);
    }

    public OrgUserSort(String name) {
        mName = name;
        mPinyin = PinYinUtil.toPinyin(name);
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getPinyin() {
        return mPinyin;
    }

    public void setPinyin(String pinyin) {
        this.mPinyin = pinyin;
    }

    @Override
    public int compareTo(OrgUserSort another) {
        // Each side's key is its pinyin when non-empty, otherwise its name. For example "王五"
        // (WANGWU) against "Bob" (no pinyin) compares "WANGWU" with "Bob" and returns a positive
        // value.
        String otherName=another.getName();
        String otherPinyin=another.getPinyin();
        //优先比较拼音
        if (TextUtils.isEmpty(this.mPinyin)){//当前拼音空,那么直接名称比较
            if (!TextUtils.isEmpty(otherPinyin)){//比较对象不为空 那么比较拼音
                return this.mName.compareToIgnoreCase(otherPinyin);
            }else {
                return this.mName.compareToIgnoreCase(otherName);
            }
        }else {
            if (!TextUtils.isEmpty(otherPinyin)){//比较对象不为空 那么比较拼音
                return this.mPinyin.compareToIgnoreCase(otherPinyin);
            }else {
                return this.mPinyin.compareToIgnoreCase(otherName);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OrgUserSort)) {
            return false;
        }
        OrgUserSort sort=(OrgUserSort)obj;
        // Entries made with the name-only constructor have no record, so they equal only
        // themselves.
        if (this.getmItemsBean() == null || sort.getmItemsBean() == null) {
            return false;
        }
        // Equality depends only on the IM user id, not on name or pinyin.
        return this.getmItemsBean().getImUserID().equals(sort.getmItemsBean().getImUserID());
    }
}
