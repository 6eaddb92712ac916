/*
 * Models a response envelope that carries code, message and timestamp alongside a nested DataBean
 * with one card's full detail. Both classes are plain mutable holders: setters store what they are
 * given and getters return it, with no validation and no derived values. The detail is reached
 * through getData() and then the DataBean getters, and data stays null until setData is called, so
 * that path needs a null check. Both classes implement Serializable, so an envelope and its detail
 * can pass through Java object serialization as one object graph.
 */
package com.example.zxwfz.entity.businesscard;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change then
 * fail to deserialize with InvalidClassException.
 */
public class CardDetailBean implements Serializable {

    /**
     * code is text, not a number, so checking it against an expected value needs String.equals; ==
     * would compare references instead of contents.
     */
    private String code;
    private String message;
    /**
     * The type of data must itself be Serializable, as DataBean is; otherwise serializing the
     * envelope would throw NotSerializableException when it reached this field.
     */
    private DataBean data;
    /**
     * A primitive long, so an envelope whose timestamp was never set reads 0.
     */
    private long timestamp;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the same DataBean instance that was stored, not a copy, so changes made through the
     * returned object are visible through this envelope as well.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Declared static so it keeps no reference to an enclosing CardDetailBean. It can therefore be
     * created on its own, and serializing it does not pull the outer object along. It also has no
     * serialVersionUID, so the same rule about field changes applies, and without a toString
     * override, printing it shows only the class name and hash code.
     */
    public static class DataBean implements Serializable {
        private String enterpriseAlbum;
        private String enterpriseAlbumIntroduce;
        private String scale;
        private String photoAlbum; //相册
        private  String downloadAddress; //下载地址

        /**
         * These accessors come before the productPicIntroduce field they use, which Java allows
         * because fields are resolved by name across the whole class body. Default serialization
         * also matches fields by name rather than by order, so moving declarations around changes
         * nothing.
         */
        public String getProductPicIntroduce() {
            return productPicIntroduce;
        }

        public void setProductPicIntroduce(String productPicIntroduce) {
            this.productPicIntroduce = productPicIntroduce;
        }

        private String companyProfileDetailsUrl; //公司简介详情

        private String productPicIntroduce; //产品介绍

        public String getCompanyProfileDetailsUrl() {
            return companyProfileDetailsUrl;
        }

