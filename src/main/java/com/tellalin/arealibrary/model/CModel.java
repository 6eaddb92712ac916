package com.tellalin.arealibrary.model;

import java.util.List;

/**
 * A city of areaInfo.json with its districts (a district is a CModel without sub).
 */
public class CModel {

    private int id;
    private String name;
    private List<CModel> sub;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CModel> getSub() {
        return sub;
    }
}
