/*
 * Immutable EventBus event pairing one circle post with an action code from the list below; both
 * are fixed at construction.
 */
package com.example.zxwfz.bus;

import com.example.zxwfz.entity.circle.CircleBean;

/**
 * @Description: type 1 分享，2 收藏，3 评论，4 删除
 */
public class CircleListBus {

    private final CircleBean entity;
    private final int type;

    public CircleListBus(CircleBean entity, int type) {
        this.entity = entity;
        this.type = type;
    }

    public CircleBean getEntity() {
        return entity;
    }

    public int getType() {
        return type;
    }
}
