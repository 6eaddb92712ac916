package com.example.zxwfz.entity.mine;

import java.io.Serializable;

/**
 * Coupon; useStatus 0 unused, 1 used, 2 expired; selection is client-side.
 */
public class CouponsBean implements Serializable {
    /**
     * Holds one coupon: an id, a double amount, a long validity value, an int use status and a
     * selection flag.
     */
    private String id;
    /**
     * A double, so an amount such as 0.1 is not held exactly; format it before display.
     */
    private double amountOfMoney;
    /**
     * Primitive long, so an absent value reads as 0; its unit is not fixed here.
     */
    private long termOfValidity;
    /**
     * Primitive int, so an unset status reads as 0, the same as a real 0.
     */
    private int useStatus;
    private boolean selection;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getAmountOfMoney() {
        return amountOfMoney;
    }

    public void setAmountOfMoney(double amountOfMoney) {
        this.amountOfMoney = amountOfMoney;
    }

    public long getTermOfValidity() {
        return termOfValidity;
    }

    public void setTermOfValidity(long termOfValidity) {
        this.termOfValidity = termOfValidity;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public boolean getSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
