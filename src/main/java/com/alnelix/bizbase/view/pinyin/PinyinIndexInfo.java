/*
 * Pairs a display name and an optional payload with three pinyin keys, computed once in the
 * constructor through Pinyin4jUtil, for sorting and grouping in the index list.
 */
package com.alnelix.bizbase.view.pinyin;

//指具备中文信息的一个对象，需要接收该类
public class PinyinIndexInfo<T> implements Comparable<PinyinIndexInfo> {

    private String firstSpell;
    private String allFirstSpell;
    private String allSpell;

    private String name;
    //需要封装的拼音数据包
    private T t;

    public PinyinIndexInfo(String name) {
        this.name = name;
        this.firstSpell = Pinyin4jUtil.getFirstSpell(name);
        this.allFirstSpell = Pinyin4jUtil.getAllFirstSpell(name);
        this.allSpell = Pinyin4jUtil.getAllSpell(name);
    }

    public PinyinIndexInfo(String name, T t) {
        this.name = name;
        this.t = t;
        this.firstSpell = Pinyin4jUtil.getFirstSpell(name);
        this.allFirstSpell = Pinyin4jUtil.getAllFirstSpell(name);
        this.allSpell = Pinyin4jUtil.getAllSpell(name);
    }

    public String getName() {
        return name;
    }

    public String getFirstSpell() {
        return firstSpell;
    }

    public String getAllSpell() {
        return allSpell;
    }

    public String getAllFirstSpell() {
        return allFirstSpell;
    }

    public T getT() {
        return t;
    }

    /**
     * Orders by first spell only. Two letter keys compare as strings, a letter key sorts before
     * "#" or any other non-letter, and two non-letter keys are equal. A null or empty name still
     * gets "#" as its first spell, so charAt(0) has a character to read.
     */
    @Override
    public int compareTo(PinyinIndexInfo other) {
        if (Character.isLetter(other.getFirstSpell().charAt(0))
                && Character.isLetter(getFirstSpell().charAt(0))) {// 在字母之内
            return firstSpell.compareTo(other.firstSpell);
        } else if (Character.isLetter(other.getFirstSpell().charAt(0))) {
            return 1;
        } else if (Character.isLetter(getFirstSpell().charAt(0))) {
            return -1;
        }
        return 0;
    }
}
