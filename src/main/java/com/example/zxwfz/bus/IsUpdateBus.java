/*
 * Immutable event holding a single int type, set once in the constructor.
 */
package com.example.zxwfz.bus;

public class IsUpdateBus {

    private final int type;

    public IsUpdateBus(int type) {
        this.type = type;
    }
}
