/*
 * Holds one top-level category node: an id, a display name and a typed list of children.
 */
package com.example.zxwfz.entity.classification;

import java.util.List;

/**
 * First-level category.
 */
public class AllClassificationContentBean {
    private String id;
    private String categoryName;
    /**
     * Typed children, while each child keeps its own sonList as a String, so the level below them
     * needs a separate parse.
     */
    private List<AllSonListBean> sonList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<AllSonListBean> getSonList() {
        return sonList;
    }

    public void setSonList(List<AllSonListBean> sonList) {
        this.sonList = sonList;
    }
}
