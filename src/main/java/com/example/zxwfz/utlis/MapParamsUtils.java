/*
 * Builds a new HashMap on each call holding five fixed string entries, so each caller gets its own
 * map.
 */
package com.example.zxwfz.utlis;

import java.util.HashMap;

public class MapParamsUtils {
    public static HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("priceDisc", "88.8");
        map.put("duration", "3");
        map.put("times", "10");
        map.put("payWay", "微信");
        map.put("priceOrig", "100");
        return map;
    }
}
