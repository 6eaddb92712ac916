/*
 * Holds one card price tier: an id, a type code, descriptive texts, two double prices, int
 * duration and times values and a selection flag.
 */
package com.example.zxwfz.entity.member;

/**
 * Card membership price tier; selection is client-side.
 */
public class MemberListBean {
    private String id;
    private String desc;
    /**
     * Primitive int, so an unset type reads as 0.
     */
    private int memberTypeCode;
    /**
     * timesDesc and durationDesc are stored apart from the int times and duration and are not
     * derived from them, so the two can disagree.
     */
    private String timesDesc;
    private String durationDesc;
    /**
     * Prices are double, so format them before display and avoid exact equality, since values such
     * as 0.1 are not held exactly.
     */
    private double priceDisc;
    private double priceOrig;
    /**
     * Primitive ints, so an absent duration or times reads as 0.
     */
    private int duration;
    private int times;
    /**
     * Primitive, so each tier starts unselected; nothing here limits how many tiers are selected
     * in a list.
     */
    private boolean selection;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getMemberTypeCode() {
        return memberTypeCode;
    }

    public void setMemberTypeCode(int memberTypeCode) {
        this.memberTypeCode = memberTypeCode;
    }

    public String getTimesDesc() {
        return timesDesc;
    }

    public void setTimesDesc(String timesDesc) {
        this.timesDesc = timesDesc;
    }

    public String getDurationDesc() {
        return durationDesc;
    }

    public void setDurationDesc(String durationDesc) {
        this.durationDesc = durationDesc;
    }

    public double getPriceDisc() {
        return priceDisc;
    }

    public void setPriceDisc(double priceDisc) {
        this.priceDisc = priceDisc;
    }

    public double getPriceOrig() {
        return priceOrig;
    }

    public void setPriceOrig(double priceOrig) {
        this.priceOrig = priceOrig;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public boolean getSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
