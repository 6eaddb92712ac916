/*
 * Immutable event carrying one int type fixed at construction.
 */
package com.example.zxwfz.bus;

public class RefreshBus {

    private final int type;

    public RefreshBus(int type) {
        this.type = type;
    }
}
