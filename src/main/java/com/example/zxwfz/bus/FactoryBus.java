/*
 * Immutable event that carries a single FactoryBean, set once, to its subscribers.
 */
package com.example.zxwfz.bus;

import com.example.zxwfz.entity.offer.FactoryBean;

public class FactoryBus {

    private final FactoryBean factoryBean;

    public FactoryBus(FactoryBean factoryBean) {
        this.factoryBean = factoryBean;
    }

    public FactoryBean getFactoryBean() {
        return factoryBean;
    }
}
