/*
 * Describes one factory and is Serializable, so an instance can be put into an Intent or Bundle.
 * equals and hashCode key on id alone, so sets and list lookups such as contains or indexOf treat
 * two copies with the same id as one.
 */
package com.example.zxwfz.entity.offer;

import java.io.Serializable;

/**
 * Factory; equal by id. show is client-side.
 */
public class FactoryBean implements Serializable {
    private String id;
    private String corporateName;
    private String name;
    private String phone;
    private String district;
    /**
     * This flag is not part of identity, so two factories with the same id but different show
     * values are still equal.
     */
    private boolean show;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FactoryBean)) return false;
        // A null id never matches anything, not even another bean with a null id. Such a bean
        // equals only itself, through the identity check above.
        return id != null && id.equals(((FactoryBean) o).id);
    }

    @Override
    public int hashCode() {
        // Null ids hash to 0, which stays consistent with equals because equals never pairs null
        // ids.
        return id == null ? 0 : id.hashCode();
    }
}
