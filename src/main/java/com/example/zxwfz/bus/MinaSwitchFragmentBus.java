/*
 * Immutable event naming which fragment to show by the code below.
 */
package com.example.zxwfz.bus;

/**
 * @Description: 3 报价，4 供求，5 圈子
 */
public class MinaSwitchFragmentBus {

    private final int type;

    public MinaSwitchFragmentBus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
