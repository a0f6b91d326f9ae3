package com.sytenex.app.widget.LetterSort;

import android.text.TextUtils;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Sort key for an IM user: the pinyin of the name, or the raw name when the pinyin is empty, for
 * example a name with no Chinese characters.
 */
public class ImUserSort implements Comparable<ImUserSort> {

    private String mPinyin;

    private String mName;

    private NimUserInfo userInfo;

    public NimUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(NimUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public ImUserSort(NimUserInfo sort) {
        this.userInfo = sort;
        mName = sort.getName();
        // The pinyin is derived only here. setName later leaves mPinyin unchanged.
        mPinyin = PinYinUtil.toPinyin(mName);
    }

    public ImUserSort(String name) {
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

    /**
     * Each side uses its pinyin if it is non-empty, else its name, and the comparison ignores
     * case. For example, "Bob" (empty pinyin) against "张三" compares "Bob" with "ZHANGSAN" and is
     * negative.
     */
    @Override
    public int compareTo(ImUserSort another) {
        String otherName = another.getName();
        String otherPinyin = another.getPinyin();
        //优先比较拼音
        if (TextUtils.isEmpty(this.mPinyin)) {//当前拼音空,那么直接名称比较
            if (!TextUtils.isEmpty(otherPinyin)) {//比较对象不为空 那么比较拼音
                return this.mName.compareToIgnoreCase(otherPinyin);
            } else {
                return this.mName.compareToIgnoreCase(otherName);
            }
        } else {
            if (!TextUtils.isEmpty(otherPinyin)) {//比较对象不为空 那么比较拼音
                return this.mPinyin.compareToIgnoreCase(otherPinyin);
            } else {
                return this.mPinyin.compareToIgnoreCase(otherName);
            }
        }
    }


}
