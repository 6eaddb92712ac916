/*
 * Groups the integer and string codes used to classify content: action kinds, review results,
 * module ids, member codes for each module, authentication states and a three-value status. Values
 * repeat across groups (0 is NO, APPROVED and not_used; -1 is REJECT and authentication_refuse),
 * so a code only has meaning together with the field it came from.
 */
package com.example.zxwfz.config;

/**
 * 分类模块
 */
public class ClassificationModule {
    /**
     * Action kinds run from 0 to 4 with no gaps, so any other value is outside this set.
     */
    public static final int NO = 0;
    public static final int CALL = 1;
    public static final int TURN_2_CARD = 2;
    public static final int OUT_LINK = 3;
    public static final int BUSINESS_DETAILS = 4;
    /**
     * Review results are not contiguous: 0 approved, 32 not approved, -1 rejected. A range check
     * such as value > 0 therefore does not single out one result.
     */
    public static final int APPROVED = 0;
    public static final int NOT_APPROVED = 32;
    public static final int REJECT = -1;


    /**
     * Module ids are strings, not ints, so compare them with equals. Sorting them as text puts
     * MODULE_EQUIPMENT_DEMADN ("10") before MODULE_SUPPLY ("2").
     */
    public static final String MODULE_PRICE = "1";
    public static final String MODULE_SUPPLY = "2";
    public static final String MODULE_CARD = "3";
    public static final String MODULE_DEMADN = "4";
    public static final String MODULE_CIRCLE = "5";
    public static final String MODULE_SUP_DEM = "6";
    public static final String MODULE_INDEX = "7";
    public static final String MODULE_HELLO = "8";
    public static final String MODULE_EQUIPMENT_SUPPLY = "9";
    public static final String MODULE_EQUIPMENT_DEMADN = "10";
    public static final String MODULE_EQUIPMENT_SUP_DEM = "11";
    public static final String MODULE_MANUFACTOR = "13";
    public static final String MODULE_video = "14";

    // 行情
    public static final int OFFER_MEMBER = 111;
    /**
     * Most member codes are the module id followed by a two-digit suffix. Price module "1" plus 12
     * gives 112 for notice; 14 is advertisement, 16 is add, and 28 is SINGLE, used here and in
     * 328.
     */
    public static final int OFFER_MEMBER_NOTICE = 112;
    public static final int OFFER_MEMBER_SINGLE = 128;
    public static final int OFFER_MEMBER_ADVERTISEMENT = 114;
    public static final int OFFER_MEMBER_ADD = 116;


    // 供求信息
    public static final int SUPPLY_MEMBER = 211;
    /**
     * Supply codes add suffix 17 (ROOF), as in 217. The demand, circle, supply-demand, equipment
     * and fuse groups use the same suffix.
     */
    public static final int SUPPLY_MEMBER_NOTICE = 212;
    public static final int SUPPLY_MEMBER_ADVERTISEMENT = 214;
    public static final int SUPPLY_MEMBER_ADD = 216;
    public static final int SUPPLY_MEMBER_ROOF = 217;
    // 商务名片
    public static final int BUSINESS_CARD_MEMBER = 321;
    /**
     * Card codes carry the prefix 3 from MODULE_CARD, e.g. 312 for notice and 328 for single.
     */
    public static final int BUSINESS_CARD_MEMBER_NOTICE = 312;
    public static final int BUSINESS_CARD_MEMBER_SINGLE = 328;
    public static final int BUSINESS_CARD_MEMBER_ADVERTISEMENT = 314;
    // 需求信息
    public static final int DEMAND_MEMBER = 411;
    public static final int DEMAND_MEMBER_NOTICE = 412;
    public static final int DEMAND_MEMBER_ADVERTISEMENT = 414;
    public static final int DEMAND_MEMBER_ADD = 416;
    public static final int DEMAND_MEMBER_ROOF = 417;
    // 营业推广
    public static final int CIRCLE_MEMBER = 511;
    public static final int CIRCLE_MEMBER_NOTICE = 512;
    public static final int CIRCLE_MEMBER_ADVERTISEMENT = 514;
    public static final int CIRCLE_MEMBER_ROOF = 517;
    public static final int CIRCLE_MEMBER_ADD = 516;

    // 供求供需
    public static final int SUPPLY_DEMAND_MEMBER = 611;
    public static final int SUPPLY_DEMAND_MEMBER_NOTICE = 612;
    public static final int SUPPLY_DEMAND_MEMBER_ADVERTISEMENT = 614;
    public static final int SUPPLY_DEMAND_MEMBER_ADD = 616;
    public static final int SUPPLY_DEMAND_MEMBER_ROOF = 617;

    // 设备供货信息
    public static final int EQUIPMENT_SUPPLY_MEMBER = 911;
    /**
     * Equipment supply reuses the prefix 9 from MODULE_EQUIPMENT_SUPPLY, giving 911 to 917.
     */
    public static final int EQUIPMENT_SUPPLY_MEMBER_NOTICE = 912;
    public static final int EQUIPMENT_SUPPLY_MEMBER_ADVERTISEMENT = 914;
    public static final int EQUIPMENT_SUPPLY_MEMBER_ADD = 916;
    public static final int EQUIPMENT_SUPPLY_MEMBER_ROOF = 917;
    // 设备购买信息
    public static final int EQUIPMENT_DEMAND_MEMBER = 1011;
    /**
     * With the two-digit module id "10" the codes become four digits, 1011 to 1017. Split off the
     * last two digits to get the suffix: 1012 is module 10 with suffix 12.
     */
    public static final int EQUIPMENT_DEMAND_MEMBER_NOTICE = 1012;
    public static final int EQUIPMENT_DEMAND_MEMBER_ADVERTISEMENT = 1014;
    public static final int EQUIPMENT_DEMAND_MEMBER_ADD = 1016;
    public static final int EQUIPMENT_DEMAND_MEMBER_ROOF = 1017;

    // 设备供需信息
    public static final int EQUIPMENT_SUPPLY_DEMAND_MEMBER = 1111;
    public static final int EQUIPMENT_SUPPLY_DEMAND_MEMBER_NOTICE = 1112;
    public static final int EQUIPMENT_SUPPLY_DEMAND_MEMBER_ADVERTISEMENT = 1114;
    public static final int EQUIPMENT_SUPPLY_DEMAND_MEMBER_ADD = 1116;
    public static final int EQUIPMENT_SUPPLY_DEMAND_MEMBER_ROOF = 1117;

    // 融合
    public static final int FUSE_MEMBER = 1211;
    /**
     * Fuse codes follow the same suffixes under the prefix 12, from 1211 to 1217.
     */
    public static final int FUSE_MEMBER_NOTICE = 1212;
    public static final int FUSE_MEMBER_ADVERTISEMENT = 1214;
    public static final int FUSE_MEMBER_ADD = 1216;
    public static final int FUSE_MEMBER_ROOF = 1217;

    /**
     * Authentication states: 1 submitted, 2 adopted, -1 refused. The refused value is the same -1
     * as REJECT above.
     */
    public static final int authentication_Submit = 1;
    public static final int authentication_adopt = 2;
    public static final int authentication_refuse = -1;

    /**
     * 状态：0-未使用，1-已使用，2-已过期
     */
    public static final int not_used = 0;
    /**
     * Status values run from 0 to 2 with no gaps, so anything below 0 or above 2 is outside this
     * set.
     */
    public static final int used = 1;
    public static final int expired = 2;

}
