/*
 * Maps a reply whose data is a bare list of SupplyDemandBean, with no code and no paging flag.
 */
package com.example.zxwfz.entity.supply;

import java.util.List;

public class SupplyDemandRecommendBean {
    private List<SupplyDemandBean> data;

    public List<SupplyDemandBean> getData() {
        return data;
    }

    public void setData(List<SupplyDemandBean> data) {
        this.data = data;
    }
}
