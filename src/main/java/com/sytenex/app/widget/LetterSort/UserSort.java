/*
 * Holds an enterprise user record with its name and the pinyin of that name, which PinYinUtil
 * computes in the constructor and IndexAdapter uses for section letters. IndexAdapter also reads
 * the avatar url from the record. compareTo orders entries case-insensitively by pinyin, using the
 * name for any side whose pinyin is empty. setName does not recompute mPinyin.
 */
package com.sytenex.app.widget.LetterSort;

import android.text.TextUtils;

import com.sytenex.app.ui.dyim.contactlist.domain.EnterpriseUsersResp;

public class UserSort implements Comparable<UserSort> {

    private String mPinyin;

    private String mName;
    private EnterpriseUsersResp.ItemsBean mItemsBean;

    public EnterpriseUsersResp.ItemsBean getmItemsBean() {
        return mItemsBean;
    }

    public void setmItemsBean(EnterpriseUsersResp.ItemsBean mItemsBean) {
        this.mItemsBean = mItemsBean;
    }

    public UserSort(EnterpriseUsersResp.ItemsBean sort) {
        this.mItemsBean = sort;
        this.mName=sort.getName();
        mPinyin = PinYinUtil.toPinyin(mName);
    }

    public UserSort(String name) {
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
    public int compareTo(UserSort another) {
        // Compares each side's pinyin, or its name when the pinyin is empty. For example "Zoe" (no
        // pinyin) against "陈" (CHEN) compares "Zoe" with "CHEN" and returns a positive value.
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

}
