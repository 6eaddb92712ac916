/*
 * Maps a reply whose data is a plain list of OfferBean rather than a paged wrapper with content
 * and last. The code is held as text.
 */
package com.example.zxwfz.entity.offer;

import java.util.List;

public class LikeOfferBean {
    private String code;
    private List<OfferBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<OfferBean> getData() {
        return data;
    }

    public void setData(List<OfferBean> data) {
        this.data = data;
    }
}
