/*
 * Gson target for the root of the area JSON: a list of provinces, each with an id, a name and a
 * list of CModel cities. Gson fills the fields by reflection, and only the province name has a
 * setter.
 */
package com.tellalin.arealibrary.model;

import java.util.List;

/**
 * Root of assets/areaInfo.json: {"sub":[province, ...]}.
 */
public class PModel {

    private List<Province> sub;

    /**
     * Null when the JSON has no "sub" key, since Gson leaves missing fields unset.
     */
    public List<Province> getSub() {
        return sub;
    }

    /**
     * A province with its cities.
     */
    public static class Province {

        private int id;
        private String name;
        private List<CModel> sub;

        public int getId() {
            return id;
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
}