        public void setCompanyProfileDetailsUrl(String companyProfileDetailsUrl) {
            this.companyProfileDetailsUrl = companyProfileDetailsUrl;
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

        public String getScale() {
            return scale;
        }

        public void setScale(String scale) {
            this.scale = scale;
        }

        public String getPhotoAlbum() {
            return photoAlbum;
        }

        public void setPhotoAlbum(String photoAlbum) {
            this.photoAlbum = photoAlbum;
        }

        public String getDownloadAddress() {
            return downloadAddress;
        }

        public void setDownloadAddress(String downloadAddress) {
            this.downloadAddress = downloadAddress;
        }

        /**
         * Most of the fields from here on share names with those in BusinessCardBean, and they get
         * the same defaults when unset: null for strings, 0 for int and long, false for boolean.
         */
        private String id;
        private String createTime;
        private String userId;
        private int role;
        private String name;
        private String phone;
        private String userType;
        private String membershipStr;
        private String regTime;
        private String district;
        private String companyName;
        private String regChannel;
        private boolean addCard;
        private boolean addressBook;
        private int status;
        private String avatarUrl;
        private String supplyInfo;
        private String demandInfo;
        private boolean hidden;
        private long recommendTime;
        private String jgUserName;
        private String jgPassword;
        /**
         * jgSendStatus has no counterpart in BusinessCardBean, so its value is lost if a detail
         * record is copied into that class field by field.
         */
        private String jgSendStatus;
        private String authenticaDesc;
        private String authenticaStatus;
        private String authenticaDealStatus;
        /**
         * addCardTime is a String here but a long in BusinessCardBean. Moving a value between the
         * two needs Long.parseLong or formatting, and text that is not a whole number makes
         * Long.parseLong throw NumberFormatException.
         */
        private String addCardTime;
        /**
         * receiveMessages and personalizedRecommendationStatus are primitive booleans, so a detail
         * record whose value was never set reads false for both.
         */
        private boolean receiveMessages; //新消息接收
        private boolean personalizedRecommendationStatus; //个性化推荐
        private String mainBusiness; //主营业务，标签
        private String companyDetails;
        private String companyPic;
        private String productPic;
        /**
         * yield and years are held as text, so any arithmetic on them needs parsing first, and
         * Integer.parseInt throws NumberFormatException for text that is not a whole number.
         */
        private String yield; //年产量
        private String years; //	经营年数
        /**
         * adPic, enterpriseIntroduction and manufacturerDetailsShareUrl are stored exactly as
         * given, with no check that the share URL is well formed.
         */
        private String adPic;
        private String enterpriseIntroduction;
        private String manufacturerDetailsShareUrl;
        private String publish;
        /**
         * Unlike BusinessCardBean, where recommend sits apart among the methods, here it is
         * declared with the other fields.
         */
        private boolean recommend;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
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

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getMembershipStr() {
            return membershipStr;
        }

        public void setMembershipStr(String membershipStr) {
            this.membershipStr = membershipStr;
        }

        public String getRegTime() {
            return regTime;
        }

        public void setRegTime(String regTime) {
            this.regTime = regTime;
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

        public String getRegChannel() {
            return regChannel;
        }

        public void setRegChannel(String regChannel) {
            this.regChannel = regChannel;
        }

        public boolean isAddCard() {
            return addCard;
        }

        public void setAddCard(boolean addCard) {
            this.addCard = addCard;
        }

        public boolean isAddressBook() {
            return addressBook;
        }

        public void setAddressBook(boolean addressBook) {
            this.addressBook = addressBook;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getSupplyInfo() {
            return supplyInfo;
        }

        public void setSupplyInfo(String supplyInfo) {
            this.supplyInfo = supplyInfo;
        }

        public String getDemandInfo() {
            return demandInfo;
        }

        public void setDemandInfo(String demandInfo) {
            this.demandInfo = demandInfo;
        }

        public boolean isHidden() {
            return hidden;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        public long getRecommendTime() {
            return recommendTime;
        }

        public void setRecommendTime(long recommendTime) {
            this.recommendTime = recommendTime;
        }

        public String getJgUserName() {
            return jgUserName;
        }

        public void setJgUserName(String jgUserName) {
            this.jgUserName = jgUserName;
        }

        public String getJgPassword() {
            return jgPassword;
        }

        public void setJgPassword(String jgPassword) {
            this.jgPassword = jgPassword;
        }

        public String getJgSendStatus() {
            return jgSendStatus;
        }

        public void setJgSendStatus(String jgSendStatus) {
            this.jgSendStatus = jgSendStatus;
        }

        public String getAuthenticaDesc() {
            return authenticaDesc;
        }

        public void setAuthenticaDesc(String authenticaDesc) {
            this.authenticaDesc = authenticaDesc;
        }

        public String getAuthenticaStatus() {
            return authenticaStatus;
        }

        public void setAuthenticaStatus(String authenticaStatus) {
            this.authenticaStatus = authenticaStatus;
        }

        public String getAuthenticaDealStatus() {
            return authenticaDealStatus;
        }

        public void setAuthenticaDealStatus(String authenticaDealStatus) {
            this.authenticaDealStatus = authenticaDealStatus;
        }

        public String getAddCardTime() {
            return addCardTime;
        }

        /**
         * Accepts any text, including null, with no format check, unlike the long setter of the
         * same name in BusinessCardBean.
         */
        public void setAddCardTime(String addCardTime) {
            this.addCardTime = addCardTime;
        }

        public boolean isReceiveMessages() {
            return receiveMessages;
        }

        public void setReceiveMessages(boolean receiveMessages) {
            this.receiveMessages = receiveMessages;
        }

        public boolean isPersonalizedRecommendationStatus() {
            return personalizedRecommendationStatus;
        }

        public void setPersonalizedRecommendationStatus(boolean personalizedRecommendationStatus) {
            this.personalizedRecommendationStatus = personalizedRecommendationStatus;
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

        public String getCompanyPic() {
            return companyPic;
        }

        public void setCompanyPic(String companyPic) {
            this.companyPic = companyPic;
        }

        public String getProductPic() {
            return productPic;
        }

        public void setProductPic(String productPic) {
            this.productPic = productPic;
        }

        public String getYield() {
            return yield;
        }

        /**
         * Stores the text unchanged, so values such as a number with a unit suffix are kept as
         * given rather than normalised.
         */
        public void setYield(String yield) {
            this.yield = yield;
        }

        public String getYears() {
            return years;
        }

        public void setYears(String years) {
            this.years = years;
        }

        public String getAdPic() {
            return adPic;
        }

        public void setAdPic(String adPic) {
            this.adPic = adPic;
        }

        public String getEnterpriseIntroduction() {
            return enterpriseIntroduction;
        }

        public void setEnterpriseIntroduction(String enterpriseIntroduction) {
            this.enterpriseIntroduction = enterpriseIntroduction;
        }

        public String getManufacturerDetailsShareUrl() {
            return manufacturerDetailsShareUrl;
        }

        public void setManufacturerDetailsShareUrl(String manufacturerDetailsShareUrl) {
            this.manufacturerDetailsShareUrl = manufacturerDetailsShareUrl;
        }

        public String getPublish() {
            return publish;
        }

        public void setPublish(String publish) {
            this.publish = publish;
        }

        public boolean isRecommend() {
            return recommend;
        }

        public void setRecommend(boolean recommend) {
            this.recommend = recommend;
        }
    }
}
