/*
 * Holds one combined membership template: an id, a name and a manufactor flag.
 */
package com.example.zxwfz.entity.member;

/**
 * Combined membership template.
 */
public class PriceTemplateBean {
    private String id;
    private String memberFuseName;
    /**
     * Primitive, so it reads false when unset; its getter uses the is- prefix, so bean tools call
     * the property manufactor.
     */
    private boolean manufactor;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberFuseName() {
        return memberFuseName;
    }

    public void setMemberFuseName(String memberFuseName) {
        this.memberFuseName = memberFuseName;
    }

    public boolean isManufactor() {
        return manufactor;
    }

    public void setManufactor(boolean manufactor) {
        this.manufactor = manufactor;
    }
}
