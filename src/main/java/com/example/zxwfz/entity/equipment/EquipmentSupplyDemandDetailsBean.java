package com.example.zxwfz.entity.equipment;

import java.io.Serializable;

/**
 * Carries the full record of one equipment post: a String code plus a DataBean with the post's
 * text, media, price, category, poster contact, collect flag, status and share texts. Only the
 * nested DataBean implements Serializable, so it can be handed on with Java serialization on its
 * own, while the outer envelope cannot. Every accessor stores or returns its value unchanged, with
 * no checks or conversion.
 */
public class EquipmentSupplyDemandDetailsBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it serializes without the outer envelope; every field is a String or
     * a primitive, which keeps it serializable, and adding a field of a non-serializable type
     * would make serialization throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String id;
        /**
         * A String, not an int, so comparisons need equals and a null value matches no literal.
         */
        private String equipmentSupplyType;
        private String title;
        private String pic;
        private String videoUrl;
        /**
         * Kept apart from videoUrl; either one may be null independently of the other.
         */
        private String videoPic;
        private String district;
        private String remark;
        private String manufacturer;
        /**
         * Held as text, so any arithmetic needs a parse first, and an empty or non-numeric value
         * fails at that step rather than here.
         */
        private String totalPrice;
        private String oldAndNewDegree;
        private String equipmentStatus;
        private String category;
        /**
         * Stored beside category with nothing here keeping the code and its description in step.
         */
        private String categoryDesc;
        /**
         * Primitive long, so an absent value reads as 0.
         */
        private long updateTime;
        private String userId;
        private String userName;
        private String userCompany;
        /**
         * The user fields are plain Strings with no format check; userPhone is not checked to be a
         * number.
         */
        private String userPhone;
        /**
         * Primitive, so it reads false when unset; calling the setter changes only this object.
         */
        private boolean collect;
        /**
         * Primitive int; unset reads as 0.
         */
        private int status;
        /**
         * The three share fields are independent and any of them may be null, so code that builds
         * a share from them must check each one.
         */
        private String shareContent;
        private String shareUrl;
        private String shareTitle;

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

        public String getVideoPic() {
            return videoPic;
        }

        public void setVideoPic(String videoPic) {
            this.videoPic = videoPic;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getOldAndNewDegree() {
            return oldAndNewDegree;
        }

        public void setOldAndNewDegree(String oldAndNewDegree) {
            this.oldAndNewDegree = oldAndNewDegree;
        }

        public String getEquipmentStatus() {
            return equipmentStatus;
        }

        public void setEquipmentStatus(String equipmentStatus) {
            this.equipmentStatus = equipmentStatus;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCategoryDesc() {
            return categoryDesc;
        }

        public void setCategoryDesc(String categoryDesc) {
            this.categoryDesc = categoryDesc;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserCompany() {
            return userCompany;
        }

        public void setUserCompany(String userCompany) {
            this.userCompany = userCompany;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        /**
         * The is-prefix is the JavaBeans form for a boolean, so bean tools map this pair to a
         * property named collect.
         */
        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }
    }
}
