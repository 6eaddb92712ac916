/*
 * Holds one combined price tier: an id, two descriptive texts, two double prices and a selection
 * flag.
 */
package com.example.zxwfz.entity.member;

/**
 * Combined membership price tier; selection is client-side.
 */
public class FuseMemberListBean {
    private String id;
    private String desc;
    private String durationDesc;
    /**
     * Prices are double, which carries binary rounding (0.1 + 0.2 gives 0.30000000000000004), so
     * format them before display and do not compare them for exact equality.
     */
    private double priceDisc;
    private double priceOrig;
    /**
     * Primitive, so every tier starts unselected; nothing here keeps only one tier selected in a
     * list.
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

    public boolean getSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
