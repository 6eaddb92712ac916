/*
 * Holds one order: an id, a membership type text and a combined-membership name, buyer name and
 * phone, a start time, three double prices, a confirm time as text and a coupon flag. Every
 * accessor stores or returns its value as given, and being Serializable, it can travel whole
 * inside OrderDetailsBean.
 */
package com.example.zxwfz.entity.mine;

import java.io.Serializable;

/**
 * Membership or combined-membership order.
 */
public class OrderBean implements Serializable {
    private String id;
    /**
     * Two separate name fields; nothing here enforces that only one of them is set.
     */
    private String memberTypeDesc;
    private String memberFuseName;
    private String userName;
    private String userPhone;
    /**
     * A long number, while confirmTime is a String, so the two times cannot be compared without
     * first converting one of them.
     */
    private long startTime;
    /**
     * The three prices are independent doubles; nothing here checks that paidPrice equals
     * priceDisc minus couponPrice, and exact comparison of doubles can fail on rounding.
     */
    private double priceDisc;
    private double paidPrice;
    private double couponPrice;
    private String confirmTime;
    /**
     * Primitive, so it reads false when unset; it is stored separately from couponPrice, so the
     * two can disagree.
     */
    private boolean useCoupons;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberTypeDesc() {
        return memberTypeDesc;
    }

    public void setMemberTypeDesc(String memberTypeDesc) {
        this.memberTypeDesc = memberTypeDesc;
    }

    public String getMemberFuseName() {
        return memberFuseName;
    }

    public void setMemberFuseName(String memberFuseName) {
        this.memberFuseName = memberFuseName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public double getPriceDisc() {
        return priceDisc;
    }

    public void setPriceDisc(double priceDisc) {
        this.priceDisc = priceDisc;
    }

    public double getPaidPrice() {
        return paidPrice;
    }

    public void setPaidPrice(double paidPrice) {
        this.paidPrice = paidPrice;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public boolean getUseCoupons() {
        return useCoupons;
    }

    public void setUseCoupons(boolean useCoupons) {
        this.useCoupons = useCoupons;
    }
}
