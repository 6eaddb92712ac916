/*
 * Holds one list entry of an equipment post: text fields, media references, an update time and a
 * status code, each behind a plain getter and setter.
 */
package com.example.zxwfz.entity.equipment;

/**
 * Equipment post; equipmentSupplyType "9" supply, else demand.
 */
public class EquipmentSupplyDemandBean {
    private String id;
    /**
     * Check with "9".equals(type) so that a null type falls into the non-"9" case instead of
     * throwing a NullPointerException.
     */
    private String equipmentSupplyType;
    private String title;
    private String district;
    /**
     * A single String; this class does not say whether it holds one reference or several.
     */
    private String pic;
    private String videoUrl;
    private String oldAndNewDegree;
    /**
     * A long number, unlike the String times in the comment beans; its unit is not fixed by this
     * class.
     */
    private long updateTime;
    /**
     * Primitive int, so an absent value reads as 0, which cannot be told apart from a real 0.
     */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEquipmentSupplyType() {
        return equipmentSupplyType;
    }

    public void setEquipmentSupplyType(String equipmentSupplyType) {
        this.equipmentSupplyType = equipmentSupplyType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getOldAndNewDegree() {
        return oldAndNewDegree;
    }

    public void setOldAndNewDegree(String oldAndNewDegree) {
        this.oldAndNewDegree = oldAndNewDegree;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
