/*
 * Wraps a reply whose only payload is the boolean data, which stays false until it is set.
 */
package com.example.zxwfz.entity.mine;

public class OrderNotViewedBean {
    private boolean data;

    public boolean getData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
