package com.tellalin.arealibrary.model;

import java.util.List;

/**
 * Root of assets/areaInfo.json: {"sub":[province, ...]}.
 */
public class PModel {

    private List<SubBeanXX> sub;

    public List<SubBeanXX> getSub() {
        return sub;
    }

    /**
     * A province with its cities.
     */
    public static class SubBeanXX {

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
