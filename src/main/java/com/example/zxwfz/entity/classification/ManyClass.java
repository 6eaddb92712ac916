/*
 * Pairs a category name with a show flag; both are given to the constructor and can be changed
 * later through the setters.
 */
package com.example.zxwfz.entity.classification;

/**
 * Category row in the pickers.
 */
public class ManyClass {
    private boolean show;
    private String name;

    /**
     * The only constructor takes both values, so no no-argument construction is possible.
     */
    public ManyClass(boolean show, String name) {
        this.show = show;
        this.name = name;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
