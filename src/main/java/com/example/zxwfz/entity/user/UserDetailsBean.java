/*
 * Maps the user detail reply: a text code and a DataBean of profile, company, picture and setting
 * fields. toString renders the whole object as JSON through fastjson, including code and every
 * DataBean field that has a getter, so printing or logging it writes out all of those values. Data
 * enters only through the setters, and nothing here validates, trims or derives any value. code is
 * a String here, unlike the int code in SavePhotoBean, so success checks must compare text.
 */
package com.example.zxwfz.entity.user;

import com.alibaba.fastjson.JSON;

public class UserDetailsBean {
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
     * fastjson serializes through the public getters, so a field added to DataBean appears in this
     * output once it has a getter. With fastjson's default settings, null fields are left out.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * Not CardDetailBean.DataBean: role is a String here, publish a boolean.
     */
    public static class DataBean {
        /**
         * userId, name and phone are plain text, with no format or length checks.
         */
        private String userId;
        private String name;
        private String phone;
        /**
         * A single string stored as received, with no loading or checking done here.
         */
        private String avatarUrl;
        private String district;
        private String companyName;
        /**
         * A String here, while UserType holds an int id and a name, so matching the two needs a
         * conversion by the caller.
         */
        private String userType;
        /**
         * demandInfo and supplyInfo are free text, and any markup inside them is kept unchanged.
         */
        private String demandInfo;
        private String supplyInfo;
        private String mainBusiness;
        private String companyDetails;
        /**
         * Each picture and album field is one String, and the product and album entries have their
         * own separate introduce text. The bean does not split, join or check any of them.
         */
        private String factoryPic;
        private String companyPic;
        private String adPic;
        private String productPic;
        private String productPicIntroduce;
        private String enterpriseAlbum;
        private String enterpriseAlbumIntroduce;
        private String role;
        /**
         * Both booleans read false when the reply omits them, so absence and an explicit false
         * look the same.
         */
        private boolean publish;
        private boolean personalizedRecommendationStatus;
        /**
         * hxUserName, hxPassword and jgSendStatus are kept as strings. jgSendStatus is text rather
         * than a boolean, so compare it as a String.
         */
        private String hxUserName;
        private String hxPassword;
        private String jgSendStatus;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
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

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getDemandInfo() {
            return demandInfo;
        }

        public void setDemandInfo(String demandInfo) {
            this.demandInfo = demandInfo;
        }

        public String getSupplyInfo() {
            return supplyInfo;
        }

        public void setSupplyInfo(String supplyInfo) {
            this.supplyInfo = supplyInfo;
        }

        public String getMainBusiness() {
            return mainBusiness;
        }

        public void setMainBusiness(String mainBusiness) {
            this.mainBusiness = mainBusiness;
        }

        public String getCompanyDetails() {
            return companyDetails;
        }

        public void setCompanyDetails(String companyDetails) {
            this.companyDetails = companyDetails;
        }

        public String getFactoryPic() {
            return factoryPic;
        }

        public void setFactoryPic(String factoryPic) {
            this.factoryPic = factoryPic;
        }

        public String getCompanyPic() {
            return companyPic;
        }

        public void setCompanyPic(String companyPic) {
            this.companyPic = companyPic;
        }

        public String getAdPic() {
            return adPic;
        }

        public void setAdPic(String adPic) {
            this.adPic = adPic;
        }

        public String getProductPic() {
            return productPic;
        }

        public void setProductPic(String productPic) {
            this.productPic = productPic;
        }

        public String getProductPicIntroduce() {
            return productPicIntroduce;
        }

        public void setProductPicIntroduce(String productPicIntroduce) {
            this.productPicIntroduce = productPicIntroduce;
        }

        public String getEnterpriseAlbum() {
            return enterpriseAlbum;
        }

        public void setEnterpriseAlbum(String enterpriseAlbum) {
            this.enterpriseAlbum = enterpriseAlbum;
        }

        public String getEnterpriseAlbumIntroduce() {
            return enterpriseAlbumIntroduce;
        }

        public void setEnterpriseAlbumIntroduce(String enterpriseAlbumIntroduce) {
            this.enterpriseAlbumIntroduce = enterpriseAlbumIntroduce;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public boolean isPublish() {
            return publish;
        }

        public void setPublish(boolean publish) {
            this.publish = publish;
        }

        /**
         * This getter uses the get prefix, not is, so callers and any reflection-based code must
         * use this exact name.
         */
        public boolean getPersonalizedRecommendationStatus() {
            return personalizedRecommendationStatus;
        }

        public void setPersonalizedRecommendationStatus(boolean personalizedRecommendationStatus) {
            this.personalizedRecommendationStatus = personalizedRecommendationStatus;
        }

        public String getHxUserName() {
            return hxUserName;
        }

        public void setHxUserName(String hxUserName) {
            this.hxUserName = hxUserName;
        }

        public String getHxPassword() {
            return hxPassword;
        }

        public void setHxPassword(String hxPassword) {
            this.hxPassword = hxPassword;
        }

        public String getJgSendStatus() {
            return jgSendStatus;
        }

        public void setJgSendStatus(String jgSendStatus) {
            this.jgSendStatus = jgSendStatus;
        }
    }
}
