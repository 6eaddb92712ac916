/*
 * Holds a lower category node with an id, a name and its children kept as one String.
 */
package com.example.zxwfz.entity.classification;

/**
 * Second/third-level category; sonList holds the children as JSON text.
 */
public class AllSonListBean {
    private String id;
    private String categoryName;
    /**
     * A String rather than a List, so nested levels are not built into objects; reading them needs
     * a separate parse of this text, and null means none were set.
     */
    private String sonList;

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

    public String getSonList() {
        return sonList;
    }

    public void setSonList(String sonList) {
        this.sonList = sonList;
    }
}
