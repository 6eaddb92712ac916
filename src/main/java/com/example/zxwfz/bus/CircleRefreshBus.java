/*
 * Immutable event holding an action code from the list below and the id of the circle post it
 * concerns.
 */
package com.example.zxwfz.bus;

/**
 * @Description: type 1 全部刷新，2 删除，3 更新单条
 */
public class CircleRefreshBus {

    private final int type;
    private final String circleId;

    public CircleRefreshBus(int type, String circleId) {
        this.type = type;
        this.circleId = circleId;
    }

    public int getType() {
        return type;
    }

    public String getCircleId() {
        return circleId;
    }
}
