/*
 * Holds one supply or demand post in the shape the list replies deliver it, with getters and
 * setters only. supplyType is a String, so compare it as text, for example
 * "2".equals(getSupplyType()), not as a number. Most numeric-looking values stay text too.
 */
package com.example.zxwfz.entity.supply;

/**
 * Supply/demand post; supplyType "2" supply, "4" demand.
 */
public class SupplyDemandBean {
    private String id;
    private String supplyType;
    private String title;
    private String district;
    private String categoryDesc;
    /**
     * pic and videoUrl are plain strings, and either is null when the reply omits it.
     */
    private String pic;
    private String videoUrl;
    /**
     * count is text rather than a number, so any arithmetic or sorting by quantity needs parsing
     * first. unit is a separate text field.
     */
    private String count;
    private String unit;
    /**
     * A long that reads 0 when the reply lacks it.
     */
    private long updateTime;
    /**
     * top defaults to false and status to 0 when absent, and the bean gives status values no
     * meaning.
     */
    private boolean top;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSupplyType() {
        return supplyType;
    }

    public void setSupplyType(String supplyType) {
        this.supplyType = supplyType;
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

    public String getCategoryDesc() {
        return categoryDesc;
    }

    public void setCategoryDesc(String categoryDesc) {
        this.categoryDesc = categoryDesc;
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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
