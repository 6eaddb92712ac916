/*
 * Keeps order, price, routing and share values in mutable static fields shared across the app.
 * WXPayEntryActivity reads them to fill its receipt and to choose where to go next. It clears only
 * memberIntroduce when it is destroyed, so the other fields keep their values until reassigned.
 */
package com.example.zxwfz.wxapi;

public class WXCallBack {
    //模块类型
    public static  String moduleType="";
    //会员课程分类
    public static String  priceClassID ="";
    //订单号
    public static String outTradeNo ="";
    //优惠金额
    public static double amountOfMoney;
    //商品价格
    public static double memberPrice;
    //商品名称
    public static String memberName ="";

    //商品简介
    public static String memberIntroduce ="";
    //会员级别
    public static String WXPriceClass ="";
    //判读是提现和用于过一片，还是价格
    public static String mark ="";
    //详情id
    public static String detailsId ="";
    //外链id
    public static String foreignId ="";
    //分享地址
    public static String shareUrl ="";
    //分享内容
    public static String shareTitle ="";
    //分享描述
    public static String shareDesc ="";
    //分享类型
    public static String shareType ="";
    //分享目标
    public static String shareTarget ="";
}
