/*
 * Immutable event holding one result code from the list below.
 */
package com.example.zxwfz.bus;

/**
 * @Description: 1 支付成功，2 支付失败
 */
public class IntentTypeBus {

    private final int type;

    public IntentTypeBus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
